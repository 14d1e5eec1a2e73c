/*
 * Message handler for AdImageBase, built there on the main looper; every message it receives goes
 * to Dispatcher with id 6343, this handler and the message.
 */
package com.cyvenor.mi.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.dispatch.Dispatcher;

class AdImageBase$1 extends Handler {
    final AdImageBase outer;

    AdImageBase$1 (AdImageBase outer, Looper looper) {
        super(looper);
        this.outer =  outer;
    }

    @Override
    public void handleMessage(Message message) {
        Dispatcher.mv(new Object[]{6343, this, message});
    }
}
