package com.cyvenor.mi.ad;

/**
 * Events of an ad view: requests, attachment and life cycle, and the events of a boot ad. Each view takes
 * the events it handles; the others do nothing.
 */
public interface AdViewCallback {
    default void onEvent(int eventType, Object data) {
    }
    default void onRequest(String slotId, int triggerType, String requestId) {
    }
    default void onAttachedToWindow() {
    }
    default void onDetachedFromWindow() {
    }
    default void onResume2() {
    }
    default void onPause2() {
    }
    default void onBootEvent(int event, Object data) {
    }
    default void onBootResult(String result, int code, String message) {
    }
    default void onBootError2() {
    }
    default void onBootPause() {
    }
    default void onBootSkip() {
    }
    default void onBootFinish() {
    }
}
