/*
 * Adapts the Mango SDK's self-rendered native ads to the AMPS unified native ad framework. loadAd
 * builds a NativeAd bound to an Activity and asks for one to three ads. A returned data list is
 * stored in mAdDataList and converted into MGTransformEntry items, while a price callback stores
 * mBidEcpm and reports C2S bidding success. In bidding mode, load success is held back until
 * loadNetworkAd finds the stored NativeAd and data and reports it without a new request. Win and
 * loss notices are sent through the same mNativeAd, so they only reach the SDK while that
 * reference is set.
 */
package xyz.calretra.amps.adapter.mg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.teltenix.ssp.AdError;
import com.teltenix.ssp.NativeADDataRef;
import com.teltenix.ssp.NativeAd;
import com.teltenix.ssp.NativeAdListener;
import com.teltenix.ssp.TParams;

import java.util.Collections;
import java.util.List;

import xyz.calretra.amps.ad.unified.adapter.AMPSUnifiedNativeAdAdapterListener;
import xyz.calretra.amps.ad.unified.adapter.AMPSUnifiedNativeAdapter;
import xyz.calretra.amps.ad.unified.inter.AMPSBaseTransformEntry;
import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.calretra.amps.ad.unified.inter.AMPSUnifiedPattern;
import xyz.calretra.amps.ad.unified.view.AMPSUnifiedRootContainer;
import xyz.calretra.amps.adapter.mg.inter.MGBaseAdapter;
import xyz.calretra.amps.base.AMPSBidResult;
import xyz.calretra.amps.common.AMPSErrorCode;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;
import xyz.calretra.amps.tool.AMPSLogUtil;

/**
 * 芒果自渲染广告适配器
 */
public class MGUnifiedNativeAdapter extends AMPSUnifiedNativeAdapter<NativeADDataRef> implements MGBaseAdapter {
    //视频与图片获取对象
    private NativeAd mNativeAd;
    //广告信息实体
    private List<NativeADDataRef> mAdDataList;

    //竞价获取的ecpm
    private int mBidEcpm = 0;

    @Override
    public void loadAd() {
        AMPSLogUtil.d("amps_log_tag", "MangoSDK start loadUnifiedNativeAd spaceId:" + mSpaceId);
        // NativeAd needs an Activity, so any other Context fails at once with a parameter error
        // and no request is made.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // Clamps the requested count to 1..3, e.g. adCount 0 gives 1, 2 gives 2 and 5 gives 3.
            int requestCount = Math.max(1, Math.min(adCount, 3));
            mNativeAd = new NativeAd(activity, mAppId, mSpaceId, new NativeAdListener() {

                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    // A null or empty list counts as a request failure, so no entries are built
                    // and mAdDataList keeps its earlier value.
                    if (list == null || list.isEmpty()) {
                        onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(),
                                AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorMsg());
                        return;
                    }
                    AMPSLogUtil.d("amps_log_tag", "MangoSDK unified onADLoaded size:" + list.size());
                    // Stored before conversion so that isValid, getChannelAdObject and the reuse
                    // check in loadNetworkAd see the loaded data.
                    mAdDataList = list;
                    //转化ssp返回的广告类型为自渲染广告实例
                    convertAdapterResponse(list);
                    // In bidding mode load success is not reported here; loadNetworkAd reports it
                    // later if the data is still present.
                    if (!isBidding) {
                        //非竞价的情况下，广告请求成功
                        onAdLoad();
                    }
                }

                @Override
                public void onNoAd(AdError adError) {
                    // If adError is null the failure is reported with an empty message.
                    String errorMsg = "";
                    if (adError != null) {
                        errorMsg = adError.getErrorCode() + ":" + adError.getErrorMsg();
                    }
                    AMPSLogUtil.d("amps_log_tag", "MangoSDK unified onNoAd message:" + errorMsg);

                    onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_FAIL.getErrorCode(), errorMsg);
                }

                @Override
                public void onADLoaded(float ecpm) {
                    //竞价请求成功
                    AMPSLogUtil.d("amps_log_tag", "MangoSDK unified onADLoaded ecpm:" + ecpm);
                    // The float price is truncated, e.g. 12.9 becomes 12; outside bidding it is
                    // stored but not reported.
                    mBidEcpm = (int) ecpm;
                    if (isBidding) {
                        onC2SBiddingSuccess(mBidEcpm);
                    }
                }
            }, mTimeout, new TParams());
            //加载广告
            if (isBidding) {
                //如果是竞价，则发起竞价请求
                mNativeAd.loadAd(requestCount, 0);
            } else {
                mNativeAd.loadAd(requestCount);
            }
        } else {
            onAdFailed(AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_PARAM_ERROR.getErrorCode(), AMPSErrorCode.ChannelErrorEnum.CHANNEL_ERROR_REQUEST_PARAM_ERROR.getErrorMsg());
        }
    }

    @Override
    public Object getChannelAdObject() {
        try {
            if (mAdDataList != null && mAdDataList.size() > 0) {
                // Only the first loaded item is exposed as the channel object; null is returned
                // when nothing is loaded or after destroy.
                return mAdDataList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String getAdapterVersion() {
        return "5.1.365.2";
    }

    @Override
    public boolean isValid() {
        // True only while a non-empty list from the last successful load is held; destroy makes it
        // false.
        return mAdDataList != null && !mAdDataList.isEmpty();
    }

    @Override
    public void destroy() {
        // After references are dropped, win and loss notices skip the SDK call because mNativeAd
        // is null.
        super.destroy();
        mNativeAd = null;
        mAdDataList = null;
    }

    /**
     * 转化芒果自渲染广告实体为amps实体
     *
     * @param adapterResponse 返回参数：适配器返回的对象
     */
    @Override
    public AMPSUnifiedNativeItem convertEntryFromAdapterResponse(NativeADDataRef adapterResponse) {
        // Bidding entries carry the SDK bid price and others the configured mAdEcpm, e.g. a bid of
        // 12.9 gives entries an eCPM of 12 when bidding.
        int responseECPM = isBidding ? mBidEcpm : mAdEcpm;
        return new MGTransformEntry(adapterResponse, mContext, responseECPM, this);
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel requestParams, AMPSAdBiddingListener listener) {
        // The base class records the request parameters and listener before initSDK uses
        // mInitAdapterConfig and mTimeout.
        super.startBid(context, requestParams, listener);
        initSDK(mInitAdapterConfig, mTimeout);
    }

    @Override
    public void sendWinNotice(AMPSBidResult result) {
        try {
            if (mNativeAd != null) {
                // Any Throwable from the SDK is printed and swallowed, so the bidding result flow
                // continues.
                mNativeAd.bidSuccess(buildWinBidInfo(result));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLossNotice(AMPSBidResult result) {
        try {
            if (mNativeAd != null) {
                // Like the win notice, SDK errors are swallowed and nothing is sent when mNativeAd
                // is null.
                mNativeAd.bidFail(buildLossBidInfo(result));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel requestParams, AMPSUnifiedNativeAdAdapterListener listener) {
        super.loadNetworkAd(context, requestParams, listener);
        // Reuse needs all three conditions; otherwise initSDK runs again, including for bidding
        // when no data was kept.
        if (isBidding && mNativeAd != null && mAdDataList != null) {
            //如果是竞价广告并且已经生成好了广告实例，则直接通知加载成功
            onAdLoad();
            return;
        }
        initSDK(mInitAdapterConfig, mTimeout);
    }

    /**
     * Wraps one NativeADDataRef as an AMPS unified item; hasExposed makes exposure reporting
     * happen at most once per entry.
     */
    public static class MGTransformEntry extends AMPSBaseTransformEntry {
        private NativeADDataRef mSrc;
        private boolean hasExposed = false;

        private MGTransformEntry(NativeADDataRef mgtvUnifiedData,
                                 Context activityContext,
                                 int responseEcpm,
                                 AMPSUnifiedNativeAdapter adapter) {
            super(activityContext, responseEcpm, null, adapter);
            mSrc = mgtvUnifiedData;
        }

        /**
         * 返回广告样式
         */
        @Override
        public AMPSUnifiedPattern getAdPattern() {
            if (mSrc == null) {
                return AMPSUnifiedPattern.AD_PATTERN_UNKNOWN;
            }
            // Any non-null item is always reported as text-image, whatever its content.
            return AMPSUnifiedPattern.AD_PATTERN_TEXT_IMAGE;
        }

        /**
         * 返回标题
         */
        @Override
        public String getTitle() {
            if (mSrc == null) {
                return null;
            }
            return mSrc.getTitle();
        }

        /**
         * 返回描述
         */
        @Override
        public String getDesc() {
            if (mSrc == null) {
                return null;
            }
            return mSrc.getDesc();
        }

        @Override
        public List<String> getImagesUrl() {
            // Gives a one-element list holding the image URL, or null when the item is gone or the
            // URL is empty.
            if (mSrc == null || TextUtils.isEmpty(mSrc.getImgUrl())) {
                return null;
            }
            return Collections.singletonList(mSrc.getImgUrl());
        }

        @Override
        public String getMainImageUrl() {
            if (mSrc == null) {
                return null;
            }
            return mSrc.getImgUrl();
        }

        /**
         * 判断广告是否有效
         */
        @Override
        public boolean isValid() {
            return mSrc != null;
        }

        /**
         * 执行广告绑定
         */
        @Override
        public void bindAdToRootContainer(final Activity activity,
                                          final AMPSUnifiedRootContainer container,
                                          List<View> clickExObjectList,
                                          List<View> creativeViewList) {

            //执行广告绑定
            if (mSrc != null && container != null) {
                // Exposure is posted to the container's message queue rather than reported during
                // the bind call itself.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        //曝光日志只需要上报一次
                        if (!hasExposed && mSrc != null) {
                            // Set before reporting, so a second bind of the same entry posts a
                            // runnable that does nothing.
                            hasExposed = true;
                            AMPSLogUtil.d("amps_log_tag", "MangoSDK loadUnifiedNativeAd onExposured");
                            //主动触发广告曝光
                            try {
                                // The SDK exposure call may throw; the adapter and listener are
                                // still told the ad was shown.
                                mSrc.onExposured(container);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            if (mAdapter != null) {
                                mAdapter.onAdShow(MGTransformEntry.this);
                            }

                            if (mAdEventListener != null) {
                                mAdEventListener.onADExposed();
                            }
                        }

                    }
                });


                //创建点击响应
                View.OnClickListener responseClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks after destroy are ignored; otherwise the SDK is told first, then
                        // the adapter, then the event listener.
                        if (mSrc == null) {
                            return;
                        }
                        AMPSLogUtil.d("amps_log_tag", "MangoSDK loadUnifiedNativeAd onClicked");
                        try {
                            //触发广告点击
                            mSrc.onClicked(v);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        if (mAdapter != null) {
                            mAdapter.onAdClicked(MGTransformEntry.this);
                        }

                        if (mAdEventListener != null) {
                            mAdEventListener.onADClicked();
                        }
                    }
                };


                if (clickExObjectList == null) {
                    // Without a click list the creative views alone take the click listener.
                    clickExObjectList = creativeViewList;
                } else if (creativeViewList != null) {
                    // Creative views are appended to the caller's click list, so that list must be
                    // mutable; when both lists are null no view gets a listener.
                    clickExObjectList.addAll(creativeViewList);
                }
                if (clickExObjectList != null) {
                    for (View clickView : clickExObjectList) {
                        if (clickView != null) {
                            clickView.setOnClickListener(responseClickListener);
                        }
                    }
                }
            }
        }

        /**
         * 销毁数据
         */
        @Override
        public void destroy() {
            // Clearing mSrc first turns a pending exposure runnable and later clicks into no-ops.
            mSrc = null;
            super.destroy();
        }
    }
}
