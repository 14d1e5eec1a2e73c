package com.ralnoto.v380pro.fragments;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ble.BleConnectManager;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Fragment for the Bluetooth network-config flow of adding a device. It owns the tip-sound player,
 * a scan/connect timeout and the LAN/WAN search threads, so each of these must be released before
 * the fragment leaves.
 */
public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {

    private static final int REQUEST_CODE_QR_SCAN = 2;
    private static final String TAG = "AddDeviceBleFragment";
    private static final int RC_CAMERA = 108;
    private static final int TONE_FAIL = 1;
    private static final int TONE_BIND_SUCCESS_FAIL = 2;
    private static final int TONE_BIND_SUCCESS_TIMEOUT = 3;
    private static final int TONE_BIND_SUCCESS = 4;
    /**
     * One-shot delay in milliseconds: 60 * 1000 = 60000, one minute.
     */
    private static final int SCAN_CONNECT_TIMEOUT = 60 * 1000;
    private final List<WifiScanInfo> mScanInfoWifi;
    private final BleConnectManager mBleConnectManager;
    private AddDeviceActivity mActivity;
    /**
     * 选择wifi的基本信息
     */
    private String mWifiName, mWifiPassword;
    private ScanResult mWifiScanResult;
    private boolean selectedWiFiSupport5G;
    private boolean selectedWiFiSupport24G;
    private boolean isSelectedWiFi;
    private boolean isSelectedRepeaterStationNet;
    private boolean mCheckingConfigStatus;
    private Timer scanConnectTimeoutTimer;
    private LanSearchThread mLanSearchThread;
    private WanSearchThread mWanSearchThread;
    /**
     * Unix time in whole seconds, not milliseconds, as passed to WanSearchThread.
     */
    private long startConfigSeconds;
    private CountDownTimer wanLanSearchTimeoutTimer;
    private MediaPlayer mTipSoundPlayer;

    /**
     * 播放提示音
     */
    private void playTipSound(int type) {
        // Only one player exists at a time: the previous one is stopped and released before a new
        // one is created. An unknown type leaves the player null and plays nothing.
        LogUtil.feedback().d(TAG, "playTipSound() called with: type = [" + type + "]");
        if (mTipSoundPlayer != null) {
            if (mTipSoundPlayer.isPlaying()) {
                mTipSoundPlayer.stop();
            }
            mTipSoundPlayer.release();
            mTipSoundPlayer = null;
        }
        if (type == TONE_FAIL) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.net_connect_fail);
        } else if (type == TONE_BIND_SUCCESS_FAIL) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_fail);
        } else if (type == TONE_BIND_SUCCESS_TIMEOUT) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_timeout);
        } else if (type == TONE_BIND_SUCCESS) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_success);
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, so start only a
        // player that was actually created.
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.setLooping(false);
            mTipSoundPlayer.start();
        }
    }

    /**
     * Idempotent: a second call while a timer is pending does not restart or extend the 60 s
     * window.
     */
    private void startScanConnectTimeoutTimer() {
        if (scanConnectTimeoutTimer != null) {
            return;
        }
        LogUtil.feedback().d(TAG, "startScanConnectTimeoutTimer");
        scanConnectTimeoutTimer = new Timer("BleScanConnectTimeout");
        scanConnectTimeoutTimer.schedule(new ScanConnectTimeoutTimerTask(this),
                SCAN_CONNECT_TIMEOUT);
    }

    /**
     * The field is nulled because a cancelled java.util.Timer cannot be scheduled again. The next
     * start must build a new one.
     */
    private void stopScanConnectTimeoutTimer() {
        if (scanConnectTimeoutTimer != null) {
            LogUtil.feedback().d(TAG, "stopScanConnectTimeoutTimer");
            scanConnectTimeoutTimer.cancel();
            scanConnectTimeoutTimer = null;
        }
    }

    /**
     * Ignored while the config status is being checked. Only 1 (AP) and 2 (QR) do anything; any
     * other value is a no-op.
     */
    private void switchNetworkConfigWay(int way) {
        if (mCheckingConfigStatus) {
            return;
        }
        LogUtil.feedback().d(TAG, "switchNetworkConfigWay() called with: way = [" + way + "]");
        // Sound, BLE search and connections are stopped before the fragment is removed. The flag
        // is set first because commitNow and popBackStackImmediate run the fragment's teardown
        // synchronously.
        if (way == 1 || way == 2) {
            mActivity.needClearCountryCodeAfterFragmentDestroy = false;
            if (mTipSoundPlayer != null) {
                mTipSoundPlayer.stop();
                mTipSoundPlayer.release();
                mTipSoundPlayer = null;
            }
            mActivity.stopBLEDeviceSearch();
            mBleConnectManager.closeAll();
            // With an empty back stack there is nothing to pop, so the fragment is removed
            // directly.
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.getSupportFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            } else {
                mActivity.getSupportFragmentManager().popBackStackImmediate();
            }
        }
        // The activity's config type is switched only after this fragment is gone, then the
        // matching location-permission flow starts.
        if (way == 2) {
            // 二维码配网
            mActivity.setmConfigType(AddDeviceActivity.ConfigType.QR);
            mActivity.setQRConfigStartType(6);
            mActivity.checkPermissionLocationQr();
        } else if (way == 1) {
            // AP配网
            mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
            mActivity.setAPConfigStartType(5);
            mActivity.checkPermissionLocationAp();
        }
    }

    /**
     * A null device is passed on as a null name, so this never dereferences it.
     */
    public static boolean isOldPlatformBleDevice(BluetoothDevice device) {
        return BluetoothUtils.isOldPlatformBleDevice(device != null ? device.getName() : null);
    }

    public static boolean isNewPlatformBleDevice(BluetoothDevice device) {
        return BluetoothUtils.isNewPlatformBleDevice(device != null ? device.getName() : null);
    }

    /**
     * True only when the phone is fully associated (supplicant COMPLETED) with the given network
     * or its "_5G" twin. A missing WifiManager or WifiInfo yields false.
     */
    private boolean isNowWifiEqual(String wifiNameIn) {
        boolean isNowWifiEqual = false;
        if (mActivity.getmWifiManager() != null) {
            // 获取当前连接wifi
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            if (wifiInfo != null) {
                LogUtil.feedback().d(TAG, "handleDeviceResponse wifiName = " + wifiInfo.getSSID() + ", " + wifiNameIn);
                // getSSID() reports the name wrapped in double quotes, so the comparison adds
                // them. Example: "Home" matches "\"Home\"" or "\"Home_5G\"".
                if (("\"" + wifiNameIn + "\"").equals(wifiInfo.getSSID())
                        || ("\"" + wifiNameIn + "_5G" + "\"").equals(wifiInfo.getSSID())) {
                    //第一步：校验连接的wifi名称是否是待搜索的名称
                    //第二步：校验已经连上wifi
                    if (SupplicantState.COMPLETED.equals(wifiInfo.getSupplicantState())) {
                        isNowWifiEqual = true;
                    }
                }
            }
        }
        return isNowWifiEqual;
    }

    /**
     * nowSeconds actually holds milliseconds and is divided once. Example: 1700000000123 ms is
     * stored as 1700000000 s.
     */
    public void setStartConfigTime() {
        long nowSeconds = System.currentTimeMillis();
        LogUtil.feedback().d(TAG, "setStartConfigTime: startConfigSeconds=" + startConfigSeconds + " -> " + (nowSeconds / 1000));
        startConfigSeconds = nowSeconds / 1000;
    }

    /**
     * Returns false for a non-positive id, without touching the running threads or timer.
     */
    private boolean searchDeviceInWanAndLan(int deviceId) {
        if (deviceId <= 0) {
            LogUtil.feedback().e(TAG, "searchDeviceInWanAndLan deviceId[" + deviceId + "]");
            return false;
        }
        // 先判断当前连接的wifi是否为所选wifi
        boolean openLanSearch = isNowWifiEqual(mWifiName);
        // Any earlier search threads are stopped first so repeated calls never leave two searches
        // of each kind running.
        stopSearchDeviceInWanAndLan();
        LogUtil.feedback().d(TAG, "searchDeviceInWanAndLan openLanSearch[" + openLanSearch + "]");

        // The previous countdown is cancelled so an old timeout cannot fire onto a new search. The
        // CountDownTimer posts to the creating thread's Looper, and onFinish touches views, so
        // create it on the main thread.
        if (wanLanSearchTimeoutTimer != null) {
            wanLanSearchTimeoutTimer.cancel();
            wanLanSearchTimeoutTimer = null;
        }
        // 1 分钟超时
        wanLanSearchTimeoutTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                stopSearchDeviceInWanAndLan();
                LogUtil.feedback().i("AddDeviceBleFragment", "searchDeviceInWanAndLan 超时了");
                ((FragmentAddDeviceBleBinding) AddDeviceBleFragment.this.binding).configLayout.btnCommonConfigNext.setVisibility(View.VISIBLE);
                showConnectNetworkFailLayout(getString(R.string.str_config_connect_timeout), getString(R.string.str_config_connect_timeout_desc));
            }
        };
        wanLanSearchTimeoutTimer.start();
        // openLanSearch 为true时同时进行LAN搜索
        if (openLanSearch) {
            // LAN search runs only when the phone sits on the selected Wi-Fi. The WAN search below
            // always runs.
            mLanSearchThread = new LanSearchThread(deviceId, mBaseFragmentHandler);
            mLanSearchThread.start();
        }
        mWanSearchThread = new WanSearchThread(deviceId, mBaseFragmentHandler, startConfigSeconds);
        mWanSearchThread.start();
        return true;
    }

    /**
     * interrupt() only requests a stop. The threads must check it themselves, and the fields are
     * cleared at once so a new search can start.
     */
    private void stopSearchDeviceInWanAndLan() {
        if (mLanSearchThread != null) {
            LogUtil.feedback().w(TAG, "stopLanSearchThread");
            mLanSearchThread.interrupt();
            mLanSearchThread = null;
        }
        if (mWanSearchThread != null) {
            LogUtil.feedback().w(TAG, "stopWanSearchThread");
            mWanSearchThread.interrupt();
            mWanSearchThread = null;
        }
    }

    /**
     * 获取摄像机权限
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void checkPermissionCamera() {
        // EasyPermissions calls this again once RC_CAMERA (108) is granted. Nothing opens until
        // permission is held.
        if (checkPermissionForScanDeviceQRCode(mActivity)) {
            //发送关闭请求
            mActivity.sendBroadcast(new Intent("RECEIVER_FINISH"));
            // Scanner type 1 is requested. The result comes back with REQUEST_CODE_QR_SCAN (2).
            Intent getMacCodeIntent = new Intent(mActivity, CaptureActivity.class);
            getMacCodeIntent.putExtra("KEY_SCANNER_TYPE", 1);
            startActivityForResult(getMacCodeIntent, REQUEST_CODE_QR_SCAN);
        }
    }

    /**
     * Only CONNECTED and DISCONNECTED refresh the form, and never after the user has picked a
     * Wi-Fi by hand. The other states are ignored.
     */
    public void onNetworkStateChanged(NetworkInfo.State state) {
        LogUtil.feedback().d(TAG, "onNetworkStateChanged() called with: state = [" + state + "]");
        if (state.equals(NetworkInfo.State.CONNECTED)) {
            if (!isSelectedWiFi) {
                setCurrentWiFi();
            }
        } else if (state.equals(NetworkInfo.State.DISCONNECTED)) {
            if (!isSelectedWiFi) {
                setCurrentWiFi();
            }
        } else if (state.equals(NetworkInfo.State.CONNECTING) || state.equals(NetworkInfo.State.SUSPENDED)) {
        } else if (state.equals(NetworkInfo.State.UNKNOWN)) {
        }
    }

    /**
     * Priority: a repeater-station choice wins, then a Wi-Fi picked by the user, otherwise the
     * phone's current connection.
     */
    private void setCurrentWiFi() {
        LogUtil.feedback().d(TAG, "setCurrentWiFi() called");
        if (isSelectedRepeaterStationNet) {
            String wifiName = "";
            if (mActivity != null && mActivity.mRepeaterStationDeviceInfo != null) {
                wifiName = mActivity.mRepeaterStationDeviceInfo.getStrName();
                if (TextUtils.isEmpty(wifiName)) {
                    wifiName = String.valueOf(mActivity.mRepeaterStationDeviceInfo.getnDevID());
                }
            }

            // SSID and password are taken only when the access point has a non-empty SSID.
            // Otherwise both fields are cleared.
            String ssid = "";
            String pwd = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                ssid = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                pwd = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }
            ((FragmentAddDeviceBleBinding) binding).tvSelectedWifi.setText(wifiName);
            ((FragmentAddDeviceBleBinding) binding).tvConfigQrWifiName.setText(ssid);
            //有密码时填入密码并将光标移到末尾
            if (!TextUtils.isEmpty(pwd)) {
                ((FragmentAddDeviceBleBinding) binding).etConfigQrWifiPwd.setText(pwd);
                ((FragmentAddDeviceBleBinding) binding).etConfigQrWifiPwd.setSelection(pwd.length());
            } else {
                ((FragmentAddDeviceBleBinding) binding).etConfigQrWifiPwd.setText("");
            }
            ((FragmentAddDeviceBleBinding) binding).tvErrorInfo.setVisibility(View.GONE);
            ((FragmentAddDeviceBleBinding) binding).btnSelectWifiConfirm.setEnabled(true);
            ((FragmentAddDeviceBleBinding) binding).llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }

        // A user-picked Wi-Fi keeps its values. Null name or password leaves the corresponding
        // field as it was.
        if (isSelectedWiFi) {
            if (mWifiName != null) {
                ((FragmentAddDeviceBleBinding) binding).tvConfigQrWifiName.setText(mWifiName);

                //根据所选wifi支持的频段设置提示
                set5gWifiTips(selectedWiFiSupport5G, selectedWiFiSupport24G);
            }
            if (mWifiPassword != null) {
                ((FragmentAddDeviceBleBinding) binding).etConfigQrWifiPwd.setText(mWifiPassword);
            }
            LogUtil.feedback().e(TAG, "setCurrentWiFi: is selected wifi return.");
            return;
        }

        // Nothing is updated when the activity or its WifiManager is null.
        if (mActivity != null && mActivity.getmWifiManager() != null) {
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            LogUtil.feedback().d(TAG, "setCurrentWiFi: wifiInfo=" + (wifiInfo != null ? wifiInfo.toString() : null));
            if (wifiInfo != null && wifiInfo.getSSID() != null) {
                //去除wifiname的双引号
                String combineWIFIName = wifiInfo.getSSID().replace("\"", "");

                // "<unknown ssid>" is what WifiManager reports when the name is not available, for
                // example without location permission. It is treated like no connection.
                if (!"<unknown ssid>".equals(combineWIFIName)) {
                    ((FragmentAddDeviceBleBinding) binding).tvErrorInfo.setVisibility(View.GONE);
                    ((FragmentAddDeviceBleBinding) binding).btnSelectWifiConfirm.setEnabled(true);

                    //根据当前wifi是否支持5g，设置是否显示 "请确定您的设备支持此WiFi频段"
                    //先刷新Wifi数据
                    mActivity.scanWifiList();
                    //刷新wifi列表用于保存是否支持5g
                    List<WifiScanInfo> combineWiFiList = new ArrayList<>(mActivity.mScanInfoWifi);
                    //添加中继设备列表
                    combineWiFiList.addAll(mActivity.mScanInfoRepeater);
                    // The list is a copy of Wi-Fi plus repeater scans, and only the first entry
                    // with a matching SSID is used. With no match, the name field, band flags and
                    // scan result keep their previous values.
                    for (int i = 0; i < combineWiFiList.size(); i++) {
                        String wifiNameStr = combineWiFiList.get(i).getScanResult().SSID;
                        if (wifiNameStr.equals(combineWIFIName)) {
                            WifiScanInfo bean = combineWiFiList.get(i);
                            mWifiScanResult = bean.getScanResult();
                            //记录当前wifi支持的频段
                            selectedWiFiSupport5G = bean.isSupport5GHz();
                            selectedWiFiSupport24G = bean.isSupport24GHz();
                            // Warning applies only to 5 GHz-only networks. Dual-band or 2.4 GHz
                            // networks always hide it.
                            if (bean.isSupport5GHz() && !bean.isSupport24GHz()) {
                                //已经支持配置5g频段wifi，直接设置wifi名称
                                if (mActivity.isSupport5GConfigNet()) {
                                    //允许连接，不显示 "请确定您的设备支持此WiFi频段"
                                    ((FragmentAddDeviceBleBinding) binding).llNonsupport5gWifiInfo.setVisibility(View.GONE);
                                    ((FragmentAddDeviceBleBinding) binding).btnSelectWifiConfirm.setEnabled(true);
                                    ((FragmentAddDeviceBleBinding) binding).tvConfigQrWifiName.setText(combineWIFIName);
                                } else {
                                    //不支持连接5g，显示 "请确定您的设备支持此WiFi频段"
                                    if (mActivity.isUnknownSupportWiFi() || !mActivity.isSupport5GConfigNet()) {
                                        // Builds the warning text with a clickable "go setting"
                                        // part that opens the Wi-Fi picker.
                                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                        spannableStringBuilder.append(getString(R.string.str_device_nonsupport_5g_wifi_go_setting));
                                        CustomViewUtil.setPortionClickText(getContext(), spannableStringBuilder, getString(R.string.str_go_setting_with_arrow), R.color.color_invariant_fff94956, new ClickableSpan() {
                                            @Override
                                            public void onClick(View v) {
                                                // 500 ms debounce against double taps opening two
                                                // pickers.
                                                if (!CanClickUtil.isCanClick(500)) {
                                                    return;
                                                }
                                                mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                                                    @Override
                                                    public void onWiFiSelected(boolean enable4GConfigNet, boolean isSelectedRepeaterStationNet2, String selectedWIFIName, ScanResult selectedWiFiScanResult, boolean selectedWiFiSupport5G2, boolean selectedWiFiSupport24G2) {
                                                        // Marking the Wi-Fi as user-selected stops later
                                                        // network-state changes from overwriting the choice.
                                                        isSelectedWiFi = true;
                                                        AddDeviceBleFragment.this.selectedWiFiSupport5G = selectedWiFiSupport5G2;
                                                        AddDeviceBleFragment.this.selectedWiFiSupport24G = selectedWiFiSupport24G2;
                                                        AddDeviceBleFragment.this.isSelectedRepeaterStationNet = isSelectedRepeaterStationNet2;
                                                        changeSelectWiFiViewByNetType();
                                                        setWiFi(selectedWIFIName, selectedWiFiScanResult, selectedWiFiSupport5G2, selectedWiFiSupport24G2);
                                                    }
                                                });
                                            }
                                        });
                                        ((FragmentAddDeviceBleBinding) binding).tvNonsupport5gWifiInfo.setMovementMethod(LinkMovementMethod.getInstance());
                                        ((FragmentAddDeviceBleBinding) binding).tvNonsupport5gWifiInfo.setText(spannableStringBuilder);
                                        //去除点击后的高亮边框
                                        ((FragmentAddDeviceBleBinding) binding).tvNonsupport5gWifiInfo.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));
                                        ((FragmentAddDeviceBleBinding) binding).btnSelectWifiConfirm.setEnabled(true);
                                    }
                                    ((FragmentAddDeviceBleBinding) binding).llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);
                                    ((FragmentAddDeviceBleBinding) binding).tvConfigQrWifiName.setText(combineWIFIName);
                                }
                            } else {
                                //当前wifi不是仅支持5g频段的wifi
                                ((FragmentAddDeviceBleBinding) binding).llNonsupport5gWifiInfo.setVisibility(View.GONE);
                                ((FragmentAddDeviceBleBinding) binding).btnSelectWifiConfirm.setEnabled(true);
                                ((FragmentAddDeviceBleBinding) binding).tvConfigQrWifiName.setText(combineWIFIName);
                            }
                            break;
                        }
                    }

                    //获取保存好的wifi密码
                    String strWifiPassword = SPUtil.getAppSharePreferences(mActivity).getString(combineWIFIName, "");
                    // Passwords are stored in app preferences keyed by SSID. A missing entry gives
                    // "" and clears the field. The cursor goes to the end of a filled password.
                    if (!TextUtils.isEmpty(strWifiPassword)) {
                        ((FragmentAddDeviceBleBinding) binding).etConfigQrWifiPwd.setText(strWifiPassword);
                        ((FragmentAddDeviceBleBinding) binding).etConfigQrWifiPwd.setSelection(strWifiPassword.length());
                    } else {
                        ((FragmentAddDeviceBleBinding) binding).etConfigQrWifiPwd.setText("");
                    }
                } else {
                    ((FragmentAddDeviceBleBinding) binding).tvErrorInfo.setVisibility(View.VISIBLE);
                    ((FragmentAddDeviceBleBinding) binding).tvConfigQrWifiName.setText("");
                    ((FragmentAddDeviceBleBinding) binding).etConfigQrWifiPwd.setText("");
                    ((FragmentAddDeviceBleBinding) binding).btnSelectWifiConfirm.setEnabled(false);
                }
            } else {
                ((FragmentAddDeviceBleBinding) binding).tvErrorInfo.setVisibility(View.VISIBLE);
                ((FragmentAddDeviceBleBinding) binding).tvConfigQrWifiName.setText("");
                ((FragmentAddDeviceBleBinding) binding).etConfigQrWifiPwd.setText("");
                ((FragmentAddDeviceBleBinding) binding).btnSelectWifiConfirm.setEnabled(false);
            }
        }
    }
}
