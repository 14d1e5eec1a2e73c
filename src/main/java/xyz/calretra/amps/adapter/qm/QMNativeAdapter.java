/*
 * Loads a native ad for one ad slot through the AiClkAdManager SDK and exposes it to callers as a
 * one-item list of QMNativeAd. It uses the same flow as the interstitial adapter: startBid or
 * loadNetworkAd runs initSDK, which sets up the SDK and sends the request, and onADLoaded stores
 * the ad in mAdModel before reporting either its ECPM as the bid or a plain load.
 * getNativeListInfo wraps the stored ad on first use and caches the list. The win and loss notices
 * and destroy act on that same stored ad.
 */
package xyz.calretra.amps.adapter.qm;

import android.content.Context;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.adapter.qm.data.QMNativeAd;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSErrorCode.ChannelErrorEnum;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

/**
 * @Description: QM 的原生请求类
 */
public class QMNativeAdapter extends AMPSNativeAdapter {
    /**
     * The loaded ad object; null until onADLoaded gets a non-null ad, and again after destroy.
     */
    private IMultiAdObject mAdModel;
    /**
     * Cached result of getNativeListInfo; once created, the same list is returned on every later
     * call.
     */
    private List<AMPSNativeAdExpressInfo> ampsNativeAdExpressInfoList;
    private int ecpm;

    @Override
    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        // The list is built on the first call only. If no ad has arrived by then it stays empty.
        if (ampsNativeAdExpressInfoList == null) {
            ampsNativeAdExpressInfoList = new ArrayList<>();

            if (mAdModel != null) {
                // The price given to QMNativeAd is the configured mAdEcpm, except in bidding,
                // where the ad's own ECPM is used.
                int ecpm = mAdEcpm;
                if(isBidding) {
                    ecpm = mAdModel.getECPM();
                }

                // The wrapper gets this adapter and the context along with the ad object and the
                // chosen price.
                QMNativeAd ampsNativeAd = new QMNativeAd(mAdModel, this, mContext, ecpm);
                ampsNativeAdExpressInfoList.add(ampsNativeAd);
            }
        }
        return ampsNativeAdExpressInfoList;
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.348310449.0";
    }

    @Override
    public Object getChannelAdObject() {
        return mAdModel;
    }

    @Override
    public boolean isValid() {
        return mAdModel != null;
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, adapterModel, biddingListener);
        initSDK();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSNativeAdAdapterListener nativeAdAdapterListener) {
        super.loadNetworkAd(context, adapterModel, nativeAdAdapterListener);

        // A bid that already holds a loaded ad is reported as loaded straight away; otherwise a
        // new request is sent.
        if(isBidding && mAdModel != null) {
            onAdLoad();
        }else {
            initSDK();
        }
    }

    /**
     * The shared init is called with a null callback, and the ad request is sent right after it.
     */
    private void initSDK() {
        QMInitMediation.getInstance().initSDK(mInitAdapterConfig, null);
        loadNativeAd();
    }


    private void loadNativeAd() {
        AMPSLogUtil.d("amps_log_tag", "QMSDK start loadNativeAd spaceId:" + mSpaceId);
        Bundle bundle = new Bundle();
        // Entries of qm_channel_extra are copied into the bundle: a String key stores
        // String.valueOf(value), and an Integer key stores an int under the key's text. Keys of
        // any other type are skipped.
        if(localCustomParameter != null && localCustomParameter.get("qm_channel_extra") != null) {
            ((Map<?,?>) localCustomParameter.get("qm_channel_extra")).forEach((key, value) -> {
                if (key instanceof String) {
                    bundle.putString((String) key, String.valueOf(value));
                }else if (key instanceof Integer) {
                    bundle.putInt(String.valueOf(key), (Integer) value);
                }
            });
        }

        // Same request shape as the interstitial adapter, with its own type code and this
        // adapter's load callbacks.
        AdRequestParam mRequestParam = new AdRequestParam.Builder()
                .adslotID(mSpaceId)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        AMPSLogUtil.d("amps_log_tag", "QMSDK loadNativeAd onADLoaded");
                        if (adObject != null) {
                            mAdModel = adObject;
                            int ecpm = adObject.getECPM();

                            // In bidding the ECPM becomes the bid sent to the listener; otherwise
                            // the load is signalled.
                            if(isBidding) {
                                onC2SBiddingSuccess(ecpm);
                            }else {
                                onAdLoad();
                            }
                        } else {
                            QMNativeAdapter.this.onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        AMPSLogUtil.d("amps_log_tag", "QMSDK loadNativeAd onAdFailed msg:" + s);
                        QMNativeAdapter.this.onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), s);
                    }
                })
                .extraBundle(bundle)
                .build();
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // Without a request object, nothing is sent and a request failure is reported.
        if(multiAdRequest != null) {
            multiAdRequest.invokeADV(mRequestParam);
        } else {
            onAdFailed(ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // The SDK object is released and the reference cleared. The cached list is kept, so it can
        // still hold the wrapper built before destroy.
        if(mAdModel != null) {
            mAdModel.destroy();
            mAdModel = null;
        }
    }


    @Override
    public void sendWinNotice(AMPSBidResult winAdapterInfo) {
        try {
            if(mAdModel == null) {
                return;
            }
            // The winning price reported is the ad's own ECPM. A missing ad ends the notice early,
            // and any exception is printed rather than thrown.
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
            // The loss notice forwards the ECPM and reason from lossAdapterInfo, and it is skipped
            // when either the ad or the info is null.
            int lossEcpm = lossAdapterInfo.getEcpm();
            QMAdManagerHolder.sendLossNotification(mAdModel, lossEcpm, lossAdapterInfo.getReason());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
