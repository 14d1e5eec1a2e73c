// Stand-in for cn.jpush.android.api.BasicPushNotificationBuilder (JPush SDK, not served on Maven Central).
package cn.jpush.android.api;

import android.content.Context;

/** The default style of JPush notifications: icon, flags and defaults. */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
