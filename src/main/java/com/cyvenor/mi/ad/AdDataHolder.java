package com.cyvenor.mi.ad;

import com.teltenix.ads.api.AdContext;
import com.cyvenor.nativebridge.NativeBridge;

public class AdDataHolder {

    private static AdDataHolder instance;
    /**
     * Built eagerly from AdContext.getAppContext(), so that context must exist before any instance is
     * created.
     */
    private AdEventRelay repository = new AdEventRelay(new AdEventSource<>(AdContext.getAppContext()), new AdEventSink<>(AdContext.getAppContext()));

    public static AdDataHolder getInstance() { return (AdDataHolder)NativeBridge.mo(new Object[]{7430}); }
    public AdEventRelay getRepository() { return (AdEventRelay)NativeBridge.mo(new Object[]{7431, this}); }
}
