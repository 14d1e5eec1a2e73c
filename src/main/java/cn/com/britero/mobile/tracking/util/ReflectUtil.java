package cn.com.britero.mobile.tracking.util;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * Every method sends a leading constant and its arguments to NativeBridge packed in one Object
 * array.
 */
public class ReflectUtil {

    private static Object invokeStaticMethod(Class className, String methodName, Object def, Class[] parameterTypes, Object... args) {
        // The varargs array goes in as one element, so the bridge receives it nested, not spread
        // out.
        return NativeBridge.mo(new Object[]{7068, className, methodName, def, parameterTypes, args});
    }

    private static Object invokeInstanceMethod(Object object, String methodName, Class[] parameterTypes, Object... args) {
        return NativeBridge.mo(new Object[]{7069, object, methodName, parameterTypes, args});
    }

    /**
     * Call reflect api compaction class lib
     *
     * @param className      qualified class name
     * @param methodName     method name of class
     * @param parameterTypes methods types
     * @param args           methods args
     * @return result
     */
    private static Object invokeMethodByName(String className, String methodName, Class[] parameterTypes, Object... args) {
        // Same packing as above: parameterTypes and args travel as separate array elements in this
        // order.
        return NativeBridge.mo(new Object[]{7070, className, methodName, parameterTypes, args});
    }

    public static String getAppKey(Context context) {
        // A non-String result throws ClassCastException here; a null result is returned as null.
        return (String) NativeBridge.mo(new Object[]{7071, context});
    }

    private static boolean isSupported() {
        return NativeBridge.mz(new Object[]{7072});
    }

    public static boolean hasPermission(Context context, String permission) {
        return NativeBridge.mz(new Object[]{7073, context, permission});
    }

    private static Object getSystemService(Context context) {
        return NativeBridge.mo(new Object[]{7074, context});
    }

    private static boolean isEmulator() {
        return NativeBridge.mz(new Object[]{7075});
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return NativeBridge.mz(new Object[]{7076, context, packageName});
    }

    private static int getIntSetting(Context context, String key) {
        return NativeBridge.mi(new Object[]{7077, context, key});
    }

    private static int getVersionCode(Context context, String packageName) {
        return NativeBridge.mi(new Object[]{7078, context, packageName});
    }
}
