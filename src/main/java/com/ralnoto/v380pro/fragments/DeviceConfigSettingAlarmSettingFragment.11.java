package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.entities.CustomAlarmTimeInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Alarm setting screen for a device's configuration.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private DeviceConfigSettingActivity mActivity;
    private int mCurrentAlarmTimeType;
    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;
    boolean mBMainAlarmSwitch;
    private boolean isShowMotionDetectionLayout = false;

    // 隐藏自定义报警时段布局，显示移动侦测布局
    private void hideAlarmTimeLayout() {
        // Type 3 is the only alarm time type that is checked here: the custom-period page stays
        // open until the list has at least one period whose switch is 1. An empty list and a list
        // with every period switched off both show the same toast and leave all views unchanged.
        if (mCurrentAlarmTimeType == 3) {
            if (mCurrentSetAlarmTimeList.size() <= 0) {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_please_add_time_period), Toast.LENGTH_SHORT);
                return;
            } else {
                boolean isEnable = false;
                for (CustomAlarmTimeInfo customAlarmTimeInfo : mCurrentSetAlarmTimeList) {
                    if (customAlarmTimeInfo.getAlarmTimeSwitch() == 1) {
                        isEnable = true;
                        break;
                    }
                }
                if (!isEnable) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_please_add_time_period), Toast.LENGTH_SHORT);
                    return;
                }
            }
        }
        // The outgoing page is hidden and animated out before the incoming one is shown, so both
        // slides run together.
        binding.llAlarmTimeSetting.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        // 根据版本控制显示布局。
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            // On version 4 or later, leaving the period page returns to the motion-detection
            // sub-page, not the main alarm page, and the title is changed to match.
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.alarm_msg_motion));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.cofing_setting_deivce_alarm));
        }
    }


    /**
     * The row is shown only when isShow is true, the config exists and the main alarm checkbox is
     * checked. Enable 0 hides both rows. Enable 1 shows "on" with the text enabled, and 10 shows
     * "off" with it disabled. Any other nonzero value shows the row but leaves the text as it was.
     */
    private void refreshAIHumanSettingLayout(boolean isShow) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout isShow = " + isShow);
        if (isShow && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null && binding.cbOpenAlarmSwitch.isChecked()) {
            int humanDetectEnable = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout humanDetectEnable = " + humanDetectEnable);
            if (humanDetectEnable == 0) {
                binding.clAiHumanDetectSettingSkip.setVisibility(View.GONE);
                binding.clAiHumanDetectSettingSkipV4.setVisibility(View.GONE);
            } else {
                // Reread from the same config, so it always equals humanDetectEnable.
                int humanDetectEnableValue = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable();
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                    if (humanDetectEnableValue == 1) {
                        binding.tvAiDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvAiDetectionStatusV4.setEnabled(true);
                    } else if (humanDetectEnableValue == 10) {
                        binding.tvAiDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvAiDetectionStatusV4.setEnabled(false);
                    }
                    binding.clAiHumanDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.clPowerModeSettingSkip.setVisibility(isMicroPowerMode() ? View.VISIBLE : View.GONE);
                    // The divider for this row is shown only when the motion-detection or
                    // power-mode row is visible. It never appears with no row beside it.
                    if (binding.clMotionDetectSettingSkipV4.getVisibility() == View.VISIBLE
                            || binding.clPowerModeSettingSkip.getVisibility() == View.VISIBLE) {
                        binding.viewAiHumanDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    } else {
                        binding.viewAiHumanDetectSettingSkipV4.setVisibility(View.GONE);
                    }
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                    // Registered as detection type 1, flagged on only when the value is exactly 1,
                    // so 10 and other nonzero values count as off.
                    AlarmDetectionInfo aiDetection = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.ai_human_detect),
                            1, humanDetectEnableValue == 1);
                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "add AIDetection");
                    addDetection(aiDetection);
                } else {
                    if (humanDetectEnableValue == 1) {
                        binding.tvAiDetectionStatus.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvAiDetectionStatus.setEnabled(true);
                    } else if (humanDetectEnableValue == 10) {
                        binding.tvAiDetectionStatus.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvAiDetectionStatus.setEnabled(false);
                    }
                    binding.clAiHumanDetectSettingSkip.setVisibility(View.VISIBLE);
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshAIHumanSettingLayout else");
            // Only the pre-V4 row is hidden here. The V4 row keeps whatever visibility it had
            // before.
            binding.clAiHumanDetectSettingSkip.setVisibility(View.GONE);
        }
    }


    /**
     * Same rules as the human refresh, but there is no pre-V4 branch: on older versions a nonzero
     * value leaves the car row untouched. It is registered as detection type 4.
     */
    private void refreshCarDetectSettingLayout(boolean isShow) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshCarDetectSettingLayout isShow = " + isShow);
        if (isShow && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null && binding.cbOpenAlarmSwitch.isChecked()) {
            int carDetectEnable = GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshCarDetectSettingLayout carDetectEnable = " + carDetectEnable);
            if (carDetectEnable == 0) {
                binding.clCarDetectSettingSkipV4.setVisibility(View.GONE);
            } else {
                int carDetectEnableValue = GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable();
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                    if (carDetectEnableValue == 1) {
                        binding.tvCarDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvCarDetectionStatusV4.setEnabled(true);
                    } else if (carDetectEnableValue == 10) {
                        binding.tvCarDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvCarDetectionStatusV4.setEnabled(false);
                    }
                    binding.clCarDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.clPowerModeSettingSkip.setVisibility(isMicroPowerMode() ? View.VISIBLE : View.GONE);
                    // This divider reads the human row's current visibility, so the human refresh
                    // must run before this one. Otherwise the divider is computed from the
                    // previous state.
                    if (binding.clMotionDetectSettingSkipV4.getVisibility() == View.VISIBLE
                            || binding.clPowerModeSettingSkip.getVisibility() == View.VISIBLE
                            || binding.clAiHumanDetectSettingSkipV4.getVisibility() == View.VISIBLE) {
                        binding.viewCarDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    } else {
                        binding.viewCarDetectSettingSkipV4.setVisibility(View.GONE);
                    }
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                    AlarmDetectionInfo carDetection = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.car_detect_alarm),
                            4, carDetectEnableValue == 1);
                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "add carDetection");
                    addDetection(carDetection);
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshCarDetectSettingLayout else");
            binding.clCarDetectSettingSkipV4.setVisibility(View.GONE);
        }
    }


    /**
     * Same rules as the car refresh, registered as detection type 5. Its divider depends on the
     * human and car rows, so it must run after both.
     */
    private void refreshPetDetectSettingLayout(boolean isShow) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshPetDetectSettingLayout isShow = " + isShow);
        if (isShow && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null && binding.cbOpenAlarmSwitch.isChecked()) {
            int petDetectEnable = GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshPetDetectSettingLayout petDetectEnable = " + petDetectEnable);
            if (petDetectEnable == 0) {
                binding.clPetDetectSettingSkipV4.setVisibility(View.GONE);
            } else {
                int petDetectEnableValue = GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable();
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                    if (petDetectEnableValue == 1) {
                        binding.tvPetDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvPetDetectionStatusV4.setEnabled(true);
                    } else if (petDetectEnableValue == 10) {
                        binding.tvPetDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvPetDetectionStatusV4.setEnabled(false);
                    }
                    binding.clPetDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    // Power-mode row visibility is recomputed by every V4 refresh. The last
                    // refresh called decides it.
                    binding.clPowerModeSettingSkip.setVisibility(isMicroPowerMode() ? View.VISIBLE : View.GONE);
                    if (binding.clMotionDetectSettingSkipV4.getVisibility() == View.VISIBLE
                            || binding.clPowerModeSettingSkip.getVisibility() == View.VISIBLE
                            || binding.clAiHumanDetectSettingSkipV4.getVisibility() == View.VISIBLE
                            || binding.clCarDetectSettingSkipV4.getVisibility() == View.VISIBLE) {
                        binding.viewPetDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    } else {
                        binding.viewPetDetectSettingSkipV4.setVisibility(View.GONE);
                    }
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                    AlarmDetectionInfo petDetection = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.pet_detect_alarm),
                            5, petDetectEnableValue == 1);
                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "add petDetection");
                    addDetection(petDetection);
                }
            }
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshPetDetectSettingLayout else");
            binding.clPetDetectSettingSkipV4.setVisibility(View.GONE);
        }
    }



    /**
     * 主报警开关关闭，同时设备处于微功耗模式，并且支持人形唤醒才显示此选项
     */
    private void refreshAOVIsOnLayout(boolean isMainAlarmSwitchON) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "refreshAOVIsOnLayout isMainAlarmSwitchON = " + isMainAlarmSwitchON +
                "\nisMicroPowerMode = " + isMicroPowerMode()
                + "\nisSupportHumanWake = " + isSupportHumanWake());
        if (!isMainAlarmSwitchON && isMicroPowerMode() && isSupportHumanWake()) {
            binding.clAovIsOnLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clAovIsOnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * EasyPermissions calls this again once the permissions for request code 109 are granted, so
     * the method must stay public and take no arguments. Permissions are rechecked so that a
     * partial grant does not open the voice layout.
     */
    @AfterPermissionGranted(109)
    public void checkPermissionMicAndStorage() {
        boolean hasPermissions = checkPermissionForRecordCustomAlarmVoice(mActivity);
        if (hasPermissions) {
            showAlarmTipVoiceTypeLayout();
        }
    }

    private void showMotionDetectionV4() {
        binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.alarm_msg_motion));
        // hideMotionDetectionLayoutV4 reverses the transition only while this flag is set.
        isShowMotionDetectionLayout = true;
        // Clears the shared modified flag, so the motion page starts with no pending changes.
        DeviceConfigSettingActivity.sIsModify = false;
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "showMotionDetectionV4 isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
    }

    private void hideMotionDetectionLayoutV4() {
        // Without a prior show this does nothing, so calling it twice animates only once.
        if (isShowMotionDetectionLayout) {
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.cofing_setting_deivce_alarm));
            isShowMotionDetectionLayout = false;
        }
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "hideMotionDetectionLayoutV4 isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
    }

    private void updateAlarmStatus() {
        // In LAN pass mode neither the database nor the device list timestamp is touched.
        if (mActivity.mIsLanPassMode) {
            return;
        }
        int isAlarmOn = mActivity.mDeviceInfo.getIsAlarmOn();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage MSG_WHAT_GET_SETTING_CONFIGURE isAlarmOn = "
                + isAlarmOn
                + ", bf = " + mBMainAlarmSwitch);

        // Alarm state 1 or 2, or state 0 on a login version at or above SETTING_VERSION, updates
        // only the one-key alarm setting. Any other state uses the combined alarm-and-prompt
        // update. Both store mBMainAlarmSwitch, so it must already hold the new switch value.
        if (isAlarmOn == 1
                || isAlarmOn == 2
                || (isAlarmOn == 0
                && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
            DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), mBMainAlarmSwitch);
        } else {
            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), mBMainAlarmSwitch);
        }
        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
        // When the device is not in the in-memory list, only the database is updated and no change
        // time is recorded.
        if (deviceInfoWithAlarmMessage != null) {
            long lUpdateTimeTemp = System.currentTimeMillis();
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "updateAlarmStatus update status timestamp = " + lUpdateTimeTemp);
            deviceInfoWithAlarmMessage.setlAlarmStatusChangeTime(lUpdateTimeTemp);
        }
    }
}
