/*
 * Holds a start and an end time of day, each as separate hour, minute and second ints, plus a
 * validity flag. It can be passed between Android components as a Parcelable. The Parcel
 * constructor reads the seven values in exactly the order writeToParcel writes them, so a new
 * field must be added at the same position in both.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmTimeInfo implements Parcelable {
    /**
     * Parcel uses this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<AlarmTimeInfo> CREATOR = new Parcelable.Creator<AlarmTimeInfo>() {
        @Override
        public AlarmTimeInfo createFromParcel(Parcel in) {
            return new AlarmTimeInfo(in);
        }

        @Override
        public AlarmTimeInfo[] newArray(int size) {
            return new AlarmTimeInfo[size];
        }
    };
    /**
     * None of the time fields is range-checked, and the setters store any int.
     */
    private int endHour;
    private int endMin;
    private int endSec;
    private boolean isValid;
    private int startHour;
    private int startMin;
    private int startSec;

    public AlarmTimeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null for null input. Otherwise it builds a new instance with all seven fields copied
     * one by one. Since every field is a primitive, later changes to the copy never affect the
     * source.
     */
    public static AlarmTimeInfo copy(AlarmTimeInfo source) {
        if (source == null) {
            return null;
        }
        AlarmTimeInfo copy = new AlarmTimeInfo();
        copy.setValid(source.isValid());
        copy.setStartHour(source.getStartHour());
        copy.setStartMin(source.getStartMin());
        copy.setStartSec(source.getStartSec());
        copy.setEndHour(source.getEndHour());
        copy.setEndMin(source.getEndMin());
        copy.setEndSec(source.getEndSec());
        return copy;
    }

    public boolean isValid() {
        return this.isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public int getStartHour() {
        return this.startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return this.startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getStartSec() {
        return this.startSec;
    }

    public void setStartSec(int startSec) {
        this.startSec = startSec;
    }

    public int getEndHour() {
        return this.endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return this.endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public int getEndSec() {
        return this.endSec;
    }

    public void setEndSec(int endSec) {
        this.endSec = endSec;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlarmTimeInfo{");
        sb.append("isValid=").append(this.isValid);
        sb.append(", startHour=").append(this.startHour);
        sb.append(", startMin=").append(this.startMin);
        sb.append(", startSec=").append(this.startSec);
        sb.append(", endHour=").append(this.endHour);
        sb.append(", endMin=").append(this.endMin);
        sb.append(", endSec=").append(this.endSec);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Restores the state of the no-argument constructor: invalid, with every time part zero.
     */
    public void reset() {
        this.isValid = false;
        this.startHour = 0;
        this.startMin = 0;
        this.startSec = 0;
        this.endHour = 0;
        this.endMin = 0;
        this.endSec = 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as an int, 1 for true and 0 for false. The reader treats only 1 as
        // true.
        dest.writeInt(this.isValid ? 1 : 0);
        dest.writeInt(this.startHour);
        dest.writeInt(this.startMin);
        dest.writeInt(this.startSec);
        dest.writeInt(this.endHour);
        dest.writeInt(this.endMin);
        dest.writeInt(this.endSec);
    }

    public AlarmTimeInfo(Parcel in) {
        // Reads follow the write order exactly. Reordering either side would silently swap fields,
        // such as start and end values.
        this.isValid = in.readInt() == 1;
        this.startHour = in.readInt();
        this.startMin = in.readInt();
        this.startSec = in.readInt();
        this.endHour = in.readInt();
        this.endMin = in.readInt();
        this.endSec = in.readInt();
    }
}
