package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** The settings page: signing out, and what a release build shows there. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Before
    public void connect() {
        Cloud.connect();
    }

    @Test
    public void signOutReturnsToSignInAndForgetsToken() throws Exception {
        String user = Cloud.register("out");
        Cloud.signIn(user);

        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        Cloud.freshTaps();
        Cloud.tap(settings.findViewById(R.id.tv_common_setting_exit));

        assertEquals(LoginActivity.class.getName(), Cloud.next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals(0, GlobalDefines.sAPPMode);
        assertEquals("", GlobalDefines.sAccessToken);
        assertEquals("", SPUtil.getAppSharePreferences(settings).getString(SPUtil.KEY_LOGIN_USER_ACCESSTOKEN, null));
    }

    /** Opened from the Me tab of a release build: no developer options and no auto test. */
    @Test
    public void releaseSettingsHideTheDeveloperRows() throws Exception {
        HomePageActivity home = Cloud.openHome(Cloud.register("release")).get();
        Cloud.tap(home.getBottomTabBar().getTabAt(3).view);
        Cloud.await("the Me tab", () -> home.findViewById(R.id.cl_me_setting) != null);
        Cloud.freshTaps();
        Cloud.tap(home.findViewById(R.id.cl_me_setting));
        Intent next = Cloud.next(home);
        assertEquals(CommonSettingActivity.class.getName(), next.getComponent().getClassName());

        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class, next).setup().get();
        assertTrue(settings.findViewById(R.id.tv_common_setting_exit).isShown());
        assertFalse(settings.findViewById(R.id.ll_developer_option).isShown());
        assertFalse(settings.findViewById(R.id.ll_app_auto_test).isShown());
    }
}
