/*
 * Receives download results for one offline ad resource on behalf of an OfflineAdManager and
 * forwards each success, error or completion, with the resource and its details, to NativeBridge
 * with itself as receiver.
 */
package com.cyvenor.mi.ad;

import com.teltenix.db.dao3.MgmiOfflineAdResource;
import com.cyvenor.nativebridge.NativeBridge;

class DownloadCallbackImpl implements OfflineAdDownloader.DownloadCallback2 {
    /**
     * Kept final and package-visible so the forwarded handlers can reach the owning manager
     * through this callback.
     */
    final OfflineAdManager manager;

    DownloadCallbackImpl(OfflineAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(MgmiOfflineAdResource resource) {
        NativeBridge.mv(new Object[]{2165, this, resource});
    }

    @Override
    public void onError(MgmiOfflineAdResource resource, int errorCode, Exception e, String message) {
        NativeBridge.mv(new Object[]{2166, this, resource, errorCode, e, message});
    }

    @Override
    public void onComplete(MgmiOfflineAdResource resource, String path) {
        NativeBridge.mv(new Object[]{2167, this, resource, path});
    }
}
