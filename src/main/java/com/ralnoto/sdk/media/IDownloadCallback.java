package com.ralnoto.sdk.media;

/**
 * Download progress; downloader is the object doing the download.
 */
public interface IDownloadCallback {
    void onDownloadProcess(Object downloader, int state, int progress);
}
