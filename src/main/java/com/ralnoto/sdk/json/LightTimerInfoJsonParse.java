/*
 * Light timer settings: three ints, total, defaultAction and capability, and a list of
 * TimeSchedule entries, each holding an enable int and start and end times as strings. The class
 * only stores and prints what it is given; it does not compare total with the list size or check
 * the time format.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class LightTimerInfoJsonParse {
    private int total;
    /**
     * Unlike the snake_case fields around it, this one is camelCase, so a mapper that binds by
     * field name expects the key defaultAction exactly as spelled.
     */
    private int defaultAction;
    private int capability;
    private List<TimeSchedule> time_schedule;

    public int getCapability() {
        return capability;
    }

    public int getDefaultAction() {
        return defaultAction;
    }

    public List<TimeSchedule> getTime_schedule() {
        return time_schedule;
    }

    public int getTotal() {
        return total;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public void setDefaultAction(int defaultAction) {
        this.defaultAction = defaultAction;
    }

    public void setTime_schedule(List<TimeSchedule> time_schedule) {
        this.time_schedule = time_schedule;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Prints defaultAction first, then capability, total and the list, which differs from the
        // declaration order.
        return "LightTimerInfoJsonParse{" +
                "defaultAction=" + defaultAction +
                ", capability=" + capability +
                ", total=" + total +
                ", time_schedule=" + time_schedule +
                '}';
    }

    public static class TimeSchedule {

        /**
         * An int rather than a boolean, so the full integer is kept and no value is mapped to true
         * or false here.
         */
        private int enable;
        private String s_time;
        private String e_time;

        public String getE_time() {
            return e_time;
        }

        public int getEnable() {
            return enable;
        }

        public String getS_time() {
            return s_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        @Override
        public String toString() {
            return "TimeSchedule{" +
                    "enable=" + enable +
                    ", s_time='" + s_time + '\'' +
                    ", e_time='" + e_time + '\'' +
                    '}';
        }
    }
}
