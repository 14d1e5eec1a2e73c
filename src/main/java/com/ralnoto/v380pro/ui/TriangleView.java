/*
 * Fills a small downward-pointing triangle whose top edge spans the view's full width and whose
 * tip sits at the bottom centre. Each constructor runs initView to create the path and the fill
 * paint, and onDraw reads the current size on every draw.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.v380pro.R;

/**小三角形*/
public class TriangleView extends View {

    /**
     * 三角箭头
     */
    private Path lineTrianglePath;
    private Paint trianglePaint;


    public TriangleView(Context context) {
        super(context);
        initView();
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        lineTrianglePath = new Path();
        trianglePaint = new Paint();
        trianglePaint.setColor(getResources().getColor(R.color.color_invariant_80000000));
        trianglePaint.setAntiAlias(true);
        trianglePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        //画线
        lineTrianglePath.reset();
        // The path goes from top-left to top-right and then to the bottom middle. The FILL style
        // closes the shape on its own, so close() isn't needed. For example, a 20×10 view gives
        // (0,0), (20,0), (10,10).
        lineTrianglePath.moveTo(0, 0);
        lineTrianglePath.lineTo(width, 0);
        lineTrianglePath.lineTo(width / 2.0F, height);
        canvas.drawPath(lineTrianglePath, trianglePaint);
    }

}
