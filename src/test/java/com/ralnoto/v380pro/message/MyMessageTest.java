package com.ralnoto.v380pro.message;

import static com.ralnoto.v380pro.message.CloudAccount.post;
import static com.ralnoto.v380pro.message.CloudAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My messages: what the cloud holds for the account is listed, read, and invitations answered. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {
    private String me;
    private int deviceId;
    private MyMessageActivity screen;

    /** Another account binds a camera and shares it with a freshly signed-in user. */
    @Before
    public void shareInvitation() throws Exception {
        String owner = CloudAccount.register("owner");
        me = CloudAccount.register("me");
        String ownerToken = CloudAccount.token(owner);
        deviceId = 30_000_000 + (int) (System.nanoTime() % 60_000_000);
        post("device/add", "accesstoken", ownerToken, "deviceid", deviceId, "username", "admin",
                "password", "pw", "nickname", "Porch", "group_id", 0);
        assertEquals(0, post("share/device", "accesstoken", ownerToken, "device_id", deviceId,
                "to_username", me, "str", "").getInt("error_code"));
        CloudAccount.signIn(me);
    }

    /** Opens the message page as the home page does and waits for its list. */
    private RecyclerView openMessages() {
        screen = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_empty_support_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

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
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void invitationIsListedReadAndAccepted() throws Exception {
        RecyclerView list = openMessages();
        // the invitation and the sign-in record
        assertEquals(2, list.getAdapter().getItemCount() - (list.getAdapter().getItemViewType(0) == 3 ? 1 : 0));
        Button accept = button(list, R.id.btn_my_msg_confirm);
        assertTrue(accept.isEnabled());
        assertEquals(screen.getString(R.string.str_accept), accept.getText().toString());

        // the newest message id is kept as read
        int msgVer = post("message/list", "accesstoken", GlobalDefines.sAccessToken).getInt("msg_ver");
        assertEquals(msgVer, SPUtil.getAppSharePreferences(screen).getInt("KEY_MY_MESSAGE_MSG_VER", 0));

        accept.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(screen.getString(R.string.device_add_success), CloudAccount.toast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(deviceId, next.getIntExtra("KEY_DEVICE_ID", 0));

        JSONArray shared = post("device/list", "accesstoken", GlobalDefines.sAccessToken).getJSONArray("data_share");
        assertEquals(1, shared.length());
        assertEquals(deviceId, shared.getJSONObject(0).getInt("device_id"));
    }

    @Test
    public void refusedInvitationStaysRefused() throws Exception {
        RecyclerView list = openMessages();
        button(list, R.id.btn_my_msg_cancel).performClick();
        waitFor(() -> screen.getString(R.string.share_rejected).equals(CloudAccount.toast()));
        // the list is loaded again and the invitation shows its answer, with nothing left to press
        waitFor(() -> !button(list, R.id.btn_my_msg_cancel).isEnabled());
        Button refuse = button(list, R.id.btn_my_msg_cancel);
        assertEquals(screen.getString(R.string.str_refused), refuse.getText().toString());
        assertFalse(button(list, R.id.btn_my_msg_confirm).isEnabled());
        JSONObject devices = post("device/list", "accesstoken", GlobalDefines.sAccessToken);
        assertEquals(0, devices.getJSONArray("data_share").length());
    }

    /** The sign-in ended elsewhere (password reset): the list is refused and the app signs out. */
    @Test
    public void expiredSignInSignsOut() throws Exception {
        post("user/vcode", "username", me, "type", "resetpwd");
        JSONArray outbox = new JSONArray(CloudAccount.http("GET", "outbox", null));
        String code = outbox.getJSONObject(outbox.length() - 1).getString("code");
        assertEquals(0, post("user/reset-password", "username", me, "vcode", code,
                "password", GlobalDefines.md5("Other5678")).getInt("error_code"));

        screen = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.str_login_token_overdue),
                ((TextView) dialog.findViewById(R.id.tv_dialog_base_content)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_base_confirm).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, SPUtil.getAppSharePreferences(screen).getInt("app_mode", -1));
    }
}
