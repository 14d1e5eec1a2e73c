package com.ralnoto.v380pro.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Calendar;

/**
 * A camera's alarm list, from the device list: the alarm servers (https) are the cloud stand-in, assigned as the
 * developer options assign them; the camera has left three alarms with pictures there.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageTest {

    @Before
    public void assignAlarmServers() {
        Cloud.connect();
        int port = Integer.parseInt(System.getProperty("cloud.port", "18080"));
        GlobalConfiguration.sIsAssignAlarmMessage = true;
        GlobalConfiguration.sAssignAlarmMessageIp = "127.0.0.1";
        GlobalConfiguration.sAssignAlarmMessagePort = port;
        GlobalConfiguration.sIsAssignGetAlarmPicHost = true;
        GlobalConfiguration.sAssignGetAlarmPicIp = "127.0.0.1";
        GlobalConfiguration.sAssignGetAlarmPicPort = port;
    }

    @After
    public void restoreAlarmServers() {
        GlobalConfiguration.sIsAssignAlarmMessage = false;
        GlobalConfiguration.sIsAssignGetAlarmPicHost = false;
    }

    /** The camera's part: an alarm at the given time today, with a picture of the given width. */
    private static void leaveAlarm(int deviceId, int hour, int width) throws Exception {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 5);
        at.set(Calendar.SECOND, 0);
        Bitmap picture = Bitmap.createBitmap(width, 9, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Cloud.post("camera/alarm", new JSONObject().put("did", deviceId).put("type", 1).put("time", at.getTimeInMillis())
                .put("picture", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A signed-in account with a camera that left three alarms (01:05, 02:05 and 03:05 today); its alarm list. */
    private static DeviceAlarmMessageActivity alarmsOfCamera(String tag) throws Exception {
        int deviceId = Cloud.newDeviceId();
        String user = accountWithCamera(tag, deviceId);
        leaveAlarm(deviceId, 1, 12);
        leaveAlarm(deviceId, 2, 16);
        leaveAlarm(deviceId, 3, 20);

        DeviceAlarmMessageActivity alarms = openAlarms(user, deviceId);
        RecyclerView list = alarms.findViewById(R.id.recycler_empty_support_recycler_view);
        Cloud.await("the three alarms", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        return alarms;
    }

    /** A new account with the camera "Hall" bound to it; returns the account's name. */
    private static String accountWithCamera(String tag, int deviceId) throws Exception {
        String user = Cloud.register(tag);
        Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", deviceId)
                .put("username", "admin").put("password", "pw").put("nickname", "Hall").put("group_id", 0));
        return user;
    }

    /** Signs in and opens the camera's alarm list from its row's alarm entry. */
    private static DeviceAlarmMessageActivity openAlarms(String user, int deviceId) {
        HomePageActivity home = Cloud.openHome(user).get();
        Cloud.await("the camera in the list", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId) != null);
        // the list row's alarm entry
        Cloud.await("the camera's row", () -> home.findViewById(R.id.cl_alarm_msg_title_list_mode) != null);
        Cloud.tap(home.findViewById(R.id.cl_alarm_msg_title_list_mode));
        return Robolectric.buildActivity(DeviceAlarmMessageActivity.class, Cloud.next(home)).setup().get();
    }

    @Test
    public void cameraAlarmsListWithTimesAndPictures() throws Exception {
        DeviceAlarmMessageActivity alarms = alarmsOfCamera("alarm");
        RecyclerView list = alarms.findViewById(R.id.recycler_empty_support_recycler_view);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("03:05:00", text(newest, R.id.tv_alarm_time));
        assertEquals("02:05:00", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_alarm_time));
        assertEquals("01:05:00", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_alarm_time));

        // each row fetches its picture; the tapped alarm shows its picture large
        Cloud.await("the thumbnails", () -> {
            list.getAdapter().onBindViewHolder(list.findViewHolderForAdapterPosition(2), 2);
            ImageView thumb = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_alarm_thumb);
            return thumb.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 12;
        });
        // the second alarm tapped, then the picture's next and previous: each shows its picture large
        ImageView large = alarms.findViewById(R.id.iv_alarm_message_picture_vertical);
        View[] taps = {list.findViewHolderForAdapterPosition(1).itemView, alarms.findViewById(R.id.iv_alarm_message_picture_next),
                alarms.findViewById(R.id.iv_alarm_message_picture_previous)};
        String[] times = {"02:05:00", "01:05:00", "02:05:00"};
        int[] widths = {16, 12, 16};
        for (int i = 0; i < taps.length; i++) {
            Cloud.freshTaps();
            Cloud.tap(taps[i]);
            assertEquals(View.VISIBLE, alarms.findViewById(R.id.cl_alarm_message_picture_layout).getVisibility());
            assertEquals(text(alarms.getWindow().getDecorView(), R.id.tv_alarm_message_picture_time_text).substring(11), times[i]);
            int width = widths[i];
            Cloud.await("the large picture", () -> alarms.findViewById(R.id.pb_alarm_message_progressbar).getVisibility() == View.GONE
                    && large.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) large.getDrawable()).getBitmap().getWidth() == width);
        }

        // the day's calendar opens on the selected day's month; its arrows page the month shown in its title
        Cloud.freshTaps();
        Cloud.tap(alarms.findViewById(R.id.ll_alarm_message_select_calendar));
        android.app.Dialog calendar = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView month = calendar.findViewById(R.id.tv_calendar_title);
        Calendar shown = Calendar.getInstance();
        String thisMonth = String.format(java.util.Locale.US, "%tY-%<tm", shown);
        shown.add(Calendar.MONTH, -1);
        String monthBefore = String.format(java.util.Locale.US, "%tY-%<tm", shown);
        assertEquals(thisMonth, month.getText().toString());
        Cloud.tap(calendar.findViewById(R.id.ll_calendar_date_pre));
        Cloud.await("the month before", () -> monthBefore.equals(month.getText().toString()));
        Cloud.tap(calendar.findViewById(R.id.ll_calendar_date_next));
        Cloud.await("this month again", () -> thisMonth.equals(month.getText().toString()));
    }

    /** An alarm whose custom text came plain, not in Base64, is listed with the camera's other alarms. */
    @Test
    public void alarmWithPlainCustomTextIsListed() throws Exception {
        int deviceId = Cloud.newDeviceId();
        String user = accountWithCamera("alarmtext", deviceId);
        leaveAlarm(deviceId, 1, 12);
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 2);
        at.set(Calendar.MINUTE, 5);
        at.set(Calendar.SECOND, 0);
        Cloud.post("camera/alarm", new JSONObject().put("did", deviceId).put("type", 1).put("time", at.getTimeInMillis())
                .put("custom", new JSONObject().put("msg_encoding", 0).put("msg_content", "Front door")));

        DeviceAlarmMessageActivity alarms = openAlarms(user, deviceId);
        RecyclerView list = alarms.findViewById(R.id.recycler_empty_support_recycler_view);
        Cloud.await("the two alarms", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("02:05:00", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_alarm_time));
        assertEquals("01:05:00", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_alarm_time));
    }

    /** Where the AI alarm service is offered, the banner on the first alarm opens the service's page. */
    @Test
    public void aiBannerOpensAiServicePage() throws Exception {
        DeviceAlarmMessageActivity.sIsShowAiAdBanner = true;
        try {
            DeviceAlarmMessageActivity alarms = alarmsOfCamera("aiad");
            RecyclerView list = alarms.findViewById(R.id.recycler_empty_support_recycler_view);
            // the list binds its rows again as the alarms' pictures come in: the banner is tapped once it has
            // stayed shown a while (ten frames)
            int[] framesShown = {0};
            Cloud.await("the AI banner", () -> {
                boolean shown = list.findViewHolderForAdapterPosition(0) != null
                        && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_ai_ad_layout).isShown();
                framesShown[0] = shown ? framesShown[0] + 1 : 0;
                return framesShown[0] >= 10;
            });
            View banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_ai_ad_layout);
            Cloud.freshTaps();
            Cloud.tap(banner);
            Intent page = Cloud.next(alarms);
            assertEquals(H5PayActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(Cloud.get(page.getStringExtra("LINK")).contains("not paid"));
        } finally {
            DeviceAlarmMessageActivity.sIsShowAiAdBanner = false;
        }
    }

    /** A camera with 26 alarms: the list shows the newest 20, the pull-up at its end brings the other 6, each once. */
    @Test
    public void pullUpPagesAlarmsEachOnce() throws Exception {
        int deviceId = Cloud.newDeviceId();
        String user = accountWithCamera("alarmpage", deviceId);
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        for (int minute = 1; minute <= 26; minute++) {
            at.set(Calendar.MINUTE, minute);
            Cloud.post("camera/alarm", new JSONObject().put("did", deviceId).put("type", 1).put("time", at.getTimeInMillis()));
        }
        DeviceAlarmMessageActivity alarms = openAlarms(user, deviceId);
        RecyclerView list = alarms.findViewById(R.id.recycler_empty_support_recycler_view);
        Cloud.await("the first page", () -> list.getAdapter().getItemCount() == 20);
        Cloud.scrollTo(list, 19);
        // the finger put down on the list at its end and drawn up
        View swipe = alarms.findViewById(R.id.swipe_to_load_layout_alarm_message);
        Cloud.touch(swipe, MotionEvent.ACTION_DOWN);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, action, swipe.getWidth() / 2f, swipe.getHeight() / 2f - 600, 0));
        }
        Cloud.await("the second page", () -> list.getAdapter().getItemCount() > 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the alarm rows, newest first; the row the list keeps after the 25th offers the AI alarm service
        java.util.List<String> times = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Cloud.scrollTo(list, i);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.tv_alarm_time) != null) {
                times.add(text(row, R.id.tv_alarm_time));
            } else {
                assertEquals(25, i);
                assertTrue(row.findViewById(R.id.cl_active_ai_alert_layout).isShown());
            }
        }
        assertEquals(times.toString(), 26, times.size());
        assertEquals(26, new java.util.HashSet<>(times).size());
    }

    /** The alarm list pulled down to refresh, and once refreshed pulled down again: the header shows its arrow again. */
    @Test
    public void secondPullDownShowsTheArrowAgain() throws Exception {
        DeviceAlarmMessageActivity alarms = alarmsOfCamera("alarmpull");
        SwipeToLoadLayout swipe = alarms.findViewById(R.id.swipe_to_load_layout_alarm_message);
        View arrow = alarms.findViewById(R.id.swipe_refresh_header).findViewById(R.id.iv_refresh_icon);
        for (int pull = 1; pull <= 2; pull++) {
            // the finger put down on the list at its top and drawn down
            Cloud.touch(swipe, MotionEvent.ACTION_DOWN);
            long now = SystemClock.uptimeMillis();
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, swipe.getWidth() / 2f, swipe.getHeight() / 2f + 600, 0));
            assertTrue("the arrow on pull " + pull, arrow.isShown());
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, swipe.getWidth() / 2f, swipe.getHeight() / 2f + 600, 0));
            assertTrue("refreshing on pull " + pull, swipe.isRefreshing());
            Cloud.await("the refresh", () -> !swipe.isRefreshing());
        }
    }
}
