/*
 * TF-card recording split into segments, tagged FS_TF_CARD_SEGMENT and built from the RecSegment
 * of a RecordVideoInfo. createFrom copies the type, the segment id and the start date and time
 * fields, plus the start and end times as longs. HSRecFileInfo.createFrom(RecordVideoInfo) reaches
 * it when nFileSource is 2.
 */
package com.ralnoto.sdk.objects;

/**
 * 读取新TF卡录像文件结构，对应RFS_TF_CARD_SEGMENT
 */
public class HSTFCardRecSegmentInfo extends HSRecFileInfo {
    public int nSegmentID;/* 视频分段短文件ID */
    public long lStartTime;/* 根据segment_id生成的录像文件开始时间（UTC）*/
    public long lEndTime; /* 根据segment_id生成的录像文件结束时间（UTC）*/

    public HSTFCardRecSegmentInfo() {
        nSegmentID  = 0;
        lStartTime = 0;
        lEndTime  = 0;
        nFileSource = FS_TF_CARD_SEGMENT;
    }

    /**
     * A null info returns null. Otherwise the RecSegment and both of its time objects must be
     * non-null, or the getter chains below throw NullPointerException.
     */
    public static HSTFCardRecSegmentInfo createFrom(RecordVideoInfo info) {
        if (info == null) {
            return null;
        }

        HSTFCardRecSegmentInfo recFile = new HSTFCardRecSegmentInfo();
        recFile.nFileSource = FS_TF_CARD_SEGMENT;
        RecSegment recSegment = info.getRecSegment();
        recFile.nFileType = recSegment.getnType();
        recFile.nSegmentID = recSegment.getnSegmentID();
        // The calendar fields come from the start time, and lStartTime and lEndTime take the long
        // values of the start and end times.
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
