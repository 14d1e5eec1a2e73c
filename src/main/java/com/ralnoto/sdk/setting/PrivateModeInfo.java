/*
 * Describes a private-mode setting as an on flag, an action code and optional timers whose windows
 * are TimerInfo start and end times in hours, minutes and seconds. The timer count and the timer
 * list are set separately through their setters. Nothing in the class checks that the count
 * matches the list size or that any time field is in range.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

public class PrivateModeInfo {
    private static final String TAG = "PrivateControlInfo";
    private boolean status;
    private boolean timerEnable;
    private int timerCount;
    private int action;
    /**
     * Null until setTimerInfoList is called; the setter keeps the caller's list reference rather
     * than a copy.
     */
    private List<TimerInfo> timerInfoList;

    public int getAction() {
        return action;
    }

    public int getTimerCount() {
        return timerCount;
    }

    public List<TimerInfo> getTimerInfoList() {
        return timerInfoList;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isTimerEnable() {
        return timerEnable;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTimerCount(int timerCount) {
        this.timerCount = timerCount;
    }

    public void setTimerEnable(boolean timerEnable) {
        this.timerEnable = timerEnable;
    }

    public void setTimerInfoList(List<TimerInfo> timerInfoList) {
        this.timerInfoList = timerInfoList;
    }

    /**
     * One timer window, stored as six independent integers; nothing checks that start comes before
     * end.
     */
    public static class TimerInfo {
        private int startH;
        private int startM;
        private int startS;
        private int endH;
        private int endM;
        private int endS;

        public TimerInfo(int startH, int startM, int startS, int endH, int endM, int endS) {
            this.startH = startH;
            this.startM = startM;
            this.startS = startS;
            this.endH = endH;
            this.endM = endM;
            this.endS = endS;
        }

        /**
         * Leaves all six fields at zero, so a default window runs from 0:0:0 to 0:0:0.
         */
        public TimerInfo() {

        }

        public int getEndH() {
            return endH;
        }

        public int getEndM() {
            return endM;
        }

        public int getEndS() {
            return endS;
        }

        public int getStartH() {
            return startH;
        }

        public int getStartM() {
            return startM;
        }

        public int getStartS() {
            return startS;
        }

        /**
         * Compares the six fields one by one, start hour first, and returns false at the first
         * difference or when given null. For 8:00:00–9:30:00 against 8:00:00–9:30:05 it passes
         * five checks and fails on endS. Because equals is not overridden, list lookups such as
         * contains still compare by identity, so matching timers must go through this method.
         */
        public boolean isEquals(TimerInfo toComparedTimerInfo) {
            if (toComparedTimerInfo == null) {
                return false;
            }

            if (this.startH != toComparedTimerInfo.getStartH()) {
                return false;
            }
            if (this.startM != toComparedTimerInfo.getStartM()) {
                return false;
            }
            if (this.startS != toComparedTimerInfo.getStartS()) {
                return false;
            }

            if (this.endH != toComparedTimerInfo.getEndH()) {
                return false;
            }
            if (this.endM != toComparedTimerInfo.getEndM()) {
                return false;
            }
            if (this.endS != toComparedTimerInfo.getEndS()) {
                return false;
            }

            return true;
        }

        public void setEndH(int endH) {
            this.endH = endH;
        }

        public void setEndM(int endM) {
            this.endM = endM;
        }

        public void setEndS(int endS) {
            this.endS = endS;
        }

        public void setStartH(int startH) {
            this.startH = startH;
        }

        public void setStartM(int startM) {
            this.startM = startM;
        }

        public void setStartS(int startS) {
            this.startS = startS;
        }

        @Override
        public String toString() {
            return "TimerInfo{"
                    + "startH=" + startH
                    + ", startM=" + startM
                    + ", startS=" + startS
                    + ", endH=" + endH
                    + ", endM=" + endM
                    + ", endS=" + endS
                    + '}';
        }
    }

    @Override
    public String toString() {
        // Expands the timer list through each TimerInfo's own toString.
        return "PrivateControlInfo{"+
                "status=" + status +
                ", timerEnable=" + timerEnable +
                ", timerCount=" + timerCount +
                ", timerInfoList=" + timerInfoList +
                ", action=" + action +
                '}';
    }
}
