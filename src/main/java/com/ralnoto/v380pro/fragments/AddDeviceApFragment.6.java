package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import android.text.TextUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.ui.MayNonsupport5gDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a device through its own Wi-Fi hotspot. The user picks the home Wi-Fi, the phone joins the
 * device hotspot, and then the device is configured to join that Wi-Fi.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

    /**
     * This flag is static, so every instance shares it. It is cleared when the hotspot turns out
     * to be already joined, or when the loading dialog is cancelled during a connect.
     */
    private static boolean mIsConnectingToHotspot = false;
    private AddDeviceActivity mActivity;
    private ConnectivityManager connectivityManager;
    private int mStartType = 1;
    private CommonInputDialog mHotspotPwdInputDialog;
    private ConnectHotTimer mConnectHotTimer;
    /**
     * Reset to 10 each time a hotspot is selected, so every newly chosen hotspot gets the full
     * count.
     */
    private int reConnectToHostCount = 10;
    private ProgressCountDownTimer mProgressCountDownTimer;
    private ScanResult mHotspotScanResult; // 选择的热点—无密码/有密码
    private boolean mIsConfigingToWifi = false;//热点配置无线网络中
    /**
     * Incremented before each configuration run, and the new value is passed to that run's thread.
     * Each run therefore carries its own ID.
     */
    private int mConfigHotspotToWifiID = 0;
    private static boolean sIsTimerFinish = false;
    private String mApSSID;
    private String mApPassword = "";
    private ScanResult mWifiScanResult;//选择的Wifi
    private String mWifiName = "";//选择的Wifi
    private String mWifiPassword = "";//选择的Wifi密码
    private DeviceInfo mDeviceInfo;
    private int mDeviceId;
    private List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();
    private boolean mIsIotDeviceFormNearby;
    private int mCurrentLayoutType = 1; // 当前显示的Ap热点或者Wifi网络的窗口
    private int mPlatform = 0;
    private String mBindToken = null;
    private boolean isSelectedRepeaterStationNet = false;
    private boolean isSelectedWiFi = false;
    private boolean selectedWiFiSupport5G = false;
    private boolean selectedWiFiSupport24G = false;

    /**
     * Holds the fragment only through a WeakReference, so a pending 30 s timer does not keep a
     * destroyed fragment in memory.
     */
    static class ConnectHotTimer extends CountDownTimer {
        WeakReference<com.ralnoto.v380pro.fragments.AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(com.ralnoto.v380pro.fragments.AddDeviceApFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFinish() {
            LogUtil.feedback().d("AddDeviceApFragment", "ConnectHotTimer onFinish: ");
            // Null once the fragment has been collected. In that case the timeout does nothing.
            com.ralnoto.v380pro.fragments.AddDeviceApFragment fragment = mWeakReference.get();
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: fragment=" + fragment);
            if (fragment != null) {
                fragment.connectWifiManually();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onTick: " + millisUntilFinished);
        }
    }

    /**
     * 开始连接热点
     * 1、无密码,直接连接
     * 2、有密码,弹出输入密码弹窗,再连接
     */
    private void onHotspotSelected(ScanResult scanResult) {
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
        // Either signal counts as connected: the network state CONNECTED, or the supplicant
        // reporting COMPLETED.
        if (NetworkInfo.State.CONNECTED == networkInfo.getState() || SupplicantState.COMPLETED.equals(connectionInfo.getSupplicantState())) {
            currentSSId = connectionInfo.getSSID();
            // WifiInfo.getSSID() returns a readable SSID wrapped in double quotes. The scan SSID
            // is wrapped the same way before comparing, e.g. ABC becomes "ABC".
            String selectedSSID = "\"" + scanResult.SSID + "\"";
            //此时已连上wifi
            LogUtil.i("AddDeviceApFragment", "onHotspotSelected: currentSSID=" + currentSSId + " selectedSSID=" + selectedSSID);
            if (selectedSSID.equals(currentSSId)) {
                LogUtil.i("AddDeviceApFragment", "onHotspotSelected: hot spot already connect!");
                mActivity.dismissLoadingDialog();
                mIsConnectingToHotspot = false;
                // In start type 2 with the Wi-Fi layout showing, being on the hotspot already is
                // enough, and configuration is not started.
                if (mStartType == 2 && mCurrentLayoutType == 2) {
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
                            // The typed password is used only if the fragment is still visible and
                            // the confirm button (type -1) was pressed. The dialog is dismissed in
                            // every case.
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
        LogUtil.feedback().d("AddDeviceApFragment", "connectToHotspot() called with: scanResult = [" + scanResult + "], hotspotPwd = [***]");
        // Cancelling the loading dialog stops the timeout only while a hotspot connect is in
        // progress.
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
        // The flag is set before the connect request and the timer start, so a cancel arriving at
        // any point from here on is honoured.
        mIsConnectingToHotspot = true;
        mApPassword = hotspotPwd;
        mActivity.connectToSpecifiedWifi(1, scanResult.SSID, hotspotPwd, scanResult.capabilities);
        // 30 s timeout with 1 s ticks. If nothing stops the timer first, onFinish falls back to
        // connectWifiManually().
        mConnectHotTimer = new ConnectHotTimer(com.ralnoto.v380pro.fragments.AddDeviceApFragment.this, 30 * 1000, 1000);//设置连接热点超时时间30S
        mConnectHotTimer.start();

    }

    /**
     * 选择Wifi后的处理
     */
    private void onWifiSelected(ScanResult scanResult, boolean checkNo5g) {
        LogUtil.d("AddDeviceApFragment", "onWifiSelected() called with: scanResult = [" + scanResult + "]");
        LogUtil.feedback().d("AddDeviceApFragment", "onWifiSelected: isSelectedRepeaterStationNet = " + isSelectedRepeaterStationNet);
        // Repeater path. When no repeater access point info is cached, it is fetched first. The
        // callback stores the chosen network and runs this method again with the 5 GHz check on.
        if (isSelectedRepeaterStationNet) {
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

            // With result 256 and a non-zero mode, the user must agree to set the mode to 0 before
            // continuing. A clone is changed, so the cached settings are replaced only after the
            // device reports success.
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
        String wifiName = ((FragmentAddDeviceApBinding) binding).tvConfigQrWifiName.getText().toString();
        String wifiPassword = ((FragmentAddDeviceApBinding) binding).etConfigQrWifiPwd.getText().toString();
        if (TextUtils.isEmpty(wifiName)) {
            LogUtil.e("AddDeviceApFragment", "onWifiSelected: wifi name is null.");
            return;
        }
        // When the passed result is missing or names a different network, the list is rescanned.
        // The list that matches the current selection type is searched first, and the first entry
        // whose SSID matches wins. A match also refreshes the 5 GHz and 2.4 GHz flags.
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
        // Only the repeater path may continue without a scan result.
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
        // Stores the password under the Wi-Fi name. On the ordinary Wi-Fi path, execution reaches
        // here only with a password of at least 8 characters.
        SPUtil.getAppSharePreferences(mActivity).edit().putString(wifiName, mWifiPassword).apply();

        // The selection is copied to the activity so that later steps of the flow can read it.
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
                if ((mStartType != 2 || mIsIotDeviceFormNearby)
                        && !GlobalDefines.isOldPlatformDeviceAP(getCurrentWiFiName())
                        && com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 1 && GlobalConfiguration.sIsSupportNewPlatform) {
                    getBindToken(1);
                    return;
                }
            }
        }

        // In start type 2 the hotspot is already known, so connecting starts right away. Otherwise
        // the user picks a hotspot from this layout.
        showConnectApLayout();
        if (mStartType == 2) {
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
        LogUtil.feedback().d("AddDeviceApFragment", "configHotspotToWifi() called with: ssid = [" + ssid + "], scanResult = [" + scanResult + "], password = [***]");

        showWifiConfigLayout();
        // Progress runs for 120 s with 600 ms ticks. One timer instance is reused: it is cancelled
        // and then restarted for each run.
        if (mProgressCountDownTimer == null) {
            mProgressCountDownTimer = new ProgressCountDownTimer(120000L, 600L, this);
        } else {
            mProgressCountDownTimer.cancel();
        }
        mProgressCountDownTimer.start();
        // The finished flag is cleared only after the restart, so a finish from the previous run
        // cannot count for this one.
        sIsTimerFinish = false;

        mIsConfigingToWifi = true;
        // The device scanner is reset before the configuration thread starts.
        DeviceScanner.reset();
        LogUtil.feedback().i("AddDeviceApFragment", "开始热点配网");
        //每次开始配网时,都递增配网ID
        mConfigHotspotToWifiID++;
        new ConfigHotspotToWifiThread(mConfigHotspotToWifiID, com.ralnoto.v380pro.fragments.AddDeviceApFragment.this, ssid, scanResult, password).start();
    }

}
