/*
 * Implements the six ad-state callbacks. Each public callback's whole body is one call to
 * NativeBridge.mv. That call gets an Object array holding a literal code from 4322 to 4327, the
 * handler itself, and the ad resource bean. No Java branching happens between receiving a callback
 * and making that call.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.net.bean.AdResourceInfo;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * The type parameter T is bound to AdResourceInfo but appears in no signature, and every callback
 * takes the base AdResourceInfo type.
 */
public class AdBaseHandler<T extends AdResourceInfo> implements AdStateListener {
    /**
     * This is the Context handed to the constructor, kept protected so subclasses can reach it.
     */
    protected Context context;

    public AdBaseHandler(Context context) {
        this.context = context;
    }

    /**
     * Uses code 4321, one below the run of codes used by the public callbacks.
     */
    private void handleResult(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{4321, this, bean});
    }

    @Override
    public void onAdLoaded(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{4322, this, bean});
    }

    @Override
    public void onAdFailed(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{4323, this, bean});
    }

    @Override
    public void onAdShown(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{4324, this, bean});
    }

    @Override
    public void onAdClicked(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{4325, this, bean});
    }

    @Override
    public void onAdClosed(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{4326, this, bean});
    }

    @Override
    public void onAdCompleted(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{4327, this, bean});
    }
}
