/*
 * A Runnable bound to one AdPlayerView; each run passes the index 1428 and this runnable to
 * NativeBridge.mv.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class AdPlayerView$1 implements Runnable {
    /**
     * The view this runnable was created for, fixed at construction.
     */
    final AdPlayerView adPlayerView;

    AdPlayerView$1(AdPlayerView adPlayerView) {
        this.adPlayerView = adPlayerView;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{1428, this});
    }
}
