/*
 * Holds one device's car-detection settings together with the result code of the last save, and
 * carries them between Android components as a Parcelable. The parcel constructor reads the fields
 * in the same order that writeToParcel writes them, so the two must change together. copy builds
 * an independent instance that has fresh list elements. testVal fills a sample configuration whose
 * three time slots and 6×8 area grid match the fixed space that CarDetectSetting.saveConfig
 * reserves in its request.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The int settings here are sent to the device by saveConfig as single bytes, so only their low
 * eight bits reach it, and a value of 256 arrives as 0.
 */
public class CarDetectConfigInfo implements Parcelable {

    private static final String TAG = "CarDetectConfigInfo";
    // 敏感度
    public static final int CAR_SENSITIVITY_LOW=1;
    /**
     * Together with CAR_SENSITIVITY_LOW above, these give the 1 to 3 range for carSensitivity,
     * which saveConfig sends as one byte at packetLast + 2.
     */
    public static final int CAR_SENSITIVITY_MIDDLE=2;
    public static final int CAR_SENSITIVITY_HIGH=3;

    /**
     * Not a device setting: saveConfig stores its outcome here. 256 means the device accepted the
     * save, -257 means no usable reply, and other negative codes come from the reply's reason.
     * setConfig adds -273 and -274 for bad input. It is still parcelled and copied like the other
     * fields.
     */
    private int resultVal;
    private int carDetectEnable;    ///< 是否启用
    private int carFrameEnable; ///< 是否启用框图标识
    private int carSensitivity; ///< 敏感度
    private int soundNoticeEnable; ///< 是否启用声音提示
    private int timeCtrlEnable; ///< 是否启用定时控制
    /**
     * Sent as its own byte ahead of the time slots, and never derived from alarmTimeInfoList's
     * size; nothing here keeps the two equal.
     */
    private int timeSettingCount;
    /**
     * Schedule slots. saveConfig reserves room for three slots of 7 bytes each, which is why the
     * default constructor starts with three entries.
     */
    private List<AlarmTimeInfo> alarmTimeInfoList;
    /**
     * areaRow and areaColumn give the size of the grid that alarmAreaList fills; testVal uses 6×8,
     * which is the 48 cells saveConfig reserves.
     */
    private int areaRow;
    private int areaColumn;
    /**
     * One AlarmAreaIndex per grid cell, each sent as one byte. It stays null after the default
     * constructor until a list is set.
     */
    private List<AlarmAreaIndex> alarmAreaList;
    private int carVoiceType; ///< 警报声音
    private int carLightDetection; ///< 开启车灯识别
    /**
     * Starts with three default AlarmTimeInfo slots and leaves alarmAreaList null, so code that
     * reads the area list must allow for null, as saveConfig and copy do.
     */
    public CarDetectConfigInfo() {
        alarmTimeInfoList = new ArrayList<AlarmTimeInfo>();
        for (int i = 0; i < 3; ++i) {
            AlarmTimeInfo alarmTimeInfo = new AlarmTimeInfo();
            alarmTimeInfoList.add(alarmTimeInfo);
        }
    }

    /**
     * Reads in writeToParcel's exact order. A typed list that was written as null comes back as
     * null from createTypedArrayList.
     */
    public CarDetectConfigInfo(Parcel in) {
        setResultVal(in.readInt());
        setCarDetectEnable(in.readInt());
        setCarFrameEnable(in.readInt());
        setCarSensitivity(in.readInt());
        setSoundNoticeEnable(in.readInt());
        setTimeCtrlEnable(in.readInt());
        setTimeSettingCount(in.readInt());
        setAlarmTimeInfoList(in.createTypedArrayList(AlarmTimeInfo.CREATOR));
        setAreaRow(in.readInt());
        setAreaColumn(in.readInt());
        setAlarmAreaList(in.createTypedArrayList(AlarmAreaIndex.CREATOR));
        setCarVoiceType(in.readInt());
        setCarLightDetection(in.readInt());
    }

    /**
     * Android's Parcelable contract requires this field; the platform uses it to rebuild single
     * instances and arrays from a parcel.
     */
    public static final Creator<CarDetectConfigInfo> CREATOR = new Creator<CarDetectConfigInfo>() {
        @Override
        public CarDetectConfigInfo createFromParcel(Parcel in) {
            return new CarDetectConfigInfo(in);
        }

        @Override
        public CarDetectConfigInfo[] newArray(int size) {
            return new CarDetectConfigInfo[size];
        }
    };

    /**
     * Joins each cell's index with ", " after a leading "[", in list order. It returns null when
     * the list is null and just "[" when the list is empty.
     */
    private String alarmAreaString() {
        if (alarmAreaList == null) {
            return null;
        }
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("["); {
        for (int i = 0; i < alarmAreaList.size(); ++i) {
            sBuilder.append(alarmAreaList.get(i).getIndex());
            if (i != alarmAreaList.size() - 1) {
                sBuilder.append(", ");
            }
        }
        }
        return sBuilder.toString();
    }

    /**
     * Concatenates each slot's toString after its position, with no separator between slots, for
     * example "[0] …[1] …". It returns null for a null list and "" for an empty one.
     */
    private String alarmTimeInfoString() {
        if (alarmTimeInfoList == null) {
            return null;
        }
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < alarmTimeInfoList.size(); ++i) {
            sBuilder.append("[").append(i).append("] ").append(alarmTimeInfoList.get(i).toString());
        }
        return sBuilder.toString();
    }

    /**
     * Copies every scalar and rebuilds both lists from per-element copies, so changes to the
     * copy's slots or cells leave the source untouched. Because it starts from the default
     * constructor, a source whose time list is null yields a copy with three default slots. A null
     * area list stays null, and a null area cell is copied as null.
     */
    public static CarDetectConfigInfo copy(CarDetectConfigInfo info) {
        if (info == null) {
            return null;
        }
        CarDetectConfigInfo carDetectConfigInfo = new CarDetectConfigInfo();
        carDetectConfigInfo.setResultVal(info.getResultVal());
        carDetectConfigInfo.setCarDetectEnable(info.getCarDetectEnable());
        carDetectConfigInfo.setCarFrameEnable(info.getCarFrameEnable());
        carDetectConfigInfo.setCarSensitivity(info.getCarSensitivity());
        carDetectConfigInfo.setSoundNoticeEnable(info.getSoundNoticeEnable());
        carDetectConfigInfo.setTimeCtrlEnable(info.getTimeCtrlEnable());
        carDetectConfigInfo.setTimeSettingCount(info.getTimeSettingCount());
        if (info.getAlarmTimeInfoList() != null) {
            List<AlarmTimeInfo> alarmTimeInfoList = new ArrayList<>();
            for (AlarmTimeInfo alarmTimeInfo : info.getAlarmTimeInfoList()) {
                alarmTimeInfoList.add(AlarmTimeInfo.copy(alarmTimeInfo));
            }
            carDetectConfigInfo.setAlarmTimeInfoList(alarmTimeInfoList);
        }
        carDetectConfigInfo.setAreaRow(info.getAreaRow());
        carDetectConfigInfo.setAreaColumn(info.getAreaColumn());
        if (info.getAlarmAreaList() != null) {
            List<AlarmAreaIndex> alarmAreaIndexList = new ArrayList<>();
            for (AlarmAreaIndex alarmAreaIndex : info.getAlarmAreaList()) {
                alarmAreaIndexList.add(AlarmAreaIndex.copy(alarmAreaIndex));
            }
            carDetectConfigInfo.setAlarmAreaList(alarmAreaIndexList);
        }
        carDetectConfigInfo.setCarVoiceType(info.getCarVoiceType());
        carDetectConfigInfo.setCarLightDetection(info.getCarLightDetection());
        return carDetectConfigInfo;
    }

    public List<AlarmAreaIndex> getAlarmAreaList() {
        return alarmAreaList;
    }

    public List<AlarmTimeInfo> getAlarmTimeInfoList() {
        return alarmTimeInfoList;
    }

    public int getAreaColumn() {
        return areaColumn;
    }

    public int getAreaRow() {
        return areaRow;
    }

    public int getCarDetectEnable() {
        return carDetectEnable;
    }

    public int getCarFrameEnable() {
        return carFrameEnable;
    }

    public int getCarLightDetection() {
        return carLightDetection;
    }

    public int getCarSensitivity() {
        return carSensitivity;
    }

    public int getCarVoiceType() {
        return carVoiceType;
    }

    public int getResultVal() {
        return resultVal;
    }

    public int getSoundNoticeEnable() {
        return soundNoticeEnable;
    }

    public int getTimeCtrlEnable() {
        return timeCtrlEnable;
    }

    public int getTimeSettingCount() {
        return timeSettingCount;
    }

    public void setAlarmAreaList(List<AlarmAreaIndex> alarmAreaList) {
        this.alarmAreaList = alarmAreaList;
    }

    public void setAlarmTimeInfoList(List<AlarmTimeInfo> alarmTimeInfoList) {
        this.alarmTimeInfoList = alarmTimeInfoList;
    }

    public void setAreaColumn(int areaColumn) {
        this.areaColumn = areaColumn;
    }

    public void setAreaRow(int areaRow) {
        this.areaRow = areaRow;
    }

    public void setCarDetectEnable(int carDetectEnable) {
        this.carDetectEnable = carDetectEnable;
    }

    public void setCarFrameEnable(int carFrameEnable) {
        this.carFrameEnable = carFrameEnable;
    }

    public void setCarLightDetection(int carLightDetection) {
        this.carLightDetection = carLightDetection;
    }

    public void setCarSensitivity(int carSensitivity) {
        this.carSensitivity = carSensitivity;
    }

    public void setCarVoiceType(int carVoiceType) {
        this.carVoiceType = carVoiceType;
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
     * Overwrites parts of this instance with a fixed sample: detection on, valid slots 8–20 and
     * 10–17, an empty third slot, a 6×8 grid whose first 20 cells are 1 and the rest 0, and high
     * sensitivity. All other fields keep their values.
     */
    public void testVal() {
        carDetectEnable = 1;
        if (alarmTimeInfoList == null) {
            alarmTimeInfoList = new ArrayList<>();
        }
        alarmTimeInfoList.clear();
        {
            AlarmTimeInfo timeInfo = new AlarmTimeInfo();
            timeInfo.setStartHour(8);
            timeInfo.setEndHour(20);
            timeInfo.setValid(true);
            alarmTimeInfoList.add(timeInfo);
        }
        {
            AlarmTimeInfo timeInfo = new AlarmTimeInfo();
            timeInfo.setStartHour(10);
            timeInfo.setEndHour(17);
            timeInfo.setValid(true);
            alarmTimeInfoList.add(timeInfo);
        }
        {
            AlarmTimeInfo timeInfo = new AlarmTimeInfo();
            alarmTimeInfoList.add(timeInfo);
        }
        areaRow = 6;
        areaColumn = 8;
        if (alarmAreaList == null) {
            alarmAreaList = new ArrayList<>();
        }
        alarmAreaList.clear();
        for (int i = 0; i < 20; ++i) {
            AlarmAreaIndex areaIndex = new AlarmAreaIndex();
            areaIndex.setIndex(1);
            alarmAreaList.add(areaIndex);
        }
        // Pads to a full grid: 6 × 8 − 20 = 28 zero cells, for 48 entries in all. If the list
        // already fills the grid, the count is zero or negative and the loop below does not run.
        int fillCount = areaColumn * areaRow - alarmAreaList.size();
        LogUtils.i(TAG, "testVal: alarmAreaList size " + alarmAreaList.size() + " " + fillCount);
        for (int i = 0; i < fillCount; ++i) {
            AlarmAreaIndex areaIndex = new AlarmAreaIndex();
            areaIndex.setIndex(0);
            alarmAreaList.add(areaIndex);
        }
        LogUtils.i(TAG, "testVal: alarmAreaList size " + alarmAreaList.size());

        carSensitivity = CAR_SENSITIVITY_HIGH;
    }

    /**
     * The lists print through their elements' toString, so area cells appear as
     * AlarmAreaIndex{index=…} entries.
     */
    @Override
    public String toString() {
        return "CarDetectConfigInfo{" +
                "resultVal=" + resultVal +
                ", carDetectEnable=" + carDetectEnable +
                ", carFrameEnable=" + carFrameEnable +
                ", carSensitivity=" + carSensitivity +
                ", soundNoticeEnable=" + soundNoticeEnable +
                ", timeCtrlEnable=" + timeCtrlEnable +
                ", timeSettingCount=" + timeSettingCount +
                ", alarmTimeInfoList=" + alarmTimeInfoList +
                ", areaRow=" + areaRow +
                ", areaColumn=" + areaColumn +
                ", alarmAreaList=" + alarmAreaList +
                ", carVoiceType=" + carVoiceType +
                ", carLightDetection=" + carLightDetection +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the format the parcel constructor expects, and adding or reordering a
     * field means changing both. writeTypedList also records a null list, so either list may be
     * null here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getResultVal());
        dest.writeInt(getCarDetectEnable());
        dest.writeInt(getCarFrameEnable());
        dest.writeInt(getCarSensitivity());
        dest.writeInt(getSoundNoticeEnable());
        dest.writeInt(getTimeCtrlEnable());
        dest.writeInt(getTimeSettingCount());
        dest.writeTypedList(getAlarmTimeInfoList());
        dest.writeInt(getAreaRow());
        dest.writeInt(getAreaColumn());
        dest.writeTypedList(getAlarmAreaList());
        dest.writeInt(getCarVoiceType());
        dest.writeInt(getCarLightDetection());
    }

    /**
     * The value of one area-grid cell, wrapped so the grid can be parcelled as a typed list.
     * saveConfig sends getIndex() as one byte per cell, and testVal uses 1 and 0.
     */
    public static class AlarmAreaIndex implements Parcelable {
        private int index;

        public AlarmAreaIndex() {

        }

        public AlarmAreaIndex(Parcel in) {
            setIndex(in.readInt());
        }

        public static final Creator<AlarmAreaIndex> CREATOR = new Creator<AlarmAreaIndex>() {
            @Override
            public AlarmAreaIndex createFromParcel(Parcel in) {
                return new AlarmAreaIndex(in);
            }

            @Override
            public AlarmAreaIndex[] newArray(int size) {
                return new AlarmAreaIndex[size];
            }
        };

        /**
         * Returns null for null input, which lets CarDetectConfigInfo.copy carry a null cell
         * across.
         */
        public static AlarmAreaIndex copy(AlarmAreaIndex alarmAreaIndex) {
            if (alarmAreaIndex == null) {
                return null;
            }
            AlarmAreaIndex areaIndex = new AlarmAreaIndex();
            areaIndex.setIndex(alarmAreaIndex.getIndex());
            return areaIndex;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return "AlarmAreaIndex{" +
                    "index=" + index +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only the index, which matches the single readInt in the parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(getIndex());
        }
    }

}
