/*
 * Handles Xiaomi push callbacks. On arrival it finds the posted notification for two specific
 * channel IDs and may cancel it depending on GlobalDefines.PUSH_SOUND; on a tap it opens the login
 * or home screen. The notification ID is shared through the static GlobalDefines.PUSH_ID, which
 * JPushReceiverNew also writes.
 */
package com.ralnoto.v380pro.receivers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XiaomiMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaomiMessageReceiver";

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        LogUtil.d(TAG, "Notification Message Arrived MiPushMessage = " + miPushMessage);
        // The channel ID is read as a string from the message's extra map. No notification ID is
        // taken from the message, so the title is used below to find the matching status bar
        // entry.
        String channelId = (String) miPushMessage.getExtra().get("channel_id");
        String title = miPushMessage.getTitle();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if ((channelId.equals("127997")) || (channelId.equals("127998"))) {
            // Active notifications are scanned for one whose title equals this message's title and
            // that has a sound set. If several match, the last one in the array wins; if none
            // match, PUSH_ID keeps its previous value.
            StatusBarNotification[] NOT = notificationManager.getActiveNotifications();
            for (StatusBarNotification notification : NOT) {
                if (notification.getNotification().extras.getString("android.title") != null) {
                    LogUtil.d(TAG, "Notification =" + notification.getNotification().extras.getString("android.title") + "  " + notification.toString());
                    if (notification.getNotification().extras.getString("android.title").equals(title) && notification.getNotification().sound != null) {
                        GlobalDefines.PUSH_ID = notification.getId();
                    }
                }

            }
        }
        // 127997 is cancelled when PUSH_SOUND is 1 and 127998 when it is 2; the ID cancelled is
        // whatever PUSH_ID holds after the scan.
        if (((channelId.equals("127997")) && GlobalDefines.PUSH_SOUND == 1) || (channelId.equals("127998") && GlobalDefines.PUSH_SOUND == 2)) {
            LogUtil.d(TAG, "PUSH_SOUND=" + GlobalDefines.PUSH_SOUND + ",取消通知id=" + GlobalDefines.PUSH_ID);
            notificationManager.cancel(GlobalDefines.PUSH_ID);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        LogUtil.i(TAG, "onNotificationMessageClicked");
        defaultMethod(context);
    }

    /**
     * Same routing rule as the Meizu receiver: the login screen opens only for non-overseas builds
     * whose app_mode is not 1.
     */
    private void defaultMethod(Context context) {
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(context).getInt("app_mode", 0);
        LogUtil.i(TAG, "defaultMethod GlobalDefines.sAPPMode: " + GlobalDefines.sAPPMode);
        if (!GlobalConfiguration.sIsOversea
                && GlobalDefines.sAPPMode != 1) {
            LogUtil.e(TAG, "defaultMethod 未登录 跳转到登录页");
            LoginActivity.actionStart(context);
        } else {
            Intent defaultIntent = new Intent(context, HomePageActivity.class);
            defaultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(defaultIntent);
        }
    }
}
