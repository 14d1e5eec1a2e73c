/*
 * Runs a device video call on one screen. While ringing it plays a ringtone, arms a 60-second
 * answer timeout, logs into the device on a LoginThread and plays its stream through an
 * HSMediaPlayer. Once the user has answered and the stream plays, it turns on audio, two-way talk
 * and the phone camera feed. Worker threads and network callbacks report back as handler messages
 * that handleMessage dispatches on msg.what. Bumping mLoginThreadID, mSetUserConfigThreadID or
 * mPTZControlThreadID makes older workers drop their results. reject() publishes the hangup over
 * MQTT and posts MSG_VIDEO_FINISH, whose handler tears everything down and finishes.
 */
package com.ralnoto.v380pro.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttVideoCallFinish;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityVideoCallBinding;
import com.ralnoto.v380pro.databinding.LayoutVideocallYtBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.VideoCallInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.sdk.manager.Camera2Manager;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.ui.CameraPreviewPopupWindow;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import com.ralnoto.v380pro.ui.MandatoryOtaDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.ui.ScreenshotPopWindow;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import com.ralnoto.v380pro.utils.autoTest.AutoTestAnswerAndHangupConfigInfo;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.v380pro.widgets.ViewPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallActivity extends BaseActivity<ActivityVideoCallBinding> {

    /**
     * Extra keys written by actionStart and read back in doInOnCreateMethod. KEY_USERNAME and
     * KEY_PWD are used differently: they carry the new credentials from UserConfigThread to the
     * 10409 branch of handleMessage, which saves them and logs in again.
     */
    private static final String KEY_IS_ACCEPT_CALL = "is_accept_call";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_USERNAME = "new_user_name";
    private static final String KEY_PWD = "new_password";
    private static final String KEY_LOGIN_HANDLE = "login_handle";

    private static final String TAG = "VideoCallActivity";

    /**
     * True when the screen opens in the ringing state, which starts the ringtone, the answer
     * timeout and a fresh login. False means the call was already answered elsewhere, so onCreate
     * plays straight away with the LoginHandle passed in. The value comes from the intent and
     * keeps its current value if the extra is missing.
     */
    private boolean isAcceptCall;
    /**
     * Set when the user taps answer, or by auto-test rules. accept() only switches to the in-call
     * state when this and isPlaying are both true. It is cleared again during teardown.
     */
    public boolean isAccepted;
    /**
     * Tracks the device stream. Message 1010 sets it to true for arg1 0 and to false for arg1 1 or
     * 6. accept() and startVideoCall() both refuse to proceed while it is false.
     */
    private boolean isPlaying;

    private VideoCallInfo mCallInfo;

    public DeviceInfo mDeviceInfo = null;

    //铃声播放
    private MediaPlayer mMediaPlayer = null;
    /**
     * The one-shot 60-second answer timeout armed by initAcceptTimer. cancelAcceptTimer cancels
     * and nulls both objects, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer mTimer;
    private TimerTask mTask;

    /***
     * 4G流量弹窗
     */
    private CommonBottomDialog m4gFlowDialog = null;

    /**
     * Ends the call from this side. When device info is known and the device has not already ended
     * the call, the MQTT hangup is published on a worker thread and MSG_VIDEO_FINISH is posted at
     * once with the success code, without waiting for the publish. If the device ended the call,
     * only the finish message is posted, with the no-hangup-needed code, which shows no toast.
     * When mDeviceInfo is null and the device has not ended the call, neither branch runs and
     * nothing is posted.
     */
    public void reject() {
        if (mDeviceInfo != null && !isBeRejectedByDevice) {
            new Thread(() -> {
                try {
                    // Looks up the device's MQTT entry twice, once for the null check and once for
                    // its position. A missing entry gives -1, which skips the publish entirely.
                    int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(mDeviceInfo.getnDevID()) != null ? MqttHelper.getInstance().getDeviceMqInfoMapItem(mDeviceInfo.getnDevID()).getPosition() : -1;
                    if (position != -1) {
                        // Devices reporting pver 5 or higher get the newer hangup message, which
                        // needs a fresh message id from MqttHelper. The registered callback only
                        // logs when the publish succeeds. Older devices get the plain hangup,
                        // which carries no message id.
                        if (mDeviceInfo.getPver() >= 5) {
                            //新版本MQTT对讲
                            int messageID = MqttHelper.getInstance().incrementAndGetmThreadId();
                            MqttHelper.getInstance().publishNewCallHangup(mDeviceInfo.getnDevID(), mCallId, GlobalDefines.sLoginUserId, messageID, position).connect(position);
                            MqttHelper.getInstance().registerVideoCallCallBack(new MqttVideoCallFinish() {
                                @Override
                                public void publishSuccess() {
                                    LogUtil.d(TAG, "reject publishSuccess");
                                }
                            });
                        } else {
                            MqttHelper.getInstance().publishCallHangup(mDeviceInfo.getnDevID(), mCallId, GlobalDefines.sLoginUserId, position).connect(position);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "reject error in thread: " + e.getMessage());
                }
            }).start();
            sendMsg(MSG_VIDEO_FINISH, RESULT_VIDEO_HANGUP_SUCCESS, RESULT_VIDEO_HANGUP_SUCCESS);
        } else if (isBeRejectedByDevice) {
            sendMsg(MSG_VIDEO_FINISH, RESULT_NO_NEED_VIDEO_HANGUP, RESULT_NO_NEED_VIDEO_HANGUP);
        }
    }

    /**
     * Passed as the user id argument of DeviceAccountSetting.setAccountConfig in UserConfigThread.
     * This class does not change it from 0.
     */
    private int nUserID = 0;
    /**
     * Step in the credential fallback ladder for -260/-261 login errors. 1 is the stored
     * credentials, 2 is admin with an empty password, and 3 is admin with "123456" (V380Pro builds
     * only). startLogin resets it to 1. The dialog-driven retry does not reset it, so a further
     * failure goes straight back to the credential dialog.
     */
    private int mLoginTimes = 1;
    /**
     * Counts 1103 login results since the last startLogin. Each of the first two fetches the
     * device key from the server and retries. The third is reported as a login failure.
     */
    private int mLoginPKeyErrTimes = 0;
    /**
     * Generation number for login work. startLogin and stopLogin increment it. Each LoginThread
     * and each device-key callback compares its captured id against it and drops its result on a
     * mismatch.
     */
    private int mLoginThreadID = 0;
    /**
     * Generation number for UserConfigThread. Both start and stop increment it, so a thread
     * started earlier posts nothing once superseded.
     */
    private int mSetUserConfigThreadID = 0;
    /**
     * Set when the manual credential dialog is shown. On the next successful login,
     * handleLoginSuccess saves the typed credentials to the device record, refreshes push, then
     * clears the flag.
     */
    private boolean mIsShowFailToLoginDlg = false;
    private UserConfigThread mUserConfigThread;

    private HSMediaPlayer mHSMediaPlayer;
    /**
     * Becomes true only when requestVideoCall reports result 1000. resumeVideoCall starts the
     * phone camera only when this and mIsNeedVideoCall are both true. Every teardown path resets
     * it.
     */
    private boolean mIsVideoCallReady;
    private HSMediaPlayer.ResponseCallback responseCallback;

    /**
     * The 10-second call-setup timeout. When it fires, it hangs up with a timeout toast.
     * startVideoCall and the already-answered path in onCreate arm it. It is stopped when
     * requestVideoCall returns 1000, and in every teardown.
     */
    private Timer mRequestCallTimeoutTimer;
    private RecordCountDownTimer mRecordCountDownTimer;

    /**
     * Id of the last camera frame handed to the player. While sending is switched off, the frame
     * callback reports this id to the preview window as its target instead of sending.
     */
    private int sendVideoFrameId = 0;
    private CameraPreviewPopupWindow mCameraPreviewPopupWindow;
    private LoginHandle mLoginHandle;

    /**
     * Index of the device in the group device list, found by getDevicePosition, or -1 when absent.
     * LoginThread echoes it back as KEY_REFRESH_LIST_SINGLE_ITEM_POSITION.
     */
    private int mPosition;
    private PopupWindow mSetPwdPopupWindow;
    /**
     * Call id taken from the VideoCallInfo extra, or 0 when there is none. Both hangup publishes
     * and requestVideoCall send it to the device.
     */
    private long mCallId = 0L;
    private List<DeviceInfoWithAlarmMessage> currentList;

    // 目前选中的窗口的序号
    private int mSelectedWindowIndex = 0;

    /**
     * Set by the first Wi-Fi signal report. If that report arrives before the stream is visible,
     * the 1010 play message reveals the signal label later.
     */
    private boolean shouldShowWifiSignal = false;
    /**
     * Set when requestVideoCall returns anything but 1000, meaning the device side ended or
     * refused the call. From then on, reject, onPause and stopSpeakAndHandup skip the MQTT hangup
     * and hangupVideoCall, and reject posts the no-hangup-needed result.
     */
    private boolean isBeRejectedByDevice = false;

    /**
     * Lets onResume tell a return from the background apart from the first resume, so talk and
     * camera restart only in the former case.
     */
    private boolean isOnPause = false;  //当前页面在后台显示，使用当前标志

    /**
     * What MSG_VIDEO_FINISH handling does with arg1: RESULT_VIDEO_HANGUP_SUCCESS shows the hang-up
     * toast, RESULT_VIDEO_HANGUP_FAIL shows the network-error toast, and
     * RESULT_NO_NEED_VIDEO_HANGUP shows no toast. All of them run the same teardown and finish.
     */
    private final int MSG_VIDEO_FINISH = 100280;
    private final int RESULT_VIDEO_HANGUP_SUCCESS = 100;
    private final int RESULT_NO_NEED_VIDEO_HANGUP = 101;
    private final int RESULT_VIDEO_HANGUP_FAIL = -100;
    /**
     * Whether device audio should play. It starts true, and clickVoice flips it only when the
     * player's pause or play call returns true, so the icon follows the real state.
     */
    private boolean mIsOpenVoice = true;
    private boolean mIsRecording = false;  //当前是否在录制
    /**
     * Set by changeStreamView when stream 1 is chosen. startPlay reads it to request stream 1
     * instead of 0 when playback restarts.
     */
    private boolean mIsMarkHD = false;  //标记当前是否为高清流
    private ScreenshotPopWindow mScreenshotPopWindow = null;
    private LayoutVideocallYtBinding mLayoutYtBinding = null;
    /**
     * Pan-tilt state written on the UI thread by onYtTouch and polled by DeviceControlThread,
     * which sends a move command while any direction flag is set.
     */
    private boolean mIsYtOperating = false;
    private boolean mIsYtLeftPressed = false;
    private boolean mIsYtRightPressed = false;
    private boolean mIsYtUpPressed = false;
    private boolean mIsYtDownPressed = false;
    /**
     * Backing list for the pan-tilt ViewPager. showYt clears it and adds the single inflated
     * pan-tilt layout before each opening.
     */
    private final ArrayList<View> mYtLayoutViewArrayList = new ArrayList<>();
    private ViewPagerAdapter mYtLayoutViewPageAdapter = null;
    private boolean mIsMicroOn = true;
    /**
     * Keeps the first-play work in the 1010 handler (auto-test bookkeeping and accept()) to once
     * per login. The session-expired callback clears it before logging in again.
     */
    private boolean isLoggedIn = false;
    /**
     * Most recent login failure dialog. Each showLoginFailDialog call replaces it.
     */
    private LoginFailDialog loginFailDialog = null; //登录失败弹窗

    /**
     * Validity of the three fields in the set-password popup. A text watcher enables the confirm
     * button only once the username is non-empty and both password fields hold 8 to 40 characters.
     */
    private boolean userNameReady;
    private boolean pwdReady;
    private boolean confirmPwdReady;

    /**
     * Each id listed here has a branch in onClicked below, including the OTA panel and the
     * disabled answer button, which share one branch.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_cancel, R.id.iv_answer, R.id.iv_camera_switch, R.id.iv_switching_cameras, R.id.cl_iot_ota_mandatory_update, R.id.iv_answer_disable, R.id.iv_voice, R.id.tv_stream, R.id.iv_screenshot, R.id.iv_record, R.id.iv_yt, R.id.view_yt_bg_click, R.id.iv_yt_layout_pull_down, R.id.iv_call_cancel, R.id.iv_micro_switch};
    }

    /**
     * Routes taps by view id. Answering needs the video-call permissions first, and then marks the
     * call accepted before accept() runs.
     */
    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            reject();
        } else if (id == R.id.iv_answer) {
            if (checkPermissionForVideoCall()) {
                isAccepted = true;
                accept();
            }

        } else if (id == R.id.iv_camera_switch) {
            // The camera button toggles on whether the preview window is showing. If it is, the
            // phone camera stops and the player pauses the outgoing video. Otherwise sending is
            // re-enabled and startVideoCall requests the call again.
            if (mCameraPreviewPopupWindow != null && mCameraPreviewPopupWindow.isShowing()) {
                stopVideoCall();
                mHSMediaPlayer.pauseVideoCall();
            } else {
                mIsNeedVideoCall = true;
                startVideoCall();
            }
        } else if (id == R.id.iv_switching_cameras) {
            // This button is enabled only by resumeVideoCall, after the preview window has been
            // created and its camera started.
            mCameraPreviewPopupWindow.changeCamera();
        } else if (id == R.id.cl_iot_ota_mandatory_update || id == R.id.iv_answer_disable) {
            showOtaDialog();
        } else if (id == R.id.iv_call_cancel) {
            reject();
        } else if (id == R.id.iv_voice) {
            clickVoice();
        } else if (id == R.id.tv_stream) {
            clickChangeStream();
        } else if (id == R.id.iv_screenshot) {
            clickScreenshot();
        } else if (id == R.id.iv_record) {
            clickRecording();
        } else if (id == R.id.iv_yt) {
            clickYt();
        } else if (id == R.id.view_yt_bg_click) {
            // The background catcher view can only close the pan-tilt panel. It never opens it.
            if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
                clickYt();
            }
        } else if (id == R.id.iv_yt_layout_pull_down) {
            clickYt();
        } else if (id == R.id.iv_micro_switch) {
            clickMicroSwitch();
        }
    }

    /**
     * Builds the screen from the launch extras. A restored instance is sent home instead. A
     * ringing call rings, shows the caller and logs in once conflicting player screens are gone.
     * An already-answered call plays at once with the handle passed in. The voice icon and
     * pan-tilt layout are set up last, so the mandatory-update return skips them.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, true);
        //取消通知
        if (GlobalDefines.PUSH_ID != 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(GlobalDefines.PUSH_ID);
            GlobalDefines.PUSH_ID = 0;
        }

        // PUSH_SOUND is set to 2 for the life of this screen. onDestroy and nothing else here
        // resets it to 0.
        GlobalDefines.PUSH_SOUND = 2;
        LogUtil.e(TAG, savedInstanceState);
        // A non-null saved state means the system recreated this activity. Instead of rebuilding
        // the call, it shows the hang-up toast, calls reject() and opens the home page at index 0.
        // The intent extras are not read on this path, so mDeviceInfo is still null when reject()
        // runs.
        if (savedInstanceState != null) {
            //系统回收
            LogUtil.e(TAG, "系统回收，返回首页");
            Intent homeIntent = new Intent(this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            homeIntent.putExtra("show_index", 0);
            isAcceptCall = true;
            showToast(getResources().getString(R.string.hangup_call), Toast.LENGTH_SHORT);
            reject();
            startActivity(homeIntent);
        } else {
            // Lays content out behind the status and navigation bars, with a transparent status
            // bar and a fixed dark navigation bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_invariant_1D1E21));
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            isNeedLoadBoorBellMsg = true;
            isShowFullScreenCall = false;
            Intent note = intent;
            if (note != null) {
                Bundle bundle = note.getExtras();
                if (bundle != null) {
                    isAcceptCall = bundle.getBoolean(KEY_IS_ACCEPT_CALL, isAcceptCall);
                    mCallInfo = bundle.getParcelable("KEY_VIDEO_CALL_INFO");
                    mDeviceInfo = bundle.getParcelable(KEY_DEVICE_INFO);
                    mLoginHandle = bundle.getParcelable(KEY_LOGIN_HANDLE);

                    LogUtil.i(TAG, "doInOnCreateMethod \nisAcceptCall = " + isAcceptCall +
                            "\nmCallInfo = " + mCallInfo +
                            "\nmDeviceInfo = " + mDeviceInfo +
                            "\nmLoginHandle = " + mLoginHandle);

                    // Auto-test runs record the accepted call with the device id and the call's
                    // tms value. This branch dereferences both parcelables.
                    if (GlobalConfiguration.sIsShowAutoTest) {
                        if (AutoTestManager.getInstance().isTesting()) {
                            AutoTestManager.getInstance().setAcceptSuccess(mDeviceInfo.getnDevID(), mCallInfo.gettms());
                        }
                    }
                    // The ringing path starts the 60-second answer timeout and the looping
                    // ringtone before any network work, so the user hears the call while the login
                    // runs.
                    if (isAcceptCall) {
                        //准备接听时铃声
                        initAcceptTimer();
                        initMediaPlayer();
                        if (mDeviceInfo != null) {
                            binding.tvDeviceId.setText(String.valueOf(mDeviceInfo.getnDevID()));
                            String callerName;
                            // The title falls back to the numeric id when the device has no name.
                            // For example, id 12345 with an empty name gives a title built from
                            // "12345".
                            if (!TextUtils.isEmpty(mDeviceInfo.getStrName())) {
                                callerName = mDeviceInfo.getStrName();
                            } else {
                                callerName = String.valueOf(mDeviceInfo.getnDevID());
                            }
                            binding.tvTitle.setText(getString(R.string.video_call_calling, callerName));

                            String title;
                            // The name label shows the default nickname when the stored name is
                            // just the id in text. For example, name "12345" with id 12345 shows
                            // the default nickname, while name "Gate" shows "Gate".
                            if (String.valueOf(mDeviceInfo.getnDevID()).equals(mDeviceInfo.getStrName())) {
                                title = getResources().getString(R.string.video_call_default_nickname);
                            } else {
                                title = mDeviceInfo.getStrName();
                            }
                            binding.tvDeviceName.setText(title);

                            //判断是否有强制更新OTA
                            if (mDeviceInfo.isMandatoryUpdate()) {
                                binding.clLoading.setVisibility(View.GONE);
                                binding.clIotOtaMandatoryUpdate.setVisibility(View.VISIBLE);
                                binding.clAnswerEnable.setVisibility(View.GONE);
                                binding.ivAnswerDisable.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        // Stores the call id with the current time in videoRepeatCallMap under the
                        // caller's did. The auto-test hangup path removes the entry keyed by the
                        // device id.
                        if (mCallInfo != null) {
                            mCallId = mCallInfo.getCallId();
                            CallRepeatInfo callRepeatInfo = new CallRepeatInfo();
                            callRepeatInfo.setTimeStamp(System.currentTimeMillis());
                            callRepeatInfo.setCallID(mCallId);
                            videoRepeatCallMap.put(mCallInfo.getDid(), callRepeatInfo);
                        }
                        // checkPlayerActivityDestroy finishes every open player screen and returns
                        // true only if none was still alive. Otherwise this runnable re-posts
                        // itself every 500 ms until they are all destroyed, and only then creates
                        // the player and logs in. For example, an open NormalPlayerActivity delays
                        // the login by one or more 500 ms polls.
                        if (checkPlayerActivityDestroy()) {
                            //准备播放
                            initMultiPlayer();
                            startLogin(mDeviceInfo);
                        } else {
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!checkPlayerActivityDestroy()) {
                                        mBaseActivityHandler.postDelayed(this, 500);
                                    } else {
                                        //准备播放
                                        initMultiPlayer();
                                        startLogin(mDeviceInfo);
                                    }
                                }
                            });
                        }
                    } else {
                        //已经接听
                        isAccepted = true;
                        binding.clDeviceInfo.setVisibility(View.GONE);
                        binding.clAnswer.setVisibility(View.GONE);
                        binding.clCameraSwitch.setVisibility(View.VISIBLE);
                        binding.clSwitchingCameras.setVisibility(View.VISIBLE);
                        binding.clCallCancel.setVisibility(View.VISIBLE);
                        binding.clMicroSwitch.setVisibility(View.VISIBLE);
                        binding.clCancel.setVisibility(View.GONE);
                        binding.ivCameraSwitch.setSelected(false);
                        binding.ivCameraSwitch.setEnabled(false);
                        binding.ivSwitchingCameras.setEnabled(false);
                        initMultiPlayer();
                        startPlay(mLoginHandle);
                        startCallTimeoutTimer();
                    }
                } else {
                    LogUtil.e(TAG, "doInOnCreateMethod bundle = null!!");
                }
            } else {
                LogUtil.e(TAG, "doInOnCreateMethod intent = null!!");
            }
        }
        // Syncs the voice icon with mIsOpenVoice, which is true on a fresh screen.
        changeVoiceView(mIsOpenVoice);

        //初始化云台操作窗口
        mLayoutYtBinding = LayoutVideocallYtBinding.inflate(getLayoutInflater());
        initYtLayoutListener();
        initYtListener();
    }

    /**
     * Keeps the screen on while visible. When returning from the background in an accepted call
     * with permissions still granted, it restarts talk and the phone camera. It always starts a
     * new DeviceControlThread, whose fresh id retires any earlier one.
     */
    @Override
    protected void onResume() {
        LogUtil.i(TAG, "onResume");
        super.onResume();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //回到前台
        if (isOnPause) {
            if (isAccepted && checkPermissionForVideoCall()) {
                //开始对讲
                if (mHSMediaPlayer != null) {
                    mHSMediaPlayer.startSpeak();
                }
                if (mCameraPreviewPopupWindow != null) {
                    mCameraPreviewPopupWindow.resumeCamera();
                }
            }
        }
        startDeviceControlThread();
        isOnPause = false;
    }

    /**
     * Leaving the foreground clears keep-screen-on and retires the pan-tilt thread by bumping its
     * id. When the activity is finishing, by whatever route, talk is stopped and the same MQTT
     * hangup as reject() is published, unless the device already ended the call.
     */
    @Override
    protected void onPause() {
        LogUtil.i(TAG, "onPause");
        isOnPause = true;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopDeviceControlThread();

        if (isFinishing()) {
            stopSpeakAndHandup();
            if (mDeviceInfo != null) {
                //退到后台
                if (!isBeRejectedByDevice) {
                    new Thread(() -> {
                        try {
                            int position = MqttHelper.getInstance().getDeviceMqInfoMapItem(mDeviceInfo.getnDevID()) != null ? MqttHelper.getInstance().getDeviceMqInfoMapItem(mDeviceInfo.getnDevID()).getPosition() : -1;
                            if (position != -1) {
                                if (mDeviceInfo.getPver() >= 5) {
                                    //新版本MQTT对讲
                                    int messageID = MqttHelper.getInstance().incrementAndGetmThreadId();
                                    MqttHelper.getInstance().publishNewCallHangup(mDeviceInfo.getnDevID(), mCallId, GlobalDefines.sLoginUserId, messageID, position).connect(position);
                                    MqttHelper.getInstance().registerVideoCallCallBack(new MqttVideoCallFinish() {
                                        @Override
                                        public void publishSuccess() {
                                            LogUtil.d(TAG, "reject publishSuccess");
                                        }
                                    });
                                } else {
                                    MqttHelper.getInstance().publishCallHangup(mDeviceInfo.getnDevID(), mCallId, GlobalDefines.sLoginUserId, position).connect(position);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "onPause error in thread: " + e.getMessage());
                        }
                    }).start();
                }
            }
        }

        // Auto-test configs of testType 3 are notified here that the call test screen is going
        // away.
        if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
            if (AutoTestManager.getInstance().getTestConfig().testType == 3) {
                AutoTestManager.getInstance().isFinishCallTest();
            }
        }

        super.onPause();
    }

    /**
     * Back first closes an open pan-tilt panel. Otherwise it asks to stop an active recording, and
     * only when neither applies does it hang up.
     */
    @Override
    public void onBackPressed() {
        if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
            clickYt();
        } else if (mIsRecording) {
            showAlterRecordingDialog();
        } else {
            reject();
        }
    }

    /**
     * Final cleanup. stopLogin bumps the login id so a pending login result is discarded.
     * Ringtone, timers, camera and talk are stopped before the display views are removed and the
     * player is released. It also clears the static isVideoCalling flag that actionStart set.
     */
    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        isAccepted = false;
        stopLogin();
        isVideoCalling = false;
        releaseMediaPlayer();  //关闭铃声

        cancelAcceptTimer();
        stopCallTimeoutTimer();
        mIsVideoCallReady = false;
        stopVideoCall();
        stopSpeakAndHandup();

        binding.flDisplayMulti.removeAllViews();
        releaseMultiPlayer();

        GlobalDefines.PUSH_SOUND = 0;

        super.onDestroy();
    }

    /**
     * Dispatches results posted to the base handler. MSG_VIDEO_FINISH ends the call. 10409 carries
     * account-setting results, 1010 playback state from the player, 10407 login results from
     * LoginThread, and 10404 results from the device update request.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i(TAG, "handleMessage msg.what = " + msg.what
                + ", msg.arg1 = " + msg.arg1
                + ", msg.arg2 = " + msg.arg2);

        switch (msg.what) {
            // Single teardown for every hangup route. It shows the toast chosen by arg1, disables
            // the camera buttons, stops ringtone, timers, camera and talk, removes the player
            // views and releases the player, drops the device from videoCallMap, then finishes.
            // This handler also calls finish(), so onPause's finishing branch runs afterwards.
            case MSG_VIDEO_FINISH:
                LogUtil.d(TAG, "handleMessage MSG_VIDEO_FINISH");
                dismissLoadingDialog();
                if (msg.arg1 == RESULT_VIDEO_HANGUP_SUCCESS) {
                    showToast(getResources().getString(R.string.hangup_call), Toast.LENGTH_SHORT);
                } else if (msg.arg1 == RESULT_VIDEO_HANGUP_FAIL) {
                    showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }

                binding.ivCameraSwitch.setEnabled(false);
                binding.ivSwitchingCameras.setEnabled(false);

                isAccepted = false;

                mIsVideoCallReady = false;
                releaseMediaPlayer();

                stopCallTimeoutTimer();
                cancelAcceptTimer();

                stopVideoCall();
                stopSpeakAndHandup();

                // Auto-test runs also clear the repeat-call entry for this device. This branch
                // reads mDeviceInfo without a null check.
                if (GlobalConfiguration.sIsShowAutoTest) {
                    if (AutoTestManager.getInstance().isTesting()) {
                        AutoTestManager.getInstance().setHangupSuccess();
                        videoRepeatCallMap.remove(String.valueOf(mDeviceInfo.getnDevID()));
                    }
                }

                binding.flDisplayMulti.removeAllViews();
                releaseMultiPlayer();
                if (mDeviceInfo != null) {
                    videoCallMap.remove(String.valueOf(mDeviceInfo.getnDevID()));
                }
                isVideoCalling = false;
                finish();
                break;

            // Result of UserConfigThread, with the device's result code in arg1. The four negative
            // codes each show their matching toast. 256 means the account was changed, -276
            // re-runs Functions.SettingLogin on a worker thread, and anything else shows the
            // network-error toast.
            case 10409:
                LogUtil.i(TAG, "handleMessage 设备信息设置 msg.arg1 = " + msg.arg1);
                dismissLoadingDialog();
                switch (msg.arg1) {
                    case -260:
                        showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;

                    case -261:
                        showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;

                    case -259:
                        showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;

                    case -262:
                        showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;

                    case 256:
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            LogUtil.e(TAG, "handleMessage 设备信息设置 bundle = null");
                            showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        } else {
                            // The username falls back to "admin" and the password to null when the
                            // bundle lacks them. A missing password skips both saving and the new
                            // login.
                            String username = bundle.getString(KEY_USERNAME, "admin"), password = bundle.getString(KEY_PWD, null);
                            LogUtil.i(TAG, "handleMessage 设备信息设置 username = " + username);
                            if (username != null && password != null) {
                                mDeviceInfo.setStrUsername(username);
                                mDeviceInfo.setStrPassword(password);
                                int result = DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo.copyDeviceInfoWithoutImage());
                                LogUtil.i(TAG, "handleMessage 设备信息设置 result = " + result);
                                // After a successful local save, the sync code becomes 2 unless it
                                // is already 1. The list is reloaded from the database, and in app
                                // mode 1 the change is also uploaded.
                                if (result == 0) {
                                    if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                        DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                                    }
                                    DeviceManager.getInstance().loadAllDevicesFromDB();
                                    if (GlobalDefines.sAPPMode == 1) {
                                        startUpdateDeviceThread(mDeviceInfo);
                                    }
                                }
                                // Logs in again with the new credentials. This is how the
                                // weak-password prompt leads back to playback.
                                startLogin(mDeviceInfo);
                            }
                        }
                        break;

                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mDeviceInfo, VideoCallActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;

                    default:
                        showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }

                break;

            // Playback state from the player. arg1 1 or 6 shows loading and disables controls.
            // arg1 0 reveals the video, and the Wi-Fi label if a signal report already arrived,
            // and on the first play after a login runs the auto-test rule and accept().
            case 1010:
                if (msg.arg1 == 1 || msg.arg1 == 6) {
                    isPlaying = false;
                    binding.clLoading.setVisibility(View.VISIBLE);
                    changeControlEnabled(false);
                } else if (msg.arg1 == 0) {
                    isPlaying = true;
                    changeControlEnabled(true);
                    binding.clLoading.setVisibility(View.GONE);
                    binding.ivLoading.setVisibility(View.GONE);
                    binding.flDisplayMulti.setVisibility(View.VISIBLE);
                    if (shouldShowWifiSignal) {
                        binding.tvWifiSignal.setVisibility(View.VISIBLE);
                    }
                    // Repeated play notifications for the same login stop here, so accept() is not
                    // rerun on each one.
                    if (isLoggedIn) {
                        return;
                    }

                    // Auto-test rule: new-call devices auto-answer only when hangupTime is 0.
                    // Other devices auto-answer unless videoCallAction is 1.
                    if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
                        if (((AutoTestAnswerAndHangupConfigInfo) AutoTestManager.getInstance().getTestConfig()).isNewCallDevice) {
                            if (((AutoTestAnswerAndHangupConfigInfo) AutoTestManager.getInstance().getTestConfig()).hangupTime == 0) {
                                isAccepted = true;
                            }
                        } else {
                            if (((AutoTestAnswerAndHangupConfigInfo) AutoTestManager.getInstance().getTestConfig()).videoCallAction != 1) {
                                isAccepted = true;
                            }
                        }
                        AutoTestManager.getInstance().setPreviewSuccess();
                    }
                    // If the user already tapped answer, this completes the answer now that the
                    // stream plays. Otherwise accept() does nothing, because isPlaying is true but
                    // isAccepted is false, and the phone keeps ringing.
                    accept();
                    isLoggedIn = true;
                }
                break;

            // Login result from LoginThread. Clearing isBeLoggingIn lets startLogin run again.
            // arg1 10000 is success. Any other result picks failure type 15 for 4G devices or the
            // model string checked here, and 14 otherwise, then branches on the device result code
            // in arg2.
            case 10407:
                isBeLoggingIn = false;
                if (msg.arg1 == 10000) {
                    handleLoginSuccess(msg.getData());
                } else {
                    int loginFailType = 14;
                    if (msg.getData() != null &&
                            msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO") != null) {
                        DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
                        if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                            loginFailType = 15;
                        }
                    }
                    final int nLoginFailType = loginFailType;
                    switch (msg.arg2) {
                        case -277:
                            handleLoginFailed(nLoginFailType, msg.getData());
                            break;
                        // When the device reports 1103, the device key is fetched from the server
                        // and the login retried. For example, the first and second 1103 each fetch
                        // a key (counter 1, then 2), and the third (counter 3) is reported as a
                        // failure and submits the login log.
                        case 1103: {
                            //设备密钥已被改变
                            if (++mLoginPKeyErrTimes > 2) {
                                handleLoginFailed(nLoginFailType, msg.getData());
                                LogCollectManager.submitDeviceLoginLogInfo();
                            } else {
                                //从服务端请求密钥
                                final int threadID = mLoginThreadID;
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
                                                handleLoginFailed(nLoginFailType, loginData);
                                                LogCollectManager.submitDeviceLoginLogInfo();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // A received key is saved to the database and to
                                        // mDeviceInfo. On the UI thread, stopLogin bumps the id
                                        // and a new LoginThread starts under that new value, so
                                        // any older thread's results are ignored.
                                        String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (threadID != mLoginThreadID) {
                                            return;
                                        }
                                        if (pKey != null) {
                                            //保存密钥
                                            LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" +
                                                    DatabaseManager.updateDevicePKey(mDeviceInfo.getnDevID(), pKey));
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
                                                    stopLogin();
                                                    new LoginThread(mLoginThreadID, mDeviceInfo, VideoCallActivity.this, mPosition).start();
                                                }
                                            });
                                        } else {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (threadID != mLoginThreadID) {
                                                        return;
                                                    }
                                                    handleLoginFailed(nLoginFailType, loginData);
                                                    LogCollectManager.submitDeviceLoginLogInfo();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                            break;
                        }
                        case -259:
                            //设备用户无权限
                            handleLoginFailed(nLoginFailType, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                        case -261:
                        // Shared devices get a plain error dialog at once, and the call stays
                        // open. For owned devices, each failure tries the next credential step,
                        // working on copies so that mDeviceInfo keeps its stored credentials. When
                        // no step is left, the manual credential dialog is shown.
                        case -260: {
                            //分享设备直接提示用户名或密码错误
                            if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                handleLoginFailed(getResources().getString(R.string.str_result_login_failed_title),
                                        getResources().getString(R.string.str_username_or_pwd_error));
                                break;
                            }

                            //用户名或者密码错误
                            if (mLoginTimes == 1) {
                                //尝试使用空密码校验
                                LogUtil.i(TAG, "handleMessage 尝试使用空密码校验");
                                mLoginTimes = 2;

                                // 创建一个新的DeviceInfo对象，使用admin用户名和空密码
                                DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                                deviceInfo.setStrUsername("admin");
                                deviceInfo.setStrPassword("");

                                stopLogin();
                                LogUtil.i(TAG, "LoginThread 02");
                                new LoginThread(mLoginThreadID, deviceInfo, VideoCallActivity.this, mPosition).start();
                                break;
                            }
                            // The admin/"123456" attempt exists only on V380Pro builds. Elsewhere
                            // a failure after the empty-password attempt goes straight to the
                            // dialog.
                            if (GlobalConfiguration.sIsV380Pro && mLoginTimes == 2) {
                                mLoginTimes = 3;
                                // 创建一个新的DeviceInfo对象，使用admin用户名和123456密码
                                DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                                deviceInfo.setStrUsername("admin");
                                deviceInfo.setStrPassword("123456");

                                stopLogin();
                                LogUtil.i(TAG, "LoginThread 03");
                                new LoginThread(mLoginThreadID, deviceInfo, VideoCallActivity.this, mPosition).start();

                                break;
                            }
                            //弹出密码输入框，需要用户重新设置
                            LogUtil.i(TAG, "弹出密码输入框");
                            mIsShowFailToLoginDlg = true;
                            final int deviceId = mDeviceInfo.getnDevID();
                            // The per-device failure count is shown by the dialog, incremented on
                            // each confirm, and removed in handleLoginSuccess.
                            Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                            int pwdFailAmount = 0;
                            if (devicePwdFailAmountMap.containsKey(deviceId)) {
                                pwdFailAmount = devicePwdFailAmountMap.get(deviceId);
                            }
                            final SettingFailToLoginDialog settingFailToLoginDialog = SettingFailToLoginDialog.newInstance();
                            if (settingFailToLoginDialog != null) {
                                settingFailToLoginDialog.setPwdFailAmount(deviceId, pwdFailAmount);
                                settingFailToLoginDialog.show(getSupportFragmentManager(), "SettingFailToLoginDialog");
                                settingFailToLoginDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {

                                    @Override
                                    public void onConfirmClick(String username, String pwd) {
                                        LogUtil.i("LoadingTAG", "showLoading 04");
                                        Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                        int pwdFailAmount = 0;
                                        if (devicePwdFailAmountMap.containsKey(deviceId)) {
                                            pwdFailAmount = devicePwdFailAmountMap.get(deviceId);
                                        }
                                        devicePwdFailAmountMap.put(deviceId, pwdFailAmount + 1);
                                        // While the typed credentials are tried, cancelling the
                                        // loading dialog stops the login and hangs up.
                                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                stopLogin();
                                                showToast(getResources().getString(R.string.hangup_call), Toast.LENGTH_SHORT);
                                                reject();
                                            }
                                        });
                                        // Unlike the automatic fallbacks, typed credentials are
                                        // written into mDeviceInfo and saved locally (upload in
                                        // app mode 1) before logging in. mIsShowFailToLoginDlg
                                        // makes a later success save them again and refresh push.
                                        mDeviceInfo.setStrUsername(username);
                                        mDeviceInfo.setStrPassword(pwd);
                                        DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                                        int result = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);
                                        if (result == 0) {
                                            if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                                DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                                            }
                                            if (GlobalDefines.sAPPMode == 1) {
                                                startUpdateDeviceThread(mDeviceInfo);
                                            }
                                        }
                                        stopLogin();
                                        LogUtil.i(TAG, "LoginThread 04");
                                        new LoginThread(mLoginThreadID, mDeviceInfo, VideoCallActivity.this, mPosition).start();
                                    }

                                    @Override
                                    public void onForgotClick() {
                                        settingFailToLoginDialog.dismiss();
                                        // Forgot-password moves to AuthorizeActivity for this
                                        // device with request code 2.
                                        AuthorizeActivity.actionStartForResult(VideoCallActivity.this, 2, mDeviceInfo.getnDevID());
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                            }
                            // Clears any loading dialog so the credential dialog is usable.
                            dismissLoadingDialog();
                            break;
                        }

                        default:
                            handleLoginFailed(nLoginFailType, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                    }
                }
                break;
            // Result of startUpdateDeviceThread. On success (arg1 10000), the sync code is reset
            // to 0 unless it is 1, and share info is updated. An HTTP 401 in arg2 goes to the base
            // token handler. Any other failure logs the device id from msg.obj as a device-list
            // log entry with type 3.
            case 10404:
                if (msg.arg1 == 10000) {
                    Bundle resultData = msg.getData();
                    if (resultData != null) {
                        int deviceID = resultData.getInt("KEY_LOGIN_DEVICE_ID");
                        int platformType = resultData.getInt("KEY_PLATFORM_TYPE");
                        String username = resultData.getString("username");
                        String password = resultData.getString("password");
                        String nickname = resultData.getString("nickname");
                        if (DeviceManager.getInstance().getSynchronizedCode(deviceID) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                        }
                        authorizedShareUpdateInfo(deviceID, platformType, username, password, nickname);
                    }
                } else if (msg.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    handleToken401();
                } else {
                    try {
                        Integer deviceIDObj = (Integer) msg.obj;
                        LogUtil.i(TAG, "handleMessage MSG_WHAT_UPDATE_DEVICE_INFO failure deviceID: " + deviceIDObj.intValue());
                        List<Integer> deviceIdList = new ArrayList<>();
                        deviceIdList.add(deviceIDObj);
                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3, deviceIdList, -1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Turns a ringing call into an active one, but only once the user has answered and the stream
     * is playing. It stops the ringtone, swaps the answer controls for in-call controls, enables
     * device audio, requests the outgoing video, and starts talk. If the stream is not playing
     * yet, it shows a cancellable loading dialog, and the 1010 handler calls here again when
     * playback begins.
     */
    private void accept() {
        LogUtil.i(TAG, "接听 isAccepted:" + isAccepted + ",isPlaying:" + isPlaying);
        if (isAccepted && isPlaying) {
            if (isAcceptCall) {
                //关闭铃声
                releaseMediaPlayer();
            }

            binding.tvTitle.setText(R.string.video_call);

            dismissLoadingDialog();
            binding.clDeviceInfo.setVisibility(View.GONE);
            binding.clAnswer.setVisibility(View.GONE);
            binding.clCameraSwitch.setVisibility(View.VISIBLE);
            binding.ivCameraSwitch.setEnabled(false);

            binding.clCallCancel.setVisibility(View.VISIBLE);
            binding.clMicroSwitch.setVisibility(View.VISIBLE);
            binding.clCancel.setVisibility(View.GONE);

            binding.clSwitchingCameras.setVisibility(View.VISIBLE);
            binding.ivSwitchingCameras.setSelected(false);
            binding.ivSwitchingCameras.setEnabled(false);

            binding.tvCalling.setVisibility(View.VISIBLE);
            binding.clVideoControl.setVisibility(View.VISIBLE);

            binding.ivMicroSwitch.setSelected(mIsMicroOn);
            binding.tvMicroSwitch.setText(mIsMicroOn ? R.string.str_video_call_micro_switch_on : R.string.str_video_call_micro_switch_off);

            // The answer timeout must stop here, or it would hang up a call that was just answered
            // once the 60 seconds run out.
            cancelAcceptTimer();

            if (mHSMediaPlayer != null) {
                //开启声音
                mHSMediaPlayer.enableAudio(true);
                mHSMediaPlayer.playAudio();
            }

            //开启摄像头
            startVideoCall();
            //开始对讲
            if (mHSMediaPlayer != null) {
                mHSMediaPlayer.startSpeak();
            }

        } else if (!isPlaying) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

                @Override
                public void onCancel() {
                    stopLogin();
                    showToast(getResources().getString(R.string.hangup_call), Toast.LENGTH_SHORT);
                    reject();
                }
            });
        }
    }

    /**
     * Sends updated credentials and nickname for shared devices on platform types below
     * DEVICE_PLATFORM_TYPE_NEW. It needs app mode 1 and network access. The response is only
     * logged and nothing is posted back.
     */
    private void authorizedShareUpdateInfo(
            int deviceID, int platformType, String username,
            String password, String nickname) {
        if (platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return;
        }
        LogUtil.d("WIFI_TAG", "89");
        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.updateShareInfo(deviceID, username, password, nickname,
                    new Callback() {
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
                                response.close();
                            }
                        }
                    });
        }
    }


    /**
     * Entry point. It sets the static isVideoCalling flag before launching, and packs the device,
     * the ringing flag, the call info and any existing LoginHandle as extras.
     */
    public static void actionStart(
            Context context, DeviceInfo deviceInfo, boolean isAcceptCall,
            VideoCallInfo videoCallInfo, LoginHandle loginHandle) {
        LogUtil.d(TAG, "VideoCallActivity actionStart");
        isVideoCalling = true;
        Intent starter = new Intent(context, VideoCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        bundle.putBoolean(KEY_IS_ACCEPT_CALL, isAcceptCall);
        bundle.putParcelable("KEY_VIDEO_CALL_INFO", videoCallInfo);
        bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Creates the player and its fisheye view. The touch listener swallows every touch on the
     * view. The player gets echo cancellation, hardware decoding flags of false, and the activity
     * handler that receives play messages such as 1010. Callbacks relay the Wi-Fi signal, re-login
     * on session expiry, and apply device abilities, which can create the camera preview.
     */
    private void initMultiPlayer() {
        LogUtil.d(TAG, "initMultiPlayer: ");
        final GLFisheyeView mGLFisheyeView = new GLFisheyeView(this);
        mGLFisheyeView.setDisplayMode(1);
        mGLFisheyeView.setMode(13);
        mGLFisheyeView.setOnTouchListener((v, event) -> true);

        mHSMediaPlayer = new HSMediaPlayer(getApplicationContext(), false);
        mHSMediaPlayer.setGlFishView(mGLFisheyeView);
        mHSMediaPlayer.setAecEnable(true);
        mHSMediaPlayer.GetHandler(mBaseActivityHandler);
        mHSMediaPlayer.setHWDecodeStatus(false, false);
        binding.flDisplayMulti.addView(mHSMediaPlayer.getGLFisheyeView());

        // Reports come off the UI thread and are posted back to it. The label uses
        // mSelectedWindowIndex rather than the reported window id.
        mHSMediaPlayer.setUpdateWifiSignalInfoListener(new HSMediaPlayer.UpdateWifiSignalInfoListener() {
            @Override
            public void onUpdateWifiSignalInfo(int windId, int wifiSignalLevel, int wifiSignalDb, int deviceNetType) {
                LogUtil.i(TAG, "onUpdateWifiSignalInfo: " + windId + " " + wifiSignalLevel + " " + wifiSignalDb + " " + mSelectedWindowIndex);
                runOnUiThread(() -> {
                    updateWifiSignalInfoUI(mSelectedWindowIndex, wifiSignalLevel, wifiSignalDb, deviceNetType);
                });
            }
        });
        // When the player reports an expired session, isLoggedIn is cleared so the next play
        // message reruns accept(), and a new login begins.
        mHSMediaPlayer.setPlayStatusCallback((playWnd, did, playType) -> {
            LogUtil.d(TAG, "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");

            // 会话过期后重新登录
            isLoggedIn = false;
            startLogin(mDeviceInfo);
        });
        // Abilities arrive after playback starts. Storing them lets the screen-size getters return
        // non-zero, and resumeVideoCall can then create the camera preview for video-call devices.
        mHSMediaPlayer.setDeviceAbilityCallback(new HSMediaPlayer.DeviceAbilityCallback() {
            @Override
            public void onRecvDeviceAbility(int i, int i1, IoTDevAbility ioTDevAbility) {
                VideoCallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDeviceInfo.setDevAbility(ioTDevAbility);
                        setLoginHandleFormDevAbility(mDeviceInfo, ioTDevAbility, mLoginHandle);
                        resumeVideoCall();
                    }
                });
            }
        });
    }

    /**
     * Shows the signal label once the display is visible and picks the icon from level and network
     * type. netType 0 uses the Wi-Fi set and any other value the mobile set. Levels 1 to 4 map to
     * icons 4 down to 1, and any other level uses wifi5 or mobile4. For example, level 3 with
     * netType 0 shows wifi2, followed by the dB figure.
     */
    public void updateWifiSignalInfoUI(int position, int level, int db, int netType) {
        LogUtil.d(TAG, "updateWifiSignalInfoUI: " + position + " " + level + " " + db);
        if (binding.tvWifiSignal.getVisibility() != View.VISIBLE) {
            if (binding.flDisplayMulti.getVisibility() == View.VISIBLE) {
                binding.tvWifiSignal.setVisibility(View.VISIBLE);
            }
        }
        shouldShowWifiSignal = true;
        int iconResourceId;
        if (level == 1) {
            iconResourceId = netType == 0 ? R.drawable.previw_icon_wifi4_multi : R.drawable.previw_icon_mobile4_multi;
        } else if (level == 2) {
            iconResourceId = netType == 0 ? R.drawable.previw_icon_wifi3_multi : R.drawable.previw_icon_mobile3_multi;
        } else if (level == 3) {
            iconResourceId = netType == 0 ? R.drawable.previw_icon_wifi2_multi : R.drawable.previw_icon_mobile2_multi;
        } else if (level == 4) {
            iconResourceId = netType == 0 ? R.drawable.previw_icon_wifi1_multi : R.drawable.previw_icon_mobile1_multi;
        } else {
            iconResourceId = netType == 0 ? R.drawable.previw_icon_wifi5_multi : R.drawable.previw_icon_mobile4_multi;
        }
        binding.tvWifiSignal.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResourceId, 0, 0, 0);
        binding.tvWifiSignal.setText(db + " " + getString(R.string.str_wifi_signal_db_unit));
    }

    /**
     * Starts the device stream on window 0 with the login handle. Stream 1 is used when HD is
     * marked, and the cached ability version is sent only when the stored ability result is 256,
     * otherwise -1. Before the user answers, device audio is paused; accept() turns it back on.
     */
    private void startPlay(LoginHandle loginHandle) {
        if (mHSMediaPlayer != null && loginHandle != null) {
            mHSMediaPlayer.EnableRender();
            int stream = mIsMarkHD ? 1 : 0;
            boolean isStartNoRender = false;
            mHSMediaPlayer.setCachedDevAbilityVersion(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                    && mDeviceInfo.getDevAbility().getResult() == 256 ? mDeviceInfo.getDevAbility().getVer() : -1);
            LogUtil.d(TAG, "startPlay: result = " + mHSMediaPlayer.startPlayEX2(mSelectedWindowIndex, 0, stream,
                    255, true, 0, isStartNoRender, loginHandle, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, 0, false, true, false, false));

            if (!isAccepted) {
                //暂停播放声音
                mHSMediaPlayer.pauseAudio();
            }

            if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                mHSMediaPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
            }
        }
    }

    /**
     * Creates the looping ringtone once on the music stream and starts it on every call.
     */
    public void initMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.mixkit_marimba_waiting_ringtone_1360);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(true);
        }
        mMediaPlayer.start();
    }

    /**
     * Arms the 60-second answer timeout. On expiry, it shows the past-due toast and hangs up on
     * the UI thread.
     */
    private void initAcceptTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "接听超时，主动关闭");
                    runOnUiThread(() -> {
                        showToast(R.string.video_call_past_due, Toast.LENGTH_LONG);
                        reject();
                    });
                }
            };
        }
        mTimer.schedule(mTask, 60000);

    }

    /**
     * Refreshes currentList from the group device list and returns the first index whose id
     * matches. It returns -1 for a null device or no match. For example, ids [7, 12345, 9] with
     * device 12345 give 1.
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
                for (int index = 0; index < currentList.size(); index++) {
                    if (currentList.get(index).getnDevID() == deviceID) {
                        position = index;
                        break;
                    }
                }
            }
        }
        LogUtil.i(TAG, "getDevicePosition pos = " + position);
        return position;
    }

    private void cancelAcceptTimer() {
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
     * True from startLogin until a 10407 result arrives. It blocks a second startLogin only when
     * call info is present.
     */
    private boolean isBeLoggingIn;

    /**
     * Begins a fresh login: it clears the handle, finds the list position, bumps the generation,
     * resets both retry counters and starts a LoginThread. A null device does nothing.
     */
    private void startLogin(DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "startLogin isBeLoggingIn " + isBeLoggingIn + " " + mLoginHandle + " " + mCallInfo + " " + isAccepted + " " + deviceInfo);
        if (deviceInfo == null) {
            return;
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
        new LoginThread(mLoginThreadID, deviceInfo, VideoCallActivity.this, mPosition).start();
    }

    /**
     * Only invalidates running login work by bumping the generation. Threads are not interrupted;
     * they notice the change on their next id check.
     */
    private void stopLogin() {
        mLoginThreadID++;
    }

    /**
     * Handles a successful login. It clears the device's password-failure count. For an owned
     * device on admin with an empty password, or admin/"123456" on V380Pro, it offers to set a
     * password and returns without playing; playback follows the new login after the change.
     * Otherwise it saves typed credentials if the dialog was used, flags answering except for
     * NVRs, syncs the model, and starts playback.
     */
    private void handleLoginSuccess(Bundle data) {
        if (data == null) {
            return;
        }

        String deviceUsername = data.getString("KEY_LOGIN_USERNAME"),
                devicePassword = data.getString("KEY_LOGIN_PASSWORD");
        int deviceID = data.getInt("KEY_LOGIN_DEVICE_ID"),
                itemPosition = data.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
        String deviceNickName = data.getString("KEY_LOGIN_DEVICE_NICKNAME");
        DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
        LoginHandle loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");

        LogUtil.i(TAG, "handleLoginSuccess deviceID: " + deviceID +
                "\ndeviceNickName: " + deviceNickName +
                "\ndeviceUsername: " + deviceUsername +
                "\nitemPosition: " + itemPosition);

        if (GlobalConfiguration.sIsShowAutoTest) {
            if (AutoTestManager.getInstance().isTesting()) {
                AutoTestManager.getInstance().setLoginResult(256, loginHandle != null ? loginHandle.getLoginIP() : "null");
            }
        }

        Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
        if (devicePwdFailAmountMap.containsKey(deviceID)) {
            devicePwdFailAmountMap.remove(deviceID);
        }
        // Returning here leaves the stream stopped until the user sets a password, which leads to
        // a new login through the 10409 handler.
        if ("admin".equals(deviceUsername) && "".equals(devicePassword) && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
            dismissLoadingDialog();
            commonBottomDialog = new CommonBottomDialog(this).setConfirmText(R.string.str_empty_pwd_tips_confirm).setTitleText(R.string.str_empty_pwd_tips_title).setContentText(R.string.str_empty_pwd_tips_content).setOnClickListener(new CommonBottomDialog.OnClickListener() {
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
        }
        if (GlobalConfiguration.sIsV380Pro && "admin".equals(deviceUsername) && "123456".equals(devicePassword) && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
            dismissLoadingDialog();
            commonBottomDialog = new CommonBottomDialog(this).setConfirmText(R.string.str_default_pwd_tips_confirm).setTitleText(R.string.str_empty_pwd_tips_title).setContentText(R.string.str_default_pwd_tips_content).setOnClickListener(new CommonBottomDialog.OnClickListener() {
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

        if (loginHandle != null) {
            if (mIsShowFailToLoginDlg) {
                if (DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo) == 0) {
                    PushManager.getInstance().updatePush(getApplicationContext());
                    if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                    }
                    if (GlobalDefines.sAPPMode == 1) {
                        startUpdateDeviceThread(mDeviceInfo);
                    }
                }
                mIsShowFailToLoginDlg = false;
            }

            LogUtil.i(TAG, "handleLoginSuccess camType = " + loginHandle.getCamType());
            // Cam type 0 on device type 3 is the NVR case and does not set sIsAnswerVideoCall.
            // Every other cam type or device type sets it.
            if (loginHandle.getCamType() == 0) {
                if (loginHandle.getDeviceType() == 3) {
                    //虽然是普通镜头，但是机器是NVR
                    LogUtil.e(TAG, "handleLoginSuccess NVR");
                } else {
                    LogUtil.e(TAG, "handleLoginSuccess 普通镜头");
                    GlobalDefines.sIsAnswerVideoCall = true;
                }
            } else {
                LogUtil.i(TAG, "handleLoginSuccess 全景镜头");
                GlobalDefines.sIsAnswerVideoCall = true;
            }

            LogUtil.i(TAG, "handleLoginSuccess: login device type = " + loginHandle.getNewDeviceType() + ", deviceModel = " + (this.mDeviceInfo != null ? this.mDeviceInfo.getRealDeviceModel() : null));

            //登录成功之后立马判断一下型号是否和设备记录的一致，不一致就做一次数据库的更新
            if (this.mDeviceInfo != null && this.mDeviceInfo.getRealDeviceModel() != loginHandle.getNewDeviceType()) {
                this.mDeviceInfo.setDeviceModel(loginHandle.getNewDeviceType());
                LogUtil.d(TAG, "handleLoginSuccess: updateDeviceType result = "
                        + DatabaseManager.updateDeviceType(loginHandle.getnDeviceID(), loginHandle.getNewDeviceType()));
                startUpdateDeviceThread(this.mDeviceInfo);
            }

            // Plays with the field mLoginHandle rather than the bundle copy. LoginThread assigns
            // that field before it posts the success message.
            startPlay(mLoginHandle);
        }
    }

    /**
     * Uploads the device record and reports through message 10404. A result and error_code of 0
     * post 10000 with the saved fields. Other values, bad JSON or an empty body post 10001 with
     * the error code and the device id as obj. A non-success HTTP status or a cancelled call posts
     * nothing.
     */
    private void startUpdateDeviceThread(final DeviceInfo deviceInfo) {
        OkHttpUtil.updateDevice(deviceInfo.getPlatformType(), deviceInfo.getnDevID(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), deviceInfo.getStrName(), deviceInfo.getDeviceModel(), deviceInfo.getnGroupId(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "updateDevice onFailure exception: " + e.toString());
                sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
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
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10404, 10001, errorCode, deviceInfo.getnDevID());
            }
        });
    }

    private CommonBottomDialog commonBottomDialog;

    /**
     * Blocking query of the SIM type info for the card in dataBean. It waits up to 10 seconds on a
     * LockObj that both callbacks release, merges the reply into Device4GCacheManager, and copies
     * the cached info into dataBean. It returns dataBean even on failure or timeout, and null only
     * for null input. The one-element array lets the callback hand back its result.
     */
    private Device4GCardInfo.DataBean query4GType(Device4GCardInfo.DataBean dataBean) {
        LogUtil.i(TAG, "query4GType area: " + GlobalDefines.sArea);
        final Device4GCardInfo.DataBean[] mDataBean = new Device4GCardInfo.DataBean[]{null};
        if (dataBean == null) {
            return null;
        }
        final int deviceID = dataBean.getDev_id();
        String iccid = dataBean.getIccid();
        LockObj lockObj = new LockObj();
        OkHttpUtil.query4GType(iccid, deviceID, Query4gFlowUtils.isUseOverseaUrl(dataBean), this,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.d(TAG, "query4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        lockObj.notifyUnlock();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = null;
                        if (response.body() != null) {
                            body = response.body().string();
                        }
                        LogUtil.d(TAG, "query4GType-onResponse: onResponse = " + body);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String tipsChar = jsonObject.optString("tips_char");
                            int tipsSecond = jsonObject.optInt("tips_second");
                            boolean canTips = jsonObject.optInt("illegal_sim_tips") == 20;
                            String applyCardH5 = jsonObject.optString("apply_card_h5");
                            Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), canTips, tipsChar, tipsSecond, applyCardH5);
                            Device4GCardInfo.DataBean data4g = Device4GCacheManager.getInstance().getDevice4GData(dataBean.getDev_id());
                            mDataBean[0] = data4g;
                            lockObj.notifyUnlock();
                        } catch (JSONException e) {
                            lockObj.notifyUnlock();
                            e.printStackTrace();
                            LogUtil.e(TAG, "query4GType onResponse exception: " + e.toString());
                        }
                    }
                });
        lockObj.waitLock(10000);
        Device4GCardInfo.DataBean result = mDataBean[0];
        if (result != null) {
            dataBean.set4GTypeInfo(result);
        }
        return dataBean;
    }

    /**
     * Fetches the flow info, runs the blocking type query on the callback's thread, then decides
     * on the UI thread. A tips dialog is shown only for an online (100) device with a flow entry,
     * expire time at or below 0, a supported provider, an unlocked card, and package type 1 or
     * total flow 999999. Every other case opens recharge directly.
     */
    private void click4GQuery(final DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            showLoadingDialog(false, this.getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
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
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final Device4GCardInfo device4GCardInfo) {
                    Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();//获取首个数据（用于充值）
                    final Device4GCardInfo.DataBean finalDataBean = query4GType(dataBean);
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                Device4GCardInfo.DataBean.FlowInfo flow = null;
                                if (finalDataBean != null) {
                                    flow = finalDataBean.getFlow();
                                }
                                if (!(deviceInfo.getnOnLineStat() != 100 || flow == null || flow.getExpireTime() > 0 || finalDataBean.getProvider().equals("unsupport") || finalDataBean.isLockCard())) {
                                    //没有剩余时间的流量卡
                                    if ((finalDataBean.getPackageType() == 1
                                            || flow.getTotalFlow() == 999999))
                                    {
                                        Recharge4GDataPlanTipsDialog dataPlanTipsDialog = new Recharge4GDataPlanTipsDialog(VideoCallActivity.this, new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
                                            @Override
                                            public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
                                                goTo4GRecharge(device4GCardInfo.getFirstData());
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dataPlanTipsDialog.show();
                                    } else {
                                        goTo4GRecharge(device4GCardInfo.getFirstData());
                                    }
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

    private CommonBottomDialog mGetAlertPermissionDialog = null;
    private DeviceInfo doorBellDeviceInfo;
    private ObjectAlarmMessage doorBellAlarmMessage;

    /**
     * Shows login failure. Types 11, 13 and 15 get a listener whose blue button also opens the 4G
     * flow query. For 4G devices and the model string checked here, it first queries card flow:
     * the flow dialog is shown when Query4gFlowUtils returns one, and the fail dialog otherwise.
     * Other devices get the fail dialog at once. Every fail-dialog button hangs up.
     */
    private void handleLoginFailed(int failType, Bundle data) {
        DeviceInfo deviceInfo = null;
        LoginHandle loginHandle = null;
        if (data != null) {
            deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
        }
        LoginFailDialog.OnBtnClickListener listener = null;
        if (failType == 11 || failType == 13 || failType == 15) {
            final DeviceInfo finalDeviceInfo = deviceInfo;
            listener = new LoginFailDialog.OnBtnClickListener() {
                @Override
                public void onClickBlueButton() {
                    click4GQuery(finalDeviceInfo);
                    showToast(getResources().getString(R.string.video_call_timeout), Toast.LENGTH_LONG);
                    reject();
                }

                @Override
                public void onClickGrayButton() {
                    showToast(getResources().getString(R.string.video_call_timeout), Toast.LENGTH_LONG);
                    reject();
                }
            };
        }
        if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
            AutoTestManager.getInstance().setLoginResult(loginHandle != null ? loginHandle.getRealRet() : 0, loginHandle != null ? loginHandle.getLoginIP() : "null");
        }
        if (deviceInfo != null && (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())
                || "HsXMPlCD".equals(deviceInfo.getModel()))) {
            LogUtil.i(TAG, "handleLoginFailed 4G设备");
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            showToast(getResources().getString(R.string.hangup_call), Toast.LENGTH_SHORT);
                            reject();
                        }
                    });
                }
            });
            final LoginFailDialog.OnBtnClickListener finalListener = listener;
            final DeviceInfo finalDeviceInfo = deviceInfo;
            Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            if (finalListener != null) {
                                showLoginFailDialog(failType, finalDeviceInfo.getConfigNetWayList(), finalListener);
                            } else {
                                showLoginFailDialog(failType, finalDeviceInfo.getConfigNetWayList());
                            }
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
                            m4gFlowDialog = Query4gFlowUtils.show4gFlowDialog(VideoCallActivity.this, device4GCardInfo, new CommonBottomDialog.OnClickListener() {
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
                            // A null dialog means Query4gFlowUtils chose not to show one, so the
                            // plain fail dialog is shown instead.
                            if (m4gFlowDialog == null) {
                                if (finalListener != null) {
                                    showLoginFailDialog(failType, finalDeviceInfo.getConfigNetWayList(), finalListener);
                                } else {
                                    showLoginFailDialog(failType, finalDeviceInfo.getConfigNetWayList());
                                }
                            }
                        }
                    });
                }
            });
        } else {
            showLoginFailDialog(failType, deviceInfo != null ? deviceInfo.getConfigNetWayList() : 0);
        }
    }

    /**
     * Fail dialog whose two buttons both show the timeout toast and hang up.
     */
    @Override
    public void showLoginFailDialog(int failType, int configNetWay) {
        loginFailDialog = new LoginFailDialog(this, false, new LoginFailDialog.OnBtnClickListener() {
            @Override
            public void onClickBlueButton() {
                showToast(getResources().getString(R.string.video_call_timeout), Toast.LENGTH_LONG);
                reject();
            }

            @Override
            public void onClickGrayButton() {
                showToast(getResources().getString(R.string.video_call_timeout), Toast.LENGTH_LONG);
                reject();
            }
        });
        loginFailDialog.setFailType(failType);
        loginFailDialog.setConfigNetWayList(configNetWay);
        loginFailDialog.show();
        dismissLoadingDialog();
    }

    /**
     * Same as above, but with the caller's button listener.
     */
    @Override
    public void showLoginFailDialog(int failType, int configNetWay, LoginFailDialog.OnBtnClickListener listener) {
        loginFailDialog = new LoginFailDialog(this, false, listener);
        loginFailDialog.setFailType(failType);
        loginFailDialog.setConfigNetWayList(configNetWay);
        loginFailDialog.show();
        dismissLoadingDialog();
    }

    /**
     * Message-only failure dialog. Both buttons do nothing, so the call stays on screen until the
     * user hangs up.
     */
    private void handleLoginFailed(String title, String content) {
        showConfirmAndCancelDialog(true, true, false, title, content, false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {

            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
        dismissLoadingDialog();
    }

    /**
     * Full-screen popup for replacing a weak password. The type selects the title and the old
     * password used to log in, empty or "123456". Confirm checks the fields and starts
     * UserConfigThread, whose result returns as message 10409. Dismissing the popup stops that
     * thread so a late result is ignored.
     */
    private void showSetPasswordPopupWindow(final int type) {
        if (mSetPwdPopupWindow != null) {
            if (mSetPwdPopupWindow.isShowing()) {
                mSetPwdPopupWindow.dismiss();
            }
            mSetPwdPopupWindow = null;
        }
        View popupContentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_set_device_pwd, null);
        ConstraintLayout clDeviceSettingLayout = (ConstraintLayout) popupContentView.findViewById(R.id.cl_device_setting_layout);
        Button btnLeftCommonTopBar = (Button) popupContentView.findViewById(R.id.btn_left_common_top_bar);
        Button btnConfirm = (Button) popupContentView.findViewById(R.id.btn_confirm);
        TextView tvTextCommonTopBar = (TextView) popupContentView.findViewById(R.id.tv_text_common_top_bar);
        EditText etDeviceUsername = (EditText) popupContentView.findViewById(R.id.txt_device_setting_modify_username_text);
        EditText etNewPwd = (EditText) popupContentView.findViewById(R.id.et_new_pwd);
        EditText etConfirmPwd = (EditText) popupContentView.findViewById(R.id.et_confirm_pwd);

        ImageView ivCleanNewPwd = popupContentView.findViewById(R.id.iv_clean_new_pwd);
        ImageView ivCleanConfirmPwd = popupContentView.findViewById(R.id.iv_clean_confirm_pwd);
        ImageView ivDeviceSettingModifyUsername = popupContentView.findViewById(R.id.iv_device_setting_modify_username);
        ImageView ivNewPswVisibility = popupContentView.findViewById(R.id.iv_new_psw_visibility);
        ImageView ivConfirmPswVisibility = popupContentView.findViewById(R.id.iv_confirm_psw_visibility);

        TextView tvPwdStrength = popupContentView.findViewById(R.id.tv_pwd_strength);
        ProgressBar pbPwdStrength = popupContentView.findViewById(R.id.pb_pwd_strength);
        LinearLayout llPwdStrengthLayout = popupContentView.findViewById(R.id.ll_pwd_strength_layout);
        LinearLayout llPasswordTipsMainLayout = popupContentView.findViewById(R.id.ll_password_tips_main_layout);
        ImageView ivPasswordLengthTips = popupContentView.findViewById(R.id.iv_password_length_tips);
        TextView tvPasswordLengthTips = popupContentView.findViewById(R.id.tv_password_length_tips);
        ImageView ivPasswordCharacterRequirementsTips = popupContentView.findViewById(R.id.iv_password_character_requirements_tips);
        TextView tvPasswordCharacterRequirementsTips = popupContentView.findViewById(R.id.tv_password_character_requirements_tips);
        LinearLayout llPasswordCharacterRequirementsLayout = popupContentView.findViewById(R.id.ll_password_character_requirements_layout);
        ImageView ivPasswordUppercaseCharacterTips = popupContentView.findViewById(R.id.iv_password_uppercase_character_tips);
        TextView tvPasswordUppercaseCharacterTips = popupContentView.findViewById(R.id.tv_password_uppercase_character_tips);
        ImageView ivPasswordLowercaseCharacterTips = popupContentView.findViewById(R.id.iv_password_lowercase_character_tips);
        TextView tvPasswordLowercaseCharacterTips = popupContentView.findViewById(R.id.tv_password_lowercase_character_tips);
        ImageView ivPasswordNumberTips = popupContentView.findViewById(R.id.iv_password_number_tips);
        TextView tvPasswordNumberTips = popupContentView.findViewById(R.id.tv_password_number_tips);
        ImageView ivPasswordSymbolTips = popupContentView.findViewById(R.id.iv_password_symbol_tips);
        TextView tvPasswordSymbolTips = popupContentView.findViewById(R.id.tv_password_symbol_tips);

        // 3 个 editText 的清除与显示控制
        new EditTextUtil(etDeviceUsername, ivDeviceSettingModifyUsername, null);
        new EditTextUtil(etNewPwd, ivCleanNewPwd, ivNewPswVisibility);
        new EditTextUtil(etConfirmPwd, ivCleanConfirmPwd, ivConfirmPswVisibility);

        if (type == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
            tvTextCommonTopBar.setText(getResources().getString(R.string.str_default_pwd_tips_confirm));
        } else {
            tvTextCommonTopBar.setText(getResources().getString(R.string.cofing_setting_deivce_password));
        }


        //点击空白处暂时关闭虚拟键盘
        clDeviceSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo(v);
            }
        });

        //左返回按钮
        btnLeftCommonTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
                    mSetPwdPopupWindow.dismiss();
                }
            }
        });

        //设备用户名
        etDeviceUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the confirm button. An empty username disables it at once; a
                // non-empty one enables it only if both passwords are already valid.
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

        TextWatcher newPwdEdtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String str = s.toString();
                    // Valid length is 8 to 40 characters inclusive. For example, 7 characters
                    // disables confirm and 8 can enable it. The strength display updates on every
                    // change whatever the length.
                    if (str.length() >= 8 && str.length() <= 40) {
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
                    //验证密码强度
                    GlobalDefines.passwordStrength(VideoCallActivity.this, str, tvPwdStrength, pbPwdStrength, llPwdStrengthLayout, llPasswordTipsMainLayout,
                            ivPasswordLengthTips, tvPasswordLengthTips, ivPasswordCharacterRequirementsTips, tvPasswordCharacterRequirementsTips,
                            llPasswordCharacterRequirementsLayout, ivPasswordUppercaseCharacterTips, tvPasswordUppercaseCharacterTips,
                            ivPasswordLowercaseCharacterTips, tvPasswordLowercaseCharacterTips, ivPasswordNumberTips, tvPasswordNumberTips, ivPasswordSymbolTips, tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etNewPwd.addTextChangedListener(newPwdEdtWatcher);

        TextWatcher confirmPwdEdtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String str = s.toString();
                    if (str.length() >= 8 && str.length() <= 40) {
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
        etConfirmPwd.addTextChangedListener(confirmPwdEdtWatcher);

        //提交修改
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: username present, the two passwords equal, then
                // GlobalDefines.isNeedModifyPwd returning false. Each failure shows its own toast.
                if (etDeviceUsername.getText().length() <= 0) {
                    showToast(getResources().getString(R.string.Please_enter_username), Toast.LENGTH_SHORT);
                } else if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
                    showToast(R.string.str_password_do_not_match);
                } else {
                    if (GlobalDefines.isNeedModifyPwd(etNewPwd.getText().toString())) {
                        showToast(R.string.str_password_format_error);
                    } else {
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                stopSetUserConfigThread();
                                showToast(getResources().getString(R.string.hangup_call), Toast.LENGTH_SHORT);
                                reject();
                            }
                        });
                        // Logs in as admin with the old empty or "123456" password, whatever
                        // username is typed. The typed username and password become the new
                        // credentials.
                        DeviceInfo deviceInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                        deviceInfo.setStrUsername("admin");
                        if (type == GlobalDefines.PASSWORD_TYPE_EMPTY) {
                            deviceInfo.setStrPassword("");
                        } else if (type == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
                            deviceInfo.setStrPassword("123456");
                        }

                        startSetUserConfigThread(etDeviceUsername.getText().toString(), etNewPwd.getText().toString(), deviceInfo);
                    }
                }
            }
        });


        //列表选中的设备
        String deviceUsername = mDeviceInfo.getStrUsername();
        etDeviceUsername.setText(deviceUsername);
        etDeviceUsername.setSelection(etDeviceUsername.getText().toString().length());
        //使用屏幕宽高来适配设备，作为PopupWindow的宽高
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        if (-1 < GlobalDefines.dp2px(this, 200f)) {
            mSetPwdPopupWindow = new PopupWindow(popupContentView, width, height, true);
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mSetPwdPopupWindow.showAtLocation(popupContentView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            mSetPwdPopupWindow = new PopupWindow(popupContentView, width, height, true);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.showAsDropDown(popupContentView);
        }
        mSetPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopSetUserConfigThread();
            }
        });


    }

    /**
     * Hides the soft keyboard when the blank area of the popup is tapped.
     */
    private void hintKbTwo(View view) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Builds the domestic or overseas recharge link for the card. CPE devices open it in an
     * external viewer. Otherwise H5PayActivity opens it with 2, except that auto-renew builds
     * marked customized also use the external viewer.
     */
    public void goTo4GRecharge(Device4GCardInfo.DataBean dataBean) {
        String link;
        int devId = dataBean.getDev_id();
        String iccid = dataBean.getIccid();
        if (!Query4gFlowUtils.is4GOverseas(dataBean)) {
            link = OkHttpUtil.get4gRechargeUrl(this, devId, iccid);
        } else {
            link = OkHttpUtil.getOverseas4gRechargeUrl(this, devId, iccid);
        }
        LogUtil.i(TAG, "goTo4GRecharge link: " + link);
        if (GlobalDefines.isCPEDevice(devId)) {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return;
        }
        if (GlobalConfiguration.sIsSupport4GAutoRenew) {
            LogUtil.i(TAG, "goTo4GRecharge 支持签约续费");
            if (!GlobalConfiguration.sIsCustomized) {
                H5PayActivity.actionStart(this, link, 2);
            } else {
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } else {
            LogUtil.i(TAG, "goTo4GRecharge 不支持签约续费");
            H5PayActivity.actionStart(this, link, 2);
        }
    }


    /**
     * Bumps the generation before starting, so only this newest thread may post a result.
     */
    public void startSetUserConfigThread(final String newUsername, final String newPassword, final DeviceInfo deviceInfo) {
        mSetUserConfigThreadID++;
        mUserConfigThread = new UserConfigThread(newUsername, newPassword, deviceInfo, mSetUserConfigThreadID, this);
        mUserConfigThread.start();
    }

    /**
     * Bumps the generation and interrupts the thread. The thread checks both before posting.
     */
    public void stopSetUserConfigThread() {
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * True only when the device's abilities give a positive decode type, width and height. Each
     * getter returns 0 unless the login platform is DEVICE_PLATFORM_TYPE_NEW or later and
     * abilities have arrived, so older platforms never get the camera preview.
     */
    private boolean isVideoCallDevice() {
        int devDecodeType = getDeviceDecodeType();
        int devWidth = getDeviceScreenWidth();
        int devHeight = getDeviceScreenHeight();

        return devDecodeType > 0 && devWidth > 0 && devHeight > 0;
    }

    private int getDeviceScreenWidth() {
        IoTDevAbility ioTDevAbility = null;
        if (mLoginHandle != null) {
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mDeviceInfo != null) {
                    ioTDevAbility = mDeviceInfo.getDevAbility();
                }
            }
        }
        if (ioTDevAbility != null) {
            return ioTDevAbility.getDeviceScreenWidth();
        } else {
            return 0;
        }
    }

    private int getDeviceScreenHeight() {
        IoTDevAbility ioTDevAbility = null;
        if (mLoginHandle != null) {
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mDeviceInfo != null) {
                    ioTDevAbility = mDeviceInfo.getDevAbility();
                }

            }
        }
        if (ioTDevAbility != null) {
            return ioTDevAbility.getDeviceScreenHeight();
        } else {
            return 0;
        }
    }

    private int getDeviceDecodeType() {
        IoTDevAbility ioTDevAbility = null;
        if (mLoginHandle != null) {
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mDeviceInfo != null) {
                    ioTDevAbility = mDeviceInfo.getDevAbility();
                }

            }
        }
        if (ioTDevAbility != null) {
            return ioTDevAbility.getDeviceDecodeType();
        } else {
            return 0;
        }
    }

    /**
     * Maximum frame rate from the device abilities, or 0 under the same conditions as the other
     * getters. It sizes the preview encoder in resumeVideoCall.
     */
    private int getDeviceScreenMaxFps() {
        IoTDevAbility ioTDevAbility = null;
        if (mLoginHandle != null) {
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mDeviceInfo != null) {
                    ioTDevAbility = mDeviceInfo.getDevAbility();
                }

            }
        }
        if (ioTDevAbility != null) {
            return ioTDevAbility.getDeviceScreenMaxFps();
        } else {
            return 0;
        }
    }

    private int getDeviceScreenMaxBps() {
        IoTDevAbility ioTDevAbility = null;
        if (mLoginHandle != null) {
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mDeviceInfo != null) {
                    ioTDevAbility = mDeviceInfo.getDevAbility();
                }

            }
        }
        if (ioTDevAbility != null) {
            return ioTDevAbility.getDeviceScreenMaxBps();
        } else {
            return 0;
        }
    }


    /**
     * Replaces any running setup timer with a new 10-second one that hangs up with the timeout
     * toast.
     */
    private void startCallTimeoutTimer() {
        stopCallTimeoutTimer();
        mRequestCallTimeoutTimer = new Timer();
        mRequestCallTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    showToast(getResources().getString(R.string.video_call_timeout), Toast.LENGTH_LONG);
                    reject();
                });
            }
        }, 10000);
    }

    private void stopCallTimeoutTimer() {
        if (mRequestCallTimeoutTimer != null) {
            mRequestCallTimeoutTimer.cancel();
            mRequestCallTimeoutTimer = null;
        }
    }

    /**
     * Requests the outgoing video call once the stream plays and permissions are granted, with the
     * 10-second timer armed. Only result 1000 succeeds: it hides the calling label, stops the
     * timer and ringtone, marks the call ready and starts the camera. Any other result, including
     * codes not listed, marks the call ended by the device and hangs up. For example, 1107 shows
     * the busy toast and reject posts the no-hangup-needed result.
     */
    private void startVideoCall() {
        LogUtil.i(TAG, "startVideoCall: mIsVideoCall " + mIsNeedVideoCall + ",isPlaying:" + isPlaying);
        if (mHSMediaPlayer != null && isPlaying) {
            if (checkPermissionForVideoCall()) {
                startCallTimeoutTimer();
                responseCallback = new HSMediaPlayer.ResponseCallback() {
                    @Override
                    public void onResult(int result) {
                        LogUtil.i(TAG, "start video call->onResult: code " + result + " " + Thread.currentThread().getName());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Results arriving after finish has begun are dropped.
                                if (isFinishing()) return;
                                boolean isOk = false;
                                switch (result) {
                                    case 1118:
                                        isOk = false;
                                        showToast(getResources().getString(R.string.str_intercom_other_talking), Toast.LENGTH_LONG);
                                        break;
                                    case 1107:
                                        isOk = false;
                                        showToast(getResources().getString(R.string.video_call_busy), Toast.LENGTH_LONG);
                                        break;
                                    case 1108:
                                        isOk = false;
                                        showToast(getResources().getString(R.string.video_call_connection_deficiency), Toast.LENGTH_LONG);
                                        break;
                                    case 1106:
                                        isOk = false;
                                        showToast(getResources().getString(R.string.video_call_error), Toast.LENGTH_LONG);
                                        break;
                                    case 0:
                                        isOk = false;
                                        showToast(getResources().getString(R.string.other_side_hangup_call), Toast.LENGTH_LONG);
                                        break;
                                    case 1000:
                                        binding.tvCalling.setVisibility(View.GONE);

                                        //停止等待铃声
                                        stopCallTimeoutTimer();
                                        stopCallBell();

                                        isOk = true;
                                        mIsVideoCallReady = true;
                                        resumeVideoCall();
                                        if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
                                            AutoTestManager.getInstance().setVideoCallSuccess();
                                            // Auto-test on new-call devices hangs up right after a
                                            // successful call.
                                            if (((AutoTestAnswerAndHangupConfigInfo) AutoTestManager.getInstance().getTestConfig()).isNewCallDevice) {
                                                reject();
                                            }
                                        }
                                        break;
                                }

                                if (!isOk) {
                                    isBeRejectedByDevice = true;
                                    LogUtil.d(TAG, "MSG_VIDEO_FINISH isOk" + isOk);
                                    reject();
                                }

                            }
                        });
                    }
                };
                // resumeVideoCall right after the request can already create the preview window;
                // the camera itself waits for result 1000.
                mHSMediaPlayer.requestVideoCall(mCallId, getDeviceDecodeType(), getDeviceScreenWidth(), getDeviceScreenHeight(), responseCallback);
                resumeVideoCall();
            }
        }
    }

    /**
     * Whether the phone camera feed should be sent. stopVideoCall clears it and the camera button
     * sets it. The frame callback reads it for every frame.
     */
    private boolean mIsNeedVideoCall = true;

    /**
     * Creates the draggable camera preview once the device counts as a video-call device, then
     * starts the camera when sending is wanted and the call is ready. navigationBarHeight holds
     * the screen width and navigationBarWeight the screen height. For example, at 1080x2340 and
     * density 3 the 300x510 window sits at x = 1080-300-30 = 750 and y = 2340-510-540 = 1290.
     */
    private void resumeVideoCall() {

        if (mCameraPreviewPopupWindow == null && isVideoCallDevice()) {
            LogUtil.i(TAG, "resumeVideoCall: mIsVideoCall1 " + mIsNeedVideoCall + ",mIsVideoCallReady " + mIsVideoCallReady);

            mCameraPreviewPopupWindow = new CameraPreviewPopupWindow(this, 0,
                    getDeviceScreenWidth(), getDeviceScreenHeight(), getDeviceScreenMaxFps(), getDeviceScreenMaxBps(), false, null);
            int statusBarHeight = CustomViewUtil.getStatusBarHeight(this);
            int navigationBarHeight = CustomViewUtil.getScreenW(this);
            int navigationBarWeight = CustomViewUtil.getScreenH(this);
            mCameraPreviewPopupWindow.setMoveScope(0, statusBarHeight, navigationBarHeight, navigationBarWeight - statusBarHeight);

            int width = DimenUtil.dp2pxInt(this, 100);
            int height = DimenUtil.dp2pxInt(this, 170);
            int margin = DimenUtil.dp2pxInt(this, 10);
            int top = DimenUtil.dp2pxInt(this, 180);
            mCameraPreviewPopupWindow.setLocation(navigationBarHeight - width - margin, navigationBarWeight - height - top);
        }
        LogUtil.i(TAG, "resumeVideoCall: mIsVideoCall1 " + mIsNeedVideoCall + ",mIsVideoCallReady " + mIsVideoCallReady);
        if (mCameraPreviewPopupWindow == null) return;
        LogUtil.i(TAG, "resumeVideoCall: mIsVideoCall " + mIsNeedVideoCall + ",mIsVideoCallReady " + mIsVideoCallReady);

        if (mIsNeedVideoCall && mIsVideoCallReady) {
            binding.ivCameraSwitch.setEnabled(true);
            binding.ivCameraSwitch.setSelected(true);
            binding.ivSwitchingCameras.setEnabled(true);
            binding.tvCameraSwitch.setText(R.string.video_call_camera_switch_on);
            // Each camera frame is forwarded to the player while sending is on. When sending is
            // off, the preview is told the last sent frame id instead. Exceptions per frame are
            // swallowed so one bad frame does not stop the camera.
            Camera2Manager.FrameCallBack callBack = new Camera2Manager.FrameCallBack() {
                @Override
                public void onCamera(final byte[] data, final int type, final int frameId, final int width,
                                     final int height, final int extLen, final int nCodeType, final int fullFlag, long timeTemp) {
                    try {
                        if (!mIsNeedVideoCall || mHSMediaPlayer == null) {
                            mCameraPreviewPopupWindow.setTargetFrameId(sendVideoFrameId);
                            return;
                        }
                        sendVideoFrameId = frameId;
                        mHSMediaPlayer.sendSpeakVideoData(data, type, frameId, width, height,
                                extLen, nCodeType, fullFlag, timeTemp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mCameraPreviewPopupWindow.setFrameCallBack(callBack);
            mCameraPreviewPopupWindow.startCamera();
            mCameraPreviewPopupWindow.show();

        }

    }

    /**
     * Clears the sending flag at once, so the frame callback stops sending on its next frame. The
     * UI and camera shutdown run on the UI thread. The window is kept, so resumeVideoCall reuses
     * it.
     */
    private void stopVideoCall() {
        LogUtil.i(TAG, "stopVideoCall: mIsVideoCall " + mIsNeedVideoCall);
        mIsNeedVideoCall = false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                binding.ivCameraSwitch.setSelected(false);
                binding.ivSwitchingCameras.setEnabled(false);
                binding.tvCameraSwitch.setText(R.string.video_call_camera_switch_off);
                if (mCameraPreviewPopupWindow != null && mCameraPreviewPopupWindow.isShowing()) {
                    mCameraPreviewPopupWindow.dismiss();
                    mCameraPreviewPopupWindow.stopCamera();
                    mCameraPreviewPopupWindow.setFrameCallBack(null);
                }

            }
        });
    }

    /**
     * Stops a playing ringtone, then frees it through releaseMediaPlayer.
     */
    public void stopCallBell() {
        LogUtil.i(TAG, "stopCallBell");
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            releaseMediaPlayer();
        }
    }

    /**
     * Stops, releases and nulls the ringtone, so initMediaPlayer would create a new one.
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Stops and releases the player and nulls it. Callers remove the display views first.
     */
    private void releaseMultiPlayer() {
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer.stopPlay();
            mHSMediaPlayer.release();
            mHSMediaPlayer = null;
        }
    }

    /**
     * Releases login, ringtone, camera, talk and player without finishing or posting
     * MSG_VIDEO_FINISH.
     */
    void prepareForDoorbellCall() {
        stopLogin();
        releaseMediaPlayer();
        mIsVideoCallReady = false;
        stopVideoCall();
        stopSpeakAndHandup();

        binding.flDisplayMulti.removeAllViews();
        releaseMultiPlayer();
    }

    /**
     * Finishes every listed player screen that is still alive. It returns true only when none was
     * alive, so onCreate keeps polling until the finished screens are actually destroyed.
     */
    private boolean checkPlayerActivityDestroy() {
        boolean isDestroyed = true;
        final String[] classNames = new String[]{
                CalibrateAutoZoomActivity.class.getName(),
                CloudStorageRecNormalPlayerActivity.class.getName(),
                CloudStorageRecPanoPlayerActivity.class.getName(),
                DemoPointPlayerActivity.class.getName(),
                DeviceAlarmMessageActivity.class.getName(),
                DeviceAlarmMsgPlayShortVideoActvity.class.getName(),
                DeviceConfigAlarmAreaSelectActivity.class.getName(),
                DeviceConfigAlarmAreaSelectorActivity.class.getName(),
                DeviceConfigAlarmAreaRectActivity.class.getName(),
                NormalPlayerActivity.class.getName(),
                PTZXSettingActivity.class.getName(),
                PanoPlayerActivity.class.getName(),
                UCloudRecNormalPlayerActivity.class.getName(),
                MultiPlayActivity.class.getName(),
                MediaPlayerActivity.class.getName(),
                AlbumPlayVideoActivity.class.getName(),
                TimeAlbumActivity.class.getName(),
                TimeAlbumDownloadSettingActivity.class.getName()
        };
        for (String className : Arrays.asList(classNames)) {
            AppCompatActivity activity = ActivityManager.getActivityManager().findActivity(className);
            if (activity != null && !activity.isDestroyed()) {
                activity.finish();
                isDestroyed = false;
            }
        }
        return isDestroyed;
    }

    /**
     * 请求悬浮窗权限
     *
     * @param deviceInfo
     */
    public void showGetAlertPermission(final DeviceInfo deviceInfo, final ObjectAlarmMessage doorBellAlarmMessage) {
        if (deviceInfo == null) {
            return;
        }
        if (doorBellAlarmMessage == null) {
            return;
        }
        if (!Settings.canDrawOverlays(this)) {
            if (mGetAlertPermissionDialog == null) {
                mGetAlertPermissionDialog = new CommonBottomDialog(this).setCanCancelOutsize(false).setTitleText(getResources().getString(R.string.permission_get_alert_title)).setContentText(getResources().getString(R.string.permission_get_alert_tips)).setCancelText(getResources().getString(R.string.str_cancel)).setConfirmText(getResources().getString(R.string.str_go_setting)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        mGetAlertPermissionDialog.dismiss();
                        VideoCallActivity.this.doorBellDeviceInfo = deviceInfo;
                        VideoCallActivity.this.doorBellAlarmMessage = doorBellAlarmMessage;
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + VideoCallActivity.this.getPackageName()));
                        startActivityForResult(intent, Constants.REQUEST_CODE_PERMISSION_SYSTEM_ALERT_WINDOW);
                    }

                    @Override
                    public void onClickCancel() {
                        clearDoorbellCallShowingIfUnowned();
                    }
                });
            }
            mGetAlertPermissionDialog.show();
        }
    }

    /**
     * After the overlay settings screen, and only while a call is active: a grant shows the
     * floating doorbell view, if a doorbell device is stored and it has a message or pver of 5 or
     * more, after stopping the ringtone. A refusal clears the doorbell state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.REQUEST_CODE_PERMISSION_SYSTEM_ALERT_WINDOW) {
            if (!isVideoCalling) {
                return;
            }
            if (Settings.canDrawOverlays(this)) {
                if (doorBellDeviceInfo != null && (doorBellAlarmMessage != null || doorBellDeviceInfo.getPver() >= 5)) {
                    VideoCallActivity.this.releaseMediaPlayer();  // 停止拨号音
                    showFloatView(doorBellDeviceInfo, VideoCallActivity.this.doorBellAlarmMessage, null);
                }
            } else {
                clearDoorbellCallShowingIfUnowned();
            }
        }
    }

    private MandatoryOtaDialog otaDialog;

    /**
     * Mandatory-update dialog, created once. Its action hangs up and opens the home page with this
     * device as KEY_OTA_DEVICE.
     */
    private void showOtaDialog() {
        if (otaDialog == null) {
            otaDialog = new MandatoryOtaDialog(this, R.string.str_video_call_mandatory_update, () -> {
                otaDialog.cancel();
                showToast(getResources().getString(R.string.hangup_call), Toast.LENGTH_SHORT);
                isAcceptCall = true;
                reject();
                Intent intent = new Intent(this, HomePageActivity.class);
                intent.putExtra("KEY_OTA_DEVICE", mDeviceInfo);
                this.startActivity(intent);
            });
        }
        otaDialog.show();
    }

    /**
     * Stops talk. It asks the player to hang up the video call only if the device has not already
     * ended it.
     */
    private void stopSpeakAndHandup() {
        if (mHSMediaPlayer != null) {
            //停止向门铃端共享声音
            mHSMediaPlayer.stopSpeak();
            //挂断视频通话
            if (!isBeRejectedByDevice) {
                mHSMediaPlayer.hangupVideoCall();
            }
        }
    }

    /**
     * ===========================开启声音============================
     */
    private void clickVoice() {
        LogUtil.d(TAG, "clickVoice: " + mIsOpenVoice);
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mHSMediaPlayer == null) {
            return;
        }
        if (!mHSMediaPlayer.isPlaying()) {
            return;
        }

        mHSMediaPlayer.enableAudio(!mIsOpenVoice);
        boolean result = mIsOpenVoice ? mHSMediaPlayer.pauseAudio() : mHSMediaPlayer.playAudio();
        if (result) {
            mIsOpenVoice = !mIsOpenVoice;
            changeVoiceView(mIsOpenVoice);
        }
    }

    /**
     * 改变声音控件颜色
     * @param isOpen 是否开启声音
     */
    private void changeVoiceView(boolean isOpen) {
        LogUtil.d(TAG, "changeVoiceView: " + isOpen);
        if(binding == null)
            return;
        binding.ivVoice.setSelected(isOpen);
    }

    /**
     * ===========================清晰度============================
     */

    /**
     * 点击切换高标清清晰度按钮
     */
    private void clickChangeStream() {
        LogUtil.d(TAG, "clickChangeStream: ");
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mHSMediaPlayer == null) {
            return;
        }
        if (!mHSMediaPlayer.isPlaying()) {
            showToast(getString(R.string.str_definition_limit), Toast.LENGTH_SHORT);
            return;
        }

        LoginHandle loginHandle = mLoginHandle;
        if (loginHandle == null || loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return;
        }

        int heightStream = mHSMediaPlayer.isHeightStream() ? 1 : 0;
        mHSMediaPlayer.changeStream(heightStream ^ 1, mSelectedWindowIndex);

        changeStreamView(heightStream ^ 1);
    }

    /**
     * Maps the stream to a label: 1 is HD and sets mIsMarkHD, 2 is auto, and anything else is SD.
     */
    private void changeStreamView(int stream) {
        LogUtil.d(TAG, "changeStreamView() called with: stream = [" + stream + "]");
        String definition = getString(R.string.str_SD);
        mIsMarkHD = false;
        if (stream == 1) {
            definition = getString(R.string.str_HD);
            mIsMarkHD = true;
        } else if (stream == 2) {
            definition = getString(R.string.str_auto);
        }

        binding.tvStream.setText(definition);
    }

    /**
     * ===========================截屏============================
     */
    private void clickScreenshot() {
        LogUtil.d(TAG, "clickScreenshot: ");

        //检查播放状态
        if (mHSMediaPlayer == null || !mHSMediaPlayer.isPlaying() || !mHSMediaPlayer.isRender()) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        List<String> filePaths = new ArrayList<>();
        try {
            //获取保存截屏路径，若没有sd卡则为null
            String filePath = GlobalDefines.getImageFilePath();
            if (filePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }

            // Only slot 0 is filled here; the loops below skip empty slots, so a null frame from
            // screenShot() falls through to the failure toast.
            Bitmap[] bitmaps = new Bitmap[4];
            bitmaps[0] = mHSMediaPlayer.screenShot();

            //图像优化
            final int stream = mHSMediaPlayer.getStream();
            if (stream == 1) {
                LogUtil.d(TAG, "resolutionSp:" + mLoginHandle.getResolutionSp());
                if (mLoginHandle.getResolutionSp() != 0) {
                    int screenShotBitmapWidth = bitmaps[0].getWidth();
                    int screenShotBitmapHeight = bitmaps[0].getHeight();
                    bitmaps[0] = ScreenshotUtils.screenShotOptimizeCustom(bitmaps[0], mLoginHandle.getResolutionSp());
                } else {
                    if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())
                            || GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())
                            || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mLoginHandle.getVideoSplicing())) {
                        //多目设备不做优化
                    } else if (mLoginHandle != null && GlobalDefines.isLowPowerDevice(mLoginHandle.getNewDeviceType(), mLoginHandle.getDeviceModelType())) {
                        bitmaps[0] = ScreenshotUtils.screenShotOptimizeLowPower(bitmaps[0]);
                    } else {
                        if (mHSMediaPlayer.getCamType() == 0) {
                            bitmaps[0] = ScreenshotUtils.screenShotOptimizeNew(bitmaps[0]);
                        }
                    }
                }
            }


            //保存图像
            for (int i = 1; i < bitmaps.length; i++) {
                if (bitmaps[i] != null) {
                    bitmaps[i].recycle();
                    bitmaps[i] = null;
                }
            }

            // The outer loop finds the first filled slot, writes every filled slot to a
            // timestamped JPEG at quality 100, adds the files to the media store, shows the popup
            // and returns. The shown bitmap is left unrecycled because the popup uses it.
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] != null) {
                    File fileFolder = new File(filePath);
                    if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                        fileFolder.mkdirs();
                    }
                    SimpleDateFormat sdf = GlobalDefines.getFileNameSimpleDateFormat();
                    String createTime = sdf.format(new Date());

                    int saveBitmapIndex = -1;
                    for (int j = 0; j < bitmaps.length; j++) {
                        if (bitmaps[j] != null) {
                            if (saveBitmapIndex == -1) {
                                saveBitmapIndex = j;
                            }
                            String name = GlobalDefines.getScreenshotFileName(createTime, mDeviceInfo.getnDevID(), -1);

                            File file = new File(fileFolder.getAbsolutePath() + File.separator + name);
                            filePaths.add(file.getAbsolutePath());
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                bitmaps[j].compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                fileOutputStream.flush();
                            } finally {
                                fileOutputStream.close();
                            }
                        }
                    }

                    GlobalDefines.updateMediaStore(this, filePaths.toArray(new String[filePaths.size()]));
                    showScreenshotDialog(filePaths, false, bitmaps[saveBitmapIndex]);

                    for (int j = 0; j < bitmaps.length; j++) {
                        if (j != saveBitmapIndex) {
                            try {
                                if (bitmaps[j] != null) {
                                    bitmaps[j].recycle();
                                    bitmaps[j] = null;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }

                    return;
                }
            }
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(filePaths);
        }
    }

    /**
     * Deletes any listed files that exist, logging and skipping individual failures.
     */
    private void handleSaveFileFailed(List<String> filePaths) {
        if (filePaths != null) {
            for (int i = 0; i < filePaths.size(); i++) {
                try {
                    File file = new File(filePaths.get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * SaveFileComplete 成功保存到文件后显示弹窗
     *
     * @param filePathList filePathList
     * @param isVideo      isVideo
     */
    private void showScreenshotDialog(List<String> filePathList, boolean isVideo, Bitmap bitmap) {
        if (mScreenshotPopWindow == null) {
            mScreenshotPopWindow = new ScreenshotPopWindow(this, 2000);
            mScreenshotPopWindow.setListener(new ScreenshotPopWindow.ClickListener() {
                @Override
                public void onClick(boolean click_delete, List<String> allFiles, List<String> remainFiles) {

                }

            });
        }
        View location = binding.viewScreenshotAnchor;
        if (isVideo) {
            mScreenshotPopWindow.showVideo(location, filePathList, "", null, false);
            mScreenshotPopWindow.downloadSucceed();
        } else {
            mScreenshotPopWindow.showPic(location, filePathList, false, bitmap);
        }
    }

    /**
     * ===========================录像============================
     */
    private void clickRecording() {
        LogUtil.d(TAG, "clickRecording: " + mIsRecording);
        if (mHSMediaPlayer == null || !mHSMediaPlayer.isPlaying() || !mHSMediaPlayer.isRender()) {
            showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
            return;
        }

        if (mIsRecording) {
            stopRecord(true);
        } else {
            startRecord();
        }
    }

    private List<String> mRecordingFilePathList;

    /**
     * Records channel 0 into one timestamped file in the video folder, remembering the path for
     * the media store and popup. Recording state is set only after startRecord2 is called. Any
     * exception deletes the file and resets the state.
     */
    private void startRecord() {
        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }
        List<String> filePathList = null;
        try {
            String FileSavePath = GlobalDefines.getVideoFilePath();
            if (FileSavePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }
            File fileFolder = new File(FileSavePath);
            if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
                fileFolder.mkdirs();
            }
            SimpleDateFormat sdf = GlobalDefines.getFileNameSimpleDateFormat();
            String createTime = sdf.format(new Date());
            String filePath = GlobalDefines.getRecordFileName(createTime,
                    mDeviceInfo.getnDevID());
            filePath = FileSavePath + File.separator + filePath;

            List<Integer> chnList = new ArrayList<>(1);
            chnList.add(0);
            filePathList = new ArrayList<>(1);
            filePathList.add(filePath);
            if (!filePathList.isEmpty()) {
                mRecordingFilePathList = filePathList;
                mHSMediaPlayer.startRecord2(chnList, filePathList);

                mIsRecording = true;
                changeRecordingView(true);
            } else {
                showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(filePathList);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    /**
     * 当前正在录像时，显示是否停止录像的确认弹窗
     */
    private void showAlterRecordingDialog() {
        showConfirmAndCancelDialog(false, true, true, null,
                getString(R.string.str_stop_record_content), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopRecord(true);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                },
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
    }

    /**
     * With the duration check, recordings under 4000 ms are refused with a toast and keep running.
     * For example, at 3.2 seconds nothing stops. Otherwise it stops, registers the file, resets
     * the UI, shows the popup and re-enables double-click. A missing player only resets the state.
     */
    private void stopRecord(boolean isShowDuration) {
        if (mHSMediaPlayer == null) {
            showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            changeRecordingView(false);
            return;
        }

        if (isShowDuration) {
            if (mRecordDuration < 4 * 1000) {
                showToast(getString(R.string.str_record_least_duration), Toast.LENGTH_SHORT);
                return;
            }
        }
        try {
            mHSMediaPlayer.stopRecord();
            if (mRecordingFilePathList != null && !mRecordingFilePathList.isEmpty()) {
                GlobalDefines.updateMediaStore(this, mRecordingFilePathList.toArray(new String[0]));
            }

            mIsRecording = false;
            changeRecordingView(false);
            showScreenshotDialog(mRecordingFilePathList, true, null);

            if (mHSMediaPlayer.getGLFisheyeView() != null) {
                mHSMediaPlayer.getGLFisheyeView().setCanDoubleClick(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    /**
     * Starting shows a running "mm:ss" label with an animated icon and (re)starts the 5-minute
     * timer from zero. Stopping cancels the timer, shows the finished text, and hides it after 1.5
     * seconds unless a new recording has begun. Voice and stream buttons are disabled while
     * recording.
     */
    private void changeRecordingView(boolean isStartRecord) {
        LogUtil.d(TAG, "changeRecordingView: " + isStartRecord);
        if(binding == null)
            return;
        if (isStartRecord) {
            binding.ivRecord.setSelected(true);

            binding.tvRecording.setText("00:00");
            binding.tvRecording.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
            binding.tvRecording.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.anim_preview_recording, 0, 0, 0);
            binding.tvRecording.setVisibility(View.VISIBLE);
            AnimationDrawable anim = (AnimationDrawable) binding.tvRecording.getCompoundDrawablesRelative()[0];
            if (anim != null) {
                anim.stop();
                anim.start();
            }

            if (mRecordCountDownTimer == null) {
                mRecordCountDownTimer = new RecordCountDownTimer(this, 5 * 60 * 1000, 1000);
            } else {
                mRecordCountDownTimer.cancel();
            }
            mRecordDuration = 0;
            mRecordCountDownTimer.start();
        } else {
            if (mRecordCountDownTimer != null) {
                mRecordCountDownTimer.cancel();
            }
            binding.ivRecord.setSelected(false);
            // 录像停止刷新动画
            AnimationDrawable anim = (AnimationDrawable) binding.tvRecording.getCompoundDrawablesRelative()[0];
            if (anim != null) {
                anim.stop();
            }
            binding.tvRecording.setText(R.string.preview_record_finish);
            binding.tvRecording.setTextColor(getResources().getColor(R.color.color_invariant_FF27EB8C));
            binding.tvRecording.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding == null || mIsRecording) {
                        return;
                    }

                    binding.tvRecording.setVisibility(View.GONE);
                }
            }, 1500);
        }

        changeViewEnableWhenRecording(!isStartRecord);
    }

    /**
     * Drives the recording label and the 5-minute limit. A weak reference keeps the timer from
     * holding the activity. The first tick reports about 300000 ms left, giving 500 and "00:00";
     * the next gives about 1500 and "00:01".
     */
    private static class RecordCountDownTimer extends CountDownTimer {
        private final SimpleDateFormat sdfRecordDuration = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");

        WeakReference<VideoCallActivity> mWeakReference;

        public RecordCountDownTimer(VideoCallActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            VideoCallActivity activity = mWeakReference.get();
            if (activity == null) return;

            activity.mRecordDuration = 300500 - millisUntilFinished;

            if (activity.binding != null) {
                activity.binding.tvRecording.setText(sdfRecordDuration.format(activity.mRecordDuration));
            }

        }

        /**
         * At the 5-minute limit an active recording is stopped and any open stop-confirmation
         * dialog is closed.
         */
        @Override
        public void onFinish() {
            VideoCallActivity activity = mWeakReference.get();
            LogUtil.i(TAG, "countDownTimer auto stopRecord");
            if (activity == null) return;
            if (activity.mIsRecording) {
                activity.stopRecord(true);
                if (activity != null) {
                    activity.dismissConfirmAndCancelDialog();
                }
            }
        }
    }

    /**
     * Elapsed recording time in milliseconds. Timer ticks write it, the start of each recording
     * resets it, and stopRecord compares it with 4000.
     */
    private long mRecordDuration;

    /**
     * 在录像时 录像的图标动画效果播放时
     * 禁用其他切换清晰度等功能
     *
     * @param enable enable
     */
    private void changeViewEnableWhenRecording(boolean enable) {
        // Turns the voice and stream buttons on or off together.
        if (binding == null) {
            return;
        }

        binding.ivVoice.setEnabled(enable);
        binding.tvStream.setEnabled(enable);
    }

    /**
     * Generation number for DeviceControlThread. It is volatile so the worker's loop condition
     * sees each bump.
     */
    private volatile int mPTZControlThreadID;

    /**
     * Blocks pan-tilt when the device reports low-power live state 3, with a toast.
     */
    private boolean showFuncImpose() {
        if (mDeviceInfo != null && mDeviceInfo.getLiveLowPowerDeviceState() == 3) {
            showToast(getResources().getString(R.string.battery_deficiency_func_impose), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * Press handling for both pan-tilt button sets, the wheel and the separate arrows. A press
     * sets one direction, after checking pan-tilt support, playback and power. Release or cancel
     * clears all flags. Guard failures consume the event; otherwise false is returned so the view
     * still handles the touch.
     */
    private void initYtListener() {
        View.OnTouchListener ytTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View eye, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.d(TAG, "initYtView-onTouch: down");
                    if (!GlobalDefines.isSupportYT(mLoginHandle)) {
                        return true;
                    }
                    if (mHSMediaPlayer == null || !mHSMediaPlayer.isPlaying()) {
                        return true;
                    }
                    if (showFuncImpose()) return true;
                    int viewId = eye.getId();
                    if (viewId == R.id.ibt_yt_up || viewId == R.id.btn_yt_up_all) {
                        onYtTouch(true, true, false, false, false);
                    } else if (viewId == R.id.ibt_yt_down || viewId == R.id.btn_yt_down_all) {
                        onYtTouch(true, false, true, false, false);
                    } else if (viewId == R.id.ibt_yt_left || viewId == R.id.btn_yt_left_all) {
                        onYtTouch(true, false, false, true, false);
                    } else if (viewId == R.id.ibt_yt_right || viewId == R.id.btn_yt_right_all) {
                        onYtTouch(true, false, false, false, true);
                    } else {
                        onYtTouch(false, false, false, false, false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtil.d(TAG, "initYtView-onTouch: up");
                    onYtTouch(false, false, false, false, false);
                }
                return false;
            }
        };
        mLayoutYtBinding.btnYtUpAll.setOnTouchListener(ytTouchListener);
        mLayoutYtBinding.btnYtDownAll.setOnTouchListener(ytTouchListener);
        mLayoutYtBinding.btnYtLeftAll.setOnTouchListener(ytTouchListener);
        mLayoutYtBinding.btnYtRightAll.setOnTouchListener(ytTouchListener);

        mLayoutYtBinding.ibtYtUp.setOnTouchListener(ytTouchListener);
        mLayoutYtBinding.ibtYtDown.setOnTouchListener(ytTouchListener);
        mLayoutYtBinding.ibtYtLeft.setOnTouchListener(ytTouchListener);
        mLayoutYtBinding.ibtYtRight.setOnTouchListener(ytTouchListener);
    }

    /**
     * Writes the flags polled by DeviceControlThread and updates the wheel image and arrow
     * selection. No direction restores the idle wheel.
     */
    private void onYtTouch(boolean press, boolean up, boolean down, boolean left, boolean right) {
        LogUtil.d(TAG, "onYtTouch() called with: press = [" + press + "], up = [" + up + "], down = [" + down + "], left = [" + left + "], right = [" + right + "]");
        mIsYtOperating = press;
        mIsYtUpPressed = up;
        mIsYtDownPressed = down;
        mIsYtLeftPressed = left;
        mIsYtRightPressed = right;

        int resourceId = R.drawable.videocall_btn_yt_nor_600;
        if (up) {
            resourceId = R.drawable.img_steeringwheel_up_sel_150;
        } else if (down) {
            resourceId = R.drawable.img_steeringwheel_dwon_sel_150;
        } else if (left) {
            resourceId = R.drawable.img_steeringwheel_left_sel_150;
        } else if (right) {
            resourceId = R.drawable.img_steeringwheel_right_sel_150;
        }
        mLayoutYtBinding.ivYtAllBg.setImageResource(resourceId);

        mLayoutYtBinding.ibtYtUp.setSelected(up);
        mLayoutYtBinding.ibtYtDown.setSelected(down);
        mLayoutYtBinding.ibtYtLeft.setSelected(left);
        mLayoutYtBinding.ibtYtRight.setSelected(right);
    }

    /**
     * The pan-tilt pager does not swipe and sizes itself to the pan-tilt layout.
     */
    private void initYtLayoutListener() {
        binding.vpYtLayout.setCanSwipe(false);

        mYtLayoutViewPageAdapter = new ViewPagerAdapter(mYtLayoutViewArrayList);
        binding.vpYtLayout.setAdaptiveHeightView(mLayoutYtBinding.getRoot());
        binding.vpYtLayout.setAdapter(mYtLayoutViewPageAdapter);
    }

    /**
     * Opens or closes the pan-tilt panel, hiding the main button row while it is open.
     */
    private void clickYt() {
        if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
            setYtLayoutVisibility(false, true);
            binding.llBtn.setVisibility(View.VISIBLE);
        } else {
            showYt(0, true);
            binding.llBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the pan-tilt layout from the login handle's ptzType bits. Both low bits give up/down
     * only, bit 2 gives left/right only, and anything else gives the full wheel. For example, 7
     * gives up/down, 6 gives left/right and 5 gives the wheel. Unsupported devices hide the
     * controls. Returns early if already open.
     */
    private void showYt(int openType, boolean isNewOpened) {
        LogUtil.d(TAG, "showYt: visibility=" + binding.clYtLayout.getVisibility());
        if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        if (GlobalDefines.isSupportYT(mLoginHandle)) {
            int nPTZType = mLoginHandle.getPtzType();
            if ((nPTZType & 3) == 3) {
                mLayoutYtBinding.clYtAll.setVisibility(View.GONE);
                mLayoutYtBinding.llYtLeftRight.setVisibility(View.GONE);
                mLayoutYtBinding.llYtUpDown.setVisibility(View.VISIBLE);
            } else if ((nPTZType & 2) == 2) {
                mLayoutYtBinding.clYtAll.setVisibility(View.GONE);
                mLayoutYtBinding.llYtLeftRight.setVisibility(View.VISIBLE);
                mLayoutYtBinding.llYtUpDown.setVisibility(View.GONE);
            } else {
                mLayoutYtBinding.clYtAll.setVisibility(View.VISIBLE);
                mLayoutYtBinding.llYtLeftRight.setVisibility(View.GONE);
                mLayoutYtBinding.llYtUpDown.setVisibility(View.GONE);
            }
            mLayoutYtBinding.clYt.setVisibility(View.VISIBLE);
        } else {
            mLayoutYtBinding.clYt.setVisibility(View.GONE);
        }

        mYtLayoutViewArrayList.clear();
        mYtLayoutViewArrayList.add(mLayoutYtBinding.getRoot());

        mYtLayoutViewPageAdapter.notifyDataSetChanged();
        binding.vpYtLayout.setCurrentItem(0, false);

        setYtLayoutVisibility(true, isNewOpened);
    }

    /**
     * Shows or hides the panel with an optional slide animation, doing nothing if it is already in
     * the requested state. The catcher view is shown and hidden with it.
     */
    private void setYtLayoutVisibility(boolean visibility, boolean animation, boolean... isDirectShow) {
        LogUtil.d(TAG, "setYtLayoutVisibility() called with: visibility = [" + visibility + "], animation = [" + animation + "], isDirectShow = [" + Arrays.toString(isDirectShow) + "]");
        if (visibility) {
            if (binding.clYtLayout.getVisibility() != View.VISIBLE) {
                binding.ivYt.setSelected(true);
                mLayoutYtBinding.getRoot().setMinHeight(DimenUtil.dp2pxInt(this, 170));

                if (animation) {
                    binding.clYtLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_preview_yt_layout_up));
                }

                binding.clYtLayout.setVisibility(View.VISIBLE);
                binding.viewYtBgClick.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
                binding.ivYt.setSelected(false);

                if (animation) {
                    binding.clYtLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_preview_yt_layout_down));
                }

                binding.viewYtBgClick.setVisibility(View.GONE);
                binding.clYtLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starting a thread under a new id makes any older control thread exit its loop.
     */
    private void startDeviceControlThread() {
        mPTZControlThreadID++;
        DeviceControlThread thread = new DeviceControlThread(mPTZControlThreadID, this);
        thread.start();
    }

    private void stopDeviceControlThread() {
        mPTZControlThreadID++;
    }


    /**
     * Pan-tilt sender for as long as its id matches. Opposite directions pressed together cancel
     * out. While idle it sleeps 50 ms and resets the counter. While pressed it sends on even
     * counts and sleeps 50 ms each pass: count 0 sends, 1 skips, 2 sends, so about every 100 ms.
     * The activity is resolved once and held for the loop's life.
     */
    private static class DeviceControlThread extends Thread {

        private int mThreadID;
        private final WeakReference<VideoCallActivity> mWeakReference;

        public DeviceControlThread(int threadID, VideoCallActivity activity) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            int count = 0;
            long before = 0;
            VideoCallActivity activity = mWeakReference.get();
            if (activity == null) return;
            while (mThreadID == activity.mPTZControlThreadID) {
                boolean left = activity.mIsYtLeftPressed;
                boolean right = activity.mIsYtRightPressed;
                boolean up = activity.mIsYtUpPressed;
                boolean down = activity.mIsYtDownPressed;

                if (left && right) {
                    left = false;
                    right = false;
                }

                if (up && down) {
                    up = false;
                    down = false;
                }

                if (!left && !right && !up && !down) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count = 0;
                }
                if (left || right || up || down) {
                    if (count % 2 == 0) {
                        if (activity.mHSMediaPlayer != null) {
                            LogUtil.d(TAG, "PTZControlThread-run: ptz " + (System.currentTimeMillis() - before));
                            activity.mHSMediaPlayer.setPTZAction(0, left, right, up, down, 0);
                            before = System.currentTimeMillis();
                        }
                    }

                    count++;
                }

                if (left || right || up || down) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Logs in up to three times, checking the generation before and after each blocking call.
     * Success (256) stores the handle in the outer mLoginHandle and posts 10407/10000 with the
     * credentials used. Other results wait 500 ms and retry; a null handle retries at once. After
     * the loop it posts 10001 with the last result, or -257 when there is none, if still current.
     */
    private class LoginThread extends Thread {
        private int mLoginThreadID;
        private DeviceInfo mDeviceInfo;
        private WeakReference<VideoCallActivity> mWeakReference;
        private int mItemPosition;

        public LoginThread(int id, DeviceInfo deviceInfo, VideoCallActivity parent, int position) {
            mLoginThreadID = id;
            mDeviceInfo = deviceInfo;
            mWeakReference = new WeakReference<>(parent);
            mItemPosition = position;
        }

        @Override
        public void run() {
            super.run();

            VideoCallActivity activity = mWeakReference.get();
            if (activity == null || mDeviceInfo == null) {
                return;
            }
            LoginHandle loginHandle = null;
            for (int i = 0; i < 3; i++) {
                if (activity.mLoginThreadID != mLoginThreadID) {
                    break;
                }
                loginHandle = LoginHelper.login(activity, mDeviceInfo, 0);
                if (activity.mLoginThreadID != mLoginThreadID) {
                    LogUtil.e(TAG, "LoginThread activity.mLoginThreadID != mLoginThreadID");
                    break;
                }
                if (loginHandle != null) {
                    boolean shouldBreak = false;
                    switch (loginHandle.getnResult()) {
                        case 256:
                            LogUtil.i(TAG, "LoginThread 设备登录成功");
                            mLoginHandle = loginHandle;
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);

                            bundle.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
                            bundle.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
                            bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                            bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                            bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                            shouldBreak = true;
                            if (activity.mLoginThreadID == mLoginThreadID) {
                                activity.sendMsgWithBundle(10407, 10000, 256, bundle);
                            }
                            break;
                        case -257:
                            LogUtil.e(TAG, "LoginThread 设备登录失败 ResultCode = -257");
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            LogUtil.e(TAG, "LoginThread 设备登录失败 result = " + loginHandle.getnResult());
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    if (shouldBreak) {
                        break;
                    }
                }
            }
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                LogUtil.i(TAG, "LoginThread 设备登录失败 loginHandle.getnResult() = -257");
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                if (activity.mLoginThreadID == mLoginThreadID) {
                    activity.sendMsgWithBundle(10407, 10001, loginHandle != null ? loginHandle.getnResult() : -257, bundle);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Logs in with the old credentials, then sets the new ones up to runCount (2) times,
     * re-running SettingLogin after a -276 result. It posts message 10409 with the result code,
     * and on a completed call the new credentials too. A failed login posts its result. Nothing is
     * posted once superseded or interrupted. interrupted() clears the flag when read.
     */
    private class UserConfigThread extends Thread {
        private String mNewUsername, mNewPassword;
        DeviceInfo mInfo;
        private int runCount = 2;
        private int mSetThreadID;
        private WeakReference<VideoCallActivity> mWeakReference;

        public UserConfigThread(String newUsername, String newPassword, DeviceInfo info, int threadID, VideoCallActivity parent) {
            mNewUsername = newUsername;
            mNewPassword = newPassword;
            mInfo = info;
            mSetThreadID = threadID;
            mWeakReference = new WeakReference<>(parent);
        }

        @Override
        public void run() {
            VideoCallActivity activity = mWeakReference.get();
            if (activity == null) return;

            LoginHandle loginHandle = GlobalDefines.loginForSetting(activity, mInfo);
            if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                return;
            }
            AccountConfigInfo deviceParam = null;
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                for (int i = 0; i < runCount; i++) {
                    deviceParam = DeviceAccountSetting.setAccountConfig(mInfo, mNewUsername, mNewPassword, nUserID, loginHandle);
                    LogUtil.i(TAG, "UserConfigThread deviceParam.getnResult() = " + (deviceParam == null ? "null" : deviceParam.getnResult()));
                    if (deviceParam == null || deviceParam.getnResult() != -276) {
                        break;
                    }
                    try {
                        loginHandle = Functions.SettingLogin(mInfo, activity);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "UserConfigThread exception: " + e.toString());
                    }
                }
            } else {
                if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                    activity.sendMsg(10409, loginHandle != null ? loginHandle.getnResult() : -257, 0);
                    return;
                }
            }

            if (deviceParam != null) {
                if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_USERNAME, mNewUsername);
                    bundle.putString(KEY_PWD, mNewPassword);
                    activity.sendMsgWithBundle(10409, deviceParam.getnResult(), 0, bundle);
                }
            } else {
                LogUtil.e(TAG, "UserConfigThread deviceParam = null!!");
                if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                    activity.sendMsg(10409, -257, -257);
                }
            }
        }
    }

    /**
     * Rebuilds the login handle's feature fields from device abilities. touchAlarm is 3 for both
     * features, 2 for touch alarm only, 1 for custom sounds only, 0 otherwise. personalizedTimer
     * ORs 1, 2 and 4; auto cruise plus light timer gives 5. Without setting permission, the
     * control features are zeroed at the end.
     */
    private void setLoginHandleFormDevAbility(DeviceInfo deviceInfo, IoTDevAbility ioTDevAbility, LoginHandle loginHandle) {

        loginHandle.setNewDeviceType(deviceInfo.getDeviceModel());
        loginHandle.setCamType(ioTDevAbility.getCamType());
        int touchAlarm = ioTDevAbility.isSupportTouchAlarm() && ioTDevAbility.isSupportCustomPromptSounds() ?
                3 : ioTDevAbility.isSupportTouchAlarm() ?
                2 : ioTDevAbility.isSupportCustomPromptSounds() ?
                1 : 0;
        int personalizedTimer = (ioTDevAbility.isSupportPTZXAutoCruise() ?
                1 : 0) |
                (ioTDevAbility.isSupportPTZXTimerCruise() ? 2 : 0) |
                (ioTDevAbility.isSupportLightTimer() ? 4 : 0);
        int videoSplicing = LoginHelper.coverVideoSplicing(ioTDevAbility);
        int ptStatus = 0;
        // Three-ball devices pack each ball's code (3→1, 2→3, 1→2, else 0): ball 1 in the low
        // bits, ball 2 shifted by 4, ball 3 by 6, plus 0x08 when types differ. For example, types
        // 3, 2, 1 give 0x01|0x08|0x30|0x80 = 0xB9. Single devices use the plain code, so type 2
        // gives 0x03, and calibration support adds 0x04 in both cases.
        if (Defines.isThreeBallDevice(videoSplicing)) {
            int ball1PTType = ioTDevAbility.getPtzType(0);
            int ball2PTType = ioTDevAbility.getPtzType(1);
            int ball3PTType = ioTDevAbility.getPtzType(2);
            ptStatus = ball1PTType == 3 ? 0x01 : ball1PTType == 2 ? 0x03 :
                    ball1PTType == 1 ? 0x02 : 0x00;
            if (ball1PTType != ball2PTType || ball2PTType != ball3PTType) {
                ptStatus |= 0x08;
            }
            ptStatus = ptStatus | ((ball2PTType == 3 ? 0x01 :
                    ball2PTType == 2 ? 0x03 :
                            ball2PTType == 1 ? 0x02 : 0x00) << 0x04);
            ptStatus = ptStatus | ((ball3PTType == 3 ? 0x01 :
                    ball3PTType == 2 ? 0x03 :
                            ball3PTType == 1 ? 0x02 : 0x00) << 0x06);
        } else {
            ptStatus = ioTDevAbility.getPtzType() == 3 ? 0x01 :
                    ioTDevAbility.getPtzType() == 2 ? 0x03 :
                            ioTDevAbility.getPtzType() == 1 ? 0x02 : 0x00;
        }
        if (ioTDevAbility.isSupportPtzCalibrate()) {
            ptStatus = ptStatus | 0x04;
        }

        loginHandle.setbAudio(ioTDevAbility.isSupportAudio());
        loginHandle.setbSpeak(ioTDevAbility.isSupportSpeak());
        loginHandle.setbReversePRI(ioTDevAbility.isSupportReverse());
        loginHandle.setbPTZ(ptStatus > 0);
        loginHandle.setPtzType(ptStatus);
        loginHandle.setbPTZX(ioTDevAbility.getPresetCount() > 0);
        loginHandle.setnPTZXCount(ioTDevAbility.getPresetCount());
        loginHandle.setZoom(0);
        loginHandle.setTouchAlarm(touchAlarm);
        loginHandle.setPersonalizedTimer(personalizedTimer);

        //能力集带有detect字段时标记为v3报警设备
        if (ioTDevAbility.getDetect() != null && !ioTDevAbility.getDetect().isEmpty()) {
            loginHandle.setV3AlarmDevice(true);
        }

        //配置设备的型号类型
        loginHandle.setDeviceModelType(ioTDevAbility.getDeviceModelType());

        //初始化v3的报警项，不支持时为-1
        loginHandle.addAlarmV3SensorStateItem(ioTDevAbility.isSupportTemperature() ? 0 : -1);
        loginHandle.addAlarmV3SensorStateItem(ioTDevAbility.isSupportHumidity() ? 0 : -1);

        //初始化主动声光报警项，不支持时为-1
        int alarmActivePIRSL = ioTDevAbility.isSupportActiveAlarm() ? 0 : -1;
        loginHandle.setActiveAlarmState(alarmActivePIRSL);

        //设备拼接屏功能
        loginHandle.setVideoSplicing(videoSplicing);

        if (deviceInfo != null) {
            if (!new IoTDevPermission(deviceInfo.getPermission()).isHasSetting()) {//没有设置权限时关闭相关功能
                loginHandle.setbReversePRI(false);
                loginHandle.setbPTZ(false);
                loginHandle.setPtzType(0);
                loginHandle.setbPTZX(false);
                loginHandle.setnPTZXCount(0);
                loginHandle.setZoom(0);
                loginHandle.setTouchAlarm(0);
                loginHandle.setPersonalizedTimer(0);

                alarmActivePIRSL = -1;
                loginHandle.setActiveAlarmState(alarmActivePIRSL);
            }
        }
    }

    /**
     * Turns the play-dependent controls on or off together: voice, record, pan-tilt, screenshot
     * and stream.
     */
    private void changeControlEnabled(boolean enable) {
        binding.ivVoice.setEnabled(enable);
        binding.ivRecord.setEnabled(enable);
        binding.ivYt.setEnabled(enable);
        binding.ivScreenshot.setEnabled(enable);
        binding.tvStream.setEnabled(enable);
    }

    /**
     * Flips the microphone flag, updates its button and text, and mutes the player's microphone
     * when the flag is off. accept() shows the same flag when the in-call controls appear.
     */
    private void clickMicroSwitch() {
        mIsMicroOn = !mIsMicroOn;
        if (binding != null) {
            binding.ivMicroSwitch.setSelected(mIsMicroOn);
            binding.tvMicroSwitch.setText(mIsMicroOn ? R.string.str_video_call_micro_switch_on : R.string.str_video_call_micro_switch_off);
        }
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer.setMicrophoneMuted(!mIsMicroOn);
        }
    }
}
