package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer option that assigns the billing/account server (DeveloperAssignServerOptionFragment), reached as a
 * beta build's user reaches it: the Me tab's settings row, developer options, assign servers.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignServerTest {

    @Before
    public void connect() {
        Cloud.connect();
    }

    /** Signed in, the assign-server page of the developer options, its billing server switch turned off. */
    private static DeveloperOptionActivity openAssignServerPage() throws Exception {
        CommonSettingActivity settings;
        GlobalConfiguration.sIsBetaMode = true;
        GlobalConfiguration.sIsShowDeveloperOption = true;
        try {
            settings = SignOutTest.openSettings(Cloud.openHome(Cloud.register("assign")));
        } finally {
            GlobalConfiguration.sIsBetaMode = false;
            GlobalConfiguration.sIsShowDeveloperOption = false;
        }
        SignOutTest.tapRow(settings, R.id.ll_developer_option);
        DeveloperOptionActivity developer = Robolectric.buildActivity(DeveloperOptionActivity.class, Cloud.next(settings)).setup().get();
        Cloud.tap(developer.findViewById(R.id.cl_assign_server_option));
        shadowOf(Looper.getMainLooper()).idle();

        CheckBox assign = developer.findViewById(R.id.cb_assign_billing_server_switch);
        assertTrue(assign.isChecked());
        Cloud.tap(assign);
        assertFalse(GlobalConfiguration.sIsAssignHttpRequestPrefix);
        assertEquals(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX_HS, HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
        return developer;
    }

    @Test
    public void assignedServerTakesTheSignIn() throws Exception {
        String user = Cloud.register("assigned");
        DeveloperOptionActivity developer = openAssignServerPage();

        EditText server = developer.findViewById(R.id.et_assign_billing_server);
        Cloud.scrollIntoView(server);
        server.setText(Cloud.server());
        Cloud.tap(developer.findViewById(R.id.cb_assign_billing_server_switch));

        assertTrue(GlobalConfiguration.sIsAssignHttpRequestPrefix);
        assertEquals(Cloud.server(), HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
        assertEquals(HomePageActivity.class.getName(), Cloud.next(Cloud.tapLogin(user, Cloud.PASSWORD)).getComponent().getClassName());
    }

    @Test
    public void emptyServerIsRefused() throws Exception {
        DeveloperOptionActivity developer = openAssignServerPage();
        ((EditText) developer.findViewById(R.id.et_assign_billing_server)).setText("");

        CheckBox assign = developer.findViewById(R.id.cb_assign_billing_server_switch);
        Cloud.tap(assign);

        assertFalse(assign.isChecked());
        assertFalse(GlobalConfiguration.sIsAssignHttpRequestPrefix);
        assertEquals(developer.getString(R.string.developer_input_tips), Cloud.toast());
    }
}
