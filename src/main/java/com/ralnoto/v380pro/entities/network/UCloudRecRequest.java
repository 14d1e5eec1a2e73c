/*
 * Gathers every parameter of one recording query: type, device, channel, day, host, paging by page
 * and page size or by cursor, the device's S3 info and the bucket configs for the date, and the
 * user's id and token. Nothing here checks which fields the chosen type needs, so unset ints stay
 * 0 and unset objects null. The list and the S3 info are kept by reference as passed.
 */
package com.ralnoto.v380pro.entities.network;

import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import java.util.List;

/**
 * Query of a device's cloud recordings (catalog or file list) for a day, page by page.
 */
public class UCloudRecRequest {
    private int type;
    private int deviceID;
    private int channel;
    /**
     * yyyy-MM-dd
     */
    private String date;
    private String host;
    /**
     * Page and cursor are independent fields; setting one never resets the other, so a reused
     * request keeps an old value unless it is set again.
     */
    private int page;
    private int pageSize;
    private int cursor;
    private DeviceS3Info deviceS3Info;
    private List<S3TokenJsonParse.BucketConfig> dateBucketConfigList;
    private String userToken;
    private int userId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getDate() {
        return date;
    }

    /**
     * Stores the string unchecked; it must already be in yyyy-MM-dd form.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public DeviceS3Info getDeviceS3Info() {
        return deviceS3Info;
    }

    public void setDeviceS3Info(DeviceS3Info deviceS3Info) {
        this.deviceS3Info = deviceS3Info;
    }

    public List<S3TokenJsonParse.BucketConfig> getDateBucketConfigList() {
        return dateBucketConfigList;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes to it reach this request.
     */
    public void setDateBucketConfigList(List<S3TokenJsonParse.BucketConfig> dateBucketConfigList) {
        this.dateBucketConfigList = dateBucketConfigList;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
