/*
 * Runs DeviceAccountSetting.setAccountConfig against a PacketPeer that answers as an old-platform
 * camera on the LAN. It then checks the fields of the captured request, and how the camera's
 * answer becomes a result. The new password is opened in two steps: first with the key carried in
 * the packet, then with LoginHelper.sRandomKey.
 */
package com.ralnoto.sdk.setting;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralnoto.sdk.PacketPeer;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Changing an old-platform camera's account on the LAN: the new password travels encrypted twice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSettingTest {

    /**
     * A 32-byte reply: 418 in its first int, the result at offset 4, the reason at 8, and the rest
     * zero. Result 1001 ends as 256; result 1000 with reason 1012 ends as -261.
     */
    private static byte[] answer(int result, int desc) {
        byte[] packet = new byte[32];
        Functions.IntToBytes(418, packet, 0);
        Functions.IntToBytes(result, packet, 4);
        Functions.IntToBytes(desc, packet, 8);
        return packet;
    }

    private static AccountConfigInfo changeAccount(PacketPeer camera) {
        DeviceInfo device = new DeviceInfo(0, 12345678, "cam", "127.0.0.1", camera.port(), "admin", "old", "", Defines.SERVER_SAVE_TYPE_SEARCH);
        LoginHandle handle = new LoginHandle();
        handle.setVersion(Functions.SETTING_VERSION);
        handle.setbInLan(true);
        handle.setStrLanIP("127.0.0.1");
        handle.setnPort(camera.port());
        handle.setlHandle(99);
        return DeviceAccountSetting.setAccountConfig(device, "admin2", "pw123", 0, handle);
    }

    @Test
    public void newPasswordTravelsWrappedTwice() throws Exception {
        try (PacketPeer camera = new PacketPeer(256, packet -> answer(1001, 0))) {
            AccountConfigInfo info = changeAccount(camera);

            assertEquals(256, info.getnResult());
            byte[] packet = camera.request;
            // Request layout: 318 at offset 0, the device id at 4, the handle at 9, the 6 bytes of
            // admin2 at 13, a 16-byte key at 45, and the 32-byte sealed password from 61 to 93.
            assertEquals(318, Functions.BytesToInt(packet, 0));
            assertEquals(12345678, Functions.BytesToInt(packet, 4));
            assertEquals(99, Functions.BytesToInt(packet, 9));
            assertEquals("admin2", new String(packet, 13, 6));
            byte[] randomKey = Arrays.copyOfRange(packet, 45, 61);
            byte[] wrapped = Arrays.copyOfRange(packet, 61, 93);
            // the camera opens it with the key sent beside it, then with the key both sides hold
            assertEquals("pw123", new String(Functions.decrypt(Functions.decrypt(wrapped, randomKey), LoginHelper.sRandomKey.getBytes())));
        }
    }

    @Test
    public void refusalGivesItsReason() throws Exception {
        // 1012: the old password is wrong
        try (PacketPeer camera = new PacketPeer(256, packet -> answer(1000, 1012))) {
            assertEquals(-261, changeAccount(camera).getnResult());
        }
    }
}
