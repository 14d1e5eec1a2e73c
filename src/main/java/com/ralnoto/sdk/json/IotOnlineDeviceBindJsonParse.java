package com.ralnoto.sdk.json;

/**
 * Reply of the online-bind server (bind request and bind status query): code and msg from
 * BaseMRResultJsonParse, plus the device's own result under data.tr.result.code.
 */
public class IotOnlineDeviceBindJsonParse extends BaseMRResultJsonParse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "IotOnlineDeviceBindJsonParse{data=" + data + "} " + super.toString();
    }

    public static class DataBean {
        private TrBean tr;

        public TrBean getTr() {
            return tr;
        }

        @Override
        public String toString() {
            return "DataBean{tr=" + tr + '}';
        }
    }

    public static class TrBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        @Override
        public String toString() {
            return "TrBean{result=" + result + '}';
        }
    }

    public static class ResultBean {
        private int code;

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "ResultBean{code=" + code + '}';
        }
    }
}
