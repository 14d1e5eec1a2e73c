/*
 * Appends the value from getnDevID() to the caller's builder and returns the builder's whole text.
 */
package com.ralnoto.sdk.format;

import com.ralnoto.sdk.objects.DeviceAsSearch;

public abstract class DeviceIdAppender {

    public static String appendDeviceId(DeviceAsSearch deviceAsSearch, StringBuilder sb) {
        sb.append(deviceAsSearch.getnDevID());
        return sb.toString();
    }
}
