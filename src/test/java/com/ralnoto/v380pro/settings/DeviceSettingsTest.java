package com.ralnoto.v380pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingDeviceTimeFragment;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Device settings (DeviceConfigSettingActivity and its pages) of a camera in the account, opened as the
 * device list opens them once the camera answered its settings login; afterwards the camera is a plain
 * stand-in that answers nothing. Readings from the camera fail and the screen says so; what goes through
 * the cloud (the nickname) works.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private String user;
    private int deviceId;
    private ActivityController<HomePageActivity> home;

    @Before
    public void signInWithCamera() throws Exception {
        Cloud.connect();
        user = Cloud.register("settings");
        deviceId = Cloud.newDeviceId();
        JSONObject bound = Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user))
                .put("deviceid", deviceId).put("username", "admin").put("password", "Cam3ra#pw").put("nickname", "Hall").put("group_id", 0));
        assertEquals(0, bound.getInt("error_code"));
        home = Cloud.openHome(user);
        Cloud.await("device list", () -> DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId) != null);
    }

    /** The settings screen as DeviceListItemFragment.gotoDeviceSettingActivity starts it (show type 0). */
    private DeviceConfigSettingActivity openSettings() {
        DeviceInfo device = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId);
        LoginHandle login = new LoginHandle();
        login.setnResult(256);
        login.setnDeviceID(deviceId);
        DeviceConfigSettingActivity.actionStart(home.get(), device, 0, 0, login);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        Cloud.leave(home);
        return Robolectric.buildActivity(DeviceConfigSettingActivity.class, intent).setup().get();
    }

    /**
     * Taps the row of the "common settings" list showing the given title, scrolling the list row by row.
     * The list is laid out at a phone's size first: the project's stand-in layouts stack every view in one
     * column, which leaves the list no room on Robolectric's small default screen.
     */
    private static void tapRow(DeviceConfigSettingActivity settings, int titleRes) {
        String title = settings.getString(titleRes);
        RecyclerView list = settings.findViewById(R.id.rv_common_setting);
        Cloud.await("settings list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (find(list.getChildAt(j), title) != null) {
                    list.getChildAt(j).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void renamingTheDeviceReachesTheCloud() throws Exception {
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.string.str_device_infomation);
        Cloud.await("device info page", () -> settings.findViewById(R.id.cl_config_device_nickname) != null);
        settings.findViewById(R.id.cl_config_device_nickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hall", ((EditText) dialog.findViewById(R.id.et_input_1)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_input_1)).setText("Garden");
        dialog.findViewById(R.id.tv_confirm).performClick();

        Cloud.await("back to the device list", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        Cloud.back(home, back);

        String token = Cloud.token(user);
        Cloud.awaitCloud("nickname in the cloud", () -> "Garden".equals(
                Cloud.entry(Cloud.deviceList(token).getJSONArray("data"), deviceId).getString("nickname")));
        assertEquals("Garden", DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId).getStrName());
    }

    @Test
    public void readingFromTheCameraFailsAndSaysSo() {
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.string.str_device_time);
        Cloud.await("failure", () -> Cloud.toast() != null);
        assertEquals(settings.getString(R.string.str_notice_result_neterror), Cloud.toast());
        assertFalse(settings.isFinishing());
    }

    /**
     * The time picker of the device-time page opens on the camera's time. The page is pushed with the time as
     * the settings home page pushes it on the camera's answer (the camera stand-in answers no reading yet).
     */
    @Test
    public void timePickerShowsTheCameraTime() {
        DeviceConfigSettingActivity settings = openSettings();
        DateTimeConfigInfo time = new DateTimeConfigInfo();
        time.setnResult(256);
        time.setStrTime("2024-05-06 01:30:00");
        settings.mDateTimeInfo = time;
        settings.addFragmentToBackStack(DeviceConfigSettingDeviceTimeFragment.newInstance());
        Cloud.await("device time page", () -> settings.findViewById(R.id.cl_config_device_time) != null);

        settings.findViewById(R.id.cl_config_device_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("01", ((WheelView) picker.findViewById(R.id.wheelView1)).getSelectedText());
        assertEquals("30", ((WheelView) picker.findViewById(R.id.wheelView2)).getSelectedText());
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("01:30:00", ((TextView) settings.findViewById(R.id.tv_time_content)).getText().toString());
    }
}
