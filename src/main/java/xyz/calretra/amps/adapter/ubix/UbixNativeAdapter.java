/*
 * Adapts UBiX native express ads to the AMPS native ad interface. Both startBid and loadNetworkAd
 * run the shared UbixInitMediation init and, on success, loadNativeAd, which creates the UBiX
 * manager and stores the returned ad list. That list is the shared state: isValid checks it,
 * getNativeListInfo wraps each entry in a UbixNativeAd once and caches the result, and win and
 * loss notices go only to its first ad. In bidding, startBid runs first, so the later
 * loadNetworkAd finds mNativeAd already set and reports the load without a second request.
 */
package xyz.calretra.amps.adapter.ubix;

import android.content.Context;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.UBiXAdLossInfo;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.nativee.express.NativeExpressAd;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressAdListener;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.adapter.ubix.data.UbixNativeAd;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

public class UbixNativeAdapter extends AMPSNativeAdapter {

    /**
     * Set in loadNativeAd before the request starts, cleared by destroy, and returned as is from
     * getChannelAdObject.
     */
    private UBiXNativeExpressManager mNativeAd;
    /**
     * Holds the list from the latest successful load, which is stored only when it is non-empty.
     */
    private List<NativeExpressAd> iNativeAdViews;
    /**
     * Cache of wrappers that is built lazily; null means it has not been built yet, which is why
     * destroy resets it to force a rebuild.
     */
    private List<AMPSNativeAdExpressInfo> ampsNativeAdExpressInfoList;

    @Override
    public String getAdapterVersion() {
        return "5.1.2121.0";
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel tempAdModel, AMPSNativeAdAdapterListener originAdapterListener) {
        super.loadNetworkAd(context, tempAdModel, originAdapterListener);

        // A bid round has already created the manager and loaded ads, so the load is reported as
        // done from the stored results instead of requesting again.
        if (isBidding && mNativeAd != null) {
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
        // True only when the stored ad list exists and holds at least one entry, so a created
        // manager with no ads yet counts as invalid.
        return ((mNativeAd != null || iNativeAdViews != null) && iNativeAdViews != null && iNativeAdViews.size() != 0);
    }

    @Override
    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        // Built once; later calls return the same list until destroy clears it, even if a newer
        // load stored different ads.
        if (null == ampsNativeAdExpressInfoList) {
            ampsNativeAdExpressInfoList = new ArrayList<>();

            if (null != iNativeAdViews && iNativeAdViews.size() > 0) {
                for (NativeExpressAd iNativeAdView : iNativeAdViews) {
                    // Outside bidding every wrapper carries the configured ecpm. In bidding each
                    // ad's own price is used, and the int cast drops any fraction, so a price of
                    // 12.7 becomes 12.
                    int ecpm = mAdEcpm;
                    if (isBidding) {
                        if (null != iNativeAdView) {
                            ecpm = (int) iNativeAdView.getPrice();
                        }
                    }
                    UbixNativeAd ubixNativeAd = new UbixNativeAd(iNativeAdView, UbixNativeAdapter.this, mContext, ecpm);
                    ampsNativeAdExpressInfoList.add(ubixNativeAd);
                }
            }
        }
        return ampsNativeAdExpressInfoList;
    }


    @Override
    public void destroy() {
        super.destroy();
        if (mNativeAd != null) {
            mNativeAd = null;
        }
        ampsNativeAdExpressInfoList = null;
    }

    /**
     * Returns the first ad of the stored list, or null when there is none. The win and loss
     * notices rely on this, so other ads in a multi-ad load receive no notice.
     */
    public NativeExpressAd getUbixFeedAd() {
        if (iNativeAdViews != null && iNativeAdViews.size() != 0) {
            NativeExpressAd iNativeAdView = iNativeAdViews.get(0);
            if (iNativeAdView == null) {
                return null;
            }
            return iNativeAdView;
        }
        return null;
    }

    @Override
    public void sendWinNotice(AMPSBidResult ampsBidResult) {
        try {
            NativeExpressAd ubixFeedAd = getUbixFeedAd();
            // Without an ad or a bid result there is nothing to report, so the notice is skipped
            // silently.
            if (null == ubixFeedAd || ampsBidResult == null) {
                return;
            }

            ubixFeedAd.winNotice(ampsBidResult.getEcpm());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLossNotice(AMPSBidResult ampsBidResult) {
        try {
            NativeExpressAd ubixFeedAd = getUbixFeedAd();
            if (null == ubixFeedAd || ampsBidResult == null) {
                return;
            }

            // Builds the loss details from the AMPS bid result through the shared mediation
            // helper, the same way the other UBiX adapters do.
            UBiXAdLossInfo lossInfo = UbixInitMediation.getInstance().getLossInfo(ampsBidResult);
            ubixFeedAd.lossNotice(lossInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSDK() {
        // Loading waits for the shared SDK init. An init failure is reported with the generic
        // request-failure code rather than the init error's own details.
        UbixInitMediation.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadNativeAd();
            }

            @Override
            public void failCallBack(AMPSError error) {
                onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
            }
        });
    }

    private void loadNativeAd() {
        AMPSLogUtil.d("amps_log_tag", "UBIXSDK start loadSplashAd spaceId:" + mSpaceId);

        // Each load makes a new manager, which replaces any earlier one.
        mNativeAd = UBiXAdManager.createNativeExpressAd();

        if (null != mInitAdapterConfig && null != mInitAdapterConfig.getPrivacyConfig()){
            HashMap<String, String> map = new HashMap<>();
            // "0" when shake ads are allowed, "1" otherwise. Only the privacy config is read; without
            // one the flag is not set.
            map.put("sensor_disabled", mInitAdapterConfig.getPrivacyConfig().isCanUseShakeAd()?"0":"1");
            mNativeAd.setExtraInfo(map);
        }

        mNativeAd.loadNativeExpressAd(mContext, mSpaceId, new UBiXNativeExpressAdListener() {
            @Override
            public void onAdLoadSucceed(List<com.ubix.ssp.open.nativee.express.NativeExpressAd> iNativeAds) {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK loadNativeAd onFeedAdLoad");
                if (null == iNativeAds || iNativeAds.size() == 0) {
                    onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorMsg());
                    return;
                }

                iNativeAdViews = iNativeAds;
                int ecpm = 0;
                // Only the first ad supplies the bid price, and a null first entry leaves the
                // price at 0.
                if (null != iNativeAdViews.get(0)) {
                    ecpm = (int) iNativeAdViews.get(0).getPrice();
                }

                // Client-side bidding sources report the price to the auction, and all other
                // sources report a normal load.
                if (isC2SAdSource()) {
                    onC2SBiddingSuccess(ecpm);
                } else {
                    onAdLoad();
                }

            }

            @Override
            public void onAdLoadFailed(AdError error) {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK loadNativeAd onError code:" + error.getErrorCode() + " message:" + error.getErrorMessage() + " spaceId:" + mSpaceId);
                // The numeric UBiX code is passed on as a string, so a code of 7 becomes "7".
                onAdFailed(error.getErrorCode() + "", error.getErrorMessage());
            }


        });

        // The request starts last, after the extra info and the listener have been set on the
        // manager.
        mNativeAd.loadAd();
    }

    @Override
    public Object getChannelAdObject() {
        return mNativeAd;
    }
}
