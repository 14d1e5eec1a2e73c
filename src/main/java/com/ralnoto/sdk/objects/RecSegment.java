/*
 * Describes one recorded segment: an ID, a type, start and end times held as NVTime objects, a raw
 * offset and an optional real file start time. It can be passed between Android components as a
 * Parcelable, and exposes its times both as NVTime objects and as int values equal to the NVTime
 * time divided by 1000.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RecSegment implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<RecSegment> CREATOR = new Parcelable.Creator<RecSegment>() {
        @Override
        public RecSegment createFromParcel(Parcel source) {
            return new RecSegment(source);
        }

        @Override
        public RecSegment[] newArray(int size) {
            return new RecSegment[size];
        }
    };

    private int nSegmentID = 0;
    private int nType = 0;
    private NVTime nvtStartTime = null;
    private NVTime nvtEndTime = null;
    private int rawOffset = 0;
    private NVTime nvtRealFileStartTime = null;

    public RecSegment() {
    }

    /**
     * Times are multiplied by 1000 just as setnStartTime and setnEndTime do, so they share the
     * scale of those setters' inputs, unlike the five- and six-argument forms, which pass times to
     * NVTime unchanged.
     */
    public RecSegment(int _nSegmentID, int _nType, long _nStartTimeMS, long _nEndTimeMS) {
        this.nSegmentID = _nSegmentID;
        this.nType = _nType;
        nvtStartTime = new NVTime(_nStartTimeMS * 1000);
        nvtEndTime = new NVTime(_nEndTimeMS * 1000);
    }

    public RecSegment(int _nSegmentID, int _nType, long _nStartTimeMS, long _nEndTimeMS, int _rawOffset) {
        this.nSegmentID = _nSegmentID;
        this.nType = _nType;
        nvtStartTime = new NVTime(_nStartTimeMS);
        nvtEndTime = new NVTime(_nEndTimeMS);
        rawOffset = _rawOffset;
    }

    /**
     * The isUS flag is passed to every NVTime built here; a negative real file start time yields
     * null instead of an NVTime, and the long segment ID is cast to int.
     */
    public RecSegment(long _nSegmentID, int _nType, long _nStartTimeUS, long _nEndTimeUS, int _rawOffset, boolean isUS, long lRealFilStartTimeUS) {
        this.nSegmentID = (int) _nSegmentID;
        this.nType = _nType;
        nvtStartTime = new NVTime(_nStartTimeUS, isUS);
        nvtEndTime = new NVTime(_nEndTimeUS, isUS);
        rawOffset = _rawOffset;
        nvtRealFileStartTime = lRealFilStartTimeUS >= 0 ? new NVTime(lRealFilStartTimeUS, isUS) : null;
    }

    public RecSegment(long _nSegmentID, int _nType, long _nStartTimeMS, long _nEndTimeMS, int _rawOffset, long lRealFilStartTimeMS) {
        this.nSegmentID = (int) _nSegmentID;
        this.nType = _nType;
        nvtStartTime = new NVTime(_nStartTimeMS);
        nvtEndTime = new NVTime(_nEndTimeMS);
        rawOffset = _rawOffset;
        // As in the seven-argument form, a negative value means no real file start time is kept.
        nvtRealFileStartTime = lRealFilStartTimeMS >= 0 ? new NVTime(lRealFilStartTimeMS) : null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping any two would shift
     * every later value. A null NVTime written by writeParcelable comes back as null.
     */
    public RecSegment(Parcel in) {
        nSegmentID = in.readInt();
        nType = in.readInt();
        nvtStartTime = in.readParcelable(NVTime.class.getClassLoader());
        nvtEndTime = in.readParcelable(NVTime.class.getClassLoader());
        rawOffset = in.readInt();
        nvtRealFileStartTime = in.readParcelable(NVTime.class.getClassLoader());
    }

    /**
     * Difference of the two truncated values: getlTime values of 5500 and 65900 give 5 and 65, a
     * length of 60; a missing time counts as 0.
     */
    public int getFileTimeLength() {
        return getnEndTime() - getnStartTime();
    }

    public NVTime getNvtEndTime() {
        return nvtEndTime;
    }

    public NVTime getNvtRealFileStartTime() {
        return nvtRealFileStartTime;
    }

    public NVTime getNvtStartTime() {
        return nvtStartTime;
    }

    public int getRawOffset() {
        return rawOffset;
    }

    /**
     * Integer division truncates, so a getlTime of 1999 yields 1; a null end time yields 0.
     */
    public int getnEndTime() {
        //返回的是秒
        return (null != nvtEndTime) ? (int) (nvtEndTime.getlTime() / 1000) : 0;
    }

    public int getnSegmentID() {
        return nSegmentID;
    }

    public int getnStartTime() {
        return (null != nvtStartTime) ? (int) (nvtStartTime.getlTime() / 1000) : 0;
    }

    public int getnType() {
        return nType;
    }

    public void setNvtRealFileStartTime(NVTime nvtRealFileStartTime) {
        this.nvtRealFileStartTime = nvtRealFileStartTime;
    }

    public void setRawOffset(int rawOffset) {
        this.rawOffset = rawOffset;
    }

    public void setnEndTime(int nEndTime) {
        // The 1000L literal makes the product long, so large inputs such as 3,000,000 do not
        // overflow int arithmetic.
        this.nvtEndTime = new NVTime(nEndTime * 1000L);
    }

    public void setnSegmentID(int nSegmentID) {
        this.nSegmentID = nSegmentID;
    }

    public void setnStartTime(int nStartTime) {
        this.nvtStartTime = new NVTime(nStartTime * 1000L);
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    @Override
    public String toString() {
        return "RecSegment{" +
                "nSegmentID=" + nSegmentID +
                ", nType=" + nType +
                ", nvtStartTime=" + nvtStartTime +
                ", nvtEndTime=" + nvtEndTime +
                ", rawOffset=" + rawOffset +
                ", nvtRealFileStartTime=" + nvtRealFileStartTime +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nSegmentID);
        dest.writeInt(nType);
        dest.writeParcelable(nvtStartTime, flags);
        dest.writeParcelable(nvtEndTime, flags);
        dest.writeInt(rawOffset);
        dest.writeParcelable(nvtRealFileStartTime, flags);
    }
}
