package com.cyvenor.mi.ad;

/**
 * Events of one ad view, from showing to release.
 */
public interface AdCallback {
    void onShow();
    void onSize(int width, int height);
    void onError(int error, String message);
    void onEvent(String event, int pos, String desc);
    void onLayout(boolean topToBottom, boolean leftToRight, boolean isCompose);
    void onHide();
    void onClick();
    void onPause();
    void onResume();
    void onFinish();
    void onRelease();

    /** the H5 page is ready; not every callback waits for it */
    default void onPageReady() {
    }
}
