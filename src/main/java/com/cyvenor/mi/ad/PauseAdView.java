/*
 * Pause-screen renderer for VASTAd data whose page id defaults to "pause". Its one extra query,
 * hasAds, returns the boolean that NativeBridge.mz gives for the supplied list.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class PauseAdView extends AdRenderer2<VASTAd> {

    public PauseAdView() {
        this("pause");
    }

    public PauseAdView(String pageId) {
        super(pageId);
    }

    public boolean hasAds(List ads) {
        return NativeBridge.mz(new Object[]{6623, this, ads});
    }


}
