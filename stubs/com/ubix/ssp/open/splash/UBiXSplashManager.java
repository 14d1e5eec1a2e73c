// Stand-in for com.ubix.ssp.open.splash.UBiXSplashManager (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;

import java.util.Map;

/** Loads a splash ad: every load fails with no fill. */
public class UBiXSplashManager {

    private UBiXSplashAdListener listener;

    public void setSkipTime(int millis) {
    }

    public void setExtraInfo(Map<String, String> extra) {
    }

    public void loadSplashAd(Context context, String spaceId, UBiXSplashAdListener listener) {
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

    public void showAd(ViewGroup container) {
    }

    public void winNotice(double ecpm) {
    }

    public void lossNotice(UBiXAdLossInfo info) {
    }

    public void destroy() {
        listener = null;
    }
}
