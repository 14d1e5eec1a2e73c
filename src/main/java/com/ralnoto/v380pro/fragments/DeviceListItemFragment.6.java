package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventLoginCancel;
import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A device-list page that handles handler messages for login, credential recovery, one-key alarm,
 * share removal, settings and OTA for the devices in mDeviceListData.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {
    private boolean mIsShowFailToLoginDlg = false;
    private BaseActivity mBaseActivity;

    private DeviceListRecyclerAdapter mRecyclerAdapter = null;
    private int mLoginType;

    /**
     * This counts the credential attempts for the current device and starts at 1. The
     * password-error branches move it to 2 and then 3 as each fallback is tried.
     */
    private int mLoginTimes = 1;
    private int mLoginPKeyErrTimes = 0;

    /**
     * Asynchronous callbacks compare their captured value with this field to tell whether their
     * login is still the current one.
     */
    private int mLoginThreadID;
    private int mPosition;
    private DeviceInfo mDeviceinfo;
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();
    private LoginHandle mLoginHandle;
    private DeviceListFragment mDeviceListFragment;
    private LanDeviceInputPasswordDialog mInputLanDevicePasswordDialog;

    private int mOneKeyAlarmReTryCount;

    @Override
    protected void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        LogUtil.i("DeviceListItemFragment", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2);
        // While a stop is pending, 10407 and 10411 are consumed here and never reach the normal
        // handling below. Any other message falls through with the flag still set.
        if (BaseActivity.isStopOperation) {
            LogUtil.e("DeviceListItemFragment", "需终止操作 msgWhat = " + msg.what);
            switch (msg.what) {
                // There is no break after this block. A cancelled login result reports the cancel
                // and then drops into case 10411, so the stop flag is cleared for both message
                // types.
                case 10407: {
                    if (msg.getData() != null) {
                        int ectx = msg.getData().getInt("KEY_INT_ECTX");
                        DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
                        // The cancel is reported only when the bundle carries a non-zero context
                        // and a device. Otherwise only the flag is cleared.
                        if (ectx != 0 && deviceInfo != null) {
                            EventLoginCancel eventLoginCancel = new EventLoginCancel(ectx,
                                    deviceInfo.getnDevID(), GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())
                                    , deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW, deviceInfo.getnOnLineStat() == 101, deviceInfo.getP2pIdx());
                            EventReportManager.getInstance().devLoginCancel(eventLoginCancel);
                        }
                    }
                }
                case 10411:
                    BaseActivity.isStopOperation = false;
                    return;
            }
        }
        switch (msg.what) {
            case 10407: {
                if (msg.arg1 == 10000) {  // 登录成功
                    if (msg.getData() != null) {
                        LoginHandle loginHandle = msg.getData().getParcelable("KEY_LOGIN_HANDLE");
                        DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
                        mLoginHandle = loginHandle;
                        mDeviceinfo = deviceInfo;

                        // Pano-bulb handling applies only outside the overseas build and only to
                        // devices below the new platform type. The device is marked both in memory
                        // and in DeviceManager.
                        boolean is_abroad = GlobalConfiguration.sIsOversea;
                        if (!is_abroad && deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && (deviceInfo.isPanoBulb() || com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(loginHandle))) {
                            deviceInfo.setPanoBulb(true);
                            DeviceManager.getInstance().setPanoBulb(deviceInfo.getnDevID(), true);
                            // For pano bulbs, the original login bundle goes to the pano thread
                            // instead of to handleLoginSuccess here.
                            mBaseActivity.startSetPanoThread(mBaseFragmentHandler, deviceInfo, loginHandle, null, msg.getData());
                        } else {
                            handleLoginSuccess(msg.getData());
                        }
                    }
                } else {
                    // Any login failure first re-enables the full-screen call. The branches that
                    // open a dialog turn it off again while the dialog is showing.
                    BaseActivity.isShowFullScreenCall = true;
                    int ectx = 0;
                    String strQRContent = null;
                    // fail_type stays 17 only when the message has no bundle. With a bundle,
                    // online status 101 or 102 gives 15 for 4G or "HsXMPlCD" devices and 14
                    // otherwise. Otherwise a doorbell gives 8, a 4G or "HsXMPlCD" device gives 11,
                    // and anything else gives 1.
                    int fail_type = 17;
                    if (msg.getData() != null) {
                        strQRContent = msg.getData().getString("KEY_STR_QR_CONTENT");
                        ectx = msg.getData().getInt("KEY_INT_ECTX");
                        // A missing position key reads as 0, so the first list entry would be
                        // used.
                        int position = msg.getData().getInt("KEY_INT_LOGIN_POSITION");
                        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = mDeviceListData.get(position);
                        if (deviceInfoWithAlarmMessage != null && (deviceInfoWithAlarmMessage.getnOnLineStat() == 101 || deviceInfoWithAlarmMessage.getnOnLineStat() == 102)) {
                            fail_type = GlobalDefines.is4GDevice(deviceInfoWithAlarmMessage.getDeviceModel()) || "HsXMPlCD".equals(deviceInfoWithAlarmMessage.getModel()) ? 15 : 14;
                        } else if (deviceInfoWithAlarmMessage != null && GlobalDefines.isDoorBellDevice(deviceInfoWithAlarmMessage.getDeviceModel(), deviceInfoWithAlarmMessage.getDevAbility())) {
                            fail_type = 8;
                        } else if (GlobalDefines.is4GDevice(deviceInfoWithAlarmMessage.getDeviceModel()) || "HsXMPlCD".equals(deviceInfoWithAlarmMessage.getModel())) {
                            fail_type = 11;
                        } else {
                            fail_type = 1;
                        }
                    }
                    switch (msg.arg2) {
                        case 1103: {
                            // The key is refreshed on the first two 1103 results, when the counter
                            // reaches 1 and then 2. The third 1103 result, at counter 3, is
                            // treated as a normal login failure.
                            if (++mLoginPKeyErrTimes > 2) {/*重试超过两次后按登录失败处理*/
                                handleLoginFailed(fail_type, msg.getData());
                                LogCollectManager.submitDeviceLoginLogInfo();
                                break;
                            }
                            int threadId = mLoginThreadID;
                            int finalFail_type = fail_type;
                            String finalStrQRContent = strQRContent;
                            int finalEctx = ectx;
                            OkHttpUtils.getDevicePKey(mDeviceinfo.getnDevID(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The failure path is posted to the fragment handler, so the
                                    // failure dialog and logging run on the same thread as the
                                    // rest of handleMessage.
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The login thread id captured when the key request
                                            // started is compared with the current field. If they
                                            // differ, this result belongs to an earlier attempt
                                            // and is dropped, so it cannot close a newer login as
                                            // failed.
                                            if (threadId != mLoginThreadID) {
                                                return;
                                            }
                                            handleLoginFailed(finalFail_type, msg.getData());
                                            LogCollectManager.submitDeviceLoginLogInfo();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    // The id is checked again after parsing and once more before
                                    // restarting. The response can arrive while another attempt
                                    // replaces the current one.
                                    if (threadId != mLoginThreadID) {
                                        return;
                                    }
                                    if (pKey != null) {
                                        // The new key is written to the local database and to the
                                        // in-memory device before the retry. That way the
                                        // restarted login and later logins both use it.
                                        LogUtil.d("DeviceListItemFragment", "getDevicePKey onResponse: " + "updateDevicePKey=" + DatabaseManager.updateDevicePKey(mDeviceinfo.getnDevID(), pKey));/*本地更新pkey*/
                                        mDeviceinfo.setpKey(pKey);
                                        if (threadId != mLoginThreadID) {
                                            return;
                                        }
                                        stopLogin();/*准备开始重新登录*/
                                        new LoginThread(mLoginThreadID, mDeviceinfo, DeviceListItemFragment.this, mPosition, finalStrQRContent, finalEctx).start();/*重新开始登录*/
                                    } else {
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (threadId != mLoginThreadID) {
                                                    return;
                                                }
                                                handleLoginFailed(finalFail_type, msg.getData());
                                                LogCollectManager.submitDeviceLoginLogInfo();
                                            }
                                        });
                                    }
                                }
                            });
                            break;
                        }
                        case -257: {
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 0");
                            if (!mBaseActivity.isFinishing() && mDeviceinfo != null) {
                                // New-platform devices in LAN-pass mode, or saved through either
                                // IoT LAN type, get the unable-to-connect dialog instead of the
                                // generic failure. The parent list fragment shows it when one is
                                // attached.
                                if (mDeviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (mDeviceinfo.isLanPassMode() || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                                    mBaseActivity.dismissLoadingDialog();
                                    // The displayed id is the device id prefixed with the
                                    // new-platform AP prefix.
                                    String dispDevID = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + mDeviceinfo.getnDevID();
                                    if (mDeviceListFragment != null) {
                                        mDeviceListFragment.showUnableToConnectLanDeviceDialog(dispDevID);
                                    } else {
                                        showUnableToConnectLanDeviceDialog(dispDevID);
                                    }
                                } else {
                                    handleLoginFailed(fail_type, msg.getData());
                                }
                            } else {
                                handleLoginFailed(fail_type, msg.getData());
                            }
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                        }
                        case -263: {
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 1");
                            handleLoginFailed(fail_type, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                        }
                        case -261:
                        case -260: {
                            // For shared devices, a password or username error always shows the
                            // plain error message. Shared devices never retry and never open the
                            // credentials dialog.
                            if (mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                // 是否是分享设备！
                                LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 3");
                                handleLoginFailed(mBaseActivity.getString(R.string.str_result_login_failed_title), mBaseActivity.getString(R.string.str_username_or_pwd_error));
                            } else if (mDeviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (mDeviceinfo.isLanPassMode() || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                                // For new-platform LAN devices, the first password error retries
                                // once with the "origin" password, unless that was already the
                                // stored password. A copy is used so the stored credentials stay
                                // unchanged while probing.
                                if (mLoginTimes == 1 && !"origin".equals(mDeviceinfo.getStrPassword())) {
                                    mLoginTimes = 2;
                                    DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                                    deviceInfo.setStrPassword("origin");
                                    stopLogin();
                                    LogUtil.i("DeviceListItemFragment", "run: LoginThread 02");
                                    new LoginThread(mLoginThreadID, deviceInfo, DeviceListItemFragment.this, mPosition, strQRContent, ectx).start();
                                } else {
                                    // The full-screen call flag is off while the password dialog
                                    // is up. Cancel turns it back on, and confirm restarts the
                                    // login instead.
                                    BaseActivity.isShowFullScreenCall = false;
                                    int finalEctx = ectx;
                                    String finalStrQRContent = strQRContent;
                                    mInputLanDevicePasswordDialog = new LanDeviceInputPasswordDialog(mBaseActivity)
                                            .setTitle(getString(R.string.lan_pass_error))
                                            .setContent(getString(R.string.forget_lan_pass_can_reset_device))
                                            .setContentGravity(Gravity.CENTER)
                                            .setInputHint(getString(R.string.pls_input_password_title))
                                            .setListener2(new LanDeviceInputPasswordDialog.OnClickLister2() {
                                                @Override
                                                public void onClickConfirm(String password) {
                                                    LogUtil.d("DeviceListItemFragment", "showInputLanPassDialog-onClickConfirm() called with: " + "password = [" + password + "]");
                                                    mInputLanDevicePasswordDialog.dismiss();
                                                    mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            // Login type 1 stops with the full context, so the
                                                            // cancel can be reported. Other types use the plain
                                                            // stop.
                                                            if (mLoginType == 1) {
                                                                boolean isoldversion = GlobalDefines.is4GDevice(mDeviceinfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceinfo.getModel());
                                                                boolean isnewversion = mDeviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
                                                                boolean ison = mDeviceinfo.getnOnLineStat() == 101;
                                                                int ipidx = mDeviceinfo.getP2pIdx();
                                                                stopLogin(finalEctx, mDeviceinfo.getnDevID(), isoldversion, isnewversion, ison, ipidx);
                                                            } else {
                                                                stopLogin();
                                                            }
                                                            // 停止全景操作
                                                            mBaseActivity.stopSetPanoThread();
                                                        }
                                                    });
                                                    // The LAN password is saved both on the in-memory
                                                    // device and through DeviceManager before the login
                                                    // restarts with it.
                                                    mDeviceinfo.setStrPassword(password);
                                                    LogUtil.d("DeviceListItemFragment", "showInputLanPassDialog-onClickConfirm: " + "updateLanDevice=" + DeviceManager.getInstance().updateLanDevicePassword(mDeviceinfo.getnDevID(), password));
                                                    stopLogin();
                                                    LogUtil.i("DeviceListItemFragment", "run: LoginThread 04-1");
                                                    new LoginThread(mLoginThreadID, mDeviceinfo, DeviceListItemFragment.this, mPosition, finalStrQRContent, finalEctx).start();
                                                }

                                                @Override
                                                public void onClickCancel() {
                                                    BaseActivity.isShowFullScreenCall = true;
                                                }
                                            });
                                    mInputLanDevicePasswordDialog.show();
                                    LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 07-1");
                                    // The loading dialog is dismissed after the password dialog is
                                    // shown, so the prompt does not sit behind a spinner.
                                    mBaseActivity.dismissLoadingDialog();
                                }
                            } else {
                                // Credential fallback is driven by mLoginTimes. At 1, the fragment
                                // retries as admin with an empty password and moves to 2. At 2, on
                                // V380Pro only, it retries with a second fixed pair and moves to
                                // 3. Any later password error opens the credentials dialog.
                                if (mLoginTimes == 1) {
                                    // 首次失败时尝试使用空密码校验
                                    LogUtil.i("DeviceListItemFragment", "run: HandleMessage -> 尝试使用空密码校验");
                                    mLoginTimes = 2;
                                    // The fallback credentials go into a copy, so mDeviceinfo
                                    // keeps the user's own credentials if every fallback also
                                    // fails.
                                    DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                                    deviceInfo.setStrUsername("admin");
                                    deviceInfo.setStrPassword("");
                                    stopLogin();
                                    LogUtil.i("DeviceListItemFragment", "run: LoginThread 02");
                                    new LoginThread(mLoginThreadID, deviceInfo, DeviceListItemFragment.this, mPosition, strQRContent, ectx).start();
                                } else {
                                    if (GlobalConfiguration.sIsV380Pro && mLoginTimes == 2) {
                                        mLoginTimes = 3;
                                        DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                                        deviceInfo.setStrUsername("admin");
                                        deviceInfo.setStrPassword("123456");
                                        stopLogin();
                                        LogUtil.i("DeviceListItemFragment", "run: LoginThread 03");
                                        new LoginThread(mLoginThreadID, deviceInfo, DeviceListItemFragment.this, mPosition, strQRContent, ectx).start();
                                    } else {
                                        LogUtil.i("DeviceListItemFragment", "弹出密码输入框");
                                        // 弹出密码输入框
                                        mIsShowFailToLoginDlg = true;
                                        int deviceID = mDeviceinfo.getnDevID();
                                        Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                        int failAmount = 0;
                                        // The count shown in the dialog is read before any
                                        // increment. A device with no entry yet shows 0.
                                        if (devicePwdFailAmountMap.containsKey(deviceID)) {
                                            failAmount = devicePwdFailAmountMap.get(deviceID);
                                        }
                                        final SettingFailToLoginDialog loginDialog = SettingFailToLoginDialog.newInstance();
                                        if (loginDialog != null) {
                                            BaseActivity.isShowFullScreenCall = false;
                                            loginDialog.setPwdFailAmount(deviceID, failAmount);
                                            loginDialog.show(mBaseActivity.getSupportFragmentManager(), "SettingFailToLoginDialog");
                                            int finalEctx = ectx;
                                            String finalStrQRContent = strQRContent;
                                            loginDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
                                                @Override
                                                public void onConfirmClick(String username, String password) {
                                                    LogUtil.i("LoadingTAG", "run: showLoading 04");
                                                    //将密码错误次数增加1
                                                    Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                                    int failAmount = 0;
                                                    if (devicePwdFailAmountMap.containsKey(deviceID)) {
                                                        failAmount = devicePwdFailAmountMap.get(deviceID);
                                                    }
                                                    devicePwdFailAmountMap.put(deviceID, failAmount + 1);
                                                    mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            if (mLoginType == 1) {
                                                                boolean isoldversion = GlobalDefines.is4GDevice(mDeviceinfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceinfo.getModel());
                                                                boolean isnewversion = mDeviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
                                                                boolean ison = mDeviceinfo.getnOnLineStat() == 101;
                                                                int ipidx = mDeviceinfo.getP2pIdx();
                                                                stopLogin(finalEctx, mDeviceinfo.getnDevID(), isoldversion, isnewversion, ison, ipidx);
                                                            } else {
                                                                stopLogin();
                                                            }
                                                        }
                                                    });
                                                    // The entered credentials are applied to mDeviceinfo
                                                    // itself, not to a copy. The restarted login and the
                                                    // saved record then use the same values.
                                                    mDeviceinfo.setStrUsername(username);
                                                    mDeviceinfo.setStrPassword(password);
                                                    DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                                                    if (DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo) == 0) {
                                                        // A sync code of 1 is never overwritten here. Any
                                                        // other code is set to 2 after a successful manual
                                                        // edit.
                                                        if (DeviceManager.getInstance().getSynchronizedCode(mDeviceinfo.getnDevID()) != 1) {
                                                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                                                        }

                                                        // The change is pushed to the platform only in app
                                                        // mode 1, and only when the local modify returned 0.
                                                        if (GlobalDefines.sAPPMode == 1) {
                                                            //update device info to iot platform
                                                            startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(), mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), mDeviceinfo.getDeviceModel()
                                                                    , mDeviceinfo.getnGroupId());
                                                        }
                                                    }
                                                    // Any running login is stopped before the new
                                                    // LoginThread starts, so two attempts for this
                                                    // fragment never run at once.
                                                    stopLogin();
                                                    LogUtil.i("DeviceListItemFragment", "run: LoginThread 04");
                                                    new LoginThread(mLoginThreadID, mDeviceinfo, DeviceListItemFragment.this, mPosition, finalStrQRContent, finalEctx).start();
                                                }

                                                @Override
                                                public void onCancelClick() {
                                                    BaseActivity.isShowFullScreenCall = true;
                                                }

                                                @Override
                                                public void onForgotClick() {
                                                    loginDialog.dismiss();
                                                    AuthorizeActivity.actionStartForResult(mAttachActivity, 2, mDeviceinfo.getnDevID());
                                                }
                                            });
                                        }
                                        // This dismissal runs whether or not
                                        // SettingFailToLoginDialog.newInstance returned a dialog.
                                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 07");
                                        mBaseActivity.dismissLoadingDialog();
                                    }
                                }
                            }
                            break;
                        }
                        case 1109: {
                            mBaseActivity.showToast(R.string.device_not_open_lan_connect_permission);
                            break;
                        }
                        case 1110: {
                            mBaseActivity.showToast(R.string.device_already_connect_wan_so_lan_connect_not_available);
                            break;
                        }
                        case -259: {
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 2");
                            handleLoginFailed(fail_type, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                        }
                        // Unlike the other failure branches, -277 does not submit the login log.
                        case -277: {
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 5");
                            handleLoginFailed(fail_type, msg.getData());
                            break;
                        }
                        default:/*接口返回错误，非密码错误*/
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 6");
                            handleLoginFailed(fail_type, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                    }
                }
            }
            break;
            case 10404: {
                int deviceID;
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // The sync code is reset to 0 after the share update succeeds, unless it
                        // is 1, which is left alone.
                        deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
                        int platformType = bundle.getInt("KEY_PLATFORM_TYPE");
                        String userName = bundle.getString("username");
                        String passWord = bundle.getString("password");
                        String nickname = bundle.getString("nickname");
                        if (DeviceManager.getInstance().getSynchronizedCode(deviceID) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                        }
                        //更新服务器
                        authorizedShareUpdateInfo(deviceID, platformType, userName, passWord, nickname);
                    }
                } else {
                    //Token失效401
                    if (msg.arg2 == 401) {
                        mBaseActivity.handleToken401();
                    } else {
                        try {
                            // On failure, msg.obj is expected to hold the device id as an Integer.
                            // A null or differently typed obj throws and is only printed by the
                            // catch below.
                            deviceID = (int) msg.obj;
                            LogUtil.i("DeviceListItemFragment", "run: handleMessage -> MSG_WHAT_UPDATE_DEVICE_INFO -> failure -> deviceID: " + deviceID);
                            List<Integer> params = new ArrayList<>();
                            params.add(deviceID);
                            String createDeviceListLogJsonParse = LogCollectManager.createDeviceListLogJsonParse(3, params,
                                    -1);
                            LogCollectManager.submitDeviceListLogInfo(createDeviceListLogJsonParse);
                            // This break leaves the outer switch directly once the failure log is
                            // submitted.
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 10608: {
                LogUtil.i("DeviceListItemFragment", "run: handlemessage MSG_WHAT_ONE_KEY_ALARM_SETTING -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                // The one-key alarm task is stopped for every result, including the ones that
                // retry below.
                stopOneKeyAlarmSetting();
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        int result = bundle.getInt("KEY_ONE_KEY_ALARM_RESULT");
                        int pos = bundle.getInt("KEY_ONE_KEY_ALARM_POS");
                        boolean bf = bundle.getBoolean("KEY_ONE_KEY_ALARM_BCF");
                        boolean isNewType = bundle.getBoolean("KEY_ONE_KEY_ALARM_TYPE_NEW");
                        int deviceType = bundle.getInt("KEY_ONE_KEY_ALARM_DEVICE_TYPE");
                        LogUtil.i("DeviceListItemFragment", "run: handlemessage MSG_WHAT_ONE_KEY_ALARM_SETTING -> result = " + result + ", " + "pos = " + pos + ", bf = " + bf + ", typeNew = " + isNewType + ", " + "deviceType = " + deviceType);
                        // Only 256 counts as success. Every other result code is a failure for
                        // toasts and retries.
                        switch (result) {
                            case 256:
                                if (bf) {
                                    mBaseActivity.showToast(getString(R.string.str_device_list_bf_success), 0);
                                } else {
                                    mBaseActivity.showToast(getString(R.string.str_device_list_cf_success), 0);
                                }
                                DeviceInfoWithAlarmMessage deviceInfo = mDeviceListData.get(pos);
                                LogUtil.i("DeviceListRecyclerAdapter", "run: handleMessage -> HANDLE_ONE_KEY_ALARM_SETTING -> deviceID: " + deviceInfo.getnDevID() + ", typeNew = " + isNewType + ", bf = " + bf);
                                // The change time is stamped before the new state is written, and
                                // the list row is then redrawn.
                                deviceInfo.setlAlarmStatusChangeTime(System.currentTimeMillis());
                                // 新类型：布防为 2，撤防为 1
                                if (isNewType) {
                                    if (bf) {
                                        deviceInfo.setIsAlarmOn(2);
                                    } else {
                                        deviceInfo.setIsAlarmOn(1);
                                    }
                                    DatabaseManager.updateServerInfoOneKeyAlarmSetting(deviceInfo.getnDevID(), bf);
                                }
                                // 旧类型：布防为 20，撤防为 10
                                else {
                                    if (bf) {
                                        deviceInfo.setIsAlarmOn(20);
                                    } else {
                                        deviceInfo.setIsAlarmOn(10);
                                    }
                                    // 更新一键布防状态
                                    DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(deviceInfo.getnDevID(), bf);
                                }
                                mRecyclerAdapter.notifyItemChanged(pos);
                                break;
                            default:
                                // Only 4G low-power devices retry, and only while the counter is
                                // below 3. Once it reaches 3, the failure toast is shown.
                                if (GlobalDefines.is4GLowPowerDevice(deviceType) && (mOneKeyAlarmReTryCount < 3)) {
                                    LogUtil.i("4GSleepTEST", "run: 失败 1 -> 4G低功耗设重试 -> mOneKeyAlarmReTryCount = " + mOneKeyAlarmReTryCount);
                                    retryOneKeyAlarmSetting(pos);
                                } else {
                                    LogUtil.i("4GSleepTEST", "run: 失败 2 -> mOneKeyAlarmReTryCount = " + mOneKeyAlarmReTryCount);
                                    if (bf) {
                                        mBaseActivity.showToast(getString(R.string.str_device_list_bf_fail), 0);
                                    } else {
                                        mBaseActivity.showToast(getString(R.string.str_device_list_cf_fail), 0);
                                    }
                                }
                                break;
                        }
                    }
                } else {
                    LogUtil.e("DeviceListItemFragment", "run: 失败 3");
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        int pos = bundle.getInt("KEY_ONE_KEY_ALARM_POS");
                        DeviceInfoWithAlarmMessage deviceInfo = mDeviceListData.get(pos);
                        // When the call itself fails, the device model is read from the list
                        // entry, because the bundle carries only the position.
                        if (deviceInfo != null && GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel()) && (mOneKeyAlarmReTryCount < 3)) {
                            LogUtil.i("DeviceListItemFragment", "run: 失败 3 -> 4G低功耗设重试 -> mOneKeyAlarmReTryCount = " + mOneKeyAlarmReTryCount);
                            retryOneKeyAlarmSetting(pos);
                        } else {
                            LogUtil.i("DeviceListItemFragment", "run: 失败 4 -> 4G低功耗设重试次数用完 -> mOneKeyAlarmReTryCount = " + mOneKeyAlarmReTryCount);
                            // Codes -260 and -261 in arg2 give the credentials message, ahead of
                            // any device-specific handling.
                            if (msg.arg2 == -260 || msg.arg2 == -261) {
                                mBaseActivity.showToast(getString(R.string.str_username_or_pwd_error), 0);
                            } else {
                                DeviceInfoWithAlarmMessage deviceinfo = mDeviceListData.get(pos);
                                LogUtil.d("DeviceListItemFragment", "deviceinfo= " + deviceinfo + "  msg.arg1=" + msg.arg1);
                                if (deviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (deviceinfo.isLanPassMode() || deviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                                    // For LAN-mode new-platform devices, arg1 of 10001 or -257
                                    // opens the AP setup guide instead of a toast.
                                    if (msg.arg1 == 10001 || msg.arg1 == -257) {// 启动AP引导设置
                                        showConnectAPDialog(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceinfo.getnDevID());
                                    } else {
                                        mBaseActivity.showToast(getString(R.string.str_device_list_bcf_fail), 0);
                                    }
                                } else {
                                    mBaseActivity.showToast(getString(R.string.str_device_list_bcf_fail), 0);
                                }
                            }
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "run: 失败5");
                        if (msg.arg2 == -260 || msg.arg2 == -261) {
                            mBaseActivity.showToast(getString(R.string.str_username_or_pwd_error), 0);
                        } else {
                            mBaseActivity.showToast(getString(R.string.str_device_list_bcf_fail), 0);
                        }
                    }
                }
                break;
            }
            case 10135: {
                LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 10");
                mBaseActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // 删除分享设备后
                    mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_sussess), 0);
                    // On success, arg2 carries the device id, not an error code. It is used to
                    // remove the share entry and to clear the saved screen nickname.
                    DeviceManager.getInstance().deleteShareNewBeanFromShareList(msg.arg2);
                    // Setting sUpdateImmediately before updateListDataAndUI makes the list refresh
                    // pick up the removal.
                    GlobalDefines.sUpdateImmediately = true;
                    updateListDataAndUI();
                    mBaseActivity.checkIsNeedMQ();
                    // 清除该设备的屏幕昵称
                    SPUtil.clearScreenNickname(mBaseActivity, msg.arg2, -1);
                    // The device-level nickname is cleared only when msg.obj carries the
                    // DeviceInfo.
                    if (msg.obj instanceof DeviceInfo) {
                        ScreenNicknameUtils.clearDeviceScreenNickname(mBaseActivity, (DeviceInfo) msg.obj);
                    }
                } else {
                    //Token失效401
                    if (msg.arg2 == 401) {
                        mBaseActivity.handleToken401();
                    } else {
                        if (msg.arg2 == 28005) {
                            mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_record_not_found), 0);
                        } else {
                            // 删除分享设备失败
                            mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), 0);
                        }
                    }
                }
                break;
            }
            case 10409: {
                LogUtil.i("DeviceListItemFragment", "run: handleMessage -> 设备信息设置 -> msg.arg1 = " + msg.arg1);
                LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 11");
                BaseActivity.isShowFullScreenCall = true;
                switch (msg.arg1) {
                    case -259:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_nopri),
                                0);
                        break;
                    case -260:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
                                0);
                        break;
                    case -261:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
                                0);
                        break;
                    case -262:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_old_version),
                                0);
                        break;
                    case -276: {
                        // Functions.SettingLogin declares IOException, so it runs on its own
                        // thread instead of the handler's.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mDeviceinfo, mAttachActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    }
                    case 256: {
                        Bundle bundle = msg.getData();
                        // A 256 result without a bundle is shown as a network error, and the
                        // method returns at once.
                        if (bundle == null) {
                            LogUtil.e("DeviceListItemFragment", "run: handleMessage -> 设备信息设置 -> bundle == null");
                            mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
                                    0);
                            return;
                        }
                        // A missing username falls back to "admin". A missing password leaves both
                        // fields unsaved, and handleSetPwdSuccessful is skipped.
                        String newUsername = bundle.getString("new_user_name", "admin");
                        String newPassword = bundle.getString("new_password", null);
                        int deviceType = bundle.getInt("KEY_DEVICE_TYPE", 0);
                        String strQRContent = bundle.getString("KEY_STR_QR_CONTENT");
                        LogUtil.i("DeviceListItemFragment", "run: handleMessage -> 设备信息设置 -> username = " + newUsername + ", password = "
                                + newPassword);
                        if (newUsername != null && newPassword != null) {
                            mDeviceinfo.setStrUsername(newUsername);
                            mDeviceinfo.setStrPassword(newPassword);
                            DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                            int result = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);

                            LogUtil.i("DeviceListItemFragment", "run: handleMessage -> 设备信息设置 -> result = " + result);
                            if (result == 0) {
                                // A sync code of 1 is kept. Any other code becomes 2 once the
                                // manual modify returns 0.
                                if (DeviceManager.getInstance().getSynchronizedCode(mDeviceinfo.getnDevID()) != 1) {
                                    DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                                }

                                updateListDataAndUI();
                                if (GlobalDefines.sAPPMode == 1) {
                                    //update device info to iot platform
                                    startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(), mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), mDeviceinfo.getDeviceModel(), mDeviceinfo.getnGroupId());
                                }
                            }
                            // handleSetPwdSuccessful runs even when the local modify did not
                            // return 0, as long as both credentials were present.
                            handleSetPwdSuccessful(deviceInfo, deviceType, strQRContent);
                        }
                        break;
                    }
                    default:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
                                0);
                        break;
                }
                break;
            }
            case 10172: {
                LogUtil.i("DeviceListItemFragment", "run: handleMessage -> 自动密码 -> msg=" + msg);
                DeviceInfo deviceInfo = null;
                int deviceType = 0;
                String strQRContent = null;
                // The activation thread is stopped before the result is read, whatever the
                // outcome.
                stopActivateDeviceThread(mBaseFragmentHandler, true);
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                    deviceType = bundle.getInt("KEY_DEVICE_TYPE");
                    strQRContent = bundle.getString("KEY_STR_QR_CONTENT");
                }
                // Success needs both arg1 10000 and a device in the bundle. Otherwise autoPwdFail
                // receives arg2 and a device that may be null.
                if (msg.arg1 == 10000 && deviceInfo != null) {//设备激活成功
                    // Only username and password are taken from the activated device. Every other
                    // field of mDeviceinfo is kept.
                    mDeviceinfo.setStrUsername(deviceInfo.getStrUsername());
                    mDeviceinfo.setStrPassword(deviceInfo.getStrPassword());

                    if (GlobalDefines.sAPPMode == 1) {
                        //update device info to iot platform
                        startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(), mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), mDeviceinfo.getDeviceModel(), mDeviceinfo.getnGroupId());
                    }
                    handleSetPwdSuccessful(mDeviceinfo.copyDeviceInfoWithoutImage(), deviceType, strQRContent);
                } else {
                    autoPwdFail(msg.arg2, deviceInfo);
                }
                // The list is refreshed immediately after both success and failure.
                GlobalDefines.sUpdateImmediately = true;
                updateListDataAndUI();
                break;
            }
            case 10411: {
                LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 12");
                mBaseActivity.dismissLoadingDialog();
                // Every result except 256 restores the full-screen call here. A 256 result
                // restores it only when the bundle is missing.
                if (msg.arg1 != 256) {
                    BaseActivity.isShowFullScreenCall = true;
                }
                switch (msg.arg1) {
                    case 256: {
                        // These flags are set before the bundle check, so they change even when
                        // the method returns early.
                        GlobalDefines.sIsGetDeviceConfigureManager = false;
                        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            BaseActivity.isShowFullScreenCall = true;
                            return;
                        }
                        GlobalDefines.sDeviceConfigure = (DeviceConfigInfo) bundle.get("device_param");
                        if (GlobalDefines.sDeviceConfigure != null) {
                            if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                                String modelId = GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId();
                                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceinfo.getnDevID());
                                if (deviceInfo != null) {
                                    // The model from the device parameters replaces the stored one
                                    // when the stored model is null, empty, the text "null", or
                                    // different.
                                    if (deviceInfo.getModel() == null || deviceInfo.getModel().isEmpty() || "null".equals(deviceInfo.getModel()) || !deviceInfo.getModel().equals(modelId)) {
                                        DeviceManager.getInstance().updateDeviceStrModel(mDeviceinfo.getnDevID(), modelId);
                                        mDeviceinfo.setModel(modelId);
                                    }
                                }
                            }
                            // Device settings open only when the parameters arrived. A bundle
                            // without them just ends the case.
                            gotoDeviceSettingActivity(mDeviceinfo, mPosition, mLoginHandle);
                        }
                        break;
                    }
                    case 2001:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_failed), 0);
                        break;
                    case 8193:
                        mBaseActivity.showToast(getString(R.string.str_version_too_low), 0);
                        break;
                    default:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
            }
            case 10410: {
                LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 13");
                mBaseActivity.dismissLoadingDialog();
                // Negative login codes and the 4097–4103 codes share messages. For example, -261
                // and 4102 both show the password error.
                switch (msg.arg1) {
                    case -261:
                    case 4102:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case -260:
                    case 4101:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mBaseActivity.showToast(getString(R.string.str_alert_connect_tips), 0);
                        break;
                    case 4100:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_verifyfailed), 0);
                        break;
                    case 4103:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_old_version), 0);
                        break;
                    default:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
            }
            case 10174: {
                LogUtil.d("DeviceListItemFragment", "handleMessage ota:" + msg.arg1 + "," + msg.arg2);
                mBaseActivity.dismissLoadingDialog();
                // OTA results carry their bundle in msg.obj, not in getData(), so msg.obj must be
                // a Bundle here.
                Bundle bundle = (Bundle) msg.obj;
                DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                String ota_action = bundle.getString("KEY_OTA_ACTION");
                int pos = bundle.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
                OtaInfo otaInfo = bundle.getParcelable("KEY_OTA_INFO");
                String strQRContent = bundle.getString("KEY_STR_QR_CONTENT");
                if (msg.arg1 == 10000) {
                    handleOta(deviceInfo, otaInfo, ota_action, pos, strQRContent);
                } else {
                    // If the OTA action was to open the player, a failed check still opens the
                    // player, and no error is shown.
                    if ("KEY_IS_OPEN_PLAYER".equals(ota_action)) {
                        mDeviceListFragment.openPlayer(pos, strQRContent);
                    } else {
                        switch (msg.arg2) {
                            // Codes -1002 to -1005 are reported as OTA finished, and the home page
                            // then checks OTA for the other devices.
                            case -1005:
                            case -1004:
                            case -1003:
                            case -1002: {
                                // 升级完成
                                mBaseActivity.showToast(R.string.str_ota_finished, 0);
                                // 升级好后，其他设备也做一次升级检查
                                if (mBaseActivity instanceof HomePageActivity) {
                                    ((HomePageActivity) mBaseActivity).batchCheckDeviceOTA();
                                }
                                break;
                            }
                            default:
                                mBaseActivity.showToast(R.string.str_network_error, 0);
                                break;
                        }
                    }
                }
                break;
            }
            case 10179: {
                if (msg.arg1 == 10000) {  // 登录成功
                    if (msg.getData() != null) {
                        boolean oneKeyAlarm = msg.getData().getBoolean("KEY_ONE_KEY_ALARM");
                        // A one-key alarm login only stops the alarm task. It shows a toast only
                        // when arming, and it never takes the normal login path.
                        if (oneKeyAlarm) {  // 是一键布防登录的消息
                            boolean bf = msg.getData().getBoolean("KEY_ONE_KEY_ALARM_BF");
                            stopOneKeyAlarmSetting();
                            if (bf) {
                                showToast(R.string.str_device_list_bf_success);
                            }
                        } else {
                            handleLoginSuccess(msg.getData());
                        }
                    }
                } else {
                    int gatewayNum;
                    // With a bundle, fail_type starts at 1 and follows the same online, doorbell
                    // and 4G rules as the 10407 failure path. Without a bundle, it is 17.
                    int fail_type = 1;
                    if (msg.getData() != null) {
                        DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
                        // On failure, mDeviceinfo is replaced by the bundle's device, which may be
                        // null. The lines below guard that with null checks.
                        mDeviceinfo = deviceInfo;
                        if (deviceInfo != null) {
                            gatewayNum = deviceInfo.getConfigNetWayList();
                        } else {
                            gatewayNum = 0;
                        }
                        if (deviceInfo != null && (deviceInfo.getnOnLineStat() == 101 || deviceInfo.getnOnLineStat() == 102)) {
                            fail_type = GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()) ? 15 : 14;
                        } else if (deviceInfo != null && GlobalDefines.isDoorBellDevice(deviceInfo.getDeviceModel(), deviceInfo.getDevAbility())) {
                            fail_type = 8;
                        } else if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                            fail_type = 11;
                        }
                    } else {
                        gatewayNum = 0;
                        fail_type = 17;
                    }
                    int deviceModel = mDeviceinfo != null ? mDeviceinfo.getDeviceModel() : 0;
                    int deviceModelType = mLoginHandle != null ? mLoginHandle.getDeviceModelType() : 0;
                    // Low-power devices get the extended dialog with the device id, using 0 when
                    // no device is known. Other devices get only the type and gateway count.
                    boolean isLowPowerDevice = GlobalDefines.isLowPowerDevice(deviceModel, deviceModelType);
                    if (isLowPowerDevice) {
                        mBaseActivity.showLoginFailDialog(fail_type, gatewayNum, mDeviceinfo != null ? mDeviceinfo.getnDevID() : 0, 0, isLowPowerDevice);
                    } else {
                        mBaseActivity.showLoginFailDialog(fail_type, gatewayNum);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

}
