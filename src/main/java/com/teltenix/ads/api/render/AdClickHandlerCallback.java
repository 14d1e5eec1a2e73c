/*
 * Waits for a load result for one AdClickHandler and passes success, with its path and file, or
 * failure on to NativeBridge.
 */
package com.teltenix.ads.api.render;

import com.cyvenor.mi.ad.AdLoadListener;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;

class AdClickHandlerCallback implements AdLoadListener {
    final AdClickHandler adClickHandler;
    AdClickHandlerCallback(AdClickHandler adClickHandler) {
        this.adClickHandler = adClickHandler;
    }


    @Override
    public void onLoaded(String path, File f) {
         NativeBridge.mv(new Object[]{2131,this, path, f});
    }

    @Override
    public void onLoadFailed() {
         NativeBridge.mv(new Object[]{2130,this});
    }
}
