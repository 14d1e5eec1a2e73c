package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.format.DeviceInfoHandleAppender;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;

public class DevicePromptSetting {

    /**
     * Set voice prompt information.
     * @param deviceInfo The device whose prompt settings are changed.
     * @param loginHandle The handle for remote logins to the device.
     * @param devicePromptInfo Device prompt voice information.
     * @return The result reported by the device, 0 if there is none, or -274 for invalid parameters.
     */
    public static int setPromptConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, DevicePromptInfo devicePromptInfo) {
        LogUtils.d(TAG, DeviceInfoHandleAppender.appendDeviceInfoAndHandle("setPromptConfig() called with: deviceInfo = [", deviceInfo, "], loginHandle = [", loginHandle,
                "], devicePromptInfo = [").append(devicePromptInfo).append("]").toString());
        if(deviceInfo == null || loginHandle == null || devicePromptInfo == null) {
            return -274;
        }

        // A non-positive device ID is rejected with the same code as a null argument.
        if(deviceInfo.getnDevID() <= 0) {
            return -274;
        }

        // A device below DEVICE_PLATFORM_TYPE_NEW gets no request and the call returns 0. A null
        // result from setConfigInfoNewPlatform also returns 0. Callers cannot tell either case
        // from a result of 0 reported by the device.
        int nResult = 0;
        if(deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            DeviceConfigInfo setDeviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle,
                    DeviceConfigSetting.createPromptConfigPidList(devicePromptInfo));
            nResult = (setDeviceConfigInfo != null) ? setDeviceConfigInfo.getnResult() : 0;
        }
        return nResult;
    }

    private static final String TAG = "DevicePromptSetting";

}
