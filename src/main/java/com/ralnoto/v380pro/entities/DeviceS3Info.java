/*
 * Holds a device's object storage (S3) access data: the device id, an access link, the list of
 * buckets and a configuration for each bucket. It is a Serializable holder; all of its references
 * start null and are filled through setters.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.v380pro.json.BuckListJsonParse;

import java.io.Serializable;
import java.util.List;

public class DeviceS3Info implements Serializable {
    /**
     * did defaults to 0. The two lists below are independent, and nothing here keeps them the same
     * length or order, so matching a bucket to its config is up to the caller.
     */
    private int did;
    /**
     * 链接
     */
    private String s3Url;
    /**
     * 对象存储存储桶列表
     */
    private List<BuckListJsonParse> buckList;
    /**
     * 每个存储桶的配置
     */
    private List<S3TokenJsonParse.BucketConfig> bucketConfigList;
    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getS3Url() {
        return s3Url;
    }

    public void setS3Url(String s3Url) {
        this.s3Url = s3Url;
    }

    public List<BuckListJsonParse> getBuckList() {
        return buckList;
    }

    public void setBuckList(List<BuckListJsonParse> buckList) {
        this.buckList = buckList;
    }

    public List<S3TokenJsonParse.BucketConfig> getBucketConfigList() {
        return bucketConfigList;
    }

    public void setBucketConfigList(List<S3TokenJsonParse.BucketConfig> bucketConfigList) {
        this.bucketConfigList = bucketConfigList;
    }

    @Override
    public String toString() {
        return "DeviceS3Info{" +
                "did=" + did +
                ", s3Url='" + s3Url + '\'' +
                ", buckList=" + buckList +
                ", bucketConfigList=" + bucketConfigList +
                '}';
    }
}
