/*
 * Draws a draggable target frame over the whole view, made of four corner brackets and a center
 * cross, and reports the frame's center as fractions of the view size. The center is kept twice:
 * in pixels for drawing and hit-testing, and as 0–1 fractions. onSizeChanged turns the stored
 * fractions into pixels and sizes the frame to mScale of each dimension, so a setCenter call made
 * before layout still takes effect once the size is known. A touch that starts inside the frame
 * selects it, and each later move shifts it by the per-event delta, clamped to the view. The
 * EventListener then receives the new center fractions. The operating area's origin is always 0,0
 * and its size is the view size, both set in onSizeChanged.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

public class CalibrateZoomOptView extends View {

    private static final String TAG = "DoubleChannelOptView";
    /**
     * Starts the frame at 300 wide with a 16:9 height of 168.75. These are only the starting
     * values; onSizeChanged replaces them with mScale of the view size.
     */
    private final float CLICK_AREA_MIN_WIDTH = 300f;
    private final float CLICK_AREA_MIN_HEIGHT = CLICK_AREA_MIN_WIDTH * 9f / 16f;
    private int mOptViewX, mOptViewY;       // 操作区域 X 坐标,Y 坐标
    private int mOptViewWidth, mOptViewHeight; // 操作区域宽度、高度
    private int mViewWidth, mViewHeight;       // View 宽度、高度
    /**
     * The fraction of each view dimension that the frame covers. For a 1000x600 view the frame is
     * 300x180, with half sizes 150x90.
     */
    private float mScale = 0.3f;    //设置放大比例
    private float mClickAreaWidth, mClickAreaHeight;    // 变焦区域宽度、高度
    private float mClickAreaHalfWidth, mClickAreaHalfHeight; // 变焦区域一半宽度、一半高度
    private float mClickAreaCenterX, mClickAreaCenterY;  // 变焦区域中心点 X 坐标, Y 坐标
    private float mLastClickAreaCenterX, mLastClickAreaCenterY; //移动之前中心点的坐标
    private float mClickAreaCenterPercentX, mClickAreaCenterPercentY;    // 变焦区域中心点百分比，数据范围 0 ~ 1
    private boolean mIsClickAreaSelected = false;     // 是否选中变焦区域
    private Paint mClickAreaPaint;        // 变焦区域画笔
    private float mLastEventX, mLastEventY;    // 最近一次手势事件的坐标
    private int mLastEventPointerCount;     // 最近一次手势事件的触碰点个数
    private EventListener mEventListener;

    public CalibrateZoomOptView(Context context) {
        super(context);
        init(context);
    }

    public CalibrateZoomOptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalibrateZoomOptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CalibrateZoomOptView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Builds a 3-px, stroke-only, anti-aliased paint and sets the center fractions to 0.5/0.5. The
     * pixel center stays at 0,0 until onSizeChanged computes it.
     */
    protected void init(Context context) {
        mClickAreaPaint = new Paint();
        mClickAreaPaint.setColor(getContext().getResources().getColor(R.color.color_invariant_ff3333));
        mClickAreaPaint.setStrokeWidth(3.0f);
        mClickAreaPaint.setAntiAlias(true);
        mClickAreaPaint.setStyle(Paint.Style.STROKE);
        mClickAreaPaint.setStrokeJoin(Paint.Join.ROUND);
        mClickAreaWidth = CLICK_AREA_MIN_WIDTH;
        mClickAreaHeight = CLICK_AREA_MIN_HEIGHT;
        mClickAreaHalfWidth = mClickAreaWidth / 2f;
        mClickAreaHalfHeight = mClickAreaHeight / 2f;

        mClickAreaCenterPercentX = 0.5f;
        mClickAreaCenterPercentY = 0.5f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.d(TAG, "onSizeChanged() called with: w = [" + w + "], h = [" + h + "], oldw = [" + oldw + "], oldh = [" + oldh + "]");
        mViewWidth = w;
        mViewHeight = h;
        mOptViewX = 0;
        mOptViewY = 0;
        mOptViewWidth = mViewWidth;
        mOptViewHeight = mViewHeight;

        // Example: with fractions 0.5/0.5 and a 1080x608 view, the center is 540,304 and the frame
        // is 324x182.4.
        mClickAreaCenterX = mViewWidth * mClickAreaCenterPercentX;
        mClickAreaCenterY = mViewHeight * mClickAreaCenterPercentY;
        mClickAreaWidth = mViewWidth * mScale;
        mClickAreaHeight = mViewHeight * mScale;

        mClickAreaHalfWidth = mClickAreaWidth / 2f;
        mClickAreaHalfHeight = mClickAreaHeight / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each edge of the frame is clamped to the view bounds before drawing. For example, a
        // center at x=100 with half width 150 gives startX 0 instead of -50, so a frame placed
        // near an edge through setCenter is drawn cut off rather than off-screen.
        super.onDraw(canvas);
        // 绘制点击位置指示效果
        //设置左上角坐标
        float startX = mClickAreaCenterX - mClickAreaHalfWidth < mOptViewX ? mOptViewX : mClickAreaCenterX - mClickAreaHalfWidth;
        float startY = mClickAreaCenterY - mClickAreaHalfHeight < mOptViewY ? mOptViewY : mClickAreaCenterY - mClickAreaHalfHeight;
        //设置右下角坐标
        float endX = mClickAreaCenterX + mClickAreaHalfWidth > mOptViewX + mOptViewWidth ? mOptViewX + mOptViewWidth : mClickAreaCenterX + mClickAreaHalfWidth;
        float endY = mClickAreaCenterY + mClickAreaHalfHeight > mOptViewY + mOptViewHeight ? mOptViewY + mOptViewHeight : mClickAreaCenterY + mClickAreaHalfHeight;

        // Each corner gets two 30-px strokes forming an L-shaped bracket. The last two lines draw
        // a 60-px cross through the center, and that cross is not clamped.
        float cornerLineSize = 30f;
        canvas.drawLine(startX, startY, startX + cornerLineSize, startY, mClickAreaPaint);
        canvas.drawLine(startX, startY, startX, startY + cornerLineSize, mClickAreaPaint);
        canvas.drawLine(endX - cornerLineSize, startY, endX, startY, mClickAreaPaint);
        canvas.drawLine(endX, startY, endX, startY + cornerLineSize, mClickAreaPaint);
        canvas.drawLine(startX, endY, startX + cornerLineSize, endY,mClickAreaPaint);
        canvas.drawLine(startX, endY - cornerLineSize, startX, endY, mClickAreaPaint);
        canvas.drawLine(endX - cornerLineSize, endY, endX, endY,mClickAreaPaint);
        canvas.drawLine(endX, endY - cornerLineSize, endX, endY, mClickAreaPaint);

        //十字架交叉点
        canvas.drawLine(mClickAreaCenterX - cornerLineSize, mClickAreaCenterY, mClickAreaCenterX + cornerLineSize, mClickAreaCenterY, mClickAreaPaint);
        canvas.drawLine(mClickAreaCenterX, mClickAreaCenterY - cornerLineSize, mClickAreaCenterX, mClickAreaCenterY + cornerLineSize, mClickAreaPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN, when the press misses the frame, means the framework
        // delivers no further events of that gesture to this view. A drag therefore only starts
        // from inside the frame.
        LogUtil.d(TAG, "onTouchEvent() called with: event = [" + event + "]");
        boolean handleResult = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:       // 手指触碰屏幕
                // The hit test uses the frame's current half sizes around the pixel center. The
                // center recorded here is the reference that later moves are compared against.
                handleResult = isInClickArea(event.getX(), event.getY());   // 判断触碰位置是否处于变焦区域内
                mIsClickAreaSelected = handleResult;
                if (mIsClickAreaSelected) {     // 记录变焦区域中心坐标
                    mLastClickAreaCenterX = mClickAreaCenterX;
                    mLastClickAreaCenterY = mClickAreaCenterY;
                }
                break;
            case MotionEvent.ACTION_MOVE:       // 手指在屏幕上移动
                if (mIsClickAreaSelected) {     // 移动变焦区域
                    handleResult = true;
                    // The movement is the delta from the previous event, not from the down point.
                    // The last-event fields updated at the end for every action feed this
                    // calculation.
                    float x = mClickAreaCenterX + (event.getX() - mLastEventX);
                    float y = mClickAreaCenterY + (event.getY() - mLastEventY);
                    // 若是单指操作，控制操作区域坐标范围不出操作区域
                    if (mLastEventPointerCount > 1 && event.getPointerCount() == 1) {
                        break;      // 这种情况会导致双指操作变为单指操作移动后出现跳动的现象，故进行屏蔽，不处理单指移动事件
                    }
                    // Each axis is clamped so the whole frame stays inside the view. For example,
                    // with view width 1000 and half width 150, a move to x=100 sets the center to
                    // 150, and a move to x=900 sets it to 850.
                    if (x - mClickAreaHalfWidth < mOptViewX) { // 左边界越界
                        mClickAreaCenterX = mOptViewX + mClickAreaHalfWidth;
                    } else if (x + mClickAreaHalfWidth > mOptViewX + mOptViewWidth) {   // 右边界越界
                        mClickAreaCenterX = mOptViewX + mOptViewWidth - mClickAreaHalfWidth;
                    } else {
                        mClickAreaCenterX = x;
                    }
                    if (y - mClickAreaHalfHeight < mOptViewY) {     // 上边界越界
                        mClickAreaCenterY = mOptViewY + mClickAreaHalfHeight;
                    } else if (y + mClickAreaHalfHeight > mOptViewY + mOptViewHeight) {     // 下边界越界
                        mClickAreaCenterY = mOptViewY + mOptViewHeight - mClickAreaHalfHeight;
                    } else {
                        mClickAreaCenterY = y;
                    }
                    // 判断变焦区域坐标是否有改变
                    if (mClickAreaCenterX != mLastClickAreaCenterX || mClickAreaCenterY != mLastClickAreaCenterY) {
                        invalidate();       // 触发重绘
                        if (mEventListener != null) {
                            // The fractions are the center offset divided by the view size. For
                            // example, a center at 540 in a 1080-wide view gives 0.5.
                            mEventListener.onCenterChange(
                                    (mClickAreaCenterX - mOptViewX) / mOptViewWidth,
                                    (mClickAreaCenterY - mOptViewY) / mOptViewHeight);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:     // 抬起手指
                // ACTION_UP only clears the selection. ACTION_CANCEL and other actions fall
                // through with false and leave the selection as it is.
                if (mIsClickAreaSelected) {
                    mIsClickAreaSelected = false;
                    handleResult = true;
                }
                break;
        }
        // These are recorded for every action, including the down event, so the first move
        // measures its delta from the press point.
        mLastEventX = event.getX();
        mLastEventY = event.getY();
        mLastEventPointerCount = event.getPointerCount();
        return handleResult;
    }

    private boolean isInClickArea(float x, float y) {
        // The point must lie inside the view and within the frame's half width and half height of
        // the center, with edges inclusive.
        return x >= mOptViewX &&
                x <= mOptViewX + mOptViewWidth &&
                y >= mOptViewY &&
                y <= mOptViewY + mOptViewHeight &&
                Math.abs(x - mClickAreaCenterX) <= mClickAreaHalfWidth &&
                Math.abs(y - mClickAreaCenterY) <= mClickAreaHalfHeight;
    }

    /**
     * @param percentX [0.0, 1.0]
     * @param percentY [0.0, 1.0]
     */
    public void setCenter(float percentX, float percentY) {
        LogUtil.d(TAG, "setCenter() called with: percentX = [" + percentX + "], percentY = [" + percentY + "]");
        // The fractions are always stored, so onSizeChanged applies them later if the view has no
        // size yet. With a size, the pixel center is recomputed and redrawn at once. The frame
        // size is unchanged and the listener is not called.
        mClickAreaCenterPercentX = percentX;
        mClickAreaCenterPercentY = percentY;
        if (mOptViewWidth != 0 && mOptViewHeight != 0) {
            mClickAreaCenterX = mOptViewWidth * mClickAreaCenterPercentX;
            mClickAreaCenterY = mOptViewHeight * mClickAreaCenterPercentY;
            invalidate();
        }
    }

    public float getCenterPercentX(){
        // This is the inverse of the fraction-to-pixel mapping. Before the first onSizeChanged,
        // both the center and the width are 0, so the result is NaN; the same applies to
        // getCenterPercentY.
        float Percent = (mClickAreaCenterX - mOptViewX) / mOptViewWidth;
        return Percent;
    }

    public float getCenterPercentY(){
        float Percent = (mClickAreaCenterY - mOptViewY) / mOptViewHeight;
        return Percent;
    }

    /**
     * Passing null turns off the center-change callbacks, since the move handler checks for null
     * before calling.
     */
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public interface EventListener {
        /**
         * @param percentX [0.0, 1.0]
         * @param percentY [0.0, 1.0]
         */
        void onCenterChange(float percentX, float percentY);
    }
}
