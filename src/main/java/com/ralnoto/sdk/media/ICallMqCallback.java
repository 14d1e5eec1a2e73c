package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.MqCallSignalHttpsResult;

/**
 * Outcome of an MQ service call; tag names the request that answered.
 */
public interface ICallMqCallback {
    void onCallMq(int tag, MqCallSignalHttpsResult result);
}
