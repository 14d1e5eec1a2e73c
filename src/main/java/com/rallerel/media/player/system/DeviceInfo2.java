/*
 * Static lookups of integer device properties with a caller-supplied default, plus a
 * hardware-support check, each forwarded to NativeBridge with a selector and the arguments in
 * order.
 */
package com.rallerel.media.player.system;

import com.cyvenor.nativebridge.NativeBridge;

public class DeviceInfo2 {
    public static int getPropertyInt(String key, String alias, int defVal) {
        return NativeBridge.mi(new Object[]{7298, key, alias, defVal});
    }

    public static int getPropertyIntByKey(String key, String prefix, String alias, int defVal) {
        return NativeBridge.mi(new Object[]{7299, key, prefix, alias, defVal});
    }

    public static boolean isHardwareSupported() {
        return NativeBridge.mz(new Object[]{7300});
    }
}
