package com.ralnoto.v380pro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.trustyapp.gridheaders.TrustyGridGridView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * SD-card and cloud playback of a device of the list: the SD card's records are the camera's; the cloud
 * recordings are the ones a test's camera left in the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    @Before
    public void pointAtCloudStandIn() {
        Cloud.connect();
    }

    private static boolean shown(MediaPlayerActivity screen, int id) {
        View view = view(screen, id);
        return view != null && view.isShown();
    }

    /** The view with the id on the replay page in front: the SD card and cloud pages both hold one, the other is hidden. */
    private static <T extends View> T view(MediaPlayerActivity screen, int id) {
        ViewGroup pages = screen.findViewById(R.id.fl_container);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).isShown() && pages.getChildAt(i).findViewById(id) != null) {
                return pages.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    /** The row of the record list that shows the time. */
    private static View recordRow(MediaPlayerActivity screen, String time) {
        View list = view(screen, R.id.tgv_rec);
        View found = Cloud.find(list, time);
        while (found != null && found.getParent() != list) {
            found = (View) found.getParent();
        }
        return found;
    }

    /** The start times the SD card's record list shows, in its order. */
    private static List<String> records(MediaPlayerActivity screen) {
        GridView list = view(screen, R.id.tgv_rec);
        List<String> times = new ArrayList<>();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof SDCardRecFileInfo) {
                times.add(((SDCardRecFileInfo) list.getItemAtPosition(i)).getTimeTitle());
            }
        }
        return times;
    }

    @Test
    public void sdCardReplayListsTheDaysRecordsAndPlaysOne() throws Exception {
        Camera camera = Camera.put(Cloud.newDeviceId(), LiveViewTest.PASSWORD);
        // the replay's days are the camera's (its zone, UTC+8): the day before its today
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE) - 1, 10, 0, 0);
        camera.record(day.getTimeInMillis(), 600, 1);
        camera.record(day.getTimeInMillis() + 90 * 60_000L, 300, 2);
        MediaPlayerActivity screen = LiveViewTest.openLiveView(LiveViewTest.signInWith(camera.id), camera.id);
        Cloud.await("the picture", () -> screen.findViewById(R.id.cl_bottom_menu_yt).isEnabled());
        LiveViewTest.skipGuide(screen);

        // replay opens on the cloud page (the camera offers the service), with its guide; the SD card tab
        Cloud.tap(screen.findViewById(R.id.tv_tab_replay));
        LiveViewTest.awaitGuide(screen);
        Cloud.await("the SD card tab", () -> shown(screen, R.id.ll_sd_card_tab));
        Cloud.freshTaps();
        Cloud.tap(view(screen, R.id.ll_sd_card_tab));
        LiveViewTest.skipGuide(screen);
        Cloud.await("today searched", () -> List.copyOf(camera.taken).stream().anyMatch(t -> t.startsWith("search ")));
        Thread.sleep(400);
        LiveViewTest.skipGuide(screen);
        Cloud.freshTaps();
        Cloud.tap(view(screen, R.id.cl_previous_day_rec));
        // listed newest first; the newest plays
        Cloud.await("the day's two records", () -> Arrays.asList("11:30", "10:00").equals(records(screen)));
        assertTrue(camera.taken.contains(String.format("search %1$tF", day)));
        Cloud.await("the newest played", () -> camera.taken.contains(String.format("playback %1$tF 11:30:00", day)));

        // the records as a list: the event group mode
        Cloud.freshTaps();
        Cloud.tap(view(screen, R.id.tv_event_group_mode));
        GridView list = view(screen, R.id.tgv_rec);
        // a row of the list has its height and the list shows it whole
        Cloud.await("the newest record's row", () -> recordRow(screen, "11:30") != null);
        shadowOf(Looper.getMainLooper()).idle();
        int rowHeight = recordRow(screen, "11:30").getHeight();
        assertTrue(rowHeight >= 48 * screen.getResources().getDisplayMetrics().density && rowHeight <= list.getHeight());
        // the user scrolls the list until the older record's row comes in
        Cloud.await("the older record's row", () -> {
            list.scrollListBy(list.getHeight() / 2);
            return recordRow(screen, "10:00") != null;
        });
        Cloud.tap(recordRow(screen, "10:00").findViewById(R.id.cl_rec_item_layout));
        Cloud.await("the older record played", () -> camera.taken.contains(String.format("playback %1$tF 10:00:00", day)));
    }

    /**
     * A camera with no cloud plan (none is paid for in the app): from its player, replay, then the cloud tab says the
     * service is not opened.
     */
    @Test
    public void cloudReplayShowsServiceNotOpened() throws Exception {
        Camera camera = Camera.put(Cloud.newDeviceId(), LiveViewTest.PASSWORD);
        MediaPlayerActivity screen = LiveViewTest.openLiveView(LiveViewTest.signInWith(camera.id), camera.id);
        Cloud.await("the picture", () -> screen.findViewById(R.id.cl_bottom_menu_yt).isEnabled());
        LiveViewTest.skipGuide(screen);

        // replay opens on the cloud page, with its guide; from the SD card page, the cloud tab
        Cloud.tap(screen.findViewById(R.id.tv_tab_replay));
        LiveViewTest.awaitGuide(screen);
        Cloud.await("the service not opened", () -> shown(screen, R.id.cl_not_yet_opened_player_layout));
        LiveViewTest.skipGuide(screen);
        Cloud.freshTaps();
        Cloud.tap(view(screen, R.id.ll_sd_card_tab));
        LiveViewTest.skipGuide(screen);
        Cloud.await("the SD card page", () -> !screen.isReplayCloudTabSelected() && shown(screen, R.id.ll_cloud_tab));
        Cloud.freshTaps();
        Cloud.tap(view(screen, R.id.ll_cloud_tab));
        LiveViewTest.skipGuide(screen);
        Cloud.await("the service not opened again", () -> screen.isReplayCloudTabSelected() && shown(screen, R.id.cl_not_yet_opened_player_layout));
        assertTrue(screen.isReplayCloudTabSelected());
        assertEquals(screen.getString(R.string.replay_today_rec), ((TextView) view(screen, R.id.tv_current_selected_date)).getText().toString());
    }

    /**
     * A camera of the account bound to a UCloud plan its owner paid for elsewhere, with two cloud recordings of its day
     * (one made as the day began, one in the last minute): cloud replay from the list's entrance plays the newest, lists
     * both, plays the other one tapped and downloads it.
     * The player is handed the record server the cloud named (the media library itself is native).
     */
    @Test
    public void cloudReplayFromTheListListsAndPlaysTheDaysRecords() throws Exception {
        int deviceId = Cloud.newDeviceId();
        String user = accountWithPlan(deviceId);
        Calendar today = midnight(0);
        Calendar older = midnight(0);
        older.add(Calendar.MINUTE, 1);
        Calendar newest = midnight(0);
        newest.setTimeInMillis(Math.max(System.currentTimeMillis() - 60_000, today.getTimeInMillis() + 180_000));
        for (Calendar start : new Calendar[]{older, newest}) {
            Cloud.post("camera/cloud-record", new JSONObject().put("did", deviceId).put("start", start.getTimeInMillis() / 1000)
                    .put("length", start == older ? 130 : 75).put("data", Base64.getEncoder().encodeToString(("rec" + start.getTimeInMillis()).getBytes())));
        }
        MediaPlayerActivity screen = cloudReplayFromTheList(user);
        HSMediaPlayer player = (HSMediaPlayer) screen.mMultiPlayer.getPlayer(0);
        Cloud.await("the newest record played", () -> player.isPlaying() && "01:15".equals(LiveViewTest.text(screen, R.id.tv_seekbar_end_time)));
        Cloud.await("the record's picture, with no tip over it", () -> !screen.findViewById(R.id.connecting_dialog_layout).isShown());
        LiveViewTest.skipGuide(screen);
        assertTrue(screen.isReplayCloudTabSelected());
        assertEquals(deviceId, player.nDeviceId);
        assertEquals("127.0.0.1", player.strMRServer);
        assertEquals(Integer.parseInt(System.getProperty("cloud.port", "18080")), player.nMRPort);

        // the calendar of the date: its header names the month and its arrows
        Cloud.freshTaps();
        Cloud.tap(screen.findViewById(R.id.ll_date_selection));
        Cloud.await("the calendar", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View calendar = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format("%1$tY-%1$tm", today), ((TextView) calendar.findViewById(R.id.tv_calendar_title)).getText().toString());
        assertTrue(Cloud.find(calendar, screen.getString(R.string.h6_previous_month)).isShown());
        Cloud.freshTaps();
        Cloud.tap(calendar.findViewById(R.id.iv_calendar_pre_month));
        today.add(Calendar.MONTH, -1);
        assertEquals(String.format("%1$tY-%1$tm", today), ((TextView) calendar.findViewById(R.id.tv_calendar_title)).getText().toString());
        today.add(Calendar.MONTH, 1);
        Cloud.freshTaps();
        Cloud.tap(calendar.findViewById(R.id.tv_cancel));
        Cloud.await("the calendar closed", () -> !ShadowDialog.getLatestDialog().isShowing());

        Cloud.freshTaps();
        Cloud.tap(screen.findViewById(R.id.tv_event_group_mode));
        shadowOf(Looper.getMainLooper()).idle();
        TrustyGridGridView grid = screen.findViewById(R.id.tgv_rec);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (cell.findViewById(R.id.tv_rec_time) != null) {
                shown.add(((TextView) cell.findViewById(R.id.tv_rec_time)).getText() + " "
                        + ((TextView) cell.findViewById(R.id.tv_rec_duration)).getText());
            }
        }
        assertEquals(Arrays.asList(String.format("%1$tH:%1$tM 01\u203215\u2033", newest), "00:01 02\u203210\u2033"), shown);

        Cloud.await("the older record's row", () -> recordRow(screen, "00:01") != null);
        Cloud.tap(recordRow(screen, "00:01").findViewById(R.id.cl_rec_item_layout));
        Cloud.await("the older record played", () -> player.isPlaying() && "02:10".equals(LiveViewTest.text(screen, R.id.tv_seekbar_end_time)));

        // downloaded into the phone's videos, the storage permission granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Cloud.freshTaps();
        Cloud.tap(screen.findViewById(R.id.tv_download));
        Cloud.await("the download", () -> screen.getString(R.string.replay_rec_download_successful_tips).equals(Cloud.toast()));
        File saved = new File(GlobalDefines.getVideoFilePath(), deviceId + String.format("_%1$tY%1$tm%1$td%1$tH%1$tM%1$tS.mp4", older));
        assertEquals("rec" + older.getTimeInMillis(), new String(Files.readAllBytes(saved.toPath())));
    }

    /**
     * Today holds no recording of the camera: cloud replay shows none. The day before holds one the cloud keeps no
     * file of: it is listed and played, and its download fails.
     */
    @Test
    public void cloudReplayOfADayWithoutRecordsAndOfARecordWithoutItsFile() throws Exception {
        int deviceId = Cloud.newDeviceId();
        String user = accountWithPlan(deviceId);
        Cloud.post("camera/cloud-record", new JSONObject().put("did", deviceId).put("start", midnight(-1).getTimeInMillis() / 1000 + 36000)
                .put("length", 60));
        MediaPlayerActivity screen = cloudReplayFromTheList(user);
        Cloud.await("no record today", () -> shown(screen, R.id.cl_no_rec_file_player_layout));
        LiveViewTest.skipGuide(screen);

        Cloud.freshTaps();
        Cloud.tap(screen.findViewById(R.id.cl_previous_day_rec));
        HSMediaPlayer player = (HSMediaPlayer) screen.mMultiPlayer.getPlayer(0);
        Cloud.await("the record of the day before played", () -> player.isPlaying() && "01:00".equals(LiveViewTest.text(screen, R.id.tv_seekbar_end_time)));
        assertFalse(shown(screen, R.id.cl_no_rec_file_player_layout));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Cloud.freshTaps();
        Cloud.tap(screen.findViewById(R.id.tv_download));
        Cloud.await("the failed download", () -> screen.getString(R.string.str_down_fail).equals(Cloud.toast()));
    }

    /** A new account with the camera (on the shelf: replay reads its time zone), and a UCloud plan for it that the owner
     *  paid for elsewhere. */
    private static String accountWithPlan(int deviceId) throws Exception {
        Camera.put(deviceId, "");
        String user = Cloud.register("replay");
        assertEquals(0, Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", deviceId)
                .put("username", "admin").put("password", "").put("nickname", "Porch").put("group_id", 0)).getInt("error_code"));
        assertEquals(0, Cloud.post("paid/ucloud-plan", new JSONObject().put("did", deviceId).put("product_id", 11)).getInt("error_code"));
        return user;
    }

    /** The start of a day on the camera's clock (its zone, UTC+8), as cloud replay opens on it. */
    private static Calendar midnight(int dayOffset) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        day.add(Calendar.DATE, dayOffset);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day;
    }

    /** Signs in and taps the cloud replay entrance of the account's camera in the device list. */
    private static MediaPlayerActivity cloudReplayFromTheList(String user) {
        HomePageActivity home = Cloud.openHome(user).get();
        Cloud.await("the cloud replay entrance", () -> home.findViewById(R.id.cl_cloud_replay_entrance) != null
                && home.findViewById(R.id.cl_cloud_replay_entrance).isShown());
        Cloud.freshTaps();
        Cloud.tap(home.findViewById(R.id.cl_cloud_replay_entrance));
        MediaPlayerActivity screen = Robolectric.buildActivity(MediaPlayerActivity.class, Cloud.next(home)).setup().get();
        LiveViewTest.awaitGuide(screen);
        return screen;
    }
}
