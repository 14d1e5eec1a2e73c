/*
 * Gives each state callback here (loaded, failed, shown, clicked, closed, completed) an empty
 * body. Every state handed to it is accepted and has no effect, whatever bean it carries, null
 * included.
 */
package com.cyvenor.mi.ad;

import android.content.Context;

import com.teltenix.net.bean.AdResourceInfo;

/**
 * State listener that AdDataHolder's relay hands ad states to, built for the app context.
 */
public class AdEventSink<T extends AdResourceInfo> implements AdStateListener<T> {
    private final Context context;

    public AdEventSink(Context context) {
        this.context = context;
    }

    @Override
    public void onAdLoaded(AdResourceInfo bean) {
    }

    @Override
    public void onAdFailed(AdResourceInfo bean) {
    }

    @Override
    public void onAdShown(AdResourceInfo bean) {
    }

    @Override
    public void onAdClicked(AdResourceInfo bean) {
    }

    @Override
    public void onAdClosed(AdResourceInfo bean) {
    }

    @Override
    public void onAdCompleted(AdResourceInfo bean) {
    }
}
