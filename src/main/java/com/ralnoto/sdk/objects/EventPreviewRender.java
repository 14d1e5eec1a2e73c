/*
 * Preview-render event carrying an integer result on top of the EventBase fields. It has no
 * toString override, so printing it shows only EventBase{...}.
 */
package com.ralnoto.sdk.objects;

public class EventPreviewRender extends EventBase {

    public int result;

    public EventPreviewRender(
            int ectx,
            int did,
            boolean is4g,
            boolean isIoT,
            boolean isLan,
            int p2pId,
            int result) {
        super(ectx, did, is4g, isIoT, isLan, p2pId);
        this.result = result;
    }
}
