/*
 * Robolectric tests of the sign-up screens against the cloud: picking a region, asking for a code
 * by mail or, for another region's phone, after an image captcha, entering the code and the
 * password, and the refusals for a wrong code or a taken account. requestCode drives step one from
 * the sign-in screen's register link, and click taps the clickable views found in a list row.
 * Codes are read with Cloud.outboxCode, and success is checked by the sign-in screen moving on to
 * home or by posting user/login. The region and area-code lists are also checked for their marked
 * row and layout.
 */
package com.ralnoto.v380pro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.RegisterAccountActivity;
import com.ralnoto.v380pro.activities.SelectAreaCodeActivity;
import com.ralnoto.v380pro.adapters.AreaRegionAdapter;
import com.ralnoto.v380pro.entities.AccountRegionInfo;
import com.ralnoto.v380pro.ui.CaptchaDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Registering an account on RegisterAccountActivity with the verification code the cloud sends. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Cloud.connect runs before every test, ahead of any register, post or outbox call.
     */
    @Before
    public void connect() {
        Cloud.connect();
    }

    /** From the sign-in screen's register link: picks a region, enters a mail account and asks for the code. */
    private static RegisterAccountActivity requestCode(ActivityController<LoginActivity> login, String user) {
        // The register link fires an intent that must name RegisterAccountActivity, and the screen
        // is built from that intent.
        Cloud.tap(login.get().findViewById(R.id.tv_login_register));
        Intent intent = Cloud.next(login.get());
        assertEquals(RegisterAccountActivity.class.getName(), intent.getComponent().getClassName());
        RegisterAccountActivity register = Robolectric.buildActivity(RegisterAccountActivity.class, intent).setup().get();

        // the phone's area code shows the code's default before a pick
        assertEquals("+86", ((TextView) register.findViewById(R.id.tv_phone_region)).getText().toString());
        // Tapping the region row shows the region list in the step's place.
        Cloud.tap(register.findViewById(R.id.cl_select_region));
        // the region list takes the step's place; its second row is picked
        ViewGroup regions = register.findViewById(R.id.rv_area_region_list);
        // Idles the main looper so the list has bound its rows; before that, getChildAt(1) can
        // still be null.
        shadowOf(Looper.getMainLooper()).idle();
        click(regions.getChildAt(1));
        Cloud.tap(register.findViewById(R.id.btn_account_region_select_confirm));
        // Confirming row 1 must set the region text to the Asian string; the mail account,
        // agreement box and step one's next follow.
        assertEquals(register.getString(R.string.Asian), ((TextView) register.findViewById(R.id.tv_register_region)).getText().toString());
        Cloud.type(register.findViewById(R.id.et_register_account_email), user);
        Cloud.tap(register.findViewById(R.id.cb_agreement_and_privacy));
        Cloud.tap(register.findViewById(R.id.tv_step1_next));
        return register;
    }

    /** Clicks the clickable view in a list row. */
    private static void click(View view) {
        // Depth-first: a view with a click listener is tapped and its children are skipped;
        // otherwise each child of a ViewGroup is tried in order, so a row can get more than one
        // tap, and a row with none gets no tap.
        if (view.hasOnClickListeners()) {
            Cloud.tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The region list given a stored region marks that region's row before any tap. */
    @Test
    public void storedRegionIsMarked() {
        // Reaches the region list the same way as requestCode, without picking a row.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Cloud.tap(login.get().findViewById(R.id.tv_login_register));
        RegisterAccountActivity register = Robolectric.buildActivity(RegisterAccountActivity.class, Cloud.next(login.get())).setup().get();
        Cloud.tap(register.findViewById(R.id.cl_select_region));
        RecyclerView regions = register.findViewById(R.id.rv_area_region_list);
        // Swaps in an adapter of three regions with the stored code as, so only row 1 may show its
        // iv_select_region mark; the listener given to it does nothing.
        List<AccountRegionInfo> list = Arrays.asList(new AccountRegionInfo(register.getString(R.string.Africa), "af"),
                new AccountRegionInfo(register.getString(R.string.Asian), "as"), new AccountRegionInfo(register.getString(R.string.Europe), "eu"));
        regions.setAdapter(new AreaRegionAdapter(register, "as", register.getString(R.string.Asian), list, (areaName, userPosition) -> { }));
        // Idling lets the new adapter bind its rows, so findViewHolderForAdapterPosition returns a
        // holder for each of the three.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.size(); i++) {
            View mark = regions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_select_region);
            assertEquals("row " + i, i == 1, mark.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void registerWithCodeThenSignsIn() throws Exception {
        // The account name comes from Cloud.newUser, and requestCode takes it through step one up
        // to the code request.
        String user = Cloud.newUser("reg");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        RegisterAccountActivity register = requestCode(login, user);
        Cloud.await("the code step", () -> register.findViewById(R.id.cl_register_step2_layout).isShown());

        View codeView = register.findViewById(R.id.et_verification_code);
        // The code view is tapped first, then the code is set straight into its inner et_password
        // field.
        Cloud.tap(codeView);
        ((EditText) codeView.findViewById(R.id.et_password)).setText(Cloud.outboxCode(user));
        Cloud.tap(register.findViewById(R.id.tv_step2_next));
        Cloud.await("the password step", () -> register.findViewById(R.id.cl_register_step3_layout).isShown());
        Cloud.type(register.findViewById(R.id.et_pwd), "Passw0rd!");
        Cloud.type(register.findViewById(R.id.et_confirm_pwd), "Passw0rd!");
        Cloud.tap(register.findViewById(R.id.tv_step3_confirm));
        // The register screen finishes on its own once the password is accepted; the test waits
        // for that before going back.
        Cloud.await("the register screen to close", register::isFinishing);

        // back on the sign-in screen, the new account signs in by itself
        login.pause().resume();
        // After the pause and resume, the sign-in screen's next intent must open the home page.
        assertEquals(HomePageActivity.class.getName(), Cloud.next(login.get()).getComponent().getClassName());
    }

    /**
     * A phone of another region (+44, picked from the cloud's area codes): the image captcha comes first (its
     * text, as the picture shows it, is in the outbox), then the code sent to the phone, then the password.
     */
    @Test
    public void phoneOfAnotherRegionRegistersAfterTheCaptcha() throws Exception {
        // A ten-digit number starting with 7, taken from the clock as 7000000000 plus nanoTime mod
        // 1000000000, e.g. a nanoTime ending in 123456789 gives 7123456789.
        String phone = String.valueOf(7000000000L + System.nanoTime() % 1000000000L);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Cloud.tap(login.get().findViewById(R.id.tv_login_register));
        RegisterAccountActivity register = Robolectric.buildActivity(RegisterAccountActivity.class, Cloud.next(login.get())).setup().get();
        Cloud.tap(register.findViewById(R.id.cl_select_region));
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2 of the region list is picked this time, then the register way is changed so the
        // phone field and its area code are used.
        click(((ViewGroup) register.findViewById(R.id.rv_area_region_list)).getChildAt(2));
        Cloud.tap(register.findViewById(R.id.btn_account_region_select_confirm));
        Cloud.tap(register.findViewById(R.id.tv_change_register_way));
        Cloud.tap(register.findViewById(R.id.tv_phone_region));
        // The area code is picked on a separate activity; its result is handed back to the
        // register screen by hand with receiveResult, under the same intent.
        Intent pick = Cloud.next(register);
        SelectAreaCodeActivity codes = Robolectric.buildActivity(SelectAreaCodeActivity.class, pick).setup().get();
        RecyclerView list = codes.findViewById(R.id.rv_phone_region_list);
        // Waits until the list shows with exactly four entries, since the codes are loaded from
        // the cloud.
        Cloud.await("the area codes", () -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Scrolling to position 2 makes its view holder exist before its row is tapped.
        Cloud.scrollTo(list, 2);
        Cloud.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cl_region_item));
        shadowOf(register).receiveResult(pick, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("+44", ((TextView) register.findViewById(R.id.tv_phone_region)).getText().toString());
        ((EditText) register.findViewById(R.id.et_register_account_phone)).setText(phone);
        Cloud.tap(register.findViewById(R.id.cb_agreement_and_privacy));
        Cloud.tap(register.findViewById(R.id.tv_step1_next));

        // The account name is 44 in front of the number; the captcha text and the later code are
        // both read from the outbox under this name.
        String user = "44" + phone;
        // Waits until the latest dialog is a showing CaptchaDialog before typing into it.
        Cloud.await("the captcha", () -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        Cloud.tap(captcha.findViewById(R.id.et_captcha));
        ((EditText) captcha.findViewById(R.id.et_captcha)).setText(Cloud.outboxCode(user));
        Cloud.tap(captcha.findViewById(R.id.tv_confirm));
        Cloud.await("the code step", () -> register.findViewById(R.id.cl_register_step2_layout).isShown());
        ((EditText) register.findViewById(R.id.et_verification_code).findViewById(R.id.et_password)).setText(Cloud.outboxCode(user));
        Cloud.tap(register.findViewById(R.id.tv_step2_next));
        Cloud.await("the password step", () -> register.findViewById(R.id.cl_register_step3_layout).isShown());
        ((EditText) register.findViewById(R.id.et_pwd)).setText(Cloud.PASSWORD);
        ((EditText) register.findViewById(R.id.et_confirm_pwd)).setText(Cloud.PASSWORD);
        Cloud.tap(register.findViewById(R.id.tv_step3_confirm));
        Cloud.await("the register screen to close", register::isFinishing);
        // Signs in over the API as 44 plus the phone with Cloud.PASSWORD, and error_code 0 is
        // expected.
        assertEquals(0, Cloud.post("user/login", new JSONObject().put("username", user)
                .put("password", com.ralnoto.sdk.tools.GlobalDefines.md5(Cloud.PASSWORD))).getInt("error_code"));
    }

    /** The sign-in screen's area code opens the area codes the cloud holds (user/country-code). */
    @Test
    public void areaCodesListFromCloud() {
        // The area code on the sign-in screen opens SelectAreaCodeActivity through the intent it
        // fires.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Cloud.tap(login.get().findViewById(R.id.tv_login_phone_region));
        SelectAreaCodeActivity codes = Robolectric.buildActivity(SelectAreaCodeActivity.class, Cloud.next(login.get())).setup().get();
        RecyclerView list = codes.findViewById(R.id.rv_phone_region_list);
        Cloud.await("the area codes", () -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // the loaded list stands under the top bar and its search; the network error stays hidden
        assertFalse(codes.findViewById(R.id.tv_network_error).isShown());
        // bar and top hold window x and y; the bar's y must be smaller than the list's, so the bar
        // stands above it.
        int[] bar = new int[2];
        int[] top = new int[2];
        codes.findViewById(R.id.cl_top_bar).getLocationInWindow(bar);
        list.getLocationInWindow(top);
        assertTrue("the top bar stands above the list", bar[1] < top[1]);
        Cloud.scrollTo(list, 1);
        // Row 1, scrolled into view first, must read str_phone_region_item formatted with 1 and
        // United States.
        assertEquals(codes.getString(R.string.str_phone_region_item, "1", "United States"),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_region_title)).getText().toString());
    }

    @Test
    public void wrongCodeStaysOnCodeStep() throws Exception {
        String user = Cloud.newUser("badcode");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        RegisterAccountActivity register = requestCode(login, user);
        Cloud.await("the code step", () -> register.findViewById(R.id.cl_register_step2_layout).isShown());

        String code = Cloud.outboxCode(user);
        // Makes a code that differs from the real one but keeps six digits: add one, wrap at
        // 1000000 and pad with zeros, e.g. 999999 becomes 000000 and 004210 becomes 004211.
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        View codeView = register.findViewById(R.id.et_verification_code);
        ((EditText) codeView.findViewById(R.id.et_password)).setText(wrong);
        Cloud.tap(register.findViewById(R.id.tv_step2_next));
        // The toast comes only after the cloud answers, so the test waits for any toast before
        // checking its text.
        Cloud.await("a toast", () -> Cloud.toast() != null);
        assertEquals(register.getString(R.string.Verify_code_is_incorrect), Cloud.toast());
        assertTrue(register.findViewById(R.id.cl_register_step2_layout).isShown());
        // After the refused code, user/login for this name must return 21001, and the code step
        // must stay shown.
        assertEquals(21001, Cloud.post("user/login", new JSONObject().put("username", user).put("password", "x")).getInt("error_code"));
    }

    @Test
    public void existingAccountGetsNoCode() throws Exception {
        // The name is registered first, so step one must stop with the Mail_Is_Exist toast while
        // step one's container stays shown.
        String user = Cloud.register("taken");
        RegisterAccountActivity register = requestCode(Robolectric.buildActivity(LoginActivity.class).setup(), user);

        Cloud.await("a toast", () -> Cloud.toast() != null);
        assertEquals(register.getString(R.string.Mail_Is_Exist), Cloud.toast());
        assertTrue(register.findViewById(R.id.cl_register_step1_layout).isShown());
    }
}
