/*
 * Holds the header of a notification: an id, a channel, a method id and a long timestamp, all
 * readable only through getters.
 */
package com.ralnoto.sdk.json;

public class BaseNotifyJsonParse {
    /**
     * There are no setters or constructors, so these private fields keep their default 0 unless
     * written from outside the class, which for private fields requires reflection.
     */
    private int id;
    private int chn;
    private int method_id;
    private long ts;

    public int getChn() {
        return chn;
    }

    public int getId() {
        return id;
    }

    public int getMethodId() {
        return method_id;
    }

    public long getTs() {
        return ts;
    }

    @Override
    public String toString() {
        // method_id is shown in both decimal and hex, so 255 gives method_id=255(0xff); a negative
        // value shows as its 32-bit two's-complement hex.
        return "BaseNotifyJsonParse{" +
                "id=" + id +
                ", chn=" + chn +
                ", method_id=" + method_id +
                "(0x" + Integer.toHexString(method_id) + ')' +
                ", ts=" + ts +
                '}';
    }
}
