package com.ralnoto.v380pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.ralnoto.v380pro.activities.LaunchActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.service.AdsInfoService;
import com.ralnoto.v380pro.utils.SPUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The launch ad the cloud runs (put in through console/launch-ad): a start fetches it (AdsInfoService, which the
 * host runs as it is started), and the next starts show it as many times as its frequency says; skip ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest {

    @After
    public void noAd() throws Exception {
        Cloud.post("console/launch-ad", new JSONObject().put("reset", true));
    }

    /** A start of the app as the host does it; returns the launcher, its 2 s background shown. */
    private static LaunchActivity start() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return launch;
    }

    /** The launcher went on to sign-in; the ad service it started is run, as the host runs a started service. */
    private static void toSignIn(LaunchActivity launch) {
        Intent next = Cloud.next(launch);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the ad service was not started", service);
        Robolectric.buildService(AdsInfoService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void launchAdShowsAsOftenAsItsFrequencyAndSkipEndsIt() throws Exception {
        Cloud.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPreferences sp = SPUtil.getAppSharePreferences(RuntimeEnvironment.getApplication());
        // an earlier start of this version went through the guide
        sp.edit().putInt("VERSION_CODE", RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode).apply();
        Cloud.post("console/launch-ad", new JSONObject().put("frequency", 2).put("duration", 3));

        // no ad yet: sign-in at once, and the ad is fetched with its picture
        LaunchActivity launch = start();
        assertFalse(launch.findViewById(R.id.tv_launch_ad_skip).isShown());
        toSignIn(launch);
        Cloud.await("the launch ad fetched", () -> sp.getInt("AD_LAUNCH_FREQUENCY", 0) == 2);

        // the next start shows it; skip ends it at once
        Cloud.freshTaps();
        launch = start();
        View skip = launch.findViewById(R.id.tv_launch_ad_skip);
        assertEquals(1, sp.getInt("AD_LAUNCH_FREQUENCY", 0));
        Cloud.tap(skip);
        toSignIn(launch);

        // shown once more, for its 3 s
        launch = start();
        assertEquals(0, sp.getInt("AD_LAUNCH_FREQUENCY", -1));
        assertEquals(View.VISIBLE, launch.findViewById(R.id.tv_launch_ad_skip).getVisibility());
        assertEquals(null, shadowOf(launch).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        toSignIn(launch);

        // and then no more, though the cloud still runs it
        launch = start();
        assertFalse(launch.findViewById(R.id.tv_launch_ad_skip).isShown());
        toSignIn(launch);
    }
}
