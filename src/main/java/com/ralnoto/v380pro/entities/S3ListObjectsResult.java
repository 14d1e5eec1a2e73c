/*
 * Pairs a bucket configuration with a page of cloud object listings so that one call can return
 * both. The constructor supplies both values and setters may replace them. Each is stored by
 * reference, with no null check.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.sdk.cloudStorage.PaginatedCloudObjectInfo;
import com.ralnoto.sdk.json.S3TokenJsonParse;

public class S3ListObjectsResult {
    private S3TokenJsonParse.BucketConfig bucketConfig;
    private PaginatedCloudObjectInfo paginatedCloudObjectInfo;

    public S3ListObjectsResult(S3TokenJsonParse.BucketConfig bucketConfig, PaginatedCloudObjectInfo paginatedCloudObjectInfo) {
        this.bucketConfig = bucketConfig;
        this.paginatedCloudObjectInfo = paginatedCloudObjectInfo;
    }

    public S3TokenJsonParse.BucketConfig getBucketConfig() {
        return bucketConfig;
    }

    public void setBucketConfig(S3TokenJsonParse.BucketConfig bucketConfig) {
        this.bucketConfig = bucketConfig;
    }

    public PaginatedCloudObjectInfo getPaginatedCloudObjectInfo() {
        return paginatedCloudObjectInfo;
    }

    public void setPaginatedCloudObjectInfo(PaginatedCloudObjectInfo paginatedCloudObjectInfo) {
        this.paginatedCloudObjectInfo = paginatedCloudObjectInfo;
    }
}
