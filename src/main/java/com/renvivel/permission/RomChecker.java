/*
 * Package-private ROM checks: two report the device's ROM family, and two take a Context to check
 * a ROM-specific permission. Each returns the boolean that NativeBridge.mz gives for its own fixed
 * tag.
 */
package com.renvivel.permission;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

final class RomChecker {

    /**
     * 检测是否为 meizu rom
     */
    static boolean isMeizuRom() {
        return NativeBridge.mz(new Object[]{3221});
    }

    static boolean isMeizuPermissionGranted(Context context) {
        return NativeBridge.mz(new Object[]{3222, context});
    }

    /**
     * 检测是否为 xiaomi rom
     */
    static boolean isMiuiRom() {
        return NativeBridge.mz(new Object[]{3223});
    }

    static boolean isMiuiPermissionGranted(Context context) {
        return NativeBridge.mz(new Object[]{3224, context});
    }
}
