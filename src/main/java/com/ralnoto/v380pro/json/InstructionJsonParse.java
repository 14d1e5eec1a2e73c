/*
 * Reply locating a device manual: a code, plus a data object with the manual's id, name and URL.
 * It does not extend BaseJsonParse, so there is no result or error_code to check, only code.
 */
package com.ralnoto.v380pro.json;

public class InstructionJsonParse {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int m_id;
        private String manual_name;
        private String manual_url;

        public int getM_id() {
            return m_id;
        }

        public String getManual_name() {
            return manual_name;
        }

        public String getManual_url() {
            return manual_url;
        }
    }
}
