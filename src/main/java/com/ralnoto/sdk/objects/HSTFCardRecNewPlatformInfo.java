/*
 * TF-card recording in the new-platform format, tagged FS_TF_CARD_NEW_PLATFORM and built from the
 * RecSegment of a RecordVideoInfo. createFrom copies the type, the segment id and the start date
 * and time fields, plus the start and end times as longs.
 * HSRecFileInfo.createFrom(RecordVideoInfo) reaches it when nFileSource is 6.
 */
package com.ralnoto.sdk.objects;

/**
 * 读取新TF卡录像文件结构，对应RFS_TF_CARD_NEW_PLATFORM
 */
public class HSTFCardRecNewPlatformInfo extends HSRecFileInfo {
    public int nSegmentID;/* 视频分段短文件ID */
    public long lStartTime;/* 根据segment_id生成的录像文件开始时间（UTC）*/
    public long lEndTime; /* 根据segment_id生成的录像文件结束时间（UTC）*/

    public HSTFCardRecNewPlatformInfo() {
        nSegmentID = 0;
        lStartTime = 0;
        lEndTime = 0;
        nFileSource = FS_TF_CARD_NEW_PLATFORM;
    }

    /**
     * A null info returns null. Otherwise info.getRecSegment() and both of its time objects must
     * be non-null, or the getter chains below throw NullPointerException.
     */
    public static HSTFCardRecNewPlatformInfo createFrom(RecordVideoInfo info) {
        if (info == null) {
            return null;
        }

        HSTFCardRecNewPlatformInfo recFile = new HSTFCardRecNewPlatformInfo();
        recFile.nFileSource = FS_TF_CARD_NEW_PLATFORM;
        RecSegment recSegment = info.getRecSegment();
        recFile.nFileType = recSegment.getnType();
        recFile.nSegmentID = recSegment.getnSegmentID();
        // uYear through uStartSec mirror the start time's calendar fields one to one, while
        // lStartTime takes that same start time's single long value.
        recFile.uYear = recSegment.getNvtStartTime().getuYear();
        recFile.uMonth = recSegment.getNvtStartTime().getuMonth();
        recFile.uDay = recSegment.getNvtStartTime().getuDay();
        recFile.uStartHour = recSegment.getNvtStartTime().getuHour();
        recFile.uStartMin = recSegment.getNvtStartTime().getuMin();
        recFile.uStartSec = recSegment.getNvtStartTime().getuSec();
        recFile.lStartTime = recSegment.getNvtStartTime().getlTime();
        recFile.lEndTime = recSegment.getNvtEndTime().getlTime();

        return recFile;
    }
}
