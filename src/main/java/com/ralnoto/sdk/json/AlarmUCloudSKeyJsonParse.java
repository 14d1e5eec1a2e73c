/*
 * Holds a server reply made of an integer result code and a list of DataBean entries. Each entry
 * has a long id, a long vid and a string skey. The RESULT_CODE constants give names to result
 * values, but nothing in this class reads them or checks result. toString prints result first and
 * then the list through ListCharAppender.
 */
package com.ralnoto.sdk.json;

import com.ralnoto.sdk.format.ListCharAppender;

import java.util.List;

/**
 *
 * 获取skey,id,vid的解析类
 */
public class AlarmUCloudSKeyJsonParse {
    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        // For a success reply the builder starts as AlarmUCloudSKeyJsonParse{result=1000, data=,
        // and ListCharAppender then adds the list and the closing brace.
        return ListCharAppender.appendListAndChar(new StringBuilder("AlarmUCloudSKeyJsonParse{result=").append(result).append(", data="), data, '}');
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Success is the positive 1000, the parameter, no-data and sign errors are negative, and the
     * identity error is the positive 401. A plain result > 0 test therefore cannot tell success
     * from failure; compare against RESULT_CODE_SUCCESS instead.
     */
    public static final int RESULT_CODE_SUCCESS = 1000;
    public static final int RESULT_CODE_ERROR_PARAM = -1001;
    public static final int RESULT_CODE_ERROR_NO_DATA = -1002;
    public static final int RESULT_CODE_ERROR_IDENTITY = 401;
    public static final int RESULT_CODE_ERROR_SIGN = -1003;

    public static class DataBean{
        @Override
        public String toString() {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder
                    .append("DataBean{")
                    .append("id=").append(id)
                    .append(", vid=").append(vid)
                    .append(", skey=").append('\'').append(skey).append('\'')
                    .append('}');
            return stringBuilder.toString();
        }

        /**
         * id and vid are long, so values beyond the int range are kept without overflow.
         */
        private long id;
        private long vid;
        private String skey;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getVid() {
            return vid;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        public String getSkey() {
            return skey;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }
    }
}
