/*
 * Callback reporting a swipe as either Left or Right.
 */
package com.example.hyfisheyepano;

public interface OnSwipeListener {
    public static enum Direction {
        Left,
        Right,
    }

    void onSwipe(OnSwipeListener.Direction direction);
}
