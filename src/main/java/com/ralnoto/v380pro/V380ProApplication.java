/*
 * Application subclass that runs the app-wide startup sequence, but only in the process whose name
 * equals the package name. That sequence covers logging, SDK and HTTP setup, push, notification
 * channels, developer overrides copied from preferences into GlobalConfiguration, MQTT and message
 * upload, feedback logging and a background database cleanup. Most third-party login and push
 * steps branch on GlobalDefines.isAccepted, the agreement flag read early in onCreate, so they
 * depend on running after that read. A process-level lifecycle observer moves MQTT and the message
 * center between foreground and background states, and rebuilds every MQTT connection on return
 * when a user is logged in. Two public methods query device online state over HTTP: one is
 * asynchronous and delivers results to the home page and the database, the other waits on a lock
 * and returns a list. Both record per-device timestamps in app preferences under keys built from
 * the device id.
 */
package com.ralnoto.v380pro;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.feedback.FeedbackLogManager;
import com.ralnoto.sdk.tools.messageUpload.MessageUploadUtils;
import com.ralnoto.sdk.tools.messageUpload.message.accessRecordMessage;
import com.ralnoto.sdk.tools.phoneCommonInfo.AppInfo;
import com.ralnoto.sdk.tools.phoneCommonInfo.PhoneInfo;
import com.ralnoto.sdk.tools.phoneCommonInfo.UserInfo;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.sdk.manager.MessageCenterManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LocalManageUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.PhoneBaseInfoCollectUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import com.ralnoto.v380pro.utils.TimeCalibrationUtils;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.informationCollection.CrashHandler;
import com.ralnoto.v380pro.utils.previewReport.PreviewReportManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class V380ProApplication extends Application {
    private static final String TAG = "V380ProApplication";
    /**
     * App preferences from SPUtil.getAppSharePreferences, assigned in onCreate. initDeviceListMode
     * and initFeedbackLogManager dereference it, so they must run after that assignment and only
     * in the main process, where it happens.
     */
    private SharedPreferences mSP = null;
    /**
     * Static, and set only in initNotificationChannel on API 26 and later.
     * createCustomizedNotificationChannel uses it without a null check, so channels may be created
     * only after that assignment.
     */
    private static NotificationManager manager = null; //消息管理器
    /**
     * Process-wide single worker thread; tasks submitted to it run one at a time, in submission
     * order.
     */
    public static final Executor singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * WeChat API handle, assigned only by initWeChat. It stays null when the agreement was not
     * accepted at startup, or in any process other than the main one.
     */
    private IWXAPI api;
    /**
     * Started activities minus stopped ones. It changes only through the callbacks that
     * registerActivityLifecycleCallbacks installs when auto test is shown.
     */
    private int mActivityCount = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs in every process the app starts, and every step below sits
        // inside this check. Secondary processes therefore do nothing beyond super.onCreate, and
        // so does any process whose name lookup returns an empty string.
        if (isMainProcess()) {
            // Java-side SDK logging is set up first so the steps that follow can already log into
            // GlobalDefines.getLogDir().
            SDKHelper.initJavaLog(GlobalConfiguration.sIsOutputSDKLog,
                    GlobalConfiguration.sIsSaveSDKLog, GlobalDefines.getLogDir());

            // 内侧版本需要初始化Jni日志
            if (GlobalConfiguration.sIsBetaMode) {
                // Native logging starts only in beta builds, and only when the process name found
                // by getProcessName matches the package name.
                String processName = getProcessName(V380ProApplication.this);
                String packageName = getPackageName();
                if (null != processName && processName.equals(packageName)) {
                    // The native log file name joins jniLog_, the launch time in the
                    // yyyy-MM-dd_HH-mm-ss pattern and .log, so each launch at a different second
                    // writes a new file in the log directory.
                    final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
                            Locale.getDefault());
                    LogUtil.i(TAG, "initJniLog");
                    SDKHelper.initJniLog(GlobalConfiguration.sIsOutputSDKLog,
                            GlobalConfiguration.sIsSaveSDKLog, GlobalDefines.getLogDir() + File.separator
                                    + "jniLog_" + formatter.format(System.currentTimeMillis()) + ".log");
                }
                // Auto-test logging starts on every beta launch, whether or not the process-name
                // check above matched.
                SDKHelper.initAutoTestLog(GlobalDefines.getAutoTestDir());
            }
            LogUtil.i(TAG, "onCreate: version=" + GlobalDefines.sBetaVersion);
            // The screen density factor goes to the native media library. For example, a 480 dpi
            // screen gives 480 / 160 = 3.0.
            float density = getResources().getDisplayMetrics().density;
            HSMediaLibrary.sendDensityToNative(density);

            // mSP must be assigned here, before initDeviceListMode and initFeedbackLogManager read
            // from it.
            mSP = SPUtil.getAppSharePreferences(V380ProApplication.this);
            SPUtil.restoreDeviceListCascade(V380ProApplication.this);

            // Agreement state is read once here and cached. The cold-start report, WebView path,
            // WeChat, one-key login and JPush steps all branch on this cached value, and so do the
            // foreground observer's upload steps.
            GlobalDefines.isAccepted = GlobalDefines.isAcceptedUserAgreementAndPrivacy(this);
            LogUtil.i(TAG, "onCreate isAccepted = " + GlobalDefines.isAccepted);

            // okhttp
            OkHttpUtil.initOkHttp3();
            // HTTP helpers are initialised ahead of the push, time-calibration and MQTT steps that
            // follow in this method.
            SDKHelper.initHttpUtils();

            // PushManager.initialize is called before getInstance is used on the next line. Its
            // alarm settings are loaded before the channels and JPush are set up below.
            PushManager.initialize();
            PushManager pushManager = PushManager.getInstance();
            pushManager.loadPushAlarmSettings(this);
            initNotificationChannel(this);

            // These three flags are set to true on every cold start of the main process, whatever
            // they held before.
            GlobalDefines.sUpdateImmediately = true;
            GlobalDefines.sIsFirstLoad = true;
            GlobalDefines.sIsFirstLoadUserDeviceList = true;

            // Depends on mSP, assigned above; after it returns, classic mode is always on.
            initDeviceListMode();
            // The crash handler is installed only when log saving is configured on.
            if (GlobalConfiguration.sIsSaveLog) {
                CrashHandler crashHandler = new CrashHandler();
                crashHandler.init(this);
            }
            // Calibration is started here and finishes through a callback, so the steps below do
            // not wait for it.
            calibrateSystemTime();
            // Upload settings are written into GlobalConfiguration before
            // PreviewReportManager.onAppColdStart is called in the branch below.
            initPreviewReportUploadOptions();

            // These steps run only when the cached agreement flag is true. Otherwise api stays
            // null, the WebView data path is left as it is, and neither login SDK is started here.
            if (GlobalDefines.isAccepted) {
                PreviewReportManager.getInstance().onAppColdStart(this);
                //webView防止多进程时，相互覆盖
                webViewSetPath();
                initWeChat();
                initOneKeyLogin();
                initVKontakteLogin();
            } else {
                LogUtil.e(TAG, "未同意用户协议&隐私政策");
            }

            // Called whatever the agreement state: initJPush makes its own checks and records in
            // sNeedInitJPush whether initialisation is still outstanding.
            initJPush();

            // Developer overrides are written into GlobalConfiguration here, ahead of the MQTT,
            // message upload and feedback steps below.
            initDeveloperOption();

            // Three feature switches are copied from stored preferences into static fields on each
            // main-process start.
            ScreenshotUtils.sIsOpenScreenShotOptimize = SPUtil.getScreenShotOptimizeSW(this);
            GlobalConfiguration.sIsOpenInternationalConnect = SPUtil.getInternationalConnectSW(this);
            //加入开关，获取自动连接状态
            GlobalConfiguration.sIsOpenAutoLink = SPUtil.getAutoLinkSW(this);

            SDKHelper.setRecordFileDir(GlobalDefines.getRecordFilePath(this));
            // Does nothing unless auto test is shown; see registerActivityLifecycleCallbacks
            // below.
            registerActivityLifecycleCallbacks();
            // init is called before the first MqttHelper.getInstance in this method, on the next
            // line. It also precedes the lifecycle observer, which calls getInstance on every
            // start and stop.
            MqttHelper.init(getApplicationContext());
            // The EMQ report endpoint and its key are handed to the MQTT helper once per
            // main-process start.
            MqttHelper.getInstance().setEmqReportConfig("http://report.example:9191", "YOUR_EMQ_REPORT_API_KEY");

            // The message center is initialised before the observer below is registered, because
            // that observer calls MessageCenterManager.getInstance on every start and stop.
            MessageCenterManager.init(getApplicationContext());
            MessageUploadUtils messageUploadUtils = MessageUploadUtils.getInstance();
            MessageUploadUtils.upLoadAccessRecordInterface uploadAccessRecordInterface = new MessageUploadUtils.upLoadAccessRecordInterface() {
                // Builds an access record only for the literal appKey ACCESS_RECORD_KEY and
                // returns null for any other key. The record carries the current login user id and
                // the time in whole seconds; integer division turns 12345678 ms into 12345.
                @Override
                public Object CreateUploadObject(int action, String deviceId, String appKey) {
                    // 检查 appKey 是否为 ACCESS_RECORD_KEY
                    if ("ACCESS_RECORD_KEY".equals(appKey)) {
                        // 仅为 ACCESS_RECORD_KEY 创建并返回对应的消息对象
                        return new accessRecordMessage(
                                action,
                                deviceId,
                                GlobalDefines.sLoginUserId,
                                System.currentTimeMillis()/1000
                        );
                    }
                    return null;
                }
            };
            messageUploadUtils.initialize(getApplicationContext(), uploadAccessRecordInterface);

            // Must follow the mSP assignment, because it reads, and on first run writes, the
            // feedback log key there.
            initFeedbackLogManager();

            // ProcessLifecycleOwner sends ON_START when the first activity of the process starts.
            // It sends ON_STOP after a short delay once the last one stops. These handlers
            // therefore react to the whole app moving between foreground and background, not to
            // single screens.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                public void onAppForeground() {
                    LogUtil.i("LifecycleState", "App回到前台 (ON_START)");
                    // The preview report manager is initialised and asked to resume uploads on
                    // each return to the foreground, but only when the agreement was accepted at
                    // startup.
                    if (GlobalDefines.isAccepted) {
                        PreviewReportManager previewReportManager = PreviewReportManager.getInstance();
                        previewReportManager.initialize(getApplicationContext());
                        previewReportManager.resumeRequestedUpload();
                    }

                    // The background flag is cleared before it is passed to the MQTT helper, so
                    // the helper receives the new state.
                    GlobalDefines.isAppBackGround = false;
                    MqttHelper.getInstance().setAppBackGround(GlobalDefines.isAppBackGround);
                    // Reconnection needs a logged-in user: a non-zero user id and a non-empty
                    // access token. With either missing, the app returns to the foreground without
                    // touching the message queue, IM or MQTT clients.
                    if (GlobalDefines.sLoginUserId != 0 && !TextUtils.isEmpty(GlobalDefines.sAccessToken)) {
                        MessageCenterManager.getInstance().reconnectMq();
                        ImManager.getInstance(getApplicationContext()).checkIm(true);

                        try {
                            // The count of MQTT info entries is read once. For each index, a
                            // client is created for the current user and token and given the
                            // offline, online, call, status, info and per-user call subscriptions,
                            // then connected. For example, with two entries, indices 0 and 1 are
                            // rebuilt in that order.
                            int size = MqttHelper.getInstance().getMqttInfoList().size();
                            for (int i = 0; i < size; i++) {
                                LogUtil.i("LifecycleState", "App回到前台，强制重建并连接 MQ 节点 index: " + i);
                                MqttHelper.getInstance()
                                        .createMqtt(GlobalDefines.sLoginUserId,
                                GlobalDefines.sAccessToken, getApplicationContext())
                                .subscribeDeviceOffline(i)
                                .subscribeDeviceOnline(i)
                                .subscribeCall(i)
                                .subscribeDeviceStatus(i)
                                .subscribeDeviceInfo(i)
                                .subscribeDeviceCall(GlobalDefines.sLoginUserId, i)
                                .connect(i);
                            }
                        } catch (Exception e) {
                            // An exception at any index ends the loop, so later indices are not
                            // reconnected on this start; it is only logged.
                            LogUtil.e("LifecycleState", "回到前台强制重连 MQ 发生异常: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                public void onAppBackground() {
                    LogUtil.i("LifecycleState", "App回到后台 (ON_STOP)");
                    // sIgnoreSwitchBackground lets one background transition pass unrecorded. The
                    // else branch resets it to false, so the next transition is judged normally.
                    if (!GlobalDefines.sIgnoreSwitchBackground) {
                        // When no current activity is known, sIsSwitchBackground and
                        // sSwitchBackgroundTime keep their previous values.
                        AppCompatActivity currentActivity = ActivityManager.getActivityManager().currentActivity();
                        if (currentActivity != null) {
                            LogUtil.i("WARMSTARTAD", "run: BaseActivity -> onTrimMemory -> currentActivityName: " +
                                    currentActivity.getClass().getSimpleName());
                            // Only the home page or the login screen count as a recorded switch to
                            // background, stamped in milliseconds from System.currentTimeMillis.
                            // Any other screen clears the flag and leaves the old time in place.
                            if (currentActivity.getClass().equals(HomePageActivity.class)
                                    || currentActivity.getClass().equals(LoginActivity.class)) {
                                GlobalDefines.sIsSwitchBackground = true;
                                GlobalDefines.sSwitchBackgroundTime = System.currentTimeMillis();
                                LogUtil.i("WARMSTARTAD", "run: BaseActivity -> onTrimMemory 启动页或首页切换后台 sSwitchBackgroundTime: " +
                                        GlobalDefines.sSwitchBackgroundTime);
                            } else {
                                GlobalDefines.sIsSwitchBackground = false;
                                LogUtil.i("WARMSTARTAD", "run: BaseActivity -> onTrimMemory -> not equals");
                            }
                            LogUtil.i("WARMSTARTAD", "run: BaseActivity -> onTrimMemory -> sIsBackground: " +
                                    GlobalDefines.sIsSwitchBackground);
                        }
                    } else {
                        LogUtil.i("WARMSTARTAD", "run: BaseActivity -> onTrimMemory -> sIgnoreSwitchBackgroud: " +
                                GlobalDefines.sIgnoreSwitchBackground);
                        GlobalDefines.sIgnoreSwitchBackground = false;
                        GlobalDefines.sIsSwitchBackground = false;
                    }

                    // From here on, every ON_STOP sets these flags, whichever branch above ran.
                    BaseActivity.isSwitchBackground = true;

                    GlobalDefines.isAppBackGround = true;
                    GlobalDefines.sIsCanDiscoverDevice = true;
                    MqttHelper.getInstance().setAppBackGround(GlobalDefines.isAppBackGround);
                    // The MQTT helper is told about the background state first, then the message
                    // center disconnects its queue; onAppForeground reverses both.
                    MessageCenterManager.getInstance().disconnectMqOnBackground();
                }
            });

            // 初始化数据库并删除过期消息
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a new thread so that database setup does not hold up onCreate.
                    // Initialisation comes before deleting expired messages in that same thread.
                    DatabaseManager.InitDataBase(getApplicationContext());
                    DatabaseManager.deleteExpiredMessages();
                }
            }).start();
        }
    }

    /**
     * Starts an asynchronous calibration. The callback records the outcome in
     * GlobalDefines.sIsTimeCalibrationFailed, which keeps its previous value until the callback
     * runs.
     */
    private void calibrateSystemTime() {
        TimeCalibrationUtils.calibrate(new TimeCalibrationUtils.Callback() {
            @Override
            public void onSuccess(TimeCalibrationUtils.Result result) {
                // On success, the flag becomes true only when the system clock is judged
                // inaccurate after calibration.
                GlobalDefines.sIsTimeCalibrationFailed = !TimeCalibrationUtils.isSystemTimeAccurate();
                LogUtil.i(TAG, "calibrateSystemTime success, source=" + result.getSource()
                        + ", roundTripMillis=" + result.getRoundTripMillis()
                        + ", failed=" + GlobalDefines.sIsTimeCalibrationFailed);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed calibration sets the flag to false, so only a completed check that
                // finds the clock off raises it.
                GlobalDefines.sIsTimeCalibrationFailed = false;
                LogUtil.e(TAG, "calibrateSystemTime failed: " + e.getMessage());
            }
        });
    }

    /**
     * The base context is wrapped with the saved locale before it is attached, so resources
     * reached through the application use that language. MultiDex.install needs an attached base
     * context, so it follows super.attachBaseContext.
     */
    @Override
    protected void attachBaseContext(Context base)
    {
        base = LocalManageUtil.setLocal(base, -1);
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The saved locale is applied to the application context again after every configuration
        // change, with the same -1 argument used in attachBaseContext.
        super.onConfigurationChanged(newConfig);
        LocalManageUtil.setLocal(getApplicationContext(), -1);
    }

    /**
     * Must run before any WebView is created in the process, because
     * WebView.setDataDirectorySuffix throws once WebView has been initialised. It clears
     * sNeedWebviewSetPath first and acts only on API 28 and later, where
     * Application.getProcessName exists.
     */
    private void webViewSetPath() {
        LogUtil.i(TAG, "webViewSetPath");
        GlobalDefines.sNeedWebviewSetPath = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            LogUtil.i(TAG, "webViewSetPath processName = " + processName);
            // 不相等说明 app 在多进程环境下，对于非主进程将 webView 的数据目录后缀设置为进程名
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Creates the WeChat API object for the configured app id and registers that id. The true
     * argument asks the library to check the app signature.
     */
    private void initWeChat() {
        LogUtil.i(TAG, "initWeChat");
        api = WXAPIFactory.createWXAPI(V380ProApplication.this, GlobalDefines.WECHAT_APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(GlobalDefines.WECHAT_APP_ID);
    }

    /**
     * Returns at once when PushManager.isRecvMsg is false, leaving sNeedInitJPush unchanged.
     * Otherwise, when the agreement is not accepted, it marks JPush as still needed; when it is
     * accepted, it initialises JPush now and clears the mark.
     */
    private void initJPush() {
        LogUtil.i(TAG, "initJPush isAccepted = " + GlobalDefines.isAccepted + ", isRecvMsg = " + PushManager.isRecvMsg);
        if (!PushManager.isRecvMsg) {
            LogUtil.e("Push_init_c", "V380ProApplication InitJPush return");
            return;
        }
        if (GlobalDefines.isAccepted) {
            GlobalDefines.sNeedInitJPush = false;
        } else {
            GlobalDefines.sNeedInitJPush = true;
            LogUtil.d("Push_init_c", "V380ProApplication InitJPush setAuth");
        }
        LogUtil.d("Push_init_c", "V380ProApplication InitJPush init");

        if (GlobalDefines.isAccepted) {
            // Smart push is turned off before init is called.
            JPushInterface.setSmartPushEnable(this, false);
            JPushInterface.init(this);
            LogUtil.d("Push_init_c", "接口调用 02");
            // The registration id is saved, with the brand type, only when it is already non-empty
            // at this point; an empty id saves nothing here.
            String registerID = JPushInterface.getRegistrationID(this);
            if (!TextUtils.isEmpty(registerID)) {
                PushManager.getInstance().savePushInfo(this, registerID, "",
                        PushManager.getInstance().getBrandType());
            }

            // Beta builds turn on JPush debug output, and overseas beta builds also set a test
            // country code.
            if (GlobalConfiguration.sIsBetaMode) {
                JPushInterface.setDebugMode(true);
                if (GlobalConfiguration.sIsOversea) {
                    JCoreInterface.testCountryCode(this, "us");
                }
            }
        }
    }


    /**
     * 初始化消息通道
     */
    private void initNotificationChannel(Context context) {
        // Notification channels exist only on API 26 and later. Below that nothing is created here
        // and manager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // 创建APKupdate的消息通道
            createCustomizedNotificationChannel("update", context.getResources().getString(R.string.str_common_setting_about_update), NotificationManager.IMPORTANCE_DEFAULT);

            // 创建配置wifi界面的通道
            createCustomizedNotificationChannel("ap_connected", context.getResources().getString(R.string.add_device_network_config_tips), NotificationManager.IMPORTANCE_MAX);

            // 高优先级通道
            createCustomizedNotificationChannel("high_system", context.getResources().getString(R.string.high_system_channel_id), NotificationManager.IMPORTANCE_MAX);

            LogUtil.d("createCustomized", Build.BRAND);
            // The door bell and video call channels are skipped on devices whose Build.BRAND
            // equals the literal compared here; those devices get only the three channels above.
            if (!Build.BRAND.equals("HUAWEI")) {
                LogUtil.d("createCustomized", "非华为");
                // 门铃及视频来电通道
                createCustomizedNotificationChannel("hscch_Belldoor", context.getResources().getString(R.string.door_bell_channel_id), NotificationManager.IMPORTANCE_MAX);
                createCustomizedNotificationChannel("hscch_InterVideo", context.getResources().getString(R.string.video_call_channel_id), NotificationManager.IMPORTANCE_MAX);
            }
        }
    }

    /**
     * 创建自定义通道
     */
    private void createCustomizedNotificationChannel(String channel_id, String channel_name, int importanceLevel) {

        int channel_ImportanceLevel = importanceLevel;

        // Importance is fixed when the channel is first created. For example, IMPORTANCE_MAX
        // passed for high_system stays in effect on an existing install even if the value passed
        // here changes.
        NotificationChannel notificationChannel
                = new NotificationChannel(channel_id, channel_name, channel_ImportanceLevel);

        notificationChannel.canShowBadge();

        notificationChannel.getGroup();

        // 门铃及视频来电
        if (channel_id.equals("hscch_Belldoor")) {
            // The resource URI names the package explicitly. It resolves only while the
            // application id equals com.ralnoto.v380pro.
            Uri sound = Uri.parse("android.resource://com.ralnoto.v380pro/raw/doorbell");
            // The bundled raw sound is set with null audio attributes.
            notificationChannel.setSound(sound, null);
        } else if (channel_id.equals("hscch_InterVideo")) {

            Uri sound = Uri.parse("android.resource://com.ralnoto.v380pro/raw/videocall");
            notificationChannel.setSound(sound, null);
        } else {
            // Every other channel, including update, ap_connected and high_system, is created
            // without a sound.
            notificationChannel.setSound(null, null);
        }
        // 关灯否
        notificationChannel.enableLights(false);
        // 震动否
        notificationChannel.enableVibration(false);
        // 显示在锁屏and内容
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Needs manager to have been set by initNotificationChannel. Creating a channel whose id
        // already exists does not throw.
        manager.createNotificationChannel(notificationChannel);
    }

    /**
     * Reads KEY_CLASSIC_MODE, with a default of true, and rewrites a stored false to true. After
     * this call GlobalDefines.sIsClassicMode is always true, and the stored value matches it.
     */
    private void initDeviceListMode() {
        GlobalDefines.sIsClassicMode = mSP.getBoolean("KEY_CLASSIC_MODE", true);
        LogUtil.i(TAG, "initDeviceListMode sIsClassicMode = " + GlobalDefines.sIsClassicMode);
        if (!GlobalDefines.sIsClassicMode) {
            GlobalDefines.sIsClassicMode = true;
            mSP.edit().putBoolean("KEY_CLASSIC_MODE", true).apply();
        }
    }

    /**
     * Scans the running app processes for the entry whose pid equals this process's pid. It
     * returns an empty string when context is null, when the service or its process list is null,
     * or when no entry matches; callers comparing against the package name then see a mismatch.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return "";
        }
        final android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo runningAppProcessInfo : am.getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                    return runningAppProcessInfo.processName;
                }
            }
        }
        return "";
    }

    /**
     * Starts the one-key login SDK with the configured app id; the result arrives later through
     * getInitStatus.
     */
    private void initOneKeyLogin() {
        LogUtil.e(TAG, "initOneKeyLogin");
        OneKeyLoginManager.getInstance().init(getApplicationContext(), GlobalDefines.CHUANGLAN_APP_ID, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                LogUtil.i(TAG, "初始化创蓝sdk回调 Code = " + code + ",Msg : " + result);
                // Only code 1022 clears sNeedInitOneKeyLogin; any other code leaves the flag as it
                // was.
                if (code == 1022) {
                    GlobalDefines.sNeedInitOneKeyLogin = false;
                }
            }
        });
    }

    private void initVKontakteLogin() {
        LogUtil.d(TAG, "initVKontakteLogin");
    }

    /**
     * Fills four GlobalConfiguration fields for preview report uploads. The defaults are an
     * interval of 43200 seconds (12 hours), a cache threshold of 500, no assigned server and an
     * empty URL. Developer preferences replace them only in beta builds with developer options
     * shown.
     */
    private void initPreviewReportUploadOptions() {
        int intervalSeconds = 43200;
        int cacheThreshold = 500;
        boolean enableAssignServerUrl = false;
        String assignServerUrl = "";
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
            SharedPreferences developerOptionSP = SPUtil.getDeveloperOptionSP(this);
            if (developerOptionSP != null) {
                try {
                    int storedIntervalSeconds = developerOptionSP.getInt(
                            "preview_report_upload_interval_seconds",
                            43200);
                    int storedCacheThreshold = developerOptionSP.getInt(
                            "preview_report_cache_threshold",
                            500);
                    // Stored values of zero or less fall back to the defaults. For example, a
                    // stored interval of -5 yields 43200, and a stored threshold of 0 yields 500.
                    intervalSeconds = storedIntervalSeconds > 0
                            ? storedIntervalSeconds
                            : 43200;
                    cacheThreshold = storedCacheThreshold > 0
                            ? storedCacheThreshold
                            : 500;
                    boolean storedEnableAssignServerUrl = developerOptionSP.getBoolean(
                            "KEY_ASSIGN_PREVIEW_REPORT_SERVER",
                            false);
                    assignServerUrl = developerOptionSP.getString(
                            "KEY_ASSIGN_PREVIEW_REPORT_SERVER_BASE_URL",
                            "");
                    enableAssignServerUrl = storedEnableAssignServerUrl;
                } catch (ClassCastException e) {
                    // A stored value of the wrong type throws ClassCastException, and fields read
                    // before that key keep their stored values. If the boolean key fails, for
                    // example, interval and threshold stay overridden while the server flag and
                    // URL stay at their defaults.
                    LogUtil.e(TAG, e, "Invalid preview report developer settings; using defaults");
                }
            }
        }

        // A null URL becomes empty, and any other value is trimmed; for example, " host " becomes
        // "host", so the global field is never null.
        if (assignServerUrl == null) {
            assignServerUrl = "";
        } else {
            assignServerUrl = assignServerUrl.trim();
        }

        GlobalConfiguration.sPreviewReportUploadIntervalSeconds = intervalSeconds;
        GlobalConfiguration.sPreviewReportCacheThreshold = cacheThreshold;
        GlobalConfiguration.sIsAssignPreviewReportBaseUrl = enableAssignServerUrl;
        GlobalConfiguration.sAssignPreviewReportBaseUrl = assignServerUrl;
        LogUtil.i(TAG, "previewReportSettingsLoaded: intervalSeconds=" + intervalSeconds
                + ", cacheThreshold=" + cacheThreshold
                + ", assignedServer=" + enableAssignServerUrl);
    }

    /**
     * Copies developer overrides from the developer preferences into GlobalConfiguration. This
     * happens only in beta builds with developer options shown, and returns early when those
     * preferences are null.
     */
    private void initDeveloperOption() {
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
            SharedPreferences developerOptionSP = SPUtil.getDeveloperOptionSP(this);
            if (developerOptionSP == null) {
                return;
            }

            // Each guarded group loads its override only when its flag is not already true, so an
            // override already switched on keeps its value. When a group is loaded, a missing key
            // gives false and an empty address.
            if (!GlobalConfiguration.sIsAssignDispatchServer) {
                GlobalConfiguration.sIsAssignDispatchServer = developerOptionSP.getBoolean("key_assign_dispatch_enable", false);
                GlobalConfiguration.sAssignDispatchServer = developerOptionSP.getString("key_assign_dispatch_ip", "");
            }

            if (!GlobalConfiguration.sIsAssignIotDispatchServer) {
                GlobalConfiguration.sIsAssignIotDispatchServer = developerOptionSP.getBoolean("key_assign_iot_dispatch_enable", false);
                GlobalConfiguration.sAssignIotDispatchServer = developerOptionSP.getString("key_assign_iot_dispatch_ip", "");
            }

            if (!GlobalConfiguration.sIsAssignForwardServer) {
                GlobalConfiguration.sIsAssignForwardServer = developerOptionSP.getBoolean("key_assign_forward_enable", false);
                GlobalConfiguration.sAssignForwardServer = developerOptionSP.getString("key_assign_forward_ip", "");
            }

            if (!GlobalConfiguration.sIsAssignAlarmMessage) {
                GlobalConfiguration.sIsAssignAlarmMessage = developerOptionSP.getBoolean("key_assign_alarm_message", false);
                GlobalConfiguration.sAssignAlarmMessageIp = developerOptionSP.getString("key_assign_alarm_message_ip", "");
                // Ports default to 0 when no port is stored.
                GlobalConfiguration.sAssignAlarmMessagePort = developerOptionSP.getInt("key_assign_alarm_message_port", 0);
            }

            if (!GlobalConfiguration.sIsAssignIoTAlarmMessage) {
                GlobalConfiguration.sIsAssignIoTAlarmMessage = developerOptionSP.getBoolean("key_assign_iot_alarm_message", false);
                GlobalConfiguration.sAssignIoTAlarmMessageIp = developerOptionSP.getString("key_assign_iot_alarm_message_ip", "");
                GlobalConfiguration.sAssignIoTAlarmMessagePort = developerOptionSP.getInt("key_assign_iot_alarm_message_port", 0);
            }

            // The delete-picture host settings are loaded under the get-picture guard, so they
            // stay untouched whenever sIsAssignGetAlarmPicHost is already true.
            if (!GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                GlobalConfiguration.sIsAssignGetAlarmPicHost = developerOptionSP.getBoolean("key_assign_alarm_pic", false);
                GlobalConfiguration.sAssignGetAlarmPicIp = developerOptionSP.getString("key_assign_alarm_pic_ip", "");
                GlobalConfiguration.sAssignGetAlarmPicPort = developerOptionSP.getInt("key_assign_alarm_pic_port", 0);

                GlobalConfiguration.sIsAssignDeleteAlarmPicHost = developerOptionSP.getBoolean("key_assign_delete_alarm_pic", false);
                GlobalConfiguration.sAssignDeleteAlarmPicHost = developerOptionSP.getString("key_assign_delete_alarm_pic_host", "");
            }

            if (!GlobalConfiguration.sIsAssignDevOTAProgressQueryServer) {
                GlobalConfiguration.sIsAssignDevOTAProgressQueryServer = developerOptionSP.getBoolean("key_assign_dev_ota_progress_query", false);
                GlobalConfiguration.sAssignDevOTAProgressQueryServer = developerOptionSP.getString("key_assign_dev_ota_progress_query_server", "");
            }

            if (!GlobalConfiguration.sIsAssignIotDevOTAServer) {
                GlobalConfiguration.sIsAssignIotDevOTAServer = developerOptionSP.getBoolean("key_assign_iot_dev_ota", false);
                GlobalConfiguration.sAssignIotDevOTAServer = developerOptionSP.getString("key_assign_iot_dev_ota_server", "");
            }

            if (!GlobalConfiguration.sIsAssign4GServer) {
                GlobalConfiguration.sIsAssign4GServer = developerOptionSP.getBoolean("KEY_ASSIGN_4G_SERVER", false);
                GlobalConfiguration.sAssign4GServer = developerOptionSP.getString("KEY_ASSIGN_4G_SERVER_IP", "");
                LogUtil.i("xdt_test_20211108", "GlobalConfiguration.sIsAssign4GServer1 = " + GlobalConfiguration.sIsAssign4GServer);
            }

            if (!GlobalConfiguration.sIsAssignQueryFlowServer) {
                GlobalConfiguration.sIsAssignQueryFlowServer = developerOptionSP.getBoolean("KEY_ASSIGN_QUERY_FLOW_SERVER", false);
                GlobalConfiguration.sAssignQueryFlowServer = developerOptionSP.getString("KEY_ASSIGN_QUERY_FLOW_SERVER_IP", "");
                LogUtil.i("xdt_test_20211108", "GlobalConfiguration.sIsAssignQueryFlowServer1 = " + GlobalConfiguration.sIsAssignQueryFlowServer);
            }

            if (!GlobalConfiguration.sIsAssignAppRatingServer) {
                GlobalConfiguration.sIsAssignAppRatingServer = developerOptionSP.getBoolean("KEY_ASSIGN_APP_RATING_SERVER", false);
                GlobalConfiguration.sAssignAppRatingServer = developerOptionSP.getString("KEY_ASSIGN_APP_RATING_SERVER_IP", "");
                LogUtil.i(TAG, "sIsAssignAppRatingServer = " + GlobalConfiguration.sIsAssignAppRatingServer
                        + "\nsAssignAppRatingServer: " + GlobalConfiguration.sAssignAppRatingServer);
            }

            if (!GlobalConfiguration.sIsAssignEventReportServer) {
                GlobalConfiguration.sIsAssignEventReportServer = developerOptionSP.getBoolean("KEY_ASSIGN_EVENT_REPORT_SERVER", false);
                GlobalConfiguration.sAssignEventReportServer = developerOptionSP.getString("KEY_ASSIGN_EVENT_REPORT_SERVER_IP", "");
                LogUtil.i(TAG, "sIsAssignEventReportServer = " + GlobalConfiguration.sIsAssignEventReportServer
                        + "\nsAssignEventReportServer: " + GlobalConfiguration.sAssignEventReportServer);
            }

            if (!GlobalConfiguration.sIsAssignIotDevModelServer) {
                GlobalConfiguration.sIsAssignIotDevModelServer = developerOptionSP.getBoolean("KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER", false);
                GlobalConfiguration.sAssignIotDevModelServer = developerOptionSP.getString("KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER_IP", "");
                LogUtil.i(TAG, "sIsAssignIotDevModelServer = " + GlobalConfiguration.sIsAssignIotDevModelServer
                        + "\nsAssignIotDevModelServer: " + GlobalConfiguration.sAssignIotDevModelServer);
            }

            if (!GlobalConfiguration.sIsAssignCheckUpdateAppID) {
                GlobalConfiguration.sIsAssignCheckUpdateAppID = developerOptionSP.getBoolean("key_assign_update_app_id_enable", false);
                // A missing update app id falls back to GlobalDefines.NEW_APP_ID rather than to 0.
                GlobalConfiguration.sAssignCheckUpdateAppID = developerOptionSP.getInt("key_assign_update_app_id", GlobalDefines.NEW_APP_ID);
            }


            if (!GlobalConfiguration.sIsAssignInstructionServer) {
                GlobalConfiguration.sIsAssignInstructionServer = developerOptionSP.getBoolean("KEY_ASSIGN_INSTRUCTION_SERVER", false);
                GlobalConfiguration.sAssignInstructionServer = developerOptionSP.getString("KEY_ASSIGN_INSTRUCTION_SERVER_IP", "");
                LogUtil.i(TAG, "sIsAssignInstructionServer = " + GlobalConfiguration.sIsAssignInstructionServer
                        + "\nsAssignInstructionServer: " + GlobalConfiguration.sAssignInstructionServer);
            }

            if (!GlobalConfiguration.sIsAssignImServer) {
                GlobalConfiguration.sIsAssignImServer = developerOptionSP.getBoolean("KEY_ASSIGN_IM_SERVER", false);
                GlobalConfiguration.sAssignImServer = developerOptionSP.getString("KEY_ASSIGN_IM_SERVER_IP", "");
                LogUtil.i(TAG, "sIsAssignImServer = " + GlobalConfiguration.sIsAssignImServer
                        + "\nsAssignImServer: " + GlobalConfiguration.sAssignImServer);
            }


            // The get-control group has no guard and is read on every call, with the current
            // GlobalConfiguration values as defaults. A missing key leaves each field unchanged,
            // while a stored key always replaces it.
            GlobalConfiguration.sIsAssignGetControlServer = developerOptionSP.getBoolean("KEY_ASSIGN_GET_CONTROL_SERVER", GlobalConfiguration.sIsAssignGetControlServer);
            GlobalConfiguration.sAssignGetControlServer = developerOptionSP.getString("KEY_ASSIGN_GET_CONTROL_SERVER_IP", GlobalConfiguration.sAssignGetControlServer);
            GlobalConfiguration.sAssignGetControlAdAppId = developerOptionSP.getInt("KEY_ASSIGN_GET_CONTROL_SERVER_AD_APP_ID", GlobalConfiguration.sAssignGetControlAdAppId);
            GlobalConfiguration.sIsGetControlServerWithCustomizedHttpHeader = developerOptionSP.getBoolean("KEY_GET_CONTROL_SERVER_WITH_CUSTOMIZED_HTTP_HEADER", GlobalConfiguration.sIsGetControlServerWithCustomizedHttpHeader);
            LogUtil.i(TAG, "sIsAssignGetControlServer = " + GlobalConfiguration.sIsAssignGetControlServer
                    + "\nsAssignGetControlServer: " + GlobalConfiguration.sAssignGetControlServer +
                    "\nsAssignGetControlAdAppId = " + GlobalConfiguration.sAssignGetControlAdAppId +
                    "\nsIsGetControlServerWithCustomizedHttpHeader = " + GlobalConfiguration.sIsGetControlServerWithCustomizedHttpHeader);


            if (!GlobalConfiguration.sIsAssignAuthorizeGuideServer) {
                GlobalConfiguration.sIsAssignAuthorizeGuideServer = developerOptionSP.getBoolean("KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER", false);
                GlobalConfiguration.sAssignAuthorizeGuideServer = developerOptionSP.getString("KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER_IP", "");
                LogUtil.i(TAG, "sIsAssignAuthorizeGuideServer = " + GlobalConfiguration.sIsAssignAuthorizeGuideServer
                        + "\nsAssignAuthorizeGuideServer: " + GlobalConfiguration.sAssignAuthorizeGuideServer);
            }
            if (!GlobalConfiguration.sIsAssignS3Server) {
                // The address is read before the flag here; both come from the same preferences
                // object, so the order changes nothing.
                GlobalConfiguration.sAssignS3Server = developerOptionSP.getString("KEY_ASSIGN_S3_SERVER_IP", "");
                GlobalConfiguration.sIsAssignS3Server = developerOptionSP.getBoolean("KEY_ASSIGN_S3_SERVER", false);
            }

            if (!GlobalConfiguration.sIsAssignMessageCenterServer) {
                GlobalConfiguration.sAssignMessageCenterServer = developerOptionSP.getString("KEY_ASSIGN_MESSAGER_CENTER_IP", "");
                GlobalConfiguration.sIsAssignMessageCenterServer = developerOptionSP.getBoolean("KEY_ASSIGN_MESSAGER_CENTER", false);
            }

            if (!GlobalConfiguration.sIsAssignGet4gLiveServer) {
                GlobalConfiguration.sAssignGet4gLiveServerUrl = developerOptionSP.getString("KEY_ASSIGN_GET_4G_LIVE_SERVER_URL", "");
                GlobalConfiguration.sIsAssignGet4gLiveServer = developerOptionSP.getBoolean("KEY_ASSIGN_GET_4G_LIVE_SERVER", false);
            }

            // The EMQ flag is read without a guard and defaults to false, so it is cleared on each
            // call when nothing is stored. The URL and key keep their current values when missing.
            GlobalConfiguration.sIsAssignEmqReportServer = developerOptionSP.getBoolean("KEY_ASSIGN_EMQ_REPORT_SERVER",
                    false);
            GlobalConfiguration.sAssignEmqReportServer = developerOptionSP.getString("KEY_ASSIGN_EMQ_REPORT_SERVER_URL",
                    GlobalConfiguration.sAssignEmqReportServer);
            GlobalConfiguration.sAssignEmqReportApiKey = developerOptionSP.getString("KEY_ASSIGN_EMQ_REPORT_API_KEY",
                    GlobalConfiguration.sAssignEmqReportApiKey);

            // The assigned app version defaults to GlobalDefines.sBetaVersion when nothing is
            // stored.
            GlobalConfiguration.sIsAssignAppVersion = developerOptionSP.getBoolean("key_assign_app_version_enable", false);
            GlobalConfiguration.sAssignAppVersion = developerOptionSP.getString("key_assign_app_version", GlobalDefines.sBetaVersion);
            GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay = developerOptionSP.getBoolean("key_enable_preview_flow_statistics_display", false);
            GlobalConfiguration.sIsEnableIoTPreviewAutoSteam = developerOptionSP.getBoolean("key_enable_iot_preview_auto_stream", false);

            GlobalConfiguration.sIsShowOTAResult = developerOptionSP.getBoolean("KEY_WHETHER_SHOW_OTA_RESULT", false);
            GlobalConfiguration.sIsShowImageResolvingPower = developerOptionSP.getBoolean("KEY_WHETHER_SHOW_IMAGE_RESOLVING_POWER", false);
            GlobalConfiguration.sIsShowGuidePage = developerOptionSP.getBoolean("KEY_WHETHER_SHOW_GUIDE_PAGE", false);

            // The fields from here on are read unconditionally. Where a fixed default is given,
            // whatever GlobalConfiguration held is replaced; where the current value is the
            // default, a missing key keeps it.
            GlobalConfiguration.sIsTurnOffThirdAdSwitch = developerOptionSP.getBoolean("KEY_CUSTOMIZED_TURN_OFF_THIRD_AD_SWITCH", false);
            GlobalConfiguration.sIsGDPRSkipRegionAndLanguageJudgment = developerOptionSP.getBoolean("KEY_CUSTOMIZED_GDPR_SKIP_REGION_AND_LANGUAGE_JUDGMENT", false);

            GlobalConfiguration.sIsShowAdChannelToast = developerOptionSP.getBoolean("KEY_SHOW_OVERSEA_AD_TYPE_TOAST", GlobalConfiguration.sIsShowAdChannelToast);

            GlobalConfiguration.sIsCustomizedHotStartSplashAdShowInterval = developerOptionSP.getBoolean("KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_SWITCH", false);
            // Interval and duration values default to 1000L when nothing is stored.
            GlobalConfiguration.sCustomizedHotStartSplashAdShowInterval = developerOptionSP.getLong("KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_VALUES", 1000L);
            GlobalConfiguration.sIsCustomizedSwitchBackgroundHotStartInterval = developerOptionSP.getBoolean("KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_SWITCH", false);
            GlobalConfiguration.sCustomizedSwitchBackgroundHotStartInterval = developerOptionSP.getLong("KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_VALUES", 1000L);

            GlobalConfiguration.sIsShowBottomNativeAdToast = developerOptionSP.getBoolean("KEY_SHOW_BOTTOM_NATIVE_AD_TOAST", false);
            GlobalConfiguration.sIsCustomizedBottomNativeAdRefreshInterval = developerOptionSP.getBoolean("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_SWITCH", false);
            GlobalConfiguration.sBottomNativeAdRefreshInterval = developerOptionSP.getLong("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_VALUES", 1000L);
            GlobalConfiguration.sIsCustomizedBottomNativeAdFreeInterval = developerOptionSP.getBoolean("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_SWITCH", false);
            GlobalConfiguration.sBottomNativeAdFreeInterval = developerOptionSP.getLong("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_VALUES", 1000L);
            GlobalConfiguration.sIsCustomizedBottomNativeAdShowMaxCount = developerOptionSP.getBoolean("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_SWITCH", false);
            // Show-count limits default to 9999 or 100, depending on the ad type, when nothing is
            // stored.
            GlobalConfiguration.sBottomNativeAdShowMaxCount = developerOptionSP.getInt("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_VALUES", 9999);

            GlobalConfiguration.sIsCustomizedInterstitialAdSwitch = developerOptionSP.getBoolean("KEY_CUSTOMIZED_INTERSTITIAL_AD_SWITCH", false);
            GlobalConfiguration.sIsCustomizedInterstitialAdShowInterval = developerOptionSP.getBoolean("KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_SWITCH", false);
            GlobalConfiguration.sCustomizedInterstitialAdShowIntervalValue = developerOptionSP.getLong("KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_VALUES", 1000L);
            GlobalConfiguration.sIsCustomizedInterstitialAdShowMaxCount = developerOptionSP.getBoolean("KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_SWITCH", false);
            GlobalConfiguration.sCustomizedInterstitialAdShowMaxCountValue = developerOptionSP.getInt("KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_VALUES", 100);

            GlobalConfiguration.sIsCustomizedRewardVideoAdSwitch = developerOptionSP.getBoolean("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SWITCH", false);
            GlobalConfiguration.sIsCustomizedRewardVideoAdShowInterval = developerOptionSP.getBoolean("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_SWITCH", false);
            GlobalConfiguration.sCustomizedRewardVideoAdShowIntervalValue = developerOptionSP.getLong("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_VALUES", 1000L);
            GlobalConfiguration.sIsCustomizedRewardVideoAdShowMaxCount = developerOptionSP.getBoolean("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_SWITCH", false);
            GlobalConfiguration.sCustomizedRewardVideoAdShowMaxCountValue = developerOptionSP.getInt("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_VALUES", 9999);
            GlobalConfiguration.sIsCustomizedRewardVideoAdRewardDuration = developerOptionSP.getBoolean("KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_SWITCH", false);
            // The reward duration default is 3600000L, which is 60 × 60 × 1000.
            GlobalConfiguration.sCustomizedRewardVideoAdRewardDurationValue = developerOptionSP.getLong("KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_VALUES", 3600000L);

            GlobalConfiguration.sIsCustomizedNotifyMsgOpenedSplashAdShowInterval = developerOptionSP.getBoolean("KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_SWITCH", false);
            GlobalConfiguration.sCustomizedNotifyMsgOpenedSplashAdShowIntervalValue = developerOptionSP.getLong("KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_VALUES", 1000L);
            GlobalConfiguration.sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount = developerOptionSP.getBoolean("KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_SWITCH", false);
            GlobalConfiguration.sCustomizedNotifyMsgOpenedSplashAdShowMaxCountValue = developerOptionSP.getInt("KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_VALUES", 100);

            GlobalConfiguration.sIsSkipDeviceList4GQuery = developerOptionSP.getBoolean("KEY_CUSTOMIZED_SKIP_DEVICE_LIST_4G_QUERY", false);

            GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration = developerOptionSP.getBoolean("KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_SWITCH", false);
            // Both instruction durations default to the same 3600000L when nothing is stored.
            GlobalConfiguration.sNullInstructionEffectiveDuration = developerOptionSP.getLong("KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_NULL", 3600000L);
            GlobalConfiguration.sExistInstructionEffectiveDuration = developerOptionSP.getLong("KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_EXIST", 3600000L);
            GlobalConfiguration.sIsShowGoogleOrderTipsToast = developerOptionSP.getBoolean("KEY_SHOW_GOOGLE_ORDER_TIPS_TOAST", GlobalConfiguration.sIsShowGoogleOrderTipsToast);
            GlobalConfiguration.sIsShowMqttStatus = developerOptionSP.getBoolean("KEY_SHOW_MQTT_STATUS", GlobalConfiguration.sIsShowMqttStatus);
            GlobalConfiguration.sIsAppRatingAlwaysOn = developerOptionSP.getBoolean("KEY_APP_RATING_ALWAYS_ON", GlobalConfiguration.sIsAppRatingAlwaysOn);
            // Experience optimisation defaults to true, unlike most switches in this method.
            GlobalConfiguration.sIsExperienceOptimization = developerOptionSP.getBoolean("KEY_IS_EXPER_OPTIMIZATION", true);

            GlobalConfiguration.sIsCustomizeShowDeviceListNoticeFloatViewDelay = developerOptionSP.getBoolean("KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY_SWITCH", GlobalConfiguration.sIsCustomizeShowDeviceListNoticeFloatViewDelay);
            GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay = developerOptionSP.getInt("KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY", GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay);

            GlobalConfiguration.sIsCustomizedKCPPort = developerOptionSP.getBoolean("KEY_CUSTOMIZED_KCP_PORT_SWITCH", false);
            // A missing KCP port value gives 0.
            GlobalConfiguration.sCustomizedKCPPortValues = developerOptionSP.getInt("KEY_CUSTOMIZED_KCP_PORT_VALUES", 0);
        }
    }

    /**
     * True only when the name from getProcessName equals the package name exactly; an empty name
     * from a failed lookup gives false.
     */
    private boolean isMainProcess() {
        String processName = getProcessName(getApplicationContext());
        String packageName = getPackageName();
        LogUtil.i(TAG, "isMainProcess processName: " + processName + " ,getPacketName: " + packageName);

        boolean isMainProcess = processName.equals(packageName);
        LogUtil.i(TAG, "isMainProcess = " + isMainProcess);
        return isMainProcess;
    }

    /**
     * Registers the counting callbacks only when auto test is shown; otherwise mActivityCount
     * never changes.
     */
    private void registerActivityLifecycleCallbacks() {
        if (!GlobalConfiguration.sIsShowAutoTest) {
            return;
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts starts and stops, not creations, so the count returns to 0 once every
                // started activity has stopped.
                mActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                // When the last started activity stops, for example after 2 starts and 2 stops,
                // auto test is stopped.
                if (mActivityCount == 0) {
                    AutoTestManager.getInstance().stopAutoTest();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Asks the server for MQTT presence of the given device ids through OkHttpUtil.checkMqttSInfo
     * and returns at once. Results are written to app preferences, sent to HomePageActivity when
     * it is the current activity, and persisted through DatabaseManager. The request is made only
     * while sAPPMode is 1 and uid is the logged-in user.
     */
    public void updateMqDeviceOnlineStateFromHttp(final List<String> deviceId, final int uid) {
        List<DeviceStatus> deviceStatusList = new ArrayList<>();
        // This guard also ends the retries below: each retry re-enters here, so a logout, a user
        // switch or a mode change stops further requests.
        if (GlobalDefines.sAPPMode != 1 || GlobalDefines.sLoginUserId != uid) {
            LogUtils.feedback().d(
                    LogUtils.getCheckStatusTag(TAG),
                    "event=mq_http_query_skip devices=", deviceId,
                    " requestedUid=", uid,
                    " currentUid=", GlobalDefines.sLoginUserId,
                    " appMode=", GlobalDefines.sAPPMode,
                    " reason=account_or_mode_changed"
            );
            return;
        }
        // Start time for the costMs values written to the logs.
        final long requestStartMs = System.currentTimeMillis();
        LogUtils.feedback().d(
                LogUtils.getCheckStatusTag(TAG),
                "event=mq_http_query_start devices=", deviceId,
                " uid=", uid,
                " appMode=", GlobalDefines.sAPPMode
        );
        OkHttpUtil.checkMqttSInfo(deviceId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.feedback().d(
                        LogUtils.getCheckStatusTag(TAG),
                        "event=mq_http_query_end result=failure devices=", deviceId,
                        " server=", call.request().url().host() + ":" + call.request().url().port()
                                + call.request().url().encodedPath(),
                        " costMs=", System.currentTimeMillis() - requestStartMs,
                        " error=", e,
                        " action=retry"
                );
                // A transport failure reissues the same query with the same ids and uid, and the
                // guard above is checked again first.
                updateMqDeviceOnlineStateFromHttp(deviceId, uid);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null body skips parsing; nothing is delivered and no retry happens.
                String body = response.body() != null ? response.body().string() : null;
                LogUtils.dCheckStatusVerbose(TAG,
                        "event=mq_http_query_response devices=", deviceId,
                        " server=", call.request().url().host() + ":" + call.request().url().port()
                                + call.request().url().encodedPath(),
                        " httpCode=", response.code(),
                        " costMs=", System.currentTimeMillis() - requestStartMs,
                        " body=", body
                );
                if (body != null) {
                    try {
                        JSONObject jsonobject = new JSONObject(body);
                        int code = jsonobject.optInt("code");
                        // Code 1000 carries data. Code 0 means nothing to report and ends without
                        // delivery. Any other code retries the whole query.
                        if (code == 1000) {
                            // getString throws if "data" is missing. Gson throws if it is not a
                            // JSON array of status objects. Both reach the catch below and are
                            // logged without a retry.
                            String data = jsonobject.getString("data");
                            // 解析json数组字符串并转化为List
                            Gson gson = new Gson();
                            List<OkHttpUtil.MqttStatusDate> mqttStatusDateList = gson.fromJson(data, new TypeToken<List<OkHttpUtil.MqttStatusDate>>() {
                            }.getType());
                            for (OkHttpUtil.MqttStatusDate mqttStatusDate : mqttStatusDateList) {
                                int nOnlineStat;
                                DeviceStatus deviceStatus = new DeviceStatus();
                                // The device id is the cid with its first three characters
                                // dropped, and the rest must parse as a decimal int. For example,
                                // three characters followed by 12345 give 12345. Anything else
                                // throws NumberFormatException, which the catch below logs without
                                // a retry.
                                int did = Integer.parseInt(mqttStatusDate.getCid().substring(3));
                                // When the online and offline events come from the same node,
                                // their timestamps are compared further down; otherwise the device
                                // is taken as online.
                                boolean isDeviceSameNode = mqttStatusDate.getOl_node().equals(mqttStatusDate.getOff_node());
                                // The online node is stored in the MQTT helper for this device
                                // before its state is worked out.
                                MqttHelper.getInstance().setDeviceMqInfoNode(did, mqttStatusDate.getOl_node());
                                SharedPreferences sp = SPUtil.getAppSharePreferences(V380ProApplication.this.getApplicationContext());
                                SharedPreferences.Editor edit = sp.edit();

                                // Preference keys append the device id; for did 12345 they are
                                // MQTT_ONLINE12345 and MQTT_REASON12345. Each put is applied on
                                // its own.
                                edit.putLong("MQTT_ONLINE" + did, mqttStatusDate.getOl()).apply();
                                edit.putString("MQTT_REASON" + did, mqttStatusDate.getRs()).apply();

                                deviceStatus.setDeviceId(did);
                                // An ol of 0 means offline at this step. With equal nodes, ol 50
                                // and off 40 give online, while ol 30 and off 40 give offline.
                                if (mqttStatusDate.getOl() == 0) {
                                    nOnlineStat = 0;
                                    deviceStatus.setnOnlineStat(nOnlineStat);
                                } else {
                                    if (isDeviceSameNode) {
                                        edit.putLong("MQTT_OFFLINE" + did, mqttStatusDate.getOff()).apply();
                                        if (mqttStatusDate.getOl() >= mqttStatusDate.getOff()) {
                                            nOnlineStat = 1;
                                        } else {
                                            nOnlineStat = 0;
                                        }
                                        deviceStatus.setnOnlineStat(nOnlineStat);
                                    } else {
                                        // -1 marks a missing offline time. It is seeded with 0
                                        // only then, so an existing offline time is kept.
                                        if (sp.getLong("MQTT_OFFLINE" + did, -1) == -1) {
                                            edit.putLong("MQTT_OFFLINE" + did, 0).apply();
                                        }
                                        deviceStatus.setnOnlineStat(1);
                                    }
                                }

                                // A non-zero utime overrides the result above by its age against
                                // the current time; 5 * 60 * 1000 is 300000 ms. A utime 120000 ms
                                // old gives online and rewrites MQTT_ONLINE; one 400000 ms old
                                // gives offline and rewrites MQTT_OFFLINE. A zero utime leaves the
                                // earlier result.
                                long validTime = System.currentTimeMillis();
                                if (mqttStatusDate.getUtime() != 0 && validTime - mqttStatusDate.getUtime() <= 5 * 60 * 1000) {
                                    edit.putLong("MQTT_ONLINE" + did, mqttStatusDate.getUtime()).apply();
                                    deviceStatus.setnOnlineStat(1);
                                } else if (mqttStatusDate.getUtime() != 0 && validTime - mqttStatusDate.getUtime() > 5 * 60 * 1000) {
                                    edit.putLong("MQTT_OFFLINE" + did, mqttStatusDate.getUtime()).apply();
                                    deviceStatus.setnOnlineStat(0);
                                }

                                LogUtils.feedback().d(
                                        LogUtils.getCheckStatusTag(TAG),
                                        "event=mq_http_device_result did=", did,
                                        " server=", call.request().url().host() + ":" + call.request().url().port()
                                                + call.request().url().encodedPath(),
                                        " ol=", mqttStatusDate.getOl(),
                                        " off=", mqttStatusDate.getOff(),
                                        " olNode=", mqttStatusDate.getOl_node(),
                                        " offNode=", mqttStatusDate.getOff_node(),
                                        " sameNode=", isDeviceSameNode,
                                        " updateTime=", mqttStatusDate.getUtime(),
                                        " reason=", mqttStatusDate.getRs(),
                                        " rawOnline=", deviceStatus.getnOnlineStat()
                                );
                                deviceStatusList.add(deviceStatus);
                            }
                        } else if (code == 0) {
                            LogUtils.feedback().d(
                                    LogUtils.getCheckStatusTag(TAG),
                                    "event=mq_http_query_end result=empty code=", code,
                                    " devices=", deviceId
                            );
                            return;
                        } else {
                            LogUtils.feedback().d(
                                    LogUtils.getCheckStatusTag(TAG),
                                    "event=mq_http_query_end result=server_error code=", code,
                                    " devices=", deviceId,
                                    " action=retry"
                            );
                            updateMqDeviceOnlineStateFromHttp(deviceId, uid);
                            return;
                        }
                        // Mode and user are checked again because they can change while the
                        // request is in flight; on a mismatch the parsed results are dropped.
                        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.sLoginUserId == uid) {
                            // Results go to the home page only when it is the current activity;
                            // the database update below happens whatever screen is shown.
                            if (ActivityManager.getActivityManager().currentActivity() instanceof HomePageActivity) {
                                ((HomePageActivity) ActivityManager.getActivityManager().currentActivity()).sendMsg(Constants.MSG_WHAT_MQ_DEVICE_ONLINE_STATE, 10000, 10000, deviceStatusList);
                            }
                            for (DeviceStatus deviceStatus : deviceStatusList) {
                                // Online 1 maps to 102, offline 0 maps to 100, and any other value
                                // maps to 0 before being written.
                                int status_code = 0;
                                if (deviceStatus.getnOnlineStat() == 1) {
                                    status_code = 102;
                                } else if (deviceStatus.getnOnlineStat() == 0) {
                                    status_code = 100;
                                }
                                DatabaseManager.updateDeviceOnlineStatus(deviceStatus.getDeviceId(), status_code);
                                LogUtils.dCheckStatusVerbose(TAG, "event=mq_http_state_persist did=", deviceStatus.getDeviceId(),
                                        " mappedState=", status_code
                                );
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are logged and not retried. Entries parsed before the error
                        // are not delivered, but their preference writes remain.
                        e.printStackTrace();
                        LogUtils.feedback().d(
                                LogUtils.getCheckStatusTag(TAG),
                                "event=mq_http_query_end result=parse_error devices=", deviceId,
                                " error=", e,
                                " action=none"
                        );
                    }
                }
            }
        });
    }

    /**
     * Starts the same query as updateMqDeviceOnlineStateFromHttp and then calls
     * waitLock(maxWaitTime), returning deviceStatusList as the callback has filled it by then. It
     * has no mode or user guard, does not retry, and sends nothing to the home page or database,
     * but writes the same preference keys.
     */
    public List<DeviceStatus> searchMqDeviceOnlineStateFromHttp(List<String> deviceId, long maxWaitTime) {
        List<DeviceStatus> deviceStatusList = new ArrayList<>();
        // The callback calls notifyUnlock on transport failure, on a null body, for every response
        // code and on parse errors.
        final LockObj lockObj = new LockObj();
        final long requestStartMs = System.currentTimeMillis();
        LogUtils.feedback().d(
                LogUtils.getCheckStatusTag(TAG),
                "event=mq_http_sync_start devices=", deviceId,
                " timeoutMs=", maxWaitTime
        );
        OkHttpUtil.checkMqttSInfo(deviceId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.feedback().d(
                        LogUtils.getCheckStatusTag(TAG),
                        "event=mq_http_sync_end result=failure devices=", deviceId,
                        " server=", call.request().url().host() + ":" + call.request().url().port()
                                + call.request().url().encodedPath(),
                        " costMs=", System.currentTimeMillis() - requestStartMs,
                        " error=", e
                );
                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When the lock already reports unlocked, the response is closed unread and no
                // entries are added.
                if (lockObj.isUnlock()) {
                    response.close();
                    return;
                }
                String body = response.body() != null ? response.body().string() : null;
                LogUtils.dCheckStatusVerbose(TAG,
                        "event=mq_http_sync_response devices=", deviceId,
                        " server=", call.request().url().host() + ":" + call.request().url().port()
                                + call.request().url().encodedPath(),
                        " httpCode=", response.code(),
                        " costMs=", System.currentTimeMillis() - requestStartMs,
                        " body=", body
                );
                if (body != null) {
                    try {
                        JSONObject jsonobject = new JSONObject(body);
                        int code = jsonobject.optInt("code");
                        if (code == 1000) {
                            String data = jsonobject.getString("data");
                            // 解析json数组字符串并转化为List
                            Gson gson = new Gson();
                            List<OkHttpUtil.MqttStatusDate> mqttStatusDateList = gson.fromJson(data, new TypeToken<List<OkHttpUtil.MqttStatusDate>>() {
                            }.getType());

                            for (OkHttpUtil.MqttStatusDate mqttStatusDate : mqttStatusDateList) {
                                int nOnlineStat;
                                DeviceStatus deviceStatus = new DeviceStatus();
                                int did = Integer.parseInt(mqttStatusDate.getCid().substring(3));
                                boolean isDeviceSameNode = mqttStatusDate.getOl_node().equals(mqttStatusDate.getOff_node());
                                MqttHelper.getInstance().setDeviceMqInfoNode(did, mqttStatusDate.getOl_node());
                                SharedPreferences sp = SPUtil.getAppSharePreferences(V380ProApplication.this.getApplicationContext());
                                SharedPreferences.Editor edit = sp.edit();

                                edit.putLong("MQTT_ONLINE" + did, mqttStatusDate.getOl()).apply();
                                edit.putString("MQTT_REASON" + did, mqttStatusDate.getRs()).apply();

                                deviceStatus.setDeviceId(did);
                                // Every parsed entry gets nResult 1001 before its online state is
                                // set.
                                deviceStatus.setnResult(1001);
                                // Unlike the asynchronous method, an ol of 0 gets no special case:
                                // with equal nodes, ol 0 and off 0 compare as online.
                                if (isDeviceSameNode) {
                                    edit.putLong("MQTT_OFFLINE" + did, mqttStatusDate.getOff()).apply();
                                    if (mqttStatusDate.getOl() >= mqttStatusDate.getOff()) {
                                        nOnlineStat = 1;
                                    } else {
                                        nOnlineStat = 0;
                                    }
                                } else {
                                    if (sp.getLong("MQTT_OFFLINE" + did, -1) == -1) {
                                        edit.putLong("MQTT_OFFLINE" + did, 0).apply();
                                    }
                                    nOnlineStat = 1;
                                }
                                deviceStatus.setnOnlineStat(nOnlineStat);



                                long validTime = System.currentTimeMillis();
                                // Any non-zero utime is written to MQTT_ONLINE, and its age
                                // decides the state: up to 300000 ms gives online, anything older
                                // gives offline. For example, a utime 400000 ms old gives offline,
                                // while MQTT_ONLINE still holds that utime.
                                if (mqttStatusDate.getUtime() != 0) {
                                    edit.putLong("MQTT_ONLINE" + did, mqttStatusDate.getUtime()).apply();
                                    if (validTime - mqttStatusDate.getUtime() <= 5 * 60 * 1000) {
                                        deviceStatus.setnOnlineStat(1);
                                    } else {
                                        deviceStatus.setnOnlineStat(0);
                                    }
                                }

                                deviceStatusList.add(deviceStatus);
                                LogUtils.feedback().d(
                                        LogUtils.getCheckStatusTag(TAG),
                                        "event=mq_http_sync_device_result did=", did,
                                        " server=", call.request().url().host() + ":" + call.request().url().port()
                                                + call.request().url().encodedPath(),
                                        " ol=", mqttStatusDate.getOl(),
                                        " off=", mqttStatusDate.getOff(),
                                        " olNode=", mqttStatusDate.getOl_node(),
                                        " offNode=", mqttStatusDate.getOff_node(),
                                        " updateTime=", mqttStatusDate.getUtime(),
                                        " rawOnline=", deviceStatus.getnOnlineStat()
                                );
                            }

                            // The list is complete before notifyUnlock is called, so a caller
                            // released by it sees every parsed entry.
                            lockObj.notifyUnlock();

                        } else if (code == 0) {
                            lockObj.notifyUnlock();
                        } else {
                            lockObj.notifyUnlock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        lockObj.notifyUnlock();
                    }
                } else {
                    lockObj.notifyUnlock();
                }
            }
        });
        lockObj.waitLock(maxWaitTime);
        // Transport failure, a null body, a code other than 1000, or a parse error before the
        // first entry leave the returned list empty.
        return deviceStatusList;
    }

    /**
     * Collects app, user and phone info and starts FeedbackLogManager with a key kept in app
     * preferences under KEY_SUBMIT_APP_FEEDBACK_LOG_KEY.
     */
    private void initFeedbackLogManager() {
        AppInfo appInfo = PhoneBaseInfoCollectUtil.getInstance().getAppInfo(this);
        UserInfo userInfo = PhoneBaseInfoCollectUtil.getInstance().getUserInfo(this);
        PhoneInfo phoneInfo = PhoneBaseInfoCollectUtil.getInstance().getPhoneInfo(this);
        /* App日志相关初始化*/
        // 获取本地是否存在密钥，如无则先生成本地密钥
        String key = mSP.getString("KEY_SUBMIT_APP_FEEDBACK_LOG_KEY", "");
        // When no key is stored, one is made by Functions.getCharAndNumr(16) and saved, so later
        // launches reuse the same key.
        if (key.isEmpty()) {
            key = Functions.getCharAndNumr(16);
            mSP.edit().putString("KEY_SUBMIT_APP_FEEDBACK_LOG_KEY", key).apply();
        }
        key = mSP.getString("KEY_SUBMIT_APP_FEEDBACK_LOG_KEY", "");
        // The key passed here is the value read back from preferences after any save above.
        FeedbackLogManager.getInstance().init(getApplicationContext(), appInfo, phoneInfo, userInfo, key);
        LogUtil.feedback().i(TAG, "APPInfo=" + appInfo + " PhoneInfo=" + phoneInfo);
    }
}
