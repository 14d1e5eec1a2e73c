/*
 * Lets the user set a new LAN password for a device. The two password fields are checked as the
 * user types, and the confirm button starts a worker thread that sends the change and retries once
 * after a fresh LAN key exchange when the device answers 1104. The worker and the UI share
 * mSetLanPasswordThreadId: every start or stop bumps it, so any run, or any result it posts, whose
 * id no longer matches is dropped. On result 256 the new password is saved to the device info and
 * through DeviceManager, then the main thread closes the loading dialog and navigates by start
 * type; other results show a toast.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentLanDeviceSetPasswordBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * @desc 设备安全密码设置页
 */
public class LanDeviceSetPasswordFragment extends BaseFragment<FragmentLanDeviceSetPasswordBinding> {
    /**
     * 设备信息
     */
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    /**
     * 设备入口类型，1:添加设备界面 2:高级设置界面 3:设备设置页
     */
    private static final String KEY_START_TYPE = "KEY_START_TYPE";

    /**
     * 设备Handle
     */
    private static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";

    /**
     * Bundle key for the login type passed on to HomePageActivity for the automatic re-login after
     * a START_TYPE_SET_LAN_PASS change; the shorter newInstance leaves it out, so initViews falls
     * back to 1.
     */
    private static final String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE";

    /**
     * 从 1:添加设备界面 2:高级设置界面 3:设备设置页
     */
    public static final int START_TYPE_NEARBY = 1;
    public static final int START_TYPE_SETTING = 2;
    public  static final int START_TYPE_SET_LAN_PASS = 3;

    private static final String TAG = "LanDeviceSetPasswordFragment";
    /**
     * Stays 0 until initViews reads the arguments, and 0 matches none of the START_TYPE_
     * constants, so an argument-less fragment takes the generic back and success paths.
     */
    private int mStartType = 0;
    private int mLoginType = 1;
    /**
     * Set by the two text watchers; the confirm button is enabled only while both flags are true.
     */
    private boolean mIsNewPwdReady = false;//密码达到要求
    private boolean mIsConfirmPwdReady = false;//二次密码达到要求

    /**
     * Taken from the attach context, so the host must be a BaseActivity or onAttach throws
     * ClassCastException.
     */
    private BaseActivity<?> mActivity;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;

    /**
     * Generation counter shared with SetLanPasswordThread; a worker is current only while its own
     * id equals this value.
     */
    private int mSetLanPasswordThreadId = 0;
    private SetLanPasswordThread mSetLanPasswordThread = null;

    /**
     * Builds the fragment without a login type, so mLoginType keeps its default of 1.
     */
    public static LanDeviceSetPasswordFragment newInstance(int startType, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LanDeviceSetPasswordFragment fragment = new LanDeviceSetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_START_TYPE, startType);
        args.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        args.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the shorter overload but also stores loginType, which is forwarded only when the
     * start type is START_TYPE_SET_LAN_PASS.
     */
    public static LanDeviceSetPasswordFragment newInstance(int startType, DeviceInfo deviceInfo, LoginHandle loginHandle, int loginType) {
        LanDeviceSetPasswordFragment fragment = new LanDeviceSetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_START_TYPE, startType);
        args.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        args.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        args.putInt(KEY_LOGIN_TYPE, loginType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity<?>) context;
    }

    /**
     * Reads the arguments first because the watchers and the confirm path depend on mDeviceInfo
     * and mLoginHandle.
     */
    @Override
    public void initViews(View rootview) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.lan_safety_password));

        Bundle bundle = getArguments();
        if (bundle != null) {
            mStartType = bundle.getInt(KEY_START_TYPE);
            mDeviceInfo = bundle.getParcelable(KEY_DEVICE_INFO);
            mLoginHandle = bundle.getParcelable(KEY_LOGIN_HANDLE);
            mLoginType = bundle.getInt(KEY_LOGIN_TYPE, 1);
        }

        // Without device info the password form is hidden and no watchers are installed, so the
        // confirm button never becomes enabled through typing.
        if (mDeviceInfo != null) {
            binding.clConfigSettingPwdLayout.setVisibility(View.VISIBLE);
            initTextWatcher();
            new EditTextUtil(binding.etConfigNewPwd, binding.ivConfigNewPwdClear, binding.ivConfigNewPwdVisibility);
            new EditTextUtil(binding.etConfigConfirmPwd, binding.ivConfigConfirmPwdClear, binding.ivConfigConfirmPwdVisibility);
        } else {
            binding.clConfigSettingPwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_confirm};
    }

    /**
     * Confirm starts the worker only after checkPasswordValidity passes; the length rule has
     * already been enforced by the watchers.
     */
    @Override
    protected void onClicked(View view) {
        final int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.btn_confirm) {
            if (checkPasswordValidity()) {
                startSetLanPasswordThread();
            }
        }
    }

    /**
     * Always consumes the back press and returns true. From the add-device flow with an
     * AddDeviceActivity host it jumps to the LAN device home page; otherwise it finishes the
     * activity when the back stack is empty or pops one entry.
     */
    @Override
    public boolean onBackPressed() {
        boolean bBack = false;
        if (mStartType == START_TYPE_NEARBY) {
            if (mActivity instanceof AddDeviceActivity) {
                ((AddDeviceActivity) mActivity).gotoLanDeviceHomePage(mLoginHandle.getnDeviceID());
                bBack = true;
            }
        }

        if (bBack) {
            return true;
        }

        if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    /**
     * Bumps the thread id before the view goes away, so a posted result can no longer touch the
     * destroyed binding.
     */
    @Override
    public void onDestroyView() {
        stopSetLanPasswordThread();
        super.onDestroyView();
    }

    /**
     * Both watchers share the rule that a password must be 8 to 40 characters long. For example, a
     * 10-character new password and a 7-character confirmation keep the button disabled, and
     * typing the 8th confirmation character enables it.
     */
    private void initTextWatcher() {
        binding.etConfigNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String passwordText = s.toString();
                    // Length is counted in UTF-16 chars of the raw text, so 41 characters clears
                    // the flag and disables the button.
                    if (passwordText.length() >= 8 && passwordText.length() <= 40) {
                        mIsNewPwdReady = true;
                        // The button is enabled only when the other field is also ready; a change
                        // in one field never re-checks the other field's text, only its flag.
                        if (!binding.btnConfirm.isEnabled() && mIsConfirmPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        mIsNewPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }
                    // Refreshes the strength bar and the rule checklist on every edit of the new
                    // password, including edits that fail the length check.
                    GlobalDefines.passwordStrength(mAttachActivity, passwordText, binding.layoutCommonPasswordTips.tvPwdStrength, binding.layoutCommonPasswordTips.pbPwdStrength, binding.layoutCommonPasswordTips.llPwdStrengthLayout, binding.layoutCommonPasswordTips.llPasswordTipsMainLayout, binding.layoutCommonPasswordTips.ivPasswordLengthTips, binding.layoutCommonPasswordTips.tvPasswordLengthTips, binding.layoutCommonPasswordTips.ivPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.tvPasswordCharacterRequirementsTips, binding.layoutCommonPasswordTips.llPasswordCharacterRequirementsLayout, binding.layoutCommonPasswordTips.ivPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordUppercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.tvPasswordLowercaseCharacterTips, binding.layoutCommonPasswordTips.ivPasswordNumberTips, binding.layoutCommonPasswordTips.tvPasswordNumberTips, binding.layoutCommonPasswordTips.ivPasswordSymbolTips, binding.layoutCommonPasswordTips.tvPasswordSymbolTips);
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
                    String passwordText = s.toString();
                    // Mirrors the new-password rule for the confirmation field, without a strength
                    // display.
                    if (passwordText.length() >= 8 && passwordText.length() <= 40) {
                        mIsConfirmPwdReady = true;
                        if (!binding.btnConfirm.isEnabled() && mIsNewPwdReady) {
                            binding.btnConfirm.setEnabled(true);
                        }
                    } else {
                        mIsConfirmPwdReady = false;
                        binding.btnConfirm.setEnabled(false);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Mismatch is checked before format, so two different passwords always show the mismatch toast
     * even if both are badly formed.
     */
    private boolean checkPasswordValidity() {
        if (!binding.etConfigNewPwd.getText().toString().equals(binding.etConfigConfirmPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_do_not_match), Toast.LENGTH_SHORT);
            return false;
        }

        // A true result from GlobalDefines.isNeedModifyPwd rejects the password with a
        // format-error toast.
        if (GlobalDefines.isNeedModifyPwd(binding.etConfigNewPwd.getText().toString())) {
            mActivity.showToast(getResources().getString(R.string.str_password_format_error), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * The loading dialog is shown before the thread starts, and cancelling it stops the thread.
     */
    private void startSetLanPasswordThread() {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetLanPasswordThread();
            }
        });
        // Each start gets a new id, for example 3 after two earlier runs; stopSetLanPasswordThread
        // would then move the counter to 4 and leave that worker stale.
        mSetLanPasswordThreadId++;
        // The old password is read from the device info now, so the worker keeps using it even if
        // mDeviceInfo changes later.
        mSetLanPasswordThread = new SetLanPasswordThread(mSetLanPasswordThreadId, mLoginHandle, mDeviceInfo.getStrPassword(), binding.etConfigNewPwd.getText().toString());
        mSetLanPasswordThread.start();
    }

    /**
     * Bumping the id is what actually retires the worker, because run() and its posted runnable
     * check it. Clearing the field lets a later start replace the thread.
     */
    private void stopSetLanPasswordThread() {
        mSetLanPasswordThreadId++;
        if (mSetLanPasswordThread != null) {
            mSetLanPasswordThread.interrupt();
            mSetLanPasswordThread = null;
        }
    }

    /**
     * 用于修改设备局域网密码
     */
    private class SetLanPasswordThread extends Thread {
        private final int mThreadId;
        private final LoginHandle mLoginHandle;
        private final String oldPassword;
        private final String newPassword;

        public SetLanPasswordThread(int mThreadId, LoginHandle mLoginHandle, String oldPassword, String newPassword) {
            this.mThreadId = mThreadId;
            this.mLoginHandle = mLoginHandle;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        /**
         * Tries the change at most twice. Example: the first call returns 1104, the key exchange
         * returns 1000 and updates the handle, retryCount drops to 1, and the second call's result
         * is final. If that call also returns 1104, the loop ends after a second key exchange and
         * the 1104 leads to the failure toast.
         */
        @Override
        public void run() {
            int result = 0;
            int retryCount = 2;
            // The id is checked before each attempt so a stopped worker makes no further device
            // calls.
            while (retryCount > 0 && mThreadId == mSetLanPasswordThreadId) {
                --retryCount;
                result = LoginHelper.changeLanPassSync(mLoginHandle, oldPassword, newPassword);
                // Re-checked after the blocking call, because stop may have happened while it was
                // waiting.
                if (mThreadId != mSetLanPasswordThreadId) {
                    break;
                }
                // Only 1104 leads to a retry; every other result ends the loop at once.
                if (result == 1104) {
                    KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mLoginHandle.getStrLanIP(), mLoginHandle.getnPort(), oldPassword);
                    // A 1000 result copies the new sid, key and permission into the shared
                    // LoginHandle so the next attempt uses them.
                    if (keyExchangeLanResult.getResult() == 1000) {
                        mLoginHandle.setSid(keyExchangeLanResult.getSid());
                        mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                        mLoginHandle.setPermission(keyExchangeLanResult.getPerm());
                    } else {
                        // A failed key exchange replaces the result with the exchange's code, and
                        // that code decides which toast is shown.
                        result = keyExchangeLanResult.getResult();
                        break;
                    }
                } else {
                    break;
                }
            }
            // A stale run writes the new password into device info and the device store only when
            // the device accepted it.
            if (mThreadId != mSetLanPasswordThreadId && result != 256) {
                return;
            }
            LogUtil.d(TAG, "SetLanPasswordThread-run: result=" + result);
            // Runs on the worker thread before anything is posted, so the success handler below
            // already sees the new password in mDeviceInfo.
            if (result == 256) {
                mDeviceInfo.setStrPassword(newPassword);
                // Both start-type branches make the same DeviceManager call and log its return
                // value.
                if (mStartType == START_TYPE_NEARBY) {
                    long updateLanDevicePasswordRet = DeviceManager.getInstance().updateLanDevicePassword(mLoginHandle.getnDeviceID(), newPassword);
                    LogUtil.d(TAG, "SetLanPasswordThread-run: updateLanDevicePasswordRet=" + updateLanDevicePasswordRet);
                } else {
                    long updateLanDevicePasswordRet = DeviceManager.getInstance().updateLanDevicePassword(mLoginHandle.getnDeviceID(), newPassword);
                    LogUtil.d(TAG, "SetLanPasswordThread-run: updateLanDevicePasswordRet=" + updateLanDevicePasswordRet);
                }
            }

            // Copied to a final local so the anonymous Runnable can capture it.
            final int finalResult = result;
            // UI work is posted to the fragment's handler so the dialog, toasts and navigation run
            // on the main thread.
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread, since the user may cancel or leave the
                    // page between the post and its execution; a stale result leaves the UI
                    // untouched.
                    if (mThreadId != mSetLanPasswordThreadId) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    switch (finalResult) {
                        case 256:
                            // From the add-device flow the user is sent to the LAN device home
                            // page only when the host is an AddDeviceActivity; otherwise the
                            // dialog closes and the page stays open.
                            if (mStartType == START_TYPE_NEARBY) {
                                if (mActivity instanceof AddDeviceActivity) {
                                    ((AddDeviceActivity) mActivity).gotoLanDeviceHomePage(mLoginHandle.getnDeviceID());
                                }
                            } else if(mStartType == START_TYPE_SET_LAN_PASS){
                                // Restarts the home page with a single-device refresh that carries
                                // the device's new password. It also asks for an automatic
                                // re-login with the saved login type.
                                Intent intent = new Intent(mActivity, HomePageActivity.class);
                                intent.putExtra("KEY_REFRESH_LIST", true);
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceInfo.getnDevID());
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                                intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", mDeviceInfo.getDeviceModel());
                                intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", mDeviceInfo.getnGroupId());
                                intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                intent.putExtra("KEY_REFRESH_LIST_IS_LAN_PASS_MODE", true);
                                //根据之前的loginType重新登陆
                                intent.putExtra("KEY_AUTO_LOGIN_DEVICE", true);// 设为true时刷新列表后自动重新登陆设备
                                // mLoginType is forwarded only on this path.
                                intent.putExtra("KEY_AUTO_LOGIN_DEVICE_TYPE", mLoginType);
                               mActivity.startActivity(intent);
                                mActivity.finish();

                            }else {
                                // Other start types, such as START_TYPE_SETTING, refresh the same
                                // device entry but ask for no automatic login.
                                Intent intent = new Intent(mActivity, HomePageActivity.class);
                                intent.putExtra("KEY_REFRESH_LIST", true);
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceInfo.getnDevID());
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                                intent.putExtra("KEY_REFRESH_LIST_DEVICE_MODEL", mDeviceInfo.getDeviceModel());
                                intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", mDeviceInfo.getnGroupId());
                                intent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
                                intent.putExtra("KEY_REFRESH_LIST_IS_LAN_PASS_MODE", true);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            }
                            break;
                        // A -257 result gets the network-error toast.
                        case -257:
                            mActivity.showToast(R.string.str_notice_result_neterror);
                            break;
                        // Any other code, including a failed key exchange or 1104 after both
                        // attempts, shows the generic setting-failure toast and leaves the form
                        // open for another try.
                        default:
                            mActivity.showToast(R.string.str_setting_failure);
                            break;
                    }
                }
            });
        }
    }

}
