/*
 * Listener of the same shape as the other start/end listener, but with its own id pair, so
 * NativeBridge receives its events under ids that differ from that listener's.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.mi.ad.AdEventListener;
import com.cyvenor.nativebridge.NativeBridge;

class AdController$4 implements AdEventListener {
    final AdController controller;
    AdController$4(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdStart() {
        NativeBridge.mv(new Object[]{1065, this});
    }

    @Override
    public void onAdEnd() {
        NativeBridge.mv(new Object[]{1066, this});
    }
}
