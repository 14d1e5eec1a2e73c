/*
 * Gives older screens capitalised names for cloud record downloading. Both methods pass every
 * argument unchanged to the inherited HSFileDownloader methods and return their boolean result.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.RecordFileInfo;

/**
 * 旧版界面使用的云录像下载器，由HSFileDownloader完成下载。
 */
public class RecFileDownloader extends HSFileDownloader {

    public boolean StartDownloadCloudRecFile(IDownloadCallback iDownloadCallback, String strFileSavePath, int nAccountID, int nDeviceID,
                                             String strPrivateToken, String strServerToken, String strIP, int port,
                                             RecordFileInfo recFileInfo, int nCamType, int nPanoX, int nPanoY, int nPanoRad) {
        // The arguments keep their order, so the server tokens, address and panorama values reach
        // the parent exactly as given.
        return startDownloadCloudRecFile(iDownloadCallback, strFileSavePath, nAccountID, nDeviceID, strPrivateToken, strServerToken,
                strIP, port, recFileInfo, nCamType, nPanoX, nPanoY, nPanoRad);
    }

    public boolean StopDownloadRecFile() {
        return stopDownloadRecordVideo();
    }
}
