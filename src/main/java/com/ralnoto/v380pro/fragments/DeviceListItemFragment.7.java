package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.os.Bundle;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.AdSceneId;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import java.util.Map;
import java.util.Objects;

/**
 * Shows one device entry of the device list and acts on the outcome of logging in to that device.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {
    private BaseActivity mBaseActivity;
    private boolean mIsShowFailToLoginDlg = false;
    private DeviceInfo mDeviceinfo;
    private LoginHandle mLoginHandle;
    private int mLoginType;
    private CommonBottomDialog mPrivateModeTipsDialog, commonBottomDialog;
    private boolean mIsOnPause;
    private DeviceListFragment mDeviceListFragment;


    /**
     * Does nothing when data is null. The steps run in this order: clear the wrong-password count,
     * possibly stop at a password prompt, sync the LAN password, persist any pending manual edit,
     * open playback or settings, then refresh the stored model and ability cache.
     */
    private void handleLoginSuccess(Bundle data) {
        if (data != null) {
            final String devUsername = data.getString("KEY_LOGIN_USERNAME");
            final String devPwd = data.getString("KEY_LOGIN_PASSWORD");
            final int nDevID = data.getInt("KEY_LOGIN_DEVICE_ID");
            final int nIndex = data.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
            final String nickname = data.getString("KEY_LOGIN_DEVICE_NICKNAME");
            final DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            LoginHandle loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
            final DeviceConfigInfo info = (DeviceConfigInfo) data.get("device_param");
            // Stored before any check, so the settings branch further down reads this login's
            // version from the field.
            this.mLoginHandle = loginHandle;

            final String strQRContent = data.getString("KEY_STR_QR_CONTENT");
            final int intEctx = data.getInt("KEY_INT_ECTX");

            // 登录成功update auto test result
            if (GlobalConfiguration.sIsShowAutoTest)
                if (AutoTestManager.getInstance().isTesting()) {
                    AutoTestManager.getInstance().setLoginResult(256, loginHandle!=null?loginHandle.getLoginIP():"null");
                }
            // 如果存在，则删除此设备的可能输错密码的尝试次数记录
            Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
            // A successful login resets this device's count of wrong-password attempts, so later
            // failures start counting from zero again.
            if (devicePwdFailAmountMap.containsKey(nDevID)) {
                devicePwdFailAmountMap.remove(nDevID);
            }

            // 如果设备是admin且密码为空密码则，首先进行弹窗提示设置密码
            if (loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // On older-platform devices, an admin account with an empty password (unless the
                // device is shared) sends the user to set a password and returns. Playback,
                // settings and the model and ability updates below are then skipped for this
                // login.
                if ("admin".equals(devUsername) && "".equals(devPwd) && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    if (mLoginType == 1 || mLoginType == 2) {
                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 15");
                        mBaseActivity.dismissLoadingDialog();
                        setPwd(deviceInfo, strQRContent);
                        return;
                    }
                }
            }
            if (GlobalConfiguration.sIsV380Pro && loginHandle.getPlatformType()<Defines.DEVICE_PLATFORM_TYPE_NEW){
                // Same early stop for the admin/123456 pair, but only in the V380Pro build. The
                // dialog's cancel button does nothing else, so cancelling also ends the flow
                // without opening playback.
                if ("admin".equals(devUsername) && "123456".equals(devPwd) && mDeviceinfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    if (mLoginType == 1 || mLoginType == 2) {
                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 16");
                        mBaseActivity.dismissLoadingDialog();
                        commonBottomDialog = new CommonBottomDialog(mBaseActivity)
                                .setConfirmText(R.string.str_default_pwd_tips_confirm) //设置确认按钮文字
                                .setTitleText(R.string.str_empty_pwd_tips_title)//设置标题
                                .setContentText(R.string.str_default_pwd_tips_content)//设置内容
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        // Opens the password popup with the default-password type,
                                        // not the empty-password type used by setPwd.
                                        showSetPasswordPopupWindow(GlobalDefines.PASSWORD_TYPE_DEFAULT, strQRContent);
                                        commonBottomDialog.dismiss();
                                    }
                                    @Override
                                    public void onClickCancel() {}
                                });
                        commonBottomDialog.show();
                        return;
                    }
                }
            }

            // 登录成功
            if (loginHandle != null) {
                // For new-platform devices reached over LAN, the password that just worked
                // replaces the stored one, both in memory and in the LAN record. Objects.equals
                // lets either side be null.
                if (mDeviceinfo.getPlatformType()>=Defines.DEVICE_PLATFORM_TYPE_NEW && (mDeviceinfo.isLanPassMode() || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) && !Objects.equals(mDeviceinfo.getStrPassword(), devPwd)) {
                    mDeviceinfo.setStrPassword(devPwd);
                    LogUtil.d("DeviceListItemFragment", "handleLoginSuccess: updateLanDevice=" + DeviceManager.getInstance().updateLanDevicePassword(mDeviceinfo.getnDevID(), devPwd));
                }
                if (mIsShowFailToLoginDlg) {
                    // A pending manual edit is saved only after a successful login. Push, sync
                    // code and the server update follow only when the local save returns 0.
                    if (DeviceManager.getInstance().modifyDeviceFromManually(mDeviceinfo) == 0) {
                        PushManager.getInstance().updatePush(mBaseActivity.getApplicationContext());
                        // A sync code of 1 is left alone; any other value becomes 2.
                        if (DeviceManager.getInstance().getSynchronizedCode(mDeviceinfo.getnDevID()) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                        }
                        if (GlobalDefines.sAPPMode == 1) {
                            // The server copy is updated only when sAPPMode is 1.
                            startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(),mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), mDeviceinfo.getDeviceModel(), mDeviceinfo.getnGroupId());
                        }
                    }
                    // Cleared even if the save failed, so the save is tried at most once per time
                    // the flag is set.
                    mIsShowFailToLoginDlg = false;
                }

                // Login type 1 leads to playback. Every other type leads to the privacy-mode check
                // or to device settings.
                if (mLoginType == 1) {
                    // 首页登录跳转逻辑
                    final int nCameraType = loginHandle.getCamType();
                    LogUtil.e("DeviceListItemFragment", "登录成功 deviceID = " + nDevID + " deviceNickName = " + nickname);
                    // The password is kept out of the log on purpose; keep it masked.
                    LogUtil.e("DeviceListItemFragment", "登录成功 deviceUsername = " + devUsername + " devicePassword = ***");
                    LogUtil.e("DeviceListItemFragment", "登录成功 camType = " + nCameraType + " " + loginHandle.getDeviceType() + " mIsOnPause=" + mIsOnPause);
                    if (nCameraType == 0) {

                        // A camType 0 device with device type 3 only closes the loading dialog. No
                        // player is opened for it.
                        if (loginHandle.getDeviceType() == 3) {
                            LogUtil.e("DeviceListItemFragment", "登录成功 NVR");
                            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 17");
                            mBaseActivity.dismissLoadingDialog();
                        } else {
                            LogUtil.e("DeviceListItemFragment", "登录成功 普通镜头");
                            // When auto test is on and only the login is being tested, the player
                            // is not started.
                            if (!GlobalConfiguration.sIsShowAutoTest||!AutoTestManager.getInstance().isJustLogin())
                                if (!mIsOnPause) {
                                    MediaPlayerActivity.actionStart(mBaseActivity, deviceInfo, loginHandle, nIndex, 100, strQRContent, intEctx);
                                } else {
                                    LogUtil.e("DeviceListItemFragment", "handleLoginSuccess 普通镜头 PLAY_LOGIN mIsOnPause=true 可能已经点击通知跳转看家助手 " + ActivityManager.getActivityManager().printActivitiesInStack());
                                }
                            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 18");
                            mBaseActivity.dismissLoadingDialog();
                            // Inside the search screen, the device id is returned with result code
                            // 200 and the search screen closes, even when the player was not
                            // started.
                            if (mBaseActivity instanceof DeviceListSearchActivity) {
                                Intent intentResult = new Intent();
                                intentResult.putExtra("deviceId", deviceInfo.getnDevID());
                                mBaseActivity.setResult(200, intentResult);
                                mBaseActivity.finish();
                            }
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "登录成功 全景镜头 mIsOnPause=" + mIsOnPause);
                        if (!GlobalConfiguration.sIsShowAutoTest||!AutoTestManager.getInstance().isJustLogin()) {
                            if (!mIsOnPause) {
                                MediaPlayerActivity.actionStart(mBaseActivity, deviceInfo, loginHandle, nIndex, 100, strQRContent, intEctx);
                            } else {
                                LogUtil.e("DeviceListItemFragment", "handleLoginSuccess 全景镜头 PLAY_LOGIN mIsOnPause=true 可能已经点击通知跳转看家助手 " + ActivityManager.getActivityManager().printActivitiesInStack());
                            }
                        }
                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 19");
                        mBaseActivity.dismissLoadingDialog();
                        if (mBaseActivity instanceof DeviceListSearchActivity) {
                            Intent intentResult = new Intent();
                            intentResult.putExtra("deviceId", deviceInfo.getnDevID());
                            mBaseActivity.setResult(200, intentResult);
                            mBaseActivity.finish();
                        }
                    }
                    // Sets the static full-screen flag and asks the list for the preview-back
                    // interstitial ad.
                    BaseActivity.isShowFullScreenCall = true;
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.startLoadInterstitialAd(AdSceneId.INTERSTITIAL_PREVIEW_BACK.getValue());
                    }
                } else {
                    /*
                     * 隐私模式下 不能进入设置流程
                     */
                    if (GlobalDefines.isSupportPrivateMode(loginHandle) && GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
                        /*
                         * 隐私模式设置提示
                         */
                        LogUtil.i("DeviceListItemFragment", "handleLoginSuccess -- 处于隐私模式下");
                        mBaseActivity.dismissLoadingDialog();
                        mPrivateModeTipsDialog = new CommonBottomDialog(mBaseActivity)
                                .setContentText(R.string.private_mode_opening_tips)
                                .setCancelText(R.string.str_cancel)
                                .setConfirmText(R.string.str_confirm)
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        mPrivateModeTipsDialog.dismiss();
                                        // Confirming leaves private mode using the device_param
                                        // config from the bundle. Cancelling just leaves settings
                                        // unopened.
                                        exitPrivateMode(info);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                        mPrivateModeTipsDialog.show();
                    } else {
                        LogUtil.i("DeviceListItemFragment", "LoginHandle version = " + mLoginHandle.getVersion());
                        // 只有版本号大于等于3的设备，才需要去获取设置信息
                        if (mLoginHandle.getVersion() >= 3) {
                            LogUtil.i("DeviceListItemFragment", "run: 设备登录成功后获取开始获取设备设置信息");
                            startDeviceConfigureManagerThread(info);
                        } else {
                            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 20");
                            mBaseActivity.dismissLoadingDialog();
                            // Devices below version 3 go straight to settings without fetching
                            // configuration first.
                            gotoDeviceSettingActivity(deviceInfo, nIndex, loginHandle);
                        }
                    }
                }
                LogUtil.d("DeviceListItemFragment", "handleLoginSuccess: login device type = " + loginHandle.getNewDeviceType() + " " + (mDeviceinfo != null ? mDeviceinfo.getRealDeviceModel() : null));
                // 根据登录进去的设备类型来重新修改数据库设备类型 根据真实设备类型来比较
                if (mDeviceinfo != null && mDeviceinfo.getRealDeviceModel() != loginHandle.getNewDeviceType()) {
                    //开始根据登录的设备来重新更新数据库
                    mDeviceinfo.setDeviceModel(loginHandle.getNewDeviceType());
                    // The database row is keyed by the handle's device id while the in-memory
                    // entry is changed too. This runs for both login types, after the navigation
                    // above has started.
                    LogUtil.d("DeviceListItemFragment", "handleLoginSuccess: updateDeviceType res = " + DatabaseManager.updateDeviceType(loginHandle.getnDeviceID(), loginHandle.getNewDeviceType()));

                    startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(), mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), loginHandle.getNewDeviceType(), mDeviceinfo.getnGroupId());
                }
                // 缓存设备能力 以设备id为key缓存
                if (deviceInfo != null) {
                    if (deviceInfo.getDevAbility() != null) {
                        // Abilities are cached by device id only when the ability result equals
                        // 0x100.
                        if (deviceInfo.getDevAbility().getResult() == 0x100) {
                            //更新设备能力
                            deviceInfo.setUpdateDevAbility(true);
                            DeviceManager.getInstance().cacheDevAbility(deviceInfo.getnDevID(), deviceInfo.getDevAbility());
                            // 扫码配网的bit位存在，说明支持扫码配网
                            if ((deviceInfo.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL
                                    && (deviceInfo.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                                // The preference is set to true only when both the LTE tunnel bit
                                // and the QR-code binding bit are present. Nothing here sets it
                                // back to false.
                                SPUtil.getAppSharePreferences(mBaseActivity).edit().putBoolean("KEY_SHOW_4G_DEV_SCAN_QR_CODE", true).apply();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the failure dialog; both buttons only close it. The loading dialog is dismissed after
     * the dialog is shown.
     */
    private void handleLoginFailed(String title, String content) {
        mBaseActivity.showConfirmAndCancelDialog(true,
                true,
                false,
                title,
                content,
                false,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                    }
                });
        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 21");
        mBaseActivity.dismissLoadingDialog();
    }

}
