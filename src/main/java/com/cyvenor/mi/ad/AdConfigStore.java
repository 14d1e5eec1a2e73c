/*
 * Key/value string settings behind a singleton whose creation, init, reads and writes are all
 * passed to NativeBridge under integer ids. init takes the same Context and String pair as
 * DiskCache.getInstance, and the cache field holds a DiskCache.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class AdConfigStore {
    private DiskCache cache;
    private static AdConfigStore instance;

    /**
     * 获取实例
     */
    public static AdConfigStore getInstance() {
        return (AdConfigStore) NativeBridge.mo(new Object[]{6900});
    }

    public String getString(String key) {
        return (String) NativeBridge.mo(new Object[]{6901, this, key});
    }

    /**
     * Private, so no code outside this class can create an instance with new.
     */
    private AdConfigStore() {

    }

    public void init(Context context, String ns) {
        NativeBridge.mv(new Object[]{6902, this, context, ns});
    }

    public void put(String key, String value) {
        NativeBridge.mv(new Object[]{6903, this, key, value});
    }
}
