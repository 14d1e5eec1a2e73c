package com.ralnoto.sdk.json;

/**
 * Reply of the online-bind server (bind request and bind status query): code and msg from
 * BaseMRResultJsonParse, plus the device's own reply under data.tr.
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

    /**
     * The device's reply carried through the server: the notify header (id, chn, method_id) and
     * result.code, as checked by Protocol.isResultOk.
     */
    public static class TrBean extends BaseResultJsonParse {
    }
}
