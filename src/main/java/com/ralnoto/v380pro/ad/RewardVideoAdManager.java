/*
 * Drives one reward-video ad through the AMPS SDK for a single appearance scene. A caller asks to
 * show or refresh. The manager makes sure the ad SDK is initialised, then creates the ad object
 * once and loads it. When the load finishes, it shows the ad only if an immediate show was
 * requested and not cancelled. Load, show, reward, error and close events from the SDK become
 * RewardVideoAdListener calls, most of them posted to the main thread through a shared Handler;
 * some are also reported as reward-ad status events tagged with the device ID and service type of
 * the latest request. The loading, cancel, show-immediately and finished flags are shared between
 * the public methods and the SDK callbacks, and destroyRewardVideoAd ends the lifecycle.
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
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

import java.util.Map;

import xyz.calretra.amps.ad.reward.AMPSRewardVideoAd;
import xyz.calretra.amps.ad.reward.AMPSRewardVideoLoadEventListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;

/**
 * After destroyRewardVideoAd the activity and listener are null, so a later
 * showOrRefreshRewardVideoAd takes the early error branch: its listener call is only logged, but
 * the status report still goes out because mContext is kept.
 */
public class RewardVideoAdManager {
    public static final String TAG_REWARD_VIDEO_AD = "TAG_REWARD_VIDEO_AD";

    //相关回调接口
    public interface RewardVideoAdListener {
        /**
         * Called on the main thread when AdSdkManager reports an init failure, followed by a
         * Show_Error status report.
         */
        void onRewardVideoAdInitFailed(boolean isShowAdImmediately);

        /**
         * Posted just before loadAd; the flag passed is the field's value when the posted task
         * runs, not when it was queued.
         */
        void onRewardVideoAdLoadStart(boolean isShowAdImmediately);

        /**
         * Raised when the SDK load fails (also reported as Show_Error) or when no ad object exists
         * after creation (no status report).
         */
        void onRewardVideoAdFailed(boolean isShowAdImmediately);

        /**
         * 广告请求成功回调
         */
        void onRewardVideoAdLoadSuccess();

        /**
         * Sent only when an immediate-show request arrives while a load is already running;
         * delivered directly on the main thread, otherwise posted.
         */
        void onRewardVideoAdLoading();

        /**
         * deliveryId is the channel id parsed from the seat id, or -100 when none was parsed;
         * creativeId is always an empty string from this class.
         */
        void onRewardVideoAdShow(int deliveryId, String creativeId);

        void onRewardVideoAdStarted();

        /**
         * 广告奖励回调
         */
        void onRewardVideoAdRewardArrived(boolean isRewardValid);

        /**
         * 播放完成后将回调
         */
        void onRewardVideoAdCompleted();

        void onRewardVideoAdClicked();

        /**
         * 广告关闭后将回调
         */
        void onRewardVideoAdClosed(boolean isFinished);

        /**
         * 广告错误回调
         */
        void onRewardVideoAdError(int deliveryId, String creativeId);
    }

    /**
     * Main-looper handler that moves SDK callbacks and status uploads onto the UI thread;
     * destroyRewardVideoAd drops every task still queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AdAppearScene mAdAppearScene;

    private Context mContext;
    private Activity mActivity;
    private RewardVideoAdListener mRewardVideoAdListener;

    /**
     * Set by cancelAd and reset by each showOrRefreshRewardVideoAd; while true, a finished load is
     * kept rather than shown.
     */
    private boolean isAdShowCancel = false;
    /**
     * True once a valid reward arrives; read on dismiss to choose between a finished close and an
     * Exit report. Reset on each show request and on destroy.
     */
    private boolean isAdFinished = false;
    /**
     * True from requestBeiZiRewardVideoAd until the SDK reports a load, load failure or video
     * error; while set, repeat requests do not start another load.
     */
    private boolean isAdLoading = false;
    /**
     * Whether a completed load should go straight to show; cleared once showing starts, on cancel
     * and on destroy.
     */
    private boolean isShowAdImmediately = false;
    /**
     * Chooses PreRecord versus ThreeDayFree as the service type in status reports; stays true
     * until the first request sets it.
     */
    private boolean isBindPreRecordService = true;
    private int mDeviceID;

    /**
     * Kept so destroyBeiZiRewardVideoAd can hand the same instance to unregisterListener.
     */
    private AdSdkManager.AdSdkInitListener mBeiZiAdSdkInitListener = null;
    /**
     * Created once by initBeiZiRewardVideoAd and reused for every later load until destroy nulls
     * it.
     */
    private AMPSRewardVideoAd mRewardVideoAd;
    /**
     * Refreshed from the seat id right before each show; also passed to onRewardVideoAdError when
     * the video fails.
     */
    private int mBeiZiRewardVideoAdChannelId = -100;

    /**
     * Context and activity may be null here; showOrRefreshRewardVideoAd then fails early with an
     * error callback.
     */
    public RewardVideoAdManager(AdAppearScene adAppearScene, Context context, Activity activity, RewardVideoAdListener adListener) {
        mAdAppearScene = adAppearScene;
        mContext = context;
        mActivity = activity;
        mRewardVideoAdListener = adListener;
    }

    /**
     * Lets the dispatch and post helpers run one listener method after their null check, so call
     * sites can pass method references or lambdas.
     */
    private interface RewardAdCallback {
        void call(RewardVideoAdManager.RewardVideoAdListener listener);
    }

    /**
     * 显示或刷新激励视频广告
     * @param isShowAdImmediately 当前是否要马上显示激励视频广告
     * @param isBindPreRecordService 当前设备是否绑定预录服务
     * @param deviceID 当前广告关联的设备ID
     */
    public void showOrRefreshRewardVideoAd(boolean isShowAdImmediately, boolean isBindPreRecordService, int deviceID) {
        LogUtil.i(TAG_REWARD_VIDEO_AD, "showOrRefreshRewardVideoAd isShowAdImmediately = " + isShowAdImmediately +
                ", isBindPreRecordService = " + isBindPreRecordService +
                ", deviceID = " + deviceID +
                ", mAdAppearScene = " + mAdAppearScene +
                ", isAdLoading = " + isAdLoading
        );
        // Without a context or activity nothing can be loaded or shown, so an error with channel
        // -100 and a Show_Error report are posted, even for a non-immediate refresh.
        if (mContext == null || mActivity == null) {
            LogUtil.e(TAG_REWARD_VIDEO_AD, "showOrRefreshRewardVideoAd called mContext is null or mActivity is null");
            mHandler.post(() -> {
                dispatchRewardAdCallback(listener -> listener.onRewardVideoAdError(-100, ""));
                uploadRewardAdStatus(EventReportManager.RewardAdStatus.Show_Error);
            });
            return;
        }
        // Example: a refresh with false during a load keeps an earlier true, so the pending load
        // still shows when done; a true always replaces the flag.
        if (!isAdLoading || isShowAdImmediately) {
            //如果当前正在加载广告则不响应刷新动作，直接等广告加载完成后再显示
            this.isShowAdImmediately = isShowAdImmediately;
        }
        // Overwritten on every call, so status reports from a load started earlier carry the
        // latest device and service type.
        this.isBindPreRecordService = isBindPreRecordService;
        mDeviceID = deviceID;
        // A new request undoes an earlier cancelAd and clears the reward flag left by the previous
        // ad.
        isAdShowCancel = false;
        isAdFinished = false;

        // With the overseas configuration the call only updates state; no ad is loaded and nothing
        // is reported.
        if (!GlobalConfiguration.sIsOversea) {
            readyToShowBeiZiRewardVideoAd();
        }
    }


    /**
     * 取消广告展示
     */
    public void cancelAd() {
        // Does not stop a running load; it only stops showBeiZiRewardVideoAd from showing the
        // result. The next showOrRefreshRewardVideoAd clears the cancel.
        isAdShowCancel = true;
        isShowAdImmediately = false;
    }

    /**
     * 销毁广告，回收资源
     */
    public void destroyRewardVideoAd() {
        LogUtil.i(TAG_REWARD_VIDEO_AD, "destroyRewardVideoAd called");
        // The listener is cleared first, so any SDK callback that still arrives is logged and
        // dropped by the dispatch helpers.
        mRewardVideoAdListener = null;
        mActivity = null;
        isAdShowCancel = false;
        isAdFinished = false;
        isAdLoading = false;
        isShowAdImmediately = false;
        if (!GlobalConfiguration.sIsOversea) {
            destroyBeiZiRewardVideoAd();
        }

        // Removes all queued tasks, including posted listener calls and status uploads that have
        // not run yet.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void uploadRewardAdStatus(EventReportManager.RewardAdStatus rewardAdStatus) {
        if (mContext != null) {
            EventReportManager.ServiceType serviceType;
            // Service type comes from the latest request's isBindPreRecordService, not from the
            // request that started the load.
            if (isBindPreRecordService) {
                serviceType = EventReportManager.ServiceType.PreRecord;
            } else {
                serviceType = EventReportManager.ServiceType.ThreeDayFree;
            }
            LogUtil.i(TAG_REWARD_VIDEO_AD, "uploadRewardAdStatus: " +
                    "\nmDeviceID = " + mDeviceID +
                    "\nserviceType = " + serviceType +
                    "\nrewardAdStatus = " + rewardAdStatus +
                    "\nmAdAppearScene = " + mAdAppearScene
            );
            // Only the alarm-event and cloud-replay scenes are reported; any other scene is logged
            // and then silently skipped.
            switch (mAdAppearScene) {
                case REWARD_VIDEO_AD_ALARM_EVENT:
                    EventReportManager.getInstance().uploadRewardAdStatus(
                            mContext, mDeviceID, serviceType, rewardAdStatus, EventReportManager.CurrentPage.Alarm_Event,
                            1);
                    break;
                case REWARD_VIDEO_AD_CLOUD_REPLAY:
                    EventReportManager.getInstance().uploadRewardAdStatus(
                            mContext, mDeviceID, serviceType, rewardAdStatus, EventReportManager.CurrentPage.Cloud_Replay,
                            1);
                    break;
                default:
                    break;
            }
        } else {
            LogUtil.e(TAG_REWARD_VIDEO_AD, "uploadRewardAdStatus mContext is null");
        }
    }

    /**
     * Calls the listener synchronously on the current thread; callers that may be off the main
     * thread go through the handler first.
     */
    private void dispatchRewardAdCallback(RewardAdCallback callback) {
        if (mRewardVideoAdListener != null) {
            callback.call(mRewardVideoAdListener);
        } else {
            LogUtil.e(TAG_REWARD_VIDEO_AD, "dispatchRewardAdCallback called listener is null!!");
        }
    }

    /**
     * The listener is checked before queueing and again inside dispatch when the task runs,
     * because destroy may clear it in between.
     */
    private void postRewardAdCallback(RewardAdCallback callback) {
        if (mRewardVideoAdListener == null) {
            LogUtil.e(TAG_REWARD_VIDEO_AD, "postRewardAdCallback called listener is null!!");
            return;
        }
        mHandler.post(()->{
            dispatchRewardAdCallback(callback);
        });
    }

    /**
     * 请求广告前调用，检查sdk初始化，并预加载广告
     */
    private void readyToShowBeiZiRewardVideoAd() {
        // Once the SDK is up there are three outcomes: a ready ad is shown now, an immediate
        // request during a load gets a loading callback, or a new load starts.
        if (AdSdkManager.getInstance().isSdkInitialized()) {
            LogUtil.d(TAG_REWARD_VIDEO_AD, "readyToShowBeiZiRewardVideoAd called（广告SDK已初始化）");
            //广告sdk已经初始化，检查广告是否可用
            if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
                //激励视频缓存完成，可以直接展示
                LogUtil.d(TAG_REWARD_VIDEO_AD, "readyToShowBeiZiRewardVideoAd 激励视频已就绪");
                showBeiZiRewardVideoAd();
            } else {
                if (isAdLoading) {
                    LogUtil.i(TAG_REWARD_VIDEO_AD, "readyToShowBeiZiRewardVideoAd 激励视频广告正在加载中");
                    if (isShowAdImmediately) {
                        // Same listener call either way; the thread check only avoids a handler
                        // hop when already on the main thread.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            // 在主线程
                            dispatchRewardAdCallback(RewardVideoAdListener::onRewardVideoAdLoading);
                        } else {
                            // 在子线程
                            postRewardAdCallback(RewardVideoAdListener::onRewardVideoAdLoading);
                        }
                    }
                } else {
                    requestBeiZiRewardVideoAd();
                }
            }
        } else {
            LogUtil.i(TAG_REWARD_VIDEO_AD, "readyToShowBeiZiRewardVideoAd called（广告SDK未初始化，需进行初始化）");
            //广告sdk未初始化，先初始化广告sdk，初始化结果回调后再继续请求广告
            mBeiZiAdSdkInitListener = new AdSdkManager.AdSdkInitListener() {
                @Override
                public void onInitSuccess() {
                    LogUtil.i(TAG_REWARD_VIDEO_AD, "readyToShowBeiZiRewardVideoAd 广告SDK初始化成功");
                    requestBeiZiRewardVideoAd();
                }

                @Override
                public void onInitFailed(String errorMsg) {
                    LogUtil.e(TAG_REWARD_VIDEO_AD, "readyToShowBeiZiRewardVideoAd 广告SDK初始化失败 errorMsg: " + errorMsg);
                    mHandler.post(()->{
                        // The flag is read when the posted task runs, so a cancelAd in between is
                        // reflected as false.
                        dispatchRewardAdCallback(listener->listener.onRewardVideoAdInitFailed(isShowAdImmediately));
                        uploadRewardAdStatus(EventReportManager.RewardAdStatus.Show_Error);
                    });
                }
            };
            AdSdkManager.getInstance().initialize(mContext, mActivity, mBeiZiAdSdkInitListener);
        }

    }

    private void requestBeiZiRewardVideoAd() {
        LogUtil.d(TAG_REWARD_VIDEO_AD, "requestBeiZiRewardVideoAd");
        // Set before the ad is created so a repeat request arriving meanwhile waits instead of
        // loading again.
        isAdLoading = true;
            initBeiZiRewardVideoAd();
        if (mRewardVideoAd != null) {
            LogUtil.i(TAG_REWARD_VIDEO_AD, "requestBeiZiRewardVideoAd loadAd called（请求加载激励视频）start.");
            // Queued before loadAd, so it runs ahead of any callback the load later posts to the
            // same handler.
            postRewardAdCallback(listener -> listener.onRewardVideoAdLoadStart(isShowAdImmediately));
            mRewardVideoAd.loadAd();
            LogUtil.i(TAG_REWARD_VIDEO_AD, "requestBeiZiRewardVideoAd loadAd called（请求加载激励视频）end.");
        } else {
            LogUtil.e(TAG_REWARD_VIDEO_AD, "requestBeiZiRewardVideoAd mRewardVideoAd is null");
            // No ad object means no load is in flight, so loading is cleared and the failure is
            // posted without a status report.
            isAdLoading = false;
            postRewardAdCallback(listener->listener.onRewardVideoAdFailed(isShowAdImmediately));
        }
    }

    /**
     * The ad object and its event listener are built once; later requests reuse them and only call
     * loadAd again. Parameters ask for one ad with a timeout of 5000.
     */
    private void initBeiZiRewardVideoAd() {
        if (mRewardVideoAd == null) {
            LogUtil.d(TAG_REWARD_VIDEO_AD, "initBeiZiRewardVideoAd called 倍孜激励视频广告广告位ID：" + AdConstants.ADHUB_REWARD_VIDEO_AD_PLACEMENT_ID);
            AMPSRequestParameters rewardVideoAdParameters = new AMPSRequestParameters.Builder()
                    .setSpaceId(AdConstants.ADHUB_REWARD_VIDEO_AD_PLACEMENT_ID)
                    .setTimeOut(5000)
                    .setAdCount(1)
                    .build();

            //设置激励视频广告回调方法
            mRewardVideoAd = new AMPSRewardVideoAd(mActivity, rewardVideoAdParameters, new AMPSRewardVideoLoadEventListener() {
                @Override
                public void onAmpsAdLoad() {
                    LogUtil.d(TAG_REWARD_VIDEO_AD, "onAmpsAdLoad（激励视频广告请求成功）");
                    // Loading ends here; showBeiZiRewardVideoAd then shows only if an immediate
                    // show is still wanted and not cancelled, otherwise the loaded ad stays for
                    // the next request's isReady check.
                    isAdLoading = false;
                    //激励视频广告请求完成，可以进行广告展示
                    postRewardAdCallback(RewardVideoAdListener::onRewardVideoAdLoadSuccess);
                    showBeiZiRewardVideoAd();
                }

                @Override
                public void onAmpsAdCached() {
                    LogUtil.d(TAG_REWARD_VIDEO_AD, "onAmpsAdCached（激励视频广告请求缓存成功）");
                }

                @Override
                public void onAmpsAdVideoClick() {
                    LogUtil.d(TAG_REWARD_VIDEO_AD, "onAmpsAdVideoClick（激励视频广告点击）");
                    postRewardAdCallback(RewardVideoAdListener::onRewardVideoAdClicked);
                }

                @Override
                public void onAmpsAdVideoComplete() {
                    LogUtil.d(TAG_REWARD_VIDEO_AD, "onAmpsAdVideoComplete（激励视频广告播放完成）");
                    postRewardAdCallback(RewardVideoAdListener::onRewardVideoAdCompleted);
                }

                @Override
                public void onAmpsAdVideoError() {
                    LogUtil.d(TAG_REWARD_VIDEO_AD, "onAmpsAdVideoError（激励视频广告播放错误）");
                    // Clearing the loading flag lets a following request load again; the error
                    // carries the channel id from the last show, or the initial -100.
                    isAdLoading = false;

                    mHandler.post(() -> {
                        dispatchRewardAdCallback(listener->listener.onRewardVideoAdError(mBeiZiRewardVideoAdChannelId, ""));
                        uploadRewardAdStatus(EventReportManager.RewardAdStatus.Show_Error);
                    });
                }

                @Override
                public void onAmpsAdRewardArrived(boolean rewardValid, int rewardType, Map<String, Object> bundle) {
                    LogUtil.i(TAG_REWARD_VIDEO_AD, "onAmpsAdRewardArrived（激励视频广告奖励回调） isRewardValid = " + rewardValid + ", rewardType = " + rewardType);
                    // Set synchronously, before any posting, so the dismiss task that follows
                    // reads true; an invalid reward leaves the flag false.
                    if (rewardValid) {
                        isAdFinished = true;
                    }

                    mHandler.post(() -> {
                        dispatchRewardAdCallback(listener->listener.onRewardVideoAdRewardArrived(rewardValid));
                        if (rewardValid) {
                            uploadRewardAdStatus(EventReportManager.RewardAdStatus.Finish);
                        }
                    });
                }

                @Override
                public void onAmpsAdShow() {
                    LogUtil.d(TAG_REWARD_VIDEO_AD, "onAmpsAdShow（激励视频广告展示）mBeiZiRewardVideoAdChannelId = " + mBeiZiRewardVideoAdChannelId);
                    postRewardAdCallback(listener->listener.onRewardVideoAdShow(mBeiZiRewardVideoAdChannelId, ""));
                    // Stores the last-show timestamp and increments the stored show count on every
                    // show, whether or not a listener is attached.
                    SPUtil.setRewardVideoAdLastShowTimestamp(mContext, System.currentTimeMillis());
                    SPUtil.setRewardVideoAdShowCount(mContext, SPUtil.getRewardVideoAdShowCount(mContext) + 1);
                    // Feedback logging and the has-shown-ad preference are only written when
                    // feedback logging is enabled.
                    if (GlobalConfiguration.sIsSupportFeedbackLog) {
                        SPUtil.setHasShowAd(mContext, true);
                        FeedbackLogManager.getInstance().adLog(mContext, FeedbackAppearScene.AD_REWARD_VIDEO, 10, mBeiZiRewardVideoAdChannelId);
                    }
                }

                @Override
                public void onAmpsAdDismiss() {
                    LogUtil.d(TAG_REWARD_VIDEO_AD, "onAmpsAdDismiss（激励视频广告关闭）isAdFinished = " + isAdFinished);

                    mHandler.post(() -> {
                        // Read once so the close callback and the Exit decision use the same
                        // value; a close without a valid reward is reported as Exit.
                        boolean isAdFinishedTemp = isAdFinished;
                        dispatchRewardAdCallback(listener->listener.onRewardVideoAdClosed(isAdFinishedTemp));
                        if (!isAdFinishedTemp) {
                            uploadRewardAdStatus(EventReportManager.RewardAdStatus.Exit);
                        }
                    });
                }

                @Override
                public void onAmpsAdFailed(AMPSError ampsError) {
                    LogUtil.d(TAG_REWARD_VIDEO_AD, "onAmpsAdFailed（激励视频广告请求失败）msg: " + ampsError.toString());
                    // Clears loading so the next showOrRefreshRewardVideoAd starts a fresh load;
                    // the failure callback reads the show-immediately flag when the task runs.
                    isAdLoading = false;
                    mHandler.post(() -> {
                        dispatchRewardAdCallback(listener->listener.onRewardVideoAdFailed(isShowAdImmediately));
                        uploadRewardAdStatus(EventReportManager.RewardAdStatus.Show_Error);
                    });
                }

            });
        }
    }

    /**
     * 显示激励视频广告，广告完成初始化并预加载完成后调用
     */
    private void showBeiZiRewardVideoAd() {
        LogUtil.d(TAG_REWARD_VIDEO_AD, "showBeiZiRewardVideoAd isAdShowCancel = " + isAdShowCancel + ", isShowAdImmediately = " + isShowAdImmediately);
        // Example: a background refresh (isShowAdImmediately false) whose load completes only logs
        // and keeps the ad; only a missing or unready ad with an immediate, uncancelled request
        // reports an error.
        if (mRewardVideoAd == null || !mRewardVideoAd.isReady() || isAdShowCancel || !isShowAdImmediately) {
            //被取消加载、广告还未就绪或者当前非立即展示广告
            if (isAdShowCancel) {
                LogUtil.e(TAG_REWARD_VIDEO_AD, "showBeiZiRewardVideoAd 被取消加载、不再展示");
            } else if (!isShowAdImmediately) {
                LogUtil.e(TAG_REWARD_VIDEO_AD, "showBeiZiRewardVideoAd 广告已就绪，不需要马上显示激励视频广告");
            } else {
                LogUtil.e(TAG_REWARD_VIDEO_AD, "showBeiZiRewardVideoAd mRewardVideoAd is null or not ready");
                mHandler.post(() -> {
                    dispatchRewardAdCallback(listener->listener.onRewardVideoAdError(-100, ""));
                    uploadRewardAdStatus(EventReportManager.RewardAdStatus.Show_Error);
                });
            }
            return;
        }

        //开始展示广告，重置广告展示标志位
        isShowAdImmediately = false;
        // The show flag has already been cleared, so a later load completion without a new
        // immediate request will not show again.
        if (mActivity != null) {
            // Refreshes the channel id from the loaded ad just before show, so onAmpsAdShow and
            // later video errors report this ad's seat.
            parseRewardVideoAdSeatId();
            mRewardVideoAd.show(mActivity);
        } else {
            LogUtil.e(TAG_REWARD_VIDEO_AD, "showBeiZiRewardVideoAd mActivity is null");
            mHandler.post(() -> {
                dispatchRewardAdCallback(listener->listener.onRewardVideoAdError(-100, ""));
                uploadRewardAdStatus(EventReportManager.RewardAdStatus.Show_Error);
            });
        }
    }

    private void parseRewardVideoAdSeatId() {
        // Reset to -100 first, so an empty, missing or non-numeric seat id leaves -100; e.g. " 12
        // " trims to "12" and gives 12, while "ab" leaves -100.
        mBeiZiRewardVideoAdChannelId = -100;
        if (mRewardVideoAd != null) {
            String seatId = mRewardVideoAd.getSeatId();
            if (!TextUtils.isEmpty(seatId)) {
                seatId = seatId.trim();
                try {
                    mBeiZiRewardVideoAdChannelId = Integer.parseInt(seatId);
                } catch (NumberFormatException e) {
                    LogUtil.e(TAG_REWARD_VIDEO_AD, "parseRewardVideoAdSeatId catch exception: " + e.toString());
                }
                LogUtil.i(TAG_REWARD_VIDEO_AD, "parseRewardVideoAdSeatId: " +
                        "\nseatId = " + seatId +
                        "\nmBeiZiRewardVideoAdChannelId = " + mBeiZiRewardVideoAdChannelId
                );
            } else {
                LogUtil.e(TAG_REWARD_VIDEO_AD, "parseRewardVideoAdSeatId seatId isEmpty!!!");
            }
        } else {
            LogUtil.e(TAG_REWARD_VIDEO_AD, "parseRewardVideoAdSeatId mRewardVideoAd is null!!!");
        }
    }

    /**
     * The ad is destroyed and nulled so any later request would build a new one; unregistering the
     * init listener keeps a late init result from starting a request on this manager.
     */
    private void destroyBeiZiRewardVideoAd() {
        LogUtil.d(TAG_REWARD_VIDEO_AD, "destroyBeiZiRewardVideoAd");
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
        if (mBeiZiAdSdkInitListener != null) {
            AdSdkManager.getInstance().unregisterListener(mBeiZiAdSdkInitListener);
            mBeiZiAdSdkInitListener = null;
        }
    }

}
