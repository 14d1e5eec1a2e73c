/*
 * Integer codes for panoramic display layouts, in two groups: the Mode constants and the DMODE
 * constants. The groups reuse numbers, so a value only has meaning once the caller knows which
 * group it belongs to.
 */
package com.ralnoto.sdk.defines;

public class PanoPlayModeEnum {
    public final static int Mode1 = 0x04;        //4-CH_SINGLE
    public final static int Mode4View = 0x07;    //7-CH_4VIEW
    public final static int Mode6 = 0x06;        //6-CH_SINGLE 6CH
    public final static int Mode11 = 0x0b;       //11-CH_SINGLE 11CH
    public final static int Mode360LatAndLong = 0x0c;    //12-CH_SINGLE 12CH(纬度和经度360)
    public final static int ModePlane = 0x0d;    //13-CH_SINGLE_ALIGN_PLANE
    public final static int ModeOriginal = 0x0;
    public final static int ModeDoulChannelPlane = 0x0e; // 双通道平铺
    public final static int ModeDoulChannelPano = 0x0f; // 双通道360全景
    public final static int Mode4xNormal = 0x10; // 4倍云台  (平铺超广角)
    public final static int ModeRect3xNormal = 0x11; // 3倍云台(平铺超广角)
    public final static int Mode4xSingle = 0x12; // 4倍云台(单超广角)
    public final static int ModeBarrel = 0x03; //桶型矫正

    /**
     * These overlap the group above: DMODE_NORMAL_3X equals ModeBarrel at 3, DMODE_NORMAL_4X
     * equals Mode1 at 4, and DMODE_SINGLE_4X equals Mode6 at 6.
     */
    public final static int DMODE_NORMAL_1X =0x0001; //1倍云台
     public final static int DMODE_NORMAL_2X =0x0002;   //2倍云台
     public final static int DMODE_NORMAL_3X =0x0003;    //3倍云台
     public final static int DMODE_NORMAL_4X =0x0004; //4倍云台
     public final static int DMODE_FISHEYE_PANO =0x0005; //单鱼眼
     public final static int DMODE_SINGLE_4X =0x0006; //单4画面的四倍云台
}
