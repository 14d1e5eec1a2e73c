/*
 * Keeps a static instance slot and a weak reference to a host view, with lookup and attach each
 * forwarded to NativeBridge under a fixed code.
 */
package com.cyvenor.mi.ad;

import com.teltenix.ads.api.AdPlayerBase.AdEvent;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public class AdViewRegistry {
    private static AdViewRegistry instance;
    private WeakReference<AdHostView> viewRef;

    public static AdViewRegistry getInstance() { return (AdViewRegistry) NativeBridge.mo(new Object[]{1444}); }

    public void attach(AdEvent event) { NativeBridge.mv(new Object[]{1446, this, event}); }
}
