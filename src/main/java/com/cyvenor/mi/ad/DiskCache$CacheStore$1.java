/*
 * Runnable tied to one CacheStore; run hands only itself to NativeBridge.mv, so the store is
 * reached through the final field.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class DiskCache$CacheStore$1 implements Runnable {
    final DiskCache.CacheStore store;

    DiskCache$CacheStore$1(final DiskCache.CacheStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{1797, this});
    }
}
