/*
 * Edits a repeater station's WAN cut-off schedule, shown as the home base setting, with three
 * modes (open, close, custom time periods) and up to a device-given number of time periods. It
 * takes the schedule from the host activity through clone() and regroups the seven per-day
 * schedules into a list of periods, each with a start, an end and a set of weekday indices 0
 * (Monday) to 6 (Sunday). The add and edit dialogs validate each period against the others before
 * changing that list. On back, periods are written back into the per-day form, the result is
 * compared with the activity's value, and after a confirm dialog it is sent to the device on a
 * worker thread. On success the activity's state is updated and the fragment is popped.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.ralnoto.sdk.setting.RepeaterStationSetting;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.RepeaterStationManagementActivity;
import com.ralnoto.v380pro.adapters.HomeBaseTimerAdapter;
import com.ralnoto.v380pro.databinding.FragmentRepeaterStationHomeBaseSettingBinding;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog3;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.ui.CustomizedItemDecoration;
import com.ralnoto.v380pro.ui.HomeBaseLoadingDialog;
import com.ralnoto.v380pro.ui.HomeBaseSetSuccessDialog;
import com.ralnoto.v380pro.ui.OpenHomeBaseConfirmDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog9;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 回家设置
 */
public class RepeaterStationHomeBaseSettingFragment extends BaseFragment<FragmentRepeaterStationHomeBaseSettingBinding> {

    private static final String TAG = "RepeaterStationHomeBaseSettingFragment";
    /**
     * Host activity, set in onAttach. It holds the stored schedule, device info, login handle and
     * the flags updated after a successful save.
     */
    private RepeaterStationManagementActivity mActivity;

    /**
     * Working schedule this screen edits. It stays null when the activity had none, and then
     * initViews hides every control. The mode and timer methods assume it is non-null.
     */
    private RepeaterStationWanCutOffScheduleInfo mWanCutOffScheduleInfo = null;
    /**
     * Current mode in the UI. It is kept in step with the schedule's numeric mode by
     * changeHomeBaseMode: CLOSE is 0, OPEN is 1, TIMER is 2.
     */
    private HOME_BASE_MODE mHomeBaseMode = HOME_BASE_MODE.CLOSE;
    private CommonBottomOptionsDialog3 mHomeBaseModeDialog;
    /**
     * Upper bound on the number of periods in the list, replaced by getMaxPerDay() in initViews.
     * It limits the total number of entries, not the entries on any one day.
     */
    private int mMaxTimerCount = 6;
    private HomeBaseTimerAdapter mHomeBaseTimerAdapter = null;
    /**
     * Periods shown by the adapter. The adapter is built on this same list object, so it is
     * cleared and filled in place, never reassigned after creation.
     */
    private List<HomeBaseTimerAdapter.ItemInfo> mHomeBaseTimerInfoList = null;
    private SelectTimeDialog9 mAddTimerDialog = null;
    private SelectTimeDialog9 mModifyTimerDialog = null;
    private SelectTimeDialog9 mModifyTimerDialogWithClose = null;
    /**
     * Token counter for save requests. Each save takes the next value, and a worker result is
     * ignored when the counter has moved on since it started.
     */
    private int mSaveConfigThreadId;

    public static RepeaterStationHomeBaseSettingFragment newInstance() {
        return new RepeaterStationHomeBaseSettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a RepeaterStationManagementActivity; any other host
        // fails here with a ClassCastException.
        mActivity = (RepeaterStationManagementActivity) context;

    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.home_base_setting);
        // Edits go to the object returned by clone(). isModifyConfig later compares it with the
        // activity's object to decide whether anything needs saving.
        if (mActivity.mRepeaterStationWanCutOffScheduleInfo != null) {
            mWanCutOffScheduleInfo = mActivity.mRepeaterStationWanCutOffScheduleInfo.clone();
        }
        // With no schedule there is nothing to edit, so every mode and period control is hidden,
        // and the null checks in the later methods never run.
        if (mWanCutOffScheduleInfo == null) {
            binding.tvHomeBaseTitle.setVisibility(View.GONE);
            binding.clTimePeriodSettings.setVisibility(View.GONE);
            binding.tvTimerPeriodTitle.setVisibility(View.GONE);
            binding.rvTimerPeriod.setVisibility(View.GONE);
            binding.tvAddTimePeriod.setVisibility(View.GONE);
            binding.tvClearTimePeriodSettings.setVisibility(View.GONE);
            return;
        }
        // The device reports the period limit, and it replaces the default of 6 before any list or
        // label uses it.
        mMaxTimerCount = mWanCutOffScheduleInfo.getMaxPerDay();
        // Maps the schedule's numeric mode to the enum: 2 is TIMER, 1 is OPEN, and any other
        // value, including unknown ones, is treated as CLOSE.
        if (mWanCutOffScheduleInfo.getMode() == 2) {
            mHomeBaseMode = HOME_BASE_MODE.TIMER;
        } else if (mWanCutOffScheduleInfo.getMode() == 1) {
            mHomeBaseMode = HOME_BASE_MODE.OPEN;
        } else {
            mHomeBaseMode = HOME_BASE_MODE.CLOSE;
        }
        // Setting the mode here also writes it back to the schedule, so an unknown numeric mode
        // becomes 0. That alone makes isModifyConfig report a change.
        changeHomeBaseMode(mHomeBaseMode);
        initTimerPeriodRecyclerView();
    }

    /**
     * Returns true when this fragment handles back itself by showing a dialog, and false to let
     * the default back handling proceed.
     */
    @Override
    public boolean onBackPressed() {
        if (mHomeBaseMode == HOME_BASE_MODE.TIMER) {
            // TIMER mode with no periods asks for confirmation first. Confirming pops the fragment
            // without saving, and cancelling keeps the user on this screen.
            if (mHomeBaseTimerInfoList == null || mHomeBaseTimerInfoList.isEmpty()) {
                new CommonBottomTipDialog(mActivity).setTitleResId(R.string.str_ucloud_bind_device_dialog_title).setContentResId(R.string.not_set_time_confirm_leave).setConfirmResId(R.string.str_confirm).setCancelResId(R.string.str_cancel)
                        .setListener((dialog, which) -> {
                            dialog.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mActivity.popFragment();
                            }
                        }).show();
                return true;
            } else {
                // Only TIMER mode rebuilds the per-day schedules from the period list. In OPEN or
                // CLOSE mode the day schedules keep the values taken over from the activity.
                setConfig();
            }
        }
        // When the working schedule differs from the activity's, a mode-specific confirm dialog
        // decides whether to save or discard.
        if (isModifyConfig()) {
            setHomeBaseMode();
            return true;
        }
        return false;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_time_period_settings, R.id.tv_add_time_period, R.id.tv_clear_time_period_settings};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            // Sends the top-bar back button through the activity's back handling instead of
            // popping directly.
            mActivity.onBackPressed();
        } else if (id == R.id.cl_time_period_settings) {
            showHomeBaseModeDialog();
        } else if (id == R.id.tv_add_time_period) {
            showAddTimePeriodDialog();
        } else if (id == R.id.tv_clear_time_period_settings) {
            showClearTimePeriodConfirmDialog();
        }
    }

    /**
     * Shows the mode picker. Each option's code is the enum ordinal, and the selection maps that
     * code back to the enum with values().
     */
    private void showHomeBaseModeDialog() {
        // The dialog is built once and reused. The initial selected flags reflect the mode at
        // creation, so notifySelect below marks the current mode on every show.
        if (mHomeBaseModeDialog == null) {
            ArrayList<CommonBottomOptionsDialog3.OptionsInfo> options = new ArrayList<>();
            options.add(new CommonBottomOptionsDialog3.OptionsInfo(HOME_BASE_MODE.OPEN.ordinal(), getString(R.string.str_light_open), mHomeBaseMode == HOME_BASE_MODE.OPEN));
            options.add(new CommonBottomOptionsDialog3.OptionsInfo(HOME_BASE_MODE.CLOSE.ordinal(), getString(R.string.str_light_close), mHomeBaseMode == HOME_BASE_MODE.CLOSE));
            options.add(new CommonBottomOptionsDialog3.OptionsInfo(HOME_BASE_MODE.TIMER.ordinal(), getString(R.string.custom_time_period), mHomeBaseMode == HOME_BASE_MODE.TIMER));
            mHomeBaseModeDialog = new CommonBottomOptionsDialog3(mActivity).setTitle(getString(R.string.home_base_mode)).setSubTitle(getString(R.string.home_base_mode_dialog_sub_title)).setOptionsInfoList(options).setSelectListener(index -> {
                // The code is read from the clicked option, not the list index. Reordering the
                // enum changes these codes as well as the options' selected state.
                changeHomeBaseMode(HOME_BASE_MODE.values()[options.get(index).getHomologousCode()]);
                mHomeBaseModeDialog.dismiss();
            });
        }
        mHomeBaseModeDialog.notifySelect(mHomeBaseMode.ordinal());
        mHomeBaseModeDialog.show();
    }

    /**
     * Switches the UI to a mode and stores the matching numeric mode in the working schedule.
     * Callers must make sure the schedule is non-null.
     */
    private void changeHomeBaseMode(HOME_BASE_MODE homeBaseMode) {
        LogUtil.d(TAG, "changeHomeBaseMode() called with: homeBaseMode = [" + homeBaseMode + "]");
        mHomeBaseMode = homeBaseMode;
        if (mHomeBaseMode == HOME_BASE_MODE.OPEN) {
            binding.tvTimePeriodSettingsValue.setText(R.string.str_light_open);
            binding.tvTimerPeriodTitle.setVisibility(View.GONE);
            binding.rvTimerPeriod.setVisibility(View.GONE);
            binding.tvAddTimePeriod.setVisibility(View.GONE);
            binding.tvClearTimePeriodSettings.setVisibility(View.GONE);
            // OPEN and CLOSE hide the period list and its buttons but keep its entries. Switching
            // back to TIMER shows them again unchanged.
            mWanCutOffScheduleInfo.setMode(1);
        } else if (mHomeBaseMode == HOME_BASE_MODE.CLOSE) {
            binding.tvTimePeriodSettingsValue.setText(R.string.str_light_close);
            binding.tvTimerPeriodTitle.setVisibility(View.GONE);
            binding.rvTimerPeriod.setVisibility(View.GONE);
            binding.tvAddTimePeriod.setVisibility(View.GONE);
            binding.tvClearTimePeriodSettings.setVisibility(View.GONE);
            mWanCutOffScheduleInfo.setMode(0);
        } else if (mHomeBaseMode == HOME_BASE_MODE.TIMER) {
            binding.tvTimePeriodSettingsValue.setText(R.string.str_custom_time);
            binding.tvTimerPeriodTitle.setVisibility(View.VISIBLE);
            binding.rvTimerPeriod.setVisibility(View.VISIBLE);
            // The list can still be null here when initViews calls this before
            // initTimerPeriodRecyclerView. Null counts as empty: adding is enabled and clearing is
            // disabled.
            binding.tvAddTimePeriod.setEnabled(mHomeBaseTimerInfoList == null || mHomeBaseTimerInfoList.size() < mMaxTimerCount);
            binding.tvAddTimePeriod.setVisibility(View.VISIBLE);
            binding.tvClearTimePeriodSettings.setEnabled(mHomeBaseTimerInfoList != null && !mHomeBaseTimerInfoList.isEmpty());
            binding.tvClearTimePeriodSettings.setVisibility(View.VISIBLE);
            mWanCutOffScheduleInfo.setMode(2);
        }
    }

    /**
     * 初始化时间周期列表
     */
    public void initTimerPeriodRecyclerView() {
        // Builds the period list from the seven day schedules and attaches the adapter. The
        // adapter guard below makes this run only once per fragment instance.
        LogUtil.d(TAG, "initTimerPeriodRecyclerView() called");
        if (mWanCutOffScheduleInfo == null) {
            return;
        }
        // A second call would create a second adapter and add another item decoration, so it
        // returns early once the adapter exists.
        if (mHomeBaseTimerAdapter != null) {
            return;
        }
        // The order sets the weekday index: Monday is 0 through Sunday is 6. setConfig relies on
        // the same numbering when writing periods back.
        List<RepeaterStationWanCutOffScheduleInfo.DayBean> dayBeans = new ArrayList<>();
        dayBeans.add(mWanCutOffScheduleInfo.getMon());
        dayBeans.add(mWanCutOffScheduleInfo.getTue());
        dayBeans.add(mWanCutOffScheduleInfo.getWed());
        dayBeans.add(mWanCutOffScheduleInfo.getThu());
        dayBeans.add(mWanCutOffScheduleInfo.getFri());
        dayBeans.add(mWanCutOffScheduleInfo.getSat());
        dayBeans.add(mWanCutOffScheduleInfo.getSun());

        List<HomeBaseTimerAdapter.ItemInfo> timerList = new ArrayList<>();
        // Days that are null or have a null schedule list add nothing. A week whose days are all
        // empty yields an empty list.
        for (int i = 0; i < dayBeans.size(); i++) {
            if (dayBeans.get(i) == null) {
                continue;
            }
            if (dayBeans.get(i).getSche() != null) {
                // The labelled continue moves to the next schedule entry once it is merged into an
                // existing period. Without it, a merged entry would also be added as a new period.
                A:
                for (RepeaterStationWanCutOffScheduleInfo.ScheBean scheBean : dayBeans.get(i).getSche()) {
                    for (HomeBaseTimerAdapter.ItemInfo itemInfo : timerList) {
                        // Entries with equal start and end (by equals) on different days merge
                        // into one period. For example, Monday 08:00–09:00 and Wednesday
                        // 08:00–09:00 become one period with week [0, 2].
                        if (itemInfo.getSdt().equals(scheBean.getSdt()) && itemInfo.getEdt().equals(scheBean.getEdt())) {
                            itemInfo.getWeek().add(i);
                            continue A;
                        }
                    }
                    timerList.add(new HomeBaseTimerAdapter.ItemInfo(scheBean.getSdt(), scheBean.getEdt(), i));
                }
            }
        }

        // The list is filled in place because the adapter below receives this same list object.
        if (mHomeBaseTimerInfoList == null) {
            mHomeBaseTimerInfoList = new ArrayList<>();
        }
        mHomeBaseTimerInfoList.clear();
        mHomeBaseTimerInfoList.addAll(timerList);

        // Adapter click types 1 and 2 open the add dialog. Type 3 opens an edit dialog for the
        // clicked period, whose cancel button deletes that period.
        mHomeBaseTimerAdapter = new HomeBaseTimerAdapter(mHomeBaseTimerInfoList, new HomeBaseTimerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type, int position, HomeBaseTimerAdapter.ItemInfo timerInfo) {
                LogUtil.d(TAG, "onItemClick() called with: viewType = [" + type + "], position = [" + position + "], timerInfo = [" + timerInfo + "]");
                if (type == 1 || type == 2) {
                    showAddTimePeriodDialog();
                } else if (type == 3) {
                    // Both branches build the same edit dialog and differ only in the field that
                    // holds it: one for a single-period list, the other for a longer list.
                    if (mHomeBaseTimerInfoList.size() == 1) {
                        // 开始时间和结束时间不能相同，周期不能为空
                        mModifyTimerDialog = new SelectTimeDialog9(mActivity).setDialogTitle(getString(R.string.power_mode_time_period_setting)).setShowCancel(true).setTimeList(createTimeInfoList(mHomeBaseTimerInfoList, position)).setOnClickListener(new SelectTimeDialog9.OnClickListener() {
                            @Override
                            public void onConfirm(DialogInterface dialogInterface, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute, List<Integer> week) {
                                if (week == null || week.isEmpty()) {
                                    mActivity.showToast(R.string.pls_set_date);
                                    return;
                                }
                                if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                    return;
                                }
                                // The overlap check skips the edited period so that it cannot
                                // conflict with its own old times.
                                for (int i = 0; i < mHomeBaseTimerInfoList.size(); i++) {
                                    if (i == position) {
                                        continue;
                                    }
                                    if (isTimeOverlapping(mHomeBaseTimerInfoList.get(i), startTimeHour, startTimeMinute, endTimeHour, endTimeMinute, week)) {
                                        mActivity.showToast(R.string.power_timer_time_overlapping);
                                        return;
                                    }
                                }

                                // This bounds check guards against a position that is no longer
                                // valid for the list. The period's time objects are changed in
                                // place, and then its week list is replaced.
                                if (position >= 0 && position < mHomeBaseTimerInfoList.size()) {
                                    mHomeBaseTimerInfoList.get(position).getSdt().setHour(startTimeHour);
                                    mHomeBaseTimerInfoList.get(position).getSdt().setMin(startTimeMinute);
                                    mHomeBaseTimerInfoList.get(position).getEdt().setHour(endTimeHour);
                                    mHomeBaseTimerInfoList.get(position).getEdt().setMin(endTimeMinute);
                                    mHomeBaseTimerInfoList.get(position).setWeek(week);
                                    mHomeBaseTimerAdapter.notifyDataSetChanged();
                                    refreshAddTimePeriodTxt();
                                }
                                dialogInterface.dismiss();
                            }

                            // Here cancel means delete: it removes the edited period. The list can
                            // become empty, and the label and button states are refreshed to
                            // match.
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                mHomeBaseTimerInfoList.remove(position);
                                mHomeBaseTimerAdapter.notifyDataSetChanged();
                                refreshAddTimePeriodTxt();
                                dialogInterface.dismiss();
                            }
                        });
                        // Fills the dialog with the clicked period's times and week so that the
                        // user edits the current values.
                        if (timerInfo != null) {
                            mModifyTimerDialog.setDefaultData(timerInfo.getSdt().getHour(), timerInfo.getSdt().getMin(), timerInfo.getEdt().getHour(), timerInfo.getEdt().getMin(), timerInfo.getWeek());
                        }
                        mModifyTimerDialog.show();
                    } else {
                        // 开始时间和结束时间不能相同，周期不能为空
                        mModifyTimerDialogWithClose = new SelectTimeDialog9(mActivity).setDialogTitle(getString(R.string.power_mode_time_period_setting)).setShowCancel(true).setTimeList(createTimeInfoList(mHomeBaseTimerInfoList, position)).setOnClickListener(new SelectTimeDialog9.OnClickListener() {
                            // Same validation as the single-period dialog: a non-empty week, start
                            // different from end, and no overlap with any other period.
                            @Override
                            public void onConfirm(DialogInterface dialogInterface, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute, List<Integer> week) {
                                if (week == null || week.isEmpty()) {
                                    mActivity.showToast(R.string.pls_set_date);
                                    return;
                                }
                                if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                    return;
                                }
                                // Checks the new times against every period except the one being
                                // edited.
                                for (int i = 0; i < mHomeBaseTimerInfoList.size(); i++) {
                                    if (i == position) {
                                        continue;
                                    }
                                    if (isTimeOverlapping(mHomeBaseTimerInfoList.get(i), startTimeHour, startTimeMinute, endTimeHour, endTimeMinute, week)) {
                                        mActivity.showToast(R.string.power_timer_time_overlapping);
                                        return;
                                    }
                                }

                                if (position >= 0 && position < mHomeBaseTimerInfoList.size()) {
                                    mHomeBaseTimerInfoList.get(position).getSdt().setHour(startTimeHour);
                                    mHomeBaseTimerInfoList.get(position).getSdt().setMin(startTimeMinute);
                                    mHomeBaseTimerInfoList.get(position).getEdt().setHour(endTimeHour);
                                    mHomeBaseTimerInfoList.get(position).getEdt().setMin(endTimeMinute);
                                    mHomeBaseTimerInfoList.get(position).setWeek(week);
                                    mHomeBaseTimerAdapter.notifyDataSetChanged();
                                    refreshAddTimePeriodTxt();
                                }
                                dialogInterface.dismiss();
                            }

                            // Removes the edited period, as in the single-period dialog.
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                mHomeBaseTimerInfoList.remove(position);
                                mHomeBaseTimerAdapter.notifyDataSetChanged();
                                refreshAddTimePeriodTxt();
                                dialogInterface.dismiss();
                            }
                        });
                        if (timerInfo != null) {
                            mModifyTimerDialogWithClose.setDefaultData(timerInfo.getSdt().getHour(), timerInfo.getSdt().getMin(), timerInfo.getEdt().getHour(), timerInfo.getEdt().getMin(), timerInfo.getWeek());
                        }
                        mModifyTimerDialogWithClose.show();
                    }
                }
            }
        });
        // Passes the limit to the adapter as well, which gets it only after construction.
        mHomeBaseTimerAdapter.setMaxTimerCount(mMaxTimerCount);
        binding.rvTimerPeriod.setAdapter(mHomeBaseTimerAdapter);
        binding.rvTimerPeriod.addItemDecoration(new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(mActivity, 10), 0));
        binding.rvTimerPeriod.setLayoutManager(new CustomLinearLayoutManager(mActivity, 1, false));
        // Sets the add label count and enables or disables the buttons for the list just loaded.
        refreshAddTimePeriodTxt();
    }

    /**
     * Converts the periods into the dialog's TimeInfo list, leaving out the one at
     * exceptionPosition. A position of -1, as used when adding, matches no index, so all periods
     * are included.
     */
    private List<SelectTimeDialog9.TimeInfo> createTimeInfoList(List<HomeBaseTimerAdapter.ItemInfo> timerInfos, int exceptionPosition) {
        List<SelectTimeDialog9.TimeInfo> timeInfoList = new ArrayList<>();
        for (int i = 0; i < timerInfos.size(); i++) {
            if (i == exceptionPosition) {
                continue;
            }
            timeInfoList.add(new SelectTimeDialog9.TimeInfo(timerInfos.get(i).getSdt().getHour(), timerInfos.get(i).getSdt().getMin(), timerInfos.get(i).getEdt().getHour(), timerInfos.get(i).getEdt().getMin(), timerInfos.get(i).getWeek()));
        }
        return timeInfoList;
    }

    /**
     * 判断时间是否重叠
     */
    public boolean isTimeOverlapping(HomeBaseTimerAdapter.ItemInfo itemInfo, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute, List<Integer> weeks) {//sdt：开始时间 edt：结束时间
        // Returns true when the given period and the proposed times share any minute on any
        // selected weekday pair. A null period never overlaps; weeks is expected to be non-null.
        LogUtil.d(TAG, "isTimeOverlapping() called with: itemInfo = [" + itemInfo + "], startTimeHour = [" + startTimeHour + "], startTimeMinute = [" + startTimeMinute + "], endTimeHour = [" + endTimeHour + "], endTimeMinute = [" + endTimeMinute + "], week = [" + weeks + "]");
        if (itemInfo == null) {
            return false;
        }
        // Times become minutes since midnight, for example 22:00 becomes 1320 and 02:00 becomes
        // 120.
        int sOff1 = itemInfo.getSdt().getHour() * 60 + itemInfo.getSdt().getMin();
        int eOff1 = itemInfo.getEdt().getHour() * 60 + itemInfo.getEdt().getMin();
        int sOff2 = startTimeHour * 60 + startTimeMinute;
        int eOff2 = endTimeHour * 60 + endTimeMinute;
        LogUtil.d(TAG, "isTimeOverlapping() called with: sOff1 = " + sOff1 + " eOff1 = " + eOff1 + " sOff2 = " + sOff2 + " eOff2 = " + eOff2);
        // Each weekday shifts the range by 1440 minutes per day, placing both ranges on one weekly
        // minute scale starting at Monday 00:00.
        for (Integer weekDay : weeks) {
            int st2 = weekDay * 1440 + sOff2;
            // An end earlier than the start means the period runs past midnight, so a day is added
            // to the end. For example, Tuesday 01:00–03:00 gives st2 = 1500 and et2 = 1620.
            int et2 = weekDay * 1440 + eOff2 + (eOff2 < sOff2 ? 1440 : 0);
            for (Integer itemWeekDay : itemInfo.getWeek()) {
                int st1 = itemWeekDay * 1440 + sOff1;
                // For a Monday 22:00–02:00 period, eOff1 = 120 is less than sOff1 = 1320, so st1 =
                // 1320 and et1 = 120 + 1440 = 1560.
                int et1 = itemWeekDay * 1440 + eOff1 + (eOff1 < sOff1 ? 1440 : 0);
                LogUtil.d(TAG, "isTimeOverlapping() called with: st1 = " + st1 + " et1 = " + et1 + " st2 = " + st2 + " et2 = " + et2);
                // Half-open ranges overlap when each starts before the other ends. With the
                // numbers above, 1500 < 1560 and 1320 < 1620, so Tuesday 01:00 conflicts with
                // Monday's overnight period. Ranges that only touch at an end do not overlap.
                if (st2 < et1 && st1 < et2) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isTimeEquals(HomeBaseTimerAdapter.ItemInfo itemInfo, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute, List<Integer> week) {
        if (itemInfo.getSdt().getHour() != startTimeHour) {
            return false;
        } else if (itemInfo.getSdt().getMin() != startTimeMinute) {
            return false;
        } else if (itemInfo.getEdt().getHour() != endTimeHour) {
            return false;
        } else if (itemInfo.getEdt().getMin() != endTimeMinute) {
            return false;
        }
        if (itemInfo.getWeek() == null && week == null) {
            return true;
        }
        if (itemInfo.getWeek() == null || week == null) {
            return false;
        }
        if (itemInfo.getWeek().size() != week.size()) {
            return false;
        }
        for (Integer integer : itemInfo.getWeek()) {
            if (!dayExistsInList(integer, week)) {
                return false;
            }
        }
        return true;
    }

    private boolean dayExistsInList(int dayToCheck, List<Integer> week) {
        for (Integer dayOfWeek : week) {
            if (dayToCheck == dayOfWeek) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces all seven day schedules with empty ones, so periods removed in the UI disappear
     * from the schedule. It then writes each period into every day in its week. The caller makes
     * sure the list is non-null.
     */
    private void setConfig() {
        mWanCutOffScheduleInfo.setMon(new RepeaterStationWanCutOffScheduleInfo.DayBean());
        mWanCutOffScheduleInfo.getMon().setSche(new ArrayList<>());
        mWanCutOffScheduleInfo.setTue(new RepeaterStationWanCutOffScheduleInfo.DayBean());
        mWanCutOffScheduleInfo.getTue().setSche(new ArrayList<>());
        mWanCutOffScheduleInfo.setWed(new RepeaterStationWanCutOffScheduleInfo.DayBean());
        mWanCutOffScheduleInfo.getWed().setSche(new ArrayList<>());
        mWanCutOffScheduleInfo.setThu(new RepeaterStationWanCutOffScheduleInfo.DayBean());
        mWanCutOffScheduleInfo.getThu().setSche(new ArrayList<>());
        mWanCutOffScheduleInfo.setFri(new RepeaterStationWanCutOffScheduleInfo.DayBean());
        mWanCutOffScheduleInfo.getFri().setSche(new ArrayList<>());
        mWanCutOffScheduleInfo.setSat(new RepeaterStationWanCutOffScheduleInfo.DayBean());
        mWanCutOffScheduleInfo.getSat().setSche(new ArrayList<>());
        mWanCutOffScheduleInfo.setSun(new RepeaterStationWanCutOffScheduleInfo.DayBean());
        mWanCutOffScheduleInfo.getSun().setSche(new ArrayList<>());

        // A period with week [0, 2] adds one entry to Monday and one to Wednesday, each built from
        // the period's own start and end objects.
        for (HomeBaseTimerAdapter.ItemInfo itemInfo : mHomeBaseTimerInfoList) {
            for (Integer integer : itemInfo.getWeek()) {
                // Only indices 0 to 6 are written. Any other value in a week list is ignored.
                if (integer == 0) {
                    mWanCutOffScheduleInfo.setMon(setDayBean(mWanCutOffScheduleInfo.getMon(), itemInfo));
                } else if (integer == 1) {
                    mWanCutOffScheduleInfo.setTue(setDayBean(mWanCutOffScheduleInfo.getTue(), itemInfo));
                } else if (integer == 2) {
                    mWanCutOffScheduleInfo.setWed(setDayBean(mWanCutOffScheduleInfo.getWed(), itemInfo));
                } else if (integer == 3) {
                    mWanCutOffScheduleInfo.setThu(setDayBean(mWanCutOffScheduleInfo.getThu(), itemInfo));
                } else if (integer == 4) {
                    mWanCutOffScheduleInfo.setFri(setDayBean(mWanCutOffScheduleInfo.getFri(), itemInfo));
                } else if (integer == 5) {
                    mWanCutOffScheduleInfo.setSat(setDayBean(mWanCutOffScheduleInfo.getSat(), itemInfo));
                } else if (integer == 6) {
                    mWanCutOffScheduleInfo.setSun(setDayBean(mWanCutOffScheduleInfo.getSun(), itemInfo));
                }
            }
        }
    }

    /**
     * Appends one enabled schedule entry for the period to the day and returns the day. A null day
     * or a null schedule list is created first, so callers can store the return value directly.
     */
    private RepeaterStationWanCutOffScheduleInfo.DayBean setDayBean(RepeaterStationWanCutOffScheduleInfo.DayBean dayBean, HomeBaseTimerAdapter.ItemInfo itemInfo) {
        if (dayBean == null) {
            dayBean = new RepeaterStationWanCutOffScheduleInfo.DayBean();
        }
        if (dayBean.getSche() == null) {
            dayBean.setSche(new ArrayList<>());
        }
        dayBean.getSche().add(new RepeaterStationWanCutOffScheduleInfo.ScheBean(true, itemInfo.getSdt(), itemInfo.getEdt()));
        return dayBean;
    }

    /**
     * 是否更改过配置
     */
    private boolean isModifyConfig() {
        LogUtil.d(TAG, "isModifyConfig() called." + " info:\n" + mWanCutOffScheduleInfo + "\n" + mActivity.mRepeaterStationWanCutOffScheduleInfo);
        // Returns false when either side is missing, so back with no loaded schedule never
        // triggers a save prompt.
        if (mWanCutOffScheduleInfo == null || mActivity == null || mActivity.mRepeaterStationWanCutOffScheduleInfo == null) {
            return false;
        }
        // Relies on the schedule's equals() to detect changes, including the mode set by
        // changeHomeBaseMode and the day lists rebuilt by setConfig.
        return !mWanCutOffScheduleInfo.equals(mActivity.mRepeaterStationWanCutOffScheduleInfo);
    }

    private void setHomeBaseMode() {
        // Mode 0 (close) shows a close-specific warning dialog. Open and timer modes share another
        // confirm dialog. In both, confirming saves and declining pops without saving.
        if (mWanCutOffScheduleInfo.getMode() == 0) {
            new CommonBottomTipDialog(mActivity).setTitleResId(R.string.close_home_base).setContentResId(R.string.close_home_base_desc).setConfirmResId(R.string.confirm_close).setCancelResId(R.string.not_close_temporarily)
                    .setListener((dialog, which) -> {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            startSaveConfig();
                        } else {
                            // Declining leaves the activity's schedule unchanged, so the edits on
                            // this screen are dropped.
                            mActivity.popFragment();
                        }
                    }).show();
        } else {
            new OpenHomeBaseConfirmDialog(mActivity).setListener((dialog, which) -> {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startSaveConfig();
                } else {
                    mActivity.popFragment();
                }
            }).show();
        }
    }

    /**
     * Sends the working schedule to the device on a new thread while a loading dialog shows. The
     * result is handled on the fragment handler only if no newer save has started.
     */
    private void startSaveConfig() {
        LogUtil.d(TAG, "startSaveConfig() called");
        HomeBaseLoadingDialog loadingDialog = new HomeBaseLoadingDialog(mActivity);
        loadingDialog.show();
        // Each call takes a new token. A worker whose token no longer matches the counter drops
        // its result, so only the latest request updates the UI.
        int tid = ++mSaveConfigThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The device call blocks, which is why it runs off the calling thread. It uses the
                // activity's device info and login handle.
                int result = RepeaterStationSetting.setWanCutOffScheduleInfo(mActivity.mDeviceInfo, mActivity.mLoginHandle, mWanCutOffScheduleInfo);
                LogUtil.d(TAG, "startSaveConfig-run: result=" + result + ", tid=" + tid + ", " + mSaveConfigThreadId);
                // A later save has started since this one began, so this result is stale and is
                // ignored.
                if (tid != mSaveConfigThreadId) {
                    return;
                }

                // No handler means no way to post back to the UI, so the result is dropped.
                if (mBaseFragmentHandler == null) {
                    return;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The token is checked again because another save may have started between
                        // the post and this run. A null activity also ends here.
                        if (mActivity == null || tid != mSaveConfigThreadId) {
                            return;
                        }
                        loadingDialog.dismiss();
                        // 256 is the only result this code treats as success. 1107 shows a
                        // try-again-later toast, and every other value shows the generic failure
                        // toast.
                        if (result == 256) {
                            // The activity now holds this fragment's schedule object, so later
                            // screens and comparisons see the saved values.
                            mActivity.mRepeaterStationWanCutOffScheduleInfo = mWanCutOffScheduleInfo;
                            if (mWanCutOffScheduleInfo.getMode() == 0) {
                                mActivity.mWanCutOffStatus = 0;
                            } else if (mWanCutOffScheduleInfo.getMode() == 1) {
                                mActivity.mWanCutOffStatus = 1;
                            }
                            // Only modes 0 and 1 update the activity's status value; timer mode
                            // leaves it as it was. The reload flag is set in every success case.
                            mActivity.mIsNeedReloadConfig = true;
                            SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
                            // The success dialog shows until the user ticks its option. The flag
                            // defaults to true, so the dialog appears the first time.
                            if (sp.getBoolean("KEY_SHOW_HOME_BASE_SET_SUCCESS_TIP_DIALOG", true)) {
                                new HomeBaseSetSuccessDialog(mActivity, (dialog, isSelect) -> {
                                    dialog.dismiss();
                                    if (isSelect) {
                                        // Ticking the option stores false, so later successes show
                                        // only a toast. Either way the fragment is popped.
                                        sp.edit().putBoolean("KEY_SHOW_HOME_BASE_SET_SUCCESS_TIP_DIALOG", false).apply();
                                    }
                                    mActivity.popFragment();
                                }).show();
                            } else {
                                mActivity.showToast(R.string.str_setting_success);
                                mActivity.popFragment();
                            }
                        } else if (result == 1107) {
                            // These failure toasts keep the user on this screen with the edits
                            // intact, so the user can try again.
                            mActivity.showToast(R.string.op_frequently_pls_try_again);
                        } else {
                            mActivity.showToast(R.string.common_setting_failure_tips);
                        }
                    }
                });
            }
        }).start();
    }

    private void stopSaveConfig() {
        // 停止设置配置的运行
        mSaveConfigThreadId++;
    }

    /**
     * 时间选择对话框
     */
    private void showAddTimePeriodDialog() {
        // The limit is checked before opening the dialog, and the add button is also disabled at
        // the limit by refreshAddTimePeriodTxt.
        if (mHomeBaseTimerInfoList.size() >= mMaxTimerCount) {
            mActivity.showToast(R.string.can_not_add_more);
            return;
        }
        // The add dialog has no cancel button, starts from 00:00–00:00 with no days, and receives
        // all existing periods through createTimeInfoList with -1.
        mAddTimerDialog = new SelectTimeDialog9(mActivity).setDialogTitle(getString(R.string.power_mode_time_period_setting)).setShowCancel(false).setTimeList(createTimeInfoList(mHomeBaseTimerInfoList, -1)).setDefaultData(0, 0, 0, 0, new ArrayList<>()).setOnClickListener(new SelectTimeDialog9.OnClickListener() {
            @Override
            public void onConfirm(DialogInterface dialogInterface, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute, List<Integer> week) {
                if (week == null || week.isEmpty()) {
                    mActivity.showToast(R.string.pls_set_date);
                    return;
                }
                // Equal start and end is rejected. Otherwise an end earlier than the start is
                // accepted as a period that crosses midnight.
                if (startTimeHour == endTimeHour && startTimeMinute == endTimeMinute) {
                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                    return;
                }
                // Unlike editing, no index is skipped, because the new period is not in the list
                // yet.
                for (int i = 0; i < mHomeBaseTimerInfoList.size(); i++) {
                    if (isTimeOverlapping(mHomeBaseTimerInfoList.get(i), startTimeHour, startTimeMinute, endTimeHour, endTimeMinute, week)) {
                        mActivity.showToast(R.string.power_timer_time_overlapping);
                        return;
                    }
                }

                // A new period takes fresh time objects built from the chosen hours and minutes.
                // The dialog's week list is stored as it is.
                HomeBaseTimerAdapter.ItemInfo itemInfo = new HomeBaseTimerAdapter.ItemInfo();
                itemInfo.setSdt(new RepeaterStationWanCutOffScheduleInfo.DatetimeBean(startTimeHour, startTimeMinute, 0));
                // The third argument is 0 for the start and 59 for the end.
                itemInfo.setEdt(new RepeaterStationWanCutOffScheduleInfo.DatetimeBean(endTimeHour, endTimeMinute, 59));
                itemInfo.setWeek(week);
                // Adding to the shared list updates the adapter's data as well, then the count
                // label and buttons are refreshed.
                mHomeBaseTimerInfoList.add(itemInfo);
                mHomeBaseTimerAdapter.notifyDataSetChanged();
                refreshAddTimePeriodTxt();
                dialogInterface.dismiss();
            }

            // No cancel button is shown for adding, so this callback does nothing.
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        mAddTimerDialog.show();
    }

    /**
     * Updates the add label and the enabled state of both buttons from the current list size. A
     * null list counts as 0.
     */
    private void refreshAddTimePeriodTxt() {
        int size = 0;
        if (mHomeBaseTimerInfoList != null) {
            size = mHomeBaseTimerInfoList.size();
        }
        // Adding is disabled once the size reaches the limit, so with the default of 6, a sixth
        // period disables it.
        binding.tvAddTimePeriod.setEnabled(size < mMaxTimerCount);
        // The label shows the count as "(size/limit)", for example "(2/6)".
        binding.tvAddTimePeriod.setText(getString(R.string.power_timer_add_time_period) + " (" + size + "/" + mMaxTimerCount + ")");
        binding.tvClearTimePeriodSettings.setEnabled(size > 0);
    }

    /**
     * Asks before removing all periods. Confirming empties the list in place and refreshes the
     * adapter and buttons.
     */
    private void showClearTimePeriodConfirmDialog() {
        new CommonBottomTipDialog(mActivity).setTitleResId(R.string.clear_time_period_settings).setContentResId(R.string.clear_time_period_settings_desc).setConfirmResId(R.string.str_confirm).setCancelResId(R.string.str_cancel)
                .setListener((dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The adapter check stands in for the list being initialised, since both
                        // are created together in initTimerPeriodRecyclerView.
                        if (mHomeBaseTimerAdapter != null) {
                            mHomeBaseTimerInfoList.clear();
                            mHomeBaseTimerAdapter.notifyDataSetChanged();
                            refreshAddTimePeriodTxt();
                        }
                    }
                }).show();
    }

    /**
     * The ordinals serve as the option codes in the mode picker, and the three values map to the
     * schedule's numeric modes 1, 0 and 2 in changeHomeBaseMode.
     */
    public enum HOME_BASE_MODE {
        OPEN, CLOSE, TIMER
    }
}
