/*
 * A Runnable that carries one DownloadManager and one FileDownloadInfo, both fixed at
 * construction; run does no work in Java and hands the whole task, and with it both fields, to
 * NativeBridge.
 */
package com.cyvenor.mi.ad;

import com.teltenix.db.dao3.FileDownloadInfo;
import com.cyvenor.nativebridge.NativeBridge;

class AddInfoTask implements Runnable {
    final DownloadManager manager;
    final FileDownloadInfo info;

    AddInfoTask(DownloadManager downloadManager, FileDownloadInfo fileDownloadInfo) {
        this.manager = downloadManager;
        this.info = fileDownloadInfo;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{778, this});
    }
}
