package com.ralnoto.v380pro.fragments;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.setting.ActiveAlarmInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigAlarmAreaSelectActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.DeviceCustomAlarmTimeListAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.CustomAlarmTimeInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog10;
import com.ralnoto.v380pro.ui.SmokeContactInputDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RecordUtils;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private DeviceConfigSettingActivity mActivity;
    private int mSetAlarmAudioType;
    private int mCurAlarmAudioType;
    private String playingRecordName;
    private boolean isRecording;
    private ActiveAlarmInfo mActiveAlarmInfo;
    private boolean showDelete;
    private boolean initView;
    private int mAlarmAreaColumns;
    private int mAlarmAreaRows;

    private SetActiveAlarmThread setActivityThread;
    private SelectTimeDialog10 selectTimeDialog;
    private DeviceCustomAlarmTimeListAdapter mCustomAlarmTimeAdapter;
    private List<CustomAlarmTimeInfo> mCustomAlarmTimeTempList;
    private int setActiveAlarmThreadId;

    private SmokeContactInputDialog mSmokeContactInputDialog;

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.cl_alarm_area || id == R.id.cl_alarm_area_v4) {
            DeviceConfigAlarmAreaSelectActivity.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(), mActivity.mLoginHandle, mAlarmAreaColumns, mAlarmAreaRows, mActivity.mDeviceInfo);

        } else if (id == R.id.cl_smoke_detection_contact || id == R.id.cl_smoke_detection_contact_v4) {
            if (mSmokeContactInputDialog == null) {
                initContactInputDialog();
            }
            mSmokeContactInputDialog.show();

        } else if (id == R.id.cl_ai_human_detect_setting_skip || id == R.id.cl_ai_human_detect_setting_skip_v4) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingAIHumanDetectFragment.newInstance());

        } else if (id == R.id.cl_motion_detect_setting_skip_v4 || id == R.id.cl_motion_detect_setting_skip_v4_aov) {
            showMotionDetectionV4();

        } else if (id == R.id.cl_smoke_detect_setting_skip_v4) {
            showSmokeDetectionLayoutV4();

        } else if (id == R.id.btn_new_alarm_test_json) {
            mActivity.addFragmentToBackStack(NewAlarmTestFragment.newInstance());

        } else if (id == R.id.btn_new_alarm_test_ui) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmTimePlanFragment.newInstance());

        } else if (id == R.id.cl_active_call_setting) {
            showActiveAlarmLayout();

        } else if (id == R.id.tv_active_alarm_content || id == R.id.iv_active_alarm_contact) {
            new CommonInputDialog(requireActivity())
                    .setType(3)
                    .setDialogTitle(R.string.str_active_alarm_content_setting)
                    .setConfirmText(R.string.save_and_apply)
                    .setCancelText(R.string.str_cancel)
                    .setEtText(mActiveAlarmInfo.getMsgContent())
                    .setIsDisableOverCharLimitSize(true, 32,
                            () -> mActivity.showToast(getString(R.string.str_active_alarm_content_oversize, 32), Toast.LENGTH_SHORT))
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, String... texts) {
                            // If the fragment is no longer visible, nothing is applied and the
                            // dialog is left as it is.
                            if (!isVisible()) {
                                return;
                            }

                            // No text returned is treated as an empty message.
                            String editContent = texts.length > 0 ? texts[0] : "";
                            // This counts Java chars, not bytes; the dialog limit is set with the
                            // same value of 32.
                            if (editContent.length() > 32) {
                                mActivity.showToast(getString(R.string.str_active_alarm_content_oversize, 32), Toast.LENGTH_LONG);
                                return;
                            }
                            if (mActiveAlarmInfo == null) {
                                LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "mActivityAlarmInfo == null");
                                dialog.dismiss();
                                return;
                            }

                            // the device limit counts bytes, one of which is reserved
                            int maxByteSize = mActiveAlarmInfo.getMsgMaxLen() - 1;
                            // The device limit is in UTF-8 bytes, separate from the 32-character
                            // check above, so short text with multi-byte characters can still be
                            // rejected here.
                            if (maxByteSize < editContent.getBytes(StandardCharsets.UTF_8).length) {
                                // The toast shows maxByteSize / 4, the character count that always
                                // fits at up to 4 UTF-8 bytes per character. E.g. getMsgMaxLen()
                                // of 129 gives 128 bytes, shown as 32 characters.
                                mActivity.showToast(getString(R.string.str_active_alarm_content_oversize, maxByteSize / 4), Toast.LENGTH_LONG);
                                return;
                            }

                            // -1 is DialogInterface.BUTTON_POSITIVE; any other button only
                            // dismisses the dialog.
                            if (which == -1) {
                                mActiveAlarmInfo.setMsgContent(editContent);
                                binding.tvActiveAlarmContent.setText(editContent);
                                mActiveAlarmInfo.setEncoding(1);
                                // A device write starts only when the edited info differs from the
                                // cached device configuration.
                                if (!mActiveAlarmInfo.equals(GlobalDefines.sDeviceConfigure.getActiveAlarmInfo())) {
                                    startSetActiveAlarmThread(mActiveAlarmInfo);
                                }
                            }
                            dialog.dismiss();
                        }
                    }).show();

        } else if (id == R.id.cl_car_detect_setting_skip_v4) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingCarDetectFragment.newInstance());

        } else if (id == R.id.cl_pet_detect_setting_skip_v4) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingPetDetectFragment.newInstance());

        } else if (id == R.id.cl_power_mode_setting_skip || id == R.id.cl_aov_is_on_layout) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "onClicked isGoToAlarmSettingFromPowerModeSetting = " + mActivity.isGoToAlarmSettingFromPowerModeSetting);
            // When this screen was opened from the power-mode screen, going back pops to it
            // instead of pushing another power-mode fragment on top.
            if (mActivity.isGoToAlarmSettingFromPowerModeSetting) {
                mActivity.getSupportFragmentManager().popBackStack();
                return;
            }
            mActivity.isGoToPowerModeSettingFromAlarmSetting = true;
            // If checkViewStatus() returns true, the settings are saved before moving on, and
            // cancelling the loading dialog stops both the save and the configuration fetch.
            if (checkViewStatus()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetAlarmAndPromptConfigThread();
                        mActivity.stopGetDeviceConfigure();
                        DeviceConfigSettingActivity.sIsModify = false;
                    }
                });
                startSetAlarmAndPromptConfigThread();
            } else {
                mActivity.addFragmentToBackStack(DeviceConfigSettingPowerModeFragment3.newInstanceFormAlarmSetting(2));
            }

        } else if (id == R.id.cl_alarm_tip_voice_type ||
                id == R.id.cl_alarm_tip_voice_type_v4) {
            checkPermissionMicAndStorage();

        } else if (id == R.id.cl_alarm_tip_voice_type_default) {
            // The default tone cannot be chosen while a recording is in progress.
            if (isRecording) {
                return;
            }
            mSetAlarmAudioType = 1;
            RecordUtils.getInstance().pause(playingRecordName);
            hideRecordList();

        } else if (id == R.id.cl_alarm_tip_voice_type_custom_recording) {
            mSetAlarmAudioType = 2;
            showRecordList();

        } else if (id == R.id.cl_select_alarm_time || id == R.id.cl_select_alarm_time_v4) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.config_setting_alarm_time));
            // Configuration version 4 and above uses the V4 layout, so that panel is the one slid
            // out.
            if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                binding.clMotionDetectionSettingLayoutV4.setVisibility(View.GONE);
                binding.clMotionDetectionSettingLayoutV4.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            } else {
                binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
                binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            }
            binding.llAlarmTimeSetting.setVisibility(View.VISIBLE);
            binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));

        } else if (id == R.id.cl_all_day_alarm) {
            // Preset ranges: all day 00:00-23:59, daytime 08:00-20:00, night 20:00-08:00 across
            // midnight. The first argument picks the preset, and 3 is used for custom ranges.
            addCustomTimeData(0, 0, 0, 23, 59);
        } else if (id == R.id.cl_daytime_alarm) {
            addCustomTimeData(1, 8, 0, 20, 0);
        } else if (id == R.id.cl_night_alarm) {
            addCustomTimeData(2, 20, 0, 8, 0);
        } else if (id == R.id.cl_custom_alarm) {
            getUserCustomAlarmTimeList();
            refreshAlarmTimeLayout(3);

        } else if (id == R.id.cl_add_custom_time) {
            showTimeSelectDialog(true, -1);
        } else if (id == R.id.btn_left_common_top_bar) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "click back button " + mSetAlarmAudioType + " " + mCurAlarmAudioType);
            backMethod();

        } else if (id == R.id.btn_save) {
            mActivity.showLoadingDialog(false, "", null);
            // The button stays disabled while saving, so a second tap cannot start another save
            // thread.
            binding.btnSave.setEnabled(false);
            startSetAlarmAndPromptConfigThread();
        } else if (id == R.id.tv_start_alarm) {
            binding.cbOpenAlarmSwitch.setChecked(true);
        } else if (id == R.id.iv_custom_time_delete
                || id == R.id.tv_custom_time_delete) {
            showDelete = !showDelete;
            if (showDelete) {
                binding.tvCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.llUserAlarmTime.setBackground(getResources().getDrawable(
                        R.drawable.shape_fill_e7e7e7_333333_r16));
                binding.ivAddCustomTime.setEnabled(false);
            } else {
                binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
                binding.llUserAlarmTime.setBackground(getResources().getDrawable(
                        R.drawable.shape_ffffffff_ff222222_r16));
                binding.ivAddCustomTime.setEnabled(true);
                // When delete mode is left with no custom ranges, both delete controls stay
                // hidden.
                if (mCustomAlarmTimeTempList.isEmpty()) {
                    binding.ivCustomTimeDelete.setVisibility(View.INVISIBLE);
                    binding.tvCustomTimeDelete.setVisibility(View.INVISIBLE);
                }
            }
            mCustomAlarmTimeAdapter.setShowDelete(showDelete);
            // Adding ranges is blocked while delete mode is on.
            binding.clAddCustomTime.setClickable(!showDelete);
        }
    }

    private void showTimeSelectDialog(boolean isAddCustomTime, final int position) {
        selectTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectNumTime() {
            @Override
            public void getTime(int startHour, int startMin, int endHour, int endMin) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "selectTime = " + startHour + ":" + startMin + "-" + endHour + ":" + endMin);
                if (startHour == endHour && startMin == endMin) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
                    return;
                }
                // A new range is compared with every entry; an edited range skips its own
                // position.
                if (checkRepeatTime(startHour, startMin, endHour, endMin, isAddCustomTime ? -1 : position)) {
                    mActivity.showToast(getString(R.string.power_timer_time_overlapping), Toast.LENGTH_SHORT);
                    return;
                }
                selectTimeDialog.dismiss();
                if (isAddCustomTime) {
                    addCustomTimeData(3, startHour, startMin, endHour, endMin);
                } else {
                    CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
                    customAlarmTimeInfo.setAlarmTimeSwitch(1);
                    customAlarmTimeInfo.setStartTimeHour(startHour);
                    customAlarmTimeInfo.setStartTimeMinute(startMin);
                    customAlarmTimeInfo.setEndTimeHour(endHour);
                    customAlarmTimeInfo.setEndTimeMinute(endMin);
                    // An edited range replaces the old entry, and its switch is always turned on
                    // (1).
                    mCustomAlarmTimeTempList.set(position, customAlarmTimeInfo);
                    getUserCustomAlarmTimeList();
                }
                // The counter shows the list size against the fixed limit of 3.
                binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit,
                        mCustomAlarmTimeTempList.size(), 3));
            }
        });
        if (isAddCustomTime) {
            // A new range starts from 00:00-23:59.
            selectTimeDialog.setDefaultData(0, 0, 23, 59);
        } else {
            CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeTempList.get(position);
            selectTimeDialog.setDefaultData(customAlarmTimeInfo.getStartTimeHour(), customAlarmTimeInfo.getStartTimeMinute(),
                    customAlarmTimeInfo.getEndTimeHour(), customAlarmTimeInfo.getEndTimeMinute());
            selectTimeDialog.setDialogTitle(R.string.str_modify_time_duration);
            selectTimeDialog.setSwitchStatus(true, customAlarmTimeInfo.getAlarmTimeSwitch() == 1);
            selectTimeDialog.setGetSwitchStatusMethod(new SelectTimeDialog10.GetSwitchStatusMethod() {
                @Override
                public void getStatus(boolean switchStatus) {
                    // Toggling the switch writes to the list right away, even if the time itself
                    // is never confirmed.
                    CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeTempList.get(position);
                    customAlarmTimeInfo.setAlarmTimeSwitch(switchStatus ? 1 : 0);
                    mCustomAlarmTimeTempList.set(position, customAlarmTimeInfo);

                    getUserCustomAlarmTimeList();
                }
            });
        }
        selectTimeDialog.show();
    }

    /**
     * 判断时间段是否与已有时间段重叠
     */
    private boolean checkRepeatTime(int startHour, int startMin, int endHour, int endMin, int modifyIndex) {
        // Times become minutes since midnight, e.g. 20:00 is 1200 and 08:00 is 480.
        int curMin = startHour * 60 + startMin;
        int curEndMin = endHour * 60 + endMin;

        // An end at or before the start means the range runs past midnight, so 20:00-08:00 becomes
        // 1200..1920. Equal start and end would count as a full day, but the dialog rejects that
        // case before calling here.
        if (curEndMin <= curMin) {
            curEndMin += 24 * 60;
        }

        int index = 0;
        for (CustomAlarmTimeInfo tempItem : mCustomAlarmTimeTempList) {
            // modifyIndex skips the entry being edited so it is not compared with its own old
            // value; -1 skips nothing.
            if (index == modifyIndex) {
                index++;
                continue;
            }

            int tempItemMin = tempItem.getStartTimeHour() * 60 + tempItem.getStartTimeMinute();
            int tempItemEndMin = tempItem.getEndTimeHour() * 60 + tempItem.getEndTimeMinute();
            if (tempItemEndMin <= tempItemMin) {
                tempItemEndMin += 24 * 60;
            }

            // Each existing range is also compared one day earlier and later to catch overlaps
            // across midnight. E.g. existing 22:00-02:00 (1320..1560) and new 01:00-03:00
            // (60..180) overlap once the new range is shifted by +1440 to 1500..1620. Ranges that
            // only touch, one ending where the other starts, do not count as overlapping.
            for (int day = -1; day <= 1; day++) {
                int dayBasedMin = 1440 * day;
                int dayBasedEndMin = 1440 * day;
                if (curMin + dayBasedMin < tempItemEndMin &&
                        curEndMin + dayBasedEndMin > tempItemMin) {
                    // 时间段有重叠
                    return true;
                }
            }

            index++;
        }

        return false;
    }

    private void startSetActiveAlarmThread(ActiveAlarmInfo activeAlarmInfo) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "startSetActiveAlarmThread 开关 = " + activeAlarmInfo.isEnabled());
        // The counter is bumped on every start and every stop, so an id held by an earlier thread
        // never equals the current value.
        setActiveAlarmThreadId++;
        setActivityThread = new SetActiveAlarmThread(setActiveAlarmThreadId, activeAlarmInfo);
        setActivityThread.start();
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetActivityAlarmThread();
            }
        });
    }

    public void stopSetActivityAlarmThread() {
        setActiveAlarmThreadId++;
        // Reached only from the loading-dialog cancel listener, which is registered after a thread
        // has been created, so setActivityThread is set.
        setActivityThread.interrupt();
    }

    @Override
    public void initViews(View view) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "alarm initViews");
        // initView() runs only when none of the AI human, car or pet detection modify flags is set
        // on the activity.
        if (!mActivity.isAIHumanDetectionModify && !mActivity.isCarDetectionModify && !mActivity.isPetDetectionModify) {
            initView();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "onViewStateRestored() called with: savedInstanceState = [" + savedInstanceState + "]");
        super.onViewStateRestored(savedInstanceState);
        // After restore, the layout manager and adapter are reattached only if the adapter already
        // exists and the RecyclerView lacks them, so the existing adapter and its list are reused.
        if (mCustomAlarmTimeAdapter != null) {
            if (binding.recyclerCustomTimeList.getLayoutManager() == null) {
                binding.recyclerCustomTimeList.setLayoutManager(
                        new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            }
            if (binding.recyclerCustomTimeList.getAdapter() == null) {
                binding.recyclerCustomTimeList.setAdapter(mCustomAlarmTimeAdapter);
            }
        }
    }

}
