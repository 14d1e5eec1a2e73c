/*
 * Opens CommonSettingActivity the way a user reaches it, through the Me tab of the
 * HomePageActivity that Cloud.openHome gives for a newly registered account, then exercises its
 * rows. The helpers chain: fromMeTab taps the tab and a row and returns the started intent,
 * openSettings checks that intent targets the settings page and builds the page from it, and
 * tapRow scrolls a row into view before tapping it. Tests check started intents, shared
 * preferences, GlobalDefines fields, dialogs and toasts. The area test saves and restores the
 * global zone index in a finally block, so a failed assertion still leaves it as it was.
 */
package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The settings page, opened from the Me tab: signing out, area, cache and language, and what a release build shows. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void connect() {
        Cloud.connect();
    }

    /** The Me tab's row (settings, about, account...): taps it and returns the screen it starts; the home page goes to the background. */
    public static Intent fromMeTab(ActivityController<HomePageActivity> controller, int row) {
        HomePageActivity home = controller.get();
        // PROFILE_INDEX selects the Me tab of the bottom bar; switching tabs is what puts the rows
        // on screen.
        Cloud.tap(home.getBottomTabBar().getTabAt(HomePageActivity.PROFILE_INDEX).view);
        // The row may not exist or be visible right after the tab tap, so both are awaited before
        // scrolling to it.
        Cloud.await("the Me tab", () -> home.findViewById(row) != null && home.findViewById(row).isShown());
        Cloud.scrollIntoView(home.findViewById(row));
        Cloud.freshTaps();
        Cloud.tap(home.findViewById(row));
        // Read before the home page is sent to the background, since the started intent is taken
        // from its queue.
        Intent next = Cloud.next(home);
        Cloud.leave(controller);
        Cloud.freshTaps();
        return next;
    }

    /** The settings page, from the Me tab's settings row. */
    public static CommonSettingActivity openSettings(ActivityController<HomePageActivity> home) {
        Intent next = fromMeTab(home, R.id.cl_me_setting);
        // Fails here if the row opened any screen other than settings, before building from a
        // wrong intent.
        assertEquals(CommonSettingActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so its extras reach the page; setup takes it through
        // create, start and resume.
        return Robolectric.buildActivity(CommonSettingActivity.class, next).setup().get();
    }

    /** Taps a row of the settings page, scrolled into sight. */
    public static void tapRow(CommonSettingActivity settings, int row) {
        Cloud.scrollIntoView(settings.findViewById(row));
        Cloud.freshTaps();
        // Callers pass a row id inside the settings layout; scrolling first keeps the tap on a
        // visible view.
        Cloud.tap(settings.findViewById(row));
    }

    @Test
    public void signOutReturnsToSignInAndForgetsToken() throws Exception {
        CommonSettingActivity settings = openSettings(Cloud.openHome(Cloud.register("out")));

        tapRow(settings, R.id.tv_common_setting_exit);

        assertEquals(LoginActivity.class.getName(), Cloud.next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals(0, GlobalDefines.sAPPMode);
        // Sign-out clears the token in memory and, in the next line, in preferences.
        assertEquals("", GlobalDefines.sAccessToken);
        // The default passed is null, so reading "" shows the key was written empty rather than
        // removed.
        assertEquals("", SPUtil.getAppSharePreferences(settings).getString(SPUtil.KEY_LOGIN_USER_ACCESSTOKEN, null));
    }

    /** A release build: no developer options and no auto test. */
    @Test
    public void releaseSettingsHideTheDeveloperRows() throws Exception {
        CommonSettingActivity settings = openSettings(Cloud.openHome(Cloud.register("release")));

        // The exit row being shown proves the page is laid out, so the two false checks mean
        // hidden rows, not an unshown page.
        assertTrue(settings.findViewById(R.id.tv_common_setting_exit).isShown());
        assertFalse(settings.findViewById(R.id.ll_developer_option).isShown());
        assertFalse(settings.findViewById(R.id.ll_app_auto_test).isShown());
    }

    /** The area row lists the zones; the one picked is kept and ticked. */
    @Test
    public void pickedAreaIsKept() throws Exception {
        // The zone index is global, so it is saved here and put back in finally for later tests.
        int zone = Functions.getZoneIndex();
        try {
            CommonSettingActivity settings = openSettings(Cloud.openHome(Cloud.register("area")));
            tapRow(settings, R.id.ll_common_setting_area);
            Cloud.await("the areas", () -> settings.findViewById(R.id.recycler_common_setting_area) != null);
            RecyclerView areas = settings.findViewById(R.id.recycler_common_setting_area);

            // Row 9 is scrolled into view first; findViewHolderForAdapterPosition returns null for
            // a row not bound.
            Cloud.scrollTo(areas, 9);
            View eu1 = areas.findViewHolderForAdapterPosition(9).itemView;
            assertNotNull(Cloud.find(eu1, settings.getString(R.string.EU1)));
            Cloud.tap(eu1);

            // The pick is both stored under KEY_AREA_SELECT and applied to Functions, so each
            // holds 9.
            assertEquals(9, SPUtil.getAppSharePreferences(settings).getInt("KEY_AREA_SELECT", 0));
            assertEquals(9, Functions.getZoneIndex());
            // The holder is checked for null again because the list may rebind rows after the
            // pick.
            Cloud.await("the tick moved", () -> areas.findViewHolderForAdapterPosition(9) != null
                    && areas.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.iv_area_info_select).isShown());
        } finally {
            Functions.setZoneIndex(zone);
        }
    }

    /** The cache row asks which period to clear, then clears it. */
    @Test
    public void cacheIsClearedForThePeriodPicked() throws Exception {
        CommonSettingActivity settings = openSettings(Cloud.openHome(Cloud.register("cache")));

        tapRow(settings, R.id.ll_common_setting_cache);
        // The latest dialog is the period picker the cache row's tap just opened.
        Dialog periods = ShadowDialog.getLatestDialog();
        RecyclerView items = periods.findViewById(R.id.rv_select);
        Cloud.scrollTo(items, 2);
        // Picks the third period, position 2, before confirming.
        Cloud.tap(items.findViewHolderForAdapterPosition(2).itemView);
        Cloud.tap(periods.findViewById(R.id.tv_confirm));

        // Clearing runs asynchronously; the test passes once the toast matches the finish message.
        Cloud.await("the cache cleared", () -> settings.getString(R.string.str_common_setting_clear_cache_finish).equals(Cloud.toast()));
    }

    /** The language row lists the languages; picking one asks first, since the app restarts in it. */
    @Test
    public void pickedLanguageAsksBeforeRestarting() throws Exception {
        CommonSettingActivity settings = openSettings(Cloud.openHome(Cloud.register("lang")));

        tapRow(settings, R.id.ll_common_setting_language);
        Cloud.await("the languages", () -> settings.findViewById(R.id.rv_language_list) != null);
        RecyclerView languages = settings.findViewById(R.id.rv_language_list);
        Cloud.scrollTo(languages, 3);
        // Any language but the first at position 0 is picked, so a confirm would change the stored
        // value.
        Cloud.tap(languages.findViewHolderForAdapterPosition(3).itemView);

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        View message = Cloud.find(ask.getWindow().getDecorView(), settings.getString(R.string.set_app_language_tips));
        // the message above its buttons
        assertTrue(message.getBottom() <= ((View) ask.findViewById(R.id.tv_cancel).getParent()).getTop());
        Cloud.tap(ask.findViewById(R.id.tv_cancel));
        assertFalse(ask.isShowing());
        // Reads 0, the same as the default given, so the cancel left no other language stored.
        assertEquals(0, SPUtil.getAppSharePreferences(settings).getInt("language_type", 0));
    }
}
