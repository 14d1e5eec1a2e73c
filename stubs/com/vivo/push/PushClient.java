// Stand-in for com.vivo.push.PushClient (vivo push, not served on Maven Central): the push service is not reachable here.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

/** vivo push entry points. */
public class PushClient {

    /** Error code handed to listeners: the push service is not reachable. */
    public static final int SERVICE_NOT_REACHABLE = -1;

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    /** Fails: no registration id. */
    public void getRegId(IPushQueryActionListener listener) {
        listener.onFail(SERVICE_NOT_REACHABLE);
    }
}
