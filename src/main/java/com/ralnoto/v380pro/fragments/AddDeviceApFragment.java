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

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private final static String TAG = "AddDeviceApFragment";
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
    private long startConfigTime = 0;

    private AddDeviceActivity mActivity;
    private ScanResult mIoTDevApScanResult, mWifiScanResult, mHotspotScanResult;
    private String mIoTDevApSSID, mApSSID;
    private DeviceInfo mDeviceInfo;
    /**
     * The static fields here are shared by every instance of this fragment and are reset only
     * where they are set explicitly.
     */
    private static String sStrDeviceIDForCheck;
    private static boolean mIsConnectingToHotspot;
    private static boolean mIsReConnectingToHotspot;
    private ProgressCountDownTimer mProgressCountDownTimer;
    private boolean mIsConfigingToWifi = false;
    private int mGetStateID;
    private boolean mIsStateGetting = false;
    private int mLoginTimes = 1;
    private int mDeviceId;
    private int mBroadcastPinCodeId;
    private int mConfigHotspotToWifiID;
    private LoginHandle mLoginHandle;
    private boolean mIsIotDeviceFormNearby;
    private AddDeviceApAdapter mAddDeviceApAdapter;
    private String qrModel;

    private List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();
    private static boolean sIsTimerFinish;
    private CommonInputDialog mWiFiPwdInputDialog;
    private CommonInputDialog mUserNameOrPwdInputDialog;
    private CommonInputDialog mHotspotPwdInputDialog;

    private CommonBottomDialog mCommonBottomDialog = null;
    private Timer mBroadcastPinCodeTimer;
    private boolean isGoToConnectAP = false;
    private boolean isShowNotification = false;
    private QRConfigNetBottomDialog mBreakConfigDialog;
    private int mPlatform = 0;
    private String mBindToken = null, mFastPin = null;


    private ConnectHotTimer mConnectHotTimer;

    private boolean mCheckingConfigStatus;
    private boolean mIsPinCodeSending;
    private Runnable mCheckNetworkRunnable;
    private boolean mCanSwitchConfigWay;


    private CommonBottomDialog mConnectedNotSpecifiedAPTipDialog = null;
    private String mNeedConnectAPName = null;

    private MediaPlayer mTipSoundPlayer = null;

    private int mSendPinCodeThreadId, mSendWPSThreadId, mQueryIoTDevConfigNetWayThreadId;

    private boolean mIsKnowSupportConfigNetWay = false;
    private int mKnowSupportConfigNetWayDid = 0;
    private int mKnowSupportConfigNetWay = 0;

    private boolean isSelectedRepeaterStationNet = false;
    private boolean isSelectedWiFi = false;
    private boolean selectedWiFiSupport5G = false;
    private boolean selectedWiFiSupport24G = false;


    private ConnectivityManager connectivityManager = null;
    private ConnectivityManager.NetworkCallback networkCallback = null;

    public static AddDeviceApFragment newInstance() {
        return new AddDeviceApFragment();
    }

    public static AddDeviceApFragment newInstance(int startType, String qrDeviceModel) {
        AddDeviceApFragment fragment = new AddDeviceApFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_START_TYPE, startType);
        LogUtil.d(TAG, "AddDeviceApFragment newInstance  qrModel= " + qrDeviceModel);
        // The model is stored only when non-null, so a missing value stays absent from the
        // arguments instead of being put in as null.
        if (qrDeviceModel != null) {
            args.putString("KEY_NEW_DEVICE_MODEL", qrDeviceModel);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddDeviceActivity, or this cast throws a ClassCastException.
        // Everything after this point uses mActivity.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach() runs before onCreate(), so mActivity is already set at this point.
        mActivity.scanWifiList();
        // The service is taken from the application context, so the stored manager does not hold
        // on to the activity.
        connectivityManager = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected int[] bindClickId() {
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
            // The text is trimmed, so spaces around the ID are dropped. An empty string is still
            // passed on as is.
            String deviceId = binding.enterDeviceId.etDeviceIdManual.getText().toString().trim();
            mActivity.addDeviceManually(deviceId);
        } else if (view.getId() == R.id.tv_step_2) {
            showConnectWifiLayout();
            binding.tvStep3.setClickable(true);
        } else if (view.getId() == R.id.tv_step_3) {
            showConnectApLayout();
        } else if (view.getId() == R.id.btn_connect_ap) {
            goToConnectAP();
        } else if (id == R.id.ll_connect_layout) {
            return;
        } else if (view.getId() == R.id.tv_instruct_light_not_flashing) {
            showResetLightDescriptionLayout();
        } else if (view.getId() == R.id.btn_instruct_light_flashing) {
            // The reset-light layout is used only for a low-power start that is coming from the
            // reset layout. Every other case goes straight on to Wi-Fi setup.
            if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE && mStartType == START_TYPE_WIFI_LOW_POWER) {
                showResetLightLayout();
            } else {
                showConnectWifiLayout();
            }
        } else if (view.getId() == R.id.tv_confirm_pin_code) {
            sendPinCode(null);
        } else if (view.getId() == R.id.iv_bind_timeout) {
            showBindTimeoutResetDialog();
        } else if (view.getId() == R.id.iv_bind_success) {
            // The loading dialog is shown with cancel control. Cancelling stops the bind-status
            // query thread instead of only hiding the dialog.
            mActivity.showLoadDialogWithCancelControl(false, false, getString(R.string.adding_device), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    //取消绑定设备
                    mActivity.stopBindStatusQueryThread();
                    updateSwitchButton(false);
                }
            });
            // The switch button is marked busy before the query starts, and the cancel listener
            // above clears it again if the user aborts.
            updateSwitchButton(true);
            // 60 * 1500 evaluates to 90000 and is passed as the bind-status query limit. Results
            // come back through mBaseFragmentHandler.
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
            if (!mCanSwitchConfigWay || mCheckingConfigStatus) {
                return;
            }
            // 配网方式: 1 = AP, 2 = 二维码, 3 = 蓝牙
            mActivity.showSwitchConfigNetWayPopupWindow(binding.commonTopBar.btnRightCommonTopBar, 1, new SwitchConfigNetPopupWindow.IClickListener() {
                @Override
                public void onItemClick(PopupWindow popupWindow, int configWay) {
                    // The same guard as before the popup is repeated here, because the config
                    // status or the switch permission can change while the popup is open.
                    if (!mCanSwitchConfigWay || mCheckingConfigStatus) {
                        return;
                    }
                    LogUtil.d(TAG, "onItemClick() called with: popupWindow = [" + popupWindow + "], way = [" + configWay + "]");
                    // Way 1 is the AP flow already shown, so choosing it leaves the popup open and
                    // changes nothing.
                    if (configWay == 1) {
                        return;
                    } else {
                        popupWindow.dismiss();
                    }
                    if (configWay == 2 || configWay == 3) {
                        // This is cleared before teardown so that destroying this fragment does
                        // not clear the country code that the QR or Bluetooth flow will still use.
                        mActivity.needClearCountryCodeAfterFragmentDestroy = false;
                        unBindNetwork();
                        // The callback is dropped after unBindNetwork(), so this fragment does not
                        // keep a network callback once it has left the flow.
                        if (networkCallback != null) {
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
                        mActivity.stopDeviceSearchThread();
                        if (mTipSoundPlayer != null) {
                            mTipSoundPlayer.release();
                        }
                        cancelWifiConfig(false);
                        // These fields are static and outlive this instance, so they are reset
                        // here. Otherwise the next fragment would see a finished timer state or a
                        // stale device ID to check.
                        sIsTimerFinish = true;
                        sStrDeviceIDForCheck = null;
                        stopGetDeviceStateFromServer();
                        mActivity.stopBindStatusQueryThread();
                        // With no back stack entry, the fragment was added without one and has to
                        // be removed directly. commitNowAllowingStateLoss applies the removal at
                        // once, even after state has been saved. Otherwise the fragment is popped
                        // off the back stack immediately.
                        if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            mActivity.getSupportFragmentManager().beginTransaction().remove(AddDeviceApFragment.this).commitNowAllowingStateLoss();
                        } else {
                            mActivity.getSupportFragmentManager().popBackStackImmediate();
                        }
                    }
                    // The switch to the new config way happens only after this fragment's threads,
                    // timers, sound and network binding have been stopped above.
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
            // Taps repeated within the 1000 interval are dropped, so the selection dialog cannot
            // be opened twice.
            if (!CanClickUtil.isCanClick(1000)) {
                return;
            }
            // Android returns Wi-Fi scan results only while location is enabled, so the dialog is
            // not opened without GPS.
            if (!mActivity.getGpsStatus()) {
                mActivity.showToast(R.string.str_gps_rationale);
                return;
            }

            mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                @Override
                public void onWiFiSelected(boolean isTypeIOT, boolean isSelectedRepeaterStationNet,
                                           String wiFiSSID, ScanResult scanResult,
                                           boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
                    // The choice is recorded in the flags first, so that
                    // changeSelectWiFiViewByNetType() and setWiFi() both see the new network type
                    // and band support.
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
            String currentWiFiSSID = getCurrentWiFiName();
            boolean result = false;
            int deviceIDFormAPName = GlobalDefines.parseDeviceIDFormAPName(currentWiFiSSID);
            // With a known device ID, the expected AP name is released from the blacklist.
            // Otherwise the device ID is parsed from the SSID the phone is on now, and only a
            // value above 0 counts as a device AP.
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
            // When no blacklist entry was handled, or neither branch applied, the selected Wi-Fi
            // is used at once. When an entry was handled, onWifiSelected runs from the callback
            // instead.
            if (!result) {
                onWifiSelected(mWifiScanResult, true);
            }
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so a countdown still pending does not keep
     * a destroyed fragment in memory. When it finishes, it falls back to connectWifiManually()
     * only if the fragment can still be reached.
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
            // The fragment may already have been collected by the time the countdown ends. In that
            // case the timer finishes without doing anything.
            if (fragment != null) {
                fragment.connectWifiManually();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d(TAG, "ConnectHotTimer onTick: " + millisUntilFinished);
        }
    }
}
