/*
 * Draws a 24-hour dial on which two draggable handles mark a start and an end time, with a ring
 * arc between them and the duration shown in the centre. Times are held in dial units (3600 per
 * full turn), converted to clockwise radians from the top, drawn in onDraw and changed by touch
 * drags in onTouchEvent. onMeasure must run before drawing or hit-testing, because it sets the
 * centre and radii that every drawing and touch step reads. Each draw converts the units of the
 * last-touched handle back into hour and minute fields and reports them to the listener. When
 * allowed, a minute mode maps one hour onto the whole dial.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Custom view holding the time state, geometry, paints and touch state; all of it is read and
 * written on the view's drawing and touch callbacks.
 */
public class CircleTimerView extends View {
    private static final String TAG = "CircleTimerView";

    private static final int DEFAULT_ICON_COLOR = 0xFF71A1FF;
    private static final int DEFAULT_ICON_ERROR_COLOR = 0xFFFC7C71;

    // 起始时间
    private int mStartHour = 0;     // 小时 范围（0~23）
    private int mStartMinute = 0;   // 分钟 范围（0~59）
    // 结束时间
    private int mEndHour = 0;
    private int mEndMinute = 0;

    /**
     * Dial centre, set in onMeasure to half the measured width and height.
     */
    private float mCx;
    private float mCy;

    private float mBigCircleRadius; // 大圈的半径
    private float mSmallCircleRadius; // 小圈的半径
    /**
     * Radius of the ring's centre line; handle centres sit on this circle.
     */
    private float mCircleLineRadius; // 包含时间进度的环的半径
    /**
     * Equals the handle icon's diameter plus 4dp on each side (set in initialize), so the handles
     * fit inside the ring.
     */
    private float mCircleLineStrokeWidth; // 包含时间进度的环的粗
    private float mCircleLineIconRadius; // 按钮的半径
    private float mGapBetweenIconAndBitmap; // 按钮图片与图片距离按钮外轮廓的间隔
    private float mCircleLinePointRadius; // 游标内点半径

    private float mGapBetweenBigCircleAndCircleLine; // 大圈与含时间进度环的间距
    private float mGapBetweenSmallCircleAndLine; // 小圈与刻度线的间距
    private float mLineWidth; // 刻度线宽度
    private float mLongLineHeight; // 刻度长线高度
    private float mShortLineHeight; // 刻度短线高度
    private float mLineTextSize; // 刻度数字的字体大小
    private float mGapBetweenLineAndText; // 刻度线与刻度数字的间距

    private float mTimerHourTextSize; // 当前时长的小时数据的字体大小
    private float mTimerMinuteTextSize; // 当前时长的分钟数据的字体大小

    private int mBigCircleBgColor;
    private int mSmallCircleBgColor;
    private int mCircleLineColor;
    private int mCircleLineColorError;
    private int mCircleLineIconColor;
    private int mCircleLineIconColorError;
    private int mCircleLinePointColor;
    private int mLineColor;
    private int mLongLineTextColor;
    private int mShortLineTextColor;
    private int mTimerHourTextColor;
    private int mTimerMinuteTextColor;


    private Paint mBigCircleBgPaint;
    private Paint mSmallCircleBgPaint;
    private Paint mCircleLinePaint;
    private Paint mCircleLineExtremePointPaint;
    private Paint mCircleLineIconPaint;
    private Paint mCircleLinePointPaint;
    private Paint mLinePaint;
    private Paint mLineTextPaint;
    private Paint mTimerHourPaint;
    private Paint mTimerMinutePaint;
    private Paint mBitmapPaint;

    /**
     * Shared scratch rectangle: drawCircle sets it for the arc and the clock bitmap, and
     * drawHourLine reuses it for the moon and sun icons.
     */
    private RectF mRectF;

    private Bitmap mBitmapTime;
    private Bitmap mBitmapMoon;
    private Bitmap mBitmapSun;

    // 一圈为 3600
    private int mCurrentTimeStart;
    /**
     * In hour mode one hour is 150 units and one minute is 2.5 units; in minute mode one minute is
     * 60 units.
     */
    private int mCurrentTimeEnd;

    /**
     * Radians measured clockwise from the top of the dial, equal to time units * PI / 1800, so
     * 3600 units is one full turn.
     */
    private float mCurrentRadianStart;
    private float mCurrentRadianEnd;

    /**
     * True when the start handle was the last one grabbed and false for the end handle. It stays
     * set after the finger lifts and decides which side drawText updates and which side
     * refreshTime pins.
     */
    private boolean mIsInCircleButton;
    /**
     * True only while the start handle is being dragged, from ACTION_DOWN until ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean mIsInCircleButtonStart;
    private boolean mIsInCircleButtonEnd;
    /**
     * Touch angle from the previous touch event, used to turn each move into a small angle step.
     */
    private float mPreRadian;
    private OnTimeChangedListener mListener;
    private boolean mIsError = false;
    private boolean mIsMinuteMode = false;
    /**
     * Gates the centre tap toggle and the automatic switch to minute mode on ACTION_UP.
     */
    private boolean mIsCanSwitchMinuteMode = false;
    private GestureDetectorCompat mDetector;

    public CircleTimerView(Context context) {
        this(context, null);
    }

    public CircleTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Set by refreshTime. When false, ACTION_DOWN ignores that handle; in minute mode across two
     * hours one handle is pinned at the top and disabled this way.
     */
    private boolean isButtonEnabledEnd = true;
    private boolean isButtonEnabledStart = true;

    private void initialize() {
        LogUtil.d(TAG, "initialize");
        mGapBetweenBigCircleAndCircleLine = dp2px(6);
        mCircleLineIconRadius = dp2px(12);
        mCircleLinePointRadius = dp2px(5) / 2.0f;
        mGapBetweenIconAndBitmap = dp2px(3);
        // Example: with a 12dp icon radius the stroke is 4dp * 2 + 12dp * 2 = 32dp wide, so a
        // handle's touch radius (half the stroke) is 16dp.
        mCircleLineStrokeWidth = dp2px(4) * 2 + mCircleLineIconRadius * 2;
        mGapBetweenSmallCircleAndLine = dp2px(6);
        mLineWidth = dp2px(1);
        mLongLineHeight = dp2px(6);
        mShortLineHeight = dp2px(2);
        mLineTextSize = sp2px(15);
        mGapBetweenLineAndText = sp2px(5);
        mTimerHourTextSize = sp2px(36);
        mTimerMinuteTextSize = sp2px(16);


        mBigCircleBgColor = getResources().getColor(R.color.color_f7f7f7_3);
        mSmallCircleBgColor = getResources().getColor(R.color.color_ffffff_2);
        mCircleLineColor = getResources().getColor(R.color.ColorBlue);
        mCircleLineColorError = getResources().getColor(R.color.color_FF5F52);
        mCircleLineIconColor = DEFAULT_ICON_COLOR;
        mCircleLineIconColorError = DEFAULT_ICON_ERROR_COLOR;
        mCircleLinePointColor = getResources().getColor(R.color.color_invariant_ffffff);
        mLineColor = getResources().getColor(R.color.color_invariant_D0D0D5);
        mLongLineTextColor = getResources().getColor(R.color.ColorGrayBlack);
        mShortLineTextColor = getResources().getColor(R.color.color_invariant_999999);
        mTimerHourTextColor = getResources().getColor(R.color.ColorGrayBlack);
        mTimerMinuteTextColor = getResources().getColor(R.color.ColorGrayHeavier);

        mBigCircleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBigCircleBgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mBigCircleBgPaint.setColor(mBigCircleBgColor);
        mBigCircleBgPaint.setStyle(Paint.Style.FILL);
        mSmallCircleBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSmallCircleBgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mSmallCircleBgPaint.setColor(mSmallCircleBgColor);
        mSmallCircleBgPaint.setStyle(Paint.Style.FILL);
        mCircleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCircleLinePaint.setColor(mCircleLineColor);
        mCircleLinePaint.setStrokeWidth(mCircleLineStrokeWidth);
        mCircleLinePaint.setStyle(Paint.Style.STROKE);
        mCircleLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mCircleLineExtremePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleLineExtremePointPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCircleLineExtremePointPaint.setColor(mCircleLineColor);
        mCircleLineExtremePointPaint.setStyle(Paint.Style.FILL);
        mCircleLineIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleLineIconPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCircleLineIconPaint.setColor(mCircleLineIconColor);
        mCircleLineIconPaint.setStyle(Paint.Style.FILL);
        mCircleLinePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleLinePointPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCircleLinePointPaint.setColor(mCircleLinePointColor);
        mCircleLinePointPaint.setStyle(Paint.Style.FILL);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(mLineWidth);
        mLineTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLineTextPaint.setColor(mShortLineTextColor);
        mLineTextPaint.setTextSize(mLineTextSize);
        mLineTextPaint.setTextAlign(Paint.Align.CENTER);
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimerHourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimerHourPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mTimerHourPaint.setColor(mTimerHourTextColor);
        mTimerHourPaint.setTextSize(mTimerHourTextSize);
        mTimerHourPaint.setFakeBoldText(true);
        mTimerHourPaint.setTextAlign(Paint.Align.CENTER);
        mTimerMinutePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimerMinutePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mTimerMinutePaint.setColor(mTimerMinuteTextColor);
        mTimerMinutePaint.setTextSize(mTimerMinuteTextSize);
        mTimerMinutePaint.setTextAlign(Paint.Align.CENTER);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decoded once here and drawn each frame: the clock icon goes on the end handle, and the
        // moon and sun go beside the 0 and 12 labels.
        mBitmapTime = BitmapFactory.decodeResource(getResources(), R.drawable.control_icon_clock_endtime, opt);
        mBitmapMoon = BitmapFactory.decodeResource(getResources(), R.drawable.control_icon_night, opt);
        mBitmapSun = BitmapFactory.decodeResource(getResources(), R.drawable.control_icon_day, opt);
        // Only single taps are handled; every other callback returns false and leaves the event to
        // the manual handling in onTouchEvent.
        mDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            // 重写单击事件
            public boolean onSingleTapUp(MotionEvent e) {
                // The hit area is a square of side mTimerHourTextSize centred on the dial. A tap
                // there is consumed even when switching is off, so onTouchEvent then skips its own
                // handling of that event.
                if (e.getY() > mCy - mTimerHourTextSize / 2 && e.getY() < mCy + mTimerHourTextSize / 2) {
                    if (e.getX() > mCx - mTimerHourTextSize / 2 && e.getX() < mCx + mTimerHourTextSize / 2) {
                        if (mIsCanSwitchMinuteMode) {
                            mIsMinuteMode = !mIsMinuteMode;
                            refreshTime();
                        }
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        mRectF = new RectF();
    }

    /**
     * 设置显示的时间
     *
     * @param hourStart  小时 0~23
     * @param minuteStart 分钟 0~59
     * @param hourEnd  小时 0~23
     * @param minuteEnd 分钟 0~59
     */
    public void setTime(int hourStart, int minuteStart, int hourEnd, int minuteEnd) {
        // The fields are stored as given without range checks. refreshTime derives the handle
        // positions from them.
        mStartHour = hourStart;
        mStartMinute = minuteStart;
        mEndHour = hourEnd;
        mEndMinute = minuteEnd;
        // A new time always returns to hour mode when switching is allowed, so the handles show
        // the full 24-hour span.
        if (mIsCanSwitchMinuteMode) {
            mIsMinuteMode = false;
        }
        refreshTime();
    }

    /**
     * Turns the hour and minute fields into dial units and radians for the current mode, then asks
     * for a redraw.
     */
    private void refreshTime() {
        if (mIsMinuteMode) {
            // In minute mode the dial spans a single hour. If both times fall in the same hour,
            // both handles show their minutes.
            if (mStartHour == mEndHour) {
                mCurrentTimeStart = mStartMinute * 60;
                mCurrentTimeEnd = mEndMinute * 60;
                isButtonEnabledStart = true;
                isButtonEnabledEnd = true;
            } else if (mIsInCircleButton) {
                mCurrentTimeEnd = 0;
                mCurrentTimeStart = mStartMinute * 60;
                isButtonEnabledStart = true;
                isButtonEnabledEnd = false;
            } else {
                mCurrentTimeStart = 0;
                mCurrentTimeEnd = mEndMinute * 60;
                isButtonEnabledStart = false;
                isButtonEnabledEnd = true;
            }
        } else {
            // Example: 22:30 gives 22 * 150 + 30 * 2.5 = 3375 units, which is 3375 * PI / 1800
            // radians, or 337.5 degrees.
            mCurrentTimeStart = (int) Math.round(mStartHour * 150 + mStartMinute * 2.5);
            mCurrentTimeEnd = (int) Math.round(mEndHour * 150 + mEndMinute * 2.5);
            isButtonEnabledStart = true;
            isButtonEnabledEnd = true;
        }
        mCurrentRadianStart = (float) (mCurrentTimeStart * Math.PI / 1800);
        mCurrentRadianEnd = (float) (mCurrentTimeEnd * Math.PI / 1800);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order matters: background circles and handles first, then ticks, then the centre
        // text. drawText also updates the time fields and calls the listener.
        drawCircle(canvas);
        if (mIsMinuteMode) {
            drawMinuteLine(canvas);
        } else {
            drawHourLine(canvas);
        }
        drawText(canvas);
        super.onDraw(canvas);
    }

    private void drawCircle(Canvas canvas) {
        canvas.drawCircle(mCx, mCy, mBigCircleRadius, mBigCircleBgPaint);
        canvas.drawCircle(mCx, mCy, mSmallCircleRadius, mSmallCircleBgPaint);

        // 画圆弧
        canvas.save();
        // Canvas arcs start at 3 o'clock. Rotating by -90 degrees lets the arc use the same
        // 0-at-top angles as the handles.
        canvas.rotate(-90, mCx, mCy);
        mRectF.set(mCx - mCircleLineRadius, mCy - mCircleLineRadius, mCx + mCircleLineRadius, mCy + mCircleLineRadius);
        float currentArc = 0;
        // If the start angle is past the end angle, the range crosses midnight and the sweep wraps
        // through 360. Example: start 22:00 (330 degrees) and end 06:00 (90 degrees) give 360 + 90
        // - 330 = 120 degrees, eight hours at 15 degrees per hour.
        if (mCurrentRadianStart > mCurrentRadianEnd) {
            currentArc = (float) Math.toDegrees(2 * Math.PI) + (float) Math.toDegrees(mCurrentRadianEnd) - (float) Math.toDegrees(
                    mCurrentRadianStart);
        } else {
            currentArc = (float) Math.toDegrees(mCurrentRadianEnd) - (float) Math.toDegrees(
                    mCurrentRadianStart);
        }
        canvas.drawArc(mRectF, (float) Math.toDegrees(mCurrentRadianStart), currentArc, false, mCircleLinePaint);
        canvas.restore();

        // 画圆弧末端点
        canvas.save();
        // Each handle is drawn by rotating the canvas to its angle and drawing at the top of the
        // ring, (mCx, mCy - mCircleLineRadius). Every rotation is wrapped in save/restore so later
        // steps start unrotated.
        canvas.rotate((float) Math.toDegrees(mCurrentRadianEnd), mCx, mCy);
        canvas.drawCircle(mCx, mCy - mCircleLineRadius, mCircleLineStrokeWidth / 2.0f, mCircleLineExtremePointPaint);
        canvas.restore();
        canvas.save();
        canvas.rotate((float) Math.toDegrees(mCurrentRadianStart), mCx, mCy);
        canvas.drawCircle(mCx, mCy - mCircleLineRadius, mCircleLineStrokeWidth / 2.0f, mCircleLineExtremePointPaint);
        canvas.restore();

        // 画开始时间按钮
        canvas.save();
        canvas.rotate((float) Math.toDegrees(mCurrentRadianStart), mCx, mCy);
        canvas.drawCircle(mCx, mCy - mCircleLineRadius, mCircleLineIconRadius, mCircleLineIconPaint);
        canvas.drawCircle(mCx, mCy - mCircleLineRadius, mCircleLinePointRadius, mCircleLinePointPaint);
        canvas.restore();

        // 画结束时间按钮
        canvas.save();
        canvas.rotate((float) Math.toDegrees(mCurrentRadianEnd), mCx, mCy);
        canvas.drawCircle(mCx, mCy - mCircleLineRadius, mCircleLineIconRadius, mCircleLineIconPaint);
        // The clock bitmap fills the icon's bounding square, inset by mGapBetweenIconAndBitmap on
        // every side.
        mRectF.set(mCx - mCircleLineIconRadius + mGapBetweenIconAndBitmap, mCy - mCircleLineRadius - mCircleLineIconRadius + mGapBetweenIconAndBitmap, mCx + mCircleLineIconRadius - mGapBetweenIconAndBitmap, mCy - mCircleLineRadius + mCircleLineIconRadius - mGapBetweenIconAndBitmap);
        canvas.drawBitmap(mBitmapTime, null, mRectF, mBitmapPaint);
        canvas.restore();
    }

    /**
     * Draws 96 ticks, one per quarter hour at 3.75 degrees each. Long ticks mark each hour, labels
     * go on every second hour, and the labels 0, 6, 12 and 18 are bold and darker.
     */
    private void drawHourLine(Canvas canvas) {
        canvas.save();
        canvas.translate(mCx, mCy);
        final int lineNumbers = 24 * 4;
        final float unitDegrees = 360f / lineNumbers;
        final float lineEndY = mSmallCircleRadius - mGapBetweenSmallCircleAndLine;
        for (int i = 0; i < lineNumbers; i++) {
            canvas.save();
            // The extra 180 degrees points the local +y axis up, so tick 0 lands at the top and
            // ticks advance clockwise. Ticks run from lineStartY out to lineEndY, just inside the
            // small circle.
            canvas.rotate(180 + unitDegrees * i);
            float lineStartY = lineEndY - mShortLineHeight;
            if (i % 4 == 0) {
                lineStartY = lineEndY - mLongLineHeight;
            }
            if (i % 8 == 0) {
                float textHeight = lineStartY - mLineTextSize;
                canvas.save();
                canvas.translate(0, textHeight);
                // Moves inward past the tick by one text size, then undoes the tick's rotation
                // (180 + a and 180 - a make 360) so the label stands upright.
                canvas.rotate(180 - unitDegrees * i);
                if (i % (4 * 6) == 0) {
                    mLineTextPaint.setFakeBoldText(true);
                    mLineTextPaint.setColor(mLongLineTextColor);
                } else {
                    mLineTextPaint.setFakeBoldText(false);
                    mLineTextPaint.setColor(mShortLineTextColor);
                }
                if (i == 0) {
                    canvas.save();
                    // With the label upright, positive y points down the screen. The moon under
                    // "0" is therefore drawn 40px toward the centre, and the sun at "12" is drawn
                    // 40px above its label, which is also toward the centre. These offsets are raw
                    // pixels, not dp.
                    mRectF.set(-mBitmapMoon.getWidth() / 2.0f, 40, mBitmapMoon.getWidth() / 2.0f, 40 + mBitmapMoon.getHeight());
                    canvas.drawBitmap(mBitmapMoon, null, mRectF, mBitmapPaint);
                    canvas.restore();
                }
                if (i == 4 * 12) {
                    canvas.save();
                    mRectF.set(-mBitmapSun.getWidth() / 2.0f, -40 - mBitmapSun.getHeight(), mBitmapSun.getWidth() / 2.0f, -40);
                    canvas.drawBitmap(mBitmapSun, null, mRectF, mBitmapPaint);
                    canvas.restore();
                }
                // i / 4 turns the tick index into the hour, for example tick 32 gives label 8.
                canvas.drawText(String.valueOf(i / 4), 0, mGapBetweenLineAndText, mLineTextPaint);
                canvas.restore();
            }
            canvas.drawLine(0, lineStartY, 0, lineEndY, mLinePaint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Draws the minute-mode dial the same way as drawHourLine: 60 ticks at 6 degrees each, a long
     * tick and label every 5 minutes, and bold darker labels at 0, 15, 30 and 45.
     */
    private void drawMinuteLine(Canvas canvas) {
        canvas.save();
        canvas.translate(mCx, mCy);
        final int lineNumbers = 60;
        final float unitDegrees = 360f / lineNumbers;
        final float lineEndY = mSmallCircleRadius - mGapBetweenSmallCircleAndLine;
        for (int i = 0; i < lineNumbers; i++) {
            canvas.save();
            canvas.rotate(180 + unitDegrees * i);
            float lineStartY;
            if (i % 5 == 0) {
                lineStartY = lineEndY - mLongLineHeight;
                float textHeight = lineStartY - mLineTextSize;
                canvas.save();
                canvas.translate(0, textHeight);
                canvas.rotate(180 - unitDegrees * i);
                if (i % (5 * 3) == 0) {
                    mLineTextPaint.setFakeBoldText(true);
                    mLineTextPaint.setColor(mLongLineTextColor);
                } else {
                    mLineTextPaint.setFakeBoldText(false);
                    mLineTextPaint.setColor(mShortLineTextColor);
                }
                canvas.drawText(String.valueOf(i), 0, mGapBetweenLineAndText, mLineTextPaint);
                canvas.restore();
            } else {
                lineStartY = lineEndY - mShortLineHeight;
            }
            canvas.drawLine(0, lineStartY, 0, lineEndY, mLinePaint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Besides drawing, this method writes the hour and minute fields for the last-touched side
     * from the current dial units and calls the listener with them. The listener is therefore
     * called on every redraw, including redraws during a drag. In minute mode the hour fields are
     * kept.
     */
    private void drawText(Canvas canvas) {
        canvas.save();
        if (mIsInCircleButton) {
            if (!mIsMinuteMode) {
                mStartHour = getHour(mCurrentTimeStart);
            }
            mStartMinute = getMinute(mCurrentTimeStart);
            if (mListener != null) {
                mListener.start(mStartHour, mStartMinute);
            }
        } else {
            if (!mIsMinuteMode) {
                mEndHour = getHour(mCurrentTimeEnd);
            }
            mEndMinute = getMinute(mCurrentTimeEnd);
            if (mListener != null) {
                mListener.end(mEndHour, mEndMinute);
            }
        }
        // Duration with wrap past midnight. Example: start 22:30 and end 06:15 give hours (6 - 22
        // + 24) % 24 = 8 and minutes (15 - 30 + 60) % 60 = 45. Because 15 < 30 an hour is
        // borrowed, leaving 7h 45min.
        int timerHour = (mEndHour - mStartHour + 24) % 24;
        int timerMinute = (mEndMinute - mStartMinute + 60) % 60;
        if (mEndMinute < mStartMinute) {
            timerHour = (timerHour + 23) % 24;
        }
        // The end minute can reach 60 when, in minute mode, the end handle is held at the full
        // turn (3600 units / 60). Example: 8:00 to 8:60 gives 0h and 0min before this step, then
        // 1h.
        if (mEndMinute - mStartMinute == 60) {
            timerHour++;
        }
        // The hour line sits 6px below the centre, and the minute line one minute-text size plus
        // 6px lower. The minute line is left out when the minutes are zero.
        canvas.drawText(timerHour + "h", mCx, mCy + 6, mTimerHourPaint);
        if (timerMinute != 0) {
            canvas.drawText(timerMinute + "min", mCx, mCy + 6 + mTimerMinuteTextSize + 6, mTimerMinutePaint);
        }
        canvas.restore();
    }


    /**
     * Hour-mode conversion: 150 units per hour, truncated. Example: 3375 gives 22.
     */
    private int getHour(int time) {
        return time / 150;
    }

    /**
     * Minute mode uses 60 units per minute. Hour mode divides the remainder within the hour by 2.5
     * using integer math. Example: 3375 % 150 = 75, and 75 * 10 / 25 = 30.
     */
    private int getMinute(int time) {
        if (mIsMinuteMode) {
            return time / 60;
        }
        return (time % 150) * 10 / 25;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDetector.onTouchEvent(event)) {
            int actionMasked = event.getAction() & event.getActionMasked();
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    // The end handle is tested first, so it wins when both handles overlap. A
                    // handle can be grabbed only if it is enabled and the view is enabled.
                    if (mInCircleButton(mCurrentRadianEnd, event.getX(), event.getY()) && isButtonEnabledEnd && isEnabled()) {
                        mIsInCircleButtonEnd = true;
                        mIsInCircleButton = false;
                        mPreRadian = getRadian(event.getX(), event.getY());
                        LogUtil.d(TAG, "In circle button");
                    } else if (mInCircleButton(mCurrentRadianStart, event.getX(), event.getY()) && isButtonEnabledStart && isEnabled()) {
                        mIsInCircleButtonStart = true;
                        mIsInCircleButton = true;
                        mPreRadian = getRadian(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mIsInCircleButtonEnd && isEnabled()) {
                        float radian = getRadian(event.getX(), event.getY());
                        // Corrects the step when the finger crosses the top of the dial. Example:
                        // previous 350 degrees and new 10 degrees; the previous value becomes -10
                        // degrees, so the handle moves +20 degrees instead of -340.
                        if (mPreRadian > Math.toRadians(270) && radian < Math.toRadians(90)) {

                            mPreRadian -= 2 * Math.PI;
                        } else if (mPreRadian < Math.toRadians(90) && radian > Math.toRadians(270)) {
                            mPreRadian += 2 * Math.PI;
                        }
                        mCurrentRadianEnd += radian - mPreRadian;
                        mPreRadian = radian;
                        // In minute mode with different hours, the end cannot go past the full
                        // turn and stops at 2*PI (minute 60). Otherwise it wraps around.
                        if (mCurrentRadianEnd > 2 * Math.PI) {
                            if (mIsMinuteMode && mStartHour != mEndHour) {
                                mCurrentRadianEnd = (float) (2 * Math.PI);
                            } else {
                                mCurrentRadianEnd = mCurrentRadianEnd - (float) (2 * Math.PI);
                            }

                        }
                        if (mCurrentRadianEnd < 0) {
                            mCurrentRadianEnd += (float) (2 * Math.PI);
                        }
                        // Inverse of refreshTime: radian * 1800 / PI, truncated, back to dial
                        // units. Only the units change here; drawText turns them into hours and
                        // minutes on the next draw.
                        mCurrentTimeEnd = (int) (mCurrentRadianEnd * (30 / Math.PI) * 60);
                        invalidate();
                    } else if (mIsInCircleButtonStart && isEnabled()) {
                        float radian = getRadian(event.getX(), event.getY());
                        if (mPreRadian > Math.toRadians(270) && radian < Math.toRadians(90)) {
                            mPreRadian -= 2 * Math.PI;
                        } else if (mPreRadian < Math.toRadians(90) && radian > Math.toRadians(270)) {
                            mPreRadian += 2 * Math.PI;
                        }
                        mCurrentRadianStart += radian - mPreRadian;
                        mPreRadian = radian;
                        if (mCurrentRadianStart > 2 * Math.PI) {
                            mCurrentRadianStart = mCurrentRadianStart - (float) (2 * Math.PI);
                        }
                        if (mCurrentRadianStart < 0) {
                            // Mirrors the end-handle rule: in minute mode across two hours the
                            // start stops at 0 instead of wrapping below the top.
                            if (mIsMinuteMode && mStartHour != mEndHour) {
                                mCurrentRadianStart = 0;
                            } else {
                                mCurrentRadianStart += (float) (2 * Math.PI);
                            }
                        }
                        mCurrentTimeStart = (int) (mCurrentRadianStart * (30 / Math.PI) * 60);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsInCircleButtonEnd && isEnabled()) {
                        mIsInCircleButtonEnd = false;
                    } else if (mIsInCircleButtonStart && isEnabled()) {
                        mIsInCircleButtonStart = false;
                    }
                    if (mIsCanSwitchMinuteMode) {
                        // After a drag in hour mode that leaves both times in the same hour with
                        // the start minute before the end minute, the dial switches to minute
                        // mode. The handle positions are rebuilt from the minutes, as in
                        // refreshTime. These fields were updated by the last drawText.
                        if (!mIsMinuteMode && mStartHour == mEndHour && mStartMinute < mEndMinute) {
                            mCurrentTimeStart = mStartMinute * 60;
                            mCurrentTimeEnd = mEndMinute * 60;
                            mCurrentRadianStart = (float) (mCurrentTimeStart * Math.PI / 1800);
                            mCurrentRadianEnd = (float) (mCurrentTimeEnd * Math.PI / 1800);
                            isButtonEnabledStart = true;
                            isButtonEnabledEnd = true;
                            mIsMinuteMode = true;
                            invalidate();
                        }
                    }
                    break;
                // A cancelled gesture only ends any drag. The last-touched flag and the positions
                // reached so far are kept.
                case MotionEvent.ACTION_CANCEL:
                    mIsInCircleButtonEnd = false;
                    mIsInCircleButtonStart = false;
                    break;
            }
        }
        return true;
    }

    /**
     * Hit test for a handle at the given angle. The handle centre is placed clockwise from the top
     * using sin for x and -cos for y, and the touch counts if it lies within half the ring's
     * stroke width.
     */
    private boolean mInCircleButton(float radian, float x, float y) {
        float buttonX = (float) (mCx + mCircleLineRadius * Math.sin(radian));
        float buttonY = (float) (mCy - mCircleLineRadius * Math.cos(radian));
        float dis = (float) Math.sqrt((x - buttonX) * (x - buttonX) + (y - buttonY) * (y - buttonY));
        return dis <= (mCircleLineStrokeWidth / 2);
    }

    /**
     * Converts a touch point into a clockwise angle from the top. atan(dx / dy-up) already covers
     * the upper-right quadrant (0 to PI/2). Points below the centre add PI, and the upper-left
     * quadrant adds 2*PI to its negative atan, so the result falls in 0 to 2*PI.
     */
    private float getRadian(float x, float y) {

        float k = (x - mCx) / (mCy - y);
        float radian = (float) Math.atan(k);
        if (((x > mCx && y > mCy) || (x < mCx && y > mCy))) {
            radian += Math.PI;
        } else if (x < mCx && y < mCy) {
            radian += (float) (2 * Math.PI);
        }
        return radian;
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height. This method is invoked by {@link #measure(int, int)} and
     * should be overridden by subclasses to provide accurate and efficient
     * measurement of their contents.
     * <p>
     * <strong>CONTRACT:</strong> When overriding this method, you
     * <em>must</em> call {@link #setMeasuredDimension(int, int)} to store the
     * measured width and height of this view. Failure to do so will trigger an
     * <code>IllegalStateException</code>, thrown by
     * {@link #measure(int, int)}. Calling the superclass'
     * {@link #onMeasure(int, int)} is a valid use.
     * </p>
     * <p>
     * The base class implementation of measure defaults to the background size,
     * unless a larger size is allowed by the MeasureSpec. Subclasses should
     * override this method to provide a different content-based size, then
     * call setMeasuredDimension() to store the measured width and height for this
     * view.
     * </p>
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link MeasureSpec}.
     * @param heightMeasureSpec vertical space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link MeasureSpec}.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The geometry below uses the spec sizes directly, not the size super.onMeasure chose.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtil.d(TAG, "onMeasure w=" + MeasureSpec.getSize(widthMeasureSpec) + ", h=" + MeasureSpec.getSize(
                heightMeasureSpec));
        int measureW = MeasureSpec.getSize(widthMeasureSpec);
        int measureH = MeasureSpec.getSize(heightMeasureSpec);
        mCx = measureW / 2f;
        mCy = measureH / 2f;
        // The dial fits the smaller side. The ring's outer edge sits one gap inside the big
        // circle, and the small circle's edge sits one gap inside the ring's inner edge.
        mBigCircleRadius = Math.min(measureW, measureH) / 2f;
        mCircleLineRadius = mBigCircleRadius - mGapBetweenBigCircleAndCircleLine - mCircleLineStrokeWidth / 2f;
        mSmallCircleRadius = mBigCircleRadius - 2 * mGapBetweenBigCircleAndCircleLine - mCircleLineStrokeWidth;
        setMeasuredDimension(measureW, measureH);
    }

    /**
     * A null listener is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    /**
     * Switches the arc, end caps and handle icons between the normal and error colours. Calls that
     * repeat the current state return early without a redraw.
     */
    public void setError(boolean isError) {
        if (mIsError == isError) {
            return;
        }
        mIsError = isError;
        if (isError) {
            mCircleLinePaint.setColor(mCircleLineColorError);
            mCircleLineExtremePointPaint.setColor(mCircleLineColorError);
            mCircleLineIconPaint.setColor(mCircleLineIconColorError);
        } else {
            mCircleLinePaint.setColor(mCircleLineColor);
            mCircleLineExtremePointPaint.setColor(mCircleLineColor);
            mCircleLineIconPaint.setColor(mCircleLineIconColor);
        }
        invalidate();
    }

    /**
     * Callbacks come from drawText on each redraw for the last-touched side, with minute-mode
     * minutes possibly reaching 60.
     */
    public interface OnTimeChangedListener {
        /**
         * 起始时间改变回调
         *
         * @param hour   小时
         * @param minute 分钟
         */
        void start(int hour, int minute);

        /**
         * 结束时间改变回调
         *
         * @param hour   小时
         * @param minute 分钟
         */
        void end(int hour, int minute);
    }

    /**
     * Converts density-independent pixels to pixels for this view's display metrics.
     */
    public float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Like dp2px, but also scales by the user's font size setting.
     */
    public float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
