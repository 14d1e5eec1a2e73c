package com.ralnoto.v380pro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Live view of a device of the list, as the list's click opens it (DeviceListItemFragment.clickPlay:
 * MediaPlayerActivity with the device and no login handle; the screen holds LivePlayerFragment). The camera
 * is a plain stand-in, so the login fails: the window shows the failure and offers a retry, and the
 * controls that need a picture (PTZ, talk, screenshot, recording) stay disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    @Before
    public void pointAtCloudStandIn() {
        Cloud.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** A camera added on this phone, in the list the device list screen shows (its group "all"). */
    static DeviceInfo listedDevice(int deviceId) {
        DatabaseManager.InitDataBase(RuntimeEnvironment.getApplication());
        DeviceManager devices = DeviceManager.getInstance();
        devices.addDeviceFromManually(new DeviceInfo(0, deviceId, "cam" + deviceId, "127.0.0.1", 8800, "admin", "pw", "",
                Defines.SERVER_SAVE_TYPE_ADD));
        devices.loadAllDevicesFromDB();
        devices.setGroupDeviceInfo(devices.getDeviceList());
        return devices.queryDeviceFromListByDeviceId(deviceId);
    }

    /** The intent of DeviceListItemFragment.clickPlay for the device. */
    static Intent clickPlayIntent(DeviceInfo device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", device);
        intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) null);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", DeviceManager.getInstance().getGroupDeviceList().indexOf(device));
        intent.putExtra("KEY_STR_QR_CONTENT", (String) null);
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The id of a view of the play window that shows the device (single view: its list position modulo 4). */
    static int windowView(Activity activity, String name, DeviceInfo device) {
        int window = DeviceManager.getInstance().getGroupDeviceList().indexOf(device) % 4;
        return activity.getResources().getIdentifier(name + "_0" + (window + 1), "id", activity.getPackageName());
    }

    static boolean connectFailed(Activity activity, DeviceInfo device) {
        return activity.getString(R.string.str_connect_fail).equals(text(activity, windowView(activity, "tv_tip", device)))
                && activity.findViewById(windowView(activity, "iv_refresh", device)).getVisibility() == View.VISIBLE;
    }

    @Test
    public void deviceOfListShowsConnectFailureAndRetries() throws Exception {
        DeviceInfo device = listedDevice(31000001);
        MediaPlayerActivity screen = Robolectric.buildActivity(MediaPlayerActivity.class, clickPlayIntent(device)).setup().get();

        Cloud.await("the connect failure", () -> connectFailed(screen, device));
        assertEquals(device.getStrName(), text(screen, R.id.tv_title));

        // the retry logs in again: the window goes back to "connecting", then fails again
        List<String> tips = new ArrayList<>();
        ((TextView) screen.findViewById(windowView(screen, "tv_tip", device))).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                tips.add(s.toString());
            }
        });
        Thread.sleep(600);
        assertTrue(screen.findViewById(windowView(screen, "iv_refresh", device)).performClick());
        Cloud.await("the second failure", () -> tips.size() >= 2 && connectFailed(screen, device));
        assertEquals(screen.getString(R.string.str_connecting), tips.get(0));
    }

    @Test
    public void pictureControlsStayDisabledWhileNotConnected() throws Exception {
        DeviceInfo device = listedDevice(31000002);
        MediaPlayerActivity screen = Robolectric.buildActivity(MediaPlayerActivity.class, clickPlayIntent(device)).setup().get();
        Cloud.await("the connect failure", () -> connectFailed(screen, device));

        for (int id : new int[]{R.id.cl_bottom_menu_yt, R.id.cl_bottom_menu_intercom, R.id.cl_bottom_menu_screenshot,
                R.id.cl_bottom_menu_record}) {
            assertFalse(screen.getResources().getResourceEntryName(id), screen.findViewById(id).isEnabled());
        }
        // a press on the talk button starts no talk
        View talk = screen.findViewById(R.id.cl_bottom_menu_intercom);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getString(R.string.str_speaking).equals(text(screen, R.id.tv_speaking)));
    }
}
