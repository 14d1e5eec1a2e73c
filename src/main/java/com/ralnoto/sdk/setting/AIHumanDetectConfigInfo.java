/*
 * Holds one device's human-detection alarm settings (switches, sensitivity, alarm time slots and a
 * grid of armed area cells) and carries them across Android process boundaries as a Parcelable.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them. copy
 * rebuilds both lists and passes each element through its type's copy method. AIHumanDetectSetting
 * reads these getters to pack a device request and hands back a fresh instance whose resultVal
 * carries the outcome. testVal fills the object with sample values.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AIHumanDetectConfigInfo implements Parcelable {
    private static final String TAG = "AIHumanDetectConfigInfo";
    /**
     * Values for humanSensitivity, from 1 for low to 3 for high; testVal picks the high one, and
     * saveConfig sends it as a single byte.
     */
    public static final int AI_Sensitivity_High = 3;
    public static final int AI_Sensitivity_Middle = 2;
    public static final int AI_Sensitivity_Low = 1;

    /**
     * Outcome code rather than a setting: AIHumanDetectSetting starts it at -257, sets 256 when
     * the device replies with code 1001, and uses other negative values for other replies or bad
     * input; it is still parcelled and copied like the settings.
     */
    private int resultVal;
    public int getResultVal() {
        return resultVal;
    }

    public void setResultVal(int resultVal) {
        this.resultVal = resultVal;
    }

    //人形检测
    private int humanDetectEnable;
    //人框开关
    private int humanFrameEnable;
    //灵敏度
    private int humanSensitivity;
    //声音提醒开关
    private int soundNoticeEnable;
    //时间控制开关
    private int timeCtrlEnable;
    //设置时间段数量
    private int timeSettingCount;
    //时间控制详细信息
    private List<AlarmTimeInfo> alarmTimeInfoList;

    //布防区域 行
    private int areaRow;
    //布防区域 列
    private int areaColumn;
    //布防区域
    private List<AlarmAreaIndex> alarmAreaList;

    //语音类型
    private int aiVoiceType;

    //灯光报警
    private int aiLightDetection;

    /**
     * Pre-fills three empty time slots, matching the three 7-byte slots saveConfig reserves in the
     * packet; the area list stays null until something sets it.
     */
    public AIHumanDetectConfigInfo() {
        alarmTimeInfoList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AlarmTimeInfo alarmTimeInfo = new AlarmTimeInfo();
            alarmTimeInfoList.add(alarmTimeInfo);
        }
    }

    /**
     * Parcelable requires this to rebuild instances; it delegates to the Parcel constructor, so
     * the three default slots from the no-argument constructor are not created on that path.
     */
    public static final Creator<AIHumanDetectConfigInfo> CREATOR = new Creator<AIHumanDetectConfigInfo>() {
        @Override
        public AIHumanDetectConfigInfo createFromParcel(Parcel in) {
            return new AIHumanDetectConfigInfo(in);
        }

        @Override
        public AIHumanDetectConfigInfo[] newArray(int size) {
            return new AIHumanDetectConfigInfo[size];
        }
    };

    /**
     * Debug text of each time slot prefixed by its position, for example two slots give "[0] ..."
     * immediately followed by "[1] ..." with no separator; a null list gives null, not an empty
     * string.
     */
    private String alarmTimeInfoString() {
        if (alarmTimeInfoList == null)
            return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < alarmTimeInfoList.size(); i++) {
            stringBuilder.append("[");
            stringBuilder.append(i);
            stringBuilder.append("] ");
            stringBuilder.append(alarmTimeInfoList.get(i).toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Writes an opening bracket, then each cell's value, with ", " between cells but not after the
     * last; a null list gives null.
     */
    private String alarmAreaString() {
        if (alarmAreaList == null)
            return null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = 0; i < alarmAreaList.size(); i++) {
            stringBuilder.append(alarmAreaList.get(i).getIndex());
            if (i != alarmAreaList.size() - 1)
                stringBuilder.append(", ");
        }
        return stringBuilder.toString();
    }

    /**
     * Null in gives null out. Ints are copied by value, and each list is rebuilt as a new
     * ArrayList, so adding or removing items on the copy leaves the source list unchanged. A null
     * source list leaves the copy's own default instead: three empty time slots from the
     * constructor, or a null area list.
     */
    public static AIHumanDetectConfigInfo copy(AIHumanDetectConfigInfo config) {
        if (config == null)
            return null;

        AIHumanDetectConfigInfo c = new AIHumanDetectConfigInfo();
        c.setResultVal(config.getResultVal());

        c.setHumanDetectEnable(config.getHumanDetectEnable());
        c.setHumanFrameEnable(config.getHumanFrameEnable());
        c.setHumanSensitivity(config.getHumanSensitivity());
        c.setSoundNoticeEnable(config.getSoundNoticeEnable());
        c.setTimeCtrlEnable(config.getTimeCtrlEnable());
        c.setTimeSettingCount(config.getTimeSettingCount());
        if (config.getAlarmTimeInfoList() != null) {
            List<AlarmTimeInfo> list = new ArrayList<>();
            for (AlarmTimeInfo info : config.getAlarmTimeInfoList()) {
                list.add(AlarmTimeInfo.copy(info));
            }
            c.setAlarmTimeInfoList(list);
        }
        c.setAreaRow(config.getAreaRow());
        c.setAreaColumn(config.getAreaColumn());
        if (config.getAlarmAreaList() != null) {
            List<AlarmAreaIndex> list = new ArrayList<>();
            for (AlarmAreaIndex index : config.getAlarmAreaList()) {
                list.add(AlarmAreaIndex.copy(index));
            }
            c.setAlarmAreaList(list);
        }
        c.setAIVoiceType(config.getAIVoiceType());
        c.setAILightDetection(config.getAILightDetection());

        return c;
    }

    public int getAILightDetection() {
        return aiLightDetection;
    }

    public int getAIVoiceType() {
        return aiVoiceType;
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

    public int getHumanDetectEnable() {
        return humanDetectEnable;
    }

    public int getHumanFrameEnable() {
        return humanFrameEnable;
    }

    public int getHumanSensitivity() {
        return humanSensitivity;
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

    public void setAILightDetection(int aiLightDetection) {
        this.aiLightDetection = aiLightDetection;
    }

    public void setAIVoiceType(int aiVoiceType) {
        this.aiVoiceType = aiVoiceType;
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

    public void setHumanDetectEnable(int humanDetectEnable) {
        this.humanDetectEnable = humanDetectEnable;
    }

    public void setHumanFrameEnable(int humanFrameEnable) {
        this.humanFrameEnable = humanFrameEnable;
    }

    public void setHumanSensitivity(int humanSensitivity) {
        this.humanSensitivity = humanSensitivity;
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
     * Overwrites the settings with sample data: detection on, two valid slots (8 to 20 and 10 to
     * 17) plus one empty slot, a 6 by 8 grid and high sensitivity. Existing lists are cleared and
     * reused rather than replaced, so any other holder of those list references sees the new
     * contents.
     */
    public void testVal() {
        humanDetectEnable = 1;

        if (alarmTimeInfoList == null) {
            alarmTimeInfoList = new ArrayList<>();
        }
        alarmTimeInfoList.clear();

        AlarmTimeInfo alarmTimeInfo = new AlarmTimeInfo();
        alarmTimeInfo.setStartHour(8);
        alarmTimeInfo.setEndHour(20);
        alarmTimeInfo.setValid(true);
        alarmTimeInfoList.add(alarmTimeInfo);

        alarmTimeInfo = new AlarmTimeInfo();
        alarmTimeInfo.setStartHour(10);
        alarmTimeInfo.setEndHour(17);
        alarmTimeInfo.setValid(true);
        alarmTimeInfoList.add(alarmTimeInfo);


        alarmTimeInfo = new AlarmTimeInfo();
        alarmTimeInfoList.add(alarmTimeInfo);

        areaRow = 6;
        areaColumn = 8;

        if (alarmAreaList == null) {
            alarmAreaList = new ArrayList<>();
        }
        alarmAreaList.clear();
        // The first 20 cells get value 1 and the rest of the grid gets 0.
        for (int i = 0; i < 20; i++) {
            AlarmAreaIndex index = new AlarmAreaIndex();
            index.setIndex(1);
            alarmAreaList.add(index);
        }
        // number of empty cells still to fill, computed once before the list grows
        int remainCount = areaColumn * areaRow - alarmAreaList.size();
        LogUtils.i(TAG, "testVal: alarmAreaList size " + alarmAreaList.size() + " " + remainCount);
        // With the 6 by 8 grid and 20 cells already added, this loop adds 48 - 20 = 28 zero cells,
        // so the list ends with 48 entries, matching the 48-cell area block saveConfig reserves.
        for (int i = 0; i < remainCount; i++) {
            AlarmAreaIndex index = new AlarmAreaIndex();
            index.setIndex(0);
            alarmAreaList.add(index);
        }
        LogUtils.i(TAG, "testVal: alarmAreaList size " + alarmAreaList.size());

        humanSensitivity = AI_Sensitivity_High;
    }

    /**
     * Lists are rendered through their own toString, not through the indexed helper methods above.
     */
    @Override
    public String toString() {
        return "AIHumanDetectConfigInfo{" +
                "resultVal=" + resultVal +
                ", humanDetectEnable=" + humanDetectEnable +
                ", humanFrameEnable=" + humanFrameEnable +
                ", humanSensitivity=" + humanSensitivity +
                ", soundNoticeEnable=" + soundNoticeEnable +
                ", timeCtrlEnable=" + timeCtrlEnable +
                ", timeSettingCount=" + timeSettingCount +
                ", alarmTimeInfoList=" + alarmTimeInfoList +
                ", areaRow=" + areaRow +
                ", areaColumn=" + areaColumn +
                ", alarmAreaList=" + alarmAreaList +
                ", aiVoiceType=" + aiVoiceType +
                ", aiLightDetection=" + aiLightDetection +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the contract with the Parcel constructor; a new field must go at the
     * same position in both. writeTypedList lets each element write itself, and a null list
     * survives the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultVal);
        dest.writeInt(humanDetectEnable);
        dest.writeInt(humanFrameEnable);
        dest.writeInt(humanSensitivity);
        dest.writeInt(soundNoticeEnable);
        dest.writeInt(timeCtrlEnable);
        dest.writeInt(timeSettingCount);
        dest.writeTypedList(alarmTimeInfoList);
        dest.writeInt(areaRow);
        dest.writeInt(areaColumn);
        dest.writeTypedList(alarmAreaList);
        dest.writeInt(aiVoiceType);
        dest.writeInt(aiLightDetection);
    }

    /**
     * Reads in the same order writeToParcel writes; reordering either side shifts every later
     * value without any error.
     */
    public AIHumanDetectConfigInfo(Parcel in) {
        resultVal = in.readInt();
        humanDetectEnable = in.readInt();
        humanFrameEnable = in.readInt();
        humanSensitivity = in.readInt();
        soundNoticeEnable = in.readInt();
        timeCtrlEnable = in.readInt();
        timeSettingCount = in.readInt();
        alarmTimeInfoList = in.createTypedArrayList(AlarmTimeInfo.CREATOR);
        areaRow = in.readInt();
        areaColumn = in.readInt();
        alarmAreaList = in.createTypedArrayList(AlarmAreaIndex.CREATOR);
        aiVoiceType = in.readInt();
        aiLightDetection = in.readInt();
    }

    /**
     * One cell of the armed-area grid. index holds the cell's value (testVal uses 1 and 0), not
     * its position; saveConfig writes the cells one byte each in list order.
     */
    public static class AlarmAreaIndex implements Parcelable {
        private int index;

        public AlarmAreaIndex() {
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
         * Null in gives null out; otherwise a new instance with the same value.
         */
        public static AlarmAreaIndex copy(AlarmAreaIndex src) {
            if (src == null)
                return null;

            AlarmAreaIndex alarmAreaIndex = new AlarmAreaIndex();
            alarmAreaIndex.setIndex(src.getIndex());
            return alarmAreaIndex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
        }

        public AlarmAreaIndex(Parcel in) {
            index = in.readInt();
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
    }
}
