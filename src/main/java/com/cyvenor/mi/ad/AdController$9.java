/*
 * Runnable that captures a VASTFloatAd with its AdController; when run, it passes itself to
 * NativeBridge.mv so both values reach the handler.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.VASTFloatAd;
import com.cyvenor.nativebridge.NativeBridge;

class AdController$9 implements Runnable {
    final VASTFloatAd ad;
    final AdController controller;
    AdController$9(AdController controller, VASTFloatAd ad) {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{761, this});
    }
}
