package com.ralnoto.v380pro.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The test's side of the cloud stand-in (stubs/cloud/cloud_server.py, port from -Dcloud.port): points the
 * app at it the way the developer options do, makes accounts (code from the outbox), signs in through the
 * sign-in screen, and reads what the cloud holds.
 */
public final class CloudUser {
    public static final String PASSWORD = "Passw0rd!";
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final AtomicInteger DEVICE_IDS = new AtomicInteger(10000000 + (int) (System.nanoTime() / 1000 % 80000000));

    private CloudUser() {
    }

    public static String server() {
        return "http://127.0.0.1:" + System.getProperty("cloud.port", "18080") + "/";
    }

    /**
     * The host's part: a network that reaches the internet, the account/billing server and the IoT
     * device-model server as DeveloperAssignServerOptionFragment assigns them.
     */
    public static void connect() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
        GlobalConfiguration.sAssignHttpRequestPrefix = server();
        com.ralnoto.v380pro.defines.HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = server();
        com.ralnoto.sdk.tools.HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = server();
        GlobalConfiguration.sIsAssignIotDevModelServer = true;
        GlobalConfiguration.sAssignIotDevModelServer = server().substring(0, server().length() - 1);
    }

    /** A camera id (8 digits) no other test of the run uses: the cloud keeps its bindings for the whole run. */
    public static int newDeviceId() {
        return DEVICE_IDS.getAndIncrement();
    }

    /** A new account, made as the register screen makes it (password sent as MD5); returns its name. */
    public static String register(String tag) throws Exception {
        String username = tag + System.nanoTime() % 1000000000L + "n" + SEQ.incrementAndGet() + "@test.local";
        post("user/vcode", new JSONObject().put("username", username).put("type", "reg"));
        JSONArray box = new JSONArray(read(new URL(server() + "outbox").openStream()));
        String code = null;
        for (int i = 0; i < box.length(); i++) {
            if (username.equals(box.getJSONObject(i).getString("target"))) {
                code = box.getJSONObject(i).getString("code");
            }
        }
        JSONObject r = post("user/register", new JSONObject().put("username", username)
                .put("password", GlobalDefines.md5(PASSWORD)).put("position", "cn").put("vcode", code));
        assertEquals(r.toString(), 0, r.getInt("error_code"));
        return username;
    }

    /** Signs in on the sign-in screen; returns it once it has started the home page. */
    public static LoginActivity logIn(String username) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(username);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        await("sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomePageActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        return login;
    }

    /** Signs in and starts the home page the sign-in screen opens, as the host does. */
    public static ActivityController<HomePageActivity> signIn(String username) {
        return Robolectric.buildActivity(HomePageActivity.class, shadowOf(logIn(username)).getNextStartedActivity()).setup();
    }

    /** The home page goes to the background under a screen it started, as the host does it. */
    public static void leave(ActivityController<HomePageActivity> home) {
        home.pause().stop();
    }

    /** The home page comes back with the intent a screen started it with (it is single-task). */
    public static void back(ActivityController<HomePageActivity> home, Intent intent) {
        home.newIntent(intent).restart().resume();
    }

    /** Access token of an account signed in elsewhere (another phone). */
    public static String token(String username) throws Exception {
        return post("user/login", new JSONObject().put("username", username).put("password", GlobalDefines.md5(PASSWORD)))
                .getJSONObject("data").getString("access_token");
    }

    /** The account's device list as the cloud keeps it (device/list). */
    public static JSONObject deviceList(String token) throws Exception {
        return post("device/list", new JSONObject().put("accesstoken", token));
    }

    /** The entry of deviceId in a device/list array, or null. */
    public static JSONObject entry(JSONArray devices, int deviceId) throws Exception {
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getInt("device_id") == deviceId) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    public static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(read(c.getInputStream()));
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The text of the newest toast (the app's toasts are a TextView). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (background calls
     * answer meanwhile); 15 s at most.
     */
    public static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + "; last toast: " + toast(), System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** await for a condition that reads the cloud. */
    public static void awaitCloud(String what, CloudCheck check) {
        await(what, () -> {
            try {
                return check.holds();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    public interface CloudCheck {
        boolean holds() throws Exception;
    }
}
