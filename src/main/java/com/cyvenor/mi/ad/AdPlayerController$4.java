/*
 * Presenter listener bound to a controller and to the AdViewState it was made for, both fixed at
 * construction. onAdAvailable forwards the incoming AdSessionState and onAdStart forwards only
 * itself, each to NativeBridge.mv under its own id.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

class AdPlayerController$4 implements AdPresenter.Listener {
    final AdPlayerController controller;
    final com.teltenix.platform.view.AdViewState viewState;

    AdPlayerController$4(final AdPlayerController controller, final com.teltenix.platform.view.AdViewState viewState) {
        this.controller = controller;
        this.viewState = viewState;
    }

    @Override
    public void onAdAvailable(com.teltenix.model.AdSessionState presenter) {
        NativeBridge.mv(new Object[]{2034, this, presenter});
    }

    @Override
    public void onAdStart() {
        NativeBridge.mv(new Object[]{2033, this});
    }
}
