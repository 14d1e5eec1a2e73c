/*
 * Holds one pet-detection configuration: on/off flags, a sensitivity level, a list of alarm time
 * slots, a row-by-column grid of alarm area cells, and voice type and light detection values.
 * PetDetectSetting.saveConfig reads it field by field to build a network packet. That method
 * returns a fresh instance whose resultVal carries the outcome code. Instances move between
 * Android components through Parcelable, where writeToParcel and the Parcel constructor must keep
 * the same field order. copy builds an independent instance with both lists rebuilt.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PetDetectConfigInfo implements Parcelable {
    /**
     * Sensitivity levels stored in petSensitivity; saveConfig sends the value as a single byte, so
     * 1 to 3 pass unchanged.
     */
    public static final int PET_SENSITIVITY_HIGH = 3;
    public static final int PET_SENSITIVITY_LOW = 1;
    public static final int PET_SENSITIVITY_MIDDLE = 2;
    private static final String TAG = "PetDetectConfigInfo";
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Parcelable.Creator<PetDetectConfigInfo> CREATOR = new Parcelable.Creator<PetDetectConfigInfo>() {
        @Override
        public PetDetectConfigInfo createFromParcel(Parcel in) {
            return new PetDetectConfigInfo(in);
        }

        @Override
        public PetDetectConfigInfo[] newArray(int size) {
            return new PetDetectConfigInfo[size];
        }
    };
    /**
     * Alarm time slots. saveConfig writes each entry as a 7-byte block, and its packet layout has
     * room for three, which is why the default constructor pre-fills three.
     */
    private List<AlarmTimeInfo> alarmTimeInfoList;
    /**
     * Outcome code of a save, not a device setting: saveConfig returns 256 on success and negative
     * codes otherwise, and setConfig adds -273 and -274 for rejected input.
     */
    private int resultVal;
    private int petDetectEnable;
    private int petFrameEnable;
    private int petSensitivity;
    private int soundNoticeEnable;
    private int timeCtrlEnable;
    private int timeSettingCount;
    /**
     * areaRow times areaColumn is the number of grid cells that alarmAreaList is expected to
     * cover; saveConfig pads with zero cells up to that product.
     */
    private int areaRow;
    private int areaColumn;
    /**
     * One entry per grid cell, each an int that saveConfig writes as one byte (testVal uses 1 and
     * 0); null unless set or read from a Parcel.
     */
    private List<AlarmAreaIndex> alarmAreaList;
    private int petVoiceType;
    private int petLightDetection;

    /**
     * Starts with three empty AlarmTimeInfo slots to match the three time slots of the packet;
     * alarmAreaList stays null.
     */
    public PetDetectConfigInfo() {
        this.alarmTimeInfoList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            this.alarmTimeInfoList.add(new AlarmTimeInfo());
        }
    }

    /**
     * Writes an opening bracket and then each index separated by a comma and space; returns null
     * when the list is null and only the bracket when it is empty.
     */
    private String alarmAreaString() {
        if (this.alarmAreaList == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < this.alarmAreaList.size(); i++) {
            sb.append(this.alarmAreaList.get(i).getIndex());
            if (i != this.alarmAreaList.size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Concatenates each slot as "[i] " followed by its toString, with nothing between slots; an
     * empty list gives an empty string and a null list gives null.
     */
    private String alarmTimeInfoString() {
        if (this.alarmTimeInfoList == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.alarmTimeInfoList.size(); i++) {
            sb.append("[");
            sb.append(i);
            sb.append("] ");
            sb.append(this.alarmTimeInfoList.get(i).toString());
        }
        return sb.toString();
    }

    /**
     * Returns a new instance with every int field copied and each list rebuilt from per-element
     * copy calls, so changing the copy's lists leaves the source lists untouched. A null source
     * time list is not copied, so the copy keeps the three default slots from the constructor; a
     * null source area list leaves the copy's area list null.
     */
    public static PetDetectConfigInfo copy(PetDetectConfigInfo info) {
        if (info == null) {
            return null;
        }
        PetDetectConfigInfo tempInfo = new PetDetectConfigInfo();
        tempInfo.setResultVal(info.getResultVal());
        tempInfo.setPetDetectEnable(info.getPetDetectEnable());
        tempInfo.setPetFrameEnable(info.getPetFrameEnable());
        tempInfo.setPetSensitivity(info.getPetSensitivity());
        tempInfo.setSoundNoticeEnable(info.getSoundNoticeEnable());
        tempInfo.setTimeCtrlEnable(info.getTimeCtrlEnable());
        tempInfo.setTimeSettingCount(info.getTimeSettingCount());
        if (info.getAlarmTimeInfoList() != null) {
            ArrayList<AlarmTimeInfo> temp = new ArrayList<>();
            for (AlarmTimeInfo timeInfo : info.getAlarmTimeInfoList()) {
                temp.add(AlarmTimeInfo.copy(timeInfo));
            }
            tempInfo.setAlarmTimeInfoList(temp);
        }
        tempInfo.setAreaRow(info.getAreaRow());
        tempInfo.setAreaColumn(info.getAreaColumn());
        if (info.getAlarmAreaList() != null) {
            ArrayList<AlarmAreaIndex> temp = new ArrayList<>();
            for (AlarmAreaIndex areaIndex : info.getAlarmAreaList()) {
                temp.add(AlarmAreaIndex.copy(areaIndex));
            }
            tempInfo.setAlarmAreaList(temp);
        }
        tempInfo.setPetVoiceType(info.getPetVoiceType());
        tempInfo.setPetLightDetection(info.getPetLightDetection());
        return tempInfo;
    }


    /**
     * Returns the stored list itself, so a caller's changes show up in this object.
     */
    public List<AlarmAreaIndex> getAlarmAreaList() {
        return this.alarmAreaList;
    }

    /**
     * Returns the stored list itself, not a copy; saveConfig sends whatever it holds at call time.
     */
    public List<AlarmTimeInfo> getAlarmTimeInfoList() {
        return this.alarmTimeInfoList;
    }

    public int getAreaColumn() {
        return this.areaColumn;
    }

    public int getAreaRow() {
        return this.areaRow;
    }

    public int getPetDetectEnable() {
        return this.petDetectEnable;
    }

    public int getPetFrameEnable() {
        return this.petFrameEnable;
    }

    public int getPetLightDetection() {
        return this.petLightDetection;
    }

    public int getPetSensitivity() {
        return this.petSensitivity;
    }

    public int getPetVoiceType() {
        return this.petVoiceType;
    }

    public int getResultVal() {
        return this.resultVal;
    }

    public int getSoundNoticeEnable() {
        return this.soundNoticeEnable;
    }

    public int getTimeCtrlEnable() {
        return this.timeCtrlEnable;
    }

    public int getTimeSettingCount() {
        return this.timeSettingCount;
    }

    /**
     * Stores the given list itself; a null list makes saveConfig skip both the cell loop and the
     * zero padding.
     */
    public void setAlarmAreaList(List<AlarmAreaIndex> alarmAreaList) {
        this.alarmAreaList = alarmAreaList;
    }

    /**
     * Stores the given list itself; with null, saveConfig writes no time slots and those bytes
     * stay zero.
     */
    public void setAlarmTimeInfoList(List<AlarmTimeInfo> alarmTimeInfoList) {
        this.alarmTimeInfoList = alarmTimeInfoList;
    }

    public void setAreaColumn(int areaColumn) {
        this.areaColumn = areaColumn;
    }

    public void setAreaRow(int areaRow) {
        this.areaRow = areaRow;
    }

    public void setPetDetectEnable(int petDetectEnable) {
        this.petDetectEnable = petDetectEnable;
    }

    public void setPetFrameEnable(int petFrameEnable) {
        this.petFrameEnable = petFrameEnable;
    }

    public void setPetLightDetection(int petLightDetection) {
        this.petLightDetection = petLightDetection;
    }

    /**
     * No range check here; saveConfig casts to byte and keeps only the low 8 bits, so for example
     * 259 would be sent as 3.
     */
    public void setPetSensitivity(int petSensitivity) {
        this.petSensitivity = petSensitivity;
    }

    public void setPetVoiceType(int petVoiceType) {
        this.petVoiceType = petVoiceType;
    }

    public void setResultVal(int resultVal) {
        this.resultVal = resultVal;
    }

    public void setSoundNoticeEnable(int soundNoticeEnable) {
        this.soundNoticeEnable = soundNoticeEnable;
    }

    public void setTimeCtrlEnable(int timeCtrlEnable) {
        this.timeCtrlEnable = timeCtrlEnable;
    }

    public void setTimeSettingCount(int timeSettingCount) {
        this.timeSettingCount = timeSettingCount;
    }

    /**
     * Fills fixed sample values: detection on, two valid slots from 8 to 20 and 10 to 17 plus a
     * default third, a 6 by 8 grid and high sensitivity. Existing lists are cleared and reused, or
     * created when null.
     */
    public void testVal() {
        this.petDetectEnable = 1;
        if (this.alarmTimeInfoList == null) {
            this.alarmTimeInfoList = new ArrayList();
        }
        this.alarmTimeInfoList.clear();
        AlarmTimeInfo timeInfo = new AlarmTimeInfo();
        timeInfo.setStartHour(8);
        timeInfo.setEndHour(20);
        timeInfo.setValid(true);
        this.alarmTimeInfoList.add(timeInfo);
        AlarmTimeInfo timeInfo2 = new AlarmTimeInfo();
        timeInfo2.setStartHour(10);
        timeInfo2.setEndHour(17);
        timeInfo2.setValid(true);
        this.alarmTimeInfoList.add(timeInfo2);
        this.alarmTimeInfoList.add(new AlarmTimeInfo());
        this.areaRow = 6;
        this.areaColumn = 8;
        if (this.alarmAreaList == null) {
            this.alarmAreaList = new ArrayList();
        }
        this.alarmAreaList.clear();
        for (int i = 0; i < 20; i++) {
            AlarmAreaIndex areaIndex = new AlarmAreaIndex();
            areaIndex.setIndex(1);
            this.alarmAreaList.add(areaIndex);
        }
        // Cells still missing after the 20 marked ones: 8 * 6 - 20 = 28, so the list ends with 48
        // entries, one per grid cell.
        int end = (this.areaColumn * this.areaRow) - this.alarmAreaList.size();
        LogUtils.i(TAG, "testVal: alarmAreaList size " + this.alarmAreaList.size() + " " + end);
        for (int i = 0; i < end; i++) {
            AlarmAreaIndex areaIndex = new AlarmAreaIndex();
            areaIndex.setIndex(0);
            this.alarmAreaList.add(areaIndex);
        }
        LogUtils.i(TAG, "testVal: alarmAreaList size " + this.alarmAreaList.size());
        this.petSensitivity = 3;
    }

    /**
     * Lists are printed through List.toString, which uses each element's toString.
     */
    @Override
    public String toString() {
        return "PetDetectConfigInfo{" + "resultVal=" + this.resultVal + ", petDetectEnable=" + this.petDetectEnable + ", petFrameEnable=" + this.petFrameEnable + ", petSensitivity=" + this.petSensitivity + ", soundNoticeEnable=" + this.soundNoticeEnable + ", timeCtrlEnable=" + this.timeCtrlEnable + ", timeSettingCount=" + this.timeSettingCount + ", alarmTimeInfoList=" + this.alarmTimeInfoList + ", areaRow=" + this.areaRow + ", areaColumn=" + this.areaColumn + ", alarmAreaList=" + this.alarmAreaList + ", petVoiceType=" + this.petVoiceType + ", petLightDetection=" + this.petLightDetection + '}';
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the Parcel layout and must match the Parcel constructor exactly;
     * writeTypedList also accepts a null list, which createTypedArrayList reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultVal);
        dest.writeInt(this.petDetectEnable);
        dest.writeInt(this.petFrameEnable);
        dest.writeInt(this.petSensitivity);
        dest.writeInt(this.soundNoticeEnable);
        dest.writeInt(this.timeCtrlEnable);
        dest.writeInt(this.timeSettingCount);
        dest.writeTypedList(this.alarmTimeInfoList);
        dest.writeInt(this.areaRow);
        dest.writeInt(this.areaColumn);
        dest.writeTypedList(this.alarmAreaList);
        dest.writeInt(this.petVoiceType);
        dest.writeInt(this.petLightDetection);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Unlike the default constructor it does
     * not pre-fill three slots, so the time list has the written size or is null.
     */
    public PetDetectConfigInfo(Parcel in) {
        this.resultVal = in.readInt();
        this.petDetectEnable = in.readInt();
        this.petFrameEnable = in.readInt();
        this.petSensitivity = in.readInt();
        this.soundNoticeEnable = in.readInt();
        this.timeCtrlEnable = in.readInt();
        this.timeSettingCount = in.readInt();
        this.alarmTimeInfoList = in.createTypedArrayList(AlarmTimeInfo.CREATOR);
        this.areaRow = in.readInt();
        this.areaColumn = in.readInt();
        this.alarmAreaList = in.createTypedArrayList(AlarmAreaIndex.CREATOR);
        this.petVoiceType = in.readInt();
        this.petLightDetection = in.readInt();
    }

    /**
     * One cell of the alarm area grid, carrying a single int; its Parcel form is that one int.
     */
    public static class AlarmAreaIndex implements Parcelable {
        public static final Parcelable.Creator<AlarmAreaIndex> CREATOR = new Parcelable.Creator<AlarmAreaIndex>() {
            @Override
            public AlarmAreaIndex createFromParcel(Parcel in) {
                return new AlarmAreaIndex(in);
            }

            @Override
            public AlarmAreaIndex[] newArray(int size) {
                return new AlarmAreaIndex[size];
            }
        };
        private int index;

        public AlarmAreaIndex() {
        }

        /**
         * Returns null for a null source, so a null element in an area list stays null in a copied
         * list.
         */
        public static AlarmAreaIndex copy(AlarmAreaIndex index) {
            if (index == null) {
                return null;
            }
            AlarmAreaIndex temp = new AlarmAreaIndex();
            temp.setIndex(index.getIndex());
            return temp;
        }

        public int getIndex() {
            return this.index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return "AlarmAreaIndex{index=" + this.index + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.index);
        }

        public AlarmAreaIndex(Parcel in) {
            this.index = in.readInt();
        }
    }
}
