/*
 * Renderer for a list of VASTAd items. Its fields hold the list, a count, a current index starting
 * at 0, widget info and the latest AdSessionState. Initialisation, sizing, data updates, error
 * reports, pausing, stopping, hiding and queries all forward to NativeBridge with this after the
 * id. Boolean results come from mz and actions go through mv.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.ads.api.render.AdWidgetInfo;
import com.teltenix.model.AdSessionState;
import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class PasterAdView extends AdRenderer2<VASTAd> {

    private int adCount;

    private List<VASTAd> adList;

    /**
     * Position in adList; starts at 0 for each new view.
     */
    private int currentIndex = 0;

    private AdWidgetInfo widgetInfo;

    public PasterAdView() {
        this("paster");
    }

    /**
     * Has no initializer, so it stays null until setAdEvent or another bridged method assigns it.
     */
    private AdSessionState adEvent;

    public PasterAdView(String pageId) {
        super(pageId);
    }

    private void resetState() {
        NativeBridge.mv(new Object[]{6670, this});
    }

    @Override
    public void setSize(int width, int height) {
        NativeBridge.mv(new Object[]{6671, this, width, height});
    }

    @Override
    public void init(Context ctx, List list) {
        NativeBridge.mv(new Object[]{6672, this, ctx, list});
    }

    public void setAdEvent(AdSessionState event) {
        NativeBridge.mv(new Object[]{6673, this, event});
    }

    @Override
    public void setData(Object data) {
        NativeBridge.mv(new Object[]{6674, this, data});
    }

    /**
     * errcode is boxed as an Integer between key and errorInfo, so argument order matters to the
     * handler.
     */
    @Override
    public void reportError(String key, int errcode, String errorInfo) {
        NativeBridge.mv(new Object[]{6675, this, key, errcode, errorInfo});
    }

    /**
     * The flag is boxed to a Boolean; it is a separate call from the pause override, which takes
     * no argument.
     */
    public void setPaused(boolean paused) {
        NativeBridge.mv(new Object[]{6676, this, paused});
    }

    public boolean isAdAvailable(VASTAd info) {
        return NativeBridge.mz(new Object[]{6677, this, info});
    }

    /**
     * Distinct from the stop override and dispatched under a different id, so the two are not
     * interchangeable.
     */
    public void stop2() {
        NativeBridge.mv(new Object[]{6678, this});
    }

    public void addAd(VASTAd ad) {
        NativeBridge.mv(new Object[]{6679, this, ad});
    }

    @Override
    public boolean matches(Object data) {
        return NativeBridge.mz(new Object[]{6680, this, data});
    }

    @Override
    public void pause() {
        NativeBridge.mv(new Object[]{6681, this});
    }

    @Override
    public void stop() {
        NativeBridge.mv(new Object[]{6682, this});
    }

    @Override
    public void close() {
        NativeBridge.mv(new Object[]{6683, this});
    }


    @Override
    public void hide() {
        NativeBridge.mv(new Object[]{6684, this});
    }

    /**
     * Its own playing query with a separate id; it does not override isPlaying.
     */
    public boolean isPlaying3() {
        return NativeBridge.mz(new Object[]{6685, this});
    }
}
