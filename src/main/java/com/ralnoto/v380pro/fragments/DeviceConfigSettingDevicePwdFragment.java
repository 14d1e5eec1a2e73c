/*
 * Lets the user change a device's login username and password from a settings screen hosted by
 * DeviceConfigSettingActivity. Four text watchers keep readiness flags that turn the confirm
 * button on and off. A click runs local checks and then starts a UserConfigThread, which logs in
 * to the device, sends the new account (retrying once after a fresh login), and posts a coded
 * Message through the base fragment's handler. handleMessage turns those codes into toasts or, on
 * success, saves the credentials through DeviceManager and reopens HomePageActivity. Each start
 * and stop bumps a per-kind generation counter, so a stale or cancelled thread drops its result
 * instead of posting it.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigPwdSettingBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

public class DeviceConfigSettingDevicePwdFragment extends BaseFragment<FragmentConfigPwdSettingBinding> {

    private static final String TAG = "DeviceConfigSettingDevicePwdFragment";

    /**
     * Set in onAttach; its mDeviceInfo is the shared device record that the checks, the threads
     * and the result handling all read.
     */
    private DeviceConfigSettingActivity mActivity;
    private EditTextUtil etuUsername = null, etuOriginalPwd = null, etuNewPwd = null, etuConfirmPwd = null;
    /**
     * Assigned only when a set succeeds, and then it points at the activity's own DeviceInfo
     * object rather than a separate one.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * One field serves both get and set threads, so it holds whichever was started last, and
     * either stop method interrupts that thread.
     */
    private UserConfigThread mUserConfigThread;
    /**
     * Generation counters. A thread keeps the value current at its start and posts only while that
     * value still matches, so bumping the counter silently discards its result.
     */
    private int mGetUserConfigThreadID = 0;
    private int mSetUserConfigThreadID = 0;
    /**
     * Passed to setAccountConfig as the user index; nothing in this class assigns it, so it stays
     * 0.
     */
    private int nUserID = 0;

    /**
     * Each flag tracks one field's length rule; the confirm button is enabled only when all four
     * are true.
     */
    private boolean userNameReady = false, originalPwdReady = false, newPwdReady = false, confirmPwdReady = false;

    public DeviceConfigSettingDevicePwdFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a DeviceConfigSettingActivity; any other host throws
        // ClassCastException here.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // The back button and the confirm button, both dispatched in onClicked below.
        return new int[] {R.id.btn_left_common_top_bar, R.id.btn_confirm};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.btn_confirm) {
            // Validation shows its own toast on failure, so no thread starts and nothing else
            // needs reporting here.
            if (checkPasswordValidity()) {
                startSetUserConfigThread();
            }
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.cofing_setting_deivce_password));
        // Without device info the form stays hidden, and no watchers or field helpers are set up.
        if (mActivity.mDeviceInfo != null) {
            binding.clConfigSettingPwdLayout.setVisibility(View.VISIBLE);
            // Watchers are attached before the username is filled in, so that setText fires the
            // username watcher and marks the preset name as ready.
            initTextWatcher();
            binding.etConfigUsername.setText(mActivity.mDeviceInfo.getStrUsername());
            // Places the cursor after the preset username.
            binding.etConfigUsername.setSelection(binding.etConfigUsername.getText().length());
            etuUsername = new EditTextUtil(binding.etConfigUsername, binding.ivConfigUsernameClear, null);
            etuOriginalPwd = new EditTextUtil(binding.etConfigOriginalPwd, binding.ivConfigOriginalPwdClear, binding.ivConfigOriginalPwdVisibility);
            etuNewPwd = new EditTextUtil(binding.etConfigNewPwd, binding.ivConfigNewPwdClear, binding.ivConfigNewPwdVisibility);
            etuConfirmPwd = new EditTextUtil(binding.etConfigConfirmPwd, binding.ivConfigConfirmPwdClear, binding.ivConfigConfirmPwdVisibility);
        } else {
            binding.clConfigSettingPwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Bumping both counters stops any running thread from posting into a destroyed fragment.
        stopGetUserConfigThread();
        stopSetUserConfigThread();
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Result of a get thread; arg1 carries the account query's result code.
            case 144:
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_USER_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    // 256 is the success code. The button is enabled directly, bypassing the
                    // watcher flags, and the username is reset from the device info.
                    case 256:
                        binding.btnConfirm.setEnabled(true);
                        binding.etConfigUsername.setText(mActivity.mDeviceInfo.getStrUsername());
                        break;
                    case -276:
                        // This code starts a new setting login on a background thread, with no
                        // toast; the loading dialog is already dismissed above.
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
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    // Any code not listed, including -1, falls back to the network error toast.
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Result of a set thread; the other fields of the bundle it carries are not read here.
            case 256:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SET_USER_RESULT " + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 256:
                        // Because this is the activity's own object, the two setters below also
                        // change the activity's copy.
                        mDeviceInfo = mActivity.mDeviceInfo;
                        // The new password and username are read again from the fields at handling
                        // time, not taken from the values the thread sent.
                        mDeviceInfo.setStrPassword(binding.etConfigNewPwd.getText().toString());
                        mDeviceInfo.setStrUsername(binding.etConfigUsername.getText().toString());
                        DeviceInfo newInfo = mDeviceInfo.copyDeviceInfoWithoutImage();
                        int nModifyDeviceParamResult = DeviceManager.getInstance().modifyDeviceFromManually(newInfo);
                        // Only a result of 0 saves and navigates; any other value leaves the
                        // screen as is, with no toast.
                        if (nModifyDeviceParamResult == 0) {
                            // Mark the device for server sync and return to the home page to refresh it
                            if (DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                                DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                            }
                            Intent intentHomePageActivity = new Intent(mActivity, HomePageActivity.class);
                            intentHomePageActivity.putExtra("KEY_REFRESH_LIST", true);
                            intentHomePageActivity.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceInfo.getnDevID());
                            intentHomePageActivity.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
                            intentHomePageActivity.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
                            intentHomePageActivity.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                            intentHomePageActivity.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", mDeviceInfo.getDeviceModel());
                            intentHomePageActivity.putExtra("KEY_REFRESH_LIST_GROUP_ID", mDeviceInfo.getnGroupId());
                            intentHomePageActivity.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                            // The extras identify the single device, with its new credentials,
                            // name, model and group, for the home page to refresh.
                            mActivity.startActivity(intentHomePageActivity);
                            // Finishing the settings activity returns the user to the newly
                            // started home page.
                            mActivity.finish();
                        }
                        break;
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
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Login failure on the get path; 264 below is the same failure on the set path, and
            // both share one toast mapping.
            case 263:
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET " + msg.arg1);
                showSettingLoginResult(msg.arg1);
                break;
            case 264:
                mActivity.dismissLoadingDialog();
                showSettingLoginResult(msg.arg1);
                break;
        }
    }

    // Shows the toast matching a failed setting login result
    private void showSettingLoginResult(int nResult) {
        // Merges the generic result codes and the login result codes. For example, -261 and 4102
        // both give the wrong password toast, while -1 (sent when no login handle was returned)
        // reaches the default network error toast.
        switch (nResult) {
            case -260:
            case 4101:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
            case 4097:
            case 4098:
            case 4099:
                mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                break;
            case 4100:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                break;
            case 4103:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                break;
            case -261:
            case 4102:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Plain factory with no arguments; everything the fragment needs comes from the host activity.
     */
    public static DeviceConfigSettingDevicePwdFragment newInstance() {
        return new DeviceConfigSettingDevicePwdFragment();
    }

    private void initTextWatcher() {
        binding.etConfigUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty username counts as ready.
                if (s.length() > 0) {
                    userNameReady = true;
                    // The button is enabled only when the other three flags are also set. Any
                    // field going invalid disables it at once, whatever the other flags are.
                    if (!binding.btnConfirm.isEnabled() && originalPwdReady && newPwdReady && confirmPwdReady) {
                        binding.btnConfirm.setEnabled(true);
                    }
                } else {
                    userNameReady = false;
                    binding.btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etConfigOriginalPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    int pwdLength = s.toString().length();
                    // The original password needs at least 6 characters; for example, 5 clears the
                    // flag and disables confirm.
                    if (pwdLength >= 6) {
                        originalPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && userNameReady && newPwdReady && confirmPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        originalPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etConfigNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String text = s.toString();
                    int pwdLength = text.length();
                    // The new password must be 8 to 40 characters long: 8 and 40 pass, while 7 or
                    // 41 clear the flag.
                    if (pwdLength >= 8 && pwdLength <= 40) {
                        newPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && userNameReady && originalPwdReady && confirmPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        newPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }
                    // The strength and tips views refresh on every change, whether or not the
                    // length rule above is met.
                    GlobalDefines.passwordStrength(mActivity, text, binding.layoutCommonPasswordTips.tvPwdStrength,
                            binding.layoutCommonPasswordTips.pbPwdStrength, binding.layoutCommonPasswordTips.llPwdStrengthLayout,
                            binding.layoutCommonPasswordTips.llPasswordTipsMainLayout, binding.layoutCommonPasswordTips.ivPasswordLengthTips,
                            binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout,
                            binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordNumberTips, binding.layoutCommonPasswordTips.tvPasswordNumberTips,
                            binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etConfigConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String text = s.toString();
                    int pwdLength = text.length();
                    // Same 8 to 40 rule as the new password; whether the two match is checked only
                    // at confirm time.
                    if (pwdLength >= 8 && pwdLength <= 40) {
                        confirmPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && userNameReady && originalPwdReady && newPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        confirmPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean checkPasswordValidity() {
        // Checks run in order and stop at the first failure with its own toast. For example, with
        // a stored password "abc12345", typing that as both the original and the new password
        // passes the first three checks, and, if the format check passes, fails on the
        // identical-password check.
        if (!binding.etConfigOriginalPwd.getText().toString().equals(mActivity.mDeviceInfo.getStrPassword())) {
            mActivity.showToast(getResources().getString(R.string.str_old_pwd_error), Toast.LENGTH_SHORT);
            return false;
        }
        if (!binding.etConfigNewPwd.getText().toString().equals(binding.etConfigConfirmPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_do_not_match), Toast.LENGTH_SHORT);
            return false;
        }
        if (binding.etConfigUsername.getText().toString().isEmpty()) {
            mActivity.showToast(getResources().getString(R.string.str_username_unable_empty), Toast.LENGTH_SHORT);
            return false;
        }
        // A true result from GlobalDefines.isNeedModifyPwd rejects the new password as badly
        // formatted.
        if (GlobalDefines.isNeedModifyPwd(binding.etConfigNewPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
            return false;
        }
        //与旧密码一致
        if (binding.etConfigNewPwd.getText().toString().equals(mActivity.mDeviceInfo.getStrPassword())) {
            mActivity.showToast(getResources().getString(R.string.new_pwd_and_old_pwd_identical_tips), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    public void startGetUserConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            // Incrementing before construction gives the new thread the latest ID and invalidates
            // any earlier get thread.
            mGetUserConfigThreadID++;
            mUserConfigThread = new UserConfigThread(mActivity.mDeviceInfo, mGetUserConfigThreadID);
            mUserConfigThread.start();
        }
    }

    public void stopGetUserConfigThread() {
        // Bumping the ID also suppresses results from a thread that has already passed its
        // interrupt checks.
        mGetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    public void startSetUserConfigThread() {
        // Cancelling the loading dialog stops the set thread, so its result is never posted and
        // the dialog is not dismissed twice.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetUserConfigThread();
            }
        });
        mSetUserConfigThreadID++;
        // Username and new password are captured now, so edits made while the thread runs do not
        // change what is sent.
        mUserConfigThread = new UserConfigThread(binding.etConfigUsername.getText().toString(),
                binding.etConfigNewPwd.getText().toString(), mActivity.mDeviceInfo, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    public void stopSetUserConfigThread() {
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    private class UserConfigThread extends Thread {
        /**
         * Chooses which branch run takes; the two-argument constructor keeps the get type.
         */
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;
        DeviceInfo info;
        /**
         * These defaults remain in get threads, which never read them.
         */
        private String m_newUsername = "admin";
        private String m_newPassword = "admin";
        private int mGetThread;
        private int mSetThread;
        /**
         * At most two attempts: the first call plus one retry after a re-login.
         */
        private int runCount = 2;
        private int nOPType = OP_TYPE_GET;
        public UserConfigThread(DeviceInfo info, int mGetThread) {
            this.info = info;
            this.mGetThread = mGetThread;
        }

        public UserConfigThread(String m_newUsername, String m_newPassword,DeviceInfo info, int mSetThread) {
            nOPType = OP_TYPE_SET;
            this.m_newUsername = m_newUsername;
            this.m_newPassword = m_newPassword;
            this.info = info;
            this.mSetThread = mSetThread;
        }

        @Override
        public void run() {
            // Login happens before any stale check, so even a thread cancelled right after
            // starting still performs it.
            LoginHandle loginHand = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                // Thread.interrupted() tests and clears the running thread's interrupt flag, so
                // each later check sees only a new interrupt.
                if (mGetThread != mGetUserConfigThreadID || interrupted())
                    return;

                AccountConfigInfo deviceParam = null;
                if (loginHand != null && loginHand.getnResult() == 256) {
                    // Trace: the first call returns -276, a re-login follows, the second call
                    // returns 256, and the loop breaks to report 256. If the second call also
                    // returns -276, that code is reported.
                    for (int i = 0; i < runCount; i++) {
                        deviceParam = DeviceAccountSetting.getAccountConfig(this.info, loginHand);
                        // Only a timeout is retried, after logging in again
                        if (deviceParam == null || deviceParam.getnResult() != -276) {
                            break;
                        }
                        try {
                            // If the re-login throws, loginHand keeps the previous handle and the
                            // retry uses it.
                            loginHand = Functions.SettingLogin(this.info, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // A null result posts nothing, so the loading dialog is not dismissed from
                    // this path.
                    if (deviceParam != null && mGetThread == mGetUserConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 144;
                        msg.arg1 = deviceParam.getnResult();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_param", deviceParam);
                        msg.setData(bundle);
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                } else {
                    // A null handle posts nothing here, unlike the set path, which reports it as
                    // -1.
                    if (loginHand == null || mGetThread != mGetUserConfigThreadID || interrupted()) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 263;
                    msg.arg1 = loginHand.getnResult();
                    mBaseFragmentHandler.sendMessage(msg);
                }
            } else if (nOPType == OP_TYPE_SET) {
                if (mSetThread != mSetUserConfigThreadID || interrupted())
                    return;
                AccountConfigInfo deviceParam = null;
                // The set call is tried only after a successful login, which returns 256 just as a
                // successful account call does.
                if (loginHand != null && loginHand.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        deviceParam = DeviceAccountSetting.setAccountConfig(this.info, m_newUsername, m_newPassword, nUserID, loginHand);
                        // Only a timeout is retried, after logging in again
                        if (deviceParam == null || deviceParam.getnResult() != -276) {
                            break;
                        }
                        try {
                            loginHand = Functions.SettingLogin(this.info, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Login failed, so the stale check is repeated before reporting, and the
                    // thread ends after posting 264.
                    if (mSetThread != mSetUserConfigThreadID || interrupted()) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 264;
                    // A missing handle is reported as -1, which showSettingLoginResult sends to
                    // its default toast.
                    msg.arg1 = loginHand != null ? loginHand.getnResult() : -1;
                    LogUtil.i(TAG, "run: UserConfigThread -> msg.arg1 = " + msg.arg1);
                    mBaseFragmentHandler.sendMessage(msg);
                    return;
                }

                // A null deviceParam means no result was obtained, and is reported as -1.
                if (mSetThread != mSetUserConfigThreadID || interrupted()) {
                    return;
                }

                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 256;
                msg.arg1 = deviceParam != null ? deviceParam.getnResult() : -1;
                Bundle bundle = new Bundle();
                bundle.putParcelable("device_param", deviceParam);
                bundle.putString("new_user_name", m_newUsername);
                bundle.putString("new_password", m_newPassword);
                msg.setData(bundle);
                LogUtil.i(TAG, "run: UserConfigThread -> deviceParam.getnResult() = " + msg.arg1);
                mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }
}
