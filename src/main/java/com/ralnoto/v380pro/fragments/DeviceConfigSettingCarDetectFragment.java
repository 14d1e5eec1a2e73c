/*
 * Runs the vehicle-detection alarm settings screen of DeviceConfigSettingActivity. It loads the
 * device's CarDetectConfigInfo from the global configure, edits a copy, and on back either pops
 * the fragment or saves that copy to the device. The main settings list, an alarm-time panel and
 * an alert-voice panel are switched by visibility, and backMethod closes them in reverse order
 * before any save. Custom alarm periods live in a working list that is mirrored into the copy's
 * three fixed time slots. Saving runs on SaveConfigInfoThread, which reports to handleMessage
 * through mBaseFragmentHandler, while alert-voice recordings are recorded, played and sent to the
 * device through RecordUtils and RemoteConfigUtils.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmTimeInfo;
import com.ralnoto.sdk.setting.CarDetectConfigInfo;
import com.ralnoto.sdk.setting.CarDetectSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigAlarmAreaSelectorActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.AlarmTipsVoiceListAdapter;
import com.ralnoto.v380pro.adapters.CarDetectCustomTimeAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceCarDetectBinding;
import com.ralnoto.v380pro.entities.RecordFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog;
import com.ralnoto.v380pro.ui.RecordButton;
import com.ralnoto.v380pro.ui.RecordDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog10;
import com.ralnoto.v380pro.utils.AudioFileFunc;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RecordUtils;
import com.ralnoto.v380pro.utils.RemoteConfigUtils;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.v380pro.widgets.SingleObjectHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class DeviceConfigSettingCarDetectFragment extends BaseFragment<FragmentConfigDeviceCarDetectBinding> {

    private static final String TAG = "DeviceConfigSettingCarDetectFragment";
    /**
     * Host activity, set in onAttach; it supplies the device info, login handle, loading dialog,
     * toasts and fragment manager that the rest of the fragment uses.
     */
    private DeviceConfigSettingActivity mActivity;

    /**
     * Takes no arguments; all starting state comes from GlobalDefines.sDeviceConfigure and the
     * host activity once the fragment is attached.
     */
    public static DeviceConfigSettingCarDetectFragment newInstance() {
        LogUtil.e(TAG, "newInstance");
        return new DeviceConfigSettingCarDetectFragment();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a DeviceConfigSettingActivity; attaching to any other
        // activity throws ClassCastException here.
        this.mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // These are the view ids that onClicked branches on; the custom-time delete toggle is
        // listed twice, once for its icon and once for its text, so either view switches the mode.
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_select_alarm_time,
                R.id.cl_alarm_area, R.id.cl_accuracy_level,

                R.id.cl_alarm_tip_voice_type,
                R.id.cl_alarm_tip_voice_type_default,
                R.id.cl_alarm_tip_voice_type_custom_recording,
                R.id.cl_all_day_alarm, R.id.cl_daytime_alarm,
                R.id.cl_night_alarm, R.id.cl_custom_alarm,
                R.id.iv_custom_time_delete, R.id.tv_custom_time_delete
        };
    }
    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        // The top-bar back button runs the same staged exit as the system back path: close an open
        // sub-panel first, and only from the main list save or pop.
        if (id == R.id.btn_left_common_top_bar) {
            backMethod();

        } else if (id == R.id.cl_select_alarm_time) {
            showAlarmTimeSettingLayout();

        } else if (id == R.id.cl_alarm_area) {
            // The copy's area list is handed over through SingleObjectHelper under the key
            // AlarmAreaList, while the grid size passed along comes from the loaded config, so it
            // reflects what the device reported.
            SingleObjectHelper.getInstance().putObject("AlarmAreaList", mNewConfigInfo.getAlarmAreaList());
            DeviceConfigAlarmAreaSelectorActivity.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(),
                    mActivity.mLoginHandle, mOldConfigInfo.getAreaColumn(), mOldConfigInfo.getAreaRow(), mActivity.mDeviceInfo,1);

        } else if (id == R.id.cl_accuracy_level) {
            showCarSensitivitySelectDialog();

        } else if (id == R.id.cl_alarm_tip_voice_type) {
            // The voice-type panel opens only when the microphone and storage check in
            // checkPermissionMicAndStorage passes.
            checkPermissionMicAndStorage();

        } else if (id == R.id.cl_alarm_tip_voice_type_default) {
            LogUtil.i(TAG, "onClicked default isRecording = " + isRecording);
            // Picking the default tone is ignored while a recording is in progress, leaving both
            // the voice type and the list as they were.
            if (isRecording) {
                return;
            }
            // Only the copy changes here; backMethod later sees that type 1 differs from the
            // loaded type and sends the default tone to the device before it lets the screen
            // close.
            mNewConfigInfo.setCarVoiceType(1);
            RecordUtils.getInstance().pause(playingRecordName);
            hideRecordList();

        } else if (id == R.id.cl_alarm_tip_voice_type_custom_recording) {
            LogUtil.i(TAG, "onClicked custom");
            // Type 2 stays only in the copy; unless a recording is applied, which copies the type
            // into mOldConfigInfo, backMethod reverts it to the loaded type on exit.
            mNewConfigInfo.setCarVoiceType(2);
            showRecordList();

        } else if (id == R.id.cl_all_day_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_TYPE_ALL_DAY);

        } else if (id == R.id.cl_daytime_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_TYPE_DAY);

        } else if (id == R.id.cl_night_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_TYPE_NIGHT);

        } else if (id == R.id.cl_custom_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_CUSTOM);

        } else if (id == R.id.tv_custom_time_delete || id == R.id.iv_custom_time_delete) {
            // Flips delete mode for the custom period list: while editing, the icon hides, the
            // text shows and the list background changes; leaving the mode restores the icon and
            // the normal background.
            isShowDelete = !isShowDelete;
            if (isShowDelete) {
                binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.tvCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.rvCustomAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_fill_e7e7e7_333333_r16));
            } else {
                binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.rvCustomAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffffff_ff222222_r16));
                // Leaving delete mode with no periods hides both toggles, since the list has
                // nothing left to delete.
                if (mCustomAlarmTimeInfoList.isEmpty()) {
                    binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                    binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                }
            }
            // Keeps the adapter's delete flag in step with isShowDelete after every toggle.
            mAlarmCustomTimeAdapter.setShowDelete(isShowDelete);

        }
    }

    /**
     * Alarm-time mode values compared with mAlarmTimeSettingType and mAlarmTimeBeginType; in
     * mAlarmTimeBeginType a value of 0 means no mode is recorded.
     */
    private static final int ALARM_TIME_TYPE_ALL_DAY = 1;
    private static final int ALARM_TIME_TYPE_DAY = 2;
    private static final int ALARM_TIME_TYPE_NIGHT = 3;
    private static final int ALARM_TIME_CUSTOM = 4;

    /**
     * Preset hours on the hour: daytime runs 8 to 20 and night 20 to 8, so the night range ends
     * before it starts and wraps past midnight.
     */
    private static final int ALARM_TIME_DAY_START_HOUR = 8;
    private static final int ALARM_TIME_DAY_END_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_START_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_END_HOUR = 8;
    /**
     * Mode whose tick is currently shown in the alarm-time panel; showAlarmTimeTypeLayout sets it.
     */
    private int mAlarmTimeSettingType;
    /**
     * Mode detected when the alarm-time panel was opened; backMethod uses it to decide whether an
     * empty custom list needs the exit prompt, and the prompt's exit path resets it to 0.
     */
    private int mAlarmTimeBeginType;
    /**
     * Nulled whenever the main list is shown again so the next show rebuilds it with fresh checked
     * flags.
     */
    private CommonBottomOptionsDialog mAlarmTimeModeSelectDialog;
    private CommonBottomOptionsDialog mCarSensitivitySelectDialog;
    private CommonBottomDialog mCustomTimeEmptyTipsDialog;
    private SelectTimeDialog10 mUpdateAlarmTimeDialog;
    private SelectTimeDialog10 mAddAlarmTimeDialog;
    private CarDetectCustomTimeAdapter mAlarmCustomTimeAdapter;
    /**
     * Working list of custom periods shared with the adapter; entries 0 to 2 are copied into the
     * copy's three time slots by setAlarmTimeTypeSetting.
     */
    private final List<AlarmTimeInfo> mCustomAlarmTimeInfoList = new ArrayList<>();
    /**
     * Row index shared with the update dialog's listener, which is built once and reads this
     * field, not its caller's argument, when it fires.
     */
    private int mCustomTimeSelectPosition;
    /**
     * Config as loaded from the device, with the voice type also updated after a successful send;
     * isConfigChange compares it with mNewConfigInfo to decide whether to save.
     */
    private CarDetectConfigInfo mOldConfigInfo;
    /**
     * Editable copy that every control writes into and that SaveConfigInfoThread sends to the
     * device.
     */
    private CarDetectConfigInfo mNewConfigInfo;

    @Override
    public void initViews(View rootView) {
        // A missing global config is replaced with a default instance, so the setup below can read
        // fields from it without null checks.
        mOldConfigInfo = GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo();
        if (mOldConfigInfo == null) {
            LogUtil.e(TAG, "initViews mOldConfigInfo == null!!");
            mOldConfigInfo = new CarDetectConfigInfo();
        }
        // Edits go into the copy so mOldConfigInfo keeps the loaded values for isConfigChange and
        // for the voice-type checks in backMethod.
        mNewConfigInfo = CarDetectConfigInfo.copy(mOldConfigInfo);
        // Must run before the sound-notice layout, which can reach showRecordList and
        // hideRecordList, both of which read mCustomSpeechFlag.
        initCustomSpeechFlag();
        showCarDetectSettingLayout();
        showSelectAlarmTimeLayout();
        showAlarmAreaSettingLayout();
        showSoundNoticeSettingLayout();
        showCarDetectFrameSettingLayout();
        showCarSensitivitySettingLayout();
        showCarLightDetectionLayout();
        // The checkboxes get their values here, before setListener attaches change listeners, so
        // these initial values do not fire handlers that write into mNewConfigInfo.
        updateCarDetectContentLayout();
        setListener();
        // The custom period adapter is created last; the first code that needs it is
        // showAlarmTimeSettingLayout, which runs only on a click.
        initCustomTimeList();

        // The screen starts on the main list with the voice-type panel closed, whatever the
        // sound-notice setup left visible.
        binding.svCarDetectMainLayout.setVisibility(View.VISIBLE);
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.GONE);
        if (mOldConfigInfo != null) {
            LogUtil.i(TAG, "initViews: old config info " + mOldConfigInfo.toString());
        }
        if (mNewConfigInfo != null) {
            LogUtil.i(TAG, "initViews: new config info " + mNewConfigInfo.toString());
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Codes 262 and 264 are posted by SaveConfigInfoThread; 10609 with arg1 10000 marks the
        // change on the activity and pops, while any other arg1 finishes the activity.
        switch (msg.what) {
            case 262:
                // arg1 holds the device's result; 256 is treated as success, the same value
                // checked on the login handle in the save thread.
                if (msg.arg1 == 256) {
                    // With configure version 4 or newer the activity re-reads the whole device
                    // configure through this fragment's handler and the loading dialog is left
                    // open; older versions store mNewConfigInfo as the global car-detect config
                    // and pop.
                    if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                        mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                    } else {
                        mActivity.dismissLoadingDialog();
                        GlobalDefines.sDeviceConfigure.setCarDetectConfigInfo(mNewConfigInfo);
                        mActivity.getSupportFragmentManager().popBackStack();
                    }

                } else {
                    // showErrorCodeTips also dismisses the loading dialog, so a failed save ends
                    // the spinner here as well.
                    showErrorCodeTips(msg.arg1);
                }
                break;

            case 264:
                // 264 covers a failed login and a save that produced no result; arg1 -1 falls
                // through to the network-error toast.
                mActivity.dismissLoadingDialog();
                showErrorCodeTips(msg.arg1);
                break;

            case 10609:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // The activity's isCarDetectionModify flag is set before popping back.
                    mActivity.isCarDetectionModify = true;
                    mActivity.getSupportFragmentManager().popBackStack();
                } else {
                    mActivity.finish();
                }
                break;
        }
    }
    private void showErrorCodeTips(int result) {
        mActivity.dismissLoadingDialog();
        // The three known negative codes get their own string resources (password error, user not
        // found, no privilege); every other code, including -1 from the save thread, shows the
        // network-error text.
        switch (result) {
            case -261:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            case -260:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
            case -259:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }
    public void backMethod() {
        // An open record dialog is cancelled first, which deletes the unsaved recording through
        // its onCancel.
        if (recordDialog != null && recordDialog.isShowing()) {
            if (recordDialog.getOnRecordDialogClickListening() != null) {
                recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
            }
        }

        // The voice type is settled before any panel closes: a pending switch to the default (1)
        // is sent and this call returns; on success the send callback copies the type into
        // mOldConfigInfo and calls backMethod again, which then passes this check.
        if (mOldConfigInfo.getCarVoiceType() != mNewConfigInfo.getCarVoiceType()) {
            if (mNewConfigInfo.getCarVoiceType() == 1) {
                // 发送默认的
                sendRecordFile("", mNewConfigInfo.getCarVoiceType());
                return;
            } else {
                // Any other pending type was never applied to the device, so the copy is reverted
                // to the loaded type and the recording list is hidden.
                mNewConfigInfo.setCarVoiceType(mOldConfigInfo.getCarVoiceType());
                hideRecordList();
            }
        }
        // Exit happens in stages: the voice panel closes first, then the alarm-time panel, and
        // only a back press on the main list saves or pops.
        if (binding.llAlarmTipVoiceTypeLayout.getVisibility() == View.VISIBLE) {
            hideAlarmTipVoiceTypeLayout();

        } else if (binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE) {
            // Custom mode with no periods prompts before leaving; a begin type of 0 means the user
            // already chose to exit through that prompt, so this second pass goes straight back.
            if (mAlarmTimeSettingType == ALARM_TIME_CUSTOM && mCustomAlarmTimeInfoList.size() == 0 && mAlarmTimeBeginType != 0) {
                showCustomTimeEmptyTipsDialog();

            } else {
                backCarDetectSettingLayout();
            }

        } else {
            // Only a real difference starts a save; cancelling the loading dialog bumps the save
            // thread id so its result is dropped, and stops any configure re-read.
            if (isConfigChange(mOldConfigInfo, mNewConfigInfo)) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSaveConfigThread();
                        mActivity.stopGetDeviceConfigure();
                    }
                });

                // The outcome returns through handleMessage, which pops the fragment once the
                // device accepts the change.
                startSaveConfigThread();

            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }
    /**
     * 切换到车辆侦测设置布局
     */
    private void showCarDetectSettingLayout() {
        // Nulling the mode dialog makes it rebuild with fresh checked flags the next time it is
        // shown.
        mAlarmTimeModeSelectDialog = null;
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.car_detect_alarm));
        binding.llCarDetectSetting.setVisibility(View.VISIBLE);
        binding.llAlarmTimeSetting.setVisibility(View.GONE);
    }
    /**
     * 带动画返回车辆侦测设置布局
     */
    private void backCarDetectSettingLayout() {
        // Same reset as showCarDetectSettingLayout, but with slide animations for coming back from
        // the alarm-time panel.
        mAlarmTimeModeSelectDialog = null;
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.car_detect_alarm));

        binding.llCarDetectSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.llCarDetectSetting.setVisibility(View.VISIBLE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llAlarmTimeSetting.setVisibility(View.GONE);
    }
    /**
     * 设备为全天侦测，不需要选择布防时间: 0 无设置
     */
    private void showSelectAlarmTimeLayout() {
        // A time-control value of 0 hides the row that opens the alarm-time panel; any other value
        // shows it.
        binding.clSelectAlarmTime.setVisibility(mOldConfigInfo.getTimeCtrlEnable() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 设备不支持布防区域时隐藏布防区域
     */
    private void showAlarmAreaSettingLayout() {
        // The area row depends on time control as well: it shows only when time control is nonzero
        // and the device reports a grid with a nonzero row or column count.
        if (mOldConfigInfo.getTimeCtrlEnable() == 0) {
            binding.clAlarmArea.setVisibility(View.GONE);
        } else {
            if (mOldConfigInfo.getAreaRow() == 0 && mOldConfigInfo.getAreaColumn() == 0) {
                binding.clAlarmArea.setVisibility(View.GONE);
            } else {
                binding.clAlarmArea.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 设备不支持提示音的情况下不显示提示音
     */
    private void showSoundNoticeSettingLayout() {
        // 0 marks sound notice as unsupported; any other value, including 10, shows the
        // sound-notice row here.
        if (mOldConfigInfo.getSoundNoticeEnable() == 0) {
            binding.clSoundNotice.setVisibility(View.GONE);
            binding.clAlarmTipVoiceType.setVisibility(View.GONE);

        } else {
            binding.clSoundNotice.setVisibility(View.VISIBLE);
            binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
            // The recorder and the voice list are set up only on this branch, that is, when sound
            // notice is supported and the loaded voice type is nonzero.
            if (mOldConfigInfo.getCarVoiceType() == 0) {
                binding.clAlarmTipVoiceType.setVisibility(View.GONE);
            } else {
                initRecordButton();
                initAlarmTipVoiceList();
                showAlarmAudioLayout(mOldConfigInfo.getCarVoiceType());
                // Shown here only for sound notice 1; updateCarDetectContentLayout, called later
                // in initViews, sets this row's visibility again.
                binding.clAlarmTipVoiceType.setVisibility(mOldConfigInfo.getSoundNoticeEnable() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 车辆侦测框
     * 不支持车辆侦测框则隐藏
     */
    private void showCarDetectFrameSettingLayout() {
        // The detection-frame option appears for any nonzero value; 0 hides it.
        if (mOldConfigInfo.getCarFrameEnable() == 0) {
            binding.clCarDetectFrame.setVisibility(View.GONE);
        } else {
            binding.clCarDetectFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 车辆侦测精度
     * 不支持则隐藏
     */
    private void showCarSensitivitySettingLayout() {
        // Sensitivity 0 hides the row; 1 to 3 are shown as low, normal and high by
        // getCarSensitivityText.
        if (mOldConfigInfo.getCarSensitivity() == 0) {
            binding.clAccuracyLevel.setVisibility(View.GONE);
        } else {
            binding.clAccuracyLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 车灯检测开关
     * 配置版本低于 4 或设备不支持时隐藏
     */
    private void showCarLightDetectionLayout() {
        // Light detection needs configure version 4 or newer and a nonzero value; otherwise its
        // row stays hidden.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (mOldConfigInfo.getCarLightDetection() == 0) {
                binding.clCarLightDetectionSwitch.setVisibility(View.GONE);
            } else {
                // Checked only for 1; the listener writes 1 or 10 back into the copy, the same on
                // and off values the other switches use.
                binding.cbCarLightDetectionSwitch.setChecked(mOldConfigInfo.getCarLightDetection() == 1);
                binding.cbCarLightDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mNewConfigInfo.setCarLightDetection(isChecked ? 1 : 10);
                    }
                });
                binding.clCarLightDetectionSwitch.setVisibility(View.VISIBLE);
                // The divider follows sound-notice support so it is hidden when the sound-notice
                // row is.
                binding.viewMotionLightDetection.setVisibility(mOldConfigInfo.getSoundNoticeEnable() == 0 ? View.GONE : View.VISIBLE);
                binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.clCarLightDetectionSwitch.setVisibility(View.GONE);
        }
    }
    /**
     * 切换到布防时间设置布局
     */
    private void showAlarmTimeSettingLayout() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.config_setting_alarm_time));

        binding.llCarDetectSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.llCarDetectSetting.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llAlarmTimeSetting.setVisibility(View.VISIBLE);

        // Classifies the copy's three time slots into a mode before showing it; the slot list must
        // hold at least three entries.
        int alarmTimeBeginType = ALARM_TIME_TYPE_ALL_DAY;
        List<AlarmTimeInfo> alarmTimeInfoList = mNewConfigInfo.getAlarmTimeInfoList();
        AlarmTimeInfo alarmTimeInfo_1 = alarmTimeInfoList.get(0);
        AlarmTimeInfo alarmTimeInfo_2 = alarmTimeInfoList.get(1);
        AlarmTimeInfo alarmTimeInfo_3 = alarmTimeInfoList.get(2);
        // A single valid first slot is matched against the presets: 08:00-20:00 gives daytime,
        // 20:00-08:00 night, 00:00-00:00 all day, and anything else, such as 09:30-17:00, custom.
        if (alarmTimeInfo_1.isValid() && !alarmTimeInfo_2.isValid() && !alarmTimeInfo_3.isValid()) {
            if (alarmTimeInfo_1.getStartHour() == ALARM_TIME_DAY_START_HOUR && alarmTimeInfo_1.getStartMin() == 0 &&
                    alarmTimeInfo_1.getEndHour() == ALARM_TIME_DAY_END_HOUR && alarmTimeInfo_1.getEndMin() == 0) {
                alarmTimeBeginType = ALARM_TIME_TYPE_DAY;

            } else if (alarmTimeInfo_1.getStartHour() == ALARM_TIME_NIGHT_START_HOUR && alarmTimeInfo_1.getStartMin() == 0 &&
                    alarmTimeInfo_1.getEndHour() == ALARM_TIME_NIGHT_END_HOUR && alarmTimeInfo_1.getEndMin() == 0) {
                alarmTimeBeginType = ALARM_TIME_TYPE_NIGHT;

            } else if (alarmTimeInfo_1.getStartHour() == 0 && alarmTimeInfo_1.getStartMin() == 0 &&
                    alarmTimeInfo_1.getEndHour() == 0 && alarmTimeInfo_1.getEndMin() == 0) {
                alarmTimeBeginType = ALARM_TIME_TYPE_ALL_DAY;

            } else {
                // Custom periods are rebuilt from every slot with a nonzero time, whatever its
                // valid flag, so an all-zero slot counts as empty.
                mCustomAlarmTimeInfoList.clear();
                if (alarmTimeInfo_1.getStartHour() != 0 || alarmTimeInfo_1.getStartMin() != 0 ||
                        alarmTimeInfo_1.getEndHour() != 0 || alarmTimeInfo_1.getEndMin() != 0) {
                    mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(alarmTimeInfo_1));
                }
                // 可能清零时，只设置 valid 为 false 就发给设备了
                if (alarmTimeInfo_2.getStartHour() != 0 || alarmTimeInfo_2.getStartMin() != 0 ||
                        alarmTimeInfo_2.getEndHour() != 0 || alarmTimeInfo_2.getEndMin() != 0) {
                    mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(alarmTimeInfo_2));
                }
                if (alarmTimeInfo_3.getStartHour() != 0 || alarmTimeInfo_3.getStartMin() != 0 ||
                        alarmTimeInfo_3.getEndHour() != 0 || alarmTimeInfo_3.getEndMin() != 0) {
                    mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(alarmTimeInfo_3));
                }
                // The adapter is refreshed only when at least one period was found.
                if (mCustomAlarmTimeInfoList.size() > 0) {
                    mAlarmCustomTimeAdapter.notifyDataSetChanged();
                }

                alarmTimeBeginType = ALARM_TIME_CUSTOM;
            }


        } else if (alarmTimeInfo_1.getStartHour() == 0 && alarmTimeInfo_1.getStartMin() == 0 &&
                alarmTimeInfo_1.getEndHour() == 0 && alarmTimeInfo_1.getEndMin() == 0) {
            // With more than one valid slot, or none, an all-zero first slot still reads as all
            // day; any other combination becomes custom periods.
            alarmTimeBeginType = ALARM_TIME_TYPE_ALL_DAY;

        } else {
            mCustomAlarmTimeInfoList.clear();
            if (alarmTimeInfo_1.getStartHour() != 0 || alarmTimeInfo_1.getStartMin() != 0 ||
                    alarmTimeInfo_1.getEndHour() != 0 || alarmTimeInfo_1.getEndMin() != 0) {
                mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(alarmTimeInfo_1));
            }
            // 可能清零时，只设置 valid 为 false 就发给设备了
            if (alarmTimeInfo_2.getStartHour() != 0 || alarmTimeInfo_2.getStartMin() != 0 ||
                    alarmTimeInfo_2.getEndHour() != 0 || alarmTimeInfo_2.getEndMin() != 0) {
                mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(alarmTimeInfo_2));
            }
            if (alarmTimeInfo_3.getStartHour() != 0 || alarmTimeInfo_3.getStartMin() != 0 ||
                    alarmTimeInfo_3.getEndHour() != 0 || alarmTimeInfo_3.getEndMin() != 0) {
                mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(alarmTimeInfo_3));
            }
            if (mCustomAlarmTimeInfoList.size() > 0) {
                mAlarmCustomTimeAdapter.notifyDataSetChanged();
            }

            alarmTimeBeginType = ALARM_TIME_CUSTOM;
        }
        // Remembered so that leaving with an empty custom list can restore this mode.
        mAlarmTimeBeginType = alarmTimeBeginType;
        showAlarmTimeTypeLayout(mAlarmTimeBeginType);
    }

    /**
     * 刷新车辆侦测设置内容
     */
    private void updateCarDetectContentLayout() {
        // Each switch shows checked only for the value 1 in the copy.
        binding.cbCarDetectSwitch.setChecked(mNewConfigInfo.getCarDetectEnable() == 1);
        binding.cbSoundNotice.setChecked(mNewConfigInfo.getSoundNoticeEnable() == 1);
        binding.cbCarDetectFrame.setChecked(mNewConfigInfo.getCarFrameEnable() == 1);
        binding.tvAccuracyLevel.setText(getCarSensitivityText(mNewConfigInfo.getCarSensitivity()));
        // The detail rows are shown only while detection is on.
        binding.llCarDetectContent.setVisibility(mNewConfigInfo.getCarDetectEnable() == 1 ? View.VISIBLE : View.GONE);
        // The type row is hidden when the loaded voice type is 0 or the sound notice is
        // unsupported (0) or off (10).
        binding.clAlarmTipVoiceType.setVisibility((mOldConfigInfo.getCarVoiceType() == 0 || mOldConfigInfo.getSoundNoticeEnable() == 0 || mOldConfigInfo.getSoundNoticeEnable() == 10) ? View.GONE : View.VISIBLE);
    }

    /**
     * 按布防时间类型刷新选中状态
     *
     * @param alarmTimeSettingType 设定类型，参考常量 ALARM_TIME_TYPE_xxx
     */
    private void showAlarmTimeTypeLayout(int alarmTimeSettingType) {
        LogUtil.i(TAG, "showAlarmTimeTypeLayout: type " + alarmTimeSettingType);
        // Exactly one mode tick is visible; the custom title and list appear only in custom mode.
        mAlarmTimeSettingType = alarmTimeSettingType;
        switch (alarmTimeSettingType) {
            case ALARM_TIME_TYPE_ALL_DAY:
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                binding.rvCustomAlarmTime.setVisibility(View.GONE);
                binding.ivAllDayAlarm.setVisibility(View.VISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                break;

            case ALARM_TIME_TYPE_DAY:
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                binding.rvCustomAlarmTime.setVisibility(View.GONE);
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.VISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                break;

            case ALARM_TIME_TYPE_NIGHT:
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                binding.rvCustomAlarmTime.setVisibility(View.GONE);
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.VISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                break;
            case ALARM_TIME_CUSTOM:
                binding.clCustomTimeTitle.setVisibility(View.VISIBLE);
                binding.rvCustomAlarmTime.setVisibility(View.VISIBLE);
                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.VISIBLE);
                // While delete mode shows its text toggle the icon is left alone; otherwise the
                // icon shows only when there are periods to delete.
                if (binding.tvCustomTimeDelete.getVisibility() != View.VISIBLE) {
                    binding.ivCustomTimeDelete.setVisibility(mCustomAlarmTimeInfoList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                }
                break;
        }
    }
    /**
     * 切换布防时间模式
     * 1、修改UI布局
     * 2、清空设定列表里的设定
     * 3、清空新数据
     *
     * @param alarmTimeSettingType 设定类型，参考常量 ALARM_TIME_TYPE_xxx
     */
    private void setAlarmTimeTypeSetting(int alarmTimeSettingType) {
        LogUtil.i(TAG, "setAlarmTimeTypeSetting: type " + alarmTimeSettingType);
        // Rewrites all three slots from scratch, so switching modes discards whatever times the
        // copy held before.
        List<AlarmTimeInfo> alarmTimeInfoList = mNewConfigInfo.getAlarmTimeInfoList();
        AlarmTimeInfo alarmTimeInfo_1 = alarmTimeInfoList.get(0);
        AlarmTimeInfo alarmTimeInfo_2 = alarmTimeInfoList.get(1);
        AlarmTimeInfo alarmTimeInfo_3 = alarmTimeInfoList.get(2);
        alarmTimeInfo_1.reset();
        alarmTimeInfo_2.reset();
        alarmTimeInfo_3.reset();
        // 恢复到全天的话，除了要归零 alarmTimeInfo，还要把次数设置成 1
        mNewConfigInfo.setTimeSettingCount(0);

        switch (alarmTimeSettingType) {
            case ALARM_TIME_TYPE_ALL_DAY:
                // All day leaves every slot reset but reports one setting, as the comment above
                // requires.
                mNewConfigInfo.setTimeSettingCount(1);
                break;

            case ALARM_TIME_TYPE_DAY:
                // The presets use only the first slot, leave its minutes at their reset values and
                // report a count of 1.
                alarmTimeInfo_1.setValid(true);
                alarmTimeInfo_1.setStartHour(ALARM_TIME_DAY_START_HOUR);
                alarmTimeInfo_1.setEndHour(ALARM_TIME_DAY_END_HOUR);
                mNewConfigInfo.setTimeSettingCount(1);
                break;

            case ALARM_TIME_TYPE_NIGHT:
                alarmTimeInfo_1.setValid(true);
                alarmTimeInfo_1.setStartHour(ALARM_TIME_NIGHT_START_HOUR);
                alarmTimeInfo_1.setEndHour(ALARM_TIME_NIGHT_END_HOUR);
                mNewConfigInfo.setTimeSettingCount(1);
                break;

            case ALARM_TIME_CUSTOM:
                // Copies at most the first three custom periods into slots 1 to 3 in list order;
                // the count ends at the smaller of the list size and 3, e.g. two periods give
                // count 2 and slot 3 stays reset.
                int count = 0;
                for (int i = 0; i < mCustomAlarmTimeInfoList.size(); i++) {
                    AlarmTimeInfo timeDate = mCustomAlarmTimeInfoList.get(i);
                    if (i == 0) {
                        count++;
                        alarmTimeInfo_1.setValid(timeDate.isValid());
                        alarmTimeInfo_1.setStartHour(timeDate.getStartHour());
                        alarmTimeInfo_1.setStartMin(timeDate.getStartMin());
                        alarmTimeInfo_1.setEndHour(timeDate.getEndHour());
                        alarmTimeInfo_1.setEndMin(timeDate.getEndMin());

                    }
                    if (i == 1) {
                        count++;
                        alarmTimeInfo_2.setValid(timeDate.isValid());
                        alarmTimeInfo_2.setStartHour(timeDate.getStartHour());
                        alarmTimeInfo_2.setStartMin(timeDate.getStartMin());
                        alarmTimeInfo_2.setEndHour(timeDate.getEndHour());
                        alarmTimeInfo_2.setEndMin(timeDate.getEndMin());
                    }
                    if (i == 2) {
                        count++;
                        alarmTimeInfo_3.setValid(timeDate.isValid());
                        alarmTimeInfo_3.setStartHour(timeDate.getStartHour());
                        alarmTimeInfo_3.setStartMin(timeDate.getStartMin());
                        alarmTimeInfo_3.setEndHour(timeDate.getEndHour());
                        alarmTimeInfo_3.setEndMin(timeDate.getEndMin());
                    }
                }
                mNewConfigInfo.setTimeSettingCount(count);
                break;

        }
        LogUtil.i(TAG, "setAlarmTimeTypeSetting: end time count " + mNewConfigInfo.getTimeSettingCount());
        // Refreshes the ticks and records the type in mAlarmTimeSettingType.
        showAlarmTimeTypeLayout(alarmTimeSettingType);
    }

    /**
     * 显示修改自定义时间对话框
     *
     * @param position 列表索引
     */
    private void showUpdateAlarmTimeDialog(int position) {
        LogUtil.i(TAG, "showUpdateAlarmTimeDialog: position " + position);
        // Stored before the dialog shows because the shared listener reads this field instead of
        // the position argument.
        mCustomTimeSelectPosition = position;
        if (mUpdateAlarmTimeDialog == null) {
            mUpdateAlarmTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectNumTime() {
                @Override
                public void getTime(int startHour, int startMin, int endHour, int endMin) {
                    LogUtils.i(TAG, "update custom alarm time " + startHour + " " + startMin + " " + endHour + " " + endMin);
                    // A zero-length period such as 10:00-10:00 is rejected with a toast and the
                    // dialog stays open.
                    if (startHour == endHour && startMin == endMin) {
                        mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time),Toast.LENGTH_SHORT);
                        return;
                    }
                    // Every other period is checked for overlap; the edited row itself is skipped
                    // so its old times do not clash with the new ones.
                    for (int i = 0; i < mCustomAlarmTimeInfoList.size(); i++) {
                        if (mCustomTimeSelectPosition != i) {
                            AlarmTimeInfo oldAlarmTimeInfo = mCustomAlarmTimeInfoList.get(i);
                            if (isTimeOverlapping(oldAlarmTimeInfo.getStartHour(), oldAlarmTimeInfo.getStartMin(),
                                    oldAlarmTimeInfo.getEndHour(), oldAlarmTimeInfo.getEndMin(),
                                    startHour, startMin, endHour, endMin)) {
                                mActivity.showToast(R.string.power_timer_time_overlapping);
                                return;
                            }
                        }
                    }

                    // The new times are written into both the working list and the copy's slot at
                    // the same index, keeping the two aligned; the valid flag is left as it was.
                    AlarmTimeInfo timeDate = mCustomAlarmTimeInfoList.get(mCustomTimeSelectPosition);
                    timeDate.setStartHour(startHour);
                    timeDate.setStartMin(startMin);
                    timeDate.setEndHour(endHour);
                    timeDate.setEndMin(endMin);

                    AlarmTimeInfo alarmTimeInfo = mNewConfigInfo.getAlarmTimeInfoList().get(mCustomTimeSelectPosition);
                    alarmTimeInfo.setStartHour(startHour);
                    alarmTimeInfo.setStartMin(startMin);
                    alarmTimeInfo.setEndHour(endHour);
                    alarmTimeInfo.setEndMin(endMin);

                    mUpdateAlarmTimeDialog.dismiss();
                    mAlarmCustomTimeAdapter.notifyDataSetChanged();

                }
            });
        }
        // The picker is prefilled with the row's current period before it shows.
        AlarmTimeInfo timeDate = mCustomAlarmTimeInfoList.get(position);
        mUpdateAlarmTimeDialog.setDefaultData(timeDate.getStartHour(), timeDate.getStartMin(), timeDate.getEndHour(), timeDate.getEndMin());
        if (mUpdateAlarmTimeDialog.isShowing()) {
            mUpdateAlarmTimeDialog.dismiss();
        }
        mUpdateAlarmTimeDialog.setDialogTitle(R.string.str_modify_time_duration);
        mUpdateAlarmTimeDialog.show();
    }
    /**
     * 显示添加自定义时间对话框
     */
    private void showAddAlarmTimeDialog() {
        LogUtil.i(TAG, "showAddAlarmTimeDialog: ");
        if (mAddAlarmTimeDialog == null) {
            mAddAlarmTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectNumTime() {
                @Override
                public void getTime(int startHour, int startMin, int endHour, int endMin) {
                    LogUtils.i(TAG, "add custom alarm time " + startHour + " " + startMin + " " + endHour + " " + endMin);
                    if (startHour == endHour && startMin == endMin) {
                        mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time),Toast.LENGTH_SHORT);
                        return;
                    }
                    // A new period must not overlap any existing one; touching ends are allowed,
                    // since isTimeOverlapping treats 08:00-12:00 and 12:00-14:00 as separate.
                    for (AlarmTimeInfo oldAlarmTimeInfo : mCustomAlarmTimeInfoList) {
                        if (isTimeOverlapping(oldAlarmTimeInfo.getStartHour(), oldAlarmTimeInfo.getStartMin(),
                                oldAlarmTimeInfo.getEndHour(), oldAlarmTimeInfo.getEndMin(),
                                startHour, startMin, endHour, endMin)) {
                            mActivity.showToast(R.string.power_timer_time_overlapping);
                            return;
                        }
                    }

                    mAddAlarmTimeDialog.dismiss();
                    AlarmTimeInfo timeDate = new AlarmTimeInfo();
                    timeDate.setValid(true);
                    timeDate.setStartHour(startHour);
                    timeDate.setStartMin(startMin);
                    timeDate.setEndHour(endHour);
                    timeDate.setEndMin(endMin);
                    mCustomAlarmTimeInfoList.add(timeDate);

                    // The new period fills the slot whose index matches its list position, e.g.
                    // the second period goes into slot index 1, and the count becomes the list
                    // size.
                    AlarmTimeInfo alarmTimeInfo = mNewConfigInfo.getAlarmTimeInfoList().get(mCustomAlarmTimeInfoList.size() - 1);
                    alarmTimeInfo.setValid(true);
                    alarmTimeInfo.setStartHour(startHour);
                    alarmTimeInfo.setStartMin(startMin);
                    alarmTimeInfo.setEndHour(endHour);
                    alarmTimeInfo.setEndMin(endMin);
                    LogUtil.i(TAG, "add custom time end setTimeSettingCount: count " + mCustomAlarmTimeInfoList.size());
                    mNewConfigInfo.setTimeSettingCount(mCustomAlarmTimeInfoList.size());

                    // A non-empty list makes the delete toggle available.
                    binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
                    mAlarmCustomTimeAdapter.notifyDataSetChanged();
                }
            });
        }
        if (mAddAlarmTimeDialog.isShowing()) {
            mAddAlarmTimeDialog.dismiss();
        }
        // Each add starts the picker at 00:00-23:59.
        mAddAlarmTimeDialog.setDefaultData(0, 0, 23, 59);
        mAddAlarmTimeDialog.show();
    }

    /**
     * 显示车辆侦测精度选择对话框
     */
    private void showCarSensitivitySelectDialog() {
        if (mCarSensitivitySelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> data = new ArrayList<>();
            // Built once, so the checked option comes from the copy's value at first open; later
            // picks move the check through notifySelect.
            int carSensitivity = mNewConfigInfo.getCarSensitivity();
            data.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.str_sensitivity_high), carSensitivity == 3));
            data.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.str_sensitivity_normal), carSensitivity == 2));
            data.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.str_sensitivity_low), carSensitivity == 1));

            mCarSensitivitySelectDialog = new CommonBottomOptionsDialog(mActivity,
                    getString(R.string.accuracy), data, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int position) {
                    mCarSensitivitySelectDialog.notifySelect(position);
                    // Options are listed high to low, so positions map inversely: position 0
                    // stores 3, position 1 stores 2 and position 2 stores 1.
                    switch (position) {
                        case 0:
                            mNewConfigInfo.setCarSensitivity(3);
                            break;

                        case 1:
                            mNewConfigInfo.setCarSensitivity(2);
                            break;

                        case 2:
                            mNewConfigInfo.setCarSensitivity(1);
                            break;
                    }
                    binding.tvAccuracyLevel.setText(getCarSensitivityText(mNewConfigInfo.getCarSensitivity()));
                    mCarSensitivitySelectDialog.dismiss();
                }
            });
        }
        mCarSensitivitySelectDialog.show();
    }
    /**
     * 显示选择时间模式的对话框
     */
    private void showAlarmTimeModeSelectDialog() {
        // Rebuilt after each return to the main list, since the field is nulled there, so its
        // checked option follows mAlarmTimeSettingType at build time.
        if (mAlarmTimeModeSelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> data = new ArrayList<>();
            data.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.all_day), mAlarmTimeSettingType == ALARM_TIME_TYPE_ALL_DAY));
            data.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.daytime), getDayTimeDateFormat(mActivity),
                    mAlarmTimeSettingType == ALARM_TIME_TYPE_DAY));
            data.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.night), getNightTimeDateFormat(mActivity),
                    mAlarmTimeSettingType == ALARM_TIME_TYPE_NIGHT));
            data.add(new CommonBottomOptionsDialog.OptionsInfo(4, getString(R.string.power_timer_time_mode_timer_2), mAlarmTimeSettingType == ALARM_TIME_CUSTOM));

            mAlarmTimeModeSelectDialog = new CommonBottomOptionsDialog(mActivity,
                    getString(R.string.power_timer_effective_time), data, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int position) {
                    LogUtil.i(TAG, "alarm time type select " + position);
                    mAlarmTimeModeSelectDialog.notifySelect(position);
                    // Positions 0 to 3 map in order to the four mode constants;
                    // setAlarmTimeTypeSetting then rebuilds the slots for the chosen mode.
                    switch (position) {
                        case 0:
                            mAlarmTimeSettingType = ALARM_TIME_TYPE_ALL_DAY;
                            break;

                        case 1:
                            mAlarmTimeSettingType = ALARM_TIME_TYPE_DAY;
                            break;

                        case 2:
                            mAlarmTimeSettingType = ALARM_TIME_TYPE_NIGHT;
                            break;

                        case 3:
                            mAlarmTimeSettingType = ALARM_TIME_CUSTOM;
                            break;
                    }
                    setAlarmTimeTypeSetting(mAlarmTimeSettingType);
                    mAlarmTimeModeSelectDialog.dismiss();
                }
            });
        }
        if (mAlarmTimeModeSelectDialog.isShowing()) {
            mAlarmTimeModeSelectDialog.dismiss();
        }
        mAlarmTimeModeSelectDialog.show();
    }
    private void initCustomTimeList() {
        // The adapter shares mCustomAlarmTimeInfoList, so edits to the list appear after
        // notifyDataSetChanged.
        mAlarmCustomTimeAdapter = new CarDetectCustomTimeAdapter(mActivity, mCustomAlarmTimeInfoList);
        binding.rvCustomAlarmTime.setAdapter(mAlarmCustomTimeAdapter);
        binding.rvCustomAlarmTime.setLayoutManager(new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAlarmCustomTimeAdapter.setOnItemClickListener(new CarDetectCustomTimeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int action, int position) {
                LogUtil.i(TAG, "onClick: custom time " + action + " " + position);
                // Action 1 adds a period, 2 edits the row at position and 3 deletes it.
                switch (action) {
                    case 1: // 添加
                        showAddAlarmTimeDialog();
                        break;

                    case 2: // 更新
                        showUpdateAlarmTimeDialog(position);
                        break;

                    case 3: // 删除
                        mCustomTimeSelectPosition = position;
                        // Deleting shifts later periods up because setAlarmTimeTypeSetting
                        // rewrites the slots from the list: deleting the first of A, B, C leaves
                        // slot 1 = B, slot 2 = C, slot 3 reset and a count of 2.
                        mCustomAlarmTimeInfoList.remove(mCustomTimeSelectPosition);
                        mNewConfigInfo.setTimeSettingCount(mCustomAlarmTimeInfoList.size());

                        setAlarmTimeTypeSetting(ALARM_TIME_CUSTOM);
                        mAlarmCustomTimeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    private static boolean isTimeOverlapping(int startHour1, int startMin1, int endHour1, int endMin1,
                                             int startHour2, int startMin2, int endHour2, int endMin2) {
        // Times become seconds of the day, e.g. 08:30 is (8*60+30)*60 = 30600; a range whose end
        // is before its start wraps past midnight. The callers pass the existing period first and
        // the new one second.
        int newTimeStart = (startHour1 * 60 + startMin1) * 60;
        int newTimeEnd = (endHour1 * 60 + endMin1) * 60;
        int originTimeStart = (startHour2 * 60 + startMin2) * 60;
        int originTimeEnd = (endHour2 * 60 + endMin2) * 60;

        LogUtil.i(TAG, "isTimeOverlapping: " + newTimeStart + " " + newTimeEnd + " "
                + originTimeStart + " " + originTimeEnd);

        // Identical ranges count as overlapping.
        if (originTimeStart == newTimeStart && originTimeEnd == newTimeEnd) {
            return true;

        } else if (originTimeEnd >= originTimeStart) {
            // Neither range wraps: they are apart when the second starts at or after the first
            // ends, or ends at or before it starts; 08:00-12:00 against 12:00-14:00 gives 43200 >=
            // 43200, so false.
            if (newTimeEnd >= newTimeStart) {
                if (originTimeStart >= newTimeEnd || originTimeEnd <= newTimeStart) {
                    return false;
                } else {
                    return true;
                }

            } else {
                // Only the first range wraps: they are apart only when the second fits in its gap,
                // e.g. 22:00-06:00 (79200, 21600) against 08:00-20:00 (28800, 72000) gives 28800
                // >= 21600 and 72000 <= 79200, so false.
                if (originTimeStart >= newTimeEnd && originTimeEnd <= newTimeStart) {
                    return false;
                } else {
                    return true;
                }
            }

        } else {
            // Both ranges wrap, so both contain midnight and they overlap.
            if (newTimeEnd < newTimeStart) {
                return true;

            } else {
                // Only the second range wraps: they are apart only when the first lies inside the
                // second's gap, between its end and its start.
                if (originTimeStart >= newTimeEnd && originTimeEnd <= newTimeStart) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }
    private String getCarSensitivityText(final int sensitivity) {
        // Any value outside 1 to 3, including 0, yields empty text.
        switch (sensitivity) {
            case 1:
                return getString(R.string.str_sensitivity_low);

            case 2:
                return getString(R.string.str_sensitivity_normal);

            case 3:
                return getString(R.string.str_sensitivity_high);

            default:
                return "";
        }
    }


    private void setListener() {
        // Each switch writes 1 when on and 10 when off into the copy; these listeners are attached
        // only after the initial setChecked calls.
        binding.cbCarDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.i(TAG, "onCheckedChanged: car detect isChecked " + isChecked + " " + binding.cbCarDetectSwitch.isChecked());
                mNewConfigInfo.setCarDetectEnable(isChecked ? 1 : 10);
                // The detail rows follow the detection switch at once.
                binding.llCarDetectContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        binding.cbSoundNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.i(TAG, "onCheckedChanged: alarm tip voice isChecked " + isChecked);
                mNewConfigInfo.setSoundNoticeEnable(isChecked ? 1 : 10);
                // The voice-type row follows the sound-notice switch.
                binding.clAlarmTipVoiceType.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        binding.cbCarDetectFrame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.i(TAG, "onCheckedChanged: car detect box isChecked " + isChecked + " " + binding.cbCarDetectFrame.isChecked());
                mNewConfigInfo.setCarFrameEnable(isChecked ? 1 : 10);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; no result is read here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 比较新旧配置是否有变化
    private boolean isConfigChange(CarDetectConfigInfo oldConfigInfo, CarDetectConfigInfo newConfigInfo) {
        LogUtil.i(TAG, "isConfigChange: oldConfig " + oldConfigInfo.toString());
        LogUtil.i(TAG, "isConfigChange: newConfig " + newConfigInfo.toString());
        // Compares detection, frame, sensitivity, sound notice and light detection first; the
        // voice type is not compared, because backMethod settles it separately before this runs.
        if (oldConfigInfo.getCarDetectEnable() != newConfigInfo.getCarDetectEnable()) {
            return true;
        }
        if (oldConfigInfo.getCarFrameEnable() != newConfigInfo.getCarFrameEnable()) {
            return true;
        }
        if (oldConfigInfo.getCarSensitivity() != newConfigInfo.getCarSensitivity()) {
            return true;
        }
        if (oldConfigInfo.getSoundNoticeEnable() != newConfigInfo.getSoundNoticeEnable()) {
            return true;
        }
        if (oldConfigInfo.getCarLightDetection() != newConfigInfo.getCarLightDetection()) {
            return true;
        }

        // Then all five fields of each of the three slots are compared, so any slot edit, even on
        // a slot marked invalid, counts as a change.
        List<AlarmTimeInfo> oldAlarmTimeInfoList = oldConfigInfo.getAlarmTimeInfoList();
        List<AlarmTimeInfo> newAlarmTimeInfoList = newConfigInfo.getAlarmTimeInfoList();
        if (oldAlarmTimeInfoList.get(0).isValid() != newAlarmTimeInfoList.get(0).isValid()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(0).getStartHour() != newAlarmTimeInfoList.get(0).getStartHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(0).getStartMin() != newAlarmTimeInfoList.get(0).getStartMin()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(0).getEndHour() != newAlarmTimeInfoList.get(0).getEndHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(0).getEndMin() != newAlarmTimeInfoList.get(0).getEndMin()) {
            return true;
        }

        if (oldAlarmTimeInfoList.get(1).isValid() !=  newAlarmTimeInfoList.get(1).isValid()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(1).getStartHour() !=  newAlarmTimeInfoList.get(1).getStartHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(1).getStartMin() !=  newAlarmTimeInfoList.get(1).getStartMin()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(1).getEndHour() !=  newAlarmTimeInfoList.get(1).getEndHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(1).getEndMin() !=  newAlarmTimeInfoList.get(1).getEndMin()) {
            return true;
        }

        if (oldAlarmTimeInfoList.get(2).isValid() !=  newAlarmTimeInfoList.get(2).isValid()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(2).getStartHour() !=  newAlarmTimeInfoList.get(2).getStartHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(2).getStartMin() !=  newAlarmTimeInfoList.get(2).getStartMin()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(2).getEndHour() !=  newAlarmTimeInfoList.get(2).getEndHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(2).getEndMin() !=  newAlarmTimeInfoList.get(2).getEndMin()) {
            return true;
        }

        List<CarDetectConfigInfo.AlarmAreaIndex> oldAlarmAreaIndexList = oldConfigInfo.getAlarmAreaList();
        List<CarDetectConfigInfo.AlarmAreaIndex> newAlarmAreaIndexList = newConfigInfo.getAlarmAreaList();
        // Area lists are compared only when both exist, first by size and then index by index in
        // order; a null list on either side counts as unchanged.
        if (oldAlarmAreaIndexList != null && newAlarmAreaIndexList != null) {
            if (oldAlarmAreaIndexList.size() != newAlarmAreaIndexList.size()) {
                return true;
            }
            for (int i = 0; i < oldAlarmAreaIndexList.size(); i++) {
                if (oldAlarmAreaIndexList.get(i).getIndex() != newAlarmAreaIndexList.get(i).getIndex()) {
                    return true;
                }
            }
        }
        return false;
    }
    private void showCustomTimeEmptyTipsDialog() {
        if (mCustomTimeEmptyTipsDialog == null) {
            // Confirm keeps the user in the alarm-time panel; cancel restores the mode the panel
            // opened with and exits.
            mCustomTimeEmptyTipsDialog = new CommonBottomDialog(mActivity)
                    .setContentText(R.string.not_setting_time_period_whether_exit)
                    .setConfirmText(R.string.continue_setting)
                    .setCancelText(R.string.str_common_setting_exit)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mCustomTimeEmptyTipsDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {
                            // Rebuilding custom mode from the now-empty list would clear every
                            // slot, so for custom the copy's slots are replaced with copies of the
                            // loaded ones.
                            setAlarmTimeTypeSetting(mAlarmTimeBeginType);
                            if (mAlarmTimeBeginType == ALARM_TIME_CUSTOM) {
                                List<AlarmTimeInfo> oldAlarmTimeInfoList = mOldConfigInfo.getAlarmTimeInfoList();
                                List<AlarmTimeInfo> newAlarmTimeInfoList = mNewConfigInfo.getAlarmTimeInfoList();
                                newAlarmTimeInfoList.clear();
                                for (AlarmTimeInfo alarmTimeInfo : oldAlarmTimeInfoList) {
                                    newAlarmTimeInfoList.add(AlarmTimeInfo.copy(alarmTimeInfo));
                                }
                            }
                            // Clearing the begin type makes the following backMethod skip the
                            // empty-list prompt and return to the main list.
                            mAlarmTimeBeginType = 0;
                            backMethod();
                        }
                    });
        }
        mCustomTimeEmptyTipsDialog.show();
    }
    /**
     * 修改设备参数的线程
     */
    public class SaveConfigInfoThread extends Thread {

        /**
         * Generation number captured at construction; the thread calls the device and posts a
         * result only while it still equals mSaveConfigThreadId.
         */
        private final int threadId;
        private final DeviceInfo deviceInfo;
        /**
         * Holds the same object as mNewConfigInfo had when the save started.
         */
        private final CarDetectConfigInfo configInfo;

        public SaveConfigInfoThread(int threadId, DeviceInfo deviceInfo, CarDetectConfigInfo configInfo) {
            this.threadId = threadId;
            this.deviceInfo = deviceInfo;
            this.configInfo = configInfo;
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "SaveConfigInfoThread info: " + configInfo.toString());
            // Logs in to the device for settings; a null handle posts 264 with -1.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, deviceInfo);
            if (loginHandle == null) {
                // 登陆失败
                Message msgLoginFailed = mBaseFragmentHandler.obtainMessage();
                msgLoginFailed.what = 264;
                msgLoginFailed.arg1 = -1;
                mBaseFragmentHandler.sendMessage(msgLoginFailed);
            } else {
                if (loginHandle.getnResult() == 256) {
                    CarDetectConfigInfo setResult = null;
                    // Up to two attempts: -276 logs in again and retries, -257 retries, a null
                    // result retries, and any other result ends the loop; e.g. -276 then 256 ends
                    // with 262 and arg1 256 posted.
                    for (int i = 0; i < 2; ++i) {
                        // A superseded or interrupted thread stops calling the device but keeps
                        // whatever result it already had.
                        if (threadId == mSaveConfigThreadId && !interrupted()) {
                            setResult = CarDetectSetting.setConfig(deviceInfo, configInfo, loginHandle);
                        }
                        if (setResult != null) {
                            LogUtil.i(TAG, "SaveConfigInfoThread: setConfig result " + setResult.toString());
                            if (setResult.getResultVal() == -276) {
                                try {
                                    // If the second login throws, the old handle is kept for the
                                    // retry.
                                    loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (setResult.getResultVal() == -257) {
                                continue;
                            } else {
                                break;
                            }

                        } else {
                            LogUtil.i(TAG, "SaveConfigInfoThread: setConfig result null");
                        }
                    }

                    // A stale thread posts nothing, so a cancelled save cannot pop the fragment
                    // later.
                    if (threadId == mSaveConfigThreadId && !interrupted()) {
                        Message msgSetSuccess = mBaseFragmentHandler.obtainMessage();
                        if (setResult != null) {
                            // 262 carries the device result in arg1 and the returned config in the
                            // bundle under device_param; 264 with -1 means no result after both
                            // attempts.
                            msgSetSuccess.what = 262;
                            msgSetSuccess.arg1 = setResult.getResultVal();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device_param", setResult);
                            msgSetSuccess.setData(bundle);
                        } else {
                            msgSetSuccess.what = 264;
                            msgSetSuccess.arg1 = -1;
                        }
                        mBaseFragmentHandler.sendMessage(msgSetSuccess);
                    }

                } else {
                    // 登陆失败
                    Message msgLoginFailed = mBaseFragmentHandler.obtainMessage();
                    // A login with a result other than 256 posts 264 with that code, e.g. -261
                    // shows the password-error text.
                    msgLoginFailed.what = 264;
                    msgLoginFailed.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(msgLoginFailed);
                }
            }
        }
    }

    /**
     * Bumped on every stop, so each new thread receives a fresh number and any older thread sees a
     * mismatch.
     */
    private int mSaveConfigThreadId;
    private SaveConfigInfoThread mSaveConfigInfoThread;

    private void startSaveConfigThread() {
        // Stopping first invalidates any running save; the new thread is then built with the
        // bumped id.
        stopSaveConfigThread();
        mSaveConfigInfoThread = new SaveConfigInfoThread(mSaveConfigThreadId, mActivity.mDeviceInfo, mNewConfigInfo);
        mSaveConfigInfoThread.start();
    }

    private void stopSaveConfigThread() {
        // Bumping the id is what drops a late result; the interrupt is also checked between
        // attempts.
        ++mSaveConfigThreadId;
        if (mSaveConfigInfoThread != null) {
            mSaveConfigInfoThread.interrupt();
            mSaveConfigInfoThread = null;
        }
    }


    private static String getDayTimeDateFormat(Context context) {
        // For the language codes cn and cht the period word comes before each hour, as word then
        // 8:00; other languages put it after, as 8:00 then word, with the two ends joined by a
        // dash.
        String language = context.getResources().getString(R.string.common_language_code);
        if (language.equals("cn") || language.equals("cht")) {
            return context.getResources().getString(R.string.morning_time)+ALARM_TIME_DAY_START_HOUR+":00" + "-" + context.getResources().getString(R.string.night_time)+ALARM_TIME_DAY_END_HOUR+":00";

        } else {
            return ALARM_TIME_DAY_START_HOUR+":00" + context.getResources().getString(R.string.morning_time) + "-" + ALARM_TIME_DAY_END_HOUR + ":00" + context.getResources().getString(R.string.night_time);
        }
    }

    private static String getNightTimeDateFormat(Context context) {
        // Same layout as the daytime text, with the hours 20 and 8 and the two period words
        // swapped.
        String language = context.getResources().getString(R.string.common_language_code);
        if (language.equals("cn") || language.equals("cht")) {
            return context.getResources().getString(R.string.night_time)+ALARM_TIME_NIGHT_START_HOUR+":00" + "-" + context.getResources().getString(R.string.morning_time)+ALARM_TIME_NIGHT_END_HOUR+":00";

        } else {
            return ALARM_TIME_NIGHT_START_HOUR+":00" + context.getResources().getString(R.string.night_time) + "-" + ALARM_TIME_NIGHT_END_HOUR + ":00" + context.getResources().getString(R.string.morning_time);
        }
    }


    /**
     * EasyPermissions calls this method again once request 109 is granted, so the panel also opens
     * right after the user allows access.
     */
    @AfterPermissionGranted(109)
    public void checkPermissionMicAndStorage() {
        // The panel opens only when the check returns true.
        if (checkPermissionForRecordCustomAlarmVoice(mActivity)) {
            showAlarmTipVoiceTypeLayout();
        }
    }

    private void showAlarmTipVoiceTypeLayout() {
        binding.svCarDetectMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svCarDetectMainLayout.setVisibility(View.GONE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.VISIBLE);
    }

    private void hideAlarmTipVoiceTypeLayout() {
        // The summary label goes back to the loaded type, so a pick that was never applied is not
        // shown on the main list.
        refreshType(mOldConfigInfo.getCarVoiceType());
        binding.svCarDetectMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.svCarDetectMainLayout.setVisibility(View.VISIBLE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.GONE);
    }

    private void showRecordList() {
        LogUtil.i(TAG, "showRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);

        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.INVISIBLE);
        // Flag 2 means custom recording is unsupported: the not-supported row replaces the
        // recording row and the recorder area stays hidden.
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
            // refreshData runs after rlRecord is made visible, because it shows the list or the
            // empty hint only while that area is visible.
            refreshData(false);
        }

    }

    private void hideRecordList() {
        LogUtil.i(TAG, "hideRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.VISIBLE);
        binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.INVISIBLE);
        if (mCustomSpeechFlag == 2) {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.GONE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.VISIBLE);
        } else {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.GONE);
        }

        // The recorder area is hidden before refreshData so the empty hint stays hidden; the list
        // is hidden afterwards because refreshData leaves it as it is when entries exist. Passing
        // true clears any playing flag.
        binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
        binding.rlRecord.setVisibility(View.GONE);
        refreshData(true);
        binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
    }

    // 为 2 时设备不支持自定义录音
    private int mCustomSpeechFlag;

    /**
     * Created on the first recording long enough to keep and reused after that; backMethod cancels
     * it so an unsaved file is deleted.
     */
    private RecordDialog recordDialog = null;
    private AlarmTipsVoiceListAdapter alarmTipsVoiceListAdapter = null;
    private ArrayList<RecordFileInfo> recordFileInfoList = new ArrayList<>(); // 文件列表
    /**
     * Holds the bare prefix while onStartRecord scans existing names, then the numbered name of
     * the file being recorded.
     */
    private String recordName = ""; // 当前正在录制的文件名
    /**
     * Passed to pause when recording starts, when the default tone is chosen and before an item is
     * deleted.
     */
    private String playingRecordName = ""; // 当前正在播放的文件名
    /**
     * While set, playing, applying and switching to the default tone are ignored.
     */
    private boolean isRecording = false; // 是否正在录制
    private boolean isShowDelete = false; // 是否显示展示删除界面

    private void refreshData(boolean isReset) {
        LogUtil.i(TAG, "refreshData isReset = " + isReset + ", recordFileInfoList.size() = " + recordFileInfoList.size());
        // Empty list: the no-data hint appears only with the recorder area visible and the list is
        // hidden. Otherwise the hint hides, the list shows when the recorder area is visible, and
        // with isReset the first item marked playing is cleared.
        if (recordFileInfoList == null || recordFileInfoList.size() == 0) {
            if (binding.rlRecord.getVisibility() == View.VISIBLE) {
                binding.llAlarmTipVoiceNoData.setVisibility(View.VISIBLE);
            } else {
                binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
            }

            binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
        } else {
            binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
            if (binding.rlRecord.getVisibility() == View.VISIBLE) {
                binding.rvAlarmTipVoiceList.setVisibility(View.VISIBLE);
            }
            // The adapter exists only after initAlarmTipVoiceList has run.
            if (alarmTipsVoiceListAdapter != null) {
                if (isReset) {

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
    private void initRecordButton() {
        // The recorder is set up with the application context.
        RecordUtils.getInstance().initRecording(getContext().getApplicationContext());
        binding.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onStartRecord() {
                refreshData(true);
                isRecording = true;
                RecordUtils.getInstance().pause(playingRecordName);
                recordName = mActivity.getString(R.string.recording);
                // Scans existing names that start with the recording prefix and end in a number to
                // pick the next one: with prefix1 and prefix3 present, maxIndex becomes 3 and the
                // new name is prefix4; other names are skipped.
                int maxIndex = 0;
                for (int i = 0; i < recordFileInfoList.size(); i++) {
                    String displayName = recordFileInfoList.get(i).getDisplayName();
                    if (!displayName.isEmpty() && displayName.indexOf(recordName) == 0) {
                        String[] split = displayName.split(recordName);
                        // Only a name made of the prefix followed by a suffix splits into an empty
                        // first part and the suffix; a suffix that is not a number is logged and
                        // ignored.
                        if (split != null && split.length == 2 && split[0].equals("")) {
                            try {
                                int index = Integer.parseInt(split[1]);
                                if (maxIndex < index) {
                                    maxIndex = index;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Numbering starts at 1 when no earlier recording matches.
                recordName = mActivity.getString(R.string.recording) + (maxIndex + 1);
                RecordUtils.getInstance().startRecording(mActivity, recordName);
                binding.tvCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopRecord(int second) {
                isRecording = false;
                // 保存录制文件

                binding.tvRecordTips.setVisibility(View.VISIBLE);
                RecordUtils.getInstance().stopRecording(getContext());
                // A recording is dropped when second * 27 is under 2000, e.g. 70 gives 1890 and
                // the file is deleted, while 75 gives 2025 and the save dialog opens.
                if (second * 27 < 2000) {
                    mActivity.showToast(getString(R.string.the_recording_was_too_short), Toast.LENGTH_SHORT);
                    AudioFileFunc.deleteRecordFile(getContext(), recordName);
                } else {
                    // The dialog is built once; setRecordName below gives it the current file name
                    // each time it shows.
                    if (recordDialog == null) {
                        recordDialog = new RecordDialog(mActivity, recordName, new RecordDialog.OnRecordDialogClickListening() {
                            @Override
                            public void onSave(String name) {
                                addRecordFile(mActivity, name);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onSaveAndApply(String name) {
                                // Save and apply adds the file to the list and sends it with type
                                // 3, the only type that sends a file path.
                                addRecordFile(mActivity, name);

                                // 应用录制文件
                                sendRecordFile(name, 3);

                                recordDialog.dismiss();
                            }

                            @Override
                            public void onCancel(String name) {
                                // Cancelling deletes the recorded file; backMethod triggers this
                                // when the screen is left with the dialog open.
                                AudioFileFunc.deleteRecordFile(getContext(), name);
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
            public void onRecordTime(int second) {
                // Shows the recording label alone at 0 seconds and with the elapsed count
                // afterwards, e.g. label(5s).
                if (second == 0) {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording));
                } else {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording) + "(" + second + "s)");
                }
            }

            @Override
            public void onClick(boolean isRecording) {
                binding.tvRecordTips.setVisibility(View.GONE);
            }
        });
    }

    private void addRecordFile(Context context, String name) {
        RecordFileInfo recordFileInfo = new RecordFileInfo();
        recordFileInfo.setDisplayName(name);
        // Newest recordings go to the top; the size is read from the recording folder under the
        // given name.
        int fileSize = AudioFileFunc.getFileSize(GlobalDefines.getRecordFilePath(context) + "/" + name);
        recordFileInfo.setSize(fileSize);
        recordFileInfoList.add(0, recordFileInfo);

        refreshData(true);
    }

    private void sendRecordFile(String fileName, int semdType) {
        LogUtil.i(TAG, "sendRecordFile fileName：" + fileName + ", type = " + semdType);
        // Cancelling the loading dialog stops the audio transfer.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                RemoteConfigUtils.StopSendCustomAlarmAudio();
            }
        });

        String filePath = "";
        filePath = GlobalDefines.getRecordFilePath(mActivity) + "/" + fileName;

        // Types 1 and 2 send an empty path, so only type 3 transfers a file.
        if (semdType == 1 || semdType == 2) {
            filePath = "";
        }
        LogUtil.i(TAG, "sendRecordFile: path = "+filePath +" "+semdType);
        RemoteConfigUtils.OnResponseCallBack responseCallBack = new RemoteConfigUtils.OnResponseCallBack() {
            @Override
            public void onResponse(int code, int errorCode) {
                LogUtil.i(TAG, "StartSendCustomAlarmAudio onResponse code = " + code);
                mActivity.dismissLoadingDialog();
                // On success the applied type becomes the baseline, so backMethod no longer sees a
                // pending voice change.
                if (code == 0) {
                    if (semdType == 1 || semdType == 2) {
                        mActivity.showToast(R.string.str_setting_success);
                    } else {
                        mActivity.showToast(R.string.apply_succeed);
                    }
                    // 发送追加音频成功后设置音频类型
                    mOldConfigInfo.setCarVoiceType(mNewConfigInfo.getCarVoiceType());

                } else {
                    // errorCode 1 shows the add-custom-audio prompt; -99 is treated as a cancel
                    // and returns before any layout reset or exit.
                    if (errorCode == 1) {
                        mActivity.showToast(R.string.need_add_custom_alarm_audio, new int[]{0});
                    } else if (errorCode==-99){
                        LogUtil.e(TAG, "run: cancel");
                        return;
                    }else {
                        if (semdType == 1 || semdType == 2) {
                            mActivity.showToast(R.string.str_setting_failure);
                        } else {
                            mActivity.showToast(R.string.apply_failed);
                        }
                    }
                }
                // Other failures redraw the voice panel for the loaded type, so the attempted
                // choice is no longer shown.
                if (code != 0 && errorCode != 1) {
                    showAlarmAudioLayout(mOldConfigInfo.getCarVoiceType());
                }
                // A successful default or type 2 send resumes the exit that backMethod paused for
                // it.
                if ((semdType == 1 || semdType == 2) && code == 0) {
                    backMethod();
                }
            }
        };

        // Passes the login handle, 1, the send type and the path; the outcome arrives in
        // responseCallBack.
        RemoteConfigUtils.StartSendAICustomAlarmAudio(mActivity.mLoginHandle, 1, semdType, filePath, responseCallBack);
    }

    private void showAlarmAudioLayout(int type) {
        LogUtil.i(TAG, "showAlarmAudioLayout type = " + type);
        refreshType(type);
        // Type 1 shows the default tone as chosen; any other type opens the recording list.
        if (type == 1) {
            hideRecordList();
        } else {
            showRecordList();
        }
    }

    private void refreshType(int type) {
        // Only 2 shows the custom-recording label; every other value shows the default label.
        if (type == 2) {
            binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.custom_recording));
        } else {
            binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.str_default));
        }
    }

    private void initAlarmTipVoiceList() {
        // 初始化数据
        initData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter shares recordFileInfoList, so removals and playing flags changed here appear
        // after a notify.
        alarmTipsVoiceListAdapter = new AlarmTipsVoiceListAdapter(mActivity, recordFileInfoList, new AlarmTipsVoiceListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int pos) {
                // 点击应用
                if (isRecording) { // 正在录制中则不能进行点击
                    return;
                }

                sendRecordFile(recordFileInfoList.get(pos).getDisplayName(), 3);
            }

            @Override
            public void onClickPlay(int pos, boolean play) {
                // 播放录制的声音
                if (isRecording) { // 正在录制中则不能进行点击
                    return;
                }
                // Starting a different item clears the one item marked playing and refreshes only
                // that row before marking and playing the new one; tapping the item already
                // playing plays or pauses according to play.
                if (!recordFileInfoList.get(pos).isPlaying()) { // 当前未在播放
                    for (int i = 0; i < recordFileInfoList.size(); i++) {
                        if (recordFileInfoList.get(i).isPlaying()) {
                            recordFileInfoList.get(i).setPlaying(false);
                            if (alarmTipsVoiceListAdapter != null) {
                                alarmTipsVoiceListAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                    recordFileInfoList.get(pos).setPlaying(true);
                    playingRecordName = recordFileInfoList.get(pos).getDisplayName();
                    RecordUtils.getInstance().play(mActivity, playingRecordName);
                } else {
                    // 播放或暂停
                    if (play) {
                        playingRecordName = recordFileInfoList.get(pos).getDisplayName();
                        RecordUtils.getInstance().play(mActivity, playingRecordName);

                    } else {
                        RecordUtils.getInstance().pause(recordFileInfoList.get(pos).getDisplayName());
                    }
                }
            }

            @Override
            public void onClickDelete(int pos) {
                // 点击删除
                RecordUtils.getInstance().pause(playingRecordName);
                // Playback is paused before the file is deleted and removed from the list.
                AudioFileFunc.deleteRecordFile(getContext(), recordFileInfoList.get(pos).getDisplayName());
                recordFileInfoList.remove(pos);
                refreshData(true);
            }
        });

        binding.rvAlarmTipVoiceList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.rvAlarmTipVoiceList.setLayoutManager(layoutManager);
        binding.rvAlarmTipVoiceList.setAdapter(alarmTipsVoiceListAdapter);
    }

    private void initData() {
        if (recordFileInfoList == null) {
            recordFileInfoList = new ArrayList<>();
        }
        // Replaces any entries with the list returned by RecordUtils.getRecordInfos.
        recordFileInfoList.clear();
        recordFileInfoList.addAll(RecordUtils.getRecordInfos(mActivity));
        LogUtil.i(TAG, "initData recordFileInfoList.size() = " +recordFileInfoList.size());
        refreshData(true);
    }


    private void initCustomSpeechFlag() {
        // Without a global configure or its alarm info the flag keeps its default 0, which the
        // record list treats as supported.
        if (GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getAlarmInfo() == null) {
            return;
        }
        mCustomSpeechFlag = GlobalDefines.sDeviceConfigure.getAlarmInfo().getCustomSpeechFlag();
        LogUtil.d(TAG, "initCustomSpeechFlag mCustomSpeechFlag = " + mCustomSpeechFlag);
    }


}
