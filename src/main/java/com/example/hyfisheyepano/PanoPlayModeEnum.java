/*
 * Integer codes for display modes, kept as plain ints. The values 1 to 7 follow the expand-mode
 * numbering documented in HSDisplayViewContext.setMode. Several names share a value, so a switch
 * cannot use both names as cases.
 */
package com.example.hyfisheyepano;

public class PanoPlayModeEnum {
    public static final int DMODE_NORMAL_1X = 1;
    public static final int DMODE_NORMAL_2X = 2;
    public static final int DMODE_NORMAL_3X = 3;
    public static final int DMODE_NORMAL_4X = 4;
    public static final int DMODE_FISHEYE_PANO = 5;
    public static final int DMODE_SINGLE_4X = 6;
    /**
     * Same value as DMODE_NORMAL_4X, so the two cannot be told apart at runtime.
     */
    public static final int Mode1 = 4;
    public static final int Mode11 = 11;
    public static final int Mode360LatAndLong = 12;
    public static final int Mode4View = 7;
    public static final int Mode6 = 6;
    /**
     * Equal to DMODE_NORMAL_3X.
     */
    public static final int ModeBarrel = 3;
    public static final int ModeDoulChannelPano = 15;
    public static final int ModeDoulChannelPlane = 14;
    public static final int ModeOriginal = 0;
    public static final int ModePlane = 13;
    public static final int Mode4xNormal = 16;
    public static final int Mode4xSingle = 18;
    public static final int ModeRect3xNormal = 17;
}
