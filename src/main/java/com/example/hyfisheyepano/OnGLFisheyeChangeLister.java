package com.example.hyfisheyepano;

public interface OnGLFisheyeChangeLister {
    /**
     * Called with the fisheye view index and true when fisheye mode is entered, or with the camera id and
     * false when it is left.
     */
    void onGLFisheyeChange(int fisheyeViewMode, boolean isDoubleMode);
}
