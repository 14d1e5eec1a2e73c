/*
 * Reply whose nested data object holds a service_id and a product_id. data is null until it is
 * assigned, so callers check it before reading either id.
 */
package com.ralnoto.v380pro.json;

public class CloudServiceGetServiceIDJsonParse extends BaseJsonParse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int service_id;
        private int product_id;

        public int getService_id() {
            return service_id;
        }

        public int getProduct_id() {
            return product_id;
        }
    }
}
