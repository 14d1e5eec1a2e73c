/*
 * Login-request event that adds the target IP to the EventBase fields.
 */
package com.ralnoto.sdk.objects;

public class EventLoginReq extends EventBase {

    public String ip;

    public EventLoginReq(
            int ectx,
            int did,
            boolean is4g,
            boolean isIoT,
            boolean isLan,
            int p2pId,
            String ip) {
        super(ectx, did, is4g, isIoT, isLan, p2pId);

        this.ip = ip;
    }

    /**
     * Prints its own ip first and then appends the EventBase text after a space, e.g.
     * EventLoginReq{ip='x'} EventBase{ectx=0, ...}.
     */
    @Override
    public String toString() {
        return "EventLoginReq{" +
                "ip='" + ip + '\'' +
                "} " + super.toString();
    }
}
