package com.ralnoto.v380pro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonWebActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MessageCenterActivity;
import com.ralnoto.v380pro.activities.NewCloudStorageDeviceSettingActivity;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.activities.SmartMiniatureManagerActivity;
import com.ralnoto.v380pro.activities.TimeAlbumActivity;
import com.ralnoto.v380pro.activities.TimeAlbumDownloadSettingActivity;
import com.ralnoto.v380pro.activities.UCloudDeviceManagerActivity;
import com.ralnoto.v380pro.activities.UCloudManagerActivity;
import com.ralnoto.v380pro.adapters.TimeAlbumVideoAdapter;
import com.ralnoto.v380pro.fragments.OrderFragment;
import com.ralnoto.v380pro.fragments.SmartMiniatureFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.player.LiveViewTest;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.TimeAlbumManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Cloud storage screens, reached from the home page, against the cloud stand-in, where nothing is ever paid. */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {
    @Before
    public void connect() {
        Cloud.connect();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The cloud tab of the home page opens the web purchase page; the order made there stays unpaid. */
    @Test
    public void cloudTabOpensPurchasePageAndNothingIsBought() throws Exception {
        Intent home = Cloud.signIn(Cloud.register("cloud"));
        HomePageActivity screen = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        // the device list has been read (it tells which cloud-storage line the account is on)
        Cloud.await("the device list", () -> SPUtil.getAppSharePreferences(screen).contains("KEY_CLOUD_SERVICE_VERSION"));
        Cloud.tap(screen.getBottomTabBar().getTabAt(1).view);
        Cloud.await("the purchase page", () -> {
            WebView page = screen.findViewById(R.id.wv_new_cloud_storage);
            return page != null && shadowOf(page).getLastLoadedUrl() != null;
        });
        WebView page = screen.findViewById(R.id.wv_new_cloud_storage);
        assertEquals(View.VISIBLE, page.getVisibility());
        String link = shadowOf(page).getLastLoadedUrl();
        assertTrue(link, link.startsWith(Cloud.server() + "pay/order?id="));

        // the purchase check stays in force: the order is not paid and no plan is held
        assertTrue(Cloud.get(link).contains("not paid"));
        JSONObject plans = Cloud.post("ucloud/new-plan-list", new JSONObject().put("accesstoken", GlobalDefines.sAccessToken));
        assertEquals(0, plans.getJSONArray("data").length());
    }

    /** A plan list that is no JSON (a Wi-Fi's sign-in page answering in the cloud's place) leaves the cloud tab on its
     *  network error, its loading dialog closed. */
    @Test
    public void cloudTabShowsNetworkErrorForPlanListThatIsNoJson() throws Exception {
        Intent home = Cloud.signIn(Cloud.register("cloudpage"));
        HomePageActivity screen = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        Cloud.await("the device list", () -> SPUtil.getAppSharePreferences(screen).contains("KEY_CLOUD_SERVICE_VERSION"));
        okhttp3.OkHttpClient client = answer("getNewCloudStoragePlanList", "text/html", "<html><body>Sign in to this Wi-Fi</body></html>");
        try {
            Cloud.tap(screen.getBottomTabBar().getTabAt(1).view);
            Cloud.await("the network error", () -> {
                View error = screen.findViewById(R.id.cl_new_ucloud_error);
                return error != null && error.isShown();
            });
            assertTrue(screen.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LoadingDialog));
        } finally {
            OkHttpUtil.client = client;
        }
    }

    /** With a plan, the cloud tab's orders entry opens the order screen, which is rebuilt with its order list when
     *  the system recreates it (a rotation). */
    @Test
    public void orderScreenSurvivesRecreation() throws Exception {
        Intent orders = openOrders("orders");
        assertEquals(OrderManagementActivity.class.getName(), orders.getComponent().getClassName());
        ActivityController<OrderManagementActivity> order = Robolectric.buildActivity(OrderManagementActivity.class, orders).setup();
        order.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(order.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OrderFragment && f.isVisible()));
    }

    /** An order list answered as success with no data list shows the order screen's empty layout, its loading dialog
     *  closed. */
    @Test
    public void orderScreenShowsEmptyLayoutForReplyWithoutDataList() throws Exception {
        Intent orders = openOrders("nodata");
        okhttp3.OkHttpClient client = answer("startGetOrderRecord", "application/json", "{\"result\":0,\"error_code\":0}");
        try {
            OrderManagementActivity order = Robolectric.buildActivity(OrderManagementActivity.class, orders).setup().get();
            Cloud.await("the empty layout", () -> {
                View empty = order.findViewById(R.id.cl_empty_order_record_layout);
                return empty != null && empty.isShown();
            });
            assertTrue(order.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LoadingDialog));
        } finally {
            OkHttpUtil.client = client;
        }
    }

    /** The order screen's intent, from the cloud tab's orders entry of a new account with a camera and a plan. */
    private static Intent openOrders(String user) throws Exception {
        HomePageActivity screen = homeWithCamera(Cloud.register(user), Cloud.newDeviceId(), "paid/ucloud-plan", new JSONObject().put("product_id", 11)).get();
        Cloud.tap(screen.getBottomTabBar().getTabAt(1).view);
        Cloud.await("the orders entry", () -> screen.findViewById(R.id.iv_order_entry) != null && screen.findViewById(R.id.iv_order_entry).isShown());
        Cloud.freshTaps();
        Cloud.tap(screen.findViewById(R.id.iv_order_entry));
        return Cloud.next(screen);
    }

    /** Answers the requests tagged {@code tag} with {@code body} (HTTP 200) and the rest from the cloud; gives the client
     *  to put back. */
    private static okhttp3.OkHttpClient answer(String tag, String type, String body) {
        okhttp3.OkHttpClient client = OkHttpUtil.getInstance();
        OkHttpUtil.client = client.newBuilder().addInterceptor(chain -> tag.equals(chain.request().tag())
                ? new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK")
                        .body(okhttp3.ResponseBody.create(okhttp3.MediaType.get(type), body)).build()
                : chain.proceed(chain.request())).build();
        return client;
    }

    /** A new account with a camera bound to it (name "Hall", password "Cam3ra#pw"), signed in on the home page. */
    private static ActivityController<HomePageActivity> homeWithCamera(String user, int deviceId, String paid, JSONObject plan) throws Exception {
        Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", deviceId)
                .put("username", "admin").put("password", "Cam3ra#pw").put("nickname", "Hall").put("group_id", 0));
        if (paid != null) {
            assertEquals(0, Cloud.post(paid, plan.put("did", deviceId)).getInt("error_code"));
        }
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        Cloud.await("the device list", () -> com.ralnoto.v380pro.sdk.manager.DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId) != null);
        return home;
    }

    /** A time-album plan bought elsewhere for a camera: the cloud tab is the time album's home (service type 10, time
     *  type 20), which lists the camera; its page lists the time-lapse scenes the camera left in the cloud, and a
     *  scene tapped and downloaded brings its files. */
    @Test
    public void timeAlbumListsScenesAndDownloadsTheirFiles() throws Exception {
        int deviceId = Cloud.newDeviceId();
        HomePageActivity home = homeWithCamera(Cloud.register("timealbum"), deviceId, "paid/time-album-plan", new JSONObject()).get();
        for (String name : new String[]{"Sunrise", "Sunset"}) {
            Cloud.post("camera/time-scene", new JSONObject().put("did", deviceId).put("name", name).put("files",
                    new org.json.JSONArray().put(new JSONObject().put("name", "0001.h264").put("data", "AAAAAWc="))
                            .put(new JSONObject().put("name", "0002.h264").put("data", "AAAAAWjO"))));
        }
        Cloud.tap(home.getBottomTabBar().getTabAt(1).view);
        Cloud.await("the camera of the time album", () -> {
            RecyclerView cameras = home.findViewById(R.id.rv_bound_device);
            return cameras != null && cameras.isShown() && cameras.getAdapter() != null && cameras.getAdapter().getItemCount() == 1;
        });
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SmartMiniatureFragment && f.isVisible()));
        RecyclerView cameras = home.findViewById(R.id.rv_bound_device);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Cloud.freshTaps();
        Cloud.tap(cameras.findViewHolderForAdapterPosition(0).itemView);
        Activity manager = Robolectric.buildActivity(SmartMiniatureManagerActivity.class, Cloud.next(home)).setup().get();
        // the plan just bought (30 days) is in use
        assertEquals(manager.getString(R.string.str_in_use), text(manager, R.id.tv_package_use_state));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        Cloud.freshTaps();
        Cloud.tap(manager.findViewById(R.id.tv_view_my_time_recording));
        TimeAlbumActivity album = Robolectric.buildActivity(TimeAlbumActivity.class, Cloud.next(manager)).setup().get();
        GridView scenes = album.findViewById(R.id.swipe_target_child);
        Cloud.await("the two scenes", () -> scenes.getAdapter() != null && scenesShown(scenes).size() == 2);
        assertTrue(scenesShown(scenes).containsAll(java.util.Arrays.asList("Sunrise", "Sunset")));
        // its camera's page opens the album; a scene not yet downloaded opens its placeholder, "download" the download page
        int sunset = 0;
        while (!(scenes.getAdapter().getItem(sunset) instanceof TimeAlbumVideoAdapter.ItemInfo)
                || !"Sunset".equals(((TimeAlbumVideoAdapter.ItemInfo) scenes.getAdapter().getItem(sunset)).getTimeSceneListDataBean().getScene().getName())) {
            sunset++;
        }
        String sceneId = ((TimeAlbumVideoAdapter.ItemInfo) scenes.getAdapter().getItem(sunset)).getTimeSceneListDataBean().getId();
        Cloud.freshTaps();
        Cloud.tapItem(scenes, sunset);
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_not_download).getVisibility());
        Cloud.freshTaps();
        Cloud.tap(album.findViewById(R.id.tv_go_download_work));
        TimeAlbumDownloadSettingActivity download = Robolectric.buildActivity(TimeAlbumDownloadSettingActivity.class,
                shadowOf(album).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(download.getString(R.string.download), text(download, R.id.tv_download));
        Cloud.freshTaps();
        Cloud.tap(download.findViewById(R.id.rl_download));
        // the scene's files come from the cloud, one by one, into the place the app keeps them for the merge
        java.io.File files = new java.io.File(GlobalDefines.getTimeAlbumFileDir(download, deviceId, sceneId));
        Cloud.await("the scene's files", () -> new java.io.File(files, "0002.h264").length() == 6);
        assertEquals("AAAAAWc=", java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(new java.io.File(files, "0001.h264").toPath())));
        assertEquals("AAAAAWjO", java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(new java.io.File(files, "0002.h264").toPath())));
        TimeAlbumManager.getInstance().stopDownload(); // the merge (native) would end it
    }

    /** With a UCloud plan bought elsewhere for a camera, the cloud tab shows that camera, and its setting icon opens
     *  the camera's cloud settings; HD and uploading off are saved to the cloud and kept when they are reopened. */
    @Test
    public void cloudTabSettingOpensBoundCameraCloudSettings() throws Exception {
        int deviceId = Cloud.newDeviceId();
        String user = Cloud.register("cloudset");
        ActivityController<HomePageActivity> home = homeWithCamera(user, deviceId, "paid/ucloud-plan", new JSONObject().put("product_id", 11));
        NewCloudStorageDeviceSettingActivity screen = openCloudSettings(home);
        assertEquals(deviceId, screen.getIntent().getIntExtra("KEY_DEVICE_ID", 0));
        // the plan records all day and uploads (long_off 40): its switch is on, the resolution rows are in reach
        CheckBox upload = screen.findViewById(R.id.cb_upload_recording_switch);
        assertTrue(upload.isChecked());
        View hd = screen.findViewById(R.id.ll_hd_setting_layout);
        Cloud.scrollIntoView(hd);
        Cloud.freshTaps();
        Cloud.tap(hd);
        settled(screen);
        Cloud.scrollIntoView(upload);
        Cloud.tap(upload);
        settled(screen);
        Cloud.freshTaps();
        Cloud.tap(screen.findViewById(R.id.btn_left_common_top_bar));
        assertTrue(screen.isFinishing());

        // signed in again, the cloud tab answers the camera's settings as they were saved
        screen = openCloudSettings(Cloud.openHome(user));
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_upload_recording_switch)).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_hd).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_sd).getVisibility());
    }

    /** With a plan, the cloud tab shows the camera's page alone (not the purchase page), and its plan panel, which
     *  holds the plan's name, folds away and opens again with "show plan info". */
    @Test
    public void cloudTabPlanPanelFoldsAndOpens() throws Exception {
        int deviceId = Cloud.newDeviceId();
        HomePageActivity home = homeWithCamera(Cloud.register("cloudpanel"), deviceId, "paid/ucloud-plan", new JSONObject().put("product_id", 11)).get();
        Cloud.tap(home.getBottomTabBar().getTabAt(1).view);
        Cloud.await("the bound camera", () -> {
            TextView current = home.findViewById(R.id.tv_current_device);
            return current != null && "Hall".contentEquals(current.getText()) && current.isShown();
        });
        assertFalse(home.findViewById(R.id.wv_new_cloud_storage).isShown());
        View name = home.findViewById(R.id.tv_plan_name);
        Cloud.await("the plan's name", () -> "50G".contentEquals(((TextView) name).getText()) && name.getGlobalVisibleRect(new android.graphics.Rect()));
        View panel = home.findViewById(R.id.ll_plan_info_layout);
        Cloud.freshTaps();
        Cloud.tap(home.findViewById(R.id.iv_show_plan_info));
        Cloud.await("the panel folded", () -> panel.getHeight() == 0);
        assertFalse(name.getGlobalVisibleRect(new android.graphics.Rect()));
        Cloud.freshTaps();
        Cloud.tap(home.findViewById(R.id.iv_show_plan_info));
        Cloud.await("the panel open", () -> panel.getHeight() > 0 && name.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** The cloud tab, showing the bound camera "Hall": its setting icon opens the camera's cloud settings. */
    private static NewCloudStorageDeviceSettingActivity openCloudSettings(ActivityController<HomePageActivity> home) {
        Cloud.tap(home.get().getBottomTabBar().getTabAt(1).view);
        Cloud.await("the bound camera", () -> {
            TextView current = home.get().findViewById(R.id.tv_current_device);
            return current != null && "Hall".contentEquals(current.getText());
        });
        Cloud.freshTaps();
        Cloud.tap(home.get().findViewById(R.id.iv_setting));
        Intent settings = Cloud.next(home.get());
        assertEquals(NewCloudStorageDeviceSettingActivity.class.getName(), settings.getComponent().getClassName());
        Cloud.leave(home);
        NewCloudStorageDeviceSettingActivity screen = Robolectric.buildActivity(NewCloudStorageDeviceSettingActivity.class, settings).setup().get();
        assertFalse(screen.isFinishing());
        return screen;
    }

    /** The screen's request has its answer: its loading dialog is gone. */
    private static void settled(androidx.fragment.app.FragmentActivity screen) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Cloud.await("the cloud's answer", () -> screen.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof LoadingDialog));
    }

    /** A plan ordered from a camera's settings (the device list's more button, settings, its cloud storage row): the
     *  cloud's purchase page of the camera's plans opens on the camera's order, which stays unpaid. */
    @Test
    public void planOrderedFromDeviceSettingsReachesUnpaidOrder() throws Exception {
        int deviceId = Cloud.newDeviceId();
        String user = Cloud.register("order");
        Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", deviceId)
                .put("username", "admin").put("password", "Cam3ra#pw").put("nickname", "cam" + deviceId).put("group_id", 0));
        com.ralnoto.sdk.shadows.Camera.put(deviceId, "Cam3ra#pw");
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        Cloud.freshTaps();
        Cloud.tap(LiveViewTest.row(home, deviceId).findViewById(R.id.iv_more_list_mode));
        Cloud.freshTaps();
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_setting));
        Intent next = Cloud.next(home.get());
        Cloud.leave(home);
        DeviceConfigSettingActivity settings = Robolectric.buildActivity(DeviceConfigSettingActivity.class, next).setup().get();
        RecyclerView about = settings.findViewById(R.id.rv_about_device);
        Cloud.await("the cloud storage row", () -> about != null && about.getAdapter() != null && about.getChildCount() > 0
                && Cloud.find(about, settings.getString(R.string.str_cloud_storage)) != null);
        View row = Cloud.find(about, settings.getString(R.string.str_cloud_storage));
        while (row.getParent() != about) {
            row = (View) row.getParent();
        }
        Cloud.freshTaps();
        Cloud.scrollIntoView(row);
        Cloud.tap(row);
        Intent page = Cloud.next(settings);
        assertEquals(H5PayActivity.class.getName(), page.getComponent().getClassName());
        H5PayActivity plans = Robolectric.buildActivity(H5PayActivity.class, page).setup().get();
        String link = page.getStringExtra("LINK");
        Cloud.await("the plan page", () -> {
            WebView web = findWebView(plans.getWindow().getDecorView());
            return web != null && shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().startsWith(link);
        });
        assertTrue(Cloud.get(link).contains("not paid"));
    }

    /** With a UCloud plan bought elsewhere that ends in 3 days, the cloud's reminder in the device list's message
     *  center opens the UCloud manager, which counts the plan and lists the bound camera on its device tab; the
     *  camera's settings there open the miniature recording's tips page at the address the code names. */
    @Test
    public void ucloudReminderOpensManagerListingBoundCamera() throws Exception {
        int deviceId = Cloud.newDeviceId();
        HomePageActivity home = homeWithCamera(Cloud.register("ucloudmgr"), deviceId, "paid/ucloud-plan",
                new JSONObject().put("product_id", 11).put("days", 3)).get();
        Cloud.freshTaps();
        Cloud.tap(home.findViewById(R.id.iv_message));
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, Cloud.next(home)).setup().get();
        String renew = center.getString(R.string.cloud_video_expire_renew);
        Cloud.await("the reminder", () -> Cloud.find(center.getWindow().getDecorView(), renew) != null);
        View operation = (View) Cloud.find(center.getWindow().getDecorView(), renew).getParent();
        Cloud.freshTaps();
        Cloud.tap(operation);
        UCloudManagerActivity manager = Robolectric.buildActivity(UCloudManagerActivity.class, Cloud.next(center)).setup().get();
        Cloud.await("the plan counted", () -> "1/1".equals(text(manager, R.id.tv_count)));
        RecyclerView plans = manager.findViewById(R.id.rv_common_list);
        Cloud.await("the plan listed", () -> plans.getChildCount() == 1);
        assertEquals("50G", text(plans.getChildAt(0), R.id.tv_name));
        Cloud.freshTaps();
        Cloud.tap(((TabLayout) manager.findViewById(R.id.tl_my_ucloud)).getTabAt(1).view);
        RecyclerView devices = manager.findViewById(R.id.rv_device);
        // the pager slides to the tab as frames are drawn (Robolectric draws none: each wait runs the pager's scroll)
        View pager = manager.findViewById(R.id.vp_fragment);
        Cloud.await("the bound camera", () -> {
            pager.computeScroll();
            return devices.isShown() && devices.getChildCount() == 1
                    && devices.getChildAt(0).findViewById(R.id.iv_setting).getGlobalVisibleRect(new android.graphics.Rect());
        });
        assertEquals("Hall", text(devices.getChildAt(0), R.id.tv_device_name));

        // the camera's setting opens its UCloud settings; the miniature recording's tips open the cloud's page
        Cloud.freshTaps();
        Cloud.tap(devices.getChildAt(0).findViewById(R.id.iv_setting));
        UCloudDeviceManagerActivity settings = Robolectric.buildActivity(UCloudDeviceManagerActivity.class, Cloud.next(manager)).setup().get();
        Cloud.await("the settings", () -> settings.findViewById(R.id.ll_miniature_tips) != null);
        Cloud.freshTaps();
        Cloud.tap(settings.findViewById(R.id.ll_miniature_tips));
        Intent tips = Cloud.next(settings);
        assertEquals(CommonWebActivity.class.getName(), tips.getComponent().getClassName());
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, tips).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wb_common_web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://cdn.example/epitome/index.php?language="));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("page: epitome/index.php"));
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The scene names of the grid's items (its date headers left out). */
    private static java.util.List<String> scenesShown(GridView grid) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof TimeAlbumVideoAdapter.ItemInfo) {
                names.add(((TimeAlbumVideoAdapter.ItemInfo) item).getTimeSceneListDataBean().getScene().getName());
            }
        }
        return names;
    }
}
