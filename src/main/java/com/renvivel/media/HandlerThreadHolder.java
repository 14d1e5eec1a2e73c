/*
 * Holds a HandlerThread field; quit passes this holder to NativeBridge.mv with a fixed integer and
 * returns nothing.
 */
package com.renvivel.media;

import android.os.HandlerThread;

import com.cyvenor.nativebridge.NativeBridge;

public class HandlerThreadHolder {
    private HandlerThread thread;

    public void quit() {
        NativeBridge.mv(new Object[]{6451, this});
    }
}
