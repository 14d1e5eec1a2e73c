/*
 * Holds one alarm linkage object's settings: id, time periods, area entries, push interval, a
 * sound pair, and two five-slot flag arrays, sw and mask. The parse constructor unpacks an
 * AlarmActionLinkageConfigObjectJsonParse object and splits the two integers of its sw list into
 * bit flags. The copy constructor copies lists and arrays element by element, so the copy can be
 * edited without changing the source. The flag getters read sw or mask at fixed indexes 0 to 4 and
 * return false for a null array, while the sw setters create a five-slot array on first use.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.json.AlarmActionLinkageConfigObjectJsonParse;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmActionLinkageConfigObjectInfo {
    String TAG = "AlarmActionLinkageConfigObject";
    private int id;
    /**
     * These two fields are final and have no setter. They are -1 from the no-argument constructor,
     * the "max" of sche or aref from the parse constructor, or the source's values from the copy
     * constructor.
     */
    private final int maxPeriod;
    private final int maxAreaLinkage;
    private List<timePeriod> timePeriods;
    private List<areaProperty> areaProperties;
    private int pushInterval;
    private int soundType;
    private int soundId;
    /**
     * Both arrays use index 0 for all, 1 for push, 2 for sound, 3 for record and 4 for alarm
     * light, as the accessors below read them. Bit i of the device's integer maps to index i.
     */
    private boolean[] sw;
    private boolean[] mask;

    /**
     * A null mask, as left by the no-argument constructor, logs an error and returns false instead
     * of throwing.
     */
    public boolean isSupportSwAll() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[0];
    }

    public boolean isSupportSwPush() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[1];
    }

    public boolean isSupportSwSound() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[2];
    }

    public boolean isSupportSwRecord() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[3];
    }

    public boolean isSupportSwAlarmLight() {
        if (mask == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return mask[4];
    }

    /**
     * A null sw logs an error and returns false, so an object without sw reads as all flags off.
     */
    public boolean isSwAll() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[0];
    }

    public boolean isSwPush() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[1];
    }

    public boolean isSwSound() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[2];
    }

    public boolean isSwRecord() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[3];
    }

    public boolean isSwAlarmLight() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return sw[4];
    }

    /**
     * On an object without sw, the first setter call allocates five false slots, so setting one
     * flag leaves the other four false. mask is never created here, so the isSupport methods keep
     * returning false on such objects.
     */
    public void setSwAll(boolean swAll) {
        if (sw == null) {

            sw = new boolean[5];
        }
        sw[0] = swAll;
    }

    public void setSwPush(boolean swPush) {
        if (sw == null) {

            sw = new boolean[5];
        }
        sw[1] = swPush;
    }

    public void setSwSound(boolean swSound) {
        if (sw == null) {

            sw = new boolean[5];
        }
        sw[2] = swSound;
    }

    public void setSwRecord(boolean swRecord) {
        if (sw == null) {

            sw = new boolean[5];
        }
        sw[3] = swRecord;
    }

    public void setSwAlarmLight(boolean swAlarmLight) {
        if (sw == null) {

            sw = new boolean[5];
        }
        sw[4] = swAlarmLight;
    }

    /**
     * This is -1 after the no-argument constructor and 0 when the parsed object has no sche block.
     */
    public int getMaxPeriod() {
        return maxPeriod;
    }

    public int getMaxAreaLinkage() {
        return maxAreaLinkage;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this object. The list is null
     * after the no-argument constructor until a period is added or a list is set.
     */
    public List<timePeriod> getTimePeriods() {
        return timePeriods;
    }

    public List<areaProperty> getAreaProperties() {
        return areaProperties;
    }

    public int getPushInterval() {
        return pushInterval;
    }

    public int getSoundType() {
        return soundType;
    }

    public int getSoundId() {
        return soundId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPushInterval(int pushInterval) {
        this.pushInterval = pushInterval;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public void setTimePeriods(List<timePeriod> timePeriods) {
        this.timePeriods = timePeriods;
    }

    public void setAreaProperties(List<areaProperty> areaProperties) {
        this.areaProperties = areaProperties;
    }

    /**
     * -1 marks each numeric field as unset. The lists and both flag arrays stay null, so the
     * getters return null lists and false flags.
     */
    public AlarmActionLinkageConfigObjectInfo() {
        id = -1;
        maxPeriod = -1;
        maxAreaLinkage = -1;
        pushInterval = -1;
        soundType = -1;
        soundId = -1;
    }

    public boolean[] getSw() {
        return sw;
    }

    /**
     * Stores the caller's array itself, so later changes to that array change this object.
     */
    public void setSw(boolean[] sw) {
        this.sw = sw;
    }

    /**
     * The list is created on the first call. Each call appends, so duplicate periods are kept.
     */
    public void addTimePeriod(String startTime, String endTime, boolean[] weeks) {
        if (timePeriods == null) {
            timePeriods = new ArrayList<>();
        }
        timePeriods.add(new timePeriod(startTime, endTime, weeks));
    }

    public void addTimePeriod(int startTime, int endTime, int weeks) {
        if (timePeriods == null) {
            timePeriods = new ArrayList<>();
        }
        timePeriods.add(new timePeriod(startTime, endTime, weeks));
    }

    /**
     * The list is created on the first call, and entries are appended in call order.
     */
    public void addAreaProperty(int id, int status, int time) {
        if (areaProperties == null) {
            areaProperties = new ArrayList<>();
        }
        areaProperties.add(new areaProperty(id, status, time));
    }

    /**
     * Each time period gets a fresh week array and each area entry a new areaProperty. sw and mask
     * are copied at the source's length. Null lists or arrays in the source stay null here.
     */
    public AlarmActionLinkageConfigObjectInfo(AlarmActionLinkageConfigObjectInfo alarmActionLinkageConfigInfo) {
        this.id = alarmActionLinkageConfigInfo.getId();
        this.maxPeriod = alarmActionLinkageConfigInfo.getMaxPeriod();
        this.maxAreaLinkage = alarmActionLinkageConfigInfo.getMaxAreaLinkage();
        this.pushInterval = alarmActionLinkageConfigInfo.getPushInterval();
        this.soundType = alarmActionLinkageConfigInfo.getSoundType();
        this.soundId = alarmActionLinkageConfigInfo.getSoundId();
        if (alarmActionLinkageConfigInfo.timePeriods != null) {
            timePeriods = new ArrayList<>();
            for (timePeriod period : alarmActionLinkageConfigInfo.timePeriods) {
                boolean[] arr = Arrays.copyOf(period.week, period.week.length);
                timePeriods.add(new timePeriod(period.startTime, period.endTime, arr));
            }

        }
        if (alarmActionLinkageConfigInfo.areaProperties != null) {
            areaProperties = new ArrayList<>();
            for (areaProperty areaProperty : alarmActionLinkageConfigInfo.areaProperties) {
                areaProperties.add(new areaProperty(areaProperty.getId(), areaProperty.getStatus(), areaProperty.getTime()));
            }
        }
        if (alarmActionLinkageConfigInfo.sw != null) {
            sw = new boolean[5];
            this.sw = Arrays.copyOf(alarmActionLinkageConfigInfo.sw, alarmActionLinkageConfigInfo.sw.length);
        }
        if (alarmActionLinkageConfigInfo.mask != null) {
            mask = new boolean[5];
            this.mask = Arrays.copyOf(alarmActionLinkageConfigInfo.mask, alarmActionLinkageConfigInfo.mask.length);
        }

    }

    public AlarmActionLinkageConfigObjectInfo(AlarmActionLinkageConfigObjectJsonParse.AlarmActionLinkageConfigObject alarmActionLinkageConfigObject) {
        this.id = alarmActionLinkageConfigObject.getId();
        // A missing sche or aref block gives a max of 0, unlike the -1 set by the no-argument
        // constructor.
        this.maxPeriod = alarmActionLinkageConfigObject.getSche() != null ? alarmActionLinkageConfigObject.getSche().getMax() : 0;
        this.maxAreaLinkage = alarmActionLinkageConfigObject.getAref() != null ? alarmActionLinkageConfigObject.getAref().getMax() : 0;
        // These are always created here, so objects built from parsed data never have a null list,
        // sw or mask.
        timePeriods = new ArrayList<>();
        areaProperties = new ArrayList<>();
        sw = new boolean[5];
        mask = new boolean[5];
        if (alarmActionLinkageConfigObject.getSche() != null) {
            if (alarmActionLinkageConfigObject.getSche().getDurs() != null) {
                // The first three integers of each durs entry are passed in order to timePeriod's
                // int constructor, matching addTimePeriod(int, int, int). Shorter entries throw
                // IndexOutOfBoundsException.
                for (int i = 0; i < alarmActionLinkageConfigObject.getSche().getDurs().size(); i++) {
                    List<Integer> dur = alarmActionLinkageConfigObject.getSche().getDurs().get(i);
                    timePeriods.add(new timePeriod(dur.get(0), dur.get(1), dur.get(2)));
                }
            }
        }
        if (alarmActionLinkageConfigObject.getAref() != null) {
            if (alarmActionLinkageConfigObject.getAref().getAs() != null) {
                // The first three integers of each "as" entry are read as id, status and time.
                for (int i = 0; i < alarmActionLinkageConfigObject.getAref().getAs().size(); i++) {
                    List<Integer> area = alarmActionLinkageConfigObject.getAref().getAs().get(i);
                    areaProperties.add(new areaProperty(area.get(0), area.get(1), area.get(2)));
                }

            }
        }
        // Unlike sche and aref, asnd and sw are read without null checks, so the parsed object
        // must carry both, each with at least two entries.
        this.pushInterval = alarmActionLinkageConfigObject.getPintv();
        // Index 0 of asnd is the sound type and index 1 the sound id, the same order the
        // app-trigger request writes.
        this.soundType = alarmActionLinkageConfigObject.getAsnd().get(0);
        this.soundId = alarmActionLinkageConfigObject.getAsnd().get(1);

        // first entry holds the switch bits, second the supported-switch mask
        int sw = alarmActionLinkageConfigObject.getSw().get(0);
        int mask = alarmActionLinkageConfigObject.getSw().get(1);
        // Only bits 0 to 4 are read. For example, sw 5 (binary 101) sets "all" and "sound" and
        // clears the rest, and mask 31 marks all five flags as supported.
        for (int i = 0; i < this.sw.length; i++) {
            this.sw[i] = (sw & (1 << i)) != 0;
        }
        for (int i = 0; i < this.mask.length; i++) {
            this.mask[i] = (mask & (1 << i)) != 0;
        }

    }

    @Override
    public String toString() {
        String msg = "AlarmActionLinkageConfig{" +
                "id=" + id +
                ", maxPeriod=" + maxPeriod +
                ", timePeriods=" + timePeriods +
                ", maxAreaLinkage=" + maxAreaLinkage +
                ", areaProperties=" + areaProperties +
                ", pushInterval=" + pushInterval +
                ", soundType=" + soundType +
                ", soundId=" + soundId;
        // Prints each of the five slots by name; a null array prints as sw=null or mask=null
        // instead.
        if (sw != null) {
            msg += ", swAll=" + sw[0]
                    + ", swPush=" + sw[1]
                    + ", swSound=" + sw[2]
                    + ", swRecord=" + sw[3]
                    + ", swAlarmLight=" + sw[4];
        } else {
            msg += ", sw=null";
        }
        if (mask != null) {
            msg += ", maskAll=" + mask[0]
                    + ", maskPush=" + mask[1]
                    + ", maskSound=" + mask[2]
                    + ", maskRecord=" + mask[3]
                    + ", maskAlarmLight=" + mask[4];
        } else {
            msg += ", mask=null";
        }
        msg += '}';
        return msg;
    }

    /**
     * 存储联动报警计划
     */

    public static class areaProperty {

        /**
         * These are stored as given. The parse constructor fills them from the first three
         * integers of an aref "as" entry.
         */
        private int id;
        private int status;
        private int time;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getTime() {
            return time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * No range checks are made, so any int is kept as given.
         */
        public areaProperty(int currid, int currStatus, int currTime) {
            this.id = currid;
            this.status = currStatus;
            this.time = currTime;
        }

        @Override
        public String toString() {
            return "areaProperty{" +
                    "id=" + id +
                    ", status=" + status +
                    ", time=" + time +
                    '}';
        }
    }


}
