/*
 * Holds the presenter, listener and view group given at construction, while every accessor and
 * mutator, including release, passes the receiver to NativeBridge so that the stored state is read
 * or changed there.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdPlayerBase.AdEvent;
import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.ads.api.AdVideoController;
import com.cyvenor.nativebridge.NativeBridge;

public class AdContainer {
    protected AdPresenter2 presenter;
    protected AdPlayerBase adListener;
    AdVideoController adCallback;
    private String tag;
    protected ViewGroup container;

    /**
     * Only container, presenter and adListener are assigned here; adCallback and tag keep their
     * default null until something else writes them.
     */
    public AdContainer(Context context, AdPresenter2 presenter, AdLoader loader, AdPlayerBase adListener, ViewGroup container) {
        this.container = container;
        this.presenter = presenter;
        this.adListener = adListener;
    }

    /**
     * Each getter casts whatever NativeBridge.mo returns, so a value of the wrong type shows up as
     * a ClassCastException at the call site.
     */
    public String getTag() { return (String) NativeBridge.mo(new Object[]{518, this}); }
    public void notifyEvent(AdEvent event, String str) { NativeBridge.mv(new Object[]{519, this, event, str}); }
    public void setAdCallback(AdVideoController callback) { NativeBridge.mv(new Object[]{520, this, callback}); }
    public void setTag(String tag) { NativeBridge.mv(new Object[]{521, this, tag}); }
    public AdPlayerBase getAdListener() { return (AdPlayerBase) NativeBridge.mo(new Object[]{522, this}); }
    public ViewGroup getContainer() { return (ViewGroup) NativeBridge.mo(new Object[]{523, this}); }

    public void release() { NativeBridge.mv(new Object[]{524, this}); }
}
