package com.ralnoto.v380pro.fragments;

import android.bluetooth.BluetoothDevice;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConnectDeviceDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BleConnectCallback;
import com.ralnoto.v380pro.utils.ble.BleConnectManager;
import com.ralnoto.v380pro.utils.ble.BluetoothResponseInfo;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import com.ralnoto.v380pro.utils.ble.ErrorInfo;
import com.ralnoto.v380pro.utils.ble.LogLevel;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {
    private DeviceQR deviceQR;
    private AddDeviceActivity mActivity;
    private BluetoothDevice mBluetoothDevice;
    private String mBluetoothDeviceName;
    private ConnectDeviceDialog mConnectDeviceDialog;
    private DeviceInfo mDeviceInfo;
    private final int BLE_BIND_QUERY_TIMEOUT = 120;
    private int mStartType = 1;
    private final List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();
    private int mCurrentLayoutType = 1;
    private String mWifiName = "";
    private String mWifiPassword = "";
    private boolean isDeviceReturnFinishInfo = false;
    private boolean isDeviceRecvConfigInfo = false;
    private boolean isReselectWifiAndAutoConnect = false;
    private boolean isNeedToRecoverBleScan = false;
    private boolean isNeedToAutoConnect = false;
    private String autoConnectTargetDevice = "";
    private int gattErrorRetryTime = 0;
    private String mBindToken = null;
    private String mFastPin = null;
    private boolean isNewPlatformSendStateQuery = false;
    private BluetoothDevice targetNewPlatformDevice = null;
    private boolean isNewPlatformReconnect = false;
    private BluetoothResponseInfo curDeviceResponseInfo = null;
    private final BleConnectManager mBleConnectManager = BleConnectManager.getInstance();
    private boolean mIsBleConnectManagerReleased = false;
    private MediaPlayer mTipSoundPlayer = null;
    private boolean isNeedToShowSwitchEntry = false;
    /**
     * The fragment starts in state 30002, the disconnected state, until the first connect callback
     * arrives.
     */
    private int curBleState = 30002;

    //开始配网 秒数
    private long startConfigSeconds = 0;
    private boolean clickRedirect = false;
    private boolean isSelectedRepeaterStationNet = false;
    private boolean isSelectedWiFi = false;
    private boolean selectedWiFiSupport5G = false;
    private boolean selectedWiFiSupport24G = false;

    private final BleConnectCallback mBleConnectCallback = new BleConnectCallback() {
        @Override
        public void onConnectStateChange(BluetoothDevice device, int state) {
            LogUtil.feedback().w("AddDeviceBleFragment", "onConnectStateChange："
                    + (state == 30002 ? "断开连接" : "蓝牙连接")
                    + "  " + mBluetoothDevice + " " + mBluetoothDevice.getName() + " " + mBluetoothDeviceName + "  " +  LogUtil.getCallStackTraceInfo());

            curBleState = state;

            // Every state change cancels anything still pending under this token. The Handler
            // matches tokens by identity, and the same string literal is the same interned object
            // wherever it appears in the code.
            mBaseFragmentHandler.removeCallbacksAndMessages("CLOSE_BLUETOOTH_NOTIFY_TOKEN");

            if (state == 30002) {
                LogUtil.feedback().i("AddDeviceBleFragment", "蓝牙连接断开");
                mActivity.dismissLoadingDialog();
                if (!isDeviceReturnFinishInfo) {
                    showBleConnectFailLayout(getString(R.string.str_ble_connect_error_loss_connect));

                    // The link dropped after the device received its config on a query-capable
                    // new-platform device. This flag records that, and the next 30001 connect
                    // state clears it.
                    if (isDeviceRecvConfigInfo && isNewPlatformBleDevice(device) && mBleConnectManager.isSupportBleQuery()) {
                        isNewPlatformSendStateQuery = true;
                    }
                }
            }
            if (state == 30001) {
                isNewPlatformSendStateQuery = false;
            }
        }

        @Override
        public void onConnectFailed(BluetoothDevice device, ErrorInfo errorInfo) {
            LogUtils.writeNativeLog("AI_TEST_BLUE_CONNECT_END_", System.currentTimeMillis() + "");
            int code = errorInfo.code;
            LogUtil.feedback().w("AddDeviceBleFragment", "onConnectFailed：" + BluetoothUtils.parseErrorCode(code));

            // Every failure code leaves the fragment in the disconnected state, including the
            // codes that retry or rescan.
            curBleState = 30002;

            boolean isDismiss = true;
            if (code == -1) {
                jumpToReConfigPage(getString(R.string.str_ble_config_failure));
            } else if (code == 8 || code == 19) {

                if (GlobalConfiguration.sAssignDeviceProtocolType == GlobalConfiguration.DeviceProtocolType.ICS) {
                    if (isDeviceRecvConfigInfo && mBleConnectManager.isSupportBleQuery()) {
                        LogUtil.w("AddDeviceBleFragment", "设备支持查询且已发配置，SystemErrorTimeout 时直接发起服务器绑定查询");
                        // On the ICS protocol, codes 8 and 19 are not treated as a failure once
                        // the device has its config and supports query. The finish flag is set
                        // before the query starts, so the disconnect that follows does not show
                        // the fail layout.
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
                // The counter holds retries already made, so failures seen at counts 0 to 5 each
                // reconnect (six retries) and the failure seen at 6 gives up. The reset to 0 lets
                // a later attempt start with a full retry budget.
                boolean isRetryEnd = gattErrorRetryTime > 5;//最多重试6次
                LogUtil.feedback().e("AddDeviceBleFragment", "SystemErrorGattError 133错误 retryTime[" + gattErrorRetryTime + "]");

                if (isRetryEnd) {
                    gattErrorRetryTime = 0;
                    showBleConnectFailLayout(parseErrorCode(code));
                } else {
                    // Keeping isDismiss false leaves the connect dialog open across the scheduled
                    // reconnect, so the user sees one continuous attempt. closeAll drops the
                    // failed connections before the new one is made.
                    isDismiss = false;
                    mBleConnectManager.closeAll();
                    gattErrorRetryTime++;

                    // The reconnect runs 50 ms later as a handler message tagged
                    // "GattErrorReconnect", with clearFlag false.
                    Message gattErrorReconnect = Message.obtain(mBaseFragmentHandler, () -> {
                        reconnectBleDiffPlatform(device,  /*clearFlag*/ false);
                    });

                    gattErrorReconnect.obj = "GattErrorReconnect";
                    mBaseFragmentHandler.sendMessageDelayed(gattErrorReconnect, 50);
                }

            } else if (code == 1107 || code == 1114 || code == 2001 || code == 10010
                    || code == 1117 || code == 1118) {
                jumpToReConfigPage(getString(R.string.str_ble_config_failure));
            } else if (code == 10000) {
                jumpToRescanBlePage();
            } else if (code == 10001) {
                // A timeout is ignored once the device has already returned its finish info.
                if(!isDeviceReturnFinishInfo) {
                    LogUtil.feedback().e("AddDeviceBleFragment", "连接超时 (30s都没有连接上)");
                    if (mBluetoothDevice != null) {
                        // The device name is kept, so the rescan page can reconnect to the same
                        // device on its own.
                        isNeedToAutoConnect = true;
                        autoConnectTargetDevice = mBluetoothDevice.getName();
                    }

                    if (null != mConnectDeviceDialog) {
                        // The listener is removed first, so dismissing the dialog at the end of
                        // this method does not run its dismiss handler.
                        mConnectDeviceDialog.setOnDismissListener(null);
                    }

                    //超时跳转至重新扫描页面
                    jumpToRescanBlePage();
                    mActivity.showToast(R.string.add_device_ble_connect_timeout, 1);
                }
            } else if (code == 10006) {
                showDeviceConnectingDialog();
            } else if (code == 10007 || code == 10008) {
                showBleConnectFailLayout(parseErrorCode(code));
                // Only the connection to this device's address is closed; other connections stay
                // as they are.
                mBleConnectManager.close(device.getAddress());
            } else {
                showBleConnectFailLayout(parseErrorCode(code));
            }

            // The dialog is dismissed for every code except a GATT retry in progress.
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

            // The latest response is kept whichever platform sent it.
            curDeviceResponseInfo = responseInfo;

            if (responseInfo.isNewPlatform()) {

                boolean isRecvInfo = BluetoothResponseInfo.NewPlatformState.isRecvMessageState(responseInfo.newPlatformState);
                // The connect dialog stays up while the device is collecting data or has just sent
                // its handshake response. Every other new-platform state closes it.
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
                    int queryDeviceId = BluetoothUtils.getDeviceIdFromBleName(device);
                    // The scan/connect timeout stops only when a QR id greater than 0 equals the
                    // id taken from this device's BLE name. Without a QR id, the timer keeps
                    // running.
                    if (deviceQR != null && deviceQR.getDeviceId() > 0 && queryDeviceId == deviceQR.getDeviceId()) {
                        stopScanConnectTimeoutTimer();
                    }
                }
                // Once a new-platform device reports a received-message state, later disconnects
                // are judged against this flag.
                if (isRecvInfo) {
                    isDeviceRecvConfigInfo = true;
                }

                //UI变化
                handleNpStateResponse(responseInfo);

            } else {
                LogUtil.feedback().i("AddDeviceBleFragment", "onNetworkConfigStateChange：" + responseInfo + "  mBluetoothDevice:" + mBluetoothDevice);

                // On the old platform, any response at all counts as the device having received
                // the config.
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


                // Only Status and Device responses are acted on. Other types only close the dialog
                // and the timer.
                if (responseInfo.type == BluetoothResponseInfo.Type.Status) {
                    handleOpStateResponse(responseInfo);
                } else if (responseInfo.type == BluetoothResponseInfo.Type.Device) {

                    handleDeviceResponse(device, responseInfo);
                }
            }
        }

        @Override
        public void onRecord(String logContent, LogLevel level) {
        }

        private void handleOpStateResponse(BluetoothResponseInfo responseInfo) {
            if (responseInfo != null) {
                LogUtil.feedback().i("AddDeviceBleFragment", "handleOpStateResponse：" + responseInfo + "  mBluetoothDevice:" + mBluetoothDevice);
            }

            switch (responseInfo.state) {
                case CmdError: {
                    showConnectNetworkFailLayout(getString(R.string.str_ble_config_failure));
                    // The next button is hidden so the user cannot continue from this failure
                    // layout.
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

        private void handleNpStateResponse(BluetoothResponseInfo responseInfo) {
            if (responseInfo != null) {
                LogUtil.feedback().i("AddDeviceBleFragment", "handleNpStateResponse：" + responseInfo + "  mBluetoothDevice:" + mBluetoothDevice);
            }
            switch (responseInfo.newPlatformState) {
                case BLE_HS_RSP_RECV:
                    if (responseInfo.isPinCode()) {
                        LogUtils.writeNativeLog("AI_TEST_BLUE_CONNECT_END_", System.currentTimeMillis() + "");
                        showPinCodeLayout();

                        // The keyboard is shown 100 ms later, after the PIN layout has been put on
                        // screen.
                        mBaseFragmentHandler.postDelayed(() -> {
                            binding.customPinCodeView.showKeyboard();
                        }, 100);
                    } else {
                        responseInfo.isWPS();
                    }
                    break;
                case BLE_NC_RSP_RECV_PINCODE_REQ_SUC:
                    changePinCodePlayView(true);
                    break;
                case BLE_NC_RSP_RECV_PINCODE_REQ_FAIL:
                    jumpToReConfigPage(getString(R.string.str_ble_config_failure));
                    break;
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
                case BLE_NC_RSP_RECV_PINCODE_VERIFY_FAIL:
                    mActivity.dismissLoadingDialog();
                    handlePinCodeVerifyFail(responseInfo.getPerformCode());

                    // After a failed verify, the input is cleared and the keyboard reopens so the
                    // user can enter the code again.
                    mBaseFragmentHandler.postDelayed(() -> {
                        binding.customPinCodeView.showKeyboard();
                    }, 100);
                    break;
                case BLE_NC_RSP_RECV_WPS_VERIFY_SUCCESS:
                    // The WPS layout gets the inverse of isFastPin().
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
                case BLE_NC_SC_CFG_FIN:
                    // Success text is shown only for query-capable devices. The others have
                    // already disconnected by this state.
                    if (responseInfo.isSupportBleQuery()) {
                        binding.configLayout.tvConfigState.setText(R.string.bind_success);
                        showConnectingNetworkLayout();
                    }
                    break;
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

            // This is the point where the BLE side is done and the bind status query starts. For
            // devices without BLE query, that is a successful PIN or WPS verify, because the
            // connection is closed right after. For devices with BLE query, it is
            // BLE_NC_SC_CFG_FIN.
            boolean isWaitDeviceFinishCallback = (!responseInfo.isSupportBleQuery() && ((responseInfo.newPlatformState == BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_PINCODE_VERIFY_SUC) || (responseInfo.newPlatformState == BluetoothResponseInfo.NewPlatformState.BLE_NC_RSP_RECV_WPS_VERIFY_SUCCESS)));
            boolean isWaitDeviceGetNotifyToAppFinish = (responseInfo.isSupportBleQuery() && (responseInfo.newPlatformState == BluetoothResponseInfo.NewPlatformState.BLE_NC_SC_CFG_FIN));
            isWaitDeviceFinishCallback = isWaitDeviceFinishCallback || isWaitDeviceGetNotifyToAppFinish;

            LogUtil.feedback().d("AddDeviceBleFragment", "onNetworkConfigStateChange supportBleQuery:" + responseInfo.isSupportBleQuery() + " state:" + responseInfo.newPlatformState);
            if (isWaitDeviceFinishCallback) {
                if (mBluetoothDevice != null) {
                    startBindStatusQuery();
                    // Setting isDeviceReturnFinishInfo keeps a later disconnect or timeout from
                    // showing the connect-fail layout. It only happens when mBluetoothDevice is
                    // set.
                    isDeviceReturnFinishInfo = true;
                }
            }
        }

        private void handlePinCodeVerifyFail(int performCode) {
            switch (performCode) {
                case 1119:   //校验码错误
                    mActivity.showToast(R.string.pin_code_error);
                    // Both branches clear the input, so the whole code must be entered again.
                    binding.customPinCodeView.clearInput();
                    break;
                default:
                    mActivity.showToast(R.string.send_pin_code_fail);
                    binding.customPinCodeView.clearInput();
                    break;
            }

        }

        private void handleDeviceResponse(BluetoothDevice device, BluetoothResponseInfo responseInfo) {
            // Device info counts as valid only with deviceId > 0, a non-empty ip and port > 0.
            // Anything else is reported as failure 10008, which shows the fail layout and closes
            // that device's connection.
            if (responseInfo.deviceId > 0 && !"".equals(responseInfo.ip) && responseInfo.port > 0) {
                showConnectingNetworkLayout();
                isDeviceReturnFinishInfo = true;
                binding.configLayout.tvConfigState.setText(R.string.str_ble_response_query_device_state);
                // The device id doubles as the display name. For example, deviceId 12345 gives the
                // name "12345", and the id also prefixes the host name.
                mDeviceInfo = new DeviceInfo(-1, responseInfo.deviceId, String.valueOf(responseInfo.deviceId),
                        responseInfo.ip, responseInfo.port, "admin", "", null, responseInfo.deviceId + ".nvdvr.net", 0);

                String wifiName = mWifiName;
                if (isNowWifiEqual(wifiName)) {
                    // The device is marked with online state 101 only when the phone is on the
                    // same Wi-Fi that was just configured.
                    mDeviceInfo.setnOnLineStat(101);
                }
                // Saving and navigation wait 1000 ms, so the query-state text is shown before the
                // page changes.
                mBaseFragmentHandler.postDelayed(() -> {
                    addDeviceToDbAndNavigateToNickNameFragment(mDeviceInfo);
                }, 1000);
            } else {
                LogUtil.feedback().e("AddDeviceBleFragment", "handleDeviceResponse: 设备信息错误" + responseInfo);
                onConnectFailed(device, new ErrorInfo(10008));
            }
        }
    };


}
