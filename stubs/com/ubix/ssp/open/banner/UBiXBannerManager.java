// Stand-in for com.ubix.ssp.open.banner.UBiXBannerManager (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.banner;

import android.content.Context;
import android.view.View;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;

/** Loads a banner ad: every load fails with no fill. */
public class UBiXBannerManager {

    private UBiXBannerAdListener listener;

    public void loadBannerAd(Context context, String spaceId, UBiXBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(AdError.noFill());
        }
    }

    public boolean isValid() {
        return false;
    }

    public double getPrice() {
        return 0;
    }

    /** Null: no banner was filled. */
    public View getBannerView() {
        return null;
    }

    public void winNotice(double ecpm) {
    }

    public void lossNotice(UBiXAdLossInfo info) {
    }

    public void destroy() {
        listener = null;
    }
}
