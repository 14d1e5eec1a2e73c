/*
 * Holds three integers, an area id, an alarm id and a vos value, and carries them between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must keep the same
 * field order (areaId, alarmId, vos), because Parcel reads are positional.
 */
package com.ralnoto.v380pro.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaRelatedAlarmInfo implements Parcelable {

    private int areaId;
    private int alarmId;
    private int vos;

    public AreaRelatedAlarmInfo() {
    }

    /**
     * Leaves alarmId at its default of 0, and that 0 is what gets parcelled for it.
     */
    public AreaRelatedAlarmInfo(int areaId, int vos) {
        this.areaId = areaId;
        this.vos = vos;
    }

    public AreaRelatedAlarmInfo(int areaId, int alarmId, int vos) {
        this.areaId = areaId;
        this.alarmId = alarmId;
        this.vos = vos;
    }

    /**
     * Reads the ints in the order writeToParcel wrote them; reordering either side swaps values
     * with no error.
     */
    private AreaRelatedAlarmInfo(Parcel in) {
        areaId = in.readInt();
        alarmId = in.readInt();
        vos = in.readInt();
    }

    /**
     * The framework uses this to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<AreaRelatedAlarmInfo> CREATOR = new Creator<AreaRelatedAlarmInfo>() {
        @Override
        public AreaRelatedAlarmInfo createFromParcel(Parcel in) {
            return new AreaRelatedAlarmInfo(in);
        }

        @Override
        public AreaRelatedAlarmInfo[] newArray(int size) {
            return new AreaRelatedAlarmInfo[size];
        }
    };

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setVos(int vos) {
        this.vos = vos;
    }

    public int getVos() {
        return vos;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(areaId);
        dest.writeInt(alarmId);
        dest.writeInt(vos);
    }

    @Override
    public String toString() {
        return "AreaRelatedAlarmInfo{" +
                "alarmId=" + alarmId +
                ", areaId=" + areaId +
                ", vos=" + vos +
                '}';
    }
}
