package com.ralnoto.v380pro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * PTZ, talk and recording on the live player of a camera of the list (MediaPlayerActivity's
 * LivePlayerFragment), opened by a tap in the device list; the camera logs what it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class PtzTalkTest {
    /**
     * Its taken list holds, in order, each command the player sent, and count tallies matching
     * entries.
     */
    private Camera camera;
    private MediaPlayerActivity screen;

    @Before
    public void openLiveView() throws Exception {
        Cloud.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        camera = Camera.put(Cloud.newDeviceId(), LiveViewTest.PASSWORD);
        screen = LiveViewTest.openLiveView(LiveViewTest.signInWith(camera.id), camera.id);
        Cloud.await("the picture", () -> screen.findViewById(R.id.cl_bottom_menu_yt).isEnabled());
        LiveViewTest.skipGuide(screen);
    }

    @Test
    public void ptzPadSendsHeldDirectionUntilReleased() throws Exception {
        // the pad opens from the menu unless the player restored it; it is a page of a view pager, which
        // makes its pages when laid out
        if (screen.findViewById(R.id.cl_yt_layout).getVisibility() != View.VISIBLE) {
            // Tapping only when the pad is hidden keeps the test from acting on a pad the player
            // already shows.
            Cloud.tap(screen.findViewById(R.id.cl_bottom_menu_yt));
        }
        Cloud.await("the pad", () -> screen.findViewById(R.id.btn_yt_left_all) != null);
        // Indexes pair up: pad[i] must produce directions[i] in the camera's log, so both arrays
        // keep the same order.
        int[] pad = {R.id.btn_yt_up_all, R.id.btn_yt_down_all, R.id.btn_yt_left_all, R.id.btn_yt_right_all};
        String[] directions = {"ptz U", "ptz D", "ptz L", "ptz R"};
        for (int i = 0; i < pad.length; i++) {
            View button = screen.findViewById(pad[i]);
            String direction = directions[i];
            Cloud.touch(button, MotionEvent.ACTION_DOWN);
            // Two sends, not one, prove the direction repeats while the button stays held.
            Cloud.await(direction + " sent twice", () -> camera.count(direction) >= 2);
            Cloud.touch(button, MotionEvent.ACTION_UP);
            // The first pause lets sends already under way land before the count; the second shows
            // no more follow the release.
            Thread.sleep(300);
            int sent = camera.count(direction);
            Thread.sleep(400);
            // released: nothing more goes out
            assertEquals(camera.taken.toString(), sent, camera.count(direction));
        }
    }

    @Test
    public void talkRunsWhileHeld() {
        // with the PTZ pad open, "Speaking" shows above it
        if (screen.findViewById(R.id.cl_yt_layout).getVisibility() != View.VISIBLE) {
            Cloud.tap(screen.findViewById(R.id.cl_bottom_menu_yt));
        }
        View talk = screen.findViewById(R.id.cl_bottom_menu_intercom);
        Cloud.touch(talk, MotionEvent.ACTION_DOWN);
        Cloud.await("talk started", () -> camera.count("talk start") == 1);
        assertEquals(screen.getString(R.string.str_speaking), LiveViewTest.text(screen, R.id.tv_speaking));
        Rect speaking = new Rect();
        Rect pad = new Rect();
        // getGlobalVisibleRect returns false until the label is laid out and visible, so it is
        // polled rather than read once.
        Cloud.await("Speaking shown", () -> screen.findViewById(R.id.tv_speaking).getGlobalVisibleRect(speaking));
        screen.findViewById(R.id.cl_yt_layout).getGlobalVisibleRect(pad);
        // Screen y grows downward, so a bottom at or above the pad's top puts the label over the
        // pad.
        assertTrue(speaking + " over the pad " + pad, speaking.bottom <= pad.top);
        Cloud.touch(talk, MotionEvent.ACTION_UP);
        Cloud.await("talk stopped", () -> camera.count("talk stop") == 1);
    }

    @Test
    public void recordingIsTakenAndStopped() {
        Cloud.tap(screen.findViewById(R.id.cl_bottom_menu_record));
        // A copy is streamed, as the camera's log may grow while it is read.
        Cloud.await("recording", () -> List.copyOf(camera.taken).stream().anyMatch(t -> t.startsWith("record ") && t.endsWith(".mp4")));
        long started = System.currentTimeMillis();
        // a recording stops on the user's tap once it is 4 s long
        Cloud.await("4 s recorded", () -> System.currentTimeMillis() - started > 4500);
        Cloud.tap(screen.findViewById(R.id.cl_bottom_menu_record));
        Cloud.await("recording stopped", () -> camera.count("record stop") == 1);
        // The stop must come after the stream started, so its first index exceeds that of play.
        assertTrue(camera.taken.toString(), camera.taken.indexOf("record stop") > camera.taken.indexOf("play"));
    }
}
