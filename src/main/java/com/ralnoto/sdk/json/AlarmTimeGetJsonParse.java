/*
 * Holds a weekly arming schedule read back from a device, with one DayBean for each weekday from
 * Mon to Sun. Each DayBean carries a max, a cnt and a list of ScheBean time slots. The setters and
 * getters store and return references, so a caller that changes a returned list changes the
 * schedule itself. No method checks that cnt matches the size of sche or that a slot's times are
 * well formed. The three toString methods nest, so printing the outer object prints every day and
 * every slot.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.format.ListCharAppender;

import java.util.List;

/**
 *
 * 获取的布防时间解析类
 */
public class AlarmTimeGetJsonParse {
    /**
     * Each weekday field stays null until its setter is called, and toString then prints the word
     * null for that day.
     */
    private DayBean Mon;
    private DayBean Tue;
    private DayBean Wed;
    private DayBean Thu;
    private DayBean Fri;
    private DayBean Sat;
    private DayBean Sun;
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
        // String concatenation calls each DayBean's toString, so the output nests as
        // ScheduleBean{Mon=DayBean{...}, Tue=...}.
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
     * One day's entry; max and cnt are stored as given, and nothing ties cnt to the number of
     * entries in sche.
     */
    public static class DayBean{
        @Override
        public String toString() {
            StringBuilder stringSBuilder = new StringBuilder();
            stringSBuilder
                    .append("DayBean{")
                    .append("max=").append(max)
                    .append(", cnt=").append(cnt)
                    .append(", timer=");
            // The prefix built so far, for example DayBean{max=4, cnt=2, timer=, goes to
            // ListCharAppender together with the slot list and the closing brace, and its return
            // value is the whole string.
            return ListCharAppender.appendListAndChar(stringSBuilder, sche, '}');
        }

        private int max;
        private int cnt;
        /**
         * The time slots for the day; the getter hands back this same list, not a copy.
         */
        private List<ScheBean> sche;

        public int getCnt() {
            return cnt;
        }

        public int getMax() {
            return max;
        }

        public List<ScheBean> getSche() {
            return sche;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setSche(List<ScheBean> sche) {
            this.sche = sche;
        }

        /**
         * A single time slot; s_time and e_time are kept as strings exactly as received, with no
         * parsing or order check here.
         */
        public static class ScheBean{
            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                // Both times are wrapped in single quotes, so a slot whose s_time was never set
                // prints s_time='null' rather than failing.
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

            private boolean enable;//布防时间段是否生效
            private int mode;
            private String s_time;//开始时间
            private String e_time;//结束时间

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
