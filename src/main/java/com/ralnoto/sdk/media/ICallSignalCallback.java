package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.CallSignalHttpsResult;

/**
 * Outcome of a signal call: 256 with a result on success, -257 with null otherwise.
 */
public interface ICallSignalCallback {
    void onCallSignal(int code, CallSignalHttpsResult result);
}
