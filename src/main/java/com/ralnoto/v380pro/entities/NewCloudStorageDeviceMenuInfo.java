/*
 * Holds one device's cloud storage state for a menu: name, id, an expiry code, an on/off service
 * status, and the plan data from the cloud storage parse. The TYPE_SERVICE constants match the 0
 * and 1 values of the service status. NOT_PURCHASED and EXPIRED are codes kept in the expire
 * field. All fields are plain storage, declared after their accessors.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;

/**
 * 监控页面云存信息
 */
public class NewCloudStorageDeviceMenuInfo {

    public static final int TYPE_SERVICE_OFF = 0;//云存服务关
    public static final int TYPE_SERVICE_ON = 1;//云存服务开

    public static final int NOT_PURCHASED = 10;//未购买
    public static final int EXPIRED = 20;//过期

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public int getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(int mDeviceID) {
        this.mDeviceID = mDeviceID;
    }

    public int getExpire() {
        return mExpire;
    }

    public void setExpire(int mExpire) {
        this.mExpire = mExpire;
    }

    public int getServiceStatus() {
        return mServiceStatus;
    }

    public void setServiceStatus(int mServiceStatus) {
        this.mServiceStatus = mServiceStatus;
    }

    public NewCloudStoragePlanInfoJsonParse.Data getServiceInfo() {
        return mServiceInfo;
    }

    public void setServiceInfo(NewCloudStoragePlanInfoJsonParse.Data mServiceInfo) {
        this.mServiceInfo = mServiceInfo;
    }

    private String mDeviceName;
    private int mDeviceID;
    /**
     * Besides those two codes, a value of -1 marks a device with no cloud storage bound. No value
     * is checked on set.
     */
    private int mExpire;//到期时间-1的时候表示该设备未绑定云存储，到期：20。未购买：10
    /**
     * Starts as 0, equal to TYPE_SERVICE_OFF, until the setter changes it.
     */
    private int mServiceStatus = 0;//0 关 1开
    private NewCloudStoragePlanInfoJsonParse.Data mServiceInfo;
}
