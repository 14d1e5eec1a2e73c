/*
 * A Thread that downloads one offline ad resource and reports the outcome through a
 * DownloadCallback2. The constructor stores the context, resource and callback, clears the
 * cancelled flag and gets an OfflineAdRepository for the context. Starting the thread runs run()
 * on its own thread, and the other steps, such as opening a connection with an expected length,
 * preparing, checking whether to download and downloading, are forwarded to NativeBridge.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.db.dao3.MgmiOfflineAdResource;
import com.teltenix.db.repository.OfflineAdRepository;
import com.cyvenor.nativebridge.NativeBridge;

import java.net.HttpURLConnection;

/**
 * 离线广告资源下载器
 */
public class OfflineAdDownloader extends Thread {
    public static final String TAG = "eo";

    /**
     * Three callback points per resource: success, error with a code, exception and message, and
     * completion with a path.
     */
    public interface DownloadCallback2 {

        void onSuccess(MgmiOfflineAdResource resource);

        void onError(MgmiOfflineAdResource resource, int errorCode, Exception exception, String message);

        void onComplete(MgmiOfflineAdResource resource, String path);
    }

    private Context context;
    private MgmiOfflineAdResource resource;
    private DownloadCallback2 callback;
    private final OfflineAdRepository repository;
    /**
     * Set false in the constructor, so a new downloader never starts out cancelled.
     */
    private boolean cancelled;

    /**
     * The context must be usable here, because the repository is fetched at once rather than when
     * run() starts.
     */
    public OfflineAdDownloader(Context context, MgmiOfflineAdResource resource, DownloadCallback2 callback) {
        this.context = context;
        this.resource = resource;
        this.callback = callback;
        this.cancelled = false;
        this.repository = OfflineAdRepository.get(context);
    }

    /**
     * Takes the URL and expected length, and casts the bridge result to HttpURLConnection.
     */
    private HttpURLConnection openConnection(String url, long expectedLength) { return (HttpURLConnection)NativeBridge.mo(new Object[]{8024, this, url, expectedLength}); }
    private void prepare() { NativeBridge.mv(new Object[]{8025, this}); }
    private void download(MgmiOfflineAdResource resource) { NativeBridge.mv(new Object[]{8026, this, resource}); }
    private boolean shouldDownload() { return NativeBridge.mz(new Object[]{8027, this}); }
    /**
     * Runs on this thread only after start(); calling run() directly would do the work on the
     * caller's thread.
     */
    @Override
    public void run() { NativeBridge.mv(new Object[]{8028, this}); }
}
