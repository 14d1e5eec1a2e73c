/*
 * Manages offline ads for the app as a single shared instance, holding ads keyed by integer id and
 * resources keyed by string in concurrent maps, along with a loaded flag. It also holds a Handler,
 * a worker HandlerThread, a repository, a downloader and a context, which the private constructor
 * leaves unset. Static helpers take the manager as an argument so callbacks in this package, such
 * as the download callback, handler and comparator that each keep a manager, can reach its maps,
 * context and loading steps; all of them forward to NativeBridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.teltenix.db.dao3.MgmiOfflineAd;
import com.teltenix.db.dao3.MgmiOfflineAdResource;
import com.teltenix.db.repository.OfflineAdRepository;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 离线广告管理器
 */
public class OfflineAdManager {
    public static final String TAG = "en";

    private static OfflineAdManager instance;

    /**
     * Concurrent so that the worker thread and callbacks can read and update it without outside
     * locking.
     */
    private ConcurrentHashMap<Integer, MgmiOfflineAd> adsById  ;
    /**
     * Keyed by string, unlike the ads, which are keyed by integer id.
     */
    private ConcurrentHashMap<String, MgmiOfflineAdResource> resourcesByKey  ;
    /**
     * Starts false; setLoaded is the static route for changing it from elsewhere in the package.
     */
    private boolean loaded = false;

    private Handler handler;
    private OfflineAdRepository repository;
    private OfflineAdDownloader downloader;
    private Context context;
    private HandlerThread workerThread;

    /**
     * Does nothing, so the maps, handler, thread and context are null until other code assigns
     * them, for example through init().
     */
    private OfflineAdManager() {
    }

    public static OfflineAdManager getInstance() { return (OfflineAdManager)NativeBridge.mo(new Object[]{8086}); }
    private void scheduleExpiry(long delay) { NativeBridge.mv(new Object[]{8087, this ,delay}); }
    private void addResource(MgmiOfflineAdResource resource) { NativeBridge.mv(new Object[]{8088, this, resource}); }
    /**
     * Static forms such as this one let package classes run private steps like loadAds and
     * scheduleExpiry on a given manager.
     */
    static void loadAdsFor(OfflineAdManager manager) { NativeBridge.mv(new Object[]{8089, manager}); }
    static void scheduleExpiryFor(OfflineAdManager manager, long delay) { NativeBridge.mv(new Object[]{8090, manager, delay}); }
    static void handleResource(OfflineAdManager manager, MgmiOfflineAdResource resource) { NativeBridge.mv(new Object[]{8091, manager, resource}); }
    /**
     * Returns a boolean from the bridge along with setting the flag.
     */
    static boolean setLoaded(OfflineAdManager manager, boolean loaded) { return NativeBridge.mz(new Object[]{8092, manager, loaded}); }
    /**
     * Returns the raw map type, so callers must cast the ids and ads themselves.
     */
    static ConcurrentHashMap adsByIdOf(OfflineAdManager manager) { return (ConcurrentHashMap)NativeBridge.mo(new Object[]{8093, manager}); }

    private void removeResource(MgmiOfflineAdResource resource) { NativeBridge.mv(new Object[]{8094, this, resource}); }
    static ConcurrentHashMap resourcesByKeyOf(OfflineAdManager manager) { return (ConcurrentHashMap)NativeBridge.mo(new Object[]{8095, manager}); }
    private void loadAds() { NativeBridge.mv(new Object[]{8096, this}); }
    static Context contextOf(OfflineAdManager manager) { return (Context)NativeBridge.mo(new Object[]{8097, manager}); }
    /**
     * Takes the context the manager will use; contextOf later hands it to package classes.
     */
    public void init(Context context) { NativeBridge.mv(new Object[]{8098, this, context}); }
    public void release() { NativeBridge.mv(new Object[]{8099, this}); }

}
