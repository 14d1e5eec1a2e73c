/*
 * The same wheel as WheelView, but the selected row is marked by a rounded filled band instead of
 * two lines, and code can switch cyclic scrolling on or off.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 选中行以圆角底色标示的滚轮选择器，可设为循环滚动
 */
public class WheelViewWithConner extends WheelView {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF backgroundRect = new RectF();
    private final float cornerRadius;

    public WheelViewWithConner(Context context) {
        this(context, null);
    }

    public WheelViewWithConner(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 8 * getResources().getDisplayMetrics().density;
        // The fill reuses lineColor as read in the parent constructor, including any XML value.
        backgroundPaint.setColor(lineColor);
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    @Override
    protected void drawSelectedBackground(Canvas canvas, float top, float bottom) {
        // The band spans the full width between the same top and bottom that the parent passes for
        // its lines.
        backgroundRect.set(0, top, getWidth(), bottom);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
    }
}
