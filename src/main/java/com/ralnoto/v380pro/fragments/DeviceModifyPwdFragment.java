/*
 * Lets the user change the username and password of the device held by the hosting
 * DeviceSettingActivity. On confirm, checkPasswordValidity checks the form on the UI thread. A
 * UserConfigThread then logs in to the device and writes the account; it never touches views and
 * instead posts Message codes 144, 256, 263 or 264 to mBaseFragmentHandler. handleMessage turns
 * each code into a toast or, on success, a saved DeviceInfo and a restart of HomePageActivity. The
 * get and set counters act as cancellation tokens shared between the UI thread and the worker:
 * every start or stop bumps one, and a worker posts only while the value it captured still
 * matches. Views are bound by ButterKnife in onCreateView, so every view access assumes the layout
 * is still live.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

/**
 * Reads the current credentials from mActivity.mDeviceInfo or from the global device
 * configuration. After the device accepts a change, it writes the new ones back into
 * mActivity.mDeviceInfo and the DeviceManager.
 */
public class DeviceModifyPwdFragment extends BaseFragment {

    /**
     * Log tag used by handleMessage for the result codes it receives.
     */
    public String TAG = "DeviceModifyPwd";

    /**
     * Host activity, cast once in onAttach. Its mDeviceInfo and mLoginHandle supply the
     * credentials shown in the form and the device that the worker logs in to.
     */
    DeviceSettingActivity mActivity;

    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;


    @BindView(R.id.txt_device_setting_modify_username_text)
    EditText mTxtUsername;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;
    @BindView(R.id.btn_confirm)
    Button mBtnSave;
    @BindView(R.id.txt_input_pwd_err)
    TextView mTxtInputPwdErr;
    @BindView(R.id.view_split_line1)
    View mViewSplitLine1;
    @BindView(R.id.rl_device_setting_old_pwd)
    RelativeLayout mRlDeviceSettingOldPwd;
    @BindView(R.id.ll_input_pwd_err)
    LinearLayout mLlInputPwdErr;
    @BindView(R.id.iv_clean_old_pwd)
    ImageView mIvCleanOldPwd;
    @BindView(R.id.iv_clean_new_pwd)
    ImageView mIvCleanNewPwd;
    @BindView(R.id.iv_clean_confirm_pwd)
    ImageView mIvCleanConfirmPwd;
    @BindView(R.id.cb_old_psw_visibility)
    CheckBox mCbOldPwdVisible;
    @BindView(R.id.cb_new_psw_visibility)
    CheckBox mCbNewPwdVisible;
    @BindView(R.id.cb_commit_psw_visibility)
    CheckBox mCbCommitPwdVisible;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are only usable between those two calls.
     */
    Unbinder unbinder;

    /**
     * Generation counters for read and write work. A worker keeps the value it was started with
     * and posts a result only if that value still equals the current field, so raising a counter
     * cancels delivery from any older worker without waiting for it to end. Example: a start sets
     * the set counter to 1, the user cancels and the stop raises it to 2, and the worker holding 1
     * returns without posting.
     */
    private int mGetUserConfigThreadID = 0;
    private int mSetUserConfigThreadID = 0;

    /**
     * Assigned only after a successful write, and then it refers to the same object as
     * mActivity.mDeviceInfo rather than a copy.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Most recently started worker, read or write; both stop methods interrupt whatever thread
     * this single slot holds.
     */
    private UserConfigThread mUserConfigThread;

    /**
     * One-shot worker. The constructor picks the operation, and run() logs in and reads or writes
     * the account with at most runCount attempts. It then posts at most one Message to the
     * fragment handler, and only while its generation still matches.
     */
    private class UserConfigThread extends Thread {
        /**
         * Operation codes compared only inside run(); they are not sent in any message.
         */
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;

        /**
         * Only the write constructor assigns these; the read path never reads them.
         */
        private String m_newUsername = "admin";
        private String m_newPassword = "admin";
        DeviceInfo info = null;
        private int nOPType = OP_TYPE_GET;

        /**
         * Upper bound on account calls per run. With 2, a first -276 leads to one fresh login and
         * one retry; a second -276 ends the loop with that result kept in accountInfo.
         */
        private int runCount = 2;
        /**
         * Generation captured at construction. Only the one matching nOPType is assigned; the
         * other keeps its default of 0.
         */
        private int mGetThread;
        private int mSetThread;

        /**
         * Builds a write of the given username and password; the ID must be the value
         * mSetUserConfigThreadID had when this worker was started.
         */
        public UserConfigThread(String newUsername, String newPassword, DeviceInfo info, int setUserConfigThreadID) {
            this.nOPType = OP_TYPE_SET;
            this.m_newUsername = newUsername;
            this.m_newPassword = newPassword;
            this.info = info;
            this.mSetThread = setUserConfigThreadID;
        }

        /**
         * Builds a read of the account; the ID must be the value mGetUserConfigThreadID had when
         * this worker was started.
         */
        public UserConfigThread(DeviceInfo info, int getUserConfigThreadID) {
            this.nOPType = OP_TYPE_GET;
            this.info = info;
            this.mGetThread = getUserConfigThreadID;
        }

        @Override
        public void run() {
            // The login happens before the generation check, so a cancelled worker still makes one
            // login before it returns. The login uses mActivity.mDeviceInfo while the account
            // calls use info; both start methods pass that same object.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                // Leaves without posting anything when a stop ran during the login or the thread
                // was interrupted.
                if (mGetThread != mGetUserConfigThreadID || interrupted()) return;
                // 256 is the success result, and only then is the account read. A non-null handle
                // with any other result is reported as code 263 with that result in arg1, and a
                // null handle posts nothing.
                if ((loginHandle != null) && (loginHandle.getnResult() == 256)) {
                    AccountConfigInfo accountInfo = null;
                    // retry after a fresh login when the session has expired (-276)
                    for (int runIndex = 0; runIndex < runCount; runIndex++) {
                        accountInfo = DeviceAccountSetting.getAccountConfig(info, loginHandle);
                        // A null result or any result other than -276 ends the loop, success
                        // included. Trace: the first call returns -276, a fresh login runs, the
                        // second call returns 256 and breaks, so accountInfo holds 256.
                        if ((accountInfo == null) || (accountInfo.getnResult() != -276)) {
                            break;
                        }
                        try {
                            // An IOException here only prints its stack trace, and the next
                            // attempt reuses the previous handle.
                            loginHandle = Functions.SettingLogin(info, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Posts code 144 with the device result in arg1 and the AccountConfigInfo
                    // under device_param; a null accountInfo posts nothing.
                    if ((accountInfo != null) && (mGetThread == mGetUserConfigThreadID) && !interrupted()) {
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = 144;
                        message.arg1 = accountInfo.getnResult();
                        Bundle data = new Bundle();
                        data.putParcelable("device_param", accountInfo);
                        message.setData(data);
                        mBaseFragmentHandler.sendMessage(message);
                    }

                } else if ((loginHandle != null) && (mGetThread == mGetUserConfigThreadID) && !interrupted()) {
                    // Login produced a handle but not 256, so code 263 carries the login result
                    // for handleMessage to map to a toast.
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 263;
                    message.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                }
            } else if (nOPType == OP_TYPE_SET) {
                // Leaves without posting anything when a stop ran during the login or the thread
                // was interrupted.
                if (mSetThread != mSetUserConfigThreadID || interrupted()) return;
                AccountConfigInfo accountInfo = null;
                if ((loginHandle != null) && (loginHandle.getnResult() == 256)) {

                    // retry after a fresh login when the session has expired (-276)
                    for (int runIndex = 0; runIndex < runCount; runIndex++) {
                        // nUserID is read from the enclosing fragment at the moment of each
                        // attempt.
                        accountInfo = DeviceAccountSetting.setAccountConfig(info, m_newUsername, m_newPassword, nUserID, loginHandle);
                        if ((accountInfo == null) || (accountInfo.getnResult() != -276)) {
                            break;
                        }
                        try {
                            loginHandle = Functions.SettingLogin(info, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else if ((mSetThread == mSetUserConfigThreadID) && !interrupted()) {
                    // Login failed or returned no handle. With a null handle, arg1 keeps the 0
                    // that obtainMessage starts with, so handleMessage's 264 branch falls to its
                    // default network-error toast. The return skips the result post below.
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 264;
                    if (loginHandle != null) {
                        message.arg1 = loginHandle.getnResult();
                    }
                    mBaseFragmentHandler.sendMessage(message);
                    return;
                }
                // Posts code 256 with the device result in arg1, plus the account and the new name
                // and password under their keys.
                if ((accountInfo != null) && (mSetThread == mSetUserConfigThreadID) && !interrupted()) {
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 256;
                    message.arg1 = accountInfo.getnResult();
                    Bundle data = new Bundle();
                    data.putParcelable("device_param", accountInfo);
                    data.putString("new_user_name", m_newUsername);
                    data.putString("new_password", m_newPassword);
                    message.setData(data);
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Takes no arguments; all state comes from the host activity once the fragment is attached.
     */
    public static DeviceModifyPwdFragment newInstance() {
        return new DeviceModifyPwdFragment();
    }

    private String mGetEtOldPwd = "";
    private String mGetEtNewPwd = "";
    private String mGetEtConfirmPwd = "";
    /**
     * Passed to setAccountConfig alongside the new name and password.
     */
    private int nUserID = 0;

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // ADJUST_PAN pans the window instead of resizing it, so the focused password field stays
        // above the soft keyboard.
        mAttachActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.fragment_modify_device_pwd, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a DeviceSettingActivity; any other non-null host throws
        // ClassCastException.
        mActivity = (DeviceSettingActivity) mAttachActivity;
    }

    @Override
    public void initViews(View mainView) {

        // Fills the username and decides whether the old-password row is needed. For login version
        // 3 or higher, the account in GlobalDefines.sDeviceConfigure wins when its fetch
        // succeeded. Otherwise the activity's DeviceInfo is used, and with neither, the name falls
        // back to admin.
        mTxtCommonTopBar.setText(getString(R.string.str_modify_device_pwd));
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && (GlobalDefines.sDeviceConfigure.getmAccountInfo() != null)) {
                // Save is enabled here only on this path. On the others it is enabled by a
                // successful read (code 144) in handleMessage, or it stays as the layout sets it.
                mBtnSave.setEnabled(true);
                mTxtUsername.setText(GlobalDefines.sDeviceConfigure.getmAccountInfo().getStrUserName());
                // An empty stored password hides the old-password row. That field then stays
                // empty, and checkPasswordValidity() skips the old-password comparison.
                if ("".equals(GlobalDefines.sDeviceConfigure.getmAccountInfo().getStrPassword())) {
                    mViewSplitLine1.setVisibility(View.GONE);
                    mRlDeviceSettingOldPwd.setVisibility(View.GONE);
                }
            } else if (mActivity.mDeviceInfo != null) {
                // Same fallback as the pre-version-3 branch below: name from the activity's
                // DeviceInfo and row hidden on an empty stored password.
                mTxtUsername.setText(mActivity.mDeviceInfo.getStrUsername());
                if ("".equals(mActivity.mDeviceInfo.getStrPassword())) {
                    mViewSplitLine1.setVisibility(View.GONE);
                    mRlDeviceSettingOldPwd.setVisibility(View.GONE);
                }
            } else {
                mTxtUsername.setText("admin");
            }
        } else {
            if (mActivity.mDeviceInfo != null) {
                mTxtUsername.setText(mActivity.mDeviceInfo.getStrUsername());
                if ("".equals(mActivity.mDeviceInfo.getStrPassword())) {
                    mViewSplitLine1.setVisibility(View.GONE);
                    mRlDeviceSettingOldPwd.setVisibility(View.GONE);
                }
            } else {
                mTxtUsername.setText("admin");
            }
        }
        // Watchers are attached before the user types, so the clear icons follow the text from the
        // first keystroke.
        setEditTextWatcher();
        // Checked shows plain text and unchecked masks it. setSelection moves the cursor back to
        // the end after the transformation is swapped.
        mCbOldPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtOldPwd.setSelection(mEtOldPwd.getText().toString().length());
                } else {
                    mEtOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtOldPwd.setSelection(mEtOldPwd.getText().toString().length());
                }
            }
        });
        // Same visibility toggle, for the new-password field.
        mCbNewPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtNewPwd.setSelection(mEtNewPwd.getText().toString().length());
                } else {
                    mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtNewPwd.setSelection(mEtNewPwd.getText().toString().length());
                }
            }
        });
        // Same visibility toggle, for the confirm field.
        mCbCommitPwdVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtConfirmPwd.setSelection(mEtConfirmPwd.getText().toString().length());
                } else {
                    mEtConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtConfirmPwd.setSelection(mEtConfirmPwd.getText().toString().length());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both stops run because either kind of worker may sit in mUserConfigThread. Bumping both
        // counters keeps a late result from reaching handleMessage, whose branches use this
        // fragment's views and resources.
        stopSetUserConfigThread();
        stopGetUserConfigThread();
    }

    @OnClick({R.id.btn_left_common_top_bar, R.id.btn_confirm, R.id.iv_clean_old_pwd, R.id.iv_clean_new_pwd, R.id.iv_clean_confirm_pwd})
    public void onClick(View view) {
        // One handler for the top-bar back button, the confirm button and the three clear icons
        // bound through @OnClick.
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                // Back asks the activity to show its setting fragment and clears
                // isBackToDevInfoFragment; no worker is stopped here.
                mActivity.showSettingFragment(0);
                mActivity.isBackToDevInfoFragment = false;
                break;
            case R.id.btn_confirm:
                // Only a form that passes validation starts work. The loading dialog is shown
                // first so its cancel callback can void the worker by bumping the set counter;
                // handleMessage dismisses the dialog for each of the four result codes.
                if (checkPasswordValidity()) {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopSetUserConfigThread();
                        }
                    });
                    startSetUserConfigThread();
                }

                break;
            case R.id.iv_clean_old_pwd:
                // Clearing the text also fires the watcher, which hides this icon as well; the
                // explicit hide gives the same end state.
                mEtOldPwd.setText("");
                mIvCleanOldPwd.setVisibility(View.GONE);
                break;
            case R.id.iv_clean_new_pwd:
                mEtNewPwd.setText("");
                mIvCleanNewPwd.setVisibility(View.GONE);

                break;
            case R.id.iv_clean_confirm_pwd:
                mEtConfirmPwd.setText("");
                mIvCleanConfirmPwd.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Receives the codes posted by UserConfigThread. Each of the four dismisses the loading
        // dialog first and then maps arg1 to a toast or an action; other codes are ignored here
        // after the base class sees them.
        super.handleMessage(msg);
        switch (msg.what) {
            // result of reading the account
            case 144:
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_USER_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case 256:
                        // A successful read enables Save and shows the username taken from the
                        // activity's DeviceInfo.
                        mBtnSave.setEnabled(true);
                        mTxtUsername.setText(mActivity.mDeviceInfo.getStrUsername());
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    case -257:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    // -276 starts a background re-login with no toast, and the read is not
                    // repeated.
                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    // Any result not listed above gets the same network-error toast as -257.
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // result of writing the account
            case 256:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SET_USER_RESULT " + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 256:
                        // mDeviceInfo now refers to the activity's object, so setting the password
                        // and username here also changes the credentials that the worker later
                        // passes to loginForSetting.
                        mDeviceInfo = mActivity.mDeviceInfo;
                        mDeviceInfo.setStrPassword(mEtNewPwd.getText().toString());
                        mDeviceInfo.setStrUsername(mTxtUsername.getText().toString());

                        // A separate DeviceInfo is built for the manager. Its last two constructor
                        // arguments are an empty string and 0 rather than values from the current
                        // object.
                        DeviceInfo deviceInfo = new DeviceInfo(
                                mDeviceInfo.getnID(),
                                mDeviceInfo.getnDevID(),
                                mDeviceInfo.getStrName(),
                                mDeviceInfo.getStrIP(),
                                mDeviceInfo.getnPort(),
                                mDeviceInfo.getStrUsername(),
                                mDeviceInfo.getStrPassword(),
                                mDeviceInfo.getStrDomain(),
                                mDeviceInfo.getnSaveType(),
                                "",
                                0);
                        int result = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);
                        // Only a 0 result marks the device with synchronized code 2 and restarts
                        // HomePageActivity with refresh extras. Any other result leaves the user
                        // on this screen, with the dialog already dismissed and no message shown.
                        if (result == 0) {
                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);

                            Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            // The device ID is sent as a string, built by concatenation with an
                            // empty string.
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", "" + mDeviceInfo.getnDevID());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
                            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                            intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                            mAttachActivity.startActivity(intent);
                            // Finishing removes the settings activity, so going back from the
                            // refreshed home page does not return to this form.
                            mAttachActivity.finish();
                        }
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    // As for a read, -276 only starts a background re-login; the write is not
                    // retried and no toast is shown.
                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case -257:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // login failed before reading the account
            case 263:
                // Login failure mapping: -261 and 4102 show the password error, -260 and 4101 the
                // missing-user notice, 4097 to 4099 the connection tip, 4100 the verification
                // failure, 4103 the old-version notice, and any other value the network error.
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET " + msg.arg1);
                switch (msg.arg1) {
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4098:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // login failed before writing the account
            case 264:
                // Same mapping as code 263, for a login made before a write; unlike 263, it logs
                // nothing.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4098:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void startGetUserConfigThread() {
        // Starts a read only when the activity has a device. A fresh generation is taken first so
        // any earlier read worker's result is dropped, and the slot is then overwritten without
        // interrupting the previous thread.
        if (mActivity.mDeviceInfo != null) {
            mGetUserConfigThreadID++;
            mUserConfigThread = new UserConfigThread(mActivity.mDeviceInfo, mGetUserConfigThreadID);
            mUserConfigThread.start();
        }
    }

    public void stopGetUserConfigThread() {
        // Invalidates the current read generation even if no worker runs, then interrupts the
        // stored worker, which may be a write worker. That worker's own generation is unchanged,
        // so only the interrupt flag can stop it.
        mGetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    public void startSetUserConfigThread() {
        // Reads the name and new password from the views at call time. onClick calls this only
        // after checkPasswordValidity passes and the loading dialog is shown.
        mSetUserConfigThreadID++;
        mUserConfigThread = new UserConfigThread(
                mTxtUsername.getText().toString(),
                mEtNewPwd.getText().toString(),
                mActivity.mDeviceInfo,
                mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    public void stopSetUserConfigThread() {
        // Called from the dialog's cancel callback and from onDestroy. The bump makes a running
        // write worker drop its result when its current call returns.
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view built by the base class; those fields are null
        // until this runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the workers are stopped only in onDestroy,
        // not here.
        unbinder.unbind();
    }

    private boolean checkViewStatus() {
        if (mEtOldPwd.getText().toString().equals(mGetEtOldPwd)
                && mEtNewPwd.getText().toString().equals(mGetEtNewPwd)
                && mEtConfirmPwd.getText().toString().equals(mGetEtConfirmPwd)) {
            DeviceSettingActivity.sIsModify = false;
        } else {
            DeviceSettingActivity.sIsModify = true;
        }
        return DeviceSettingActivity.sIsModify;
    }

    private boolean checkPasswordValidity() {
        // Checks run in a fixed order. The first one that fails shows its message and ends
        // validation. While the old-password row is shown, the old password must match the stored
        // password exactly, and an empty stored password matches an empty field.
        if ((mRlDeviceSettingOldPwd.getVisibility() == View.VISIBLE)
                && !mEtOldPwd.getText().toString().equals(mActivity.mDeviceInfo.getStrPassword())) {
            // Each failure makes the shared error row visible and replaces its text; this method
            // never hides the row.
            mLlInputPwdErr.setVisibility(View.VISIBLE);
            mTxtInputPwdErr.setText(getResources().getString(R.string.str_old_pwd_error));
            return false;
        }
        // Equality is tested before length, so a mismatch wins over a short password. Example: new
        // abc12 and confirm abc13 give the mismatch message, not the format message.
        if (!mEtNewPwd.getText().toString().equals(mEtConfirmPwd.getText().toString())) {
            mLlInputPwdErr.setVisibility(View.VISIBLE);
            mTxtInputPwdErr.setText(getResources().getString(R.string.str_password_do_not_match));
            return false;
        }
        // The two fields are equal by this point, so both tests see the same length: 5 characters
        // fail, and 6 go on to the remaining checks.
        if ((mEtNewPwd.getText().toString().length() < 6) || (mEtConfirmPwd.getText().toString().length() < 6)) {
            mLlInputPwdErr.setVisibility(View.VISIBLE);
            mTxtInputPwdErr.setText(getResources().getString(R.string.str_password_format_error));
            return false;
        }
        // The username is checked after the passwords, so an empty name is reported only once the
        // passwords pass.
        if (mTxtUsername.getText().toString().isEmpty()) {
            mLlInputPwdErr.setVisibility(View.VISIBLE);
            mTxtInputPwdErr.setText(getResources().getString(R.string.str_username_unable_empty));
            return false;
        }
        // cnt counts character classes, each at most once. The first loop covers '0' to '9', the
        // second covers 'A' to 'Z' and 'a' to 'z', and the third covers the characters in the special-character
        // resource. Example: "abc123" gets 2 and passes. "abcdef" gets 1 and fails. "123456" gets
        // 1 and fails.
        int cnt = 0;
        // 密码必须由数字、字母大小写或特殊字符任意两种组合，且长度不小于6位
        for (int i = 0x30; i <= 0x39; i++) {
            // Each loop breaks at its first hit, so a password with many digits still adds only
            // one to cnt.
            if (mEtNewPwd.getText().toString().contains("" + ((char) i))) {
                cnt++;
                break;
            }
        }
        for (int i = 0x41; i <= 0x7a; i++) {
            // Codes between Z and a are skipped, so those six punctuation characters never count
            // as letters; they add to cnt only if the special-character resource lists them.
            if ((i > 0x5a) && (i < 0x61)) {
                continue;
            }
            if (mEtNewPwd.getText().toString().contains("" + ((char) i))) {
                cnt++;
                break;
            }
        }
        // Each character of the resource string is tested as a one-character substring, stopping
        // at the first one the new password contains.
        String specialChar = getResources().getString(R.string.str_special_character);
        String[] list = new String[specialChar.length()];
        for (int i = 0; i < specialChar.length(); i++) {
            list[i] = specialChar.substring(i, i + 1);
            if (mEtNewPwd.getText().toString().contains(list[i])) {
                cnt++;
                break;
            }
        }
        // Fewer than two classes fails with the same format message as the length check, so the
        // user sees one message for both rules.
        if (cnt < 2) {
            mLlInputPwdErr.setVisibility(View.VISIBLE);
            mTxtInputPwdErr.setText(getResources().getString(R.string.str_password_format_error));
            return false;
        }
        return true;
    }

    /**
     * Each watcher shows its field's clear icon while the text is non-empty and hides it when the
     * text is empty; only onTextChanged does any work.
     */
    private void setEditTextWatcher() {
        mEtOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().equals("")) {
                    mIvCleanOldPwd.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanOldPwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same icon rule for the new-password field and its clear icon.
        mEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().equals("")) {
                    mIvCleanNewPwd.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanNewPwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same icon rule for the confirm field and its clear icon.
        mEtConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !s.toString().equals("")) {
                    mIvCleanConfirmPwd.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanConfirmPwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
