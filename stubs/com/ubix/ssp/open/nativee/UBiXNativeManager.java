// Stand-in for com.ubix.ssp.open.nativee.UBiXNativeManager (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.nativee;

import android.content.Context;

import com.ubix.ssp.open.AdError;

import java.util.Map;

/** Loads native ads: every load fails with no fill. */
public class UBiXNativeManager {

    private UBiXNativeAdListener listener;

    public void setExtraInfo(Map<String, String> extra) {
    }

    public void loadNativeAd(Context context, String spaceId, UBiXNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(AdError.noFill());
        }
    }
}
