/*
 * Lets the user switch a camera's network mode between AP (1001), station (1002) and mesh (1004),
 * and sends the chosen settings to the device. initViews fills the form from network info the
 * activity has already fetched, and three checkbox listeners keep one mode selected while
 * rewriting the mode in mNetworkConfig. Searching for networks and saving each run on a worker
 * thread that posts result codes to mBaseFragmentHandler, which handleMessage turns into toasts,
 * dialogs or closing the activity. Each worker captures a generation counter when it starts and
 * reports only while that ID is still current, so a newer search or save makes older results
 * silent. For low-power, doorbell and IoT devices, a broadcast receiver also keeps the station
 * Wi-Fi name in step with the phone's current network.
 */
package com.ralnoto.v380pro.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.setting.WifiInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigMeshDeviceModifyNetworkBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.WifiListDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class DeviceConfigSettingNetWorkFragment extends BaseFragment<FragmentConfigMeshDeviceModifyNetworkBinding> {

    private static final String TAG = "DeviceConfigSettingNetWorkFragment";
    private static final String KEY_TOPO = "KEY_TOPO";
    /**
     * Raw scan result from the device. WifiSearcherThread replaces it with a new list, and
     * searchWifiFileter reads it on the main thread. Because it is static, it outlives the
     * fragment and is shared by every instance.
     */
    private static ArrayList<WifiInfo> sWiFiArrayList = new ArrayList();
    /**
     * Every SSID seen in the last filter pass, including duplicates and device hotspots; it is
     * cleared and rebuilt on each pass.
     */
    private static ArrayList<String> sStringArrayList = new ArrayList();
    /**
     * List handed to WifiListDialog: filled only in station mode, with one entry per SSID and
     * device hotspot names left out.
     */
    private static ArrayList<WifiInfo> mShowWiFiArrayList = new ArrayList();
    /**
     * Each helper ties a password field to its clear icon and its show/hide icon; the three fields
     * are the AP, regular station and low-power station passwords.
     */
    private EditTextUtil etuAPPwd = null;
    private EditTextUtil etuStationPws = null;
    private EditTextUtil etuLowPowerPwd = null;
    /**
     * Generation ID checked by the GET branch of NetWorkConfigThread; that thread posts only while
     * its captured ID still equals this value.
     */
    private int mGetNetWorkConfigThreadID = 0;
    /**
     * Incremented by startSetNetWorkConfigThread before each save, so a set thread from an earlier
     * tap sees a different value and drops its result.
     */
    private int mSetNetWorkConfigThreadID = 0;
    /**
     * Working copy of the device's network config. The checkbox listeners overwrite its mode, and
     * saveNetInfoListenter reads that mode, so the box checked on screen decides which request is
     * sent.
     */
    private NetworkConfigInfo mNetworkConfig = new NetworkConfigInfo();
    /**
     * Counts restarts after a 4114 search result; it allows two restarts, then resets to 0 when
     * the failure toast is shown.
     */
    private int mReGetCount = 0;
    /**
     * Incremented on both start and stop of a search, so a thread that is still running finds a
     * mismatch and sends no result.
     */
    private int mWifiSearchThreadID = 0;
    private WifiSearcherThread mWifiSearchThread;
    private DeviceConfigSettingActivity mActivity;
    private WifiManager mWifiManager;
    private WifiReceiver mWifiReceiver;
    /**
     * Set true after the first successful search; later taps on the Wi-Fi row reuse the cached
     * list or toggle the dialog instead of searching again.
     */
    private boolean mIsGetWifiList;
    private WifiListDialog mWifiListDialog = null;
    private NetWorkConfigThread mNetWorkConfigThread;
    /**
     * Read from the login handle in initViews; a value of 1 is the only case that shows the mesh
     * option.
     */
    private int topo = 0;
    /**
     * App preferences used as a map from SSID to the last password saved for that network;
     * onClicked writes to it and wifiTips reads from it.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    private CommonBottomDialog mCommonBottomDialog = null;
    private CommonBottomDialog mEmptyPwdDialog = null;
    /**
     * If any of these three flags is set, the station form switches to the low-power layout, which
     * is filled from the phone's current Wi-Fi instead of from the device config.
     */
    private boolean isWifiLowPower = false;
    private boolean isDoorBell = false;
    private boolean mIsIoTDevice = false;

    /**
     * Takes no arguments; all device state is read later from the host activity.
     */
    public static DeviceConfigSettingNetWorkFragment newInstance() {
        DeviceConfigSettingNetWorkFragment fragment = new DeviceConfigSettingNetWorkFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity. Every later step
        // reaches the device info and login handle through this field, so it must be set before
        // initViews runs.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_clean_wifi_pwd_ap,
                R.id.iv_wifi_password_visability_ap,
                R.id.iv_more_wifi,
                R.id.cl_wifi_name,
                R.id.cl_ap_name,
                R.id.iv_clean_wifi_pwd,
                R.id.iv_wifi_password_visability,
                R.id.btn_save,
                R.id.cl_ap_model,
                R.id.cl_station_model,
                R.id.cl_mesh_setting_Layout,
        };
    }

    /**
     * Sends each bound view's click to its action: back, scanning for Wi-Fi, saving, or picking a
     * mode row.
     */
    @Override
    protected void onClicked(View v) {

        // Ignores taps that come within 500 ms of the last one, so a double tap cannot start two
        // searches or two saves.
        if (!CanClickUtil.isCanClick(500)) return;

        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.iv_more_wifi || id == R.id.cl_wifi_name) {
            LogUtil.i(TAG, "run: onclick -> iv_more_wifi");
            // The search runs only while the phone's own Wi-Fi is enabled.
            WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                LogUtil.i(TAG, "run: onclick -> iv_more_wifi -> mIsGetWifiList = " + mIsGetWifiList);
                // The first tap shows a loading dialog, whose cancel stops the search, and starts
                // a device-side scan. After a list has been cached, a tap closes the open list
                // dialog or reopens it with the cached entries.
                if (!mIsGetWifiList) {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopWifiSearcherThread();
                        }
                    });

                    startWifiSearcherThread();
                } else if (mWifiListDialog != null && mWifiListDialog.isShowing()) {
                    LogUtil.i(TAG, "run: onclick -> iv_more_wifi 3");
                    mWifiListDialog.dismiss();
                } else {
                    LogUtil.i(TAG, "run: onclick -> iv_more_wifi 4");
                    showWifiList();
                }
            } else if (wifiManager != null && CanClickUtil.isCanClick()) {
                wifiManager.setWifiEnabled(true);
            }
        } else if (id == R.id.btn_save) {
            // station mode
            if (mNetworkConfig.getnMode() == 1002) {
                String wifiname = (isWifiLowPower || isDoorBell || mIsIoTDevice) ? binding.tvWifiNameLowPower.getText().toString() : binding.tvWifiName.getText().toString();
                // A name that contains 5G or 5g is treated as a 5 GHz network; for example,
                // Home_5G triggers the check below.
                if (wifiname.contains("5G") || wifiname.contains("5g")) {
                    // Older platforms are checked against the login handle's frequency field,
                    // newer ones against the device's ability flags. If the device cannot use 5
                    // GHz, the tip dialog is shown and nothing is saved.
                    if (mActivity != null && mActivity.mLoginHandle != null
                            && (mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW &&
                            !GlobalDefines.isSupport5GNetwork(mActivity.mLoginHandle.getNetworkFreq())
                            || mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mActivity.mDeviceInfo != null
                            && mActivity.mDeviceInfo.getDevAbility() != null
                            && !mActivity.mDeviceInfo.getDevAbility().isSupport5GNetFreq())) {
                        show5GWifiTips();
                        return;
                    }
                }

                String wifiPassWord = (isWifiLowPower || isDoorBell || mIsIoTDevice) ? binding.etChangeDeviceNetWifiPwdLowPower.getText().toString() : binding.etChangeDeviceNetWifiPwd.getText().toString();
                // In station mode an empty password is refused here with a dialog, although
                // saveNetInfoListenter alone would let it through. A 1 to 7 character password
                // gets a toast instead.
                if (TextUtils.isEmpty(wifiPassWord)) {
                    showEmptyPwdTips();
                } else if (wifiPassWord.length() < 8) {
                    mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight), Toast.LENGTH_SHORT);
                } else {
                    // Stores the password under the SSID before sending, so choosing that network
                    // again later fills the field back in.
                    mEditor.putString(wifiname, wifiPassWord).apply();
                    saveNetInfoListenter();
                }
            } else {
                // AP and mesh modes skip these checks here; AP password length is checked in
                // saveNetInfoListenter.
                saveNetInfoListenter();
            }
        } else if (id == R.id.cl_ap_model) {
            // Tapping a row only ever checks its box, never unchecks it. Unchecking happens in the
            // other boxes' listeners, so the three boxes act like radio buttons.
            if (binding != null && binding.cbApModel != null) {
                if (!binding.cbApModel.isChecked()) {
                    binding.cbApModel.setChecked(!binding.cbApModel.isChecked());
                }
            }
        } else if (id == R.id.cl_station_model) {
            if (binding != null && binding.cbStationModel != null) {
                if (!binding.cbStationModel.isChecked()) {
                    binding.cbStationModel.setChecked(!binding.cbStationModel.isChecked());
                }
            }
        } else if (id == R.id.cl_mesh_setting_Layout) {
            if (binding != null && binding.cbMeshModel != null) {
                if (!binding.cbMeshModel.isChecked()) {
                    binding.cbMeshModel.setChecked(!binding.cbMeshModel.isChecked());
                }
            }
        }
    }

    @Override
    public void initViews(View rootView) {

        // Limits all three password fields to 32 characters; together with the 8-character minimum
        // checked on save, a non-empty password must be 8 to 32 characters long.
        InputFilter[] filters = {new InputFilter.LengthFilter(32)};
        binding.etChangeDeviceNetWifiPwd.setFilters(filters);
        binding.etChangeDeviceNetWifiPwdAp.setFilters(filters);
        binding.etChangeDeviceNetWifiPwdLowPower.setFilters(filters);
        // The editor must exist before the save click stores a password, which is why it is
        // created here and not lazily.
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
        // Saved for showAfterGetDeviceInfoView, which uses it to decide whether the mesh row is
        // shown.
        topo = mActivity.mLoginHandle.getmIsTopo();
        LogUtil.i(TAG, "topo: " + this.topo);

        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_change_device_network));
        isWifiLowPower = GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType());

        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            isDoorBell = GlobalDefines.isDoorBellModel(GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId());
        }
        // A platform type at or above DEVICE_PLATFORM_TYPE_NEW counts as an IoT device; this also
        // changes the login handle and config path used later.
        mIsIoTDevice = mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        LogUtil.i(TAG, "isWifiLowPower = " + isWifiLowPower + ", isDoorbell = " + isDoorBell + ", iotDev=" + mIsIoTDevice);

        // Only these device types watch the phone's own Wi-Fi. The station name is filled from the
        // connected network now, and again on each network change through the receiver, which
        // onDestroy unregisters.
        if (isWifiLowPower || isDoorBell || mIsIoTDevice) {
            mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            getCurrentWifi();
            initWifiRecevier();
        }

        // Checking AP shows the AP form, disables its own box so a tap cannot uncheck it, unchecks
        // the other two boxes, clears the AP password and sets mode 1001.
        binding.cbApModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (binding != null && binding.llApSettingLayout != null) {
                    if (isChecked) {
                        binding.llApSettingLayout.setVisibility(View.VISIBLE);
                        // Low-power and doorbell devices get no AP password row here; IoT devices
                        // are not in this test.
                        if (isWifiLowPower || isDoorBell) {
                            binding.clApPassword.setVisibility(View.GONE);
                        } else {
                            binding.clApPassword.setVisibility(View.VISIBLE);
                        }
                        binding.cbApModel.setEnabled(false);
                        binding.cbStationModel.setEnabled(true);
                        binding.cbMeshModel.setEnabled(true);
                        binding.cbStationModel.setChecked(false);
                        binding.cbMeshModel.setChecked(false);
                        binding.etChangeDeviceNetWifiPwdAp.setText("");
                        if (mNetworkConfig != null) {
                            mNetworkConfig.setnMode(1001);
                            // The AP name comes from the config. The fallback below builds it from
                            // the prefix and the device ID: prefix + model + "_" + ID when the
                            // prefix equals the literal compared here, otherwise prefix + ID.
                            binding.tvApName.setText(mNetworkConfig.getStrApName());
                        } else {
                            if (mActivity.mDeviceInfo != null) {
                                if (com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.equals("XVV_")) {
                                    String model = mActivity.mDeviceInfo.getModel();
                                    binding.tvApName.setText(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + model + "_" + mActivity.mDeviceInfo.getnDevID());
                                } else {
                                    binding.tvApName.setText(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + mActivity.mDeviceInfo.getnDevID());
                                }
                            }
                        }
                    } else {
                        binding.llApSettingLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Checking station unchecks AP and mesh, sets mode 1002 and shows one of two station
        // forms. Unchecking hides both forms and the low-power tips.
        binding.cbStationModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (binding != null && binding.llWifiSettingLayout != null) {
                    if (isChecked) {
                        LogUtil.i(TAG, "run: onCheckedChanged -> isWifiLowPower = " + isWifiLowPower + ", isDoorbell = " + isDoorBell + ", iotDev=" + mIsIoTDevice);
                        // These device types use the low-power form, whose name comes from the
                        // phone's Wi-Fi through wifiTips. Other devices use the regular form,
                        // filled with the Wi-Fi name and password stored in the config.
                        if (isWifiLowPower || isDoorBell || mIsIoTDevice) {
                            binding.llWifiSettingLayout.setVisibility(View.GONE);
                            binding.llWifiSettingLayoutLowPower.setVisibility(View.VISIBLE);
                            binding.tvWifiLowPowerTipsLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvWifiName.setText(mNetworkConfig.getStrWifiName());
                            binding.etChangeDeviceNetWifiPwd.setText(mNetworkConfig.getStrWifiPassword());
                            binding.llWifiSettingLayout.setVisibility(View.VISIBLE);
                            binding.llWifiSettingLayoutLowPower.setVisibility(View.GONE);
                            binding.tvWifiLowPowerTipsLayout.setVisibility(View.GONE);
                        }
                        binding.cbApModel.setEnabled(true);
                        binding.cbStationModel.setEnabled(false);
                        binding.cbMeshModel.setEnabled(true);
                        binding.cbApModel.setChecked(false);
                        binding.cbMeshModel.setChecked(false);
                        if (mNetworkConfig != null) {
                            mNetworkConfig.setnMode(1002);
                            // In station mode the AP name label is set to the Wi-Fi name.
                            binding.tvApName.setText(mNetworkConfig.getStrWifiName());
                        }
                    } else {
                        binding.llWifiSettingLayout.setVisibility(View.GONE);
                        binding.llWifiSettingLayoutLowPower.setVisibility(View.GONE);
                        binding.tvWifiLowPowerTipsLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Mesh has no form of its own: checking it only releases and unchecks the other boxes and
        // sets mode 1004. Unchecking it does nothing, because one of the other boxes' listeners
        // handles that.
        binding.cbMeshModel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.cbApModel.setEnabled(true);
                    binding.cbStationModel.setEnabled(true);
                    binding.cbMeshModel.setEnabled(false);
                    binding.cbApModel.setChecked(false);
                    binding.cbStationModel.setChecked(false);
                    if (mNetworkConfig != null) {
                        mNetworkConfig.setnMode(1004);
                    }
                }
            }
        });

        etuAPPwd = new EditTextUtil(binding.etChangeDeviceNetWifiPwdAp, binding.ivCleanWifiPwdAp, binding.ivWifiPasswordVisabilityAp);
        etuStationPws = new EditTextUtil(binding.etChangeDeviceNetWifiPwd, binding.ivCleanWifiPwd, binding.ivWifiPasswordVisability);
        etuLowPowerPwd = new EditTextUtil(binding.etChangeDeviceNetWifiPwdLowPower, binding.ivCleanWifiPwdLowPower, binding.ivWifiPasswordVisabilityLowPower);
        // IoT devices do not load a config. The version is forced to 4 so that saving takes the
        // SETEX path, the AP section is hidden, and checking station runs its listener, which sets
        // mode 1002.
        if (mIsIoTDevice) {
            mNetworkConfig.setnDeviceVersion(4);
            binding.clApRoot.setVisibility(View.GONE);
            binding.cbStationModel.setChecked(true);
        } else if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmNetworkInfo() != null) {
                showAfterGetDeviceInfoView(GlobalDefines.sDeviceConfigure.getmNetworkInfo());
            }
        } else if (mActivity.mNetworkInformation != null) {
            // Older devices use the network info the activity fetched itself.
            showAfterGetDeviceInfoView(mActivity.mNetworkInformation);
        }

        // The AP description row is hidden for new-platform devices and shown for all others.
        if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            binding.clApDes.setVisibility(View.GONE);
        } else {
            binding.clApDes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the network again on return, to pick up any Wi-Fi change made while the fragment
        // was paused, for example in system settings.
        if (isWifiLowPower || isDoorBell || mIsIoTDevice) {
            getCurrentWifi();
        }
    }

    /**
     * Runs on the main thread. The worker threads send their results here through
     * mBaseFragmentHandler, and arg1 carries the SDK result code that picks the toast or the next
     * step.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.e(TAG, "run: handleMessage -> msg.what = " + msg.what + "\nmsg.arg1 = " + msg.arg1 + "\nmsg.arg2 = " + msg.arg2);
        switch (msg.what) {
            // login failed before setting the network config
            case 264:
                // The loading dialog is dismissed first so that any login failure ends the wait.
                // Each listed code maps to a specific toast, and any other code shows the generic
                // network error.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4098:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 4101:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4102:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // wifi search result
            case 32:
                LogUtil.i("switchAPTest", "run: HANDLE_MSG_CODE_WIFI_SEARCH_RESULT " + msg.arg1);
                // Every search result except 4114 ends the loading state. 4114 keeps the dialog up
                // because a retry may follow.
                if (msg.arg1 != 4114) {
                    mActivity.dismissLoadingDialog();
                    if (mWifiListDialog != null && mWifiListDialog.isShowing()) {
                        mWifiListDialog.stopRefresh();
                    }
                }
                switch (msg.arg1) {
                    case 17:
                        LogUtil.i("switchAPTest", "run: HANDLE_MSG_CODE_WIFI_SEARCH_RESULT -> networkConfigMode = " + mNetworkConfig.getnMode());
                        // Marks the list as cached before filtering, so later taps on the Wi-Fi
                        // row reopen the dialog without a new search.
                        mIsGetWifiList = true;
                        searchWifiFileter();
                        break;
                    case 4114:
                        stopWifiSearcherThread();
                        // Trace: the first 4114 sets the count to 1 and restarts, the second sets
                        // it to 2 and restarts, and the third sets it to 3, which fails the test.
                        // So a search runs at most three times before the failure toast, and the
                        // count is then reset.
                        if (++mReGetCount <= 2) {
                            startWifiSearcherThread();
                        } else {
                            mActivity.showToast(getString(R.string.str_notice_get_wifi_list_failed), Toast.LENGTH_SHORT);
                            mReGetCount = 0;
                            mActivity.dismissLoadingDialog();
                            if (mWifiListDialog != null && mWifiListDialog.isShowing()) {
                                mWifiListDialog.stopRefresh();
                            }
                        }
                        break;
                    default:
                        // Any other code stops the search and shows the failure toast.
                        stopWifiSearcherThread();
                        mActivity.showToast(getString(R.string.str_notice_get_wifi_list_failed), Toast.LENGTH_SHORT);
                        if (mWifiListDialog != null && mWifiListDialog.isShowing()) {
                            mWifiListDialog.stopRefresh();
                        }
                        break;
                }
                break;
            // login failed before searching wifi
            case 265:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT " + msg.arg1);
                // Same code-to-toast mapping as the 264 case, but shown with a direct Toast
                // instead of through the activity. The list dialog also stops its refresh spinner.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -261:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4098:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4099:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                if (mWifiListDialog != null && mWifiListDialog.isShowing()) {
                    mWifiListDialog.stopRefresh();
                }
                break;
            // result of setting the network config
            case 64:
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    // -276 only starts a fresh setting login in the background; the save request
                    // is not sent again from here.
                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case -272:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err), Toast.LENGTH_SHORT);
                        break;
                    case 256:
                        // On success the activity is finished, and the confirmation toast still
                        // appears because it is shown through the activity.
                        mActivity.finish();
                        mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                        break;
                    case -265:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_station), Toast.LENGTH_SHORT);
                        break;
                    case -264:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_ap), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                if (mWifiListDialog != null && mWifiListDialog.isShowing()) {
                    mWifiListDialog.stopRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies every field of the fetched config into mNetworkConfig and then checks the box for its
     * mode. The mesh row is shown only when topo is 1.
     */
    private void showAfterGetDeviceInfoView(NetworkConfigInfo deviceParam) {
        // the mesh option is only offered when topo is 1
        if (topo == 1) {
            binding.clMeshSettingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clMeshSettingLayout.setVisibility(View.GONE);
        }
        int nDeviceVersion = deviceParam.getnDeviceVersion();
        int nCurrentMode = deviceParam.getnMode();
        boolean isStationWifiConfig = deviceParam.isbWifiSet();
        String strAPName = deviceParam.getStrApName();
        String strAPPassword = deviceParam.getStrApPassword();
        String strStationWifiName = deviceParam.getStrWifiName();
        String strStationWifiPassword = deviceParam.getStrWifiPassword();
        LogUtil.i(TAG, "nCurrentMode  " + deviceParam.getnMode());
        LogUtil.i(TAG, "strAPName  " + deviceParam.getStrApName());
        LogUtil.i(TAG, "strAPPassword  " + deviceParam.getStrApPassword());
        LogUtil.i(TAG, "isStationWifiConfig  " + deviceParam.isbWifiSet());
        LogUtil.i(TAG, "strStationWifiName  " + deviceParam.getStrWifiName());
        LogUtil.i(TAG, "strStationWifiPassword  " + deviceParam.getStrWifiPassword());
        mNetworkConfig.setnMode(nCurrentMode);
        mNetworkConfig.setStrApName(strAPName);
        mNetworkConfig.setStrApPassword(strAPPassword);
        mNetworkConfig.setbWifiSet(isStationWifiConfig);
        mNetworkConfig.setStrWifiName(strStationWifiName);
        mNetworkConfig.setStrWifiPassword(strStationWifiPassword);
        mNetworkConfig.setnDeviceVersion(nDeviceVersion);
        // The copy must come before the setChecked calls, because the station listener reads the
        // Wi-Fi name and password from mNetworkConfig when it fires. setChecked triggers a
        // listener only when the state actually changes.
        switch (nCurrentMode) {
            case 1002:
                binding.cbApModel.setChecked(false);
                binding.cbStationModel.setChecked(true);
                binding.cbMeshModel.setChecked(false);
                binding.llApSettingLayout.setVisibility(View.GONE);
                break;
            case 1004:
                binding.cbApModel.setChecked(false);
                binding.cbStationModel.setChecked(false);
                binding.cbMeshModel.setChecked(true);
                break;
            // Any mode other than 1002 or 1004, including 1001, is shown as AP. The AP listener
            // clears the AP password when it fires, so the name and password are set again after
            // setChecked to keep the stored values.
            default:
                binding.cbApModel.setChecked(true);
                binding.cbStationModel.setChecked(false);
                binding.cbMeshModel.setChecked(false);
                binding.tvApName.setText(mNetworkConfig.getStrApName());
                binding.etChangeDeviceNetWifiPwdAp.setText(mNetworkConfig.getStrApPassword());
                binding.llApSettingLayout.setVisibility(View.VISIBLE);
                if (isWifiLowPower || isDoorBell || mIsIoTDevice) {
                    binding.clApPassword.setVisibility(View.GONE);
                } else {
                    binding.clApPassword.setVisibility(View.VISIBLE);
                }
                binding.llWifiSettingLayout.setVisibility(View.GONE);
                binding.llWifiSettingLayoutLowPower.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Checks the password length for the current mode and then sends it. Devices with version
     * above 0 use SETEX (mode, name and password); version 0 uses the older SET call with separate
     * AP and Wi-Fi flags. An empty password passes, and 1 to 7 characters are refused; for
     * example, "abc1234" gets a toast and nothing is sent.
     */
    public void saveNetInfoListenter() {
        LogUtil.i(TAG, "run: saveNetInfoListenter DeviceVersion " + mNetworkConfig.getnDeviceVersion() + "\nmNetworkConfig.getnMode(): " + mNetworkConfig.getnMode());
        if (mNetworkConfig.getnDeviceVersion() > 0) {
            if (mNetworkConfig.getnMode() == 1001) {
                if (binding.etChangeDeviceNetWifiPwdAp.getText().toString().length() > 0 && binding.etChangeDeviceNetWifiPwdAp.getText().toString().length() < 8) {
                    mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_ap), Toast.LENGTH_SHORT);
                    return;
                }
            } else if (mNetworkConfig.getnMode() == 1002) {
                // Low-power, doorbell and IoT devices are checked against the low-power field, all
                // other devices against the regular station field.
                String wifiPassWordCheck = (isWifiLowPower || isDoorBell || mIsIoTDevice) ? binding.etChangeDeviceNetWifiPwdLowPower.getText().toString() : binding.etChangeDeviceNetWifiPwd.getText().toString();
                if (wifiPassWordCheck.length() > 0 && wifiPassWordCheck.length() < 8) {
                    mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_station), Toast.LENGTH_SHORT);
                    return;
                }
            } else if (mNetworkConfig.getnMode() == 1004) {
                // Mesh mode has no password check.
                LogUtil.i(TAG, "run: 自组网");
            }
            // The loading dialog is shown after the thread starts, and handleMessage dismisses it
            // when a result or failure arrives.
            startSetNetWorkConfigThread(mNetworkConfig.getnMode(), true);
            mActivity.showLoadingDialog(false, "", null);
        } else {
            if (mNetworkConfig.getnMode() == 1001) {
                if (binding.etChangeDeviceNetWifiPwdAp.getText().toString().length() > 0 && binding.etChangeDeviceNetWifiPwdAp.getText().toString().length() < 8) {
                    mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_ap), Toast.LENGTH_SHORT);
                    return;
                }
            } else if (mNetworkConfig.getnMode() == 1002) {
                if (binding.etChangeDeviceNetWifiPwd.getText().toString().length() > 0 && binding.etChangeDeviceNetWifiPwd.getText().toString().length() < 8) {
                    mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_station), Toast.LENGTH_SHORT);
                    return;
                }
            }
            startSetNetWorkConfigThread(mNetworkConfig.getnMode(), false);
            mActivity.showLoadingDialog(false, "", null);
        }
    }

    /**
     * Does nothing when the activity has no device info. Otherwise it increments the set
     * generation so any earlier set thread's result is dropped, then starts one thread whose
     * constructor depends on the mode and the SETEX flag.
     */
    public void startSetNetWorkConfigThread(int model, boolean isSetEX) {
        if (mActivity.mDeviceInfo != null) {
            mSetNetWorkConfigThreadID++;
            LogUtil.i(TAG, "run: startSetNetWorkConfigThread -> model: " + model + ", isSetEX: " + isSetEX);
            switch (model) {
                case 1001:
                    // In the older SET form for AP, the AP flag is true and the Wi-Fi flag false,
                    // and the AP name and password also fill the Wi-Fi slots.
                    if (isSetEX) {
                        mNetWorkConfigThread = new NetWorkConfigThread(model, binding.tvApName.getText().toString(), binding.etChangeDeviceNetWifiPwdAp.getText().toString(), mSetNetWorkConfigThreadID);
                    } else {
                        mNetWorkConfigThread = new NetWorkConfigThread(true, binding.tvApName.getText().toString(), binding.etChangeDeviceNetWifiPwdAp.getText().toString(), false, binding.tvApName.getText().toString(), binding.etChangeDeviceNetWifiPwdAp.getText().toString(), mSetNetWorkConfigThreadID);
                    }
                    mNetWorkConfigThread.start();
                    break;
                case 1002:
                    LogUtil.i(TAG, "startSetNetWorkConfigThread isWifiLowPower = " + isWifiLowPower + ", isDoorbell = " + isDoorBell + ", iotDev=" + mIsIoTDevice);
                    if (isWifiLowPower || isDoorBell || mIsIoTDevice) {
                        if (isSetEX) {
                            mNetWorkConfigThread = new NetWorkConfigThread(model, binding.tvWifiNameLowPower.getText().toString(), binding.etChangeDeviceNetWifiPwdLowPower.getText().toString(), mSetNetWorkConfigThreadID);
                        } else {
                            // For station mode under SET, the AP flag is false and the Wi-Fi flag
                            // true. The chosen network's name and password fill both the AP and
                            // Wi-Fi slots.
                            mNetWorkConfigThread = new NetWorkConfigThread(false, binding.tvWifiNameLowPower.getText().toString(), binding.etChangeDeviceNetWifiPwdLowPower.getText().toString(), true, binding.tvWifiNameLowPower.getText().toString(), binding.etChangeDeviceNetWifiPwdLowPower.getText().toString(), mSetNetWorkConfigThreadID);
                        }
                        mNetWorkConfigThread.start();
                    } else {
                        if (isSetEX) {
                            mNetWorkConfigThread = new NetWorkConfigThread(model, binding.tvWifiName.getText().toString(), binding.etChangeDeviceNetWifiPwd.getText().toString(), mSetNetWorkConfigThreadID);
                        } else {
                            mNetWorkConfigThread = new NetWorkConfigThread(false, binding.tvWifiName.getText().toString(), binding.etChangeDeviceNetWifiPwd.getText().toString(), true, binding.tvWifiName.getText().toString(), binding.etChangeDeviceNetWifiPwd.getText().toString(), mSetNetWorkConfigThreadID);
                        }
                        mNetWorkConfigThread.start();
                    }
                    break;
                case 1004:
                    // Mesh sends the regular station name and password fields with mode 1004.
                    mNetWorkConfigThread = new NetWorkConfigThread(model, binding.tvWifiName.getText().toString(), binding.etChangeDeviceNetWifiPwd.getText().toString(), mSetNetWorkConfigThreadID);
                    mNetWorkConfigThread.start();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops any running search before starting, so only the newest thread's ID matches. Without
     * device info it only dismisses the loading dialog, because no search can run.
     */
    public void startWifiSearcherThread() {
        if (mActivity.mDeviceInfo != null) {
            LogUtil.i("switchAPTest", "run: startWifiSearcherThread");
            stopWifiSearcherThread();
            mWifiSearchThreadID++;
            mWifiSearchThread = new WifiSearcherThread(mWifiSearchThreadID);
            mWifiSearchThread.start();
        } else {
            mActivity.dismissLoadingDialog();
        }
    }

    public void stopWifiSearcherThread() {
        // The ID is incremented even when no thread exists, so a thread still running finds a
        // mismatch. interrupt only sets a flag that the thread checks between steps and does not
        // cancel the blocking device call.
        mWifiSearchThreadID++;
        if (mWifiSearchThread != null) {
            mWifiSearchThread.interrupt();
        }
    }

    /**
     * Rebuilds both lists from the last scan and opens the dialog. Outside station mode no entry
     * passes the test, so the dialog opens empty. Example in station mode: a scan of [Home, Home,
     * <device hotspot>] gives [Home].
     */
    private synchronized void searchWifiFileter() {
        sStringArrayList.clear();
        mShowWiFiArrayList.clear();

        boolean isRepeat;
        for (WifiInfo info : sWiFiArrayList) {

            LogUtil.i(TAG, "run: searchWifiFileter -> 搜回来的wifi: " + info.getSsid());

            sStringArrayList.add(info.getSsid());

            // in station mode, list each network once and leave out device hotspots
            if (mNetworkConfig != null && mNetworkConfig.getnMode() == 1002
                    && !com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(info.getSsid())
                    && !com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(info.getSsid())) {

                isRepeat = false;

                // A linear check against the entries kept so far; only the first WifiInfo for each
                // SSID is kept.
                for (WifiInfo shownInfo : mShowWiFiArrayList) {
                    if (shownInfo.getSsid().equals(info.getSsid())) {
                        isRepeat = true;
                        LogUtil.e(TAG, "run: searchWifiFileter -> 重复的wifi: " + info.getSsid());
                        break;
                    }
                }

                if (!isRepeat) {
                    LogUtil.i(TAG, "run: searchWifiFileter -> 符合的wifi: " + info.getSsid());
                    mShowWiFiArrayList.add(info);
                }
            } else {
                LogUtil.e(TAG, "run: searchWifiFileter -> 不符合的wifi: " + info.getSsid());
            }
        }

        // The dialog is shown even when the filtered list is empty.
        showWifiList();
    }

    /**
     * The dialog is created once and reused. Picking a network closes it and fills the form
     * through wifiTips, pull-to-refresh starts a new device search, and stopping the refresh stops
     * the search.
     */
    private void showWifiList() {
        LogUtil.i(TAG, "run: showWifiList");
        if (mWifiListDialog == null) {
            mWifiListDialog = new WifiListDialog(mActivity);
            mWifiListDialog.setListener(new WifiListDialog.ViewClickListener() {
                @Override
                public void onItemClick(String wifiName) {
                    mWifiListDialog.dismiss();
                    wifiTips(wifiName);
                }

                @Override
                public void onRefresh() {
                    startWifiSearcherThread();
                }

                @Override
                public void onStopRefresh() {
                    stopWifiSearcherThread();
                }
            });
        }
        mWifiListDialog.updateList(mShowWiFiArrayList);
        if (!mWifiListDialog.isShowing()) {
            mWifiListDialog.show();
        }
    }

    /**
     * One worker per request, with its kind fixed by the constructor: the one-int constructor
     * fetches the config (GET), the seven-argument one sends separate AP and Wi-Fi settings (SET),
     * and the four-argument one sends mode, name and password (SETEX). Results go back through
     * mBaseFragmentHandler only while the worker's captured generation ID is still current.
     */
    private class NetWorkConfigThread extends Thread {

        final int OP_TYPE_GET = 10;
        final int OP_TYPE_SET = 11;
        final int OP_TYPE_SETEX = 12;
        final int NV_WIFI_MODE_AP = 1001;
        int m_nMode = NV_WIFI_MODE_AP;
        boolean m_bAPSet = false;
        String m_strAPName = null;
        String m_strAPPassword = null;
        boolean m_bWifiSet = false;
        String m_strWifiName = null;
        String m_strWifiPassword = null;
        /**
         * At most two attempts. If the first returns -276, the thread logs in again and tries once
         * more; if the second also returns -276, the loop ends and that result is still posted.
         */
        private int runCount = 2;
        private int nOPType;
        private int mGetThreadID = 0;
        private int mSetThreadID = 0;
        private int mSetAPThreadID = 0;

        /**
         * GET worker; its ID is compared against mGetNetWorkConfigThreadID.
         */
        public NetWorkConfigThread(int mThreadID) {
            this.nOPType = OP_TYPE_GET;
            mGetThreadID = mThreadID;
        }

        /**
         * SET worker; its ID is compared against mSetNetWorkConfigThreadID.
         */
        public NetWorkConfigThread(boolean bAPSet, String strAPName, String strAPPassword,
                                   boolean bWifiSet, String strWifiName, String strWifiPassword, int mThreadID) {
            this.nOPType = OP_TYPE_SET;
            m_bAPSet = bAPSet;
            m_strAPName = strAPName;
            m_strAPPassword = strAPPassword;
            m_bWifiSet = bWifiSet;
            m_strWifiName = strWifiName;
            m_strWifiPassword = strWifiPassword;
            mSetAPThreadID = mThreadID;
        }

        /**
         * SETEX worker; the mode is sent as given, and the AP fields keep their defaults.
         */
        public NetWorkConfigThread(int model, String strWifiName, String strWifiPassword, int mThreadID) {
            this.nOPType = OP_TYPE_SETEX;
            m_nMode = model;
            m_strWifiName = strWifiName;
            m_strWifiPassword = strWifiPassword;
            mSetThreadID = mThreadID;
        }

        public void run() {
            LoginHandle loginHandle = null;
            NetworkConfigInfo deviceParam = null;

            // IoT devices reuse the activity's login handle, while other devices log in again on
            // this thread for each request; that login is a blocking call.
            loginHandle = mIsIoTDevice ? mActivity.mLoginHandle : GlobalDefines.getNewLoginHandle(mActivity, mActivity.mDeviceInfo);

            if (nOPType == OP_TYPE_GET) {
                if (mGetThreadID == mGetNetWorkConfigThreadID && !interrupted()) {
                    // 256 is the result code treated as a successful login throughout this class.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            LogUtil.i(TAG, "loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS ");
                            deviceParam = DeviceNetworkSetting.getNetworkConfig(mActivity.mDeviceInfo, loginHandle);
                            // log in again and retry when the setting session has expired
                            if (deviceParam != null && deviceParam.getnResult() == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // A failed login is reported as 263 with the login result. A null handle
                        // posts nothing, because deviceParam is still null when the check below
                        // runs.
                        if (mGetThreadID == mGetNetWorkConfigThreadID && !interrupted() && loginHandle != null) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 263;
                            msg.arg1 = loginHandle.getnResult();
                            mBaseFragmentHandler.sendMessage(msg);
                            return;
                        }
                    }
                    if (deviceParam != null && mGetThreadID == mGetNetWorkConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        // The fetched config is sent as a parcelable under device_param, with its
                        // result code in arg1.
                        msg.what = 48;
                        msg.arg1 = deviceParam.getnResult();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_param", deviceParam);
                        msg.setData(bundle);
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                }
            } else if (nOPType == OP_TYPE_SET) {
                LogUtil.i(TAG, "run: NetWorkConfigThread -> OP_TYPE_SET");
                if (mSetAPThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                    // The generation check is repeated after each blocking step, because the user
                    // may have tapped save again in the meantime.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        LogUtil.i(TAG, "run: NetWorkConfigThread -> OP_TYPE_SET -> DeviceNetworkSetting.setNetworkAP");
                        deviceParam = DeviceNetworkSetting.setNetworkAP(mActivity.mDeviceInfo, m_bAPSet, m_strAPName, m_strAPPassword, m_bWifiSet, m_strWifiName, m_strWifiPassword, loginHandle);
                    } else {
                        LogUtil.i(TAG, "run: NetWorkConfigThread -> OP_TYPE_SET faliure 01");
                        if (mSetAPThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 264;
                            // When there is no handle at all, -257 is reported in its place.
                            msg.arg1 = loginHandle != null ? loginHandle.getnResult() : -257;
                            mBaseFragmentHandler.sendMessage(msg);
                            return;
                        }
                    }
                    // A null reply posts no message.
                    if (deviceParam != null) {
                        LogUtil.i(TAG, "run: NetWorkConfigThread -> OP_TYPE_SET 02");
                        if (mSetAPThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 64;
                            msg.arg1 = deviceParam.getnResult();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device_param", deviceParam);
                            msg.setData(bundle);
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                }
            } else if (nOPType == OP_TYPE_SETEX) {
                LogUtil.i(TAG, "run: NetWorkConfigThread -> OP_TYPE_SETEX");
                if (mSetThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                    // Same login and retry pattern as GET, but each attempt sends the mode, name
                    // and password.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        LogUtil.i(TAG, "run: setex -> model: " + m_nMode);
                        for (int i = 0; i < runCount; i++) {
                            deviceParam = DeviceNetworkSetting.setNetworkConfig(loginHandle, mActivity.mDeviceInfo, m_nMode, m_strWifiName, m_strWifiPassword);
                            if (deviceParam != null && deviceParam.getnResult() == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    LogUtil.i(TAG, "run: NetWorkConfigThread -> OP_TYPE_SETEX -> exception: " + e.toString());
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        LogUtil.i(TAG, "run: NetWorkConfigThread -> OP_TYPE_SETEX -> failure 01");
                        if (mSetThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 264;
                            msg.arg1 = loginHandle != null ? loginHandle.getnResult() : -257;
                            mBaseFragmentHandler.sendMessage(msg);
                            return;
                        } else {
                            LogUtil.d(TAG, "run: NetWorkConfigThread -> OP_TYPE_SETEX -> failure 02");
                        }
                    }
                    // The final reply, including a second -276, goes to the 64 handler case, where
                    // -276 starts a fresh background login.
                    if (deviceParam != null) {
                        LogUtil.i(TAG, "run: NetWorkConfigThread -> OP_TYPE_SETEX -> 02");
                        if (mSetThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 64;
                            msg.arg1 = deviceParam.getnResult();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device_param", deviceParam);
                            msg.setData(bundle);
                            mBaseFragmentHandler.sendMessage(msg);
                        } else {
                            LogUtil.d(TAG, "run: NetWorkConfigThread -> OP_TYPE_SETEX -> failure 03");
                        }
                    } else {
                        LogUtil.e(TAG, "run: NetWorkConfigThread deviceParam = null");
                    }
                }
            }
        }
    }

    /**
     * Logs in again, asks the device for the networks it can see, and reports by message 32 (17
     * for a list, 4114 for empty or retry) or 265 for a login failure. Every message is guarded by
     * the generation ID and the interrupt flag.
     */
    public class WifiSearcherThread extends Thread {
        int mThreadID;

        public WifiSearcherThread(int threadID) {
            mThreadID = threadID;
        }

        public void run() {
            LoginHandle loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mActivity.mDeviceInfo);
            LogUtil.i("switchAPTest", "run: WifiSearcherThread -> loginHandle: " + loginHandle);
            long startRunTime = System.currentTimeMillis();
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                // The static list is replaced as a whole here, and the main thread reads it only
                // after message 17 arrives.
                sWiFiArrayList = (ArrayList) DeviceNetworkSetting.getVisibleWifiListFormDevice(loginHandle, mActivity.mDeviceInfo, true);
                LogUtil.i(TAG, "WifiSearcherThread: search time = " + (System.currentTimeMillis() - startRunTime));
                LogUtil.i("switchAPTest", "run: WifiSearcherThread -> 0 ");
            } else {
                // On login failure: with no earlier results, the thread posts 4114 if it is still
                // current, which leads to the retry path; if it is stale, it only dismisses the
                // loading dialog on the main thread. Only when an earlier search left results does
                // it report 265 with the login code.
                if (sWiFiArrayList == null || sWiFiArrayList.size() <= 0 || mThreadID != mWifiSearchThreadID || interrupted()) {
                    if (mThreadID == mWifiSearchThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 32;
                        msg.arg1 = 4114;
                        LogUtil.i("switchAPTest", "run: WifiSearcherThread -> 5 ");
                        mBaseFragmentHandler.sendMessage(msg);
                        return;
                    } else {
                        LogUtil.i("switchAPTest", "run: WifiSearcherThread -> 6 ");
                        if (mBaseFragmentHandler != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                }
                            });
                        }
                    }
                } else {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 265;
                    msg.arg1 = loginHandle != null ? loginHandle.getnResult() : -1;
                    mBaseFragmentHandler.sendMessage(msg);
                    LogUtil.i("switchAPTest", "run: WifiSearcherThread -> 1 ");
                    return;
                }
            }
            // After a successful login, an empty result from a current thread becomes 4114 and a
            // stale thread stays silent. A non-empty list is sorted by WifiInfo's natural order
            // before the main thread filters it.
            if (sWiFiArrayList == null || sWiFiArrayList.size() <= 0 || mThreadID != mWifiSearchThreadID || interrupted()) {
                if (mThreadID == mWifiSearchThreadID && !interrupted()) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 32;
                    msg.arg1 = 4114;
                    LogUtil.i("switchAPTest", "run: WifiSearcherThread -> 3 ");
                    mBaseFragmentHandler.sendMessage(msg);
                } else {
                    LogUtil.i("switchAPTest", "run: WifiSearcherThread -> 4 ");
                }
            } else {
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 32;
                msg.arg1 = 17;
                Collections.sort(sWiFiArrayList);
                LogUtil.i("switchAPTest", "run: WifiSearcherThread -> 2 ");
                mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Fills the station name with the given SSID and the password last saved for it. It creates
     * the preferences lazily because the receiver can call it at any time.
     */
    private void wifiTips(String ssid) {

        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(mActivity);
        }
        if (mEditor == null) {
            mEditor = mSP.edit();
        }
        // The same 5 GHz test as on save. Tracing the return condition: it returns unless
        // isWifiLowPower and isDoorBell are both true and mIsIoTDevice is false; only in that case
        // are the name and password still filled in after the tip.
        if (ssid.contains("5G") || ssid.contains("5g")) {
            if (mActivity != null && mActivity.mLoginHandle != null
                    && (mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW &&
                    !GlobalDefines.isSupport5GNetwork(mActivity.mLoginHandle.getNetworkFreq())
                    || mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                    && mActivity.mDeviceInfo != null
                    && mActivity.mDeviceInfo.getDevAbility() != null
                    && !mActivity.mDeviceInfo.getDevAbility().isSupport5GNetFreq())) {
                show5GWifiTips();
                if (!isWifiLowPower || !isDoorBell || mIsIoTDevice) {
                    return;
                }
            }
        }
        // An SSID with no saved password gives an empty field.
        String wifiPassWord = mSP.getString(ssid, "");
        if (isWifiLowPower || isDoorBell || mIsIoTDevice) {
            if (binding != null && binding.tvWifiNameLowPower != null) {
                // Android reports "<unknown ssid>" when the SSID is not available. In that case
                // both low-power fields are cleared instead of showing that text.
                if (!"<unknown ssid>".equals(ssid)) {
                    binding.tvWifiNameLowPower.setText(ssid);
                    binding.etChangeDeviceNetWifiPwdLowPower.setText(wifiPassWord);
                } else {
                    binding.tvWifiNameLowPower.setText("");
                    binding.etChangeDeviceNetWifiPwdLowPower.setText("");
                }
            }
        } else {
            // Returns without filling anything once the view binding is gone.
            if (binding == null || binding.tvApName == null) {
                return;
            }
            binding.tvWifiName.setText(ssid);
            binding.etChangeDeviceNetWifiPwd.setText(wifiPassWord);
        }
    }

    /**
     * The dialog is built once and reused. A tap outside does not close it, and confirm only
     * dismisses it, so nothing is saved after an empty-password warning.
     */
    private void showEmptyPwdTips() {
        if (mEmptyPwdDialog == null) {
            mEmptyPwdDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(false)
                    .setTitleText(getResources().getString(R.string.empty_pwd_tips_title))
                    .setContentText(getResources().getString(R.string.empty_pwd_tips))
                    .setConfirmText(getResources().getString(R.string.str_confirm))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mEmptyPwdDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
        }
        mEmptyPwdDialog.show();
    }

    @Override
    public void onDestroy() {
        // The receiver is registered only for low-power, doorbell and IoT devices, so it is null
        // for other devices and must be checked before unregistering.
        if (mWifiReceiver != null) {
            mActivity.unregisterReceiver(mWifiReceiver);
        }

        super.onDestroy();
    }

    private void getCurrentWifi() {
        LogUtil.i(TAG, "run: getCurrentWifi");
        if (this.mWifiManager == null) {
            return;
        }
        // Returns early when mWifiManager is null, which holds for devices that never set it in
        // initViews.
        android.net.wifi.WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            // Android wraps the SSID in quotes, so "\"Home\"" becomes Home before it is parsed or
            // shown.
            String wifiName = connectionInfo.getSSID().replace("\"", "");
            LogUtil.i(TAG, "run: getCurrentWifi -> wifiName: " + wifiName);
            // The ID is parsed from the network name. A positive value equal to the logged-in
            // device's ID disables save; any value of 0 or less, or a different ID, enables it
            // again.
            int deviceID = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(wifiName);
            // saving is disabled while the phone is on this device's own hotspot
            if (deviceID > 0 && deviceID == mActivity.mLoginHandle.getnDeviceID()) {
                binding.btnSave.setEnabled(false);
            } else {
                binding.btnSave.setEnabled(true);
            }
            wifiTips(wifiName);
        }
    }

    /**
     * Listens for Wi-Fi being switched on or off and for connection changes; only connection
     * changes lead to a new read of the current network.
     */
    private void initWifiRecevier() {
        LogUtil.i(TAG, "run: initWifiRecevier");
        mWifiReceiver = new WifiReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mActivity.registerReceiver(mWifiReceiver, filter);

    }

    /**
     * Static and holding only a weak reference, so a registered receiver does not keep the
     * fragment from being collected. Once the fragment is gone, events are ignored.
     */
    private static class WifiReceiver extends BroadcastReceiver {
        private WeakReference<DeviceConfigSettingNetWorkFragment> mWeakReference;

        public WifiReceiver(DeviceConfigSettingNetWorkFragment fragment) {
            this.mWeakReference = new WeakReference(fragment);
        }

        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                DeviceConfigSettingNetWorkFragment fragment = this.mWeakReference.get();
                // Wi-Fi on/off events are only logged; network state changes read the current SSID
                // again and refill the form.
                if (intent.getAction() == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                    LogUtil.i(TAG, "run: onReceive WIFI_STATE_CHANGED_ACTION");
                } else if (intent.getAction() == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                    LogUtil.i(TAG, "run: onReceive NETWORK_STATE_CHANGED_ACTION");
                    if (fragment != null) {
                        fragment.getCurrentWifi();
                    }
                }
            }
        }
    }

    /**
     * The dialog is built once and shown only when it is not already visible, so repeated 5 GHz
     * checks do not stack dialogs.
     */
    private void show5GWifiTips() {
        if (mCommonBottomDialog == null) {
            mCommonBottomDialog = new CommonBottomDialog(mActivity)
                    .setConfirmText(R.string.str_ucloud_i_known)
                    .setContentText(R.string.add_single_device_5g_wifi_tips)
                    .setTitleText(R.string.str_ucloud_bind_device_dialog_title)
                    .setTopIconId(R.drawable.common_icon_5gtips)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mCommonBottomDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        }
        if (!mCommonBottomDialog.isShowing()) {
            mCommonBottomDialog.show();
        }

    }

}
