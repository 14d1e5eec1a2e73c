package com.ralnoto.sdk.cloudStorage;

/**
 * 下载完成回调接口
 */
public interface DownloadCallback {
    /**
     * 下载完成回调
     * @param result 下载结果
     */
    void onDownloadComplete(CloudStorageClient.ResultCode result);
}
