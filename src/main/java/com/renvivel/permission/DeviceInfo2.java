/*
 * Returns a device id string by passing the Context to NativeBridge.mo under a fixed tag.
 */
package com.renvivel.permission;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class DeviceInfo2 {

    public static String getDeviceId(Context context) {
        return (String) NativeBridge.mo(new Object[]{2724, context});
    }
}
