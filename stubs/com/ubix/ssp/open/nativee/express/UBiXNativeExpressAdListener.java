// Stand-in for com.ubix.ssp.open.nativee.express.UBiXNativeExpressAdListener (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.nativee.express;

import com.ubix.ssp.open.AdError;

import java.util.List;

/** Template (express) ad load events. */
public interface UBiXNativeExpressAdListener {

    void onAdLoadSucceed(List<NativeExpressAd> ads);

    void onAdLoadFailed(AdError error);
}
