/*
 * Presenter listener bound to a CornerAdView. Ad start and ad availability each become a
 * NativeBridge.mv call, and the availability call also carries the AdSessionState it received.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.AdSessionState;
import com.cyvenor.nativebridge.NativeBridge;

class CornerAdView$1 implements AdPresenter.Listener {
    final CornerAdView controller;
    CornerAdView$1(CornerAdView controller) {
        this.controller = controller;
    }

    @Override
    public void onAdStart() {
        NativeBridge.mv(new Object[]{2865, this});
    }

    @Override
    public void onAdAvailable(AdSessionState event) {
        NativeBridge.mv(new Object[]{2866, this, event});
    }
}
