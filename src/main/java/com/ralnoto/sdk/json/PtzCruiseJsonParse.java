/*
 * PTZ cruise configuration: counts for positions, cruise routes and positions per route, a
 * mode_priority value, a timer section and an auto-route section. The timer section holds an
 * enable flag, a count and a list of PtzTimerScheduleBean. The auto-route section holds an enable
 * flag, a count and a list of PtzAutoRouteInfoBean, each of which nests AutoPositionBean entries.
 * All types are plain beans that hold and print values; they neither relate the counts to list
 * sizes nor parse the time strings.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class PtzCruiseJsonParse {
    @Override
    public String toString() {
        // Declared ahead of the fields, which Java allows; it prints the fields in declaration
        // order and uses each bean's own toString for the lists.
        return "PtzCruiseJsonParse{" +
                "ptz_position_total_cnt=" + ptz_position_total_cnt +
                ", ptz_cruise_route_total_cnt=" + ptz_cruise_route_total_cnt +
                ", ptz_cruise_route_position_max=" + ptz_cruise_route_position_max +
                ", mode_priority=" + mode_priority +
                ", ptz_timer_enable=" + ptz_timer_enable +
                ", ptz_timer_cnt=" + ptz_timer_cnt +
                ", ptz_timer_schedule=" + ptz_timer_schedule +
                ", ptz_auto_enable=" + ptz_auto_enable +
                ", ptz_auto_route_cnt=" + ptz_auto_route_cnt +
                ", ptz_auto_route_info=" + ptz_auto_route_info +
                '}';
    }

    /**
     * These three limits are independent ints; nothing here keeps ptz_auto_route_info or any
     * route's auto_position within them.
     */
    private int ptz_position_total_cnt;
    private int ptz_cruise_route_total_cnt;
    private int ptz_cruise_route_position_max;
    private int mode_priority;
    /**
     * Both boolean sections use is-prefixed getters, isPtz_timer_enable and isPtz_auto_enable,
     * while every other field uses a get-prefixed getter.
     */
    private boolean ptz_timer_enable;
    /**
     * Stored separately from ptz_timer_schedule, so getPtz_timer_cnt() and
     * getPtz_timer_schedule().size() can differ; code that needs the actual number of entries
     * should read the list, which may also be null.
     */
    private int ptz_timer_cnt;
    private List<PtzTimerScheduleBean> ptz_timer_schedule;
    private boolean ptz_auto_enable;
    /**
     * The auto-route section follows the same pattern as the timer section: the count and the list
     * are set through separate setters and are not kept in step.
     */
    private int ptz_auto_route_cnt;
    private List<PtzAutoRouteInfoBean> ptz_auto_route_info;

    public int getPtz_position_total_cnt() {
        return ptz_position_total_cnt;
    }

    public int getPtz_cruise_route_total_cnt() {
        return ptz_cruise_route_total_cnt;
    }

    public int getPtz_cruise_route_position_max() {
        return ptz_cruise_route_position_max;
    }

    public int getMode_priority() {
        return mode_priority;
    }

    public boolean isPtz_timer_enable() {
        return ptz_timer_enable;
    }

    public int getPtz_timer_cnt() {
        return ptz_timer_cnt;
    }

    public List<PtzTimerScheduleBean> getPtz_timer_schedule() {
        return ptz_timer_schedule;
    }

    public boolean isPtz_auto_enable() {
        return ptz_auto_enable;
    }

    public int getPtz_auto_route_cnt() {
        return ptz_auto_route_cnt;
    }

    public List<PtzAutoRouteInfoBean> getPtz_auto_route_info() {
        return ptz_auto_route_info;
    }

    public void setPtz_position_total_cnt(int ptz_position_total_cnt) {
        this.ptz_position_total_cnt = ptz_position_total_cnt;
    }

    public void setPtz_cruise_route_total_cnt(int ptz_cruise_route_total_cnt) {
        this.ptz_cruise_route_total_cnt = ptz_cruise_route_total_cnt;
    }

    public void setPtz_cruise_route_position_max(int ptz_cruise_route_position_max) {
        this.ptz_cruise_route_position_max = ptz_cruise_route_position_max;
    }

    public void setMode_priority(int mode_priority) {
        this.mode_priority = mode_priority;
    }

    public void setPtz_timer_enable(boolean ptz_timer_enable) {
        this.ptz_timer_enable = ptz_timer_enable;
    }

    public void setPtz_timer_cnt(int ptz_timer_cnt) {
        this.ptz_timer_cnt = ptz_timer_cnt;
    }

    public void setPtz_timer_schedule(List<PtzTimerScheduleBean> ptz_timer_schedule) {
        this.ptz_timer_schedule = ptz_timer_schedule;
    }

    public void setPtz_auto_enable(boolean ptz_auto_enable) {
        this.ptz_auto_enable = ptz_auto_enable;
    }

    public void setPtz_auto_route_cnt(int ptz_auto_route_cnt) {
        this.ptz_auto_route_cnt = ptz_auto_route_cnt;
    }

    public void setPtz_auto_route_info(List<PtzAutoRouteInfoBean> ptz_auto_route_info) {
        this.ptz_auto_route_info = ptz_auto_route_info;
    }

    /**
     * One timer entry: an id plus start and end times as strings; no ordering between s_time and
     * e_time is enforced.
     */
    public static class PtzTimerScheduleBean {
        private int id;
        private String s_time;
        private String e_time;

        public int getId() {
            return id;
        }

        public String getS_time() {
            return s_time;
        }

        public String getE_time() {
            return e_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        @Override
        public String toString() {
            return "PtzTimerScheduleBean{" +
                    "id=" + id +
                    ", s_time='" + s_time + '\'' +
                    ", e_time='" + e_time + '\'' +
                    '}';
        }
    }

    /**
     * One auto route: a time window, a pos_cnt and the positions visited. pos_cnt and
     * auto_position.size() are separate values, so, for example, pos_cnt 3 with a two-entry list
     * is kept as given.
     */
    public static class PtzAutoRouteInfoBean {
        private String s_time;
        private String e_time;
        private int pos_cnt;
        private List<AutoPositionBean> auto_position;

        public String getS_time() {
            return s_time;
        }

        public String getE_time() {
            return e_time;
        }

        public int getPos_cnt() {
            return pos_cnt;
        }

        public List<AutoPositionBean> getAuto_position() {
            return auto_position;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public void setPos_cnt(int pos_cnt) {
            this.pos_cnt = pos_cnt;
        }

        public void setAuto_position(List<AutoPositionBean> auto_position) {
            this.auto_position = auto_position;
        }

        @Override
        public String toString() {
            // Prints the nested list through AutoPositionBean.toString, for example
            // auto_position=[AutoPositionBean{id=1, stay_sec=10}].
            return "PtzAutoRouteInfoBean{" +
                    "s_time='" + s_time + '\'' +
                    ", e_time='" + e_time + '\'' +
                    ", pos_cnt=" + pos_cnt +
                    ", auto_position=" + auto_position +
                    '}';
        }

        /**
         * One stop on an auto route: a position id and a stay_sec int with no range check, so zero
         * or negative values pass through.
         */
        public static class AutoPositionBean {
            private int id;
            private int stay_sec;

            public int getId() {
                return id;
            }

            public int getStay_sec() {
                return stay_sec;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStay_sec(int stay_sec) {
                this.stay_sec = stay_sec;
            }

            @Override
            public String toString() {
                return "AutoPositionBean{" +
                        "id=" + id +
                        ", stay_sec=" + stay_sec +
                        '}';
            }
        }
    }
}
