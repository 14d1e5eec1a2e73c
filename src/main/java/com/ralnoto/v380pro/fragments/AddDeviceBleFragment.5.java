package com.ralnoto.v380pro.fragments;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConnectDeviceDialog;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.ui.MayNonsupport5gDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ble.BleConnectCallback;
import com.ralnoto.v380pro.utils.ble.BleConnectManager;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {
    private AddDeviceActivity mActivity;
    private BluetoothDevice mBluetoothDevice;
    private boolean mCanSwitchConfigWay;
    private boolean mCheckingConfigStatus;
    private ConnectDeviceDialog mConnectDeviceDialog;
    private ScanResult mWifiScanResult;
    private String qrDeviceId;
    private int mStartType;
    private final List<WifiScanInfo> mScanInfoWifi;
    private int mCurrentLayoutType;
    private String mWifiName;
    private String mWifiPassword;
    private boolean isReselectWifiAndAutoConnect;
    private boolean isNeedToAutoConnect;
    private String autoConnectTargetDevice;
    private final BleConnectManager mBleConnectManager;
    private int curBleState;
    private boolean isSelectedRepeaterStationNet;
    private boolean isSelectedWiFi;
    private boolean selectedWiFiSupport5G;
    private boolean selectedWiFiSupport24G;
    private final BleConnectCallback mBleConnectCallback;

    /**
     * Entry point after a network is chosen. Repeater selection first needs the access point's
     * SSID, and then the WAN cut-off mode must be 0. Each fix-up re-enters this method, so every
     * check runs again. Only then are the scan result, password and start type used to begin the
     * BLE connection.
     */
    private void onWifiSelected(ScanResult scanResult, boolean checkSupport5G) {
        LogUtil.feedback().i("AddDeviceBleFragment", "onWifiSelected() called with: scanResult = [" + scanResult + "]");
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
                            // Re-entry passes checkSupport5G as true, so a 5G-only network is
                            // still warned about on this pass.
                            onWifiSelected(scanResult, true);
                        }
                    });
            return;
        } else if (isSelectedRepeaterStationNet && mActivity.mRepeaterStationWanCutOffScheduleInfo != null &&
                mActivity.mRepeaterStationWanCutOffScheduleInfo.getResult() == 256 &&
                mActivity.mRepeaterStationWanCutOffScheduleInfo.getMode() != 0) {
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
                                // The request carries mode 0. The activity's stored schedule is
                                // replaced only in onSuccess, and only then does selection resume.
                                // Cancel or a failed request leaves the user on the current page.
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
                                                // Re-entry checks the schedule again. If the
                                                // returned schedule still has a non-zero mode and
                                                // result 256, the dialog is shown again.
                                                onWifiSelected(finalScanResult, true);
                                            }
                                        });
                            }
                        }
                    })
                    .show();
            return;
        }
        // Both branches read tvConfigQrWifiName, so the name comes from the same view for either
        // network type.
        String wifiName = (isSelectedRepeaterStationNet) ? binding.tvConfigQrWifiName.getText().toString() :
                binding.tvConfigQrWifiName.getText().toString();
        String wifiPassword = binding.etConfigQrWifiPwd.getText().toString();
        if (TextUtils.isEmpty(wifiName)) {
            LogUtil.feedback().e("AddDeviceBleFragment", "onWifiSelected: wifi name is null.");
            return;
        }
        // If the given result is missing or its SSID differs from the displayed name, the name is
        // matched against the activity's scan lists. The list for the selected network type is
        // searched first, and the first equal SSID wins.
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
            // The 5G and 2.4G flags change only on a match. With no match, the flags from the
            // earlier selection stay in effect.
            if (scanInfo != null && scanInfo.getScanResult() != null) {
                scanResult = scanInfo.getScanResult();
                selectedWiFiSupport5G = scanInfo.isSupport5GHz();
                selectedWiFiSupport24G = scanInfo.isSupport24GHz();
            }
        }
        // A repeater network may continue with a null scan result. A plain Wi-Fi network may not.
        if (!isSelectedRepeaterStationNet && scanResult == null) {
            LogUtil.feedback().e("AddDeviceBleFragment", "onWifiSelected: scanResult is null.");
            return;
        }
        // These fields are set before the Wi-Fi-enabled check, so they hold the latest choice even
        // when that check stops the flow.
        mWifiScanResult = scanResult;
        mWifiName = wifiName;
        mWifiPassword = wifiPassword;
        if (mActivity.getmWifiManager() == null) {
            return;
        }
        if (!mActivity.getmWifiManager().isWifiEnabled()) {
            mActivity.showToast(getString(R.string.str_config_ap_wifi_disable), Toast.LENGTH_SHORT);
        } else {
            // Warns only for plain Wi-Fi that reports 5G without 2.4G, when the device lacks 5G
            // support or its support is unknown. Confirming re-enters with checkSupport5G false,
            // so the dialog is not shown twice. Picking another network only updates the view and
            // flags; it does not resume connecting.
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
            // Password rules apply to plain Wi-Fi only: it must be non-empty and at least 8
            // characters. A repeater network may have an empty password.
            if (!isSelectedRepeaterStationNet && TextUtils.isEmpty(mWifiPassword)) {
                mActivity.showEmptyPwdTips();
                return;
            }
            if (!isSelectedRepeaterStationNet && mWifiPassword.length() < 8) {
                mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight),
                        Toast.LENGTH_SHORT);
                return;
            }
            // The password is stored under the SSID as key. An empty password is never written, so
            // it cannot overwrite a saved one.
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
                // Start type 2 connects to the given device. Type 3 looks the device up by the QR
                // id and defers if it is not found. Type 1 only shows the device list. Any other
                // value leaves the page unchanged.
                if (mStartType == 2 && mBluetoothDevice != null) {
                    showChooseBleLayout();
                    connectBleDiffPlatform(mBluetoothDevice);
                } else if (mStartType == 3 && qrDeviceId != null) {
                    SearchDeviceInfo targetDeviceInfo = mActivity.getBleDevice(qrDeviceId);
                    showChooseBleLayout();
                    if (targetDeviceInfo != null && targetDeviceInfo.getBleDevice() != null) {
                        connectBleDiffPlatform(targetDeviceInfo.getBleDevice());
                    } else {
                        isNeedToAutoConnect = true;
                        autoConnectTargetDevice = qrDeviceId;
                    }
                } else if (mStartType == 1) {
                    showChooseBleLayout();
                }
            }
        }
    }

    /**
     * searchDeviceInfo must be non-null. Events are handled only while layout 3 is showing.
     */
    public void onNearbyBleDeviceFound(SearchDeviceInfo searchDeviceInfo) {
        BluetoothDevice bluetoothDevice = searchDeviceInfo.getBleDevice();

        LogUtil.feedback().i("AddDeviceBleFragment", "onNearbyBleDeviceFound() curLayout"
                + mCurrentLayoutType + "  called with: searchDeviceInfo = [" + searchDeviceInfo + "]");
        if (mCurrentLayoutType == 3) {
            // The match uses contains, so any device whose name includes the target string
            // qualifies, not only an exact name.
            boolean isTargetDevice = bluetoothDevice != null && autoConnectTargetDevice != null &&
                    bluetoothDevice.getName() != null &&
                    bluetoothDevice.getName().contains(autoConnectTargetDevice);
            if (isNeedToAutoConnect && isTargetDevice) {
                // Both fields are cleared before connecting, so only the first matching device is
                // connected.
                isNeedToAutoConnect = false;
                autoConnectTargetDevice = null;
                connectBleDiffPlatform(bluetoothDevice);
            }
            showChooseBleLayout();
        }
    }

    public void onBluetoothStateChange(boolean isBluetoothOn, boolean isLocationOn) {
        // This holds only on layout 3 with an empty device list. A search then starts when
        // Bluetooth or location is off, or when both are on and no search is already running.
        boolean isAdapterAvailable = mCurrentLayoutType == 3 &&
                mActivity.mSearchBleDeviceInfoList.isEmpty();
        boolean isBluetoothUnAvailable = !isBluetoothOn || !isLocationOn;
        boolean canSearch = isAdapterAvailable && isBluetoothUnAvailable;
        boolean canRefresh = isAdapterAvailable && !isBluetoothUnAvailable && !mActivity.mIsSearchingBle;
        if (canSearch || canRefresh) {
            startBleSearch();
            showChooseBleLayout();
        }
        // If Bluetooth goes off while the state is 30001, state 30002 is reported to the callback
        // after one second.
        if (!isBluetoothOn && curBleState == 30001) {
            // The Runnable becomes the message callback, so the handler runs it instead of
            // handleMessage.
            Message message = Message.obtain(mBaseFragmentHandler,
                    () -> mBleConnectCallback.onConnectStateChange(mBluetoothDevice, 30002));
            // The token lets this pending report be removed with removeCallbacksAndMessages before
            // it fires.
            message.obj = "CLOSE_BLUETOOTH_NOTIFY_TOKEN";
            mBaseFragmentHandler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * At most one connecting dialog is kept; an existing one is dismissed and dropped first.
     */
    private void showDeviceConnectingDialog() {
        if (mConnectDeviceDialog != null) {
            mConnectDeviceDialog.dismiss();
            mConnectDeviceDialog = null;
        }
        mConnectDeviceDialog = new ConnectDeviceDialog();
        // Any dismissal ends the attempt. It removes queued GattErrorReconnect messages, closes
        // all BLE connections, cancels pending auto-connect and returns to the rescan page.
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
     * The switch button shows only when switching is allowed and no status check is running.
     * Starting a check also closes the switch popup.
     */
    private void updateSwitchButton(boolean checkingConfigStatus) {
        mCheckingConfigStatus = checkingConfigStatus;
        binding.commonTopBar.btnRightCommonTopBar
                .setVisibility(mCanSwitchConfigWay && !mCheckingConfigStatus ? View.VISIBLE : View.INVISIBLE);
        if (mCheckingConfigStatus && mActivity != null) {
            mActivity.dismissSwitchConfigNetWayPopupWindow();
        }
    }

    private void showChooseWifiLayout() {
        LogUtil.feedback().i("AddDeviceBleFragment", "showChooseWifiLayout");
        // Layout 2 makes onNearbyBleDeviceFound and onBluetoothStateChange ignore events until
        // layout 3 is shown.
        mCurrentLayoutType = 2;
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
        changeSelectWiFiViewByNetType();
        setCurrentWiFi();
    }

    /**
     * Updates the step and hint text for the selected network type. A repeater network hides the
     * QR Wi-Fi inputs and shows the current network info.
     */
    private void changeSelectWiFiViewByNetType() {
        if (isSelectedRepeaterStationNet) {
            binding.tvStep2.setText(R.string.add_device_select_repeater_tips);
            binding.tvPlsSelectWifi.setText(R.string.selected_repeater_station_net);
            binding.tvDeviceNotSupport5gWifi.setText(R.string.selected_repeater_station_net_desc);
            // All zeros remove the tip icon that the Wi-Fi branch sets.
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
                // When the device does not support 5G, the text depends on whether a device QR was
                // scanned.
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

}
