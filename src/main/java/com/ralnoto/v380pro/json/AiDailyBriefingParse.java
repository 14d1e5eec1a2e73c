/*
 * Wraps a daily-briefing response as a numeric result code plus a Data payload, with constants
 * naming the code values it can be compared against. getData returns null until setData runs, so
 * reading the payload needs a null check regardless of the code. Data is a non-static inner class,
 * so each instance holds a reference to an enclosing AiDailyBriefingParse and can only be
 * constructed through one.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class AiDailyBriefingParse {
    /**
     * Only CODE_SUCCESS names a success value. Nothing in this class maps the other codes to
     * messages, so that mapping lives with the callers.
     */
    public static final int CODE_SUCCESS = 2000; // 请求成功
    public static final int CODE_SERVER_ERROR = 2006; // 服务器繁忙请重试
    public static final int CODE_DB_ERROR = 2009;
    public static final int CODE_TOKEN_EMPTY = 2010;
    public static final int CODE_DATE_FORMAT_ERROR = 2011;
    public static final int CODE_UNSUPPORTED_TYPE = 2012;
    public static final int CODE_DAILY_BRIEFING_UNAVAILABLE = 2013; // 暂无法获取到每日简报

    /**
     * Defaults to 0, which matches none of the CODE_ constants above.
     */
    private int code;

    private Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // data is printed through Data.toString, or as the text null when no payload was set.
        return "AiDailyBriefingParse{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Being an inner class rather than a static one, Data is built as outer.new Data() and keeps
     * the outer instance reachable for as long as it lives.
     */
    public class Data {
        /**
         * Elements are typed only as Object, so any consumer must check and cast each one itself.
         */
        private List<Object> basic;
        private int tz;
        private int summary_status;
        private String summary;
        private int summary_time;
        private int service;
        private int ver;

        public void setBasic(List<Object> basic) {
            this.basic = basic;
        }

        public void setService(int service) {
            this.service = service;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSummary_time(int summary_time) {
            this.summary_time = summary_time;
        }

        public void setSummary_status(int summary_status) {
            this.summary_status = summary_status;
        }

        public void setTz(int tz) {
            this.tz = tz;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public int getService() {
            return service;
        }

        public int getSummary_status() {
            return summary_status;
        }

        public int getSummary_time() {
            return summary_time;
        }

        public int getTz() {
            return tz;
        }

        public int getVer() {
            return ver;
        }

        public List<Object> getBasic() {
            return basic;
        }

        public String getSummary() {
            return summary;
        }

        @Override
        public String toString() {
            // basic is wrapped in single quotes here even though it is a list, so the printed text
            // is for logging and is not meant to be parsed back.
            return "Data{" +
                    "basic='" + basic + '\'' +
                    ", tz=" + tz +
                    ", summary_status=" + summary_status +
                    ", summary='" + summary + '\'' +
                    ", summary_time=" + summary_time +
                    ", service=" + service +
                    ", ver=" + ver +
                    '}';
        }
    }
}
