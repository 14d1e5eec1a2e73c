/*
 * Runs the full-screen incoming doorbell call page for one device: it reads the launch extras,
 * shows the device name and an alarm snapshot, loops a ringtone and schedules a timeout that
 * closes the page. Answering starts a device login on a LoginThread, and each result comes back as
 * a handler message to handleMessage. A success hands the login handle to MediaPlayerActivity
 * through actionStartByCall; a failure falls back to other credentials, a refreshed device key, a
 * password dialog or 4G data-plan dialogs. Every background job (login, quick reply, account
 * change, large-image fetch) keeps the integer generation it was started with and drops its result
 * once the matching field has been incremented by a stop or restart. When call info is present,
 * hanging up publishes an MQTT hangup before the page finishes.
 */
package com.ralnoto.v380pro.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.setting.DoorBellSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityDoorbellCallBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.sdk.objects.AlarmMsgImageRequest;
import com.ralnoto.v380pro.entities.network.AlarmMsgImageResponse;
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
import com.ralnoto.v380pro.utils.informationCollection.DeviceListLogJsonParse;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorbellCallActivity extends BaseActivity<ActivityDoorbellCallBinding> {

    private static final String TAG = "DoorbellCallActivity";
    /**
     * Device taken from the launch extras; it stays null when the extras lack it. Logins, retries,
     * the password dialog and the account change all read and overwrite its username, password,
     * pKey and model, and those changes are persisted through DeviceManager and DatabaseManager.
     */
    private DeviceInfo mDeviceInfo = null;
    /**
     * Looping ringtone, created lazily by initMediaPlayer. stopPlayRing only stops it; onDestroy
     * stops it if playing and then releases it.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Answer-timeout timer. It is created by initTimer and cancelled and nulled by cancelTimer, so
     * a cancelled Timer is never scheduled again through this field.
     */
    private Timer mTimer;
    /**
     * One-shot task that closes the page when no answer arrives within mAnswerDelay; nulled
     * together with mTimer in cancelTimer.
     */
    private TimerTask mTask;
    private CommonBottomDialog commonBottomDialog;
    private CommonBottomDialog m4gFlowDialog = null;
    private CommonOptionsDialog mReplyOptionsDialog = null;
    private CommonBottomDialog mGetAlertPermissionDialog = null;
    /**
     * Handle from the latest successful login. The LoginThread writes it from its own thread,
     * startLogin clears it before each new attempt, and startLogin reuses it to hand off a pending
     * call at once.
     */
    private LoginHandle mLoginHandle;
    /**
     * Alarm message from the extras when the page was not opened with isFromWechat; its image
     * fields and its database row are updated once the large image arrives.
     */
    private ObjectAlarmMessage mAlarmMessage = null;
    private String mImgUrl = "";
    private List<DeviceInfoWithAlarmMessage> currentList;
    /**
     * mPosition is the device's index in the group list (-1 when absent). mLoginTimes tracks the
     * credential fallback: 1 saved credentials, 2 admin with an empty password, 3 admin with
     * "123456". mLoginPKeyErrTimes counts 1103 results. startLogin resets the last two.
     */
    private int mPosition, mLoginTimes = 1, mLoginPKeyErrTimes = 0;
    /**
     * Never reassigned in this class; it is passed unchanged as the user id to
     * DeviceAccountSetting.setAccountConfig.
     */
    private int nUserID = 0;
    /**
     * Login generation. startLogin and stopLogin increment it, and a LoginThread whose stored id
     * no longer matches stops retrying and sends nothing.
     */
    private int mLoginThreadID = 0;
    /**
     * Quick-reply generation, incremented by startQuickReply and stopQuickReply;
     * DoorBellQuickReplyThread reports only while it still matches.
     */
    private int mQucikReplyThreadID = 0;
    /**
     * Account-change generation used by UserConfigThread, incremented by startSetUserConfigThread
     * and stopSetUserConfigThread.
     */
    private int mSetUserConfigThreadID = 0;
    /**
     * Large-image generation. startGetImgData and stopGetAlarmLargeImage (called from onDestroy)
     * increment it, so an image that arrives late is not posted.
     */
    private int mGetAlarmLargeImageThreadID = 0;
    /**
     * Set when the username/password dialog is shown. The next successful login then writes the
     * entered credentials into the saved device, refreshes push and uploads the device before this
     * flag is cleared.
     */
    private boolean mIsShowFailToLoginDlg = false;
    /**
     * True when the page was launched to log in without waiting for the answer button. It decides
     * whether the ringtone plays and whether the relogin after an account change shows a loading
     * dialog.
     */
    private boolean isLoginImmediately = false;
    /**
     * When true, the overlay-permission prompt is shown at the end of creation.
     */
    private boolean isNeedGetAlertPermission = false;
    /**
     * Milliseconds before the unanswered call closes itself. The default 2 * 60 * 1000 = 120000 is
     * replaced by the extra and then by getDoorbellRemainingTime before the timer is scheduled.
     */
    private long mAnswerDelay = 2 * 60 * 1000;
    /**
     * Ten-second watchdog for a quick reply. It is created once and reused, so removeCallbacks in
     * the thread and in stopQuickReply removes the same instance that was posted.
     */
    private Runnable mCancelQuickReplyRunnable = null;
    /**
     * Full-screen popup for setting a new device password; showSetPasswordPopupWindow replaces any
     * earlier instance.
     */
    private PopupWindow mSetPwdPopupWindow;

    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_IS_FROM_WECHAT = "is_from_wechat";
    private static final String KEY_IMG_URL = "img_url";
    private static final String KEY_IS_LOGIN_IMMEDIATELY = "is_login_immediately";
    private static final String KEY_IS_NEED_GET_ALERT_PERMISSION = "is_need_get_alert_permission";
    private static final String KEY_ALARM_MSG = "alarm_msg";
    private static final String KEY_TIMER_DELAY = "timer_delay";
    /**
     * Bundle keys under which UserConfigThread returns the new credentials; they match the literal
     * strings that thread puts into its result bundle.
     */
    private static final String KEY_USERNAME = "new_user_name";
    private static final String KEY_PWD = "new_password";
    /**
     * True from the moment startLogin launches a LoginThread until any MSG_WHAT_DEVICE_LOGIN
     * result arrives. It only blocks a second login while call info is present.
     */
    private boolean isBeLoggingIn = false;
    /**
     * Validity of the three popup inputs. The confirm button is enabled only when all three are
     * true, and any watcher that sees an invalid value disables it.
     */
    private boolean userNameReady = false, pwdReady = false, confirmPwdReady = false;
    /**
     * Most recent account-change thread, kept so stopSetUserConfigThread can interrupt it.
     */
    private UserConfigThread mUserConfigThread;
    /**
     * Call descriptor from the KEY_VIDEO_CALL_INFO extra, parsed as JSON for its callid. Its
     * presence hides the reply panel, keeps the ringtone playing on immediate login, changes how
     * startLogin hands off, and makes finishPage publish a hangup. It is set to null after a
     * handoff in startLogin.
     */
    private String mCallInfo;
    /**
     * Set when the user answers or the page logs in immediately; handleLoginSuccess opens the
     * player for a video call only once this is true.
     */
    private boolean isAcceptCall;

    /**
     * Creation sequence: clear any pending push notification, read the extras, start loading the
     * alarm image, fill in the name labels, then register the page as showing. The timer,
     * immediate login, ringtone and permission prompt are set up only after that registration
     * succeeds.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);

        // A non-zero PUSH_ID is the notification that announced this call; it is cancelled and
        // reset so it does not stay in the shade next to the call screen.
        if (GlobalDefines.PUSH_ID != 0) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.cancel(GlobalDefines.PUSH_ID);
            GlobalDefines.PUSH_ID = 0;
        }
        // PUSH_SOUND stays 1 while this page exists and is set back to 0 in onDestroy.
        GlobalDefines.PUSH_SOUND = 1;
        // Draws the layout behind transparent status and navigation bars; the padding call above
        // keeps the content clear of them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                boolean isFromWechat = extras.getBoolean(KEY_IS_FROM_WECHAT, false);
                isLoginImmediately = extras.getBoolean(KEY_IS_LOGIN_IMMEDIATELY, false);
                isNeedGetAlertPermission = extras.getBoolean(KEY_IS_NEED_GET_ALERT_PERMISSION, false);
                // getParcelable yields null when the key is absent, so every later use of
                // mDeviceInfo in this method is null-checked.
                mDeviceInfo = extras.getParcelable(KEY_DEVICE_INFO);
                mCallInfo = extras.getString("KEY_VIDEO_CALL_INFO");
                Object[] objects = new Object[1];
                objects[0] = "doInOnCreateMethod isFromWeChat = " + isFromWechat + "\nisLoginImmediately = " + isLoginImmediately + "\nisNeedGetAlertPermission = " + isNeedGetAlertPermission;
                LogUtil.i(TAG, objects);
                // The snapshot comes from one of two sources: a URL for pages opened with
                // isFromWechat, or the alarm message, which needs both the message and the device
                // before a fetch starts.
                if (isFromWechat) {
                    mImgUrl = extras.getString(KEY_IMG_URL);
                    if (mImgUrl != null) {
                        startGetImgData(mImgUrl);
                    }
                } else {
                    mAlarmMessage = (ObjectAlarmMessage) extras.getSerializable(KEY_ALARM_MSG);
                    if (mAlarmMessage != null && mDeviceInfo != null) {
                        startGetImgData(mAlarmMessage, mDeviceInfo);
                    }
                }
                if (mDeviceInfo != null) {
                    String strDisplayName = mDeviceInfo.getStrName();
                    // A device whose name is just its numeric ID shows the default doorbell
                    // nickname instead. For example, device 12345678 saved with the name
                    // "12345678" gets the default label, while the ID label still reads 12345678.
                    if (String.valueOf(mDeviceInfo.getnDevID()).equals(strDisplayName)) {
                        strDisplayName = getResources().getString(R.string.doorbell_default_nickname);
                    }
                    binding.tvDeviceName.setText(strDisplayName);
                    binding.tvDeviceId.setText(String.valueOf(mDeviceInfo.getnDevID()));
                }
                // Falls back to 120000 ms when the extra is missing; getDoorbellRemainingTime
                // later supplies the value actually scheduled.
                mAnswerDelay = extras.getLong(KEY_TIMER_DELAY, 120000L);

            } else {
                LogUtil.e(TAG, "doInOnCreateMethod bundle = null!!");
            }
        } else {
            LogUtil.e(TAG, "doInOnCreateMethod intent = null!!");
        }

        // A video call hides the quick-reply panel, so only cancel and answer stay available.
        if (!TextUtils.isEmpty(mCallInfo)) {
            binding.clReply.setVisibility(View.GONE);
            LogUtil.i(TAG, "doInOnCreateMethod: mCallInfo " + mCallInfo + " " + isLoginImmediately);
        } else {
            LogUtil.i(TAG, "doInOnCreateMethod: mCallInfo == null");
        }

        if (null != mDeviceInfo) {
            LogUtil.i(TAG, "doInOnCreateMethod: mDeviceInfo " + mDeviceInfo.toString());
        } else {
            LogUtil.i(TAG, "doInOnCreateMethod: mDeviceInfo == null ");
        }

        // When this registration returns false the page finishes at once, before any timer, login
        // or ringtone is started, and nothing more of this method runs.
        if (!markDoorbellCallActivityShowing(mDeviceInfo, mAlarmMessage, mCallInfo, mAnswerDelay)) {
            finish();
            return;
        }
        // The timeout is scheduled with the remaining time returned here rather than with the raw
        // extra.
        mAnswerDelay = getDoorbellRemainingTime();
        initTimer();
        isNeedLoadBoorBellMsg = true;
        // Immediate login counts as accepted and starts without a loading dialog. startLogin then
        // sets isBeLoggingIn, which blocks a second login attempt while call info is present.
        if (isLoginImmediately) {
            isAcceptCall = true;
            markDoorbellCallAccepted();
            startLogin(mDeviceInfo, false);
        }

        // The ringtone plays unless the page logs in immediately for a call without call info. For
        // example, isLoginImmediately true with mCallInfo null stays silent, while the same flag
        // with call info still rings until answered.
        if (!isLoginImmediately || mCallInfo != null) {
            initMediaPlayer();
        }

        if (isNeedGetAlertPermission) {
            showGetAlertPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //设置常亮
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //取消设置常亮
    }

    /**
     * The timer is cancelled first so its task cannot run finishPage a second time; finishPage
     * already calls finish before super handles the back press.
     */
    @Override
    public void onBackPressed() {
        cancelTimer();
        finishPage();
        super.onBackPressed();
        LogUtil.i(TAG, "onBackPressed");
    }

    /**
     * Each of these three view ids is delivered to onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_cancel, R.id.iv_answer, R.id.iv_reply};
    }

    /**
     * Cancel closes the page (publishing a hangup for a video call). Answer stops the ring and
     * logs in with a loading dialog; clearing isLoginImmediately also makes a later relogin after
     * an account change show loading. Reply opens the four quick-reply options.
     */
    @Override
    protected void onClicked(View v) {
        if (R.id.iv_cancel == v.getId()) {
            LogUtil.i(TAG, "取消接听");
            cancelTimer();
            finishPage();
        } else if (R.id.iv_answer == v.getId()) {
            LogUtil.i(TAG, "接听");
            isAcceptCall = true;
            markDoorbellCallAccepted();
            stopPlayRing();
            isLoginImmediately = false;
            startLogin(mDeviceInfo, true);
        } else if (R.id.iv_reply == v.getId()) {
            LogUtil.i(TAG, "快捷回复");
            showReplyMenu();
        }
    }

    /**
     * Runs on the activity handler and handles four kinds of result: device login, quick reply,
     * alarm picture and device-config change, plus the server device-update result. Background
     * threads and OkHttp callbacks reach the UI only through these messages or through posted
     * runnables.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i(TAG, "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        if (Constants.MSG_WHAT_DEVICE_LOGIN == msg.what) {
            // 设备登录结果
            isBeLoggingIn = false;
            if (10000 == msg.arg1) { // 登录成功消息
                handleLoginSuccess(msg.getData());
            } else { // 登录失败消息
                // The failure type passed to handleLoginFailed is 14 by default and 15 for a 4G
                // device or the listed model, based on the device carried in the result bundle.
                int type = 14;
                if (msg.getData() != null) {
                    DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
                    if (deviceInfo != null && (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()))) {
                        type = 15;
                    }
                }
                // arg2 carries the login result code from LoginThread, or -257 when LoginHelper
                // returned no handle.
                switch (msg.arg2) {
                    case -277:
                        handleLoginFailed(8, msg.getData());
                        break;
                    // Result 1103 fetches a fresh device pKey from the server and retries.
                    // mLoginPKeyErrTimes goes 1 then 2 with a retry each time; the third 1103
                    // makes it 3, which is greater than 2, so the failure dialog is shown and the
                    // log is submitted.
                    case 1103:
                        // 获取口令
                        if (++mLoginPKeyErrTimes > 2) {
                            handleLoginFailed(type, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                        }
                        // The generation and the bundle are captured now; each callback compares
                        // against mLoginThreadID so that a stopped or restarted login ignores the
                        // server reply.
                        int threadID = mLoginThreadID;
                        int finalType = type;
                        final Bundle loginData = msg.getData();
                        OkHttpUtils.getDevicePKey(mDeviceInfo.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (threadID != mLoginThreadID) {
                                            return;
                                        }
                                        handleLoginFailed(finalType, loginData);
                                        LogCollectManager.submitDeviceLoginLogInfo();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The reply is parsed on the OkHttp thread; a null pKey means the
                                // key could not be obtained and leads to the failure dialog.
                                final String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (threadID != mLoginThreadID) {
                                    return;
                                }
                                if (pKey != null) {  //获取到最新口令，重新登录
                                    // The database update is the argument of the log call, so Java
                                    // evaluates it whenever this line runs, before the in-memory
                                    // device gets the same key.
                                    LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(mDeviceInfo.getnDevID(), pKey));
                                    mDeviceInfo.setpKey(pKey);
                                    if (threadID != mLoginThreadID) {
                                        return;
                                    }
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (threadID != mLoginThreadID) {
                                                return;
                                            }
                                            // stopLogin increments the generation, so any older
                                            // thread is abandoned, and the new LoginThread is
                                            // created with the incremented value. mLoginTimes is
                                            // not reset, so the credential fallback continues
                                            // where it left off.
                                            stopLogin();
                                            new LoginThread(mLoginThreadID, mDeviceInfo, DoorbellCallActivity.this, mPosition).start();
                                        }
                                    });
                                } else {  //获取口令失败
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (threadID != mLoginThreadID) {
                                                return;
                                            }
                                            handleLoginFailed(finalType, loginData);
                                            LogCollectManager.submitDeviceLoginLogInfo();
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    // Credential rejection. A shared device just shows the error. Other devices
                    // try, in turn, admin with an empty password, then (only when sIsV380Pro)
                    // admin with "123456", and finally the password dialog. Each fallback uses an
                    // image-less copy, so mDeviceInfo keeps the saved credentials.
                    case -261:
                    case -260:
                        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                            handleLoginFailed(getResources().getString(R.string.str_result_login_failed_title),
                                    getResources().getString(R.string.str_username_or_pwd_error));
                            break;
                        }
                        if (mLoginTimes == 1) {
                            LogUtil.i(TAG, "handleMessage 尝试使用空密码校验");
                            mLoginTimes = 2;
                            DeviceInfo info = mDeviceInfo.copyDeviceInfoWithoutImage();
                            info.setStrUsername("admin");
                            info.setStrPassword("");
                            stopLogin();
                            LogUtil.i(TAG, "LoginThread 02");
                            // The retry runs under the current generation after stopLogin has
                            // incremented it, and keeps mPosition from the original startLogin.
                            new LoginThread(mLoginThreadID, info, this, mPosition).start();
                            break;
                        }
                        if (GlobalConfiguration.sIsV380Pro && mLoginTimes == 2) {
                            mLoginTimes = 3;
                            DeviceInfo info = mDeviceInfo.copyDeviceInfoWithoutImage();
                            info.setStrUsername("admin");
                            info.setStrPassword("123456");
                            stopLogin();
                            LogUtil.i(TAG, "LoginThread 03");
                            new LoginThread(mLoginThreadID, info, this, mPosition).start();
                            break;
                        }
                        // 弹出密码输入框
                        LogUtil.i(TAG, "弹出密码输入框");
                        // Marks that the user is about to supply credentials, so
                        // handleLoginSuccess will persist them once a login succeeds.
                        mIsShowFailToLoginDlg = true;
                        int deviceID = mDeviceInfo.getnDevID();
                        int pwdFailAmount = 0;
                        // The per-device failure count lives in DeviceManager, so it outlasts this
                        // page. The dialog shows it, each confirm increments it, and
                        // handleLoginSuccess removes it.
                        Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                        if (devicePwdFailAmountMap.containsKey(deviceID)) {
                            pwdFailAmount = devicePwdFailAmountMap.get(deviceID);
                        }
                        SettingFailToLoginDialog loginDialog = SettingFailToLoginDialog.newInstance();
                        if (loginDialog != null) {
                            loginDialog.setPwdFailAmount(deviceID, pwdFailAmount);
                            loginDialog.show(getSupportFragmentManager(), "SettingFailToLoginDialog");
                            loginDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick(String username, String password) {
                                    Object[] objects = new Object[1];
                                    objects[0] = "showLoading 04";
                                    LogUtil.i("LoadingTAG", objects);
                                    Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                    int pwdFailAmount;
                                    if (devicePwdFailAmountMap.containsKey(deviceID)) {
                                        pwdFailAmount = devicePwdFailAmountMap.get(deviceID);
                                    } else {
                                        pwdFailAmount = 0;
                                    }
                                    devicePwdFailAmountMap.put(deviceID, pwdFailAmount + 1);
                                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            stopLogin();
                                        }
                                    });
                                    mDeviceInfo.setStrUsername(username);
                                    mDeviceInfo.setStrPassword(password);
                                    DeviceInfo infoWithOutImage = mDeviceInfo.copyDeviceInfoWithoutImage();
                                    int result = DeviceManager.getInstance().modifyDeviceFromManually(infoWithOutImage);
                                    if (0 == result) { // 修改设备信息结果：0 成功
                                        int synchronouStatus = DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID());
                                        if (synchronouStatus != 1) {
                                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                                        }
                                        if (GlobalDefines.sAPPMode == 1) {
                                            startUpdateDeviceThread(mDeviceInfo);
                                        }
                                    }
                                    stopLogin();
                                    LogUtil.i(TAG, "LoginThread 04");
                                    new LoginThread(mLoginThreadID, mDeviceInfo, DoorbellCallActivity.this, mPosition).start();
                                }

                                @Override
                                public void onForgotClick() {
                                    loginDialog.dismiss();
                                    AuthorizeActivity.actionStartForResult(DoorbellCallActivity.this, 2, mDeviceInfo.getnDevID());
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        }
                        // The loading dialog is dismissed because the flow now waits on the user's
                        // input rather than on a thread.
                        dismissLoadingDialog();
                        break;
                    // Any other code, including -257 from LoginThread, goes straight to the
                    // failure dialog and submits the login log.
                    default:
                        handleLoginFailed(type, msg.getData());
                        LogCollectManager.submitDeviceLoginLogInfo();
                        break;
                }
            }
        } else if (Constants.MSG_WHAT_QUICK_REPLY == msg.what) {

            dismissLoadingDialog();
            switch (msg.arg1) {
                case 256:
                    if (null != mReplyOptionsDialog) {
                        mReplyOptionsDialog.dismiss();
                    }
                    showToast(getResources().getString(R.string.doorbell_quick_reply_succeed), 0);
                    break;
                case 1021:
                    showToast(getResources().getString(R.string.doorbell_quick_reply_busy), 0);
                    break;
                case 1022:
                    showToast(getResources().getString(R.string.doorbell_quick_reply_error), 0);
                    break;
                default:
                    showToast(getResources().getString(R.string.doorbell_quick_reply_failure), 0);
                    break;
            }
        } else if (Constants.MSG_WHAT_GET_ALARM_PICTURE == msg.what) {
            // Only arg1 10000 is handled; msg.obj is the AlarmImageResult posted by
            // AlarmLargeImageV20Thread.
            if (10000 == msg.arg1) {
                handleGetAlarmImageSuccess((AlarmImageResult) msg.obj);
            }

        } else if (Constants.MSG_WHAT_SET_DEVICE_CONFIG == msg.what) {
            // arg1 is the setAccountConfig result, or the login result code when UserConfigThread
            // could not log in (-257 when no handle).
            Object[] objects1 = new Object[1];
            objects1[0] = "handleMessage 设备信息设置 msg.arg1 = " + msg.arg1;
            LogUtil.i(TAG, objects1);
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 256:
                    Bundle bundle = msg.getData();
                    if (null == bundle) {
                        LogUtil.e(TAG, "handleMessage 设备信息设置 bundle = null");
                        showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        return;
                    }
                    // The username defaults to "admin" when the key is missing; a missing password
                    // ends handling with no save and no relogin.
                    String strNewUsername = bundle.getString(KEY_USERNAME, "admin");
                    String strNewPassword = bundle.getString(KEY_PWD, null);
                    Object[] objects = new Object[1];
                    objects[0] = "handleMessage 设备信息设置 username = " + strNewUsername + ", password = ***";
                    LogUtil.i(TAG, objects);
                    if (null == strNewUsername || null == strNewPassword) {
                        return;
                    }
                    // On success the new credentials replace the saved ones and the device list is
                    // reloaded from the database. The device is uploaded when sAPPMode is 1, and
                    // the synchronized code is set to 2 unless it is 1.
                    mDeviceInfo.setStrUsername(strNewUsername);
                    mDeviceInfo.setStrPassword(strNewPassword);
                    Object[] objects2 = new Object[1];
                    DeviceInfo infoWithOutImage = mDeviceInfo.copyDeviceInfoWithoutImage();
                    int result = DeviceManager.getInstance().modifyDeviceFromManually(infoWithOutImage);
                    objects2[0] = "handleMessage 设备信息设置 result = " + result;
                    LogUtil.i(TAG, objects2);
                    if (0 == result) { // 修改设备信息结果：0 成功
                        int synchronouStatus = DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID());
                        if (synchronouStatus != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                        }
                        DeviceManager.getInstance().loadAllDevicesFromDB();
                        if (GlobalDefines.sAPPMode == 1) {
                            startUpdateDeviceThread(mDeviceInfo);
                        }
                    }
                    // Relogs in with the new credentials; a loading dialog is shown only when the
                    // page is not in immediate-login mode.
                    startLogin(mDeviceInfo, isLoginImmediately ? false : true);
                    break;
                case -261:
                    showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                    break;
                case -262:
                    showToast(getResources().getString(R.string.str_notice_result_old_version), 0);
                    break;
                case -259:
                    showToast(getResources().getString(R.string.str_notice_result_nopri), 0);
                    break;
                // -276 runs Functions.SettingLogin on a new thread; its result is not used here
                // and IOException is only printed.
                case -276:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Functions.SettingLogin(mDeviceInfo, DoorbellCallActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case -260:
                    showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                    break;
                default:
                    showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                    break;
            }
        } else if (Constants.MSG_WHAT_UPDATE_DEVICE_INFO == msg.what) {
            if (10000 == msg.arg1) { // 请求成功
                Bundle bundle = msg.getData();
                if (null != bundle) {
                    int nDeviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
                    int platformType = bundle.getInt("KEY_PLATFORM_TYPE");
                    String username = bundle.getString("username");
                    String password = bundle.getString("password");
                    String nickname = bundle.getString("nickname");
                    int synchronouStatus = DeviceManager.getInstance().getSynchronizedCode(nDeviceID);
                    if (synchronouStatus != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(nDeviceID, 0);
                    }
                    authorizedShareUpdateInfo(nDeviceID, platformType, username, password, nickname);
                }
            } else if (401 == msg.arg2) {
                handleToken401();
            } else {
                try {
                    Object[] objects = new Object[1];
                    // The cast expects the Integer device id that sendFailureMsg and onFailure put
                    // in obj; any exception here is caught and printed so the handler keeps
                    // running.
                    int nDeviceId = (int) msg.obj;
                    objects[0] = "handleMessage MSG_WHAT_UPDATE_DEVICE_INFO failure deviceID: " + nDeviceId;
                    LogUtil.i(TAG, objects);
                    List<Integer> deviceIdList = new ArrayList<>();
                    deviceIdList.add(nDeviceId);
                    DeviceListLogJsonParse params = LogCollectManager.createDeviceListLogJsonParse(3, deviceIdList, -1);
                    LogCollectManager.submitDeviceListLogInfo(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 将设备的用户名、密码、昵称同步到分享信息。
     */
    private void authorizedShareUpdateInfo(int nDeviceID, int platformType, String username, String password, String nickname) {
        // Only devices below DEVICE_PLATFORM_TYPE_NEW reach the request.
        if (platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) { // 更新接口仅允许旧设备调用
            return;
        }
        LogUtil.d("WIFI_TAG", "33");
        // Sent only when sAPPMode is 1 and a network request is allowed; the response body is only
        // logged and a non-successful response is closed.
        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.canRequestDataFromNetwork(DoorbellCallActivity.this)) {
            OkHttpUtil.updateShareInfo(nDeviceID, username, password, nickname, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "updateShareInfo onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (null != response.body()) {
                            responseData = response.body().string();
                        }
                        if (null != responseData) {
                            LogUtil.i(TAG, "updateShareInfo onResponse responseData: " + responseData);
                        }
                    } else {
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Order of teardown: clear the showing mark, stop and release the ringtone, cancel the
     * timeout, reset PUSH_SOUND, then after super increment the image generation so a large image
     * still loading is discarded.
     */
    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        releaseDoorbellCallActivityOnDestroy();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
        cancelTimer();
        GlobalDefines.PUSH_SOUND = 0;
        super.onDestroy();
        stopGetAlarmLargeImage();
    }

    /**
     * 结束当前页面
     */
    private void finishPage() {
        // For a video call, the callid is read from mCallInfo (optLong gives 0 when absent) and a
        // hangup is published only if MqttHelper has an entry with a position for the device.
        // Devices with pver 5 or higher use the newer hangup with a fresh thread id. Any exception
        // is logged so the page still closes.
        LogUtil.i(TAG, "finishPage: start");
        if (mCallInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(mCallInfo);
                long callId = jsonObject.optLong("callid");
                int pos = -1;
                if (MqttHelper.getInstance().getDeviceMqInfoMapItem(mDeviceInfo.getnDevID()) != null) {
                    pos = MqttHelper.getInstance().getDeviceMqInfoMapItem(mDeviceInfo.getnDevID()).getPosition();
                }
                if (pos != -1) {
                    if (mDeviceInfo.getPver() >= 5) {
                        MqttHelper.getInstance().publishNewCallHangup(mDeviceInfo.getnDevID(), callId, GlobalDefines.sLoginUserId, MqttHelper.incrementAndGetmThreadId(), pos).connect(pos);
                    } else {
                        MqttHelper.getInstance().publishCallHangup(mDeviceInfo.getnDevID(), callId, GlobalDefines.sLoginUserId, pos).connect(pos);
                    }

                }
            } catch (Exception e) {
                Object[] objects = new Object[1];
                e.printStackTrace();
                objects[0] = "finishPage catch exception: " + e.toString();
                LogUtil.e(TAG, objects);
            }
        }
        LogUtil.i(TAG, "finishPage: end");
        // try/finally makes sure the page is marked dismissed and finished even if stopping the
        // ringtone throws.
        try {
            stopPlayRing();
        } finally {
            markDoorbellCallActivityDismissed();
            finish();
        }
    }

    /**
     * Same launch with no call info, so the page behaves as a plain doorbell alert.
     */
    public static void actionStart(Context context, DeviceInfo info, boolean isFromWechat, boolean isLoginImmediately, boolean isNeedGetAlertPermission, ObjectAlarmMessage alarmMessage, String imgUrl, long delayMillis) {
        actionStart(context, info, isFromWechat, isLoginImmediately, isNeedGetAlertPermission, alarmMessage, imgUrl, delayMillis, null);
    }

    /**
     * An existing call page on top is closed through finishPage first, which publishes its hangup
     * when it had call info, before the new page starts. All parameters travel as extras under the
     * keys read in doInOnCreateMethod; a failure of startActivity is logged and rethrown.
     */
    public static void actionStart(Context context, DeviceInfo info, boolean isFromWechat, boolean isLoginImmediately, boolean isNeedGetAlertPermission, ObjectAlarmMessage alarmMessage, String imgUrl, long delayMillis, String callInfo) {
        AppCompatActivity currentActivity = ActivityManager.getActivityManager().currentActivity();
        if (currentActivity instanceof DoorbellCallActivity) {
            ((DoorbellCallActivity) currentActivity).finishPage(); // 断开上一个相同page
        }
        Intent intent = new Intent(context, DoorbellCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEVICE_INFO, info);
        bundle.putString("doorbell_presentation_key", getPendingDoorbellPresentationKey(info));
        bundle.putBoolean(KEY_IS_FROM_WECHAT, isFromWechat);
        bundle.putBoolean(KEY_IS_LOGIN_IMMEDIATELY, isLoginImmediately);
        bundle.putBoolean(KEY_IS_NEED_GET_ALERT_PERMISSION, isNeedGetAlertPermission);
        bundle.putSerializable(KEY_ALARM_MSG, alarmMessage);
        bundle.putString(KEY_IMG_URL, imgUrl);
        bundle.putLong(KEY_TIMER_DELAY, delayMillis);
        bundle.putString("KEY_VIDEO_CALL_INFO", callInfo);
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "actionStart failed: " + e);
            throw e;
        }
    }

    /**
     * The player is created only once and set to loop on the music stream; each call starts it
     * again.
     */
    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.mixkit_marimba_waiting_ringtone_1360);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(true);
        }
        mMediaPlayer.start();
    }

    /**
     * 未授予悬浮窗权限时，提示前往设置
     */
    private void showGetAlertPermission() {
        // Shown only while overlay permission is missing. The dialog is built once and reused;
        // confirm opens the system overlay-permission screen for this package, and cancel does
        // nothing.
        if (!Settings.canDrawOverlays(this)) {
            if (mGetAlertPermissionDialog == null) {
                mGetAlertPermissionDialog = new CommonBottomDialog(this)
                        .setCanCancelOutsize(false)
                        .setTitleText(getResources().getString(R.string.permission_get_alert_title))
                        .setContentText(getResources().getString(R.string.permission_get_alert_tips))
                        .setCancelText(getResources().getString(R.string.str_cancel))
                        .setConfirmText(getResources().getString(R.string.str_go_setting))
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mGetAlertPermissionDialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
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
     * Schedules the task once after mAnswerDelay milliseconds. The task runs on the Timer thread
     * and posts finishPage to the UI thread, skipping it when the activity is already finishing or
     * destroyed.
     */
    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    Object[] objects = new Object[1];
                    objects[0] = "接听超时，主动关闭";
                    LogUtil.i(TAG, objects);
                    runOnUiThread(() -> {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        finishPage();
                    });
                }
            };
        }
        Object[] objects1 = new Object[1];
        objects1[0] = "initTimer mAnswerDelay = " + mAnswerDelay;
        LogUtil.i(TAG, objects1);
        mTimer.schedule(mTask, mAnswerDelay);
    }

    /**
     * Safe to call repeatedly: both objects are cancelled only when present and then nulled, and
     * it is called from back, cancel, successful login and onDestroy.
     */
    private void cancelTimer() {
        Object[] objects = new Object[1];
        objects[0] = "cancelTimer";
        LogUtil.i(TAG, objects);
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
     * 停止播放提示音
     */
    private void stopPlayRing() {
        // Stops without releasing; the player object stays for onDestroy to release.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        }
    }


    /**
     * Only runs when a network request is allowed. The "img_data" field of the JSON response is
     * decoded into a bitmap on the UI thread through the handler. Network errors, a missing field
     * and a cancelled call are only logged or ignored, leaving the image view unchanged.
     */
    private void startGetImgData(String strUrl) {
        LogUtil.d("WIFI_TAG", "34");
        if (GlobalDefines.canRequestDataFromNetwork(DoorbellCallActivity.this)) {
            OkHttpUtil.getAlarmImgData(strUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "getAlarmImgData onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (null != response.body()) {
                            responseData = response.body().string();
                        }
                        if (null != responseData && !call.isCanceled()) {
                            LogUtil.i(TAG, "startGetImgData onResponse responseData: " + responseData);
                            try {
                                JSONObject responseObj = new JSONObject(responseData);
                                String strRetImg = responseObj.getString("img_data");
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = Functions.decodeStringtoBitmap(strRetImg);
                                            showAlarmImg(bitmap);
                                        }
                                    });

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * An embedded image is decoded directly only when it is non-empty and its thumbnail flag is 2;
     * otherwise a fresh generation is taken and AlarmLargeImageV20Thread fetches the large image.
     */
    private void startGetImgData(ObjectAlarmMessage alarmMessage, DeviceInfo mDeviceInfo) {
        if (alarmMessage.getStrAlarmImage() != null && alarmMessage.getStrAlarmImage().length() > 0 && alarmMessage.getIsThumbnail() == 2) {
            showAlarmImg(Functions.decodeStringtoBitmap(alarmMessage.getStrAlarmImage()));
        } else {
            mGetAlarmLargeImageThreadID++;
            new AlarmLargeImageV20Thread(mGetAlarmLargeImageThreadID, mDeviceInfo, alarmMessage, DoorbellCallActivity.this).start();
        }
    }

    /**
     * Incrementing the generation makes any running image thread fail its check in
     * handleAlarmImageResultSuccess, so its result is never posted.
     */
    private void stopGetAlarmLargeImage() {
        mGetAlarmLargeImageThreadID++;
    }

    /**
     * A null bitmap only logs, leaving whatever image the view already shows.
     */
    private void showAlarmImg(Bitmap bitmap) {
        LogUtil.i(TAG, "showAlarmImg");
        if (null != bitmap) {
            binding.ivAlarmImg.setImageBitmap(bitmap);
        } else {
            LogUtil.e(TAG, "showAlarmImg bitmap = null!!");
        }
    }


    /**
     * Refreshes currentList from the group device list and returns the first index whose id
     * matches, or -1 for a null device or no match. For example, ids [101, 205, 330] with device
     * 205 give 1.
     */
    private int getDevicePosition(DeviceInfo deviceInfo) {
        int ret = -1;
        if (deviceInfo != null) {
            int selectDeviceID = deviceInfo.getnDevID();
            if (null == currentList) {
                currentList = new ArrayList<>();
            }
            currentList.clear();
            currentList.addAll(DeviceManager.getInstance().getGroupDeviceList());
            int size = currentList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (currentList.get(i).getnDevID() == selectDeviceID) {
                        ret = i;
                        break;
                    }
                }
            }
        }
        Object[] objects = new Object[1];
        objects[0] = "getDevicePosition pos = " + ret;
        LogUtil.i(TAG, objects);
        return ret;
    }

    /**
     * 登录设备开启播放界面
     *
     * @param deviceInfo 要登录的设备
     */
    private void startLogin(DeviceInfo deviceInfo, boolean isShowLoading) {
        // Order matters. A handle already obtained for an accepted call is handed to the player at
        // once, and mCallInfo is nulled before finishPage so no hangup is published. Otherwise the
        // optional loading dialog is shown, a call that is already logging in returns and waits
        // for that thread, and a new attempt resets the handle, position, generation and both
        // retry counters.
        Object[] objects2 = new Object[1];
        objects2[0] = "startLogin isBeLoggingIn " + isBeLoggingIn + " " + mLoginHandle + " " + mCallInfo + " " + isAcceptCall + " " + deviceInfo;
        LogUtil.i(TAG, objects2);
        if (deviceInfo == null) {
            return;
        }
        if (mLoginHandle != null && mCallInfo != null && isAcceptCall) {
            GlobalDefines.sIsAnswerDoorBellCall = true;
            MediaPlayerActivity.actionStartByCall(DoorbellCallActivity.this, deviceInfo, mLoginHandle, mPosition, 100, mCallInfo);
            dismissLoadingDialog();
            mCallInfo = null;
            finishPage();
            return;
        }
        if (isShowLoading) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopLogin();
                }
            });
        }

        if (mCallInfo != null && isBeLoggingIn) {
            return;
        }
        isBeLoggingIn = true;
        mLoginHandle = null;
        mPosition = getDevicePosition(deviceInfo);
        mLoginThreadID++;
        mLoginTimes = 1;
        mLoginPKeyErrTimes = 0;
        new LoginThread(mLoginThreadID, deviceInfo, DoorbellCallActivity.this, mPosition).start();
    }

    /**
     * Tries LoginHelper.login up to three times with a 500 ms pause after each coded failure; a
     * null handle retries without pausing. It checks the generation before and after each attempt
     * and posts one MSG_WHAT_DEVICE_LOGIN: arg1 10000 and arg2 256 on success, or arg1 10001 with
     * the last code (or -257) on failure.
     */
    private class LoginThread extends Thread {

        /**
         * This field hides the activity's field of the same name; the thread compares it with
         * mActivity.mLoginThreadID to detect a stop or restart.
         */
        private int mLoginThreadID;
        private WeakReference<DoorbellCallActivity> mWeakReference;
        /**
         * This field hides the activity's mDeviceInfo. It holds whichever device was passed in,
         * which may be a fallback copy with admin credentials, so its username and password are
         * the ones reported in the result bundle.
         */
        private DeviceInfo mDeviceInfo;
        /**
         * Group-list position forwarded in the success bundle as
         * KEY_REFRESH_LIST_SINGLE_ITEM_POSITION.
         */
        private int mItemPosition;

        public LoginThread(int loginThreadID, DeviceInfo deviceInfo, DoorbellCallActivity loginActivity, int itemPosition) {
            mLoginThreadID = loginThreadID;
            mDeviceInfo = deviceInfo;
            mWeakReference = new WeakReference<DoorbellCallActivity>(loginActivity);
            mItemPosition = itemPosition;
        }

        @Override
        public void run() {
            super.run();
            // Only a weak reference is kept, so the thread returns without posting if the activity
            // has already been collected.
            DoorbellCallActivity mActivity = mWeakReference.get();
            if (null == mActivity || null == mDeviceInfo) {
                return;
            }
            LoginHandle loginHandle = null;
            for (int i = 0; i < 3; i++) {
                if (mActivity.mLoginThreadID != mLoginThreadID) {
                    break;
                }
                loginHandle = LoginHelper.login(mActivity, mDeviceInfo, 0);
                if (mActivity.mLoginThreadID != mLoginThreadID) {
                    LogUtil.e(TAG, "LoginThread activity.mLoginThreadID != mLoginThreadID");
                    break;
                }
                if (null != loginHandle) {
                    if (loginHandle.getnResult() == 256) {
                        LogUtil.i(TAG, "LoginThread 设备登录成功");
                        // Assigns the activity's mLoginHandle directly from this thread, before
                        // the generation check below, so startLogin can reuse the handle even if
                        // the message itself is suppressed.
                        mLoginHandle = loginHandle;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                        bundle.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
                        bundle.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
                        bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                        bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                        bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                        if (mActivity.mLoginThreadID == mLoginThreadID) {
                            mActivity.sendMsgWithBundle(Constants.MSG_WHAT_DEVICE_LOGIN, 10000, 256, bundle);
                        }
                        break;
                    }
                    if (loginHandle.getnResult() == -257) {
                        LogUtil.e(TAG, "LoginThread 设备登录失败 ResultCode = " + loginHandle.getnResult());
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtil.e(TAG, "LoginThread 设备登录失败 result = " + loginHandle.getnResult());
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Reached after three failures or after a generation change stopped the loop; in the
            // second case the check below suppresses the message.
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                LogUtil.i(TAG, "LoginThread 设备登录失败 loginHandle.getnResult() = -257");
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                if (mActivity.mLoginThreadID == mLoginThreadID) {
                    mActivity.sendMsgWithBundle(Constants.MSG_WHAT_DEVICE_LOGIN, 10001, loginHandle != null ? loginHandle.getnResult() : -257, bundle);
                }
            }

        }
    }

    /**
     * Only increments the generation; a LoginHelper.login call already in progress is not
     * interrupted, and its result is dropped at the next check.
     */
    private void stopLogin() {
        mLoginThreadID++;
    }

    /**
     * Builds four fixed reply options; position 0 to 3 becomes responseId 1 to 4. For example,
     * tapping the third option sends responseId 3.
     */
    private void showReplyMenu() {
        ArrayList<CommonOptionsDialog.OptionsInfo> list = new ArrayList<>();
        list.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_1), false));
        list.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_2), false));
        list.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_3), false));
        list.add(new CommonOptionsDialog.OptionsInfo(getResources().getString(R.string.doorbell_call_reply_4), false));
        mReplyOptionsDialog = new CommonOptionsDialog(this)
                .setCanCancelOutsize(true)
                .setShowTick(false).setType(1)
                .setDialogTitle(getResources().getString(R.string.doorbell_call_reply_title))
                .setData(list)
                .setSelectListener(new CommonOptionsDialog.ISelectListener() {
                    @Override
                    public void onSelected(DialogInterface dialog, int position, boolean isChange) {
                        LogUtil.i(TAG, "isChange = " + isChange + ", pos = " + position);
                        startQuickReply(mDeviceInfo, (short) (position + 1));
                    }
                });
        mReplyOptionsDialog.show();
    }

    /**
     * Starts a new reply generation and thread, then arms the ten-second watchdog. If the thread
     * has not reported by then, the watchdog invalidates it and posts a -1 result, which shows the
     * failure toast.
     */
    private void startQuickReply(DeviceInfo info, short responseId) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopQuickReply();
            }
        });
        mQucikReplyThreadID++;
        new DoorBellQuickReplyThread(mQucikReplyThreadID, responseId, info, DoorbellCallActivity.this).start();
        if (mCancelQuickReplyRunnable == null) {
            mCancelQuickReplyRunnable = new Runnable() {
                @Override
                public void run() {
                    stopQuickReply();
                    sendMsg(Constants.MSG_WHAT_QUICK_REPLY, -1, -1);
                }
            };
        }
        mBaseActivityHandler.postDelayed(mCancelQuickReplyRunnable, 10 * 1000);
    }


    /**
     * Logs in with the setting login and, if still current, sends the reply; result stays -1 when
     * login fails or the generation changed. Only a thread that is still current removes the
     * watchdog and posts its result.
     */
    public class DoorBellQuickReplyThread extends Thread {

        private int mThreadId;
        private short mResponseId;
        private DeviceInfo mInfo;
        private WeakReference<DoorbellCallActivity> mWeakReference;

        public DoorBellQuickReplyThread(int threadId, short responseId, DeviceInfo info, DoorbellCallActivity activity) {
            mThreadId = threadId;
            mResponseId = responseId;
            mInfo = info;
            mWeakReference = new WeakReference<DoorbellCallActivity>(activity);
        }

        @Override
        public void run() {
            DoorbellCallActivity activity = mWeakReference.get();
            if (activity != null) {
                int result = -1;
                LoginHandle loginHandle = GlobalDefines.loginForSetting(activity, mInfo);
                // The reply is sent only when this thread is still the current generation, has not
                // been interrupted, and the setting login returned 256.
                if (mThreadId == mQucikReplyThreadID && !interrupted() && loginHandle != null && loginHandle.getnResult() == 256) {
                    result = DoorBellSetting.doorbellQuickReply(mInfo, loginHandle, mResponseId);
                }
                Object[] objects = new Object[1];
                objects[0] = "DoorBellQuickReplyThread result = " + result;
                LogUtil.i(TAG, objects);
                if (mThreadId == mQucikReplyThreadID && !interrupted()) {
                    if (mCancelQuickReplyRunnable != null) {
                        mBaseActivityHandler.removeCallbacks(mCancelQuickReplyRunnable);
                    }
                    activity.sendMsg(Constants.MSG_WHAT_QUICK_REPLY, result, result);

                }
            }
        }
    }

    private void stopQuickReply() {
        mQucikReplyThreadID++;
        if (mCancelQuickReplyRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mCancelQuickReplyRunnable);
        }
    }

    /**
     * 处理设备登录成功
     *
     * @param bundle 登录结果数据
     */
    private void handleLoginSuccess(Bundle bundle) {
        // Clears the device's password-failure count, then stops at a prompt to set a password
        // when the login succeeded with admin and an empty password or "123456". It returns
        // without handoff for an unaccepted call. Otherwise it saves credentials entered through
        // the dialog, opens the player, fixes a changed device model and closes the page.
        if (null != bundle) {
            Object[] objects = new Object[1];
            String username = bundle.getString("KEY_LOGIN_USERNAME");
            String password = bundle.getString("KEY_LOGIN_PASSWORD");
            int nDeviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
            int pos = bundle.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
            String deviceNickName = bundle.getString("KEY_LOGIN_DEVICE_NICKNAME");
            DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
            LoginHandle loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
            objects[0] = "handleLoginSuccess deviceID: " + nDeviceID + "\ndeviceNickName: " + deviceNickName +
                    "\ndeviceUsername: " + username + "\ndevicePassword: ***" + "\nitemPosition: " + pos;
            LogUtil.i(TAG, objects);

            // 登录成功移除登录失败次数。
            Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
            if (devicePwdFailAmountMap.containsKey(nDeviceID)) {
                devicePwdFailAmountMap.remove(nDeviceID);
            }
            // The check uses the username and password from the result bundle, so a success
            // reached through the empty-password fallback lands here. The page stays open and the
            // player is not started until the password has been changed and the login repeated.
            if ("admin".equals(username) && "".equals(password) && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                dismissLoadingDialog();
                commonBottomDialog = new CommonBottomDialog(DoorbellCallActivity.this)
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
            } else if (GlobalConfiguration.sIsV380Pro && "admin".equals(username) && "123456".equals(password) && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                dismissLoadingDialog();
                commonBottomDialog = new CommonBottomDialog(DoorbellCallActivity.this)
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
            // An unaccepted call keeps its handle in mLoginHandle for startLogin to use once the
            // user answers.
            if (!isAcceptCall && mCallInfo != null) {
                return;
            }
            if (loginHandle != null) {
                if (mIsShowFailToLoginDlg) {
                    // Credentials that came from the password dialog are saved only now that they
                    // have worked. A save result of 0 refreshes push registration, sets the
                    // synchronized code to 2 unless it is 1, and uploads the device when sAPPMode
                    // is 1.
                    int result = DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo);
                    if (0 == result) {
                        //修改成功后，调用push服务更新
                        PushManager.getInstance().updatePush(DoorbellCallActivity.this.getApplicationContext());

                        int synchronouStatus = DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID());
                        if (synchronouStatus != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                        }
                        if (GlobalDefines.sAPPMode == 1) {
                            startUpdateDeviceThread(mDeviceInfo);
                        }
                    }
                    mIsShowFailToLoginDlg = false;
                }
                Object[] objects1 = new Object[1];
                int camType = loginHandle.getCamType();
                objects1[0] = "handleLoginSuccess camType = " + camType;
                LogUtil.i(TAG, objects1);
                // camType 0 with deviceType 3 only dismisses the loading dialog and opens no
                // player; every other combination opens MediaPlayerActivity. The page is closed
                // afterwards in all these cases.
                if (camType == 0) {// 0 普通镜头
                    int deviceType = loginHandle.getDeviceType();
                    if (deviceType == 3) {
                        LogUtil.e(TAG, "handleLoginSuccess NVR");
                        dismissLoadingDialog();
                    } else {
                        LogUtil.e(TAG, "handleLoginSuccess 普通镜头");
                        GlobalDefines.sIsAnswerDoorBellCall = true;
                        MediaPlayerActivity.actionStartByCall(DoorbellCallActivity.this, deviceInfo, loginHandle, pos, 100, mCallInfo);
                        dismissLoadingDialog();
                    }
                } else {
                    LogUtil.i(TAG, "handleLoginSuccess 全景镜头");
                    GlobalDefines.sIsAnswerDoorBellCall = true;
                    MediaPlayerActivity.actionStartByCall(DoorbellCallActivity.this, deviceInfo, loginHandle, pos, 100, mCallInfo);
                    dismissLoadingDialog();
                }
                StringBuilder stringBuilder = new StringBuilder("handleLoginSuccess: login device type = ").append(loginHandle.getNewDeviceType()).append(", deviceModel = ");
                Object deviceModel = mDeviceInfo == null ? null : mDeviceInfo.getRealDeviceModel();
                LogUtil.i(TAG, stringBuilder.append(deviceModel).toString());
                // When the model reported by the login differs from the stored one, it is updated
                // in memory, in the database and on the server.
                if (mDeviceInfo != null && mDeviceInfo.getRealDeviceModel() != loginHandle.getNewDeviceType()) {
                    mDeviceInfo.setDeviceModel(loginHandle.getNewDeviceType());
                    LogUtil.d(TAG, "handleLoginSuccess: updateDeviceType result = " + DatabaseManager.updateDeviceType(loginHandle.getnDeviceID(), loginHandle.getNewDeviceType()));
                    startUpdateDeviceThread(mDeviceInfo);

                }
                cancelTimer();
                finishPage();
            }
        }
    }

    /**
     * 将设备信息更新到服务器
     *
     * @param deviceInfo 要更新的设备
     */
    private void startUpdateDeviceThread(DeviceInfo deviceInfo) {
        // Sends the device's credentials, name, model and group to the server. Success needs
        // result 0 and error_code 0 and posts 10000 with a bundle. Any other outcome posts 10001
        // with the error code (or -1) and the device id as obj. A non-successful HTTP response and
        // a cancelled call post nothing.
        OkHttpUtil.updateDevice(deviceInfo.getPlatformType(), deviceInfo.getnDevID(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getStrName(), deviceInfo.getDeviceModel(), deviceInfo.getnGroupId(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "updateDevice onFailure exception: " + e.toString());
                sendMsg(Constants.MSG_WHAT_UPDATE_DEVICE_INFO, 10001, -1, deviceInfo.getnDevID());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (null != response.body()) {
                        responseData = response.body().string();
                    }
                    if (null != responseData && !call.isCanceled()) {
                        LogUtil.i(TAG, "updateDevice onResponse responseData: " + responseData);
                        try {
                            JSONObject responseObj = new JSONObject(responseData);
                            int result = responseObj.getInt("result");
                            int errorCode = responseObj.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_LOGIN_DEVICE_ID", deviceInfo.getnDevID());
                                bundle.putInt("KEY_PLATFORM_TYPE", deviceInfo.getPlatformType());
                                bundle.putString("username", deviceInfo.getStrUsername());
                                bundle.putString("password", deviceInfo.getStrPassword());
                                bundle.putString("nickname", deviceInfo.getStrName());
                                sendMsgWithBundle(Constants.MSG_WHAT_UPDATE_DEVICE_INFO, 10000, errorCode, bundle);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            Object[] objects = new Object[1];
                            e.printStackTrace();
                            objects[0] = "updateDevice onResponse exception: " + e.toString();
                            LogUtil.e(TAG, objects);
                            sendFailureMsg(-1);
                        }


                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }

                } else {
                    response.close();
                }
            }

            /**
             * 失败消息
             * @param errorCode 错误码
             */
            private void sendFailureMsg(int errorCode) {
                // Reports failure with the device id in obj, which the MSG_WHAT_UPDATE_DEVICE_INFO
                // failure branch casts back to an int.
                sendMsg(Constants.MSG_WHAT_UPDATE_DEVICE_INFO, 10001, errorCode, deviceInfo.getnDevID());
            }
        });
    }

    /**
     * 查询4G的流量卡信息
     *
     * @param dataBean 4G卡信息
     */
    private Device4GCardInfo.DataBean query4GType(Device4GCardInfo.DataBean dataBean) {
        // Returns null only for a null input; otherwise it returns the same bean with the type
        // info merged in when the query succeeded. The callback writes into a one-element array so
        // the waiting method can read its result, and the wait is bounded at 10 * 1000 ms. An
        // illegal_sim_tips value of 20 sets the illegal-card flag.
        LogUtil.i(TAG, "query4GType area: " + GlobalDefines.sArea);
        final Device4GCardInfo.DataBean[] mDataBean = {null};
        if (dataBean == null) {
            return null;
        }
        int dev_id = dataBean.getDev_id();
        String iccid = dataBean.getIccid();
        final LockObj lockObj = new LockObj();
        boolean is4GOverseas = Query4gFlowUtils.isUseOverseaUrl(dataBean);
        OkHttpUtil.query4GType(iccid, dev_id, is4GOverseas, this, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "query4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");

                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String onResponse = null;
                if (response.body() != null) {
                    onResponse = response.body().string();
                }
                LogUtil.d(TAG, "query4GType-onResponse: onResponse = " + onResponse);
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    String tips_char = jsonObject.optString("tips_char");
                    int tips_second = jsonObject.optInt("tips_second");
                    int illegal_sim_tips = jsonObject.optInt("illegal_sim_tips");
                    boolean isIllegal = illegal_sim_tips == 20;
                    String apply_card_h5 = jsonObject.optString("apply_card_h5");
                    Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), isIllegal, tips_char, tips_second, apply_card_h5);
                    Device4GCardInfo.DataBean device4GData = Device4GCacheManager.getInstance().getDevice4GData(dataBean.getDev_id());
                    mDataBean[0] = device4GData;
                    lockObj.notifyUnlock();
                } catch (JSONException e) {
                    Object[] objects = new Object[1];
                    lockObj.notifyUnlock();
                    e.printStackTrace();
                    objects[0] = "query4GType onResponse exception: " + e.toString();
                    LogUtil.e(TAG, objects);
                }
            }
        });
        lockObj.waitLock(10 * 1000);
        Device4GCardInfo.DataBean typeInfoBean = mDataBean[0];
        if (typeInfoBean != null) {
            dataBean.set4GTypeInfo(typeInfoBean);
        }
        return dataBean;
    }

    /**
     * Shows a loading dialog whose cancel aborts both 4G queries. On success the card type is
     * fetched as well, and the UI either shows the recharge tips dialog or goes straight to the
     * recharge page; a failed query shows the network-error toast.
     */
    private void click4GQuery(DeviceInfo deviceInfo) {
        if (deviceInfo == null) return;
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
                if (e != null)
                    LogUtil.e(TAG, "run: goTo4GReCharge -> onFailure -> exception: " + e.toString());
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Device4GCardInfo device4GCardInfo) {
                Device4GCardInfo.DataBean firstData = device4GCardInfo.getFirstData();
                // query4GType waits for its own request, so it is called here in the flow callback
                // and only the result is posted to the UI thread.
                final Device4GCardInfo.DataBean finalDataBean = query4GType(firstData);
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            Device4GCardInfo.DataBean.FlowInfo flow = null;
                            if (finalDataBean != null) {
                                flow = finalDataBean.getFlow();
                            }
                            // The tips dialog appears only when the device's online state is 100,
                            // flow info exists with an expire time of zero or less, the provider
                            // is not "unsupport", the card is not locked, and either the package
                            // type is 1 or the total flow is 999999. Every other case goes to
                            // recharge directly.
                            if ((deviceInfo.getnOnLineStat() == 100)
                                    && flow != null
                                    && (flow.getExpireTime() <= 0)
                                    && !finalDataBean.getProvider().equals("unsupport")
                                    && !finalDataBean.isLockCard()
                                    && (finalDataBean.getPackageType() == 1 || flow.getTotalFlow() == 999999)
                            ) {
                                Recharge4GDataPlanTipsDialog recharge4GDataPlanTipsDialog = new Recharge4GDataPlanTipsDialog(DoorbellCallActivity.this, new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
                                    @Override
                                    public void onClick4GRecharge(Recharge4GDataPlanTipsDialog recharge4GDataPlanTipsDialog) {
                                        goTo4GRecharge(device4GCardInfo.getFirstData());
                                        recharge4GDataPlanTipsDialog.dismiss();
                                    }

                                    @Override
                                    public void onClickUnderstand(Recharge4GDataPlanTipsDialog recharge4GDataPlanTipsDialog) {
                                        recharge4GDataPlanTipsDialog.dismiss();
                                    }
                                });
                                recharge4GDataPlanTipsDialog.show();
                            } else
                                goTo4GRecharge(device4GCardInfo.getFirstData());
                        }
                    });
                }
            }
        });
    }

    /**
     * 打开4G充值页面
     *
     * @param dataBean 4G卡信息
     */
    public void goTo4GRecharge(Device4GCardInfo.DataBean dataBean) {
        //先拼接地址参数
        int dev_id = dataBean.getDev_id();
        // Chooses the domestic or overseas recharge URL by the card data. The URL then opens in an
        // external browser for CPE devices, and also for customized builds when 4G auto-renew is
        // supported; every other case opens H5PayActivity with mode 2.
        String iccid = dataBean.getIccid();
        String rechargeUrl;
        if (!Query4gFlowUtils.is4GOverseas(dataBean)) {
            rechargeUrl = OkHttpUtil.get4gRechargeUrl(DoorbellCallActivity.this, dev_id, iccid);
        } else {
            rechargeUrl = OkHttpUtil.getOverseas4gRechargeUrl(DoorbellCallActivity.this, dev_id, iccid);
        }
        LogUtil.i(TAG, "goTo4GRecharge link: " + rechargeUrl);
        if (GlobalDefines.isCPEDevice(dev_id)) {
            //CPE设备用外部浏览器打开
            Uri uri = Uri.parse(rechargeUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                LogUtil.i(TAG, "goTo4GRecharge 支持签约续费");

                if (!GlobalConfiguration.sIsCustomized) {
                    //打开购买界面，动态H5界面
                    H5PayActivity.actionStart(this, rechargeUrl, 2);
                } else {
                    Uri uri = Uri.parse(rechargeUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            } else {
                LogUtil.i(TAG, "goTo4GRecharge 不支持签约续费");
                //打开购买界面，动态H5界面
                H5PayActivity.actionStart(this, rechargeUrl, 2);
            }
        }
    }

    //—————————————————————————————————— 请求登录错误弹窗 ——————————————————————————————————

    private void handleLoginFailed(int type, Bundle bundle) {
        // The device and handle come from the result bundle. For 4G devices (and the listed model)
        // the data-plan state is queried first: a query failure shows the login failure dialog,
        // while a response shows the flow dialog, or the login failure dialog when
        // Query4gFlowUtils returns no dialog. Other devices get the failure dialog at once, with 0
        // as the network-way list when the device is unknown.
        DeviceInfo deviceInfo = null;
        LoginHandle finalLoginHandle = null;
        if (bundle != null) {
            deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
            finalLoginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
        }
        DeviceInfo finalDeviceInfo = deviceInfo;
        if (type == 11 || type == 13 || type == 15) {
            LoginFailDialog.OnBtnClickListener btnClickListener = new LoginFailDialog.OnBtnClickListener() {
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
        if (null != deviceInfo
                && (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()))) {
            LogUtil.i(TAG, "handleLoginFailed 4G设备");
            mBaseActivityHandler.post(new Runnable() {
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
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showLoginFailDialog(type, finalDeviceInfo.getConfigNetWayList());
                        }
                    });
                }

                @Override
                public void onResponse(Device4GCardInfo device4GCardInfo) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            LogUtil.i(TAG, "device4GCardInfo = " + device4GCardInfo.toString());
                            // m4gFlowDialog is cleared on confirm and on cancel; confirm also
                            // opens the recharge page for the card's first data entry.
                            m4gFlowDialog = Query4gFlowUtils.show4gFlowDialog(DoorbellCallActivity.this, device4GCardInfo, new CommonBottomDialog.OnClickListener() {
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
                            if (m4gFlowDialog == null) {
                                showLoginFailDialog(type, finalDeviceInfo.getConfigNetWayList());
                            }
                        }
                    });
                }
            });
        } else {
            showLoginFailDialog(type, deviceInfo != null ? deviceInfo.getConfigNetWayList() : 0);
        }
    }

    /**
     * Used for shared devices whose credentials were rejected: a plain dialog whose buttons only
     * close it, after which the loading dialog is dismissed.
     */
    private void handleLoginFailed(String title, String mesaage) {
        showConfirmAndCancelDialog(true, true, false, title, mesaage, false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
     * Builds a fresh full-screen popup, dismissing any earlier one. The username is prefilled and
     * the confirm button is enabled only while all three inputs are valid. Confirm logs in as
     * admin with the current known password ("" or "123456" by pwdType) and sets the new account
     * on a UserConfigThread. Closing the popup cancels that thread.
     */
    private void showSetPasswordPopupWindow(int pwdType) {
        if (mSetPwdPopupWindow != null) {
            if (mSetPwdPopupWindow.isShowing()) {
                mSetPwdPopupWindow.dismiss();
            }
            mSetPwdPopupWindow = null;
        }
        View contentView = LayoutInflater.from(DoorbellCallActivity.this).inflate(R.layout.popupwindow_set_device_pwd, null);
        ConstraintLayout layout = contentView.findViewById(R.id.cl_device_setting_layout);
        Button btnBack = contentView.findViewById(R.id.btn_left_common_top_bar);
        Button btnConfirm = contentView.findViewById(R.id.btn_confirm);
        TextView tvTitle = contentView.findViewById(R.id.tv_text_common_top_bar);
        EditText etUserName = contentView.findViewById(R.id.txt_device_setting_modify_username_text);
        EditText etNewPwd = contentView.findViewById(R.id.et_new_pwd);
        EditText etConfirmPwd = contentView.findViewById(R.id.et_confirm_pwd);
        ImageView ivCleanNewPwd = contentView.findViewById(R.id.iv_clean_new_pwd);
        ImageView ivCleanConfirmPwd = contentView.findViewById(R.id.iv_clean_confirm_pwd);
        ImageView ivCleanUserName = contentView.findViewById(R.id.iv_device_setting_modify_username);
        ImageView ivNewPwdVisibilitySwitch = contentView.findViewById(R.id.iv_new_psw_visibility);
        ImageView ivConfirmPwdVisibilitySwitch = contentView.findViewById(R.id.iv_confirm_psw_visibility);
        TextView tvPwdStrength = contentView.findViewById(R.id.tv_pwd_strength);
        ProgressBar pbPwdStrength = contentView.findViewById(R.id.pb_pwd_strength);
        LinearLayout llPwdStrengthLayout = contentView.findViewById(R.id.ll_pwd_strength_layout);
        LinearLayout llPasswordTipsMainLayout = contentView.findViewById(R.id.ll_password_tips_main_layout);
        ImageView ivPasswordLengthTips = contentView.findViewById(R.id.iv_password_length_tips);
        TextView tvPasswordLengthTips = contentView.findViewById(R.id.tv_password_length_tips);
        ImageView ivPasswordCharacterRequirementsTips = contentView.findViewById(R.id.iv_password_character_requirements_tips);
        TextView tvPasswordCharacterRequirementsTips = contentView.findViewById(R.id.tv_password_character_requirements_tips);
        LinearLayout llPasswordCharacterRequirementsLayout = contentView.findViewById(R.id.ll_password_character_requirements_layout);
        ImageView ivPasswordUppercaseCharacterTips = contentView.findViewById(R.id.iv_password_uppercase_character_tips);
        TextView tvPasswordUppercaseCharacterTips = contentView.findViewById(R.id.tv_password_uppercase_character_tips);
        ImageView ivPasswordLowercaseCharacterTips = contentView.findViewById(R.id.iv_password_lowercase_character_tips);
        TextView tvPasswordLowercaseCharacterTips = contentView.findViewById(R.id.tv_password_lowercase_character_tips);
        ImageView ivPasswordNumberTips = contentView.findViewById(R.id.iv_password_number_tips);
        TextView tvPasswordNumberTips = contentView.findViewById(R.id.tv_password_number_tips);
        ImageView ivPasswordSymbolTips = contentView.findViewById(R.id.iv_password_symbol_tips);
        TextView tvPasswordSymbolTips = contentView.findViewById(R.id.tv_password_symbol_tips);
        // Each EditTextUtil connects its field to its clear icon and, for the password fields, to
        // a show/hide toggle.
        new EditTextUtil(etUserName, ivCleanUserName, null);
        new EditTextUtil(etNewPwd, ivCleanNewPwd, ivNewPwdVisibilitySwitch);
        new EditTextUtil(etConfirmPwd, ivCleanConfirmPwd, ivConfirmPwdVisibilitySwitch);
        if (pwdType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
            tvTitle.setText(getResources().getString(R.string.str_default_pwd_tips_confirm));
        } else {
            tvTitle.setText(getResources().getString(R.string.cofing_setting_deivce_password));
        }
        // Tapping the background hides the soft keyboard.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo(v);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
                    mSetPwdPopupWindow.dismiss();
                }
            }
        });

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty username marks it ready; the button is enabled only if both password
                // fields are also ready, and an empty username disables it at once.
                if (s != null) {
                    if (s.toString().length() > 0) {
                        userNameReady = true;
                        if (pwdReady && confirmPwdReady && !btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(true);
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
        //密码强度检测
        TextWatcher passwordStrengthTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String password = s.toString();
                    // Accepts 8 to 40 characters inclusive. For example, a 7-character password
                    // clears pwdReady and disables confirm, while an 8-character one marks it
                    // ready.
                    if (password.length() >= 8 && password.length() <= 40) {
                        pwdReady = true;
                        if (confirmPwdReady && userNameReady && !btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(true);
                        }
                    } else {
                        pwdReady = false;
                        if (btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(false);
                        }
                    }
                    // The strength meter and rule hints are recalculated on every edit of the new
                    // password; the confirm field only checks length.
                    GlobalDefines.passwordStrength(
                            DoorbellCallActivity.this,
                            password,
                            tvPwdStrength,
                            pbPwdStrength,
                            llPwdStrengthLayout,
                            llPasswordTipsMainLayout,
                            ivPasswordLengthTips,
                            tvPasswordLengthTips,
                            ivPasswordCharacterRequirementsTips,
                            tvPasswordCharacterRequirementsTips,
                            llPasswordCharacterRequirementsLayout,
                            ivPasswordUppercaseCharacterTips,
                            tvPasswordUppercaseCharacterTips,
                            ivPasswordLowercaseCharacterTips,
                            tvPasswordLowercaseCharacterTips,
                            ivPasswordNumberTips,
                            tvPasswordNumberTips,
                            ivPasswordSymbolTips,
                            tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etNewPwd.addTextChangedListener(passwordStrengthTextWatcher);
        etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String password = s.toString();
                    if (password.length() >= 8 && password.length() <= 40) {
                        confirmPwdReady = true;
                        if (userNameReady && pwdReady && !btnConfirm.isEnabled()) {
                            btnConfirm.setEnabled(true);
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
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm still checks, in order, an empty username, a mismatch between the two
                // passwords, and a password rejected by isNeedModifyPwd, and stops with a toast at
                // the first that fails.
                if (etUserName.getText().length() <= 0) {
                    showToast(getResources().getString(R.string.Please_enter_username), 0);
                    return;
                }
                if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
                    showToast(R.string.str_password_do_not_match);
                    return;
                }
                if (GlobalDefines.isNeedModifyPwd(etNewPwd.getText().toString())) {
                    showToast(R.string.str_password_format_error);
                    return;
                }
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetUserConfigThread();
                    }
                });
                // An image-less copy is used for the setting login so that mDeviceInfo keeps its
                // own credentials until the change is confirmed by MSG_WHAT_SET_DEVICE_CONFIG.
                DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                deviceInfo.setStrUsername("admin");
                if (pwdType == GlobalDefines.PASSWORD_TYPE_EMPTY) {
                    deviceInfo.setStrPassword("");
                } else if (pwdType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
                    deviceInfo.setStrPassword("123456");
                }
                startSetUserConfigThread(etUserName.getText().toString(), etNewPwd.getText().toString(), deviceInfo);
            }
        });
        // Prefills the current username and puts the cursor at its end; setText also runs the
        // watcher, so userNameReady reflects the prefilled value.
        String username = mDeviceInfo.getStrUsername();
        etUserName.setText(username);
        etUserName.setSelection(etUserName.getText().toString().length());
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();
        int heightOffset = -1;
        if (heightOffset < GlobalDefines.dp2px(this, 200)) {
            // The popup is focusable, covers the whole display, has a transparent background and
            // is shown at the window origin with the settings animation.
            mSetPwdPopupWindow = new PopupWindow(contentView, screenWidth, screenHeight, true);
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mSetPwdPopupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            mSetPwdPopupWindow = new PopupWindow(contentView, screenWidth, screenHeight, true);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.showAsDropDown(contentView);
        }
        // Any dismissal, by the back button or otherwise, invalidates the running account-change
        // thread so its result is never handled.
        mSetPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopSetUserConfigThread();
            }
        });
    }

    /**
     * 开始修改设备的用户名和密码
     *
     * @param deviceInfo 用于登录的设备信息
     */
    public void startSetUserConfigThread(String username, String password, DeviceInfo deviceInfo) {
        // Each start takes a new generation so the result of an older thread is ignored.
        mSetUserConfigThreadID++;
        mUserConfigThread = new UserConfigThread(username, password, deviceInfo, mSetUserConfigThreadID, DoorbellCallActivity.this);
        mUserConfigThread.start();
    }

    /**
     * 隐藏键盘
     *
     * @param v 当前视图
     */
    private void hintKbTwo(View v) {
        // Hides the soft keyboard for the window holding the given view.
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Increments the generation and interrupts the last thread; either one makes its result checks
     * fail.
     */
    public void stopSetUserConfigThread() {
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * Logs in for setting and posts the login code (-257 for no handle) if that fails. On success
     * it calls setAccountConfig up to runCount times, logging in again through
     * Functions.SettingLogin when the result is -276, and posts the final result with the new
     * credentials under the keys handleMessage reads.
     */
    private class UserConfigThread extends Thread {

        private String mNewUsername, mNewPassword;
        private int mSetThreadID;
        private WeakReference<DoorbellCallActivity> mWeakReference;
        DeviceInfo mInfo;
        /**
         * Caps setAccountConfig at two calls, so one -276 gets a single relogin and retry; a
         * second -276 is posted as the result and handled by the -276 case.
         */
        private int runCount = 2;

        public UserConfigThread(String newUsername, String newPassword, DeviceInfo deviceInfo, int setThreadID, DoorbellCallActivity loginActivity) {
            mNewUsername = newUsername;
            mNewPassword = newPassword;
            mInfo = deviceInfo;
            mSetThreadID = setThreadID;
            mWeakReference = new WeakReference<DoorbellCallActivity>(loginActivity);
        }

        @Override
        public void run() {
            DoorbellCallActivity mActivity = mWeakReference.get();
            if (null == mActivity) {
                return;
            }
            AccountConfigInfo deviceParam = null;
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mActivity, mInfo);
            if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                return;
            }
            if (null == loginHandle || loginHandle.getnResult() != 256) {
                if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                    sendMsg(Constants.MSG_WHAT_SET_DEVICE_CONFIG, null == loginHandle ? -257 : loginHandle.getnResult(), 0);
                    return;
                }
            } else {
                for (int i = 0; i < runCount; i++) {
                    deviceParam = DeviceAccountSetting.setAccountConfig(mInfo, mNewUsername, mNewPassword, nUserID, loginHandle);
                    Object[] objects = new Object[1];
                    objects[0] = "UserConfigThread deviceParam.getnResult() = " + (deviceParam == null ? "null" : deviceParam.getnResult());
                    LogUtil.i(TAG, objects);

                    if (null != deviceParam && deviceParam.getnResult() == -276) {// 设备被登录重新登录
                        try {
                            loginHandle = Functions.SettingLogin(mInfo, mActivity);
                        } catch (IOException e) {
                            Object[] objects1 = new Object[1];
                            e.printStackTrace();
                            objects1[0] = "UserConfigThread exception: " + e.toString();
                            LogUtil.e(TAG, objects1);
                        }
                    } else {
                        break;
                    }
                }

            }

            // A null deviceParam is reported as -257 in both arguments, which reaches the default
            // network-error toast.
            if (null != deviceParam) {
                if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("new_user_name", mNewUsername);
                    bundle.putString("new_password", mNewPassword);
                    sendMsgWithBundle(Constants.MSG_WHAT_SET_DEVICE_CONFIG, deviceParam.getnResult(), 0, bundle);
                }
            } else {
                LogUtil.e(TAG, "UserConfigThread deviceParam = null!!");
                if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                    sendMsg(Constants.MSG_WHAT_SET_DEVICE_CONFIG, -257, -257);
                }
            }
        }


    }

    /**
     * 输出告警图片
     */
    private void handleGetAlarmImageSuccess(AlarmImageResult alarmImageResult) {
        // Encodes the received image. When a position set is present it draws red corner marks, 15
        // px long and 2 px thick, at each box on an RGB_565 copy and encodes that copy as well.
        // For a box with tx=10, ty=20, bx=110, by=80, the top-left marks run from (10,20) to
        // (25,20) and to (10,35), and the bottom-right marks from (110,80) to (95,80) and to
        // (110,65).
        Bitmap bitmap = alarmImageResult.getaImage();
        String strPositionSet = alarmImageResult.getStrPositionSet();
        String strImage = null, strImageThumbnail = null;
        if (null != bitmap) {
            strImage = Functions.encodeBitmapToString(bitmap);
            LogUtil.i(TAG, "isHasAi = " + alarmImageResult.isHasAi());
            if (!TextUtils.isEmpty(strPositionSet)) {
                Bitmap bitmapThum = null;
                try {
                    bitmapThum = bitmap.copy(Bitmap.Config.RGB_565, true);
                    Canvas canvas = new Canvas(bitmapThum);
                    int nCornerThick = 2, nCornerWidth = 15;
                    canvas.translate(0, 0);
                    Paint paint = new Paint();
                    paint.setColor(Color.RED);
                    paint.setStrokeWidth(nCornerThick);
                    paint.setStyle(Paint.Style.STROKE);
                    JSONArray jsonArray = new JSONArray(strPositionSet);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int tx = jsonObject.getInt("tx");
                        int ty = jsonObject.getInt("ty");
                        int bx = jsonObject.getInt("bx");
                        int by = jsonObject.getInt("by");
                        canvas.drawLine(tx, ty, tx + nCornerWidth, ty, paint);
                        canvas.drawLine(tx, ty, tx, ty + nCornerWidth, paint);
                        canvas.drawLine(bx, ty, bx - nCornerWidth, ty, paint);
                        canvas.drawLine(bx, ty, bx, ty + nCornerWidth, paint);
                        canvas.drawLine(tx, by, tx, by - nCornerWidth, paint);
                        canvas.drawLine(tx, by, tx + nCornerWidth, by, paint);
                        canvas.drawLine(bx, by, bx - nCornerWidth, by, paint);
                        canvas.drawLine(bx, by, bx, by - nCornerWidth, paint);
                    }
                    strImageThumbnail = Functions.encodeBitmapToString(bitmapThum);
                } catch (Exception e) {
                    strImageThumbnail = null;
                    if (null != bitmapThum) {
                        if (!bitmapThum.isRecycled()) {
                            bitmapThum.recycle();
                        }
                        bitmapThum = null;
                    }
                }

            }
            // The annotated image is preferred. Either version is stored in the alarm message and
            // its database row, and shown only when the result is not marked as a thumbnail. The
            // original bitmap is recycled only after an annotated copy was saved.
            if (null != mAlarmMessage) {
                if (null != strImageThumbnail) {
                    mAlarmMessage.setIsThumbnail(alarmImageResult.isThumbnailValue());
                    mAlarmMessage.setImage(Functions.decodeStringtoBitmap(strImageThumbnail));
                    mAlarmMessage.setStrAlarmImage(strImageThumbnail);
                    LogUtil.i(TAG, "isThumbnail = " + alarmImageResult.isThumbnail());
                    DatabaseManager.UpdateAlarmMessageImageNew(mAlarmMessage.getImage(), mAlarmMessage.getnDevID(), mAlarmMessage.getnSaveID(), strImageThumbnail, alarmImageResult.isThumbnailValue());
                    if (!alarmImageResult.isThumbnail()) {
                        showAlarmImg(mAlarmMessage.getImage());
                    } else {
                        LogUtil.e(TAG, "handleGetAlarmImageSuccess not show 01");
                    }
                    try {
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                    } catch (Exception e) {
                        Object[] objects = new Object[1];
                        e.printStackTrace();
                        objects[0] = "handleGetAlarmImageSuccess exception: " + e.toString();
                        LogUtil.e(TAG, objects);
                    }
                } else {
                    mAlarmMessage.setIsThumbnail(alarmImageResult.isThumbnailValue());
                    mAlarmMessage.setImage(Functions.decodeStringtoBitmap(strImage));
                    mAlarmMessage.setStrAlarmImage(strImage);
                    LogUtil.i(TAG, "isThumbnail2 = " + alarmImageResult.isThumbnail());
                    DatabaseManager.UpdateAlarmMessageImageNew(mAlarmMessage.getImage(), mAlarmMessage.getnDevID(), mAlarmMessage.getnSaveID(), strImage, alarmImageResult.isThumbnailValue());
                    if (!alarmImageResult.isThumbnail()) {
                        showAlarmImg(mAlarmMessage.getImage());
                    } else {
                        LogUtil.e(TAG, "handleGetAlarmImageSuccess not show 01");
                    }
                }
            } else {
                LogUtil.e(TAG, "handleGetAlarmImageSuccess alarmMessage = null!!");
            }
        }
    }

    /**
     * Static so it holds the activity only weakly. Alarm level 20 uses the newer image API; every
     * other level uses the two-step HTTP path.
     */
    private static class AlarmLargeImageV20Thread extends Thread {

        private WeakReference<DoorbellCallActivity> mWeakReference;
        private DeviceInfo mDeviceInfo;
        private ObjectAlarmMessage mAlarmMessage;
        private int mThreadID;

        public AlarmLargeImageV20Thread(int ThreadID, DeviceInfo deviceInfo, ObjectAlarmMessage alarmMessage, DoorbellCallActivity activity) {
            mThreadID = ThreadID;
            mDeviceInfo = deviceInfo;
            mAlarmMessage = alarmMessage;
            mWeakReference = new WeakReference<DoorbellCallActivity>(activity);
        }

        @Override
        public void run() {
            DoorbellCallActivity activity = mWeakReference.get();
            if (null != activity) {
                if (mAlarmMessage.getnAlarmLevel() == 20) {
                    getFromNewVersion(activity, mAlarmMessage, mDeviceInfo);
                } else {
                    getFromOldVersion(activity, mAlarmMessage, mDeviceInfo);
                }
            }
        }

        /**
         * 获取告警大图：AlarmLevel 不为 20 时，调用旧版接口
         */
        private void getFromOldVersion(DoorbellCallActivity activity, ObjectAlarmMessage alarmMessage, DeviceInfo info) {
            // Sends the Base64 username and the changeDevPwd-converted Base64 password, encrypted
            // with NVCryptor. It tries the message's image IP first, then up to three alarm
            // servers or the assigned host. Response result 1 carries the image itself; result 0
            // returns a server for a second request by path, whose own result 1 carries the image.
            LogUtil.d(TAG, "getFromOldVersion alarmLevel = " + alarmMessage.getnAlarmLevel());
            String strUser = info.getStrUsername();
            String strPwd = info.getStrPassword();
            if (!TextUtils.isEmpty(strUser)) {
                strUser = new String(Base64.encodeBase64(strUser.getBytes()));
            } else {
                strUser = "";
            }
            strPwd = com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(strPwd);
            if (!TextUtils.isEmpty(strPwd)) {
                strPwd = new String(Base64.encodeBase64(strPwd.getBytes()));
            } else {
                strPwd = "";
            }
            AlarmMsgImageRequest request = new AlarmMsgImageRequest(alarmMessage.getnDevID(), alarmMessage.getnSaveID(),
                    2, strUser, "", strPwd, alarmMessage.getbHasPosition(), alarmMessage.getLSaveTime());
            Gson gson = new Gson();
            String strParam = gson.toJson(request);
            LogUtil.d(TAG, "getFromOldVersion strParam length = " + strParam.length());
            strParam = NVCryptor.Encode(strParam);
            Map<String, String> requestData = new HashMap<String, String>();
            requestData.put("param", strParam);
            requestData.put("type", "1");
            String strRequestResult = null;
            // The message's own image IP is tried first; the server loop runs only when that gave
            // nothing, and stops early on a non-empty reply or a generation change.
            if (alarmMessage.getStrImageIp() != null) {
                strRequestResult = HttpUtils.submitPostData(alarmMessage.getStrImageIp(), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", requestData);
            }
            if (TextUtils.isEmpty(strRequestResult)) {// 请求服务器
                if (!GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                    for (int i = 0; i < 3; i++) {
                        if (activity.mGetAlarmLargeImageThreadID != mThreadID) {
                            break;
                        }
                        // 请求服务器告警信息
                        strRequestResult = HttpUtils.submitPostData(PushMessageUtils.getAlarmServerByIndex2(i), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", requestData);
                        if (!TextUtils.isEmpty(strRequestResult)) {
                            break;
                        }
                    }
                } else {
                    strRequestResult = HttpUtils.submitPostData(GlobalConfiguration.sAssignGetAlarmPicIp,
                            GlobalConfiguration.sAssignGetAlarmPicPort,
                            "/GetAlarmMsg/NVGetAlarmPictureByID", requestData);
                }
            }
            Object[] objects = new Object[1];
            objects[0] = "getFromOldVersion strRequestResult 1 = " + strRequestResult;
            LogUtil.i(TAG, objects);
            if (!TextUtils.isEmpty(strRequestResult)) {
                AlarmMsgImageResponse alarmMsgImageResponse = null;
                try {
                    alarmMsgImageResponse = gson.fromJson(strRequestResult, AlarmMsgImageResponse.class);
                    Object[] objects1 = new Object[1];
                    objects1[0] = "getFromOldVersion alarmMsgImageResponse = " + alarmMsgImageResponse.toString();
                    LogUtil.i(TAG, objects1);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A malformed reply ends the fetch silently, so the snapshot stays as it was.
                    return;
                }
                int result = alarmMsgImageResponse.getResult();
                if (result == 0) {
                    // The position count and set come from this first reply and are attached to
                    // the image returned by the second request.
                    int nPCount = alarmMsgImageResponse.getP_count();
                    String strPositionSet = alarmMsgImageResponse.getP_set();
                    String strParamTwo = alarmMsgImageResponse.getParam();
                    String strServer = alarmMsgImageResponse.getServer();

                    if (!TextUtils.isEmpty(strServer)) {
                        // 构建请求数据对象
                        try {
                            JSONObject jQuery = new JSONObject();
                            jQuery.put("param", strParamTwo);
                            jQuery.put("did", info.getnDevID());
                            jQuery.put("aid", alarmMessage.getnSaveID());
                            String strJsonData = jQuery.toString();
                            strJsonData = NVCryptor.Encode(strJsonData);
                            // 包装为Http POST 数据对象
                            requestData.clear();
                            requestData.put("param", strJsonData);
                            requestData.put("type", "1");
                            Object[] objects2 = new Object[1];
                            strRequestResult = HttpUtils.submitPostData(strServer, PushMessageUtils._nAlarmPort_http,
                                    "/GetAlarmMsg/NVGetAlarmPictureByPath", requestData);
                            objects2[0] = "getFromOldVersion strRequestResult 2 = " + strRequestResult;
                            LogUtil.d(TAG, objects2);
                            if (TextUtils.isEmpty(strRequestResult)) {
                                return;
                            }
                            // 解析返回数据包
                            JSONObject responseJson = new JSONObject(strRequestResult);
                            int nResult = responseJson.getInt("result");
                            if (nResult == 1) {// 成功
                                // 数据解析
                                String strImage = null;
                                try {
                                    strImage = responseJson.getString("image");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    strImage = null;
                                }
                                if (TextUtils.isEmpty(strImage)) {
                                    return;
                                }
                                Bitmap bitmap = Functions.decodeStringtoBitmap(strImage);
                                if (null == bitmap) {
                                    return;
                                }
                                AlarmImageResult imageResult = new AlarmImageResult();
                                imageResult.setaImage(bitmap);
                                imageResult.setnPCount(nPCount);
                                imageResult.setStrPositionSet(strPositionSet);
                                imageResult.setnReuslt(256);
                                imageResult.setHasAi(alarmMessage.getbHasPosition());
                                handleAlarmImageResultSuccess(activity, imageResult);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }

                } else if (result == 1) {
                    LogUtil.e(TAG, "旧版获取大图，直接获取到图片");
                    String strImage = null;
                    try {
                        strImage = alarmMsgImageResponse.getImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        strImage = null;
                    }
                    if (TextUtils.isEmpty(strImage)) {
                        return;
                    }
                    Bitmap bitmap = Functions.decodeStringtoBitmap(strImage);
                    if (null == bitmap) {
                        return;
                    }
                    AlarmImageResult imageResult = new AlarmImageResult();
                    imageResult.setaImage(bitmap);
                    imageResult.setnPCount(alarmMsgImageResponse.getP_count());
                    imageResult.setStrPositionSet(alarmMsgImageResponse.getP_set());
                    imageResult.setnReuslt(256);
                    imageResult.setHasAi(alarmMessage.getbHasPosition());
                    handleAlarmImageResultSuccess(activity, imageResult);
                }

            }
        }

        /**
         * 获取告警大图：AlarmLevel: 20
         */
        private void getFromNewVersion(DoorbellCallActivity activity, ObjectAlarmMessage alarmMessage, DeviceInfo info) {
            // Makes one fetch, and one retry only when the first result is not null, is neither
            // 256 nor 11111, and this thread is still the current generation. A retry that also
            // fails is only logged.
            LogUtil.d(TAG, "getFromNewVersion = " + alarmMessage.getnAlarmLevel());
            AlarmImageResult alarmImageResult = PushMessageUtils.getAlarmImage(alarmMessage, info.getStrUsername(), info.getStrPassword(), false);

            if (null != alarmImageResult && alarmImageResult.getnResult() == 256) {// 获取大图成功
                LogUtil.i(TAG, "getFromNewVersion successed");
                alarmImageResult.setHasAi(alarmMessage.getbHasPosition());
                handleAlarmImageResultSuccess(activity, alarmImageResult);
            } else if (null != alarmImageResult && alarmImageResult.getnResult() != 11111
                    && activity.mGetAlarmLargeImageThreadID == mThreadID) {
                LogUtil.i(TAG, "getFromNewVersion fail get again");
                AlarmImageResult retryImageResult = PushMessageUtils.getAlarmImage(alarmMessage, info.getStrUsername(), info.getStrPassword(), false);
                if (null != retryImageResult && retryImageResult.getnResult() == 256) {
                    LogUtil.i(TAG, "getFromNewVersion get again successed");
                    retryImageResult.setHasAi(alarmMessage.getbHasPosition());
                    handleAlarmImageResultSuccess(activity, retryImageResult);
                } else {
                    LogUtil.i(TAG, "getFromNewVersion get again fail");
                }
            } else {
                LogUtil.i(TAG, "getFromNewVersion fail");
            }
        }

        /**
         * Posts the image only while this thread is still the current generation. Marking it not a
         * thumbnail makes handleGetAlarmImageSuccess show it, and the message carries 10000 in
         * arg1, the result code in arg2 and the result as obj.
         */
        private void handleAlarmImageResultSuccess(DoorbellCallActivity activity, AlarmImageResult getImageResult) {
            LogUtil.i(TAG, "handleAlarmImageResultSuccess mGetAlarmLargeImageThreadID = " + activity.mGetAlarmLargeImageThreadID + ", mThreadID = " + mThreadID);
            if (null != activity && activity.mGetAlarmLargeImageThreadID == mThreadID) {
                if (null != getImageResult) {
                    getImageResult.setThumbnail(false);
                    activity.sendMsg(Constants.MSG_WHAT_GET_ALARM_PICTURE, 10000, getImageResult.getnResult(), getImageResult);
                }
            }
        }
    }

}
