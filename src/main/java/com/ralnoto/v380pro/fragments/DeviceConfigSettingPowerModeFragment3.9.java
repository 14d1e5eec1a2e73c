package com.ralnoto.v380pro.fragments;

import android.view.View;

import com.ralnoto.sdk.defines.AovFrameModeEnum;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode3Binding;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.ui.NewAlarmSettingDialog;
import com.ralnoto.v380pro.ui.NewAovVideoIntervalDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * A settings fragment for low power options. It covers the AOV shooting interval, PIR detection
 * and the human/car/pet detection types, read from mRecordConfigInfo, mDeviceXParam and the global
 * device configuration.
 */
public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {

    private DeviceConfigSettingActivity mActivity;

    private DeviceXParam mDeviceXParam;

    private RecordConfigInfo mRecordConfigInfo;
    //低功耗中是否有显示运动检测方式（人体/车辆/宠物检测）设置，默认没有
    private boolean mIsShowMicroPowerModeSetting = false;
    //是否为新报警设备，默认 false
    private boolean mIsIoTNewAlarmDevice = false;
    //是物联网设备
    private boolean mIsIoTDevice = false;

    /**
     * mRecordConfigInfo must be non-null here because its values are read without a check.
     */
    private void showVideoIntervalDialog() {
        // Any stored mode other than the FPS ordinal is treated as SPF.
        AovFrameModeEnum frameModeEnum = mRecordConfigInfo.getAovFrameMode() == AovFrameModeEnum.FPS.ordinal() ? AovFrameModeEnum.FPS : AovFrameModeEnum.SPF;
        new NewAovVideoIntervalDialog(mActivity, frameModeEnum, isSupportShootingFrameRateSetting(), mRecordConfigInfo.getFrameRate(), mRecordConfigInfo.getMinFrameRate(), mRecordConfigInfo.getMaxFrameRate(), isSupportConcentrationIntervalSetting(), mRecordConfigInfo.getRetrenchTime(), mRecordConfigInfo.getMinRetrenchTime(), mRecordConfigInfo.getMaxRetrenchTime(), new NewAovVideoIntervalDialog.OnDialogClickedListener() {
            @Override
            public void onConfirmClicked(AovFrameModeEnum mode, int value) {
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "onConfirmClicked() called with: value = [" + value + "], mode = [" + mode + "]");
                // Only the value for the chosen mode is stored. The other mode's value is kept for
                // when the user switches back.
                if (mode == AovFrameModeEnum.FPS) {
                    mRecordConfigInfo.setFrameRate(value);
                } else {
                    mRecordConfigInfo.setRetrenchTime(value);
                }
                mRecordConfigInfo.setAovFrameMode(mode.ordinal());
                updateVideoIntervalConsumption();
            }
        }).show();
    }

    /**
     * Hides the PIR row whenever low power detection settings are not shown, or PIR is
     * unsupported.
     */
    private void updatePirDetection(boolean isShow) {
        if (mIsShowMicroPowerModeSetting) {
            if (isSupportPirDetection() || isSupportAnimalPirDetection()) {
                boolean isEnable;
                // Animal PIR takes precedence, so a device that supports both reads the animal bit
                // from the enabled set.
                if (isSupportAnimalPirDetection()) {
                    isEnable = DeviceXParam.isSupportAnimalPIRDetectionMode(mDeviceXParam.getDetection());
                } else {
                    isEnable = DeviceXParam.isSupportPIRDetectionMode(mDeviceXParam.getDetection());
                }
                binding.cbPirDetection.setChecked(isEnable);
                binding.clPirDetection.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // Hunt devices show the PIR state in the alarm record row, with PIR texts, and
                // hide the PIR row. That row becomes visible even when isShow is false.
                if (isHuntDevice(mActivity.mDeviceInfo)) {
                    binding.clAlarmRecord.setVisibility(View.VISIBLE);
                    binding.tvAlarmRecord.setText(getString(R.string.aov_pir_animal_detection));
                    binding.tvAlarmRecordTips.setText(getString(R.string.aov_pir_animal_detection_tips));
                    binding.clPirDetection.setVisibility(View.GONE);
                }
            } else {
                binding.clPirDetection.setVisibility(View.GONE);
            }
        } else {
            binding.clPirDetection.setVisibility(View.GONE);
            if (isHuntDevice(mActivity.mDeviceInfo)) {
                binding.clAlarmRecord.setVisibility(View.GONE);
            }
        }
    }

    private boolean isSupportPirDetection() {
        // getDetectionList holds the modes the device supports, and getDetection holds the ones
        // switched on. A list of 0 means no mode is supported.
        return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportPIRDetectionMode(mDeviceXParam.getDetectionList());
    }

    private boolean isSupportAnimalPirDetection() {
        return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportAnimalPIRDetectionMode(mDeviceXParam.getDetectionList());
    }

    //DEV_POW_MICRO-LowPower模式-人体检测方式是否支持人体检测
    private boolean isSupportHumanDetection() {
        boolean hasSettingHuman;
        // IoT devices are judged only by the device's supported list. Other devices also need the
        // matching detection to be enabled in the global device configuration.
        if (mIsIoTDevice) {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetectionList());
        } else {
            if (mIsIoTNewAlarmDevice) {
                //新报警设备
                hasSettingHuman = GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().isSupportHumanObject();
            } else {
                hasSettingHuman = GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() != 0;
            }
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetectionList()) && hasSettingHuman;
        }
    }

    //DEV_POW_MICRO-LowPower模式-人体检测方式是否支持车辆检测
    private boolean isSupportCarDetection() {
        if (mIsIoTDevice) {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportCarDetectionMode(mDeviceXParam.getDetectionList());
        } else {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportCarDetectionMode(mDeviceXParam.getDetectionList()) && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable() != 0;
        }
    }

    //DEV_POW_MICRO-LowPower模式-人体检测方式是否支持宠物检测
    private boolean isSupportPetDetection() {
        if (mIsIoTDevice) {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportPetDetectionMode(mDeviceXParam.getDetectionList());
        } else {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportPetDetectionMode(mDeviceXParam.getDetectionList()) && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable() != 0;
        }
    }

    //报警设置对话框“总开关”是否为开的
    private boolean isOpenMainAlarmSwitch() {
        // New alarm devices keep the main switch as an int that must be exactly 1. Older devices
        // use a boolean.
        if (mIsIoTNewAlarmDevice) {
            return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().getAlarmEventSwitch() == 1;
        }
        return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch();
    }

    //DEV_POW_MICRO-LowPower模式检测方式-人体检测是否是打开的
    private boolean isOpenHumanDetection() {
        if (mIsIoTDevice) {
            // Checks getDetection (enabled) but gates on getDetectionList (supported). So an empty
            // supported list reads as off even if bits are set.
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetection());
        } else {
            if (mIsIoTNewAlarmDevice) {
                return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().getAlarmEventHumanObjectSwitch() == 1;
            } else {
                return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() == 1;
            }
        }
    }

    //DEV_POW_MICRO-LowPower模式检测方式-车辆检测是否是打开的
    private boolean isOpenCarDetection() {
        if (mIsIoTDevice) {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportCarDetectionMode(mDeviceXParam.getDetection());
        } else {
            return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable() == 1;
        }
    }

    //DEV_POW_MICRO-LowPower模式检测方式-宠物检测是否是打开的
    private boolean isOpenPetDetection() {
        if (mIsIoTDevice) {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportPetDetectionMode(mDeviceXParam.getDetection());
        } else {
            return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable() == 1;
        }
    }

    private void updateDetectionList(boolean isShow) {
        if (mIsShowMicroPowerModeSetting) {
            boolean hasSubDetection = false;
            //人体
            if (isSupportHumanDetection()) {
                hasSubDetection = true;
                binding.ivDetectionHuman.setVisibility(View.VISIBLE);
                binding.ivDetectionHuman.setImageResource(isOpenHumanDetection() ? R.drawable.icon_people_sel_24 : R.drawable.icon_people_dis_24);
            } else {
                binding.ivDetectionHuman.setVisibility(View.GONE);
            }

            //车辆
            if (isSupportCarDetection()) {
                hasSubDetection = true;
                binding.ivDetectionCar.setVisibility(View.VISIBLE);
                binding.ivDetectionCar.setImageResource(isOpenCarDetection() ? R.drawable.icon_vehicle_sel_24 : R.drawable.icon_vehicle_dis_24);
            } else {
                binding.ivDetectionCar.setVisibility(View.GONE);
            }

            //宠物
            if (isSupportPetDetection()) {
                hasSubDetection = true;
                binding.ivDetectionPet.setVisibility(View.VISIBLE);
                binding.ivDetectionPet.setImageResource(isOpenPetDetection() ? R.drawable.icon_pet_sel_24 : R.drawable.icon_pet_dis_24);
            } else {
                binding.ivDetectionPet.setVisibility(View.GONE);
            }

            // IoT devices count as on when any single type is on. Other devices follow only the
            // main alarm switch, whatever the individual types say.
            if (mIsIoTDevice) {
                //任一检测方式处于开启状态时显示检测列表
                if (isOpenHumanDetection() || isOpenCarDetection() || isOpenPetDetection()) {
                    binding.llDetectionList.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps both views' space, so the list and the
                    // "off" label swap in place.
                    binding.tvOff.setVisibility(View.INVISIBLE);
                } else {
                    //没有任意一种是开启的，就显示 "关"
                    binding.llDetectionList.setVisibility(View.INVISIBLE);
                    binding.tvOff.setVisibility(View.VISIBLE);
                }
            } else {
                if (isOpenMainAlarmSwitch()) {
                    binding.llDetectionList.setVisibility(View.VISIBLE);
                    binding.tvOff.setVisibility(View.INVISIBLE);
                } else {
                    binding.llDetectionList.setVisibility(View.INVISIBLE);
                    binding.tvOff.setVisibility(View.VISIBLE);
                }
            }
            // The row shows only when the caller allows it and at least one type is supported.
            // Otherwise it would open an empty dialog.
            if (isShow && hasSubDetection) {
                binding.llDetectionModeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.llDetectionModeLayout.setVisibility(View.GONE);
            }
        } else {
            binding.llDetectionModeLayout.setVisibility(View.GONE);
        }
    }

    private void showDetectionModeDialog() {

    }


    private void updateVideoIntervalConsumption() {

    }

    //判断是否支持聚拢间隔时长设置
    private boolean isSupportConcentrationIntervalSetting() {
        // A disabled retrench record means no interval setting, whatever the range values are.
        if (mRecordConfigInfo == null || mRecordConfigInfo.getRetrenchRecordEnable() == 0) {
            return false;
        }
        final int retrenchTime = mRecordConfigInfo.getRetrenchTime();//聚拢间隔时长配置
        final int minRetrenchTime = mRecordConfigInfo.getMinRetrenchTime();//聚拢间隔最小配置
        final int maxRetrenchTime = mRecordConfigInfo.getMaxRetrenchTime();//聚拢间隔最大配置
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isSupportConcentrationIntervalSetting:\n" + "retrenchTime = " + retrenchTime + "\nminRetrenchTime = " + minRetrenchTime + "\nmaxRetrenchTime = " + maxRetrenchTime);
        // If all three values are 0, the device has no usable interval range, so the setting is
        // hidden.
        if (retrenchTime == 0 && minRetrenchTime == 0 && maxRetrenchTime == 0) {
            return false;
        }
        // If the current, minimum and maximum are all 1, the interval is fixed. It is offered only
        // when frame rate setting is unavailable, so the dialog always has something to edit.
        if (retrenchTime == 1 && minRetrenchTime == 1 && maxRetrenchTime == 1) {
            return !isSupportShootingFrameRateSetting();
        }
        return true;
    }

    //判断是否支持低功耗拍摄帧率设置
    private boolean isSupportShootingFrameRateSetting() {
        if (mRecordConfigInfo == null) {
            return false;
        }
        final int frameRate = mRecordConfigInfo.getFrameRate();//拍摄帧率配置
        final int minFrameRate = mRecordConfigInfo.getMinFrameRate();//拍摄帧率最小配置
        final int maxFrameRate = mRecordConfigInfo.getMaxFrameRate();//拍摄帧率最大配置
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isSupportShootingFrameRateSetting:\n" + "frameRate = " + frameRate + "\nminFrameRate = " + minFrameRate + "\nmaxFrameRate = " + maxFrameRate);
        // All three values must be positive. A 0 in any of them means frame rate setting is not
        // supported.
        return frameRate > 0 && minFrameRate > 0 && maxFrameRate > 0;
    }

    //显示运动检测方式（人体/车辆/宠物）开关对话框，确认后更新 DeviceXParam 的检测位
    private void showDialog() {
        // Only supported types are offered. Each one starts with its current on/off state.
        List<AlarmDetectionInfo> typeList = new ArrayList<>();
        if (isSupportHumanDetection()) {
            typeList.add(new AlarmDetectionInfo(getString(R.string.aov_detection_human_detect), 1 << 1, isOpenHumanDetection()));
        }
        if (isSupportCarDetection()) {
            typeList.add(new AlarmDetectionInfo(getString(R.string.aov_detection_car_detect), 1 << 2, isOpenCarDetection()));
        }
        if (isSupportPetDetection()) {
            typeList.add(new AlarmDetectionInfo(getString(R.string.aov_detection_pet_detect), 1 << 3, isOpenPetDetection()));
        }

        new NewAlarmSettingDialog(mActivity, typeList, new NewAlarmSettingDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(List<AlarmDetectionInfo> list) {
                // If there is no DeviceXParam, the confirm does nothing. An empty list still
                // writes back the unchanged value and refreshes the list.
                if (mDeviceXParam == null) {
                    return;
                }
                int detection = mDeviceXParam.getDetection();
                for (AlarmDetectionInfo info : list) {
                    // Detection bits are 1 << 1 for human, 1 << 2 for car and 1 << 3 for pet. Each
                    // chosen type sets or clears only its own bit, and all other bits are kept.
                    // For example, 6 (human and car on) with car turned off gives 6 & ~4 = 2.
                    if (info.getDetectionType() == 1 << 1) {
                        if (info.isOn()) {
                            detection |= 1 << 1;
                        } else {
                            detection &= ~(1 << 1);
                        }
                    } else if (info.getDetectionType() == 1 << 2) {
                        if (info.isOn()) {
                            detection |= 1 << 2;
                        } else {
                            detection &= ~(1 << 2);
                        }
                    } else if (info.getDetectionType() == 1 << 3) {
                        if (info.isOn()) {
                            detection |= 1 << 3;
                        } else {
                            detection &= ~(1 << 3);
                        }
                    }
                }
                mDeviceXParam.setDetection(detection);
                // Refreshes using the alarm record switch state as the visibility flag.
                updateDetectionList(binding.cbAlarmRecord.isChecked());
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    private boolean isHuntDevice(DeviceInfo info){
        if (info == null){
            return false;
        }
        // This specific model counts as a hunt device even without the animal PIR ability.
        if ("HsRKHTDW".equals(info.getModel())){
            return true;
        }
        return info.getDevAbility() != null && info.getDevAbility().isSupportAnimalPIR();
    }

    //拍摄间隔消耗对应的分级
    private int getConcentrationIntervalConsumptionLevel(int concentrationIntervalSize) {
        // Larger intervals give lower level numbers. For example, 10 gives 1, 5 gives 2 and 2
        // gives 3. Zero or negative gives 0.
        if (concentrationIntervalSize >= 9) {
            return 1;
        }
        if (concentrationIntervalSize >= 4) {
            return 2;
        }
        if (concentrationIntervalSize > 0) {
            return 3;
        }
        return 0;
    }

    private int getConcentrationIntervalConsumptionLevelForHunt(int concentrationInterval){
        // These are the same thresholds scaled by 60. For example, 600 gives 1, 300 gives 2 and
        // 120 gives 3. Zero or negative gives 0.
        if (concentrationInterval >= 9 * 60) {
            return 1;
        }
        if (concentrationInterval >= 4 * 60) {
            return 2;
        }
        if (concentrationInterval > 0) {
            return 3;
        }
        return 0;
    }
}
