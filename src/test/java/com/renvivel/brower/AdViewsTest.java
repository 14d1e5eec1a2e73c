/*
 * Builds each ad web view and the ad video view inside a throwaway Robolectric activity and drives
 * them through their calls, passing as long as nothing throws. The first test feeds the bridge web
 * view a handler, an outgoing handler call and a message before loading a local asset page. It
 * then pushes page events into the ad web view's own client by hand and destroys both views. The
 * second test takes the video view from its path through start, seek and pause to release. The
 * tests share no state, and each builds its own activity.
 */
package com.renvivel.brower;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebViewClient;

import com.rallerel.media.widget.MgtvVideoView;
import com.renvivel.brower.jsbridge.BridgeHandler;
import com.renvivel.brower.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ad pages' web views and the ad video view in an activity. Their bodies run in the hidden service
 * (a stand-in here), so these show that the Java side carries each step without failing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdViewsTest {
    private static final String PAGE = "file:///android_asset/ad/index.html";

    @Test
    public void adPageWebViewsTakeHandlersMessagesAndPageEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView bridge = new BridgeWebView(activity);
        // An empty anonymous handler: only the registration is exercised, not what a handler does
        // when the page calls it.
        bridge.registerHandler("getDeviceInfo", new BridgeHandler() {
        });
        bridge.callHandler("onAdShow", data -> {
        });
        bridge.send("close", "{}", data -> {
        });
        bridge.loadUrl(PAGE);

        ImgoAdWebView adWeb = new ImgoAdWebView(activity);
        // The ad web view installs its client while it is constructed, so the assert fails right
        // here if it does not, before any events are fed in.
        WebViewClient client = shadowOf(adWeb).getWebViewClient();
        assertNotNull(client);
        // A null favicon is passed because no page has loaded yet.
        client.onPageStarted(adWeb, PAGE, null);
        client.onPageFinished(adWeb, PAGE);
        client.shouldOverrideUrlLoading(adWeb, PAGE);
        // The ad view is destroyed before the bridge view, and each is destroyed once.
        adWeb.destroyWebView();
        bridge.destroy();
    }

    @Test
    public void adVideoViewRunsThroughAPlayCycle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MgtvVideoView video = new MgtvVideoView(activity);
        // A null prepared listener must be accepted, because the play cycle below runs with nobody
        // told when the video is ready.
        video.setOnPreparedListener(null);
        video.setVideoPath("file:///android_asset/ad/video.mp4");
        video.start();
        video.seekTo(1000);
        video.pause();
        video.release();
    }
}
