package com.renvivel.viewgroup.dynamicview;

/**
 * A view that flips its items and reports the touches that flip it.
 */
public interface FlipViewGroup {

    /** a flipping touch: its start and end points and the flip distances */
    interface OnFlipTouchEvent {
        void onTp(float f, float f2, float f3, float f4, float f5, float f6);
    }

    void setOnFlipTouchEvent(boolean isFlipping, OnFlipTouchEvent event);
}
