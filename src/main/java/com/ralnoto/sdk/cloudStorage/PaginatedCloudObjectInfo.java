/*
 * Result of one listing call: a result code plus, on success, the objects, the common prefixes,
 * whether more results remain and the marker to continue from. S3StorageClient.doListObjects fills
 * it from an S3 ObjectListing and returns it in place of throwing on failure.
 */
package com.ralnoto.sdk.cloudStorage;

import java.util.List;

public class PaginatedCloudObjectInfo {
    public CloudStorageClient.ResultCode resultCode;
    public List<CloudObjectInfo> objectList;
    /**
     * Key prefixes rolled up by the request's delimiter, taken as the ObjectListing reports them.
     */
    public List<String> commonPrefixList;
    /**
     * True when the listing stopped before returning every matching key; nextMarker then tells
     * where to resume.
     */
    public boolean isTruncated;
    public String nextMarker;

    /**
     * Used for failures. The lists and nextMarker are left null and isTruncated is left false.
     */
    public PaginatedCloudObjectInfo(CloudStorageClient.ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public PaginatedCloudObjectInfo(CloudStorageClient.ResultCode resultCode, List<CloudObjectInfo> list, List<String> commonPrefixList, boolean isTruncated, String nextMarker) {
        this.resultCode = resultCode;
        this.objectList = list;
        this.commonPrefixList = commonPrefixList;
        this.isTruncated = isTruncated;
        this.nextMarker = nextMarker;
    }

    public List<String> getCommonPrefixList() {
        return commonPrefixList;
    }

    public String getNextMarker() {
        return nextMarker;
    }

    public List<CloudObjectInfo> getObjectList() {
        return objectList;
    }

    public CloudStorageClient.ResultCode getResultCode() {
        return resultCode;
    }

    public boolean isTruncated() {
        return isTruncated;
    }

    public void setCommonPrefixList(List<String> commonPrefixList) {
        this.commonPrefixList = commonPrefixList;
    }

    public void setNextMarker(String nextMarker) {
        this.nextMarker = nextMarker;
    }

    public void setObjectList(List<CloudObjectInfo> objectList) {
        this.objectList = objectList;
    }

    public void setResultCode(CloudStorageClient.ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public void setTruncated(boolean truncated) {
        isTruncated = truncated;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PaginatedCloudObjectInfo{");
        sb.append("resultCode=");
        sb.append(resultCode);
        sb.append(", objectList=");
        sb.append(objectList);
        sb.append(", commonPrefixList=");
        sb.append(commonPrefixList);
        sb.append(", isTruncated=");
        sb.append(isTruncated);
        sb.append(", nextMarker='");
        sb.append(nextMarker);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
