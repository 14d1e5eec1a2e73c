/*
 * Keeps the state shared by downloads: a map of DownloadItem entries by key, a map of
 * DownloadNotification views, a list of FileDownloadInfo records, a TaskManager on the download
 * executor and a handler on the main looper. The constructor is private and the class keeps a
 * static volatile instance field, with instances obtained through getInstance with a Context.
 * Public queries and commands such as getTask, hasTask, remove, addInfo and getFilePath forward
 * the manager and their arguments to NativeBridge. The static access$ helpers likewise go through
 * NativeBridge and are declared to return the context, the repository, the task map and the
 * handler.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvivel.mgutil.StorageUtils;
import com.renvivel.mgutil.ThreadPools;
import com.renvivel.viewgroup.dynamicview.DownloadNotification;
import com.teltenix.db.dao3.FileDownloadInfo;
import com.teltenix.db.repository.DownloadRepository;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    /**
     * Volatile, so a value written by one thread is visible to reads on other threads.
     */
    private static volatile DownloadManager instance;
    /**
     * Static, so every constructor run overwrites it and all instances share it; it stores the
     * application context, not the Context passed in.
     */
    private static Context appContext;
    /**
     * A ConcurrentHashMap, so single get, put and remove calls on it may come from several threads
     * without external locking.
     */
    private ConcurrentHashMap<String, DownloadItem> tasks;
    /**
     * A plain HashMap, unlike tasks, so it gives no thread safety of its own.
     */
    private Map<String, DownloadNotification> previewViews;
    private MainHandler handler;
    private TaskManager cache;
    private List<FileDownloadInfo> downloadInfos;
    private File cacheDir;
    private com.teltenix.db.repository.DownloadRepository repository;

    private DownloadManager(Context context) {
        this.tasks = new ConcurrentHashMap();
        this.previewViews = new HashMap();
        this.downloadInfos = new ArrayList();

        // If either call throws, the exception is swallowed and construction continues. cacheDir
        // then stays null, and appContext keeps its earlier value unless getApplicationContext had
        // already succeeded.
        try {
            appContext = context.getApplicationContext();
            this.cacheDir = StorageUtils.getExternalDir();
        } catch (Exception e) {
        }
        // Download work gets a TaskManager on the download executor, separate from the IO executor
        // that DefaultRequestExecutor uses.
        this.cache = new TaskManager(ThreadPools.getInstance().getDownloadExecutor());

        // Binding to the main looper makes handleMessage run on the main thread whatever thread
        // built the manager.
        this.handler = new MainHandler(this, Looper.getMainLooper());

        // init runs last, so the maps, list, TaskManager and handler already exist when it is
        // called.
        init(context);
    }

    static Context access$21500() {
        return (Context) NativeBridge.mo(new Object[]{6715});
    }

    static DownloadRepository access$22200(DownloadManager manager) {
        return (DownloadRepository) NativeBridge.mo(new Object[]{6716, manager});
    }

    public static DownloadManager getInstance(Context context) {
        return (DownloadManager) NativeBridge.mo(new Object[]{6717, context});
    }

    static ConcurrentHashMap access$25300(DownloadManager manager) {
        return (ConcurrentHashMap) NativeBridge.mo(new Object[]{6718, manager});
    }

    static MainHandler access$30700(DownloadManager manager) {
        return (MainHandler) NativeBridge.mo(new Object[]{6720, manager});
    }

    private void init(Context context) {
        NativeBridge.mv(new Object[]{6719, this, context});
    }

    private boolean isReady(Context context) {
        return NativeBridge.mz(new Object[]{6721, this, context});
    }

    private void removeTask(String key) {
        NativeBridge.mv(new Object[]{6722, this, key});
    }

    private String resolvePath(String url) {
        return (String) NativeBridge.mo(new Object[]{6723, this, url});
    }

    public String getFilePath(String url, String md5) {
        return (String) NativeBridge.mo(new Object[]{6724, this, url, md5});
    }

    public boolean hasTask(String key) {
        return NativeBridge.mz(new Object[]{6725, this, key});
    }

    public FileDownloadInfo getDownloadInfo(String url) {
        return (FileDownloadInfo) NativeBridge.mo(new Object[]{6726, this, url});
    }

    public DownloadItem getTask(String key) {
        return (DownloadItem) NativeBridge.mo(new Object[]{6727, this, key});
    }

    public boolean isDownloading(String url) {
        return NativeBridge.mz(new Object[]{6728, this, url});
    }

    public void remove(String key) {
        NativeBridge.mv(new Object[]{6729, this, key});
    }

    public DownloadNotification getPreview(String key) {
        return (DownloadNotification) NativeBridge.mo(new Object[]{6730, this, key});
    }

    public void addInfo(String url) {
        NativeBridge.mv(new Object[]{6731, this, url});
    }

    public String getFileName(String url) {
        return (String) NativeBridge.mo(new Object[]{6732, this, url});
    }

    /**
     * Static nested class that holds the manager only through a WeakReference, so a queued message
     * does not by itself keep the manager reachable.
     */
    private static class MainHandler extends Handler {
        private WeakReference<DownloadManager> manager;

        public MainHandler(DownloadManager manager, Looper looper) {
            super(looper);
            this.manager = new WeakReference(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            NativeBridge.mv(new Object[]{7487, this, msg});
        }
    }
}
