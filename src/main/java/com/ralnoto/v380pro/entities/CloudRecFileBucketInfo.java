/*
 * Records one time bucket by its text and its index, with a boolean flag that takes the value
 * given to the constructor and changes only through setGetThumbnailUrl.
 */
package com.ralnoto.v380pro.entities;

/**
 * Description:get thumbnail bucket
 */

public class CloudRecFileBucketInfo {
    private String timeBucket;
    private int bucketIndex;
    //标识是否已经获取了该桶的缩略图文件路径
    private boolean isGetThumbnailUrl;

    /**
     * All three values are required here; the class has no no-argument constructor.
     */
    public CloudRecFileBucketInfo(String timeBucket, int bucketIndex, boolean isGetThumbnailUrl) {
        this.timeBucket = timeBucket;
        this.bucketIndex = bucketIndex;
        this.isGetThumbnailUrl = isGetThumbnailUrl;
    }

    public String getTimeBucket() {
        return timeBucket;
    }

    public void setTimeBucket(String timeBucket) {
        this.timeBucket = timeBucket;
    }

    public int getBucketIndex() {
        return bucketIndex;
    }

    public void setBucketIndex(int bucketIndex) {
        this.bucketIndex = bucketIndex;
    }

    public boolean isGetThumbnailUrl() {
        return isGetThumbnailUrl;
    }

    /**
     * The setter name follows the usual naming for a boolean field with an is-prefix, so the
     * property reads as getThumbnailUrl.
     */
    public void setGetThumbnailUrl(boolean getThumbnailUrl) {
        isGetThumbnailUrl = getThumbnailUrl;
    }
}
