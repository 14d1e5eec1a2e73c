// Stand-in for com.ubix.ssp.open.UBiXAdLossInfo (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open;

/** Why a bid was lost: reason code, winning price and winner. */
public class UBiXAdLossInfo {

    public String lossReason;
    public double winPrice;
    public String winPlatform;
}
