/*
 * Listener that keeps its AdController and forwards the start and end callbacks to
 * NativeBridge.mv, each with its own numeric id and this object as the only payload.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.mi.ad.AdEventListener;
import com.cyvenor.nativebridge.NativeBridge;

class AdController$2 implements AdEventListener {

    final AdController controller;
    AdController$2(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdStart() {
        NativeBridge.mv(new Object[]{1351, this});
    }

    @Override
    public void onAdEnd() {
        NativeBridge.mv(new Object[]{1352, this});
    }
}
