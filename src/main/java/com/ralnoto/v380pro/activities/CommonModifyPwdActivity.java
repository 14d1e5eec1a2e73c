/*
 * Lets the user change either an account password, sent to a server over HTTP, or a device
 * password, set on the device through an SDK setting login; which one depends on the type extra
 * written by the two static launchers. Both inputs are watched as they change: each must be 8 to
 * 40 characters before the confirm button is enabled, and the first also drives a strength meter.
 * On confirm, modifyPwd validates the input, then either the OkHttp callback or a background
 * UserConfigThread reports back with sendMsg, and handleMessage reacts on arg1 and arg2. Each
 * device attempt carries a generation number checked against mSetUserConfigThreadID, so a
 * cancelled or superseded thread drops its result. A device success stores the new password and
 * reopens the home page with refresh extras.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCommonModifyPwsswordBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic parameter is the view-binding class, and the inherited binding field gives access to
 * views such as etPwd and tvConfirm.
 */
public class CommonModifyPwdActivity extends BaseActivity<ActivityCommonModifyPwsswordBinding> {

    private static final String TAG = "CommonModifyPwdActivity";

    private static final String TYPE = "type";

    private static final String PWD = "pwd";

    private static final String DEVICE_INFO = "device_info";

    private static final String IS_AUTO_LOGIN = "is_auto_login";

    private static final String LOGIN_TYPE = "login_type";

    /**
     * Not an intent extra: it keys the new password inside the message Bundle that
     * UserConfigThread sends, so the 256 case in handleMessage stores exactly the password that
     * was sent to the device.
     */
    private static final String KEY_PWD = "key_pwd";
    /**
     * Values of the TYPE extra; doInOnCreateMethod and modifyPwd treat any value other than
     * ACCOUNT as the device flow.
     */
    public static final int ACCOUNT = 0;

    public static final int DEVICE = 1;

    /**
     * Stays ACCOUNT when the activity is started without extras.
     */
    private int mType = ACCOUNT;

    /**
     * Only forwarded to the home page as the auto-login type, so it matters only after a
     * successful device change.
     */
    private int mLoginType = 1;

    /**
     * pwdReady and confirmPwdReady are each set by their own field's watcher and read by the
     * other's; the confirm button is enabled only when both are true.
     */
    private boolean pwdReady = false;

    private boolean confirmPwdReady = false;

    private boolean isAutoLogin = false;

    /**
     * Only the account branch of doInOnCreateMethod sets this, so in device mode it keeps its
     * initial value.
     */
    private String mOldPassword = "";

    private CommonBottomDialog mCommonBottomDialog = null;

    private DeviceInfo mDeviceInfo = null;

    /**
     * Holds the most recent worker so that stopSetUserConfigThread can interrupt it; older workers
     * are silenced by the generation number instead.
     */
    private UserConfigThread mUserConfigThread;

    private EditTextUtil etuPassword = null, etuConfirmPassword = null;
    /**
     * Generation counter, written on the main thread and read by the worker, hence volatile.
     * Example: start sets it to 1 and the thread keeps 1; a cancel raises it to 2, so the thread's
     * 1 != 2 check makes it return without sending a message.
     */
    private volatile int mSetUserConfigThreadID = 0;

    /**
     * The old password goes along so that modifyPwd can reject an unchanged password and send it
     * with the server request.
     */
    public static void actionStartByAccount(Context context, String oldPwd) {
        Intent intent = new Intent(context, CommonModifyPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, ACCOUNT);
        bundle.putString(PWD, oldPwd);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * isAutoLogin and loginType are not used on this screen; they are passed on to the home page
     * after the device password is stored.
     */
    public static void actionStartByDevice(Context context, DeviceInfo deviceInfo, boolean isAutoLogin, int loginType) {
        Intent intent = new Intent(context, CommonModifyPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, DEVICE);
        bundle.putBoolean(IS_AUTO_LOGIN, isAutoLogin);
        bundle.putInt(LOGIN_TYPE, loginType);
        bundle.putParcelable(DEVICE_INFO, deviceInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // With no intent or no extras every field keeps its default, which means account mode with
        // an empty old password.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mType = bundle.getInt(TYPE);
                if (mType == ACCOUNT) {
                    mOldPassword = bundle.getString(PWD);
                } else {
                    mDeviceInfo = bundle.getParcelable(DEVICE_INFO);
                    isAutoLogin = bundle.getBoolean(IS_AUTO_LOGIN);
                    // Falls back to 1 when the extra is missing.
                    mLoginType = bundle.getInt(LOGIN_TYPE, 1);
                }
            }
        }
        LogUtil.i(TAG, "doInOnCreateMethod type = " + mType);
        initView();
        // The tips dialog opens on every creation, before the user has typed anything.
        showTipsDialog();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_back, R.id.tv_confirm};
    }

    @Override
    protected void onClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.tv_confirm) {
            // Both fields are read at click time; the lengths were already enforced by the
            // watchers, and the content rules are checked in modifyPwd.
            modifyPwd(mType, mOldPassword, binding.etPwd.getText().toString(), binding.etConfirmPwd.getText().toString());
        }
    }

    @Override
    protected void handleMessage(Message message) {
        // The loading dialog is closed first, so it closes for every result, including those that
        // show no toast.
        dismissLoadingDialog();
        switch (message.what) {
            // account password reset result
            case Constants.MSG_WHAT_MODIFY_PWD:
                // 10000 is the arg1 the HTTP callback sends on success; failures send 10001 with
                // the server error_code, or -1 for transport and parse errors, in arg2, and -1
                // falls through to the default toast.
                if (message.arg1 == 10000) {
                    showResetPwdFinishLayout();
                } else {
                    switch (message.arg2) {
                        case 401:
                            handleToken401();
                            break;
                        case 500:
                            showToast(getResources().getString(R.string.str_server_error), 0);
                            break;
                        case 21007:
                            showToast(getResources().getString(R.string.str_old_pwd_error), 0);
                            break;
                        default:
                            showToast(getResources().getString(R.string.str_reset_pwd_fail), 0);
                            break;
                    }

                }
                break;
            // device password setting result
            case Constants.MSG_WHAT_SET_DEVICE_CONFIG:
                // arg1 here is either the login result forwarded by UserConfigThread or the result
                // of setAccountConfig.
                LogUtil.i(TAG, "run: handleMessage -> 设备信息设置 -> msg.arg1 = " + message.arg1);
                dismissLoadingDialog();
                switch (message.arg1) {
                    // Reached when the worker's retries still ended with -276. A new setting login
                    // runs on its own thread because it may block on IO. Its return value is not
                    // kept and no toast is shown, so the user has to press confirm again.
                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mDeviceInfo, CommonModifyPwdActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case -259:
                        showToast(getResources().getString(R.string.str_notice_result_nopri), 0);
                        break;
                    case -261:
                        showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case -260:
                        showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case -262:
                        showToast(getResources().getString(R.string.str_notice_result_old_version), 0);
                        break;
                    // Only this case reads the message bundle. The password in it is written into
                    // mDeviceInfo, and a copy without the image is saved through DeviceManager.
                    case 256: {
                        Bundle bundle = message.getData();
                        if (bundle == null) {
                            LogUtil.e(TAG, "run: handleMessage -> 设备信息设置 -> bundle == null");
                            showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                            // Returning here has the same effect as breaking out, because
                            // handleMessage does nothing after the switch.
                            return;
                        }
                        String password = bundle.getString(KEY_PWD, "");
                        LogUtil.i(TAG, "run: handleMessage -> 设备信息设置 -> password empty = " + TextUtils.isEmpty(password));
                        if (!TextUtils.isEmpty(password)) {
                            mDeviceInfo.setStrPassword(password);
                            int result = DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo.copyDeviceInfoWithoutImage());
                            LogUtil.i(TAG, "run: handleMessage -> 设备信息设置 -> result = " + result);
                            if (result == 0) {
                                // The sync code is set to 2 unless it is already 1, so an existing
                                // 1 is never overwritten.
                                if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                    DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                                }
                                // The home page gets the updated credentials and details of this
                                // device together with refresh flags, and finish removes this
                                // screen from the back stack.
                                Intent intent = new Intent(this, HomePageActivity.class);
                                intent.putExtra("KEY_REFRESH_LIST", true);
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", this.mDeviceInfo.getnDevID());
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", this.mDeviceInfo.getStrUsername());
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", this.mDeviceInfo.getStrPassword());
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", this.mDeviceInfo.getStrName());
                                intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", this.mDeviceInfo.getDeviceModel());
                                intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", this.mDeviceInfo.getnGroupId());
                                intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                // The auto-login extras are added only when the launcher asked for
                                // auto login.
                                if (isAutoLogin) {
                                    intent.putExtra("KEY_AUTO_LOGIN_DEVICE", true);
                                    intent.putExtra("KEY_AUTO_LOGIN_DEVICE_TYPE", mLoginType);
                                }
                                this.startActivity(intent);
                                finish();
                            } else {
                                // If the manager reports a failure, the saved record is read back,
                                // and a stored password equal to the new one is treated as
                                // success. In this branch the auto-login extras are always added.
                                // If the record is missing or differs, nothing further happens
                                // after the dialog closes.
                                DeviceInfo deviceInfoTemp = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
                                if (deviceInfoTemp != null) {
                                    String pwdTemp = deviceInfoTemp.getStrPassword();
                                    LogUtil.i(TAG, "run: handleMessage -> 设备信息设置 -> compare saved pwd with new pwd");
                                    if (pwdTemp.equals(password)) {
                                        if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                                        }
                                        Intent intent = new Intent(this, HomePageActivity.class);
                                        intent.putExtra("KEY_REFRESH_LIST", true);
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", this.mDeviceInfo.getnDevID());
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", this.mDeviceInfo.getStrUsername());
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", this.mDeviceInfo.getStrPassword());
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", this.mDeviceInfo.getStrName());
                                        intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", this.mDeviceInfo.getDeviceModel());
                                        intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", this.mDeviceInfo.getnGroupId());
                                        intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                        intent.putExtra("KEY_AUTO_LOGIN_DEVICE", true);
                                        intent.putExtra("KEY_AUTO_LOGIN_DEVICE_TYPE", mLoginType);
                                        this.startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                    break;
                    // Covers the -257 the worker sends when login or config returned nothing,
                    // along with any other unlisted code.
                    default:
                        showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
        }
    }

    private void initView() {
        // Each EditTextUtil is given an input field together with its clear icon and visibility
        // icon.
        etuPassword = new EditTextUtil(binding.etPwd, binding.ivCleanPwd, binding.ivPwdVisibility);
        etuConfirmPassword = new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPwdVisibility);

        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    String pwd = charSequence.toString();
                    // The valid length is 8 to 40 inclusive. Example: at 7 characters the button
                    // is disabled; at the 8th, pwdReady becomes true and the button is enabled
                    // only if the confirm field is also ready. setEnabled is called only when the
                    // state actually changes.
                    if (pwd.length() < 8 || pwd.length() > 40) {
                        pwdReady = false;
                        if (binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(false);
                        }
                    } else {
                        pwdReady = true;
                        if (confirmPwdReady) {
                            if (!binding.tvConfirm.isEnabled()) {
                                binding.tvConfirm.setEnabled(true);
                            }
                        }
                    }
                    // The strength meter is updated on every change, including lengths outside the
                    // valid range.
                    passwordStrength(pwd);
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
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    String confirmPwd = charSequence.toString();
                    // Same length rule as the first field, but this field does not touch the
                    // strength meter.
                    if (confirmPwd.length() < 8 || confirmPwd.length() > 40) {
                        confirmPwdReady = false;
                        if (binding.tvConfirm.isEnabled()) {
                            binding.tvConfirm.setEnabled(false);
                        }
                    } else {
                        confirmPwdReady = true;
                        if (pwdReady) {
                            if (!binding.tvConfirm.isEnabled()) {
                                binding.tvConfirm.setEnabled(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void showTipsDialog() {
        // The dialog is built once and reused. It cannot be dismissed by tapping outside, and only
        // its confirm button closes it.
        if (mCommonBottomDialog == null) {
            mCommonBottomDialog = new CommonBottomDialog(this)
                    .setCanCancelOutsize(false)
                    .setTitleText(getResources().getString(R.string.modify_pwd_tips_title))
                    .setContentText(getResources().getString(R.string.modify_pwd_tips_content))
                    .setConfirmText(getResources().getString(R.string.str_ucloud_i_known))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mCommonBottomDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
        }
        mCommonBottomDialog.show();
    }

    private void passwordStrength(String pwd) {
        // Maps the strength levels 0 to 3 to text, colour, drawable and progress values of 0, 33,
        // 66 and 100; any other value leaves the meter as it was.
        int passwordStrength = GlobalDefines.getPasswordStrength(pwd);
        switch (passwordStrength) {
            case 1:
                binding.tvPwdStrength.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.tvPwdStrength.setText(getResources().getString(R.string.str_weak));
                binding.pbPwdStrength.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_pb_weak_bg));
                binding.pbPwdStrength.setProgress(33);
                break;

            case 2:
                binding.tvPwdStrength.setTextColor(getResources().getColor(R.color.ColorSecondary));
                binding.tvPwdStrength.setText(getResources().getString(R.string.str_middle));
                binding.pbPwdStrength.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_pb_middle_bg));
                binding.pbPwdStrength.setProgress(66);
                break;

            case 3:
                binding.tvPwdStrength.setTextColor(getResources().getColor(R.color.ColorGreen));
                binding.tvPwdStrength.setText(getResources().getString(R.string.str_strong));
                binding.pbPwdStrength.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_pb_strong_bg));
                binding.pbPwdStrength.setProgress(100);
                break;

            case 0:
                binding.tvPwdStrength.setText("");
                binding.pbPwdStrength.setProgressDrawable(getResources().getDrawable(R.drawable.shape_pb_default_bg_radius_4dp));
                binding.pbPwdStrength.setProgress(0);
                break;
        }
    }


    /**
     * The checks run in order: same as the old password, then mismatch with the confirmation, then
     * format. The first failure shows a toast and stops; only input that passes all three reaches
     * a request.
     */
    private void modifyPwd(int type, String oldPwd, String newPwd, String confirmPwd) {
        if (oldPwd.equals(newPwd)) {
            showToast(getResources().getString(R.string.str_pwd_can_not_be_same), 0);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            showToast(getResources().getString(R.string.str_password_do_not_match), 0);
            return;
        }

        // A true result here is reported as a format error.
        if (GlobalDefines.isNeedModifyPwd(newPwd)) {
            showToast(getResources().getString(R.string.str_password_format_error), 0);
            return;
        }

        if (type == ACCOUNT) {
            modiyfAccountPwd(oldPwd, newPwd);
        } else {
            modifyDevicePwd(newPwd);
        }
    }

    private void modiyfAccountPwd(String oldPwd, String newPwd) {
        // Only the account flow has this extra validity rule; the device flow skips it.
        if (!GlobalDefines.checkAccountPwdValidity(newPwd)) {
            showToast(getResources().getString(R.string.pwd_rule_tips), 0);
        } else {
            startModifyAccountPwd(oldPwd, newPwd);
        }

    }

    private void startModifyAccountPwd(String oldPwd, String newPwd) {
        LogUtil.d("WIFI_TAG", "23");
        // When this check fails, no request is made and no message is shown.
        if (GlobalDefines.canRequestDataFromNetwork(CommonModifyPwdActivity.this)) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading dialog cancels the HTTP call, and the callbacks below
                    // then send nothing because call.isCanceled() is true.
                    stopModifyPwd();
                }
            });
            OkHttpUtil.startModifyPwd(oldPwd, newPwd, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFaliureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // body().string() consumes and closes the body, so it is read once
                            // into responseData.
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: startModifyPwd -> responseData: " + responseData);
                        if (responseData != null) {
                            if (!call.isCanceled()) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(responseData);

                                    // Success requires both result and error_code to be 0. A
                                    // missing key throws JSONException, which is reported as -1.
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    if (result == 0 && errorCode == 0) {

                                        CommonModifyPwdActivity.this.sendMsg(Constants.MSG_WHAT_MODIFY_PWD, 10000, errorCode);
                                    } else {
                                        sendFaliureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    LogUtil.i(TAG, "jsonexception: " + e.toString());
                                    e.printStackTrace();
                                    sendFaliureMsg(-1);
                                }
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFaliureMsg(-1);
                            }
                        }
                    } else {
                        // An unsuccessful response is closed here because its body is never read.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFaliureMsg(-1);
                        }
                    }

                }

                // 10001 marks failure in arg1, and handleMessage picks the toast from errorCode in
                // arg2.
                private void sendFaliureMsg(int errorCode) {
                    CommonModifyPwdActivity.this.sendMsg(Constants.MSG_WHAT_MODIFY_PWD, 10001, errorCode);
                }
            });
        }
    }

    private void stopModifyPwd() {
        OkHttpUtil.cancelModifyPwd();
    }

    private void modifyDevicePwd(String pwd) {
        // Unlike the account flow, there is no network check here; cancelling the dialog
        // invalidates the running worker.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetUserConfigThread();
            }
        });
        startSetDevicePwdThread(pwd, mDeviceInfo);
    }

    public void startSetDevicePwdThread(String pwd, DeviceInfo deviceInfo) {
        // The counter is raised before the thread is built, so the new thread holds the current
        // generation and any earlier thread becomes stale.
        mSetUserConfigThreadID++;
        mUserConfigThread = new UserConfigThread(pwd, deviceInfo, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    public void stopSetUserConfigThread() {
        // Raising the counter silences the worker even when the interrupt is not noticed during a
        // blocking SDK call.
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    private void showResetPwdFinishLayout() {
        // After a successful account change, the success toast is shown and then logout is called.
        showToast(R.string.reset_pwd_successfully, 0);
        logout();
    }

    private class UserConfigThread extends Thread {

        /**
         * At most two setAccountConfig attempts. Example: the first returns -276, a re-login
         * follows and loopCount becomes 1; the second also returns -276, another re-login follows
         * and loopCount becomes 2, so the loop ends and -276 is reported.
         */
        private int runCount = 2;
        DeviceInfo mInfo;
        private String mNewPassword;
        private int mSetThreadID;

        public UserConfigThread(String newPassword, DeviceInfo info, int setThreadID) {
            mNewPassword = newPassword;
            mInfo = info;
            mSetThreadID = setThreadID;
        }

        @Override
        public void run() {
            // The login blocks, so staleness is checked right after it, before anything is sent.
            LoginHandle deviceParam = GlobalDefines.loginForSetting(CommonModifyPwdActivity.this, mInfo);
            // interrupted() is the static Thread method: it tests and clears the running thread's
            // flag, so later checks see false unless the thread is interrupted again; the
            // generation comparison is what keeps a cancelled run silent.
            if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                return;
            }
            AccountConfigInfo accountConfigInfo = null;
            int loginResult = -257;
            // A failed login reports its own result code, or -257 when no handle came back. A
            // stale thread skips the send and falls through to the null-config branch, which
            // returns.
            if (deviceParam == null || deviceParam.getnResult() != 256) {
                if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                    sendMsg(Constants.MSG_WHAT_SET_DEVICE_CONFIG, deviceParam != null ? deviceParam.getnResult() : loginResult, 0);
                    return;
                }
            } else {
                int loopCount = 0;
                do {
                    // The username is kept, and only the password changes to the new one.
                    accountConfigInfo = DeviceAccountSetting.setAccountConfig(mInfo, mInfo.getStrUsername(), mNewPassword, 0, deviceParam);
                    LogUtil.i(TAG, "run: UserConfigThread -> deviceParam.getnResult() = " + (accountConfigInfo == null ? "null" : accountConfigInfo.getnResult()));
                    // the setting session has expired: log in again and retry
                    if (accountConfigInfo != null && accountConfigInfo.getnResult() == -276) {
                        try {
                            // If the re-login throws, deviceParam keeps the previous handle and
                            // the next attempt uses it.
                            deviceParam = Functions.SettingLogin(mInfo, CommonModifyPwdActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: UserConfigThread -> exception: " + e.toString());
                        }
                    } else {
                        break;
                    }
                    loopCount++;
                } while (loopCount < runCount);
            }
            // Whatever result the last attempt produced is sent with the password bundle;
            // handleMessage decides what it means.
            if (accountConfigInfo != null) {

                if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(KEY_PWD, mNewPassword);

                sendMsgWithBundle(Constants.MSG_WHAT_SET_DEVICE_CONFIG, accountConfigInfo.getnResult(), 0, bundle);
            } else {
                LogUtil.e(TAG, "run: UserConfigThread -> deviceParam = null!!");
                if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                    return;
                }
                // A missing config result is sent as -257 in both arguments, which handleMessage
                // reports with the network-error toast.
                sendMsg(Constants.MSG_WHAT_SET_DEVICE_CONFIG, -257, -257);
            }

        }
    }

}
