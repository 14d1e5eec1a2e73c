/*
 * A Runnable holding a PrepareAdView; run passes itself to NativeBridge under a fixed code.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class DismissRunnable implements Runnable {
    final PrepareAdView presenter;
    DismissRunnable(PrepareAdView p) {
        presenter = p;
    }
    @Override
    public void run() {
        NativeBridge.mv(new Object[]{793, this});
    }
}
