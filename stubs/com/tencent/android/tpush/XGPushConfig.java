// Stand-in for com.tencent.android.tpush.XGPushConfig (Tencent push TPNS, not served on Maven Central).
package com.tencent.android.tpush;

import android.content.Context;

/** Tencent push settings. */
public class XGPushConfig {

    /** Null: no token was handed out. */
    public static String getToken(Context context) {
        return null;
    }
}
