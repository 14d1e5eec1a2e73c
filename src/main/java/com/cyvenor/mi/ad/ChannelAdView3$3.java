/*
 * Handler bound to the Looper given at construction. ChannelAdView3 passes the main looper, so
 * body 8133 gets each message on the main thread.
 */
package com.cyvenor.mi.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ChannelAdView3$3 extends Handler {
    final ChannelAdView3 owner;

    ChannelAdView3$3(ChannelAdView3 paramChannelAdView3, Looper paramLooper) {
        super(paramLooper);
        owner = paramChannelAdView3;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // Android recycles the Message after this returns, so its contents are reliable only
        // during the call.
        com.cyvenor.g.d.mv(new Object[]{8133, this, paramMessage});
    }
}
