/*
 * A swipe-to-load layout that blocks touches while refreshing or loading more, and for 1.2 s after
 * either one ends, so the header or footer can slide back without being dragged. setRefreshing and
 * setLoadingMore detect the change from active to idle and start a timed lock. Both touch entry
 * points check shouldLockTouch. dispatchDraw clips children to this view's bounds.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MessageCenterSwipeToLoadLayout extends SwipeToLoadLayoutRecyclerEmptyViewSupport {

    private static final long COMPLETE_RETURN_TOUCH_LOCK_DURATION_MS = 1200L;

    /**
     * Set when a refresh or load ends and cleared by the runnable below. The posted runnable runs
     * on the view's UI-thread queue.
     */
    private boolean mCompleteReturning;
    private final Runnable mUnlockCompleteReturningRunnable = new Runnable() {
        @Override
        public void run() {
            mCompleteReturning = false;
        }
    };

    public MessageCenterSwipeToLoadLayout(Context context) {
        super(context);
    }

    public MessageCenterSwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageCenterSwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Reading the state before super means only a real change from refreshing to idle starts
        // the lock, so repeated false calls do not extend it.
        boolean wasRefreshing = isRefreshing();
        super.setRefreshing(refreshing);
        if (!refreshing && wasRefreshing) {
            lockTouchUntilCompleteReturnFinishes();
        }
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        boolean wasLoadingMore = isLoadingMore();
        super.setLoadingMore(loadingMore);
        if (!loadingMore && wasLoadingMore) {
            lockTouchUntilCompleteReturnFinishes();
        }
    }

    private void lockTouchUntilCompleteReturnFinishes() {
        mCompleteReturning = true;
        // Removing the pending runnable first restarts the 1200 ms window. If a refresh ends 1 s
        // after a load ended, touches stay locked until 1.2 s after the refresh.
        removeCallbacks(mUnlockCompleteReturningRunnable);
        postDelayed(mUnlockCompleteReturningRunnable, COMPLETE_RETURN_TOUCH_LOCK_DURATION_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting sends the gesture to this layout's onTouchEvent, which swallows it, so
        // children such as the list do not scroll either.
        if (shouldLockTouch()) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (shouldLockTouch()) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    private boolean shouldLockTouch() {
        return isRefreshing() || isLoadingMore() || mCompleteReturning;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip sits between a save and a restore to that count, so it does not carry into
        // later drawing. Child content drawn outside this view's bounds is hidden.
        final int checkpoint = canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        canvas.restoreToCount(checkpoint);
    }
}
