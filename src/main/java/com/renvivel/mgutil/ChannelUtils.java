/*
 * Returns the channel string for a Context as the String that NativeBridge.mo yields for it.
 */
package com.renvivel.mgutil;

import android.content.Context;

import com.cyvenor.nativebridge.NativeBridge;

public class ChannelUtils {
    public static String getChannel(Context context) {
        return (String) NativeBridge.mo(new Object[]{159, context});
    }
}
