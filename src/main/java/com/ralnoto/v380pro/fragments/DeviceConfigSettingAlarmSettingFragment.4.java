package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.ActiveAlarmInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.AlarmTipsVoiceListAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.entities.RecordFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.RecordButton;
import com.ralnoto.v380pro.ui.RecordDialog;
import com.ralnoto.v380pro.utils.AudioFileFunc;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RecordUtils;
import com.ralnoto.v380pro.utils.RemoteConfigUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarm settings page: active alarm switch, alarm voice type, and the list of locally recorded
 * custom alarm voices.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private RecordDialog recordDialog;
    private boolean isRecording;
    private ArrayList<RecordFileInfo> recordFileInfoList;


    private ActiveAlarmInfo mActiveAlarmInfo;
    private AlarmTipsVoiceListAdapter alarmTipsVoiceListAdapter;
    private List<AlarmDetectionInfo> mAlarmDetectionInfoList;
    private DeviceConfigSettingActivity mActivity;
    private int mCurAlarmAudioType;//当前使用的报警语音类型
    private String recordName;
    private int mSetAlarmAudioType;
    private String playingRecordName;


    private void initActiveAlarmStatus() {
        //主动报警
        refreshActiveAlarmLayout();

        binding.cbActiveAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps pass; the setChecked call in refreshActiveAlarmLayout also fires
                // this listener and must not change mActiveAlarmInfo.
                if (!buttonView.isPressed()) {
                    return;
                }
                binding.llActiveAlarmContactLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mActiveAlarmInfo.setEnabled(isChecked);
            }
        });
    }

    private void refreshActiveAlarmLayout() {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "refreshActiveAlarmLayout");
        // Active alarm rows are hidden unless the platform is at least DEVICE_PLATFORM_TYPE_NEW,
        // device info V60 was fetched and the device reported active alarm info. On this path
        // mActiveAlarmInfo is left unchanged.
        if (mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                || !GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 || GlobalDefines.sDeviceConfigure.getActiveAlarmInfo() == null) {
            binding.llSettingItemLayoutNewPlatform.setVisibility(View.GONE);

            binding.clActiveCallSetting.setVisibility(View.GONE);
            return;
        }

        // Edits go to the object returned by copy(), not to the one held by sDeviceConfigure.
        mActiveAlarmInfo = GlobalDefines.sDeviceConfigure.getActiveAlarmInfo().copy();
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "add activeAlarmInfo");
        addDetection(new AlarmDetectionInfo(mActivity.getResources().getString(R.string.str_active_alarm_title), 3, mActiveAlarmInfo.isEnabled()));
        binding.llSettingItemLayoutNewPlatform.setVisibility(View.VISIBLE);

        binding.clActiveCallSetting.setVisibility(View.VISIBLE);
        binding.tvActiveAlarmStatus.setText(mActiveAlarmInfo.isEnabled() ? mActivity.getResources().getString(R.string.setting_status_on) : mActivity.getResources().getString(R.string.setting_status_off));
        binding.tvActiveAlarmStatus.setEnabled(mActiveAlarmInfo.isEnabled());
        binding.cbActiveAlarmSwitch.setChecked(mActiveAlarmInfo.isEnabled());
        binding.llActiveAlarmContactLayout.setVisibility(mActiveAlarmInfo.isEnabled() ? View.VISIBLE : View.GONE);
        String activeAlarmContent = mActiveAlarmInfo.getMsgContent();
        if (activeAlarmContent != null) {
            binding.tvActiveAlarmContent.setText(activeAlarmContent);
        }
    }

    private void initAlarmDetectionData() {
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (mAlarmDetectionInfoList == null) {
                mAlarmDetectionInfoList = new ArrayList<>();
            } else {
                mAlarmDetectionInfoList.clear();
            }

        }
    }

    /**
     * 设置报警语音类型内容
     */
    private void setAlarmVoiceTipTypeContent() {
        DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        if (deviceXParam != null) {
            if (deviceXParam.getnSpeechPlayerType() == 2) {
                binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.custom_recording));
                binding.tvAlarmVoiceTipTypeContentV4.setText(mActivity.getString(R.string.custom_recording));
            } else {
                binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.str_default));
                binding.tvAlarmVoiceTipTypeContentV4.setText(mActivity.getString(R.string.str_default));
            }
            // The device value is taken only while the field is still 0, so a type set by a
            // successful send is not overwritten by a refresh.
            if (mCurAlarmAudioType == 0) {
                mCurAlarmAudioType = deviceXParam.getnSpeechPlayerType();
            }
        }
    }

    private void initRecordButton() {
        // Recording is set up with the application context.
        RecordUtils.getInstance().initRecording(getContext().getApplicationContext());
        binding.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onClick(boolean certain) {
                binding.tvRecordTips.setVisibility(View.GONE);
            }

            @Override
            public void onStartRecord() {

                // Clears the playing flag in the list before playback of the current file is
                // paused.
                refreshData(true);

                isRecording = true;
                RecordUtils.getInstance().pause(playingRecordName);

                recordName = mActivity.getString(R.string.recording);

                // Picks the next free suffix for the default name. With recordings named
                // "<recording>1" and "<recording>3", repeatMax becomes 3 and the new name is
                // "<recording>4". Names with a non-numeric suffix are skipped. An empty list gives
                // suffix 1.
                int repeatMax = 0;
                for (int i = 0; i < recordFileInfoList.size(); i++) {
                    String displayName = recordFileInfoList.get(i).getDisplayName();
                    if (!displayName.isEmpty()) {
                        if (displayName.indexOf(recordName) == 0) {
                            String[] split = displayName.split(recordName);
                            if (split != null && split.length == 2) {
                                if (split[0].equals("")) {
                                    try {
                                        int repeat = Integer.parseInt(split[1]);
                                        if (repeatMax < repeat) {
                                            repeatMax = repeat;
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }
                }
                recordName = mActivity.getString(R.string.recording) + (repeatMax + 1);

                RecordUtils.getInstance().startRecording(mActivity, recordName);
                binding.tvCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopRecord(int time) {

                isRecording = false;
                binding.tvRecordTips.setVisibility(View.VISIBLE);

                RecordUtils.getInstance().stopRecording(getContext());

                // Short recordings are discarded: time 74 gives 1998 and is deleted, while time 75
                // gives 2025 and is kept.
                if (time * 27 < 2000) {
                    mActivity.showToast(getString(R.string.the_recording_was_too_short), 0);

                    //删除录音文件
                    AudioFileFunc.deleteRecordFile(getContext(), recordName);
                } else {
                    // The dialog is built once and reused. Its callbacks use the name passed back
                    // from the dialog, and setRecordName below updates it for each new recording.
                    if (recordDialog == null) {
                        recordDialog = new RecordDialog(mActivity, recordName, new RecordDialog.OnRecordDialogClickListening() {
                            @Override
                            public void onSave(String currentName) {
                                addRecordFile(mActivity, currentName);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onSaveAndApply(String currentName) {
                                addRecordFile(mActivity, currentName);
                                // Type 3 sends the recorded file itself. Types 1 and 2 send an
                                // empty path.
                                sendRecordFile(currentName, 3);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onCancel(String currentName) {
                                AudioFileFunc.deleteRecordFile(getContext(), currentName);
                                recordDialog.dismiss();
                            }
                        });
                    }
                    recordDialog.setRecordName(recordName);
                    recordDialog.show();
                }

                binding.tvCountDown.setVisibility(View.GONE);
            }

            @Override
            public void onRecordTime(int time) {
                // At 0 only the label is shown. Otherwise the seconds are appended, e.g. 5 gives
                // "(5s)".
                if (time == 0) {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording));
                } else {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording) + "(" + time + "s)");
                }
            }
        });
    }

    private void initData() {
        if (recordFileInfoList == null) {
            recordFileInfoList = new ArrayList<>();
        }

        // Cleared before reloading, so repeated calls do not duplicate entries.
        recordFileInfoList.clear();
        recordFileInfoList.addAll(RecordUtils.getRecordInfos(mActivity));

        LogUtil.i("xdt_test_20200227", "recordFileInfoList.size() = " + recordFileInfoList.size());

        refreshData(true);
    }

    /**
     * 添加录音文件
     */
    private void addRecordFile(Context context, String currentName) {
        RecordFileInfo recordFileInfo = new RecordFileInfo();
        recordFileInfo.setDisplayName(currentName);
        recordFileInfo.setSize(AudioFileFunc.getFileSize(GlobalDefines.getRecordFilePath(context) + "/" + currentName));
        // Newest recording goes to the top of the list.
        recordFileInfoList.add(0, recordFileInfo);

        refreshData(true);
    }

    private void sendRecordFile(String recordFileName, int playerType) {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                RemoteConfigUtils.StopSendCustomAlarmAudio();
            }
        });

        String path = GlobalDefines.getRecordFilePath(mActivity) + "/" + recordFileName;

        // types 1 and 2 send no file
        if (playerType == 1 || playerType == 2) {
            path = "";
        }

        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "sendRecordFile: path = " + path + " " + playerType);

        RemoteConfigUtils.OnResponseCallBack responseCallBack = new RemoteConfigUtils.OnResponseCallBack() {
            @Override
            public void onResponse(int errorId, int rspCode) {

                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "StartSendCustomAlarmAudio onResponse: " + errorId);
                mActivity.dismissLoadingDialog();
                // The layout is redrawn only after a failure, and rspCode 1 suppresses even that.
                boolean needUpdateUI = errorId != 0;

                if (errorId == 0) {
                    if (playerType == 1 || playerType == 2) {
                        mActivity.showToast(R.string.str_setting_success);
                        mCurAlarmAudioType = playerType;
                    } else {
                        // Any successful send other than types 1 and 2 is stored as type 2, which
                        // setAlarmVoiceTipTypeContent shows as custom recording.
                        mCurAlarmAudioType = 2;
                        mActivity.showToast(R.string.apply_succeed);
                    }
                    DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                    if (deviceXParam != null) {
                        deviceXParam.setnSpeechPlayerType(mCurAlarmAudioType);
                    }
                    // mSetAlarmAudioType follows mCurAlarmAudioType only on success. A failed type
                    // 1 or 2 resets it to 0.
                    mSetAlarmAudioType = mCurAlarmAudioType;
                } else {
                    if (rspCode == 1) {
                        needUpdateUI = false;
                        mActivity.showToast(R.string.need_add_custom_alarm_audio, 0);
                    } else if (rspCode == -99) {
                        LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "cancel");
                        return;
                    } else {
                        if (playerType == 1 || playerType == 2) {
                            mSetAlarmAudioType = 0;
                            mActivity.showToast(R.string.str_setting_failure);

                        } else {
                            mActivity.showToast(R.string.apply_failed);
                        }
                    }
                }

                if (needUpdateUI) {
                    showAlarmAudioLayout();
                }
                // Only a successful type 1 or 2 leaves the page. A saved recording keeps the user
                // here.
                if ((playerType == 1 || playerType == 2) && errorId == 0) {
                    //设置成功返回上一级
                    backMethod();
                }
            }

        };
        // Only platforms below DEVICE_PLATFORM_TYPE_NEW send the audio through RemoteConfigUtils.
        if (mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            RemoteConfigUtils.StartSendCustomAlarmAudio(mActivity.mLoginHandle, playerType, path, responseCallBack);
        }


    }


    private void refreshData(boolean stopPlay) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "refreshData: " + stopPlay + " " + recordFileInfoList.size());

        if (recordFileInfoList == null || recordFileInfoList.size() == 0) {
            // With no recordings, the empty-state view appears only while the record section is
            // visible.
            if (binding.rlRecord.getVisibility() == View.VISIBLE) {
                binding.llAlarmTipVoiceNoData.setVisibility(View.VISIBLE);
            } else {
                binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
            }
            binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
            return;
        }

        binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);

        // The list is shown only while the record section is visible. Otherwise its visibility is
        // left as it is.
        if (binding.rlRecord.getVisibility() == View.VISIBLE) {
            binding.rvAlarmTipVoiceList.setVisibility(View.VISIBLE);
        }

        if (alarmTipsVoiceListAdapter != null) {
            if (stopPlay) {
                // Stops at the first playing entry, so at most one playing flag is cleared per
                // call.
                for (int i = 0; i < recordFileInfoList.size(); i++) {
                    if (recordFileInfoList.get(i).isPlaying()) {
                        recordFileInfoList.get(i).setPlaying(false);
                        break;
                    }
                }
            }
            alarmTipsVoiceListAdapter.notifyDataSetChanged();
        }
    }
}
