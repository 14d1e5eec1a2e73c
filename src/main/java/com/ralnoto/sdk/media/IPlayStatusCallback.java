/*
 * Playback status listener: session expiry must be handled, while login-handle expiry and pass
 * messages default to no-ops.
 */
package com.ralnoto.sdk.media;

public interface IPlayStatusCallback {
    default void onLoginHandleExpired(int index, int did) {
    }

    default void onPassMessage(int index, int vsChn, int status) {
    }

    void onSessionExpired(int playWnd, int did, int playType);
}
