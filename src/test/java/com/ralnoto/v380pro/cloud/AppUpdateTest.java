/*
 * Robolectric tests of the app's update check and its version history screen. Each test connects
 * to the cloud and turns the assigned-version flag on, and the flag is turned off again
 * afterwards. checkAt sets the version and primes the home page's update flag to the opposite of
 * the expected answer. It then opens the home page for a new signed-in account, waits for the flag
 * to flip, and returns the preferences the check wrote. The history test reaches each screen by
 * tapping a row and building the next activity from the intent that tap started.
 */
package com.ralnoto.v380pro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonSettingAboutActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.VersionInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page checks the update server (its host reaches the cloud stand-in through the run's proxy) for the
 * app's version, here set by the developer option "assign app version"; the about page lists the version history.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void connect() {
        Cloud.connect();
        GlobalConfiguration.sIsAssignAppVersion = true;
    }

    @After
    public void restore() {
        // The flag is static and outlives the test, so leaving it set would leak into later tests
        // in the same process.
        GlobalConfiguration.sIsAssignAppVersion = false;
    }

    private static SharedPreferences checkAt(String version, String tag) throws Exception {
        GlobalConfiguration.sAssignAppVersion = version;
        // as left by an earlier check that found the other answer
        boolean expected = !version.equals("2.2.92");
        // Priming with the opposite value means the wait below passes only once this check has
        // written its answer. For "2.2.90", expected is true, so the flag starts false.
        HomePageActivity.sIsHaveAppUpdate = !expected;
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, Cloud.signIn(Cloud.register(tag))).setup().get();
        Cloud.await("the update check", () -> HomePageActivity.sIsHaveAppUpdate == expected);
        return home.getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
    }

    @Test
    public void newestVersionFindsNoUpdateOlderOneIsOffered() throws Exception {
        SharedPreferences sp = checkAt("2.2.92", "update");
        assertFalse(sp.getBoolean("isNew", true));
        assertEquals(1, sp.getInt("app_update_count", 0));

        // A new account and an older version, so expected is true and the check records "2.2.92"
        // as the new version.
        sp = checkAt("2.2.90", "older");
        assertTrue(sp.getBoolean("isNew", false));
        assertEquals("2.2.92", sp.getString("new_version", ""));
    }

    @Test
    public void aboutPageListsVersionHistory() throws Exception {
        // the Me tab's about row, then the version entry
        HomePageActivity home = Cloud.openHome(Cloud.register("history")).get();
        Cloud.tap(home.getBottomTabBar().getTabAt(3).view);
        Cloud.await("the Me tab", () -> home.findViewById(R.id.cl_common_setting_about) != null);
        Cloud.scrollIntoView(home.findViewById(R.id.cl_common_setting_about));
        Cloud.tap(home.findViewById(R.id.cl_common_setting_about));
        CommonSettingAboutActivity about = Robolectric.buildActivity(CommonSettingAboutActivity.class, Cloud.next(home)).setup().get();
        Cloud.freshTaps();
        Cloud.tap(about.findViewById(R.id.cl_common_setting_about_version_info));
        VersionInfoActivity history = Robolectric.buildActivity(VersionInfoActivity.class, Cloud.next(about)).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_empty_support_recycler_view);
        // The adapter may be attached before the history arrives, so the wait requires both the
        // adapter and its count of two.
        Cloud.await("the version history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // both entries are shown on the screen, with their version
        Cloud.await("the version history's rows", () -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            TextView version = list.getChildAt(i).findViewById(R.id.tv_version);
            // getGlobalVisibleRect is true only when some part of the view lies inside the visible
            // window.
            assertTrue(version.getText().length() > 0 && version.getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }
}
