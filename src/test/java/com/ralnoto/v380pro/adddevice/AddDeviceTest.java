package com.ralnoto.v380pro.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.CountrySelectActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.UCloudExchangeActivity2;
import com.ralnoto.v380pro.activities.UCloudExpandPlanAcivity;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.fragments.AddDeviceApFragment;
import com.ralnoto.v380pro.fragments.AddDeviceConnectedDeviceFragment;
import com.ralnoto.v380pro.fragments.AddDeviceQRFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.GetPermissionDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.DiscoverDeviceDialog;
import com.ralnoto.v380pro.ui.ExchangeServiceSelectDeviceDialog;
import com.ralnoto.v380pro.ui.SearchingLocalDeviceDialog;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Adding a camera: the add-device screens as the device list opens them, a QR code read from a picture
 * (scan kit stand-in, ZXing), an id typed by hand (platform query), and the new device bound to the
 * account through the cloud when the home page gets it back.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    @Before
    public void connect() {
        Cloud.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Taps the device list's "+": the scanner it opens for its result. */
    static ShadowActivity.IntentForResult tapPlus(ActivityController<HomePageActivity> home) {
        Cloud.tap(home.get().findViewById(R.id.iv_add_device));
        assertEquals(CaptureActivity.class.getName(), Cloud.next(home.get()).getComponent().getClassName());
        return shadowOf(home.get()).getNextStartedActivityForResult();
    }

    /** The scanner as the device list's "+" opens it; the home page goes to the background. */
    public static CaptureActivity openScanner(ActivityController<HomePageActivity> home) {
        Intent scan = tapPlus(home).intent;
        Cloud.leave(home);
        return Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
    }

    /** The add-device screen that a tap on one of the scanner's ways opens. */
    static AddDeviceActivity tapWay(CaptureActivity capture, int way) {
        Cloud.freshTaps();
        Cloud.tap(capture.findViewById(way));
        return Robolectric.buildActivity(AddDeviceActivity.class, Cloud.next(capture)).setup().get();
    }

    /** The add-device screen as the scanner's "Add device" opens it, on the 4G / manual-entry page. */
    static AddDeviceActivity openManualEntry(ActivityController<HomePageActivity> home) {
        AddDeviceActivity add = tapWay(openScanner(home), R.id.tv_add_device);
        Cloud.tap(add.findViewById(R.id.cl_4g_device_selection));
        Cloud.await("manual entry page", () -> add.findViewById(R.id.et_device_id) != null);
        return add;
    }

    /** A picture file holding text as a QR code, as a gallery would hand it over. */
    static Uri qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File file = File.createTempFile("device-qr", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /**
     * Taps the scan icon of the manual-entry page, picks the picture in the scanner's album and hands the
     * scanner's result back to the add-device screen, as the host does.
     */
    static void scanPicture(AddDeviceActivity add, Uri picture) {
        // only the scanner's own refusal counts below, not a toast an earlier screen left
        ShadowToast.reset();
        Cloud.tap(add.findViewById(R.id.iv_scan_qrcode));
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        Cloud.freshTaps();
        Cloud.tap(capture.findViewById(R.id.iv_photo_album));
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Cloud.await("picture decoded", () -> capture.isFinishing() || Cloud.toast() != null);
        if (capture.isFinishing()) {
            shadowOf(add).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            Cloud.await("scan result", () -> true);
        }
    }

    /**
     * Taps the scanner's album picture and hands it the picture, as the gallery does (the started screens are kept
     * for the whole app: the album is the newest).
     */
    public static void pickPicture(CaptureActivity capture, Uri picture) {
        Cloud.freshTaps();
        Cloud.tap(capture.findViewById(R.id.iv_picture));
        ShadowActivity.IntentForResult pick;
        do {
            pick = shadowOf(capture).getNextStartedActivityForResult();
        } while (!Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Names the new device on the naming page and finishes; returns the screen the app opens next. */
    public static Intent nameAndFinish(AddDeviceActivity add, String nickname) {
        Cloud.await("naming page", () -> add.findViewById(R.id.btn_set_device_nicknames_completed) != null);
        ((EditText) add.findViewById(R.id.et_set_device_nicknames_custom)).setText(nickname);
        Cloud.tap(add.findViewById(R.id.btn_set_device_nicknames_completed));
        Cloud.await("back to the device list", () -> shadowOf(add).peekNextStartedActivity() != null);
        return shadowOf(add).getNextStartedActivity();
    }

    @Test
    public void deviceQrCodeFromPictureAddsAndBindsDevice() throws Exception {
        String user = Cloud.register("qr");
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        int deviceId = Cloud.newDeviceId();

        AddDeviceActivity add = openManualEntry(home);
        scanPicture(add, qrPicture("V380^" + deviceId + "^C6^3^1"));
        EditText idField = add.findViewById(R.id.et_device_id);
        assertEquals(String.valueOf(deviceId), idField.getText().toString());

        Cloud.tap(add.findViewById(R.id.btn_next));
        // a camera still on its default account asks for a new device password first; the user skips it
        Cloud.await("device password page", () -> add.findViewById(R.id.et_new_pwd) != null);
        Cloud.tap(add.findViewById(R.id.btn_left_common_top_bar));
        Intent back = nameAndFinish(add, "Porch");
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());
        Cloud.back(home, back);

        JSONObject bound = awaitBound(user, deviceId);
        assertEquals("Porch", bound.getString("nickname"));
        assertEquals("admin", bound.getString("device_account"));
        assertNotNull(DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId));
    }

    /** A service card's QR code scanned from the device list's "+": the cloud checks the code, the user picks which
     *  of the account's two cameras takes the service, and the card's exchange page opens for it; from there the UCloud
     *  mall lists its plans, and a plan bought there stays unpaid. */
    @Test
    public void serviceCardQrCodeIsCheckedAndOpensItsExchange() throws Exception {
        String user = Cloud.register("card");
        int deviceId = Cloud.newDeviceId();
        Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", deviceId)
                .put("username", "admin").put("password", "").put("nickname", "Gate").put("group_id", 0));
        int second = Cloud.newDeviceId();
        Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", second)
                .put("username", "admin").put("password", "").put("nickname", "Yard").put("group_id", 0));
        String code = "CARD" + System.nanoTime();
        Cloud.post("paid/card", new JSONObject().put("code", code).put("type", "new_cloud_free"));
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        Cloud.await("the cameras listed", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(second) != null);

        ShadowActivity.IntentForResult scan = tapPlus(home);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        pickPicture(capture, qrPicture(code));
        // the account has two cameras: the scanner asks which one takes the service, Confirm waits for a pick
        Cloud.await("the device picker", () -> ShadowDialog.getLatestDialog() instanceof ExchangeServiceSelectDeviceDialog);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Cloud.await("the cameras listed", () -> Cloud.find(picker, "Yard（" + second + "）") != null);
        assertFalse(picker.findViewById(R.id.tv_confirm).isEnabled());
        Cloud.tap((View) Cloud.find(picker, "Yard（" + second + "）").getParent());
        assertTrue(picker.findViewById(R.id.tv_confirm).isEnabled());
        Cloud.tap(picker.findViewById(R.id.tv_confirm));
        Cloud.await("the code checked", capture::isFinishing);
        assertEquals(1004, shadowOf(capture).getResultCode());
        shadowOf(home.get()).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent exchange = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UCloudExchangeActivity2.class.getName(), exchange.getComponent().getClassName());
        assertEquals(second, shadowOf(capture).getResultIntent().getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0));

        // the exchange page holds the card's code; its plans row opens the UCloud mall, which lists its plans by
        // capacity, and buying one makes an order on the web purchase page, left unpaid
        UCloudExchangeActivity2 page = Robolectric.buildActivity(UCloudExchangeActivity2.class, exchange).setup().get();
        assertEquals(code, ((EditText) page.findViewById(R.id.et_card_number)).getText().toString());
        Cloud.tap(page.findViewById(R.id.rl_ucloud_exchange));
        UCloudExpandPlanAcivity mall = Robolectric.buildActivity(UCloudExpandPlanAcivity.class, Cloud.next(page)).setup().get();
        RecyclerView plans = mall.findViewById(R.id.rv_ucloud_plan_type_list);
        Cloud.await("the plans", () -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 1);
        GridView capacities = mall.findViewById(R.id.gv_ucloud_plan);
        assertEquals(2, capacities.getAdapter().getCount());
        Cloud.tapItem(capacities, 1);
        Cloud.scrollTo(plans, 0);
        View plan = plans.findViewHolderForAdapterPosition(0).itemView;
        String capacity = ((TextView) plan.findViewById(R.id.tv_ucloud_package_type_capacity)).getText().toString();
        assertTrue(capacity, capacity.contains("200"));
        Cloud.freshTaps();
        Cloud.scrollIntoView(plan.findViewById(R.id.tv_ucloud_package_type_pay));
        Cloud.tap(plan.findViewById(R.id.tv_ucloud_package_type_pay));
        shadowOf(Looper.getMainLooper()).idle();
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_user_protrcol_confirm));
        Intent order = Cloud.next(mall);
        // the run's screens share one list of started pages: a page with no component (a link the system opens)
        // that another screen started meanwhile is passed over (seen once in eight runs, not traced)
        while (order.getComponent() == null) {
            order = Cloud.next(mall);
        }
        assertEquals(H5PayActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(Cloud.get(order.getStringExtra("LINK")).contains("not paid"));

        // Exchange: an unknown code is refused with its cause; back on the entry, the card's code binds the
        // chosen camera to the card's plan (50G, 30 days)
        EditText number = page.findViewById(R.id.et_card_number);
        number.setText("UNKNOWN" + System.nanoTime());
        Cloud.tap(page.findViewById(R.id.btn_exchange));
        Cloud.await("the refusal", () -> page.findViewById(R.id.cl_exchange_fail_layout).isShown());
        assertEquals(page.getString(R.string.str_ucloud_exchange_failed_cause_1),
                ((TextView) page.findViewById(R.id.tv_exchange_fail_text)).getText().toString());
        page.onBackPressed();
        number.setText(code);
        Cloud.freshTaps();
        Cloud.tap(page.findViewById(R.id.btn_exchange));
        Cloud.await("the exchange", () -> page.findViewById(R.id.cl_exchange_successful_layout).isShown());
        assertEquals(page.getString(R.string.str_exchange_new_cloud_storage_service_result_tips, "50G", 30),
                ((TextView) page.findViewById(R.id.tv_exchange_successful_text)).getText().toString());
        org.json.JSONArray bound = Cloud.post("ucloud/new-plan-list", new JSONObject().put("accesstoken", Cloud.token(user))).getJSONArray("data");
        assertEquals(1, bound.length());
        assertEquals(second, bound.getJSONObject(0).getInt("device_id"));
        // the mall's exchange page refuses the same code a second time
        Cloud.freshTaps();
        Cloud.tap(mall.findViewById(R.id.rl_ucloud_exchange));
        com.ralnoto.v380pro.activities.UCloudExchangeActivity again = Robolectric.buildActivity(
                com.ralnoto.v380pro.activities.UCloudExchangeActivity.class, Cloud.next(mall)).setup().get();
        ((EditText) again.findViewById(R.id.et_card_number)).setText(code);
        Cloud.tap(again.findViewById(R.id.btn_ucloud_exchange));
        Cloud.await("the second refusal", () -> again.findViewById(R.id.cl_ucloud_exchange_fail_layout).isShown());
        assertFalse(again.findViewById(R.id.cl_ucloud_exhcnage_layout).isShown());
    }

    /** The fragment the add-device screen shows. */
    /** Waits for the cloud to list the camera on the account (as the add screens bind it); its entry. */
    static JSONObject awaitBound(String user, int deviceId) throws Exception {
        String token = Cloud.token(user);
        Cloud.awaitCloud("the camera bound to the account", () -> Cloud.entry(Cloud.deviceList(token).getJSONArray("data"), deviceId) != null);
        return Cloud.entry(Cloud.deviceList(token).getJSONArray("data"), deviceId);
    }

    private static Fragment shown(AddDeviceActivity add) {
        shadowOf(Looper.getMainLooper()).idle();
        return add.getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
    }

    /**
     * The permission dialog a configuration mode opens first: the user allows location and Bluetooth, turns
     * on location, Wi-Fi and Bluetooth as it asks, and goes on.
     */
    private static void allowInPermissionDialog(AddDeviceActivity add) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag(GetPermissionDialog.class.getSimpleName());
        assertNotNull("no permission dialog", dialog);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(add.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        add.getApplicationContext().getSystemService(WifiManager.class).setWifiEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BluetoothUtils.getBlueToothPermissionsWithoutLocation());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Cloud.tap(dialog.getView().findViewById(R.id.tv_confirm));
    }

    /** The scanner's Wi-Fi camera way offers the QR, AP and connected modes; the AP page shows its first step alone. */
    @Test
    public void qrApAndConnectedModesOpenForASingleCamera() throws Exception {
        ActivityController<HomePageActivity> home = Cloud.openHome(Cloud.register("modes"));
        AddDeviceActivity add = tapWay(openScanner(home), R.id.cl_wifi_selection);
        shown(add);
        // the help for a camera that gives no voice prompt stands in for the ways until back
        Cloud.tap(add.findViewById(R.id.tv_no_voice_prompts));
        assertTrue(add.findViewById(R.id.tv_add_device_no_voice1).isShown());
        assertFalse(add.findViewById(R.id.cl_qr_selection).isShown());
        Cloud.tap(add.findViewById(R.id.btn_left_common_top_bar));

        Cloud.tap(add.findViewById(R.id.cl_qr_selection));
        allowInPermissionDialog(add);
        assertTrue(shown(add) instanceof AddDeviceQRFragment);
        // its first step is the Wi-Fi the camera joins; the code to show the camera comes after it
        assertTrue(add.findViewById(R.id.btn_select_wifi_confirm).isShown());
        assertFalse(add.findViewById(R.id.iv_qr).isShown());

        add.popFragment();
        shown(add);
        Cloud.tap(add.findViewById(R.id.cl_ap_selection));
        if (!(shown(add) instanceof AddDeviceApFragment)) {
            allowInPermissionDialog(add);
        }
        assertTrue(shown(add) instanceof AddDeviceApFragment);
        // with no area picked yet, AP mode asks for it in a sheet at the bottom: "Select area" opens the areas,
        // "Cancel" closes the sheet
        DialogFragment area = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("CountrySelectDialogFragment");
        View sheet = area.getDialog().getWindow().getDecorView();
        Cloud.tap(sheet.findViewById(R.id.tv_select_area));
        assertEquals(CountrySelectActivity.class.getName(), Cloud.next(add).getComponent().getClassName());
        Cloud.tap(sheet.findViewById(R.id.tv_select_cancel));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(area.isAdded());
        // the page's first step, the Wi-Fi the camera joins, without the other steps' controls
        Cloud.scrollIntoView(add.findViewById(R.id.btn_select_wifi_confirm));
        assertTrue(add.findViewById(R.id.et_config_qr_wifi_pwd).isShown());
        assertFalse(add.findViewById(R.id.btn_connect_ap).isShown());
        assertFalse(add.findViewById(R.id.btn_instruct_light_flashing).isShown());
        assertFalse(add.findViewById(R.id.btn_common_config_next).isShown());

        add.popFragment();
        shown(add);
        Cloud.tap(add.findViewById(R.id.cl_connected_selection));
        assertTrue(shown(add) instanceof AddDeviceConnectedDeviceFragment);
        assertTrue(add.findViewById(R.id.et_device_id).isShown());
    }

    /**
     * The AP way from the device list's "+": the page shows the Wi-Fi the phone is on, takes its password, and
     * Confirm goes on to the camera's hotspot step, whose "Connect" sends the user to the phone's Wi-Fi settings;
     * back from there on the camera's hotspot, the app asks the camera its binding ways (PIN code), hands it the Wi-Fi
     * and its bind token, and the camera, online, is bound to the account.
     */
    @Test
    public void apWayBindsTheCameraOnItsHotspot() throws Exception {
        int deviceId = Cloud.newDeviceId();
        Camera camera = Camera.put(deviceId, "");
        // a home Wi-Fi of this test's own: the camera joins it
        String homeWifi = "Home" + deviceId;
        Cloud.joinWifi(homeWifi);
        String user = Cloud.register("ap");
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        CaptureActivity capture = openScanner(home);
        Cloud.freshTaps();
        Cloud.tap(capture.findViewById(R.id.cl_wifi_selection));
        ActivityController<AddDeviceActivity> screen = Robolectric.buildActivity(AddDeviceActivity.class, Cloud.next(capture)).setup();
        AddDeviceActivity add = screen.get();
        shown(add);
        Cloud.tap(add.findViewById(R.id.cl_ap_selection));
        if (!(shown(add) instanceof AddDeviceApFragment)) {
            allowInPermissionDialog(add);
        }
        assertTrue(shown(add) instanceof AddDeviceApFragment);
        DialogFragment area = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("CountrySelectDialogFragment");
        if (area != null) {
            Cloud.tap(area.getDialog().getWindow().getDecorView().findViewById(R.id.tv_select_cancel));
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(homeWifi, ((TextView) add.findViewById(R.id.tv_config_qr_wifi_name)).getText().toString());
        // the Wi-Fi chooser: a neighbour's network comes up in the phone's scan, the chooser's refresh lists it,
        // and the user picks the home Wi-Fi again from the refreshed list
        Cloud.freshTaps();
        Cloud.tap(add.findViewById(R.id.ibt_switch_wifi));
        Dialog chooser = ShadowDialog.getLatestDialog();
        shadowOf(add.getApplicationContext().getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Next" + deviceId, "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance(homeWifi, "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        Cloud.tap(chooser.findViewById(R.id.iv_refresh));
        Cloud.await("the new network in the chooser", () -> Cloud.find(chooser.getWindow().getDecorView(), "Next" + deviceId) != null);
        RecyclerView networks = chooser.findViewById(R.id.rv_available_wifi);
        View row = Cloud.find(networks, homeWifi);
        while (row.getParent() != networks) {
            row = (View) row.getParent();
        }
        Cloud.tap(row);
        assertEquals(homeWifi, ((TextView) add.findViewById(R.id.tv_config_qr_wifi_name)).getText().toString());
        Cloud.scrollIntoView(add.findViewById(R.id.et_config_qr_wifi_pwd));
        Cloud.type(add.findViewById(R.id.et_config_qr_wifi_pwd), "HomeWifi#1");
        Cloud.scrollIntoView(add.findViewById(R.id.btn_select_wifi_confirm));
        Cloud.tap(add.findViewById(R.id.btn_select_wifi_confirm));

        // the cloud gave the binding token; the next step is the camera's hotspot, its Wi-Fi step left
        Cloud.await("the hotspot step", () -> add.findViewById(R.id.btn_connect_ap).isShown());
        assertFalse(add.findViewById(R.id.btn_select_wifi_confirm).isShown());
        Cloud.tap(add.findViewById(R.id.btn_connect_ap));
        // a sheet says which hotspot to join; "I know" opens the phone's Wi-Fi settings, where the user joins the
        // camera's hotspot and comes back
        Cloud.await("the hotspot tips", () -> ShadowDialog.getLatestDialog() instanceof CommonBottomDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Cloud.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Cloud.next(add).getAction());
        screen.pause().stop();
        Cloud.joinWifi("HSC_" + deviceId);
        screen.restart().resume();

        // the camera took the Wi-Fi and the token, joined the Wi-Fi and came online; the app's polling finds it bound
        awaitBound(user, deviceId);
        Cloud.await("the camera in the app's list", () -> DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId) != null);
        assertEquals(homeWifi, camera.wifi);
        assertEquals(1, camera.count("ability"));
    }

    /**
     * The scanner's 4G camera way: the SIM page comes first, alone; "Sim next" shows the reset page in its place, whose
     * "Scan QR code" reads the camera's 4G code. The cloud has the camera offline, so the add screen waits for it; once
     * it is online it is added and bound to the account.
     */
    @Test
    public void fourGWayScansTheCameraAndAddsItOnceOnline() throws Exception {
        String user = Cloud.register("fourg");
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        int deviceId = Cloud.newDeviceId();
        Camera.put(deviceId, "");
        Cloud.post("camera/status", new JSONObject().put("device_id", deviceId).put("online", 0));
        AddDeviceActivity add = tapWay(openScanner(home), R.id.cl_4g_selection);
        shown(add);
        assertTrue(add.findViewById(R.id.tv_sim_next).isShown());
        assertFalse(add.findViewById(R.id.tv_scan_qr_code).isShown());

        Cloud.tap(add.findViewById(R.id.tv_sim_next));
        assertTrue(add.findViewById(R.id.ll_reset_page).isShown());
        assertTrue(add.findViewById(R.id.tv_scan_qr_code).isShown());
        assertFalse(add.findViewById(R.id.tv_sim_next).isShown());

        Cloud.tap(add.findViewById(R.id.tv_scan_qr_code));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, Cloud.next(add)).setup().get();
        Cloud.freshTaps();
        Cloud.tap(capture.findViewById(R.id.iv_add_device_4g_picture));
        shadowOf(capture).receiveResult(Cloud.next(capture), Activity.RESULT_OK, new Intent().setData(qrPicture("V380^" + deviceId + "^C6^8^8")));
        AddDeviceActivity waiting = Robolectric.buildActivity(AddDeviceActivity.class, Cloud.next(capture)).setup().get();
        assertNull(Cloud.toast());
        Cloud.await("the waiting page", () -> waiting.findViewById(R.id.tv_timer) != null && waiting.findViewById(R.id.tv_timer).isShown());

        Cloud.post("camera/status", new JSONObject().put("device_id", deviceId).put("online", 1));
        Cloud.await("the camera online", () -> waiting.findViewById(R.id.tv_bottom_btn1).isShown());
        assertTrue(waiting.findViewById(R.id.tv_bottom_btn2).isShown());
        Cloud.tap(waiting.findViewById(R.id.tv_bottom_btn1));
        Cloud.back(home, nameAndFinish(waiting, "Cabin"));
        awaitBound(user, deviceId);
        assertNull(Cloud.toast());
    }

    /** The scanner's LAN search on the phone's Wi-Fi: it searches, finds no camera on the LAN and opens the id entry. */
    @Test
    public void lanSearchWithNoCameraOpensTheIdEntry() throws Exception {
        Cloud.joinWifi("Home");
        CaptureActivity capture = openScanner(Cloud.openHome(Cloud.register("lan")));

        Cloud.freshTaps();
        Cloud.tap(capture.findViewById(R.id.cl_local_network_selection));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SearchingLocalDeviceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the home page's own LAN search (24 s) may hold the phone's scanner first; the scanner's then takes 11 s at most
        Cloud.await("the search's end", 40_000, () -> shadowOf(capture).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, Cloud.next(capture)).setup().get();
        Cloud.await("the id entry", () -> add.findViewById(R.id.et_device_id) != null && add.findViewById(R.id.et_device_id).isShown());
    }

    @Test
    public void typedDeviceIdIsLookedUpAndItsCameraAskedForAuthorization() throws Exception {
        ActivityController<HomePageActivity> home = Cloud.openHome(Cloud.register("manual"));
        int deviceId = Cloud.newDeviceId();
        // the scanner's "enter the device id" of a Wi-Fi camera
        AddDeviceActivity add = tapWay(openScanner(home), R.id.tv_input_id_add_device);

        ((EditText) add.findViewById(R.id.et_device_id)).setText(String.valueOf(deviceId));
        Cloud.tap(add.findViewById(R.id.btn_next));

        // the cloud's platform query knows no IoT record of the id (an old-platform camera); the app logs in
        // to the camera, which a plain stand-in doesn't answer, and sends the user to authorize it
        Cloud.await("authorization", () -> shadowOf(add).peekNextStartedActivity() != null);
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(AuthorizeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(deviceId, next.getIntExtra("KEY_DEVICE_ID", 0));
        assertNull(DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId));
    }

    /**
     * The authorization screen's guide, from a typed id: a guide page that fails to load shows the error with its
     * reload, and the reload loads the page again.
     */
    @Test
    public void authorizationGuideThatFailsToLoadCanBeReloaded() throws Exception {
        ActivityController<HomePageActivity> home = Cloud.openHome(Cloud.register("guide"));
        int deviceId = Cloud.newDeviceId();
        AddDeviceActivity add = tapWay(openScanner(home), R.id.tv_input_id_add_device);
        ((EditText) add.findViewById(R.id.et_device_id)).setText(String.valueOf(deviceId));
        Cloud.tap(add.findViewById(R.id.btn_next));
        Cloud.await("authorization", () -> shadowOf(add).peekNextStartedActivity() != null);
        AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();

        Cloud.tap(authorize.findViewById(R.id.cl_share));
        WebView web = authorize.findViewById(R.id.wv);
        String guide = shadowOf(web).getLastLoadedUrl();
        assertNotNull(guide);
        // the network fails: the web view reports the error, then the end of the page
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, guide, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", guide);
        client.onPageFinished(web, guide);
        assertTrue(authorize.findViewById(R.id.cl_network_error_layout).isShown());

        Cloud.tap(authorize.findViewById(R.id.tv_reload));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        client.onPageStarted(web, guide, null);
        client.onPageFinished(web, guide);
        assertFalse(authorize.findViewById(R.id.cl_network_error_layout).isShown());
        assertTrue(web.isShown());
    }

    @Test
    public void idsThatAreNoDeviceIdsAreRefused() throws Exception {
        ActivityController<HomePageActivity> home = Cloud.openHome(Cloud.register("badid"));
        AddDeviceActivity add = openManualEntry(home);
        EditText idField = add.findViewById(R.id.et_device_id);

        idField.setText("1234567");
        assertTrue(!add.findViewById(R.id.btn_next).isEnabled());
        idField.setText("01234567");
        Cloud.tap(add.findViewById(R.id.btn_next));
        Cloud.await("refusal", () -> Cloud.toast() != null);
        assertEquals(add.getString(R.string.str_device_id_invalid), Cloud.toast());
        assertNull(add.findViewById(R.id.et_new_pwd));

        // a QR code that holds no device code
        ShadowToast.reset();
        scanPicture(add, qrPicture("https://example.com/camera"));
        Cloud.await("refusal", () -> Cloud.toast() != null);
        assertEquals(add.getString(R.string.str_qr_code_unknown), Cloud.toast());
        assertEquals("01234567", idField.getText().toString());
    }

    @Test
    public void deviceBoundToAnotherAccountIsRefused() throws Exception {
        int deviceId = Cloud.newDeviceId();
        String owner = Cloud.register("owner");
        JSONObject taken = Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(owner))
                .put("deviceid", deviceId).put("username", "admin").put("password", "Th3irs#pw").put("nickname", "Theirs").put("group_id", 0));
        assertEquals(0, taken.getInt("error_code"));
        String user = Cloud.register("second");
        ActivityController<HomePageActivity> home = Cloud.openHome(user);

        AddDeviceActivity add = openManualEntry(home);
        scanPicture(add, qrPicture("V380^" + deviceId + "^C6^3^1"));
        Cloud.tap(add.findViewById(R.id.btn_next));
        Cloud.await("device password page", () -> add.findViewById(R.id.et_new_pwd) != null);
        Cloud.tap(add.findViewById(R.id.btn_left_common_top_bar));
        Cloud.back(home, nameAndFinish(add, "Mine"));

        Cloud.await("refusal", () -> home.get().getString(R.string.str_server_error).equals(Cloud.toast()));
        assertNull(Cloud.entry(Cloud.deviceList(Cloud.token(user)).getJSONArray("data"), deviceId));
        assertEquals("Theirs", Cloud.entry(Cloud.deviceList(Cloud.token(owner)).getJSONArray("data"), deviceId)
                .getString("nickname"));
    }

    @Test
    public void newDevicePasswordIsSetOnTheCamera() throws Exception {
        String user = Cloud.register("devpwd");
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        // the camera, powered on, still has the factory's empty password
        Camera camera = Camera.put(Cloud.newDeviceId(), "");
        AddDeviceActivity add = openManualEntry(home);
        scanPicture(add, qrPicture("V380^" + camera.id + "^C6^3^1"));
        Cloud.tap(add.findViewById(R.id.btn_next));
        Cloud.await("device password page", () -> add.findViewById(R.id.et_new_pwd) != null);

        Cloud.type(add.findViewById(R.id.et_new_pwd), "Camera#2024");
        Cloud.type(add.findViewById(R.id.et_confirm_pwd), "Camera#2025");
        Cloud.tap(add.findViewById(R.id.btn_confirm));
        assertEquals(add.getString(R.string.str_password_do_not_match), Cloud.toast());

        Cloud.type(add.findViewById(R.id.et_confirm_pwd), "Camera#2024");
        Cloud.tap(add.findViewById(R.id.btn_confirm));
        // the camera keeps the new password, and the page goes on to naming the camera
        Cloud.await("password set", () -> "Camera#2024".equals(Camera.get(camera.id).password));
        Cloud.back(home, nameAndFinish(add, "Hall"));
        // the account lists it with the password it now has
        JSONObject bound = awaitBound(user, camera.id);
        assertEquals("Hall", bound.getString("nickname"));
        assertEquals("Camera#2024", new String(java.util.Base64.getDecoder().decode(bound.getString("device_password"))));
    }

    /**
     * The scanner's LAN search finds the camera on the phone's Wi-Fi and lists it; its "add" logs in to the camera
     * at the address it answered from, and the camera, on its default account, is added and bound to the account.
     */
    @Test
    public void lanSearchFindsTheCameraOnTheWifiAndAddsIt() throws Exception {
        int deviceId = Cloud.newDeviceId();
        // a home Wi-Fi of this test's own, which the camera has joined
        Camera.put(deviceId, "").wifi = "Home" + deviceId;
        Cloud.joinWifi("Home" + deviceId);
        String user = Cloud.register("lanadd");
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        CaptureActivity capture = openScanner(home);

        Cloud.freshTaps();
        Cloud.tap(capture.findViewById(R.id.cl_local_network_selection));
        Cloud.await("the search's end", 40_000, () -> shadowOf(capture).peekNextStartedActivity() != null);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, Cloud.next(capture)).setup().get();
        Cloud.await("the camera listed", () -> add.findViewById(R.id.recycler_empty_support_recycler_view) != null
                && ((RecyclerView) add.findViewById(R.id.recycler_empty_support_recycler_view)).getAdapter().getItemCount() == 1);
        RecyclerView found = add.findViewById(R.id.recycler_empty_support_recycler_view);
        Cloud.scrollTo(found, 0);
        Cloud.freshTaps();
        Cloud.tap(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add));

        // the camera's default account asks for a new password first; the user skips it
        Cloud.await("device password page", () -> add.findViewById(R.id.et_new_pwd) != null);
        Cloud.freshTaps();
        Cloud.tap(add.findViewById(R.id.btn_left_common_top_bar));
        Cloud.back(home, nameAndFinish(add, "Hall"));
        awaitBound(user, deviceId);
        assertEquals(1, Camera.get(deviceId).count("login"));
    }

    /** A repeater station found nearby is listed in the home page's discovery dialog, and its row hands it on as one. */
    @Test
    public void discoveredRepeaterIsListedAndTapped() throws Exception {
        ActivityController<HomePageActivity> home = Cloud.openHome(Cloud.register("repeater"));
        SearchDeviceInfo repeater = new SearchDeviceInfo(SearchDeviceInfo.TYPE_SEARCH, null,
                new DeviceInfo(-1, 51234567, "51234567", "127.0.0.1", 8800, "admin", "", "51234567.nvdvr.net", 0), true);
        SearchDeviceInfo[] tapped = {null};
        int[] viewType = {-1};
        DiscoverDeviceDialog dialog = new DiscoverDeviceDialog(home.get()).setListener(new DiscoverDeviceDialog.ClickListener() {
            @Override
            public void onCloseClick() {
            }

            @Override
            public void onItemClick(DialogInterface d, int type, SearchDeviceInfo info) {
                viewType[0] = type;
                tapped[0] = info;
            }
        });
        dialog.addRepeater(Arrays.asList(repeater));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View name = Cloud.find(dialog.getWindow().getDecorView(), "51234567");
        assertNotNull("the repeater is not listed", name);
        Cloud.tap((View) name.getParent());
        assertEquals(1, viewType[0]);
        assertTrue(tapped[0] == repeater);
    }
}
