/*
 * Runs a three-step password reset screen: enter a phone number or email, enter a six-digit
 * verification code, then set a new password. Button clicks start requests through OkHttpUtil.
 * Each callback reports its result through sendMsg with code 10104 (send code), 10105 (check code)
 * or 10106 (reset), and handleMessage switches on those codes to move to the next step or show a
 * toast. The account and code captured in earlier steps (mResetAccount, mVerifyCode, mResetType)
 * are reused by later requests, so the steps only work in order. A 60-second countdown controls
 * resending and the SMS/WhatsApp channel buttons, and lets a repeated Next reuse a code already
 * sent to the same account.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityResetAccountPwsswordBinding;
import com.ralnoto.v380pro.ui.CustomerPasswordView;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetAccountPasswordActivity extends BaseActivity<ActivityResetAccountPwsswordBinding> {

    /**
     * Intent extra key written by actionStart and read in doInOnCreateMethod. When it is true, a
     * successful reset calls logoutAndAutoLogin instead of handing the new credentials back to the
     * login screen.
     */
    public static final String KEY_IS_LOGIN_USER = "KEY_IS_LOGIN_USER";
    private static final String TAG = "ResetAccountPasswordActivity2";
    private EditTextUtil etuAccount = null;
    private EditTextUtil etuPassword = null;
    private EditTextUtil etuConfirmPassword = null;
    /**
     * Created once in initView and started after each successful code request. It is cancelled and
     * nulled in onDestroy so its callbacks stop touching views.
     */
    private VerifyCodeTimeCount mTimer = null;
    /**
     * Set to 0 when the account text is treated as a phone number (area code selector shown) and
     * to 1 otherwise. It decides the region prefix, the length rule for Next, the toast wording,
     * and it is passed to startResetAccountPassword.
     */
    private int mResetType = 1;
    /**
     * Replaced in initView by the common_language_code resource and sent with every code request.
     */
    private String languageType = "cn";
    /**
     * Replaced by the code returned from SelectAreaCodeActivity. It is prefixed, without "+", to
     * phone accounts when Next is pressed.
     */
    private String mPhoneRegion = "86";//默认区号
    /**
     * Account captured when Next is pressed in step 1. Resend, code check and password reset all
     * reuse it, so it must be set before those steps run.
     */
    private String mResetAccount = "";
    /**
     * Holds the latest text of the code box, updated on every change, and sent by both
     * checkVerifyCode and resetUserAccountPassword.
     */
    private String mVerifyCode = "";
    /**
     * Account of the last code request whose result and error_code were both 0. Together with
     * isTimerRunning it lets a repeated Next skip a new request.
     */
    private String mLastAccount = "";
    /**
     * Each of these two flags is true only while its field holds 8 to 40 characters. The confirm
     * button is enabled only while both are true.
     */
    private boolean pwdReady = false;
    private boolean confirmPwdReady = false;
    /**
     * Resend flag of the most recent getVerifyCode call. The success handler reads it to choose
     * between advancing to step 2 and only clearing the code box.
     */
    private boolean isReSend = false;
    /**
     * True from a successful code request until the countdown's onFinish runs.
     */
    private boolean isTimerRunning = false;
    private boolean isLoginUserFindPwd = false;
    /**
     * AREA_MSG_SORT value returned with the chosen area code, defaulting to 0. It sets the default
     * channel, enables automatic channel fallback for 3 and 4, and decides whether the
     * alternate-channel buttons appear.
     */
    private int msgSortType = 0;
    /**
     * Delivery channel passed with each code request. The resend buttons use 3 for SMS and 4 for
     * WhatsApp, and 0 means the selected area code gave no channel.
     */
    private int msgSendType = 0;
    /**
     * Counts first-time code requests made while the area code selector is visible. It is reset
     * when step 2 is shown and when fallback gives up, and automatic fallback is allowed only
     * while it is below 2.
     */
    private int trySend = 0;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // With no intent the flag keeps its false default, so the screen behaves as a logged-out
        // reset.
        if (intent != null) {
            isLoginUserFindPwd = intent.getBooleanExtra(KEY_IS_LOGIN_USER, false);
        }
        LogUtil.i(TAG, "run: onViewCreate -> isLoginUserFindPwd = " + isLoginUserFindPwd);
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        // Runs after the flag is read so every listener and the initial step-1 layout are in place
        // before any click.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the countdown no longer updates views of a destroyed screen.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected int[] bindClickId() {
        // Every id listed here has a branch in onClicked. Keep the two in step when adding a
        // button.
        return new int[]{R.id.iv_back, R.id.tv_select_area_code, R.id.tv_step1_next, R.id.tv_resend, R.id.tv_step2_next, R.id.tv_step3_confirm,
                R.id.tv_resend_whatsapp, R.id.tv_resend_sms};
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            // 返回按钮
            onBackPressed();
        } else if (view.getId() == R.id.tv_select_area_code) {
            // 选择区号
            LogUtil.d("WIFI_TAG", "70");
            if (GlobalDefines.canRequestDataFromNetwork(ResetAccountPasswordActivity.this)) {
                // Opens the picker with the current region. The chosen code comes back in
                // onActivityResult.
                SelectAreaCodeActivity.actionStart(ResetAccountPasswordActivity.this, mPhoneRegion);
            } else {
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            }
        } else if (view.getId() == R.id.tv_step1_next) {
            // 下一步
            mResetAccount = binding.etResetPwdAccount.getText().toString();
            if (mResetType == 0) {
                mResetAccount = mPhoneRegion + mResetAccount;
            }
            LogUtil.i(TAG, "run: 下一步 mResetAccount = " + mResetAccount);
            // Passing false lets getVerifyCode skip the request when a code for the same account
            // is still within its countdown.
            getVerifyCode(false, mResetAccount);
        } else if (view.getId() == R.id.tv_resend) {
            // 重新发送
            LogUtil.i(TAG, "run: 重新发送 mResetAccount = " + mResetAccount);
            // Resend reuses the account captured in step 1 and whatever channel msgSendType
            // currently holds.
            getVerifyCode(true, mResetAccount);
        } else if (view.getId() == R.id.tv_step2_next) {
            // 校验验证码
            checkVerifyCode();
        } else if (view.getId() == R.id.tv_step3_confirm) {
            // 提交新建密码
            checkPwd();
        } else if (view.getId() == R.id.tv_resend_whatsapp) {
            // Forces WhatsApp before resending. The choice stays in msgSendType for later requests
            // and for the onFinish button logic.
            msgSendType = 4;
            getVerifyCode(true, mResetAccount);
        } else if (view.getId() == R.id.tv_resend_sms) {
            // Forces SMS before resending, with the same lasting effect on msgSendType.
            msgSendType = 3;
            getVerifyCode(true, mResetAccount);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the steps backwards instead of leaving the screen at once.
        backMethod();
    }

    @Override
    protected void handleMessage(Message msg) {
        // The loading dialog is dismissed for every result, success or failure, before
        // dispatching.
        dismissLoadingDialog();
        switch (msg.what) {
            case 10104: {//获取验证码
                // Callbacks post arg1 10000 for success and 10001 for failure. On failure arg2
                // carries the server error_code, or -1 for a network, HTTP or parse failure.
                if (msg.arg1 == 10000) {
                    handleGetVerificationCodeSuccessful();
                } else {
                    handleGetVerificationCodeFailure(msg.arg2);
                }
            }
            break;
            case 10105: {//校验验证码
                if (msg.arg1 == 10000) {
                    showStep3Layout();
                } else {
                    handleCheckVerificationCodeFailure(msg.arg2);
                }
            }
            break;
            case 10106: {//重置密码
                switch (msg.arg1) {
                    case 10000: {
                        binding.clResetPwdStep3Layout.setEnabled(false);
                        // A logged-in user is logged out and signed in again with the password
                        // just typed in step 3.
                        if (isLoginUserFindPwd) {
                            logoutAndAutoLogin(binding.etPwd.getText().toString());
                        } else {
                            // The region is saved to shared preferences, while the password and
                            // the account as typed are stored in GlobalDefines fields. The account
                            // therefore carries no region prefix, and the region is kept
                            // separately under its own preference key.
                            showToast(getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                            LoginActivity.auto = true;
                            SPUtil.getAppSharePreferences(ResetAccountPasswordActivity.this).edit()
                                    .putString("SP_KEY_SREA_CODE_CODE", mPhoneRegion).apply();
                            //存储成功的密码 供登录界面使用
                            GlobalDefines.sResetPwd = binding.etPwd.getText().toString();
                            //存储账号 供登录界面使用
                            GlobalDefines.sResetAccount = binding.etResetPwdAccount.getText().toString();
                            // The screen closes two seconds after the success toast, through the
                            // base handler.
                            mBaseActivityHandler.postDelayed(() -> {
                                finish();
                            }, 2 * 1000);
                        }
                    }
                    break;
                    // Only 10000 and 10001 are handled. Any other arg1 for 10106 does nothing
                    // beyond dismissing the dialog.
                    case 10001: {
                        handleResetAccountPasswordFailure(msg.arg2);
                    }
                    break;
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择区号
        if (requestCode == SelectAreaCodeActivity.REQUEST_CODE_SELECT_AREA_CODE && resultCode == SelectAreaCodeActivity.RESULT_CODE_SELECT_AREA_CODE && data != null) {
            String areaCode = data.getStringExtra("AREA_CODE");
            msgSortType = data.getIntExtra("AREA_MSG_SORT", 0);
            binding.tvSelectAreaCode.setText("+" + areaCode);
            mPhoneRegion = areaCode;
            // The WhatsApp-only note is hidden first and shown again only for sort type 2.
            binding.tvOnlyWhatsapp.setVisibility(View.GONE);
            // Sort types 1 and 3 default to SMS (3), 2 and 4 default to WhatsApp (4), and any
            // other value, including the default 0, clears the channel to 0.
            switch (msgSortType) {
                case 1:
                case 3:
                    msgSendType = 3;
                    break;
                case 2:
                    binding.tvOnlyWhatsapp.setVisibility(View.VISIBLE);
                    msgSendType = 4;
                    break;
                case 4:
                    msgSendType = 4;
                    break;
                default:
                    msgSendType = 0;
                    break;
            }
        }
    }

    /**
     * Static launcher. isLoginUser picks which success path handleMessage takes after the reset.
     */
    public static void actionStart(Context mContext, boolean isLoginUser) {
        Intent intentForgetPwd = new Intent(mContext, ResetAccountPasswordActivity.class);
        intentForgetPwd.putExtra(KEY_IS_LOGIN_USER, isLoginUser);
        mContext.startActivity(intentForgetPwd);
    }

    /**
     * 回退按钮点击时
     */
    private void backMethod() {
        // Step 2 is checked before step 3. When neither is visible, step 1 is showing and back
        // leaves the screen normally.
        if (binding.clResetPwdStep2Layout.getVisibility() == View.VISIBLE) {
            backToStep1Layout();
        } else if (binding.clResetPwdStep3Layout.getVisibility() == View.VISIBLE) {
            backToStep2Layout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Counts down 60000 ms, ticking every 1000 ms, which gives a 60-second resend lock.
        mTimer = new VerifyCodeTimeCount(this, 60 * 1000, 1000);
        etuAccount = new EditTextUtil(binding.etResetPwdAccount, binding.ivCleanAccount, null);
        etuPassword = new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);
        etuConfirmPassword = new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPwdVisibility);
        binding.etResetPwdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone or email mode is decided again on every edit, so mResetType can change
                // while the user types.
                if (GlobalDefines.isShowAreaCodeLayout(s.toString())) {
                    binding.tvSelectAreaCode.setVisibility(View.VISIBLE);
                    mResetType = 0;
                } else {
                    binding.tvSelectAreaCode.setVisibility(View.GONE);
                    mResetType = 1;
                }
                // Phone mode enables Next only for 7 to 14 characters inclusive, e.g. 6 characters
                // disable it and 7 enable it.
                int length = s.length();
                if (mResetType == 0) {
                    if (length < 7 || length > 14) {
                        if (binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(false);
                        }
                    } else {
                        if (!binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(true);
                        }
                    }
                } else {
                    // Email mode only needs non-empty text containing "@". A malformed address
                    // surfaces later through the 21002 format-error toast.
                    if (length > 0 && s.toString().contains("@")) {
                        if (!binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(true);
                        }
                    } else {
                        if (binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(false);
                        }
                    }
                }
            }
        });
        binding.etVerificationCode.setDisplayPassword(true);
        binding.etVerificationCode.setOnTextInputListenr(new CustomerPasswordView.OnTextInputListenr() {
            @Override
            public void onTextChange(String str) {
                // Every change is kept in mVerifyCode. Next is enabled only at exactly 6
                // characters, so 5 or 7 disable it.
                mVerifyCode = str;
                if (str.length() == 6) {
                    binding.tvStep2Next.setEnabled(true);
                } else {
                    binding.tvStep2Next.setEnabled(false);
                }
            }
        });
        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String sPwd = s.toString();
                    // Length 8 to 40 inclusive marks this field ready. The button enables only if
                    // the confirm field is ready too, and any length outside the range disables it
                    // at once. Equality and the stricter rules are checked later in checkPwd.
                    if (sPwd.length() >= 8 &&
                            sPwd.length() <= 40) {
                        pwdReady = true;
                        if (confirmPwdReady && !binding.tvStep3Confirm.isEnabled()) {
                            binding.tvStep3Confirm.setEnabled(true);
                        }
                    } else {
                        pwdReady = false;
                        if (binding.tvStep3Confirm.isEnabled()) {
                            binding.tvStep3Confirm.setEnabled(false);
                        }
                    }
                    // Strength and rule tips are refreshed on every non-null change, whatever the
                    // length.
                    GlobalDefines.passwordStrength(ResetAccountPasswordActivity.this, sPwd, binding.layoutCommonPasswordTips.tvPwdStrength, binding.layoutCommonPasswordTips.pbPwdStrength,
                            binding.layoutCommonPasswordTips.llPwdStrengthLayout, binding.layoutCommonPasswordTips.llPasswordTipsMainLayout, binding.layoutCommonPasswordTips.ivPasswordLengthTips,
                            binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout,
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
        binding.etConfirmPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length of the confirm field gates the button here. It gets no strength
                // display, and matching is checked in checkPwd.
                if (s != null) {
                    String sPwd = s.toString();
                    if (sPwd.length() >= 8 &&
                            sPwd.length() <= 40) {
                        confirmPwdReady = true;
                        if (pwdReady && !binding.tvStep3Confirm.isEnabled()) {
                            binding.tvStep3Confirm.setEnabled(true);
                        }
                    } else {
                        confirmPwdReady = false;
                        if (binding.tvStep3Confirm.isEnabled()) {
                            binding.tvStep3Confirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The request language follows the app's language resource rather than the field's
        // default.
        languageType = getResources().getString(R.string.common_language_code);
        // Every visit starts on step 1 with steps 2 and 3 hidden.
        binding.clResetPwdStep1Layout.setVisibility(View.VISIBLE);
        binding.clResetPwdStep2Layout.setVisibility(View.GONE);
        binding.clResetPwdStep3Layout.setVisibility(View.GONE);
    }

    /**
     * 显示第二步布局
     */
    private void showStep2Layout() {
        // The fallback counter restarts whenever step 2 is reached, so fallback limits apply to
        // each new send attempt.
        trySend = 0;
        binding.clResetPwdStep1Layout.setVisibility(View.GONE);//GONE
        binding.clResetPwdStep1Layout.setAnimation(AnimationUtils.loadAnimation(ResetAccountPasswordActivity.this, R.anim.slide_left_out));
        binding.clResetPwdStep2Layout.setVisibility(View.VISIBLE);
        binding.clResetPwdStep2Layout.setAnimation(AnimationUtils.loadAnimation(ResetAccountPasswordActivity.this, R.anim.slide_right_in));
    }

    /**
     * 显示第三步布局
     */
    private void showStep3Layout() {
        binding.clResetPwdStep2Layout.setVisibility(View.GONE); //GONE
        binding.clResetPwdStep2Layout.setAnimation(AnimationUtils.loadAnimation(ResetAccountPasswordActivity.this, R.anim.slide_left_out));
        binding.clResetPwdStep3Layout.setVisibility(View.VISIBLE);
        binding.clResetPwdStep3Layout.setAnimation(AnimationUtils.loadAnimation(ResetAccountPasswordActivity.this, R.anim.slide_right_in));
    }

    /**
     * 返回step1界面
     */
    private void backToStep1Layout() {
        // Clears the typed code so returning to step 2 starts from an empty box.
        binding.etVerificationCode.getEtPassword().setText("");
        binding.clResetPwdStep1Layout.setVisibility(View.VISIBLE);
        binding.clResetPwdStep1Layout.setAnimation(AnimationUtils.loadAnimation(ResetAccountPasswordActivity.this, R.anim.slide_left_in));
        binding.clResetPwdStep2Layout.setVisibility(View.GONE); //GONE
        binding.clResetPwdStep2Layout.setAnimation(AnimationUtils.loadAnimation(ResetAccountPasswordActivity.this, R.anim.slide_right_out));
    }

    /**
     * 返回step2界面
     */
    private void backToStep2Layout() {
        // Returns from step 3 to step 2 with reversed slide animations. The code box and password
        // fields keep their contents.
        binding.clResetPwdStep2Layout.setVisibility(View.VISIBLE);
        binding.clResetPwdStep2Layout.setAnimation(AnimationUtils.loadAnimation(ResetAccountPasswordActivity.this, R.anim.slide_left_in));
        binding.clResetPwdStep3Layout.setVisibility(View.GONE); //GONE
        binding.clResetPwdStep3Layout.setAnimation(AnimationUtils.loadAnimation(ResetAccountPasswordActivity.this, R.anim.slide_right_out));
    }

    /**
     * 获取验证码
     *
     * @param resend  是否是重新发送
     * @param account 账号
     */
    private void getVerifyCode(boolean resend, String account) {
        LogUtil.d("WIFI_TAG", "71");
        // No network means no request and no change to isReSend or trySend.
        if (!GlobalDefines.canRequestDataFromNetwork(ResetAccountPasswordActivity.this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        isReSend = resend;
        LogUtil.i(TAG, "run: getVerifyCode -> resend = " + resend + ",  isTimerRunning = " +
                isTimerRunning + ", account: " + account + ", mLastAccount: " + mLastAccount + ", msgSort: " + msgSortType +
                ", msgType: " + msgSendType + ", trySend: " + trySend);
        if (!resend) {
            // A non-resend Next for the same account while the countdown runs only re-shows step
            // 2. A different account or an expired timer sends a new code.
            if (isTimerRunning && mLastAccount.equals(account)) {
                showStep2Layout();
                return;
            } else {
                // trySend counts only first-time phone requests, including the automatic fallback
                // retries, which also pass resend as false.
                if (binding.tvSelectAreaCode.getVisibility() == View.VISIBLE) {
                    trySend++;
                }
            }
        }
        // Cancelling the loading dialog cancels the request. Every callback path checks
        // isCanceled, so a cancelled call posts no message.
        showLoadingDialog(true, "", () -> OkHttpUtil.cancelGetVerifyCode());
        OkHttpUtil.getVerifyCode(account, "resetpwd", languageType, msgSendType,
                new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.e(TAG, "run: 重置密码 -> 获取验证码 -> onFailure -> exception: " + e.toString());
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is read once into a string. A null body or a non-2xx response
                        // is reported as failure -1.
                        if (response.isSuccessful()) {
                            String getVerifyCodeResponse = response.body() != null ? response.body().string() : null;
                            if (getVerifyCodeResponse != null && !call.isCanceled()) {
                                LogUtil.i(TAG, "run: 重置密码 -> 获取验证码 responseData: " + getVerifyCodeResponse);
                                try {
                                    JSONObject jsonObject = new JSONObject(getVerifyCodeResponse);
                                    int result = jsonObject.getInt("result");
                                    int errorReason = jsonObject.getInt("error_code");
                                    LogUtil.i(TAG, "run: 重置密码 -> 获取验证码 result = " + result + " ,errorCode = " + errorReason);
                                    // Success needs both result and error_code to be 0. Only then
                                    // is the requested account remembered in mLastAccount.
                                    if (result == 0 && errorReason == 0) {
                                        mLastAccount = account;
                                        sendMsg(10104, 10000, errorReason);
                                    } else {
                                        sendFailureMsg(errorReason);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.i(TAG, "run: 重置密码 -> 获取验证码 Exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            // The unread body of an unsuccessful response is closed here.
                            response.close();
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    }

                    // Failure helper that posts 10104 with arg1 10001 and the error code in arg2.
                    private void sendFailureMsg(int errorReason) {
                        sendMsg(10104, 10001, errorReason);
                    }
                });
    }

    /**
     * 校验验证码
     */
    private void checkVerifyCode() {
        LogUtil.d("WIFI_TAG", "72");
        if (GlobalDefines.canRequestDataFromNetwork(ResetAccountPasswordActivity.this)) {
            showLoadingDialog(true, "", () -> OkHttpUtil.cancelCheckVerifyCode());
            // Checks the code against the account from step 1, with the same "resetpwd" purpose
            // used when the code was requested.
            OkHttpUtil.checkVerifyCode(mResetAccount, mVerifyCode, "resetpwd", new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.i(TAG, "重置密码 -> 校验验证码 onFailure -> exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String checkVerifyCodeResponse = response.body() != null ? response.body().string() : null;
                        if (checkVerifyCodeResponse != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "重置密码 -> 校验验证码 responseData: " + checkVerifyCodeResponse);
                            try {
                                JSONObject jsonObject = new JSONObject(checkVerifyCodeResponse);
                                int result = jsonObject.getInt("result");
                                int errorReason = jsonObject.getInt("error_code");
                                LogUtil.i(TAG, "重置密码 -> 校验验证码 result = " + result + " ,errorCode = " + errorReason);
                                // Unlike the code request, only result must be 0 here. error_code
                                // is passed along but not checked on success.
                                if (result == 0) {
                                    sendMsg(10105, 10000, errorReason);
                                } else {
                                    sendFailureMsg(errorReason);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.i(TAG, "重置密码 -> 校验验证码 Exception：" + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        // Closes the unread body and reports -1 unless the call was cancelled.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Failure helper that posts 10105 with arg1 10001, which
                // handleCheckVerificationCodeFailure turns into a toast.
                private void sendFailureMsg(int errorReason) {
                    sendMsg(10105, 10001, errorReason);
                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 校验密码
     */
    private void checkPwd() {
        LogUtil.d("WIFI_TAG", "73");
        if (GlobalDefines.canRequestDataFromNetwork(ResetAccountPasswordActivity.this)) {
            // Checks run in order: network, then equality of both fields, then isNeedModifyPwd,
            // then checkAccountPwdValidity. The first failure shows its own toast and stops, and
            // the request is sent only when all pass.
            String newPwd = binding.etPwd.getText().toString();
            String confirmPwd = binding.etConfirmPwd.getText().toString();
            if (!newPwd.equals(confirmPwd)) {
                showToast(getResources().getString(R.string.str_password_does_not_match), Toast.LENGTH_SHORT);
                return;
            }
            if (GlobalDefines.isNeedModifyPwd(newPwd)) {
                showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
                return;
            }
            if (!GlobalDefines.checkAccountPwdValidity(newPwd)) {
                showToast(getResources().getString(R.string.pwd_rule_tips), Toast.LENGTH_SHORT);
                return;
            }
            resetUserAccountPassword();
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 提交新的密码
     */
    private void resetUserAccountPassword() {
        // Disabled to block a second submit. Cancelling the dialog re-enables it, and so does the
        // default failure branch.
        binding.tvStep3Confirm.setEnabled(false);
        showLoadingDialog(false, getResources().getString(R.string.str_loading), () -> {
            OkHttpUtil.cancelResetAccountPassword();
            binding.tvStep3Confirm.setEnabled(true);
        });
        String newPwd = binding.etPwd.getText().toString();
        // mResetType tells the request whether mResetAccount is a region-prefixed phone number (0)
        // or an email (1).
        OkHttpUtil.startResetAccountPassword(mResetType, mResetAccount, mVerifyCode, newPwd, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.i(TAG, "run: 重置密码 -> 提交新密码 onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resetPwdResponse = response.body() != null ? response.body().string() : null;
                    if (resetPwdResponse != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "run: 重置密码 -> 提交新密码 responseData: " + resetPwdResponse);
                        try {
                            JSONObject jsonObject = new JSONObject(resetPwdResponse);
                            int result = jsonObject.getInt("result");
                            int errorReason = jsonObject.getInt("error_code");
                            LogUtil.i(TAG, "run: 重置密码 -> 提交新密码 result = " + result + " ,errorCode = " + errorReason);
                            // Only result must be 0 for success, as in the code check.
                            if (result == 0) {
                                sendMsg(10106, 10000, errorReason);
                            } else {
                                sendFailureMsg(errorReason);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.i(TAG, "run: 重置密码 -> 提交新密码 Exception: " + e.toString());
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

            // Failure helper that posts 10106 with arg1 10001. handleMessage routes it to
            // handleResetAccountPasswordFailure.
            private void sendFailureMsg(int errorReason) {
                sendMsg(10106, 10001, errorReason);
            }
        });
    }

    /**
     * 处理获取验证码成功事件。
     */
    private void handleGetVerificationCodeSuccessful() {
        // Every success, including a resend and error 21008, starts the 60-second countdown and
        // marks it running.
        mTimer.start();
        isTimerRunning = true;
        // Phone mode hides the alternate-channel buttons until the countdown ends. The label names
        // WhatsApp when msgSendType is 4 and SMS otherwise, with the account shown as "+" plus the
        // prefixed number, e.g. "+861234567".
        if (mResetType == 0) {
            binding.viewLine.setVisibility(View.GONE);
            binding.tvResendWhatsapp.setVisibility(View.GONE);
            binding.tvResendSms.setVisibility(View.GONE);
            String accountText = ("+" + mResetAccount);
            int sortStringId = msgSendType == 4 ? R.string.str_whatsapp : R.string.str_sms;
            binding.tvVerifyCodeSendTo.setText(Html.fromHtml(getResources().getString(R.string.str_verify_code_has_send_to_phone, getResources().getString(sortStringId), accountText)));
        }
        // A first send moves to step 2, and email accounts get their own sent-to label. A resend
        // stays on step 2 and only clears the code box.
        if (!isReSend) {
            if (mResetType != 0) {
                binding.tvVerifyCodeSendTo.setText(Html.fromHtml(getResources().getString(R.string.str_verify_code_has_send_to, mResetAccount)));
            }
            showStep2Layout();
        } else {
            binding.etVerificationCode.getEtPassword().setText("");
        }
    }

    /**
     * 处理获取验证码失败事件。
     *
     * @param errorReason 错误码
     */
    private void handleGetVerificationCodeFailure(int errorReason) {
        // 21002 and 21003 toasts depend on phone or email mode, and 21008 is handled exactly like
        // success. In the default case a phone request with sort type 3 or 4 switches channel and
        // retries while trySend < 2. Trace for sort 3: the SMS request sets trySend to 1 and
        // fails, WhatsApp is retried and trySend becomes 2, and a second failure resets trySend to
        // 0, restores SMS and shows the failure toast.
        switch (errorReason) {
            case 21002:
                if (mResetType == 0) {
                    showToast(getResources().getString(R.string.str_phone_fromat_error), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_email_format_error), Toast.LENGTH_SHORT);
                }
                break;
            case 21003:
                if (mResetType == 0) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
                break;
            case 21005:
                showToast(getResources().getString(R.string.str_get_verify_code_failed_user_non_existent), Toast.LENGTH_SHORT);
                break;
            case 21008:
                handleGetVerificationCodeSuccessful();
                break;
            default:
                if (binding.tvSelectAreaCode.getVisibility() == View.VISIBLE) {
                    if ((msgSortType == 3 || msgSortType == 4) && trySend < 2) {
                        if (msgSendType == 3) {
                            msgSendType = 4;
                        } else if (msgSendType == 4) {
                            msgSendType = 3;
                        }
                        getVerifyCode(false, mResetAccount);
                    } else {
                        trySend = 0;
                        if (msgSortType == 3 && msgSendType == 4) {
                            msgSendType = 3;
                        } else if (msgSortType == 4 && msgSendType == 3) {
                            msgSendType = 4;
                        }
                        showToast(getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                    }
                } else {
                    // Without the area code selector, no fallback is tried. The toast names the
                    // channel held in msgSendType, or is generic when it is 0.
                    if (msgSendType == 3) {
                        showToast(getString(R.string.resend_sms_failed), Toast.LENGTH_SHORT);
                    } else if (msgSendType == 4) {
                        showToast(getString(R.string.resend_whatsapp_failed), Toast.LENGTH_SHORT);
                    } else {
                        showToast(getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    /**
     * 校验验证码失败
     *
     * @param errorReason 错误码
     */
    private void handleCheckVerificationCodeFailure(int errorReason) {
        // Every failure leaves the user on step 2. Any unlisted code, including -1 from network or
        // parse failures, shows the overtime message.
        switch (errorReason) {
            case 20001://验证码错误
                showToast(getResources().getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT);
                break;
            case 20002://验证码超时或超过次数限制
                showToast(getResources().getString(R.string.str_verify_code_overtime_or_limit), Toast.LENGTH_SHORT);
                break;
            case 21002://格式错误
                if (mResetType == 0) {
                    showToast(getResources().getString(R.string.str_phone_fromat_error), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_email_format_error), Toast.LENGTH_SHORT);
                }
                break;
            case 21003://账号已存在
                if (mResetType == 0) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
                break;
            case 21005://用户不存在
                showToast(getResources().getString(R.string.str_get_verify_code_failed_user_non_existent), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getResources().getString(R.string.verify_codes_is_overtime), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 重置密码失败
     *
     * @param errorReason 错误码
     */
    private void handleResetAccountPasswordFailure(int errorReason) {
        // Only the default branch re-enables the confirm button. After 20001, 20002 or 21004 it
        // stays disabled until a password field edit re-enables it through the watchers.
        switch (errorReason) {
            case 20001://验证码错误
                showToast(getResources().getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT);
                break;
            case 20002://验证码超时或超过次数限制
                showToast(getResources().getString(R.string.str_verify_code_overtime_or_limit), Toast.LENGTH_SHORT);
                break;
            case 21004://密码格式不正确
                showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getResources().getString(R.string.str_reset_pwd_fail), Toast.LENGTH_SHORT);
                if (!binding.tvStep3Confirm.isEnabled()) {
                    binding.tvStep3Confirm.setEnabled(true);
                }
                break;
        }
    }

    /**
     * 获取验证码计时器
     */
    class VerifyCodeTimeCount extends CountDownTimer {
        /**
         * The activity is reached through a weak reference. Once it has been collected, ticks and
         * finish return without touching views.
         */
        WeakReference<ResetAccountPasswordActivity> mWeakReference;

        public VerifyCodeTimeCount(ResetAccountPasswordActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ResetAccountPasswordActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            if (activity.binding.tvResend != null) {
                activity.binding.tvResend.setEnabled(false);
                // Shows the whole seconds left, truncated by integer division, e.g. 59999 ms gives
                // "(59s)" after the resend text, and keeps resend disabled.
                activity.binding.tvResend.setText(activity.getResources().getString(R.string.str_resend) + "(" + millisUntilFinished / 1000 + "s)");
            }
        }

        @Override
        public void onFinish() {
            // Cleared before the reference check so a later Next always sends a fresh code once
            // the countdown has ended.
            isTimerRunning = false;
            ResetAccountPasswordActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            if (activity.binding.tvResend != null) {
                activity.binding.tvResend.setText(R.string.str_resend);
                activity.binding.tvResend.setEnabled(true);
                // Alternate-channel buttons stay hidden when no channel is set or the sort type is
                // 0, 1 or 2. Otherwise the button for the channel not just used is shown: after
                // SMS (3) the WhatsApp button, after WhatsApp (4) the SMS button.
                if (msgSendType == 0 || msgSortType == 0 ||
                        msgSortType == 1 || msgSortType == 2) {
                    binding.viewLine.setVisibility(View.GONE);
                    binding.tvResendWhatsapp.setVisibility(View.GONE);
                    binding.tvResendSms.setVisibility(View.GONE);
                } else {
                    binding.viewLine.setVisibility(View.VISIBLE);
                    if (msgSendType == 3) {
                        binding.tvResendSms.setVisibility(View.GONE);
                        binding.tvResendWhatsapp.setVisibility(View.VISIBLE);
                    } else if (msgSendType == 4) {
                        binding.tvResendWhatsapp.setVisibility(View.GONE);
                        binding.tvResendSms.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
