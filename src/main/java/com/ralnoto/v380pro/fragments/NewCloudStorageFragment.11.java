package com.ralnoto.v380pro.fragments;

import android.widget.Toast;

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
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.NewCloudStorageDeviceSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;

// Background thread that logs in to a camera, picks the login route (MQ or P2P), fetches the
// device configuration and SD card information, and then opens the settings page or
// reports the failure on the UI thread.
public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {

    private HomePageActivity mActivity;
    private NewCloudStoragePlanInfoJsonParse.Data mCurrentBoundDeviceData = null;
    private int mCurrentDeviceID = 0;
    /**
     * ID of the only thread allowed to publish results; each thread compares its own ID against
     * it.
     */
    private int mLoginAndGetDeviceRecordConfigThreadID;

    private class LoginAndGetDeviceRecordConfigThread extends Thread {

        private int mThreadID;

        private DeviceInfo deviceInfo;

        public LoginAndGetDeviceRecordConfigThread(int mNewThreadID, DeviceInfo deviceInfo) {
            this.mThreadID = mNewThreadID;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            InfoCollectManager.clearLoginConditionsInfo();
            LoginHandle loginHandle = null;
            boolean startActiveP2P = false;
            boolean retry = false;
            DeviceConfigInfo deviceConfigInfo = null;
            // At most three login attempts. Results -257, 1006 and a null handle keep looping
            // without setting retry; 256 stops the loop.
            for (int i = 0; i < 3; i++) {
                // A newer thread changes mLoginAndGetDeviceRecordConfigThreadID, so a superseded
                // thread stops retrying here and later skips the globals, the database update and
                // the UI callback.
                if (mThreadID != mLoginAndGetDeviceRecordConfigThreadID) {
                    break;
                }
                startActiveP2P = MqttHelper.getInstance().isStartActiveP2P(deviceInfo.getnDevID()) || retry;
                // P2P is used only when the device's MQ is offline; the retry flag can request P2P
                // but cannot override this check.
                startActiveP2P = startActiveP2P && MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel());
                ObserverHelper.getDefault().post(1000, deviceInfo.getnDevID() + "     " + (startActiveP2P ? "当前为P2P" : "当前为MQ"));
                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> Setting Login isP2PStart=" + startActiveP2P);
                if (deviceInfo.getPver() >= 5 && !startActiveP2P) {
                    LoginHelper.DeviceConfigInfoAndLoginHandle deviceConfigInfoAndLoginHandle = Functions.settingLoginFromMq(mActivity, deviceInfo);
                    deviceConfigInfo = deviceConfigInfoAndLoginHandle.getDeviceConfigInfo();
                    loginHandle = deviceConfigInfoAndLoginHandle.getLoginHandle();
                } else {
                    if (startActiveP2P) {
                        loginHandle = Functions.settingByP2PLogin(mActivity, deviceInfo);
                    } else {
                        loginHandle = Functions.settingLogin(mActivity, deviceInfo);
                    }
                }
                if (loginHandle != null) {
                    if (loginHandle.getnResult() == 256) {
                        LogUtil.d("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录成功");
                        if (retry) {
                            // Success after the fallback records P2P status 1 for this device.
                            MqttHelper.getInstance().setP2pStatus(deviceInfo.getnDevID(), 1);
                        }
                        break;
                    } else if (loginHandle.getnResult() == -257) {
                        LogUtil.e("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 ResultCode -257");
                    } else if (loginHandle.getnResult() == 1006) {
                        LogUtil.e("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 ResultCode 1006");
                    } else {
                        LogUtil.e("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 result = " + loginHandle.getnResult());
                        // Only one fallback is allowed: an unrecognised failure on a pver 5 or
                        // higher device with MQ offline sets retry, so the next pass tries P2P;
                        // any later failure of this kind ends the loop.
                        if (deviceInfo.getPver() >= 5 && MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel()) && !retry) {
                            retry = true;
                        } else {
                            break;
                        }
                    }
                } else {
                    LogUtil.e("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> LoginHandle = null!!");
                }

            }
            // loginHandle holds the last attempt, which may be a failed one, so the checks below
            // still test its result.
            if (loginHandle != null) {
                if (loginHandle.getVersion() >= 3) {
                    LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread getDeviceConfigInfo  -> 新协议设备 ");
                    if (GlobalDefines.sDeviceConfigure != null) {
                        // The AI human detection info on the previous global configuration is
                        // cleared before a new configuration is fetched.
                        GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
                    }
                    // The MQ login path already returns a configuration, so a second fetch happens
                    // only when login succeeded with 256 and no configuration came back.
                    if (deviceConfigInfo == null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < 2; i++) {
                            if (mThreadID != mLoginAndGetDeviceRecordConfigThreadID) {
                                break;
                            }
                            DeviceConfigInfo deviceConfigInfo2;
                            if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                if (loginHandle.getPver() >= 5) {
                                    deviceConfigInfo2 = DeviceConfigSetting.getDeviceConfigureNewPlatformFromMQ(deviceInfo, loginHandle, null, false);
                                } else {
                                    deviceConfigInfo2 = DeviceConfigSetting.getDeviceConfigureNewPlatform(deviceInfo, loginHandle, null, false, false);
                                }
                            } else {
                                deviceConfigInfo2 = DeviceConfigSetting.getDeviceConfigure(deviceInfo, loginHandle);
                            }
                            // Result -276 triggers a fresh login and one more fetch. If that also
                            // returns -276, the loop ends with deviceConfigInfo still null. If the
                            // new login throws, the previous handle is kept.
                            if (deviceConfigInfo2 != null && deviceConfigInfo2.getnResult() == -276) {
                                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread getDeviceConfigInfo Login Again ");
                                try {
                                    loginHandle = Functions.SettingLogin(deviceInfo, mAttachActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            deviceConfigInfo = deviceConfigInfo2;
                            break;
                        }

                    }
                }
            }
            if (mThreadID == mLoginAndGetDeviceRecordConfigThreadID) {
                if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                    GlobalDefines.sDeviceConfigure = deviceConfigInfo;
                    // Publishes the fetched configuration as the app-wide one and sets the flags
                    // that record a successful fetch.
                    GlobalDefines.sIsGetDeviceConfigureManager = false;
                    GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                    if (deviceConfigInfo.getDeviceXParam() != null) {
                        String modelId = deviceConfigInfo.getDeviceXParam().getModelId();
                        DeviceInfo deviceInfo1 = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentDeviceID);
                        if (deviceInfo1 != null) {
                            // The stored model is replaced when it is null, empty, the literal
                            // text "null", or different from the device's reported model id.
                            if (deviceInfo1.getModel() == null || deviceInfo1.getModel().isEmpty() || "null".equals(deviceInfo1.getModel()) || !deviceInfo1.getModel().equals(modelId)) {
                                DeviceManager.getInstance().updateDeviceStrModel(mCurrentDeviceID, modelId);
                            }
                        }
                    }
                }
            }

            if (mThreadID == mLoginAndGetDeviceRecordConfigThreadID && loginHandle != null && loginHandle.getPver() >= 5) {
                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread getDeviceSDCardInfo");
                // SD card data is requested only for pver 5 or higher. Its record info is merged
                // into whichever configuration is global at that moment.
                DeviceConfigInfo deviceConfigInfo2 = DeviceConfigSetting.getDeviceSDCardInfo(loginHandle, GlobalDefines.sDeviceConfigure, deviceInfo, mActivity);
                if (deviceConfigInfo2 != null) {
                    GlobalDefines.sDeviceConfigure.setmRecordInfo(deviceConfigInfo2.getmRecordInfo());
                }
            }
            LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> loginHandle=" + loginHandle + ",\n deviceConfigInfo=" + deviceConfigInfo);
            if (mBaseFragmentHandler != null) {
                if (mThreadID == mLoginAndGetDeviceRecordConfigThreadID) {
                    // Final copies let the anonymous Runnable read the values after run() has
                    // moved on.
                    final LoginHandle finalLoginHandle = loginHandle;
                    final DeviceConfigInfo finalDeviceConfigInfo = deviceConfigInfo;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            // Results -257 and 1006 and a missing handle show the same offline
                            // toast as a failed configuration fetch. Only a configuration with
                            // result 256 opens the settings page.
                            if (finalLoginHandle == null || finalLoginHandle.getnResult() == -257 || finalLoginHandle.getnResult() == 1006) {
                                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 error code = -257");
                                showToast(getString(R.string.str_device_offline_and_retry_tip), Toast.LENGTH_SHORT);
                            } else if (finalDeviceConfigInfo != null && finalDeviceConfigInfo.getnResult() == 256) {
                                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录成功 跳转设备设置页面");
                                NewCloudStorageDeviceSettingActivity.actionStart(mActivity, finalLoginHandle, deviceInfo, mCurrentBoundDeviceData.getDeviceID(), mCurrentBoundDeviceData.getEventType(), mCurrentBoundDeviceData.getBindInfo());
                            } else {
                                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 获取远程配置信息失败 error code = " + (finalDeviceConfigInfo == null ? "DeviceConfigInfo is null" : finalDeviceConfigInfo.getnResult()));
                                showToast(getString(R.string.str_device_offline_and_retry_tip), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }

            }
        }
    }

}
