/*
 * A Runnable that keeps a UnitHandler and forwards itself to NativeBridge when run.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class UnitRunnable implements Runnable {
    final UnitHandler handler;

    UnitRunnable(UnitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{8452, this});
    }
}
