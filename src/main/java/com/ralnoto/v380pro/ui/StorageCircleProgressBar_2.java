/*
 * Draws a circular progress indicator. It draws a full background ring unless the view has a
 * background drawable, then a progress arc from the top that sweeps clockwise by mCurrent/mMax of
 * 360 degrees, then a filled dot at each end of the arc. onMeasure records the background and the
 * centre point for the dots, onSizeChanged fits the arc rectangle inside the view, and onDraw uses
 * both. setMax and setProgress keep 0 <= mCurrent <= mMax and request a redraw.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.v380pro.utils.DimenUtil;

public class StorageCircleProgressBar_2 extends View {
    private static final int DEFAULT_MAX_VALUE = 100;
    private static final int DEFAULT_PAINT_COLOR = 0xff83b8ff;
    private static final int PROGRES_PAINT_COLOR = 0xff4bffd7;
    private static final int DEFAULT_PAINT_WIDTH = 6;
    private static final int DEFAULT_INSIDE_INDENT = 4;

    /**
     * Stroke width in pixels, also used as the diameter of the two end dots. The XML constructor
     * replaces it with 8dp.
     */
    private int progressBarWidth = 6;

    private int mMax = DEFAULT_MAX_VALUE;//最大值
    private int mCurrent = 0;//当前值
    private CustomCircleAttribute mCircleAttribute = new CustomCircleAttribute();

    private Drawable mBackgroundPicture = null;


    /**
     * With this constructor the ring stroke width stays 0 and the progress paint keeps its initial
     * colour.
     */
    public StorageCircleProgressBar_2(Context context) {
        super(context);
    }

    public StorageCircleProgressBar_2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Assigns 8dp in pixels to both progressBarWidth and the ring stroke, so the dots match
        // the ring's thickness.
        mCircleAttribute.setPaintWidth(progressBarWidth = DimenUtil.dp2pxInt(context, 8));
        mCircleAttribute.setPaintColor(DEFAULT_PAINT_COLOR);
        mCircleAttribute.insideIndent = DEFAULT_INSIDE_INDENT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The background is cached here, and onDraw uses it to decide whether to draw the fallback
        // ring.
        mBackgroundPicture = this.getBackground();
        if (mBackgroundPicture != null) {
            // A background drawable's minimum size replaces the spec size as the wanted size, and
            // resolveSize then fits it to the spec's mode and limit.
            desiredWidth = mBackgroundPicture.getMinimumWidth();
            desiredHeight = mBackgroundPicture.getMinimumHeight();
        }
        int width = resolveSize(desiredWidth, widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);

        initValues();
    }

    private void initValues() {
        // The end dots are placed around this centre, so onMeasure must run before the first draw.
        centerPoint[0] = this.getMeasuredWidth() / 2;
        centerPoint[1] = this.getMeasuredHeight() / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the arc rectangle from the new size, separately from the centre computed in
        // onMeasure.
        mCircleAttribute.resize(w, h);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBackgroundPicture == null) {
            //如果背景画不存在就绘制一个圆环
            canvas.drawArc(mCircleAttribute.roundOval, 0, 360, false, mCircleAttribute.backgroundPainter);
        }

        // For example, mCurrent 25 and mMax 100 give 90 degrees, so the arc runs from -90 (top) to
        // 0 (right). That is clockwise, because screen y grows downward.
        float sweepAngle = ((float) mCurrent / mMax) * 360;
        //绘制进度
        canvas.drawArc(mCircleAttribute.roundOval, mCircleAttribute.startDegrees,
                sweepAngle, false, mCircleAttribute.progressPainter);

        //绘制两个点
        //起点
        drawArcRoune((int) (mCircleAttribute.roundOval.right - mCircleAttribute.roundOval.left) / 2,
                mCircleAttribute.startDegrees, progressBarWidth, canvas);
        //进度终点
        drawArcRoune((int) (mCircleAttribute.roundOval.right - mCircleAttribute.roundOval.left) / 2,
                mCircleAttribute.startDegrees + (int) sweepAngle, progressBarWidth, canvas);
    }

    /**
     * 绘制圆弧上得一个圆
     *
     * @param r          半径
     * @param startAngle 开始的角度
     * @param roundAngle 绘制的大小
     */
    private void drawArcRoune(int r, int startAngle, int roundAngle, Canvas canvas) {
        // The radius passed in is half the oval's width, which puts the dot on the ring's centre
        // line. A 168 px wide oval gives r = 84.
        int[] centerPoint = getPointFromAngleAndRadius(startAngle, r);
        float strokeWidth = mCircleAttribute.backgroundPainter.getStrokeWidth();
        Paint.Style style = mCircleAttribute.backgroundPainter.getStyle();
        // The background paint is switched to a fill for the dot and restored afterwards, so the
        // ring drawn on later frames keeps its stroke.
        mCircleAttribute.backgroundPainter.setStrokeWidth(0);
        mCircleAttribute.backgroundPainter.setStyle(Paint.Style.FILL);
        // The third argument serves as the dot's diameter, which is why it is halved.
        canvas.drawCircle(centerPoint[0], centerPoint[1], roundAngle / 2, mCircleAttribute.backgroundPainter);
        mCircleAttribute.backgroundPainter.setStrokeWidth(strokeWidth);
        mCircleAttribute.backgroundPainter.setStyle(style);
    }

    // 圆心坐标
    private int[] centerPoint = new int[2];

    /**
     * 根据圆心坐标，半径和角度，计算圆边上任意点的坐标
     */
    private int[] getPointFromAngleAndRadius(int angle, int radius) {
        int[] ReceiptResult = new int[2];
        // Converts degrees to radians and offsets from centerPoint, truncating to int. With radius
        // 84 and centre (100,100), angle 0 gives (184,100) and -90 gives (100,16).
        ReceiptResult[0] = (int) (radius * Math.cos(angle * Math.PI / 180) + centerPoint[0]);
        ReceiptResult[1] = (int) (radius * Math.sin(angle * Math.PI / 180) + centerPoint[1]);
        return ReceiptResult;
    }

    /**
     * 设置最大值
     */
    public synchronized void setMax(int max) {
        // A negative max becomes 0, and a max below the current value is raised to it. For
        // example, setMax(20) with progress 30 leaves mMax at 30.
        mMax = max;
        if (max < 0) {
            mMax = 0;
        }
        if (mMax < mCurrent) {
            mMax = mCurrent;
        }
        invalidate();
    }

    /**
     * 获取当前最终值
     */
    public synchronized int getMax() {
        return mMax;
    }

    /**
     * 设置当前值
     */
    public synchronized void setProgress(int progress) {
        // Clamped to 0..mMax, so with mMax 100, setProgress(150) stores 100 and setProgress(-3)
        // stores 0.
        mCurrent = progress;
        if (mCurrent < 0) {
            mCurrent = 0;
        }
        if (mCurrent > mMax) {
            mCurrent = mMax;
        }
        invalidate();
    }

    /**
     * 获取当前的值
     */
    public synchronized int getProgress() {
        return mCurrent;
    }

    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
    }

    /**
     * 自定义的圆的绘图属性
     */
    class CustomCircleAttribute {
        //绘图工具 - 前景（进度)
        public Paint progressPainter;
        //绘图工具 - 背景
        public Paint backgroundPainter;
        //绘图的区域
        public RectF roundOval = new RectF();
        //距离边缘的缩进
        public int insideIndent = 4;
        //画笔宽度
        public int paintWidth = 0;
        //画笔的颜色
        public int paintColor = DEFAULT_PAINT_COLOR;
        // 开始前的旋转角度，默认-90
        public int startDegrees = -90;

        /**
         * Both paints start as anti-aliased strokes of width paintWidth, which is still 0 at this
         * point, so setPaintWidth has to supply the real width. The background paint takes
         * PROGRES_PAINT_COLOR and the progress paint takes paintColor.
         */
        public CustomCircleAttribute() {
            //实例化绘图工具
            progressPainter = new Paint();//进度
            progressPainter.setAntiAlias(true);//消除锯齿
            progressPainter.setStyle(Paint.Style.STROKE);//绘制空心圆
            progressPainter.setStrokeWidth(paintWidth);//空心宽度
            progressPainter.setColor(paintColor);
            backgroundPainter = new Paint();//背景
            backgroundPainter.setAntiAlias(true);//消除锯齿
            backgroundPainter.setStyle(Paint.Style.STROKE);//绘制空心圆
            backgroundPainter.setStrokeWidth(paintWidth);//空心宽度
            backgroundPainter.setColor(PROGRES_PAINT_COLOR);
        }

        /**
         * 设置绘图工具的画笔宽度
         */
        public void setPaintWidth(int width) {
            paintWidth = width;
            progressPainter.setStrokeWidth(width);//空心宽度
            backgroundPainter.setStrokeWidth(width);//空心宽度
        }

        /**
         * 设置绘图工具的画笔颜色
         */
        public void setPaintColor(int color) {
            // Only the progress paint changes colour; the background paint keeps its own.
            paintColor = color;
            progressPainter.setColor(color);
        }

        /**
         * 尺寸改变时，重新设置绘图区域
         */
        public void resize(int w, int h) {
            // A non-zero indent is used on every side and padding is ignored; only an indent of 0
            // falls back to the view's padding. Both branches add half the stroke so the whole
            // stroke stays inside the bounds. With indent 4, stroke 24 and w 200, left is 16 and
            // right is 184.
            if (insideIndent != 0) {
                roundOval.set(insideIndent + paintWidth / 2,
                        insideIndent + paintWidth / 2,
                        w - paintWidth / 2 - insideIndent,
                        h - paintWidth / 2 - insideIndent
                );
            } else {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();
                roundOval.set(
                        paddingLeft + paintWidth / 2,
                        paddingTop + paintWidth / 2,
                        w - paddingRight - paintWidth / 2,
                        h - paddingBottom - paintWidth / 2
                );
            }
        }
    }
}
