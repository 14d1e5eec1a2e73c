// Stand-in for com.qumeng.advlib.core.AdRequestParam (QuMeng ad SDK, not on Maven Central): no ad is filled here.
package com.qumeng.advlib.core;

import android.os.Bundle;

/** One ad request: slot, type, extras and the load listener. */
public class AdRequestParam {

    /** Load result of a request. */
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String msg);
    }

    /** Events of a shown interstitial ad. */
    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdClose(Bundle bundle);

        void onAdFailed(String msg);
    }

    /** Events of a shown reward video. */
    public interface ADRewardVideoListener {
        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);
    }

    private final ADLoadListener adLoadListener;

    private AdRequestParam(Builder builder) {
        adLoadListener = builder.adLoadListener;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public static class Builder {
        private ADLoadListener adLoadListener;

        public Builder adslotID(String id) {
            return this;
        }

        public Builder adType(int type) {
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            adLoadListener = listener;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
