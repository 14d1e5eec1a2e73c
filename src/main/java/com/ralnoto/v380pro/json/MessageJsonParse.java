/*
 * Message list reply: a msg_ver at the top and one DataBean per message. Each message has ids,
 * type, status, names, text, its own ver and a time. type is the only field with a setter, so
 * callers can re-tag a message after parsing; the other fields are read-only through this class.
 */
package com.ralnoto.v380pro.json;

import java.util.List;

public class MessageJsonParse extends BaseJsonParse {
    private int msg_ver;
    private List<DataBean> data;

    public int getMsg_ver() {
        return msg_ver;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int message_id;
        private int type;
        private int status;
        private int share_id;
        private int device_id;
        private String name;
        private String from_username;
        private String message;
        /**
         * A per-message version, separate from the top-level msg_ver; this class never compares
         * the two.
         */
        private int ver;
        /**
         * Message time, in seconds.
         */
        private long time;

        public int getMessage_id() {
            return message_id;
        }

        public int getType() {
            return type;
        }

        /**
         * Overwrites the type read from the reply; later reads see the new value.
         */
        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public int getShare_id() {
            return share_id;
        }

        public int getDevice_id() {
            return device_id;
        }

        public String getName() {
            return name;
        }

        public String getFrom_username() {
            return from_username;
        }

        public String getMessage() {
            return message;
        }

        public int getVer() {
            return ver;
        }

        public long getTime() {
            return time;
        }
    }
}
