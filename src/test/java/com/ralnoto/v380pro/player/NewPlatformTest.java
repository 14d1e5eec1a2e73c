package com.ralnoto.v380pro.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.activities.NewDoorbellCallActivity;
import com.ralnoto.v380pro.push.MessageServiceTest;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A new-platform camera (platform type 2) from the device list: its login is the cloud's key exchange, and the
 * camera takes the stream, PTZ and talk of the session whose key it agreed. The new doorbell's answer plays the
 * stream of the channel the app woke it for on the message service.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPlatformTest {

    @Test
    public void cameraOfTheListPlaysMovesAndTalks() throws Exception {
        Cloud.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Camera camera = Camera.put(Cloud.newDeviceId(), "");
        String user = Cloud.register("newplat");
        // the cloud keeps a new-platform camera with its type, the public key the camera gave it and its protocol
        // version (below 5: its key exchange goes over https)
        assertEquals(0, Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", camera.id)
                .put("nickname", "cam" + camera.id).put("group_id", 0).put("type", 2).put("public_key", camera.publicKey())
                .put("pver", 0))
                .getInt("error_code"));
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        assertEquals(2, DeviceManager.getInstance().queryDeviceFromListByDeviceId(camera.id).getPlatformType());

        Cloud.tap(LiveViewTest.row(home, camera.id).findViewById(R.id.iv_device_list_device_thumb_list_mode));
        Intent player = Cloud.next(home.get());
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        LoginHandle login = player.getParcelableExtra("KEY_LOGIN_HANDLE");
        assertEquals(256, login.getnResult());
        Cloud.leave(home);
        ActivityController<MediaPlayerActivity> opened = Robolectric.buildActivity(MediaPlayerActivity.class, player).setup();
        MediaPlayerActivity screen = opened.get();
        Cloud.freshTaps();
        Cloud.await("the picture", () -> screen.findViewById(R.id.cl_bottom_menu_yt).isEnabled());
        assertEquals(1, camera.count("play"));

        // on a first run the player's guide lies over the screen once the camera's abilities came: the user skips
        // it, then opens the pad
        LiveViewTest.awaitGuide(screen);
        Cloud.tap(screen.findViewById(R.id.cl_bottom_menu_yt));
        Cloud.await("the pad", () -> screen.findViewById(R.id.btn_yt_left_all) != null
                && screen.findViewById(R.id.btn_yt_left_all).isShown());
        View left = screen.findViewById(R.id.btn_yt_left_all);
        Cloud.touch(left, MotionEvent.ACTION_DOWN);
        Cloud.await("left sent", () -> camera.count("ptz L") >= 1);
        Cloud.touch(left, MotionEvent.ACTION_UP);

        View talk = screen.findViewById(R.id.cl_bottom_menu_intercom);
        Cloud.touch(talk, MotionEvent.ACTION_DOWN);
        Cloud.await("talk started", () -> camera.count("talk start") == 1);
        Cloud.touch(talk, MotionEvent.ACTION_UP);
        Cloud.await("talk stopped", () -> camera.count("talk stop") == 1);
        opened.pause().stop().destroy();
    }

    @Test
    public void answeringTheNewDoorbellPlaysItsStream() throws Exception {
        Cloud.connect();
        // the phone plays the ringtone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Camera doorbell = Camera.put(Cloud.newDeviceId(), "");
        String user = Cloud.register("newbell");
        assertEquals(0, Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", doorbell.id)
                .put("nickname", "Door").put("group_id", 0).put("type", 2).put("public_key", doorbell.publicKey())).getInt("error_code"));
        // the doorbell is online on the message service
        Cloud.post("camera/status", new JSONObject().put("device_id", doorbell.id).put("online", 1));
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        MessageServiceTest.awaitSubscribed(doorbell.id);

        Cloud.post("camera/press", new JSONObject().put("device_id", doorbell.id));
        Intent call = Cloud.next(home.get());
        assertEquals(NewDoorbellCallActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<NewDoorbellCallActivity> ringing = Robolectric.buildActivity(NewDoorbellCallActivity.class, call).setup();
        // the ringing screen previews the doorbell's stream
        Cloud.await("the ringing screen's preview", () -> doorbell.count("play") == 1);
        Cloud.tap(ringing.get().findViewById(R.id.iv_answer));
        Intent live = Cloud.next(ringing.get());
        ringing.pause().stop().destroy();
        assertEquals(MediaPlayerActivity.class.getName(), live.getComponent().getClassName());
        int played = doorbell.count("play");
        ActivityController<MediaPlayerActivity> opened = Robolectric.buildActivity(MediaPlayerActivity.class, live).setup();
        Cloud.await("the doorbell's picture", () -> opened.get().findViewById(R.id.cl_bottom_menu_yt).isEnabled());
        assertEquals(played + 1, doorbell.count("play"));
        opened.pause().stop().destroy();
    }
}
