/*
 * Starts a new builder with s1, adds the DeviceInfo, s2, the LoginHandle and s3, and returns the
 * builder itself so the caller can keep appending.
 */
package com.ralnoto.sdk.format;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;

public abstract class DeviceInfoHandleAppender {

    public static StringBuilder appendDeviceInfoAndHandle(String s1, DeviceInfo deviceInfo, String s2, LoginHandle loginHandle, String s3) {
        StringBuilder data = new StringBuilder(s1);
        data.append(deviceInfo);
        data.append(s2);
        data.append(loginHandle);
        data.append(s3);
        return data;
    }
}
