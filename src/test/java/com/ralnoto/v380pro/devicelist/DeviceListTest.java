package com.ralnoto.v380pro.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page's device list: after sign-in, HomePageActivity fetches the account's devices from the cloud and shows them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    @Before
    public void connect() {
        Cloud.connect();
    }

    /** A new account with one camera bound to it in the cloud (as the add-device screens bind one). */
    static String accountWithDevice(String tag, int deviceId, String nickname) throws Exception {
        String user = Cloud.register(tag);
        JSONObject bound = Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user))
                .put("deviceid", deviceId).put("username", "admin").put("password", "").put("nickname", nickname).put("group_id", 0));
        assertEquals(0, bound.getInt("error_code"));
        return user;
    }

    @Test
    public void deviceBoundThroughCloudShowsOnHomePage() throws Exception {
        String user = accountWithDevice("list", 31234567, "Porch");

        HomePageActivity home = Cloud.openHome(user).get();

        Cloud.await("the device in the list", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(31234567) != null);
        Cloud.await("the device shown", () -> shows(home.getWindow().getDecorView(), "Porch"));
    }

    @Test
    public void afterSignOutNextAccountSeesOnlyItsDevices() throws Exception {
        String first = accountWithDevice("first", 31230001, "Garden");
        String second = accountWithDevice("second", 31230002, "Garage");
        HomePageActivity home = Cloud.openHome(first).get();
        Cloud.await("the first device shown", () -> shows(home.getWindow().getDecorView(), "Garden"));

        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        Cloud.freshTaps();
        settings.findViewById(R.id.tv_common_setting_exit).performClick();
        assertEquals(LoginActivity.class.getName(), Cloud.next(settings).getComponent().getClassName());
        HomePageActivity next = Cloud.openHome(second).get();

        Cloud.await("the second device shown", () -> shows(next.getWindow().getDecorView(), "Garage"));
        assertFalse(shows(next.getWindow().getDecorView(), "Garden"));
        assertNull(DeviceManager.getInstance().queryDeviceFromListByDeviceId(31230001));
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
