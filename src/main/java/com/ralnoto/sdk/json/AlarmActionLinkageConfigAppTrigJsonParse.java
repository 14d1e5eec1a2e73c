/*
 * Carries a list of app-triggered alarm linkage entries, each an id with two Integer lists, and
 * moves the list through Android Parcels. The outer writeToParcel uses writeTypedList, which
 * writes the count and then a presence flag before each entry. The Parcel constructor reads the
 * same layout back with createTypedArrayList and the nested CREATOR. Each entry writes and reads
 * id, asnd and sw in a fixed order, so both sides must change together.
 */
package com.ralnoto.sdk.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.format.ListCharAppender;

import java.util.List;

public class AlarmActionLinkageConfigAppTrigJsonParse
    implements Parcelable {
    private List<AlarmActionLinkageConfigAppTrig> apps;

    /**
     * Android rebuilds this class from a Parcel through this field, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<AlarmActionLinkageConfigAppTrigJsonParse>
        CREATOR = new Creator<AlarmActionLinkageConfigAppTrigJsonParse>() {
        @Override
        public AlarmActionLinkageConfigAppTrigJsonParse createFromParcel(Parcel in) {
            return new AlarmActionLinkageConfigAppTrigJsonParse(in);
        }

        @Override
        public AlarmActionLinkageConfigAppTrigJsonParse[] newArray(int size) {
            return new AlarmActionLinkageConfigAppTrigJsonParse[size];
        }
    };

    public AlarmActionLinkageConfigAppTrigJsonParse(Parcel parcel) {
        // A null list, which writeTypedList writes as count -1, reads back as null, and each entry
        // whose flag is 0 comes back as null.
        apps = parcel.createTypedArrayList(AlarmActionLinkageConfigAppTrig.CREATOR);
    }

    public List<AlarmActionLinkageConfigAppTrig> getApps() {
        return apps;
    }

    public void setApps(List<AlarmActionLinkageConfigAppTrig> apps) {
        this.apps = apps;
    }

    @Override
    public String toString() {
        return ListCharAppender.appendListAndChar(new StringBuilder("AlarmActionLinkageConfigAppTrigJsonParse{apps="), apps, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(apps);
    }

    public static class AlarmActionLinkageConfigAppTrig
        implements Parcelable {


        public static final Creator<AlarmActionLinkageConfigAppTrig>
            CREATOR = new Creator<AlarmActionLinkageConfigAppTrig>() {
            @Override
            public AlarmActionLinkageConfigAppTrig createFromParcel(Parcel in) {
                return new AlarmActionLinkageConfigAppTrig(in);
            }

            @Override
            public AlarmActionLinkageConfigAppTrig[] newArray(int size) {
                return new AlarmActionLinkageConfigAppTrig[size];
            }
        };

        public AlarmActionLinkageConfigAppTrig(Parcel parcel) {
            id = parcel.readInt();
            // readArrayList returns an ArrayList of the values writeList stored, or null when a
            // null list was written.
            asnd = parcel.readArrayList(Integer.class.getClassLoader());
            sw = parcel.readArrayList(Integer.class.getClassLoader());
        }

        private int id;

        private List<Integer> asnd;

        private List<Integer> sw;

        public List<Integer> getAsnd() {
            return asnd;
        }

        public int getId() {
            return id;
        }

        public List<Integer> getSw() {
            return sw;
        }

        public void setAsnd(List<Integer> asnd) {
            this.asnd = asnd;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSw(List<Integer> sw) {
            this.sw = sw;
        }

        @Override
        public String toString() {
            return "AlarmActionLinkageConfigObject{" +
                "id=" + id +
                ", asnd=" + asnd +
                ", sw=" + sw +
                ", CREATOR=" + CREATOR +
                '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, asnd, sw must match the Parcel constructor.
            dest.writeInt(id);
            dest.writeList(asnd);
            dest.writeList(sw);
        }
    }
}
