// Stand-in for com.ubix.ssp.open.nativee.express.NativeExpressAd (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.nativee.express;

import com.ubix.ssp.open.UBiXAdLossInfo;

/** A filled template (express) ad. None is ever filled here. */
public interface NativeExpressAd {

    double getPrice();

    void winNotice(double ecpm);

    void lossNotice(UBiXAdLossInfo info);
}
