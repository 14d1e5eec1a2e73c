// Stand-in for com.ubix.ssp.open.manager.UBiXAdManager (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.manager;

import com.ubix.ssp.open.banner.UBiXBannerManager;
import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;
import com.ubix.ssp.open.nativee.UBiXNativeManager;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager;
import com.ubix.ssp.open.splash.UBiXSplashManager;
import com.ubix.ssp.open.video.UBiXRewardVideoManager;

/** Makes the ad loaders of each kind. */
public class UBiXAdManager {

    public static UBiXBannerManager createBannerAd() {
        return new UBiXBannerManager();
    }

    public static UBiXSplashManager createSpreadAd() {
        return new UBiXSplashManager();
    }

    public static UBiXInterstitialManager createInterstitialAd() {
        return new UBiXInterstitialManager();
    }

    public static UBiXRewardVideoManager createRewardVideoAd() {
        return new UBiXRewardVideoManager();
    }

    public static UBiXNativeExpressManager createNativeExpressAd() {
        return new UBiXNativeExpressManager();
    }

    public static UBiXNativeManager createNativeAd() {
        return new UBiXNativeManager();
    }
}
