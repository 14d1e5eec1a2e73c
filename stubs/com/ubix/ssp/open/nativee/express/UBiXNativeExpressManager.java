// Stand-in for com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.nativee.express;

import android.content.Context;

import com.ubix.ssp.open.AdError;

import java.util.Map;

/** Loads template (express) ads: every load fails with no fill. */
public class UBiXNativeExpressManager {

    private UBiXNativeExpressAdListener listener;

    public void setExtraInfo(Map<String, String> extra) {
    }

    public void loadNativeExpressAd(Context context, String spaceId, UBiXNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(AdError.noFill());
        }
    }
}
