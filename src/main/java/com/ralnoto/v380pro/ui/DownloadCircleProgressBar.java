package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 文件列表里的下载进度圈：灰色底环上按进度（0~100）画蓝色弧，中间画一个小方块表示可暂停。
 */
public class DownloadCircleProgressBar extends View {
    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public DownloadCircleProgressBar(Context context) {
        this(context, null);
    }

    public DownloadCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** 进度 0~100，超出范围时取边界值 */
    public void setProgress(int progress) {
        // Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0, and a redraw is
        // requested only when the clamped value differs from the stored one.
        int value = Math.max(0, Math.min(MAX, progress));
        if (value != mProgress) {
            mProgress = value;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn before layout, or when padding takes up the whole width or height.
        if (size <= 0) {
            return;
        }
        // The stroke is a tenth of the side and at least 2 px. For a 60 px side it is 6 px, and a
        // radius of 30 - 3 = 27 keeps the whole stroke inside the box.
        float stroke = Math.max(2f, size / 10f);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - stroke / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#33999999"));
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.parseColor("#2D7FF9"));
        // A start angle of -90 is twelve o'clock, and the sweep is 360 * progress / 100, so
        // progress 25 draws a 90 degree arc clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        // The centre square reuses the arc colour still set on the paint, and its half-side is a
        // third of the ring radius.
        float half = radius / 3f;
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, mPaint);
    }
}
