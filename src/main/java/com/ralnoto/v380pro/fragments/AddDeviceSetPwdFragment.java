/*
 * Lets the user pick a new username and password for a device while it is being added, then sends
 * them to the device on a worker thread. Three text watchers keep ready flags for the username and
 * both password fields, and the confirm button is enabled only when all three hold. The click
 * handler checks the fields, shows a cancellable loading dialog and starts DevUserPwdConfigThread.
 * That thread logs in if needed, applies the account setting with at most one re-login retry,
 * writes accepted credentials to the device database and posts the outcome back through
 * mBaseFragmentHandler. The counter mSetUserConfigThreadID makes any older thread drop its results
 * once stop or a newer start raises it.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.PopupwindowSetDevicePwdBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

public class AddDeviceSetPwdFragment extends BaseFragment<PopupwindowSetDevicePwdBinding> {
    private static final String TAG = AddDeviceSetPwdFragment.class.getSimpleName();
    /**
     * Filled from the arguments; the worker thread may swap mLoginHandle for a newer handle and
     * rewrite mDeviceInfo's credentials.
     */
    private DeviceInfo mDeviceInfo = null;
    private LoginHandle mLoginHandle = null;
    private int mDeviceID = 0;
    private int mPlatform = 0;
    /**
     * Carried on to the nickname fragment by onBackPressed, and replaced by the new values once
     * the device returns 256 for the account change.
     */
    private String strDeviceUserNames = null;
    private String strDevicePassword = null;
    private String qrModel = null;
    private boolean isAddNewDevice = false;
    private boolean isRefreshList = false;
    private boolean mIsOpenPlayer = false;
    /**
     * Ready flags set by the three text watchers; the confirm button is enabled only when all
     * three are true.
     */
    private boolean userNameReady = false;
    private boolean pwdReady = false;
    private boolean confirmPwdReady = false;
    private AddDeviceActivity mActivity;
    /**
     * Last credentials for which setAccountConfig returned -257; a later re-login answering -260
     * or -261 retries with them.
     */
    private String mStrDevUserNameTemp = null;
    private String mStrDevPwdTemp = null;
    /**
     * Generation counter: each thread keeps the value it was started with and stops acting once
     * this field no longer equals it.
     */
    private int mSetUserConfigThreadID = 0;
    private DevUserPwdConfigThread mUserConfigThread;

    public static AddDeviceSetPwdFragment newInstance() {
        return new AddDeviceSetPwdFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AddDeviceActivity, or this cast throws ClassCastException.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(@NonNull View rootView) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.password_setting);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, every field keeps its default, so mDeviceInfo stays null and the
            // username field starts empty.
            mDeviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
            mLoginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
            mDeviceID = bundle.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
            mPlatform = bundle.getInt("KEY_PLATFORM_TYPE", 0);
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");
            strDeviceUserNames = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", null);
            strDevicePassword = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", null);
            isAddNewDevice = bundle.getBoolean("KEY_NEW_ADD_DEVICE", false);
            isRefreshList = bundle.getBoolean("KEY_REFRESH_LIST", false);
            mIsOpenPlayer = bundle.getBoolean("KEY_IS_OPEN_PLAYER", false);
        }
        new EditTextUtil(binding.txtDeviceSettingModifyUsernameText, binding.ivDeviceSettingModifyUsername, null);
        new EditTextUtil(binding.etNewPwd, binding.ivCleanNewPwd, binding.ivNewPswVisibility);
        new EditTextUtil(binding.etConfirmPwd, binding.ivCleanConfirmPwd, binding.ivConfirmPswVisibility);
        binding.txtDeviceSettingModifyUsernameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any non-empty username sets its flag but enables the button only if both
                // password flags are already set; an empty field always disables it.
                if (charSequence != null) {
                    if (charSequence.toString().length() > 0) {
                        userNameReady = true;
                        if (pwdReady && confirmPwdReady) {
                            if (!binding.btnConfirm.isEnabled()) {
                                binding.btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        userNameReady = false;
                        if (binding.btnConfirm.isEnabled()) {
                            binding.btnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    String valueNewPwd = charSequence.toString();
                    // The bounds are inclusive: 7 characters clears pwdReady and disables the
                    // button, while 8 to 40 sets it. Whether the two passwords match is checked
                    // only on confirm.
                    if (valueNewPwd.length() >= 8 && valueNewPwd.length() <= 40) {
                        pwdReady = true;
                        if (confirmPwdReady && userNameReady) {
                            if (!binding.btnConfirm.isEnabled()) {
                                binding.btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        pwdReady = false;
                        if (binding.btnConfirm.isEnabled()) {
                            binding.btnConfirm.setEnabled(false);
                        }
                    }
                    // The strength and tip views are refreshed on every edit, whatever the length.
                    GlobalDefines.passwordStrength(mActivity, valueNewPwd, binding.layoutCommonPasswordTips.tvPwdStrength, binding.layoutCommonPasswordTips.pbPwdStrength, binding.layoutCommonPasswordTips.llPwdStrengthLayout, binding.layoutCommonPasswordTips.llPasswordTipsMainLayout,
                            binding.layoutCommonPasswordTips.ivPasswordLengthTips, binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips,
                            binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout, binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips,
                            binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordNumberTips, binding.layoutCommonPasswordTips.tvPasswordNumberTips,
                            binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    String valueConfirmPwd = charSequence.toString();
                    // Same 8 to 40 rule as the new password field.
                    if (valueConfirmPwd.length() >= 8 && valueConfirmPwd.length() <= 40) {
                        confirmPwdReady = true;
                        if (userNameReady && pwdReady) {
                            if (!binding.btnConfirm.isEnabled()) {
                                binding.btnConfirm.setEnabled(true);
                            }
                        }
                    } else {
                        confirmPwdReady = false;
                        if (binding.btnConfirm.isEnabled()) {
                            binding.btnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can be enabled only when all fields look valid, so these checks run
                // again here with the current text.
                if (binding.txtDeviceSettingModifyUsernameText.getText().length() <= 0) {
                    mActivity.showToast(getResources().getString(R.string.Please_enter_username), Toast.LENGTH_SHORT);
                    return;
                }
                // Match is tested here only, because the watchers look at each field's length
                // alone.
                if (!binding.etNewPwd.getText().toString().equals(binding.etConfirmPwd.getText().toString())) {
                    mActivity.showToast(R.string.str_password_do_not_match);
                    return;
                }
                // The format rule lives in GlobalDefines.isNeedModifyPwd; a true result blocks the
                // change.
                if (GlobalDefines.isNeedModifyPwd(binding.etNewPwd.getText().toString())) {
                    mActivity.showToast(R.string.str_password_format_error);
                    return;
                }

                // Cancelling the dialog raises the generation counter, so the running thread drops
                // its result and shows nothing.
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetDevUserPwdConfigThread();
                    }
                });
                // The same DeviceInfo object as mDeviceInfo is passed, so credentials the thread
                // sets on it also change the fragment's copy.
                startSetDevUserPwdConfigThread(binding.txtDeviceSettingModifyUsernameText.getText().toString(), binding.etNewPwd.getText().toString(), mDeviceInfo, mLoginHandle);
            }
        });
        // setText fires the username watcher, so userNameReady already reflects a prefilled name;
        // the next line puts the cursor at its end.
        binding.txtDeviceSettingModifyUsernameText.setText(mDeviceInfo != null ? mDeviceInfo.getStrUsername() : "");
        binding.txtDeviceSettingModifyUsernameText.setSelection(binding.txtDeviceSettingModifyUsernameText.getText().toString().length());
    }

    @Override
    public boolean onBackPressed() {
        // Back does not pop this fragment; it adds the nickname fragment with the navigation
        // arguments. The device info and login handle are not passed on. Returning true marks the
        // press as handled.
        NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
        bundle.putInt("KEY_PLATFORM_TYPE", mPlatform);
        bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", strDeviceUserNames);
        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", strDevicePassword);
        bundle.putBoolean("KEY_NEW_ADD_DEVICE", isAddNewDevice);
        bundle.putBoolean("KEY_REFRESH_LIST", isRefreshList);
        bundle.putBoolean("KEY_IS_OPEN_PLAYER", mIsOpenPlayer);
        fragment.setArguments(bundle);
        mActivity.addFragmentToBackStack(fragment);
        return true;
    }

    @Override
    public void onDestroyView() {
        // Runs before the view is torn down so a running thread stops posting toasts or navigation
        // for this fragment.
        stopSetDevUserPwdConfigThread();
        super.onDestroyView();
    }

    @Override
    protected int[] bindClickId() { return new int[]{R.id.btn_left_common_top_bar, R.id.cl_device_setting_layout}; }

    @Override
    protected void onClicked(View v) {
        // Clicks that CanClickUtil.isCanClick(500) rejects are ignored, which stops quick repeat
        // taps.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.cl_device_setting_layout) {
            // Tapping the background layout hides the soft keyboard.
            hintKbTwo(v);
        }
    }

    private void startSetDevUserPwdConfigThread(String strDevUserNameTemp, String strDevPwdTemp, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // Incrementing first gives the new thread a fresh ID, so any older thread's checks fail.
        // For example, a first confirm runs thread 1, and a second confirm makes thread 1 stale by
        // starting thread 2.
        mSetUserConfigThreadID++;
        mUserConfigThread = new DevUserPwdConfigThread(strDevUserNameTemp, strDevPwdTemp, deviceInfo, loginHandle, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    private void stopSetDevUserPwdConfigThread() {
        // Raised even when no thread exists. interrupt() only sets a flag, so the thread stops at
        // its next ID or interrupted() check, not at once.
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
            mUserConfigThread = null;
        }
    }

    private void hintKbTwo(View v) {
        InputMethodManager imm = (InputMethodManager) mActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private class DevUserPwdConfigThread extends Thread{
        private String m_newUsername;
        private String m_newPassword;
        private DeviceInfo deviceInfo;
        private LoginHandle loginHandle;
        private int mSetThread;
        /**
         * Caps the loop at two setAccountConfig calls: the first attempt and one retry after a
         * -276 answer and a re-login.
         */
        private int runCount = 2;

        public DevUserPwdConfigThread(String strDevUserNameTemp, String strDevPwdTemp, DeviceInfo deviceInfo, LoginHandle loginHandle, int threadID){
            this.m_newUsername = strDevUserNameTemp;
            this.m_newPassword = strDevPwdTemp;
            this.deviceInfo = deviceInfo;
            this.loginHandle = loginHandle;
            this.mSetThread = threadID;
        }

        @Override
        public void run() {
            // A passed handle is reused only if its result is 256. An IOException leaves
            // loginHandle as it was, null or not 256, which ends in doOnFail below.
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                try {
                    loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d(TAG, "DevUserPwdConfigThread-run: loginHandle=" + loginHandle);
            // A stop or newer start during the login drops this thread without any UI change.
            if (mSetThread != mSetUserConfigThreadID || interrupted()) {
                return;
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                // Keeps the accepted handle on the fragment so later calls can reuse it.
                mLoginHandle = loginHandle;
                AccountConfigInfo accountConfigInfo = null;
                for (int i = 0; i < runCount; i++) {
                    // Checked before each attempt so a cancelled thread sends no more settings.
                    if (mSetThread != mSetUserConfigThreadID) {
                        break;
                    }
                    accountConfigInfo = DeviceAccountSetting.setAccountConfig(deviceInfo, m_newUsername, m_newPassword, 0, loginHandle);
                    // Stores the attempted credentials for the re-login branch below.
                    if (accountConfigInfo != null && accountConfigInfo.getnResult() == -257) {
                        mStrDevUserNameTemp = m_newUsername;
                        mStrDevPwdTemp = m_newPassword;
                    }
                    if (accountConfigInfo != null) {
                        // Only a -276 answer leads to a new login and another attempt
                        if (accountConfigInfo.getnResult() != -276 || mSetThread != mSetUserConfigThreadID) {
                            break;
                        }
                        try {
                            loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                            // A re-login answering -260 or -261 is retried once with the stored
                            // credentials. The retry is skipped if the thread is stale, the stored
                            // username is empty or the stored values match the device's current
                            // ones.
                            if (loginHandle != null && (loginHandle.getnResult() == -260 || loginHandle.getnResult() == -261)) {
                                if (mSetThread != mSetUserConfigThreadID || mStrDevUserNameTemp == null || mStrDevUserNameTemp.length() == 0 || mStrDevPwdTemp == null || mStrDevUserNameTemp.equals(deviceInfo.getStrUsername()) || mStrDevPwdTemp.equals(deviceInfo.getStrPassword())) {
                                    break;
                                }
                                // Writes to the shared DeviceInfo, so the fragment's mDeviceInfo
                                // sees these credentials too.
                                deviceInfo.setStrUsername(mStrDevUserNameTemp);
                                deviceInfo.setStrPassword(mStrDevPwdTemp);
                                loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                            }
                            // Only a re-login result of 256 leads to a second setAccountConfig
                            // call; its user and password are copied into mDeviceInfo first.
                            if (loginHandle != null && loginHandle.getnResult() == 256) {
                                mLoginHandle = loginHandle;
                                mDeviceInfo.setStrUsername(loginHandle.getStrUsername());
                                mDeviceInfo.setStrPassword(loginHandle.getStrPassword());
                            } else {
                                break;
                            }
                        } catch (IOException e) {
                            // After an IOException the loop goes on with the previous handle; with
                            // runCount 2 there is at most one more call.
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
                LogUtil.d(TAG, "DevUserPwdConfigThread-run: accountConfigInfo=" + accountConfigInfo);
                // accountConfigInfo holds the last call's result, or null if setAccountConfig
                // returned null.
                if (accountConfigInfo != null) {
                    if (mSetThread != mSetUserConfigThreadID || interrupted()) {
                        return;
                    }
                    if (accountConfigInfo.getnResult() == 256) {
                        // These fields carry the new credentials to the nickname fragment opened
                        // by onBackPressed.
                        strDeviceUserNames = m_newUsername;
                        strDevicePassword = m_newPassword;
                        // This local shadows the thread's field and holds the database copy; the
                        // ID is read from the field via this.
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(this.deviceInfo.getnDevID());
                        if (deviceInfo != null) {
                            deviceInfo.setStrUsername(m_newUsername);
                            deviceInfo.setStrPassword(m_newPassword);
                            // The sync code is set to 2 only if modifyDeviceFromManually returns 0
                            // and the current sync code is not 1.
                            if (DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo) == 0) {
                                if (DeviceManager.getInstance().getSynchronizedCode(this.deviceInfo.getnDevID()) != 1) {
                                    DeviceManager.getInstance().updateSynchronizedCode(this.deviceInfo.getnDevID(), 2);
                                }
                            }
                        }
                        // If the handler is gone, the dialog is not dismissed and no navigation
                        // happens.
                        if (mBaseFragmentHandler == null) {
                            return;
                        }
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mActivity == null) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                // Moves on to the nickname fragment, which now gets the new
                                // username and password.
                                onBackPressed();
                            }
                        });
                        return;
                    }
                    // Any result other than 256 goes to doOnFail, which shows a message for that
                    // code.
                    doOnFail(accountConfigInfo.getnResult());
                    return;
                } else if (mSetThread == mSetUserConfigThreadID) {
                    doOnFail(-257);
                    return;
                } else {
                    return;
                }
            }
            // Reached only when the login result is not 256: the login's result code is reported,
            // or -257 when there is no handle.
            doOnFail(loginHandle != null ? loginHandle.getnResult() : -257);
        }

        private void doOnFail(final int errorCode) {
            // A stale, interrupted or detached thread shows nothing, and its loading dialog stays
            // until cancelled.
            if (mSetThread != mSetUserConfigThreadID || interrupted() || mBaseFragmentHandler == null) {
                return;
            }
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mActivity == null) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    // Codes without a case, such as -257 or -276, fall to the default network
                    // error toast.
                    switch (errorCode) {
                        case -262:
                            mActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                            break;
                        case -261:
                            mActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        case -260:
                            mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                            break;
                        case -259:
                            mActivity.showToast(getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                            break;
                        default:
                            mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                }
            });
        }
    }
}
