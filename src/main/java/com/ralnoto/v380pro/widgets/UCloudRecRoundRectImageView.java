/*
 * Draws its image clipped to a rounded rectangle and, when the height is not fixed, makes the
 * height 9/16 of the measured width. The default radius is 8 dp converted to pixels, and setRadius
 * replaces it.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 云录像缩略图：圆角 8dp 的 ImageView；高度未固定时按 16:9 定高。
 */
public class UCloudRecRoundRectImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public UCloudRecRoundRectImageView(Context context) {
        this(context, null);
    }

    public UCloudRecRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCloudRecRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On a density of 3.0 this gives a 24 px radius.
        mRadius = context.getResources().getDisplayMetrics().density * 8;
    }

    /** 圆角半径（像素） */
    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a width of 320 the height becomes 180. Integer division rounds down.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 9 / 16);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or an unmeasured size skips clipping.
        if (mRadius > 0 && getWidth() > 0 && getHeight() > 0) {
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            // save and restore keep the clip confined to the image drawing.
            canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
