/*
 * Receives result codes and progress from queued download tasks.
 */
package com.ralnoto.v380pro.utils.httpDownload;

public interface IHttpDownloadCallback {
    void onDownload(int nResult, int nProgress, String[] nPlayRecordFileOrder);
}
