/*
 * Edits a device's preset-position cruise settings on one screen: auto cruise routes, a
 * per-position timer schedule and a daily auto-calibration time. initViews clones the cached
 * config from GlobalDefines, and the init methods build RecyclerView lists from that clone and
 * from the position images returned by DeviceManager.getYzwInfo. Tapping or adding a route
 * switches to a route-editing panel through showView, and saving that panel writes the route back
 * into mAutoCruiseAdapterInfoList. On back, isModifyPTZXCruiseConfig rebuilds a config from the
 * widgets and compares it with the clone. When they differ, setPTZXCruiseConfig writes the widget
 * state into the clone and a worker thread sends it; its return code comes back to handleMessage
 * as message 274, which shows a toast and finishes the activity.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.setting.DevicePTZXCruiseSetting;
import com.ralnoto.sdk.setting.PTZXCruiseConfigInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.PTZXSettingActivity;
import com.ralnoto.v380pro.adapters.AutoCruiseAdapter;
import com.ralnoto.v380pro.adapters.AutoCruisePTZXAdapter;
import com.ralnoto.v380pro.adapters.AutoCruiseRouteAdapter;
import com.ralnoto.v380pro.adapters.TimerCruiseAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPtzxCruiseBinding;
import com.ralnoto.v380pro.entities.AutoCruiseAdapterInfo;
import com.ralnoto.v380pro.entities.AutoCruisePTZXAdapterInfo;
import com.ralnoto.v380pro.entities.AutoCruiseRouteAdapterInfo;
import com.ralnoto.v380pro.entities.TimerCruiseAdapterInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog3;
import com.ralnoto.v380pro.ui.TipDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceConfigSettingPTZXCruiseFragment extends BaseFragment<FragmentConfigSettingPtzxCruiseBinding> {
    private static final String TAG = "DevicePTZXCruiseSett";
    private DeviceConfigSettingActivity mActivity;
    private SelectTimeDialog mSelectTimeDialog;
    /**
     * Generation counter for send threads: each start or stop increments it, and a worker whose
     * captured ID no longer matches drops its result. It is volatile so the worker thread sees
     * increments made on the UI thread.
     */
    private volatile int mSetPTZXCruiseConfigThreadID = 0;
    private Thread mSetPTZXCruiseConfigThread;
    private TimerCruiseAdapter mTimerCruiseAdapter;
    /**
     * One entry per usable position index, from 0 to getPTZXUsableCount()-1. The list index is the
     * position ID, and the image and schedule lookups rely on that.
     */
    private List<TimerCruiseAdapterInfo> mTimerCruiseAdapterInfoList;
    private SelectTimeDialog3 mSelectTimeDialogTimer;
    private AutoCruiseAdapter mAutoCruiseAdapter;
    /**
     * Routes shown on the main panel, built from the config's auto cruise list and changed only by
     * saveAutoCruiseInfo.
     */
    private List<AutoCruiseAdapterInfo> mAutoCruiseAdapterInfoList;
    /**
     * The route open in the route panel; saveAutoCruiseInfo overwrites its cruise info and stores
     * it at mAutoRoutePosition.
     */
    private AutoCruiseAdapterInfo mAutoCruiseAdapterInfo;
    private AutoCruiseRouteAdapter mAutoCruiseRouteAdapter;
    /**
     * Ordered points of the route being edited; each point's DataBean id is a position ID.
     */
    private List<AutoCruiseRouteAdapterInfo> mAutoCruiseRouteAdapterInfoList;
    private AutoCruisePTZXAdapter mAutoCruisePTZXAdapter;
    /**
     * Selectable positions shown as a grid in the route panel, sorted before display.
     */
    private List<AutoCruisePTZXAdapterInfo> mAutoCruisePTZXAdapterInfoList;
    private CommonBottomDialog mSaveAutoCruiseInfoDialog;
    /**
     * Working copy cloned from the global config. Back navigation compares it against the widget
     * state, and setPTZXCruiseConfig then changes and sends it.
     */
    private PTZXCruiseConfigInfo mPtzxCruiseConfigInfo;
    /**
     * Index of the route being edited. For a new route it equals the current list size, so saving
     * appends the route instead of replacing one.
     */
    private int mAutoRoutePosition;
    /**
     * Stay time per route point, in minutes. A value of 0 means unset and keeps saving disabled.
     */
    private int mTimeInterval = 0;
    /**
     * Panel selectors for showView: 1 is the main settings scroll view and 2 is the route editor.
     */
    private static final int VIEW_TYPE_PTZX_CRUISE_SET = 1;
    private static final int VIEW_TYPE_AUTO_CRUISE_ROUTE_SET = 2;
    /**
     * Lower bound, in minutes, for the interval picker and for the computed default interval.
     */
    private static final int MIN_TIME_INTERVAL = 1;
    /**
     * Upper bound for the interval picker. dynamicAdjustTimeInterval recomputes it from the period
     * and the point count, and it never exceeds MAX_TIME_INTERVAL.
     */
    private int mMaxTimeIntervalDynamic = MAX_TIME_INTERVAL;
    private static final int MAX_TIME_INTERVAL = 10;
    /**
     * Set only when the position-setting activity actually launched, so onResume reloads position
     * images only on return from it.
     */
    private boolean isBackFromPtzxSetting = false;
    /**
     * Camera index passed to every getYzwInfo call; initViews chooses it once.
     */
    private int mYzwCtrlChn = 0;
    /**
     * Latches true once a difference has been found, so later checks skip the rebuild and
     * comparison.
     */
    private boolean isModify = false;

    public static DeviceConfigSettingPTZXCruiseFragment newInstance() {
        return new DeviceConfigSettingPTZXCruiseFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host activity. Every method here
        // reads the login handle and device info from this field.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar, R.id.rl_set_ptzx, R.id.iv_auto_cruise, R.id.tv_auto_cruise_add_route,
                R.id.iv_timer_cruise, R.id.rl_auto_cruise_period, R.id.rl_auto_cruise_time_interval, R.id.tv_auto_cruise_route_save,
                R.id.iv_auto_calibrate, R.id.rl_auto_calibrate_item_root
        };
    }

    @Override
    protected void onClicked(View view) {
        // A click that CanClickUtil.isCanClick(1000) rejects is ignored before any branch runs.
        if (!CanClickUtil.isCanClick(1000)) {
            return;
        }
        int id = view.getId();
        // The top-bar back button runs the same path as system back, including the save prompt and
        // the config send.
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.rl_set_ptzx) {
            // The flag is set only when the launch succeeded, so onResume refreshes position
            // images only after a real return from that screen.
            boolean actionStart = PTZXSettingActivity.actionStart(mActivity, mActivity.mLoginHandle, mActivity.mDeviceInfo);
            if (actionStart) {
                isBackFromPtzxSetting = true;
            }
        } else if (id == R.id.iv_auto_cruise) {
            new TipDialog(mActivity).setData(mActivity.getString(R.string.ptzx_cruise_auto_route_cruise) + ":",
                    mActivity.getString(R.string.ptzx_cruise_auto_route_cruise_desc)).show();
        } else if (id == R.id.tv_auto_cruise_add_route) {
            // A route needs stored positions to choose from, so adding is refused while getYzwInfo
            // returns none.
            if (!isHaveLocalPTZX()) {
                mActivity.showToast(R.string.ptzx_cruise_set_ptzx_before);
                return;
            }
            // A new route starts with zero points and an empty list. It opens at index
            // mAutoCruiseAdapterInfoList.size(), which is out of range, so saveAutoCruiseInfo
            // appends it.
            AutoCruiseAdapterInfo autoCruiseAdapterInfo = new AutoCruiseAdapterInfo();
            PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = new PTZXCruiseConfigInfo.AutoCruiseInfo();
            autoCruiseInfo.setPTZXCount(0);
            autoCruiseInfo.setDataBeanList(new ArrayList<>());
            autoCruiseAdapterInfo.setAutoCruiseInfo(autoCruiseInfo);
            initAutoCruiseRouteSetUI(mAutoCruiseAdapterInfoList.size(), autoCruiseAdapterInfo);
        } else if (id == R.id.iv_timer_cruise) {
            new TipDialog(mActivity).setData(mActivity.getString(R.string.ptzx_cruise_timer_guard) + ":",
                    mActivity.getString(R.string.ptzx_cruise_timer_guard_desc)).show();
        } else if (id == R.id.rl_auto_cruise_period) {
            showAutoTimePeriodSelectDialog();
        } else if (id == R.id.rl_auto_cruise_time_interval) {
            // The allowed interval range depends on the period's length, so the picker is refused
            // until a period other than empty or 00:00-00:00 is shown.
            String title = binding.tvAutoCruisePeriod.getText().toString().trim();
            if (TextUtils.isEmpty(title) || "00:00-00:00".equals(title)) {
                mActivity.showToast(R.string.ptzx_cruise_set_route_period_before);
                return;
            }
            showAutoTimeIntervalSelectDialog();
        } else if (id == R.id.tv_auto_cruise_route_save) {
            saveAutoCruiseInfo();
        } else if (id == R.id.iv_auto_calibrate) {
            new TipDialog(mActivity).setData(mActivity.getString(R.string.ptzx_cruise_auto_route_calibrate) + ":",
                    mActivity.getString(R.string.ptzx_cruise_auto_route_calibrate_desc)).show();
        } else if (id == R.id.rl_auto_calibrate_item_root) {
            // The dialog is built once and seeded from the config's calibration time; later opens
            // keep it as it is.
            if (mSelectTimeDialog == null) {
                mSelectTimeDialog = new SelectTimeDialog(mActivity, 2, 4, new SelectTimeDialog.OnSelectTime() {
                    @Override
                    public void getTime(String time) {
                        // The picked text becomes the title, which isModifyPTZXCruiseConfig and
                        // setPTZXCruiseConfig later split on ':' into hour and minute.
                        binding.tvAutoCalibrateItemTitle.setText(time);
                        mSelectTimeDialog.dismiss();
                    }
                });
                mSelectTimeDialog.setData(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeH(),
                        mPtzxCruiseConfigInfo.getPtzAutoCheckTimeM(), mPtzxCruiseConfigInfo.getPtzAutoCheckTimeS());
            }
            mSelectTimeDialog.show();
        }
    }

    @Override
    public void initViews(View view) {
        LogUtil.d(TAG, "initViews: ");
        // Starts on the main panel; the route panel is shown only while a route is being edited.
        showView(VIEW_TYPE_PTZX_CRUISE_SET);
        // The llOnlySupportMainView notice is shown only when isThreeBallDevice is true.
        binding.llOnlySupportMainView.setVisibility(isThreeBallDevice() ? View.VISIBLE : View.GONE);
        mYzwCtrlChn = getYzwCtrlChn();
        // If the device info fetch failed or no config exists, nothing below runs and
        // mPtzxCruiseConfigInfo stays null. isModifyPTZXCruiseConfig then reports no change, and
        // back simply pops the fragment.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60
                && GlobalDefines.sDeviceConfigure.getPTZXCruiseConfigInfo() != null) {
            // Cloned so that edits here do not touch the global copy until it is sent.
            mPtzxCruiseConfigInfo = GlobalDefines.sDeviceConfigure.getPTZXCruiseConfigInfo().clone();
            if (mActivity != null && mActivity.mLoginHandle != null) {
                // On platform types at or above DEVICE_PLATFORM_TYPE_NEW, a preset whose used
                // count is 0 is marked -2, and DatabaseManager clears its stored data by device ID
                // and the preset's getVs value.
                if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (mActivity.mLoginHandle.getPtzPresetInfoList() != null) {
                        for (int i = 0; i < mActivity.mLoginHandle.getPtzPresetInfoList().size(); i++) {
                            if (mActivity.mLoginHandle.getPtzPresetInfoList().get(i).getPtzPresetUsedNum() == 0) {
                                mActivity.mLoginHandle.getPtzPresetInfoList().get(i).setPtzPresetUsedNum(-2);
                                DatabaseManager.ClearPTZXInfo(mActivity.mLoginHandle.getnDeviceID(),
                                        mActivity.mLoginHandle.getPtzPresetInfoList().get(i).getVs());
                            }
                        }
                    }
                }
            }
            initUIAfterGetConfig(mPtzxCruiseConfigInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset first, so a later resume for another reason does not fetch again.
        if (isBackFromPtzxSetting) {
            isBackFromPtzxSetting = false;
            PTZXPoint[] ptzxPoints = null;
            try {
                // Fetch errors are only printed. The points then stay null and the images are left
                // as they were.
                ptzxPoints = DeviceManager.getInstance().getYzwInfo(mActivity.mDeviceInfo.getnDevID(), mYzwCtrlChn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // initTimerCruiseUI assigns mTimerCruiseAdapterInfoList and mTimerCruiseAdapter
            // together, so checking the list also covers the adapter.
            if (ptzxPoints != null && mTimerCruiseAdapterInfoList != null) {
                for (PTZXPoint ptzxPoint : ptzxPoints) {
                    // IDs outside 0..size-1 are skipped, because the ID doubles as the row index.
                    if (ptzxPoint.getnPTZXID() >= 0 && ptzxPoint.getnPTZXID() < mTimerCruiseAdapterInfoList.size()) {
                        mTimerCruiseAdapterInfoList.get(ptzxPoint.getnPTZXID()).setBitmap(ptzxPoint.getFaceImage());
                    }
                }
                mTimerCruiseAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initUIAfterGetConfig(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        LogUtil.d(TAG, "showUIAfterGetConfig() called with: ptzxCruiseConfigInfo = [" + ptzxCruiseConfigInfo + "]");
        if (ptzxCruiseConfigInfo == null) {
            return;
        }
        // The auto cruise section is built before the calibration and timer sections. Each
        // supported-check method hides its own section when the login handle lacks support.
        initAutoCruiseUI(ptzxCruiseConfigInfo);
        initAutoCalibrate(ptzxCruiseConfigInfo);
        initTimerCruiseUI(ptzxCruiseConfigInfo);
    }

    private void initAutoCruiseUI(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        if (GlobalDefines.isSupportPTZXAutoCruise(mActivity.mLoginHandle)) {
            binding.clAutoCruise.setVisibility(View.VISIBLE);
            // The stored state is set before the listener is attached, so showing it does not run
            // the checks.
            binding.cbAutoCruise.setChecked(ptzxCruiseConfigInfo.isPTZXAutoEnable());
            binding.cbAutoCruise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning auto cruise on is kept when stored positions and at least one route
                    // exist, or when routes exist without stored positions. In the other cases a
                    // toast explains why and the box is unchecked again.
                    if (isChecked) {
                        if (!isHaveLocalPTZX()) {
                            if (mAutoCruiseAdapterInfoList.size() > 0) {
                                return;
                            }
                            mActivity.showToast(R.string.ptzx_cruise_set_ptzx_before);
                            buttonView.setEnabled(false);
                            // Unchecking here runs this listener again with false, which does
                            // nothing.
                            buttonView.setChecked(false);
                            buttonView.setEnabled(true);
                        } else if (mAutoCruiseAdapterInfoList.size() <= 0) {
                            mActivity.showToast(R.string.ptzx_cruise_add_route_before);
                            buttonView.setEnabled(false);
                            buttonView.setChecked(false);
                            buttonView.setEnabled(true);
                        }
                    }
                }
            });
            // Each config route is wrapped in an adapter entry; a null config list gives an empty
            // list.
            mAutoCruiseAdapterInfoList = new ArrayList<>();
            if (ptzxCruiseConfigInfo.getAutoCruiseInfoList() != null) {
                for (int i = 0; i < ptzxCruiseConfigInfo.getAutoCruiseInfoList().size(); i++) {
                    mAutoCruiseAdapterInfoList.add(new AutoCruiseAdapterInfo(ptzxCruiseConfigInfo.getAutoCruiseInfoList().get(i)));
                }
            }
            binding.rvAutoCruise.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mAutoCruiseAdapter = new AutoCruiseAdapter(mAutoCruiseAdapterInfoList);
            binding.rvAutoCruise.setAdapter(mAutoCruiseAdapter);
            // Hides the list when it is empty, and hides the add button once getAutoMax routes
            // exist.
            onAutoRouteListChange();
            mAutoCruiseAdapter.setClickListener(new AutoCruiseAdapter.IClickListener() {
                @Override
                public void onClick(int viewType, int position, AutoCruiseAdapterInfo autoCruiseAdapterInfo) {
                    LogUtil.d(TAG, "mAutoCruiseAdapter onClick() called with: viewType = [" + viewType + "], position = ["
                            + position + "], autoCruiseAdapterInfo = [" + autoCruiseAdapterInfo.toString() + "]");
                    // Opening an existing route passes its list position, so saving replaces the
                    // entry in place.
                    initAutoCruiseRouteSetUI(position, autoCruiseAdapterInfo);
                }
            });
            // The add button's label is the localized add-route text with a leading '+'.
            binding.tvAutoCruiseAddRoute.setText("+" + mActivity.getString(R.string.ptzx_cruise_add_route));
        } else {
            binding.clAutoCruise.setVisibility(View.GONE);
        }
    }

    private void initAutoCalibrate(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        LogUtil.d(TAG, "initAutoCalibrate() called with: ptzxCruiseConfigInfo = [" + ptzxCruiseConfigInfo + "]");
        // Enable value 1 shows the section checked with its time row. Value 10 shows it unchecked
        // with the row hidden. Any other value hides the whole section, and the save builders then
        // copy the stored calibration values unchanged.
        if (ptzxCruiseConfigInfo.getPtzAutoCheckEnable() == 1) {
            binding.clAutoCalibrate.setVisibility(View.VISIBLE);
            binding.cbAutoCalibrate.setChecked(true);
            binding.rlAutoCalibrateItemRoot.setVisibility(View.VISIBLE);
            int timeH = ptzxCruiseConfigInfo.getPtzAutoCheckTimeH();
            int timeM = ptzxCruiseConfigInfo.getPtzAutoCheckTimeM();
            // Zero-pads hour and minute into HH:mm, e.g. 7 and 5 give 07:05. For value 10 the time
            // is still filled in, so checking the box later shows it.
            String autoCheckTime = (timeH < 10 ? "0" + timeH : timeH) + ":" + (timeM < 10 ? "0" + timeM : timeM);
            binding.tvAutoCalibrateItemTitle.setText(autoCheckTime);

        } else if (ptzxCruiseConfigInfo.getPtzAutoCheckEnable() == 10) {
            binding.clAutoCalibrate.setVisibility(View.VISIBLE);
            binding.cbAutoCalibrate.setChecked(false);
            binding.rlAutoCalibrateItemRoot.setVisibility(View.GONE);
            int timeH = ptzxCruiseConfigInfo.getPtzAutoCheckTimeH();
            int timeM = ptzxCruiseConfigInfo.getPtzAutoCheckTimeM();
            String autoCheckTime = (timeH < 10 ? "0" + timeH : timeH) + ":" + (timeM < 10 ? "0" + timeM : timeM);
            binding.tvAutoCalibrateItemTitle.setText(autoCheckTime);
        } else {
            binding.clAutoCalibrate.setVisibility(View.GONE);
        }
        // Attached after the initial setChecked, so only user toggles change the time row's
        // visibility.
        binding.cbAutoCalibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.rlAutoCalibrateItemRoot.setVisibility(View.VISIBLE);
                } else {
                    binding.rlAutoCalibrateItemRoot.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initTimerCruiseUI(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        if (GlobalDefines.isSupportPTZXTimerCruise(mActivity.mLoginHandle)) {
            binding.clTimerCruise.setVisibility(View.VISIBLE);
            // The stored timer state is set before the listener is attached, so the checks below
            // do not run for it.
            binding.cbTimerCruise.setChecked(ptzxCruiseConfigInfo.isPTZXTimerEnable());
            binding.cbTimerCruise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning on needs some row with an image or a schedule, and at least one
                    // schedule whose isZero() is false. Otherwise a toast explains the missing
                    // step and the box is unchecked again.
                    if (isChecked) {
                        boolean hasPTZX = false;
                        boolean hasTimerCruiseInfo = false;
                        boolean hasPeriod = false;
                        for (TimerCruiseAdapterInfo timerCruiseAdapterInfo : mTimerCruiseAdapterInfoList) {
                            if (timerCruiseAdapterInfo.getBitmap() != null) {
                                hasPTZX = true;
                            }
                            if (timerCruiseAdapterInfo.getTimerCruiseInfo() != null) {
                                hasTimerCruiseInfo = true;
                                if (!timerCruiseAdapterInfo.getTimerCruiseInfo().isZero()) {
                                    hasPeriod = true;
                                    // Stopping early is enough: a non-zero schedule has already
                                    // set hasTimerCruiseInfo, so the first check passes whatever
                                    // hasPTZX holds.
                                    break;
                                }
                            }
                        }
                        if (!hasPTZX && !hasTimerCruiseInfo) {
                            mActivity.showToast(R.string.ptzx_cruise_set_ptzx_before);
                            buttonView.setEnabled(false);
                            buttonView.setChecked(false);
                            buttonView.setEnabled(true);
                            return;
                        }
                        if (!hasPeriod) {
                            mActivity.showToast(R.string.ptzx_cruise_set_period_before);
                            buttonView.setEnabled(false);
                            buttonView.setChecked(false);
                            buttonView.setEnabled(true);
                        }
                    }
                }
            });
            mTimerCruiseAdapterInfoList = new ArrayList<>();
            // One row per usable position, titled with a 1-based number: index 0 shows the
            // position string followed by 1.
            for (int i = 0; i < ptzxCruiseConfigInfo.getPTZXUsableCount(); i++) {
                TimerCruiseAdapterInfo timerCruiseAdapterInfo = new TimerCruiseAdapterInfo();
                timerCruiseAdapterInfo.setTitle(getString(R.string.str_position) + (i + 1));
                mTimerCruiseAdapterInfoList.add(timerCruiseAdapterInfo);
            }
            PTZXPoint[] ptzxPoints = null;
            try {
                ptzxPoints = DeviceManager.getInstance().getYzwInfo(mActivity.mDeviceInfo.getnDevID(), mYzwCtrlChn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each row that has a stored point gets that point's image, matched by ID as in
            // onResume.
            if (ptzxPoints != null) {
                for (PTZXPoint ptzxPoint : ptzxPoints) {
                    if (ptzxPoint.getnPTZXID() >= 0 && ptzxPoint.getnPTZXID() < mTimerCruiseAdapterInfoList.size()) {
                        mTimerCruiseAdapterInfoList.get(ptzxPoint.getnPTZXID()).setBitmap(ptzxPoint.getFaceImage());
                    }
                }
            }
            // Schedules are placed in rows by their ID; a schedule whose ID is outside the row
            // range is dropped.
            for (int i = 0; i < ptzxCruiseConfigInfo.getTimerCruiseInfoList().size(); i++) {
                if (ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i).getId() >= 0
                        && ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i).getId() < mTimerCruiseAdapterInfoList.size()) {
                    mTimerCruiseAdapterInfoList.get(ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i).getId())
                            .setTimerCruiseInfo(ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i));
                }
            }
            binding.rvTimerCruise.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            mTimerCruiseAdapter = new TimerCruiseAdapter(mTimerCruiseAdapterInfoList);
            binding.rvTimerCruise.setAdapter(mTimerCruiseAdapter);
            mTimerCruiseAdapter.setClickListener(new TimerCruiseAdapter.IClickListener() {
                @Override
                public void onClick(int viewType, int position, TimerCruiseAdapterInfo timerCruiseAdapterInfo) {
                    LogUtil.d(TAG, "mTimerCruiseAdapter onClick() called with: viewType = [" + viewType + "], position = ["
                            + position + "], timerCruiseAdapterInfo = [" + (timerCruiseAdapterInfo != null ? timerCruiseAdapterInfo.toString() : null) + "]");
                    // Only view type 1 opens the schedule picker, and only for a row that already
                    // has an image or a schedule.
                    if (viewType == 1) {
                        if (timerCruiseAdapterInfo != null) {
                            if (timerCruiseAdapterInfo.getBitmap() == null && timerCruiseAdapterInfo.getTimerCruiseInfo() == null) {
                                mActivity.showToast(R.string.ptzx_cruise_set_ptzx_before);
                                return;
                            }
                            showTimerTimeSelectDialog(position, timerCruiseAdapterInfo.getTimerCruiseInfo());
                        }
                    }
                }
            });
        } else {
            binding.clTimerCruise.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when getYzwInfo returns at least one point for this device and camera index. A
     * null or empty result, or an exception (which is printed), gives false.
     */
    private boolean isHaveLocalPTZX() {
        PTZXPoint[] ptzxPoints = null;
        try {
            ptzxPoints = DeviceManager.getInstance().getYzwInfo(mActivity.mDeviceInfo.getnDevID(), mYzwCtrlChn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ptzxPoints == null || ptzxPoints.length <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The add button disappears when the route count reaches getAutoMax; for example, with a
     * maximum of 4 it hides at the fourth route.
     */
    private void onAutoRouteListChange() {
        binding.rvAutoCruise.setVisibility(mAutoCruiseAdapterInfoList.size() > 0 ? View.VISIBLE : View.GONE);
        binding.tvAutoCruiseAddRoute.setVisibility(mAutoCruiseAdapterInfoList.size() >= mPtzxCruiseConfigInfo.getAutoMax() ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the picker in mode 1 for one row and writes the outcome into that row.
     */
    private void showTimerTimeSelectDialog(int position, PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo) {
        LogUtil.d(TAG, "showTimerTimeSelectDialog() called with: position = [" + position + "], timerCruiseInfo = ["
                + (timerCruiseInfo != null ? timerCruiseInfo.toString() : null) + "]");
        mSelectTimeDialogTimer = new SelectTimeDialog3(mActivity, 1, new SelectTimeDialog3.ITimeSelectListener() {
            @Override
            public boolean onTimeSelected(int type, String startTime, String endTime) {
                LogUtil.d(TAG, "onTimeSelected() called with: type = [" + type + "], startTime = [" + startTime + "], endTime = [" + endTime + "]");
                // Type 1 carries a chosen period and type 3 clears it. The callback returns true
                // right after the rejection toasts and false otherwise.
                if (type == 1) {
                    if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                        return false;
                    }
                    // A period with equal start and end is rejected.
                    if (startTime.equals(endTime)) {
                        mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                        return true;
                    }

                    //判断起止时间是否与其他时间段重叠
                    for (TimerCruiseAdapterInfo timerCruiseAdapterInfo : mTimerCruiseAdapterInfoList) {
                        // Rows are matched by schedule ID against the position, so re-editing a
                        // row is never compared with its own old period.
                        if (timerCruiseAdapterInfo.getTimerCruiseInfo() != null
                                && timerCruiseAdapterInfo.getTimerCruiseInfo().getId() != position) {
                            if (timerCruiseAdapterInfo.isTimeOverlapping(startTime, endTime)) {
                                mActivity.showToast(R.string.ptzx_cruise_time_overlapping);
                                return true;
                            }
                        }
                    }
                    // Both branches store a fresh TimerCruiseInfo whose ID is the row index,
                    // replacing any earlier one.
                    if (position >= 0 && position < mTimerCruiseAdapterInfoList.size()) {
                        if (mTimerCruiseAdapterInfoList.get(position).getTimerCruiseInfo() == null) {
                            PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
                            timerCruiseInfo.setId(position);
                            timerCruiseInfo.setTime(startTime, endTime);
                            mTimerCruiseAdapterInfoList.get(position).setTimerCruiseInfo(timerCruiseInfo);
                        } else {
                            PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
                            timerCruiseInfo.setId(position);
                            timerCruiseInfo.setTime(startTime, endTime);
                            mTimerCruiseAdapterInfoList.get(position).setTimerCruiseInfo(timerCruiseInfo);
                        }
                        // The payload 0 makes the adapter refresh just this row.
                        mTimerCruiseAdapter.notifyItemChanged(position, 0);
                    }
                } else if (type == 3) {
                    // Clearing keeps an entry with null times instead of removing it. The config
                    // builders keep only entries whose isZero() is false.
                    if (position >= 0 && position < mTimerCruiseAdapterInfoList.size()) {
                        if (mTimerCruiseAdapterInfoList.get(position).getTimerCruiseInfo() != null) {
                            PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
                            timerCruiseInfo.setId(position);
                            timerCruiseInfo.setTime(null, null);
                            mTimerCruiseAdapterInfoList.get(position).setTimerCruiseInfo(timerCruiseInfo);
                        }
                        mTimerCruiseAdapter.notifyItemChanged(position, 0);
                    }
                }
                return false;
            }
        });
        // Without an existing schedule, the picker starts at slot 0 for both ends.
        int start = 0;
        int end = 0;
        if (timerCruiseInfo != null) {
            // Times become 10-minute slot indexes for the picker, with minutes truncated: 08:35
            // gives 8*6 + 35/10 = 51.
            start = timerCruiseInfo.getStartH() * 6 + timerCruiseInfo.getStartM() / 10;
            end = timerCruiseInfo.getEndH() * 6 + timerCruiseInfo.getEndM() / 10;
        }
        mSelectTimeDialogTimer.setDefaultData(start, end);
        mSelectTimeDialogTimer.show();
    }

    /**
     * Returns to the main panel and stores the route built from the panel's widgets into the open
     * entry. The entry goes at mAutoRoutePosition, or is appended when that index is out of range,
     * as it is for a new route.
     */
    private void saveAutoCruiseInfo() {
        LogUtil.d(TAG, "saveAutoCruiseInfo() called");
        showView(VIEW_TYPE_PTZX_CRUISE_SET);
        mAutoCruiseAdapterInfo.setAutoCruiseInfo(getAutoCruiseInfo());
        if (mAutoRoutePosition >= 0 && mAutoRoutePosition < mAutoCruiseAdapterInfoList.size()) {
            mAutoCruiseAdapterInfoList.set(mAutoRoutePosition, mAutoCruiseAdapterInfo);
        } else {
            mAutoCruiseAdapterInfoList.add(mAutoCruiseAdapterInfo);
        }
        // Redraws the whole list and updates the add button, since the count may have grown.
        mAutoCruiseAdapter.notifyDataSetChanged();
        onAutoRouteListChange();

    }

    /**
     * Builds a route from the panel. The period text "HH:mm-HH:mm" gives the start and end, with
     * seconds set to 0. A text that does not split into parts leaves those fields unset, and
     * non-numeric parts throw NumberFormatException.
     */
    private PTZXCruiseConfigInfo.AutoCruiseInfo getAutoCruiseInfo() {
        LogUtil.d(TAG, "getAutoCruiseInfo() called");
        PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = new PTZXCruiseConfigInfo.AutoCruiseInfo();
        String period = binding.tvAutoCruisePeriod.getText().toString().trim();
        if (!TextUtils.isEmpty(period)) {
            String[] times = period.split("-");
            if (times.length > 1) {
                String[] strings = times[0].split(":");
                if (strings.length > 1) {
                    autoCruiseInfo.setStartH(Integer.parseInt(strings[0]));
                    autoCruiseInfo.setStartM(Integer.parseInt(strings[1]));
                    autoCruiseInfo.setStartS(0);
                }
                strings = times[1].split(":");
                if (strings.length > 1) {
                    autoCruiseInfo.setEndH(Integer.parseInt(strings[0]));
                    autoCruiseInfo.setEndM(Integer.parseInt(strings[1]));
                    autoCruiseInfo.setEndS(0);
                }
            }
        }
        // The point count always equals the number of points listed below.
        autoCruiseInfo.setPTZXCount(mAutoCruiseRouteAdapterInfoList.size());

        List<PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean> dataBeanList = new ArrayList<>();
        // Every point gets the same stay time, taken from the single interval setting.
        int timeInterval = mTimeInterval;
        for (AutoCruiseRouteAdapterInfo info : mAutoCruiseRouteAdapterInfoList) {
            PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
            // New DataBeans are built here, so the opened route's own DataBeans are never changed
            // by saving.
            dataBean.setId(info.getAutoCruiseInfoDataBean().getId());
            // Stay duration is the interval multiplied by 60; an interval of 5 gives 300.
            dataBean.setStayDuration(timeInterval * 60);
            dataBeanList.add(dataBean);
        }
        autoCruiseInfo.setDataBeanList(dataBeanList);

        return autoCruiseInfo;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 274 is the message posted by SetPTZXCruiseConfigThread. Result 0x00000100 shows the
            // success toast and any other value shows the failure toast; both then finish the
            // activity.
            case 274:
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    if (msg.arg1 == 0x00000100) {
                        mActivity.showToast(R.string.str_setting_success);
                        mActivity.finish();
                    } else {
                        mActivity.showToast(R.string.str_setting_failure);
                        mActivity.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed: ");
        // While the route panel is open, back leaves it first. If saving is enabled and the
        // panel's route differs from the one that was opened, it asks whether to save and stays on
        // the panel.
        if (binding.llAutoCruiseRouteSet.getVisibility() == View.VISIBLE) {
            if (binding != null) {
                if (binding.tvAutoCruiseRouteSave.isEnabled()) {
                    // getAutoCruiseInfo rebuilds the route from the widgets, so equals compares
                    // the edited state with the opened route. For a new route that is the empty
                    // route created on add.
                    if (mAutoCruiseAdapterInfo != null && mAutoCruiseAdapterInfo.getAutoCruiseInfo() != null
                            && !mAutoCruiseAdapterInfo.getAutoCruiseInfo().equals(getAutoCruiseInfo())) {
                        mSaveAutoCruiseInfoDialog = new CommonBottomDialog(mActivity)
                                .setContentText(R.string.whether_save_current_setting)
                                .setCancelText(R.string.str_cancel)
                                .setConfirmText(R.string.str_confirm)
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        if (mSaveAutoCruiseInfoDialog != null) {
                                            mSaveAutoCruiseInfoDialog.dismiss();
                                        }
                                        // Confirm saves and returns to the main panel through
                                        // saveAutoCruiseInfo.
                                        saveAutoCruiseInfo();
                                    }

                                    // Cancel does nothing here, so the route panel stays visible.
                                    @Override
                                    public void onClickCancel() {

                                    }
                                });
                        mSaveAutoCruiseInfoDialog.show();
                        return true;
                    }
                }
            }
            // Reached when nothing changed or saving is disabled: the panel closes without storing
            // anything.
            showView(VIEW_TYPE_PTZX_CRUISE_SET);
            return true;
        }
        // On the main panel, changes are sent to the device and the activity is finished later
        // from handleMessage. With no changes, the fragment is popped from the back stack. Either
        // way the back event is consumed.
        if (isModifyPTZXCruiseConfig()) {
            setPTZXCruiseConfig();
            return true;
        }
        mActivity.getSupportFragmentManager().popBackStack();
        return true;
    }

    /**
     * Builds a fresh config from the widgets and lists and compares it with the working copy
     * through equals. The copy is left untouched when nothing changed, and a found change stays
     * latched in isModify.
     */
    private boolean isModifyPTZXCruiseConfig() {
        if (mPtzxCruiseConfigInfo == null) {
            return false;
        }
        if (isModify) {
            return true;
        }
        PTZXCruiseConfigInfo ptzxCruiseConfigInfo = new PTZXCruiseConfigInfo();
        // Collects the same fields as setPTZXCruiseConfig so the comparison matches what would be
        // sent.
        ptzxCruiseConfigInfo.setPTZXAutoEnable(binding.cbAutoCruise.isChecked());
        List<PTZXCruiseConfigInfo.AutoCruiseInfo> autoCruiseInfoList = new ArrayList<>();
        if (mAutoCruiseAdapterInfoList != null) {
            for (int i = 0; i < mAutoCruiseAdapterInfoList.size(); i++) {
                autoCruiseInfoList.add(mAutoCruiseAdapterInfoList.get(i).getAutoCruiseInfo());
            }
        }
        ptzxCruiseConfigInfo.setPTZXAutoCount(autoCruiseInfoList.size());
        ptzxCruiseConfigInfo.setAutoCruiseInfoList(autoCruiseInfoList);
        ptzxCruiseConfigInfo.setPTZXTimerEnable(binding.cbTimerCruise.isChecked());
        List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = new ArrayList<>();
        if (mTimerCruiseAdapterInfoList != null) {
            for (int i = 0; i < mTimerCruiseAdapterInfoList.size(); i++) {
                // Rows without a schedule, and rows whose schedule reports isZero(), are left out,
                // so clearing a row removes it from the list.
                if (mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo() == null) {
                    continue;
                }
                if (!mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo().isZero()) {
                    timerCruiseInfoList.add(mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo());
                }
            }
        }
        // The count field is kept in step with the list so that equals compares both.
        ptzxCruiseConfigInfo.setPTZXTimerCount(timerCruiseInfoList.size());
        ptzxCruiseConfigInfo.setTimerCruiseInfoList(timerCruiseInfoList);
        if (mPtzxCruiseConfigInfo != null) {
            // Calibration fields are read from the widgets only when the stored enable value is 1
            // or 10. Otherwise the stored values are copied, so they can never count as a change.
            if (mPtzxCruiseConfigInfo.getPtzAutoCheckEnable() == 1 || mPtzxCruiseConfigInfo.getPtzAutoCheckEnable() == 10) {
                ptzxCruiseConfigInfo.setPtzAutoCheckEnable(binding.cbAutoCalibrate.isChecked() ? 1 : 10);
                int hour = 0;
                int minute = 0;
                // A title that does not split into two numbers leaves hour and minute at 0 after
                // logging the error.
                try {
                    String autoCheckTime = binding.tvAutoCalibrateItemTitle.getText().toString().trim();
                    String[] strings = autoCheckTime.split(":");
                    hour = Integer.parseInt(strings[0]);
                    minute = Integer.parseInt(strings[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "isModifyPTZXCruiseConfig: auto check time parse error=" + e.toString());
                }
                ptzxCruiseConfigInfo.setPtzAutoCheckTimeH(hour);
                ptzxCruiseConfigInfo.setPtzAutoCheckTimeM(minute);
                // Seconds are copied from the stored config, since the screen shows only hours and
                // minutes.
                ptzxCruiseConfigInfo.setPtzAutoCheckTimeS(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeS());
            } else {
                ptzxCruiseConfigInfo.setPtzAutoCheckEnable(mPtzxCruiseConfigInfo.getPtzAutoCheckEnable());
                ptzxCruiseConfigInfo.setPtzAutoCheckTimeH(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeH());
                ptzxCruiseConfigInfo.setPtzAutoCheckTimeM(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeM());
                ptzxCruiseConfigInfo.setPtzAutoCheckTimeS(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeS());
            }
            isModify = !ptzxCruiseConfigInfo.equals(mPtzxCruiseConfigInfo);
        }
        LogUtil.d(TAG, "isModify: " + isModify);
        return isModify;
    }

    /**
     * Shows a cancellable loading dialog, writes the widget state into the working copy and starts
     * the send thread. Cancelling the dialog bumps the thread ID, so a late result is dropped and
     * the activity stays open.
     */
    private void setPTZXCruiseConfig() {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetPTZXCruiseConfigThread();
            }
        });
        // Action 1 is set only on this send path; the comparison object in
        // isModifyPTZXCruiseConfig never sets it.
        mPtzxCruiseConfigInfo.setAction(1);
        mPtzxCruiseConfigInfo.setPTZXAutoEnable(binding.cbAutoCruise.isChecked());
        List<PTZXCruiseConfigInfo.AutoCruiseInfo> autoCruiseInfoList = new ArrayList<>();
        if (mAutoCruiseAdapterInfoList != null) {
            for (int i = 0; i < mAutoCruiseAdapterInfoList.size(); i++) {
                autoCruiseInfoList.add(mAutoCruiseAdapterInfoList.get(i).getAutoCruiseInfo());
            }
        }
        mPtzxCruiseConfigInfo.setPTZXAutoCount(autoCruiseInfoList.size());
        mPtzxCruiseConfigInfo.setAutoCruiseInfoList(autoCruiseInfoList);
        // The timer list is filtered the same way as in isModifyPTZXCruiseConfig.
        mPtzxCruiseConfigInfo.setPTZXTimerEnable(binding.cbTimerCruise.isChecked());
        List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = new ArrayList<>();
        if (mTimerCruiseAdapterInfoList != null) {
            for (int i = 0; i < mTimerCruiseAdapterInfoList.size(); i++) {
                if (mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo() == null) {
                    continue;
                }
                if (!mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo().isZero()) {
                    timerCruiseInfoList.add(mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo());
                }
            }
        }
        mPtzxCruiseConfigInfo.setPTZXTimerCount(timerCruiseInfoList.size());
        mPtzxCruiseConfigInfo.setTimerCruiseInfoList(timerCruiseInfoList);
        // The same 1-or-10 rule as the comparison applies. Seconds are left as stored.
        if (mPtzxCruiseConfigInfo.getPtzAutoCheckEnable() == 1 || mPtzxCruiseConfigInfo.getPtzAutoCheckEnable() == 10) {
            mPtzxCruiseConfigInfo.setPtzAutoCheckEnable(binding.cbAutoCalibrate.isChecked() ? 1 : 10);
            int hour = 0;
            int minute = 0;
            try {
                String autoCheckTime = binding.tvAutoCalibrateItemTitle.getText().toString().trim();
                String[] strings = autoCheckTime.split(":");
                hour = Integer.parseInt(strings[0]);
                minute = Integer.parseInt(strings[1]);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "setPTZXCruiseConfig: auto check time parse error=" + e.toString());
            }
            mPtzxCruiseConfigInfo.setPtzAutoCheckTimeH(hour);
            mPtzxCruiseConfigInfo.setPtzAutoCheckTimeM(minute);
        }
        startSetPTZXCruiseConfigThread();
    }

    private void startSetPTZXCruiseConfigThread() {
        LogUtil.d(TAG, "startSetPTZXCruiseConfigThread: ");
        // Incrementing before creating the thread gives the new thread a fresh ID, so any result
        // from an earlier thread is ignored.
        mSetPTZXCruiseConfigThreadID++;
        // The thread holds the working copy itself rather than a copy of it.
        mSetPTZXCruiseConfigThread = new SetPTZXCruiseConfigThread(mSetPTZXCruiseConfigThreadID,
                mActivity.mDeviceInfo, mActivity.mLoginHandle, mPtzxCruiseConfigInfo);
        mSetPTZXCruiseConfigThread.start();
    }

    private void stopSetPTZXCruiseConfigThread() {
        // Bumping the ID stops a running thread from posting even if the blocking call ignores the
        // interrupt.
        mSetPTZXCruiseConfigThreadID++;
        if (mSetPTZXCruiseConfigThread != null) {
            mSetPTZXCruiseConfigThread.interrupt();
        }
    }

    /**
     * Shows either the main scroll view or the route panel and sets the matching top-bar title;
     * unknown types change nothing.
     */
    private void showView(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PTZX_CRUISE_SET:
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_cruise);
                binding.svPtzxCruiseSet.setVisibility(View.VISIBLE);
                binding.llAutoCruiseRouteSet.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_AUTO_CRUISE_ROUTE_SET:
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.ptzx_cruise_route_setting);
                binding.llAutoCruiseRouteSet.setVisibility(View.VISIBLE);
                binding.svPtzxCruiseSet.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the route panel for one route. It builds the grid of selectable positions and the
     * ordered point list, wires their taps, and fills in the period and interval from the route.
     * Save starts disabled until an edit passes checkAndChangeSaveEnable.
     */
    private void initAutoCruiseRouteSetUI(int position, AutoCruiseAdapterInfo autoCruiseAdapterInfo) {
        LogUtil.d(TAG, "showAutoCruiseRouteSetUI() called with: position = [" + position + "], autoCruiseAdapterInfo = ["
                + (autoCruiseAdapterInfo != null ? autoCruiseAdapterInfo.toString() : null) + "]");
        if (autoCruiseAdapterInfo == null) {
            return;
        }
        mAutoRoutePosition = position;
        mAutoCruiseAdapterInfo = autoCruiseAdapterInfo;
        showView(VIEW_TYPE_AUTO_CRUISE_ROUTE_SET);
        // Fetch errors are printed and leave the grid with only the route's own points.
        PTZXPoint[] ptzxPoints = null;
        try {
            ptzxPoints = DeviceManager.getInstance().getYzwInfo(mActivity.mDeviceInfo.getnDevID(), mYzwCtrlChn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAutoCruisePTZXAdapterInfoList = new ArrayList<>();
        if (ptzxPoints != null) {
            for (PTZXPoint ptzxPoint : ptzxPoints) {
                AutoCruisePTZXAdapterInfo info = new AutoCruisePTZXAdapterInfo();
                info.setPtzxID(ptzxPoint.getnPTZXID());
                info.setBitmap(ptzxPoint.getFaceImage());
                mAutoCruisePTZXAdapterInfoList.add(info);
            }
        }
        // Route points whose ID has no stored position are added to the grid without an image, so
        // the grid still lists them.
        for (int i = 0; i < autoCruiseAdapterInfo.getAutoCruiseInfo().getDataBeanList().size(); i++) {
            boolean isExist = false;
            PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = autoCruiseAdapterInfo.getAutoCruiseInfo().getDataBeanList().get(i);
            for (AutoCruisePTZXAdapterInfo info : mAutoCruisePTZXAdapterInfoList) {
                if (info.getPtzxID() == dataBean.getId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                AutoCruisePTZXAdapterInfo info = new AutoCruisePTZXAdapterInfo();
                info.setPtzxID(dataBean.getId());
                mAutoCruisePTZXAdapterInfoList.add(info);
            }
        }
        // Uses the ordering defined by AutoCruisePTZXAdapterInfo's compareTo.
        Collections.sort(mAutoCruisePTZXAdapterInfoList);
        mAutoCruisePTZXAdapter = new AutoCruisePTZXAdapter(mAutoCruisePTZXAdapterInfoList);
        // The selectable positions are laid out three per row.
        binding.rvAutoCruisePtxz.setLayoutManager(new GridLayoutManager(mActivity, 3));
        binding.rvAutoCruisePtxz.setAdapter(mAutoCruisePTZXAdapter);
        mAutoCruisePTZXAdapter.setClickListener(new AutoCruisePTZXAdapter.IClickListener() {
            @Override
            public void onClick(int viewType, int position, AutoCruisePTZXAdapterInfo autoCruisePTZXAdapterInfo) {
                LogUtil.d(TAG, "onClick() called with: viewType = [" + viewType + "], position = ["
                        + position + "], autoCruisePTZXAdapterInfo = [" + (autoCruisePTZXAdapterInfo != null ? autoCruisePTZXAdapterInfo.toString() : null) + "]");
                if (autoCruisePTZXAdapterInfo == null) {
                    return;
                }
                // A tap on view type 1 appends that position to the route. It is refused once the
                // route holds getPointOfAutoMax points, or when the last point is the same
                // position. The same position may appear again once another point separates them.
                if (viewType == 1) {
                    if (mAutoCruiseRouteAdapterInfoList.size() >= mPtzxCruiseConfigInfo.getPointOfAutoMax()) {
                        mActivity.showToast(R.string.ptzx_cruise_auto_ptzx_exceed_max);
                        return;
                    }
                    if (mAutoCruiseRouteAdapterInfoList.size() > 0) {
                        PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = mAutoCruiseRouteAdapterInfoList.get(mAutoCruiseRouteAdapterInfoList.size() - 1).getAutoCruiseInfoDataBean();
                        if (dataBean != null) {
                            if (autoCruisePTZXAdapterInfo.getPtzxID() == dataBean.getId()) {
                                mActivity.showToast(R.string.ptzx_cruise_pre_next_same);
                                return;
                            }
                        }
                    }
                    AutoCruiseRouteAdapterInfo info = new AutoCruiseRouteAdapterInfo();
                    // The title uses the 1-based position number: ID 2 shows the position string
                    // followed by 3.
                    info.setTitle(mActivity.getString(R.string.str_position) + (autoCruisePTZXAdapterInfo.getPtzxID() + 1));
                    info.setBitmap(autoCruisePTZXAdapterInfo.getBitmap());
                    PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
                    dataBean.setId(autoCruisePTZXAdapterInfo.getPtzxID());
                    info.setAutoCruiseInfoDataBean(dataBean);
                    mAutoCruiseRouteAdapterInfoList.add(info);
                    // After each add, the route list, the interval default and the save button are
                    // all refreshed.
                    mAutoCruiseRouteAdapter.notifyDataSetChanged();
                    onAutoRouteInfoListChange();
                    checkAndChangeSaveEnable();
                }
            }
        });
        // The grid listener above reads this list only on later taps, so it exists before any tap
        // can reach it.
        mAutoCruiseRouteAdapterInfoList = new ArrayList<>();
        for (int i = 0; i < autoCruiseAdapterInfo.getAutoCruiseInfo().getDataBeanList().size(); i++) {
            PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = autoCruiseAdapterInfo.getAutoCruiseInfo().getDataBeanList().get(i);
            AutoCruiseRouteAdapterInfo info = new AutoCruiseRouteAdapterInfo();
            info.setTitle(getString(R.string.str_position) + (dataBean.getId() + 1));
            // The route's own DataBean objects are reused here; only their IDs are read back when
            // saving.
            info.setAutoCruiseInfoDataBean(dataBean);
            if (ptzxPoints != null) {
                for (PTZXPoint ptzxPoint : ptzxPoints) {
                    if (ptzxPoint.getnPTZXID() == dataBean.getId()) {
                        info.setBitmap(ptzxPoint.getFaceImage());
                        break;
                    }
                }
            }
            mAutoCruiseRouteAdapterInfoList.add(info);
        }
        mAutoCruiseRouteAdapter = new AutoCruiseRouteAdapter(mAutoCruiseRouteAdapterInfoList);
        binding.rvAutoCruiseRoute.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvAutoCruiseRoute.setAdapter(mAutoCruiseRouteAdapter);
        mAutoCruiseRouteAdapter.setClickListener(new AutoCruiseRouteAdapter.IClickListener() {
            @Override
            public void onClick(int viewType, int position, AutoCruiseRouteAdapterInfo autoCruiseRouteAdapterInfo) {
                LogUtil.d(TAG, "onClick() called with: viewType = [" + viewType + "], position = [" + position + "], autoCruiseRouteAdapterInfo = ["
                        + (autoCruiseRouteAdapterInfo != null ? autoCruiseRouteAdapterInfo.toString() : null) + "]");
                // Tapping a route point removes the first entry equal to it, then refreshes the
                // same state as adding does.
                mAutoCruiseRouteAdapterInfoList.remove(autoCruiseRouteAdapterInfo);
                mAutoCruiseRouteAdapter.notifyDataSetChanged();
                onAutoRouteInfoListChange();
                checkAndChangeSaveEnable();
            }
        });
        // Any interval computed here from the period text already on screen is overwritten by the
        // route's own values just below.
        onAutoRouteInfoListChange();
        // The route entry supplies its period text, which getAutoCruiseInfo and the dialogs later
        // parse.
        binding.tvAutoCruisePeriod.setText(autoCruiseAdapterInfo.getTitle());
        // The route's first stored interval. A value of 0 leaves the text empty, which keeps
        // saving disabled.
        mTimeInterval = autoCruiseAdapterInfo.getFirstTimeInterval();
        String timeInterval = "";
        if (mTimeInterval != 0) {
            timeInterval = mTimeInterval + mActivity.getString(R.string.str_minute);
        }
        binding.tvAutoCruiseTimeInterval.setText(timeInterval);
        binding.tvAutoCruiseRouteSave.setEnabled(false);
        // Passing false only recomputes the picker's maximum for this period and point count,
        // keeping the route's stored interval.
        dynamicAdjustTimeInterval(false);
    }

    /**
     * Runs after the point list changes. It toggles the empty hint, reserves 60 dp per point (3
     * points reserve 180 dp), and resets the interval to the new default.
     */
    private void onAutoRouteInfoListChange() {
        if (mAutoCruiseRouteAdapterInfoList == null) {
            return;
        }
        binding.rvAutoCruiseRoute.setVisibility(mAutoCruiseRouteAdapterInfoList.size() > 0 ? View.VISIBLE : View.GONE);
        binding.tvAutoCruiseNoRoute.setVisibility(mAutoCruiseRouteAdapterInfoList.size() > 0 ? View.GONE : View.VISIBLE);
        binding.rvAutoCruiseRoute.setMinimumHeight(mAutoCruiseRouteAdapterInfoList.size() * DimenUtil.dp2pxInt(mActivity, 60.0F));
        dynamicAdjustTimeInterval(true);
    }

    /**
     * Splits the period evenly across the points in whole minutes. The maximum is that share and
     * the default is half of it, both capped at MAX_TIME_INTERVAL, with the default raised to at
     * least MIN_TIME_INTERVAL. For example, 08:00-10:00 over 4 points gives 30, so the maximum and
     * default are both 10; 60 minutes over 20 points gives 3, so the maximum is 3 and the default
     * is 1.
     */
    private void dynamicAdjustTimeInterval(boolean adjustInterval) {
        // With no points there is nothing to divide by, so the previous maximum and interval are
        // kept.
        if (mAutoCruiseRouteAdapterInfoList.size() <= 0) {
            return;
        }
        String period = binding.tvAutoCruisePeriod.getText().toString().trim();
        if (TextUtils.isEmpty(period)) {
            return;
        }
        String[] times = period.split("-");
        if (times.length > 1) {
            long startTimeInMillis = DatetimeUtils.dateToTimestamp("HH:mm", times[0]);
            long endTimeInMillis = DatetimeUtils.dateToTimestamp("HH:mm", times[1]);
            // An end earlier than the start is taken to cross midnight and gains 24 hours, so
            // 22:00-01:00 counts as 180 minutes.
            if (endTimeInMillis < startTimeInMillis) {
                endTimeInMillis += 24 * 60 * 60 * 1000;
            }
            // Integer division truncates at each step, so only whole minutes are kept.
            long timeIntervalAverage = (endTimeInMillis - startTimeInMillis) / 1000 / 60 / mAutoCruiseRouteAdapterInfoList.size();
            int maxTimeInterval = (int) timeIntervalAverage;
            int minTimeInterval = maxTimeInterval / 2;
            if (maxTimeInterval > MAX_TIME_INTERVAL) {
                maxTimeInterval = MAX_TIME_INTERVAL;
            }
            if (minTimeInterval > MAX_TIME_INTERVAL) {
                minTimeInterval = MAX_TIME_INTERVAL;
            }
            mMaxTimeIntervalDynamic = maxTimeInterval;
            // The default is written only when asked, e.g. after a point or the period changes; on
            // route open the stored interval is kept.
            if (adjustInterval) {
                mTimeInterval = minTimeInterval;
                if (mTimeInterval < MIN_TIME_INTERVAL) {
                    mTimeInterval = MIN_TIME_INTERVAL;
                }
                binding.tvAutoCruiseTimeInterval.setText(mTimeInterval + mActivity.getString(R.string.str_minute));
            }
        }
    }

    /**
     * Opens the picker in mode 2 for the route period. An accepted period is shown as "start-end",
     * which resets the interval default and re-evaluates saving.
     */
    private void showAutoTimePeriodSelectDialog() {
        mSelectTimeDialogTimer = new SelectTimeDialog3(mActivity, 2, new SelectTimeDialog3.ITimeSelectListener() {
            @Override
            public boolean onTimeSelected(int type, String startTime, String endTime) {
                LogUtil.d(TAG, "onTimeSelected() called with: type = [" + type + "], startTime = [" + startTime + "], endTime = [" + endTime + "]");
                if (type == 1) {
                    if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                        return false;
                    }
                    // Equal start and end are rejected, since the division in
                    // dynamicAdjustTimeInterval would then measure zero minutes.
                    if (startTime.equals(endTime)) {
                        mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                        return true;
                    }
                    binding.tvAutoCruisePeriod.setText(startTime + "-" + endTime);
                    dynamicAdjustTimeInterval(true);
                    checkAndChangeSaveEnable();
                }
                return false;
            }
        });
        // The shown period is converted to 10-minute slot indexes as in showTimerTimeSelectDialog,
        // e.g. 21:50 gives 21*6 + 5 = 131. An empty period starts both ends at 0.
        String period = binding.tvAutoCruisePeriod.getText().toString().trim();
        int start = 0;
        int end = 0;
        if (!TextUtils.isEmpty(period)) {
            String[] times = period.split("-");
            if (times.length > 1) {
                String[] startStrings = times[0].split(":");
                if (startStrings.length > 1) {
                    start = Integer.parseInt(startStrings[0]) * 6 + Integer.parseInt(startStrings[1]) / 10;
                }
                String[] endStrings = times[1].split(":");
                if (startStrings.length > 1) {
                    end = Integer.parseInt(endStrings[0]) * 6 + Integer.parseInt(endStrings[1]) / 10;
                }
            }
        }
        mSelectTimeDialogTimer.setDefaultData(start, end);
        mSelectTimeDialogTimer.show();
    }

    /**
     * Offers whole minutes from MIN_TIME_INTERVAL up to mMaxTimeIntervalDynamic. The picked string
     * becomes mTimeInterval, and saving is then re-evaluated.
     */
    private void showAutoTimeIntervalSelectDialog() {
        mSelectTimeDialogTimer = new SelectTimeDialog3(mActivity, 3, new SelectTimeDialog3.ITimeSelectListener() {
            @Override
            public boolean onTimeSelected(int type, String startTime, String endTime) {
                LogUtil.d(TAG, "onTimeSelected() called with: type = [" + type + "], startTime = [" + startTime + "], endTime = [" + endTime + "]");
                if (type == 1) {
                    if (TextUtils.isEmpty(startTime)) {
                        return false;
                    }
                    mTimeInterval = Integer.parseInt(startTime);
                    binding.tvAutoCruiseTimeInterval.setText(mTimeInterval + mActivity.getString(R.string.str_minute));
                    checkAndChangeSaveEnable();
                }
                return false;
            }
        });
        ArrayList<String> minuteList = new ArrayList<>();
        int start = 0;
        // The default index is the value minus 1, because the list starts at 1: with a maximum of
        // 10 and an interval of 4 the index is 3. A value outside the range keeps index 0.
        for (int i = MIN_TIME_INTERVAL; i < mMaxTimeIntervalDynamic + 1; i++) {
            minuteList.add(String.valueOf(i));
            if (mTimeInterval == i) {
                start = i - 1;
            }
        }
        mSelectTimeDialogTimer.setData(minuteList);
        mSelectTimeDialogTimer.setDefaultData(start, 0);
        mSelectTimeDialogTimer.show();
    }

    /**
     * Saving is enabled only with at least one point, a period text, an interval text and a
     * positive interval.
     */
    private void checkAndChangeSaveEnable() {
        boolean enable = mAutoCruiseRouteAdapterInfoList.size() > 0 && !TextUtils.isEmpty(binding.tvAutoCruisePeriod.getText().toString().trim())
                && !TextUtils.isEmpty(binding.tvAutoCruiseTimeInterval.getText().toString().trim()) && mTimeInterval > 0;
        binding.tvAutoCruiseRouteSave.setEnabled(enable);
    }

    private boolean isThreeBallDevice() {
        // Without a login handle, 0 is passed to Defines.isThreeBallDevice.
        return Defines.isThreeBallDevice(mActivity.mLoginHandle != null ? mActivity.mLoginHandle.getVideoSplicing() : 0);
    }

    /**
     * With more than one camera, returns the first index that supports either cruise type.
     * Otherwise, or when the activity, device info or ability data are missing, it returns 0.
     */
    private int getYzwCtrlChn() {
        if (mActivity == null || mActivity.mDeviceInfo == null || mActivity.mDeviceInfo.getDevAbility() == null) {
            return 0;
        }
        IoTDevAbility ioTDevAbility = mActivity.mDeviceInfo.getDevAbility();
        if (ioTDevAbility.getCamCount() > 1) {
            for (int index = 0; index < ioTDevAbility.getCamCount(); index++) {
                if (ioTDevAbility.isSupportPTZXAutoCruise(index) || ioTDevAbility.isSupportPTZXTimerCruise(index)) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * Sends one config through DevicePTZXCruiseSetting.setPTZXCruiseConfig off the UI thread and
     * posts the return code to mBaseFragmentHandler.
     */
    private class SetPTZXCruiseConfigThread extends Thread {
        private int threadID;
        private DeviceInfo deviceInfo;
        private LoginHandle loginHandle;
        private PTZXCruiseConfigInfo ptzxCruiseConfigInfo;

        public SetPTZXCruiseConfigThread(int threadID, DeviceInfo deviceInfo, LoginHandle loginHandle, PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
            this.threadID = threadID;
            this.deviceInfo = deviceInfo;
            this.loginHandle = loginHandle;
            this.ptzxCruiseConfigInfo = ptzxCruiseConfigInfo;
        }

        @Override
        public void run() {
            super.run();
            // The ID is checked before and after the blocking call, so a cancelled or superseded
            // send neither starts nor reports. interrupted() also clears the thread's interrupt
            // flag.
            if (threadID != mSetPTZXCruiseConfigThreadID || interrupted()) {
                return;
            }
            int ret = DevicePTZXCruiseSetting.setPTZXCruiseConfig(deviceInfo, loginHandle, ptzxCruiseConfigInfo);
            if (threadID != mSetPTZXCruiseConfigThreadID || interrupted()) {
                return;
            }
            // The return code travels in arg1 and is read by handleMessage under message 274.
            Message message = mBaseFragmentHandler.obtainMessage();
            message.what = 274;
            message.arg1 = ret;
            mBaseFragmentHandler.sendMessage(message);
        }
    }

}
