package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.PopupWindow;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.adapters.AddDeviceApAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.ui.QRConfigNetBottomDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.widgets.SwitchConfigNetPopupWindow;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.ToastUtils;
import pub.devrel.easypermissions.AfterPermissionGranted;
import android.app.Activity;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import androidx.fragment.app.Fragment;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import android.text.Html;
import com.bumptech.glide.Glide;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.v380pro.ui.CustomPinCodeView;
import android.content.SharedPreferences;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.ui.MayNonsupport5gDialog;
import com.ralnoto.v380pro.utils.SPUtil;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import java.util.Collections;
import java.util.Comparator;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.v380pro.ui.NotSupportWanConnectDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.QRContentUtils;
import com.ralnoto.v380pro.activities.BaseActivity;
import java.io.IOException;
import java.util.TimerTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.defines.Constants;
import java.util.Arrays;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.NetworkConfigInfo;

/**
 * A single fragment whose visible panel is chosen by mCurrentLayoutType. Every show*Layout method
 * sets that type and toggles the whole set of panels, and backMethod reads the type to decide
 * where Back leads, so a new screen needs a new type constant, a show method and a backMethod
 * branch. mBaseFragmentHandler, inherited from BaseFragment, is the main-thread handler that every
 * worker in this class posts or sends to.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private final static String TAG = "AddDeviceApFragment";
    /**
     * Argument key written by newInstance. initViews reads the same text as a literal, so the two
     * must stay equal or mStartType silently falls back to 0.
     */
    private static final String KEY_START_TYPE = "KEY_START_TYPE";

    /**
     * 从AP配网进入
     */
    public static final int START_TYPE_AP = 1;

    /**
     * 从局域网进入
     */
    public static final int START_TYPE_NEARBY = 2;

    /**
     * 通过低功耗上电方式进入
     */
    public static final int START_TYPE_WIFI_LOW_POWER = 3;

    /**
     * 通过低功耗上电方式二维码配网
     */
    public static final int START_TYPE_WIFI_LOW_POWER_FROM_QR = 4;

    /**
     * 从门铃配网
     */
    public static final int START_TYPE_DOOR_BELL = 5;

    /**
     * 从枪机配网
     */
    public static final int START_TYPE_GUN_DEVICE = 6;

    /**
     * 从二维码进入
     */
    public static final int START_TYPE_FROM_QR = 7;

    /**
     * 当前处于连接AP的布局状态
     */
    private static final int LAYOUT_TYPE_CONNECT_AP = 1;

    /**
     * 当前处于连接Wifi的布局状态
     */
    private static final int LAYOUT_TYPE_CONNECT_WIFI = 2;

    /**
     * 当前处于网络配置中的布局状态
     */
    private static final int LAYOUT_TYPE_CONNECT_NETWORKING = 3;

    /**
     * 当前处于网络配置失败的布局状态
     */
    private static final int LAYOUT_TYPE_CONNECT_NETWORK_FAIL = 4;

    /**
     * 当前处于手动输入设备ID布局状态
     */
    private static final int LAYOUT_TYPE_MANUAL_ENTER_DEVICE_ID = 5;

    /**
     * 当前处于 重置设备 的布局状态
     */
    private static final int LAYOUT_TYPE_RESET_DEVICE = 6;

    /**
     * 当前处于 指示灯常亮，按重启按钮  布局状态
     */
    private static final int LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT = 7;

    /**
     * 当前处于 指示灯不亮介绍  布局状态
     */
    private static final int LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION = 8;

    /**
     * 当前处于 等待输入Pin界面  布局状态
     */
    private static final int LAYOUT_TYPE_PIN_CODE = 9;

    /**
     * 当前处于 尝试WPS 布局状态
     */
    private static final int LAYOUT_TYPE_WPS = 10;

    /**
     * 当前处于 WPS 超时失败提示UI 布局状态
     */
    private static final int LAYOUT_TYPE_WPS_TIMEOUT = 11;

    private final static int REQUEST_CODE_PERMISSION_CAMERA = 1;
    /**
     * Request code for the CaptureActivity scan started by checkPermissionCamera. onActivityResult
     * reads KEY_QR_CODE and KEY_DEVICE_QR from the result under this code.
     */
    private final static int REQUEST_CODE_FOR_QRCODE = 2;

    /**
     * 跳转到系统Wifi设置
     */
    public static final int WIFI_SETTING_REQUEST_CODE = 11;

    /**
     * 网络配置成功时的返回值
     */
    private static final int RESULT_DEVICE_NETWORK_CONFIG_OK = 1;

    /**
     * 在一定时间内搜索到设备但无法与其建立连接
     */
    private static final int RESULT_DEVICE_SEARCH_OK = 2;

    /**
     * 有搜索网络操作，但未找到原连接设备
     */
    private static final int RESULT_DEVICE_SEARCH_FAIL = 3;

    /**
     * 尝试重新连接AP时的最大次数
     */
    private static final int RE_CONNECT_HOST_MAX = 10;

    private static final int RESULT_DEVICE_LAN_LOGIN_FAILED = 0;
    private static final int RESULT_DEVICE_LAN_LOGIN_LOGINHANDLE_NULL = -1;

    /**
     * 当前气泡所处的布局状态
     */
    private int mCurrentLayoutType = LAYOUT_TYPE_CONNECT_AP;

    /**
     * 开始添加设备的类型
     */
    private int mStartType = START_TYPE_AP;

    /**
     * 尝试重新连接Ap的剩余值
     */
    private int reConnectToHostCount = RE_CONNECT_HOST_MAX;

    /**
     * AP 热点的密码
     */
    private String mApPassword = "";

    /**
     * 想要连接的Wifi名称
     */
    private String mWifiName = "";

    /**
     * 想要连接的Wifi密码
     */
    private String mWifiPassword = "";

    /**
     * Seconds since the epoch, set by setStartConfigTime just before the Wi-Fi settings are pushed
     * to the device. GetDeviceStateRunnable passes it to getSearchStatFromMR. It stays 0 until the
     * first push.
     */
    private long startConfigTime = 0;
    /**
     * Set in onAttach by casting the context, so this fragment can only be attached to
     * AddDeviceActivity. A lot of shared flow state is read and written through it.
     */
    private AddDeviceActivity mActivity;
    /**
     * mIoTDevApScanResult is the device hotspot used by the PIN/WPS path and may be null when the
     * hotspot was found by name only. mWifiScanResult is the home Wi-Fi the device should join.
     * mHotspotScanResult is the device hotspot picked from the list or handed over by the nearby
     * scan.
     */
    private ScanResult mIoTDevApScanResult, mWifiScanResult, mHotspotScanResult;
    /**
     * mIoTDevApSSID is what checkIsConnectedSpecifiedAP compares the current Wi-Fi against.
     * mApSSID is a fallback name for reConnectToSpecifiedWifi when mHotspotScanResult is null.
     */
    private String mIoTDevApSSID, mApSSID;
    /**
     * Built from the device ID parsed out of the hotspot name, with the default user name and an
     * empty password. dealWithLoginResult and the credentials dialog later overwrite the
     * credentials. ConfigHotspotToWifiThread logs in with it and matches LAN results against its
     * device ID.
     */
    private DeviceInfo mDeviceInfo;

    /**
     * Static, so it is shared by all instances. ProgressCountDownTimer fills it at the 40% tick
     * and clears it on finish. The re-query in dealWithSearchResult case 3 runs only while it is
     * non-empty.
     */
    private static String sStrDeviceIDForCheck;

    /**
     * Static flag set by connectToHotspot. apNetworkStateChanged uses it to decide whether a
     * CONNECTED event should move the flow on. The cancel paths and the timer clear it.
     */
    private static boolean mIsConnectingToHotspot = false;

    /**
     * Same role as mIsConnectingToHotspot, but for the retry join started by
     * reConnectToSpecifiedWifi. apNetworkStateChanged handles this case without rebuilding
     * mDeviceInfo.
     */
    private static boolean mIsReConnectingToHotspot;
    /**
     * Created lazily by configHotspotToWifi with a 120-second window and 600 ms ticks, then reused
     * and restarted on each configuration attempt.
     */
    private ProgressCountDownTimer mProgressCountDownTimer;
    /**
     * True while a hotspot-to-Wi-Fi configuration is running. The first success clears it through
     * cancelWifiConfig. dealWithSearchResult then ignores a second arg2 == 2 coming from the other
     * source (LAN thread or server poll).
     */
    private boolean mIsConfigingToWifi = false;
    /**
     * Generation counter for GetDeviceStateRunnable. Start and stop both increment it, and a
     * runnable whose captured ID no longer matches drops its result.
     */
    private int mGetStateID;
    /**
     * While true, the network-check runnable keeps rescheduling itself every 5 seconds.
     */
    private boolean mIsStateGetting = false;
    /**
     * Counts login attempts for the credential fallback in dealWithLoginResult. It starts at 1 and
     * is never reset here, so once the fallbacks are used up, later failures go straight to the
     * credentials dialog.
     */
    private int mLoginTimes = 1;
    /**
     * Device ID from the scanned QR code, 0 when no QR was used. A value above 0 decides the hint
     * text, the bind-token rule and the getCurrentWifi branch.
     */
    private int mDeviceId;
    /**
     * Generation counter for the PIN-code broadcast timer task. Posted UI updates check it so that
     * a stopped broadcast cannot change the screen.
     */
    private int mBroadcastPinCodeId;

    /**
     * Generation counter for ConfigHotspotToWifiThread. Each start increments it and hands the new
     * value to the thread. cancelWifiConfig increments it too, which makes the thread's polling
     * loops exit and its results be dropped.
     */
    private int mConfigHotspotToWifiID = 0;

    /**
     * Set by ConfigHotspotToWifiThread after a successful LAN login. checkPwd receives it when an
     * old-platform device is found.
     */
    private LoginHandle mLoginHandle;
    /**
     * True when the nearby entry resolved to a new-platform hotspot. For START_TYPE_NEARBY, this
     * replaces mPlatform when choosing hint text and the step-4 label.
     */
    private boolean mIsIotDeviceFormNearby;
    /**
     * Built in showConnectApLayout over the activity's own mScanInfoAP list, so notifyDataChange
     * only has to notify it after a rescan.
     */
    private AddDeviceApAdapter mAddDeviceApAdapter;
    /**
     * Model from the start arguments. When present it overrides the model on activation and is
     * written to the database after an old-platform success.
     */
    private String qrModel;
    /**
     * Filtered copy of the activity's Wi-Fi scan list. initWifiList skips null entries and entries
     * with an empty SSID, and moveCurrentWiFiToTop reorders it.
     */
    private List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();

    /**
     * Static flag set when the progress timer finishes or the user switches configuration method.
     * While it is true, case 3 in dealWithSearchResult stops restarting the server query.
     */
    private static boolean sIsTimerFinish = false;

    private CommonInputDialog mWiFiPwdInputDialog;
    /**
     * Kept in a field so backMethod can dismiss it when the fragment is left.
     */
    private CommonInputDialog mUserNameOrPwdInputDialog;
    private CommonInputDialog mHotspotPwdInputDialog;
    /**
     * Created only if null and then reused by both goToConnectAP and showConnectAPTips. The
     * content text is overwritten on every call, but the click listener stays the one from
     * whichever method created the dialog first.
     */
    private CommonBottomDialog mCommonBottomDialog = null;
    /**
     * Repeating timer in broadcastPinCode that fires at once and then every 10 seconds. It is
     * cancelled before a replacement is created and in stopBroadcastPinCode.
     */
    private Timer mBroadcastPinCodeTimer;
    /**
     * Set when the user is sent to the system Wi-Fi settings to join the hotspot.
     * configNetWorkForAndroidQ and showNotification act only while it is set. getCurrentWifi
     * clears it on every way out.
     */
    private boolean isGoToConnectAP = false;
    /**
     * Limits showNotification to one notification per trip to the Wi-Fi settings. It is reset each
     * time the settings page is opened.
     */
    private boolean isShowNotification = false;
    /**
     * At most one exit-confirmation dialog exists: showBreakConfigTips dismisses any earlier one
     * first, and the fail and WPS-timeout layouts dismiss it.
     */
    private QRConfigNetBottomDialog mBreakConfigDialog;
    /**
     * Platform type copied from the activity and compared with Defines.DEVICE_PLATFORM_TYPE_NEW.
     * In initViews, a value of 1 also resets the country code to 0.
     */
    private int mPlatform = 0;
    /**
     * mBindToken comes from the activity for the QR start types or from getBindToken.
     * showAndBroadcastPinCode and requestWPS do nothing without it. mFastPin comes from the QR
     * code and is tried before the typed or broadcast PIN.
     */
    private String mBindToken = null, mFastPin = null;
    /**
     * The 30-second timeout for joining the device hotspot. onFinish opens the manual-connect
     * dialog, so a successful join, a cancel or a move to the Wi-Fi step must cancel it.
     */
    private ConnectHotTimer mConnectHotTimer;
    /**
     * Written only through updateSwitchButton. While true, the switch-method button is hidden and
     * clicks that would switch method are ignored.
     */
    private boolean mCheckingConfigStatus;
    /**
     * True while a sendPinCode worker runs. It stops a broadcast failure from replacing the PIN
     * screen's status text in the middle of a send.
     */
    private boolean mIsPinCodeSending;
    /**
     * Created once in startCheckNetwork and removed from the handler by
     * stopGetDeviceStateFromServer.
     */
    private Runnable mCheckNetworkRunnable;
    /**
     * True when the activity reports at least two supported configuration methods. Both the
     * top-bar button and the popup's item click check it.
     */
    private boolean mCanSwitchConfigWay;
    private CommonBottomDialog mConnectedNotSpecifiedAPTipDialog = null;
    /**
     * Expected hotspot name built from the QR code or the nearby scan. It is used in the hint
     * texts and in the blacklist check on the Wi-Fi confirm button.
     */
    private String mNeedConnectAPName = null;
    /**
     * Released and recreated by playTipSound. onStop stops it and onDestroy releases it.
     */
    private MediaPlayer mTipSoundPlayer = null;
    /**
     * Generation counters for the PIN send worker, the WPS send worker and the ability query.
     * onStop bumps the query counter so a query still in flight is dropped.
     */
    private int mSendPinCodeThreadId, mSendWPSThreadId, mQueryIoTDevConfigNetWayThreadId;
    /**
     * Cache of the configuration methods a device supports. It is valid only when the flag is true
     * and the parsed device ID equals mKnowSupportConfigNetWayDid. Bit 32 leads to WPS, and bit 1
     * or bit 256 leads to the PIN-code path.
     */
    private boolean mIsKnowSupportConfigNetWay = false;
    private int mKnowSupportConfigNetWayDid = 0;
    private int mKnowSupportConfigNetWay = 0;
    /**
     * Chosen network kind and bands. setCurrentWiFi and set5gWifiTips read them, and they are
     * refreshed from scan entries when a Wi-Fi is matched by name.
     */
    private boolean isSelectedRepeaterStationNet = false;
    private boolean isSelectedWiFi = false;
    private boolean selectedWiFiSupport5G = false;
    private boolean selectedWiFiSupport24G = false;
    /**
     * Taken from the application context in onCreate. Callers re-fetch it if it is null.
     * networkCallback holds the request made in bindNetwork so that onStop can unregister it.
     */
    private ConnectivityManager connectivityManager = null;
    private ConnectivityManager.NetworkCallback networkCallback = null;

    /**
     * Without arguments mStartType stays START_TYPE_AP, so initViews takes its default branch and
     * opens the Wi-Fi step.
     */
    public static AddDeviceApFragment newInstance() {
        return new AddDeviceApFragment();
    }

    public static AddDeviceApFragment newInstance(int startType, String qrDeviceModel) {
        AddDeviceApFragment fragment = new AddDeviceApFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_START_TYPE, startType);
        LogUtil.d(TAG, "AddDeviceApFragment newInstance  qrModel= " + qrDeviceModel);
        // A null model is not stored, so qrModel stays null in initViews and no model update
        // happens later.
        if (qrDeviceModel != null) {
            args.putString("KEY_NEW_DEVICE_MODEL", qrDeviceModel);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A scan starts as soon as the fragment is created, so the activity's lists have a chance
        // to be filled before the first layout reads them.
        mActivity.scanWifiList();
        connectivityManager = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected int[] bindClickId() {
        // Each id listed here is routed by BaseFragment to onClicked. An id missing from this list
        // never reaches the dispatcher.
        return new int[]{R.id.btn_left_common_top_bar, R.id.ibt_refresh_ap, R.id.ll_connect_layout,
                R.id.btn_common_config_retry, R.id.btn_common_config_next, R.id.iv_clean_device_id_manual,
                R.id.iv_scan_qrcode_manual, R.id.btn_confirm_manual, R.id.tv_step_2, R.id.tv_step_3,
                R.id.btn_connect_ap, R.id.tv_instruct_light_not_flashing, R.id.btn_instruct_light_flashing,
                R.id.tv_confirm_pin_code, R.id.iv_connect_fail, R.id.iv_bind_fail, R.id.iv_bind_timeout,
                R.id.iv_bind_success, R.id.tv_connect_fail_tip, R.id.tv_bind_fail_tip, R.id.tv_bind_timeout_tip,
                R.id.tv_bind_success_tip, R.id.tv_wps_try_again, R.id.btn_right_common_top_bar, R.id.tv_device_not_support_5g_wifi,
                R.id.ibt_switch_wifi, R.id.iv_swicth_wifi, R.id.cl_teaching_video, R.id.btn_select_wifi_confirm};
    }

    @Override
    protected void onClicked(View view) {
        LogUtil.feedback().i(TAG, "onClicked() called with: view = [" + view + "]");

        // One dispatcher for every registered id. The branches call the show*Layout methods, which
        // move the step bar, or start the actions behind the buttons.
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            backMethod();
        } else if (id == R.id.ibt_refresh_ap) {
            refreshWifiList();
        } else if (view.getId() == R.id.btn_common_config_retry || view.getId() == R.id.iv_connect_fail
                || view.getId() == R.id.iv_bind_fail) {
            showConnectWifiLayout();
        } else if (view.getId() == R.id.btn_common_config_next) {
            showManualEnterDeviceIdLayout();
        } else if (view.getId() == R.id.iv_clean_device_id_manual) {
            binding.enterDeviceId.etDeviceIdManual.setText("");
        } else if (view.getId() == R.id.iv_scan_qrcode_manual) {
            checkPermissionCamera();
        } else if (view.getId() == R.id.btn_confirm_manual) {//手动输入设备ID
            String deviceId = binding.enterDeviceId.etDeviceIdManual.getText().toString().trim();
            mActivity.addDeviceManually(deviceId);
        } else if (view.getId() == R.id.tv_step_2) {
            // Tapping step 2 goes back to the Wi-Fi step and makes step 3 tappable, which in turn
            // returns to the hotspot step.
            showConnectWifiLayout();
            binding.tvStep3.setClickable(true);
        } else if (view.getId() == R.id.tv_step_3) {
            showConnectApLayout();
        } else if (view.getId() == R.id.btn_connect_ap) {
            goToConnectAP();
        } else if (id == R.id.ll_connect_layout) {
            // This container is registered only so that it takes taps. Nothing happens on them.
            return;
        } else if (view.getId() == R.id.tv_instruct_light_not_flashing) {
            showResetLightDescriptionLayout();
        } else if (view.getId() == R.id.btn_instruct_light_flashing) {
            // Only the low-power reset screen moves on to the indicator-light screen. The light
            // screen and the door-bell and camera reset screens go straight to the Wi-Fi step.
            if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE && mStartType == START_TYPE_WIFI_LOW_POWER) {
                showResetLightLayout();
            } else {
                showConnectWifiLayout();
            }
        } else if (view.getId() == R.id.tv_confirm_pin_code) {
            // A null fast PIN makes sendPinCode read the four digits typed into the PIN view.
            sendPinCode(null);
        } else if (view.getId() == R.id.iv_bind_timeout) {
            showBindTimeoutResetDialog();
        } else if (view.getId() == R.id.iv_bind_success) {
            // The loading dialog can be cancelled, which stops the query and shows the switch
            // button again. The query window is 60 * 1500 = 90000 ms. Its results come back
            // through mBaseFragmentHandler.
            mActivity.showLoadDialogWithCancelControl(false, false, getString(R.string.adding_device), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    //取消绑定设备
                    mActivity.stopBindStatusQueryThread();
                    updateSwitchButton(false);
                }
            });
            updateSwitchButton(true);
            mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 60 * 1500, mBaseFragmentHandler);
        } else if (view.getId() == R.id.tv_connect_fail_tip) {
            playTipSound(1);
        } else if (view.getId() == R.id.tv_bind_fail_tip) {
            playTipSound(2);
        } else if (view.getId() == R.id.tv_bind_timeout_tip) {
            playTipSound(3);
        } else if (view.getId() == R.id.tv_bind_success_tip) {
            playTipSound(4);
        } else if (view.getId() == R.id.tv_wps_try_again) {
            showConnectWifiLayout();
        } else if (id == R.id.btn_right_common_top_bar) {
            // This is checked both before the popup opens and inside its item click, because a
            // configuration check can start while the popup is showing.
            if (!mCanSwitchConfigWay || mCheckingConfigStatus) {
                return;
            }
            // 配网方式: 1 = AP, 2 = 二维码, 3 = 蓝牙
            mActivity.showSwitchConfigNetWayPopupWindow(binding.commonTopBar.btnRightCommonTopBar, 1, new SwitchConfigNetPopupWindow.IClickListener() {
                @Override
                public void onItemClick(PopupWindow popupWindow, int configWay) {
                    if (!mCanSwitchConfigWay || mCheckingConfigStatus) {
                        return;
                    }
                    LogUtil.d(TAG, "onItemClick() called with: popupWindow = [" + popupWindow + "], way = [" + configWay + "]");
                    // Way 1 is this AP flow, so picking it leaves the popup open and changes
                    // nothing.
                    if (configWay == 1) {
                        return;
                    } else {
                        popupWindow.dismiss();
                    }
                    if (configWay == 2 || configWay == 3) {
                        // Clearing the flag stops onDestroy from resetting the country code, so
                        // the next method keeps the one already chosen.
                        mActivity.needClearCountryCodeAfterFragmentDestroy = false;
                        // Repeats the onStop and onDestroy teardown by hand, because the fragment
                        // is removed at once and the next method starts while the old workers
                        // could still be running.
                        unBindNetwork();
                        if (networkCallback != null) {
                            try {
                                if (connectivityManager != null) {
                                    connectivityManager.unregisterNetworkCallback(networkCallback);
                                }
                            } catch (IllegalArgumentException e) {
                                // Already unregistered in onAvailable.
                            }
                            networkCallback = null;
                        }
                        stopBroadcastPinCode();
                        stopSendPinCode();
                        if (mCommonBottomDialog != null && mCommonBottomDialog.isShowing()) {
                            mCommonBottomDialog.dismiss();
                        }
                        if (mTipSoundPlayer != null) {
                            mTipSoundPlayer.stop();
                        }
                        // Bumping the counter makes a running ability query drop its result.
                        mQueryIoTDevConfigNetWayThreadId++;
                        mActivity.stopDeviceSearchThread();
                        if (mTipSoundPlayer != null) {
                            mTipSoundPlayer.release();
                        }
                        // Passing false cancels the progress timer without running its onFinish,
                        // so no failure screen flashes while the fragment is leaving.
                        cancelWifiConfig(false);
                        sIsTimerFinish = true;
                        sStrDeviceIDForCheck = null;
                        stopGetDeviceStateFromServer();
                        mActivity.stopBindStatusQueryThread();
                        // With an empty back stack the fragment is removed directly. Otherwise the
                        // stack is popped at once, before the next method's screen is requested.
                        if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            mActivity.getSupportFragmentManager().beginTransaction().remove(AddDeviceApFragment.this).commitNowAllowingStateLoss();
                        } else {
                            mActivity.getSupportFragmentManager().popBackStackImmediate();
                        }
                    }
                    if (configWay == 2) {
                        mActivity.setmConfigType(AddDeviceActivity.ConfigType.QR);
                        mActivity.setQRConfigStartType(6);
                        mActivity.checkPermissionLocationQr();
                    } else if (configWay == 3) {
                        mActivity.setmConfigType(AddDeviceActivity.ConfigType.BLUETOOTH);
                        mActivity.checkPermissionsBluetoothNetworkConfig();
                    }
                }
            });
        } else if (view.getId() == R.id.tv_device_not_support_5g_wifi) {
            mActivity.show5GWifiRequestTips();
        } else if (view.getId() == R.id.ibt_switch_wifi || view.getId() == R.id.iv_swicth_wifi) {
            // Debounces double taps for 1 second.
            if (!CanClickUtil.isCanClick(1000)) {
                return;
            }
            // The Wi-Fi selection dialog is not opened while getGpsStatus reports location as off.
            if (!mActivity.getGpsStatus()) {
                mActivity.showToast(R.string.str_gps_rationale);
                return;
            }

            mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                // Records the choice before changeSelectWiFiViewByNetType and setWiFi run, because
                // both read isSelectedRepeaterStationNet and the band flags.
                @Override
                public void onWiFiSelected(boolean isUserSelect, boolean isSelectedRepeaterStationNet,
                                           String wiFiSSID, ScanResult scanResult,
                                           boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
                    isSelectedWiFi = true;
                    AddDeviceApFragment.this.selectedWiFiSupport5G = selectedWiFiSupport5G;
                    AddDeviceApFragment.this.selectedWiFiSupport24G = selectedWiFiSupport24G;
                    AddDeviceApFragment.this.isSelectedRepeaterStationNet = isSelectedRepeaterStationNet;
                    changeSelectWiFiViewByNetType();
                    setWiFi(wiFiSSID, scanResult, selectedWiFiSupport5G, selectedWiFiSupport24G);
                }
            });
        } else if (view.getId() == R.id.cl_teaching_video) {
            H5PayActivity.actionStart(mActivity, OkHttpUtil.getTeachingVideoQrCodeUrl(mActivity), 0);
        } else if (view.getId() == R.id.btn_select_wifi_confirm) {
            // When a QR device ID is known, the expected hotspot name is checked against the
            // repeater blacklist. Otherwise the current Wi-Fi name is checked when it parses to a
            // device ID. A blacklisted device opens the release dialog, and onWifiSelected runs
            // only from its success callback.
            String currentWiFiSSID = getCurrentWiFiName();
            boolean result = false;
            int deviceIDFormAPName = GlobalDefines.parseDeviceIDFormAPName(currentWiFiSSID);
            if (mDeviceId > 0) {
                result = checkAndRemoveBlackList(mNeedConnectAPName, new AddDeviceActivity.ReleaseBlackoutCallback() {
                    @Override
                    public void onSuccess() {
                        onWifiSelected(mWifiScanResult, true);
                    }
                });
            } else if (deviceIDFormAPName > 0) {
                result = checkAndRemoveBlackList(currentWiFiSSID, new AddDeviceActivity.ReleaseBlackoutCallback() {
                    @Override
                    public void onSuccess() {
                        onWifiSelected(mWifiScanResult, true);
                    }
                });
            }
            // Not blacklisted, or no device ID: go straight on, with the 5 GHz-only warning turned
            // on.
            if (!result) {
                onWifiSelected(mWifiScanResult, true);
            }
        }
    }

    /**
     * The 30-second watchdog for joining the device hotspot. It holds the fragment weakly so a
     * pending timer does not keep a destroyed fragment alive. Ticks only log, and onFinish opens
     * the manual-connect dialog.
     */
    static class ConnectHotTimer extends CountDownTimer {
        WeakReference<AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(AddDeviceApFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<AddDeviceApFragment>(fragment);
        }

        @Override
        public void onFinish() {
            LogUtil.feedback().d(TAG, "ConnectHotTimer onFinish: ");
            AddDeviceApFragment fragment = mWeakReference.get();
            LogUtil.d(TAG, "ConnectHotTimer onFinish: fragment=" + fragment);
            if (fragment != null) {
                fragment.connectWifiManually();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d(TAG, "ConnectHotTimer onTick: " + millisUntilFinished);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.feedback().d("AddDeviceApFragment", "AddDeviceApFragment andleMessage() called with: msg = [" + msg + "]");
        if (msg.arg1 == 0) {
            dealWithLoginResult(msg);
        } else if (msg.arg1 != 1 && msg.what != 34) {
            if (msg.what == Constants.MSG_WHAT_ACTIVATE_DEVICE) {
                Bundle data = msg.getData();
                DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
                LoginHandle mLoginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
                // The QR model takes precedence over the model the device reported.
                if (qrModel != null) {
                    deviceInfo.setModel(qrModel);
                }
                if (msg.arg1 != Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // On failure the activation thread is stopped and arg2 is handed to
                    // autoPwdFail.
                    mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                    mActivity.autoPwdFail(msg.arg2, deviceInfo);
                } else {
                    // The activity keeps the device and login handle so the next page can use
                    // them.
                    mActivity.mDeviceInfo = deviceInfo;
                    mActivity.mLoginHandle = mLoginHandle;
                    // Only old-platform devices are bound here. For the new platform the binding
                    // flag is expected to be set elsewhere.
                    if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        LogUtil.feedback().d("AddDeviceApFragment", "AddDeviceApFragment 自动激活成功（旧平台设备）startBindDevice");
                        mActivity.startBindDevice(deviceInfo);
                    }
                    // Waits off the main thread, polling every 200 ms, until the activity reports
                    // the server binding and then the cloud-service query as finished. Only then
                    // does it post navigation to the main thread. A positive preRecordService
                    // selects the pre-record page, otherwise the nickname page.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (!mActivity.mIsBindDeviceToServerFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException exception) {
                                    LogUtil.e("AddDeviceApFragment", "run: InterruptedException");
                                }
                            }
                            mActivity.queryIsSupportPreRecordService(deviceInfo.getnDevID());
                            while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException exception) {
                                    LogUtil.e("AddDeviceApFragment", "run: InterruptedException");
                                }
                            }
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                                    if (mActivity.preRecordService > 0) {
                                        mActivity.nextPage(new ReceiveUcloudPreRecordFragment(), mActivity.mDeviceInfo, null);
                                    } else {
                                        mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), mActivity.mDeviceInfo, null);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        } else {
            dealWithSearchResult(msg);
        }
    }

    /**
     * 处理登录结果
     */
    private void dealWithLoginResult(Message msg) {
        LogUtil.feedback().d("AddDeviceApFragment", "dealWithLoginResult() called with: msg = [" + msg + "]");
        switch (msg.arg2) {
            case -261:
            case -260:
                // The running attempt is invalidated first, so the retry's new thread gets a fresh
                // ID.
                cancelWifiConfig(false);
                if (GlobalConfiguration.sIsV380Pro && mLoginTimes == 1) {
                    mLoginTimes = 2;
                    mDeviceInfo.setStrUsername("admin");
                    mDeviceInfo.setStrPassword("123456");
                    configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                } else if ((GlobalConfiguration.sIsV380Pro && mLoginTimes == 2) || (!GlobalConfiguration.sIsV380Pro && mLoginTimes == 1)) {
                    mLoginTimes = GlobalConfiguration.sIsV380Pro ? 3 : 2;
                    //用本地数据库中保存的用户名和密码重试登录
                    if (!DeviceManager.getInstance().isDeviceListEmpty() && mDeviceInfo != null) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
                        if (deviceInfo != null) {
                            mDeviceInfo.setStrUsername(deviceInfo.getStrUsername());
                            mDeviceInfo.setStrPassword(deviceInfo.getStrPassword());
                            LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 2");
                            configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                        } else {
                            handleUserNameOrPwdError();
                        }
                    } else {
                        handleUserNameOrPwdError();
                    }
                } else {
                    LogUtil.i("AddDeviceApFragment", "AP快配弹出密码输入框");
                    handleUserNameOrPwdError();
                }
                break;
            case -259:
                // Passing true runs the timer's onFinish at once, so the failure layout appears
                // together with the toast.
                cancelWifiConfig(true);
                mActivity.showToast(mActivity.getString(R.string.str_result_login_verify_error), Toast.LENGTH_SHORT);
                break;
            case -263:
                cancelWifiConfig(true);
                mActivity.showToast(mActivity.getString(R.string.str_result_login_device_id_error), Toast.LENGTH_SHORT);
                break;
            case -257:
            case -1:
            default:
                // -257, -1 and any unlisted code reconnect to the hotspot and try again, at most
                // reConnectToHostCount times.
                reConnectToSpecifiedWifi();
                break;
        }
    }

    @Override
    public void initViews(View view) {
        mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
        mActivity.needClearCountryCodeAfterFragmentDestroy = true;
        // Without arguments mStartType keeps START_TYPE_AP and qrModel stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStartType = bundle.getInt("KEY_START_TYPE");
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");
        }

        // 标题栏
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);

        isSelectedRepeaterStationNet = mActivity.mIsSelectedRepeaterStationNet;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvApAndWifi.setLayoutManager(layoutManager);
        if (mActivity != null) {
            // 0 means no QR code was scanned, which later selects the manual hint texts.
            mDeviceId = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getDeviceId() : 0;
            mPlatform = mActivity.mPlatform;
            if (mPlatform == 1) {
                mActivity.mIntCountryCode = 0; //新平台设备国家码设为0
            }
            if (mStartType == START_TYPE_FROM_QR || mStartType == START_TYPE_WIFI_LOW_POWER_FROM_QR) {
                //需要绑定的类型
                mBindToken = mActivity.mBindToken;
            }
            mFastPin = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getStrFastPin() : null; //快速配网密码
            // A QR code with a device ID fixes both the hotspot name to expect and the
            // config-method cache. The name is a platform prefix from GlobalDefines followed by
            // the device ID. The cache lets querySupperConfigNetWay skip asking the device.
            if (mActivity.mDeviceQR != null && mActivity.mDeviceQR.getDeviceId() != 0) {
                if (mActivity.mDeviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_OLD_PLATFORM) {
                    if (mActivity.mDeviceQR.getProductType() == 3) {
                        mNeedConnectAPName = "XVV" + "_" + mActivity.mDeviceQR.getStrModel() + "_" + mActivity.mDeviceQR.getDeviceId();
                    } else {
                        mNeedConnectAPName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + mActivity.mDeviceQR.getDeviceId();
                    }
                } else if (mActivity.mDeviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_NEW_PLATFORM) {
                    mNeedConnectAPName = GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + mActivity.mDeviceQR.getDeviceId();
                }
                mIsKnowSupportConfigNetWay = true;
                mKnowSupportConfigNetWayDid = mActivity.mDeviceQR.getDeviceId();
                mKnowSupportConfigNetWay = mActivity.mDeviceQR.getConfigList();
            }

            // The switch button appears only when at least two methods are supported.
            // updateSwitchButton then applies the current checking state.
            mCanSwitchConfigWay = mActivity.getSupportConfigCount() >= 2;
            if (mCanSwitchConfigWay) {
                binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.adddevice_btn_change_way);
            }
            updateSwitchButton(mCheckingConfigStatus);
        }

        LogUtil.feedback().i("AddDeviceApFragment",
                "initViews: mStartType=" + mStartType
                        + "\nqrModel: " + qrModel
                        + "\nisSelectedRepeaterStationNet = " + isSelectedRepeaterStationNet
                        + "\nmDeviceId = " + mDeviceId
                        + "\nmPlatform = " + mPlatform
                        + "\nmFastPin : " + mFastPin
                        + "\nmIsKnowSupportConfigNetWay = " + mIsKnowSupportConfigNetWay);

        // Wires the clear and show-password buttons to the Wi-Fi password field.
        new EditTextUtil(binding.etConfigQrWifiPwd, binding.ivPwdClean, binding.ivConfigPwdVisibility);

        // Chooses the first screen. The reset-type starts begin with reset instructions. The QR
        // starts skip to the hotspot step when the activity already holds a chosen Wi-Fi,
        // otherwise they open the Wi-Fi step.
        switch (mStartType) {
            case START_TYPE_WIFI_LOW_POWER:
                showResetLayout();
                break;
            case START_TYPE_WIFI_LOW_POWER_FROM_QR:
                //连接热点
                mWifiScanResult = mActivity.mSelectedWiFiScanResult;
                mWifiName = mWifiScanResult != null ? mWifiScanResult.SSID : "";
                mWifiPassword = mActivity.mSelectedWiFiPassword;
                if (mWifiScanResult != null) {
                    showConnectApLayout();
                } else {
                    showConnectWifiLayout();
                }
                break;
            case START_TYPE_DOOR_BELL:
                showDoorBellDeviceResetLayout();
                break;
            case START_TYPE_GUN_DEVICE:
                showGunDeviceResetLayout();
                break;
            case START_TYPE_FROM_QR:
                //连接热点
                mWifiScanResult = mActivity.mSelectedWiFiScanResult;
                mWifiName = mWifiScanResult != null ? mWifiScanResult.SSID : "";
                mWifiPassword = mActivity.mSelectedWiFiPassword;
                if (mWifiScanResult != null) {
                    showConnectApLayout();
                    // Below Android 10 the flow also moves on at once through onHotspotSelected.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        onHotspotSelected(mWifiScanResult);
                    }
                } else {
                    showConnectWifiLayout();
                }
                break;
            default:
                showConnectWifiLayout();
                break;
        }
        // The nearby entry has three cases. A device ID without a scan result means a new-platform
        // device whose hotspot name is built here. A scan result with a new-platform name also
        // counts as IoT. Anything else is old-platform. Below Android 10 the scan result becomes
        // the hotspot, and an old-platform one is joined at once. A new-platform one waits until
        // the Wi-Fi is chosen and a bind token exists.
        if (mStartType == START_TYPE_NEARBY) {
            if (com.ralnoto.v380pro.utils.GlobalDefines.sScanResult == null && com.ralnoto.v380pro.utils.GlobalDefines.sScanResultDeviceId > 0) {
                mIsIotDeviceFormNearby = true;
                mNeedConnectAPName = GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + com.ralnoto.v380pro.utils.GlobalDefines.sScanResultDeviceId;
            } else if (com.ralnoto.v380pro.utils.GlobalDefines.sScanResult != null && GlobalDefines.isNewPlatformDeviceAP(com.ralnoto.v380pro.utils.GlobalDefines.sScanResult.SSID)) {
                mIsIotDeviceFormNearby = true;
            } else {
                mIsIotDeviceFormNearby = false;
            }
            if (com.ralnoto.v380pro.utils.GlobalDefines.sScanResult != null) {
                mNeedConnectAPName = com.ralnoto.v380pro.utils.GlobalDefines.sScanResult.SSID;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                mHotspotScanResult = com.ralnoto.v380pro.utils.GlobalDefines.sScanResult;
                if (!mIsIotDeviceFormNearby) {
                    onHotspotSelected(com.ralnoto.v380pro.utils.GlobalDefines.sScanResult);
                }
            }
        }

        new EditTextUtil(binding.enterDeviceId.etDeviceIdManual, binding.enterDeviceId.ivCleanDeviceIdManual, null);

        // Night mode uses its own animation file and image folder.
        if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
            binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim_night.json");
            binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images_night");
        } else {
            binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim.json");
            binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images");
        }

        // The new platform labels step 4 as networking plus binding. The nearby case decides by
        // mIsIotDeviceFormNearby because mPlatform may not be set.
        if (GlobalConfiguration.sIsSupportNewPlatform && (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW || mIsIotDeviceFormNearby)) {
            binding.tvStep4.setText(R.string.add_device_networking_binding);
        } else {
            binding.tvStep4.setText(R.string.add_device_networking);
        }
        //加载本地设备列表
        if (isSelectedRepeaterStationNet) {
            DeviceManager.getInstance().loadAllDevicesFromDB();
        }
        initInstruction();

        // -1 means no country code is chosen yet (onDestroy resets it to that). getBindToken sends
        // the code, so the user is asked here.
        if (mActivity.mIntCountryCode == -1) {
            mActivity.showCountrySelectDialog(null);
        } else if (GlobalConfiguration.sIsBetaMode) {
            ToastUtils.showToast(mActivity, "国家码" + mActivity.mIntCountryCode, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // bindNetwork requests a Wi-Fi network and binds the process to it, so that this process's
        // sockets use Wi-Fi even when the system prefers another network. onStop undoes this.
        bindNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the lists after returning, for example from the system Wi-Fi settings.
        notifyDataChange();
        // On Android 10 and later this is where a hotspot the user joined in system settings gets
        // picked up.
        configNetWorkForAndroidQ();
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivity.stopReleaseBlackout();
    }

    @Override
    public void onStop() {
        super.onStop();
        unBindNetwork();
        if (networkCallback != null) {
            try {
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
            } catch (IllegalArgumentException e) {
                // Already unregistered in onAvailable.
            }
            networkCallback = null;
        }
        stopBroadcastPinCode();
        stopSendPinCode();
        if (mCommonBottomDialog != null && mCommonBottomDialog.isShowing()) {
            mCommonBottomDialog.dismiss();
        }
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.stop();
        }
        mQueryIoTDevConfigNetWayThreadId++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActivity != null) {
            mActivity.stopDeviceSearchThread();
        }
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.release();
        }
        if (mActivity.needClearCountryCodeAfterFragmentDestroy) {
            mActivity.mIntCountryCode = -1;
        }
    }

    private void refreshWifiList() {
        // The scan is only requested here. notifyDataChange redraws from whatever the activity's
        // lists hold at this moment.
        LogUtil.d("AddDeviceApFragment", "refreshWifiList() called");
        startRefreshAnimation();
        mActivity.scanWifiList();
        notifyDataChange();
    }

    private void initWifiList() {
        LogUtil.d("AddDeviceApFragment", "initWifiList() called");
        mScanInfoWifi.clear();
        List<WifiScanInfo> unFilterWifiScanInfoList = mActivity.mScanInfoWifi;
        for (WifiScanInfo wifiScanInfo : unFilterWifiScanInfoList) {
            if (wifiScanInfo == null || wifiScanInfo.getScanResult() == null || TextUtils.isEmpty(wifiScanInfo.getScanResult().SSID)) {
                continue;
            }
            mScanInfoWifi.add(wifiScanInfo);
        }
    }

    private void notifyDataChange() {
        LogUtil.d("AddDeviceApFragment", "notifyDataChange() called");
        // LAYOUT_TYPE_CONNECT_WIFI is the Wi-Fi step. It refreshes the current Wi-Fi only until the user has
        // picked one. Other layouts toggle between the AP list and the "no AP" text by AP count.
        if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
            if (!isSelectedWiFi) {
                setCurrentWiFi();
            }
        } else {
            if (mActivity.mScanInfoAP.size() > 0) {
                binding.rvApAndWifi.setVisibility(View.VISIBLE);
                binding.tvNoAp.setVisibility(View.GONE);
            } else {
                binding.rvApAndWifi.setVisibility(View.GONE);
                binding.tvNoAp.setVisibility(View.VISIBLE);
            }
        }
        // The adapter wraps the activity's list itself, so notifying it is enough to show new scan
        // entries.
        if (mAddDeviceApAdapter != null) {
            mAddDeviceApAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-run automatically once permission request 108 is granted. REQUEST_CODE_FOR_QRCODE receives the
     * scanner result.
     */
    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_SCAN_QRCODE)
    private void checkPermissionCamera() {
        if (checkPermissionForScanDeviceQRCode(mActivity)) {
            mActivity.sendBroadcast(new Intent("RECEIVER_FINISH"));
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 1);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        }
    }

    /**
     * Opens a non-cancellable dialog prefilled with the default user name. A valid pair is written
     * into mDeviceInfo and configuration restarts. An invalid pair closes this dialog and opens a
     * fresh one, and return skips the second dismiss. Cancel rescans and goes back to the hotspot
     * step. Clicks are ignored apart from the dismiss when the fragment is not visible.
     */
    private void handleUserNameOrPwdError() {
        LogUtil.feedback().d("AddDeviceApFragment", "handleUserNameOrPwdError() called");
        mActivity.dismissSwitchConfigNetWayPopupWindow();
        mUserNameOrPwdInputDialog = new CommonInputDialog(mActivity).setType(2).setDialogTitle(R.string.str_username_or_pwd_error).setEtText("admin").setClickListener(new CommonInputDialog.IClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int type, String... etText) {
                LogUtil.d("AddDeviceApFragment", "onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "]" + ", isVisible=" + isVisible());
                if (isVisible()) {
                    switch (type) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Fewer than two fields just close the dialog without a retry.
                            if (etText != null && etText.length > 1) {
                                boolean isUserNameValid = DeviceManager.getInstance().isValidDeviceUserName(etText[0]);
                                // The password is checked only when the user name is valid, so a
                                // bad user name alone reopens the dialog.
                                boolean isPwdValid = isUserNameValid && DeviceManager.getInstance().isValidDevicePwd(etText[1]);
                                if (isUserNameValid && isPwdValid) {
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setStrUsername(etText[0]);
                                        mDeviceInfo.setStrPassword(etText[1]);
                                        LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 3");
                                        configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                                    }
                                } else {
                                    dialog.dismiss();
                                    handleUserNameOrPwdError();
                                    return;
                                }
                            }
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            mActivity.scanWifiList();
                            showConnectApLayout();
                            break;
                        default:
                            break;
                    }
                }
                dialog.dismiss();
            }

        });
        mUserNameOrPwdInputDialog.setCanceledOnTouchOutside(false);
        mUserNameOrPwdInputDialog.setCancelable(false);
        mUserNameOrPwdInputDialog.show();
    }

    private void dealWithSearchResult(Message msg) {
        // Handles the arg2 codes of search and bind results: 2 means the device was found (from
        // the LAN thread or the server poll), 10 goes through the same success path with a
        // bind-success toast, 3 means the server poll missed and is re-queried, and 11 shows the
        // failure screen.
        LogUtil.feedback().d("AddDeviceApFragment", "dealWithSearchResult() called with: msg = [" + msg + "]");
        int what = msg.what;
        int errorId = 0;
        // what 34 with arg1 11 is rewritten to arg2 11, so it reaches the failure branch.
        if (what == 34 && msg.arg1 == 11) {
            msg.arg2 = 11;
        }
        switch (msg.arg2) {
            case 2:
                // The first success clears mIsConfigingToWifi through cancelWifiConfig, so a
                // second arg2 2 from the other source stops here. Case 10 enters below without
                // this check.
                if (!mIsConfigingToWifi) {
                    LogUtil.feedback().w("AddDeviceApFragment", "ignore duplicated AP search success");
                    return;
                }
                // fall through
            case 10:
                dismissBreakConfigTips();
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                    if (msg.arg2 == 10) {
                        mActivity.showCustomToast(R.string.bind_success, Toast.LENGTH_SHORT, R.drawable.adddevice_icon_tick_32);
                    }
                }
                // Stops the progress timer quietly, invalidates the configuration thread and stops
                // the server poll, so no late failure or success follows.
                cancelWifiConfig(false);
                stopGetDeviceStateFromServer();

                DeviceInfo isValidateDeviceInfo = (DeviceInfo) msg.obj;
                if (isValidateDeviceInfo != null) {
                    // Beta builds log the milliseconds since the configuration request into a
                    // per-device file.
                    if (GlobalConfiguration.sIsBetaMode) {
                        long time = System.currentTimeMillis() - com.ralnoto.v380pro.utils.GlobalDefines.sSendApConfigNetActionTimestamp;
                        SaveLogToDisk.LogInfo logInfo1 = new SaveLogToDisk.LogInfo();
                        logInfo1.type = 3;
                        logInfo1.fileName = isValidateDeviceInfo.getnDevID() + ".txt";
                        logInfo1.msg = "did=" + isValidateDeviceInfo.getnDevID() + ", type=ap, time=" + time;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo1);
                    }
                    // The new-platform handling runs only when sAPPMode is 1. In any other mode
                    // nothing more happens for such a device.
                    if (GlobalConfiguration.sIsSupportNewPlatform && isValidateDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        LogUtil.feedback().d("AddDeviceApFragment", "dealWithSearchResult: 新平台设备");
                        if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 1) {
                            mActivity.queryIsSupportPreRecordService(isValidateDeviceInfo.getnDevID());
                            // Marks the binding as done and registers the device as synced, so
                            // that waits keyed on mIsBindDeviceToServerFinished go on.
                            mActivity.mIsBindDeviceToServerFinished = true;
                            mActivity.mDeviceInfo = isValidateDeviceInfo;
                            isValidateDeviceInfo.setDeviceTypeSync(1);
                            DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(isValidateDeviceInfo);
                            DeviceManager.getInstance().deleteLanDevice(isValidateDeviceInfo.getnDevID());
                            // Waits off the main thread, polling every 200 ms, for the
                            // cloud-service query started just above. The next page is then added
                            // on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The double negation reads as pver >= 5 and
                                    // sIsSkipSecureLinkFragment set. Only then is the secure-link
                                    // page skipped in favour of the nickname or pre-record page.
                                    // For example, pver 4 always goes to the secure-link page.
                                    if (!(isValidateDeviceInfo.getPver() < 5 || !GlobalConfiguration.sIsSkipSecureLinkFragment)) {
                                        Fragment fragment;
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", isValidateDeviceInfo.getnDevID());
                                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", isValidateDeviceInfo.getPver());
                                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", isValidateDeviceInfo.getStrUsername());
                                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", isValidateDeviceInfo.getStrPassword());
                                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                                        if (mActivity.mDeviceQR != null) {
                                            bundle.putString("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                                        }
                                        bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                                        fragment = NewDeviceSetNicknameFragment.newInstance();
                                        LogUtil.feedback().d("AddDeviceApFragment", "goToSetNickname() called mActivity.preRecordService = " + mActivity.preRecordService);
                                        if (mActivity.preRecordService > 0) {
                                            fragment = new ReceiveUcloudPreRecordFragment();
                                        }
                                        fragment.setArguments(bundle);
                                        final Fragment finalFragment = fragment;
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivity.addFragmentToBackStack(finalFragment);
                                            }
                                        });
                                    } else {
                                        final AddDeviceSecureLinkFragment secureLinkFragment = AddDeviceSecureLinkFragment.newInstance();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", isValidateDeviceInfo.getnDevID());
                                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", isValidateDeviceInfo.getPver());
                                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", isValidateDeviceInfo.getStrUsername());
                                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", isValidateDeviceInfo.getStrPassword());
                                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                                        if (mActivity.mDeviceQR != null) {
                                            bundle.putString("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                                        }
                                        bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                                        secureLinkFragment.setArguments(bundle);
                                        // The secure-link page is added after 1 second, and only
                                        // if the activity is not finishing.
                                        mBaseFragmentHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mActivity != null && !mActivity.isFinishing()) {
                                                    LogUtil.feedback().d("AddDeviceApFragment", "dealWithSearchResult() called 跳转建立安全连接链路页面");
                                                    mActivity.addFragmentToBackStack(secureLinkFragment);
                                                }
                                            }
                                        }, 1000);
                                    }
                                }
                            }).start();
                        }
                    } else {
                        LogUtil.feedback().d("AddDeviceApFragment", "dealWithSearchResult: 旧平台设备");
                        // Old platform: register the device, write the QR model when the stored
                        // one is empty, the text "null" or different, and mark the sync code 2
                        // unless it is already 1. checkPwd then picks the next page.
                        isValidateDeviceInfo.setDeviceTypeSync(1);
                        DeviceManager.getInstance().addDeviceFromApConfigSuccess(isValidateDeviceInfo);
                        if (qrModel != null) {//需要更新设备模型信息
                            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(isValidateDeviceInfo.getnDevID());
                            if (deviceInfo != null && (deviceInfo.getModel() == null || deviceInfo.getModel().isEmpty() || "null".equals(deviceInfo.getModel()) || !deviceInfo.getModel().equals(qrModel))) {
                                DeviceManager.getInstance().updateDeviceStrModel(isValidateDeviceInfo.getnDevID(), qrModel);
                            }
                        }
                        if (DeviceManager.getInstance().getSynchronizedCode(isValidateDeviceInfo.getnDevID()) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(isValidateDeviceInfo.getnDevID(), 2);
                        }
                        checkPwd(isValidateDeviceInfo, mLoginHandle);
                    }
                }
                break;
            case 3:
                // The re-query is what keeps the server poll going. It stops once the timer
                // finishes or the device ID is cleared.
                if (!sIsTimerFinish && !TextUtils.isEmpty(sStrDeviceIDForCheck)) {
                    LogUtil.i("AddDeviceApFragment", "准备重新查询");
                    startGetDeviceStateFromServer(sStrDeviceIDForCheck);
                }
                break;
            case 11:
                // Without an activity errorId stays 0, and the layouts then use their default
                // text.
                errorId = mActivity != null ? mActivity.getBindStatusQueryFailureMessageRes() : 0;
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                }
                // LAYOUT_TYPE_WPS gets the WPS timeout screen. All other layouts get the generic
                // failure screen.
                if (mCurrentLayoutType == LAYOUT_TYPE_WPS) {
                    showWPSTimeoutLayout(errorId);
                } else {
                    showWifiConfigFailLayout(errorId);
                }
                break;
            default:
                break;
        }
    }

    private void reConnectToSpecifiedWifi() {
        // Called for most LAN login failures. It spends one of the reConnectToHostCount tries,
        // which onHotspotSelected resets to 10. If the phone is not on the hotspot, below Android
        // 10 it rejoins and lets apNetworkStateChanged resume, and on later versions it stops
        // there. If the phone is on the hotspot, a new configuration thread starts without
        // restarting the progress timer. When no tries are left it fails with a toast.
        LogUtil.feedback().d("AddDeviceApFragment", "reConnectToSpecifiedWifi: reConnectToHostCount=" + reConnectToHostCount);
        if (reConnectToHostCount > 0) {
            reConnectToHostCount--;
            LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: " + mActivity.getmWifiManager() + " " + mHotspotScanResult);
            // Without a Wi-Fi manager or any known hotspot name there is nothing to rejoin, and
            // the try is used up anyway.
            if (mActivity.getmWifiManager() == null || (mHotspotScanResult == null && mApSSID == null)) {
                return;
            }

            WifiInfo info = mActivity.getmWifiManager().getConnectionInfo();
            if (info != null && info.getSupplicantState() == SupplicantState.COMPLETED) {
                String currentWfiSSID = info.getSSID();
                // WifiInfo.getSSID returns a readable name wrapped in double quotes, so the target
                // is quoted the same way before comparing.
                String targetHotspotSSID = "\"" + (mHotspotScanResult != null ? mHotspotScanResult.SSID : mApSSID) + "\"";
                LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: " + targetHotspotSSID + " " + currentWfiSSID);
                if (!targetHotspotSSID.equals(currentWfiSSID)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                mIsReConnectingToHotspot = false;
                                if (mConnectHotTimer != null) {
                                    mConnectHotTimer.cancel();
                                }
                            }
                        });
                        // Set before joining, so apNetworkStateChanged treats the next CONNECTED
                        // to this hotspot as a retry and resumes configuration.
                        mIsReConnectingToHotspot = true;
                        mActivity.connectToSpecifiedWifi(1, mHotspotScanResult.SSID, mApPassword, mHotspotScanResult.capabilities);
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                            mConnectHotTimer.start();
                        }
                    }
                    return;
                }
            }

            // The phone is still on the hotspot, so the login is simply repeated with a fresh
            // thread ID.
            sIsTimerFinish = false;
            mIsConfigingToWifi = true;
            DeviceScanner.reset();
            mConfigHotspotToWifiID++;
            new ConfigHotspotToWifiThread(mConfigHotspotToWifiID, this, mWifiName, mWifiScanResult, mWifiPassword).start();
        } else {
            mActivity.showToast(getString(R.string.str_result_login_failed), Toast.LENGTH_SHORT);
            // Passing true runs the timer's onFinish at once, so the failure layout appears with
            // the toast.
            cancelWifiConfig(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.feedback().d("AddDeviceApFragment", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");

        // WIFI_SETTING_REQUEST_CODE is the return from Wi-Fi settings. Each check below that fails rescans and
        // returns to the connect layout for the current start type.
        if (requestCode == WIFI_SETTING_REQUEST_CODE) {
            if (mActivity.getmWifiManager() == null) {
                return;

            }
            WifiInfo info = mActivity.getmWifiManager().getConnectionInfo();
            if (info == null) {
                mActivity.scanWifiList();
                if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                    showConnectWifiLayout();
                } else {
                    showConnectApLayout();
                }
                return;
            }

            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo wifiInfo = null;
            if (connectivityManager != null) {
                wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }
            if (wifiInfo == null) {
                mActivity.scanWifiList();
                if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                    showConnectWifiLayout();
                } else {
                    showConnectApLayout();
                }
                return;
            }

            if (info.getSSID() == null || mHotspotScanResult == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
                mActivity.scanWifiList();
                if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                    showConnectWifiLayout();
                } else {
                    showConnectApLayout();
                }
                return;
            }

            if (!info.getSSID().equals("\"" + mHotspotScanResult.SSID + "\"")) {
                mActivity.scanWifiList();
                if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                    showConnectWifiLayout();
                } else {
                    showConnectApLayout();
                }
                return;
            }
            mActivity.dismissLoadingDialog();
            // The device ID comes from the hotspot name. The DeviceInfo uses the default user name
            // and an empty password, and a NumberFormatException only leaves mDeviceInfo as it
            // was.
            int deviceId = GlobalDefines.parseDeviceIDFormAPName(mHotspotScanResult.SSID);

            try {
                mDeviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "", null, deviceId + ".nvdvr.net", 0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // In START_TYPE_NEARBY on LAYOUT_TYPE_CONNECT_WIFI, only the device info is prepared and configuration is
            // not started here.
            if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                return;
            } else {
                // Old-platform hotspots start the push of the Wi-Fi settings. New-platform
                // hotspots first ask which configuration method the device supports.
                if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                    configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                } else if (GlobalDefines.isNewPlatformDeviceAP(mHotspotScanResult.SSID)) {
                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                }
            }
        } else if (requestCode == REQUEST_CODE_FOR_QRCODE) {
            LogUtil.d("AddDeviceApFragment", "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
            // A new-platform QR code cannot be entered as a manual device ID here, so it is
            // rejected with the same unknown-code toast as a missing result. Cancelling is silent.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                        String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                        DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                        if (strDeviceID != null) {
                            LogUtil.d("AddDeviceApFragment", "onActivityResult strDeviceID = " + strDeviceID + ", deviceQR=" + deviceQR);
                            if (deviceQR != null && deviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_NEW_PLATFORM) {
                                mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                            } else {
                                binding.enterDeviceId.etDeviceIdManual.setText(strDeviceID);
                                binding.enterDeviceId.etDeviceIdManual.setSelection(binding.enterDeviceId.etDeviceIdManual.getText().length());
                            }
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                default:
                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * The single writer of mCheckingConfigStatus. The button shows only when switching is possible
     * and no check is running. Starting a check also closes an open popup, so the user cannot
     * switch in the middle of a check.
     */
    private void updateSwitchButton(boolean isChecking) {
        this.mCheckingConfigStatus = isChecking;
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(mCanSwitchConfigWay && !mCheckingConfigStatus ? View.VISIBLE : View.INVISIBLE);
        if (mCheckingConfigStatus) {
            //正在查询配网状态，关闭切换配网方式的弹窗
            if (mActivity != null) {
                mActivity.dismissSwitchConfigNetWayPopupWindow();
            }
        }
    }

    /**
     * Low-power reset screen, step 1 of the bar, with the normal step-1 label. It disables steps 2
     * to 4 and shows the reset animation. The flashing button then leads to the light screen
     * through onClicked.
     */
    private void showResetLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showResetLayout() called");
        // layout type 6: reset device
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1Reset.setVisibility(View.GONE);
        binding.tvStep1.setVisibility(View.VISIBLE);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        Glide.with(this).asGif()
                .load(R.drawable.adddevice_lowpower_img_reset)
                .into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(getString(R.string.reset_device_tips));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Door-bell reset screen. It uses the alternate step-1 label and its own animation and text.
     * The flashing button leads straight to the Wi-Fi step.
     */
    private void showDoorBellDeviceResetLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showDoorBellDeviceResetLayout() called");
        // layout type 6: reset device
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1Reset.setVisibility(View.VISIBLE);
        binding.tvStep1.setVisibility(View.GONE);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        Glide.with(this).asGif()
                .load(R.drawable.adddevice_icon_reset4)
                .into(binding.ivInstructLightTips);

        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_doorbell_rest_tips)));

        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Camera reset screen. Same as the door-bell one apart from the animation and text.
     */
    private void showGunDeviceResetLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showGunDeviceResetLayout() called");
        // layout type 6: reset device
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1Reset.setVisibility(View.VISIBLE);
        binding.tvStep1.setVisibility(View.GONE);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        Glide.with(this).asGif()
                .load(R.drawable.adddevice_icon_reset3)
                .into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_gun_device_rest_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Shown after the low-power reset. The "not flashing" link opens the description, and the
     * button moves on to the Wi-Fi step.
     */
    private void showResetLightLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLightLayout() called");
        // layout type 7: reset light
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        Glide.with(this).asGif()
                .load(R.drawable.adddevice_lowpower_img_light)
                .into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getString(R.string.reset_device_light_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.VISIBLE);
        binding.btnInstructLightFlashing.setText(R.string.instruct_light_flashing);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the description panel over the current screen. backMethod returns to the light
     * screen.
     */
    private void showResetLightDescriptionLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLightDescriptionLayout() called");
        // layout type 8: light description
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.instruct_light_description_title);
        Glide.with(this).asGif()
                .load(R.drawable.adddevice_lowpower_img_tips1)
                .into(binding.ivLightNotFlashingTips1);
        Glide.with(this).asGif()
                .load(R.drawable.adddevice_lowpower_img_tips2)
                .into(binding.ivLightNotFlashingTips2);
        binding.svLightNotFlashing.setVisibility(View.VISIBLE);
    }

    /**
     * Hotspot step: steps 1 and 2 done, step 2 tappable to go back. Below Android 10 the app lists
     * device hotspots to join directly. On Android 10 and later selectAP checks whether the phone
     * is already on one and otherwise shows instructions for joining in system settings.
     */
    private void showConnectApLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showConnectApLayout() called");
        // layout type 1: select device hotspot
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_AP;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        if (binding.tvStep2 == null) {
            return;
        }
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(true);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(false);
        binding.tvSelectApTitle.setText(R.string.add_device_pls_select_device_ap);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selectAP();
        } else {
            binding.llSelectApTitle.setVisibility(View.VISIBLE);
            binding.llApAndWifiList.setVisibility(View.VISIBLE);
            binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

            // A new adapter is made on every visit, wrapping the activity's list. A tapped entry
            // goes to onHotspotSelected.
            mAddDeviceApAdapter = new AddDeviceApAdapter(mActivity.mScanInfoAP, new AddDeviceApAdapter.IClickListener() {
                @Override
                public void onItemClick(int pos, int type, WifiScanInfo wifiScanInfo) {
                    LogUtil.d("AddDeviceApFragment", "onItemClick() called with: pos = [" + pos + "], type = [" + type + "], wifiScanInfo = [" + wifiScanInfo + "]");
                    if (wifiScanInfo != null && wifiScanInfo.getScanResult() != null) {
                        onHotspotSelected(wifiScanInfo.getScanResult());
                    }
                }
            });
            binding.rvApAndWifi.setAdapter(mAddDeviceApAdapter);
            binding.tvNoAp.setText(R.string.add_device_no_ap_try_refresh);
            if (mActivity.mScanInfoAP.size() > 0) {
                binding.rvApAndWifi.setVisibility(View.VISIBLE);
                binding.tvNoAp.setVisibility(View.GONE);
            } else {
                binding.rvApAndWifi.setVisibility(View.GONE);
                binding.tvNoAp.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showConnectWifiLayout() {
        // Wi-Fi step, where the network for the device is chosen. It cancels the hotspot watchdog
        // so a stale timeout cannot pop the manual-connect dialog here. It then fills the fields
        // from the current or chosen network.
        LogUtil.feedback().d("AddDeviceApFragment", "showConnectWifiLayout() called");
        // layout type 2: select wifi
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_WIFI;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        if (mConnectHotTimer != null) {
            mConnectHotTimer.cancel();
        }
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);
        binding.tvSelectApTitle.setText(R.string.add_device_pls_select_device_wifi);
        binding.tvNoAp.setText(R.string.add_device_no_wifi_try_refresh);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.VISIBLE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        changeSelectWiFiViewByNetType();
        setCurrentWiFi();
    }

    /**
     * Switches the Wi-Fi step between the repeater-network form and the ordinary one. The ordinary
     * form states whether the device supports 5 GHz, and words it differently with and without a
     * QR code.
     */
    private void changeSelectWiFiViewByNetType(){
        if (isSelectedRepeaterStationNet) {
            binding.tvStep2.setText(R.string.add_device_select_repeater_tips);
            binding.tvPlsSelectWifi.setText(R.string.selected_repeater_station_net);
            binding.tvDeviceNotSupport5gWifi.setText(R.string.selected_repeater_station_net_desc);
            binding.tvDeviceNotSupport5gWifi.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvDeviceNotSupport5gWifi.setEnabled(true);
            binding.llQrWifiInfo.setVisibility(View.GONE);
            binding.ivRepeaterIcon.setVisibility(View.VISIBLE);
            binding.clCurrentWifiInfo.setVisibility(View.VISIBLE);
        } else {
            binding.tvStep2.setText(R.string.add_device_select_wifi_tips);
            binding.tvPlsSelectWifi.setText(R.string.pls_select_wifi_for_device_use);
            binding.tvDeviceNotSupport5gWifi.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_btn_wifitips, 0);
            binding.tvDeviceNotSupport5gWifi.setEnabled(true);
            if (mActivity.isSupport5GConfigNet()) {
                binding.tvDeviceNotSupport5gWifi.setText(R.string.device_support_5g_wifi);
            } else {
                if (null == mActivity.mDeviceQR) {
                    binding.tvDeviceNotSupport5gWifi.setText(R.string.device_not_support_5g_wifi_2);
                } else {
                    binding.tvDeviceNotSupport5gWifi.setText(R.string.device_not_support_5g_wifi_3);
                }
            }
            binding.llQrWifiInfo.setVisibility(View.VISIBLE);
            binding.ivRepeaterIcon.setVisibility(View.GONE);
            binding.clCurrentWifiInfo.setVisibility(View.GONE);
        }
    }

    private void showWifiConfigLayout() {
        // Configuring screen: all steps up to step 4 marked, the connecting animation shown. It is
        // the one show method that marks a check as running, which hides the switch button.
        // backMethod asks before leaving it.
        LogUtil.feedback().d("AddDeviceApFragment", "showWifiConfigingLayout() called");
        //配网中界面
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_NETWORKING;
        updateSwitchButton(true);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        //步骤4可用，但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking);
        //切换到连接网络，将view连接的地方的线全部变为选中状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        //选择AP的公共title设置为不可用
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        //选中的AP和wifi列表不可用
        binding.llApAndWifiList.setVisibility(View.GONE);
        //选中wifi的标题部分不可用
        binding.llSelectWifi.setVisibility(View.GONE);
        //Pin Code
        binding.svPinCodeLayout.setVisibility(View.GONE);
        //wps Layout
        binding.clWpsLayout.setVisibility(View.GONE);

        //wifi配置界面可用
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        //手动设置配置界面不可用
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        //AP添加连接设备界面不可用
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);
        //显示配网连接中界面
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        //配网失败的界面不可用
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        //设置底部提示文字
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.str_config_connect_timeout_desc);
        //新老平台布局只显示其一
        binding.configLayout.llOldPlatform.setVisibility(View.VISIBLE);
        binding.configLayout.svNewPlatform.setVisibility(View.GONE);
    }

    /**
     * PIN screen for new-platform devices. The typed PIN is cleared and input is enabled. The
     * fourth digit sends the PIN automatically through sendPinCode(null).
     */
    private void showPinCodeLayout(final int did) {
        LogUtil.d("AddDeviceApFragment", "showPinCodeLayout() called with: did = [" + did + "]");
        //Pin Code 界面
        mCurrentLayoutType = LAYOUT_TYPE_PIN_CODE;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        //步骤4显示绑定中，可用但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking_binding);
        //初始化panel状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.VISIBLE);//需要显示Pin Code 界面
        //wps
        binding.clWpsLayout.setVisibility(View.GONE);

        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);
        //新老平台布局只显示其一
        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);

        //设置input enable
        binding.customPinCodeView.clearInput();
        binding.customPinCodeView.setInputEnable(true);
        binding.customPinCodeView.setOnInputChangeListener(new CustomPinCodeView.OnInputChangeListener() {
            @Override
            public void onInputChanged(String input) {
            }

            @Override
            public void onInputFinish(String pinCode) {
                sendPinCode(null);
            }
        });
    }

    /**
     * WPS waiting screen. With showPressKeyGuide, which sendWPS sets when no fast PIN was used,
     * the key-press guide is shown. Otherwise the fast-PIN binding animation is. Each image keeps
     * its own aspect ratio so the GIF is not stretched.
     */
    private void showWPSLayout(boolean showPressKeyGuide) {
        LogUtil.feedback().d("AddDeviceApFragment", "showWPSLayout() called with: showPressKeyGuide = [" + showPressKeyGuide + "]");
        //WPS 等待用户按键界面
        mCurrentLayoutType = LAYOUT_TYPE_WPS;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        //步骤4显示绑定中，可用但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking_binding);
        //初始化panel状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.VISIBLE);

        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

        //显示提示文字和对应的gif图
        if (showPressKeyGuide) {
            binding.tvWpsTopTitle.setText(R.string.please_bind_device);
            binding.tvWpsTopTips.setText(R.string.wps_pls_bind_device_tips);
            //设置图片比例
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            //按gif图的比例设置, 避免图片变形
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,327:163";
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_reset5).into(binding.ivWpsTips);
            binding.clWpsTipsIv.setVisibility(View.VISIBLE);
        } else {
            binding.tvWpsTopTitle.setText(R.string.wps_device_binding_title);
            binding.tvWpsTopTips.setText(R.string.wps_device_binding_tips);
            //固定图片比例
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            //按gif图的比例设置, 避免图片变形
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,326:273";
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_fastpin).into(binding.ivWpsTips);
            binding.clWpsTipsIv.setVisibility(View.VISIBLE);
        }
        binding.tvWpsTimeoutDescTitle.setVisibility(View.GONE);
        binding.tvWpsTimeoutDescContent.setVisibility(View.GONE);
        binding.ivWpsTimeout.setVisibility(View.GONE);
        binding.llWpsBottom.setVisibility(View.GONE);

        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);
        //新老平台布局只显示其一
        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);
    }

    private void showWPSTimeoutLayout() {
        showWPSTimeoutLayout(0);
    }

    /**
     * A titleResId of 0 keeps the default timeout title. dealWithSearchResult passes the
     * bind-query failure text.
     */
    private void showWPSTimeoutLayout(int titleResId) {
        LogUtil.d("AddDeviceApFragment", "showWPSTimeoutLayout() called");
        //WPS 超时界面
        mCurrentLayoutType = LAYOUT_TYPE_WPS_TIMEOUT;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        //步骤4显示绑定中，可用但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking_binding);
        //初始化panel状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.VISIBLE);

        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

        //设置头部提示内容
        binding.tvWpsTopTitle.setText(titleResId == 0 ? R.string.wps_wait_timeout_title : titleResId);
        binding.tvWpsTopTips.setText(R.string.wps_wait_timeout_tips);
        binding.clWpsTipsIv.setVisibility(View.GONE);
        binding.tvWpsTimeoutDescTitle.setVisibility(View.VISIBLE);
        binding.tvWpsTimeoutDescContent.setVisibility(View.VISIBLE);
        binding.ivWpsTimeout.setVisibility(View.VISIBLE);
        binding.llWpsBottom.setVisibility(View.VISIBLE);

        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);
        //新老平台布局只显示其一
        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);

        //隐藏中断配网的提示
        dismissBreakConfigTips();
    }

    private void showWifiConfigFailLayout() {
        showWifiConfigFailLayout(0);
    }

    /**
     * A messageResId of 0 keeps the default timeout text. The fragment also comes here from the
     * progress timer's onFinish when it is visible.
     */
    private void showWifiConfigFailLayout(int messageResId) {
        LogUtil.d("AddDeviceApFragment", "showWifiConfigFailLayout() called");
        //配网失败界面
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_NETWORK_FAIL;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        //步骤4可用，但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        //切换到连接网络，将view连接的地方的线全部变为选中状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        //选择AP的公共title设置为不可用
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        //选中的AP和wifi列表不可用
        binding.llApAndWifiList.setVisibility(View.GONE);
        //选中wifi的标题部分不可用
        binding.llSelectWifi.setVisibility(View.GONE);
        //Pin Code
        binding.svPinCodeLayout.setVisibility(View.GONE);
        //wps Layout 不可用
        binding.clWpsLayout.setVisibility(View.GONE);

        //wifi配置界面可用
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        //手动设置配置界面不可用
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        //隐藏配网连接中界面
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        //配网失败的界面可用
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);

        //设置失败的具体问题描述
        binding.configLayout.tvFailureTitle.setText(messageResId == 0 ? R.string.str_config_connect_timeout : messageResId);

        //隐藏中断配网的提示
        dismissBreakConfigTips();
    }

    /**
     * Manual device-ID entry, reached from the failure screen. Confirm passes the trimmed text to
     * the activity.
     */
    private void showManualEnterDeviceIdLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showManualEnterDeviceIdLayout() called");
        //手动输入设备ID界面
        mCurrentLayoutType = LAYOUT_TYPE_MANUAL_ENTER_DEVICE_ID;
        updateSwitchButton(false);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        //步骤3与步骤1，2格式有点区别
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        //步骤4可用，但不是选中状态
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        //切换到连接网络，将view连接的地方的线全部变为选中状态
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        //选择AP的公共title设置为不可用
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        //选中的AP和wifi列表不可用
        binding.llApAndWifiList.setVisibility(View.GONE);
        //选中wifi的标题部分不可用
        binding.llSelectWifi.setVisibility(View.GONE);
        //Pin Code
        binding.svPinCodeLayout.setVisibility(View.GONE);
        //wps Layout 不可用
        binding.clWpsLayout.setVisibility(View.GONE);

        //wifi配置界面不可用
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        //手动设置配置界面可用
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.VISIBLE);
    }

    /**
     * 开始连接热点
     * 1、无密码,直接连接
     * 2、有密码,弹出输入密码弹窗,再连接
     */
    private void onHotspotSelected(ScanResult scanResult) {
        // Entry point for joining a device hotspot. It gives up on a null scan result or disabled
        // Wi-Fi. A blacklisted device is released first, and this method is then re-entered. If
        // the phone is already on that hotspot, the platform step starts. Otherwise the hotspot is
        // joined, with a password prompt unless encryptCodeOfCapabilities returns 1.
        LogUtil.feedback().d("AddDeviceApFragment", "onHotspotSelected() called with: scanResult = [" + scanResult + "]");
        if (scanResult == null) {
            return;
        }
        if (mActivity.getmWifiManager() == null) {
            return;
        }
        //打不开Wifi
        if (!mActivity.getmWifiManager().isWifiEnabled()) {
            mActivity.showToast(getString(R.string.str_config_ap_wifi_disable), 0);
            return;
        }

        // 热点在黑名单中时先解除,解除成功后重新选择
        if (checkAndRemoveBlackList(scanResult.SSID, new AddDeviceActivity.ReleaseBlackoutCallback() {
            @Override
            public void onSuccess() {
                onHotspotSelected(scanResult);
            }
        })) {
            return;
        }

        // 只要切换了连接的热点,就重置失败后再次重连的次数
        reConnectToHostCount = 10;
        mHotspotScanResult = scanResult;
        mApSSID = scanResult.SSID;
        String currentSSId;
        //获取当前连接的wifi名称
        WifiInfo connectionInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (connectionInfo == null) {
            return;
        }
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) {
            return;
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo == null) {
            return;
        }

        LogUtil.i("AddDeviceApFragment", "onHotspotSelected: network state=" + networkInfo.getState() + " " + connectionInfo.getSupplicantState() + " SSID=" + connectionInfo.getSSID() + " " + scanResult.SSID);
        // Either a connected Wi-Fi NetworkInfo or a COMPLETED supplicant state counts as being on
        // a network.
        if (NetworkInfo.State.CONNECTED == networkInfo.getState() || SupplicantState.COMPLETED.equals(connectionInfo.getSupplicantState())) {
            currentSSId = connectionInfo.getSSID();
            String selectedSSID = "\"" + scanResult.SSID + "\"";
            //此时已连上wifi
            LogUtil.i("AddDeviceApFragment", "onHotspotSelected: currentSSID=" + currentSSId + " selectedSSID=" + selectedSSID);
            if (selectedSSID.equals(currentSSId)) {
                LogUtil.i("AddDeviceApFragment", "onHotspotSelected: hot spot already connect!");
                mActivity.dismissLoadingDialog();
                mIsConnectingToHotspot = false;
                // In START_TYPE_NEARBY with the Wi-Fi layout showing, being on the hotspot already is
                // enough, and configuration is not started.
                if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                    return;
                }
                if (GlobalDefines.isOldPlatformDeviceAP(scanResult.SSID)) {
                    int deviceId = GlobalDefines.parseDeviceIDFormAPName(scanResult.SSID);
                    try {
                        mDeviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "", null, deviceId + ".nvdvr.net", 0);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                } else if (GlobalDefines.isNewPlatformDeviceAP(scanResult.SSID)) {//如果是兼容新平台的热点,则先查询配置网络方式
                    querySupperConfigNetWay(scanResult, scanResult.SSID);
                }

                return;
            }
        }

        //此时未连上该热点,按加密方式决定是否请求密码
        int type = mActivity.encryptCodeOfCapabilities(scanResult.capabilities);
        LogUtil.i("AddDeviceApFragment", "onHotspotSelected: capabilitise" + scanResult.capabilities + " type=" + type);
        // Any value other than 1 asks for a password of at most 32 characters before joining.
        if (type != 1) {
            LogUtil.i("AddDeviceApFragment", "onHotspotSelected: need password!");
            mHotspotPwdInputDialog = new CommonInputDialog(mActivity)
                    .setType(1)
                    .setDialogTitle(mHotspotScanResult.SSID)
                    .setEtText("")
                    .setEtHint(R.string.str_config_ap_wifi_pwd_hint)
                    .setEtTextMaxLength(32)
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int type, String... etText) {
                            LogUtil.d("AddDeviceApFragment", "CommonInputDialog: onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "], isVisible=" + com.ralnoto.v380pro.fragments.AddDeviceApFragment.this.isVisible());
                            if (com.ralnoto.v380pro.fragments.AddDeviceApFragment.this.isVisible()) {
                                if (type == -1 && etText != null && etText.length > 0) {
                                    connectToHotspot(mHotspotScanResult, etText[0]);
                                }
                            }
                            dialog.dismiss();
                        }
                    });
            mHotspotPwdInputDialog.show();
            return;
        }
        LogUtil.d("AddDeviceApFragment", "onHotspotSelected: do not need password!");
        connectToHotspot(scanResult, "");
    }

    private void connectToHotspot(ScanResult scanResult, String hotspotPwd) {
        // Shows a loading dialog, remembers the password for later rejoins and asks the activity
        // to join. The 30-second watchdog then starts, and apNetworkStateChanged cancels it on
        // success. Cancelling the dialog clears the connecting flag and the watchdog.
        LogUtil.feedback().d("AddDeviceApFragment", "connectToHotspot() called with: scanResult = [" + scanResult + "], hotspotPwd = [***]");
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                LogUtil.d("AddDeviceApFragment", "connectToHotspot: showLoadingDialog: onCancel() called");
                if (mIsConnectingToHotspot) {
                    mIsConnectingToHotspot = false;
                    if (mConnectHotTimer != null) {
                        mConnectHotTimer.cancel();
                    }
                }
            }
        });
        mIsConnectingToHotspot = true;
        mApPassword = hotspotPwd;
        mActivity.connectToSpecifiedWifi(1, scanResult.SSID, hotspotPwd, scanResult.capabilities);
        mConnectHotTimer = new ConnectHotTimer(com.ralnoto.v380pro.fragments.AddDeviceApFragment.this, 30 * 1000, 1000);//设置连接热点超时时间30S
        mConnectHotTimer.start();

    }

    /**
     * 选择Wifi后的处理
     */
    private void onWifiSelected(ScanResult scanResult, boolean checkNo5g) {
        // Checks and stores the Wi-Fi the device should join. For a repeater it first loads the
        // repeater's network and, if needed, turns its home-base mode off, then re-enters. The
        // name and password are read from the fields, and the scan entry is looked up by name. A 5
        // GHz-only network, an empty password or one shorter than 8 characters stops the flow. The
        // choice is then saved, a bind token fetched if needed, and the hotspot step shown.
        LogUtil.d("AddDeviceApFragment", "onWifiSelected() called with: scanResult = [" + scanResult + "]");
        LogUtil.feedback().d("AddDeviceApFragment", "onWifiSelected: isSelectedRepeaterStationNet = " + isSelectedRepeaterStationNet);
        if (isSelectedRepeaterStationNet) {
            // Without the repeater's network details, they are fetched and this method is
            // re-entered with them.
            if (mActivity.mRepeaterStationAccessPointInfo == null
                    || TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                LogUtil.feedback().e("AddDeviceApFragment", "onWifiSelected: repeater net null");
                mActivity.getRepeaterStationAccessPointInfo(true, null,
                        null
                        , mActivity.mRepeaterStationDeviceInfo, new AddDeviceActivity.OnWiFiSelectedListener() {
                            @Override
                            public void onWiFiSelected(boolean isSelectRepeaterNet, boolean isRepeaterNet, String wifiName, ScanResult scanResult, boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
                                isSelectedRepeaterStationNet = true;
                                setWiFi(wifiName, scanResult, selectedWiFiSupport5G, selectedWiFiSupport24G);
                                onWifiSelected(scanResult, true);
                            }
                        });
                return;
            }

            // When the repeater reports result 256 and a non-zero mode, the user must agree to set
            // mode 0 first. The retry comes from the setting callback.
            if (mActivity.mRepeaterStationWanCutOffScheduleInfo != null
                    && mActivity.mRepeaterStationWanCutOffScheduleInfo.getResult() == 256) {
                if (mActivity.mRepeaterStationWanCutOffScheduleInfo.getMode() != 0) {
                    ScanResult finalScanResult = scanResult;
                    new CommonBottomTipDialog(mActivity)
                            .setTitleResId(R.string.str_ucloud_bind_device_dialog_title)
                            .setContentResId(R.string.close_home_base_tip_content)
                            .setConfirmResId(R.string.close_and_continue)
                            .setCancelResId(R.string.str_cancel)
                            .setListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        RepeaterStationWanCutOffScheduleInfo newSetting = mActivity.mRepeaterStationWanCutOffScheduleInfo.clone();
                                        newSetting.setMode(0);
                                        mActivity.startSetHomeBaseMode(mActivity.mRepeaterStationDeviceInfo, newSetting,
                                                new AddDeviceActivity.HomeBaseModeSettingCallback() {
                                                    @Override
                                                    public void onSuccess(RepeaterStationWanCutOffScheduleInfo settingInfo) {
                                                        mActivity.mRepeaterStationWanCutOffScheduleInfo = settingInfo;
                                                        onWifiSelected(finalScanResult, true);
                                                    }
                                                });
                                    }
                                }
                            })
                            .show();
                    return;
                }
            }
        }
        String wifiName = binding.tvConfigQrWifiName.getText().toString();
        String wifiPassword = binding.etConfigQrWifiPwd.getText().toString();
        if (TextUtils.isEmpty(wifiName)) {
            LogUtil.e("AddDeviceApFragment", "onWifiSelected: wifi name is null.");
            return;
        }
        // The view holds only the name, so a missing or mismatched scan result is looked up in
        // both scan lists by name. The list of the selected kind is searched first. The first
        // match also supplies the band flags.
        if (scanResult == null || (!wifiName.equals(scanResult.SSID))) {
            mActivity.scanWifiList();
            List<WifiScanInfo> scanInfoList = new ArrayList<>();
            scanInfoList.addAll(isSelectedRepeaterStationNet ? mActivity.mScanInfoRepeater : mActivity.mScanInfoWifi);
            scanInfoList.addAll(isSelectedRepeaterStationNet ? mActivity.mScanInfoWifi : mActivity.mScanInfoRepeater);
            for (WifiScanInfo wifiScanInfo : scanInfoList) {
                if (wifiScanInfo == null
                        || wifiScanInfo.getScanResult() == null
                        || TextUtils.isEmpty(wifiScanInfo.getScanResult().SSID)) {
                    continue;
                }
                if (wifiScanInfo.getScanResult().SSID.equals(wifiName)) {
                    scanResult = wifiScanInfo.getScanResult();
                    selectedWiFiSupport5G = wifiScanInfo.isSupport5GHz();
                    selectedWiFiSupport24G = wifiScanInfo.isSupport24GHz();
                    break;
                }
            }
        }
        // A repeater network can go on without a scan result. Any other network needs one.
        if (!isSelectedRepeaterStationNet && scanResult == null) {
            LogUtil.e("AddDeviceApFragment", "onWifiSelected: scanResult is null.");
            return;
        }
        mWifiScanResult = scanResult;
        mWifiName = wifiName;
        mWifiPassword = wifiPassword;

        //打不开Wifi
        if (mActivity.getmWifiManager() == null) {
            return;
        }
        if (!mActivity.getmWifiManager().isWifiEnabled()) {
            mActivity.showToast(getString(R.string.str_config_ap_wifi_disable), 0);
            return;
        }

        // 5G无法设置提示
        if (!isSelectedRepeaterStationNet
                && checkNo5g
                && selectedWiFiSupport5G
                && !selectedWiFiSupport24G
                && (!mActivity.isSupport5GConfigNet() || mActivity.isUnknownSupportWiFi())
        ) {
            ScanResult finalScanResult = scanResult;
            new MayNonsupport5gDialog(mActivity, new MayNonsupport5gDialog.OnBtnClickListener() {
                @Override
                public void onClickSelectOtherWifi(MayNonsupport5gDialog dialog) {
                    mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                        @Override
                        public void onWiFiSelected(boolean isSelectRepeaterNet, boolean isRepeaterNet, String wifiName, ScanResult scanResult, boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
                            isSelectedWiFi = true;
                            AddDeviceApFragment.this.selectedWiFiSupport5G = selectedWiFiSupport5G;
                            AddDeviceApFragment.this.selectedWiFiSupport24G = selectedWiFiSupport24G;
                            isSelectedRepeaterStationNet = isRepeaterNet;
                            changeSelectWiFiViewByNetType();
                            setWiFi(wifiName, scanResult, selectedWiFiSupport5G, selectedWiFiSupport24G);
                        }
                    });
                }

                @Override
                public void onClickConfirmSupport(MayNonsupport5gDialog dialog) {
                    onWifiSelected(finalScanResult, false);
                }
            }).show();
            return;
        }

        //如果当前连接Wifi热点中的密码为空
        if (!isSelectedRepeaterStationNet && TextUtils.isEmpty(mWifiPassword)) {
            mActivity.showEmptyPwdTips();
            return;
        }

        // 密码长度不够
        if (!isSelectedRepeaterStationNet && mWifiPassword.length() < 8) {
            mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight), 0);
            return;
        }

        // 如果输入的密码不为空,将用户填写的wifi密码存储到手机
        if (!wifiPassword.isEmpty()) {
            SharedPreferences wifiHistory = SPUtil.getAppSharePreferences(mActivity);
            if (wifiHistory != null) {
                SharedPreferences.Editor edit = wifiHistory.edit();
                if (edit != null) {
                    edit.putString(wifiName, wifiPassword).apply();
                }
            }
        }
        SPUtil.getAppSharePreferences(mActivity).edit().putString(wifiName, mWifiPassword).apply();

        // Published to the activity so that other config methods and later QR starts can reuse the
        // choice.
        mActivity.mSelectedWiFiScanResult = mWifiScanResult;
        mActivity.mSelectedWiFiName = mWifiName;
        mActivity.mSelectedWiFiPassword = mWifiPassword;

        LogUtil.feedback().d("AddDeviceApFragment", "onWifiSelected: \n" +
                "mActivity.mSelectedWiFiScanResult = " + mActivity.mSelectedWiFiScanResult + "\n" +
                "mActivity.mSelectedWiFiName = " + mActivity.mSelectedWiFiName + "\n" +
                "mActivity.mSelectedWiFiPassword = ***\n" +
                "mDeviceId = " + mDeviceId + "\n" +
                "mPlatform = " + mPlatform + "\n" +
                "mStartType" + mStartType
        );

        // 针对新的平台需要在点击wifi名后提前获取bindToken
        //设备未绑定或设备平台是新平台时,没有bindToken则先获取
        if ((mDeviceId <= 0) || (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW)) {
            if (mBindToken == null || 0 == mBindToken.length()) {
                if ((mStartType != START_TYPE_NEARBY || mIsIotDeviceFormNearby)
                        && !GlobalDefines.isOldPlatformDeviceAP(getCurrentWiFiName())
                        && com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 1 && GlobalConfiguration.sIsSupportNewPlatform) {
                    getBindToken(1);
                    return;
                }
            }
        }

        // In START_TYPE_NEARBY the hotspot is already known, so connecting starts right away. Otherwise
        // the user picks a hotspot from this layout.
        showConnectApLayout();
        if (mStartType == START_TYPE_NEARBY) {
            onHotspotSelected(mHotspotScanResult);//连接热点
        }
    }

    /**
     * 配置热点Wifi到要配置的无线网络
     *
     * @param ssid     无线网络名
     * @param password 无线网络密码
     */
    private void configHotspotToWifi(String ssid, ScanResult scanResult, String password) {
        // Starts a hotspot-to-Wi-Fi configuration. It shows the configuring screen and starts or
        // restarts the 120-second progress timer, which ticks every 600 ms. A new thread ID
        // invalidates any older thread before the new thread starts. The timer's 40% tick, at
        // about 48 seconds, starts the server poll, and its finish shows the failure screen.
        LogUtil.feedback().d("AddDeviceApFragment", "configHotspotToWifi() called with: ssid = [" + ssid + "], scanResult = [" + scanResult + "], password = [***]");

        showWifiConfigLayout();
        if (mProgressCountDownTimer == null) {
            mProgressCountDownTimer = new ProgressCountDownTimer(120000L, 600L, this);
        } else {
            mProgressCountDownTimer.cancel();
        }
        mProgressCountDownTimer.start();
        sIsTimerFinish = false;

        mIsConfigingToWifi = true;
        // Clears the LAN scanner's earlier results so the thread's search only sees devices found
        // from now on.
        DeviceScanner.reset();
        LogUtil.feedback().i("AddDeviceApFragment", "开始热点配网");
        //每次开始配网时,都递增配网ID
        mConfigHotspotToWifiID++;
        new ConfigHotspotToWifiThread(mConfigHotspotToWifiID, com.ralnoto.v380pro.fragments.AddDeviceApFragment.this, ssid, scanResult, password).start();
    }

    public void apNetworkStateChanged(NetworkInfo.State state) {
        // Reacts to Wi-Fi changes. While the Wi-Fi step is open and nothing is chosen, it
        // refreshes the current network. On Android 10 and later it can only post the
        // notification. Below that, joining the requested hotspot after connectToHotspot or a
        // retry moves on to configuration 500 ms later.
        LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged() called with: state = [" + state + "]");
        if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI && !isSelectedWiFi) {
            setCurrentWiFi();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showNotification();
        } else if (NetworkInfo.State.CONNECTED.equals(state)) {
            if (mActivity.getmWifiManager() == null) {
                return;
            }

            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged: wifiInfo=" + wifiInfo);
            if (wifiInfo == null || wifiInfo.getSSID() == null) {
                return;
            }
            String wifiSSID = wifiInfo.getSSID();
            // A CONNECTED event before the supplicant completes is ignored. Completion comes as a
            // later event.
            if (wifiInfo.getSupplicantState() != SupplicantState.COMPLETED || mHotspotScanResult == null) {
                return;
            }
            if (mIsConnectingToHotspot || mIsReConnectingToHotspot) {
                LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged: wifiSSID=" + wifiSSID + " hotSpotSSID=" + mHotspotScanResult.SSID);
                if (wifiSSID.equals("\"" + mHotspotScanResult.SSID + "\"")) {
                    mActivity.dismissLoadingDialog();
                    if (mIsConnectingToHotspot) {
                        mIsConnectingToHotspot = false;
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                        }
                        // For START_TYPE_NEARBY on LAYOUT_TYPE_CONNECT_WIFI, the connect state and timer are cleared
                        // but no configuration is started.
                        if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                            LogUtil.e("AddDeviceApFragment", "run return");
                            return;
                        }
                        // Old-platform: the configuring screen and mDeviceInfo are set up at once,
                        // while the start itself waits 500 ms.
                        if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                            showWifiConfigLayout();
                            int deviceID = GlobalDefines.parseDeviceIDFormAPName(mHotspotScanResult.SSID);
                            try {
                                mDeviceInfo = new DeviceInfo(-1, deviceID, String.valueOf(deviceID),
                                        "192.168.1.1", 8800, "admin", "", null,
                                        deviceID + ".nvdvr.net", 0);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        int delayedTime = 500;
                        LogUtil.e("AddDeviceApFragment", "run: delayedtime = " + delayedTime);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 1");
                                if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                                    configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                                } else if (GlobalDefines.isNewPlatformDeviceAP(mHotspotScanResult.SSID)) {
                                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                                }
                            }
                        }, 500);
                    } else if (mIsReConnectingToHotspot) {
                        mIsReConnectingToHotspot = false;

                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                        }
                        if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                            showWifiConfigLayout();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 1");
                                if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                                    configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                                } else if (GlobalDefines.isNewPlatformDeviceAP(mHotspotScanResult.SSID)) {
                                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    public void onWifiStateChanged(int wifiState) {
        // Scan and state changes both lead to a redraw of the lists or of the current network.
        LogUtil.d("AddDeviceApFragment", "onWifiStateChanged() called with: wifiState = [" + wifiState + "]");
        notifyDataChange();
    }

    /**
     * Stops the current configuration. The timer is cancelled, a new thread ID makes the running
     * thread's loops exit, and the configuring flag is cleared. With isNoDelay true the timer's
     * onFinish also runs at once, which shows the failure screen when visible and stops the server
     * poll.
     */
    private void cancelWifiConfig(boolean isNoDelay) {
        LogUtil.e("AddDeviceApFragment", "cancelWifiConfig");
        if (mProgressCountDownTimer != null) {
            mProgressCountDownTimer.cancel();
            if (isNoDelay) {
                mProgressCountDownTimer.onFinish();
            }
        }
        mConfigHotspotToWifiID++;
        mIsConfigingToWifi = false;
        DeviceScanner.reset();
    }

    /**
     * 连接热点失败，弹窗提示去系统设置手动连接
     */
    private void connectWifiManually() {
        LogUtil.feedback().d("AddDeviceApFragment", "connectWifiManually() called");
        try {
            if (mConnectHotTimer != null) {
                mConnectHotTimer.cancel();
            }
            mActivity.dismissLoadingDialog();
            mIsConnectingToHotspot = false;
            mIsReConnectingToHotspot = false;
            mActivity.showConfirmAndCancelDialog(false, true, true, null,
                    getString(R.string.str_config_ap_wifi_connect_failed), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            try {
                                mActivity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), WIFI_SETTING_REQUEST_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public way to stop the hotspot watchdog and clear both join flags without showing any
     * dialog.
     */
    public void cancelConnectTimer() {
        LogUtil.d("AddDeviceApFragment", "connectWifiManually() called");
        try {
            if (mConnectHotTimer != null) {
                mConnectHotTimer.cancel();
            }
            mIsConnectingToHotspot = false;
            mIsReConnectingToHotspot = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exit confirmation for the configuring, PIN and WPS screens. When the listener gets 11, the
     * work of the current screen stops: configuration ends as failed, the broadcast stops, or the
     * bind query stops. The screen then returns to the Wi-Fi step. Any other value only closes the
     * dialog.
     */
    private void showBreakConfigTips() {
        LogUtil.i("AddDeviceApFragment", "showBreakConfigTips");
        if (mBreakConfigDialog != null) {
            mBreakConfigDialog.dismiss();
            mBreakConfigDialog = null;
        }

        mBreakConfigDialog = new QRConfigNetBottomDialog(requireContext())
                .setTitleText(R.string.str_connecting_exit_tips)
                .setConfirmText(R.string.str_stay_here)
                .setCancelText(R.string.str_continue_to_exit)
                .setContentText("")
                .setOnClickListener(new QRConfigNetBottomDialog.IClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 11) {
                            if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORKING) {
                                cancelWifiConfig(true);
                            } else if (mCurrentLayoutType == LAYOUT_TYPE_PIN_CODE) {
                                stopBroadcastPinCode();
                            } else if (mCurrentLayoutType == LAYOUT_TYPE_WPS || mCurrentLayoutType == LAYOUT_TYPE_WPS_TIMEOUT) {
                                mActivity.stopBindStatusQueryThread();
                            }

                            showConnectWifiLayout();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        mBreakConfigDialog.show();
    }

    private void dismissBreakConfigTips() {
        if (mBreakConfigDialog != null) {
            mBreakConfigDialog.dismiss();
            mBreakConfigDialog = null;
        }
    }

    /**
     * Back handling by screen. The hotspot, failure and manual screens go back to the Wi-Fi step.
     * The working screens ask before leaving. The light screens step back through the reset
     * screens, and a reset-type start on the Wi-Fi step returns to its reset screen. Anything else
     * closes the dialogs and leaves the fragment, finishing the activity when the back stack is
     * empty.
     */
    public void backMethod() {
        if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_AP) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORKING) {
            showBreakConfigTips();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORK_FAIL) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_MANUAL_ENTER_DEVICE_ID) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT) {
            if (mStartType == START_TYPE_DOOR_BELL) {
                showDoorBellDeviceResetLayout();
            } else if (mStartType == START_TYPE_WIFI_LOW_POWER) {
                showResetLayout();
            } else if (mStartType == START_TYPE_GUN_DEVICE) {
                showGunDeviceResetLayout();
            }
        } else if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION) {
            showResetLightLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_PIN_CODE) {
            showBreakConfigTips();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_WPS_TIMEOUT || mCurrentLayoutType == LAYOUT_TYPE_WPS) {
            showBreakConfigTips();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI && (mStartType == START_TYPE_WIFI_LOW_POWER || mStartType == START_TYPE_DOOR_BELL || mStartType == START_TYPE_GUN_DEVICE)) {
            if (mStartType == START_TYPE_WIFI_LOW_POWER) {
                showResetLayout();
            } else if (mStartType == START_TYPE_DOOR_BELL) {
                showDoorBellDeviceResetLayout();
            } else if (mStartType == START_TYPE_GUN_DEVICE) {
                showGunDeviceResetLayout();
            }
        } else {
            if (mUserNameOrPwdInputDialog != null) {
                mUserNameOrPwdInputDialog.dismiss();
            }
            if (mHotspotPwdInputDialog != null) {
                mHotspotPwdInputDialog.dismiss();
            }
            if (mWiFiPwdInputDialog != null) {
                mWiFiPwdInputDialog.dismiss();
            }
            LogUtil.d("AddDeviceApFragment", "backMethod: " + mActivity.getSupportFragmentManager().getBackStackEntryCount());
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void startRefreshAnimation() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the refresh icon turns once around its
        // centre in 500 ms.
        Animation rotateAnimation = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(false);

        if (binding != null && binding.ibtRefreshAp != null) {
            binding.ibtRefreshAp.startAnimation(rotateAnimation);
        }
    }

    /**
     * The incremented ID invalidates any earlier runnable still querying.
     */
    private void startGetDeviceStateFromServer(String deviceID) {
        LogUtil.feedback().d("AddDeviceApFragment", "startGetDeviceStateFromServer deviceID: " + deviceID);
        mGetStateID++;
        mIsStateGetting = true;
        new Thread(new GetDeviceStateRunnable(this, mGetStateID, deviceID)).start();

    }

    /**
     * Bumping the ID drops a query in flight. Clearing mIsStateGetting and removing the runnable
     * ends the network-banner checks.
     */
    private void stopGetDeviceStateFromServer() {
        mGetStateID++;
        mIsStateGetting = false;
        if (mCheckNetworkRunnable != null) {
            mBaseFragmentHandler.removeCallbacks(mCheckNetworkRunnable);
        }
    }

    /**
     * Asks for any Wi-Fi network and binds the process to the first one that becomes available,
     * then unregisters. Exceptions are caught so a refused request cannot break onStart.
     */
    private void bindNetwork() {

        try {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

            NetworkRequest request = builder.build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    LogUtil.i("AddDeviceApFragment", "onAvailable: " + network.toString());
                    if (connectivityManager != null) {
                        connectivityManager.bindProcessToNetwork(network);
                    }
                    if (connectivityManager != null) {
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                }
            };
            if (connectivityManager != null) {
                connectivityManager.requestNetwork(request, networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unBindNetwork() {
        try {

            if (connectivityManager != null) {
                if (connectivityManager != null) {
                    // Passing null removes the process binding, returning to the system's default
                    // network.
                    connectivityManager.bindProcessToNetwork(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将当前连接的wifi移到列表顶部
     */
    private void moveCurrentWiFiToTop() {
        // The comparator puts the entry whose quoted SSID matches the current connection in front.
        // Lists of one entry or fewer are left alone, and exceptions from the sort are caught.
        LogUtil.d("AddDeviceApFragment", "moveCurrentWiFiToTop() called");
        if (mScanInfoWifi.size() <= 1 || mActivity.getmWifiManager() == null) {
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            try {
                Collections.sort(mScanInfoWifi, new Comparator<WifiScanInfo>() {
                    @Override
                    public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                        if (("\"" + o1.getScanResult().SSID + "\"").equals(wifiInfo.getSSID())) {
                            return -1;
                        }
                        return 1;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the user to the system Wi-Fi settings to join the hotspot. Unless the user turned it
     * off, a dialog first names the hotspot to look for. A QR device ID picks the name by
     * mPlatform, nearby picks it by mIsIotDeviceFormNearby, and otherwise the dialog lists the
     * supported prefixes. Underscores are removed from the prefixes for display.
     */
    private void goToConnectAP() {
        LogUtil.feedback().i("AddDeviceApFragment", "goToConnectAP");

        SharedPreferences spf = SPUtil.getAppSharePreferences(mActivity);
        SharedPreferences.Editor editor = spf.edit();
        boolean isShowConnectAPTips = spf.getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true);
        if (isShowConnectAPTips) {
            if (mCommonBottomDialog == null) {
                mCommonBottomDialog = new CommonBottomDialog(mActivity)
                        .setCancelText(R.string.str_common_not_search_nearby_device)
                        .setConfirmText(R.string.str_ucloud_i_known)
                        .setContentText(getString(R.string.go_to_connect_ap_tips, GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")))
                        .setCanCancelOutsize(false)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mCommonBottomDialog.dismiss();
                                // isGoToConnectAP makes onResume look at the current Wi-Fi when
                                // the user returns. isShowNotification allows one new notification
                                // for this trip.
                                isGoToConnectAP = true;
                                isShowNotification = false;
                                Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                                wifiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(wifiIntent);
                            }

                            @Override
                            public void onClickCancel() {
                                // Stored false, so later calls open the settings directly without
                                // the dialog.
                                editor.putBoolean("KEY_SHOW_CONNECT_AP_TIPS", false).apply();
                            }
                        });
            }
            if (mDeviceId > 0) {
                if (GlobalConfiguration.sIsSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "")));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    }

                }
            } else {
                // START_TYPE_NEARBY picks the prefix from mIsIotDeviceFormNearby instead of mPlatform.
                if (mStartType == START_TYPE_NEARBY) {
                    if (GlobalConfiguration.sIsSupportNewPlatform && mIsIotDeviceFormNearby) {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "")));
                        } else {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                        }
                    } else {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")));
                        } else {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                        }
                    }
                } else {
                    mCommonBottomDialog.setContentText(GlobalConfiguration.sIsSupportNewPlatform && GlobalConfiguration.sIsSupportOldPlatform ?
                            getString(R.string.go_to_connect_ap_tips2, GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""), GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")) :
                            getString(R.string.go_to_connect_ap_tips3, GlobalConfiguration.sIsSupportNewPlatform ? GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "") : GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")));
                }

            }
            mCommonBottomDialog.show();
        } else {
            isGoToConnectAP = true;
            isShowNotification = false;
            Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            wifiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(wifiIntent);
        }
    }

    /**
     * Same dialog, shown after a return from settings that did not land on a usable hotspot. This
     * version's confirm does not reset isShowNotification. The listener that is actually used
     * belongs to whichever method created the shared dialog first.
     */
    private void showConnectAPTips() {
        LogUtil.i("AddDeviceApFragment","showConnectAPTips");
        if (mCommonBottomDialog == null) {
            mCommonBottomDialog = new CommonBottomDialog(mActivity)
                    .setCancelText(R.string.str_common_not_search_nearby_device)
                    .setConfirmText(R.string.str_ucloud_i_known)
                    .setContentText(getString(R.string.go_to_connect_ap_tips, GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")))
                    .setCanCancelOutsize(false)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mCommonBottomDialog.dismiss();
                            isGoToConnectAP = true;
                            Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            startActivity(wifiIntent);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
        }
        if (mDeviceId > 0) {
            if (GlobalConfiguration.sIsSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (TextUtils.isEmpty(mNeedConnectAPName)) {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "")));
                } else {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                }
            } else {
                if (TextUtils.isEmpty(mNeedConnectAPName)) {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")));
                } else {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                }
            }
        } else {
            if (mStartType == START_TYPE_NEARBY) {
                if (GlobalConfiguration.sIsSupportNewPlatform && mIsIotDeviceFormNearby) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "")));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    }
                }
            } else {
                mCommonBottomDialog.setContentText(GlobalConfiguration.sIsSupportNewPlatform && GlobalConfiguration.sIsSupportOldPlatform ?
                        getString(R.string.go_to_connect_ap_tips2, GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""), GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")) :
                        getString(R.string.go_to_connect_ap_tips3, GlobalConfiguration.sIsSupportNewPlatform ? GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "") : GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")));
            }

        }
        mCommonBottomDialog.show();
    }

    /**
     * On Android 10 and later, checks the current Wi-Fi when the hotspot step is showing, or the
     * PIN screen after a trip to settings. If Wi-Fi is not yet connected and the user just came
     * back from settings, it waits 2 seconds behind a loading dialog before checking.
     */
    private void configNetWorkForAndroidQ() {
        boolean isConnectedWifi = false;
        LogUtil.e("AddDeviceApFragment", "run: configNetWorkForAndroidQ");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_AP
                    || (mCurrentLayoutType == LAYOUT_TYPE_PIN_CODE && isGoToConnectAP)) {
                ConnectivityManager connManager = (ConnectivityManager)
                        mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (connManager != null) {
                    networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
                isConnectedWifi = networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED);
                if (!isConnectedWifi) {
                    LogUtil.e("AddDeviceApFragment", "run: configNetWorkForAndroidQ -> wifi未连接");
                    if(mBaseFragmentHandler != null && isGoToConnectAP){
                        mActivity.showLoadDialogWithCancelControl(false, false,
                                getResources().getString(R.string.str_connecting), null);
                        mBaseFragmentHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                getCurrentWifi();
                            }
                        },2000);
                    }
                } else {
                    getCurrentWifi();
                }
            }
        }

    }

    /**
     * Returns true only when a repeater network is chosen, the name parses to a non-zero device ID
     * and that ID is on the activity's blacklist. In that case the release dialog is shown, and
     * the caller must stop and let cb continue the flow. Any other case returns false.
     */
    private boolean checkAndRemoveBlackList(String wifiName, AddDeviceActivity.ReleaseBlackoutCallback cb) {
        LogUtil.i("AddDeviceApFragment", "checkAndRemoveBlackList  apName:" + wifiName);
        int wifiDevId = GlobalDefines.parseDeviceIDFormAPName(wifiName);
        if (isSelectedRepeaterStationNet && wifiDevId != 0 && mActivity.mRepeaterStationBlacklist != null && !mActivity.mRepeaterStationBlacklist.isEmpty()) {
            RepeaterStationDeviceInfo currentRepeaterInfo = null;
            for (RepeaterStationDeviceInfo blackDevInfo : mActivity.mRepeaterStationBlacklist) {
                if (blackDevInfo.getDid() == wifiDevId) {
                    currentRepeaterInfo = blackDevInfo;
                    break;
                }
            }
            if (currentRepeaterInfo != null) {
                mActivity.showReleaseBlackoutDialog(mActivity.mRepeaterStationDeviceInfo, mActivity.mRepeaterStationBlacklist,
                        currentRepeaterInfo, true, wifiName, cb);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取当前连接wifi
     */
    private void getCurrentWifi() {
        // Android 10+ continuation after the user joined a network in settings. It needs a known
        // hotspot name, a chosen Wi-Fi and a non-empty password, otherwise the tips are shown
        // again. With a QR device ID the hotspot's platform must match mPlatform. Without one,
        // old-platform names push the Wi-Fi settings, except LAN-only devices, and new-platform
        // names query the config method. Every way out clears isGoToConnectAP.
        LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi");
        if (mActivity.getmWifiManager() == null) {
            isGoToConnectAP = false;
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            String wifi;
            wifi = wifiInfo.getSSID().replace("\"", "");
            LogUtil.e("AddDeviceApFragment", new Object[]{"wifi: " + wifi + ", mWifiScanResult = " + mWifiScanResult + ", wifiName = " + mWifiName +
                    ", mWifiPassword = " + (TextUtils.isEmpty(mWifiPassword) ? "" : "******") + ", did=" + mDeviceId + ", platform=" + mPlatform});
            mApSSID = wifi;
            LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi wifi: " + wifi + ", did=" + mDeviceId + ", platform=" + mPlatform);
            if ("<unknown ssid>".equals(wifi) || (mWifiScanResult == null && TextUtils.isEmpty(mWifiName)) || mWifiPassword.equals("")) {
                if (isGoToConnectAP && SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                    showConnectAPTips();
                }
                isGoToConnectAP = false;
                return;
            }
            if (mDeviceId > 0) {
                LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来");
                if (mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.isOldPlatformDeviceAP(wifi)) {
                    int deviceID = GlobalDefines.parseDeviceIDFormAPName(wifi);
                    LogUtil.e("AddDeviceApFragment", new Object[]{"run: 准备配置 -> deviceID = " + deviceID});
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来（旧平台）strDeviceID = " + deviceID);
                    try {
                        mDeviceInfo = new DeviceInfo(-1,
                                deviceID,
                                String.valueOf(deviceID),
                                "192.168.1.1",
                                8800,
                                "admin",
                                "",
                                null,
                                deviceID + ".nvdvr.net",
                                0);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                    // If the device is blacklisted, the release dialog's success sets the flag
                    // again and re-enters here, because the last line clears it.
                    boolean stillInBlackList = checkAndRemoveBlackList(wifi, new AddDeviceActivity.ReleaseBlackoutCallback() {
                        @Override
                        public void onSuccess() {
                            isGoToConnectAP = true;
                            getCurrentWifi();
                        }
                    });
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来（旧平台）checkAndRemoveBlackList ret = " + stillInBlackList);
                    if (!stillInBlackList) {
                        configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                    }
                } else if (GlobalConfiguration.sIsSupportNewPlatform &&
                        mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.isNewPlatformDeviceAP(wifi)) {
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来（新平台）");
                    boolean stillInBlackList = checkAndRemoveBlackList(wifi, new AddDeviceActivity.ReleaseBlackoutCallback() {
                        @Override
                        public void onSuccess() {
                            isGoToConnectAP = true;
                            getCurrentWifi();
                        }
                    });
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来（新平台）checkAndRemoveBlackList ret = " + stillInBlackList);
                    if (!stillInBlackList) {
                        querySupperConfigNetWay(null, wifi);
                    }
                } else {
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来（连接的设备热点与扫码信息不符）");
                    if (isGoToConnectAP &&
                            SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                        showConnectAPTips();
                    }
                }
            } else {
                LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 手动进来");
                if (GlobalConfiguration.sIsSupportOldPlatform && GlobalDefines.isOldPlatformDeviceAP(wifi)) {
                    int deviceID = GlobalDefines.parseDeviceIDFormAPName(wifi);
                    LogUtil.e("AddDeviceApFragment", new Object[]{"run: 准备配置 -> deviceID = " + deviceID});
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 手动进来（旧平台）strDeviceID = " + deviceID);
                    if (GlobalDefines.isLanDeviceAP(wifi)) {
                        // 只能使用局域网的设备，不支持配网
                        new NotSupportWanConnectDialog(mActivity).show();
                        isGoToConnectAP = false;
                        LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 手动进来（旧平台）只能使用局域网的设备，不支持配网");
                        return;
                    }
                    try {
                        mDeviceInfo = new DeviceInfo(-1,
                                deviceID,
                                String.valueOf(deviceID),
                                "192.168.1.1",
                                8800,
                                "admin",
                                "",
                                null,
                                deviceID + ".nvdvr.net",
                                0);
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                        LogUtil.feedback().e("AddDeviceApFragment", "getCurrentWifi 手动进来（旧平台）catch NumberFormatException: " + e1.toString());
                    }
                    boolean stillInBlackList = checkAndRemoveBlackList(wifi, new AddDeviceActivity.ReleaseBlackoutCallback() {
                        @Override
                        public void onSuccess() {
                            isGoToConnectAP = true;
                            getCurrentWifi();
                        }
                    });
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 手动进来（旧平台）checkAndRemoveBlackList ret = " + stillInBlackList);
                    if (!stillInBlackList) {
                        configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                    }
                } else if (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.isNewPlatformDeviceAP(wifi)) {
                    boolean stillInBlackList = checkAndRemoveBlackList(wifi, new AddDeviceActivity.ReleaseBlackoutCallback() {
                        @Override
                        public void onSuccess() {
                            isGoToConnectAP = true;
                            getCurrentWifi();
                        }
                    });
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 手动进来（新平台）checkAndRemoveBlackList ret = " + stillInBlackList);
                    if (!stillInBlackList) {
                        querySupperConfigNetWay(null, wifi);
                    }
                } else if (isGoToConnectAP &&
                        SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                    showConnectAPTips();
                }
            }
        } else if (isGoToConnectAP &&
                SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
            showConnectAPTips();
        }
        isGoToConnectAP = false;
    }

    /**
     * Current SSID with its quotes removed, or an empty string when there is no Wi-Fi manager or
     * connection info.
     */
    private String getCurrentWiFiName() {
        if (mActivity.getmWifiManager() == null) {
            return "";
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID().replace("\"", "");
        }
        return "";
    }

    /**
     * Run from showConnectApLayout on Android 10 and later. If the phone is already on a device
     * hotspot and the Wi-Fi details are complete, configuration starts at once. Otherwise, or for
     * a LAN-only device, the join instructions are shown.
     */
    private void selectAP() {
        LogUtil.feedback().i("AddDeviceApFragment", "selectAP");
        ConnectivityManager connManager = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                if (mActivity.getmWifiManager() == null) {
                    return;
                }
                WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
                if (wifiInfo != null) {
                    String wifiName = wifiInfo.getSSID().replace("\"", "");
                    LogUtil.e("AddDeviceApFragment", "wifi: " + wifiName + ", mWifiScanResult = " + mWifiScanResult + ", wifiName = " + mWifiName + ", mWifiPassword = " + (TextUtils.isEmpty(mWifiPassword) ? "" : "******"));
                    // 如果当前APName满足规则就使用当前AP来配置
                    if (!"<unknown ssid>".equals(wifiName) && (mWifiScanResult != null || !TextUtils.isEmpty(mWifiName))
                            && !mWifiPassword.equals("")) {
                        if (GlobalConfiguration.sIsSupportOldPlatform && GlobalDefines.isOldPlatformDeviceAP(wifiName)) {
                            int deviceId = GlobalDefines.parseDeviceIDFormAPName(wifiName);
                            if (GlobalDefines.isLanDeviceAP(wifiName)) {
                                showSelectAPLayout();
                                NotSupportWanConnectDialog dialog = new NotSupportWanConnectDialog(mActivity);
                                dialog.show();
                                isGoToConnectAP = false;
                                return;
                            }
                            LogUtil.e("AddDeviceApFragment", "run: 准备配置 -> deviceID = " + deviceId);
                            LogUtil.feedback().i("AddDeviceApFragment", "selectAP 旧平台 准备配置 deviceID = " + deviceId);
                            try {
                                // Same default-credential DeviceInfo as the other paths, built
                                // from the parsed ID.
                                mDeviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId),
                                    "192.168.1.1", 8800, "admin", "", null, deviceId + ".device.example",
                                    0);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                        } else if (GlobalConfiguration.sIsSupportNewPlatform) {
                            boolean isNewPlatformDeviceAP = GlobalDefines.isNewPlatformDeviceAP(wifiName);
                            if (isNewPlatformDeviceAP) {
                                LogUtil.feedback().i("AddDeviceApFragment", "selectAP 新平台");
                                querySupperConfigNetWay(mWifiScanResult, wifiName);
                            } else {
                                showSelectAPLayout();
                            }
                        } else {
                            showSelectAPLayout();
                        }
                    } else {
                        LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 0");
                        showSelectAPLayout();
                    }
                } else {
                    LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 1");
                    showSelectAPLayout();
                }
            } else {
                LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 2");
                showSelectAPLayout();
            }
        } else {
            LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 3");
            showSelectAPLayout();
        }
    }

    /**
     * Picks the hint text and illustration for joining the device hotspot, then switches to that
     * layout. A known device ID wins over mStartType == START_TYPE_NEARBY, which wins over the generic hint.
     */
    private void showSelectAPLayout() {
        // Dark mode picks the dark hint strings. The hint names mNeedConnectAPName when it is
        // known, otherwise the platform prefix without underscores. The illustration follows the
        // language code and the new-platform flag.
        LogUtil.feedback().i("AddDeviceApFragment", "showSelectAPLayout: mDeviceId = " + mDeviceId
            + "\nmPlatform = " + mPlatform + "\nmStartType = " + mStartType);
        if (mDeviceId > 0) {
            if (GlobalConfiguration.sIsSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) { //新平台
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2,
                            GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2,
                            GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                }
                if (getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                        R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                        R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                }
            } else { //旧平台
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2,
                            GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2,
                            GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                }
                if (getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_en);
                }
            }
        } else if (mStartType == START_TYPE_NEARBY) {
            // For mStartType == START_TYPE_NEARBY the platform comes from mIsIotDeviceFormNearby instead of
            // mPlatform.
            if (GlobalConfiguration.sIsSupportNewPlatform && mIsIotDeviceFormNearby) { //新平台
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2,
                            GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2,
                            GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                }
                if (getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                        R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                        R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                }
            } else { //旧平台
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2,
                            GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2,
                            GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                }
                if (getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_en);
                }
            }
        } else {
            if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                binding.tvConnectApTips.setText(Html.fromHtml((GlobalConfiguration.sIsSupportNewPlatform
                    && GlobalConfiguration.sIsSupportOldPlatform ? getString(R.string.ap_connect_tips_dark2,
                    GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""), GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")) :
                    getString(R.string.ap_connect_tips_dark3, GlobalConfiguration.sIsSupportNewPlatform ?
                        GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "") :
                        GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")))));
            } else {
                binding.tvConnectApTips.setText(Html.fromHtml((GlobalConfiguration.sIsSupportNewPlatform
                    && GlobalConfiguration.sIsSupportOldPlatform ? getString(R.string.ap_connect_tips2,
                    GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""), GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")) :
                    getString(R.string.ap_connect_tips3, GlobalConfiguration.sIsSupportNewPlatform ?
                        GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "") :
                        GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")))));
            }
            if (getResources().getString(R.string.common_language_code).equals("cn")) {
                binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                    R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
            } else {
                binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                    R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
            }
        }
        // Hides the list and Wi-Fi panels and shows the Android 10 instruction panel.
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stored in seconds because GetDeviceStateRunnable passes it to the server query as the search
     * start.
     */
    private void setStartConfigTime() {
        LogUtil.d("AddDeviceApFragment", "setStartConfigTime: startConfigTime=" + startConfigTime + ", " + System.currentTimeMillis());
        startConfigTime = System.currentTimeMillis() / 1000;
    }

    /**
     * On Android 10 and later the app is not in front while the user joins in settings. When the
     * phone lands on an old-platform hotspot, this posts one notification that reopens the
     * activity. A fixed id makes repeated posts replace each other.
     */
    public synchronized void showNotification() {
        LogUtil.i("AddDeviceApFragment", "run: showNotification -> isShowNotify = " + isShowNotification);
        if (isShowNotification || !isGoToConnectAP) {
            return;
        }
        if (mActivity.getmWifiManager() == null) {
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            String wifiName = wifiInfo.getSSID().replace("\"", "");
            LogUtil.e("AddDeviceApFragment", "run: showNotification -> wifiName: " + wifiName);
            if (!"<unknown ssid>".equals(wifiName) && GlobalDefines.isOldPlatformDeviceAP(wifiName)) {
                LogUtil.e("AddDeviceApFragment", "run: showNotification -> isGoToConnectAP = " + isGoToConnectAP);
                NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager == null) {
                    return;
                }
                Notification notification;
                isShowNotification = true;
                // Android 8 and later need a channel id in the builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder builder = new Notification.Builder(mActivity, "ap_connected");
                    builder.setContentTitle(getResources().getString(R.string.connected_ap_successful));
                    builder.setContentText(getResources().getString(R.string.connected_ap_content));
                    builder.setWhen(System.currentTimeMillis());
                    builder.setAutoCancel(true);
                    builder.setSmallIcon(R.drawable.ic_launch_icon);
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(mActivity.getPackageName(), mActivity.getPackageName() + "." + mActivity.getLocalClassName());
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    PendingIntent contentIntent;
                    // Android 12 and later require PendingIntent mutability to be stated, hence
                    // FLAG_IMMUTABLE there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        contentIntent = PendingIntent.getActivity(mActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        contentIntent = PendingIntent.getActivity(mActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    builder.setContentIntent(contentIntent);
                    notification = builder.build();
                    notificationManager.notify(2021, notification);
                } else {
                    Notification.Builder builder = new Notification.Builder(mActivity);
                    builder.setTicker(getResources().getString(R.string.connected_ap_successful));
                    builder.setContentTitle(getResources().getString(R.string.connected_ap_successful));
                    builder.setContentText(getResources().getString(R.string.connected_ap_content));
                    builder.setWhen(System.currentTimeMillis());
                    builder.setAutoCancel(true);
                    builder.setSmallIcon(R.drawable.ic_launch_icon);
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(mActivity.getPackageName(), mActivity.getPackageName() + "." + mActivity.getLocalClassName());
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    PendingIntent contentIntent = PendingIntent.getActivity(mActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(contentIntent);
                    notification = builder.build();
                    notificationManager.notify(2021, notification);
                }
            } else {
                LogUtil.e("AddDeviceApFragment", "run: 当前连接的WiFi不符合条件");
            }
        }
    }

    /**
     * Every 5 seconds while the server poll runs, shows a sliding banner when no network is
     * available and hides it again once one is. The runnable is created once and reused.
     */
    private void startCheckNetwork() {
        LogUtil.d("AddDeviceApFragment", "startCheckNetwork() called");
        if (mCheckNetworkRunnable == null) {
            mCheckNetworkRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("AddDeviceApFragment", "startCheckNetwork-run() called");
                    if (mActivity == null || binding == null) {
                        return;
                    }
                    if (!Functions.isNetworkAvailable(mActivity)) {
                        if (binding.configLayout.tvNetworkError.getVisibility() != View.VISIBLE) {
                            binding.configLayout.tvNetworkError.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.configLayout.tvNetworkError.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.configLayout.tvNetworkError.getVisibility() == View.VISIBLE) {
                            binding.configLayout.tvNetworkError.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                            binding.configLayout.tvNetworkError.setVisibility(View.GONE);
                        }
                    }
                    if (mIsStateGetting) {
                        mBaseFragmentHandler.postDelayed(mCheckNetworkRunnable, 5000);
                    }
                }
            };
        }
        mBaseFragmentHandler.postDelayed(mCheckNetworkRunnable, 5000);
    }

    /**
     * 显示和广播pinCode
     *
     * @param apScanResult 设备的AP的ScanResult
     * @param ssid         设备的AP的SSID
     */
    private void showAndBroadcastPinCode(ScanResult apScanResult, String ssid) {
        // New-platform PIN path, which needs a bind token. It records the hotspot for the checks
        // and shows the PIN screen. It then tries the QR fast PIN, or the "origin" value when
        // there is none. If that try fails, sendPinCode falls back to broadcasting, and the user
        // types the PIN.
        LogUtil.feedback().d("AddDeviceApFragment", "showAndBroadcastPinCode() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");

        if (mBindToken != null && mBindToken.length() != 0) {
            mIoTDevApScanResult = apScanResult;
            mIoTDevApSSID = ssid;

            int deviceId = GlobalDefines.parseDeviceIDFormAPName(ssid);

            showPinCodeLayout(deviceId);

            if (mFastPin != null && mFastPin.length() > 0) {
                //接上一次成功的结果接着尝试
                LogUtil.feedback().d("AddDeviceApFragment", "showAndBroadcastPinCode() called with: sendPinCode mFastPin = " + mFastPin);
                sendPinCode(mFastPin);
            } else {
                sendPinCode("origin");
            }

        }
    }

    /**
     * 改变广播播放控件的样式
     *
     * @param isPlaying
     * @param errCode
     */
    private void changePinCodePlayView(boolean isPlaying, int errCode) {
        // errCode is only logged. The failure style also locks the PIN input until the next
        // successful broadcast.
        LogUtil.d("AddDeviceApFragment", "changePinCodePlayView() called with: isPlaying = [" + isPlaying + "], errCode = [" + errCode + "]");
        if (isPlaying) {
            binding.tvPlayPinCode.setText(R.string.broadcasting);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorSecondary));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.adddevice_icon_sound_30, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(true);
        } else {
            binding.tvPlayPinCode.setText(R.string.broadcast_timeout_restart);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorRed));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(false);
        }
    }

    /**
     * 开始广播pinCode
     */
    private void startBroadcastPinCode(boolean showLoadingDialog) {
        // A new generation ID cancels any earlier broadcast before the new one begins.
        LogUtil.feedback().i("AddDeviceApFragment", "startBroadcastPinCode() called with: isShowLoading = [" + showLoadingDialog + "]");

        int threadId = ++mBroadcastPinCodeId;
        broadcastPinCode(threadId, showLoadingDialog);
    }

    /**
     * 停止广播pinCode
     */
    private void stopBroadcastPinCode() {
        // Touches the binding, so it is called before the view is released. onStop calls it too.
        LogUtil.d("AddDeviceApFragment", "stopBroadcastPinCode() called");
        mBroadcastPinCodeId++;
        if (mBroadcastPinCodeTimer != null) {
            mBroadcastPinCodeTimer.cancel();
        }
        binding.tvPlayPinCode.setVisibility(View.GONE);
    }

    /**
     * 广播pinCode
     *
     * @param threadId          当前线程id
     * @param showLoadingDialog 是否显示loadingDialog
     */
    private void broadcastPinCode(int threadId, boolean showLoadingDialog) {
        // Every 10 seconds, starting at once, on the Timer thread: if the phone left the hotspot,
        // it posts the reconnect dialog and stops. Otherwise it makes a mode 1 request, tried a
        // second time on -257. 1000 shows the broadcasting state, and other results show the
        // timeout state unless a send is running. Posted updates check threadId so a stopped
        // broadcast changes nothing.
        LogUtil.d("AddDeviceApFragment", "broadcastPinCode() called with: threadId = [" + threadId + "], isShowLoading = [" + showLoadingDialog + "]");
        if (showLoadingDialog) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
        }
        if (mBroadcastPinCodeTimer != null) {
            mBroadcastPinCodeTimer.cancel();
        }
        mBroadcastPinCodeTimer = new Timer();
        mBroadcastPinCodeTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (!checkIsConnectedSpecifiedAP()) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mBroadcastPinCodeId) {
                                return;
                            }
                            if (showLoadingDialog) {
                                mActivity.dismissLoadingDialog();
                            }
                            mBroadcastPinCodeTimer.cancel();
                            showConnectSpecifiedAPDialog();
                        }
                    });
                    return;
                }

                // 广播-循环两次
                int result = 0;
                for (int i = 0; i < 2; i++) {
                    if (threadId != mBroadcastPinCodeId) {
                        break;
                    }
                    //mode == 1 代表广播
                    result = LoginHelper.requestBindIotDeviceByAP(1, null, 0, "",
                            com.ralnoto.v380pro.utils.GlobalDefines.sLoginUserId, 0);
                    LogUtil.d("AddDeviceApFragment", "broadcastPinCode: result=" + result);
                    if (result != -257) {
                        break;
                    }
                }

                if (result == 1000) {//广播-1000 成功
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId == mBroadcastPinCodeId) {
                                if (showLoadingDialog) {
                                    mActivity.dismissLoadingDialog();
                                }
                                changePinCodePlayView(true, 0);
                            }
                        }
                    });
                } else {//广播-1000不成功，包括1107;
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mBroadcastPinCodeId) {
                                return;
                            }
                            if (showLoadingDialog) {
                                mActivity.dismissLoadingDialog();
                            }
                            if (!mIsPinCodeSending) {
                                changePinCodePlayView(false, finalResult);
                            }
                        }
                    });
                }
            }
        }, 0, 10000);
    }

    /**
     * 发送pinCode
     *
     * @param fastPin 快速连接的参数
     */
    private void sendPinCode(String fastPin) {
        // Sends the Wi-Fi details and bind token to the device, with either a fast PIN or the
        // typed one. Up to three tries are made while the result is -257. 1000 or 1107 stop the
        // broadcast, switch the phone back to the home Wi-Fi and start a 90000 ms bind query 500
        // ms later. With a fast PIN any other result falls back to broadcasting, and with a typed
        // PIN it shows an error toast.
        LogUtil.feedback().d("AddDeviceApFragment", "sendPinCode() called with: fastPin = [" + fastPin + "]");
        if (!checkIsConnectedSpecifiedAP()) {
            showConnectSpecifiedAPDialog();
            return;
        }
        int pinCode = 0;
        if (fastPin == null) {
            String pinCodeStr = binding.customPinCodeView.getInputText();
            // Exactly four digits are required. "0000", or text that does not parse, leaves
            // pinCode at 0 and is rejected after the input is cleared.
            if (pinCodeStr == null || pinCodeStr.length() != 4) {
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
            try {
                pinCode = Integer.parseInt(pinCodeStr);
            } catch (Exception e) {
            }
            if (pinCode == 0) {
                binding.customPinCodeView.clearInput();
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
        }

        mIsPinCodeSending = true;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        // The payload is built on the main thread from the stored Wi-Fi name, password and bind
        // token before the worker starts.
        String codeContent = QRContentUtils.generateConfigNetQRContent(0, mWifiName, mWifiPassword, mBindToken);

        com.ralnoto.v380pro.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
        int threadId = ++mSendPinCodeThreadId;
        int finalPinCode = pinCode;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                int result = 0;
                while (count<3 && threadId == mSendPinCodeThreadId) {
                    count++;
                    LogUtil.feedback().i("AddDeviceApFragment", "通过AP请求配网绑定IOT设备");
                    //通过AP请求配网绑定IOT设备
                    //mode ==2 代表发送配网信息
                    result = LoginHelper.requestBindIotDeviceByAP(2, fastPin, finalPinCode, codeContent,
                            com.ralnoto.v380pro.utils.GlobalDefines.sLoginUserId, 0);
                    LogUtil.feedback().d("AddDeviceApFragment", "sendPinCode-run: 通过AP请求配网绑定IOT设备 result=" + result);
                    if(result != -257){//结果为-257时重试
                        break;
                    }
                }
                if (result == 1000 || result == 1107) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendPinCodeThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            stopBroadcastPinCode();
                            //下一步，手机切回先前连接的 wifi
                            mActivity.connectToSpecifiedWifi(2, mWifiName, mWifiPassword, mWifiScanResult != null ? mWifiScanResult.capabilities : "");

                            LogUtil.feedback().i("AddDeviceApFragment", "准备查询绑定状态");
                            mActivity.showLoadDialog(false, false, BaseActivity.getDarkModeStatus(mActivity), getString(R.string.device_binding), true, new LoadingDialog.LoadingDialogOnCancelListener() {

                                @Override
                                public void onCancel() {
                                    mActivity.stopBindStatusQueryThread();
                                    updateSwitchButton(false);
                                }
                            });

                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateSwitchButton(true);
                                    mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 90000, mBaseFragmentHandler);
                                   }
                            }, 500);
                        }
                    });
                } else {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendPinCodeThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            if (fastPin != null) {
                                startBroadcastPinCode(true);
                                return;
                            }
                            if (finalResult == 1119) {
                                mActivity.showToast(R.string.pin_code_error);
                                binding.customPinCodeView.clearInput();
                            } else {
                                mActivity.showToast(R.string.send_pin_code_fail);
                                binding.customPinCodeView.clearInput();
                            }
                        }
                    });
                }
                // Cleared on every exit, even when the generation changed, so a stale worker
                // cannot leave the flag set.
                mIsPinCodeSending = false;
            }
        });
        thread.start();
    }

    /**
     * Only bumps the generation. A request in flight finishes, but its result is ignored.
     */
    private void stopSendPinCode() {
        mSendPinCodeThreadId++;
    }

    /**
     * 获取token
     *
     * @param type 1 ap第一步
     */
    private void getBindToken(final int type) {
        LogUtil.feedback().d("AddDeviceApFragment", "getBindToken() called with: type = [" + type + "] mIntCountryCode= " + mActivity.mIntCountryCode);
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetAuthorizeToken();
            }
        });
        OkHttpUtil.getAuthorizeToken(0, mActivity.mIntCountryCode, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e("AddDeviceApFragment", "getAuthorizeToken onFailure exception: " + e.toString());
                if (call.isCanceled()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(R.string.str_network_error);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d("AddDeviceApFragment", "getAuthorizeToken:onResponse: " + response.toString());
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                    }
                });
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                int result = -1, errorCode = -1;
                String bindToken = null;
                if (response.isSuccessful()) {
                    String jsonString = null;
                    if (response.body() != null) {
                        // body().string() reads and closes the body, so only the unsuccessful
                        // branch closes the response explicitly.
                        jsonString = response.body().string();
                    }
                    // 响应中含有bind_token，只记录长度
                    LogUtil.feedback().d("AddDeviceApFragment", "getAuthorizeToken:onResponse: body length=" + (jsonString != null ? jsonString.length() : -1));
                    if (jsonString != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(jsonString);
                            result = jsonObject.getInt("result");
                            errorCode = jsonObject.getInt("error_code");
                            bindToken = jsonObject.getString("bind_token");
                        } catch (JSONException e) {
                            // On a parse error the values stay -1 or null, which leads to the
                            // generic toast below.
                            e.printStackTrace();
                            LogUtil.feedback().e("AddDeviceApFragment", "getAuthorizeToken: onResponse catch JSONException: " + e.toString());
                        }
                    }
                } else {
                    response.close();
                }
                if (result == 0 && errorCode == 0 && bindToken != null) {
                    mBindToken = bindToken;
                    mActivity.mBindToken = bindToken;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 1) {
                                showConnectApLayout();
                                // With START_TYPE_NEARBY the hotspot scan result is already known, so
                                // the flow moves straight to selecting it.
                                if (mStartType == START_TYPE_NEARBY) {
                                    onHotspotSelected(mHotspotScanResult);
                                }
                            }
                        }
                    });
                } else {
                    if (errorCode == 37001) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.str_server_error);
                            }
                        });
                    } else if (errorCode == 37004) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.device_bound);
                            }
                        });
                    } else if (errorCode == 37005) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.device_had_bound_other);
                            }
                        });
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.net_error_connect_to_available_net_first);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 判断当前连接的wifi 是否为指定的AP
     */
    private boolean checkIsConnectedSpecifiedAP() {
        // Returns false only when both an expected hotspot and a current name are known and they
        // differ. For example, expected name A and current name B gives false, while an empty
        // current name gives true.
        String currentWifiName = getCurrentWiFiName();
        LogUtil.d("AddDeviceApFragment", "checkIsConnectedSpecifiedAP: curWiFi=" + currentWifiName + ", ap=" + mIoTDevApSSID);
        if (mIoTDevApSSID != null && !TextUtils.isEmpty(currentWifiName) && !mIoTDevApSSID.equals(currentWifiName)) {
            return false;
        }
        return true;
    }

    /**
     * 显示连接到指定的wifi 热点弹窗
     */
    private void showConnectSpecifiedAPDialog() {
        LogUtil.d("AddDeviceApFragment", "showConnectSpecifiedAPDialog() called");
        mActivity.dismissSwitchConfigNetWayPopupWindow();
        if (mConnectedNotSpecifiedAPTipDialog != null && mConnectedNotSpecifiedAPTipDialog.isShowing()) {
            mConnectedNotSpecifiedAPTipDialog.dismiss();
        }
        mConnectedNotSpecifiedAPTipDialog = new CommonBottomDialog(mActivity)
                .setTitleText(R.string.not_connect_to_dev_ap)
                .setContentText(getString(R.string.not_connect_to_dev_ap_pls_connect_first) + mIoTDevApSSID)
                .setConfirmText(R.string.str_confirm)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                        commonBottomDialog.dismiss();
                        if (Build.VERSION.SDK_INT >= 29) {
                            // 适配Android 10 以上先跳转到系统Wlan设置界面
                            isGoToConnectAP = true;
                            isShowNotification = false;
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intent);
                        } else {
                            //直接连接
                            onHotspotSelected(mIoTDevApScanResult);
                        }
                    }
                });

        mConnectedNotSpecifiedAPTipDialog.show();
    }

    /**
     * 绑定超时，请重新按重置按钮的弹窗
     */
    private void showBindTimeoutResetDialog() {
        // After the user confirms a fresh reset, the flow starts over from the Wi-Fi step.
        LogUtil.d("AddDeviceApFragment", "showBindTimeoutResetDialog() called");
        new CommonBottomDialog(mActivity)
                .setContentText(R.string.pls_reset_device_until_hear_sound)
                .setConfirmText(R.string.i_already_reset_device)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                        commonBottomDialog.dismiss();
                        showConnectWifiLayout();
                    }
                })
                .show();
    }

    /**
     * Releases any earlier player first, so only one sound plays at a time. Types 1 to 4 pick a
     * raw resource, and other types play nothing. MediaPlayer.create can return null, hence the
     * check.
     */
    private void playTipSound(int type) {
        LogUtil.d("AddDeviceApFragment", "playTipSound() called with: type = [" + type + "]");
        if (mTipSoundPlayer != null) {
            if (mTipSoundPlayer.isPlaying()) {
                mTipSoundPlayer.stop();
            }

            mTipSoundPlayer.release();
            mTipSoundPlayer = null;
        }

        if (type == 1) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.net_connect_fail);
        } else if (type == 2) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_fail);
        } else if (type == 3) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_timeout);
        } else if (type == 4) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_success);
        }

        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.setLooping(false);
            mTipSoundPlayer.start();
        }

    }

    /**
     * Picks PIN or WPS for a new-platform hotspot. A cache hit for this device ID goes straight
     * on, checking bit 32 (WPS) before bit 1 or 256 (PIN). Otherwise a worker queries the device
     * up to three times, 500 ms apart, stopping on result 256 or 1110, and builds the cache. In
     * that branch the PIN bits are checked before 32. A mask with neither bit only closes the
     * loading dialog.
     */
    private void querySupperConfigNetWay(ScanResult apScanResult, String ssid) {
        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        int did = GlobalDefines.parseDeviceIDFormAPName(ssid);
        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay: did=" + did + ", " + this.mKnowSupportConfigNetWayDid + ", " + this.mIsKnowSupportConfigNetWay + ", " + this.mKnowSupportConfigNetWay);
        LogUtil.feedback().d("AddDeviceApFragment", "querySupperConfigNetWay() called with: ssid = " + ssid + ", did = " + did + ", mKnowSupportConfigNetWayDid = " + mKnowSupportConfigNetWayDid + ", mIsKnowSupportConfigNetWay = " + mIsKnowSupportConfigNetWay + ", mKnowSupportConfigNetWay = " + mKnowSupportConfigNetWay);
        if (this.mIsKnowSupportConfigNetWay && did != 0 && did == this.mKnowSupportConfigNetWayDid) {
            if ((this.mKnowSupportConfigNetWay & 0x20) == 32) {
                requestWPS(apScanResult, ssid);
            } else if ((this.mKnowSupportConfigNetWay & 1) == 1 || (this.mKnowSupportConfigNetWay & 256) == 256) {
                showAndBroadcastPinCode(apScanResult, ssid);
            }
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading dialog bumps the generation, so the worker's result
                    // is dropped.
                    mQueryIoTDevConfigNetWayThreadId++;
                }
            });
            final int threadId = ++mQueryIoTDevConfigNetWayThreadId;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    IoTDevAbility devAbility = null;

                    for (int i = 0; i < 3; i++) {
                        if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                            break;
                        }

                        devAbility = DeviceConfigSetting.getDeviceAbilityFormDeviceByAP();
                        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay-run: devAbility=" + devAbility);
                        if (devAbility != null && (devAbility.getResult() == 256 || devAbility.getResult() == 1110)) {
                            break;
                        }
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                        return;
                    }

                    // No answer after three tries still leads to the PIN path through doOnFail.
                    if (devAbility == null) {
                        doOnFail(-1);
                        return;
                    }

                    if (devAbility.getResult() == 256) {
                        mKnowSupportConfigNetWayDid = did;
                        mIsKnowSupportConfigNetWay = true;
                        mKnowSupportConfigNetWay = 0;
                        if (devAbility.isSupportConfigNetVerifyByPinCode()) {
                            mKnowSupportConfigNetWay |= 1;
                        }
                        if (devAbility.isSupportConfigNetVerifyByWPS()) {
                            mKnowSupportConfigNetWay |= 32;
                        }

                        if (mBaseFragmentHandler != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                        return;
                                    }
                                    mActivity.dismissLoadingDialog();
                                    if ((mKnowSupportConfigNetWay & 1) == 1 || (mKnowSupportConfigNetWay & 256) == 256) {
                                        showAndBroadcastPinCode(apScanResult, ssid);
                                    } else if ((mKnowSupportConfigNetWay & 32) == 32) {
                                        requestWPS(apScanResult, ssid);
                                    }

                                }
                            });
                        }
                    } else if (devAbility.getResult() == 1110) {
                        mKnowSupportConfigNetWayDid = did;
                        mIsKnowSupportConfigNetWay = true;
                        mKnowSupportConfigNetWay = 0;
                        mKnowSupportConfigNetWay |= 1;

                        if (mBaseFragmentHandler != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                        return;
                                    }
                                    mActivity.dismissLoadingDialog();
                                    showAndBroadcastPinCode(apScanResult, ssid);
                                }
                            });
                        }
                    } else {
                        // Any other result also falls back to the PIN path.
                        doOnFail(devAbility.getResult());
                    }
                }

                private void doOnFail(int result) {
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                showAndBroadcastPinCode(apScanResult, ssid);
                            }
                        });
                    }
                }
            }).start();
        }

    }

    /**
     * WPS path, which needs a bind token. It records the hotspot for the checks and sends with the
     * fast PIN, or "origin" when there is none.
     */
    private void requestWPS(ScanResult apScanResult, String ssid) {
        LogUtil.feedback().d("AddDeviceApFragment", "requestWPS() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        if (mBindToken == null || mBindToken.length() == 0) {
            return;
        }

        this.mIoTDevApScanResult = apScanResult;
        this.mIoTDevApSSID = ssid;

        String fastPin = null;
        if (mFastPin != null && mFastPin.length() > 0) {
            fastPin = mFastPin;
        } else {
            fastPin = "origin";
        }

        sendWPS(fastPin);
    }

    /**
     * Mode 3 request with a 120 argument, tried up to three times, 500 ms apart, while the result
     * is -257. 1000 shows the WPS screen, switches the phone back to the home Wi-Fi and starts a
     * 120000 ms bind query after 5 seconds. 1118 asks for a reset. Other results retry once with a
     * null fast PIN, then show the reconnect or failure dialog. For example, "origin" fails, then
     * null fails, then the failure dialog appears, and its retry also sends null.
     */
    private void sendWPS(final String fastPin) {
        LogUtil.feedback().d("AddDeviceApFragment", "sendWPS() called with: fastPin = [" + fastPin + "]");
        if (!checkIsConnectedSpecifiedAP()) {
            showConnectSpecifiedAPDialog();
            return;
        }

        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
            }
        });

        final String mQrConfigNetContent = QRContentUtils.generateConfigNetQRContent(0, mWifiName, mWifiPassword, mBindToken);
        com.ralnoto.v380pro.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();

        final int threadId = ++mSendWPSThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 0;

                for (int i = 0; i < 3; i++) {
                    if (threadId != mSendWPSThreadId) {
                        break;
                    }

                    result = LoginHelper.requestBindIotDeviceByAP(3, fastPin, 0, mQrConfigNetContent, com.ralnoto.v380pro.utils.GlobalDefines.sLoginUserId, 120L);
                    LogUtil.feedback().d("AddDeviceApFragment", "sendWPS-run: result=" + result);
                    if (result != -257) {
                        break;
                    }

                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (result == 1000) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendWPSThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // A null or empty fast PIN means the user must press the device key,
                            // so the guide is shown.
                            showWPSLayout(fastPin == null || fastPin.length() == 0);
                            mActivity.connectToSpecifiedWifi(2, mWifiName, mWifiPassword, mWifiScanResult != null ? mWifiScanResult.capabilities : null);
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateSwitchButton(true);
                                    mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 120000L, mBaseFragmentHandler);
                                }
                            }, 5000L);
                        }
                    });
                } else {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendWPSThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            if (finalResult == 1118) {
                                showWPSResetDialog();
                            } else {

                                // Retry once without the fast PIN before reporting failure
                                if (fastPin != null) {
                                    sendWPS(null);
                                    return;
                                }

                                if (!checkIsConnectedSpecifiedAP()) {
                                    showConnectSpecifiedAPDialog();
                                } else {
                                    showSendWPSFailDialog();
                                }
                            }

                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Only explains that a reset is needed. Nothing is retried from here.
     */
    private void showWPSResetDialog() {
        LogUtil.d("AddDeviceApFragment", "showWPSResetDialog() called");
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.wps_exist_config_net_pls_reset)
                .setConfirmText(R.string.str_confirm)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                })
                .show();
    }

    /**
     * Try again resends without a fast PIN.
     */
    private void showSendWPSFailDialog() {
        LogUtil.d("AddDeviceApFragment", "showSendWPSFailDialog() called");
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.wps_send_timeout_whether_try)
                .setConfirmText(R.string.str_try_again)
                .setCancelText(R.string.str_cancel)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        sendWPS(null);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                })
                .show();
    }

    /**
     * Fills the Wi-Fi step. A repeater shows its device name and stored network. A network already
     * chosen keeps its values. Otherwise the current connection is looked up by name in both scan
     * lists to get its scan result and bands, with a 5 GHz-only warning where needed, and the
     * saved password is filled in. No usable connection disables confirm and shows the error text.
     */
    private void setCurrentWiFi() {
        LogUtil.d("AddDeviceApFragment", "setCurrentWiFi() called");
        if (isSelectedRepeaterStationNet) {
            //设置当前设备到页面上
            String deviceName = "";
            if (mActivity != null && mActivity.mRepeaterStationDeviceInfo != null) {
                deviceName = mActivity.mRepeaterStationDeviceInfo.getStrName();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = String.valueOf(mActivity.mRepeaterStationDeviceInfo.getnDevID());
                }
            }

            //设置路由器Wife到页面上
            String ssid = "";
            String password = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                ssid = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                password = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }
            binding.tvSelectedWifi.setText(deviceName);
            binding.tvConfigQrWifiName.setText(ssid);
            if (!TextUtils.isEmpty(password)) {
                binding.etConfigQrWifiPwd.setText(password);
                binding.etConfigQrWifiPwd.setSelection(password.length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }

        //1.检测用户是否已经选择过WIFI了(无论是选择萤石中继站还是默认WIFI)
        if (isSelectedWiFi) {
            if (mWifiScanResult != null && mWifiScanResult.SSID != null) {
                binding.tvConfigQrWifiName.setText(mWifiScanResult.SSID);
                set5gWifiTips(selectedWiFiSupport5G, selectedWiFiSupport24G);
            }
            if (mWifiPassword != null) {
                binding.etConfigQrWifiPwd.setText(mWifiPassword);
            }
            LogUtil.e("AddDeviceApFragment", "setCurrentWiFi: is selected wifi return.");
            return;
        }

        if (mActivity == null || mActivity.getmWifiManager() == null) {
            return;
        }
        //2.检测WIFI的名称是否被更改过了(连接其它的WIFI)
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        LogUtil.d("AddDeviceApFragment", "setCurrentWiFi: wifiInfo=" + (wifiInfo == null ? null : wifiInfo.toString()));
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            binding.tvErrorInfo.setVisibility(View.VISIBLE);
            binding.tvConfigQrWifiName.setText("");
            binding.etConfigQrWifiPwd.setText("");
            binding.btnSelectWifiConfirm.setEnabled(false);
            return;
        }
        String currentCaptureSsid = wifiInfo.getSSID().replace("\"", "");
        // The "<unknown ssid>" placeholder counts as not connected.
        if (!"<unknown ssid>".equals(currentCaptureSsid)) {
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            mActivity.scanWifiList();
            List<WifiScanInfo> wifiScanInfos = new ArrayList<>(mActivity.mScanInfoWifi);
            wifiScanInfos.addAll(mActivity.mScanInfoRepeater);
            for (int i = 0; i < wifiScanInfos.size(); i++) {
                if (wifiScanInfos.get(i).getScanResult().SSID.equals(currentCaptureSsid)) {
                    WifiScanInfo wifiScanInfo = wifiScanInfos.get(i);
                    mWifiScanResult = wifiScanInfo.getScanResult();
                    selectedWiFiSupport5G = wifiScanInfo.isSupport5GHz();
                    selectedWiFiSupport24G = wifiScanInfo.isSupport24GHz();
                    // Only a network without 2.4 GHz can trigger the warning. When the device
                    // supports 5 GHz nothing is shown.
                    if (wifiScanInfo.isSupport5GHz() && !wifiScanInfo.isSupport24GHz()) {
                        if (mActivity.isSupport5GConfigNet()) {
                            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                            binding.btnSelectWifiConfirm.setEnabled(true);
                            binding.tvConfigQrWifiName.setText(currentCaptureSsid);
                        } else {
                            if (mActivity.isUnknownSupportWiFi() || !mActivity.isSupport5GConfigNet()) {
                                //设备不支持5G WiFi时，引导去选择其它WiFi的提示
                                SpannableStringBuilder nonsupport5gWifiInfoBuilder = new SpannableStringBuilder();
                                nonsupport5gWifiInfoBuilder.append(getString(R.string.str_device_nonsupport_5g_wifi_go_setting));
                                CustomViewUtil.setPortionClickText(getContext(), nonsupport5gWifiInfoBuilder, getString(R.string.str_go_setting_with_arrow), R.color.color_invariant_fff94956, new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!CanClickUtil.isCanClick(500)) {
                                            return;
                                        }
                                        mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                                            @Override
                                            public void onWiFiSelected(boolean isSupportEzWiFiRepeaterStation, boolean isSelectedRepeaterStationNet, String selectedSsid, ScanResult selectedWiFiScanResult, boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
                                                AddDeviceApFragment.this.isSelectedWiFi = true;
                                                AddDeviceApFragment.this.selectedWiFiSupport5G = selectedWiFiSupport5G;
                                                AddDeviceApFragment.this.selectedWiFiSupport24G = selectedWiFiSupport24G;
                                                AddDeviceApFragment.this.isSelectedRepeaterStationNet = isSelectedRepeaterStationNet;

                                                changeSelectWiFiViewByNetType();
                                                setWiFi(selectedSsid, selectedWiFiScanResult, selectedWiFiSupport5G, selectedWiFiSupport24G);
                                            }
                                        });
                                    }
                                });
                                binding.tvNonsupport5gWifiInfo.setMovementMethod(LinkMovementMethod.getInstance());
                                binding.tvNonsupport5gWifiInfo.setText(nonsupport5gWifiInfoBuilder);
                                binding.tvNonsupport5gWifiInfo.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));
                                binding.btnSelectWifiConfirm.setEnabled(true);
                            }

                            binding.llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);
                            binding.tvConfigQrWifiName.setText(currentCaptureSsid);
                        }
                    } else {
                        binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                        binding.btnSelectWifiConfirm.setEnabled(true);
                        binding.tvConfigQrWifiName.setText(currentCaptureSsid);
                    }
                    break;
                }
            }

            // Reads back the password that onWifiSelected stored under this name.
            String wifiPwd = SPUtil.getAppSharePreferences(mActivity).getString(currentCaptureSsid, "");
            if (!TextUtils.isEmpty(wifiPwd)) {
                binding.etConfigQrWifiPwd.setText(wifiPwd);
                binding.etConfigQrWifiPwd.setSelection(wifiPwd.length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
        } else {
            binding.tvErrorInfo.setVisibility(View.VISIBLE);
            binding.tvConfigQrWifiName.setText("");
            binding.etConfigQrWifiPwd.setText("");
            binding.btnSelectWifiConfirm.setEnabled(false);
        }
    }

    /**
     * @param selectedSsid 选择的Wifi
     * @param selectedWiFiScanResult 如果WiFi来源来选择默认时传递进来的
     * @param selectedWiFiSupport5G 是否支持5G
     * @param selectedWiFiSupport24G 是否支持2.4G
     */
    private void setWiFi(String selectedSsid, ScanResult selectedWiFiScanResult, boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
        mWifiScanResult = selectedWiFiScanResult;
        mWifiName = selectedSsid;
        if (this.isSelectedRepeaterStationNet) {
            //设置当前设备到页面上
            String deviceName = "";
            if (mActivity != null && mActivity.mRepeaterStationDeviceInfo != null) {
                deviceName = mActivity.mRepeaterStationDeviceInfo.getStrName();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = String.valueOf(mActivity.mRepeaterStationDeviceInfo.getnDevID());
                }
            }

            //设置路由器Wife到页面上
            String ssid = "";
            String password = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                ssid = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                password = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }
            binding.tvSelectedWifi.setText(deviceName);
            binding.tvConfigQrWifiName.setText(ssid);
            if (!TextUtils.isEmpty(password)) {
                binding.etConfigQrWifiPwd.setText(password);
                binding.etConfigQrWifiPwd.setSelection(password.length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(selectedSsid)) {
            selectedSsid = "";
        }

        String wifiPwd = SPUtil.getAppSharePreferences(mActivity).getString(selectedSsid, "");
        binding.tvConfigQrWifiName.setText(selectedSsid);
        set5gWifiTips(selectedWiFiSupport5G, selectedWiFiSupport24G);

        if (!TextUtils.isEmpty(wifiPwd)) {
            binding.etConfigQrWifiPwd.setText(wifiPwd);
            binding.etConfigQrWifiPwd.setSelection(wifiPwd.length());
        } else {
            binding.etConfigQrWifiPwd.setText("");
        }
    }

    private void set5gWifiTips(boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
        // Only a 5 GHz-only ordinary network gets a warning. If the device supports 5 GHz, nothing
        // is shown. If support is unknown, a soft warning is shown and confirm stays enabled. If
        // it is known to be missing, confirm is disabled.
        boolean isOnly5gWifi = selectedWiFiSupport5G && !selectedWiFiSupport24G;
        LogUtil.d("AddDeviceApFragment", "set5gWifiTips isOnly5gWifi:" + isOnly5gWifi);
        if (isOnly5gWifi && !isSelectedRepeaterStationNet) {
            LogUtil.d("AddDeviceApFragment", "set5gWifiTips isSupport5GConfigNet:" + mActivity.isSupport5GConfigNet());
            if (mActivity.isSupport5GConfigNet()) {
                binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                binding.btnSelectWifiConfirm.setEnabled(true);
                return;
            } else {
                LogUtil.d("AddDeviceApFragment", "set5gWifiTips isUnknownSupportWiFi:" + mActivity.isUnknownSupportWiFi());
                if (mActivity.isUnknownSupportWiFi()) {
                    binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_may_nonsupport_5g_wifi_tips);
                    binding.btnSelectWifiConfirm.setEnabled(true);
                } else {
                    binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_nonsupport_5g_wifi_tips);
                    binding.btnSelectWifiConfirm.setEnabled(false);
                }
                binding.llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);
            }
        } else {
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
        }
    }

    /**
     * Needs the instruction switch and a QR code. The product id is the QR device ID. The model id
     * is the numeric model id, or else the model text unless it is empty or "null". The
     * sub-product id is added only when non-zero. The callback shows the link only when the first
     * entry has a URL. It runs once with the cached result and again whenever a fetch completes.
     * Tapping the link opens the URL in a viewer.
     */
    private void initInstruction() {
        LogUtil.feedback().i("AddDeviceApFragment","initInstruction");
        if (!InstructionManager.getInstance().getSwitch() || mActivity.mDeviceQR == null) {
            return;
        }
        LogUtil.feedback().i("AddDeviceApFragment","initInstruction switch=" + InstructionManager.getInstance().getSwitch() + ",mDeviceQR=" + mActivity.mDeviceQR);
        String productId = String.valueOf(mActivity.mDeviceQR.getDeviceId());
        String modelId = null;
        if (mActivity.mDeviceQR.getModelId() != 0) {
            modelId = String.valueOf(mActivity.mDeviceQR.getModelId());
        } else if (!TextUtils.isEmpty(mActivity.mDeviceQR.getStrModel()) && !"null".equals(mActivity.mDeviceQR.getStrModel())) {
            modelId = mActivity.mDeviceQR.getStrModel();
        }
        String subProductId = null;
        if (mActivity.mDeviceQR.getSubProductId() != 0) {
            subProductId = String.valueOf(mActivity.mDeviceQR.getSubProductId());
        }
        InstructionRequestParams params = new InstructionRequestParams(productId, modelId, subProductId);
        InstructionManager.FetchCallback callback = instructionInfos -> {
            LogUtil.d("AddDeviceApFragment", "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
            if (binding == null) {
                return;
            }
            boolean hasInstruction = instructionInfos != null && instructionInfos.length != 0 && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl());
            // The callback can run off the main thread, so the visibility change is posted to the
            // handler.
            mBaseFragmentHandler.post(() -> binding.tvInstructionTips.setVisibility(hasInstruction ? View.VISIBLE : View.GONE));
        };

        CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvInstructionTips, getString(R.string.str_instruction_tips), getString(R.string.str_instruction_tips1), R.color.ColorBlue, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = InstructionManager.getInstance().getInstructionUrl(AddDeviceApFragment.this.mActivity, callback, params);
                if (!TextUtils.isEmpty(url)) {
                    AddDeviceApFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
            }
        });
        callback.onResult(InstructionManager.getInstance().checkAndFetchInstruction(mActivity,
                callback, params));
    }

    /**
     * The default user name with an empty password needs a password: the set-password page, or
     * automatic activation, whose result comes back to handleMessage as MSG_WHAT_ACTIVATE_DEVICE.
     * Any other credentials go straight to naming the device.
     */
    private void checkPwd(DeviceInfo deviceInfo, LoginHandle newLoginHandle) {
        if (deviceInfo != null) {
            LogUtil.feedback().i("AddDeviceApFragment", "checkPwd deviceInfo=" + deviceInfo.toString());
        }
        if (newLoginHandle != null) {
            LogUtil.feedback().i("AddDeviceApFragment", "checkPwd loginHandle=" + newLoginHandle.toString());
        }
        if ("admin".equals(deviceInfo.getStrUsername()) && "".equals(deviceInfo.getStrPassword())) {
            if (!GlobalConfiguration.sIsSupportAutoPwd) {
                mActivity.nextPage(AddDeviceSetPwdFragment.newInstance(), deviceInfo, newLoginHandle);
            } else {
                mActivity.startActivateDeviceThread(mBaseFragmentHandler, deviceInfo, newLoginHandle);
            }
        } else {
            mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, null);
        }
    }

	/**
	 * 登录设备热点并下发WiFi配置，等待手机切换到目标WiFi后在局域网中查找该设备
	 */
	private static class ConfigHotspotToWifiThread extends Thread {
		/**
		 * Weak reference, so a thread still polling does not keep a destroyed fragment alive. Each
		 * access checks the generation ID instead.
		 */
		private WeakReference<AddDeviceApFragment> mWeakReference;
		/**
		 * The generation this thread belongs to. Every loop and result send compares it with
		 * fragment.mConfigHotspotToWifiID.
		 */
		private int mThreadID;
		private String mWifiName;
		private String mWifiPwd;
		private ScanResult mScanResult;

		public ConfigHotspotToWifiThread(int mID, AddDeviceApFragment fragment, String mWifiName, ScanResult mScanResult, String mWifiPwd) {
			this.mThreadID = mID;

			this.mScanResult = mScanResult;
			this.mWifiName = mWifiName;
			this.mWifiPwd = mWifiPwd;
			this.mWeakReference = new WeakReference<>(fragment);
		}

		@Override
		public void run() {

			// Steps: log in over the hotspot, push the Wi-Fi settings, switch the phone to the
			// home Wi-Fi, wait for it, then search the LAN for the same device ID. A lost or
			// superseded fragment stops before any work.
			AddDeviceApFragment fragment = mWeakReference.get();
			if (fragment == null || fragment.mConfigHotspotToWifiID != mThreadID) {
				return;
			}
			LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 1");
			com.ralnoto.v380pro.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
			LoginHandle loginRet = null;
			if (null != fragment.mDeviceInfo) {
				// Without mDeviceInfo, loginRet stays null, which is reported below as result -1.
				loginRet = LoginHelper.lanLogin(fragment.mDeviceInfo, 2);
			}

			LogUtil.e("AddDeviceApFragment", "ConfigHotspotToWifiThread run: mConfigHotspotToWifiID = " + fragment.mConfigHotspotToWifiID + ", mThreadID = " + mThreadID);
			if (null != loginRet && loginRet.getnResult() == 256 && fragment.mConfigHotspotToWifiID == mThreadID) {
				fragment.mLoginHandle = loginRet;
				LogUtil.feedback().d("AddDeviceApFragment", "ConfigHotspotToWifiThread: 登录成功");

				// An ordinary network needs a scan result. Without one the thread ends silently,
				// and the progress timer reports the failure later.
				if (!fragment.mActivity.mIsSelectedRepeaterStationNet && null == this.mScanResult) {
					return;
				}
				LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 2-1");
				String strWifiSSID = this.mWifiName;

				String strWifiSecurity = null == this.mScanResult ? "" : this.mScanResult.capabilities;

				// 开始设置网络
				fragment.setStartConfigTime();
				LogUtil.feedback().d("AddDeviceApFragment", "ConfigHotspotToWifiThread: 登录成功，开始设置网络");
				NetworkConfigInfo networkConfigInfo = DeviceNetworkSetting.setNetworkConfig(loginRet, fragment.mDeviceInfo,
						1002, strWifiSSID, mWifiPwd);
				LogUtil.feedback().d("AddDeviceApFragment",
						"ConfigHotspotToWifiThread: 设置网络完成 networkConfigInfo: " + (networkConfigInfo != null ? networkConfigInfo.toString() : null));
				if (null != networkConfigInfo && networkConfigInfo.getnResult() == 256 && fragment.mConfigHotspotToWifiID == mThreadID) {
					LogUtil.i("AddDeviceApFragment", "ConfigHotspotToWifiThread: 3");

					// Mode 2 joins the home Wi-Fi, using its security string.
					fragment.mActivity.connectToSpecifiedWifi(2, this.mWifiName, mWifiPwd, strWifiSecurity);
					// 切换wifi中，此处阻塞，直到wifi切换成功或者手机设置中选中取消
					boolean isNeedSuccess = fragment.mActivity.mIsSelectedRepeaterStationNet;
					boolean isSuccess = false;
					WifiInfo wifiInfo;
					// Polls every 300 ms until the phone reports COMPLETED on "name" or "name_5G",
					// both quoted, or until the attempt is cancelled.
					while (fragment.mConfigHotspotToWifiID == mThreadID && null != fragment.mActivity.getmWifiManager()) {
						wifiInfo = fragment.mActivity.getmWifiManager().getConnectionInfo();
						if (null != wifiInfo) {
							LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread wifiName = " + wifiInfo.getSSID() + ", " + this.mWifiName);
							if (isNeedSuccess && !"<unknown ssid>".equals(wifiInfo.getSSID()) && null != wifiInfo.getSSID()
									&& !LoginHelper.checkIsAP2(wifiInfo.getSSID())) {
								isSuccess = true;
								break;
							}
							if (("\"" + strWifiSSID + "\"").equals(wifiInfo.getSSID()) || ("\"" + strWifiSSID + "_5G" + "\"").equals(wifiInfo.getSSID())) {
								if (SupplicantState.COMPLETED.equals(wifiInfo.getSupplicantState())) {
									LogUtil.e("AddDeviceApFragment", "ConfigHotspotToWifiThread success " + strWifiSSID);
									isSuccess = true;
									break;
								}
							}
						}

						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 4");

					if (isSuccess && fragment.mConfigHotspotToWifiID == mThreadID) {
						LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 5");
						DeviceInfo deviceInfo = null;
						boolean networkFindDoughtDev = false;
						// Searches the LAN repeatedly with no pause between rounds until a result
						// has mDeviceInfo's ID or the attempt is cancelled. For a repeater it
						// first waits in 500 ms steps while the phone is still on a device
						// hotspot.
						while (fragment.mConfigHotspotToWifiID == mThreadID) {
							if (isNeedSuccess && GlobalDefines.parseDeviceIDFormAPName(fragment.getCurrentWiFiName()) > 0) {
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
								}
								continue;
							}
							ArrayList<DeviceInfo> mResultsListTemp = DeviceScanner.getDeviceListFromLan();
							if (null != mResultsListTemp && mResultsListTemp.size() > 0) {
								for (DeviceInfo devInfo : mResultsListTemp) {
									LogUtil.feedback().d("AddDeviceApFragment", "ConfigHotspotToWifiThread 局域网搜索 deviceID = " + (devInfo != null ? devInfo.getnDevID() : null));
									if (null != devInfo && null != fragment.mDeviceInfo && devInfo.getnDevID() == fragment.mDeviceInfo.getnDevID()) {
										networkFindDoughtDev = true;
										deviceInfo = devInfo;
										break;
									}
								}
								if (networkFindDoughtDev) {
									break;
								}
							}
						}

						if (networkFindDoughtDev && fragment.mConfigHotspotToWifiID == mThreadID) {
							LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 6");
							// arg1 1 and arg2 2 send the result to dealWithSearchResult's success
							// case. The found entry takes over the credentials that worked and the
							// model type from the login handle.
							Message message = fragment.mBaseFragmentHandler.obtainMessage();
							message.arg1 = 1;
							message.arg2 = 2;
							if (null != fragment.mDeviceInfo) {
								deviceInfo.setStrUsername(fragment.mDeviceInfo.getStrUsername());
								deviceInfo.setStrPassword(fragment.mDeviceInfo.getStrPassword());
							}
							deviceInfo.setDeviceModel(loginRet.getDeviceType());
							message.obj = deviceInfo;
							fragment.mBaseFragmentHandler.sendMessage(message);
						} else {
							LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 7");
						}
					} else {
						LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 8");
					}
				}
			} else {
				// arg1 0 sends the result to dealWithLoginResult. With no login handle arg2 is -1,
				// which reaches the default branch and rejoins the hotspot.
				if (fragment.mConfigHotspotToWifiID == mThreadID) {
					LogUtil.feedback().e("AddDeviceApFragment", "ConfigHotspotToWifiThread 登录失败");

					Message message = fragment.mBaseFragmentHandler.obtainMessage();
					message.arg1 = 0;
					message.arg2 = null != loginRet ? loginRet.getnResult() : -1;
					fragment.mBaseFragmentHandler.sendMessage(message);
				}
			}
		}
	}

	private static class ProgressCountDownTimer extends CountDownTimer {
		private static final String TAG = "AddDeviceApFragment$ProgressCountDownTimer";
		/**
		 * Weak reference, so a running countdown does not keep the fragment alive.
		 */
		private WeakReference<AddDeviceApFragment> mWeakReference;
		private long mMillisInFuture;
		private float mStartProgress = 0;

		/**
		 * @param millisInFuture    表示以毫秒为单位 倒计时的总数
		 *                          例如 millisInFuture=1000 表示1秒
		 * @param countDownInterval 表示 间隔 毫秒
		 *                          例如：countDownInterval=1000 表示每1000毫秒调用一次onTick()
		 */
		public ProgressCountDownTimer(long millisInFuture, long countDownInterval, AddDeviceApFragment fragment) {
			super(millisInFuture, countDownInterval);
			mWeakReference = new WeakReference<>(fragment);
			this.mMillisInFuture = millisInFuture;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			LogUtil.d(TAG, "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
			AddDeviceApFragment fragment = mWeakReference.get();
			// Fraction of the window elapsed. With 120000 ms and 600 ms ticks it rounds to 40 for
			// ticks between about 47.4 s and 48.6 s elapsed, so one or two ticks can start the
			// poll. A second start only bumps mGetStateID, which makes the first runnable drop its
			// result.
			mStartProgress = (mMillisInFuture - millisUntilFinished) * 1f / mMillisInFuture;
			if (Math.round(mStartProgress * 100) == 40 && fragment != null && fragment.mDeviceInfo != null) {
				sStrDeviceIDForCheck = String.valueOf(fragment.mDeviceInfo.getnDevID());
				if (!TextUtils.isEmpty(sStrDeviceIDForCheck)) {
					fragment.startGetDeviceStateFromServer(sStrDeviceIDForCheck);
					fragment.startCheckNetwork();
				}
			}
		}

		@Override
		public void onFinish() {
			LogUtil.d(TAG, "ProgressCountDownTimer onFinish ");
			AddDeviceApFragment fragment = mWeakReference.get();
			LogUtil.d(TAG, new Object[]{"ProgressCountDownTimer onFinish: fragment=" + fragment});
			if (fragment != null) {
				sIsTimerFinish = true;
				sStrDeviceIDForCheck = null;
				fragment.cancelWifiConfig(false);
				if (fragment.isVisible()) {
					fragment.showWifiConfigFailLayout();
				}
				fragment.stopGetDeviceStateFromServer();
			}
		}
	}

	/**
	 * One server query for the device's state, checked against mGetStateID before and after.
	 * Success with nResult 1001 and online state 1 reports arg2 2 with the server address,
	 * provided mDeviceInfo exists to supply the credentials. Any other outcome reports arg2 3,
	 * which dealWithSearchResult answers with a new query while the timer is still running.
	 */
	private static class GetDeviceStateRunnable implements Runnable {
		private WeakReference<AddDeviceApFragment> weakReference;
		private String deviceID;
		private int searchThreadID;

		public GetDeviceStateRunnable(AddDeviceApFragment fragment, int id, String deviceID) {
			weakReference = new WeakReference<>(fragment);
			this.deviceID = deviceID;
			this.searchThreadID = id;
		}

		@Override
		public void run() {
			AddDeviceApFragment fragment = weakReference.get();
			if (fragment == null || fragment.mGetStateID != searchThreadID) {
				return;
			}
			DeviceInfo tempDeviceInfo = null;
			try {
				// A non-numeric ID leaves tempDeviceInfo null, so no query is made and arg2 3 is
				// reported.
				tempDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, "192.168.1.1", 8800, "admin", "", "",
						deviceID + ".devices.example", Defines.SERVER_SAVE_TYPE_ADD);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			SearchStateResult searchResult = null;
			if (null != tempDeviceInfo) {
				LogUtil.d("AddDeviceApFragment", "GetDeviceStateRunnable() run: startConfigTime=" + fragment.startConfigTime);
				searchResult = LoginHelper.getSearchStatFromMR(tempDeviceInfo, fragment.startConfigTime);
			}
			// Re-checked after the blocking query, because stopGetDeviceStateFromServer or a newer
			// start may have run in the meantime.
			if (fragment.mGetStateID != searchThreadID) {
				return;
			}
			if (null != searchResult && searchResult.getnResult() == 1001
					&& searchResult.getnOnlineStat() == 1) {
				LogUtil.feedback().i("AddDeviceApFragment", "GetDeviceStateRunnable: 获取设备状态成功");
				tempDeviceInfo.setnOnLineStat(searchResult.getnOnlineStat());
				tempDeviceInfo.setStrIP(searchResult.getnServerIP());
				if (null != fragment.mDeviceInfo) {
					tempDeviceInfo.setStrUsername(fragment.mDeviceInfo.getStrUsername());
					tempDeviceInfo.setStrPassword(fragment.mDeviceInfo.getStrPassword());
					Message message = fragment.mBaseFragmentHandler.obtainMessage();
					message.arg1 = 1;
					message.arg2 = 2;
					message.obj = tempDeviceInfo;
					fragment.mBaseFragmentHandler.sendMessage(message);
				}
			} else {
				LogUtil.feedback().d("AddDeviceApFragment", "GetDeviceStateRunnable: 查询失败");
				Message message = fragment.mBaseFragmentHandler.obtainMessage();
				message.arg1 = 1;
				message.arg2 = 3;
				fragment.mBaseFragmentHandler.sendMessage(message);
			}
		}
	}
}
