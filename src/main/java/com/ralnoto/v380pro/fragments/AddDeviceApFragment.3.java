package com.ralnoto.v380pro.fragments;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import java.lang.ref.WeakReference;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

    private AddDeviceActivity mActivity;

    private int mStartType = 1;//设备启动状态

    private boolean mCanSwitchConfigWay;//是否可以切换配置网络模式
    private boolean mCheckingConfigStatus;//是否正在验证连通性

    private ConnectivityManager connectivityManager;
    private CommonInputDialog mUserNameOrPwdInputDialog;

    /**
     * Holds the fragment only weakly, so a pending countdown does not keep a closed fragment
     * alive. onFinish does nothing once the fragment is gone.
     */
    static class ConnectHotTimer extends CountDownTimer {
        WeakReference<AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(AddDeviceApFragment addDeviceApFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(addDeviceApFragment);
        }

        @Override
        public void onFinish() {
            LogUtil.feedback().d("AddDeviceApFragment", "ConnectHotTimer onFinish: ");
            AddDeviceApFragment addDeviceApFragment = mWeakReference.get();
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: fragment=" + addDeviceApFragment);
            if (addDeviceApFragment != null) {
                addDeviceApFragment.connectWifiManually();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onTick: " + millisUntilFinished);
        }
    }

    private ConnectHotTimer mConnectHotTimer;

    /**
     * These static fields are shared by every instance of this fragment, not kept per instance.
     */
    private static boolean sIsTimerFinish;
    private static String sStrDeviceIDForCheck;
    private String qrModel;

    private int mConfigHotspotToWifiID;
    private boolean mIsConfigingToWifi;
    private String mWifiName = "";
    private String mWifiPassword = "";
    private ScanResult mWifiScanResult;

    private LoginHandle mLoginHandle;
    private ScanResult mHotspotScanResult;
    private String mApSSID;
    private String mApPassword = "";
    private DeviceInfo mDeviceInfo;

    /**
     * Static, so the reconnecting state outlives a single fragment instance.
     */
    private static boolean mIsReConnectingToHotspot;//是否正在重新连接热点流程中
    private int reConnectToHostCount = 10;//再次尝试连接热点的剩余次数

    private int mCurrentLayoutType = 1;

    /**
     * Asks for new device credentials, prefilled with "admin". Valid input retries the hotspot
     * configuration with them. Invalid input reopens this same dialog. Cancel rescans and returns
     * to the connect-AP layout. The dialog cannot be dismissed by back or by touching outside.
     */
    private void handleUserNameOrPwdError() {
        LogUtil.feedback().d("AddDeviceApFragment", "handleUserNameOrPwdError() called");
        mActivity.dismissSwitchConfigNetWayPopupWindow();
        mUserNameOrPwdInputDialog = new CommonInputDialog(mActivity).setType(2).setDialogTitle(R.string.str_username_or_pwd_error).setEtText("admin").setClickListener(new CommonInputDialog.IClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int type, String... etText) {
                LogUtil.d("AddDeviceApFragment", "onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "]" + ", isVisible=" + isVisible());
                // Input is acted on only while the fragment is visible, but the dialog is
                // dismissed in every case.
                if (isVisible()) {
                    switch (type) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Both a user name and a password are needed. With fewer fields the
                            // dialog just closes.
                            if (etText != null && etText.length > 1) {
                                boolean isUserNameValid = DeviceManager.getInstance().isValidDeviceUserName(etText[0]);
                                // The password is checked only when the user name already passed.
                                boolean isPwdValid = isUserNameValid && DeviceManager.getInstance().isValidDevicePwd(etText[1]);
                                if (isUserNameValid && isPwdValid) {
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setStrUsername(etText[0]);
                                        mDeviceInfo.setStrPassword(etText[1]);
                                        LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 3");
                                        configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                                    }
                                } else {
                                    dialog.dismiss();
                                    handleUserNameOrPwdError();
                                    // Returns here because the dialog was already dismissed before
                                    // reopening.
                                    return;
                                }
                            }
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            mActivity.scanWifiList();
                            showConnectApLayout();
                            break;
                        default:
                            break;
                    }
                }
                dialog.dismiss();
            }

        });
        mUserNameOrPwdInputDialog.setCanceledOnTouchOutside(false);
        mUserNameOrPwdInputDialog.setCancelable(false);
        mUserNameOrPwdInputDialog.show();
    }

    private void dealWithSearchResult(Message msg) {
        LogUtil.feedback().d("AddDeviceApFragment", "dealWithSearchResult() called with: msg = [" + msg + "]");
        int what = msg.what;
        int errorId = 0;
        // A search message with what 34 and arg1 11 is treated as a failure: arg2 is forced to 11,
        // so the switch below takes the failure branch whatever arg2 held.
        if (what == 34 && msg.arg1 == 11) {
            msg.arg2 = 11;
        }
        switch (msg.arg2) {
            // Success code 2 falls through into the shared success path only while a
            // hotspot-to-Wi-Fi configuration is running. Otherwise a repeated AP success would
            // bind and navigate a second time.
            case 2:
                if (!mIsConfigingToWifi) {
                    LogUtil.feedback().w("AddDeviceApFragment", "ignore duplicated AP search success");
                    return;
                }
                // fall through
            case 10:
                dismissBreakConfigTips();
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                    // Both success codes finish the flow the same way. Only a bind success, code
                    // 10, shows the tick toast.
                    if (msg.arg2 == 10) {
                        mActivity.showCustomToast(R.string.bind_success, Toast.LENGTH_SHORT, R.drawable.adddevice_icon_tick_32);
                    }
                }
                cancelWifiConfig(false);
                stopGetDeviceStateFromServer();

                DeviceInfo isValidateDeviceInfo = (DeviceInfo) msg.obj;
                if (isValidateDeviceInfo != null) {
                    // Beta builds log the milliseconds since the AP config action was sent, into a
                    // file named after the device ID.
                    if (GlobalConfiguration.sIsBetaMode) {
                        long time = System.currentTimeMillis() - com.ralnoto.v380pro.utils.GlobalDefines.sSendApConfigNetActionTimestamp;
                        SaveLogToDisk.LogInfo logInfo1 = new SaveLogToDisk.LogInfo();
                        logInfo1.type = 3;
                        logInfo1.fileName = isValidateDeviceInfo.getnDevID() + ".txt";
                        logInfo1.msg = "did=" + isValidateDeviceInfo.getnDevID() + ", type=ap, time=" + time;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo1);
                    }
                    // The new-platform path needs both the global support flag and a platform type
                    // of at least the new-platform value. Within it, only app mode 1 does
                    // anything.
                    if (GlobalConfiguration.sIsSupportNewPlatform && isValidateDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        LogUtil.feedback().d("AddDeviceApFragment", "dealWithSearchResult: 新平台设备");
                        if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 1) {
                            mActivity.queryIsSupportPreRecordService(isValidateDeviceInfo.getnDevID());
                            mActivity.mIsBindDeviceToServerFinished = true;
                            mActivity.mDeviceInfo = isValidateDeviceInfo;
                            isValidateDeviceInfo.setDeviceTypeSync(1);
                            DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(isValidateDeviceInfo);
                            // The device is now held as a platform device, so its LAN entry is
                            // removed.
                            DeviceManager.getInstance().deleteLanDevice(isValidateDeviceInfo.getnDevID());
                            // This runs on a worker thread. It polls every 200 ms, with no
                            // timeout, until the activity reports the cloud service query
                            // finished, so preRecordService is settled before it is read below.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Goes straight to naming or pre-record only when pver is at
                                    // least 5 and the secure-link step is set to be skipped. Every
                                    // other device goes through the secure-link page.
                                    if (!(isValidateDeviceInfo.getPver() < 5 || !GlobalConfiguration.sIsSkipSecureLinkFragment)) {
                                        Fragment fragment;
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", isValidateDeviceInfo.getnDevID());
                                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", isValidateDeviceInfo.getPver());
                                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", isValidateDeviceInfo.getStrUsername());
                                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", isValidateDeviceInfo.getStrPassword());
                                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                                        if (mActivity.mDeviceQR != null) {
                                            bundle.putString("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                                        }
                                        bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                                        fragment = NewDeviceSetNicknameFragment.newInstance();
                                        LogUtil.feedback().d("AddDeviceApFragment", "goToSetNickname() called mActivity.preRecordService = " + mActivity.preRecordService);
                                        if (mActivity.preRecordService > 0) {
                                            fragment = new ReceiveUcloudPreRecordFragment();
                                        }
                                        fragment.setArguments(bundle);
                                        mActivity.addFragmentToBackStack(fragment);
                                    } else {
                                        final AddDeviceSecureLinkFragment secureLinkFragment = AddDeviceSecureLinkFragment.newInstance();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", isValidateDeviceInfo.getnDevID());
                                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", isValidateDeviceInfo.getPver());
                                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", isValidateDeviceInfo.getStrUsername());
                                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", isValidateDeviceInfo.getStrPassword());
                                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                                        if (mActivity.mDeviceQR != null) {
                                            bundle.putString("KEY_DEVICE_QR_CONTENT", mActivity.mDeviceQR.getContent());
                                        }
                                        bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                                        secureLinkFragment.setArguments(bundle);
                                        // The secure-link page is pushed through the fragment
                                        // handler after 1000 ms, and only if the activity still
                                        // exists and is not finishing.
                                        mBaseFragmentHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mActivity != null && !mActivity.isFinishing()) {
                                                    LogUtil.feedback().d("AddDeviceApFragment", "dealWithSearchResult() called 跳转建立安全连接链路页面");
                                                    mActivity.addFragmentToBackStack(secureLinkFragment);
                                                }
                                            }
                                        }, 1000);
                                    }
                                }
                            }).start();
                        }
                    } else {
                        LogUtil.feedback().d("AddDeviceApFragment", "dealWithSearchResult: 旧平台设备");
                        isValidateDeviceInfo.setDeviceTypeSync(1);
                        DeviceManager.getInstance().addDeviceFromApConfigSuccess(isValidateDeviceInfo);
                        // The stored model is replaced by the QR model when it is null, empty, the
                        // literal text "null", or different.
                        if (qrModel != null) {//需要更新设备模型信息
                            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(isValidateDeviceInfo.getnDevID());
                            if (deviceInfo != null && (deviceInfo.getModel() == null || deviceInfo.getModel().isEmpty() || "null".equals(deviceInfo.getModel()) || !deviceInfo.getModel().equals(qrModel))) {
                                DeviceManager.getInstance().updateDeviceStrModel(isValidateDeviceInfo.getnDevID(), qrModel);
                            }
                        }
                        // The sync code is set to 2 unless it is already 1.
                        if (DeviceManager.getInstance().getSynchronizedCode(isValidateDeviceInfo.getnDevID()) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(isValidateDeviceInfo.getnDevID(), 2);
                        }
                        checkPwd(isValidateDeviceInfo, mLoginHandle);
                    }
                }
                break;
            case 3:
                // Re-queries the server only while the status timer is still running and a device
                // ID is known.
                if (!sIsTimerFinish && !TextUtils.isEmpty(sStrDeviceIDForCheck)) {
                    LogUtil.i("AddDeviceApFragment", "准备重新查询");
                    startGetDeviceStateFromServer(sStrDeviceIDForCheck);
                }
                break;
            case 11:
                // With no activity the error resource stays 0.
                errorId = mActivity != null ? mActivity.getBindStatusQueryFailureMessageRes() : 0;
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                }
                // Layout type 10 gets the WPS timeout screen. All other layouts get the generic
                // failure screen.
                if (mCurrentLayoutType == 10) {
                    showWPSTimeoutLayout(errorId);
                } else {
                    showWifiConfigFailLayout(errorId);
                }
                break;
            default:
                break;
        }
    }

    private void reConnectToSpecifiedWifi() {
        LogUtil.feedback().d("AddDeviceApFragment", "reConnectToSpecifiedWifi: reConnectToHostCount=" + reConnectToHostCount);
        // Each call uses one of the attempts in reConnectToHostCount, which starts at 10. The
        // early return below still costs an attempt. Once it reaches 0, the user sees a
        // login-failed toast and configuration is cancelled.
        if (reConnectToHostCount > 0) {
            reConnectToHostCount--;
            LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: " + mActivity.getmWifiManager() + " " + mHotspotScanResult);
            if (mActivity.getmWifiManager() == null || (mHotspotScanResult == null && mApSSID == null)) {
                return;
            }

            WifiInfo info = mActivity.getmWifiManager().getConnectionInfo();
            if (info != null && info.getSupplicantState() == SupplicantState.COMPLETED) {
                String currentWfiSSID = info.getSSID();
                // getSSID reports the SSID wrapped in double quotes, so the target is quoted too
                // before comparing. For example, hotspot ABC is compared as "ABC" with the quotes.
                String targetHotspotSSID = "\"" + (mHotspotScanResult != null ? mHotspotScanResult.SSID : mApSSID) + "\"";
                LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: " + targetHotspotSSID + " " + currentWfiSSID);
                if (!targetHotspotSSID.equals(currentWfiSSID)) {
                    // Only below Android Q is the hotspot rejoined from code. On Q and later the
                    // method just returns while the phone is on another network.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                mIsReConnectingToHotspot = false;
                                if (mConnectHotTimer != null) {
                                    mConnectHotTimer.cancel();
                                }
                            }
                        });
                        mIsReConnectingToHotspot = true;
                        mActivity.connectToSpecifiedWifi(1, mHotspotScanResult.SSID, mApPassword, mHotspotScanResult.capabilities);
                        // Cancel then start restarts the full countdown. When it runs out, the
                        // timer falls back to manual Wi-Fi connection.
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                            mConnectHotTimer.start();
                        }
                    }
                    return;
                }
            }

            // The phone is on the device hotspot, so configuration starts again. Each new thread
            // gets a freshly incremented ID.
            sIsTimerFinish = false;
            mIsConfigingToWifi = true;
            DeviceScanner.reset();
            mConfigHotspotToWifiID++;
            new ConfigHotspotToWifiThread(mConfigHotspotToWifiID, this, mWifiName, mWifiScanResult, mWifiPassword).start();
        } else {
            mActivity.showToast(getString(R.string.str_result_login_failed), Toast.LENGTH_SHORT);
            cancelWifiConfig(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.feedback().d("AddDeviceApFragment", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");

        // Request 11 is the return from Wi-Fi settings. Each check below that fails rescans and
        // returns to the connect layout for the current start type.
        if (requestCode == 11) {
            if (mActivity.getmWifiManager() == null) {
                return;

            }
            WifiInfo info = mActivity.getmWifiManager().getConnectionInfo();
            if (info == null) {
                mActivity.scanWifiList();
                if (mStartType == 2 && mCurrentLayoutType == 2) {
                    showConnectWifiLayout();
                } else {
                    showConnectApLayout();
                }
                return;
            }

            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo wifiInfo = null;
            if (connectivityManager != null) {
                wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }
            if (wifiInfo == null) {
                mActivity.scanWifiList();
                if (mStartType == 2 && mCurrentLayoutType == 2) {
                    showConnectWifiLayout();
                } else {
                    showConnectApLayout();
                }
                return;
            }

            if (info.getSSID() == null || mHotspotScanResult == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
                mActivity.scanWifiList();
                if (mStartType == 2 && mCurrentLayoutType == 2) {
                    showConnectWifiLayout();
                } else {
                    showConnectApLayout();
                }
                return;
            }

            // Continues only if the phone really joined the scanned hotspot, compared using the
            // quoted SSID.
            if (!info.getSSID().equals("\"" + mHotspotScanResult.SSID + "\"")) {
                mActivity.scanWifiList();
                if (mStartType == 2 && mCurrentLayoutType == 2) {
                    showConnectWifiLayout();
                } else {
                    showConnectApLayout();
                }
                return;
            }
            mActivity.dismissLoadingDialog();
            // The device ID comes from the hotspot name.
            int deviceId = GlobalDefines.parseDeviceIDFormAPName(mHotspotScanResult.SSID);

            try {
                // A device reached over its own hotspot is addressed at a fixed IP and port, with
                // user admin and an empty password. If this throws NumberFormatException,
                // mDeviceInfo keeps its earlier value.
                mDeviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "", null, deviceId + ".nvdvr.net", 0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // In start type 2 on layout 2, only the device info is prepared and configuration is
            // not started here.
            if (mStartType == 2 && mCurrentLayoutType == 2) {
                return;
            } else {
                // Old-platform hotspots are configured directly. New-platform ones first query
                // which config ways they support. A name matching neither does nothing.
                if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                    configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                } else if (GlobalDefines.isNewPlatformDeviceAP(mHotspotScanResult.SSID)) {
                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                }
            }
        } else if (requestCode == 2) {
            LogUtil.d("AddDeviceApFragment", "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                        String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                        DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                        if (strDeviceID != null) {
                            LogUtil.d("AddDeviceApFragment", "onActivityResult strDeviceID = " + strDeviceID + ", deviceQR=" + deviceQR);
                            if (deviceQR != null && deviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_NEW_PLATFORM) {
                                mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                            } else {
                                binding.enterDeviceId.etDeviceIdManual.setText(strDeviceID);
                                // Puts the cursor after the filled-in ID.
                                binding.enterDeviceId.etDeviceIdManual.setSelection(binding.enterDeviceId.etDeviceIdManual.getText().length());
                            }
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                default:
                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    private void updateSwitchButton(boolean isChecking) {
        this.mCheckingConfigStatus = isChecking;
        // The switch button shows only when switching is allowed and no status check is running.
        // INVISIBLE keeps its space in the bar.
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(mCanSwitchConfigWay && !mCheckingConfigStatus ? View.VISIBLE : View.INVISIBLE);
        if (mCheckingConfigStatus) {
            //正在查询配网状态，关闭切换配网方式的弹窗
            if (mActivity != null) {
                mActivity.dismissSwitchConfigNetWayPopupWindow();
            }
        }
    }
}
