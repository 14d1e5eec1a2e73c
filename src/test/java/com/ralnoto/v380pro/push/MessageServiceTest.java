/*
 * Robolectric tests that play a bound camera's side against the signed-in app: each scenario posts
 * an event for the camera to the cloud (status, doorbell press, video call, p2p call), then checks
 * which screen the app opens from the home page and what the camera hears back. Most tests start
 * with signInWithOnlineCamera, which fills the shared deviceId, controller and home fields and
 * waits until the app's MQ client has subscribed the camera's online topic; the later steps depend
 * on those fields. Each ended call is verified by posting camera/heard and reading the first heard
 * message's ctx.args. Background cases toggle the static GlobalDefines.isAppBackGround flag, which
 * the app reads, and reset it afterwards.
 */
package com.ralnoto.v380pro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DoorbellCallActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.activities.NewDoorbellCallActivity;
import com.ralnoto.v380pro.activities.VideoCallActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.MessageCenterManager;
import com.ralnoto.v380pro.utils.GlobalDefines;

import org.eclipse.paho.mqttv5.client.IMqttAsyncClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

/** The message service (MQTT): what a bound camera sends (its state, a doorbell press, a video call) reaches the app in front. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
    /**
     * The camera bound by the current test; every later cloud post and every topic or list lookup
     * uses it.
     */
    private int deviceId;
    /**
     * Kept so tests can send the home page to the background with Cloud.leave and bring it back
     * with restart().resume().
     */
    private ActivityController<HomePageActivity> controller;
    private HomePageActivity home;

    /** A camera bound to a new account comes online on the message service; the account signs in. */
    private void signInWithOnlineCamera() throws Exception {
        // The account stores an empty password for the camera in this form.
        signInWithOnlineCamera("");
    }

    /** signInWithOnlineCamera with the camera's password as the account keeps it. */
    private void signInWithOnlineCamera(String password) throws Exception {
        Cloud.connect();
        // the phone plays the ringtone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String user = Cloud.register("ring");
        deviceId = Cloud.newDeviceId();
        // Binding must answer error_code 0; otherwise the rest of the test would run against a
        // camera the account doesn't own.
        assertEquals(0, Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", deviceId)
                .put("username", "admin").put("password", password).put("nickname", "Door").put("group_id", 0)).getInt("error_code"));
        // Marked online before home opens, so the device list loads the camera as online.
        Cloud.post("camera/status", new JSONObject().put("device_id", deviceId).put("online", 1));
        controller = Cloud.openHome(user);
        home = controller.get();
        // the app has joined the message service for this camera
        awaitSubscribed(deviceId);
    }

    /** The signed-in account's MQ client is connected and has subscribed the listed camera's online topic. */
    public static void awaitSubscribed(int deviceId) {
        Cloud.await("the camera's topics subscribed", () -> {
            MqttHelper mq = MqttHelper.getInstance();
            // Reads the first MQ entry's filter for the broker's connected-event topic of client
            // "CID" + deviceId; yields null while the list is empty or no filters exist yet, so
            // the lambda returns false instead of throwing.
            MqttHelper.TopicBean online = mq.getMqttInfoList().isEmpty() || mq.getMqttInfoList().get(0).getSubTopicFilters() == null ? null
                    : mq.getMqttInfoList().get(0).getSubTopicFilters().get("$SYS/brokers/+/clients/CID" + deviceId + "/connected");
            // All four must hold together: the helper belongs to the signed-in user, the subscribe
            // was sent, the first client is connected, and DeviceManager lists the device.
            return mq.accountUid == GlobalDefines.sLoginUserId && online != null && online.sent && mq.getMqttInfoList().get(0).isConnected()
                    && DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId) != null;
        });
    }

    @Test
    public void doorbellPressOpensCallScreenWhichAnswersAndHangsUp() throws Exception {
        signInWithOnlineCamera();
        // The press's callid is kept so the later hang-up check matches this exact call.
        long callId = Cloud.post("camera/press", new JSONObject().put("device_id", deviceId)).getLong("callid");
        Intent call = Cloud.next(home);
        assertEquals(NewDoorbellCallActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<NewDoorbellCallActivity> opened = Robolectric.buildActivity(NewDoorbellCallActivity.class, call).setup();
        NewDoorbellCallActivity screen = opened.get();
        // Right after setup the timeout panel must be hidden, i.e. the screen is still ringing.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_connect_timeout).getVisibility());
        // answering hangs the ring up and opens the live view, which can't reach the camera
        Cloud.tap(screen.findViewById(R.id.iv_answer));
        // The live-view intent is taken first; the call screen must already be finishing after the
        // answer.
        Intent live = Cloud.next(screen);
        assertTrue(screen.isFinishing());
        opened.pause().stop().destroy();
        // Passes once the camera's first heard message has p2p_eid 2, args.act 2 and the callid
        // returned by the press.
        Cloud.awaitCloud("the camera told the call is taken", () -> {
            JSONArray heard = Cloud.post("camera/heard", new JSONObject().put("device_id", deviceId)).getJSONArray("heard");
            JSONObject hangUp = heard.length() == 0 ? null : heard.getJSONObject(0).getJSONObject("ctx");
            return hangUp != null && hangUp.getInt("p2p_eid") == 2 && hangUp.getJSONObject("args").getInt("act") == 2
                    && hangUp.getJSONObject("args").getLong("callid") == callId;
        });
        assertEquals(MediaPlayerActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("KEY_IS_FROM_NEW_DOORBELL_CALL", false));
        ActivityController<MediaPlayerActivity> player = Robolectric.buildActivity(MediaPlayerActivity.class, live).setup();
        // the play window of the device's place in the list
        int window = live.getIntExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", 0) % 4 + 1;
        TextView tip = player.get().findViewById(player.get().getResources().getIdentifier("tv_tip_0" + window, "id", player.get().getPackageName()));
        // The live view can't reach the camera, so the test waits for the connect-failure text in
        // that window's tip.
        Cloud.await("the connect failure", () -> player.get().getString(R.string.str_connect_fail).contentEquals(tip.getText()));
        player.pause().stop().destroy();
    }

    /** The camera's video call rings; the user refuses it: the camera is told this call is hung up. */
    @Test
    public void videoCallFromCameraOpensIncomingCallWhichIsRefused() throws Exception {
        signInWithOnlineCamera();
        Cloud.post("camera/call", new JSONObject().put("device_id", deviceId));
        Intent call = Cloud.next(home);
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        // The intent must ask the call screen to open in its incoming-call state.
        assertTrue(call.getBooleanExtra("is_accept_call", false));
        ActivityController<VideoCallActivity> opened = Robolectric.buildActivity(VideoCallActivity.class, call).setup();
        // videoCallMap is keyed by the device id as a string; its stored did must parse back to
        // the same id.
        assertEquals(deviceId, Integer.parseInt(BaseActivity.videoCallMap.get(String.valueOf(deviceId)).getDid()));
        assertEquals("Door", ((TextView) opened.get().findViewById(R.id.tv_device_name)).getText().toString());
        Cloud.tap(opened.get().findViewById(R.id.iv_cancel));
        awaitHangUp();
        Cloud.await("the call screen closed", () -> opened.get().isFinishing());
        opened.pause().stop().destroy();
    }

    /** The camera (its stand-in takes the account's login) calls; the user answers, sees the call's controls, hangs up. */
    @Test
    public void answeredVideoCallPlaysAndHangsUp() throws Exception {
        // The account's stored password and the camera's own must match, so the camera accepts the
        // app's login during the call.
        signInWithOnlineCamera("D00r#pw");
        Camera.put(deviceId, "D00r#pw");
        // Granting camera and microphone lets the answered call start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Cloud.post("camera/call", new JSONObject().put("device_id", deviceId));
        ActivityController<VideoCallActivity> opened = Robolectric.buildActivity(VideoCallActivity.class, Cloud.next(home)).setup();
        VideoCallActivity screen = opened.get();
        Cloud.tap(screen.findViewById(R.id.iv_answer));
        Cloud.await("the call answered", () -> screen.findViewById(R.id.iv_call_cancel).isShown());
        // After answering, only the hang-up control is visible; the answer button is hidden.
        assertFalse(screen.findViewById(R.id.iv_answer).isShown());
        // the upper row's picture controls read their words; PTZ opens its panel, a tap above it closes it
        assertTrue(Cloud.find(screen.findViewById(R.id.cl_video_control), "PTZ").isShown());
        Cloud.tap(screen.findViewById(R.id.iv_yt));
        assertTrue(screen.findViewById(R.id.cl_yt_layout).isShown());
        Cloud.tap(screen.findViewById(R.id.view_yt_bg_click));
        Cloud.tap(screen.findViewById(R.id.iv_call_cancel));
        awaitHangUp();
        opened.pause().stop().destroy();
    }

    /** The camera heard a hang-up of its call. */
    private void awaitHangUp() {
        Cloud.awaitCloud("the camera told the call is hung up", () -> {
            JSONArray heard = Cloud.post("camera/heard", new JSONObject().put("device_id", deviceId)).getJSONArray("heard");
            // Unlike the other hang-up checks, this one doesn't compare the callid: any first
            // heard message with act 2 passes.
            return heard.length() > 0 && heard.getJSONObject(0).getJSONObject("ctx").getJSONObject("args").getInt("act") == 2;
        });
    }

    @Test
    public void p2pCallFromCameraOpensDoorbellCallScreen() throws Exception {
        signInWithOnlineCamera();
        // the camera's MQ address is the login host the code names, so the account's p2p call topic is taken too
        Cloud.await("the p2p call topic subscribed", () -> {
            // The p2p call is posted only after this subscription is sent; posted earlier, the app
            // wouldn't receive it.
            MqttHelper.TopicBean p2p = MqttHelper.getInstance().getMqttInfoList().get(0).getSubTopicFilters().get("UID" + GlobalDefines.sLoginUserId + "/p2pevt");
            return p2p != null && p2p.sent;
        });
        Cloud.post("camera/p2p-call", new JSONObject().put("device_id", deviceId));
        Intent call = Cloud.next(home);
        assertEquals(DoorbellCallActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<DoorbellCallActivity> opened = Robolectric.buildActivity(DoorbellCallActivity.class, call).setup();
        assertFalse(opened.get().isFinishing());
        opened.pause().stop().destroy();
    }

    /** The camera's p2p call rings; the user leaves it with back: the camera is told this call is hung up, as by cancel. */
    @Test
    public void backOnDoorbellCallScreenHangsTheCallUp() throws Exception {
        signInWithOnlineCamera();
        Cloud.await("the p2p call topic subscribed", () -> {
            MqttHelper.TopicBean p2p = MqttHelper.getInstance().getMqttInfoList().get(0).getSubTopicFilters().get("UID" + GlobalDefines.sLoginUserId + "/p2pevt");
            return p2p != null && p2p.sent;
        });
        long callId = Cloud.post("camera/p2p-call", new JSONObject().put("device_id", deviceId)).getLong("callid");
        Intent call = Cloud.next(home);
        assertEquals(DoorbellCallActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<DoorbellCallActivity> opened = Robolectric.buildActivity(DoorbellCallActivity.class, call).setup();
        // Back is pressed on the activity directly; it must finish the screen and send the same
        // hang-up as the cancel button.
        opened.get().onBackPressed();
        assertTrue(opened.get().isFinishing());
        Cloud.awaitCloud("the camera told the call is hung up", () -> {
            JSONArray heard = Cloud.post("camera/heard", new JSONObject().put("device_id", deviceId)).getJSONArray("heard");
            JSONObject hangUp = heard.length() == 0 ? null : heard.getJSONObject(0).getJSONObject("ctx");
            return hangUp != null && hangUp.getJSONObject("args").getInt("act") == 2 && hangUp.getJSONObject("args").getLong("callid") == callId;
        });
        opened.pause().stop().destroy();
    }

    @Test
    public void cameraGoingOfflineShowsOfflineInDeviceList() throws Exception {
        signInWithOnlineCamera();
        // Online is posted again so the WAN label is awaited from a known state before the offline
        // change.
        Cloud.post("camera/status", new JSONObject().put("device_id", deviceId).put("online", 1));
        Cloud.await("the camera shown online", () -> Cloud.find(home.getWindow().getDecorView(), home.getString(R.string.network_state_wan)) != null);
        Cloud.post("camera/status", new JSONObject().put("device_id", deviceId).put("online", 0));
        // After the offline post, the device list must show the offline text.
        Cloud.await("the camera shown offline", () -> Cloud.find(home.getWindow().getDecorView(), home.getString(R.string.str_device_offline)) != null);
    }

    /** A camera that comes online only after the account signed in: the list had subscribed it, so it shows online. */
    @Test
    public void cameraComingOnlineAfterSignInShowsOnlineInDeviceList() throws Exception {
        Cloud.connect();
        String user = Cloud.register("later");
        deviceId = Cloud.newDeviceId();
        // The binding result isn't checked here, unlike in signInWithOnlineCamera.
        Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", deviceId)
                .put("username", "admin").put("password", "").put("nickname", "Porch").put("group_id", 0));
        home = Cloud.openHome(user).get();
        // The subscription is awaited before the camera goes online, so the connected event
        // arrives on a topic the app already listens to.
        awaitSubscribed(deviceId);
        Cloud.post("camera/status", new JSONObject().put("device_id", deviceId).put("online", 1));
        Cloud.await("the camera shown online", () -> Cloud.find(home.getWindow().getDecorView(), home.getString(R.string.network_state_wan)) != null);
    }

    /** The process lifecycle: going to the background drops the message center, coming back joins it and the camera's MQ again. */
    @Test
    public void backgroundDisconnectsAndReturnReconnectsMessageService() throws Exception {
        signInWithOnlineCamera();
        Cloud.await("the message center joined", () -> centerClient() != null && centerClient().isConnected());
        Cloud.leave(controller);
        // Both must hold: the global background flag is set and the message center's client field
        // has been cleared.
        Cloud.await("the message center left", () -> GlobalDefines.isAppBackGround && centerClient() == null);
        // MqttHelper keeps its own background flag, separate from GlobalDefines.
        assertTrue(MqttHelper.getInstance().isAppBackGround());
        controller.restart().resume();
        Cloud.await("the message center joined again", () -> centerClient() != null && centerClient().isConnected());
        assertFalse(GlobalDefines.isAppBackGround);
        // Returning also reconnects the camera's MQ client, not just the message center.
        Cloud.await("the camera's MQ connected", () -> MqttHelper.getInstance().getMqttInfoList().get(0).isConnected());
    }

    /**
     * Reads MessageCenterManager's private imMqttClient by reflection; null means the center has
     * left, and a reflection failure fails the test as an AssertionError.
     */
    private static IMqttAsyncClient centerClient() {
        try {
            Field client = MessageCenterManager.class.getDeclaredField("imMqttClient");
            client.setAccessible(true);
            return (IMqttAsyncClient) client.get(MessageCenterManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A doorbell press (no picture) while the app is in the background floats; its tap opens the call, whose
     *  hang-up reaches the camera. */
    @Test
    public void backgroundDoorbellCallFloatsOpensTheCallAndItsHangUpReachesTheCamera() throws Exception {
        signInWithOnlineCamera();
        // Allowing overlays lets the app add its floating call window while in the background.
        ShadowSettings.setCanDrawOverlays(true);
        Cloud.leave(controller);
        // Set directly so the press is handled as a background event; the finally below puts it
        // back to false even when the wait or tap fails.
        GlobalDefines.isAppBackGround = true;
        long callId;
        try {
            callId = Cloud.post("camera/press", new JSONObject().put("device_id", deviceId)).getLong("callid");
            ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
            // The floating call is searched among the WindowManager's root views as a TextView
            // whose text contains the nickname "Door".
            Cloud.await("the floating call", () -> windows.getViews().stream().anyMatch(v -> v instanceof TextView && Cloud.find(v, "Door") != null));
            Cloud.tap(windows.getViews().stream().filter(v -> v instanceof TextView && Cloud.find(v, "Door") != null).findFirst().get());
        } finally {
            GlobalDefines.isAppBackGround = false;
        }
        // The tap comes from a window outside any activity, so the started intent is read from the
        // application's shadow.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoorbellCallActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<DoorbellCallActivity> opened = Robolectric.buildActivity(DoorbellCallActivity.class, call).setup();
        // the user declines the call: the camera is told this call is hung up
        Cloud.tap(opened.get().findViewById(R.id.iv_cancel));
        assertTrue(opened.get().isFinishing());
        Cloud.awaitCloud("the camera told the call is hung up", () -> {
            JSONArray heard = Cloud.post("camera/heard", new JSONObject().put("device_id", deviceId)).getJSONArray("heard");
            JSONObject hangUp = heard.length() == 0 ? null : heard.getJSONObject(0).getJSONObject("ctx");
            return hangUp != null && hangUp.getJSONObject("args").getInt("act") == 2 && hangUp.getJSONObject("args").getLong("callid") == callId;
        });
        opened.pause().stop().destroy();
    }

    @Test
    public void weChatDoorbellMessageWithoutPictureOpensCallScreen() throws Exception {
        signInWithOnlineCamera();
        // the WeChat public account's doorbell message, as WXEntryActivity hands it to the home page
        Cloud.leave(controller);
        // The message carries type 9, the press time and an empty request_img_url (no picture),
        // given to the home page as it returns to the front.
        Cloud.back(controller, new Intent(home, HomePageActivity.class).putExtra("wx_extinfo", new JSONObject().put("dev_id", deviceId)
                .put("type", 9).put("alarm_time", System.currentTimeMillis()).put("request_img_url", "").toString()));
        Intent call = Cloud.next(home);
        assertEquals(DoorbellCallActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<DoorbellCallActivity> opened = Robolectric.buildActivity(DoorbellCallActivity.class, call).setup();
        assertFalse(opened.get().isFinishing());
        opened.pause().stop().destroy();
    }

}
