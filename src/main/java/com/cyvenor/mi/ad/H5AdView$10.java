/*
 * Response callback bound to one AdData. put and store pass this instance and their two strings to
 * NativeBridge.mv, and getContent returns NativeBridge.mo's result cast to String.
 */
package com.cyvenor.mi.ad;

import com.renvivel.brower.ResponseCallback;
import com.teltenix.model.AdData;
import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$10 extends ResponseCallback {
    final AdData val$adData;
    final H5AdView this$0;

    H5AdView$10(H5AdView function, AdData adData) {
        this.this$0 = function;

        this.val$adData = adData;

    }


    @Override
    public void put(String imgData, String bitrate) {
        NativeBridge.mv(new Object[]{2576, this, imgData, bitrate});
    }

    @Override
    public void store(String url, String loadUrl) {
        NativeBridge.mv(new Object[]{2577, this, url, loadUrl});
    }


    @Override
    public String getContent() {
        // A result that is not a String throws ClassCastException at this cast; null is returned
        // as is.
        return (String) NativeBridge.mo(new Object[]{2578, this});

    }

}
