/*
 * Shared payload for app event objects: an event context id, a device id, three network flags and
 * a p2p id. They are carried as public mutable fields that subclasses and callers set directly,
 * and subclasses pass all six values through the full constructor.
 */
package com.ralnoto.sdk.objects;

public class EventBase {
    public int ectx;
    public int did;
    public boolean is4g;
    public boolean isIoT;
    public boolean isLan;
    public int p2pId;

    /**
     * ectx and did are zeroed explicitly here; the three flags stay false and p2pId stays 0
     * through Java field defaults.
     */
    public EventBase() {
        ectx = 0;
        did = 0;
    }

    public EventBase(
            int ectx,
            int did,
            boolean is4g,
            boolean isIoT,
            boolean isLan,
            int p2pId) {
        this.ectx = ectx;
        this.did = did;
        this.is4g = is4g;
        this.isIoT = isIoT;
        this.isLan = isLan;
        this.p2pId = p2pId;
    }


    @Override
    public String toString() {
        return "EventBase{" +
                "ectx=" + ectx +
                ", did=" + did +
                ", is4g=" + is4g +
                ", isIoT=" + isIoT +
                ", isLan=" + isLan +
                ", p2pId=" + p2pId +
                '}';
    }
}
