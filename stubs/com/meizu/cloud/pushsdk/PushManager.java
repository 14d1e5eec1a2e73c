// Stand-in for com.meizu.cloud.pushsdk.PushManager (Meizu push, not served on Maven Central): the push service is not reachable here.
package com.meizu.cloud.pushsdk;

import android.content.Context;

/** Meizu push entry points. */
public class PushManager {

    /** Null: not registered. */
    public static String getPushId(Context context) {
        return null;
    }
}
