/*
 * Carries the arguments of one listing request: the bucket, a key prefix filter, a delimiter, a
 * marker to resume after, and a maximum key count. S3StorageClient.doListObjects turns it into an
 * S3 ListObjectsRequest.
 */
package com.ralnoto.sdk.cloudStorage;

public class ListObjectsParams {
    public String bucket;
    public String prefix;
    public String delimiter;
    /**
     * Setting this to a previous result's PaginatedCloudObjectInfo.nextMarker asks for the
     * following page.
     */
    public String marker;
    public int maxKeys;

    /**
     * Every string is left null and maxKeys is left at 0. doListObjects sends each null prefix,
     * delimiter or marker as an empty string, and passes maxKeys through unchanged.
     */
    public ListObjectsParams() {
        this.bucket = null;
        this.prefix = null;
        this.delimiter = null;
        this.marker = null;
        this.maxKeys = 0;
    }

    public ListObjectsParams(String bucket, String prefix, String delimiter, String marker, int maxKeys) {
        this.bucket = bucket;
        this.prefix = prefix;
        this.delimiter = delimiter;
        this.marker = marker;
        this.maxKeys = maxKeys;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public String getMarker() {
        return marker;
    }

    public int getMaxKeys() {
        return maxKeys;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setMaxKeys(int maxKeys) {
        this.maxKeys = maxKeys;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ListObjectsParams{");
        sb.append("bucket='");
        sb.append(bucket);
        sb.append("', prefix='");
        sb.append(prefix);
        sb.append("', delimiter='");
        sb.append(delimiter);
        sb.append("', marker='");
        sb.append(marker);
        sb.append("', maxKeys=");
        sb.append(maxKeys);
        sb.append('}');
        return sb.toString();
    }
}
