/*
 * Ties an ad slot id and a VASTAd subtype to a Context held through a WeakReference, and takes the
 * ad event repository from the AdDataHolder singleton when constructed. getContext and matchesAd
 * pass this session to NativeBridge and return its result, while AdCallback declares shown and
 * closed notifications.
 */
package com.renvivel.mgutil;

import android.content.Context;

import com.teltenix.model.VASTAd;
import com.cyvenor.mi.ad.AdDataHolder;
import com.cyvenor.mi.ad.AdEventRelay;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public class AdSession<T extends VASTAd> {
    private WeakReference<Context> contextRef;
    private String slotId;
    private T ad;

    private AdEventRelay adInfo;
    private String title = null;
    private String url = null;

    public AdSession(Context context, String adSlotId, T ad) {
        // The weak reference does not on its own keep the Context alive for as long as the session
        // lives.
        contextRef = new WeakReference<>(context);
        slotId = adSlotId;
        this.ad = ad;
        // The repository is fetched once here, so later changes to the AdDataHolder repository are
        // not seen by this session.
        adInfo = AdDataHolder.getInstance().getRepository();
    }

    public Context getContext() {
        return (Context) NativeBridge.mo(new Object[]{268, this});
    }


    public boolean matchesAd(VASTAd vastAd) {
        return NativeBridge.mz(new Object[]{269, this, vastAd});
    }

    public interface AdCallback {
        void onAdShown();
        void onAdClosed();
    }
}
