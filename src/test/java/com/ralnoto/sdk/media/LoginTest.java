/*
 * Logs in to cameras registered with Camera.put and checks the LoginHandle that each login path
 * returns. The old-platform test reads the abilities and address carried in the answer, and the
 * result codes for a wrong password and for an offline camera. The LAN tests check the permission,
 * the session key and the refusal code of the new-platform exchange. The cloud test serves the key
 * exchange from HttpPeer instances and checks the request body, the signature query, the session
 * key and how server codes map to results; restoreSettings clears the key-exchange server override
 * after each test.
 */
package com.ralnoto.sdk.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.HttpPeer;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.sdk.tools.ED25519Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;

/**
 * Device login: old-platform login through the native library and new-platform key exchange on the LAN, to
 * cameras on the shelf; the key exchange through the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {
    /**
     * A 32-byte seed from which the test derives the device's key pair, so it can compute the
     * session key the device side would reach.
     */
    private static final byte[] DEVICE_SEED = "device-seed-0123456789abcdefghij".getBytes();

    @After
    public void restoreSettings() {
        GlobalConfiguration.sIsAssignIotKeyExchangeServer = false;
        GlobalConfiguration.sAssignIotKeyExchangeServer = "";
    }

    private static DeviceInfo newPlatformDevice(int port) {
        // The port is the camera's JSON port, or an unused port in the failure case; the new
        // platform type sends the login through lanLogin's key exchange.
        DeviceInfo device = new DeviceInfo(0, 81234567, "cam", "127.0.0.1", port, "admin", "secret", "", Defines.SERVER_SAVE_TYPE_SEARCH);
        device.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        return device;
    }

    @Test
    public void oldPlatformLoginChecksThePasswordAndReportsAbilities() {
        Camera camera = Camera.put(12345678, "pw");
        DeviceInfo device = new DeviceInfo(0, 12345678, "cam", "127.0.0.1", 8800, "admin", "pw", "", Defines.SERVER_SAVE_TYPE_SEARCH);
        LoginHandle handle = LoginHelper.login(RuntimeEnvironment.getApplication(), device, Defines.LOGIN_FOR_PLAY);
        // 256 is the result of an accepted login.
        assertEquals(256, handle.getnResult());
        assertTrue(handle.isbPTZ());
        // the PTZ type comes with the answer, so the player offers the pad
        assertEquals(camera.ptzType, handle.getPtzType());
        assertTrue(handle.isbSpeak());
        assertEquals("127.0.0.1", handle.getStrLanIP());
        // The port comes from the camera's answer, not from the 8800 given in DeviceInfo.
        assertEquals(camera.settings.port(), handle.getnPort());

        device.setStrPassword("wrong");
        // With the same camera, a wrong password gives -261; once the camera goes offline, the
        // same login gives -257.
        assertEquals(-261, LoginHelper.login(RuntimeEnvironment.getApplication(), device, Defines.LOGIN_FOR_PLAY).getnResult());
        camera.online = false;
        assertEquals(-257, LoginHelper.login(RuntimeEnvironment.getApplication(), device, Defines.LOGIN_FOR_PLAY).getnResult());
    }

    @Test
    public void lanLoginVerifiesPasswordAndDerivesSessionKey() throws Exception {
        Camera camera = Camera.put(81234567, "secret");
        LoginHandle handle = LoginHelper.lanLogin(newPlatformDevice(camera.jsonPort()), Defines.LOGIN_FOR_SETTING);

        assertEquals(256, handle.getnResult());
        assertEquals(3, handle.getPermission());
        assertFalse(Arrays.equals(new byte[32], handle.getsKey()));
        // The camera counted exactly one login request for this call.
        assertEquals(1, camera.count("login"));
    }

    @Test
    public void lanLoginPassesRefusalOnAndFailsWithoutDevice() throws Exception {
        // The camera's password differs from the "secret" in the device info, so the device
        // refuses; its code 1119 is passed on as the result and no session key is kept.
        Camera camera = Camera.put(81234567, "changed");
        LoginHandle handle = LoginHelper.lanLogin(newPlatformDevice(camera.jsonPort()), Defines.LOGIN_FOR_SETTING);
        assertEquals(1119, handle.getnResult());
        assertNull(handle.getsKey());
        int closedPort;
        // Binding port 0 takes a free port, and closing it right away leaves a port with no
        // listener, so the connection fails and lanLogin returns -257.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(-257, LoginHelper.lanLogin(newPlatformDevice(closedPort), Defines.LOGIN_FOR_SETTING).getnResult());
    }

    @Test
    public void cloudKeyExchangeSendsAppKeyAndMapsServerCodes() throws Exception {
        byte[] devicePublicKey = ED25519Utils.getPKeyByte(DEVICE_SEED);
        String pKey = Base64.encodeToString(devicePublicKey, Base64.NO_WRAP);
        String path = "/v1/app/key_exchange";
        // The helper needs both the flag and the URL; the URL is set inside each try because each
        // peer has its own port.
        GlobalConfiguration.sIsAssignIotKeyExchangeServer = true;
        try (HttpPeer cloud = new HttpPeer(Map.of(path, "{\"code\":1000,\"tr\":{\"result\":{\"code\":1000},\"data\":{\"sid\":9,\"exp\":600}}}"), 200)) {
            GlobalConfiguration.sAssignIotKeyExchangeServer = cloud.url();
            KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSync("token", 81234567, 1, pKey, 5000);

            JSONObject body = new JSONObject(cloud.bodies.get(path));
            assertEquals(81234567, body.getJSONObject("mr").getJSONObject("params").getInt("device_id"));
            byte[] appPublicKey = Base64.decode(body.getJSONObject("tr").getJSONObject("params").getString("pubkA"), Base64.NO_WRAP);
            // The signature travels in the query string, not in the body.
            assertTrue(cloud.queries.get(path).startsWith("signature="));
            assertEquals(256, result.getResult());
            assertEquals(9, result.getSid());
            // The helper's session key must equal the one the device computes from its seed and
            // the app public key found in the request, so both sides arrive at the same shared
            // key.
            assertArrayEquals(ED25519Utils.getSKeyByte(DEVICE_SEED, appPublicKey), result.getsKey());
        }
        // the server reports the camera offline; the device refuses the app key
        try (HttpPeer cloud = new HttpPeer(Map.of(path, "{\"code\":" + Protocol.EXCH_OK_IPC_OFFLINE + "}"), 200)) {
            GlobalConfiguration.sAssignIotKeyExchangeServer = cloud.url();
            // A top-level code of EXCH_OK_IPC_OFFLINE becomes -277.
            assertEquals(-277, LoginHelper.keyExchangeFromHttpsSync("token", 81234567, 1, pKey, 5000).getResult());
        }
        try (HttpPeer cloud = new HttpPeer(Map.of(path, "{\"code\":1000,\"tr\":{\"result\":{\"code\":1103},\"data\":{}}}"), 200)) {
            GlobalConfiguration.sAssignIotKeyExchangeServer = cloud.url();
            // When the top-level code is 1000, a failing inner tr.result code such as 1103 is
            // returned as the result itself.
            assertEquals(1103, LoginHelper.keyExchangeFromHttpsSync("token", 81234567, 1, pKey, 5000).getResult());
        }
    }
}
