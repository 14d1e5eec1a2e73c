/*
 * Relays DownloadCallback errors, progress and success for a FileDownloadListener, sending each
 * event with this forwarder to the native bridge.
 */
package com.renvivel.mgutil;

import com.cyvenor.mi.ad.DownloadCallback;
import com.cyvenor.nativebridge.NativeBridge;

class FileDownloadForwarder implements DownloadCallback {
    /**
     * This back-reference is the forwarder's only state, so the bridge reaches the listener only
     * through this object.
     */
    final FileDownloadListener outer;

    FileDownloadForwarder(FileDownloadListener outer) {
        this.outer = outer;
    }

    @Override
    public void onError(int code, String msg) {
      NativeBridge.mv(new Object[]{2331, this, code, msg});
    }

    @Override
    public void onProgress(long current, long total, String info) {
      NativeBridge.mv(new Object[]{2332, this, current, total, info});
    }

    @Override
    public void onSuccess(String content) {
      NativeBridge.mv(new Object[]{2333, this, content});
    }
}
