package com.ralnoto.v380pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * The test's side of the cloud stand-in (stubs/cloud/cloud_server.py, port from -Dcloud.port): points the app
 * at it the way the developer options do, plays the user's own part (accounts made beforehand with the code
 * from the outbox, another phone signed in to them) and drives the sign-in screen; bounded waits.
 */
public final class Cloud {
    /** The password of the accounts register() makes. */
    public static final String PASSWORD = "Passw0rd!";
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static ActivityController<LoginActivity> signInScreen;
    /** The home pages this process (a test) opened. */
    private static final List<ActivityController<HomePageActivity>> HOME_PAGES = new ArrayList<>();
    private static final AtomicInteger DEVICE_IDS = new AtomicInteger(10000000 + (int) (System.nanoTime() / 1000 % 80000000));

    private Cloud() {
    }

    public static String server() {
        return "http://127.0.0.1:" + System.getProperty("cloud.port", "18080") + "/";
    }

    /**
     * The host's part: the phone has a network that reaches the internet (Robolectric's default one lacks the
     * capability), the account/billing server, the IoT device-model server and the message center are assigned as
     * DeveloperAssignServerOptionFragment assigns them, the process has had no tap yet and its startup provider has run.
     */
    public static void connect() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        GlobalConfiguration.sIsAssignHttpRequestPrefix = true;
        GlobalConfiguration.sAssignHttpRequestPrefix = server();
        HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX = server();
        HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX = server();
        GlobalConfiguration.sIsAssignIotDevModelServer = true;
        GlobalConfiguration.sAssignIotDevModelServer = server().substring(0, server().length() - 1);
        GlobalConfiguration.sIsAssignMessageCenterServer = true;
        GlobalConfiguration.sAssignMessageCenterServer = GlobalConfiguration.sAssignIotDevModelServer;
        Defines.AP_MODE_IP = "127.0.0.1";
        // the host's media player plays the sounds the app gives it (the scanner's beep)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        freshTaps();
        // the manifest's androidx.startup provider, which a process runs at its start and Robolectric only when
        // asked for: it starts the process lifecycle (FreshProcess puts its state back before each test)
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ralnoto.v380pro.androidx-startup");
    }

    /**
     * The host's part: the phone's Wi-Fi is on and joined to the network named ssid (a 2.4 GHz WPA2 network), which
     * its last scan also lists, and is its connected network, reaching the internet, as a phone at home is.
     */
    public static void joinWifi(String ssid) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(ssid, "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
    }

    /**
     * A fresh process has had no tap yet. The tests of a run share one JVM and the app's classes, and
     * CanClickUtil drops a tap within 2 s (or the given delay) of the last one taken anywhere, by wall time:
     * a tap at the end of one test would drop the first tap of the next.
     */
    public static void freshTaps() {
        try {
            Field lastClick = CanClickUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user name no other test of the run uses (mail form, so no area code is put in front). */
    public static String newUser(String tag) {
        return tag + System.nanoTime() % 1000000000L + "n" + SEQ.incrementAndGet() + "@test.local";
    }

    /** A new account, made as the register screen makes it (password PASSWORD, sent as MD5); returns its name. */
    public static String register(String tag) throws Exception {
        String username = newUser(tag);
        assertEquals(0, post("user/vcode", new JSONObject().put("username", username).put("type", "reg")).getInt("error_code"));
        JSONObject r = post("user/register", new JSONObject().put("username", username)
                .put("password", GlobalDefines.md5(PASSWORD)).put("position", "cn").put("vcode", outboxCode(username)));
        assertEquals(r.toString(), 0, r.getInt("error_code"));
        return username;
    }

    /** The newest code the cloud "sent" to this account. */
    public static String outboxCode(String username) throws Exception {
        JSONArray box = new JSONArray(http("GET", "outbox", null));
        for (int i = box.length() - 1; i >= 0; i--) {
            if (username.equals(box.getJSONObject(i).getString("target"))) {
                return box.getJSONObject(i).getString("code");
            }
        }
        throw new AssertionError("no code sent to " + username);
    }

    /** Access token of an account signed in elsewhere (another phone). */
    public static String token(String username) throws Exception {
        return post("user/login", new JSONObject().put("username", username).put("password", GlobalDefines.md5(PASSWORD)))
                .getJSONObject("data").getString("access_token");
    }

    /** A camera id (8 digits) no other test of the run uses: the cloud keeps its bindings for the whole run. */
    public static int newDeviceId() {
        return DEVICE_IDS.getAndIncrement();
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

    /** A JSON request straight to the stand-in (what another phone or the cloud itself does). */
    public static JSONObject post(String path, JSONObject body) throws Exception {
        return new JSONObject(http("POST", path, body.toString()));
    }

    /** A page of the stand-in, by its full address (for example a pay link the cloud handed out). */
    public static String get(String url) throws Exception {
        return http("GET", url.substring(server().length()), null);
    }

    private static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Types the account and password into the sign-in screen and taps Login. */
    public static LoginActivity tapLogin(String account, String password) {
        signInScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = signInScreen.get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        return login;
    }

    /** Signs in through the sign-in screen, as a user does; returns the intent of the home page it opens. */
    public static Intent signIn(String username) {
        Intent home = next(tapLogin(username, PASSWORD));
        // the sign-in screen finished itself: the system stops it, so it no longer counts as started
        signInScreen.pause().stop().destroy();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(username, com.ralnoto.v380pro.utils.GlobalDefines.sUsername);
        return home;
    }

    /** Signs in and starts the home page the sign-in screen opens, as the host does. */
    public static ActivityController<HomePageActivity> openHome(String username) {
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, signIn(username)).setup();
        HOME_PAGES.add(home);
        // the list asks the cloud for the groups as it is laid out (DeviceListFragment.initGroupList); their answer
        // lays the group pages out anew, and the pages drop the work a row's tap had queued by then
        // (BaseFragment.onDestroy): a user sees the list laid out again before tapping
        shadowOf(Looper.getMainLooper()).idle();
        await("the groups from the cloud", () -> OkHttpUtil.client == null || Stream.concat(OkHttpUtil.client.dispatcher().queuedCalls().stream(),
                OkHttpUtil.client.dispatcher().runningCalls().stream()).noneMatch(call -> "getDeviceGroupList".equals(call.request().tag())));
        return home;
    }

    /** The process ends: the home pages it opened stop, and their background work (the LAN searches) with them. */
    static void endHomePages() {
        for (ActivityController<HomePageActivity> home : HOME_PAGES) {
            Lifecycle.State state = home.get().getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                home.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                home.stop();
            }
            // its process has ended: a callback that was past its request (the device list's, which waits 2 s
            // before it closes the page's loading dialog) finds a finished page, not a live one
            home.get().finish();
        }
        HOME_PAGES.clear();
        // and the requests it had in flight: an answer that came after (a home page's device list) would find the
        // next test's app (its first load again) and a page that handled its own first load before
        if (OkHttpUtil.client != null) {
            OkHttpUtil.client.dispatcher().cancelAll();
        }
    }

    /** The home page goes to the background under a screen it started, as the host does it. */
    public static void leave(ActivityController<HomePageActivity> home) {
        home.pause().stop();
    }

    /** The home page comes back with the intent a screen started it with (it is single-task). */
    public static void back(ActivityController<HomePageActivity> home, Intent intent) {
        home.newIntent(intent).restart().resume();
    }

    /** The next screen the activity starts, waiting for the cloud's answer. */
    public static Intent next(Activity activity) {
        await("next screen from " + activity.getClass().getSimpleName(),
                () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the newest toast (the app's toasts are a TextView). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (background calls
     * answer meanwhile, on OkHttp's threads); 15 s at most.
     */
    public static void await(String what, BooleanSupplier condition) {
        await(what, 15_000, condition);
    }

    /** await with another bound (a screen's own timers run in real time). */
    public static void await(String what, long millis, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + millis;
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

    /**
     * Taps the view as a user does, after a frame has laid the window out: the view must be shown, have a size
     * inside its window, and not be covered there by another clickable view.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        reachable(view);
        view.performClick();
    }

    /**
     * A finger put down on the view (or lifted) at its middle, as a user holds a press: the same check as tap()
     * first.
     */
    public static void touch(View view, int action) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        reachable(view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps into the field and types the text. */
    public static void type(View field, String text) {
        tap(field);
        ((EditText) field).setText(text);
    }

    /** Scrolls the list to the row as a user does, and lets a frame lay it out. */
    public static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Scrolls the scroll views and lists around the view until it is in sight, as a user does; a frame lays it out. */
    public static void scrollIntoView(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Taps a row of a list (ListView, GridView) as a user does: the row as the list lays it out, as tap() checks it. */
    public static void tapItem(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " of " + name(list) + " is not laid out", row != null);
        reachable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void reachable(View view) {
        Rect box = new Rect();
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " has no size inside the window", view.getGlobalVisibleRect(box) && !box.isEmpty());
        View top = hit(view.getRootView(), box.centerX(), box.centerY());
        assertTrue(name(view) + " is covered by " + name(top), top == null || top == view
                || isAncestor(top, view) || isAncestor(view, top));
    }

    /** The clickable view that a tap at x, y (window coordinates) reaches, or null. */
    private static View hit(View view, int x, int y) {
        Rect box = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(box) || !box.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        try {
            return view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The shown text view with the text. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
