/*
 * Thin static entry points for older screens. Login and search calls pass straight through to
 * LoginHelper. The status query reads one DeviceStatus and repacks its online and arm states into
 * an OnlineResult, falling back to fixed defaults when no status comes back.
 */
package com.ralnoto.sdk.media;

import android.content.Context;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.objects.OnlineResult;
import com.ralnoto.sdk.objects.SearchStateResult;

/**
 * 旧版界面使用的登录入口，由LoginHelper完成。
 */
public class LoginHelperEX {
    /**
     * Holds the same value as LoginHelper.sRandomKey, taken when this class is initialised.
     */
    public static final String sRandomKey = LoginHelper.sRandomKey;

    public static LoginHandle login(Context context, DeviceInfo deviceInfo, int loginType) {
        return LoginHelper.login(context, deviceInfo, loginType);
    }

    public static LoginHandle lanLogin(DeviceInfo deviceInfo, int loginType) {
        return LoginHelper.lanLogin(deviceInfo, loginType);
    }

    /**
     * 配网后查询设备是否已上线，不限定配网开始时间。
     */
    public static SearchStateResult getSearchStatFromMR(DeviceInfo deviceInfo) {
        return LoginHelper.getSearchStatFromMR(deviceInfo, 0);
    }

    /**
     * 设备的在线状态和布防状态；查不到时在线状态为10（未知），布防状态为0（不更新）。
     */
    public static OnlineResult getStatFromMR(DeviceInfo deviceInfo) {
        DeviceStatus status = LoginHelper.getDeviceStatus(deviceInfo);
        // A null status yields online state 10 and arm state 0 rather than null, so callers always
        // get an OnlineResult.
        if (status == null) {
            return new OnlineResult(10, 0);
        }
        return new OnlineResult(status.getnOnlineStat(), status.getnAlarmStat());
    }
}
