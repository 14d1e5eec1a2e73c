/*
 * Connects the UBiX native-ad SDK to the AMPS self-rendered native pipeline. Both loadNetworkAd
 * and startBid reach initSDK, which initializes the SDK through UbixInitMediation and then sends
 * an ad request. The success callback converts the returned ads into AMPS entries, stores the list
 * in mNativeAdList and reports either a bid price (bidding) or a load. The win and loss notices,
 * isValid and getChannelAdObject read mNativeManager and mNativeAdList, and destroy clears them.
 * In bidding, startBid runs first, so the later loadNetworkAd finds the list already filled and
 * calls onAdLoad without requesting again.
 */
package xyz.calretra.amps.adapter.ubix;

import android.content.Context;

import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.manager.UBiXAdManager;
import com.ubix.ssp.open.nativee.NativeAd;
import com.ubix.ssp.open.nativee.UBiXNativeAdListener;
import com.ubix.ssp.open.nativee.UBiXNativeManager;

import java.util.HashMap;
import java.util.List;

import xyz.calretra.amps.ad.unified.adapter.AMPSUnifiedNativeAdAdapterListener;
import xyz.calretra.amps.ad.unified.adapter.AMPSUnifiedNativeAdapter;
import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.calretra.amps.adapter.ubix.data.UbixUnifiedNativeAd;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

/**
 * description ：adapter渠道 - Ubix 自渲染原生广告层
 */
public class UbixUnifiedNativeAdapter extends AMPSUnifiedNativeAdapter<NativeAd> {

    /**
     * 原生广告管理器
     */
    private UBiXNativeManager mNativeManager;

    /**
     * 广告加载回调参数
     */
    private List<NativeAd> mNativeAdList;

    @Override
    public String getAdapterVersion() {
        return "5.1.2121.0";
    }

    /**
     * 加载第三方广告信息
     */
    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSUnifiedNativeAdAdapterListener adDataAdapterListener) {

        // Runs the base loading setup before deciding whether a fresh request is needed.
        super.loadNetworkAd(context, adapterModel, adDataAdapterListener);

        //如果是bidding且响应已准备好，回调onLoad
        if (isBidding && mNativeAdList != null && !mNativeAdList.isEmpty()) {
            onAdLoad();
        } else {
            initSDK();
        }
    }

    /**
     * 请求bidding前的初始化方法
     *
     * @param context           context
     * @param adapterModel      初始化信息
     * @param adBiddingListener bidding回调
     */
    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, adapterModel, adBiddingListener);

        // Starts the ad request right away so the load callback can report a price through
        // onC2SBiddingSuccess.
        initSDK();

    }

    /**
     * 广告成功返回后，将返回数据转换为公共广告信息(AMPSBaseTransformEntry)
     *
     * @param channelAdInfo 三方广告信息
     * @return 公共广告信息
     */
    @Override
    protected AMPSUnifiedNativeItem convertEntryFromAdapterResponse(NativeAd channelAdInfo) {
        // The price defaults to the configured eCPM. In bidding the ad's own price replaces it:
        // getPrice() returning 350L gives 350, while a null price keeps mAdEcpm.
        int price =  mAdEcpm;

        if (isBidding && channelAdInfo != null) {
            Long bidPrice = channelAdInfo.getPrice();
            price = bidPrice != null ?  bidPrice.intValue() : price;
        }

        return new UbixUnifiedNativeAd(channelAdInfo, mContext, price, this);
    }

    /**
     * 验证广告是否可用
     * mNativeManager不为空
     * mNativeAdList不为空
     *
     * @return true可用 false不可用
     */
    @Override
    public boolean isValid() {
        // Needs both a manager and at least one returned ad. After destroy both are null, so this
        // returns false.
        return mNativeManager != null
                && (mNativeAdList != null && !mNativeAdList.isEmpty());
    }

    /**
     * 销毁
     * mNativeManager置空
     * mNativeAdList置空
     */
    @Override
    public void destroy() {
        // Drops both references, so a later isValid returns false and a later loadNetworkAd sends
        // a new request.
        super.destroy();

        if (mNativeManager != null) {
            mNativeManager = null;
        }

        if (mNativeAdList != null) {
            mNativeAdList.clear();
            mNativeAdList = null;
        }
    }

    /**
     * 获胜上报
     *
     * @param bidResult bide结果
     */
    @Override
    public void sendWinNotice(AMPSBidResult bidResult) {
        try {
            if (mNativeAdList != null && !mNativeAdList.isEmpty() && bidResult != null) {
                // Only the first ad in the list receives the bid notices, the same ad whose price
                // the load callback reported.
                NativeAd splashAd = mNativeAdList.get(0);
                if (splashAd != null) {
                    splashAd.winNotice(bidResult.getEcpm());
                }
            }
        } catch (Exception e) {
            // Exceptions from the SDK notice call are printed and swallowed, so they never reach
            // the caller.
            e.printStackTrace();
        }
    }


    /**
     * 失败上报
     *
     * @param bidResult 失败的竞价
     */
    @Override
    public void sendLossNotice(AMPSBidResult bidResult) {

        try {
            if (mNativeAdList != null && !mNativeAdList.isEmpty() && bidResult != null) {
                NativeAd splashAd = mNativeAdList.get(0);
                if (splashAd != null) {
                    // UbixInitMediation builds the loss information from the bid result before it
                    // is handed to the SDK.
                    splashAd.lossNotice(UbixInitMediation.getInstance().getLossInfo(bidResult));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化SDK
     */
    private void initSDK() {
        // Init is given a null callback, and loading starts immediately after the call instead of
        // waiting in a callback.
        UbixInitMediation.getInstance().initSDK(mInitAdapterConfig, null);
        loadUnifiedNativeAd();
    }
    /**
     * 加载自渲染原生广告
     */
    private void loadUnifiedNativeAd() {
        AMPSLogUtil.d("amps_log_tag", "UBIXSDK loadUnifiedNativeAd " + mSpaceId);
        // Each load creates a new manager, replacing any earlier one held in this field.
        mNativeManager = UBiXAdManager.createNativeAd();
        //自定义配置，设置是否可以获取摇一摇
        if (this.mInitAdapterConfig != null && this.mInitAdapterConfig.getPrivacyConfig() != null) {
            // sensor_disabled is "0" when the privacy config allows shake ads and "1" otherwise.
            // With no config or no privacy config, no extra info is set at all.
            HashMap<String, String> map = new HashMap<>();
            if (this.mInitAdapterConfig.getPrivacyConfig().isCanUseShakeAd()) {
                map.put("sensor_disabled", "0");
            } else {
                map.put("sensor_disabled", "1");
            }
            mNativeManager.setExtraInfo(map);
        }
        mNativeManager.loadNativeAd(mContext, mSpaceId, new UBiXNativeAdListener() {
            @Override
            public void onAdLoadSucceed(List<NativeAd> dataList) {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK loadUnifiedNativeAd onAdLoadSucceed");

                // A null or empty result is reported as the ad-is-null channel error, and nothing
                // is stored.
                if (dataList == null || dataList.isEmpty()) {
                    onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorCode(),
                               AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorMsg());
                    return;
                }
                //转换公共信息
                convertAdapterResponse(dataList);

                mNativeAdList = dataList;

                // The bid price comes from the first ad, and a null price leaves 0. For example,
                // getPrice() returning 120L reports 120 to onC2SBiddingSuccess.
                int price = 0;
                if ((mNativeAdList != null && !mNativeAdList.isEmpty())) {
                    NativeAd ubixNativeMD = mNativeAdList.get(0);
                    if (ubixNativeMD != null) {

                        Long bidPrice = ubixNativeMD.getPrice();
                        price = bidPrice != null ? bidPrice.intValue() : price;
                    }
                }

                // Bidding only reports the price and leaves onAdLoad to the later loadNetworkAd
                // call. Non-bidding loads report success directly.
                if (isBidding) {
                    onC2SBiddingSuccess(price);
                } else {
                    onAdLoad();
                }


            }

            @Override
            public void onAdLoadFailed(AdError adError) {
                AMPSLogUtil.d("amps_log_tag", "UBIXSDK loadUnifiedNativeAd onAdLoadFailed code:" + adError.getErrorCode() + " message:" + adError.getErrorMessage());
                // The SDK's error code is turned into a string for the AMPS failure callback.
                onAdFailed(adError.getErrorCode()+"", adError.getErrorMessage());
            }
        });
        // The request is sent only here, after the listener and any extra info have been set on
        // the manager.
        mNativeManager.loadAd();
    }

    @Override
    public Object getChannelAdObject() {
        // Returns the SDK manager itself, which is null before any load and after destroy.
        return mNativeManager;
    }
}
