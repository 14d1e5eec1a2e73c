/*
 * Lets an ad view pull what it needs from its host and push its events back, with a default for
 * every method so a host overrides only what it holds. By default getPosition and getState answer
 * 0, isVisible answers false, each object getter (container, url, title, context, ad size) answers
 * null, and the event methods do nothing. Callers must null-check those getters before use.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.renvivel.mgutil.ViewRect;
import com.teltenix.ads.api.AdSize;

/**
 * What an ad view asks of the view that holds it (position, container, context, urls) and tells it
 * (its events). Each host answers what it holds; the rest does nothing.
 */
public interface AdHost<T> {
    default int getPosition() {
        return 0;
    }
    /**
     * index picks one of the host's containers; the default returns null whatever its value.
     */
    default ViewGroup getContainer(int index) {
        return null;
    }
    default String resolveUrl(String url) {
        return null;
    }
    default String getTitle() {
        return null;
    }
    default void track(String url) {
    }
    default Context getContext() {
        return null;
    }
    default void onReady() {
    }
    default void onError(int code, String message) {
    }
    default void openUrl(String url) {
    }
    default void openDeepLink(String url) {
    }
    default void onComplete() {
    }
    default boolean isVisible() {
        return false;
    }
    default void onClick(Object data, ViewRect rect) {
    }
    default void onEvent(String event) {
    }
    default void onShow() {
    }
    default void onHide() {
    }
    default void onFail(String message) {
    }
    default void onRelease() {
    }
    default void onSkip() {
    }
    default AdSize getAdSize() {
        return null;
    }
    default void onClose() {
    }
    default void reportEvent(String event, int position, String info) {
    }
    default void onSizeChanged(int width, int height) {
    }
    default void onClick(ViewRect rect) {
    }
    default void onStateChanged(boolean visible, boolean playing, boolean muted) {
    }
    default int getState() {
        return 0;
    }
    default void onAdClick(ViewRect rect) {
    }
}
