/*
 * Connects one third-party ad network's splash ads to the AMPS splash adapter contract. initSDK
 * initializes the network and then sends a request for ad type 6. The load callback stores the
 * result in mAdModel and reports a bid price or a plain load according to the inherited isBidding
 * flag. startBid runs the request ahead of loadNetworkAd in a bidding round, and loadNetworkAd
 * then only reports the stored ad. showAd renders the ad into a container and routes its events
 * through mSplashEventListener, and destroy releases the ad.
 */
package xyz.calretra.amps.adapter.qm;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdAdapterListener;
import xyz.calretra.amps.ad.splash.adapter.AMPSSplashAdapter;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

/**
 * mAdModel is null until a load succeeds and is cleared by destroy; showAd, isValid,
 * getMediaExtraInfo and the bid notices each test it for null.
 */
public class QMSplashAdapter extends AMPSSplashAdapter {

    //获取实例对象
    private IMultiAdObject mAdModel;

    /**
     * 初始化SDK
     */
    private void initSDK() {
        // Initialization is repeated before every request, and loadSplashAd runs as soon as the
        // call returns, with no init callback supplied.
        QMInitMediation.getInstance().initSDK(mInitAdapterConfig, null);

        loadSplashAd();
    }

    /**
     * 加载广告
     */
    private void loadSplashAd() {
        AMPSLogUtil.d("amps_log_tag", "QMSDK start loadSplashAd spaceId:" + mSpaceId);

        Bundle extraBundle = new Bundle();
        // Entries of the optional "qm_channel_extra" map go into the request's extra Bundle; a
        // String key keeps its value as text, e.g. {"src": 2} becomes putString("src", "2").
        if (localCustomParameter != null && localCustomParameter.get("qm_channel_extra") != null) {
            Map<Object, Object> stringMap = ((Map<Object, Object>) localCustomParameter.get("qm_channel_extra"));

            stringMap.forEach((k, v) -> {
                if (k instanceof String) {
                    extraBundle.putString((String) k, String.valueOf(v));
                } else if (k instanceof Integer) {
                    // For an Integer key the value is cast to int, so it must be an Integer; e.g.
                    // {4: 9} becomes putInt("4", 9), while keys of other types are ignored.
                    extraBundle.putInt(String.valueOf(k), (int) v);
                }

            });
        }

        //创建AdRequestParam对象
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(mSpaceId)
                //adType 值为6代表开屏广告
                .adType(6)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {
                        AMPSLogUtil.d("amps_log_tag", "QMSDK loadSplashAd onADLoaded");
                        // A null ad is treated as a failure with CHANNEL_ERROR_AD_IS_NULL, and
                        // nothing is stored.
                        if (adModel != null) {
                            mAdModel = adModel;
                            int eCPM = mAdModel.getECPM();
                            // While bidding only the price is reported, and onAdLoad waits for
                            // loadNetworkAd; otherwise onAdLoad is called here.
                            if (isBidding) {
                                onC2SBiddingSuccess(eCPM);
                            } else {
                                QMSplashAdapter.this.onAdLoad();
                            }
                        } else {
                            QMSplashAdapter.this.onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {

                        AMPSLogUtil.d("amps_log_tag", "QMSDK loadSplashAd onAdFailed msg:" + msg);
                        // The network's failure text replaces the enum message, under the generic
                        // request-fail code.
                        QMSplashAdapter.this.onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), msg);
                    }
                })
                .extraBundle(extraBundle)
                .build();


        //生成adRequest对象
        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        // When no request object is created, nothing is sent and a request failure is reported.
        if (adRequest != null) {
            //通过调用invokeADV方法发起广告请求
            adRequest.invokeADV(adRequestParam);
        } else {
            QMSplashAdapter.this.onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
        }

    }

    /**
     * Both a skip and a countdown timeout end in onAdDismiss, so the adapter sees the same close
     * event for either.
     */
    private IMultiAdObject.SplashEventListener mSplashEventListener = new IMultiAdObject.SplashEventListener() {

        @Override
        public void onObShow() {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadSplashAd onObShow");
            onAdShow();
        }

        @Override
        public void onObClicked() {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadSplashAd onObClicked");
            onAdClicked();
        }

        @Override
        public void onObSkip() {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadSplashAd onObSkip");
            onAdDismiss();
        }

        @Override
        public void onObTimeOver() {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadSplashAd onObTimeOver");
            onAdDismiss();
        }
    };

    /**
     * 销毁SDK
     *
     * @Notice SDK广告API回调在广告销毁后可能还有异步消息，请注意回调是否已处理
     */
    @Override
    public void destroy() {
        super.destroy();

        // The ad is released before the field is cleared; afterwards isValid is false and showAd
        // reports a show failure.
        if (mAdModel != null) {
            mAdModel.destroy();
        }
        mAdModel = null;
    }

    /**
     * 获取适配器版本号
     *
     * @return 源码适配器版本号约定：渠道主版本.编译时间.子版本
     * @Notice 该方法为必接接口
     */
    @Override
    public String getAdapterVersion() {
        return "5.1.348310449.0";
    }

    /**
     * 获取渠道广告实例
     *
     * @return 渠道广告实例，如果没有则返回null
     * @Notice 该方法为必接接口
     * @Notice 请注意返回【渠道标准广告实例】
     */
    @Override
    public Object getChannelAdObject() {
        return mAdModel;
    }

    /**
     * 获取广告价格拓展数据
     *
     * @return 广告价格拓展数据Map
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        if (mAdModel != null) {
            return mAdModel.getExtraInfo();
        }
        return null;
    }

    /**
     * 判断依据广告有效性逻辑
     *
     * @return 返回广告是否有效
     */
    @Override
    public boolean isValid() {
        return mAdModel != null;
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSSplashAdAdapterListener listener) {
        super.loadNetworkAd(context, adapterModel, listener);
        // An ad stored by a preceding startBid is reported directly; when there is none, or
        // outside bidding, a fresh request is made.
        if (isBidding && mAdModel != null) {
            onAdLoad();
        } else {
            initSDK();
        }
    }

    /**
     * 竞价结果-竞价失败回调接口
     *
     * @Notice 在竞败时调用
     */
    @Override
    public void sendLossNotice(AMPSBidResult bidResult) {
        try {
            //渠道对象判空
            if (mAdModel == null) {
                return;
            }
            if (bidResult == null) {
                return;
            }

            // The competing price and the loss reason are taken from bidResult.
            QMAdManagerHolder.sendLossNotification(mAdModel, bidResult.getEcpm(), bidResult.getReason());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 竞价结果-竞价成功回调接口
     *
     * @Notice 在竞胜时调用
     */
    @Override
    public void sendWinNotice(AMPSBidResult bidResult) {
        try {
            //渠道对象判空
            if (mAdModel == null) {
                return;
            }
            // The win notice uses the ad's own eCPM and ignores the bidResult argument.
            int eCPM = mAdModel.getECPM();
            QMAdManagerHolder.sendWinNotification(mAdModel, eCPM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 展示广告
     *
     * @Notice 该方法为必接接口
     */
    @Override
    public void showAd(ViewGroup viewGroup) {
        // Either a missing ad or a null container yields CHANNEL_ERROR_AD_CONTAINER_NULL via
        // onAdShowFailed.
        if (mAdModel != null && viewGroup != null) {
            mAdModel.showSplashView(viewGroup, mSplashEventListener);
        } else {
            onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, adapterModel, adBiddingListener);
        // The bid request is the same as a normal load; the price or the failure is reported from
        // the load callback.
        initSDK();
    }

}
