/*
 * Wraps a single child that the user can drag sideways in either direction, or upward, to dismiss.
 * onInterceptTouchEvent and onTouchEvent share the down point, the last point, the drag flag and
 * the chosen direction. Once movement passes the touch slop along the dominant axis, the gesture
 * is claimed and the content follows through scrollBy; scrollTo clamps the offset to one view size
 * and reports fractions to the listener. On release, an offset past half the size or a fast enough
 * fling animates the content off through the Scroller and posts a task that sets GONE; otherwise
 * the content springs back to zero. show() and hide() play TranslateAnimation slides for calls
 * from code.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Scroller;

import com.ralnoto.v380pro.utils.LogUtil;

public class SwipeHideLayout extends ViewGroup {

    private static final String TAG = "SwipeHideLayout";

    // 滑动方向
    private static final int SCROLL_DIRECTION_LEFT = 1;  // 向左滑
    private static final int SCROLL_DIRECTION_RIGHT = 2; // 向右滑
    private static final int SCROLL_DIRECTION_UP = 3;    // 向上滑
    private static final int SCROLL_DIRECTION_DOWN = 4;  // 向下滑

    private Scroller mScroller;  // 滚动器，用于实现平滑滚动效果
    /**
     * Created lazily on the first event in onTouchEvent and recycled when a drag ends or the view
     * detaches; it feeds the fling decision on release.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Distance in pixels a finger must move from the down point before a drag direction is picked.
     */
    private int mTouchSlop;
    /**
     * The minimum decides whether a release counts as a fling, and the maximum caps the computed
     * velocity.
     */
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    /**
     * Down point that the slop test measures from; mLastTouchX/Y hold the previous event, so each
     * move scrolls by the step since then.
     */
    private float mDownX, mDownY;
    private float mLastTouchX, mLastTouchY;
    /**
     * Set only in onInterceptTouchEvent on ACTION_DOWN. onTouchEvent reads mInitialY so that
     * upward drags follow the finger only while it is above this point.
     */
    private float mInitialX, mInitialY;  // 按下时的初始位置

    private boolean mIsDragging = false;
    /**
     * Last offset applied by the scrollTo override. It lets repeated calls with an unchanged
     * offset skip super.scrollTo and the listener callback.
     */
    private int mScrollX = 0, mScrollY = 0;
    private int mCurrentScrollDirection = 0; // 0: 未滚动, 1: 向左滑, 2: 向右滑, 3: 向上滑, 4: 向下滑

    private OnSwipeListener mSwipeListener;
    private int mAnimationDuration = 500;  // 动画持续时间，默认500ms
    /**
     * Posted to the window handler after each dismissal, so the view turns GONE once the slide has
     * had mAnimationDuration to play. show() and onDetachedFromWindow remove it.
     */
    private final Runnable mHideTask = () -> setVisibility(GONE);

    /**
     * 滑动监听接口
     */
    public interface OnSwipeListener {
        /**
         * 显示视图时回调
         */
        void onShow();

        /**
         * 隐藏视图时回调
         */
        void onHide();

        /**
         * 当视图正在滚动时回调
         *
         * @param fraction 水平方向滚动的比例（-1到1之间）
         * @param offset   垂直方向滚动的比例（-1到1之间）
         */
        void onSwipeProgress(float fraction, float offset);
    }

    public SwipeHideLayout(Context context) {
        this(context, null);
    }

    public SwipeHideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeHideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setClickable(true);
    }

    /**
     * Only the first child is measured, with its margins counted, and this layout takes the
     * child's size resolved against its own spec. With no child, the suggested minimum size
     * applies.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            setMeasuredDimension(
                    resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                    resolveSize(child.getMeasuredHeight(), heightMeasureSpec)
            );
        } else {
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec)
            );
        }
    }

    /**
     * These three overrides keep every child's params a MarginLayoutParams, which
     * measureChildWithMargins requires. addView passes any params that fail checkLayoutParams
     * through generateLayoutParams(p).
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * The child sits at (0, 0) at its measured size; swipes move it by scrolling this layout's
     * content, not by laying it out again.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    /**
     * Returning true hands the rest of the gesture to onTouchEvent and sends the child a cancel. A
     * disabled layout never intercepts, which leaves touches to the child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastTouchX = x;
                mLastTouchY = y;
                mInitialX = x;  // 记录初始位置
                mInitialY = y;
                mIsDragging = false;
                mCurrentScrollDirection = 0; // 重置滚动方向

                // 如果动画正在进行，中断它
                if (!mScroller.isFinished()) {
                    // A touch during a running slide stops the slide where it is and claims the
                    // whole gesture at once, so the child does not receive it.
                    mScroller.abortAnimation();
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX;
                float dy = y - mDownY;

                // The direction is decided once per gesture from the total movement since down:
                // the larger axis must exceed both the slop and the other axis. With slop 16, dx
                // 20 and dy 5 pick RIGHT, dx 10 and dy -30 pick UP, and dx 20 with dy 20 keeps
                // waiting.
                if (!mIsDragging) {
                    // 水平方向优先
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mIsDragging = true;
                        mCurrentScrollDirection = dx > 0 ? SCROLL_DIRECTION_RIGHT
                                : SCROLL_DIRECTION_LEFT;
                        mLastTouchX = x;
                        mLastTouchY = y;
                        // Keeps scrolling ancestors from taking the gesture once this layout owns
                        // it.
                        requestParentDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    // 垂直方向
                    else if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        mIsDragging = true;
                        mCurrentScrollDirection = dy > 0 ? SCROLL_DIRECTION_DOWN
                                : SCROLL_DIRECTION_UP;
                        mLastTouchX = x;
                        mLastTouchY = y;
                        requestParentDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    LogUtil.d(TAG, "onInterceptTouchEvent mCurrentScrollDirection= " + mCurrentScrollDirection);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends a gesture that was never intercepted and releases the velocity tracker in
                // case an earlier event created it.
                mIsDragging = false;
                recycleVelocityTracker();
                break;
        }
        return mIsDragging;
    }

    /**
     * Receives the gesture either after interception or when no child consumed the down. While
     * enabled it returns true for every event, so this layout keeps receiving the stream.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        // Every delivered event is added, so the velocity on release reflects only the moves this
        // method saw, which start after interception when it happened.
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);
        final float x = event.getX();
        final float y = event.getY();
        LogUtil.d(TAG, "onTouchEvent event.getAction()= " + event.getAction() + " event.getX()= " + x + " event.getY()= " + y);
        switch (event.getAction()) {
            // Here the down reached this view directly. mInitialX/Y are left as
            // onInterceptTouchEvent recorded them for this down.
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = x;
                mDownY = y;
                mLastTouchX = x;
                mLastTouchY = y;
                mIsDragging = false;
                mCurrentScrollDirection = 0;
                requestParentDisallowInterceptTouchEvent(true);
                return true;

            case MotionEvent.ACTION_MOVE:
                // Steps are measured from the previous event, and scrollBy with the negated step
                // moves the content with the finger. Going from x 300 to 280 gives dx -20 and
                // scrollBy(20, 0), which shifts the child 20 pixels left. A horizontal drag may
                // reverse across the origin, an upward drag follows only above the initial down
                // point, and a downward drag moves nothing.
                if (mIsDragging) {
                    final float dx = x - mLastTouchX;
                    // 只在手指位于按下位置上方时才跟随垂直移动
                    final float dy = y < mInitialY ? y - mLastTouchY : 0;

                    // 根据滚动方向处理
                    switch (mCurrentScrollDirection) {
                        case SCROLL_DIRECTION_LEFT:
                        case SCROLL_DIRECTION_RIGHT:
                            scrollBy(-(int) dx, 0);
                            break;
                        case SCROLL_DIRECTION_UP:
                            scrollBy(0, -(int) dy);
                            break;
                        case SCROLL_DIRECTION_DOWN:
                            LogUtil.d(TAG, "向下滑，不处理");
                            break;
                    }

                    mLastTouchX = x;
                    mLastTouchY = y;
                } else {
                    // 尝试确定滚动方向
                    final float dx = x - mDownX;
                    final float dy = y - mDownY;

                    // Same slop test as in onInterceptTouchEvent, for gestures that reached this
                    // method without being intercepted. Only the winning axis has its last-touch
                    // value refreshed.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mIsDragging = true;
                        mCurrentScrollDirection = dx > 0 ? SCROLL_DIRECTION_RIGHT : SCROLL_DIRECTION_LEFT;
                        mLastTouchX = x;
                        requestParentDisallowInterceptTouchEvent(true);
                    } else if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        mIsDragging = true;
                        mCurrentScrollDirection = dy > 0 ? SCROLL_DIRECTION_DOWN : SCROLL_DIRECTION_UP;
                        mLastTouchY = y;
                        requestParentDisallowInterceptTouchEvent(true);
                    }
                    LogUtil.d(TAG, "onTouchEvent move mCurrentScrollDirection= " + mCurrentScrollDirection);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so a cancelled drag can still dismiss. Velocity is
                // computed in pixels per second and capped at mMaximumVelocity.
                if (mIsDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    final float velocityX = mVelocityTracker.getXVelocity();
                    final float velocityY = mVelocityTracker.getYVelocity();

                    final int width = getWidth();
                    final int height = getHeight();
                    final int scrollX = getScrollX();
                    final int scrollY = getScrollY();

                    // 根据滚动方向和速度决定是否需要关闭视图
                    LogUtil.d(TAG, "onTouchEvent cancel mCurrentScrollDirection= " + mCurrentScrollDirection);
                    // Dismissal needs either an offset past half the size toward the drag
                    // direction or a fling that way faster than the minimum. With width 400,
                    // scrollX 250 dismisses a left drag, while scrollX 150 dismisses it only if
                    // velocityX is below -mMinimumVelocity. A left drag pulled back past the
                    // origin to the right is tested only on the left side, so it springs back
                    // unless flung left.
                    switch (mCurrentScrollDirection) {
                        case SCROLL_DIRECTION_LEFT:
                            if (scrollX > width / 2 || velocityX < -mMinimumVelocity) {
                                smoothScrollTo(width, scrollY);
                                // onHide fires as the slide starts, and mHideTask sets GONE after
                                // mAnimationDuration.
                                getHandler().postDelayed(mHideTask, mAnimationDuration);
                                if (mSwipeListener != null) {
                                    mSwipeListener.onHide();
                                }
                            } else {
                                smoothScrollTo(0, scrollY);
                            }
                            break;
                        case SCROLL_DIRECTION_RIGHT:
                            if (scrollX < -width / 2 || velocityX > mMinimumVelocity) {
                                smoothScrollTo(-width, scrollY);
                                getHandler().postDelayed(mHideTask, mAnimationDuration);
                                if (mSwipeListener != null) {
                                    mSwipeListener.onHide();
                                }
                            } else {
                                smoothScrollTo(0, scrollY);
                            }
                            break;
                        case SCROLL_DIRECTION_UP:
                            if (scrollY > height / 2 || velocityY < -mMinimumVelocity) {
                                smoothScrollTo(scrollX, height);
                                getHandler().postDelayed(mHideTask, mAnimationDuration);
                                if (mSwipeListener != null) {
                                    mSwipeListener.onHide();
                                }
                            } else {
                                smoothScrollTo(scrollX, 0);
                            }
                            break;
                        // A DOWN drag, which moved nothing, just returns the content to the
                        // origin.
                        default:
                            smoothScrollTo(0, 0);
                            break;
                    }

                    mIsDragging = false;
                    mCurrentScrollDirection = 0;
                    recycleVelocityTracker();
                }
                // Released on every up or cancel, whether dragging or not, so ancestors can
                // intercept the next gesture.
                requestParentDisallowInterceptTouchEvent(false);
                return true;
        }
        return true;
    }

    /**
     * scrollBy, the touch handling, computeScroll and show all end here. Offsets are clamped to
     * one view size each way, so width 400 turns x 520 into 400. A changed offset is reported as
     * fractions, 200 of 400 giving 0.5, which are positive when the content has moved left or up.
     * A zero size reports 0 instead of dividing.
     */
    @Override
    public void scrollTo(int x, int y) {
        final int width = getWidth();
        final int height = getHeight();

        // 计算允许的滚动范围
        if (x < -width) {
            x = -width;
        } else if (x > width) {
            x = width;
        }

        if (y < -height) {
            y = -height;
        } else if (y > height) {
            y = height;
        }

        if (x != mScrollX || y != mScrollY) {
            mScrollX = x;
            mScrollY = y;
            super.scrollTo(x, y);

            // 通知滚动进度
            if (mSwipeListener != null) {
                float xFraction = width == 0 ? 0 : (float) x / width;
                float yFraction = height == 0 ? 0 : (float) y / height;
                mSwipeListener.onSwipeProgress(xFraction, yFraction);
            }
        }
    }

    /**
     * Runs during each draw. While the Scroller still has steps, it applies the current position
     * and requests another frame, which drives smoothScrollTo's animation and the listener's
     * progress updates.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * The duration is the larger of mAnimationDuration and the pixel distance taken as
     * milliseconds. With the default, moving 150 pixels takes 500 ms and moving 900 pixels takes
     * 900 ms.
     */
    private void smoothScrollTo(int x, int y) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        int dx = x - scrollX;
        int dy = y - scrollY;
        int duration = Math.max(mAnimationDuration, Math.abs(dx) + Math.abs(dy));
        mScroller.startScroll(scrollX, scrollY, dx, dy, duration);
        invalidate();
    }

    /**
     * 显示视图，从顶部滑入
     */
    public void show() {
        // Clears any offset left by an earlier dismissal, and its GONE task if still pending,
        // before sliding in from one own height above.
        removeCallbacks(mHideTask);
        scrollTo(0, 0);
        // The slide starts one full own height above and ends in place. A view Animation only
        // moves the drawing, so layout and touch areas stay put. Visibility is set after the
        // animation starts, so a GONE view reappears with it.
        final TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,  // fromXType, fromXValue
                Animation.RELATIVE_TO_SELF, 0.0f,  // toXType, toXValue
                Animation.RELATIVE_TO_SELF, -1.0f, // fromYType, fromYValue
                Animation.RELATIVE_TO_SELF, 0.0f); // toYType, toYValue
        animation.setDuration(mAnimationDuration);
        startAnimation(animation);
        setVisibility(VISIBLE);

        if (mSwipeListener != null) {
            mSwipeListener.onShow();
        }
    }

    /**
     * 隐藏视图，根据当前滚动方向向相应方向滑出
     */
    public void hide() {
        // Passes the stored drag direction. With 0, as after a down or a finished drag, hide(int)
        // plays no slide.
        hide(mCurrentScrollDirection);
    }

    /**
     * 隐藏视图，可以指定隐藏方向
     *
     * @param direction 隐藏方向 (SCROLL_DIRECTION_LEFT, SCROLL_DIRECTION_RIGHT, SCROLL_DIRECTION_UP, SCROLL_DIRECTION_DOWN)
     */
    public void hide(int direction) {
        // Slides move by one own width or height. DOWN or any other value plays no animation, yet
        // onHide still fires and the view still turns GONE after mAnimationDuration.
        TranslateAnimation animation = null;
        switch (direction) {
            case SCROLL_DIRECTION_LEFT: // 向左滑出
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f
                );
                animation.setDuration(mAnimationDuration);
                break;
            case SCROLL_DIRECTION_RIGHT: // 向右滑出
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f
                );
                animation.setDuration(mAnimationDuration);
                break;
            case SCROLL_DIRECTION_UP: // 向上滑出
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, -1.0f
                );
                animation.setDuration(mAnimationDuration);
                break;
        }

        if (animation != null) {
            startAnimation(animation);
        }

        if (mSwipeListener != null) {
            mSwipeListener.onHide();
        }

        getHandler().postDelayed(mHideTask, mAnimationDuration);
    }

    /**
     * A null parent, as when the view is detached, makes this a no-op.
     */
    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * VelocityTracker instances come from a pool via obtain, so one is taken only when none is
     * held.
     */
    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Clearing the field after recycle lets the next gesture obtain a fresh tracker and stops a
     * second recycle of the same instance.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycleVelocityTracker();
        // Clears this layout's pending GONE task; the handler is the window's, shared with other views.
        getHandler().removeCallbacks(mHideTask);  // 移除延迟任务
        super.onDetachedFromWindow();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mSwipeListener = listener;
    }

    /**
     * Applies to later show and hide slides, to the GONE delay and to the minimum smooth-scroll
     * time; a hide task already posted keeps its old delay.
     */
    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    /**
     * 用于构建SwipeHideLayout的Builder类
     */
    public static class Builder {
        private Context context;
        private View contentView;
        private OnSwipeListener listener;

        /**
         * The context creates the layout in build(); the content view and the listener are
         * optional.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setOnSwipeListener(OnSwipeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The content becomes the single child that is measured and swiped. A view with no params
         * gets wrap-content defaults, which checkLayoutParams and generateLayoutParams(p) convert
         * to MarginLayoutParams.
         */
        public SwipeHideLayout build() {
            SwipeHideLayout layout = new SwipeHideLayout(context);
            if (contentView != null) {
                layout.addView(contentView);
            }
            if (listener != null) {
                layout.setOnSwipeListener(listener);
            }
            return layout;
        }
    }
}
