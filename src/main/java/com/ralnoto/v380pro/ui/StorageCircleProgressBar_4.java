/*
 * Draws a circular progress ring. onDraw strokes a full ring when the view has no background
 * drawable. While progress is below the maximum, it also draws an arc from the top that sweeps
 * current/max of 360 degrees, with a filled dot at each end. onMeasure reads the background
 * drawable and stores the centre in centerPoint, and onSizeChanged fits the arc rectangle through
 * CustomCircleAttribute.resize. onDraw uses both, so the dots land on the ring when both were
 * computed from the same size. setMax and setProgress clamp their input so that 0 <= progress <=
 * max holds, then request a redraw.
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
import com.ralnoto.v380pro.utils.LogUtil;

public class StorageCircleProgressBar_4 extends View {

	private static final int DEFAULT_MAX_VALUE = 100;
	private static final int DEFAULT_INSIDE_INDENT = 4;
	private static final int DEFAULT_PAINT_WIDTH = 6;
	private static final int PROGRES_PAINT_COLOR = -13508676;
	private static final int DEFAULT_PAINT_COLOR = -1839617;

	/**
	 * Holds the two stroke painters and the rectangle the ring is drawn in. Being an inner class,
	 * it can read the outer view's padding in resize.
	 */
	class CustomCircleAttribute {

		public android.graphics.RectF roundOval = new android.graphics.RectF();		//椭圆尺寸

		public Paint progressPainter;		//进度画笔
		public Paint backgroundPainter;		//底色画笔

		public int insideIndent = DEFAULT_INSIDE_INDENT;	//内边缩进
		public int paintWidth = 0;    //画笔宽度
		public int paintColor = DEFAULT_PAINT_COLOR;    //画笔颜色

		/**
		 * -90 puts the start at the top, because Canvas arcs measure degrees clockwise from the
		 * positive x axis.
		 */
		public int startDegrees = -90;	//起始度数(默认是-90)

		/**
		 * Both painters start with stroke width 0, because paintWidth is still 0 here;
		 * setPaintWidth must follow to give the ring thickness.
		 */
		public CustomCircleAttribute(){
			//初始化画笔
			progressPainter = new Paint();
			progressPainter.setAntiAlias(true);  //消除锯齿
			progressPainter.setStyle(Paint.Style.STROKE); //绘制空心骨
			progressPainter.setStrokeWidth(paintWidth); //设置画笔的宽度
			progressPainter.setColor(paintColor);  //画笔颜色

			backgroundPainter = new Paint();
			backgroundPainter.setAntiAlias(true);
			backgroundPainter.setStyle(Paint.Style.STROKE);
			backgroundPainter.setStrokeWidth(paintWidth);
			backgroundPainter.setColor(PROGRES_PAINT_COLOR);
		}

		public void setPaintWidth(int paintWidth){
			this.paintWidth = paintWidth;
			progressPainter.setStrokeWidth(this.paintWidth);
			backgroundPainter.setStrokeWidth(this.paintWidth);
		}

		/**
		 * Only the foreground arc colour changes here; the ring painter's colour is chosen in
		 * onDraw on every frame.
		 */
		public void setPaintColor(int paintColor){
			this.paintColor = paintColor;
			progressPainter.setColor(this.paintColor);
		}

		/**
		 * The rectangle is also inset by half the stroke width, because a stroke is centred on its
		 * path. For example, w = h = 100, indent 4 and paintWidth 16 give (12, 12, 88, 88), which
		 * keeps the whole 16-pixel stroke inside the view. Padding is used only when insideIndent
		 * is 0.
		 */
		public void resize(int w, int h){
			if(insideIndent != 0){
				roundOval.set( insideIndent + paintWidth / 2, insideIndent + paintWidth / 2, w - paintWidth / 2 - insideIndent, h - paintWidth / 2 - insideIndent);
			}else{
				//判断有没有边距
				int paddingLeft		= getPaddingLeft();
				int paddingRight	= getPaddingRight();
				int paddingTop		= getPaddingTop();
				int paddingBottom	= getPaddingBottom();

				//计算内边界
				roundOval.set( paddingLeft + paintWidth / 2, paddingTop + paintWidth / 2, w - paddingRight - paintWidth / 2, h - paddingBottom - paintWidth / 2 );
			}
		}
	}

	private CustomCircleAttribute mCircleAttribute;

	// 进度条宽
	private int progressBarWidth = DEFAULT_PAINT_WIDTH;

	// 进度条最大值
	private int mMax;
	// 当前进度
	private int mCurrent;

	// 背景图片
	private Drawable mBackgroundPicture;

	// 圆心的坐标
	private int centerPoint[];

	/**
	 * Leaves paintWidth at 0, so the painters draw one-pixel hairlines, while the end dots still
	 * use the default progressBarWidth of 6.
	 */
	public StorageCircleProgressBar_4(Context context) {
		super(context);
		mBackgroundPicture = null;	//没有背景
		mMax = DEFAULT_MAX_VALUE;
		mCurrent = 0;
		centerPoint = new int[2];

		//初始化参数
		mCircleAttribute = new CustomCircleAttribute();
	}

	/**
	 * Used for XML inflation. The same progressBarWidth goes to both painters and to the end-dot
	 * diameter, so the dots match the ring thickness.
	 */
	public StorageCircleProgressBar_4(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCurrent = 0;
		centerPoint = new int[2];

		mMax = DEFAULT_MAX_VALUE;	//最大默认100
		//设置进度条宽度
		progressBarWidth = DimenUtil.dp2pxInt(context, 8.0f);


		//初始化参数
		mCircleAttribute = new CustomCircleAttribute();

		//设置背景宽度
		mCircleAttribute.setPaintWidth(progressBarWidth);
		//设置进度条颜色
		mCircleAttribute.setPaintColor(DEFAULT_PAINT_COLOR);
		mCircleAttribute.insideIndent = DEFAULT_INSIDE_INDENT;
	}

	/**
	 * Without a background drawable the size comes from the spec; with one, the drawable's minimum
	 * size is offered and resolveSize fits it to the spec's mode. mBackgroundPicture is refreshed
	 * here, so a background set later affects onDraw only after the next measure pass.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		//返回背景图片，若没有设置，则返回空
		mBackgroundPicture = getBackground();

		//测量最小值
		if (mBackgroundPicture != null) {
			width = mBackgroundPicture.getMinimumWidth();
			height = mBackgroundPicture.getMinimumHeight();
		}

		//设置测量大小
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));

		//初始化中心点位置
		initValues();
	}

	// 初始化圆心点的xy坐标
	private void initValues() {
		// Centre taken from the measured size; 100 x 100 gives (50, 50).
		// getPointFromAngleAndRadius places the end dots relative to this point.
		centerPoint[0] = getMeasuredWidth() / 2;
		centerPoint[1] = getMeasuredHeight() / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		//VIEW大小变化改变自定义的参数
		mCircleAttribute.resize(w, h);
	}

	/**
	 * The full ring is drawn first so that the arc and the dots paint over it.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//无背景
		if(mBackgroundPicture == null){
			// At full progress the ring takes the progress colour and stands for the finished arc.
			// Below full, the painter returns to the ring colour.
			if (mCurrent >= mMax) {
				mCircleAttribute.backgroundPainter.setColor(DEFAULT_PAINT_COLOR);
			} else {
				mCircleAttribute.backgroundPainter.setColor(PROGRES_PAINT_COLOR);
			}
			canvas.drawArc(mCircleAttribute.roundOval, 0, 360, false, mCircleAttribute.backgroundPainter);
		}

		LogUtil.e("ADSTs", "mCurrent = " + mCurrent + ", mMax = " + mMax);
		// Reached only when 0 <= current < max, so max is at least 1 and the division never uses
		// 0. With current 25 and max 100 the sweep is 90 degrees, so the end dot sits at angle 0.
		// The radius is half the rectangle width, e.g. (88 - 12) / 2 = 38. The end angle is
		// truncated, so a 118.8-degree sweep puts the dot at 118.
		if(mCurrent < mMax){
			//求扫过角度 (当前进度 / 最大进度)*360度
			float sweepAngle = (float) mCurrent / (float) mMax * 360.f;

			//绘制前景圆环
			canvas.drawArc(mCircleAttribute.roundOval, mCircleAttribute.startDegrees, sweepAngle, false, mCircleAttribute.progressPainter);


			//半圆半径
			int mRoundRadius = (int) (mCircleAttribute.roundOval.right - mCircleAttribute.roundOval.left) / 2;
			//开始绘制原型
			drawArcRoune(mRoundRadius, mCircleAttribute.startDegrees, progressBarWidth, canvas);
			//绘制终点圆形
			drawArcRoune(mRoundRadius, mCircleAttribute.startDegrees + (int)sweepAngle, progressBarWidth, canvas);


		}else{
			LogUtil.e("ADSTs", "else");
		}
	}


	//根据原点坐标，及半径，角度，绘制
	private void drawArcRoune(int roundRadius, int angle, int strokeWidthValue, Canvas canvas){

		// Borrows backgroundPainter, switched to FILL with width 0, to draw a solid dot of radius
		// strokeWidthValue / 2. Its width and style are restored afterwards so the ring stroke on
		// the next frame is unaffected. The dot therefore takes whatever colour the ring painter
		// holds at this point.
		int ReceiptResult[] = getPointFromAngleAndRadius(angle, roundRadius);
		//开始绘制原型
		float backgroundArcWidth = mCircleAttribute.backgroundPainter.getStrokeWidth();
		Paint.Style bgPainterStyleString = mCircleAttribute.backgroundPainter.getStyle();

		//设置为实心
		mCircleAttribute.backgroundPainter.setStrokeWidth(0);
		mCircleAttribute.backgroundPainter.setStyle(Paint.Style.FILL);

		//绘制前景圆环
		canvas.drawCircle(ReceiptResult[0], ReceiptResult[1], strokeWidthValue / 2, mCircleAttribute.backgroundPainter);

		//恢复默认值
		mCircleAttribute.backgroundPainter.setStrokeWidth(backgroundArcWidth);
		mCircleAttribute.backgroundPainter.setStyle(bgPainterStyleString);

	}

	/**
	 * 由半径，角度，求得原型上在XY轴的坐标
	 *
	 * @param angle
	 * @param roundRadius
	 * @return
	 */
	private int[] getPointFromAngleAndRadius(int angle, int roundRadius) {
		// Finds the point on the circle around centerPoint as x = cx + r·cos and y = cy + r·sin,
		// with y growing downward as on the canvas. Angle -90, r 38 and centre (50, 50) give (50,
		// 12), the top of the ring. Both coordinates are truncated to int.
		int ReceiptResult[] = new int[2];
		double _x = 0, _y = 0;
		// XY坐标轴中心点坐标
		// 圆心点坐标
		_x = roundRadius * Math.cos(angle * Math.PI / 180);
		_x = _x + centerPoint[0];

		// 圆心点坐标
		_y = roundRadius * Math.sin(angle * Math.PI / 180);
		_y = _y + centerPoint[1];

		ReceiptResult[0] = (int) _x;
		ReceiptResult[1] = (int) _y;
		return ReceiptResult;
	}

	// 设置进度条最大值
	public synchronized void setMax(int max) {
		// A negative max becomes 0, and max is never set below the current progress; setMax(50)
		// with progress 80 leaves max at 80.
		this.mMax = max;
		if(mMax < 0){
			mMax = 0;
		}

		if(mMax < mCurrent){
			mMax = mCurrent;
		}

		invalidate();
	}

	/**
	 * Gets the progress bar's maximum value.
	 *
	 * @see #getProgress()
	 * @see #setProgress(int)
	 * @return the maximum value
	 */
	public synchronized int getMax() {
		return mMax;
	}

	/**
	 * Sets the current progress
	 *
	 * @param progress
	 *            the current progress, between 0 and {#getMax()}
	 *
	 * @see #getProgress()
	 */
	public synchronized void setProgress(int progress) {
		// Clamped to 0..max, so with max 100, setProgress(150) stores 100 and the view shows only
		// the complete ring, with no arc.
		this.mCurrent = progress;

		if(mCurrent < 0){
			mCurrent = 0;
		}

		if(mCurrent > mMax){
			mCurrent = mMax;
		}
		invalidate();
	}

	/**
	 * Returns the current progress.
	 *
	 * @return the current progress, between 0 and {#getMax()}
	 *
	 * @see #setProgress(int)
	 */
	public synchronized int getProgress() {
		return mCurrent;
	}

	@Override
	protected void onDisplayHint(int hint) {
		super.onDisplayHint(hint);
	}

}
