/*
 * Holds preset data: a vs value, a count of used presets and a list of used preset numbers. It can
 * be passed between Android components as a Parcelable or through Java serialization. CREATOR
 * hands parcels to the Parcel constructor, which must read fields in the same order writeToParcel
 * writes them.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 云台预置点对象类
 */
public class PtzPresetInfo implements Parcelable, Serializable {
    private int vs;
    /**
     * 已设定的预置点数量
     */
    private int ptzPresetUsedNum;
    /**
     * 已设定的预置点列表
     */
    private List<Integer> ptzPresetUseList;

    public PtzPresetInfo() {
    }
    /**
     * @return 云台预置点列表
     */
    public List<Integer> getPtzPresetUseList() {
        return ptzPresetUseList;
    }

    /**
     * @return 云台预置点数量
     */
    public int getPtzPresetUsedNum() {
        return ptzPresetUsedNum;
    }

    public int getVs() {
        return vs;
    }

    /**
     *
     * @param ptzPresetUseList 已设定的预置点列表
     */
    public void setPtzPresetUseList(List<Integer> ptzPresetUseList) {
        this.ptzPresetUseList = ptzPresetUseList;
    }

    /**
     *
     * @param ptzPresetUsedNum 已设定的预置点数量
     */
    public void setPtzPresetUsedNum(int ptzPresetUsedNum) {
        this.ptzPresetUsedNum = ptzPresetUsedNum;
    }

    public void setVs(int vs) {
        this.vs = vs;
    }

    @Override
    public String toString() {
        return "PtzPresetInfo{" +
                "vs=" + vs +
                ", ptzPresetUsedNum=" + ptzPresetUsedNum +
                ", ptzPresetUseList=" + ptzPresetUseList +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is vs, count, list; reordering here without changing the Parcel constructor
        // to match scrambles the fields on read.
        parcel.writeInt(vs);
        parcel.writeInt(ptzPresetUsedNum);
        parcel.writeList(ptzPresetUseList);
    }

    public static final Creator<PtzPresetInfo> CREATOR = new Creator<PtzPresetInfo>() {
        @Override
        public PtzPresetInfo createFromParcel(Parcel parcel) {
            return new PtzPresetInfo(parcel);
        }

        @Override
        public PtzPresetInfo[] newArray(int size) {
            return new PtzPresetInfo[size];
        }
    };

    /**
     * The list is rebuilt with Integer's class loader, which suffices because it holds only boxed
     * Integer values.
     */
    public PtzPresetInfo(Parcel in) {
        vs = in.readInt();
        ptzPresetUsedNum = in.readInt();
        // 读取列表
        ptzPresetUseList = in.readArrayList(Integer.class.getClassLoader());
    }
}
