/*
 * A concrete AdPresenter2 that adds loader, ad info, event relay and resource-info fields; it
 * overrides show, bindAd, stop, setPaused and release, and these and its extra entry points
 * forward to NativeBridge with this and their arguments.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdPlayerBase.AdEvent;
import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.model.AdSessionState;
import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.AdResourceInfo;
import com.cyvenor.nativebridge.NativeBridge;

public class VastAdPresenter extends AdPresenter2 {
    private AdLoader loader;
    private AdInfo adInfo;
    private AdEventRelay session;
    private AdResourceInfo response;

    /**
     * Only the base constructor runs, so loader, adInfo, session and response all start null.
     */
    public VastAdPresenter(Context context) { super(context); }

    /**
     * Static, so it needs no presenter; it returns the int that NativeBridge.mi yields for the
     * given state.
     */
    public static int parseAdType(AdSessionState state) { return NativeBridge.mi(new Object[]{456, state}); }

    @Override
    public void show() { NativeBridge.mv(new Object[]{457, this}); }

    /**
     * Not an override, since AdPresenter2 declares no handleError, unlike AdRenderer.
     */
    public void handleError(AdEvent event, String s) { NativeBridge.mv(new Object[]{458, this, event, s}); }

    @Override
    public void bindAd(VASTAd v, ViewGroup vg, AdContainer ac) { NativeBridge.mv(new Object[]{459, this, v, vg, ac}); }

    /**
     * Takes the four base start arguments plus a loader and a Context, and sends them all to the
     * bridge under one code without calling the base start.
     */
    public void startAd(AdSessionState state, AdRenderer renderer, AdContainer container, AdPlayerBase adListener, AdLoader loader, Context context) {
        NativeBridge.mv(new Object[]{460, this, state, renderer, container, adListener, loader, context});
    }

    public void handleResponse(AdResourceInfo info) { NativeBridge.mv(new Object[]{461, this, info}); }
    public void handleEvent(AdViewConfig config) { NativeBridge.mv(new Object[]{462, this, config}); }
    @Override
    public void setPaused(boolean paused) { NativeBridge.mv(new Object[]{463, this, paused}); }
    @Override
    public void stop() { NativeBridge.mv(new Object[]{464, this}); }
    public void pauseAd() { NativeBridge.mv(new Object[]{465, this}); }
    public void resumeAd() { NativeBridge.mv(new Object[]{466, this}); }
    @Override
    public void release() { NativeBridge.mv(new Object[]{467, this}); }
}
