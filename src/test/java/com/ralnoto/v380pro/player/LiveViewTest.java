package com.ralnoto.v380pro.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.shadows.Camera;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.account.SignOutTest;
import com.ralnoto.v380pro.activities.AutoTestHomeActivity;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Live view from the device list: an account with three cameras bound in the cloud (the first holds the
 * password the account has for it, the second another one, the third is not running). Tapping a camera
 * logs in to it; the first opens the live player, which plays its stream.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    static final String PASSWORD = "Cam3ra#pw";
    Camera first;
    Camera second;
    int offline;
    ActivityController<HomePageActivity> home;

    @Before
    public void signInWithThreeCameras() throws Exception {
        Cloud.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        first = Camera.put(Cloud.newDeviceId(), PASSWORD);
        second = Camera.put(Cloud.newDeviceId(), "changed on the camera");
        offline = Cloud.newDeviceId();
        home = signInWith(first.id, second.id, offline);
    }

    /** Signs in to a new account with the cameras bound to it (password PASSWORD, names "cam" + id). */
    static ActivityController<HomePageActivity> signInWith(int... ids) throws Exception {
        String user = Cloud.register("live");
        for (int id : ids) {
            JSONObject bound = Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(user)).put("deviceid", id)
                    .put("username", "admin").put("password", PASSWORD).put("nickname", "cam" + id).put("group_id", 0));
            assertEquals(0, bound.getInt("error_code"));
        }
        ActivityController<HomePageActivity> home = Cloud.openHome(user);
        Cloud.await("the cameras listed", () -> DeviceManager.getInstance().queryDeviceFromListByDeviceId(ids[ids.length - 1]) != null);
        return home;
    }

    /** The row of the device list that shows the camera, scrolling the list row by row as a user does. */
    public static View row(ActivityController<HomePageActivity> home, int deviceId) {
        return row(home.get(), "cam" + deviceId);
    }

    /**
     * The row of the device list that shows the camera's name. The home page's start-up reloads the list on other
     * threads, so a row seen once may be laid out anew: it is looked for until it shows (15 s at most).
     */
    public static View row(HomePageActivity home, String name) {
        View[] found = {null};
        Cloud.await("the row of " + name, () -> (found[0] = shownRow(home, name)) != null);
        return found[0];
    }

    private static View shownRow(HomePageActivity home, String name) {
        RecyclerView list = deviceList(home.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            Cloud.scrollTo(list, i);
            for (int j = 0; j < list.getChildCount(); j++) {
                if (Cloud.find(list.getChildAt(j), name) != null) {
                    return list.getChildAt(j);
                }
            }
        }
        return null;
    }

    private static RecyclerView deviceList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DeviceListRecyclerAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = deviceList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the picture of the camera's row in the device list, as a user starts its live view. */
    static void tapCamera(ActivityController<HomePageActivity> home, int deviceId) {
        Cloud.tap(row(home, deviceId).findViewById(R.id.iv_device_list_device_thumb_list_mode));
    }

    /** Taps the camera and opens the live player the list starts once the login passed. */
    static MediaPlayerActivity openLiveView(ActivityController<HomePageActivity> home, int deviceId) {
        tapCamera(home, deviceId);
        Intent player = Cloud.next(home.get());
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        Cloud.leave(home);
        MediaPlayerActivity screen = Robolectric.buildActivity(MediaPlayerActivity.class, player).setup().get();
        // the user's next tap comes later than the throttle of the list's tap
        Cloud.freshTaps();
        return screen;
    }

    /** A first-use guide that the screen shows once its data came (its abilities, the replay's time zone), awaited
     *  and skipped as a user does. */
    static void awaitGuide(Activity screen) {
        Cloud.await("the guide", () -> Arrays.stream(GUIDE_SKIPS).anyMatch(id -> screen.getWindow().getDecorView().findViewById(id) != null));
        skipGuide(screen);
    }

    /** The controls that skip or acknowledge a first-use guide. */
    private static final int[] GUIDE_SKIPS = {R.id.tv_guide_skip, R.id.tv_guide_known};

    /** The player's first-use guide, where it shows, skipped or acknowledged as a user does. */
    static void skipGuide(Activity screen) {
        // a guide shown is laid out a frame later
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : GUIDE_SKIPS) {
            View skip = screen.getWindow().getDecorView().findViewById(id);
            if (skip != null && skip.isShown()) {
                Cloud.freshTaps();
                Cloud.tap(skip);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The id of a view of the play window that shows the device (single view: its list position modulo 4). */
    static int windowView(Activity activity, String name, int deviceId) {
        int window = DeviceManager.getInstance().getGroupDeviceList().indexOf(DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId)) % 4;
        return activity.getResources().getIdentifier(name + "_0" + (window + 1), "id", activity.getPackageName());
    }

    @Test
    public void rightPasswordOpensThePlayerPlaying() {
        MediaPlayerActivity screen = openLiveView(home, first.id);
        LoginHandle login = screen.getIntent().getParcelableExtra("KEY_LOGIN_HANDLE");
        assertEquals(256, login.getnResult());

        Cloud.await("the picture", () -> screen.findViewById(R.id.cl_bottom_menu_yt).isEnabled());
        assertEquals("cam" + first.id, text(screen, R.id.tv_title));
        assertEquals(1, first.count("play"));
    }

    @Test
    public void wrongPasswordAsksForThePasswordAgain() {
        tapCamera(home, second.id);
        Cloud.await("the password dialog",
                () -> home.get().getSupportFragmentManager().findFragmentByTag("SettingFailToLoginDialog") != null);
        assertEquals(0, second.count("play"));

        // the camera's own password, typed in the dialog, opens the player
        View dialog = ((DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("SettingFailToLoginDialog")).requireView();
        ((EditText) dialog.findViewById(R.id.layout_input_username).findViewById(R.id.et_input)).setText("admin");
        ((EditText) dialog.findViewById(R.id.layout_input_pwd).findViewById(R.id.et_input)).setText(second.password);
        assertEquals("Confirm", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
        Cloud.tap(dialog.findViewById(R.id.tv_confirm));
        Intent player = Cloud.next(home.get());
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        // kept in the camera's record, which the list loads on its next refresh: the row tapped may hold another copy
        // than DeviceManager's list, which the home page's start-up reloads on other threads
        assertEquals(second.password, DeviceManager.getInstance().getDeviceFromDBByDevID(second.id).getStrPassword());
    }

    @Test
    public void stoppedCameraIsOffline() {
        tapCamera(home, offline);
        Cloud.await("the failure", () -> ShadowDialog.getLatestDialog() instanceof LoginFailDialog);
        LoginFailDialog failure = (LoginFailDialog) ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        // the title stands above the tips, and Confirm below them closes the dialog
        View confirm = failure.findViewById(R.id.tv_blue_button);
        assertTrue(failure.findViewById(R.id.tv_title).getBottom() < failure.findViewById(R.id.sv).getTop());
        assertEquals("Confirm", ((TextView) confirm).getText().toString());
        Cloud.tap(confirm);
        assertTrue(!failure.isShowing());
    }

    @Test
    public void snapshotLandsInTheAlbum() throws Exception {
        // the user has been through the player's guide before
        SPUtil.getAppSharePreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("KEY_IS_SHOW_PREVIEW_GUIDE", false)
                .putBoolean("KEY_IS_SHOW_PREVIEW_MORE_FUNC_GUIDE_DIALOG", false).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        MediaPlayerActivity screen = openLiveView(home, first.id);
        Cloud.await("the picture", () -> screen.findViewById(R.id.cl_bottom_menu_yt).isEnabled());
        Cloud.tap(screen.findViewById(R.id.cl_bottom_menu_screenshot));
        assertEquals(1, first.count("snapshot"));
        File[] saved = new File(GlobalDefines.getImageFilePath()).listFiles((dir, name) -> name.contains("_" + first.id + "_"));
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
    }

    /**
     * The developer options' auto test (a test build shows it): two preview-login rounds on the first camera,
     * which stops once it has played. Each round logs in from the device list; the record names the result
     * each login got.
     */
    /**
     * A four-lens camera in landscape: picture-in-picture with channel 2 as the main view, then its single view,
     * then back to the multi view, which is that picture-in-picture again (not the grid under it).
     */
    @Test
    public void fourLensMultiViewReturnsToItsPictureInPicture() {
        RealFourEyePlayContext context = new RealFourEyePlayContext(false, false);
        context.apply(RuntimeEnvironment.getApplication(), 4, 0, first.id, false, new RealFourEyePlayContext.UIState(false), null);
        context.landscapePicInPicEnableSwitch(2);
        context.landscapeSwitchSingleScreen(2);
        assertEquals(RealFourEyePlayContext.RealFourStateTag.TagLandscapeSingle2State, context.getCurStateTag());
        context.landscapeSwitchMultiScreen(2);
        assertEquals(RealFourEyePlayContext.RealFourStateTag.TagLandscapeChn2WithThreePicInPicState, context.getCurStateTag());
    }

    @Test
    public void autoTestRoundsRecordTheirLogins() throws Exception {
        GlobalConfiguration.sIsBetaMode = true;
        GlobalConfiguration.sIsShowAutoTest = true;
        try {
            // from the Me tab's settings row: the home page is left on the Me tab
            CommonSettingActivity settings = SignOutTest.openSettings(home);
            SignOutTest.tapRow(settings, R.id.ll_app_auto_test);
            AutoTestHomeActivity autoTest = Robolectric.buildActivity(AutoTestHomeActivity.class, Cloud.next(settings)).setup().get();
            Cloud.tap(autoTest.findViewById(R.id.cl_auto_test_preview_login_test));
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) autoTest.findViewById(R.id.et_device_id)).setText(String.valueOf(first.id));
            ((EditText) autoTest.findViewById(R.id.et_login_times)).setText("2");
            ((EditText) autoTest.findViewById(R.id.et_wake_up_duration)).setText("1");
            ((EditText) autoTest.findViewById(R.id.et_login_interval)).setText("1");
            Cloud.tap(autoTest.findViewById(R.id.btn_start_test));
            // the host brings up the screens the test starts: the home page, and the player its list opens
            boolean[] homeShown = {false};
            List<ActivityController<MediaPlayerActivity>> player = new ArrayList<>();
            Cloud.await("the rounds", 25_000, () -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                String screen = next == null ? "" : next.getComponent().getClassName();
                if (screen.equals(HomePageActivity.class.getName()) && homeShown[0]) {
                    home.newIntent(next);
                } else if (screen.equals(HomePageActivity.class.getName())) {
                    player.forEach(p -> p.pause().stop().destroy());
                    player.clear();
                    Cloud.back(home, next);
                    homeShown[0] = true;
                } else if (screen.equals(MediaPlayerActivity.class.getName())) {
                    Cloud.leave(home);
                    homeShown[0] = false;
                    player.add(Robolectric.buildActivity(MediaPlayerActivity.class, next).setup());
                }
                if (first.count("play") > 0) {
                    first.online = false;
                }
                return !AutoTestManager.getInstance().isTesting();
            });
        } finally {
            GlobalConfiguration.sIsBetaMode = false;
            GlobalConfiguration.sIsShowAutoTest = false;
        }
        File[] records = new File(GlobalDefines.getAutoTestDir()).listFiles((dir, name) -> name.startsWith("preview_login_"));
        Arrays.sort(records);
        String record = new String(Files.readAllBytes(records[records.length - 1].toPath()));
        assertTrue(record, record.contains("round 1 success login=AutoTestLoginResultInfo{result=256"));
        assertTrue(record, record.contains("round 2 fail login=AutoTestLoginResultInfo{result=-257"));
    }
}
