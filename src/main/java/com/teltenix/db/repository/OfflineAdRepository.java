/*
 * Single access point for offline ads and their resources, backed by two DAOs taken from the same
 * MgmiDatabase. The private constructor looks the database up once from the application context
 * and takes both DAOs from it. Every public method, the static get included, only forwards this
 * instance and its arguments with a fixed integer tag to NativeBridge. loadAsync and trimResources
 * return nothing and take a callback interface instead.
 */
package com.teltenix.db.repository;

import android.content.Context;

import com.teltenix.db.MgmiDatabase;
import com.teltenix.db.MgmiDatabaseProvider;
import com.teltenix.db.dao3.MgmiOfflineAd;
import com.teltenix.db.dao3.MgmiOfflineAdDao;
import com.teltenix.db.dao3.MgmiOfflineAdResource;
import com.teltenix.db.dao3.MgmiOfflineAdResourceDao;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public final class OfflineAdRepository {

    private static final String TAG = "OfflineAdRepository";
    /**
     * volatile makes a write to this field by one thread visible to other threads that read it.
     */
    private static volatile OfflineAdRepository instance;

    private final MgmiOfflineAdDao adDao;
    private final MgmiOfflineAdResourceDao resourceDao;

    public interface LoadCallback {
        void onLoaded(List<MgmiOfflineAd> ads, List<MgmiOfflineAdResource> resources);
    }

    public interface TrimCallback {
        void onTrimmed(List<MgmiOfflineAdResource> resources);
    }

    private OfflineAdRepository(Context context) {
        MgmiDatabase database = MgmiDatabaseProvider.get(context.getApplicationContext());
        adDao = database.mgmiOfflineAdDao();
        resourceDao = database.mgmiOfflineAdResourceDao();
    }

    public static OfflineAdRepository get(Context context) {
        return (OfflineAdRepository) NativeBridge.invokeObject(new Object[]{6743, context});
    }

    public void deleteAd(MgmiOfflineAd mgmiOfflineAd) {
        NativeBridge.invokeVoid(new Object[]{6744, this, mgmiOfflineAd});
    }

    public void deleteResource(MgmiOfflineAdResource mgmiOfflineAdResource) {
        NativeBridge.invokeVoid(new Object[]{6745, this, mgmiOfflineAdResource});
    }

    public void loadAsync(LoadCallback loadCallback) {
        NativeBridge.invokeVoid(new Object[]{6746, this, loadCallback});
    }

    public void saveAd(MgmiOfflineAd mgmiOfflineAd) {
        NativeBridge.invokeVoid(new Object[]{6747, this, mgmiOfflineAd});
    }

    public void saveResource(MgmiOfflineAdResource mgmiOfflineAdResource) {
        NativeBridge.invokeVoid(new Object[]{6748, this, mgmiOfflineAdResource});
    }

    /**
     * maximum is boxed with Integer.valueOf because the bridge takes an Object array, and a
     * primitive int cannot sit in it unboxed.
     */
    public void trimResources(int maximum, TrimCallback trimCallback) {
        NativeBridge.invokeVoid(new Object[]{6749, this, Integer.valueOf(maximum), trimCallback});
    }
}
