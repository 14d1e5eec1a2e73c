/*
 * Abstract base that fixes the ad type of AdViewBase to VASTAd and forwards the loaded, shown and
 * closed hooks and the expand, collapse and error events to the native bridge. None of the
 * overrides calls super, so AdViewBase's own versions of these do not run from here.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies run in native code, selected by the index passed first.
public abstract class BaseVastAdView extends AdViewBase<VASTAd> {
    public void onAdLoaded(VASTAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2257), this, ad});
    }

    protected void onAdShown(VASTAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2258), this, ad});
    }

    protected void onAdClosed(VASTAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2259), this, ad});
    }

    @Override
    public void onExpand(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2260), this, obj});
    }

    @Override
    protected void onCollapse(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2261), this, obj});
    }

    @Override
    protected void onError(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2262), this, obj});
    }
}
