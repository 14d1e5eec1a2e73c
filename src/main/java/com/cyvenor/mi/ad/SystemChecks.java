/*
 * Static yes/no checks answered by NativeBridge.mz with no receiver, each under its own id;
 * isSupported and isEnabled are public, while isDebugBuild and isLowMemory are private.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

public class SystemChecks {

    public static boolean isSupported() {
        return NativeBridge.mz(new Object[]{7492});
    }

    public static boolean isEnabled() {
        return NativeBridge.mz(new Object[]{7493});
    }

    private static boolean isDebugBuild() {
        return NativeBridge.mz(new Object[]{7494});
    }

    private static boolean isLowMemory() {
        return NativeBridge.mz(new Object[]{7495});
    }
}
