package com.ralnoto.v380pro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.activities.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page checks for a newer app; the update server is not reached, so there is no update. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void connect() {
        Cloud.connect();
    }

    @Test
    public void updateCheckFindsNoUpdate() throws Exception {
        // as left by an earlier check that found one
        HomePageActivity.sIsHaveAppUpdate = true;
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                Cloud.signIn(Cloud.register("update"))).setup().get();
        Cloud.await("the update check", () -> !HomePageActivity.sIsHaveAppUpdate);
        SharedPreferences sp = home.getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        assertFalse(sp.getBoolean("isNew", true));
        assertEquals(1, sp.getInt("app_update_count", 0));
        assertFalse(sp.contains("new_version"));
    }
}
