/*
 * Sends an audio-code setting to a new-platform device by turning the AudioCodeInfo into a
 * parameter list with DeviceConfigSetting, then returns the result code of that exchange.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;

public class DeviceAudioCodeSetting {

    public static int setAudioCodeConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, AudioCodeInfo audioCodeInfo) {
        LogUtils.d("DeviceAudioCodeSetting", "setPromptConfig() called with: " +
                "deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], audioCodeInfo = [" + audioCodeInfo + "]");
        // Missing arguments or a device ID of zero or less give -274 without contacting the
        // device.
        if (null == deviceInfo || null == loginHandle || null == audioCodeInfo || deviceInfo.getnDevID() <= 0) {
            return -274;
        }
        DeviceConfigInfo configInfo = null;
        // Older platform types send nothing and fall through to 0, and so does a null reply from
        // the new-platform call.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            configInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle, DeviceConfigSetting.createAudioCodeConfigPidList(audioCodeInfo));
            if (null != configInfo) {
                return configInfo.getnResult();
            }
        }
        return 0;
    }

}
