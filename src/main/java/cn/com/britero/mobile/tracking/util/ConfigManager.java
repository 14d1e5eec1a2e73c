package cn.com.britero.mobile.tracking.util;

import android.content.Context;

import com.cyvenor.mi.ad.TrackingConfig;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.Map;

/**
 * 配置管理器
 */
public class ConfigManager {
    private static TrackingConfig instance;
    private static String token;
    private static boolean loaded = false;

    public static TrackingConfig getInstance(Context context) {
        // The cast throws ClassCastException unless the bridge returns a TrackingConfig or null.
        return (TrackingConfig) NativeBridge.mo(new Object[]{8609, context});
    }

    public static void saveToken(Context context, String token) {
        // The token goes straight to the bridge; the static token field is not assigned here.
        NativeBridge.mv(new Object[]{8611, context, token});
    }

    /**
     * The map and key are handed over as given; no lookup happens in Java.
     */
    public static boolean hasEntry(Map map, String key) {
        return NativeBridge.mz(new Object[]{8612, map, key});
    }

    /**
     * 配置是否就绪
     */
    private static boolean isReady(Context context) {
        return NativeBridge.mz(new Object[]{8615, context});
    }

    /**
     * 加载实例
     */
    private static TrackingConfig loadInstance(Context context) {
        return (TrackingConfig) NativeBridge.mo(new Object[]{8616, context});
    }

    /**
     * 存储实例
     */
    private static void storeInstance(TrackingConfig config) {
        NativeBridge.mv(new Object[]{8617, config});
    }
}
