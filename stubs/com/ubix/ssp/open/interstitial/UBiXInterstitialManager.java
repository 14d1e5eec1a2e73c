// Stand-in for com.ubix.ssp.open.interstitial.UBiXInterstitialManager (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;

import java.util.Map;

/** Loads an interstitial ad: every load fails with no fill. */
public class UBiXInterstitialManager {

    private UBiXInterstitialAdListener listener;

    public void setExtraInfo(Map<String, String> extra) {
    }

    public void loadInterstitialAd(Context context, String spaceId, UBiXInterstitialAdListener listener) {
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

    public void showAd(Activity activity) {
    }

    public void winNotice(double ecpm) {
    }

    public void lossNotice(UBiXAdLossInfo info) {
    }

    public void destroy() {
        listener = null;
    }
}
