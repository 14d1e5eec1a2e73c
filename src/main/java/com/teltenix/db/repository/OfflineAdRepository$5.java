/*
 * Holds the same pair as OfflineAdRepository$4, an OfflineAdRepository and an
 * MgmiOfflineAdResource, yet its run passes a different integer tag to NativeBridge.invokeVoid.
 * Swapping the two classes therefore changes which bridged routine runs.
 */
package com.teltenix.db.repository;

import com.teltenix.db.dao3.MgmiOfflineAdResource;
import com.cyvenor.nativebridge.NativeBridge;

class OfflineAdRepository$5 implements Runnable {
    final OfflineAdRepository this$0;
    final MgmiOfflineAdResource val$resource;

    OfflineAdRepository$5(OfflineAdRepository offlineAdRepository, MgmiOfflineAdResource mgmiOfflineAdResource) {
        this.this$0 = offlineAdRepository;
        this.val$resource = mgmiOfflineAdResource;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(new Object[]{5205, this});
    }
}
