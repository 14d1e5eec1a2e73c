// Stand-in for com.ubix.ssp.open.interstitial.UBiXInterstitialAdListener (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.interstitial;

import com.ubix.ssp.open.AdError;

/** Interstitial ad events. */
public interface UBiXInterstitialAdListener {

    void onAdLoadSucceed();

    void onAdLoadFailed(AdError error);

    void onAdClicked();

    void onAdExposed();

    void onAdExposeFailed(AdError error);

    void onAdClosed();
}
