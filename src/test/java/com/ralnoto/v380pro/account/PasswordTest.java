/*
 * Robolectric tests that drive the password screens against the cloud: the three-step
 * forgotten-password reset from the sign-in screen, and the change-password screen reached from
 * the Me tab's account row. Each test registers its own account through Cloud, runs the screens,
 * then checks the server's side with signInError, which posts user/login with the MD5 of a
 * password and returns its error_code. Cloud.connect runs before each test.
 */
package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonSettingAccountInfoActivity;
import com.ralnoto.v380pro.activities.CommonSettingResetPasswordActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.ResetAccountPasswordActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Resetting a forgotten password with a verification code, and changing it while signed in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Cloud.connect runs before every test, ahead of any register, post or outbox call.
     */
    @Before
    public void connect() {
        Cloud.connect();
    }

    /**
     * Signs in over the API with no screen involved; the tests expect 0 for the account's current
     * password and 21002 for a password that was replaced.
     */
    private static int signInError(String user, String password) throws Exception {
        return Cloud.post("user/login", new JSONObject().put("username", user).put("password", GlobalDefines.md5(password)))
                .getInt("error_code");
    }

    /**
     * Walks the reset screen's three steps in order (account, then the code from Cloud.outboxCode,
     * then the new password typed twice), checking with assertOnlyStep that exactly one step
     * container shows at each stage.
     */
    @Test
    public void forgottenPasswordResetWithCodeThenSignsIn() throws Exception {
        String user = Cloud.register("reset");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Cloud.tap(login.get().findViewById(R.id.tv_login_forget_password));
        ResetAccountPasswordActivity reset = Robolectric.buildActivity(ResetAccountPasswordActivity.class,
                Cloud.next(login.get())).setup().get();

        int[] steps = {R.id.cl_reset_pwd_step1_layout, R.id.cl_reset_pwd_step2_layout, R.id.cl_reset_pwd_step3_layout};
        assertOnlyStep(reset, steps, 0);
        Cloud.type(reset.findViewById(R.id.et_reset_pwd_account), user);
        Cloud.tap(reset.findViewById(R.id.tv_step1_next));
        // The code step shows only after the request is answered, so the test waits for it instead
        // of asserting at once.
        Cloud.await("the code step", () -> reset.findViewById(R.id.cl_reset_pwd_step2_layout).isShown());
        assertOnlyStep(reset, steps, 1);
        // the six code cells stand in one row, left to right
        int[] cells = {R.id.tv_pass1, R.id.tv_pass2, R.id.tv_pass3, R.id.tv_pass4, R.id.tv_pass5, R.id.tv_pass6};
        // at holds the previous cell's window x and y; each next cell must share that y and have a
        // larger x, e.g. cell 2 on cell 1's row and to its right, before at moves on.
        int[] at = new int[2];
        reset.findViewById(cells[0]).getLocationInWindow(at);
        for (int i = 1; i < cells.length; i++) {
            int[] next = new int[2];
            reset.findViewById(cells[i]).getLocationInWindow(next);
            assertEquals("code cell " + (i + 1) + " stands in the row", at[1], next[1]);
            assertTrue("code cell " + (i + 1) + " stands right of the one before", next[0] > at[0]);
            at = next;
        }
        View codeView = reset.findViewById(R.id.et_verification_code);
        // The code is typed into the et_password field inside the code view, not into the code
        // view itself.
        Cloud.type(codeView.findViewById(R.id.et_password), Cloud.outboxCode(user));
        Cloud.tap(reset.findViewById(R.id.tv_step2_next));
        Cloud.await("the password step", () -> reset.findViewById(R.id.cl_reset_pwd_step3_layout).isShown());
        assertOnlyStep(reset, steps, 2);
        Cloud.type(reset.findViewById(R.id.et_pwd), "N3wPassw0rd");
        Cloud.type(reset.findViewById(R.id.et_confirm_pwd), "N3wPassw0rd");
        Cloud.tap(reset.findViewById(R.id.tv_step3_confirm));
        // The reset screen finishes on its own once the new password is accepted; the test waits
        // for that before going back.
        Cloud.await("the reset screen to close", reset::isFinishing);

        // back on the sign-in screen, the account signs in with the new password by itself
        login.pause().resume();
        // After the pause and resume, the sign-in screen's next intent must open the home page,
        // and the old Cloud.PASSWORD must now give 21002.
        assertEquals(HomePageActivity.class.getName(), Cloud.next(login.get()).getComponent().getClassName());
        assertEquals(21002, signInError(user, Cloud.PASSWORD));
    }

    /** Only the step's container shows; the steps' fields stand inside their own. */
    private static void assertOnlyStep(ResetAccountPasswordActivity reset, int[] steps, int shown) {
        // Compares each container's isShown with i == shown, so a second visible step fails just
        // as a hidden current one does.
        for (int i = 0; i < steps.length; i++) {
            assertEquals("step " + (i + 1) + " shown", i == shown, reset.findViewById(steps[i]).isShown());
        }
    }

    /** Signed in, opens the account page (the Me tab's account row), its change-password screen, and fills it in. */
    private static CommonSettingResetPasswordActivity changePassword(String user, String oldPassword, String newPassword) {
        // Opens the account page through SignOutTest.fromMeTab on a fresh home screen, and checks
        // the row carries the change-password label before tapping it.
        CommonSettingAccountInfoActivity account = Robolectric.buildActivity(CommonSettingAccountInfoActivity.class,
                SignOutTest.fromMeTab(Cloud.openHome(user), R.id.cl_me_account_info)).setup().get();
        View row = account.findViewById(R.id.rl_common_setting_reset_password);
        assertNotNull(Cloud.find(row, account.getString(R.string.h3_change_password)));
        Cloud.tap(row);
        CommonSettingResetPasswordActivity change = Robolectric.buildActivity(CommonSettingResetPasswordActivity.class,
                Cloud.next(account)).setup().get();
        // The confirm field gets the same new password as the new one, so a refusal can only come
        // from the old password.
        Cloud.type(change.findViewById(R.id.et_common_setting_old_pwd), oldPassword);
        Cloud.type(change.findViewById(R.id.et_common_setting_new_pwd), newPassword);
        Cloud.type(change.findViewById(R.id.et_common_setting_confirm_pwd), newPassword);
        Cloud.tap(change.findViewById(R.id.btn_common_setting_confirm_pwd));
        return change;
    }

    /**
     * After a change, the screen's next intent must be the sign-in screen; built from that intent,
     * sign-in must go on to home, the new password must give 0 and the old one 21002.
     */
    @Test
    public void changedPasswordSignsInAgain() throws Exception {
        String user = Cloud.register("change");

        CommonSettingResetPasswordActivity change = changePassword(user, Cloud.PASSWORD, "N3wPassw0rd");

        Intent again = Cloud.next(change);
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        assertEquals(HomePageActivity.class.getName(), Cloud.next(login).getComponent().getClassName());
        assertEquals(0, signInError(user, "N3wPassw0rd"));
        assertEquals(21002, signInError(user, Cloud.PASSWORD));
    }

    /**
     * A wrong old password must show the error row with str_old_pwd_error and leave the password
     * as it was, which the 0 from signInError with Cloud.PASSWORD confirms.
     */
    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        String user = Cloud.register("oldpw");

        CommonSettingResetPasswordActivity change = changePassword(user, "Wr0ngOldPass", "N3wPassw0rd");

        // The error row shows only after the cloud answers, so the test waits for it.
        Cloud.await("old password error", () -> change.findViewById(R.id.ll_common_setting_input_pwd_err).isShown());
        assertEquals(change.getString(R.string.str_old_pwd_error),
                ((TextView) change.findViewById(R.id.txt_common_setting_input_pwd_err)).getText().toString());
        assertEquals(0, signInError(user, Cloud.PASSWORD));
    }
}
