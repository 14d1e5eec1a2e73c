/*
 * Login-cancel event that adds no fields; its only constructor requires all six EventBase values,
 * so it has no empty form.
 */
package com.ralnoto.sdk.objects;

public class EventLoginCancel extends EventBase {

    public EventLoginCancel(
            int ectx,
            int did,
            boolean is4g,
            boolean isIoT,
            boolean isLan,
            int p2pId) {
        super(ectx, did, is4g, isIoT, isLan, p2pId);
    }

}
