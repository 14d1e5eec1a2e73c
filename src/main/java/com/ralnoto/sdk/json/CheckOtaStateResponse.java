/*
 * Holds the reply to an OTA progress query: an integer code and a DataBean with soft_id, dev_id,
 * version and status. The outer constants name negative result codes that match the values in the
 * check replies, and DataBean's constants name status values. No method here maps codes or
 * statuses to anything; they are named values only.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.format.BuilderIntCharAppender;

public class CheckOtaStateResponse {
    public static final int RESULT_CODE_NOT_NEED_UPDATE = -1003;
    public static final int RESULT_CODE_DATA_ERROR = -1001;
    public static final int RESULT_CODE_GRAYSCALE_NOT_NEED_UPDATE = -1004;
    public static final int RESULT_CODE_GRAYSCALE_TIMEOUT = -1005;

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Download stages use 10, 20 and 30, a flash failure uses 40, waiting uses 100 and success
         * uses 210. Status numbers therefore do not rise in step order: waiting is larger than
         * every download stage, so ordering comparisons on status do not track progress.
         */
        public static final int OTA_WAITING = 100;
        public static final int OTA_SUCCESS = 210;
        public static final int OTA_DOWNLOADING = 10;
        public static final int OTA_DOWNLOAD_SUCCESS = 20;
        public static final int OTA_DOWNLOAD_FAIL = 30;
        public static final int OTA_FLASH_FAIL = 40;
        private String soft_id;
        private String dev_id;
        private int version;
        private int status;

        public String getDev_id() {
            return dev_id;
        }

        public String getSoft_id() {
            return soft_id;
        }

        public int getStatus() {
            return status;
        }

        public int getVersion() {
            return version;
        }

        public void setDev_id(String dev_id) {
            this.dev_id = dev_id;
        }

        public void setSoft_id(String soft_id) {
            this.soft_id = soft_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // For a default object the prefix is DataBean{soft_id='null', dev_id='null',
            // version=0, status=, and BuilderIntCharAppender adds status and the closing brace.
            return BuilderIntCharAppender.appendIntAndChar(new StringBuilder("DataBean{soft_id='").append(soft_id).append('\'').append(", dev_id='").append(dev_id).append('\'').append(", version=").append(version).append(", status="), status, '}');
        }
    }
}
