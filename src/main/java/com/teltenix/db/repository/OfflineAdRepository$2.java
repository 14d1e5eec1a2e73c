/*
 * Captures an OfflineAdRepository and one MgmiOfflineAd in a Runnable. Its run hands itself to
 * NativeBridge.invokeVoid, so the ad reaches the bridged code only through these fields.
 */
package com.teltenix.db.repository;

import com.teltenix.db.dao3.MgmiOfflineAd;
import com.cyvenor.nativebridge.NativeBridge;

class OfflineAdRepository$2 implements Runnable {
    final OfflineAdRepository this$0;
    final MgmiOfflineAd val$ad;

    OfflineAdRepository$2(OfflineAdRepository offlineAdRepository, MgmiOfflineAd mgmiOfflineAd) {
        this.this$0 = offlineAdRepository;
        this.val$ad = mgmiOfflineAd;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(new Object[]{5538, this});
    }
}
