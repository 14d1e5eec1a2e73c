/*
 * Robolectric tests that walk a beta build's developer options, reached from the Me tab's settings
 * row, and check the static flags in GlobalConfiguration and HttpUtils that each page's controls
 * set. openDeveloperPage signs in a fresh account with the beta and developer-option flags raised
 * only while the home and settings screens are built, then taps one developer row;
 * openAssignServerPage builds on it and first turns the billing server switch off, so each assign
 * test starts from the built-in prefix. The tests then type into fields, tap switches and read
 * toasts through the Cloud helpers, with Cloud.connect run before each test.
 */
package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.DeveloperDevLogConfigActivity;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer options that assign the billing/account server (DeveloperAssignServerOptionFragment) and simulate
 * data (DeveloperDataSimulationOptionFragment), and its info page (DeveloperGetInfoFragment), reached as a
 * beta build's user reaches it: the Me tab's settings row, developer options, assign servers.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignServerTest {

    /**
     * Cloud.connect runs before every test, ahead of any register, post or outbox call the tests
     * make.
     */
    @Before
    public void connect() {
        Cloud.connect();
    }

    /** Signed in as a beta build's user, the developer options' page that the row opens. */
    private static DeveloperOptionActivity openDeveloperPage(int row) throws Exception {
        // Builds the page one step at a time: register and open home, open settings, tap the
        // developer row, then tap the row passed in (a layout id such as
        // R.id.cl_assign_server_option) on DeveloperOptionActivity.
        CommonSettingActivity settings;
        // Both flags are raised only around building the home and settings screens; the finally
        // lowers them even when that throws, so code after this point sees them lowered again.
        GlobalConfiguration.sIsBetaMode = true;
        GlobalConfiguration.sIsShowDeveloperOption = true;
        try {
            settings = SignOutTest.openSettings(Cloud.openHome(Cloud.register("assign")));
        } finally {
            GlobalConfiguration.sIsBetaMode = false;
            GlobalConfiguration.sIsShowDeveloperOption = false;
        }
        // The developer row is tapped on the settings screen that showed it, and the intent it
        // fired, read with Cloud.next, builds the developer page.
        SignOutTest.tapRow(settings, R.id.ll_developer_option);
        DeveloperOptionActivity developer = Robolectric.buildActivity(DeveloperOptionActivity.class, Cloud.next(settings)).setup().get();
        Cloud.tap(developer.findViewById(row));
        // Idles the main looper so work posted by the row tap has run before the page's views are
        // looked up by id.
        shadowOf(Looper.getMainLooper()).idle();
        return developer;
    }

    /** Signed in, the assign-server page of the developer options, its billing server switch turned off. */
    private static DeveloperOptionActivity openAssignServerPage() throws Exception {
        // The switch must start checked; one tap turns it off, and the two asserts check the
        // effect: the assign flag drops and the billing prefix is back to
        // BILLING_SYSTEM_REQUEST_PREFIX_HS.
        DeveloperOptionActivity developer = openDeveloperPage(R.id.cl_assign_server_option);

        CheckBox assign = developer.findViewById(R.id.cb_assign_billing_server_switch);
        assertTrue(assign.isChecked());
        Cloud.tap(assign);
        assertFalse(GlobalConfiguration.sIsAssignHttpRequestPrefix);
        assertEquals(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX_HS, HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
        return developer;
    }

    /**
     * The user to sign in as is registered before the page opens; the test then types
     * Cloud.server() as the billing server and taps the switch back on.
     */
    @Test
    public void assignedServerTakesTheSignIn() throws Exception {
        String user = Cloud.register("assigned");
        DeveloperOptionActivity developer = openAssignServerPage();

        EditText server = developer.findViewById(R.id.et_assign_billing_server);
        Cloud.scrollIntoView(server);
        server.setText(Cloud.server());
        Cloud.tap(developer.findViewById(R.id.cb_assign_billing_server_switch));

        // With the switch on, the flag is up and the prefix equals the typed server exactly, so
        // the sign-in below runs with that prefix in force.
        assertTrue(GlobalConfiguration.sIsAssignHttpRequestPrefix);
        assertEquals(Cloud.server(), HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
        // Signing in with Cloud.PASSWORD must lead on to HomePageActivity, read from the intent
        // the sign-in screen fires next.
        assertEquals(HomePageActivity.class.getName(), Cloud.next(Cloud.tapLogin(user, Cloud.PASSWORD)).getComponent().getClassName());
    }

    /**
     * With the server field emptied, tapping the switch that openAssignServerPage turned off must
     * leave it unchecked, keep the flag down and show developer_input_tips as the toast.
     */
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

    /** Data simulation: each of its value fields is typed into down the page, and its switch puts the value in force. */
    @Test
    public void dataSimulationTakesEveryTypedValue() throws Exception {
        // The data simulation row opens a page whose value fields are typed first and whose
        // switches are tapped afterwards.
        DeveloperOptionActivity developer = openDeveloperPage(R.id.cl_data_simulation_option);
        // Field i gets the text 101 + i, so the first gets 101 and et_p2p_backup_clear_id, the
        // twenty-first at index 20, gets 121; distinct numbers show which field fed which value.
        int[] fields = {R.id.et_customized4g_flow_device_id, R.id.et_customized4g_flow_package_type,
                R.id.et_customized4g_flow_provider, R.id.et_customized4g_flow_is_overseas,
                R.id.et_customized4g_flow_is_allow_preview, R.id.et_customized4g_flow_total_day,
                R.id.et_customized4g_flow_expire_day, R.id.et_customized4g_flow_total_flow,
                R.id.et_customized4g_flow_used_flow, R.id.et_customized_refresh_rec_data_interval,
                R.id.et_customized_connect_timeout_value, R.id.et_customized_device_active_delay_value,
                R.id.et_customized_instruction_null, R.id.et_customized_instruction_exist,
                R.id.et_customized_ai_alert_active_interval, R.id.et_customized_ai_alert_renew_interval,
                R.id.et_customized_ai_alert_free_interval, R.id.et_customized_cloud_service_active_interval,
                R.id.et_customized_cloud_service_renew_interval, R.id.et_customized_devicelist_notice_float_view_show_delay,
                R.id.et_p2p_backup_clear_id};
        for (int i = 0; i < fields.length; i++) {
            // Each field is scrolled into view before it is typed into, as it would be on a phone.
            Cloud.scrollIntoView(developer.findViewById(fields[i]));
            Cloud.type(developer.findViewById(fields[i]), String.valueOf(101 + i));
        }
        // Eleven switches cover twenty values, so some switches, such as the 4G flow switch and
        // the instruction switch, stand for several fields at once.
        int[] switches = {R.id.cb_customized_4g_flow_switch, R.id.cb_customized_refresh_rec_data_interval_switch,
                R.id.cb_customized_connect_timeout_value_switch, R.id.cb_customized_device_active_delay_value_switch,
                R.id.cb_customized_instruction_switch, R.id.cb_customized_ai_alert_active_interval_switch,
                R.id.cb_customized_ai_alert_renew_interval_switch, R.id.cb_customized_ai_alert_free_interval_switch,
                R.id.cb_customized_cloud_service_active_interval_switch, R.id.cb_customized_cloud_service_renew_interval_switch,
                R.id.cb_customized_devicelist_notice_float_view_show_delay_switch};
        // Switches are tapped only after every field holds its value, so each switch puts an
        // already typed value in force.
        for (int id : switches) {
            Cloud.scrollIntoView(developer.findViewById(id));
            Cloud.tap(developer.findViewById(id));
        }

        // Read in the same order as fields, so inForce[i] must equal 101 + i; the p2p field at
        // index 20 has no entry here because it feeds the clear button instead.
        Object[] inForce = {GlobalConfiguration.sCustomized4GFlowDeviceId, GlobalConfiguration.sCustomized4GFlowPackageType,
                GlobalConfiguration.sCustomized4GFlowProvider, GlobalConfiguration.sCustomized4GFlowIsOverseas,
                GlobalConfiguration.sCustomized4GFlowIsAllowPreview, GlobalConfiguration.sCustomized4GFlowTotalDay,
                GlobalConfiguration.sCustomized4GFlowExpireDay, GlobalConfiguration.sCustomized4GFlowTotalFlow,
                GlobalConfiguration.sCustomized4GFlowUsedFlow, GlobalConfiguration.sCustomizedRefreshRecDataInterval,
                GlobalConfiguration.sCustomizedConnectTimeOutValue, GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue,
                GlobalConfiguration.sNullInstructionEffectiveDuration, GlobalConfiguration.sExistInstructionEffectiveDuration,
                GlobalConfiguration.sCustomizedShowAiAlertActiveDialogIntervalValue, GlobalConfiguration.sCustomizedShowAiAlertRenewDialogIntervalValue,
                GlobalConfiguration.sCustomizedShowAiAlertFreeDialogIntervalValue, GlobalConfiguration.sCustomizedShowCloudServiceActiveDialogIntervalValue,
                GlobalConfiguration.sCustomizedShowCloudServiceRenewDialogIntervalValue, GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay};
        for (int i = 0; i < inForce.length; i++) {
            // Each value goes through String.valueOf and Double.parseDouble, so it compares
            // whether held as a String, int or long; the delta of 0 demands an exact match, e.g.
            // index 12, sNullInstructionEffectiveDuration, must read 113.
            assertEquals("value " + i, 101 + i, Double.parseDouble(String.valueOf(inForce[i])), 0);
        }
        // The 4G flow flag being up shows the 4G switch took effect along with its nine values.
        assertTrue(GlobalConfiguration.sIsCustomized4GFlowInfoData);
        // the last field names the camera whose p2p backup time is cleared
        Cloud.scrollIntoView(developer.findViewById(R.id.btn_clear_p2p_backup_cache));
        // The clear button uses the 121 typed into the p2p field, and its toast must be
        // developer_clear_success.
        Cloud.tap(developer.findViewById(R.id.btn_clear_p2p_backup_cache));
        assertEquals(developer.getString(R.string.developer_clear_success), Cloud.toast());
        // the switches turned off again, as the phone had them
        for (int id : switches) {
            Cloud.scrollIntoView(developer.findViewById(id));
            Cloud.tap(developer.findViewById(id));
        }
        // The 4G flow flag must be down after the second tap on each switch.
        assertFalse(GlobalConfiguration.sIsCustomized4GFlowInfoData);
    }

    /** Data simulation: clearing a camera's p2p backup time with no camera named asks for one. */
    @Test
    public void clearingBackupTimeWithoutIdAsksForIt() throws Exception {
        // Nothing is typed into the p2p field on this fresh page, so the clear button must answer
        // with developer_input_tips.
        DeveloperOptionActivity developer = openDeveloperPage(R.id.cl_data_simulation_option);
        Cloud.scrollIntoView(developer.findViewById(R.id.btn_clear_p2p_backup_cache));
        Cloud.tap(developer.findViewById(R.id.btn_clear_p2p_backup_cache));
        assertEquals(developer.getString(R.string.developer_input_tips), Cloud.toast());
    }

    /** The info page: each id under its title with its copy control (hidden where none), the MQTT state, its switch kept. */
    @Test
    public void infoPageShowsIdsAndKeepsMqttSwitch() throws Exception {
        // On the info page with no push registration id, the text reads
        // developer_get_info_no_found and its copy icon is INVISIBLE rather than GONE; the MQTT
        // status reads not connected.
        DeveloperOptionActivity developer = openDeveloperPage(R.id.cl_info_option);
        assertEquals(developer.getString(R.string.developer_get_info_no_found), ((TextView) developer.findViewById(R.id.tv_push_reg_id)).getText().toString());
        assertEquals(View.INVISIBLE, developer.findViewById(R.id.iv_push_reg_id_copy).getVisibility());
        assertEquals(developer.getString(R.string.developer_get_info_mqtt_not_connect), ((TextView) developer.findViewById(R.id.tv_mqtt_connect_status)).getText().toString());
        // Two taps on the show switch must raise, then lower, sIsShowMqttStatus, so the flag
        // follows each tap.
        CheckBox show = developer.findViewById(R.id.cb_mqtt_show_status);
        Cloud.scrollIntoView(show);
        Cloud.tap(show);
        assertTrue(GlobalConfiguration.sIsShowMqttStatus);
        Cloud.tap(show);
        assertFalse(GlobalConfiguration.sIsShowMqttStatus);
    }

    /** Device log configuration: the upload switch's On shows the upload settings and the list step, Off hides them. */
    @Test
    public void devLogConfigShowsTheUploadSettingsWhenOn() throws Exception {
        // The device log row opens its own activity, built from the intent the developer page
        // fired; the list link must be hidden until upload is switched on.
        DeveloperOptionActivity developer = openDeveloperPage(R.id.cl_dev_log_config);
        DeveloperDevLogConfigActivity config = Robolectric.buildActivity(DeveloperDevLogConfigActivity.class, Cloud.next(developer)).setup().get();
        View list = config.findViewById(R.id.tv_get_un_configured_dev_list);
        assertFalse(list.isShown());

        // Switching upload on, typing a fixed time of 30 and ticking immediate upload make the
        // list link reachable below them.
        Cloud.tap(config.findViewById(R.id.rbtn_log_upload_switch_on));
        Cloud.type(config.findViewById(R.id.et_fixed_time), "30");
        Cloud.tap(config.findViewById(R.id.cb_trigger_log_upload_immediately));
        Cloud.scrollIntoView(list);
        // Cloud.freshTaps is called after the switch, time and checkbox taps and right before the
        // list link's tap.
        Cloud.freshTaps();
        // For this new account, the list link must answer with the toast asserted below.
        Cloud.tap(list);
        assertEquals("此账号检索无新平台设备", Cloud.toast());

        Cloud.scrollIntoView(config.findViewById(R.id.rbtn_log_upload_switch_off));
        // Switching upload off must hide the list link again, which isShown checks.
        Cloud.tap(config.findViewById(R.id.rbtn_log_upload_switch_off));
        assertFalse(list.isShown());
    }

    /** Device log configuration: a fixed time or capacity longer than an int is clamped to its maximum. */
    @Test
    public void devLogConfigClampsAnOverlongNumber() throws Exception {
        // Same route as the test above: the device log page is built from the developer page's
        // intent and upload is switched on.
        DeveloperOptionActivity developer = openDeveloperPage(R.id.cl_dev_log_config);
        DeveloperDevLogConfigActivity config = Robolectric.buildActivity(DeveloperDevLogConfigActivity.class, Cloud.next(developer)).setup().get();
        Cloud.tap(config.findViewById(R.id.rbtn_log_upload_switch_on));

        EditText time = config.findViewById(R.id.et_fixed_time);
        // Eleven digits exceed Integer.MAX_VALUE (2147483647), so the field must be replaced by
        // its maximum, 60 for the fixed time, with the toast asserted below; the capacity field's
        // maximum is 512.
        Cloud.type(time, "12345678901");
        assertEquals("60", time.getText().toString());
        assertEquals("最大为60", Cloud.toast());
        EditText capacity = config.findViewById(R.id.et_cache_capacity);
        Cloud.type(capacity, "99999999999");
        assertEquals("512", capacity.getText().toString());
    }
}
