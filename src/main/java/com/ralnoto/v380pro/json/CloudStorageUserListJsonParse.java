/*
 * Reply listing a user's cloud-storage services, one DataBean per service. Each entry has ids,
 * introduction, a begin/end period as strings, retention, bind status and two flags. Its fields
 * overlap the package-info reply but key on service_id rather than device_id, and they lack the
 * resolution and foreign-language text.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class CloudStorageUserListJsonParse extends BaseJsonParse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int service_id;
        private int product_id;
        private String introduction;
        private String begin_time;
        private String end_time;
        private int record_save_day;
        private int bind_status;
        private int brain;
        private int notice;

        public int getService_id() {
            return service_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getIntroduction() {
            return introduction;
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

        public int getBind_status() {
            return bind_status;
        }

        public int getBrain() {
            return brain;
        }

        public int getNotice() {
            return notice;
        }
    }
}
