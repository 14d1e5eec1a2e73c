package com.ralnoto.v380pro.fragments;

import android.view.View;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode3Binding;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {
    private DeviceConfigSettingActivity mActivity;

    /**
     * 是否显示微功耗设置
     */
    private boolean mIsShowMicroPowerModeSetting = false;
    /**
     * 设备参数对象
     */
    private DeviceXParam mDeviceXParam;
    /**
     * 录像参数对象
     */
    private RecordConfigInfo mRecordConfigInfo;

    /**
     * 智能低功耗时间段
     */
    private List<DeviceXParam.PowerModeTimerInfo> mSmartPowerTimerInfoList = new ArrayList<>();
    /**
     * 是否是 IoT 设备
     */
    private boolean mIsIoTDevice = false;

    /**
     * 显示 低功耗/微功耗 模式设置页面
     */
    private void showPowerModeSettingLayout(boolean isMicroPowerModeSetting) {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "showPowerModeSettingLayout() called. isMicroPowerModeSetting=" + isMicroPowerModeSetting
                + ", XParam=" + mDeviceXParam + ", recordInfo=" + mRecordConfigInfo);
        // Everything below dereferences both objects, so without either one the page is left
        // exactly as it was.
        if (mDeviceXParam == null || mRecordConfigInfo == null) {
            return;
        }
        mIsShowMicroPowerModeSetting = isMicroPowerModeSetting;
        binding.commonTopBar.tvTextCommonTopBar.setText(isMicroPowerModeSetting ? R.string.micro_power_mode_setting : R.string.power_mode_setting);
        binding.commonTopBar.tvRightCommonTopBar.setVisibility(View.GONE);

        // 定时低功耗时间段仅在非微功耗设置下显示
        int smartPowerManageVisibility = (mDeviceXParam.getPowerTimerEnable() == 1 && !isMicroPowerModeSetting)
                ? View.VISIBLE : View.GONE;
        if (smartPowerManageVisibility == View.VISIBLE) {
            updateTimerConsumption();
        }
        binding.tvPeriodSettingTitle.setVisibility(smartPowerManageVisibility);
        binding.llPeriod.setVisibility(smartPowerManageVisibility);
        binding.tvSettingPeriodTips.setVisibility(smartPowerManageVisibility);

        // The section title appears if either setting below is supported. IoT devices get a
        // different label.
        if (isMicroPowerModeSetting && (isSupportConcentrationIntervalSetting() || isSupportShootingFrameRateSetting())) {
            // 低功耗模式录制设置 的标题
            if (mIsIoTDevice) {
                binding.tvAovRecordSettingTitle.setText(R.string.micro_power_mode_label);
            } else {
                binding.tvAovRecordSettingTitle.setText(R.string.power_mode_record_setting);
            }
            binding.llAovRecordSettingTitle.setVisibility(View.VISIBLE);
        } else {
            binding.llAovRecordSettingTitle.setVisibility(View.GONE);
        }

        // 浓缩录像间隔（IoT 设备不显示）
        if (isMicroPowerModeSetting && isSupportConcentrationIntervalSetting() && !mIsIoTDevice) {
            int retrenchTime = mRecordConfigInfo.getRetrenchTime();
            String retrenchTimeStr = "";
            // The value is in seconds and is shown in its largest whole unit, truncated. For
            // example, 5400 shows as 1 hour and 90 as 1 minute. Zero or negative values leave the
            // text empty.
            if (retrenchTime >= 3600) {
                retrenchTimeStr = (retrenchTime / 3600) + getString(R.string.str_hour);
            } else if (retrenchTime >= 60) {
                retrenchTimeStr = (retrenchTime / 60) + getString(R.string.str_minute);
            } else if (retrenchTime > 0) {
                retrenchTimeStr = retrenchTime + getString(R.string.str_seconds);
            }
            binding.tvConcentrationIntervalValue.setText(retrenchTimeStr);
            // 更新 预估电量消耗
            updateConcentrationIntervalConsumption();
            binding.clConcentrationInterval.setVisibility(View.VISIBLE);
        } else {
            binding.clConcentrationInterval.setVisibility(View.GONE);
        }

        // 拍摄帧率（IoT 设备不显示）
        if (isMicroPowerModeSetting && isSupportShootingFrameRateSetting() && !mIsIoTDevice) {
            binding.clShootingFrameRate.setVisibility(View.VISIBLE);
            // 更新 预估电量消耗
            updateFrameRateConsumption();
        } else {
            binding.clShootingFrameRate.setVisibility(View.GONE);
        }

        // 录像间隔（仅 IoT 设备）
        if (isMicroPowerModeSetting && mIsIoTDevice && (isSupportConcentrationIntervalSetting() || isSupportShootingFrameRateSetting())) {
            binding.clVideoInterval.setVisibility(View.VISIBLE);
            // 更新 预估电量消耗
            updateVideoIntervalConsumption();
        } else {
            binding.clVideoInterval.setVisibility(View.GONE);
        }

        // This is registered before the initial setChecked at 168/170, so loading a different
        // value fires it and writes the value straight back into the config or the PIR checkbox.
        binding.cbAlarmRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.d("DeviceConfigSettingPowerModeFragment3", "onCheckedChanged isChecked = " + isChecked + ", isMicroPowerModeSetting = " + isMicroPowerModeSetting);
            // On hunt devices, alarm recording is carried by the PIR checkbox and its detection
            // bit, not by the record config.
            if (isHuntDevice(mActivity.mDeviceInfo)) {
                binding.cbPirDetection.setChecked(isChecked);
            } else {
                mRecordConfigInfo.setbAlarmRecord(isChecked);
            }
            if (isMicroPowerModeSetting) {
                // 微功耗下 未开启报警录像时隐藏录音设置
                if (isHuntDevice(mActivity.mDeviceInfo)) {
                    binding.clRecordAudio.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                } else {
                    binding.clRecordAudio.setVisibility(mRecordConfigInfo.isbAlarmRecord() ? View.VISIBLE : View.GONE);
                }
                updatePirDetection(isChecked);
                updateDetectionList(isChecked);
            }
        });
        binding.tvAlarmRecordTips.setVisibility(isMicroPowerModeSetting ? View.VISIBLE : View.GONE);

        boolean bAlarmRecordChecked = binding.cbAlarmRecord.isChecked();
        updatePirDetection(bAlarmRecordChecked);
        // Without this listener, the mirroring at 114 only moves the checkbox and never changes
        // the detection bits.
        if (isSupportPirDetection() || isSupportAnimalPirDetection()) {
            binding.cbPirDetection.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mDeviceXParam != null) {
                    int currentSelectedDetection = mDeviceXParam.getDetection();
                    // 动物 pir 报警位 / pir 报警位
                    int flag = isSupportAnimalPirDetection() ? 32 : 1;
                    LogUtil.d("DeviceConfigSettingPowerModeFragment3", "PIR detection onCheckedChanged currentSelectedDetection = " + currentSelectedDetection);
                    if (isChecked) {
                        mDeviceXParam.setDetection(currentSelectedDetection | flag);
                    } else {
                        mDeviceXParam.setDetection(currentSelectedDetection & ~flag);
                    }
                } else {
                    LogUtil.e("DeviceConfigSettingPowerModeFragment3", "PIR detection onCheckedChanged mDeviceXParam is null");
                }
            });
        }
        updateDetectionList(bAlarmRecordChecked);

        // 录音开关
        binding.cbRecordAudio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The coded value (1000 on, 1001 off) and the boolean are always written together, so
            // they stay in step.
            mRecordConfigInfo.setnAudioEnable(isChecked ? 1000 : 1001);
            mRecordConfigInfo.setAudioEnable(isChecked);
        });

        LogUtil.i("DeviceConfigSettingPowerModeFragment3", "initViews: alarm record = " + mRecordConfigInfo.isbAlarmRecord() + ", audio enable = " + mRecordConfigInfo.isAudioEnable() + ", frame size = " + mRecordConfigInfo.getnFrameSize());
        // On hunt devices, the alarm checkbox is derived from the PIR or animal PIR detection bit
        // instead of the record flag.
        if (isHuntDevice(mActivity.mDeviceInfo)) {
            boolean isCheckedByDetection;
            if (isSupportAnimalPirDetection()) {
                // 动物 pir 报警
                isCheckedByDetection = DeviceXParam.isSupportAnimalPIRDetectionMode(mDeviceXParam.getDetection());
            } else {
                // pir 报警
                isCheckedByDetection = DeviceXParam.isSupportPIRDetectionMode(mDeviceXParam.getDetection());
            }
            binding.cbAlarmRecord.setChecked(isCheckedByDetection);
        } else {
            binding.cbAlarmRecord.setChecked(mRecordConfigInfo.isbAlarmRecord());
        }
        binding.cbRecordAudio.setChecked(mRecordConfigInfo.isAudioEnable());
        // In micro-power mode, audio is offered only while alarm recording is on. Otherwise it is
        // always shown.
        if (isMicroPowerModeSetting) {
            // 微功耗下 未开启报警录像时隐藏录音设置
            if (isHuntDevice(mActivity.mDeviceInfo)) {
                binding.clRecordAudio.setVisibility(binding.cbAlarmRecord.isChecked() ? View.VISIBLE : View.GONE);
            } else {
                binding.clRecordAudio.setVisibility(mRecordConfigInfo.isbAlarmRecord() ? View.VISIBLE : View.GONE);
            }
        } else {
            binding.clRecordAudio.setVisibility(View.VISIBLE);
        }

        // The resolution choice is shown only when at least one HD and at least one SD size is
        // enabled. Camera types 1 and 2 always hide it.
        if (!((mRecordConfigInfo.isIs720Enable() || mRecordConfigInfo.isIs960PEnable() || mRecordConfigInfo.isIs1080PEnable())
                && (mRecordConfigInfo.isD1Enable() || mRecordConfigInfo.isVGAEnable() || mRecordConfigInfo.isCIFEnable() || mRecordConfigInfo.isQVGAEnable()))
                || mActivity.mLoginHandle.getCamType() == 1
                || mActivity.mLoginHandle.getCamType() == 2) {
            binding.tvRecordResolutionTitle.setVisibility(View.GONE);
            binding.llRecordResolution.setVisibility(View.GONE);
        }
        // Codes 1000, 1001 and 1007 tick HD; codes 1002 to 1005 tick SD. Any other code leaves
        // both ticks unchanged.
        switch (mRecordConfigInfo.getnFrameSize()) {
            case 1000:
            case 1001:
            case 1007:
                selectRecordSolution(true);
                break;
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                selectRecordSolution(false);
                break;
            default:
                break;
        }
        // 无 SD 卡或容量不足时隐藏录像相关设置
        if (mRecordConfigInfo.getnRecordStat() == -11
                || mRecordConfigInfo.getnRecordStat() != -12 && mRecordConfigInfo.getnDiskSize() < 512) {
            binding.llNoSdCard.setVisibility(View.VISIBLE);
            binding.clConcentrationInterval.setVisibility(View.GONE);
            binding.clShootingFrameRate.setVisibility(View.GONE);
            binding.clVideoInterval.setVisibility(View.GONE);
            binding.llAovRecordSettingTitle.setVisibility(View.GONE);
            binding.llRecord.setVisibility(View.GONE);
            binding.tvRecordResolutionTitle.setVisibility(View.GONE);
            binding.llRecordResolution.setVisibility(View.GONE);
        } else {
            binding.llNoSdCard.setVisibility(View.GONE);
        }
        // This switches to the mode settings page and hides the home and timer pages.
        binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
        binding.svSmartPowerModeSettingPage.setVisibility(View.VISIBLE);
        binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
        binding.commonTopBar.tvRightCommonTopBar.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the two rows carries the tick, and the other is cleared.
     */
    private void selectRecordSolution(boolean isHDSolution) {
        if (isHDSolution) {
            binding.tvRecordResolutionHd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_btn_tick, 0);
            binding.tvRecordResolutionSd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            binding.tvRecordResolutionHd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvRecordResolutionSd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_btn_tick, 0);
        }
    }

    /**
     * 根据设备参数返回设备时间修改模式
     */
    private int getTimeModeFromDeviceParam() {
        // Mode 0 means no timers. Mode 1 is a single period of exactly 08:00:00 to 20:00:00, and
        // mode 2 is exactly 20:00:00 to 08:00:00. Mode 3 covers any other single period or more
        // than one period.
        int timerMode = 0;
        if (mDeviceXParam.getTimerCount() > 1) {
            timerMode = 3;
        } else if (mDeviceXParam.getTimerCount() == 1) {
            // With a count of 1, this expects the list to hold at least one entry.
            final DeviceXParam.PowerModeTimerInfo info = (DeviceXParam.PowerModeTimerInfo) mDeviceXParam.getPowerModeTimerInfoList().get(0);
            if (info.getStartH() == 8 && info.getStartM() == 0 && info.getStartS() == 0
                    && info.getEndH() == 20 && info.getEndM() == 0 && info.getEndS() == 0) {
                timerMode = 1;
            } else if (info.getStartH() == 20 && info.getStartM() == 0 && info.getStartS() == 0
                    && info.getEndH() == 8 && info.getEndM() == 0 && info.getEndS() == 0) {
                timerMode = 2;
            } else {
                timerMode = 3;
            }
        }
        return timerMode;
    }

    /**
     * 根据当前的时间段返回设备时间修改模式
     */
    private int getTimeModeFromCurrentTimeInfoList() {
        int timerMode = 0;

        // A null or empty local list gives mode 0. This uses the periods being edited, not the
        // device parameters.
        if (mSmartPowerTimerInfoList == null || mSmartPowerTimerInfoList.isEmpty()) {
            return timerMode;
        }

        if (mSmartPowerTimerInfoList.size() > 1) {
            timerMode = 3;
        } else {
            final DeviceXParam.PowerModeTimerInfo info = mSmartPowerTimerInfoList.get(0);
            if (info.getStartH() == 8 && info.getStartM() == 0 && info.getStartS() == 0
                    && info.getEndH() == 20 && info.getEndM() == 0 && info.getEndS() == 0) {
                timerMode = 1;
            } else if (info.getStartH() == 20 && info.getStartM() == 0 && info.getStartS() == 0
                    && info.getEndH() == 8 && info.getEndM() == 0 && info.getEndS() == 0) {
                timerMode = 2;
            } else {
                timerMode = 3;
            }
        }
        return timerMode;
    }

    /**
     * 显示智能电源管理时间设置页面
     */
    private void showTimerSettingPage() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "showTimerSettingPage() called");
        initTimerPeriodRecyclerView();
        // The starting mode comes from the device parameters, not from the locally edited list.
        final int timeMode = getTimeModeFromDeviceParam();
        changeTimerMode(timeMode);

        binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
        binding.svSmartPowerModeSettingPage.setVisibility(View.GONE);
        binding.clSmartPowerModeTimerSettingPage.setVisibility(View.VISIBLE);
    }
}
