/*
 * Drives LoginActivity under Robolectric against Cloud, which the @Before connects ahead of every
 * test. Each test registers an account or builds the screen directly, taps through the sign-in UI,
 * then checks the screen started next, whether the login screen finishes, the toast shown and the
 * session fields in GlobalDefines. Sign-in answers arrive asynchronously, so the failure cases
 * wait on Cloud.await for a toast before comparing it. The limit-dialog test moves the main
 * looper's clock by hand to see whether the countdown still runs after the dialog closes.
 */
package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.ui.LoginLimitDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in on LoginActivity against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void connect() {
        // Runs before each test, ahead of any register, tap or await in it.
        Cloud.connect();
    }

    @Test
    public void signInOpensHomePage() throws Exception {
        String user = Cloud.register("login");

        LoginActivity login = Cloud.tapLogin(user, Cloud.PASSWORD);

        // Cloud.next gives the intent the login screen started; only its target class is compared,
        // not its extras.
        assertEquals(HomePageActivity.class.getName(), Cloud.next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // After sign-in the mode is 1, while SignOutTest expects 0 after signing out; these tests
        // treat the two values as signed in and signed out.
        assertEquals(1, GlobalDefines.sAPPMode);
        assertEquals(user, GlobalDefines.sUsername);
        // The token's value is not known here, only that sign-in stored a non-empty one.
        assertFalse(GlobalDefines.sAccessToken.isEmpty());
    }

    @Test
    public void wrongPasswordAndUnknownUserStayOnSignIn() throws Exception {
        String user = Cloud.register("wrongpw");

        LoginActivity login = Cloud.tapLogin(user, "Wrong0pass");
        // The refusal comes back asynchronously, so any toast is awaited before its text is
        // compared.
        Cloud.await("a toast", () -> Cloud.toast() != null);
        assertEquals(login.getString(R.string.str_notice_result_pwd_error), Cloud.toast());
        // peek leaves the started-activity queue unchanged; null means no screen was started.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());

        // Clears the first toast; without this the await below would pass at once on the
        // wrong-password message.
        ShadowToast.reset();
        // The name from newUser is never registered, so the user-not-found message is expected.
        LoginActivity unknown = Cloud.tapLogin(Cloud.newUser("nobody"), Cloud.PASSWORD);
        Cloud.await("a toast", () -> Cloud.toast() != null);
        assertEquals(unknown.getString(R.string.str_notice_result_user_no_exist), Cloud.toast());
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void weChatFromMoreSignInOptionsAsksWeChat() {
        // the one-key sign-in page the screen opens first is refused by the carrier: the screen stays
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull("the more control is named", Cloud.find(login.findViewById(R.id.iv_login_more).getRootView(), login.getString(R.string.h1_more)));
        Cloud.tap(login.findViewById(R.id.iv_login_more));
        // Runs pending main-looper work so the dialog's fragment transaction commits before
        // findFragmentByTag looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment more = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ThirdLoginMoreDialog");
        ViewGroup icons = more.getView().findViewById(R.id.gl_third_login);

        // WeChat, the icon over its name
        View name = Cloud.find(icons, login.getString(R.string.h1_wechat));
        assertNotNull("WeChat is named", name);
        // The icon is the child just before its name in the grid, hence the index minus one.
        Cloud.tap(icons.getChildAt(icons.indexOfChild(name) - 1));

        // the request is a sign-in, not a binding; no WeChat app takes it, and the user is told
        assertFalse(GlobalDefines.isBindWeChat);
        assertEquals(login.getString(R.string.str_please_intall_wx), Cloud.toast());
        assertFalse(login.isFinishing());
    }

    /** The sign-in limit dialog counts down; its confirm closes it, and the countdown ends with it. */
    @Test
    public void loginLimitConfirmEndsTheCountdown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginLimitDialog dialog = new LoginLimitDialog(login).setTotalTime(30).setConfirmText("OK");
        dialog.show();
        // Moves the looper clock 2 seconds so countdown ticks due by then run before the text is
        // captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView content = dialog.findViewById(R.id.tv_content3);
        String shown = content.getText().toString();

        Cloud.tap(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        // Five more seconds pass after confirm; the text staying as captured shows no tick changed
        // it after the dialog closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, content.getText().toString());
    }
}
