/*
 * Implements both AdEventListener and AdStateListener, so one object receives playback, quartile,
 * boot-ad, tracking and ad-state events. Every override is a single NativeBridge.mv call. Its
 * array starts with a literal code from 3733 to 3759, then this relay, then the method's own
 * arguments in declaration order. The relay holds the event listener and state callback given at
 * construction. adBean and request are further instance fields that begin null.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.BootAdBean;
import com.teltenix.net.bean.BootDataItem;
import com.teltenix.net.bean.AdResourceInfo;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class AdEventRelay implements AdEventListener, AdStateListener {
    /**
     * This is the event listener from the constructor, stored without a null check.
     */
    private AdEventListener listener;
    /**
     * This is the state callback from the constructor, also stored without a null check.
     */
    private AdStateListener callback;
    private AdResourceInfo adBean;
    /**
     * Typed AdRequest2, unlike the AdRequest parameters that the notify methods receive.
     */
    private AdRequest2 request;

    public AdEventRelay(AdEventListener listener, AdStateListener callback) {
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Each method's code is a literal, so moving or adding methods never shifts existing codes. A
     * code must stay paired with its method, because the array carries nothing else that names the
     * event.
     */
    @Override
    public void notifyAdEvent(int event, VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3733, this, event, ad, request});
    }

    @Override
    public void notifyAdStart(VASTAd ad) {
        NativeBridge.mv(new Object[]{3734, this, ad});
    }

    @Override
    public void notifyAdProgress(VASTAd ad, int current, int total, boolean enable) {
        // current, total and enable are autoboxed to Integer, Integer and Boolean when placed in
        // the Object array.
        NativeBridge.mv(new Object[]{3735, this, ad, current, total, enable});
    }

    @Override
    public void notifyAdError(VASTAd ad, int code, String msg, long time, AdRequest request) {
        // The primitive time is boxed to Long, and code is boxed to Integer, before going into the
        // array.
        NativeBridge.mv(new Object[]{3736, this, ad, code, msg, time, request});
    }

    @Override
    public void notifyAdComplete(VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3737, this, ad, request});
    }

    @Override
    public void notifyAdTracking(VASTAd ad, String type, int index, int extra) {
        // index and extra are boxed to Integer, and type travels as the given String.
        NativeBridge.mv(new Object[]{3738, this, ad, type, index, extra});
    }


    @Override
    public void notifyBootAdStart(BootAdBean bean) {
        NativeBridge.mv(new Object[]{3739, this, bean});
    }


    @Override
    public void notifyBootAdEnd(BootAdBean bean, AdRequest request) {
        NativeBridge.mv(new Object[]{3740, this, bean, request});
    }

    @Override
    public void notifyBootItem(BootDataItem item, AdRequest request) {
        NativeBridge.mv(new Object[]{3741, this, item, request});
    }

    /**
     * State callbacks are interleaved with event callbacks and share one run of codes. For
     * example, onAdLoaded takes 3742, between notifyBootItem at 3741 and notifyRaw at 3743.
     */
    @Override
    public void onAdLoaded(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{3742, this, bean});
    }

    /**
     * bean is typed Object, so any payload reaches the array as given, with no cast in Java.
     */
    @Override
    public void notifyRaw(Object bean, String type, int code, int extra) {
        NativeBridge.mv(new Object[]{3743, this, bean, type, code, extra});
    }

    @Override
    public void notifyMessage(String msg) {
        NativeBridge.mv(new Object[]{3744, this, msg});
    }

    /**
     * Takes a raw List, so element types are not checked at compile time before the list is
     * forwarded.
     */
    @Override
    public void notifyList(List list) {
        NativeBridge.mv(new Object[]{3745, this, list});
    }

    @Override
    public void notifyAdPause(VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3746, this, ad, request});
    }

    /**
     * The boot-ad loaded notice uses 3747, separate from the boot-ad start code 3739 and end code
     * 3740.
     */
    @Override
    public void notifyBootAdLoaded(BootAdBean bootAdBean) {
        NativeBridge.mv(new Object[]{3747, this, bootAdBean});
    }

    @Override
    public void onAdFailed(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{3748, this, bean});
    }

    @Override
    public void notifyAdResume(VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3749, this, ad, request});
    }

    @Override
    public void onAdShown(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{3750, this, bean});
    }

    @Override
    public void notifyAdMuted(VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3751, this, ad, request});
    }

    @Override
    public void onAdClicked(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{3752, this, bean});
    }

    @Override
    public void notifyAdSkip(VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3753, this, ad, request});
    }

    @Override
    public void onAdClosed(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{3754, this, bean});
    }

    @Override
    public void notifyAdFirstQuartile(VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3755, this, ad, request});
    }

    @Override
    public void onAdCompleted(AdResourceInfo bean) {
        NativeBridge.mv(new Object[]{3756, this, bean});
    }

    @Override
    public void notifyAdMidpoint(VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3757, this, ad, request});
    }

    @Override
    public void notifyAdThirdQuartile(VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3758, this, ad, request});
    }

    /**
     * Code 3759 is the highest in this class, so a new method here would need a code not already
     * used in the 3733 to 3759 run.
     */
    @Override
    public void notifyAdReplay(VASTAd ad, AdRequest request) {
        NativeBridge.mv(new Object[]{3759, this, ad, request});
    }
}
