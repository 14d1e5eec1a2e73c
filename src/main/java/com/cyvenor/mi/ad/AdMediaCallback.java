package com.cyvenor.mi.ad;

/**
 * Result of loading an ad's media, and the start and stop of its playback.
 */
public interface AdMediaCallback {
    default void onSuccess() {
    }
    default void onFailure() {
    }
    default void onStart() {
    }
    default void onStop() {
    }
}
