package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.MathUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * 横屏用的半圆轮盘倍数选择控件：与 {@link ZoomRouletteView} 相同的轮盘，靠在控件右边缘、竖向展开，
 * 上下拖动改变倍数。内部按“竖屏轮盘”的坐标计算（宽取控件高度，高取控件宽度），绘制与触摸时做 90° 变换。
 */
public class ZoomRouletteLandscapeView extends View {
    private static final String TAG = "ZoomRouletteLandscapeView";

    public ZoomRouletteLandscapeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomRouletteLandscapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomRouletteLandscapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(ZoomRouletteView.EventListener listener) {
        this.mEventListener = listener;
    }

    public void setInitInfo(float minMultiple, float maxMultiple, float multiplePrecision,
                            float[] externMultiple) {
        LogUtil.d(TAG, "setInitInfo() called with: " + "minMultiple = [" + minMultiple +
                "], maxMultiple = [" + maxMultiple + "], multiplePrecision = [" +
                multiplePrecision + "], externMultiple = [" + Arrays.toString(externMultiple) + "]");
        this.mMinMultiple = minMultiple;
        this.mMaxMultiple = maxMultiple;
        this.mMultiplePrecision = multiplePrecision;
        this.mExternMultiple = externMultiple;
        int length = externMultiple == null ? 0 : externMultiple.length;
        // The array is [min, extern values..., max]. With null extern it is just [min, max].
        mMultiple = new float[length + 2];
        mMultiple[0] = minMultiple;
        if (externMultiple != null) {
            for (int i = 0; i < externMultiple.length; i++) {
                mMultiple[i + 1] = externMultiple[i];
            }
        }
        mMultiple[mMultiple.length - 1] = maxMultiple;
    }

    public void setCurrentMultiple(float currentMultiple, boolean isMustInvalidate) {
        LogUtil.d(TAG, "setCurrentMultiple() called with: " + "currentMultiple = [" +
                currentMultiple + "]");
        // While the user is dragging, values pushed from outside are ignored so they don't fight
        // the finger.
        if (mIsClickCanDragArea) {
            return;
        }
        this.mCurrentMultiple = currentMultiple;
        if (isMustInvalidate) {
            invalidate();
        }
    }

    private void init(Context context) {
        mBgColor = context.getResources().getColor(R.color.color_b5b5b5_2);
        mShortLineColor = context.getResources().getColor(R.color.color_33ffffff);
        mNormalColor = context.getResources().getColor(R.color.color_invariant_ffffff);
        mSelectedColor = context.getResources().getColor(R.color.color_invariant_FDDA4E);
        mZoomTextSize = DimenUtil.sp2pxInt(context, 13);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置抗锯齿
        mPaint.setStrokeWidth(5);// 设置线宽
        mPaint.setFakeBoldText(true);
        mPaint.setTextSize(mZoomTextSize);// 设置字体大小
        mPath = new Path();
        if (isInEditMode()) {
            return;
        }
        try {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
        }
    }

    /**
     * 在这里测量视图大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 竖屏轮盘坐标：弦长取控件高度，轮盘高度方向取控件宽度
        mViewWidth = MeasureSpec.getSize(heightMeasureSpec);
        mViewHeight = MeasureSpec.getSize(widthMeasureSpec);
        LogUtil.d(TAG, "onMeasure: w=" + mViewWidth + ", h=" + mViewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 竖屏坐标 (px, py) 画到 (py, 控件高 - px)：轮盘底边落在控件右边缘
        canvas.save();
        canvas.translate(0, mViewWidth);
        canvas.rotate(-90);
        int cx = mViewWidth / 2;
        // mHeight is the visible height of the dial: a third of the width, capped by the view
        // height.
        mHeight = Math.min(mViewWidth / 3, mViewHeight);
        // Radius of the circle whose chord spans the full width and rises mHeight above it. For
        // width 600 and height 200: cx 300, (90000 + 40000) / 400 = 325.
        mRadius = (int) ((Math.pow(cx, 2) + Math.pow(mHeight, 2)) / (mHeight * 2));
        canvas.save();
        mPaint.setColor(mBgColor);
        // Shifts the origin so the top of the circle sits mHeight above the bottom edge. The
        // circle's centre is then at (cx, mRadius), and everything below the view is clipped.
        canvas.translate(0, mViewHeight - mHeight);
        canvas.drawArc(cx - mRadius, 0, cx + mRadius, mRadius * 2, 180, 180, true, mPaint);

        // Each precision step turns the dial by mMinDegree degrees, so the current value always
        // sits at angle 0, under the pointer. With min 1, current 2.0, precision 0.1 and 1 degree
        // per step, the offset is 10 degrees.
        float offset = mMinDegree * ((mCurrentMultiple - mMinMultiple) / mMultiplePrecision);
        // Tick count from min to max inclusive. For min 1, max 10 and precision 0.1 this is 100 +
        // 1 - 10 = 91.
        int totalNum = ((int) (mMaxMultiple / mMultiplePrecision)) + 1 -
                ((int) (mMinMultiple * (int) (1 / mMultiplePrecision)));
        // Only every second step gets a tick. A value on an odd step is never highlighted.
        for (int i = 0; i < totalNum; i += 2) {
            float angle = -offset + mMinDegree * i;
            // Ticks turned past 90 degrees would lie below the centre, outside the visible cap.
            if (angle < -90 || angle > 90) {
                continue;
            }
            // Values passed to setInitInfo, including min and max, get a long line and a label.
            // All other values get a short line.
            if (isContainZoom(mMinMultiple + mMultiplePrecision * i)) {//长线
                canvas.save();
                if (Math.abs((mMinMultiple + mMultiplePrecision * i) - mCurrentMultiple) <= 0.000001) {
                    mPaint.setColor(mSelectedColor);
                } else {
                    mPaint.setColor(mNormalColor);
                }
                canvas.rotate(angle, cx, mRadius);
                canvas.drawLine(cx, 3, cx, 3 + (LONG_LINE_LENGTH), mPaint);

                // The label shows only the integer part, so 2.5 is drawn as "2".
                String text = String.valueOf((int) (mMinMultiple + mMultiplePrecision * i));
                float textWidth = mPaint.measureText(text);
                float textCenterY = mZoomTextSize / 2f + (LONG_LINE_LENGTH + 12);
                // 文字转回正向，横屏下可正常阅读
                canvas.rotate(90, cx, textCenterY);
                canvas.drawText(text, cx - textWidth / 2, textCenterY + mZoomTextSize / 2f, mPaint);
                canvas.restore();
            } else {
                canvas.save();
                if (Math.abs((mMinMultiple + mMultiplePrecision * i) - (mCurrentMultiple)) <= 0.000001) {
                    mPaint.setColor(mSelectedColor);
                } else {
                    mPaint.setColor(mShortLineColor);
                }
                canvas.rotate(angle, cx, mRadius);
                canvas.drawLine(cx, 3, cx, 3 + SHORT_LINE_LENGTH, mPaint);
                canvas.restore();
            }
        }
        mPaint.setColor(mSelectedColor);
        mPath.reset();
        // Fixed triangle below the labels, pointing up at the value at angle 0. It does not
        // rotate.
        mPath.moveTo(cx, mZoomTextSize + (LONG_LINE_LENGTH + 12 + 10));
        mPath.lineTo(cx + 12, mZoomTextSize + (LONG_LINE_LENGTH + 12 + 10 + 33));
        mPath.lineTo(cx - 12, mZoomTextSize + (LONG_LINE_LENGTH + 12 + 10 + 33));
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        canvas.restore();
    }

    private float mLastMoveMultiple;

    @Override
    public boolean onTouchEvent(MotionEvent landscapeEvent) {
        // 触点换到竖屏坐标：px = 控件高 - y，py = x
        MotionEvent event = MotionEvent.obtain(landscapeEvent);
        event.setLocation(mViewWidth - landscapeEvent.getY(), landscapeEvent.getX());
        try {
            return handleTouch(event);
        } finally {
            event.recycle();
        }
    }

    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!isClickCanDragArea(event.getX(), event.getY())) {
                    mDownTime = System.currentTimeMillis();
                    break;
                }
                mIsClickCanDragArea = true;
                mDownMultiple = mCurrentMultiple;
                mDownEventX = event.getX();
                mDownEventY = event.getY();
                if (mEventListener != null) {
                    mEventListener.onTouchDown();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mIsClickCanDragArea) {
                    if (mEventListener != null) {
                        // IDLE is reported only if the value differs from the one at touch down.
                        if (Math.abs(mCurrentMultiple - mDownMultiple) > 0.000001) {
                            LogUtil.d(TAG, "onTouchEvent: onMultipleChange->" + mCurrentMultiple);
                            mEventListener.onMultipleChange(ZoomRouletteView.EventListener.SCROLL_STATE_IDLE, mCurrentMultiple);
                        }
                        mEventListener.onTouchUp();
                    }
                } else {
                    // A press outside the dial that lifts within 200 ms counts as a click outside.
                    if (System.currentTimeMillis() - mDownTime <= 200) {
                        if (mEventListener != null) {
                            mEventListener.onClickOutside();
                        }
                    }
                }
                mIsClickCanDragArea = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!mIsClickCanDragArea) {
                    break;
                }
                float moveX = event.getX() - mDownEventX;
                // Dragging left raises the multiple and dragging right lowers it. Each direction
                // clamps only its own bound.
                if (moveX < 0) {
                    // The drag is measured from the down point, not from the last move. The value
                    // is always the down value plus or minus whole steps. Here asin(|dx| / width)
                    // gives the angle: on a 600 px view, a 300 px drag is asin(0.5) = 30 degrees,
                    // which is 30 steps, or 3.0 at precision 0.1.
                    double num = Math.asin(-moveX / 2f / (mViewWidth / 2f));
                    int scrollValue = (int) (Math.toDegrees(num) / mMinDegree);
                    mCurrentMultiple = getScale(
                            MathUtil.addFloat(mDownMultiple, mMultiplePrecision * scrollValue));
                    if (mCurrentMultiple > mMaxMultiple) {
                        mCurrentMultiple = mMaxMultiple;
                    }
                } else if (moveX > 0) {
                    double num = Math.asin(moveX / 2f / (mViewWidth / 2f));
                    int scrollValue = (int) (Math.toDegrees(num) / mMinDegree);
                    mCurrentMultiple = getScale(
                            MathUtil.subtractFloat(mDownMultiple, mMultiplePrecision * scrollValue));
                    if (mCurrentMultiple < mMinMultiple) {
                        mCurrentMultiple = mMinMultiple;
                    }
                }
                // Redraw, vibration and the DRAGGING callback fire only when the value actually
                // changed since the last move.
                if (Math.abs(mCurrentMultiple - mLastMoveMultiple) > 0.000001) {
                    invalidate();
                    // Vibrates once whenever the dragged value lands on a whole number.
                    if (Math.abs(mCurrentMultiple - (int) mCurrentMultiple) <= 0.000001) {//每一个整数震动
                        if (mVibrator != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mVibrator.vibrate(VibrationEffect.createOneShot(50,
                                        VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                mVibrator.vibrate(50);
                            }
                        }
                    }
                    if (mEventListener != null) {
                        mEventListener.onMultipleChange(ZoomRouletteView.EventListener.SCROLL_STATE_DRAGGING,
                                mCurrentMultiple);
                    }
                }
                mLastMoveMultiple = mCurrentMultiple;
                break;
            }
            default:
                break;
        }
        return true;
    }

    private boolean isContainZoom(float aZoom) {
        if (mMultiple != null && mMultiple.length > 0) {
            for (float o : mMultiple) {
                // Float values are compared with a 1e-6 tolerance, not ==.
                if (Math.abs(aZoom - o) <= 0.000001) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isClickCanDragArea(float x, float y) {
        LogUtil.d(TAG, "isClickCanDragArea() called with: " + "x = [" + x + "], y = [" + y + "]");
        // True when the point lies inside the dial circle, whose centre is mRadius below the top
        // of the visible cap. It relies on mRadius and mHeight set by the last onDraw.
        return Math.pow(mViewWidth / 2f - x, 2) + Math.pow(mViewHeight - y + mRadius - mHeight,
                2) <= Math.pow(mRadius, 2);
    }

    private static float getScale(float f) {
        // Going through String.valueOf keeps the decimal digits as printed. DOWN then truncates to
        // one decimal, so 2.39 becomes 2.3 and any precision finer than 0.1 is lost.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(f));
        return bigDecimal.setScale(1, RoundingMode.DOWN).floatValue();
    }

    private Paint mPaint;
    private Path mPath;
    private ZoomRouletteView.EventListener mEventListener;
    private Vibrator mVibrator;
    private final int SHORT_LINE_LENGTH = 33;
    private final int LONG_LINE_LENGTH = 48;
    private int mZoomTextSize = 36;
    private int mViewWidth;
    private int mViewHeight;
    private int mBgColor;
    private int mShortLineColor;
    private int mNormalColor;
    private int mSelectedColor;
    private int mRadius;
    private int mHeight;
    private float mMinMultiple = 1;
    private float[] mExternMultiple = null;
    private float mMaxMultiple = 10f;
    private float[] mMultiple = null;
    private float mMultiplePrecision = 0.1f;
    private float mCurrentMultiple = 1;
    private float mMinDegree = 1;
    private boolean mIsClickCanDragArea = false;
    private float mDownEventX = 0;
    private float mDownEventY = 0;
    private float mDownMultiple;
    private long mDownTime = 0;
}
