/*
 * Draws a circular progress ring sized to the smaller view dimension: a grey full circle, a blue
 * arc from the top proportional to the value, and the value as centred percentage text. setValue
 * clamps to 0..100 and setTextSize changes the label size; both invalidate so onDraw reruns with
 * the new state.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：底环、进度弧和中间的百分比文字（如固件升级进度）。值为 0~100。
 */
public class CircularProgressBar extends View {
    private static final int MAX = 100;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mValue;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#2D7FF9"));
        mTextPaint.setTextSize(DimenUtil.sp2pxInt(context, 24));
    }

    /** 中间文字大小（像素） */
    public void setTextSize(int textSize) {
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    /** 进度 0~100，超出范围时取边界值 */
    public void setValue(int value) {
        mValue = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // Stroke is one fourteenth of the size, and the radius leaves a full stroke width of
        // margin so the centred stroke and round caps stay inside the view. Example: a 140 px view
        // gives stroke 10 and radius 60.
        float stroke = size / 14f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        mRingPaint.setColor(Color.parseColor("#2D7FF9"));
        // −90° is the top of the circle; the sweep is 360 × value / 100 clockwise, so 25 gives
        // 90°.
        canvas.drawArc(mOval, -90, 360f * mValue / MAX, false, mRingPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText(mValue + "%", cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
