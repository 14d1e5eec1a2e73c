package com.ralnoto.v380pro.fragments;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.QRContentUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.GetPermissionDialog;
import com.ralnoto.v380pro.ui.QRConfigNetBottomDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BleConnectCallback;
import com.ralnoto.v380pro.utils.ble.BleConnectManager;
import com.ralnoto.v380pro.utils.ble.BluetoothResponseInfo;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {

    private final List<WifiScanInfo> mScanInfoWifi;
    private BluetoothDevice mBluetoothDevice;
    private String mBluetoothDeviceName;
    private QRConfigNetBottomDialog mBreakConfigDialog;
    private String qrDeviceId;
    private AddDeviceActivity mActivity;

    private String mWifiName, mWifiPassword, mBindToken, mFastPin;

    // 是否已经返回完成
    private boolean isDeviceReturnFinishInfo;
    // 是否已经收到设备的配置信息
    private boolean isDeviceRecvConfigInfo;


    // 是否重新选择Wi-Fi并自动连接
    private boolean isReselectWifiAndAutoConnect;
    // 是否需要自动连接
    private boolean isNeedToAutoConnect;
    private String autoConnectTargetDevice;

    // gatt异常自动重试次数
    private int gattErrorRetryTime;

    // 当前设备返回信息
    private BluetoothResponseInfo curDeviceResponseInfo;
    // 此设备使用新平台协议查询设备状态
    private boolean isNewPlatformSendStateQuery;
    // 新平台设备
    private BluetoothDevice targetNewPlatformDevice;
    // 重连新平台设备
    private boolean isNewPlatformReconnect;

    private final BleConnectManager mBleConnectManager;
    private boolean mIsBleConnectManagerReleased;
    private boolean isSelectedRepeaterStationNet;
    private final BleConnectCallback mBleConnectCallback;

    /**
     * 显示退出配网的提示框
     */
    private void showBreakConfigTips() {
        LogUtil.feedback().d("AddDeviceBleFragment", "showBreakConfigTips");
        // Any earlier dialog is dismissed first, so only one exit prompt is ever on screen.
        if (mBreakConfigDialog != null) {
            mBreakConfigDialog.dismiss();
            mBreakConfigDialog = null;
        }
        mBreakConfigDialog = new QRConfigNetBottomDialog(requireContext()).setTitleText(R.string.str_connecting_exit_tips).setConfirmText(R.string.str_stay_here).setCancelText(R.string.str_continue_to_exit).setContentText("").setOnClickListener(new QRConfigNetBottomDialog.IClickListener() {
            @Override
            public void onClick(DialogInterface qrConfigNetBottomDialog, int which) {
                // 点击继续退出
                if (which == 11) {
                    // 释放
                    mBleConnectManager.release();
                    // The manager is released before the screen is left, and the flag records that
                    // it must not be used again.
                    mIsBleConnectManagerReleased = true;
                    // With an empty back stack this fragment is the whole flow, so the activity
                    // finishes. Otherwise only this page is popped.
                    if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        mActivity.finish();
                    } else {
                        mActivity.getSupportFragmentManager().popBackStack();
                    }
                }
                // The dialog closes on either button. Choosing to stay only closes it.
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
        // The list is cleared first, so repeated calls do not duplicate entries. Null entries and
        // entries with no SSID are dropped.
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
        // Sorting only runs with at least two networks and an available WifiManager.
        if (mScanInfoWifi.size() > 1 && mActivity.getmWifiManager() != null) {
            final WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            if (wifiInfo != null) {
                try {
                    Collections.sort(mScanInfoWifi, new Comparator<WifiScanInfo>() {
                        @Override
                        public int compare(WifiScanInfo info1, WifiScanInfo o2) {
                            // WifiInfo.getSSID() wraps a UTF-8 network name in double quotes, so
                            // the scan SSID is quoted before comparing. For example, a scan name
                            // of Home is compared as "Home" with the quotes included.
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
        boolean isToMove = false;
        if (qrDeviceId != null || mBluetoothDevice != null) {
            isToMove = true;
        }
        // The list is reordered only when it has more than one entry and a device or ID is known
        // to match against.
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
        if (device == null) {
            return;
        }
        LogUtil.feedback().i("AddDeviceBleFragment", "connectBle  device:" + device.getName());
        // All state is reset inside the permission callback, after access is granted. If access is
        // denied, no fields change and the BLE search keeps running.
        mActivity.checkPermissionBluetooth(new GetPermissionDialog.PermissionDialogState(false, false, false, R.string.permission_description_content_connect_bluetooth_and_network_configuration, R.string.str_dialog_title_ble_connect), result -> {
            if (!result) {
                LogUtil.feedback().e("AddDeviceBleFragment", "connectBle \u672a\u6388\u4e88");
                return;
            }
            // The password and bind token are logged only as "***", or as empty when they are
            // empty.
            LogUtil.feedback().i("AddDeviceBleFragment", "connectBle device:" + device.getName() + " ssid:" + mWifiName + "  pwd:" + (TextUtils.isEmpty(mWifiPassword) ? "" : "***") + "  mBindToken:" + (TextUtils.isEmpty(mBindToken) ? "" : "***"));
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
                // New-platform devices receive the SSID, password and bind token packed into
                // QR-format content, together with mFastPin. Old-platform devices receive only the
                // SSID and password.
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
        // The did comes from the Bluetooth name. A value of 0 skips the blacklist check.
        int did = BluetoothUtils.getDeviceIdFromBleName(device);
        LogUtil.feedback().i("AddDeviceBleFragment", "\u68c0\u67e5\u662f\u5426\u5728\u4e2d\u7ee7\u5668\u9ed1\u540d\u5355 did:" + did);

        // 连接前的中继器黑名单检查
        if (isSelectedRepeaterStationNet && did != 0 && mActivity.mRepeaterStationBlacklist != null && !mActivity.mRepeaterStationBlacklist.isEmpty()) {
            // 查找该设备是否在中继器黑名单中
            RepeaterStationDeviceInfo repeaterStationDeviceInfo = null;
            for (RepeaterStationDeviceInfo info : mActivity.mRepeaterStationBlacklist) {
                if (info.getDid() == did) {
                    repeaterStationDeviceInfo = info;
                    break;
                }
            }

            if (repeaterStationDeviceInfo != null) {
                mActivity.showReleaseBlackoutDialog(mActivity.mRepeaterStationDeviceInfo, mActivity.mRepeaterStationBlacklist, repeaterStationDeviceInfo, false, null, new AddDeviceActivity.ReleaseBlackoutCallback() {
                    @Override
                    public void onSuccess() {
                        // After the release succeeds, this re-enters the method, so the blacklist
                        // check runs again before connecting.
                        connectBleDiffPlatform(device);
                    }
                });
                // This path returns before checkIm, so checkIm only runs for devices that are not
                // blocked.
                return;
            }
        }

        boolean isNewPlatform = isNewPlatformBleDevice(device);
        boolean isOldPlatform = isOldPlatformBleDevice(device);
        LogUtil.feedback().i("AddDeviceBleFragment", "connectBleDiffPlatform  isNewPlatform[" + isNewPlatform + "]  isOldPlatform[" + isOldPlatform + "]");
        if (isOldPlatform) {
            // 1. 记录开始配网的时间
            setStartConfigTime();
            // 2. 直接连接蓝牙
            connectBle(device);
        } else if (isNewPlatform) {
            // The target device and isNewPlatformReconnect are recorded before getBindToken, which
            // marks this as a first connection rather than a reconnect.
            targetNewPlatformDevice = device;
            isNewPlatformReconnect = false;
            // 获取BindToken
            getBindToken(device);
        }
        // The platform code is DEVICE_PLATFORM_TYPE_NEW for new devices, 1 for old devices and 0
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
        // The device must not be null here, because this log line dereferences it before
        // reconnectBle's null check.
        LogUtil.feedback().i("AddDeviceBleFragment", "reconnectBleDiffPlatform  isNewPlatform[" + isNewPlatform + "]  isOldPlatform[" + isOldPlatform + "] device:" + device + " " + device.getName() + " isShowConnectingDialog[" + isShowConnectingDialog + "]");
        if (isOldPlatform) {
            // 直接连接蓝牙
            reconnectBle(device, isShowConnectingDialog);
        } else if (isNewPlatform) {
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
            // Unlike connectBle, this leaves isDeviceRecvConfigInfo, isNeedToAutoConnect,
            // autoConnectTargetDevice and gattErrorRetryTime untouched, so they carry over across
            // reconnects.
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

}
