/*
 * Lets the user pick one of three motion sensitivity levels (1, 2 and 3 for the low, normal and
 * high rows) and saves the choice when the screen is left. initViews loads the current
 * DeviceXParam from the global configuration or from the host DeviceSettingActivity. Row clicks
 * change the value in that object and move the check mark, and back or the top-bar button compares
 * it with the loaded value. When it changed, a MotionSensitivitySetThread logs in, writes the
 * parameters with one re-login retry, and posts a result code that handleMessage turns into a
 * toast or a finish. A thread ID counter shared with that thread drops results of cancelled or
 * superseded saves.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class DeviceMotionSensitivityFragment extends BaseFragment {
    private static final String TAG = "DeviceMotionSensitivity";

    private DeviceSettingActivity mActivity;

    /**
     * Parameters being edited; stays null when no configuration was available, which turns the row
     * clicks into no-ops.
     */
    private DeviceXParam mDeviceXParam;
    /**
     * Level read at load time and the level last chosen; both stay 0 if nothing was loaded, so
     * checkViewStatus then reports no change.
     */
    private int mLightSensitivityOld;
    private int mLightSensitivityNew;

    /**
     * HANDLE_LOGIN and HANDLE_SET are the what values MotionSensitivitySetThread posts and
     * handleMessage switches on.
     */
    public static final int HANDLE_LOGIN = 123;
    public static final int HANDLE_SET = 124;
    public static final int HANDLE_GET = 125;

    /**
     * Bumped on every save start and every cancel; a set thread posts its result only while its
     * own ID still equals this value.
     */
    private int mSetThreadID;
    private int mGetThreadID;

    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    @BindView(R.id.rl_motion_sensitivity_low)
    RelativeLayout mRlSensitivityLow;
    @BindView(R.id.rl_motion_sensitivity_normal)
    RelativeLayout mRlSensitivityNormal;
    @BindView(R.id.rl_motion_sensitivity_high)
    RelativeLayout mRlSensitivityHigh;
    /**
     * For levels 1 to 3 exactly one of these check marks is visible.
     */
    @BindView(R.id.iv_motion_sensitivity_low_check)
    ImageView mIvSensitivityLow;
    @BindView(R.id.iv_motion_sensitivity_normal_check)
    ImageView mIvSensitivityNormal;
    @BindView(R.id.iv_motion_sensitivity_high_check)
    ImageView mIvSensitivityHigh;


    public static DeviceMotionSensitivityFragment newInstance() {
        return new DeviceMotionSensitivityFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException under any other host; the fragment relies on this activity's
        // login handle, device info, dialogs and screen switching.
        mActivity = (DeviceSettingActivity) context;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_device_motion_sensitivity, container, false);
    }

    @Override
    public void initViews(View mainView) {
        mTxtCommonTopBar.setText(R.string.str_motion_sensitivity_setting);
        // Version 3 and later read the global configuration, and only after the device-info fetch
        // succeeded; older versions use the activity's copy. If neither is available mDeviceXParam
        // stays null.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && null != GlobalDefines.sDeviceConfigure.getDeviceXParam()) {
                mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                showAfterGetAlarmConfigUI(mDeviceXParam);
            }
        } else {
            if (null != mActivity.mDeviceXParam) {
                // Reference assignment, so later row clicks mutate the same object the activity
                // holds.
                mDeviceXParam = mActivity.mDeviceXParam;
                showAfterGetAlarmConfigUI(mActivity.mDeviceXParam);
            }
        }
    }

    private void showAfterGetAlarmConfigUI(DeviceXParam deviceXParam) {
        // Both fields start equal, so only a click can make a save necessary. Example: the device
        // reports 2, the user taps high and then normal; new ends at 2 again and back exits
        // without saving.
        mLightSensitivityOld = mLightSensitivityNew = deviceXParam.getnLightSensitivity();
        switch (mLightSensitivityNew) {
            case 1:
                mIvSensitivityLow.setVisibility(View.VISIBLE);
                mIvSensitivityNormal.setVisibility(View.GONE);
                mIvSensitivityHigh.setVisibility(View.GONE);
                break;
            case 2:
                mIvSensitivityLow.setVisibility(View.GONE);
                mIvSensitivityNormal.setVisibility(View.VISIBLE);
                mIvSensitivityHigh.setVisibility(View.GONE);
                break;
            case 3:
                mIvSensitivityLow.setVisibility(View.GONE);
                mIvSensitivityNormal.setVisibility(View.GONE);
                mIvSensitivityHigh.setVisibility(View.VISIBLE);
                break;
            // A value outside 1 to 3 hides all three check marks; it stays in the object until a
            // row is tapped.
            default:
                mIvSensitivityLow.setVisibility(View.GONE);
                mIvSensitivityNormal.setVisibility(View.GONE);
                mIvSensitivityHigh.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({
            R.id.rl_motion_sensitivity_low,
            R.id.rl_motion_sensitivity_normal,
            R.id.rl_motion_sensitivity_high,
            R.id.btn_left_common_top_bar
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_motion_sensitivity_low:
                // Ignores clicks when no configuration was loaded.
                if (null != mDeviceXParam) {
                    mLightSensitivityNew = 1;
                    mDeviceXParam.setnLightSensitivity(1);
                    mIvSensitivityLow.setVisibility(View.VISIBLE);
                    mIvSensitivityNormal.setVisibility(View.GONE);
                    mIvSensitivityHigh.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_motion_sensitivity_normal:
                if (null != mDeviceXParam) {
                    mLightSensitivityNew = 2;
                    mDeviceXParam.setnLightSensitivity(2);
                    mIvSensitivityLow.setVisibility(View.GONE);
                    mIvSensitivityNormal.setVisibility(View.VISIBLE);
                    mIvSensitivityHigh.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_motion_sensitivity_high:
                if (null != mDeviceXParam) {
                    mLightSensitivityNew = 3;
                    mDeviceXParam.setnLightSensitivity(3);
                    mIvSensitivityLow.setVisibility(View.GONE);
                    mIvSensitivityNormal.setVisibility(View.GONE);
                    mIvSensitivityHigh.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_left_common_top_bar:
                // An unchanged value goes straight to the settings screen; a changed one saves
                // first and handleMessage decides what follows.
                if (!checkViewStatus()) {
                    mActivity.showSettingFragment(9);
                } else {
                    startSaveParams();
                }
                break;
            default:
                break;
        }
    }

    private void startSaveParams() {
        LogUtil.d(TAG, "startSaveParams");
        // Bumping before the new thread starts makes any earlier set thread still running see a
        // stale ID and discard its result.
        mSetThreadID++;
        // Cancelling the dialog calls stopSaveParams, which invalidates this thread's ID rather
        // than stopping the thread.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSaveParams();
            }
        });
        // The thread gets the current ID and the same DeviceXParam object the row clicks updated.
        new MotionSensitivitySetThread(mSetThreadID, this, mDeviceXParam, mActivity.mDeviceInfo).start();
    }

    private void stopSaveParams() {
        // The running thread is not interrupted; it finishes its work, but the ID check drops its
        // result.
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.i("backtest", "msg.what=" + msg.what + "msg.arg1 = " + msg.arg1);
        // Login failed: arg1 is the login result code, mapped to a message; codes not listed fall
        // through to the network-error text.
        if (msg.what == HANDLE_LOGIN) {
            mActivity.dismissLoadingDialog();
            switch (msg.arg1) {
                case -260:
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                    break;
                case -261:
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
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
        } else if (msg.what == HANDLE_SET) {
            mActivity.dismissLoadingDialog();
            switch (msg.arg1) {
                case 256:
                    mAttachActivity.finish();
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT).show();
                    break;
                case -274:
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_error_ip_info), Toast.LENGTH_SHORT).show();
                    break;
                case -257:
                    // Clears the static modified flag before closing the activity.
                    DeviceSettingActivity.sIsModify = false;
                    mActivity.finish();
                    break;
                case -276:
                    // Only logs in again on a new thread; the handle it returns is not kept and
                    // the save is not sent again here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                default:
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a pending save does not keep a released
     * fragment reachable.
     */
    private static class MotionSensitivitySetThread extends Thread {
        /**
         * Allows at most two setDeviceParam calls: the first, and one more after a -276 result led
         * to a fresh login.
         */
        private int runCount = 2;
        private WeakReference<DeviceMotionSensitivityFragment> mWeakReference;
        private int mThreadID;
        private DeviceXParam mDeviceXParam;
        private DeviceInfo mDeviceInfo;

        public MotionSensitivitySetThread(int threadID, DeviceMotionSensitivityFragment fragment, DeviceXParam deviceXParam, DeviceInfo deviceInfo) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
            mDeviceXParam = deviceXParam;
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            // Once fetched, this local strong reference keeps the fragment alive until run
            // returns.
            DeviceMotionSensitivityFragment fragment = mWeakReference.get();
            if (null == fragment) {
                return;
            }
            LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);
            // Login can take a while, so the ID is checked after it; interrupted() also clears the
            // thread's interrupt flag.
            if (mThreadID != fragment.mSetThreadID || interrupted()) {
                return;
            }
            // 256 is the login result taken as success; any other result goes to the login branch.
            if (null != loginHandle && loginHandle.getnResult() == 256) {
                int result = 0;
                // Retry once with a fresh login when the token has expired
                for (int i = 0; i < runCount; i++) {
                    // Trace: the first call returns -276, SettingLogin replaces loginHandle, and
                    // the second call returns 256 and breaks. If the second call also returns
                    // -276, the loop ends and -276 is posted. If SettingLogin throws, the retry
                    // reuses the old handle.
                    result = DeviceParamSetting.setDeviceParam(mDeviceInfo, mDeviceXParam, loginHandle, false);
                    if (result == -276) {
                        try {
                            loginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
                if (mThreadID != fragment.mSetThreadID || interrupted()) {
                    return;
                }
                // obtainMessage takes a pooled Message already targeted at the fragment's handler.
                Message message = fragment.mBaseFragmentHandler.obtainMessage();
                message.what = HANDLE_SET;
                message.arg1 = result;
                fragment.mBaseFragmentHandler.sendMessage(message);
            } else {
                // With no handle at all, nothing is posted for this attempt.
                if (null == loginHandle) {
                    return;
                }
                if (mThreadID != fragment.mSetThreadID || interrupted()) {
                    return;
                }
                Message message = fragment.mBaseFragmentHandler.obtainMessage();
                message.what = HANDLE_LOGIN;
                message.arg1 = loginHandle.getnResult();
                fragment.mBaseFragmentHandler.sendMessage(message);
            }
        }
    }

    /**
     * Writes the static DeviceSettingActivity.sIsModify as a side effect and returns it; it is
     * true only when the chosen level differs from the loaded one.
     */
    private boolean checkViewStatus() {
        if (mLightSensitivityOld != mLightSensitivityNew) {
            DeviceSettingActivity.sIsModify = true;
        } else {
            DeviceSettingActivity.sIsModify = false;
        }
        return DeviceSettingActivity.sIsModify;
    }

    @Override
    public boolean onBackPressed() {
        if (!checkViewStatus()) {
            return false;
        }
        startSaveParams();
        return true;
    }
}
