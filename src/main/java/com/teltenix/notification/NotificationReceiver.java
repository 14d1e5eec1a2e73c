/*
 * Receives Android broadcasts and passes each one, with the receiver, context and intent, to
 * NativeBridge.mv under a fixed integer key.
 */
package com.teltenix.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.nativebridge.NativeBridge;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NativeBridge.mv(new Object[]{2877, this, context, intent});
    }
}
