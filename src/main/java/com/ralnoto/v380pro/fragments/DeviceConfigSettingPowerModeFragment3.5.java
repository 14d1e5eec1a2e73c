package com.ralnoto.v380pro.fragments;

import android.content.DialogInterface;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.SmartPowerTimerAdapter2;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode3Binding;
import com.ralnoto.v380pro.ui.CustomizedItemDecoration;
import com.ralnoto.v380pro.ui.SelectTimeDialog8;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {
    private DeviceConfigSettingActivity mActivity;
    private DeviceXParam mDeviceXParam;
    private DeviceXParam mOldDeviceXParam;
    private int mTimeMode = 0;
    private List<DeviceXParam.PowerModeTimerInfo> mSmartPowerTimerInfoList = new ArrayList<>();
    private SmartPowerTimerAdapter2 mSmartPowerTimerAdapter = null;
    private SelectTimeDialog8 mAddTimerDialog = null;
    private SelectTimeDialog8 mModifyTimerDialog = null;
    private SelectTimeDialog8 mModifyTimerDialogWithClose = null;
    private int mOtherTimePowerMode;

    public void initTimerPeriodRecyclerView() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "initTimerPeriodRecyclerView() called");
        // Runs at most once and only while the power timer is enabled (value 1). A non-null
        // adapter means the list is already built, so later calls do nothing and no second item
        // decoration is added.
        if (mDeviceXParam == null || mDeviceXParam.getPowerTimerEnable() != 1 || mSmartPowerTimerAdapter != null) {
            return;
        }
        // The fragment keeps the same list object as mDeviceXParam, so every add, edit and removal
        // below changes the device parameters directly.
        mSmartPowerTimerInfoList = mDeviceXParam.getPowerModeTimerInfoList();
        // A missing list is replaced by an empty one and stored back, so periods added later also
        // end up in mDeviceXParam.
        if (mSmartPowerTimerInfoList == null) {
            ArrayList<DeviceXParam.PowerModeTimerInfo> list = new ArrayList<>();
            mSmartPowerTimerInfoList = list;
            mDeviceXParam.setPowerModeTimerInfoList(list);
        }
        (mSmartPowerTimerAdapter = new SmartPowerTimerAdapter2(mSmartPowerTimerInfoList, new SmartPowerTimerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int viewType, int position, DeviceXParam.PowerModeTimerInfo timerInfo) {
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "onItemClick() called with: viewType = [" + viewType + "], position = [" + position + "], timerInfo = [" + timerInfo + "]");
                // View types 1 and 2 both open the add dialog, 3 edits the tapped period and 4
                // picks the work mode for time outside the periods.
                switch (viewType) {
                    case 1:
                    case 2:
                        mAddTimerDialog = new SelectTimeDialog8(mActivity)
                                .setDialogTitle(getString(R.string.power_mode_time_period_setting))
                                .setShowCancel(false)
                                .setTimeList(createTimeInfoList(mSmartPowerTimerInfoList, -1))
                                .setDefaultData(0, 0, 0, 0)
                                .setOnClickListener(new SelectTimeDialog8.OnClickListener() {
                                    @Override
                                    public void onConfirm(DialogInterface dialog, int startHour, int startMin, int endHour, int endMin) {
                                        // A period whose start equals its end is rejected. The
                                        // dialog is not dismissed, so the user can correct the
                                        // times.
                                        if (startHour == endHour && startMin == endMin) {
                                            mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                            return;
                                        }
                                        // The new period is checked against every existing entry.
                                        // On any overlap the toast is shown, nothing is added and
                                        // the dialog stays open.
                                        for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                            if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startHour, startMin, endHour, endMin)) {
                                                mActivity.showToast(R.string.power_timer_time_overlapping);
                                                return;
                                            }
                                        }
                                        DeviceXParam.PowerModeTimerInfo info = new DeviceXParam.PowerModeTimerInfo();
                                        info.setStartH(startHour);
                                        info.setStartM(startMin);
                                        // The dialog only picks hours and minutes, so new periods
                                        // always start and end on a whole minute.
                                        info.setStartS(0);
                                        info.setEndH(endHour);
                                        info.setEndM(endMin);
                                        info.setEndS(0);
                                        mSmartPowerTimerInfoList.add(info);
                                        // The mode is derived from the whole list after each
                                        // change. 1 shows daytime, 2 night, 3 custom, and any
                                        // other value shows all day.
                                        mTimeMode = getTimeModeFromCurrentTimeInfoList();
                                        LogUtil.i("DeviceConfigSettingPowerModeFragment3", "1096 : mTimeMode = " + mTimeMode);
                                        if (mTimeMode == 1) {
                                            binding.tvTimePeriodSettingsValue.setText(R.string.daytime);
                                        } else if (mTimeMode == 2) {
                                            binding.tvTimePeriodSettingsValue.setText(R.string.night);
                                        } else if (mTimeMode == 3) {
                                            binding.tvTimePeriodSettingsValue.setText(R.string.custom_time_period);
                                        } else {
                                            binding.tvTimePeriodSettingsValue.setText(R.string.all_day);
                                        }
                                        // The adapter holds the same list that was just changed,
                                        // so it only needs a refresh.
                                        mSmartPowerTimerAdapter.notifyDataSetChanged();
                                        updateTimerConsumption();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(DialogInterface dialog) {

                                    }
                                });
                        mAddTimerDialog.show();
                        break;
                    case 3:
                        // With a single period, the dialog has no cancel button. In the
                        // multi-period dialog, cancel deletes the period, so this keeps the last
                        // period from being removed.
                        if (mSmartPowerTimerInfoList.size() == 1) {
                            mModifyTimerDialog = new SelectTimeDialog8(mActivity)
                                    .setDialogTitle(getString(R.string.power_mode_time_period_setting))
                                    .setShowCancel(false)
                                    .setTimeList(createTimeInfoList(mSmartPowerTimerInfoList, position))
                                    .setOnClickListener(new SelectTimeDialog8.OnClickListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog, int startHour, int startMin, int endHour, int endMin) {
                                            if (startHour == endHour && startMin == endMin) {
                                                mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                                return;
                                            }
                                            for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                                // The entry being edited is skipped, so a period
                                                // never counts as overlapping its own old times.
                                                if (i == position) {
                                                    continue;
                                                }
                                                if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startHour, startMin, endHour, endMin)) {
                                                    mActivity.showToast(R.string.power_timer_time_overlapping);
                                                    return;
                                                }
                                            }

                                            // If the position is outside the list, nothing is
                                            // changed and the dialog is simply closed.
                                            if (position >= 0 && position < mSmartPowerTimerInfoList.size()) {
                                                // Only hours and minutes are updated. The entry
                                                // keeps its existing seconds values.
                                                mSmartPowerTimerInfoList.get(position).setStartH(startHour);
                                                mSmartPowerTimerInfoList.get(position).setStartM(startMin);
                                                mSmartPowerTimerInfoList.get(position).setEndH(endHour);
                                                mSmartPowerTimerInfoList.get(position).setEndM(endMin);

                                                mTimeMode = getTimeModeFromCurrentTimeInfoList();
                                                LogUtil.i("DeviceConfigSettingPowerModeFragment3", "1148: mTimeMode = " + mTimeMode);
                                                if (mTimeMode == 1) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.daytime);
                                                } else if (mTimeMode == 2) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.night);
                                                } else if (mTimeMode == 3) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.custom_time_period);
                                                } else {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.all_day);
                                                }
                                                mSmartPowerTimerAdapter.notifyDataSetChanged();
                                                updateTimerConsumption();
                                            }
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    });
                            // Without a tapped entry, the dialog opens on its own default times.
                            if (timerInfo != null) {
                                mModifyTimerDialog.setDefaultData(timerInfo.getStartH(), timerInfo.getStartM(), timerInfo.getEndH(), timerInfo.getEndM());

                            }
                            mModifyTimerDialog.show();
                        } else {
                            mModifyTimerDialogWithClose = new SelectTimeDialog8(mActivity)
                                    .setDialogTitle(getString(R.string.power_mode_time_period_setting))
                                    .setShowCancel(true)
                                    .setTimeList(createTimeInfoList(mSmartPowerTimerInfoList, position))
                                    .setOnClickListener(new SelectTimeDialog8.OnClickListener() {
                                        @Override
                                        public void onConfirm(DialogInterface dialog, int startHour, int startMin, int endHour, int endMin) {
                                            if (startHour == endHour && startMin == endMin) {
                                                mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                                return;
                                            }
                                            for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                                if (i == position) {
                                                    continue;
                                                }
                                                if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startHour, startMin, endHour, endMin)) {
                                                    mActivity.showToast(R.string.power_timer_time_overlapping);
                                                    return;
                                                }
                                            }
                                            if (position >= 0 && position < mSmartPowerTimerInfoList.size()) {
                                                mSmartPowerTimerInfoList.get(position).setStartH(startHour);
                                                mSmartPowerTimerInfoList.get(position).setStartM(startMin);
                                                mSmartPowerTimerInfoList.get(position).setEndH(endHour);
                                                mSmartPowerTimerInfoList.get(position).setEndM(endMin);

                                                mTimeMode = getTimeModeFromCurrentTimeInfoList();
                                                LogUtil.i("DeviceConfigSettingPowerModeFragment3", "1202 : mTimeMode = " + mTimeMode);
                                                if (mTimeMode == 1) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.daytime);
                                                } else if (mTimeMode == 2) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.night);
                                                } else if (mTimeMode == 3) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.custom_time_period);
                                                } else {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.all_day);
                                                }
                                                mSmartPowerTimerAdapter.notifyDataSetChanged();
                                                updateTimerConsumption();
                                            }
                                            dialog.dismiss();

                                        }

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            // Cancel here deletes the tapped period instead of
                                            // only closing the dialog. Entries after it shift down
                                            // by one index.
                                            mSmartPowerTimerInfoList.remove(position);
                                            // The mode and label are recomputed because removing a
                                            // period can change the derived mode.
                                            mTimeMode = getTimeModeFromCurrentTimeInfoList();
                                            LogUtil.i("DeviceConfigSettingPowerModeFragment3", "1225 : mTimeMode = " + mTimeMode);
                                            if (mTimeMode == 1) {
                                                binding.tvTimePeriodSettingsValue.setText(R.string.daytime);
                                            } else if (mTimeMode == 2) {
                                                binding.tvTimePeriodSettingsValue.setText(R.string.night);
                                            } else if (mTimeMode == 3) {
                                                binding.tvTimePeriodSettingsValue.setText(R.string.custom_time_period);
                                            } else {
                                                binding.tvTimePeriodSettingsValue.setText(R.string.all_day);
                                            }
                                            mSmartPowerTimerAdapter.notifyDataSetChanged();
                                            updateTimerConsumption();
                                            dialog.dismiss();
                                        }
                                    });
                            if (timerInfo != null) {
                                mModifyTimerDialogWithClose.setDefaultData(timerInfo.getStartH(), timerInfo.getStartM(), timerInfo.getEndH(), timerInfo.getEndM());
                            }
                            mModifyTimerDialogWithClose.show();
                        }
                        break;
                    case 4:
                        showOtherTimePeriodWorkModeSelectDialog();
                        break;
                }
            }
        })).setShowOtherPeriodWorkMode(mOldDeviceXParam.isSupportSuperStandbyMode());
        // The adapter gets the value mOtherTimePowerMode has at setup time.
        mSmartPowerTimerAdapter.setOtherTimePowerMode(mOtherTimePowerMode);
        binding.rvTimerPeriod.setAdapter(mSmartPowerTimerAdapter);
        // 10 dp is converted to pixels for the current screen density.
        binding.rvTimerPeriod.addItemDecoration(new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(mActivity, 10.0F), 0));
        binding.rvTimerPeriod.setLayoutManager(new CustomLinearLayoutManager(mActivity, 1, false));
    }
}
