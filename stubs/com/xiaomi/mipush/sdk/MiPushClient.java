// Stand-in for com.xiaomi.mipush.sdk.MiPushClient (Xiaomi push, not served on Maven Central): the push service is not reachable here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Xiaomi push entry points. */
public class MiPushClient {

    /** Null: not registered. */
    public static String getRegId(Context context) {
        return null;
    }
}
