/*
 * Exposes a static supported flag, a fixed list of device model names, and isBlocked, which passes
 * a model string to NativeBridge and returns its boolean.
 */
package com.rallerel.media.player.render2;

import com.cyvenor.nativebridge.NativeBridge;

public class DeviceChecker {

    public static boolean supported;
    private static final String[] blockedModels = {"VIVO Y66I", "SLA-AL", "SLA-TL", "NEM-AL10", "OPPO A83", "GIONEE S10C", "Redmi Note 5A", "OPPO A57", "HUAWEI MLA-AL10", "V1813A", "KOB-W09", "OPPO R11", "Redmi 6","Mi-4c"};

    public static boolean isBlocked(String model) {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3016), model});
    }
}
