/*
 * Drives one shared initialization of the AMPS ad SDK and passes its outcome to every caller.
 * initialize stores the context, queues the caller's listener and moves a state machine from IDLE
 * to INITIALIZING. performInitialization then either starts the SDK with a config from
 * buildInitConfig or, in oversea mode, fails at once. The SDK callbacks and a 10-second
 * main-thread timer race to leave INITIALIZING, and only the first to do so under the instance
 * lock sets SUCCESS, FAILED or TIMEOUT. Queued listeners are then notified once on the main thread
 * and dropped. Later callers are answered from the stored state.
 */
package com.ralnoto.v380pro.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.adhub.domestic.adHubReport.EventReportUtils;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.common.AMPSConstants;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.config.AMPSPrivacyConfig;
import xyz.calretra.amps.init.AMPSInitConfig;
import xyz.calretra.amps.init.inter.IAMPSInitCallback;

public class AdSdkManager {
    private static final String TAG = "AdSdkManager";

    // 单例实例
    private static volatile AdSdkManager instance;

    // 初始化状态枚举
    private enum InitState {
        IDLE,           // 未初始化
        INITIALIZING,   // 初始化中
        SUCCESS,        // 初始化成功
        FAILED,         // 初始化失败
        TIMEOUT         // 超时
    }

    // 当前状态
    private volatile InitState mCurrentState = InitState.IDLE;
    /**
     * Written only under the instance lock on failure. It is replayed to listeners that arrive
     * while the state is FAILED.
     */
    private String mLastErrorMessage = "";

    // 监听器列表
    private final CopyOnWriteArrayList<AdSdkInitListener> mListeners = new CopyOnWriteArrayList<>();

    // Handler
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // 超时定时器
    private Runnable mTimeoutRunnable;
    // 初始化必备参数
    private Context mContext;
    private Activity mActivity;
    private String mCurrentLanguage;

    /**
     * Each notification invokes exactly one of the two methods. Failure messages are never null: a
     * missing message becomes "Unknown error".
     */
    public interface AdSdkInitListener {
        void onInitSuccess();

        void onInitFailed(String errorMsg);
    }

    /**
     * Double-checked locking. The second null test inside the class lock stops two threads from
     * both constructing. The volatile field makes sure the fully built instance is what other
     * threads see.
     */
    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    private AdSdkManager() { }

    /**
     * The listener is registered before the state is checked. That way a call made while
     * INITIALIZING is simply queued and answered by notifyAllListeners. The context and activity
     * are overwritten on every call, even when the SDK is already initialized.
     */
    public void initialize(Context context, Activity activity, AdSdkInitListener listener) {
        if (context == null || activity == null) {
            if (listener != null) {
                mHandler.post(() -> listener.onInitFailed("Context or Activity is null"));
            }
            return;
        }

        mContext = context;
        mActivity = activity;

        if (listener != null) {
        registerListener(listener);
        }

        synchronized (this) {
            switch (mCurrentState) {
                case INITIALIZING:
                    LogUtil.i(TAG, "SDK is already initializing, listener queued.");
                    return;
                case SUCCESS:
                    LogUtil.i(TAG, "SDK already initialized successfully, notifying listener directly.");
                    // Posts the stored result, so the callback runs after initialize returns, even
                    // when called on the main thread. The listener is then removed so a later
                    // batch notification cannot call it again.
                    notifySingleListener(listener, true, null);
                    unregisterListener(listener);
                    return;
                case FAILED:
                    LogUtil.i(TAG, "SDK already initialized but failed, notifying listener directly.");
                    notifySingleListener(listener, false, mLastErrorMessage);
                    unregisterListener(listener);
                    return;
                // There is no break here, so execution falls into IDLE and starts a new attempt.
                // The listener gets the timeout failure now and stays registered, so it also
                // receives the outcome of the new attempt.
                case TIMEOUT:
                    // 超时后通知失败，并重置状态后重新初始化
                    LogUtil.i(TAG, "SDK previous initialization timed out, notifying listener.");
                    notifySingleListener(listener, false, "SDK initialization timeout");
                    mCurrentState = InitState.IDLE; // 重置状态，允许重试
                    // 继续执行初始化逻辑
                case IDLE:
                default:
                    // 可以执行初始化
                    mCurrentState = InitState.INITIALIZING;
                    break;
            }
        }

        // Called outside the lock. The INITIALIZING state set above already blocks concurrent
        // callers, so they only queue listeners.
        performInitialization();
    }

    private void registerListener(AdSdkInitListener listener) {
        if (listener == null) return;
        synchronized (mListeners) {
            // Registering the same listener twice is ignored, so it gets a single callback per
            // batch.
            if (!mListeners.contains(listener)) {
                LogUtil.i(TAG, "registerListener add listener");
                mListeners.add(listener);
            }
        }
    }

    /**
     * Sets mCurrentLanguage and GlobalDefines.sAPPMode, defaulting to 0 when the preference is
     * missing. Both must be set before buildInitConfig, which reads them.
     */
    private void performInitialization() {
        // 语言判定
        mCurrentLanguage = mContext.getResources().getString(R.string.common_language_code);
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(mContext).getInt("app_mode", 0);

        LogUtil.i(TAG, "performInitialization called: mCurrentLanguage = " + mCurrentLanguage + ", sAPPMode = " + GlobalDefines.sAPPMode);

        // In oversea mode the state goes straight to FAILED. Every later initialize call therefore
        // returns this message without retrying, until reset is called.
        if (!GlobalConfiguration.sIsOversea) { // overSea在GlobalConfiguration类中配置，国内走倍孜广告SDK
            initBeiZiSdk();
        } else {
            synchronized (this) {
                if (mCurrentState == InitState.INITIALIZING) {
                    mCurrentState = InitState.FAILED;
                    mLastErrorMessage = "Ad SDK is not used in oversea mode";
                    notifyAllListeners(false, mLastErrorMessage);
                }
            }
        }
    }

    /**
     * The timer starts before AMPSSDK.init, so listeners are still released if neither callback
     * ever arrives.
     */
    private void initBeiZiSdk() {
        // 开启初始化倒计时（最长10s）
        startSdkInitTimer();

        boolean isSupportPersonalized = SPUtil.isSupportPersonalized(mContext);
        LogUtil.i(TAG, "initBeiZiSdk（初始化倍孜广告SDK） \nisSupportPersonalized = "+isSupportPersonalized+"\nAPP ID: " + AdConstants.ADHUB_APP_ID);

        // 埋点事件：发起SDK初始化
        EventReportUtils.appSdkInitEvent(mContext, AdConstants.ADHUB_APP_ID, "");
        SPUtil.AdSdkInitEvent(mContext, 0);

        // 创建配置
        AMPSInitConfig initConfig = buildInitConfig(isSupportPersonalized);

        // Both callbacks cancel the timer first and change state only if it is still INITIALIZING.
        // A result arriving after a timeout or reset is logged and discarded.
        AMPSSDK.init(mContext, initConfig, new IAMPSInitCallback() {
            @Override
            public void successCallback() {
                LogUtil.i(TAG, "successCallback（倍孜广告SDK初始化成功）");

                cancelSdkInitTimer();

                synchronized (AdSdkManager.this) {
                    if (mCurrentState == InitState.INITIALIZING) {
                        LogUtil.i(TAG, "AMPSSDK.init successCallback");
                        mCurrentState = InitState.SUCCESS;
                        notifyAllListeners(true, null);
                    } else {
                        LogUtil.w(TAG, "AMPSSDK.init successCallback discarded because state is " + mCurrentState);
                    }
                }
            }

            @Override
            public void failCallback(AMPSError ampsError) {
                // A null error is reported as "Unknown error" and stored as the last error
                // message.
                String err = (ampsError != null) ? ampsError.toString() : "Unknown error";
                LogUtil.e(TAG, "failCallback（倍孜广告SDK初始化失败）" + err);

                cancelSdkInitTimer();

                synchronized (AdSdkManager.this) {
                    if (mCurrentState == InitState.INITIALIZING) {
                        LogUtil.e(TAG, "AMPSSDK.init failCallback error msg: " + err);
                        mCurrentState = InitState.FAILED;
                        mLastErrorMessage = err;
                        notifyAllListeners(false, err);
                    } else {
                        LogUtil.w(TAG, "AMPSSDK.init failCallback discarded because state is " + mCurrentState);
                    }
                }
            }
        });
    }

    /**
     * Builds the nested extra map keyed by the SDK's network constants. The first network's
     * parameters are string values, while the second's flag is a boolean.
     */
    private AMPSInitConfig buildInitConfig(boolean isSupportPersonalized) {
        // 本地扩展数据
        Map<String, Map<String, Object>> localExtra = new HashMap<>();

        Map<String, Object> pangleExtraDatas = new HashMap<>();
        Map<String, String> pangleExtraParams = new HashMap<>();
        pangleExtraParams.put("pk_change_rc", "false");
        pangleExtraParams.put("mi_market_rc", "false");
        pangleExtraDatas.put(AMPSConstants.BD_LOCAL_EXTRA_KEY_EXTRA_PARAMS, pangleExtraParams);
        localExtra.put(AMPSConstants.AMPS_LOCAL_EXTRA_DATA_BD, pangleExtraDatas);

        // 优量汇
        Map<String, Object> gdtExtraDatas = new HashMap<>();
        Map<String, Object> gdtConvOptimizeInfo = new HashMap<>();
        gdtConvOptimizeInfo.put("hieib", false);
        gdtExtraDatas.put(AMPSConstants.GDT_LOCAL_EXTRA_KEY_CONV_OPTIMIZE_INFO, gdtConvOptimizeInfo);
        localExtra.put(AMPSConstants.AMPS_LOCAL_EXTRA_DATA_GDT, gdtExtraDatas);

        // 自定义规则
        String defineRuleInfo = "";
        // A custom-rule JSON is sent only when sAPPMode is 1; in any other mode an empty string is
        // passed. Example: with 3 registration days and no factory id, the text has reg_day 3,
        // lang and userid, and no factory_id key.
        if (GlobalDefines.sAPPMode == 1) {
            try {
                JSONObject defineInfo = new JSONObject();
                int registerDay = GlobalDefines.getRegistrationDays(SPUtil.getAccountRegisterTimestamp(mContext));
                defineInfo.put("reg_day", registerDay);

                String factoryId = SPUtil.getFactoryId(mContext);
                // TextUtils.isEmpty is true for both null and "", so factory_id is left out in
                // either case.
                if (!TextUtils.isEmpty(factoryId)) {
                    defineInfo.put("factory_id", factoryId);
                }
                defineInfo.put("lang", mCurrentLanguage);
                defineInfo.put("userid", GlobalDefines.sLoginUserId);

                LogUtil.d(TAG, "buildInitConfig registerDay = " + registerDay + ", factoryId: " + factoryId + ", currentLanguage: " + mCurrentLanguage + ", userId: " + GlobalDefines.sLoginUserId);
                // Assigned only after every put succeeds, so if a put throws, the partly built
                // object is dropped and the rule stays empty.
                defineRuleInfo = defineInfo.toString();
            } catch (Exception e) {
                LogUtil.e(TAG, "自定义规则 catch exception: " + e.toString());
            }
        }
        LogUtil.d(TAG, "buildInitConfig 自定义规则：" + defineRuleInfo);

        // Each of the five privacy checks returns false, so the SDK is told not to use Wi-Fi
        // state, external storage writes, location, the app list or phone state.
        AMPSInitConfig initConfig = new AMPSInitConfig.Builder()
                .setAppId(AdConstants.ADHUB_APP_ID)
                .setAppName(mContext.getResources().getString(R.string.app_name)) // 应用名称
                .setOptionInfoMap(defineRuleInfo) // 自定义规则
                .setLocalExtraMap(localExtra) // 本地扩展数据
                .openDebugLog(GlobalConfiguration.sIsOutputSDKLog) // 是否打印日志
                .setAMPSPrivacyConfig(new AMPSPrivacyConfig() {
                    @Override
                    public boolean isCanUseWifiState() {
                        // 不允许使用WIFI相关信息
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        // 不允许使用WRITE_EXTERNAL_STORAGE相关信息
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        // 不允许使用定位相关信息
                        return false;
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        // 不允许使用应用列表相关信息
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        // 不允许使用PhoneState权限相关信息
                        return false;
                    }
                })
                .build();

        // Applied after build(), from the stored preference that setAdPersonalRecommend writes.
        initConfig.setPersonalRecommend(isSupportPersonalized);
        return initConfig;
    }

    /**
     * Re-checks INITIALIZING under the lock, so a callback that already settled the state wins.
     * The timer runnable calls this while holding the same monitor; Java monitors are reentrant,
     * so this does not block.
     */
    private void handleInitTimeout() {
        synchronized (this) {
            if (mCurrentState == InitState.INITIALIZING) {
                LogUtil.e(TAG, "SDK initialization timed out.");
                mCurrentState = InitState.TIMEOUT;
                notifyAllListeners(false, "SDK initialization timeout");
            }
        }
    }

    /**
     * Copies and clears under the list lock, so each queued listener is notified once. Listeners
     * added afterwards wait for a later result or are answered directly by initialize.
     */
    private void notifyAllListeners(boolean isSuccess, String errorMsg) {
        // 复制列表，防止回调时修改
        List<AdSdkInitListener> listenersSnapshot;
        synchronized (mListeners) {
            listenersSnapshot = new ArrayList<>(mListeners);
            // 通知后清空列表
            mListeners.clear();
        }

        LogUtil.i(TAG, "notifyAllListeners snapshot size = " + listenersSnapshot.size());
        mHandler.post(() -> {
            for (AdSdkInitListener listener : listenersSnapshot) {
                if (listener != null) {
                    // Each listener gets its own try block, so an exception from one listener does
                    // not stop the rest from being notified.
                    try {
                        if (isSuccess) {
                            listener.onInitSuccess();
                        } else {
                            listener.onInitFailed(errorMsg != null ? errorMsg : "Unknown error");
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "Error notifying initialization listener: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Posting instead of calling directly keeps this callback on the main thread, matching
     * notifyAllListeners.
     */
    private void notifySingleListener(AdSdkInitListener listener, boolean isSuccess, String errorMsg) {
        if (listener == null) return;
        mHandler.post(() -> {
            try {
                if (isSuccess) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFailed(errorMsg != null ? errorMsg : "Unknown error");
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "Error notifying single listener: " + e.getMessage());
            }
        });
    }

    /**
     * Reads the volatile state without locking. It is true only after a successful callback and
     * becomes false again after reset.
     */
    public boolean isSdkInitialized() {
        return mCurrentState == InitState.SUCCESS;
    }

    // 每次初始化时开始倒计时（10s超时）
    private void startSdkInitTimer() {

        cancelSdkInitTimer();
        mTimeoutRunnable = () -> {
            synchronized (AdSdkManager.this) {
                if (mCurrentState == InitState.INITIALIZING) {
                    handleInitTimeout();
                }
            }
        };

        LogUtil.d(TAG, "startSdkInitTimer");
        mHandler.postDelayed(mTimeoutRunnable, 10 * 1000);
    }

    // 取消初始化倒计时
    private void cancelSdkInitTimer() {

        // Nulling the field lets a second cancel, from the other callback or from reset, do
        // nothing.
        if (mTimeoutRunnable != null) {
            LogUtil.d(TAG, "cancelSdkInitTimer");
            mHandler.removeCallbacks(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
    }

    /**
     * Returns to IDLE so the next initialize starts afresh. Queued listeners are dropped without
     * being notified.
     */
    public void reset() {
        synchronized (this) {
            mCurrentState = InitState.IDLE;
            mLastErrorMessage = "";
            // 清理监听器
            synchronized (mListeners) {
                mListeners.clear();
            }
            // 清理任务
            cancelSdkInitTimer();
            // Clears every pending post on the main handler, including listener notifications not
            // yet run, so those callbacks never fire.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stores the choice for the next buildInitConfig and also applies it to the running SDK at
     * once.
     */
    public void setAdPersonalRecommend(Context context, boolean enable) {
        SPUtil.setSupportPersonalized(context, enable);

        // 同步设置SDK的个性化推荐开关
        AMPSSDK.setPersonalRecommend(enable);
    }

    /**
     * Removing a listener that is not queued has no effect. A notification that was already posted
     * still reaches it.
     */
    public void unregisterListener(AdSdkInitListener listener) {
        if (listener == null) return;
        LogUtil.d(TAG, "unregisterListener");
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }
}
