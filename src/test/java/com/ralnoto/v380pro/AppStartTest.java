package com.ralnoto.v380pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.account.SignOutTest;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LaunchActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.AdSdkManager;
import com.ralnoto.v380pro.utils.GlobalDefines;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start, as the host does it: Robolectric creates the manifest's Application, the launcher activity
 * is started, the app's own code goes on to the screen it opens next, and that screen is printed.
 * The host's part only: it grants the permissions a user would grant and points the billing/account
 * server at the cloud stand-in through the developer option's setting (system property cloud.port).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndLauncherOpensSignIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof V380ProApplication);
        String server = "http://127.0.0.1:" + System.getProperty("cloud.port", "18080") + "/";
        GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
        GlobalConfiguration.sAssignHttpRequestPrefix = server;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // a first start of this version shows the guide; the user pages to its end and starts
        ViewPager guide = launch.get().findViewById(R.id.vp_boot_pager);
        assertNull("the first start shows no guide", shadowOf(launch.get()).peekNextStartedActivity());
        assertEquals(3, guide.getAdapter().getCount());
        swipeToStart(launch.get(), guide);
        Cloud.tap(launch.get().findViewById(R.id.btn_immediate_experience));
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertNotNull("the launcher opened no screen", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + " ==\n");
        print(screen.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    /** The user leaves the app while the guide of a first start shows and comes back: the guide stays until started. */
    @Test
    public void guideStaysAfterLeavingAndComingBack() {
        GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
        GlobalConfiguration.sAssignHttpRequestPrefix = "http://127.0.0.1:" + System.getProperty("cloud.port", "18080") + "/";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewPager guide = launch.get().findViewById(R.id.vp_boot_pager);
        assertTrue("the first start shows no guide", guide.isShown());
        launch.pause().stop();
        launch.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("the guide closed by itself", shadowOf(launch.get()).peekNextStartedActivity());
        assertTrue(guide.isShown());
        swipeToStart(launch.get(), guide);
        Cloud.tap(launch.get().findViewById(R.id.btn_immediate_experience));
        assertEquals(LoginActivity.class.getName(), Cloud.next(launch.get()).getComponent().getClassName());
    }

    /** The sign-in screen's register and forgot-password controls, and a row of the settings page, show words. */
    @Test
    public void controlsAndRowLabelsShowWords() throws Exception {
        Cloud.connect();
        String user = Cloud.register("words");
        LoginActivity login = Cloud.tapLogin(user, Cloud.PASSWORD);
        assertEquals(login.getString(R.string.str_v380_register_account),
                ((TextView) login.findViewById(R.id.tv_login_register)).getText().toString());
        assertEquals(login.getString(R.string.Forget_password),
                ((TextView) login.findViewById(R.id.tv_login_forget_password)).getText().toString());
        Intent home = Cloud.next(login);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());

        Activity settings = SignOutTest.openSettings(Robolectric.buildActivity(HomePageActivity.class, home).setup());
        assertEquals(settings.getString(R.string.push_setting),
                ((TextView) settings.findViewById(R.id.tv_push_setting)).getText().toString());
    }

    /**
     * The cloud's switch answer, fetched as the launcher goes on: ad type 10 (domestic) with the information flow on,
     * the courses for the plaza tab and the order manager. AdControl takes it up: the home page shows the courses and
     * the order manager, and after a hot start (the ad SDK is started by the hot-start splash) the device list asks the
     * ad modules for a native ad (the developer option's toast tells of each request).
     */
    @Test
    public void switchAnswerAtStartReachesHomePage() throws Exception {
        Cloud.connect();
        Cloud.post("console/ad-switch", new JSONObject().put("reset", true).put("type", 10).put("plaza", 20)
                .put("order_switch", true).put("information_flow_switch", true).put("information_flow_frequency", 5));
        try {
            String user = Cloud.register("switch");
            // a camera on the account, so the device list has a row and the native ad its place under it
            assertEquals(0, Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user))
                    .put("deviceid", Cloud.newDeviceId()).put("username", "admin").put("password", "").put("nickname", "Hall")
                    .put("group_id", 0)).getInt("error_code"));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
            Cloud.await("the switches taken", () -> AdControl.sThirdAdType == 10 && AdControl.sIsInformationFlowSwitchON);
            // the user pages through the guide and starts; the launcher has gone on to sign-in
            ViewPager guide = launch.get().findViewById(R.id.vp_boot_pager);
            Cloud.await("the guide", () -> guide.isShown() && guide.getAdapter() != null);
            swipeToStart(launch.get(), guide);
            Cloud.tap(launch.get().findViewById(R.id.btn_immediate_experience));
            assertEquals(LoginActivity.class.getName(), Cloud.next(launch.get()).getComponent().getClassName());
            launch.pause().stop().destroy();

            ActivityController<HomePageActivity> controller = Cloud.openHome(user);
            HomePageActivity home = controller.get();
            TabLayout tabs = home.findViewById(R.id.bottom_tab_bar);
            Cloud.tap(tabs.getTabAt(HomePageActivity.ASSIST_INDEX).view);
            Cloud.await("the courses", () -> Cloud.find(home.getWindow().getDecorView(), "Adding a camera") != null);
            Cloud.tap(tabs.getTabAt(HomePageActivity.PROFILE_INDEX).view);
            Cloud.await("the order manager", () -> home.findViewById(R.id.cl_order_manager) != null
                    && home.findViewById(R.id.cl_order_manager).isShown());

            // the developer options: a hot start after 1 s in the background, a toast for each native ad request
            GlobalConfiguration.sIsBetaMode = true;
            GlobalConfiguration.sIsShowDeveloperOption = true;
            GlobalConfiguration.sIsCustomizedSwitchBackgroundHotStartInterval = true;
            GlobalConfiguration.sCustomizedSwitchBackgroundHotStartInterval = 1000L;
            GlobalConfiguration.sIsShowBottomNativeAdToast = true;
            Cloud.leave(controller);
            Cloud.await("the app away", () -> GlobalDefines.isAppBackGround);
            Thread.sleep(1100);
            controller.restart().resume();
            Cloud.await("the ad SDK started", () -> AdSdkManager.getInstance().isSdkInitialized());
            // the hot-start splash stands in place of the home page until its ad fails (none filled, held 1 s)
            Cloud.await("the home page back from the splash", () -> tabs.isShown());
            Cloud.tap(tabs.getTabAt(HomePageActivity.DEVICE_INDEX).view);
            // asked for, and (the ad SDK stand-in fills none) ended without an ad
            Cloud.await("a native ad asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                    .anyMatch(toast -> "发起信息流广告请求".contentEquals(((TextView) toast.getView()).getText())));
            Cloud.await("no native ad", () -> "信息流广告请求失败".equals(Cloud.toast()));
        } finally {
            Cloud.post("console/ad-switch", new JSONObject().put("reset", true));
            GlobalConfiguration.sIsBetaMode = false;
            GlobalConfiguration.sIsShowDeveloperOption = false;
            GlobalConfiguration.sIsCustomizedSwitchBackgroundHotStartInterval = false;
            GlobalConfiguration.sIsShowBottomNativeAdToast = false;
            AdControl.sThirdAdType = 0;
            AdControl.sIsInformationFlowSwitchON = false;
            AdControl.sInformationFlowFrequency = 0;
            AdSdkManager.getInstance().reset();
        }
    }

    /** The user swipes the guide page by page to its last, where the start button shows. */
    private static void swipeToStart(Activity launch, ViewPager guide) {
        View start = launch.findViewById(R.id.btn_immediate_experience);
        for (int page = 1; page < guide.getAdapter().getCount(); page++) {
            assertFalse("the start button shows before the guide's last page", start.isShown());
            swipeLeft(guide);
            int scrolled = page * guide.getWidth();
            // the pager scrolls as frames are drawn (Robolectric draws none: each wait runs the pager's scroll)
            Cloud.await("the guide's page " + page, () -> {
                guide.computeScroll();
                return guide.getScrollX() == scrolled;
            });
        }
    }

    /** A finger put down on the pager's middle (Cloud.touch), drawn to the left over most of its width, and lifted. */
    private static void swipeLeft(ViewPager pager) {
        Cloud.touch(pager, MotionEvent.ACTION_DOWN);
        long down = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        float y = pager.getHeight() / 2f;
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 30L, MotionEvent.ACTION_MOVE,
                    x - step * pager.getWidth() * 0.07f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 330L, MotionEvent.ACTION_UP,
                x - pager.getWidth() * 0.7f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts and controls of a view tree, one per line. */
    private static void print(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        String kind = view instanceof EditText ? "input" : view instanceof CompoundButton ? "check"
                : view.isClickable() ? "button" : "text";
        CharSequence text = view instanceof EditText ? ((EditText) view).getHint()
                : view instanceof TextView ? ((TextView) view).getText() : null;
        if (text != null && text.length() > 0) {
            out.append(kind).append(": ").append(text).append('\n');
        } else if (view.isClickable() && !(view instanceof ViewGroup) || view instanceof EditText) {
            out.append(kind).append(": ").append(view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                    : view.getResources().getResourceEntryName(view.getId())).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
