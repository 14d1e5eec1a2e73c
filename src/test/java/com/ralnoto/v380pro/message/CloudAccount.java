package com.ralnoto.v380pro.message;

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
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.utils.GlobalDefines;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test side of the cloud stand-in: points the app at it the way the developer option "assign
 * server" does, registers accounts, and signs in through the sign-in screen.
 */
public final class CloudAccount {
    public static final String PASSWORD = "Pass1234";

    private CloudAccount() {
    }

    public static String server() {
        return "http://127.0.0.1:" + System.getProperty("cloud.port", "18080") + "/";
    }

    /**
     * The host's part: the device is online (Robolectric's default network lacks the internet
     * capability), and what DeveloperAssignServerOptionFragment's billing server option sets.
     */
    public static void pointAppAtCloud() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
        GlobalConfiguration.sAssignHttpRequestPrefix = server();
        HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = server();
        com.ralnoto.sdk.tools.HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = server();
    }

    /** A JSON request straight to the stand-in (what another account or the cloud itself does). */
    public static JSONObject post(String path, Object... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject(http("POST", path, body.toString()));
    }

    /** A page of the stand-in, by its full address (for example a pay link the cloud handed out). */
    public static String get(String url) throws Exception {
        return http("GET", url.substring(server().length()), null);
    }

    static String http(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers a fresh account (code read from the stand-in's outbox); returns its user name. */
    public static String register(String prefix) throws Exception {
        String username = prefix + "_" + System.nanoTime();
        assertEquals(0, post("user/vcode", "username", username, "type", "reg").getInt("error_code"));
        JSONArray outbox = new JSONArray(http("GET", "outbox", null));
        String code = null;
        for (int i = 0; i < outbox.length(); i++) {
            if (username.equals(outbox.getJSONObject(i).getString("target"))) {
                code = outbox.getJSONObject(i).getString("code");
            }
        }
        JSONObject registered = post("user/register", "username", username, "password", GlobalDefines.md5(PASSWORD),
                "position", "CN", "vcode", code);
        assertEquals(registered.toString(), 0, registered.getInt("error_code"));
        return username;
    }

    /** Access token of another account, signed in outside the app under test. */
    public static String token(String username) throws Exception {
        return post("user/login", "username", username, "password", GlobalDefines.md5(PASSWORD))
                .getJSONObject("data").getString("access_token");
    }

    /** Signs in through the sign-in screen, as a user does; the app goes on to the home page. */
    public static Intent signIn(String username) {
        pointAppAtCloud();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(username);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        ShadowActivity shadow = shadowOf(login);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(username, GlobalDefines.sUsername);
        return next;
    }

    /** Text of the latest toast (the app shows its toasts in a custom text view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** Runs the main looper until the condition holds (background calls answer meanwhile); 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + toast(), System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
