/*
 * Draws a filled, anti-aliased circle in the colour from the DotView color attribute, red by
 * default, sized only from the view's width.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.v380pro.R;

public class DotView extends View {

    private final String TAG = "DotView";

    private Paint paint;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotView);
        int color = typedArray.getColor(R.styleable.DotView_color, Color.RED);
        // The attribute array is recycled once the colour is read.
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width and the centre is at (radius, radius). For example, a 40 by
        // 60 view gets a radius-20 circle at its top, and the height is ignored.
        float radius = getWidth() / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
    }

}
