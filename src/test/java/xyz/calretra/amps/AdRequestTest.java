/*
 * Drives the app's ad managers (launch, reward, native, interstitial) and the ad SDK initializer,
 * and checks the exact order of the callbacks each one makes to its host. Listeners are dynamic
 * proxies that append each call to the shared events list. Asynchronous steps are settled by hand:
 * the main looper is idled, or its clock moved on, and the app's ad executor is drained, so the
 * assertions see finished flows. Before and after each test, the AdSdkManager singleton and the
 * static flags on GlobalConfiguration and AdControl are reset, so one test's state does not leak
 * into the next. The reward test also points event reports at a loopback HTTP server and decodes
 * what it receives.
 */
package xyz.calretra.amps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.ad.AdAppearScene;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.AdSdkManager;
import com.ralnoto.v380pro.ad.InterstitialAdManager;
import com.ralnoto.v380pro.ad.NativeAdManager;
import com.ralnoto.v380pro.ad.RewardVideoAdManager;
import com.ralnoto.v380pro.ad.SplashAdManager;
import com.ralnoto.v380pro.utils.SPUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's ad requests (launch, native, reward, interstitial) over the ad SDK stand-in, which fills no
 * ad: each request ends in "no ad" and the caller goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRequestTest {
    /**
     * Synchronized because callbacks may arrive from a thread other than the test thread, such as
     * the ad executor.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts with an uninitialized SDK; the overseas and ad-free tests assert that
        // it stays that way.
        AdSdkManager.getInstance().reset();
        GlobalConfiguration.sIsOversea = false;
        AdControl.sFreeAd = false;
        // Set true so the launch test can show that a finished launch flow clears it.
        AdControl.sIsColdStart = true;
    }

    @After
    public void tearDown() {
        AdSdkManager.getInstance().reset();
        // Undoes the report-server override that the reward test installs.
        GlobalConfiguration.sIsAssignEventReportServer = false;
        GlobalConfiguration.sAssignEventReportServer = "";
    }

    /** A listener of the given type that records each call (name and arguments). */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // One container per recorder, handed back on every getSplashAdContainer call, so the
        // splash manager gets a real view to work with.
        FrameLayout container = new FrameLayout(activity);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                // The Object methods are answered directly, so that hashing, comparing or logging
                // the listener never shows up in events; equals compares identity.
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "recorder";
                case "getSplashAdContainer":
                    return container;
                default:
                    // A call with no arguments is recorded by its bare name, and any other as name
                    // plus Arrays.toString of the arguments; onRewardVideoAdLoadStart(true)
                    // becomes "onRewardVideoAdLoadStart[true]". Returning null means a listener
                    // method with a primitive return type would throw a NullPointerException when
                    // the proxy unboxes the result.
                    events.add(args == null ? method.getName() : method.getName() + Arrays.toString(args));
                    return null;
            }
        });
    }

    private static void idle() {
        // Runs only what is due now on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Moves the main looper's clock forward, so delayed posts due within the span run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the app's ad executor (the splash load runs there) to finish what it was given. */
    private static void drainAdExecutor() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // If the executor takes tasks one at a time in order, this countdown runs only after every
        // task queued before it.
        V380ProApplication.singleThreadExecutor.execute(done::countDown);
        // Fails the test rather than hanging if the executor never gets to the task.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private void runSplashFlow(SplashAdManager splash) throws InterruptedException {
        splash.showOrRefreshSPlashAd(AdAppearScene.SPLASH_AD_LAUNCH_COLD_START, true);
        // Order matters: the first idle lets main-thread code hand the load to the executor, the
        // drain finishes it, and the second idle delivers whatever it posted back.
        idle();
        drainAdExecutor();
        idle();
    }

    @Test
    public void launchAdRequestEndsInNoAdAndTheLaunchGoesOn() throws Exception {
        SplashAdManager splash = new SplashAdManager(app, activity, recorder(SplashAdManager.SplashAdListener.class));
        runSplashFlow(splash);
        // a failure that comes within a second of the request reaches the host up to a second later
        idleFor(1000);
        assertEquals(List.of("onStartLoadOrShowAd", "onSplashAdFailed"), events);
        assertTrue(AdSdkManager.getInstance().isSdkInitialized());
        // Running the launch flow clears the cold-start flag.
        assertFalse(AdControl.sIsColdStart);
    }

    @Test
    public void launchAdRequestsAreIgnoredWhileOneRunsAndAcceptedAfterItEnds() throws Exception {
        SplashAdManager splash = new SplashAdManager(app, activity, recorder(SplashAdManager.SplashAdListener.class));
        splash.showOrRefreshSPlashAd(AdAppearScene.SPLASH_AD_LAUNCH_COLD_START, true);
        // Made while the first request is still running, so it is dropped: only one start and one
        // failure are recorded.
        splash.showOrRefreshSPlashAd(AdAppearScene.SPLASH_AD_HOME_PAGE, true);
        idle();
        drainAdExecutor();
        idle();
        idleFor(1000);
        assertEquals(List.of("onStartLoadOrShowAd", "onSplashAdFailed"), events);

        // After the failure has been delivered, a new request is taken, and it adds a second start
        // and failure pair.
        runSplashFlow(splash);
        idleFor(1000);
        assertEquals(List.of("onStartLoadOrShowAd", "onSplashAdFailed", "onStartLoadOrShowAd", "onSplashAdFailed"), events);
    }

    @Test
    public void destroyedLaunchAdTellsTheHostNothingMore() throws Exception {
        SplashAdManager splash = new SplashAdManager(app, activity, recorder(SplashAdManager.SplashAdListener.class));
        splash.showOrRefreshSPlashAd(AdAppearScene.SPLASH_AD_LAUNCH_COLD_START, true);
        idle();
        drainAdExecutor();
        // Destroyed after the load has finished but before the delayed failure is due; idling two
        // seconds covers that delay, and still nothing more is recorded.
        splash.destroySplashAd();
        idleFor(2000);
        assertEquals(List.of("onStartLoadOrShowAd"), events);
    }

    /** An overseas build has no launch ad here: the request ends as failed, and the next one is taken. */
    @Test
    public void overseasLaunchAdRequestEndsAndTheNextOneIsTaken() throws Exception {
        GlobalConfiguration.sIsOversea = true;
        try {
            SplashAdManager splash = new SplashAdManager(app, activity, recorder(SplashAdManager.SplashAdListener.class));
            runSplashFlow(splash);
            // Overseas, no start callback is made, only the failure, and the SDK is never
            // initialized.
            assertEquals(List.of("onSplashAdFailed"), events);
            runSplashFlow(splash);
            assertEquals(List.of("onSplashAdFailed", "onSplashAdFailed"), events);
            assertFalse(AdSdkManager.getInstance().isSdkInitialized());
        } finally {
            // Restored even if an assertion fails, since the flag is static.
            GlobalConfiguration.sIsOversea = false;
        }
    }

    @Test
    public void adFreeUserGetsNoLaunchAdRequest() throws Exception {
        AdControl.sFreeAd = true;
        SplashAdManager splash = new SplashAdManager(app, activity, recorder(SplashAdManager.SplashAdListener.class));
        runSplashFlow(splash);
        // An ad-free user gets only onFreeAd: no load starts, and the SDK stays untouched.
        assertEquals(List.of("onFreeAd"), events);
        assertFalse(AdSdkManager.getInstance().isSdkInitialized());
    }

    @Test
    public void adSdkStartsOnceForAllWaitingCallersAndAnswersLaterOnesAtOnce() {
        List<String> outcomes = new ArrayList<>();
        AdSdkManager.AdSdkInitListener first = listener("first", outcomes);
        AdSdkManager.AdSdkInitListener second = listener("second", outcomes);
        AdSdkManager.getInstance().initialize(app, activity, first);
        AdSdkManager.getInstance().initialize(app, activity, second);
        idle();
        // Both listeners were queued before idling, and each gets one success.
        assertEquals(List.of("first ok", "second ok"), outcomes);
        // The stored KEY_ADHUB_SDK_INIT value stays 1 through the later calls, which the test
        // reads as the SDK having started once.
        assertEquals(1, SPUtil.getAppSharePreferences(app).getInt("KEY_ADHUB_SDK_INIT", 0));

        AdSdkManager.getInstance().initialize(app, activity, listener("late", outcomes));
        idle();
        // A listener added after the start is answered with success without the stored value
        // moving.
        assertEquals(List.of("first ok", "second ok", "late ok"), outcomes);
        assertEquals(1, SPUtil.getAppSharePreferences(app).getInt("KEY_ADHUB_SDK_INIT", 0));

        AdSdkManager.getInstance().initialize(app, null, listener("no activity", outcomes));
        idle();
        // Index 3, because three outcomes came before it; with no activity, initialization fails.
        assertEquals("no activity failed", outcomes.get(3));
    }

    private static AdSdkManager.AdSdkInitListener listener(String name, List<String> outcomes) {
        return new AdSdkManager.AdSdkInitListener() {
            @Override
            public void onInitSuccess() {
                outcomes.add(name + " ok");
            }

            @Override
            public void onInitFailed(String errorMsg) {
                outcomes.add(name + " failed");
            }
        };
    }

    @Test
    public void rewardAdRequestEndsInNoAdAndTheFailureIsReported() throws Exception {
        BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port, and binding to loopback keeps the server
        // local.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            reports.add(exchange.getRequestURI().getRawQuery());
            // Every report gets the same fixed JSON answer, whatever it asks.
            byte[] body = "{\"code\":3000,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            GlobalConfiguration.sIsAssignEventReportServer = true;
            GlobalConfiguration.sAssignEventReportServer = "http://127.0.0.1:" + server.getAddress().getPort();
            RewardVideoAdManager reward = new RewardVideoAdManager(AdAppearScene.REWARD_VIDEO_AD_CLOUD_REPLAY, app, activity,
                    recorder(RewardVideoAdManager.RewardVideoAdListener.class));
            reward.showOrRefreshRewardVideoAd(true, false, 81234567);
            idle();
            // Failure is reported synchronously within the idle, with the boolean argument echoed
            // in both callbacks.
            assertEquals(List.of("onRewardVideoAdLoadStart[true]", "onRewardVideoAdFailed[true]"), events);

            // The report travels over HTTP apart from the looper, so the test waits up to ten
            // seconds for it.
            String query = reports.poll(10, TimeUnit.SECONDS);
            assertNotNull("no status report reached the event server", query);
            // Takes everything after "param=", which assumes param is the last query field, then
            // URL-decodes it and Base64-decodes the result into JSON text.
            String param = URLDecoder.decode(query.substring(query.indexOf("param=") + 6), "UTF-8");
            String report = new String(Base64.getDecoder().decode(param), StandardCharsets.UTF_8);
            assertTrue(report, report.contains("\"status\":\"Show_Error\""));
            assertTrue(report, report.contains("\"cpage\":\"Cloud_Replay\""));
            assertTrue(report, report.contains("\"stype\":\"ThreeDayFree\""));

            // the failure ended the load, so the next request loads again
            reward.showOrRefreshRewardVideoAd(true, false, 81234567);
            idle();
            // Four events: the second request recorded its own start at index 2, followed by its
            // failure.
            assertEquals(4, events.size());
            assertEquals("onRewardVideoAdLoadStart[true]", events.get(2));
            // The second failure sends its own report too.
            assertNotNull(reports.poll(10, TimeUnit.SECONDS));
            reward.destroyRewardVideoAd();
        } finally {
            // Stopped with no grace period, whether the test passed or not.
            server.stop(0);
        }
    }

    @Test
    public void nativeAdRequestEndsInNoAdAndTheNextOneLoadsAgain() {
        NativeAdManager nativeAd = new NativeAdManager(app, activity, recorder(NativeAdManager.NativeAdListener.class));
        // The container is given before the request, so the manager has a view to fill.
        nativeAd.setBeiZiNativeAdContainer(new FrameLayout(activity));
        nativeAd.showOrRefreshNativeAd(true);
        idle();
        assertEquals(List.of("onNativeAdLoadStart", "onNativeAdLoadFailed"), events);

        nativeAd.showOrRefreshNativeAd(true);
        idle();
        assertEquals(List.of("onNativeAdLoadStart", "onNativeAdLoadFailed", "onNativeAdLoadStart", "onNativeAdLoadFailed"), events);
        nativeAd.destroyNativeAd();
    }

    @Test
    public void interstitialAdWithNoFillCannotBeShown() {
        InterstitialAdManager interstitial = new InterstitialAdManager(app, activity, recorder(InterstitialAdManager.InterstitialAdListener.class));
        interstitial.loadInterstitialAd("home");
        idle();
        interstitial.showInterstitialAd("home");
        idle();
        // Load and show each report a failure: with nothing loaded, the show request fails as
        // well.
        assertEquals(List.of("onInterstitialAdAdFailed", "onInterstitialAdAdFailed"), events);
        interstitial.destroyInterstitialAd();
    }
}
