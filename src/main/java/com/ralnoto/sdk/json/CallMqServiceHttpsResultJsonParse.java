/*
 * Holds a reply with request_id, code and msg at the top level and a nested Mr object. Mr's Result
 * carries two IP strings with their ports, a channel handle and token, a cascade value, a
 * cross_region value and a uuid. The top-level fields mirror BaseMRResultJsonParse, but this class
 * does not extend it, so code written for that base type cannot take this one. None of the three
 * classes defines toString, so printing them gives Object's default output.
 */
package com.ralnoto.sdk.json;

public class CallMqServiceHttpsResultJsonParse {

    private String request_id;
    private Mr mr;
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public Mr getMr() {
        return mr;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMr(Mr mr) {
        this.mr = mr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    /**
     * Mr is an inner, non-static class, so creating one needs an enclosing instance, written as
     * outer.new Mr(); plain new Mr() does not compile in a static context.
     */
    public class Mr {
        private Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    /**
     * Result is also non-static, so each instance holds a hidden reference to its enclosing
     * CallMqServiceHttpsResultJsonParse object.
     */
    public class Result {
        /**
         * app_trs_ip and app_trs_port form one address-and-port pair, and trs_ip and trs_port form
         * another; the ports are plain ints with no range check.
         */
        private String app_trs_ip;
        private int app_trs_port;
        private int cascade;
        private int channel_handle;
        private String channel_token;
        private int cross_region;
        private String trs_ip;
        private int trs_port;
        private String uuid;

        public String getApp_trs_ip() {
            return app_trs_ip;
        }

        public int getApp_trs_port() {
            return app_trs_port;
        }

        public int getCascade() {
            return cascade;
        }

        public int getChannel_handle() {
            return channel_handle;
        }

        public String getChannel_token() {
            return channel_token;
        }

        public int getCross_region() {
            return cross_region;
        }

        public String getTrs_ip() {
            return trs_ip;
        }

        public int getTrs_port() {
            return trs_port;
        }

        public String getUuid() {
            return uuid;
        }

        public void setApp_trs_ip(String app_trs_ip) {
            this.app_trs_ip = app_trs_ip;
        }

        public void setApp_trs_port(int app_trs_port) {
            this.app_trs_port = app_trs_port;
        }

        public void setCascade(int cascade) {
            this.cascade = cascade;
        }

        public void setChannel_handle(int channel_handle) {
            this.channel_handle = channel_handle;
        }

        public void setChannel_token(String channel_token) {
            this.channel_token = channel_token;
        }

        public void setCross_region(int cross_region) {
            this.cross_region = cross_region;
        }

        public void setTrs_ip(String trs_ip) {
            this.trs_ip = trs_ip;
        }

        public void setTrs_port(int trs_port) {
            this.trs_port = trs_port;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
