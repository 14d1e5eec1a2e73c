package com.ralnoto.sdk.media;

/**
 * Outcome of an MQ signal call: 256 with a result on success, -257 with null otherwise.
 */
public interface IMqCallSignalCallback {
    void onCallMqSignal(int code, MqSignalResult result);
}
