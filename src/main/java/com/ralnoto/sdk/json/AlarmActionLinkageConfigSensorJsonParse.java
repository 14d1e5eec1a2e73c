/*
 * Carries sensor-triggered alarm linkage entries and moves them through Android Parcels. Each
 * entry holds an id, up to four optional blocks (a schedule, Vdet, Tdet and Ctrl), an interval,
 * and two Integer lists. The outer list goes through writeTypedList and createTypedArrayList with
 * the entry CREATOR. Each block goes through writeParcelable and readParcelable, which store the
 * block's class name and later look up that class's static CREATOR. Every nested type here is
 * static so it can hold that field, and each writeToParcel must keep the same field order as its
 * Parcel constructor.
 */
package com.ralnoto.sdk.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.format.ListCharAppender;

import java.util.ArrayList;
import java.util.List;

public class AlarmActionLinkageConfigSensorJsonParse
    implements Parcelable {
    private List<AlarmActionLinkageConfigSensor> sens;

    public static final Creator<AlarmActionLinkageConfigSensorJsonParse>
        CREATOR = new Creator<AlarmActionLinkageConfigSensorJsonParse>() {
        @Override
        public AlarmActionLinkageConfigSensorJsonParse createFromParcel(Parcel in) {
            return new AlarmActionLinkageConfigSensorJsonParse(in);
        }

        @Override
        public AlarmActionLinkageConfigSensorJsonParse[] newArray(int size) {
            return new AlarmActionLinkageConfigSensorJsonParse[size];
        }
    };

    public AlarmActionLinkageConfigSensorJsonParse(Parcel parcel) {
        // createTypedArrayList reads the count writeTypedList wrote, where -1 gives null, and then
        // a presence flag for each entry; a flag of 0 adds null. For example, two entries with the
        // second one null read as 2, then 1 plus fields, then 0.
        sens = parcel.createTypedArrayList(AlarmActionLinkageConfigSensor.CREATOR);
    }

    public List<AlarmActionLinkageConfigSensor> getSens() {
        return sens;
    }

    public void setSens(List<AlarmActionLinkageConfigSensor> sens) {
        this.sens = sens;
    }

    @Override
    public String toString() {
        return ListCharAppender.appendListAndChar(new StringBuilder("AlarmActionLinkageConfigSensorJsonParse{sens="), sens, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(sens);
    }

    public static class AlarmActionLinkageConfigSensor
        implements Parcelable {
        /**
         * Both createTypedArrayList in the outer constructor and any readParcelable of this type
         * rely on this public static final CREATOR.
         */
        public static final android.os.Parcelable.Creator<AlarmActionLinkageConfigSensor>
            CREATOR = new Creator<AlarmActionLinkageConfigSensor>() {
            @Override
            public AlarmActionLinkageConfigSensor createFromParcel(Parcel in) {
                return new AlarmActionLinkageConfigSensor(in);
            }

            @Override
            public AlarmActionLinkageConfigSensor[] newArray(int size) {
                return new AlarmActionLinkageConfigSensor[size];
            }
        };
        private int id;

        /**
         * Any of the four blocks may be null; writeParcelable then writes a null class name, and
         * readParcelable returns null.
         */
        private Sche sche;

        private Vdet vdet;

        private Tdet tdet;

        private Ctrl ctrl;

        private int pintv;

        private List<Integer> asnd;

        private List<Integer> sw;

        public AlarmActionLinkageConfigSensor(Parcel parcel) {
            // Reads in writeToParcel order: id, sche, vdet, tdet, ctrl, pintv, asnd, sw. Each
            // readParcelable first reads a class name, loads that class with the given loader and
            // calls its CREATOR, so the written name must still resolve when it is read.
            id = parcel.readInt();
            // Sche here is the static nested Sche of this class, which has the public static
            // CREATOR that readParcelable needs.
            sche = parcel.readParcelable(Sche.class.getClassLoader());
            vdet = parcel.readParcelable(Vdet.class.getClassLoader());
            tdet = parcel.readParcelable(Tdet.class.getClassLoader());
            ctrl = parcel.readParcelable(Ctrl.class.getClassLoader());
            pintv = parcel.readInt();
            asnd = parcel.readArrayList(Integer.class.getClassLoader());
            sw = parcel.readArrayList(Integer.class.getClassLoader());
        }

        public List<Integer> getAsnd() {
            return asnd;
        }

        public Ctrl getCtrl() {
            return ctrl;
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

        public Tdet getTdet() {
            return tdet;
        }

        public Vdet getVdet() {
            return vdet;
        }

        public void setAsnd(List<Integer> asnd) {
            this.asnd = asnd;
        }

        public void setCtrl(Ctrl ctrl) {
            this.ctrl = ctrl;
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

        public void setTdet(Tdet tdet) {
            this.tdet = tdet;
        }

        public void setVdet(Vdet vdet) {
            this.vdet = vdet;
        }

        @Override
        public String toString() {
            // Nested blocks print through their own toString; only sw is handed to
            // ListCharAppender together with the closing brace.
            return ListCharAppender.appendListAndChar(new StringBuilder("AlarmActionLinkageConfigSensor{id=").append(id).append(", sche=")
                .append(sche).append(", vdet=").append(vdet).append(", tdet=").append(tdet).append(", ctrl=").append(ctrl)
                .append(", pintv=")
                .append(pintv).append(", asnd=").append(asnd).append(", sw="), sw, '}');
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags are passed on through writeParcelable to each block's own writeToParcel.
            dest.writeInt(id);
            dest.writeParcelable(sche, flags);
            dest.writeParcelable(vdet, flags);
            dest.writeParcelable(tdet, flags);
            dest.writeParcelable(ctrl, flags);
            dest.writeInt(pintv);
            // writeList stores each Integer as a typed value, and a null list is written so that
            // readArrayList returns null.
            dest.writeList(asnd);
            dest.writeList(sw);
        }
    }

    public static class Ctrl
        implements Parcelable {
        private int uom;
        private int abl;
        private List<Integer> rng;
        private List<Integer> rcv;

        public static final android.os.Parcelable.Creator<Ctrl>
            CREATOR = new Creator<Ctrl>() {
            @Override
            public Ctrl createFromParcel(Parcel in) {
                return new Ctrl(in);
            }

            @Override
            public Ctrl[] newArray(int size) {
                return new Ctrl[size];
            }
        };

        public Ctrl(int uom, int abl, List<Integer> rng, List<Integer> rcv) {
            this.uom = uom;
            this.abl = abl;
            // The value constructor copies rng and rcv into new ArrayLists, so later changes to
            // the caller's lists do not reach this block, and a null list throws
            // NullPointerException here. setRng and setRcv, by contrast, keep the caller's list
            // itself.
            this.rng = new ArrayList<>(rng);
            this.rcv = new ArrayList<>(rcv);
        }

        public int getAbl() {
            return abl;
        }

        public List<Integer> getRcv() {
            return rcv;
        }

        public List<Integer> getRng() {
            return rng;
        }

        public int getUom() {
            return uom;
        }

        public void setAbl(int abl) {
            this.abl = abl;
        }

        public void setRcv(List<Integer> rcv) {
            this.rcv = rcv;
        }

        public void setRng(List<Integer> rng) {
            this.rng = rng;
        }

        public void setUom(int uom) {
            this.uom = uom;
        }

        @Override
        public String toString() {
            return ListCharAppender.appendListAndChar(new StringBuilder("Ctrl{uom=").append(uom).append(", abl=").append(abl).append(", rng=")
                .append(rng).append(", rcv="), rcv, '}');
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order uom, abl, rng, rcv must match the Parcel constructor at the end of this
            // class.
            dest.writeInt(uom);
            dest.writeInt(abl);
            dest.writeList(rng);
            dest.writeList(rcv);
        }

        public Ctrl(Parcel in) {
            // Reads the four fields back in the order writeToParcel wrote them; lists written as
            // null come back null.
            uom = in.readInt();
            abl = in.readInt();
            rng = in.readArrayList(Integer.class.getClassLoader());
            rcv = in.readArrayList(Integer.class.getClassLoader());
        }
    }

    public static class Tdet
        implements Parcelable {
        /**
         * These fields have no access modifier, so code in the same package can read and change
         * them without the setters.
         */
        int abl;
        List<Integer> h;
        List<Integer> l;

        public static final android.os.Parcelable.Creator<Tdet>
            CREATOR = new Creator<Tdet>() {
            @Override
            public Tdet createFromParcel(Parcel in) {
                return new Tdet(in);
            }

            @Override
            public Tdet[] newArray(int size) {
                return new Tdet[size];
            }
        };

        public Tdet(int abl, List<Integer> h, List<Integer> l) {
            this.abl = abl;
            // Same copy rule as Ctrl: h and l are copied, and a null list throws here.
            this.h = new ArrayList<>(h);
            this.l = new ArrayList<>(l);
        }

        public int getAbl() {
            return abl;
        }

        public List<Integer> getH() {
            return h;
        }

        public List<Integer> getL() {
            return l;
        }

        public void setAbl(int abl) {
            this.abl = abl;
        }

        public void setH(List<Integer> h) {
            this.h = h;
        }

        public void setL(List<Integer> l) {
            this.l = l;
        }

        @Override
        public String toString() {
            return ListCharAppender.appendListAndChar(new StringBuilder("Tdet{abl=").append(abl).append(", h=").append(h).append(", l="), l, '}');
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order abl, h, l must match the Parcel constructor below.
            dest.writeInt(abl);
            dest.writeList(h);
            dest.writeList(l);
        }

        public Tdet(Parcel in) {
            abl = in.readInt();
            h = in.readArrayList(Integer.class.getClassLoader());
            l = in.readArrayList(Integer.class.getClassLoader());
        }
    }

    public static class Vdet
        implements Parcelable {
        private int uom;
        private List<Integer> rng;
        private List<Integer> h;
        private List<Integer> l;

        public static final android.os.Parcelable.Creator<Vdet>
            CREATOR = new Creator<Vdet>() {
            @Override
            public Vdet createFromParcel(Parcel in) {
                return new Vdet(in);
            }

            @Override
            public Vdet[] newArray(int size) {
                return new Vdet[size];
            }
        };

        /**
         * Vdet has only this Parcel constructor, so it cannot be created from values directly.
         * Fields are read in writeToParcel order: uom, rng, h, l.
         */
        public Vdet(Parcel parcel) {
            uom = parcel.readInt();
            rng = parcel.readArrayList(Integer.class.getClassLoader());
            h = parcel.readArrayList(Integer.class.getClassLoader());
            l = parcel.readArrayList(Integer.class.getClassLoader());
        }

        public List<Integer> getH() {
            return h;
        }

        public List<Integer> getL() {
            return l;
        }

        public List<Integer> getRng() {
            return rng;
        }

        public int getUom() {
            return uom;
        }

        public void setH(List<Integer> h) {
            this.h = h;
        }

        public void setL(List<Integer> l) {
            this.l = l;
        }

        public void setRng(List<Integer> rng) {
            this.rng = rng;
        }

        public void setUom(int uom) {
            this.uom = uom;
        }

        @Override
        public String toString() {
            return ListCharAppender
                .appendListAndChar(new StringBuilder("Vdet{uom=").append(uom).append(", rng=").append(rng).append(", h=")
                    .append(h).append(", l="), l, '}');
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(uom);
            dest.writeList(rng);
            dest.writeList(h);
            dest.writeList(l);
        }
    }

    /**
     * Unlike the inner Sche of AlarmActionLinkageConfigObjectJsonParse, this one is static and has
     * a static CREATOR, which readParcelable in the entry constructor needs.
     */
    public static class Sche
        implements android.os.Parcelable {
        private int max;

        private List<List<Integer>> durs;

        public static final Creator<Sche>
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
            // durs holds Integer lists inside a list, and readArrayList rebuilds each inner list
            // as an ArrayList. For example, [[8, 12], [14, 18]] comes back as two lists of two
            // elements each.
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
            // durs is printed under the label dur, so searches of printed output must use that
            // name.
            return ListCharAppender.appendListAndChar(new StringBuilder("Sche{max=").append(max).append(", dur="), durs, '}');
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
}
