// Stand-in for com.tencent.android.tpush.XGPushManager (Tencent push TPNS, not served on Maven Central): the push service is not reachable here.
package com.tencent.android.tpush;

import android.content.Context;

/** Tencent push entry points. */
public class XGPushManager {

    /** Error code handed to callbacks: the push service is not reachable. */
    public static final int SERVICE_NOT_REACHABLE = -1;

    /** Registration fails. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onFail(null, SERVICE_NOT_REACHABLE, "Tencent push service not reachable");
    }
}
