package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The test's side of the cloud stand-in (stubs/cloud/cloud_server.py, port from -Dcloud.port): points the app
 * at it the way the developer option does, plays the user's own part (reading a verification code from the
 * outbox, an account made beforehand) and drives the sign-in screen.
 */
public final class Cloud {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private Cloud() {
    }

    public static String prefix() {
        return "http://127.0.0.1:" + System.getProperty("cloud.port", "18080") + "/";
    }

    /**
     * The host's part: the phone has a network that reaches the internet, and the billing/account server is
     * assigned as DeveloperAssignServerOptionFragment sets it.
     */
    public static void connect() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
        GlobalConfiguration.sAssignHttpRequestPrefix = prefix();
        // a fresh process has had no tap yet: the tests of a run share one JVM, and the settings pages drop a
        // tap within 500 ms of the last one taken anywhere
        try {
            Field lastClick = CanClickUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the toast shown last (the app's toasts are custom views). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** A user name no other test of the run uses (mail form, so no area code is put in front). */
    public static String newUser(String tag) {
        return tag + System.nanoTime() % 1000000000L + "n" + SEQ.incrementAndGet() + "@test.local";
    }

    public static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(prefix() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(read(c.getInputStream()));
    }

    /** The newest code the cloud "sent" to this account. */
    public static String outboxCode(String username) throws Exception {
        JSONArray box = new JSONArray(read(new URL(prefix() + "outbox").openStream()));
        for (int i = box.length() - 1; i >= 0; i--) {
            if (username.equals(box.getJSONObject(i).getString("target"))) {
                return box.getJSONObject(i).getString("code");
            }
        }
        throw new AssertionError("no code sent to " + username);
    }

    /** An account made as the register screen makes it (password sent as MD5). */
    public static void register(String username, String password) throws Exception {
        post("user/vcode", new JSONObject().put("username", username).put("type", "reg"));
        JSONObject r = post("user/register", new JSONObject().put("username", username)
                .put("password", GlobalDefines.md5(password)).put("position", "cn").put("vcode", outboxCode(username)));
        assertTrue(r.toString(), r.getInt("error_code") == 0);
    }

    /** Signs in as the app does and returns the access token. */
    public static String token(String username, String password) throws Exception {
        return post("user/login", new JSONObject().put("username", username).put("password", GlobalDefines.md5(password)))
                .getJSONObject("data").getString("access_token");
    }

    /** Types the account and password into the sign-in screen and taps Login. */
    public static LoginActivity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The next screen the activity starts, waiting for the cloud's answer. */
    public static Intent next(Activity activity) {
        assertTrue("no next screen from " + activity.getClass().getSimpleName(),
                await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; the cloud answers on OkHttp's threads. */
    public static boolean await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
