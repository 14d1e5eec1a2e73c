/*
 * An AdViewHolder for VASTChannelAd whose lifecycle, setup and playback methods each forward to
 * NativeBridge instead of running Java logic. Each call builds an Object array of a fixed index,
 * then this view, then any Context argument. Void methods go through mv, and the canPlay and
 * isPlaying queries go through mz, so their answers come from the bridge. The indices run from
 * 2616 to 2632 with one per method, all seventeen distinct.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.teltenix.model.VASTChannelAd;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are dispatched to NativeBridge by numeric index.
public class AdPlayerView extends AdViewHolder<VASTChannelAd> {

    /**
     * Set to true for every new instance, while adShown starts false by Java default.
     */
    boolean autoPlay = true;
    boolean adShown;

    public AdPlayerView(Context context, ViewGroup adLayout) {
        super(context, adLayout);
    }

    /**
     * A static package-level entry that forwards the given view under index 2616; the three
     * access$ helpers differ only in their index.
     */
    static void access$21500(AdPlayerView adPlayerView) {
        NativeBridge.mv(new Object[]{2616, adPlayerView});
    }

    static void access$22200(AdPlayerView adPlayerView) {
        NativeBridge.mv(new Object[]{2617, adPlayerView});
    }

    static void access$25300(AdPlayerView adPlayerView) {
        NativeBridge.mv(new Object[]{2618, adPlayerView});
    }

    /**
     * Private, and it passes the Context after the view so the bridge gets both.
     */
    private void initAdView(Context context) {
        NativeBridge.mv(new Object[]{2619, this, context});
    }

    @Override
    public void start() {
        NativeBridge.mv(new Object[]{2620, this});
    }

    @Override
    protected void initView(Context context) {
        NativeBridge.mv(new Object[]{2621, this, context});
    }

    @Override
    public void pause() {
        NativeBridge.mv(new Object[]{2622, this});
    }

    @Override
    protected void initPlayer(Context context) {
        NativeBridge.mv(new Object[]{2623, this, context});
    }

    @Override
    protected void onStart() {
        NativeBridge.mv(new Object[]{2624, this});
    }

    @Override
    protected boolean canPlay(Context context) {
        // The boolean from NativeBridge.mz is returned unchanged as the answer for this Context.
        return NativeBridge.mz(new Object[]{2625, this, context});
    }

    @Override
    public void resume() {
        NativeBridge.mv(new Object[]{2626, this});
    }

    @Override
    protected void onEnd() {
        NativeBridge.mv(new Object[]{2627, this});
    }

    @Override
    public void stop() {
        NativeBridge.mv(new Object[]{2628, this});
    }

    @Override
    protected void onError() {
        NativeBridge.mv(new Object[]{2629, this});
    }

    public void showCloseButton() {
        NativeBridge.mv(new Object[]{2630, this});
    }

    public void hideCloseButton() {
        NativeBridge.mv(new Object[]{2631, this});
    }

    @Override
    public boolean isPlaying() {
        // The playing state is not kept in a Java field here; it is read from mz each time.
        return NativeBridge.mz(new Object[]{2632, this});
    }
}
