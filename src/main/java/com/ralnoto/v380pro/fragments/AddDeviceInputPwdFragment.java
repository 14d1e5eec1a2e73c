/*
 * Provides the add-device screen where the user enters a device username and password and then
 * logs into the device. The confirm button copies the trimmed fields into the shared DeviceInfo
 * and starts a background login. The result is posted back to the main thread, which either saves
 * the credentials and moves on to the nickname screen or counts a failed attempt. A per-device
 * failure count kept in DeviceManager survives leaving and reopening this screen; it drives a
 * warning text and a 180-second lockout after five wrong passwords. An increasing generation
 * counter lets cancel, newer attempts and view destruction make older login results be ignored.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceInputPwdBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.Map;

public class AddDeviceInputPwdFragment extends BaseFragment<FragmentAddDeviceInputPwdBinding> {
    private static final String TAG = "AddDeviceInputPwdFragment";

    private AddDeviceActivity mActivity;
    private DeviceInfo mDeviceInfo = null;
    private LoginHandle mLoginHandle = null;

    private int mDeviceID = 0;
    private int mPlatform = 0;
    private String strDeviceUserNames = null;
    private String strDevicePassword = null;
    private String qrModel = null;

    private boolean isAddNewDevice = false;
    private boolean isRefreshList = false;
    private boolean mIsOpenPlayer = false;
    
    /**
     * Generation token for login attempts: each new attempt, dialog cancel and view destruction
     * increments it, and a worker or posted result only acts while its captured value still equals
     * this field; volatile because the worker thread reads it.
     */
    private volatile int mDevLoginThreadId;
    /**
     * Local copy of the failure count; five or more keeps the confirm button disabled regardless
     * of the text fields.
     */
    private int mPwdFailAmount;

    /**
     * Lockout timer, held so that onDestroyView can cancel it before the binding goes away.
     */
    private PwdErrCountDownTimer mPwdErrCountDownTimer;

    public static AddDeviceInputPwdFragment newInstance() {
        return new AddDeviceInputPwdFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.input_device_pwd);

        // Arguments are optional; without them the IDs stay 0 and the strings stay null, and
        // mDeviceInfo stays null, which the confirm path dereferences.
        Bundle bundle = getArguments();
        if (bundle != null) {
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

        new EditTextUtil(binding.etEditInputUsername, binding.ivEditInputUsernameReset, null);
        new EditTextUtil(binding.etEditInputPwd, binding.ivEditInputPwdReset, binding.ivEditInputPasswordVisible);

        //设置字符串最大输入长度
        binding.etEditInputPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

        binding.etEditInputUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmBtnEnable();
            }
        });

        binding.etEditInputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmBtnEnable();
            }
        });

        // Prefills the default username and puts the cursor at its end; the username watcher
        // registered above runs and re-evaluates the confirm button.
        binding.etEditInputUsername.setText("admin");
        binding.etEditInputUsername.setSelection(binding.etEditInputUsername.getText().length());

        // Restores the stored failure count for this device so that reopening the screen does not
        // reset the warning or the lockout.
        Map<Integer, Integer> mDevPwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
        int pwdFailAmount = 0;
        if (mDevPwdFailAmountMap.containsKey(mDeviceID)) {
            pwdFailAmount = mDevPwdFailAmountMap.get(mDeviceID);
        }
        // A stored count of 5 or more is bumped by one so that setPwdFailAmount reads the saved
        // last-error time instead of treating it as a new fifth failure. Example: stored 5 becomes
        // 6, and the lockout resumes from the original time rather than restarting the full 180
        // seconds; stored 3 stays 3.
        pwdFailAmount = pwdFailAmount + (pwdFailAmount >= 5 ? 1 : 0);
        setPwdFailAmount(mDeviceID, pwdFailAmount);
    }

    /**
     * Enables confirm only when there is no lockout and both fields contain non-whitespace text;
     * returns quietly once the view binding is gone, since timers and posted results may call it
     * late.
     */
    private void updateConfirmBtnEnable() {
        if (null == binding) {
            return;
        }

        if (mPwdFailAmount >= 5) {
            binding.btnConfirm.setEnabled(false);
        } else {
            Editable usernameEdt = binding.etEditInputUsername.getText();
            Editable pwdEdt = binding.etEditInputPwd.getText();
            if (usernameEdt == null || usernameEdt.toString().trim().length() == 0 ||
                    pwdEdt == null || pwdEdt.toString().trim().length() == 0) {
                binding.btnConfirm.setEnabled(false);
            } else {
                binding.btnConfirm.setEnabled(true);
            }
        }
    }

    /**
     * Instead of popping this screen, pushes a fresh nickname fragment carrying the original
     * arguments. The username and password fields hold the verified credentials after a successful
     * login, or the values that came in. Returns true so the caller treats back as handled.
     */
    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
        bundle.putInt("KEY_PLATFORM_TYPE", mPlatform);
        bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", strDeviceUserNames);
        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", strDevicePassword);

        bundle.putBoolean("KEY_NEW_ADD_DEVICE", isAddNewDevice);
        bundle.putBoolean("KEY_REFRESH_LIST", isRefreshList);
        bundle.putBoolean("KEY_IS_OPEN_PLAYER", mIsOpenPlayer);
        NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
        fragment.setArguments(bundle);
        mActivity.addFragmentToBackStack(fragment);
        return true;
    }

    @Override
    public void onDestroyView() {
        // Invalidates any login still running so its result is not applied to a destroyed view.
        mDevLoginThreadId++;

        // Cancels the lockout timer so its ticks stop touching the released binding.
        if (mPwdErrCountDownTimer != null) {
            mPwdErrCountDownTimer.cancel();
            mPwdErrCountDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_forget_pwd, R.id.iv_close, R.id.btn_confirm};
    }

    @Override
    protected void onClicked(View v) {
        // Ignores clicks that come within 500 ms of the previous one, so a double tap cannot start
        // two logins.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
            return;
        }else if (id == R.id.tv_forget_pwd) {
            // The forgot-password link toggles the tips panel, while the close icon only hides it.
            if (binding.clForgetPwdTips.getVisibility() == View.VISIBLE) {
                binding.clForgetPwdTips.setVisibility(View.GONE);
            } else {
                binding.clForgetPwdTips.setVisibility(View.VISIBLE);
            }
            return;
        }else if (id == R.id.iv_close) {
            binding.clForgetPwdTips.setVisibility(View.GONE);
            return;
        }

        Editable usernameEdt;
        // Copies the trimmed field values into mDeviceInfo, which loginDevice reads; the fallbacks
        // apply only if getText returns null.
        if (id == R.id.btn_confirm) {
            usernameEdt = binding.etEditInputUsername.getText();
            String username = "admin";
            if (usernameEdt != null) {
                username = usernameEdt.toString().trim();
            }
            mDeviceInfo.setStrUsername(username);

            Editable pwdEdt = binding.etEditInputPwd.getText();
            String pwd = "";
            if (pwdEdt != null) {
                pwd = pwdEdt.toString().trim();
            }
            mDeviceInfo.setStrPassword(pwd);

            // Hides the old failure or lockout text while the new attempt runs; setPwdFailAmount
            // shows it again if the attempt fails.
            binding.tvPwdErrTimes.setVisibility(View.GONE);
            loginDevice();
        }
    }

    /**
     * Captures a new generation token and shows a loading dialog whose cancel only bumps the
     * token; the worker keeps running but its result is then dropped.
     */
    private void loginDevice() {
        final int threadId = ++mDevLoginThreadId;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mDevLoginThreadId++;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = null;

                // Makes at most two login attempts, stopping early on result 256 or as soon as the
                // token is stale. Example: if the first call returns null, the second call's
                // handle is used.
                for (int i = 0; i < 2; i++) {
                    if (threadId != mDevLoginThreadId) {
                        break;
                    }
                    loginHandle = LoginHelper.login(mActivity, mDeviceInfo, 2);
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        break;
                    }
                }

                // Rechecks after the possibly slow login calls so that a cancelled or superseded
                // attempt changes no state.
                if (threadId != mDevLoginThreadId) {
                    return;
                }

                LogUtil.d(TAG, "loginDevice-run: loginHandle=" + loginHandle);
                // Result 256 is the success path. The fail count is cleared and the credentials
                // are written to the stored device record on this worker thread; only the UI steps
                // are posted.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    mPwdFailAmount = 0;
                    Map<Integer, Integer> devicePwdFailMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                    // Success removes the failure entry keyed by the DevID in mDeviceInfo, while
                    // the failure path below keys by mDeviceID from the arguments.
                    if (devicePwdFailMap.containsKey(mDeviceInfo.getnDevID())) {
                        devicePwdFailMap.remove(mDeviceInfo.getnDevID());
                    }

                    strDeviceUserNames = mDeviceInfo.getStrUsername();
                    strDevicePassword = mDeviceInfo.getStrPassword();
                    // The stored record is dereferenced without a null check, so a device ID
                    // missing from the database would throw on this thread.
                    DeviceInfo dbDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
                    dbDeviceInfo.setStrUsername(mDeviceInfo.getStrUsername());
                    dbDeviceInfo.setStrPassword(mDeviceInfo.getStrPassword());
                    int result = DeviceManager.getInstance().modifyDeviceFromManually(dbDeviceInfo);
                    // A result of 0 from modifyDeviceFromManually counts as saved; the sync code
                    // is set to 2 unless it is already 1, with the inline comment marking 2 as the
                    // login password not yet synced.
                    if (result == 0) {
                        int synchronizedCode = DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID());
                        if (synchronizedCode != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);  //未同步过登录密码
                        }
                    } else {
                        LogUtil.e(TAG, "loginDevice-run: modify dev pwd fail. result=" + result);
                    }

                    // The handler may be gone if the fragment was torn down, and the result is
                    // then dropped.
                    if (null == mBaseFragmentHandler) return;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each posted block checks the token again, because cancel or destroy
                            // can happen between posting and running.
                            if (mActivity == null || threadId != mDevLoginThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // Leaving through onBackPressed sends the newly saved credentials on
                            // to the nickname screen.
                            onBackPressed();
                        }
                    });
                } else if (loginHandle != null && (loginHandle.getnResult() == -260 || loginHandle.getnResult() == -261)) {
                    if (null == mBaseFragmentHandler) return;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity == null || threadId != mDevLoginThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(R.string.str_username_or_pwd_error);

                            Map<Integer, Integer> devicePwdFailMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                            int pwdFailAmount = 0;
                            if (devicePwdFailMap.containsKey(mDeviceID)) {
                                pwdFailAmount = devicePwdFailMap.get(mDeviceID);
                            }
                            pwdFailAmount = pwdFailAmount + 1;
                            devicePwdFailMap.put(mDeviceID, pwdFailAmount);
                            setPwdFailAmount(mDeviceID, pwdFailAmount);
                        }
                    });
                } else {
                    if (null == mBaseFragmentHandler) return;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity == null || threadId != mDevLoginThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Applies a failure count to the UI. Below 2 the warning is hidden; from 2 to 4 it shows the
     * remaining tries; at 5 or more it starts or resumes the 180-second lockout. The field is
     * updated even when the view is gone, so the button state is correct when the view comes back.
     */
    public void setPwdFailAmount(int deviceID, int pwdFailAmount) {
        LogUtil.d(TAG, "setPwdFailAmount() called with: deviceID = [" + deviceID + "], pwdFailAmount = [" + pwdFailAmount + "]");
        mPwdFailAmount = pwdFailAmount;
        if (null == binding) {
            return;
        }
        if (pwdFailAmount >= 2) {
            if (pwdFailAmount >= 5) {
                long curTime = System.currentTimeMillis();
                long lastErrTime;
                // Exactly 5 means the fifth failure just happened, so now is recorded as the start
                // of the lockout; higher values come from initViews and reuse the recorded time.
                if (pwdFailAmount == 5) {
                    DeviceManager.getInstance().setLastPwdErrTimeByDeviceId(deviceID, curTime);
                    lastErrTime = curTime;
                } else {
                    lastErrTime = DeviceManager.getInstance().getLastPwdErrTimeByDeviceId(deviceID);
                }
                // Elapsed seconds since the recorded failure, using integer division. Example:
                // 40,900 ms elapsed gives 40 s, so totalTime is 140 and the timer runs 140,000 ms.
                long pwdErrPassTime = (curTime - lastErrTime) / 1000;
                if (pwdErrPassTime < 180) {
                    long totalTime = 180 - pwdErrPassTime;
                    // Any earlier timer in the field is replaced without being cancelled.
                    mPwdErrCountDownTimer = new PwdErrCountDownTimer(totalTime * 1000, 1000);
                    mPwdErrCountDownTimer.start();

                    binding.tvPwdErrTimes.setText(R.string.dev_pwd_err_times_over);
                    binding.tvPwdErrTimes.setVisibility(View.VISIBLE);
                    if (mAttachActivity != null) {
                        binding.btnConfirm.setText(mAttachActivity.getString(R.string.str_confirm) + "(" + totalTime + mAttachActivity.getString(R.string.str_seconds) + ")");
                    }
                    updateConfirmBtnEnable();
                } else {
                    if (mAttachActivity != null) {
                        Map<Integer, Integer> devicePwdFailMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                        if (devicePwdFailMap.containsKey(deviceID)) {
                            devicePwdFailMap.remove(deviceID);
                        }
                    }
                    binding.tvPwdErrTimes.setVisibility(View.GONE);
                    mPwdFailAmount = 0;
                    updateConfirmBtnEnable();
                }
            } else {
                if (mAttachActivity != null) {
                    // Shows how many tries remain before the lockout. Example: 3 failures gives 5
                    // - 3 = 2.
                    String notify = mAttachActivity.getString(R.string.dev_pwd_err_remaining_times, 5 - pwdFailAmount);
                    binding.tvPwdErrTimes.setText(notify);
                }
                binding.tvPwdErrTimes.setVisibility(View.VISIBLE);
                updateConfirmBtnEnable();
            }
        } else {
            binding.tvPwdErrTimes.setVisibility(View.GONE);
            updateConfirmBtnEnable();
        }
    }

    /**
     * Updates the confirm button with the remaining seconds every second, and at the end clears
     * the lockout both locally and in the stored map.
     */
    private class PwdErrCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {#start()} until the countdown is done and {#onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {#onTick(long)} callbacks.
         */
        public PwdErrCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up so the label never shows 0 while time remains. Example: 139,400 ms gives
            // 139 + 1 = 140.
            int seconds = (int) (millisUntilFinished / 1000) + 1;
            // Skips only the label update when the fragment is hidden or detached; the countdown
            // itself continues.
            if (!isVisible() || null == binding || null == mAttachActivity) {
                return;
            }
            binding.btnConfirm.setText(mAttachActivity.getString(R.string.str_confirm) + "(" + seconds + mAttachActivity.getString(R.string.str_seconds) + ")");
        }

        @Override
        public void onFinish() {
            // The button label and the local count are reset only when the view is visible. The
            // stored map entry below is cleared whenever the fragment is still attached, so a
            // later reopen does not restore an expired lockout.
            if (isVisible() && binding != null && mAttachActivity != null) {
                binding.btnConfirm.setText(mAttachActivity.getString(R.string.str_confirm));
                mPwdFailAmount = 0;
                updateConfirmBtnEnable();
            }

            if (mAttachActivity != null) {
                Map<Integer, Integer> devicePwdFailMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                if (devicePwdFailMap.containsKey(mDeviceID)) {
                    devicePwdFailMap.remove(mDeviceID);
                }
            }
            if (binding != null) {
                binding.tvPwdErrTimes.setVisibility(View.GONE);
            }
        }
    }
}
