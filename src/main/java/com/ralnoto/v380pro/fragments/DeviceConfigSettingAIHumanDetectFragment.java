/*
 * Lets the user edit one device's AI human-detection settings and writes them back to the device.
 * mOldConfigInfo holds the loaded config and mNewConfigInfo a copy that every control edits; on
 * leaving, the two are compared field by field and, if they differ, a SaveConfigInfoThread logs
 * in, sends the copy and posts its outcome to handleMessage. One fragment hosts three pages: the
 * main settings, an alarm-time page that fills three time slots, and a tip-voice page. On the
 * tip-voice page local recordings are recorded, played and sent to the device separately from the
 * main save. backMethod unwinds these pages in order before the page itself closes.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AIHumanDetectConfigInfo;
import com.ralnoto.sdk.setting.AIHumanDetectSetting;
import com.ralnoto.sdk.setting.AlarmTimeInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigAlarmAreaSelectorActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.AlarmCustomTimeAdapter;
import com.ralnoto.v380pro.adapters.AlarmTipsVoiceListAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAiHumanDetectBinding;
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

/**
 * The host must be a DeviceConfigSettingActivity, because onAttach casts to it and the save path
 * reads its device info, login handle and loading dialog.
 */
public class DeviceConfigSettingAIHumanDetectFragment extends BaseFragment<FragmentConfigDeviceAiHumanDetectBinding> {

    private static final String TAG = "DeviceConfigSettingAIHumanDetectFragment";

    /**
     * Time-type codes 1 to 4, stored in mAlarmTimeSettingType and mAlarmTimeBeginType;
     * mAlarmTimeBeginType also uses 0 to mean no pending start type.
     */
    private static final int ALARM_TIME_TYPE_ALL_DAY = 1;
    private static final int ALARM_TIME_TYPE_DAY = 2;
    private static final int ALARM_TIME_TYPE_NIGHT = 3;
    private static final int ALARM_TIME_CUSTOM = 4;
    /**
     * Whole-hour bounds for the preset windows: day runs 8:00 to 20:00, while night runs 20:00 to
     * 8:00 and so ends before it starts, crossing midnight.
     */
    private static final int ALARM_TIME_DAY_START_HOUR = 8;
    private static final int ALARM_TIME_DAY_END_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_START_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_END_HOUR = 8;

    /**
     * Config as read from GlobalDefines.sDeviceConfigure. Its capability fields decide which rows
     * are shown, and it is the baseline for isConfigChange and for reverting the voice type.
     */
    private AIHumanDetectConfigInfo mOldConfigInfo;
    /**
     * Working copy that every listener and dialog writes to. It is also the object handed to
     * SaveConfigInfoThread and stored globally after a successful save on older devices.
     */
    private AIHumanDetectConfigInfo mNewConfigInfo;

    private DeviceConfigSettingActivity mActivity;

    private SelectTimeDialog10 mAddAlarmTimeDialog;
    private SelectTimeDialog10 mUpdateAlarmTimeDialog;
    private CommonBottomOptionsDialog mAiSensitivitySelectDialog;
    private CommonBottomOptionsDialog mAlarmTimeModeSelectDialog;
    private AlarmCustomTimeAdapter mAlarmCustomTimeAdapter;
    /**
     * Time type currently selected on the alarm-time page; backMethod checks it for the custom
     * case and the mode dialog uses it for preselection.
     */
    private int mAlarmTimeSettingType;
    /**
     * Index into mCustomAlarmTimeInfoList of the window being edited; the update dialog's callback
     * reads it instead of the position argument.
     */
    private int mCustomTimeSelectPosition;

    /**
     * Time type detected when the alarm-time page was opened, used to restore the slots if the
     * user exits with an empty custom list. It is set to 0 after that restore so backMethod does
     * not ask again.
     */
    private int mAlarmTimeBeginType;
    /**
     * Editable list behind the custom-time RecyclerView. Position i is written into config slot i
     * by setAlarmTimeTypeSetting(ALARM_TIME_CUSTOM), so the order here decides slot order.
     */
    private final List<AlarmTimeInfo> mCustomAlarmTimeInfoList = new ArrayList<>();
    private CommonBottomDialog mCustomTimeEmptyTipsDialog;

    /**
     * Generation counter for save threads. It is written on the UI thread and read by the worker,
     * hence volatile; each stop bumps it so older threads and their messages are ignored.
     */
    private volatile int mSaveConfigThreadId;
    private SaveConfigInfoThread mSaveConfigInfoThread;

    public static DeviceConfigSettingAIHumanDetectFragment newInstance() {
        LogUtil.e(TAG, "newInstance");
        DeviceConfigSettingAIHumanDetectFragment aihumanDetectFragment = new DeviceConfigSettingAIHumanDetectFragment();
        return aihumanDetectFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast fails with ClassCastException if the fragment is attached to any other activity.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Each id listed here has its own branch in onClicked, so a new clickable row needs an
        // entry in both places.
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_select_alarm_time,
                R.id.cl_alarm_area,
                R.id.cl_accuracy_level,
                R.id.cl_alarm_tip_voice_type,
                R.id.cl_alarm_tip_voice_type_default,
                R.id.cl_alarm_tip_voice_type_custom_recording,
                R.id.cl_all_day_alarm,
                R.id.cl_daytime_alarm,
                R.id.cl_night_alarm,
                R.id.cl_custom_alarm,
                R.id.iv_custom_time_delete,
                R.id.tv_custom_time_delete,
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            backMethod();
        } else if (id == R.id.cl_select_alarm_time) {
            showAlarmTimeSettingLayout();
        } else if (id == R.id.cl_alarm_area) {
            // The area list of the working copy is stored in the helper under "AlarmAreaList"
            // before the selector activity is started. The grid size passed along comes from the
            // old config.
            SingleObjectHelper.getInstance().putObject("AlarmAreaList", mNewConfigInfo.getAlarmAreaList());
            DeviceConfigAlarmAreaSelectorActivity.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(), mActivity.mLoginHandle, mOldConfigInfo.getAreaColumn(), mOldConfigInfo.getAreaRow(), mActivity.mDeviceInfo, 0);
        } else if (id == R.id.cl_accuracy_level) {
            showAISensitivitySelectDialog();
        } else if (id == R.id.cl_alarm_tip_voice_type) {
            checkPermissionMicAndStorage();
        } else if (id == R.id.cl_alarm_tip_voice_type_default) {
            LogUtil.i(TAG, "onClicked default" + " isRecording = " + isRecording);
            // While a recording is running, switching to the default voice is ignored so the
            // recording and the list stay consistent.
            if(isRecording) {
                return;
            }
            mNewConfigInfo.setAIVoiceType(1);
            // Stops any playback of a local recording before the list is hidden.
            RecordUtils.getInstance().pause(playingRecordName);
            hideRecordList();
        } else if (id == R.id.cl_alarm_tip_voice_type_custom_recording) {
            LogUtil.i(TAG, "onClicked custom");
            mNewConfigInfo.setAIVoiceType(2);
            showRecordList();
        } else if (id == R.id.cl_all_day_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_TYPE_ALL_DAY);
        } else if (id == R.id.cl_daytime_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_TYPE_DAY);
        } else if (id == R.id.cl_night_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_TYPE_NIGHT);
        } else if (id == R.id.cl_custom_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_CUSTOM);
        } else if (id == R.id.iv_custom_time_delete || id == R.id.tv_custom_time_delete) {
            // Each tap toggles delete mode. In delete mode the icon is hidden, the text is shown
            // and the list gets the tinted background; leaving delete mode restores the icon and
            // the plain background.
            isShowDelete = !isShowDelete;
            if (isShowDelete) {
                binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.tvCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.rvCustomAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_fill_e7e7e7_333333_r16));
            } else {
                binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.rvCustomAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffffff_ff222222_r16));
                // With no custom windows left, neither delete control is shown after leaving
                // delete mode.
                if (mCustomAlarmTimeInfoList.isEmpty()) {
                    binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                    binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                }
            }
            // The adapter is told about the mode so its rows can show or hide their delete
            // buttons.
            mAlarmCustomTimeAdapter.setShowDelete(isShowDelete);
        }
    }

    @Override
    public void initViews(View rootView) {
        // A missing config is replaced by a default instance, so the rest of the fragment can read
        // mOldConfigInfo without null checks.
        mOldConfigInfo = GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo();

        if (mOldConfigInfo == null) {
            LogUtil.e(TAG, "initViews mOldConfigInfo == null!!");
            mOldConfigInfo = new AIHumanDetectConfigInfo();
        }

        // All edits go to this copy; the old object stays untouched until a voice change is
        // applied or the page is left.
        mNewConfigInfo = AIHumanDetectConfigInfo.copy(mOldConfigInfo);

        // Must run before showSoundNoticeSettingLayout, because that can reach showRecordList,
        // which reads mCustomSpeechFlag.
        initCustomSpeechFlag();

        // These calls use the old config's capability fields: a field of 0 hides its row, while
        // listeners here only ever write 1 (on) or 10 (off).
        showAIHumanDetectSettingLayout();
        showSelectAlarmTimeLayout();
        showAlarmAreaSettingLayout();
        showSoundNoticeSettingLayout();
        showHumanDetectFrameSettingLayout();
        showHumanSensitivitySettingLayout();
        showHumanLightDetectionLayout();
        // Checkbox states are set before setListener attaches the listeners, so this initial
        // setChecked does not write 1 or 10 back into the working copy.
        updateHumanDetectContentLayout();
        setListener();
        initCustomTimeList();
        binding.svAiHumanDetectMainLayout.setVisibility(View.VISIBLE);
        // The fragment always opens on the main settings page, with the tip-voice page hidden.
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
        // 264 carries a failure code and 262 carries the save result. 10609 arrives after
        // startGetDeviceConfigure was started with this handler. A save result carrying a thread
        // id in arg2 is dropped once that id is no longer current.
        if ((msg.what == 262 || msg.what == 264) && msg.arg2 != 0 && msg.arg2 != mSaveConfigThreadId) {
            return;
        }
        switch (msg.what) {
            case 264:
                // Failure from the save thread, such as a null login (-1) or a rejected login
                // code, which showErrorCodeTips maps to a toast.
                mActivity.dismissLoadingDialog();
                showErrorCodeTips(msg.arg1);
                break;
            case 262:
                // 256 is the same result value the save thread requires from its login before
                // sending; any other result value goes to the error toast.
                if (msg.arg1 == 256) {
                    // From config version 4 on, the device config is fetched again and the page
                    // closes only when message 10609 reports back; older versions store the
                    // working copy directly.
                    if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                        mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                    } else {
                        mActivity.dismissLoadingDialog();
                        // The working copy becomes the global config, so the next screen opened
                        // from it sees the saved values without refetching.
                        GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(mNewConfigInfo);
                        mActivity.getSupportFragmentManager().popBackStack();
                    }
                } else {
                    showErrorCodeTips(msg.arg1);
                }
                break;
            case 10609:
                mActivity.dismissLoadingDialog();
                // 10000 marks the refetch as done: the activity is flagged so it knows AI human
                // detection changed, and this page is popped. Any other value closes the whole
                // activity.
                if (msg.arg1 == 10000) {
                    mActivity.isAIHumanDetectionModify = true;
                    mActivity.getSupportFragmentManager().popBackStack();
                } else {
                    mActivity.finish();
                }
                break;
        }
    }

    /**
     * Dismisses the loading dialog itself so every error path ends with it closed. Codes -259,
     * -260 and -261 get their own messages; every other code, including -1, shows the
     * network-error text.
     */
    private void showErrorCodeTips(int errorCode) {
        mActivity.dismissLoadingDialog();

        switch (errorCode) {
            default:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                break;
            case -259:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), 0);
                break;
            case -260:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                break;
            case -261:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                break;
        }
    }

    public void backMethod() {
        // An open record dialog is cancelled through its own listener, which deletes the unsaved
        // recording file before the page changes.
        if (recordDialog != null && recordDialog.isShowing()) {
            if (recordDialog.getOnRecordDialogClickListening() != null) {
                recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
            }
        }

        // A changed voice type is handled before page navigation. Default (1) is sent to the
        // device, and the response callback calls backMethod again once the old type matches. Any
        // other unapplied type is reverted.
        if (mOldConfigInfo.getAIVoiceType() != mNewConfigInfo.getAIVoiceType()) {
            if (mNewConfigInfo.getAIVoiceType() == 1) {
                // Returns here so the page does not navigate until the device answers; on success
                // sendRecordFile's callback re-enters this method.
                sendRecordFile("", mNewConfigInfo.getAIVoiceType());
                return;
            }
            // Custom recording only takes effect when a file is applied, so leaving without one
            // restores the previous type and hides the list.
            mNewConfigInfo.setAIVoiceType(mOldConfigInfo.getAIVoiceType());
            hideRecordList();
        }

        // Back goes from the tip-voice page to the main page, from the time page to the main page,
        // and only from the main page does it save or close.
        if (binding.llAlarmTipVoiceTypeLayout.getVisibility() == View.VISIBLE) {
            hideAlarmTipVoiceTypeLayout();
        } else if (binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE) {
            // Leaving a custom setup with no windows asks first. mAlarmTimeBeginType != 0 lets the
            // second pass, made after the dialog's exit button has reset it, go straight back.
            if (mAlarmTimeSettingType == ALARM_TIME_CUSTOM && mCustomAlarmTimeInfoList.size() == 0 && mAlarmTimeBeginType != 0) {
                showCustomTimeEmptyTipsDialog();
            } else {
                backAIHumanDetectSettingLayout();
            }
        } else {
            // Only a real difference triggers the device write; otherwise the page is popped with
            // nothing sent.
            if (isConfigChange(mOldConfigInfo, mNewConfigInfo)) {
                // Cancelling the loading dialog invalidates the save thread and stops any config
                // refetch, so neither can close the page later.
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSaveConfigThread();
                        mActivity.stopGetDeviceConfigure();
                    }
                });
                startSaveConfigThread();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * AI人形检测设置界面
     */
    private void showAIHumanDetectSettingLayout() {
        // Dropping the cached mode dialog forces it to be rebuilt with a fresh preselection next
        // time.
        mAlarmTimeModeSelectDialog = null;
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.ai_human_detect));
        binding.llAiHumanDetectSetting.setVisibility(View.VISIBLE);
        binding.llAlarmTimeSetting.setVisibility(View.GONE);
    }

    /**
     * Same state as showAIHumanDetectSettingLayout, but animated as a slide back from the time
     * page.
     */
    private void backAIHumanDetectSettingLayout() {
        mAlarmTimeModeSelectDialog = null;
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.ai_human_detect));
        binding.llAiHumanDetectSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.llAiHumanDetectSetting.setVisibility(View.VISIBLE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llAlarmTimeSetting.setVisibility(View.GONE);
    }

    /**
     * 选择报警时间
     */
    private void showSelectAlarmTimeLayout() {
        // A time-control value of 0 means the device has no schedule, so the row that opens the
        // time page is hidden.
        binding.clSelectAlarmTime.setVisibility(mOldConfigInfo.getTimeCtrlEnable() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 报警区域设置
     */
    private void showAlarmAreaSettingLayout() {
        if (mOldConfigInfo.getTimeCtrlEnable() == 0) {
            binding.clAlarmArea.setVisibility(View.GONE);
            return;
        }

        // A 0 by 0 area grid means the device has no area selection, so the area row stays hidden.
        if (mOldConfigInfo.getAreaRow() == 0 && mOldConfigInfo.getAreaColumn() == 0) {
            binding.clAlarmArea.setVisibility(View.GONE);
        } else {
            binding.clAlarmArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 声音提示设置
     */
    private void showSoundNoticeSettingLayout() {
        // Without sound-notice support, the voice-type row is hidden together with the sound
        // switch.
        if (mOldConfigInfo.getSoundNoticeEnable() == 0) {
            binding.clSoundNotice.setVisibility(View.GONE);
            binding.clAlarmTipVoiceType.setVisibility(View.GONE);
        } else {
            binding.clSoundNotice.setVisibility(View.VISIBLE);
            binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
            // Voice type 0 means custom voices are not offered; only for other values are the
            // recorder and recording list set up.
            if(mOldConfigInfo.getAIVoiceType() == 0) {
                binding.clAlarmTipVoiceType.setVisibility(View.GONE);
            } else {
                // The recorder and list are initialised before showAlarmAudioLayout, which
                // refreshes the list adapter created here.
                initRecordButton();
                initAlarmTipVoiceList();
                showAlarmAudioLayout(mOldConfigInfo.getAIVoiceType());
                binding.clAlarmTipVoiceType.setVisibility(mOldConfigInfo.getSoundNoticeEnable() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 画出人形检测框
     */
    private void showHumanDetectFrameSettingLayout() {
        // Frame-drawing support of 0 hides its switch row.
        if (mOldConfigInfo.getHumanFrameEnable() == 0) {
            binding.clHumanDetectFrame.setVisibility(View.GONE);
        } else {
            binding.clHumanDetectFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 灵敏度设置
     */
    private void showHumanSensitivitySettingLayout() {
        // A sensitivity of 0 hides the accuracy row; values 1 to 3 are shown through
        // getAISensitivityText.
        if (mOldConfigInfo.getHumanSensitivity() == 0) {
            binding.clAccuracyLevel.setVisibility(View.GONE);
        } else {
            binding.clAccuracyLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置人体检测灯功能开关
     */
    private void showHumanLightDetectionLayout() {
        // The light-detection switch exists only for config version 4 and up; below that it stays
        // hidden whatever the field holds.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (mOldConfigInfo.getAILightDetection() == 0) {
                binding.clHumanLightDetectionSwitch.setVisibility(View.GONE);
            } else {
                // The checked state is set before the listener is attached, so loading the value
                // does not write it back.
                binding.cbHumanLightDetectionSwitch.setChecked(mOldConfigInfo.getAILightDetection() == 1);
                binding.cbHumanLightDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Writes 1 for on and 10 for off, the same on/off pair the other switches
                        // use.
                        mNewConfigInfo.setAILightDetection(b ? 1 : 10);
                    }
                });
                binding.clHumanLightDetectionSwitch.setVisibility(View.VISIBLE);
                // The divider above the light switch only shows when the sound-notice row above it
                // is present.
                binding.viewMotionLightDetection.setVisibility(mOldConfigInfo.getSoundNoticeEnable() == 0 ? View.GONE : View.VISIBLE);
                binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.clHumanLightDetectionSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * 报警时间设置页面
     */
    private void showAlarmTimeSettingLayout() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.config_setting_alarm_time));
        // The main page slides out to the left while the time page slides in from the right;
        // backAIHumanDetectSettingLayout plays the reverse.
        binding.llAiHumanDetectSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.llAiHumanDetectSetting.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llAlarmTimeSetting.setVisibility(View.VISIBLE);

        // The config must hold at least three time slots; the type is inferred from their
        // contents.
        List<AlarmTimeInfo> alarmTimeInfoList = mNewConfigInfo.getAlarmTimeInfoList();
        AlarmTimeInfo timeInfoFirst = alarmTimeInfoList.get(0);
        AlarmTimeInfo timeInfoSecond = alarmTimeInfoList.get(1);
        AlarmTimeInfo timeInfoThird = alarmTimeInfoList.get(2);
        int type;
        // Day is only recognised when slot 0 is the sole valid slot and holds exactly 8:00 to
        // 20:00; for example 8:00 to 20:30 falls through to custom.
        if (timeInfoFirst.isValid() && !timeInfoSecond.isValid() && !timeInfoThird.isValid() &&
                timeInfoFirst.getStartHour() == ALARM_TIME_DAY_START_HOUR && timeInfoFirst.getStartMin() == 0 &&
                timeInfoFirst.getEndHour() == ALARM_TIME_DAY_END_HOUR && timeInfoFirst.getEndMin() == 0) {
            type = ALARM_TIME_TYPE_DAY;
        } else if (timeInfoFirst.isValid() && !timeInfoSecond.isValid() && !timeInfoThird.isValid() &&
                timeInfoFirst.getStartHour() == ALARM_TIME_NIGHT_START_HOUR && timeInfoFirst.getStartMin() == 0 &&
                timeInfoFirst.getEndHour() == ALARM_TIME_NIGHT_END_HOUR && timeInfoFirst.getEndMin() == 0) {
            type = ALARM_TIME_TYPE_NIGHT;
        } else if (timeInfoFirst.getStartHour() == 0 && timeInfoFirst.getStartMin() == 0 &&
                timeInfoFirst.getEndHour() == 0 && timeInfoFirst.getEndMin() == 0) {
            type = ALARM_TIME_TYPE_ALL_DAY;
        } else {
            // Every other layout is custom. Slots whose four time fields are all zero are skipped,
            // so slots 6:00 to 7:30, 0:00 to 0:00 and 18:00 to 19:00 give a two-entry list.
            type = ALARM_TIME_CUSTOM;

            mCustomAlarmTimeInfoList.clear();
            if (timeInfoFirst.getStartHour() != 0 || timeInfoFirst.getStartMin() != 0 ||
                    timeInfoFirst.getEndHour() != 0 || timeInfoFirst.getEndMin() != 0) {
                mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(timeInfoFirst));
            }
            if (timeInfoSecond.getStartHour() != 0 || timeInfoSecond.getStartMin() != 0 ||
                    timeInfoSecond.getEndHour() != 0 || timeInfoSecond.getEndMin() != 0) {
                mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(timeInfoSecond));
            }
            if (timeInfoThird.getStartHour() != 0 || timeInfoThird.getStartMin() != 0 ||
                    timeInfoThird.getEndHour() != 0 || timeInfoThird.getEndMin() != 0) {
                mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(timeInfoThird));
            }

            // The adapter already holds this list object, so notifying is enough to show the new
            // rows.
            if (mCustomAlarmTimeInfoList.size() > 0) {
                mAlarmCustomTimeAdapter.notifyDataSetChanged();
            }
        }

        // Records the detected type so an empty custom exit can restore it later.
        mAlarmTimeBeginType = type;
        showAlarmTimeTypeLayout(type);
    }

    private void updateHumanDetectContentLayout() {
        // Checkboxes show the working copy, while the voice-type row's visibility depends on the
        // old config.
        binding.cbAiHumanDetectSwitch.setChecked(mNewConfigInfo.getHumanDetectEnable() == 1);
        binding.cbSoundNotice.setChecked(mNewConfigInfo.getSoundNoticeEnable() == 1);
        binding.cbHumanDetectFrame.setChecked(mNewConfigInfo.getHumanFrameEnable() == 1);
        binding.tvAccuracyLevel.setText(getAISensitivityText(mNewConfigInfo.getHumanSensitivity()));
        binding.llHumanDetectContent.setVisibility(mNewConfigInfo.getHumanDetectEnable() == 1 ? View.VISIBLE : View.GONE);
        // Hidden when the old voice type is 0 or sound notice is 0 or 10.
        binding.clAlarmTipVoiceType.setVisibility(mOldConfigInfo.getAIVoiceType() == 0 || mOldConfigInfo.getSoundNoticeEnable() == 0 || mOldConfigInfo.getSoundNoticeEnable() == 10 ? View.GONE : View.VISIBLE);
    }

    /**
     * Besides the checkmarks, this stores the type in mAlarmTimeSettingType, so every path that
     * changes the type goes through here.
     */
    private void showAlarmTimeTypeLayout(int type) {
        LogUtil.i(TAG, "showAlarmTimeTypeLayout: type " + type);
        mAlarmTimeSettingType = type;
        switch (type) {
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
                // Outside delete mode the delete icon shows only when there are custom windows to
                // delete.
                if (binding.tvCustomTimeDelete.getVisibility() != View.VISIBLE) {
                    binding.ivCustomTimeDelete.setVisibility(mCustomAlarmTimeInfoList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Rebuilds all three slots of the working copy for the chosen type, then refreshes the
     * checkmarks. The time-setting count is recomputed here: 1 for the preset types and the number
     * of copied windows for custom.
     */
    private void setAlarmTimeTypeSetting(int type) {
        LogUtil.i(TAG, "setAlarmTimeTypeSetting: type " + type);
        List<AlarmTimeInfo> alarmTimeInfoList = mNewConfigInfo.getAlarmTimeInfoList();
        AlarmTimeInfo timeInfoFirst = alarmTimeInfoList.get(0);
        AlarmTimeInfo timeInfoSecond = alarmTimeInfoList.get(1);
        AlarmTimeInfo timeInfoThird = alarmTimeInfoList.get(2);
        // Every slot is reset first, so the preset types leave slots 1 and 2 in their reset state.
        timeInfoFirst.reset();
        timeInfoSecond.reset();
        timeInfoThird.reset();
        mNewConfigInfo.setTimeSettingCount(0);

        switch (type) {
            // All-day only sets the count; slot 0 keeps its reset values.
            case ALARM_TIME_TYPE_ALL_DAY: {
                mNewConfigInfo.setTimeSettingCount(1);
            }
            break;
            case ALARM_TIME_TYPE_DAY: {
                timeInfoFirst.setValid(true);
                timeInfoFirst.setStartHour(ALARM_TIME_DAY_START_HOUR);
                timeInfoFirst.setEndHour(ALARM_TIME_DAY_END_HOUR);
                mNewConfigInfo.setTimeSettingCount(1);
            }
            break;
            case ALARM_TIME_TYPE_NIGHT: {
                timeInfoFirst.setValid(true);
                timeInfoFirst.setStartHour(ALARM_TIME_NIGHT_START_HOUR);
                timeInfoFirst.setEndHour(ALARM_TIME_NIGHT_END_HOUR);
                mNewConfigInfo.setTimeSettingCount(1);
            }
            break;
            // Copies list entries in order into slots 0 to 2, including their validity. With two
            // windows, slots 0 and 1 are filled, slot 2 stays reset and the count is 2; entries
            // past the third are not copied.
            case ALARM_TIME_CUSTOM: {
                int count = 0;
                for (int i = 0; i < mCustomAlarmTimeInfoList.size(); i++) {
                    AlarmTimeInfo info = mCustomAlarmTimeInfoList.get(i);
                    if (i == 0) {
                        ++count;
                        timeInfoFirst.setValid(info.isValid());
                        timeInfoFirst.setStartHour(info.getStartHour());
                        timeInfoFirst.setStartMin(info.getStartMin());
                        timeInfoFirst.setEndHour(info.getEndHour());
                        timeInfoFirst.setEndMin(info.getEndMin());
                    }
                    if (i == 1) {
                        ++count;
                        timeInfoSecond.setValid(info.isValid());
                        timeInfoSecond.setStartHour(info.getStartHour());
                        timeInfoSecond.setStartMin(info.getStartMin());
                        timeInfoSecond.setEndHour(info.getEndHour());
                        timeInfoSecond.setEndMin(info.getEndMin());
                    }
                    if (i == 2) {
                        ++count;
                        timeInfoThird.setValid(info.isValid());
                        timeInfoThird.setStartHour(info.getStartHour());
                        timeInfoThird.setStartMin(info.getStartMin());
                        timeInfoThird.setEndHour(info.getEndHour());
                        timeInfoThird.setEndMin(info.getEndMin());
                    }
                }
                mNewConfigInfo.setTimeSettingCount(count);
            }
            break;
        }

        LogUtil.i(TAG, "setAlarmTimeTypeSetting: end time count " + mNewConfigInfo.getTimeSettingCount());
        // The checkmarks and the custom list's visibility follow the type just written.
        showAlarmTimeTypeLayout(type);
    }

    private void showUpdateAlarmTimeDialog(int position) {
        LogUtil.i(TAG, "showUpdateAlarmTimeDialog: position " + position);
        // The position is kept in a field because the dialog callback reads it when the user
        // confirms.
        mCustomTimeSelectPosition = position;
        mUpdateAlarmTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectNumTime() {
            @Override
            public void getTime(int beginHour, int beginMinute, int endHour, int endMinute) {
                LogUtils.i(TAG, "update custom alarm time " + beginHour + " " + beginMinute + " " + endHour + " " + endMinute);
                // A window with equal start and end is rejected, for example 9:00 to 9:00.
                if (beginHour == endHour && beginMinute == endMinute) {
                    mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time), 0);
                    return;
                }
                // Overlap is checked against every other window, skipping the one being edited, so
                // it may keep or shrink its own range.
                for (int i = 0; i < mCustomAlarmTimeInfoList.size(); i++) {
                    if (mCustomTimeSelectPosition != i) {
                        AlarmTimeInfo info = mCustomAlarmTimeInfoList.get(i);
                        if (isTimeOverlapping(info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), beginHour, beginMinute, endHour, endMinute)) {
                            mActivity.showToast(R.string.power_timer_time_overlapping);
                            return;
                        }
                    }
                }
                // The edited window is written both to the list and to the config slot with the
                // same index.
                AlarmTimeInfo timeInfo = mCustomAlarmTimeInfoList.get(mCustomTimeSelectPosition);
                timeInfo.setStartHour(beginHour);
                timeInfo.setStartMin(beginMinute);
                timeInfo.setEndHour(endHour);
                timeInfo.setEndMin(endMinute);

                // Unlike setAlarmTimeTypeSetting, this writes only the four time fields and leaves
                // the slot's validity as it was.
                AlarmTimeInfo deviceSlotTimeInfo = mNewConfigInfo.getAlarmTimeInfoList().get(mCustomTimeSelectPosition);
                deviceSlotTimeInfo.setStartHour(beginHour);
                deviceSlotTimeInfo.setStartMin(beginMinute);
                deviceSlotTimeInfo.setEndHour(endHour);
                deviceSlotTimeInfo.setEndMin(endMinute);

                // The dialog is dismissed only after the checks pass, so a rejected time keeps it
                // open with its values.
                mUpdateAlarmTimeDialog.dismiss();
                mAlarmCustomTimeAdapter.notifyDataSetChanged();
            }
        });
        AlarmTimeInfo timeInfo = mCustomAlarmTimeInfoList.get(position);
        mUpdateAlarmTimeDialog.setDefaultData(timeInfo.getStartHour(), timeInfo.getStartMin(), timeInfo.getEndHour(), timeInfo.getEndMin());
        mUpdateAlarmTimeDialog.setDialogTitle(R.string.str_modify_time_duration);
        mUpdateAlarmTimeDialog.show();
    }

    private void showAddAlarmTimeDialog() {
        LogUtil.i(TAG, "showAddAlarmTimeDialog: ");
        // A new dialog is built on every call, so no state from a previous add remains.
        mAddAlarmTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectNumTime() {
            @Override
            public void getTime(int beginHour, int beginMinute, int endHour, int endMinute) {
                LogUtils.i(TAG, "add custom alarm time " + beginHour + " " + beginMinute + " " + endHour + " " + endMinute);
                if (beginHour == endHour && beginMinute == endMinute) {
                    mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time), 0);
                    return;
                }
                for (AlarmTimeInfo timeInfo : mCustomAlarmTimeInfoList) {
                    if (isTimeOverlapping(timeInfo.getStartHour(), timeInfo.getStartMin(), timeInfo.getEndHour(), timeInfo.getEndMin(), beginHour, beginMinute, endHour, endMinute)) {
                        mActivity.showToast(R.string.power_timer_time_overlapping);
                        return;
                    }
                }
                // The dialog closes only once the new window has passed both checks.
                mAddAlarmTimeDialog.dismiss();

                AlarmTimeInfo info = new AlarmTimeInfo();
                info.setValid(true);
                info.setStartHour(beginHour);
                info.setStartMin(beginMinute);
                info.setEndHour(endHour);
                info.setEndMin(endMinute);
                mCustomAlarmTimeInfoList.add(info);

                // The new window goes into the config slot matching its list position; with two
                // windows already present it lands in slot 2 and the count becomes 3.
                AlarmTimeInfo timeInfo = mNewConfigInfo.getAlarmTimeInfoList().get(mCustomAlarmTimeInfoList.size() - 1);
                timeInfo.setValid(true);
                timeInfo.setStartHour(beginHour);
                timeInfo.setStartMin(beginMinute);
                timeInfo.setEndHour(endHour);
                timeInfo.setEndMin(endMinute);
                LogUtil.i(TAG, "add custom time end setTimeSettingCount: count " + mCustomAlarmTimeInfoList.size());
                mNewConfigInfo.setTimeSettingCount(mCustomAlarmTimeInfoList.size());

                // Shows the delete icon straight away now that at least one window exists.
                binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);

                mAlarmCustomTimeAdapter.notifyDataSetChanged();
            }
        });
        // The picker starts at 0:00 to 23:59.
        mAddAlarmTimeDialog.setDefaultData(0, 0, 23, 59);
        mAddAlarmTimeDialog.show();
    }

    private void showAISensitivitySelectDialog() {
        // The dialog is built once and reused, so its preselection reflects the sensitivity when
        // it was first opened; notifySelect moves the mark later.
        if (mAiSensitivitySelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> dataSource = new ArrayList<>();
            int humanSensitivity = mNewConfigInfo.getHumanSensitivity();
            // Rows run from high to low while the stored values run the other way: row 0 stores 3,
            // row 1 stores 2 and row 2 stores 1.
            dataSource.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.str_sensitivity_high), humanSensitivity == 3));
            dataSource.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.str_sensitivity_normal), humanSensitivity == 2));
            dataSource.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.str_sensitivity_low), humanSensitivity == 1));
            mAiSensitivitySelectDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.accuracy), dataSource, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int which) {
                    mAiSensitivitySelectDialog.notifySelect(which);
                    // For example, tapping the low row gives which 2, stores 1, and
                    // getAISensitivityText(1) shows the low text.
                    switch (which) {
                        case 0:
                            mNewConfigInfo.setHumanSensitivity(3);
                            break;
                        case 1:
                            mNewConfigInfo.setHumanSensitivity(2);
                            break;
                        case 2:
                            mNewConfigInfo.setHumanSensitivity(1);
                            break;
                    }
                    binding.tvAccuracyLevel.setText(getAISensitivityText(mNewConfigInfo.getHumanSensitivity()));
                    mAiSensitivitySelectDialog.dismiss();
                }
            });
        }

        mAiSensitivitySelectDialog.show();
    }

    private void showAlarmTimeModeSelectDialog() {
        // Rebuilt after each return to the main page, because showAIHumanDetectSettingLayout and
        // backAIHumanDetectSettingLayout clear it.
        if (mAlarmTimeModeSelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> dataSource = new ArrayList<>();
            // Row order matches the type codes: row index plus one equals ALARM_TIME_TYPE_ALL_DAY
            // through ALARM_TIME_CUSTOM.
            dataSource.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.all_day), mAlarmTimeSettingType == ALARM_TIME_TYPE_ALL_DAY));
            dataSource.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.daytime), getDayTimeDateFormat(mActivity), mAlarmTimeSettingType == ALARM_TIME_TYPE_DAY));
            dataSource.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.night), getNightTimeDateFormat(mActivity), mAlarmTimeSettingType == ALARM_TIME_TYPE_NIGHT));
            dataSource.add(new CommonBottomOptionsDialog.OptionsInfo(4, getString(R.string.power_timer_time_mode_timer_2), mAlarmTimeSettingType == ALARM_TIME_CUSTOM));
            mAlarmTimeModeSelectDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.power_timer_effective_time), dataSource, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int which) {
                    LogUtil.i(TAG, "alarm time type select " + which);
                    mAlarmTimeModeSelectDialog.notifySelect(which);
                    switch (which) {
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
                    // Applying the type rewrites the slots at once, so the working copy reflects
                    // the choice before the dialog closes.
                    setAlarmTimeTypeSetting(mAlarmTimeSettingType);
                    mAlarmTimeModeSelectDialog.dismiss();
                }
            });
        }

        // An already showing dialog is dismissed first, so show() starts from a closed state.
        if (mAlarmTimeModeSelectDialog.isShowing()) {
            mAlarmTimeModeSelectDialog.dismiss();
        }
        mAlarmTimeModeSelectDialog.show();
    }

    private void initCustomTimeList() {
        // The adapter and the add and update dialogs share mCustomAlarmTimeInfoList, so edits
        // there appear on the next notify.
        mAlarmCustomTimeAdapter = new AlarmCustomTimeAdapter(mActivity, mCustomAlarmTimeInfoList);
        binding.rvCustomAlarmTime.setAdapter(mAlarmCustomTimeAdapter);
        binding.rvCustomAlarmTime.setLayoutManager(new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAlarmCustomTimeAdapter.setOnItemClickListener(new AlarmCustomTimeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int viewId, int position) {
                LogUtil.i(TAG, "onClick: custom time " + viewId + " " + position);
                // viewId 1 adds a window, 2 edits the window at position, and 3 deletes it.
                if (viewId == 1) {
                    showAddAlarmTimeDialog();
                } else if (viewId == 2) {
                    showUpdateAlarmTimeDialog(position);
                } else if (viewId == 3) {
                    mCustomTimeSelectPosition = position;
                    // After removal, setAlarmTimeTypeSetting(ALARM_TIME_CUSTOM) repacks the
                    // remaining windows into the first slots and resets the rest; removing the
                    // middle of three moves the third into slot 1.
                    mCustomAlarmTimeInfoList.remove(position);
                    mNewConfigInfo.setTimeSettingCount(mCustomAlarmTimeInfoList.size());
                    setAlarmTimeTypeSetting(ALARM_TIME_CUSTOM);
                    mAlarmCustomTimeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Maps sensitivity 1, 2 and 3 to low, normal and high; any other value, such as 0, gives an
     * empty string.
     */
    private String getAISensitivityText(int sensitivity) {
        String text = "";
        switch (sensitivity) {
            case 1:
                text = getString(R.string.str_sensitivity_low);
                break;
            case 2:
                text = getString(R.string.str_sensitivity_normal);
                break;
            case 3:
                text = getString(R.string.str_sensitivity_high);
                break;
        }
        return text;
    }

    private void setListener() {
        binding.cbAiHumanDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtils.i(TAG, "onCheckedChanged: ai human detect isChecked " + b + " " + binding.cbAiHumanDetectSwitch.isChecked());
                // Turning detection off hides the detail rows but leaves their values in the
                // working copy unchanged.
                mNewConfigInfo.setHumanDetectEnable(b ? 1 : 10);
                binding.llHumanDetectContent.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        binding.cbSoundNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtils.i(TAG, "onCheckedChanged: alarm tip voice isChecked " + b);
                mNewConfigInfo.setSoundNoticeEnable(b ? 1 : 10);
                // The voice-type row needs the switch on and a non-zero old voice type; both
                // conditions are checked on every toggle.
                binding.clAlarmTipVoiceType.setVisibility((b && mOldConfigInfo != null && mOldConfigInfo.getAIVoiceType() != 0) ? View.VISIBLE : View.GONE);
            }
        });

        binding.cbHumanDetectFrame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtils.i(TAG, "onCheckedChanged: human detect box isChecked " + b + " " + binding.cbHumanDetectFrame.isChecked());
                mNewConfigInfo.setHumanFrameEnable(b ? 1 : 10);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true at the first difference found in the on/off switches, sensitivity, light
     * detection, the three time slots or the area indices. The voice type is not compared, since
     * sendRecordFile applies it separately.
     */
    private boolean isConfigChange(AIHumanDetectConfigInfo oldConfig, AIHumanDetectConfigInfo newConfig) {
        LogUtil.i(TAG, "isConfigChange: oldConfig " + oldConfig.toString());
        LogUtil.i(TAG, "isConfigChange: newConfig " + newConfig.toString());

        if (oldConfig.getHumanDetectEnable() != newConfig.getHumanDetectEnable()) {
            return true;
        }

        if (oldConfig.getHumanFrameEnable() != newConfig.getHumanFrameEnable()) {
            return true;
        }

        if (oldConfig.getHumanSensitivity() != newConfig.getHumanSensitivity()) {
            return true;
        }

        if (oldConfig.getSoundNoticeEnable() != newConfig.getSoundNoticeEnable()) {
            return true;
        }

        if (oldConfig.getAILightDetection() != newConfig.getAILightDetection()) {
            return true;
        }

        // Both lists must hold at least three slots; each slot is compared on validity and all
        // four time fields.
        List<AlarmTimeInfo> oldAlarmTimeList = oldConfig.getAlarmTimeInfoList();
        List<AlarmTimeInfo> newAlarmTimeList = newConfig.getAlarmTimeInfoList();
        if (oldAlarmTimeList.get(0).isValid() != newAlarmTimeList.get(0).isValid()) {
            return true;
        }
        if (oldAlarmTimeList.get(0).getStartHour() != newAlarmTimeList.get(0).getStartHour()) {
            return true;
        }
        if (oldAlarmTimeList.get(0).getStartMin() != newAlarmTimeList.get(0).getStartMin()) {
            return true;
        }
        if (oldAlarmTimeList.get(0).getEndHour() != newAlarmTimeList.get(0).getEndHour()) {
            return true;
        }
        if (oldAlarmTimeList.get(0).getEndMin() != newAlarmTimeList.get(0).getEndMin()) {
            return true;
        }

        if (oldAlarmTimeList.get(1).isValid() != newAlarmTimeList.get(1).isValid()) {
            return true;
        }
        if (oldAlarmTimeList.get(1).getStartHour() != newAlarmTimeList.get(1).getStartHour()) {
            return true;
        }
        if (oldAlarmTimeList.get(1).getStartMin() != newAlarmTimeList.get(1).getStartMin()) {
            return true;
        }
        if (oldAlarmTimeList.get(1).getEndHour() != newAlarmTimeList.get(1).getEndHour()) {
            return true;
        }
        if (oldAlarmTimeList.get(1).getEndMin() != newAlarmTimeList.get(1).getEndMin()) {
            return true;
        }

        if (oldAlarmTimeList.get(2).isValid() != newAlarmTimeList.get(2).isValid()) {
            return true;
        }
        if (oldAlarmTimeList.get(2).getStartHour() != newAlarmTimeList.get(2).getStartHour()) {
            return true;
        }
        if (oldAlarmTimeList.get(2).getStartMin() != newAlarmTimeList.get(2).getStartMin()) {
            return true;
        }
        if (oldAlarmTimeList.get(2).getEndHour() != newAlarmTimeList.get(2).getEndHour()) {
            return true;
        }
        if (oldAlarmTimeList.get(2).getEndMin() != newAlarmTimeList.get(2).getEndMin()) {
            return true;
        }

        List<AIHumanDetectConfigInfo.AlarmAreaIndex> oldAlarmAreaList = oldConfig.getAlarmAreaList();
        List<AIHumanDetectConfigInfo.AlarmAreaIndex> newAlarmAreaList = newConfig.getAlarmAreaList();
        // Area lists are only compared when both exist; if either is null they count as unchanged.
        if (oldAlarmAreaList != null && newAlarmAreaList != null) {
            if (oldAlarmAreaList.size() != newAlarmAreaList.size()) {
                return true;
            }

            // Same size and the same index at each position counts as equal, so a reordered
            // selection counts as a change.
            for (int i = 0; i < oldAlarmAreaList.size(); i++) {
                if (oldAlarmAreaList.get(i).getIndex() != newAlarmAreaList.get(i).getIndex()) {
                    return true;
                }
            }
        }

        // Reaching here means nothing was found that differs, so backMethod pops the page without
        // saving.
        return false;
    }

    private void showCustomTimeEmptyTipsDialog() {
        // Built once and reused; confirm only closes it, leaving the user on the time page to add
        // a window.
        if (mCustomTimeEmptyTipsDialog == null) {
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
                            // Exiting restores the slots for the type found when the time page
                            // opened. For a custom start, the slots and their count are then
                            // replaced with the old config's, so the original windows are kept.
                            setAlarmTimeTypeSetting(mAlarmTimeBeginType);
                            if (mAlarmTimeBeginType == ALARM_TIME_CUSTOM) {
                                List<AlarmTimeInfo> oldAlarmTimeInfoList = mOldConfigInfo.getAlarmTimeInfoList();
                                List<AlarmTimeInfo> newAlarmTimeInfoList = mNewConfigInfo.getAlarmTimeInfoList();
                                newAlarmTimeInfoList.clear();
                                for (AlarmTimeInfo info : oldAlarmTimeInfoList) {
                                    newAlarmTimeInfoList.add(AlarmTimeInfo.copy(info));
                                }
                                mNewConfigInfo.setTimeSettingCount(mOldConfigInfo.getTimeSettingCount());
                            }
                            // Clearing the start type makes backMethod's custom-empty check fail,
                            // so this call leaves the time page instead of showing the dialog
                            // again.
                            mAlarmTimeBeginType = 0;
                            backMethod();
                        }
                    });
        }

        mCustomTimeEmptyTipsDialog.show();
    }

    private void startSaveConfigThread() {
        // Stopping first bumps the id, so the new thread gets a fresh id and any earlier thread's
        // result is discarded.
        stopSaveConfigThread();
        // The thread is handed the working copy itself, with no copy made here.
        mSaveConfigInfoThread = new SaveConfigInfoThread(mSaveConfigThreadId, mActivity.mDeviceInfo, mNewConfigInfo);
        mSaveConfigInfoThread.start();
    }

    private void stopSaveConfigThread() {
        // The id is bumped before the interrupt, so the running thread sees itself as stale even
        // when it misses the interrupt.
        ++mSaveConfigThreadId;
        if (mSaveConfigInfoThread != null) {
            mSaveConfigInfoThread.interrupt();
            mSaveConfigInfoThread = null;
        }
    }

    private static String getDayTimeDateFormat(Context context) {
        // For language codes "cn" and "cht" the period word comes before each time, as label then
        // 8:00; for others it follows the time, as 8:00 then label.
        String language = context.getResources().getString(R.string.common_language_code);
        String text = null;
        if (language.equals("cn") || language.equals("cht")) {
            text = context.getResources().getString(R.string.morning_time)
                    + "8:00-" + context.getResources().getString(R.string.night_time) + "20:00";
        } else {
            text = "8:00" + context.getResources().getString(R.string.morning_time) + "-"
                    + "20:00" + context.getResources().getString(R.string.night_time);
        }
        return text;
    }

    private static String getNightTimeDateFormat(Context context) {
        String language = context.getResources().getString(R.string.common_language_code);
        String text = null;
        if (language.equals("cn") || language.equals("cht")) {
            text = context.getResources().getString(R.string.night_time)
                    + "20:00-" + context.getResources().getString(R.string.morning_time) + "8:00";
        } else {
            text = "20:00" + context.getResources().getString(R.string.night_time) + "-"
                    + "8:00" + context.getResources().getString(R.string.morning_time);
        }
        return text;
    }

    private static boolean isTimeOverlapping(int startHour1, int startMinute1, int endHour1, int endMinute1,
                                             int startHour2, int startMinute2, int endHour2, int endMinute2) {
        // Converts each time to seconds since midnight; for example 20:00 becomes (20*60+0)*60 =
        // 72000.
        int time1 = (startHour1 * 60 + startMinute1) * 60;
        int time2 = (endHour1 * 60 + endMinute1) * 60;
        int time3 = (startHour2 * 60 + startMinute2) * 60;
        int time4 = (endHour2 * 60 + endMinute2) * 60;

        LogUtil.i(TAG, "isTimeOverlapping: " + time1 + " " + time2 + " " + time3 + " " + time4);

        // Identical windows always overlap, which also catches two full wrap-around windows with
        // the same ends.
        if (time3 == time1 && time4 == time2) {
            return true;
        }
        // A window whose end is not before its start is treated as same-day; one whose end is
        // earlier wraps past midnight.
        if (time2 >= time1) {
            // When both windows are same-day, they overlap if each starts before the other ends.
            // For example, 8:00 to 12:00 against 11:00 to 14:00 gives 39600 < 43200 and 50400 >
            // 28800, so they overlap.
            if (time4 >= time3) {
                if (time3 < time2 && time4 > time1) {
                    return true;
                }
            } else {
                // Window 2 wraps. For example, 8:00 to 20:00 against 20:00 to 8:00 gives 72000 <
                // 72000 and 28800 > 28800, both false, so touching ends do not overlap.
                if (time3 < time2 || time4 > time1) {
                    return true;
                }
            }
        } else {
            // Window 1 wraps. For example, 22:00 to 6:00 against 5:00 to 7:00 gives time3 18000 <
            // time2 21600, so they overlap.
            if (time4 < time3 || time3 < time2 || time4 > time1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自定义布防声音模块
     */
    private RecordDialog recordDialog = null;
    /**
     * Adapter over recordFileInfoList; it stays null when the device does not offer voice types,
     * and refreshData then only changes visibility.
     */
    private AlarmTipsVoiceListAdapter alarmTipsVoiceListAdapter = null;
    /**
     * Local recordings shown on the tip-voice page, newest first after addRecordFile, with at most
     * one marked as playing.
     */
    private ArrayList<RecordFileInfo> recordFileInfoList = new ArrayList<>();

    /**
     * Name of the recording in progress or last finished; backMethod passes it to the record
     * dialog's cancel to delete that file.
     */
    private String recordName = "";
    /**
     * Display name of the recording last started, so it can be paused on record, on delete, or
     * when switching to default.
     */
    private String playingRecordName = "";
    /**
     * True between onStartRecord and onStopRecord; while set, item taps, play taps and the
     * default-voice row are ignored.
     */
    private boolean isRecording = false;
    /**
     * Read from the device alarm info; 2 shows the custom-recording-not-supported row instead of
     * the recorder.
     */
    private int mCustomSpeechFlag;
    /**
     * Delete-mode flag for the custom-time list, toggled in onClicked.
     */
    private boolean isShowDelete = false;

    /**
     * EasyPermissions calls this method again once request 109 is granted, so the page opens right
     * after the grant.
     */
    @AfterPermissionGranted(109)
    public void checkPermissionMicAndStorage() {
        if (checkPermissionForRecordCustomAlarmVoice(mActivity)) {
            showAlarmTipVoiceTypeLayout();
        }
    }

    private void showAlarmTipVoiceTypeLayout() {
        binding.svAiHumanDetectMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAiHumanDetectMainLayout.setVisibility(View.GONE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.VISIBLE);
    }

    private void hideAlarmTipVoiceTypeLayout() {
        // The summary text shows the applied (old) voice type again, dropping any unapplied
        // selection.
        refreshType(mOldConfigInfo.getAIVoiceType());
        binding.svAiHumanDetectMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.svAiHumanDetectMainLayout.setVisibility(View.VISIBLE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.GONE);
    }

    private void showRecordList() {
        LogUtil.i(TAG, "showRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.INVISIBLE);
        // Flag 2 replaces the recorder area with the not-supported row and hides both the list and
        // the empty hint.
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
            // false keeps the playing mark, so an active playback stays highlighted when the list
            // is shown again.
            refreshData(false);
        }
    }

    private void hideRecordList() {
        LogUtil.i(TAG, "hideRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);
        // The default checkmark is shown and the custom checkmark hidden; flag 2 still decides
        // which custom row appears.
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
        // rlRecord is hidden before this call, so refreshData keeps the empty hint hidden and only
        // clears the playing mark.
        refreshData(true);
        binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
    }

    private void refreshData(boolean isReset) {
        LogUtil.i(TAG, "refreshData isReset = " + isReset + ", recordFileInfoList.size() = " + recordFileInfoList.size());
        // With no recordings, the empty hint shows only while the recorder area is visible.
        if (recordFileInfoList == null || recordFileInfoList.size() == 0) {
            if (binding.rlRecord.getVisibility() == View.VISIBLE) {
                binding.llAlarmTipVoiceNoData.setVisibility(View.VISIBLE);
            } else {
                binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
            }

            binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
        } else {
            binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
            // The list only becomes visible together with the recorder area; otherwise its current
            // visibility is left as it is.
            if (binding.rlRecord.getVisibility() == View.VISIBLE) {
                binding.rvAlarmTipVoiceList.setVisibility(View.VISIBLE);
            }
            if (alarmTipsVoiceListAdapter != null) {
                // Reset clears the first playing mark it finds; onClickPlay keeps at most one
                // mark, so this clears it.
                if (isReset) {
                    for (int position = 0; position < recordFileInfoList.size(); position++) {
                        if (recordFileInfoList.get(position).isPlaying()) {
                            recordFileInfoList.get(position).setPlaying(false);
                            break;
                        }
                    }
                }
                alarmTipsVoiceListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initRecordButton() {
        // The recorder is set up with the application context before any button callback can start
        // a recording.
        RecordUtils.getInstance().initRecording(getContext().getApplicationContext());
        binding.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onClick(boolean recordState) {
                binding.tvRecordTips.setVisibility(View.GONE);
            }

            @Override
            public void onStartRecord() {
                // Any playing mark is cleared and playback paused before recording starts.
                refreshData(true);
                isRecording = true;
                RecordUtils.getInstance().pause(playingRecordName);
                recordName = mActivity.getString(R.string.recording);
                // Picks the next free number after the recording label: with names "Rec1", "Rec3"
                // and "Note" the highest suffix is 3, so the new file is "Rec4". Names without a
                // numeric suffix are skipped.
                int index = 0;
                for (int j = 0; j < recordFileInfoList.size(); j++) {
                    String name = recordFileInfoList.get(j).getDisplayName();
                    if (!name.isEmpty() && name.indexOf(recordName) == 0) {
                        String[] mName = name.split(recordName);
                        if (mName != null && mName.length == 2 && mName[0].equals("")) {
                            try {
                                int number = Integer.parseInt(mName[1]);
                                if (index < number) {
                                    index = number;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                recordName = mActivity.getString(R.string.recording) + (index + 1);
                RecordUtils.getInstance().startRecording(mActivity, recordName);
                binding.tvCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopRecord(int record_time) {
                isRecording = false;
                binding.tvRecordTips.setVisibility(View.VISIBLE);
                // Recording is stopped before the length check, so the file exists whether it is
                // kept or deleted.
                RecordUtils.getInstance().stopRecording(getContext());
                // The threshold is record_time * 27 < 2000: 74 gives 1998 and the file is deleted,
                // while 75 gives 2025 and the save dialog opens.
                if (record_time * 27 < 2000) {
                    mActivity.showToast(getString(R.string.the_recording_was_too_short), 0);
                    AudioFileFunc.deleteRecordFile(getContext(), recordName);
                } else {
                    // The dialog is built once; later recordings reuse it and only change its
                    // name.
                    if (recordDialog == null) {
                        recordDialog = new RecordDialog(mActivity, recordName, new RecordDialog.OnRecordDialogClickListening() {
                            @Override
                            public void onSave(String fileName) {
                                // Save keeps the file locally and lists it first, without sending
                                // it to the device.
                                addRecordFile(mActivity, fileName);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onSaveAndApply(String fileName) {
                                addRecordFile(mActivity, fileName);
                                // Save-and-apply also sends the file with type 3, the type that
                                // keeps the file path.
                                sendRecordFile(fileName, 3);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onCancel(String fileName) {
                                // Cancelling deletes the file the dialog was showing.
                                AudioFileFunc.deleteRecordFile(getContext(), fileName);
                                recordDialog.dismiss();
                            }
                        });
                    }
                    // The dialog must get the current name each time, since it is reused across
                    // recordings.
                    recordDialog.setRecordName(recordName);
                    recordDialog.show();
                }
                binding.tvCountDown.setVisibility(View.GONE);
            }

            @Override
            public void onRecordTime(int time) {
                // 0 shows only the recording text; for example 5 shows the text followed by
                // "(5s)".
                if (time == 0) {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording));
                } else {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording) + "(" + time + "s)");
                }
            }
        });
    }

    private void addRecordFile(Context context, String fileName) {
        RecordFileInfo r = new RecordFileInfo();
        r.setDisplayName(fileName);
        // Size is read from the file in the record folder, using the same folder path that
        // sendRecordFile uses.
        long btyes = AudioFileFunc.getFileSize(GlobalDefines.getRecordFilePath(context) + "/" + fileName);
        r.setSize(btyes);
        // New recordings go to the top, and refreshData(true) clears any playing mark.
        recordFileInfoList.add(0, r);
        refreshData(true);
    }

    private void sendRecordFile(String recordName, int type) {
        LogUtil.i(TAG, "sendRecordFile fileName：" + recordName + ", type = " + type);
        // Cancelling the loading dialog stops the transfer; the callback then reports result -99,
        // which is handled quietly.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                RemoteConfigUtils.StopSendCustomAlarmAudio();
            }
        });
        String fileName = GlobalDefines.getRecordFilePath(mActivity) + "/" + recordName;
        // Types 1 and 2 send an empty path, so only type 3 transfers a file.
        if (type == 1 || type == 2) {
            fileName = "";
        }
        LogUtil.i(TAG, "sendRecordFile: path = " + fileName + " " + type);

        RemoteConfigUtils.OnResponseCallBack onResponseCallBack = new RemoteConfigUtils.OnResponseCallBack() {
            @Override
            public void onResponse(int code, int result) {
                LogUtil.i(TAG, "StartSendCustomAlarmAudio onResponse code = " + code);
                mActivity.dismissLoadingDialog();
                // Code 0 is success: a settings toast for types 1 and 2, an apply toast for type
                // 3, and the old voice type is synced to the working copy.
                if (code == 0) {
                    if (type == 1 || type == 2) {
                        mActivity.showToast(R.string.str_setting_success);
                    } else {
                        mActivity.showToast(R.string.apply_succeed);
                    }
                    // Syncing makes the two voice types equal, so the following backMethod skips
                    // the voice branch and carries on with navigation.
                    mOldConfigInfo.setAIVoiceType(mNewConfigInfo.getAIVoiceType());
                } else if (result == 1) {
                    mActivity.showToast(R.string.need_add_custom_alarm_audio, new int[]{0});
                } else {
                    // Result -99 comes from cancelling; the method returns before the layout is
                    // restored or the page changes.
                    if (result == -99) {
                        LogUtil.e(TAG, "run: cancel");
                        return;
                    }
                    if (type == 1 || type == 2) {
                        mActivity.showToast(R.string.str_setting_failure);
                    } else {
                        mActivity.showToast(R.string.apply_failed);
                    }
                }

                // Other failures redraw the voice section for the old type, dropping the unapplied
                // choice.
                if (code != 0 && result != 1) {
                    showAlarmAudioLayout(mOldConfigInfo.getAIVoiceType());
                }

                // A successful default or type-2 send from backMethod resumes the back navigation
                // it postponed.
                if ((type == 1 || type == 2) && code == 0) {
                    backMethod();
                }
            }
        };

        // The file path and type chosen above are sent with the activity's current login handle;
        // the outcome arrives in onResponseCallBack.
        RemoteConfigUtils.StartSendAICustomAlarmAudio(mActivity.mLoginHandle, 0, type, fileName, onResponseCallBack);
    }

    private void showAlarmAudioLayout(int type) {
        LogUtil.i(TAG, "showAlarmAudioLayout type = " + type);
        refreshType(type);
        // Type 1 hides the recording list; any other non-zero type shows it.
        if (type == 1) {
            hideRecordList();
        } else {
            showRecordList();
        }
    }

    private void refreshType(int type) {
        // Type 2 is labelled as custom recording, and every other value as default.
        if (type == 2) {
            binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.custom_recording));
        } else {
            binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.str_default));
        }
    }

    private void initAlarmTipVoiceList() {
        // Data is loaded before the adapter exists, so this first refreshData only updates
        // visibility.
        initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmTipsVoiceListAdapter = new AlarmTipsVoiceListAdapter(mActivity, recordFileInfoList, new AlarmTipsVoiceListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // Tapping an item applies that recording with type 3, unless a recording is in
                // progress.
                if (isRecording) {
                    return;
                }
                sendRecordFile(recordFileInfoList.get(position).getDisplayName(), 3);
            }

            @Override
            public void onClickPlay(int position, boolean isPlay) {
                if (isRecording) {
                    return;
                }
                // Starting a new item clears the previous playing mark so only one item is marked.
                // Tapping the marked item again resumes or pauses it according to isPlay.
                if (!recordFileInfoList.get(position).isPlaying()) {
                    for (int i = 0; i < recordFileInfoList.size(); i++) {
                        if (recordFileInfoList.get(i).isPlaying()) {
                            recordFileInfoList.get(i).setPlaying(false);
                            if (alarmTipsVoiceListAdapter != null) {
                                alarmTipsVoiceListAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                    recordFileInfoList.get(position).setPlaying(true);
                    playingRecordName = recordFileInfoList.get(position).getDisplayName();
                    RecordUtils.getInstance().play(mActivity, playingRecordName);
                } else {
                    if (isPlay) {
                        playingRecordName = recordFileInfoList.get(position).getDisplayName();
                        RecordUtils.getInstance().play(mActivity, playingRecordName);
                    } else {
                        RecordUtils.getInstance().pause(recordFileInfoList.get(position).getDisplayName());
                    }
                }
            }

            @Override
            public void onClickDelete(int position) {
                // Playback is paused before the file is deleted and removed from the list.
                RecordUtils.getInstance().pause(playingRecordName);
                AudioFileFunc.deleteRecordFile(getContext(), recordFileInfoList.get(position).getDisplayName());
                recordFileInfoList.remove(position);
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
        // The list is cleared and refilled, so calling this again does not duplicate entries.
        recordFileInfoList.clear();
        recordFileInfoList.addAll(RecordUtils.getRecordInfos(mActivity));
        LogUtil.i(TAG, "initData recordFileInfoList.size() = " + recordFileInfoList.size());
        refreshData(true);
    }

    private void initCustomSpeechFlag() {
        // When there is no global config or alarm info, the flag stays 0 and the recorder is
        // shown.
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
            mCustomSpeechFlag = GlobalDefines.sDeviceConfigure.getAlarmInfo().getCustomSpeechFlag();
            LogUtil.d(TAG, "initCustomSpeechFlag mCustomSpeechFlag = " + mCustomSpeechFlag);
        }
    }

    /**
     * Saves one config on a worker thread and reports the outcome as messages 262 or 264, each
     * tagged in arg2 with the id it was created with.
     */
    public class SaveConfigInfoThread extends Thread {
        private final int threadId;
        private final AIHumanDetectConfigInfo configInfo;
        private final DeviceInfo deviceInfo;

        public SaveConfigInfoThread(int threadId, DeviceInfo deviceInfo, AIHumanDetectConfigInfo configInfo) {
            this.threadId = threadId;
            this.deviceInfo = deviceInfo;
            this.configInfo = configInfo;
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "SaveConfigInfoThread info: " + configInfo.toString());

            // Logs in fresh for the save; a null handle is reported as failure -1.
            LoginHandle mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, deviceInfo);
            if (mLoginHandle == null) {
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 264;
                msg.arg1 = -1;
                msg.arg2 = threadId;
                mBaseFragmentHandler.sendMessage(msg);
            } else {
                // The config is sent only when the login result is 256; any other result is
                // reported as a failure with that code.
                if (mLoginHandle.getnResult() == 256) {
                    AIHumanDetectConfigInfo result = null;

                    // At most two attempts. Interrupted() is the static Thread method, which tests
                    // and clears the flag, so the id comparison is the check that stays reliable
                    // after cancel.
                    for (int i = 0; i < 2; i++) {
                        if (threadId == mSaveConfigThreadId && !interrupted()) {
                            result = AIHumanDetectSetting.setConfig(deviceInfo, configInfo, mLoginHandle);
                        }

                        if (result != null) {
                            LogUtil.i(TAG, "SaveConfigInfoThread: setConfig result " + result.toString());
                            // -276 triggers a new login and the second attempt uses it; if that
                            // login throws, the old handle is used again.
                            if (result.getResultVal() == -276) {
                                try {
                                    mLoginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (result.getResultVal() != -257) {
                                break;
                            }
                        } else {
                            LogUtil.i(TAG, "SaveConfigInfoThread: setConfig result null");
                        }
                    }

                    // A stale or interrupted thread posts nothing, and a result whose id goes
                    // stale after posting is dropped by handleMessage, so a cancelled save never
                    // closes the page or shows a toast.
                    if (threadId == mSaveConfigThreadId && !Thread.interrupted()) {
                        // A non-null result is posted as 262 with its value in arg1 and the result
                        // in the bundle; a null result after both attempts becomes 264 with -1.
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        if (result != null) {
                            msg.what = 262;
                            msg.arg1 = result.getResultVal();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device_param", result);
                            msg.setData(bundle);
                        } else {
                            msg.what = 264;
                            msg.arg1 = -1;
                        }
                        msg.arg2 = threadId;
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                } else {
                    // The login result code goes to showErrorCodeTips, so for example -261 shows
                    // the password-error toast.
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 264;
                    msg.arg1 = mLoginHandle.getnResult();
                    msg.arg2 = threadId;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }
}
