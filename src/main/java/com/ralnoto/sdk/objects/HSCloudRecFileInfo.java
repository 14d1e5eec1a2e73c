/*
 * Describes one cloud-stored recording file and the position where playback starts in it; the
 * constructor zeroes the numbers, leaves the name and tokens null and tags the source as cloud.
 */
package com.ralnoto.sdk.objects;

/**
 * 云存储录像文件结构，对应RFS_CLOUD
 */
public class HSCloudRecFileInfo extends HSRecFileInfo {
    public int nFileID;             /* 录像文件ID */
    public String strFileName;      /* 录像文件名 */
    public int nFileTime;           /* 从文件开头起的播放位置（秒） */
    public int nAccountID;          /* 账号ID */
    public String strServerToken;   /* 账号访问令牌 */
    public String strPrivateToken;  /* 设备令牌 */

    public HSCloudRecFileInfo() {
        nFileID = 0;
        nFileTime = 0;
        nAccountID = 0;
        nFileSource = FS_CLOUD;
    }
}
