package com.ralnoto.v380pro.fragments;
import android.os.Bundle;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.InfoCollection.DrawingTimeInfoCollectManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device list page item. Login, device update and account setting run on worker threads and report
 * back through sendMsg using what codes 10407, 10404 and 10409.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {
    private BaseActivity mBaseActivity;

    /**
     * A value of 1 selects a play login; any other value selects a settings login.
     */
    private int mLoginType;

    private int nUserID = 0;
    /**
     * Generation ID for UserConfigThread, compared in the same way.
     */
    private int mSetUserConfigThreadID = 0;
    /**
     * Generation ID for UpdateDeviceThread, compared in the same way.
     */
    private int mUpdateDeviceThreadID = 0;
    /**
     * Generation ID for logins. Each LoginThread keeps a copy and only posts results while the two
     * still match.
     */
    private int mLoginThreadID;

    /**
     * Static and holding only a weak reference, so a running login does not keep the fragment
     * alive.
     */
    private static class LoginThread extends Thread {
        private WeakReference<DeviceListItemFragment> mWeakReference;
        private int mItemPosition;
        private DeviceInfo mDeviceInfo;
        private String mStrQRContent;
        private int mLoginThreadID, mEctx;

        public LoginThread(int loginThreadID, DeviceInfo deviceInfo, DeviceListItemFragment mainFragment,
                           int itemPosition, String strQRContent, int infoCollectTime) {
            LogUtil.i("DeviceListItemFragment", "run: LoginThread -> position = " + itemPosition + ", loginID = " + loginThreadID);
            mLoginThreadID = loginThreadID;
            mDeviceInfo = deviceInfo;
            mWeakReference = new WeakReference<>(mainFragment);
            mItemPosition = itemPosition;
            mStrQRContent = strQRContent;
            mEctx = infoCollectTime;
            // Drawing-time data is created only for play logins. After a success it is kept in MR
            // mode and cleared otherwise.
            if (mainFragment.mLoginType == 1) {
                DrawingTimeInfoCollectManager.getInstance().createLoginDrawingInfo(deviceInfo.getnDevID());
            }
        }

        @Override
        public void run() {
            // If the fragment has been collected, no login is attempted and nothing is posted.
            final DeviceListItemFragment mainFragment = mWeakReference.get();
            if (mainFragment != null) {
                BaseActivity.isShowFullScreenCall = false;
                // 清除登录条件收集信息
                InfoCollectManager.clearLoginConditionsInfo();
                LoginHandle loginHandle = null;
                DeviceConfigInfo deviceParam = null;
                int nResult = 0;
                // At most three attempts, and none once a newer login has replaced this thread's
                // ID.
                for (int j = 0; j < 3 && mainFragment.mLoginThreadID == mLoginThreadID; j++) {
                    // P2P is used only while MQ is offline and P2P is active or an MQ attempt already failed
                    final boolean isP2p = (MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID()) || nResult != 0) && MqttHelper.getInstance().isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel());
                    ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     " + (isP2p ? "当前为P2P" : "当前为MQ"));
                    LogUtil.e("DeviceListItemFragment", "run: LoginThread -> mLoginThreadID = " + mLoginThreadID + ", fragment.mLoginType = " + mainFragment.mLoginType);
                    if (mainFragment.mLoginType == 1) {
                        LogUtil.i("DeviceListItemFragment", "run: LoginThread -> Play login");
                        loginHandle = LoginHelper.login(mainFragment.mBaseActivity, mDeviceInfo, 0, mEctx);
                        LogUtil.e("test_iotAbility", "login_iotAbility null=" + (mDeviceInfo.getDevAbility() == null));
                    } else {
                        LogUtil.feedback().d("DeviceListItemFragment", "点击远程配置 id =" + mDeviceInfo.getnDevID());
                        LogUtil.i("DeviceListItemFragment", "run: LoginThread -> Setting Login");
                        // Settings logins always report an ECTX of 0, whatever value the
                        // constructor received.
                        mEctx = 0;
                        // The MQ settings entry needs protocol version 5 or above and is skipped
                        // whenever P2P was chosen. Only this path fills deviceParam.
                        if (mDeviceInfo.getPver() >= 5 && !isP2p) {
                            LogUtil.feedback().d("DeviceListItemFragment", "点击了远程配置(MQ)");
                            LoginHelper.DeviceConfigInfoAndLoginHandle configAndHandle = Functions.settingLoginFromMq(mainFragment.mBaseActivity, mDeviceInfo);
                            deviceParam = configAndHandle.getDeviceConfigInfo();
                            loginHandle = configAndHandle.getLoginHandle();
                        } else if (isP2p) {
                            LogUtil.feedback().d("DeviceListItemFragment", "点击了远程配置(P2P保底)");
                            loginHandle = Functions.settingByP2PLogin(mainFragment.mBaseActivity, mDeviceInfo);
                        } else {
                            LogUtil.feedback().d("DeviceListItemFragment", "点击了远程配置(旧入口)");
                            loginHandle = Functions.settingLogin(mainFragment.mBaseActivity, mDeviceInfo);
                        }
                    }
                    // The login call blocks, so a newer login may have started meanwhile. A
                    // superseded thread stops here and posts nothing.
                    if (mainFragment.mLoginThreadID != mLoginThreadID) {
                        LogUtil.e("DeviceListItemFragment", "run: LoginThread -> fragment.mLoginThreadID != mLoginThreadID");
                        break;
                    }
                    LogUtil.i("ljh_test", mainFragment.mLoginType + "\n" + loginHandle + " \n" + mDeviceInfo);
                    if (loginHandle != null) {
                        // A result of 256 counts as success; every other value is a failure.
                        if (loginHandle.getnResult() == 256) {
                            if (loginHandle.isMRMode()) {
                                DrawingTimeInfoCollectManager.getInstance().saveNetTypeInfo(loginHandle.getNetType());
                            } else {
                                DrawingTimeInfoCollectManager.getInstance().clearLoginDrawingInfo();
                            }
                            LogUtil.d("DeviceListItemFragment", "run: LoginThread -> 登录成功");
                            // A success after the fallback retry means P2P got through, so P2P
                            // status 1 is recorded for this device.
                            if (nResult != 0) {
                                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                            }
                            Bundle data = new Bundle();
                            // The device config comes only from the MQ settings path, and is
                            // passed on only when its own result is also 256.
                            if (deviceParam != null && deviceParam.getnResult() == 256) {
                                data.putSerializable("device_param", deviceParam);
                            }
                            data.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                            data.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
                            data.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
                            data.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
                            // The item position is stored under two keys.
                            data.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                            data.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                            data.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                            data.putInt("KEY_INT_LOGIN_POSITION", mItemPosition);
                            LogUtil.e("test_iotAbility_login_3", "iotAbility null=" + (mDeviceInfo.getDevAbility() == null));
                            data.putString("KEY_STR_QR_CONTENT", mStrQRContent);
                            data.putInt("KEY_INT_ECTX", mEctx);
                            if (mainFragment.mLoginThreadID == mLoginThreadID) {
                                mainFragment.sendMsgWithBundle(10407, 10000, 256, data);
                            }
                            break;
                        } else if (loginHandle.getnResult() == -257) {
                            LogUtil.e("DeviceListItemFragment", "run: LoginThread -> 登录失败 ResultCode -257");
                        } else if (loginHandle.getnResult() == 1006) {
                            LogUtil.e("DeviceListItemFragment", "run: LoginThread -> 登录失败 ResultCode 1006");
                        } else {
                            LogUtil.e("DeviceListItemFragment", "run: LoginThread -> 登录失败 result = " + loginHandle.getnResult());
                            // For a device at protocol version 5 or above with MQ offline, the
                            // first unclassified failure is retried once rather than reported.
                            // Setting nResult to 1 makes the next attempt choose P2P while MQ
                            // stays offline, and the nResult check stops a second such retry.
                            if (mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel()) && nResult == 0) {
                                nResult = 1;
                                continue;
                            }
                            Bundle data = new Bundle();
                            data.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                            data.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                            data.putString("KEY_STR_QR_CONTENT", mStrQRContent);
                            data.putInt("KEY_INT_ECTX", mEctx);
                            data.putInt("KEY_INT_LOGIN_POSITION", mItemPosition);
                            if (mainFragment.mLoginThreadID == mLoginThreadID) {
                                mainFragment.sendMsgWithBundle(10407, 10001, loginHandle.getnResult(), data);
                            }
                            break;
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "run: LoginThread -> LoginHandle = null!!");
                    }
                }
                // This returns after a success or an already reported failure. It falls through
                // when every attempt returned null or the last result was -257 or 1006; those were
                // retried in the loop rather than reported.
                if (loginHandle != null && loginHandle.getnResult() != -257 && loginHandle.getnResult() != 1006)
                    return;
                LogUtil.i("DeviceListItemFragment", "run: LoginThread -> 登录失败 error code = -257");
                Bundle data = new Bundle();
                data.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                data.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                data.putString("KEY_STR_QR_CONTENT", mStrQRContent);
                data.putInt("KEY_INT_ECTX", mEctx);
                data.putInt("KEY_INT_LOGIN_POSITION", mItemPosition);
                if (mainFragment.mLoginThreadID == mLoginThreadID) {
                    // Null, -257 and 1006 outcomes are all reported as -257, but the bundle still
                    // carries the real handle, which may be null.
                    mainFragment.sendMsgWithBundle(10407, 10001, -257, data);
                }
            } else {
                LogUtil.e("DeviceListItemFragment", "run: LoginThread -> fragment = null !!");
            }
        }

    }

    private static class UpdateDeviceThread extends Thread {
        private WeakReference<DeviceListItemFragment> mWeakReference;
        private int mPlatformType;
        private int mDeviceID;
        private String mDeviceAccount;
        private String mDevicePwd;
        private int mThreadID;
        private String mDeviceNickname;
        private int mGroupId;
        private int mDeviceModel;

        public UpdateDeviceThread(String deviceAccount, int deviceID, int platformType, String mDevicePwd, String mDeviceNickname, int mDeviceModel, final int threadID, int mGroupId, DeviceListItemFragment usersFragment) {
            this.mDeviceAccount = deviceAccount;
            this.mDeviceID = deviceID;
            this.mPlatformType = platformType;
            this.mDevicePwd = mDevicePwd;
            this.mDeviceNickname = mDeviceNickname;
            this.mThreadID = threadID;
            this.mDeviceModel = mDeviceModel;
            this.mGroupId = mGroupId;
            mWeakReference = new WeakReference<>(usersFragment);
        }

        @Override
        public void run() {
            super.run();
            final DeviceListItemFragment fragment = mWeakReference.get();
            // The ID is checked here and again in every callback path, because the HTTP reply
            // arrives later on another thread.
            if (fragment != null && mThreadID == fragment.mUpdateDeviceThreadID) {
                LogUtil.i("DeviceListItemFragment", "run: UpdateDeviceThread -> DeviceID: " + mDeviceID);
                OkHttpUtil.updateDevice(mPlatformType, mDeviceID, mDeviceAccount, mDevicePwd, mDeviceNickname, mDeviceModel, mGroupId, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("DeviceListItemFragment", "run: UpdateDeviceThread -> onFailure -> exception: " + e.toString());
                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                            fragment.sendMsg(10404, 10001, -1, Integer.valueOf(mDeviceID));
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a successful HTTP status is handled; other statuses post no
                        // message.
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }
                            // A cancelled call posts nothing, whether or not a body was read.
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i("DeviceListItemFragment", "run: UpdateDevieThread -> onResponse -> responseData: " + responseData);
                                JSONObject jsonStr = null;
                                try {
                                    jsonStr = new JSONObject(responseData);
                                    int result = jsonStr.getInt("result");
                                    int errorCode = jsonStr.getInt("error_code");
                                    // The update counts as done only when both result and
                                    // error_code are 0. Otherwise the server's error_code is
                                    // posted.
                                    if (result == 0 && errorCode == 0) {
                                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceID);
                                            bundle.putInt("KEY_PLATFORM_TYPE", mPlatformType);
                                            bundle.putString("username", mDeviceAccount);
                                            bundle.putString("password", mDevicePwd);
                                            bundle.putString("nickname", mDeviceNickname);

                                            fragment.sendMsgWithBundle(10404, 10000, errorCode, bundle);
                                        } else {
                                            LogUtil.e("DeviceListItemFragment", "run: UpdateDevieThread thread ID not equal");
                                        }
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e("DeviceListItemFragment", "run: UpdateDevieThread -> onResponse -> exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            } else if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    }

                    // Failures post 10404 with 10001 and the error code, and carry the device ID
                    // as the message object.
                    private void sendFailureMsg(int errorCode) {
                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                            fragment.sendMsg(10404, 10001, errorCode, Integer.valueOf(mDeviceID));
                        } else {
                            LogUtil.e("DeviceListItemFragment", "run: UpdateDevieThread thread ID not equal");
                        }
                    }
                });
            }
        }
    }

    /**
     * Non-static, so it reads the fragment's fields and posts through the fragment directly.
     */
    private class UserConfigThread extends Thread {
        private String mNewUsername, mNewPassword;
        DeviceInfo mInfo;
        private int mSetThreadID;
        private String mStrQRContent;
        private int runCount = 2;

        public UserConfigThread(String mNewUsername, String mNewPassword, DeviceInfo infoList, int setThreadID, String strQRContent) {
            this.mNewUsername = mNewUsername;
            this.mNewPassword = mNewPassword;
            this.mInfo = infoList;
            this.mSetThreadID = setThreadID;
            this.mStrQRContent = strQRContent;
        }

        @Override
        public void run() {
            AccountConfigInfo deviceParam = null;
            LoginHandle newLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mInfo);
            // Thread.interrupted() clears the flag, so each later check sees only interrupts
            // raised after the previous one.
            if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                return;
            }
            if (newLoginHandle != null && newLoginHandle.getnResult() == 256) {
                // runCount limits this to two setAccountConfig calls.
                for (int j = 0; j < runCount; j++) {
                    deviceParam = DeviceAccountSetting.setAccountConfig(mInfo, mNewUsername, mNewPassword, nUserID, newLoginHandle);
                    LogUtil.i("DeviceListItemFragment", "run: UserConfigThread -> deviceParam.getnResult() = " + (deviceParam == null ? "null" : deviceParam.getnResult()));
                    // For -276 the thread logs in again and retries only if the fresh handle
                    // reports 0. If SettingLogin throws, the earlier handle with result 256
                    // remains, so the loop stops with the -276 result.
                    if (deviceParam != null && deviceParam.getnResult() == -276) {
                        try {
                            newLoginHandle = Functions.SettingLogin(mInfo, mBaseActivity);
                        } catch (IOException e) {
                            LogUtil.e("DeviceListItemFragment", "run: UserConfigThread -> exception: " + e.toString());
                        }
                        if (newLoginHandle != null && newLoginHandle.getnResult() == 0) {
                            continue;
                        }
                    }
                    break;
                }
            } else if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                sendMsg(10409, newLoginHandle != null ? newLoginHandle.getnResult() : -257, 0);
                return;
            }
            // A null config result is reported as -257 in both arguments.
            if (deviceParam == null) {
                LogUtil.e("DeviceListItemFragment", "run: UserConfigThread -> deviceParam = null!!");
                if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                    return;
                }
                sendMsg(10409, -257, -257);
                return;
            }
            if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("new_user_name", mNewUsername);
            bundle.putString("new_password", mNewPassword);
            // This uses the latest handle, which the re-login may have replaced or set to null. In
            // that case the type is 0.
            bundle.putInt("KEY_DEVICE_TYPE", newLoginHandle != null ? newLoginHandle.getNewDeviceType() : 0);
            bundle.putString("KEY_STR_QR_CONTENT", mStrQRContent);
            sendMsgWithBundle(10409, deviceParam.getnResult(), 0, bundle);
        }
    }
}
