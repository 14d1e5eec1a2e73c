/*
 * Holds a weekly schedule: one DayBean per weekday plus mode and mpd, where each DayBean holds a
 * list of ScheBean entries with an en flag and sdt and edt strings. Every field carries Gson's
 * @Expose, which takes effect only when the Gson instance is built to exclude fields without it.
 * Nothing here parses or compares sdt and edt, so their format is whatever the producer sends.
 */
package com.ralnoto.sdk.json;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RepeaterStationWanCutOffScheduleJsonParse {


    @Expose
    private DayBean Fri;
    @Expose
    private DayBean Mon;
    @Expose
    private DayBean Sat;
    @Expose
    private DayBean Sun;
    @Expose
    private DayBean Thu;
    @Expose
    private DayBean Tue;
    @Expose
    private DayBean Wed;
    @Expose
    private int mode;
    @Expose(serialize = false)
    private int mpd;


    public DayBean getFri() {
        return Fri;
    }

    public int getMode() {
        return mode;
    }

    public DayBean getMon() {
        return Mon;
    }

    public int getMpd() {
        return mpd;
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
        this.Fri = fri;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMon(DayBean mon) {
        this.Mon = mon;
    }

    public void setMpd(int mpd) {
        this.mpd = mpd;
    }

    public void setSat(DayBean sat) {
        this.Sat = sat;
    }

    public void setSun(DayBean sun) {
        this.Sun = sun;
    }

    public void setThu(DayBean thu) {
        this.Thu = thu;
    }

    public void setTue(DayBean tue) {
        this.Tue = tue;
    }

    public void setWed(DayBean wed) {
        this.Wed = wed;
    }

    @Override
    public String toString() {
        // Prints the days in Mon-to-Sun order rather than declaration order; a day that was never
        // set prints as null.
        return "RepeaterStationWanCutOffScheduleJsonParse{" +
                "mpd=" + mpd +
                ", mode=" + mode +
                ", Mon=" + Mon +
                ", Tue=" + Tue +
                ", Wed=" + Wed +
                ", Thu=" + Thu +
                ", Fri=" + Fri +
                ", Sat=" + Sat +
                ", Sun=" + Sun +
                '}';
    }


    public static class DayBean {

        /**
         * Null when the day's JSON has no sche key, so callers must check before iterating.
         */
        @Expose
        private List<ScheBean> sche;

        public List<ScheBean> getSche() {
            return sche;
        }

        public void setSche(List<ScheBean> sche) {
            this.sche = sche;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DayBean{");
            sb.append("sche=").append(sche);
            sb.append('}');
            return sb.toString();
        }

        public static class ScheBean {

            @Expose
            private String edt;
            @Expose
            private boolean en;
            @Expose
            private String sdt;

            public String getEdt() {
                return edt;
            }

            public String getSdt() {
                return sdt;
            }

            public boolean isEn() {
                return en;
            }

            public void setEdt(String edt) {
                this.edt = edt;
            }

            public void setEn(boolean en) {
                this.en = en;
            }

            public void setSdt(String sdt) {
                this.sdt = sdt;
            }

            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("ScheBean{");
                sb.append("en=").append(en);
                sb.append(", sdt='").append(sdt).append('\'');
                sb.append(", edt='").append(edt).append('\'');
                sb.append('}');
                return sb.toString();
            }
        }
    }
}
