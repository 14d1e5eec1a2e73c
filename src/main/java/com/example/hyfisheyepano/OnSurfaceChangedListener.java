package com.example.hyfisheyepano;

public interface OnSurfaceChangedListener {
    /**
     * The surface size, then the layout values in the order mode, third, first, fourth, second.
     */
    void onSurfaceChangedListener(int width, int height, int mode, int third, int first, int fourth, int second);
}
