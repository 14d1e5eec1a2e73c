/*
 * Builds a query for the latest recordings of several devices on one day: user id and token, a
 * date string, and for each device its id and the bucket ids to search. Every list is kept by
 * reference as passed, so later changes to it reach the request.
 */
package com.ralnoto.v380pro.entities.network;

import java.util.List;

/**
 * Request of the latest S3 recordings of some devices on a day.
 */
public class S3RecentRecListReqParams {
    private int userId;
    private String userToken;
    /**
     * yyyy-MM-dd
     */
    private String date;
    private List<DeviceParams> deviceList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getDate() {
        return date;
    }

    /**
     * Stores the string unchecked; it must already be in yyyy-MM-dd form, and a value written with
     * a one-digit month or day is kept as is and does not match that form.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public List<DeviceParams> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceParams> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * One device in the query; an empty or null bucket id list is kept as given, with nothing here
     * rejecting it.
     */
    public static class DeviceParams {
        private int did;
        private List<Integer> bucketIdList;

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public List<Integer> getBucketIdList() {
            return bucketIdList;
        }

        public void setBucketIdList(List<Integer> bucketIdList) {
            this.bucketIdList = bucketIdList;
        }
    }
}
