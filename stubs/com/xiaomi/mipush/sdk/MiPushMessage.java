// Stand-in for com.xiaomi.mipush.sdk.MiPushMessage (Xiaomi push, not served on Maven Central).
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/** A message delivered by Xiaomi push. */
public class MiPushMessage {

    private String title;
    private final Map<String, String> extra = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", extra=" + extra + "}";
    }
}
