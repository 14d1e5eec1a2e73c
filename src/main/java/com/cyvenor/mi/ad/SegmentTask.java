/*
 * A Runnable for one numbered piece of a download, built with a DownloadConfig, an index, a long
 * offset and a DownloadSession.SessionTask. run, download, isFinished and cancel each pass the
 * segment to NativeBridge, so no step is carried out in Java.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class SegmentTask implements Runnable {
    private static final String TAG = "bk";

    private DownloadConfig config;
    private int index;
    private long offset;
    private DownloadSession.SessionTask task;
    /**
     * Starts at 0 for each new segment; no shown Java code changes it.
     */
    private int attempts = 0;

    public SegmentTask(DownloadConfig config, int index, long offset, DownloadSession.SessionTask task) {
        this.config = config;
        this.index = index;
        this.offset = offset;
        this.task = task;
    }

    private void download() {
        NativeBridge.mv(new Object[]{6346, this});
    }

    public boolean isFinished() {
        return NativeBridge.mz(new Object[]{6347, this});
    }

    public void cancel() {
        NativeBridge.mv(new Object[]{6348, this});
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{6349, this});
    }
}
