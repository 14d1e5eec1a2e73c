package com.ralnoto.v380pro.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.account.SignOutTest;
import com.ralnoto.v380pro.activities.AdWebActivity;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.CommonWebActivity;
import com.ralnoto.v380pro.activities.UserAgreementActivity;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LaunchActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.NotificationWebViewActivity;
import com.ralnoto.v380pro.ui.CommonCenterDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** The app's web pages load their address, and the page's calls into the app (JS bridge) answer. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private static final String PAGE = Cloud.server() + "pay/order?id=1";

    /** The intent a start method puts, from the screen before (a plain activity here). */
    private static Intent startedBy(Consumer<Activity> start) {
        Activity before = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(before);
        return shadowOf(before).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String loaded(Activity screen, int id) {
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
    }

    private static Object bridge(Activity screen, int id) {
        return shadowOf((WebView) screen.findViewById(id)).getJavascriptInterface("android");
    }

    /**
     * The plaza tab, which the cloud's switch answer (fetched as the launcher goes on) turns to the courses, lists the
     * courses of the course server (its host reaches the stand-in through the run's proxy); its "more" shows them all.
     */
    @Test
    public void coursePageListsCourses() throws Exception {
        Cloud.connect();
        Cloud.post("console/ad-switch", new JSONObject().put("reset", true).put("plaza", 20));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
            Cloud.await("the switches taken", () -> SPUtil.getAppSharePreferences(launch.get()).getInt(SPUtil.KEY_PLAZA_SWITCH, 10) == 20);
            launch.pause().stop().destroy();

            HomePageActivity home = Cloud.openHome(Cloud.register("course")).get();
            Cloud.tap(((TabLayout) home.findViewById(R.id.bottom_tab_bar)).getTabAt(HomePageActivity.ASSIST_INDEX).view);
            Cloud.await("the courses", () -> Cloud.find(home.getWindow().getDecorView(), "Sharing a camera") != null);
            assertEquals("Adding a camera", ((TextView) home.findViewById(R.id.tv_video_square_main_course_1)).getText().toString());
            Cloud.tap(home.findViewById(R.id.iv_video_square_main_course_more));
            GridView all = home.findViewById(R.id.grid_view_video_square);
            Cloud.await("all the courses", () -> all.isShown() && all.getChildCount() == 2);
            assertEquals("Sharing a camera", ((TextView) all.getChildAt(1).findViewById(R.id.tv_video_square_grid_item)).getText().toString());
        } finally {
            Cloud.post("console/ad-switch", new JSONObject().put("reset", true));
        }
    }

    /** The purchase page of the cloud tab (link type 10); the page reports "closed" with "0". */
    @Test
    public void payPageLoadsLinkAndPageClosesIt() {
        H5PayActivity pay = open(H5PayActivity.class, startedBy(before -> H5PayActivity.actionStart(before, PAGE, 10)));
        assertEquals(PAGE, loaded(pay, R.id.wv_h5_pay));
        H5PayActivity page = (H5PayActivity) bridge(pay, R.id.wv_h5_pay);
        page.H5ResultFunction("0");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payPageBridgeRoutes() {
        GlobalDefines.refreshCloudServiceType = false;
        H5PayActivity pay = open(H5PayActivity.class, startedBy(before -> H5PayActivity.actionStart(before, PAGE, 1)));
        ((H5PayActivity) bridge(pay, R.id.wv_h5_pay)).CloseWebview("");
        assertTrue(pay.isFinishing());
        // a cloud-storage page asks for the cloud data to be read again when it closes
        assertTrue(GlobalDefines.refreshCloudServiceType);

        pay = open(H5PayActivity.class, startedBy(before -> H5PayActivity.actionStart(before, PAGE, 2)));
        ((H5PayActivity) bridge(pay, R.id.wv_h5_pay)).ReturnDeviceList("");
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("show_index", -1));
        assertTrue(pay.isFinishing());
    }

    /** The weather page, opened from the device list with its address. */
    @Test
    public void notificationPageLoadsAddressOrShowsError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationWebViewActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("identification", "weather");
        NotificationWebViewActivity page = open(NotificationWebViewActivity.class, intent);
        assertEquals(PAGE, loaded(page, R.id.wv_h5_pay));
        // the page's title, as the web view reads it from the page the stand-in answers, shows in the top bar
        String html = page(PAGE);
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        WebView web = page.findViewById(R.id.wv_h5_pay);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        assertEquals("Order", ((TextView) page.findViewById(R.id.tv_text_common_top_bar)).getText().toString());

        // no address: the error layout instead of the page
        intent.removeExtra("url");
        page = open(NotificationWebViewActivity.class, intent);
        assertEquals(View.GONE, page.findViewById(R.id.wv_h5_pay).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_network_error_layout).getVisibility());
    }

    /** A page that failed to load shows the error layout; the next notification brings its page back in view. */
    @Test
    public void notificationPageShowsTheNextNotificationAfterAFailedLoad() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationWebViewActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("identification", "notice");
        ActivityController<NotificationWebViewActivity> controller = Robolectric.buildActivity(NotificationWebViewActivity.class, intent).setup();
        NotificationWebViewActivity page = controller.get();
        WebView web = page.findViewById(R.id.wv_h5_pay);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_network_error_layout).getVisibility());

        String next = Cloud.server() + "pay/order?id=2";
        controller.newIntent(new Intent(intent).putExtra("url", next));
        assertEquals(next, loaded(page, R.id.wv_h5_pay));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cl_network_error_layout).getVisibility());
    }

    /** The weather page asks to locate again, on the web view's bridge thread: the location question shows. */
    @Test
    public void notificationPageRelocatesFromBridgeThread() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationWebViewActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("identification", "weather");
        NotificationWebViewActivity page = open(NotificationWebViewActivity.class, intent);
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                ((NotificationWebViewActivity) bridge(page, R.id.wv_h5_pay)).handleRelocation();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        assertNull(thrown[0]);
        Cloud.await("the location question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opened from a notification while nobody is signed in: sign-in instead of the page. */
    @Test
    public void notificationPageWhileSignedOutOpensSignIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationWebViewActivity.class);
        intent.setAction("notification");
        intent.putExtra("url", PAGE);
        intent.putExtra("identification", "notice");
        NotificationWebViewActivity page = open(NotificationWebViewActivity.class, intent);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** The page's centre dialog (its location prompt) takes state colours for its buttons while it is built. */
    @Test
    public void centerDialogTakesStateColoursBeforeItShows() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CommonCenterDialog dialog = new CommonCenterDialog(screen).setCancelText("No").setConfirmText("Yes")
                .setCancelTextColor(ColorStateList.valueOf(Color.GRAY)).setConfirmTextColor(ColorStateList.valueOf(Color.RED));
        dialog.show();
        assertEquals(Color.GRAY, ((TextView) dialog.findViewById(R.id.tv_cancel)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) dialog.findViewById(R.id.tv_confirm)).getCurrentTextColor());
    }

    @Test
    public void adPageLoadsLinkAndOpensCloudTab() {
        AdWebActivity ad = open(AdWebActivity.class, startedBy(before -> AdWebActivity.actionStart(before, PAGE)));
        assertEquals(PAGE, loaded(ad, R.id.web_view_ad));
        GlobalDefines.sAPPMode = 0;
        ((AdWebActivity) bridge(ad, R.id.web_view_ad)).startCloudStorageFunction();
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("show_index", -1));
        assertTrue(GlobalDefines.sIsCloud);
        assertTrue(ad.isFinishing());

        // an empty link closes the page
        ad = open(AdWebActivity.class, startedBy(before -> AdWebActivity.actionStart(before, "")));
        assertTrue(ad.isFinishing());
    }

    /** A page as the app's web view asks for it (hosts the code names reach the stand-in through the run's proxy). */
    private static String page(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The Me tab's settings: the user agreement row opens its page under its title. The rating dialog, from the
     * settings' developer options, app rating: stars and questions first; a low rating is committed and the result
     * shows, and its online-service entry opens the page the cloud named, under the online service's title.
     */
    @Test
    public void agreementAndRatingDialogOnlineServiceOpenTheirPages() throws Exception {
        Cloud.connect();
        GlobalConfiguration.sIsBetaMode = true;
        GlobalConfiguration.sIsShowDeveloperOption = true;
        try {
            CommonSettingActivity settings = SignOutTest.openSettings(Cloud.openHome(Cloud.register("rating")));
            SignOutTest.tapRow(settings, R.id.cl_user_agreement);
            UserAgreementActivity agreement = open(UserAgreementActivity.class, Cloud.next(settings));
            assertEquals(settings.getString(R.string.user_agreement_2),
                    ((TextView) agreement.findViewById(R.id.tv_text_common_top_bar)).getText().toString());
            assertTrue(page(loaded(agreement, R.id.web_view)).contains("<title>User agreement</title>"));
            SignOutTest.tapRow(settings, R.id.ll_developer_option);
            DeveloperOptionActivity developer = open(DeveloperOptionActivity.class, Cloud.next(settings));
            Cloud.freshTaps();
            Cloud.tap(developer.findViewById(R.id.cl_app_rating));
            RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_options_list);
            Cloud.await("the rating types", () -> options.findViewHolderForAdapterPosition(0) != null);
            Cloud.tap(options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_all));

            android.app.Dialog rating = ShadowDialog.getLatestDialog();
            assertFalse(rating.findViewById(R.id.tv_online_service).isShown());
            // a finger on the middle of the five stars: three, a low rating
            Cloud.touch(rating.findViewById(R.id.rb_star), MotionEvent.ACTION_DOWN);
            Cloud.touch(rating.findViewById(R.id.rb_star), MotionEvent.ACTION_UP);
            Cloud.tap(rating.findViewById(R.id.tv_rating_commit));
            Cloud.await("the online-service entry", () -> rating.findViewById(R.id.cl_app_rating_result_layout).isShown()
                    && rating.findViewById(R.id.tv_online_service).isShown());
            assertFalse(rating.findViewById(R.id.tv_rating_commit).isShown());
            Cloud.tap(rating.findViewById(R.id.tv_online_service));
            Intent next = Cloud.next(developer);
            assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
            CommonWebActivity service = open(CommonWebActivity.class, next);
            assertEquals(service.getString(R.string.online_service),
                    ((TextView) service.findViewById(R.id.tv_text_common_top_bar)).getText().toString());
            String url = loaded(service, R.id.wb_common_web);
            assertTrue(url, url.endsWith("/h5/page?type=service"));
            assertTrue(page(url).contains("page: service"));
        } finally {
            GlobalConfiguration.sIsBetaMode = false;
            GlobalConfiguration.sIsShowDeveloperOption = false;
        }
    }
}
