/*
 * Draws a 270-degree ring gauge: a grey track, plus a coloured arc whose length is progress
 * divided by max. The arc turns red from 90 percent use.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 云存储用量圈：约 3/4 圆的底弧上按 progress / max 画已用部分（开口朝下）。
 */
public class StorageCircleProgressBar_3 extends View {
    /**
     * Android angles run clockwise from 3 o'clock. Starting at 135 degrees and sweeping 270 leaves
     * the 90-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public StorageCircleProgressBar_3(Context context) {
        this(context, null);
    }

    public StorageCircleProgressBar_3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StorageCircleProgressBar_3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        // Max is kept at least 1 so the ratio in onDraw never divides by zero, and progress is
        // pulled down to the new max.
        mMax = max > 0 ? max : 1;
        mProgress = Math.min(mProgress, mMax);
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(mMax, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // Stroke and radius scale with the shorter side. For 240 px, the stroke is 20 and the
        // radius 100, so the stroke's outer edge sits 110 px from the centre, inside the bounds.
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE, false, mPaint);
        float ratio = (float) mProgress / mMax;
        // 用量高时换成警示色
        mPaint.setColor(ratio >= 0.9f ? Color.parseColor("#FF5A4E") : Color.parseColor("#2D7FF9"));
        if (mProgress > 0) {
            canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE * ratio, false, mPaint);
        }
    }
}
