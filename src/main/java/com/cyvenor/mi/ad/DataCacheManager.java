/*
 * A singleton that holds a Context and works with a SharedPreferences store. Getting the instance,
 * looking up the preferences, clearing everything and removing a key are all done by native calls,
 * which receive this instance and any key.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvenor.nativebridge.NativeBridge;

public class DataCacheManager {
    private Context context;
    private static volatile DataCacheManager instance;

    private DataCacheManager(Context context) {
        // A null context is rejected at construction, so every instance built here holds a
        // non-null context.
        if (context == null) {
            throw new NullPointerException("DataCacheManager context can`t be null!");
        }
        this.context = context;
    }

    public static DataCacheManager getInstance(Context context) {
        return (DataCacheManager) NativeBridge.mo(new Object[]{8047, context});
    }

    private SharedPreferences getPreferences() {
        return (SharedPreferences) NativeBridge.mo(new Object[]{8048, this});
    }

    public void clearAll() {
        NativeBridge.mv(new Object[]{8049, this});
    }

    public void removeKey(String key) {
        NativeBridge.mv(new Object[]{8050, this, key});
    }
}
