/*
 * Edits a device's power mode and, for smart mode, its daily timer periods, then writes the result
 * back to the device. initViews reads the shared device configuration into a baseline
 * (mOldDeviceXParam) and a working copy (mDeviceXParam). It also derives a normalized baseline
 * mode and the out-of-period work mode, and builds the period list. Clicks and bottom-sheet
 * dialogs then change only the working copy. Pressing back either leaves the period sub-page or,
 * when isModifyConfig finds a difference, runs setPowerModeConfig on a worker thread, which may
 * continue into goToRecordSetting; both worker threads use generation counters so results arriving
 * after cancel or destroy are dropped.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.SmartPowerTimerAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode2Binding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog4;
import com.ralnoto.v380pro.ui.SelectTimeDialog5;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Power modes are handled as bit flags of DeviceXParam.getPowerMode(). The code tests 1, 2, 4 and
 * 8 to decide which option is shown as selected, and adds 32 or 64 to 4 to encode smart mode's
 * work mode outside the timer periods.
 */
public class DeviceConfigSettingPowerModeFragment2 extends BaseFragment<FragmentConfigSettingPowerMode2Binding> {
    private static final String TAG = "DeviceConfigSettingPowerModeFragment2";
    private static final int ALARM_TIME_ALL_DAY = 1;
    private static final int ALARM_TIME_CUSTOM_TIME = 4;
    /**
     * The day preset runs 08:00 to 20:00. The night preset runs 20:00 to 08:00, which ends before
     * it starts and so wraps past midnight. getDayTimeDateFormat and getNightTimeDateFormat spell
     * the same hours as literal text.
     */
    private static final int ALARM_TIME_DAY_START_HOUR = 8;
    private static final int ALARM_TIME_DAY_END_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_START_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_END_HOUR = 8;
    /**
     * Static, so it holds the value from whichever factory method ran last and is shared by every
     * instance; goToRecordSetting reads it to choose between popping back to the record screen and
     * pushing a new one.
     */
    private static boolean mIsEnterFormRecordSetting = false;
    private int mAlarmTimeType = ALARM_TIME_ALL_DAY;
    private DeviceConfigSettingActivity mActivity;
    /**
     * Working copy: every UI change lands here, and it is what setPowerModeConfig sends to the
     * device.
     */
    private DeviceXParam mDeviceXParam;
    /**
     * Baseline loaded from GlobalDefines.sDeviceConfigure; isModifyConfig compares against it, and
     * it is updated with copyForm after a successful save that continues to record setting.
     */
    private DeviceXParam mOldDeviceXParam;
    /**
     * Baseline power mode after initViews has normalized it; e.g. a smart value that also carries
     * bit 2 becomes plain 4. isModifyConfig compares the working mode against this value, not
     * against the raw device value.
     */
    private int mOldSelectPowerMode = 0;
    private int mSelectPowerMode = 0;
    // Work mode outside the timer periods: 32 = battery, 64 = super standby
    private int mSmartOtherMode;
    /**
     * True when the smart-mode period page is in timer mode rather than always-on; changeTimerMode
     * keeps it, and onClicked and onBackPressed read it.
     */
    private boolean mIsTimeModeTimer = false;

    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoArrayList = null;
    private CommonBottomOptionsDialog mCommonBottomOptionsDialog = null;
    private CommonBottomOptionsDialog mOtherTimePeriodWorkModeSelectDialog;

    /**
     * Periods shown by the adapter; filled from mDeviceXParam in initTimerPeriodRecyclerView and
     * edited in place by the time dialogs and the preset sheet.
     */
    List<DeviceXParam.PowerModeTimerInfo> mSmartPowerTimerInfoList = new ArrayList<>();
    private SmartPowerTimerAdapter mSmartPowerTimerAdapter = null;

    /**
     * Dialog references are kept in fields so their own callbacks can dismiss them once the input
     * is accepted.
     */
    private SelectTimeDialog4 mAddTimerDialog = null;
    private SelectTimeDialog4 mModifyTimerDialog = null;
    private SelectTimeDialog5 mModifyTimerDialogWithClose = null;
    /**
     * Generation counter for the save thread: each start, each loading-dialog cancel and onDestroy
     * increments it, and a thread whose captured value no longer matches has its posted result
     * ignored.
     */
    private int mPowerModeConfigThreadID = 0;
    /**
     * Set by the record-setting row; the next back press on the main list saves first if needed,
     * then goes to goToRecordSetting instead of closing.
     */
    private boolean mIsGoRecordSetting = false;
    /**
     * Generation counter for the configuration refetch in goToRecordSetting, handled the same way
     * as mPowerModeConfigThreadID.
     */
    private int mGetDeviceXParamThreadID = 0;

    /**
     * Entry from outside record setting; after going to record setting, a new record fragment is
     * pushed on top of this one.
     */
    public static DeviceConfigSettingPowerModeFragment2 newInstance() {
        mIsEnterFormRecordSetting = false;
        return new DeviceConfigSettingPowerModeFragment2();
    }
    /**
     * Entry from record setting, so goToRecordSetting pops back to that screen instead of pushing
     * a new record fragment.
     */
    public static DeviceConfigSettingPowerModeFragment2 newInstanceFormRecordSetting() {
        mIsEnterFormRecordSetting = true;
        return new DeviceConfigSettingPowerModeFragment2();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be DeviceConfigSettingActivity, otherwise it throws. Its
        // login handle, device info, toasts and loading dialog are used throughout.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Every id listed here is routed to onClicked.
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_battery_mode, R.id.cl_smart_mode, R.id.cl_super_standby_mode, R.id.cl_timer_mode_item,
                R.id.ll_time_mode_item, R.id.cl_other_time_work_mode_item, R.id.cl_go_record_setting_item
        };
    }

    @Override
    protected void onClicked(View view) {
        // The select helpers only change views, so each mode row also writes the working power
        // mode here.
        int iId = view.getId();
        if (iId == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (iId == R.id.cl_battery_mode) {
            // The view update runs first, but selectBatteryMode does nothing without a working
            // copy, and power mode 2 is written only when one exists.
            selectBatteryMode();
            if (mDeviceXParam != null) {
                mDeviceXParam.setPowerMode(2);
            }
        } else if (iId == R.id.cl_smart_mode) {
            // In timer mode the value is 4 plus the out-of-period mode. With super standby support
            // and no earlier choice, that mode defaults to 32, giving 36; a previous choice of 64
            // gives 68. Without support mSmartOtherMode stays 0 and the value is plain 4. In
            // always mode it is 4.
            selectSmartMode();
            if (mIsTimeModeTimer) {
                if (mSmartOtherMode == 0) {
                    if (mOldDeviceXParam.isSupportSuperStandbyMode()) {
                        mSmartOtherMode = 32;
                    }
                }
                mDeviceXParam.setPowerMode(mSmartOtherMode + 4);
            } else {
                mDeviceXParam.setPowerMode(4);
            }
        } else if (iId == R.id.cl_super_standby_mode) {
            selectSuperStandbyMode();
            mDeviceXParam.setPowerMode(8);
        } else if (iId == R.id.cl_timer_mode_item) {
            // Opens the period sub-page; back returns from it to the main option list.
            showTimerView();
        } else if (iId == R.id.ll_time_mode_item) {
            showTimerModeDialog();
        } else if (iId == R.id.cl_other_time_work_mode_item) {
            showOtherTimePeriodWorkModeSelectDialog();
        } else if (iId == R.id.cl_go_record_setting_item) {
            // Going to record setting goes through the back path, so a pending change is saved
            // before navigating.
            mIsGoRecordSetting = true;
            onBackPressed();
        }
    }

    @Override
    public void initViews(View view) {
        LogUtil.d(TAG, "initViews() called with: view = [" + view + "]");
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_setting);
        // Loads only when the extended device info was fetched. The working copy comes from
        // copy(), and isModifyConfig later compares the two field by field.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mOldDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
            mDeviceXParam = mOldDeviceXParam.copy();
            LogUtil.d(TAG, "initViews: deviceXParam=[" + mDeviceXParam + "]");
        }
        if (mOldDeviceXParam != null) {
            mOldSelectPowerMode = mOldDeviceXParam.getPowerMode();
            // A power mode of 0 or less is treated as invalid: the views keep their layout
            // defaults and only an error is logged.
            if (mOldDeviceXParam.getPowerMode() > 0) {
                // Power source 1 shows only the long-power-supply row. Any other source offers
                // battery and smart, plus super standby when the device supports it.
                if (mOldDeviceXParam.getPowerSource() == 1) {
                    binding.clLongPowerSupply.setVisibility(View.VISIBLE);
                    binding.clBatteryMode.setVisibility(View.GONE);
                    binding.clSmartMode.setVisibility(View.GONE);
                    binding.clSuperStandbyMode.setVisibility(View.GONE);
                } else {
                    binding.clLongPowerSupply.setVisibility(View.GONE);
                    binding.clBatteryMode.setVisibility(View.VISIBLE);
                    binding.clSmartMode.setVisibility(View.VISIBLE);
                    if(mOldDeviceXParam.isSupportSuperStandbyMode()) {
                        binding.clSuperStandbyMode.setVisibility(View.VISIBLE);
                    }else {
                        binding.clSuperStandbyMode.setVisibility(View.GONE);
                    }
                    // Smart mode (bit 4) wins over 8, 2 and 1. The out-of-period mode is read from
                    // bit 64 first, then bit 32. For example, raw 68 gives baseline 68 and
                    // mSmartOtherMode 64, and raw 37 gives baseline 36 and 32.
                    if ((mOldDeviceXParam.getPowerMode() & 4) == 4) {
                        if ((mOldSelectPowerMode & 64) == 64) {
                            mOldSelectPowerMode = 4 + 64;
                            mSmartOtherMode = 64;
                        } else if ((mOldSelectPowerMode & 32) == 32) {
                            mOldSelectPowerMode = 4 + 32;
                            mSmartOtherMode = 32;
                        } else {
                            mOldSelectPowerMode = 4;
                        }
                        // When smart mode has neither 32 nor 64 and super standby is supported,
                        // the default out-of-period mode is 32 if bit 2 or bit 1 is also set, else
                        // 64. Raw 6 gives 32 and raw 4 gives 64; the baseline stays 4 in both
                        // cases.
                        if(mOldSelectPowerMode == 4){
                            if(mOldDeviceXParam.isSupportSuperStandbyMode() ){
                                if((mOldDeviceXParam.getPowerMode() & 2) == 2
                                        || (mOldDeviceXParam.getPowerMode() & 1) == 1
                                ){
                                    mSmartOtherMode = 32;
                                }else {
                                    mSmartOtherMode = 64;
                                }
                            }
                        }
                        // The working copy gets the normalized value, so isModifyConfig reports no
                        // change until the user actually edits something.
                        mDeviceXParam.setPowerMode(mOldSelectPowerMode);
                        selectSmartMode();
                    } else if ((mOldDeviceXParam.getPowerMode() & 8) == 8) {
                        selectSuperStandbyMode();
                    }else if ((mOldDeviceXParam.getPowerMode() & 2) == 2) {
                        selectBatteryMode();
                    }else if ((mOldDeviceXParam.getPowerMode() & 1) == 1) {
                        // Bit 1 alone falls back to the long-power-supply layout, the same as
                        // power source 1.
                        binding.clLongPowerSupply.setVisibility(View.VISIBLE);
                        binding.clBatteryMode.setVisibility(View.GONE);
                        binding.clSmartMode.setVisibility(View.GONE);
                        binding.clSuperStandbyMode.setVisibility(View.GONE);
                    }
                    // Built only in this branch, so with power source 1 the adapter is never
                    // created.
                    initTimerPeriodRecyclerView();
                    LogUtil.i(TAG, "initViews: mOldSelectPowerMode " + mOldSelectPowerMode + " " + mSmartOtherMode);
                }
                // The screen always opens on the main option list, not on the period sub-page.
                binding.llPowerMode.setVisibility(View.VISIBLE);
                binding.llPowerModeTimer.setVisibility(View.GONE);
            } else {
                LogUtil.e(TAG, "initViews: DeviceXParam power mode error " + mOldDeviceXParam.getPowerMode());
            }
        } else {
            LogUtil.e(TAG, "initViews: DeviceXParam == null");
        }
    }

    /**
     * Marks battery as selected and hides the smart-mode timer row. The battery description row is
     * shown only when super standby is supported.
     */
    private void selectBatteryMode() {
        LogUtil.d(TAG, "selectBatteryMode() called");
        if (mDeviceXParam == null) return;
        binding.ivSelectBattery.setVisibility(View.VISIBLE);
        binding.ivSelectSmart.setVisibility(View.GONE);
        binding.ivSelectSuperStandby.setVisibility(View.GONE);
        binding.clTimerModeItem.setVisibility(View.GONE);

        binding.clDescBatteryMode.setVisibility(mDeviceXParam.isSupportSuperStandbyMode() ? View.VISIBLE : View.GONE);
        binding.clDescSmartMode.setVisibility(View.GONE);
        binding.clDescSuperStandbyMode.setVisibility(View.GONE);
    }

    /**
     * Marks smart as selected. The timer row appears only when the device reports timer support
     * (getPowerTimerEnable() == 1). changeTimerMode then chooses timer or always mode from whether
     * the current timer count is above zero.
     */
    private void selectSmartMode() {
        LogUtil.d(TAG, "selectSmartMode() called");
        if (mDeviceXParam == null) return;
        binding.ivSelectBattery.setVisibility(View.GONE);
        binding.ivSelectSmart.setVisibility(View.VISIBLE);
        binding.ivSelectSuperStandby.setVisibility(View.GONE);
        if (mDeviceXParam.getPowerTimerEnable() == 1) {
            changeTimerMode(mDeviceXParam.getTimerCount() > 0);
            binding.clTimerModeItem.setVisibility(View.VISIBLE);
        } else {
            binding.clTimerModeItem.setVisibility(View.GONE);
        }

        binding.clDescBatteryMode.setVisibility(View.GONE);
        binding.clDescSmartMode.setVisibility(mDeviceXParam.isSupportSuperStandbyMode() ? View.VISIBLE : View.GONE);
        binding.clDescSuperStandbyMode.setVisibility(View.GONE);
    }

    /**
     * Marks super standby as selected and hides the timer row; its description row follows the
     * super standby support flag, like the other two selectors.
     */
    private void selectSuperStandbyMode() {
        LogUtil.d(TAG, "selectSuperStandbyMode() called");
        if (mDeviceXParam == null) return;
        binding.ivSelectBattery.setVisibility(View.GONE);
        binding.ivSelectSmart.setVisibility(View.GONE);
        binding.ivSelectSuperStandby.setVisibility(View.VISIBLE);
        binding.clTimerModeItem.setVisibility(View.GONE);

        binding.clDescBatteryMode.setVisibility(View.GONE);
        binding.clDescSmartMode.setVisibility(View.GONE);
        binding.clDescSuperStandbyMode.setVisibility(mDeviceXParam.isSupportSuperStandbyMode() ? View.VISIBLE: View.GONE);
    }

    /**
     * Formats a period as HH:mm-HH:mm, zero-padding values below 10. When the end, in minutes of
     * the day, comes before the start, the next-day label goes in front of the end time: 22:30 to
     * 06:00 gives 1350 > 360, so the result is "22:30-", then the label, then "06:00". Equal start
     * and end get no label.
     */
    private String getStrTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        LogUtil.d(TAG, "getStrTime() called with: startTimeHour = [" + startTimeHour + "], startTimeMinute = [" + startTimeMinute + "], endTimeHour = [" + endTimeHour + "], endTimeMinute = [" + endTimeMinute + "]");
        String strStartTime = (startTimeHour < 10 ? "0" + startTimeHour : startTimeHour) + ":" + (startTimeMinute < 10 ? "0" + startTimeMinute : startTimeMinute);
        String strEndTime = (endTimeHour < 10 ? "0" + endTimeHour : endTimeHour) + ":" + (endTimeMinute < 10 ? "0" + endTimeMinute : endTimeMinute);
        String strNextDay = "";
        if ((endTimeHour * 60 + endTimeMinute) < (startTimeHour * 60 + startTimeMinute)) {
            strNextDay = mActivity.getString(R.string.power_timer_next_day);
        }
        return strStartTime + "-" + strNextDay + strEndTime;
    }

    /**
     * Tells whether a stored period and a candidate period overlap. Both are written as HH:mm
     * strings and parsed with DatetimeUtils, so they compare as times of day; a period whose end
     * is before its start wraps past midnight. Identical periods always overlap. Shared endpoints
     * do not: 08:00-12:00 against 12:00-14:00 fails 12:00 < 12:00. A null stored period never
     * overlaps.
     */
    public boolean isTimeOverlapping(DeviceXParam.PowerModeTimerInfo powerModeTimerInfo, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        LogUtil.d(TAG, "isTimeOverlapping() called with: powerModeTimerInfo = [" + powerModeTimerInfo + "], startTimeHour = [" + startTimeHour + "], startTimeMinute = [" + startTimeMinute + "], endTimeHour = [" + endTimeHour + "], endTimeMinute = [" + endTimeMinute + "]");
        if (powerModeTimerInfo == null) return false;
        String strStartTime1 = "" + (powerModeTimerInfo.getStartH() < 10 ? "0" + powerModeTimerInfo.getStartH() : powerModeTimerInfo.getStartH()) + ":";
        strStartTime1 = strStartTime1 + (powerModeTimerInfo.getStartM() < 10 ? "0" + powerModeTimerInfo.getStartM() : powerModeTimerInfo.getStartM());
        String strEndTime1 = "" + (powerModeTimerInfo.getEndH() < 10 ? "0" + powerModeTimerInfo.getEndH() : powerModeTimerInfo.getEndH()) + ":";
        strEndTime1 = strEndTime1 + (powerModeTimerInfo.getEndM() < 10 ? "0" + powerModeTimerInfo.getEndM() : powerModeTimerInfo.getEndM());
        String strStartTime2 = (startTimeHour < 10 ? "0" + startTimeHour : startTimeHour) + ":" + (startTimeMinute < 10 ? "0" + startTimeMinute : startTimeMinute);
        String strEndTime2 = (endTimeHour < 10 ? "0" + endTimeHour : endTimeHour) + ":" + (endTimeMinute < 10 ? "0" + endTimeMinute : endTimeMinute);

        long startTimestamp1 = DatetimeUtils.dateToTimestamp("HH:mm", strStartTime1);
        long endTimestamp1 = DatetimeUtils.dateToTimestamp("HH:mm", strEndTime1);
        long startTimestamp2 = DatetimeUtils.dateToTimestamp("HH:mm", strStartTime2);
        long endTimestamp2 = DatetimeUtils.dateToTimestamp("HH:mm", strEndTime2);
        LogUtil.d(TAG, "isTimeOverlapping() called with: startTimestamp1 = " + startTimestamp1 + " endTimestamp1 = " + endTimestamp1 + " startTimestamp2 = " + startTimestamp2 + " endTimestamp2 = " + endTimestamp2);
        if (startTimestamp2 == startTimestamp1 && endTimestamp2 == endTimestamp1) return true;
        // The stored period does not wrap. If the candidate does not wrap either, the usual strict
        // test applies. If the candidate wraps, it covers two pieces, start2 to midnight and
        // midnight to end2, and overlaps when either piece reaches into the stored period. Stored
        // 08:00-20:00 against candidate 20:00-08:00 gives 20:00 < 20:00 false and 08:00 > 08:00
        // false, so the day and night presets can coexist.
        if (endTimestamp1 >= startTimestamp1) {
            if (endTimestamp2 >= startTimestamp2) {
                if (startTimestamp2 < endTimestamp1 && endTimestamp2 > startTimestamp1) {
                    return true;
                }
            } else {
                if (startTimestamp2 < endTimestamp1 || endTimestamp2 > startTimestamp1) {
                    return true;
                }
            }
        } else {
            // Both periods run past midnight, so they always overlap
            if (endTimestamp2 < startTimestamp2) {
                return true;
            } else {
                if (startTimestamp2 < endTimestamp1 || endTimestamp2 > startTimestamp1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds the period list to the recycler view. A missing list is replaced by a new empty one,
     * which is installed on the working copy so that added periods are sent with it. Each entry's
     * display text is rebuilt with getStrTime, and the adapter callbacks add, edit or remove
     * periods through the time dialogs.
     */
    public void initTimerPeriodRecyclerView() {
        mSmartPowerTimerInfoList = mDeviceXParam.getPowerModeTimerInfoList();
        if (mSmartPowerTimerInfoList == null) {
            mSmartPowerTimerInfoList = new ArrayList<>();
            mDeviceXParam.setPowerModeTimerInfoList(mSmartPowerTimerInfoList);
        }
        // The time type is derived only when the device reports timer support: no periods means
        // all day, and any period means custom time.
        if (mDeviceXParam.getPowerTimerEnable() == 1) {
            if (mSmartPowerTimerInfoList.size() <= 0) {
                mAlarmTimeType = ALARM_TIME_ALL_DAY;
            } else {
                mAlarmTimeType = ALARM_TIME_CUSTOM_TIME;
            }
        }
        for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
            int startTimeHour = mSmartPowerTimerInfoList.get(i).getStartH();
            int startTimeMinute = mSmartPowerTimerInfoList.get(i).getStartM();
            int endTimeHour = mSmartPowerTimerInfoList.get(i).getEndH();
            int endTimeMinute = mSmartPowerTimerInfoList.get(i).getEndM();
            String strTime = getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
            mSmartPowerTimerInfoList.get(i).setStrTime(strTime);
        }
        mSmartPowerTimerAdapter = new SmartPowerTimerAdapter(mSmartPowerTimerInfoList, new SmartPowerTimerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position, DeviceXParam.PowerModeTimerInfo timerInfo) {
                LogUtil.d(TAG, "onItemClick() called with: viewType = [" + type + "], position = [" + position + "], timerInfo = [" + timerInfo + "]");
                // Types 1 and 2 open an empty picker whose accepted result is appended as a new
                // period.
                if (type == 1 || type == 2) {
                    mAddTimerDialog = new SelectTimeDialog4(mActivity, new SelectTimeDialog4.OnSelectTime() {
                        @Override
                        public void getTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
                            // A zero-length period is rejected, and so is any overlap with an
                            // existing period. In both cases nothing is added and the dialog stays
                            // open so the user can change the times.
                            if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                                mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                return;
                            }
                            for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startTimeHour, startTimeMinute, endTimeHour, endTimeMinute)) {
                                    mActivity.showToast(R.string.power_timer_time_overlapping);
                                    return;
                                }
                            }
                            DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
                            powerModeTimerInfo.setStartH(startTimeHour);
                            powerModeTimerInfo.setStartM(startTimeMinute);
                            // New periods always start and end on whole minutes.
                            powerModeTimerInfo.setStartS(0);
                            powerModeTimerInfo.setEndH(endTimeHour);
                            powerModeTimerInfo.setEndM(endTimeMinute);
                            powerModeTimerInfo.setEndS(0);
                            String strTime = getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
                            powerModeTimerInfo.setStrTime(strTime);
                            mSmartPowerTimerInfoList.add(powerModeTimerInfo);
                            mSmartPowerTimerAdapter.notifyDataSetChanged();
                            mAddTimerDialog.dismiss();
                        }
                    });
                    mAddTimerDialog.show();
                } else if (type == 3) {
                    // With exactly one period, the editor has no remove action, so that last
                    // period can only be changed here. With more periods, SelectTimeDialog5 also
                    // offers close(), which deletes the tapped entry.
                    if (mSmartPowerTimerInfoList.size() == 1) {
                        mModifyTimerDialog = new SelectTimeDialog4(mActivity, new SelectTimeDialog4.OnSelectTime() {
                            @Override
                            public void getTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
                                if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                    return;
                                }
                                for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                    // The edited entry is skipped so it is not compared with its
                                    // own old times.
                                    if (i == position) continue;
                                    if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startTimeHour, startTimeMinute, endTimeHour, endTimeMinute)) {
                                        mActivity.showToast(R.string.power_timer_time_overlapping);
                                        return;
                                    }
                                }
                                // The bounds check guards against a position that no longer
                                // exists. Only hour and minute are overwritten; seconds keep their
                                // stored values.
                                if (position >= 0 && position < mSmartPowerTimerInfoList.size()) {
                                    mSmartPowerTimerInfoList.get(position).setStartH(startTimeHour);
                                    mSmartPowerTimerInfoList.get(position).setStartM(startTimeMinute);
                                    mSmartPowerTimerInfoList.get(position).setEndH(endTimeHour);
                                    mSmartPowerTimerInfoList.get(position).setEndM(endTimeMinute);
                                    String strTime = getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
                                    mSmartPowerTimerInfoList.get(position).setStrTime(strTime);
                                    mSmartPowerTimerAdapter.notifyDataSetChanged();
                                }
                                mModifyTimerDialog.dismiss();
                            }
                        });
                        // Pre-fills the picker with the tapped period's times.
                        if (timerInfo != null) {
                            mModifyTimerDialog.setDefaultData(timerInfo.getStartH(), timerInfo.getStartM(), timerInfo.getEndH(), timerInfo.getEndM());
                        }
                        mModifyTimerDialog.show();
                    } else {
                        mModifyTimerDialogWithClose = new SelectTimeDialog5(mActivity, new SelectTimeDialog5.ITimeSelectListener() {
                            @Override
                            public void getTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
                                if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                    return;
                                }
                                for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                    if (i == position) continue;
                                    if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startTimeHour, startTimeMinute, endTimeHour, endTimeMinute)) {
                                        mActivity.showToast(R.string.power_timer_time_overlapping);
                                        return;
                                    }
                                }
                                if (position >= 0 && position < mSmartPowerTimerInfoList.size()) {
                                    mSmartPowerTimerInfoList.get(position).setStartH(startTimeHour);
                                    mSmartPowerTimerInfoList.get(position).setStartM(startTimeMinute);
                                    mSmartPowerTimerInfoList.get(position).setEndH(endTimeHour);
                                    mSmartPowerTimerInfoList.get(position).setEndM(endTimeMinute);
                                    String strTime = getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
                                    mSmartPowerTimerInfoList.get(position).setStrTime(strTime);
                                    mSmartPowerTimerAdapter.notifyDataSetChanged();
                                }
                                mModifyTimerDialogWithClose.dismiss();
                            }

                            @Override
                            public void close() {
                                // Removes the tapped period and refreshes the list without an
                                // overlap or count check.
                                mSmartPowerTimerInfoList.remove(position);
                                mSmartPowerTimerAdapter.notifyDataSetChanged();
                                mModifyTimerDialogWithClose.dismiss();
                            }
                        });
                        if (timerInfo != null) {
                            mModifyTimerDialogWithClose.setDefaultData(timerInfo.getStartH(), timerInfo.getStartM(), timerInfo.getEndH(), timerInfo.getEndM());
                        }
                        mModifyTimerDialogWithClose.show();
                    }
                }
            }
        });
        binding.rvTimerPeriod.setAdapter(mSmartPowerTimerAdapter);
        binding.rvTimerPeriod.setLayoutManager(new CustomLinearLayoutManager(mActivity, CustomLinearLayoutManager.VERTICAL, false));
    }

    /**
     * Shows the period sub-page. The out-of-period label follows bit 64 of the working mode: super
     * standby when it is set, battery otherwise.
     */
    private void showTimerView() {
        LogUtil.d(TAG, "showTimerView() called");
        if (mDeviceXParam == null) return;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_time_period_setting);
        if ((mDeviceXParam.getPowerMode() & 64) == 64) {
            binding.tvOtherTimeWorkMode.setText(getString(R.string.super_standby_mode));
        } else {
            binding.tvOtherTimeWorkMode.setText(getString(R.string.power_mode_battery));
        }
        binding.llPowerMode.setVisibility(View.GONE);
        binding.llPowerModeTimer.setVisibility(View.VISIBLE);
        changeTimerMode(mDeviceXParam.getTimerCount() > 0);
    }

    /**
     * Switches the period UI between timer mode and always mode and keeps the working copy's timer
     * count in step. In timer mode the count becomes the current period count, or 0 when there is
     * no list; in always mode it is 0. onBackPressed and isModifyConfig rely on this count.
     */
    private void changeTimerMode(boolean isTimer) {
        LogUtil.d(TAG, "changeTimerMode() called with: isTimer = [" + isTimer + "]");
        mIsTimeModeTimer = isTimer;
        if (isTimer) {
            binding.tvTimerMode.setText(R.string.power_timer_time_mode_timer);
            binding.tvTimerModeDesc.setText(R.string.power_timer_time_mode_timer_desc);
            binding.tvTimeMode.setText(R.string.power_timer_time_mode_timer);
            binding.tvTimeModeDesc.setText(R.string.power_timer_time_mode_timer_desc);
            binding.tvSetTimePeriodTitle.setVisibility(View.VISIBLE);
            binding.rvTimerPeriod.setVisibility(View.VISIBLE);
            // The out-of-period work mode row is shown only when super standby is supported. It is
            // hidden only by the always branch below, not here.
            if (mOldDeviceXParam.isSupportSuperStandbyMode()) {
                binding.clOtherTimeWorkModeLayout.setVisibility(View.VISIBLE);
            }
            mDeviceXParam.setTimerCount(mDeviceXParam.getPowerModeTimerInfoList() != null ? mDeviceXParam.getPowerModeTimerInfoList().size() : 0);
        } else {
            binding.tvTimerMode.setText(R.string.power_timer_time_mode_always);
            binding.tvTimerModeDesc.setText(R.string.power_timer_time_mode_always_desc);
            binding.tvTimeMode.setText(R.string.power_timer_time_mode_always);
            binding.tvTimeModeDesc.setText(R.string.power_timer_time_mode_always_desc);
            binding.tvSetTimePeriodTitle.setVisibility(View.GONE);
            binding.rvTimerPeriod.setVisibility(View.GONE);
            binding.clOtherTimeWorkModeLayout.setVisibility(View.GONE);
            mDeviceXParam.setTimerCount(0);
        }
    }

    /**
     * Effective-time sheet. It is built once and cached, so its initial check marks reflect the
     * timer count at first opening, and later choices are shown through notifySelect. onSelect
     * treats 0 as all day and 1, 2 and 3 as day preset, night preset and custom periods.
     */
    private void showTimerModeDialog() {
        LogUtil.d(TAG, "showTimerModeDialog() called");
        if (mCommonBottomOptionsDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoArrayList = new ArrayList<>();
            optionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getString(R.string.all_day), mDeviceXParam.getTimerCount() <= 0));
            optionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getString(R.string.day_time), getDayTimeDateFormat(mActivity), false));
            optionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(3, getString(R.string.night_time), getNightTimeDateFormat(mActivity), false));
            optionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(4, getString(R.string.power_timer_time_mode_timer_2), mDeviceXParam.getTimerCount() > 0));
            mCommonBottomOptionsDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.power_timer_effective_time), optionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int option) {
                    // All day turns the timer off: the power mode becomes plain 4 and
                    // changeTimerMode sets the timer count to 0.
                    if (option == 0) {
                        mCommonBottomOptionsDialog.notifySelect(0);
                        mAlarmTimeType = ALARM_TIME_ALL_DAY;
                        mDeviceXParam.setPowerMode(4);
                        changeTimerMode(false);
                    } else {
                        // Any other choice enters timer mode with 4 plus the out-of-period mode,
                        // which defaults to 32 when unset and super standby is supported. The
                        // check mark moves to the custom row even for the presets.
                        mCommonBottomOptionsDialog.notifySelect(3);
                        mAlarmTimeType = ALARM_TIME_CUSTOM_TIME;
                        if(mSmartOtherMode == 0){
                            if(mOldDeviceXParam.isSupportSuperStandbyMode()){
                                mSmartOtherMode = 32;
                            }
                        }
                        mDeviceXParam.setPowerMode(mSmartOtherMode + 4);
                        changeTimerMode(true);
                    }
                    // A preset is appended only when fewer than three periods exist and it
                    // overlaps none of them; on overlap the sheet closes early after the toast.
                    // With 08:00-20:00 stored, picking day again is refused as identical, while
                    // night 20:00-08:00 is accepted.
                    if (option == 1 || option == 2) {
                        if (mSmartPowerTimerInfoList.size() >= 3) {
                            mActivity.showToast(R.string.time_period_already_arrival_max);
                        } else {
                            boolean isOverlapping = false;
                            if (option == 1) {
                                for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                    if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), ALARM_TIME_DAY_START_HOUR, 0, ALARM_TIME_DAY_END_HOUR, 0)) {
                                        isOverlapping = true;
                                        break;
                                    }
                                }
                            } else {
                                for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                    if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), ALARM_TIME_NIGHT_START_HOUR, 0, ALARM_TIME_NIGHT_END_HOUR, 0)) {
                                        isOverlapping = true;
                                        break;
                                    }
                                }
                            }
                            if(isOverlapping){
                                mActivity.showToast(R.string.power_timer_time_overlapping);
                                mCommonBottomOptionsDialog.dismiss();
                                return;
                            }else {

                                DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
                                // Defaults are the day hours. The night branch overrides them with
                                // 20 to 8, which wraps past midnight.
                                int startTimeHour = ALARM_TIME_DAY_START_HOUR, startTimeMinute = 0, endTimeHour = ALARM_TIME_DAY_END_HOUR, endTimeMinute = 0;
                                if (option == 1) {
                                    startTimeHour = ALARM_TIME_DAY_START_HOUR;
                                    endTimeHour = ALARM_TIME_DAY_END_HOUR;
                                } else {
                                    startTimeHour = ALARM_TIME_NIGHT_START_HOUR;
                                    endTimeHour = ALARM_TIME_NIGHT_END_HOUR;
                                }
                                powerModeTimerInfo.setStartH(startTimeHour);
                                powerModeTimerInfo.setStartM(startTimeMinute);
                                powerModeTimerInfo.setStartS(0);
                                powerModeTimerInfo.setEndH(endTimeHour);
                                powerModeTimerInfo.setEndM(endTimeMinute);
                                powerModeTimerInfo.setEndS(0);
                                String strTime = getStrTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
                                powerModeTimerInfo.setStrTime(strTime);
                                mSmartPowerTimerInfoList.add(powerModeTimerInfo);
                                mSmartPowerTimerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    mCommonBottomOptionsDialog.dismiss();
                }
            });

        }
        mCommonBottomOptionsDialog.show();
    }

    /**
     * Out-of-period mode sheet, built once, with its initial check taken from bit 64 of the
     * working mode. Position 0 selects 32 and position 1 selects 64. The working power mode
     * becomes 4 plus that value, so 36 or 68.
     */
    private void showOtherTimePeriodWorkModeSelectDialog() {
        if (mOtherTimePeriodWorkModeSelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog.OptionsInfo> optionsInfoArrayList = new ArrayList<>();
            optionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getResources().getString(R.string.power_mode_battery), (mDeviceXParam.getPowerMode() & 64) != 64));
            optionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getResources().getString(R.string.super_standby_mode), (mDeviceXParam.getPowerMode() & 64) == 64));
            mOtherTimePeriodWorkModeSelectDialog = new CommonBottomOptionsDialog(mActivity, getString(R.string.other_time_period_work_mode), optionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int option) {
                    mOtherTimePeriodWorkModeSelectDialog.notifySelect(option);
                    if (option == 0) {
                        mSmartOtherMode = 32;
                        binding.tvOtherTimeWorkMode.setText(getString(R.string.power_mode_battery));
                    } else if (option == 1) {
                        mSmartOtherMode = 64;
                        binding.tvOtherTimeWorkMode.setText(getString(R.string.super_standby_mode));
                    }
                    mDeviceXParam.setPowerMode(mSmartOtherMode + 4);
                    mOtherTimePeriodWorkModeSelectDialog.dismiss();
                }
            });
        }
        mOtherTimePeriodWorkModeSelectDialog.show();
    }

    /**
     * Reports whether a save is needed. It compares the working power mode with the normalized
     * baseline mOldSelectPowerMode, then the timer counts, then each period's start and end fields
     * pairwise by index. Missing objects or lists report no change, and with a timer count of 0
     * the periods are not compared.
     */
    private boolean isModifyConfig() {
        LogUtil.d(TAG, "isModifyConfig() called");
        if (mDeviceXParam == null || mOldDeviceXParam == null) {
            return false;
        }
        if (mDeviceXParam.getPowerMode() != mOldSelectPowerMode) {
            return true;
        }
        if (mDeviceXParam.getTimerCount() != mOldDeviceXParam.getTimerCount()) return true;
        if (mDeviceXParam.getTimerCount() != 0) {
            if (mDeviceXParam.getPowerModeTimerInfoList() == null || mOldDeviceXParam.getPowerModeTimerInfoList() == null)
                return false;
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
            return false;
        } else {
            return false;
        }
    }

    /**
     * Always consumes the back event. On the period sub-page it returns to the main list, except
     * that timer mode with no periods stays put and shows a toast. On the main list it saves when
     * isModifyConfig reports a change, otherwise goes to record setting if requested, otherwise
     * pops this fragment.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        if (binding.llPowerModeTimer.getVisibility() == View.VISIBLE) {
            if (mIsTimeModeTimer) {
                // The timer count is refreshed from the list here because periods may have been
                // added or removed since changeTimerMode last set it.
                if (mDeviceXParam.getPowerModeTimerInfoList() != null && mDeviceXParam.getPowerModeTimerInfoList().size() > 0) {
                    mDeviceXParam.setTimerCount(mDeviceXParam.getPowerModeTimerInfoList().size());
                    binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_setting);
                    binding.llPowerModeTimer.setVisibility(View.GONE);
                    binding.llPowerMode.setVisibility(View.VISIBLE);
                } else {
                    mActivity.showToast(R.string.power_timer_set_time_period_first);
                }
            } else {
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_setting);
                binding.llPowerModeTimer.setVisibility(View.GONE);
                binding.llPowerMode.setVisibility(View.VISIBLE);
            }
        } else {
            if (isModifyConfig()) {
                if (mDeviceXParam.getTimerCount() == 0) {
                    // With the timer off, stored periods are cleared so none are sent along with
                    // the new mode.
                    mDeviceXParam.getPowerModeTimerInfoList().clear();
                }
                setPowerModeConfig();
            } else if (mIsGoRecordSetting) {
                goToRecordSetting(false);
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Bumping both counters makes any running worker's posted result return early, so no UI is
        // touched after destroy.
        super.onDestroy();
        mPowerModeConfigThreadID++;
        mGetDeviceXParamThreadID++;
    }

    /**
     * Writes the working copy to the device on a worker thread behind a loading dialog. The thread
     * makes up to three attempts. With a handle whose result is 256 it calls setDeviceParam,
     * stopping on 256 and logging in again on -276; other results retry with the same handle.
     * Without such a handle it logs in again first. The outcome is posted to the fragment handler
     * and acted on only if the captured generation still matches.
     */
    private void setPowerModeConfig() {
        LogUtil.d(TAG, "setPowerModeConfig() called");
        mPowerModeConfigThreadID++;
        // Cancelling the loading dialog bumps the counter, so whatever this thread later reports
        // is discarded.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                ++mPowerModeConfigThreadID;
            }
        });
        new Thread(new Runnable() {
            // Captured when the runnable is built, which is after the increment above, so it
            // equals the current generation.
            final int threadID = mPowerModeConfigThreadID;

            @Override
            public void run() {
                // Reuses the activity's login when present, otherwise logs in for settings.
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                LogUtil.d(TAG, "setPowerModeConfig threadID = " + threadID + " " + mPowerModeConfigThreadID);
                // Stays -257 when no write happens, for example when three login attempts all
                // fail, and is then shown as a failure.
                int iResult = -257;
                if (threadID == mPowerModeConfigThreadID && !Thread.interrupted()) {
                    for (int j = 0; j < 3; j++) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            LogUtil.d(TAG, "setPowerModeConfig mDeviceXParam = " + mDeviceXParam.toString());
                            iResult = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false, true);
                            if (iResult == 256) {
                                break;
                            } else if (iResult == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "setPowerModeConfig run: result=" + iResult);
                if (mBaseFragmentHandler != null) {
                    int finalResult = iResult;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Stale results from a cancelled, restarted or destroyed run are
                            // dropped here, before the loading dialog is touched.
                            if (mActivity == null || threadID != mPowerModeConfigThreadID) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            if (finalResult == 256) {
                                mActivity.showToast(R.string.str_setting_success);
                                if (mIsGoRecordSetting) {
                                    // After a successful save on the way to record setting, the
                                    // configuration is fetched again when the new mode includes
                                    // smart bit 4. If both the old and new modes have bit 4, the
                                    // working copy gets the old raw mode back before it is copied
                                    // into the baseline with copyForm.
                                    boolean isGetDeviceXParam = false;
                                    if ((mDeviceXParam.getPowerMode() & 4) == 4) {
                                        isGetDeviceXParam = true;
                                    }
                                    if ((mDeviceXParam.getPowerMode() & 4) == 4
                                            && (mOldDeviceXParam.getPowerMode() & 4) == 4) {
                                        mDeviceXParam.setPowerMode(mOldDeviceXParam.getPowerMode());
                                    }
                                    mOldDeviceXParam.copyForm(mDeviceXParam);
                                    goToRecordSetting(isGetDeviceXParam);
                                } else {
                                    // Without a pending record-setting trip, a successful save
                                    // closes the whole activity.
                                    mActivity.finish();
                                }
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Leaves for record setting, first refetching the device configuration when asked. The flag is
     * cleared at once so a later back press does not navigate again. The refetch uses the same
     * three-attempt login loop and generation counter as setPowerModeConfig, with
     * getDeviceConfigure in place of the write.
     */
    private void goToRecordSetting(boolean isNeedGetDeviceXParam) {
        LogUtil.d(TAG, "goToRecordSetting() called with: isNeedGetDeviceXParam = [" + isNeedGetDeviceXParam + "]");
        mIsGoRecordSetting = false;
        if (isNeedGetDeviceXParam) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    ++mGetDeviceXParamThreadID;
                }
            });
            new Thread(new Runnable() {
                // Captured generation; cancelling the loading dialog or onDestroy changes
                // mGetDeviceXParamThreadID and makes the posted result return early.
                final int threadID = mGetDeviceXParamThreadID;

                @Override
                public void run() {
                    LoginHandle loginHandle = mActivity.mLoginHandle;
                    if (loginHandle == null) {
                        loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                    }
                    LogUtil.d(TAG, "goToRecordSetting threadID = " + threadID + " " + mGetDeviceXParamThreadID);
                    DeviceConfigInfo deviceConfigInfo = null;
                    if (threadID == mGetDeviceXParamThreadID && !Thread.interrupted()) {
                        for (int j = 0; j < 3; j++) {
                            if (loginHandle != null && loginHandle.getnResult() == 256) {
                                deviceConfigInfo = DeviceConfigSetting.getDeviceConfigure(mActivity.mDeviceInfo, loginHandle);
                                // Both a null configuration and a non-256 result count as failure;
                                // only -276 triggers a new login, other failures retry with the
                                // same handle.
                                if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                                    break;
                                } else if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == -276) {
                                    try {
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    LogUtil.d(TAG, "goToRecordSetting run: finalDeviceConfigure=" + deviceConfigInfo);
                    if (mBaseFragmentHandler != null) {
                        DeviceConfigInfo finalDeviceConfigure = deviceConfigInfo;
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mActivity == null || threadID != mGetDeviceXParamThreadID) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                if (finalDeviceConfigure != null && finalDeviceConfigure.getnResult() == 256) {
                                    // The fetched configuration replaces the global one only when
                                    // a global configuration is already set.
                                    if(GlobalDefines.sDeviceConfigure != null){
                                        GlobalDefines.sDeviceConfigure = finalDeviceConfigure;
                                    }
                                    // Navigation follows the entry point: pop back to the record
                                    // screen that opened this one, or push a new record fragment
                                    // on top.
                                    if(mIsEnterFormRecordSetting){
                                        mActivity.getSupportFragmentManager().popBackStack();
                                    }else {
                                        mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceRecordFragment.newInstanceFormPowerModeSetting());
                                    }
                                } else {
                                    // On failure the user stays on this screen with a toast.
                                    mActivity.showToast(R.string.str_notice_result_failed);
                                }
                            }
                        });
                    }
                }
            }).start();

        } else {
            // Without a refetch, the current global configuration is used as it is.
            if (mIsEnterFormRecordSetting) {
                mActivity.getSupportFragmentManager().popBackStack();
            } else {
                mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceRecordFragment.newInstanceFormPowerModeSetting());
            }
        }
    }

    /**
     * Label for the day preset: the morning string and 8:00, a dash, then the night string and
     * 20:00. The hours are literal text and must be kept in step with the ALARM_TIME_DAY
     * constants.
     */
    private static String getDayTimeDateFormat(Context context) {
        String dateFormat = context.getResources().getString(R.string.morning_time);
        dateFormat = dateFormat + "8:00";
        dateFormat = dateFormat + "-";
        dateFormat = dateFormat + context.getResources().getString(R.string.night_time);
        dateFormat = dateFormat + "20:00";
        return dateFormat;
    }

    /**
     * Mirror of getDayTimeDateFormat for the night preset, starting at 20:00 and ending at 8:00,
     * in step with the ALARM_TIME_NIGHT constants.
     */
    private static String getNightTimeDateFormat(Context context) {
        String dateFormat = context.getResources().getString(R.string.night_time);
        dateFormat = dateFormat + "20:00";
        dateFormat = dateFormat + "-";
        dateFormat = dateFormat + context.getResources().getString(R.string.morning_time);
        dateFormat = dateFormat + "8:00";
        return dateFormat;
    }
}
