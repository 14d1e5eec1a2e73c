/*
 * Builds a request to delete recordings: the user's id and token, the device id, and a list of
 * recordings, each named by bucket id, file path and start and end timestamps. Callers fill every
 * field through setters; setRecInfoList keeps the list passed in, not a copy, so changes made to
 * that list afterwards show up in the request.
 */
package com.ralnoto.v380pro.entities.network;

import java.util.List;

/**
 * Request to delete recordings kept in S3 buckets.
 */
public class S3RecDeleteReqParams {
    private int userId;
    private String userToken;
    private int did;
    private List<RecInfo> recInfoList;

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

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public List<RecInfo> getRecInfoList() {
        return recInfoList;
    }

    public void setRecInfoList(List<RecInfo> recInfoList) {
        this.recInfoList = recInfoList;
    }

    /**
     * One recording to delete; nothing checks that the path is set or that the start timestamp is
     * before the end one.
     */
    public static class RecInfo {
        private int bucketId;
        private String filePath;
        /**
         * The timestamps are longs whose unit is not fixed by this class; both must use the same
         * unit.
         */
        private long startTimestamp;
        private long endTimestamp;

        public int getBucketId() {
            return bucketId;
        }

        public void setBucketId(int bucketId) {
            this.bucketId = bucketId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public long getStartTimestamp() {
            return startTimestamp;
        }

        public void setStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
        }

        public long getEndTimestamp() {
            return endTimestamp;
        }

        public void setEndTimestamp(long endTimestamp) {
            this.endTimestamp = endTimestamp;
        }
    }
}
