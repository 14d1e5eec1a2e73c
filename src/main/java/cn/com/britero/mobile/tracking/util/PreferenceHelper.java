package cn.com.britero.mobile.tracking.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * SDK 统一偏好存取模块。
 * 集中管理 SharedPreferences 访问。
 */
public class PreferenceHelper {

    public static SharedPreferences getPrefs(Context context, String variantName) {
        // variantName goes to the bridge with the context; the cast accepts only SharedPreferences
        // or null.
        return (SharedPreferences) NativeBridge.mo(new Object[]{8683, context, variantName});
    }

    public static String getAppId(Context context) {
        return (String) NativeBridge.mo(new Object[]{8684, context});
    }

    public static String getString(Context context, String variantName, String key) {
        return (String) NativeBridge.mo(new Object[]{8685, context, variantName, key});
    }

    public static void putLong(Context context, String variantName, String key, long value) {
        // The long value is autoboxed to Long so it fits in the Object array.
        NativeBridge.mv(new Object[]{8686, context, variantName, key, value});
    }

    public static void putString(Context context, String variantName, String key, String value) {
        NativeBridge.mv(new Object[]{8687, context, variantName, key, value});
    }

    public static long getLong(Context context, String variantName, String key) {
        // mj hands back a primitive long, so this method never returns null.
        return NativeBridge.mj(new Object[]{8688, context, variantName, key});
    }

    public static void remove(Context context, String variantName) {
        NativeBridge.mv(new Object[]{8689, context, variantName});
    }

    public static boolean contains(Context context, String variantName, String key) {
        return NativeBridge.mz(new Object[]{8690, context, variantName, key});
    }
}
