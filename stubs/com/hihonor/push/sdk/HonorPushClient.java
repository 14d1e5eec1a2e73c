// Stand-in for com.hihonor.push.sdk.HonorPushClient (Honor push, not served on Maven Central): the push service is not reachable here.
package com.hihonor.push.sdk;

/** Honor push entry points. */
public class HonorPushClient {

    /** Error code handed to callbacks: the push service is not reachable. */
    public static final int SERVICE_NOT_REACHABLE = -1;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    /** Fails: no push token. */
    public void getPushToken(HonorPushCallback<String> callback) {
        callback.onFailure(SERVICE_NOT_REACHABLE, "Honor push service not reachable");
    }
}
