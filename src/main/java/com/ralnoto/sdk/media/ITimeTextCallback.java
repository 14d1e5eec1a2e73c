package com.ralnoto.sdk.media;

/**
 * Receives the current play time as display text.
 */
public interface ITimeTextCallback {
    void setTimeText(String strTime);
}
