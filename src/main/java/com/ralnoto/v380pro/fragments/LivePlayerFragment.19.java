package com.ralnoto.v380pro.fragments;

import android.text.TextUtils;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.ILoginDeviceCallback;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.LoginParam;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 视频播放页面
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private int mSelectedWindowIndex;
    /*选中云台的通道*/
    private int mSelectedPTZChannel;
    private int mCameraMode = 0;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private LoginHandle mLoginHandle;
    private HSMultiPlayer mMultiPlayer;
    private DeviceInfo mDeviceInfo;
    private MediaPlayerActivity mActivity;
    // 开启画中画
    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private boolean mIsPortrait = false;
    private boolean mIsMultiMode = false;
    //边播边放大
    private boolean mIsScaleON;
    //枪球的边播边放大标记，与其他产品区分处理
    private boolean mIsScaleONForGunBall;

    private void loginDevice(final int finalWindowIndex, final int finalDevicePosition, final DeviceInfo deviceInfo, final boolean isAddDeviceEnter) {
        LogUtils.c("AI_TEST_OLD_DEVICE_LOGIN_START", System.currentTimeMillis() + "");
        LogUtil.d("LivePlayerFragment", "loginDevice: " + finalWindowIndex + " " + finalDevicePosition + " " + deviceInfo + " " + isAddDeviceEnter);
        // A device that requires an update is never logged in. State 9 is sent only for shared
        // devices whose permission lacks settings; every other case gets 8. No timeout timer is
        // started on this path.
        if (deviceInfo.isMandatoryUpdate()) {
            // 强制升级
            if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                // 共享设备
                IoTDevPermission tDevPermission = new IoTDevPermission(deviceInfo.getPermission());
                if (!tDevPermission.isHasSetting()) {
                    // 共享用户且没有管理员权限
                    sendMsg(10113, finalWindowIndex, 9, true);
                } else {
                    // 共享用户有管理权限
                    sendMsg(10113, finalWindowIndex, 8, true);
                }
            } else {
                // 非共享设备
                sendMsg(10113, finalWindowIndex, 8, true);
            }
            return;
        }
        LoginParam tLoginParam = new LoginParam();
        tLoginParam.setConnectType(0);
        tLoginParam.setDeviceInfo(deviceInfo);
        sendMsg(10113, finalWindowIndex, 1, true);
        //保存登录线程的标识id
        final int threadID = getLoginThreadID(finalWindowIndex, true);
        // The id of the device as first passed in. Retries keep the same id because they only copy
        // the DeviceInfo.
        final int deviceId = deviceInfo != null ? deviceInfo.getnDevID() : 0;
        // The start and the cancel of the timer are both posted to mBaseFragmentHandler, so the
        // cancel always runs after the start even if the callback arrives first.
        mBaseFragmentHandler.post(() -> {
            LogUtil.d("LivePlayerFragment", "loginDevice startConnectTimeOutTimer");
            startConnectTimeOutTimer(finalWindowIndex, deviceId);
        });
        LoginHelper.loginMultiDevice(mActivity.getApplicationContext(), tLoginParam, new ILoginDeviceCallback() {
            @Override
            public void onLogin(final LoginHandle loginHandle) {
                LogUtil.d("LivePlayerFragment", "loginDevice -> onLogin: " + threadID + " " + getLoginThreadID(finalWindowIndex, false) + " " + finalWindowIndex + " " + loginHandle);
                // A later login on the same window replaces the window's current id, so callbacks
                // whose captured threadID no longer matches are dropped. Without this check, an
                // older connection could overwrite the handle, the state or the playback of a
                // newer one.
                if (threadID == getLoginThreadID(finalWindowIndex, false)) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelConnectTimeOutTimer(finalWindowIndex);
                        }
                    });
                    boolean isFailed = false;
                    if (loginHandle != null) {
                        LogUtil.d("LivePlayerFragment", "loginDevice -> onLogin: " + finalWindowIndex + " " + loginHandle.getnResult());
                        // The handle is stored on the list entry for every window. The fragment
                        // and activity fields below change only for the selected window.
                        mDeviceInfoList.get(finalDevicePosition).setLoginHandle(loginHandle);
                        if (finalWindowIndex == mSelectedWindowIndex) {
                            mLoginHandle = loginHandle;
                            mActivity.mLoginHandle = loginHandle;
                            //登录成功 更新mDeviceInfo中能力集 (Activity和Fragment中的都要更新)
                            if (loginHandle.getnResult() == 256) {
                                mDeviceInfo.setDevAbility(deviceInfo.getDevAbility());
                                mActivity.mDeviceInfo.setDevAbility(deviceInfo.getDevAbility());
                                // The ability flag is marked updated only when the ability object
                                // itself also carries result 256.
                                if (deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().getResult() == 256) {
                                    mDeviceInfo.setUpdateDevAbility(true);
                                    mActivity.mDeviceInfo.setUpdateDevAbility(true);
                                }
                                //更新局域网设备的密码
                                if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                                        (mDeviceInfo.isLanPassMode() ||
                                                mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                                                mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) &&
                                        !Objects.equals(mDeviceInfo.getStrPassword(), deviceInfo.getStrPassword())) {
                                    mDeviceInfo.setStrPassword(deviceInfo.getStrPassword());
                                    mActivity.mDeviceInfo.setStrPassword(deviceInfo.getStrPassword());
                                    LogUtil.d("LivePlayerFragment", "loginDevice -> onLogin: updateLanDevice1=" + DeviceManager.getInstance().updateLanDevicePassword(mDeviceInfo.getnDevID(), deviceInfo.getStrPassword()));
                                }
                                doOnLoginFinish();
                            }
                        }
                        if (loginHandle.getnResult() == 256) {
                            //是否全景球机
                            handlePanoBulb(deviceInfo, loginHandle);
                            MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(finalDevicePosition);
                            DeviceInfo info = multiDeviceInfo.getDeviceInfo();
                            info.setDevAbility(deviceInfo.getDevAbility());
                            if (deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().getResult() == 256) {
                                info.setUpdateDevAbility(true);
                            }
                            //最好更新一下其他窗口的设备密码(如是局域网设备)
                            if (finalWindowIndex != mSelectedWindowIndex &&
                                    info.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                                    (info.isLanPassMode() ||
                                            info.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                                            info.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) &&
                                    !Objects.equals(info.getStrPassword(), deviceInfo.getStrPassword())) {
                                info.setStrPassword(deviceInfo.getStrPassword());
                                LogUtil.d("LivePlayerFragment", "loginDevice -> onLogin: updateLanDevice2=" + DeviceManager.getInstance().updateLanDevicePassword(info.getnDevID(), deviceInfo.getStrPassword()));
                            }
                            final int loginDeviceId = loginHandle.getnDeviceID();
                            Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                            // A successful login clears the password-failure count for this
                            // device.
                            if (devicePwdFailAmountMap.containsKey(loginDeviceId)) {
                                devicePwdFailAmountMap.remove(loginDeviceId);
                            }
                            // Default admin with an empty password on an owned device gets state 5
                            // instead of playback. Shared devices skip this branch.
                            if ("admin".equals(loginHandle.getStrUsername()) &&
                                    "".equals(loginHandle.getStrPassword()) &&
                                    deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                sendMsg(10113, finalWindowIndex, 5, true);
                            } else {
                                LogUtil.d("LivePlayerFragment", "loginDevice -> onLogin: success " + mIsMultiMode + " " + finalWindowIndex + " " + mSelectedWindowIndex);
                                // In single-view mode, windows other than the selected one log in
                                // but do not start playing.
                                if (!mIsMultiMode &&
                                        (finalWindowIndex != mSelectedWindowIndex)) {
                                    sendMsg(10113, finalWindowIndex, 1, false);
                                } else if (GlobalDefines.isSupportPrivateMode(loginHandle) && GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            changePrivateModeVisible(finalWindowIndex, true);
                                        }
                                    });
                                } else {
                                    initSomeBeforePlay(finalWindowIndex, deviceInfo, loginHandle, finalWindowIndex == mSelectedWindowIndex, true);
                                    int showType = loginHandle.getVideoSplicing();
                                    boolean noSplicingMultiChannelDevice = false;
                                    if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
                                        noSplicingMultiChannelDevice = deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                                        showType = deviceInfo.getDevAbility().getVsPos();
                                        deviceInfo.getDevAbility().getHDVsNum();
                                    }
                                    boolean isThreeEyeSplicing = isThreeEyeDevice(deviceInfo, loginHandle) &&
                                            noSplicingMultiChannelDevice;
                                    boolean isDoubleEyeSplicing = isDoubleEyeDevice(deviceInfo, loginHandle) &&
                                            noSplicingMultiChannelDevice;
                                    // 0xFF requests all channels. Multi-eye devices in multi mode
                                    // show only one channel, e.g. channel 2 gives mask 0x04. A
                                    // negative channel keeps 0xFF.
                                    int mask = 0XFF;
                                    if (mIsMultiMode &&
                                            (isFourEyeDevice(deviceInfo, loginHandle) ||
                                                    isThreeEyeSplicing ||
                                                    isDoubleEyeSplicing)) {
                                        int defaultShowChannel = 0;
                                        if (isDoubleEyeSplicing) {
                                            defaultShowChannel = HSDisplayUtils.getVsChn(showType, defaultShowChannel);
                                        } else if (isThreeEyeSplicing) {
                                            defaultShowChannel = ScreenNicknameUtils.getVsChn(showType, defaultShowChannel);
                                        } else {
                                            defaultShowChannel = HSDisplayUtils.getVsChn(showType, defaultShowChannel);
                                        }
                                        if (defaultShowChannel >= 0) {
                                            mask = 1 << defaultShowChannel;
                                        }
                                    }
                                    startPlay(finalWindowIndex, loginHandle,
                                            GlobalDefines.isPanoramicDevice(loginHandle),
                                            mask, deviceInfo != null ? deviceInfo.getnSaveType() : 0,
                                            deviceInfo != null ? deviceInfo.getP2pIdx() : 0, deviceInfo);
                                }
                                // The update check runs for both the single-window and
                                // multi-window paths, but not for the default admin/empty-password
                                // case.
                                if (isNeedCheckDeviceUpdate(loginHandle.getnDeviceID(), deviceInfo != null ? deviceInfo.getnSaveType() : 0)) {
                                    checkDeviceUpdate(finalWindowIndex, loginHandle, deviceInfo);
                                }
                            }
                            // 更新设备实际类型到数据库
                            LogUtil.d("LivePlayerFragment", "onLogin: deviceType = " + deviceInfo.getRealDeviceModel() + " " + loginHandle.getNewDeviceType());
                            // The device type reported by the device wins. It is written to the
                            // local copy, to the fragment's copy when the ids match, to the list
                            // entry and to the database, in that order, before updateDeviceInfo
                            // runs.
                            if (deviceInfo.getRealDeviceModel() != loginHandle.getNewDeviceType()) {
                                deviceInfo.setDeviceModel(loginHandle.getNewDeviceType());
                                if (mDeviceInfo != null && mDeviceInfo.getnDevID() == loginHandle.getnDeviceID()) {
                                    mDeviceInfo.setDeviceModel(loginHandle.getNewDeviceType());
                                }
                                mDeviceInfoList.get(finalDevicePosition).getDeviceInfo().setDeviceModel(loginHandle.getNewDeviceType());
                                LogUtil.d("LivePlayerFragment", "onLogin: updateDeviceType res = " + DatabaseManager.updateDeviceType(loginHandle.getnDeviceID(), loginHandle.getNewDeviceType()));
                                //更新设备信息
                                updateDeviceInfo(deviceInfo);
                            }
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A device is treated as 4G either by its reported type or by
                                    // the model "HsXMPlCD".
                                    if (GlobalDefines.is4GDevice(loginHandle.getNewDeviceType()) || "HsXMPlCD".equals(loginHandle.getModel())) {
                                        query4GFlow(finalWindowIndex, finalDevicePosition, deviceInfo);
                                    }
                                }
                            });
                        } else {
                            switch (loginHandle.getnResult()) {
                                case -260:
                                case -261:
                                    if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                                            (deviceInfo.isLanPassMode() ||
                                                    deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                                                    deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                                        // For LAN-mode devices, a failed login is retried once
                                        // with the password "origin". When "origin" itself fails,
                                        // the else branch reports the failure, so the retry cannot
                                        // loop.
                                        if (!"origin".equals(deviceInfo.getStrPassword())) {
                                            DeviceInfo info = deviceInfo.copyDeviceInfoWithoutImage();
                                            info.setStrPassword("origin");
                                            loginDevice(finalWindowIndex, finalDevicePosition, info, isAddDeviceEnter);
                                        } else {
                                            sendMsg(10113, finalWindowIndex, 4, true);
                                            Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                            // The failure time is refreshed only when the count is
                                            // exactly 5 and the last recorded error is more than
                                            // 180 seconds old. The difference is in ms, so
                                            // dividing by 1000 gives seconds.
                                            if (devicePwdFailAmountMap.containsKey(deviceId)
                                                    && devicePwdFailAmountMap.get(deviceId) == 5
                                                    && (System.currentTimeMillis() - DeviceManager.getInstance().getLastPwdErrTimeByDeviceId(deviceId)) / 1000 > 180) {
                                                DeviceManager.getInstance().setLastPwdErrTimeByDeviceId(deviceId, System.currentTimeMillis());
                                            }
                                            // The password-error dialog opens only when the device
                                            // was just added and its window is the selected one.
                                            if (isAddDeviceEnter && (finalWindowIndex == mSelectedWindowIndex)) {
                                                mBaseFragmentHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        doOnClickPasswordError(finalWindowIndex);
                                                    }
                                                });
                                            }
                                            isFailed = true;
                                        }
                                    } else {
                                        // Retry chain for other devices, e.g. on V380Pro with
                                        // password "abc": retry as admin/"", then admin/"123456",
                                        // then fail. "123456" is excluded from the first branch
                                        // and is not empty, so the third attempt goes to the
                                        // failure branch. Without V380Pro, an empty password fails
                                        // straight away, so at most one retry happens.
                                        if (deviceInfo != null &&
                                                !TextUtils.isEmpty(deviceInfo.getStrPassword()) &&
                                                !(GlobalConfiguration.sIsV380Pro && "123456".equals(deviceInfo.getStrPassword()))) {
                                            DeviceInfo info = deviceInfo.copyDeviceInfoWithoutImage();
                                            info.setStrUsername("admin");
                                            info.setStrPassword("");
                                            loginDevice(finalWindowIndex, finalDevicePosition, info, isAddDeviceEnter);
                                        } else if (deviceInfo != null && GlobalConfiguration.sIsV380Pro && TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                                            DeviceInfo info = deviceInfo.copyDeviceInfoWithoutImage();
                                            info.setStrUsername("admin");
                                            info.setStrPassword("123456");
                                            loginDevice(finalWindowIndex, finalDevicePosition, info, isAddDeviceEnter);
                                        } else {
                                            sendMsg(10113, finalWindowIndex, 4, true);
                                            Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                            if (devicePwdFailAmountMap.containsKey(deviceId)
                                                    && devicePwdFailAmountMap.get(deviceId) == 5
                                                    && (System.currentTimeMillis() - DeviceManager.getInstance().getLastPwdErrTimeByDeviceId(deviceId)) / 1000 > 180) {
                                                DeviceManager.getInstance().setLastPwdErrTimeByDeviceId(deviceId, System.currentTimeMillis());
                                            }
                                            if (isAddDeviceEnter && (finalWindowIndex == mSelectedWindowIndex)) {
                                                mBaseFragmentHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        doOnClickPasswordError(finalWindowIndex);
                                                    }
                                                });
                                            }
                                            isFailed = true;
                                        }
                                    }
                                    break;
                                // Result -277 gets its own state (3) and is not retried.
                                case -277:
                                    sendMsg(10113, finalWindowIndex, 3, true);
                                    isFailed = true;
                                    break;
                                case 1103:
                                    //重新获取pkey后再登录
                                    if (threadID == getLoginThreadID(finalWindowIndex, false)) {
                                        String devicePKey = OkHttpUtils.getDevicePKeySync(deviceId, 30000);
                                        if (devicePKey != null) {
                                            LogUtil.d("LivePlayerFragment", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(deviceId, devicePKey));
                                            if (mDeviceInfoList != null && mDeviceInfoList.get(finalDevicePosition) != null &&
                                                    mDeviceInfoList.get(finalDevicePosition).getDeviceInfo() != null) {
                                                mDeviceInfoList.get(finalDevicePosition).getDeviceInfo().setpKey(devicePKey);
                                            }
                                            if (deviceInfo != null) {
                                                deviceInfo.setpKey(devicePKey);
                                            }
                                            if (threadID == getLoginThreadID(finalWindowIndex, false)) {
                                                loginDevice(finalWindowIndex, finalDevicePosition, deviceInfo);
                                            } else {
                                                isFailed = true;
                                            }
                                        } else {
                                            isFailed = true;
                                            sendMsg(10113, finalWindowIndex, 2, true);
                                        }
                                    } else {
                                        isFailed = true;
                                    }
                                    break;
                                default:
                                    isFailed = true;
                                    sendMsg(10113, finalWindowIndex, 2, true);
                                    break;
                            }
                            // On failure the selected window still runs doOnLoginFinish, so the
                            // camera mode and the views get reset.
                            if (finalWindowIndex == mSelectedWindowIndex) {
                                if (isFailed) {
                                    doOnLoginFinish();
                                }
                            }
                            // These three results may have started another login, and that login's
                            // own callback queries 4G flow. Skipping them here avoids a duplicate
                            // query.
                            if (loginHandle.getnResult() != -260 && loginHandle.getnResult() != -261 && loginHandle.getnResult() != 1103) {
                                if (deviceInfo != null && (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()))) {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            query4GFlow(finalWindowIndex, finalDevicePosition, deviceInfo);
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        sendMsg(10113, finalWindowIndex, 2, true);
                    }
                    //缓存设备能力集
                    if (deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().getResult() == 256) {
                        deviceInfo.setUpdateDevAbility(true);
                        DeviceManager.getInstance().cacheDevAbility(deviceInfo.getnDevID(), deviceInfo.getDevAbility());
                        // The QR-scan hint is enabled only when the binding bits include the LTE
                        // tunnel as the first way and QR code among the allowed ways.
                        if ((deviceInfo.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL
                                && (deviceInfo.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                            //当前4G设备支持二维码添加
                            SPUtil.getAppSharePreferences(mActivity).edit()
                                    .putBoolean("KEY_SHOW_4G_DEV_SCAN_QR_CODE", true).apply();
                        }
                    }
                } else {
                    LogUtil.d("LivePlayerFragment", "loginDevice -> onLogin: ignore stale callback, window=" + finalWindowIndex);
                }
            }

            // This is called only for the selected window, after mLoginHandle has been set from
            // it.
            private void doOnLoginFinish() {
                // Camera mode is recomputed only in single-view mode.
                if (!mIsMultiMode) {
                    if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                        if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                            mCameraMode = 3;
                        } else {
                            mCameraMode = 1;
                        }
                    } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                        if (isRealThreeCam(mLoginHandle.getVideoSplicing())) {
                            if (GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                                mCameraMode = 6;
                            } else {
                                mCameraMode = 4;
                            }
                        }
                    } else {
                        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            if (mDeviceInfo.getDevAbility().isTripleChannelDevice()) {
                                mCameraMode = 4;
                            } else if (mDeviceInfo.getDevAbility().isFourChannelDevice()) {
                                if (mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                                    mCameraMode = 5;
                                }
                            } else {
                                mCameraMode = 0;
                            }
                        } else {
                            mCameraMode = 0;
                        }
                    }
                    //修改时间位置
                    changeTimeOsdViewLocation(finalWindowIndex, mIsMultiMode);
                    // clearData(true) and clearData(false) wrap the clean calls. Channel 2 is
                    // cleared only in the three-camera modes.
                    if (isMultiCamPlayMode() && mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        //切换摄像机模式 清除所有通道的画面
                        mMultiPlayer.getGLFisheyeView().clearData(true);
                        mMultiPlayer.getGLFisheyeView().clean(0);
                        mMultiPlayer.getGLFisheyeView().clean(1);
                        if (isThreeCamPlayMode() || isRealThreeCamPlayMode()) {
                            mMultiPlayer.getGLFisheyeView().clean(2);
                        }
                        mMultiPlayer.getGLFisheyeView().clearData(false);
                    }
                }
                // View changes are posted to mBaseFragmentHandler, while the callback itself may
                // run on another thread.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Picture-in-picture is closed and the PTZ channel resets to 0 each time a
                        // login finishes.
                        mIsOpenPicInPic = false;
                        int videoSplicing = 0;
                        if (mLoginHandle != null) {
                            videoSplicing = mLoginHandle.getVideoSplicing();
                        }
                        // Portrait and three-cam layouts always use channel 0 as the main window.
                        // In landscape, splicing value 3 makes channel 1 the main window.
                        if (mIsPortrait || isThreeCam(videoSplicing) || isRealThreeCam(videoSplicing)) {
                            mDoubleChannelMainWindowChn = 0;
                        } else {
                            mDoubleChannelMainWindowChn = (videoSplicing == 3) ? 1 : 0;
                        }
                        mSelectedPTZChannel = 0;
                        changeViewByDeviceType();
                        //单画面模式下 竖屏设置画面拉伸，横屏恢复缩放设置
                        if (!mIsMultiMode) {
                            if (mIsPortrait) {
                                HSDisplayViewContext.setDisplayImageStretch(isThreeCam(videoSplicing));
                            } else {
                                if (isMultiCamPlayMode()) {
                                    setScaleON(mIsScaleONForGunBall);
                                } else {
                                    setScaleON(mIsScaleON);
                                }
                            }
                        }
                        restoreShowYt();
                    }
                });
            }
        });
    }

}
