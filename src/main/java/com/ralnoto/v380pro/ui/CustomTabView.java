/*
 * Draws one filled tab shape in a single colour. With LEFT gravity it covers the left half of the
 * view plus a curved edge, and with RIGHT gravity it draws the mirror image. Any other gravity
 * draws nothing. init runs from every constructor and sets the default colour and a 13 dp radius.
 * setGravity and setColor change that state and invalidate, so onDraw rebuilds the reused Path.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;

public class CustomTabView extends View {

    private static final String TAG = "CustomTabView";
    private Paint mPaint;
    private Path mPath;
    /**
     * onDraw compares this with == only, so combined flags such as LEFT|TOP draw nothing.
     */
    private int mGravity = Gravity.LEFT;
    private int mColor = 0;
    private int mRadius = 0;

    public CustomTabView(Context context) {
        super(context);
        init(context);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        // onDraw reads the colour only from mPaint, so the Paint must be updated along with
        // mColor.
        mPaint.setColor(mColor);
        invalidate();
    }

    private void init(Context context) {
        mColor = context.getResources().getColor(R.color.color_ffffff);
        mRadius = DimenUtil.dp2pxInt(context,13);

        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (mGravity == Gravity.LEFT) {
            // Traces a rounded top-left corner, then the top edge to the middle, then a rounded
            // step down, then a foot flaring outward along the bottom. Example with r = 26, width
            // 300 and height 100: the edge runs (150,0), (176,26), (176,74), (202,100).
            mPath.reset();
            mPath.arcTo(0, 0, mRadius * 2, mRadius * 2, 180, 90, true);
            mPath.lineTo(width / 2, 0);
            mPath.quadTo(width / 2 + mRadius, 0, width / 2 + mRadius, mRadius);
            mPath.lineTo(width / 2 + mRadius, height - mRadius);
            mPath.quadTo(width / 2 + mRadius, height, width / 2 + 2 * mRadius, height);
            mPath.lineTo(0, height);
            mPath.lineTo(0, 0);

            canvas.drawPath(mPath, mPaint);
        } else if (mGravity == Gravity.RIGHT) {
            mPath.reset();
            // Mirrors the left case. The arc starts at (width, r) and sweeps counterclockwise to
            // (width - r, 0), and the step and foot bend toward x = width/2 - r and width/2 - 2r.
            mPath.arcTo(width - mRadius * 2, 0, width, mRadius * 2, 0, -90, true);
            mPath.lineTo(width / 2, 0);
            mPath.quadTo(width / 2 - mRadius, 0, width / 2 - mRadius, mRadius);
            mPath.lineTo(width / 2 - mRadius, height - mRadius);
            mPath.quadTo(width / 2 - mRadius, height, width / 2 - 2 * mRadius, height);
            mPath.lineTo(width, height);
            mPath.lineTo(width, 0);

            canvas.drawPath(mPath, mPaint);
        }
    }
}
