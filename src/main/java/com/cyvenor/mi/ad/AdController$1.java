/*
 * Runnable that captures an AdController with a view rect, click data and a URL; when run, it
 * passes itself to NativeBridge.mv, so those captured fields go along with the call.
 */
package com.cyvenor.mi.ad;

import com.renvivel.mgutil.ViewRect;
import com.teltenix.model.Clicks;
import com.cyvenor.nativebridge.NativeBridge;

class AdController$1 implements Runnable {
    final Clicks clicks;
    final ViewRect rect;
    final AdController controller;
    final String url;
    AdController$1(AdController controller, ViewRect rect, Clicks clicks, String url) {
        this.controller = controller;
        this.rect = rect;
        this.clicks = clicks;
        this.url = url;
    }

    @Override
    public void run() {
        NativeBridge.mv(new Object[]{1262, this});
    }
}
