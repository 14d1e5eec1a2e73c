/*
 * Marker event for entering preview; it adds nothing and starts with every EventBase field at its
 * default.
 */
package com.ralnoto.sdk.objects;

public class EventEnterPreview extends EventBase {

    public EventEnterPreview() {
        super();
    }
}
