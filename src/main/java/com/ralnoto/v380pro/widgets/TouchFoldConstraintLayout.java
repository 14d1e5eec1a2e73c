/*
 * Lets a vertical drag of more than 10 px take the touch stream away from the children, unless a
 * visible child ViewGroup itself wants to intercept that move. The raw screen Y of the down event
 * is stored, and each later move is compared against it. Downs and small moves pass through to the
 * children.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class TouchFoldConstraintLayout extends ConstraintLayout {
    private float mLastDownRawY = 0.0f;

    public TouchFoldConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public TouchFoldConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFoldConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchFoldConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw Y is screen-relative, so the measured distance does not change if this layout
            // moves during the gesture.
            mLastDownRawY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The threshold is 10 raw pixels and is not density-scaled. A down at 500 followed by
            // a move at 512 gives 12, which goes on to the child check.
            if (Math.abs(ev.getRawY() - mLastDownRawY) > 10.0f) {
                for (int i = 0; i < getChildCount(); i++) {
                    View childView = getChildAt(i);
                    if (childView != null && childView.getVisibility() == View.VISIBLE) {
                        if (childView instanceof ViewGroup) {
                            // Each visible ViewGroup child is asked directly, so a nested scroller
                            // can keep the gesture. The first child that returns true stops this
                            // layout from intercepting.
                            if (((ViewGroup) childView).onInterceptTouchEvent(ev)) {
                                return false;
                            }
                        }
                    }
                }
                // Returning true sends the rest of the gesture to this layout's onTouchEvent.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
