package com.ralnoto.v380pro.fragments;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.ToastUtils;
import com.ralnoto.v380pro.utils.ble.BleConnectManager;
import com.ralnoto.v380pro.widgets.SwitchConfigNetPopupWindow;

/**
 * Bluetooth setup page. mCurrentLayoutType records which sub-layout is showing, and backMethod
 * uses it to decide where the back action goes.
 */
public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {
    private AddDeviceActivity mActivity;

    /**
     * 启动方式 1 从配网首页正常进入 2 传入蓝牙设备进入 3 扫码进入
     **/
    private int mStartType;
    private String qrModel;
    private BluetoothDevice mBluetoothDevice;
    private String mBluetoothDeviceName;
    private ScanResult mWifiScanResult;
    private String mFastPin;
    private int mCurrentLayoutType;
    /**
     * 标识是否重新选网
     **/
    private boolean isReselectWifiAndAutoConnect;
    /**
     * 切换到其它fragment或activity，如果进行了蓝牙搜索应停止搜索
     **/
    private boolean isNeedToRecoverBleScan;
    /**
     * 是否需要自动连接
     **/
    private boolean isNeedToAutoConnect;
    private String autoConnectTargetDevice;
    /**
     * 是否是选择中继站网络
     **/
    private boolean isSelectedRepeaterStationNet;
    /**
     * 是否是选择的WiFi网络
     */
    private boolean isSelectedWiFi;
    /**
     * 所选的WiFi是否支持5G
     */
    private boolean selectedWiFiSupport5G;
    /**
     * 所选WiFi是否支持2.4G
     */
    private boolean selectedWiFiSupport24G;

    /**
     * 蓝牙连接管理类
     **/
    private final BleConnectManager mBleConnectManager;
    /**
     * 标识 mBleConnectManager 是否已经被释放，如果没有释放，则在 onDestroyView 生命周期方法中释放一次
     **/
    private boolean mIsBleConnectManagerReleased;
    private MediaPlayer mTipSoundPlayer;
    private String qrDeviceId;
    private DeviceQR deviceQR;

    /**
     * 为 true 时跳过一次防快速点击的检查
     */
    private boolean clickRedirect;

    // 局域网搜索倒计时
    private CountDownTimer wanLanSearchTimeoutTimer;
    private boolean mCheckingConfigStatus;
    private boolean mCanSwitchConfigWay;

    /**
     * 通过已经获取的蓝牙设备开始
     **/
    public static AddDeviceBleFragment newInstance(BluetoothDevice bluetoothDevice, String qrModel) {
        // The model is stored only when non-null, so getString returns null for it later.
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
        super.onCreate(savedInstanceState);
        // mActivity is already set here because onAttach runs before onCreate.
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
        // The host must be an AddDeviceActivity, or this cast throws ClassCastException.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        // The activity is told the config type is Bluetooth before any layout is shown.
        mActivity.setmConfigType(AddDeviceActivity.ConfigType.BLUETOOTH);

        //如果从蓝牙配网进入这个页面，标记return时，清除临时存储的国家码
        mActivity.needClearCountryCodeAfterFragmentDestroy = true;


        Bundle bundle = getArguments();
        mStartType = 1;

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

            // When both a Bluetooth device and a QR are present, the device wins: start type 2
            // takes priority over 3.
            if (mBluetoothDevice != null) {
                LogUtil.feedback().d("AddDeviceBleFragment", "bluetoothDevice: " + mBluetoothDevice.getName() + " " + mBluetoothDeviceName + " " + mBluetoothDevice.getAddress());
                mStartType = 2;
            } else if (qrDeviceId != null) {
                // A QR whose device id is null leaves start type at 1.
                mStartType = 3;
            }
        }

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        // This starts as the activity's value and is replaced by each Wi-Fi selection in the
        // picker callback.
        this.isSelectedRepeaterStationNet = mActivity.mIsSelectedRepeaterStationNet;
        new EditTextUtil(binding.etConfigQrWifiPwd, binding.ivPwdClean, binding.ivConfigPwdVisibility);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvApAndWifi.setLayoutManager(linearLayoutManager);
        // The field keeps its value when the view is rebuilt on the same instance, so 3 reopens
        // the Bluetooth list instead of the Wi-Fi list.
        if (mCurrentLayoutType == 3) {
            // 如果是回显
            showChooseBleLayout();
        } else {
            showChooseWifiLayout();
        }

        mCanSwitchConfigWay = false;
        if (mActivity != null) {
            // The switch-way button is only enabled when entering by QR and the activity's QR
            // supports AP or QR config.
            boolean needUpdateWay = mStartType == 3;
            if (mActivity.mDeviceQR != null) {
                mFastPin = mActivity.mDeviceQR.getStrFastPin();
                boolean canChange = mActivity.mDeviceQR.isSupportAPConfig() || mActivity.mDeviceQR.isSupportQRConfig();
                if (needUpdateWay && canChange) {
                    binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.adddevice_btn_change_way);
                    mCanSwitchConfigWay = true;
                }
            }
            // Platform 1 forces country code 0, which also skips the country dialog below, since
            // that dialog only opens on -1.
            if (mActivity.mPlatform == 1) {
                mActivity.mIntCountryCode = 0;
            }
        }
        updateSwitchButton(mCheckingConfigStatus);

        // An empty fastPin counts as missing, the same as null.
        if (mFastPin == null || mFastPin.isEmpty()) {
            // 没有 fastPin 时使用 origin
            mFastPin = "origin";
        }

        if (isSelectedRepeaterStationNet) {
            // A repeater-station network needs the device list loaded from the database first.
            DeviceManager.getInstance().loadAllDevicesFromDB();
        }
        initInstruction();
        // 选择国家码
        if (mActivity.mIntCountryCode == -1) {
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
        boolean bluetoothOpen = mActivity.canSearchBleDevice();
        // Search is resumed only if onStop stopped it and Bluetooth is usable now.
        if (isNeedToRecoverBleScan && bluetoothOpen) {
            // 恢复在 onStop 中停止的蓝牙搜索
            startBleSearch();
        }
        // The flag is cleared even when search is not resumed, so a stale flag cannot restart
        // search on a later onStart.
        isNeedToRecoverBleScan = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recovery is only marked when a search was running, so onStart never starts a search the
        // user had not begun.
        if (mActivity.mIsSearchingBle) {
            isNeedToRecoverBleScan = true;
            mActivity.stopBLEDeviceSearch();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // backMethod may already have released the manager. The flag makes sure it is released at
        // most once.
        if (!mIsBleConnectManagerReleased) {
            mBleConnectManager.release();
            mIsBleConnectManagerReleased = true;
        }
        stopScanConnectTimeoutTimer();
        // The LAN/WAN search and its timeout timer are stopped together with the view. The timer
        // is set to null so it is not cancelled twice.
        stopSearchDeviceInWanAndLan();
        if (wanLanSearchTimeoutTimer != null) {
            wanLanSearchTimeoutTimer.cancel();
            wanLanSearchTimeoutTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler messages are removed before the player is released, so no queued task
        // can use it afterwards.
        mBaseFragmentHandler.removeCallbacksAndMessages(null);
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.release();
            mTipSoundPlayer = null;
        }

        if (mActivity.needClearCountryCodeAfterFragmentDestroy){
            mActivity.mIntCountryCode = -1;
        }
    }

    @Override
    protected int[] bindClickId() {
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
        // Debounce window is 1000 ms for the two Wi-Fi switch views and 500 ms for every other
        // view.
        boolean canClick = CanClickUtil.isCanClick(
                view.getId() == R.id.ibt_switch_wifi || view.getId() == R.id.iv_swicth_wifi ? 1000 : 500);
        if (!canClick && !clickRedirect) {
            LogUtil.feedback().w("AddDeviceBleFragment", "onClicked: return. view=" + view);
            return;
        }
        // The redirect bypass is used up here, so it only ever lets one click skip the debounce.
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
            // A device without a name cannot be reconnected directly. In that case its remembered
            // name, if any, is used for auto-connect on the rescan page.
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
            if (mCurrentLayoutType == 2) {
                // 重新选网
                startRefreshAnimation();
                mActivity.scanWifiList();
                initWifiList();
                showChooseWifiLayout();
            } else if (mCurrentLayoutType == 3) {
                // 重新搜索蓝牙
                startRefreshAnimation();
                refreshBleSearch();
                showChooseBleLayout();
            }
        } else if (id == R.id.btn_common_config_retry) {
            // 重试：回到选网页面并重新搜索蓝牙
            if (!isReselectWifiAndAutoConnect) {
                mBluetoothDevice = null;
                mBluetoothDeviceName = null;
            }
            mBleConnectManager.closeAll();
            showChooseWifiLayout();
            // After a retry the page acts as a normal entry and no longer as a device or QR entry.
            mStartType = 1;
            refreshBleSearch();
        } else if (id == R.id.btn_left_common_top_bar) {
            backMethod();
        } else if (id == R.id.btn_right_common_top_bar) {
            // 切换配网类型
            if (mCanSwitchConfigWay && !mCheckingConfigStatus) {
                mActivity.showSwitchConfigNetWayPopupWindow(binding.commonTopBar.btnRightCommonTopBar, 3, new SwitchConfigNetPopupWindow.IClickListener() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, int way) {
                        // The same conditions are checked again because the switch state can
                        // change while the popup is open.
                        if (mCanSwitchConfigWay && !mCheckingConfigStatus) {
                            LogUtil.feedback().d("AddDeviceBleFragment", "onItemClick() called with: popupWindow = [" + popupWindow + "], way = [" + way + "]");
                            // Choosing 3, the value passed as the current way when the popup was
                            // shown, does nothing and leaves the popup open.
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
            checkPermissionCamera();
        } else if (id == R.id.iv_clean_device_id_manual) {
            binding.enterDeviceId.etDeviceIdManual.setText("");
        } else if (id == R.id.btn_confirm_manual) {
            // The id is trimmed before being passed on, so surrounding spaces are ignored.
            String deviceId = binding.enterDeviceId.etDeviceIdManual.getText().toString().trim();
            mActivity.addDeviceManually(deviceId);
        } else if (id == R.id.btn_common_config_next) {//下一步
            showManualEnterDeviceIdLayout();
        } else if (id == R.id.tv_device_not_support_5g_wifi) {//5G Wi-Fi 提示
            mActivity.show5GWifiRequestTips();
        } else if (id == R.id.ibt_switch_wifi || id == R.id.iv_swicth_wifi) {//选择Wifi
            // This branch checks canClick again, so a pending clickRedirect cannot skip the 1000
            // ms debounce for the Wi-Fi picker.
            if (!canClick) return;
            if (!mActivity.getGpsStatus()) {
                mActivity.showToast(R.string.str_gps_rationale);
                return;
            }
            mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                @Override
                public void onWiFiSelected(boolean isFromScan, boolean isRepeaterStationNet, String wiFiName, ScanResult scanResult, boolean support5G, boolean support24G) {
                    // The 5G and 2.4G flags are stored before the views are updated, because
                    // changeSelectWiFiViewByNetType runs before setWiFi.
                    isSelectedWiFi = true;
                    selectedWiFiSupport5G = support5G;
                    selectedWiFiSupport24G = support24G;
                    isSelectedRepeaterStationNet = isRepeaterStationNet;
                    changeSelectWiFiViewByNetType();
                    setWiFi(wiFiName, scanResult, support5G, support24G);
                }
            });
        } else if(id == R.id.cl_teaching_video){
            H5PayActivity.actionStart(mActivity, OkHttpUtil.getTeachingVideoQrCodeUrl(mActivity), 0);
        } else if(id == R.id.btn_select_wifi_confirm){
            onWifiSelected(mWifiScanResult, true);
        }
    }


    /**
     * Layout 3 goes to the Wi-Fi list. Layouts 4, 6, 7 and 8 go to the rescan page. Layouts 5 and
     * 9 ask for confirmation only if a device is held. Layout 2, layout 10, and 5 or 9 with no
     * device release the manager and leave. Any other value does nothing.
     */
    public void backMethod() {
        LogUtil.feedback().d("AddDeviceBleFragment", "backMethod() called");
        if (mCurrentLayoutType == 3) {
            showChooseWifiLayout();
        } else if(mCurrentLayoutType == 6) {
            jumpToRescanBlePage();
        } else if (mCurrentLayoutType == 4) {
            jumpToRescanBlePage();
        } else if (mCurrentLayoutType == 5
                || mCurrentLayoutType == 9) {
            // 如果已有蓝牙设备则提示中断配网
            if (mBluetoothDevice != null) {
                showBreakConfigTips();
            } else {
                mBleConnectManager.release();
                mIsBleConnectManagerReleased = true;
                LogUtil.d("AddDeviceBleFragment", "backMethod: " + mActivity.getSupportFragmentManager().getBackStackEntryCount());
                // An empty back stack means this fragment is the root, so the whole activity is
                // finished.
                if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        } else if (mCurrentLayoutType == 2
                || mCurrentLayoutType == 10) {
            mBleConnectManager.release();
            mIsBleConnectManagerReleased = true;
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        } else if (mCurrentLayoutType == 7 || mCurrentLayoutType == 8) {
            // 配网失败页面点击返回，都是重新搜索蓝牙页
            jumpToRescanBlePage();
        }
    }

}
