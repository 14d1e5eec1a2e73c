/*
 * Lets the user change the account password from three fields: old, new and confirm. Text watchers
 * keep one readiness flag per field, and the confirm button is enabled only while all three are
 * ready. A click runs local checks in order and shows the first failing message; if all pass,
 * startModifyPwd sends the request through OkHttpUtil. The callback turns the reply into a
 * MSG_WHAT_MODIFY_PWD message that handleMessage handles. On success it logs out and logs in again
 * with the new password; on failure it shows an error chosen by the server code. Cancelling the
 * loading dialog cancels the request through stopModifyPwd.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCommonSettingResetPasswordBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSettingResetPasswordActivity extends BaseActivity<ActivityCommonSettingResetPasswordBinding> {
    private static final String TAG = "CommonSettingResetPasswordActivity";
    /**
     * Each helper ties a password field to its clear icon and visibility-toggle icon.
     */
    private EditTextUtil etuOldPwd = null, etuNewPwd = null, etuConfirmPwd = null;
    /**
     * Set by the watchers in setEditTextWatcher; the button is enabled only when every flag is
     * true.
     */
    private boolean isOldPwdReady = false, isNewPwdReady = false, isConfirmPwdReady = false;

    public static void actionStart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommonSettingResetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Applied with no API-level check, unlike the settings activity above.
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initViews();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_common_setting_confirm_pwd, R.id.txt_common_setting_forget_old_pwd, R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (viewId == R.id.btn_common_setting_confirm_pwd) {
            LogUtil.i(TAG, "onSettingClick");
            // Checks run in this order and the first failure returns before any request. For
            // example, old "abc12345" with new "abc12345" shows the same-password message even if
            // the confirm field differs.
            if (binding.etCommonSettingOldPwd.getText().toString().equals(binding.etCommonSettingNewPwd.getText().toString())) {
                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_pwd_can_not_be_same));
                return;
            }
            //判断用户输入的确认密码和新密码是否一致
            if (!binding.etCommonSettingNewPwd.getText().toString().equals(binding.etCommonSettingConfirmPwd.getText().toString())) {
                LogUtil.i(TAG, "密码不一致");
                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_password_do_not_match));
                return;
            }
            // A true result from isNeedModifyPwd rejects the new password as a format error before
            // the general rule check runs.
            if (GlobalDefines.isNeedModifyPwd(binding.etCommonSettingNewPwd.getText().toString())) {
                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_password_format_error));
                return;
            }
            if (!GlobalDefines.checkAccountPwdValidity(binding.etCommonSettingNewPwd.getText().toString())) {
                binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.pwd_rule_tips));
                binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                return;
            }
            // The error row is hidden only once every local check has passed.
            binding.llCommonSettingInputPwdErr.setVisibility(View.GONE);

            startModifyPwd(binding.etCommonSettingOldPwd.getText().toString(), binding.etCommonSettingNewPwd.getText().toString());
        } else if (viewId == R.id.txt_common_setting_forget_old_pwd) {
            ResetAccountPasswordActivity.actionStart(this, true);
        }
    }

    public void initViews() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_common_setting_account_info_edit_pwd);
        showResetPwdLayout();
    }

    private void showResetPwdLayout() {
        etuOldPwd = new EditTextUtil(binding.etCommonSettingOldPwd, binding.ivCommonSettingCleanOldPwd, binding.ivCommonSettingOldPwdVisibility);
        etuNewPwd = new EditTextUtil(binding.etCommonSettingNewPwd, binding.ivCommonSettingCleanNewPwd, binding.ivCommonSettingNewPwdVisibility);
        etuConfirmPwd = new EditTextUtil(binding.etCommonSettingConfirmPwd, binding.ivCommonSettingCleanConfirmPwd, binding.ivCommonSettingConfirmPwdVisibility);
        setEditTextWatcher();
    }

    /**
     * Disables the top bar and scroll view, then logs out and back in using the new password still
     * in the field.
     */
    private void showResetPwdFinishLayout() {
        binding.rlCommonTopBar.getRoot().setEnabled(false);
        binding.svLayout.setEnabled(false);
        logoutAndAutoLogin(binding.etCommonSettingNewPwd.getText().toString());
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is dismissed for every message, not only the password reply.
        dismissLoadingDialog();
        if (msg.what == Constants.MSG_WHAT_MODIFY_PWD) {
            // 10000 is what the callback sends for success. Otherwise arg2 holds the server's
            // error_code, or -1 for network, HTTP or parse failures, which falls to the default
            // message.
            if (msg.arg1 == 10000) {
                showResetPwdFinishLayout();
            } else {
                switch (msg.arg2) {
                    case 21007:
                        binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                        binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_old_pwd_error));
                        break;
                    case 401:
                        // A 401 here comes from the JSON error_code, since non-2xx HTTP responses
                        // arrive as -1.
                        handleToken401();
                        break;
                    case 500:
                        binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                        binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_server_error));
                        break;
                    default:
                        binding.llCommonSettingInputPwdErr.setVisibility(View.VISIBLE);
                        binding.txtCommonSettingInputPwdErr.setText(getResources().getString(R.string.str_reset_pwd_fail));
                }
            }
        }
    }

    private void setEditTextWatcher() {
        binding.etCommonSettingOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // The old password needs only 6 characters. Typing the sixth character sets
                    // the flag and enables the button if the other two are ready; dropping back to
                    // 5 disables it at once.
                    if (s.toString().length() >= 6) {
                        isOldPwdReady = true;
                        if (isNewPwdReady && isConfirmPwdReady && !binding.btnCommonSettingConfirmPwd.isEnabled()) {
                            binding.btnCommonSettingConfirmPwd.setEnabled(true);
                        }
                    } else {
                        isOldPwdReady = false;
                        if (binding.btnCommonSettingConfirmPwd.isEnabled()) {
                            binding.btnCommonSettingConfirmPwd.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etCommonSettingNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String newPwd = s.toString();
                    // The range 8 to 40 is inclusive, so 41 characters disables the button the
                    // same as 7.
                    if (newPwd.length() >= 8 && newPwd.length() <= 40) {
                        isNewPwdReady = true;
                        if (isOldPwdReady && isConfirmPwdReady && !binding.btnCommonSettingConfirmPwd.isEnabled()) {
                            binding.btnCommonSettingConfirmPwd.setEnabled(true);
                        }
                    } else {
                        isNewPwdReady = false;
                        if (binding.btnCommonSettingConfirmPwd.isEnabled()) {
                            binding.btnCommonSettingConfirmPwd.setEnabled(false);
                        }
                    }
                    // Any edit to the new password clears a shown error; edits to the other two
                    // fields leave it showing.
                    if (binding.llCommonSettingInputPwdErr.getVisibility() == View.VISIBLE) {
                        binding.llCommonSettingInputPwdErr.setVisibility(View.GONE);
                    }
                    //密码强度验证
                    GlobalDefines.passwordStrength(CommonSettingResetPasswordActivity.this, newPwd,
                            binding.layoutCommonPasswordTips.tvPwdStrength, binding.layoutCommonPasswordTips.pbPwdStrength, binding.layoutCommonPasswordTips.llPwdStrengthLayout,
                            binding.layoutCommonPasswordTips.llPasswordTipsMainLayout,
                            binding.layoutCommonPasswordTips.ivPasswordLengthTips, binding.layoutCommonPasswordTips.tvPasswordLengthTips,
                            binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout,
                            binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordNumberTips, binding.layoutCommonPasswordTips.tvPasswordNumberTips,
                            binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etCommonSettingConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String confirmPwd = s.toString();
                    // Only the length is checked here; whether it matches the new password is
                    // checked on click.
                    if (confirmPwd.length() >= 8 && confirmPwd.length() <= 40) {
                        isConfirmPwdReady = true;
                        if (isOldPwdReady && isNewPwdReady && !binding.btnCommonSettingConfirmPwd.isEnabled()) {
                            binding.btnCommonSettingConfirmPwd.setEnabled(true);
                        }
                    } else {
                        isConfirmPwdReady = false;
                        if (binding.btnCommonSettingConfirmPwd.isEnabled()) {
                            binding.btnCommonSettingConfirmPwd.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void startModifyPwd(String strCurrentPwd, String strInputNewPwd) {
        LogUtil.d("WIFI_TAG", "25");
        // If the network check fails nothing happens: no dialog, no request and no message.
        if (GlobalDefines.canRequestDataFromNetwork(CommonSettingResetPasswordActivity.this)) {
            // The dialog's callback cancels the in-flight call, and cancelled calls send no
            // message back.
            showLoadingDialog(false, "", () -> stopModifyPwd());
            OkHttpUtil.startModifyPwd(strCurrentPwd, strInputNewPwd, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFaliureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The body can be read only once, so it is stored in responseData before
                        // logging and parsing.
                        String responseData = response.body() != null ? response.body().string() : null;
                        LogUtil.i(TAG, "run: startModifyPwd -> responseData: " + responseData);
                        // Cancellation is checked again after the body is read, so a request
                        // cancelled while the reply was arriving still posts nothing.
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject resultData = new JSONObject(responseData);
                                // A missing "result" or "error_code" key throws JSONException and
                                // is reported as -1. Success needs both to be 0; for example,
                                // result 1 with error_code 21007 posts failure 21007, which shows
                                // the old-password error.
                                int result = resultData.getInt("result");
                                int errorCode = resultData.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    sendMsg(Constants.MSG_WHAT_MODIFY_PWD, 10000, errorCode);
                                } else {
                                    sendFaliureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                LogUtil.i(TAG, "jsonexception: " + e.toString());
                                e.printStackTrace();
                                sendFaliureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            // Reached for a null body on a call that was not cancelled.
                            sendFaliureMsg(-1);
                        }
                    } else {
                        // The HTTP status code is not forwarded, so a non-2xx reply always reports
                        // -1.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFaliureMsg(-1);
                        }
                    }
                }

                private void sendFaliureMsg(int errorCode) {
                    // 10001 marks failure in arg1 and the code travels in arg2, which
                    // handleMessage switches on.
                    sendMsg(Constants.MSG_WHAT_MODIFY_PWD, 10001, errorCode);
                }
            });
        }
    }

    /**
     * Invoked from the loading dialog's cancel callback.
     */
    private void stopModifyPwd() {
        OkHttpUtil.cancelModifyPwd();
    }
}
