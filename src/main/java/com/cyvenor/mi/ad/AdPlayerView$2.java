package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * A Runnable bound to one AdPlayerView; each run passes the index 1350 and this runnable to
 * NativeBridge.mv.
 */
class AdPlayerView$2 implements Runnable {
    /**
     * The view this runnable was created for, fixed at construction.
     */
    final AdPlayerView adPlayerView;

    AdPlayerView$2(AdPlayerView adPlayerView) {
        this.adPlayerView = adPlayerView;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{1350, this});
    }
}
