/*
 * A Handler bound to a given Looper, such as a worker thread's, that forwards each message with
 * itself to NativeBridge and keeps the OfflineAdManager it serves.
 */
package com.cyvenor.mi.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.nativebridge.NativeBridge;

class OfflineHandler extends Handler {
    final OfflineAdManager manager;

    OfflineHandler(OfflineAdManager manager, Looper looper) {
        // The Looper passed in decides which thread runs handleMessage.
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        NativeBridge.mv(new Object[]{2418, this, message});
    }
}
