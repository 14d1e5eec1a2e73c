package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signing out from the settings page. */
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
        settings.findViewById(R.id.tv_common_setting_exit).performClick();

        assertEquals(LoginActivity.class.getName(), Cloud.next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals(0, GlobalDefines.sAPPMode);
        assertEquals("", GlobalDefines.sAccessToken);
        assertEquals("", SPUtil.getAppSharePreferences(settings).getString(SPUtil.KEY_LOGIN_USER_ACCESSTOKEN, null));
    }
}
