/*
 * A Runnable that pairs an InitHandler with the CInitInfo to apply, and forwards itself to
 * NativeBridge when run.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.CInitInfo;
import com.cyvenor.nativebridge.NativeBridge;

class InitTask implements Runnable {
    final InitHandler handler;
    /**
     * Captured at construction so the work done later on another thread uses the info given at
     * scheduling time.
     */
    final CInitInfo info;

    InitTask(InitHandler handler, CInitInfo info) {
        this.handler = handler;
        this.info = info;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{1686, this});
    }
}
