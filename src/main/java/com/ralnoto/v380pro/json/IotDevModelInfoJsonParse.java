/*
 * Models a reply made of an int result and error_code plus a nested DataBean of six device
 * attributes. Nothing is validated or converted, so an unset field stays at 0 or null. toString
 * calls DataBean.toString, so the whole reply prints on one line.
 */
package com.ralnoto.v380pro.json;

/*** 传感器设备查询相关json*/
public class IotDevModelInfoJsonParse {

    /**
     * result : 1
     * error_code : 0
     * data : {"did":"****","product_line":"****","m_id":"****","spid":"****","network_select":"****","network_power":"****"}
     */

    private int result;
    private int error_code;
    /**
     * Null until setData runs. toString then prints data=null, because string concatenation turns
     * a null reference into the text null instead of throwing.
     */
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IotDevModelInfoJsonParse{" +
                "result=" + result +
                ", error_code=" + error_code +
                ", data=" + data +
                '}';
    }

    /**
     * All six attributes are typed String and are stored exactly as given; nothing here parses
     * them into numbers or checks their format.
     */
    public static class DataBean {
        /**
         * did : ****
         * product_line : ****
         * m_id : ****
         * spid : ****
         * network_select : ****
         * network_power : ****
         */

        private String did;
        private String product_line;
        private String m_id;
        private String spid;
        private String network_select;
        private String network_power;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getProduct_line() {
            return product_line;
        }

        public void setProduct_line(String product_line) {
            this.product_line = product_line;
        }

        public String getM_id() {
            return m_id;
        }

        public void setM_id(String m_id) {
            this.m_id = m_id;
        }

        public String getSpid() {
            return spid;
        }

        public void setSpid(String spid) {
            this.spid = spid;
        }

        public String getNetwork_select() {
            return network_select;
        }

        public void setNetwork_select(String network_select) {
            this.network_select = network_select;
        }

        public String getNetwork_power() {
            return network_power;
        }

        public void setNetwork_power(String network_power) {
            this.network_power = network_power;
        }

        @Override
        public String toString() {
            // Every value is wrapped in single quotes, so a null field prints as did='null' and
            // looks the same as the literal text null.
            return "DataBean{" +
                    "did='" + did + '\'' +
                    ", product_line='" + product_line + '\'' +
                    ", m_id='" + m_id + '\'' +
                    ", spid='" + spid + '\'' +
                    ", network_select='" + network_select + '\'' +
                    ", network_power='" + network_power + '\'' +
                    '}';
        }
    }
}
