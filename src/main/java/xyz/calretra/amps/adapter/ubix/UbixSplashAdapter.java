/*
 * Adapts UBiX splash ads to the AMPS splash adapter. Both startBid and loadNetworkAd run the
 * shared UbixInitMediation init and then loadSplashAd. That method creates the manager, sets a
 * skip time and a privacy flag, registers a listener and starts the request. The listener maps
 * load, exposure, click, skip and close events to AMPS callbacks, while the response and
 * exposure-failure events are only logged. mSplashAd is the one piece of shared state, used by
 * isValid, showAd, the bid notices and destroy. In bidding, startBid loads first, and the later
 * loadNetworkAd reports success from that result.
 */
package xyz.calretra.amps.adapter.ubix;

import android.content.Context;
import android.view.ViewGroup;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.splash.UBiXSplashAdListener;
import com.ubix.ssp.open.splash.UBiXSplashManager;

import java.util.HashMap;

import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

public class UbixSplashAdapter extends AMPSSplashAdapter {
    /**
     * Null until loadSplashAd runs and again after destroy; getChannelAdObject hands it out as is.
     */
    private UBiXSplashManager mSplashAd;

    @Override
    public String getAdapterVersion() {
        return "5.1.2121.0";
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel tempAdModel, AMPSSplashAdAdapterListener originAdapterListener) {
        super.loadNetworkAd(context, tempAdModel, originAdapterListener);

        // A bid round already loaded the splash, so no second request is made.
        if (isBidding && mSplashAd != null) {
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
        // With no manager there is nothing to show; otherwise validity is left to the UBiX
        // manager.
        if (null == mSplashAd) {
            return false;
        }
        return mSplashAd.isValid();
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        // Showing requires a manager, a container and a still-valid ad. Otherwise the
        // container-null error is reported, even when a container was given.
        if (null != mSplashAd && null != adContainer && mSplashAd.isValid()) {
            mSplashAd.showAd(adContainer);
        } else {
            onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            // The UBiX manager is released before the reference is cleared.
            if (null != mSplashAd) {
                mSplashAd.destroy();
            }
            mSplashAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult ampsBidResult) {
        try {
            // A notice needs both a loaded splash and a bid result, and the call is skipped if
            // either is missing.
            if (null == mSplashAd || ampsBidResult == null) {
                return;
            }

            mSplashAd.winNotice(ampsBidResult.getEcpm());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLossNotice(AMPSBidResult ampsBidResult) {
        try {
            if (null == mSplashAd || ampsBidResult == null) {
                return;
            }

            // Loss details are built by the shared mediation helper, matching the other UBiX
            // adapters.
            UBiXAdLossInfo lossInfo = UbixInitMediation.getInstance().getLossInfo(ampsBidResult);
            mSplashAd.lossNotice(lossInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSDK() {
        // The request waits for the shared SDK init, and an init failure is reported with the
        // generic request-failure code.
        UbixInitMediation.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadSplashAd();
            }

            @Override
            public void failCallBack(AMPSError error) {
                onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
            }
        });

    }

    private void loadSplashAd() {
        AMPSLogUtil.d("amps_log_tag", "UBIXSDK start loadSplashAd spaceId:" + mSpaceId);

        // Each load replaces the manager with a new one.
        mSplashAd = UBiXAdManager.createSpreadAd();
        // Every new manager gets a skip time of 5000 before its request starts.
        mSplashAd.setSkipTime(5000);

        if (null != mInitAdapterConfig && null != mInitAdapterConfig.getPrivacyConfig()) {
            HashMap<String, String> map = new HashMap<>();
            // The value is "0" when shake ads are allowed and "1" otherwise, and it is set only
            // when a privacy config exists.
            map.put("sensor_disabled", mInitAdapterConfig.getPrivacyConfig().isCanUseShakeAd() ? "0" : "1");
            mSplashAd.setExtraInfo(map);
        }

        mSplashAd.loadSplashAd(mContext, mSpaceId, new UBiXSplashAdListener() {
            @Override
            public void onAdResponseSucceed() {
                // This event is only logged; readiness is judged later in onAdLoadSucceed.
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdResponseSucceed");
            }

            @Override
            public void onAdLoadSucceed() {
                boolean isReady = false;
                if (mSplashAd != null) {
                    // A load callback still needs a valid ad; an invalid one is reported as a
                    // request failure.
                    isReady = mSplashAd.isValid();
                }

                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdLoadSucceed isReady:" + isReady);

                if (!isReady) {
                    onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
                    return;
                }

                int ecpm = 0;
                // A price read that throws is only printed and leaves the price at 0.
                try {
                    if (null != mSplashAd) {
                        ecpm = (int) mSplashAd.getPrice();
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
            public void onAdLoadFailed(AdError adError) {
                // These defaults are used when UBiX gives no error object, so AMPS still receives
                // a failure, with code -1.
                int failCode = -1;
                String failMsg = "error info is null";

                if (adError != null) {
                    failCode = adError.getErrorCode();
                    failMsg = adError.getErrorMessage();
                }

                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onError code:" + failCode + ", msg:" + failMsg);
                onAdFailed(String.valueOf(failCode), failMsg);
            }

            @Override
            public void onAdClicked() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdClicked");
                // The call is qualified so the adapter's click callback runs. An unqualified
                // onAdClicked() here would call this listener method itself and recurse.
                UbixSplashAdapter.this.onAdClicked();
            }

            @Override
            public void onAdExposed() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdExposed");
                onAdShow();
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                int failCode = -1;
                String failMsg = "error info is null";

                if (adError != null) {
                    failCode = adError.getErrorCode();
                    failMsg = adError.getErrorMessage();
                }

                // An exposure failure is only logged, and AMPS is not told of it.
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdExposeFailed code:" + failCode + ", msg:" + failMsg);
            }

            @Override
            public void onAdSkipped() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdSkipped");
                // A skip is reported through onSkippedAd, separately from the onAdDismiss sent on
                // close.
                onSkippedAd();
            }

            @Override
            public void onAdClosed() {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdClosed");
                onAdDismiss();
            }

        });

        // The request starts last, after the skip time, extra info and listener are set.
        mSplashAd.loadAd();

    }

    @Override
    public Object getChannelAdObject() {
        return mSplashAd;
    }
}
