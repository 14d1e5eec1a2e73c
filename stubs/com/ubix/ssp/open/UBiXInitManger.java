// Stand-in for com.ubix.ssp.open.UBiXInitManger (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open;

import android.content.Context;

/** Launches the ad SDK. */
public class UBiXInitManger {

    private static final UBiXInitManger INSTANCE = new UBiXInitManger();

    public static UBiXInitManger getInstance(Context context) {
        return INSTANCE;
    }

    public void launchSDK(String appId, UBiXAdSetting setting) {
    }

    /** The version of this stand-in. */
    public String getSdkVersion() {
        return "stand-in";
    }
}
