package com.ralnoto.sdk.media;

/**
 * Playback progress: setTime gets the current play time, onReceiveFinishMSG the end-of-playback
 * notice.
 */
public interface IPlaybackCallback {
    void onReceiveFinishMSG(int msg);

    void setTime(long time);
}
