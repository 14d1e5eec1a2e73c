/*
 * Single-method callback for reporting a playback failure.
 */
package com.ralnoto.sdk.media;

public interface IPlayFailCallback {
    void onPlayFail();
}
