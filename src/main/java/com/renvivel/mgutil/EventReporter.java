/*
 * Sends two strings to NativeBridge.mv under a fixed integer and returns nothing.
 */
package com.renvivel.mgutil;

import com.cyvenor.nativebridge.NativeBridge;

public class EventReporter {
    public static void report(String str, String str2) {
        NativeBridge.mv(new Object[]{213, str, str2});
    }
}
