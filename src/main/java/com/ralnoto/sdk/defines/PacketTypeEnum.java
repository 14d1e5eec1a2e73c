/*
 * Integer identifiers for the kinds of device setting or information a packet carries, one
 * distinct value per kind.
 */
package com.ralnoto.sdk.defines;

public class PacketTypeEnum {
    /**
     * Identifiers run consecutively in hexadecimal from 0x0001: INFO_WHITE_LIGHT at 0x000A is
     * decimal 10, and the last, INFO_PIR_WAKEUP at 0x0013, is decimal 19, so the next value
     * keeping the run is 0x0014.
     */
    public static final int INFO_NETWORK = 0x0001;    //网络信息
    public static final int INFO_RECORD = 0x0002;     //硬盘录像信息设置
    public static final int INFO_ALARM = 0x0003;      //报警联动部分配置信息设置
    public static final int INFO_VERSION = 0x0004;    //版本信息
    public static final int INFO_IP = 0x0005;         //IP地址和MAC地址
    public static final int INFO_DATETIME = 0x0006;   //日期时间部分配置信息设置
    public static final int INFO_MOTION_SENSITIVITY = 0x0007; //移动侦测灵敏度
    public static final int INFO_THEMAL = 0x0008;     //热感成像功能设置
    public static final int INFO_PTZX_CRUISE = 0x0009;//定点巡航
    public static final int INFO_WHITE_LIGHT = 0x000A;//白光灯,金属探头
    public static final int INFO_PRIVATE_CONTROL = 0x000B;//遮蔽控制
    public static final int INFO_BABY_MONITORING = 0x000C;//育婴房模式
    public static final int INFO_VIRTUAL_FENCE = 0x000D;//虚拟围栏
    public static final int INFO_AI_HUMAN_DETECT = 0x000E;//智能侦测设置
    public static final int INFO_TIME_BACKTRACKING = 0x000F;//时光回溯设置
    public static final int INFO_CPE = 0x0010;//CPE中继通信
    public static final int INFO_CAR = 0x0011; //车辆侦测设置
    public static final int INFO_PET = 0x0012;//宠物侦测设置
    public static final int INFO_PIR_WAKEUP = 0x0013;//智能识别模式(低功耗)
}
