package com.ralnoto.v380pro.fragments;
import android.content.DialogInterface;
import android.view.View;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.SmartPowerTimerAdapter2;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode3Binding;
import com.ralnoto.v380pro.ui.AovIntroduceDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog7;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Work-mode settings screen with three pages (home, smart-mode settings, timer periods) that are
 * switched by view visibility. Chosen modes are written as codes into mDeviceXParam, and recording
 * options go into mRecordConfigInfo.
 */
public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {
    private int mTimeMode = 0;
    private DeviceConfigSettingActivity mActivity;
    private DeviceXParam mDeviceXParam;
    private DeviceXParam mOldDeviceXParam;
    private List<DeviceXParam.PowerModeTimerInfo> mSmartPowerTimerInfoList = new ArrayList<>();
    private SmartPowerTimerAdapter2 mSmartPowerTimerAdapter = null;
    private boolean isNewLowPowerDevice = false;
    private boolean mIsIoTDevice = false;

    private int mOtherTimePowerMode;
    private RecordConfigInfo mRecordConfigInfo;

    @Override
    protected void onClicked(View view) {
        final int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_right_common_top_bar) {
            doSaveConfig(0);
        } else if (id == R.id.tv_long_power_mode_recording_settings) {
            goToRecordSetting();
        } else if (id == R.id.cl_micro_power_mode) {
            // The mode codes depend on isNewLowPowerDevice. Micro power is 16 on new devices and
            // 32 on others, and non-sleep is 1 on new devices and 16 on others, so code 16 means
            // different modes on the two kinds.
            if (isNewLowPowerDevice) {
                mDeviceXParam.setPowerMode(16);
                selectPowerMode(16);
            } else {
                mDeviceXParam.setPowerMode(32);
                selectPowerMode(32);
            }
        } else if (id == R.id.btn_micro_power_go_to_setting) {
            doSaveConfig(2);
        } else if (id == R.id.cl_smart_mode) {
            // Smart mode is tested as a bit rather than by equality, because its code can carry an
            // extra time-period mode bit on top of 4. Tapping it again while already in smart mode
            // changes nothing.
            if ((mDeviceXParam.getPowerMode() & 4) == 4) {
                return;
            }
            selectPowerMode(4);
            // mTimeMode stays 0 unless the device has its power timer enabled.
            mTimeMode = mDeviceXParam.getPowerTimerEnable() == 1 ? getTimeModeFromDeviceParam() : 0;
            LogUtil.i("DeviceConfigSettingPowerModeFragment3", "367 : mTimeMode = " + mTimeMode);
            if (0 != mTimeMode) {
                // With no other-period mode chosen yet, super standby becomes the default, but
                // only when the device's original parameters report support for it.
                if(0 == mOtherTimePowerMode){
                    if(mOldDeviceXParam.isSupportSuperStandbyMode()) {
                        mOtherTimePowerMode = 0x01000000;
                    }
                }
                // The sum acts as a bitwise OR when the two values share no bits. For example,
                // 0x01000000 + 4 gives 0x01000004. If mOtherTimePowerMode is still 0, the result
                // is plain 4.
                mDeviceXParam.setPowerMode(mOtherTimePowerMode + 4);
            } else {
                mDeviceXParam.setPowerMode(4);
            }
        } else if (id == R.id.btn_smart_go_to_setting) {
            doSaveConfig(1);
        } else if (id == R.id.cl_super_standby_mode) {
            // Super standby and battery modes are exact codes, so tapping the current one again is
            // ignored.
            if (mDeviceXParam.getPowerMode() == 8) {
                return;
            }
            selectPowerMode(8);
            mDeviceXParam.setPowerMode(8);
        } else if (id == R.id.cl_battery_mode) {
            if (mDeviceXParam.getPowerMode() == 2) {
                return;
            }
            selectPowerMode(2);
            mDeviceXParam.setPowerMode(2);
        } else if (id == R.id.iv_understanding_power_consumption) {
            if (binding.clPowerConsumptionDesc.getVisibility() == View.VISIBLE) {
                binding.tvUnderstandingPowerConsumption.setText(R.string.click_view);
                binding.ivUnderstandingPowerConsumption.setImageResource(R.drawable.common_btn_more_nor);
                binding.clPowerConsumptionDesc.setVisibility(View.GONE);
            } else {
                binding.tvUnderstandingPowerConsumption.setText(R.string.power_consumption_description);
                binding.ivUnderstandingPowerConsumption.setImageResource(R.drawable.common_btn_more_sel);
                binding.clPowerConsumptionDesc.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_setting_period) {
            showTimerSettingPage();
        } else if (id == R.id.cl_concentration_interval) {
            int minUnit, maxUnit, minValue, maxValue;
            // Seconds are turned into a dialog unit (2 = hours, 1 = minutes, 0 = seconds) with
            // truncating division, so 5400 s shows as 1 hour. A limit of zero or less falls back
            // to 1 second for the minimum and 10 minutes for the maximum.
            if (mRecordConfigInfo.getMinRetrenchTime() >= 3600) {
                minUnit = 2;
                minValue = mRecordConfigInfo.getMinRetrenchTime() / 3600;
            } else if (mRecordConfigInfo.getMinRetrenchTime() >= 60) {
                minUnit = 1;
                minValue = mRecordConfigInfo.getMinRetrenchTime() / 60;
            } else if (mRecordConfigInfo.getMinRetrenchTime() > 0) {
                minUnit = 0;
                minValue = mRecordConfigInfo.getMinRetrenchTime();
            } else {
                minUnit = 0;
                minValue = 1;
            }
            if (mRecordConfigInfo.getMaxRetrenchTime() >= 3600) {
                maxUnit = 2;
                maxValue = mRecordConfigInfo.getMaxRetrenchTime() / 3600;
            } else if (mRecordConfigInfo.getMaxRetrenchTime() >= 60) {
                maxUnit = 1;
                maxValue = mRecordConfigInfo.getMaxRetrenchTime() / 60;
            } else if (mRecordConfigInfo.getMaxRetrenchTime() > 0) {
                maxUnit = 0;
                maxValue = mRecordConfigInfo.getMaxRetrenchTime();
            } else {
                maxUnit = 1;
                maxValue = 10;
            }
            // The range is compared by unit first and then by value. An inverted range is logged
            // and replaced with 1 second to 10 minutes.
            if (minUnit > maxUnit || (minUnit == maxUnit && minValue > maxValue)) {
                LogUtil.e("DeviceConfigSettingPowerModeFragment3", "onClicked: minUnit=" + minUnit + ", maxUnit=" + maxUnit + ", minValue=" + minValue + ", maxValue=" + maxValue);
                minUnit = 0;
                maxUnit = 1;
                minValue = 1;
                maxValue = 10;
            }
            //确认自定义选择时间的units是否正确
            int defaultDataValue, defaultDataUnits;
            if (mRecordConfigInfo.getRetrenchTime() >= 3600) {
                defaultDataUnits = 2;
                defaultDataValue = mRecordConfigInfo.getRetrenchTime() / 3600;
            } else if (mRecordConfigInfo.getRetrenchTime() >= 60) {
                defaultDataUnits = 1;
                defaultDataValue = mRecordConfigInfo.getRetrenchTime() / 60;
            } else if (mRecordConfigInfo.getRetrenchTime() > 0) {
                defaultDataUnits = 0;
                defaultDataValue = mRecordConfigInfo.getRetrenchTime();
            } else {
                // When no interval is stored, the picker opens at value 0 in the minimum unit.
                defaultDataUnits = minUnit;
                defaultDataValue = 0;
            }
            //显示自定义选择器
            new SelectTimeDialog7(mAttachActivity)
                    .setDialogTitle(getString(R.string.concentration_interval_time))
                    .setValueScope(minValue, maxValue)
                    .setUnitScope(minUnit, maxUnit)
                    .setDefaultData(defaultDataValue, defaultDataUnits)
                    .setShowEnergyConsumptionAssessment(true)
                    .setEnergyConsumptionLevel(getConcentrationIntervalConsumptionLevel(mRecordConfigInfo.getRetrenchTime()))
                    .setSelectListener(new SelectTimeDialog7.SelectListener() {
                        @Override
                        public void onSelected(SelectTimeDialog7 dialog, int value, int units, String selectedTimeInfo) {
                            // A unit outside 0 to 2 yields 0 seconds, and 2 hours gives 7200. A
                            // selection only refreshes the consumption preview; nothing is stored
                            // until confirm.
                            int seconds = 0;
                            switch (units) {
                                case 0:
                                    seconds = value;
                                    break;
                                case 1:
                                    seconds = value * 60;
                                    break;
                                case 2:
                                    seconds = value * 60 * 60;
                                    break;
                            }
                            dialog.setEnergyConsumptionLevel(getConcentrationIntervalConsumptionLevel(seconds));
                        }
                    })
                    .setClickListener(new SelectTimeDialog7.ClickListener() {
                        @Override
                        public void onConfirm(DialogInterface dialogInterface, int value, int units, String selectedTimeInfo) {
                            int seconds = 0;
                            switch (units) {
                                case 0:
                                    seconds = value;
                                    break;
                                case 1:
                                    seconds = value * 60;
                                    break;
                                case 2:
                                    seconds = value * 60 * 60;
                                    break;
                            }
                            // The interval is stored in seconds, and the label takes the dialog's
                            // own formatted text.
                            mRecordConfigInfo.setRetrenchTime(seconds);
                            binding.tvConcentrationIntervalValue.setText(selectedTimeInfo);
                            updateConcentrationIntervalConsumption();
                            dialogInterface.dismiss();
                        }
                    }).show();
        } else if (id == R.id.tv_understand_the_concentration_interval || id == R.id.iv_understand_the_concentration_interval) {
            new AovIntroduceDialog(mActivity).show();
        } else if (id == R.id.tv_record_resolution_sd) {
            // Standard definition takes the first enabled size in the order D1, VGA, CIF, QVGA. If
            // none is enabled, the frame size is left unchanged.
            selectRecordSolution(false);
            if (mRecordConfigInfo.isD1Enable()) {
                mRecordConfigInfo.setnFrameSize(1002);
            } else {
                if (mRecordConfigInfo.isVGAEnable()) {
                    mRecordConfigInfo.setnFrameSize(1003);
                } else {
                    if (mRecordConfigInfo.isCIFEnable()) {
                        mRecordConfigInfo.setnFrameSize(1004);
                    } else {
                        if (mRecordConfigInfo.isQVGAEnable()) {
                            mRecordConfigInfo.setnFrameSize(1005);
                        }
                    }
                }
            }
        } else if (id == R.id.tv_record_resolution_hd) {
            selectRecordSolution(true);
            // High definition takes the first enabled size in the order 720, 960P, 1080P. If none
            // is enabled, the frame size is left unchanged.
            if (mRecordConfigInfo.isIs720Enable()) {
                mRecordConfigInfo.setnFrameSize(1001);
            } else {
                if (mRecordConfigInfo.isIs960PEnable()) {
                    mRecordConfigInfo.setnFrameSize(1007);
                } else {
                    if (mRecordConfigInfo.isIs1080PEnable()) {
                        mRecordConfigInfo.setnFrameSize(1000);
                    }
                }
            }
        } else if (id == R.id.cl_time_period_settings) {
            showTimerModeDialog();
        } else if (id == R.id.tv_clear_time_period_settings) {
            if (mSmartPowerTimerAdapter != null) {
                // The adapter displays this same list, so it must be notified after the clear.
                mSmartPowerTimerInfoList.clear();
                mSmartPowerTimerAdapter.notifyDataSetChanged();
                updateTimerConsumption();
            }
        } else if (id == R.id.cl_non_sleep_mode) {
            if (isNewLowPowerDevice) {
                mDeviceXParam.setPowerMode(1);
                selectPowerMode(1);
            } else {
                mDeviceXParam.setPowerMode(16);
                selectPowerMode(16);
            }
        } else if (id == R.id.ll_detection_mode_layout) {
            // IoT devices get a dialog here instead of opening alarm settings.
            if (mIsIoTDevice) {
                showDialog();
            } else {
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "power onClicked isGoToPowerModeSettingFromAlarmSetting = " + mActivity.isGoToPowerModeSettingFromAlarmSetting);
                // When the user arrived from alarm settings, leaving saves and goes back instead
                // of pushing alarm settings again. The flag set below marks the opposite route.
                if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                    doSaveConfig(3);
                } else {
                    mActivity.isGoToAlarmSettingFromPowerModeSetting = true;
                    mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmSettingFragment.newInstance());
                }
            }
        } else if (id == R.id.cl_shooting_frame_rate) {
            showShootingFrameRateDialog();
        } else if (id == R.id.cl_video_interval) {
            showVideoIntervalDialog();
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "onBackPressed() called");
        // Back steps through the pages: timer page to mode-setting page, then a save with code 3,
        // then the activity or back stack.
        if (binding.clSmartPowerModeTimerSettingPage.getVisibility() == View.VISIBLE) {
            if (mTimeMode != 0) {
                // While a time mode is active, the timer page cannot be left until at least one
                // period exists. The timer count is synced from the list size before leaving.
                if(mDeviceXParam.getPowerModeTimerInfoList() != null && mDeviceXParam.getPowerModeTimerInfoList().size() > 0) {
                    mDeviceXParam.setTimerCount(mDeviceXParam.getPowerModeTimerInfoList().size());
                    binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
                    binding.svSmartPowerModeSettingPage.setVisibility(View.VISIBLE);
                    binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
                }else{
                    mActivity.showToast(R.string.power_timer_set_time_period_first);
                }
            } else {
                binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
                binding.svSmartPowerModeSettingPage.setVisibility(View.VISIBLE);
                binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
            }
        } else if (binding.svSmartPowerModeSettingPage.getVisibility() == View.VISIBLE) {
            doSaveConfig(3);
        } else if (mActivity.mShowType == 9) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }

        // Back is always consumed here, even when a toast blocks leaving.
        return true;
    }

    /**
     * Returns to the home page, restores the title and shows the top-bar save button.
     */
    private void showPowerModeLayout() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "showPowerModeLayout");
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.work_mode_setting);
        binding.svSmartPowerManageHomePage.setVisibility(View.VISIBLE);
        binding.svSmartPowerModeSettingPage.setVisibility(View.GONE);
        binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
        binding.commonTopBar.tvRightCommonTopBar.setVisibility(View.VISIBLE);
    }
}
