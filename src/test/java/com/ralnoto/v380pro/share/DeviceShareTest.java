package com.ralnoto.v380pro.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.DeviceShareActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.adddevice.AddDeviceTest;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.player.LiveViewTest;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Sharing a camera: its owner invites another account on DeviceShareActivity, the other account is offered
 * the device on its home page, accepts, and has it in its device list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceShareTest {
    private String owner;
    private int deviceId;

    @Before
    public void ownerWithCamera() throws Exception {
        Cloud.connect();
        owner = Cloud.register("owner");
        deviceId = Cloud.newDeviceId();
        JSONObject bound = Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(owner))
                .put("deviceid", deviceId).put("username", "admin").put("password", "Cam3ra#pw").put("nickname", "Porch").put("group_id", 0));
        assertEquals(0, bound.getInt("error_code"));
    }

    /** The camera's row in the device list (its name shown), scrolling the list as a user does. */
    private static View row(HomePageActivity home) {
        return LiveViewTest.row(home, "Porch");
    }

    /** The row's more button, then the menu's share: the way of sharing is asked. */
    private static Dialog shareWays(HomePageActivity home) {
        Cloud.freshTaps();
        Cloud.tap(row(home).findViewById(R.id.iv_more_list_mode));
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_share));
        return ShadowDialog.getLatestDialog();
    }

    /** Share from the row's menu: the QR choice takes the mark, then the link is chosen: the cloud's share page opens for the camera. */
    @Test
    public void itemMenuShareOpensSharePage() throws Exception {
        HomePageActivity home = Cloud.openHome(owner).get();
        Dialog ways = shareWays(home);
        Cloud.tap(ways.findViewById(R.id.cl_qr_share));
        assertTrue(ways.findViewById(R.id.iv_qr_share).isSelected());
        assertFalse(ways.findViewById(R.id.iv_h5_share).isSelected());
        Cloud.tap(ways.findViewById(R.id.cl_h5_share));
        Cloud.tap(ways.findViewById(R.id.tv_confirm));
        Intent page = Cloud.next(home);
        assertEquals(H5PayActivity.class.getName(), page.getComponent().getClassName());
        String link = page.getStringExtra("LINK");
        assertTrue(link, link.startsWith(Cloud.server() + "h5/page?type=share") && link.contains("&device_id=" + deviceId));
        H5PayActivity shown = Robolectric.buildActivity(H5PayActivity.class, page).setup().get();
        assertEquals(link, shadowOf((WebView) shown.findViewById(R.id.wv_h5_pay)).getLastLoadedUrl());
        assertTrue(Cloud.get(link).contains("camera: Porch (" + deviceId + ")"));
    }

    /**
     * Share by QR code: the camera's settings, its device password page, then share; "I known" on the tips takes
     * the cloud's time and the page shows the code, valid ten minutes from it.
     */
    @Test
    public void qrShareShowsTheCodeFromTheCloudsTime() throws Exception {
        Camera.put(deviceId, "Cam3ra#pw");
        ActivityController<HomePageActivity> home = Cloud.openHome(owner);
        Cloud.freshTaps();
        Cloud.tap(row(home.get()).findViewById(R.id.iv_more_list_mode));
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_setting));
        Intent intent = Cloud.next(home.get());
        Cloud.leave(home);
        DeviceConfigSettingActivity settings = Robolectric.buildActivity(DeviceConfigSettingActivity.class, intent).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_common_setting);
        Cloud.await("the settings", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        View passwordRow = null;
        for (int i = 0; passwordRow == null && i < rows.getAdapter().getItemCount(); i++) {
            Cloud.scrollTo(rows, i);
            for (int j = 0; passwordRow == null && j < rows.getChildCount(); j++) {
                passwordRow = Cloud.find(rows.getChildAt(j), settings.getString(R.string.cofing_setting_deivce_password)) == null ? null : rows.getChildAt(j);
            }
        }
        Cloud.freshTaps();
        Cloud.tap(passwordRow);
        Cloud.await("the device password page", () -> settings.findViewById(R.id.cl_menu) != null && settings.findViewById(R.id.cl_menu).isShown());
        assertFalse(settings.findViewById(R.id.cl_share_layout).isShown());
        assertFalse(settings.findViewById(R.id.btn_confirm).isShown());
        Cloud.tap(settings.findViewById(R.id.cl_share));
        Dialog tips = ShadowDialog.getLatestDialog();
        long asked = System.currentTimeMillis();
        Cloud.tap(tips.findViewById(R.id.tv_confirm));
        View code = settings.findViewById(R.id.qr_code);
        Cloud.await("the QR code", code::isShown);
        long answered = System.currentTimeMillis();
        assertFalse(tips.isShowing());
        assertFalse(settings.findViewById(R.id.cl_menu).isShown());
        assertEquals(settings.getString(R.string.str_save_qrcode_device_id, String.valueOf(deviceId)),
                ((TextView) settings.findViewById(R.id.tv_device_id)).getText().toString());
        String validUntil = ((TextView) settings.findViewById(R.id.tv_exp_time)).getText().toString();
        assertTrue(validUntil, validUntil.endsWith(DatetimeUtils.formatTimestamp(asked + 600_000L))
                || validUntil.endsWith(DatetimeUtils.formatTimestamp(answered + 600_000L)));
    }

    /**
     * Share by QR code from the row's menu: the owner saves the code to the album; a friend's home "+" scanner reads
     * that picture from its album, signs in to the camera with the code's account, and the friend names it: the
     * friend's device list holds the camera under that name, and the owner's keeps it.
     */
    @Test
    public void qrSharedCameraIsKeptByTheFriend() throws Exception {
        String friend = Cloud.register("friend");
        Camera.put(deviceId, "Cam3ra#pw");
        // the users allow the album (saving the code, picking its picture) and the scanner's camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        ActivityController<HomePageActivity> home = Cloud.openHome(owner);
        Dialog ways = shareWays(home.get());
        Cloud.tap(ways.findViewById(R.id.cl_qr_share));
        Cloud.tap(ways.findViewById(R.id.tv_confirm));
        Intent intent = Cloud.next(home.get());
        Cloud.leave(home);
        DeviceConfigSettingActivity settings = Robolectric.buildActivity(DeviceConfigSettingActivity.class, intent).setup().get();
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Cloud.await("the QR code", () -> settings.findViewById(R.id.qr_code).isShown());
        ShadowToast.reset();
        Cloud.freshTaps();
        Cloud.tap(settings.findViewById(R.id.tv_save));
        Cloud.await("the code saved", () -> settings.getString(R.string.save_success).equals(Cloud.toast()));
        File[] saved = new File(GlobalDefines.getImageFilePath()).listFiles((dir, name) -> name.endsWith("_" + deviceId + ".jpg"));
        assertEquals(1, saved.length);

        // the friend, on their phone: home "+", the scanner's album, the saved picture
        ActivityController<HomePageActivity> friendHome = Cloud.openHome(friend);
        Cloud.freshTaps();
        CaptureActivity capture = AddDeviceTest.openScanner(friendHome);
        AddDeviceTest.pickPicture(capture, Uri.fromFile(saved[0]));
        // the code's camera signs in and the naming page opens (the album's pick is on the started list too)
        Intent naming;
        do {
            naming = Cloud.next(capture);
        } while (naming.getComponent() == null);
        assertEquals(AddDeviceActivity.class.getName(), naming.getComponent().getClassName());
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, naming).setup().get();
        Cloud.back(friendHome, AddDeviceTest.nameAndFinish(add, "Den"));

        String token = Cloud.token(friend);
        Cloud.awaitCloud("the camera in the friend's list", () -> Cloud.entry(Cloud.deviceList(token).getJSONArray("data"), deviceId) != null);
        assertEquals("Den", Cloud.entry(Cloud.deviceList(token).getJSONArray("data"), deviceId).getString("nickname"));
        assertEquals("Porch", Cloud.entry(Cloud.deviceList(Cloud.token(owner)).getJSONArray("data"), deviceId).getString("nickname"));
    }

    /**
     * The owner signs in and opens the share screen of the camera through its entry function (started here
     * from the sign-in screen: the owner's device list is not needed).
     */
    private DeviceShareActivity openShare() {
        LoginActivity login = Cloud.tapLogin(owner, Cloud.PASSWORD);
        assertEquals(HomePageActivity.class.getName(), Cloud.next(login).getComponent().getClassName());
        DeviceShareActivity.actionStart(login, deviceId, "admin", "Cam3ra#pw", "Porch");
        Intent intent = shadowOf(login).getNextStartedActivity();
        DeviceShareActivity share = Robolectric.buildActivity(DeviceShareActivity.class, intent).setup().get();
        Cloud.await("share list", () -> share.getString(R.string.str_device_share_invite_list, 0)
                .contentEquals(((TextView) share.findViewById(R.id.tv_device_share_list_count)).getText()));
        return share;
    }

    private static void invite(DeviceShareActivity share, String account) {
        ShadowToast.reset();
        ((EditText) share.findViewById(R.id.et_device_share_invite_account)).setText(account);
        Cloud.tap(share.findViewById(R.id.btn_device_share_invite));
        Cloud.await("answer to the invitation", () -> Cloud.toast() != null);
    }

    @Test
    public void sharedDeviceIsAcceptedAndListedForTheOtherAccount() throws Exception {
        String friend = Cloud.register("friend");
        DeviceShareActivity share = openShare();
        invite(share, friend);
        assertEquals(share.getString(R.string.str_device_share_invite_success), Cloud.toast());
        Cloud.await("invitation listed", () -> share.getString(R.string.str_device_share_invite_list, 1)
                .contentEquals(((TextView) share.findViewById(R.id.tv_device_share_list_count)).getText()));

        // the friend signs in on their phone: the home page offers the camera
        ActivityController<HomePageActivity> home = Cloud.openHome(friend);
        String offer = home.get().getString(R.string.str_save_qrcode_device_id, String.valueOf(deviceId));
        Cloud.await("share offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && offer.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Cloud.tap(dialog.findViewById(R.id.tv_confirm));

        // accepted: the app opens the naming page of the shared camera
        Cloud.await("naming page opened", () -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent naming = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), naming.getComponent().getClassName());
        assertEquals(deviceId, naming.getIntExtra("KEY_DEVICE_ID", 0));
        assertNotNull(Cloud.entry(Cloud.deviceList(Cloud.token(friend)).getJSONArray("data_share"), deviceId));

        // the friend names it and is back on the device list
        Cloud.leave(home);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, naming).setup().get();
        Cloud.await("naming page", () -> add.findViewById(R.id.btn_set_device_nicknames_completed) != null);
        ((EditText) add.findViewById(R.id.et_set_device_nicknames_custom)).setText("Den");
        Cloud.tap(add.findViewById(R.id.btn_set_device_nicknames_completed));
        Cloud.await("back to the device list", () -> shadowOf(add).peekNextStartedActivity() != null);
        Cloud.back(home, shadowOf(add).getNextStartedActivity());

        // the name is the friend's own, the owner's camera keeps its name, and the list holds the camera
        String token = Cloud.token(friend);
        Cloud.awaitCloud("the share named", () -> "Den".equals(
                Cloud.entry(Cloud.deviceList(token).getJSONArray("data_share"), deviceId).getString("nickname")));
        assertEquals("Porch", Cloud.entry(Cloud.deviceList(Cloud.token(owner)).getJSONArray("data"), deviceId).getString("nickname"));
        Cloud.await("shared device in the list", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId) != null);
        DeviceInfoWithAlarmMessage listed = DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId);
        assertEquals(Defines.SERVER_SAVE_TYPE_SHARE, listed.getnSaveType());
    }

    @Test
    public void invitationsThatCannotBeSentSaySo() throws Exception {
        String friend = Cloud.register("friend");
        DeviceShareActivity share = openShare();

        invite(share, "");
        assertEquals(share.getString(R.string.str_device_share_input_account_empty), Cloud.toast());
        invite(share, owner.toUpperCase());
        assertEquals(share.getString(R.string.str_device_share_input_account_error_same_accout), Cloud.toast());
        invite(share, "nobody" + System.nanoTime() + "@test.local");
        assertEquals(share.getString(R.string.str_device_share_invite_error_user_not_found), Cloud.toast());

        invite(share, friend);
        assertEquals(share.getString(R.string.str_device_share_invite_success), Cloud.toast());
        invite(share, friend);
        assertEquals(share.getString(R.string.str_device_share_invite_error_repeat_share), Cloud.toast());
        assertTrue(share.getString(R.string.str_device_share_invite_list, 1)
                .contentEquals(((TextView) share.findViewById(R.id.tv_device_share_list_count)).getText()));
    }
}
