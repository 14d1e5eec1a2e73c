/*
 * Base description of a recording file, shared by TF-card, cloud and alarm video types, with
 * numeric source codes for each kind. Static createFrom overloads pick the subclass: a
 * RecordVideoInfo by its nFileSource, a UCloudPlayInfo by whether it carries a slice list, and an
 * ObjectAlarmMessage always as an alarm short video. The constructor sets defaults, and subclass
 * constructors and factories then fill the shared source, date and time fields.
 */
package com.ralnoto.sdk.objects;

import java.util.TimeZone;

/**
 * 云视通服务器运行文件结构
 */
public class HSRecFileInfo {
    /* 参考 RecordVideoInfo.nFileSource */
    public static final int FS_UNKNOWN            = 0;
    public static final int FS_TF_CARD_FILE       = 1;
    public static final int FS_TF_CARD_SEGMENT    = 2;
    public static final int FS_CLOUD              = 3;
    public static final int FS_UCLOUD             = 4;
    public static final int FS_ALARM_CLOUD        = 5;
    public static final int FS_TF_CARD_NEW_PLATFORM = 6;  // 新平台TF卡文件录像（segmentid）
    public static final int FS_ALARM_SHORT_VIDEO  = 7;  // 云平台报警短视频
    public static final int FS_UCLOUD_S3          = 8;  // S3存储的云存储录像

    public boolean bIsP2PStart;
    /* 基本共用参数，子类填充 */
    public int nFileSource;   /* 文件来源 */
    public int nFileType;     /* 录像类型 */
    public int uYear;         /* 年 */
    public int uMonth;        /* 月，1~12 */
    public int uDay;          /* 日 */
    public int uStartHour;    /* 录像文件开始部分的时 */
    public int uStartMin;     /* 录像文件开始部分的分 */
    public int uStartSec;     /* 录像文件开始部分的秒 */
    public int uEndHour;
    public int uEndMin;
    public int uEndSec;
    public long lPlayTime;
    /* 云平台录像 */
    public int nDevTimezoneOffsetMinutes;/* 设备时区的分钟整数 */
    /* 高清设备录像 */
    public int nCamType;
    public int nPanoX, nPanoY, nPanoRad;
    public float speed; /* 播放速度 */


    public HSRecFileInfo() {
        bIsP2PStart = false;
        nFileSource = FS_UNKNOWN;
        nFileType = 0;
        uYear = 0;
        uMonth = 0;
        uDay = 0;
        uStartHour = 0;
        uStartMin = 0;
        uStartSec = 0;
        uEndHour = 0;
        uEndMin = 0;
        uEndSec = 0;
        lPlayTime = 0;
        // The offset comes from the default time zone at construction time in milliseconds and is
        // divided by 60000 with integer truncation. For example, UTC+8 gives 28800000 / 60000 =
        // 480, and a zone currently in daylight saving includes that extra hour.
        nDevTimezoneOffsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;

        nCamType = 0;
        nPanoX = 0;
        nPanoY = 0;
        nPanoRad = 0;

        speed = 1.0F;
    }

    /**
     * info must be non-null because its nFileSource is read directly. Sources 1, 2 and 6 map to
     * their TF-card subclasses; any other value, including the cloud and alarm codes, returns
     * null.
     */
    public static HSRecFileInfo createFrom(RecordVideoInfo info) {
        HSRecFileInfo result = null;
        switch (info.nFileSource) {
            case FS_TF_CARD_FILE:
                result = HSTFCardRecInfo.createFrom(info);
                break;
            case FS_TF_CARD_SEGMENT:
                result = HSTFCardRecSegmentInfo.createFrom(info);
                break;
            // The literal 6 equals FS_TF_CARD_NEW_PLATFORM. As the last case it needs no break,
            // because control falls straight out of the switch.
            case 6:
                // 新平台TF卡文件录像
                result = HSTFCardRecNewPlatformInfo.createFrom(info);
        }

        return result;
    }

    public static HSRecFileInfo createFrom(UCloudPlayInfo playInfo) {
        HSRecFileInfo result;
        // A non-null slice list selects S3 storage. A null playInfo or a null list goes to
        // HSUCloudRecFileInfo.createFrom instead.
        if (playInfo != null && playInfo.getSliceInfoList() != null) {
            result = HSUCloudS3RecFileInfo.createFrom(playInfo);
        } else {
            result = HSUCloudRecFileInfo.createFrom(playInfo);
        }

        return result;
    }

    /**
     * Same result as HSAlarmShortVideoInfo.createFrom, so a null amsg returns null.
     */
    public static HSRecFileInfo createFrom(ObjectAlarmMessage amsg) {
        return HSAlarmShortVideoInfo.createFrom(amsg);
    }
}
