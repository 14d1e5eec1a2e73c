/*
 * Holds one device's recording-thumbnail query result: device id and name, a days string, the
 * thumbnail item list, device model, platform type, vsPos and S3 info. The id, name, days and list
 * start as 0, empty strings and an empty list. Readers can therefore use them without null checks
 * unless a setter has stored null.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.v380pro.adapters.CloudVideoImageListAdapter;

import java.util.ArrayList;

/**
 * 新的云存缩略图界面查询到设备录像缩略图列表，包含设备和录像列表，可用于第一次查询或者上拉，下拉刷新
 * 适用4G卡，s3等
 */
public class NewCloudStorageRecThumbnailInfo {

    private int deviceID = 0;//设备id。
    private String deviceName="";//设备名称。
    private String days = "";

    /**
     * setDataList replaces this reference rather than copying, and getDataList returns the live
     * list. Changes made by callers therefore alter this object's contents.
     */
    private ArrayList<CloudVideoImageListAdapter.ItemInfo> dataList = new ArrayList<>();

    private int nDeviceModel;
    private int platformType;
    private int vsPos;

    /**
     * Starts as null until setDeviceS3Info is called.
     */
    private DeviceS3Info deviceS3Info;

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public ArrayList<CloudVideoImageListAdapter.ItemInfo> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<CloudVideoImageListAdapter.ItemInfo> dataList) {
        this.dataList = dataList;
    }

    public int getDeviceModel() {
        return nDeviceModel;
    }

    /**
     * The parameter is named newDeviceType, but it is stored in nDeviceModel and read back through
     * getDeviceModel.
     */
    public void setDeviceModel(int newDeviceType) {
        this.nDeviceModel = newDeviceType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getVsPos() {
        return vsPos;
    }

    public void setVsPos(int vsPos) {
        this.vsPos = vsPos;
    }

    public DeviceS3Info getDeviceS3Info() {
        return deviceS3Info;
    }

    public void setDeviceS3Info(DeviceS3Info deviceS3Info) {
        this.deviceS3Info = deviceS3Info;
    }
}
