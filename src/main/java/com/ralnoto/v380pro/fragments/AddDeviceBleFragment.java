/*
 * Runs the Bluetooth network-setup screen of the add-device flow. The user confirms a Wi-Fi
 * network and picks a nearby BLE device, and the fragment sends the Wi-Fi credentials through the
 * shared BleConnectManager. Old-platform devices use connectV1; new-platform ones use connectV2,
 * after a server bind token has been fetched. Progress arrives in mBleConnectCallback, whose
 * handlers swap the visible layout and record it in mCurrentLayoutType, which backMethod and
 * several callbacks also read. Completion comes from one of three sources: a device reply with id,
 * IP and port; LAN/WAN search threads posting to mBaseFragmentHandler; or the host activity's
 * bind-status query posting message 34. The found device is then stored through DeviceManager and
 * the activity moves on to password, activation, secure-link, pre-record or nickname pages, while
 * the activity itself owns the scan lists, country code and token state read throughout.
 */
package com.ralnoto.v380pro.fragments;

import android.bluetooth.BluetoothDevice;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.os.CountDownTimer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.adapters.AddDeviceApAdapter;
import com.ralnoto.v380pro.adapters.AddDeviceBleAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConnectDeviceDialog;
import com.ralnoto.v380pro.ui.ActivateDeviceDialog;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.ui.QRConfigNetBottomDialog;
import com.ralnoto.v380pro.utils.ble.BleConnectCallback;
import com.ralnoto.v380pro.utils.ble.BleConnectManager;
import com.ralnoto.v380pro.utils.ble.BluetoothResponseInfo;
import java.util.List;
import java.util.Timer;
import android.os.Message;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import com.ralnoto.v380pro.utils.ble.ErrorInfo;
import com.ralnoto.v380pro.utils.ble.LogLevel;
import java.util.ArrayList;
import android.content.Context;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.ToastUtils;
import com.ralnoto.v380pro.widgets.SwitchConfigNetPopupWindow;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.tools.QRContentUtils;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.GetPermissionDialog;
import java.util.Collections;
import java.util.Comparator;
import android.content.SharedPreferences;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.ui.MayNonsupport5gDialog;
import com.ralnoto.v380pro.utils.SPUtil;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.Glide;
import com.ralnoto.v380pro.ui.CustomPinCodeView;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import androidx.fragment.app.Fragment;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import pub.devrel.easypermissions.AfterPermissionGranted;
import android.net.Uri;
import android.os.Handler;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.defines.Constants;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

// search state, connection retries and dialogs.
public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {
    private static final String TAG = "AddDeviceBleFragment";

    /**
     * Start modes chosen in initViews from the arguments. START_TYPE_BLE stays when neither a
     * device nor a QR device id was passed. onWifiSelected uses the mode to decide whether to
     * connect at once, wait for a scan hit, or just show the list.
     */
    public static final int START_TYPE_BLE = 1;

    public static final int START_TYPE_NEARBY = 2;
    /**
     * Chosen when the arguments carry a DeviceQR with a non-null string id and no BluetoothDevice;
     * a passed device takes precedence over a QR code.
     */
    public static final int START_TYPE_QR_SCAN = 3;
    private static final int REQUEST_CODE_FOR_QRCODE = 2;

    /**
     * what values that LanSearchThread and WanSearchThread put on their success messages.
     * handleMessage treats both alike, and the first to arrive wins because it stops and nulls
     * both thread fields.
     */
    public final static int MSG_WHAT_LAN_SEARCH_RESULT_OK = 100;

    public final static int MSG_WHAT_WAN_SEARCH_RESULT_OK = 101;

    /**
     * The factories and initViews spell out the same literals, so a key change has to be made in
     * both places.
     */
    private static final String KEY_BLE_DEVICE = "BUNDLE_KEY_BLE_DEVICE";

    private static final String KEY_BLE_DEVICE_QR = "KEY_BLE_DEVICE_QR";
    /**
     * Token of the delayed synthetic disconnect posted by onBluetoothStateChange;
     * onConnectStateChange removes pending messages carrying it.
     */
    private static final String CLOSE_BLUETOOTH_NOTIFY_TOKEN = "CLOSE_BLUETOOTH_NOTIFY_TOKEN";
    private static final int GATT_ERROR_RETRY_TIME_LIMIT = 5;
    /**
     * Values stored in mCurrentLayoutType by the show…Layout methods, and read by backMethod,
     * onClicked and the scan callbacks. No method in this class sets LAYOUT_TYPE_RESET_DEVICE; its
     * value is only the field's starting value.
     */
    private static final int LAYOUT_TYPE_RESET_DEVICE = 1;
    private static final int LAYOUT_TYPE_CHOOSE_WIFI = 2;
    private static final int LAYOUT_TYPE_CHOOSE_BLE = 3;
    private static final int LAYOUT_TYPE_CONNECT_BLE_FAIL = 4;
    private static final int LAYOUT_TYPE_CONNECT_NETWORKING = 5;
    private static final int LAYOUT_TYPE_CONNECT_NETWORK_FAIL = 6;
    private static final int LAYOUT_TYPE_PIN_CODE = 7;
    private static final int LAYOUT_TYPE_WPS = 8;
    private static final int LAYOUT_TYPE_BIND_QUERY_FAIL = 9;
    private static final int LAYOUT_TYPE_MANUAL_ADD = 10;

    /**
     * Bind query length in seconds; startBindStatusQuery passes the same length as 120000 ms.
     */
    private final int BLE_BIND_QUERY_TIMEOUT = 120;
    /**
     * Filtered copy of the activity's Wi-Fi scan list built by initWifiList, keeping only entries
     * with a scan result and a non-empty SSID.
     */
    private final List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();

    private AddDeviceApAdapter mAddDeviceWifiAdapter;
    private AddDeviceBleAdapter mAddDeviceBleAdapter;
    /**
     * Threads started by searchDeviceInWanAndLan. A non-null field means a search is running, and
     * handleMessage ignores success messages once both are null.
     */
    private WanSearchThread mWanSearchThread;
    private LanSearchThread mLanSearchThread;
    private CommonInputDialog mWiFiPwdInputDialog;
    /**
     * Exit confirmation; kept so a new one replaces the old and so onPause and the failure layouts
     * can dismiss it.
     */
    private QRConfigNetBottomDialog mBreakConfigDialog;
    /**
     * Blocking connecting dialog. Its dismiss listener abandons the attempt and rescans, so
     * callers that must not trigger that clear the listener before dismissing.
     */
    private ConnectDeviceDialog mConnectDeviceDialog;
    private ActivateDeviceDialog activateDeviceDialog;

    /**
     * initViews shows the BLE list only when the instance already holds LAYOUT_TYPE_CHOOSE_BLE
     * from an earlier view; otherwise it shows the Wi-Fi step.
     */
    private int mCurrentLayoutType = 1;
    private int mStartType = START_TYPE_BLE;

    private AddDeviceActivity mActivity;
    private ScanResult mWifiScanResult;

    /**
     * Credentials sent to the device. onWifiSelected stores them (setWiFi stores the name too),
     * connectBle and reconnectBle send them, and isNowWifiEqual compares the name.
     */
    private String mWifiName = "";
    private String mWifiPassword = "";

    /**
     * QR data from the QR factory. When non-null, showChooseBleLayout arms the 60 s scan timeout,
     * and the callback stops it once the QR's own device answers.
     */
    private DeviceQR deviceQR;
    private String qrModel;
    private String qrDeviceId;

    /**
     * True once the device reported completion or the bind query began. Later disconnects and
     * timeouts are then no longer shown as connection failures.
     */
    private boolean isDeviceReturnFinishInfo = false;
    /**
     * True after the device acknowledged the Wi-Fi settings. With BLE query support, a later
     * disconnect or system timeout then leads to a server bind query instead of a plain failure.
     */
    private boolean isDeviceRecvConfigInfo = false;
    /**
     * Set by jumpToReConfigPage and jumpToReselectWifiPage. The retry button then keeps
     * mBluetoothDevice, and the next onWifiSelected reconnects to that same device.
     */
    private boolean isReselectWifiAndAutoConnect = false;
    /**
     * Set in onStop when a BLE search was running; consumed and cleared in onStart.
     */
    private boolean isNeedToRecoverBleScan = false;
    /**
     * While true, onNearbyBleDeviceFound connects to the first found device whose name contains
     * autoConnectTargetDevice, then clears both fields.
     */
    private boolean isNeedToAutoConnect = false;
    private String autoConnectTargetDevice = "";
    /**
     * Counts consecutive GATT 133 retries. connectBle resets it but reconnectBle does not, so the
     * count carries across the automatic retry reconnects.
     */
    private int gattErrorRetryTime = 0;

    /**
     * The device being configured and its name. The name is kept separately so the reconnect
     * button can fall back to an auto-connect by name when the device object is gone.
     */
    private BluetoothDevice mBluetoothDevice;
    private String mBluetoothDeviceName;

    /**
     * Token from getBindToken; packed into the V2 config content and passed to the bind-status
     * query thread.
     */
    private String mBindToken = null;
    /**
     * Fast pin from the activity's QR, or "origin" when the QR has none; passed to every connectV2
     * call.
     */
    private String mFastPin = null;
    /**
     * Set when a new-platform device that had received its config disconnects while the manager
     * supports BLE query. It is passed to connectV2 on the next connection and cleared by the next
     * state change reporting 30001.
     */
    private boolean isNewPlatformSendStateQuery = false;
    /**
     * Device waiting for a bind token. The token success handler connects to it with reconnectBle
     * when isNewPlatformReconnect is true, otherwise with connectBle, then clears both fields.
     */
    private BluetoothDevice targetNewPlatformDevice = null;
    private boolean isNewPlatformReconnect = false;
    /**
     * Latest device response, possibly null. startBindStatusQuery reads it to decide whether the
     * WPS guide stays on screen.
     */
    private BluetoothResponseInfo curDeviceResponseInfo = null;
    /**
     * Shared singleton. Each release call in this class also sets mIsBleConnectManagerReleased, so
     * onDestroyView does not release it a second time.
     */
    private final BleConnectManager mBleConnectManager = BleConnectManager.getInstance();
    private boolean mIsBleConnectManagerReleased = false;
    /**
     * Player for tip tones; playTipSound, switchNetworkConfigWay and onDestroy stop or release it.
     */
    private MediaPlayer mTipSoundPlayer = null;
    /**
     * Set by ScanConnectTimeoutTimerTask once the QR device offers AP or QR setup.
     * showChooseBleLayout then keeps the alternative buttons visible and no longer arms the timer.
     */
    private boolean isNeedToShowSwitchEntry = false;
    /**
     * One-shot flag that lets a programmatic performClick pass the click debounce in onClicked.
     */
    private boolean clickRedirect = false;
    /**
     * Whether the device joins a repeater station's network instead of a normal Wi-Fi. This
     * changes the Wi-Fi step's views, skips the password checks and uses the repeater's AP
     * credentials.
     */
    private boolean isSelectedRepeaterStationNet = false;
    /**
     * True once the user picked a Wi-Fi through the dialog; network state changes then stop
     * overwriting the form with the phone's current Wi-Fi.
     */
    private boolean isSelectedWiFi = false;
    /**
     * Bands of the chosen Wi-Fi. The pair 5G true and 2.4G false marks a 5 GHz-only network, which
     * triggers the 5 GHz warnings.
     */
    private boolean selectedWiFiSupport5G = false;
    private boolean selectedWiFiSupport24G = false;

    /**
     * Receives connection, error and progress events for every connectV1 and connectV2 call made
     * by this fragment.
     */
    private final BleConnectCallback mBleConnectCallback = new BleConnectCallback() {
        @Override
        public void onConnectStateChange(BluetoothDevice device, int state) {
            LogUtil.feedback().w("AddDeviceBleFragment", "onConnectStateChange："
                    + (state == 30002 ? "断开连接" : "蓝牙连接")
                    + "  " + mBluetoothDevice + " " + mBluetoothDevice.getName() + " " + mBluetoothDeviceName + "  " +  LogUtil.getCallStackTraceInfo());

            // Remembered so onBluetoothStateChange can tell whether turning Bluetooth off must be
            // reported as a disconnect.
            curBleState = state;

            // Handler matches the token by identity. The literal here and the one in
            // onBluetoothStateChange are the same interned string, so a real state change cancels
            // the pending synthetic one.
            mBaseFragmentHandler.removeCallbacksAndMessages("CLOSE_BLUETOOTH_NOTIFY_TOKEN");

            // 30002 is the state the log labels as a disconnect. After completion it is not
            // treated as a failure. Before completion the failure layout appears, and a
            // new-platform device that already had its config and supports BLE query is flagged so
            // the next connection asks for state.
            if (state == 30002) {
                LogUtil.feedback().i("AddDeviceBleFragment", "蓝牙连接断开");
                mActivity.dismissLoadingDialog();
                if (!isDeviceReturnFinishInfo) {
                    showBleConnectFailLayout(getString(R.string.str_ble_connect_error_loss_connect));

                    if (isDeviceRecvConfigInfo && isNewPlatformBleDevice(device) && mBleConnectManager.isSupportBleQuery()) {
                        isNewPlatformSendStateQuery = true;
                    }
                }
            }
            // 30001, logged as a connection, clears the query flag, so the flag applies to one
            // connection only.
            if (state == 30001) {
                isNewPlatformSendStateQuery = false;
            }
        }

        @Override
        public void onConnectFailed(BluetoothDevice device, ErrorInfo errorInfo) {
            LogUtils.writeNativeLog("AI_TEST_BLUE_CONNECT_END_", System.currentTimeMillis() + "");
            int code = errorInfo.code;
            LogUtil.feedback().w("AddDeviceBleFragment", "onConnectFailed：" + BluetoothUtils.parseErrorCode(code));

            // Any failure counts as disconnected for onBluetoothStateChange.
            curBleState = 30002;

            // Cleared only on the GATT retry path, so the connecting dialog stays up across the
            // automatic reconnect.
            boolean isDismiss = true;
            // -1 and the list of device codes further down all end the attempt through
            // jumpToReConfigPage, which shows the network-fail layout and sets the reselect flag.
            if (code == -1) {
                jumpToReConfigPage(getString(R.string.str_ble_config_failure));
            } else if (code == 8 || code == 19) {

                // For codes 8 and 19 under the ICS protocol, suppose the device has received the
                // Wi-Fi config and the manager supports BLE query. The timeout is then taken as
                // the device leaving BLE: completion is marked and the server bind query starts.
                // Otherwise, before completion, it is a plain connect failure.
                if (GlobalConfiguration.sAssignDeviceProtocolType == GlobalConfiguration.DeviceProtocolType.ICS) {
                    if (isDeviceRecvConfigInfo && mBleConnectManager.isSupportBleQuery()) {
                        LogUtil.w("AddDeviceBleFragment", "设备支持查询且已发配置，SystemErrorTimeout 时直接发起服务器绑定查询");
                        isDeviceReturnFinishInfo = true;
                        startBindStatusQuery();
                    } else {
                        if (!isDeviceReturnFinishInfo) {
                            showBleConnectFailLayout(parseErrorCode(code));
                        }
                    }
                } else {
                    if (!isDeviceReturnFinishInfo) {
                        showBleConnectFailLayout(parseErrorCode(code));
                    }
                }

            } else if (code == 133) {
                // Retries run while the counter is 0 through 5, each one incrementing it. A
                // seventh 133 sees 6 > 5, resets the counter to 0 and shows the failure layout.
                boolean isRetryEnd = gattErrorRetryTime > 5;//最多重试6次
                LogUtil.feedback().e("AddDeviceBleFragment", "SystemErrorGattError 133错误 retryTime[" + gattErrorRetryTime + "]");

                if (isRetryEnd) {
                    gattErrorRetryTime = 0;
                    showBleConnectFailLayout(parseErrorCode(code));
                } else {
                    isDismiss = false;
                    // All connections are closed before the retry, so the reconnect starts without
                    // an open link.
                    mBleConnectManager.closeAll();
                    gattErrorRetryTime++;

                    // The reconnect runs 50 ms later as a handler message tagged
                    // "GattErrorReconnect", with isShowConnectingDialog false.
                    Message gattErrorReconnect = Message.obtain(mBaseFragmentHandler, () -> {
                        reconnectBleDiffPlatform(device,  /*isShowConnectingDialog*/ false);
                    });

                    // The token lets the connecting dialog's dismiss listener cancel this pending
                    // retry if the user gives up.
                    gattErrorReconnect.obj = "GattErrorReconnect";
                    mBaseFragmentHandler.sendMessageDelayed(gattErrorReconnect, 50);
                }

            } else if (code == 1107 || code == 1114 || code == 2001 || code == 10010
                    || code == 1117 || code == 1118) {
                // These device error codes end the same way as -1, in the reconfigure layout.
                jumpToReConfigPage(getString(R.string.str_ble_config_failure));
            } else if (code == 10000) {
                // 10000 returns to the device list and restarts the BLE search.
                jumpToRescanBlePage();
            } else if (code == 10001) {
                // 10001, logged as no connection within 30 s. The device name is saved for
                // auto-connect when it is scanned again. The dialog's listener is cleared first so
                // the dismissal below does not run its rescan path, which would clear that
                // auto-connect request.
                if(!isDeviceReturnFinishInfo) {
                    LogUtil.feedback().e("AddDeviceBleFragment", "连接超时 (30s都没有连接上)");
                    if (mBluetoothDevice != null) {
                        isNeedToAutoConnect = true;
                        autoConnectTargetDevice = mBluetoothDevice.getName();
                    }

                    if (null != mConnectDeviceDialog) {
                        mConnectDeviceDialog.setOnDismissListener(null);
                    }

                    //超时跳转至重新扫描页面
                    jumpToRescanBlePage();
                    mActivity.showToast(R.string.add_device_ble_connect_timeout, 1);
                }
            } else if (code == 10006) {
                showDeviceConnectingDialog();
            } else if (code == 10007 || code == 10008) {
                // Also reached from handleDeviceResponse with 10008 when a device reply is
                // incomplete; only that device's connection is closed.
                showBleConnectFailLayout(parseErrorCode(code));
                mBleConnectManager.close(device.getAddress());
            } else {
                showBleConnectFailLayout(parseErrorCode(code));
            }

            // The dialog is dismissed unless a GATT retry is pending.
            if (mConnectDeviceDialog != null && isDismiss) {
                mConnectDeviceDialog.dismiss();
                mConnectDeviceDialog = null;
            }
            mActivity.dismissLoadingDialog();
        }

        @Override
        public void onNetworkConfigStateChange(BluetoothDevice device, BluetoothResponseInfo responseInfo) {

            if ((device != null) && (responseInfo != null)) {
                LogUtil.feedback().i("AddDeviceBleFragment", "onNetworkConfigStateChange：" + responseInfo + "  mBluetoothDevice:" + device);
            }

            // Kept even when null; startBindStatusQuery treats null as a reason to show the query
            // layout.
            curDeviceResponseInfo = responseInfo;

            if (responseInfo.isNewPlatform()) {

                // isRecvMessageState decides which new-platform states count as the device having
                // received the config.
                boolean isRecvInfo = BluetoothResponseInfo.NewPlatformState.isRecvMessageState(responseInfo.newPlatformState);
                // The dialog stays up while the device is collecting data or has just answered the
                // handshake. Any other state closes it.
                boolean canDismissConnectDialog = ((responseInfo.newPlatformState != BluetoothResponseInfo.NewPlatformState.BLE_NC_SC_DATA_COLLECTING) &&
                        (responseInfo.newPlatformState != BluetoothResponseInfo.NewPlatformState.BLE_HS_RSP_RECV));
                int code = 0;
                if (responseInfo.newPlatformParam != null) {
                    code = responseInfo.newPlatformParam.code;
                }
                LogUtil.feedback().i("AddDeviceBleFragment", "onNetworkConfigStateChange：code[" + code + "] isRecvInfo[" + isRecvInfo + "] canDismissConnectDialog[" + canDismissConnectDialog + "] " + responseInfo + "  mBluetoothDevice:" + mBluetoothDevice);

                if (canDismissConnectDialog) {
                    if (mConnectDeviceDialog != null) {
                        mConnectDeviceDialog.setOnDismissListener(null);
                        mConnectDeviceDialog.dismiss();
                        mConnectDeviceDialog = null;
                    }
                    // The scan timeout concerns only the QR's own device, so it stops only when
                    // the id parsed from the BLE name equals the QR device id.
                    int queryDeviceId = BluetoothUtils.getDeviceIdFromBleName(device);
                    if (deviceQR != null && deviceQR.getDeviceId() > 0 && queryDeviceId == deviceQR.getDeviceId()) {
                        stopScanConnectTimeoutTimer();
                    }
                }
                if (isRecvInfo) {
                    isDeviceRecvConfigInfo = true;
                }

                //UI变化
                handleNpStateResponse(responseInfo);

            } else {
                LogUtil.feedback().i("AddDeviceBleFragment", "onNetworkConfigStateChange：" + responseInfo + "  mBluetoothDevice:" + mBluetoothDevice);

                // Any old-platform response means the device accepted the settings.
                isDeviceRecvConfigInfo = true;

                if (mConnectDeviceDialog != null) {
                    LogUtils.writeNativeLog("AI_TEST_BLUE_CONNECT_END_", System.currentTimeMillis() + "");

                    mConnectDeviceDialog.setOnDismissListener(null);
                    mConnectDeviceDialog.dismiss();
                    mConnectDeviceDialog = null;
                }

                int deivceId = BluetoothUtils.getDeviceIdFromBleName(device);
                if (deviceQR != null && deviceQR.getDeviceId() > 0 && deivceId == deviceQR.getDeviceId()) {
                    stopScanConnectTimeoutTimer();
                }


                // Status responses report progress. Device responses carry the id, IP and port
                // that complete the flow.
                if (responseInfo.type == BluetoothResponseInfo.Type.Status) {
                    handleOpStateResponse(responseInfo);
                } else if (responseInfo.type == BluetoothResponseInfo.Type.Device) {

                    handleDeviceResponse(device, responseInfo);
                }
            }
        }

        // Log lines from the manager are not used by this screen.
        @Override
        public void onRecord(String logContent, LogLevel level) {
        }

        // Maps old-platform progress states to the config layout; CmdError and WifiPwdWrong end
        // the attempt.
        private void handleOpStateResponse(BluetoothResponseInfo responseInfo) {
            if (responseInfo != null) {
                LogUtil.feedback().i("AddDeviceBleFragment", "handleOpStateResponse：" + responseInfo + "  mBluetoothDevice:" + mBluetoothDevice);
            }

            switch (responseInfo.state) {
                // Shows the failure with the Next button hidden and closes all connections. Unlike
                // jumpToReConfigPage it does not set the reselect flag, so retry starts from a
                // fresh device choice.
                case CmdError: {
                    showConnectNetworkFailLayout(getString(R.string.str_ble_config_failure));
                    binding.configLayout.btnCommonConfigNext.setVisibility(View.GONE);
                    mBleConnectManager.closeAll();
                }
                break;
                case ReceiveConfigInfo:
                    binding.configLayout.tvConfigState.setText(R.string.str_ble_response_receive_config_info);
                    showConnectingNetworkLayout();

                    LogUtils.writeNativeLog("AI_TEST_OLD_DEVICE_GET_CONFIG_END_", System.currentTimeMillis() + "");

                    //不支持btcom的设备，走wan/lan查询
                    boolean isSupport = responseInfo.notSupportBtcom();
                    LogUtil.feedback().i("AddDeviceBleFragment", "handleOpStateResponse ReceiveConfigInfo: notBtcom[" + responseInfo.notBtcom + "] notSupportBtcom["+ responseInfo.notSupportBtcom() +"]");
                    if (isSupport) {
                        LogUtils.writeNativeLog("AI_TEST_OLD_DEVICE_SEARCH_BY_WAN_LAN_START_",System.currentTimeMillis()+"");
                        // searchDeviceInWanAndLan returns false only for a device id of 0 or less,
                        // and then the generic connecting text stays. The BLE link is closed
                        // either way, since the device is now looked for over the network.
                        if (searchDeviceInWanAndLan(BluetoothUtils.getDeviceIdFromBleName(mBluetoothDevice))) {
                            binding.configLayout.tvConfigState.setText(R.string.add_device_config_connecting);
                            binding.configLayout.tvConnectingTips.setText(R.string.add_device_config_connecting_tips);
                        }
                        mBleConnectManager.closeAll();
                    }
                    break;
                case Configuring:
                    binding.configLayout.tvConfigState.setText(R.string.str_ble_response_configuring);
                    showConnectingNetworkLayout();
                    break;
                case ConnectingWifi:
                    binding.configLayout.tvConfigState.setText(R.string.str_ble_response_connecting);
                    showConnectingNetworkLayout();
                    break;
                case WifiPwdWrong:
                    jumpToReConfigPage(getString(R.string.str_ble_response_wifi_wrong));
                    break;
                case ConfigFinish:
                    binding.configLayout.tvConfigState.setText(R.string.str_ble_response_finish);
                    showConnectingNetworkLayout();
                    break;

            }
        }

        // Maps new-platform states to layouts, then decides after the switch whether to start the
        // server bind query.
        private void handleNpStateResponse(BluetoothResponseInfo responseInfo) {
            if (responseInfo != null) {
                LogUtil.feedback().i("AddDeviceBleFragment", "handleNpStateResponse：" + responseInfo + "  mBluetoothDevice:" + mBluetoothDevice);
            }
            switch (responseInfo.newPlatformState) {
                // The handshake reply sets the verification mode. For a pin code, the pin entry
                // appears and the keyboard opens 100 ms later on the handler.
                case BLE_HS_RSP_RECV:
                    if (responseInfo.isPinCode()) {
                        LogUtils.writeNativeLog("AI_TEST_BLUE_CONNECT_END_", System.currentTimeMillis() + "");
                        showPinCodeLayout();

                        mBaseFragmentHandler.postDelayed(() -> {
                            binding.customPinCodeView.showKeyboard();
                        }, 100);
                    } else {
                        responseInfo.isWPS();
                    }
                    break;
                // The device is announcing its pin; the broadcasting label shows and input is
                // enabled.
                case BLE_NC_RSP_RECV_PINCODE_REQ_SUC:
                    changePinCodePlayView(true);
                    break;
                case BLE_NC_RSP_RECV_PINCODE_REQ_FAIL:
                    jumpToReConfigPage(getString(R.string.str_ble_config_failure));
                    break;
                // Pin accepted: the keyboard is hidden and the connecting layout shown. A device
                // without BLE query cannot report further, so its link is closed.
                case BLE_NC_RSP_RECV_PINCODE_VERIFY_SUC:
                    mActivity.dismissLoadingDialog();
                    binding.configLayout.tvConfigState.setText(R.string.str_ble_response_connecting);
                    showConnectingNetworkLayout();
                    binding.customPinCodeView.hideKeyboard();

                    //不支持BLE QUERY的设备， 断开蓝牙连接
                    if (!responseInfo.isSupportBleQuery()) {
                        mBleConnectManager.closeAll();
                    }
                    break;
                // Rejected pin: handlePinCodeVerifyFail shows the toast and clears the input, then
                // the keyboard reopens for another try.
                case BLE_NC_RSP_RECV_PINCODE_VERIFY_FAIL:
                    mActivity.dismissLoadingDialog();
                    handlePinCodeVerifyFail(responseInfo.getPerformCode());

                    mBaseFragmentHandler.postDelayed(() -> {
                        binding.customPinCodeView.showKeyboard();
                    }, 100);
                    break;
                // WPS or fast pin verified. showWPSLayout gets the press-key guide unless the
                // device uses a fast pin.
                case BLE_NC_RSP_RECV_WPS_VERIFY_SUCCESS:
                    showWPSLayout(!responseInfo.isFastPin());
                    //不支持BLE QUERY的设备， 断开蓝牙连接
                    if (!responseInfo.isSupportBleQuery()) {
                        mBleConnectManager.closeAll();
                        if (responseInfo.isWPS()) {
                            binding.tvWpsTopTips.setText(R.string.ble_wps_guide_tips);
                        }
                    }
                    break;
                case BLE_NC_RSP_RECV_WPS_VERIFY_FAIL:
                    jumpToReConfigPage(getString(R.string.str_ble_config_failure));
                    break;
                case BLE_NC_SC_NET_CONNECTING:
                    binding.configLayout.tvConfigState.setText(R.string.str_ble_response_connecting);
                    showConnectingNetworkLayout();
                    break;
                case BLE_NC_SC_NET_CONNECTED:
                    binding.configLayout.tvConfigState.setText(R.string.str_ble_response_finish);
                    showConnectingNetworkLayout();
                    break;
                case BLE_NC_SC_BINDING:
                    binding.configLayout.tvConfigState.setText(R.string.add_device_iot_binding);
                    showConnectingNetworkLayout();
                    break;
                // Final state. Without BLE query support nothing changes here, because the query
                // already began when verification succeeded.
                case BLE_NC_SC_CFG_FIN:
                    if (responseInfo.isSupportBleQuery()) {
                        binding.configLayout.tvConfigState.setText(R.string.bind_success);
                        showConnectingNetworkLayout();
                    }
                    break;
                // Password errors and join timeouts share the wrong-Wi-Fi text.
                case BLE_NC_SC_NET_ERR_PWD:
                case BLE_NC_SC_NET_ERR_TIMEOUT:
                    jumpToReConfigPage(getString(R.string.str_ble_response_wifi_wrong));
                    break;
                case BLE_NC_SC_BIND_ERR_FAILED:
                    jumpToReConfigPage(getString(R.string.add_device_iot_binding_fail));
                    break;
                case BLE_NC_SC_BIND_ERR_TIMEOUT:
                    jumpToReConfigPage(getString(R.string.add_device_iot_binding_overtime));
                    break;
                case BLE_NC_SC_INVALID:
                    jumpToReConfigPage(getString(R.string.str_ble_config_failure));
                    break;
            }

            // Decides when the server bind query starts. Devices without BLE query leave BLE after
            // pin or WPS verification, so it starts then; devices with it keep reporting until
            // BLE_NC_SC_CFG_FIN. Example: a query-capable device at PINCODE_VERIFY_SUC gives false
            // for both parts, so nothing starts yet.
            boolean isWaitDeviceFinishCallback = (!responseInfo.isSupportBleQuery() && ((responseInfo.newPlatformState == BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_PINCODE_VERIFY_SUC) || (responseInfo.newPlatformState == BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_WPS_VERIFY_SUCCESS)));
            boolean isWaitDeviceGetNotifyToAppFinish = (responseInfo.isSupportBleQuery() && (responseInfo.newPlatformState == BluetoothResponseInfo.NewPlatformState.BLE_NC_SC_CFG_FIN));
            isWaitDeviceFinishCallback = isWaitDeviceFinishCallback || isWaitDeviceGetNotifyToAppFinish;

            LogUtil.feedback().d("AddDeviceBleFragment", "onNetworkConfigStateChange supportBleQuery:" + responseInfo.isSupportBleQuery() + " state:" + responseInfo.newPlatformState);
            if (isWaitDeviceFinishCallback) {
                if (mBluetoothDevice != null) {
                    // Marking completion keeps the disconnect that follows from being shown as a
                    // failure. A known device is needed because the query takes the device id from
                    // its BLE name.
                    startBindStatusQuery();
                    isDeviceReturnFinishInfo = true;
                }
            }
        }

        // Both branches clear the input so the next four digits start empty; only the toast text
        // differs.
        private void handlePinCodeVerifyFail(int performCode) {
            switch (performCode) {
                case 1119:   //校验码错误
                    mActivity.showToast(R.string.pin_code_error);
                    binding.customPinCodeView.clearInput();
                    break;
                default:
                    mActivity.showToast(R.string.send_pin_code_fail);
                    binding.customPinCodeView.clearInput();
                    break;
            }

        }

        // Completes the old-platform flow from a Device reply that has a positive id, a non-empty
        // IP and a positive port.
        private void handleDeviceResponse(BluetoothDevice device, BluetoothResponseInfo responseInfo) {
            if (responseInfo.deviceId > 0 && !"".equals(responseInfo.ip) && responseInfo.port > 0) {
                showConnectingNetworkLayout();
                isDeviceReturnFinishInfo = true;
                binding.configLayout.tvConfigState.setText(R.string.str_ble_response_query_device_state);
                // Built from the reply; the host name is the decimal id followed by a fixed
                // suffix.
                mDeviceInfo = new DeviceInfo(-1, responseInfo.deviceId, String.valueOf(responseInfo.deviceId),
                        responseInfo.ip, responseInfo.port, "admin", "", null, responseInfo.deviceId + ".nvdvr.net", 0);

                String wifiName = mWifiName;
                // The online state is set only when the phone is already joined to the Wi-Fi the
                // device was given, as isNowWifiEqual checks.
                if (isNowWifiEqual(wifiName)) {
                    mDeviceInfo.setnOnLineStat(101);
                }
                // Saving and navigation run 1 s later on the fragment handler, and are dropped if
                // onDestroy clears the handler first.
                mBaseFragmentHandler.postDelayed(() -> {
                    addDeviceToDbAndNavigateToNickNameFragment(mDeviceInfo);
                }, 1000);
            } else {
                LogUtil.feedback().e("AddDeviceBleFragment", "handleDeviceResponse: 设备信息错误" + responseInfo);
                // An incomplete reply becomes error 10008, which shows the connect-fail layout and
                // closes this device.
                onConnectFailed(device, new ErrorInfo(10008));
            }
        }
    };

    // 是否在检查用户是否已绑定(用于避免重复检查)
    private boolean mCheckingConfigStatus;

    /**
     * Device built from a BLE reply or a LAN/WAN hit just before it is saved.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * True only for QR starts whose activity QR supports AP or QR setup; together with
     * mCheckingConfigStatus it decides whether the top-bar switch button shows.
     */
    private boolean mCanSwitchConfigWay;

    /**
     * Last connection state seen by the callback; starts as 30002, the disconnected value.
     */
    private int curBleState = 30002;

    // 配网设备准备计时器，用于手机线程发送配网指令后的超时
    private Timer scanConnectTimeoutTimer;

    // 配网设备准备计时器的实现，用于超时后的操作
    private Runnable timeoutRunnable;

    //开始配网 秒数
    private long startConfigSeconds = 0;

    /**
     * 60 s guard for the LAN/WAN search. It is cancelled on success, by a new search, or when the
     * view is destroyed.
     */
    private CountDownTimer wanLanSearchTimeoutTimer;

    /**
     * 通过已经获取的蓝牙设备开始
     **/
    public static AddDeviceBleFragment newInstance(BluetoothDevice bluetoothDevice, String qrModel) {
        // Nearby start: initViews finds the device and chooses START_TYPE_NEARBY. The model is
        // stored only when non-null.
        AddDeviceBleFragment fragment = new AddDeviceBleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_KEY_BLE_DEVICE", bluetoothDevice);
        if (qrModel != null)
            bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 通过扫描二维码的数据开始
     */
    public static AddDeviceBleFragment newInstance(DeviceQR deviceQR, String qrModel) {
        // QR start: initViews reads the DeviceQR and its string id to choose START_TYPE_QR_SCAN.
        AddDeviceBleFragment fragment = new AddDeviceBleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_BLE_DEVICE_QR", deviceQR);
        if (qrModel != null)
            bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 代表从首页新增设备开始
     **/
    public static AddDeviceBleFragment newInstance(String qrModel) {
        // Start with no device and no QR, so initViews keeps START_TYPE_BLE and the user picks
        // from the list.
        AddDeviceBleFragment fragment = new AddDeviceBleFragment();
        Bundle bundle = new Bundle();
        if (qrModel != null) {
            bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mActivity is already set because onAttach runs before onCreate. The Wi-Fi scan and BLE
        // search start before the view exists.
        super.onCreate(savedInstanceState);
        mActivity.scanWifiList();
        mActivity.startBLEDeviceSearch();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 因为这页面的tip只用在这页面，退出要及时移除掉
        dismissBreakConfigTips();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AddDeviceActivity; any other host fails this cast.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        mActivity.setmConfigType(AddDeviceActivity.ConfigType.BLUETOOTH);

        //如果从蓝牙配网进入这个页面，标记return时，清除临时存储的国家码
        mActivity.needClearCountryCodeAfterFragmentDestroy = true;


        // The start mode is worked out again from the arguments each time the view is created.
        Bundle bundle = getArguments();
        mStartType = START_TYPE_BLE;

        if (bundle != null) {
            // 1 直接传入的蓝牙设备
            mBluetoothDevice = bundle.getParcelable("BUNDLE_KEY_BLE_DEVICE");
            if (mBluetoothDevice != null) {
                mBluetoothDeviceName = mBluetoothDevice.getName();
            }
            // 2 传入的是deviceQR
            deviceQR = (DeviceQR) bundle.getSerializable("KEY_BLE_DEVICE_QR");
            if (deviceQR != null) {
                qrDeviceId = deviceQR.getStrDeviceId();
            }
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");

            // When both a device and a QR id are present, the device wins and the start type is
            // NEARBY.
            if (mBluetoothDevice != null) {
                LogUtil.feedback().d("AddDeviceBleFragment", "bluetoothDevice: " + mBluetoothDevice.getName() + " " + mBluetoothDeviceName + " " + mBluetoothDevice.getAddress());
                mStartType = START_TYPE_NEARBY;
            } else if (qrDeviceId != null) {
                mStartType = START_TYPE_QR_SCAN;
            }
        }

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        // Copies the repeater choice already made in the activity; the Wi-Fi dialog may change it
        // later.
        this.isSelectedRepeaterStationNet = mActivity.mIsSelectedRepeaterStationNet;
        // Wires the password field to its clear and show-password buttons.
        new EditTextUtil(binding.etConfigQrWifiPwd, binding.ivPwdClean, binding.ivConfigPwdVisibility);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvApAndWifi.setLayoutManager(linearLayoutManager);
        // Fragment fields survive view recreation, so a page returning from the back stack keeps
        // its last layout type.
        if (mCurrentLayoutType == LAYOUT_TYPE_CHOOSE_BLE) {
            // 如果是回显
            showChooseBleLayout();
        } else {
            showChooseWifiLayout();
        }

        // The switch-method button is offered only for QR starts whose activity QR supports AP or
        // QR setup.
        mCanSwitchConfigWay = false;
        if (mActivity != null) {
            boolean needUpdateWay = mStartType == START_TYPE_QR_SCAN;
            if (mActivity.mDeviceQR != null) {
                mFastPin = mActivity.mDeviceQR.getStrFastPin();
                boolean canChange = mActivity.mDeviceQR.isSupportAPConfig() || mActivity.mDeviceQR.isSupportQRConfig();
                if (needUpdateWay && canChange) {
                    binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.adddevice_btn_change_way);
                    mCanSwitchConfigWay = true;
                }
            }
            // Platform 1 forces country code 0, which also skips the country picker below.
            if (mActivity.mPlatform == 1) {
                mActivity.mIntCountryCode = 0;
            }
        }
        updateSwitchButton(mCheckingConfigStatus);

        if (mFastPin == null || mFastPin.isEmpty()) {
            // 没有 fastPin 时使用 origin
            mFastPin = "origin";
        }

        if (isSelectedRepeaterStationNet) {
            DeviceManager.getInstance().loadAllDevicesFromDB();
        }
        initInstruction();
        // 选择国家码
        if (mActivity.mIntCountryCode == -1) {
            // -1 means no country chosen yet. onDestroy resets it to -1 while this page owns the
            // country code.
            mActivity.showCountrySelectDialog(null);
        } else {
            // 如果已经选择了国家码，不必显示提示，但打开允许调试的情况下仍然显示
            if (GlobalConfiguration.sIsBetaMode) {
                ToastUtils.showToast(mActivity, "国家码" + mActivity.mIntCountryCode, Toast.LENGTH_SHORT);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.feedback().i("AddDeviceBleFragment", "AddDeviceBleFragment onStart: isNeedToRecoverBleScan = " + isNeedToRecoverBleScan);
        // Resumes only a search that onStop paused, and only when Bluetooth can search again; the
        // flag is cleared either way.
        boolean bluetoothOpen = mActivity.canSearchBleDevice();
        if (isNeedToRecoverBleScan && bluetoothOpen) {
            // 恢复在 onStop 中停止的蓝牙搜索
            startBleSearch();
        }
        isNeedToRecoverBleScan = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A search still running when the page stops is stopped and flagged for onStart.
        if (mActivity.mIsSearchingBle) {
            isNeedToRecoverBleScan = true;
            mActivity.stopBLEDeviceSearch();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager may already be released by a back or exit path; the flag avoids releasing it
        // twice.
        if (!mIsBleConnectManagerReleased) {
            mBleConnectManager.release();
            mIsBleConnectManagerReleased = true;
        }
        // Stops every timer and search thread that could still post into the destroyed view.
        stopScanConnectTimeoutTimer();
        stopSearchDeviceInWanAndLan();
        if (wanLanSearchTimeoutTimer != null) {
            wanLanSearchTimeoutTimer.cancel();
            wanLanSearchTimeoutTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback, including GATT retries, delayed
        // navigation and the synthetic disconnect.
        mBaseFragmentHandler.removeCallbacksAndMessages(null);
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.release();
            mTipSoundPlayer = null;
        }

        // switchNetworkConfigWay clears this flag, so the country code survives into the AP or QR
        // flow.
        if (mActivity.needClearCountryCodeAfterFragmentDestroy){
            mActivity.mIntCountryCode = -1;
        }
    }

    @Override
    protected int[] bindClickId() {
        // Views whose clicks are routed to onClicked.
        return new int[]{
                R.id.tv_step_2, R.id.tv_step_3, R.id.btn_reconnect, R.id.ibt_refresh_wifi,
                R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar, R.id.btn_common_config_retry, R.id.tv_not_search_device_tips,
                R.id.tv_not_search_device_tips_1, R.id.tv_connect_fail_tip, R.id.iv_connect_fail, R.id.ll_act_network_connect_fail,
                R.id.tv_bind_fail_tip, R.id.iv_bind_fail, R.id.ll_act_bind_fail, R.id.tv_bind_timeout_tip, R.id.iv_bind_timeout,
                R.id.ll_act_bind_timeout, R.id.tv_bind_success_tip, R.id.iv_bind_success, R.id.ll_act_bind_success,
                R.id.btn_qr_config_searching, R.id.btn_ap_config_searching, R.id.iv_scan_qrcode_manual, R.id.iv_clean_device_id_manual,
                R.id.btn_confirm_manual, R.id.btn_common_config_next, R.id.tv_device_not_support_5g_wifi, R.id.ibt_switch_wifi,
                R.id.iv_swicth_wifi, R.id.cl_teaching_video, R.id.btn_select_wifi_confirm
        };
    }

    @Override
    protected void onClicked(View view) {
        LogUtil.feedback().d("AddDeviceBleFragment", "onClicked() called with: view = [" + view +  "] clickRedirect:" + clickRedirect);
        // Debounce: the Wi-Fi switch buttons need 1000 ms between clicks, other views 500 ms. A
        // redirect from jumpToReselectWifiPage passes anyway and clears the flag.
        boolean canClick = CanClickUtil.isCanClick(
                view.getId() == R.id.ibt_switch_wifi || view.getId() == R.id.iv_swicth_wifi ? 1000 : 500);
        if (!canClick && !clickRedirect) {
            LogUtil.feedback().w("AddDeviceBleFragment", "onClicked: return. view=" + view);
            return;
        }
        if (clickRedirect){
            clickRedirect = false;
        }
        int id = view.getId();
        if (id == R.id.tv_step_2) {
            // 重新选网
            showChooseWifiLayout();
        } else if (id == R.id.tv_step_3) {
            // 重新搜索蓝牙
            jumpToRescanBlePage();
        } else if (id == R.id.btn_reconnect) {
            LogUtil.feedback().d("AddDeviceBleFragment", "onClick 重连 " + mBluetoothDevice + " " + (mBluetoothDevice != null ? mBluetoothDevice.getName() : null) + " " + mBluetoothDeviceName);
            // With a usable device the reconnect shows the dialog, and new-platform devices fetch
            // a fresh bind token. Otherwise the remembered name drives an auto-connect from the
            // rescanned list.
            if (mBluetoothDevice != null && mBluetoothDevice.getName() != null) {
                reconnectBleDiffPlatform(mBluetoothDevice, true);
            } else {
                // 没有可用的蓝牙设备时，记下设备名，回到蓝牙搜索页自动连接
                if(mBluetoothDeviceName != null) {
                    isNeedToAutoConnect = true;
                    autoConnectTargetDevice = mBluetoothDeviceName;
                }
                jumpToRescanBlePage();
            }
        } else if (id == R.id.ibt_refresh_wifi) {
            // The refresh button serves both list steps: on the Wi-Fi step it rescans Wi-Fi, on
            // the device step it rescans BLE.
            if (mCurrentLayoutType == LAYOUT_TYPE_CHOOSE_WIFI) {
                // 重新选网
                startRefreshAnimation();
                mActivity.scanWifiList();
                initWifiList();
                showChooseWifiLayout();
            } else if (mCurrentLayoutType == LAYOUT_TYPE_CHOOSE_BLE) {
                // 重新搜索蓝牙
                startRefreshAnimation();
                refreshBleSearch();
                showChooseBleLayout();
            }
        } else if (id == R.id.btn_common_config_retry) {
            // 重试：回到选网页面并重新搜索蓝牙
            if (!isReselectWifiAndAutoConnect) {
                // Outside the reselect path the old device is forgotten, so the user must pick one
                // again.
                mBluetoothDevice = null;
                mBluetoothDeviceName = null;
            }
            mBleConnectManager.closeAll();
            showChooseWifiLayout();
            // Falling back to START_TYPE_BLE means onWifiSelected shows the list instead of
            // reconnecting to the original nearby or QR device, unless the reselect flag takes its
            // own branch first.
            mStartType = START_TYPE_BLE;
            refreshBleSearch();
        } else if (id == R.id.btn_left_common_top_bar) {
            backMethod();
        } else if (id == R.id.btn_right_common_top_bar) {
            // 切换配网类型
            if (mCanSwitchConfigWay && !mCheckingConfigStatus) {
                // Popup choice 3 is this Bluetooth method, so it leaves the popup open. Other
                // choices close it and switch methods. The checks are repeated because the status
                // may change while the popup is open.
                mActivity.showSwitchConfigNetWayPopupWindow(binding.commonTopBar.btnRightCommonTopBar, 3, new SwitchConfigNetPopupWindow.IClickListener() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, int way) {
                        if (mCanSwitchConfigWay && !mCheckingConfigStatus) {
                            LogUtil.feedback().d("AddDeviceBleFragment", "onItemClick() called with: popupWindow = [" + popupWindow + "], way = [" + way + "]");
                            if(way == 3){
                                return;
                            }
                            popupWindow.dismiss();
                            switchNetworkConfigWay(way);
                        }
                    }
                });
            }
        } else if (id == R.id.tv_not_search_device_tips_1 || id == R.id.tv_not_search_device_tips) {
            //没有搜到设备时帮助使用设备搜索指引页
            NearbyDeviceHelpFragment nearbyDeviceHelpFragment = NearbyDeviceHelpFragment.newInstance();
            mActivity.addFragmentToBackStack(nearbyDeviceHelpFragment);
        } else if (id == R.id.tv_connect_fail_tip) {// 连接失败
            // The tip texts play tones 1 to 4. The matching action rows either return to Wi-Fi
            // selection or, for the success row, start the server query again.
            playTipSound(1);
        } else if (id == R.id.ll_act_network_connect_fail || id == R.id.iv_connect_fail) {
            jumpToReselectWifiPage();
        } else if (id == R.id.tv_bind_fail_tip) {// 绑定失败
            playTipSound(2);
        } else if (id == R.id.ll_act_bind_fail || id == R.id.iv_bind_fail) {
            jumpToReselectWifiPage();
        } else if (id == R.id.tv_bind_timeout_tip) {// 绑定超时
            playTipSound(3);
        } else if (id == R.id.ll_act_bind_timeout || id == R.id.iv_bind_timeout) {
            // 跳转到选Wi-Fi页面
            jumpToReselectWifiPage();
        } else if (id == R.id.tv_bind_success_tip) {
            playTipSound(4);
        } else if (id == R.id.ll_act_bind_success || id == R.id.iv_bind_success) {
            // 开始查询绑定状态
            startBindStatusQuery();
        } else if (id == R.id.btn_qr_config_searching) {
            switchNetworkConfigWay(2);
        } else if (id == R.id.btn_ap_config_searching) {
            switchNetworkConfigWay(1);
        } else if (id == R.id.iv_scan_qrcode_manual) {
            // Opens the QR scanner for manual entry once the camera permission is held.
            checkPermissionCamera();
        } else if (id == R.id.iv_clean_device_id_manual) {
            binding.enterDeviceId.etDeviceIdManual.setText("");
        } else if (id == R.id.btn_confirm_manual) {
            String deviceId = binding.enterDeviceId.etDeviceIdManual.getText().toString().trim();
            // The typed id is trimmed and passed to the activity's manual add.
            mActivity.addDeviceManually(deviceId);
        } else if (id == R.id.btn_common_config_next) {//下一步
            // Next leads from the failure page to manual device-id entry.
            showManualEnterDeviceIdLayout();
        } else if (id == R.id.tv_device_not_support_5g_wifi) {//5G Wi-Fi 提示
            mActivity.show5GWifiRequestTips();
        } else if (id == R.id.ibt_switch_wifi || id == R.id.iv_swicth_wifi) {//选择Wifi
            // This branch needs a real debounce pass even after a redirect, and location (GPS)
            // must be on for the Wi-Fi dialog.
            if (!canClick) return;
            if (!mActivity.getGpsStatus()) {
                mActivity.showToast(R.string.str_gps_rationale);
                return;
            }
            mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                @Override
                public void onWiFiSelected(boolean isFromScan, boolean isRepeaterStationNet, String wiFiName, ScanResult scanResult, boolean support5G, boolean support24G) {
                    // A dialog choice fixes the Wi-Fi for this page and updates the repeater flag;
                    // setWiFi then fills the name and saved password.
                    isSelectedWiFi = true;
                    selectedWiFiSupport5G = support5G;
                    selectedWiFiSupport24G = support24G;
                    isSelectedRepeaterStationNet = isRepeaterStationNet;
                    changeSelectWiFiViewByNetType();
                    setWiFi(wiFiName, scanResult, support5G, support24G);
                }
            });
        } else if(id == R.id.cl_teaching_video){
            // Opens the teaching video page in the in-app web activity.
            H5PayActivity.actionStart(mActivity, OkHttpUtil.getTeachingVideoQrCodeUrl(mActivity), 0);
        } else if(id == R.id.btn_select_wifi_confirm){
            // Confirm uses the last known scan result; onWifiSelected looks it up again if the
            // name no longer matches.
            onWifiSelected(mWifiScanResult, true);
        }
    }

    public void backMethod() {
        LogUtil.feedback().d("AddDeviceBleFragment", "backMethod() called");
        // Back depends on the step shown. List goes to Wi-Fi; failures, pin and WPS go to the
        // list; connecting or failed query asks to exit when a device is chosen; Wi-Fi and manual
        // steps leave.
        if (mCurrentLayoutType == LAYOUT_TYPE_CHOOSE_BLE) {
            showChooseWifiLayout();
        } else if(mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORK_FAIL) {
            jumpToRescanBlePage();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_BLE_FAIL) {
            jumpToRescanBlePage();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORKING
                || mCurrentLayoutType == LAYOUT_TYPE_BIND_QUERY_FAIL) {
            // 如果已有蓝牙设备则提示中断配网
            if (mBluetoothDevice != null) {
                showBreakConfigTips();
            } else {
                // With no device there is nothing to interrupt. The manager is released and the
                // page left directly: finish when there is no back stack entry, otherwise pop.
                mBleConnectManager.release();
                mIsBleConnectManagerReleased = true;
                LogUtil.d("AddDeviceBleFragment", "backMethod: " + mActivity.getSupportFragmentManager().getBackStackEntryCount());
                if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        } else if (mCurrentLayoutType == LAYOUT_TYPE_CHOOSE_WIFI
                || mCurrentLayoutType == LAYOUT_TYPE_MANUAL_ADD) {
            mBleConnectManager.release();
            mIsBleConnectManagerReleased = true;
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        } else if (mCurrentLayoutType == LAYOUT_TYPE_PIN_CODE || mCurrentLayoutType == LAYOUT_TYPE_WPS) {
            // 配网失败页面点击返回，都是重新搜索蓝牙页
            jumpToRescanBlePage();
        }
    }

    /**
     * 显示退出配网的提示框
     */
    private void showBreakConfigTips() {
        LogUtil.feedback().d("AddDeviceBleFragment", "showBreakConfigTips");
        if (mBreakConfigDialog != null) {
            mBreakConfigDialog.dismiss();
            mBreakConfigDialog = null;
        }
        // Confirm keeps the user on the page. Any button dismisses the dialog, and only which ==
        // 11 releases the manager and leaves the page.
        mBreakConfigDialog = new QRConfigNetBottomDialog(requireContext()).setTitleText(R.string.str_connecting_exit_tips).setConfirmText(R.string.str_stay_here).setCancelText(R.string.str_continue_to_exit).setContentText("").setOnClickListener(new QRConfigNetBottomDialog.IClickListener() {
            @Override
            public void onClick(DialogInterface qrConfigNetBottomDialog, int which) {
                // 点击继续退出
                if (which == 11) {
                    // 释放
                    mBleConnectManager.release();
                    mIsBleConnectManagerReleased = true;
                    if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        mActivity.finish();
                    } else {
                        mActivity.getSupportFragmentManager().popBackStack();
                    }
                }
                if (qrConfigNetBottomDialog != null) {
                    qrConfigNetBottomDialog.dismiss();
                }
            }
        });
        mBreakConfigDialog.show();
    }

    /**
     * 取消显示的提示框
     */
    private void dismissBreakConfigTips() {
        if (mBreakConfigDialog != null) {
            mBreakConfigDialog.dismiss();
            mBreakConfigDialog = null;
        }
    }

    /**
     * 初始化Wifi 列表信息
     */
    private void initWifiList() {
        LogUtil.feedback().d("AddDeviceBleFragment", "initWifiList() called");
        // Rebuilt from scratch each time; entries without a scan result or SSID are dropped.
        mScanInfoWifi.clear();
        for (WifiScanInfo wifiScanInfo : mActivity.mScanInfoWifi) {
            if (wifiScanInfo != null && wifiScanInfo.getScanResult() != null && !TextUtils.isEmpty(wifiScanInfo.getScanResult().SSID)) {
                mScanInfoWifi.add(wifiScanInfo);
            }
        }

    }

    /**
     * 将当前连接的WiFi 放到第一个位置
     */
    private void moveCurrentWiFiToTop() {
        LogUtil.d("AddDeviceBleFragment", "moveCurrentWiFiToTop() called");
        // Needs two or more entries and a Wi-Fi manager. WifiInfo.getSSID returns the name in
        // quotes, so the scan SSID is wrapped in quotes before comparing. A sort exception is
        // printed and the order left as it is.
        if (mScanInfoWifi.size() > 1 && mActivity.getmWifiManager() != null) {
            final WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            if (wifiInfo != null) {
                try {
                    Collections.sort(mScanInfoWifi, new Comparator<WifiScanInfo>() {
                        @Override
                        public int compare(WifiScanInfo info1, WifiScanInfo o2) {
                            if (("\"" + info1.getScanResult().SSID + "\"").equals(wifiInfo.getSSID())) {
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
    }

    /**
     * 蓝牙列表数据排序  根据ID 或则MAC 地址将当前选中的蓝牙设备置于列表的第一个
     */
    private void moveCurrentBleToTop() {
        LogUtil.feedback().d("AddDeviceBleFragment", "moveCurrentBleToTop() called");
        // Sorts only when there is something to match: a chosen device by MAC, otherwise a QR id
        // contained in the BLE name. It sorts the activity's list in place, the same list the
        // adapter shows.
        boolean isToMove = false;
        if (qrDeviceId != null || mBluetoothDevice != null) {
            isToMove = true;
        }
        if (mActivity.mSearchBleDeviceInfoList.size() > 1 && isToMove) {
            try {
                Collections.sort(mActivity.mSearchBleDeviceInfoList, new Comparator<SearchDeviceInfo>() {
                    @Override
                    public int compare(SearchDeviceInfo o1, SearchDeviceInfo o2) {
                        if (mBluetoothDevice != null) {
                            // 按照蓝牙MAC 地址进行匹配
                            return o1.getBleDevice().getAddress().equals(mBluetoothDevice.getAddress()) ? -1 : 1;
                        }
                        if (qrDeviceId != null) {
                            // 按照ID 进行匹配
                            return o1.getBleDevice().getName() != null && o1.getBleDevice().getName().contains(qrDeviceId) ? -1 : 1;
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接蓝牙  根据设备类型选择 v1 v2平台
     *
     * @param device 连接的蓝牙设备
     */
    private void connectBle(BluetoothDevice device) {
        // A null device does nothing.
        if (device == null) {
            return;
        }
        LogUtil.feedback().i("AddDeviceBleFragment", "connectBle  device:" + device.getName());
        // The connection runs only after the Bluetooth permission callback reports success; a
        // refusal is only logged.
        mActivity.checkPermissionBluetooth(new GetPermissionDialog.PermissionDialogState(false, false, false, R.string.permission_description_content_connect_bluetooth_and_network_configuration, R.string.str_dialog_title_ble_connect), result -> {
            if (!result) {
                LogUtil.feedback().e("AddDeviceBleFragment", "connectBle \u672a\u6388\u4e88");
                return;
            }
            LogUtil.feedback().i("AddDeviceBleFragment", "connectBle device:" + device.getName() + " ssid:" + mWifiName + "  pwd:" + (TextUtils.isEmpty(mWifiPassword) ? "" : "***") + "  mBindToken:" + (TextUtils.isEmpty(mBindToken) ? "" : "***"));
            // The search stops before connecting, and every per-connection flag is reset so state
            // from an earlier attempt cannot leak into this one.
            mActivity.stopBLEDeviceSearch();
            // 显示连接弹窗
            showDeviceConnectingDialog();
            isDeviceReturnFinishInfo = false;
            isDeviceRecvConfigInfo = false;
            // 记录当前连接的设备
            mBluetoothDevice = device;
            mBluetoothDeviceName = device.getName();
            curDeviceResponseInfo = null;
            isReselectWifiAndAutoConnect = false;
            isNeedToAutoConnect = false;
            autoConnectTargetDevice = null;
            gattErrorRetryTime = 0;
            // 是否是新平台设备
            boolean isNewPlatform = isNewPlatformBleDevice(device);
            if (isNewPlatform) {
                LogUtil.feedback().i("AddDeviceBleFragment", "connectBle  \u65b0\u5e73\u53f0\u84dd\u7259\u8bbe\u5907");
                // The Wi-Fi name, password and bind token are packed into the same content format
                // the QR method uses, then sent with connectV2.
                String wifiConfigContent = QRContentUtils.generateConfigNetQRContent(0, mWifiName, mWifiPassword, mBindToken);
                mBleConnectManager.connectV2(requireContext(), device, wifiConfigContent, mBleConnectCallback, isNewPlatformSendStateQuery, mFastPin);
                binding.tvStep4.setText(R.string.add_device_networking_binding);
            } else if (isOldPlatformBleDevice(device)) {
                LogUtil.feedback().i("AddDeviceBleFragment", "connectBle  \u65e7\u5e73\u53f0\u84dd\u7259\u8bbe\u5907");
                mBleConnectManager.connectV1(requireContext(), device, mWifiName, mWifiPassword, mBleConnectCallback);
                binding.tvStep4.setText(R.string.add_device_networking);
            }
        });
    }

    /**
     * 根据设备类型 选择相应的连接方式
     *
     * @param device 蓝牙设备
     */
    private void connectBleDiffPlatform(BluetoothDevice device) {
        LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_START_", System.currentTimeMillis() + "");
        // Device id taken from the BLE name; 0 skips the repeater blacklist check.
        int did = BluetoothUtils.getDeviceIdFromBleName(device);
        LogUtil.feedback().i("AddDeviceBleFragment", "\u68c0\u67e5\u662f\u5426\u5728\u4e2d\u7ee7\u5668\u9ed1\u540d\u5355 did:" + did);

        // 连接前的中继器黑名单检查
        if (isSelectedRepeaterStationNet && did != 0 && mActivity.mRepeaterStationBlacklist != null && !mActivity.mRepeaterStationBlacklist.isEmpty()) {
            // 查找该设备是否在中继器黑名单中
            RepeaterStationDeviceInfo repeaterStationDeviceInfo = null;
            // Linear search for a blacklist entry with this device id; the first match is used.
            for (RepeaterStationDeviceInfo info : mActivity.mRepeaterStationBlacklist) {
                if (info.getDid() == did) {
                    repeaterStationDeviceInfo = info;
                    break;
                }
            }

            // A blacklisted device is not connected now. When the release dialog reports success,
            // this method runs again with the same device and repeats the check.
            if (repeaterStationDeviceInfo != null) {
                mActivity.showReleaseBlackoutDialog(mActivity.mRepeaterStationDeviceInfo, mActivity.mRepeaterStationBlacklist, repeaterStationDeviceInfo, false, null, new AddDeviceActivity.ReleaseBlackoutCallback() {
                    @Override
                    public void onSuccess() {
                        connectBleDiffPlatform(device);
                    }
                });
                return;
            }
        }

        boolean isNewPlatform = isNewPlatformBleDevice(device);
        boolean isOldPlatform = isOldPlatformBleDevice(device);
        LogUtil.feedback().i("AddDeviceBleFragment", "connectBleDiffPlatform  isNewPlatform[" + isNewPlatform + "]  isOldPlatform[" + isOldPlatform + "]");
        // Old-platform devices record the start time WanSearchThread uses and connect at once.
        // New-platform devices first fetch a bind token and connect from its callback. A name
        // matching neither is not connected.
        if (isOldPlatform) {
            // 1. 记录开始配网的时间
            setStartConfigTime();
            // 2. 直接连接蓝牙
            connectBle(device);
        } else if (isNewPlatform) {
            targetNewPlatformDevice = device;
            isNewPlatformReconnect = false;
            // 获取BindToken
            getBindToken(device);
        }
        // Platform type passed to checkIm: the new-platform constant, 1 for old platform, or 0
        // when the name matches neither.
        mActivity.checkIm(did, isNewPlatform ? Defines.DEVICE_PLATFORM_TYPE_NEW : (isOldPlatform ? 1 : 0));
    }

    /**
     * 重连根据设备类型 选择相应的连接方式
     *
     * @param device                 蓝牙设备
     * @param isShowConnectingDialog 是否显示连接弹窗
     */
    private void reconnectBleDiffPlatform(BluetoothDevice device, boolean isShowConnectingDialog) {
        boolean isNewPlatform = isNewPlatformBleDevice(device);
        boolean isOldPlatform = isOldPlatformBleDevice(device);
        LogUtil.feedback().i("AddDeviceBleFragment", "reconnectBleDiffPlatform  isNewPlatform[" + isNewPlatform + "]  isOldPlatform[" + isOldPlatform + "] device:" + device + " " + device.getName() + " isShowConnectingDialog[" + isShowConnectingDialog + "]");
        if (isOldPlatform) {
            // 直接连接蓝牙
            reconnectBle(device, isShowConnectingDialog);
        } else if (isNewPlatform) {
            // A user-triggered reconnect fetches a fresh bind token; the silent GATT retry reuses
            // the current one.
            if (isShowConnectingDialog) {
                targetNewPlatformDevice = device;
                isNewPlatformReconnect = true;
                // 获取BindToken
                getBindToken(device);
            } else {
                // 不显示弹窗时不重新获取 BindToken
                reconnectBle(device, false);
            }
        }
    }

    /**
     * 重新连接蓝牙
     *
     * @param device                 蓝牙设备
     * @param isShowConnectingDialog 是否显示连接弹窗
     */
    private void reconnectBle(BluetoothDevice device, boolean isShowConnectingDialog) {
        // Unlike connectBle, this keeps isDeviceRecvConfigInfo, the GATT retry count and
        // auto-connect state, and shows the dialog only on request.
        if (device == null) {
            return;
        }
        LogUtil.feedback().i("AddDeviceBleFragment", "reconnectBle  device");
        mActivity.checkPermissionBluetooth(new GetPermissionDialog.PermissionDialogState(false, false, false, R.string.permission_description_content_connect_bluetooth_and_network_configuration, R.string.str_dialog_title_ble_connect), result -> {
            if (!result) {
                LogUtil.feedback().e("AddDeviceBleFragment", "reconnectBle \u672a\u6388\u4e88");
                return;
            }
            if (isShowConnectingDialog) {
                // 显示连接弹窗
                showDeviceConnectingDialog();
            }
            // 停止搜索
            mActivity.stopBLEDeviceSearch();
            isDeviceReturnFinishInfo = false;
            // 记录当前连接的设备
            mBluetoothDevice = device;
            mBluetoothDeviceName = device.getName();
            curDeviceResponseInfo = null;
            isReselectWifiAndAutoConnect = false;

            // 是否是新平台设备
            boolean isNewPlatform = isNewPlatformBleDevice(device);
            // 是否是旧平台设备
            boolean isOldPlatform = isOldPlatformBleDevice(device);

            // Same V1/V2 dispatch as connectBle, with the stored credentials and token.
            if (isNewPlatform) {
                String wifiConfigContent = QRContentUtils.generateConfigNetQRContent(0, mWifiName, mWifiPassword, mBindToken);

                mBleConnectManager.connectV2(requireContext(), device, wifiConfigContent, mBleConnectCallback, isNewPlatformSendStateQuery, mFastPin);
                binding.tvStep4.setText(R.string.add_device_networking_binding);
            } else if (isOldPlatform) {
                mBleConnectManager.connectV1(requireContext(), device, mWifiName, mWifiPassword, mBleConnectCallback);
                binding.tvStep4.setText(R.string.add_device_networking);
            }
        });
    }

    /**
     * Validates the Wi-Fi step and starts the device stage. checkSupport5G is true on first entry
     * and false after the user confirms the 5 GHz warning, so the warning does not loop.
     */
    private void onWifiSelected(ScanResult scanResult, boolean checkSupport5G) {
        LogUtil.feedback().i("AddDeviceBleFragment", "onWifiSelected() called with: scanResult = [" + scanResult + "]");
        // Repeater setup needs the repeater's AP credentials. Without an SSID they are fetched
        // first, and this method runs again with the result.
        if (isSelectedRepeaterStationNet && (mActivity.mRepeaterStationAccessPointInfo == null ||
                TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid()))) {
            LogUtil.feedback().e("AddDeviceBleFragment", "onWifiSelected: repeater net null");
            mActivity.getRepeaterStationAccessPointInfo(true, null,
                    null, mActivity.mRepeaterStationDeviceInfo, new AddDeviceActivity.OnWiFiSelectedListener() {
                        @Override
                        public void onWiFiSelected(boolean isUserSelectOperator, boolean selectedRepeaterStationNet,
                                                   String wifiName, ScanResult scanResult,
                                                   boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
                            AddDeviceBleFragment.this.isSelectedRepeaterStationNet = true;
                            AddDeviceBleFragment.this.setWiFi(wifiName, scanResult, selectedWiFiSupport5G,
                                    selectedWiFiSupport24G);
                            onWifiSelected(scanResult, true);
                        }
                    });
            return;
        } else if (isSelectedRepeaterStationNet && mActivity.mRepeaterStationWanCutOffScheduleInfo != null &&
                mActivity.mRepeaterStationWanCutOffScheduleInfo.getResult() == 256 &&
                mActivity.mRepeaterStationWanCutOffScheduleInfo.getMode() != 0) {
            // A repeater whose WAN cut-off schedule has result 256 and a non-zero mode must first
            // be set to mode 0. After the user agrees and the setting succeeds, the method runs
            // again with the same scan result.
            final ScanResult finalScanResult = scanResult;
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
                                RepeaterStationWanCutOffScheduleInfo newSchedule =
                                        mActivity.mRepeaterStationWanCutOffScheduleInfo.clone();
                                newSchedule.setMode(0);
                                mActivity.startSetHomeBaseMode(mActivity.mRepeaterStationDeviceInfo,
                                        newSchedule, new AddDeviceActivity.HomeBaseModeSettingCallback() {
                                            @Override
                                            public void onSuccess(
                                                    RepeaterStationWanCutOffScheduleInfo
                                                            mRepeaterStationWanCutOffScheduleInfo) {
                                                mActivity.mRepeaterStationWanCutOffScheduleInfo =
                                                        mRepeaterStationWanCutOffScheduleInfo;
                                                onWifiSelected(finalScanResult, true);
                                            }
                                        });
                            }
                        }
                    })
                    .show();
            return;
        }
        String wifiName = (isSelectedRepeaterStationNet) ? binding.tvConfigQrWifiName.getText().toString() :
                binding.tvConfigQrWifiName.getText().toString();
        String wifiPassword = binding.etConfigQrWifiPwd.getText().toString();
        // An empty name in the view ends the step here.
        if (TextUtils.isEmpty(wifiName)) {
            LogUtil.feedback().e("AddDeviceBleFragment", "onWifiSelected: wifi name is null.");
            return;
        }
        // If the scan result is null or for another SSID, a rescan is requested. The Wi-Fi and
        // repeater lists are then searched, the current mode's list first, for the first entry
        // with this SSID; its bands replace the stored ones.
        if (scanResult == null || !wifiName.equals(scanResult.SSID)) {
            mActivity.scanWifiList();
            List<WifiScanInfo> scanInfos = new ArrayList<>();
            scanInfos.addAll((isSelectedRepeaterStationNet) ? mActivity.mScanInfoRepeater : mActivity.mScanInfoWifi);
            scanInfos.addAll((isSelectedRepeaterStationNet) ? mActivity.mScanInfoWifi : mActivity.mScanInfoRepeater);
            WifiScanInfo scanInfo = null;
            SEARCH_WIFI:
            for (WifiScanInfo wifiScanInfo : scanInfos) {
                if (wifiScanInfo != null && wifiScanInfo.getScanResult() != null &&
                        !TextUtils.isEmpty(wifiScanInfo.getScanResult().SSID) &&
                        wifiScanInfo.getScanResult().SSID.equals(wifiName)) {
                    scanInfo = wifiScanInfo;
                    break SEARCH_WIFI;
                }
            }
            if (scanInfo != null && scanInfo.getScanResult() != null) {
                scanResult = scanInfo.getScanResult();
                selectedWiFiSupport5G = scanInfo.isSupport5GHz();
                selectedWiFiSupport24G = scanInfo.isSupport24GHz();
            }
        }
        // A plain Wi-Fi must appear in a scan; repeater setup may go on without one.
        if (!isSelectedRepeaterStationNet && scanResult == null) {
            LogUtil.feedback().e("AddDeviceBleFragment", "onWifiSelected: scanResult is null.");
            return;
        }
        mWifiScanResult = scanResult;
        mWifiName = wifiName;
        mWifiPassword = wifiPassword;
        // Without a Wi-Fi manager the method stops after storing the values.
        if (mActivity.getmWifiManager() == null) {
            return;
        }
        if (!mActivity.getmWifiManager().isWifiEnabled()) {
            mActivity.showToast(getString(R.string.str_config_ap_wifi_disable), Toast.LENGTH_SHORT);
        } else {
            // Warns about a plain 5 GHz-only Wi-Fi when the activity does not confirm 5 GHz setup
            // support, or support is unknown. Choosing another Wi-Fi reopens the dialog;
            // confirming runs again with checkSupport5G false.
            if (!isSelectedRepeaterStationNet && checkSupport5G && selectedWiFiSupport5G && !selectedWiFiSupport24G) {
                if (!mActivity.isSupport5GConfigNet() || mActivity.isUnknownSupportWiFi()) {
                    final ScanResult finalScanResult = scanResult;
                    new MayNonsupport5gDialog(mActivity, new MayNonsupport5gDialog.OnBtnClickListener() {
                        @Override
                        public void onClickSelectOtherWifi(MayNonsupport5gDialog dialog) {
                            mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                                @Override
                                public void onWiFiSelected(boolean isUserSelect, boolean
                                        selectedRepeaterStationNet, String wifiName, ScanResult scanResult,
                                                           boolean selectedWiFiSupport5G, boolean
                                                                   selectedWiFiSupport24G) {
                                    AddDeviceBleFragment.this.isSelectedWiFi = true;
                                    AddDeviceBleFragment.this.selectedWiFiSupport5G = selectedWiFiSupport5G;
                                    AddDeviceBleFragment.this.selectedWiFiSupport24G = selectedWiFiSupport24G;
                                    AddDeviceBleFragment.this.isSelectedRepeaterStationNet =
                                            selectedRepeaterStationNet;
                                    changeSelectWiFiViewByNetType();
                                    setWiFi(wifiName, scanResult, selectedWiFiSupport5G,
                                            selectedWiFiSupport24G);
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
            }
            // Plain Wi-Fi passwords must be non-empty and at least 8 characters: "abc12345"
            // passes, "abc1234" shows the too-short toast.
            if (!isSelectedRepeaterStationNet && TextUtils.isEmpty(mWifiPassword)) {
                mActivity.showEmptyPwdTips();
                return;
            }
            if (!isSelectedRepeaterStationNet && mWifiPassword.length() < 8) {
                mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight),
                        Toast.LENGTH_SHORT);
                return;
            }
            // A non-empty password is saved under the SSID in app preferences, where setWiFi and
            // setCurrentWiFi read it back.
            if (!wifiPassword.isEmpty()) {
                SharedPreferences mySharePreferences = SPUtil.getAppSharePreferences(mActivity);
                if (mySharePreferences != null) {
                    SharedPreferences.Editor editor = mySharePreferences.edit();
                    if (editor != null) {
                        editor.putString(wifiName, wifiPassword).apply();
                    }
                }
            }
            // 重新配网
            if (isReselectWifiAndAutoConnect && mBleConnectManager != null && mBluetoothDevice != null) {
                LogUtil.feedback().i("AddDeviceBleFragment", "马上重新发送配置信息：" + mWifiName);
                isReselectWifiAndAutoConnect = false;
                // After a failure, the same device is looked up by name among the current scan
                // results. If it is not there yet, the name is kept so it auto-connects when it
                // appears.
                SearchDeviceInfo targetDeviceInfo = mActivity.getBleDevice(mBluetoothDevice.getName());
                showChooseBleLayout();
                if (targetDeviceInfo != null) {
                    connectBleDiffPlatform(targetDeviceInfo.getBleDevice());
                } else {
                    // 搜到目标设备后自动连接
                    isNeedToAutoConnect = true;
                    autoConnectTargetDevice = mBluetoothDevice.getName();
                }
            } else {
                isReselectWifiAndAutoConnect = false;
                // First attempt: a nearby start connects to its device, and a QR start connects to
                // a scanned match for the QR id or waits for one. A plain start only shows the
                // list for the user to pick.
                if (mStartType == START_TYPE_NEARBY && mBluetoothDevice != null) {
                    showChooseBleLayout();
                    connectBleDiffPlatform(mBluetoothDevice);
                } else if (mStartType == START_TYPE_QR_SCAN && qrDeviceId != null) {
                    SearchDeviceInfo targetDeviceInfo = mActivity.getBleDevice(qrDeviceId);
                    showChooseBleLayout();
                    if (targetDeviceInfo != null && targetDeviceInfo.getBleDevice() != null) {
                        connectBleDiffPlatform(targetDeviceInfo.getBleDevice());
                    } else {
                        isNeedToAutoConnect = true;
                        autoConnectTargetDevice = qrDeviceId;
                    }
                } else if (mStartType == START_TYPE_BLE) {
                    showChooseBleLayout();
                }
            }
        }
    }

    /**
     * Called for each BLE device the activity finds, and acts only while the device list is shown.
     * An auto-connect request is served by the first device whose name contains the target, and is
     * then cleared.
     */
    public void onNearbyBleDeviceFound(SearchDeviceInfo searchDeviceInfo) {
        BluetoothDevice bluetoothDevice = searchDeviceInfo.getBleDevice();

        LogUtil.feedback().i("AddDeviceBleFragment", "onNearbyBleDeviceFound() curLayout"
                + mCurrentLayoutType + "  called with: searchDeviceInfo = [" + searchDeviceInfo + "]");
        if (mCurrentLayoutType == LAYOUT_TYPE_CHOOSE_BLE) {
            boolean isTargetDevice = bluetoothDevice != null && autoConnectTargetDevice != null &&
                    bluetoothDevice.getName() != null &&
                    bluetoothDevice.getName().contains(autoConnectTargetDevice);
            if (isNeedToAutoConnect && isTargetDevice) {
                isNeedToAutoConnect = false;
                autoConnectTargetDevice = null;
                connectBleDiffPlatform(bluetoothDevice);
            }
            // The list is redrawn for every hit, whether or not it connected.
            showChooseBleLayout();
        }
    }

    public void onBluetoothStateChange(boolean isBluetoothOn, boolean isLocationOn) {
        // isAdapterAvailable means the device step is shown with an empty list. The search then
        // restarts unless Bluetooth and location are both usable and a search is already running.
        boolean isAdapterAvailable = mCurrentLayoutType == LAYOUT_TYPE_CHOOSE_BLE &&
                mActivity.mSearchBleDeviceInfoList.isEmpty();
        boolean isBluetoothUnAvailable = !isBluetoothOn || !isLocationOn;
        boolean canSearch = isAdapterAvailable && isBluetoothUnAvailable;
        boolean canRefresh = isAdapterAvailable && !isBluetoothUnAvailable && !mActivity.mIsSearchingBle;
        if (canSearch || canRefresh) {
            startBleSearch();
            showChooseBleLayout();
        }
        // Turning Bluetooth off during a live connection is reported as a disconnect 1 s later,
        // unless a real state change first removes the tokened message.
        if (!isBluetoothOn && curBleState == 30001) {
            Message message = Message.obtain(mBaseFragmentHandler,
                    () -> mBleConnectCallback.onConnectStateChange(mBluetoothDevice, 30002));
            message.obj = "CLOSE_BLUETOOTH_NOTIFY_TOKEN";
            mBaseFragmentHandler.sendMessageDelayed(message, 1000);
        }
    }

    private void showDeviceConnectingDialog() {
        // Only one connecting dialog exists at a time.
        if (mConnectDeviceDialog != null) {
            mConnectDeviceDialog.dismiss();
            mConnectDeviceDialog = null;
        }
        mConnectDeviceDialog = new ConnectDeviceDialog();
        // A dismissal abandons the attempt: the pending GATT retry is removed, connections closed,
        // auto-connect cleared and the device list shown again.
        mConnectDeviceDialog.setOnDismissListener(d -> {
            LogUtil.feedback().w("AddDeviceBleFragment", "mConnectDeviceDialog onDismiss");
            mBaseFragmentHandler.removeCallbacksAndMessages("GattErrorReconnect");
            mBleConnectManager.closeAll();
            isNeedToAutoConnect = false;
            autoConnectTargetDevice = null;
            jumpToRescanBlePage();
        });
        mConnectDeviceDialog.show(getChildFragmentManager(), ConnectDeviceDialog.class.getCanonicalName());
    }

    /**
     * Records whether a status check is running. While it is, the switch button is hidden
     * (INVISIBLE keeps its space) and an open switch popup is closed. Only the connecting layout
     * and startBindStatusQuery pass true.
     */
    private void updateSwitchButton(boolean checkingConfigStatus) {
        mCheckingConfigStatus = checkingConfigStatus;
        binding.commonTopBar.btnRightCommonTopBar
                .setVisibility(mCanSwitchConfigWay && !mCheckingConfigStatus ? View.VISIBLE : View.INVISIBLE);
        if (mCheckingConfigStatus && mActivity != null) {
            mActivity.dismissSwitchConfigNetWayPopupWindow();
        }
    }

    /**
     * Each show…Layout method sets mCurrentLayoutType, updates the step indicators and shows its
     * own container while hiding the rest; this one is the Wi-Fi step.
     */
    private void showChooseWifiLayout() {
        LogUtil.feedback().i("AddDeviceBleFragment", "showChooseWifiLayout");
        mCurrentLayoutType = LAYOUT_TYPE_CHOOSE_WIFI;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setClickable(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep3.setSelected(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);
        binding.tvSelectBleTitle.setText(R.string.add_device_pls_select_device_wifi);
        binding.llSelectBleTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.VISIBLE);
        binding.clConnectBleFail.setVisibility(View.GONE);
        binding.clSearchDevice.setVisibility(View.GONE);
        binding.clFailureBottomSearching.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        // Sets the labels for repeater or plain mode, then fills the Wi-Fi name and password.
        changeSelectWiFiViewByNetType();
        setCurrentWiFi();
    }

    /**
     * Repeater mode hides the SSID and password block and shows the repeater card. Plain mode
     * shows the block with a 5 GHz hint that depends on 5 GHz setup support and on whether a QR is
     * known.
     */
    private void changeSelectWiFiViewByNetType() {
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
            binding.tvDeviceNotSupport5gWifi.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.common_btn_wifitips, 0);
            binding.tvDeviceNotSupport5gWifi.setEnabled(true);
            // 支持5G提示字样
            if (mActivity.isSupport5GConfigNet()) {
                binding.tvDeviceNotSupport5gWifi.setText(R.string.device_support_5g_wifi);
            } else {
                if (mActivity.mDeviceQR == null) {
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

    //显示选择ble界面
    private void showChooseBleLayout() {
        LogUtil.feedback().i("AddDeviceBleFragment", "showChooseBleLayout");
        mCurrentLayoutType = LAYOUT_TYPE_CHOOSE_BLE;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);

        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);

        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(true);

        binding.tvStep3.setClickable(false);
        binding.tvStep3.setSelected(false);
        binding.tvStep3.setEnabled(true);

        binding.tvStep4.setEnabled(false);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);

        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(false);
        //「选择蓝牙设备」
        moveCurrentBleToTop();
        // The adapter is created once over the activity's live list; later calls only notify it of
        // changes. Clicking an entry without a BluetoothDevice is logged and ignored.
        if (mAddDeviceBleAdapter == null) {
            mAddDeviceBleAdapter = new AddDeviceBleAdapter(mActivity.mSearchBleDeviceInfoList, new AddDeviceBleAdapter.IClickListener() {
                @Override
                public void onItemClick(int position, SearchDeviceInfo deviceInfo) {
                    BluetoothDevice bleDevice = deviceInfo.getBleDevice();
                    if (bleDevice == null) {
                        LogUtil.feedback().d("AddDeviceBleFragment", "点击蓝牙列表：" + deviceInfo);
                        return;
                    }
                    String deviceName = bleDevice.getName();
                    LogUtil.feedback().d("AddDeviceBleFragment", "蓝牙列表，点击连接设备：" + deviceName + " " + bleDevice.getAddress());
                    connectBleDiffPlatform(bleDevice);
                }
            });
        } else {
            mAddDeviceBleAdapter.notifyDataSetChanged();
        }
        binding.llSelectBleTitle.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setBackgroundColor(getResources().getColor(R.color.ColorBackground));
        binding.rvApAndWifi.setAdapter(mAddDeviceBleAdapter);
        //如果ble 列表为空，显示自动搜索ble 视图
        if (mActivity.mSearchBleDeviceInfoList.isEmpty()) {
            binding.tvSelectBleTitle.setText(R.string.str_auto_search_ble_device);
            binding.clSearchDevice.setVisibility(View.VISIBLE);
            binding.nswWifiAndBle.setVisibility(View.GONE);
            binding.tvNoAp.setVisibility(View.GONE);
            binding.tvNotSearchDeviceTips.setVisibility(View.GONE);
        } else {
            binding.tvSelectBleTitle.setText(R.string.str_choose_bluetooth_title);
            binding.nswWifiAndBle.setVisibility(View.VISIBLE);
            binding.clSearchDevice.setVisibility(View.GONE);
            binding.tvNoAp.setVisibility(View.GONE);
            binding.tvNotSearchDeviceTips.setVisibility(View.VISIBLE);
        }
        // The alternative-setup buttons stay visible once the scan timeout found the QR supports
        // them.
        binding.clFailureBottomSearching.setVisibility(isNeedToShowSwitchEntry ? View.VISIBLE : View.GONE);
        binding.ibtRefreshWifi.setVisibility(View.VISIBLE);
        binding.clConnectBleFail.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.VISIBLE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        // Arms the 60 s timeout for QR starts until the alternatives have been shown. A pending
        // timer is not restarted, so refreshes keep the first deadline.
        if (!isNeedToShowSwitchEntry && deviceQR != null) {
            startScanConnectTimeoutTimer();
        }

        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
    }

    /**
     * Pin-code step: the pin view is cleared and enabled, and finishing the input calls
     * sendPinCode.
     */
    private void showPinCodeLayout() {
        LogUtil.feedback().d("AddDeviceBleFragment", "showPinCodeLayout() called with");
        mCurrentLayoutType = LAYOUT_TYPE_PIN_CODE;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);

        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);

        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(true);
        binding.tvStep3.setClickable(false);

        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);

        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectBleTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);

        binding.llResetDevice.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        //显示pin code 视图
        binding.svPinCodeLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);

        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        //清除输入
        binding.customPinCodeView.clearInput();
        binding.customPinCodeView.setInputEnable(true);
        binding.customPinCodeView.setOnInputChangeListener(new CustomPinCodeView.OnInputChangeListener() {
            @Override
            public void onInputChanged(String content) {

            }

            @Override
            public void onInputFinish(String content) {
                sendPinCode();
            }
        });
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
    }

    /**
     * true while the device announces its pin, with input enabled; false shows the
     * broadcast-timeout text and disables input.
     */
    private void changePinCodePlayView(boolean isPlaying) {
        LogUtil.feedback().d("AddDeviceBleFragment", "changePinCodePlayView() called with: isPlaying = [" + isPlaying + "]");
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
     * WPS or fast-pin step. The flag picks the press-key guide GIF or the binding guide GIF, each
     * with its own aspect ratio for the image view.
     */
    private void showWPSLayout(boolean showPressKeyGuide) {
        LogUtil.feedback().d("AddDeviceBleFragment", "showWPSLayout() called with: showPressKeyGuide = [" + showPressKeyGuide + "]");
        mCurrentLayoutType = LAYOUT_TYPE_WPS;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);

        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);

        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(true);
        binding.tvStep3.setClickable(false);

        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);

        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectBleTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);

        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);

        binding.clWpsLayout.setVisibility(View.VISIBLE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        // Guide for pressing the device key, or the binding guide
        if (showPressKeyGuide) {
            binding.tvWpsTopTitle.setText(R.string.please_bind_device);
            binding.tvWpsTopTips.setText(R.string.wps_pls_bind_device_tips);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,327:163";
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_reset5).into(binding.ivWpsTips);
            binding.clWpsTipsIv.setVisibility(View.VISIBLE);
        } else {
            binding.tvWpsTopTitle.setText(R.string.wps_device_binding_title);
            binding.tvWpsTopTips.setText(R.string.wps_device_binding_tips);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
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

        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
    }

    /**
     * Connect-failure view over the device list showing the reason. Refresh and alternative
     * buttons are hidden, the connecting dialog is closed without its rescan listener, and any
     * exit prompt is dismissed.
     */
    private void showBleConnectFailLayout(String failReason) {
        LogUtil.i("AddDeviceBleFragment", "showBleConnectFailLayout " + LogUtil.getCallStackTraceInfo());
        LogUtil.feedback().i("AddDeviceBleFragment", "showBleConnectFailLayout failReason: " + failReason);

        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_BLE_FAIL;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setClickable(false);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(false);
        binding.llResetDevice.setVisibility(View.GONE);
        binding.llSelectBleTitle.setVisibility(View.VISIBLE);
        binding.tvSelectBleTitle.setText(R.string.str_ble_connect_fail_1);
        binding.llApAndWifiList.setVisibility(View.VISIBLE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.tvNoAp.setVisibility(View.GONE);
        binding.nswWifiAndBle.setVisibility(View.GONE);
        binding.tvNotSearchDeviceTips.setVisibility(View.GONE);
        binding.clConnectBleFail.setVisibility(View.VISIBLE);
        binding.tvFailReason.setText(failReason);
        // 蓝牙连接失败布局：底部不显示重试/搜索
        binding.ibtRefreshWifi.setVisibility(View.GONE);
        binding.clFailureBottomSearching.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        if (mConnectDeviceDialog != null) {
            mConnectDeviceDialog.setOnDismissListener(null);
            mConnectDeviceDialog.dismiss();
            mConnectDeviceDialog = null;
        }
        dismissBreakConfigTips();
    }

    /**
     * Progress view while the device joins the network. It passes true to updateSwitchButton, so
     * the method cannot be switched mid-setup.
     */
    private void showConnectingNetworkLayout() {
        LogUtil.feedback().i("AddDeviceBleFragment", "showConnectingNetworkLayout");
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_NETWORKING;
        updateSwitchButton(true);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(true);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);
        binding.llSelectBleTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llResetDevice.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);

    }

    /**
     * Shorthand that uses the generic failure title.
     */
    private void showConnectNetworkFailLayout(String tips) {
        showConnectNetworkFailLayout(getString(R.string.str_ble_config_failure), tips);
    }

    /**
     * Network-failure view using the old-platform tips section; any exit prompt is dismissed
     * because back from this state goes to the device list.
     */
    private void showConnectNetworkFailLayout(String title, String tips) {
        LogUtil.feedback().d("AddDeviceBleFragment", "showConnectNetworkFailLayout");
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_NETWORK_FAIL;
        updateSwitchButton(false);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setEnabled(true);
        binding.ivStep3.setSelected(true);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);
        binding.llSelectBleTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llResetDevice.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);
        binding.configLayout.tvFailureTitle.setText(title);
        binding.configLayout.tvConfigTimeoutDesc.setText(tips);
        binding.configLayout.svNewPlatform.setVisibility(View.GONE);
        binding.configLayout.llOldPlatform.setVisibility(View.VISIBLE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        dismissBreakConfigTips();
    }

    /**
     * Failure after the server bind query; subTitleRes 0 falls back to the generic query-fail
     * title. With BLE query support only the success row shows; otherwise all four outcome rows
     * show, each with a tone and an action.
     */
    private void showBindQueryTimeoutLayout(int subTitleRes) {
        LogUtil.feedback().d("AddDeviceBleFragment", "showBindQueryTimeoutLayout");
        mCurrentLayoutType = LAYOUT_TYPE_BIND_QUERY_FAIL;
        updateSwitchButton(false);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setEnabled(true);
        binding.ivStep3.setSelected(true);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);
        binding.llSelectBleTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llResetDevice.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);
        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        if (mBleConnectManager.isSupportBleQuery()) {
            binding.configLayout.llActNetworkConnectFail.setVisibility(View.GONE);
            binding.configLayout.llActBindFail.setVisibility(View.GONE);
            binding.configLayout.llActBindTimeout.setVisibility(View.GONE);
            binding.configLayout.llActBindSuccess.setVisibility(View.VISIBLE);
        } else {
            binding.configLayout.llActNetworkConnectFail.setVisibility(View.VISIBLE);
            binding.configLayout.llActBindFail.setVisibility(View.VISIBLE);
            binding.configLayout.llActBindTimeout.setVisibility(View.VISIBLE);
            binding.configLayout.llActBindSuccess.setVisibility(View.VISIBLE);
        }

        binding.configLayout.tvFailureTitle.setText(subTitleRes == 0
                ? R.string.add_device_iot_binding_query_fail
                : subTitleRes);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.str_config_connect_timeout_desc);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
    }

    /**
     * Manual device-id entry, reached from Next on the failure view.
     */
    private void showManualEnterDeviceIdLayout() {
        LogUtil.feedback().d("AddDeviceBleFragment", "showManualEnterDeviceIdLayout() called");
        mCurrentLayoutType = LAYOUT_TYPE_MANUAL_ADD;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(true);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);
        binding.llSelectBleTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.VISIBLE);

    }

    /**
     * Saves a device found over BLE or LAN/WAN, then continues through checkPwd.
     */
    private void addDeviceToDbAndNavigateToNickNameFragment(DeviceInfo deviceInfo) {
        LogUtil.feedback().d("AddDeviceBleFragment", "addDeviceToDbAndNavigateToNickNameFragment ");
        deviceInfo.setDeviceTypeSync(1);
        DeviceManager.getInstance().addDeviceFromApConfigSuccess(deviceInfo);
        // With a known QR model, the stored model is overwritten unless it already equals it. A
        // null, empty or "null" model never equals a non-null qrModel, so any mismatch is
        // replaced.
        if (null != qrModel) {
            // 数据库中设备型号为空或与二维码中的型号不一致时，以二维码型号为准
            DeviceInfo storedDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getnDevID());
            if (null != storedDeviceInfo) {
                if (null == storedDeviceInfo.getModel() ||
                        storedDeviceInfo.getModel().isEmpty() ||
                        "null".equals(storedDeviceInfo.getModel()) ||
                        !storedDeviceInfo.getModel().equals(qrModel)) {
                    DeviceManager.getInstance().updateDeviceStrModel(deviceInfo.getnDevID(), qrModel);
                }
            }
        }

        // Sync code 2 is written for any stored value other than 1.
        if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1) {
            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
        }

        checkPwd(deviceInfo);
    }

    /**
     * One 500 ms spin of the refresh icon around its centre; skipped when the view is gone.
     */
    private void startRefreshAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(false);
        if (null != binding && null != binding.ibtRefreshWifi) {
            binding.ibtRefreshWifi.startAnimation(rotateAnimation);
        }
    }

    /**
     * 10001 and 8 map to the timeout text, every other code to the generic failure text.
     */
    public String parseErrorCode(int errorCode) {
        switch (errorCode) {
            case 10001:
            case 8:
                // 超时类错误码
                return getString(R.string.str_ble_connect_error_timeout);
            default:
                return getString(R.string.str_ble_connect_fail);
        }
    }

    /**
     * The list is cleared after the search starts, so the adapter shows an empty list until new
     * results arrive. The return value is the activity's start result.
     */
    private boolean startBleSearch() {
        boolean bSearchResult = mActivity.startBLEDeviceSearch();
        mActivity.mSearchBleDeviceInfoList.clear();
        if (null != mAddDeviceBleAdapter) {
            mAddDeviceBleAdapter.notifyDataSetChanged();
        }
        return bSearchResult;
    }

    /**
     * A running search only has its results cleared; otherwise a new search starts.
     */
    private void refreshBleSearch() {
        if (mActivity.mIsSearchingBle) {
            mActivity.mSearchBleDeviceInfoList.clear();
            if (null != mAddDeviceBleAdapter) {
                mAddDeviceBleAdapter.notifyDataSetChanged();
            }
        } else {
            startBleSearch();
        }
    }

    /**
     * 获取绑定token
     */
    private void getBindToken(BluetoothDevice bluetoothDevice) {
        LogUtil.feedback().d("AddDeviceBleFragment", "getBindToken() called with");
        LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_START_", System.currentTimeMillis() + "");
        // Cancelling the loading dialog cancels the HTTP call, and both callbacks return early for
        // a cancelled call.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetAuthorizeToken();
            }
        });
        // OkHttp runs these callbacks on a background thread, so all UI work is posted with
        // runOnUiThread.
        OkHttpUtil.getAuthorizeToken(0, mActivity.mIntCountryCode, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().d("AddDeviceBleFragment", "getAuthorizeToken:onFailure: " +  e.toString());
                LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() +  e.toString());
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
                LogUtil.feedback().d("AddDeviceBleFragment","getAuthorizeToken:onResponse: " + response.toString());
                mActivity.runOnUiThread(() -> mActivity.dismissLoadingDialog());
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                int nResult = -1;
                int nErrorCode = -1;
                String bindToken = null;
                // Success needs result 0, error_code 0 and a bind_token. An absent key throws
                // JSONException and leaves the later values unset. Example: result and error_code
                // 0 but no bind_token leaves bindToken null, which falls to the generic error
                // toast.
                if (response.isSuccessful()) {
                    String response_str = null;
                    if (response.body() != null) {
                        response_str = response.body().string();
                    }
                    LogUtil.feedback().d("AddDeviceBleFragment","getAuthorizeToken:onResponse: " + response_str);
                    if (response_str != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response_str);
                            nResult = jsonObject.getInt("result");
                            nErrorCode = jsonObject.getInt("error_code");
                            bindToken = jsonObject.getString("bind_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.feedback().e("AddDeviceBleFragment", "getAuthorizeToken:onResponse catch JSONException: " + e.toString());
                        }
                    }
                } else if (response.body() != null) {
                    response.body().close();
                }
                if (nResult == 0 && nErrorCode == 0 && bindToken != null) {
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_END_", System.currentTimeMillis() + "");
                    // Stored both here and in the activity.
                    mBindToken = bindToken;
                    mActivity.mBindToken = bindToken;
                    // Connects or reconnects the waiting device, then clears the target so a late
                    // second response does nothing.
                    mActivity.runOnUiThread(() -> {
                        if (targetNewPlatformDevice == null) {
                            return;
                        }
                        if (isNewPlatformReconnect) {
                            reconnectBle(targetNewPlatformDevice, /*isShowConnectingDialog*/true);
                        } else {
                            connectBle(targetNewPlatformDevice);
                        }
                        targetNewPlatformDevice = null;
                        isNewPlatformReconnect = false;
                    });
                } else if (nErrorCode == 37001) {
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() + " " + nErrorCode);
                    mActivity.runOnUiThread(() -> mActivity.showToast(R.string.str_server_error));
                } else if (nErrorCode == 37004) {
                    // token被使用,说明设备已经被绑定
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() + " " + nErrorCode);
                    mActivity.runOnUiThread(() -> mActivity.showToast(R.string.device_bound));
                } else if (nErrorCode == 37005) {
                    // 设备已被绑定到其他平台账号
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() + " " + nErrorCode);
                    mActivity.runOnUiThread(() -> mActivity.showToast(R.string.device_had_bound_other));
                } else {
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() + " " + nErrorCode);
                    mActivity.runOnUiThread(() -> mActivity.showToast(R.string.net_error_connect_to_available_net_first));
                }
            }
        });
    }

    /**
     * 发送pin码
     */
    private void sendPinCode() {
        LogUtil.feedback().d("AddDeviceBleFragment", "sendPinCode() called");
        // The pin must be exactly 4 characters and parse to a non-zero int. "0042" sends 42;
        // "0000" or non-digits give 0 and are rejected with the input cleared.
        String pinCode = binding.customPinCodeView.getInputText();
        if (pinCode == null || pinCode.length() != 4) {
            mActivity.showToast(R.string.please_input_correct_pin_code);
            return;
        }
        int wifiPassword = 0;
        try {
            wifiPassword = Integer.parseInt(pinCode);
        } catch (Exception ignored) {}
        if (wifiPassword == 0) {
            binding.customPinCodeView.clearInput();
            mActivity.showToast(R.string.please_input_correct_pin_code);
            return;
        }
        // The loading dialog stays until a verify success or failure state dismisses it.
        mActivity.showLoadingDialog(false, "", null);
        boolean isSendSuccess = mBleConnectManager.sendPinCode(wifiPassword);
        LogUtil.feedback().i("AddDeviceBleFragment", "sendPinCode result:" + isSendSuccess);
    }

    /**
     * 跳转到重新配网页面
     */
    private void jumpToReConfigPage(String failReason) {
        LogUtil.feedback().i("AddDeviceBleFragment", "jumpToReConfigPage failReason: " + failReason);
        // Closes the BLE link and marks the reselect path so retry keeps the device. The network
        // failure then shows without the manual-entry Next button.
        mBleConnectManager.closeAll();
        isReselectWifiAndAutoConnect = true;
        binding.configLayout.btnCommonConfigNext.setVisibility(View.GONE);
        showConnectNetworkFailLayout(failReason);
    }

    /**
     * 跳转至重新连接Wi-Fi页面
     */
    private void jumpToReselectWifiPage() {
        // Routes through the retry button's click handler, with clickRedirect set so the debounce
        // cannot swallow the click.
        LogUtil.feedback().i("AddDeviceBleFragment", "jumpToReselectWifiPage");
        isReselectWifiAndAutoConnect = true;
        clickRedirect = true;
        binding.configLayout.btnCommonConfigRetry.performClick();
    }

    /**
     * 跳转至重新选择蓝牙
     */
    private void jumpToRescanBlePage() {
        LogUtil.feedback().i("AddDeviceBleFragment", "jumpToRescanBlePage");
        // Closes connections, refreshes the search and shows the list; the refresh spin starts 50
        // ms later.
        mBleConnectManager.closeAll();
        refreshBleSearch();
        showChooseBleLayout();
        mBaseFragmentHandler.postDelayed(this::startRefreshAnimation, 50);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.feedback().d("AddDeviceBleFragment", "handleMessage() called with: msg = [" + msg + "]");
        switch (msg.what) {
            // Activation result: arg1 is the result code and arg2 goes to autoPwdFail on failure;
            // the bundle carries the device and its login handle.
            case Constants.MSG_WHAT_ACTIVATE_DEVICE:
                // 匹配对象返回结果
                Bundle data = msg.getData();
                DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
                LoginHandle loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
                if (qrModel != null) {
                    deviceInfo.setModel(qrModel);
                }
                int operateResult = msg.arg1;
                if (operateResult != Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                    mActivity.autoPwdFail(msg.arg2, deviceInfo);
                    break;
                }
                mActivity.mDeviceInfo = deviceInfo;
                mActivity.mLoginHandle = loginHandle;
                // 旧平台设备需要绑定到服务器
                if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    LogUtils.writeNativeLog("AI_TEST_BIND_OLD_DEVICE_TO_SERVER_", System.currentTimeMillis() + "");
                    // Only old-platform devices are bound here. For new-platform ones,
                    // handleNewPlatformBindResult sets the finished flag that the wait below
                    // needs.
                    mActivity.startBindDevice(deviceInfo);
                }
                // 等待绑定完成后查询预录服务,再进入下一页
                Thread mTgThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Polls the activity flags every 200 ms off the UI thread. It waits for
                        // the server bind, then for the pre-record query it starts, and finally
                        // posts navigation to the handler. An interrupt is only logged and the
                        // wait goes on.
                        while (!mActivity.mIsBindDeviceToServerFinished) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                LogUtil.feedback().e("AddDeviceBleFragment", "run: InterruptedException: " +  e.toString());
                            }
                        }
                        mActivity.queryIsSupportPreRecordService(deviceInfo.getnDevID());
                        while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                LogUtil.feedback().e("AddDeviceBleFragment", "run: InterruptedException: " +  e.toString());
                            }
                        }
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                                // A positive preRecordService leads to the pre-record page,
                                // otherwise to the nickname page.
                                if (mActivity.preRecordService > 0) {
                                    mActivity.nextPage(new ReceiveUcloudPreRecordFragment(), mActivity.mDeviceInfo, null);
                                } else {
                                    mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), mActivity.mDeviceInfo, null);
                                }
                            }
                        });
                    }
                });
                mTgThread.start();
                break;
            // 34 carries the new-platform bind query result from the activity's query thread.
            case 34:
                // 服务器绑定结果
                handleNewPlatformBindResult(msg);
                break;
            case MSG_WHAT_LAN_SEARCH_RESULT_OK:
            case MSG_WHAT_WAN_SEARCH_RESULT_OK:
                // 局域网/公网搜索成功
                if (mLanSearchThread != null || mWanSearchThread != null) {
                    // Both threads can report success. The first message stops both and nulls the
                    // fields, so any later one is ignored. The saved device takes IP and port from
                    // the hit and the id from arg1.
                    boolean isLanSearch = msg.what == MSG_WHAT_LAN_SEARCH_RESULT_OK;
                    int mIntDeviceId = msg.arg1;
                    DeviceInfo searchedDeviceInfo = (DeviceInfo) msg.obj;
                    stopSearchDeviceInWanAndLan();
                    if (wanLanSearchTimeoutTimer != null) {
                        wanLanSearchTimeoutTimer.cancel();
                        wanLanSearchTimeoutTimer = null;
                    }
                    LogUtils.writeNativeLog("AI_TEST_OLD_DEVICE_SEARCH_BY_WAN_LAN_END_", System.currentTimeMillis() + "");
                    LogUtil.feedback().i("AddDeviceBleFragment", (isLanSearch ? "LAN" : "WAN") + "搜索成功 ：" + searchedDeviceInfo);
                    mDeviceInfo = new DeviceInfo(-1, mIntDeviceId, String.valueOf(mIntDeviceId),
                            searchedDeviceInfo.getStrIP(), searchedDeviceInfo.getnPort(),
                            "admin", "", null,
                            mIntDeviceId + ".camera-host.example", 0);
                    addDeviceToDbAndNavigateToNickNameFragment(mDeviceInfo);
                } else {
                    LogUtil.feedback().w("AddDeviceBleFragment", "ignore duplicated BLE WAN/LAN search success");
                }
                break;
        }

    }

    /**
     * 绑定状态查询
     */
    private void startBindStatusQuery() {
        LogUtil.feedback().i("AddDeviceBleFragment", "startBindStatusQuery");
        // The id comes from the current device's BLE name, so a device must already be known.
        int mIntDevID = BluetoothUtils.getDeviceIdFromBleName(mBluetoothDevice);
        updateSwitchButton(true);
        // Starts the activity's 120000 ms query thread, which answers with message 34.
        mActivity.startBindStatusQueryThread(mBindToken, mIntDevID, 120000L, mBaseFragmentHandler);
        // The query layout replaces the view unless the last response was WPS from a device
        // without BLE query; then the WPS guide stays. Example: WPS true with query false keeps
        // the guide; a null response shows the query layout.
        if (curDeviceResponseInfo == null || curDeviceResponseInfo.isSupportBleQuery() || !curDeviceResponseInfo.isWPS()) {
            binding.configLayout.tvConfigState.setText(R.string.add_device_iot_binding_query);
            showConnectingNetworkLayout();
        }
    }

    /**
     * 处理新平台绑定结果
     */
    private void handleNewPlatformBindResult(Message msg) {
        LogUtil.feedback().i("AddDeviceBleFragment", "handleNewPlatformBindResult" + msg.toString());
        // Values of arg1 other than 10 and 11 are ignored.
        switch (msg.arg1) {
            case 10:
                // 绑定成功
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                    mActivity.showCustomToast(R.string.bind_success, Toast.LENGTH_SHORT, R.drawable.adddevice_icon_tick_32);
                }
                DeviceInfo searchedDevice = (DeviceInfo) msg.obj;

                // The success steps run only when GlobalDefines.sAPPMode is 1; otherwise the query
                // thread is stopped and nothing more happens.
                if (GlobalDefines.sAPPMode == 1) {
                    mActivity.queryIsSupportPreRecordService(searchedDevice.getnDevID());
                    // Setting this flag also releases the activation-flow wait in handleMessage
                    // that polls it.
                    mActivity.mIsBindDeviceToServerFinished = true;

                    mActivity.mDeviceInfo = searchedDevice;
                    searchedDevice.setDeviceTypeSync(1);
                    DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(searchedDevice);
                    DeviceManager.getInstance().deleteLanDevice(searchedDevice.getnDevID());
                    // 等待预录服务查询完成后进入下一页
                    Thread mTgThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Waits off the UI thread, in 200 ms steps, for the pre-record query
                            // started above.
                            while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Devices with pver 5 or more skip the secure-link page when the
                            // global flag allows, going straight to pre-record or nickname. All
                            // others go to secure-link after 1 s, unless the activity is
                            // finishing.
                            if (searchedDevice.getPver() >= 5 && GlobalConfiguration.sIsSkipSecureLinkFragment) {

                                // 跳过安全链接配置页面
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("KEY_REFRESH_LIST", true);
                                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", searchedDevice.getnDevID());
                                bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", searchedDevice.getPver());
                                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", searchedDevice.getStrUsername());
                                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", searchedDevice.getStrPassword());
                                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                                if (mActivity.mDeviceQR != null) {
                                    bundle.putString("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                                }
                                bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);

                                Fragment fragment = NewDeviceSetNicknameFragment.newInstance();
                                LogUtil.feedback().d("AddDeviceBleFragment", "goToSetNickname() called mActivity.preRecordService = " + mActivity.preRecordService);
                                if (mActivity.preRecordService > 0) {
                                    fragment = new ReceiveUcloudPreRecordFragment();
                                }
                                fragment.setArguments(bundle);
                                final Fragment nextFragment = fragment;
                                mBaseFragmentHandler.post(() -> mActivity.addFragmentToBackStack(nextFragment));
                            } else {
                                AddDeviceSecureLinkFragment fragment = AddDeviceSecureLinkFragment.newInstance();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("KEY_REFRESH_LIST", true);
                                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", searchedDevice.getnDevID());
                                bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", searchedDevice.getPver());
                                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", searchedDevice.getStrUsername());
                                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", searchedDevice.getStrPassword());
                                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                                if (mActivity.mDeviceQR != null) {
                                    bundle.putString("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                                }
                                bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                                fragment.setArguments(bundle);
                                mBaseFragmentHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            mActivity.addFragmentToBackStack(fragment);
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    });
                    mTgThread.start();
                }
                break;
            case 11:
                // 绑定失败
                int messageRes = 0;
                // Failure text comes from the activity; 0 means the default title.
                if (mActivity != null) {
                    messageRes = mActivity.getBindStatusQueryFailureMessageRes();
                }
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                }
                showBindQueryTimeoutLayout(messageRes);
                break;
        }

    }

    private static final int REQUEST_CODE_QR_SCAN = 2;
    private static final int RC_CAMERA = 108;
    /**
     * Tone types for playTipSound, matching the four tip texts in onClicked.
     */
    private static final int TONE_FAIL = 1;
    private static final int TONE_BIND_SUCCESS_FAIL = 2;
    private static final int TONE_BIND_SUCCESS_TIMEOUT = 3;
    private static final int TONE_BIND_SUCCESS = 4;

    /**
     * 60 s before the QR scan timeout offers AP or QR setup.
     */
    private static final int SCAN_CONNECT_TIMEOUT = 60 * 1000;

    /**
     * 播放提示音
     */
    private void playTipSound(int type) {
        LogUtil.feedback().d(TAG, "playTipSound() called with: type = [" + type + "]");
        // A tone still playing is stopped and released before the next; an unknown type leaves no
        // player and plays nothing.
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
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.setLooping(false);
            mTipSoundPlayer.start();
        }
    }

    /**
     * Does nothing while a timer is pending, keeping the first deadline. The task runs on the
     * Timer's own thread and holds the fragment weakly.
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
     * Cancels the pending task; a later showChooseBleLayout may arm a new one.
     */
    private void stopScanConnectTimeoutTimer() {
        if (scanConnectTimeoutTimer != null) {
            LogUtil.feedback().d(TAG, "stopScanConnectTimeoutTimer");
            scanConnectTimeoutTimer.cancel();
            scanConnectTimeoutTimer = null;
        }
    }

    /**
     * way 1 is AP setup and 2 is QR setup; other values do nothing. This fragment is stopped and
     * removed at once before the activity runs the chosen method's permission checks, and the
     * country code is kept.
     */
    private void switchNetworkConfigWay(int way) {
        if (mCheckingConfigStatus) {
            return;
        }
        LogUtil.feedback().d(TAG, "switchNetworkConfigWay() called with: way = [" + way + "]");
        if (way == 1 || way == 2) {
            mActivity.needClearCountryCodeAfterFragmentDestroy = false;
            if (mTipSoundPlayer != null) {
                mTipSoundPlayer.stop();
                mTipSoundPlayer.release();
                mTipSoundPlayer = null;
            }
            mActivity.stopBLEDeviceSearch();
            mBleConnectManager.closeAll();
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // With no back stack entry the fragment is removed directly, otherwise the stack
                // is popped immediately.
                mActivity.getSupportFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            } else {
                mActivity.getSupportFragmentManager().popBackStackImmediate();
            }
        }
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
     * Both checks go by the BLE name; a null device passes null to BluetoothUtils.
     */
    public static boolean isOldPlatformBleDevice(BluetoothDevice device) {
        return BluetoothUtils.isOldPlatformBleDevice(device != null ? device.getName() : null);
    }

    public static boolean isNewPlatformBleDevice(BluetoothDevice device) {
        return BluetoothUtils.isNewPlatformBleDevice(device != null ? device.getName() : null);
    }

    /**
     * True only when the phone is on this SSID, or the same name with "_5G" added, and the
     * supplicant state is COMPLETED. getSSID returns the name quoted, so "Home" matches a quoted
     * Home or Home_5G.
     */
    private boolean isNowWifiEqual(String wifiNameIn) {
        boolean isNowWifiEqual = false;
        if (mActivity.getmWifiManager() != null) {
            // 获取当前连接wifi
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            if (wifiInfo != null) {
                LogUtil.feedback().d(TAG, "handleDeviceResponse wifiName = " + wifiInfo.getSSID() + ", " + wifiNameIn);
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
     * nowSeconds holds milliseconds; the stored value is whole seconds, for example 5,999 ms
     * becomes 5. WanSearchThread receives it as startConfigTime.
     */
    public void setStartConfigTime() {
        long nowSeconds = System.currentTimeMillis();
        LogUtil.feedback().d(TAG, "setStartConfigTime: startConfigSeconds=" + startConfigSeconds + " -> " + (nowSeconds / 1000));
        startConfigSeconds = nowSeconds / 1000;
    }

    /**
     * Starts locating the device on the network after BLE setup; returns false only for a
     * non-positive id.
     */
    private boolean searchDeviceInWanAndLan(int deviceId) {
        if (deviceId <= 0) {
            LogUtil.feedback().e(TAG, "searchDeviceInWanAndLan deviceId[" + deviceId + "]");
            return false;
        }
        // 先判断当前连接的wifi是否为所选wifi
        boolean openLanSearch = isNowWifiEqual(mWifiName);
        // Any earlier search and its timer are stopped first, so only one pair of threads runs.
        stopSearchDeviceInWanAndLan();
        LogUtil.feedback().d(TAG, "searchDeviceInWanAndLan openLanSearch[" + openLanSearch + "]");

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
                // On timeout the threads stop and the network failure appears with the Next button
                // visible for manual entry.
                stopSearchDeviceInWanAndLan();
                LogUtil.feedback().i("AddDeviceBleFragment", "searchDeviceInWanAndLan 超时了");
                ((FragmentAddDeviceBleBinding) AddDeviceBleFragment.this.binding).configLayout.btnCommonConfigNext.setVisibility(View.VISIBLE);
                showConnectNetworkFailLayout(getString(R.string.str_config_connect_timeout), getString(R.string.str_config_connect_timeout_desc));
            }
        };
        wanLanSearchTimeoutTimer.start();
        // openLanSearch 为true时同时进行LAN搜索
        if (openLanSearch) {
            mLanSearchThread = new LanSearchThread(deviceId, mBaseFragmentHandler);
            mLanSearchThread.start();
        }
        // The WAN search always runs, with the start time from setStartConfigTime.
        mWanSearchThread = new WanSearchThread(deviceId, mBaseFragmentHandler, startConfigSeconds);
        mWanSearchThread.start();
        return true;
    }

    private void stopSearchDeviceInWanAndLan() {
        // The interrupt override makes each thread's id check fail, so its loop ends after the
        // current step.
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
        // EasyPermissions calls this method again once RC_CAMERA is granted. The scanner starts
        // only when the check passes, after the RECEIVER_FINISH broadcast.
        if (checkPermissionForScanDeviceQRCode(mActivity)) {
            //发送关闭请求
            mActivity.sendBroadcast(new Intent("RECEIVER_FINISH"));
            Intent getMacCodeIntent = new Intent(mActivity, CaptureActivity.class);
            getMacCodeIntent.putExtra("KEY_SCANNER_TYPE", 1);
            startActivityForResult(getMacCodeIntent, REQUEST_CODE_QR_SCAN);
        }
    }

    public void onNetworkStateChanged(NetworkInfo.State state) {
        LogUtil.feedback().d(TAG, "onNetworkStateChanged() called with: state = [" + state + "]");
        // Connect and disconnect refill the Wi-Fi field from the phone's current network only
        // until the user picks one; other states are ignored.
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
     * Fills the Wi-Fi step. Repeater mode uses the repeater's name (or id) and its AP credentials.
     * An explicit pick shows the stored name, password and band tip. Otherwise the phone's current
     * Wi-Fi is used.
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

            String ssid = "";
            String pwd = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                ssid = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                pwd = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }
            binding.tvSelectedWifi.setText(wifiName);
            binding.tvConfigQrWifiName.setText(ssid);
            //有密码时填入密码并将光标移到末尾
            if (!TextUtils.isEmpty(pwd)) {
                binding.etConfigQrWifiPwd.setText(pwd);
                binding.etConfigQrWifiPwd.setSelection(pwd.length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }

        if (isSelectedWiFi) {
            if (mWifiName != null) {
                binding.tvConfigQrWifiName.setText(mWifiName);

                //根据所选wifi支持的频段设置提示
                set5gWifiTips(selectedWiFiSupport5G, selectedWiFiSupport24G);
            }
            if (mWifiPassword != null) {
                binding.etConfigQrWifiPwd.setText(mWifiPassword);
            }
            LogUtil.feedback().e(TAG, "setCurrentWiFi: is selected wifi return.");
            return;
        }

        if (mActivity != null && mActivity.getmWifiManager() != null) {
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            LogUtil.feedback().d(TAG, "setCurrentWiFi: wifiInfo=" + (wifiInfo != null ? wifiInfo.toString() : null));
            if (wifiInfo != null && wifiInfo.getSSID() != null) {
                //去除wifiname的双引号
                String combineWIFIName = wifiInfo.getSSID().replace("\"", "");

                // "<unknown ssid>" is what Android reports when the SSID cannot be read; the form
                // is then cleared and confirm disabled.
                if (!"<unknown ssid>".equals(combineWIFIName)) {
                    binding.tvErrorInfo.setVisibility(View.GONE);
                    binding.btnSelectWifiConfirm.setEnabled(true);

                    //根据当前wifi是否支持5g，设置是否显示 "请确定您的设备支持此WiFi频段"
                    //先刷新Wifi数据
                    mActivity.scanWifiList();
                    //刷新wifi列表用于保存是否支持5g
                    List<WifiScanInfo> combineWiFiList = new ArrayList<>(mActivity.mScanInfoWifi);
                    //添加中继设备列表
                    combineWiFiList.addAll(mActivity.mScanInfoRepeater);
                    // The first scan entry with the same SSID supplies the scan result and bands;
                    // with no match the previous values stay.
                    for (int i = 0; i < combineWiFiList.size(); i++) {
                        String wifiNameStr = combineWiFiList.get(i).getScanResult().SSID;
                        if (wifiNameStr.equals(combineWIFIName)) {
                            WifiScanInfo bean = combineWiFiList.get(i);
                            mWifiScanResult = bean.getScanResult();
                            //记录当前wifi支持的频段
                            selectedWiFiSupport5G = bean.isSupport5GHz();
                            selectedWiFiSupport24G = bean.isSupport24GHz();
                            // Only a 5 GHz-only network without confirmed 5 GHz setup support gets
                            // the warning, with a link to pick another Wi-Fi; confirm stays
                            // enabled.
                            if (bean.isSupport5GHz() && !bean.isSupport24GHz()) {
                                //已经支持配置5g频段wifi，直接设置wifi名称
                                if (mActivity.isSupport5GConfigNet()) {
                                    //允许连接，不显示 "请确定您的设备支持此WiFi频段"
                                    binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                                    binding.btnSelectWifiConfirm.setEnabled(true);
                                    binding.tvConfigQrWifiName.setText(combineWIFIName);
                                } else {
                                    //不支持连接5g，显示 "请确定您的设备支持此WiFi频段"
                                    if (mActivity.isUnknownSupportWiFi() || !mActivity.isSupport5GConfigNet()) {
                                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                        spannableStringBuilder.append(getString(R.string.str_device_nonsupport_5g_wifi_go_setting));
                                        CustomViewUtil.setPortionClickText(getContext(), spannableStringBuilder, getString(R.string.str_go_setting_with_arrow), R.color.color_invariant_fff94956, new ClickableSpan() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!CanClickUtil.isCanClick(500)) {
                                                    return;
                                                }
                                                mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                                                    @Override
                                                    public void onWiFiSelected(boolean isUserSelect, boolean isRepeaterStationNet, String selectedWIFIName, ScanResult selectedWiFiScanResult, boolean support5G, boolean support24G) {
                                                        isSelectedWiFi = true;
                                                        AddDeviceBleFragment.this.selectedWiFiSupport5G = support5G;
                                                        AddDeviceBleFragment.this.selectedWiFiSupport24G = support24G;
                                                        AddDeviceBleFragment.this.isSelectedRepeaterStationNet = isRepeaterStationNet;
                                                        changeSelectWiFiViewByNetType();
                                                        setWiFi(selectedWIFIName, selectedWiFiScanResult, support5G, support24G);
                                                    }
                                                });
                                            }
                                        });
                                        binding.tvNonsupport5gWifiInfo.setMovementMethod(LinkMovementMethod.getInstance());
                                        binding.tvNonsupport5gWifiInfo.setText(spannableStringBuilder);
                                        //去除点击后的高亮边框
                                        binding.tvNonsupport5gWifiInfo.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));
                                        binding.btnSelectWifiConfirm.setEnabled(true);
                                    }
                                    binding.llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);
                                    binding.tvConfigQrWifiName.setText(combineWIFIName);
                                }
                            } else {
                                //当前wifi不是仅支持5g频段的wifi
                                binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                                binding.btnSelectWifiConfirm.setEnabled(true);
                                binding.tvConfigQrWifiName.setText(combineWIFIName);
                            }
                            break;
                        }
                    }

                    //获取保存好的wifi密码
                    String strWifiPassword = SPUtil.getAppSharePreferences(mActivity).getString(combineWIFIName, "");
                    if (!TextUtils.isEmpty(strWifiPassword)) {
                        binding.etConfigQrWifiPwd.setText(strWifiPassword);
                        binding.etConfigQrWifiPwd.setSelection(strWifiPassword.length());
                    } else {
                        binding.etConfigQrWifiPwd.setText("");
                    }
                } else {
                    binding.tvErrorInfo.setVisibility(View.VISIBLE);
                    binding.tvConfigQrWifiName.setText("");
                    binding.etConfigQrWifiPwd.setText("");
                    binding.btnSelectWifiConfirm.setEnabled(false);
                }
            } else {
                binding.tvErrorInfo.setVisibility(View.VISIBLE);
                binding.tvConfigQrWifiName.setText("");
                binding.etConfigQrWifiPwd.setText("");
                binding.btnSelectWifiConfirm.setEnabled(false);
            }
        }
    }

    /**
     * Runs once, 60 s after the device list first appears for a QR start. Its work is posted to
     * the fragment handler because the Timer thread is not the UI thread.
     */
    private static class ScanConnectTimeoutTimerTask extends TimerTask {
        private final WeakReference<AddDeviceBleFragment> bleFragment;

        public ScanConnectTimeoutTimerTask(AddDeviceBleFragment bleFragment) {
            this.bleFragment = new WeakReference<>(bleFragment);
        }

        @Override
        public void run() {
            AddDeviceBleFragment addDeviceBleFragment = bleFragment.get();
            if (addDeviceBleFragment == null) return;
            DeviceQR deviceQR = addDeviceBleFragment.deviceQR;
            if (deviceQR == null) return;
            addDeviceBleFragment.mBaseFragmentHandler.post(() -> {
                FragmentAddDeviceBleBinding binding = addDeviceBleFragment.binding;
                boolean isSupportQR = deviceQR.isSupportQRConfig();
                boolean isSupportAP = deviceQR.isSupportAPConfig();
                LogUtil.feedback().d("AddDeviceBleFragment", "ScanConnectTimeoutTimerTask run QR["+isSupportQR+"] AP["+isSupportAP+"]");
                // If neither alternative is supported nothing changes.
                if (isSupportAP || isSupportQR) {
                    addDeviceBleFragment.isNeedToShowSwitchEntry = true;
                    binding.btnQrConfigSearching.setVisibility(isSupportQR ? View.VISIBLE : View.GONE);
                    binding.btnApConfigSearching.setVisibility(isSupportAP ? View.VISIBLE : View.GONE);
                    // The container shows at once only on the device step; otherwise
                    // showChooseBleLayout shows it later from isNeedToShowSwitchEntry.
                    if (addDeviceBleFragment.mCurrentLayoutType == LAYOUT_TYPE_CHOOSE_BLE) {
                        binding.clFailureBottomSearching.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Asks DeviceScanner for LAN devices again and again until one has the target id, then sends
     * MSG_WHAT_LAN_SEARCH_RESULT_OK with that DeviceInfo.
     */
    private static class LanSearchThread extends Thread {
        private final int targetDeviceID;
        private final WeakReference<Handler> weakReference;
        /**
         * Cancellation marker: finalThreadId is 0, and interrupt increments threadId, so after an
         * interrupt the two differ and the loop ends.
         */
        private final AtomicInteger threadId;
        private final int finalThreadId;

        public LanSearchThread(int targetDeviceID, Handler handler) {
            this.targetDeviceID = targetDeviceID;
            weakReference = new WeakReference<>(handler);
            threadId = new AtomicInteger(0);
            finalThreadId = threadId.get();
            setName("LanSearchThread");
        }

        @Override
        public void interrupt() {
            super.interrupt();
            threadId.addAndGet(1);
        }

        @Override
        public void run() {
            super.run();
            LogUtil.feedback().d("AddDeviceBleFragment", "LanSearchThread begin targetDevice[" + targetDeviceID + "]");
            boolean isSuccess = false;
            DeviceInfo lanDevice;
            while (true) {
                // The loop also ends once the fragment's handler has been garbage-collected.
                if (finalThreadId != threadId.get() || weakReference.get() == null) {
                    break;
                }
                ArrayList<DeviceInfo> lanDeviceList = DeviceScanner.getDeviceListFromLan();
                if (lanDeviceList == null || lanDeviceList.isEmpty()) {
                    // An empty result is retried at once.
                    continue;
                }
                boolean hasFoundDev = false;
                lanDevice = null;
                for (DeviceInfo deviceInfo : lanDeviceList) {
                    if (deviceInfo != null && deviceInfo.getnDevID() == targetDeviceID) {
                        hasFoundDev = true;
                        lanDevice = deviceInfo;
                        break;
                    }
                }
                LogUtil.feedback().d("AddDeviceBleFragment", "局域网搜索结果：" + (hasFoundDev ? "成功" : "未找到设备"));
                if (hasFoundDev) {
                    // Rechecked so a search stopped during the scan sends nothing.
                    if (threadId.get() != finalThreadId) {
                        break;
                    }
                    Handler handler = weakReference.get();
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = MSG_WHAT_LAN_SEARCH_RESULT_OK;
                        message.arg1 = targetDeviceID;
                        message.obj = lanDevice;
                        handler.sendMessage(message);
                        isSuccess = true;
                    }
                    break;
                }
            }
            LogUtil.feedback().d("AddDeviceBleFragment", "LanSearchThread end targetDevice[" + targetDeviceID + "] isSuccess[" + isSuccess + "]");
        }
    }

    /**
     * Waits 5 s, then every 500 ms queries the device's state with
     * LoginHelper.getSearchStatFromMR, passing the config start time. It stops when the result is
     * 1001 with online state 1.
     */
    private static class WanSearchThread extends Thread {
        private final int targetDeviceID;
        private final WeakReference<Handler> weakReference;
        private final long startConfigTime;
        private final AtomicInteger threadId;
        private final int finalThreadId;

        public WanSearchThread(int targetDeviceID, Handler handler, long startConfigTime) {
            this.targetDeviceID = targetDeviceID;
            weakReference = new WeakReference<>(handler);
            this.startConfigTime = startConfigTime;
            threadId = new AtomicInteger(0);
            finalThreadId = threadId.get();
            setName("WanSearchThread");
        }

        @Override
        public void interrupt() {
            super.interrupt();
            threadId.addAndGet(1);
        }

        @Override
        public void run() {
            super.run();
            try {
                // An interrupt during the first 5 s ends the thread before any query.
                sleep(5000L);
            } catch (InterruptedException e) {
                LogUtil.feedback().w("AddDeviceBleFragment", "WanSearchThread 未开始就结束了");
                return;
            }
            LogUtil.feedback().d("AddDeviceBleFragment", "WanSearchThread begin targetDevice[" + targetDeviceID + "] startConfigTime[" + startConfigTime + " s]");
            String strDeviceID = String.valueOf(targetDeviceID);
            // Probe device for the query; on success its online state and IP are replaced with the
            // values from the result.
            DeviceInfo newDevice = new DeviceInfo(-1, targetDeviceID, strDeviceID, "192.168.1.1", 8800,
                    "admin",
                    "",
                    "",
                    strDeviceID + ".device-domain.example",
                    Defines.SERVER_SAVE_TYPE_ADD);
            boolean isSuccess = false;
            while (true) {
                if (finalThreadId != threadId.get()) {
                    break;
                }
                if (weakReference.get() == null) {
                    break;
                }
                SearchStateResult searchStateResult = LoginHelper.getSearchStatFromMR(newDevice, startConfigTime);
                Handler handler = weakReference.get();
                // Rechecked after the blocking query so a stopped search sends nothing.
                if (finalThreadId != threadId.get()) {
                    break;
                }
                if (handler == null) {
                    break;
                }
                LogUtil.feedback().i("AddDeviceBleFragment", "WanSearchThread result["
                        + searchStateResult.getnResult() + "][exp 1001]  onLineStat["
                        + searchStateResult.getnOnlineStat() + "][exp 1]");
                if (searchStateResult.getnResult() == 1001
                        && searchStateResult.getnOnlineStat() == 1) {
                    newDevice.setnOnLineStat(searchStateResult.getnOnlineStat());
                    newDevice.setStrIP(searchStateResult.getnServerIP());
                    Message message = handler.obtainMessage();
                    message.what = MSG_WHAT_WAN_SEARCH_RESULT_OK;
                    message.arg1 = targetDeviceID;
                    message.obj = newDevice;
                    handler.sendMessage(message);
                    isSuccess = true;
                    break;
                } else {
                    try {
                        // An interrupted sleep is ignored; the id check at the top of the loop
                        // ends the thread.
                        sleep(500);
                    } catch (InterruptedException e) {
                    }
                }
            }
            LogUtil.feedback().d("AddDeviceBleFragment", "WanSearchThread end targetDevice[" + targetDeviceID + "] isSuccess[" + isSuccess + "]");
        }
    }

    /**
     * Applies a Wi-Fi choice: stores the name and scan result, then fills the form with the
     * repeater's AP credentials or with the password saved for this SSID.
     */
    private void setWiFi(String mWifiName, ScanResult mWifiScanResult, boolean isSupport5GWifi, boolean hadLocal24GWifi) {
        this.mWifiScanResult = mWifiScanResult;
        this.mWifiName = mWifiName;
        if (isSelectedRepeaterStationNet) {
            String strDeviceName = "";
            if (mActivity != null && mActivity.mRepeaterStationDeviceInfo != null) {
                strDeviceName = mActivity.mRepeaterStationDeviceInfo.getStrName();
                if (TextUtils.isEmpty(strDeviceName)) {
                    strDeviceName = String.valueOf(mActivity.mRepeaterStationDeviceInfo.getnDevID());
                }
            }
            String strWifiSSID = "";
            String strWifiPassword = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                strWifiSSID = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                strWifiPassword = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }
            binding.tvSelectedWifi.setText(strDeviceName);
            binding.tvConfigQrWifiName.setText(strWifiSSID);
            if (!TextUtils.isEmpty(strWifiPassword)) {
                binding.etConfigQrWifiPwd.setText(strWifiPassword);
                binding.etConfigQrWifiPwd.setSelection(strWifiPassword.length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(mWifiName)) {
            mWifiName = "";
        }

        // Passwords saved by onWifiSelected are keyed by SSID; an unknown SSID gives an empty
        // field.
        String password = SPUtil.getAppSharePreferences(mActivity).getString(mWifiName, "");
        binding.tvConfigQrWifiName.setText(mWifiName);
        set5gWifiTips(isSupport5GWifi, hadLocal24GWifi);
        if (!TextUtils.isEmpty(password)) {
            binding.etConfigQrWifiPwd.setText(password);
            binding.etConfigQrWifiPwd.setSelection(password.length());
        } else {
            binding.etConfigQrWifiPwd.setText("");
        }
    }

    /**
     * Warns only for a plain 5 GHz-only network without 5 GHz setup support. Unknown support gives
     * a soft warning with confirm enabled; known lack of support disables confirm. Example: 5G and
     * 2.4G both true means no warning.
     */
    private void set5gWifiTips(boolean isSupport5GWifi, boolean hadLocal24GWifi) {
        boolean isOnly5gWifi = isSupport5GWifi && !hadLocal24GWifi;
        LogUtil.d("AddDeviceBleFragment", "set5gWifiTips isOnly5gWifi:" + isOnly5gWifi);
        LogUtil.feedback().d("AddDeviceBleFragment", "set5gWifiTips isSupport5G:" + isSupport5GWifi);
        if (!isOnly5gWifi || isSelectedRepeaterStationNet) {
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            return;
        }

        LogUtil.feedback().d("AddDeviceBleFragment", "set5gWifiTips isSupport5GConfigNet:" + mActivity.isSupport5GConfigNet());
        if (mActivity.isSupport5GConfigNet()) {
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
        } else {
            LogUtil.feedback().d("AddDeviceBleFragment", "set5gWifiTips isUnknownSupportWiFi:" + mActivity.isUnknownSupportWiFi());
            if (mActivity.isUnknownSupportWiFi()) {
                binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_may_nonsupport_5g_wifi_tips);
                binding.btnSelectWifiConfirm.setEnabled(true);
            } else {
                binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_nonsupport_5g_wifi_tips);
                binding.btnSelectWifiConfirm.setEnabled(false);
            }
            binding.llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When instructions are switched on and a QR is known, builds a request from the QR id, model
     * and sub-product id and sets up the link to the instruction page.
     */
    private void initInstruction() {
        LogUtil.feedback().d("AddDeviceBleFragment", "initInstruction switch=" + InstructionManager.getInstance().getSwitch());

        if (InstructionManager.getInstance().getSwitch() && mActivity.mDeviceQR != null) {
            LogUtil.feedback().d("AddDeviceBleFragment", "initInstruction mDeviceQR=" + mActivity.mDeviceQR);
            String did = String.valueOf(mActivity.mDeviceQR.getDeviceId());
            String model = null;
            // A non-zero model id wins; otherwise the string model is used unless it is empty or
            // the text "null". A zero sub-product id leaves spid null.
            if (mActivity.mDeviceQR.getModelId() != 0) {
                model = String.valueOf(mActivity.mDeviceQR.getModelId());
            } else if (!TextUtils.isEmpty(mActivity.mDeviceQR.getStrModel()) && !"null".equals(mActivity.mDeviceQR.getStrModel())) {
                model = mActivity.mDeviceQR.getStrModel();
            }
            String spid = null;
            if (mActivity.mDeviceQR.getSubProductId() != 0) {
                spid = String.valueOf(mActivity.mDeviceQR.getSubProductId());
            }

            if (GlobalConfiguration.sIsBetaMode) {
                showToast("model=" + model + ",spid=" + spid, Toast.LENGTH_SHORT);
            }

            LogUtil.feedback().d("AddDeviceBleFragment", "initInstruction did=" + did + ",model=" + model + ",spid=" + spid);
            InstructionRequestParams instructionRequestParams = new InstructionRequestParams(did, model, spid);

            // Shows the tips only when the first result has a URL. The change is posted to the
            // handler and skipped once the view is gone.
            InstructionManager.FetchCallback instructionCallback = instructionInfos -> {
                LogUtil.d("AddDeviceBleFragment", "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
                if (binding == null) {
                    return;
                }
                boolean res = instructionInfos != null && instructionInfos.length != 0 && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl());
                mBaseFragmentHandler.post(() -> binding.tvInstructionTips.setVisibility(res ? View.VISIBLE : View.GONE));
            };
            CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvInstructionTips,
                    getString(R.string.str_instruction_tips),
                    getString(R.string.str_instruction_tips1),
                    R.color.ColorBlue, new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // On click the URL is requested again; an empty URL opens nothing,
                            // otherwise ACTION_VIEW opens it.
                            String url = InstructionManager.getInstance().getInstructionUrl(mActivity, instructionCallback, instructionRequestParams);
                            if (!TextUtils.isEmpty(url)) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }
                    });

            // The cached result goes straight into the callback so the tip visibility is set at
            // once; the same callback handles any later fetched result.
            InstructionInfo instructionInfos = InstructionManager.getInstance().checkAndFetchInstruction(mActivity, instructionCallback, instructionRequestParams);
            instructionCallback.onResult(instructionInfos);
        }
    }

    /**
     * Admin with an empty password goes to the password page, or to automatic activation when
     * sIsSupportAutoPwd is set. Any other credentials go to the nickname page.
     */
    private void checkPwd(DeviceInfo deviceInfo) {
        if (deviceInfo != null) LogUtil.feedback().d("AddDeviceBleFragment", "checkPwd deviceInfo=" + deviceInfo.toString());
        // 前往设置设备的密码或者设备名称
        if ("admin".equals(deviceInfo.getStrUsername()) && "".equals(deviceInfo.getStrPassword())) {
            if (!GlobalConfiguration.sIsSupportAutoPwd) {
                mActivity.nextPage(AddDeviceSetPwdFragment.newInstance(), deviceInfo, null);
            } else {
                mActivity.startActivateDeviceThread(mBaseFragmentHandler, deviceInfo, null);
            }
        } else {
            mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, null);
        }
    }
}
