// Stand-in for com.qumeng.advlib.api.AiClkAdManager (QuMeng ad SDK, not on Maven Central): no ad is filled here.
package com.qumeng.advlib.api;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

/** The ad SDK's entry: settings and ad requests. Every request fails with no fill. */
public class AiClkAdManager {

    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    /** The version of this stand-in. */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public void setPersonalRecommend(boolean on) {
    }

    public void setTwistSwitch(boolean on) {
    }

    public void init(QMConfig config) {
    }

    public IMultiAdRequest createAdRequest() {
        return param -> {
            AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
            if (listener != null) {
                listener.onAdFailed("no ad filled: ad network not reachable");
            }
        };
    }
}
