package com.ralnoto.v380pro.fragments;

import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AIHumanDetectConfigInfo;
import com.ralnoto.sdk.setting.ActiveAlarmInfo;
import com.ralnoto.sdk.setting.ActiveAlarmSetting;
import com.ralnoto.sdk.setting.CarDetectConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.PetDetectConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.AlarmSettingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    private DeviceConfigSettingActivity mActivity;

    private boolean isNeedSetMainAlarmSwitch;
    private boolean isNeedSetAIDetection;
    private boolean isNeedSetCarDetection;
    private boolean isNeedSetPetDetection;
    private boolean isNeedSetMotionDetection;
    private boolean isNeedSetSmokeDetection;
    private boolean isNeedSetActiveAlarm;
    private boolean isSetSmokeDetectionFailure;
    private boolean isSetAIDetectionFailure;
    private boolean isSetActiveAlarmFailure;

    private int mSaveConfigThreadId;
    private SaveConfigInfoThread mSaveConfigInfoThread;
    private int mSaveCarDetectConfigThreadId;
    private SaveCarDetectConfigInfoThread mSaveCarDetectConfigInfoThread;
    private SavePetDetectConfigInfoThread mSavePetDetectConfigInfoThread;
    private int mSavePetDetectConfigThreadId;
    private CarDetectConfigInfo mCarDetectSettingInfo;
    private PetDetectConfigInfo mPetDetectSettingInfo;
    private ActiveAlarmInfo mActiveAlarmInfo;
    private int setActiveAlarmThreadId;
    private DeviceXParam mDeviceXParam;
    private List<AlarmDetectionInfo> mAlarmDetectionInfoList;

    // 是否显示v4UI
    private boolean isShowSmokeDetectionLayout;

    /**
     * 打开v4布局
     */
    private void showSmokeDetectionLayoutV4() {
        // No visibility guard, so calling this while already shown replays the slide-in.
        binding.llSmokeDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llSmokeDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.alarm_setting_smoke_detection_title));

        isShowSmokeDetectionLayout = true;
    }

    /**
     * 隐藏v4布局
     */
    private void hideSmokeDetectionLayoutV4() {
        // The guard keeps the slide-out and title change from replaying when the layout is already
        // hidden. The log below runs either way.
        if (isShowSmokeDetectionLayout) {
            binding.llSmokeDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.llSmokeDetectionSettingLayoutV4.setVisibility(View.GONE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(mActivity.getResources().getText(R.string.cofing_setting_deivce_alarm));

            isShowSmokeDetectionLayout = false;
        }

        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "hideSmokeDetectionLayoutV4 isShowSmokeDetectionLayout = " + isShowSmokeDetectionLayout);
    }

    private void resetDetectionSettingMark() {
        isNeedSetMainAlarmSwitch = false;
        isNeedSetMotionDetection = false;
        isNeedSetSmokeDetection = false;
        isNeedSetAIDetection = false;
        isNeedSetActiveAlarm = false;
        isSetSmokeDetectionFailure = false;
        isSetAIDetectionFailure = false;
        isSetActiveAlarmFailure = false;
    }

    /**
     * Adds the detection to the list, or updates the on state of the entry with the same type.
     */
    private void addDetection(AlarmDetectionInfo info) {
        // A null entry or an unset list is ignored.
        if (info != null && mAlarmDetectionInfoList != null) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "addDetection info: \nname: " + info.getDetectionName()
                    + "\ntype = " + info.getDetectionType() + "\nisOn = " + info.isOn());
            for (AlarmDetectionInfo existing : mAlarmDetectionInfoList) {
                // Entries are unique by detection type. A repeat type updates only the on state of
                // the first match; its name is kept.
                if (existing.getDetectionType() == info.getDetectionType()) {
                    existing.setOn(info.isOn());
                    return;
                }
            }
            mAlarmDetectionInfoList.add(info);
        }
    }

    /**
     * Always clears the pending-setting flags first, even when isCheck is false, so a later save
     * never acts on choices left from an earlier round. The dialog is offered only for
     * configuration version 4 or higher. An empty list returns from no entry, so the dialog still
     * opens, with nothing in it.
     */
    private void checkDetectionStatus(boolean isCheck) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "checkDetectionStatus isCheck = " + isCheck);
        resetDetectionSettingMark();
        if (isCheck && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getnVersion() >= 4
                && mAlarmDetectionInfoList != null) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "mAlarmDetectionInfoList size = " + mAlarmDetectionInfoList.size());
            // Only prompt for detections when none of them is on yet
            for (AlarmDetectionInfo info : mAlarmDetectionInfoList) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "detectionInfo: \nname: " + info.getDetectionName()
                        + "\ntype = " + info.getDetectionType() + "\nisOn = " + info.isOn());
                if (info.isOn()) {
                    return;
                }
            }
            showSetDetectionDialog();
        }
    }

    private void showSetDetectionDialog() {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "showSetDetectionDialog");
        // The dialog gets new entries, every one preselected as on, so ticking in the dialog
        // leaves the stored list unchanged. Null entries are skipped.
        List<AlarmDetectionInfo> list = new ArrayList<>();
        for (AlarmDetectionInfo info : mAlarmDetectionInfoList) {
            if (info != null) {
                list.add(new AlarmDetectionInfo(info.getDetectionName(), info.getDetectionType(), true));
            }
        }
        new AlarmSettingDialog(mActivity, list, new AlarmSettingDialog.OnDialogClickListener() {
            @Override
            public void onCancelClick() {
                // Cancelling, or confirming with a null selection, turns the main alarm switch
                // back off.
                binding.cbOpenAlarmSwitch.setChecked(false);
            }

            @Override
            public void onConfirmClick(List<AlarmDetectionInfo> selectedList) {
                if (selectedList != null) {
                    startAlarmDetectionSetting(selectedList);
                } else {
                    binding.cbOpenAlarmSwitch.setChecked(false);
                }
            }
        }).show();
    }

    /**
     * Starts exactly one save, picked in this order: AI, car, pet, smoke, device call, then the
     * plain alarm and prompt save. Types outside 0 to 5 are ignored.
     */
    private void startAlarmDetectionSetting(List<AlarmDetectionInfo> list) {
        if (list == null) {
            return;
        }
        // Cancelling the loading dialog stops only the alarm and prompt thread. Any AI, car, pet
        // or device-call thread already running keeps going.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetAlarmAndPromptConfigThread();
            }
        });
        resetDetectionSettingMark();
        // The main alarm switch is always marked for setting, whatever the selected detections
        // are.
        isNeedSetMainAlarmSwitch = true;
        for (AlarmDetectionInfo info : list) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startAlarmDetectionSetting info: \nname: " + info.getDetectionName()
                    + "\ntype = " + info.getDetectionType() + "\nisOn = " + info.isOn());
            switch (info.getDetectionType()) {
                // Motion and smoke also move their on-screen checkboxes, both on and off. AI, car
                // and pet set only their flags.
                case 0:
                    binding.cbAlarmMotionDetectionV4.setChecked(info.isOn());
                    isNeedSetMotionDetection = info.isOn();
                    break;
                case 1:
                    isNeedSetAIDetection = info.isOn();
                    break;
                case 2:
                    binding.cbSmokeSwitchV4.setChecked(info.isOn());
                    isNeedSetSmokeDetection = info.isOn();
                    break;
                case 3:
                    // mActiveAlarmInfo must be non-null whenever the list holds a type 3 entry.
                    mActiveAlarmInfo.setEnabled(info.isOn());
                    isNeedSetActiveAlarm = info.isOn();
                    break;
                case 4:
                    isNeedSetCarDetection = info.isOn();
                    if (isNeedSetCarDetection) {
                        // sDeviceConfigure must be non-null here, and in the AI branch below, or
                        // this throws.
                        mCarDetectSettingInfo = CarDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo());
                        mCarDetectSettingInfo.setCarDetectEnable(1);
                    }
                    break;
                case 5:
                    isNeedSetPetDetection = info.isOn();
                    if (isNeedSetPetDetection) {
                        mPetDetectSettingInfo = PetDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo());
                        mPetDetectSettingInfo.setPetDetectEnable(1);
                    }
                    break;
                default:
                    break;
            }
        }
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startAlarmDetectionSetting \nisNeedSetMotionDetection = " + isNeedSetMotionDetection
                + "\nneedSetAIDetection = " + isNeedSetAIDetection + "\nisNeedSetSmokeDetection = " + isNeedSetSmokeDetection
                + "\nisNeedSetActiveAlarm = " + isNeedSetActiveAlarm + "\nisNeedSetCarDetection = " + isNeedSetCarDetection
                + "\nisNeedSetPetDetection = " + isNeedSetPetDetection);
        if (isNeedSetAIDetection) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884cAI\u8bbe\u7f6e");
            AIHumanDetectConfigInfo aiInfo = AIHumanDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo());
            aiInfo.setHumanDetectEnable(1);
            startSaveConfigThread(aiInfo);
        } else if (isNeedSetCarDetection) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u8f66\u8f86\u8bbe\u7f6e");
            // The loop has already filled this field when car detection was selected. This fills
            // it only if it is still null.
            if (mCarDetectSettingInfo == null) {
                mCarDetectSettingInfo = CarDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo());
                mCarDetectSettingInfo.setCarDetectEnable(1);
            }
            startSaveCarDetectConfigThread();
        } else if (isNeedSetPetDetection) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u5ba0\u7269\u8bbe\u7f6e");
            if (mPetDetectSettingInfo == null) {
                mPetDetectSettingInfo = PetDetectConfigInfo.copy(GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo());
                mPetDetectSettingInfo.setPetDetectEnable(1);
            }
            startSavePetDetectConfigThread();
        } else if (isNeedSetSmokeDetection) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u70df\u611f\u8bbe\u7f6e");
            startSetSmokeDetectionWithMainAlarm();
        } else if (isNeedSetActiveAlarm) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u8bbe\u5907\u547c\u53eb\u8bbe\u7f6e");
            startSetActiveAlarmThread(mActiveAlarmInfo);
        } else {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "\u6267\u884c\u62a5\u8b66\u8bbe\u7f6e");
            startSetAlarmAndPromptConfigThread();
        }
    }

    private void startSaveConfigThread(AIHumanDetectConfigInfo info) {
        // Stopping first bumps mSaveConfigThreadId. The new thread gets the bumped id, so any
        // older thread now holds an id that no longer matches.
        stopSaveConfigThread();
        mSaveConfigInfoThread = new SaveConfigInfoThread(mSaveConfigThreadId, mActivity.mDeviceInfo, info);
        mSaveConfigInfoThread.start();
    }

    private void stopSaveConfigThread() {
        mSaveConfigThreadId++;
        if (mSaveConfigInfoThread != null) {
            mSaveConfigInfoThread.interrupt();
            mSaveConfigInfoThread = null;
        }
    }

    private void startSaveCarDetectConfigThread() {
        // With null settings nothing happens: no new thread starts and the one already running is
        // not stopped.
        if (mCarDetectSettingInfo != null) {
            stopSaveCarDetectConfigThread();
            mSaveCarDetectConfigInfoThread = new SaveCarDetectConfigInfoThread(mSaveCarDetectConfigThreadId,
                    mActivity.mDeviceInfo, mCarDetectSettingInfo);
            mSaveCarDetectConfigInfoThread.start();
        }
    }

    private void stopSaveCarDetectConfigThread() {
        mSaveCarDetectConfigThreadId++;
        if (mSaveCarDetectConfigInfoThread != null) {
            mSaveCarDetectConfigInfoThread.interrupt();
            mSaveCarDetectConfigInfoThread = null;
        }
    }

    private void startSavePetDetectConfigThread() {
        // As with car detection, null settings leave any running pet thread untouched.
        if (mPetDetectSettingInfo != null) {
            stopSavePetDetectConfigThread();
            mSavePetDetectConfigInfoThread = new SavePetDetectConfigInfoThread(mSavePetDetectConfigThreadId,
                    mActivity.mDeviceInfo, mPetDetectSettingInfo);
            mSavePetDetectConfigInfoThread.start();
        }
    }

    private void stopSavePetDetectConfigThread() {
        mSavePetDetectConfigThreadId++;
        if (mSavePetDetectConfigInfoThread != null) {
            mSavePetDetectConfigInfoThread.interrupt();
            mSavePetDetectConfigInfoThread = null;
        }
    }

    /**
     * True only for a low-power model whose configuration reports a nonzero power source or power
     * mode, with bit 0x20 set in the mode. For example, mode 0x21 (33) gives 33 & 32 = 32, so
     * true; mode 0x01 gives false.
     */
    private boolean isMicroPowerMode() {
        DeviceInfo deviceInfo = mActivity.mDeviceInfo;
        boolean isMicroPower = false;
        // mActivity.mLoginHandle is not null-checked here, unlike the device info.
        if (deviceInfo != null && GlobalDefines.isLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel(),
                mActivity.mLoginHandle.getDeviceModelType()) && GlobalDefines.sDeviceConfigure != null
                && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null
                && (GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerSource() != 0
                || GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerMode() != 0)) {
            int powerMode = GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerMode();
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "isMicroPowerMode powerMode = " + powerMode);
            // Bit 0x20 of the power mode marks micro power mode
            if (powerMode != 0 && (powerMode & 0x20) == 32) {
                isMicroPower = true;
            }
        }
        return isMicroPower;
    }

    private boolean isSupportHumanWake() {
        // A detection list of 0 answers false without asking DeviceXParam.
        return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0
                && DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetectionList());
    }

    /**
     * Runs once per start. The threadId it was given must still equal setActiveAlarmThreadId,
     * otherwise it drops its work and sends no result.
     */
    private class SetActiveAlarmThread extends Thread {
        private ActiveAlarmInfo activeAlarmInfo;
        /**
         * Allows one retry after an authentication failure.
         */
        private int runCount = 2;
        int threadId;

        public SetActiveAlarmThread(int threadId, ActiveAlarmInfo activeAlarmInfo) {
            super("SetActiveAlarmThread");
            this.threadId = threadId;
            this.activeAlarmInfo = activeAlarmInfo;
        }

        @Override
        public void run() {
            super.run();
            DeviceInfo deviceInfo = mActivity.mDeviceInfo;
            // Devices below the new platform type get no attempt and no message at all.
            if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // Checked before any network work, so a superseded or interrupted thread does
                // nothing.
                if (threadId != setActiveAlarmThreadId || interrupted()) {
                    return;
                }
                LoginHandle loginHandle = mActivity.mLoginHandle;
                // 256 is the only login result treated as success here. Any other result from an
                // existing handle is posted as 263 and the thread ends.
                if (loginHandle != null && loginHandle.getnResult() != 256) {
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 263;
                    message.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                    return;
                }

                if (loginHandle == null || loginHandle.getnResult() != 256) {
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 264;
                    if (loginHandle != null) {
                        message.arg1 = loginHandle.getnResult();
                    } else {
                        message.arg1 = -1;
                    }
                    mBaseFragmentHandler.sendMessage(message);
                }

                DeviceConfigInfo deviceConfigInfo = null;
                for (int i = 0; i < runCount; i++) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "setAlarmConfig: getActiveAlarmInfo " + activeAlarmInfo);
                    deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle,
                            ActiveAlarmSetting.createActiveAlarmConfigPidList(activeAlarmInfo));
                    // -276: authentication failed, log in again and retry
                    if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == -276) {
                        try {
                            // If the login throws, the old handle is kept and reused for the
                            // retry.
                            loginHandle = Functions.SettingLogin(deviceInfo, getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }

                // If the retry also returns -276, the loop ends and that result is posted as 10507
                // below.
                if (deviceConfigInfo != null) {
                    // Checked again after the blocking call, so a thread replaced in the meantime
                    // posts nothing.
                    if (threadId != setActiveAlarmThreadId || interrupted()) {
                        return;
                    }

                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 10507;
                    message.arg1 = deviceConfigInfo.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                } else {
                    // The null result is posted as 264 with -1, with no stale-id check.
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 264;
                    message.arg1 = -1;
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    private class AlarmAndPromptConfigThread extends Thread {
        /**
         * Operation codes for the thread: 10 reads the settings, 11 writes them.
         */
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;

        private int nOPType;
        private int aiEnable;
        private int aiSwitch;
        private int runCount;
    }

}
