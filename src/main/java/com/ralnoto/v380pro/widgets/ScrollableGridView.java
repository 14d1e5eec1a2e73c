/*
 * Grid view that declines to intercept a vertical drag toward an end it has already reached,
 * leaving that drag to the default dispatch.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ScrollableGridView extends GridView {
    /**
     * Raw Y of the previous event seen by onInterceptTouchEvent, updated on every action so the
     * first move is measured from the down position.
     */
    private float mLastRawY = 0;

    public ScrollableGridView(Context context) {
        super(context);
    }

    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollableGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float yOffset = ev.getRawY() - mLastRawY;
        mLastRawY = ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up (negative offset) scrolls content down, which is direction 1; a
            // zero offset skips both checks and falls through to the grid's own handling.
            if (yOffset < 0) {
                if (!canScrollVertically(1)) {
                    return false;
                }
            } else if (yOffset > 0) {
                if (!canScrollVertically(-1)) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
