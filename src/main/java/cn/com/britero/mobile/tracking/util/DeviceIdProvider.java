package cn.com.britero.mobile.tracking.util;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * 设备标识提供器
 */
public class DeviceIdProvider {
    private static String cachedDeviceId = "";
    private static boolean initialized;

    /**
     * 获取设备标识
     *
     * @param context 上下文
     * @return 设备标识字符串
     */
    public static String getDeviceId(Context context) {
        // The bridge result is cast to String; null passes through, any other type throws
        // ClassCastException.
        return (String) NativeBridge.mo(new Object[]{7036, context});
    }
}
