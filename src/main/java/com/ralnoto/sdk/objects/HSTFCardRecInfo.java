package com.ralnoto.sdk.objects;

/**
 * 读取TF卡录像文件结构，对应RFS_TF_CARD_FILE
 */
public class HSTFCardRecInfo extends HSRecFileInfo {
    public int fileID;          /* 录像文件ID */
    public String strFileName;  /* 录像文件名 */
    public int nFileTime;       /* 从文件开头起的播放位置（秒） */

    public HSTFCardRecInfo() {
        fileID = 0;
        strFileName = null;
        nFileTime = 0;
        nFileSource = FS_TF_CARD_FILE;
    }

    /**
     * Returns null for null info. Only the file ID, name and start and end times are copied; the
     * date fields keep the base defaults of zero.
     */
    public static HSTFCardRecInfo createFrom(RecordVideoInfo info) {
        if (info == null) {
            return null;
        }

        HSTFCardRecInfo recFile = new HSTFCardRecInfo();
        recFile.nFileSource = FS_TF_CARD_FILE;
        recFile.fileID = info.getnFileID();
        recFile.strFileName = info.getStrFileName();
        recFile.uStartHour = info.getuStartHour();
        recFile.uStartMin = info.getuStartMin();
        recFile.uStartSec = info.getuStartSec();
        recFile.uEndHour = info.getuEndHour();
        recFile.uEndMin = info.getuEndMin();
        recFile.uEndSec = info.getuEndSec();

        return recFile;
    }
}
