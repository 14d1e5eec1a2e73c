/*
 * Runs a three-step account sign-up screen. In step one the user enters a phone number (with an
 * area code) or an email address, plus a region, and requests a code. In step two a 6-digit code
 * is checked by the server, and in step three a password is set and the account is registered.
 * Each network call goes through OkHttpUtil, and its callback reports back through sendMsg;
 * handleMessage then routes on what (10104 code request, 10105 code check, 10107 register, 10178
 * image captcha) and on arg1 (10000 means success, anything else means failure, with the error
 * code in arg2). Several fields are shared across the steps: mRegisterWay, mRegisterAccount,
 * mCaptcha, msgSortType and msgSendType. A 60-second countdown gates resending, and the visibility
 * of the step layouts decides where back navigation goes.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.AreaRegionAdapter;
import com.ralnoto.v380pro.databinding.ActivityRegisterAccountBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.defines.CountryDefines;
import com.ralnoto.v380pro.entities.AccountRegionInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.AgreementAndPrivacyTipsDialog;
import com.ralnoto.v380pro.ui.CaptchaDialog;
import com.ralnoto.v380pro.ui.CaptchaSuccessDialog;
import com.ralnoto.v380pro.ui.CommonPermissionDeniedDialog;
import com.ralnoto.v380pro.ui.CustomerPasswordView;
import com.ralnoto.v380pro.ui.NotReceiveVerifyCodeDialog;
import com.ralnoto.v380pro.ui.WhatsAppConfirmDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 注册账号界面
 */
public class RegisterAccountActivity extends BaseActivity<ActivityRegisterAccountBinding> {

    private static final String TAG = "RegisterAccountActivity";
    /**
     * 验证码倒计时
     */
    private VerificationCodeTimer mTimer = null;
    /**
     * 注册方式，0：手机号，1：邮箱
     */
    private int mRegisterWay = 0;
    /**
     * 即将点击“未收到验证码”按钮前的注册方式，0：手机号，1：邮箱
     */
    private int mLastNotReceiveCodeRegisterWay = 0;
    /**
     * 系统语言
     */
    private String mSystemLanguage = "cn";
    /**
     * 用户注册的地区：cn、af、as、eu、am、sa
     */
    private String mUserPosition = "";
    /**
     * 用户所在的区域
     */
    private String mAreaName = "";
    /**
     * 电话的国际区号
     */
    private String mPhoneRegion = "86";
    /**
     * 邮箱地址或手机号
     */
    private String mRegisterAccount = "";
    /**
     * 注册验证码
     */
    private String mVerifyCode = "";
    /**
     * Two-letter and numeric country codes sent to the country picker as extras. The
     * mCurrentSelected pair holds what the picker last returned and is sent back to it as the
     * selected values; -1 in the numeric fields means no code.
     */
    private String twoLetterCountryCode;
    private String mCurrentSelectedTwoLetterCountryCode;
    /**
     * 最后一次获取验证码的手机号或邮箱地址
     */
    private String mLastAccount = "";

    /**
     * Readiness flags kept up to date by the text watchers. The step-one button needs areaReady
     * plus phoneReady or emailReady, depending on mRegisterWay. The step-three button needs both
     * pwdReady and confirmPwdReady.
     */
    private boolean phoneReady = false, emailReady = false, areaReady = false, pwdReady = false, confirmPwdReady = false;
    /**
     * true：重新发送验证码（非第一次）， false：第一次获取验证码
     */
    private boolean isReSend = false;
    /**
     * 验证码倒计时是否正在执行
     */
    private boolean isTimerRunning = false;
    /**
     * The region list shown in the in-page region picker. It is built only when region selection
     * is visible, in initAreaRegionData.
     */
    private List<AccountRegionInfo> mAccountRegionData = null;
    private AreaRegionAdapter mAreaAdapter = null;
    private EditTextUtil etuPhone = null;
    private EditTextUtil etuEmail = null;
    private EditTextUtil etuPassword = null;
    private EditTextUtil etuConfirmPassword = null;
    /**
     * Recreated each time it is shown, so a stale instance never stays attached.
     */
    private AgreementAndPrivacyTipsDialog mAgreementAndPrivacyTipsDialog = null;
    /**
     * Set from the area-code picker result in onActivityResult. msgSendType is then derived from
     * it and sent with every code request, so the server knows which channel to use.
     */
    private int msgSortType = 0;//0未知 1只能短信 2只能WhatsApp 3、4两者都行
    private int msgSendType = 0; //0未指定，3短信，4WhatsApp
    private int mLastNotReceiveCodeMsgSendType = 0; //0未指定，3短信，4WhatsApp，用于展示服务入口时记录sendType
    /**
     * Counts first-time code requests made while the phone layout is shown. The failure handler
     * uses it to allow one automatic switch between SMS and WhatsApp before it gives up; it is
     * reset on entering step two.
     */
    private int trySend = 0;
    /**
     * Becomes true after the first successful first-time send. From then on, step one skips the
     * WhatsApp confirmation dialog.
     */
    private boolean isWhatsAppConfirmed = false; //whatsApp确认框已展示
    /**
     * Holds the image captcha the user typed. It is cleared whenever the region, phone number or
     * register way changes, and whenever a code request fails or is cancelled. The next phone
     * request outside area code 86 then has to fetch a new captcha.
     */
    private String mCaptcha = ""; //图形验证码
    /**
     * Non-null while a captcha round is open. The success handler checks it to decide whether to
     * show the captcha success dialog and delay step two.
     */
    private CaptchaDialog captchaDialog;
    private int intCountryCode = -1;
    private int mCurrentSelectedIntCountryCode = -1;
    /**
     * Kept so a second tap on the region row does not stack another dialog. It is nulled once
     * dismissed, so the next denial builds a fresh one.
     */
    private CommonPermissionDeniedDialog mPermissionDeniedDialog = null;
    private CommonPermissionDeniedDialog mPermissionPermanentlyDeniedDialog = null;

    /**
     * 国籍选择界面的Result回调
     */
    private final ActivityResultLauncher<Intent> countrySelectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (result.getResultCode() == 0) {
                Intent data = result.getData();
                if (data != null) {
                    mCurrentSelectedTwoLetterCountryCode = data.getStringExtra("twoLetterCountryCode");
                    mCurrentSelectedIntCountryCode = data.getIntExtra("intCountryCode", -1);
                    LogUtil.d(TAG, "selectedTowLetterCountryCode: " + mCurrentSelectedTwoLetterCountryCode + "\n" +
                        "selectedIntCountryCode: " + mCurrentSelectedIntCountryCode);
                    // The two-letter code is preferred. The numeric code is looked up only when
                    // the two-letter code is missing, empty or not in the map; the return stops a
                    // second lookup once the first one finds a country. For example, if the picker
                    // returns an unknown two-letter code and numeric code 44, the region comes
                    // from the numeric map.
                    if (mCurrentSelectedTwoLetterCountryCode != null && !mCurrentSelectedTwoLetterCountryCode.isEmpty()) {
                        CountryDefines.Country country = CountryDefines.getInstance(getApplicationContext()).getTwoLetterKeyCountryMap(true).get(mCurrentSelectedTwoLetterCountryCode);
                        if (country != null) {
                            LogUtil.i(TAG, "country info: " + country.toString());
                            // The country name is Chinese when the language code is "cn" and
                            // English otherwise. The country's continent becomes mUserPosition,
                            // which is later sent with the registration request.
                            handleAreaRegionSelect(mSystemLanguage.equals("cn") ? country.name_zh : country.name_en, country.continent);
                            return;
                        }
                    }
                    if (mCurrentSelectedIntCountryCode != -1) {
                        CountryDefines.Country country = CountryDefines.getInstance(getApplicationContext()).getIntKeyCountryMap(true).get(mCurrentSelectedIntCountryCode);
                        if (country != null) {
                            LogUtil.i(TAG, "country info: " + country.toString());
                            handleAreaRegionSelect(mSystemLanguage.equals("cn") ? country.name_zh : country.name_en, country.continent);
                        }
                    }
                }
            }
        });

    /**
     * 未收到验证码提示弹窗
     */
    private NotReceiveVerifyCodeDialog mNotReceiveVerifyCodeDialog = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {

        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);

        // All listeners, readiness flags and the default register way are set up in initView.
        initView();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled here so it does not keep ticking and updating the resend
        // button after the screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int[] bindClickId() {
        // These ids are the ones onClicked compares against. A view not listed here never reaches
        // onClicked.
        return new int[]{
            R.id.iv_back,                       //返回
            R.id.tv_change_register_way,        //选择更换注册方式（手机号/邮箱）
            R.id.tv_select_region,              //地区选择
            R.id.cl_select_region,              //地区选择
            R.id.btn_account_region_select_confirm, //选择好地区后点击确认按钮
            R.id.tv_phone_region,               //电话的国际区号
            R.id.tv_step1_next,                 //第一个布局的下一步按钮，请求获取验证码
            R.id.tv_resend,                     //重新发验证码
            R.id.tv_step2_next,                 //第二个布局的下一步按钮，确认验证码是否正确
            R.id.tv_step3_confirm,              //设置账号密码，完成注册，登录
            R.id.tv_resend_whatsapp,            //重发WhatsApp
            R.id.tv_resend_sms,                 //重发短信
            R.id.tv_not_receive_verify_code     //点击“未收到验证码”按钮
        };
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();

        } else if (viewId == R.id.tv_change_register_way) {
            // The image captcha was solved for the previous account, so switching between phone
            // and email discards it.
            mCaptcha = "";
            if (mRegisterWay == 0) {
                showEmailRegisterWayLayout();
            } else {
                showPhoneRegisterWayLayout();
            }

        } else if (viewId == R.id.cl_select_region || viewId == R.id.tv_select_region) {
            // Overseas builds first go through the location-permission flow. Domestic builds open
            // the in-page region list directly.
            if (GlobalConfiguration.sIsOversea) {
                //海外，检查定位权限
                checkLocationPermission();
            } else {//国内
                showAreaRegionListLayout();
            }

        } else if (viewId == R.id.btn_account_region_select_confirm) {
            hideAreaRegionListLayout();

        } else if (viewId == R.id.tv_phone_region) {
            // The picked area code and its channel rule come back through onActivityResult.
            SelectAreaCodeActivity.actionStart(this, mPhoneRegion);

        } else if (viewId == R.id.tv_step1_next) {
            if (mRegisterWay == 0) {
                // For the phone way the account is the area code joined to the digits with no plus
                // sign. For example, "44" and "7000000" give "447000000". This same string is used
                // to check the code and to register, and it is trimmed back to the local number
                // after a successful registration.
                mRegisterAccount = mPhoneRegion + binding.etRegisterAccountPhone.getText().toString();
            } else {//邮箱
                mRegisterAccount = binding.etRegisterAccountEmail.getText().toString();
            }
            LogUtil.i(TAG, "run: 下一步 -> mRegisterAccount：" + mRegisterAccount);
            // When agreement is required and the box is unchecked, the request is held. The tips
            // dialog's agree button ticks the box and then runs the same three-way decision as
            // below.
            if (GlobalConfiguration.sIsSupportAgreeUserAgreementAndPrivacyPolicy
                && !binding.cbAgreementAndPrivacy.isChecked()) {//同意用户协议和隐私政策
                showAgreementAndPrivacyTipsDialog();
            } else {
                // Order matters here. A phone number outside 86 with no solved captcha fetches a
                // captcha first. Next, a first WhatsApp send that has not been confirmed shows the
                // confirmation dialog. Only after both does the code request go out, so the
                // captcha and the confirmation each gate the request.
                if (mRegisterWay == 0 && !Objects.equals(mPhoneRegion, "86") && mCaptcha.isEmpty()) {//非中国大陆区域时，需要先校验图形验证码
                    getCaptcha(mRegisterAccount, false);
                } else if (mRegisterWay == 0 && msgSendType == 4 && !isWhatsAppConfirmed && !isReSend) {//手机号，WhatsApp方式获取验证码，点击下一步时展示确认框
                    checkWhatsAppConfirmDialog();
                } else {
                    getVerifyCode(false, mRegisterAccount);
                }
            }

        } else if (viewId == R.id.tv_resend) {
            LogUtil.i(TAG, "run: 重新发送 -> mRegisterAccount：" + mRegisterAccount);
            // The current way is recorded so that a later "not received" report knows whether this
            // resend went to a phone or an email.
            mLastNotReceiveCodeRegisterWay = mRegisterWay;
            // A resend can still need a captcha, because a failed request clears mCaptcha.
            if (mRegisterWay == 0 && !Objects.equals(mPhoneRegion, "86") && mCaptcha.isEmpty()) {//手机号注册&&非中国大陆区域&&图形验证码未校验时
                getCaptcha(mRegisterAccount, false);
            } else {
                getVerifyCode(true, mRegisterAccount);
            }
            // The "not received" entry is shown only after the user has actually resent, and only
            // in overseas builds.
            if (GlobalConfiguration.sIsOversea) {
                //海外展示服务入口
                binding.tvNotReceiveVerifyCode.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.tv_step2_next) {
            checkVerifyCode();

        } else if (viewId == R.id.tv_step3_confirm) {
            checkPwd();

        } else if (viewId == R.id.tv_resend_whatsapp) {
            // The channel in use before the switch is kept for the "not received" report, then
            // WhatsApp is forced for this resend.
            mLastNotReceiveCodeMsgSendType = msgSendType;
            msgSendType = 4; //whatsapp
            getVerifyCode(true, mRegisterAccount);
            if (GlobalConfiguration.sIsOversea) {
                //海外展示服务入口
                binding.tvNotReceiveVerifyCode.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.tv_resend_sms) {
            // The SMS counterpart of the WhatsApp resend above; the previous channel is likewise
            // kept for the report.
            mLastNotReceiveCodeMsgSendType = msgSendType;
            msgSendType = 3; //sms
            getVerifyCode(true, mRegisterAccount);
            if (GlobalConfiguration.sIsOversea) {
                //海外展示服务入口
                binding.tvNotReceiveVerifyCode.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.tv_not_receive_verify_code) {
            //点击，未收到验证码
            showNotReceiveVerifyCodeTipDialog();
            // For the phone way the report carries the channel of the last resend (3 or 4). For
            // the email way it carries mLastNotReceiveCodeRegisterWay, which is then 1.
            int lastNotReceiveCodeMsgSendType = mLastNotReceiveCodeRegisterWay == 0 ? mLastNotReceiveCodeMsgSendType : mLastNotReceiveCodeRegisterWay; //手机号，记录WhatsApp(4)或短信(3)，邮箱传值为1
            EventReportManager.getInstance().clickNotReceiveVerifyCode(this, mRegisterAccount, lastNotReceiveCodeMsgSendType);

        }
    }

    /**
     * Shows the WhatsApp confirmation before the first send to a phone. The dialog reports a
     * choice code: 10 keeps WhatsApp, 11 switches this send to SMS, 12 moves to email registration
     * without sending, and any other value just closes the dialog. Only codes 10 and 11 reach the
     * getVerifyCode call.
     */
    private void checkWhatsAppConfirmDialog() {
        new WhatsAppConfirmDialog(this, (dialogInterface, changeToWhatsAppApp) -> {
            switch (changeToWhatsAppApp) {
                case 10://WhatsApp
                    break;
                case 11: //WhatsApp，但短信发送
                    msgSendType = 3;
                    break;
                case 12: //改用邮箱方式注册
                    showEmailRegisterWayLayout();
                    dialogInterface.dismiss();
                    return;
                default:
                    dialogInterface.dismiss();
                    return;
            }
            getVerifyCode(false, mRegisterAccount);
            dialogInterface.dismiss();
        }).setSmsBtnShow(msgSortType == 4 || msgSortType == 3).setAccount(mRegisterAccount).show();
    }

    @Override
    public void onBackPressed() {
        // The system back key and the on-screen back arrow both go through the same layered
        // navigation.
        backMethod();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area-code request and result, with data, are accepted. The area code is stored without
        // "+", and the plus is added only for display.
        if (requestCode == SelectAreaCodeActivity.REQUEST_CODE_SELECT_AREA_CODE && resultCode == SelectAreaCodeActivity.RESULT_CODE_SELECT_AREA_CODE && data != null) {
            String areaCode = data.getStringExtra("AREA_CODE");
            // 0 is the default when the picker sends no channel rule, and it falls into the
            // "unknown" branch, which leaves the channel unspecified.
            msgSortType = data.getIntExtra("AREA_MSG_SORT", 0);
            binding.tvPhoneRegion.setText("+" + areaCode);
            mPhoneRegion = areaCode;
            // The tip is hidden first, so that it stays visible only when the switch below reaches
            // case 2.
            binding.tvOnlyWhatsapp.setVisibility(View.GONE);
            // Case 2 has no break: it shows the WhatsApp-only tip and then falls into case 4, so
            // both end with msgSendType 4. Cases 1 and 3 select SMS (3).
            switch (msgSortType) {
                case 2: //只能收到WhatsApp
                    binding.tvOnlyWhatsapp.setVisibility(View.VISIBLE);
                case 4:
                    msgSendType = 4; //whatsapp
                    break;
                case 1:
                case 3:
                    msgSendType = 3; //sms
                    break;
                default: //未知
                    msgSendType = 0;
                    break;
            }
        }
    }

    @Override
    protected void handleMessage(@NonNull Message msg) {
        // The loading dialog is dismissed before routing, for every message type, because each
        // request shows one before it starts.
        dismissLoadingDialog();
        switch (msg.what) {
            case 10104: {
                if (msg.arg1 == 10000) {
                    handleGetVerifyCodeSuccessful();
                } else {
                    handleGetVerifityCodeFailure(msg.arg2);
                }
                break;
            }
            case 10105: {
                if (msg.arg1 == 10000) {
                    showStep3Layout();
                } else {
                    handleCheckVerifyCodeFailure(msg.arg2);
                }
                break;
            }
            case 10107: {
                if (msg.arg1 == 10000) {
                    showToast(getResources().getString(R.string.str_register_successful), Toast.LENGTH_SHORT);
                    // After registering, the login screen is flagged for automatic login, the
                    // one-key auth screen is closed, and this screen finishes 2 seconds later so
                    // the toast stays readable.
                    LoginActivity.auto = true;
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    mBaseActivityHandler.postDelayed(this::finish, 2000);
                } else {
                    handleSetAccountPwdFailure(msg.arg2);
                }
                break;
            }
            case 10178: {
                if (msg.arg1 == 10000) {
                    // Only the captcha-success message carries a Bundle, holding the server's
                    // random value and whether the previous captcha was wrong.
                    Bundle data = (Bundle) msg.obj;
                    String random = data.getString("random");
                    boolean captchaError = data.getBoolean("captchaError");
                    showCaptchaDialog(random, captchaError);
                } else {
                    handleGetCaptchaFailure(msg.arg2);
                }
                break;
            }
        }
    }

    /**
     * Starts this screen with an empty intent; the activity reads no extras at start-up.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, RegisterAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Back steps out one layer at a time. The open region list closes first, then step two returns
     * to step one, step three returns to step two, and only step one leaves the screen.
     */
    private void backMethod() {

        if (binding.clAreaRegionListLayout.getVisibility() == View.VISIBLE) {
            hideAreaRegionListLayout();
        } else if (binding.clRegisterStep2Layout.getVisibility() == View.VISIBLE) {
            backToStep1Layout();
        } else if (binding.clRegisterStep3Layout.getVisibility() == View.VISIBLE) {
            backToStep2Layout();
        } else {
            super.onBackPressed();
        }

    }

    private void initView() {
        // 60 000 ms with a tick every 1000 ms, so the resend button counts down from about 60
        // seconds.
        mTimer = new VerificationCodeTimer(this, 60 * 1000, 1000);

        etuPhone = new EditTextUtil(binding.etRegisterAccountPhone, binding.ivCleanPhone, null);
        etuEmail = new EditTextUtil(binding.etRegisterAccountEmail, binding.ivCleanEmail, null);
        etuPassword = new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);
        etuConfirmPassword = new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPwdVisibility);

        // Region text is set only through handleAreaRegionSelect, so this watcher is how a picked
        // region turns into areaReady.
        binding.tvRegisterRegion.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // A new region discards any solved captcha, so the next phone request fetches a
                // fresh one.
                mCaptcha = ""; //更换所在区域后，参数重置
                // Any non-empty region text counts as ready. The button is enabled only if the
                // account field for the current way is also ready.
                if (arg0.toString().length() > 0) {
                    areaReady = true;
                    if (mRegisterWay == 0) {
                        if (phoneReady && !binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(true);
                        }
                    } else {
                        if (emailReady && !binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(true);
                        }
                    }
                } else {
                    areaReady = false;
                    if (binding.tvStep1Next.isEnabled()) {
                        binding.tvStep1Next.setEnabled(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        binding.etRegisterAccountPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {

                // This watcher acts only in the phone way; edits made while the email way is
                // active, such as the clear on a way switch, leave phoneReady as it was.
                if (mRegisterWay == 0) {
                    mCaptcha = ""; //更换手机号后，参数重置
                    // The length check counts the characters typed, without the area code. For
                    // example, 6 characters disable the button, while 7 through 14 mark the phone
                    // as ready.
                    if (arg0.length() >= 7 && arg0.length() <= 14) {
                        phoneReady = true;
                        if (areaReady && !binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(true);
                        }
                    } else {
                        phoneReady = false;
                        if (binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        binding.etRegisterAccountEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // This is the email counterpart of the phone watcher and runs only when
                // mRegisterWay is 1.
                if (mRegisterWay == 1 && arg0 != null) {
                    String account = arg0.toString();
                    // The only format check here is the presence of '@'. Stricter validation is
                    // left to the server, which answers with error 21002.
                    if (account.length() > 0 && account.contains("@")) {
                        emailReady = true;
                        if (areaReady && !binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(true);
                        }
                    } else {
                        emailReady = false;
                        if (binding.tvStep1Next.isEnabled()) {
                            binding.tvStep1Next.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        binding.etVerificationCode.setDisplayPassword(true);
        // The code view reports its full text on each change; the value is stored for
        // checkVerifyCode, and the next button turns on only at exactly 6 characters.
        binding.etVerificationCode.setOnTextInputListenr(new CustomerPasswordView.OnTextInputListenr() {
            @Override
            public void onTextChange(String getText) {
                mVerifyCode = getText;
                if (getText.length() == 6) {//验证码的长度为6
                    binding.tvStep2Next.setEnabled(true);
                } else {
                    binding.tvStep2Next.setEnabled(false);
                }

            }
        });
        binding.etPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (arg0 != null) {
                    String arg0String = arg0.toString();
                    // The password is ready at 8 to 40 characters inclusive. The confirm button
                    // needs the confirmation field to be ready as well.
                    if (arg0String.length() >= 8 && arg0String.length() <= 40) {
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
                    // The strength bar and rule hints are refreshed on every change, whether or
                    // not the length is in range.
                    GlobalDefines.passwordStrength(RegisterAccountActivity.this, arg0String, binding.layoutCommonPasswordTips.tvPwdStrength, binding.layoutCommonPasswordTips.pbPwdStrength,
                        binding.layoutCommonPasswordTips.llPwdStrengthLayout, binding.layoutCommonPasswordTips.llPasswordTipsMainLayout, binding.layoutCommonPasswordTips.ivPasswordLengthTips,
                        binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips,
                        binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout, binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
                        binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordNumberTips,
                        binding.layoutCommonPasswordTips.tvPasswordNumberTips, binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        binding.etConfirmPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (arg0 != null) {
                    String arg0String = arg0.toString();
                    // This uses the same 8 to 40 range as the password field. Whether the two
                    // values match is checked only when confirming, in checkPwd.
                    if (arg0String.length() >= 8 && arg0String.length() <= 40) {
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
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The language code read from resources decides, together with the overseas flag, whether
        // a region must be picked and which register way is shown first.
        mSystemLanguage = getString(R.string.common_language_code);

        // The screen always opens on step one; the other layouts are hidden so that backMethod's
        // visibility checks start from a known state.
        binding.clRegisterStep1Layout.setVisibility(View.VISIBLE);
        binding.clAreaRegionListLayout.setVisibility(View.GONE);
        binding.clRegisterStep2Layout.setVisibility(View.GONE);
        binding.clRegisterStep3Layout.setVisibility(View.GONE);


        // Overseas builds, or any language other than "cn", show region selection and default to
        // email. Otherwise the region is fixed to "cn" and the phone way is used.
        if (GlobalConfiguration.sIsOversea || false == mSystemLanguage.equals("cn")) {
            //非cn国内的语言，展示地区选择
            binding.clSelectRegion.setVisibility(View.VISIBLE);
            initAreaRegionData();
            showEmailRegisterWayLayout(); //默认使用邮箱注册方式
        } else {
            //cn国内的语言，不展示地区选择
            mUserPosition = "cn";
            binding.clSelectRegion.setVisibility(View.GONE);
            // No region is picked in this mode, so the area condition is marked as met up front;
            // otherwise the step-one button could never turn on.
            areaReady = true;
            showPhoneRegisterWayLayout();//默认使用手机号注册方式
        }

        initAgreementAndPrivacy();
    }

    private void initAreaRegionData() {
        mAccountRegionData = new ArrayList<>();
        // The Chinese-language list adds the mainland entry, which maps to "cn". Both lists map
        // the Asia entry and the OA1 entry to the same position "as".
        if (mSystemLanguage.equals("cn")) {
            mAccountRegionData.add(0, new AccountRegionInfo(getResources().getString(R.string.Africa), "af"));
            mAccountRegionData.add(1, new AccountRegionInfo(getResources().getString(R.string.Asian), "as"));
            mAccountRegionData.add(2, new AccountRegionInfo(getResources().getString(R.string.Europe), "eu"));
            mAccountRegionData.add(3, new AccountRegionInfo(getResources().getString(R.string.chinese_mainland), "cn"));
            mAccountRegionData.add(4, new AccountRegionInfo(getResources().getString(R.string.NA1), "am"));
            mAccountRegionData.add(5, new AccountRegionInfo(getResources().getString(R.string.OA1), "as"));
            mAccountRegionData.add(6, new AccountRegionInfo(getResources().getString(R.string.SA1), "sa"));
        } else {
            mAccountRegionData.add(0, new AccountRegionInfo(getResources().getString(R.string.Africa), "af"));
            mAccountRegionData.add(1, new AccountRegionInfo(getResources().getString(R.string.Asian), "as"));
            mAccountRegionData.add(2, new AccountRegionInfo(getResources().getString(R.string.Europe), "eu"));
            mAccountRegionData.add(3, new AccountRegionInfo(getResources().getString(R.string.NA1), "am"));
            mAccountRegionData.add(4, new AccountRegionInfo(getResources().getString(R.string.OA1), "as"));
            mAccountRegionData.add(5, new AccountRegionInfo(getResources().getString(R.string.SA1), "sa"));
        }
        // The adapter receives the current position and area name so it can mark the existing
        // choice. A tap in the list goes through the same handleAreaRegionSelect as the country
        // picker.
        mAreaAdapter = new AreaRegionAdapter(this, mUserPosition, mAreaName, mAccountRegionData,
            (areaName, userPosition) -> handleAreaRegionSelect(areaName, userPosition));
        binding.rvAreaRegionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvAreaRegionList.setAdapter(mAreaAdapter);
    }

    private void initAgreementAndPrivacy() {
        // When agreement is not required, the checkbox row is hidden and the step-one gate in
        // onClicked is skipped as well.
        if (!GlobalConfiguration.sIsSupportAgreeUserAgreementAndPrivacyPolicy) {//此版本不需要同意用户协议和隐私政策
            binding.llAgreementAndPrivacyLayout.setVisibility(View.GONE);
        } else {
            binding.llAgreementAndPrivacyLayout.setVisibility(View.VISIBLE);

            SpannableStringBuilder stringBuilder;
            stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(getResources().getString(R.string.check_agreement_and_privacy));
            // Two spans are laid onto the same text, one for the agreement and one for the privacy
            // policy. Each ignores taps that come within 500 ms of the last accepted tap.
            CustomViewUtil.setPortionClickText(this, stringBuilder, getResources().getString(R.string.user_agreement_3), new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    goToAgreement();
                }
            });
            CustomViewUtil.setPortionClickText(this, stringBuilder, getResources().getString(R.string.privacy_policy_3), new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    goToPrivacy();
                }
            });

            // A TextView passes taps to ClickableSpan only when it has a LinkMovementMethod, so
            // without this line the spans would not react.
            binding.tvAgreementAndPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvAgreementAndPrivacy.setText(stringBuilder);
            // 设置点击文本后不显示背景色
            binding.tvAgreementAndPrivacy.setHighlightColor(
                getResources().getColor(R.color.color_invariant_00000000));

        }
    }

    /**
     * 显示同意用户协议&隐私政策提示弹窗
     */
    private void showAgreementAndPrivacyTipsDialog() {
        LogUtil.i(TAG, "showAgreementAndPrivacyTipsDialog ");
        // Any earlier instance is dismissed and dropped before a new one is built, so at most one
        // tips dialog is shown.
        if (mAgreementAndPrivacyTipsDialog != null) {
            if (mAgreementAndPrivacyTipsDialog.isShowing()) {
                mAgreementAndPrivacyTipsDialog.dismiss();
            }
            mAgreementAndPrivacyTipsDialog = null;
        }
        mAgreementAndPrivacyTipsDialog = new AgreementAndPrivacyTipsDialog(this, new AgreementAndPrivacyTipsDialog.OnButtonClickListener() {

            @Override
            public void onDisagreeClick() {
            }

            @Override
            public void onAgreeClick() {
                binding.cbAgreementAndPrivacy.setChecked(true);
                // This repeats the step-one decision after agreement, so agreeing from the dialog
                // continues the same flow as tapping next with the box ticked.
                if (mRegisterWay == 0 && !Objects.equals(mPhoneRegion, "86") && mCaptcha.isEmpty()) {//非中国大陆区域时，需要先校验图形验证码
                    getCaptcha(mRegisterAccount, false);
                } else if (mRegisterWay == 0 && msgSendType == 4 && !isWhatsAppConfirmed && !isReSend) {//手机号，WhatsApp方式获取验证码，点击下一步时展示确认框
                    checkWhatsAppConfirmDialog();
                } else {
                    getVerifyCode(false, mRegisterAccount);
                }

            }

            @Override
            public void onAgreementClick() {
                goToAgreement();
            }

            @Override
            public void onPrivacyClick() {
                goToPrivacy();
            }
        });
        mAgreementAndPrivacyTipsDialog.show();

    }

    /**
     * 跳转到查看用户协议页面
     */
    private void goToAgreement() {
        // Both document screens open a URL built by OkHttpUtil from a document type ("user" or
        // "privacy") with a localized title.
        UserAgreementActivity.actionStart(this,
            OkHttpUtil.getUserAgreement("user", this), getResources().getString(R.string.user_agreement_2));
    }

    /**
     * 跳转到查看隐私政策页面
     */
    private void goToPrivacy() {
        UserAgreementActivity.actionStart(this,
            OkHttpUtil.getUserAgreement("privacy", this), getResources().getString(R.string.privacy_policy_2));
    }

    /**
     * 显示邮箱注册方式
     */
    private void showEmailRegisterWayLayout() {
        // The way is set before the fields are cleared, so the clearing reaches the watchers under
        // the new way. For example, the email watcher sees mRegisterWay 1 and turns the step-one
        // button off.
        mRegisterWay = 1;
        binding.etRegisterAccountEmail.setText("");
        binding.etRegisterAccountPhone.setText("");
        binding.tvChangeRegisterWay.setText(getResources().getString(R.string.str_register_account_phone_title));
        binding.tvRegisterTitle.setText(getResources().getString(R.string.str_register_account_email_title));
        binding.clPhoneInputLayout.setVisibility(View.GONE);
        binding.clEmailInputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示手机号注册方式
     */
    private void showPhoneRegisterWayLayout() {
        // This mirrors the email switch: the way is set first, then both inputs are cleared and
        // the phone input is shown.
        mRegisterWay = 0;
        binding.etRegisterAccountEmail.setText("");
        binding.etRegisterAccountPhone.setText("");
        binding.tvChangeRegisterWay.setText(getResources().getString(R.string.str_register_account_email_title));
        binding.tvRegisterTitle.setText(getResources().getString(R.string.str_register_account_phone_title));
        binding.clPhoneInputLayout.setVisibility(View.VISIBLE);
        binding.clEmailInputLayout.setVisibility(View.GONE);
    }

    private void showAreaRegionListLayout() {
        // While the list is open, the back arrow and the way switch are hidden. Leaving the list
        // goes through the confirm button or the back key, which both call
        // hideAreaRegionListLayout.
        binding.ivBack.setVisibility(View.INVISIBLE);
        binding.tvTopBar.setText(getResources().getString(R.string.str_account_region));
        binding.tvTopBar.setVisibility(View.VISIBLE);
        binding.tvChangeRegisterWay.setVisibility(View.INVISIBLE);
        binding.clRegisterStep1Layout.setVisibility(View.GONE);
        binding.clRegisterStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clAreaRegionListLayout.setVisibility(View.VISIBLE);
        binding.clAreaRegionListLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
    }

    private void hideAreaRegionListLayout() {
        binding.ivBack.setVisibility(View.VISIBLE);
        binding.tvTopBar.setVisibility(View.INVISIBLE);
        binding.tvChangeRegisterWay.setVisibility(View.VISIBLE);
        binding.clRegisterStep1Layout.setVisibility(View.VISIBLE);
        binding.clRegisterStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clAreaRegionListLayout.setVisibility(View.GONE);
        binding.clAreaRegionListLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
    }

    /**
     * When coarse location is granted, queryLocation runs at once. Otherwise a description dialog
     * and an explanation dialog appear. Cancel continues without the permission, and confirm asks
     * the system for it with the register request code.
     */
    private void checkLocationPermission() {
        LogUtil.i(TAG, "checkLocationPermission");
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.i(TAG, "checkLocationPermission hasPermissions");
            queryLocation();
        } else {
            showPermissionDescriptionDialog(this, getResources().getString(R.string.permission_description_content_account_register));
            // If the explanation dialog is already up, a repeated tap returns here without
            // building or showing another one.
            if (mPermissionDeniedDialog != null && mPermissionDeniedDialog.isShowing()) {
                return;
            }
            if (mPermissionDeniedDialog == null) {
                mPermissionDeniedDialog = new CommonPermissionDeniedDialog(this).setShowTitle(false)
                    .setContentText(getResources().getString(R.string.permission_description_content_account_register)).setButtonClickListener(new CommonPermissionDeniedDialog.OnButtonClickListener() {

                        @Override
                        public void onCancelClicked() {
                            dismissPermissionDescriptionDialog();
                            dismissLocationPermissionDeniedDialog();
                            // Declining does not block registration; the flow continues to
                            // queryLocation exactly as it would with the permission granted.
                            queryLocation();
                        }

                        @Override
                        public void onConfirmClicked() {
                            dismissLocationPermissionDeniedDialog();
                            EasyPermissions
                                .requestPermissions(RegisterAccountActivity.this,
                                    getResources().getString(R.string.permission_description_content_account_register),
                                    Constants.REQUEST_CODE_PERMISSION_ACCOUNT_REGISTER, perms);
                        }

                        @Override
                        public void onBackPressed() {
                            dismissPermissionDescriptionDialog();
                        }
                    });
            }
            mPermissionDeniedDialog.show();
        }
    }

    private void dismissLocationPermissionDeniedDialog() {
        if (mPermissionDeniedDialog != null) {
            if (mPermissionDeniedDialog.isShowing()) {
                mPermissionDeniedDialog.dismiss();
            }
            mPermissionDeniedDialog = null;
        }
    }

    /**
     * Used after a permanent denial. Confirm opens this app's system settings page, and cancel
     * continues without the permission.
     */
    private void showLocationPermissionPermanentlyDeniedDialog(final Context context, String content) {
        if (mPermissionPermanentlyDeniedDialog != null && mPermissionPermanentlyDeniedDialog.isShowing()) {
            return;
        }
        mPermissionPermanentlyDeniedDialog = new CommonPermissionDeniedDialog(context).setShowTitle(true).setContentText(content)
            .setButtonClickListener(new CommonPermissionDeniedDialog.OnButtonClickListener() {

                @Override
                public void onCancelClicked() {
                    dismissPermissionDescriptionDialog();
                    dismissLocationPermanentlyDeniedDialog();
                    queryLocation();
                }

                @Override
                public void onConfirmClicked() {
                    dismissPermissionDescriptionDialog();
                    dismissLocationPermanentlyDeniedDialog();
                    Intent intent = new Intent();
                    // This is the standard application-details settings action, with a package URI
                    // that points at this app.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                }

                @Override
                public void onBackPressed() {
                    dismissPermissionDescriptionDialog();
                }
            });
        mPermissionPermanentlyDeniedDialog.show();
    }

    private void dismissLocationPermanentlyDeniedDialog() {
        if (mPermissionPermanentlyDeniedDialog != null) {
            if (mPermissionPermanentlyDeniedDialog.isShowing()) {
                mPermissionPermanentlyDeniedDialog.dismiss();
            }
            mPermissionPermanentlyDeniedDialog = null;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        LogUtil.d(TAG, "onPermissionsGranted requestCode = " + requestCode);
        dismissPermissionDescriptionDialog();
        // Only the register request code continues the flow; grants for other request codes are
        // ignored here apart from the description dialog.
        if (requestCode == Constants.REQUEST_CODE_PERMISSION_ACCOUNT_REGISTER) {
            queryLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        LogUtil.d(TAG, "onPermissionsDenied requestCode = " + requestCode);
        if (requestCode == Constants.REQUEST_CODE_PERMISSION_ACCOUNT_REGISTER) {
            // A permanent denial offers the settings dialog. An ordinary denial just closes the
            // description and continues.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                LogUtil.d(TAG, "somePermissionPermanentlyDenied");
                showLocationPermissionPermanentlyDeniedDialog(this, getResources().getString(R.string.permission_denied_description_content_account_register));
            } else {
                dismissPermissionDescriptionDialog();
                queryLocation();
            }
        }
    }

    private void gotoCountrySelectActivity() {
        Intent intent = new Intent(this, CountrySelectActivity.class);
        intent.putExtra("language", GlobalDefines.getLanguageType(this));
        intent.putExtra("twoLetterCountryCode", twoLetterCountryCode);
        intent.putExtra("intCountryCode", intCountryCode);
        intent.putExtra("selectedTwoLetterCountryCode", mCurrentSelectedTwoLetterCountryCode);
        intent.putExtra("selectedIntCountryCode", mCurrentSelectedIntCountryCode);
        intent.putExtra("isGetRegisterCountryList", true);
        countrySelectLauncher.launch(intent);
    }

    /**
     * Setting the region text triggers the region watcher, which marks the area ready and clears
     * any solved captcha. The confirm button of the region list turns on once any region is
     * chosen.
     */
    private void handleAreaRegionSelect(String areaName, String userPosition) {
        LogUtil.i(TAG, "handleAreaRegionSelect called areaName: " + areaName + ", userPosition: " + userPosition);
        mAreaName = areaName;
        mUserPosition = userPosition;
        binding.tvRegisterRegion.setText(mAreaName);
        binding.tvRegisterRegion.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.btnAccountRegionSelectConfirm.setEnabled(true);
        // Beta builds toast the chosen position so testers can see which region code will be sent.
        // An unknown code leaves the text empty.
        if (GlobalConfiguration.sIsBetaMode) {
            String str = "";
            switch (userPosition) {
                case "cn":
                    str = "注册地区：cn（中国大陆）";
                    break;
                case "as":
                    str = "注册地区：as（亚洲/大洋洲）";
                    break;
                case "eu":
                    str = "注册地区：eu（欧洲）";
                    break;
                case "af":
                    str = "注册地区：af（非洲）";
                    break;
                case "am":
                    str = "注册地区：am（北美洲）";
                    break;
                case "sa":
                    str = "注册地区：sa（南美洲）";
                    break;
            }
            showToast(str, Toast.LENGTH_LONG);
        }
    }

    private void showStep2Layout() {
        // The send counter restarts for each visit to step two, so automatic channel switching is
        // reckoned afresh from the next step-one request.
        trySend = 0;
        binding.tvChangeRegisterWay.setVisibility(View.GONE);
        binding.tvChangeRegisterWay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clRegisterStep1Layout.setVisibility(View.GONE);
        binding.clRegisterStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clRegisterStep2Layout.setVisibility(View.VISIBLE);
        binding.clRegisterStep2Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
    }

    private void showStep3Layout() {
        binding.tvChangeRegisterWay.setVisibility(View.GONE);
        binding.clRegisterStep2Layout.setVisibility(View.GONE);
        binding.clRegisterStep2Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clRegisterStep3Layout.setVisibility(View.VISIBLE);
        binding.clRegisterStep3Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
    }

    private void backToStep1Layout() {
        // Going back to step one empties the code view, which also turns step two's next button
        // off again.
        binding.etVerificationCode.getEtPassword().setText("");
        binding.tvChangeRegisterWay.setVisibility(View.VISIBLE);
        binding.tvChangeRegisterWay.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clRegisterStep1Layout.setVisibility(View.VISIBLE);
        binding.clRegisterStep1Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clRegisterStep2Layout.setVisibility(View.GONE);
        binding.clRegisterStep2Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
    }

    private void backToStep2Layout() {
        binding.clRegisterStep2Layout.setVisibility(View.VISIBLE);
        binding.clRegisterStep2Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clRegisterStep3Layout.setVisibility(View.GONE);
        binding.clRegisterStep3Layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
    }

    /**
     * 获取验证码
     *
     * @param account 邮箱地址或手机号
     */
    private void getVerifyCode(boolean resend, String account) {
        LogUtil.d("WIFI_TAG", "67");
        // With no network the captcha is cleared as well, so the next attempt on a phone outside
        // 86 starts from a new captcha.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            mCaptcha = "";
            return;
        }
        // Stored for handleGetVerifyCodeSuccessful. A first send moves to step two, while a resend
        // only clears the typed code.
        isReSend = resend;
        LogUtil.i(TAG, "run: getVerifyCode -> resend = " + resend + ",  isTimerRunning = " + isTimerRunning
            + ", account: " + account + ", mLastAccount: " + mLastAccount + ", mCaptcha: " + mCaptcha + ", msgSort: " + msgSortType + ", msgType: " + msgSendType
            + ", trySend: " + trySend);
        if (!resend) {
            // This avoids a second request while the countdown runs. For example, if the code went
            // to "447000000" 20 seconds ago and the user goes back and taps next with the same
            // number, step two opens at once. A different number sends a new request.
            if (isTimerRunning && mLastAccount.equals(account)) {//验证码倒计时正在执行，并且账号没变化，直接跳转到显示验证码输入界面
                showStep2Layout();
                return;
            }
            if (binding.clPhoneInputLayout.getVisibility() == View.VISIBLE) {//手机号登录时，记录发送验证码次数
                ++trySend;
            }
        }
        // Cancelling the loading dialog cancels the HTTP call and drops the captcha. The
        // callback's isCanceled checks then post no message.
        showLoadingDialog(true, "", () -> {
            OkHttpUtil.cancelGetVerifyCode();
            mCaptcha = "";
        });
        // The request type "reg", the channel in msgSendType and any solved captcha are sent
        // together; an empty mCaptcha goes when no captcha was asked for.
        OkHttpUtil.getVerifyCode(account, "reg", mSystemLanguage, msgSendType, mCaptcha,
            new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException exception) {
                    LogUtil.i(TAG, "run: 注册账号 -> 获取验证码 onFailure -> exception: " + exception.toString());
                    // A cancelled call reports nothing, so a user cancel produces no failure
                    // toast.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is read into a string and that
                            // string is used for both logging and parsing.
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "run: 注册账号 -> 获取验证码 responseData：" + responseData);
                            try {
                                JSONObject object = new JSONObject(responseData);
                                int result = object.getInt("result");
                                int errorCode = object.getInt("error_code");

                                LogUtil.i(TAG, "run: 注册账号 -> 获取验证码 result = " + result + ", errorCode = " + errorCode);
                                if (result == 0 && errorCode == 0) {
                                    // mLastAccount changes only on a confirmed send. A failed
                                    // request therefore never lets the countdown shortcut in
                                    // getVerifyCode skip a needed request.
                                    mLastAccount = account;
                                    sendMsg(10104, 10000, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                                LogUtil.i(TAG, "run: 注册账号 -> 获取验证码 Exception = " + exception.toString());
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        // An unsuccessful response is closed without reading the body, so its
                        // connection is released.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Every failure from this request drops the captcha before reporting, so a retry
                // on a phone outside 86 asks for a new captcha, unless the failure handler fetches
                // one itself for 21016.
                private void sendFailureMsg(int errorCode) {
                    mCaptcha = "";
                    sendMsg(10104, 10001, errorCode);
                }
            });

    }

    /**
     * 验证校验验证码是否正确
     */
    private void checkVerifyCode() {
        LogUtil.d("WIFI_TAG", "68");
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        // Cancelling only cancels the call. Step two and the typed code stay as they are.
        showLoadingDialog(true, "", new LoadingDialog.LoadingDialogOnCancelListener() {

            @Override
            public void onCancel() {
                OkHttpUtil.cancelCheckVerifyCode();
            }
        });
        // The check uses the account string from step one and the 6-digit code from the code view,
        // with the same "reg" type as the send.
        OkHttpUtil.checkVerifyCode(mRegisterAccount, mVerifyCode, "reg", new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtil.i(TAG, "run: 注册账号 -> 校验验证码 onFailure -> exception : " + exception.toString());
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
                        LogUtil.i(TAG, "run: 注册账号 -> 校验验证码 responseData: " + responseData);
                        try {
                            JSONObject object = new JSONObject(responseData);
                            int result = object.getInt("result");
                            int errorCode = object.getInt("error_code");

                            LogUtil.i(TAG, "run: 注册账号 -> 校验验证码 result = " + result + ", errorCode = " + errorCode);
                            // Only result 0 together with error_code 0 counts as success. Any
                            // other pair, or a parse failure, goes to the failure path with its
                            // code, or -1.
                            if (result == 0 && errorCode == 0) {
                                sendMsg(10105, 10000, errorCode);
                            } else {
                                sendMsg(10105, 10001, errorCode);
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            LogUtil.i(TAG, "run: 注册账号 -> 校验验证码 exception: " + exception.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10105, 10001, errorCode);
            }
        });

    }

    /**
     * The checks run in order: the two fields must match, then isNeedModifyPwd must not flag the
     * password, then it must pass checkAccountPwdValidity. Only the first check that fails is
     * reported, and the request is sent only when all three pass.
     */
    private void checkPwd() {
        LogUtil.d("WIFI_TAG", "69");
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }

        String pwd = binding.etPwd.getText().toString();
        if (!pwd.equals(binding.etConfirmPwd.getText().toString())) {
            showToast(getResources().getString(R.string.str_password_does_not_match), Toast.LENGTH_SHORT);
        } else if (GlobalDefines.isNeedModifyPwd(pwd)) {
            showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
        } else if (!GlobalDefines.checkAccountPwdValidity(pwd)) {
            showToast(getResources().getString(R.string.pwd_rule_tips), Toast.LENGTH_SHORT);
        } else {
            setRegisterAccountPwd();
        }
    }

    private void setRegisterAccountPwd() {
        // The button is disabled to block a second submit while the request runs. Cancelling
        // re-enables it, and so does the default failure branch in handleSetAccountPwdFailure.
        binding.tvStep3Confirm.setEnabled(false);
        showLoadingDialog(false, getResources().getString(R.string.str_register_loading), new LoadingDialog.LoadingDialogOnCancelListener() {

            @Override
            public void onCancel() {
                OkHttpUtil.cancelAccountRegister();
                binding.tvStep3Confirm.setEnabled(true);
            }
        });
        LogUtil.i(TAG, "run: setRegisterAccountPwd -> mRegisterAccount: " + mRegisterAccount);
        // Besides the account and password, the request carries the region position, the verified
        // code and the way (0 phone, 1 email).
        OkHttpUtil.accountRegisterNew(mRegisterAccount, binding.etPwd.getText().toString(), mUserPosition, mVerifyCode, mRegisterWay, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtil.i(TAG, "run: 注册 -> 设置密码 -> onFailure -> exception : " + exception.toString());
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
                        LogUtil.i(TAG, "run: 注册 -> 设置密码 -> responseData: " + responseData);
                        try {
                            JSONObject object = new JSONObject(responseData);
                            int result = object.getInt("result");
                            int errorCode = object.getInt("error_code");

                            LogUtil.i(TAG, "run: 注册 -> 设置密码 result = " + result + " ,errorCode = " + errorCode);
                            if (result == 0 && errorCode == 0) {
                                // The area code is stripped to store the local number. For
                                // example, account "447000000" with region "44" gives
                                // substring(2), which is "7000000". The region itself is saved in
                                // shared preferences so the login screen can restore it.
                                if (mRegisterWay == 0) {
                                    GlobalDefines.sResetAccount = mRegisterAccount.substring(mPhoneRegion.length());
                                    SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(RegisterAccountActivity.this);
                                    sharedPreferences.edit().putString("SP_KEY_SREA_CODE_CODE", mPhoneRegion).apply();
                                    Log.d("12345a", sharedPreferences.getString("SP_KEY_SREA_CODE_CODE", ""));
                                } else {//邮箱
                                    GlobalDefines.sResetAccount = mRegisterAccount;
                                }
                                // The account and password are handed over through static fields
                                // before the success message, so they are already set when
                                // handleMessage finishes this screen.
                                GlobalDefines.sResetPwd = binding.etPwd.getText().toString();
                                sendMsg(10107, 10000, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            LogUtil.i(TAG, "run: 注册 -> 设置密码 exception: " + exception.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10107, 10001, errorCode);
            }
        });
    }

    /**
     * 获取图形验证码失败
     *
     * @param errorCode 错误码
     */
    private void handleGetCaptchaFailure(int errorCode) {
        // This maps server codes to messages for the captcha fetch. Anything other than 21003 or
        // 21002, including -1 for a network or parse failure, shows the generic failure text.
        switch (errorCode) {
            case 21003:
                showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                break;
            case 21002:
                showToast(getResources().getString(R.string.str_phone_fromat_error), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 验证码发送成功，开始倒计时
     */
    private void handleGetVerifyCodeSuccessful() {
        // With no captcha round the countdown and step change run at once. After a captcha, a
        // success dialog shows for 1000 ms and step two follows at 1200 ms, just after the dialog
        // closes.
        int delayTime = 0;
        if (captchaDialog != null) {
            dismissCaptchaDialog();
            CaptchaSuccessDialog captchaSuccessDialog = new CaptchaSuccessDialog(this);
            captchaSuccessDialog.show();
            mBaseActivityHandler.postDelayed(captchaSuccessDialog::cancel, 1000);
            delayTime = 1200;
        }
        mBaseActivityHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The flag is raised together with start(). It is what lets getVerifyCode skip a
                // repeat send for the same account.
                mTimer.start();
                isTimerRunning = true;
                // For phones the alternate-channel links are hidden until the countdown ends. The
                // sent-to text names the channel (WhatsApp for 4, SMS otherwise) and shows the
                // account with a plus in front.
                if (mRegisterWay == 0) {
                    binding.viewLine.setVisibility(View.GONE);
                    binding.tvResendWhatsapp.setVisibility(View.GONE);
                    binding.tvResendSms.setVisibility(View.GONE);
                    String account = "+" + mRegisterAccount;
                    binding.tvVerifyCodeSendTo.setText(Html.fromHtml(getResources().getString(R.string.str_verify_code_has_send_to_phone
                        , getResources().getString(
                            msgSendType == 4 ? R.string.str_whatsapp : R.string.str_sms) //0未指定，3短信，4WhatsApp
                        , account)));
                }
                // A first send confirms WhatsApp, sets the email sent-to text, hides the "not
                // received" entry and moves to step two. A resend stays on step two and empties
                // the code view for the new code.
                if (!isReSend) {
                    isWhatsAppConfirmed = true;
                    if (mRegisterWay != 0) {
                        binding.tvVerifyCodeSendTo.setText(Html.fromHtml(getResources().getString(R.string.str_verify_code_has_send_to, mRegisterAccount)));
                    }
                    binding.tvNotReceiveVerifyCode.setVisibility(View.GONE); //隐藏服务入口
                    showStep2Layout();
                } else {
                    binding.etVerificationCode.getEtPassword().setText("");
                }
            }
        }, delayTime);
    }

    /**
     * 获取验证码失败
     *
     * @param errorCode 错误码
     */
    private void handleGetVerifityCodeFailure(int errorCode) {
        //获取图形验证码
        if (errorCode == 21016) {
            getCaptcha(mRegisterAccount, true);
            return;
        }

        // Because the dialog is closed here, the 21008 case below never shows the captcha success
        // dialog and goes to the countdown without delay.
        if (captchaDialog != null) {
            dismissCaptchaDialog();
        }

        switch (errorCode) {
            // 21008 is handled exactly like a successful send.
            case 21008 -> {
                handleGetVerifyCodeSuccessful();
            }
            case 21002 -> {
                if (mRegisterWay == 0) {
                    showToast(getResources().getString(R.string.str_phone_fromat_error), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_email_fromat_error), Toast.LENGTH_SHORT);
                }
            }
            case 21003 -> {
                if (mRegisterWay == 0) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
            }
            default -> {
                // Only in the phone layout, and only when both channels are allowed, does a
                // failure retry once on the other channel. For example, the first SMS send has
                // trySend 1 and fails, so the channel switches to WhatsApp and the request is
                // retried. That retry has trySend 2 and fails, so the counter resets, the channel
                // goes back to the area code's default, and a toast is shown.
                if (binding.clPhoneInputLayout.getVisibility() == View.VISIBLE) {
                    if ((msgSortType == 3 || msgSortType == 4) && trySend < 2) {
                        if (msgSendType == 3) {
                            msgSendType = 4;
                        } else if (msgSendType == 4) {
                            msgSendType = 3;
                        }
                        getVerifyCode(false, mRegisterAccount);
                        return;
                    } else {
                        // Restoring the default channel means the user's next manual attempt
                        // starts on the channel the area code prefers, not on the one used by the
                        // last automatic retry.
                        trySend = 0;
                        //恢复为该区号默认的发送方式
                        if (msgSortType == 3 && msgSendType == 4) {
                            msgSendType = 3;
                        } else if (msgSortType == 4 && msgSendType == 3) {
                            msgSendType = 4;
                        }

                        showToast(getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                    }
                } else {
                    // Outside the phone layout the message still follows msgSendType: resend-SMS
                    // and resend-WhatsApp failures get their own text, and anything else gets the
                    // generic one.
                    if (msgSendType == 3) {
                        showToast(getString(R.string.resend_sms_failed), Toast.LENGTH_SHORT);
                    } else if (msgSendType == 4) {
                        showToast(getString(R.string.resend_whatsapp_failed), Toast.LENGTH_SHORT);
                    } else {
                        showToast(getString(R.string.str_get_verify_code_failed), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    /**
     * 校验验证码失败
     *
     * @param errorCode 错误码
     */
    private void handleCheckVerifyCodeFailure(int errorCode) {
        // Failure messages for the code check. Any code that is not listed, including -1 for
        // network or parse failures, shows the code-expired text.
        switch (errorCode) {
            case 20001:
                showToast(getResources().getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT);
                break;
            case 20002:
                showToast(getResources().getString(R.string.str_verify_code_overtime_or_limit), Toast.LENGTH_SHORT);
                break;
            case 21003:
                if (mRegisterWay == 0) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
                break;
            case 21002:
                if (mRegisterWay == 0) {
                    showToast(getResources().getString(R.string.str_phone_fromat_error), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_email_fromat_error), Toast.LENGTH_SHORT);
                }
                break;
            default:
                showToast(getResources().getString(R.string.verify_codes_is_overtime), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 设置账号密码失败
     *
     * @param errorCode 错误码
     */
    private void handleSetAccountPwdFailure(int errorCode) {
        // Failure messages for registration. The listed codes leave the confirm button disabled
        // until a password field changes and its watcher turns it back on. The default case
        // re-enables it at once.
        switch (errorCode) {
            case 20001:
                showToast(getResources().getString(R.string.Verify_code_is_incorrect), Toast.LENGTH_SHORT);
                break;
            case 20002:
                showToast(getResources().getString(R.string.str_verify_code_overtime_or_limit), Toast.LENGTH_SHORT);
                break;
            case 21003:
                if (mRegisterWay == 0) {
                    showToast(getResources().getString(R.string.Phone_exist), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.Mail_Is_Exist), Toast.LENGTH_SHORT);
                }
                break;
            case 21004:
                showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                if (!binding.tvStep3Confirm.isEnabled()) {
                    binding.tvStep3Confirm.setEnabled(true);
                }
                break;
        }
    }

    /**
     * 获取图形验证码
     *
     * @param account 手机号
     * @param error   校验图形验证码是否出错
     */
    private void getCaptcha(String account, boolean error) {
        // Cancelling the captcha fetch uses the same cancel as the code request, since both go
        // through getVerifyCode on OkHttpUtil.
        showLoadingDialog(true, "", OkHttpUtil::cancelGetVerifyCode);
        // The request type "random" asks for the captcha seed instead of a code, and sends no
        // captcha value.
        OkHttpUtil.getVerifyCode(account, "random", mSystemLanguage, msgSendType, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtil.i(TAG, "run: 注册账号 -> 获取图形验证码 onFailure -> exception: " + exception.toString());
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
                        LogUtil.i(TAG, "run: 注册账号 -> 获取图形验证码 responseData：" + responseData);
                        try {
                            JSONObject object = new JSONObject(responseData);
                            int result = object.getInt("result");
                            int errorCode = object.getInt("error_code");

                            LogUtil.i(TAG, "run: 注册账号 -> 获取图形验证码 result = " + result + ", errorCode = " + errorCode);
                            if (result == 0 && errorCode == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("random", object.getString("random"));
                                // The error flag is passed through unchanged so the dialog can
                                // show that the previous entry was rejected. It is true only for
                                // the 21016 path and the dialog's own refresh.
                                bundle.putBoolean("captchaError", error);
                                sendMsg(10178, 10000
                                    , errorCode, bundle);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            LogUtil.i(TAG, "run: 注册账号 -> 获取图形验证码 Exception = " + exception.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10178, 10001, errorCode);
            }
        });
    }

    /**
     * The dialog is built once per captcha round. Later seeds refresh the open instance, so its
     * confirm and refresh callbacks stay the same until dismissCaptchaDialog clears it.
     */
    private void showCaptchaDialog(String random, boolean error) {
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(this, random, new CaptchaDialog.OnConfirmListener() {

                @Override
                public void onConfirm(String captcha) {
                    // The typed captcha is stored first, so the code request that follows carries
                    // it. If the server rejects it with 21016, a fresh captcha is fetched into
                    // this same dialog.
                    mCaptcha = captcha;
                    getVerifyCode(false, mRegisterAccount);
                }

                @Override
                public void onRefresh(boolean error) {
                    getCaptcha(mRegisterAccount, error);
                }
            });
        } else {
            captchaDialog.refreshCaptcha(random, error);
        }
        captchaDialog.show();
    }

    /**
     * The field is nulled after cancelling so the success handler and the next captcha request see
     * no open round.
     */
    private void dismissCaptchaDialog() {
        if (captchaDialog != null) {
            captchaDialog.cancel();
            captchaDialog = null;
        }
    }

    /**
     * 弹窗展示未收到验证码提示
     */
    private void showNotReceiveVerifyCodeTipDialog() {
        if (mNotReceiveVerifyCodeDialog != null && mNotReceiveVerifyCodeDialog.isShowing()) {
            return;
        }
        // The service link is read from shared preferences each time a dialog is built. It may be
        // null when none has been stored; the contact button then opens the web screen with that
        // null value.
        String serviceEntrance = SPUtil.getAppSharePreferences(RegisterAccountActivity.this).getString("KEY_SERVICE_ENTRANCE", null);
        LogUtil.d(TAG, "showNotReceiveVerifyCodeTipDialog: serviceEntrance=" + serviceEntrance);
        // The dialog is built once and reused. Its listener keeps the service link read when it
        // was built, not a later value.
        if (mNotReceiveVerifyCodeDialog == null) {
            mNotReceiveVerifyCodeDialog = new NotReceiveVerifyCodeDialog(this).setServiceEntrance(serviceEntrance).setListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        //点击联系客服
                        H5PayActivity.actionStart(RegisterAccountActivity.this, serviceEntrance, 6);
                    }
                }
            });
        }
        mNotReceiveVerifyCodeDialog.show();
    }

    public void queryLocation() {
    }

    /**
     * Drives the resend countdown. It is an inner class, so it reads and writes the activity's
     * flags directly; the weak reference guards only the access to views through it.
     */
    private class VerificationCodeTimer extends CountDownTimer {

        WeakReference<RegisterAccountActivity> mWeakReference;

        public VerificationCodeTimer(RegisterAccountActivity context, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void onFinish() {
            // The flag is cleared before the view updates, so getVerifyCode stops taking the
            // shortcut to step two as soon as the countdown ends, even if the activity is gone.
            isTimerRunning = false;
            RegisterAccountActivity context = mWeakReference.get();
            if (context != null) {
                if (context.binding.tvResend != null) {
                    context.binding.tvResend.setText(R.string.str_resend);
                    context.binding.tvResend.setEnabled(true);
                    // The way and channel are recorded when resending becomes possible, so a "not
                    // received" report made before any manual resend still carries the last send's
                    // values.
                    mLastNotReceiveCodeRegisterWay = mRegisterWay;
                    mLastNotReceiveCodeMsgSendType = msgSendType;
                    // Alternate-channel links appear only when a channel was chosen and the area
                    // code allows both (msgSortType not 0, 1 or 2). The link offered is the
                    // channel not used last, for example WhatsApp after an SMS send.
                    if (msgSendType != 0 && msgSortType != 0 && msgSortType != 1 && msgSortType != 2) {
                        binding.viewLine.setVisibility(View.VISIBLE);
                        if (msgSendType == 3) {
                            binding.tvResendSms.setVisibility(View.GONE);
                            binding.tvResendWhatsapp.setVisibility(View.VISIBLE);
                        } else if (msgSendType == 4) {
                            binding.tvResendWhatsapp.setVisibility(View.GONE);
                            binding.tvResendSms.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.viewLine.setVisibility(View.GONE);
                        binding.tvResendWhatsapp.setVisibility(View.GONE);
                        binding.tvResendSms.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            RegisterAccountActivity context = mWeakReference.get();
            if (context != null) {
                if (context.binding.tvResend != null) {
                    // The button stays disabled for the whole countdown and shows the remaining
                    // whole seconds, truncated. For example, 59 400 ms left shows "(59s)".
                    context.binding.tvResend.setEnabled(false);
                    context.binding.tvResend
                        .setText(context.getResources().getString(R.string.str_resend) + "(" + millisUntilFinished / 1000 + "s" + ")");
                }
            }
        }
    }

}
