/*
 * Holds a flat list of arming time slots together with a count. cnt and time_schedule are
 * independent fields, so nothing keeps cnt equal to the list size. Each TimeScheduleBean stores an
 * enable flag and start and end times as unparsed strings. No toString is defined, so printing an
 * instance gives Object's default class-and-hash form.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class AlarmTimeJsonParse {
    private int cnt;
    private List<TimeScheduleBean> time_schedule;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public List<TimeScheduleBean> getTime_schedule() {
        return time_schedule;
    }

    public void setTime_schedule(List<TimeScheduleBean> time_schedule) {
        this.time_schedule = time_schedule;
    }

    public static class TimeScheduleBean{
        private boolean enable;//布防时间段是否生效
        private String s_time;//开始时间
        private String e_time;//结束时间

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getE_time() {
            return e_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }
    }
}
