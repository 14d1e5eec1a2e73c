/*
 * An ImageView that clips its drawing to a rectangle whose corners can each have their own radius.
 * init() reads the radii once from styled attributes, and onLayout caches the view size. onDraw
 * then builds a path of four arcs joined by straight edges and clips the canvas to it before the
 * image is drawn. Clipping is skipped when the size cannot hold the radii, and exceptions from the
 * parent's drawing are logged instead of thrown.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 可设置圆角的ImageView
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Used when an attribute is missing. Any corner radius equal to it is treated as unset.
     */
    private int defaultRadius = 0;                  // 默认值
    private float radius;                     // 图片的统一圆角
    private float leftTopRadius;               // 左上角圆角
    private float rightTopRadius;              // 右上角圆角
    private float leftBottomRadius;            // 左下角圆角
    private float rightBottomRadius;           // 右下角圆角
    private Path path;
    private float width, height;              //图片的宽度和高度
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;   //画布过滤器

    public CustomRoundAngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        radius = array.getDimension(R.styleable.Custom_Round_Image_View_radius, defaultRadius);
        leftTopRadius = array.getDimension(R.styleable.Custom_Round_Image_View_left_top_radius, defaultRadius);
        rightTopRadius = array.getDimension(R.styleable.Custom_Round_Image_View_right_top_radius, defaultRadius);
        rightBottomRadius = array.getDimension(R.styleable.Custom_Round_Image_View_right_bottom_radius, defaultRadius);
        leftBottomRadius = array.getDimension(R.styleable.Custom_Round_Image_View_left_bottom_radius, defaultRadius);
        // A corner left at 0 falls back to the shared radius, so a single corner cannot be made
        // square while radius is non-zero. Example: radius 8 with left_top_radius 12 and the other
        // corners unset gives 12, 8, 8, 8.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        // Recycled only after every value is read; the TypedArray must not be used after this.
        array.recycle();
        path = new Path();
        // Adds anti-aliasing and bitmap filtering to the paints used while drawing on the canvas
        // it is set on.
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached because onDraw needs the size. Before the first layout both values are 0, and
        // then height > navDy fails, so no clipping happens.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each edge needs room for the larger of its two corners. Example: left top 10, right top
        // 20, left bottom 5, right bottom 5 give spans of 10, 20, 20 and 5, so clipping needs
        // width of at least 30 and height above 25.
        float leftSpan = Math.max(leftTopRadius, leftBottomRadius);
        float rightSpan = Math.max(rightTopRadius, rightBottomRadius);
        float topSpan = Math.max(leftTopRadius, rightTopRadius);
        float bottomSpan = Math.max(leftBottomRadius, rightBottomRadius);

        float navDx = leftSpan + rightSpan;
        float navDy = topSpan + bottomSpan;
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        // 只有尺寸足够容纳圆角时才裁剪
        if (width >= navDx && height > navDy) {
            // The path is reused across draws, so it must be cleared before the outline is traced
            // again.
            path.reset();
            // The outline is traced clockwise from the left edge. Each arcTo box is twice the
            // radius, so a corner of radius r takes up r along both of its sides.
            path.moveTo(0, leftTopRadius);
            //左上角圆弧
            path.arcTo(0, 0, leftTopRadius * 2, leftTopRadius * 2, 180, 90, false);

            path.lineTo(width - rightTopRadius, 0);
            //右上角圆弧
            path.arcTo(width - rightTopRadius * 2, 0, width, rightTopRadius * 2, 270, 90, false);

            path.lineTo(width, height - rightBottomRadius);
            //右下角圆弧
            path.arcTo(width - rightBottomRadius * 2, height - rightBottomRadius * 2, width, height, 0, 90, false);

            path.lineTo(leftBottomRadius, height);
            //左下角圆弧
            path.arcTo(0, height - leftBottomRadius * 2, leftBottomRadius * 2, height, 90, 90, false);

            path.lineTo(0, leftTopRadius);
            // The clip is set before super.onDraw so the image is drawn only inside the rounded
            // outline.
            canvas.clipPath(path);
        }
        // Failures in the parent's drawing are logged and swallowed, so a bad frame does not crash
        // the view.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            LogUtil.e("CustomRoundAngleImageView", "super.onDraw exception: " + e.toString());
        }
    }
}
