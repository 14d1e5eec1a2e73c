// Stand-in for com.ubix.ssp.open.video.UBiXRewardVideoManager (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.video;

import android.app.Activity;
import android.content.Context;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;

import java.util.Map;

/** Loads a reward video ad: every load fails with no fill, so no reward is granted. */
public class UBiXRewardVideoManager {

    private UBiXRewardVideoAdListener listener;

    public void setExtraInfo(Map<String, String> extra) {
    }

    public void loadRewardVideoAd(Context context, String spaceId, UBiXRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(AdError.noFill());
        }
    }

    public boolean isValid() {
        return false;
    }

    public double getPrice() {
        return 0;
    }

    public void showRewardVideo(Activity activity) {
    }

    public void winNotice(double ecpm) {
    }

    public void lossNotice(UBiXAdLossInfo info) {
    }

    public void destroy() {
        listener = null;
    }
}
