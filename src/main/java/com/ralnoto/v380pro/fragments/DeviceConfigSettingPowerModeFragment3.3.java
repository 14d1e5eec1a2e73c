package com.ralnoto.v380pro.fragments;

import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode3Binding;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Power mode selection page. It shows the supported modes, marks the current one, and saves mode
 * and record settings together.
 */
public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {

    private DeviceConfigSettingActivity mActivity;
    private DeviceXParam mDeviceXParam, mOldDeviceXParam;
    private boolean isNewLowPowerDevice = false;// 是否是新低功耗设备
    private boolean mIsIoTDevice = false;// 是否是IoT设备
    private RecordConfigInfo mRecordConfigInfo;// 录像配置信息
    private CommonBottomDialog mSwitchNonSleepModeTipsDialog;
    /**
     * Static, so the value is shared by every instance of this fragment; it is only logged here.
     */
    private static int mGoToPowerSettingPageType;

    // 统一的保存配置逻辑
    private void doSaveConfig(int action) {
        LogUtil.feedback().d("DeviceConfigSettingPowerModeFragment3", "doSaveConfig() called. action=" + action + ", deviceXParam=" + mDeviceXParam + ", recordConfigInfo=" + mRecordConfigInfo);
        // 是否切换为普通（非休眠）模式
        boolean isSwitchToNonSleepMode = false;
        // Branch order decides which mode wins when several bits are set: smart (0x4), then micro
        // power (0x20, or 0x10 on new low-power devices), then battery (0x2), then non-sleep.
        // These record-config edits run before isModifyRecordConfig() below, so they count as
        // record changes when it compares.
        if (mDeviceXParam != null && (mDeviceXParam.getPowerMode() & 0x00000004) == 0x00000004) {
            // Record settings are left alone only when the device is both IoT and new low-power;
            // any other device has them adjusted to match the chosen mode.
            if (!mIsIoTDevice || !isNewLowPowerDevice) {
                if (mRecordConfigInfo != null) {
                    mRecordConfigInfo.setbAutoRecord(true);
                    if (mRecordConfigInfo.getRetrenchRecordEnable() != 0) {
                        // A nonzero retrench value is replaced by 10; zero stays zero, so the
                        // feature is not switched on here.
                        mRecordConfigInfo.setRetrenchRecordEnable(10);
                    }
                }
            }
        } else if (mDeviceXParam != null && ((mDeviceXParam.getPowerMode() & 0x00000020) == 0x00000020
                || isNewLowPowerDevice && (mDeviceXParam.getPowerMode() & 0x00000010) == 0x00000010)) {
            if (!mIsIoTDevice || !isNewLowPowerDevice) {
                if (mRecordConfigInfo != null) {
                    // Micro power always turns retrench recording on with value 1 and turns
                    // continuous recording off.
                    mRecordConfigInfo.setRetrenchRecordEnable(1);
                    mRecordConfigInfo.setbAutoRecord(false);
                }
            }
        } else if (mDeviceXParam != null && (mDeviceXParam.getPowerMode() & 0x00000002) == 0x00000002) {
            if (!mIsIoTDevice || !isNewLowPowerDevice) {
                if (mRecordConfigInfo != null) {
                    mRecordConfigInfo.setbAlarmRecord(true);
                    mRecordConfigInfo.setbAutoRecord(false);
                    if (mRecordConfigInfo.getRetrenchRecordEnable() != 0) {
                        mRecordConfigInfo.setRetrenchRecordEnable(10);
                    }
                }
            }
        } else if (mDeviceXParam != null && (mDeviceXParam.getPowerMode() & 0x00000008) != 0x00000008
                && (isNewLowPowerDevice
                        ? (mOldDeviceXParam.getDevicePowerStatus() == 2 || mOldDeviceXParam.getDevicePowerStatus() == 4)
                                && (mDeviceXParam.getPowerMode() & 0x00000001) == 0x00000001
                        : (mDeviceXParam.getPowerMode() & 0x00000010) == 0x00000010)) {
            isSwitchToNonSleepMode = true;
        }
        // 是否修改电量模式
        boolean isModifyPowerModeConfig = isModifyPowerModeConfig();
        // 是否修改录像配置
        boolean isModifyRecordConfig = isModifyRecordConfig();
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "doSaveConfig: isModifyPowerModeConfig=" + isModifyPowerModeConfig + ", isModifyRecordConfig=" + isModifyRecordConfig);
        // Action 0 saves both power mode and record config even when neither change check reports
        // a change.
        if (action == 0) {
            // 定时器数量为0时清空定时列表
            if (mDeviceXParam.getTimerCount() == 0) {
                mDeviceXParam.getPowerModeTimerInfoList().clear();
            }

            if (isSwitchToNonSleepMode) {
                // 切换为普通（非休眠）模式前弹窗提示，确认后再保存
                if (mSwitchNonSleepModeTipsDialog == null) {
                    // The dialog is built once and reused. The captured action is always 0 on this
                    // path, so the reused listener stays correct.
                    mSwitchNonSleepModeTipsDialog = new CommonBottomDialog(mActivity)
                            .setTitleText(mActivity.getResources().getString(R.string.Cloud_recordSetting_noteText1))
                            .setContentTextGravity(Gravity.LEFT)
                            .setContentText(mActivity.getResources().getString(R.string.non_sleep_mode_tips))
                            .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                            .setConfirmText(mActivity.getResources().getString(R.string.Cloud_recordSetting_noteText3))
                            .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    mSwitchNonSleepModeTipsDialog.dismiss();
                                    setPowerModeAndRecordConfig(action);
                                }

                                // Cancel saves nothing, but the record-config edits made above
                                // stay on mRecordConfigInfo.
                                @Override
                                public void onClickCancel() {

                                }
                            });
                }
                mSwitchNonSleepModeTipsDialog.show();
                // The save happens only from the confirm callback, so return here so it is not
                // sent twice.
                return;
            }

            setPowerModeAndRecordConfig(action);
            return;
        }

        // 修改电量模式 和 录像配置
        if (isModifyPowerModeConfig && isModifyRecordConfig) {
            // 定时器数量为0时清空定时列表
            if (mDeviceXParam.getTimerCount() == 0) {
                mDeviceXParam.getPowerModeTimerInfoList().clear();
            }
            setPowerModeAndRecordConfig(action);
            return;
        }

        //修改电量模式
        if (isModifyPowerModeConfig()) {
            // 定时器数量为0时清空定时列表
            if (mDeviceXParam.getTimerCount() == 0) {
                mDeviceXParam.getPowerModeTimerInfoList().clear();
            }
            setPowerModeConfig(action);
            return;
        }

        // 修改录像配置
        if (isModifyRecordConfig) {
            setRecordConfig(action);
            return;
        }

        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "doSaveConfig action = " + action + ", mGoToPowerSettingPageType = " + mGoToPowerSettingPageType);
        // Reached only when nothing changed, so only navigation happens.
        switch (action) {
            case 3:
                // Action 3 leaves the page: back to alarm settings if the user came from there,
                // otherwise to the power mode home.
                if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {// 从报警设置页过来的，返回报警设置页
                    mActivity.getSupportFragmentManager().popBackStack();
                } else {
                    // 无任何配置修改，返回电量模式主页
                    showPowerModeLayout();
                }
                break;
            case 1:
            case 2:
            default:
                // Actions 1, 2 and any unknown value open the setting layout; only action 2 shows
                // the power-consumption switch.
                boolean isShowSwitchPowerConsumption = action == 2;
                showPowerModeSettingLayout(isShowSwitchPowerConsumption);
                break;
        }
    }

    // 界面初始化电量模式
    private void initPowerModeView(int powerModeList, int devicePowerSource, int devicePowerMode) {
        boolean isSupportSuperStandbyMode = DeviceXParam.isSupportSuperStandbyPowerMode(powerModeList); // 是否支持超级待机电量模式
        boolean isSupportMicroPowerMode = DeviceXParam.isSupportMicroPowerMode(powerModeList, isNewLowPowerDevice);// 是否支持省电模式
        boolean isSupportNonSleepMode = DeviceXParam.isSupportNonSleepMode(powerModeList, isNewLowPowerDevice, mOldDeviceXParam.getDevicePowerStatus());// 是否支持普通（非休眠）模式
        // A powerModeList of 0 is treated as supporting smart and battery modes.
        boolean isSupportSmartMode = powerModeList == 0 || DeviceXParam.isSupportSmartMode(powerModeList); // 是否支持智能功耗模式
        boolean isSupportLowPowerMode = powerModeList == 0 || DeviceXParam.isSupportLowPowerMode(powerModeList); // 是否支持电池模式
        // On new low-power devices, battery power comes from old power status 1; on others it
        // comes from power mode 1. Power source 1 means battery in both cases.
        boolean isCurrentUsingBatteryPower = devicePowerSource == 1 || (isNewLowPowerDevice ? mOldDeviceXParam.getDevicePowerStatus() == 1 : devicePowerMode == 1);//当前是否为电池供电
        // The codes depend on device type: 0x10 means micro power on new low-power devices but
        // non-sleep on others.
        boolean isCurrentMicroPowerMode = devicePowerMode == (isNewLowPowerDevice ? 0x00000010 : 0x00000020); // 当前是否为省电模式
        boolean isCurrentSmartMode = devicePowerMode == 0x00000004; // 当前是否为智能模式
        boolean isCurrentSuperStandbyMode = devicePowerMode == 0x00000008; // 当前是否为超级待机模式
        boolean isCurrentNonSleepMode = isNewLowPowerDevice ? devicePowerMode == 0x00000001 : devicePowerMode == 0x00000010; // 当前是否为普通（非休眠）模式
        boolean isCurrentBatteryMode = devicePowerMode == 0x00000002; // 当前是否为电池模式

        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "initPowerModeView " +
                "\npowerModeList = " + powerModeList +
                "\npowerSource = " + devicePowerSource +
                "\npowerMode = " + devicePowerMode +
                "\nisSupportSuperStandbyMode = " + isSupportSuperStandbyMode +
                "\nisSupportMicroPowerMode = " + isSupportMicroPowerMode +
                "\nisSupportNonSleepMode = " + isSupportNonSleepMode +
                "\nisSupportSmartMode = " + isSupportSmartMode +
                "\nisSupportLowPowerMode = " + isSupportLowPowerMode
        );

        // The long-power section and its heading appear only while the device runs on battery.
        binding.llLongPowerMode.setVisibility(isCurrentUsingBatteryPower ? View.VISIBLE : View.GONE);
        binding.tvWorkingModeWhenUsingBatteryPower.setVisibility(isCurrentUsingBatteryPower ? View.VISIBLE : View.GONE);

        // On battery, every card is dimmed to half alpha and disabled, and its arrow is hidden
        // unless that card is the active mode.
        binding.ivMicroPowerMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentMicroPowerMode ? View.GONE : View.VISIBLE);
        binding.clMicroPowerMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clMicroPowerMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clMicroPowerMode.setVisibility(isSupportMicroPowerMode ? View.VISIBLE : View.GONE);

        // Hunt text replacements apply only when micro power is supported.
        if (isSupportMicroPowerMode && isHuntDevice(mActivity.mDeviceInfo)) {
            binding.tvMicroPowerDesc1Content.setText(R.string.micro_power_mode_desc_content1_hunt);
        }

        binding.ivSmartMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentSmartMode ? View.GONE : View.VISIBLE);
        binding.clSmartMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clSmartMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clSmartMode.setVisibility(isSupportSmartMode ? View.VISIBLE : View.GONE);
        if (isSupportMicroPowerMode && isHuntDevice(mActivity.mDeviceInfo)) {
            binding.tvSmartPowerDesc2Title.setText(R.string.Animal_body_induction_alarm_recording);
            binding.tvSmartPowerDesc2Content.setText(R.string.Animal_body_induction_alarm_recording_desc);
        }

        binding.ivSuperStandbyMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentSuperStandbyMode ? View.GONE : View.VISIBLE);
        binding.clSuperStandbyMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clSuperStandbyMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clSuperStandbyMode.setVisibility(isSupportSuperStandbyMode ? View.VISIBLE : View.GONE);

        binding.ivBatteryMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentBatteryMode ? View.GONE : View.VISIBLE);
        binding.clBatteryMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clBatteryMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clBatteryMode.setVisibility(isSupportLowPowerMode ? View.VISIBLE : View.GONE);
        if (isSupportMicroPowerMode && isHuntDevice(mActivity.mDeviceInfo)) {
            binding.tvBatteryDesc1Title.setText(R.string.Animal_body_induction_alarm_recording);
            binding.tvBatteryDesc1Content.setText(R.string.Animal_body_induction_alarm_recording_desc);
        }

        binding.ivNonSleepMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentNonSleepMode ? View.GONE : View.VISIBLE);
        binding.clNonSleepMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clNonSleepMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clNonSleepMode.setVisibility(isSupportNonSleepMode ? View.VISIBLE : View.GONE);

        // Selection styling runs last, after visibility and enabled state have been set for every
        // card.
        selectPowerMode(devicePowerMode);
    }


    // 设置电量管理选中项
    private void selectPowerMode(int devicePowerMode) {
        // 省电模式
        boolean isSelected = isNewLowPowerDevice ? devicePowerMode == 0x00000010 : devicePowerMode == 0x00000020;
        binding.tvMicroPowerTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivMicroPowerMore.setSelected(isSelected);
        if (isHuntDevice(mActivity.mDeviceInfo)) {
            // The selected card shows the plain desc2 text; unselected cards show desc1 rendered
            // as HTML.
            binding.tvMicroPowerDesc.setText(isSelected ? getString(R.string.micro_power_mode_desc2) : Html.fromHtml(getString(R.string.micro_power_mode_desc1_hunt)));
        }else{
            binding.tvMicroPowerDesc.setText(isSelected ? getString(R.string.micro_power_mode_desc2) : Html.fromHtml(getString(R.string.micro_power_mode_desc1)));
        }
        binding.llMicroPowerDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clMicroPowerMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_ff9a4fff_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));

        // 智能模式
        isSelected = devicePowerMode == 0x00000004;
        binding.tvSmartTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivSmartMore.setSelected(isSelected);
        binding.tvSmartDesc.setText(isSelected ? getString(R.string.smart_power_mode_desc2) : Html.fromHtml(getString(R.string.smart_power_mode_desc1)));
        binding.llSmartDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clSmartMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_blue_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));

        // 超级待机模式
        isSelected = devicePowerMode == 0x00000008;
        binding.tvSuperStandbyTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivSuperStandbyMore.setSelected(isSelected);
        binding.tvSuperStandbyDesc.setText(isSelected ? getString(R.string.super_standby_mode_desc2) : Html.fromHtml(getString(R.string.super_standby_mode_desc1)));
        binding.llSuperStandbyDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clSuperStandbyMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_ff19a566_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));

        // 电池模式
        isSelected = devicePowerMode == 0x00000002;
        binding.tvBatteryTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivBatteryMore.setSelected(isSelected);
        if (isHuntDevice(mActivity.mDeviceInfo)) {
            binding.tvBatteryDesc.setText(isSelected ? getString(R.string.battery_mode_desc2_hunt) : Html.fromHtml(getString(R.string.battery_mode_desc1_hunt)));
        } else {
            binding.tvBatteryDesc.setText(isSelected ? getString(R.string.battery_mode_desc2) : Html.fromHtml(getString(R.string.battery_mode_desc1)));
        }
        binding.llBatteryDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clBatteryMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_ff20afca_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));

        // 普通（非休眠）模式
        isSelected = isNewLowPowerDevice ? devicePowerMode == 0x00000001 && (mOldDeviceXParam.getDevicePowerStatus() == 2 || mOldDeviceXParam.getDevicePowerStatus() == 4) : devicePowerMode == 0x00000010;
        binding.tvNonSleepTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivNonSleepMore.setSelected(isSelected);
        binding.tvNonSleepDesc.setText(isSelected ? getString(R.string.non_sleep_mode_desc2) : Html.fromHtml(getString(R.string.non_sleep_mode_desc1)));
        binding.llNonSleepDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clNonSleepMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_ffff8545_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));
    }

}
