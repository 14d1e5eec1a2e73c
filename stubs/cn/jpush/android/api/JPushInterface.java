// Stand-in for cn.jpush.android.api.JPushInterface (JPush SDK, not served on Maven Central): the push service is not reachable here.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/** JPush entry points. Nothing registers: the registration id stays empty and tags are never sent. */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
    }

    public static void setLatestNotificationNumber(Context context, int max) {
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
    }

    /** Empty: no registration id was handed out. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static boolean isPushStopped(Context context) {
        return false;
    }

    public static void resumePush(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}
