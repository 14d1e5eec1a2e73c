/*
 * Draws a black cover over the whole view except a centered circular hole, and lets touches inside
 * the hole pass through. onSizeChanged caches the center and a radius of half the shorter side.
 * onDraw rebuilds the rectangle-minus-circle shape on each frame. onTouchEvent uses the same
 * center and radius to decide whether to take a touch.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HollowRectangleView extends View {
    private Paint paint;
    private Path rectPath;
    private Path circlePath;

    private int width;
    private int height;
    private float centerX;
    private float centerY;
    private float radius;

    public HollowRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        rectPath = new Path();
        circlePath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerX = width / 2f;
        centerY = height / 2f;
        // Example: a 400×300 view gives center (200, 150) and radius 150, so the hole touches the
        // top and bottom edges.
        radius = Math.min(width, height) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 设置矩形剪切路径
        rectPath.reset();
        // Both paths are reset before each draw, so repeated onDraw calls do not pile up shapes.
        rectPath.addRect(0, 0, width, height, Path.Direction.CW);

        // 设置圆形剪切路径
        circlePath.reset();
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);

        // 裁剪掉圆形区域
        rectPath.op(circlePath, Path.Op.DIFFERENCE);

        // 设置 Paint 的颜色
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        // 绘制裁剪后的矩形区域
        canvas.drawPath(rectPath, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Straight-line distance from the touch point to the hole's center.
            float distance = (float) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
              // 如果触摸点在圆形外部，则消费事件
            if (distance > radius) {
                // Taking the DOWN outside the hole makes this view receive the rest of the
                // gesture, so views under the black area get nothing.
                return true;
            }
            // 如果触摸在圆形内部，则不消费事件
            else {
                // Returning false on DOWN means this view gets no more events of that gesture, so
                // the touch goes on to views underneath.
                return false;
            }
        }
        // Events other than DOWN reach here only for gestures that began outside the circle.
        return super.onTouchEvent(event);
    }
}
