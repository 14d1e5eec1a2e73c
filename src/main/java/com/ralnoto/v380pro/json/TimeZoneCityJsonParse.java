package com.ralnoto.v380pro.json;

import java.util.List;

public class TimeZoneCityJsonParse extends BaseJsonParse {
    private List<CityBean> data;

    public List<CityBean> getData() {
        return data;
    }

    public static class CityBean {
        private String name;
        /**
         * The city's time zone.
         */
        private String time;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
