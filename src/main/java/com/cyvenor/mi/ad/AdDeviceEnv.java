package com.cyvenor.mi.ad;

/**
 * 广告设备环境检测工具
 * 方法体均经 com.cyvenor.g.d 按方法序号分发执行
 */
public final class AdDeviceEnv {

    /**
     * The class has no fields, so nothing is cached between calls. A caller needing several checks
     * has to call each one.
     */
    public static boolean isRooted() {
        return com.cyvenor.g.d.mz(new Object[]{7871});
    }

    public static boolean isEmulator() {
        return com.cyvenor.g.d.mz(new Object[]{7872});
    }

    public static boolean isVpnActive() {
        return com.cyvenor.g.d.mz(new Object[]{7873});
    }

    public static boolean isDebuggable() {
        return com.cyvenor.g.d.mz(new Object[]{7874});
    }

    public static String getProxyHost() {
        return (String) com.cyvenor.g.d.mo(new Object[]{7875});
    }
}
