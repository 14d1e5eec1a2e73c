/*
 * Holds compile-time switches: a debug flag, set off, and a reporting channel, set to local
 * broadcast.
 */
package com.rallerel.media.global;

public class Constants {

    // 上报方式
    public enum ReportWay {
        HTTP,
        BROADCAST,
        LOCAL_BROADCAST
    }

    public static final boolean debug = false;
    public static final ReportWay reportWay = ReportWay.LOCAL_BROADCAST;
}
