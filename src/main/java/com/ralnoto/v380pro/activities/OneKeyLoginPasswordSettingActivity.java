/*
 * Lets a user who signed in through one-key login choose an account password, and then finishes
 * that login. actionStart puts the parsed login data in the intent; doInOnCreateMethod reads it
 * back and shows the form only when it is present. Two text watchers enable the confirm button
 * only while both fields hold 8 to 40 characters. On confirm, the password is checked locally and
 * then sent with the access token over OkHttp. The callback reports the result as a message with
 * what 10122, and handleMessage calls initUserData on success. initUserData writes the session to
 * shared preferences, closes the auth page and opens the home page; it relies on mEditor, which
 * only initView creates.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityOneKeyLoginPwdSettingBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.OneKeyLoginJsonParse;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the account password after a one-key login, then stores the login data and opens the home page.
 */
public class OneKeyLoginPasswordSettingActivity extends BaseActivity<ActivityOneKeyLoginPwdSettingBinding> {
    private static final String TAG = "OneKeyLoginPasswordSettingActivity2";
    /**
     * Extras key that actionStart writes the parcelable login data under and that
     * doInOnCreateMethod reads it back from.
     */
    private static final String KEY_USER_DATA = "key_user_data";
    private EditTextUtil etuPwd = null;
    private EditTextUtil etuConfrmPwd = null;
    /**
     * Length flags, one set by each field's watcher; the confirm button is enabled only while both
     * are true.
     */
    private boolean pwdReady = false;
    private boolean confirmPwdReady = false;

    private OneKeyLoginJsonParse mUserData = null;
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;

    /**
     * Session values copied from mUserData in initUserData and then written to preferences; the
     * defaults below are replaced there before anything is stored.
     */
    public String mAccessToken = null;
    public String mUsername = null;
    public int mLoginUserId = 0;
    public int mIsOpenService = 0;
    public String mEcsIP = "192.168.1.1";
    public int mEcsPort = 8000;
    public String mEcsIP2 = "192.168.1.1";
    public int mEcsPort2 = 8000;
    public String mArea = "";

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intentArg) {
        // When the login data is absent, the form is hidden and initView never runs, so the
        // watchers and the preference editor are not created.
        if (intentArg != null) {
            mUserData = intentArg.getExtras().getParcelable(KEY_USER_DATA);
            if (mUserData != null) {
                initView();
            } else {
                binding.clPasswordSettingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.iv_back, R.id.tv_confirm
        };
    }

    @Override
    protected void onClicked(View v) {
        int id1 = v.getId();
        if (id1 == R.id.iv_back) {
            onBackPressed();
        } else if (id1 == R.id.tv_confirm) {
            startOneKeyPwdSetting();
        }
    }

    /**
     * Every message first dismisses the loading dialog; a message with what 10122 and arg1 10000
     * is the success sent by onResponse, and any other arg1 is a failure whose arg2 holds the
     * server error_code, or -1 for network or parse errors.
     */
    @Override
    protected void handleMessage(Message msg) {
        dismissLoadingDialog();
        if (msg.what == 10122) {
            if (msg.arg1 == 10000) {
                showToast(getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                initUserData();
            } else {
                // Only error code 21004 gets the password-format toast; every other code,
                // including -1, gets the generic failure toast.
                if (msg.arg2 != 21004) {
                    showToast(getResources().getString(R.string.common_setting_failure_tips), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Wraps the login data in a Bundle under KEY_USER_DATA so doInOnCreateMethod can read it back
     * with getParcelable.
     */
    public static void actionStart(Context context, OneKeyLoginJsonParse userData) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, OneKeyLoginPasswordSettingActivity.class);
        bundle.putParcelable(KEY_USER_DATA, userData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initView() {
        binding.clPasswordSettingLayout.setVisibility(View.VISIBLE);

        // The editor is kept in a field because initUserData writes the session through it after
        // the request succeeds.
        mSP = SPUtil.getAppSharePreferences(this);
        mEditor = mSP.edit();

        etuPwd = new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);
        etuConfrmPwd = new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPwdVisibility);

        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    String pwd = charSequence.toString();
                    // The length range is inclusive: with the confirm field already ready, 7
                    // characters disables the button and 8 enables it. Equality of the two fields
                    // is not checked here; startOneKeyPwdSetting checks it.
                    if (pwd.length() >= 8 && pwd.length() <= 40) {
                        pwdReady = true;
                        if (confirmPwdReady && !binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(true);
                        }
                    } else {
                        pwdReady = false;
                        if (binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(false);
                        }
                    }

                    // The strength and rule tips are refreshed on every change, whether or not the
                    // length is in range.
                    TextView tvPwdStrength = binding.layoutCommonPasswordTips.tvPwdStrength;
                    GlobalDefines.passwordStrength(OneKeyLoginPasswordSettingActivity.this,
                            pwd, tvPwdStrength,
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

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    String confirmPwd = charSequence.toString();
                    // Mirrors the password watcher: the button turns on only when the other field
                    // is also ready, and turns off as soon as this field leaves the 8 to 40 range.
                    if (confirmPwd.length() >= 8 && confirmPwd.length() <= 40) {
                        confirmPwdReady = true;
                        if (pwdReady && !binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(true);
                        }
                    } else {
                        confirmPwdReady = false;
                        if (binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void startOneKeyPwdSetting() {
        String password = binding.etPwd.getText().toString();
        String confirmPassword = binding.etConfirmPwd.getText().toString();
        // Checks run in order (match, then isNeedModifyPwd, then checkAccountPwdValidity), and the
        // first one that fails shows its toast and stops the request.
        if (!password.equals(confirmPassword)) {
            showToast(getResources().getString(R.string.str_password_do_not_match), Toast.LENGTH_SHORT);
        } else if (GlobalDefines.isNeedModifyPwd(password)) {
            showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
        } else if (!GlobalDefines.checkAccountPwdValidity(password)) {
            showToast(getResources().getString(R.string.pwd_rule_tips), Toast.LENGTH_SHORT);
        } else {
            // The token is kept in mAccessToken because initUserData later stores it in
            // preferences as the login access token.
            mAccessToken = mUserData.getData().getAccess_token();
            LogUtil.d("WIFI_TAG", "62");
            if (GlobalDefines.canRequestDataFromNetwork(this)) {
                // Cancelling the loading dialog cancels the request; every callback branch checks
                // call.isCanceled(), so a cancelled request sends no message.
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelOneKeyLoginPwdSetting();
                    }
                });
                OkHttpUtil.oneKeyLoginPasswordSetting(mAccessToken, password, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG, "run: oneKeyLoginPasswordSetting -> onFailure -> exception: " + e.toString());

                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Success needs an HTTP success status, a body, and JSON with both result
                        // 0 and error_code 0. For example, {"result":0,"error_code":0} sends
                        // (10122, 10000, 0), while {"result":1,"error_code":21004} sends a failure
                        // with 21004, which shows the format-error toast.
                        if (response.isSuccessful()) {
                            String responseData = (response.body() != null) ? response.body().string() : null;
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.e(TAG, "run: oneKeyLoginPasswordSetting -> onResponse -> responseData: " + responseData);
                                try {
                                    JSONObject json = new JSONObject(responseData);
                                    // getInt throws JSONException when a key is missing or not
                                    // numeric, which the catch below turns into failure code -1.
                                    int errorCode = json.getInt("error_code");
                                    int result = json.getInt("result");
                                    if (result == 0 && errorCode == 0) {
                                        sendMsg(10122, 10000, errorCode);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, "run: oneKeyLoginPasswordSetting -> onResponse -> exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            // On an HTTP error status, the body is closed without being read, and
                            // a generic failure is sent unless the call was cancelled.
                            if (response.body() != null) {
                                response.body().close();
                            }
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    }

                    // Failure messages use arg1 10001, so handleMessage takes its failure branch
                    // and reads the error code from arg2.
                    private void sendFailureMsg(int error) {
                        sendMsg(10122, 10001, error);
                    }
                });
            } else {
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Copies the session fields out of the login data and saves them. commit() writes
     * synchronously, so the values are stored before refreshUserData runs.
     */
    private void initUserData() {
        if (mUserData != null) {
            Intent intentHome = new Intent(this, HomePageActivity.class);
            mLoginUserId = mUserData.getData().getUser_id();
            mIsOpenService = mUserData.getData().getIs_open_service();
            mEcsIP = mUserData.getData().getEcs_ip();
            mEcsPort = mUserData.getData().getEcs_port();
            mEcsIP2 = mUserData.getData().getEcs_ip2();
            mEcsPort2 = mUserData.getData().getEcs_port2();
            mArea = mUserData.getUser_position();
            mUsername = mUserData.getData().getUsername();

            // The app mode is set to 1 along with the login fields.
            mEditor.putInt("app_mode", 1);
            LogUtil.i(TAG, "run: set APP mode 04");
            mEditor.putString("login_user_accesstoken", mAccessToken);
            mEditor.putInt("login_user_id", mLoginUserId);
            mEditor.putInt("login_user_is_open_service", mIsOpenService);
            mEditor.putString("login_user_ecsip", mEcsIP);
            mEditor.putInt("login_user_ecsport", mEcsPort);
            mEditor.putString("login_user_ecsip2", mEcsIP2);
            mEditor.putInt("login_user_ecsport2", mEcsPort2);
            mEditor.putString("login_user_name", mUsername);
            // The username is stored twice, once as the login user name and once as the latest
            // login username.
            mEditor.putString("KEY_LOGIN_LATEST_LOGIN_USERNAME", mUsername);
            // A null area is stored as an empty string.
            if (mArea == null) {
                mEditor.putString("login_user_area", "");
            } else {
                mEditor.putString("login_user_area", mArea);
            }

            mEditor.commit();

            GlobalDefines.refreshUserData(this);

            // Closes the one-key auth page, broadcasts RECEIVER_FINISH_ACTIVITY for any receivers
            // listening for it, then opens the home page and finishes this activity.
            OneKeyLoginManager.getInstance().finishAuthActivity();
            sendBroadcast(new Intent("RECEIVER_FINISH_ACTIVITY"));

            startActivity(intentHome);
            finish();
        }
    }
}
