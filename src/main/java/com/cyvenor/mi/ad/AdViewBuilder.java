/*
 * Builds and manages ad widgets for two kinds of ad data, VAST ads and boot data items, and keeps
 * six AdWidget fields plus loaded and paused flags on the instance. Every method packs an index,
 * the receiver and its arguments into an Object array and hands it to the native bridge. The Java
 * side has no control flow of its own. Methods with results use mo and cast what comes back to
 * AdWidget, while void methods use mv.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.BootDataItem;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

// Method bodies run in native code, selected by the index passed first.
public class AdViewBuilder {
    /**
     * No Java body in this class reads or writes these AdWidget fields or the loaded flag, so in
     * Java each widget field starts as null.
     */
    protected AdWidget closeView;
    protected AdWidget contentView;
    protected AdWidget coverView;
    protected AdWidget floatView;
    protected boolean loaded;
    protected AdWidget primaryView;
    /**
     * paused is set to false explicitly, which matches the Java default, so loaded and paused both
     * start false.
     */
    protected boolean paused = false;
    protected AdWidget secondaryView;

    /**
     * The private create methods come in VAST and boot pairs for view, cover and close, with only
     * a VAST variant for float. The array order is index, this, context, ad, viewGroup, and an
     * Object array carries no names, so reordering the arguments here changes what the native body
     * receives.
     */
    private AdWidget createVastView(Context context, VASTAd ad, ViewGroup viewGroup) {
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2376), this, context, ad, viewGroup});
    }

    private AdWidget createBootView(Context context, BootDataItem bootDataItem, ViewGroup viewGroup) {
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2377), this, context, bootDataItem, viewGroup});
    }

    private AdWidget createVastCover(Context context, VASTAd ad, ViewGroup viewGroup) {
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2378), this, context, ad, viewGroup});
    }

    private AdWidget createBootCover(Context context, BootDataItem bootDataItem, ViewGroup viewGroup) {
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2379), this, context, bootDataItem, viewGroup});
    }

    private AdWidget createVastClose(Context context, VASTAd ad, ViewGroup viewGroup) {
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2380), this, context, ad, viewGroup});
    }

    private AdWidget createBootClose(Context context, BootDataItem bootDataItem, ViewGroup viewGroup) {
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2381), this, context, bootDataItem, viewGroup});
    }

    private AdWidget createVastFloat(Context context, VASTAd ad, ViewGroup viewGroup) {
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2382), this, context, ad, viewGroup});
    }

    public AdWidget createViewOfType(int i, AdCallback adCallback) {
        // The int is boxed with Integer.valueOf because the array holds only objects. The cast to
        // AdWidget lets a null result through but throws ClassCastException for any other type.
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2383), this, Integer.valueOf(i), adCallback});
    }

    /**
     * The public build methods put viewGroup before the ad data, the reverse of the private create
     * methods, so the two families do not share an array layout.
     */
    public AdWidget buildVastView(Context context, ViewGroup viewGroup, VASTAd ad) {
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2384), this, context, viewGroup, ad});
    }

    public AdWidget buildVastViewWithFlag(Context context, ViewGroup viewGroup, VASTAd ad, boolean flag) {
        // flag is boxed to Boolean and appended after the ad, so this array is one element longer
        // than the one buildVastView sends.
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2385), this, context, viewGroup, ad, Boolean.valueOf(flag)});
    }

    public AdWidget buildBootView(Context context, ViewGroup viewGroup, BootDataItem bootDataItem) {
        return (AdWidget) NativeBridge.mo(new Object[]{Integer.valueOf(2386), this, context, viewGroup, bootDataItem});
    }

    /**
     * Declared final, so subclasses cannot replace it. Like release, it sends only the index and
     * the receiver.
     */
    public final void reset() {
        NativeBridge.mv(new Object[]{Integer.valueOf(2387), this});
    }

    /**
     * The List is raw, so Java checks no element type before it reaches the bridge.
     */
    public void addViews(Context context, ViewGroup viewGroup, List list) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2388), this, context, viewGroup, list});
    }

    public void attachView(ViewParent viewParent, View view) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2389), this, viewParent, view});
    }

    /**
     * Both widgets and the callback go into the array in the order given, so swapping first and
     * second here swaps them for the native body too.
     */
    public void swapViews(AdWidget first, AdWidget second, AdCallback adCallback) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2390), this, first, second, adCallback});
    }

    /**
     * The flag is boxed to Boolean before it is placed in the array.
     */
    public void setReady(boolean ready) {
        NativeBridge.mv(new Object[]{Integer.valueOf(2391), this, Boolean.valueOf(ready)});
    }

    public void release() {
        NativeBridge.mv(new Object[]{Integer.valueOf(2392), this});
    }
}
