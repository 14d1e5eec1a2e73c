/*
 * A ResultCallback bound to one DownloadManager, one key and one FileDownloadInfo, all fixed at
 * construction. Its start, result and progress hooks each pass the callback object, and the value
 * received, to NativeBridge. onResult has a DownloadResult overload beside the Object one that
 * overrides ResultCallback.
 */
package com.cyvenor.mi.ad;

import com.teltenix.db.dao3.FileDownloadInfo;
import com.cyvenor.nativebridge.NativeBridge;

class InfoResultCallback extends ResultCallback {
    final DownloadManager manager;
    final String key;

    final FileDownloadInfo info;

    InfoResultCallback(DownloadManager downloadManager, String key, FileDownloadInfo fileDownloadInfo) {
        this.manager = downloadManager;
        this.key = key;
        this.info = fileDownloadInfo;
    }

    @Override
    public void onStart() {
        NativeBridge.mv(new Object[]{789, this});
    }

    public void onResult(DownloadResult result) {
        NativeBridge.mv(new Object[]{790, this, result});
    }

    @Override
    public void onResult(Object result) {
        NativeBridge.mv(new Object[]{791, this, result});
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        NativeBridge.mv(new Object[]{792, this, values});
    }
}
