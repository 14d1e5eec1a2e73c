/*
 * Wraps a UBIX banner ad so the AMPS mediation layer can load, bid on, show and release it. Both
 * loadNetworkAd and startBid go through initSDK, which asks the shared UbixInitMediation instance
 * to start the SDK; on success, loadBannerAd creates a banner manager in bannerAd and requests an
 * ad. The load callback reports either a bid price (bidding mode) or a plain load, and later
 * exposure, click and close events go to the base-class callbacks. After a bidding round,
 * loadNetworkAd reuses the loaded bannerAd, and win or loss notices are sent to it; destroy
 * releases it and clears the field.
 */
package xyz.calretra.amps.adapter.ubix;

import android.content.Context;
import android.view.ViewGroup;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.banner.UBiXBannerAdListener;
import com.ubix.ssp.open.banner.UBiXBannerManager;
import com.ubix.ssp.open.manager.UBiXAdManager;

import xyz.calretra.amps.ad.banner.adapter.AMPSBannerAdAdapterListener;
import xyz.calretra.amps.ad.banner.adapter.AMPSBannerAdapter;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

public class UbixBannerAdapter extends AMPSBannerAdapter {
    /**
     * Assigned only in loadBannerAd and cleared in destroy, so null means no request has been made
     * yet or the ad was released; every public method checks it before use.
     */
    private UBiXBannerManager bannerAd;

    @Override
    public String getAdapterVersion() {
        return "5.1.2121.0";
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSBannerAdAdapterListener adAdapterListener) {
        super.loadNetworkAd(context, adapterModel, adAdapterListener);
        // If an earlier bid already loaded bannerAd, the ad is reported as loaded at once with no
        // second network request; otherwise a fresh init-and-load runs.
        if (this.isBidding && bannerAd != null) {
            onAdLoad();
        } else {
            initSDK();
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener adAdapterListener) {
        super.startBid(context, adapterModel, adAdapterListener);
        // Bidding uses the same init-and-load path, and the price comes back through
        // onC2SBiddingSuccess in the load callback rather than through onAdLoad.
        initSDK();
    }

    @Override
    public boolean isValid() {
        // False before any load and after destroy; otherwise the SDK decides, so a loaded ad can
        // still become invalid later.
        if (bannerAd == null) {
            return false;
        }
        return bannerAd.isValid();
    }

    @Override
    public void destroy() {
        try {
            super.destroy();
            if (bannerAd != null) {
                bannerAd.destroy();
            }
            bannerAd = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        super.showAd(container);
        // The SDK's banner view is added to the caller's container; a missing ad and a missing
        // container both report the container-null error code.
        if (bannerAd != null && container != null) {
            container.addView(bannerAd.getBannerView());
        } else {
            onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode()
                    , AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult amspBidResult) {
        try {
            // No notice is sent when nothing was loaded or the result is null, and SDK exceptions
            // are printed, not rethrown.
            if (bannerAd == null || amspBidResult == null) {
                return;
            }
            bannerAd.winNotice(amspBidResult.getEcpm());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void sendLossNotice(AMPSBidResult amspBidResult) {
        try {
            if (bannerAd == null || amspBidResult == null) {
                return;
            }
            // The mediation instance turns the AMPS reason and winning channel into the fields
            // UBIX's loss report expects.
            UBiXAdLossInfo lossInfo = UbixInitMediation.getInstance().getLossInfo(amspBidResult);
            bannerAd.lossNotice(lossInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initSDK() {
        // The callback may fire at once when the SDK is already initialized; on success loading
        // starts, and on failure the init error is replaced by the generic request-failure code.
        UbixInitMediation.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadBannerAd();
            }

            @Override
            public void failCallBack(AMPSError error) {
                onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(),
                        AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
            }
        });
    }

    private void loadBannerAd() {
        AMPSLogUtil.d("amps_log_tag", "UBIXSDK start loadBannerAd spaceId:" + mSpaceId);
        //创建Banner广告对象
        bannerAd = UBiXAdManager.createBannerAd();
        bannerAd.loadBannerAd(mContext, mSpaceId, new UBiXBannerAdListener() {
            @Override
            public void onAdLoadSucceed() {
                // Readiness is checked again because a success callback can still leave an ad that
                // is not valid, or the field may have been cleared by destroy; either case is
                // reported as a request failure.
                boolean isReady = bannerAd != null && bannerAd.isValid();
                //广告加载成功
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK onAdCacheSuccess isReady:" + isReady);
                if (isReady) {
                    //获取ecpm
                    int ecpm = 0;
                    try {
                        if (bannerAd != null) {
                            // The cast drops any fraction, e.g. a price of 12.9 gives 12; if
                            // getPrice throws, ecpm stays 0.
                            ecpm = (int) bannerAd.getPrice();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // In bidding mode only the price is reported here; the ad is later marked as
                    // loaded by the reuse branch in loadNetworkAd.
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
                AMPSLogUtil.e("amps_log_tag", "UBIXSDK loadBannerAd onAdLoadFailed errorCode:" + adError.getErrorCode() + " errorMsg:" + adError.getErrorMessage());
                onAdFailed(adError.getErrorCode() + "", adError.getErrorMessage());
            }

            @Override
            public void onAdClicked() {
                //广告点击回调
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK loadBannerAd onAdClicked");
                // The call is qualified because the listener has its own onAdClicked method; an
                // unqualified call would recurse into the listener.
                UbixBannerAdapter.this.onAdClicked();
            }

            @Override
            public void onAdExposed() {
                //广告展示回调
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK loadBannerAd onAdExposed");
                onAdShow();
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                //广告展示异常
                AMPSLogUtil.e("amps_log_tag", "UBIXSDK loadBannerAd onAdExposeFailed errorCode:" + adError.getErrorCode() + " errorMsg:" + adError.getErrorMessage());
                // Exposure errors become show failures, with the SDK's numeric code turned into a
                // string.
                onAdShowFailed(adError.getErrorCode() + "", adError.getErrorMessage());
            }

            @Override
            public void onAdClosed() {
                //广告关闭
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK loadBannerAd onAdClosed");
                onAdDismiss();
            }

        });
        bannerAd.loadAd();
    }

    @Override
    public Object getChannelAdObject() {
        // Returns the raw SDK manager, or null when nothing is loaded.
        return bannerAd;
    }
}
