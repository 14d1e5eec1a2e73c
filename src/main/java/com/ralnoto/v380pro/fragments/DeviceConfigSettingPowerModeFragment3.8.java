package com.ralnoto.v380pro.fragments;

import android.view.View;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode3Binding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.AovShootingFrameRateDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.List;

/**
 * Edits the device's power mode and record settings. The mOld* fields hold the last values the
 * device accepted, and the unprefixed fields hold the pending edits. Both are saved together on a
 * background thread.
 */
public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {
    /**
     * 旧的记录配置和省电模式配置信息。
     */
    private DeviceXParam mOldDeviceXParam;
    /**
     * Replaced only after the device returns 256 for the record save, so it keeps the last
     * accepted record settings.
     */
    private RecordConfigInfo mOldRecordConfigInfo;
    /**
     * 当前记录配置和省电模式配置信息。
     */
    private DeviceXParam mDeviceXParam;
    /**
     * Edited in place by the dialogs. Nothing reaches the device until setPowerModeAndRecordConfig
     * runs.
     */
    private RecordConfigInfo mRecordConfigInfo;
    private DeviceConfigSettingActivity mActivity;
    /**
     * 设备之前选择的省电模式。
     */
    private int mOldSelectPowerMode = 0;
    /**
     * 当前时间段类型。0：全天，1：白天，2：夜晚，3：自定义时间段。
     */
    private int mTimeMode = 0;
    /**
     * 配置线程 ID，每次进行配置操作或取消时都会修改，用于丢弃过期的配置结果。
     */
    private int mPowerModeAndRecordConfigThreadID = 0;
    /**
     * 标记是否从 {@link DeviceConfigSettingDeviceRecordFragment2} 进入本 Fragment。
     */
    private static boolean mIsEnterFormRecordSetting;

    /**
     * 保存省电模式和录像配置。
     */
    private void setPowerModeAndRecordConfig(int action) {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setPowerModeAndRecordConfig() called. action=" + action + ", " +
                "deviceXParam=" + mDeviceXParam + ", recordConfigInfo=" + mRecordConfigInfo);
        // Bumping the ID makes any earlier save still in flight stop retrying, and its posted
        // result is ignored.
        mPowerModeAndRecordConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling bumps the ID again, so this save stops between attempts and its
                // result never touches the UI.
                mPowerModeAndRecordConfigThreadID++;
            }
        });
        new Thread(new Runnable() {
            // Captured once when the thread is created. Every later check compares it against the
            // field, which may have moved on.
            final int threadID = mPowerModeAndRecordConfigThreadID;

            @Override
            public void run() {
                int count = 0;
                // Keeps this non-256 value if no power-mode attempt runs, so the result counts as
                // a failure.
                int result = -257;

                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    // A null or failed handle here is not fatal, because the retry loop below
                    // falls back to SettingLogin.
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }

                // 保存省电模式
                if (threadID == mPowerModeAndRecordConfigThreadID && !Thread.interrupted()) {
                    // At most three attempts, and a re-login uses up one of them. 256 means
                    // success. -276 triggers a fresh login before the next attempt.
                    while (count < 3 && threadID == mPowerModeAndRecordConfigThreadID) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false, true);
                            if (result == 256) {
                                break;
                            } else if (result == -276) {
                                if (threadID == mPowerModeAndRecordConfigThreadID) {
                                    try {
                                        // If login throws, the old handle is kept and the next
                                        // attempt reuses it.
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        count++;
                    }
                }

                // Resets the counter so the record save gets its own three attempts.
                count = 0;
                RecordConfigInfo recordConfigInfo = null;

                // 保存录像配置
                if (threadID == mPowerModeAndRecordConfigThreadID && !Thread.interrupted() &&
                        mRecordConfigInfo.getnRecordStat() != -11 && isModifyRecordConfig()) {
                    while (count < 3 && threadID == mPowerModeAndRecordConfigThreadID) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            recordConfigInfo = DeviceRecordSetting.setRecordConfig(mActivity.mDeviceInfo,
                                    mRecordConfigInfo.isbAutoRecord(),
                                    mRecordConfigInfo.isbAlarmRecord(),
                                    mRecordConfigInfo.getnFullRecordOP(),
                                    mRecordConfigInfo.getnFrameSize(),
                                    mRecordConfigInfo.getnAudioEnable(), loginHandle,
                                    mRecordConfigInfo.getRetrenchRecordEnable(),
                                    mRecordConfigInfo.getAovFrameMode(),
                                    mRecordConfigInfo.getRetrenchTime(),
                                    mRecordConfigInfo.getFrameRate());
                            // A null return counts as a failed attempt and is retried without a
                            // new login.
                            if (recordConfigInfo != null && recordConfigInfo.getnResult() == 256) {
                                break;
                            } else if (recordConfigInfo != null && recordConfigInfo.getnResult() == -276) {
                                if (threadID == mPowerModeAndRecordConfigThreadID) {
                                    try {
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        count++;
                    }
                }

                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setPowerModeAndRecordConfig run: result=" + result + ", recordConfigInfo=" + recordConfigInfo);
                if (mBaseFragmentHandler != null) {
                    final int finalResult = result;
                    final RecordConfigInfo finalRecordConfigInfo = recordConfigInfo;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the result if a newer save or a cancel has changed the ID
                            // since this thread started.
                            if (mActivity != null && threadID == mPowerModeAndRecordConfigThreadID) {
                                mActivity.dismissLoadingDialog();

                                if (finalResult == 256) {
                                    int changedPowerMode = mDeviceXParam.getPowerMode();
                                    // When bit value 4 is set in both the new and old mode, the
                                    // top 8 bits come from the new mode and the low 24 bits are
                                    // kept from the old one. Here & binds tighter than |. Example:
                                    // new 0x03000004 and old 0x00000A04 give 0x03000A04.
                                    if ((mDeviceXParam.getPowerMode() & (4)) == (4) &&
                                            (mOldDeviceXParam.getPowerMode() & (4)) == (4)) {
                                        changedPowerMode = mDeviceXParam.getPowerMode() & 0xff000000 |
                                                mOldDeviceXParam.getPowerMode() & 0xffffff;
                                    }
                                    // copyForm must run first because it overwrites powerMode, and
                                    // the merged value is then set on top.
                                    mOldDeviceXParam.copyForm(mDeviceXParam);
                                    mOldDeviceXParam.setPowerMode(changedPowerMode);
                                    // Takes the unmerged new mode, not changedPowerMode.
                                    mOldSelectPowerMode = mDeviceXParam.getPowerMode();
                                    GlobalDefines.sDeviceConfigure.setDeviceXParam(mOldDeviceXParam);
                                }
                                if (finalRecordConfigInfo != null && finalRecordConfigInfo.getnResult() == 256) {
                                    mOldRecordConfigInfo = mRecordConfigInfo.copy();
                                    GlobalDefines.sDeviceConfigure.setmRecordInfo(mOldRecordConfigInfo);
                                }
                                // && binds tighter than ||. The save fails if the power mode was
                                // not saved, or if a record save was required and did not return
                                // 256.
                                if (finalResult != 256 || (finalRecordConfigInfo == null || finalRecordConfigInfo.getnResult() != 256) &&
                                        mRecordConfigInfo.getnRecordStat() != -11 && isModifyRecordConfig()) {
                                    mActivity.showToast(R.string.str_setting_failure);
                                } else {
                                    mActivity.showToast(R.string.str_setting_success);
                                    // action 1 and 2 call showPowerModeSettingLayout with false
                                    // and true. action 3 either pops back or shows the power mode
                                    // layout. Any other value finishes the activity.
                                    if (action == 1) {
                                        showPowerModeSettingLayout(false);
                                    } else if (action == 2) {
                                        showPowerModeSettingLayout(true);
                                    } else if (action == 3) {
                                        if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                                            // 从报警设置跳转过来，保存成功后直接返回
                                            mActivity.getSupportFragmentManager().popBackStack();
                                        } else {
                                            // 保存成功，显示电源模式界面
                                            showPowerModeLayout();
                                        }
                                    } else {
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

    /**
     * When this fragment was opened from the record fragment, it pops back instead of pushing
     * another copy onto the stack. The flag is static, so every instance shares it.
     */
    private void goToRecordSetting() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "goToRecordSetting() called");
        if (mIsEnterFormRecordSetting) {
            // 该 Fragment 从 DeviceConfigSettingDeviceRecordFragment2 进入，直接返回即可
            mActivity.getSupportFragmentManager().popBackStack();
        } else {
            // 进入录像设置界面
            mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceRecordFragment2.newInstanceFormPowerModeSetting());
        }
    }

    /**
     * Returns -1 when there is no param. It returns 3 when the timer is off or the mode is all
     * day, and 0 when no periods are set. Otherwise the level comes from the total seconds
     * covered.
     */
    private int getTimerConsumptionLevel() {
        if (mDeviceXParam == null) {
            return -1;
        } else {
            if (mDeviceXParam.getPowerTimerEnable() != 1) {
                // 未启用定时，功耗最高
                return 3;
            }
        }
        if (mTimeMode == 0) {
            // 全天，功耗最高
            return 3;
        } else {
            List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList = mDeviceXParam.getPowerModeTimerInfoList();
            if (powerModeTimerInfoList == null || powerModeTimerInfoList.size() == 0) {
                return 0;
            }
            // 累计各时间段的总秒数，跨零点的时间段按跨天计算
            int timePeriod = 0;
            for (int i = 0; i < powerModeTimerInfoList.size(); i++) {
                int startSecond = powerModeTimerInfoList.get(i).getStartH() * 3600 +
                        powerModeTimerInfoList.get(i).getStartM() * 60 +
                        powerModeTimerInfoList.get(i).getStartS();
                int endSecond = powerModeTimerInfoList.get(i).getEndH() * 3600 +
                        powerModeTimerInfoList.get(i).getEndM() * 60 +
                        powerModeTimerInfoList.get(i).getEndS();
                if (endSecond >= startSecond) {
                    timePeriod += endSecond - startSecond;
                } else {
                    timePeriod += 86400 - startSecond + endSecond;
                }
            }
            // Above 16 h is level 3 and above 8 h is level 2. Exactly 8 h is level 1. Example:
            // 22:00–06:00 wraps to 86400 − 79200 + 21600 = 28800, so it is level 1.
            if (timePeriod > 57600) {
                return 3;
            } else if (timePeriod > 28800) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    private void updateTimerConsumption() {
        int iconResID = 0;
        int strResID = 0;
        int colorResID = 0;
        int consumptionLevel = getTimerConsumptionLevel();
        if (consumptionLevel == 3) {
            iconResID = R.drawable.set_icon_consumption_model3;
            strResID = R.string.consumption_level_high;
            colorResID = R.color.color_FF5F52;
        } else if (consumptionLevel == 2) {
            iconResID = R.drawable.set_icon_consumption_model2;
            strResID = R.string.consumption_level_middle;
            colorResID = R.color.color_FEBF28;
        } else if (consumptionLevel == 1) {
            iconResID = R.drawable.set_icon_consumption_model1;
            strResID = R.string.consumption_level_low;
            colorResID = R.color.color_2AD88A;
        }
        if (consumptionLevel == 0) {
            // 未设置时间段，不显示
            binding.tvCurrentSettingConsumptionValue.setVisibility(View.GONE);
        } else {
            // 显示功耗
            binding.tvCurrentSettingConsumptionValue.setText(strResID);
            binding.tvCurrentSettingConsumptionValue.setTextColor(getResources().getColor(colorResID));
            binding.tvCurrentSettingConsumptionValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResID, 0);
            binding.tvCurrentSettingConsumptionValue.setVisibility(View.VISIBLE);
        }
        // This runs after the current-setting row is handled, so only the period row shows level 0
        // as high.
        if (consumptionLevel == 0) {
            // 未设置时间段时按最高功耗显示
            iconResID = R.drawable.set_icon_consumption_model3;
            strResID = R.string.consumption_level_high;
            colorResID = R.color.color_FF5F52;
        }
        // A mTimeMode outside 0–3 leaves the title unchanged.
        if (mTimeMode == 0) {
            binding.tvContinuousRecordingPeriodTitle.setText(R.string.all_day);
        } else if (mTimeMode == 1) {
            binding.tvContinuousRecordingPeriodTitle.setText(R.string.daytime);
        } else if (mTimeMode == 2) {
            binding.tvContinuousRecordingPeriodTitle.setText(R.string.night);
        } else if (mTimeMode == 3) {
            binding.tvContinuousRecordingPeriodTitle.setText(R.string.custom_time_period);
        }
        binding.tvContinuousRecordingPeriodConsumptionValue.setText(strResID);
        binding.tvContinuousRecordingPeriodConsumptionValue.setTextColor(getResources().getColor(colorResID));
        binding.tvContinuousRecordingPeriodConsumptionValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResID, 0);
    }

    private void updateConcentrationIntervalConsumption() {
        int iconResID = 0;
        // A level other than 1–3 leaves iconResID at 0, which clears the drawable.
        int consumptionLevel = getConcentrationIntervalConsumptionLevel(mRecordConfigInfo.getRetrenchTime());
        if (consumptionLevel == 3) {
            iconResID = R.drawable.set_icon_consumption_model3;
        } else if (consumptionLevel == 2) {
            iconResID = R.drawable.set_icon_consumption_model2;
        } else if (consumptionLevel == 1) {
            iconResID = R.drawable.set_icon_consumption_model1;
        }
        binding.tvConcentrationIntervalTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResID, 0);
    }

    private void updateFrameRateConsumption() {
        int iconResID = 0;
        int strResID = 0;
        int consumptionLevel = GlobalDefines.getFrameRateConsumptionLevel(mRecordConfigInfo.getFrameRate());
        if (consumptionLevel == GlobalDefines.CONSUMPTION_LEVEL_HIGH) {
            iconResID = R.drawable.set_icon_consumption_model3;
            strResID = R.string.consumption_level_high;
        } else if (consumptionLevel == GlobalDefines.CONSUMPTION_LEVEL_MIDDLE) {
            iconResID = R.drawable.set_icon_consumption_model2;
            strResID = R.string.consumption_level_middle;
        } else if (consumptionLevel == GlobalDefines.CONSUMPTION_LEVEL_LOW) {
            iconResID = R.drawable.set_icon_consumption_model1;
            strResID = R.string.consumption_level_low;
        }
        binding.tvShootingFrameRateTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResID, 0);
        binding.tvShootingFrameRateValue.setText(strResID);
    }

    /**
     * Confirming changes only the local mRecordConfigInfo and the displayed level. The device is
     * updated on the next save.
     */
    private void showShootingFrameRateDialog() {
        new AovShootingFrameRateDialog(mActivity, mRecordConfigInfo.getFrameRate(), mRecordConfigInfo.getMinFrameRate(),
                mRecordConfigInfo.getMaxFrameRate(), new AovShootingFrameRateDialog.OnDialogClickedListener() {
            @Override
            public void onConfirmClicked(int frameRate) {
                mRecordConfigInfo.setFrameRate(frameRate);
                updateFrameRateConsumption();
            }
        }).show();
    }
}
