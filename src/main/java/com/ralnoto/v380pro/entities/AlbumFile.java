/*
 * Describes one image or video in an album and lets Android pass it between components as a
 * Parcelable. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them, ending with the file type as an int ordinal. Two getters derive text instead of
 * returning a stored field: getFileDate formats mFileTime, and getVideoDurationFormatText formats
 * a millisecond count passed in.
 */
package com.ralnoto.v380pro.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AlbumFile implements Parcelable {

    private AlbumFileType mFileType;
    private int mFileID;
    private String mFileName;
    private String mFileDate;
    private String mDeviceID;
    /**
     * getFileDate reads this as seconds since the epoch, since it multiplies the value by 1000
     * before building a Date.
     */
    private long mFileTime;
    private String mFilePath;
    private long mVideoDuration;
    private String mVideoDurationFormatText;
    private String mThumbnailPath;
    /**
     * Travels through a Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean mIsCheck;
    private long mSize;

    /**
     * Parcelled by ordinal, so TYPE_IMAGE is 0 and TYPE_VIDEO is 1; inserting or reordering
     * constants changes how those numbers read back.
     */
    public enum AlbumFileType {
        TYPE_IMAGE, TYPE_VIDEO
    }

    /**
     * Must read fields with the same types and in the same order writeToParcel uses, or every
     * later value is read from the wrong position.
     */
    protected AlbumFile(Parcel in) {
        mFileID = in.readInt();
        mFileName = in.readString();
        mFileDate = in.readString();
        mDeviceID = in.readString();
        mFileTime = in.readLong();
        mFilePath = in.readString();
        mVideoDuration = in.readLong();
        mVideoDurationFormatText = in.readString();
        mThumbnailPath = in.readString();
        mIsCheck = in.readByte() != 0;
        mSize = in.readLong();
        int fileType = in.readInt();
        // -1 marks a null type; any other value indexes values(), so 1 becomes TYPE_VIDEO.
        mFileType = fileType == -1 ? null : AlbumFileType.values()[fileType];
    }

    public static final Creator<AlbumFile> CREATOR = new Creator<AlbumFile>() {
        @Override
        public AlbumFile createFromParcel(Parcel in) {
            return new AlbumFile(in);
        }

        @Override
        public AlbumFile[] newArray(int size) {
            return new AlbumFile[size];
        }
    };

    public AlbumFileType getFileType() {
        return mFileType;
    }

    public void setFileType(AlbumFileType fileType) {
        mFileType = fileType;
    }

    public int getFileID() {
        return mFileID;
    }

    public void setFileID(int ID) {
        mFileID = ID;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileDate() {
        // Derives the date from mFileTime, not from the value stored by setFileDate, using the
        // default time zone; for example 86400 gives 1970-01-02 when that zone is UTC.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(mFileTime * 1000));
    }

    /**
     * Stores the text that toString and the Parcel carry; getFileDate does not read it.
     */
    public void setFileDate(String fileName) {
        mFileDate = fileName;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public long getFileTime() {
        return mFileTime;
    }

    public void setFileTime(long fileTime) {
        mFileTime = fileTime;
    }

    /**
     * Assigns every argument directly with no checks, so null strings and a null type are kept as
     * given.
     */
    public AlbumFile(AlbumFileType fileType, int fileID, String fileName, String fileDate,
                     String deviceID, long fileTime, String filePath, long videoDuration,
                     String videoDurationFormatText, String thumbnailPath, boolean isCheck, long size) {
        mFileType = fileType;
        mFileID = fileID;
        mFileName = fileName;
        mFileDate = fileDate;
        mDeviceID = deviceID;
        mFileTime = fileTime;
        mFilePath = filePath;
        mVideoDuration = videoDuration;
        mVideoDurationFormatText = videoDurationFormatText;
        mThumbnailPath = thumbnailPath;
        mIsCheck = isCheck;
        mSize = size;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public long getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        mVideoDuration = videoDuration;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    public boolean isCheck() {
        return mIsCheck;
    }

    public void setCheck(boolean check) {
        mIsCheck = check;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    /**
     * Builds the text from the milliseconds passed in, not from mVideoDuration or
     * mVideoDurationFormatText.
     */
    public String getVideoDurationFormatText(long milliseconds) {
        // 3,600,000 ms is one hour: at or above it hours are shown, below it only minutes and
        // seconds.
        if (milliseconds >= 1000 * 60 * 60) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            // Formatting in GMT makes the Date print the elapsed time itself rather than a clock
            // time shifted by the local offset; e.g. 125000 ms gives 02:05 and 3725000 ms gives
            // 01:02:05.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            return sdf.format(new Date(milliseconds));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            return sdf.format(new Date(milliseconds));
        }
    }

    public void setVideoDurationFormatText(String videoDurationFormatText) {
        mVideoDurationFormatText = videoDurationFormatText;
    }

    @Override
    public String toString() {
        return "AlbumFile{" +
                "mFileType=" + mFileType +
                ", mFileID=" + mFileID +
                ", mFileName='" + mFileName + '\'' +
                ", mFileDate='" + mFileDate + '\'' +
                ", mDeviceID='" + mDeviceID + '\'' +
                ", mFileTime=" + mFileTime +
                ", mFilePath='" + mFilePath + '\'' +
                ", mVideoDuration=" + mVideoDuration +
                ", mVideoDurationFormatText='" + mVideoDurationFormatText + '\'' +
                ", mThumbnailPath='" + mThumbnailPath + '\'' +
                ", mIsCheck=" + mIsCheck +
                ", mSize=" + mSize +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFileID);
        dest.writeString(mFileName);
        dest.writeString(mFileDate);
        dest.writeString(mDeviceID);
        dest.writeLong(mFileTime);
        dest.writeString(mFilePath);
        dest.writeLong(mVideoDuration);
        dest.writeString(mVideoDurationFormatText);
        dest.writeString(mThumbnailPath);
        dest.writeByte((byte) (mIsCheck ? 1 : 0));
        dest.writeLong(mSize);
        // Written last, so the Parcel constructor reads it last; a null type is sent as -1.
        dest.writeInt(mFileType == null ? -1 : mFileType.ordinal());
    }
}
