/*
 * Maps the message list reply onto a result code, a message version number and a list of messages,
 * each with an id, a type, its text and a time in seconds. With no setters, values arrive through
 * reflection, and a missing list stays null.
 */
package com.ralnoto.v380pro.entities.network;

import java.util.List;

/**
 * The account's message list (share and login records).
 */
public class MyMessageResponse {
    private int result;
    private int msg_ver;
    private List<Message> data;

    public int getResult() {
        return result;
    }

    public int getMsg_ver() {
        return msg_ver;
    }

    public List<Message> getData() {
        return data;
    }

    public static class Message {
        private int message_id;
        private int type;
        private String message;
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

        public String getMessage() {
            return message;
        }

        /**
         * Returns seconds, so it needs multiplying by 1000 before going to java.util.Date or other
         * millisecond APIs; a value of 1 becomes 1000 ms.
         */
        public long getTime() {
            return time;
        }
    }
}
