/*
 * Collects an account (phone number or email), a verification code and a password, and binds them
 * to the current user through two HTTP requests: one asks for a code, the other submits the
 * binding. Three text watchers keep ready flags for the fields and enable the get-code and confirm
 * buttons only when their inputs pass simple checks, while a countdown timer keeps the get-code
 * button disabled for sixty seconds after a code is sent. The network callbacks do not touch
 * views. They post results through sendMsg with message code 10117 (code request) or 10118
 * (binding), arg1 10000 for success or 10001 for failure, and arg2 carrying the server error code
 * or -1. handleMessage turns these into toasts, starts the timer or finishes the screen. The
 * top-bar flag passed in by actionStart decides the hints, the tip text, the quit button and
 * whether the back key works.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUserAccountSettingBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountSettingActivity extends BaseActivity<ActivityUserAccountSettingBinding> {

    private static final String TAG = "UserAccountSettingActivity";

    //启动UserAccountSettingActivity的Key，是否显示顶部bar
    private static final String KEY_SHOW_TOP_BAR = "KEY_SHOW_TOP_BAR";

    /**
     * Each helper is built from an input field and the icon that onClicked uses to clear that same
     * field; all three are created at the end of initView.
     */
    private EditTextUtil etuTargetAccount = null;
    private EditTextUtil etuVerificationCode = null;
    private EditTextUtil etuPassword = null;

    /**
     * Created in initView with a 60 000 ms total and 1 000 ms ticks, started only when a code
     * request succeeds, and cancelled and set to null by cancelTimer on destroy or after a
     * successful bind.
     */
    private VerificationCodeTimer mTimer = null;

    //获取验证码的倒计时时长，60s
    private static final int VERIFICATION_CODE_TIMER = 60;

    //是否正在倒计时
    private boolean isCountDown = false;
    //邮箱号输入框是否准备好
    private boolean emailReady = false;
    //验证码是否已经输入
    private boolean verificationCodeReady = false;
    //密码是否已经输入
    private boolean passwordReady = false;

    //是否显示顶部bar栏
    private boolean isShowTopBar = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // The flag stays false when the activity is started without extras or without the key, so
        // the screen then runs in the no-top-bar mode with the back key blocked.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            isShowTopBar = extras.getBoolean(KEY_SHOW_TOP_BAR, false);
        }

        LogUtil.i(TAG, "run: doInOnCreateMethod -> isShowTopBar = " + isShowTopBar);

        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        
        // initView reads isShowTopBar, so it must run after the extras are parsed above.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops later onTick or onFinish calls from updating the
        // button of a destroyed screen.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    protected int[] bindClickId() {
        // Each id returned here is handled by a branch of onClicked below; the three clear icons,
        // the two action buttons, quit and the top-bar back button.
        return new int[] {
                R.id.iv_target_account,
                R.id.iv_verification_code,
                R.id.btn_get_verification_code,
                R.id.iv_clean_pwd,
                R.id.btn_account_setting_confirm,
                R.id.btn_quit,
                R.id.btn_left_common_top_bar
        };
    }

    @Override
    protected void onClicked(View view) {
        int i = view.getId();

        if (i == R.id.iv_target_account) {
            binding.etTargetAccount.setText("");
        } else if (i == R.id.iv_verification_code) {
            binding.etVerificationCode.setText("");
        } else if (i == R.id.btn_get_verification_code) {
            // The trimmed account goes on only if GlobalDefines accepts it as numeric or as a
            // valid email; anything else shows the email-format toast, so this check is stricter
            // than the watcher that enabled the button.
            final String devAccountStr = binding.etTargetAccount.getText()
                    .toString()
                    .trim();
            if (GlobalDefines.isNumeric(devAccountStr) || GlobalDefines.checkEmailValidity(devAccountStr)) {
                // Re-reads and trims the field rather than reusing devAccountStr; both hold the
                // same value at this point.
                startGetVerifyCode(binding.etTargetAccount.getText().toString().trim());
            } else {
                //邮箱格式不对
                showToast(getResources().getString(R.string.str_refund_email_format_error), Toast.LENGTH_SHORT);
            }

        } else if (i == R.id.iv_clean_pwd) {
            binding.etPassword.setText("");
        } else if (i == R.id.btn_account_setting_confirm) {
            // All three inputs are trimmed before validation, so leading or trailing spaces in the
            // password are dropped before it is checked and sent.
            startBindAccount(binding.etTargetAccount.getText().toString().trim(), binding.etPassword.getText().toString().trim(), binding.etVerificationCode.getText().toString().trim());
        } else if (i == R.id.btn_quit) {
            // With the top bar hidden the back key is consumed in onKeyDown, so this button is the
            // way off the screen; initView shows it only in that mode.
            exitApp(false);
        } else if (i == R.id.btn_left_common_top_bar) {
            //执行onBackPressed()方法结束当前的activity
            onBackPressed();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // The loading dialog shown by either request is dismissed for every message, success or
        // failure, before the result is shown.
        dismissLoadingDialog();

        switch (msg.what) {
            case 10117:
                if (msg.arg1 == 10000) {
                    // The countdown starts only after the server confirms the code was sent, so a
                    // failed request leaves the get-code button usable at once.
                    mTimer.start();
                    showToast(getResources().getString(R.string.str_send_verify_code_successfully), Toast.LENGTH_SHORT);
                } else if (msg.arg2 == 21009) {
                    showToast(getResources().getString(R.string.account_setting_already_bound), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                }
                break;

            case 10118:
                if (msg.arg1 == 10000) {
                    showToast(getResources().getString(R.string.account_setting_bind_finished), Toast.LENGTH_SHORT);
                    // Stops the countdown before finishing so its ticks no longer write to the
                    // closing screen's button.
                    cancelTimer();
                    finish();
                } else {
                    // arg2 is the server error_code, or -1 from network, HTTP or JSON errors,
                    // which falls to the default branch of handleBindFailure.
                    handleBindFailure(msg.arg2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 账户绑定失败原因处理
     *
     * @param errorCode 错误码
     */
    private void handleBindFailure(int errorCode) {
        // Maps server error codes to toasts; 21004 and 21015 share the password-format message,
        // and any code not listed, including -1, gets the generic bind-failure text.
        switch (errorCode) {
            case 20001:
                showToast(getResources().getString(R.string.verify_codes_is_overtime), Toast.LENGTH_SHORT);
                break;
            case 20002:
                showToast(getResources().getString(R.string.str_verify_code_overtime_or_limit), Toast.LENGTH_SHORT);
                break;
            case 21002:
                // For error 21002 the wording depends on the language resource: "cn" gets the
                // phone-or-email text, every other language the email-only text.
                if (getResources().getString(R.string.common_language_code).equals("cn")) {
                    showToast(getResources().getString(R.string.str_email_or_phone_format_error), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_refund_email_format_error), Toast.LENGTH_SHORT);
                }
                break;
            case 21004:
            case 21015:
                //密码格式错误
                showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getResources().getString(R.string.str_ucloud_bind_failure), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 不显示顶部bar时，屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key when the top bar is hidden, so the user must bind
        // or press quit; other keys, and every key in top-bar mode, go to the default handling.
        if (!isShowTopBar && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动UserAccountSettingActivity的方法
     *
     * @param context
     * @param isShowTopBar 是否显示顶部bar利，true：显示；false；不显示
     */
    public static void actionStart(Context context, boolean isShowTopBar) {
        // The flag travels as a boolean extra under KEY_SHOW_TOP_BAR and is read back in
        // doInOnCreateMethod.
        Intent intent = new Intent(context, UserAccountSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_TOP_BAR, isShowTopBar);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // With the top bar the screen has its own back button and hides quit; without it the bar
        // is INVISIBLE rather than GONE, so it still takes its layout space, and quit is shown.
        if (isShowTopBar) {
            binding.topBar.setVisibility(View.VISIBLE);
            binding.btnQuit.setVisibility(View.GONE);
            binding.tvAccountSettingTips.setText(getResources().getString(R.string.account_binding_tips));
        } else {
            binding.topBar.setVisibility(View.INVISIBLE);
            binding.btnQuit.setVisibility(View.VISIBLE);
            binding.tvAccountSettingTips.setText(getResources().getString(R.string.account_setting_tips));
        }

        //初始化计时器
        mTimer = new VerificationCodeTimer(this, 1000 * VERIFICATION_CODE_TIMER, 1000);

        // Only the top-bar mode in the "cn" area offers phone numbers in the hint; both other
        // cases ask for an email, and the account watcher below applies the same split.
        if (isShowTopBar) {
            if (GlobalDefines.sArea.equals("cn")) {
                binding.etTargetAccount.setHint(R.string.account_setting_hint_mobile_or_email);
            } else {
                binding.etTargetAccount.setHint(R.string.str_register_account_email_hint);
            }
        } else {
            binding.etTargetAccount.setHint(R.string.str_register_account_email_hint);
        }

        binding.etTargetAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each branch sets emailReady and toggles the two buttons. The "cn" top-bar branch
                // accepts exactly 11 characters or any text with "@", so "12345678901" and "x@"
                // both count as ready, while the other branches need an "@".
                if (isShowTopBar) {
                    if (GlobalDefines.sArea.equals("cn")) {
                        //中文区支持手机号、邮箱号登录、注册和绑定
                        if (s.length() == 11 || s.toString().contains("@")) {
                            //手机号码、邮箱号输入正确
                            emailReady = true;
                            // The get-code button is re-enabled only when no countdown is running,
                            // so editing the account during the sixty seconds cannot skip the
                            // resend wait.
                            if (!isCountDown && !binding.btnGetVerificationCode.isEnabled()) {
                                binding.btnGetVerificationCode.setEnabled(true);
                            }

                            // Confirm is enabled only when all three ready flags are true; each
                            // watcher sets its own flag and checks the other two, so the order in
                            // which the fields are filled does not matter.
                            if (!binding.btnAccountSettingConfirm.isEnabled() && verificationCodeReady && passwordReady) {
                                binding.btnAccountSettingConfirm.setEnabled(true);
                            }
                        } else {
                            // An account that fails the check disables both buttons whatever the
                            // other flags are.
                            emailReady = false;
                            if (binding.btnGetVerificationCode.isEnabled()) {
                                binding.btnGetVerificationCode.setEnabled(false);
                            }

                            if (binding.btnAccountSettingConfirm.isEnabled()) {
                                binding.btnAccountSettingConfirm.setEnabled(false);
                            }
                        }
                    } else {
                        //国际区仅支持邮箱号登录、注册和绑定
                        if (s.length() > 0 && s.toString().contains("@")) {
                            //邮箱号输入正确
                            emailReady = true;
                            if (!isCountDown && !binding.btnGetVerificationCode.isEnabled()) {
                                binding.btnGetVerificationCode.setEnabled(true);
                            }

                            if (!binding.btnAccountSettingConfirm.isEnabled() && verificationCodeReady && passwordReady) {
                                binding.btnAccountSettingConfirm.setEnabled(true);
                            }
                        } else {
                            emailReady = false;
                            if (binding.btnGetVerificationCode.isEnabled()) {
                                binding.btnGetVerificationCode.setEnabled(false);
                            }

                            if (binding.btnAccountSettingConfirm.isEnabled()) {
                                binding.btnAccountSettingConfirm.setEnabled(false);
                            }
                        }
                    }
                } else {
                    // Without the top bar only an email is accepted, whatever the area; s.length()
                    // > 0 is already implied by the text containing "@".
                    if (s.length() > 0 && s.toString().contains("@")) {
                        //邮箱号输入正确
                        emailReady = true;
                        if (!isCountDown && !binding.btnGetVerificationCode.isEnabled()) {
                            binding.btnGetVerificationCode.setEnabled(true);
                        }

                        if (!binding.btnAccountSettingConfirm.isEnabled() && verificationCodeReady && passwordReady) {
                            binding.btnAccountSettingConfirm.setEnabled(true);
                        }
                    } else {
                        emailReady = false;
                        if (binding.btnGetVerificationCode.isEnabled()) {
                            binding.btnGetVerificationCode.setEnabled(false);
                        }

                        if (binding.btnAccountSettingConfirm.isEnabled()) {
                            binding.btnAccountSettingConfirm.setEnabled(false);
                        }
                    }
                }
            }
        });

        binding.etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters count as a complete code; five or seven both clear the
                // flag and disable confirm, and the characters themselves are not checked here.
                if (s.length() == 6) {
                    //6位验证码已经输入
                    verificationCodeReady = true;

                    if (!binding.btnAccountSettingConfirm.isEnabled() && emailReady && passwordReady) {
                        binding.btnAccountSettingConfirm.setEnabled(true);
                    }
                } else {
                    verificationCodeReady = false;

                    if (binding.btnAccountSettingConfirm.isEnabled()) {
                        binding.btnAccountSettingConfirm.setEnabled(false);
                    }
                }
            }
        });

        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String passwordStr = s.toString();
                    int passwordLength = passwordStr.length();
                    // Eight characters is only the threshold for enabling confirm; the format and
                    // strength rules are checked in startBindAccount when confirm is pressed.
                    if (passwordLength >= 8) {
                        //密码长度不少于8位
                        passwordReady = true;
                        if (!binding.btnAccountSettingConfirm.isEnabled() && emailReady && verificationCodeReady) {
                            binding.btnAccountSettingConfirm.setEnabled(true);
                        }
                    } else {
                        passwordReady = false;
                        if (binding.btnAccountSettingConfirm.isEnabled()) {
                            binding.btnAccountSettingConfirm.setEnabled(false);
                        }
                    }

                    //更新密码框下方的密码规则强度
                    GlobalDefines.passwordStrength(UserAccountSettingActivity.this,
                            passwordStr,
                            binding.layoutCommonPasswordTips.tvPwdStrength,
                            binding.layoutCommonPasswordTips.pbPwdStrength,
                            binding.layoutCommonPasswordTips.llPwdStrengthLayout,
                            binding.layoutCommonPasswordTips.llPasswordTipsMainLayout,
                            binding.layoutCommonPasswordTips.ivPasswordLengthTips,
                            binding.layoutCommonPasswordTips.tvPasswordLengthTips,
                            binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout,
                            binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips,
                            binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordNumberTips,
                            binding.layoutCommonPasswordTips.tvPasswordNumberTips,
                            binding.layoutCommonPasswordTips.ivPasswordSymbolTips,
                            binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }
        });

        binding.cbEditInputPasswordVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //通过TransformationMethod实现EditText控件密码的显示隐藏
                if (isChecked) {
                    //开启明文显示
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //光标移动到文字末尾
                    binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
                } else {
                    // Switching back to PasswordTransformationMethod masks the text again, and the
                    // cursor is again moved to the end of the text.
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
                }
            }
        });

        etuTargetAccount = new EditTextUtil(binding.etTargetAccount, binding.ivTargetAccount, null);
        etuVerificationCode = new EditTextUtil(binding.etVerificationCode, binding.ivVerificationCode, null);
        etuPassword = new EditTextUtil(binding.etPassword, binding.ivCleanPwd, null);
    }

    /**
     * 获取验证码方法
     *
     * @param accountStr 绑定用户手机号或者邮箱
     */
    private void startGetVerifyCode(String accountStr) {
        LogUtil.d("WIFI_TAG", "87");
        // The connectivity check runs before the dialog is shown, so with no network only a toast
        // appears and no request or message is sent.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            //无网络
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }

        // Cancelling the loading dialog cancels the request; the callbacks test call.isCanceled(),
        // so a cancelled request posts no message and handleMessage is not reached.
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetUnbindVerifyCode();
            }
        });

        // The literal "thirdbindusername" is passed with the account and the app's language code;
        // the outcome comes back through the okhttp3 Callback below.
        OkHttpUtil.getUserVerifyCode("thirdbindusername",
                accountStr,
                getResources().getString(R.string.common_language_code),
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                // body().string() reads the whole body and closes it, so it can be
                                // called only once per response.
                                responseData = response.body().string();
                            }
                            LogUtil.i(TAG, "run: startGetVerifyCode -> responseData: " + responseData);

                            if (responseData != null && !call.isCanceled()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    // getInt throws JSONException when "result" or "error_code" is
                                    // missing or not a number, which the catch turns into error
                                    // -1.
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    // Success needs both result 0 and error_code 0; for example
                                    // {"result":0,"error_code":21009} reaches handleMessage as
                                    // arg1 10001, arg2 21009 and shows the already-bound toast.
                                    if (result == 0) {
                                        if (errorCode == 0) {
                                            //验证码已经发送，请注意查收
                                            sendMsg(10117, 10000, errorCode);
                                        } else {
                                            sendFailureMsg(errorCode);
                                        }
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    sendFailureMsg(-1);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            // An unsuccessful HTTP status closes the response without reading the
                            // body and reports -1.
                            response.close();
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    }

                    // Every failure from this request shares message code 10117 and arg1 10001, so
                    // handleMessage tells them apart only by arg2.
                    private void sendFailureMsg(int errorCode) {
                        sendMsg(10117, 10001, errorCode);
                    }
                });
    }

    /**
     * 停止获取验证码联网请求
     */
    private void stopGetUnbindVerifyCode() {
        // Cancels through OkHttpUtil; the verify-code callbacks then see call.isCanceled() and
        // post nothing.
        OkHttpUtil.cancelGetCloudPlanUnbindVerifyCode();
    }

    /**
     * 绑定账号
     *
     * @param accountStr    绑定用户手机号或者邮箱
     * @param passwordStr   绑定用户密码
     * @param verifyCodeStr 绑定用户验证码
     */
    private void startBindAccount(String accountStr, String passwordStr, String verifyCodeStr) {
        // Two password checks run before any network use: isNeedModifyPwd shows the format-error
        // toast, then checkAccountPwdValidity shows the rule tips; either failure returns without
        // a dialog or request.
        if (GlobalDefines.isNeedModifyPwd(passwordStr)) {
            showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
            return;
        } else {
            if (!GlobalDefines.checkAccountPwdValidity(passwordStr)) {
                //密码强度错误
                showToast(getResources().getString(R.string.pwd_rule_tips), Toast.LENGTH_SHORT);
                return;
            }
        }

        LogUtil.d("WIFI_TAG", "88");
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            //无网络
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }

        // Shows the loading dialog with an empty message and no cancel listener, unlike the code
        // request.
        showLoadDialogWithCancelControl(false, false, "", null);

        // Account, password and code arrive here as trimmed by onClicked and, for the password,
        // already validated above.
        OkHttpUtil.setUserAccount(accountStr, passwordStr, verifyCodeStr, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }

                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                // getString throws when "username" is absent, which ends in the -1
                                // failure path even though the server reported success.
                                String username = jsonObject.getString("username");
                                LogUtil.i(TAG, "run: startBindAccount -> username: " + username);
                                SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(UserAccountSettingActivity.this);
                                // commit() writes synchronously, so the stored name is saved
                                // before the success message is posted; GlobalDefines.sUsername
                                // holds the same value in memory.
                                appSharePreferences.edit().putString("login_user_name", username).commit();
                                GlobalDefines.sUsername = username;

                                sendMsg(10118, 10000, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Every failure of the bind request uses code 10118 with arg1 10001, and
            // handleBindFailure picks the text from arg2.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10118, 10001, errorCode);
            }
        });
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // The null check makes repeated calls harmless: onDestroy after a successful bind finds
        // mTimer already null.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 倒计时类
     */
    private class VerificationCodeTimer extends CountDownTimer {

        //加入弱引用，防止出现内存泄漏问题
        WeakReference<UserAccountSettingActivity> mWeakReference = null;

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 毫秒
         *                          例如：countDownInterval=1000 表示每1000毫秒调用一次onTick()
         */
        public VerificationCodeTimer(UserAccountSettingActivity activity, long millisInFuture, long countDownInterval) {
            // With the values from initView, 60 000 ms total and a 1 000 ms interval, onTick fires
            // about once a second and onFinish after one minute.
            super(millisInFuture, countDownInterval);

            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // isCountDown belongs to the enclosing activity because this is an inner class;
            // clearing it lets the account watcher enable the get-code button again.
            isCountDown = false;
            UserAccountSettingActivity activity = mWeakReference.get();
            // Skips the view updates when the referenced activity is gone, the activity is
            // finishing or the button is null.
            if (activity == null || isFinishing() || activity.binding.btnGetVerificationCode == null) {
                return;
            }

            // Restores the original label and enables the button for a new request.
            activity.binding.btnGetVerificationCode.setText(R.string.str_get_verify_code);
            activity.binding.btnGetVerificationCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isCountDown = true;
            UserAccountSettingActivity activity = mWeakReference.get();
            if (activity == null || isFinishing() || activity.binding.btnGetVerificationCode == null) {
                return;
            }

            activity.binding.btnGetVerificationCode.setEnabled(false);
            // millisUntilFinished / 1000 is integer division, so 59 400 ms shows "(59s)"; the
            // button is disabled again on every tick.
            activity.binding.btnGetVerificationCode.setText(getResources().getString(R.string.str_resend) + "(" + millisUntilFinished / 1000 + "s)");
        }
    }
}
