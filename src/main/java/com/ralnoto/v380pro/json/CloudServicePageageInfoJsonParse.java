/*
 * Reply describing one device's cloud package: product, two text fields, a service period,
 * recording retention and resolution, feature flags and bind status. Unlike order records,
 * begin_time and end_time here are strings rather than second counts. Callers therefore cannot do
 * arithmetic on them without parsing first.
 */
package com.ralnoto.v380pro.json;

public class CloudServicePageageInfoJsonParse extends BaseJsonParse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int device_id;
        private int product_id;
        private String introduction;
        /**
         * A second text field kept beside introduction; this class does not choose between them.
         */
        private String foreign_language;
        private String begin_time;
        private String end_time;
        private int record_save_day;
        private int record_resolution;
        private int brain;
        private int notice;
        /**
         * A plain int, with no constants defined here for its values.
         */
        private int bind_status;

        public int getDevice_id() {
            return device_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getForeign_language() {
            return foreign_language;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getRecord_save_day() {
            return record_save_day;
        }

        public int getRecord_resolution() {
            return record_resolution;
        }

        public int getBrain() {
            return brain;
        }

        public int getNotice() {
            return notice;
        }

        public int getBind_status() {
            return bind_status;
        }
    }
}
