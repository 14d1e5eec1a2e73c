/*
 * Holds one white-light configuration: a group of integer switches and settings plus a list of
 * scheduled ActionData entries. Each ActionData keeps its start and end times as separate hour,
 * minute and second ints. Text conversion goes through the string time getters and setters:
 * reading gives zero-padded "HH:MM" with the seconds left out, and writing parses "H:M" and resets
 * seconds to zero. No setter checks ranges or codes, so every field holds whatever the caller or
 * decoder stores.
 */
package com.ralnoto.sdk.setting;

import java.util.ArrayList;

public class WhiteLightConfigInfo {
    public static final int DEFAULT_ACTION_AUTO = 0;
    public static final int DEFAULT_ACTION_CLOSE = 2;
    public static final int DEFAULT_ACTION_OPEN = 1;
    private int alarmWarnSwitch;
    /**
     * The getter returns this live list rather than a copy, so a caller's edits change this
     * object; setActionData stores the given reference as is, including null.
     */
    private ArrayList<ActionData> actionData;
    private int capability;
    private int carDetectionSwitch;
    /**
     * Intended for the DEFAULT_ACTION_* codes, but the setter accepts any int.
     */
    private int defaultAction;
    private int humanDetectionSwitch;
    private int mainSwitch;
    private int motionDetectionSwitch;
    private int nResult;
    private int petDetectionSwitch;
    /**
     * Set on its own and not tied to actionData.size(); the two can disagree.
     */
    private int total;

    public WhiteLightConfigInfo() {
        this.nResult = 0;
        // Starting with an empty list means getActionData never returns null unless setActionData
        // is later given null.
        this.actionData = new ArrayList<>();
    }

    public ArrayList<ActionData> getActionData() {
        return this.actionData;
    }

    public int getAlarmWarnSwitch() {
        return this.alarmWarnSwitch;
    }

    public int getCapability() {
        return this.capability;
    }

    public int getCarDetectionSwitch() {
        return this.carDetectionSwitch;
    }

    public int getDefaultAction() {
        return this.defaultAction;
    }

    public int getHumanDetectionSwitch() {
        return this.humanDetectionSwitch;
    }

    public int getMainSwitch() {
        return this.mainSwitch;
    }

    public int getMotionDetectionSwitch() {
        return this.motionDetectionSwitch;
    }

    public int getPetDetectionSwitch() {
        return this.petDetectionSwitch;
    }

    public int getTotal() {
        return this.total;
    }

    public int getnResult() {
        return this.nResult;
    }

    public void setActionData(ArrayList<ActionData> actionData) {
        this.actionData = actionData;
    }

    public void setAlarmWarnSwitch(int i) {
        this.alarmWarnSwitch = i;
    }

    public void setCapability(int i) {
        this.capability = i;
    }

    public void setCarDetectionSwitch(int i) {
        this.carDetectionSwitch = i;
    }

    public void setDefaultAction(int i) {
        this.defaultAction = i;
    }

    public void setHumanDetectionSwitch(int i) {
        this.humanDetectionSwitch = i;
    }

    public void setMainSwitch(int i) {
        this.mainSwitch = i;
    }

    public void setMotionDetectionSwitch(int i) {
        this.motionDetectionSwitch = i;
    }

    public void setPetDetectionSwitch(int i) {
        this.petDetectionSwitch = i;
    }

    public void setTotal(int i) {
        this.total = i;
    }

    public void setnResult(int i) {
        this.nResult = i;
    }

    @Override
    public String toString() {
        // The list is printed through ArrayList.toString, which calls ActionData.toString for each
        // entry, so times appear as "HH:MM" without seconds.
        return "WhiteLightConfigInfo{nResult=" + this.nResult + ", total=" + this.total + ", defaultAction=" + this.defaultAction + ", capability=" + this.capability + ", actionData=" + this.actionData + ", mainSwitch=" + this.mainSwitch + ", motionDetectionSwitch=" + this.motionDetectionSwitch + ", humanDetectionSwitch=" + this.humanDetectionSwitch + ", carDetectionSwitch=" + this.carDetectionSwitch + ", petDetectionSwitch=" + this.petDetectionSwitch + ", alarmWarnSwitch=" + this.alarmWarnSwitch + '}';
    }

    /**
     * The fields are public, so code can write them directly and skip the setters; the ACTION_*
     * codes are not enforced on action.
     */
    public static class ActionData {
        public static final int ACTION_AUTO = 0;
        public static final int ACTION_CLOSE = 2;
        public static final int ACTION_OPEN = 1;
        public int action;
        public int endTimeHour;
        public int endTimeMinute;
        public int endTimeSecond;
        public int startTimeHour;
        public int startTimeMinute;
        public int startTimeSecond;

        public int getAction() {
            return this.action;
        }

        /**
         * Pads hour and minute below 10 with a leading zero and drops seconds; hour 7, minute 5,
         * second 30 gives "07:05", and hour 23, minute 45 gives "23:45".
         */
        public String getEndTime() {
            StringBuilder minuteBuilder;
            StringBuilder hourBuilder;
            String hourText = String.valueOf(this.endTimeHour);
            if (this.endTimeHour < 10) {
                hourBuilder = new StringBuilder();
                hourBuilder.append("0");
                hourBuilder.append(hourText);
                hourText = hourBuilder.toString();
            }
            String minuteText = String.valueOf(this.endTimeMinute);
            if (this.endTimeMinute < 10) {
                minuteBuilder = new StringBuilder();
                minuteBuilder.append("0");
                minuteBuilder.append(minuteText);
                minuteText = minuteBuilder.toString();
            }
            return hourText + ":" + minuteText;
        }

        public int getEndTimeHour() {
            return this.endTimeHour;
        }

        public int getEndTimeMinute() {
            return this.endTimeMinute;
        }

        public int getEndTimeSecond() {
            return this.endTimeSecond;
        }

        /**
         * Same padding rule as getEndTime, applied to the start fields; hour 0, minute 0 gives
         * "00:00".
         */
        public String getStartTime() {
            StringBuilder minuteBuilder;
            StringBuilder hourBuilder;
            String hourText = String.valueOf(this.startTimeHour);
            if (this.startTimeHour < 10) {
                hourBuilder = new StringBuilder();
                hourBuilder.append("0");
                hourBuilder.append(hourText);
                hourText = hourBuilder.toString();
            }
            String minuteText = String.valueOf(this.startTimeMinute);
            if (this.startTimeMinute < 10) {
                minuteBuilder = new StringBuilder();
                minuteBuilder.append("0");
                minuteBuilder.append(minuteText);
                minuteText = minuteBuilder.toString();
            }
            return hourText + ":" + minuteText;
        }

        public int getStartTimeHour() {
            return this.startTimeHour;
        }

        public int getStartTimeMinute() {
            return this.startTimeMinute;
        }

        public int getStartTimeSecond() {
            return this.startTimeSecond;
        }

        public void setAction(int i) {
            this.action = i;
        }

        /**
         * Splits on ":" and parses only the first two parts, so "08:30" and "08:30:15" both give
         * hour 8, minute 30, second 0. A string without a colon throws
         * ArrayIndexOutOfBoundsException, non-numeric parts throw NumberFormatException, and
         * nothing checks that hour or minute are in range.
         */
        public void setEndTime(String time) throws Exception {
            String[] split = time.split(":");
            this.endTimeHour = Integer.parseInt(split[0]);
            // Runs after the hour is stored, so if the minute fails to parse the hour has already
            // changed.
            this.endTimeMinute = Integer.parseInt(split[1]);
            this.endTimeSecond = 0;
        }

        public void setEndTimeHour(int i) {
            this.endTimeHour = i;
        }

        public void setEndTimeMinute(int i) {
            this.endTimeMinute = i;
        }

        public void setEndTimeSecond(int i) {
            this.endTimeSecond = i;
        }

        /**
         * Same parsing as setEndTime: "6:5" gives start hour 6, minute 5, second 0; the same
         * exceptions apply.
         */
        public void setStartTime(String time) throws Exception {
            String[] split = time.split(":");
            this.startTimeHour = Integer.parseInt(split[0]);
            this.startTimeMinute = Integer.parseInt(split[1]);
            this.startTimeSecond = 0;
        }

        public void setStartTimeHour(int i) {
            this.startTimeHour = i;
        }

        public void setStartTimeMinute(int i) {
            this.startTimeMinute = i;
        }

        public void setStartTimeSecond(int i) {
            this.startTimeSecond = i;
        }

        @Override
        public String toString() {
            return "ActionData{action=" + this.action + ", startTime='" + getStartTime() + '\'' + ", endTime='" + getEndTime() + '\'' + '}';
        }
    }
}
