/*
 * Pairs a DownloadRepository with a URL string in a Runnable whose run passes itself, and so both
 * fields, to NativeBridge.invokeVoid.
 */
package com.teltenix.db.repository;

import com.cyvenor.nativebridge.NativeBridge;

class DownloadRepository$4 implements Runnable {
    final DownloadRepository this$0;
    final String val$url;

    DownloadRepository$4(DownloadRepository downloadRepository, String str) {
        this.this$0 = downloadRepository;
        this.val$url = str;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(new Object[]{3052, this});
    }
}
