/*
 * Account login screen: the user enters a phone number or e-mail and a password, and startLogin
 * sends them to the account server. The result comes back on an OkHttp callback and is passed
 * through sendMsg to handleMessage on the main thread. A good reply is stored by saveLoginData,
 * and then the home page opens. mLoginThreadID acts as a generation counter: each attempt takes a
 * new value, and cancelling or destroying bumps it so that stale replies are dropped. Login can
 * also start without a tap, from password extras in the intent or from the static auto flag in
 * onResume. Otherwise, if one-key login is already initialized, its page is opened on create.
 * WeChat login is handed off to the WeChat SDK.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.dialogfragments.ThirdLoginMoreDialog;
import com.ralnoto.v380pro.json.LoginJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.authLogin.ConfigUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 账号登录界面：手机号（带区号）或邮箱加密码登录云账号，成功后保存登录信息并进入首页。
 * 注册、重置密码成功后置 auto，回到本界面时自动填入新账号密码并登录。
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    /**
     * 注册或重置密码成功后置 true，本界面回到前台时用 GlobalDefines.sResetAccount / sResetPwd 自动登录
     */
    public static boolean auto = false;

    private static final int MSG_LOGIN_RESULT = 10201;
    private static final int REQUEST_CODE_SELECT_AREA_CODE = 101;
    /**
     * onActivityResult accepts an area code only when both the request code and the result code
     * match these values.
     */
    private static final int RESULT_CODE_SELECT_AREA_CODE = 102;

    /**
     * 登录失败的错误码：账号不存在、密码错误
     */
    private static final int ERROR_CODE_USER_NOT_EXIST = 21001;
    private static final int ERROR_CODE_PASSWORD_ERROR = 21002;

    private EditText mEtAccount;
    private EditText mEtPassword;
    private TextView mTvPhoneRegion;

    private SharedPreferences mSP;
    /**
     * Area code without the plus sign. It defaults to 86 and is replaced by the saved value on
     * create.
     */
    private String mPhoneRegion = "86";
    /**
     * Generation counter for login attempts. A callback sends its result only if its captured
     * value still equals this field.
     */
    private int mLoginThreadID = 0;
    private IWXAPI mWXApi;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        mSP = SPUtil.getAppSharePreferences(this);
        mEtAccount = findViewById(R.id.et_login_account);
        mEtPassword = findViewById(R.id.et_login_password);
        mTvPhoneRegion = findViewById(R.id.tv_login_phone_region);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_forget_password).setOnClickListener(this);
        mTvPhoneRegion.setOnClickListener(this);
        findViewById(R.id.iv_login_wechat).setOnClickListener(this);
        findViewById(R.id.iv_login_more).setOnClickListener(this);
        // Registers the app id with the WeChat SDK so that later sendReq calls can reach WeChat.
        mWXApi = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID, true);
        mWXApi.registerApp(GlobalDefines.WECHAT_APP_ID);

        mPhoneRegion = mSP.getString(SPUtil.SP_KEY_SREA_CODE_CODE, mPhoneRegion);
        mTvPhoneRegion.setText("+" + mPhoneRegion);
        // 上次登录的账号（手机号去掉区号）
        String latestUsername = mSP.getString(SPUtil.KEY_LOGIN_LATEST_LOGIN_USERNAME, "");
        if (!TextUtils.isEmpty(latestUsername)) {
            // Strips the area code only from all-digit names that begin with it. For example, a
            // saved "8612345678" with region 86 shows as "12345678", while an e-mail address is
            // shown unchanged.
            mEtAccount.setText(isPhoneNumber(latestUsername) && latestUsername.startsWith(mPhoneRegion)
                    ? latestUsername.substring(mPhoneRegion.length()) : latestUsername);
        }

        // 修改密码后由 BaseActivity.logoutAndAutoLogin 带新密码进入
        if (intent != null && intent.getStringExtra("KEY_AUTO_LOGIN_PASSWORD") != null) {
            String username = intent.getStringExtra("KEY_AUTO_LOGIN_USERNAME");
            if (username != null) {
                mEtAccount.setText(isPhoneNumber(username) && username.startsWith(mPhoneRegion)
                        ? username.substring(mPhoneRegion.length()) : username);
            }
            mEtPassword.setText(intent.getStringExtra("KEY_AUTO_LOGIN_PASSWORD"));
            // Logs in at once with the passed credentials, and the one-key login page is not
            // opened.
            startLogin();
        } else if (!GlobalDefines.sNeedInitOneKeyLogin) {
            // 应用已初始化一键登录：先打开一键登录页，打不开时留在本界面
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCustomizedConfig(getApplicationContext(), true));
            // Both callbacks here only log the code and the result.
            OneKeyLoginManager.getInstance().openLoginAuth(false,
                    (code, result) -> LogUtil.i(TAG, "openLoginAuth code = " + code + ", result = " + result),
                    (code, result) -> LogUtil.i(TAG, "oneKeyLogin code = " + code + ", result = " + result));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (auto) {
            // Cleared before logging in so that a later resume does not log in again.
            auto = false;
            mPhoneRegion = mSP.getString(SPUtil.SP_KEY_SREA_CODE_CODE, mPhoneRegion);
            mTvPhoneRegion.setText("+" + mPhoneRegion);
            // The account is put in as stored; startLogin adds the current area code again if it
            // is all digits.
            mEtAccount.setText(GlobalDefines.sResetAccount);
            mEtPassword.setText(GlobalDefines.sResetPwd);
            startLogin();
        }
    }

    @Override
    protected void onDestroy() {
        // Bumping the generation makes any login reply still in flight fail the match and send no
        // message.
        mLoginThreadID++;
        super.onDestroy();
    }

    /**
     * The login button is bound through ButterKnife rather than through bindClickId and onClicked.
     */
    @OnClick(R.id.btn_login)
    public void onClickEvent(View view) {
        startLogin();
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_login_register) {
            RegisterAccountActivity.actionStart(this);
        } else if (id == R.id.tv_login_forget_password) {
            ResetAccountPasswordActivity.actionStart(this, false);
        } else if (id == R.id.tv_login_phone_region) {
            SelectAreaCodeActivity.actionStart(this, mPhoneRegion);
        } else if (id == R.id.iv_login_wechat) {
            weChatLogin();
        } else if (id == R.id.iv_login_more) {
            ThirdLoginMoreDialog dialog = ThirdLoginMoreDialog.newInstance(this);
            dialog.setonThirdLoginListener(new ThirdLoginMoreDialog.onThirdLoginListener() {
                @Override
                public void onClick(int loginType) {
                    // 1：微信，其余三方登录本应用未接入
                    if (loginType == 1) {
                        weChatLogin();
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
            dialog.show(getSupportFragmentManager(), "ThirdLoginMoreDialog");
        }
    }

    /**
     * 向微信请求授权，授权结果由 WXEntryActivity 按登录（非绑定）处理；未装微信时请求发不出去
     */
    private void weChatLogin() {
        GlobalDefines.isBindWeChat = false;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        if (mWXApi.sendReq(req)) {
            // 去微信授权时切到后台不按切后台处理
            GlobalDefines.sIgnoreSwitchBackground = true;
        } else {
            showToast(getResources().getString(R.string.str_please_intall_wx), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass; a result without data or without AREA_CODE leaves the region
        // unchanged.
        if (requestCode == REQUEST_CODE_SELECT_AREA_CODE && resultCode == RESULT_CODE_SELECT_AREA_CODE && data != null) {
            String areaCode = data.getStringExtra("AREA_CODE");
            if (areaCode != null) {
                mPhoneRegion = areaCode;
                mTvPhoneRegion.setText("+" + areaCode);
            }
        }
    }

    private static boolean isPhoneNumber(String account) {
        return account.matches("\\d+");
    }

    /**
     * 校验输入后向账号服务器发起登录；手机号登录时账号为区号加号码，与注册时一致
     */
    private void startLogin() {
        String account = mEtAccount.getText().toString().trim();
        // Only the account is trimmed; spaces typed in the password are kept as part of it.
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(getResources().getString(R.string.str_username_unable_empty), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getResources().getString(R.string.pls_input_password_title), Toast.LENGTH_SHORT);
            return;
        }
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        // For example, region 86 and "12345678" give "8612345678". An e-mail address is sent
        // unchanged.
        final String username = isPhoneNumber(account) ? mPhoneRegion + account : account;
        // Each attempt takes a new generation, which the callbacks capture as threadID.
        final int threadID = ++mLoginThreadID;
        // The callback given here bumps the generation and cancels the login request, so a reply
        // that arrives late is ignored.
        showLoadingDialog(false, "", () -> {
            mLoginThreadID++;
            OkHttpUtil.cancelAccountLogin();
        });
        OkHttpUtil.accountLogin(username, password, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "accountLogin onFailure: " + e);
                if (threadID == mLoginThreadID) {
                    sendMsg(MSG_LOGIN_RESULT, 10001, -1, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                if (threadID == mLoginThreadID) {
                    // A non-2xx reply is tagged 10001, and handleMessage then does not parse it
                    // and shows the network error message.
                    sendMsg(MSG_LOGIN_RESULT, response.isSuccessful() ? 10000 : 10001, 0, body);
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // Ignores any message other than the login result.
        if (msg.what != MSG_LOGIN_RESULT) {
            return;
        }
        // The dialog is dismissed for every login result, whether it succeeded or failed.
        dismissLoadingDialog();
        LoginJsonParse loginJsonParse = null;
        if (msg.arg1 == 10000 && msg.obj != null) {
            try {
                loginJsonParse = new Gson().fromJson((String) msg.obj, LoginJsonParse.class);
            } catch (JsonSyntaxException e) {
                LogUtil.e(TAG, "login response parse error: " + e);
            }
        }
        // Covers a failed request, bad JSON and a reply without data. Error codes 21001 and 21002
        // get their own messages, and anything else is shown as a network error.
        if (loginJsonParse == null || loginJsonParse.getData() == null) {
            if (loginJsonParse != null && loginJsonParse.getError_code() == ERROR_CODE_USER_NOT_EXIST) {
                showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
            } else if (loginJsonParse != null && loginJsonParse.getError_code() == ERROR_CODE_PASSWORD_ERROR) {
                showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
            } else {
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            }
            return;
        }
        // A reply with data but a non-zero result or error code is shown as a wrong password.
        if (loginJsonParse.getResult() != 0 || loginJsonParse.getError_code() != 0) {
            showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
            return;
        }
        // Data is saved before the home page starts so that the home page reads the new account.
        saveLoginData(loginJsonParse);
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    /**
     * 与三方登录一致地保存登录结果，并刷新 GlobalDefines 中的用户数据
     */
    private void saveLoginData(LoginJsonParse loginJsonParse) {
        LoginJsonParse.DataBean data = loginJsonParse.getData();
        SharedPreferences.Editor editor = mSP.edit();
        editor.putInt("app_mode", 1);
        editor.putString("login_user_accesstoken", data.getAccess_token());
        editor.putInt("login_user_id", data.getUser_id());
        editor.putInt("login_user_is_open_service", data.getIs_open_service());
        editor.putString("login_user_ecsip", data.getEcs_ip());
        editor.putInt("login_user_ecsport", data.getEcs_port());
        editor.putString("login_user_ecsip2", data.getEcs_ip2());
        editor.putInt("login_user_ecsport2", data.getEcs_port2());
        editor.putString("login_user_name", data.getUsername());
        editor.putString("KEY_LOGIN_LATEST_LOGIN_USERNAME", data.getUsername());
        editor.putLong("KEY_ACCOUNT_REGISTER_TIMESTAMP", loginJsonParse.getRegisterTime());
        editor.putString("login_user_area", loginJsonParse.getUser_position() == null ? "" : loginJsonParse.getUser_position());
        // The area code is saved so that the next start shows the same region and strips it from
        // the saved username.
        editor.putString(SPUtil.SP_KEY_SREA_CODE_CODE, mPhoneRegion);
        // commit writes synchronously, so the values are stored before HomePageActivity starts.
        editor.commit();
        GlobalDefines.isManualSwitch = true;
        GlobalDefines.sIsSwitchBackground = false;
        // 新登录的账号：首页从服务器重新加载设备列表
        GlobalDefines.sIsFirstLoadUserDeviceList = true;
        GlobalDefines.sIsGetDeviceListFromService = true;
        GlobalDefines.refreshUserData(this);
    }
}
