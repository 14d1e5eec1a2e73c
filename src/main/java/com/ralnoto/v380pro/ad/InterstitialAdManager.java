/*
 * Loads and shows a single interstitial ad through the AMPS SDK, and only when
 * GlobalConfiguration.sIsOversea is false. Callers call loadInterstitialAd, wait for
 * onInterstitialAdLoadSuccess, then call showInterstitialAd, and call destroyInterstitialAd when
 * done. The isAdLoading flag blocks overlapping loads, and the SDK's loaded or failed events clear
 * it. Listener callbacks are posted to a main-looper Handler. A show also stores its timestamp and
 * daily count through SPUtil.
 */
package com.ralnoto.v380pro.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.feedback.FeedbackLogManager;
import com.ralnoto.sdk.tools.feedback.defines.FeedbackAppearScene;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import xyz.calretra.amps.ad.interstitial.AMPSInterstitialAd;
import xyz.calretra.amps.ad.interstitial.AMPSInterstitialLoadEventListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

/**
 * 插屏广告管理类
 */
public class InterstitialAdManager {
    /**
     * Log tag shared by every log line in this class.
     */
    public static final String TAG_INTERSTITIAL_AD = "TAG_INTERSTITIAL_AD";

    //region Member Variables
    private Context mContext = null;
    /**
     * Needed both to build the SDK instance and to show it; destroyInterstitialAd nulls it, after
     * which loadInterstitialAd reports failure.
     */
    private Activity mActivity = null;

    /**
     * Nulled by destroyInterstitialAd, so every path to it is null-checked before use.
     */
    private InterstitialAdListener mInterstitialAdListener = null;
    //endregion

    //region Ad Load Status
    private boolean isAdLoading = false;
    //endregion

    //region 倍孜插屏广告
    //广告实例
    private AMPSInterstitialAd mAMPSInterstitialAd = null;
    //渠道广告位ID - seatId
    private int mBeiZiInterstitialAdChannelId = -100;
    //endregion

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Only stores the references; no SDK work happens until loadInterstitialAd.
     */
    public InterstitialAdManager(Context context, Activity mainActivity, InterstitialAdListener interstitialAdListener) {
        this.mContext = context;
        this.mActivity = mainActivity;
        this.mInterstitialAdListener = interstitialAdListener;
    }

    /**
     * Lets one method reference such as InterstitialAdListener::onInterstitialAdClosed pick which
     * listener method to fire.
     */
    @FunctionalInterface
    private interface AdCallback {
        void call(InterstitialAdListener listener);
    }

    /**
     * 直接回调（内部使用，调用前需保证在主线程或已post）
     */
    private void dispatchAdCallback(AdCallback adCallback) {
        // Checked again when the posted runnable runs, because destroyInterstitialAd may have
        // cleared the listener between the post and the run.
        if (mInterstitialAdListener != null) {
            adCallback.call(mInterstitialAdListener);
        } else {
            LogUtil.e(TAG_INTERSTITIAL_AD, "dispatchAdCallback called listener is null!!");
        }
    }

    private void postAdCallback(AdCallback adCallback) {
        //保证接口回调操作在主线程中执行
        if (mInterstitialAdListener != null) {
            // Always posts, even on the main thread, so the listener hears back only after the
            // current call returns; for example, the ready-ad path in loadBeiZiInterstitialAd
            // returns before onInterstitialAdLoadSuccess fires.
            mHandler.post(() -> dispatchAdCallback(adCallback));
        } else {
            LogUtil.e(TAG_INTERSTITIAL_AD, "postAdCallback called listener is null!!");
        }
    }

    /**
     * adPosition is used only in log output.
     */
    public void loadInterstitialAd(String adPosition) {
        if (mContext == null || mActivity == null) {
            LogUtil.e(TAG_INTERSTITIAL_AD, "loadInterstitialAd called mContext is null or mActivity is null");
            // Failure is posted rather than called directly, so it arrives asynchronously like
            // every other result.
            postAdCallback(InterstitialAdListener::onInterstitialAdAdFailed);
            return;
        }

        LogUtil.d(TAG_INTERSTITIAL_AD, "loadInterstitialAd called isAdLoading = " + isAdLoading + ", sceneId = " + adPosition);

        // A call made while a load is in flight is dropped without any callback; the caller
        // receives the result of the earlier load.
        if (!isAdLoading) {
            isAdLoading = true;

            //非海外版本，加载倍孜广告
            if (!GlobalConfiguration.sIsOversea) {
                loadBeiZiInterstitialAd();
            }
        } else {
            LogUtil.d(TAG_INTERSTITIAL_AD, "loadInterstitialAd called（插屏广告正在加载中）");
        }
    }

    /**
     * adScene and seatId are passed through to the feedback log.
     */
    private void handleIInterstitialAdShow(int adScene, int seatId) {
        if (mContext != null) {
            long showTimestamp = System.currentTimeMillis();
            // Stored count plus one; for example, a stored 2 is written back as 3.
            int currentDayShowCount = SPUtil.getInterstitialAdCurrentDayShowCount(mContext) + 1;
            LogUtil.i(TAG_INTERSTITIAL_AD, "interstitial Ad onAmpsAdShow \nshowTimestamp = " + showTimestamp + "\ncurrentDayShowCount = "
                    + currentDayShowCount + "\nchannel = " + seatId);
            //记录广告展示时间戳、日次数
            SPUtil.setInterstitialAdLastShowTime(mContext, showTimestamp);
            SPUtil.setInterstitialAdCurrentDayShowCount(mContext, currentDayShowCount);
            SPUtil.interstitialAdShowEvent(mContext, 0);

            //日志反馈，记录广告展示状态
            if (GlobalConfiguration.sIsSupportFeedbackLog) {
                // Marks that an ad was shown, and only when feedback logging is enabled.
                SPUtil.setHasShowAd(mContext, true);
                FeedbackLogManager.getInstance().adLog(mContext, FeedbackAppearScene.AD_DEVICE_LIST, adScene, seatId);
            }
        } else {
            LogUtil.e(TAG_INTERSTITIAL_AD, "handleIInterstitialAdShow mContext is null");
        }
    }

    /**
     * Readiness is judged by the SDK's isReady, not by isAdLoading.
     */
    public void showInterstitialAd(String adPosition) {
        LogUtil.d(TAG_INTERSTITIAL_AD, "showInterstitialAd called sceneId = " + adPosition);
        // 非海外版本，展示倍孜广告
        if (!GlobalConfiguration.sIsOversea) {
            showBeiZiInterstitialAd();
        }
    }

    /**
     * Clears the listener before destroying the SDK instance, so SDK events raised during teardown
     * are not forwarded; mContext is kept.
     */
    public void destroyInterstitialAd() {
        LogUtil.i(TAG_INTERSTITIAL_AD, "destroyInterstitialAd called");
        mInterstitialAdListener = null;
        mActivity = null;
        isAdLoading = false;
        //非海外版本，销毁倍孜广告
        if (!GlobalConfiguration.sIsOversea) {
            destroyBeiZiInterstitialAd();
        }
        // Drops callbacks that were posted but have not yet run, so none reach a listener after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 加载插屏广告
     */
    private void loadBeiZiInterstitialAd() {
        // Reuses an instance that is already ready: it clears the flag and posts success without
        // making a new request.
        if (mAMPSInterstitialAd != null && mAMPSInterstitialAd.isReady()) {
            LogUtil.d(TAG_INTERSTITIAL_AD, "loadBeiZiInterstitialAd called（插屏广告已加载）");
            isAdLoading = false;
            postAdCallback(InterstitialAdListener::onInterstitialAdLoadSuccess);
        } else {
            // An instance that is not ready is destroyed and rebuilt, so a load after a failure
            // starts from a fresh instance.
            if (mAMPSInterstitialAd != null) {
                //重新初始化实例再加载广告
                mAMPSInterstitialAd.destroy();
                mAMPSInterstitialAd = null;
            }
            initBeiZiInterstitialAd();
            if (mAMPSInterstitialAd != null) {
                LogUtil.d(TAG_INTERSTITIAL_AD, "loadBeiZiInterstitialAd called（开始加载插屏广告）start.");
                mAMPSInterstitialAd.loadAd();
                LogUtil.d(TAG_INTERSTITIAL_AD, "loadBeiZiInterstitialAd called（开始加载插屏广告）end.");
                
                //记录插屏广告请求事件
                SPUtil.interstitialAdRequestEvent(mContext, 0);
            } else {
                LogUtil.e(TAG_INTERSTITIAL_AD, "loadBeiZiInterstitialAd called（插屏广告初始化失败）");
                postAdCallback(InterstitialAdListener::onInterstitialAdAdFailed);
            }
        }
    }

    //初始化插屏广告
    private void initBeiZiInterstitialAd() {
        // Replaces mAMPSInterstitialAd with a new instance whose listener drives the flags and
        // callbacks below.
        LogUtil.d(TAG_INTERSTITIAL_AD, "initBeiZiInterstitialAd called 倍孜插屏广告广告位ID：" + AdConstants.ADHUB_INTERSTITIAL_AD_PLACEMENT_ID);

        // 广告请求参数
        AMPSRequestParameters adRequestParameters = new AMPSRequestParameters.Builder()
                .setSpaceId(AdConstants.ADHUB_INTERSTITIAL_AD_PLACEMENT_ID)
                .setTimeOut(AdControl.sAdRequestTimeOutValue)
                .setWidth(600)
                .setHeight(600)
                .build();

        //创建插屏广告实例
        mAMPSInterstitialAd = new AMPSInterstitialAd(mActivity, adRequestParameters, new AMPSInterstitialLoadEventListener() {
            @Override
            public void onAmpsSkippedAd() {
                LogUtil.d(TAG_INTERSTITIAL_AD, "onAmpsSkippedAd called（插屏广告跳过）");
            }
            @Override
            public void onAmpsAdLoaded() {
                // Clearing the flag here lets the next loadInterstitialAd call through.
                isAdLoading = false;
                LogUtil.i(TAG_INTERSTITIAL_AD, "onAmpsAdLoaded called（插屏广告加载成功）");
                postAdCallback(InterstitialAdListener::onInterstitialAdLoadSuccess);
            }

            @Override
            public void onAmpsAdFailed(AMPSError ampsError) {
                // The loading flag is cleared before the failure callback is posted.
                isAdLoading = false;
                // A null error is logged as an empty string.
                LogUtil.e(TAG_INTERSTITIAL_AD, "onAmpsAdFailed called（插屏广告加载失败） errorMsg: " + (ampsError != null ? ampsError.toString() : ""));
                postAdCallback(InterstitialAdListener::onInterstitialAdAdFailed);
            }

            @Override
            public void onAmpsAdShow() {
                // Copies the field into a local so the posted lambda reports the seat id read at
                // show time; parseInterstitialAdSeatId set it just before show().
                int channelId = mBeiZiInterstitialAdChannelId;
                LogUtil.i(TAG_INTERSTITIAL_AD, "onAmpsAdShow called（插屏广告展示）mBeiZiInterstitialAdChannelId = " + channelId);
                postAdCallback(listener -> listener.onInterstitialAdShow(channelId, ""));
                // The same channel id goes to the daily-count and feedback bookkeeping.
                handleIInterstitialAdShow(10, channelId);
            }

            @Override
            public void onAmpsAdClicked() {
                // Clicks, skips and video start and end are only logged; the listener is not told.
                LogUtil.i(TAG_INTERSTITIAL_AD, "onAmpsAdClicked called（点击插屏广告）");
            }

            @Override
            public void onAmpsAdDismiss() {
                LogUtil.i(TAG_INTERSTITIAL_AD, "onAmpsAdDismiss called（插屏广告关闭）");
                // Closing is the last event the listener receives for a shown ad.
                postAdCallback(InterstitialAdListener::onInterstitialAdClosed);
            }

            @Override
            public void onAmpsVideoPlayStart() {
                LogUtil.d(TAG_INTERSTITIAL_AD, "onAmpsVideoPlayStart called（插屏⼴告视频播放开始）");
            }

            @Override
            public void onAmpsVideoPlayEnd() {
                LogUtil.d(TAG_INTERSTITIAL_AD, "onAmpsVideoPlayEnd called（插屏⼴告视频播放完成）");
            }
        });
    }

    private void showBeiZiInterstitialAd() {
        if (mAMPSInterstitialAd != null && mAMPSInterstitialAd.isReady()) {
            // Parsed before show() so that onAmpsAdShow reports this ad's seat id and not a stale
            // one.
            parseInterstitialAdSeatId();
            LogUtil.d(TAG_INTERSTITIAL_AD, "showBeiZiInterstitialAd called（开始展示插屏广告）");
            // Uses mActivity as it is now, so a manager that has been destroyed never reaches this
            // call, because the rebuilt instance check above fails.
            mAMPSInterstitialAd.show(mActivity);
        } else {
            LogUtil.e(TAG_INTERSTITIAL_AD, "showBeiZiInterstitialAd called（插屏广告未就绪）");
            // Showing an ad that is not ready is reported as the same failure callback used for
            // loads.
            postAdCallback(InterstitialAdListener::onInterstitialAdAdFailed);
        }
    }

    private void parseInterstitialAdSeatId() {
        // Reset first so that a missing or bad seat id leaves -100 rather than the previous ad's
        // id; for example, " 1234 " trims to 1234, while "abc" throws NumberFormatException and
        // stays -100.
        mBeiZiInterstitialAdChannelId = -100;
        if (mAMPSInterstitialAd != null) {
            String seatId = mAMPSInterstitialAd.getSeatId();
            if (!TextUtils.isEmpty(seatId)) {
                seatId = seatId.trim();
                try {
                    mBeiZiInterstitialAdChannelId = Integer.parseInt(seatId);
                } catch (NumberFormatException e) {
                    LogUtil.e(TAG_INTERSTITIAL_AD, "parseInterstitialAdSeatId catch exception: " + e.toString());
                }
                LogUtil.i(TAG_INTERSTITIAL_AD, "parseInterstitialAdSeatId: \n" +
                        "seatId = " + seatId + "\n" +
                        "mBeiZiInterstitialAdChannelId = " + mBeiZiInterstitialAdChannelId);
            } else {
                LogUtil.e(TAG_INTERSTITIAL_AD, "parseInterstitialAdSeatId seatId isEmpty!!!");
            }
        } else {
            LogUtil.e(TAG_INTERSTITIAL_AD, "parseInterstitialAdSeatId mAMPSInterstitialAd is null!!!");
        }
    }

    private void destroyBeiZiInterstitialAd() {
        // Nulled after destroy so that later ready checks fail and a load builds a new instance.
        if (mAMPSInterstitialAd != null) {
            LogUtil.d(TAG_INTERSTITIAL_AD, "destroyBeiZiInterstitialAd called（销毁插屏广告）");
            mAMPSInterstitialAd.destroy();
            mAMPSInterstitialAd = null;
        }
    }

    /**
     * Every method is called on the main thread through postAdCallback; onInterstitialAdShow
     * always receives an empty adSource from this class.
     */
    public interface InterstitialAdListener {
        //广告加载成功
        void onInterstitialAdLoadSuccess();
        //广告加载失败
        void onInterstitialAdAdFailed();
        //广告展示
        void onInterstitialAdShow(int seatId, String adSource);
        //广告关闭
        void onInterstitialAdClosed();
    }
}
