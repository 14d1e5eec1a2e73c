package com.ralnoto.v380pro.fragments;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.adapters.AddDeviceApAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ToastUtils;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

    private int mStartType = 1;
    private int mCurrentLayoutType = 1;
    private ConnectivityManager.NetworkCallback networkCallback;
    private String mWifiName = "";      //选中的WiFi名称
    private String mWifiPassword = "";  //输入的WiFi密码
    private int mLoginTimes = 1; //登录次数
    private AddDeviceActivity mActivity;
    private ScanResult mWifiScanResult;  //选中的WiFi
    private ScanResult mHotspotScanResult;  //选中的Hotspot
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();  //可用WiFi列表
    private AddDeviceApAdapter mAddDeviceApAdapter;
    private boolean mCheckingConfigStatus; //正在查询当前设备支持的配置方式
    private boolean mCanSwitchConfigWay; //配网方式大于等于 2 时，才可以切换
    private int mQueryIoTDevConfigNetWayThreadId;
    private String qrModel;
    private CommonBottomDialog mCommonBottomDialog = null;
    private int mPlatform = 0; //设备平台
    private int mDeviceId;
    private boolean mIsIotDeviceFormNearby; //是否是新平台设备
    private String mBindToken = null; //绑定token
    private String mFastPin = null;
    private boolean isSelectedRepeaterStationNet;
    private boolean isSelectedWiFi;
    private String mNeedConnectAPName = null;
    private MediaPlayer mTipSoundPlayer = null;
    private boolean mIsKnowSupportConfigNetWay = false; //是否已经知道设备支持的配网方式
    private int mKnowSupportConfigNetWayDid = 0;
    private int mKnowSupportConfigNetWay = 0;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.feedback().d("AddDeviceApFragment", "AddDeviceApFragment andleMessage() called with: msg = [" + msg + "]");
        // Routing by arg1: 0 is a login result; 1, or what == 34, is a search result. Everything
        // else is ignored unless what == 10172, the activation result.
        if (msg.arg1 == 0) {
            dealWithLoginResult(msg);
        } else if (msg.arg1 != 1 && msg.what != 34) {
            if (msg.what == 10172) {
                Bundle data = msg.getData();
                DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
                LoginHandle mLoginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
                if (qrModel != null) {
                    deviceInfo.setModel(qrModel);
                }
                // 10000 is the only arg1 treated as a successful activation. Any other value stops
                // activation and reports arg2 as the failure code.
                if (msg.arg1 != 10000) {
                    mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                    mActivity.autoPwdFail(msg.arg2, deviceInfo);
                } else {
                    // Stored on the activity first because both nextPage calls below read
                    // mActivity.mDeviceInfo, not the local value.
                    mActivity.mDeviceInfo = deviceInfo;
                    mActivity.mLoginHandle = mLoginHandle;
                    // Only older-platform devices start the bind here. For newer platforms the
                    // wait loop below still blocks on the same finished flag, without a bind being
                    // started from this method.
                    if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        LogUtil.feedback().d("AddDeviceApFragment", "AddDeviceApFragment 自动激活成功（旧平台设备）startBindDevice");
                        mActivity.startBindDevice(deviceInfo);
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the main thread and polls every 200 ms until the activity
                            // reports the server bind finished, then starts the pre-record service
                            // query and polls again until that finishes. An interrupt is only
                            // logged, and the loop keeps waiting.
                            while (!mActivity.mIsBindDeviceToServerFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException exception) {
                                    LogUtil.e("AddDeviceApFragment", "run: InterruptedException");
                                }
                            }
                            mActivity.queryIsSupportPreRecordService(deviceInfo.getnDevID());
                            while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException exception) {
                                    LogUtil.e("AddDeviceApFragment", "run: InterruptedException");
                                }
                            }
                            // Navigation touches views and fragments, so it is posted back to the
                            // fragment handler instead of being run on the polling thread.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                                    if (mActivity.preRecordService > 0) {
                                        mActivity.nextPage(new ReceiveUcloudPreRecordFragment(), mActivity.mDeviceInfo, null);
                                    } else {
                                        mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), mActivity.mDeviceInfo, null);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        } else {
            dealWithSearchResult(msg);
        }
    }

    /**
     * 处理登录结果
     */
    private void dealWithLoginResult(Message msg) {
        LogUtil.feedback().d("AddDeviceApFragment", "dealWithLoginResult() called with: msg = [" + msg + "]");
        switch (msg.arg2) {
            case -261:
            case -260:
                cancelWifiConfig(false);
                // Login retry ladder driven by mLoginTimes. With sIsV380Pro, the first failure
                // retries with fixed default credentials (times 1→2). The second retries with
                // credentials stored for this device ID (2→3). The third opens the password
                // prompt. Without sIsV380Pro, the default-credential step is skipped: stored
                // credentials (1→2), then the prompt.
                if (GlobalConfiguration.sIsV380Pro && mLoginTimes == 1) {
                    mLoginTimes = 2;
                    mDeviceInfo.setStrUsername("admin");
                    mDeviceInfo.setStrPassword("123456");
                    configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                } else if ((GlobalConfiguration.sIsV380Pro && mLoginTimes == 2) || (!GlobalConfiguration.sIsV380Pro && mLoginTimes == 1)) {
                    mLoginTimes = GlobalConfiguration.sIsV380Pro ? 3 : 2;
                    //用本地数据库中保存的用户名和密码重试登录
                    if (!DeviceManager.getInstance().isDeviceListEmpty() && mDeviceInfo != null) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
                        if (deviceInfo != null) {
                            mDeviceInfo.setStrUsername(deviceInfo.getStrUsername());
                            mDeviceInfo.setStrPassword(deviceInfo.getStrPassword());
                            LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 2");
                            configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                        } else {
                            handleUserNameOrPwdError();
                        }
                    } else {
                        handleUserNameOrPwdError();
                    }
                } else {
                    LogUtil.i("AddDeviceApFragment", "AP快配弹出密码输入框");
                    handleUserNameOrPwdError();
                }
                break;
            case -259:
                cancelWifiConfig(true);
                mActivity.showToast(mActivity.getString(R.string.str_result_login_verify_error), Toast.LENGTH_SHORT);
                break;
            case -263:
                cancelWifiConfig(true);
                mActivity.showToast(mActivity.getString(R.string.str_result_login_device_id_error), Toast.LENGTH_SHORT);
                break;
            case -257:
            case -1:
            // -257, -1 and any unlisted code reconnect the phone to the chosen Wi-Fi instead of
            // failing.
            default:
                reConnectToSpecifiedWifi();
                break;
        }
    }

    @Override
    public void initViews(View view) {
        mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
        mActivity.needClearCountryCodeAfterFragmentDestroy = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStartType = bundle.getInt("KEY_START_TYPE");
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");
        }

        // 标题栏
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);

        isSelectedRepeaterStationNet = mActivity.mIsSelectedRepeaterStationNet;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvApAndWifi.setLayoutManager(layoutManager);
        if (mActivity != null) {
            mDeviceId = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getDeviceId() : 0;
            mPlatform = mActivity.mPlatform;
            if (mPlatform == 1) {
                // New-platform devices use country code 0. An existing code is overwritten.
                mActivity.mIntCountryCode = 0; //新平台设备国家码设为0
            }
            // Only start types 4 and 7 need the bind token.
            if (mStartType == 7 || mStartType == 4) {
                //需要绑定的类型
                mBindToken = mActivity.mBindToken;
            }
            mFastPin = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getStrFastPin() : null; //快速配网密码
            // A QR code with a nonzero device ID fixes the AP name to look for and the supported
            // config ways. Device ID 0 leaves both unknown.
            if (mActivity.mDeviceQR != null && mActivity.mDeviceQR.getDeviceId() != 0) {
                if (mActivity.mDeviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_OLD_PLATFORM) {
                    if (mActivity.mDeviceQR.getProductType() == 3) {
                        mNeedConnectAPName = "XVV" + "_" + mActivity.mDeviceQR.getStrModel() + "_" + mActivity.mDeviceQR.getDeviceId();
                    } else {
                        mNeedConnectAPName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + mActivity.mDeviceQR.getDeviceId();
                    }
                } else if (mActivity.mDeviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_NEW_PLATFORM) {
                    mNeedConnectAPName = GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + mActivity.mDeviceQR.getDeviceId();
                }
                mIsKnowSupportConfigNetWay = true;
                mKnowSupportConfigNetWayDid = mActivity.mDeviceQR.getDeviceId();
                mKnowSupportConfigNetWay = mActivity.mDeviceQR.getConfigList();
            }

            // Switching config way is offered only when the device supports at least two ways.
            mCanSwitchConfigWay = mActivity.getSupportConfigCount() >= 2;
            if (mCanSwitchConfigWay) {
                binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.adddevice_btn_change_way);
            }
            updateSwitchButton(mCheckingConfigStatus);
        }

        LogUtil.feedback().i("AddDeviceApFragment",
                "initViews: mStartType=" + mStartType
                        + "\nqrModel: " + qrModel
                        + "\nisSelectedRepeaterStationNet = " + isSelectedRepeaterStationNet
                        + "\nmDeviceId = " + mDeviceId
                        + "\nmPlatform = " + mPlatform
                        + "\nmFastPin : " + mFastPin
                        + "\nmIsKnowSupportConfigNetWay = " + mIsKnowSupportConfigNetWay);

        new EditTextUtil(binding.etConfigQrWifiPwd, binding.ivPwdClean, binding.ivConfigPwdVisibility);

        switch (mStartType) {
            case 3:
                showResetLayout();
                break;
            case 4:
                //连接热点
                mWifiScanResult = mActivity.mSelectedWiFiScanResult;
                mWifiName = mWifiScanResult != null ? mWifiScanResult.SSID : "";
                mWifiPassword = mActivity.mSelectedWiFiPassword;
                if (mWifiScanResult != null) {
                    showConnectApLayout();
                } else {
                    showConnectWifiLayout();
                }
                break;
            case 5:
                showDoorBellDeviceResetLayout();
                break;
            case 6:
                showGunDeviceResetLayout();
                break;
            case 7:
                //连接热点
                mWifiScanResult = mActivity.mSelectedWiFiScanResult;
                mWifiName = mWifiScanResult != null ? mWifiScanResult.SSID : "";
                mWifiPassword = mActivity.mSelectedWiFiPassword;
                if (mWifiScanResult != null) {
                    showConnectApLayout();
                    // Below Android Q the device hotspot is selected immediately. On Q and later,
                    // onResume calls configNetWorkForAndroidQ instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        onHotspotSelected(mWifiScanResult);
                    }
                } else {
                    showConnectWifiLayout();
                }
                break;
            default:
                showConnectWifiLayout();
                break;
        }
        if (mStartType == 2) {
            // A nearby device known only by ID, with no scan result, is treated as a new-platform
            // device. Its AP name is built from the new-platform prefix plus the ID.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sScanResult == null && com.ralnoto.v380pro.utils.GlobalDefines.sScanResultDeviceId > 0) {
                mIsIotDeviceFormNearby = true;
                mNeedConnectAPName = GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + com.ralnoto.v380pro.utils.GlobalDefines.sScanResultDeviceId;
            } else if (com.ralnoto.v380pro.utils.GlobalDefines.sScanResult != null && GlobalDefines.isNewPlatformDeviceAP(com.ralnoto.v380pro.utils.GlobalDefines.sScanResult.SSID)) {
                mIsIotDeviceFormNearby = true;
            } else {
                mIsIotDeviceFormNearby = false;
            }
            // When a scan result exists, its real SSID wins over any name built earlier, including
            // the one from the QR code.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sScanResult != null) {
                mNeedConnectAPName = com.ralnoto.v380pro.utils.GlobalDefines.sScanResult.SSID;
            }
            // Below Android Q the hotspot is picked right away. Nearby new-platform devices are
            // excluded from that automatic pick.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                mHotspotScanResult = com.ralnoto.v380pro.utils.GlobalDefines.sScanResult;
                if (!mIsIotDeviceFormNearby) {
                    onHotspotSelected(com.ralnoto.v380pro.utils.GlobalDefines.sScanResult);
                }
            }
        }

        new EditTextUtil(binding.enterDeviceId.etDeviceIdManual, binding.enterDeviceId.ivCleanDeviceIdManual, null);

        if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
            binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim_night.json");
            binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images_night");
        } else {
            binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim.json");
            binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images");
        }

        if (GlobalConfiguration.sIsSupportNewPlatform && (mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW || mIsIotDeviceFormNearby)) {
            binding.tvStep4.setText(R.string.add_device_networking_binding);
        } else {
            binding.tvStep4.setText(R.string.add_device_networking);
        }
        //加载本地设备列表
        if (isSelectedRepeaterStationNet) {
            DeviceManager.getInstance().loadAllDevicesFromDB();
        }
        initInstruction();

        // -1 means no country code chosen yet, so the picker is shown. onDestroy resets the code
        // to -1 because initViews set the clear flag.
        if (mActivity.mIntCountryCode == -1) {
            mActivity.showCountrySelectDialog(null);
        } else if (GlobalConfiguration.sIsBetaMode) {
            ToastUtils.showToast(mActivity, "国家码" + mActivity.mIntCountryCode, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bindNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyDataChange();
        configNetWorkForAndroidQ();
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivity.stopReleaseBlackout();
    }

    @Override
    public void onStop() {
        super.onStop();
        unBindNetwork();
        // The callback is dropped after unbinding so onStart's bindNetwork does not keep the old
        // one.
        if (networkCallback != null) {
            networkCallback = null;
        }
        stopBroadcastPinCode();
        stopSendPinCode();
        if (mCommonBottomDialog != null && mCommonBottomDialog.isShowing()) {
            mCommonBottomDialog.dismiss();
        }
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.stop();
        }
        // Changes the stored id so a value captured before the stop no longer matches it.
        mQueryIoTDevConfigNetWayThreadId++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActivity != null) {
            mActivity.stopDeviceSearchThread();
        }
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.release();
        }
        if (mActivity.needClearCountryCodeAfterFragmentDestroy) {
            mActivity.mIntCountryCode = -1;
        }
    }

    private void refreshWifiList() {
        LogUtil.d("AddDeviceApFragment", "refreshWifiList() called");
        startRefreshAnimation();
        mActivity.scanWifiList();
        notifyDataChange();
    }

    private void initWifiList() {
        LogUtil.d("AddDeviceApFragment", "initWifiList() called");
        // Rebuilt from scratch on every call. Null entries, entries without a scan result and
        // blank SSIDs are skipped, so an empty source gives an empty list.
        mScanInfoWifi.clear();
        List<WifiScanInfo> unFilterWifiScanInfoList = mActivity.mScanInfoWifi;
        for (WifiScanInfo wifiScanInfo : unFilterWifiScanInfoList) {
            if (wifiScanInfo == null || wifiScanInfo.getScanResult() == null || TextUtils.isEmpty(wifiScanInfo.getScanResult().SSID)) {
                continue;
            }
            mScanInfoWifi.add(wifiScanInfo);
        }
    }

    private void notifyDataChange() {
        LogUtil.d("AddDeviceApFragment", "notifyDataChange() called");
        // Layout type 2 is the Wi-Fi step. It refreshes the current Wi-Fi only until the user has
        // picked one. Other layouts toggle between the AP list and the "no AP" text by AP count.
        if (mCurrentLayoutType == 2) {
            if (!isSelectedWiFi) {
                setCurrentWiFi();
            }
        } else {
            if (mActivity.mScanInfoAP.size() > 0) {
                binding.rvApAndWifi.setVisibility(View.VISIBLE);
                binding.tvNoAp.setVisibility(View.GONE);
            } else {
                binding.rvApAndWifi.setVisibility(View.GONE);
                binding.tvNoAp.setVisibility(View.VISIBLE);
            }
        }
        if (mAddDeviceApAdapter != null) {
            mAddDeviceApAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-run automatically once permission request 108 is granted. Request code 2 receives the
     * scanner result.
     */
    @AfterPermissionGranted(108)
    private void checkPermissionCamera() {
        if (checkPermissionForScanDeviceQRCode(mActivity)) {
            // The finish broadcast is sent before the scanner activity is opened.
            mActivity.sendBroadcast(new Intent("RECEIVER_FINISH"));
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 1);
            startActivityForResult(intent, 2);
        }
    }
}
