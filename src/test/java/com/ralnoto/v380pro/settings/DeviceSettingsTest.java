package com.ralnoto.v380pro.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.defines.AovFrameModeEnum;
import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.player.LiveViewTest;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.NewAovVideoIntervalDialog;
import com.ralnoto.v380pro.ui.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Device settings (DeviceConfigSettingActivity and its pages) of a camera in the account, opened as the
 * user opens them from the device list (its more button, then settings). The camera is the stand-in on the
 * shelf (stubs/camera): its settings port answers from the camera's own settings and keeps what is set;
 * what goes through the cloud (the nickname) goes to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private String user;
    private int deviceId;
    private ActivityController<HomePageActivity> home;
    private Camera camera;
    private DeviceConfigSettingActivity shown;

    @Before
    public void signInWithCamera() throws Exception {
        Cloud.connect();
        user = Cloud.register("settings");
        deviceId = Cloud.newDeviceId();
        JSONObject bound = Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user))
                .put("deviceid", deviceId).put("username", "admin").put("password", "Cam3ra#pw").put("nickname", "cam" + deviceId).put("group_id", 0));
        assertEquals(0, bound.getInt("error_code"));
        camera = Camera.put(deviceId, "Cam3ra#pw");
        camera.settings.setTime("2024-02-29 12:00:00");
        home = Cloud.openHome(user);
        Cloud.await("device list", () -> DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId) != null);
    }

    /**
     * The settings screen as a user opens it from the device list: the more button of the camera's row, then
     * the dialog's settings entry, which logs in to the camera for settings, reads its configuration and
     * starts the screen (DeviceListItemFragment.onCLickSetting, DeviceConfigureManagerThread,
     * gotoDeviceSettingActivity). A settings screen shown before has closed: the list comes back first.
     */
    private DeviceConfigSettingActivity openSettings() {
        if (shown != null) {
            home.restart().resume();
        }
        Cloud.freshTaps();
        Cloud.tap(LiveViewTest.row(home, deviceId).findViewById(R.id.iv_more_list_mode));
        Cloud.freshTaps();
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_setting));
        Intent intent = Cloud.next(home.get());
        assertEquals(DeviceConfigSettingActivity.class.getName(), intent.getComponent().getClassName());
        Cloud.leave(home);
        shown = Robolectric.buildActivity(DeviceConfigSettingActivity.class, intent).setup().get();
        return shown;
    }

    /** The row of a settings list showing the given title, or null, scrolling the list row by row as a user does. */
    private static View row(DeviceConfigSettingActivity settings, int listId, int titleRes) {
        String title = settings.getString(titleRes);
        RecyclerView list = settings.findViewById(listId);
        Cloud.await("settings list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Cloud.scrollTo(list, i);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (Cloud.find(list.getChildAt(j), title) != null) {
                    return list.getChildAt(j);
                }
            }
        }
        return null;
    }

    private static void tapRow(DeviceConfigSettingActivity settings, int listId, int titleRes) {
        View row = row(settings, listId, titleRes);
        if (row == null) {
            throw new AssertionError("no row " + settings.getString(titleRes));
        }
        Cloud.freshTaps();
        Cloud.scrollIntoView(row);
        Cloud.tap(row);
    }

    @Test
    public void renamingTheDeviceReachesTheCloud() throws Exception {
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.id.rv_common_setting, R.string.str_device_infomation);
        Cloud.await("device info page", () -> settings.findViewById(R.id.cl_config_device_nickname) != null);
        // the device's QR code opens with Cancel and Save below it; Cancel closes it
        Cloud.scrollIntoView(settings.findViewById(R.id.tv_view_device_qr));
        Cloud.tap(settings.findViewById(R.id.tv_view_device_qr));
        Dialog qr = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        int[] code = new int[2];
        int[] save = new int[2];
        qr.findViewById(R.id.iv_qr_code).getLocationInWindow(code);
        qr.findViewById(R.id.tv_save).getLocationInWindow(save);
        assertTrue(qr.findViewById(R.id.iv_qr_code).getHeight() > 0 && code[1] + qr.findViewById(R.id.iv_qr_code).getHeight() <= save[1]);
        Cloud.tap(qr.findViewById(R.id.tv_cancel));
        assertFalse(qr.isShowing());
        Cloud.tap(settings.findViewById(R.id.cl_config_device_nickname));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("cam" + deviceId, ((EditText) dialog.findViewById(R.id.et_input_1)).getText().toString());
        Cloud.type(dialog.findViewById(R.id.et_input_1), "Garden");
        Cloud.tap(dialog.findViewById(R.id.tv_confirm));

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
    public void settingsScreenShowsTheRowsTheCameraReports() throws Exception {
        DeviceConfigSettingActivity settings = openSettings();
        // the camera has a pan-tilt head and a speaker, and no PIR sensor
        assertNotNull(row(settings, R.id.rv_func_setting, R.string.cofing_setting_ptz));
        assertNotNull(row(settings, R.id.rv_func_setting, R.string.speaker_vol_setting));
        assertNull(row(settings, R.id.rv_func_setting, R.string.cofing_setting_pir));
        assertNotNull(row(settings, R.id.rv_common_setting, R.string.str_device_time));
    }

    @Test
    public void alarmSwitchIsKeptByTheCamera() throws Exception {
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.id.rv_func_setting, R.string.cofing_setting_deivce_alarm);
        Cloud.await("alarm page", () -> settings.findViewById(R.id.cb_open_alarm_switch) != null);
        CompoundButton alarm = settings.findViewById(R.id.cb_open_alarm_switch);
        assertFalse(alarm.isChecked());
        Cloud.tap(alarm);
        Cloud.tap(settings.findViewById(R.id.btn_save));
        Cloud.await("alarm on in the camera", () -> camera.settings.alarm);
        settings.finish();

        DeviceConfigSettingActivity again = openSettings();
        tapRow(again, R.id.rv_func_setting, R.string.cofing_setting_deivce_alarm);
        Cloud.await("alarm page", () -> again.findViewById(R.id.cb_open_alarm_switch) != null);
        assertTrue(((CompoundButton) again.findViewById(R.id.cb_open_alarm_switch)).isChecked());
    }

    @Test
    public void deviceTimeIsKeptByTheCamera() throws Exception {
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.id.rv_common_setting, R.string.str_device_time);
        Cloud.await("the camera's date", () -> settings.findViewById(R.id.tv_date_content) != null
                && "2024-02-29".contentEquals(((TextView) settings.findViewById(R.id.tv_date_content)).getText()));
        // the phone's time goes to the camera; the page closes the settings once it is set
        Cloud.tap(settings.findViewById(R.id.btn_synchronize_phone_time));
        Cloud.await("time set", settings::isFinishing);
        assertEquals(settings.getString(R.string.str_alert_set_config_ok), Cloud.toast());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(camera.settings.time().startsWith(today));

        DeviceConfigSettingActivity again = openSettings();
        tapRow(again, R.id.rv_common_setting, R.string.str_device_time);
        Cloud.await("the date set", () -> again.findViewById(R.id.tv_date_content) != null
                && today.contentEquals(((TextView) again.findViewById(R.id.tv_date_content)).getText()));
    }

    /** A camera set to a zone past the page's list (Tonga, +13) still opens its device-time page on its date. */
    @Test
    public void deviceTimePageOpensForZonePastTheList() throws Exception {
        camera.settings.timeZone = 13;
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.id.rv_common_setting, R.string.str_device_time);
        Cloud.await("the camera's date", () -> settings.findViewById(R.id.tv_date_content) != null
                && "2024-02-29".contentEquals(((TextView) settings.findViewById(R.id.tv_date_content)).getText()));
    }

    /** The time picker of the device-time page opens on the camera's time. */
    @Test
    public void timePickerShowsTheCameraTime() throws Exception {
        camera.settings.setTime("2024-05-06 01:30:00");
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.id.rv_common_setting, R.string.str_device_time);
        Cloud.await("device time page", () -> settings.findViewById(R.id.cl_config_device_time) != null);

        Cloud.tap(settings.findViewById(R.id.cl_config_device_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("01", ((WheelView) picker.findViewById(R.id.wheelView1)).getSelectedText());
        assertEquals("30", ((WheelView) picker.findViewById(R.id.wheelView2)).getSelectedText());
        Cloud.tap(picker.findViewById(R.id.tv_confirm));
        assertEquals("01:30:00", ((TextView) settings.findViewById(R.id.tv_time_content)).getText().toString());
    }

    /** The prompt language picked on the advanced page is saved to the camera on leaving and shown again. */
    @Test
    public void promptLanguageIsKeptByTheCamera() throws Exception {
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.id.rv_advanced_setting, R.string.cofing_setting_advanced);
        Cloud.await("advanced page", () -> settings.findViewById(R.id.cl_device_voice_tips) != null);
        TextView shownLanguage = settings.findViewById(R.id.tv_device_voice_tips_content);
        assertEquals(settings.getString(R.string.str_mandarin), shownLanguage.getText().toString());
        Cloud.tap(settings.findViewById(R.id.cl_device_voice_tips));
        View options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_options_list);
        String english = settings.getString(R.string.str_english);
        Cloud.await("the languages listed", () -> Cloud.find(options, english) != null);
        Cloud.tap((View) Cloud.find(options, english).getParent());
        assertEquals(settings.getString(R.string.str_english), shownLanguage.getText().toString());
        Cloud.tap(settings.findViewById(R.id.btn_left_common_top_bar));
        Cloud.await("language saved", settings::isFinishing);
        assertEquals(settings.getString(R.string.str_setting_success), Cloud.toast());
        assertEquals(2, camera.settings.language);

        DeviceConfigSettingActivity again = openSettings();
        tapRow(again, R.id.rv_advanced_setting, R.string.cofing_setting_advanced);
        Cloud.await("the language set", () -> again.findViewById(R.id.tv_device_voice_tips_content) != null
                && again.getString(R.string.str_english).contentEquals(((TextView) again.findViewById(R.id.tv_device_voice_tips_content)).getText()));
    }

    /** The pan-tilt page's horizontal speed raised by its button is sent to the camera on leaving the page. */
    @Test
    public void ptzSpeedIsKeptByTheCamera() throws Exception {
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.id.rv_func_setting, R.string.cofing_setting_ptz);
        Cloud.await("pan-tilt page", () -> settings.findViewById(R.id.btn_ptz_speed_add_horizontal) != null);
        assertEquals(4, ((SeekBar) settings.findViewById(R.id.sb_ptz_speed_horizontal)).getProgress());
        Cloud.tap(settings.findViewById(R.id.btn_ptz_speed_add_horizontal));
        Cloud.tap(settings.findViewById(R.id.btn_left_common_top_bar));
        Cloud.await("speed in the camera", () -> camera.settings.ptzSpeedH == 6);
        assertEquals(5, camera.settings.ptzSpeedV);
    }

    /** The speaker volume raised by its button (60 shown as 6 of 10) is sent to the camera on leaving the page. */
    @Test
    public void speakerVolumeIsKeptByTheCamera() throws Exception {
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.id.rv_func_setting, R.string.speaker_vol_setting);
        Cloud.await("speaker page", () -> settings.findViewById(R.id.btn_speaker_vol_add) != null);
        Cloud.tap(settings.findViewById(R.id.btn_speaker_vol_add));
        assertEquals("7", ((TextView) settings.findViewById(R.id.tv_speaker_vol_progress)).getText().toString());
        Cloud.tap(settings.findViewById(R.id.btn_left_common_top_bar));
        Cloud.await("volume in the camera", () -> camera.settings.speakerVolume == 70);
    }

    /** Alarm recording turned off on the record page is kept by the camera once the page is left. */
    @Test
    public void alarmRecordIsKeptByTheCamera() throws Exception {
        DeviceConfigSettingActivity settings = openSettings();
        tapRow(settings, R.id.rv_func_setting, R.string.cofing_setting_deivce_record);
        Cloud.await("the card read", () -> settings.findViewById(R.id.tv_already_used_disk_value) != null
                && ((TextView) settings.findViewById(R.id.tv_already_used_disk_value)).length() > 0);
        CompoundButton alarmRecord = settings.findViewById(R.id.cb_alarm_record);
        assertTrue(alarmRecord.isChecked());
        Cloud.scrollIntoView(alarmRecord);
        Cloud.tap(alarmRecord);
        Cloud.tap(settings.findViewById(R.id.btn_left_common_top_bar));
        Cloud.await("alarm record off in the camera", () -> !camera.settings.alarmRecord);
        assertTrue(camera.settings.autoRecord);
    }

    /** The AOV frame rate dialog confirms the rate it shows: a range from 2 to 4 opened on 3 gives 3. */
    @Test
    public void aovFrameRateDialogConfirmsTheShownRate() {
        int[] confirmed = {0};
        NewAovVideoIntervalDialog dialog = new NewAovVideoIntervalDialog(home.get(), AovFrameModeEnum.FPS, true, 3, 2, 4,
                false, 0, 0, 0, (mode, value) -> confirmed[0] = value);
        dialog.show();
        assertEquals(1, ((SeekBar) dialog.findViewById(R.id.sb_sensitivity_degree)).getProgress());
        Cloud.tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals(3, confirmed[0]);
    }
}
