/*
 * Carries general alarm linkage entries and moves them through Android Parcels. Each entry holds
 * an id, an optional schedule block and an optional reference block, an interval, and two Integer
 * lists. The list is written with writeTypedList and read back by hand in the constructor: first a
 * count, then a presence flag for each entry. Entries, Sche and Aref are inner, non-static
 * classes, so each needs an enclosing instance. The constructors create the entries, and the
 * blocks inside them, bound to the list object being read.
 */
package com.ralnoto.sdk.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.format.ListCharAppender;

import java.util.ArrayList;
import java.util.List;

public class AlarmActionLinkageConfigObjectJsonParse
    implements Parcelable {
    private List<AlarmActionLinkageConfigObject> objs;

    public static final Creator<AlarmActionLinkageConfigObjectJsonParse>
        CREATOR = new Creator<AlarmActionLinkageConfigObjectJsonParse>() {
        @Override
        public AlarmActionLinkageConfigObjectJsonParse createFromParcel(Parcel in) {
            return new AlarmActionLinkageConfigObjectJsonParse(in);
        }

        @Override
        public AlarmActionLinkageConfigObjectJsonParse[] newArray(int size) {
            return new AlarmActionLinkageConfigObjectJsonParse[size];
        }
    };

    public AlarmActionLinkageConfigObjectJsonParse(Parcel parcel) {
        // Reads the layout writeTypedList produces. The count comes first, and -1 means a null
        // list, which leaves objs null. Each entry then has a flag: 0 for null, or non-zero
        // followed by the entry's fields. For example, two entries read as 2, then 1 and entry
        // one, then 1 and entry two.
        int size = parcel.readInt();
        if (size >= 0) {
            objs = new ArrayList<>(size);
            while (size-- > 0) {
                // The entry is built straight from the Parcel with this object as its enclosing
                // instance, because its type is an inner class.
                objs.add(parcel.readInt() != 0 ? new AlarmActionLinkageConfigObject(parcel) : null);
            }
        }
    }

    public List<AlarmActionLinkageConfigObject> getObjs() {
        return objs;
    }

    public void setObjs(List<AlarmActionLinkageConfigObject> objs) {
        this.objs = objs;
    }

    @Override
    public String toString() {
        return ListCharAppender.appendListAndChar(new StringBuilder("AlarmActionLinkageConfigObjectJsonParse{objs="), objs, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null entry is written as a 0 flag and comes back as null in the constructor.
        dest.writeTypedList(objs);
    }

    public class AlarmActionLinkageConfigObject
        implements Parcelable {
        private int id;

        private Sche sche;

        private Aref aref;

        private int pintv;

        private List<Integer> asnd;

        private List<Integer> sw;
        /**
         * Inner classes cannot declare static members before Java 16, so this CREATOR is an
         * instance field. Entries are read by the outer constructor instead of through it.
         */
        public final Creator<AlarmActionLinkageConfigObject>
            CREATOR = new Creator<AlarmActionLinkageConfigObject>() {
            @Override
            public AlarmActionLinkageConfigObject createFromParcel(Parcel in) {
                return new AlarmActionLinkageConfigObject(in);
            }

            @Override
            public AlarmActionLinkageConfigObject[] newArray(int size) {
                return new AlarmActionLinkageConfigObject[size];
            }
        };

        public AlarmActionLinkageConfigObject(Parcel parcel) {
            // Reads the fields in exactly the order writeToParcel writes them; a change on one
            // side must be mirrored on the other.
            id = parcel.readInt();
            // writeParcelable puts the block's class name, or a null string for a null block,
            // before its fields. A null block reads back as null.
            sche = parcel.readString() != null ? new Sche(parcel) : null;
            aref = parcel.readString() != null ? new Aref(parcel) : null;
            // After the two blocks come pintv and the two Integer lists; a list written as null
            // comes back as null.
            pintv = parcel.readInt();
            asnd = parcel.readArrayList(Integer.class.getClassLoader());
            sw = parcel.readArrayList(Integer.class.getClassLoader());
        }

        public Aref getAref() {
            return aref;
        }

        public List<Integer> getAsnd() {
            return asnd;
        }

        public int getId() {
            return id;
        }

        public int getPintv() {
            return pintv;
        }

        public Sche getSche() {
            return sche;
        }

        public List<Integer> getSw() {
            return sw;
        }

        public void setAref(Aref aref) {
            this.aref = aref;
        }

        public void setAsnd(List<Integer> asnd) {
            this.asnd = asnd;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPintv(int pintv) {
            this.pintv = pintv;
        }

        public void setSche(Sche sche) {
            this.sche = sche;
        }

        public void setSw(List<Integer> sw) {
            this.sw = sw;
        }

        @Override
        public String toString() {
            return "AlarmActionLinkageConfigObject{" +
                "id=" + id +
                ", sche=" + sche +
                ", aref=" + aref +
                ", pintv=" + pintv +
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
            dest.writeInt(id);
            dest.writeParcelable(sche, flags);
            dest.writeParcelable(aref, flags);
            dest.writeInt(pintv);
            dest.writeList(asnd);
            dest.writeList(sw);
        }
    }

    public class Sche
        implements Parcelable {
        private int max;

        private List<List<Integer>> durs;
        /**
         * An instance field for the same inner-class reason as the entry's CREATOR; Sche blocks
         * are built by the entry constructor.
         */
        public final Creator<Sche>
            CREATOR = new Creator<Sche>() {
            @Override
            public Sche createFromParcel(Parcel in) {
                return new Sche(in);
            }

            @Override
            public Sche[] newArray(int size) {
                return new Sche[size];
            }
        };

        public Sche(Parcel parcel) {
            max = parcel.readInt();
            // durs is a list of lists. writeList stores each inner list as a list value, and
            // readArrayList turns it back into an ArrayList of ArrayLists. For example, [[0, 60],
            // [120, 180]] returns as two lists of two elements each.
            durs = parcel.readArrayList(List.class.getClassLoader());
        }

        public List<List<Integer>> getDurs() {
            return durs;
        }

        public int getMax() {
            return max;
        }

        public void setDurs(List<List<Integer>> durs) {
            this.durs = durs;
        }

        public void setMax(int max) {
            this.max = max;
        }

        @Override
        public String toString() {
            return "Sche{" +
                "max=" + max +
                ", dur=" + durs +
                ", CREATOR=" + CREATOR +
                '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes max and then durs, the order the Parcel constructor reads them.
            dest.writeInt(max);
            dest.writeList(durs);
        }
    }

    public class Aref
        implements Parcelable {
        private int max;

        private List<List<Integer>> as;

        public final Creator<Aref>
            CREATOR = new Creator<Aref>() {
            @Override
            public Aref createFromParcel(Parcel in) {
                return new Aref(in);
            }

            @Override
            public Aref[] newArray(int size) {
                return new Aref[size];
            }
        };

        public Aref(Parcel parcel) {
            // Same layout as Sche: max, then a list of Integer lists.
            max = parcel.readInt();
            as = parcel.readArrayList(List.class.getClassLoader());
        }

        public List<List<Integer>> getAs() {
            return as;
        }

        public int getMax() {
            return max;
        }

        public void setAs(List<List<Integer>> as) {
            this.as = as;
        }

        public void setMax(int max) {
            this.max = max;
        }

        @Override
        public String toString() {
            return "Aref{" +
                "max=" + max +
                ", as=" + as +
                ", CREATOR=" + CREATOR +
                '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(max);
            dest.writeList(as);
        }
    }
}
