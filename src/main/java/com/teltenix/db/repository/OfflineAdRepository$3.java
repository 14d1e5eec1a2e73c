/*
 * Wraps an OfflineAdRepository and an MgmiOfflineAd like OfflineAdRepository$2, but its run sends
 * a different integer tag to NativeBridge.invokeVoid, so the two classes are not interchangeable.
 */
package com.teltenix.db.repository;

import com.teltenix.db.dao3.MgmiOfflineAd;
import com.cyvenor.nativebridge.NativeBridge;

class OfflineAdRepository$3 implements Runnable {
    final OfflineAdRepository this$0;
    final MgmiOfflineAd val$ad;

    OfflineAdRepository$3(OfflineAdRepository offlineAdRepository, MgmiOfflineAd mgmiOfflineAd) {
        this.this$0 = offlineAdRepository;
        this.val$ad = mgmiOfflineAd;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(new Object[]{5299, this});
    }
}
