package com.ralnoto.v380pro.activities;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityH5payBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {
    private int mLoginAndGetConfigThreadId = 0;
    private CommonBottomDialog mPrivateModeTipsDialog;

    /**
     * Background worker that logs in to one device and, when the action is 1, fetches its
     * configuration and opens the device settings screen. Each instance carries the id it was
     * started with; once mLoginAndGetConfigThreadId moves on, the run is treated as cancelled and
     * its results are dropped.
     */
    private class LoginAndGetConfigThread extends Thread {
        public static final int USAGE_ALAEM = 0;
        public static final int USAGE_CONTACT = 1;
        private final int mThreadId;
        private final int mAction;
        private final DeviceInfo mDeviceInfo;
        private final int mDevPos;
        private final int mUsage;

        public LoginAndGetConfigThread(int threadId, int action, DeviceInfo deviceInfo, int devPos, int usage) {
            this.mThreadId = threadId;
            this.mAction = action;
            this.mDeviceInfo = deviceInfo;
            this.mDevPos = devPos;
            this.mUsage = usage;
        }

        @Override
        public void run() {
            DeviceConfigInfo deviceConfigInfo = null;
            LoginHandle loginHandle = null;
            // Cleared once per run, before any login attempt, so state from an earlier login is
            // not mixed with this one.
            InfoCollectManager.clearLoginConditionsInfo();

            int nConfigTimeout = 3;
            int nTryMQ = 0;
            int nTryPKey = 0;

            // Up to three login attempts. The loop also stops as soon as a newer thread takes over
            // the current id.
            for (int nLoopCount = 0; nLoopCount < nConfigTimeout
                    && mThreadId == mLoginAndGetConfigThreadId; nLoopCount++) {
                // The P2P route is used only when the MQ status reports the device offline. It is
                // chosen either because active P2P is already running or because the previous MQ
                // attempt failed (nTryMQ set).
                boolean isP2PConnect = MqttHelper.getInstance()
                        .isStartActiveP2P(mDeviceInfo.getnDevID()) || (nTryMQ != 0);
                isP2PConnect = isP2PConnect
                        && MqttHelper.getInstance()
                        .isMQOffLine(mDeviceInfo.getDeviceMQStatus(),
                                mDeviceInfo.getnDevID(),
                                mDeviceInfo.getDeviceModel());
                ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     " + (isP2PConnect ? "当前为P2P" : "当前为MQ"));
                // Devices with pver 5 or above log in through MQ, which can return the
                // configuration together with the handle. That configuration is then reused
                // instead of being fetched again below.
                if (mDeviceInfo.getPver() >= 5 && !isP2PConnect) {
                    LoginHelper.DeviceConfigInfoAndLoginHandle bean = Functions.settingLoginFromMq(H5PayActivity.this, mDeviceInfo);
                    deviceConfigInfo = bean.getDeviceConfigInfo();
                    loginHandle = bean.getLoginHandle();
                } else {
                    loginHandle = isP2PConnect ? Functions.settingByP2PLogin(H5PayActivity.this, mDeviceInfo) : Functions.settingLogin(H5PayActivity.this, mDeviceInfo);
                }

                // 256 is the success result. If success came from the P2P fallback, the P2P status
                // is recorded for this device.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    if (nTryMQ != 0) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                    }
                    break;
                } else {
                    // Result 1103 makes the code fetch the device pKey from the server and store
                    // it before the next login attempt.
                    if (loginHandle != null && loginHandle.getnResult() == 1103
                            && mDeviceInfo != null && mThreadId == mLoginAndGetConfigThreadId) {
                        // The one-element array lets the OkHttp callback thread hand the key back
                        // to this thread.
                        final String[] strPKEY = new String[1];
                        final LockObj lockObj = new LockObj();
                        int nGetPKeyTimeout = 2;
                        // At most two requests, each waiting up to 30 s for its callback. The loop
                        // stops at the first non-null key.
                        for (int nLoopCount2 = 0; nLoopCount2 < nGetPKeyTimeout
                                && mThreadId == mLoginAndGetConfigThreadId; nLoopCount2++) {
                            OkHttpUtils.getDevicePKey(mDeviceInfo.getnDevID(), new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.d("H5PayActivity", "LoginAndGetConfigThread-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    lockObj.notifyUnlock();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtil.d("H5PayActivity", "LoginAndGetConfigThread-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                    // A cancelled call leaves the key null, so it counts as a
                                    // failed fetch.
                                    if (call != null && !call.isCanceled()) {
                                        strPKEY[0] = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    }
                                    lockObj.notifyUnlock();
                                }
                            });
                            lockObj.waitLock(30 * 1000L);
                            if (strPKEY[0] != null) {
                                mDeviceInfo.setpKey(strPKEY[0]);
                                DatabaseManager.updateDevicePKey(mDeviceInfo.getnDevID(), strPKEY[0]);
                                break;
                            }
                        }
                        // Without a key another login cannot succeed, so the whole retry loop ends
                        // here.
                        if (strPKEY[0] == null) {
                            break;
                        }
                        // Grants one extra attempt, once per run, when the key is refreshed on the
                        // last round. For example, 1103 at nLoopCount 2 resets it to 1, the loop
                        // increments it back to 2, and a fourth login runs.
                        if (nLoopCount == 2 && nTryPKey == 0) {
                            nLoopCount = 1;
                            nTryPKey++;
                        } else {
                            nTryPKey++;
                        }
                    }
                    // The next attempt switches to P2P only when all of these hold: pver is 5 or
                    // more, MQ reports offline, and this attempt was not already P2P. Otherwise it
                    // stays on the same route.
                    nTryMQ = (mDeviceInfo.getPver() < 5
                            || !MqttHelper.getInstance()
                            .isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel()) || isP2PConnect ? 0 : 1);
                }
            }

            LogUtil.d("H5PayActivity", "LoginAndGetConfigThread run: loginHandle=" + loginHandle);

            // Re-checked after the blocking login work, because a newer thread may have started
            // meanwhile.
            if (mThreadId != mLoginAndGetConfigThreadId) {
                return;
            }

            if (interrupted()) {
                return;
            }

            // -260 and -261 are reported to the user as a wrong username or password.
            if (loginHandle != null && (loginHandle.getnResult() == -260 || loginHandle.getnResult() == -261)) {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.str_alarm_message_user_pwd_error);
                            dismissLoadingDialog();
                        }
                    });
                }
                return;
            }

            if (loginHandle != null && loginHandle.getnResult() == 256) {
                // Outside oversea builds, old-platform devices recognised as pano bulbs are
                // flagged in memory and in DeviceManager, and the operation is refused.
                if (!GlobalConfiguration.sIsOversea && mDeviceInfo != null && mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                        && (mDeviceInfo.isPanoBulb() || com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(loginHandle))) {
                    mDeviceInfo.setPanoBulb(true);
                    DeviceManager.getInstance().setPanoBulb(mDeviceInfo.getnDevID(), true);
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(() -> {
                            LogUtil.d("H5PayActivity", "LoginAndGetConfigThread run: It is a Pano Bulb Device");
                            dismissLoadingDialog();
                            showToast(R.string.str_operation_failed);
                        });
                    }

                    return;
                }

                // On old-platform devices, an admin login with an empty password is refused before
                // any configuration is read.
                if (loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW &&
                        "admin".equals(loginHandle.getStrUsername()) && "".equals(loginHandle.getStrPassword())) {
                    LogUtil.e("H5PayActivity", "LoginAndGetConfigThread run: pwd empty");

                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast(R.string.str_operation_failed);
                        });
                    }

                    return;
                }

                // With private mode on, settings are not opened directly. The user must confirm
                // first, and exitPrivateModeAndGetConfig then continues with the handle and any
                // configuration already obtained.
                if (mAction == 1 && GlobalDefines.isSupportPrivateMode(loginHandle)
                        && GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    final LoginHandle finalLoginHandle1 = loginHandle;
                    final DeviceConfigInfo finalDeviceConfigInfo = deviceConfigInfo;
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The id check is repeated inside each posted task because the user
                            // may have started another request before the handler ran it.
                            if (mThreadId != mLoginAndGetConfigThreadId) {
                                return;
                            }

                            if (interrupted()) {
                                return;
                            }

                            dismissLoadingDialog();

                            mPrivateModeTipsDialog = new CommonBottomDialog(H5PayActivity.this)
                                    .setContentText(R.string.private_mode_opening_tips)
                                    .setCancelText(R.string.str_cancel)
                                    .setConfirmText(R.string.str_confirm)
                                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    mPrivateModeTipsDialog.dismiss();
                                    exitPrivateModeAndGetConfig(mDeviceInfo, finalLoginHandle1,
                                            mDevPos, finalDeviceConfigInfo, mUsage);
                                }

                                @Override
                                public void onClickCancel() {
                                    // do nothing
                                }
                            });
                            mPrivateModeTipsDialog.show();
                        }
                    });
                    return;
                } else {
                    // Only protocol version 3 and above reads a configuration. Older devices go
                    // straight to the settings screen.
                    if (loginHandle.getVersion() >= 3) {
                        if (GlobalDefines.sDeviceConfigure != null) {
                            // Drops the AI human-detect data left in the shared configuration by a
                            // previously opened device.
                            GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
                        }

                        if (deviceConfigInfo != null) {
                            // already get config info
                        } else if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            deviceConfigInfo = DeviceConfigSetting
                                    .getDeviceConfigureNewPlatform(mDeviceInfo, loginHandle, H5PayActivity.this);
                        } else {
                            // Old platform: up to three reads. A -276 result triggers a fresh
                            // login before the next read, but not after the last one.
                            for (int i = 0; i < 3 && mThreadId == mLoginAndGetConfigThreadId; i++) {
                                deviceConfigInfo = DeviceConfigSetting
                                        .getDeviceConfigure(mDeviceInfo, loginHandle);
                                if (deviceConfigInfo != null) {
                                    if (deviceConfigInfo.getnResult() == 256) {
                                        break;
                                    }
                                    if (deviceConfigInfo.getnResult() == -276 && i < 2
                                            && mThreadId == mLoginAndGetConfigThreadId) {
                                        loginHandle = Functions.settingLogin(H5PayActivity.this, mDeviceInfo);
                                    }
                                }
                            }
                        }

                        LogUtil.d("H5PayActivity", "LoginAndGetConfigThread run: configInfo=" + deviceConfigInfo);

                        if (mThreadId != mLoginAndGetConfigThreadId) {
                            return;
                        }

                        if (interrupted()) {
                            return;
                        }

                        if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                            // A device whose stored model is empty, missing, or the literal text
                            // "null" takes this model id from the configuration. The id is saved
                            // both in memory and in DeviceManager.
                            if ("HsRKHTDW".equals(deviceConfigInfo.getDeviceXParam().getModelId())
                                    && (mDeviceInfo.getModel() == null || mDeviceInfo.getModel().isEmpty() || mDeviceInfo.getModel().equals("null"))) {
                                LogUtil.d("H5PayActivity", "LoginAndGetConfigThread run: 更新model");
                                mDeviceInfo.setModel("HsRKHTDW");
                                DeviceManager.getInstance().updateDeviceStrModel(mDeviceInfo.getnDevID(), "HsRKHTDW");
                            }

                            // The shared configuration is set before the UI task is posted, so the
                            // settings screen opened there reads this device's data.
                            GlobalDefines.sIsGetDeviceConfigureManager = false;
                            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                            GlobalDefines.sDeviceConfigure = deviceConfigInfo;
                            if (mBaseActivityHandler == null) {
                                return;
                            }
                            final LoginHandle finalLoginHandle = loginHandle;
                            mBaseActivityHandler.post(new Runnable() {
                                public void run() {
                                    if (mThreadId != mLoginAndGetConfigThreadId) {
                                        return;
                                    }

                                    if (interrupted()) {
                                        return;
                                    }

                                    dismissLoadingDialog();

                                    // Only action 1 navigates. USAGE_CONTACT differs from
                                    // USAGE_ALAEM only by passing 17 to gotoDeviceSettingActivity.
                                    if (mAction == 1) {
                                        if (mUsage == USAGE_ALAEM) {
                                            gotoDeviceSettingActivity(mDeviceInfo, mDevPos, finalLoginHandle);
                                        } else if (mUsage == USAGE_CONTACT) {
                                            gotoDeviceSettingActivity(mDeviceInfo, mDevPos, finalLoginHandle, 17);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (mBaseActivityHandler == null) {
                                return;
                            }
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mThreadId != mLoginAndGetConfigThreadId) {
                                        return;
                                    }
                                    if (interrupted()) {
                                        return;
                                    }

                                    dismissLoadingDialog();
                                    // Every action closes the loading dialog, but the failure
                                    // toast appears only for action 1.
                                    if (mAction == 1) {
                                        showToast(R.string.str_operation_failed);
                                    }
                                }
                            });
                        }
                    } else {
                        if (mBaseActivityHandler == null) {
                            return;
                        }
                        final LoginHandle finalLoginHandle = loginHandle;
                        mBaseActivityHandler.post(new Runnable() {
                            public void run() {
                                if (mThreadId != mLoginAndGetConfigThreadId) {
                                    return;
                                }
                                if (interrupted()) {
                                    return;
                                }

                                dismissLoadingDialog();
                                if (mAction == 1) {
                                    if (mUsage == USAGE_ALAEM) {
                                        gotoDeviceSettingActivity(mDeviceInfo, mDevPos, finalLoginHandle);
                                    } else if (mUsage == USAGE_CONTACT) {
                                        gotoDeviceSettingActivity(mDeviceInfo, mDevPos, finalLoginHandle, 17);
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    public void run() {
                        if (mThreadId != mLoginAndGetConfigThreadId) {
                            return;
                        }
                        if (interrupted()) {
                            return;
                        }

                        dismissLoadingDialog();
                        if (mAction == 1) {
                            showToast(R.string.str_operation_failed);
                        }
                    }
                });
            }
        }
    }
}
