/*
 * Loads and shows an interstitial ad for one ad slot through the AiClkAdManager SDK, for both
 * client-side bidding and plain loads. startBid and loadNetworkAd both go through initSDK, which
 * makes sure the SDK is set up and then sends the request. onADLoaded stores the ad in mAdModel
 * and either reports its ECPM as the bid or signals a load. mAdModel is the state shared by every
 * other method: showAd, the extra-info and validity queries and the win/loss notices all act on
 * it, and destroy clears it. During display, mADInteractionListener forwards the SDK's exposure,
 * click, close and failure events to the base class callbacks.
 */
package xyz.calretra.amps.adapter.qm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSErrorCode.ChannelErrorEnum;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

/**
 * @Description: QM 的插屏请求类
 */
public class QMInterstitialAdapter extends AMPSInterstitialAdapter {
    /**
     * The loaded ad object; null means nothing has loaded yet or the adapter was destroyed.
     */
    private IMultiAdObject mAdModel;
    @Override
    public String getAdapterVersion() {
        return "5.1.348310449.0";
    }

    @Override
    public Object getChannelAdObject() {
        return mAdModel;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Before any ad has loaded there is no extra info, so callers get null.
        if(mAdModel != null) {
            return mAdModel.getExtraInfo();
        }
        return null;
    }

    @Override
    public boolean isValid() {
        return mAdModel != null;
    }


    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener biddingListener) {
        // In bidding mode the request is sent right away so that onADLoaded can report the ad's
        // ECPM as the bid.
        super.startBid(context, adapterModel, biddingListener);
        initSDK();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSInterstitialAdAdapterListener interstitialAdaptListener) {
        super.loadNetworkAd(context, adapterModel, interstitialAdaptListener);

        // After a won bid the ad already loaded during startBid is reused and reported as loaded;
        // without a stored ad a fresh request is made.
        if(isBidding && mAdModel != null) {
            onAdLoad();
        }else {
            initSDK();
        }
    }

    /**
     * Init is called with a null callback and the request is sent straight after, without waiting
     * for an init result.
     */
    private void initSDK() {
        QMInitMediation.getInstance().initSDK(mInitAdapterConfig, null);
        loadInterstitialAd();
    }


    private void loadInterstitialAd() {
        AMPSLogUtil.d("amps_log_tag", "QMSDK start loadInterstitialAd spaceId:" + mSpaceId);
        Bundle bundle = new Bundle();
        // Entries of the qm_channel_extra map go into the request bundle. String keys become
        // string values, so {"k": 5} becomes putString("k", "5"). Integer keys are stored as ints
        // under their decimal text, so {7: 3} becomes putInt("7", 3). Keys of any other type are
        // skipped.
        if(localCustomParameter != null && localCustomParameter.get("qm_channel_extra") != null) {
            ((Map<?,?>) localCustomParameter.get("qm_channel_extra")).forEach((key, value) -> {
                if (key instanceof String) {
                    bundle.putString((String) key, String.valueOf(value));
                }else if (key instanceof Integer) {
                    bundle.putInt(String.valueOf(key), (Integer) value);
                }
            });
        }

        // Builds the request for this slot, with the load callbacks and the extra bundle attached.
        AdRequestParam mRequestParam = new AdRequestParam.Builder()
                .adslotID(mSpaceId)
                .adType(2)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        AMPSLogUtil.d("amps_log_tag", "QMSDK loadInterstitialAd onADLoaded");
                        if(adObject != null) {
                            mAdModel = adObject;
                            int ecpm = adObject.getECPM();

                            // One callback serves both paths: in bidding the ad's ECPM goes to the
                            // bidding listener, otherwise the load is reported directly.
                            if(isBidding) {
                                onC2SBiddingSuccess(ecpm);
                            }else {
                                onAdLoad();
                            }
                        }else {
                            // A null ad from the SDK is reported as an ad-is-null failure, and
                            // mAdModel keeps its previous value.
                            QMInterstitialAdapter.this.onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        AMPSLogUtil.d("amps_log_tag", "QMSDK loadInterstitialAd onAdFailed msg:" + s);
                        QMInterstitialAdapter.this.onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), s);
                    }
                })
                .extraBundle(bundle)
                .build();
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // If no request object is returned, nothing is sent and a request failure is reported.
        if(multiAdRequest != null) {
            multiAdRequest.invokeADV(mRequestParam);
        } else {
            onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Both the ad and the activity are needed; if either is missing the container-null show
        // error is reported.
        if(mAdModel != null && activity != null) {
            mAdModel.showInteractionAd(activity, mADInteractionListener);
        }else {
            onAdShowFailed(ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The SDK object is released before the reference is dropped, and mAdModel is set to null
        // even if it already was, so isValid returns false afterwards.
        if(mAdModel != null) {
            mAdModel.destroy();
        }
        mAdModel = null;
    }

    @Override
    public void sendWinNotice(AMPSBidResult winAdapterInfo) {
        try {
            if(mAdModel == null) {
                return;
            }
            // The win notice reports the ad's own ECPM as the winning price, not a value taken
            // from winAdapterInfo.
            int winEcpm = mAdModel.getECPM();

            QMAdManagerHolder.sendWinNotification(mAdModel, winEcpm);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLossNotice(AMPSBidResult lossAdapterInfo) {
        try {
            if(mAdModel == null || lossAdapterInfo == null) {
                return;
            }
            // The loss notice passes on the price and reason carried in lossAdapterInfo. Any
            // exception is printed and swallowed, so notices never throw to the caller.
            int lossEcpm = lossAdapterInfo.getEcpm();

            QMAdManagerHolder.sendLossNotification(mAdModel, lossEcpm, lossAdapterInfo.getReason());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the SDK's display events onto the base class: exposure to onAdShow, click to
     * onAdClicked, close to onAdDismiss, and show failure to onAdShowFailed.
     */
    private AdRequestParam.ADInteractionListener mADInteractionListener = new AdRequestParam.ADInteractionListener() {
        @Override
        public void onADExposed() {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadInterstitialAd onADExposed");
            onAdShow();
        }

        @Override
        public void onAdClick() {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadInterstitialAd onAdClick");
            onAdClicked();
        }

        @Override
        public void onAdClose(Bundle bundle) {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadInterstitialAd onAdClose");
            onAdDismiss();
        }

        @Override
        public void onAdFailed(String s) {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadInterstitialAd onAdFailed s:" + s);
            // The SDK gives only a message, so it is passed as both the error code and the
            // message.
            onAdShowFailed(s, s);
        }
    };
}
