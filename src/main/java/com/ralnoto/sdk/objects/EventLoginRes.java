/*
 * Login-result event made of the EventBase fields plus an integer result and the IP involved.
 */
package com.ralnoto.sdk.objects;

public class EventLoginRes extends EventBase {

    public int result;
    public String ip;

    public EventLoginRes(
            int ectx,
            int did,
            boolean is4g,
            boolean isIoT,
            boolean isLan,
            int p2pId,
            int result,
            String ip) {
        super(ectx, did, is4g, isIoT, isLan, p2pId);
        this.result = result;
        this.ip = ip;
    }

    /**
     * Subclass fields come first, then the EventBase string after a space, so log lines show
     * result and ip ahead of the shared context.
     */
    @Override
    public String toString() {
        return "EventLoginRes{" +
                "result=" + result +
                ", ip='" + ip + '\'' +
                "} " + super.toString();
    }
}
