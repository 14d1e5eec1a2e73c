/*
 * Callback object for a FloatAdView's presenter events. It captures the owning view along with the
 * ad state, container, corner listener, request and ticker when constructed, and forwards
 * onAdStart and onAdAvailable to NativeBridge with itself, so those captured values are reachable
 * when either event arrives. All six fields are final, so an instance stays tied to the values it
 * was built with; other values need a new listener.
 */
package com.cyvenor.mi.ad;

import com.renvivel.mgutil.Ticker;
import com.teltenix.model.AdSessionState;
import com.teltenix.platform.view.AdViewState;
import com.cyvenor.nativebridge.NativeBridge;

// Member bodies run in NativeBridge, selected by the leading method index.
class FloatAdViewListener implements AdPresenter.Listener {

    final FloatAdView owner;
    final AdViewState adState;
    final AdContainer container;
    final CornerAdView.CornerListener cornerListener;
    final AdRequest2 request;
    final Ticker ticker;

    FloatAdViewListener(FloatAdView v, AdViewState adState, AdContainer container, CornerAdView.CornerListener listener,
                        AdRequest2 request, Ticker ticker) {
        this.owner = v;
        this.adState = adState;
        this.container = container;
        this.cornerListener = listener;
        this.request = request;
        this.ticker = ticker;
    }

    @Override
    public void onAdStart() {
        NativeBridge.mv(new Object[]{536, this});
    }

    @Override
    public void onAdAvailable(AdSessionState state) {
        NativeBridge.mv(new Object[]{537, this, state});
    }
}
