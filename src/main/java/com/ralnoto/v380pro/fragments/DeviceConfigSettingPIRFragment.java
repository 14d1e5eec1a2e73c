/*
 * Shows and changes a camera's PIR (infrared motion) sensitivity using the device parameters
 * cached in GlobalDefines. Stored values of 100 or more get a switch plus a seek bar, and each
 * change is written to the device at once. Smaller values get four fixed choices (10, 3, 2, 1),
 * and the choice is written only when leaving the screen. Every write runs setPIRSensitivityConfig
 * on a worker thread. A shared request counter lets a newer request or a cancelled dialog discard
 * an older result before it touches the UI.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPirBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

public class DeviceConfigSettingPIRFragment extends BaseFragment<FragmentConfigSettingPirBinding> {
    private static final String TAG = "DeviceConfigSettingPIRFragment";
    /**
     * Set in onAttach and used for the login handle, the device info, toasts and the loading
     * dialog.
     */
    private DeviceConfigSettingActivity mActivity;
    private DeviceXParam mDeviceXParam;
    /**
     * Holds the last confirmed or chosen value; -1 means no value was loaded from the device,
     * which lets onBackPressed skip the write.
     */
    private int mPIRSensitivity = -1;
    /**
     * Bumped by each new request and by cancelling the dialog; a worker whose captured ID no
     * longer matches drops its result.
     */
    private int mPIRSensitivityConfigThreadID = 0;
    /**
     * Chooses how a finished write updates the UI: the new layout stays open, the old layout
     * finishes the activity.
     */
    private boolean isNewVersion = false;

    public static DeviceConfigSettingPIRFragment newInstance() {
        return new DeviceConfigSettingPIRFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be DeviceConfigSettingActivity, or this cast throws ClassCastException.
        mActivity = ((DeviceConfigSettingActivity) context);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.ll_close, R.id.ll_hight, R.id.ll_normal, R.id.ll_low};
    }

    @Override
    protected void onClicked(View v) {
        int vId = v.getId();
        // The four option rows pass the stored codes the old layout uses: close is 10, high is 3,
        // normal is 2 and low is 1.
        if (vId == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (vId == R.id.ll_close) {
            onOptionSelected(10);
        } else if (vId == R.id.ll_hight) {
            onOptionSelected(3);
        } else if (vId == R.id.ll_normal) {
            onOptionSelected(2);
        } else if (vId == R.id.ll_low) {
            onOptionSelected(1);
        }
    }

    @Override
    public void initViews(View rootView) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_pir);
        // Both layouts stay unset unless the V60 device info was fetched and holds parameters,
        // which leaves mDeviceXParam null.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
            int pirSensitivity = mDeviceXParam.getnPIRSensitivity();
            LogUtil.e(TAG, "mDeviceXParam.getnPIRSensitivity()=" + pirSensitivity);
            // The device's stored value picks the scheme: 100 and above is the new seek bar range,
            // below 100 is the old fixed list.
            if (pirSensitivity >= 100) {
                initNewVersionPIRLayout(pirSensitivity);
            } else {
                initOldVersionPIRLayout(pirSensitivity);
            }
        }
        // 如果摄像头支持超级待机模式并且当前已经开启超级待机模式，则将攻厂PIR功能禁止
        if (mDeviceXParam != null && mDeviceXParam.isSupportSuperStandbyMode()) {
            binding.tvPirLevelTips.setText(getString(R.string.adjust_change_camera_human_infrared_sensitivity));
            binding.llClose.setVisibility(View.GONE);
            binding.viewLineClose.setVisibility(View.GONE);
            // Bit 3 of the power mode (value 8) greys out and disables the three remaining options
            // and shows the standby tip. The close row is already hidden for devices that support
            // super standby.
            if ((mDeviceXParam.getPowerMode() & (1 << 3)) == (1 << 3)) {
                binding.llHight.setBackgroundResource(R.color.ColorWhiteTranslucence);
                binding.llNormal.setBackgroundResource(R.color.ColorWhiteTranslucence);
                binding.llLow.setBackgroundResource(R.color.ColorWhiteTranslucence);
                binding.tvSelectHigh.setTextColor(getContext().getResources().getColor(R.color.ColorGrayHeavierTranslucence));
                binding.tvSelectNormal.setTextColor(getContext().getResources().getColor(R.color.ColorGrayHeavierTranslucence));
                binding.tvSelectLow.setTextColor(getContext().getResources().getColor(R.color.ColorGrayHeavierTranslucence));
                binding.llHight.setEnabled(false);
                binding.llNormal.setEnabled(false);
                binding.llLow.setEnabled(false);
                binding.tvSuperStandbyModePirTips.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initNewVersionPIRLayout(int pirSensitivity) {
        isNewVersion = true;
        binding.nsvNewVersionPirLayout.setVisibility(View.VISIBLE);
        binding.llOldVersionPirLayout.setVisibility(View.GONE);
        //新版本的返回表头栏文字为 灵敏度
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_pir_sensitivity_setting);
        // Must be set before initSensitivitySeekBar, which reads it to check the range and place
        // the thumb.
        mPIRSensitivity = pirSensitivity;
        initSensitivitySeekBar();
        // Exactly 100 means PIR is off, so the switch starts unchecked and the seek bar panel
        // stays hidden.
        if (pirSensitivity == 100) {
            binding.cbOpenPir.setChecked(false);
            binding.clNewVersionPirLayout.setVisibility(View.GONE);
        } else {
            binding.cbOpenPir.setChecked(true);
            binding.clNewVersionPirLayout.setVisibility(View.VISIBLE);
        }
        binding.cbOpenPir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //选中是初始化最低灵敏度1，不选是灵敏100
                if (isChecked) {
                    int powerMode = mDeviceXParam.getPowerMode();
                    LogUtil.i(TAG, "powerMode=" + powerMode);
                    // While power mode bit 3 is set the switch cannot be turned on, so the toast
                    // is shown and the box is unchecked again.
                    if ((powerMode & (1 << 3)) == 8) {
                        mActivity.showToast(R.string.str_pir_human_detect_tips1);
                        binding.cbOpenPir.setChecked(false);
                    } else if (mDeviceXParam.getnPIRSensitivity() != Defines.PIR_SENSITIVITY_NEW[0]) {
                        mDeviceXParam.setnPIRSensitivity(Defines.PIR_SENSITIVITY_NEW[0]);
                        setPIRSensitivityConfig();
                        binding.sbSensitivity.setProgress(getPIRSensitivityProgress(Defines.PIR_SENSITIVITY_NEW[0]));
                    }
                } else {
                    if (mDeviceXParam.getnPIRSensitivity() != 100) {
                        mDeviceXParam.setnPIRSensitivity(100);
                        setPIRSensitivityConfig();
                    }
                }
            }
        });
    }

    private void initOldVersionPIRLayout(int pirSensitivity) {
        isNewVersion = false;
        binding.llOldVersionPirLayout.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_pir);
        binding.clNewVersionPirLayout.setVisibility(View.GONE);
        binding.nsvNewVersionPirLayout.setVisibility(View.GONE);
        onOptionSelected(pirSensitivity);
    }

    private void initSensitivitySeekBar() {
        LogUtil.i(TAG, "initSensitivitySeekBar mPIRSensitivity=" + mPIRSensitivity);
        // Values outside 100..PIR_SENSITIVITY_NEW[9] get no listener and no thumb position.
        if (mPIRSensitivity < 100 || mPIRSensitivity > Defines.PIR_SENSITIVITY_NEW[9]) {
            LogUtil.e(TAG, "initSensitivitySeekBar mPIRSensitivity=" + mPIRSensitivity + "  这不在新版的PIR灵敏度范围内");
            return;
        }
        binding.sbSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //调整进度阅读宽度，通过这种方式模拟进度条，
                binding.trvRange.setWidth(binding.trvRange.getInitWidth() * (progress + 1));
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.trvRange.getLayoutParams();
                // -1 is ConstraintLayout's unset value, so the right constraint is dropped and the
                // width grows from the left edge only.
                layoutParams.rightToRight = -1;
                binding.trvRange.setLayoutParams(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Turns progress back into a stored value by offsetting from the first entry; this
                // is the reverse of getPIRSensitivityProgress.
                int pirSensitivity = seekBar.getProgress() + Defines.PIR_SENSITIVITY_NEW[0];
                LogUtil.e(TAG, "进度条选择灵敏度:" + pirSensitivity);
                if (mDeviceXParam != null && mDeviceXParam.getnPIRSensitivity() != pirSensitivity) {
                    mDeviceXParam.setnPIRSensitivity(pirSensitivity);
                    setPIRSensitivityConfig();
                }
            }
        });
        int sensitivityProgress = getPIRSensitivityProgress(mPIRSensitivity);
        // Shows the level counting from 1; a value that maps to -1 shows 0 and leaves the bar
        // where it is.
        binding.tvCurPirSensitivity.setText(requireContext().getString(R.string.str_cur_sensitivity, sensitivityProgress + 1));
        if (sensitivityProgress != -1) {
            binding.sbSensitivity.setProgress(sensitivityProgress);
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        // Only the old layout defers its write to this point: a choice that differs from the
        // device value is written first, and the write's result then finishes the activity.
        // Otherwise the fragment is popped.
        if (mPIRSensitivity != -1 && mDeviceXParam != null && mDeviceXParam.getnPIRSensitivity() != mPIRSensitivity && !isNewVersion) {
            mDeviceXParam.setnPIRSensitivity(mPIRSensitivity);
            setPIRSensitivityConfig();
            return true;
        }
        mActivity.getSupportFragmentManager().popBackStack();
        return true;
    }

    private void onOptionSelected(int pirSensitivity) {
        LogUtil.d(TAG, "onOptionSelected() called with: pirSensitivity = [" + pirSensitivity + "]");
        // Only records the choice and moves the check mark; a code other than 10, 3, 2 or 1 hides
        // every mark.
        mPIRSensitivity = pirSensitivity;
        binding.ivSelectClose.setVisibility(10 == pirSensitivity ? View.VISIBLE : View.GONE);
        binding.ivSelectHigh.setVisibility(3 == pirSensitivity ? View.VISIBLE : View.GONE);
        binding.ivSelectNormal.setVisibility(2 == pirSensitivity ? View.VISIBLE : View.GONE);
        binding.ivSelectLow.setVisibility(1 == pirSensitivity ? View.VISIBLE : View.GONE);
    }

    private void setPIRSensitivityConfig() {
        LogUtil.d(TAG, "setPIRSensitivityConfig() called");
        // The new ID is taken before the worker is built, so the worker's captured threadID
        // matches this request.
        mPIRSensitivityConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // A cancelled dialog makes the running worker's ID stale, so its result is dropped
                // without a toast or finish.
                mPIRSensitivityConfigThreadID++;
            }
        });
        new Thread(new Runnable() {
            // Captured when the worker object is created on the calling thread, so a later request
            // cannot change it.
            int threadID = mPIRSensitivityConfigThreadID;

            @Override
            public void run() {
                // Stays -257 if the request goes stale before the loop runs or every attempt fails
                // without a result.
                int result = -257;
                LoginHandle loginHandle = mActivity.mLoginHandle;
                // With no login handle from the activity, a settings login is made first.
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                LogUtil.d(TAG, "setPIRSensitivityConfigThread threadID = " + threadID + " " + mPIRSensitivityConfigThreadID);
                if (threadID == mPIRSensitivityConfigThreadID && !Thread.interrupted()) {
                    // At most three tries. A try spent on logging in again also counts, so a
                    // failed login leaves fewer tries for the write.
                    for (int i = 0; i < 3; i++) {
                        // 256 is treated as a good login and, below, as a successful write.
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false);
                            if (result == 256) {
                                break;
                            }
                            // After a -276 result the worker logs in again, so the next try uses a
                            // fresh handle.
                            if (result == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "setPIRSensitivityConfigThread run: result=" + result);
                final int finalResult = result;
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the handler's thread, and drops the result if the fragment
                            // has no activity or a newer request or cancel has changed the ID.
                            if (mActivity != null && threadID == mPIRSensitivityConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                if (isNewVersion) {
                                    if (finalResult == 256) {
                                        LogUtil.e(TAG, "灵敏度设置成功" + mDeviceXParam.getnPIRSensitivity());
                                        // Success makes the device value the new confirmed value,
                                        // which a later failure reverts to.
                                        mPIRSensitivity = mDeviceXParam.getnPIRSensitivity();
                                        binding.tvCurPirSensitivity.setText(requireContext().getString(R.string.str_cur_sensitivity, getPIRSensitivityProgress(mPIRSensitivity) + 1));
                                        //100 灵敏度是关闭
                                        if (mPIRSensitivity == 100 || mPIRSensitivity == 0) {
                                            binding.clNewVersionPirLayout.setVisibility(View.GONE);
                                        } else {
                                            binding.clNewVersionPirLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        LogUtil.e(TAG, "灵敏度设置失败：灵敏度回退到" + mPIRSensitivity);
                                        // On failure the cached parameters and the thumb go back
                                        // to the last confirmed value, so both match the device
                                        // again.
                                        mDeviceXParam.setnPIRSensitivity(mPIRSensitivity);
                                        binding.sbSensitivity.setProgress(getPIRSensitivityProgress(mPIRSensitivity));
                                        mActivity.showToast(R.string.str_setting_failure);
                                    }
                                } else {
                                    if (finalResult == 256) {
                                        mActivity.showToast(R.string.str_setting_success);
                                        // The old layout finishes the activity after the toast,
                                        // whether the write worked or not.
                                        mActivity.finish();
                                    } else {
                                        mActivity.showToast(R.string.str_setting_failure);
                                        mActivity.finish();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private int getPIRSensitivityProgress(int sentitiveValue) {
        // Gives -1 for values outside the new range, which callers must handle.
        if (sentitiveValue < Defines.PIR_SENSITIVITY_NEW[0] || sentitiveValue > Defines.PIR_SENSITIVITY_NEW[9]) {
            return -1;
        }
        // Takes the last two digits, minus one. For example, 105 (if inside the bounds) gives
        // progress 4, shown as level 5.
        return (sentitiveValue % 100) - 1;
    }
}
