/*
 * Connects one third-party ad network's rewarded video to the AMPS reward adapter contract. A
 * request runs through initSDK, which initializes the network and then builds and sends an ad
 * request. The load callback stores the returned ad in mAdModel. It then reports either a bid
 * price or a plain load, depending on the inherited isBidding flag. In a bidding round startBid
 * makes the request first, so the later loadNetworkAd only reports the stored ad; otherwise
 * loadNetworkAd makes the request itself. showAd plays the stored ad and forwards its playback
 * events through mADRewardVideoListener, and destroy releases it.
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

import xyz.calretra.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.calretra.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

/**
 * mAdModel is the only state this class adds: it stays null until a successful load, and isValid,
 * showAd, getMediaExtraInfo and both bid notices each check it for null before use.
 */
public class QMRewardVideoAdapter extends AMPSRewardAdapter {
    //获取实例对象
    private IMultiAdObject mAdModel;

    /**
     * 初始化SDK
     */
    private void initSDK() {
        // loadRewardVideoAd is called straight after this returns, with null passed as the second
        // argument, so the load does not wait on any callback from initialization.
        QMInitMediation.getInstance().initSDK(mInitAdapterConfig, null);

        loadRewardVideoAd();
    }

    /**
     * 加载广告
     */
    private void loadRewardVideoAd() {
        AMPSLogUtil.d("amps_log_tag", "QMSDK start loadRewardVideoAd spaceId:" + mSpaceId);

        Bundle extraBundle = new Bundle();
        // Optional extras come from the "qm_channel_extra" entry of localCustomParameter, which
        // must be a Map; a String key stores the string form of its value, e.g. {"ch": 7} gives
        // putString("ch", "7").
        if (localCustomParameter != null && localCustomParameter.get("qm_channel_extra") != null) {
            Map<Object, Object> stringMap = ((Map<Object, Object>) localCustomParameter.get("qm_channel_extra"));

            stringMap.forEach((k, v) -> {
                if (k instanceof String) {
                    extraBundle.putString((String) k, String.valueOf(v));
                } else if (k instanceof Integer) {
                    // An Integer key becomes its decimal string and its value must be an Integer,
                    // or the cast throws; e.g. {3: 5} gives putInt("3", 5), and keys of any other
                    // type are left out.
                    extraBundle.putInt(String.valueOf(k), (int) v);
                }

            });
        }

        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(mSpaceId)
                //adType 值为4代表激励视频
                .adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {
                        AMPSLogUtil.d("amps_log_tag", "QMSDK loadRewardVideoAd onADLoaded");
                        // A null ad in the success callback is not stored and is reported as
                        // CHANNEL_ERROR_AD_IS_NULL, so mAdModel keeps its previous value.
                        if (adModel != null) {
                            mAdModel = adModel;
                            int eCPM = mAdModel.getECPM();
                            // In a bidding round the ad's eCPM goes to onC2SBiddingSuccess and
                            // onAdLoad is left to loadNetworkAd; outside bidding the load is
                            // reported at once.
                            if (isBidding) {
                                onC2SBiddingSuccess(eCPM);
                            } else {
                                onAdLoad();
                            }

                        } else {
                            QMRewardVideoAdapter.this.onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_IS_NULL.getErrorMsg());
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        AMPSLogUtil.d("amps_log_tag", "QMSDK loadRewardVideoAd onAdFailed message:" + msg);
                        // The generic request-fail code is paired with the network's own message
                        // rather than the enum's message.
                        QMRewardVideoAdapter.this.onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), msg);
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
            onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
        }

    }

    /**
     * Maps the shown ad's playback events to the adapter callbacks; it is attached to the ad only
     * in showAd, and video errors and skips are only logged.
     */
    private AdRequestParam.ADRewardVideoListener mADRewardVideoListener = new AdRequestParam.ADRewardVideoListener() {
        @Override
        public void onAdShow(Bundle bundle) {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadRewardVideoAd onADExposed");
            QMRewardVideoAdapter.this.onAdShow();
        }

        @Override
        public void onAdClick(Bundle bundle) {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadRewardVideoAd onAdClick");
            onAdClicked();
        }

        @Override
        public void onAdClose(Bundle bundle) {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadRewardVideoAd onAdClose");
            onAdDismiss();
        }

        @Override
        public void onVideoError(Bundle bundle) {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadRewardVideoAd onVideoError");
        }

        @Override
        public void onVideoComplete(Bundle bundle) {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadRewardVideoAd onVideoComplete");
            QMRewardVideoAdapter.this.onVideoComplete();
        }

        @Override
        public void onReward(Bundle bundle) {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadRewardVideoAd onReward");
            // The reward is always reported with the fixed arguments true, 0 and null; nothing
            // from the network's bundle is passed on.
            onRewardArrived(true, 0, null);
        }

        @Override
        public void onSkippedVideo(Bundle bundle) {
            AMPSLogUtil.d("amps_log_tag", "QMSDK loadRewardVideoAd onSkippedVideo");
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

        // The field is cleared after the ad is released, so isValid turns false and a later showAd
        // reports a show failure instead of using a released ad.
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
    public void loadNetworkAd(Context context, AMPSAdapterModel adapterModel, AMPSRewardVideoAdAdapterListener listener) {
        super.loadNetworkAd(context, adapterModel, listener);
        // If startBid already stored an ad, it is reported without a second request; otherwise,
        // including a bid that produced no ad, a new request is sent.
        if (isBidding && mAdModel != null) {
            onAdLoad();
        } else {
            initSDK();
        }
    }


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

            QMAdManagerHolder.sendLossNotification(mAdModel, bidResult.getEcpm(), bidResult.getReason());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendWinNotice(AMPSBidResult bidResult) {
        try {
            //渠道对象判空
            if (mAdModel == null) {
                return;
            }
            // The win notice reports the ad's own eCPM; bidResult is not read.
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
    public void showAd(Activity activity) {
        // A missing ad or a missing activity both lead to CHANNEL_ERROR_AD_CONTAINER_NULL through
        // onAdShowFailed.
        if (mAdModel != null && activity != null) {
            mAdModel.showRewardVideo(activity, mADRewardVideoListener);
        } else {
            onAdShowFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_AD_CONTAINER_NULL.getErrorMsg());
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel adapterModel, AMPSAdBiddingListener adBiddingListener) {
        super.startBid(context, adapterModel, adBiddingListener);
        // Bidding sends the same request as a normal load; its result reaches the bidding side
        // through onC2SBiddingSuccess or onAdFailed.
        initSDK();
    }
}
