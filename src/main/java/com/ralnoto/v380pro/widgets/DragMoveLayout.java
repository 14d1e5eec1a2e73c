/*
 * A ConstraintLayout that the user can drag with a finger inside a rectangle given through
 * setMoveScope. The down point is kept in the view's own coordinates. Each move shifts the view by
 * the finger's offset from that point, clamped so the view stays within 0 and the scope width and
 * height. Dragging is off while either scope size is 0, but every touch is still consumed.
 */
package com.ralnoto.v380pro.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DragMoveLayout extends ConstraintLayout {

    private static final String TAG = "DragMoveView";

    /**
     * Finger position at ACTION_DOWN, relative to this view. It is not updated on move because the
     * view travels with the finger, so the offset from this point stays the per-event delta.
     */
    private float mDownX;
    private float mDownY;

    private int mScopeWidth;
    private int mScopeHeight;

    public DragMoveLayout(Context context) {
        super(context);
    }

    public DragMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragMoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The scope is measured in the parent's coordinates, the same space as the getLeft and getTop
     * values used when clamping.
     */
    public void setMoveScope(int scopeWidth, int scopeHeight) {
        mScopeWidth = scopeWidth;
        mScopeHeight = scopeHeight;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both fields start at 0, so the product is 0 and dragging stays off until setMoveScope is
        // called with two nonzero sizes.
        if (isEnabled() && mScopeWidth * mScopeHeight > 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();

                    float distanceX = moveX - mDownX;
                    float distanceY = moveY - mDownY;
                    // Moves of 3 px or less on both axes are ignored, so small jitter does not
                    // shift the view.
                    if (Math.abs(distanceX) > 3 || Math.abs(distanceY) > 3) {
                        int left = (int) (getLeft() + distanceX);
                        int right = left + getWidth();
                        int top = (int) (getTop() + distanceY);
                        int bottom = top + getHeight();

                        //检查是否越界
                        if (left < 0) {
                            // Example: with scope width 500 and view width 200, a computed left of
                            // 350 gives right 550, which is over 500. Right is set to 500 and left
                            // becomes 300, so the view's size is kept.
                            left = 0;
                            right = left + getWidth();
                        } else if (right > mScopeWidth) {
                            right = mScopeWidth;
                            left = right - getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + getHeight();
                        } else if (bottom > mScopeHeight) {
                            bottom = mScopeHeight;
                            top = bottom - getHeight();
                        }

                        // layout() sets the new bounds directly instead of changing the layout
                        // params.
                        layout(left, top, right, bottom);
                    }
                    break;
            }
        }

        // Returning true even when dragging is off keeps the gesture here, so MOVE events keep
        // arriving after DOWN.
        return true;
    }
}
