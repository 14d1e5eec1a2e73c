/*
 * Robolectric tests of the message page that the device list's push tip opens, run against the
 * test cloud. The @Before step registers two accounts, has the owner bind a camera and share it
 * with the second account, binds a camera of the second account's own, and opens its home page
 * into the home field. The helpers then tap the push tip, wait for the list, and find the
 * invitation row's buttons, setting the screen field that the tests read. The tests accept the
 * invitation, refuse it, or end the sign-in elsewhere so the page signs the app out.
 */
package com.ralnoto.v380pro.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.MyMessageActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.SPUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My messages: what the cloud holds for the account is listed, read, and invitations answered. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {
    private String me;
    private int deviceId;
    private MyMessageActivity screen;
    private HomePageActivity home;

    /** Another account binds a camera and shares it with a freshly signed-in user. */
    @Before
    public void shareInvitation() throws Exception {
        Cloud.connect();
        String owner = Cloud.register("owner");
        me = Cloud.register("me");
        String ownerToken = Cloud.token(owner);
        // For a non-negative nanoTime the id falls in 30,000,000 to 89,999,999; for example
        // nanoTime 123,456,789,012 leaves 36,789,012, giving 66,789,012.
        deviceId = 30_000_000 + (int) (System.nanoTime() % 60_000_000);
        Cloud.post("device/add", new JSONObject().put("accesstoken", ownerToken).put("deviceid", deviceId).put("username", "admin")
                .put("password", "pw").put("nickname", "Porch").put("group_id", 0));
        // Setup stops here unless the share call reports error_code 0, so every test starts with
        // an invitation in the cloud.
        assertEquals(0, Cloud.post("share/device", new JSONObject().put("accesstoken", ownerToken).put("device_id", deviceId)
                .put("to_username", me).put("str", "")).getInt("error_code"));
        // the user's own camera: the device list shows it, with the push tip above it
        Cloud.post("device/add", new JSONObject().put("accesstoken", Cloud.token(me)).put("deviceid", Cloud.newDeviceId())
                .put("username", "admin").put("password", "pw").put("nickname", "Hall").put("group_id", 0));
        // Opening home signs in as me, which sets GlobalDefines.sAccessToken, the token the tests
        // later pass to the cloud.
        home = Cloud.openHome(me).get();
    }

    /** The device list's push tip: "fix immediately" opens the message page. */
    private MyMessageActivity tapPushTip() {
        // The tip must exist and be shown before the tap, because the home page lays out its list
        // after start-up.
        Cloud.await("the push tip", () -> home.findViewById(R.id.tv_fix_immediately) != null
                && home.findViewById(R.id.tv_fix_immediately).isShown());
        Cloud.tap(home.findViewById(R.id.tv_fix_immediately));
        Intent next = Cloud.next(home);
        assertEquals(MyMessageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyMessageActivity.class, next).setup().get();
    }

    /** Opens the message page from the home page and waits for its list. */
    private RecyclerView openMessages() {
        screen = tapPushTip();
        RecyclerView list = screen.findViewById(R.id.recycler_empty_support_recycler_view);
        // Waiting only for an adapter is not enough: the wait ends once at least one real message
        // row is present, with the settings row not counted.
        Cloud.await("the message list", () -> list.getAdapter() != null && messages(list) > 0);
        return list;
    }

    /** The rows of messages: the notification settings row (type 3), shown first while notifications are off, aside. */
    private static int messages(RecyclerView list) {
        int rows = list.getAdapter().getItemCount();
        // With 4 rows and row 0 of type 3, this returns 3; with 4 rows and row 0 of another type,
        // it returns 4.
        return rows > 0 && list.getAdapter().getItemViewType(0) == 3 ? rows - 1 : rows;
    }

    /**
     * Returns the first row of view type 1, the invitation; throwing AssertionError fails the
     * calling test at once.
     */
    private static int invitationRow(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1) {
                return i;
            }
        }
        throw new AssertionError("no invitation listed");
    }

    private Button button(RecyclerView list, int id) {
        int row = invitationRow(list);
        // The row is scrolled in first, because findViewHolderForAdapterPosition finds only rows
        // that are laid out.
        Cloud.scrollTo(list, row);
        Button button = list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
        // The button is also scrolled into view so the tap reaches it and not some other view.
        Cloud.scrollIntoView(button);
        return button;
    }

    @Test
    public void invitationIsListedReadAndAccepted() throws Exception {
        RecyclerView list = openMessages();
        // the invitation and the two sign-in records (the camera added from another phone, then this one)
        assertEquals(3, messages(list));
        Button accept = button(list, R.id.btn_my_msg_confirm);
        assertTrue(accept.isEnabled());
        assertEquals(screen.getString(R.string.str_accept), accept.getText().toString());

        // the newest message id is kept as read
        int msgVer = Cloud.post("message/list", new JSONObject().put("accesstoken", GlobalDefines.sAccessToken)).getInt("msg_ver");
        assertEquals(msgVer, SPUtil.getAppSharePreferences(screen).getInt("KEY_MY_MESSAGE_MSG_VER", 0));

        Cloud.tap(accept);
        // The wait peeks so the started intent stays queued for getNextStartedActivity below.
        Cloud.await("the naming page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(screen.getString(R.string.device_add_success), Cloud.toast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(deviceId, next.getIntExtra("KEY_DEVICE_ID", 0));

        // Accepting must leave exactly one shared device, the one from setup.
        JSONArray shared = Cloud.deviceList(GlobalDefines.sAccessToken).getJSONArray("data_share");
        assertEquals(1, shared.length());
        assertEquals(deviceId, shared.getJSONObject(0).getInt("device_id"));
    }

    @Test
    public void refusedInvitationStaysRefused() throws Exception {
        RecyclerView list = openMessages();
        Cloud.tap(button(list, R.id.btn_my_msg_cancel));
        Cloud.await("the refusal", () -> screen.getString(R.string.share_rejected).equals(Cloud.toast()));
        // the list is loaded again and the invitation shows its answer, with nothing left to press
        Cloud.await("the answered invitation", () -> !button(list, R.id.btn_my_msg_cancel).isEnabled());
        Button refuse = button(list, R.id.btn_my_msg_cancel);
        assertEquals(screen.getString(R.string.str_refused), refuse.getText().toString());
        assertFalse(button(list, R.id.btn_my_msg_confirm).isEnabled());
        JSONObject devices = Cloud.deviceList(GlobalDefines.sAccessToken);
        assertEquals(0, devices.getJSONArray("data_share").length());
    }

    /** The sign-in ended elsewhere (password reset): the list is refused and the app signs out. */
    @Test
    public void expiredSignInSignsOut() throws Exception {
        // Resetting the password with the emailed code ends the token the home page signed in
        // with.
        Cloud.post("user/vcode", new JSONObject().put("username", me).put("type", "resetpwd"));
        assertEquals(0, Cloud.post("user/reset-password", new JSONObject().put("username", me).put("vcode", Cloud.outboxCode(me))
                .put("password", GlobalDefines.md5("Other5678"))).getInt("error_code"));

        // tapPushTip is used and not openMessages, since the list never loads here and the wait
        // for rows would not end.
        screen = tapPushTip();
        Cloud.await("the sign-in notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_base_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.str_login_token_overdue),
                ((TextView) dialog.findViewById(R.id.tv_dialog_base_content)).getText().toString());
        Cloud.tap(dialog.findViewById(R.id.btn_dialog_base_confirm));
        assertEquals(LoginActivity.class.getName(), Cloud.next(screen).getComponent().getClassName());
        // The default -1 tells an absent key apart from the 0 that signing out stores.
        assertEquals(0, SPUtil.getAppSharePreferences(screen).getInt("app_mode", -1));
    }
}
