/*
 * An abstract presenter base that holds a container, renderer, listener and session state;
 * subclasses supply show and bindAd, and the shared lifecycle methods pass the receiver and their
 * arguments to NativeBridge under fixed codes.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.model.AdSessionState;
import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public abstract class AdPresenter2 {
    protected AdContainer dataHolder;
    public AdRenderer renderer;
    protected AdPlayerBase adListener;
    protected AdSessionState adModel;
    /**
     * Held weakly, so contextRef.get() returns null once the context has been collected, and any
     * code that reads it has to handle that.
     */
    WeakReference<Context> contextRef;

    public AdPresenter2(Context context) { contextRef = new WeakReference<>(context); }

    public void reset() { NativeBridge.mv(new Object[]{1091, this}); }

    public abstract void show();
    public abstract void bindAd(VASTAd v, ViewGroup vg, AdContainer ac);

    /**
     * All four arguments go to the bridge together with this under one code; nothing is assigned
     * to the fields on the Java side here.
     */
    public void start(AdSessionState state, AdRenderer renderer, AdContainer container, AdPlayerBase adListener) {
        NativeBridge.mv(new Object[]{1086, this, state, renderer, container, adListener});
    }

    public void setPaused(boolean paused) { NativeBridge.mv(new Object[]{1087, this, paused}); }
    public void stop() { NativeBridge.mv(new Object[]{1088, this}); }
    public void release() { NativeBridge.mv(new Object[]{1089, this}); }
    public AdPlayerBase getAdListener() { return (AdPlayerBase) NativeBridge.mo(new Object[]{1090, this}); }

}
