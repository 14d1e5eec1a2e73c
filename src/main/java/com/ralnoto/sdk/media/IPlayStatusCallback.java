package com.ralnoto.sdk.media;

/**
 * Only onSessionExpired must be implemented. The other two default to doing nothing.
 */
public interface IPlayStatusCallback {
    default void onLoginHandleExpired(int i, int i2) {
    }

    default void onPassMessage(int i, int i2, int i3) {
    }

    void onSessionExpired(int i, int i2, int i3);
}
