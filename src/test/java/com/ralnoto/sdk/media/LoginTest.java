package com.ralnoto.sdk.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.ralnoto.sdk.DevicePeer;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.HttpPeer;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.tools.ED25519Utils;
import com.ralnoto.sdk.tools.GlobalDefines;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** Device login: old-platform login through the native library, new-platform key exchange on the LAN and through the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {
    private static final byte[] DEVICE_SEED = "device-seed-0123456789abcdefghij".getBytes();

    @After
    public void restoreSettings() {
        GlobalConfiguration.sIsAssignIotKeyExchangeServer = false;
        GlobalConfiguration.sAssignIotKeyExchangeServer = "";
    }

    private static DeviceInfo newPlatformDevice(int port) {
        DeviceInfo device = new DeviceInfo(0, 81234567, "cam", "127.0.0.1", port, "admin", "secret", "", Defines.SERVER_SAVE_TYPE_SEARCH);
        device.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        return device;
    }

    @Test
    public void oldPlatformLoginReportsFailureFromNativeStandIn() {
        DeviceInfo device = new DeviceInfo(0, 12345678, "cam", "127.0.0.1", 8800, "admin", "pw", "", Defines.SERVER_SAVE_TYPE_SEARCH);
        LoginHandle handle = LoginHelper.login(RuntimeEnvironment.getApplication(), device, Defines.LOGIN_FOR_PLAY);
        assertEquals(-257, handle.getnResult());
        assertEquals(12345678, handle.getnDeviceID());
    }

    @Test
    public void lanLoginVerifiesPasswordAndDerivesSessionKey() throws Exception {
        byte[] devicePublicKey = ED25519Utils.getPKeyByte(DEVICE_SEED);
        try (DevicePeer device = new DevicePeer(null, request -> Collections.singletonList(DevicePeer.reply(request, 1000,
                json("{\"verify\":{\"sid\":7,\"perm\":3,\"origin\":1,\"dK\":\"" + Base64.encodeToString(devicePublicKey, Base64.NO_WRAP) + "\"}}"))))) {
            LoginHandle handle = LoginHelper.lanLogin(newPlatformDevice(device.port()), Defines.LOGIN_FOR_SETTING);

            JSONObject request = device.requests.get(0);
            assertEquals(Protocol.METHOD_ID_IOTC_LANPASS_REQUEST, request.getInt("method_id"));
            JSONObject params = request.getJSONObject("params");
            assertEquals(GlobalDefines.md5("secret"), params.getString("pwd"));
            byte[] appPublicKey = Base64.decode(params.getString("pubkA"), Base64.NO_WRAP);

            assertEquals(256, handle.getnResult());
            assertEquals(7, handle.getSid());
            assertEquals(3, handle.getPermission());
            // both ends reach the same X25519 secret
            assertFalse(Arrays.equals(new byte[32], handle.getsKey()));
            assertArrayEquals(ED25519Utils.getSKeyByte(DEVICE_SEED, appPublicKey), handle.getsKey());
        }
    }

    @Test
    public void lanLoginPassesRefusalOnAndFailsWithoutDevice() throws Exception {
        try (DevicePeer device = new DevicePeer(null, request -> Collections.singletonList(DevicePeer.reply(request, 1104, null)))) {
            LoginHandle handle = LoginHelper.lanLogin(newPlatformDevice(device.port()), Defines.LOGIN_FOR_SETTING);
            assertEquals(1104, handle.getnResult());
            assertNull(handle.getsKey());
        }
        int closedPort;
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
        GlobalConfiguration.sIsAssignIotKeyExchangeServer = true;
        try (HttpPeer cloud = new HttpPeer(Map.of(path, "{\"code\":1000,\"tr\":{\"result\":{\"code\":1000},\"data\":{\"sid\":9,\"exp\":600}}}"), 200)) {
            GlobalConfiguration.sAssignIotKeyExchangeServer = cloud.url();
            KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSync("token", 81234567, 1, pKey, 5000);

            JSONObject body = new JSONObject(cloud.bodies.get(path));
            assertEquals(81234567, body.getJSONObject("mr").getJSONObject("params").getInt("device_id"));
            byte[] appPublicKey = Base64.decode(body.getJSONObject("tr").getJSONObject("params").getString("pubkA"), Base64.NO_WRAP);
            assertTrue(cloud.queries.get(path).startsWith("signature="));
            assertEquals(256, result.getResult());
            assertEquals(9, result.getSid());
            assertArrayEquals(ED25519Utils.getSKeyByte(DEVICE_SEED, appPublicKey), result.getsKey());
        }
        // the server reports the camera offline; the device refuses the app key
        try (HttpPeer cloud = new HttpPeer(Map.of(path, "{\"code\":" + Protocol.EXCH_OK_IPC_OFFLINE + "}"), 200)) {
            GlobalConfiguration.sAssignIotKeyExchangeServer = cloud.url();
            assertEquals(-277, LoginHelper.keyExchangeFromHttpsSync("token", 81234567, 1, pKey, 5000).getResult());
        }
        try (HttpPeer cloud = new HttpPeer(Map.of(path, "{\"code\":1000,\"tr\":{\"result\":{\"code\":1103},\"data\":{}}}"), 200)) {
            GlobalConfiguration.sAssignIotKeyExchangeServer = cloud.url();
            assertEquals(1103, LoginHelper.keyExchangeFromHttpsSync("token", 81234567, 1, pKey, 5000).getResult());
        }
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
