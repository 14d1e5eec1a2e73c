// Stand-in for com.hihonor.push.sdk.HonorPushCallback (Honor push, not served on Maven Central).
package com.hihonor.push.sdk;

/** The answer to a Honor push request. */
public interface HonorPushCallback<T> {

    void onSuccess(T result);

    void onFailure(int errorCode, String message);
}
