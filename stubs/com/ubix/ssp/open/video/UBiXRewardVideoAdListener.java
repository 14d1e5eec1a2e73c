// Stand-in for com.ubix.ssp.open.video.UBiXRewardVideoAdListener (UBiX ad SDK, not on Maven Central): no ad is filled here.
package com.ubix.ssp.open.video;

import com.ubix.ssp.open.AdError;

/** Reward video ad events. */
public interface UBiXRewardVideoAdListener {

    void onAdLoadSucceed();

    void onError(AdError error);

    void onVideoCached();

    void onAdClosed();

    void onVideoClicked();

    void onAdExposed();

    void onVideoSkipped();

    void onVideoPlayStarted();

    void onVideoPlayCompleted();

    void onVideoRewarded();

    void onVideoRewardVerify(boolean rewardValid, UBiXRewardInfo rewardInfo);
}
