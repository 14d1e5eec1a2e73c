package com.ralnoto.v380pro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MultiPlayActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PTZ and talk on the live screen MultiPlayActivity, opened as its actionStart does for a camera of the
 * list that logged in. The buttons hand their commands to the SDK's player, which gives them to the media
 * library; a camera that records what it is given stands in for that library here, and it reports the
 * first picture of a stream it is asked to play, as the library does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PtzTalkTest.Camera.class)
public class PtzTalkTest {

    /** The media library's side of live view, PTZ and talk. Talk is accepted when acceptTalk. */
    @Implements(className = "com.ralnoto.sdk.media.HSMediaLibrary")
    public static class Camera {
        static final List<String> commands = Collections.synchronizedList(new ArrayList<>());
        static volatile boolean acceptTalk;

        @Implementation
        protected static int startPlay(Object player) {
            HSMediaPlayer mediaPlayer = (HSMediaPlayer) player;
            // the first picture arrives
            mediaPlayer.jniCallPassMessage(mediaPlayer.playWindowIndex, 0, 0);
            return 1;
        }

        @Implementation
        protected static boolean setPTZParam(Object param, int direction, boolean continuous, int step, boolean zoom, int speed,
                                             boolean left, boolean right, boolean up, boolean down, int preset) {
            commands.add("ptz " + (left ? "L" : "") + (right ? "R" : "") + (up ? "U" : "") + (down ? "D" : ""));
            return true;
        }

        @Implementation
        protected static boolean startSpeak(Object speaker) {
            commands.add("startSpeak");
            return acceptTalk;
        }

        @Implementation
        protected static boolean stopSpeak(Object speaker) {
            commands.add("stopSpeak");
            return true;
        }
    }

    @Before
    public void setUp() {
        Camera.commands.clear();
        Camera.acceptTalk = false;
        Cloud.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** MultiPlayActivity.actionStart's extras, with the handle of a login that passed: PTZ (full pad) and talk. */
    private static MultiPlayActivity openLiveView() throws Exception {
        DeviceInfo device = LiveViewTest.listedDevice(31000101);
        LoginHandle handle = new LoginHandle();
        handle.setnResult(256);
        handle.setnDeviceID(device.getnDevID());
        handle.setbInLan(true);
        handle.setStrLanIP("127.0.0.1");
        handle.setStrUsername("admin");
        handle.setStrPassword("pw");
        handle.setModel("");
        handle.setbPTZ(true);
        handle.setPtzType(1);
        handle.setbSpeak(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPlayActivity.class);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", DeviceManager.getInstance().getDeviceList().indexOf(device));
        intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) handle);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", device);
        MultiPlayActivity screen = Robolectric.buildActivity(MultiPlayActivity.class, intent).setup().get();
        Cloud.await("the picture", () -> screen.findViewById(R.id.btn_yt_left).isEnabled());
        return screen;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(String command) {
        synchronized (Camera.commands) {
            return (int) Camera.commands.stream().filter(command::equals).count();
        }
    }

    @Test
    public void ptzPadSendsHeldDirectionUntilReleased() throws Exception {
        View left = openLiveView().findViewById(R.id.btn_yt_left);

        touch(left, MotionEvent.ACTION_DOWN);
        Cloud.await("left sent twice", () -> count("ptz L") >= 2);
        touch(left, MotionEvent.ACTION_UP);
        Thread.sleep(300);
        int sent = Camera.commands.size();
        Thread.sleep(400);
        // released: nothing more goes out, and nothing but "left" went out
        assertEquals(Camera.commands.toString(), sent, Camera.commands.size());
        assertEquals(Camera.commands.toString(), count("ptz L"), Camera.commands.size());
    }

    @Test
    public void talkRunsWhileHeldOnlyWhenTheCameraAccepts() throws Exception {
        MultiPlayActivity screen = openLiveView();
        View talk = screen.findViewById(R.id.ibt_intercom);

        touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals(1, count("startSpeak"));
        assertFalse("refused talk shown", talk.isSelected());
        touch(talk, MotionEvent.ACTION_UP);

        Camera.acceptTalk = true;
        touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals(2, count("startSpeak"));
        assertTrue(talk.isSelected());
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals(1, count("stopSpeak"));
        assertFalse(talk.isSelected());
    }
}
