/*
 * Holds one item of an HTTP download. DownloadTask builds a GET or POST request from url, isPost
 * and jsonData, writes the body to fileName under savePath, and uses the first item's fileID as
 * the task's ID; the other recording and panorama fields are stored as given.
 */
package com.ralnoto.v380pro.utils.httpDownload;

import org.json.JSONObject;

public class DownloadTaskParam {
    public String url;
    /**
     * Sent as a JSON body only when isPost is true; when it is null, the request falls back to
     * GET.
     */
    public JSONObject jsonData;
    public String savePath;
    public String fileName;
    public boolean isPost;
    public int fileID;
    public int recType;
    public int camType;
    public int panoX;
    public int panoY;
    public int panoR;
    public int videoSplicing;
    public int vsPos;
    public long startTimestamp;

    public DownloadTaskParam(String url, boolean isPost, JSONObject jsonData, String savePath, String fileName, int fileID,
                             int recType, int camType, int panoX, int panoY, int panoR, int videoSplicing, int vsPos, long startTimestamp) {
        this.url = url;
        this.isPost = isPost;
        this.jsonData = jsonData;
        this.savePath = savePath;
        this.fileName = fileName;
        this.fileID = fileID;
        this.recType = recType;
        this.camType = camType;
        this.panoX = panoX;
        this.panoY = panoY;
        this.panoR = panoR;
        this.videoSplicing = videoSplicing;
        this.vsPos = vsPos;
        this.startTimestamp = startTimestamp;
    }
}
