package com.cyvenor.mi.ad;

import com.teltenix.model.AdSessionState;
import com.cyvenor.nativebridge.NativeBridge;

// Member bodies run in NativeBridge, selected by the leading method index.
class AdContainerViewListener implements AdPresenter.Listener {

    /**
     * Only reference to the view, since the dispatched bodies receive the listener itself.
     */
    final AdContainerView owner;

    AdContainerViewListener(AdContainerView v) {
        this.owner = v;
    }

    @Override
    public void onAdStart() {
        NativeBridge.mv(new Object[]{1353, this});
    }

    @Override
    public void onAdAvailable(AdSessionState mi) {
        NativeBridge.mv(new Object[]{1354, this, mi});
    }
}
