/*
 * Orders MgmiOfflineAdResource objects for an OfflineAdManager, as a raw Comparator whose typed
 * and untyped compare methods both forward to NativeBridge.
 */
package com.cyvenor.mi.ad;

import com.teltenix.db.dao3.MgmiOfflineAdResource;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.Comparator;

/**
 * Raw Comparator, so compare accepts any Object; callers must pass only resources.
 */
class ResourceComparator implements Comparator {
    final OfflineAdManager manager;

    ResourceComparator(OfflineAdManager manager) {
        this.manager = manager;
    }

    /**
     * Typed version of the comparison, forwarded with its own number separate from compare.
     */
    public int compareResources(MgmiOfflineAdResource a, MgmiOfflineAdResource b) {
        return NativeBridge.mi(new Object[]{2099, this, a, b});
    }

    @Override
    public int compare(Object o1, Object o2){
        return NativeBridge.mi(new Object[]{2100, this,o1,o2});
    }
}
