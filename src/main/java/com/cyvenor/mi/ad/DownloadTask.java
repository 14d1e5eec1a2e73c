/*
 * A Runnable for one download, built with a SessionListener, a DownloadConfig, a DownloadSession
 * and a TaskRepository. It also carries an HttpConnector, a FileDownloadInfo, a cancelled flag, a
 * retry count and a private lock object. Every method, public or private, forwards the task and
 * its arguments to NativeBridge. The order in which the connection, download, status, retry and
 * notification steps run is therefore not set in Java.
 */
package com.cyvenor.mi.ad;

import com.teltenix.db.dao3.FileDownloadInfo;
import com.cyvenor.nativebridge.NativeBridge;

import java.net.HttpURLConnection;

public class DownloadTask implements Runnable {
    private static final String TAG = "bj";

    private DownloadSession.SessionListener listener;
    private DownloadConfig config;
    private DownloadSession manager;
    private HttpConnector connector;
    private TaskRepository repository;
    private FileDownloadInfo downloadInfo;
    /**
     * Starts false by Java's default; isCancelled does not read it in Java but asks NativeBridge.
     */
    private boolean cancelled;
    private int retryCount = 0;
    /**
     * A private final object of its own, so synchronizing on it cannot be blocked by outside code
     * that locks the task itself.
     */
    private final Object lock = new Object();

    /**
     * The connector and download info are not set here and stay null until assigned elsewhere.
     */
    public DownloadTask(DownloadSession.SessionListener listener, DownloadConfig config, DownloadSession manager, TaskRepository repository) {
        this.listener = listener;
        this.config = config;
        this.manager = manager;
        this.repository = repository;
        // Sets the count to 0 again after the field initializer, so each new task starts with no
        // retries recorded.
        this.retryCount = 0;
    }

    public DownloadSession.SessionListener getListener() {
        return (DownloadSession.SessionListener) NativeBridge.mo(new Object[]{6422, this});
    }

    public DownloadTask setListener(DownloadSession.SessionListener listener) {
        return (DownloadTask) NativeBridge.mo(new Object[]{6423, this, listener});
    }

    public void setRetryCount(int count) {
        NativeBridge.mv(new Object[]{6424, this, count});
    }

    /**
     * Takes the current and total amounts as longs, passed unchanged with the task to
     * NativeBridge.
     */
    public void updateProgress(long current, long total) {
        NativeBridge.mv(new Object[]{6425, this, current, total});
    }

    public void start() {
        NativeBridge.mv(new Object[]{6426, this});
    }

    public void cancel() {
        NativeBridge.mv(new Object[]{6427, this});
    }

    public boolean isCancelled() {
        return NativeBridge.mz(new Object[]{6428, this});
    }

    public void pause() {
        NativeBridge.mv(new Object[]{6429, this});
    }

    public boolean isRunning() {
        return NativeBridge.mz(new Object[]{6430, this});
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{6431, this});
    }

    /**
     * Declared to return an HttpURLConnection for the given url; the boolean is passed along
     * unchanged.
     */
    private HttpURLConnection openConnection(String url, boolean useInput) {
        return (HttpURLConnection) NativeBridge.mo(new Object[]{6414, this, url, useInput});
    }

    private void prepare() {
        NativeBridge.mv(new Object[]{6418, this});
    }

    private void closeStream() {
        NativeBridge.mv(new Object[]{6419, this});
    }

    private void handleStatus(int i) {
        NativeBridge.mv(new Object[]{6417, this, i});
    }

    private void startDownload() {
        NativeBridge.mv(new Object[]{6420, this});
    }

    private void retry() {
        NativeBridge.mv(new Object[]{6421, this});
    }

    private void notifyState(TaskState state) {
        NativeBridge.mv(new Object[]{6415, this, state});
    }

    private void applyConnection(HttpURLConnection conn) {
        NativeBridge.mv(new Object[]{6416, this, conn});
    }

    /**
     * An empty private interface, used in the shown code only as the parameter type of
     * notifyState.
     */
    private interface TaskState {

    }

}
