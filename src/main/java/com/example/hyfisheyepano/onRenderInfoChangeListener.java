package com.example.hyfisheyepano;

public interface onRenderInfoChangeListener {
    /**
     * Called on the GL thread when a rendered frame's info differs from the last one, and when it is reset.
     */
    void onRenderInfoChange(RenderInfo info);
}
