/*
 * Deprecated reply for a device platform query: the parent's result fields plus a data block
 * listing DidsRes entries, each pairing a did int with a platform int. The PLATFORM_TYPE constants
 * name the values 0 and 1; no code here maps other values, so they pass through as raw ints.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/**
 * 查询设备接入平台相关信息
 */
@Deprecated
public class QueryDevicePlatformInfoJsonParse extends BaseMRResultJsonParse {

    public static final int PLATFORM_TYPE_UNKNOWN = 0; // 未分配平台
    public static final int PLATFORM_TYPE_IOT = 1; // 物联网平台

    @Override
    public String toString() {
        return "QueryDevicePlatformInfoJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The accessors are named DidsRes rather than dids_res, so a property-based mapper sees
         * didsRes while a field-based one sees the snake_case key.
         */
        private List<DidsRes> dids_res;

        public List<DidsRes> getDidsRes() {
            return dids_res;
        }

        public void setDidsRes(List<DidsRes> dids_res) {
            this.dids_res = dids_res;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "dids_res=" + dids_res +
                    '}';
        }

        public static class DidsRes {
            private int did;
            /**
             * An int defaults to 0, which equals PLATFORM_TYPE_UNKNOWN, so a missing platform key
             * reads the same as an unassigned platform.
             */
            private int platform;

            public int getDid() {
                return did;
            }

            public int getPlatform() {
                return platform;
            }

            public void setDid(int did) {
                this.did = did;
            }

            public void setPlatform(int platform) {
                this.platform = platform;
            }

            @Override
            public String toString() {
                return "DidsRes{" +
                        "did=" + did +
                        ", platform=" + platform +
                        '}';
            }
        }
    }
}
