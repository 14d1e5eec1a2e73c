/*
 * Edits a device's pet-detection settings on one screen whose main page, alarm-time page and
 * alarm-voice page are sibling views switched by visibility. initViews snapshots the shared
 * GlobalDefines.sDeviceConfigure values into mOldConfigInfo and works on a copy, mNewConfigInfo.
 * The old snapshot decides which rows the device supports and shows, while switches, dialogs and
 * the custom-time list write into the copy. backMethod unwinds the sub-pages first; from the main
 * page, if isConfigChange finds a difference, it starts a SaveConfigInfoThread that logs in, calls
 * PetDetectSetting.setConfig and posts its result to mBaseFragmentHandler for handleMessage.
 * Voice-type changes are not checked by isConfigChange; sendRecordFile pushes them to the device
 * separately through RemoteConfigUtils.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmTimeInfo;
import com.ralnoto.sdk.setting.PetDetectConfigInfo;
import com.ralnoto.sdk.setting.PetDetectSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigAlarmAreaSelectorActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.AlarmTipsVoiceListAdapter;
import com.ralnoto.v380pro.adapters.PetDetectCustomTimeAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigDevicePetDetectBinding;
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
 * 宠物检测
 */
public class DeviceConfigSettingPetDetectFragment extends BaseFragment<FragmentConfigDevicePetDetectBinding> {
    private static final String TAG = "DeviceConfigSettingPetDetectFragment";
    /**
     * Editable list of custom time ranges shown by mAlarmCustomTimeAdapter; list position i is
     * written to slot i of mNewConfigInfo's alarm-time list, and setAlarmTimeTypeSetting copies
     * only positions 0 to 2 into the config.
     */
    private final List<AlarmTimeInfo> mCustomAlarmTimeInfoList = new ArrayList<>();
    /**
     * Type codes passed between showAlarmTimeSettingLayout, setAlarmTimeTypeSetting and
     * showAlarmTimeTypeLayout; ALARM_TIME_CUSTOM below is 4, and 0 is kept in mAlarmTimeBeginType
     * to mean that no type is recorded.
     */
    private static final int ALARM_TIME_TYPE_ALL_DAY = 1;
    private static final int ALARM_TIME_TYPE_DAY = 2;
    private static final int ALARM_TIME_TYPE_NIGHT = 3;
    //日间侦测时间的开始和结束小时
    private static final int ALARM_TIME_DAY_START_HOUR = 8;
    private static final int ALARM_TIME_DAY_END_HOUR = 20;

    /**
     * The night range starts at a later hour than it ends (20, then 8), so it runs past midnight;
     * isTimeOverlapping treats any range whose end is before its start that way.
     */
    private static final int ALARM_TIME_NIGHT_START_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_END_HOUR = 8;
    /**
     * Type detected by showAlarmTimeSettingLayout when the time page opens; the empty-custom
     * prompt restores it on exit and then sets it to 0 so backMethod skips the prompt check on its
     * next pass.
     */
    private int mAlarmTimeBeginType;
    /**
     * Type currently shown as selected on the time page; showAlarmTimeTypeLayout sets it on every
     * layout refresh.
     */
    private int mAlarmTimeSettingType;
    /**
     * Snapshot of the device settings on entry: decides which rows are supported, is the baseline
     * for isConfigChange and the voice type to restore; sendRecordFile updates only its voice type
     * after a successful send.
     */
    private PetDetectConfigInfo mOldConfigInfo;
    /**
     * Working copy made from mOldConfigInfo by PetDetectConfigInfo.copy; every edit on this screen
     * writes here, and SaveConfigInfoThread sends it.
     */
    private PetDetectConfigInfo mNewConfigInfo;
    /**
     * Index into mCustomAlarmTimeInfoList of the range being edited or deleted; the single cached
     * update dialog reads it in its callback, so it must be set before that dialog is shown.
     */
    private int mCustomTimeSelectPosition;
    private PetDetectCustomTimeAdapter mAlarmCustomTimeAdapter;
    private DeviceConfigSettingActivity mActivity;
    private CommonBottomOptionsDialog mPetSensitivitySelectDialog;
    private CommonBottomOptionsDialog mAlarmTimeModeSelectDialog;
    private CommonBottomDialog mCustomTimeEmptyTipsDialog;
    private SelectTimeDialog10 mUpdateAlarmTimeDialog;
    private SelectTimeDialog10 mAddAlarmTimeDialog;
    /**
     * Generation counter: stopSaveConfigThread increments it, and a SaveConfigInfoThread whose
     * stored id no longer matches makes no further setConfig call and posts no final result.
     */
    private int mSaveConfigThreadId;
    private SaveConfigInfoThread mSaveConfigInfoThread;

    /**
     * Created on the first recording long enough to keep and then reused; its callbacks act on the
     * name they receive, and setRecordName refreshes that name before each show.
     */
    private RecordDialog recordDialog = null;
    private AlarmTipsVoiceListAdapter alarmTipsVoiceListAdapter = null;
    private ArrayList<RecordFileInfo> recordFileInfoList = new ArrayList<>();
    /**
     * Name of the recording in progress or last finished, built in onStartRecord as the recording
     * label plus a number; backMethod passes it to the dialog's cancel path to delete an unsaved
     * file.
     */
    private String recordName = "";
    /**
     * Name last passed to RecordUtils.play, kept so that playback can be paused when the default
     * voice is chosen, a recording starts or a file is deleted.
     */
    private String playingRecordName = "";
    /**
     * True between onStartRecord and onStopRecord; while set, choosing the default voice and the
     * list's apply and play clicks are ignored.
     */
    private boolean isRecording = false;
    /**
     * Delete mode of the custom-time list, toggled by the delete icon or text and handed to the
     * adapter.
     */
    private boolean isShowDelete = false;
    private int mCustomSpeechFlag; // 自定义告警语音支持标志
    private static final int ALARM_TIME_CUSTOM = 4;
    public static DeviceConfigSettingPetDetectFragment newInstance() {
        LogUtil.e(TAG, "newInstance");
        return new DeviceConfigSettingPetDetectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be DeviceConfigSettingActivity or the cast throws ClassCastException; the
        // fragment uses its device info, login handle, loading dialog, toasts and fragment manager
        // throughout.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Every id here has a branch in onClicked; an id added without a matching branch there
        // does nothing when clicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_select_alarm_time, R.id.cl_alarm_area, R.id.cl_accuracy_level,
                R.id.cl_alarm_tip_voice_type,R.id.cl_alarm_tip_voice_type_default,R.id.cl_alarm_tip_voice_type_custom_recording,
                R.id.cl_all_day_alarm, R.id.cl_daytime_alarm, R.id.cl_night_alarm, R.id.cl_custom_alarm, R.id.iv_custom_time_delete, R.id.tv_custom_time_delete};
    }

    @Override
    protected void onClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            // Same unwinding as the system back path: an open sub-page closes first, and only from
            // the main page is a changed configuration saved.
            backMethod();
        } else if (viewId == R.id.cl_select_alarm_time) {//显示设置时间段界面
            showAlarmTimeSettingLayout();
        } else if (viewId == R.id.cl_alarm_area) {//显示设置告警区域界面
            // mNewConfigInfo's area list is stored in SingleObjectHelper under "AlarmAreaList"
            // before the selector starts; the column and row counts passed come from
            // mOldConfigInfo, the same values showAlarmAreaSettingLayout requires to be non-zero.
            SingleObjectHelper.getInstance().putObject("AlarmAreaList", mNewConfigInfo.getAlarmAreaList());
            DeviceConfigAlarmAreaSelectorActivity.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(), mActivity.mLoginHandle, mOldConfigInfo.getAreaColumn(), mOldConfigInfo.getAreaRow(), mActivity.mDeviceInfo, 2);
        } else if (viewId == R.id.cl_accuracy_level) {//显示动物精准度界面
            showPetSensitivitySelectDialog();
        } else if (viewId == R.id.cl_alarm_tip_voice_type) {//显示告警语音类型和录音界面
            // Opens the voice-type page only when checkPermissionForRecordCustomAlarmVoice passes;
            // otherwise EasyPermissions calls the @AfterPermissionGranted(109) method again once
            // the request is granted.
            checkPermissionMicAndStorage();
        } else if (viewId == R.id.cl_alarm_tip_voice_type_default) {//显示默认声音布局
            LogUtil.i(TAG, "onClicked default isRecording = " + isRecording);
            // Ignored while a recording is running.
            if (isRecording){
                return;
            }
            // Only stages voice type 1 in mNewConfigInfo; it reaches the device when backMethod
            // sees it differs from mOldConfigInfo and calls sendRecordFile.
            mNewConfigInfo.setPetVoiceType(1);
            RecordUtils.getInstance().pause(playingRecordName);
            hideRecordList();
        } else if (viewId == R.id.cl_alarm_tip_voice_type_custom_recording) {//显示自定义录音列表布局
            LogUtil.i(TAG, "onClicked custom");
            // Stages voice type 2; if the user leaves without a successful send, backMethod puts
            // mOldConfigInfo's voice type back.
            mNewConfigInfo.setPetVoiceType(2);
            showRecordList();
        } else if (viewId == R.id.cl_all_day_alarm) {
            // Each choice rewrites all three alarm-time slots of mNewConfigInfo at once through
            // setAlarmTimeTypeSetting.
            setAlarmTimeTypeSetting(ALARM_TIME_TYPE_ALL_DAY);
        } else if (viewId == R.id.cl_daytime_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_TYPE_DAY);
        } else if (viewId == R.id.cl_night_alarm) {
            setAlarmTimeTypeSetting(ALARM_TIME_TYPE_NIGHT);
        } else if (viewId == R.id.cl_custom_alarm) {//显示自定义时间段页面
            setAlarmTimeTypeSetting(ALARM_TIME_CUSTOM);
        } else if (viewId == R.id.tv_custom_time_delete || viewId == R.id.iv_custom_time_delete) {
            // Turning delete mode on hides the icon, shows the text and switches the list
            // background; turning it off restores them, and hides both when no custom range is
            // left.
            isShowDelete = !isShowDelete;
            if (isShowDelete) {
                binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.tvCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.rvCustomAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_fill_e7e7e7_333333_r16));
            } else {
                binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.rvCustomAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffffff_ff222222_r16));
                if (mCustomAlarmTimeInfoList.isEmpty()) {
                    binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                    binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                }
            }
            // Called in both branches so the adapter's mode always matches isShowDelete.
            mAlarmCustomTimeAdapter.setShowDelete(isShowDelete);
        }
    }

    @Override
    public void initViews(View layout) {
        // GlobalDefines.sDeviceConfigure must already be loaded; a missing pet-detect block is
        // replaced by a new PetDetectConfigInfo so the rest of the screen still has an object to
        // read.
        mOldConfigInfo = GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo();
        if (mOldConfigInfo == null) {
            LogUtil.e(TAG, "initViews mOldConfigInfo == null!!");
            mOldConfigInfo = new PetDetectConfigInfo();
        }
        // Edits go to this copy only; comparing it with mOldConfigInfo in isConfigChange decides
        // whether leaving the page saves.
        mNewConfigInfo = PetDetectConfigInfo.copy(mOldConfigInfo);
        // Must run before showSoundNoticeSettingLayout, whose showAlarmAudioLayout call reaches
        // showRecordList or hideRecordList, which both read mCustomSpeechFlag.
        initCustomSpeechFlag();
        showPetDetectSettingLayout();
        showSelectAlarmTimeLayout();
        showAlarmAreaSettingLayout();
        showSoundNoticeSettingLayout();
        showPetDetectFrameSettingLayout();
        showPetSensitivitySettingLayout();
        showPetLightDetectionLayout();
        // Sets the switches from mNewConfigInfo before setListener attaches their listeners, so
        // these setChecked calls write nothing back into the config.
        updatePetDetectContentLayout();
        setListener();
        // Creates mAlarmCustomTimeAdapter, which showAlarmTimeSettingLayout and the time dialogs
        // need once the user opens the time page.
        initCustomTimeList();
        // Starts on the main page with the voice-type page hidden; backMethod reads these
        // visibilities to know which page is showing.
        binding.svPetDetectMainLayout.setVisibility(View.VISIBLE);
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
        // Save results arrive on mBaseFragmentHandler: 264 carries a login or save error code in
        // arg1, and 262 carries the setConfig result value in arg1.
        switch (msg.what) {
            case 264: {
                mActivity.dismissLoadingDialog();
                showErrorCodeTips(msg.arg1);
                break;
            }
            case 262: {
                // Result 256 is the only value treated as saved; any other value goes to
                // showErrorCodeTips.
                if (msg.arg1 == 256) {
                    // From configuration version 4 the whole device configuration is fetched again
                    // with this handler; older versions store mNewConfigInfo into the global
                    // configuration and leave the page directly.
                    if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                        mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                    } else {
                        mActivity.dismissLoadingDialog();
                        GlobalDefines.sDeviceConfigure.setPetDetectConfigInfo(mNewConfigInfo);
                        mActivity.getSupportFragmentManager().popBackStack();
                    }
                } else {
                    showErrorCodeTips(msg.arg1);
                }
                break;
            }
            case 10609: {
                mActivity.dismissLoadingDialog();
                // Arg1 10000 marks the activity's pet-detection data as modified and leaves this
                // page; any other value finishes the whole activity.
                if (msg.arg1 == 10000) {
                    mActivity.isPetDetectionModify = true;
                    mActivity.getSupportFragmentManager().popBackStack();
                } else {
                    mActivity.finish();
                }
            }
        }
    }

    private void showErrorCodeTips(int errorCode) {
        // Dismisses the loading dialog itself, so the 262 error path, which does not dismiss it
        // first, still closes it. Codes -261, -260 and -259 get their own messages; every other
        // code, including the -1 posted by SaveConfigInfoThread, shows the network-error message.
        mActivity.dismissLoadingDialog();
        switch (errorCode) {
            case -261: {
                mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            }
            case -260: {
                mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
            }
            case -259: {
                mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                break;
            }
            default: {
                mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    public void backMethod() {
        // An open recording dialog is cancelled through its own listener, which deletes the
        // unsaved file named recordName before the page is left.
        if (recordDialog != null && recordDialog.isShowing()) {
            if (recordDialog.getOnRecordDialogClickListening() != null) {
                recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
            }
        }
        // Voice type is settled before any page check: a change to default (1) is sent now and
        // this method returns, the send callback calling backMethod again on success; any other
        // unapplied change is reverted to the old type.
        if (mOldConfigInfo.getPetVoiceType() != mNewConfigInfo.getPetVoiceType()) {//如果 和进页面时音频类型不一样
            if(mNewConfigInfo.getPetVoiceType() == 1){ //现在是默认声音
                // Example: entering with type 2 and picking default gives old 2 and new 1, so
                // sendRecordFile("", 1) runs; its success sets old to 1, and the second backMethod
                // call finds no voice difference and continues.
                sendRecordFile("", mNewConfigInfo.getPetVoiceType());
                return;
            }else { // 恢复原来的声音类型
                mNewConfigInfo.setPetVoiceType(mOldConfigInfo.getPetVoiceType());
                hideRecordList();
            }
        }
        // Pages are unwound one level per call: the voice page first, then the time page, and only
        // from the main page is the configuration compared and saved.
        if (binding.llAlarmTipVoiceTypeLayout.getVisibility() == View.VISIBLE) { // 如果在显示音频选择界面
            hideAlarmTipVoiceTypeLayout();
        } else if (binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE) {
            // Leaving custom mode with no ranges asks first, unless mAlarmTimeBeginType is 0; the
            // dialog's exit path sets it to 0 and calls backMethod again, so that call goes
            // straight to backCarDetectSettingLayout.
            if (mAlarmTimeSettingType == ALARM_TIME_CUSTOM && mCustomAlarmTimeInfoList.size() == 0 && mAlarmTimeBeginType != 0) {
                showCustomTimeEmptyTipsDialog();
            } else {
                backCarDetectSettingLayout();
            }
        } else {
            if (isConfigChange(mOldConfigInfo, mNewConfigInfo)) {
                // The loading dialog's cancel stops both the save thread and any configuration
                // fetch; on a completed save the page is popped later from handleMessage.
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSaveConfigThread();
                        mActivity.stopGetDeviceConfigure();
                    }
                });
                startSaveConfigThread();
            } else {
                // Nothing changed, so the page is left without contacting the device.
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * 显示宠物侦测设置布局
     */
    private void showPetDetectSettingLayout() {
        // Clearing the cached time-mode dialog makes its next build take its checked option from
        // the current mAlarmTimeSettingType.
        mAlarmTimeModeSelectDialog = null;
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.pet_detect_alarm));
        binding.llPetDetectSetting.setVisibility(View.VISIBLE);
        binding.llAlarmTimeSetting.setVisibility(View.GONE);
    }

    /**
     * 返回宠物侦测设置布局
     */
    private void backCarDetectSettingLayout() {
        // Same result as showPetDetectSettingLayout but with slide animations; used when leaving
        // the time page.
        mAlarmTimeModeSelectDialog = null;
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.pet_detect_alarm));
        binding.llPetDetectSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.llPetDetectSetting.setVisibility(View.VISIBLE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llAlarmTimeSetting.setVisibility(View.GONE);
    }

    /**
     * 显示告警时间选择入口
     */
    private void showSelectAlarmTimeLayout() {
        // A time-control value of 0 in the snapshot hides the alarm-time entry entirely.
        binding.clSelectAlarmTime.setVisibility(mOldConfigInfo.getTimeCtrlEnable() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 首先判断是否支持告警区域设置 再是查看当前的值是否为0
     */
    private void showAlarmAreaSettingLayout() {
        // The area row needs time-control support and a non-zero grid; a snapshot reporting 0 rows
        // and 0 columns leaves nothing to select.
        if (mOldConfigInfo.getTimeCtrlEnable() == 0) {
            binding.clAlarmArea.setVisibility(View.GONE);
        } else if (mOldConfigInfo.getAreaRow() == 0 && mOldConfigInfo.getAreaColumn() == 0) {
            binding.clAlarmArea.setVisibility(View.GONE);
        } else {
            binding.clAlarmArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否显示告警提示音设置
     */
    private void showSoundNoticeSettingLayout() {
        // A sound-notice value of 0 hides both the switch and the voice-type entry; the recorder
        // and voice list are then never set up, so alarmTipsVoiceListAdapter stays null.
        if (mOldConfigInfo.getSoundNoticeEnable() == 0) {
            binding.clSoundNotice.setVisibility(View.GONE);
            binding.clAlarmTipVoiceType.setVisibility(View.GONE);
        } else {
            binding.clSoundNotice.setVisibility(View.VISIBLE);
            binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
            // Voice type 0 hides the voice-type entry; otherwise the recorder and list are
            // prepared and the voice page is drawn for the stored type before it is ever opened.
            if (mOldConfigInfo.getPetVoiceType() == 0) {
                binding.clAlarmTipVoiceType.setVisibility(View.GONE);
            } else {
                initRecordButton();
                initAlarmTipVoiceList();
                showAlarmAudioLayout(mOldConfigInfo.getPetVoiceType());
                binding.clAlarmTipVoiceType.setVisibility(mOldConfigInfo.getSoundNoticeEnable()  == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 宠物侦测镜头框选
     */
    private void showPetDetectFrameSettingLayout() {
        if (mOldConfigInfo.getPetFrameEnable() == 0) {
            binding.clPetDetectFrame.setVisibility(View.GONE);
        } else {
            binding.clPetDetectFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 宠物灵敏度
     */
    private void showPetSensitivitySettingLayout() {
        // A sensitivity of 0 in the snapshot hides the accuracy row.
        if (mOldConfigInfo.getPetSensitivity() == 0) {
            binding.clAccuracyLevel.setVisibility(View.GONE);
        } else {
            binding.clAccuracyLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 告警时灯光检测
     */
    private void showPetLightDetectionLayout() {
        // Light detection is offered only from configuration version 4, and a stored value of 0
        // hides its switch.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            if (mOldConfigInfo.getPetLightDetection() == 0) {
                binding.clPetLightDetectionSwitch.setVisibility(View.GONE);
            } else {
                binding.cbPetLightDetectionSwitch.setChecked(mOldConfigInfo.getPetLightDetection() == 1);
                // The listener is attached after setChecked, so the initial state writes nothing
                // back; checked maps to 1 and unchecked to 10, the same pair the switches in
                // setListener use.
                binding.cbPetLightDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mNewConfigInfo.setPetLightDetection(isChecked ? 1 : 10);
                    }
                });
                binding.clPetLightDetectionSwitch.setVisibility(View.VISIBLE);
                binding.viewMotionLightDetection.setVisibility(mOldConfigInfo.getSoundNoticeEnable() == 0 ? View.GONE : View.VISIBLE);
                binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.clPetLightDetectionSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * 显示设置时间段页面
     */
    private void showAlarmTimeSettingLayout() {
        // Opens the time page and works out which type the current slots of mNewConfigInfo match,
        // so reopening after edits reflects those edits.
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.config_setting_alarm_time));
        binding.llPetDetectSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.llPetDetectSetting.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llAlarmTimeSetting.setVisibility(View.VISIBLE);
        // The config's alarm-time list must hold at least three entries; get(0) to get(2) throw
        // IndexOutOfBoundsException otherwise.
        List<AlarmTimeInfo> alarmTimeInfoList = mNewConfigInfo.getAlarmTimeInfoList();
        AlarmTimeInfo timeInfo0 = alarmTimeInfoList.get(0);
        AlarmTimeInfo timeInfo1 = alarmTimeInfoList.get(1);
        AlarmTimeInfo timeInfo2 = alarmTimeInfoList.get(2);
        int type = 0;
        // Day and night need slot 0 alone valid with exact whole hours, 8 to 20 or 20 to 8; for
        // example 08:30 to 20:00 falls through to the custom branch.
        if (timeInfo0.isValid() && !timeInfo1.isValid() && !timeInfo2.isValid() && timeInfo0.getStartHour() == ALARM_TIME_DAY_START_HOUR && timeInfo0.getStartMin() == 0 && timeInfo0.getEndHour() == ALARM_TIME_DAY_END_HOUR && timeInfo0.getEndMin() == 0) {
            type = ALARM_TIME_TYPE_DAY;
        } else if (timeInfo0.isValid() && !timeInfo1.isValid() && !timeInfo2.isValid() && timeInfo0.getStartHour() == ALARM_TIME_NIGHT_START_HOUR && timeInfo0.getStartMin() == 0 && timeInfo0.getEndHour() == ALARM_TIME_NIGHT_END_HOUR && timeInfo0.getEndMin() == 0) {
            type = ALARM_TIME_TYPE_NIGHT;
        } else if (timeInfo0.getStartHour() == 0 && timeInfo0.getStartMin() == 0 && timeInfo0.getEndHour() == 0 && timeInfo0.getEndMin() == 0) {
            type = ALARM_TIME_TYPE_ALL_DAY;
        } else {
            // Custom rebuilds the editing list from every slot whose times are not all zero, in
            // slot order; for example slots 0 and 1 set and slot 2 all zero give a two-entry list.
            type = ALARM_TIME_CUSTOM;
            mCustomAlarmTimeInfoList.clear();
            if (timeInfo0.getStartHour() != 0 || timeInfo0.getStartMin() != 0 || timeInfo0.getEndHour() != 0 || timeInfo0.getEndMin() != 0) {
                mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(timeInfo0));
            }
            if (timeInfo1.getStartHour() != 0 || timeInfo1.getStartMin() != 0 || timeInfo1.getEndHour() != 0 || timeInfo1.getEndMin() != 0) {
                mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(timeInfo1));
            }
            if (timeInfo2.getStartHour() != 0 || timeInfo2.getStartMin() != 0 || timeInfo2.getEndHour() != 0 || timeInfo2.getEndMin() != 0) {
                mCustomAlarmTimeInfoList.add(AlarmTimeInfo.copy(timeInfo2));
            }
            if (mCustomAlarmTimeInfoList.size() > 0) {
                mAlarmCustomTimeAdapter.notifyDataSetChanged();
            }
        }
        // Recorded as the entry type so that the empty-custom prompt can restore it on exit.
        mAlarmTimeBeginType = type;
        showAlarmTimeTypeLayout(type);
    }

    /**
     * 更新宠物侦测联动
     */
    private void updatePetDetectContentLayout() {
        // Switch states and the accuracy text come from mNewConfigInfo, while row visibility
        // elsewhere is decided from mOldConfigInfo.
        binding.cbPetDetectSwitch.setChecked(mNewConfigInfo.getPetDetectEnable() == 1);
        binding.cbSoundNotice.setChecked(mNewConfigInfo.getSoundNoticeEnable() == 1);
        binding.cbPetDetectFrame.setChecked(mNewConfigInfo.getPetFrameEnable() == 1);
        binding.tvAccuracyLevel.setText(getPetSensitivityText(mNewConfigInfo.getPetSensitivity()));

        // The detection content shows only when pet detection is 1; any other value, such as 10
        // from the switch, hides it.
        binding.llPetDetectContent.setVisibility(mNewConfigInfo.getPetDetectEnable() == 1 ? View.VISIBLE : View.GONE);
        // Hidden when the old voice type is 0 or sound notice was 0 (unsupported) or 10 on entry;
        // cbSoundNotice's listener toggles it afterwards.
        binding.clAlarmTipVoiceType.setVisibility(mOldConfigInfo.getPetVoiceType() == 0 || mOldConfigInfo.getSoundNoticeEnable() == 0 || mOldConfigInfo.getSoundNoticeEnable() == 10 ? View.GONE : View.VISIBLE);
    }

    /**
     * 根据告警时间类型刷新选中状态
     */
    private void showAlarmTimeTypeLayout(int type) {
        LogUtil.i(TAG, "showAlarmTimeTypeLayout: type " + type);
        // Only updates the views and mAlarmTimeSettingType; the config slots themselves are
        // written by setAlarmTimeTypeSetting.
        mAlarmTimeSettingType = type;
        switch (type) {
            case ALARM_TIME_TYPE_ALL_DAY: {
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                binding.rvCustomAlarmTime.setVisibility(View.GONE);

                binding.ivAllDayAlarm.setVisibility(View.VISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                break;
            }
            case ALARM_TIME_TYPE_DAY: {
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                binding.rvCustomAlarmTime.setVisibility(View.GONE);

                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.VISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                break;
            }
            case ALARM_TIME_TYPE_NIGHT: {
                binding.clCustomTimeTitle.setVisibility(View.GONE);
                binding.rvCustomAlarmTime.setVisibility(View.GONE);

                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.VISIBLE);
                binding.ivCustomAlarm.setVisibility(View.INVISIBLE);
                break;
            }
            case ALARM_TIME_CUSTOM: {
                binding.clCustomTimeTitle.setVisibility(View.VISIBLE);
                binding.rvCustomAlarmTime.setVisibility(View.VISIBLE);

                binding.ivAllDayAlarm.setVisibility(View.INVISIBLE);
                binding.ivDayTimeAlarm.setVisibility(View.INVISIBLE);
                binding.ivNightAlarm.setVisibility(View.INVISIBLE);
                binding.ivCustomAlarm.setVisibility(View.VISIBLE);
                // While delete mode is on (text visible) the icon is left alone; otherwise it
                // appears only when there is at least one custom range to delete.
                if (binding.tvCustomTimeDelete.getVisibility() != View.VISIBLE) {
                    binding.ivCustomTimeDelete.setVisibility(mCustomAlarmTimeInfoList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * 选中的类型全天、夜间等等
     */
    private void setAlarmTimeTypeSetting(int type) {
        LogUtil.i(TAG, "setAlarmTimeTypeSetting: type " + type);
        // All three slots are reset and the count zeroed first, so switching from custom to day,
        // for example, leaves no old ranges in slots 1 and 2.
        List<AlarmTimeInfo> mAlarmTimeInfoList = mNewConfigInfo.getAlarmTimeInfoList();
        AlarmTimeInfo alarmTimeInfo0 = mAlarmTimeInfoList.get(0);
        AlarmTimeInfo alarmTimeInfo1 = mAlarmTimeInfoList.get(1);
        AlarmTimeInfo alarmTimeInfo2 = mAlarmTimeInfoList.get(2);
        alarmTimeInfo0.reset();
        alarmTimeInfo1.reset();
        alarmTimeInfo2.reset();
        mNewConfigInfo.setTimeSettingCount(0);
        switch (type) {
            // All day writes no times, only a count of 1 over the reset slots.
            case ALARM_TIME_TYPE_ALL_DAY: {
                mNewConfigInfo.setTimeSettingCount(1);
                break;
            }
            case ALARM_TIME_TYPE_DAY: {
                // Day and night fill only slot 0 with whole hours; the minutes keep their reset
                // values.
                alarmTimeInfo0.setValid(true);
                alarmTimeInfo0.setStartHour(ALARM_TIME_DAY_START_HOUR);
                alarmTimeInfo0.setEndHour(ALARM_TIME_DAY_END_HOUR);
                mNewConfigInfo.setTimeSettingCount(1);
                break;
            }
            case ALARM_TIME_TYPE_NIGHT: {
                alarmTimeInfo0.setValid(true);
                alarmTimeInfo0.setStartHour(ALARM_TIME_NIGHT_START_HOUR);
                alarmTimeInfo0.setEndHour(ALARM_TIME_NIGHT_END_HOUR);
                mNewConfigInfo.setTimeSettingCount(1);
                break;
            }
            // Copies list positions 0, 1 and 2 into the matching slots, and count ends as the
            // number copied; for example two custom ranges give count 2 and leave slot 2 reset.
            case ALARM_TIME_CUSTOM: {
                int count = 0;
                for (int i = 0; i < mCustomAlarmTimeInfoList.size(); i++) {
                    AlarmTimeInfo alarmTimeInfo = mCustomAlarmTimeInfoList.get(i);
                    if (i == 0) {
                        count++;
                        alarmTimeInfo0.setValid(alarmTimeInfo.isValid());
                        alarmTimeInfo0.setStartHour(alarmTimeInfo.getStartHour());
                        alarmTimeInfo0.setStartMin(alarmTimeInfo.getStartMin());
                        alarmTimeInfo0.setEndHour(alarmTimeInfo.getEndHour());
                        alarmTimeInfo0.setEndMin(alarmTimeInfo.getEndMin());
                    }
                    if (i == 1) {
                        count++;
                        alarmTimeInfo1.setValid(alarmTimeInfo.isValid());
                        alarmTimeInfo1.setStartHour(alarmTimeInfo.getStartHour());
                        alarmTimeInfo1.setStartMin(alarmTimeInfo.getStartMin());
                        alarmTimeInfo1.setEndHour(alarmTimeInfo.getEndHour());
                        alarmTimeInfo1.setEndMin(alarmTimeInfo.getEndMin());
                    }
                    if (i == 2) {
                        count++;
                        alarmTimeInfo2.setValid(alarmTimeInfo.isValid());
                        alarmTimeInfo2.setStartHour(alarmTimeInfo.getStartHour());
                        alarmTimeInfo2.setStartMin(alarmTimeInfo.getStartMin());
                        alarmTimeInfo2.setEndHour(alarmTimeInfo.getEndHour());
                        alarmTimeInfo2.setEndMin(alarmTimeInfo.getEndMin());
                    }
                }
                mNewConfigInfo.setTimeSettingCount(count);
            }
        }
        LogUtil.i(TAG, "setAlarmTimeTypeSetting: end time count " + mNewConfigInfo.getTimeSettingCount());
        showAlarmTimeTypeLayout(type);
    }

    /**
     * 显示更新自定义时间段的弹窗
     */
    private void showUpdateAlarmTimeDialog(int position) {
        LogUtil.i(TAG, "showUpdateAlarmTimeDialog: position " + position);
        // Stored before the dialog opens because the single cached dialog's callback looks the
        // position up only when the user confirms.
        mCustomTimeSelectPosition = position;
        // Built once and reused; later calls only refresh its default times and title.
        if (mUpdateAlarmTimeDialog == null) {
            mUpdateAlarmTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectNumTime() {
                @Override
                public void getTime(int sStartHour, int sStartMinute, int sEndHour, int sEndMinute) {
                    LogUtils.i(TAG, "update custom alarm time " + sStartHour + " " + sStartMinute + " " + sEndHour + " " + sEndMinute);
                    // A range whose start equals its end is refused, for example 10:00 to 10:00.
                    if (sStartHour == sEndHour && sStartMinute == sEndMinute) {
                        mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
                        return;
                    }
                    // Checks every other range but skips the one being edited, so a range may move
                    // within its own old span. Example: editing entry 1 of 08:00-10:00 and
                    // 12:00-14:00 to 09:00-13:00 overlaps entry 0 and is refused.
                    for (int index = 0; index < mCustomAlarmTimeInfoList.size(); index++) {
                        if (mCustomTimeSelectPosition == index) {
                            continue;
                        }
                        AlarmTimeInfo otherTimeInfo = mCustomAlarmTimeInfoList.get(index);
                        if (isTimeOverlapping(otherTimeInfo.getStartHour(), otherTimeInfo.getStartMin(), otherTimeInfo.getEndHour(), otherTimeInfo.getEndMin(),
                                sStartHour, sStartMinute, sEndHour, sEndMinute)) {
                            mActivity.showToast(R.string.power_timer_time_overlapping);
                            return;
                        }
                    }
                    // The change is written twice: into the list entry for display and into the
                    // config slot at the same index, which is what SaveConfigInfoThread sends.
                    AlarmTimeInfo showTimeInfo = mCustomAlarmTimeInfoList.get(mCustomTimeSelectPosition);
                    showTimeInfo.setStartHour(sStartHour);
                    showTimeInfo.setStartMin(sStartMinute);
                    showTimeInfo.setEndHour(sEndHour);
                    showTimeInfo.setEndMin(sEndMinute);

                    AlarmTimeInfo configureTimeInfo = mNewConfigInfo.getAlarmTimeInfoList().get(mCustomTimeSelectPosition);
                    configureTimeInfo.setStartHour(sStartHour);
                    configureTimeInfo.setStartMin(sStartMinute);
                    configureTimeInfo.setEndHour(sEndHour);
                    configureTimeInfo.setEndMin(sEndMinute);

                    mUpdateAlarmTimeDialog.dismiss();
                    mAlarmCustomTimeAdapter.notifyDataSetChanged();
                }
            });
        }
        AlarmTimeInfo alarmTimeInfo = mCustomAlarmTimeInfoList.get(position);
        mUpdateAlarmTimeDialog.setDefaultData(alarmTimeInfo.getStartHour(), alarmTimeInfo.getStartMin(), alarmTimeInfo.getEndHour(), alarmTimeInfo.getEndMin());
        if (mUpdateAlarmTimeDialog.isShowing()) {
            mUpdateAlarmTimeDialog.dismiss();
        }
        mUpdateAlarmTimeDialog.setDialogTitle(R.string.str_modify_time_duration);
        mUpdateAlarmTimeDialog.show();
    }

    /**
     * 显示新增自定义时间段的弹窗
     */
    private void showAddAlarmTimeDialog() {
        LogUtil.i(TAG, "showAddAlarmTimeDialog: ");
        // Built once and reused; its callback appends to the end of the custom list.
        if (mAddAlarmTimeDialog == null) {
            mAddAlarmTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectNumTime() {
                @Override
                public void getTime(int sStartHour, int sStartMinute, int sEndHour, int sEndMinute) {
                    LogUtils.i(TAG, "add custom alarm time " + sStartHour + " " + sStartMinute + " " + sEndHour + " " + sEndMinute);
                    if (sStartHour == sEndHour && sStartMinute == sEndMinute) {
                        mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
                        return;
                    }
                    // Each existing range is checked; the first overlap stops the add with a toast
                    // and the dialog stays open.
                    for (AlarmTimeInfo timeInfo : mCustomAlarmTimeInfoList) {
                        if (isTimeOverlapping(timeInfo.getStartHour(), timeInfo.getStartMin(), timeInfo.getEndHour(), timeInfo.getEndMin(),
                                sStartHour, sStartMinute, sEndHour, sEndMinute)) {
                            mActivity.showToast(R.string.power_timer_time_overlapping);
                            return;
                        }
                    }
                    mAddAlarmTimeDialog.dismiss();

                    AlarmTimeInfo showTimeInfo = new AlarmTimeInfo();
                    showTimeInfo.setValid(true);
                    showTimeInfo.setStartHour(sStartHour);
                    showTimeInfo.setStartMin(sStartMinute);
                    showTimeInfo.setEndHour(sEndHour);
                    showTimeInfo.setEndMin(sEndMinute);
                    mCustomAlarmTimeInfoList.add(showTimeInfo);

                    // The new entry's list index, size minus one, picks the config slot to fill;
                    // with two ranges already present the third goes into slot 2.
                    AlarmTimeInfo configureTimeInfo = mNewConfigInfo.getAlarmTimeInfoList().get(mCustomAlarmTimeInfoList.size() - 1);
                    configureTimeInfo.setValid(true);
                    configureTimeInfo.setStartHour(sStartHour);
                    configureTimeInfo.setStartMin(sStartMinute);
                    configureTimeInfo.setEndHour(sEndHour);
                    configureTimeInfo.setEndMin(sEndMinute);
                    LogUtil.i(TAG, "add custom time end setTimeSettingCount: count " + mCustomAlarmTimeInfoList.size());
                    // The count follows the list size, and the delete icon becomes visible because
                    // the list now has at least one entry.
                    mNewConfigInfo.setTimeSettingCount(mCustomAlarmTimeInfoList.size());
                    binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
                    mAlarmCustomTimeAdapter.notifyDataSetChanged();
                }
            });
        }
        if (mAddAlarmTimeDialog.isShowing()) {
            mAddAlarmTimeDialog.dismiss();
        }
        // A new range starts from 00:00 to 23:59.
        mAddAlarmTimeDialog.setDefaultData(0, 0, 23, 59);
        mAddAlarmTimeDialog.show();
    }

    /**
     * 显示侦测精细度弹窗
     */
    private void showPetSensitivitySelectDialog() {
        // Built once, so its checked option reflects the sensitivity at the first opening; later
        // selections are marked through notifySelect.
        if (mPetSensitivitySelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> petSensitivityOptionsInfoList = new ArrayList<>();
            int sensitivity = mNewConfigInfo.getPetSensitivity();
            petSensitivityOptionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.str_sensitivity_high), sensitivity == 3));
            petSensitivityOptionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.str_sensitivity_normal), sensitivity == 2));
            petSensitivityOptionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.str_sensitivity_low), sensitivity == 1));
            mPetSensitivitySelectDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.accuracy), petSensitivityOptionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int position) {
                    // Positions run high to low while levels run low to high: position 0 sets 3, 1
                    // sets 2 and 2 sets 1, matching getPetSensitivityText's 3 high, 2 normal and 1
                    // low.
                    mPetSensitivitySelectDialog.notifySelect(position);
                    switch (position) {
                        case 0: {
                            mNewConfigInfo.setPetSensitivity(3);
                            break;
                        }
                        case 1: {
                            mNewConfigInfo.setPetSensitivity(2);
                            break;
                        }
                        case 2: {
                            mNewConfigInfo.setPetSensitivity(1);
                            break;
                        }
                    }
                    binding.tvAccuracyLevel.setText(getPetSensitivityText(mNewConfigInfo.getPetSensitivity()));
                    mPetSensitivitySelectDialog.dismiss();
                }
            });
        }
        mPetSensitivitySelectDialog.show();
    }

    /**
     * 显示告警时间弹窗
     */
    private void showAlarmTimeModeSelectDialog() {
        // Rebuilt only after showPetDetectSettingLayout or backCarDetectSettingLayout clears it,
        // so its checked option follows mAlarmTimeSettingType as it was at that point.
        if (mAlarmTimeModeSelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> alarmTimeModeOptionsInfoList = new ArrayList<>();
            alarmTimeModeOptionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.all_day), mAlarmTimeSettingType == ALARM_TIME_TYPE_ALL_DAY));
            alarmTimeModeOptionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.daytime), getDayTimeDateFormat(mActivity), mAlarmTimeSettingType == ALARM_TIME_TYPE_DAY));
            alarmTimeModeOptionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.night), getNightTimeDateFormat(mActivity), mAlarmTimeSettingType == ALARM_TIME_TYPE_NIGHT));
            alarmTimeModeOptionsInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(4, getString(R.string.power_timer_time_mode_timer_2), mAlarmTimeSettingType == ALARM_TIME_CUSTOM));
            mAlarmTimeModeSelectDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.power_timer_effective_time), alarmTimeModeOptionsInfoList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int position) {
                    LogUtil.i(TAG, "alarm time type select " + position);
                    // Positions 0 to 3 map to all day, day, night and custom, and then every slot
                    // is rewritten through setAlarmTimeTypeSetting.
                    mAlarmTimeModeSelectDialog.notifySelect(position);
                    switch (position) {
                        case 0: {
                            mAlarmTimeSettingType = ALARM_TIME_TYPE_ALL_DAY;
                            break;
                        }
                        case 1: {
                            mAlarmTimeSettingType = ALARM_TIME_TYPE_DAY;
                            break;
                        }
                        case 2: {
                            mAlarmTimeSettingType = ALARM_TIME_TYPE_NIGHT;
                            break;
                        }
                        case 3: {
                            mAlarmTimeSettingType = ALARM_TIME_CUSTOM;
                            break;
                        }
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

    /**
     * 初始化自定义时间段列表
     */
    private void initCustomTimeList() {
        // The adapter is given the live mCustomAlarmTimeInfoList, so each change to that list is
        // followed by a notifyDataSetChanged call.
        mAlarmCustomTimeAdapter = new PetDetectCustomTimeAdapter(mActivity, mCustomAlarmTimeInfoList);
        binding.rvCustomAlarmTime.setAdapter(mAlarmCustomTimeAdapter);
        binding.rvCustomAlarmTime.setLayoutManager(new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAlarmCustomTimeAdapter.setOnItemClickListener(new PetDetectCustomTimeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int type, int position) {
                LogUtil.i(TAG, "onClick: custom time " + type + " " + position);
                // 1 新增，2 修改，3 删除
                if (type == 1) {
                    showAddAlarmTimeDialog();
                } else if (type == 2) {
                    showUpdateAlarmTimeDialog(position);
                } else if (type == 3) {
                    mCustomTimeSelectPosition = position;
                    // Delete removes the entry and then rewrites every slot through
                    // setAlarmTimeTypeSetting, which moves later ranges down; for example deleting
                    // entry 0 of three puts the old entries 1 and 2 into slots 0 and 1 and resets
                    // slot 2.
                    mCustomAlarmTimeInfoList.remove(mCustomTimeSelectPosition);
                    mNewConfigInfo.setTimeSettingCount(mCustomAlarmTimeInfoList.size());
                    setAlarmTimeTypeSetting(ALARM_TIME_CUSTOM);
                    mAlarmCustomTimeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 根据等级获取相应string
     */
    private String getPetSensitivityText(int level) {
        // Levels other than 1, 2 and 3, including 0, give an empty string.
        switch (level) {
            case 1: {
                return getString(R.string.str_sensitivity_low);
            }
            case 2: {
                return getString(R.string.str_sensitivity_normal);
            }
            case 3: {
                return getString(R.string.str_sensitivity_high);
            }
        }
        return "";
    }

    private void setListener() {
        // The three switches write 1 when checked and 10 when unchecked into mNewConfigInfo;
        // isConfigChange then compares these values against the snapshot.
        binding.cbPetDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.i(TAG, "onCheckedChanged: pet detect isChecked " + isChecked + " " + binding.cbPetDetectSwitch.isChecked());
                mNewConfigInfo.setPetDetectEnable(isChecked ? 1 : 10);
                binding.llPetDetectContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        binding.cbSoundNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.i(TAG, "onCheckedChanged: alarm tip voice isChecked " + isChecked);
                mNewConfigInfo.setSoundNoticeEnable(isChecked ? 1 : 10);
                // From here on the voice-type entry follows this switch.
                binding.clAlarmTipVoiceType.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        binding.cbPetDetectFrame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.i(TAG, "onCheckedChanged: pet detect box isChecked " + isChecked + " " + binding.cbPetDetectFrame.isChecked());
                mNewConfigInfo.setPetFrameEnable(isChecked ? 1 : 10);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true at the first difference among the detect, frame, sensitivity, sound-notice and
     * light-detection values, then the valid flag and times of slots 0 to 2, then the area
     * indexes; voice type is not compared, because backMethod and sendRecordFile handle it.
     */
    private boolean isConfigChange(PetDetectConfigInfo oldConfig, PetDetectConfigInfo newConfig) {
        LogUtil.i(TAG, "isConfigChange: oldConfig " + oldConfig.toString());
        LogUtil.i(TAG, "isConfigChange: newConfig " + newConfig.toString());
        if (oldConfig.getPetDetectEnable() != newConfig.getPetDetectEnable()) {
            return true;
        }
        if (oldConfig.getPetFrameEnable() != newConfig.getPetFrameEnable()) {
            return true;
        }
        if (oldConfig.getPetSensitivity() != newConfig.getPetSensitivity()) {
            return true;
        }
        if (oldConfig.getSoundNoticeEnable() != newConfig.getSoundNoticeEnable()) {
            return true;
        }
        if (oldConfig.getPetLightDetection() != newConfig.getPetLightDetection()) {
            return true;
        }

        // Both lists are read at indexes 0 to 2, so each must hold at least three entries.
        List<AlarmTimeInfo> oldAlarmTimeInfoList = oldConfig.getAlarmTimeInfoList();
        List<AlarmTimeInfo> newAlarmTimeInfoList = newConfig.getAlarmTimeInfoList();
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
        if (oldAlarmTimeInfoList.get(1).isValid() != newAlarmTimeInfoList.get(1).isValid()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(1).getStartHour() != newAlarmTimeInfoList.get(1).getStartHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(1).getStartMin() != newAlarmTimeInfoList.get(1).getStartMin()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(1).getEndHour() != newAlarmTimeInfoList.get(1).getEndHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(1).getEndMin() != newAlarmTimeInfoList.get(1).getEndMin()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(2).isValid() != newAlarmTimeInfoList.get(2).isValid()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(2).getStartHour() != newAlarmTimeInfoList.get(2).getStartHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(2).getStartMin() != newAlarmTimeInfoList.get(2).getStartMin()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(2).getEndHour() != newAlarmTimeInfoList.get(2).getEndHour()) {
            return true;
        }
        if (oldAlarmTimeInfoList.get(2).getEndMin() != newAlarmTimeInfoList.get(2).getEndMin()) {
            return true;
        }

        List<PetDetectConfigInfo.AlarmAreaIndex> oldAlarmAreaList = oldConfig.getAlarmAreaList();
        List<PetDetectConfigInfo.AlarmAreaIndex> newAlarmAreaList = newConfig.getAlarmAreaList();
        // Area lists are compared only when both exist; if either is null this part reports no
        // change. Order counts: the same indexes in another order count as a change.
        if (oldAlarmAreaList != null && newAlarmAreaList != null) {
            if (oldAlarmAreaList.size() != newAlarmAreaList.size()) {
                return true;
            }
            for (int i = 0; i < oldAlarmAreaList.size(); i++) {
                if (oldAlarmAreaList.get(i).getIndex() != newAlarmAreaList.get(i).getIndex()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showCustomTimeEmptyTipsDialog() {
        // Built once; confirm only closes it, so the user stays on the time page to keep editing.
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
                            // Exit restores the type detected on entry by rewriting every slot
                            // through setAlarmTimeTypeSetting.
                            setAlarmTimeTypeSetting(mAlarmTimeBeginType);
                            // If that type was custom, the empty list has just copied nothing, so
                            // the slots are rebuilt from copies of mOldConfigInfo's entries
                            // instead.
                            if (mAlarmTimeBeginType == ALARM_TIME_CUSTOM) {
                                List<AlarmTimeInfo> oldAlarmTimeInfoList = mOldConfigInfo.getAlarmTimeInfoList();
                                List<AlarmTimeInfo> newAlarmTimeInfoList = mNewConfigInfo.getAlarmTimeInfoList();
                                newAlarmTimeInfoList.clear();
                                for (AlarmTimeInfo timeInfo : oldAlarmTimeInfoList) {
                                    newAlarmTimeInfoList.add(AlarmTimeInfo.copy(timeInfo));
                                }
                            }
                            // Zero disables the empty-list check, so the backMethod call that
                            // follows returns to the main page.
                            mAlarmTimeBeginType =0;
                            backMethod();
                        }
                    });
        }
        mCustomTimeEmptyTipsDialog.show();
    }

    private void startSaveConfigThread() {
        // Any earlier thread is made stale first, and the new one captures the id after that
        // increment.
        stopSaveConfigThread();
        mSaveConfigInfoThread = new SaveConfigInfoThread(mSaveConfigThreadId, mActivity.mDeviceInfo, mNewConfigInfo);
        mSaveConfigInfoThread.start();
    }

    private void stopSaveConfigThread() {
        // Incremented even when no thread exists, so any thread holding an earlier id makes no
        // further setConfig call and posts no final result.
        mSaveConfigThreadId++;
        if (mSaveConfigInfoThread != null) {
            mSaveConfigInfoThread.interrupt();
            mSaveConfigInfoThread = null;
        }
    }

    /**
     * Saves one PetDetectConfigInfo for one device off the main thread and reports through
     * mBaseFragmentHandler: 264 with a login result or -1 on failure, or 262 with the setConfig
     * result value plus the result object under "device_param".
     */
    public class SaveConfigInfoThread extends Thread {
        private final DeviceInfo deviceInfo;
        private final PetDetectConfigInfo configInfo;
        private final int threadId;

        public SaveConfigInfoThread(int id, DeviceInfo deviceInfo, PetDetectConfigInfo info) {
            this.threadId = id;
            this.deviceInfo = deviceInfo;
            this.configInfo = info;
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "SaveConfigInfoThread info: " + configInfo.toString());
            // A null handle or a login result other than 256 ends the thread at once with message
            // 264; arg1 holds the handle's result code, or -1 when there is no handle.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, deviceInfo);
            if (loginHandle != null) {
                if (loginHandle.getnResult() != 256) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 264;
                    msg.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(msg);
                    return;
                }
            } else {
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 264;
                msg.arg1 = -1;
                mBaseFragmentHandler.sendMessage(msg);
                return;
            }
            PetDetectConfigInfo resultInfo = null;
            int retryCount = 0;
            // At most two passes: result -276 logs in again and retries, -257 and a null result
            // simply retry, and any other value ends the loop.
            while (retryCount < 2) {
                // Thread.interrupted() also clears the flag, so after it returns true once a later
                // check in this run sees false unless interrupt is called again; the id check
                // still catches a stopped thread because stopSaveConfigThread increments the id
                // before interrupting. When this test fails, the pass makes no call and resultInfo
                // keeps the previous pass's value.
                if (threadId == mSaveConfigThreadId && !interrupted()) {
                    resultInfo = PetDetectSetting.setConfig(deviceInfo, configInfo, loginHandle);
                }
                if (resultInfo != null) {
                    LogUtil.i(TAG, "SaveConfigInfoThread: setConfig result " + resultInfo.toString());
                    if (resultInfo.getResultVal() == -276) {
                        try {
                            // On IOException the previous loginHandle stays in use for the next
                            // pass.
                            loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (resultInfo.getResultVal() != -257) {
                        break;
                    }
                } else {
                    LogUtil.i(TAG, "SaveConfigInfoThread: setConfig result null");
                }
                retryCount++;
            }

            // The final message is posted only when the thread is still current, so a save
            // cancelled through stopSaveConfigThread leaves no result for handleMessage.
            if (threadId == mSaveConfigThreadId && !interrupted()) {
                Message msg = mBaseFragmentHandler.obtainMessage();
                // A null result after both passes is reported as 264 with -1, which
                // showErrorCodeTips shows as the network-error message.
                if (resultInfo != null) {
                    msg.what = 262;
                    msg.arg1 = resultInfo.getResultVal();
                    Bundle b = new Bundle();
                    b.putParcelable("device_param", resultInfo);
                    msg.setData(b);
                } else {
                    msg.what = 264;
                    msg.arg1 = -1;
                }
                mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds the day range label from the constants: for language code cn or cht the period word
     * precedes each time (word 8:00 - word 20:00); otherwise it follows each time (8:00 word -
     * 20:00 word).
     */
    private static String getDayTimeDateFormat(Context mCon) {
        String countryCode = mCon.getResources().getString(R.string.common_language_code);
        if (countryCode.equals("cn") || countryCode.equals("cht")) {
            return mCon.getResources().getString(R.string.morning_time) + ALARM_TIME_DAY_START_HOUR + ":00" + "-" + mCon.getResources().getString(R.string.night_time) + ALARM_TIME_DAY_END_HOUR + ":00";
        }
        return ALARM_TIME_DAY_START_HOUR + ":00" + mCon.getResources().getString(R.string.morning_time) + "-" + ALARM_TIME_DAY_END_HOUR + ":00" + mCon.getResources().getString(R.string.night_time);
    }


    /**
     * Same layout as getDayTimeDateFormat for the night range, from 20:00 to 8:00 with the two
     * period words swapped.
     */
    private static String getNightTimeDateFormat(Context mCon) {
        String countryCode = mCon.getResources().getString(R.string.common_language_code);
        if (countryCode.equals("cn") || countryCode.equals("cht")) {
            return mCon.getResources().getString(R.string.night_time) + ALARM_TIME_NIGHT_START_HOUR + ":00" + "-" + mCon.getResources().getString(R.string.morning_time) + ALARM_TIME_NIGHT_END_HOUR + ":00";
        }
        return ALARM_TIME_NIGHT_START_HOUR + ":00" + mCon.getResources().getString(R.string.night_time) + "-" + ALARM_TIME_NIGHT_END_HOUR + ":00" + mCon.getResources().getString(R.string.morning_time);
    }

    /**
     * Works in time of day: a range whose end is before its start runs past midnight, identical
     * ranges always overlap, and when the first range crosses midnight any second range that also
     * crosses counts as overlapping.
     */
    private static boolean isTimeOverlapping(int start1Hour, int start1Minute, int end1Hour, int end1Minute, int start2Hour, int start2Minute, int end2Hour, int end2Minute) {
        int startTime1 = start1Hour * 60 + start1Minute;
        int endTime1 = end1Hour * 60 + end1Minute;
        int startTime2 = start2Hour * 60 + start2Minute;
        int endTime2 = end2Hour * 60 + end2Minute;
        // Multiplying by 60 turns minutes into seconds; every value is scaled equally, so the
        // comparisons give the same answers as in minutes.
        startTime1 *= 60;
        endTime1 *= 60;
        startTime2 *= 60;
        endTime2 *= 60;
        LogUtil.i(TAG, "isTimeOverlapping: " + startTime1 + " " + endTime1 + " " + startTime2 + " " + endTime2);
        if (startTime1 == startTime2 && endTime1 == endTime2) {
            return true;
        } else if (endTime1 >= startTime1) {
            if (endTime2 >= startTime2) {
                return startTime2 < endTime1 && endTime2 > startTime1;
            } else {
                // The second range crosses midnight, so either its late part or its early part
                // reaching into the first counts. Example: first 08:00-20:00, second 22:00-06:00:
                // 79200 < 72000 and 21600 > 28800 are both false, so there is no overlap.
                return startTime2 < endTime1 || endTime2 > startTime1;
            }
        } else {
            // 第一个时间段跨天
            return endTime2 < startTime2 || startTime2 < endTime1 || endTime2 > startTime1;
        }
    }

    @AfterPermissionGranted(109)
    public void checkPermissionMicAndStorage() {
        // Runs directly on click and again through EasyPermissions once request 109 is granted;
        // the voice page opens only when the permission check passes.
        if (checkPermissionForRecordCustomAlarmVoice(mActivity)) {
            showAlarmTipVoiceTypeLayout();
        }
    }

    /**
     * Hides the whole main scroll view rather than its inner pages, so the main and time pages
     * keep their own visibility underneath.
     */
    private void showAlarmTipVoiceTypeLayout() {
        binding.svPetDetectMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svPetDetectMainLayout.setVisibility(View.GONE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.VISIBLE);
    }

    private void hideAlarmTipVoiceTypeLayout() {
        // Resets the label to mOldConfigInfo's voice type; before reaching here backMethod has
        // already sent or reverted any different new type.
        refreshType(mOldConfigInfo.getPetVoiceType());
        binding.svPetDetectMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.svPetDetectMainLayout.setVisibility(View.VISIBLE);
        binding.llAlarmTipVoiceTypeLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llAlarmTipVoiceTypeLayout.setVisibility(View.GONE);
    }


    private void showRecordList() {
        LogUtil.i(TAG, "showRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);
        // The default check mark is cleared; with flag 2 the recording controls are replaced by
        // the unsupported row and no list or empty hint is shown.
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.INVISIBLE);

        if (mCustomSpeechFlag == 2) { // 不支持自定义录音
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.GONE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.VISIBLE);
            binding.rlRecord.setVisibility(View.GONE);
            binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
        } else {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.GONE);
            binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.rlRecord.setVisibility(View.VISIBLE);
            // rlRecord is made visible before refreshData(false) because refreshData shows the
            // list or the empty hint only while it is visible; false keeps any current playing
            // flag.
            refreshData(false);
        }
    }

    private void hideRecordList() {
        LogUtil.i(TAG, "hideRecordList mCustomSpeechFlag = " + mCustomSpeechFlag);
        // Marks the default choice and hides every part of the recording area; the same flag 2
        // test decides which custom row stays visible.
        binding.ivAlarmTipVoiceTypeDefault.setVisibility(View.VISIBLE);
        binding.ivAlarmTipVoiceTypeCustomRecording.setVisibility(View.INVISIBLE);

        if (mCustomSpeechFlag == 2) { // 不支持自定义录音
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.GONE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.VISIBLE);
        } else {
            binding.clAlarmTipVoiceTypeCustomRecording.setVisibility(View.VISIBLE);
            binding.clAlarmTipVoiceTypeCustomRecordingNotSupport.setVisibility(View.GONE);
        }

        binding.llAlarmTipVoiceNoData.setVisibility(View.GONE);
        binding.rlRecord.setVisibility(View.GONE);
        // refreshData(true) clears the playing flag, and the list is hidden after it because
        // refreshData never hides a non-empty list itself.
        refreshData(true);
        binding.rvAlarmTipVoiceList.setVisibility(View.GONE);
    }

    /**
     * 刷新列表数据
     */
    private void refreshData(boolean isReset) {
        LogUtil.i(TAG, "refreshData isReset = " + isReset + ", recordFileInfoList.size() = " + recordFileInfoList.size());
        // With no recordings, the empty hint appears only while the recording area is showing.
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
            if (alarmTipsVoiceListAdapter != null) {
                // isReset clears the first item found playing; onClickPlay keeps at most one item
                // flagged, so clearing one is enough.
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

    /**
     * 录制按钮相关监听
     */
    private void initRecordButton() {
        // Prepares the recorder with the application context and wires the record button; it is
        // reached only from showSoundNoticeSettingLayout.
        RecordUtils.getInstance().initRecording(getContext().getApplicationContext());
        binding.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onClick(boolean flag) {
                binding.tvRecordTips.setVisibility(View.GONE);
            }

            @Override
            public void onStartRecord() {
                // Before recording starts, the playing flag in the list is cleared and playback is
                // paused.
                refreshData(true);
                isRecording = true;
                RecordUtils.getInstance().pause(playingRecordName);
                // 取已有“录音N”名称中的最大序号N，新录音命名为 录音(N+1)
                recordName = mActivity.getString(R.string.recording);
                // Example: with the recording label L, names L1, L3 and Lx give max 3 (Lx fails to
                // parse and is skipped), so the new file is L4; with no matching names it is L1.
                int max = 0;
                for (int i = 0; i < recordFileInfoList.size(); i++) {
                    RecordFileInfo fileInfo = recordFileInfoList.get(i);
                    String name = fileInfo.getDisplayName();
                    // Only names that begin with the label are counted, and split must leave an
                    // empty first part and exactly one remainder to parse.
                    if (!name.isEmpty() && name.indexOf(recordName) == 0) {
                        String[] split = name.split(recordName);
                        if (split != null && split.length == 2 && split[0].equals("")) {
                            try {
                                int n = Integer.parseInt(split[1]);
                                if (max < n) {
                                    max = n;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                recordName = mActivity.getString(R.string.recording) + (max + 1);
                RecordUtils.getInstance().startRecording(mActivity, recordName);
                binding.tvCountDown.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopRecord(int recordTime) {
                // Clearing the flag re-enables the list clicks and the default-voice choice.
                isRecording = false;
                binding.tvRecordTips.setVisibility(View.VISIBLE);
                RecordUtils.getInstance().stopRecording(getContext());
                // Length check: recordTime times 27 must reach 2000; for example 74 gives 1998 and
                // the file is deleted, while 75 gives 2025 and the save dialog opens.
                if (recordTime * 27 < 2000) {//录音太短时提示，不显示录音弹窗，直接删除录音文件
                    mActivity.showToast(getString(R.string.the_recording_was_too_short), Toast.LENGTH_SHORT);
                    AudioFileFunc.deleteRecordFile(getContext(), recordName);
                } else {
                    if (recordDialog == null) {
                        //录制完成选择弹窗
                        recordDialog = new RecordDialog(mActivity, recordName, new RecordDialog.OnRecordDialogClickListening() {
                            @Override
                            public void onSave(String recordName) {
                                addRecordFile(mActivity, recordName);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onSaveAndApply(String recordName) {
                                addRecordFile(mActivity, recordName);
                                // Sends the file path with type 3, the same call a tap on a list
                                // item makes.
                                sendRecordFile(recordName, 3);
                                recordDialog.dismiss();
                            }

                            @Override
                            public void onCancel(String recordName) {
                                // Deletes the file just recorded; backMethod also reaches this
                                // path when it leaves with the dialog open.
                                AudioFileFunc.deleteRecordFile(getContext(), recordName);
                                recordDialog.dismiss();
                            }
                        });
                    }
                    // The reused dialog receives the newest name before it shows.
                    recordDialog.setRecordName(recordName);
                    recordDialog.show();
                }
                binding.tvCountDown.setVisibility(View.GONE);
            }

            @Override
            public void onRecordTime(int recordTime) {
                // 0 shows only the recording text; other values append the seconds, for example 5
                // gives text(5s).
                if (recordTime == 0) {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording));
                } else {
                    binding.tvCountDown.setText(mActivity.getString(R.string.is_recording) + "(" + recordTime + "s)");
                }
            }
        });
    }


    /**
     * 追加本地录音文件
     */
    private void addRecordFile(Context context, String name) {
        // The new entry goes to the front of the list; its size is read from the file with that
        // name under the record directory.
        RecordFileInfo fileInfo = new RecordFileInfo();
        fileInfo.setDisplayName(name);
        fileInfo.setSize(AudioFileFunc.getFileSize(GlobalDefines.getRecordFilePath(context) + "/" + name));
        recordFileInfoList.add(0, fileInfo);
        refreshData(true);
    }

    /**
     * 发送告警音频
     */
    private void sendRecordFile(String name, int type) {
        LogUtil.i(TAG, "sendRecordFile fileName：" + name + ", type = " + type);
        // Shows a cancellable loading dialog, whose cancel calls StopSendCustomAlarmAudio, and
        // then sends the voice type and, for type 3, the file path.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                RemoteConfigUtils.StopSendCustomAlarmAudio();
            }
        });
        String recordFilePath = GlobalDefines.getRecordFilePath(mActivity) + "/" + name;
        // Types 1 and 2 send an empty path, so only type 3 carries a recording file; for example
        // sendRecordFile("", 1) sends type 1 with "".
        String path= (type == 1 || type == 2) ? "" : recordFilePath;
        LogUtil.i(TAG, "sendRecordFile: path = " + path + " " + type);
        RemoteConfigUtils.OnResponseCallBack onResponseCallBack = new RemoteConfigUtils.OnResponseCallBack() {
            @Override
            public void onResponse(int code, int ret) {
                LogUtil.i(TAG, "StartSendCustomAlarmAudio onResponse code = " + code);
                mActivity.dismissLoadingDialog();
                // Code 0 makes the staged type the new baseline by copying mNewConfigInfo's voice
                // type into mOldConfigInfo, so backMethod sees no voice difference afterwards.
                if (code == 0) {
                    if (type == 1 || type == 2) {
                        mActivity.showToast(R.string.str_setting_success);
                    } else {
                        mActivity.showToast(R.string.apply_succeed);
                    }
                    mOldConfigInfo.setPetVoiceType(mNewConfigInfo.getPetVoiceType());
                } else {
                    // ret 1 gets its own message; ret -99, logged as a cancel, returns at once
                    // with no layout change and no further back step.
                    if (ret == 1) {
                        mActivity.showToast(R.string.need_add_custom_alarm_audio, 0);
                    } else if (ret == -99) {
                        LogUtil.e(TAG, "run: cancel");
                        return;
                    } else {
                        if (type == 1 || type == 2) {
                            mActivity.showToast(R.string.str_setting_failure);
                        } else {
                            mActivity.showToast(R.string.apply_failed);
                        }
                    }
                }
                // Any result other than success or ret 1 redraws the voice page for the old voice
                // type.
                if ((code == 0 || ret == 1) == false) {
                    showAlarmAudioLayout(mOldConfigInfo.getPetVoiceType());
                }
                // A successful type 1 or 2 send continues the back navigation that started it; a
                // type 3 send leaves the page as it is.
                if ((type == 1 || type == 2) && code == 0) {
                    backMethod();
                }
            }
        };
        RemoteConfigUtils.StartSendAICustomAlarmAudio(mActivity.mLoginHandle, 2, type, path, onResponseCallBack);
    }

    /**
     * 显示音频选择
     */
    private void showAlarmAudioLayout(int type) {
        // Type 1 hides the recording list; every other type, 2 included, shows it.
        LogUtil.i(TAG, "showAlarmAudioLayout type = " + type);
        refreshType(type);
        if (type == 1) {
            hideRecordList();
        } else {
            showRecordList();
        }
    }

    private void refreshType(int type) {
        // Only type 2 shows the custom label; every other type shows the default label.
        if (type == 2) {
            binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.custom_recording));
        } else {
            binding.tvAlarmVoiceTipTypeContent.setText(mActivity.getString(R.string.str_default));
        }
    }

    /**
     * 录音列表
     */
    private void initAlarmTipVoiceList() {
        // Loads the saved recordings before the adapter is created; the adapter shares
        // recordFileInfoList, so adds and removals on that list are what it displays.
        initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        alarmTipsVoiceListAdapter = new AlarmTipsVoiceListAdapter(mActivity, recordFileInfoList, new AlarmTipsVoiceListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                // Tapping an item applies that recording at once through sendRecordFile with type
                // 3; the tap is ignored while recording.
                if (isRecording) {
                    return;
                }
                String name = recordFileInfoList.get(position).getDisplayName();
                sendRecordFile(name, 3);
            }

            @Override
            public void onClickPlay(int position, boolean isPlay) {
                if (isRecording) {
                    return;
                }
                // Starting a different item first clears the one other item flagged as playing and
                // refreshes its row, so at most one item is flagged.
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
                    // For the item already flagged, isPlay chooses between playing it again and
                    // pausing it; the flag stays set either way.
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
                // Playback is paused before the file is deleted, then the entry is removed and the
                // list refreshed with playing flags cleared.
                RecordUtils.getInstance().pause(playingRecordName);
                AudioFileFunc.deleteRecordFile(getContext(), recordFileInfoList.get(position).getDisplayName());
                recordFileInfoList.remove(position);
                refreshData(true);
            }
        });
        binding.rvAlarmTipVoiceList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        binding.rvAlarmTipVoiceList.setLayoutManager(layoutManager);
        binding.rvAlarmTipVoiceList.setAdapter(alarmTipsVoiceListAdapter);
    }

    private void initData() {
        // Replaces the contents rather than the list object, keeping the same reference the
        // adapter holds.
        if (recordFileInfoList == null) {
            recordFileInfoList = new ArrayList<>();
        }
        recordFileInfoList.clear();
        recordFileInfoList.addAll(RecordUtils.getRecordInfos(mActivity));
        LogUtil.i(TAG, "initData recordFileInfoList.size() = " + recordFileInfoList.size());
        refreshData(true);
    }

    private void initCustomSpeechFlag() {
        // Without a loaded configuration or alarm info the flag keeps its default 0, which
        // showRecordList and hideRecordList treat like any value other than 2.
        if (GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getAlarmInfo() == null) {
            return;
        }
        mCustomSpeechFlag = GlobalDefines.sDeviceConfigure.getAlarmInfo().getCustomSpeechFlag();
        LogUtil.d(TAG, "initCustomSpeechFlag mCustomSpeechFlag = " + mCustomSpeechFlag);
    }
}
