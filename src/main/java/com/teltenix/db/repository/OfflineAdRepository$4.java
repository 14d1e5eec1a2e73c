/*
 * Wraps an OfflineAdRepository and one MgmiOfflineAdResource in a Runnable. Its run gives itself
 * to NativeBridge.invokeVoid, which reads the resource and the repository from the two final
 * fields set here.
 */
package com.teltenix.db.repository;

import com.teltenix.db.dao3.MgmiOfflineAdResource;
import com.cyvenor.nativebridge.NativeBridge;

class OfflineAdRepository$4 implements Runnable {
    final OfflineAdRepository this$0;
    final MgmiOfflineAdResource val$resource;

    OfflineAdRepository$4(OfflineAdRepository offlineAdRepository, MgmiOfflineAdResource mgmiOfflineAdResource) {
        this.this$0 = offlineAdRepository;
        this.val$resource = mgmiOfflineAdResource;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(new Object[]{5358, this});
    }
}
