package com.teltenix.ssp;

import java.util.List;

/**
 * Results of a native (self-rendered) ad request.
 */
public interface NativeAdListener {
    void onADLoaded(List<NativeADDataRef> list);

    /** the price of the loaded ads, in bidding */
    void onADLoaded(float ecpm);

    void onNoAd(AdError adError);
}
