package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 显示二维码的 ImageView（白底、四周留白），可把自身画成图片保存（{@link #loadBitmapFromViewBySystem()}）。
 */
public class CustomQRCodeView extends AppCompatImageView {
    private Bitmap mBitmap;

    public CustomQRCodeView(Context context) {
        this(context, null);
    }

    public CustomQRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomQRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        setScaleType(ScaleType.FIT_CENTER);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        setPadding(padding, padding, padding, padding);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /**
     * 把控件当前的样子画成图片。还没布局过（如不可见）时按二维码大小加留白先测量布局。没有内容时返回 null。
     */
    public Bitmap loadBitmapFromViewBySystem() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            if (mBitmap == null) {
                return null;
            }
            width = mBitmap.getWidth() + getPaddingLeft() + getPaddingRight();
            height = mBitmap.getHeight() + getPaddingTop() + getPaddingBottom();
            measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            layout(0, 0, width, height);
        }
        try {
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            return result;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }
}
