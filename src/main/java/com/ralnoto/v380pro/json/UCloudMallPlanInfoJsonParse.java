package com.ralnoto.v380pro.json;

import java.util.List;

public class UCloudMallPlanInfoJsonParse extends BaseJsonParse {
    private String currency_type;
    private String pay_way;
    private String pay_way2;
    private String protocol;
    private List<DataBean> data;
    private List<Data2Bean> data2;

    public String getCurrency_type() {
        return currency_type;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getPay_way2() {
        return pay_way2;
    }

    public String getProtocol() {
        return protocol;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<Data2Bean> getData2() {
        return data2;
    }

    public static class DataBean {
        public static final int HAVE_HOT = 1;

        private int product_id;
        private int package_type;
        private int package_valid_time;
        private int disk;
        private String unit;
        private String product_price;
        private String original_price;
        private String v_price;
        private String original_v_price;
        private int hot;

        public int getProduct_id() {
            return product_id;
        }

        public int getPackage_type() {
            return package_type;
        }

        public int getPackage_valid_time() {
            return package_valid_time;
        }

        public int getDisk() {
            return disk;
        }

        public String getUnit() {
            return unit;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getV_price() {
            return v_price;
        }

        public String getOriginal_v_price() {
            return original_v_price;
        }

        public int getHot() {
            return hot;
        }
    }

    public static class Data2Bean {
        private int disk;
        private String unit;

        public int getDisk() {
            return disk;
        }

        public String getUnit() {
            return unit;
        }
    }
}
