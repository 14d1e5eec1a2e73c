/*
 * Holds one album video: its id, device id, display name, file and thumbnail paths, date,
 * duration, list check box and selection flags, and whether it came from audio. It is filled
 * through setters after the empty constructor. formatDate is the only method that computes
 * anything.
 */
package com.ralnoto.v380pro.entities;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumVideoInfo implements Serializable {
    private long id;
    private String mDeviceID;
    private String mDisplayName;
    private String mFilePath;
    private String mThumbPath;
    /**
     * Seconds since the epoch, because formatDate multiplies it by 1000.
     */
    private long mDate;
    /**
     * Stored and returned as given; nothing here fixes or converts its unit.
     */
    private long mDuration;
    private boolean mShowCheckBox;
    private boolean mSelect;
    /**
     * Starts false, and only setFromAudio changes it.
     */
    private boolean isFromAudio;

    public AlbumVideoInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Uses the same conversion as the image holder: seconds times 1000, formatted as "yyyy-MM-dd"
     * in the default time zone. For example, mDate = 0 gives "1970-01-01" under UTC.
     */
    public String formatDate() {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(mDate * 1000));
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String mDeviceID) {
        this.mDeviceID = mDeviceID;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.mThumbPath = thumbPath;
    }

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }


    public boolean isShowCheckBox() {
        return mShowCheckBox;
    }

    public void setShowCheckBox(boolean mShowCheckBox) {
        this.mShowCheckBox = mShowCheckBox;
    }

    /**
     * Reads mSelect, which is written by setSelect rather than by a setter named setSelected.
     */
    public boolean isSelected() {
        return mSelect;
    }

    public void setSelect(boolean mSelect) {
        this.mSelect = mSelect;
    }

    public boolean isFromAudio() {
        return isFromAudio;
    }

    public void setFromAudio(boolean fromAudio) {
        isFromAudio = fromAudio;
    }

}
