/*
 * Carries a weekly arming schedule with the same day-and-slot shape as the read-back form, but
 * each DayBean here has only cnt and sche, with no max. The setters store the given DayBean and
 * list references directly, so later changes by the caller show through the getters. toString
 * walks the days from Mon to Sun and nests the day and slot strings.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.format.ListCharAppender;

import java.util.List;

public class AlarmTimeSetJsonParse {
    private DayBean Mon;
    private DayBean Tue;
    private DayBean Wed;
    private DayBean Thu;
    private DayBean Fri;
    private DayBean Sat;

    public DayBean getFri() {
        return Fri;
    }

    public DayBean getMon() {
        return Mon;
    }

    public DayBean getSat() {
        return Sat;
    }

    public DayBean getSun() {
        return Sun;
    }

    public DayBean getThu() {
        return Thu;
    }

    public DayBean getTue() {
        return Tue;
    }

    public DayBean getWed() {
        return Wed;
    }

    public void setFri(DayBean fri) {
        Fri = fri;
    }

    public void setMon(DayBean mon) {
        Mon = mon;
    }

    public void setSat(DayBean sat) {
        Sat = sat;
    }

    public void setSun(DayBean sun) {
        Sun = sun;
    }

    public void setThu(DayBean thu) {
        Thu = thu;
    }

    public void setTue(DayBean tue) {
        Tue = tue;
    }

    public void setWed(DayBean wed) {
        Wed = wed;
    }

    @Override
    public String toString() {
        // A null day prints as null; a day that was set prints through DayBean.toString.
        return "ScheduleBean{" +
                "Mon=" + Mon +
                ", Tue=" + Tue +
                ", Wed=" + Wed +
                ", Thu=" + Thu +
                ", Fri=" + Fri +
                ", Sat=" + Sat +
                ", Sun=" + Sun +
                '}';
    }

    /**
     * Sun is declared after toString, which Java allows: field position in the source does not
     * limit which methods can use the field, and toString still prints Sun last.
     */
    private DayBean Sun;

    /**
     * One day's entry; cnt is stored separately and is not derived from the size of sche.
     */
    public static class DayBean{
        @Override
        public String toString() {
            StringBuilder stringSBuilder = new StringBuilder();
            stringSBuilder
                    .append("DayBean{")
                    .append("cnt=").append(cnt)
                    .append(", sche=");
            // Builds the prefix DayBean{cnt=..., sche= and passes it with the slot list and '}' to
            // ListCharAppender, returning what that call returns.
            return ListCharAppender.appendListAndChar(stringSBuilder, sche, '}');
        }

        private int cnt;
        private List<ScheBean> sche;

        public int getCnt() {
            return cnt;
        }

        public List<ScheBean> getSche() {
            return sche;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public void setSche(List<ScheBean> sche) {
            this.sche = sche;
        }

        /**
         * A single slot with the same fields and output format as the read-back slot type; its
         * printed prefix also reads TimerBean.
         */
        public static class ScheBean{
            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                // Times are quoted, so an s_time of null shows as s_time='null'.
                stringBuilder.append("TimerBean{")
                        .append("enable=").append(enable)
                        .append(", mode=").append(mode)
                        .append(", s_time=")
                        .append('\'')
                        .append(s_time).append('\'')
                        .append(", e_time=")
                        .append('\'').append(e_time)
                        .append('\'')
                        .append('}');
                return stringBuilder.toString();
            }

            private boolean enable;
            private int mode;
            private String s_time;
            private String e_time;

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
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
}
