/*
 * Loads one native express ad through the AMPS SDK and renders it into a caller-supplied
 * FrameLayout. This only happens when GlobalConfiguration.sIsOversea is false.
 * showOrRefreshNativeAd starts the flow. readyToShowBeiZiNativeAd then either renders a cached ad
 * from mNativeAdList or posts requestBeiZiNativeAd. That method builds a fresh AMPSNativeAd in
 * initBeiZiNativeAd and calls loadAd under a 10 s guard timer. onAmpsAdLoad caches the result and,
 * when asked to show immediately, calls showBeiZiNativeAd. That method renders under a 5 s guard
 * and adds the rendered view on success. Two flags stop overlapping requests and shows. Every
 * listener event goes through the main-looper Handler.
 */
package com.ralnoto.v380pro.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.feedback.FeedbackLogManager;
import com.ralnoto.sdk.tools.feedback.defines.FeedbackAppearScene;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import xyz.calretra.amps.ad.nativead.AMPSNativeAd;
import xyz.calretra.amps.ad.nativead.AMPSNativeLoadEventListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

/**
 * Holds at most one live AMPSNativeAd, because initBeiZiNativeAd destroys the previous one before
 * building the next, and one cached list of express ad infos. setBeiZiNativeAdContainer must be
 * called before a show, or rendering reports onNativeAdRenderFail.
 */
public class NativeAdManager {
    public static final String TAG_NATIVE_AD = "TAG_NATIVE_AD";

    private Context mContext;
    private Activity mActivity;
    /**
     * Set to true when a show flow starts. Load failure, either timeout, render success or
     * failure, exposure, close and a non-immediate load clear it. While it is true, further
     * showOrRefreshNativeAd calls are logged and ignored.
     */
    private boolean isReadyToShowNativeAd = false;
    /**
     * True from just before loadAd until onAmpsAdLoad, onAmpsAdFailed or the load timeout. It
     * blocks a second concurrent request.
     */
    private boolean isNativeAdLoading = false;
    /**
     * Decides whether a finished load renders at once or only fills mNativeAdList for a later
     * showOrRefreshNativeAd call.
     */
    private boolean isShowNativeAdImmediately = false;
    private NativeAdListener mNativeAdListener;
    /**
     * Runs posted listener callbacks and both timeout runnables on the main thread.
     * destroyNativeAd clears everything still queued here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cache of the last successful load. Only element 0 is ever rendered. A new load replaces it,
     * and exposure, render success and destroy clear it.
     */
    private List<AMPSNativeAdExpressInfo> mNativeAdList = new ArrayList<>();
    private FrameLayout mAdContainer = null;
    private AMPSNativeAd mNativeAd;
    /**
     * Both runnables are null when no timer is pending. The start methods create them lazily, and
     * cancel removes and nulls them.
     */
    private Runnable mAdShowCallbackTimeOutRunnable;
    private Runnable mAdRequestCallbackTimeOutRunnable;

    /**
     * -100 means no seat id was parsed. It is reset before each render and passed to
     * onNativeAdShow and the feedback log.
     */
    private int mBeiZiNativeAdChannelId = -100;

    public NativeAdManager(Context context, Activity activity, NativeAdListener nativeAdListener) {
        this.mContext = context;
        this.mActivity = activity;
        this.mNativeAdListener = nativeAdListener;
        // Every new manager resets the stored bottom native ad show timestamp to 0.
        SPUtil.setBottomNativeAdShowTimeStamp(context, 0);
    }

    /**
     * Calls the listener synchronously on the current thread. After destroyNativeAd the listener
     * is null, so the event is only logged.
     */
    private void dispatchNativeAdCallback(NativeAdCallback callback) {
        if (mNativeAdListener != null) {
            callback.call(mNativeAdListener);
        } else {
            LogUtil.e(TAG_NATIVE_AD, "dispatchNativeAdCallback called listener is null");
        }
    }

    /**
     * The listener is checked here when posting and again in dispatchNativeAdCallback when the
     * post runs, because destroyNativeAd can null it in between.
     */
    private void postNativeAdCallback(NativeAdCallback callback) {
        if (mNativeAdListener == null) {
            LogUtil.e(TAG_NATIVE_AD, "postNativeAdCallback called listener is null!!");
            return;
        }
        mHandler.post(() -> dispatchNativeAdCallback(callback));
    }

    private void initAdLoadCallbackTimer() {
        if (mAdRequestCallbackTimeOutRunnable == null) {
            // Clears both flags so a later showOrRefreshNativeAd can issue a new request instead
            // of being blocked by a load that never answered. It dispatches directly because the
            // runnable already runs on the handler's main thread.
            mAdRequestCallbackTimeOutRunnable = () -> {
                LogUtil.e(TAG_NATIVE_AD, "接收信息流广告请求加载回调超时");
                isNativeAdLoading = false;
                isReadyToShowNativeAd = false;
                dispatchNativeAdCallback(NativeAdListener::onNativeAdLoadCallbackTimeOut);
            };
        }
    }

    private void startAdLoadCallbackTimer() {
        // Cancelling first nulls the runnable, so init builds a new one and only one load timeout
        // is ever pending. The 10000 ms guard is longer than the 5000 ms timeout given to the SDK
        // request.
        cancelAdLoadCallbackTimer();
        initAdLoadCallbackTimer();
        LogUtil.i(TAG_NATIVE_AD, "startAdLoadCallbackTimer（开启接收请求加载广告回调超时保护）");
        mHandler.postDelayed(mAdRequestCallbackTimeOutRunnable, 10000L);
    }

    private void cancelAdLoadCallbackTimer() {
        if (mAdRequestCallbackTimeOutRunnable != null) {
            LogUtil.d(TAG_NATIVE_AD, "cancelAdLoadCallbackTimer（取消接收请求加载广告回调超时保护）");
            mHandler.removeCallbacks(mAdRequestCallbackTimeOutRunnable);
            mAdRequestCallbackTimeOutRunnable = null;
        }
    }

    private void initAdShowCallbackTimer() {
        if (mAdShowCallbackTimeOutRunnable == null) {
            // Only the ready flag is cleared, since loading already finished before render was
            // called.
            mAdShowCallbackTimeOutRunnable = () -> {
                LogUtil.e(TAG_NATIVE_AD, "接收信息流广告渲染/展示回调超时");
                isReadyToShowNativeAd = false;
                dispatchNativeAdCallback(NativeAdListener::onNativeAdShowCallbackTimeOut);
            };
        }
    }

    private void startAdShowCallbackTimer() {
        // Armed just before render(). onAdShow, onRenderFail, onRenderSuccess and the exception
        // path in showBeiZiNativeAd cancel it.
        cancelAdShowCallbackTimer();
        initAdShowCallbackTimer();
        LogUtil.i(TAG_NATIVE_AD, "startAdShowCallbackTimer（开启接收渲染/展示回调超时保护）");
        mHandler.postDelayed(mAdShowCallbackTimeOutRunnable, 5000L);
    }

    private synchronized void cancelAdShowCallbackTimer() {
        if (mAdShowCallbackTimeOutRunnable != null) {
            LogUtil.d(TAG_NATIVE_AD, "cancelAdShowCallbackTimer（取消接收渲染/展示回调超时保护）");
            mHandler.removeCallbacks(mAdShowCallbackTimeOutRunnable);
            mAdShowCallbackTimeOutRunnable = null;
        }
    }

    // public method
    public synchronized void showOrRefreshNativeAd(boolean isShowAdImmediately) {
        // mActivity is null after destroyNativeAd, so every call after a destroy lands here. The
        // listener is null by then too, so the failure post is dropped with a log.
        if (mContext == null || mActivity == null) {
            LogUtil.e(TAG_NATIVE_AD, "showOrRefreshNativeAd mContext == null");
            postNativeAdCallback(NativeAdListener::onNativeAdLoadFailed);
            return;
        }
        LogUtil.i(TAG_NATIVE_AD,
                "showOrRefreshNativeAd called isShowAdImmediately = " + isShowAdImmediately);
        // Stored even when the call is rejected below, so it also changes what a load already in
        // flight does in onAmpsAdLoad.
        isShowNativeAdImmediately = isShowAdImmediately;
        // Example: the first call finds the flag false, sets it and proceeds. A second call before
        // any outcome clears the flag only logs.
        if (!isReadyToShowNativeAd) {
            isReadyToShowNativeAd = true;
            if (!GlobalConfiguration.sIsOversea) {
                readyToShowBeiZiNativeAd();
            }
        } else {
            LogUtil.e(TAG_NATIVE_AD,
                    "showOrRefreshNativeAd 不符合条件！!\nisReadyToShowNativeAd = "
                            + isReadyToShowNativeAd);
        }

    }

    public void nativeAdResume() {
        // Forwards resume only when an AMPSNativeAd instance exists.
        if (!GlobalConfiguration.sIsOversea) {
            beiZiNativeAdResume();
        }
    }

    public void nativeAdPause() {
        if (GlobalConfiguration.sIsOversea) {
        } else {
        }
    }

    public void destroyNativeAd() {
        LogUtil.i(TAG_NATIVE_AD, "destroyNativeAd called");
        // The listener is nulled first so SDK callbacks arriving after destroy are dropped.
        // removeCallbacksAndMessages(null) drops posted events and both timers, and the cancel
        // calls then just null the runnables.
        mNativeAdListener = null;
        mActivity = null;
        mHandler.removeCallbacksAndMessages(null);
        cancelAdLoadCallbackTimer();
        cancelAdShowCallbackTimer();
        isNativeAdLoading = false;
        isReadyToShowNativeAd = false;
        isShowNativeAdImmediately = false;
        if (!GlobalConfiguration.sIsOversea) {
            beiZiNativeAdDestroy();
        }
    }

    public void resetNativeAdContainer() {
        // Delegates to resetBeiZiNativeAdContainer on the same condition that gates loading.
        if (!GlobalConfiguration.sIsOversea) {
            resetBeiZiNativeAdContainer();
        }
    }


    // 信息流广告容器设置
    public void setBeiZiNativeAdContainer(FrameLayout frameLayout) {
        // Null is ignored, and the first container is kept. A different layout is accepted only
        // after resetBeiZiNativeAdContainer has nulled the current one.
        if (frameLayout != null) {
            if (mAdContainer == null) {
                LogUtil.i(TAG_NATIVE_AD, "setBeiZiNativeAdContainer");
                mAdContainer = frameLayout;
            }
        }
    }

    public void resetBeiZiNativeAdContainer() {
        // Removes any ad view and forgets the container. A render that finishes afterwards takes
        // the null-container branch of onRenderSuccess and reports a render failure.
        if (mAdContainer != null) {
            LogUtil.i(TAG_NATIVE_AD, "resetBeiZiNativeAdContainer");
            mAdContainer.removeAllViews();
            mAdContainer = null;
        }
    }

    private void readyToShowBeiZiNativeAd() {
        LogUtil.i(TAG_NATIVE_AD,
                "readyToShowBeiZiNativeAd isShowNativeAdImmediately = " + isShowNativeAdImmediately);
        // A cached ad is reused without a new request. When not showing immediately, the cache
        // stays and only the flag is cleared.
        if (!mNativeAdList.isEmpty()) {
            LogUtil.i(TAG_NATIVE_AD,
                    "readyToShowNativeAdDomestic mNativeAdList size = " + mNativeAdList.size());
            if (isShowNativeAdImmediately) {
                showBeiZiNativeAd();
            } else {
                isReadyToShowNativeAd = false;
            }
        } else {
            // Posting defers the request to the main thread after this synchronized call returns,
            // instead of loading inline.
            mHandler.post(() -> {
                LogUtil.i(TAG_NATIVE_AD, "readyToShowBeiZiNativeAd mNativeAdList is empty " +
                        "requestBeiZiNativeAd called");
                requestBeiZiNativeAd();
            });

        }
    }

    private void requestBeiZiNativeAd() {
        if (mContext == null) {
            LogUtil.e(TAG_NATIVE_AD, "requestBeiZiNativeAd mContext is null!!!");
            isReadyToShowNativeAd = false;
            return;
        }
        // A call while a load is pending only logs. The running load's callback decides what to
        // show using the current isShowNativeAdImmediately.
        if (!isNativeAdLoading) {
            isNativeAdLoading = true;
            initBeiZiNativeAd();
            if (mNativeAd != null) {
                // The timer is armed before loadAd, so even a callback delivered inside loadAd
                // finds a runnable to cancel. onNativeAdLoadStart is queued before any event the
                // load callbacks post.
                startAdLoadCallbackTimer();
                LogUtil.i(TAG_NATIVE_AD, "requestBeiZiNativeAd 发起信息流广告请求 start.");
                postNativeAdCallback(NativeAdListener::onNativeAdLoadStart);
                mNativeAd.loadAd();
                LogUtil.i(TAG_NATIVE_AD, "requestBeiZiNativeAd 发起信息流广告请求 end.");
            } else {
                LogUtil.e(TAG_NATIVE_AD, "requestBeiZiNativeAd 创建信息流广告失败！！！");
                isNativeAdLoading = false;
                isReadyToShowNativeAd = false;
                postNativeAdCallback(NativeAdListener::onNativeAdLoadFailed);
            }
        } else {
            LogUtil.i(TAG_NATIVE_AD, "requestBeiZiNativeAd 正在请求广告。。。");
        }
    }

    private void initBeiZiNativeAd() {
        // The previous ad instance is destroyed before a new one is built, so each request uses a
        // fresh AMPSNativeAd.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        LogUtil.d(TAG_NATIVE_AD,
                "initBeiZiNativeAd called 倍孜信息流广告位ID = " + AdConstants.ADHUB_NATIVE_AD_PLACEMENT_ID);

        int adContainerMargin = GlobalDefines.dp2px(mContext, 16f);
        // Ad width is the screen width minus a 16 dp margin on each side. Example: 1080 px wide at
        // density 3 gives 48 px per margin and 1080 - 96 = 984 px.
        int adWidth = mContext.getResources().getDisplayMetrics().widthPixels - 2 * adContainerMargin;
        // A count of 1 asks for a single ad per request. The 5000 ms SDK timeout fires before this
        // class's 10 s guard.
        AMPSRequestParameters adRequest = new AMPSRequestParameters.Builder()
                .setSpaceId(AdConstants.ADHUB_NATIVE_AD_PLACEMENT_ID)
                .setTimeOut(5000)
                .setWidth(adWidth)
                .setHeight(0)
                .setAdCount(1)
                .build();

        mNativeAd = new AMPSNativeAd(mActivity, adRequest, new AMPSNativeLoadEventListener() {
            @Override
            public void onAmpsAdLoad(List<AMPSNativeAdExpressInfo> ampsNativeAdExpressInfos) {

                LogUtil.d(TAG_NATIVE_AD,
                        "onAmpsAdLoad called（信息流加载成功）isShowNativeAdImmediately = " + isShowNativeAdImmediately);
                cancelAdLoadCallbackTimer();
                LogUtil.i(TAG_NATIVE_AD, "onAmpsAdLoad called mNativeAdList.clear");
                // Replaces the cache rather than appending, so a stale ad from an earlier load is
                // never rendered.
                mNativeAdList.clear();
                mNativeAdList.addAll(ampsNativeAdExpressInfos);
                isNativeAdLoading = false;
                // Load success is posted before rendering starts, so the listener sees it ahead of
                // any render or show event.
                postNativeAdCallback(NativeAdListener::onNativeAdLoadSuccess);
                if (isShowNativeAdImmediately && !mNativeAdList.isEmpty()) {
                    LogUtil.i(TAG_NATIVE_AD, "onAmpsAdLoad called mNativeAdList size = " + mNativeAdList.size());
                    showBeiZiNativeAd();
                } else {
                    // The cached ad is kept, and the cleared flag lets the next
                    // showOrRefreshNativeAd render it from the cache without a request.
                    isReadyToShowNativeAd = false;
                }
            }

            @Override
            public void onAmpsAdFailed(AMPSError ampsError) {
                LogUtil.e(TAG_NATIVE_AD, "onAmpsAdFailed called（信息流加载失败）error: " + ampsError.toString());
                // The load timer is cancelled and both flags are cleared, so the next
                // showOrRefreshNativeAd starts a fresh request.
                cancelAdLoadCallbackTimer();
                isNativeAdLoading = false;
                isReadyToShowNativeAd = false;
                postNativeAdCallback(NativeAdListener::onNativeAdLoadFailed);
            }
        });

    }

    private void showBeiZiNativeAd() {
        LogUtil.i(TAG_NATIVE_AD, "showBeiZiNativeAd");
        // Set again here because this is also reached from onAmpsAdLoad. Each early exit below
        // clears it.
        isReadyToShowNativeAd = true;
        if (mAdContainer == null || mNativeAdList.isEmpty()) {
            isReadyToShowNativeAd = false;
            LogUtil.e(TAG_NATIVE_AD, "showBeiZiNativeAd return!!!");
            postNativeAdCallback(NativeAdListener::onNativeAdRenderFail);
            return;
        }
        AMPSNativeAdExpressInfo ampsNativeAdExpressInfo = mNativeAdList.get(0);
        if (ampsNativeAdExpressInfo != null) {
            try {
                // The listener is attached before render() so render and exposure events reach it.
                ampsNativeAdExpressInfo.setAMPSNativeAdExpressListener(new AMPSNativeAdExpressListener() {
                    @Override
                    public void onAdShow() {
                        LogUtil.i(TAG_NATIVE_AD, "onAdShow（广告曝光）mBeiZiNativeAdChannelId = " + mBeiZiNativeAdChannelId);
                        // Exposure consumes the ad: the cache is cleared so the next show requests
                        // a new one, and the stored show count and timestamp are updated.
                        cancelAdShowCallbackTimer();
                        isReadyToShowNativeAd = false;
                        LogUtil.i(TAG_NATIVE_AD, "onAdShow mNativeAdList.clear");
                        mNativeAdList.clear();
                        SPUtil.addBottomNativeAdShowCount(mContext, 1);
                        SPUtil.setBottomNativeAdShowTimeStamp(mContext, System.currentTimeMillis());
                        if (GlobalConfiguration.sIsSupportFeedbackLog) {
                            SPUtil.setHasShowAd(mContext, true);
                            FeedbackLogManager.getInstance().adLog(mContext, FeedbackAppearScene.AD_DEVICE_LIST_BOTTOM, 10, mBeiZiNativeAdChannelId);
                        }
                        // The lambda parameter shadows the field of the same name. The value
                        // passed is the seat id parsed before render.
                        postNativeAdCallback(mNativeAdListener -> mNativeAdListener.onNativeAdShow(mBeiZiNativeAdChannelId, ""));
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtil.i(TAG_NATIVE_AD, "onAdClicked（广告点击）");
                        postNativeAdCallback(NativeAdListener::onNativeAdClicked);
                    }

                    @Override
                    public void onAdClosed(View view) {
                        LogUtil.i(TAG_NATIVE_AD, "onAdClosed（广告关闭）");
                        // The views are removed but the container reference is kept, so a later
                        // show can reuse it. The close time is stored for callers.
                        clearBeiZiNativeAdContainer();
                        isReadyToShowNativeAd = false;
                        SPUtil.setBottomNativeAdCloseTimestamp(mContext, System.currentTimeMillis());
                        postNativeAdCallback(NativeAdListener::onNativeAdClosed);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        LogUtil.d(TAG_NATIVE_AD, "showNativeAdDomestic onRenderFail（广告渲染失败）");
                        // The cache is not cleared here, so the next show retries rendering the
                        // same cached ad.
                        cancelAdShowCallbackTimer();
                        isReadyToShowNativeAd = false;
                        postNativeAdCallback(NativeAdListener::onNativeAdRenderFail);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtil.d(TAG_NATIVE_AD, "showNativeAdDomestic onRenderSuccess（广告渲染成功）");
                        cancelAdShowCallbackTimer();
                        // The container can be reset between render() and this callback. In that
                        // case failure is reported instead of adding the view.
                        if (mAdContainer != null) {
                            // Old views are removed first so the container holds exactly one ad
                            // view.
                            mAdContainer.removeAllViews();
                            mAdContainer.addView(view);
                            postNativeAdCallback(NativeAdListener::onNativeAdRenderSuccess);
                        } else {
                            LogUtil.e(TAG_NATIVE_AD, "showBeiZiNativeAd mAdContainer is null");
                            postNativeAdCallback(NativeAdListener::onNativeAdRenderFail);
                        }
                        // 渲染成功后置为false
                        isReadyToShowNativeAd = false;
                        LogUtil.i(TAG_NATIVE_AD, "onRenderSuccess mNativeAdList.clear");
                        // The cache is cleared whether or not the view was attached, so the next
                        // show issues a new request.
                        mNativeAdList.clear();
                    }
                });
                if (mAdContainer != null) {
                    // The seat id is parsed before rendering so onAdShow and the feedback log
                    // carry the channel id of this ad.
                    parseNativeAdSeatId();
                    startAdShowCallbackTimer();
                    LogUtil.d(TAG_NATIVE_AD, "showBeiZiNativeAd（开始渲染信息流广告）");
                    ampsNativeAdExpressInfo.render();
                } else {
                    LogUtil.e(TAG_NATIVE_AD, "showBeiZiNativeAd mAdContainer is null");
                    isReadyToShowNativeAd = false;
                    postNativeAdCallback(NativeAdListener::onNativeAdRenderFail);
                }
            } catch (Exception e) {
                // Any exception from attaching the listener or calling render cancels the show
                // timer and is reported as a render failure.
                LogUtil.e(TAG_NATIVE_AD, "showBeiZiNativeAd catch exception: " + e.toString());
                cancelAdShowCallbackTimer();
                isReadyToShowNativeAd = false;
                postNativeAdCallback(NativeAdListener::onNativeAdRenderFail);
            }
        } else {
            // A null first element only clears the flag and posts no listener event.
            isReadyToShowNativeAd = false;
            LogUtil.e(TAG_NATIVE_AD, "showBeiZiNativeAd ampsNativeAdExpressInfo is null!!!");
        }
    }

    private void parseNativeAdSeatId() {
        // Example: seat id " 12 " trims and parses to 12. "abc" throws NumberFormatException and
        // the id stays -100, and a null or empty id also leaves -100.
        mBeiZiNativeAdChannelId = -100;
        if (mNativeAd != null) {
            String seatId = mNativeAd.getSeatId();
            if (!TextUtils.isEmpty(seatId)) {
                String seatIdStr = seatId.trim();
                try {
                    mBeiZiNativeAdChannelId = Integer.parseInt(seatIdStr);
                } catch (NumberFormatException e) {
                    LogUtil.e(TAG_NATIVE_AD, "parseNativeAdSeatId catch exception: " + e.toString());
                }
                LogUtil.i(TAG_NATIVE_AD, "parseNativeAdSeatId: "
                        + "\nseatId = " + seatIdStr + "\nmBeiZiNativeAdChannelId = " + mBeiZiNativeAdChannelId);
            } else {
                LogUtil.e(TAG_NATIVE_AD, "parseNativeAdSeatId seatId isEmpty!!!");
            }
        } else {
            LogUtil.e(TAG_NATIVE_AD, "parseNativeAdSeatId mNativeAd is null!!!");
        }
    }

    private void clearBeiZiNativeAdContainer() {
        LogUtil.d(TAG_NATIVE_AD, "clearBeiZiNativeAdContainer");
        // Unlike resetBeiZiNativeAdContainer, this keeps the container reference.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
    }

    private void beiZiNativeAdResume() {
        if (mNativeAd != null) {
            mNativeAd.resume();
        }
    }

    private void beiZiNativeAdDestroy() {
        // Clears the container views, drops the reference, destroys the SDK ad and empties the
        // cache.
        clearBeiZiNativeAdContainer();
        if (mAdContainer != null) {
            mAdContainer = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        if (mNativeAdList != null) {
            mNativeAdList.clear();
        }
    }

    /**
     * Lets postNativeAdCallback and dispatchNativeAdCallback invoke any listener method through
     * references such as NativeAdListener::onNativeAdClicked.
     */
    private interface NativeAdCallback {
        void call(NativeAdListener listener);
    }

    /**
     * Every method is called on the main-looper thread, either through a posted callback or from a
     * timeout runnable.
     */
    public interface NativeAdListener {
        void onNativeAdLoadStart();

        void onNativeAdLoadSuccess();

        void onNativeAdLoadFailed();

        void onNativeAdLoadCallbackTimeOut();

        /**
         * adChannelId is the parsed seat id, or -100 when parsing failed.
         */
        void onNativeAdShow(int adChannelId, String adGameCode);

        void onNativeAdShowCallbackTimeOut();

        void onNativeAdClicked();

        void onNativeAdClosed();

        void onNativeAdRenderSuccess();

        void onNativeAdRenderFail();

    }

}
