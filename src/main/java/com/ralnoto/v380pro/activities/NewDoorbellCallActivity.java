/*
 * Runs the incoming doorbell call screen. It reads the device and call payload from the launch
 * intent, plays a looping ringtone and shows a video preview through LiveVideoView while a timeout
 * timer runs. Answering either reuses the prebuilt LoginHandle or runs a device login on
 * LoginThread, then passes the handle to MediaPlayerActivity and finishes this page. Login, quick
 * reply and account setup each run on a worker that captures a generation id; stop methods bump
 * that id, and handleMessage drops any result whose id no longer matches. releaseCallPlayer tears
 * everything down once behind mIsPlayerReleased, and the async callbacks check that flag before
 * they touch the UI.
 */
package com.ralnoto.v380pro.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.setting.DoorBellSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNewDoorbellCallBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.VideoCallInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonOptionsDialog;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.v380pro.widgets.LiveVideoView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDoorbellCallActivity extends BaseActivity<ActivityNewDoorbellCallBinding> {
    private static final String TAG = "NewDoorbellCallActivity";
    /**
     * Bundle keys carrying the new credentials from UserConfigThread.postResult to the 10409
     * branch of handleMessage, which reads them only when the setup succeeded.
     */
    private static final String KEY_PWD = "new_password";
    private static final String KEY_TIMER_DELAY = "timer_delay";
    private static final String KEY_USERNAME = "new_user_name";
    /**
     * Each worker stores its generation id under this key; handleMessage compares it with
     * mLoginThreadID, mQucikReplyThreadID or mSetUserConfigThreadID and drops results from workers
     * that have since been stopped.
     */
    private static final String KEY_ASYNC_THREAD_ID = "doorbell_async_thread_id";
    /**
     * Intent extras written by actionStart and read back in doInOnCreateMethod, so both sides must
     * keep using the same key strings.
     */
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_IS_FROM_WECHAT = "is_from_wechat";
    private static final String KEY_IS_LOGIN_IMMEDIATELY = "is_login_immediately";
    private static final String KEY_IS_NEED_GET_ALERT_PERMISSION = "is_need_get_alert_permission";
    private static final int RESULT_GET_ALARM_IMAGE_PATH_ERROR = 0;
    private static final int RESULT_GET_ALARM_IMAGE_SUCCESS = 1;

    /**
     * Device taken from the intent. It is updated in place when the user enters new credentials or
     * the device model changes, and workers receive copies made with copyDeviceInfoWithoutImage.
     */
    private DeviceInfo mDeviceInfo = null;
    /**
     * Parsed from mCallInfo; its db_qrly list decides whether the quick-reply panel is shown and
     * which reply rows showReplyMenu builds.
     */
    private VideoCallInfo mVideoCallInfo;
    private CommonBottomDialog commonBottomDialog;
    /**
     * Set when the call is answered or logged in immediately. handleLoginSuccess returns early for
     * a call payload that has not been accepted, and startLogin uses it to pick the direct
     * hand-off path.
     */
    private boolean isAcceptCall;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Raw call JSON from the intent. A non-null value means the page was opened for a call, and
     * its "callid" field is used for the MQTT hangup and by DeviceHuangUp.
     */
    private String mCallInfo;
    private CommonBottomDialog m4gFlowDialog = null;
    private CommonOptionsDialog mReplyOptionsDialog = null;
    private CommonBottomDialog mGetAlertPermissionDialog = null;
    private LoginHandle mLoginHandle;
    private DoorBellQuickReplyThread mQuickReplyThread;
    /**
     * Guards mQuickReplyRequestId and the quick-reply id bump, so that registering an MQ request
     * and cancelling it cannot interleave between the check and the write.
     */
    private final Object mQuickReplyLock = new Object();
    /**
     * Id of the MQ request that the current quick reply registered with MqttHelper; -1 means none
     * is registered.
     */
    private int mQuickReplyRequestId = -1;
    private int nUserID = 0;
    /**
     * Credential fallback stage for the credential-rejection results: 1 uses the stored
     * credentials, 2 an empty password, 3 the fixed default password, after which the password
     * dialog is shown. startLogin resets it to 1.
     */
    private int mLoginTimes = 1;
    /**
     * Counts 1103 results in one login run; the first two trigger a pKey refresh and a relogin,
     * and the third reports failure.
     */
    private int mLoginPKeyErrTimes = 0;
    /**
     * Generation ids are volatile because worker threads read them in isActive while the UI thread
     * increments them in the stop methods.
     */
    volatile private int mLoginThreadID = 0;
    volatile private int mQucikReplyThreadID = 0;
    volatile private int mSetUserConfigThreadID = 0;
    private int mGetAlarmLargeImageThreadID = 0;
    private LoginThread mLoginThread;
    private UserConfigThread mUserConfigThread;
    /**
     * Set when the manual password dialog has been shown, so that a later successful login saves
     * the typed credentials and refreshes push before leaving.
     */
    private boolean mIsShowFailToLoginDlg = false;
    private boolean isLoginImmediately = false;
    private boolean isNeedGetAlertPermission = false;
    /**
     * Index of the device in the DeviceManager group list, or -1. It is passed to
     * MediaPlayerActivity and echoed back in the login result bundle.
     */
    private int mPosition;
    /**
     * Milliseconds before the unanswered call closes itself. The default 120000 is two minutes,
     * and doInOnCreateMethod replaces it with getDoorbellRemainingTime.
     */
    private long mAnswerDelay = 120000L;
    /**
     * Ten-second watchdog posted by startQuickReply; if no result arrives first it stops the reply
     * and posts a 10144 failure.
     */
    private Runnable mCancelQuickReplyRunnable = null;
    private PopupWindow mSetPwdPopupWindow;
    private List<DeviceInfoWithAlarmMessage> currentList;
    /**
     * True while a login run is in progress; startLogin uses it to ignore repeated answer taps for
     * a call.
     */
    private boolean isBeLoggingIn = false;
    /**
     * Timer and task that close the page after mAnswerDelay; cancelTimer nulls both so later calls
     * do nothing.
     */
    private Timer mTimer;
    private TimerTask mTask;
    private LiveVideoView mLiveVideoView;
    /**
     * One-shot timer per play attempt; when it fires before the first frame, mLiveRetryCount grows
     * and playback restarts or gives up.
     */
    private Timer mLiveConnectTimer;
    private int mLiveRetryCount = 0;
    /**
     * Readiness flags for the set-password popup; the confirm button is enabled only while all
     * three are true.
     */
    private boolean userNameReady = false;
    private boolean pwdReady = false;
    private boolean confirmPwdReady = false;
    /**
     * One-way flag set at the start of releaseCallPlayer. Once true, playback, login, dialogs and
     * posted UI work all return without acting.
     */
    private volatile boolean mIsPlayerReleased = false;
    /**
     * Gates the OSD time callback so that timestamps arriving after stopPlay do not show the
     * overlay again.
     */
    private volatile boolean mIsPlayerOsdActive = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Window setup runs first so that the inset listener is attached before the layout is
        // first shown.
        configureCallWindowInsets();
        // Removes the push notification that announced this call, then clears the stored id so it
        // is not cancelled twice.
        if (GlobalDefines.PUSH_ID != 0) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(GlobalDefines.PUSH_ID);
            GlobalDefines.PUSH_ID = 0;
        }

        // Set to 1 while the call page exists; onDestroy sets it back to 0.
        GlobalDefines.PUSH_SOUND = 1;

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean isFromWeChat = bundle.getBoolean(KEY_IS_FROM_WECHAT, false);
                isLoginImmediately = bundle.getBoolean(KEY_IS_LOGIN_IMMEDIATELY, false);
                isNeedGetAlertPermission = bundle.getBoolean(KEY_IS_NEED_GET_ALERT_PERMISSION, false);
                mDeviceInfo = bundle.getParcelable(KEY_DEVICE_INFO);
                mCallInfo = bundle.getString("KEY_VIDEO_CALL_INFO");
                // A missing or malformed call payload leaves mVideoCallInfo empty, and the null
                // checks below hide the reply panel in that case.
                mVideoCallInfo = new Gson().fromJson(mCallInfo, VideoCallInfo.class);
                LogUtil.i(TAG, "doInOnCreateMethod isFromWeChat = " + isFromWeChat
                        + "\nisLoginImmediately = " + isLoginImmediately
                        + "\nisNeedGetAlertPermission = " + isNeedGetAlertPermission);
                if (mDeviceInfo != null) {
                    String deviceAlias = "";
                    // A device whose name is still its numeric id gets the default doorbell
                    // nickname; for example, id 12345 named "12345" shows the default string,
                    // while any other name is shown as is.
                    if (String.valueOf(mDeviceInfo.getnDevID()).equals(mDeviceInfo.getStrName())) {
                        deviceAlias = getResources().getString(R.string.doorbell_default_nickname);
                    } else {
                        deviceAlias = mDeviceInfo.getStrName();
                    }
                    binding.tvDeviceName.setText(deviceAlias);
                    binding.tvDeviceId.setText(String.valueOf(mDeviceInfo.getnDevID()));
                }

                // Falls back to the two-minute default when the caller did not pass a delay.
                mAnswerDelay = bundle.getLong(KEY_TIMER_DELAY, 120000L);
            } else {
                LogUtil.e(TAG, "doInOnCreateMethod bundle = null!!");
            }
        } else {
            LogUtil.e(TAG, "doInOnCreateMethod intent = null!!");
        }

        // Quick reply is offered only when the call payload lists at least one reply id.
        if (mVideoCallInfo == null || mVideoCallInfo.getDb_qrly() == null || mVideoCallInfo.getDb_qrly().isEmpty()) {
            LogUtil.e(TAG, "doInOnCreateMethod: mVideoCallInfo == null || mVideoCallInfo.getDb_qrly() == null || mVideoCallInfo.getDb_qrly().isEmpty()");
            binding.clReply.setVisibility(View.GONE);
        } else {
            binding.clReply.setVisibility(View.VISIBLE);
        }

        if (mDeviceInfo != null) {
            LogUtil.i(TAG, "doInOnCreateMethod: mDeviceInfo " + mDeviceInfo.toString());
        } else {
            LogUtil.i(TAG, "doInOnCreateMethod: mDeviceInfo == null ");
        }

        // If BaseActivity refuses to register this page as the showing doorbell call, the page
        // closes before any timer, ringtone or login starts.
        if (!markDoorbellCallActivityShowing(mDeviceInfo, null, mCallInfo, mAnswerDelay)) {
            finish();
            return;
        }
        // The timeout is scheduled with the remaining time returned by BaseActivity, not with the
        // raw intent value.
        mAnswerDelay = getDoorbellRemainingTime();
        initTimer();
        isNeedLoadBoorBellMsg = true;

        // Auto-answer path: the call counts as accepted and the login starts without a loading
        // dialog. mLoginHandle is still null here, so startLogin performs a real device login
        // instead of the direct hand-off.
        if (isLoginImmediately) {
            isAcceptCall = true;
            markDoorbellCallAccepted();
            startLogin(mDeviceInfo, false);
        }
        // The ringtone and preview are skipped only when logging in immediately without a call
        // payload; with a payload both start even on the auto-answer path.
        if (!isLoginImmediately || mCallInfo != null) {
            initMediaPlayer();
        }
        if (isNeedGetAlertPermission) {
            showGetAlertPermission();
        }
    }

    /**
     * Makes the call screen edge-to-edge on black with transparent bars and light-on-dark icons,
     * then pads the root by the system bar and cutout insets.
     */
    private void configureCallWindowInsets() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setNavigationBarDividerColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }

        WindowInsetsControllerCompat controllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        controllerCompat.setAppearanceLightStatusBars(false);
        controllerCompat.setAppearanceLightNavigationBars(false);

        // The original padding is captured once so that every inset pass adds to this base;
        // without it each dispatch would stack more padding.
        View root = binding.getRoot();
        final int left = root.getPaddingLeft();
        final int top = root.getPaddingTop();
        final int right = root.getPaddingRight();
        final int bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            view.setPadding(left + systemInsets.left, top + systemInsets.top,
                    right + systemInsets.right, bottom + systemInsets.bottom);
            return insets;
        });
        // Posted so the inset request runs after the root is attached, when the listener can
        // receive real values.
        root.post(() -> ViewCompat.requestApplyInsets(root));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Restarts the preview on every resume; startPlay returns at once when initMediaPlayer has
        // not set mLiveVideoView.
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // Releasing before super stops workers, timers and dialogs before the activity starts
        // finishing.
        releaseCallPlayer();
        super.onBackPressed();
        markDoorbellCallActivityDismissed();
        LogUtil.i(TAG, "onBackPressed");
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.iv_cancel, R.id.iv_answer, R.id.iv_reply, R.id.ll_connect_timeout
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        // Declining cancels the timeout first so it cannot fire during teardown, then finishPage
        // releases and closes.
        if (id == R.id.iv_cancel) {
            LogUtil.i(TAG, "取消接听");
            cancelTimer();
            finishPage();
        } else if (id == R.id.iv_answer) {
            LogUtil.i(TAG, "接听");
            isAcceptCall = true;
            markDoorbellCallAccepted();
            stopPlayRing();
            isLoginImmediately = false;
            startLogin(mDeviceInfo, true);
        } else if (id == R.id.iv_reply) {
            LogUtil.i(TAG, "快捷回复");
            showReplyMenu();
        } else if (id == R.id.ll_connect_timeout) {
            resetPlay();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Results that arrive after release or while finishing are ignored entirely, before super
        // or any dialog runs.
        if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
            return;
        }
        Bundle peekedData = msg.peekData();
        // Drops stale worker results. For example, a login posted with id 4 arrives after
        // stopLogin has moved mLoginThreadID to 5, so it is discarded. Messages without the key,
        // such as 10404 or the watchdog's 10144, are not filtered here.
        if (peekedData != null && peekedData.containsKey(KEY_ASYNC_THREAD_ID)) {
            int threadId = peekedData.getInt(KEY_ASYNC_THREAD_ID);
            if ((msg.what == 10407 && threadId != mLoginThreadID)
                    || (msg.what == 10144 && threadId != mQucikReplyThreadID)
                    || (msg.what == 10409 && threadId != mSetUserConfigThreadID)) {
                return;
            }
        }
        super.handleMessage(msg);
        LogUtil.i(TAG, "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        // 10407 carries LoginThread's outcome: arg1 10000 is success, and otherwise arg2 holds the
        // handle's result, or -257 when no handle came back.
        if (msg.what == 10407) {
            isBeLoggingIn = false;
            if (msg.arg1 == 10000) {
                handleLoginSuccess(msg.getData());
            } else {
                // failType picks the variant passed to showLoginFailDialog: 14 by default, 15 for
                // 4G devices and for the one model string checked here, which handleLoginFailed
                // also treats as 4G.
                int failType = 14;
                if (msg.getData() != null) {
                    DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
                    if (deviceInfo != null) {
                        if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())
                                || "HsXMPlCD".equals(deviceInfo.getModel())) {
                            failType = 15;
                        }
                    }
                }

                switch (msg.arg2) {
                    case -277:
                        handleLoginFailed(8, msg.getData());
                        break;
                    case -263:
                    case -257:
                        handleLoginFailed(failType, msg.getData());
                        LogCollectManager.submitDeviceLoginLogInfo();
                        break;
                    // First and second 1103 results fetch a fresh pKey and log in again; the third
                    // reports failure. The callback receives the current mLoginThreadID, so a
                    // stopLogin in between makes it discard its result.
                    case 1103:
                        if (++mLoginPKeyErrTimes > 2) {
                            handleLoginFailed(failType, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                        } else {
                            OkHttpUtils.getDevicePKey(mDeviceInfo.getnDevID(), new DevicePKeyCallback(NewDoorbellCallActivity.this, mLoginThreadID, failType, msg.getData()));
                        }
                        break;
                    // Credential rejection: shared devices get an error dialog at once. Owned
                    // devices retry first with an empty password, then, when the
                    // GlobalConfiguration flag is set, with the fixed default password, and only
                    // then show the manual password dialog.
                    case -261:
                    case -260:

                        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                            handleLoginFailed(getResources().getString(R.string.str_result_login_failed_title), getResources().getString(R.string.str_username_or_pwd_error));
                        } else if (mLoginTimes == 1) {
                            LogUtil.i(TAG, "handleMessage 尝试使用空密码校验");
                            mLoginTimes = 2;
                            // Fallback attempts log in with a copy, so mDeviceInfo keeps its
                            // stored credentials unless a fallback succeeds and the user later
                            // sets a password.
                            DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                            deviceInfo.setStrUsername("admin");
                            deviceInfo.setStrPassword("");
                            // stopLogin bumps the generation id before the new thread is created,
                            // so the new thread captures the fresh id and any result still pending
                            // from the old one is dropped.
                            stopLogin();
                            LogUtil.i(TAG, "LoginThread 02");
                            startLoginThread(deviceInfo);
                        } else if (GlobalConfiguration.sIsV380Pro && mLoginTimes == 2) {
                            mLoginTimes = 3;
                            DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                            deviceInfo.setStrUsername("admin");
                            deviceInfo.setStrPassword("123456");
                            stopLogin();
                            LogUtil.i(TAG, "LoginThread 03");
                            startLoginThread(deviceInfo);
                        } else {
                            LogUtil.i(TAG, "弹出密码输入框");
                            mIsShowFailToLoginDlg = true;
                            // The failure count for this device id is read from DeviceManager's
                            // shared map and shown in the dialog; handleLoginSuccess removes the
                            // entry.
                            final int nDevID = mDeviceInfo.getnDevID();
                            int pwdFailAmount = 0;
                            Map<Integer, Integer> pwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                            if (pwdFailAmountMap.containsKey(nDevID)) {
                                pwdFailAmount = pwdFailAmountMap.get(nDevID);
                            }
                            SettingFailToLoginDialog settingFailToLoginDialog = SettingFailToLoginDialog.newInstance();
                            if (settingFailToLoginDialog != null) {
                                settingFailToLoginDialog.setPwdFailAmount(nDevID, pwdFailAmount);
                                settingFailToLoginDialog.show(getSupportFragmentManager(), "SettingFailToLoginDialog");
                                settingFailToLoginDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick(String username, String password) {
                                        LogUtil.i("LoadingTAG", "showLoading 04");
                                        // Each confirm adds one to the shared failure count before
                                        // retrying, so the next dialog shows the higher count.
                                        int pwdFailAmount = 0;
                                        Map<Integer, Integer> pwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                        if (pwdFailAmountMap.containsKey(nDevID)) {
                                            pwdFailAmount = pwdFailAmountMap.get(nDevID);
                                        }
                                        pwdFailAmountMap.put(nDevID, ++pwdFailAmount);
                                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                stopLogin();
                                            }
                                        });
                                        // The typed credentials go into mDeviceInfo itself and are
                                        // saved through DeviceManager before the retry. The retry
                                        // logs in with mDeviceInfo directly rather than a copy.
                                        mDeviceInfo.setStrUsername(username);
                                        mDeviceInfo.setStrPassword(password);
                                        DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                                        int result = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);
                                        if (result == 0) {
                                            int synchronizedCode = DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID());
                                            // A synchronized code other than 1 is set to 2 after a
                                            // local edit; with app mode 1 the change is also sent
                                            // to the server.
                                            if (synchronizedCode != 1) {
                                                DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                                            }
                                            if (GlobalDefines.sAPPMode == 1) {
                                                startUpdateDeviceThread(mDeviceInfo);
                                            }
                                        }

                                        stopLogin();

                                        LogUtil.i(TAG, "LoginThread 04");
                                        startLoginThread(mDeviceInfo);
                                    }

                                    @Override
                                    public void onForgotClick() {
                                        AuthorizeActivity.actionStartForResult(NewDoorbellCallActivity.this, 2, mDeviceInfo.getnDevID());
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                            }
                            // The loading dialog is removed because the password dialog takes its
                            // place until the user confirms.
                            dismissLoadingDialog();
                        }
                        break;
                    case -259:
                    default:
                        handleLoginFailed(failType, msg.getData());
                        LogCollectManager.submitDeviceLoginLogInfo();
                        break;
                }
            }
        } else if (msg.what == 10144) {
            // 10144 is the quick-reply outcome: 256 succeeded and closes the options dialog, while
            // 1021 and 1022 have their own messages. The watchdog's -1 and the -257 from the MQ
            // callback fall to the generic failure toast.
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 256:
                    if (mReplyOptionsDialog != null) {
                        mReplyOptionsDialog.dismiss();
                    }
                    showToast(getResources().getString(R.string.doorbell_quick_reply_succeed), Toast.LENGTH_SHORT);
                    break;
                case 1021:
                    showToast(getResources().getString(R.string.doorbell_quick_reply_busy), Toast.LENGTH_SHORT);
                    break;
                case 1022:
                    showToast(getResources().getString(R.string.doorbell_quick_reply_error), Toast.LENGTH_SHORT);
                    break;
                default:
                    showToast(getResources().getString(R.string.doorbell_quick_reply_failure), Toast.LENGTH_SHORT);
                    break;
            }
            // Stopping afterwards bumps the quick-reply id and removes the watchdog and any MQ
            // registration, so a duplicate result for the same reply is dropped.
            stopQuickReply();
        } else if (msg.what == 10409) {
            // 10409 is the account-setup outcome from UserConfigThread; arg1 is the device result,
            // or the login result when the setting login failed.
            LogUtil.i(TAG, "handleMessage 设备信息设置 msg.arg1 = " + msg.arg1);
            dismissLoadingDialog();
            switch (msg.arg1) {
                case -276:
                    Context context = getApplicationContext();
                    DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                    // SettingLogin does I/O, so it runs on its own thread with a copy of the
                    // device. Nothing is posted back afterwards, so the user must confirm the
                    // popup again.
                    new Thread(() -> {
                        try {
                            Functions.SettingLogin(deviceInfo, context);
                        } catch (IOException e) {
                            LogUtil.e(TAG, "SettingLogin failed: " + e);
                        }
                    }, "DoorbellSettingLogin").start();
                    break;
                case 256:
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        LogUtil.e(TAG, "handleMessage 设备信息设置 bundle = null");
                        showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        return;
                    }

                    // Credentials are present only when the thread sent saveAccount true. A null
                    // password skips both saving and relogin.
                    String username = bundle.getString(KEY_USERNAME, "admin");
                    String password = bundle.getString(KEY_PWD, null);
                    LogUtil.i(TAG, "handleMessage 设备信息设置 username = " + username);
                    if (username != null && password != null) {
                        mDeviceInfo.setStrUsername(username);
                        mDeviceInfo.setStrPassword(password);
                        DeviceInfo copiedInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                        int result = DeviceManager.getInstance().modifyDeviceFromManually(copiedInfo);
                        LogUtil.i(TAG, "handleMessage 设备信息设置 result = " + result);
                        if (result == 0) {
                            int synchronizedCode = DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID());
                            if (synchronizedCode != 1) {
                                DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                            }
                            // Reloads the device list after the saved credential change.
                            DeviceManager.getInstance().loadAllDevicesFromDB();
                            if (GlobalDefines.sAPPMode == 1) {
                                startUpdateDeviceThread(mDeviceInfo);
                            }
                        }
                        // Logs in again with the new credentials; the loading dialog is shown
                        // unless the page is on the auto-answer path.
                        startLogin(mDeviceInfo, !isLoginImmediately);
                    }
                    break;
                case -259:
                    showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                    break;
                case -262:
                    showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                case -260:
                    showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case -261:
                    showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                default:
                    showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else if (msg.what == 10404) {
            if (msg.arg1 == 10000) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
                    int platformType = bundle.getInt("KEY_PLATFORM_TYPE");
                    String username = bundle.getString("username");
                    String password = bundle.getString("password");
                    String niceName = bundle.getString("nickname");
                    int synchronizedCode = DeviceManager.getInstance().getSynchronizedCode(deviceID);
                    if (synchronizedCode != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                    }

                    authorizedShareUpdateInfo(deviceID, platformType, username, password, niceName);
                }
            } else if (msg.arg2 == 401) {
                handleToken401();
            } else {
                try {
                    // On failure msg.obj holds the device id, boxed by sendFailureMsg; the catch
                    // covers any other object type.
                    Integer failedDeviceID = (Integer) msg.obj;
                    LogUtil.i(TAG, "handleMessage MSG_WHAT_UPDATE_DEVICE_INFO failure deviceID: " + failedDeviceID.intValue());
                    List<Integer> temp = new ArrayList<>();
                    temp.add(failedDeviceID);
                    LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3, temp, -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the device's credentials and name to the share-info endpoint, only for platform types
     * below DEVICE_PLATFORM_TYPE_NEW, in app mode 1 and when network requests are allowed. The
     * response is only logged.
     */
    private void authorizedShareUpdateInfo(int deviceID, int platformType, String deviceUsername, String devicePwd, String deviceName) {
        if (platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return;
        }
        LogUtil.d("WIFI_TAG", "33");
        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.canRequestDataFromNetwork(NewDoorbellCallActivity.this)) {
            OkHttpUtil.updateShareInfo(deviceID, deviceUsername, devicePwd, deviceName, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "updateShareInfo onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }

                        if (responseData != null) {
                            LogUtil.i(TAG, "updateShareInfo onResponse responseData: " + responseData);
                        }
                    } else {
                        // Unsuccessful responses are closed without reading the body, so the
                        // connection is released.
                        response.close();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        // Call bookkeeping is cleared first, then releaseCallPlayer runs, which does nothing when
        // back or finishPage already released.
        releaseDoorbellCallActivityOnDestroy();
        releaseCallPlayer();
        unregisterObserver();
        // Removes messages posted after release, such as late worker results, so none reach
        // handleMessage on a destroyed page.
        mBaseActivityHandler.removeCallbacksAndMessages(null);
        GlobalDefines.PUSH_SOUND = 0;
        // Bumps mGetAlarmLargeImageThreadID.
        stopGetAlarmLargeImage();
        super.onDestroy();

    }

    private void finishPage() {
        LogUtil.i(TAG, "finishPage: start");
        LogUtil.i(TAG, "finishPage: end");
        // The finally makes sure the page is marked dismissed and finished even when releasing the
        // player throws.
        try {
            releaseCallPlayer();
        } finally {
            markDoorbellCallActivityDismissed();
            finish();
        }
    }

    /**
     * Convenience overload for pushes with no call payload; mCallInfo then stays null, so no MQTT
     * hangup is sent and answering always performs a real login.
     */
    public static void actionStart(Context context,
                                   DeviceInfo deviceInfo, boolean isFromWeChat, boolean isLoginImmediately,
                                   boolean isNeedGetAlertPermission, long timerDelay) {
        actionStart(context, deviceInfo, isFromWeChat, isLoginImmediately, isNeedGetAlertPermission, timerDelay, null);
    }

    public static void actionStart(Context context, DeviceInfo deviceInfo,
                                   boolean isFromWeChat, boolean isLoginImmediately, boolean isNeedGetAlertPermission,
                                   long timerDelay, String callInfo) {
        // Only one call page is shown at a time: an older one in front is released and finished
        // before the new intent is sent.
        AppCompatActivity activity = ActivityManager.getActivityManager().currentActivity();
        if (activity instanceof NewDoorbellCallActivity) {
            ((NewDoorbellCallActivity) activity).finishPage();
        }

        Intent intent = new Intent(context, NewDoorbellCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        // The presentation key from BaseActivity travels with the intent, where BaseActivity can
        // read it while registering the page as showing.
        bundle.putString("doorbell_presentation_key", BaseActivity.getPendingDoorbellPresentationKey(deviceInfo));
        bundle.putBoolean(KEY_IS_FROM_WECHAT, isFromWeChat);
        bundle.putBoolean(KEY_IS_LOGIN_IMMEDIATELY, isLoginImmediately);
        bundle.putBoolean(KEY_IS_NEED_GET_ALERT_PERMISSION, isNeedGetAlertPermission);
        bundle.putLong(KEY_TIMER_DELAY, timerDelay);
        bundle.putString("KEY_VIDEO_CALL_INFO", callInfo);
        intent.putExtras(bundle);
        // NEW_TASK lets callers start the page from a non-activity context such as a service or
        // receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException exception) {
            LogUtil.e(TAG, "actionStart failed: " + exception);
            // The failure is logged and then rethrown, so callers still see it.
            throw exception;
        }
    }

    /**
     * Builds the preview and ringtone. The loading animation stays visible and the video stays
     * invisible until the play callback reports status 0.
     */
    private void initMediaPlayer() {
        if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
            return;
        }
        binding.llLoadingAnim.setVisibility(View.VISIBLE);
        mLiveVideoView = binding.lvvPlayerContainer;
        if (mLiveVideoView != null) {
            // The preview logs in with a handle built from stored device data and key-exchange
            // results; startLogin later reuses it to hand the call straight to
            // MediaPlayerActivity.
            if (mLoginHandle == null) {
                initLoginHandle();
            }
            // Each media-info report resizes the container to the stream's aspect ratio.
            mLiveVideoView.setMediaInfoListener((channelIndex, videoWidth, videoHeight, audioChannels, audioBits, samplesRate, duration) -> updatePlayerContainerRatio(videoWidth, videoHeight));
            mLiveVideoView.setTimeOsdCallback(osdTime -> {
                if (!mIsPlayerOsdActive || isFinishing() || isDestroyed()) {
                    return;
                }
                // The text is set only when it changes, and the overlay is shown only while the
                // video is visible and the time is non-empty.
                if (!TextUtils.equals(binding.tvPlayerOsd.getText(), osdTime)) {
                    binding.tvPlayerOsd.setText(osdTime);
                }
                binding.tvPlayerOsd.setVisibility(mLiveVideoView.getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(osdTime) ? View.VISIBLE : View.GONE);
            });
            mLiveVideoView.setParams(mDeviceInfo, mLoginHandle);
            // INVISIBLE rather than GONE keeps the view in the layout while the stream connects.
            mLiveVideoView.setVisibility(View.INVISIBLE);
            mLiveVideoView.setPlayStatusCallback(new IPlayStatusCallback() {
                boolean[] renderChnArr = new boolean[]{false, false, false, false};
                // Ensures the connect watchdog is stopped only on the first status-0 report.
                boolean isHideProgressbar = false;

                @Override
                public void onPassMessage(int chnNum, int nMsg, int arg1) {
                    if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
                        return;
                    }
                    LogUtil.d(TAG, "onPassMessage: index=" + chnNum + ", vsChn=" + nMsg + ", status=" + arg1);
                    // Statuses 1 and 6 are ignored; status 0 hides the loading animation, reveals
                    // the video and restores the OSD if it has text.
                    if (arg1 == 1 || arg1 == 6) {

                    } else if (arg1 == 0) {
                        binding.llLoadingAnim.setVisibility(View.GONE);
                        mLiveVideoView.setVisibility(View.VISIBLE);
                        binding.tvPlayerOsd.setVisibility(mIsPlayerOsdActive
                                && !TextUtils.isEmpty(binding.tvPlayerOsd.getText()) ? View.VISIBLE : View.GONE);
                        if (isHideProgressbar) {

                        } else {
                            isHideProgressbar = true;
                            stopLiveConnectTimer();
                        }
                    }
                }

                @Override
                public void onSessionExpired(int chnNum, int chn, int err) {

                }
            });
            // The ringtone player is created once, looped on the music stream and started on every
            // call of this method; releaseCallPlayer frees it.
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.mixkit_marimba_waiting_ringtone_1360);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setLooping(true);
            }
            mMediaPlayer.start();
        }
    }

    /**
     * Fills a LoginHandle for the preview from stored device fields without contacting the device:
     * LAN or relay mode, key-exchange session data, port 8089 and single-channel defaults.
     */
    private void initLoginHandle() {
        mLoginHandle = new LoginHandle();
        // 0: in LAN, 1: not in LAN
        int nInLan;
        // A device counts as on the LAN when its online state is 101 and an IP is stored;
        // otherwise the handle uses relay mode.
        if (mDeviceInfo.getnOnLineStat() == 101
                && !TextUtils.isEmpty(mDeviceInfo.getStrIP())) {
            nInLan = 0;
        } else {
            nInLan = 1;
        }

        // The key-exchange lookup asks for the normal login variant only when the ability data is
        // known and says the device is not low power.
        boolean isDevNeedCommLogin = (mDeviceInfo.getDevAbility() != null && !mDeviceInfo.getDevAbility().isLowPowerDevice());
        KeyExchangeHttpsResult keyExchangeHttpsResult = KeyExchangeHelper.getKeyExchangeHttpsResult(mDeviceInfo.getnDevID(), isDevNeedCommLogin);
        int sid = 0;
        byte[] sKey = null;
        // Without a key-exchange result the handle gets sid 0 and a null session key.
        if (keyExchangeHttpsResult != null) {
            sid = keyExchangeHttpsResult.getSid();
            sKey = keyExchangeHttpsResult.getsKey();
        }

        mLoginHandle.setnResult(256);
        mLoginHandle.setGetStatusSuccess(false);
        mLoginHandle.setPver(mDeviceInfo.getPver());
        mLoginHandle.setnDeviceID(mDeviceInfo.getnDevID());
        mLoginHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        mLoginHandle.setModel(mDeviceInfo.getModel());
        mLoginHandle.setVersion(40);
        mLoginHandle.setDeviceType(0);
        mLoginHandle.setNewDeviceType(mDeviceInfo.getDeviceModel());
        mLoginHandle.setCamType(0);
        mLoginHandle.setPanoX(0);
        mLoginHandle.setPanoY(0);
        mLoginHandle.setPanoRad(0);
        mLoginHandle.setChannelNum(1);
        mLoginHandle.setSid(sid);
        mLoginHandle.setsKey(sKey);
        mLoginHandle.setChannelHandle(0);
        mLoginHandle.setChannelToken(null);
        mLoginHandle.setlHandle(0);
        mLoginHandle.setlTokenSession(0);
        if (nInLan == 0) {
            mLoginHandle.setMRMode(false);
            mLoginHandle.setbInLan(true);
        } else {
            mLoginHandle.setMRMode(true);
            mLoginHandle.setbInLan(false);
        }
        mLoginHandle.setStrIP(mDeviceInfo.getStrIP());
        mLoginHandle.setStrLanIP(mDeviceInfo.getStrIP());
        mLoginHandle.setnPort(8089);
        mLoginHandle.setStrMRServer(null);
        mLoginHandle.setnMRPort(0);
        mLoginHandle.setnResult(256);
        mLoginHandle.setGetStatusSuccess(false);
        mLoginHandle.setnDeviceID(mDeviceInfo.getnDevID());
        mLoginHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        mLoginHandle.setModel(mDeviceInfo.getModel());
        mLoginHandle.setVersion(40);
        mLoginHandle.setDeviceType(0);
        mLoginHandle.setNewDeviceType(mDeviceInfo.getDeviceModel());
        mLoginHandle.setCamType(0);
        mLoginHandle.setPanoX(0);
        mLoginHandle.setPanoY(0);
        mLoginHandle.setPanoRad(0);
        mLoginHandle.setChannelNum(1);
        mLoginHandle.setSid(sid);
        mLoginHandle.setsKey(sKey);
        mLoginHandle.setChannelHandle(0);
        mLoginHandle.setChannelToken(null);
        mLoginHandle.setlHandle(0);
        mLoginHandle.setlTokenSession(0);
        if (nInLan == 0) {
            mLoginHandle.setMRMode(false);
            mLoginHandle.setbInLan(true);
        } else {
            mLoginHandle.setMRMode(true);
            mLoginHandle.setbInLan(false);
        }
        mLoginHandle.setStrIP(mDeviceInfo.getStrIP());
        mLoginHandle.setStrLanIP(mDeviceInfo.getStrIP());
        mLoginHandle.setnPort(8089);
        mLoginHandle.setStrMRServer(null);
        mLoginHandle.setnMRPort(0);
        mLoginHandle.setTlvType(mDeviceInfo.getTlvType());
        mLoginHandle.setPermission(mDeviceInfo.getPermission());
    }

    /**
     * Sets a ConstraintLayout ratio that derives height from width; for 1920x1080 the ratio string
     * is "h,1920:1080". A height of 0 lets the constraint size the view, and an unchanged ratio
     * returns early to avoid a relayout.
     */
    private void updatePlayerContainerRatio(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || mLiveVideoView == null
                || isFinishing() || isDestroyed()) {
            return;
        }
        String ratio = "h," + videoWidth + ":" + videoHeight;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLiveVideoView.getLayoutParams();
        if (ratio.equals(layoutParams.dimensionRatio)) {
            return;
        }
        layoutParams.height = 0;
        layoutParams.dimensionRatio = ratio;
        mLiveVideoView.setLayoutParams(layoutParams);
    }

    /**
     * Each attempt clears the old OSD text, enables the OSD callback and arms the 8-second connect
     * watchdog before asking the view to play.
     */
    private void startPlay() {
        if (mIsPlayerReleased || isFinishing() || isDestroyed() || mLiveVideoView == null) {
            return;
        }
        clearPlayerOsd();
        mIsPlayerOsdActive = true;
        startLiveConnectTimer();
        mLiveVideoView.startPlay(false);
    }

    /**
     * The OSD flag is cleared before the overlay is cleared, so time callbacks already queued do
     * not show it again.
     */
    private void stopPlay() {
        mIsPlayerOsdActive = false;
        clearPlayerOsd();
        stopLiveConnectTimer();
        if (mLiveVideoView != null) {
            mLiveVideoView.stopPlay();
        }
    }

    private void clearPlayerOsd() {
        // Posted through runOnUiThread so callers on any thread can use it; the destroyed check
        // covers runs that happen after teardown.
        runOnUiThread(() -> {
            if (isDestroyed()) {
                return;
            }
            binding.tvPlayerOsd.setText("");
            binding.tvPlayerOsd.setVisibility(View.GONE);
        });
    }

    /**
     * Called from the timeout view. mLiveRetryCount is not reset here, so each further attempt
     * gets a single 8-second window before the timeout view returns.
     */
    private void resetPlay() {
        if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
            return;
        }
        binding.llConnectTimeout.setVisibility(View.GONE);
        stopPlay();
        startPlay();
    }

    /**
     * Each play attempt gets a fresh Timer. The identity check inside drops fires from a timer
     * that was cancelled or replaced. From a zero count, fires one and two restart playback and
     * fire three shows the timeout view, about 24 seconds in total.
     */
    private void startLiveConnectTimer() {
        stopLiveConnectTimer();
        Timer connectTimer = new Timer();
        mLiveConnectTimer = connectTimer;
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    if (mIsPlayerReleased || isFinishing() || isDestroyed()
                            || mLiveConnectTimer != connectTimer) {
                        return;
                    }
                    mLiveRetryCount++;
                    stopPlay();
                    if (mLiveRetryCount > 2) {
                        binding.llLoadingAnim.setVisibility(View.GONE);
                        binding.llConnectTimeout.setVisibility(View.VISIBLE);
                    } else {
                        startPlay();
                    }
                });
            }
        }, 8000L);
    }

    private void stopLiveConnectTimer() {
        if (mLiveConnectTimer != null) {
            mLiveConnectTimer.cancel();
            mLiveConnectTimer = null;
        }
    }

    /**
     * Only asks when the overlay permission is missing. The dialog is built once and reused, and
     * confirming opens this package's overlay settings page.
     */
    private void showGetAlertPermission() {
        if (!Settings.canDrawOverlays(this)) {
            if (mGetAlertPermissionDialog == null) {
                mGetAlertPermissionDialog = new CommonBottomDialog(NewDoorbellCallActivity.this)
                        .setCanCancelOutsize(false)
                        .setTitleText(getResources().getString(R.string.permission_get_alert_title))
                        .setContentText(getResources().getString(R.string.permission_get_alert_tips))
                        .setCancelText(getResources().getString(R.string.str_cancel))
                        .setConfirmText(getResources().getString(R.string.str_go_setting))
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mGetAlertPermissionDialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
            }
            mGetAlertPermissionDialog.show();
        }
    }

    /**
     * Schedules the unanswered-call timeout once. When it fires on the timer thread, the finish is
     * moved to the UI thread and skipped if the page is already closing.
     */
    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "接听超时，主动关闭");
                    runOnUiThread(() -> {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        finishPage();
                    });
                }
            };
        }
        LogUtil.i(TAG, "initTimer mAnswerDelay = " + mAnswerDelay);
        mTimer.schedule(mTask, mAnswerDelay);
    }

    /**
     * Both task and timer are nulled, so repeated calls from decline, login success and release do
     * nothing.
     */
    private void cancelTimer() {
        LogUtil.i(TAG, "cancelTimer");
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Silences the ringtone without releasing it and stops the preview, which also stops the
     * connect watchdog.
     */
    private void stopPlayRing() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        stopPlay();
    }

    /**
     * Idempotent teardown. The flag is set first so that callbacks racing with teardown return
     * early, then workers are stopped through their ids, pending messages are cleared, dialogs
     * closed, the view's callbacks detached before manualRelease, and the ringtone released.
     */
    private void releaseCallPlayer() {
        if (mIsPlayerReleased) {
            return;
        }
        mIsPlayerReleased = true;
        cancelTimer();
        stopLogin();
        stopQuickReply();
        stopSetUserConfigThread();
        mBaseActivityHandler.removeCallbacksAndMessages(null);
        dismissCallDialogs();
        stopPlayRing();
        if (mLiveVideoView != null) {
            mLiveVideoView.setPlayStatusCallback(null);
            mLiveVideoView.setMediaInfoListener(null);
            mLiveVideoView.setTimeOsdCallback(null);
            mLiveVideoView.manualRelease();
        }
        currentList = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        LogUtil.i(TAG, "releaseCallPlayer complete");
    }

    /**
     * Closes every dialog the page may own. The popup's dismiss listener is removed first, so
     * dismissing it does not call stopSetUserConfigThread again.
     */
    private void dismissCallDialogs() {
        dismissLoadingDialog();
        dismissLoginFailDialog();
        if (mSetPwdPopupWindow != null) {
            mSetPwdPopupWindow.setOnDismissListener(null);
            mSetPwdPopupWindow.dismiss();
            mSetPwdPopupWindow = null;
        }
        if (commonBottomDialog != null) {
            commonBottomDialog.dismiss();
            commonBottomDialog = null;
        }
        if (m4gFlowDialog != null) {
            m4gFlowDialog.dismiss();
            m4gFlowDialog = null;
        }
        if (mReplyOptionsDialog != null) {
            mReplyOptionsDialog.dismiss();
            mReplyOptionsDialog = null;
        }
        if (mGetAlertPermissionDialog != null) {
            mGetAlertPermissionDialog.dismiss();
            mGetAlertPermissionDialog = null;
        }
    }

    /**
     * Checks twice: before posting, and again when the handler runs, because a release can happen
     * in between.
     */
    private void postCallUi(Runnable action) {
        if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
            return;
        }
        mBaseActivityHandler.post(() -> {
            if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
                return;
            }
            action.run();
        });
    }

    /**
     * Releases this page's player before handing the login handle to MediaPlayerActivity. Mode 100
     * and the call payload go along, and a global flag records that a doorbell call was answered.
     */
    private void openLivePreview(DeviceInfo deviceInfo, LoginHandle loginHandle, int deviceItemPos) {
        if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
            return;
        }
        releaseCallPlayer();
        GlobalDefines.sIsAnswerDoorBellCall = true;
        MediaPlayerActivity.actionStartByCall(NewDoorbellCallActivity.this, deviceInfo, loginHandle,
                deviceItemPos, 100, mCallInfo, true);
    }

    private void stopGetAlarmLargeImage() {
        mGetAlarmLargeImageThreadID++;
    }

    /**
     * Refreshes currentList from DeviceManager's group list and searches it by id. For ids [7, 12,
     * 30] and device 12 the result is 1; a null device or a missing id gives -1.
     */
    private int getDevicePosition(DeviceInfo deviceInfo) {
        int position = -1;
        if (deviceInfo != null) {
            if (currentList == null) {
                currentList = new ArrayList<>();
            }
            currentList.clear();
            currentList.addAll(DeviceManager.getInstance().getGroupDeviceList());
            if (currentList.size() > 0) {
                int deviceID = deviceInfo.getnDevID();
                for (int i = 0; i < currentList.size(); i++) {
                    DeviceInfoWithAlarmMessage item = currentList.get(i);
                    if (item.getnDevID() == deviceID) {
                        position = i;
                        break;
                    }
                }
            }
        }
        LogUtil.i(TAG, "getDevicePosition pos = " + position);
        return position;
    }

    /**
     * Entry point for answering and relogging in. It hangs up the MQTT call, takes the direct path
     * when a preview handle exists, and otherwise resets the fallback counters and starts a fresh
     * LoginThread.
     */
    private void startLogin(DeviceInfo deviceInfo, boolean isShowLoadingDialog) {
        if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
            return;
        }
        LogUtil.i(TAG, "startLogin isBeLoggingIn " + isBeLoggingIn + " " + mLoginHandle + " " + mCallInfo + " " + isAcceptCall + " " + deviceInfo);
        if (deviceInfo == null) {
            return;
        }

        if (mCallInfo != null) {
            try {
                // 挂断mqtt
                JSONObject jsonObject = new JSONObject(mCallInfo);
                long callId = jsonObject.optLong("callid");
                int pos = -1;
                // The hangup is sent only when MqttHelper knows the device's MQ position. Devices
                // with pver 5 or higher use the newer hangup with a fresh MQ thread id, older ones
                // the legacy one. Errors are only logged.
                if (MqttHelper.getInstance().getDeviceMqInfoMapItem(mDeviceInfo.getnDevID()) != null) {
                    pos = MqttHelper.getInstance().getDeviceMqInfoMapItem(mDeviceInfo.getnDevID()).getPosition();
                }
                LogUtil.i(TAG, "finishPage: callId = " + callId + ", position = " + pos
                        + ", deviceId = " + mDeviceInfo.getnDevID());
                if (pos != -1) {
                    if (mDeviceInfo.getPver() >= 5) {
                        int threadId = MqttHelper.incrementAndGetmThreadId();
                        LogUtil.d(TAG, "finishPage: threadId = " + threadId);
                        MqttHelper.getInstance().publishNewDoorBellCallHangup(mDeviceInfo.getnDevID(), callId, GlobalDefines.sLoginUserId, threadId, pos).connect(pos);
                    } else {
                        MqttHelper.getInstance().publishCallHangup(mDeviceInfo.getnDevID(), callId, GlobalDefines.sLoginUserId, pos).connect(pos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "finishPage catch exception: " + e.toString());
            }
        } else {
            LogUtil.d(TAG, "finishPage: callId is null");
        }

        // Direct path: an accepted call whose preview built a handle skips the device login and
        // opens the player at once. On the auto-answer path the handle is still null, so a real
        // login runs instead.
        if (mLoginHandle != null && mCallInfo != null && isAcceptCall) {
            openLivePreview(deviceInfo, mLoginHandle, mPosition);
            dismissLoadingDialog();
            finishPage();
            return;
        }
        if (isShowLoadingDialog) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopLogin();
                }
            });
        }

        // For calls, a second answer while a login is already running does nothing, apart from the
        // loading dialog shown above.
        if (mCallInfo != null && isBeLoggingIn) {
            return;
        }
        // Clearing the handle makes handleLoginSuccess use the handle from the new login;
        // stopLogin then invalidates any earlier run before the new thread starts.
        mLoginHandle = null;
        mPosition = getDevicePosition(deviceInfo);
        stopLogin();
        isBeLoggingIn = true;
        mLoginTimes = 1;
        mLoginPKeyErrTimes = 0;
        startLoginThread(deviceInfo);
    }

    /**
     * The id bump makes the running thread's isActive fail and its pending result stale; the
     * interrupt wakes it from its retry sleep.
     */
    private void stopLogin() {
        mLoginThreadID++;
        isBeLoggingIn = false;
        if (mLoginThread != null) {
            mLoginThread.interrupt();
            mLoginThread = null;
        }
    }

    /**
     * Starts a thread bound to the current mLoginThreadID, so callers must call stopLogin first
     * when a run may already exist.
     */
    private void startLoginThread(DeviceInfo deviceInfo) {
        if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
            return;
        }
        isBeLoggingIn = true;
        mLoginThread = new LoginThread(mLoginThreadID, deviceInfo, NewDoorbellCallActivity.this, mPosition);
        mLoginThread.start();
    }
    /**
     * Background device login. It holds the activity weakly and reports through the activity
     * handler as a 10407 message tagged with its generation id.
     */
    private static class LoginThread extends Thread {
        private final int mLoginThreadID;
        private final DeviceInfo mDeviceInfo;
        private final WeakReference<NewDoorbellCallActivity> mWeakReference;
        private final Context mApplicationContext;
        private final int mItemPosition;

        public LoginThread(int threadID, DeviceInfo deviceInfo, NewDoorbellCallActivity activity, int itemPosition) {
            mLoginThreadID = threadID;
            mDeviceInfo = deviceInfo;
            mWeakReference = new WeakReference<>(activity);
            mApplicationContext = activity.getApplicationContext();
            mItemPosition = itemPosition;

        }

        /**
         * The thread keeps working only while it is not interrupted, the activity is alive and not
         * released, and its id is still the current login id.
         */
        private boolean isActive() {
            NewDoorbellCallActivity activity = mWeakReference.get();
            return !isInterrupted() && activity != null && !activity.mIsPlayerReleased
                    && !activity.isFinishing() && !activity.isDestroyed()
                    && activity.mLoginThreadID == mLoginThreadID;
        }

        /**
         * Success results also carry the credentials, device id, list position and name, which
         * handleLoginSuccess reads. Failures carry only the handle and the device.
         */
        private void postResult(LoginHandle loginHandle, boolean isOk) {
            NewDoorbellCallActivity activity = mWeakReference.get();
            if (activity == null || !isActive()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_ASYNC_THREAD_ID, mLoginThreadID);
            bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
            bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
            if (isOk) {
                bundle.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
                bundle.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
                bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
                bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
            }
            activity.sendMsgWithBundle(10407, isOk ? 10000 : 10001,
                    loginHandle == null ? -257 : loginHandle.getnResult(), bundle);
        }

        @Override
        public void run() {
            if (mDeviceInfo == null || !isActive()) {
                return;
            }
            LoginHandle loginHandle = null;
            for (int i = 0; i < 3 && isActive(); i++) {
                loginHandle = LoginHelper.login(mApplicationContext, mDeviceInfo, 0);
                if (!isActive()) {
                    return;
                }
                if (loginHandle != null) {
                    if (loginHandle.getnResult() == 256) {
                        LogUtil.i(TAG, "LoginThread 设备登录成功");
                        postResult(loginHandle, true);
                        return;
                    } else {
                        LogUtil.e(TAG, "LoginThread 设备登录失败 result = " + loginHandle.getnResult());
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            interrupt();
                            return;
                        }
                    }
                }
            }
            postResult(loginHandle, false);
        }
    }

    /**
     * Builds one row for each known reply id from 1 to 4 in db_qrly, skipping other values. The
     * selected row's position plus one is sent as the reply id.
     */
    private void showReplyMenu() {
        final ArrayList<CommonOptionsDialog.OptionsInfo> data = new ArrayList<>();
        if (mVideoCallInfo == null || mVideoCallInfo.getDb_qrly() == null || mVideoCallInfo.getDb_qrly().isEmpty()) {
        } else {
            for (int x : mVideoCallInfo.getDb_qrly()) {
                if (x == 1) {
                    data.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_1), false));
                } else if (x == 2) {
                    data.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_2), false));
                } else if (x == 3) {
                    data.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_3), false));
                } else if (x == 4) {
                    data.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_4), false));
                }
            }
        }
        mReplyOptionsDialog = new CommonOptionsDialog(NewDoorbellCallActivity.this)
                .setCanCancelOutsize(true)
                .setShowTick(false)
                .setType(1)
                .setDialogTitle(getResources().getString(R.string.doorbell_call_reply_title))
                .setData(data)
                .setSelectListener(new CommonOptionsDialog.ISelectListener() {
                    @Override
                    public void onSelected(DialogInterface dialog, int pos, boolean isChange) {
                        LogUtil.i(TAG, "isChange = " + isChange + ", pos = " + pos);
                        startQuickReply(mDeviceInfo, (short) (pos + 1));
                    }
                });
        mReplyOptionsDialog.show();
    }

    /**
     * Sends one quick reply and reports it as a 10144 message. pver below 5 uses a direct setting
     * login, low-power devices use an MQ helper, and others publish an MQ control command whose
     * answer arrives through QuickReplyCallback.
     */
    public static class DoorBellQuickReplyThread extends Thread {
        private final short mResponseId;
        private final DeviceInfo mInfo;
        private final int mThreadId;
        private final WeakReference<NewDoorbellCallActivity> mWeakReference;
        private final Context mApplicationContext;

        public DoorBellQuickReplyThread(int threadId, short responseId, DeviceInfo info, NewDoorbellCallActivity activity) {
            mThreadId = threadId;
            mResponseId = responseId;
            mInfo = info;
            mApplicationContext = activity.getApplicationContext();
            mWeakReference = new WeakReference<>(activity);
        }

        private boolean isActive() {
            NewDoorbellCallActivity activity = mWeakReference.get();
            return !isInterrupted() && activity != null && !activity.mIsPlayerReleased
                    && !activity.isFinishing() && !activity.isDestroyed()
                    && activity.mQucikReplyThreadID == mThreadId;
        }

        /**
         * Runs under the activity lock, so it cannot race stopQuickReply; it also removes the
         * 10-second watchdog so that only one result is shown.
         */
        private void postResult(int result) {
            NewDoorbellCallActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            synchronized (activity.mQuickReplyLock) {
                if (!isActive()) {
                    return;
                }
                if (activity.mCancelQuickReplyRunnable != null) {
                    activity.mBaseActivityHandler.removeCallbacks(activity.mCancelQuickReplyRunnable);
                }
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_ASYNC_THREAD_ID, mThreadId);
                activity.sendMsgWithBundle(10144, result, result, bundle);
            }
        }

        /**
         * Registration happens under the lock after the activity check. Either stopQuickReply has
         * already bumped the id and this returns false, or it runs later and finds the request id
         * to remove.
         */
        private boolean registerMqRequest(int requestId) {
            NewDoorbellCallActivity activity = mWeakReference.get();
            if (activity == null) {
                return false;
            }
            synchronized (activity.mQuickReplyLock) {
                if (!isActive()) {
                    return false;
                }
                activity.mQuickReplyRequestId = requestId;
                MqttHelper.getInstance().putControlThreadMap("setting", requestId, mInfo.getnDevID());
                MqttHelper.getInstance().putMqttCallInterfaceMap(
                        new QuickReplyCallback(this, requestId, mInfo.getnDevID()), requestId);
                return true;
            }
        }

        /**
         * Removes the MqttHelper registration, then clears the activity's field only if it still
         * refers to this request.
         */
        private void clearMqRequest(int requestId) {
            removeQuickReplyRequest(requestId, mInfo.getnDevID());
            NewDoorbellCallActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            synchronized (activity.mQuickReplyLock) {
                if (activity.mQuickReplyRequestId == requestId) {
                    activity.mQuickReplyRequestId = -1;
                }
            }
        }

        @Override
        public void run() {
            if (mInfo == null || !isActive()) {
                return;
            }
            int result = -1;
            if (mInfo.getPver() < 5) {
                LoginHandle loginHandle = GlobalDefines.loginForSetting(mApplicationContext, mInfo);
                if (!isActive()) {
                    return;
                }
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    result = DoorBellSetting.doorbellQuickReply(mInfo, loginHandle, mResponseId);
                }
                LogUtil.i(TAG, "DoorBellQuickReplyThread result = " + result);
                postResult(result);
                return;
            }

            // 低功耗设备通过 MQ 快捷回复
            if (GlobalDefines.isLowPowerDevice(mInfo.getDeviceModel(), -1)) {
                if (isActive()) {
                    // No result is posted from this path, so the outcome the user sees comes from
                    // the 10-second watchdog.
                    DoorBellSetting.doorbellQuickReplyFromMQ(mInfo, mResponseId);
                }
                return;
            }

            int threadId = -1;
            try {
                MqttHelper.DeviceMqInfo deviceMqInfo = MqttHelper.getInstance().getDeviceMqInfoMapItem(mInfo.getnDevID());

                if (deviceMqInfo == null) {
                    LogUtils.e(TAG, "mqExchangePublish-run: mq info is empty.");
                    return;
                }

                // Payload asks for an acknowledgement, and "in" names the quick-reply prompt type
                // and the chosen reply id.
                JSONObject payload = new JSONObject();
                payload.put("daid", Protocol.DAID_AUDIO_PROMPT_PLAY);
                payload.put("vsbmp", 0);
                payload.put("no_rsp", false);// 有确认消息

                JSONObject inObj = new JSONObject();
                inObj.put("type", IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_QUICK_REPLY);
                inObj.put("id", mResponseId);
                payload.put("in", inObj);

                int position = deviceMqInfo.getPosition();
                // The new MQ thread id doubles as the request id that links QuickReplyCallback to
                // this publish.
                threadId = MqttHelper.incrementAndGetmThreadId();
                if (!registerMqRequest(threadId)) {
                    return;
                }
                // The second check covers a stop that happened after registration; the request is
                // unregistered so no callback is left behind.
                if (!isActive()) {
                    clearMqRequest(threadId);
                    return;
                }
                MqttHelper.getInstance().AppCallDeviceControl(payload, 197384, mInfo.getnDevID(), position, threadId).connect(position);
            } catch (Exception e) {
                // threadId is still -1 when the failure happens before one is assigned;
                // removeQuickReplyRequest ignores negative ids.
                clearMqRequest(threadId);
                LogUtil.e(TAG, "DoorBellQuickReplyThread exception: " + e.toString());
            }
        }
    }

    /**
     * Cancels any earlier reply, shows a cancellable loading dialog, arms the 10-second watchdog
     * and then starts a worker with the freshly bumped id.
     */
    private void startQuickReply(DeviceInfo deviceInfo, short responseId) {
        if (deviceInfo == null || mIsPlayerReleased || isFinishing() || isDestroyed()) {
            return;
        }
        stopQuickReply();
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopQuickReply();
            }
        });
        // stopQuickReply has just nulled the runnable, so a new one is created for each reply.
        if (mCancelQuickReplyRunnable == null) {
            mCancelQuickReplyRunnable = new Runnable() {
                @Override
                public void run() {
                    stopQuickReply();
                    sendMsg(10144, -1, -1);
                }
            };
        }
        mBaseActivityHandler.postDelayed(mCancelQuickReplyRunnable, 10000L);

        mQuickReplyThread = new DoorBellQuickReplyThread(mQucikReplyThreadID, responseId, deviceInfo, NewDoorbellCallActivity.this);
        mQuickReplyThread.start();
    }

    /**
     * The id bump, thread interrupt and MQ unregistering run under the lock shared with the
     * worker; the watchdog is removed afterwards on the caller's thread.
     */
    private void stopQuickReply() {
        synchronized (mQuickReplyLock) {
            mQucikReplyThreadID++;
            if (mQuickReplyThread != null) {
                mQuickReplyThread.interrupt();
                mQuickReplyThread = null;
            }
            if (mQuickReplyRequestId != -1) {
                removeQuickReplyRequest(mQuickReplyRequestId, mDeviceInfo.getnDevID());
                mQuickReplyRequestId = -1;
            }
        }
        if (mCancelQuickReplyRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mCancelQuickReplyRunnable);
            mCancelQuickReplyRunnable = null;
        }
    }

    /**
     * Handles a login success: clears the password failure count, steers weak credentials to the
     * set-password flow, and otherwise opens the player and closes the page.
     */
    private void handleLoginSuccess(Bundle bundle) {
        if (mIsPlayerReleased || isFinishing() || isDestroyed() || bundle == null) {
            return;
        }
        String deviceUsername = bundle.getString("KEY_LOGIN_USERNAME");
        String devicePwd = bundle.getString("KEY_LOGIN_PASSWORD");
        int deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
        int itemPosition = bundle.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
        String deviceNickName = bundle.getString("KEY_LOGIN_DEVICE_NICKNAME");
        DeviceInfo deviceInfo = (DeviceInfo) bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
        mLoginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
        LogUtil.i(TAG, "handleLoginSuccess deviceID: " + deviceID
                + "\ndeviceNickName: " + deviceNickName
                + "\ndeviceUsername: " + deviceUsername
                + "\nitemPosition: " + itemPosition);

        Map<Integer, Integer> pwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
        if (pwdFailAmountMap.containsKey(deviceID)) {
            pwdFailAmountMap.remove(deviceID);
        }

        // An owned device that accepted an empty password gets a prompt to set one, and the call
        // is not opened; confirming opens the popup in empty-password mode.
        if ("admin".equals(deviceUsername)
                && "".equals(devicePwd)
                && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
            dismissLoadingDialog();
            commonBottomDialog = new CommonBottomDialog(NewDoorbellCallActivity.this)
                    .setConfirmText(R.string.str_empty_pwd_tips_confirm)
                    .setTitleText(R.string.str_empty_pwd_tips_title)
                    .setContentText(R.string.str_empty_pwd_tips_content)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            showSetPasswordPopupWindow(GlobalDefines.PASSWORD_TYPE_EMPTY);
                            commonBottomDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            commonBottomDialog.show();
            return;

        } else if (GlobalConfiguration.sIsV380Pro && "admin".equals(deviceUsername)
                && "123456".equals(devicePwd)
                && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
            dismissLoadingDialog();
            commonBottomDialog = new CommonBottomDialog(NewDoorbellCallActivity.this)
                    .setConfirmText(R.string.str_default_pwd_tips_confirm)
                    .setTitleText(R.string.str_empty_pwd_tips_title)
                    .setContentText(R.string.str_default_pwd_tips_content)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            showSetPasswordPopupWindow(GlobalDefines.PASSWORD_TYPE_DEFAULT);
                            commonBottomDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            commonBottomDialog.show();
            return;
        }

        // 通话未接听
        if (!isAcceptCall && mCallInfo != null) {
            return;
        }

        // mLoginHandle is the handle from the login bundle and is null only when the thread sent
        // none.
        if (mLoginHandle != null) {
            // After a manual password entry the credentials are saved again and push registration
            // is refreshed before leaving.
            if (mIsShowFailToLoginDlg) {
                int result = DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo);
                if (result == 0) {
                    PushManager.getInstance().updatePush(getApplicationContext());
                    int synchronizedCode = DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID());
                    if (synchronizedCode != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                    }
                    if (GlobalDefines.sAPPMode == 1) {
                        startUpdateDeviceThread(mDeviceInfo);
                    }
                }
                mIsShowFailToLoginDlg = false;
            }

            int camType = mLoginHandle.getCamType();
            LogUtil.i(TAG, "handleLoginSuccess camType = " + camType);
            // A camType 0 handle with device type 3 only closes the loading dialog without opening
            // the player; every other case opens it. The page is finished in both cases.
            if (camType == 0) {
                if (mLoginHandle.getDeviceType() == 3) {
                    LogUtil.e(TAG, "handleLoginSuccess NVR");
                    dismissLoadingDialog();
                } else {
                    LogUtil.e(TAG, "handleLoginSuccess 普通镜头");
                    openLivePreview(deviceInfo, mLoginHandle, itemPosition);
                    dismissLoadingDialog();
                }
            } else {
                LogUtil.i(TAG, "handleLoginSuccess 全景镜头");
                openLivePreview(deviceInfo, mLoginHandle, itemPosition);
                dismissLoadingDialog();
            }

            LogUtil.i(TAG, "handleLoginSuccess: login device type = " + mLoginHandle.getNewDeviceType() + ", deviceModel = " + ((mDeviceInfo != null) ? mDeviceInfo.getRealDeviceModel() : null));
            if (mDeviceInfo != null) {
                // When the model reported by login differs from the stored one, it is written to
                // the device, the database and the server.
                if (mDeviceInfo.getRealDeviceModel() != mLoginHandle.getNewDeviceType()) {
                    mDeviceInfo.setDeviceModel(mLoginHandle.getNewDeviceType());
                    LogUtil.d(TAG, "handleLoginSuccess: updateDeviceType result = " + DatabaseManager.updateDeviceType(mLoginHandle.getnDeviceID(), mLoginHandle.getNewDeviceType()));
                    startUpdateDeviceThread(mDeviceInfo);
                }
            }
            cancelTimer();
            finishPage();
        }
    }

    /**
     * Sends the device's fields to the server. A result and error_code of 0 post a 10404 success
     * with credentials; any other outcome posts a 10404 failure carrying the device id, except for
     * canceled calls with no usable body.
     */
    private void startUpdateDeviceThread(final DeviceInfo deviceInfo) {
        OkHttpUtil.updateDevice(deviceInfo.getPlatformType(),
                deviceInfo.getnDevID(),
                deviceInfo.getStrUsername(),
                deviceInfo.getStrPassword(),
                deviceInfo.getStrName(),
                deviceInfo.getDeviceModel(),
                deviceInfo.getnGroupId(),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i(TAG, "updateDevice onFailure exception: " + e.toString());
                        sendFailureMsg(-1);
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }

                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i(TAG, "updateDevice onResponse responseData: " + responseData);
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    if (result == 0 && errorCode == 0) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("KEY_LOGIN_DEVICE_ID", deviceInfo.getnDevID());
                                        bundle.putInt("KEY_PLATFORM_TYPE", deviceInfo.getPlatformType());
                                        bundle.putString("username", deviceInfo.getStrUsername());
                                        bundle.putString("password", deviceInfo.getStrPassword());
                                        bundle.putString("nickname", deviceInfo.getStrName());
                                        sendMsgWithBundle(10404, 10000, errorCode, bundle);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, "updateDevice onResponse exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            response.close();
                        }
                    }

                    private void sendFailureMsg(int errorCode) {
                        sendMsg(10404, 10001, errorCode, Integer.valueOf(deviceInfo.getnDevID()));
                    }
                });
    }

    /**
     * Fetches the SIM type for a card synchronously: it blocks the calling thread for up to 10
     * seconds on LockObj while the callback merges the answer into Device4GCacheManager. It
     * returns the input bean, updated from the cache when an answer arrived, and null only for
     * null input.
     */
    private Device4GCardInfo.DataBean query4GType(Device4GCardInfo.DataBean dataBean) {
        LogUtil.i(TAG, "query4GType area: " + GlobalDefines.sArea);
        final Device4GCardInfo.DataBean[] tmpDataBean = new Device4GCardInfo.DataBean[1];
        tmpDataBean[0] = null;
        if (dataBean == null) {
            return null;
        }

        int devId = dataBean.getDev_id();
        String iccid = dataBean.getIccid();

        LockObj lockObj = new LockObj();
        OkHttpUtil.query4GType(iccid, devId, Query4gFlowUtils.isUseOverseaUrl(dataBean), this, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "query4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String responseData = null;
                if (response.body() != null) {
                    responseData = response.body().string();
                }
                LogUtil.d(TAG, "query4GType-onResponse: onResponse = " + responseData);

                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String tipsChar = jsonObject.optString("tips_char");
                    int tipsSecond = jsonObject.optInt("tips_second");
                    int illegalSimTips = jsonObject.optInt("illegal_sim_tips");
                    // illegal_sim_tips equal to 20 is stored as an ICCID error in the cache.
                    boolean iccidError = illegalSimTips == 20;
                    String card_apply_url = jsonObject.optString("apply_card_h5");
                    Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), iccidError, tipsChar, tipsSecond, card_apply_url);
                    Device4GCardInfo.DataBean cacheDataBean = Device4GCacheManager.getInstance().getDevice4GData(dataBean.getDev_id());
                    tmpDataBean[0] = cacheDataBean;
                    lockObj.notifyUnlock();
                } catch (JSONException e) {
                    lockObj.notifyUnlock();
                    e.printStackTrace();
                    LogUtil.e(TAG, "query4GType onResponse exception: " + e.toString());
                }
            }
        });
        lockObj.waitLock(10000L);
        if (tmpDataBean[0] != null) {
            dataBean.set4GTypeInfo(tmpDataBean[0]);
        }
        return dataBean;
    }

    /**
     * Public hook for a hangup notice: if the callid matches this page's payload, it shows the
     * already-answered toast and closes the page. Other call ids and a missing payload are
     * ignored.
     */
    public void DeviceHuangUp(long callid) {
        if (mCallInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(mCallInfo);
                long myCallId = jsonObject.optLong("callid");
                if (myCallId == callid) {
                    showToast(getString(R.string.str_doorbell_has_answered), Toast.LENGTH_SHORT);
                    finishPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the card's flow and type in sequence, then on the UI thread shows the recharge tips
     * dialog or goes straight to the recharge page.
     */
    private void click4GQuery(final DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelQuery4GFlow();
                    OkHttpUtil.cancelQuery4GType();
                }
            });
            Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {

                @Override
                public void onFailure(Call call, IOException e) {
                    if (e != null) {
                        LogUtil.e(TAG, "run: goTo4GReCharge -> onFailure -> exception: " + e.toString());
                    }

                    if (mBaseActivityHandler != null) {
                        postCallUi(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Device4GCardInfo device4GCardInfo) {
                    final Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
                    final Device4GCardInfo.DataBean finalDataBean = query4GType(dataBean);

                    if (mBaseActivityHandler != null) {
                        postCallUi(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                Device4GCardInfo.DataBean.FlowInfo flow = null;
                                if (finalDataBean != null) {
                                    flow = finalDataBean.getFlow();
                                }

                                // The tips dialog appears only for a device with online state 100
                                // whose flow has expired, whose provider is supported and whose
                                // card is not locked, and which has package type 1 or the listed
                                // total flow value.
                                if (deviceInfo.getnOnLineStat() == 100 && flow != null && flow.getExpireTime() <= 0
                                        && !finalDataBean.getProvider().equals("unsupport")
                                        && !finalDataBean.isLockCard()
                                        && (finalDataBean.getPackageType() == 1 || (flow.getTotalFlow() == 999999.0f))) {
                                    new Recharge4GDataPlanTipsDialog(NewDoorbellCallActivity.this, new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
                                        @Override
                                        public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
                                            goTo4GRecharge(device4GCardInfo.getFirstData());
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else {
                                    goTo4GRecharge(device4GCardInfo.getFirstData());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shows the login failure. For 4G devices and the listed model it first queries the data plan
     * and shows the flow dialog, falling back to the login-fail dialog when the query fails or no
     * flow dialog is created.
     */
    private void handleLoginFailed(int loginResult, Bundle bundle) {
        DeviceInfo deviceInfo = null;
        LoginHandle loginHandle = null;
        if (bundle != null) {
            deviceInfo = (DeviceInfo) bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
            loginHandle = (LoginHandle) bundle.getParcelable("KEY_LOGIN_HANDLE");
        }
        final DeviceInfo finalDeviceInfo = deviceInfo;
        if (loginResult == 11 || loginResult == 13 || loginResult == 15) {
            new LoginFailDialog.OnBtnClickListener() {
                @Override
                public void onClickBlueButton() {
                    click4GQuery(finalDeviceInfo);
                }

                @Override
                public void onClickGrayButton() {
                    dismissLoginFailDialog();
                }
            };
        }
        // All UI work here goes through postCallUi, because the flow query calls back on other
        // threads and may arrive after release.
        if ((deviceInfo != null) && (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()))) { // 4G设备
            LogUtil.i(TAG, "handleLoginFailed 4G设备");
            postCallUi(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });

            Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {

                @Override
                public void onFailure(Call call, IOException e) {
                    postCallUi(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showLoginFailDialog(loginResult, finalDeviceInfo.getConfigNetWayList());
                        }
                    });
                }

                @Override
                public void onResponse(Device4GCardInfo device4GCardInfo) {
                    postCallUi(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            LogUtil.i(TAG, "device4GCardInfo = " + device4GCardInfo.toString());
                            m4gFlowDialog = Query4gFlowUtils.show4gFlowDialog(NewDoorbellCallActivity.this, device4GCardInfo, new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    goTo4GRecharge(device4GCardInfo.getFirstData());
                                    m4gFlowDialog.dismiss();
                                    m4gFlowDialog = null;

                                }

                                @Override
                                public void onClickCancel() {
                                    m4gFlowDialog = null;

                                }
                            });
                            // A null result from show4gFlowDialog means there was nothing to show,
                            // so the plain login-fail dialog is used instead.
                            if (m4gFlowDialog == null) {
                                showLoginFailDialog(loginResult, finalDeviceInfo.getConfigNetWayList());
                            }
                        }
                    });
                }
            });
        } else {
            // Without a device in the bundle the dialog gets 0 as the network method list.
            showLoginFailDialog(loginResult, deviceInfo != null ? deviceInfo.getConfigNetWayList() : 0);
        }
    }

    /**
     * Title-and-message variant used for shared devices; both buttons only close the dialog.
     */
    private void handleLoginFailed(String title, String content) {
        showConfirmAndCancelDialog(true, true, false, title, content, false,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {

                    }
                });
        dismissLoadingDialog();
    }

    /**
     * Full-screen popup for choosing a new username and password. Confirm logs in with the weak
     * credentials named by passwordType and starts UserConfigThread, and dismissing the popup
     * stops that thread.
     */
    private void showSetPasswordPopupWindow(final int passwordType) {
        // Any earlier popup is closed and dropped so only one exists.
        if (mSetPwdPopupWindow != null) {
            if (mSetPwdPopupWindow.isShowing()) {
                mSetPwdPopupWindow.dismiss();
            }
            mSetPwdPopupWindow = null;
        }

        View popupWindowLayout = LayoutInflater.from(NewDoorbellCallActivity.this).inflate(R.layout.popupwindow_set_device_pwd, null);
        ConstraintLayout deviceSettingLayout = (ConstraintLayout) popupWindowLayout.findViewById(R.id.cl_device_setting_layout);
        Button btnLeft = (Button) popupWindowLayout.findViewById(R.id.btn_left_common_top_bar);
        Button btnConfirm = (Button) popupWindowLayout.findViewById(R.id.btn_confirm);
        TextView tvTittle = (TextView) popupWindowLayout.findViewById(R.id.tv_text_common_top_bar);
        EditText txtDeviceUserName = (EditText) popupWindowLayout.findViewById(R.id.txt_device_setting_modify_username_text);
        EditText etNewPwd = (EditText) popupWindowLayout.findViewById(R.id.et_new_pwd);
        EditText etConfirmPwd = (EditText) popupWindowLayout.findViewById(R.id.et_confirm_pwd);
        ImageView ivCleanNewPwd = (ImageView) popupWindowLayout.findViewById(R.id.iv_clean_new_pwd);
        ImageView ivCleanConfirmPwd = (ImageView) popupWindowLayout.findViewById(R.id.iv_clean_confirm_pwd);
        ImageView ivUserIcon = (ImageView) popupWindowLayout.findViewById(R.id.iv_device_setting_modify_username);
        ImageView ivNewPwdVisibility = (ImageView) popupWindowLayout.findViewById(R.id.iv_new_psw_visibility);
        ImageView ivConfirmPwdVisibility = (ImageView) popupWindowLayout.findViewById(R.id.iv_confirm_psw_visibility);
        TextView tvPwdStrength = (TextView) popupWindowLayout.findViewById(R.id.tv_pwd_strength);
        ProgressBar pbPwdStrength = (ProgressBar) popupWindowLayout.findViewById(R.id.pb_pwd_strength);
        LinearLayout llPwdStrength = (LinearLayout) popupWindowLayout.findViewById(R.id.ll_pwd_strength_layout);
        LinearLayout llPasswordTipsLayout = (LinearLayout) popupWindowLayout.findViewById(R.id.ll_password_tips_main_layout);
        ImageView ivPasswordLengthTips = (ImageView) popupWindowLayout.findViewById(R.id.iv_password_length_tips);
        TextView tvPasswordLengthTips = (TextView) popupWindowLayout.findViewById(R.id.tv_password_length_tips);
        ImageView ivPasswordCharacterRequirements = (ImageView) popupWindowLayout.findViewById(R.id.iv_password_character_requirements_tips);
        TextView tvPasswordCharacterRequirements = (TextView) popupWindowLayout.findViewById(R.id.tv_password_character_requirements_tips);
        LinearLayout llPasswordCharacterRequirements = (LinearLayout) popupWindowLayout.findViewById(R.id.ll_password_character_requirements_layout);
        ImageView ivUppercaseCharacterTips = (ImageView) popupWindowLayout.findViewById(R.id.iv_password_uppercase_character_tips);
        TextView tvUppercaseCharacterTips = (TextView) popupWindowLayout.findViewById(R.id.tv_password_uppercase_character_tips);
        ImageView ivLowercaseCharacterTips = (ImageView) popupWindowLayout.findViewById(R.id.iv_password_lowercase_character_tips);
        TextView tvLowercaseCharacterTips = (TextView) popupWindowLayout.findViewById(R.id.tv_password_lowercase_character_tips);
        ImageView ivNumberTips = (ImageView) popupWindowLayout.findViewById(R.id.iv_password_number_tips);
        TextView tvNumberTips = (TextView) popupWindowLayout.findViewById(R.id.tv_password_number_tips);
        ImageView ivSymbolTips = (ImageView) popupWindowLayout.findViewById(R.id.iv_password_symbol_tips);
        TextView tvSymbolTips = (TextView) popupWindowLayout.findViewById(R.id.tv_password_symbol_tips);

        new EditTextUtil(txtDeviceUserName, ivUserIcon, null);
        new EditTextUtil(etNewPwd, ivCleanNewPwd, ivNewPwdVisibility);
        new EditTextUtil(etConfirmPwd, ivCleanConfirmPwd, ivConfirmPwdVisibility);

        if (passwordType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
            tvTittle.setText(getResources().getString(R.string.str_default_pwd_tips_confirm));
        } else {
            tvTittle.setText(getResources().getString(R.string.cofing_setting_deivce_password));
        }

        deviceSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo(v);
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
                    mSetPwdPopupWindow.dismiss();
                }
            }
        });

        txtDeviceUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty username disables confirm at once. A non-empty one enables it only if
                // both password fields are already ready.
                if (s != null) {
                    if (s.toString().length() > 0) {
                        userNameReady = true;
                        if (pwdReady && confirmPwdReady) {
                            if (!btnConfirm.isEnabled()) {
                                btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        userNameReady = false;
                        if (btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final TextWatcher watcherNewPwd = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String pwd = s.toString();
                    // A password of 8 to 40 characters counts as ready; for example, 7 characters
                    // or 41 characters disable confirm. The strength views are updated on every
                    // change regardless.
                    if (pwd.length() >= 8 && pwd.length() <= 40) {
                        pwdReady = true;
                        if (confirmPwdReady && userNameReady) {
                            if (!btnConfirm.isEnabled()) {
                                btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        pwdReady = false;
                        if (btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(false);
                        }
                    }
                    GlobalDefines.passwordStrength(NewDoorbellCallActivity.this, pwd, tvPwdStrength, pbPwdStrength, llPwdStrength,
                            llPasswordTipsLayout, ivPasswordLengthTips, tvPasswordLengthTips,
                            ivPasswordCharacterRequirements, tvPasswordCharacterRequirements, llPasswordCharacterRequirements,
                            ivUppercaseCharacterTips, tvUppercaseCharacterTips, ivLowercaseCharacterTips, tvLowercaseCharacterTips,
                            ivNumberTips, tvNumberTips, ivSymbolTips, tvSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etNewPwd.addTextChangedListener(watcherNewPwd);

        final TextWatcher watcherConfirmPwd = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String pwd = s.toString();
                    if (pwd.length() >= 8 && pwd.length() <= 40) {
                        confirmPwdReady = true;
                        if (userNameReady && pwdReady) {
                            if (!btnConfirm.isEnabled()) {
                                btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        confirmPwdReady = false;
                        if (btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etConfirmPwd.addTextChangedListener(watcherConfirmPwd);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click validation runs in order: username present, both passwords equal, then the
                // format check in isNeedModifyPwd, with a toast for the first rule that fails.
                if (txtDeviceUserName.getText().length() <= 0) {
                    showToast(getResources().getString(R.string.Please_enter_username), Toast.LENGTH_SHORT);
                } else if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
                    showToast(R.string.str_password_do_not_match);
                } else if (GlobalDefines.isNeedModifyPwd(etNewPwd.getText().toString())) {
                    showToast(R.string.str_password_format_error);
                } else {
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopSetUserConfigThread();
                        }
                    });
                    // The setup thread logs in with the weak credentials that just succeeded,
                    // empty or default according to passwordType, and then writes the user's new
                    // pair.
                    DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                    deviceInfo.setStrUsername("admin");
                    if (passwordType == GlobalDefines.PASSWORD_TYPE_EMPTY) {
                        deviceInfo.setStrPassword("");
                    } else if (passwordType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
                        deviceInfo.setStrPassword("123456");
                    }
                    startSetUserConfigThread(txtDeviceUserName.getText().toString(), etNewPwd.getText().toString(), deviceInfo);
                }
            }
        });

        // Pre-fills the stored username and puts the cursor at its end.
        String deviceUserName = mDeviceInfo.getStrUsername();
        txtDeviceUserName.setText(deviceUserName);
        txtDeviceUserName.setSelection(txtDeviceUserName.getText().toString().length());
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (-1 < GlobalDefines.dp2px(NewDoorbellCallActivity.this, 200.0F))
        {
            mSetPwdPopupWindow = new PopupWindow(popupWindowLayout, width, height, true);
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mSetPwdPopupWindow.showAtLocation(popupWindowLayout, Gravity.NO_GRAVITY, 0, 0);
        } else {
            mSetPwdPopupWindow = new PopupWindow(popupWindowLayout, width, height, true);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.showAsDropDown(popupWindowLayout);
        }

        // Closing the popup by any means stops a running setup, so its result is dropped.
        mSetPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopSetUserConfigThread();
            }
        });
    }

    /**
     * Hides the soft keyboard when the popup's background is tapped.
     */
    private void hintKbTwo(View view) {
        Context context = getApplicationContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Picks the domestic or overseas recharge URL for the card. CPE devices and customized builds
     * that support auto-renew open it in the browser; all other cases open H5PayActivity with mode
     * 2.
     */
    public void goTo4GRecharge(Device4GCardInfo.DataBean dataBean) {
        int devId = dataBean.getDev_id();
        String iccid = dataBean.getIccid();

        String link = null;
        if (!Query4gFlowUtils.is4GOverseas(dataBean)) {
            link = OkHttpUtil.get4gRechargeUrl(NewDoorbellCallActivity.this, devId, iccid);
        } else {
            link = OkHttpUtil.getOverseas4gRechargeUrl(NewDoorbellCallActivity.this, devId, iccid);
        }
        LogUtil.i(TAG, "goTo4GRecharge link: " + link);
        if (GlobalDefines.isCPEDevice(devId)) {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                LogUtil.i(TAG, "goTo4GRecharge 支持签约续费");
                if (!GlobalConfiguration.sIsCustomized) {
                    H5PayActivity.actionStart(NewDoorbellCallActivity.this, link, 2);
                } else {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            } else {
                LogUtil.i(TAG, "goTo4GRecharge 不支持签约续费");
                H5PayActivity.actionStart(NewDoorbellCallActivity.this, link, 2);
            }
        }
    }

    /**
     * Callback for a pKey fetch after a 1103 result. It holds the activity weakly and acts only if
     * the login generation it was created for is still current.
     */
    private static class DevicePKeyCallback implements Callback {
        private final WeakReference<NewDoorbellCallActivity> activityReference;
        private final int taskId;
        private final int failType;
        private final Bundle loginData;

        DevicePKeyCallback(NewDoorbellCallActivity activity, int taskId, int failType, Bundle loginData) {
            activityReference = new WeakReference<>(activity);
            this.taskId = taskId;
            this.failType = failType;
            this.loginData = loginData;
        }

        @Override
        public void onFailure(Call call, IOException exception) {
            deliver(null);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            // try-with-resources closes the response even if parsing throws.
            try (okhttp3.Response closeable = response) {
                deliver(OkHttpUtils.parseDevicePKeyResp(call, closeable));
            }
        }

        /**
         * Checked once on the OkHttp thread and again on the handler, since a stopLogin or a
         * release can happen in between. A null key, from a failure or an empty parse, reports
         * login failure. Otherwise the key is saved and the login restarts with a fresh id.
         */
        private void deliver(String pKey) {
            NewDoorbellCallActivity activity = activityReference.get();
            if (activity == null || activity.mIsPlayerReleased || taskId != activity.mLoginThreadID) {
                return;
            }
            activity.mBaseActivityHandler.post(() -> {
                NewDoorbellCallActivity target = activityReference.get();
                if (target == null || target.mIsPlayerReleased || target.isFinishing()
                        || target.isDestroyed() || taskId != target.mLoginThreadID) {
                    return;
                }
                if (pKey == null) {
                    target.handleLoginFailed(failType, loginData);
                    LogCollectManager.submitDeviceLoginLogInfo();
                    return;
                }
                DatabaseManager.updateDevicePKey(target.mDeviceInfo.getnDevID(), pKey);
                target.mDeviceInfo.setpKey(pKey);
                target.stopLogin();
                target.startLoginThread(target.mDeviceInfo);
            });
        }
    }

    /**
     * The previous thread is stopped before the release check, so its id is bumped even when no
     * new thread is started.
     */
    public void startSetUserConfigThread(String username, String pwd, DeviceInfo deviceInfo) {
        stopSetUserConfigThread();
        if (mIsPlayerReleased || isFinishing() || isDestroyed()) {
            return;
        }
        mUserConfigThread = new UserConfigThread(username, pwd, deviceInfo, mSetUserConfigThreadID, NewDoorbellCallActivity.this);
        mUserConfigThread.start();
    }

    /**
     * Bumping the id invalidates the running thread's isActive and its pending 10409 result; the
     * interrupt signals the thread itself.
     */
    public void stopSetUserConfigThread() {
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
            mUserConfigThread = null;
        }
    }

    /**
     * Changes the device account. It logs in for settings, writes the new username and password,
     * and reports a 10409 message tagged with its generation id.
     */
    private static class UserConfigThread extends Thread {
        private final String mNewUsername;
        private final String mNewPassword;
        private final DeviceInfo mInfo;
        private final int mSetThreadID;
        private final int mUserId;
        private final Context mApplicationContext;
        private final WeakReference<NewDoorbellCallActivity> mWeakReference;

        public UserConfigThread(String username, String pwd, DeviceInfo deviceInfo, int threadID, NewDoorbellCallActivity activity) {
            mNewUsername = username;
            mNewPassword = pwd;
            mInfo = deviceInfo;
            mSetThreadID = threadID;
            // The user id is copied from the activity when the thread is created.
            mUserId = activity.nUserID;
            mApplicationContext = activity.getApplicationContext();
            mWeakReference = new WeakReference<>(activity);
        }

        private boolean isActive() {
            NewDoorbellCallActivity activity = mWeakReference.get();
            return !isInterrupted() && activity != null && !activity.mIsPlayerReleased
                    && !activity.isFinishing() && !activity.isDestroyed()
                    && activity.mSetUserConfigThreadID == mSetThreadID;
        }

        /**
         * saveAccount adds the new credentials to the bundle; the handler saves them only when
         * arg1 is 256.
         */
        private void postResult(int msgArg, int msgArg2, boolean saveAccount) {
            NewDoorbellCallActivity activity = mWeakReference.get();
            if (activity == null || !isActive()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_ASYNC_THREAD_ID, mSetThreadID);
            if (saveAccount) {
                bundle.putString(KEY_USERNAME, mNewUsername);
                bundle.putString(KEY_PWD, mNewPassword);
            }
            activity.sendMsgWithBundle(10409, msgArg, msgArg2, bundle);
        }

        @Override
        public void run() {
            if (mInfo == null || !isActive()) {
                return;
            }
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mApplicationContext, mInfo);
            if (!isActive()) {
                return;
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                AccountConfigInfo deviceParam = null;
                for (int i = 0; i < 2 && isActive(); i++) {
                    deviceParam = DeviceAccountSetting.setAccountConfig(mInfo, mNewUsername, mNewPassword, mUserId, loginHandle);
                    if (!isActive()) {
                        return;
                    }
                    LogUtil.i(TAG, "UserConfigThread deviceParam.getnResult() = " + (deviceParam == null ? "null" : deviceParam.getnResult()));
                    if (deviceParam != null && deviceParam.getnResult() == -276) {
                        try {
                            loginHandle = Functions.SettingLogin(mInfo, mApplicationContext);
                        } catch (IOException e) {
                            LogUtil.e(TAG, "UserConfigThread exception: " + e.toString());
                        }
                    } else {
                        break;
                    }
                }

                // A null device result posts -257 without credentials; any other result is posted
                // with them.
                if (deviceParam != null) {
                    postResult(deviceParam.getnResult(), 0, true);
                } else {
                    postResult(-257, -257, false);
                }
            } else {
                // A failed setting login reports the handle's result, or -257 when there was no
                // handle.
                postResult(loginHandle == null ? -257 : loginHandle.getnResult(),
                        0, false);
            }
        }
    }

    /**
     * MQ answer for one quick-reply request. It holds the reply thread weakly, so a collected
     * thread only causes the registration to be removed.
     */
    private static class QuickReplyCallback implements MqttCallInterface {
        private final WeakReference<DoorBellQuickReplyThread> mTask;
        private final int mRequestId;
        private final int mDeviceId;

        QuickReplyCallback(DoorBellQuickReplyThread task, int requestId, int deviceId) {
            mTask = new WeakReference<>(task);
            mRequestId = requestId;
            mDeviceId = deviceId;
        }

        @Override
        public void CallComplete(int end_flag) {
            DoorBellQuickReplyThread task = mTask.get();
            if (task == null) {
                removeQuickReplyRequest(mRequestId, mDeviceId);
                return;
            }
            // The registration is cleared before reporting, and postResult still checks that the
            // reply is current.
            task.clearMqRequest(mRequestId);
            int result = -257;
            // end_flag 1107 becomes 1021 and is shown with the busy message, 1000 becomes 256 for
            // success, and any other value becomes -257, which falls to the generic failure toast.
            if (end_flag == 1107) {
                result = 1021;
            } else if (end_flag == 1000) {
                result = 256;
            }
            task.postResult(result);
        }
    }

    /**
     * Shared cleanup for quick-reply registrations. Negative ids are ignored; the callback entry
     * is removed by id.
     */
    private static void removeQuickReplyRequest(int requestId, int deviceId) {
        if (requestId < 0) {
            return;
        }
        MqttHelper.getInstance().removeMqttCallInterfaceMapItem(requestId);
        MqttHelper.DeviceMqInfo deviceMqInfo = MqttHelper.getInstance().getDeviceMqInfoMapItem(deviceId);
        if (deviceMqInfo != null) {
            Map<String, Integer> controlThreadMap = deviceMqInfo.getControlThreadMap();
            // The device's "setting" entry is removed, under the map's own lock, only if it still
            // holds this request id, so a newer request's entry is left in place.
            synchronized (controlThreadMap) {
                Integer id = controlThreadMap.get("setting");
                if (id != null && id == requestId) {
                    controlThreadMap.remove("setting");
                }
            }
        }
    }
}
