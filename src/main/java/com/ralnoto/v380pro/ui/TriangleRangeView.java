/*
 * Draws a right triangle that fills the view's box, with its right angle at the bottom-left
 * corner. The triangle has a dashed outline and a translucent fill. The constructors set up the
 * paints, the paths and initWidth once. onLayout caches the size that onDraw reads, so each draw
 * uses the size from the last layout. setWidth resizes the view through its layout params, and
 * getInitWidth gives a starting width taken from the screen width.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;

/**
 * 画带线及遮罩的三角形
 */

public class TriangleRangeView extends View {

    private Paint solidPaint;
    private Paint linePaint;

    /**
     * Assigned only in initView, so it keeps the screen width from construction time and does not
     * follow later configuration changes.
     */
    private int initWidth=0;
    /**
     * 宽度和高度
     */
    private int width, height;
    /**
     * 三角箭头
     */
    private Path lineTrianglePath;
    //遮罩
    private Path solidTrianglePath;


    /**
     * Every constructor chains to the three-argument one, so initView runs once per instance.
     */
    public TriangleRangeView(Context context) {
        this(context, null);
    }

    public TriangleRangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        solidPaint = new Paint();
        solidPaint.setAntiAlias(true);
        solidPaint.setColor(getContext().getResources().getColor(R.color.color_4dff0000));
        solidPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getContext().getResources().getColor(R.color.color_ccff0000));
        linePaint.setStrokeWidth(DimenUtil.dp2pxInt(getContext(), 1));
        // The dash intervals are raw pixels: 12 px drawn, then 8 px skipped. They are not scaled
        // by density the way the stroke width is.
        PathEffect effect = new DashPathEffect(new float[]{12, 8}, 0);
        linePaint.setPathEffect(effect);

        lineTrianglePath = new Path();
        solidTrianglePath = new Path();

        // Equals (screen width − 2 × 17dp) × 0.0735, truncated. For example, a 1080 px screen at
        // density 3 gives (1080 − 102) × 0.0735 = 71.88, which becomes 71.
        initWidth = (int) ((CustomViewUtil.getScreenW(getContext())- DimenUtil.dp2pxInt(getContext(), 17)*2)*0.0735);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Both values stay 0 until the first layout, so a draw before then builds a degenerate
        // path and paints nothing.
        super.onLayout(changed, left, top, right, bottom);
        height = getHeight();
        width = getWidth();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Without layout params (for example, before the view is added to a parent) the call does
        // nothing and the width stays as it was.
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = width;
        this.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画线
        lineTrianglePath.reset();
        lineTrianglePath.moveTo(0, 0);
        lineTrianglePath.lineTo(0, height);
        lineTrianglePath.lineTo(width, height);
        lineTrianglePath.close();
        //填充色
        solidTrianglePath.reset();
        solidTrianglePath.moveTo(0, 0);
        solidTrianglePath.lineTo(0, height);
        solidTrianglePath.lineTo(width, height);
        solidTrianglePath.close();

        // The dashed stroke is drawn first, and the translucent fill is then painted over the same
        // outline.
        canvas.drawPath(lineTrianglePath, linePaint);
        canvas.drawPath(lineTrianglePath, solidPaint);
    }

    public int getInitWidth() {
        return initWidth;
    }
}
