/*
 * Runnable that captures a VASTAd together with the view rect, clicks and URL of one click, and
 * hands the whole capture to NativeBridge.mv. Its constructor takes the same arguments in the same
 * order as AdController.access$22200.
 */
package com.cyvenor.mi.ad;

import com.renvivel.mgutil.ViewRect;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

class AdController$6 implements Runnable {
    final Clicks clicks;
    final ViewRect rect;
    final AdController controller;
    final VASTAd ad;
    final String url;
    AdController$6(AdController controller, VASTAd ad, ViewRect rect, Clicks clicks, String url) {
        this.controller = controller;
        this.ad = ad;
        this.rect = rect;
        this.clicks = clicks;
        this.url = url;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{1146, this});
    }
}
