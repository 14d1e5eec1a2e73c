/*
 * Reply with one status int nested under data; data is null until assigned, so check it before
 * reading status.
 */
package com.ralnoto.v380pro.json;

public class CloudServiceSMSJsonParse extends BaseJsonParse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
