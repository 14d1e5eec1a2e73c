/*
 * Reply listing cloud-service products for sale, with one DataBean per product. Each entry carries
 * its name, current and original price, currency and package terms. Prices are strings, not
 * numbers, so callers must parse them before comparing or formatting.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class CloudServiceMallListJsonParse extends BaseJsonParse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int product_id;
        private String product_name;
        /**
         * original_price sits beside product_price, and currency_type says which currency both are
         * in.
         */
        private String product_price;
        private String original_price;
        private String currency_type;
        private int package_type;
        /**
         * A plain int; this class states no unit for it.
         */
        private int package_valid_time;
        /**
         * brain, notice and hot are ints, not booleans, and this class gives them no meaning.
         */
        private int brain;
        private int notice;
        private int hot;

        public int getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public int getPackage_type() {
            return package_type;
        }

        public int getPackage_valid_time() {
            return package_valid_time;
        }

        public int getBrain() {
            return brain;
        }

        public int getNotice() {
            return notice;
        }

        public int getHot() {
            return hot;
        }
    }
}
