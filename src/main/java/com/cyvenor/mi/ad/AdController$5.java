/*
 * AdCallback that captures the controller, widget info, URL, view rect and clicks, and turns the
 * completion and skip callbacks into NativeBridge.mv calls carrying this object. All captured
 * fields are final, so each call sees the values given at construction.
 */
package com.cyvenor.mi.ad;

import com.renvivel.mgutil.ViewRect;
import com.renvivel.mgutil.AdCallback;
import com.teltenix.ads.api.render.AdWidgetInfo;
import com.teltenix.model.Clicks;
import com.cyvenor.nativebridge.NativeBridge;

class AdController$5 implements AdCallback {
    final Clicks clicks;
    final String url;
    final ViewRect rect;
    final AdController controller;
    final AdWidgetInfo info;
    AdController$5(AdController controller, AdWidgetInfo info, String url, ViewRect rect, Clicks clicks) {
        this.controller = controller;
        this.info = info;
        this.url = url;
        this.rect = rect;
        this.clicks = clicks;
    }

    @Override
    public void playComplete() {
        NativeBridge.mv(new Object[]{925, this});
    }

    @Override
    public void skip() {
        NativeBridge.mv(new Object[]{926, this});
    }
}
