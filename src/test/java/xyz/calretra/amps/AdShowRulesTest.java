/*
 * Tests when AdControl lets each ad show: the hot-start launch ad after time in the background,
 * the home interstitial, the device-list native ad and the reward ad scenes. Each test sets
 * AdControl's static switches and limits and writes show records through SPUtil into the app's
 * preferences. It then asks AdControl and checks both its answer and any record it resets. All of
 * this state is static, so setUp and tearDown reset the SDK manager and restore the fields to keep
 * one test's values from reaching the next.
 */
package xyz.calretra.amps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.AdSdkManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * When the app may show an ad: the hot-start launch ad, the home interstitial, the device-list native ad
 * and the reward ad scenes, from the server's settings and the stored show records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdShowRulesTest {
    /**
     * Stored show times are compared in milliseconds, so now - 2 * DAY means two days before the
     * test runs.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().reset();
        // Each test starts in mainland, non-beta mode with sThirdAdType 10; the interstitial test
        // shows that 0 turns every ad off.
        GlobalConfiguration.sIsOversea = false;
        GlobalConfiguration.sIsBetaMode = false;
        AdControl.sThirdAdType = 10;
    }

    @After
    public void tearDown() {
        // These fields are static and outlive a test, so each one is put back to a fixed value
        // here.
        AdSdkManager.getInstance().reset();
        AdControl.sThirdAdType = 0;
        AdControl.sIsInterstitialAdSwitchON = false;
        AdControl.sInterstitialAdShowMaxCount = 0;
        AdControl.sInterstitialAdShowInterval = -1;
        AdControl.sIsInformationFlowSwitchON = false;
        AdControl.sInformationFlowFrequency = 0;
        AdControl.sInformationFlowInterval = 0;
        AdControl.sHotStartInterval = 30;
        GlobalDefines.sIsSwitchBackground = false;
        GlobalDefines.sSwitchBackgroundTime = 0;
    }

    private void startAdSdk() {
        // initialize takes a live activity, so one is built and set up first.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.getInstance().initialize(app, activity, null);
        // Running the main looper's queued work lets initialization finish before isSdkInitialized
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdkManager.getInstance().isSdkInitialized());
    }

    @Test
    public void hotStartLaunchAdNeedsMoreThanTheIntervalInTheBackground() {
        GlobalDefines.sIsSwitchBackground = true;
        GlobalDefines.sSwitchBackgroundTime = 1_000_000L;
        AdControl.sHotStartInterval = 30;
        // The interval behaves as seconds: 30,001 ms after going to the background passes, but
        // exactly 30,000 ms does not, so the gap must be strictly greater.
        assertTrue(AdControl.isHotStartLaunch(1_000_000L + 30_001L));
        assertFalse(AdControl.isHotStartLaunch(1_000_000L + 30_000L));
        GlobalDefines.sIsSwitchBackground = false;
        // Once the app is no longer flagged as in the background, no hot start is reported, even
        // an hour later.
        assertFalse(AdControl.isHotStartLaunch(1_000_000L + HOUR));
    }

    @Test
    public void interstitialFollowsSwitchIntervalAndDailyCount() {
        long now = System.currentTimeMillis();
        AdControl.sIsInterstitialAdSwitchON = true;
        AdControl.sInterstitialAdShowMaxCount = 2;
        AdControl.sInterstitialAdShowInterval = 3600;
        assertFalse("the ad SDK has not started", AdControl.isNeedShowInterstitialAd(app));

        startAdSdk();
        // With the SDK started, an interval of -1 still blocks the interstitial on its own.
        AdControl.sInterstitialAdShowInterval = -1;
        assertFalse("no interval configured", AdControl.isNeedShowInterstitialAd(app));

        AdControl.sInterstitialAdShowInterval = 3600;
        // A last show two days ago counts as a new day, so the stored count of 2, already at the
        // maximum, is reset to 0 and the ad is allowed.
        SPUtil.setInterstitialAdLastShowTime(app, now - 2 * DAY);
        SPUtil.setInterstitialAdCurrentDayShowCount(app, 2);
        assertTrue("a new day", AdControl.isNeedShowInterstitialAd(app));
        assertEquals(0, SPUtil.getInterstitialAdCurrentDayShowCount(app));

        SPUtil.setInterstitialAdLastShowTime(app, now);
        assertFalse("shown within the interval", AdControl.isNeedShowInterstitialAd(app));

        // An interval of 0 removes the wait, so only the daily count decides: 1 of 2 passes and 2
        // of 2 fails.
        AdControl.sInterstitialAdShowInterval = 0;
        SPUtil.setInterstitialAdCurrentDayShowCount(app, 1);
        assertTrue(AdControl.isNeedShowInterstitialAd(app));
        SPUtil.setInterstitialAdCurrentDayShowCount(app, 2);
        assertFalse("daily count reached", AdControl.isNeedShowInterstitialAd(app));

        AdControl.sThirdAdType = 0;
        SPUtil.setInterstitialAdCurrentDayShowCount(app, 0);
        assertFalse("ads off", AdControl.isNeedShowInterstitialAd(app));
    }

    @Test
    public void nativeAdFollowsCloseFreeTimeRefreshIntervalAndDailyCount() {
        long now = System.currentTimeMillis();
        AdControl.sIsInformationFlowSwitchON = true;
        AdControl.sInformationFlowFrequency = 2;
        AdControl.sInformationFlowInterval = 60;
        AdControl.sInformationFlowCloseDuration = 24 * 60 * 60;
        assertFalse("the ad SDK has not started", AdControl.isAllowShowNativeAd(app, false));
        startAdSdk();
        assertTrue("nothing shown yet", AdControl.isAllowShowNativeAd(app, false));

        SPUtil.addBottomNativeAdShowCount(app, 1);
        // With an interval of 60, a show two minutes ago allows another one, while a show at now
        // blocks it.
        SPUtil.setBottomNativeAdShowTimeStamp(app, now - 2 * 60_000L);
        assertTrue(AdControl.isAllowShowNativeAd(app, false));
        SPUtil.setBottomNativeAdShowTimeStamp(app, now);
        assertFalse("shown within the refresh interval", AdControl.isAllowShowNativeAd(app, false));
        assertTrue("a preload skips the refresh interval", AdControl.isAllowShowNativeAd(app, true));

        // The count is now 2, equal to the frequency, so even a preload is refused.
        SPUtil.addBottomNativeAdShowCount(app, 1);
        assertFalse("daily count reached", AdControl.isAllowShowNativeAd(app, true));

        // Moving the stored day window into the past starts a new day, which clears the count.
        SPUtil.setBottomNativeAdShowDayStartTimeStamp(app, now - 2 * DAY);
        SPUtil.setBottomNativeAdShowDayEndTimeStamp(app, now - DAY);
        assertTrue("a new day", AdControl.isAllowShowNativeAd(app, false));
        assertEquals(0, SPUtil.getBottomNativeAdShowCount(app));

        SPUtil.setBottomNativeAdCloseTimestamp(app, now - HOUR);
        assertFalse("closed by the user within a day", AdControl.isAllowShowNativeAd(app, false));
    }

    @Test
    public void rewardAdScenesComeFromTheSwitchBitsAndYesterdaysCountIsCleared() {
        long now = System.currentTimeMillis();
        // Switch value 2 turns on only the cloud-replay scene, and 1 only the alarm-event scene. A
        // last show two days ago clears the count of 5, while a show at now keeps it.
        SPUtil.getAppSharePreferences(app).edit().putInt("KEY_REWARD_VIDEO_AD_SCENE_SWITCH", 2).apply();
        SPUtil.setRewardVideoAdLastShowTimestamp(app, now - 2 * DAY);
        SPUtil.setRewardVideoAdShowCount(app, 5);
        AdControl.initRewardVideoAdControlParam(app);
        assertFalse(AdControl.sIsRewardVideoAdAlarmEventSwitchON);
        assertTrue(AdControl.sIsRewardVideoAdCloudReplaySwitchON);
        assertEquals(0, SPUtil.getRewardVideoAdShowCount(app));

        SPUtil.getAppSharePreferences(app).edit().putInt("KEY_REWARD_VIDEO_AD_SCENE_SWITCH", 1).apply();
        SPUtil.setRewardVideoAdLastShowTimestamp(app, now);
        SPUtil.setRewardVideoAdShowCount(app, 5);
        AdControl.initRewardVideoAdControlParam(app);
        assertTrue(AdControl.sIsRewardVideoAdAlarmEventSwitchON);
        assertFalse(AdControl.sIsRewardVideoAdCloudReplaySwitchON);
        assertEquals(5, SPUtil.getRewardVideoAdShowCount(app));
    }
}
