/*
 * Holds a cruise configuration as plain mutable fields: enable flags and counts for timed and
 * automatic cruising, capability limits, action values, the ptzAutoCheck fields and two lists of
 * entries. TimerCruiseInfo entries carry an id and start/end times, which setTime can fill from
 * "H:M" strings. AutoCruiseInfo entries carry start/end times, a count and a list of DataBean
 * pairs. No setter validates or copies its argument, so lists are held by reference. Equality is
 * value-based in every nested type, and clone makes a shallow copy.
 */
package com.ralnoto.sdk.setting;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

public class PTZXCruiseConfigInfo implements Cloneable {
    private static final String TAG = "PTZXCruiseConfigInfo";
    /**
     * PTZXAutoCount and PTZXTimerCount are stored apart from the sizes of the two lists; no code
     * here keeps them in step.
     */
    private int PTZXAutoCount;
    private boolean PTZXAutoEnable;
    private int PTZXTimerCount;
    private boolean PTZXTimerEnable;
    private int PTZXUsableCount;
    private List<AutoCruiseInfo> autoCruiseInfoList;
    private int autoMax;//自动巡航最多个数
    private int pointOfAutoMax;//自动巡航中点最大个数
    private int actionType;//巡航动内容
    private List<TimerCruiseInfo> timerCruiseInfoList;
    /**
     * Kept separate from actionType; toString prints both, but neither takes part in equals or
     * hashCode.
     */
    private int action;
    private int ptzAutoCheckEnable;//PTZ是否开启快速自动校准
    private int ptzAutoCheckTimeH;//PTZ快速自动校准(时)
    private int ptzAutoCheckTimeM;//PTZ快速自动校准(分)
    private int ptzAutoCheckTimeS;//PTZ快速自动校准（秒）

    public int getPTZXUsableCount() {
        return PTZXUsableCount;
    }

    public boolean isPTZXTimerEnable() {
        return PTZXTimerEnable;
    }

    public int getPTZXTimerCount() {
        return PTZXTimerCount;
    }

    public boolean isPTZXAutoEnable() {
        return PTZXAutoEnable;
    }

    public int getPTZXAutoCount() {
        return PTZXAutoCount;
    }

    public int getAutoMax() {
        return autoMax;
    }

    public int getPointOfAutoMax() {
        return pointOfAutoMax;
    }

    public int getAction() {
        return action;
    }

    public int getActionType() {
        return actionType;
    }

    public int getPtzAutoCheckEnable() {
        return ptzAutoCheckEnable;
    }

    public int getPtzAutoCheckTimeH() {
        return ptzAutoCheckTimeH;
    }

    public int getPtzAutoCheckTimeM() {
        return ptzAutoCheckTimeM;
    }

    public int getPtzAutoCheckTimeS() {
        return ptzAutoCheckTimeS;
    }

    /**
     * Returns the stored list itself, so edits through it change this object and any clone sharing
     * the list.
     */
    public List<TimerCruiseInfo> getTimerCruiseInfoList() {
        return timerCruiseInfoList;
    }

    public List<AutoCruiseInfo> getAutoCruiseInfoList() {
        return autoCruiseInfoList;
    }

    public void setPTZXUsableCount(int PTZXUsableCount) {
        this.PTZXUsableCount = PTZXUsableCount;
    }

    public void setPTZXTimerEnable(boolean PTZXTimerEnable) {
        this.PTZXTimerEnable = PTZXTimerEnable;
    }

    public void setPTZXTimerCount(int PTZXTimerCount) {
        this.PTZXTimerCount = PTZXTimerCount;
    }

    public void setPTZXAutoEnable(boolean PTZXAutoEnable) {
        this.PTZXAutoEnable = PTZXAutoEnable;
    }

    public void setPTZXAutoCount(int PTZXAutoCount) {
        this.PTZXAutoCount = PTZXAutoCount;
    }

    public void setPtzAutoCheckEnable(int ptzAutoCheckEnable) {
        this.ptzAutoCheckEnable = ptzAutoCheckEnable;
    }

    public void setPtzAutoCheckTimeH(int ptzAutoCheckTimeH) {
        this.ptzAutoCheckTimeH = ptzAutoCheckTimeH;
    }

    public void setPtzAutoCheckTimeM(int ptzAutoCheckTimeM) {
        this.ptzAutoCheckTimeM = ptzAutoCheckTimeM;
    }

    public void setPtzAutoCheckTimeS(int ptzAutoCheckTimeS) {
        this.ptzAutoCheckTimeS = ptzAutoCheckTimeS;
    }

    /**
     * Keeps the caller's list reference rather than a copy; null is accepted and compares equal
     * only to another null list.
     */
    public void setTimerCruiseInfoList(List<TimerCruiseInfo> timerCruiseInfoList) {
        this.timerCruiseInfoList = timerCruiseInfoList;
    }

    public void setAutoCruiseInfoList(List<AutoCruiseInfo> autoCruiseInfoList) {
        this.autoCruiseInfoList = autoCruiseInfoList;
    }

    public void setAutoMax(int autoMax) {
        this.autoMax = autoMax;
    }

    public void setPointOfAutoMax(int pointOfAutoMax) {
        this.pointOfAutoMax = pointOfAutoMax;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * One timed cruise entry: an id plus start and end times, held as separate hour, minute and
     * second ints.
     */
    public static class TimerCruiseInfo implements Cloneable {
        private int id;
        private int startH;
        private int startM;
        private int startS;
        private int endH;
        private int endM;
        private int endS;

        public int getId() {
            return id;
        }

        public int getStartH() {
            return startH;
        }

        public int getStartM() {
            return startM;
        }

        /**
         * True only when all six time fields are 0; the id is ignored, so an entry with id 4 and
         * no times still counts as zero.
         */
        public boolean isZero() {
            if (startH == 0 && startM == 0 && startS == 0 && endH == 0 && endM == 0 && endS == 0) {
                return true;
            } else {
                return false;
            }
        }

        public int getStartS() {
            return startS;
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


        public void setId(int id) {
            this.id = id;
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

        public void setEndH(int endH) {
            this.endH = endH;
        }

        public void setEndM(int endM) {
            this.endM = endM;
        }

        public void setEndS(int endS) {
            this.endS = endS;
        }

        /**
         * Parses "H:M" strings into the start and end fields. A null or empty string zeroes that
         * side, and seconds are never taken from the input.
         */
        public void setTime(String startTime, String endTime) {
            if (TextUtils.isEmpty(startTime)) {
                this.startH = 0;
                this.startM = 0;
                this.startS = 0;
            } else {
                // Example: "08:30" splits to {"08","30"}, giving 8 and 30; "9" gives 9 and 0;
                // "08:30:45" drops the 45; "25:99" is stored as 25 and 99 with no range check.
                // ":30" splits to {"","30"}, and Integer.parseInt("") throws NumberFormatException
                // before startH is assigned.
                String[] start = startTime.split(":");

                if (start.length > 0) {
                    this.startH = Integer.parseInt(start[0]);
                } else {
                    this.startH = 0;
                }

                if (start.length > 1) {
                    this.startM = Integer.parseInt(start[1]);
                } else {
                    this.startM = 0;
                }

                // Seconds reset to 0 on every call, discarding any earlier setStartS value.
                this.startS = 0;
            }

            if (TextUtils.isEmpty(endTime)) {
                this.endH = 0;
                this.endM = 0;
                this.endS = 0;
            } else {
                // Same splitting as the start time; a start string that throws ends the method
                // before the end fields are touched.
                String[] end = endTime.split(":");

                if (end.length > 0) {
                    this.endH = Integer.parseInt(end[0]);
                } else {
                    this.endH = 0;
                }

                if (end.length > 1) {
                    this.endM = Integer.parseInt(end[1]);
                } else {
                    this.endM = 0;
                }

                this.endS = 0;
            }
        }

        @Override
        public boolean equals(Object o) {
            // The getClass check means a subclass instance is never equal to this type; all seven
            // fields, id included, must match.
            if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                TimerCruiseInfo that = (TimerCruiseInfo) o;
                if (id != that.id) return false;
                if (startH != that.startH) return false;
                if (startM != that.startM) return false;
                if (startS != that.startS) return false;
                if (endH != that.endH) return false;
                if (endM != that.endM) return false;
                return endS == that.endS;
            }
        }

        @Override
        public int hashCode() {
            // Hashes the same seven fields that equals compares, so equal entries hash alike in
            // sets and maps.
            return Objects.hash(id, startH, startM, startS, endH, endM, endS);
        }

        @Override
        public String toString() {
            return "TimerCruiseInfo{" +
                    "id=" + id +
                    ", startH=" + startH +
                    ", startM=" + startM +
                    ", startS=" + startS +
                    ", endH=" + endH +
                    ", endM=" + endM +
                    ", endS=" + endS +
                    '}';
        }
    }

    /**
     * One automatic cruise entry: start and end times like TimerCruiseInfo but no id, plus a
     * PTZXCount and a list of DataBean id and stayDuration pairs.
     */
    public static class AutoCruiseInfo implements Cloneable {
        private int startH;
        private int startM;
        private int startS;

        private int endH;
        private int endM;
        private int endS;

        public void setStartH(int startH) {
            this.startH = startH;
        }

        public void setStartM(int startM) {
            this.startM = startM;
        }

        public void setStartS(int startS) {
            this.startS = startS;
        }

        /**
         * Looks only at the six time fields; PTZXCount and dataBeanList do not affect the result.
         */
        public boolean isZero() {
            if (startH == 0 && startM == 0 && startS == 0 && endH == 0 && endM == 0 && endS == 0) {
                return true;
            } else {
                return false;
            }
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

        public int getStartH() {
            return startH;
        }

        public int getStartM() {
            return startM;
        }

        public int getStartS() {
            return startS;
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

        /**
         * Not derived from dataBeanList; nothing here keeps it equal to the list size.
         */
        private int PTZXCount;

        private List<DataBean> dataBeanList;

        public int getPTZXCount() {
            return PTZXCount;
        }

        public void setPTZXCount(int PTZXCount) {
            this.PTZXCount = PTZXCount;
        }

        public List<DataBean> getDataBeanList() {
            return dataBeanList;
        }

        public void setDataBeanList(List<DataBean> dataBeanList) {
            this.dataBeanList = dataBeanList;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                AutoCruiseInfo that = (AutoCruiseInfo) o;
                if (startH != that.startH) return false;
                if (startM != that.startM) return false;
                if (startS != that.startS) return false;
                if (endH != that.endH) return false;
                if (endM != that.endM) return false;
                if (endS != that.endS) return false;
                if (PTZXCount != that.PTZXCount) return false;
                // List equality goes element by element in order, so the same points in a
                // different order make two entries unequal; two null lists are equal.
                return Objects.equals(dataBeanList, that.dataBeanList);
            }
        }

        @Override
        public int hashCode() {
            // Includes the list, so changing its contents after putting the entry in a hash set
            // changes its hash.
            return Objects.hash(startH, startM, startS, endH, endM, endS, PTZXCount, dataBeanList);
        }

        @Override
        public String toString() {
            return "AutoCruiseInfo{" +
                    "startH=" + startH +
                    ", startM=" + startM +
                    ", startS=" + startS +
                    ", endH=" + endH +
                    ", endM=" + endM +
                    ", endS=" + endS +
                    ", PTZXCount=" + PTZXCount +
                    ", dataBeanList=" + dataBeanList +
                    '}';
        }

        /**
         * An id and stayDuration pair; the fields are public, so they can change without going
         * through the setters.
         */
        public static class DataBean implements Cloneable {
            public int id;
            public int stayDuration;

            public int getId() {
                return id;
            }

            public int getStayDuration() {
                return stayDuration;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStayDuration(int stayDuration) {
                this.stayDuration = stayDuration;
            }

            @Override
            public boolean equals(Object o) {
                // Two beans are equal when both ints match, and hashCode uses the same pair.
                if (o == null || getClass() != o.getClass()) {
                    return false;
                } else {
                    DataBean dataBean = (DataBean) o;
                    if (id != dataBean.id) return false;
                    return stayDuration == dataBean.stayDuration;
                }
            }

            @Override
            public int hashCode() {
                return Objects.hash(id, stayDuration);
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "id=" + id +
                        ", stayDuration=" + stayDuration +
                        '}';
            }
        }
    }

    @Override
    public PTZXCruiseConfigInfo clone() {
        PTZXCruiseConfigInfo clone = null;
        try {
            clone = (PTZXCruiseConfigInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the enable flags, counts, ptzAutoCheck fields and both lists. PTZXUsableCount,
        // autoMax, pointOfAutoMax, actionType and action are left out, so objects differing only
        // in those are equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            PTZXCruiseConfigInfo info = (PTZXCruiseConfigInfo) o;
            if (PTZXTimerEnable != info.PTZXTimerEnable) return false;
            if (PTZXTimerCount != info.PTZXTimerCount) return false;
            if (PTZXAutoEnable != info.PTZXAutoEnable) return false;
            if (PTZXAutoCount != info.PTZXAutoCount) return false;
            if (ptzAutoCheckEnable != info.ptzAutoCheckEnable) return false;
            if (ptzAutoCheckTimeH != info.ptzAutoCheckTimeH) return false;
            if (ptzAutoCheckTimeM != info.ptzAutoCheckTimeM) return false;
            if (ptzAutoCheckTimeS != info.ptzAutoCheckTimeS) return false;
            if (!Objects.equals(timerCruiseInfoList, info.timerCruiseInfoList))
                return false;
            return Objects.equals(autoCruiseInfoList, info.autoCruiseInfoList);
        }
    }

    @Override
    public int hashCode() {
        // Covers exactly the fields that equals compares, keeping the two consistent; a new field
        // belongs in both or neither.
        return Objects.hash(PTZXTimerEnable, PTZXTimerCount, PTZXAutoEnable, PTZXAutoCount,
                ptzAutoCheckEnable, ptzAutoCheckTimeH, ptzAutoCheckTimeM, ptzAutoCheckTimeS,
                timerCruiseInfoList, autoCruiseInfoList);
    }

    @Override
    public String toString() {
        // Prints every field, including the five that equals ignores.
        return "PTZXCruiseConfigInfo{" +
                "PTZXUsableCount=" + PTZXUsableCount +
                ", autoMax=" + autoMax +
                ", pointOfAutoMax=" + pointOfAutoMax +
                ", actionType=" + actionType +
                ", PTZXTimerEnable=" + PTZXTimerEnable +
                ", PTZXTimerCount=" + PTZXTimerCount +
                ", timerCruiseInfoList=" + timerCruiseInfoList +
                ", PTZXAutoEnable=" + PTZXAutoEnable +
                ", PTZXAutoCount=" + PTZXAutoCount +
                ", autoCruiseInfoList=" + autoCruiseInfoList +
                ", action=" + action +
                ", ptzAutoCheckEnable=" + ptzAutoCheckEnable +
                ", ptzAutoCheckTimeH=" + ptzAutoCheckTimeH +
                ", ptzAutoCheckTimeM=" + ptzAutoCheckTimeM +
                ", ptzAutoCheckTimeS=" + ptzAutoCheckTimeS +
                '}';
    }
}
