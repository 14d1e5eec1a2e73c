/*
 * Runs repeated device test rounds on one shared singleton. Each login-type round returns to the
 * home page, asks the device list to log into the target device, then moves through login, preview
 * and SD card search and replay steps as other screens report results. Every step arms a 60 s
 * timeout that fails the round. The answer-and-hangup type instead counts calls reported by the
 * video call page and backs out of the call after the configured duration. State changes run in
 * runnables posted to one main-looper handler. Each event is appended to a timestamped text file
 * and shown in an optional overlay window.
 */
package com.ralnoto.v380pro.utils.autoTest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.activities.VideoCallActivity;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.DeviceListItemFragment;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 开发者自动测试（设置里“APP自动测试”，GlobalConfiguration.sIsShowAutoTest 时可用）。
 * <p>
 * 登录类测试（预览登录 1、低功耗唤醒休眠 2、SD卡搜索回放 4）按次数循环：回到首页，从设备列表登录设备 did，
 * 由登录/预览/回放各处回报结果（setLoginResult、setPreviewSuccess/Fail、onSDCardSearch*、onSDCardReplay*），
 * 一次结束后等待间隔再开始下一次。接听挂断测试 3 由设备呼叫手机，视频通话页回报接听、出图、通话和挂断，
 * 通话满设定时长后自动挂断。
 * <p>
 * 每次的结果写入 {@link GlobalDefines#getAutoTestDir()} 下的文本文件；有悬浮窗权限时显示进度悬浮窗。
 */
public class AutoTestManager {
    private static final String TAG = "AutoTestManager";

    /**
     * Success code for login, SD card search and replay reports; a successful preview is stored
     * with this value too.
     */
    private static final int LOGIN_SUCCESS = 256;
    /** 一步（登录、出图、搜索、回放）最长等待 */
    private static final long STEP_TIMEOUT_MS = 60 * 1000L;
    /**
     * Delay before the first round and between returning home and looking up the device list,
     * giving the home page time to come to the front.
     */
    private static final long RETURN_HOME_DELAY_MS = 1500L;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AutoTestManager sInstance;

    /**
     * Every timeout, next round and hangup is posted here, so the state changes in posted blocks
     * run one at a time on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private AutoTestBaseConfigInfo mConfig;
    private DeviceInfo mDeviceInfo;
    /**
     * Volatile because reporting methods read it on the caller's thread before posting their work.
     */
    private volatile boolean mIsTesting = false;

    private int mTotalTimes;
    /**
     * Incremented when a round starts or when a call arrives, so it includes the round or call
     * still in progress.
     */
    private int mExecuteTimes;
    private int mSuccessTimes;
    private int mFailTimes;
    private String mStep = "";
    /** 本次是否已结束（已计数） */
    private boolean mRoundFinished;
    /**
     * Set by setStep; used to time preview rendering and as the fallback start time for search and
     * replay.
     */
    private long mStepStartTime;
    /**
     * Null when the result directory can't be created; record then only logs.
     */
    private File mResultFile;

    /**
     * Results for the current round, cleared in startRound and printed in the round's record line.
     */
    private AutoTestLoginResultInfo mLoginResult;
    private AutoTestPreviewResultInfo mPreviewResult;
    private AutoTestSDCardSearchResultInfo mSearchResult;
    private AutoTestSDCardReplayResultInfo mReplayResult;
    private AutoTestVideoCallResultInfo mVideoCallResult;

    /**
     * Non-null only while the overlay is attached to the window manager.
     */
    private View mFloatView;

    /**
     * Records the step that ran out of time and fails the round; finishOnce ignores it if the
     * round already ended.
     */
    private final Runnable mStepTimeout = () -> {
        LogUtil.w(TAG, "step timeout: " + mStep);
        record("timeout at step " + mStep);
        finishOnce(false);
    };

    /**
     * Kept as a field so the same runnable can be posted and later removed.
     */
    private final Runnable mNextRound = this::startRound;

    /**
     * Leaves the call by simulating a back press, but only while a video call page is on top and
     * not already finishing.
     */
    private final Runnable mHangupRunnable = () -> {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        if (activity instanceof VideoCallActivity && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    };

    private AutoTestManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static AutoTestManager getInstance() {
        if (sInstance == null) {
            synchronized (AutoTestManager.class) {
                if (sInstance == null) {
                    sInstance = new AutoTestManager();
                }
            }
        }
        return sInstance;
    }

    // ------------------------------------------------------------------ 状态

    public boolean isTesting() {
        return mIsTesting;
    }

    public boolean isTestingSDCardSearchReplay() {
        // The null check keeps this false before any test has started.
        return mIsTesting && mConfig != null && mConfig.testType == AutoTestBaseConfigInfo.TEST_TYPE_SD_CARD_SEARCH_REPLAY;
    }

    /** 低功耗唤醒休眠测试只登录、不打开播放页 */
    public boolean isJustLogin() {
        return mIsTesting && mConfig != null
                && mConfig.testType == AutoTestBaseConfigInfo.TEST_TYPE_LOW_POWER_WAKE_UP_AND_DORMANCY;
    }

    public AutoTestBaseConfigInfo getTestConfig() {
        // Never returns null; a fresh default config is returned but not stored.
        return mConfig != null ? mConfig : new AutoTestBaseConfigInfo();
    }

    /** 接听挂断测试使用的设备 */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    // ------------------------------------------------------------------ 开始、停止

    public void startAutoTest(Activity activity, AutoTestBaseConfigInfo config) {
        if (activity == null || config == null) {
            return;
        }
        // stopAutoTest returns early when no test runs, so the explicit clear below still drops
        // leftover callbacks. The clear also drops the hide that stopAutoTest posted, which is why
        // the overlay is hidden directly next, before showFloatView adds a new one.
        stopAutoTest();
        mHandler.removeCallbacksAndMessages(null);
        hideFloatView();
        // Application context, so starting activities and the overlay do not depend on the
        // activity finished below.
        mContext = activity.getApplicationContext();
        mConfig = config;
        mExecuteTimes = 0;
        mSuccessTimes = 0;
        mFailTimes = 0;
        // Must be set before record below, because configText prints mTotalTimes and targetDid.
        mTotalTimes = totalTimes(config);
        mIsTesting = true;
        mResultFile = createResultFile(config);
        record("start " + testName(config) + " config=" + configText(config));
        showFloatView();
        // No round is scheduled for this type; counting starts when setAcceptSuccess reports an
        // incoming call.
        if (config.testType == AutoTestBaseConfigInfo.TEST_TYPE_ANSWER_AND_HANGUP) {
            // 等设备呼叫进来
            setStep("waiting for call");
            returnHome();
        } else {
            mHandler.postDelayed(mNextRound, RETURN_HOME_DELAY_MS);
        }
        // Closes the launching screen so the home page and test screens come to the front.
        activity.finish();
    }

    public void stopAutoTest() {
        if (!mIsTesting) {
            return;
        }
        mIsTesting = false;
        // Cancels any pending step timeout, next round and automatic hangup.
        mHandler.removeCallbacksAndMessages(null);
        record("stop: executed=" + mExecuteTimes + " success=" + mSuccessTimes + " fail=" + mFailTimes);
        // Posted so the window removal runs on the main looper.
        mHandler.post(this::hideFloatView);
    }

    /**
     * An unknown config class gives 0 rounds, so the first startRound stops the test at once (0 >=
     * 0).
     */
    private static int totalTimes(AutoTestBaseConfigInfo config) {
        if (config instanceof AutoTestPreviewLoginConfigInfo) {
            return ((AutoTestPreviewLoginConfigInfo) config).loginTimes;
        } else if (config instanceof AutoTestLowPowerWakeUpAndDormancyConfigInfo) {
            return ((AutoTestLowPowerWakeUpAndDormancyConfigInfo) config).loginTimes;
        } else if (config instanceof AutoTestSearchReplayConfigInfo) {
            return ((AutoTestSearchReplayConfigInfo) config).testTimes;
        } else if (config instanceof AutoTestAnswerAndHangupConfigInfo) {
            return ((AutoTestAnswerAndHangupConfigInfo) config).testNum;
        }
        return 0;
    }

    /**
     * The answer-and-hangup type has no did in its config and uses the device from setDeviceInfo,
     * or 0 when none was set.
     */
    private int targetDid() {
        if (mConfig instanceof AutoTestPreviewLoginConfigInfo) {
            return ((AutoTestPreviewLoginConfigInfo) mConfig).did;
        } else if (mConfig instanceof AutoTestLowPowerWakeUpAndDormancyConfigInfo) {
            return ((AutoTestLowPowerWakeUpAndDormancyConfigInfo) mConfig).did;
        } else if (mConfig instanceof AutoTestSearchReplayConfigInfo) {
            return ((AutoTestSearchReplayConfigInfo) mConfig).did;
        }
        return mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
    }

    /** 两次之间的间隔（秒） */
    private int intervalSeconds() {
        if (mConfig instanceof AutoTestPreviewLoginConfigInfo) {
            return ((AutoTestPreviewLoginConfigInfo) mConfig).loginInterval;
        } else if (mConfig instanceof AutoTestLowPowerWakeUpAndDormancyConfigInfo) {
            return ((AutoTestLowPowerWakeUpAndDormancyConfigInfo) mConfig).loginInterval;
        } else if (mConfig instanceof AutoTestSearchReplayConfigInfo) {
            return ((AutoTestSearchReplayConfigInfo) mConfig).testInterval;
        }
        return 0;
    }

    // ------------------------------------------------------------------ 登录类测试的循环

    private void startRound() {
        if (!mIsTesting) {
            return;
        }
        // With 3 total, rounds run with mExecuteTimes 1, 2 and 3; the fourth call sees 3 >= 3 and
        // stops the test.
        if (mExecuteTimes >= mTotalTimes) {
            stopAutoTest();
            return;
        }
        mExecuteTimes++;
        // Cleared so finishOnce counts this round exactly once.
        mRoundFinished = false;
        mLoginResult = null;
        mPreviewResult = null;
        mSearchResult = null;
        mReplayResult = null;
        returnHome();
        // Waits for the home page to come up before looking up its device list.
        mHandler.postDelayed(() -> {
            if (!mIsTesting) {
                return;
            }
            HomePageActivity home = (HomePageActivity) ActivityManager.getActivityManager()
                    .findActivity(HomePageActivity.class.getName());
            DeviceListFragment fragment = home != null ? home.getmDeviceListFragment() : null;
            // Without a device list the round is failed, and finishOnce still schedules the next
            // one.
            if (fragment == null) {
                record("round " + mExecuteTimes + ": device list not available");
                finishOnce(false);
                return;
            }
            setStep("login");
            // Login results come back through setLoginResult, which moves to the next step.
            fragment.autoLoginDeviceAfterModifyPwd(targetDid(), DeviceListItemFragment.PLAY_LOGIN);
        }, RETURN_HOME_DELAY_MS);
    }

    private void returnHome() {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, HomePageActivity.class);
        // NEW_TASK is required when starting from an application context. CLEAR_TOP with
        // SINGLE_TOP reuses the existing home page and closes the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 切到设备列表 tab（show_index 缺省为 0）：隐藏的设备列表收不到登录结果
        GlobalDefines.isChangeFragment = true;
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "returnHome: " + e);
        }
    }

    private void setStep(String step) {
        mStep = step;
        mStepStartTime = System.currentTimeMillis();
        // Removing the earlier timeout gives each step its own full 60 s. Answer-and-hangup steps
        // get no timeout, so waiting for a call is unbounded.
        mHandler.removeCallbacks(mStepTimeout);
        if (mIsTesting && mConfig != null && mConfig.testType != AutoTestBaseConfigInfo.TEST_TYPE_ANSWER_AND_HANGUP) {
            mHandler.postDelayed(mStepTimeout, STEP_TIMEOUT_MS);
        }
        mHandler.post(this::updateFloatView);
    }

    /** 一次结束：计数、记录，等待间隔后开始下一次 */
    private void finishOnce(boolean success) {
        // The timeout is cancelled even when this call is ignored below.
        mHandler.removeCallbacks(mStepTimeout);
        // Guards against a second end for the same round, such as a timeout followed by a late
        // failure report.
        if (!mIsTesting || mRoundFinished) {
            return;
        }
        mRoundFinished = true;
        if (success) {
            mSuccessTimes++;
        } else {
            mFailTimes++;
        }
        record("round " + mExecuteTimes + (success ? " success" : " fail") + " login=" + mLoginResult
                + " preview=" + mPreviewResult + " search=" + mSearchResult + " replay=" + mReplayResult);
        mStep = "wait";
        mHandler.post(this::updateFloatView);
        // Login types wait, return home, then wait the interval (at least 1 s) before the next
        // round. With wakeUpDuration 10 and interval 5, a successful round goes home after 10 s
        // and the next round begins 5 s later, then waits another 1.5 s before logging in.
        if (mConfig.testType != AutoTestBaseConfigInfo.TEST_TYPE_ANSWER_AND_HANGUP) {
            mHandler.postDelayed(() -> {
                returnHome();
                mHandler.postDelayed(mNextRound, Math.max(1, intervalSeconds()) * 1000L);
            }, waitAfterSuccessMs(success));
        } else if (mExecuteTimes >= mTotalTimes) {
            stopAutoTest();
        }
    }

    /** 预览登录测试：出图后保持 wakeUpDuration 秒再退出 */
    private long waitAfterSuccessMs(boolean success) {
        // Negative durations become 0; failed rounds return home without waiting.
        if (success && mConfig instanceof AutoTestPreviewLoginConfigInfo) {
            return Math.max(0, ((AutoTestPreviewLoginConfigInfo) mConfig).wakeUpDuration) * 1000L;
        }
        return 0;
    }

    // ------------------------------------------------------------------ 回报

    /** 登录结果：256 成功，其余为失败码 */
    public void setLoginResult(int result, String ip) {
        if (!mIsTesting) {
            return;
        }
        // Built on the caller's thread; the decision runs later on the handler.
        AutoTestLoginResultInfo info = new AutoTestLoginResultInfo();
        info.result = result;
        info.ip = ip;
        mLoginResult = info;
        mHandler.post(() -> {
            // For calls the login is only logged and does not affect counting.
            if (mConfig.testType == AutoTestBaseConfigInfo.TEST_TYPE_ANSWER_AND_HANGUP) {
                record("call login " + info);
                return;
            }
            if (result != LOGIN_SUCCESS) {
                finishOnce(false);
            } else if (isJustLogin()) {
                finishOnce(true);
            } else {
                setStep("preview");
            }
        });
    }

    public void setPreviewSuccess() {
        onPreview(true);
    }

    public void setPreviewFail() {
        onPreview(false);
    }

    private void onPreview(boolean success) {
        if (!mIsTesting) {
            return;
        }
        AutoTestPreviewResultInfo info = new AutoTestPreviewResultInfo();
        info.result = success ? LOGIN_SUCCESS : -1;
        // Measured from the start of the current step, which is the preview step set after a
        // successful login.
        info.previewRenderTime = System.currentTimeMillis() - mStepStartTime;
        mHandler.post(() -> {
            // Only the first preview report in a round or call counts; later success or fail
            // reports are ignored until the result is cleared.
            if (mPreviewResult != null) {
                return;
            }
            mPreviewResult = info;
            if (mConfig.testType == AutoTestBaseConfigInfo.TEST_TYPE_ANSWER_AND_HANGUP) {
                record("call preview " + info);
                return;
            }
            if (!success) {
                finishOnce(false);
            } else if (mConfig.testType == AutoTestBaseConfigInfo.TEST_TYPE_SD_CARD_SEARCH_REPLAY) {
                setStep("sd card search");
                // If the top screen is not the player, no replay page opens and the step timeout
                // fails the round after 60 s.
                Activity activity = ActivityManager.getActivityManager().currentActivity();
                if (activity instanceof MediaPlayerActivity) {
                    ((MediaPlayerActivity) activity).goReplayFragment(5, null);
                }
            } else {
                finishOnce(true);
            }
        });
    }

    public void onSDCardSearchStart() {
        if (!isTestingSDCardSearchReplay()) {
            return;
        }
        AutoTestSDCardSearchResultInfo info = new AutoTestSDCardSearchResultInfo();
        // Timestamps are taken before posting so they reflect when the report arrived, not when
        // the handler ran.
        info.searchStartTime = System.currentTimeMillis();
        mHandler.post(() -> {
            mSearchResult = info;
            setStep("sd card search");
        });
    }

    public void onSDCardSearchFinish(int result) {
        if (!isTestingSDCardSearchReplay()) {
            return;
        }
        long now = System.currentTimeMillis();
        mHandler.post(() -> {
            // If no start was reported, the start time falls back to when the current step began.
            if (mSearchResult == null) {
                mSearchResult = new AutoTestSDCardSearchResultInfo();
                mSearchResult.searchStartTime = mStepStartTime;
            }
            mSearchResult.result = result;
            mSearchResult.searchFinishTime = now;
            // A successful search does not end the round; it waits for the replay reports.
            if (result != LOGIN_SUCCESS) {
                finishOnce(false);
            }
        });
    }

    public void onSDCardReplayStart() {
        if (!isTestingSDCardSearchReplay()) {
            return;
        }
        AutoTestSDCardReplayResultInfo info = new AutoTestSDCardReplayResultInfo();
        info.replayStartTime = System.currentTimeMillis();
        mHandler.post(() -> {
            mReplayResult = info;
            setStep("sd card replay");
        });
    }

    public void onSDCardReplayFinish(int result) {
        if (!isTestingSDCardSearchReplay()) {
            return;
        }
        long now = System.currentTimeMillis();
        mHandler.post(() -> {
            if (mReplayResult == null) {
                mReplayResult = new AutoTestSDCardReplayResultInfo();
                mReplayResult.replayStartTime = mStepStartTime;
            }
            // Only the first finish report of a replay counts.
            if (mReplayResult.replayFinishTime != 0) {
                return;
            }
            mReplayResult.result = result;
            mReplayResult.replayFinishTime = now;
            finishOnce(result == LOGIN_SUCCESS);
        });
    }

    // ------------------------------------------------------------------ 接听挂断测试

    /** 呼叫到达（tms 为设备呼叫时间） */
    public void setAcceptSuccess(int did, long tms) {
        if (!mIsTesting) {
            return;
        }
        mHandler.post(() -> {
            // Each incoming call counts as one execution.
            mExecuteTimes++;
            // Cleared so the preview of this call is recorded once.
            mPreviewResult = null;
            mVideoCallResult = new AutoTestVideoCallResultInfo();
            mVideoCallResult.did = did;
            mVideoCallResult.deviceCallTime = tms;
            setStep("call " + mExecuteTimes);
        });
    }

    public void setVideoCallSuccess() {
        if (!mIsTesting) {
            return;
        }
        long now = System.currentTimeMillis();
        mHandler.post(() -> {
            if (mVideoCallResult == null) {
                mVideoCallResult = new AutoTestVideoCallResultInfo();
            }
            mVideoCallResult.videoCallResult = true;
            mVideoCallResult.videoCallTime = now;
            setStep("video call");
            if (mConfig instanceof AutoTestAnswerAndHangupConfigInfo) {
                int duration = ((AutoTestAnswerAndHangupConfigInfo) mConfig).videoCallDuration;
                mHandler.removeCallbacks(mHangupRunnable);
                // Replaces any pending hangup and schedules the back press after videoCallDuration
                // seconds, at least 1.
                mHandler.postDelayed(mHangupRunnable, Math.max(1, duration) * 1000L);
            }
        });
    }

    public void setHangupSuccess() {
        if (!mIsTesting) {
            return;
        }
        long now = System.currentTimeMillis();
        mHandler.post(() -> {
            // Cancels the automatic hangup once a hangup is reported.
            mHandler.removeCallbacks(mHangupRunnable);
            if (mVideoCallResult == null) {
                mVideoCallResult = new AutoTestVideoCallResultInfo();
            }
            mVideoCallResult.hangupResult = true;
            mVideoCallResult.hangupTime = now;
        });
    }

    /**
     * 视频通话页离开时调用：记录这一通的结果；次数已满时结束测试。返回测试是否已结束。
     */
    public boolean isFinishCallTest() {
        if (!mIsTesting) {
            return true;
        }
        mHandler.post(() -> {
            // Cleared after reading, so leaving the call page several times records the call only
            // once.
            AutoTestVideoCallResultInfo result = mVideoCallResult;
            if (result == null) {
                return;
            }
            mVideoCallResult = null;
            record("call " + mExecuteTimes + " " + result);
            // A call counts as a success only when both the video call and the hangup were
            // reported.
            if (result.videoCallResult && result.hangupResult) {
                mSuccessTimes++;
            } else {
                mFailTimes++;
            }
            setStep("waiting for call");
            if (mExecuteTimes >= mTotalTimes) {
                stopAutoTest();
            }
        });
        // Read now on the caller's thread, while the counting and stopping above run later on the
        // handler.
        return mExecuteTimes >= mTotalTimes;
    }

    // ------------------------------------------------------------------ 记录

    private static String testName(AutoTestBaseConfigInfo config) {
        switch (config.testType) {
            case AutoTestBaseConfigInfo.TEST_TYPE_PREVIEW_LOGIN:
                return "preview_login";
            case AutoTestBaseConfigInfo.TEST_TYPE_LOW_POWER_WAKE_UP_AND_DORMANCY:
                return "low_power_wake_up_and_dormancy";
            case AutoTestBaseConfigInfo.TEST_TYPE_ANSWER_AND_HANGUP:
                return "answer_and_hangup";
            case AutoTestBaseConfigInfo.TEST_TYPE_SD_CARD_SEARCH_REPLAY:
                return "sd_card_search_replay";
            default:
                // Unknown types are named by their numeric value.
                return "test_" + config.testType;
        }
    }

    private String configText(AutoTestBaseConfigInfo config) {
        return config.toString() + " did=" + targetDid() + " times=" + mTotalTimes + " interval=" + intervalSeconds();
    }

    private File createResultFile(AutoTestBaseConfigInfo config) {
        File dir = new File(GlobalDefines.getAutoTestDir());
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The file name is the test name followed by a yyyyMMdd_HHmmss timestamp, so each run
        // writes its own file.
        return new File(dir, testName(config) + "_" + time + ".txt");
    }

    /**
     * Synchronized because reports arrive on caller threads as well as on the handler. A new
     * formatter is built on every call because SimpleDateFormat is not thread-safe.
     */
    private synchronized void record(String line) {
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line;
        LogUtil.i(TAG, text);
        if (mResultFile == null) {
            return;
        }
        // The file is opened in append mode for each line, so earlier lines stay when a later
        // write fails.
        try (FileWriter writer = new FileWriter(mResultFile, true)) {
            writer.write(text);
            writer.write('\n');
        } catch (IOException e) {
            LogUtil.e(TAG, "record: " + e);
        }
    }

    // ------------------------------------------------------------------ 悬浮窗

    private void showFloatView() {
        if (mContext == null || mFloatView != null) {
            return;
        }
        // From Android M the overlay needs the draw-over-apps permission; without it the test runs
        // with no window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            LogUtil.w(TAG, "no overlay permission, progress window not shown");
            return;
        }
        try {
            mFloatView = LayoutInflater.from(mContext).inflate(R.layout.window_view_auto_test, null);
            mFloatView.findViewById(R.id.btn_stop_test).setOnClickListener(v -> stopAutoTest());
            // TYPE_APPLICATION_OVERLAY is required from Android O, and TYPE_PHONE is used before
            // that. NOT_FOCUSABLE leaves key input with the app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).addView(mFloatView, params);
            updateFloatView();
        } catch (Exception e) {
            LogUtil.e(TAG, "showFloatView: " + e);
            // Reset so a later show can try again.
            mFloatView = null;
        }
    }

    private void hideFloatView() {
        if (mFloatView == null || mContext == null) {
            return;
        }
        try {
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeView(mFloatView);
        } catch (Exception e) {
            LogUtil.e(TAG, "hideFloatView: " + e);
        }
        // Cleared even when removeView throws, so a later showFloatView can add a new window.
        mFloatView = null;
    }

    private void updateFloatView() {
        // Safe to post before the overlay exists; it does nothing until the overlay is shown.
        if (mFloatView == null || mConfig == null) {
            return;
        }
        setText(R.id.tv_test_name, testName(mConfig));
        setText(R.id.tv_device_id, "did: " + targetDid());
        setText(R.id.tv_test_times, "times: " + mTotalTimes);
        setText(R.id.tv_test_execute_times, "executed: " + mExecuteTimes);
        setText(R.id.tv_test_success_times, "success: " + mSuccessTimes);
        setText(R.id.tv_test_fail_times, "fail: " + mFailTimes);
        setText(R.id.tv_test_execute_step, "step: " + mStep);
    }

    private void setText(int id, String text) {
        View view = mFloatView.findViewById(id);
        // Missing ids or views that are not TextViews are skipped.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
