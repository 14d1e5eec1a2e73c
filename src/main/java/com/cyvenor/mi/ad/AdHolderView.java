/*
 * Extends AdViewConfigImpl with an AdVideoController and a weak reference to a ViewGroup. Both
 * getters return what NativeBridge yields for index 379 or 380, cast to their declared types, and
 * they do not read the fields in Java.
 */
package com.cyvenor.mi.ad;

import android.view.ViewGroup;

import com.teltenix.ads.api.AdVideoController;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

// Member bodies run in NativeBridge, selected by the leading method index.
public class AdHolderView extends AdViewConfigImpl {
    private AdVideoController adModel;
    private WeakReference<ViewGroup> container;


    public AdVideoController getAd() {
        return (AdVideoController) NativeBridge.mo(new Object[]{379, this});
    }
    public WeakReference getContainer() {
        return (WeakReference) NativeBridge.mo(new Object[]{380, this});
    }

}
