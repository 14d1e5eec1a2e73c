/*
 * A ScrollView that takes a drag from its children only after the finger has moved a threshold
 * distance vertically from where it went down, and never while more than one finger is moving. The
 * down position is stored in onInterceptTouchEvent and compared on each move. The dispatch and
 * touch overrides only call ScrollView.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DisplayScrollView extends ScrollView {

    private static final String TAG = "DisplayScrollView";

    private float startY;
    /**
     * A pixel distance, since it is compared directly with MotionEvent coordinates.
     */
    private int thresholdDistance = 100;

    public DisplayScrollView(Context context) {
        super(context);
    }

    public DisplayScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DisplayScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 多指移动时不拦截
        if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getPointerCount() > 1) {
            // Returning here lets moves with more than one finger reach the children without
            // ScrollView seeing them.
            return false;
        }
        // getAction() is compared without masking, so pointer-down and pointer-up actions match no
        // case and go straight to ScrollView.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = Math.abs(ev.getY() - startY);
                // Example: down at y 300 and a move to 360 gives 60, below 100, so the child keeps
                // the gesture. At 420 the distance is 120 and ScrollView decides.
                if (distance < thresholdDistance) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
