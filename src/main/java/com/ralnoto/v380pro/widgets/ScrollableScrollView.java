/*
 * Scroll view whose vertical scrolling can be switched off. While it is on, it avoids intercepting
 * some vertical drags depending on direction. When disabled it reports that it cannot scroll,
 * never intercepts and consumes no touches.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollableScrollView extends ScrollView {
    /**
     * Read by canScrollVertically, onInterceptTouchEvent and onTouchEvent, so a change takes
     * effect on the next event.
     */
    private boolean mScrollVerticallyEnable = true;
    private float mLastRawY = 0;

    public ScrollableScrollView(Context context) {
        super(context);
    }

    public ScrollableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollVerticallyEnable(boolean scrollEnable) {
        this.mScrollVerticallyEnable = scrollEnable;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (!mScrollVerticallyEnable) {
            return false;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The offset and last position are updated before the enabled check, so after re-enabling,
        // movement is measured from the latest event.
        float yOffset = ev.getRawY() - mLastRawY;
        mLastRawY = ev.getRawY();
        if (!mScrollVerticallyEnable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up while the view can still scroll toward the top, or moving down
            // while it can still scroll toward the bottom, leaves the event to the children.
            if (yOffset < 0) {
                if (canScrollVertically(-1)) {
                    return false;
                }
            } else if (yOffset > 0) {
                if (canScrollVertically(1)) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollVerticallyEnable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
