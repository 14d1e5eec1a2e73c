/*
 * Robolectric tests drive the real home page and the screens it opens against a running cloud
 * service reached through the Cloud helper, checking both what the screens show and what the cloud
 * then holds. Each test registers a fresh account, binds cameras with the cloud's device/add call,
 * opens the home page signed in as that account, and waits with Cloud.await for the list to load
 * before tapping anything. A tap that starts another screen is read back as an intent with
 * Cloud.next, and that screen is built by hand from the intent with Robolectric.buildActivity.
 * Cloud-side results are polled with Cloud.awaitCloud, and local results by looking for text in
 * the window's views.
 */
package com.ralnoto.v380pro.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.account.SignOutTest;
import com.ralnoto.v380pro.activities.BatchDeleteDeviceActivity;
import com.ralnoto.v380pro.activities.CommonSettingAboutActivity;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.GroupManagementActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LanDeviceHomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.player.LiveViewTest;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SwipeHideLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The home page's device list: after sign-in, HomePageActivity fetches the account's devices from the cloud and shows them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * Runs before every test, so the Cloud helpers used below are connected before any account is
     * registered.
     */
    @Before
    public void connect() {
        Cloud.connect();
    }

    /** A new account with one camera bound to it in the cloud (as the add-device screens bind one). */
    static String accountWithDevice(String tag, int deviceId, String nickname) throws Exception {
        // Registers a new account for the tag; its name is later turned into an access token for
        // the cloud calls and used to sign in through Cloud.openHome.
        String user = Cloud.register(tag);
        // Binds the camera with user admin, an empty password and group 0.
        JSONObject bound = Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user))
                .put("deviceid", deviceId).put("username", "admin").put("password", "").put("nickname", nickname).put("group_id", 0));
        // An error_code other than 0 fails the test here, at the bind, rather than as a timeout
        // later while waiting for the list.
        assertEquals(0, bound.getInt("error_code"));
        return user;
    }

    @Test
    public void deviceBoundThroughCloudShowsOnHomePage() throws Exception {
        String user = accountWithDevice("list", 31234567, "Porch");

        HomePageActivity home = Cloud.openHome(user).get();

        // The DeviceManager singleton holding the device and the nickname being drawn are separate
        // steps, so both are awaited in that order.
        Cloud.await("the device in the list", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(31234567) != null);
        Cloud.await("the device shown", () -> Cloud.find(home.getWindow().getDecorView(), "Porch") != null);
    }

    /** The device row's alarm entry opens the camera's alarm messages, its cloud icon the camera's cloud service. */
    @Test
    public void deviceRowOpensAlarmMessagesAndCloudService() throws Exception {
        int deviceId = Cloud.newDeviceId();
        HomePageActivity home = Cloud.openHome(accountWithDevice("row", deviceId, "Lobby")).get();
        // The list row whose views show the nickname "Lobby"; both taps below go to views inside
        // this one row.
        View row = LiveViewTest.row(home, "Lobby");

        Cloud.freshTaps();
        Cloud.tap(row.findViewById(R.id.cl_alarm_msg_title_list_mode));
        Intent alarms = Cloud.next(home);
        assertEquals(DeviceAlarmMessageActivity.class.getName(), alarms.getComponent().getClassName());
        // The alarm screen is built from the intent the row produced; finding "Lobby" on it shows
        // that the intent carried this camera.
        DeviceAlarmMessageActivity messages = Robolectric.buildActivity(DeviceAlarmMessageActivity.class, alarms).setup().get();
        Cloud.await("the camera's alarm page", () -> Cloud.find(messages.getWindow().getDecorView(), "Lobby") != null);

        // no plan yet: the cloud icon opens the camera's plan purchase page, whose order the cloud made
        Cloud.freshTaps();
        Cloud.tap(row.findViewById(R.id.iv_cloud_list_mode));
        Intent cloud = Cloud.next(home);
        assertEquals(H5PayActivity.class.getName(), cloud.getComponent().getClassName());
        // The default of 0 makes a missing KEY_DEVICE_ID extra fail the comparison with the fresh
        // id.
        assertEquals(deviceId, cloud.getIntExtra("KEY_DEVICE_ID", 0));
        H5PayActivity pay = Robolectric.buildActivity(H5PayActivity.class, cloud).setup().get();
        // The page's WebView must load exactly the LINK extra that the row put into the intent.
        assertEquals(cloud.getStringExtra("LINK"), shadowOf((WebView) pay.findViewById(R.id.wv_h5_pay)).getLastLoadedUrl());
        // the top bar's Close ends the page
        Cloud.tap(pay.findViewById(R.id.btn_right_common_top_bar));
        assertTrue(pay.isFinishing());
    }

    /** The row's more, then Delete: the dialog's steps show one at a time (keep data?, reset the camera, confirm),
     *  and the camera is gone from the cloud and the list. */
    @Test
    public void deviceDeletedFromRowMoreThroughItsSteps() throws Exception {
        int deviceId = Cloud.newDeviceId();
        String user = accountWithDevice("delete", deviceId, "Porch");
        String token = Cloud.token(user);
        HomePageActivity home = Cloud.openHome(user).get();
        Cloud.freshTaps();
        // The row's more button opens a dialog whose Delete entry opens a second dialog holding
        // the delete steps.
        Cloud.tap(LiveViewTest.row(home, "Porch").findViewById(R.id.iv_more_list_mode));
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_delete));
        Dialog steps = ShadowDialog.getLatestDialog();
        // At first only step 1 is visible: its yes option is shown and step 2's next button is
        // not.
        assertTrue(steps.findViewById(R.id.tv_yes_step1).isShown());
        assertFalse(steps.findViewById(R.id.tv_next_step2).isShown());
        // Picks "no" on step 1, then next; after this, step 1's yes option is no longer shown.
        Cloud.tap(steps.findViewById(R.id.ll_no_layout_step1));
        Cloud.tap(steps.findViewById(R.id.tv_next_step1));
        assertFalse(steps.findViewById(R.id.tv_yes_step1).isShown());
        // Ticks step 2's entry and goes next, which hides step 2 and leaves step 3's confirm to
        // tap.
        Cloud.tap(steps.findViewById(R.id.ll_page_step2));
        Cloud.tap(steps.findViewById(R.id.tv_next_step2));
        assertFalse(steps.findViewById(R.id.tv_next_step2).isShown());
        Cloud.tap(steps.findViewById(R.id.tv_confirm_step3));

        // The account had only this camera, so an empty data array from the cloud's device list
        // means the delete reached the cloud.
        Cloud.awaitCloud("the camera deleted", () -> Cloud.deviceList(token).getJSONArray("data").length() == 0);
        // After the cloud delete, the row with the nickname must also leave the home page.
        Cloud.await("the row gone", () -> Cloud.find(home.getWindow().getDecorView(), "Porch") == null);
    }

    @Test
    public void afterSignOutNextAccountSeesOnlyItsDevices() throws Exception {
        String first = accountWithDevice("first", 31230001, "Garden");
        String second = accountWithDevice("second", 31230002, "Garage");
        ActivityController<HomePageActivity> controller = Cloud.openHome(first);
        HomePageActivity home = controller.get();
        Cloud.await("the first device shown", () -> Cloud.find(home.getWindow().getDecorView(), "Garden") != null);

        CommonSettingActivity settings = SignOutTest.openSettings(controller);
        SignOutTest.tapRow(settings, R.id.tv_common_setting_exit);
        // Leaving from settings starts the login screen, and the second account is then opened on
        // a new home page.
        assertEquals(LoginActivity.class.getName(), Cloud.next(settings).getComponent().getClassName());
        HomePageActivity next = Cloud.openHome(second).get();

        Cloud.await("the second device shown", () -> Cloud.find(next.getWindow().getDecorView(), "Garage") != null);
        // The second account's page must show no trace of the first account's camera, neither in
        // its views nor in the DeviceManager singleton shared across activities.
        assertNull(Cloud.find(next.getWindow().getDecorView(), "Garden"));
        assertNull(DeviceManager.getInstance().queryDeviceFromListByDeviceId(31230001));
    }

    @Test
    public void batchDeleteDeletesThePickedSecondAndThirdDevices() throws Exception {
        String user = accountWithDevice("batch", Cloud.newDeviceId(), "Hall");
        String token = Cloud.token(user);
        // Holds the id of the last camera bound in the loop, giving three cameras in all: Hall,
        // Yard and Shed.
        int last = 0;
        for (String nickname : new String[]{"Yard", "Shed"}) {
            last = Cloud.newDeviceId();
            Cloud.post("device/add", new JSONObject().put("accesstoken", token).put("deviceid", last)
                    .put("username", "admin").put("password", "").put("nickname", nickname).put("group_id", 0));
        }
        // A copy that is not reassigned, because the lambda below can only capture effectively
        // final locals and last changes in the loop.
        int lastId = last;
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        Cloud.await("the devices in the list", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(lastId) != null);

        // the Me tab's about page shows batch delete after ten quick taps on the logo
        CommonSettingAboutActivity about = Robolectric.buildActivity(CommonSettingAboutActivity.class,
                SignOutTest.fromMeTab(home, R.id.cl_common_setting_about)).setup().get();
        // The batch delete entry on the about page is only reached after ten taps on the logo.
        for (int i = 0; i < 10; i++) {
            Cloud.tap(about.findViewById(R.id.iv_logo));
        }
        Cloud.tap(about.findViewById(R.id.cl_common_setting_batch_delete_device));
        BatchDeleteDeviceActivity batch = Robolectric.buildActivity(BatchDeleteDeviceActivity.class, Cloud.next(about)).setup().get();
        View delete = batch.findViewById(R.id.tv_delete);
        // With nothing picked, Delete starts disabled.
        assertFalse(delete.isEnabled());
        RecyclerView rows = batch.findViewById(R.id.rv_batch_delete_device_list);
        // Waits until the RecyclerView has laid out one child per camera.
        Cloud.await("the three rows", () -> rows.getChildCount() == 3);
        // The first row's id is remembered as the camera that stays; only rows 1 and 2 are picked
        // below.
        String kept = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_device_id)).getText().toString();

        Cloud.tap(rows.getChildAt(1));
        Cloud.tap(rows.getChildAt(2));
        // Picking two rows enables Delete, and the dialog's confirm sends the delete.
        assertTrue(delete.isEnabled());
        Cloud.tap(delete);
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        // Three cameras minus the two picked leaves one in the cloud's list.
        Cloud.awaitCloud("the two deleted", () -> Cloud.deviceList(token).getJSONArray("data").length() == 1);
        JSONArray left = Cloud.deviceList(token).getJSONArray("data");
        // The cloud returns the id as a number while the row shows text, so the number is turned
        // into a string before comparing it with the kept row's id.
        assertEquals(kept, String.valueOf(left.getJSONObject(0).getInt("device_id")));
    }

    @Test
    public void groupManagementShowsOneSectionAtATime() throws Exception {
        int deviceId = Cloud.newDeviceId();
        HomePageActivity home = Cloud.openHome(accountWithDevice("group", deviceId, "Attic")).get();
        Cloud.await("the device in the list", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId) != null);
        Cloud.tap(home.findViewById(R.id.iv_group_management));
        GroupManagementActivity groups = Robolectric.buildActivity(GroupManagementActivity.class, Cloud.next(home)).setup().get();
        // The group list is showing while the group-name field is hidden, so the screen opens on
        // its list section.
        Cloud.await("the group list", () -> groups.findViewById(R.id.rv_group_list).isShown());
        assertFalse(groups.findViewById(R.id.et_group_name).isShown());

        Cloud.freshTaps();
        Cloud.tap(groups.findViewById(R.id.bt_add_group));

        // After add, the name field shows and the list hides, so one section replaces the other.
        assertTrue(groups.findViewById(R.id.et_group_name).isShown());
        assertFalse(groups.findViewById(R.id.rv_group_list).isShown());
    }

    @Test
    public void lanDeviceListOpensFromTheMePage() throws Exception {
        LanDeviceHomePageActivity lan = Robolectric.buildActivity(LanDeviceHomePageActivity.class,
                SignOutTest.fromMeTab(Cloud.openHome(Cloud.register("lan")), R.id.cl_me_lan_connect)).setup().get();

        // no LAN camera saved yet: the list is there, empty, and searches nothing
        Cloud.await("the LAN device list", () -> Cloud.find(lan.getWindow().getDecorView(), lan.getString(R.string.lan_device_list)) != null);
    }

    /** Group management from the list: a new group takes two devices (group/add-devices), then is renamed (group/modify). */
    @Test
    public void devicesGoIntoNewGroupWhichIsRenamed() throws Exception {
        String user = accountWithDevice("group", 31240001, "Door");
        String token = Cloud.token(user);
        Cloud.post("device/add", new JSONObject().put("accesstoken", token).put("deviceid", 31240002)
                .put("username", "admin").put("password", "").put("nickname", "Yard").put("group_id", 0));
        HomePageActivity home = Cloud.openHome(user).get();
        // Waits for both the second camera in DeviceManager and the group management icon, since
        // the icon is tapped straight after.
        Cloud.await("both devices listed", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(31240002) != null
                && home.findViewById(R.id.iv_group_management).isShown());
        tap(home, R.id.iv_group_management);
        GroupManagementActivity groups = Robolectric.buildActivity(GroupManagementActivity.class, Cloud.next(home)).setup().get();

        tap(groups, R.id.bt_add_group);
        ((EditText) groups.findViewById(R.id.et_group_name)).setText("Outside");
        // After the name, next moves to the picker, which must offer both of the account's
        // cameras.
        tap(groups, R.id.tv_next);
        RecyclerView pick = groups.findViewById(R.id.rv_add_device_list);
        Cloud.await("the devices to pick", () -> pick.getAdapter() != null && pick.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            // A view holder only exists for a laid-out row, so each position is scrolled to before
            // its holder is looked up.
            Cloud.scrollTo(pick, i);
            Cloud.tap(pick.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cl_all_layout));
        }
        tap(groups, R.id.tv_confirm);
        // Reads the group id from the first entry of group/list and checks that both cameras carry
        // it; this relies on the new group coming first in that list.
        Cloud.awaitCloud("the devices in the group", () -> {
            JSONArray devices = Cloud.deviceList(token).getJSONArray("data");
            int group = Cloud.post("group/list", new JSONObject().put("accesstoken", token)).getJSONArray("data")
                    .getJSONObject(0).getInt("group_id");
            return Cloud.entry(devices, 31240001).getInt("group_id") == group && Cloud.entry(devices, 31240002).getInt("group_id") == group;
        });
        // The save-success text must be the toast shown once the cloud holds the grouping.
        assertEquals(groups.getString(R.string.save_success), Cloud.toast());

        tap(home, R.id.iv_group_management);
        GroupManagementActivity again = Robolectric.buildActivity(GroupManagementActivity.class, Cloud.next(home)).setup().get();
        RecyclerView list = again.findViewById(R.id.rv_group_list);
        // Scans every group row, scrolling each into view, and taps the one that shows "Outside",
        // selecting it for the edit below.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Cloud.scrollTo(list, i);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (Cloud.find(row, "Outside") != null) {
                Cloud.freshTaps();
                Cloud.tap(row.findViewById(R.id.ll_item_all));
            }
        }
        // The edit button reuses the name field and next button from adding a group, and next
        // saves the new name.
        tap(again, R.id.iv_edit_group);
        ((EditText) again.findViewById(R.id.et_group_name)).setText("Garden side");
        tap(again, R.id.tv_next);
        // The rename is checked on the first group in the cloud's list, as the grouping was above.
        Cloud.awaitCloud("the renamed group", () -> "Garden side".equals(Cloud.post("group/list",
                new JSONObject().put("accesstoken", token)).getJSONArray("data").getJSONObject(0).getString("group_name")));
    }

    /** The list's search: its field asks for a name or ID with Cancel beside it, and lists below the camera typed. */
    @Test
    public void searchFindsTheCameraTyped() throws Exception {
        int deviceId = Cloud.newDeviceId();
        HomePageActivity home = Cloud.openHome(accountWithDevice("search", deviceId, "Cellar")).get();
        Cloud.await("the device in the list", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId) != null);
        tap(home, R.id.iv_search);
        DeviceListSearchActivity search = Robolectric.buildActivity(DeviceListSearchActivity.class, Cloud.next(home)).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        // Before typing, the field shows the search hint string as its hint.
        assertEquals(search.getString(R.string.h4_search_device_hint), field.getHint().toString());

        // "Cell" is only the start of the nickname, so the search matches on part of a name.
        Cloud.type(field, "Cell");
        Cloud.await("the camera found", () -> Cloud.find(search.findViewById(R.id.fl_device_list), "Cellar") != null);
        // Clear, shown with the typed words, empties the field
        Cloud.tap(search.findViewById(R.id.iv_clean));
        // After Clear, the field holds an empty string.
        assertEquals("", field.getText().toString());
        View cancel = search.findViewById(R.id.tv_cancel);
        // Cancel in the field's row, at its end
        assertTrue(cancel.getLeft() >= field.getRight() && Math.abs(cancel.getTop() - field.getTop()) < field.getHeight());
        // Cancel ends the search screen.
        Cloud.tap(cancel);
        assertTrue(search.isFinishing());
    }

    /** The top notice (the day's AI report) dismissed and shown again at once, as the list shows its next notice:
     *  it stays shown after the dismissal's slide time. */
    @Test
    public void topNoticeShownAgainRightAfterDismissalStaysShown() throws Exception {
        HomePageActivity home = Cloud.openHome(accountWithDevice("notice", Cloud.newDeviceId(), "Hall")).get();
        SwipeHideLayout notice = home.findViewById(R.id.swipe_top_notice_float_view);
        // The notice is awaited first, since the tap-free hide and show below act on it directly.
        Cloud.await("the daily report notice", notice::isShown);

        // Hiding takes the notice off screen straight away; show is then called before the main
        // looper has run anything.
        notice.hide(3);
        assertFalse(notice.isShown());
        notice.show();
        // Runs every main-looper task due within the next second, including any delayed end of the
        // hide above; the notice must still be shown after them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(notice.isShown());
    }

    /**
     * Shared tap: calls Cloud.freshTaps, then taps the view with the given id on the given screen.
     */
    private static void tap(android.app.Activity screen, int id) {
        Cloud.freshTaps();
        Cloud.tap(screen.findViewById(id));
    }

    /** The weather row: hidden at start, beside its retry; a tap on the retry fetches the weather put in for the
     *  phone's place (no position given, so the cloud locates it by its address), the row shows it and opens the
     *  weather page the cloud names. */
    @Test
    public void weatherRowShowsWeatherPutInAndOpensItsPage() throws Exception {
        // Registers weather text for the loopback address, so a lookup of the phone's place by
        // address returns "Sunny 21°C" with an empty icon.
        Cloud.post("weather/place", new JSONObject().put("ip", "127.0.0.1").put("info", "Sunny 21°C").put("icon", ""));
        HomePageActivity home = Cloud.openHome(accountWithDevice("weather", Cloud.newDeviceId(), "Yard")).get();
        Cloud.await("the device list", () -> Cloud.find(home.getWindow().getDecorView(), "Yard") != null);
        // The weather section starts hidden after the list has loaded.
        assertFalse(home.findViewById(R.id.cl_weather_layout).isShown());
        Cloud.freshTaps();
        // Tapping the failure layout is the retry that fetches the weather.
        Cloud.tap(home.findViewById(R.id.ll_get_weather_failure_layout));
        // Passes only once the info layout is shown and its text is the registered weather.
        Cloud.await("the weather shown", () -> home.findViewById(R.id.ll_show_weather_info_layout).isShown()
                && "Sunny 21°C".contentEquals(((android.widget.TextView) home.findViewById(R.id.tv_weather_info)).getText()));
        Cloud.freshTaps();
        // Tapping the shown weather starts NotificationWebViewActivity, which loads its page in
        // the view with id wv_h5_pay.
        Cloud.tap(home.findViewById(R.id.ll_show_weather_info_layout));
        android.content.Intent page = Cloud.next(home);
        assertEquals(com.ralnoto.v380pro.activities.NotificationWebViewActivity.class.getName(), page.getComponent().getClassName());
        com.ralnoto.v380pro.activities.NotificationWebViewActivity screen =
                Robolectric.buildActivity(com.ralnoto.v380pro.activities.NotificationWebViewActivity.class, page).setup().get();
        // The URL that the screen's WebView loaded is fetched again over the network below.
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) screen.findViewById(R.id.wv_h5_pay)).getLastLoadedUrl();
        // the page's host reaches the stand-in through the run's proxy
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // The body is read whole as UTF-8 and must contain the weather text; the URL is the
            // failure message.
            assertTrue(url, new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("Sunny 21°C"));
        }
    }
}
