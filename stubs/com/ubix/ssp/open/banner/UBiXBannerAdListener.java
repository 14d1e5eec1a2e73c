// Stand-in for com.ubix.ssp.open.banner.UBiXBannerAdListener (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.banner;

import com.ubix.ssp.open.AdError;

/** Banner ad events. */
public interface UBiXBannerAdListener {

    void onAdLoadSucceed();

    void onAdLoadFailed(AdError error);

    void onAdClicked();

    void onAdExposed();

    void onAdExposeFailed(AdError error);

    void onAdClosed();
}
