/*
 * Describes the cloud recording linked to an alarm image; the constructor zeroes the numeric
 * fields, leaves both tokens null and tags the source as alarm cloud.
 */
package com.ralnoto.sdk.objects;

/**
 * 报警图片关联的云录像，对应RFS_ALARM_CLOUD
 */
public class HSAlarmCloudRecFileInfo extends HSRecFileInfo {
    public long lVideoID;           /* 报警录像ID */
    public long lImageAlarmTime;    /* 报警图片时间 */
    public int nAccountID;          /* 账号ID */
    public String strServerToken;   /* 账号访问令牌 */
    public String strPrivateToken;  /* 设备令牌 */

    public HSAlarmCloudRecFileInfo() {
        lVideoID = 0;
        lImageAlarmTime = 0;
        nAccountID = 0;
        nFileSource = FS_ALARM_CLOUD;
    }
}
