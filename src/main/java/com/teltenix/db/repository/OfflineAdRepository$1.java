/*
 * Captures an OfflineAdRepository and its LoadCallback in a Runnable. Its run passes the object
 * itself to NativeBridge.invokeVoid, which can read both values from the final fields.
 */
package com.teltenix.db.repository;

import com.cyvenor.nativebridge.NativeBridge;

class OfflineAdRepository$1 implements Runnable {
    final OfflineAdRepository this$0;
    final OfflineAdRepository.LoadCallback val$callback;

    OfflineAdRepository$1(OfflineAdRepository offlineAdRepository, OfflineAdRepository.LoadCallback loadCallback) {
        this.this$0 = offlineAdRepository;
        this.val$callback = loadCallback;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(new Object[]{5460, this});
    }
}
