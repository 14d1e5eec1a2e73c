package com.ralnoto.sdk.media;

/**
 * Receives the play handle, display mode and crop radius of a local MP4 file once it is open.
 */
public interface IMP4FilePlayCallback {
    void onSetParam(int playHandle, int displayMode, int cropRadius);
}
