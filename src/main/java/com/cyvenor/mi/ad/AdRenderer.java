/*
 * An abstract renderer base that stores the request and presenter it is given; subclasses
 * implement handleError, onStart and onStop, while attach, detach, reset, isAttached and two
 * private steps forward to NativeBridge.
 */
package com.cyvenor.mi.ad;

import android.view.ViewGroup;

import com.teltenix.ads.api.AdPlayerBase.AdEvent;
import com.cyvenor.nativebridge.NativeBridge;

public abstract class AdRenderer {
    protected AdRequest2 renderView;
    protected AdPresenter2 presenter;

    /**
     * Both references are stored as given, so a null request or presenter is kept without any
     * check.
     */
    public AdRenderer(AdRequest2 renderView, AdPresenter2 presenter) {
        this.renderView = renderView;
        this.presenter = presenter;
    }

    private void onTick() { NativeBridge.mv(new Object[]{1222, this}); }
    private void cleanup() { NativeBridge.mv(new Object[]{1223, this}); }
    public void attach(ViewGroup group) { NativeBridge.mv(new Object[]{1224, this, group}); }
    public abstract void handleError(AdEvent event, String s);
    public boolean isAttached() { return NativeBridge.mz(new Object[]{1225, this}); }
    public void detach() { NativeBridge.mv(new Object[]{1226, this}); }
    public abstract void onStart();
    public abstract void onStop();
    public void reset() { NativeBridge.mv(new Object[]{1227, this}); }
}
