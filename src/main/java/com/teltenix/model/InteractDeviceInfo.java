/*
 * Plain device and client description with public fields and no accessors; every field but osType
 * starts null, and toString renders all of them on one line.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.io.Serializable;

/**
 * 盈利视频um,转换类型
 */
public class InteractDeviceInfo implements JsonModel, Serializable {
    public String appVersion;
    public String sver;
    public String model;   //自字段
    public String net;    //自字段
    public String carrier;   //运营商

    public String did;  //设备号
    public String androidid; //androidid    自字段
    public String os;    //android   系统
    public String network;  //网络连接类型
    public String aver;  //系统版本号
    public String mod;   //设备型号
    public String oaid;

    public String brand;  //厂商  自字段；
    /**
     * channel, pkgch and ch are three separate fields; nothing here copies one into another.
     */
    public String channel;  // 渠道号
    public String version;  // 产品版本号
    public String pkgch;  // 渠道号
    public String ch;  // 渠道号
    public String mf;  // 厂商
    public String osVersion;    // 操作系统版本号
    /**
     * The only field with an initial value; it stays "android" unless a caller assigns another
     * string.
     */
    public String osType = "android";  //APP平台 自字段
    public String isNightSkin;

    @Override
    public String toString() {
        // Builds the text with its own labels rather than the field names: did appears as
        // deviceId, ch as channelId, pkgch as packageChannel and mf as manufacturer, and null
        // fields print as null.
        return "InteractDeviceInfo{" +
                ", appVersion='" + appVersion + '\'' +
                ", sver='" + sver + '\'' +
                ", model='" + model + '\'' +
                ", net='" + net + '\'' +
                ", carrier='" + carrier + '\'' +
                ", deviceId='" + did + '\'' +
                ", androidid='" + androidid + '\'' +
                ", os='" + os + '\'' +
                ", network='" + network + '\'' +
                ", aver='" + aver + '\'' +
                ", mod='" + mod + '\'' +
                ", oaid='" + oaid + '\'' +
                ", brand='" + brand + '\'' +
                ", channel='" + channel + '\'' +
                ", channelId='" + ch + '\'' +
                ", version='" + version + '\'' +
                ", packageChannel='" + pkgch + '\'' +
                ", manufacturer='" + mf + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osType='" + osType + '\'' +
                ", isNightSkin='" + isNightSkin + '\'' +
                '}';
    }
}
