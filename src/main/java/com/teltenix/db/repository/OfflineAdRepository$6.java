/*
 * Bundles an OfflineAdRepository, an int limit and a TrimCallback into a Runnable. Its run passes
 * itself to NativeBridge.invokeVoid, which reads all three values from the final fields set by the
 * constructor.
 */
package com.teltenix.db.repository;

import com.cyvenor.nativebridge.NativeBridge;

class OfflineAdRepository$6 implements Runnable {
    final OfflineAdRepository this$0;
    final OfflineAdRepository.TrimCallback val$callback;
    final int val$maximum;

    OfflineAdRepository$6(OfflineAdRepository offlineAdRepository, int maximum, OfflineAdRepository.TrimCallback trimCallback) {
        this.this$0 = offlineAdRepository;
        this.val$maximum = maximum;
        this.val$callback = trimCallback;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(new Object[]{5259, this});
    }
}
