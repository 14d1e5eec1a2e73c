/*
 * Receives callbacks from the WeChat SDK and turns them into app actions: sign-in, account
 * binding, sending a subscription message, and opening a message tapped in WeChat. onCreate hands
 * the launching intent to the SDK, which calls onReq or onResp. Those methods start OkHttpUtil
 * requests whose callbacks report back with sendMsg, using the same what codes that handleMessage
 * switches on. Sign-in runs as code, then token exchange for openid and unionid, then server
 * login, and the login result is written to shared preferences before the home page opens. A
 * subscription runs as user consent, then an access token, then sending the message, and failed or
 * completed flows finish this activity.
 */
package com.ralnoto.v380pro.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.databinding.ActivityWxentryBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.entities.network.SubscribeMsgRequset;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.LoginJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录activity
 */
public class WXEntryActivity extends BaseActivity<ActivityWxentryBinding> implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    /** 微信开放平台授权的 access_token */
    public static final String ACCESS_TOKEN = "access_token";
    /** 微信用户身份识别码 */
    public static final String OPEN_ID = "openid";
    /** 微信用户统一账号 */
    public static final String UNION_ID = "unionid";

    public static final String KEY_TYPE = "type";
    public static final String KEY_DEVICE_ID = "dev_id";
    public static final String KEY_ALARM_TIME = "alarm_time";
    public static final String KEY_IMG_URL = "request_img_url";

    /** 上传微信 unionid 属性 */
    public static final String KEY_UNIONID = "wx_unionid";
    /** 上传微信 openid 属性 */
    public static final String KEY_OPENID = "wx_openid";
    /**
     * Bundle key under which the ext text of a message opened from WeChat is passed to
     * HomePageActivity.
     */
    public static final String KEY_WX_EXTINFO = "wx_extinfo";

    /** 微信 API */
    private IWXAPI iwxapi;
    /** 登录后得到的access_token */
    public String mAccessToken = null;
    /** 登录后得到的用户名 */
    public String mUsername = null;
    /** 用户ID */
    public int mLoginUserId = 0;
    /** 是否开通了服务 */
    public int mIsOpenService = 0;
    /** 用户 ECS IP */
    public String mEcsIP = "192.168.1.1";
    /** 用户 ECS Port */
    public int mEcsPort = 8000;
    /** 用户 ECS IP2 */
    public String mEcsIP2 = "192.168.1.1";
    /** 用户 ECS Port2 */
    public int mEcsPort2 = 8000;
    /** 用户所在地区 */
    public String mArea = "";
    /**
     * Created in doInOnCreateMethod; the login branch of handleMessage recreates them if they are
     * null before writing the session.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;

    /**
     * Sets up full screen, the preferences editor and the SDK client, then passes the launching
     * intent to the SDK, which dispatches it to onReq or onResp on this activity.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSP = SPUtil.getAppSharePreferences(WXEntryActivity.this);
        mEditor = mSP.edit();

        // The third argument of createWXAPI is the SDK's checkSignature flag, passed here as
        // false.
        iwxapi = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID, false);
        iwxapi.handleIntent(getIntent(), WXEntryActivity.this);
    }

    /**
     * No view in this screen takes clicks, so an empty id array is returned and onClicked does
     * nothing.
     */
    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }

    /**
     * Handles the result of each network step. The loading dialog is dismissed for every message,
     * including the subscription and notification codes whose paths never show one.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        dismissLoadingDialog();
        switch (msg.what) {
            case Constants.MSG_WHAT_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN: {// 微信授权结果
                // Token exchange reply: both openid and unionid are read with getString, which
                // throws when a key is missing, so a reply lacking either lands in the catch and
                // closes the activity.
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    String response = (String) (msg.obj);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String openID = jsonObject.getString(OPEN_ID);
                            String unionID = jsonObject.getString(UNION_ID);
                            // In binding mode the ids are handed to the home page with
                            // KEY_BIND_WECHAT set, and no login happens here. Otherwise they go to
                            // a server login, and this activity stays open until that result
                            // arrives.
                            if (GlobalDefines.isBindWeChat) {
                                Intent intmp = new Intent(WXEntryActivity.this, HomePageActivity.class);
                                intmp.putExtra("KEY_BIND_WECHAT", true);
                                intmp.putExtra("wx_openid", openID);
                                intmp.putExtra("wx_unionid", unionID);
                                startActivity(intmp);
                                finish();
                            } else {
                                // Login variant flag for thirdLogin: true only when sIsV380Pro is
                                // on and sIsCustomized is off.
                                boolean isIov = GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized;
                                WeChatLogin(openID, isIov, unionID);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "handleMessage exception: " + e.toString());
                            finish();
                        }
                    } else {
                        LogUtil.e(TAG, "handleMessage response isEmpty");
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            }
            // Subscription result: a network-error toast appears only on failure, and both
            // outcomes close the activity.
            case Constants.MSG_WHAT_SEND_WECHAT_SUBSCRIBE_MSG: {// 订阅消息结果
                if (msg.arg1 == Constants.MSG_CODE_COMMON_FAILURE) {
                    showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                finish();
                break;
            }
            case Constants.MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN: {// 三方登录结果
                // Server login reply. Success needs both result and error_code to be 0; for
                // example, result 0 with error_code 1 shows the network-error toast. A null body
                // closes the activity without a toast, and every case reaches finish below.
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    String loginResultMsg = (String) msg.obj;
                    if (loginResultMsg != null) {
                        try {
                            // Gson returns null for an empty body instead of throwing, hence the
                            // null check; malformed JSON throws JsonSyntaxException and is caught
                            // below.
                            LoginJsonParse loginJsonParse = new Gson().fromJson(loginResultMsg, LoginJsonParse.class);
                            if (loginJsonParse != null) {
                                int result = loginJsonParse.getResult();
                                int error_code = loginJsonParse.getError_code();
                                if (result == 0 && error_code == 0) {
                                    mAccessToken = loginJsonParse.getData().getAccess_token();
                                    mLoginUserId = loginJsonParse.getData().getUser_id();
                                    mIsOpenService = loginJsonParse.getData().getIs_open_service();
                                    mEcsIP = loginJsonParse.getData().getEcs_ip();
                                    mEcsPort = loginJsonParse.getData().getEcs_port();
                                    mEcsIP2 = loginJsonParse.getData().getEcs_ip2();
                                    mEcsPort2 = loginJsonParse.getData().getEcs_port2();
                                    mArea = loginJsonParse.getUser_position();
                                    mUsername = loginJsonParse.getData().getUsername();
                                    // Guards against the preference handles being unset before
                                    // writing; normally doInOnCreateMethod has created them.
                                    if (mSP == null) {
                                        mSP = SPUtil.getAppSharePreferences(WXEntryActivity.this);
                                    }
                                    if (mEditor == null) {
                                        mEditor = mSP.edit();
                                    }
                                    // Writes app_mode and each session value under fixed key
                                    // names. The register timestamp is taken from the top level of
                                    // the reply, while the other values come from its data object.
                                    mEditor.putInt("app_mode", 1);
                                    LogUtil.i(TAG, "set APP mode 05");
                                    mEditor.putString("login_user_accesstoken", mAccessToken);
                                    mEditor.putInt("login_user_id", mLoginUserId);
                                    mEditor.putInt("login_user_is_open_service", mIsOpenService);
                                    mEditor.putString("login_user_ecsip", mEcsIP);
                                    mEditor.putInt("login_user_ecsport", mEcsPort);
                                    mEditor.putString("login_user_ecsip2", mEcsIP2);
                                    mEditor.putInt("login_user_ecsport2", mEcsPort2);
                                    mEditor.putString("login_user_name", mUsername);
                                    mEditor.putLong("KEY_ACCOUNT_REGISTER_TIMESTAMP", loginJsonParse.getRegisterTime());
                                    // A null area is stored as an empty string, so login_user_area
                                    // always holds a string after a login.
                                    if (mArea == null) {
                                        mEditor.putString("login_user_area", "");
                                    } else {
                                        mEditor.putString("login_user_area", mArea);
                                    }
                                    // apply updates the in-memory preferences at once and writes
                                    // to disk in the background, so the refresh below runs after
                                    // the new values are in place.
                                    mEditor.apply();
                                    GlobalDefines.isManualSwitch = true;//是否是手动切换登录账号
                                    GlobalDefines.sIsSwitchBackground = false;//是否切换后台（重新登录账号）
                                    LogUtil.i(TAG, "三方授权登录(微信)");
                                    // Refreshes user data from the new session, opens the home
                                    // page, then closes any open LoginActivity through
                                    // ActivityManager.
                                    GlobalDefines.refreshUserData(this);
                                    startActivity(new Intent(this, HomePageActivity.class));
                                    ActivityManager.getActivityManager().finishActivity(LoginActivity.class.getName());
                                } else {
                                    showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                }
                            } else {
                                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "handle msg authorization login exception: " + e.toString());
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }

                finish();
                break;
            }
            // A message opened from WeChat: its ext text goes to the home page in a bundle.
            // NEW_TASK with CLEAR_TOP brings an existing home page in the task forward and removes
            // activities above it. A null ext text just closes this activity.
            case Constants.MSG_WHAT_OPEN_PUBLIC_NOTIFY: {// 从微信打开订阅消息
                String extInfo = (String) msg.obj;
                LogUtil.i(TAG, "handle msg extInfo: " + extInfo);
                if (extInfo != null) {
                    Intent intent = new Intent(this, HomePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_WX_EXTINFO, extInfo);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.e(TAG, "onReq req.getType() = " + baseReq.getType());
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: {
                if (baseReq instanceof ShowMessageFromWX.Req) {
                    ShowMessageFromWX.Req showMessageReq = (ShowMessageFromWX.Req) baseReq;
                    WXMediaMessage wxMsg = showMessageReq.message;
                    String extInfo = wxMsg.messageExt;
                    LogUtil.e(TAG, "onReq extInfo: " + extInfo);
                    sendMsg(Constants.MSG_WHAT_OPEN_PUBLIC_NOTIFY, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, extInfo);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result = 0;
        LogUtil.i(TAG, "onResp baseResp.getType() = " + baseResp.getType());
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE: {
                // The cast matches the type checked by the case, so a subscribe response always
                // arrives as SubscribeMessage.Resp.
                SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) baseResp;
                String text = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
                        subscribeMsgResp.openId, subscribeMsgResp.templateID, subscribeMsgResp.scene,
                        subscribeMsgResp.action, subscribeMsgResp.reserved);
                LogUtil.e(TAG, "订阅消息 text：" + text);
                // The user's choice is judged inside getWeChatSubscribeAccessToken from the
                // response's action field, not here.
                getWeChatSubscribeAccessToken(subscribeMsgResp);
                break;
            }
            case ConstantsAPI.COMMAND_SENDAUTH: {
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                switch (sendAuthResp.errCode) {
                    // Cancel and denial end the same way as the default branch; only ERR_OK
                    // continues the sign-in.
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                    case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                        finish();
                        break;
                    }
                    case BaseResp.ErrCode.ERR_OK: {
                        // The one-time auth code from the SDK is exchanged server side for the
                        // user's ids.
                        getWeChatAuthorizeAccessToken(String.valueOf(sendAuthResp.code));
                        break;
                    }
                    default: {
                        finish();
                        break;
                    }
                }
                break;
            }
            default: {
                result = baseResp.errCode;
                finish();
                break;
            }
        }
    }

    /**
     * 微信授权登录获取 access token or authorization code
     */
    private void getWeChatAuthorizeAccessToken(String code) {
        // Exchanges the auth code for the user's ids. The reply body, or a failure status, is sent
        // as MSG_WHAT_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN. Without network it shows a toast and
        // closes the activity.
        LogUtil.d("WIFI_TAG", "144");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Cancelling the dialog cancels the request. Each callback checks isCanceled, so a
            // cancelled call posts no message and the activity waits as it is.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetWeChatAuthorizeAccessToken();
                }
            });
            OkHttpUtil.getWeChatAuthorizeAccessToken(code, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "getWeChatAuthorizeAccessToken onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // body().string() reads and closes the whole body; the unsuccessful branch
                    // closes the response explicitly instead.
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        // A readable body is passed on unparsed; handleMessage does the JSON work
                        // on its side. A null body counts as failure.
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "getWeChatAuthorizeAccessToken onResponse");
                            sendMsg(Constants.MSG_WHAT_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, responseData);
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

                // Uses the same what code with the failure status, so handleMessage's else branch
                // closes the activity.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * 微信登录
     */
    private void WeChatLogin(String openId, boolean isV380Pro, String uniId) {
        // Signs in to the app's server with the WeChat ids under the "wx" login type. It follows
        // the same steps as the token request, with its own cancel hook and the what code
        // MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN.
        LogUtil.d("WIFI_TAG", "145");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_login_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelThirdLogin();
                }
            });
            // isV380Pro here carries the combined flag computed in handleMessage, not the raw
            // configuration field.
            OkHttpUtil.thirdLogin("wx", openId, isV380Pro, uniId, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "thirdLogin onFailure exception: " + e.toString());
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
                        // The raw login JSON is handed over; parsing and storing the session
                        // happen in handleMessage.
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "thirdLogin onResponse");
                            sendMsg(Constants.MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, responseData);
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

                // A failure here leads handleMessage to show the network-error toast and then
                // close.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (iwxapi != null) {
            iwxapi.unregisterApp();
            iwxapi.detach();
        }

        super.onDestroy();
    }

    /**
     * 获取微信订阅消息 access_token
     */
    private void getWeChatSubscribeAccessToken(final SubscribeMessage.Resp subscribeMsgResp) {
        // Continues only when the user accepted (action "confirm"); any other action closes at
        // once. On acceptance it fetches an access token, then sends a subscription message built
        // from the response's openid, template id and scene. Each failure along the way reports
        // through sendSubscribeFailureMsg, and no loading dialog is shown.
        final String actionMsg = subscribeMsgResp.action;//confirm: 用户允许授权订阅
        LogUtil.e(TAG, "getWeChatSubscribeAccessToken  actionMsg = " + actionMsg);
        if ("confirm".equals(actionMsg)) {
            OkHttpUtil.getWechatAccessToken(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "getWechatAccessToken onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendSubscribeFailureMsg(-1);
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
                            LogUtil.i(TAG, "getWechatAccessToken onResponse");
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                String access_token = jsonObject.getString("access_token");
                                // An empty token is treated the same as a failed request.
                                if (access_token == null || access_token.equals("")) {
                                    LogUtil.e(TAG, "getWechatAccessToken failure");
                                    sendSubscribeFailureMsg(-1);
                                } else {
                                    // The request is filled from the SDK response plus fixed
                                    // values: a link target, title and body text from string
                                    // resources, and a color.
                                    final SubscribeMsgRequset requset = new SubscribeMsgRequset();
                                    requset.setAccess_token(access_token);
                                    requset.setTouser(subscribeMsgResp.openId);
                                    requset.setTemplate_id(subscribeMsgResp.templateID);
                                    requset.setScene(subscribeMsgResp.scene);
                                    requset.setUrl("https://mp.weixin.qq.com/mp/profile_ext?" +
                                            "action=home&__biz=MzA4NjEwMTUwOQ==&scene=110#wechat_redirect");
                                    requset.setTitle(getResources().getString(R.string.wechat_subscribe_msg_title));
                                    requset.setValue(getResources().getString(R.string.wechat_subscribe_msg_content));
                                    requset.setColor("#4B89FF");
                                    // The send is started from the activity's handler rather than
                                    // directly inside this network callback, and it carries the
                                    // request built above.
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            OkHttpUtil.subscribeMsg(requset, new Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    LogUtil.e(TAG, "subscribeMsg onFailure exception: " + e.toString());
                                                    if (!call.isCanceled()) {
                                                        sendSubscribeFailureMsg(-1);
                                                    }
                                                }

                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    // Any successful HTTP status counts as sent; the
                                                    // body is only logged, not checked.
                                                    if (response.isSuccessful()) {
                                                        String responseData = null;
                                                        if (response.body() != null) {
                                                            responseData = response.body().string();
                                                        }
                                                        if (responseData != null) {
                                                            LogUtil.e(TAG, "subscribeMsg onResponse responseData: " + responseData);
                                                        }
                                                        sendMsg(Constants.MSG_WHAT_SEND_WECHAT_SUBSCRIBE_MSG, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0);
                                                    } else {
                                                        response.close();
                                                        LogUtil.e(TAG, "subscribeMsg onResponse failure");
                                                        if (!call.isCanceled()) {
                                                            sendSubscribeFailureMsg(-1);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "getWechatAccessToken catch exception: " + e.toString());
                                sendSubscribeFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendSubscribeFailureMsg(-1);
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendSubscribeFailureMsg(-1);
                        }
                    }
                }
            });
        } else {
            // The user did not confirm, so nothing is sent and the activity closes without a
            // toast.
            finish();
        }
    }

    /**
     * Reports a subscription failure; handleMessage then shows a network-error toast and closes.
     */
    private void sendSubscribeFailureMsg(int errorCode) {
        sendMsg(Constants.MSG_WHAT_SEND_WECHAT_SUBSCRIBE_MSG, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
    }

}
