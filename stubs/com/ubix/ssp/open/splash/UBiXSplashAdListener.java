// Stand-in for com.ubix.ssp.open.splash.UBiXSplashAdListener (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.splash;

import com.ubix.ssp.open.AdError;

/** Splash ad events. */
public interface UBiXSplashAdListener {

    void onAdResponseSucceed();

    void onAdLoadSucceed();

    void onAdLoadFailed(AdError error);

    void onAdClicked();

    void onAdExposed();

    void onAdExposeFailed(AdError error);

    void onAdSkipped();

    void onAdClosed();
}
