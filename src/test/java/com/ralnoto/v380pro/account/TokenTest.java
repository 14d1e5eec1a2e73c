package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in session whose token the cloud no longer takes. */
@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    @Before
    public void connect() {
        Cloud.connect();
    }

    @Test
    public void tokenDroppedByPasswordResetSendsBackToSignIn() throws Exception {
        String user = Cloud.register("token");
        Intent home = Cloud.signIn(user);
        // the password is reset on another phone: the cloud drops this session's token
        Cloud.post("user/vcode", new JSONObject().put("username", user).put("type", "resetpwd"));
        Cloud.post("user/reset-password", new JSONObject().put("username", user).put("vcode", Cloud.outboxCode(user))
                .put("password", GlobalDefines.md5("N3wPassw0rd")));

        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();

        // the device list answers 401, renewing the token fails too: the user is told and signed out
        Cloud.await("the token notice", () -> page.getSupportFragmentManager().findFragmentByTag("ConfirmAndCancelDialog") != null);
        DialogFragment notice = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ConfirmAndCancelDialog");
        assertNotNull(notice.getView());
        Cloud.tap(notice.getView().findViewById(R.id.btn_dialog_base_confirm));
        assertEquals(LoginActivity.class.getName(), Cloud.next(page).getComponent().getClassName());
        assertEquals(0, com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode);
    }
}
