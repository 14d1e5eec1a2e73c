// Stand-in for com.ubix.ssp.open.nativee.UBiXNativeAdListener (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.nativee;

import com.ubix.ssp.open.AdError;

import java.util.List;

/** Native ad load events. */
public interface UBiXNativeAdListener {

    void onAdLoadSucceed(List<NativeAd> ads);

    void onAdLoadFailed(AdError error);
}
