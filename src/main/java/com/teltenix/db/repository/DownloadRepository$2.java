/*
 * Carries a DownloadRepository and a LoadCallback into a Runnable. Its run passes the whole object
 * to NativeBridge.invokeVoid, so the bridged code reaches both captured values only through these
 * two final fields.
 */
package com.teltenix.db.repository;

import com.cyvenor.nativebridge.NativeBridge;

class DownloadRepository$2 implements Runnable {
    final DownloadRepository this$0;
    final DownloadRepository.LoadCallback val$callback;

    DownloadRepository$2(DownloadRepository downloadRepository, DownloadRepository.LoadCallback loadCallback) {
        this.this$0 = downloadRepository;
        this.val$callback = loadCallback;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(new Object[]{3508, this});
    }
}
