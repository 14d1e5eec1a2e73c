/*
 * Holds one album image: its id, display name, file and thumbnail paths, date, pixel size, and two
 * list flags for showing a check box and for selection. It is filled through setters after the
 * empty constructor. The only computed output is formatDate, which turns the stored date into
 * "yyyy-MM-dd" text.
 */
package com.ralnoto.v380pro.entities;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumImageInfo implements Serializable {
    private long id;
    private String mDisplayName;
    private String mFilePath;
    private String mThumbPath;
    /**
     * Treated as seconds since the epoch, because formatDate multiplies it by 1000 to get
     * milliseconds.
     */
    private long mDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Together with mSelect, this is the list state. The getter isSelected reads mSelect, and its
     * setter is setSelect.
     */
    private boolean mShowCheckBox;
    private boolean mSelect;

    private int width;
    private int height;

    /**
     * Leaves every field at its default (0, false or null) until the setters run.
     */
    public AlbumImageInfo() {

    }

    /**
     * Builds a new formatter on each call, so no formatter state is shared between calls, and it
     * uses the default time zone and locale. For example, with mDate = 86400 it formats 86400000
     * ms, which gives "1970-01-02" in a UTC zone.
     */
    public String formatDate() {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(mDate * 1000));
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


    public boolean isShowCheckBox() {
        return mShowCheckBox;
    }

    public void setShowCheckBox(boolean mShowCheckBox) {
        this.mShowCheckBox = mShowCheckBox;
    }

    public boolean isSelected() {
        return mSelect;
    }

    public void setSelect(boolean mSelect) {
        this.mSelect = mSelect;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "AlbumImageInfo{" +
                "id=" + id +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mThumbPath='" + mThumbPath + '\'' +
                ", mDate=" + mDate +
                ", mShowCheckBox=" + mShowCheckBox +
                ", mSelect=" + mSelect +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
