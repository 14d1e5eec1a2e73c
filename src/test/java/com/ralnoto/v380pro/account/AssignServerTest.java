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
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.defines.HttpUrlDefines;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The developer option that assigns the billing/account server (DeveloperAssignServerOptionFragment). */
@RunWith(RobolectricTestRunner.class)
public class AssignServerTest {

    @Before
    public void noServerAssigned() {
        Cloud.connect();
        // as the switch leaves it when turned off
        GlobalConfiguration.sIsAssignHttpRequestPrefix = false;
        GlobalConfiguration.sAssignHttpRequestPrefix = "";
        HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX_HS;
        HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX_HS;
    }

    /** Developer options, then the assign-server page. */
    private static DeveloperOptionActivity openAssignServerPage() {
        DeveloperOptionActivity developer = Robolectric.buildActivity(DeveloperOptionActivity.class).setup().get();
        Cloud.tap(developer.findViewById(R.id.cl_assign_server_option));
        shadowOf(Looper.getMainLooper()).idle();
        return developer;
    }

    @Test
    public void assignedServerTakesTheSignIn() throws Exception {
        String user = Cloud.register("assign");
        DeveloperOptionActivity developer = openAssignServerPage();

        ((EditText) developer.findViewById(R.id.et_assign_billing_server)).setText(Cloud.server());
        Cloud.tap(((CheckBox) developer.findViewById(R.id.cb_assign_billing_server_switch)));

        assertTrue(GlobalConfiguration.sIsAssignHttpRequestPrefix);
        assertEquals(Cloud.server(), HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
        assertEquals(HomePageActivity.class.getName(), Cloud.next(Cloud.tapLogin(user, Cloud.PASSWORD)).getComponent().getClassName());
    }

    @Test
    public void emptyServerIsRefused() {
        DeveloperOptionActivity developer = openAssignServerPage();

        CheckBox assign = developer.findViewById(R.id.cb_assign_billing_server_switch);
        Cloud.tap(assign);

        assertFalse(assign.isChecked());
        assertFalse(GlobalConfiguration.sIsAssignHttpRequestPrefix);
        assertEquals(developer.getString(R.string.developer_input_tips), Cloud.toast());
    }
}
