/*
 * Static entry points for reporting, all delegating to NativeBridge. Each method puts a fixed
 * number followed by its own arguments into an Object array and hands it to the bridge.
 * getReportState returns whatever int the bridge gives back, and the two report methods return
 * nothing, so there is no Java-side logic.
 */
package com.rallerel.media.global;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Reporter {

    private static Map<String, String> cache = Collections.synchronizedMap(new HashMap<>());
    public static int getReportState()
    {
        return NativeBridge.mi(new Object[]{5267});
    }

    public static void report(String params)
    {
        NativeBridge.mv(new Object[]{5268, params});
    }

    public static void reportEvent(String eventpage, String eventid, String params)
    {
        NativeBridge.mv(new Object[]{5269, eventpage, eventid, params});
    }
}
