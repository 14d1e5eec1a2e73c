/*
 * Holds the reply to a batch OTA check: an integer code and a DataBean whose update_list holds
 * OtaInfo entries. The RESULT_CODE constants name 200 for an available update and the negative
 * values from -1001 to -1006 for the other outcomes. No method here compares code with them, and
 * the outer class has no toString of its own.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.format.ListCharAppender;
import com.ralnoto.sdk.objects.OtaInfo;

import java.util.List;

public class BatchCheckOtaResponse {
    public static final int RESULT_CODE_HAS_UPDATE = 200;
    public static final int RESULT_CODE_DATA_ERROR = -1001;
    public static final int RESULT_CODE_DEV_NOT_NEED_UPDATE = -1002;
    public static final int RESULT_CODE_NOT_NEED_UPDATE = -1003;
    public static final int RESULT_CODE_GRAYSCALE_NOT_NEED_UPDATE = -1004;
    public static final int RESULT_CODE_GRAYSCALE_TIMEOUT = -1005;
    public static final int RESULT_CODE_SIGN_ERROR = -1006;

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
        private List<OtaInfo> update_list;

        public List<OtaInfo> getUpdate_list() {
            return update_list;
        }

        public void setUpdate_list(List<OtaInfo> update_list) {
            this.update_list = update_list;
        }

        @Override
        public String toString() {
            // The prefix DataBean{update_list= is followed by the list and the closing brace, both
            // added by ListCharAppender.
            return ListCharAppender.appendListAndChar(new StringBuilder("DataBean{update_list="), update_list , '}');
        }
    }
}
