/*
 * Bridge handler bound to one AdData that receives media JSON from the page, stores it as the
 * outer view's mediaData and calls bindMedia with it and the captured AdData. It returns early
 * when access$25300 on the outer view is true, and in that case waitingMedia stays unchanged.
 */
package com.cyvenor.mi.ad;

import com.google.gson.Gson;
import com.renvivel.brower.jsbridge.BridgeCallback;
import com.renvivel.brower.jsbridge.BridgeHandler;
import com.teltenix.model.AdData;
import com.teltenix.model.CreativeMediaData;

class H5AdView$32 implements BridgeHandler {
    final AdData adData;
    final H5AdView outer;

    H5AdView$32(final H5AdView adView, final AdData val$adData) {
        this.outer = adView;
        this.adData = val$adData;
    }

    @Override
    public void handle(final String imgData, final BridgeCallback function) {
        System.out.println("comment H5 showMedia imgData = " + imgData + " isFinished = " + H5AdView.access$25300(this.outer));
        if (H5AdView.access$25300(this.outer)) return;
        // waitingMedia is cleared before parsing, so it turns false even when the payload fails to
        // parse.
        this.outer.waitingMedia = false;
        try {
            // A parse failure is printed and leaves the previous mediaData, which bindMedia still
            // receives.
            this.outer.mediaData = new Gson().fromJson(imgData, CreativeMediaData.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.outer.bindMedia(this.outer.mediaData, this.adData);
    }
}
