/*
 * Card-style VAST ad view extending BaseVastAdView. It holds title, description, icon, action,
 * countdown, skip and close views plus clicked, paused and finished flags. Data, display, pause
 * state, clicks, hiding and release all go to the native bridge with the index, this and any
 * argument. hide and release override the parent with no super call in Java.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies run in native code, selected by the index passed first.
public class VastAdCardView extends BaseVastAdView {
    /**
     * clicked and paused are private and never assigned in Java here. setPaused sends its value to
     * the bridge instead of writing this field.
     */
    private boolean clicked;
    private boolean paused;
    protected TextView titleView;
    protected TextView descView;
    protected ImageView iconView;
    protected TextView actionView;
    protected TextView countdownView;
    protected TextView skipView;
    protected TextView closeButton;
    /**
     * finished is public and starts false, so outside code can read or set it directly.
     */
    public boolean finished = false;

    private void setTextSafe(String str) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2705), this, str});
    }

    public void showCard() {
        NativeBridge.mv(new Object[]{Integer.valueOf(2711), this});
    }

    @Override
    public void setTopBarHeight(int i) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2712), this, Integer.valueOf(i)});
    }

    @Override
    protected void initView(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2713), this, context});
    }

    @Override
    protected void onDataReady(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2714), this, obj});
    }

    @Override
    public void setTitle(String str) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2715), this, str});
    }

    @Override
    public void setIndex(int i) {
        // The index is boxed with Integer.valueOf before the call.
        NativeBridge.mv(new Object[]{Integer.valueOf(2716), this, Integer.valueOf(i)});
    }

    @Override
    protected void onDataChanged(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2717), this, obj});
    }

    public void setPaused(boolean paused) {
        // The parameter shadows the private paused field, and this body never writes that field.
        NativeBridge.mv(new Object[]{Integer.valueOf(2718), this, Boolean.valueOf(paused)});
    }

    protected void bindAd(VASTAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2719), this, ad});
    }

    protected void onAdClicked(VASTAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2720), this, ad});
    }

    @Override
    protected void hide() {
        NativeBridge.mv(new Object[]{Integer.valueOf(2721), this});
    }

    /**
     * Kept protected, so only this package and subclasses can call it.
     */
    @Override
    protected void release() {
        NativeBridge.mv(new Object[]{Integer.valueOf(2722), this});
    }
}
