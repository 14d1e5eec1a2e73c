/*
 * Preview-result event that adds an integer result, an IP and a long time value to the EventBase
 * fields.
 */
package com.ralnoto.sdk.objects;

public class EventPreviewRes extends EventBase {

    public int result;
    public String ip;
    public long time;

    /**
     * result follows p2pId as another int, so argument order matters here. time is a long and also
     * accepts int arguments through widening.
     */
    public EventPreviewRes(
            int ectx,
            int did,
            boolean is4g,
            boolean isIoT,
            boolean isLan,
            int p2pId,
            int result,
            String ip,
            long time) {
        super(ectx, did, is4g, isIoT, isLan, p2pId);
        this.result = result;
        this.ip = ip;
        this.time = time;
    }

    /**
     * Own fields print first, then the inherited EventBase text after a space.
     */
    @Override
    public String toString() {
        return "EventPreviewRes{" +
                "result=" + result +
                ", ip='" + ip + '\'' +
                ", time=" + time +
                "} " + super.toString();
    }
}
