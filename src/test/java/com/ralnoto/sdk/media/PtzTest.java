/*
 * Sets a preset point through PTZXController against a PacketPeer, which answers each request with
 * a fixed 32-byte reply and keeps the request it received. The test then checks the offset where
 * each argument and handle field lands in that packet.
 */
package com.ralnoto.sdk.media;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralnoto.sdk.PacketPeer;
import com.ralnoto.sdk.tools.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PTZ: setting a preset point on an old-platform camera over the LAN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtzTest {

    @Test
    public void presetPointIsSetOnTheCamera() throws Exception {
        // The reply holds int 429 at offset 0 and 1001 at offset 4, with the rest left zero.
        byte[] accepted = new byte[32];
        Functions.IntToBytes(429, accepted, 0);
        Functions.IntToBytes(1001, accepted, 4);
        try (PacketPeer camera = new PacketPeer(256, packet -> accepted)) {
            LoginHandle handle = new LoginHandle();
            handle.setVersion(Functions.SETTING_VERSION);
            handle.setStrLanIP("127.0.0.1");
            handle.setnPort(camera.port());
            handle.setnDeviceID(12345678);
            handle.setlHandle(99);

            // The arguments 1, 5 and 100 end up at byte 21, offset 17 and offset 13 of the
            // request; the handle's lHandle 99 goes to offset 9 and the device ID to offset 4.
            assertEquals(256, PTZXController.setPTZXPoint(handle, 1, 5, 100, 12345678));

            byte[] packet = camera.request;
            assertEquals(329, Functions.BytesToInt(packet, 0));
            assertEquals(12345678, Functions.BytesToInt(packet, 4));
            assertEquals(99, Functions.BytesToInt(packet, 9));
            assertEquals(100, Functions.BytesToInt(packet, 13));
            assertEquals(5, Functions.BytesToInt(packet, 17));
            assertEquals(1, packet[21]);
        }
    }
}
