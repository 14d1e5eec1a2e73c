package com.ralnoto.v380pro.fragments;

import android.view.View;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.CustomAlarmTimeInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    /**
     * Shared by every instance of this fragment. showAfterGetAlarmConfigUI refills it from
     * DeviceAlarmSetting.ServerAlarmAreaList, and the set thread is handed this same list.
     */
    public static ArrayList<Integer> sLocalAreaArray = new ArrayList<>();

    boolean mHasAlarmConfig;
    boolean mBMainAlarmSwitch;
    boolean mBMotionAlarmSwitch;
    boolean mBPIRAlarmSwitch;
    boolean mBSmokeAlarmSwitch;
    boolean mHasVoicePromptsConfig;
    boolean mBVoicePromptsMainSwitch;
    boolean mBAlarmVoiceSwitch;
    int mLanguage;
    boolean mHasExIOConfig;
    int mIOMode;
    int mCanSetTimeAndArea;
    boolean mMotionAlarmSwitch;
    private int mGetAlarmAndPromptConfigThreadID, mSetAlarmAndPromptConfigThreadID;
    private DeviceConfigSettingActivity mActivity;
    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;
    private int mCustomSpeechFlag;
    private int mMotionAlarmFrame;
    private int mMotionLightDetection;
    private AlarmConfigInfo mAlarmAndPromptConfig;
    private int mAiSwitch;
    private int mAiEnable;
    private int mAlarmAreaColumns;
    private int mAlarmAreaRows;
    private boolean mHasMotionAlarmConfig;
    private boolean isShowAlarmDetection;


    /**
     * If there is no device info, no thread is started and the get ID stays unchanged.
     */
    public void startGetAlarmAndPromptConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mGetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }

    /**
     * The ID is bumped before interrupting, so the ID handed to the running get thread no longer
     * equals the field. Get and set share one thread field, so this interrupts whichever thread
     * was started last.
     */
    public void stopGetAlarmAndPromptConfigThread() {
        mGetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    /**
     * The thread takes the field values as they are at this moment. Edits made after start are not
     * part of this request.
     */
    public void startSetAlarmAndPromptConfigThread() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startSetAlarmAndPromptConfigThread");
        if (mActivity.mDeviceInfo != null) {
            mSetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mAiEnable, mAiSwitch, false, mHasAlarmConfig, mBMainAlarmSwitch, mMotionAlarmSwitch,
                    mHasVoicePromptsConfig, mBAlarmVoiceSwitch, mBVoicePromptsMainSwitch, mLanguage, mHasExIOConfig,
                    mIOMode, mCurrentSetAlarmTimeList, sLocalAreaArray, mMotionAlarmFrame,mMotionLightDetection,
                    mActivity.mDeviceInfo, mSetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }

    /**
     * Like the get stop, this bumps the set ID first and interrupts the shared thread field, which
     * may hold a get thread.
     */
    public void stopSetAlarmAndPromptConfigThread() {
        mSetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;

    public void showAfterGetAlarmConfigUI(AlarmConfigInfo alarmAndPromptHandler) {
        // Cleared first so areas from an earlier fetch do not remain. If the server list is null,
        // the array ends up empty.
        sLocalAreaArray.clear();
        if (DeviceAlarmSetting.ServerAlarmAreaList != null) {
            sLocalAreaArray.addAll(DeviceAlarmSetting.ServerAlarmAreaList);
        }
        // alarmAndPromptHandler must be non-null, because toString is called on it here.
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI sLocalAreaArray.size: " + sLocalAreaArray.size() + " " + alarmAndPromptHandler.toString());
        changeViewEnable();
        ((FragmentConfigDeviceAlarmSettingBinding) binding).btnSave.setEnabled(true);
        mHasAlarmConfig = alarmAndPromptHandler.isHasAlarmConfig();
        mBMainAlarmSwitch = alarmAndPromptHandler.isbMainAlarmSwitch();
        mHasMotionAlarmConfig = alarmAndPromptHandler.isHasMotionAlarmConfig();
        mBMotionAlarmSwitch = alarmAndPromptHandler.isbMotionAlarmSwitch();
        mBPIRAlarmSwitch = alarmAndPromptHandler.isbPIRAlarmSwitch();
        mBSmokeAlarmSwitch = alarmAndPromptHandler.isbSmokeAlarmSwitch();
        mHasVoicePromptsConfig = alarmAndPromptHandler.isHasVoicePromptsConfig();
        mBVoicePromptsMainSwitch = alarmAndPromptHandler.isbVoicePromptsMainSwitch();
        mBAlarmVoiceSwitch = alarmAndPromptHandler.isbAlarmVoiceSwitch();
        mLanguage = alarmAndPromptHandler.getnLanguage();
        mHasExIOConfig = alarmAndPromptHandler.isHasExIOConfig();
        mIOMode = alarmAndPromptHandler.getnIOMode();
        mCanSetTimeAndArea = alarmAndPromptHandler.getCanSetTimeAndArea();
        mAiSwitch = alarmAndPromptHandler.getAiSwitch();
        mAiEnable = alarmAndPromptHandler.getAiEnable();
        mMotionAlarmFrame = alarmAndPromptHandler.getMotionAlarmFrame();
        mMotionLightDetection = alarmAndPromptHandler.getMotionLightDetection();
        mCustomSpeechFlag = alarmAndPromptHandler.getCustomSpeechFlag();
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mCustomSpeechFlag = " + mCustomSpeechFlag);
        // mMotionAlarmSwitch is the value sent by the set thread. It mirrors the fetched motion
        // switch separately from mBMotionAlarmSwitch.
        if (alarmAndPromptHandler.isbMotionAlarmSwitch()) {
            mMotionAlarmSwitch = true;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mMotionAlarmSwitch = " + mMotionAlarmSwitch);
        } else {
            mMotionAlarmSwitch = false;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mMotionAlarmSwitch = " + mMotionAlarmSwitch);
        }

        initMotionDetectionLayout();

        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mCanSetTimeAndArea = " + mCanSetTimeAndArea
                + ", mHasHasMotionAlarmConfig = " + mHasMotionAlarmConfig);

        // mCanSetTimeAndArea 0无自定义时间段，1有自定义时间段和报警区域
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmArea.setVisibility(View.GONE);
            ((FragmentConfigDeviceAlarmSettingBinding) binding).clSelectAlarmTime.setVisibility(View.GONE);
            // Version 4 and above uses only the V4 rows and hides the older ones above. Below 4,
            // the V4 rows are left untouched.
            if (mCanSetTimeAndArea == 0) {
                ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmAreaV4.setVisibility(View.GONE);

                ((FragmentConfigDeviceAlarmSettingBinding) binding).clSelectAlarmTimeV4.setVisibility(View.GONE);
            } else {
                // The area row appears only when both the row and column counts are non-zero, so a
                // 0 x 8 grid keeps it hidden. The time row depends only on mCanSetTimeAndArea.
                if ((alarmAndPromptHandler.getAlarmrows() != 0) && (alarmAndPromptHandler.getAlarmcolumns() != 0)) {
                    ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmAreaV4.setVisibility(View.VISIBLE);
                } else {
                    ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmAreaV4.setVisibility(View.GONE);
                }

                ((FragmentConfigDeviceAlarmSettingBinding) binding).clSelectAlarmTimeV4.setVisibility(View.VISIBLE);
            }
        } else {
            if (mCanSetTimeAndArea == 0) {
                ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmArea.setVisibility(View.GONE);
                ((FragmentConfigDeviceAlarmSettingBinding) binding).clSelectAlarmTime.setVisibility(View.GONE);
            } else {
                if ((alarmAndPromptHandler.getAlarmrows() != 0) && (alarmAndPromptHandler.getAlarmcolumns() != 0)) {
                    ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmArea.setVisibility(View.VISIBLE);
                } else {
                    ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmArea.setVisibility(View.GONE);
                }

                ((FragmentConfigDeviceAlarmSettingBinding) binding).clSelectAlarmTime.setVisibility(View.VISIBLE);
            }
        }
        // Rows and columns are stored even when the area row is hidden.
        mAlarmAreaColumns = alarmAndPromptHandler.getAlarmcolumns();
        mAlarmAreaRows = alarmAndPromptHandler.getAlarmrows();
        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "showAfterGetAlarmConfigUI mAlarmAreaColumns: " + mAlarmAreaColumns
                + ", mAlarmAreaRows = " + mAlarmAreaRows);
        // mAlarmAndPromptConfig must already exist. Motion frame, light detection and custom
        // speech flag are not copied into it here.
        mAlarmAndPromptConfig.setHasAlarmConfig(mHasAlarmConfig);
        mAlarmAndPromptConfig.setbMainAlarmSwitch(mBMainAlarmSwitch);
        mAlarmAndPromptConfig.setbMotionAlarmSwitch(mBMotionAlarmSwitch);
        mAlarmAndPromptConfig.setbPIRAlarmSwitch(mBPIRAlarmSwitch);
        mAlarmAndPromptConfig.setbSmokeAlarmSwitch(mBSmokeAlarmSwitch);
        mAlarmAndPromptConfig.setHasVoicePromptsConfig(mHasVoicePromptsConfig);
        mAlarmAndPromptConfig.setbVoicePromptsMainSwitch(mBVoicePromptsMainSwitch);
        mAlarmAndPromptConfig.setbAlarmVoiceSwitch(mBAlarmVoiceSwitch);
        mAlarmAndPromptConfig.setnLanguage(mLanguage);
        mAlarmAndPromptConfig.setHasExIOConfig(mHasExIOConfig);
        mAlarmAndPromptConfig.setnIOMode(mIOMode);
        mAlarmAndPromptConfig.setAlarmcolumns(mAlarmAreaColumns);
        mAlarmAndPromptConfig.setAlarmrows(mAlarmAreaRows);
        mAlarmAndPromptConfig.setAiSwitch(mAiSwitch);
        mAlarmAndPromptConfig.setAiEnable(mAiEnable);
        LogUtils.e("DeviceConfigSettingAlarmSettingFragment", "mAiEnable = " + mAiEnable + ",mAiSwitch = " + mAiSwitch);
        // The human-detection row appears only for mAiEnable == 1 with no separate AI human-detect
        // config. This also turns on the motion-detection row decided further down.
        if (mAiEnable == 1
                && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() == null) {
            isShowAlarmDetection = true;
            ((FragmentConfigDeviceAlarmSettingBinding) binding).clHumanDetection.setVisibility(View.VISIBLE);
            if (mAiSwitch == 1) {
                ((FragmentConfigDeviceAlarmSettingBinding) binding).cbHumanDetection.setChecked(true);
            } else {
                ((FragmentConfigDeviceAlarmSettingBinding) binding).cbHumanDetection.setChecked(false);
            }
        } else {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).clHumanDetection.setVisibility(View.GONE);
        }
        ((FragmentConfigDeviceAlarmSettingBinding) binding).cbAlarmMotionDetection.setChecked(mBMotionAlarmSwitch);
        // Below version 2, the cry and temperature flags come from the fetched config. From
        // version 2 on, they come from thermal info, which may be null, and then nothing is set.
        if (GlobalDefines.sDeviceConfigure.getnVersion() < 2) {
            if (alarmAndPromptHandler.isHasCryDetectionConfig() && !alarmAndPromptHandler.isHasHeightTemperatureConfig() && !alarmAndPromptHandler.isHasLowTemperatureConfig()) {
                isShowAlarmDetection = true;
            }
        } else {
            if (GlobalDefines.sDeviceConfigure.getThermalInfo() != null
                    && GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                    && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig() && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                isShowAlarmDetection = true;
            }

        }
        // isShowAlarmDetection has to be fully decided before the visibility checks after
        // recordViewStatus, so those checks stay after every place that sets it.
        showSmokeSettingLayout();
        ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmTipVoiceType.setVisibility(View.GONE);
        ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmTipVoiceTypeV4.setVisibility(View.GONE);

        // From version 4 on, the older tip-voice checkbox is disabled and hidden whether or not
        // voice prompts are supported.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).cbAlarmTipVoice.setEnabled(false);
            ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmTipVoice.setVisibility(View.GONE);
            if (alarmAndPromptHandler.isHasVoicePromptsConfig()) {
                ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmTipVoiceV4.setVisibility(View.VISIBLE);
                ((FragmentConfigDeviceAlarmSettingBinding) binding).llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
                ((FragmentConfigDeviceAlarmSettingBinding) binding).cbAlarmTipVoiceV4.setChecked(alarmAndPromptHandler.isbAlarmVoiceSwitch());
                showAlarmAudioLayout();
            } else {
                ((FragmentConfigDeviceAlarmSettingBinding) binding).cbAlarmTipVoiceV4.setEnabled(false);
                ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmTipVoiceV4.setVisibility(View.GONE);
            }
        } else {
            if (alarmAndPromptHandler.isHasVoicePromptsConfig()) {
                ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmTipVoice.setVisibility(View.VISIBLE);
                ((FragmentConfigDeviceAlarmSettingBinding) binding).cbAlarmTipVoice.setChecked(alarmAndPromptHandler.isbAlarmVoiceSwitch());
                showAlarmAudioLayout();
            } else {
                ((FragmentConfigDeviceAlarmSettingBinding) binding).cbAlarmTipVoice.setEnabled(false);
                ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmTipVoice.setVisibility(View.GONE);

            }
        }

        // Time data is set up here for every version, even when the time rows were hidden above.
        initCustomAlarmTimeData(alarmAndPromptHandler);

        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "alarmAndPromptHandler.isbMainAlarmSwitch() = " + alarmAndPromptHandler.isbMainAlarmSwitch() + "alarmAndPromptHandler.isbMainAlarmSwitch() = " + alarmAndPromptHandler.isbMainAlarmSwitch());
        // Without alarm config the whole main layout is hidden, and the main checkbox is left
        // unchanged.
        if (alarmAndPromptHandler.isHasAlarmConfig()) {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).cbOpenAlarmSwitch.setChecked(alarmAndPromptHandler.isbMainAlarmSwitch());
        } else {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).svAlarmSettingMainLayout.setVisibility(View.GONE);
        }
        // Called only after the checkboxes and visibilities above have been set from the fetched
        // config.
        recordViewStatus();
        if (isShowAlarmDetection) {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmMotionDetection.setVisibility(View.VISIBLE);
        } else {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).clAlarmMotionDetection.setVisibility(View.GONE);
        }
        // The model settings appear only on versions below 4, and then only when detection is
        // shown or AI is enabled.
        if (GlobalDefines.sDeviceConfigure.getnVersion() < 4 && (isShowAlarmDetection || mAiEnable == 1)) {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).llAlarmModelSettingLayout.setVisibility(View.VISIBLE);
        } else {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).llAlarmModelSettingLayout.setVisibility(View.GONE);
        }

        // This uses the fetched main switch, not the checkbox state, so it matches what the device
        // reported.
        if (mBMainAlarmSwitch) {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).llOtherAlarmSettingOperationLayout.setVisibility(View.VISIBLE);
        } else {
            ((FragmentConfigDeviceAlarmSettingBinding) binding).llOtherAlarmSettingOperationLayout.setVisibility(View.GONE);
        }
    }
}
