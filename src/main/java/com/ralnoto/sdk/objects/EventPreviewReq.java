/*
 * Preview-request event that adds a connect count, an IP and a long time value to the EventBase
 * fields.
 */
package com.ralnoto.sdk.objects;

public class EventPreviewReq extends EventBase {

    public int connectCount;
    public String ip;
    public long time;

    /**
     * Arguments take the EventBase order first, then connectCount, ip and time. p2pId and
     * connectCount are both int, so swapping them still compiles.
     */
    public EventPreviewReq(
            int ectx,
            int did,
            boolean is4g,
            boolean isIoT,
            boolean isLan,
            int p2pId,
            int connectCount,
            String ip,
            long time) {
        super(ectx, did, is4g, isIoT, isLan, p2pId);
        this.connectCount = connectCount;
        this.ip = ip;
        this.time = time;
    }

    /**
     * Own fields print first, then the inherited EventBase text after a space.
     */
    @Override
    public String toString() {
        return "EventPreviewReq{" +
                "connectCount=" + connectCount +
                ", ip='" + ip + '\'' +
                ", time=" + time +
                "} " + super.toString();
    }
}
