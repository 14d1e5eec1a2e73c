/*
 * Interactive floating ad view on AdViewBase, typed with VASTFloatAd. It can inflate either an
 * Electroniclayout or a VoteFloatView from the ad, and it creates its own container and mask
 * groups. Show, hide, update, title and listener calls, plus the content and parent view lookups,
 * all go to the native bridge. The click, corner and flip listeners in this package each keep a
 * final reference to an instance of this class.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivel.viewgroup.dynamicview.Electroniclayout;
import com.renvivel.viewgroup.dynamicview.VoteFloatView;
import com.teltenix.model.VASTFloatAd;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies run in native code, selected by the index passed first.
public class InteractiveFloatAdView extends AdViewBase<VASTFloatAd> {
    protected TextView titleView;
    /**
     * viewMode starts at 1 and is public, so any class can change it without going through a
     * method.
     */
    public int viewMode = 1;

    /**
     * The LayoutInflater is passed in rather than created here, and the result is cast to
     * Electroniclayout. A null passes the cast, and any other type throws ClassCastException.
     */
    private Electroniclayout inflateLayout(VASTFloatAd ad, LayoutInflater layoutInflater) {
        return (Electroniclayout) NativeBridge.mo(new Object[]{Integer.valueOf(3186), this, ad, layoutInflater});
    }

    private ViewGroup createContainer(Context context) {
        return (ViewGroup) NativeBridge.mo(new Object[]{Integer.valueOf(3188), this, context});
    }

    /**
     * Same pattern as inflateLayout, but the result is cast to VoteFloatView.
     */
    private VoteFloatView inflateVoteView(VASTFloatAd ad, LayoutInflater layoutInflater) {
        return (VoteFloatView) NativeBridge.mo(new Object[]{Integer.valueOf(3189), this, ad, layoutInflater});
    }

    private ViewGroup createMaskView(Context context) {
        return (ViewGroup) NativeBridge.mo(new Object[]{Integer.valueOf(3191), this, context});
    }

    private void bindFloatAd(VASTFloatAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3193), this, ad});
    }

    public void showFloat() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3201), this});
    }

    @Override
    protected void initView(Context context) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3202), this, context});
    }

    public void showFloatAd(VASTFloatAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3203), this, ad});
    }

    @Override
    public void setListener(AdController2 listener) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3204), this, listener});
    }

    @Override
    public void setTitle(String str) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3205), this, str});
    }

    public void hideFloat() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3206), this});
    }

    /**
     * Public counterpart of the private bindFloatAd. Each sends its own index, so they reach
     * different native bodies.
     */
    public void updateFloatAd(VASTFloatAd ad) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3207), this, ad});
    }

    @Override
    public void updateData(Object obj) {
        // Takes an untyped Object from the parent, and Java does no cast to VASTFloatAd before the
        // bridge.
        NativeBridge.mv(new Object[]{Integer.valueOf(3208), this, obj});
    }

    @Override
    protected void hide() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3209), this});
    }

    @Override
    public View getContentView() {
        // Returns whatever the bridge gives, cast to View. getParentView below casts to ViewGroup
        // the same way.
        return (View) NativeBridge.mo(new Object[]{Integer.valueOf(3210), this});
    }

    @Override
    public ViewGroup getParentView() {
        return (ViewGroup) NativeBridge.mo(new Object[]{Integer.valueOf(3211), this});
    }

    @Override
    public void reset() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3212), this});
    }
}
