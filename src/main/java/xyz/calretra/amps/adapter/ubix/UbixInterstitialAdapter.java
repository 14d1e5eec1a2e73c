/*
 * Wraps a UBIX interstitial ad for the AMPS mediation layer: it is loaded or bid on, then shown
 * full-screen over an activity. loadNetworkAd and startBid both go through initSDK on the shared
 * UbixInitMediation instance, and a successful init leads to loadInterstitialAd. That method
 * creates the manager in mInterstitialAd, passes the shake-sensor setting as extra info, and
 * requests the ad. Load results become either a bid price or a plain load, and later SDK events go
 * to the base callbacks. A bid-loaded ad is reused by loadNetworkAd and receives win or loss
 * notices; destroy releases it.
 */
package xyz.calretra.amps.adapter.ubix;

import android.app.Activity;
import android.content.Context;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.interstitial.UBiXInterstitialAdListener;
import com.ubix.ssp.open.interstitial.UBiXInterstitialManager;
import com.ubix.ssp.open.manager.UBiXAdManager;

import java.util.HashMap;

import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

public class UbixInterstitialAdapter extends AMPSInterstitialAdapter {

    /**
     * Assigned only in loadInterstitialAd and cleared in destroy; null means no ad was requested
     * or it was released.
     */
    private UBiXInterstitialManager mInterstitialAd;

    @Override
    public String getAdapterVersion() {
        return "5.1.2121.0";
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSInterstitialAdAdapterListener adAdapterListener) {
        super.loadNetworkAd(context, adapterModel, adAdapterListener);
        // A successful earlier bid leaves the loaded ad in place, so it is reported as loaded
        // without a new request.
        if (this.isBidding && mInterstitialAd != null) {
            onAdLoad();
        } else {
            initSDK();
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener adAdapterListener) {
        super.startBid(context, adapterModel, adAdapterListener);
        // Bidding starts the same init-and-load path; the price is reported through
        // onC2SBiddingSuccess in the load callback.
        initSDK();
    }

    @Override
    public boolean isValid() {
        if (mInterstitialAd == null) {
            return false;
        }
        return mInterstitialAd.isValid();
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs a loaded, still-valid ad and a non-null activity; if any is missing, the
        // container-null error code is reported and nothing is shown.
        if (mInterstitialAd == null || activity == null || !mInterstitialAd.isValid()) {
            onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode()
                    , AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
            return;
        }
        mInterstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {
        // The base destroy runs outside the try, so its exceptions reach the caller; only the
        // SDK's destroy is guarded.
        super.destroy();
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
            }
            mInterstitialAd = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult amspBidResult) {
        try {
            // No notice is sent when nothing was loaded or the result is null; the winning ecpm is
            // passed to the SDK as it is.
            if (mInterstitialAd == null || amspBidResult == null) {
                return;
            }
            mInterstitialAd.winNotice(amspBidResult.getEcpm());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendLossNotice(AMPSBidResult amspBidResult) {
        try {
            if (mInterstitialAd == null || amspBidResult == null) {
                return;
            }
            // The mediation instance turns the AMPS reason and winning channel into UBIX's loss
            // report fields.
            UBiXAdLossInfo lossInfo = UbixInitMediation.getInstance().getLossInfo(amspBidResult);
            mInterstitialAd.lossNotice(lossInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initSDK() {
        // On init failure, the specific init error is replaced by the generic request-failure
        // code.
        UbixInitMediation.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadInterstitialAd();
            }

            @Override
            public void failCallBack(AMPSError error) {
                onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(),
                        AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
            }
        });
    }

    private void loadInterstitialAd() {
        AMPSLogUtil.d("amps_log_tag", "UBIXSDK start loadInterstitialAd spaceId:" + mSpaceId);
        //创建插屏广告对象
        mInterstitialAd = UBiXAdManager.createInterstitialAd();
        // Set before loading so the sensor setting applies to this request, when the config
        // carries a privacy config.
        if (mInitAdapterConfig != null && mInitAdapterConfig.getPrivacyConfig() != null) {
            HashMap<String, String> exMap = new HashMap<>();
            // Example: isCanUseShakeAd true puts "0" under the sensor key, false puts "1"; with no
            // privacy config, no extra info is set.
            exMap.put(UbixInitMediation.SENSOR_DISABLED, mInitAdapterConfig.getPrivacyConfig().isCanUseShakeAd() ? "0" : "1");
            mInterstitialAd.setExtraInfo(exMap);
        }
        mInterstitialAd.loadInterstitialAd(mContext, mSpaceId, new UBiXInterstitialAdListener() {
            @Override
            public void onAdLoadSucceed() {
                // A success callback can still leave an invalid ad, or the field may have been
                // cleared by destroy; both are reported as request failures.
                boolean isReady = mInterstitialAd != null && mInterstitialAd.isValid();
                //广告加载成功
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onVideoDownloadSuccess isReady:" + isReady);
                if (isReady) {
                    //获取ecpm
                    int ecpm = 0;
                    try {
                        if (mInterstitialAd != null) {
                            // The cast drops any fraction, e.g. 8.7 gives 8; if getPrice throws,
                            // the price reported is 0.
                            ecpm = (int) mInterstitialAd.getPrice();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // In bidding mode only the price goes to the auction; loadNetworkAd's reuse
                    // branch later marks the ad as loaded.
                    if (isBidding) {
                        onC2SBiddingSuccess(ecpm);
                    } else {
                        onAdLoad();
                    }
                } else {
                    onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(),
                            AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
                }
            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                //广告加载失败
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdFailed code:" + adError.getErrorCode() + " message:" + adError.getErrorMessage());
                // The SDK's numeric error code is passed on as a string.
                onAdFailed(String.valueOf(adError.getErrorCode()), adError.getErrorMessage());
            }

            @Override
            public void onAdClicked() {
                //广告点击回调
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdClick");
                // The call is qualified because the listener has its own onAdClicked; an
                // unqualified call would recurse into the listener.
                UbixInterstitialAdapter.this.onAdClicked();
            }

            @Override
            public void onAdExposed() {
                // 广告曝光回调
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdExposed");
                onAdShow();
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                // A null error is dropped, so no show failure is reported for it.
                if (adError == null) {
                    return;
                }
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdExposeFailed code:" + adError.getErrorCode() + ", msg:" + adError.getErrorMessage());
                onAdShowFailed(adError.getErrorCode() + "", adError.getErrorMessage());
            }

            @Override
            public void onAdClosed() {
                //广告关闭
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdClose");
                onAdDismiss();
            }
        });
        mInterstitialAd.loadAd();
    }

    @Override
    public Object getChannelAdObject() {
        // Returns the raw SDK manager, or null when nothing is loaded.
        return mInterstitialAd;
    }
}
