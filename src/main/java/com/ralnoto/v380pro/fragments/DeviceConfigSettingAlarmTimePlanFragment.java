/*
 * Lets the user edit a camera's weekly alarm schedule of seven day lists, with Monday at index 0.
 * Each period has a begin and end time and a bitmask of the alarm types it fires for. The lists
 * are loaded from the shared GlobalDefines.sDeviceConfigure alarm info and snapshotted, then shown
 * on two pages: a week overview and a one-day editor. Every edit changes enableTimeBarInfoList in
 * place, and the time table and chunk time bar are only invalidated afterwards. On save the lists
 * are converted back to JSON beans and sent to the device on a background thread. On success the
 * snapshot is reset, so back and save can tell whether anything still differs.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.AlarmTimeGetJsonParse;
import com.ralnoto.sdk.json.AlarmTimeSetJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.AlarmPlanAdapter;
import com.ralnoto.v380pro.adapters.AlarmSettingAdapter;
import com.ralnoto.v380pro.adapters.AlarmTypeAdapter;
import com.ralnoto.v380pro.databinding.FragmentDeviceConfigSettingAlarmTimePlanBinding;
import com.ralnoto.v380pro.databinding.TabWeekdayBinding;
import com.ralnoto.v380pro.entities.TimeBarInfo;
import com.ralnoto.v380pro.ui.ChunkTimeBar;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.TimeTable;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalTime;
import org.json.JSONObject;

public class DeviceConfigSettingAlarmTimePlanFragment extends BaseFragment<FragmentDeviceConfigSettingAlarmTimePlanBinding> {

    /**
     * Set in onAttach by casting the context. Its mDeviceInfo, mLoginHandle, dialogs and fragment
     * manager are used throughout, so the host must be a DeviceConfigSettingActivity.
     */
    private DeviceConfigSettingActivity mActivity;

    private static final String TAG = "DeviceConfigSettingAlarmTimePlanFragment";
    private AlarmSettingAdapter mAlarmSettingAdapter;
    /**
     * Main alarm-type switches shown on the overview page, one entry per detection type the device
     * ability reports (motion, human, PIR, cry). Filled once in showSupportAlarmSwitch. The open
     * entries here decide which types a period may carry.
     */
    private ArrayList<AlarmSettingAdapter.AlarmInfo> supportAlarmTypeList = new ArrayList<>();
    /**
     * Order must match enableTimeBarInfoList and the tab positions: index 0 is Monday and index 6
     * is Sunday.
     */
    int[] weekDayStrId = new int[]{
            R.string.calendar_monday,
            R.string.calendar_tuesday,
            R.string.calendar_wednesday,
            R.string.calendar_thursday,
            R.string.calendar_friday,
            R.string.calendar_saturday,
            R.string.calendar_sunday
    };
    /**
     * Working schedule of seven lists, indexed like weekDayStrId. The time table and chunk time
     * bar are handed these same list objects and refreshTimeBar only invalidates them, so edits
     * must clear and refill a list rather than replace it.
     */
    private ArrayList<ArrayList<TimeBarInfo>> enableTimeBarInfoList = new ArrayList<>(7);
    /**
     * Deep-copied snapshot of the schedule as last loaded or saved, compared element by element in
     * isDataChange.
     */
    private ArrayList<ArrayList<TimeBarInfo>> originTimeBarInfoList = new ArrayList<>(7);
    /**
     * Switch values as last loaded or saved. isDataChange compares them with the live config so a
     * switch change alone counts as unsaved data.
     */
    private boolean originMainSwitch = false;
    private boolean originMotionSwitch = false;
    private boolean originHumanSwitch;
    private boolean originPirSwitch;
    private boolean originCrySwitch;


    public static DeviceConfigSettingAlarmTimePlanFragment newInstance() {
        return new DeviceConfigSettingAlarmTimePlanFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity type.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // The save text button and back button of the common top bar. BaseFragment routes their
        // clicks to onClicked.
        return new int[]{R.id.tv_right_common_top_bar, R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();

        // The empty check comes first: an all-empty schedule opens the warning dialog even when
        // nothing changed. A non-empty changed schedule is saved. A non-empty unchanged one only
        // shows the success toast, with no device call.
        if (id == R.id.tv_right_common_top_bar) {//保存
            if (!isAllEmpty() && isDataChange()) {
                saveTimePlan(new AlarmInfoSettingCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {

                    }
                });
            } else if (isAllEmpty()) {
                showCommonBottomDialog();
            } else if (!isDataChange()) {
                mActivity.showToast("保存成功", 0);
            }
        } else if (id == R.id.btn_left_common_top_bar) {//返回
            // Same handling as the hardware back path, which either saves and leaves or steps back
            // from the one-day page.
            backMethod();
        }
    }

    @Override
    public void initViews(View view) {
        // Starts on the week overview. The one-day editor stays hidden until a weekday on the time
        // table is clicked.
        binding.nsvAlarmPlanSetting.setVisibility(View.VISIBLE);
        binding.nsvAlarmWeekdayPlanSetting.setVisibility(View.GONE);

        // The seven sync targets on the one-day page, in Monday-first order, so a view's array
        // index is the day index used for enableTimeBarInfoList.
        syncWeekDay = new View[]{
                binding.tvMonday,
                binding.tvTuesday,
                binding.tvWednesday,
                binding.tvThursday,
                binding.tvFriday,
                binding.tvSaturday,
                binding.tvSunday,
        };

        // Must run first: both init methods read enableTimeBarInfoList, and the one-day view
        // builds its adapter from day 0.
        loadTimeBarData();

        initAlarmPlanView();

        initAlarmPlanSingleDayView();
    }

    private void loadTimeBarData() {
        // Rebuilt from the JSON parse held in the global config. The seven getters are added in
        // Monday-to-Sunday order to match weekDayStrId.
        enableTimeBarInfoList = new ArrayList<>();
        AlarmTimeGetJsonParse alarmTimeGetJsonParse = GlobalDefines.sDeviceConfigure.getAlarmInfo().getAlarmTimeGetJsonParse();
        enableTimeBarInfoList.add(convertDayBeanToTimeBarInfoList(alarmTimeGetJsonParse.getMon()));
        enableTimeBarInfoList.add(convertDayBeanToTimeBarInfoList(alarmTimeGetJsonParse.getTue()));
        enableTimeBarInfoList.add(convertDayBeanToTimeBarInfoList(alarmTimeGetJsonParse.getWed()));
        enableTimeBarInfoList.add(convertDayBeanToTimeBarInfoList(alarmTimeGetJsonParse.getThu()));
        enableTimeBarInfoList.add(convertDayBeanToTimeBarInfoList(alarmTimeGetJsonParse.getFri()));
        enableTimeBarInfoList.add(convertDayBeanToTimeBarInfoList(alarmTimeGetJsonParse.getSat()));
        enableTimeBarInfoList.add(convertDayBeanToTimeBarInfoList(alarmTimeGetJsonParse.getSun()));
        for (int i = 0; i < enableTimeBarInfoList.size(); ++i) {
            ArrayList<TimeBarInfo> timeBarInfoList = enableTimeBarInfoList.get(i);
            // Deep copy so later in-place edits of the working lists do not also change the
            // snapshot isDataChange compares against.
            originTimeBarInfoList.add(i, TimeBarInfo.deepCopy(timeBarInfoList));
            LogUtil.i(TAG, "星期" + (i + 1) + " --- " + timeBarInfoList);
        }
    }

    private void initAlarmPlanView() {
        binding.rlCommonTopBarNew.tvRightCommonTopBar.setText(R.string.str_save);
        binding.rlCommonTopBarNew.tvRightCommonTopBar.setTextColor(getResources().getColor(R.color.ColorBlue));
        binding.rlCommonTopBarNew.tvRightCommonTopBar.setVisibility(View.VISIBLE);
        binding.rlCommonTopBarNew.tvTextCommonTopBar.setText(R.string.str_alarm_plan_setting);

        // Week presets overwrite all seven days with one pattern. The state is the OR of the
        // currently open main switches, so with no switch open the preset periods carry state 0.
        binding.tvAlarmAllWeek.setOnClickListener(v -> {
            unSelectAllTab();
            binding.tvAlarmAllWeek.setSelected(true);
            int alarmState = getCurOpenAlarmState();
            for (ArrayList<TimeBarInfo> timeBarInfoList : enableTimeBarInfoList) {
                timeBarInfoList.clear();
                // One period from the first to the last time of the day.
                timeBarInfoList.add(new TimeBarInfo(TimeBarInfo.firstTimeInDay, TimeBarInfo.lastTimeInDay, alarmState));
                refreshTimeBar();
            }
        });

        binding.tvAlarmEightAm.setOnClickListener(v -> {
            unSelectAllTab();
            binding.tvAlarmEightAm.setSelected(true);
            int alarmState = getCurOpenAlarmState();
            for (ArrayList<TimeBarInfo> timeBarInfoList : enableTimeBarInfoList) {
                timeBarInfoList.clear();
                // One period from 8 to 20 on every day.
                timeBarInfoList.add(new TimeBarInfo(8, 20, alarmState));
                refreshTimeBar();
            }
        });

        binding.tvAlarmEightPm.setOnClickListener(v -> {
            unSelectAllTab();
            binding.tvAlarmEightPm.setSelected(true);
            int alarmState = getCurOpenAlarmState();
            for (ArrayList<TimeBarInfo> timeBarInfoList : enableTimeBarInfoList) {
                timeBarInfoList.clear();
                // Two periods per day, midnight to 8 and 20:00 to the end of the day, which is the
                // complement of the 8 to 20 preset.
                timeBarInfoList.add(new TimeBarInfo(0, 8, alarmState));
                timeBarInfoList.add(new TimeBarInfo(new LocalTime(20, 0), TimeBarInfo.lastTimeInDay, alarmState));
                refreshTimeBar();
            }
        });

        // Builds supportAlarmTypeList and the switch adapter. The presets above read that adapter
        // through getCurOpenAlarmState, and updatePeriodAlarmTypeList later reads
        // supportAlarmTypeList.
        showSupportAlarmSwitch();

        binding.cbSelectAllSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                if (checked) {
                    // Disabling the checked box means the user cannot untick it directly. It is
                    // unticked and re-enabled only when a single type switch is turned off in the
                    // adapter listener.
                    checkBox.setEnabled(false);
                    // The unselected entries are collected before the config is changed, so only
                    // those switches are then flipped on in the adapter.
                    List<AlarmSettingAdapter.AlarmInfo> selectAlarmInfoList = mAlarmSettingAdapter.getUnSelectAlarmSwitchInfo();
                    openAllSupportAlarmSwitch();
                    for (AlarmSettingAdapter.AlarmInfo alarmInfo : selectAlarmInfoList) {
                        mAlarmSettingAdapter.setSwitchSelect(alarmInfo.getAlarmType(), true);
                    }
                } else {
                    checkBox.setEnabled(true);
                }
            }
        });

        // A weekday tap on the overview table opens the one-day editor on that day's tab.
        binding.timeTable.setOnClickWeekDayListener(new TimeTable.onWeekdayClickListener() {
            @Override
            public void onClick(int weekDay) {
                showAlarmDayPlanSettingLayout(weekDay);
            }
        });

        // Hands each day list by reference to the table, which is why later edits only need an
        // invalidate.
        for (int i = 0; i < enableTimeBarInfoList.size(); ++i) {
            binding.timeTable.setTimeBarData(i, enableTimeBarInfoList.get(i));
        }
    }

    /**
     * Sync target views, one per weekday. Filled in initViews before initAlarmPlanSingleDayView
     * attaches their click listeners.
     */
    View[] syncWeekDay;

    private void initAlarmPlanSingleDayView() {

        // The tab layout goes first because the listeners below resolve the current day through
        // the selected tab position.
        initTabLayout();

        initTimeBarSelect();

        binding.rvAlarmPlanList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The tab selection listener is registered after the tabs are added, so the first tab's
        // automatic selection does not fire it. Day 0 is therefore loaded here explicitly.
        alarmPlanAdapter = new AlarmPlanAdapter(TimeBarInfo.convertToAllDayTimeBarInfo(enableTimeBarInfoList.get(0)));
        binding.rvAlarmPlanList.setAdapter(alarmPlanAdapter);

        binding.rvAlarmType.setLayoutManager(new LinearLayoutManager(requireContext()));
        // periodAlarmTypeList is cleared and refilled in place by updatePeriodAlarmTypeList, so
        // this adapter always sees the current entries.
        periodAlarmTypeAdapter = new AlarmTypeAdapter(periodAlarmTypeList);
        binding.rvAlarmType.setAdapter(periodAlarmTypeAdapter);

        binding.tvAlarmAllDay.setOnClickListener(v -> {
            int curSelectWeekDay = getCurSelectWeekDay();
            ArrayList<TimeBarInfo> list = enableTimeBarInfoList.get(curSelectWeekDay);
            list.clear();
            // Replaces the day with one 0 to 24 period. Its state comes from periodAlarmTypeList,
            // which is rebuilt here from the main switches that are on now.
            updatePeriodAlarmTypeList();
            list.add(new TimeBarInfo(0, 24, getAllOpenSwitchState()));
            refreshTimeBar();
            alarmPlanAdapter.setData(TimeBarInfo.convertToAllDayTimeBarInfo(list));
            alarmPlanAdapter.notifyDataSetChanged();
            // Drops any active range on the chunk bar, since the old selection no longer matches
            // the rebuilt day.
            binding.chunkTimeBar.stopChoosing();

            binding.tvAlarmAllDay.setSelected(true);
            binding.tvDisableAlarmAllDay.setSelected(false);
        });
        binding.tvDisableAlarmAllDay.setOnClickListener(v -> {
            int curSelectWeekDay = getCurSelectWeekDay();
            ArrayList<TimeBarInfo> list = enableTimeBarInfoList.get(curSelectWeekDay);
            // An empty list is how a day with no alarm periods is stored. If all seven days end up
            // empty, save and back open the warning dialog.
            list.clear();
            refreshTimeBar();
            alarmPlanAdapter.setData(TimeBarInfo.convertToAllDayTimeBarInfo(list));
            alarmPlanAdapter.notifyDataSetChanged();
            binding.chunkTimeBar.stopChoosing();

            binding.tvAlarmAllDay.setSelected(false);
            binding.tvDisableAlarmAllDay.setSelected(true);
        });
        for (int i = 0; i < syncWeekDay.length; ++i) {
            // Copy of the loop index so each lambda keeps its own day.
            int index = i;
            syncWeekDay[i].setOnClickListener(v -> {
                // A day that is already selected is skipped. The current day is selected on tab
                // select, so it never copies onto itself, and each other day is copied at most
                // once per tab visit.
                if (!v.isSelected()) {
                    ArrayList<TimeBarInfo> list = enableTimeBarInfoList.get(index);
                    list.clear();
                    int curWeekday = getCurSelectWeekDay();
                    // Deep copy so the target day gets its own TimeBarInfo objects. Otherwise
                    // edits to one day would also change the other.
                    list.addAll(TimeBarInfo.deepCopy(enableTimeBarInfoList.get(curWeekday)));
                    refreshTimeBar();
                    v.setSelected(true);
                }
            });
        }
        binding.cbSyncToAllWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                // Disabled after one use: performClick on every day copies the current day to the
                // whole week. onTabSelected re-enables the box.
                checkBox.setEnabled(false);
                for (View view : syncWeekDay) {
                    view.performClick();
                }
            }
        });

    }

    private void initTimeBarSelect() {
        binding.chunkTimeBar.setOnSelectListener(new ChunkTimeBar.OnSelectListener() {
            /**
             * @param selectedTimeBarInfo 选中部分中已经开启的有效时间段
             */
            @Override
            public void onSelect(ArrayList<TimeBarInfo> selectedTimeBarInfo, float selectTop) {
                LogUtil.i(TAG, "onSelect-" + selectedTimeBarInfo);
                // All four floating panels are hidden first, and exactly one is shown again below
                // according to how many periods the selection covers.
                binding.llAlarmPlanList.setVisibility(View.GONE);
                binding.llAlarmChooseOnePeriod.setVisibility(View.GONE);
                binding.clAlarmChooseMulPeriod.setVisibility(View.GONE);
                binding.llNotLegalLayout.setVisibility(View.GONE);

                int curSelectWeekDay = getCurSelectWeekDay();
                ArrayList<TimeBarInfo> curDayTimeBarInfoList = enableTimeBarInfoList.get(curSelectWeekDay);
                // Rebuilds the per-period type list from the main switches now open.
                // getAllOpenSwitchState in the handlers below depends on this refresh.
                updatePeriodAlarmTypeList();

                LocalTime periodBeginTime = null, periodEndTime = null;
                String sPeriod = "";
                // With an empty selection the range text stays empty and the begin and end times
                // stay null. Those are used only in the multi-period branch, which needs two or
                // more entries.
                if (selectedTimeBarInfo.size() > 0) {
                    periodBeginTime = selectedTimeBarInfo.get(0).getBeginTime();
                    periodEndTime = selectedTimeBarInfo.get(selectedTimeBarInfo.size() - 1).getEndTime();
                    sPeriod = periodBeginTime.toString("HH:mm") + "-" + periodEndTime.toString("HH:mm");
                }
                binding.tvTimeRange.setText(sPeriod);
                binding.tvTimeRange1.setText(sPeriod);
                binding.tvTimeRange2.setText(sPeriod);
                // Converts the offset within the chunk bar to the parent's coordinates. The bar
                // height serves as the lower bound when the panel is positioned.
                selectTop = selectTop + binding.chunkTimeBar.getTop();
                final float finalSelectTop = selectTop;
                final int timeBarHeight = binding.chunkTimeBar.getHeight();
                // The selection size picks the panel: none shows the day's full list, one shows
                // the single-period switch and type list, and more shows the multi-period open and
                // close buttons.
                if (selectedTimeBarInfo.size() == 0) {
                    //未选中时间段，显示全天时间段列表
                    binding.llAlarmPlanList.setVisibility(View.VISIBLE);
                    alarmPlanAdapter.setData(TimeBarInfo.convertToAllDayTimeBarInfo(curDayTimeBarInfoList));
                    alarmPlanAdapter.notifyDataSetChanged();
                } else if (selectedTimeBarInfo.size() == 1) {
                    TimeBarInfo timeBarInfo = selectedTimeBarInfo.get(0);
                    //设置单次报警方案
                    binding.llAlarmChooseOnePeriod.setVisibility(View.VISIBLE);
                    // The listener is detached before setChecked so that loading the current state
                    // does not run the cover logic of the previous selection's handler.
                    binding.switchAlarmOn.setOnCheckedChangeListener(null);
                    binding.switchAlarmOn.setChecked(timeBarInfo.getState() != 0);
                    binding.tvAlarmState.setText(timeBarInfo.getState() == 0 ? R.string.str_close_alarm : R.string.str_start_alarm);
                    binding.rvAlarmType.setVisibility(timeBarInfo.getState() == 0 ? View.GONE : View.VISIBLE);
                    binding.tvOnePeriodAlarmType.setVisibility(timeBarInfo.getState() == 0 ? View.GONE : View.VISIBLE);
                    for (AlarmSettingAdapter.AlarmInfo alarmInfo : periodAlarmTypeList) {
                        // A type is shown as on only if all of its mask bits are set in the period
                        // state. For example, a period whose state is the motion mask ORed with
                        // the PIR mask shows motion and PIR on and human off.
                        alarmInfo.setSwitchOpen((alarmInfo.getAlarmType() & timeBarInfo.getState()) == alarmInfo.getAlarmType());
                    }
                    periodAlarmTypeAdapter.notifyDataSetChanged();
                    periodAlarmTypeAdapter.setOnClickListener(new AlarmTypeAdapter.OnClickListener() {
                        @Override
                        public void onClick(AlarmSettingAdapter.AlarmInfo alarmInfo, int position) {
                            ArrayList<TimeBarInfo> list = enableTimeBarInfoList.get(getCurSelectWeekDay());
                            // Looks up the stored period that covers the selection now, so the
                            // toggle starts from the current state and not from the value captured
                            // when the panel opened.
                            TimeBarInfo rangeTimeBarInfo = TimeBarInfo.getRangeTimeBarInfo(list, timeBarInfo).get(0);
                            LogUtil.i(TAG, "选中一段时间修改" + rangeTimeBarInfo + "\n" + alarmInfo);
                            TimeBarInfo changedTimeBarInfo = new TimeBarInfo(rangeTimeBarInfo);
                            if (!alarmInfo.isSwitchOpen()) {
                                changedTimeBarInfo.addState(alarmInfo.getAlarmType());
                            } else {
                                changedTimeBarInfo.removeState(alarmInfo.getAlarmType());
                            }
                            LogUtil.i(TAG, "修改后：" + changedTimeBarInfo);
                            // On success the day list already holds the changed period, so only
                            // the redraw and the checkbox mirror are updated. On failure the
                            // not-legal panel replaces this one and nothing is changed.
                            if (TimeBarInfo.tryCoverTimeBarInfo(list, changedTimeBarInfo)) {
                                refreshTimeBar();
                                // setChecked(false) also runs the switch listener set further
                                // down, which covers the period again with state 0 and hides the
                                // type list.
                                if (changedTimeBarInfo.getState() == 0) {//单个类型设置为0，整体开关也置为0
                                    binding.switchAlarmOn.setChecked(false);
                                }
                                // The displayed toggle is flipped only after the list accepted the
                                // change, so the row never shows a state the schedule does not
                                // hold.
                                alarmInfo.setSwitchOpen(!alarmInfo.isSwitchOpen());
                                periodAlarmTypeAdapter.notifyItemChanged(position);
                            } else {
                                showNotLegalLayout(finalSelectTop, timeBarHeight);
                            }
                        }
                    });
                    setAlarmSelectWindowTopMargin(binding.llAlarmChooseOnePeriod, finalSelectTop, timeBarHeight);
                    // Attached only after setChecked above, so it reacts to user toggles of the
                    // same single selection captured in timeBarInfo.
                    binding.switchAlarmOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            ArrayList<TimeBarInfo> list = enableTimeBarInfoList.get(getCurSelectWeekDay());
                            LogUtil.i(TAG, "button check Change" + TimeBarInfo.getRangeTimeBarInfo(list, timeBarInfo).get(0) + "\n");
                            if (isChecked) {
                                // Turning the period on gives it every type in
                                // periodAlarmTypeList, so all type rows are then shown as on.
                                int openState = getAllOpenSwitchState();
                                if (TimeBarInfo.tryCoverTimeBarInfo(list,
                                        new TimeBarInfo(timeBarInfo.getBeginTime(), timeBarInfo.getEndTime(), openState)
                                )
                                ) {
                                    binding.tvAlarmState.setText(isChecked ? R.string.str_start_alarm : R.string.str_close_alarm);
                                    for (AlarmSettingAdapter.AlarmInfo alarmInfo : periodAlarmTypeList) {
                                        alarmInfo.setSwitchOpen(true);
                                    }
                                    binding.tvOnePeriodAlarmType.setVisibility(View.VISIBLE);
                                    binding.rvAlarmType.setVisibility(View.VISIBLE);
                                    periodAlarmTypeAdapter.notifyDataSetChanged();
                                } else {
                                    showNotLegalLayout(finalSelectTop, timeBarHeight);
                                }
                            } else {
                                // Turning the period off covers the same range with state 0, and
                                // the type rows are hidden and cleared.
                                if (TimeBarInfo.tryCoverTimeBarInfo(list, new TimeBarInfo(timeBarInfo.getBeginTime(), timeBarInfo.getEndTime(), 0))) {
                                    binding.tvAlarmState.setText(isChecked ? R.string.str_start_alarm : R.string.str_close_alarm);
                                    binding.tvOnePeriodAlarmType.setVisibility(View.GONE);
                                    binding.rvAlarmType.setVisibility(View.GONE);
                                    for (AlarmSettingAdapter.AlarmInfo alarmInfo : periodAlarmTypeList) {
                                        alarmInfo.setSwitchOpen(false);
                                    }
                                    periodAlarmTypeAdapter.notifyDataSetChanged();
                                } else {
                                    showNotLegalLayout(finalSelectTop, timeBarHeight);
                                }
                            }
                            // Runs whether the cover succeeded or failed.
                            refreshTimeBar();
                        }
                    });
                } else {
                    //设置多段报警方案
                    binding.clAlarmChooseMulPeriod.setVisibility(View.VISIBLE);
                    // Final copies for the click handlers. They span from the first selected
                    // period's begin to the last one's end, so any gaps in between are covered
                    // too.
                    final LocalTime finalPeriodBeginTime = periodBeginTime;
                    final LocalTime finalPeriodEndTime = periodEndTime;
                    binding.tvAlarmOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<TimeBarInfo> list = enableTimeBarInfoList.get(getCurSelectWeekDay());
                            TimeBarInfo openInfo = new TimeBarInfo(finalPeriodBeginTime, finalPeriodEndTime);
                            // Opens the whole range for every type currently allowed per period.
                            // With no main switch open, the state is 0.
                            openInfo.addState(getAllOpenSwitchState());
                            LogUtil.i(TAG, "选中多端 开启-- " + openInfo);

                            if (TimeBarInfo.tryCoverTimeBarInfo(list, openInfo)) {
                                refreshTimeBar();
                            } else {
                                showNotLegalLayout(finalSelectTop, timeBarHeight);
                            }
                        }
                    });
                    binding.tvAlarmClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<TimeBarInfo> list = enableTimeBarInfoList.get(getCurSelectWeekDay());
                            // State 0 marks the whole selected range as not alarming.
                            TimeBarInfo closeInfo = new TimeBarInfo(finalPeriodBeginTime, finalPeriodEndTime, 0);
                            LogUtil.i(TAG, "选中多端 关闭-- " + closeInfo);

                            if (TimeBarInfo.tryCoverTimeBarInfo(list, closeInfo)) {
                                refreshTimeBar();
                            } else {
                                showNotLegalLayout(finalSelectTop, timeBarHeight);
                            }
                        }
                    });
                    // Moves the panel next to the selection, keeping its bottom within the chunk
                    // bar's height.
                    setAlarmSelectWindowTopMargin(binding.clAlarmChooseMulPeriod, finalSelectTop, timeBarHeight);
                }

            }
        });
    }

    private void initTabLayout() {
        // Clears earlier tabs so repeated calls do not stack extra days. Exactly seven tabs are
        // built, one per weekDayStrId entry.
        binding.tbWeekday.removeAllTabs();
        for (int i = 0; i < 7; ++i) {
            TabLayout.Tab tab = binding.tbWeekday.newTab();
            TabWeekdayBinding b = TabWeekdayBinding.inflate(getLayoutInflater(), null, false);
            tab.setCustomView(b.getRoot());
            b.tvWeekday.setText(weekDayStrId[i]);
            binding.tbWeekday.addTab(tab);
        }
        // Registered after the tabs exist, so the initial auto-selection of the first tab does not
        // reach this listener.
        binding.tbWeekday.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    View selectedView = customView.findViewById(R.id.tv_weekday);
                    if (selectedView != null) {
                        selectedView.setSelected(true);
                    }
                }
                int position = tab.getPosition();
                binding.rlCommonTopBarNew.tvTextCommonTopBar.setText(weekDayStrId[position]);
                ArrayList<TimeBarInfo> list = enableTimeBarInfoList.get(position);
                // Points the chunk bar at this day's list object, so later in-place edits of that
                // list appear on redraw.
                binding.chunkTimeBar.setEnableTimeBarInfoList(list);
                binding.chunkTimeBar.stopChoosing();
                refreshTimeBar();
                alarmPlanAdapter.setData(TimeBarInfo.convertToAllDayTimeBarInfo(list));
                alarmPlanAdapter.notifyDataSetChanged();
                // Re-enables sync-to-all-week for the newly shown day.
                binding.cbSyncToAllWeek.setEnabled(true);

                // Only the current day's sync view is marked selected. The others can take a copy
                // of this day again.
                for (int i = 0; i < syncWeekDay.length; ++i) {
                    syncWeekDay[i].setSelected(i == position);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    View selectedView = customView.findViewById(R.id.tv_weekday);
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again, also reached through
                // showAlarmDayPlanSettingLayout on the same day, closes any open period panel and
                // returns to the full-day list.
                binding.llAlarmPlanList.setVisibility(View.VISIBLE);
                binding.llAlarmChooseOnePeriod.setVisibility(View.GONE);
                binding.clAlarmChooseMulPeriod.setVisibility(View.GONE);
                binding.llNotLegalLayout.setVisibility(View.GONE);
                binding.chunkTimeBar.setEnableTimeBarInfoList(enableTimeBarInfoList.get(tab.getPosition()));
                syncWeekDay[tab.getPosition()].setSelected(true);
                refreshTimeBar();
            }
        });
    }

    private void openAllSupportAlarmSwitch() {
        // Turns on, in the shared config only, each detection type the device supports. The
        // adapter switches are flipped separately by the caller.
        IoTDevAbility ability = mActivity.mDeviceInfo.getDevAbility();
        AlarmConfigInfo setAlarmInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
        if (ability.isSupportMotionDetect()) {
            setAlarmInfo.setbMotionAlarmSwitch(true);
        }
        if (ability.isSupportHumanDetect()) {
            setAlarmInfo.setAiSwitch(1);
        }
        if (ability.isSupportPIRDetect()) {
            setAlarmInfo.setbPIRAlarmSwitch(true);
        }
        if (ability.isSupportCryDetect()) {
            setAlarmInfo.setCryDetectionSwitch(true);
        }

    }

    /**
     * 展示此设备当前设置的报警类型 按钮
     */
    private void showSupportAlarmSwitch() {
        // Template entry for every alarm type a single period can show, keyed by its mask.
        // updatePeriodAlarmTypeList copies from here.
        allSupportPeriodType.put(TimeBarInfo.STATE_HUMAN_MASK, new AlarmSettingAdapter.AlarmInfo(
                TimeBarInfo.STATE_HUMAN_MASK,
                R.drawable.alarmset_icon_human, R.string.human_detection, false, false));
        allSupportPeriodType.put(TimeBarInfo.STATE_MOVE_MASK, new AlarmSettingAdapter.AlarmInfo(
                TimeBarInfo.STATE_MOVE_MASK,
                R.drawable.alarmset_icon_move, R.string.setting_motion, false, false));
        allSupportPeriodType.put(TimeBarInfo.STATE_BOUNDER_MASK, new AlarmSettingAdapter.AlarmInfo(
                TimeBarInfo.STATE_BOUNDER_MASK,
                R.drawable.alarmset_icon_transboundary, R.string.str_config_out_bound_detect, false, false));
        allSupportPeriodType.put(TimeBarInfo.STATE_PIR_MASK, new AlarmSettingAdapter.AlarmInfo(
                TimeBarInfo.STATE_PIR_MASK,
                R.drawable.alarmset_icon_pir, R.string.str_config_pir_detect, false, false));
        allSupportPeriodType.put(TimeBarInfo.STATE_CRY_MASK, new AlarmSettingAdapter.AlarmInfo(
                TimeBarInfo.STATE_CRY_MASK,
                R.drawable.alarmset_icon_cry, R.string.str_config_cry_detect, false, false));
        allSupportPeriodType.put(TimeBarInfo.STATE_DOOR_BELL_MASK, new AlarmSettingAdapter.AlarmInfo(
                TimeBarInfo.STATE_DOOR_BELL_MASK,
                R.drawable.alarmset_icon_dooralarm, R.string.str_config_door_bell, false, false));
        allSupportPeriodType.put(TimeBarInfo.STATE_ENCLOSURE_MASK, new AlarmSettingAdapter.AlarmInfo(
                TimeBarInfo.STATE_ENCLOSURE_MASK,
                R.drawable.alarmset_icon_enclosure, R.string.str_config_fence, false, false));

        // The config's current values seed both the switch states and the origin snapshot, so an
        // unchanged screen counts as having no data change.
        AlarmConfigInfo mAlarmConfigInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
        IoTDevAbility ability = mActivity.mDeviceInfo.getDevAbility();
        LogUtil.i(TAG, "支持的侦测功能： " + ability);
        LogUtil.i(TAG, "当前设备各开关状态：" + mAlarmConfigInfo);

        // Switch snapshots are taken only for supported types. Unsupported ones keep their field
        // defaults, which isDataChange still compares.
        originMainSwitch = mAlarmConfigInfo.isbMainAlarmSwitch();
        if (ability.isSupportMotionDetect()) {
            originMotionSwitch = mAlarmConfigInfo.isbMotionAlarmSwitch();
            supportAlarmTypeList.add(new AlarmSettingAdapter.AlarmInfo(
                    TimeBarInfo.STATE_MOVE_MASK,
                    R.drawable.selector_switch_move_img,
                    R.string.setting_motion,
                    mAlarmConfigInfo.isbMotionAlarmSwitch(),
                    false
            ));
        }
        if (ability.isSupportHumanDetect()) {
            originHumanSwitch = mAlarmConfigInfo.getAiSwitch() == 1;
            supportAlarmTypeList.add(new AlarmSettingAdapter.AlarmInfo(
                    TimeBarInfo.STATE_HUMAN_MASK,
                    R.drawable.selector_switch_ai_human_img,
                    R.string.human_detection,
                    mAlarmConfigInfo.getAiSwitch() == 1,
                    false
            ));
        }
        if (ability.isSupportPIRDetect()) {
            originPirSwitch = mAlarmConfigInfo.isbPIRAlarmSwitch();
            supportAlarmTypeList.add(new AlarmSettingAdapter.AlarmInfo(
                    TimeBarInfo.STATE_PIR_MASK,
                    R.drawable.selector_switch_pir_img,
                    R.string.str_config_pir_detect,
                    mAlarmConfigInfo.isbPIRAlarmSwitch(),
                    false
            ));
        }
        if (ability.isSupportCryDetect()) {
            originCrySwitch = mAlarmConfigInfo.isCryDetectionSwitch();
            supportAlarmTypeList.add(new AlarmSettingAdapter.AlarmInfo(
                    TimeBarInfo.STATE_CRY_MASK,
                    R.drawable.selector_switch_cry_img,
                    R.string.str_config_cry_detect,
                    mAlarmConfigInfo.isCryDetectionSwitch(),
                    false
            ));
        }

        // When the user turns a type off, that type is removed from every stored period on every
        // day and the day lists are then tidied with the TimeBarInfo helpers.
        mAlarmSettingAdapter = new AlarmSettingAdapter(supportAlarmTypeList, new AlarmSettingAdapter.OnStateChangeListener() {
            @Override
            public void onCardClick(AlarmSettingAdapter.AlarmInfo alarmInfo, int position) {
                LogUtil.i(TAG, "onCardClick " + position + " " + alarmInfo);
            }

            @Override
            public void onSwitchStateChange(SwitchCompat switchCompat, AlarmSettingAdapter.AlarmInfo alarmInfo, int position, boolean checked) {
                LogUtil.i(TAG, "onSwitchStateChange " + position + " " + checked + " " + alarmInfo);
                if (!checked) {
                    binding.cbSelectAllSwitch.setChecked(false);
                }
                // Ticks select-all once no switch is left off. The item-count check keeps a device
                // with no supported types from ticking it.
                if (mAlarmSettingAdapter != null && mAlarmSettingAdapter.getUnSelectAlarmSwitchInfo().size() == 0 && mAlarmSettingAdapter.getItemCount() != 0) {
                    binding.cbSelectAllSwitch.setChecked(true);
                }
                if (!checked) {//有报警类型开关设置为关闭，则删除已设置的该类型的时间段
                    for (ArrayList<TimeBarInfo> timeBarInfoList : enableTimeBarInfoList) {
                        TimeBarInfo.removeStateInList(timeBarInfoList, alarmInfo.getAlarmType());
                        TimeBarInfo.concatNearByTimeBarInfo(timeBarInfoList);
                        TimeBarInfo.deleteRepeatInfo(timeBarInfoList);
                        TimeBarInfo.deleteDisableTimeBarInfo(timeBarInfoList);
                    }
                }
                refreshTimeBar();
                if (!checked) {
                    // Remembered so the warning dialog's cancel action can turn this type back on
                    // if the schedule ends up empty.
                    lastCloseSwitch = alarmInfo.getAlarmType();
                }
            }
        });
        // Starts ticked only if every listed switch is selected. With an empty list, 0 equals 0
        // and it is ticked.
        binding.cbSelectAllSwitch.setChecked(mAlarmSettingAdapter.getSelectAlarmSwitchInfo().size() == mAlarmSettingAdapter.getItemCount());
        binding.rvAlarmSwitch.setAdapter(mAlarmSettingAdapter);
        // Three columns with scrolling turned off, so the grid lays out all switches inside the
        // surrounding scroll view.
        binding.rvAlarmSwitch.setLayoutManager(new GridLayoutManager(requireContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
    }


    private AlarmPlanAdapter alarmPlanAdapter;
    private AlarmTypeAdapter periodAlarmTypeAdapter;
    private ArrayList<AlarmSettingAdapter.AlarmInfo> periodAlarmTypeList = new ArrayList<>(); //此段时间周期支持的报警类型
    /**
     * Created lazily on first use and reused afterwards.
     */
    CommonBottomDialog commonBottomDialog;
    /**
     * Mask of the most recently closed type switch. It stays 0 if none was closed, and then
     * matches no branch in the dialog's cancel handler.
     */
    private int lastCloseSwitch;
    /**
     * Maps each alarm type mask to its template entry for the per-period type list.
     */
    SparseArray<AlarmSettingAdapter.AlarmInfo> allSupportPeriodType = new SparseArray<>();

    /**
     * 根据总的支持报警事件列表更新单次时间段支持的报警事件
     */
    private void updatePeriodAlarmTypeList() {
        // Cleared and refilled in place, so periodAlarmTypeAdapter, which holds this same list,
        // sees the new entries.
        periodAlarmTypeList.clear();
        for (AlarmSettingAdapter.AlarmInfo mainAlarmInfo : supportAlarmTypeList) {
            if (!mainAlarmInfo.isSwitchOpen()) {
                continue;
            }
            int alarmTypeEnum = mainAlarmInfo.getAlarmType();
            // A copy per entry, so toggling a per-period row does not change the template stored
            // in allSupportPeriodType.
            AlarmSettingAdapter.AlarmInfo alarmInfo = new AlarmSettingAdapter.AlarmInfo(allSupportPeriodType.get(alarmTypeEnum));
            periodAlarmTypeList.add(alarmInfo);
        }
    }

    /**
     * 展示此天的计划表编辑页面
     */
    private void showAlarmDayPlanSettingLayout(int weekDay) {
        // Out-of-range days are ignored. Otherwise the save button is hidden while the one-day
        // page is shown.
        if (weekDay >= 0 && weekDay <= 6) {
            binding.rlCommonTopBarNew.tvRightCommonTopBar.setVisibility(View.GONE);
            showLayout(binding.nsvAlarmWeekdayPlanSetting, binding.nsvAlarmPlanSetting);
            // Selecting the tab runs onTabSelected, or onTabReselected if it is already current,
            // and either one loads that day into the editor.
            binding.tbWeekday.getTabAt(weekDay).select();
        }
    }

    /**
     * top is the selection's offset in the parent and viewBottomLimit is the chunk bar height. The
     * panel's top margin is animated to a value that keeps its bottom within that limit.
     */
    private void setAlarmSelectWindowTopMargin(View view, float top, float viewBottomLimit) {
        // Posted after a short delay so the panel, which was just made visible, has been laid out
        // and getHeight returns its real size.
        mBaseFragmentHandler.postDelayed(() -> {
            float viewHeight = view.getHeight();
            // 超出下边界时上移，使窗口底部不超过限制
            float finalTopMarginTemp = top + viewHeight > viewBottomLimit ? viewBottomLimit - viewHeight : top;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            int originTopMarin = layoutParams.topMargin;
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Linear blend from the old margin to the target, shaped by the decelerate
                    // interpolator. At interpolatedTime 0.5 the value is already past halfway.
                    layoutParams.topMargin = (int) (originTopMarin + (finalTopMarginTemp - originTopMarin) * interpolatedTime);
                    view.setLayoutParams(layoutParams);
                    // At the end the other two panels and the not-legal panel get the same margin,
                    // so the next panel to be shown starts from this position.
                    if (interpolatedTime == 1) {
                        setViewTopMargin(binding.llNotLegalLayout, layoutParams.topMargin);
                        setViewTopMargin(binding.llAlarmChooseOnePeriod, layoutParams.topMargin);
                        setViewTopMargin(binding.clAlarmChooseMulPeriod, layoutParams.topMargin);
                    }

                }
            };

            // A short 100 ms slide.
            animation.setDuration(100);
            animation.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(animation);
        }, 5);
    }


    /**
     * Only ConstraintLayout params have their top margin set. Views inside other parents are left
     * unchanged.
     */
    private void setViewTopMargin(View view, int topMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
            constraintParams.topMargin = topMargin;
            view.setLayoutParams(constraintParams);
        }
    }

    private int getCurSelectWeekDay() {
        // The selected tab's position, which is the day index into enableTimeBarInfoList.
        return binding.tbWeekday.getSelectedTabPosition();
    }

    /**
     * ORs the masks of every entry in periodAlarmTypeList, which holds only open main switches.
     * The result is only current after updatePeriodAlarmTypeList has run.
     */
    private int getAllOpenSwitchState() {
        int state = 0;
        if (supportAlarmTypeList != null) {
            for (AlarmSettingAdapter.AlarmInfo alarmInfo : periodAlarmTypeList) {
                state |= alarmInfo.getAlarmType();
            }
        }
        return state;
    }

    /**
     * Both methods are called on the main thread through mBaseFragmentHandler after the save
     * attempt finishes.
     */
    public interface AlarmInfoSettingCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Replaces whichever panel is open with the not-legal panel, placed at the same position.
     */
    private void showNotLegalLayout(float top, float bottom) {
        binding.llNotLegalLayout.setVisibility(View.VISIBLE);
        binding.llAlarmChooseOnePeriod.setVisibility(View.GONE);
        binding.clAlarmChooseMulPeriod.setVisibility(View.GONE);
        binding.llAlarmPlanList.setVisibility(View.GONE);

        setAlarmSelectWindowTopMargin(binding.llNotLegalLayout, top, bottom);
    }

    /**
     * Redraws only: both views read the day lists they were given, so no data is passed here.
     */
    private void refreshTimeBar() {
        binding.timeTable.invalidate();
        binding.chunkTimeBar.invalidate();
    }

    /**
     * 获取当前设置的所有开启开关并转化为二进制开关 int 值
     */
    private int getCurOpenAlarmState() {
        // Used by the week presets. Ones only the adapter's selected switches whose isSwitchOpen
        // is true, so the result is 0 when none is open.
        int state = 0;
        if (mAlarmSettingAdapter != null) {
            for (AlarmSettingAdapter.AlarmInfo alarmInfo : mAlarmSettingAdapter.getSelectAlarmSwitchInfo()) {
                if (alarmInfo.isSwitchOpen()) {
                    state |= alarmInfo.getAlarmType();
                }
            }
        }
        return state;
    }

    /**
     * Preset buttons act as one group: clearing all three before setting one keeps a single preset
     * highlighted.
     */
    private void unSelectAllTab() {
        binding.tvAlarmAllWeek.setSelected(false);
        binding.tvAlarmEightAm.setSelected(false);
        binding.tvAlarmEightPm.setSelected(false);
    }

    /**
     * Forward navigation: the old page slides out to the left and the new one comes in from the
     * right.
     */
    private void showLayout(View show, View hide) {
        hide.setVisibility(View.GONE);
        hide.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_out));
        show.setVisibility(View.VISIBLE);
        show.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_in));
    }

    /**
     * Reverse of showLayout, so stepping back slides the opposite way.
     */
    private void hideLayout(View show, View hide) {
        hide.setVisibility(View.GONE);
        hide.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_out));
        show.setVisibility(View.VISIBLE);
        show.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_in));
    }

    /**
     * Back has two levels. From the overview it follows the same save, warn or leave rules as the
     * save button but pops the fragment. From the one-day page it only returns to the overview.
     */
    public void backMethod() {
        // The back stack is popped only once saving succeeds. A failed save keeps the user on the
        // page with the failure toast.
        if (binding.nsvAlarmPlanSetting.getVisibility() == View.VISIBLE) {
            if (!isAllEmpty() && isDataChange()) {
                saveTimePlan(new AlarmInfoSettingCallback() {
                    @Override
                    public void onSuccess() {
                        mActivity.getSupportFragmentManager().popBackStack();
                    }

                    @Override
                    public void onFail() {

                    }
                });
            } else if (isAllEmpty()) {
                showCommonBottomDialog();
            } else if (!isDataChange()) {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        } else if (binding.nsvAlarmWeekdayPlanSetting.getVisibility() == View.VISIBLE) {//如果此时到了单天时间段配置界面
            // Restores the overview title and save button, which the one-day page replaced and
            // hid.
            hideLayout(binding.nsvAlarmPlanSetting, binding.nsvAlarmWeekdayPlanSetting);
            binding.rlCommonTopBarNew.tvTextCommonTopBar.setText(R.string.str_alarm_plan_setting);
            binding.rlCommonTopBarNew.tvRightCommonTopBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts one day's device schedule entries into periods, one per entry, in the same order.
     */
    private ArrayList<TimeBarInfo> convertDayBeanToTimeBarInfoList(AlarmTimeGetJsonParse.DayBean dayBean) {
        ArrayList<TimeBarInfo> ret = new ArrayList<>();
        List<AlarmTimeGetJsonParse.DayBean.ScheBean> scheList = dayBean.getSche();
        for (AlarmTimeGetJsonParse.DayBean.ScheBean scheBean : scheList) {
            LocalTime bt = LocalTime.parse(scheBean.getS_time());
            LocalTime et = LocalTime.parse(scheBean.getE_time());
            // The device's mode value is translated into the type bitmask kept in each period.
            int state = TimeBarInfo.dayBeanModeToTimeBarInfo(scheBean.getMode());
            // A 23:59:59 end is treated as the end of the day, so a period written as ending there
            // shows as reaching the end of the day.
            if (et.isEqual(new LocalTime(23, 59, 59))) {
                et = TimeBarInfo.lastTimeInDay;
            }
            ret.add(new TimeBarInfo(bt, et, state));
        }
        return ret;
    }

    /**
     * Reverse of convertDayBeanToTimeBarInfoList for saving. One schedule entry per period, and
     * the count set to the list size. An empty day gives an empty schedule with a count of 0.
     */
    private AlarmTimeSetJsonParse.DayBean convertTimeBarInfoListToDayBean(ArrayList<TimeBarInfo> timeBarInfoList) {
        AlarmTimeSetJsonParse.DayBean dayBean = new AlarmTimeSetJsonParse.DayBean();
        ArrayList<AlarmTimeSetJsonParse.DayBean.ScheBean> list = new ArrayList<>();
        dayBean.setSche(list);
        for (TimeBarInfo timeBarInfo : timeBarInfoList) {
            AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
            // The pattern gives unpadded fields, so 8:05:00 is written as 8:5:0.
            scheBean.setS_time(timeBarInfo.getBeginTime().toString("H:m:s"));
            scheBean.setE_time(timeBarInfo.getEndTime().toString("H:m:s"));
            scheBean.setMode(TimeBarInfo.timeBarInfoToDayBeanMode(timeBarInfo.getState()));
            // Every written entry is marked enabled. Disabled ranges are not sent as entries at
            // all.
            scheBean.setEnable(true);
            list.add(scheBean);
        }
        dayBean.setCnt(timeBarInfoList.size());
        return dayBean;
    }

    /**
     * Builds the full week, stores it in the shared config, then sends it from a worker thread.
     * The result arrives through the callback on the main thread.
     */
    private void saveTimePlan(AlarmInfoSettingCallback callback) {
        LogUtil.i(TAG, "saveTimePlan() call");
        // The loading dialog stays up until the posted onSuccess or onFail dismisses it.
        mActivity.showLoadingDialog(false, "", null);
        //组装所有AlarmTimeSetJsonParse字段中的对象
        AlarmTimeSetJsonParse.DayBean mon = convertTimeBarInfoListToDayBean(enableTimeBarInfoList.get(0));
        AlarmTimeSetJsonParse.DayBean tue = convertTimeBarInfoListToDayBean(enableTimeBarInfoList.get(1));
        AlarmTimeSetJsonParse.DayBean wed = convertTimeBarInfoListToDayBean(enableTimeBarInfoList.get(2));
        AlarmTimeSetJsonParse.DayBean thu = convertTimeBarInfoListToDayBean(enableTimeBarInfoList.get(3));
        AlarmTimeSetJsonParse.DayBean fri = convertTimeBarInfoListToDayBean(enableTimeBarInfoList.get(4));
        AlarmTimeSetJsonParse.DayBean sat = convertTimeBarInfoListToDayBean(enableTimeBarInfoList.get(5));
        AlarmTimeSetJsonParse.DayBean sun = convertTimeBarInfoListToDayBean(enableTimeBarInfoList.get(6));
        AlarmTimeSetJsonParse alarmTimeSetJsonParse = new AlarmTimeSetJsonParse();
        alarmTimeSetJsonParse.setMon(mon);
        alarmTimeSetJsonParse.setTue(tue);
        alarmTimeSetJsonParse.setWed(wed);
        alarmTimeSetJsonParse.setThu(thu);
        alarmTimeSetJsonParse.setFri(fri);
        alarmTimeSetJsonParse.setSat(sat);
        alarmTimeSetJsonParse.setSun(sun);

        // The new schedule is written into the global config before the send, so it stays there
        // even if the send fails.
        AlarmConfigInfo setAlarmInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
        setAlarmInfo.setAlarmTimeSetJsonParse(alarmTimeSetJsonParse);
        // Login and the config send block, so they run off the main thread. UI work is posted back
        // through mBaseFragmentHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle mLoginHandle;
                // Newer-platform devices reuse the activity's existing login handle. Others log in
                // again just for this setting.
                if (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mLoginHandle = mActivity.mLoginHandle;
                } else {
                    mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
                }
                // A result of 256 is what this code treats as success, for the login and for the
                // config reply alike.
                if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                    List<JSONObject> params = DeviceConfigSetting.createAlarmConfigPidList1(setAlarmInfo);
                    DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mActivity.mDeviceInfo, mLoginHandle, params);
                    if (deviceConfigInfo != null) {
                        if (deviceConfigInfo.getnResult() == 256) {
                            onSuccess();
                        } else {
                            onFail(deviceConfigInfo.getnResult(), "设置失败");
                        }
                    } else {
                        // -2 marks a missing reply from the send, and -1 below marks a failed
                        // login with no handle.
                        onFail(-2, "设置失败");
                    }
                } else {
                    onFail(mLoginHandle != null ? mLoginHandle.getnResult() : -1, "登录失败");
                }
            }

            private void onSuccess() {
                // Posted to the handler so the dialogs, toast, snapshot and callback are handled
                // on the main thread.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        // Refreshes the snapshot from the saved lists, so isDataChange returns
                        // false until the next edit.
                        originTimeBarInfoList.clear();
                        for (int i = 0; i < enableTimeBarInfoList.size(); ++i) {
                            originTimeBarInfoList.add(TimeBarInfo.deepCopy(enableTimeBarInfoList.get(i)));
                        }
                        AlarmConfigInfo alarmConfigInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
                        // Switch snapshots are re-read from the config, which may have been
                        // changed on this page or by the dialog before saving.
                        originMainSwitch = alarmConfigInfo.isbMainAlarmSwitch();
                        originMotionSwitch = alarmConfigInfo.isbMotionAlarmSwitch();
                        originHumanSwitch = alarmConfigInfo.getAiSwitch() == 1;
                        originPirSwitch = alarmConfigInfo.isbPIRAlarmSwitch();
                        originCrySwitch = alarmConfigInfo.isCryDetectionSwitch();
                        mActivity.showToast("保存成功", 0);
                        callback.onSuccess();
                    }
                });
            }

            // The code and message are shown in the toast, and the caller's onFail runs after the
            // dialog is dismissed.
            public void onFail(int resultCode, String msg) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast("设置失败：code=" + resultCode + ", msg=" + msg, 0);
                        callback.onFail();
                    }
                });
            }
        }).start();
    }


    /**
     * True when every day has no periods, and also when the outer list is null.
     */
    private boolean isAllEmpty() {
        int size = 0;
        if (enableTimeBarInfoList != null) {
            for (ArrayList<TimeBarInfo> i : enableTimeBarInfoList) {
                size += i.size();
            }
        }
        return size == 0;
    }

    /**
     * Reports a change when any day differs from the snapshot in length or in any element at the
     * same index, or when any of the five tracked switches differs. The same periods in another
     * order also count as a change.
     */
    private boolean isDataChange() {
        for (int i = 0; i < enableTimeBarInfoList.size(); ++i) {
            ArrayList<TimeBarInfo> currList = enableTimeBarInfoList.get(i);
            ArrayList<TimeBarInfo> originList = originTimeBarInfoList.get(i);
            // A length mismatch answers at once and also keeps the element loop below within both
            // lists.
            if (originList.size() != currList.size()) {
                return true;
            }
            for (int j = 0; j < currList.size(); ++j) {
                if (!currList.get(j).equals(originList.get(j))) {
                    return true;
                }
            }
        }
        // Only reached when all seven days match, so a change to a switch alone is still detected.
        AlarmConfigInfo alarmInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
        return alarmInfo.isbMainAlarmSwitch() != originMainSwitch ||
                alarmInfo.isbMotionAlarmSwitch() != originMotionSwitch ||
                alarmInfo.isbPIRAlarmSwitch() != originPirSwitch ||
                (alarmInfo.getAiSwitch() == 1) != originHumanSwitch ||
                alarmInfo.isCryDetectionSwitch() != originCrySwitch;
    }

    /**
     * Warns that no day has an alarm period. Confirm just closes the dialog so the user can go
     * back and set periods.
     */
    private void showCommonBottomDialog() {
        if (commonBottomDialog == null) {
            commonBottomDialog = new CommonBottomDialog(requireContext());
            commonBottomDialog.setCancelText(R.string.str_close_prompt);
            commonBottomDialog.setConfirmText(R.string.str_config_again_1);
            commonBottomDialog.setTitleText(R.string.str_alarm_time_setting_tips);
            commonBottomDialog.setOnClickListener(new CommonBottomDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    commonBottomDialog.dismiss();
                }

                @Override
                public void onClickCancel() {
                    // Cancel reopens the last type switch the user closed, turns off the main
                    // alarm switch, and then saves and leaves the page.
                    AlarmConfigInfo config = GlobalDefines.sDeviceConfigure.getAlarmInfo();
                    LogUtil.i(TAG, "lastCloseSwitch=" + lastCloseSwitch);
                    // Only the four types that have switches on this page are handled. Any other
                    // value, including 0, restores nothing.
                    if (lastCloseSwitch == TimeBarInfo.STATE_MOVE_MASK) {
                        config.setbMotionAlarmSwitch(true);
                    } else if (lastCloseSwitch == TimeBarInfo.STATE_HUMAN_MASK) {
                        config.setAiSwitch(1);
                    } else if (lastCloseSwitch == TimeBarInfo.STATE_PIR_MASK) {
                        config.setbPIRAlarmSwitch(true);
                    } else if (lastCloseSwitch == TimeBarInfo.STATE_CRY_MASK) {
                        config.setCryDetectionSwitch(true);
                    }
                    // The main alarm switch is turned off together with saving the empty schedule.
                    config.setbMainAlarmSwitch(false);
                    // Leaves the page only if the save succeeds. On failure the dialog's changes
                    // stay in the shared config.
                    saveTimePlan(new AlarmInfoSettingCallback() {
                        @Override
                        public void onSuccess() {
                            mActivity.getSupportFragmentManager().popBackStack();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            });
        }
        commonBottomDialog.show();
    }
}
