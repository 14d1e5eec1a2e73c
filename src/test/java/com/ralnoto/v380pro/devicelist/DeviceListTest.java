package com.ralnoto.v380pro.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.GroupManagementActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import org.json.JSONArray;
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
        settings.findViewById(R.id.tv_common_setting_exit).performClick();
        HomePageActivity next = Cloud.openHome(second).get();

        Cloud.await("the second device shown", () -> shows(next.getWindow().getDecorView(), "Garage"));
        assertFalse(shows(next.getWindow().getDecorView(), "Garden"));
        assertNull(DeviceManager.getInstance().queryDeviceFromListByDeviceId(31230001));
    }

    /** Group management from the list: a new group takes two devices (group/add-devices), then is renamed (group/modify). */
    @Test
    public void devicesGoIntoNewGroupWhichIsRenamed() throws Exception {
        String user = accountWithDevice("group", 31240001, "Door");
        String token = Cloud.token(user);
        Cloud.post("device/add", new JSONObject().put("accesstoken", token).put("deviceid", 31240002)
                .put("username", "admin").put("password", "").put("nickname", "Yard").put("group_id", 0));
        HomePageActivity home = Cloud.openHome(user).get();
        Cloud.await("both devices", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(31240002) != null);
        GroupManagementActivity.actionStart(home, false);
        GroupManagementActivity groups = Robolectric.buildActivity(GroupManagementActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        tap(groups, R.id.bt_add_group);
        ((EditText) groups.findViewById(R.id.et_group_name)).setText("Outside");
        tap(groups, R.id.tv_next);
        RecyclerView pick = groups.findViewById(R.id.rv_add_device_list);
        Cloud.await("the devices to pick", () -> pick.getAdapter() != null && pick.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            layOut(pick);
            pick.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cl_all_layout).performClick();
        }
        tap(groups, R.id.tv_confirm);
        Cloud.awaitCloud("the devices in the group", () -> {
            JSONArray devices = Cloud.deviceList(token).getJSONArray("data");
            int group = Cloud.post("group/list", new JSONObject().put("accesstoken", token)).getJSONArray("data")
                    .getJSONObject(0).getInt("group_id");
            return Cloud.entry(devices, 31240001).getInt("group_id") == group && Cloud.entry(devices, 31240002).getInt("group_id") == group;
        });
        assertEquals(groups.getString(R.string.save_success), Cloud.toast());

        GroupManagementActivity.actionStart(home, false);
        GroupManagementActivity again = Robolectric.buildActivity(GroupManagementActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = again.findViewById(R.id.rv_group_list);
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (shows(row, "Outside")) {
                Cloud.freshTaps();
                row.findViewById(R.id.ll_item_all).performClick();
            }
        }
        tap(again, R.id.iv_edit_group);
        ((EditText) again.findViewById(R.id.et_group_name)).setText("Garden side");
        tap(again, R.id.tv_next);
        Cloud.awaitCloud("the renamed group", () -> "Garden side".equals(Cloud.post("group/list",
                new JSONObject().put("accesstoken", token)).getJSONArray("data").getJSONObject(0).getString("group_name")));
    }

    private static void tap(android.app.Activity screen, int id) {
        Cloud.freshTaps();
        screen.findViewById(id).performClick();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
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
