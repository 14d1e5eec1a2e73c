/*
 * Carries a DownloadRepository and one FileDownloadInfo record into a Runnable. Its run hands the
 * object itself to NativeBridge.invokeVoid, which reaches the record and the repository only
 * through these two final fields.
 */
package com.teltenix.db.repository;

import com.teltenix.db.dao3.FileDownloadInfo;
import com.cyvenor.nativebridge.NativeBridge;

class DownloadRepository$3 implements Runnable {
    final DownloadRepository this$0;
    final FileDownloadInfo val$databaseRecord;

    DownloadRepository$3(DownloadRepository downloadRepository, FileDownloadInfo fileDownloadInfo) {
        this.this$0 = downloadRepository;
        this.val$databaseRecord = fileDownloadInfo;
    }

    @Override
    public void run() {
        NativeBridge.invokeVoid(new Object[]{3451, this});
    }
}
