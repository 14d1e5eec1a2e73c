// Stand-in for cn.jpush.android.api.NotificationMessage (JPush SDK, not served on Maven Central).
package cn.jpush.android.api;

/** A notification delivered by JPush. */
public class NotificationMessage {

    public int notificationId;
    public String notificationChannelId;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", notificationChannelId="
                + notificationChannelId + ", notificationExtras=" + notificationExtras + "}";
    }
}
