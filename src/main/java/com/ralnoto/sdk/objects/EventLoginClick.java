/*
 * Login-click event with no extra fields. It is built either empty, leaving ectx and did at 0, or
 * from all six EventBase values.
 */
package com.ralnoto.sdk.objects;

public class EventLoginClick extends EventBase {

    public EventLoginClick() {
        super();
    }

    public EventLoginClick(
            int ectx,
            int did,
            boolean is4g,
            boolean isIoT,
            boolean isLan,
            int p2pId) {
        super(ectx, did, is4g, isIoT, isLan, p2pId);
    }

}
