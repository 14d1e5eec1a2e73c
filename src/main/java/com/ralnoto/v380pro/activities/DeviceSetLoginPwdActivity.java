/*
 * Lets the user change the login password stored on a camera device, first checking the device
 * account and then writing the new password to it. On create, the activity reads a DeviceInfo from
 * the intent, shows a loading dialog and starts a UserConfigThread in get mode. That thread logs
 * in, fetches the account config and posts message 144 (or 263 if login fails) to the base
 * activity handler, where handleMessage enables the save button. Pressing confirm runs
 * checkPasswordValidity and then a set-mode thread, which posts 256 or 264. On success the
 * password is saved through DeviceManager and the home page is reopened with refresh extras. The
 * counters mGetUserConfigThreadID and mSetUserConfigThreadID act as generation tokens: each start
 * or stop bumps them, so a thread whose token no longer matches drops its result.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class DeviceSetLoginPwdActivity extends BaseActivity {
    private static final String TAG = "DeviceListFragment2";
    /**
     * Message code that LoginThread puts in what; the switch in handleMessage below lists no case
     * for it, so only super.handleMessage sees it.
     */
    private static final int HANDLE_LOGIN = 1;
    /**
     * Token that LoginThread compares with its own id before and after logging in; it posts a
     * result only while the two are equal.
     */
    private int mLoginID;
    /**
     * Holds the most recently started get or set thread, so either stop method interrupts
     * whichever of the two is held at that moment.
     */
    private UserConfigThread mUserConfigThread;
    public static final String KEY_BUNDLE_MSG = "bundle_msg";// 获取待修改的设备信息
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;
    @BindView(R.id.btn_confirm)
    Button mBtnSave;
    @BindView(R.id.txt_device_setting_modify_username_text)
    TextView mTxtUsername;
    @BindView(R.id.ll_input_pwd_err)
    LinearLayout mLlInputPwdErr;
    @BindView(R.id.txt_input_pwd_err)
    TextView mTxtInputPwdErr;
    @BindView(R.id.iv_clean_old_pwd)
    ImageView mIvCleanOldPwd;
    @BindView(R.id.iv_clean_new_pwd)
    ImageView mIvCleanNewPwd;
    @BindView(R.id.iv_clean_confirm_pwd)
    ImageView mIvCleanConfirmPwd;

    /**
     * Self reference set in doInOnCreateMethod; the handler code and the inner threads reach
     * mDeviceInfo through it.
     */
    DeviceSetLoginPwdActivity mActivity;

    /**
     * Generation tokens, one per operation. Example: a first get makes the counter 1 and the
     * thread keeps 1; onDestroy raises it to 2, so that thread's checks fail and it posts nothing.
     */
    private int mGetUserConfigThreadID = 0,
            mSetUserConfigThreadID = 0;


    private String mGetEtOldPwd = "", mGetEtNewPwd = "", mGetEtConfirmPwd = "";
    /**
     * User id passed to setAccountConfig; nothing in this class assigns it, so it stays 0.
     */
    private int nUserID = 0;
    private int mPosition;
    /**
     * The device being edited, read from the intent; on a successful set its password is replaced
     * with the new one before it is persisted.
     */
    private DeviceInfo mDeviceInfo;
    private DeviceInfo mDeviceinfo;

    @Override
    public void setContentView() {
        setContentView(R.layout.popupwindow_device_set_pwd);
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {

        mActivity = this;
        // Requires the nested bundle that actionStart builds; if the KEY_BUNDLE_MSG extra is
        // absent, getBundleExtra returns null and this line fails.
        mDeviceInfo = intent.getBundleExtra(KEY_BUNDLE_MSG).getParcelable("KEY_LOGIN_DEVICE_INFO");
        mTxtCommonTopBar.setText(getString(R.string.str_modify_device_pwd));
        // The dialog stays up until handleMessage dismisses it on message 144 or 263.
        mActivity.showLoadingDialog(false, "",null);
        // Nothing is fetched when mDeviceInfo is null, because startGetUserConfigThread checks for
        // that.
        startGetUserConfigThread();

    }

    @Override
    protected void onDestroy() {
        // Bumping both tokens and interrupting the held thread makes any result that arrives after
        // destruction fail the token checks, so no UI work is done on a finished activity.
        super.onDestroy();
        stopGetUserConfigThread();
        stopSetUserConfigThread();
    }

    /**
     * Butter Knife routes clicks from the five listed views here.
     */
    @OnClick({R.id.btn_left_common_top_bar, R.id.btn_confirm, R.id.iv_clean_old_pwd, R.id.iv_clean_new_pwd, R.id.iv_clean_confirm_pwd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                finish();
                break;
            case R.id.btn_confirm:
                // 检查输入的密码是否正确
                if (checkPasswordValidity()) {
                    // 发送设备设置的消息
                    mActivity.showLoadingDialog(false, "",null);
                    // The set thread reads the username label and the new-password field at start,
                    // so later edits do not change what is sent.
                    startSetUserConfigThread();
                }
                break;
            case R.id.iv_clean_old_pwd:
                // The three clear icons empty only their own field and leave the error banner as
                // it is.
                mEtOldPwd.setText("");
                break;
            case R.id.iv_clean_new_pwd:
                mEtNewPwd.setText("");
                break;
            case R.id.iv_clean_confirm_pwd:
                mEtConfirmPwd.setText("");
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 144: {
                // 获取账号信息的结果
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    // Success enables saving; the username shown comes from mDeviceInfo, not from
                    // the AccountConfigInfo stored in the message bundle.
                    case 256: {
                        mBtnSave.setEnabled(true);
                        mTxtUsername.setText(mActivity.mDeviceInfo.getStrUsername());
                        break;
                    }
                    case -257: {
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case -276: {
                        // Code -276 starts a background SettingLogin on a new thread; the returned
                        // handle is not kept and no new fetch is started from here.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, DeviceSetLoginPwdActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    }
                    case -259: {
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case -262: {
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case -260:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    // Any code not listed, including unknown ones, gets the network-error toast.
                    default: {
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                break;
            }
            case 256: {
                // 修改账号信息的结果
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 256: {
                        // 更新UI, 更新当前设备的账号密码，并保存到数据库中
                        mDeviceInfo = mActivity.mDeviceInfo;
                        // The stored password is read from the new-password field; the
                        // new_password copy in the message bundle is not consulted.
                        mDeviceInfo.setStrPassword(mEtNewPwd.getText().toString());
                        // Builds a fresh DeviceInfo from the edited fields, passing "" and 0 for
                        // the last two constructor arguments.
                        DeviceInfo nowInfo = new DeviceInfo(mDeviceInfo.getnID(), mDeviceInfo.getnDevID(),
                                mDeviceInfo.getStrName(), mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(),
                                mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mDeviceInfo.getStrDomain(),
                                mDeviceInfo.getnSaveType(),"",0);
                        // A return value of 0 is the only case treated as success; any other value
                        // shows the network-error toast and the activity stays open.
                        if (DeviceManager.getInstance().modifyDeviceFromManually(nowInfo) == 0) {
                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(),2);
                            // The extras tell HomePageActivity to refresh the list and carry the
                            // device id as a string, together with its new credentials and
                            // nickname.
                            Intent homeIntent = new Intent(this, HomePageActivity.class);
                            homeIntent.putExtra("KEY_REFRESH_LIST", true);// 重新刷新设备list
                            homeIntent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID","" + mDeviceInfo.getnDevID());
                            homeIntent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
                            homeIntent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
                            homeIntent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                            homeIntent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE",true);
                            startActivity(homeIntent);
                            finish();
                        } else {
                            Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    case -257: {
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case -276: {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, DeviceSetLoginPwdActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    }
                    case -259: {
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case -262: {
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case -260:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    default: {
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                break;
            }
            // The login result mapping: codes 4097 to 4099 share the connection tip, while 4101
            // and -260 both map to user-not-found, and 4102 and -261 both map to wrong password.
            case 263: {
                // 获取账号信息时登录失败
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -261:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            }
            // Uses the same mapping as 263, applied to a login failure that happens before a set.
            case 264: {
                // 修改账号信息时登录失败
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -261:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(DeviceSetLoginPwdActivity.this, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * The token is raised before the thread is built, so the new thread holds the latest value and
     * any older get thread becomes stale.
     */
    public void startGetUserConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetUserConfigThreadID += 1;
            mUserConfigThread = new UserConfigThread(mActivity.mDeviceInfo, mGetUserConfigThreadID);
            mUserConfigThread.start();
        }
    }

    /**
     * Raises the get token even if no thread exists, and interrupts the held thread, which may be
     * a set thread.
     */
    public void stopGetUserConfigThread() {
        mGetUserConfigThreadID += 1;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * The username comes from the label filled in after a successful get, so a set sends an empty
     * name if no get has succeeded.
     */
    public void startSetUserConfigThread() {
        mSetUserConfigThreadID += 1;
        mUserConfigThread = new UserConfigThread(mTxtUsername.getText().toString(), mEtNewPwd.getText().toString(), mActivity.mDeviceInfo, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    /**
     * Interrupts the same shared field as stopGetUserConfigThread, so calling both from onDestroy
     * interrupts the held thread twice.
     */
    public void stopSetUserConfigThread() {
        mSetUserConfigThreadID += 1;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * 检查密码输入的合法性
     */
    private boolean checkPasswordValidity() {
        // 旧密码校验
        if (!mEtOldPwd.getText().toString().equals(mActivity.mDeviceInfo.getStrPassword())) {
            // The old-password check compares the field exactly, including case, with the password
            // held in mDeviceInfo.
            mLlInputPwdErr.setVisibility(View.VISIBLE);
            mTxtInputPwdErr.setText(getResources().getString(R.string.str_old_pwd_error));
            return false;
        }
        // 确认密码
        if (!mEtNewPwd.getText().toString().equals(mEtConfirmPwd.getText().toString())) {
            // Runs before the length check, so by the time the length is tested the new and
            // confirm fields are equal and have the same length.
            mLlInputPwdErr.setVisibility(View.VISIBLE);
            mTxtInputPwdErr.setText(getResources().getString(R.string.str_password_do_not_match));
            return false;
        }
        //新密码检验
        if (mEtNewPwd.getText().toString().length() < 6 || mEtConfirmPwd.getText().toString().length() < 6) {
            // Example: "abc12" has 5 characters and is rejected here, before the character-class
            // checks run.
            mLlInputPwdErr.setVisibility(View.VISIBLE);
            mTxtInputPwdErr.setText(getResources().getString(R.string.str_password_format_error));
            return false;
        }
        //校验数字、字母、特殊字符组合
        int pwdTpye = 0;
        // The char casts cover '0' through '9'; the first digit found adds one point and ends the
        // loop.
        int k = 48;
        for (; k <= 57; k++) {
            if (mEtNewPwd.getText().toString().contains("" + (char) k)) {
                pwdTpye++;
                break;
            }
        }
        // 65 to 122 runs from 'A' to 'z', so the six symbols between 'Z' and 'a', such as '_',
        // also count as letters here.
        for (k = 65; k <= 122; k++) {
            if (mEtNewPwd.getText().toString().contains("" + (char) k)) {
                pwdTpye++;
                break;
            }
        }
        // Each character of the special-character resource is tested on its own, and the first one
        // found in the new password adds one point.
        String specialCharacters = getResources().getString(R.string.str_special_character);
        // Only the entries up to the first match are filled, because the loop breaks as soon as
        // one character matches.
        String mchar[] = new String[specialCharacters.length()];
        for (int s = 0; s < specialCharacters.length(); s++) {
            mchar[s] = specialCharacters.substring(s, s + 1);
            if (mEtNewPwd.getText().toString().contains(mchar[s])) {
                pwdTpye++;
                break;
            }
        }
        // At least two of the three classes are needed, so the score ranges from 0 to 3. Example:
        // "abc123" scores digit plus letter for 2 and passes, while "abcdef" scores 1 and fails.
        if (pwdTpye < 2) {
            mLlInputPwdErr.setVisibility(View.VISIBLE);
            mTxtInputPwdErr.setText(getResources().getString(R.string.str_password_format_error));
            return false;
        }
        return true;
    }

    /**
     * Builds the nested bundle that doInOnCreateMethod reads; the item position is stored in it
     * but this class never reads it back.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo,
                                   int itemPosition) {
        Intent intent = new Intent(context, DeviceSetLoginPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION",
                itemPosition);
        bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        intent.putExtra(KEY_BUNDLE_MSG, bundle);
        context.startActivity(intent);
    }




    /**
     * 设备登录线程
     */
    private class LoginThread extends Thread {

        /**
         * Compared with mLoginID so the thread can tell whether it is still the current login
         * attempt.
         */
        private int mLoginThreadID;
        private int mItemPosition;
        private DeviceInfo mDeviceInfo;
        private WeakReference<DeviceListFragment> mWeakReference;

        public LoginThread(int loginThreadID, DeviceInfo deviceInfo, DeviceListFragment ref,
                           int itemPosition) {
            mLoginThreadID = loginThreadID;
            mDeviceInfo = deviceInfo;
            mWeakReference = new WeakReference<>(ref);
            this.mItemPosition = itemPosition;
        }

        @Override
        public void run() {
            // The token is checked before the blocking login and again after it, so an attempt
            // replaced during the login posts nothing.
            if (mLoginID == mLoginThreadID) {
                LoginHandle loginHandle = LoginHelperEX.login(DeviceSetLoginPwdActivity.this, mDeviceInfo, 0);
                if (loginHandle != null && mLoginID == mLoginThreadID) {
                    if (loginHandle.getnResult() == 256) {
                        LogUtil.i(TAG, "LoginThread 登录成功");
                        // The message bundle carries the login handle, the credentials, the device
                        // id, the list position and the full DeviceInfo for the receiver.
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = HANDLE_LOGIN;
                        message.arg1 = 256;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                        bundle.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
                        bundle.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
                        bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                        bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                        bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                        message.setData(bundle);
                        mBaseActivityHandler.sendMessage(message);
                    } else {
                        LogUtil.d(TAG, "LoginThread 登录失败 result = " + loginHandle.getnResult());
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.what = HANDLE_LOGIN;
                        // A non-success result is passed straight through in arg1, with no bundle
                        // attached.
                        message.arg1 = loginHandle.getnResult();
                        mBaseActivityHandler.sendMessage(message);
                    }
                } else if (mLoginID == mLoginThreadID) {
                    LogUtil.d(TAG, "LoginThread 登录失败 loginHandle == null");
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = HANDLE_LOGIN;
                    // A null handle is reported as -257, the same code that handleMessage shows as
                    // a network error.
                    message.arg1 = -257;
                    mBaseActivityHandler.sendMessage(message);
                }
            }
        }

    }

    /**
     * Logs into the device, then fetches (get) or writes (set) the account config. It retries once
     * after a re-login when the result is -276, and posts to the handler only while its token is
     * current and it has not been interrupted.
     */
    private class UserConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;
        /**
         * These defaults are replaced by the set constructor; get mode never reads them.
         */
        private String m_newUsername = "admin";
        private String m_newPassword = "admin";
        DeviceInfo info = null;
        private int nOPType = OP_TYPE_GET;
        /**
         * Allows at most two calls: if the first returns -276, the thread logs in again and calls
         * once more. If the second also returns -276, the loop ends and that -276 is what gets
         * posted.
         */
        private int runCount = 2;
        /**
         * Only one of these is set, depending on the constructor used; the other stays 0.
         */
        private int mGetThread, mSetThread;

        public UserConfigThread(DeviceInfo info, int getThread) {
            this.nOPType = OP_TYPE_GET;
            this.info = info;
            this.mGetThread = getThread;
        }

        public UserConfigThread(String username, String password, DeviceInfo info, int setThread) {
            this.nOPType = OP_TYPE_SET;
            this.m_newUsername = username;
            this.m_newPassword = password;
            this.info = info;
            this.mSetThread = setThread;
        }

        @Override
        public void run() {
            // Logs in with mActivity.mDeviceInfo rather than the info field; both start methods
            // pass that same object, so the two refer to the same device.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(DeviceSetLoginPwdActivity.this, mActivity.mDeviceInfo);
            AccountConfigInfo accountMessageResult = null;
            if (nOPType == OP_TYPE_GET) {
                // Thread.interrupted() clears the interrupt flag, so the later interrupted() calls
                // return true only if another interrupt arrives after this check.
                if (mGetThread == mGetUserConfigThreadID && !interrupted()) {
                    // If login returns null, nothing is posted and the thread simply returns, so
                    // the loading dialog is not dismissed by this path.
                    if (loginHandle == null || loginHandle.getnResult() != 256) {
                        if (loginHandle != null && mGetThread == mGetUserConfigThreadID) {
                            if (!interrupted()) {
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 263;
                                message.arg1 = loginHandle.getnResult();
                                mBaseActivityHandler.sendMessage(message);
                            }
                        }
                        return;
                    }
                    // 会话失效时重新登录后再获取
                    for (int i = 0; i < runCount; i++) {
                        accountMessageResult = DeviceAccountSetting.getAccountConfig(info, loginHandle);
                        if (accountMessageResult != null && accountMessageResult.getnResult() == -276) {
                            try {
                                // If SettingLogin throws, loginHandle keeps its old value and the
                                // next attempt reuses it.
                                loginHandle = Functions.SettingLogin(info, DeviceSetLoginPwdActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    // A null config result posts nothing; otherwise message 144 carries the result
                    // code and the AccountConfigInfo under "device_param".
                    if (accountMessageResult != null && mGetThread == mGetUserConfigThreadID) {
                        if (!interrupted()) {
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.what = 144;
                            message.arg1 = accountMessageResult.getnResult();
                            Bundle deviceInfo = new Bundle();
                            deviceInfo.putParcelable("device_param", accountMessageResult);
                            message.setData(deviceInfo);
                            mBaseActivityHandler.sendMessage(message);
                        }
                    }
                }
            } else if (nOPType == OP_TYPE_SET) {
                if (mSetThread == mSetUserConfigThreadID && !interrupted()) {
                    AccountConfigInfo setAccountMessageResult = null;
                    // The write is attempted only after a login whose result is 256, the same
                    // success value checked in get mode.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            setAccountMessageResult = DeviceAccountSetting.setAccountConfig(
                                    info, m_newUsername, m_newPassword, nUserID, loginHandle);
                            if (setAccountMessageResult != null && setAccountMessageResult.getnResult() == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(info, DeviceSetLoginPwdActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // A failed login posts 264, which handleMessage maps to a toast; a null
                        // handle returns without posting.
                        if (loginHandle != null && mSetThread == mSetUserConfigThreadID) {
                            if (!interrupted()) {
                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = 264;
                                message.arg1 = loginHandle.getnResult();
                                mBaseActivityHandler.sendMessage(message);
                            }
                        }
                        return;
                    }
                    // Posts 256 with the result code, the config object and the name and password
                    // that were sent; a null result posts nothing.
                    if (setAccountMessageResult != null && mSetThread == mSetUserConfigThreadID) {
                        if (!interrupted()) {
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.what = 256;
                            message.arg1 = setAccountMessageResult.getnResult();
                            Bundle deviceInfo = new Bundle();
                            deviceInfo.putParcelable("device_param", setAccountMessageResult);
                            deviceInfo.putString("new_user_name", m_newUsername);
                            deviceInfo.putString("new_password", m_newPassword);
                            message.setData(deviceInfo);
                            mBaseActivityHandler.sendMessage(message);
                        }
                    }
                }
            }
        }
    }
}
