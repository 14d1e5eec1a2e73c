/*
 * Each callback defaults to nothing, so a listener overrides only what it needs: file, text
 * content, progress, failure or coded error.
 */
package com.cyvenor.mi.ad;

import java.io.File;

/**
 * Result and progress of a download.
 */
public interface DownloadCallback {
    default void onDownloaded(String url, File file) {
    }
    default void onFailed() {
    }
    default void onProgress(long current, long total, String info) {
    }
    default void onSuccess(String content) {
    }
    default void onError(int code, String msg) {
    }
}
