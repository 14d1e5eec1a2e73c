package com.ralnoto.v380pro.json;

import java.io.Serializable;

/**
 * One storage bucket of a device's cloud recordings and the time span it holds (seconds).
 */
public class BuckListJsonParse implements Serializable {
    private int id;
    private long begin_time;
    private long end_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}
