/*
 * Shows a cursor bitmap where the user presses inside an operable rectangle, lets them drag it
 * around and reports single taps to a listener as coordinates relative to that rectangle.
 * onTouchEvent updates shared cursor state (center, visible, selected) that onDraw renders. A
 * Handler delays each single-tap report so that a second nearby tap within the double-click window
 * can withdraw it. A posted runnable hides the cursor after a delay, and calculateOptViewSize
 * recomputes the rectangle on size changes and on setViewMode, here always as the full view.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

public class LinkageTouchView extends View {
    private static final String TAG = "LinkageTouchView";

    public static final int DOUBLE_MODE_SEPARATE_VERTICAL = 0;
    public static final int DOUBLE_MODE_SEPARATE_HORIZONTAL = 1;
    public static final int DOUBLE_MODE_PIC_IN_PIC = 2;
    public static final int MAIN_CHANNEL_POSITION_START = 0;
    public static final int MAIN_CHANNEL_POSITION_END = 1;

    /**
     * The mOpt* fields describe the rectangle in which presses are accepted and the cursor is
     * clamped; they are written only by calculateOptViewSize.
     */
    private int mViewWidth, mViewHeight, mOptViewWidth, mOptViewHeight, mOptViewStartX, mOptViewStartY;
    /**
     * Position and pointer count of the previous event, refreshed at the end of every onTouchEvent
     * call; ACTION_MOVE uses them to compute drag deltas.
     */
    private float mLastEventX, mLastEventY;
    private int mLastEventPointerCount;
    /**
     * Position of the previous ACTION_UP, compared with the next up to decide whether two taps are
     * close enough (under 100 px on each axis) to count as a double tap.
     */
    private float mLastUpEventX, mLastUpEventY;
    private float mClickAreaCenterX, mClickAreaCenterY;
    private Paint mClickAreaPaint;
    /**
     * Visible controls whether anything is drawn; selected picks the pressed bitmap while a finger
     * is down.
     */
    private boolean mIsClickAreaVisible = false, mIsClickAreaSelected = false;
    private Runnable mHideCursorRunnable = null;
    private EventListener mEventListener;
    private Bitmap mBmCursor = null;
    private Bitmap mBmCursorSelect = null;
    private int mDoubleViewMode = DOUBLE_MODE_SEPARATE_VERTICAL;
    private int mMainChannelPosition = MAIN_CHANNEL_POSITION_START;

    /**
     * Double-click window in milliseconds; the single-click message is delayed by 210 ms so it
     * fires only if no second tap removes it first.
     */
    private final int TIMEOUT_DOUBLE_CLICK = 200;
    private final int MSG_WHAT_SINGLE_CLICK_EVENT = 1;
    private final int MSG_WHAT_DOUBLE_CLICK_EVENT = 2;
    /**
     * Zero means no first tap is pending; it is reset after a second tap so a third tap starts a
     * new pair.
     */
    private long mClickUpTimestamp = 0;
    private Handler mClickEventHandler;

    public LinkageTouchView(Context context) {
        super(context);
        init(context);
    }

    public LinkageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinkageTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LinkageTouchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context) {
        mClickAreaPaint = new Paint();
        mBmCursor = BitmapFactory.decodeResource(getResources(), R.drawable.multiview_icon_cursor);
        mBmCursorSelect = BitmapFactory.decodeResource(getResources(), R.drawable.multiview_icon_cursor_select);
        mHideCursorRunnable = new Runnable() {
            @Override
            public void run() {
                mIsClickAreaVisible = false;
                invalidate();
            }
        };
        // The single-click report turns the cursor center into ratios: with start 0, width 1000
        // and center 250, x is 0.25. It is skipped while the rectangle has zero size, which would
        // give infinite or NaN ratios.
        mClickEventHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
                // Only single clicks are reported; double clicks just hide the cursor
                if (msg.what == MSG_WHAT_SINGLE_CLICK_EVENT) {
                    if (mEventListener != null && mOptViewWidth != 0 && mOptViewHeight != 0) {
                        mEventListener.onTouchUp((mClickAreaCenterX - mOptViewStartX) / mOptViewWidth, (mClickAreaCenterY - mOptViewStartY) / mOptViewHeight);
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.d(TAG, "onSizeChanged() called with: w = [" + w + "], h = [" + h + "], oldw = [" + oldw + "], oldh = [" + oldh + "]");
        // The cursor is hidden because its old position may lie outside the recomputed rectangle.
        mViewWidth = w;
        mViewHeight = h;
        calculateOptViewSize();
        mIsClickAreaVisible = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bitmap is drawn centered on the cursor point by offsetting it by half its width and
        // height.
        if (mIsClickAreaVisible) {
            if (mIsClickAreaSelected) {
                if (mBmCursorSelect != null) {
                    canvas.drawBitmap(mBmCursorSelect, mClickAreaCenterX - mBmCursorSelect.getWidth() / 2.0f, mClickAreaCenterY - mBmCursorSelect.getHeight() / 2.0f, mClickAreaPaint);
                }
            } else {
                if (mBmCursor != null) {
                    canvas.drawBitmap(mBmCursor, mClickAreaCenterX - mBmCursor.getWidth() / 2.0f, mClickAreaCenterY - mBmCursor.getHeight() / 2.0f, mClickAreaPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d(TAG, "onTouchEvent() called with: event = [" + event + "]");
        // A disabled view returns false so the touch goes to other views.
        if (!isEnabled()) {
            return false;
        }

        boolean isHandled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the rectangle is claimed; returning false on ACTION_DOWN
                // means this view gets no more events of that gesture.
                if (event.getX() >= mOptViewStartX && event.getX() <= mOptViewStartX + mOptViewWidth && event.getY() >= mOptViewStartY && event.getY() <= mOptViewStartY + mOptViewHeight) {
                    isHandled = true;
                    // Cancels any pending hide so the cursor stays visible while pressed.
                    removeCallbacks(mHideCursorRunnable);
                    mIsClickAreaVisible = true;
                    mIsClickAreaSelected = true;

                    if (event.getX() < mOptViewStartX) {
                        mClickAreaCenterX = mOptViewStartX;
                    } else if (event.getX() > mOptViewStartX + mOptViewWidth) {
                        mClickAreaCenterX = mOptViewStartX + mOptViewWidth;
                    } else {
                        mClickAreaCenterX = event.getX();
                    }

                    if (event.getY() < mOptViewStartY) {
                        mClickAreaCenterY = mOptViewStartY;
                    } else if (event.getY() > mOptViewStartY + mOptViewHeight) {
                        mClickAreaCenterY = mOptViewStartY + mOptViewHeight;
                    } else {
                        mClickAreaCenterY = event.getY();
                    }

                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsClickAreaVisible) {
                    isHandled = true;
                    mIsClickAreaSelected = false;
                    invalidate();

                    long now = System.currentTimeMillis();

                    // Example: an up at t=1000 stores 1000 and queues a single click for t=1210.
                    // An up at t=1150 within 100 px removes it, hides the cursor at once and sends
                    // a double-click message that the handler ignores. If the second up is farther
                    // away, the first click still fires and this tap queues none of its own.
                    if (now - mClickUpTimestamp < TIMEOUT_DOUBLE_CLICK) {
                        if (Math.abs(event.getX() - mLastUpEventX) < 100 && Math.abs(event.getY() - mLastUpEventY) < 100) {

                            mClickEventHandler.removeMessages(MSG_WHAT_SINGLE_CLICK_EVENT);//去掉单击事件
                            post(mHideCursorRunnable);
                            mClickEventHandler.sendEmptyMessage(MSG_WHAT_DOUBLE_CLICK_EVENT);
                        } else {
                            postDelayed(mHideCursorRunnable, 1000);
                        }
                        mClickUpTimestamp = 0;
                    } else {
                        postDelayed(mHideCursorRunnable, 1000);
                        mClickUpTimestamp = System.currentTimeMillis();
                        mClickEventHandler.sendEmptyMessageDelayed(MSG_WHAT_SINGLE_CLICK_EVENT, TIMEOUT_DOUBLE_CLICK + 10);
                    }
                }
                // Recorded even when the up was not claimed, so it always holds the latest release
                // point.
                mLastUpEventX = event.getX();
                mLastUpEventY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsClickAreaVisible) {
                    isHandled = true;
                    // Skips the first single-pointer move after a multi-pointer event, so the
                    // cursor does not jump when getX switches to a different finger.
                    if (mLastEventPointerCount <= 1 || event.getPointerCount() != 1) {
                        // The cursor moves by the finger's delta, not to the finger: center 300,
                        // last x 500, new x 520 gives 320. The result is then clamped to the
                        // rectangle edges.
                        float newX = mClickAreaCenterX + (event.getX() - mLastEventX);
                        float newY = mClickAreaCenterY + (event.getY() - mLastEventY);
                        if (newX < mOptViewStartX) {
                            mClickAreaCenterX = mOptViewStartX;
                        } else if (newX > mOptViewStartX + mOptViewWidth) {
                            mClickAreaCenterX = mOptViewStartX + mOptViewWidth;
                        } else {
                            mClickAreaCenterX = newX;
                        }

                        if (newY < mOptViewStartY) {
                            mClickAreaCenterY = mOptViewStartY;
                        } else if (newY > mOptViewStartY + mOptViewHeight) {
                            mClickAreaCenterY = mOptViewStartY + mOptViewHeight;
                        } else {
                            mClickAreaCenterY = newY;
                        }
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture hides the cursor at once and releases the pressed state.
                mIsClickAreaVisible = false;
                mIsClickAreaSelected = false;
                invalidate();
                break;
            default:
                break;
        }
        // Updated for every action, including unclaimed ones, so the next move's delta starts from
        // this event.
        mLastEventX = event.getX();
        mLastEventY = event.getY();
        mLastEventPointerCount = event.getPointerCount();
        return isHandled;
    }

    /**
     * The rectangle starts at the view origin and spans the whole view.
     */
    private void calculateOptViewSize() {
        mOptViewStartX = 0;
        mOptViewStartY = 0;
        mOptViewWidth = mViewWidth;
        mOptViewHeight = mViewHeight;
    }

    /**
     * Stores the mode and main-channel position, then recomputes the rectangle; no redraw is
     * requested here.
     */
    public void setViewMode(int doubleViewMode, int mainChannelPosition) {
        mDoubleViewMode = doubleViewMode;
        mMainChannelPosition = mainChannelPosition;
        calculateOptViewSize();
    }

    /**
     * With a null listener, single clicks are still timed but not reported.
     */
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Both ratios fall between 0 and 1 because the cursor center is kept inside the rectangle.
     */
    public interface EventListener {
        void onTouchUp(float xRatio, float yRatio);
    }
}
