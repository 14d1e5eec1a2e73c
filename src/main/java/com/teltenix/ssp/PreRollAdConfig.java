/*
 * Holds pre-roll flags as statics, both false until set, shared by every caller.
 */
package com.teltenix.ssp;

public class PreRollAdConfig {

    private static String adTag = "PreRollVideoAd";
    public static boolean isPreRollEnabled;
    public static boolean isPreRollBidding;


}
