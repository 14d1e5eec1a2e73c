/*
 * Runs a two-step account sign-up screen: step one takes a phone number or email plus a six-digit
 * code, step two takes and confirms a password, and a finish panel then shows the registered
 * account. Click handlers check input on the main thread, then start one of three background
 * threads that build a signed JSON body, post it with HttpUtils.sendPostHttps and hand the raw
 * response to mBaseActivityHandler as message 800 (send code), 820 (check code) or 801 (register).
 * handleMessage reads error_code from that response and either switches the visible panel or shows
 * an error. Each thread kind has an int generation counter: starting, cancelling or destroying
 * bumps it, and a thread posts only if the value it captured still matches, so stale replies are
 * dropped. The system locale picks the path: zh_CN uses user_position "cn" and accepts a phone or
 * an email, while other locales need an email and a region chosen from the list.
 */
package com.ralnoto.v380pro.activities;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every button and for the region list rows. Panel visibility
 * serves as the screen state that showLayoutForGoBack and handleMessage read and change.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Button mBtnRegister, mBtnCommitRegister, mBtnFinishToLogin, mBtnReturnToLogin, mBtnRegionBack, mBtnVerifyCode;
    Button mBtnLeftCommonTopBar;
    private RelativeLayout mLlSelectRegion;
    private RelativeLayout mLlRegister_step1, mLlRegister_step2, mRlRegisterFinish;
    private LinearLayout mLlFormatError, mLlPwdFormatError;
    private LinearLayout mLlSMSTip, mLlRegionlist, mLlRegisterTitle, mLlRegisterRegion;
    private LinearLayout mWholeView, mMoveView;
    private EditText mEtRegisterAccount, mEtVerifyCode, mEtPassword, mEtCommitPassword;

    /**
     * mRegisterRegion holds the label of the picked region, and mUserPosition holds the code sent
     * as user_position in the register request.
     */
    private String mRegisterRegion, mUserPosition;
    /**
     * Starts as phone and is overwritten by whichever of checkVerifyCode or getVerifyCode last
     * passed validation; the three threads read it to choose their request body, and handleMessage
     * reads it to choose phone or email wording.
     */
    private int mRegisterWay = 1;
    // 区域列表
    private ListView mListViewRegion;
    /**
     * mRegionDatas and mUserPositions are parallel lists, so a row index in the region list
     * selects both the label and its user_position code.
     */
    private List<String> mRegionDatas;
    private List<String> mUserPositions;
    private AreaSelectionAdapter mAreaSelectionAdapter;
    private Dialog mDlRegion;
    private final int PHONE_WAY = 1;
    private final int EMAIL_WAY = 2;
    private TextView mTxtFormatError, mTxtPwdFormatError, mTxtRegisterAcctinfo, mTxtRegisterAcctinfo2, mTxtSMSTip, mTxtSMSNumber,
            mTxtSMSRegion, mTxtRegisterRegion, mTxtPhoneOrEmail;
    TextView mTvTextCommonTopBar;
    private CheckBox mCbUserProtocol, mCbPwdVisible, mCbCommitPwdVisible;
    /**
     * Runs the resend cooldown on the verify-code button; it is started only when a send-code
     * reply reports success.
     */
    private VerifyCodeTimeCount mVerifyCodeTime;
    private RegisterThread mRegisterThread;
    private VerifyCodeThread mVerifyCodeThread;

    private InputMethodManager imm;
    /**
     * When true, choosing a region first replays the header animation in hideSoftInputFromWindow
     * and then clears the flag.
     */
    private boolean mIsHideInput = false;
    /**
     * Generation counters, one per thread kind; a thread captures the current value and drops its
     * result if the counter has moved on by the time the reply arrives.
     */
    private int mVerifyCodeThreadID = 0, mRegisterThreadID = 0, mCheckVerifyCodeThreadID = 0;

    private final String KEY_REGISTER_ACCOUNT = "register_account";
    private final String KEY_ISREGISTER_THIRD_API = "is_register";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent fromIntent) {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 60000 ms in total with a tick every 1000 ms gives a countdown of about sixty one-second
        // steps on the button.
        mVerifyCodeTime = new VerifyCodeTimeCount(RegisterActivity.this, 60000, 1000);
        // Must run before initView, which builds the list adapter from mRegionDatas and reads
        // mUserPositions.get(6).
        initRegionData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its callbacks from touching the button after destroy; the
        // three stop calls bump the generation counters so any reply still in flight is never
        // posted.
        mVerifyCodeTime.cancel();
        stopRegisterThread();
        stopVerifyCodeThread();
        stopCheckVerifyCodeThread();
    }

    public void initView() {
        mWholeView = (LinearLayout) findViewById(R.id.whole_view);
        mMoveView = (LinearLayout) findViewById(R.id.move_view);
        mLlRegisterTitle = (LinearLayout) findViewById(R.id.ll_register_title);
        mLlSMSTip = (LinearLayout) findViewById(R.id.ll_sms_tip);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mBtnRegister.setOnClickListener(this);
        mBtnCommitRegister = (Button) findViewById(R.id.btn_commit_register);
        mBtnCommitRegister.setOnClickListener(this);
        mLlRegister_step1 = (RelativeLayout) findViewById(R.id.ll_register_step1);
        mLlRegister_step2 = (RelativeLayout) findViewById(R.id.ll_register_step2);
        mLlFormatError = (LinearLayout) findViewById(R.id.ll_format_error);
        mLlPwdFormatError = (LinearLayout) findViewById(R.id.ll_pwd_format_error);
        mRlRegisterFinish = (RelativeLayout) findViewById(R.id.ll_register_finish);
        mEtRegisterAccount = (EditText) findViewById(R.id.et_register_account);
        // Every input field gets the same watcher, so spaces are stripped from the account, code
        // and both password fields as they are typed or pasted.
        cleanEditTextSpace(mEtRegisterAccount);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verfy_code);
        cleanEditTextSpace(mEtVerifyCode);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        cleanEditTextSpace(mEtPassword);
        mEtCommitPassword = (EditText) findViewById(R.id.et_commit_password);
        cleanEditTextSpace(mEtCommitPassword);
        mLlSelectRegion = (RelativeLayout) findViewById(R.id.rl_selectRegion);
        mLlSelectRegion.setOnClickListener(this);
        mLlRegionlist = (LinearLayout) findViewById(R.id.ll_regionlist);
        mBtnRegionBack = (Button) findViewById(R.id.btn_regionback);
        mBtnRegionBack.setOnClickListener(this);
        mBtnVerifyCode = (Button) findViewById(R.id.btn_verfy_code);
        mBtnVerifyCode.setOnClickListener(this);
        mBtnReturnToLogin = (Button) findViewById(R.id.btn_back_to_login);
        mBtnReturnToLogin.setOnClickListener(this);
        mBtnFinishToLogin = (Button) findViewById(R.id.btn_tologin);
        mBtnFinishToLogin.setOnClickListener(this);
        mTxtFormatError = (TextView) findViewById(R.id.txt_format_error);
        mTxtPwdFormatError = (TextView) findViewById(R.id.txt_pwd_format_error);
        mTxtRegisterAcctinfo = (TextView) findViewById(R.id.txt_register_acctinfo);
        mTxtRegisterAcctinfo2 = (TextView) findViewById(R.id.txt_register_acctinfo2);
        mTxtSMSRegion = (TextView) findViewById(R.id.txt_sms_region);
        mTxtSMSNumber = (TextView) findViewById(R.id.txt_sms_number);
        mTxtSMSTip = (TextView) findViewById(R.id.txt_sms_tip);
        mTxtRegisterRegion = (TextView) findViewById(R.id.txt_register_region);
        mTxtPhoneOrEmail = (TextView) findViewById(R.id.txt_register_phone_or_email);
        mLlRegisterRegion = (LinearLayout) findViewById(R.id.ll_register_region);

        mListViewRegion = (ListView) findViewById(R.id.lv_region);
        // The adapter is given the same list object that onItemClick indexes, so row positions and
        // list entries always line up.
        mAreaSelectionAdapter = new AreaSelectionAdapter(mRegionDatas);
        mListViewRegion.setAdapter(mAreaSelectionAdapter);

        mCbPwdVisible = (CheckBox) findViewById(R.id.cb_edit_input_password_visible);
        // Checked shows the password as plain text and unchecked masks it; either way the cursor
        // is moved back to the end of the text after the switch.
        mCbPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().toString().length());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPassword.setSelection(mEtPassword.getText().toString().length());
                }
            }
        });

        // Mirrors the toggle above for the confirm-password field.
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
        mListViewRegion.setOnItemClickListener(this);
        // Any locale string not containing zh_CN gets the email-only wording and the region row;
        // zh_CN hides the region row and fixes mUserPosition to "cn", since no region will be
        // picked there.
        String language = GlobalDefines.getSystemLanguage(this);
        if (!language.contains("zh_CN")) {// 如果不是中文就是默认英文，则需要使用邮箱注册
            mTxtPhoneOrEmail.setText(getString(R.string.str_register_email));
            mEtRegisterAccount.setHint(getString(R.string.str_register_please_enter_email));
            mLlRegisterRegion.setVisibility(View.VISIBLE);
        } else {
            mTxtPhoneOrEmail.setText(getString(R.string.str_register_phone_number_or_email));
            mEtRegisterAccount.setHint(getString(R.string.str_account_et_hint));
            mLlRegisterRegion.setVisibility(View.GONE);
            // Index 6 exists only in mUserPositions and has no matching label, so it can only be
            // reached here and never through the region list.
            mUserPosition = mUserPositions.get(6);
        }
        mBtnLeftCommonTopBar = (Button) findViewById(R.id.btn_left_common_top_bar);
        mBtnLeftCommonTopBar.setOnClickListener(this);
        mTvTextCommonTopBar = (TextView) findViewById(R.id.tv_text_common_top_bar);
        mTvTextCommonTopBar.setText(getString(R.string.str_v380_register_account));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // The step-one button does not register; it validates the account and code and
                // asks the server whether the code is right.
                checkVerifyCode();
                break;

            case R.id.btn_commit_register:
                // Checks run in a fixed order: the two fields must match, then both must be at
                // least six characters, then the password must mix at least two character kinds;
                // the first failure shows its message and stops.
                if (GlobalDefines.canRequestDataFromNetwork(this)) {// 有网络才能获取信息
                    // 提交前判断密码强度
                    if (!mEtPassword.getText().toString().equals(mEtCommitPassword.getText().toString())) {
                        mLlPwdFormatError.setVisibility(View.VISIBLE);
                        mTxtPwdFormatError.setText(getResources().getString(R.string.str_password_does_not_match));
                        return;
                    } else {
                        // A password of five characters fails here even when the two fields match,
                        // and the strength check below is not reached.
                        if (mEtPassword.getText().toString().length() < 6 ||
                                mEtCommitPassword.getText().toString().length() < 6) {
                            mLlPwdFormatError.setVisibility(View.VISIBLE);
                            mTxtPwdFormatError.setText(getResources().getString(R.string.str_password_format_error));
                            return;
                        } else {
                            // Counts at most one point each for digits, letters and special
                            // characters, because every loop breaks at its first hit, so the total
                            // ranges from 0 to 3.
                            int countPwdKind = 0;
                            // 判断是否有数字
                            for (int i = '0'; i <= '9'; i++) {
                                if (mEtPassword.getText().toString().contains((char) i + "")) {
                                    countPwdKind++;
                                    break;
                                }
                            }
                            // 判断是否有字母(A~Z)和(a~z)
                            for (int i = 'A'; i <= 'z'; i++) {
                                if ((i <= 'Z' || i >= 'a') && mEtPassword.getText().toString().contains((char) i + "")) {
                                    countPwdKind++;
                                    break;
                                }
                            }
                            // 判断是否有特殊字符
                            String specialCharacter = getResources().getString(R.string.str_special_character);
                            String pwds[] = new String[specialCharacter.length()];
                            for (int i = 0; i < specialCharacter.length(); i++) {
                                pwds[i] = specialCharacter.substring(i, i + 1);
                                if (mEtPassword.getText().toString().contains(pwds[i])) {
                                    countPwdKind++;
                                    break;
                                }
                            }
                            // For example "abc123" scores one for digits and one for letters,
                            // giving 2, and passes; "abcdef" scores 1 and is rejected.
                            if (countPwdKind < 2) {
                                mLlPwdFormatError.setVisibility(View.VISIBLE);
                                mTxtPwdFormatError.setText(getResources().getString(R.string.str_password_format_error));
                                return;
                            } else {
                                mLlPwdFormatError.setVisibility(View.GONE);
                            }
                            LogUtil.d("pwdlllll", "countPwdKind:" + countPwdKind);
                        }
                    }
                    // Reached only once every password check has passed and the network is
                    // available.
                    startRegisterThread();
                } else {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;

            case R.id.btn_verfy_code:
                getVerifyCode();
                break;

            case R.id.btn_back_to_login:
            case R.id.btn_tologin:
            case R.id.btn_left_common_top_bar:
                // The toolbar back button, the return button and the finish-panel button all share
                // the back logic of the hardware back key.
                showLayoutForGoBack();
                break;

            case R.id.rl_selectRegion:
                // Replays the header animation once if the flag is set, then clears the flag so
                // the next region tap skips it.
                if (mIsHideInput) {
                    mIsHideInput = !mIsHideInput;
                    hideSoftInputFromWindow();
                }
                // Replaces step one and the title with the full-screen region list; a row tap or
                // the region back button restores them.
                mLlFormatError.setVisibility(View.GONE);
                mLlRegisterTitle.setVisibility(View.GONE);
                mLlRegister_step1.setVisibility(View.GONE);
                mLlRegionlist.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_regionback:
                mLlRegisterTitle.setVisibility(View.VISIBLE);
                mLlRegister_step1.setVisibility(View.VISIBLE);
                mLlRegionlist.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same panel logic as the on-screen back buttons,
        // so it does not simply close the screen.
        showLayoutForGoBack();
    }

    /**
     * Back closes the activity from step one or the finish panel; from step two it returns to step
     * one, and from the region list it restores the title and step one.
     */
    private void showLayoutForGoBack() {
        if (mLlRegister_step1.getVisibility() == View.VISIBLE || mRlRegisterFinish.getVisibility() == View.VISIBLE) {
            finish();
        } else if (mLlRegister_step2.getVisibility() == View.VISIBLE) {
            mLlRegister_step1.setVisibility(View.VISIBLE);
            mLlRegister_step2.setVisibility(View.GONE);
        } else if (mRlRegisterFinish.getVisibility() == View.VISIBLE) {
            mLlRegister_step2.setVisibility(View.VISIBLE);
            mRlRegisterFinish.setVisibility(View.GONE);
        } else if (mLlRegionlist.getVisibility() == View.VISIBLE) {
            mLlRegisterTitle.setVisibility(View.VISIBLE);
            mLlRegionlist.setVisibility(View.GONE);
            mLlRegister_step1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades mMoveView from transparent to opaque and slides mWholeView back to its resting place,
     * both over 300 ms; with a 300 px tall mMoveView the slide starts at -200 px, two thirds of
     * the height.
     */
    public void hideSoftInputFromWindow() {
        // 隐藏键盘、头布局动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mMoveView, "alpha", 0f, 1f);
        alpha.setDuration(300).start();
        ObjectAnimator.ofFloat(mWholeView, "translationY", (float) (-mMoveView.getHeight() * 2 / 3), 0).setDuration(300).start();
    }

    /**
     * Indexes 0 to 5 of the two lists describe the same six regions in the same order; positions 1
     * and 4 both send "as" as user_position.
     */
    protected void initRegionData() {
        mRegionDatas = new ArrayList<>();
        mRegionDatas.add(0, getResources().getString(R.string.Africa));
        mRegionDatas.add(1, getResources().getString(R.string.Asian));
        mRegionDatas.add(2, getResources().getString(R.string.Europe));
        mRegionDatas.add(3, getResources().getString(R.string.NA1));
        mRegionDatas.add(4, getResources().getString(R.string.OA1));
        mRegionDatas.add(5, getResources().getString(R.string.SA1));
        mUserPositions = new ArrayList<>();
        mUserPositions.add(0, "af");
        mUserPositions.add(1, "as");
        mUserPositions.add(2, "eu");
        mUserPositions.add(3, "am");
        mUserPositions.add(4, "as");
        mUserPositions.add(5, "sa");
        mUserPositions.add(6, "cn");
    }

    /**
     * 清除editText的空格
     */
    public void cleanEditTextSpace(final EditText editText) {
        // Also sets the keyboard action to Next, so the Enter key moves focus to the following
        // field.
        editText.setTypeface(Typeface.SANS_SERIF);
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().equals("")) {
                }
                // 如果你输入了空格，那么对输入后的字符串做处理
                if (s.toString().contains(" ")) {

                    // Splitting on single spaces and joining the parts removes every space; for
                    // example "ab c d" becomes "abcd".
                    String[] words = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (int i = 0; i < words.length; i++) {
                        withoutSpaces += words[i];
                    }
                    // setText runs this watcher again, but the new text holds no spaces, so the
                    // second pass changes nothing and the recursion stops.
                    editText.setText(withoutSpaces);
                    // Puts the cursor at the index where the edit began, which keeps it near the
                    // spot where the space was typed.
                    editText.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Handles the three result messages on the main thread; each carries the raw response string
     * under the key "msgdata".
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every message, so a loading dialog opened for any request closes as soon as any
        // reply is handled.
        dismissLoadingDialog();
        switch (msg.what) {
            case 801:// 注册结果
                // Stays -1 unless the JSON parses fully, so a reply that cannot be read falls into
                // the network-error case below.
                int errorResult_register = -1;
                String msgData = msg.getData().getString("msgdata");
                if (msgData != null) {
                    // "-1" and "-999" are compared as plain strings before any JSON parsing and
                    // show the network-error and timeout messages.
                    if (msgData.equals("-1")) {
                        Toast.makeText(this, getResources().getString(R.string.Network_Error), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (msgData.equals("-999")) {
                        Toast.makeText(this, getString(R.string.str_connect_timeout), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        try {
                            JSONObject json = null;
                            if (msgData != null) {
                                json = new JSONObject(msgData);
                                // result is parsed and then dropped; if it is missing or not an
                                // integer the jump to catch skips reading error_code, which then
                                // stays -1.
                                Integer.valueOf(json.getString("result"));
                                errorResult_register = Integer.valueOf(json.getString("error_code"));
                            }
                        } catch (Exception e) {
                        }
                        LogUtil.i("Register", "errorResult_register = " + errorResult_register);
                        switch (errorResult_register) {
                            // Success copies the account into both summary labels and moves from
                            // step two to the finish panel.
                            case 0:
                                mTxtRegisterAcctinfo.setText(mEtRegisterAccount.getText().toString());
                                mTxtRegisterAcctinfo2.setText(mEtRegisterAccount.getText().toString());
                                mLlPwdFormatError.setVisibility(View.GONE);
                                mLlRegister_step2.setVisibility(View.GONE);
                                mRlRegisterFinish.setVisibility(View.VISIBLE);
                                break;
                            case -1:
                                Toast.makeText(this, getResources().getString(R.string.Network_Error), Toast.LENGTH_SHORT).show();
                                break;
                            case 500:
                                Toast.makeText(this, getString(R.string.str_server_error), Toast.LENGTH_SHORT).show();
                                break;
                            case 20001:
                                Toast.makeText(this, getResources().getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT).show();
                                break;
                            case 20002:
                                Toast.makeText(this, getResources().getString(R.string.verify_codes_is_overtime), Toast.LENGTH_SHORT).show();
                                break;
                            // An account that is already taken is shown inline under the password
                            // fields rather than as a toast, worded for phone or email by
                            // mRegisterWay.
                            case 21003:
                                if (mRegisterWay == PHONE_WAY) {
                                    mLlPwdFormatError.setVisibility(View.VISIBLE);
                                    mTxtPwdFormatError.setText(getResources().getString(R.string.Phone_exist));
                                } else {
                                    mLlPwdFormatError.setVisibility(View.VISIBLE);
                                    mTxtPwdFormatError.setText(getResources().getString(R.string.Mail_Is_Exist));
                                }
                                break;
                            case 21008:
                                Toast.makeText(this, getResources().getString(R.string.User_not_activitated), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(this, getResources().getString(R.string.str_server_error), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
                break;
            case 800:// 发送验证码结果
                // Re-enabled before parsing; on success the countdown's first tick makes the
                // button unclickable again.
                mBtnVerifyCode.setClickable(true);
                String msgdataverify = msg.getData().getString("msgdata");
                Log.i("register", " SEND_VERIFY_THREAD_RESULT_CODE is " + msgdataverify);
                if (msgdataverify != null) {
                    if (msgdataverify.equals("-1")) {
                        Toast.makeText(this, getResources().getString(R.string.Network_Error), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (msgdataverify.equals("-999")) {
                        Toast.makeText(this, getString(R.string.str_connect_timeout), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        int errorResult = -1;
                        try {
                            JSONObject json = null;
                            if (msgdataverify != null) {
                                json = new JSONObject(msgdataverify);
                                json.getString("result");
                                errorResult = Integer.valueOf(json.getString("error_code"));
                            }
                        } catch (Exception e) {
                        }

                        // These error messages show in the step-one inline error area, next to the
                        // account field.
                        if (errorResult == 21003) {
                            if (mRegisterWay == PHONE_WAY) {
                                mLlFormatError.setVisibility(View.VISIBLE);
                                mTxtFormatError.setText(getResources().getString(R.string.Phone_exist));
                            } else {
                                mLlFormatError.setVisibility(View.VISIBLE);
                                mTxtFormatError.setText(getResources().getString(R.string.Mail_Is_Exist));
                            }
                        } else if (errorResult == 21002) {
                            mLlFormatError.setVisibility(View.VISIBLE);
                            mTxtFormatError.setText(getResources().getString(R.string.str_email_or_phone_format_error));
                        } else if (errorResult == 0) {// 表示验证码发送成功）
                            mLlSMSTip.setVisibility(View.VISIBLE);
                            mTxtSMSNumber.setText(mEtRegisterAccount.getText().toString());
                            if (mRegisterWay == PHONE_WAY) {
                                mTxtSMSTip.setText(getResources().getString(R.string.str_verify_tip));
                                mTxtSMSRegion.setVisibility(View.VISIBLE);
                                Toast.makeText(this, getResources().getString(R.string.str_send_verify_code_successfully),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                mTxtSMSTip.setText(getResources().getString(R.string.str_email_verify_tip));
                                mTxtSMSRegion.setVisibility(View.GONE);
                                Toast.makeText(this,
                                        getResources().getString(R.string.str_send_email_verify_code_successfully), Toast.LENGTH_SHORT).show();
                            }
                            mVerifyCodeTime.start();
                        } else if (errorResult == 21008) {
                            mLlSMSTip.setVisibility(View.VISIBLE);
                            mTxtSMSNumber.setText(mEtRegisterAccount.getText().toString());
                            if (mRegisterWay == PHONE_WAY) {
                                mTxtSMSTip.setText(getResources().getString(R.string.str_verify_tip));
                                mTxtSMSRegion.setVisibility(View.VISIBLE);
                                Toast.makeText(this, getResources().getString(R.string.str_send_verify_code_successfully),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                mTxtSMSTip.setText(getResources().getString(R.string.str_email_verify_tip));
                                mTxtSMSRegion.setVisibility(View.GONE);
                                Toast.makeText(this,
                                        getResources().getString(R.string.str_send_email_verify_code_successfully), Toast.LENGTH_SHORT).show();
                            }
                            mVerifyCodeTime.start();
                        } else if (errorResult == -1) {
                            Toast.makeText(this, getResources().getString(R.string.Network_Error), Toast.LENGTH_SHORT).show();
                        } else if (errorResult == 500) {
                            Toast.makeText(this, getResources().getString(R.string.str_server_error), Toast.LENGTH_SHORT).show();
                        } else {
                            showToast(getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case 820:// 校验验证码结果
                // Only the "-1" sentinel is checked in this branch before the reply is parsed as
                // JSON.
                dismissLoadingDialog();
                String msgVerifyCodedata = msg.getData().getString("msgdata");
                if (msgVerifyCodedata != null) {
                    if (msgVerifyCodedata.equals("-1")) {
                        Toast.makeText(this, getResources().getString(R.string.Network_Error), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        int errorResult = -1;
                        try {
                            JSONObject json = null;
                            if (msgVerifyCodedata != null) {
                                json = new JSONObject(msgVerifyCodedata);
                                json.getString("result");
                                errorResult = Integer.valueOf(json.getString("error_code"));
                            }
                        } catch (Exception e) {
                        }
                        if (errorResult == 21003) {
                            if (mRegisterWay == PHONE_WAY) {
                                Toast.makeText(this, getString(R.string.Phone_exist), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT).show();
                            }
                        } else if (errorResult == 21002) {
                            Toast.makeText(this, getString(R.string.str_email_or_phone_format_error), Toast.LENGTH_SHORT)
                                    .show();
                        } else if (errorResult == 0) {// 表示验证码正确）
                            showAfterCheckValidCodeUI();
                        } else if (errorResult == 20002) {// 验证码错误
                            mLlFormatError.setVisibility(View.VISIBLE);
                            mTxtFormatError.setText(getResources().getString(R.string.verify_codes_is_overtime));
                        } else {// 验证码错误
                            mLlFormatError.setVisibility(View.VISIBLE);
                            mTxtFormatError.setText(getResources().getString(R.string.verify_codes_is_overtime));
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens a loading dialog whose cancel action bumps the counter, so a reply from the running
     * request is ignored once the user cancels.
     */
    public void startRegisterThread() { // 注册
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mRegisterThreadID++;// 取消
            }
        });
        // Bumps the counter before creating the thread, so any earlier register thread still
        // running finds its ID stale and posts nothing.
        mRegisterThreadID++;
        mRegisterThread = new RegisterThread(mBaseActivityHandler, mRegisterThreadID);
        mRegisterThread.start();
    }

    /**
     * Bumping the ID is what drops the reply; the interrupt sets the thread's flag, which is
     * checked only at the start and just before posting.
     */
    public void stopRegisterThread() {
        mRegisterThreadID++;
        if (mRegisterThread != null) {
            mRegisterThread.interrupt();
        }
    }

    /**
     * Unlike the register thread, this thread does not receive a handler and posts straight to
     * mBaseActivityHandler.
     */
    public void startVerifyCodeThread() {
        mVerifyCodeThreadID++;
        mVerifyCodeThread = new VerifyCodeThread(mVerifyCodeThreadID);
        mVerifyCodeThread.start();
    }

    /**
     * The counter is bumped only when a thread has been created, so calling this before any
     * request leaves the ID unchanged.
     */
    public void stopVerifyCodeThread() {
        if (mVerifyCodeThread != null) {
            mVerifyCodeThreadID++;
            mVerifyCodeThread.interrupt();
        }
    }

    /**
     * 注册线程
     */
    public class RegisterThread extends Thread { // 注册线程
        /**
         * Handler that receives message 801; startRegisterThread passes the activity's
         * mBaseActivityHandler.
         */
        private Handler handler;
        private int RegisterThreadID = 0;

        /**
         * ThreadID is the value of mRegisterThreadID when the thread was created, later compared
         * with the live counter.
         */
        public RegisterThread(Handler H, int ThreadID) {
            handler = H;
            RegisterThreadID = ThreadID;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Exits at once if a newer request or a cancel has already moved the counter on.
                if (RegisterThreadID != mRegisterThreadID) {
                    return;
                }
                // Thread.interrupted() is static, tests the current thread and clears its flag, so
                // after this check a later check passes unless the thread is interrupted again.
                if (RegisterThread.interrupted()) {
                    return;
                }

                DecimalFormat df = new DecimalFormat("#.##");

                // Timestamps are sent in whole seconds; for example 12345678 ms becomes 12345.
                long str_timestamp = System.currentTimeMillis();
                String password = null;
                try {
                    // The password leaves the device only as hex-encoded bytes from
                    // GlobalDefines.encrypt; if that throws, the trace is printed and password
                    // stays null, and that is what is signed and sent.
                    password = GlobalDefines.byte2Hex(GlobalDefines.encrypt(mEtPassword.getText().toString().getBytes(),
                            HttpUtils.sEncryptionKey.getBytes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.i("Resgiter", "password is " + mEtRegisterAccount.getText().toString() + " ");

                JSONObject jsonObject = new JSONObject();
                // The phone endpoint is the default and is replaced below when the email way is
                // chosen.
                String strUrl = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "user/register";

                if (mRegisterWay == PHONE_WAY) {
                    // The sign is an MD5 of every body field as key=value pairs in alphabetical
                    // key order, joined by "&", with a fixed suffix; the fields put below must
                    // match these values.
                    jsonObject.put("sign", GlobalDefines.md5("country_code=86&mobile=" + mEtRegisterAccount.getText().toString()
                            + "&password=" + password + "&timestamp=" + str_timestamp / 1000 + "&user_position=" + mUserPosition
                            + "&username=" + mEtRegisterAccount.getText().toString() + "&validcode=" + mEtVerifyCode.getText().toString()
                            + "YOUR_SIGN_SALT"));
                    jsonObject.put("timestamp", str_timestamp / 1000 + "");
                    jsonObject.put("mobile", mEtRegisterAccount.getText().toString());
                    jsonObject.put("password", password);
                    jsonObject.put("username", mEtRegisterAccount.getText().toString());
                    jsonObject.put("validcode", mEtVerifyCode.getText().toString());
                    // The country code is fixed at 86 for every phone sign-up.
                    jsonObject.put("country_code", "86");
                    jsonObject.put("user_position", mUserPosition);
                }

                // Sends email instead of mobile and country_code, and points the request at the
                // email-register endpoint.
                if (mRegisterWay == EMAIL_WAY) {
                    jsonObject.put("sign", GlobalDefines.md5("email=" + mEtRegisterAccount.getText().toString() + "&password=" + password
                            + "&timestamp=" + str_timestamp / 1000 + "&user_position=" + mUserPosition + "&username=" + mEtRegisterAccount
                            .getText().toString() + "&validcode=" + mEtVerifyCode.getText().toString() + "YOUR_SIGN_SALT"));
                    jsonObject.put("timestamp", str_timestamp / 1000 + "");
                    jsonObject.put("email", mEtRegisterAccount.getText().toString());
                    jsonObject.put("password", password);
                    jsonObject.put("username", mEtRegisterAccount.getText().toString());
                    jsonObject.put("validcode", mEtVerifyCode.getText().toString());
                    jsonObject.put("user_position", mUserPosition);
                    strUrl = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "user/email-register";
                }
                String json = jsonObject.toString();
                Map<String, String> params = new HashMap<String, String>();
                params.put("param", json);
                params.put("type", "" + 1);
                // The body goes as the JSON string itself; the response is a string that
                // handleMessage either matches to a sentinel or parses as JSON.
                String response = HttpUtils.sendPostHttps(strUrl, json);

                Log.i("Resgiter", "response is " + response + " ");

                // Posts only if this is still the newest request and the thread has not been
                // interrupted since the first check.
                if (RegisterThreadID == mRegisterThreadID) {
                    if (!RegisterThread.interrupted()) {
                        Bundle datalogin = new Bundle();
                        datalogin.putString("msgdata", response.toString());
                        Message msg = new Message();
                        msg.what = 801;
                        msg.setData(datalogin);
                        handler.sendMessage(msg);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 发送验证码线程
     */
    public class VerifyCodeThread extends Thread {

        /**
         * Holds the value of mVerifyCodeThreadID when this thread was created.
         */
        private int VerifyCodeThreadID = 0;

        public VerifyCodeThread(int ThreadID) {
            VerifyCodeThreadID = ThreadID;
        }

        /**
         * Asks the server to send a registration code to the account; the reply reaches
         * handleMessage as message 800.
         */
        @Override
        public void run() { // 发送验证码
            super.run();
            try {
                if (VerifyCodeThreadID != mVerifyCodeThreadID) {
                    return;
                }
                if (VerifyCodeThread.interrupted()) {
                    return;
                }

                DecimalFormat df = new DecimalFormat("#.##");

                long str_timestamp = System.currentTimeMillis();

                JSONObject jsonObject = new JSONObject();
                String strUrl = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "tool/send-valid-code";

                // The language field is "cn" on zh_CN systems; any other locale string is sent
                // exactly as GlobalDefines returns it.
                String languageType = GlobalDefines.getSystemLanguage(RegisterActivity.this);
                LogUtil.d("languageType", "systemLanguage:" + languageType);
                if (languageType.contains("zh_CN")) {
                    languageType = "cn";
                }
                LogUtil.d("languageType", "languageType:" + languageType);
                if (mRegisterWay == PHONE_WAY) {
                    // Signed fields are in alphabetical key order (codetype, country_code,
                    // language, target, timestamp) followed by the fixed suffix; the email branch
                    // below signs the same list without country_code.
                    jsonObject.put("sign", GlobalDefines.md5("codetype=reg&country_code=86&language=" + languageType + "&target=" +
                            mEtRegisterAccount.getText().toString() + "&timestamp=" + str_timestamp / 1000 + "YOUR_SIGN_SALT"));
                    jsonObject.put("timestamp", str_timestamp / 1000 + "");
                    jsonObject.put("codetype", "reg");
                    jsonObject.put("target", mEtRegisterAccount.getText().toString());
                    jsonObject.put("country_code", "86");
                    jsonObject.put("language", languageType);
                }

                if (mRegisterWay == EMAIL_WAY) {
                    jsonObject.put("sign", GlobalDefines.md5("codetype=reg&language=" + languageType + "&target=" + mEtRegisterAccount
                            .getText().toString() + "&timestamp=" + str_timestamp / 1000 + "YOUR_SIGN_SALT"));
                    jsonObject.put("timestamp", str_timestamp / 1000 + "");
                    jsonObject.put("codetype", "reg");
                    jsonObject.put("target", mEtRegisterAccount.getText().toString());
                    jsonObject.put("language", languageType);
                }
                Log.i("VerifyThread", "json is" + jsonObject.toString() + " strURL is " + strUrl);
                String json = jsonObject.toString();
                Map<String, String> params = new HashMap<>();
                params.put("param", json);
                params.put("type", "" + 1);
                // Same request and posting pattern as the register thread: raw response string,
                // then an ID and interrupt check before sending message 800.
                String response = HttpUtils.sendPostHttps(strUrl, json);

                if (VerifyCodeThreadID == mVerifyCodeThreadID) {
                    if (!VerifyCodeThread.interrupted()) {
                        Bundle datalogin = new Bundle();
                        datalogin.putString("msgdata", response.toString());
                        Message msg = new Message();
                        msg.what = 800;
                        msg.setData(datalogin);
                        mBaseActivityHandler.sendMessage(msg);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Closes the region list and stores the row's label and user_position code together, using the
     * same index into both parallel lists.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 显示出正常的状态、将所有区域的选择框关闭
        mLlRegisterTitle.setVisibility(View.VISIBLE);
        mLlRegister_step1.setVisibility(View.VISIBLE);
        mLlRegionlist.setVisibility(View.GONE);
        mRegisterRegion = mRegionDatas.get(position); // 获取用户选择的区域
        mUserPosition = mUserPositions.get(position);
        mTxtRegisterRegion.setText(mRegisterRegion);
    }

    /**
     * 区域列表Adapter
     */
    private class AreaSelectionAdapter extends BaseAdapter {
        /**
         * The region labels to show; the activity passes mRegionDatas here.
         */
        private List<String> data;

        public AreaSelectionAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when the list has no view to reuse, and caches its child views
            // in a tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.item_login_select_region, null);
                holder.mTxtArea = (TextView) convertView.findViewById(R.id.txt_select_region);
                holder.mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select_region);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reads the label from mRegionDatas, the same list that backs this adapter, so the row
            // text matches the entry onItemClick reads.
            holder.mTxtArea.setText(mRegionDatas.get(position));
            return convertView;
        }

        /**
         * Caches a row's text and icon views; it is attached to the row as its tag.
         */
        public final class ViewHolder {
            public TextView mTxtArea;
            public ImageView mIvSelect;
        }
    }

    /**
     * No thread object is kept for this kind, so bumping the counter alone stops a running check
     * from posting.
     */
    private void stopCheckVerifyCodeThread() {
        mCheckVerifyCodeThreadID++;
    }

    /**
     * Drives the resend countdown on the verify-code button and restores the button when the time
     * runs out.
     */
    class VerifyCodeTimeCount extends CountDownTimer {
        /**
         * A weak reference, so a pending tick does not keep the activity reachable; both callbacks
         * do nothing once it has been collected.
         */
        WeakReference<RegisterActivity> mWeakReference;

        public VerifyCodeTimeCount(RegisterActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            mWeakReference = new WeakReference<RegisterActivity>(activity);
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button reads as the plain verify-code label again, is
            // clickable and uses the blue style.
            RegisterActivity registerActivity = mWeakReference.get();
            if (registerActivity != null) {
                mBtnVerifyCode.setText(R.string.str_verify_code);
                mBtnVerifyCode.setClickable(true);
                mBtnVerifyCode.setBackgroundResource(R.drawable.shape_register_et_rounded_corner_blue_bg);
                mBtnVerifyCode.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            RegisterActivity registerActivity = mWeakReference.get();
            if (registerActivity != null) {
                mBtnVerifyCode.setClickable(false);
                // Shows the whole seconds left; with 45300 ms remaining, integer division gives
                // "(45s)" after the resend label.
                mBtnVerifyCode.setText(getResources().getString(R.string.str_resend) + "(" + millisUntilFinished / 1000 + "s)");
                mBtnVerifyCode.setBackgroundResource(R.drawable.shape_register_et_rounded_corner_white_bg);
                mBtnVerifyCode.setTextColor(getResources().getColor(R.color.font_color_black_alpha_percent_50));
            }
        }
    }

    /**
     * 验证用户标识
     */
    private void checkVerifyCode() {
        // Clears earlier error and tip panels and hides the keyboard before validating anything.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {// 当前页面有网络时
            mLlFormatError.setVisibility(View.GONE);
            mLlSMSTip.setVisibility(View.GONE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Region choice is required only outside zh_CN; the region label is empty until a row
            // is picked, so this check means a region has been chosen.
            if (GlobalDefines.getSystemLanguage(this).contains("zh_CN")) {// 如果是中文的就不需要选择地区
            } else {// 如果不是中文就是默认英文
                if (TextUtils.isEmpty(mTxtRegisterRegion.getText().toString().trim())) {
                    showToast(getString(R.string.str_please_select_area), Toast.LENGTH_SHORT);
                    return;
                }
            }
            // The account is treated as an email when it contains "@" or the locale is not zh_CN;
            // otherwise it must be a valid mainland mobile number.
            if (mEtRegisterAccount.getText().toString().contains("@") || !GlobalDefines.getSystemLanguage(RegisterActivity.this)
                    .contains("zh_CN")) {
                if (checkEmailValidity(mEtRegisterAccount.getText().toString())) {
                    mLlFormatError.setVisibility(View.GONE);
                    mRegisterWay = EMAIL_WAY;
                } else {
                    mLlFormatError.setVisibility(View.VISIBLE);
                    mTxtFormatError.setText(getResources().getString(R.string.str_email_format_error));
                    mBtnVerifyCode.setClickable(true);
                    return;
                }
            } else {
                if (checkPhoneValidity(mEtRegisterAccount.getText().toString())) {
                    // A number that passes the pattern is still rejected if it holds any character
                    // from the rule_password resource string.
                    if (checkContainSpecialChar(mEtRegisterAccount.getText().toString(), getResources()
                            .getString(R.string.rule_password))) {
                        mLlFormatError.setVisibility(View.VISIBLE);
                        mTxtFormatError.setText(getResources().getString(R.string.str_mobilephone_format_error));
                        mBtnVerifyCode.setClickable(true);
                        return;
                    }
                    mLlFormatError.setVisibility(View.GONE);
                    mRegisterWay = PHONE_WAY;
                } else {
                    mLlFormatError.setVisibility(View.VISIBLE);
                    mTxtFormatError.setText(getResources().getString(R.string.str_mobilephone_format_error));
                    mBtnVerifyCode.setClickable(true);
                    return;
                }
            }
            // 验证码检查
            if (mEtVerifyCode.getText().toString().length() != 6) {
                mLlFormatError.setVisibility(View.VISIBLE);
                mTxtFormatError.setText(getResources().getString(R.string.str_verify_code_err));
            } else {
                showLoadingDialog(false, "", null);
                // The counter is bumped before the thread starts, so a reply from any earlier
                // check is dropped.
                mCheckVerifyCodeThreadID++;
                new CheckVerifyCodeThread(mCheckVerifyCodeThreadID).start();
            }
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns false both when the pattern does not match and when matching throws.
     */
    private boolean checkEmailValidity(String strInput) {
        Pattern pattern = null;
        Matcher matcher = null;
        boolean bIsEmailVaild = false;
        // Needs a local part of alphanumeric runs joined by single separators and ending in an
        // alphanumeric, then "@", one or more domain labels each ending in a dot, and a final part
        // of at least two letters.
        String strPattern = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        try {
            pattern = Pattern.compile(strPattern);
            matcher = pattern.matcher(strInput);
            bIsEmailVaild = matcher.matches();
        } catch (Exception e) {
            bIsEmailVaild = false;
        }
        return bIsEmailVaild;
    }

    /**
     * Returns true only when the whole input matches the mobile pattern below.
     */
    private boolean checkPhoneValidity(String strInput) {
        Pattern pattern = null;
        Matcher matcher = null;
        boolean bIsPhoneValid = false;
        String strPattern = "";

        // Accepts eleven digits: a three-digit prefix from the listed ranges followed by eight
        // digits; for example "13812345678" matches as "138" plus eight digits.
        strPattern = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        try {
            pattern = Pattern.compile(strPattern);
            matcher = pattern.matcher(strInput);
            bIsPhoneValid = matcher.matches();
        } catch (Exception e) {
            bIsPhoneValid = false;
        }
        return bIsPhoneValid;
    }

    /**
     * 是否包含特殊符号
     *
     * @param strInput    输入框的内容
     * @param strPassword 需要检查的特殊字符
     */
    private boolean checkContainSpecialChar(String strInput, String strPassword) {
        // Returns true at the first character of strPassword found anywhere in strInput, and false
        // when strPassword is empty.
        char chs[] = strPassword.toCharArray();
        for (int i = 0; i < chs.length; i++) {
            if (strInput.contains(chs[i] + "")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查验证码成功 显示注册第二步界面
     */
    private void showAfterCheckValidCodeUI() {
        // Fills both summary labels with the account before switching from step one to step two.
        mTxtRegisterAcctinfo.setText(mEtRegisterAccount.getText().toString());
        mTxtRegisterAcctinfo2.setText(mEtRegisterAccount.getText().toString());
        mLlFormatError.setVisibility(View.GONE);
        mLlRegister_step1.setVisibility(View.GONE);
        mLlRegister_step2.setVisibility(View.VISIBLE);
    }

    /**
     * 验证用户标识和验证码
     */
    public class CheckVerifyCodeThread extends Thread { // 验证码线程
        /**
         * Holds the value of mCheckVerifyCodeThreadID when this thread was created.
         */
        private int CheckVerifyCodeThreadID = 0;

        public CheckVerifyCodeThread(int iCheckVerifyCodeThreadID) {
            CheckVerifyCodeThreadID = iCheckVerifyCodeThreadID;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Exits if another check has started or the activity has been destroyed since this
                // thread was created.
                if (CheckVerifyCodeThreadID != mCheckVerifyCodeThreadID) {
                    return;
                }
                if (CheckVerifyCodeThread.interrupted()) {
                    return;
                }

                DecimalFormat df = new DecimalFormat("#.##");

                long str_timestamp = System.currentTimeMillis();

                JSONObject jsonObject = new JSONObject();
                String strUrl = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "tool/check-code";

                // Signed fields are in alphabetical key order (codetype, target, timestamp,
                // validcode) followed by the fixed suffix; the body below carries the same values.
                String VerifyCodeSign = "codetype=reg&target=" + mEtRegisterAccount
                        .getText().toString() + "&timestamp=" + str_timestamp / 1000 + "&validcode=" + mEtVerifyCode.getText().toString()
                        + "YOUR_SIGN_SALT";
                jsonObject.put("sign", GlobalDefines.md5(VerifyCodeSign));
                jsonObject.put("timestamp", str_timestamp / 1000 + "");
                jsonObject.put("target", mEtRegisterAccount.getText().toString());
                jsonObject.put("validcode", mEtVerifyCode.getText().toString());
                jsonObject.put("codetype", "reg");
                String json = jsonObject.toString();
                Log.i("CheckVerifyCodeThread", "CheckVerifyCodeThread content = " + json);
                // The reply goes back as message 820, whose handler moves to step two only when
                // error_code is 0.
                String response = HttpUtils.sendPostHttps(strUrl, json);

                Log.i("CheckVerifyCodeThread", "CheckVerifyCodeThread response = " + response);

                // Posts only while this is still the newest check and the thread has not been
                // interrupted.
                if (CheckVerifyCodeThreadID == mCheckVerifyCodeThreadID) {
                    if (!CheckVerifyCodeThread.interrupted()) {
                        Bundle datalogin = new Bundle();
                        datalogin.putString("msgdata", response.toString());
                        Message msg = new Message();
                        msg.what = 820;
                        msg.setData(datalogin);
                        mBaseActivityHandler.sendMessage(msg);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Uses the same account validation as checkVerifyCode and sets mRegisterWay the same way, but
     * needs no region choice or code.
     */
    private void getVerifyCode() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {// 当前页面有网络时
            mLlFormatError.setVisibility(View.GONE);
            mLlSMSTip.setVisibility(View.GONE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The email branch runs when the account contains "@" or the locale is not zh_CN.
            if (mEtRegisterAccount.getText().toString().contains("@") || !GlobalDefines.getSystemLanguage(RegisterActivity.this)
                    .contains("zh_CN")) {
                if (checkEmailValidity(mEtRegisterAccount.getText().toString())) {
                    mLlFormatError.setVisibility(View.GONE);
                    mRegisterWay = EMAIL_WAY;
                } else {
                    mLlFormatError.setVisibility(View.VISIBLE);
                    mTxtFormatError.setText(getResources().getString(R.string.str_email_format_error));
                    mBtnVerifyCode.setClickable(true);
                    return;
                }
            } else {
                if (checkPhoneValidity(mEtRegisterAccount.getText().toString())) {
                    if (checkContainSpecialChar(mEtRegisterAccount.getText().toString(), getResources()
                            .getString(R.string.rule_password))) {
                        mLlFormatError.setVisibility(View.VISIBLE);
                        mTxtFormatError.setText(getResources().getString(R.string.str_mobilephone_format_error));
                        mBtnVerifyCode.setClickable(true);
                        return;
                    }
                    mLlFormatError.setVisibility(View.GONE);
                    mRegisterWay = PHONE_WAY;
                } else {
                    mLlFormatError.setVisibility(View.VISIBLE);
                    mTxtFormatError.setText(getResources().getString(R.string.str_mobilephone_format_error));
                    mBtnVerifyCode.setClickable(true);
                    return;
                }
            }
            mLlFormatError.setVisibility(View.GONE);
            // Disabled until a reply arrives, so repeat taps cannot start overlapping send
            // requests; message 800 re-enables it.
            mBtnVerifyCode.setClickable(false);
            startVerifyCodeThread();// 获取验证码
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }
}
