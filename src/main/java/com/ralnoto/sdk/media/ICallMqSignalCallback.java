/*
 * Receives an HTTPS MQ-service reply with its status; onCreateRequest is optional and does nothing
 * by default.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;

public interface ICallMqSignalCallback {
    void onCallSignal(int i, CallMqServiceHttpsResult callMqServiceHttpsResult);

    default void onCreateRequest(int i) {
    }
}
