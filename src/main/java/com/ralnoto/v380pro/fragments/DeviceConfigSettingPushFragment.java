/*
 * Drives the device settings screen that links the user's WeChat account and controls whether the
 * device pushes messages through the WeChat official account. Each request (read state, toggle
 * push, bind, unbind) goes through an OkHttpUtil callback that only parses the JSON reply and
 * posts a message. handleMessage then closes the loading dialog and updates the views or reports
 * the error. Shared state lives in GlobalDefines statics (sWeChatMark, auth flags, IDs) and in
 * mPublicMark and mPublicNotify, which updateWeChatBindingState turns into the switch position and
 * view visibility. Binding takes two steps: WXLogin sends a WeChat auth request, then
 * bindWeChatToServer, run on every onResume, sends the received IDs to the server.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPushBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.SaveWeChatPublicQRCodeDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LocalFileUtils;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.QRCodeUtils;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备配置页面的提醒设置界面
 */
public class DeviceConfigSettingPushFragment extends BaseFragment<FragmentConfigSettingPushBinding> {
    private static final String TAG = "DeviceConfigSettingPushFragment";
    private DeviceConfigSettingActivity mActivity;
    private IWXAPI api;
    /**
     * Content handed to the save dialog in showSaveQRCodeTips; the dialog passes a code string
     * back to saveWeChatQRCode, which renders it as a QR image.
     */
    private static final String QRCODE_CONTENT = "http://weixin.qq.com/r/00zw6CjEJnVZrWyL9xnB";
    //微信相关
    private CommonBottomDialog mUnboundDialog = null;
    private CommonBottomDialog mBindFailureTipsDialog = null;
    /**
     * Follow state of the official account from the server's public_mark. Per
     * updateWeChatBindingState, 10 means not followed and 20 means followed. Starting at 10 shows
     * "not bound" until the first state reply arrives.
     */
    private int mPublicMark = 10;
    /**
     * Push state from the server's device_mark; 20 puts the notify switch on. Starting at 10 keeps
     * the switch listener from sending a request when initViews or updateWeChatBindingState sets
     * the switch off.
     */
    private int mPublicNotify = 10;

    /**
     * Selects which tip text initFailureLayout shows. Any value other than TYPE_NETWORK_ERROR gets
     * the get-state error text.
     */
    private static final int TYPE_NETWORK_ERROR = 1;
    private static final int TYPE_GET_STATE_ERROR = 2;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a DeviceConfigSettingActivity; any
        // other host throws ClassCastException here.
        this.mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that, after returning from the WeChat auth screen, the received
        // IDs get sent to the server. It returns at once unless isFromConfigSetting was set by
        // WXLogin.
        bindWeChatToServer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WeChat API object created by initWeChat or wechatSubscribe. Nothing is done
        // if neither ran.
        unsignWeChat();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_bind_wechat, R.id.cl_follow_public,
                R.id.tv_refresh, R.id.ll_bind_failure_tips};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            this.mActivity.popFragment();

        } else if (id == R.id.cl_bind_wechat) {
            //绑定微信或解绑微信
            if (GlobalDefines.sAPPMode == 1) {
                // sWeChatMark 20 means already bound, so the tap asks to unbind. Any other value,
                // including 30 or not yet loaded, starts the WeChat login.
                if (GlobalDefines.sWeChatMark == 20) {
                    showUnbindWeChatDialog();
                } else {
                    bindWeChat();
                }
            } else {
                mActivity.showToast(getResources().getString(R.string.no_login_tips), 0);
            }

        } else if (id == R.id.cl_follow_public) {
            showSaveQRCodeTips();

        } else if (id == R.id.tv_refresh) {
            startGetDoorBellState();

        } else if (id == R.id.ll_bind_failure_tips) {
            showBindFailureTips();
        }
    }

    @Override
    public void initViews(View view) {
        binding.rlCommonTopBar.tvTextCommonTopBar
                .setText(getResources().getString(R.string.config_setting_push));

        binding.cbOpenNotifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends a request only when the new switch position differs from the server state
                // held in mPublicNotify: turned on while it is 10, or turned off while it is 20.
                // Programmatic setChecked calls that match the server value, such as in
                // updateWeChatBindingState, therefore send nothing. Example: a failed attempt to
                // turn the switch on reverts it to off while mPublicNotify is still 10, and the
                // condition is false.
                if (isChecked && (mPublicNotify == 10)
                        || !isChecked && (mPublicNotify == 20)) {
                    //请求修改微信公众号消息推送
                    startSetDoorBellPublicNotify(isChecked);
                }

            }
        });

        LogUtil.d("WIFI_TAG","104");
        // With no network the operation layout stays in its default state and only the failure
        // layout with the network tip is set up. The WeChat API is not created in that case.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            binding.clOperationLayout.setVisibility(View.VISIBLE);
            binding.clFailureLayout.setVisibility(View.GONE);
            //初始化微信
            if (GlobalDefines.sAPPMode == 1) {
                // Clears auth flags left from an earlier login before the first state fetch.
                // Without this, a later onResume could bind stale IDs.
                resetWeChatAuthor();

                startGetDoorBellState();

                initWeChat();
            } else {
                // Outside sAPPMode 1 the screen is forced to show "not bound" and the follow and
                // refresh views are hidden. No request is made.
                GlobalDefines.sWeChatMark = 30;
                updateWeChatBindingState();
            }
        } else {
            initFailureLayout(TYPE_NETWORK_ERROR);
        }

    }

    @Override
    protected void handleMessage(Message msg) {
        // Each case first closes the loading dialog its request opened. arg1 is 10000 for success
        // and 10001 for failure, and arg2 carries the server error_code, or -1 for transport,
        // empty-body or JSON failures.
        switch (msg.what) {
            case 10123:
                //绑定微信返回
                this.mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // Marks the account bound locally so the UI changes at once. The following
                    // state fetch then overwrites sWeChatMark with the server's wx_mark.
                    GlobalDefines.sWeChatMark = 20;
                    mActivity.showToast(getResources().getString(R.string.operate_successfully), 0);
                    updateWeChatBindingState();

                    //请求数据
                    startGetDoorBellState();
                } else {
                    // 36001 and 36002 pick the toasts for a WeChat account or app account that is
                    // already bound elsewhere; 401 goes to the host's token handling.
                    switch (msg.arg2) {
                        case 401:
                            this.mActivity.handleToken401();
                            break;
                        case 36001:
                            mActivity.showToast(getResources().getString(R.string.wechat_had_bound), 0);
                            break;
                        case 36002:
                            mActivity.showToast(getResources().getString(R.string.account_had_bound_wechat), 0);
                            break;
                        default:
                            mActivity.showToast(getResources().getString(R.string.str_ucloud_bind_failure), 0);
                            break;
                    }
                }
                break;

            case 10141:
                this.mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    updateWeChatBindingState();
                } else {
                    handleGetDoorBellStateFailure(msg.arg2);
                }
                break;

            case 10142:
                this.mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // The switch was disabled when the request started. The refetch that follows
                    // updates mPublicNotify, so the listener's comparison matches the server
                    // again.
                    binding.cbOpenNotifySwitch.setEnabled(true);
                    startGetDoorBellState();

                } else {
                    handleSetDoorBellNotifyFailure(msg.arg2);
                }
                break;

            case 10140:
                this.mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    mActivity.showToast(getResources().getString(R.string.str_unbind_successfully), 0);
                    // 30 is the not-bound value used by updateWeChatBindingState, so the follow
                    // row, refresh and push switch layout are hidden.
                    GlobalDefines.sWeChatMark = 30;
                    updateWeChatBindingState();

                } else {
                    handleUnbindWeChatFailure(msg.arg2);
                }
                break;
        }
    }

    public static DeviceConfigSettingPushFragment newInstance() {
        return new DeviceConfigSettingPushFragment();
    }

    //初始化微信
    private void initWeChat() {
        // Creates the API with the app ID and registers it. bindWeChat and WXLogin rely on this
        // object, and it is only created here when initViews runs in sAPPMode 1 with network.
        api = WXAPIFactory.createWXAPI(mActivity, GlobalDefines.WECHAT_APP_ID, true);
        api.registerApp(GlobalDefines.WECHAT_APP_ID);
    }

    //绑定微信
    public void bindWeChat() {
        // The install check is done only when the API object exists.
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                mActivity.showToast(getResources().getString(R.string.str_please_intall_wx), 0);
                return;
            }
        }
        WXLogin();
    }

    // 微信登录
    private void WXLogin() {
        // Drops any earlier IDs, then sets isFromConfigSetting. bindWeChatToServer later acts only
        // when that flag is set and fresh IDs with isGetWeChatParam have arrived.
        resetWeChatAuthor();
        GlobalDefines.isBindWeChat = true;
        GlobalDefines.isFromConfigSetting = true;
        LogUtil.i(TAG, "WXLogin");
        final SendAuth.Req req = new SendAuth.Req();
        // Requests user-info scope; the state string is sent as given with the auth request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    //注销微信
    private void unsignWeChat() {
        if (api != null) {
            api.unregisterApp();
            api.detach();
        }
    }

    //获取微信绑定状态,设备是否关注公众号,接收消息是否开启
    private void startGetDoorBellState() {
        // Does nothing without device info or outside sAPPMode 1. Callers such as the refresh
        // button and the post-bind and post-toggle refresh rely on this guard.
        if (mActivity.mDeviceInfo == null || GlobalDefines.sAPPMode != 1) {
            return;
        }
        int deviceId = mActivity.mDeviceInfo.getnDevID();
        LogUtil.d("WIFI_TAG","105");
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Cancelling the loading dialog cancels the call, and every callback branch then
            // returns without posting, so no message arrives after a cancel.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetDoorBellState();
                }
            });
            OkHttpUtil.getDoorBellState(deviceId, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.e(TAG, "getDoorBellState onFailure exception: " + e.toString());
                    if (call.isCanceled()) {
                        return;
                    }

                    sendFailureMsg(-1);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    String responseData = null;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }

                        // An empty body on a 2xx reply counts as a failure with -1, unless the
                        // call was cancelled.
                        if (responseData == null || call.isCanceled()) {
                            if (call.isCanceled()) {
                                return;
                            }
                            sendFailureMsg(-1);
                            return;
                        }

                        LogUtil.i(TAG, "getDoorBellState onResponse responseData: " + responseData);
                        //请求成功,开始解析
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // getInt throws JSONException when a key is missing or not numeric,
                            // which the catch below turns into error -1.
                            int nResult = jsonObject.getInt("result");
                            int nErrorCode = jsonObject.getInt("error_code");
                            if (nResult == 0 && nErrorCode == 0) {
                                // All three marks are stored before the message is posted, so the
                                // handler's updateWeChatBindingState reads the new values.
                                GlobalDefines.sWeChatMark = jsonObject.getInt("wx_mark");
                                mPublicMark = jsonObject.getInt("public_mark");
                                mPublicNotify = jsonObject.getInt("device_mark");
                                sendMsg(10141, 10000, nErrorCode);
                            } else {
                                sendFailureMsg(nErrorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "getDoorBellState onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }

                    } else {
                        if (response.body() != null) {
                            // The body of an unsuccessful response is closed without being read,
                            // releasing the connection.
                            response.body().close();
                        }
                        if (call.isCanceled()) {
                            return;
                        }
                        sendFailureMsg(-1);
                    }
                }

                // Every failure of this request is reported as message 10141 with arg1 10001;
                // handleGetDoorBellStateFailure then decides by arg2.
                private void sendFailureMsg(int error) {
                    sendMsg(10141, 10001, error);

                }
            });
        } else {
            initFailureLayout(TYPE_NETWORK_ERROR);
        }
    }

    //停止获取状态请求
    private void stopGetDoorBellState() {
        OkHttpUtil.cancelGetDoorBellState();
    }

    //设置是否接收微信公众号消息通知
    private void startSetDoorBellPublicNotify(boolean isSetOpen) {
        // The switch stays disabled until success re-enables it or resumeCheckStatus restores it,
        // which blocks a second toggle while the request runs.
        binding.cbOpenNotifySwitch.setEnabled(false);
        if (this.mActivity.mDeviceInfo != null) {
            LogUtil.d("WIFI_TAG","106");
            if (GlobalDefines.canRequestDataFromNetwork(this.mActivity)) {
                this.mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetDoorBellPublicNotify();
                        // The user's toggle is undone by setting the opposite of the requested
                        // value. Because mPublicNotify still holds the old state, the listener
                        // sends nothing for this change.
                        resumeCheckStatus(!isSetOpen);
                    }
                });
                int deviceId = this.mActivity.mDeviceInfo.getnDevID();
                // The server is told "open" or "close" from the requested switch position.
                OkHttpUtil.setDoorBellPublicNotify(deviceId, isSetOpen ? "open" : "close", new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.e(TAG, "setDoorBellPublicNotify onFailure exception: " + e.toString());
                        if (call.isCanceled()) {
                            return;
                        }

                        sendFailureMsg(-1);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        String responseData = null;
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }

                            if (responseData == null || call.isCanceled()) {
                                if (call.isCanceled()) {
                                    return;
                                }
                                sendFailureMsg(-1);
                                return;
                            }

                            LogUtil.i(TAG, "setDoorBellPublicNotify onResponse responseData: " + responseData);
                            //请求成功,开始解析
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int nResult = jsonObject.getInt("result");
                                int nErrorCode = jsonObject.getInt("error_code");
                                if (nResult == 0 && nErrorCode == 0) {
                                    // Success posts 10142; the handler then re-enables the switch
                                    // and fetches state again rather than setting mPublicNotify
                                    // here.
                                    sendMsg(10142, 10000, nErrorCode);
                                } else {
                                    sendFailureMsg(nErrorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "etDoorBellPublicNotify onResponse exception: " +
                                        e.toString());
                                sendFailureMsg(-1);
                            }

                        } else {
                            if (response.body() != null) {
                                response.body().close();
                            }
                            if (call.isCanceled()) {
                                return;
                            }
                            sendFailureMsg(-1);
                        }
                    }

                    // All failures of this request post 10142 with arg1 10001;
                    // handleSetDoorBellNotifyFailure reverts the switch.
                    private void sendFailureMsg(int error) {
                        sendMsg(10142, 10001, error);
                    }
                });
            } else {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), 0);
                resumeCheckStatus(!isSetOpen);
            }
        } else {
            resumeCheckStatus(!isSetOpen);
            LogUtil.e(TAG, "startSetDoorBellPublicNotify deviceinfo = null!!");
        }
    }

    /**
     * Sets the switch and re-enables it. Callers pass the value that undoes the user's toggle.
     */
    private void resumeCheckStatus(boolean isChecked) {
        binding.cbOpenNotifySwitch.setChecked(isChecked);
        binding.cbOpenNotifySwitch.setEnabled(true);
    }

    private void stopSetDoorBellPublicNotify() {
        OkHttpUtil.cancelSetDoorBellPublicNofity();
    }

    //发送获取微信授权参数以后绑定操作
    private void bindWeChatToServer() {
        LogUtil.i(TAG, "bindWeChatToServer openID: " + GlobalDefines.sWeChatOpenID +
                "\nunionID: " + GlobalDefines.sWeChatUnionID +
                "\nGlobalDefines.isGetWeChatParam = " + GlobalDefines.isGetWeChatParam +
                "\nGlobalDefines.isFromConfigSetting = " + GlobalDefines.isFromConfigSetting);
        // Only continues after WXLogin set isFromConfigSetting. resetWeChatAuthor clears it again
        // after a successful bind, so later resumes do nothing.
        if (!GlobalDefines.isFromConfigSetting) {
            return;
        }
        // Binds at once if the auth result is already stored. Otherwise it checks one more time
        // after 1000 ms, and if the values are still missing it gives up until the next onResume.
        if (GlobalDefines.isGetWeChatParam && !TextUtils.isEmpty(GlobalDefines.sWeChatOpenID) &&
                !TextUtils.isEmpty(GlobalDefines.sWeChatUnionID)) {
            startBindWeChat();
            return;
        }
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "bindWeChatToServer 1 openID: " + GlobalDefines.sWeChatOpenID +
                            "\nunionID: " + GlobalDefines.sWeChatUnionID +
                            "\nGlobalDefines.isGetWeChatParam = " + GlobalDefines.isGetWeChatParam +
                            "\nGlobalDefines.isFromConfigSetting = " + GlobalDefines.isFromConfigSetting);
                    if (GlobalDefines.isGetWeChatParam && !TextUtils.isEmpty(GlobalDefines.sWeChatOpenID) &&
                            !TextUtils.isEmpty(GlobalDefines.sWeChatUnionID)) {
                        startBindWeChat();
                    }
                }
            }, 1000);
        } else {
            LogUtil.e(TAG, "bindWeChatToServer mBaseFragmentHandler = null!!");
        }
    }

    //绑定微信账号
    private void startBindWeChat() {
        // The loading dialog here has no cancel listener, and the bind callbacks still check
        // isCanceled so a cancelled call posts nothing.
        mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        OkHttpUtil.startBindWeChat(GlobalDefines.sWeChatOpenID, GlobalDefines.sWeChatUnionID, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String responseData = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }

                    if (responseData == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }

                    LogUtil.i(TAG, "startBindWeChat responseData = " + responseData);
                    //请求成功,开始解析
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int nResult = jsonObject.getInt("result");
                        int nErrorCode = jsonObject.getInt("error_code");
                        if (nResult == 0 && nErrorCode == 0) {
                            // Clearing the auth flags only on success stops later resumes from
                            // binding again. On failure this class leaves them set, so the next
                            // onResume sends the same bind again.
                            resetWeChatAuthor();
                            sendMsg(10123, 10000, nErrorCode);
                        } else {
                            sendFailureMsg(nErrorCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailureMsg(-1);
                    }

                } else {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Bind failures post 10123 with arg1 10001; the handler maps arg2 401, 36001 and 36002
            // to specific actions and anything else to a generic toast.
            private void sendFailureMsg(int error) {
                sendMsg(10123, 10001, error);

            }
        });
    }

    //状态请求失败时修改提示布局显示
    public void initFailureLayout(int type) {
        // TYPE_NETWORK_ERROR shows the network tip; every other type shows the get-state tip. Both
        // hide the operation layout.
        if (type == TYPE_NETWORK_ERROR) {
            binding.tvFailureTips.setText(mActivity.getResources().
                    getString(R.string.network_error_tips));
        } else {
            binding.tvFailureTips.setText(mActivity.getResources().
                    getString(R.string.get_state_error_tips));
        }
        binding.clOperationLayout.setVisibility(View.GONE);
        binding.clFailureLayout.setVisibility(View.VISIBLE);
    }

    //根据收到的消息更新绑定状态
    public void updateWeChatBindingState() {
        //是否收到消息的开关状态
        binding.cbOpenNotifySwitch.setChecked(mPublicNotify == 20);
        //公众号关注状态
        switch (mPublicMark) {
            // This block may make the push switch layout visible, but the WeChat switch below
            // hides it again unless sWeChatMark is 20. Example: mPublicMark 20 with sWeChatMark 30
            // leaves the layout hidden.
            case 10:
                //没有绑定
                binding.tvPublicBinddingState.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.tvPublicBinddingState.setText(getResources().getString(R.string.wechat_bind_state_no_bound));
                binding.llConfigPushNotifyLayout.setVisibility(View.GONE);
                break;

            case 20:
                //已绑定
                binding.tvPublicBinddingState.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                binding.tvPublicBinddingState.setText(getResources().getString(R.string.wechat_bind_state_bound));
                binding.llConfigPushNotifyLayout.setVisibility(View.VISIBLE);
                break;

            // Any mark other than 10 or 20 blanks the text and hides the push switch layout.
            default:
                binding.tvPublicBinddingState.setText("");
                binding.llConfigPushNotifyLayout.setVisibility(View.GONE);
                break;
        }
        //绑定微信状态
        switch (GlobalDefines.sWeChatMark) {
            case 20:
                //已绑定
                binding.tvWechatBinddingState.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                binding.tvWechatBinddingState.setText(getResources().getString(R.string.wechat_bind_state_bound));
                binding.clFollowPublic.setVisibility(View.VISIBLE);
                binding.tvRefresh.setVisibility(View.VISIBLE);
                break;

            case 30:
                //没有绑定
                binding.tvWechatBinddingState.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.tvWechatBinddingState.setText(getResources().getString(R.string.wechat_bind_state_no_bound));
                binding.llConfigPushNotifyLayout.setVisibility(View.GONE);
                binding.clFollowPublic.setVisibility(View.GONE);
                binding.tvRefresh.setVisibility(View.GONE);
                break;

            // Values other than 20 or 30 blank the bind text and hide every dependent row, the
            // same as the unbound case without the red text.
            default:
                binding.tvWechatBinddingState.setText("");
                binding.llConfigPushNotifyLayout.setVisibility(View.GONE);
                binding.clFollowPublic.setVisibility(View.GONE);
                binding.tvRefresh.setVisibility(View.GONE);
                break;

        }

    }

    private void handleGetDoorBellStateFailure(int error) {
        // 401 is passed to the host's token handling. Any other code swaps the screen to the
        // failure layout with the get-state tip.
        if (error == 401) {
            mActivity.handleToken401();
        } else {
            initFailureLayout(TYPE_GET_STATE_ERROR);
        }
    }

    private void handleUnbindWeChatFailure(int error) {
        switch (error) {
            case 401:
                mActivity.handleToken401();
                break;

            // 36003 and 36004 each pick their own unbind tip; every other code gets the generic
            // unbind failure toast.
            case 36003:
                mActivity.showToast(getResources().getString(R.string.unbind_wechat_tips1), 0);
                break;

            case 36004:
                mActivity.showToast(getResources().getString(R.string.unbind_wechat_tips2), 0);
                break;

            default:
                mActivity.showToast(getResources().getString(R.string.str_unbind_unsuccessfully), 0);

        }
    }

    private void handleSetDoorBellNotifyFailure(int error) {
        if (error == 401) {
            this.mActivity.handleToken401();
        } else {
            // Any code other than 401 shows the unbind-failure string here as well.
            mActivity.showToast(getResources().getString(R.string.str_unbind_unsuccessfully), 0);
        }
        // Flips the switch from its current position back, undoing the toggle that started the
        // request. mPublicNotify was not changed, so the listener sends nothing.
        resumeCheckStatus(!binding.cbOpenNotifySwitch.isChecked());
    }

    private void showUnbindWeChatDialog() {
        // The dialog is built once and reused on later taps; confirming closes it before starting
        // the unbind request.
        if (mUnboundDialog == null) {
            mUnboundDialog = new CommonBottomDialog(this.mActivity)
                    .setContentText(this.mActivity.getResources().getString(R.string.unbind_wechat_tips))
                    .setCancelText(this.mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(this.mActivity.getResources().getString(R.string.str_confirm))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mUnboundDialog.dismiss();
                            startUnbindWeChat();
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
        }
        mUnboundDialog.show();
    }

    //请求解绑微信
    private void startUnbindWeChat() {
        LogUtil.d("WIFI_TAG","107");
        if (GlobalDefines.canRequestDataFromNetwork(this.mActivity)) {
            this.mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading dialog cancels the unbind call, and the callbacks
                    // below then post nothing.
                    OkHttpUtil.cancelUnBindWeChat();
                }
            });
            OkHttpUtil.startUnBindWeChat(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtil.e(TAG, "startUnBindWeChat onFailure exception: " + e.toString());
                    if (call.isCanceled()) {
                        return;
                    }

                    sendFailureMsg(-1);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    String responseData = null;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }

                        if (responseData == null || call.isCanceled()) {
                            if (call.isCanceled()) {
                                return;
                            }
                            sendFailureMsg(-1);
                            return;
                        }

                        LogUtil.i(TAG, "startUnBindWeChat onResponse responseData: " + responseData);
                        //请求成功,开始解析
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int nResult = jsonObject.getInt("result");
                            int nErrorCode = jsonObject.getInt("error_code");
                            if (nResult == 0 && nErrorCode == 0) {
                                // Success posts 10140; the handler sets sWeChatMark to 30 and
                                // refreshes the views without fetching state.
                                sendMsg(10140, 10000, nErrorCode);
                            } else {
                                sendFailureMsg(nErrorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "startUnBindWeChat onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }

                    } else {
                        if (response.body() != null) {
                            response.body().close();
                        }
                        if (call.isCanceled()) {
                            return;
                        }
                        sendFailureMsg(-1);
                    }
                }

                // Unbind failures post 10140 with arg1 10001; handleUnbindWeChatFailure picks the
                // toast from arg2.
                private void sendFailureMsg(int error) {
                    sendMsg(10140, 10001, error);
                }
            });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    private void showSaveQRCodeTips() {
        SaveWeChatPublicQRCodeDialog dialog = new SaveWeChatPublicQRCodeDialog(this.mActivity, QRCODE_CONTENT,
                new SaveWeChatPublicQRCodeDialog.OnBtnClickListener() {
                    @Override
                    public void onClickSave(String code) {
                        saveWeChatQRCode(code);
                        // After saving, the subscribe request is sent unless the server already
                        // reports the account followed (mPublicMark 20).
                        if (mPublicMark != 20) {
                            wechatSubscribe();
                        }
                    }

                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onBackPressed() {
                    }
                });
        dialog.show();
    }

    private void saveWeChatQRCode(String code) {
        // The QR bitmap, with the logo drawable, is drawn into the hidden custom view, and the
        // view is then captured as a bitmap. The saved image is that captured view, not the raw QR
        // bitmap.
        Bitmap qrBitmap = QRCodeUtils.generateQrCodeBitmap(this.mActivity, code, BitmapFactory.decodeResource(this.mActivity.getResources(), R.drawable.logo_qrcode), false);
        binding.customViewQrcode.setBitmap(qrBitmap);
        Bitmap bitmap = binding.customViewQrcode.loadBitmapFromViewBySystem();

        // Saving needs both a captured bitmap and an image directory from the host; if either is
        // missing, the save-fail toast is shown.
        if (bitmap != null && this.mActivity.checkImageDir()) {
            String folderPath = GlobalDefines.getImageFilePath();
            LogUtil.i(TAG, "showSaveQRCodeTips: imagePath=" + folderPath);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
            // The name is 17 digits from the pattern yyyyMMddHHmmssSSS (4 for year, 2 each for
            // month to second, 3 for milliseconds) plus ".jpg". Two saves in the same millisecond
            // would get the same path.
            String photoName = simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())) + ".jpg";
            String saveFilePath = folderPath + java.io.File.separator + photoName;
            if (LocalFileUtils.SaveBitmapToDisk(bitmap, saveFilePath)) {
                // Only after a successful write is the path passed to updateMediaStore.
                GlobalDefines.updateMediaStore(this.mActivity, new String[]{saveFilePath});
                this.mActivity.showToast(R.string.save_success);
            } else {
                LogUtil.e(TAG, "showSaveQRCodeTips: failed save");
                this.mActivity.showToast(R.string.save_fail);
            }
        } else {
            this.mActivity.showToast(R.string.save_fail);
            LogUtil.e(TAG, "showSaveQRCodeTips: failed bitmap ");
        }
    }

    private void showBindFailureTips() {
        // Built once with outside-tap cancel turned off and left-aligned content, then reused;
        // only the confirm button closes it.
        if (mBindFailureTipsDialog == null) {
            mBindFailureTipsDialog = new CommonBottomDialog(mActivity)
                    .setTitleText(getResources().getString(R.string.bind_failure_tips))
                    .setContentText(getResources().getString(R.string.bind_failure_tips_content))
                    .setContentTextGravity(Gravity.LEFT)
                    .setConfirmText(getResources().getString(R.string.str_confirm))
                    .setCanCancelOutsize(false)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mBindFailureTipsDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
        }
        mBindFailureTipsDialog.show();
    }

    private void wechatSubscribe() {
        LogUtil.d(TAG, "wechatSubscribe");
        LogUtil.d("WIFI_TAG","108");
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            // Sends a one-time subscribe message request with scene 1 and the template ID set on
            // the request.
            req.scene = 1; //模板场景
            req.templateID = "YOUR_WECHAT_TEMPLATE_ID";
            // This path can run without initViews having created the API, so it creates and
            // registers one here. onDestroy then releases it.
            if (api == null) {
                LogUtil.d(TAG, "wechatSubscribe api == null");
                api = WXAPIFactory.createWXAPI(mActivity, GlobalDefines.WECHAT_APP_ID, true);
                api.registerApp(GlobalDefines.WECHAT_APP_ID);
            }
            if (api != null) {
                if (!api.isWXAppInstalled()) {
                    LogUtil.e(TAG, "wechatSubscribe 未安装微信");
                    mActivity.showToast(getResources().getString(R.string.str_please_intall_wx), 0);
                    return;
                }
            }
            // Clears isBindWeChat, which WXLogin sets to true, so the flag does not mark this
            // outgoing request as a bind. The return value of sendReq is only logged.
            GlobalDefines.isBindWeChat = false;
            LogUtil.d(TAG, "wechatSubscribe sendReq");
            LogUtil.i(TAG, "wechatSubscribe result = " + api.sendReq(req));
        } else {
            LogUtil.e(TAG, "wechatSubscribe 网络不通");
            mActivity.showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    /**
     * Clears the auth flags and both IDs. It is called before the first state fetch, before each
     * WeChat login and after a successful bind, which keeps bindWeChatToServer from reusing old
     * IDs.
     */
    private void resetWeChatAuthor() {
        GlobalDefines.isFromConfigSetting = false;
        GlobalDefines.isGetWeChatParam = false;
        GlobalDefines.sWeChatOpenID = "";
        GlobalDefines.sWeChatUnionID = "";
    }
}
