/*
 * Runs one splash-ad cycle for a screen and reports each outcome to a SplashAdListener.
 * showOrRefreshSPlashAd picks a cold- or hot-start placement from AdControl flags, then either
 * ends early (free-ad, overseas, missing context) or initialises the ad SDK if needed, builds an
 * AMPSSplashAd and loads or shows it. The SDK's load, fail, show, click and dismiss events and two
 * main-thread timeout runnables all clear the shared isReadyToShowSplashAd flag. Each timeout sets
 * a flag that stops a later SDK event from sending a second outcome. resetSplashAd or
 * destroySplashAd must run before a new ad object or placement can be used.
 */
package com.ralnoto.v380pro.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.feedback.FeedbackLogManager;
import com.ralnoto.sdk.tools.feedback.defines.FeedbackAppearScene;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.ad.adhub.domestic.adHubReport.EventReportUtils;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import xyz.calretra.amps.ad.splash.AMPSSplashAd;
import xyz.calretra.amps.ad.splash.AMPSSplashLoadEventListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSRequestParameters;
import xyz.calretra.amps.tool.util.AMPSScreenUtil;

/**
 * isReadyToShowSplashAd is true from the start of showOrRefreshSPlashAd until a terminal event,
 * and blocks overlapping requests in that window.
 */
public class SplashAdManager {
    public static final String TAG_SPLASH_AD = "TAG_SPLASH_AD";

    /**
     * Bound to the main looper, so every posted listener callback and both timeout runnables run
     * on the main thread, even when posted from the executor thread in requestBeiZiSplashAd.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private Activity mActivity;
    private SplashAdListener mAdListener;
    private AMPSSplashAd mSplashAd; //倍孜开屏广告对象
    /**
     * Set only when the constructor gets a non-null context; the methods that use the preferences
     * are reached only after showOrRefreshSPlashAd has checked mContext.
     */
    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    /**
     * 开屏广告展示场景
     */
    private AdAppearScene mAdAppearScene;

    /**
     * Set only by the load-timeout runnable; onAmpsAdLoaded and onAmpsAdFailed read it so a late
     * SDK event sends no second outcome.
     */
    private boolean isAdLoadCallbackTimeOut = false; //是否广告加载回调超时标志
    /**
     * Set only by the close-timeout runnable; onAmpsAdFailed and onAmpsAdDismiss then send
     * nothing, because the listener already got onSplashAdClosedCallbackTimeOut.
     */
    private boolean isAdClosedCallbackTimeOut = false; //是否广告关闭回调超时标志

    /**
     * Written on the executor thread just before loadAd and read in onAmpsAdFailed to decide
     * whether the failure callback is delayed; while still 0 the elapsed time is huge, so the
     * failure is posted at once.
     */
    private long mSplashAdRequestTime = 0; //广告请求时间戳

    /**
     * 是否已准备好展示开屏广告
     * <p>
     * 开屏广告相关回调以及触发：
     * 1、申请开屏广告，广告加载回调{@link AMPSSplashLoadEventListener#onAmpsAdLoaded()}超时：触发 SplashAdListener#onSplashAdLoadCallbackTimeOut
     * 2、申请开屏广告，广告加载回调失败{@link AMPSSplashLoadEventListener#onAmpsAdFailed(AMPSError)}：触发 SplashAdListener#onSplashAdFailed
     * 3、申请开屏广告展示，收到广告展示回调{@link AMPSSplashLoadEventListener#onAmpsAdShow()}：触发 SplashAdListener#onSplashAdShow
     * 4、申请开屏广告展示，开屏广告关闭回调{@link AMPSSplashLoadEventListener#onAmpsAdDismiss()}触发：触发 SplashAdListener#onSplashAdClosed
     * 5、开屏广告开始展示后，超时未收到开屏广告关闭回调{@link AMPSSplashLoadEventListener#onAmpsAdDismiss()}：触发 SplashAdListener#onSplashAdClosedCallbackTimeOut
     */
    private boolean isReadyToShowSplashAd = false;

    /**
     * 申请开屏广告后，是否跟随请求结果立即展示广告
     * 是的话会跟随请求结果立即展示，否的话不会立即展示
     */
    private boolean isShowAdImmediately = true;
    /**
     * 开屏广告加载回调超时处理
     * 广告加载回调超时时间15秒
     */
    private Runnable mAdLoadCallbackTimeoutRunnable;
    /**
     * 开屏广告关闭回调超时处理
     * 单位毫秒
     * 海外版本：10秒超时
     * 国内版本：20秒超时
     */
    private Runnable mAdClosedCallbackTimeoutRunnable;
    /**
     * 开屏广告容器默认高度占屏幕高度的比例
     */
    private static final float SPLASH_CONTAINER_DEFAULT_HEIGHT_RATIO = 0.81f;
    /**
     * 开屏广告失败回调统一延后触发时间
     */
    public static final long SPLASH_AD_FAILED_DELAY_MINUTES = 1000;
    /**
     * 开屏广告位ID，默认为冷启动广告位
     */
    private String mSplashPlacementID = GlobalConfiguration.sIsOversea ?
            AdConstants.TOPON_SPLASH_AD_PLACEMENT_ID_COLD_START :
            AdConstants.ADHUB_SPLASH_AD_PLACEMENT_ID_COLD_START;

    /**
     * Kept so destroyBeiZiSplashAd can unregister it from AdSdkManager; otherwise a late init
     * result could still start a request on a reset manager.
     */
    private AdSdkManager.AdSdkInitListener mBeiZiAdSdkInitListener = null;
    /**
     * 倍孜SDK开屏广告channelId
     */
    private int mBeiZiSplashAdChannelId = -100;

    /**
     * 开屏广告构造
     *
     * @param context      上下文
     * @param activity     展示广告的页面
     * @param splashAdView 开屏广告回调监听
     */
    public SplashAdManager(Context context, Activity activity, SplashAdListener splashAdView) {
        this.mContext = context;
        this.mActivity = activity;
        this.mAdListener = splashAdView;
        // With a null context the preferences stay null; showOrRefreshSPlashAd then ends with
        // onError before any code touches them.
        if (null != this.mContext) {
            mSP = SPUtil.getAppSharePreferences(this.mContext);
            mEditor = mSP.edit();
        }
    }

    /**
     * Lets each listener method be passed as a lambda or method reference, so one null check in
     * dispatchAdCallback covers all of them.
     */
    private interface AdCallback {
        void call(SplashAdListener listener);
    }

    /**
     * Runs the action at once on the calling thread, and checks the listener again at run time
     * because destroySplashAd may have cleared it since the post.
     */
    private void dispatchAdCallback(AdCallback action) { // 实际执行
        if (null != mAdListener) {
            action.call(mAdListener);
        } else {
            LogUtil.e(TAG_SPLASH_AD, "dispatchAdCallback called listener is null!!");
        }
    }

    private void postAdCallback(AdCallback action) {
        if (null == mAdListener) {
            LogUtil.e(TAG_SPLASH_AD, "postAdCallback called listener is null!!");
            return;
        }
        // Posting instead of calling directly puts the listener on the main thread and runs it
        // after the current SDK callback or request method has returned.
        mHandler.post(() -> dispatchAdCallback(action));
    }

    private void postAdCallbackDelayed(AdCallback action, long delayMillis) {
        if (null == mAdListener) {
            LogUtil.e(TAG_SPLASH_AD, "postAdCallbackDelayed called listener is null!!");
            return;
        }
        // Used only for the minimum delay before onSplashAdFailed; destroySplashAd's
        // removeCallbacksAndMessages drops it if it is still pending.
        mHandler.postDelayed(() -> dispatchAdCallback(action), delayMillis);
    }

    /**
     * 申请并展示开屏广告
     */
    public synchronized void showOrRefreshSPlashAd(AdAppearScene launchApp, boolean isShowAdImmediately) {
        // Entry point for each request. At most one flow runs at a time; a later call during that
        // flow can only switch a non-immediate request to immediate.
        LogUtil.d(TAG_SPLASH_AD, "showOrRefreshSPlashAd called isShowAdImmediately = " + isShowAdImmediately);
        // A second call during an active flow starts no new request; the pending SDK callbacks of
        // the first request finish it.
        if (isReadyToShowSplashAd) {
            LogUtil.e(TAG_SPLASH_AD, "showOrRefreshSPlashAd called \u6b63\u5728\u6267\u884c\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u5c55\u793a\u76f8\u5173\u6d41\u7a0b\n" +
                    "this.isShowAdImmediately = " + this.isShowAdImmediately +
                    "\nisShowAdImmediately = " + isShowAdImmediately);
            //特殊逻辑处理
            //this.isShowAdImmediately：false
            //isShowAdImmediately：true
            //此时将this.isShowAdImmediately 置为 isShowAdImmediately
            if (!this.isShowAdImmediately && isShowAdImmediately) {
                // Only false-to-true is allowed. Example: a preload started with false, then the
                // launch screen asks with true; when onAmpsAdLoaded arrives it sees true and shows
                // the ad. A true-to-false request is ignored, so an ad already promised for
                // display still shows.
                this.isShowAdImmediately = isShowAdImmediately;
            }
            return;
        }
        // Set before the null check so that concurrent callers entering this synchronized method
        // see the flow as started; every early return below clears it again.
        isReadyToShowSplashAd = true; //标记开屏广告请求展示流程开始
        this.isShowAdImmediately = isShowAdImmediately;
        // Both are needed later: the context for preferences, screen size and events, the activity
        // for SDK init and the ad object.
        if (null == mContext || null == mActivity) {
            isReadyToShowSplashAd = false;
            LogUtil.e(TAG_SPLASH_AD, "showOrRefreshSPlashAd called mContext is null or mActivity is null");
            postAdCallback(listener -> listener.onError("showOrRefreshSPlashAd mContext is null or mActivity is null"));
            return;
        }
        LogUtil.d(TAG_SPLASH_AD, "showOrRefreshSPlashAd called sIsOversea = " + GlobalConfiguration.sIsOversea +
                "\nadAppearScene = " + launchApp
        );
        this.mAdAppearScene = launchApp;
        // The static cold-start flag is used once per process: the first request gets the
        // cold-start placement and every later request gets the hot-start one.
        if (AdControl.sIsColdStart) {
            AdControl.sIsColdStart = false;
            LogUtil.i(TAG_SPLASH_AD, "showOrRefreshSPlashAd called APP冷启动事件上报记录");
            SPUtil.startCoolEvent(mContext, 0);
            if (GlobalConfiguration.sIsOversea) {
                mSplashPlacementID = AdConstants.TOPON_SPLASH_AD_PLACEMENT_ID_COLD_START;
            } else {
                mSplashPlacementID = AdConstants.ADHUB_SPLASH_AD_PLACEMENT_ID_COLD_START;
                EventReportUtils.appStartEvent(mContext, AdConstants.ADHUB_APP_ID, "coldAppStart");
            }
        } else {
            LogUtil.i(TAG_SPLASH_AD, "showOrRefreshSPlashAd called APP热启动事件上报记录");
            SPUtil.startHotEvent(mContext, 0);
            if (GlobalConfiguration.sIsOversea) {
                mSplashPlacementID = AdConstants.TOPON_SPLASH_AD_PLACEMENT_ID_HOT_START;
            } else {
                mSplashPlacementID = AdConstants.ADHUB_SPLASH_AD_PLACEMENT_ID_HOT_START;
                EventReportUtils.appHotStartEvent(mContext, AdConstants.ADHUB_APP_ID, "hotAppStart");
            }
        }
        //免广告
        if (AdControl.sFreeAd) {
            // With ads disabled, the start event above is still recorded, then the flow ends with
            // onFreeAd and no SDK call.
            LogUtil.i(TAG_SPLASH_AD, "showOrRefreshSPlashAd called 免广告");
            SPUtil.freeAdEvent(mContext, 0);
            isReadyToShowSplashAd = false;
            postAdCallback(SplashAdListener::onFreeAd);
            return;
        }
        //国内：倍孜
        if (!GlobalConfiguration.sIsOversea) {
            // Only the domestic path requests an ad; its outcome arrives later through the SDK
            // callbacks or a timeout.
            showBeiZiSplashAd();
        } else {
            // Overseas builds have no splash ad here, so the flow ends as a failed request.
            isReadyToShowSplashAd = false;
            postAdCallback(SplashAdListener::onSplashAdFailed);
        }
    }

    /**
     * 当通过通知点击打开app时特殊处理相关流程
     */
    private void handleLaunchByNotifyMsgOpened() {
        // Called only from handleBeiZiSplashAdShow, so the notification-launch counters change
        // only when an ad is actually shown.
        LogUtil.d(TAG_SPLASH_AD, "handleLaunchByNotifyMsgOpened called sIsLaunchByNotifyMsgOpened = " + AdControl.sIsLaunchByNotifyMsgOpened);
        //通过通知消息点击打开app,成功展示后清空通知消息点击打开app的状态标志
        if (AdControl.sIsLaunchByNotifyMsgOpened) {
            AdControl.sIsLaunchByNotifyMsgOpened = false; //每次在onAmpsAdShow（通知栏消息拉活开屏广告展示时）时清空
            long showTimestamp = System.currentTimeMillis(); //广告展示时间戳
            // Adds one to today's stored count, e.g. a stored 2 is written back as 3; this method
            // does not reset the count by day.
            int showCount = SPUtil.getNotifyMsgOpenedSplashAdCurrentDayShowCount(mContext) + 1;//广告展示次数+1
            LogUtil.i(TAG_SPLASH_AD, "onAmpsAdShow called notify msg opened splash Ad \n" +
                    "showTimestamp = " + showTimestamp + "\n" +
                    "showCount = " + showCount);
            //记录通知栏消息拉活开屏广告最后一次的展示时间
            SPUtil.setNotifyMsgOpenedSplashAdLastShowTime(mContext, System.currentTimeMillis());
            //记录通知栏消息拉活开屏广告最新的展示次数
            SPUtil.setNotifyMsgOpenedSplashAdCurrentDayShowCount(mContext, showCount);
        }
    }

    /**
     * 初始化开屏广告加载回调超时计时器
     */
    private void initAdLoadCallBackTimer() {
        //标记：广告未超时
        isAdLoadCallbackTimeOut = false;
        // Created lazily; because cancelAdLoadCallBackTimer nulls the field, each start builds a
        // fresh runnable.
        if (null == mAdLoadCallbackTimeoutRunnable) {
            mAdLoadCallbackTimeoutRunnable = () -> {
                LogUtil.e(TAG_SPLASH_AD, "接收请求加载开屏广告回调超时，主动关闭并跳转");
                // The flag is raised before the listener runs, so onAmpsAdLoaded or onAmpsAdFailed
                // arriving after 15 s stops early and sends no second outcome.
                isAdLoadCallbackTimeOut = true; //标记广告加载回调超时
                isReadyToShowSplashAd = false;//清空进入开屏广告展示流程的标志
                dispatchAdCallback(SplashAdListener::onSplashAdLoadCallbackTimeOut);
            };
        }
    }

    /**
     * 开启开屏广告加载回调超时计时器
     */
    private void startAdLoadCallBackTimer() {
        // Cancelling first removes any earlier pending timeout, so at most one load timeout is
        // queued, and the flag is reset for the new request.
        cancelAdLoadCallBackTimer();
        initAdLoadCallBackTimer();
        LogUtil.i(TAG_SPLASH_AD, "startAdLoadCallBackTimer called（开启接收请求加载广告回调超时保护）");
        // If no load or failure callback arrives within 15000 ms, the runnable ends the flow with
        // onSplashAdLoadCallbackTimeOut.
        mHandler.postDelayed(mAdLoadCallbackTimeoutRunnable, 15000L);
    }

    /**
     * 取消开屏广告加载回调超时计时器
     */
    private void cancelAdLoadCallBackTimer() {
        if (null != mAdLoadCallbackTimeoutRunnable) {
            LogUtil.d(TAG_SPLASH_AD, "cancelAdLoadCallBackTimer called（取消接收请求加载广告回调超时保护）");
            //移除广告回调加载超时处理
            mHandler.removeCallbacks(mAdLoadCallbackTimeoutRunnable);
            // Nulling the field makes the next initAdLoadCallBackTimer build a new runnable and
            // keeps later cancels from doing repeated work.
            mAdLoadCallbackTimeoutRunnable = null;
        }
    }


    /**
     * 初始化广告关闭回调超时计时器
     */
    private void initAdClosedCallBackTimer() {
        // Cleared on each start so a timeout from an earlier shown ad does not silence the next
        // dismiss or failure.
        isAdClosedCallbackTimeOut = false;
        //接收广告关闭回调超时保护
        if (null == mAdClosedCallbackTimeoutRunnable) {
            // This runnable only starts after show() was called; it stands in for a missing
            // onAmpsAdDismiss so the caller can still move on.
            mAdClosedCallbackTimeoutRunnable = () -> {
                LogUtil.e(TAG_SPLASH_AD, "接收开屏广告关闭回调超时，主动关闭并跳转");
                isAdClosedCallbackTimeOut = true;//标记广告关闭回调超时
                isReadyToShowSplashAd = false;//清空进入开屏广告展示流程的标志
                dispatchAdCallback(SplashAdListener::onSplashAdClosedCallbackTimeOut);//超时回调判定
            };
        }
    }

    /**
     * 取消开屏广告关闭回调超时计时器
     */
    public synchronized void cancelAdClosedCallBackTimer() {
        // Synchronized and public so a caller can stop the close timeout; clicks also call it, so
        // a user who leaves through the ad does not trigger onSplashAdClosedCallbackTimeOut.
        if (null != mAdClosedCallbackTimeoutRunnable) {
            LogUtil.d(TAG_SPLASH_AD, "cancelAdClosedCallBackTimer called（取消接收广告关闭回调超时保护）");
            mHandler.removeCallbacks(mAdClosedCallbackTimeoutRunnable);
            mAdClosedCallbackTimeoutRunnable = null;
        }
    }

    /**
     * 开启开屏广告关闭回调超时计时器
     */
    private void startAdClosedCallBackTimer() {
        // Replaces any pending close timeout with a fresh one and clears
        // isAdClosedCallbackTimeOut.
        cancelAdClosedCallBackTimer();
        initAdClosedCallBackTimer();
        LogUtil.i(TAG_SPLASH_AD, "startAdClosedCallBackTimer called（开启接收广告关闭回调超时保护）");
        //海外：10秒 国内：20秒
        mHandler.postDelayed(mAdClosedCallbackTimeoutRunnable, GlobalConfiguration.sIsOversea ? 10000 : 20000);
    }

    /**
     * 重置开屏广告
     * <p>
     * 1、取消开屏广告加载回调、关闭回调超时计时器
     * 2、重置以下标志：
     * 广告回调超时标志
     * 开屏广告展示流程标志
     * 是否立即展示广告标志
     * 3、国内版本销毁倍孜开屏广告
     */
    public void resetSplashAd() {
        // Returns the manager to its idle state so the next showOrRefreshSPlashAd builds a new ad
        // object for the placement chosen then. It keeps the listener and activity;
        // destroySplashAd releases those.
        LogUtil.i(TAG_SPLASH_AD, "resetSplashAd called");
        //取消开屏广告关闭回调超时运行
        cancelAdClosedCallBackTimer();
        //取消开屏广告加载回调超时运行
        cancelAdLoadCallBackTimer();
        //重置相关广告回调状态标记
        isAdLoadCallbackTimeOut = false;
        isAdClosedCallbackTimeOut = false;
        //清空进入开屏广告展示流程的标志
        isReadyToShowSplashAd = false;
        //初始化为true
        isShowAdImmediately = true;
        // Only the domestic path creates an ad object or SDK init listener, so only it has
        // anything to destroy.
        if (!GlobalConfiguration.sIsOversea) {
            destroyBeiZiSplashAd();
        }
    }

    /**
     * 销毁开屏广告
     * 释放持有的回调监听与 Activity，并重置开屏广告
     */
    public void destroySplashAd() {
        // The listener and activity are cleared first, so any dispatch that still runs only logs.
        LogUtil.d(TAG_SPLASH_AD, "destroySplashAd called");
        mAdListener = null;
        mActivity = null;
        //重置开屏广告
        resetSplashAd();
        // Drops every pending post on the main handler, including delayed onSplashAdFailed calls
        // and callbacks queued before the listener was cleared.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 展示倍孜开屏广告
     */
    private void showBeiZiSplashAd() {
        // Reaches a request either directly, when the SDK is ready, or through the init listener;
        // an init failure ends the flow with onAdInitFailed.
        LogUtil.i(TAG_SPLASH_AD, "showBeiZiSplashAd called");
        //开始申请展示开屏广告
        //跟随结果展示广告才上报广告请求动作
        if (isShowAdImmediately) {
            // Only an immediate request tells the listener that loading has started; a silent
            // preload sends nothing here.
            postAdCallback(SplashAdListener::onStartLoadOrShowAd);
        }
        //判断SDK是否已初始化
        if (AdSdkManager.getInstance().isSdkInitialized()) {
            //已初始化，直接请求
            LogUtil.i(TAG_SPLASH_AD, "showBeiZiSplashAd（广告SDK已初始化）requestBeiZiSplashAd called");
            // Returns here so the init listener below is created only when the SDK still needs
            // initialising.
            requestBeiZiSplashAd();
            return;
        }
        //未初始化，初始化SDK
        LogUtil.i(TAG_SPLASH_AD, "showBeiZiSplashAd（广告SDK未初始化）initBeiZiSdk called");
        // Stored in a field so resetSplashAd can unregister it before it fires for a manager that
        // has already moved on.
        mBeiZiAdSdkInitListener = new AdSdkManager.AdSdkInitListener() {
            @Override
            public void onInitSuccess() {
                LogUtil.i(TAG_SPLASH_AD, "showBeiZiSplashAd 广告SDK初始化成功");
                requestBeiZiSplashAd();
            }

            @Override
            public void onInitFailed(String errorMsg) {
                LogUtil.e(TAG_SPLASH_AD, "showBeiZiSplashAd 广告SDK初始化失败 errorMsg: " + errorMsg);
                //SDK初始化失败
                isReadyToShowSplashAd = false; //清空进入开屏广告展示流程的标志
                //广告跳转统一入口方法
                postAdCallback(SplashAdListener::onAdInitFailed);
            }
        };
        // The result arrives later on the listener above; until then isReadyToShowSplashAd stays
        // true and blocks new requests.
        AdSdkManager.getInstance().initialize(mContext, mActivity, mBeiZiAdSdkInitListener);
    }

    /**
     * 请求倍孜广告相关逻辑
     */
    private void requestBeiZiSplashAd() {
        //记录开屏广告请求次数
        mEditor.putInt("KEY_REQUEST_MERCHANT_COUNT_NEW", mSP.getInt("KEY_REQUEST_MERCHANT_COUNT_NEW", 0) + 1).apply();
        // The request counter and events are recorded before the ad object exists, so they count
        // attempts, including ones that fail right after.
        EventReportUtils.appSplashAdRequestEvent(mContext, AdConstants.ADHUB_APP_ID, mSplashPlacementID, GlobalDefines.APP_TYPE);
        SPUtil.AdRequestEvent(mContext, 0);

        //首先初始化广告对象
        initBeiZiSplashAd();

        //判断广告对象是否创建成功
        if (null == mSplashAd) {
            // No ad object means no SDK callback will ever come, so the flow must end here.
            isReadyToShowSplashAd = false; //清空进入开屏广告展示流程的标志
            //广告跳转统一入口方法
            postAdCallback(SplashAdListener::onSplashAdFailed);
            return;
        }
        //如果广告已经加载到本地，展示广告
        if (mSplashAd.isReady()) {
            // A cached ad from an earlier non-immediate request shows right away when the current
            // request is immediate.
            LogUtil.d(TAG_SPLASH_AD, "requestBeiZiSplashAd called （开屏广告已就绪）isShowAdImmediately = " + isShowAdImmediately);
            if (isShowAdImmediately) {
                //展示广告
                showBeiZiSplashAdMethod();
            } else {
                //当前不立即展示，广告就绪后
                isReadyToShowSplashAd = false; //清空进入开屏广告展示流程的标志
            }
        } else {
            //如果没有加载到本地，请求加载广告
            LogUtil.d(TAG_SPLASH_AD, "requestBeiZiSplashAd loadAd（请求广告）");
            // loadAd runs on the shared single-thread executor; the timer itself still fires on
            // the main looper through mHandler.
            V380ProApplication.singleThreadExecutor.execute(() -> {
                // Read into a local so that a reset between scheduling and running makes the task
                // skip the load instead of using a destroyed or replaced object.
                AMPSSplashAd splashAd = mSplashAd;
                if (null == splashAd) {
                    return;
                }
                //开启开屏广告加载回调超时保护
                startAdLoadCallBackTimer();
                //记录最后一次请求广告的时间戳
                mSplashAdRequestTime = System.currentTimeMillis();
                // The timer is started and the timestamp taken before loadAd, so even an instant
                // failure sees a valid start time and a running timer.
                splashAd.loadAd();
            });
        }
    }

    /**
     * 初始化倍孜开屏广告信息
     * 1、初始化开屏广告对象
     * 2、设置广告回调
     */
    private void initBeiZiSplashAd() {
        // Builds an ad only when none exists; the placement id, timeout and size are fixed at
        // creation and change only after destroyBeiZiSplashAd clears mSplashAd.
        if (null == mSplashAd) {
            LogUtil.d(TAG_SPLASH_AD, "initBeiZiSplashAd called" +
                    "\n倍孜开屏广告广告位ID： " + mSplashPlacementID +
                    "\n开屏广告请求超时时长： " + AdControl.sAdRequestTimeOutValue +
                    "\n开屏广告场景： " + mAdAppearScene);
            // The container height is measured when the ad is built, so the ad is sized to the
            // space it will fill.
            int containerHeight = resolveSplashAdContainerHeight();
            LogUtil.i(TAG_SPLASH_AD, "initBeiZiSplashAd containerHeight = " + containerHeight);
            // 创建开屏广告请求参数对象
            AMPSRequestParameters parameters = new AMPSRequestParameters.Builder()
                    .setSpaceId(mSplashPlacementID)
                    .setTimeOut(AdControl.sAdRequestTimeOutValue)
                    .setWidth(AMPSScreenUtil.getScreenWidth(mContext))
                    .setHeight(containerHeight)
                    .build();
            // 创建开屏广告对象
            mSplashAd = new AMPSSplashAd(mActivity, parameters, new AMPSSplashLoadEventListener() {

                @Override
                public void onAmpsAdLoaded() {
                    // Called when the SDK has loaded the ad; shows it at once or just marks the
                    // flow finished for a later showOrRefreshSPlashAd.
                    LogUtil.i(TAG_SPLASH_AD, "onAmpsAdLoaded called（广告加载成功）\n" +
                            "isAdLoadCallbackTimeOut = " + isAdLoadCallbackTimeOut);
                    //取消开屏广告加载回调超时运行
                    cancelAdLoadCallBackTimer();
                    //加载广告回调已超时，停止后续相关逻辑
                    if (isAdLoadCallbackTimeOut) {
                        // After a load timeout the listener has already moved on, so the loaded ad
                        // is kept but neither shown nor counted.
                        return;
                    }
                    //后续继续做 开屏广告展示相关逻辑
                    if (isShowAdImmediately) {
                        // Checked again because a reset can clear mSplashAd between loadAd and
                        // this callback.
                        if (null != mSplashAd && mSplashAd.isReady()) {
                            showBeiZiSplashAdMethod();
                        } else {
                            isReadyToShowSplashAd = false;
                            LogUtil.e(TAG_SPLASH_AD, "onAmpsAdLoaded called mSplashAd is null or mSplashAd is not ready");
                            postAdCallback(SplashAdListener::onSplashAdFailed);
                        }
                    } else {
                        //当前不立即展示，广告就绪后
                        isReadyToShowSplashAd = false; //清空进入开屏广告展示流程的标志
                    }
                    //记录开屏广告加载成功次数
                    mEditor.putInt("KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW", mSP.getInt("KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW", 0) + 1).apply();
                }

                @Override
                public void onAmpsAdFailed(AMPSError ampsError) {
                    // The SDK may pass no error object; only then is the details log skipped, and
                    // the failure path still runs.
                    if (null != ampsError) {
                        LogUtil.e(TAG_SPLASH_AD, "onAmpsAdFailed called error msg: " + ampsError.toString());
                    }
                    isReadyToShowSplashAd = false; //清空进入开屏广告展示流程的标志
                    LogUtil.e(TAG_SPLASH_AD, "onAmpsAdFailed called（广告加载失败）\n" +
                            "isAdClosedCallbackTimeOut = " + isAdClosedCallbackTimeOut + "\n" +
                            "isAdLoadCallbackTimeOut = " + isAdLoadCallbackTimeOut);
                    //取消开屏广告加载回调超时运行
                    cancelAdLoadCallBackTimer();
                    //取消开屏广告关闭回调超时运行
                    cancelAdClosedCallBackTimer();
                    // If either timeout has already fired, the listener got its outcome and no
                    // failure is sent.
                    if (!isAdClosedCallbackTimeOut && !isAdLoadCallbackTimeOut) {
                        // Failures never reach the listener in under 1000 ms. Example: a failure
                        // 600 ms after the request posts onSplashAdFailed with the full 1000 ms
                        // delay, not the remaining 400; a failure at 1500 ms posts it at once.
                        long timeDiff = System.currentTimeMillis() - mSplashAdRequestTime;// 统计广告请求时长
                        //广告失败强制延时
                        if (timeDiff > SplashAdManager.SPLASH_AD_FAILED_DELAY_MINUTES) {
                            //直接回调失败
                            postAdCallback(SplashAdListener::onSplashAdFailed);
                        } else {
                            //延时回调失败
                            postAdCallbackDelayed(SplashAdListener::onSplashAdFailed, SPLASH_AD_FAILED_DELAY_MINUTES);
                        }
                    }
                }

                @Override
                public void onAmpsAdShow() {
                    LogUtil.i(TAG_SPLASH_AD, "onAmpsAdShow called（广告展示）mBeiZiSplashAdChannelId = " + mBeiZiSplashAdChannelId);

                    // The show handling clears the flow flag and the load timer; the close timer
                    // keeps running until dismiss or click.
                    handleBeiZiSplashAdShow(); //开屏广告展示回调数据逻辑处理
                }

                @Override
                public void onAmpsAdClicked() {
                    // A click usually opens the advertiser's page. Both timers are cancelled so no
                    // timeout fires while the user is away; the listener is notified later by
                    // onAmpsAdDismiss.
                    LogUtil.i(TAG_SPLASH_AD, "onAmpsAdClicked called（广告点击）");
                    //取消开屏广告加载回调超时运行
                    cancelAdLoadCallBackTimer();
                    //点击广告，广告进入后台
                    //取消开屏广告关闭回调超时运行
                    cancelAdClosedCallBackTimer();
                    // 记录开屏广告点击次数
                    mEditor.putInt("KEY_SPLASH_CLICK_COUNT_NEW", mSP.getInt("KEY_SPLASH_CLICK_COUNT_NEW", 0) + 1).apply();
                }

                @Override
                public void onAmpsAdDismiss() {
                    LogUtil.d(TAG_SPLASH_AD, "onAmpsAdDismiss called（广告关闭）\n" +
                            "isAdClosedCallbackTimeOut = " + isAdClosedCallbackTimeOut);
                    // Dismiss ends the flow in every case; the listener hears about it only if the
                    // close timeout has not already sent onSplashAdClosedCallbackTimeOut.
                    isReadyToShowSplashAd = false; //清空进入开屏广告展示流程的标志
                    //取消开屏广告加载回调超时运行
                    cancelAdLoadCallBackTimer();
                    //取消开屏广告关闭回调超时运行
                    cancelAdClosedCallBackTimer();
                    //超时后不处理后序广告跳转等逻辑
                    if (!isAdClosedCallbackTimeOut) {
                        // Both timers were cancelled above, so once this is posted no timeout can
                        // follow.
                        postAdCallback(SplashAdListener::onSplashAdClosed);
                    }
                }
            });
        }
    }

    /**
     * 获取开屏广告容器高度
     *
     * @return 尝试从开屏广告容器上获取实测高度，失败时使用默认高度
     */
    private int resolveSplashAdContainerHeight() {
        // Fallback is 81% of the screen height, cut down to an int; e.g. a 2400 px screen gives
        // 1944 px.
        int fallback = (int) ((float) AMPSScreenUtil.getScreenHeight(mContext) * SPLASH_CONTAINER_DEFAULT_HEIGHT_RATIO);
        if (null == mAdListener) {
            LogUtil.i(TAG_SPLASH_AD, "resolveSplashAdContainerHeight mAdListener 为空，使用默认高度 = " + fallback);
            return fallback; //监听为空，使用兜底默认高度
        }
        try {
            // Wrapped in try because the listener supplies the container and may throw; any
            // exception falls back to the default height.
            ViewGroup container = mAdListener.getSplashAdContainer();
            if (null == container) {
                LogUtil.i(TAG_SPLASH_AD, "resolveSplashAdContainerHeight 容器为空，使用默认高度 = " + fallback);
                return fallback; //未获取到容器实例，使用兜底默认高度
            }
            int height = container.getHeight();
            // A container that has not been laid out yet reports 0, so a zero or negative height
            // also uses the fallback.
            if (height <= 0) {
                LogUtil.i(TAG_SPLASH_AD, "resolveSplashAdContainerHeight 容器实测高度无效(" + height + ")，使用默认高度 = " + fallback);
                //获取到的高度无效，使用兜底默认高度
                return fallback;
            }
            LogUtil.i(TAG_SPLASH_AD, "resolveSplashAdContainerHeight 使用容器实测高度 = " + height + "（默认高度 = " + fallback + "）");
            return height;
        } catch (Exception e) {
            LogUtil.e(TAG_SPLASH_AD, "resolveSplashAdContainerHeight 获取容器高度异常: " + e.getMessage() + "，使用默认高度 = " + fallback);
            return fallback;
        }
    }

    /**
     * 执行展示倍孜开屏广告相关逻辑
     */
    private void showBeiZiSplashAdMethod() {
        // Both the listener's container and the ad object are needed; without either the SDK
        // cannot show anything, so the flow ends as a failure.
        ViewGroup container = null;
        if (null != mAdListener) {
            container = mAdListener.getSplashAdContainer();
        }
        if (null == container || null == mSplashAd) {
            LogUtil.e(TAG_SPLASH_AD, "showBeiZiSplashAdMethod 执行广告曝光异常");
            isReadyToShowSplashAd = false; //清空进入开屏广告展示流程的标志
            //广告跳转统一入口方法
            postAdCallback(SplashAdListener::onSplashAdFailed);
            return;
        }
        //解析获取渠道信息
        parseSplashAdSeatId();

        //开启开屏广告关闭回调超时保护
        startAdClosedCallBackTimer();
        // The close timer is started before show() so it already covers the whole time the ad is
        // on screen, counted from this call.
        mSplashAd.show(container);
    }

    /**
     * 解析获取开屏广告渠道标识信息
     */
    private void parseSplashAdSeatId() {
        // Reset before each show so a channel id from an earlier ad never carries over; it stays
        // at this value when the seat id is empty or not a number.
        mBeiZiSplashAdChannelId = -100;
        if (null != mSplashAd) {
            //取出渠道标识id
            String seatId = mSplashAd.getSeatId();
            if (!TextUtils.isEmpty(seatId)) {
                seatId = seatId.trim();
                try {
                    // Whitespace is trimmed first, since Integer.parseInt rejects surrounding
                    // spaces.
                    mBeiZiSplashAdChannelId = Integer.parseInt(seatId);
                } catch (NumberFormatException e) {
                    LogUtil.e(TAG_SPLASH_AD, "parseSplashAdSeatId catch exception: " + e.toString());
                }
                LogUtil.i(TAG_SPLASH_AD, "parseSplashAdSeatId: \n" +
                        "seatId = " + seatId + "\n" +
                        "mBeiZiSplashAdChannelId = " + mBeiZiSplashAdChannelId);
            } else {
                LogUtil.e(TAG_SPLASH_AD, "parseSplashAdSeatId seatId isEmpty!!!");
            }
        } else {
            LogUtil.e(TAG_SPLASH_AD, "parseSplashAdSeatId mSplashAd is null!!!");
        }
    }

    /**
     * 处理倍孜开屏广告展示信息
     */
    private void handleBeiZiSplashAdShow() {
        // Clears the flow flag on show, so a new showOrRefreshSPlashAd is accepted while this ad
        // is still on screen.
        isReadyToShowSplashAd = false; //清空进入开屏广告展示流程的标志
        //取消开屏广告加载回调超时运行
        cancelAdLoadCallBackTimer();
        //通知开屏广告展示，使用展示时的渠道标识
        int channelId = mBeiZiSplashAdChannelId;
        // The id is copied into a local before posting, so the listener gets the value from this
        // show even if another ad is parsed before the post runs.
        postAdCallback(listener -> listener.onSplashAdShow(channelId, ""));
        // Only these two in-app scenes write the warm-start timestamp; the launch scenes do not.
        if (mAdAppearScene == AdAppearScene.SPLASH_AD_LOGIN_PAGE || mAdAppearScene == AdAppearScene.SPLASH_AD_HOME_PAGE) {
            //非启动页的热启动广告展示时间戳统一记录
            long showTimestamp = System.currentTimeMillis(); //广告展示时间戳
            mEditor.putLong("KEY_WARM_START_AD_TIMESTAMP", showTimestamp);
            LogUtil.i(TAG_SPLASH_AD, "onAmpsAdShow called（非启动页的热启动广告展示时间戳）= " + showTimestamp);
        }
        //开屏广告展示 记录广告展示数据
        mEditor.putInt("KEY_SPLASH_SHOW_NEW", 10); // 开屏广告展示
        // The show flag and count are staged on the same editor and saved by the single apply
        // below, which also saves the timestamp written above.
        mEditor.putInt("KEY_SPLASH_SHOW_COUNT_NEW", mSP.getInt("KEY_SPLASH_SHOW_COUNT_NEW", 0) + 1);
        mEditor.apply();
        SPUtil.AdShowEvent(mContext, 0);
        //反馈日志打点
        if (GlobalConfiguration.sIsSupportFeedbackLog) {
            SPUtil.setHasShowAd(mContext, true);
            // The feedback log treats only SPLASH_AD_LAUNCH_COLD_START as cold start; every other
            // scene, including login and home, is logged as a hot start.
            FeedbackLogManager.getInstance().adLog(mContext, mAdAppearScene == AdAppearScene.SPLASH_AD_LAUNCH_COLD_START ?
                            FeedbackAppearScene.AD_SPLASH_COLD_START : FeedbackAppearScene.AD_SPLASH_HOT_START, 10,
                    mBeiZiSplashAdChannelId);
        }
        //当通过通知点击打开app时特殊处理相关流程
        handleLaunchByNotifyMsgOpened();
    }

    /**
     * 销毁倍孜开屏广告;并注销广告SDK初始化回调
     */
    private void destroyBeiZiSplashAd() {
        // Nulling the field after destroy lets initBeiZiSplashAd build a new ad for the next
        // request and makes pending executor tasks skip their load.
        if (null != mSplashAd) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
        if (null != mBeiZiAdSdkInitListener) {
            // Unregistering stops a pending SDK init from calling requestBeiZiSplashAd after the
            // reset.
            AdSdkManager.getInstance().unregisterListener(mBeiZiAdSdkInitListener);
            mBeiZiAdSdkInitListener = null;
        }
    }

    /**
     * 倍孜开屏广告回调监听
     */
    public interface SplashAdListener {

        /**
         * 获取开屏广告容器ViewGroup
         *
         * @return 开屏广告容器ViewGroup
         */
        ViewGroup getSplashAdContainer();

        /**
         * 开屏广告展示
         *
         * @param channelId 倍孜广告渠道标识
         * @param price     广告出价
         */
        void onSplashAdShow(int channelId, String price);

        /**
         * 开始加载或展示开屏广告
         */
        void onStartLoadOrShowAd();

        /**
         * 请求开屏广告失败
         */
        void onSplashAdFailed();

        /**
         * 开屏广告关闭
         */
        void onSplashAdClosed();

        /**
         * 广告SDK初始化失败
         */
        void onAdInitFailed();

        /**
         * 广告SDK初始化回调超时
         */
        void onAdInitCallbackTimeOut();

        /**
         * 开屏广告关闭回调超时
         */
        void onSplashAdClosedCallbackTimeOut();

        /**
         * 接收开屏广告加载回调超时
         */
        void onSplashAdLoadCallbackTimeOut();

        /**
         * 接收开屏广告加载超时
         */
        void onSplashAdLoadTimeOut();

        /**
         * 免广告
         */
        void onFreeAd();

        /**
         * 出现异常
         *
         * @param msg 异常信息
         */
        void onError(String msg);
    }
}
