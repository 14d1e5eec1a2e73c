/*
 * Holds one sensor's alarm-linkage settings as plain Java values: schedule periods, value-type and
 * trigger-type thresholds, control range and recovery, push interval, sound choice, and two
 * five-bit switch sets. The JSON-model constructor unpacks positional integer lists and bit masks
 * from the parsed sensor object into named fields and nested objects. The copy constructor builds
 * new nested objects and arrays, so the copy shares no mutable state with its source. Callers then
 * read or edit the fields through the accessors. The switch accessors and toString read fixed
 * indexes 0 to 4 of the switch arrays.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.json.AlarmActionLinkageConfigSensorJsonParse;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmActionLinkageConfigSensorInfo {

    /**
     * Log tag for the error lines written when a switch accessor finds its array null; it is an
     * instance field, so each object carries its own copy.
     */
    String TAG = "AlarmActionLinkageConfigSensor";

    private int id;
    /**
     * Final and without a setter, so only a constructor sets it: -1 from the no-argument
     * constructor, and 0 from the JSON constructor when the schedule object is absent.
     * addTimePeriod does not check the list size against it.
     */
    private final int maxPeriod;
    /**
     * Null after the no-argument constructor; both addTimePeriod overloads create it on first use.
     */
    private List<timePeriod> timePeriods;

    private int valueTypeThresholdUnit;
    private valueDetail valueTypeThresholdValueDetail;
    private thresholdParam valueTypeHighThresholdParam;
    private thresholdParam valueTypeLowThresholdParam;

    private int triggerTypeAbility;
    private thresholdParam triggerTypeHighThresholdParam;
    private thresholdParam triggerTypeLowThresholdParam;

    private int ctrlUnit;
    private int ctrlAbility;
    private valueDetail ctrlValueDetail;
    private int recoverEnable;
    private int recoverValue;

    private int pushInterval;

    private int soundType;
    private int soundId;

    /**
     * Index meaning, shared by both arrays and fixed by the accessors below: 0 all, 1 push, 2
     * sound, 3 record, 4 alarm light.
     */
    private boolean[] sw;// 生效的开关、长度5
    private boolean[] mask;//支持的开关 长度5

    /**
     * Builds an empty instance: every int field is -1 as an unset marker, and all lists, arrays
     * and nested objects stay null. Until set, the switch accessors log an error and return false.
     */
    public AlarmActionLinkageConfigSensorInfo() {
        this.id = -1;
        this.maxPeriod = -1;
        this.valueTypeThresholdUnit = -1;
        this.triggerTypeAbility = -1;
        this.ctrlUnit = -1;
        this.ctrlAbility = -1;
        this.recoverEnable = -1;
        this.recoverValue = -1;
        this.pushInterval = -1;
        this.soundType = -1;
        this.soundId = -1;
    }

    /**
     * Expects a fully parsed sensor; only the schedule, value, trigger and control sections may be
     * null. The sound list and switch list are read without a null check, and every positional
     * list must be long enough, or get throws IndexOutOfBoundsException.
     */
    public AlarmActionLinkageConfigSensorInfo(AlarmActionLinkageConfigSensorJsonParse.AlarmActionLinkageConfigSensor alarmActionLinkageConfigSensor) {
        this.id = alarmActionLinkageConfigSensor.getId();
        // Reads the schedule's maximum period count, or 0 when the schedule object is absent.
        this.maxPeriod = alarmActionLinkageConfigSensor.getSche() != null ? alarmActionLinkageConfigSensor.getSche().getMax() : 0;
        this.timePeriods = new ArrayList<>();
        // The list is created even when there are no durations, so this constructor never leaves
        // timePeriods null.
        if (alarmActionLinkageConfigSensor.getSche() != null && alarmActionLinkageConfigSensor.getSche().getDurs() != null) {
            for (int i = 0; i < alarmActionLinkageConfigSensor.getSche().getDurs().size(); i++) {
                // Each duration entry is an untyped list cast to integers; positions 0, 1 and 2
                // become the start, end and week values. Each entry needs at least three elements.
                List<Integer> duration = (List<Integer>) alarmActionLinkageConfigSensor.getSche().getDurs().get(i);
                timePeriods.add(new timePeriod(duration.get(0), duration.get(1), duration.get(2)));
            }
        }

        // A present value section is what later makes isValueTypeSensor return true, because it is
        // the only place here that sets the value-detail object.
        if (alarmActionLinkageConfigSensor.getVdet() != null) {
            valueTypeThresholdUnit = alarmActionLinkageConfigSensor.getVdet().getUom();
            List<Integer> temp = alarmActionLinkageConfigSensor.getVdet().getRng();
            List<Integer> temp1 = alarmActionLinkageConfigSensor.getVdet().getH();
            List<Integer> temp2 = alarmActionLinkageConfigSensor.getVdet().getL();
            // Range list positions map to max, min, divisor and step in that order. The high and
            // low lists map positions 0, 1 and 2 to enable, value and time.
            valueTypeThresholdValueDetail = new valueDetail(temp.get(0), temp.get(1), temp.get(2), temp.get(3));
            valueTypeHighThresholdParam = new thresholdParam(temp1.get(0), temp1.get(1), temp1.get(2));
            valueTypeLowThresholdParam = new thresholdParam(temp2.get(0), temp2.get(1), temp2.get(2));
        }

        if (alarmActionLinkageConfigSensor.getTdet() != null) {
            triggerTypeAbility = alarmActionLinkageConfigSensor.getTdet().getAbl();
            List<Integer> temp1 = alarmActionLinkageConfigSensor.getTdet().getH();
            List<Integer> temp2 = alarmActionLinkageConfigSensor.getTdet().getL();
            // The ability code decides which threshold objects exist: 0 or 1 builds only high, 2
            // builds only low, and 3 builds both. Any other code builds neither and leaves both
            // null. For example, ability 2 reads only the low list.
            if (triggerTypeAbility == 0 || triggerTypeAbility == 1 || triggerTypeAbility == 3) {
                triggerTypeHighThresholdParam = new thresholdParam(temp1.get(0), temp1.get(1), temp1.get(2));
            }
            if (triggerTypeAbility == 2 || triggerTypeAbility == 3) {
                triggerTypeLowThresholdParam = new thresholdParam(temp2.get(0), temp2.get(1), temp2.get(2));
            }
        }

        // Control range uses the same four-position layout as the value range. The recovery list
        // gives the enable flag at position 0 and the recovery value at position 1.
        if (alarmActionLinkageConfigSensor.getCtrl() != null) {
            ctrlUnit = alarmActionLinkageConfigSensor.getCtrl().getUom();
            ctrlAbility = alarmActionLinkageConfigSensor.getCtrl().getAbl();
            List<Integer> temp = alarmActionLinkageConfigSensor.getCtrl().getRng();
            ctrlValueDetail = new valueDetail(temp.get(0), temp.get(1), temp.get(2), temp.get(3));
            List<Integer> temp3 = alarmActionLinkageConfigSensor.getCtrl().getRcv();
            recoverEnable = temp3.get(0);
            recoverValue = temp3.get(1);
        }

        this.pushInterval = alarmActionLinkageConfigSensor.getPintv();

        // Sound list position 0 is the type and position 1 is the id; both are cast from an
        // untyped list.
        this.soundType = (Integer) alarmActionLinkageConfigSensor.getAsnd().get(0);
        this.soundId = (Integer) alarmActionLinkageConfigSensor.getAsnd().get(1);

        sw = new boolean[5];
        mask = new boolean[5];
        // The switch list packs two bit masks: position 0 holds the effective switches and
        // position 1 holds the supported ones.
        int swSum = (Integer) alarmActionLinkageConfigSensor.getSw().get(0);
        int maskSum = (Integer) alarmActionLinkageConfigSensor.getSw().get(1);
        // Bit i of the sum sets index i. For example, swSum 5 (binary 101) gives sw = {true,
        // false, true, false, false}. Bits above bit 4 are ignored.
        for (int i = 0; i < sw.length; i++) {
            sw[i] = ((1 << i) & swSum) != 0;
        }
        for (int i = 0; i < mask.length; i++) {
            mask[i] = ((1 << i) & maskSum) != 0;
        }
    }

    /**
     * Makes an independent copy: primitives are copied directly, and each non-null list, nested
     * object and array is rebuilt. Null parts of the source stay null in the copy, and edits to
     * either object do not reach the other.
     */
    public AlarmActionLinkageConfigSensorInfo(AlarmActionLinkageConfigSensorInfo clone) {
        this.id = clone.id;
        this.maxPeriod = clone.maxPeriod;
        this.valueTypeThresholdUnit = clone.valueTypeThresholdUnit;
        this.triggerTypeAbility = clone.triggerTypeAbility;
        this.ctrlUnit = clone.ctrlUnit;
        this.ctrlAbility = clone.ctrlAbility;
        this.recoverEnable = clone.recoverEnable;
        this.recoverValue = clone.recoverValue;
        this.pushInterval = clone.pushInterval;
        this.soundType = clone.soundType;
        this.soundId = clone.soundId;
        if (clone.timePeriods != null) {
            this.timePeriods = new ArrayList<>();
            for (timePeriod timePeriod : clone.timePeriods) {
                // Rebuilds each period from the source period's start, end and week fields.
                this.timePeriods.add(new timePeriod(timePeriod.startTime, timePeriod.endTime, timePeriod.week));
            }
        }

        if (clone.valueTypeThresholdValueDetail != null) {
            this.valueTypeThresholdValueDetail = new valueDetail(clone.valueTypeThresholdValueDetail.maxValue,
                    clone.valueTypeThresholdValueDetail.minValue, clone.valueTypeThresholdValueDetail.divisor,
                    clone.valueTypeThresholdValueDetail.step);
        }
        if (clone.valueTypeHighThresholdParam != null) {
            this.valueTypeHighThresholdParam = new thresholdParam(clone.valueTypeHighThresholdParam.enable,
                    clone.valueTypeHighThresholdParam.value, clone.valueTypeHighThresholdParam.time);
        }
        if (clone.valueTypeLowThresholdParam != null) {
            this.valueTypeLowThresholdParam = new thresholdParam(clone.valueTypeLowThresholdParam.enable,
                    clone.valueTypeLowThresholdParam.value, clone.valueTypeLowThresholdParam.time);
        }

        if (clone.triggerTypeHighThresholdParam != null) {
            this.triggerTypeHighThresholdParam = new thresholdParam(clone.triggerTypeHighThresholdParam.enable,
                    clone.triggerTypeHighThresholdParam.value, clone.triggerTypeHighThresholdParam.time);
        }
        if (clone.triggerTypeLowThresholdParam != null) {
            this.triggerTypeLowThresholdParam = new thresholdParam(clone.triggerTypeLowThresholdParam.enable,
                    clone.triggerTypeLowThresholdParam.value, clone.triggerTypeLowThresholdParam.time);
        }

        if (clone.ctrlValueDetail != null) {
            this.ctrlValueDetail = new valueDetail(clone.getCtrlValueDetail().maxValue,
                    clone.getCtrlValueDetail().minValue, clone.getCtrlValueDetail().divisor,
                    clone.getCtrlValueDetail().step);
        }
        if (clone.sw != null) {
            this.sw = new boolean[5];
            // Arrays.copyOf keeps the source length, so the copy has the same length as the source
            // array.
            this.sw = Arrays.copyOf(clone.sw, clone.sw.length);
        }
        if (clone.mask != null) {
            this.mask = new boolean[5];
            this.mask = Arrays.copyOf(clone.mask, clone.mask.length);
        }
    }

    /**
     * Appends without checking for duplicates, overlap or the maxPeriod limit.
     */
    public void addTimePeriod(int startTime, int endTime, int weekPeriod) {
        if (this.timePeriods == null) {
            this.timePeriods = new ArrayList<>();
        }
        this.timePeriods.add(new timePeriod(startTime, endTime, weekPeriod));
    }

    /**
     * String and per-day boolean variant; it hands the arguments to the matching timePeriod
     * constructor.
     */
    public void addTimePeriod(String startTime, String endTime, boolean[] weekPeriod) {
        if (this.timePeriods == null) {
            this.timePeriods = new ArrayList<>();
        }
        this.timePeriods.add(new timePeriod(startTime, endTime, weekPeriod));
    }

    public int getCtrlAbility() {
        return ctrlAbility;
    }

    public int getCtrlUnit() {
        return ctrlUnit;
    }

    public valueDetail getCtrlValueDetail() {
        return ctrlValueDetail;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the internal array itself, so writes by the caller change this object's
     * supported-switch state.
     */
    public boolean[] getMask() {
        return mask;
    }

    public int getMaxPeriod() {
        return maxPeriod;
    }

    public int getPushInterval() {
        return pushInterval;
    }

    public int getRecoverEnable() {
        return recoverEnable;
    }

    public int getRecoverValue() {
        return recoverValue;
    }

    public int getSoundId() {
        return soundId;
    }

    public int getSoundType() {
        return soundType;
    }

    public boolean[] getSw() {
        return sw;
    }

    /**
     * Returns the live list, or null after the no-argument constructor if no period was added.
     */
    public List<timePeriod> getTimePeriods() {
        return timePeriods;
    }

    public int getTriggerTypeAbility() {
        return triggerTypeAbility;
    }

    public thresholdParam getTriggerTypeHighThresholdParam() {
        return triggerTypeHighThresholdParam;
    }

    public thresholdParam getTriggerTypeLowThresholdParam() {
        return triggerTypeLowThresholdParam;
    }

    public thresholdParam getValueTypeHighThresholdParam() {
        return valueTypeHighThresholdParam;
    }

    public thresholdParam getValueTypeLowThresholdParam() {
        return valueTypeLowThresholdParam;
    }

    public int getValueTypeThresholdUnit() {
        return valueTypeThresholdUnit;
    }

    public valueDetail getValueTypeThresholdValueDetail() {
        return valueTypeThresholdValueDetail;
    }

    /**
     * Returns false and logs an error when mask is null. The mask array must have at least five
     * elements or this throws ArrayIndexOutOfBoundsException; the same holds for the other mask
     * and sw readers.
     */
    public boolean isSupportSwAlarmLight() {
        if (mask == null) {
            LogUtils.e(TAG, "mask is null");
            return false;
        }
        return this.mask[4];
    }

    public boolean isSupportSwAll() {
        if (mask == null) {
            LogUtils.e(TAG, "mask is null");
            return false;
        }
        return this.mask[0];
    }

    public boolean isSupportSwPush() {
        if (mask == null) {
            LogUtils.e(TAG, "mask is null");
            return false;
        }
        return this.mask[1];
    }

    public boolean isSupportSwRecord() {
        if (mask == null) {
            LogUtils.e(TAG, "mask is null");
            return false;
        }
        return this.mask[3];
    }

    public boolean isSupportSwSound() {
        if (mask == null) {
            LogUtils.e(TAG, "mask is null");
            return false;
        }
        return this.mask[2];
    }

    /**
     * Same null handling as the mask readers, applied to the effective-switch array.
     */
    public boolean isSwAlarmLight() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return this.sw[4];
    }

    public boolean isSwAll() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return this.sw[0];
    }

    public boolean isSwPush() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return this.sw[1];
    }

    public boolean isSwRecord() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return this.sw[3];
    }

    public boolean isSwSound() {
        if (sw == null) {
            LogUtils.e(TAG, "sw is null");
            return false;
        }
        return this.sw[2];
    }

    /**
     * True only when a value-range object exists, whether it came from the JSON value section or
     * from the setter. Trigger-type data plays no part.
     */
    public boolean isValueTypeSensor() {
        return this.valueTypeThresholdValueDetail != null;
    }

    public void setCtrlAbility(int ctrlAbility) {
        this.ctrlAbility = ctrlAbility;
    }

    public void setCtrlUnit(int ctrlUnit) {
        this.ctrlUnit = ctrlUnit;
    }

    public void setCtrlValueDetail(valueDetail ctrlValueDetail) {
        this.ctrlValueDetail = ctrlValueDetail;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores the caller's array by reference and does not check its length.
     */
    public void setMask(boolean[] mask) {
        this.mask = mask;
    }

    public void setPushInterval(int pushInterval) {
        this.pushInterval = pushInterval;
    }

    public void setRecoverEnable(int recoverEnable) {
        this.recoverEnable = recoverEnable;
    }

    public void setRecoverValue(int recoverValue) {
        this.recoverValue = recoverValue;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    /**
     * Stores the caller's array by reference. An array shorter than five makes the switch readers
     * and writers throw ArrayIndexOutOfBoundsException.
     */
    public void setSw(boolean[] sw) {
        this.sw = sw;
    }

    /**
     * Creates an all-false five-element array on first use, so setting one switch on an empty
     * instance leaves the other four false.
     */
    public void setSwAlarmLight(boolean swAlarmLight) {
        if (this.sw == null) {
            this.sw = new boolean[5];
        }
        this.sw[4] = swAlarmLight;
    }

    public void setSwAll(boolean swAll) {
        if (this.sw == null) {
            this.sw = new boolean[5];
        }
        this.sw[0] = swAll;
    }

    public void setSwPush(boolean swPush) {
        if (this.sw == null) {
            this.sw = new boolean[5];
        }
        this.sw[1] = swPush;
    }

    public void setSwRecord(boolean swRecord) {
        if (this.sw == null) {
            this.sw = new boolean[5];
        }
        this.sw[3] = swRecord;
    }

    public void setSwSound(boolean swSound) {
        if (this.sw == null) {
            this.sw = new boolean[5];
        }
        this.sw[2] = swSound;
    }

    /**
     * Replaces the list by reference; passing null brings back the lazy creation in addTimePeriod.
     */
    public void setTimePeriods(List<timePeriod> timePeriods) {
        this.timePeriods = timePeriods;
    }

    public void setTriggerTypeAbility(int triggerTypeAbility) {
        this.triggerTypeAbility = triggerTypeAbility;
    }

    public void setTriggerTypeHighThresholdParam(thresholdParam triggerTypeHighThresholdParam) {
        this.triggerTypeHighThresholdParam = triggerTypeHighThresholdParam;
    }

    public void setTriggerTypeLowThresholdParam(thresholdParam triggerTypeLowThresholdParam) {
        this.triggerTypeLowThresholdParam = triggerTypeLowThresholdParam;
    }

    public void setValueTypeHighThresholdParam(thresholdParam valueTypeHighThresholdParam) {
        this.valueTypeHighThresholdParam = valueTypeHighThresholdParam;
    }

    public void setValueTypeLowThresholdParam(thresholdParam valueTypeLowThresholdParam) {
        this.valueTypeLowThresholdParam = valueTypeLowThresholdParam;
    }

    public void setValueTypeThresholdUnit(int valueTypeThresholdUnit) {
        this.valueTypeThresholdUnit = valueTypeThresholdUnit;
    }

    public void setValueTypeThresholdValueDetail(valueDetail valueTypeThresholdValueDetail) {
        this.valueTypeThresholdValueDetail = valueTypeThresholdValueDetail;
    }

    /**
     * Shows the switches through the accessor methods instead of the raw arrays. When sw or mask
     * is null, it prints false for each switch and logs one error line per accessor, which is ten
     * lines when both arrays are null.
     */
    @Override
    public String toString() {
        return "AlarmActionLinkageConfigSensorInfo{" +
                "id=" + id +
                ", maxPeriod=" + maxPeriod +
                ", timePeriods=" + timePeriods +
                ", valueTypeThresholdUnit=" + valueTypeThresholdUnit +
                ", valueTypeThresholdValueDetail=" + valueTypeThresholdValueDetail +
                ", valueTypeHighThresholdParam=" + valueTypeHighThresholdParam +
                ", valueTypeLowThresholdParam=" + valueTypeLowThresholdParam +
                ", triggerTypeAbility=" + triggerTypeAbility +
                ", triggerTypeHighThresholdParam=" + triggerTypeHighThresholdParam +
                ", triggerTypeLowThresholdParam=" + triggerTypeLowThresholdParam +
                ", ctrlUnit=" + ctrlUnit +
                ", ctrlAbility=" + ctrlAbility +
                ", ctrlValueDetail=" + ctrlValueDetail +
                ", recoverEnable=" + recoverEnable +
                ", recoverValue=" + recoverValue +
                ", pushInterval=" + pushInterval +
                ", soundType=" + soundType +
                ", soundId=" + soundId +
                ", swAll=" + isSwAll() +
                ", swPush=" + isSwPush() +
                ", swSound=" + isSwSound() +
                ", swRecord=" + isSwRecord() +
                ", swAlarmLight=" + isSwAlarmLight() +
                ", supportSwAll=" + isSupportSwAll() +
                ", supportSwPush=" + isSupportSwPush() +
                ", supportSwSound=" + isSupportSwSound() +
                ", supportSwRecord=" + isSupportSwRecord() +
                ", supportSwAlarmLight=" + isSupportSwAlarmLight() +
                '}';
    }

    /**
     * An inner, non-static class, so code outside this class needs an outer instance to create
     * one, as in info.new thresholdParam(enable, value, time). The JSON constructor fills it from
     * list positions 0, 1 and 2.
     */
    public class thresholdParam {
        private int enable;
        private int value;
        private int time;

        public thresholdParam(int enable, int value, int time) {
            this.enable = enable;
            this.value = value;
            this.time = time;
        }

        public int getEnable() {
            return enable;
        }

        public int getTime() {
            return time;
        }

        public int getValue() {
            return value;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "thresholdParam{" +
                    "enable=" + enable +
                    ", value=" + value +
                    ", time=" + time +
                    '}';
        }
    }

    /**
     * Also an inner class that needs an outer instance. Its constructor takes max before min,
     * matching the order of the JSON range list. No check makes min less than or equal to max, or
     * makes divisor or step nonzero.
     */
    public class valueDetail {
        private int maxValue;
        private int minValue;
        private int divisor;
        private int step;

        public valueDetail(int maxValue, int minValue, int divisor, int step) {
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.divisor = divisor;
            this.step = step;
        }

        public int getDivisor() {
            return divisor;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public int getStep() {
            return step;
        }

        public void setDivisor(int divisor) {
            this.divisor = divisor;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public void setStep(int step) {
            this.step = step;
        }

        @Override
        public String toString() {
            return "valueDetail{" +
                    "maxValue=" + maxValue +
                    ", minValue=" + minValue +
                    ", divisor=" + divisor +
                    ", step=" + step +
                    '}';
        }
    }
}
