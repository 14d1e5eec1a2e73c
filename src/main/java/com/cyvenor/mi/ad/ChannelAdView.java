/*
 * Concrete BaseAdView for channel ads that holds both a single VASTChannelAd, passed up to the
 * base as its ad, and a list of candidates in channelAds. It supplies attachTo, show and dispose,
 * overrides measureHeight, onAdResult and onAdShown with its own NativeBridge entries, and also
 * forwards events, requests, window attach and detach and a second resume and pause pair. Two
 * static helpers, hasItems and isValidAd, return booleans without needing an instance.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.teltenix.model.VASTChannelAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

// Member bodies run in NativeBridge, selected by the leading method index.
public class ChannelAdView extends BaseAdView {

    /**
     * Stored as passed rather than copied, so this view and the caller refer to the same list
     * object and later changes to it are visible here; it may also be null.
     */
    List<VASTChannelAd> channelAds;

    public ChannelAdView(Context context, List<VASTChannelAd> multi, VASTChannelAd single, String slotId) {
        super(context, single, slotId);
        this.channelAds = multi;
    }

    private void showChannel(Context context, VASTChannelAd ad) {
        NativeBridge.mv(new Object[]{185, this, context, ad});
    }
    private void bindChannel(VASTChannelAd ad) {
        NativeBridge.mv(new Object[]{186, this, ad});
    }

    /**
     * Static and takes a raw List, so it can be called with any list, without an instance.
     */
    public static boolean hasItems(List list) {
        return NativeBridge.mz(new Object[]{187, list});
    }

    private static boolean isValidAd(VASTChannelAd ad) {
        return NativeBridge.mz(new Object[]{188, ad});
    }
    @Override
    public void onEvent(int eventType, Object data) {
        NativeBridge.mv(new Object[]{189, this, eventType, data});
    }

    @Override
    public void attachTo(ViewGroup parent) {
        NativeBridge.mv(new Object[]{190, this, parent});
    }

    @Override
    public void onRequest(String slotId, int triggerType, String requestId) {
        NativeBridge.mv(new Object[]{191, this, slotId, triggerType, requestId});
    }


    @Override
    public void onAdResult(boolean succ, BidResult result) {
        NativeBridge.mv(new Object[]{192, this, succ, result});
    }

    /**
     * Not an override: the request id passed in is the only input besides this view.
     */
    public boolean isReady(String requestId) {
        return NativeBridge.mz(new Object[]{193, this, requestId});
    }
    @Override
    public int measureHeight(ViewGroup parent) {
        return NativeBridge.mi(new Object[]{194, this, parent});
    }
    @Override
    public void dispose() {
        NativeBridge.mv(new Object[]{195, this});
    }
    @Override
    public void show() {
        NativeBridge.mv(new Object[]{196, this});
    }

    @Override
    public void onAttachedToWindow() {
        NativeBridge.mv(new Object[]{197, this});
    }
    @Override
    public void onDetachedFromWindow() {
        NativeBridge.mv(new Object[]{198, this});
    }
    @Override
    public void onResume2() {
        NativeBridge.mv(new Object[]{199, this});
    }
    @Override
    public void onPause2() {
        NativeBridge.mv(new Object[]{200, this});
    }
    @Override
    public void onAdShown() {
        NativeBridge.mv(new Object[]{201, this});
    }
}
