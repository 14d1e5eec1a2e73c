/*
 * Wraps one recording segment as a parcelable record-file entry that can be sorted by the
 * segment's start time. setRecSegment also sets the inherited file name to the segment ID. The
 * parcel form writes the inherited fields first and the segment after them, and the Parcel
 * constructor reads them back in that same order.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordVideoInfo extends RecordFileInfo implements Comparable {
    /**
     * Lets Android rebuild instances and arrays from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<RecordVideoInfo> CREATOR = new Parcelable.Creator<RecordVideoInfo>() {

        @Override // android.os.Parcelable.Creator
        public RecordVideoInfo createFromParcel(Parcel parcel) {
            return new RecordVideoInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public RecordVideoInfo[] newArray(int size) {
            return new RecordVideoInfo[size];
        }
    };
    private RecSegment recSegment = null;

    public RecordVideoInfo() {
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        if (this.recSegment == null) {
            return 0;
        }
        RecordVideoInfo recordVideoInfo = (RecordVideoInfo) obj;
        if (recordVideoInfo.getRecSegment() == null) {
            return 0;
        }
        if (this.recSegment.getNvtStartTime().getlTime() < recordVideoInfo.getRecSegment().getNvtStartTime().getlTime()) {
            return -1;
        }
        if (this.recSegment.getNvtStartTime().getlTime() == recordVideoInfo.getRecSegment().getNvtStartTime().getlTime()) {
            if ((this.recSegment.getnType() == 4 || this.recSegment.getnType() == 1) && (recordVideoInfo.getRecSegment().getnType() == 4 || recordVideoInfo.getRecSegment().getnType() == 1)) {
                return 0;
            }
            if (this.recSegment.getnType() == 1 && recordVideoInfo.getRecSegment().getnType() == 1) {
                return 0;
            }
            if (this.recSegment.getnType() == 4 || this.recSegment.getnType() == 1) {
                return -1;
            }
            if (recordVideoInfo.getRecSegment().getnType() == 4 || recordVideoInfo.getRecSegment().getnType() == 1) {
                return 1;
            }
        } else if (this.recSegment.getNvtStartTime().getlTime() > recordVideoInfo.getRecSegment().getNvtStartTime().getlTime()) {
            return 1;
        }
        return 0;
    }

    @Override // com.ralnoto.sdk.objects.RecordFileInfo
    public int describeContents() {
        return 0;
    }

    public RecSegment getRecSegment() {
        return this.recSegment;
    }

    public void setRecSegment(RecSegment recSegment) {
        this.recSegment = recSegment;
        if (recSegment != null) {
            // The file name becomes the decimal segment ID, so ID 37 gives "37"; passing null
            // keeps the previous name.
            setStrFileName(new StringBuilder().append(recSegment.getnSegmentID()).toString());
        }
    }

    @Override // com.ralnoto.sdk.objects.RecordFileInfo
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.recSegment, flags);
    }

    public RecordVideoInfo(Parcel parcel) {
        super(parcel);
        // Must follow super(parcel), which consumes the inherited fields first, mirroring the
        // order in writeToParcel.
        this.recSegment = (RecSegment) parcel.readParcelable(RecSegment.class.getClassLoader());
    }
}
