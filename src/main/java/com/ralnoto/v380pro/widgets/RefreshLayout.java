package com.ralnoto.v380pro.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ralnoto.v380pro.interfaces.RefreshHeader;

/**
 * 下拉刷新布局：内容（布局中的子 View）下拉时露出刷新头，拉过刷新头高度后松手开始刷新，
 * 刷新完成（refreshComplete）后收回。刷新头实现 RefreshHeader 时各阶段通知它。
 */
public class RefreshLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    public enum State {
        RESET, PULL, LOADING, COMPLETE
    }

    public interface OnRefreshListener {
        void onRefresh(View headView);

        void onPull(View headView);

        void onComplete(View headView);
    }

    private View mHeader;
    private View mContent;
    private State mState = State.RESET;
    private OnRefreshListener mListener;
    private int mCurrentOffset = 0;
    // 刷新时内容停留的位置在刷新头高度上多出的距离（像素）
    private int mMoveDownOffset = 0;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mIsDragging;
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * @param moveDownOffset 单位 dp
     */
    public void setMoveDownOffset(int moveDownOffset) {
        mMoveDownOffset = (int) (moveDownOffset * getResources().getDisplayMetrics().density);
    }

    public State getState() {
        return mState;
    }

    /**
     * 刷新完成：收回刷新头
     */
    public void refreshComplete() {
        if (mState != State.LOADING) {
            return;
        }
        changeState(State.COMPLETE);
        animateTo(0, () -> changeState(State.RESET));
    }

    private View getContent() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeader) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    private int getHeaderHeight() {
        return mHeader != null ? mHeader.getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            if (child != mHeader) {
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (mHeader != null) {
            int headerHeight = mHeader.getMeasuredHeight();
            mHeader.layout(0, mCurrentOffset - headerHeight, width, mCurrentOffset);
        }
        View content = getContent();
        if (content != null) {
            content.layout(0, mCurrentOffset, width, mCurrentOffset + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHeader == null || mState == State.LOADING || mState == State.COMPLETE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                View content = getContent();
                if (dy > mTouchSlop && (content == null || !content.canScrollVertically(-1))) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    mIsDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (event.getY() - mLastY) * DRAG_RATE;
                mLastY = event.getY();
                setOffset(Math.max(0, mCurrentOffset + (int) dy), true);
                if (mState == State.RESET && mCurrentOffset >= getHeaderHeight()) {
                    changeState(State.PULL);
                } else if (mState == State.PULL && mCurrentOffset < getHeaderHeight()) {
                    changeState(State.RESET);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                if (mState == State.PULL) {
                    changeState(State.LOADING);
                    animateTo(getHeaderHeight() + mMoveDownOffset, null);
                } else {
                    animateTo(0, () -> changeState(State.RESET));
                }
                return true;
            default:
                return true;
        }
    }

    private void setOffset(int offset, boolean isDown) {
        int increment = offset - mCurrentOffset;
        mCurrentOffset = offset;
        requestLayout();
        if (mHeader instanceof RefreshHeader) {
            int headerHeight = Math.max(1, getHeaderHeight());
            float percent = Math.min(1f, offset / (float) headerHeight);
            ((RefreshHeader) mHeader).onPositionChange(Math.max(0, offset - headerHeight), percent, increment, isDown, mState);
        }
    }

    private void animateTo(int target, Runnable endAction) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mCurrentOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(animation -> setOffset((int) animation.getAnimatedValue(), false));
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        mAnimator.start();
    }

    private void changeState(State state) {
        mState = state;
        RefreshHeader refreshHeader = mHeader instanceof RefreshHeader ? (RefreshHeader) mHeader : null;
        switch (state) {
            case PULL:
                if (refreshHeader != null) {
                    refreshHeader.pull();
                }
                if (mListener != null) {
                    mListener.onPull(mHeader);
                }
                break;
            case LOADING:
                if (refreshHeader != null) {
                    refreshHeader.refreshing();
                }
                if (mListener != null) {
                    mListener.onRefresh(mHeader);
                }
                break;
            case COMPLETE:
                if (refreshHeader != null) {
                    refreshHeader.complete();
                }
                if (mListener != null) {
                    mListener.onComplete(mHeader);
                }
                break;
            case RESET:
                if (refreshHeader != null) {
                    refreshHeader.reset();
                }
                break;
            default:
                break;
        }
    }
}
