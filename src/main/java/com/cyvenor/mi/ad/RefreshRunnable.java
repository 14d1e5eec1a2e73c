/*
 * A Runnable holding a PrepareAdView; run passes itself to NativeBridge under a fixed code.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class RefreshRunnable implements Runnable {
    final PrepareAdView presenter;
    RefreshRunnable(PrepareAdView p) {
        presenter = p;
    }
    @Override
    public void run() {
        NativeBridge.mv(new Object[]{824, this});
    }
}
