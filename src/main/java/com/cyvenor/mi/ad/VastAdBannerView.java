/*
 * Banner holder for VAST ads on AdViewHolder, typed with VASTAd. Ads arrive as a raw List through
 * bindAds. Single ads are checked with canShowAd and isSame and played through onPlayAd. Mute,
 * click URL and playback state calls go to the native bridge. onEnd is final, so subclasses cannot
 * change what runs when playback ends.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

// Method bodies run in native code, selected by the index passed first.
public class VastAdBannerView extends AdViewHolder<VASTAd> {
    /**
     * isSkipped is private, has no Java accessor and is not assigned here, so in Java it only
     * holds the default false.
     */
    private boolean isSkipped;

    public VastAdBannerView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    private void initAdView(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2764), this, context});
    }

    @Override
    public void initView(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2765), this, context});
    }

    /**
     * The list is raw, so its element types are not checked before the bridge. The context goes
     * into the array first, then the list.
     */
    @Override
    public void bindAds(Context context, List list) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2766), this, context, list});
    }

    public boolean canShowAd(VASTAd ad) {
        return NativeBridge.mz(new Object[]{Integer.valueOf(2767), this, ad});
    }

    @Override
    public boolean isSame(Object obj) {
        return NativeBridge.mz(new Object[]{Integer.valueOf(2768), this, obj});
    }

    @Override
    public void initPlayer(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2769), this, context});
    }

    protected void onPlayAd(VASTAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2770), this, ad});
    }

    public void setMuted(boolean muted) {
        // muted is boxed to Boolean before the call.
        NativeBridge.mv(new Object[]{Integer.valueOf(2771), this, Boolean.valueOf(muted)});
    }

    @Override
    protected void onStart() {
        NativeBridge.mv(new Object[]{Integer.valueOf(2772), this});
    }

    @Override
    protected boolean canPlay(Context context) {
        return NativeBridge.mz(new Object[]{Integer.valueOf(2773), this, context});
    }

    @Override
    public void setClickUrl(String str) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2774), this, str});
    }

    @Override
    protected final void onEnd() {
        NativeBridge.mv(new Object[]{Integer.valueOf(2775), this});
    }

    public boolean isPlaying() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(2776), this});
    }

    @Override
    public void replay() {
        NativeBridge.mv(new Object[]{Integer.valueOf(2777), this});
    }
}
