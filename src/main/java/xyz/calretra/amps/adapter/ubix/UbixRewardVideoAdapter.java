/*
 * Adapts UBiX reward video ads to the AMPS reward adapter. startBid and loadNetworkAd both run the
 * shared UbixInitMediation init and then loadRewardVideoAd, which creates the manager, registers a
 * listener and starts the request. The listener turns load results into a bidding success, a load
 * success or a failure. It also turns playback events (exposure, click, completion, reward check,
 * close) into AMPS callbacks. The single manager field is the shared state: isValid, showAd, the
 * bid notices and destroy all act on it and do nothing while it is null. In bidding, startBid runs
 * first, so the later loadNetworkAd finds the manager and reports the load at once.
 */
package xyz.calretra.amps.adapter.ubix;

import android.app.Activity;
import android.content.Context;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.video.UBiXRewardInfo;
import com.ubix.ssp.open.video.UBiXRewardVideoAdListener;
import com.ubix.ssp.open.video.UBiXRewardVideoManager;

import java.util.HashMap;

import xyz.calretra.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.calretra.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

public class UbixRewardVideoAdapter extends AMPSRewardAdapter {

    /**
     * Created on each load and released and cleared in destroy, so it is null before the first
     * load and after destroy.
     */
    private UBiXRewardVideoManager mRewardVideoAd;

    @Override
    public String getAdapterVersion() {
        return "5.1.2121.0";
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel tempAdModel, AMPSRewardVideoAdAdapterListener originAdapterListener) {
        super.loadNetworkAd(context, tempAdModel, originAdapterListener);

        // After a bid round the ad is already loaded, so success is reported without a new
        // request.
        if (isBidding && mRewardVideoAd != null) {
            onAdLoad();
            return;
        }

        initSDK();
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel tempAdModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, tempAdModel, adBiddingListener);

        initSDK();
    }

    @Override
    public boolean isValid() {
        // With no manager yet, or after destroy, the ad cannot be valid; otherwise the UBiX
        // manager decides.
        if (null == mRewardVideoAd) {
            return false;
        }
        return mRewardVideoAd.isValid();
    }

    @Override
    public void showAd(Activity activity) {
        // Playback needs a manager, an activity and a still-valid ad. If any one is missing, the
        // same container-null error is reported.
        if (null != mRewardVideoAd && null != activity && mRewardVideoAd.isValid()) {
            mRewardVideoAd.showRewardVideo(activity);
        } else {
            onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            if (null != mRewardVideoAd) {
                // The UBiX manager is released before the reference is dropped.
                mRewardVideoAd.destroy();
            }
            mRewardVideoAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult ampsBidResult) {
        try {
            // A notice needs both a loaded ad and a bid result, and the call is skipped if either
            // is missing.
            if (null == mRewardVideoAd || ampsBidResult == null) {
                return;
            }

            mRewardVideoAd.winNotice(ampsBidResult.getEcpm());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLossNotice(AMPSBidResult ampsBidResult) {
        try {
            if (null == mRewardVideoAd || ampsBidResult == null) {
                return;
            }

            // Loss details come from the shared mediation helper, so every UBiX adapter builds
            // them the same way.
            UBiXAdLossInfo lossInfo = UbixInitMediation.getInstance().getLossInfo(ampsBidResult);
            mRewardVideoAd.lossNotice(lossInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSDK() {
        // Loading waits for the shared SDK init, and an init failure maps to the generic
        // request-failure code.
        UbixInitMediation.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadRewardVideoAd();
            }

            @Override
            public void failCallBack(AMPSError error) {
                onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
            }
        });
    }

    private void loadRewardVideoAd() {
        AMPSLogUtil.d("amps_log_tag", "UBIXSDK start loadRewardVideoAd spaceId:" + mSpaceId);

        // Each load replaces the manager, so this adapter no longer refers to the earlier one.
        mRewardVideoAd = UBiXAdManager.createRewardVideoAd();

        if (null != mInitAdapterConfig && null != mInitAdapterConfig.getPrivacyConfig()){
            HashMap<String, String> map = new HashMap<>();
            // The value is "0" when shake ads are allowed and "1" otherwise. Without a privacy
            // config the flag is left unset.
            map.put("sensor_disabled", mInitAdapterConfig.getPrivacyConfig().isCanUseShakeAd()?"0":"1");
            mRewardVideoAd.setExtraInfo(map);
        }

        mRewardVideoAd.loadRewardVideoAd(mContext, mSpaceId, new UBiXRewardVideoAdListener() {
            @Override
            public void onAdLoadSucceed() {
                boolean isReady = false;
                // The load callback alone is not enough: the ad must also report itself valid, or
                // the load counts as a request failure.
                if (mRewardVideoAd != null) {
                    isReady = mRewardVideoAd.isValid();
                }
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdLoadSucceed isReady:" + isReady);
                if (!isReady) {
                    onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
                    return;
                }

                int ecpm = 0;
                // Reading the price may throw. The error is only printed and the price stays 0, so
                // in bidding a bid of 0 still goes out.
                try {
                    if (null != mRewardVideoAd) {
                        ecpm = (int) mRewardVideoAd.getPrice();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // In bidding the price goes to the auction; otherwise the load is reported as a
                // plain success.
                if (isBidding) {
                    onC2SBiddingSuccess(ecpm);
                } else {
                    onAdLoad();
                }
            }

            @Override
            public void onError(AdError adError) {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdFailed " + "code:" + adError.getErrorCode() + " message:" + adError.getErrorMessage());
                // The UBiX error code is forwarded as its decimal string.
                onAdFailed(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
            }

            @Override
            public void onVideoCached() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onVideoCached");
            }

            @Override
            public void onAdClosed() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdClose");
                onAdDismiss();
            }

            @Override
            public void onVideoClicked() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdClick");
                onAdClicked();
            }

            @Override
            public void onAdExposed() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdExposed");
                onAdShow();
            }

            @Override
            public void onVideoSkipped() {
            }

            @Override
            public void onVideoPlayStarted() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onVideoPlayStarted");
            }

            @Override
            public void onVideoPlayCompleted() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onVideoComplete");
                onVideoComplete();
            }

            @Override
            public void onVideoRewarded() {
                // This event is only logged, because the AMPS reward callback fires from
                // onVideoRewardVerify instead.
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onVideoRewarded");
            }

            @Override
            public void onVideoRewardVerify(boolean rewardValid, UBiXRewardInfo rewardInfo) {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onRewardArrived rewardValid:" + rewardValid);
                // Passes the UBiX validity flag through, with 0 and null for the other two
                // arguments, so the UBiX reward info is not forwarded.
                onRewardArrived(rewardValid, 0, null);
            }

        });

        // The request starts only after the extra info and the listener are set on the manager.
        mRewardVideoAd.loadAd();
    }

    @Override
    public Object getChannelAdObject() {
        // Returns the manager as is, which may be null before a load or after destroy.
        return mRewardVideoAd;
    }
}
