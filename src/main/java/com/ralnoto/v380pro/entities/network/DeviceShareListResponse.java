/*
 * Models a reply listing a device's shares: an int result, an int error_code and a list of
 * ShareBean entries. Each ShareBean holds a share id, a target username, a str string and a status
 * code, and defines constants for the status values. All fields are plain accessor pairs, and data
 * stays null until set.
 */
package com.ralnoto.v380pro.entities.network;

import java.util.List;

public class DeviceShareListResponse {
    private int result;
    /**
     * error_code is kept apart from result, so a caller can read both values and compare them
     * separately.
     */
    private int error_code;
    private List<ShareBean> data;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getError_code() {
        return error_code;
    }

    public void setData(List<ShareBean> data) {
        this.data = data;
    }

    public List<ShareBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DeviceShareListResponse{" +
                "result=" + result +
                ", error_code=" + error_code +
                ", data=" + data +
                '}';
    }

    public static class ShareBean {
        /**
         * The constants 10, 20 and 30 match the codes in the status comment. setStatus does not
         * check against them, so any int can be stored.
         */
        public static final int SHARE_ACCEPT = 10;
        public static final int SHARE_ACCEPTED = 20;
        public static final int SHARE_REFUSE = 30;
        private int share_id;
        private String to_username;
        private String str;
        private int status;//  status= 10 接受分享，status= 20 已经接受，status= 30 拒绝分享


        public void setShare_id(int share_id) {
            this.share_id = share_id;
        }

        public int getShare_id() {
            return share_id;
        }

        public void setTo_username(String to_username) {
            this.to_username = to_username;
        }

        public String getTo_username() {
            return to_username;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getStr() {
            return str;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            // Each bean's text starts with a newline and a tab. When the list is printed inside
            // DeviceShareListResponse.toString, two beans come out as "[\n\tShareBean{...},
            // \n\tShareBean{...}]", one per indented line.
            return "\n\tShareBean{" +
                    "share_id=" + share_id +
                    ", to_username='" + to_username + '\'' +
                    ", str='" + str + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
