/*
 * A Runnable that captures a registry and an AdEvent at construction; when run, it passes itself,
 * and with it both final fields, to NativeBridge.
 */
package com.cyvenor.mi.ad;

import com.teltenix.ads.api.AdPlayerBase.AdEvent;
import com.cyvenor.nativebridge.NativeBridge;

class AttachTask implements Runnable {
    final AdViewRegistry registry;
    final AdEvent adView;
    AttachTask(AdViewRegistry registry, AdEvent adView) {
        this.registry = registry;
        this.adView = adView;
    }
    @Override
    public void run() {
        NativeBridge.mv(new Object[]{7447, this});
    }
}
