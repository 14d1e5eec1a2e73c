// Stand-in for cn.jpush.android.api.JPushMessage (JPush SDK, not served on Maven Central).
package cn.jpush.android.api;

import java.util.Set;

/** The result of a tag operation. */
public class JPushMessage {

    private Set<String> tags;

    public Set<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return "JPushMessage{tags=" + tags + "}";
    }
}
