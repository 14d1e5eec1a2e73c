/*
 * Player callback bound to one NativeAd. Loaded ad lists and ad events go, together with this
 * callback, to NativeBridge.mv, and the stored nativeAd field carries the owning ad along.
 */
package com.teltenix.ssp;

import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

class NativeAd$1 extends AdPlayerBase {
    final NativeAd nativeAd;

    NativeAd$1(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onADLoaded(List list) {
        NativeBridge.mv(new Object[]{4007, this, list});
    }

    @Override
    public void onAdListener(AdPlayerBase.AdEvent adEvent, AdWidgetInfoImp widgetInfo) {
        NativeBridge.mv(new Object[]{4008, this, adEvent, widgetInfo});
    }
}
