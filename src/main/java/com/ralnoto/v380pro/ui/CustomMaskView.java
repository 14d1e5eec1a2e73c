/*
 * Darkens the whole view with half-transparent black except for a clear rectangular window. The
 * window's size is mRectScale of the view's width and of its height, and its centre sits at
 * mOffsetX and mOffsetY given as fractions of the view's size. The setters change these values and
 * call invalidate so onDraw repaints at once.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomMaskView extends View {
    private Paint mPaint;
    private float mRectScale = 0.2f;
    private float mOffsetX = 0.5f;
    private float mOffsetY = 0.5f;

    public CustomMaskView(Context context) {
        super(context);
        init(context);
    }

    public CustomMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        // An alpha of 127 out of 255 makes the mask about half opaque.
        mPaint.setAlpha(127);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1, left
        canvas.drawRect(0, 0, getWidth() * mOffsetX - getWidth() * mRectScale / 2,
                getHeight(), mPaint);

        // 2, middle
        // 2.1, top
        canvas.drawRect(getWidth() * mOffsetX - getWidth() * mRectScale / 2, 0,
                getWidth() * mOffsetX + getWidth() * mRectScale / 2, getHeight() * mOffsetY
                        - getHeight() * mRectScale / 2,
                mPaint);
        // 2.2, right
        canvas.drawRect(getWidth() * mOffsetX + getWidth() * mRectScale / 2, 0, getWidth(),
                getHeight(), mPaint);
        // 2.3, bottom
        canvas.drawRect(getWidth() * mOffsetX - getWidth() * mRectScale / 2, getHeight()
                        * mOffsetY + getHeight() * mRectScale / 2,
                getWidth() * mOffsetX + getWidth() * mRectScale / 2, getHeight(), mPaint);
    }

    /**
     * The scale is applied to both width and height, so the window keeps the view's aspect ratio
     * rather than being square.
     */
    public void setRectScale(float scale) {
        mRectScale = scale;
        invalidate();
    }

    public void setOffset(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        invalidate();
    }
}
