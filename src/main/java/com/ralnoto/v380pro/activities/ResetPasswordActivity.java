/*
 * Runs a three-screen password reset: step one takes an account (a phone number or an email
 * address) and a six-digit code, asks the server to send the code and then checks it; step two
 * takes the new password twice and submits it; a finish screen leads back to login. onClick
 * validates the input, then starts a worker thread. Each worker posts a signed JSON body with
 * HttpUtils.sendPostHttps and hands the raw response to the base activity handler as message 800,
 * 820 or 802. handleMessage parses that response on the handler's thread and updates the screens.
 * The reset and check-code threads carry an ID copied from a counter field, and bumping that
 * counter (a new request, a cancelled dialog or onDestroy) makes an older thread drop its result;
 * the send-code thread checks its ID only before it posts. mRegisterWay, chosen when a code is
 * requested, selects phone or email handling for later requests and messages.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the setContentView and doInOnCreateMethod hooks,
 * mBaseActivityHandler, the loading dialog and toasts; all three network replies come back through
 * the overridden handleMessage.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{

    private Button mBtnVerifyCode = null;
    private EditText mEtResetPwdAccount = null;
    private EditText mEtResetPwd = null;
    private EditText mEtCommitPassword = null;
    private EditText mEtVerfyCode = null;

    private Button mBtnResetPwdNext = null;
    private Button mBtnCommitResetPwd = null;

    /**
     * The three panels step1, step2 and finish act as the step state: goBack and onBackPressed
     * read which one is visible to decide where back leads.
     */
    private RelativeLayout mLlResetPwdStep1 = null;
    private LinearLayout mLlFormatError = null;

    private RelativeLayout mLlResetPwdStep2 = null;
    private LinearLayout mLlPwdFormatError = null;
    private LinearLayout mLlSMSTip = null;
    private RelativeLayout mRlResetPwdFinish = null;

    private TextView mTxtFormatError = null;
    private TextView mTxtPwdFormatError = null;
    private TextView mTxtSMSRegion = null;
    private TextView mTxtSMSNumber = null;
    private TextView mTxtSMSTip = null;
    private Button mBtnToLogin = null;

    Button mBtnLeftCommonTopBar;
    TextView mTvTextCommonTopBar;

    /**
     * Starts as PHONE_WAY and changes only when the send-code button is pressed, so checking a
     * code without requesting one in this session keeps phone handling.
     */
    private int mRegisterWay = 1;
    private final int PHONE_WAY = 1, EMAIL_WAY = 2;

    private CheckBox mCbPwdVisible;
    private CheckBox mCbCommitPwdVisible;

    private InputMethodManager imm;

    private VerifyCodeThread mVerifyCodeThread;
    private VerifyCodeTimeCount mVerifyCodeTime;

    /**
     * Generation counter for reset requests: a ResetPasswordThread whose stored ID no longer
     * equals this value discards its response, both before and after the network call.
     */
    private int mResetPasswordThreadID = 0;


    /**
     * Bumped only in startVerifyCodeThread; a VerifyCodeThread compares against it once, before it
     * sends anything.
     */
    private int mVerifyCodeThreadID = 0;
    /**
     * Generation counter for code checks, bumped for each new check and by
     * stopCheckVerifyCodeThread in onDestroy.
     */
    private int mCheckVerifyCodeThreadID = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_reset_pwd);
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent myIntent) {
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Gives a 60-second resend lockout that ticks once a second; it is started only from
        // handleMessage after the server reports the code as sent.
        mVerifyCodeTime = new VerifyCodeTimeCount(this, 60000, 1000);
        initView();
    }

    public void initView() {
        mEtResetPwd = (EditText) findViewById(R.id.et_password);
        // Every text field gets the watcher that removes spaces, so none of the four inputs can
        // hold a space when it is validated or sent.
        cleanEditTextSpace(mEtResetPwd);

        mEtVerfyCode = (EditText) findViewById(R.id.et_verfy_code);
        cleanEditTextSpace(mEtVerfyCode);

        mEtResetPwdAccount = (EditText) findViewById(R.id.et_reset_pwd_account);
        cleanEditTextSpace(mEtResetPwdAccount);

        mEtCommitPassword = (EditText) findViewById(R.id.et_commit_password);
        cleanEditTextSpace(mEtCommitPassword);

        mBtnVerifyCode = (Button) findViewById(R.id.btn_verfy_code);
        mBtnVerifyCode.setOnClickListener(this);
        mBtnResetPwdNext = (Button) findViewById(R.id.btn_reset_pwd_next);
        mBtnResetPwdNext.setOnClickListener(this);
        mBtnCommitResetPwd = (Button) findViewById(R.id.btn_commit_reset_pwd);
        mBtnCommitResetPwd.setOnClickListener(this);

        mBtnToLogin = (Button) findViewById(R.id.btn_tologin);
        mBtnToLogin.setOnClickListener(this);

        mLlResetPwdStep1 = (RelativeLayout) findViewById(R.id.ll_reset_pwd_step1);
        mLlFormatError = (LinearLayout) findViewById(R.id.ll_format_error);

        mLlResetPwdStep2 = (RelativeLayout) findViewById(R.id.ll_register_step2);
        mLlPwdFormatError = (LinearLayout) findViewById(R.id.ll_pwd_format_error);
        mLlSMSTip = (LinearLayout) findViewById(R.id.ll_sms_tip);
        mRlResetPwdFinish = (RelativeLayout) findViewById(R.id.ll_reset_pwd_finish);

        mTxtFormatError = (TextView) findViewById(R.id.txt_format_error);
        mTxtPwdFormatError = (TextView) findViewById(R.id.txt_pwd_format_error);
        mTxtSMSRegion = (TextView) findViewById(R.id.txt_sms_region);
        mTxtSMSNumber = (TextView) findViewById(R.id.txt_sms_number);
        mTxtSMSTip = (TextView) findViewById(R.id.txt_sms_tip);

        mCbPwdVisible = (CheckBox) findViewById(R.id.cb_edit_input_password_visible);
        mCbPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching the transformation method can move the cursor, so each branch puts it
                // back at the end of the text.
                if (isChecked) {
                    mEtResetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtResetPwd.setSelection(mEtResetPwd.getText().toString().length());
                } else {
                    mEtResetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtResetPwd.setSelection(mEtResetPwd.getText().toString().length());
                }
            }
        });

        mCbCommitPwdVisible = (CheckBox) findViewById(R.id.cb_edit_input_commit_password_visible);
        mCbCommitPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtCommitPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtCommitPassword.setSelection(mEtCommitPassword.getText().toString().length());
                } else {
                    mEtCommitPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtCommitPassword.setSelection(mEtCommitPassword.getText().toString().length());
                }
            }
        });

        mBtnLeftCommonTopBar = (Button) findViewById(R.id.btn_left_common_top_bar);
        mBtnLeftCommonTopBar.setOnClickListener(this);
        mTvTextCommonTopBar = (TextView) findViewById(R.id.tv_text_common_top_bar);
        mTvTextCommonTopBar.setText(getString(R.string.str_v380_reset_password));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its callbacks from touching the button; the reset and check
        // stops bump their counters so running threads skip their results, while the send-code
        // thread is only interrupted.
        mVerifyCodeTime.cancel();
        stopVerifyCodeThread();
        stopResetPasswordThread();
        stopCheckVerifyCodeThread();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in this order: the two fields must match, then be at least 6 characters,
            // then contain at least two character kinds; only when all pass is the request
            // started.
            case R.id.btn_commit_reset_pwd:
                if (GlobalDefines.canRequestDataFromNetwork(ResetPasswordActivity.this)) {
                    if (!mEtResetPwd.getText().toString().equals(mEtCommitPassword.getText().toString())) {
                        mLlPwdFormatError.setVisibility(View.VISIBLE);
                        mTxtPwdFormatError.setText(getResources().getString(R.string.str_password_does_not_match));
                    } else {

                        // Both fields are equal by now, so this is one length check; for example
                        // "ab12!" has 5 characters and is rejected before the kind count.
                        if (mEtResetPwd.getText().toString().length() < 6 || mEtCommitPassword.getText().toString().length() < 6 ){
                            mLlPwdFormatError.setVisibility(View.VISIBLE);
                            mTxtPwdFormatError.setText(getResources().getString(R.string.str_password_format_error));
                            return;
                        }

                        // The password must contain at least two of: digits, letters, special characters
                        int charKindCount = 0;

                        // Each of the three loops adds at most 1 because of its break, so
                        // charKindCount ends between 0 and 3; "abc123" scores 2 and passes,
                        // "abcdefgh" scores 1 and fails.
                        for (int i = '0'; i <= '9'; i++) {
                            if (mEtResetPwd.getText().toString().contains("" + (char) i)) {
                                charKindCount++;
                                break;
                            }
                        }

                        // The range 'A' to 'z' also covers the six punctuation characters between
                        // 'Z' and 'a'; the condition skips those, so only ASCII letters count
                        // here.
                        for (int i = 'A'; i <= 'z'; i++) {
                            if ((i <= 'Z' || i >= 'a') && mEtResetPwd.getText().toString().contains("" + (char) i)) {
                                charKindCount++;
                                break;
                            }
                        }

                        // The special characters come from the str_special_character resource and
                        // are tested one at a time until the first one found in the password.
                        String specialCharaterStr = getResources().getString(R.string.str_special_character);
                        String[] specialCharaterArrStr = new String[specialCharaterStr.length()];
                        for (int i = 0; i < specialCharaterStr.length(); i++) {
                            specialCharaterArrStr[i] = specialCharaterStr.substring(i, i + 1);
                            if (mEtResetPwd.getText().toString().contains(specialCharaterArrStr[i])) {
                                charKindCount++;
                                break;
                            }
                        }


                        // Only the first password field is scanned; the confirm field is identical
                        // after the match check.
                        if (charKindCount < 2){
                            mLlPwdFormatError.setVisibility(View.VISIBLE);
                            mTxtPwdFormatError.setText(getResources().getString(R.string.str_password_format_error));
                        }else {
                            startResetPasswordThread();
                        }

                    }

                } else {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
            // Validates the account and the code length, then starts a server-side check of the
            // code; the step changes only when message 820 reports success.
            case R.id.btn_reset_pwd_next:
                if (GlobalDefines.canRequestDataFromNetwork(ResetPasswordActivity.this)) {
                    // The account is rejected here only when all three hold: it is not a valid
                    // phone number, it has no '@', and it contains none of the characters of
                    // rule_password.
                    if (!GlobalDefines.checkPhoneValidity(mEtResetPwdAccount.getText().toString())
                            && !mEtResetPwdAccount.getText().toString().contains("@")
                            && !checkContainSpecialChar(mEtResetPwdAccount.getText().toString(), getString(R.string.rule_password))) {
                        mLlFormatError.setVisibility(View.VISIBLE);
                        mTxtFormatError.setText(getResources().getString(R.string.str_mobilephone_format_error));
                        return;
                    } else {

                        // An account with '@' must also pass the email check; phone-like accounts
                        // skip it.
                        if (mEtResetPwdAccount.getText().toString().contains("@")
                                && !GlobalDefines.checkEmailValidity(mEtResetPwdAccount.getText().toString())) {
                            mLlFormatError.setVisibility(View.VISIBLE);
                            mTxtFormatError.setText(getResources().getString(R.string.str_email_format_error));
                            return;
                        }

                        // Only the length is checked: the code must have exactly 6 characters,
                        // whatever they are.
                        if (mEtVerfyCode.getText().toString().length() != 6) {
                            mLlFormatError.setVisibility(View.VISIBLE);
                            mTxtFormatError.setText(getResources().getString(R.string.str_verify_code_err));
                            return;
                        }
                    }
                    // This dialog is dismissed when handleMessage receives the check result.
                    showLoadingDialog(false, "", null);
                    // Bumping before passing the value makes the new thread current and any older
                    // check thread stale.
                    mCheckVerifyCodeThreadID ++;
                    new CheckVerifyCodeThread(mCheckVerifyCodeThreadID).start();
                } else {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_verfy_code:
                if (GlobalDefines.canRequestDataFromNetwork(ResetPasswordActivity.this)) {
                    // Same account rules as the "next" button, repeated so a code is only
                    // requested for an acceptable account.
                    if (!GlobalDefines.checkPhoneValidity(mEtResetPwdAccount.getText().toString())
                            && !mEtResetPwdAccount.getText().toString().contains("@")
                            && !checkContainSpecialChar(mEtResetPwdAccount.getText().toString(), getString(R.string.rule_password))) {
                        mLlFormatError.setVisibility(View.VISIBLE);
                        mTxtFormatError.setText(getResources().getString(R.string.str_mobilephone_format_error));
                        return;
                    } else {

                        if (mEtResetPwdAccount.getText().toString().contains("@")
                                && !GlobalDefines.checkEmailValidity(mEtResetPwdAccount.getText().toString())) {
                            mLlFormatError.setVisibility(View.VISIBLE);
                            mTxtFormatError.setText(getResources().getString(R.string.str_email_format_error));
                            return;
                        } else {
                            LogUtil.i("ResetPwd", "!GlobalDefines.checkEmailValidity" );
                        }

                        // Email handling needs both '@' and '.'; every other accepted account,
                        // including one let through by the rule_password test, is treated as a
                        // phone number.
                        if (mEtResetPwdAccount.getText().toString().contains("@") && mEtResetPwdAccount.getText().toString().contains(".")) {
                            mRegisterWay = EMAIL_WAY;
                        } else {
                            mRegisterWay = PHONE_WAY;
                        }
                        mLlFormatError.setVisibility(View.GONE);
                        // The button stays disabled until message 800 arrives; after a successful
                        // send the countdown keeps it disabled for another 60 seconds.
                        mBtnVerifyCode.setClickable(false);
                        startVerifyCodeThread();
                    }
                } else {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_left_common_top_bar:
                goBack();
                break;
            case R.id.btn_tologin:
                gotoLoginPage();
                break;
        }
    }

    /**
     * Reached from the finish screen's button and from back navigation while the finish screen is
     * showing.
     */
    private void gotoLoginPage() {
        Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
        ActivityManager.getActivityManager().finishAllActivity();
        startActivity(intent);
    }

    /**
     * Top-bar back: same rules as onBackPressed, except that when no panel is visible it does
     * nothing.
     */
    private void goBack() {
        if(mLlResetPwdStep1.getVisibility() == View.VISIBLE){
            finish();
        } else if( mLlResetPwdStep2.getVisibility() == View.VISIBLE){

            mLlResetPwdStep1.setVisibility(View.VISIBLE);
            mLlResetPwdStep2.setVisibility(View.GONE);
        }else if (mRlResetPwdFinish.getVisibility() == View.VISIBLE){
            gotoLoginPage();
        }
    }

    @Override
    public void onBackPressed() {
        if(mLlResetPwdStep1.getVisibility() == View.VISIBLE){
            finish();
        } else if( mLlResetPwdStep2.getVisibility() == View.VISIBLE){

            mLlResetPwdStep1.setVisibility(View.VISIBLE);
            mLlResetPwdStep2.setVisibility(View.GONE);
        }else if (mRlResetPwdFinish.getVisibility() == View.VISIBLE){
            gotoLoginPage();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tapping an area no view consumes hides the soft keyboard when a focused view still has a
        // window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Applies a sans-serif font, a "next" IME action and a watcher that deletes every space the
     * user types or pastes.
     */
    public void cleanEditTextSpace(final EditText editText) {
        editText.setTypeface(Typeface.SANS_SERIF);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = "";
                if (s != null) {
                    if (s.toString().equals("")) {
                    } else {
                    }
                }
                // Strip all spaces from the input
                String str = s.toString();
                // The watcher keeps the text free of spaces, so any space comes from the current
                // insertion at or after start; removing them leaves the text at least start long,
                // so setSelection(start) stays in range. For example, typing a space after "ab"
                // gives "ab " with start 2, which becomes "ab" with the cursor at 2.
                if (str.contains(" ")) {
                    String[] words = str.split(" ");
                    for (int i = 0; i < words.length; i++) {
                        editable += words[i];
                    }
                    // setText fires this watcher again, but the new text has no spaces, so the
                    // second pass changes nothing and the recursion stops.
                    editText.setText(editable);
                    editText.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        int mResultCode = -1;
        dismissLoadingDialog();
        String jsonDataStr = null;
        switch (msg.what) {
            // Reply to the send-code request; the button is made clickable again before anything
            // is parsed, so a failed request can be retried at once.
            case 800: // verify code request result

                mBtnVerifyCode.setClickable(true);
                jsonDataStr = msg.getData().getString("msgdata");
                if (jsonDataStr != null) {

                    // The raw strings "-1" and "-999" are handled before any JSON parsing as a
                    // network error and a timeout.
                    if (jsonDataStr.equals("-1")) {
                        showToast(getString(R.string.Network_Error), Toast.LENGTH_SHORT);
                        return;
                    }

                    if (jsonDataStr.equals("-999")) {
                        showToast(getString(R.string.str_connect_timeout), Toast.LENGTH_SHORT);
                        return;
                    }

                    JSONObject jsonData1 = null;
                    String result = null;
                    try {
                        jsonData1 = new JSONObject(jsonDataStr);
                        result = jsonData1.getString("result");
                        // error_code is read as a string and parsed, so a missing key or a
                        // non-numeric value throws and becomes -1.
                        mResultCode = Integer.valueOf(jsonData1.getString("error_code"));
                    } catch (Exception exception) {
                        mResultCode = -1;
                    }

                    if (mResultCode == 21003) {
                        if (mRegisterWay == PHONE_WAY) {
                            showToast(getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                        } else {
                            showToast(getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                        }
                    } else if (mResultCode == 0) {
                        mLlSMSTip.setVisibility(View.VISIBLE);
                        mTxtSMSNumber.setText(mEtResetPwdAccount.getText().toString());

                        if (mRegisterWay == PHONE_WAY) {
                            mTxtSMSTip.setText(getResources().getString(R.string.str_verify_tip));
                            mTxtSMSRegion.setVisibility(View.VISIBLE);
                            showToast(getResources().getString(R.string.str_send_verify_code_successfully), Toast.LENGTH_SHORT);
                        } else {
                            mTxtSMSTip.setText(getResources().getString(R.string.str_email_verify_tip));
                            mTxtSMSRegion.setVisibility(View.GONE);
                            showToast(getResources().getString(R.string.str_send_email_verify_code_successfully), Toast.LENGTH_SHORT);
                        }
                        mVerifyCodeTime.start();
                    } else if (mResultCode == 21008) {
                        mLlSMSTip.setVisibility(View.VISIBLE);
                        mTxtSMSNumber.setText(mEtResetPwdAccount.getText().toString());

                        if (mRegisterWay == PHONE_WAY) {
                            mTxtSMSTip.setText(getResources().getString(R.string.str_verify_tip));
                            mTxtSMSRegion.setVisibility(View.VISIBLE);
                            showToast(getString(R.string.str_send_verify_code_successfully), Toast.LENGTH_SHORT);
                        } else {
                            mTxtSMSTip.setText(getResources().getString(R.string.str_email_verify_tip));
                            mTxtSMSRegion.setVisibility(View.GONE);
                            showToast(getString(R.string.str_send_email_verify_code_successfully), Toast.LENGTH_SHORT);
                        }
                        mVerifyCodeTime.start();
                    } else if (mResultCode == 21002) {
                        mLlFormatError.setVisibility(View.VISIBLE);
                        mTxtFormatError.setText(getResources().getString(R.string.str_email_or_phone_format_error));
                    } else if (mResultCode == -1) {
                        showToast(getResources().getString(R.string.Network_Error), Toast.LENGTH_SHORT);
                    } else if (mResultCode == 500) {
                        showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                    }else if (mResultCode == 21005) {
                        showToast(getString(R.string.str_get_verify_code_failed_user_non_existent), Toast.LENGTH_SHORT);
                    } else {
                        showToast(getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                    }
                }



                break;
            // Reply to the reset request; it uses the same "-1" and "-999" pre-checks as message
            // 800.
            case 802: // reset password request result
                jsonDataStr = msg.getData().getString("msgdata");
                if (jsonDataStr != null) {

                    if (jsonDataStr.equals("-1")) {
                        showToast(getString(R.string.Network_Error), Toast.LENGTH_SHORT);
                        return;
                    }

                    if (jsonDataStr.equals("-999")) {
                        showToast(getString(R.string.str_connect_timeout), Toast.LENGTH_SHORT);
                        return;
                    }

                    JSONObject jsonData1 = null;
                    String result = null;
                    try {
                        jsonData1 = new JSONObject(jsonDataStr);
                        if (jsonData1 != null) {
                            result = jsonData1.getString("result");
                            mResultCode = jsonData1.getInt("error_code");
                            // result must also parse as an integer; if it doesn't, the catch sets
                            // -1 even when error_code was read, and a network error is shown.
                            int perResult = Integer.valueOf(result).intValue();
                        } else {
                            mResultCode = -1;
                        }
                    } catch (Exception exception) {
                        mResultCode = -1;
                    }

                    LogUtil.i("ResetPwd", "RESET_PWD_THREAD_RESULT_CODE " + mResultCode);


                    // 0 moves to the finish screen; 20001 and 20002 both show the expired-code
                    // toast; 21004 shows an inline format error; 10006 shows nothing; any other
                    // code gets the server-error or generic failure toast.
                    if (mResultCode == -1) {
                        showToast(getString(R.string.Network_Error), Toast.LENGTH_SHORT);
                    } else if (mResultCode == 0) {

                        mLlResetPwdStep2.setVisibility(View.GONE);
                        mRlResetPwdFinish.setVisibility(View.VISIBLE);

                    } else if (mResultCode == 20001) {
                        showToast(getString(R.string.verify_codes_is_overtime), Toast.LENGTH_SHORT);
                    } else if (mResultCode == 20002) {
                        showToast(getString(R.string.verify_codes_is_overtime), Toast.LENGTH_SHORT);
                    } else if (mResultCode == 21004) {
                        mLlFormatError.setVisibility(View.VISIBLE);
                        mTxtFormatError.setText(getResources().getString(R.string.str_email_or_phone_format_error));
                    } else {
                        if (mResultCode == 500) {
                            showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                        } else if (mResultCode != 10006) {
                            showToast(getString(R.string.str_reset_pwd_fail), Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;

            // Reply to the code check; only "-1" is pre-checked here, so "-999" fails JSON parsing
            // and is handled as -1.
            case 820: // check verify code result
                dismissLoadingDialog();

                jsonDataStr = msg.getData().getString("msgdata");
                if (jsonDataStr != null) {

                    if (jsonDataStr.equals("-1")) {
                        showToast(getString(R.string.Network_Error), Toast.LENGTH_SHORT);
                        return;
                    }

                    JSONObject jsonData1 = null;
                    String result = null;
                    try {
                        jsonData1 = new JSONObject(jsonDataStr);
                        result = jsonData1.getString("result");
                        mResultCode = Integer.valueOf(jsonData1.getString("error_code"));
                    } catch (Exception exception) {
                        mResultCode = -1;
                    }

                    if (mResultCode == 21003) {
                        if (mRegisterWay == PHONE_WAY) {
                            showToast(getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                        } else {
                            showToast(getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                        }
                    } else if (mResultCode == 21002){
                        showToast(getString(R.string.str_email_or_phone_format_error), Toast.LENGTH_SHORT);
                    }else if (mResultCode == 0) {
                        showAfterCheckValidCodeUI();
                    } else if (mResultCode == 20002){
                        mLlFormatError.setVisibility(View.VISIBLE);
                        mTxtFormatError.setText(getResources().getString(R.string.verify_codes_is_overtime));
                    }else if (mResultCode == 21005) {
                        showToast(getString(R.string.str_get_verify_code_failed_user_non_existent), Toast.LENGTH_SHORT);
                    } else {
                        mLlFormatError.setVisibility(View.VISIBLE);
                        mTxtFormatError.setText(getResources().getString(R.string.verify_codes_is_overtime));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The thread is kept in a field so that stopVerifyCodeThread can interrupt it.
     */
    public void startVerifyCodeThread() {
        mVerifyCodeThreadID ++;
        mVerifyCodeThread = new VerifyCodeThread(mVerifyCodeThreadID);
        mVerifyCodeThread.start();
    }

    public void stopVerifyCodeThread() {
        if (mVerifyCodeThread != null) {
            mVerifyCodeThread.interrupt();
        }
    }

    public class VerifyCodeThread extends Thread {

       private int VerifyCodeThreadID = 0;


        public VerifyCodeThread(int threadID){
            super();
            this.VerifyCodeThreadID = threadID;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Unlike the other two threads, this one checks its ID and interruption only here,
                // before the request; once it posts, the response is always sent as message 800.
                if (VerifyCodeThreadID != mVerifyCodeThreadID || interrupted()) {
                   return;
                }

                PostVerifyCodeData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the worker thread and reads the account field directly. The sign is an MD5 of the
     * key=value pairs in alphabetical key order (codetype, language, target, timestamp) followed
     * by a fixed suffix. The timestamp is the current time in whole seconds: 12345678 ms gives
     * 12345, the same value in the sign and in the body.
     */
    private void PostVerifyCodeData() throws JSONException {
        DecimalFormat mdf = new DecimalFormat("#.##");
        long timestamp = System.currentTimeMillis();

        JSONObject jsonObj_VerifyCodePost = new JSONObject();
        String strURL = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "tool/send-valid-code";
        String response = null;
        String verifyCodePostContent = null;
        String VerifyCodeSign = "";
        String destination = "";
        String languageType = GlobalDefines.getSystemLanguage(this);
        LogUtil.d("languageType", "systemLanguage:" + languageType);
        // Any language value containing "zh_CN" is sent as "cn"; every other value is passed
        // through as getSystemLanguage returned it.
        if (languageType.contains("zh_CN")) {
            languageType = "cn";
        }

        // Both branches build the same body; mRegisterWay is always one of the two, so exactly one
        // branch runs.
        if (mRegisterWay == PHONE_WAY) {
            destination = mEtResetPwdAccount.getText().toString();
            VerifyCodeSign = "codetype=resetpwd&language=" + languageType + "&target=" + destination + "&timestamp="
                    + (timestamp / 1000) + "YOUR_SIGN_SALT";
            jsonObj_VerifyCodePost.put("sign", GlobalDefines.md5(VerifyCodeSign));
            jsonObj_VerifyCodePost.put("timestamp", (timestamp / 1000) + "");
            jsonObj_VerifyCodePost.put("codetype", "resetpwd");
            jsonObj_VerifyCodePost.put("target", mEtResetPwdAccount.getText().toString());
            jsonObj_VerifyCodePost.put("language", languageType);
        }

        if (mRegisterWay == EMAIL_WAY) {
            destination = mEtResetPwdAccount.getText().toString();
            VerifyCodeSign = "codetype=resetpwd&language=" + languageType + "&target=" + destination + "&timestamp="
                    + (timestamp / 1000) + "YOUR_SIGN_SALT";
            jsonObj_VerifyCodePost.put("sign", GlobalDefines.md5(VerifyCodeSign));
            jsonObj_VerifyCodePost.put("timestamp", (timestamp / 1000) + "");
            jsonObj_VerifyCodePost.put("codetype", "resetpwd");
            jsonObj_VerifyCodePost.put("target", mEtResetPwdAccount.getText().toString());
            jsonObj_VerifyCodePost.put("language", languageType);
        }
        verifyCodePostContent = jsonObj_VerifyCodePost.toString();

        response = HttpUtils.sendPostHttps(strURL, verifyCodePostContent);
        Log.i("VerifyThread", "response is" + response.toString() + " strURL is " + strURL);

        Bundle data = new Bundle();
        data.putString("msgdata", response.toString());
        Message msg = new Message();
        msg.what = 800;
        msg.setData(data);
        // The handler passes message 800 to handleMessage, where the reply is parsed.
        mBaseActivityHandler.sendMessage(msg);
    }

    /**
     * Holds the activity weakly so a running countdown does not by itself keep a finished activity
     * reachable through this field.
     */
    class VerifyCodeTimeCount extends CountDownTimer {

        WeakReference<ResetPasswordActivity> mWeakReference;

        public VerifyCodeTimeCount(ResetPasswordActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            // Restores the clickable blue "get code" button once the 60 seconds run out.
            ResetPasswordActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.mBtnVerifyCode.setText(R.string.str_verify_code);
                activity.mBtnVerifyCode.setClickable(true);
                activity.mBtnVerifyCode.setBackgroundResource(R.drawable.shape_register_et_rounded_corner_blue_bg);
                activity.mBtnVerifyCode.setTextColor(getColor(R.color.white));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ResetPasswordActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.mBtnVerifyCode.setClickable(false);
                // Shows the whole seconds left, rounded down: 59400 ms left gives "(59s)".
                activity.mBtnVerifyCode.setText(getResources().getString(R.string.str_resend) + "(" + millisUntilFinished / 1000 + "s)");
                activity.mBtnVerifyCode.setBackgroundResource(R.drawable.shape_register_et_rounded_corner_white_bg);
                activity.mBtnVerifyCode.setTextColor(getResources().getColor(R.color.font_color_black_alpha_percent_50));
            }
        }
    }

    /**
     * Cancelling the dialog bumps the ID, so the running thread drops its reply and message 802
     * never arrives for it.
     */
    public void startResetPasswordThread() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mResetPasswordThreadID ++;
            }
        });
        // Bumped before the thread is built so that this new thread holds the current ID.
        mResetPasswordThreadID ++;
        new ResetPasswordThread(mBaseActivityHandler, mResetPasswordThreadID).start();
    }

    /**
     * Bumps the ID without touching the thread, which then discards its reply at its next check.
     */
    public void stopResetPasswordThread() {
        mResetPasswordThreadID ++;
    }

    public class ResetPasswordThread extends Thread {

        private  int ResetPasswordThreadID = 0;

        public ResetPasswordThread(Handler handler, int threadID){
            super();
            this.ResetPasswordThreadID = threadID;
        }

        @Override
        public void run() {
            super.run();

            // Checked both before and after the network call, so a cancel or onDestroy during the
            // request suppresses message 802.
            if (this.ResetPasswordThreadID != mResetPasswordThreadID || interrupted()) {
                return;
            }

            try {
                DecimalFormat mdf = new DecimalFormat("#.##");

                // Reads the confirm field, which equals the password field after the checks in
                // onClick. The password is encrypted with HttpUtils.sEncryptionKey and hex-encoded
                // before it goes into the sign and the body.
                String Pwd = mEtCommitPassword.getText().toString();
                String newStr = null;
                try {
                    newStr = GlobalDefines.byte2Hex(GlobalDefines.encrypt(
                            Pwd.getBytes(),
                            HttpUtils.sEncryptionKey.getBytes()
                    ));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long timestamp = System.currentTimeMillis();

                JSONObject jsonObj_RegisterPost = new JSONObject();
                String strURL = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "user/reset-password";
                String response = null;
                String ResetPwdPostContent = null;
                String ResetPwdSign = "";
                // The sign uses the keys in alphabetical order (newpassword, timestamp, username,
                // validcode, then validtype=mobile) plus the fixed suffix. The email branch drops
                // validtype and switches to its own endpoint.
                if (mRegisterWay == PHONE_WAY) {
                    ResetPwdSign = "newpassword=" + newStr + "&timestamp=" + timestamp / 1000 + "&username=" + mEtResetPwdAccount.getText().toString()
                            + "&validcode=" + mEtVerfyCode.getText().toString() + "&validtype=mobile" + "YOUR_SIGN_SALT";
                    jsonObj_RegisterPost.put("sign", GlobalDefines.md5(ResetPwdSign));
                    jsonObj_RegisterPost.put("timestamp", (timestamp / 1000) + "");
                    jsonObj_RegisterPost.put("newpassword", newStr);
                    jsonObj_RegisterPost.put("username", mEtResetPwdAccount.getText().toString());
                    jsonObj_RegisterPost.put("validcode", mEtVerfyCode.getText().toString());
                    jsonObj_RegisterPost.put("validtype", "mobile");
                }

                if (mRegisterWay == EMAIL_WAY) {
                    ResetPwdSign = "newpassword=" + newStr + "&timestamp=" + timestamp / 1000 + "&username=" + mEtResetPwdAccount.getText().toString()
                            + "&validcode=" + mEtVerfyCode.getText().toString() + "YOUR_SIGN_SALT";
                    jsonObj_RegisterPost.put("sign", GlobalDefines.md5(ResetPwdSign));
                    jsonObj_RegisterPost.put("timestamp", (timestamp / 1000) + "");
                    jsonObj_RegisterPost.put("newpassword", newStr);
                    jsonObj_RegisterPost.put("username", mEtResetPwdAccount.getText().toString());
                    jsonObj_RegisterPost.put("validcode", mEtVerfyCode.getText().toString());

                    // Email resets go to a separate endpoint; phone resets keep the
                    // user/reset-password URL set above.
                    strURL =  HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "user/email-reset-password";
                }


                ResetPwdPostContent = jsonObj_RegisterPost.toString();
                LogUtil.i("ResetPwd", "URL  " + strURL);
                response = HttpUtils.sendPostHttps(strURL, ResetPwdPostContent);
                LogUtil.i("ResetPwd", "response  " + response);


                if (this.ResetPasswordThreadID != mResetPasswordThreadID || interrupted()) {
                    return;
                }

                Bundle data = new Bundle();
                data.putString("msgdata", response.toString());
                Message msg = new Message();
                msg.what = 802;
                msg.setData(data);
                mBaseActivityHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves from step one to step two and clears any error shown on step one.
     */
    private void showAfterCheckValidCodeUI() {
        mLlResetPwdStep1.setVisibility(View.GONE);
        mLlResetPwdStep2.setVisibility(View.VISIBLE);
        mLlFormatError.setVisibility(View.GONE);
    }

    /**
     * Only bumps the ID; a thread already running finishes its request but does not send message
     * 820.
     */
    private void stopCheckVerifyCodeThread(){
        mCheckVerifyCodeThreadID ++;
    }

    /**
     * Checks a code against the server without a language field and without phone or email
     * distinction; the signed keys are codetype, target, timestamp and validcode, in that order,
     * plus the fixed suffix.
     */
    public class CheckVerifyCodeThread extends Thread {

        private int CheckVerifyCodeThreadID = 0;
        public CheckVerifyCodeThread(int checkVerifyCodeThreadID){
            super();
            this.CheckVerifyCodeThreadID = checkVerifyCodeThreadID;
        }

        @Override
        public void run() {
            super.run();
            try {
                if (CheckVerifyCodeThreadID != mCheckVerifyCodeThreadID || interrupted()) {
                    return;
                }

                DecimalFormat mdf = new DecimalFormat("#.##");
                long timestamp = System.currentTimeMillis();
                JSONObject jsonObj_Post = new JSONObject();
                String strURL = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "tool/check-code";
                String response = null;
                String postContent = null;
                String signContent = "";

                signContent = "codetype=resetpwd&target=" + mEtResetPwdAccount.getText().toString() + "&timestamp="
                            + (timestamp / 1000) + "&validcode=" + mEtVerfyCode.getText().toString() + "YOUR_SIGN_SALT";
                jsonObj_Post.put("sign", GlobalDefines.md5(signContent));
                jsonObj_Post.put("timestamp", (timestamp / 1000) + "");
                jsonObj_Post.put("target", mEtResetPwdAccount.getText().toString());
                jsonObj_Post.put("validcode", mEtVerfyCode.getText().toString());
                jsonObj_Post.put("codetype", "resetpwd");

                postContent = jsonObj_Post.toString();
                Log.i("CheckVerifyCodeThread", "CheckVerifyCodeThread URL = " + strURL);
                response = HttpUtils.sendPostHttps(strURL, postContent);
                Log.i("CheckVerifyCodeThread", "CheckVerifyCodeThread response = " + response);

                // A second ID check after the network call drops the reply when a newer check was
                // started or the activity was destroyed meanwhile.
                if (CheckVerifyCodeThreadID != mCheckVerifyCodeThreadID || interrupted()) {
                    return;
                }

                Bundle data = new Bundle();
                data.putString("msgdata", response.toString());
                Message msg = new Message();
                msg.what = 820;
                msg.setData(data);
                mBaseActivityHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true as soon as checkStr contains any single character of str, and false when str is
     * empty; for example "ab_c" against "_-" returns true at '_'.
     */
    private boolean checkContainSpecialChar(String checkStr, String str){
        char[] charArr = str.toCharArray();
        LogUtil.i("checkContainSpecialChar", "checkStr = " + checkStr + " str = " + str + " charArr = " + charArr);
        for (int i = 0; i < charArr.length; ++i) {
            if (checkStr.contains(charArr[i] + "")) {
                LogUtil.i("checkContainSpecialChar", "return true");
                return true;
            }
        }
        LogUtil.i("checkContainSpecialChar", "return false");
        return false;
    }
}
