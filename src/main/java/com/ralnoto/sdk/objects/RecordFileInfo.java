/*
 * Describes one recording file on a device (source, ID, size, name, length, start and end clock
 * times, download state and progress, start timestamp) and moves it between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor handle the same fourteen values in the
 * same order, and CREATOR rebuilds instances through that constructor. Apart from nFileSource,
 * which is a public field with no accessors, every value goes through a getter and setter pair.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备录像文件信息。
 */
public class RecordFileInfo implements Parcelable {
    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the protected constructor, so
     * all reading stays in one place.
     */
    public static final Parcelable.Creator<RecordFileInfo> CREATOR = new Parcelable.Creator<RecordFileInfo>() {
        @Override
        public RecordFileInfo createFromParcel(Parcel in) {
            return new RecordFileInfo(in);
        }

        @Override
        public RecordFileInfo[] newArray(int size) {
            return new RecordFileInfo[size];
        }
    };

    /** 文件来源，见HSRecFileInfo.FS_* */
    public int nFileSource;
    /** 文件ID */
    private int nFileID;
    /** 文件大小 */
    private int nFileSize;
    /**
     * Stored as given with no format check; it may be null, and a null survives parcelling because
     * writeString and readString carry null through.
     */
    private String strFileName;
    /** 文件时长（秒） */
    private int uFileTimeLen;
    /**
     * Start and end times are kept as separate hour, minute and second ints with no range check;
     * toString joins each triple without zero padding, so 9, 5, 0 prints as 9:5:0.
     */
    private int uStartHour;
    private int uStartMin;
    private int uStartSec;
    private int uEndHour;
    private int uEndMin;
    private int uEndSec;
    /** 下载状态 */
    private int nFileState;
    /**
     * Stored as given; nothing here keeps it within 0 to 100 or ties it to nFileState.
     */
    private int nFileDownloadProgress;
    /** 文件开始时间（毫秒） */
    private long fileTimestamp;

    /**
     * Leaves every field at its Java default (0, or null for the name) for the caller to fill in
     * through setters.
     */
    public RecordFileInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a field added or moved on only one side
     * shifts every later read.
     */
    protected RecordFileInfo(Parcel in) {
        nFileSource = in.readInt();
        nFileID = in.readInt();
        nFileSize = in.readInt();
        strFileName = in.readString();
        uFileTimeLen = in.readInt();
        uStartHour = in.readInt();
        uStartMin = in.readInt();
        uStartSec = in.readInt();
        uEndHour = in.readInt();
        uEndMin = in.readInt();
        uEndSec = in.readInt();
        nFileState = in.readInt();
        nFileDownloadProgress = in.readInt();
        // fileTimestamp is the only long, read last to match the final writeLong.
        fileTimestamp = in.readLong();
    }

    public int getnFileID() {
        return nFileID;
    }

    public void setnFileID(int nFileID) {
        this.nFileID = nFileID;
    }

    public int getnFileSize() {
        return nFileSize;
    }

    public void setnFileSize(int nFileSize) {
        this.nFileSize = nFileSize;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public int getuFileTimeLen() {
        return uFileTimeLen;
    }

    public void setuFileTimeLen(int uFileTimeLen) {
        this.uFileTimeLen = uFileTimeLen;
    }

    public int getuStartHour() {
        return uStartHour;
    }

    public void setuStartHour(int uStartHour) {
        this.uStartHour = uStartHour;
    }

    public int getuStartMin() {
        return uStartMin;
    }

    public void setuStartMin(int uStartMin) {
        this.uStartMin = uStartMin;
    }

    public int getuStartSec() {
        return uStartSec;
    }

    public void setuStartSec(int uStartSec) {
        this.uStartSec = uStartSec;
    }

    public int getuEndHour() {
        return uEndHour;
    }

    public void setuEndHour(int uEndHour) {
        this.uEndHour = uEndHour;
    }

    public int getuEndMin() {
        return uEndMin;
    }

    public void setuEndMin(int uEndMin) {
        this.uEndMin = uEndMin;
    }

    public int getuEndSec() {
        return uEndSec;
    }

    public void setuEndSec(int uEndSec) {
        this.uEndSec = uEndSec;
    }

    public int getnFileState() {
        return nFileState;
    }

    public void setnFileState(int nFileState) {
        this.nFileState = nFileState;
    }

    public int getnFileDownloadProgress() {
        return nFileDownloadProgress;
    }

    public void setnFileDownloadProgress(int nFileDownloadProgress) {
        this.nFileDownloadProgress = nFileDownloadProgress;
    }

    public long getFileTimestamp() {
        return fileTimestamp;
    }

    public void setFileTimestamp(long fileTimestamp) {
        this.fileTimestamp = fileTimestamp;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fourteen fields, nFileSource first and fileTimestamp last; flags is not used, so
     * every call writes the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nFileSource);
        dest.writeInt(nFileID);
        dest.writeInt(nFileSize);
        dest.writeString(strFileName);
        dest.writeInt(uFileTimeLen);
        dest.writeInt(uStartHour);
        dest.writeInt(uStartMin);
        dest.writeInt(uStartSec);
        dest.writeInt(uEndHour);
        dest.writeInt(uEndMin);
        dest.writeInt(uEndSec);
        dest.writeInt(nFileState);
        dest.writeInt(nFileDownloadProgress);
        dest.writeLong(fileTimestamp);
    }

    @Override
    public String toString() {
        // Includes source, ID, name, length and both clock times, but leaves out size, state,
        // progress and timestamp.
        return "RecordFileInfo{" +
                "nFileSource=" + nFileSource +
                ", nFileID=" + nFileID +
                ", strFileName='" + strFileName + '\'' +
                ", uFileTimeLen=" + uFileTimeLen +
                ", start=" + uStartHour + ":" + uStartMin + ":" + uStartSec +
                ", end=" + uEndHour + ":" + uEndMin + ":" + uEndSec +
                '}';
    }
}
