package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.SmartPowerTimerAdapter2;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode3Binding;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog2;
import com.ralnoto.v380pro.ui.SelectTimeDialog8;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {
    private DeviceConfigSettingActivity mActivity;
    private RecordConfigInfo mRecordConfigInfo;
    private RecordConfigInfo mOldRecordConfigInfo;
    private DeviceXParam mDeviceXParam;
    private DeviceXParam mOldDeviceXParam;
    private List<DeviceXParam.PowerModeTimerInfo> mSmartPowerTimerInfoList = new ArrayList<>();
    private SmartPowerTimerAdapter2 mSmartPowerTimerAdapter = null;
    private int mOldSelectPowerMode = 0;
    private int mTimeMode = 0;
    private CommonBottomOptionsDialog2 mCommonBottomOptionsDialog = null;
    private CommonBottomOptionsDialog2 mOtherTimePeriodWorkModeSelectDialog;
    private int mOtherTimePowerMode;

    /**
     * @param mode 0 - 全天, 1 - 白天, 2 - 黑夜, 3 - 自定义时间段
     */
    private void changeTimerMode(int mode) {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "changeTimerMode() called with: mode = [" + mode + "]");
        mTimeMode = mode;
        if (mode == 0) {
            binding.tvTimePeriodSettingsValue.setText(R.string.all_day);
            binding.tvTimePeriodSettingsDesc.setVisibility(View.GONE);
            binding.rvTimerPeriod.setVisibility(View.GONE);
            binding.tvClearTimePeriodSettings.setVisibility(View.GONE);
            // All-day mode writes a timer count of 0. isModifyPowerModeConfig compares this count
            // with the old one.
            mDeviceXParam.setTimerCount(0);
        } else {
            if (mode == 1) {
                binding.tvTimePeriodSettingsValue.setText(R.string.daytime);
            } else if (mode == 2) {
                binding.tvTimePeriodSettingsValue.setText(R.string.night);
            } else if (mode == 3) {
                binding.tvTimePeriodSettingsValue.setText(R.string.custom_time_period);
            }
            binding.tvTimePeriodSettingsDesc.setVisibility(View.VISIBLE);
            binding.rvTimerPeriod.setVisibility(View.VISIBLE);
            binding.tvClearTimePeriodSettings.setVisibility(View.VISIBLE);
            // The count follows the size of the device parameter's own timer list, and is 0 when
            // that list is null.
            mDeviceXParam.setTimerCount(mDeviceXParam.getPowerModeTimerInfoList() != null ? mDeviceXParam.getPowerModeTimerInfoList().size() : 0);
        }
        updateTimerConsumption();
    }

    private void showTimerModeDialog() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "showTimerModeDialog() called");
        // The dialog is built only once. The checked flags and the time descriptions are computed
        // from mDeviceXParam at first show, and later shows only move the selection with
        // notifySelect(mTimeMode).
        if (mCommonBottomOptionsDialog == null) {
            ArrayList<CommonBottomOptionsDialog2.OptionsInfo> optionsInfoList = new ArrayList<>();
            CommonBottomOptionsDialog2.OptionsInfo optionsInfo;
            optionsInfo = new CommonBottomOptionsDialog2.OptionsInfo(1, getString(R.string.all_day), null, mDeviceXParam.getTimerCount() <= 0, R.drawable.set_icon_consumption_model3, 0, 0, 0);
            optionsInfoList.add(optionsInfo);
            optionsInfo = new CommonBottomOptionsDialog2.OptionsInfo(2, getString(R.string.day_time), getDayTimeDateFormat(mActivity), false, R.drawable.set_icon_consumption_model2, 0, 0, 0);
            optionsInfoList.add(optionsInfo);
            optionsInfo = new CommonBottomOptionsDialog2.OptionsInfo(3, getString(R.string.night_time), getNightTimeDateFormat(mActivity), false, R.drawable.set_icon_consumption_model2, 0, 0, 0);
            optionsInfoList.add(optionsInfo);
            optionsInfo = new CommonBottomOptionsDialog2.OptionsInfo(4, getString(R.string.custom_time_period), mDeviceXParam.getTimerCount() > 0);
            optionsInfoList.add(optionsInfo);
            mCommonBottomOptionsDialog = new CommonBottomOptionsDialog2(mActivity, getString(R.string.power_mode_time_period_setting), optionsInfoList, new CommonBottomOptionsDialog2.OnSelectListener() {
                @Override
                public void onSelect(int option) {
                    // The option is the list position 0..3, not the ids 1..4 given to OptionsInfo.
                    // It is passed straight to changeTimerMode, whose modes use the same 0..3
                    // order.
                    if (option == 0) {//全天
                        mDeviceXParam.setPowerMode(4);
                        changeTimerMode(option);
                    } else {
                        // no work mode chosen yet for the other time periods: use the default one
                        if (mOtherTimePowerMode == 0 && mOldDeviceXParam.isSupportSuperStandbyMode()) {
                            mOtherTimePowerMode = 16777216;
                        }
                        // Every timed mode writes the base value 4 plus the other-period mode
                        // value, 16777216 (0x1000000) or 33554432 (0x2000000). All-day writes 4
                        // alone.
                        mDeviceXParam.setPowerMode(mOtherTimePowerMode + 4);
                        if (option == 1) {//白天
                            // The daytime preset replaces every existing period with the single
                            // range 08:00-20:00.
                            mSmartPowerTimerInfoList.clear();
                            DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
                            powerModeTimerInfo.setStartH(8);
                            powerModeTimerInfo.setStartM(0);
                            powerModeTimerInfo.setStartS(0);
                            powerModeTimerInfo.setEndH(20);
                            powerModeTimerInfo.setEndM(0);
                            powerModeTimerInfo.setEndS(0);
                            mSmartPowerTimerInfoList.add(powerModeTimerInfo);
                            mSmartPowerTimerAdapter.notifyDataSetChanged();
                        } else if (option == 2) {//黑夜
                            mSmartPowerTimerInfoList.clear();
                            DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
                            // The night preset is 20:00-08:00. Its end is earlier than its start,
                            // so it crosses midnight.
                            powerModeTimerInfo.setStartH(20);
                            powerModeTimerInfo.setStartM(0);
                            powerModeTimerInfo.setStartS(0);
                            powerModeTimerInfo.setEndH(8);
                            powerModeTimerInfo.setEndM(0);
                            powerModeTimerInfo.setEndS(0);
                            mSmartPowerTimerInfoList.add(powerModeTimerInfo);
                            mSmartPowerTimerAdapter.notifyDataSetChanged();
                        }
                        changeTimerMode(option);
                    }
                    mCommonBottomOptionsDialog.dismiss();
                }
            });
        }
        mCommonBottomOptionsDialog.notifySelect(mTimeMode);
        mCommonBottomOptionsDialog.show();
    }

    // 显示白天/黑夜模式里，选择其他时间段工作模式的弹窗
    private void showOtherTimePeriodWorkModeSelectDialog() {
        if (mOtherTimePeriodWorkModeSelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog2.OptionsInfo> optionsInfoList = new ArrayList<>();
            CommonBottomOptionsDialog2.OptionsInfo optionsInfo;
            // The preselected entry comes from bit 0x2000000 of the current power mode. This is
            // only evaluated when the dialog is first created.
            optionsInfo = new CommonBottomOptionsDialog2.OptionsInfo(1, getResources().getString(R.string.priority_range), getResources().getString(isHuntDevice(mActivity.mDeviceInfo) ? R.string.other_mode_priority_range_desc_hunt : R.string.other_mode_priority_range_desc), (mDeviceXParam.getPowerMode() & 0x2000000) != 33554432, true, R.drawable.shape_ff20afca_bg_r10dp);
            optionsInfoList.add(optionsInfo);
            optionsInfo = new CommonBottomOptionsDialog2.OptionsInfo(2, getResources().getString(R.string.ultimate_endurance), getResources().getString(R.string.other_mode_ultimate_endurance_desc), (mDeviceXParam.getPowerMode() & 0x2000000) == 33554432, true, R.drawable.shape_ff19a566_bg_r10dp);
            optionsInfoList.add(optionsInfo);

            mOtherTimePeriodWorkModeSelectDialog = new CommonBottomOptionsDialog2(mActivity, getString(R.string.other_time_period_work_mode), optionsInfoList, new CommonBottomOptionsDialog2.OnSelectListener() {
                @Override
                public void onSelect(int option) {
                    // The selection is updated here because the dialog is reused and show() does
                    // not reselect.
                    mOtherTimePeriodWorkModeSelectDialog.notifySelect(option);
                    if (option == 0) {//优先量程
                        mOtherTimePowerMode = 16777216;
                    } else if (option == 1) {//超级待机
                        mOtherTimePowerMode = 33554432;
                    }
                    mDeviceXParam.setPowerMode(mOtherTimePowerMode + 4);
                    // The adapter needs the mode value so the rows can reflect the choice for the
                    // time outside the periods.
                    mSmartPowerTimerAdapter.setOtherTimePowerMode(mOtherTimePowerMode);
                    mSmartPowerTimerAdapter.notifyDataSetChanged();
                    mOtherTimePeriodWorkModeSelectDialog.dismiss();
                }
            });
        }
        mOtherTimePeriodWorkModeSelectDialog.show();
    }

    private String getDayTimeDateFormat(Context context) {
        // These hours must match the 8:00/20:00 presets that onSelect writes into the period list.
        return context.getResources().getString(R.string.morning_time) + "8:00-" + context.getResources().getString(R.string.night_time) + "20:00";
    }

    private String getNightTimeDateFormat(Context context) {
        return context.getResources().getString(R.string.night_time) + "20:00-" + context.getResources().getString(R.string.morning_time) + "8:00";
    }

    /**
     * The entry at indexExcluded, usually the period being edited, is left out so it is only
     * checked against the other periods. An index outside the list keeps every entry. Seconds are
     * dropped.
     */
    private List<SelectTimeDialog8.TimeInfo> createTimeInfoList(List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList, int indexExcluded) {
        List<SelectTimeDialog8.TimeInfo> timeInfoList = new ArrayList<>();
        for (int i = 0; i < powerModeTimerInfoList.size(); i++) {
            if (i != indexExcluded) {
                timeInfoList.add(new SelectTimeDialog8.TimeInfo(powerModeTimerInfoList.get(i).getStartH(), powerModeTimerInfoList.get(i).getStartM(), powerModeTimerInfoList.get(i).getEndH(), powerModeTimerInfoList.get(i).getEndM()));
            }
        }
        return timeInfoList;
    }

    /**
     * 判断时间段是否存在重叠
     */
    public boolean isTimeOverlapping(DeviceXParam.PowerModeTimerInfo originalPowerModeTimerInfo, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        // A null original period never counts as an overlap. Both periods are turned into
        // zero-padded "HH:mm" strings and parsed with the same pattern, so the four timestamps
        // fall on one reference day and are only compared with each other. Seconds are ignored.
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isTimeOverlapping() called with: powerModeTimerInfo = [" + originalPowerModeTimerInfo + "], startTimeHour = [" + startTimeHour + "], startTimeMinute = [" + startTimeMinute + "], endTimeHour = [" + endTimeHour + "], endTimeMinute = [" + endTimeMinute + "]");
        if (originalPowerModeTimerInfo == null) return false;

        String originalStartTime = ((originalPowerModeTimerInfo.getStartH() < 10 ? "0" + originalPowerModeTimerInfo.getStartH() : originalPowerModeTimerInfo.getStartH()) + ":" + (originalPowerModeTimerInfo.getStartM() < 10 ? "0" + originalPowerModeTimerInfo.getStartM() : originalPowerModeTimerInfo.getStartM()));
        String originalEndTime = ((originalPowerModeTimerInfo.getEndH() < 10 ? "0" + originalPowerModeTimerInfo.getEndH() : originalPowerModeTimerInfo.getEndH()) + ":" + (originalPowerModeTimerInfo.getEndM() < 10 ? "0" + originalPowerModeTimerInfo.getEndM() : originalPowerModeTimerInfo.getEndM()));

        String newStartTime = ((startTimeHour < 10 ? "0" + startTimeHour : startTimeHour) + ":" + (startTimeMinute < 10 ? "0" + startTimeMinute : startTimeMinute));
        String newEndTime = ((endTimeHour < 10 ? "0" + endTimeHour : endTimeHour) + ":" + (endTimeMinute < 10 ? "0" + endTimeMinute : endTimeMinute));

        long startTimestamp1 = DatetimeUtils.dateToTimestamp("HH:mm", originalStartTime);
        long endTimestamp1 = DatetimeUtils.dateToTimestamp("HH:mm", originalEndTime);
        long startTimestamp2 = DatetimeUtils.dateToTimestamp("HH:mm", newStartTime);
        long endTimestamp2 = DatetimeUtils.dateToTimestamp("HH:mm", newEndTime);
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isTimeOverlapping() called with: startTimestamp1 = " + startTimestamp1 + " endTimestamp1 = " + endTimestamp1 + " startTimestamp2 = " + startTimestamp2 + " endTimestamp2 = " + endTimestamp2);

        // Identical periods are reported as overlapping even when they have zero length, which the
        // range checks below would miss.
        if (startTimestamp2 == startTimestamp1 && endTimestamp2 == endTimestamp1) return true;

        // An end earlier than its start means the period crosses midnight. An end equal to its
        // start is treated as a same-day, zero-length period.
        if (endTimestamp1 >= startTimestamp1) {
            if (endTimestamp2 >= startTimestamp2) {
                // both periods lie within one day
                if (startTimestamp2 < endTimestamp1 && endTimestamp2 > startTimestamp1) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // the new period crosses midnight
                if (startTimestamp2 < endTimestamp1 || endTimestamp2 > startTimestamp1) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            if (endTimestamp2 >= startTimestamp2) {
                // the original period crosses midnight
                if (startTimestamp2 < endTimestamp1 || endTimestamp2 > startTimestamp1) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // both periods cross midnight
                return true;
            }
        }
    }

    // 是否修改了电量配置
    private boolean isModifyPowerModeConfig() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isModifyPowerModeConfig() called");
        if (mDeviceXParam != null && mOldDeviceXParam != null) {
            // The power mode is compared with mOldSelectPowerMode, not with mOldDeviceXParam.
            if (mDeviceXParam.getPowerMode() != mOldSelectPowerMode) {
                return true;
            }

            // The timer counts are equal past this point, and the loop below reads the old list at
            // every index of the new list.
            if (mDeviceXParam.getTimerCount() != mOldDeviceXParam.getTimerCount()) {
                return true;
            }

            if (mDeviceXParam.getDetection() != mOldDeviceXParam.getDetection()) {
                return true;
            }

            // 判断时间是否被修改
            if (mDeviceXParam.getTimerCount() != 0 && mDeviceXParam.getPowerModeTimerInfoList() != null && mOldDeviceXParam.getPowerModeTimerInfoList() != null) {
                for (int i = 0; i < mDeviceXParam.getPowerModeTimerInfoList().size(); i++) {
                    if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getStartH() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getStartH()) {
                        return true;
                    }
                    if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getStartM() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getStartM()) {
                        return true;
                    }
                    if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getStartS() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getStartS()) {
                        return true;
                    }
                    if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getEndH() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getEndH()) {
                        return true;
                    }
                    if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getEndM() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getEndM()) {
                        return true;
                    }
                    if (mDeviceXParam.getPowerModeTimerInfoList().get(i).getEndS() != mOldDeviceXParam.getPowerModeTimerInfoList().get(i).getEndS()) {
                        return true;
                    }
                }
            }

            // If either parameter object is null, no change is reported.
            return false;
        }
        return false;
    }

    // 是否修改了录像配置
    private boolean isModifyRecordConfig() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isModifyRecordConfig() called");
        if (mRecordConfigInfo != null && mOldRecordConfigInfo != null) {
            if (mRecordConfigInfo.getAovFrameMode() != mOldRecordConfigInfo.getAovFrameMode()) {
                return true;
            }
            // The retrench enable and time are only compared when the old enable value is 1 or 10.
            // Otherwise edits to them are not reported.
            if (mOldRecordConfigInfo.getRetrenchRecordEnable() == 1 || mOldRecordConfigInfo.getRetrenchRecordEnable() == 10) {
                if (mRecordConfigInfo.getRetrenchRecordEnable() != mOldRecordConfigInfo.getRetrenchRecordEnable()) {
                    return true;
                }
                if (mRecordConfigInfo.getRetrenchTime() != mOldRecordConfigInfo.getRetrenchTime()) {
                    return true;
                }
            }
            if (mRecordConfigInfo.getFrameRate() != mOldRecordConfigInfo.getFrameRate()) {
                return true;
            }
            if (mRecordConfigInfo.isbAutoRecord() != mOldRecordConfigInfo.isbAutoRecord()) {
                return true;
            }
            if (mRecordConfigInfo.isbAlarmRecord() != mOldRecordConfigInfo.isbAlarmRecord()) {
                return true;
            }
            if (mRecordConfigInfo.isAudioEnable() != mOldRecordConfigInfo.isAudioEnable()) {
                return true;
            }
            // Only membership in the set {1000, 1001, 1007} is compared. Switching between two
            // values in the set is not a change.
            boolean new720p = (mRecordConfigInfo.getnFrameSize() == 1001 || mRecordConfigInfo.getnFrameSize() == 1007 || mRecordConfigInfo.getnFrameSize() == 1000);
            boolean old720p = (mOldRecordConfigInfo.getnFrameSize() == 1001 || mOldRecordConfigInfo.getnFrameSize() == 1007 || mOldRecordConfigInfo.getnFrameSize() == 1000);
            if (new720p != old720p) {
                return true;
            }
        }
        return false;
    }

}
