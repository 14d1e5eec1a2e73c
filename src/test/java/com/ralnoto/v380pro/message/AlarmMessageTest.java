package com.ralnoto.v380pro.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A camera's alarm list. The alarm servers are https only and the cloud stand-in answers plain
 * http here, so the list can't be fetched: the screen says so and lists nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageTest {

    @After
    public void restoreAlarmServer() {
        GlobalConfiguration.sIsAssignAlarmMessage = false;
        GlobalConfiguration.sAssignAlarmMessageIp = "";
        GlobalConfiguration.sAssignAlarmMessagePort = 0;
    }

    @Test
    public void unreachableAlarmServerShowsLoadFailure() {
        // the developer option "assign alarm message server"
        GlobalConfiguration.sIsAssignAlarmMessage = true;
        GlobalConfiguration.sAssignAlarmMessageIp = "127.0.0.1";
        GlobalConfiguration.sAssignAlarmMessagePort = Integer.parseInt(System.getProperty("cloud.port", "18080"));
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(52_000_000);
        device.setStrUsername("admin");
        device.setStrPassword("pw");
        Activity before = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceAlarmMessageActivity.actionStart(before, 0, device);

        DeviceAlarmMessageActivity alarms = Robolectric.buildActivity(DeviceAlarmMessageActivity.class,
                shadowOf(before).getNextStartedActivity()).setup().get();
        String failed = alarms.getString(R.string.str_message_load_fail);
        Cloud.await("the load failure", () -> failed.equals(Cloud.toast()));
        RecyclerView list = alarms.findViewById(R.id.recycler_empty_support_recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
