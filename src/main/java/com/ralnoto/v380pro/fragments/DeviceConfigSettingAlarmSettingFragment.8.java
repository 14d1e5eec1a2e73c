package com.ralnoto.v380pro.fragments;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.CustomAlarmTimeInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RecordUtils;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    private DeviceConfigSettingActivity mActivity;

    private List<CustomAlarmTimeInfo> mGetCustomAlarmTimeList;
    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;
    private List<CustomAlarmTimeInfo> mCustomAlarmTimeTempList;


    private int mGetAlarmTimeType;
    private int mCurrentAlarmTimeType;
    private int mCustomSpeechFlag;


    private boolean mCbOpenAlarmCheck;
    private boolean mcbOpenAlarmMotionDetectionCheck;
    private boolean mCbOpenAlarmVoiceCheck;
    private boolean mCbMotionAlarmFrameCheck;
    private boolean mCbOpenHumanDetectionCheck;
    private boolean mCbMotionLightCheck;
    private boolean isRecording;

    private String playingRecordName;

    // Alarm time types: 0 = all day, 1 = day time, 2 = night, 3 = custom
    private void initCustomAlarmTimeData(AlarmConfigInfo alarmConfigInfo) {
        // The three lists are created once and cleared on every call, so reloading the config
        // replaces their contents instead of appending to them.
        if (null == mGetCustomAlarmTimeList) {
            mGetCustomAlarmTimeList = new ArrayList<>();
        }
        mGetCustomAlarmTimeList.clear();
        if (null == mCurrentSetAlarmTimeList) {
            mCurrentSetAlarmTimeList = new ArrayList<>();
        }
        mCurrentSetAlarmTimeList.clear();
        if (null == mCustomAlarmTimeTempList) {
            mCustomAlarmTimeTempList = new ArrayList<>();
        }
        mCustomAlarmTimeTempList.clear();
        int customAlarmTimeSwitch1 = alarmConfigInfo.getServerAlarmSwitch1();
        int customAlarmTimeSwitch2 = alarmConfigInfo.getServerAlarmSwitch2();
        int customAlarmTimeSwitch3 = alarmConfigInfo.getServerAlarmSwitch3();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData customAlarmTimeSwitch1 = " + customAlarmTimeSwitch1 + "\ncustomAlarmTimeSwitch2 = " + customAlarmTimeSwitch2 + "\ncustomAlarmTimeSwitch3 = " + customAlarmTimeSwitch3);
        // Order matters: day (08:00-20:00) and night (20:00-08:00) need slot 1 on and slots 2 and
        // 3 off. Anything else falls through to the all-day test and then to custom.
        if (alarmConfigInfo.getStarthour1() == 8 && alarmConfigInfo.getStartmin1() == 00
                && alarmConfigInfo.getEndhour1() == 20
                && alarmConfigInfo.getEndmin1() == 00
                && customAlarmTimeSwitch1 == 1
                && customAlarmTimeSwitch2 == 0
                && customAlarmTimeSwitch3 == 0) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData day");
            mGetAlarmTimeType = 1;
        } else if (alarmConfigInfo.getStarthour1() == 20 && alarmConfigInfo.getStartmin1() == 00
                && alarmConfigInfo.getEndhour1() == 8
                && alarmConfigInfo.getEndmin1() == 00
                && customAlarmTimeSwitch1 == 1
                && customAlarmTimeSwitch2 == 0
                && customAlarmTimeSwitch3 == 0) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData night");
            mGetAlarmTimeType = 2;
        } else if ((customAlarmTimeSwitch1 == 0 && customAlarmTimeSwitch2 == 0 && customAlarmTimeSwitch3 == 0)
                || (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                (customAlarmTimeSwitch1 == 1 && alarmConfigInfo.getStarthour1() == 0 && alarmConfigInfo.getStartmin1() == 0 && alarmConfigInfo.getEndhour1() == 23 && alarmConfigInfo.getEndmin1() == 59))) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData all");
            mGetAlarmTimeType = 0;
        } else {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeData custom");
            mGetAlarmTimeType = 3;
        }
        // This runs while mCustomAlarmTimeTempList is still empty, so the custom delete icon's
        // visibility is set from an empty list here.
        refreshAlarmTimeLayout(mGetAlarmTimeType);
        // A slot whose start and end are all 00:00 counts as unused and is left out whatever its
        // switch says. The list therefore holds 0 to 3 entries, in slot order.
        if (alarmConfigInfo.getStarthour1() != 0 || alarmConfigInfo.getStartmin1() != 0 || alarmConfigInfo.getEndhour1() != 0 || alarmConfigInfo.getEndmin1() != 0) {
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch1);
            customAlarmTimeInfo.setStartTimeHour(alarmConfigInfo.getStarthour1());
            customAlarmTimeInfo.setStartTimeMinute(alarmConfigInfo.getStartmin1());
            customAlarmTimeInfo.setEndTimeHour(alarmConfigInfo.getEndhour1());
            customAlarmTimeInfo.setEndTimeMinute(alarmConfigInfo.getEndmin1());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        if (alarmConfigInfo.getStarthour2() != 0 || alarmConfigInfo.getStartmin2() != 0 || alarmConfigInfo.getEndhour2() != 0 || alarmConfigInfo.getEndmin2() != 0) {
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch2);
            customAlarmTimeInfo.setStartTimeHour(alarmConfigInfo.getStarthour2());
            customAlarmTimeInfo.setStartTimeMinute(alarmConfigInfo.getStartmin2());
            customAlarmTimeInfo.setEndTimeHour(alarmConfigInfo.getEndhour2());
            customAlarmTimeInfo.setEndTimeMinute(alarmConfigInfo.getEndmin2());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        if (alarmConfigInfo.getStarthour3() != 0 || alarmConfigInfo.getStartmin3() != 0 || alarmConfigInfo.getEndhour3() != 0 || alarmConfigInfo.getEndmin3() != 0) {
            CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
            customAlarmTimeInfo.setAlarmTimeSwitch(customAlarmTimeSwitch3);
            customAlarmTimeInfo.setStartTimeHour(alarmConfigInfo.getStarthour3());
            customAlarmTimeInfo.setStartTimeMinute(alarmConfigInfo.getStartmin3());
            customAlarmTimeInfo.setEndTimeHour(alarmConfigInfo.getEndhour3());
            customAlarmTimeInfo.setEndTimeMinute(alarmConfigInfo.getEndmin3());
            mGetCustomAlarmTimeList.add(customAlarmTimeInfo);
        }
        // mCurrentSetAlarmTimeList gets fresh copies, so editing it never changes the values read
        // from the device in mGetCustomAlarmTimeList.
        if (mGetCustomAlarmTimeList.size() > 0) {
            for (CustomAlarmTimeInfo info : mGetCustomAlarmTimeList) {
                CustomAlarmTimeInfo savaInfo = new CustomAlarmTimeInfo();
                savaInfo.setAlarmTimeSwitch(info.getAlarmTimeSwitch());
                savaInfo.setStartTimeHour(info.getStartTimeHour());
                savaInfo.setStartTimeMinute(info.getStartTimeMinute());
                savaInfo.setEndTimeHour(info.getEndTimeHour());
                savaInfo.setEndTimeMinute(info.getEndTimeMinute());
                mCurrentSetAlarmTimeList.add(savaInfo);
                // In custom mode the temp list holds the same objects as mCurrentSetAlarmTimeList,
                // so a change to an entry in one is seen in the other.
                if (mGetAlarmTimeType == 3) {
                    mCustomAlarmTimeTempList.add(savaInfo);
                }
            }
        }
        initCustomAlarmTimeView();
    }

    /**
     * Records the chosen type in mCurrentAlarmTimeType and shows only that type's check mark. The
     * custom time rows and their title show only for type 3, and other values change nothing on
     * screen.
     */
    private void refreshAlarmTimeLayout(int alarmType) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "refreshAlarmTimeLayout alarmType = " + alarmType);
        mCurrentAlarmTimeType = alarmType;
        switch (alarmType) {
            case 0:
                // 24小时告警
                binding.ivAllDayAlarm.setVisibility(View.VISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                binding.llUserAlarmTime.setVisibility(View.GONE);
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                break;
            case 1:
                // 白天告警
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.VISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                binding.llUserAlarmTime.setVisibility(View.GONE);
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                break;
            case 2:
                // 夜晚告警
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.VISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                binding.llUserAlarmTime.setVisibility(View.GONE);
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                break;
            case 3:
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.VISIBLE);
                binding.llUserAlarmTime.setVisibility(View.VISIBLE);
                binding.clCustomTimeTitle.setVisibility(View.VISIBLE);
                // The delete icon shows only while there is at least one custom entry. It reads
                // the temp list as it is at the moment of the call.
                binding.ivCustomTimeDelete.setVisibility(mCustomAlarmTimeTempList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Probes microphone access by actually starting a recording rather than asking for the
     * permission. Being static synchronized, only one probe on any thread can hold a recorder at a
     * time.
     */
    public static synchronized boolean isVoicePermission() {
        int iAudioSource = MediaRecorder.AudioSource.MIC;
        //采样频率
        int iSampleRateInHz = 22050;
        //单声道
        int iChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        //指定音频量化位数
        int iAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        //指定缓冲区大小。调用AudioRecord类的getMinBufferSize方法可以获得。
        int iBufferSizeInBytes = AudioRecord.getMinBufferSize(iSampleRateInHz, iChannelConfig, iAudioFormat);
        AudioRecord recorder = null;
        try {
            recorder = new AudioRecord(
                    iAudioSource,
                    iSampleRateInHz,
                    iChannelConfig,
                    iAudioFormat,
                    iBufferSizeInBytes
            );
            recorder.startRecording();
            // Recording did not start: no permission to record
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            }
            // The first recorder is released before the second is built, so two recorders never
            // hold the microphone at once.
            recorder.release();
            recorder = new AudioRecord(
                    iAudioSource,
                    iSampleRateInHz,
                    iChannelConfig,
                    iAudioFormat,
                    iBufferSizeInBytes
            );
            recorder.startRecording();
            recorder.getRecordingState();
            return true;
        } catch (Exception e1) {
            return false;
        } finally {
            // Runs on every exit, including the early return false, so the microphone is always
            // released.
            if (recorder != null) {
                recorder.release();
            }
        }
    }

    /**
     * Devices with configure version 4 or higher use the V4 motion detection layout. Version 3 and
     * below use the older scroll layout, so the same branch must be used when hiding.
     */
    private void showAlarmTipVoiceTypeLayout() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        }
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.VISIBLE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.str_alarm_voice_tip_type));
    }

    private void hideAlarmTipVoiceTypeLayout() {
        // The voice type page cannot be left while a recording is in progress.
        if (isRecording) {
            return;
        }
        // The chosen voice type is applied and playback of playingRecordName is paused before the
        // main layout returns.
        setAlarmVoiceTipTypeContent();
        RecordUtils.getInstance().pause(playingRecordName);
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionDetectionSettingLayoutV4.setVisibility(View.VISIBLE);
            binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.alarm_msg_motion));
        } else {
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.cofing_setting_deivce_alarm));
        }
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.GONE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
    }

    private void showActiveAlarmLayout() {
        binding.llActiveAlarmSettingLayout.setVisibility(View.VISIBLE);
        binding.llActiveAlarmSettingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
    }

    private void hideActiveAlarmLayout() {
        binding.llActiveAlarmSettingLayout.setVisibility(View.GONE);
        binding.llActiveAlarmSettingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
    }

    private void showRecordList() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "showRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.INVISIBLE);
        // A mCustomSpeechFlag of 2 shows the not-supported row and hides both the record button
        // and the no-data hint.
        if (mCustomSpeechFlag == 2) {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.GONE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.VISIBLE);
            binding.rlRecord.setVisibility(View.GONE);
            binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
        } else {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.GONE);
            binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.rlRecord.setVisibility(View.VISIBLE);
            refreshData(false);
        }
    }

    private void hideRecordList() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "hideRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.VISIBLE);
        binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.INVISIBLE);
        if (mCustomSpeechFlag == 2) {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.GONE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.VISIBLE);
        } else {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.GONE);
        }
        binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
        binding.rlRecord.setVisibility(View.GONE);
        // The list view is hidden after refreshData(true), so whatever that call shows for
        // rvAlarmTipVoiceList is overridden here.
        refreshData(true);
        binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
    }

    /**
     * Saves the current switch states into fields. The motion light switch is read only on V4
     * layouts, while the open alarm and human detection switches are read from the same views in
     * both layouts.
     */
    private void recordViewStatus() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            mCbOpenAlarmVoiceCheck = binding.cbAlarmTipVoiceV4.isChecked();
            mcbOpenAlarmMotionDetectionCheck = binding.cbAlarmMotionDetectionV4.isChecked();
            mCbMotionAlarmFrameCheck = binding.cbMotionAlarmFrameV4.isChecked();
            mCbMotionLightCheck = binding.cbMotionLightDetectionSwitch.isChecked();
        } else {
            mCbOpenAlarmVoiceCheck = binding.cbAlarmTipVoice.isChecked();
            mcbOpenAlarmMotionDetectionCheck = binding.cbAlarmMotionDetection.isChecked();
            mCbMotionAlarmFrameCheck = binding.cbMotionAlarmFrame.isChecked();
        }
        mCbOpenAlarmCheck = binding.cbOpenAlarmSwitch.isChecked();
        mCbOpenHumanDetectionCheck = binding.cbHumanDetection.isChecked();
    }
}
