/*
 * Presenter listener like AdPlayerController$4 but without a view state: onAdAvailable forwards
 * the AdSessionState and onAdStart forwards only this, each to NativeBridge.mv under its own id.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class AdPlayerController$5 implements AdPresenter.Listener {
    final AdPlayerController controller;

    AdPlayerController$5(AdPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdAvailable(com.teltenix.model.AdSessionState presenter) {
        NativeBridge.mv(new Object[]{2147, this, presenter});
    }

    @Override
    public void onAdStart() {
        NativeBridge.mv(new Object[]{2146, this});
    }
}
