/*
 * Stores the type and subtype of the active network, which Functions.getConnectNetworkInfo fills
 * in, and getNetworkDetail maps them onto the NETWORK_DETAIL_* categories. getNetworkDetail reads
 * the fields of the info argument, not of the object it is called on.
 */
package com.ralnoto.sdk.tools;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * 当前连接的网络：ConnectivityManager 的网络类型与移动网络子类型。
 */
public class ConnectNetworkInfo {
    public static final int NETWORK_DETAIL_NONE = 0;
    public static final int NETWORK_DETAIL_WIFI = 1;
    public static final int NETWORK_DETAIL_2G = 2;
    public static final int NETWORK_DETAIL_3G = 3;
    public static final int NETWORK_DETAIL_4G = 4;
    public static final int NETWORK_DETAIL_5G = 5;
    public static final int NETWORK_DETAIL_OTHER = 6;

    /**
     * -1 means no connected network was recorded. getNetworkDetail maps it to NETWORK_DETAIL_NONE
     * before looking at anything else.
     */
    private int networkType = -1;// 未连接为 -1
    /**
     * Consulted only when the type is TYPE_MOBILE; for Wi-Fi and other types it is ignored.
     */
    private int subType;

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * 把 info 的网络类型归为无网络、WiFi、2G/3G/4G/5G 或其它。
     */
    public int getNetworkDetail(ConnectNetworkInfo info) {
        if (info.networkType == -1) {
            return NETWORK_DETAIL_NONE;
        }
        if (info.networkType == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_DETAIL_WIFI;
        }
        // Any non-mobile type other than Wi-Fi, such as Ethernet, maps to OTHER without checking
        // subType.
        if (info.networkType != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_DETAIL_OTHER;
        }
        switch (info.subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_DETAIL_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_DETAIL_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_DETAIL_5G;
            // Any mobile subtype not listed above maps to 3G. That includes the real 3G types,
            // such as NETWORK_TYPE_UMTS, and also NETWORK_TYPE_UNKNOWN.
            default:
                return NETWORK_DETAIL_3G;
        }
    }
}
