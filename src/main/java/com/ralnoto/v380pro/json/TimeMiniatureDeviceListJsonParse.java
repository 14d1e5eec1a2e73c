/*
 * Reply listing devices after the result/error_code head. Each entry has an id, a nickname, a type
 * int and a bind_status int.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class TimeMiniatureDeviceListJsonParse extends BaseJsonParse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int device_id;
        private String nickname;
        private int type;
        private int bind_status;

        public int getDevice_id() {
            return device_id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getType() {
            return type;
        }

        public int getBind_status() {
            return bind_status;
        }
    }
}
