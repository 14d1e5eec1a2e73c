/*
 * Checks how PushMessageUtils fetches the picture of a listed alarm message, and how push
 * registration fails. An HttpPeer on the loopback address answers in place of the servers.
 * listMessage parses a one-entry list reply into the message the picture calls take. The picture
 * tests write the peer's host and port into GlobalConfiguration, and restoreSettings puts back
 * every static field the tests touch. What the SDK sent is checked by decoding the param field of
 * the recorded form body with NVCryptor.
 */
package com.ralnoto.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.HttpPeer;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.AlarmMsgResponse;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.NVCryptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/** Alarm messages: a listed message's picture fetched from the alarm picture server; the phone's push registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {
    /**
     * The peer's answers are keyed by these paths. The picture is first asked for by message id;
     * after a reply that names another server, it is asked for again by path.
     */
    private static final String BY_ID = "/GetAlarmMsg/NVGetAlarmPictureByID";
    private static final String BY_PATH = "/GetAlarmMsg/NVGetAlarmPictureByPath";

    private ObjectAlarmMessage message;

    @Before
    public void listMessage() {
        // One message, id 77 on device 12345678. The picture tests expect these two numbers back
        // as aid and did in the request.
        AlarmMsgResponse response = new Gson().fromJson("{\"result\":1,\"desc\":100,\"value\":"
                + "[{\"id\":77,\"did\":12345678,\"type\":1,\"itime\":1709596800}]}", AlarmMsgResponse.class);
        List<ObjectAlarmMessage> messages = AlarmMsgResponse.convertDataBeanToObjectAlarmMessage(response.getValue());
        message = messages.get(0);
    }

    @After
    public void restoreSettings() {
        // These fields are static and outlive the test, so a flag left on would send the next
        // test's requests to a closed peer. 8888 is the alarm port that the redirect test
        // overwrites.
        GlobalConfiguration.sIsAssignGetAlarmPicHost = false;
        GlobalConfiguration.sAssignGetAlarmPicIp = "";
        GlobalConfiguration.sAssignGetAlarmPicPort = 0;
        PushMessageUtils._nAlarmPort_http = 8888;
        GlobalConfiguration.sIsAssignIoTPushHost = false;
        GlobalConfiguration.sAssignIoTPushIp = "";
        GlobalConfiguration.sAssignIoTPushPort = 0;
    }

    private static void assignPictureServer(HttpPeer server) {
        // With the flag on, the picture request goes to the given host and port, which here are
        // the peer's.
        GlobalConfiguration.sIsAssignGetAlarmPicHost = true;
        GlobalConfiguration.sAssignGetAlarmPicIp = server.host();
        GlobalConfiguration.sAssignGetAlarmPicPort = server.port();
    }

    /**
     * A real 4x3 PNG, Base64-encoded without line breaks, so the image field holds data that
     * yields a non-null getaImage.
     */
    private static String png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Takes the form pair that starts with param=, cuts those 6 characters, URL-decodes and
     * NVCryptor-decodes the rest, and parses it as JSON. With no such pair, the whole body goes
     * into the AssertionError so the failure shows what was sent.
     */
    private static JSONObject param(String form) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.startsWith("param=")) {
                return new JSONObject(NVCryptor.Decode(URLDecoder.decode(pair.substring(6), "UTF-8")));
            }
        }
        throw new AssertionError(form);
    }

    @Test
    public void pictureOfListedMessageIsFetched() throws Exception {
        // With result 1 the picture comes in this same reply, and p_set is expected back unchanged
        // as the position set.
        String answer = "{\"result\":1,\"image\":\"" + png() + "\",\"p_count\":2,\"p_set\":\"1,2,3,4\"}";
        try (HttpPeer server = new HttpPeer(Map.of(BY_ID, answer), 200)) {
            assignPictureServer(server);
            AlarmImageResult result = PushMessageUtils.getAlarmImage(null, message, "admin", "pw", false);

            assertEquals(256, result.getnResult());
            assertNotNull(result.getaImage());
            assertEquals("1,2,3,4", result.getStrPositionSet());
            JSONObject request = param(server.bodies.get(BY_ID));
            assertEquals(12345678, request.getInt("did"));
            assertEquals(77, request.getLong("aid"));
            // The user name goes out Base64-encoded without line breaks, so it is compared with
            // admin encoded the same way.
            assertEquals(Base64.encodeToString("admin".getBytes(), Base64.NO_WRAP), request.getString("usr"));
        }
    }

    @Test
    public void pictureServerMayRedirectAndUnreadableReplyFails() throws Exception {
        // Result 0 with a server and a param sends the SDK on to BY_PATH with param p2. The
        // position set 9,9,9,9 can only come from this first reply, because the second reply
        // carries none.
        String first = "{\"result\":0,\"server\":\"127.0.0.1\",\"param\":\"p2\",\"p_count\":1,\"p_set\":\"9,9,9,9\"}";
        String second = "{\"result\":1,\"image\":\"" + png() + "\"}";
        try (HttpPeer server = new HttpPeer(Map.of(BY_ID, first, BY_PATH, second), 200)) {
            assignPictureServer(server);
            // the server named in the reply is asked on the alarm server port
            PushMessageUtils._nAlarmPort_http = server.port();
            AlarmImageResult result = PushMessageUtils.getAlarmImage(null, message, "admin", "pw", false);

            assertEquals(256, result.getnResult());
            assertEquals("9,9,9,9", result.getStrPositionSet());
            JSONObject request = param(server.bodies.get(BY_PATH));
            assertEquals("p2", request.getString("param"));
            assertEquals(12345678, request.getInt("did"));
        }
        // The status is still 200, so the -257 comes from a body that is not JSON rather than from
        // HTTP.
        try (HttpPeer server = new HttpPeer(Map.of(BY_ID, "<html>busy</html>"), 200)) {
            assignPictureServer(server);
            assertEquals(-257, PushMessageUtils.getAlarmImage(null, message, "admin", "pw", false).getnResult());
        }
    }

    @Test
    public void pushRegistrationWithServerDownFailsAtOnce() throws Exception {
        // Opening and then closing the peer leaves a port with nothing listening, so the
        // connection is refused.
        HttpPeer server = new HttpPeer(Map.of(), 200);
        server.close();
        GlobalConfiguration.sIsAssignIoTPushHost = true;
        GlobalConfiguration.sAssignIoTPushIp = server.host();
        GlobalConfiguration.sAssignIoTPushPort = server.port();
        // the push server's port is closed: the failure comes back at once, not after the 60 s wait
        long start = System.currentTimeMillis();
        assertEquals(PushMessageUtils.PUSH_RESULT_FAIL_CONNECT_FAIL, PushMessageUtils.registerDeviceToServerForJPushV2(new PhoneClient()));
        // Ten seconds is well inside the 60 s wait, so a pass shows that the refused connection
        // ended the call.
        assertTrue(System.currentTimeMillis() - start < 10_000);
    }
}
