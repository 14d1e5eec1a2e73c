package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.NotSupportWanConnectDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

/**
 * Guides the user onto the device's hotspot, then starts network configuration for the device. The
 * path depends on whether the hotspot name matches an old or new platform device, and on whether a
 * device id was already known.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

    private AddDeviceActivity mActivity;

    private int mDeviceId;
    private int mPlatform = 0;

    private int mCurrentLayoutType = 1;
    private String mWifiName = "";
    private String mApSSID;
    private DeviceInfo mDeviceInfo;
    private String mWifiPassword = "";
    private ScanResult mWifiScanResult;
    private CommonBottomDialog mCommonBottomDialog = null;
    private boolean isGoToConnectAP = false;
    private boolean isShowNotification = false;
    private boolean mIsIotDeviceFormNearby;
    private String mNeedConnectAPName = null;
    private int mStartType = 1;
    private boolean isSelectedRepeaterStationNet = false;


    /**
     * Shows the connect-to-hotspot tips while the stored flag is true; otherwise it opens the
     * system Wi-Fi settings straight away. isGoToConnectAP marks that the user was sent to
     * settings, so the next hotspot check may reopen the tips.
     */
    private void goToConnectAP() {
        LogUtil.feedback().i("AddDeviceApFragment", "goToConnectAP");

        SharedPreferences spf = SPUtil.getAppSharePreferences(mActivity);
        SharedPreferences.Editor editor = spf.edit();
        boolean isShowConnectAPTips = spf.getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true);
        if (isShowConnectAPTips) {
            // The dialog is built once and reused. Its content text is overwritten below on every
            // call, so the text set here is never what gets shown.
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
                                isShowNotification = false;
                                Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                                wifiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(wifiIntent);
                            }

                            @Override
                            public void onClickCancel() {
                                // Persisting false makes later calls skip the dialog and go
                                // straight to Wi-Fi settings. getCurrentWifi also stops reopening
                                // the tips.
                                editor.putBoolean("KEY_SHOW_CONNECT_AP_TIPS", false).apply();
                            }
                        });
            }
            // A known device id selects the AP prefix from mPlatform. The new-platform prefix is
            // used only when new-platform support is on and mPlatform is at least
            // DEVICE_PLATFORM_TYPE_NEW. A non-empty mNeedConnectAPName always replaces the prefix.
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
                // Start type 2 picks the prefix from mIsIotDeviceFormNearby instead of mPlatform.
                if (mStartType == 2) {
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
                    // With no device id and another start type, both prefixes are listed when both
                    // platforms are supported. Otherwise only the supported one is listed.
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
     * Same text selection as goToConnectAP, but on the shared dialog. Whichever method builds the
     * dialog first fixes its listeners, so a dialog first built here never persists the cancel
     * choice.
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
            if (mStartType == 2) {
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
     * Runs only on API 29 and above, and only on layout 1 or on layout 9 after the user was sent
     * to Wi-Fi settings. If Wi-Fi is already connected, the hotspot is checked at once.
     */
    private void configNetWorkForAndroidQ() {
        boolean isConnectedWifi = false;
        LogUtil.e("AddDeviceApFragment", "run: configNetWorkForAndroidQ");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if (mCurrentLayoutType == 1
                    || (mCurrentLayoutType == 9 && isGoToConnectAP)) {
                ConnectivityManager connManager = (ConnectivityManager)
                        mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = null;
                if (connManager != null) {
                    networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
                isConnectedWifi = networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED);
                if (!isConnectedWifi) {
                    LogUtil.e("AddDeviceApFragment", "run: configNetWorkForAndroidQ -> wifi未连接");
                    // If Wi-Fi is not yet connected and the user is returning from settings, one
                    // check runs after 2000 ms. There is no further retry. If Wi-Fi is not
                    // connected and the user is not returning, nothing happens.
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
     * Returns true only when a repeater station network was chosen, the AP name parses to a
     * non-zero id, and that id is in the activity's blacklist. In that case the release dialog is
     * shown, and the caller must wait for cb instead of configuring. A null or empty blacklist
     * always returns false.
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
        LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi");
        // Without a Wi-Fi manager the check ends silently and the tips are not shown.
        if (mActivity.getmWifiManager() == null) {
            isGoToConnectAP = false;
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            String wifi;
            // The SSID is reported inside double quotes. For example, "\"MyWifi\"" becomes MyWifi.
            wifi = wifiInfo.getSSID().replace("\"", "");
            LogUtil.e("AddDeviceApFragment", new Object[]{"wifi: " + wifi + ", mWifiScanResult = " + mWifiScanResult + ", wifiName = " + mWifiName +
                    ", mWifiPassword = " + (TextUtils.isEmpty(mWifiPassword) ? "" : "******") + ", did=" + mDeviceId + ", platform=" + mPlatform});
            // The connected SSID is kept even when one of the checks below stops the flow.
            mApSSID = wifi;
            LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi wifi: " + wifi + ", did=" + mDeviceId + ", platform=" + mPlatform);
            // Stops when the SSID is unavailable, when no target network was chosen (neither a
            // scan result nor a name), or when the password is empty. The tips reappear only if
            // the user came back from settings and has not turned them off.
            if ("<unknown ssid>".equals(wifi) || (mWifiScanResult == null && TextUtils.isEmpty(mWifiName)) || mWifiPassword.equals("")) {
                if (isGoToConnectAP && SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                    showConnectAPTips();
                }
                isGoToConnectAP = false;
                return;
            }
            // On this path, with a device id already known, the connected hotspot must match the
            // known platform. An old-platform AP is accepted only when mPlatform is below
            // DEVICE_PLATFORM_TYPE_NEW.
            if (mDeviceId > 0) {
                LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来");
                if (mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.isOldPlatformDeviceAP(wifi)) {
                    int deviceID = GlobalDefines.parseDeviceIDFormAPName(wifi);
                    LogUtil.e("AddDeviceApFragment", new Object[]{"run: 准备配置 -> deviceID = " + deviceID});
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来（旧平台）strDeviceID = " + deviceID);
                    // The device entry is built from the id parsed out of the AP name. On
                    // NumberFormatException, mDeviceInfo keeps its previous value.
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
                    // After the blackout is released, the flag is set again and the whole check
                    // reruns on the current SSID. If the phone has left the hotspot by then, the
                    // tips are shown again.
                    boolean stillInBlackList = checkAndRemoveBlackList(wifi, new AddDeviceActivity.ReleaseBlackoutCallback() {
                        @Override
                        public void onSuccess() {
                            isGoToConnectAP = true;
                            getCurrentWifi();
                        }
                    });
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来（旧平台）checkAndRemoveBlackList ret = " + stillInBlackList);
                    // Configuration starts only when the device is not blocked. Otherwise it waits
                    // for the release callback.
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
                        // New-platform hotspots go through querySupperConfigNetWay with the AP
                        // name, not through configHotspotToWifi.
                        querySupperConfigNetWay(null, wifi);
                    }
                } else {
                    // The connected hotspot does not fit the known device's platform, so nothing
                    // is configured.
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 扫码进来（连接的设备热点与扫码信息不符）");
                    if (isGoToConnectAP &&
                            SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                        showConnectAPTips();
                    }
                }
            } else {
                LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 手动进来");
                // The old-platform test runs first, so it wins for a name that passes both tests
                // while both platforms are supported.
                if (GlobalConfiguration.sIsSupportOldPlatform && GlobalDefines.isOldPlatformDeviceAP(wifi)) {
                    int deviceID = GlobalDefines.parseDeviceIDFormAPName(wifi);
                    LogUtil.e("AddDeviceApFragment", new Object[]{"run: 准备配置 -> deviceID = " + deviceID});
                    LogUtil.feedback().i("AddDeviceApFragment", "getCurrentWifi 手动进来（旧平台）strDeviceID = " + deviceID);
                    // A LAN-only hotspot cannot be configured. The user is told so, and the flow
                    // ends here without configuring.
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
        // Cleared on every normal exit, so tips show only right after a trip to settings that was
        // started here.
        isGoToConnectAP = false;
    }

    /**
     * Returns the connected SSID without quotes, or "" when there is no Wi-Fi manager or no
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

}
