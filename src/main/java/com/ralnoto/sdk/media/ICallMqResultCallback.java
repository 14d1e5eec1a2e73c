/*
 * Callback that receives the result of an MQ call as a string.
 */
package com.ralnoto.sdk.media;

public interface ICallMqResultCallback {
    void onCallMqResult(String info);
}
