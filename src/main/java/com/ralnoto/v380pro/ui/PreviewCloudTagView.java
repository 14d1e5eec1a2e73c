/*
 * Draws a rounded-rectangle tag with a small downward pointer near its bottom-left corner, filled
 * with a horizontal gradient between two resource colors. init converts the corner radius and
 * vertical inset from dp to pixels once. draw rebuilds the outline from the current width and
 * height, so the shape follows the size that layout gives the view.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;

public class PreviewCloudTagView extends View {
    private int mRadius = 0;
    private int mPaddingVertical = 0;
    private int mStartColor = 0;
    private int mEndColor = 0;
    private Paint mPaint;
    private Path mPath;

    public PreviewCloudTagView(Context context) {
        super(context);
        init(context);
    }

    public PreviewCloudTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreviewCloudTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the dimensions, colors, paint and path all exist before the
     * first draw.
     */
    private void init(Context context) {
        mRadius = DimenUtil.dp2pxInt(context, 11);
        mPaddingVertical = DimenUtil.dp2pxInt(context, 5);
        mStartColor = context.getResources().getColor(R.color.color_invariant_FFF3D4A4);
        mEndColor = getContext().getResources().getColor(R.color.color_invariant_FFF0BF69);
        mPaint = new Paint();
        mPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int offsetX = 0;
        int offsetY = 0;
        int width = getWidth();
        int height = getHeight();
        // The gradient runs from x = 0 to the full width at one y, so color changes only
        // horizontally. It is rebuilt on each draw to match the current width.
        LinearGradient linearGradient = new LinearGradient(offsetX, offsetY, width, offsetY,
                mStartColor, mEndColor, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);

        // The Path is reused, so without reset each draw would append another outline.
        mPath.reset();
        // The outline assumes a height of at least 2 × (radius + inset) and a width of at least 2
        // × radius. Below that, the corner arcs overlap.
        mPath.moveTo(offsetX, offsetY + mPaddingVertical + mRadius);
        mPath.arcTo(new RectF(offsetX, offsetY + mPaddingVertical,
                        offsetX + 2 * mRadius, offsetY + mPaddingVertical + 2 * mRadius)
                , 180f, 90f, false);
        mPath.lineTo(width - mRadius, offsetY + mPaddingVertical);
        mPath.arcTo(new RectF(width - 2 * mRadius, offsetY + mPaddingVertical,
                        width, offsetY + mPaddingVertical + 2 * mRadius)
                , 270f, 90f, false);
        mPath.lineTo(width, height - mPaddingVertical - mRadius);
        mPath.arcTo(new RectF(width - 2 * mRadius, height - mPaddingVertical - 2 * mRadius,
                        width, height - mPaddingVertical)
                , 0, 90f, false);


        // At 2 px per dp, the radius is 22 px and the inset is 10 px. The bottom edge stops at x =
        // 32, the pointer tip sits at (19, height), and the pointer closes at x = 22, where the
        // bottom-left arc begins.
        mPath.lineTo(mRadius + mPaddingVertical, height - mPaddingVertical);
        //画三角
        mPath.lineTo(mRadius - 3, height);
        mPath.lineTo(mRadius, height - mPaddingVertical);
        mPath.arcTo(new RectF(offsetX, height - mPaddingVertical - 2 * mRadius,
                        offsetX + 2 * mRadius, height - mPaddingVertical)
                , 90, 90f, false);
        mPath.lineTo(offsetX, offsetY + mPaddingVertical + mRadius);

        canvas.drawPath(mPath, mPaint);
    }
}
