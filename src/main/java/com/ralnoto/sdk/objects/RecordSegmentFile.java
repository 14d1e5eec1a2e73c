/*
 * Describes a recorded file that is tied to one recorded segment and can be passed as a Parcel.
 * Setting the segment also renames the file to that segment's ID. The segment is parcelled after
 * the superclass fields. Sorting compares the segments' start times.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;

public class RecordSegmentFile extends RecordFileInfo implements Comparable {

    private RecSegment recSegment = null;

    public static final Parcelable.Creator<RecordSegmentFile> CREATOR = new Parcelable.Creator<RecordSegmentFile>() {
        @Override
        public RecordSegmentFile createFromParcel(Parcel source) {

            return new RecordSegmentFile(source);
        }

        @Override
        public RecordSegmentFile[] newArray(int size) {
            return new RecordSegmentFile[size];
        }
    };

    public RecordSegmentFile() {
    }

    protected RecordSegmentFile(Parcel in) {
        super(in);
        // This read must follow super(in), matching the write order in writeToParcel.
        recSegment = (RecSegment) in.readParcelable(RecSegment.class.getClassLoader());
    }

    public RecSegment getRecSegment() {
        return recSegment;
    }

    public void setRecSegment(RecSegment recSegment) {
        this.recSegment = recSegment;
        if (recSegment != null) {
            // The name becomes the segment ID as decimal text. A null segment leaves the current
            // name unchanged.
            setStrFileName(recSegment.getnSegmentID() + "");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(recSegment, flags);

    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Both times are compared as text, then the result is negated. For example, this 20 and
        // other 10 gives -("10" vs "20") = 1, so the later start sorts after. A null segment or
        // start time on either side throws.
        return -String.valueOf(((RecordSegmentFile) o).getRecSegment().getNvtStartTime().getlTime()).compareToIgnoreCase(String.valueOf(this.recSegment.getNvtStartTime().getlTime()));
    }
}
