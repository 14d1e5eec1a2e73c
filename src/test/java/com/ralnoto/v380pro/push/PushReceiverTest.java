/*
 * Drives JPushReceiverNew directly: each test builds a NotificationMessage and calls the
 * receiver's tap or arrival callback, then reads the activity it started or the notifications
 * still active. Tap tests check routing by sign-in state and by the extras payload; the arrival
 * test checks which notification is withdrawn while PUSH_SOUND is 1. Each test connects to the
 * cloud first, and the static PUSH_SOUND is reset afterwards so it doesn't carry into other tests.
 */
package com.ralnoto.v380pro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.receivers.JPushReceiverNew;
import com.ralnoto.v380pro.utils.GlobalDefines;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.NotificationMessage;

/**
 * Push: the push services are stand-ins that never deliver, so the app's own receiver is handed
 * the message as the service would hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void connect() {
        Cloud.connect();
    }

    @After
    public void callScreenClosed() {
        // Resets the static PUSH_SOUND set to 1 by the doorbell test, so later tests don't see a
        // ringing call.
        GlobalDefines.PUSH_SOUND = 0;
    }

    /**
     * Fills only the id, channel and extras that the receiver reads; other fields keep their
     * defaults.
     */
    private static NotificationMessage message(int id, String channel, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = id;
        message.notificationChannelId = channel;
        message.notificationExtras = extras;
        return message;
    }

    private Intent tap(String extras) {
        // Notification id 1 with an empty channel; returns the next activity started on the
        // application, or null if none was.
        new JPushReceiverNew().onNotifyMessageOpened(app, message(1, "", extras));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedRenewalNoticeOpensCloudTab() throws Exception {
        Cloud.signIn(Cloud.register("push"));
        // The method name is matched exactly as written here; a signed-in user is routed to the
        // home page's cloud tab.
        Intent next = tap("{\"type\":\"service\",\"method\":\"renew_servcie\"}");
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("show_index", 0));
        assertTrue(GlobalDefines.sIsCloud);
        // The receiver starts activities from a non-activity context, which Android requires to
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a payload that only names the keys, or another method, opens the home page as it is
        next = tap("type,method");
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("show_index"));
        next = tap("{\"type\":\"service\",\"method\":\"other\"}");
        assertFalse(next.hasExtra("show_index"));
    }

    @Test
    public void tapWhileSignedOutOpensSignIn() {
        // Signed out, even a valid renewal payload opens the sign-in page, and so do null extras.
        Intent next = tap("{\"type\":\"service\",\"method\":\"renew_servcie\"}");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        next = tap(null);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** While a doorbell call rings (PUSH_SOUND 1) the doorbell push is cancelled; an intercom push stays. */
    @Test
    public void doorbellPushDuringCallIsWithdrawn() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The channels are created with the ids the receiver checks, so each posted notification
        // lands on its matching channel.
        manager.createNotificationChannel(new NotificationChannel("hscch_Belldoor", "bell", NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel("hscch_InterVideo", "video", NotificationManager.IMPORTANCE_HIGH));
        manager.notify(7, new Notification.Builder(app, "hscch_Belldoor").setContentTitle("Doorbell").build());
        manager.notify(8, new Notification.Builder(app, "hscch_InterVideo").setContentTitle("Call").build());
        // Set only after both notifications are posted, so the receiver sees a ringing call when
        // the pushes arrive.
        GlobalDefines.PUSH_SOUND = 1;

        JPushReceiverNew receiver = new JPushReceiverNew();
        receiver.onNotifyMessageArrived(app, message(7, "hscch_Belldoor", "{}"));
        receiver.onNotifyMessageArrived(app, message(8, "hscch_InterVideo", "{}"));

        // PUSH_ID is left holding the id of the last message that arrived, the intercom one.
        assertEquals(8, GlobalDefines.PUSH_ID);
        // Exactly one notification remains: id 7 (doorbell) was cancelled and id 8 (intercom)
        // kept.
        assertEquals(1, manager.getActiveNotifications().length);
        assertEquals(8, manager.getActiveNotifications()[0].getId());
    }
}
