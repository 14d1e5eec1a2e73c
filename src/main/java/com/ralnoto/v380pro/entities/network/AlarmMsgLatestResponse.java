/*
 * Models the reply to an alarm message query: an int result code, an int desc and a list of
 * DataBean entries, one per alarm record. The class defines named result codes but never sets or
 * checks result itself; callers compare getResult() against them. DataBean is a static nested
 * holder with one accessor pair per field and a toString that lists them all.
 */
package com.ralnoto.v380pro.entities.network;

import java.util.List;

public class AlarmMsgLatestResponse {
    /**
     * Success is 100, not 0. Connection, username and password failures use the negative codes
     * -100, -101 and -102.
     */
    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_CONNECT_DB_ERROR = -100;
    public static final int RESULT_USERNAME_ERROR = -101;
    public static final int RESULT_PASSWORD_ERROR = -102;
    /**
     * RESULT_NO_MORE is 0, which is also an int field's default. A response whose result was never
     * set therefore compares equal to RESULT_NO_MORE rather than to any error code.
     */
    public static final int RESULT_NO_MORE = 0;
    private int result;
    /**
     * desc is an int here, not text.
     */
    private int desc;
    /**
     * value stays null until set, so callers must check for null before iterating. toString then
     * prints "value=null".
     */
    private List<DataBean> value;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getDesc() {
        return desc;
    }

    public void setValue(List<DataBean> value) {
        this.value = value;
    }

    public List<DataBean> getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "AlarmMsgLatestResponse{" +
                "result=" + result +
                ", desc=" + desc +
                ", value=" + value +
                '}';
    }

    /**
     * Each instance is one alarm entry. Its fields are either set through the setters or keep
     * their Java defaults.
     */
    public static class DataBean {

        @Override
        public String toString() {

            // The printed prefix is "Value{" rather than the class name. Only atime, msg and ip
            // are quoted.
            return "Value{" +
                    "atime='" + atime + '\'' +
                    ", img_id=" + img_id +
                    ", did=" + did +
                    ", ctype=" + ctype +
                    ", cy=" + cy +
                    ", vtype=" + vtype +
                    ", oss_id=" + oss_id +
                    ", cx=" + cx +
                    ", ver=" + ver +
                    ", aid=" + aid +
                    ", type=" + type +
                    ", vts=" + vts +
                    ", msg='" + msg + '\'' +
                    ", ip='" + ip + '\'' +
                    ", id=" + id +
                    ", cr=" + cr +
                    ", ai=" + ai +
                    ", level=" + level +
                    ", itime=" + itime +
                    ", vid=" + vid +
                    '}';
        }

        private String atime;
        private int img_id;
        private int did;
        /**
         * The explicit = 0, = null and = false initializers on this and later fields equal Java's
         * defaults, so they do not change the starting state. Fields without them, such as atime,
         * ver, aid, type, level and itime, also start at 0 or null.
         */
        private int ctype = 0;
        private int cy = 0;
        /*
         *  视频类型
         * */
        private int vtype = 0;
        /*
        *  存储服务器的ID
         * */
        private int oss_id = 0;
        private int cx = 0;
        /**
         * ver, aid, type, level and itime have no initializer but still start at 0, like the
         * explicitly zeroed fields.
         */
        private int ver;
        private long aid;
        private int type;
        private long vts = 0;
        private String msg;
        private String ip = null;
        private long id;
        private int cr = 0;
        private boolean ai = false;

        private int level;

        private long itime;

        private long vid = 0;

        public void setAtime(String atime) {
            this.atime = atime;
        }

        public String getAtime() {
            return atime;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }

        public int getImg_id() {
            return img_id;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public int getDid() {
            return did;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCy(int cy) {
            this.cy = cy;
        }

        public int getCy() {
            return cy;
        }

        public void setVtype(int vtype) {
            this.vtype = vtype;
        }

        public int getVtype() {
            return vtype;
        }

        public void setOss_id(int oss_id) {
            this.oss_id = oss_id;
        }

        public int getOss_id() {
            return oss_id;
        }

        public void setCx(int cx) {
            this.cx = cx;
        }

        public int getCx() {
            return cx;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }

        public int getVer() {
            return ver;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public long getAid() {
            return aid;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * setVts takes an int, which Java widens into the long field, while getVts returns long.
         * Setting 5 reads back as 5L.
         */
        public void setVts(int vts) {
            this.vts = vts;
        }

        public long getVts() {
            return vts;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIp() {
            return ip;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setCr(int cr) {
            this.cr = cr;
        }

        public int getCr() {
            return cr;
        }

        public void setAi(boolean ai) {
            this.ai = ai;
        }

        /**
         * The boolean getter is named getAi, not isAi, so anything that looks up accessors by name
         * must use getAi.
         */
        public boolean getAi() {
            return ai;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public void setItime(long itime) {
            this.itime = itime;
        }

        public long getItime() {
            return itime;
        }

        /**
         * Like setVts, this takes an int that is widened into the long vid field.
         */
        public void setVid(int vid) {
            this.vid = vid;
        }

        public long getVid() {
            return vid;
        }
    }
}
