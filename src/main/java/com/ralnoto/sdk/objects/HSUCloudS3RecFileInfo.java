/*
 * Cloud recording stored on S3, described by a file id, a local directory, a key prefix, time zone
 * data and a list of slices, plus the play type, time and speed.
 * HSRecFileInfo.createFrom(UCloudPlayInfo) picks it when the play info has a non-null slice list,
 * and createFrom copies each value across.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.json.S3RecListJsonParse;

import java.util.List;

public class HSUCloudS3RecFileInfo extends HSRecFileInfo {
    public int fileID; /* 录像文件ID */
    public String localDir; /* 播放目录，用于区分不同设备的录像 */
    public String keyPrefix; /* http key参数, 用于区分不同录像段 */
    public int timeZoneOffset;/* 时区 */
    public int dst;
    public List<S3RecListJsonParse.SliceInf> sliceInfoList; /* 录像切片信息列表 */
    public int playType; /* 播放类型 */
    public long playTime; /* 播放时间或者播放时间间隔 */
    public float playSpeed;

    /**
     * playSpeed starts at 1.0 here. It is a separate field from the inherited speed, which the
     * base constructor also sets to 1.0.
     */
    public HSUCloudS3RecFileInfo() {
        fileID = 0;
        playType = 0;
        playTime = 0;
        playSpeed = 1.0F;
        nFileSource = FS_UCLOUD_S3;
    }

    /**
     * Null info returns null. sliceInfoList is assigned as the same list reference, so later
     * changes to the source list show through here.
     */
    public static HSUCloudS3RecFileInfo createFrom(UCloudPlayInfo info) {
        if (info == null)
            return null;

        HSUCloudS3RecFileInfo recFile = new HSUCloudS3RecFileInfo();
        recFile.nFileSource = FS_UCLOUD_S3;
        recFile.fileID = info.getFileId();
        recFile.localDir = info.getLocalDir();
        recFile.keyPrefix = info.getKeyPrefix();
        recFile.timeZoneOffset = info.getTimeZoneOffset();
        recFile.dst = info.getDst();
        recFile.sliceInfoList = info.getSliceInfoList();
        recFile.playType = info.getPlayType();
        recFile.playTime = info.getPlayTimestamp();
        recFile.playSpeed = info.getSpeed();

        return recFile;
    }
}
