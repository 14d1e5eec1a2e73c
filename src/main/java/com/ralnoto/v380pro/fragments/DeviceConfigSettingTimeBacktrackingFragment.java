/*
 * Builds and sends a single time-lapse recording task to a camera; the screen is reached either
 * from a cloud-storage package (ENTER_TYPE_CLOUD) or from device settings (ENTER_TYPE_SETTING).
 * initViews reads EnterParams, works out the package limits in seconds and days, and then shows
 * either the home list or the scene editor. The editor's click handlers change the shared draft
 * mTimeBacktrackingDetail through dialogs, and most edits call calculateFrames to enable or
 * disable saving. clickSave checks the draft against the package window and builds a
 * TimeBacktrackingConfigInfo for setConfig. setConfig's worker thread logs in, may divert to
 * exitPrivateMode, can confirm a timed-out write through querySettingResultFormServer, and posts
 * the outcome back to the main thread.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.DeviceTimeBacktrackingSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.sdk.setting.TimeBacktrackingConfigInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.TimeAlbumActivity;
import com.ralnoto.v380pro.adapters.PresetTimeTemplateAdapter;
import com.ralnoto.v380pro.adapters.SavedTimeTaskAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingTimeBacktrackingBinding;
import com.ralnoto.v380pro.entities.TimeBacktrackingDetail;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.GetTimeBacktrackingSceneListResultJsonParse;
import com.ralnoto.v380pro.json.TimePackageListJsonParse;
import com.ralnoto.v380pro.json.TimeSceneListDataBean;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonDialog;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.ui.CommonOptionsDialog2;
import com.ralnoto.v380pro.ui.SelectTimeDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog4;
import com.ralnoto.v380pro.ui.SelectTimeDialog6;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

/**
 * mTimeBacktrackingDetail is the one draft being edited, and every editor click handler
 * dereferences it. It must be set before the scene layout is shown, either from a preset clone, a
 * last-used clone or createCustomTemplate.
 */
public class DeviceConfigSettingTimeBacktrackingFragment extends BaseFragment<FragmentConfigSettingTimeBacktrackingBinding> {

    private static final String TAG = "DeviceConfigSettingTimeBacktrackingFragment";

    /**
     * Bundle key under which newInstance stores the EnterParams and initViews reads them back.
     */
    private static final String KEY_ENTER_PARAMS = "KEY_ENTER_PARAMS";

    /**
     * Upper frame bound. At or above it, calculateFrames disables saving and shows the frame count
     * as a percentage of this value.
     */
    private final int MAX_FRAMES = 3600;
    /**
     * Lower frame bound. Below it, calculateFrames disables saving and shows the work-too-short
     * text.
     */
    private final int MIN_FRAMES = 120;
    private EnterParams mEnterParams = null;
    private DeviceConfigSettingActivity mActivity;
    private final List<TimeBacktrackingDetail> mPresetTimeBackingDetailList = new ArrayList<>();
    private int mDeviceType;
    private boolean mIs4gDevice;
    /**
     * Whole days covered by the package, computed as (end - begin) / 86400 with any partial day
     * dropped. It caps the day picker in both the duration and interval dialogs.
     */
    private int mPacketDay;
    private long mPacketRemainderSec;// 云存套餐剩余时长(S)
    private long mPacketEndTime;// 云存套餐到期时间(S)
    private TimeBacktrackingDetail mTimeBacktrackingDetail;
    /**
     * Loaded from SPUtil in initViews and overwritten on every clickSave that passes validation.
     * When it is non-null, clickSceneTemplate lists it as the first option, ahead of the presets.
     */
    private TimeBacktrackingDetail mLastSaveTimeBacktrackingDetail;
    /**
     * Captured once at the end of initViews. The start-time dialogs compare the chosen date and
     * time against this instant, not against the clock at the moment of picking.
     */
    private Calendar mCalendar;
    private SelectTimeDialog mDaySelectDialog = null;
    private SelectTimeDialog mTimeSelectDialog = null;
    private SelectTimeDialog4 mPeriodSelectDialog = null;
    /**
     * Config that showHomeLayout renders. A non-empty info list switches home to the saved-task
     * view. In the settings entry it is replaced by the config just sent once setConfig succeeds.
     */
    private TimeBacktrackingConfigInfo mTimeBacktrackingConfigInfo = null;
    private List<TimeSceneListDataBean> mTimeSceneListDataBeanList = null;


    /**
     * Generation counter for setConfig. Each call and each loading-dialog cancel increments it,
     * and a worker only retries or shows its result while its captured copy still equals this
     * value.
     */
    private int mConfigThreadID;

    /**
     * Created on the first private-mode detection and reused afterwards. Only its click listener
     * is replaced on later uses, so the listener always refers to the latest login handle and
     * config.
     */
    private CommonBottomDialog mPrivateModeTipsDialog;

    public DeviceConfigSettingTimeBacktrackingFragment() {
    }

    /**
     * A null enterParams still yields an empty Bundle. initViews then falls back to a default
     * EnterParams whose enterType is 0, which matches neither entry branch.
     */
    public static DeviceConfigSettingTimeBacktrackingFragment newInstance(EnterParams enterParams) {
        DeviceConfigSettingTimeBacktrackingFragment fragment = new DeviceConfigSettingTimeBacktrackingFragment();
        Bundle args = new Bundle();
        if (enterParams != null) {
            args.putParcelable(KEY_ENTER_PARAMS, enterParams);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast means this fragment can only be attached to a DeviceConfigSettingActivity; any
     * other host throws ClassCastException here. mActivity is used for the device info, login
     * handle, toasts and loading dialogs.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * Each of these ten ids has a matching branch in onClicked. An id added here without a branch
     * there is silently ignored.
     */
    @Override
    protected int[] bindClickId() {
        int[] ids = new int[]{R.id.btn_left_common_top_bar, R.id.tv_create_new_time_recording, R.id.tv_view_my_time_recording, R.id.ll_scene_template,
                R.id.ll_work_name, R.id.ll_recording_start_time, R.id.ll_recording_duration, R.id.ll_daily_shooting_period, R.id.ll_shooting_interval, R.id.btn_save};
        return ids;
    }

    @Override
    protected void onClicked(View v) {
        // When CanClickUtil.isCanClick(500) returns false, the whole click is dropped before any
        // branch runs, so no dialog or navigation happens for that tap.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();

        } else if (id == R.id.tv_create_new_time_recording) {
            // Create-new always starts from a fresh custom draft and ignores any last-used
            // template.
            mTimeBacktrackingDetail = createCustomTemplate();
            showSceneSettingLayout();

        } else if (id == R.id.tv_view_my_time_recording) {
            // Opens the album screen with no parameters; this fragment's state is left untouched.
            TimeAlbumActivity.actionStart(mActivity, null);

        } else if (id == R.id.ll_scene_template) {
            clickSceneTemplate();

        } else if (id == R.id.ll_work_name) {
            clickWorkName();

        } else if (id == R.id.ll_recording_start_time) {
            clickStartTime();

        } else if (id == R.id.ll_recording_duration) {
            clickDuration();

        } else if (id == R.id.ll_daily_shooting_period) {
            clickShootingPeriod();

        } else if (id == R.id.ll_shooting_interval) {
            clickShootingInterval();

        } else if (id == R.id.btn_save) {
            clickSave();

        }

    }

    @Override
    public void initViews(View view) {
        // Arguments may be missing or carry no EnterParams; both cases fall through to the default
        // object created below.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mEnterParams = arguments.getParcelable(KEY_ENTER_PARAMS);
        }

        LogUtil.d(TAG, "initViews: enterParams=" + mEnterParams);

        if (mEnterParams == null) {
            mEnterParams = new EnterParams();
        }

        TimePackageListJsonParse.DataBean dataBean = mEnterParams.dataBean;
        if (dataBean == null) {
            // Without package data the method returns early. mDeviceType stays 0, which
            // onBackPressed treats as "finish the activity". No layout is chosen and mCalendar is
            // not set.
            return;
        }

        // 设备类型：10表示普通设备，20表示4G设备
        mDeviceType = dataBean.isIs4g() ? 20 : 10;
        mIs4gDevice = dataBean.isIs4g();
        // Example: if end minus begin is 2,700,000 seconds, that is 31.25 days, which truncates to
        // 31.
        mPacketDay = (int) ((dataBean.getEnd_time() - dataBean.getBegin_time()) / 86400);
        // Seconds left in the package from now. This goes negative once the package has expired,
        // and clickSave rejects any duration longer than it.
        mPacketRemainderSec = dataBean.getEnd_time() - System.currentTimeMillis() / 1000L;
        mPacketEndTime = dataBean.getEnd_time();


        binding.layoutCommonTopBar.tvTextCommonTopBar.setText(R.string.time_album);


        mLastSaveTimeBacktrackingDetail = SPUtil.getTimeSceneTemplate(mActivity);
        // Cloud entry starts from an empty config and goes straight to the editor, with no home
        // list.
        if (mEnterParams.enterType == EnterParams.ENTER_TYPE_CLOUD) {// 云存套餐
            // 初始化 显示界面
            mTimeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            initPresetTemplate();
            // selectedTemplate is matched against the preset template types 1 to 5; 0 means a
            // custom draft. The editor works on the object returned by clone(), not on the list
            // element itself.
            if (mEnterParams.selectedTemplate != 0) {
                for (int i = 0; i < mPresetTimeBackingDetailList.size(); i++) {
                    if (mPresetTimeBackingDetailList.get(i).getTemplateType() == mEnterParams.selectedTemplate) {
                        mTimeBacktrackingDetail = mPresetTimeBackingDetailList.get(i).clone();
                        break;
                    }
                }
            } else {
                mTimeBacktrackingDetail = createCustomTemplate();
            }

            showSceneSettingLayout();

        } else if (mEnterParams.enterType == EnterParams.ENTER_TYPE_SETTING) {// 设置
            // 检查本设备是否配置过，没有的话新建
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getTimeBacktrackingConfigInfo() != null) {
                mTimeBacktrackingConfigInfo = GlobalDefines.sDeviceConfigure.getTimeBacktrackingConfigInfo();

            } else {
                mTimeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            }

            // The presets must be built before showHomeLayout, because the preset adapter is given
            // this list.
            initPresetTemplate();

            showHomeLayout();
        }


        mCalendar = Calendar.getInstance();
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        // mDeviceType is 0 only when initViews returned early, so there is no editor state to go
        // back through.
        if (mDeviceType == 0) {
            mActivity.finish();
            return true;
        }
        // From the editor, the cloud entry leaves the activity and the settings entry returns to
        // the home list. From home, the cloud entry finishes and the settings entry pops this
        // fragment off the back stack. Every path reports the back press as handled.
        if (binding.svSceneSetting.getVisibility() == View.VISIBLE) {
            if (mEnterParams.enterType == EnterParams.ENTER_TYPE_CLOUD) {
                mActivity.finish();
            } else {
                showHomeLayout();
            }

        } else {
            if (mEnterParams.enterType == EnterParams.ENTER_TYPE_CLOUD) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // showHomeLayout tints the status bar; this puts back the white title colour when the
        // fragment is destroyed.
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_title_ffffff));
    }

    /**
     * 显示主界面来展示可使用的场景模板
     */
    private void showHomeLayout() {
        // Hides the editor scroll view and rebuilds the home adapters each time it is called. It
        // runs on init, on back from the editor, and after a successful set.
        binding.layoutCommonTopBar.viewSplitBottom.setVisibility(View.GONE);
        binding.llHome.setVisibility(View.VISIBLE);
        binding.svSceneSetting.setVisibility(View.GONE);

        // Existing tasks switch the home to a darker tint and the saved-task list, and hide both
        // create-new and the preset row. With no tasks it shows the preset row instead.
        if (mTimeBacktrackingConfigInfo.getTimeBacktrackingInfoList() != null && mTimeBacktrackingConfigInfo.getTimeBacktrackingInfoList().size() > 0) {// 已有进行时任务
            SystemStatusBar.setStatusBarColor(mAttachActivity, getResources().getColor(R.color.color_DFEEFF_2));
            binding.layoutCommonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.color_DFEEFF_2));
            DrawableCompat.setTint(DrawableCompat.wrap(binding.llScene.getBackground()), getResources().getColor(R.color.color_DFEEFF_3));
            binding.tvCreateNewTimeRecording.setVisibility(View.GONE);
            binding.rvPresetSceneTemplate.setVisibility(View.GONE);
            binding.rvSavedSceneTemplate.setVisibility(View.VISIBLE);
            mTimeBacktrackingConfigInfo.getTimeBacktrackingInfoList();
            // Each stop tap asks for confirmation first. Only the confirm button calls doStopTask
            // with the row's task id; cancel does nothing.
            SavedTimeTaskAdapter adapter = new SavedTimeTaskAdapter(mTimeSceneListDataBeanList, new SavedTimeTaskAdapter.ClickListener() {
                @Override
                public void onStopClicked(int position, TimeSceneListDataBean timeSceneListDataBean) {
                    new CommonDialog(mAttachActivity, true, getString(R.string.stop_recording_task), true,
                            getString(R.string.stop_recording_task_desc), true, new CommonDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            doStopTask(timeSceneListDataBean.getId());
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    }).show();
                }
            });
            binding.rvSavedSceneTemplate.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, RecyclerView.VERTICAL, false));
            binding.rvSavedSceneTemplate.setAdapter(adapter);

        } else {
            SystemStatusBar.setStatusBarColor(mAttachActivity, getResources().getColor(R.color.color_DFEEFF));
            binding.layoutCommonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.color_DFEEFF));
            DrawableCompat.setTint(DrawableCompat.wrap(binding.llScene.getBackground()), getResources().getColor(R.color.color_DFEEFF));
            binding.tvCreateNewTimeRecording.setVisibility(View.VISIBLE);
            binding.rvPresetSceneTemplate.setVisibility(View.VISIBLE);
            binding.rvSavedSceneTemplate.setVisibility(View.GONE);
            // Tapping a preset copies it into the draft via clone() and opens the editor.
            PresetTimeTemplateAdapter adapter = new PresetTimeTemplateAdapter(mPresetTimeBackingDetailList, new PresetTimeTemplateAdapter.ClickListener() {
                @Override
                public void onItemClicked(int position, TimeBacktrackingDetail timeBacktrackingDetail) {
                    mTimeBacktrackingDetail = timeBacktrackingDetail.clone();
                    showSceneSettingLayout();
                }
            });
            binding.rvPresetSceneTemplate.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, RecyclerView.HORIZONTAL, false));
            binding.rvPresetSceneTemplate.setAdapter(adapter);
        }

        // These two views are set the same way on every path through this method, whichever list
        // is shown.
        binding.tvNoWork.setVisibility(View.VISIBLE);
        binding.tvViewMyTimeRecording.setVisibility(View.GONE);
    }

    /**
     * 显示新建/编辑场景数据的界面
     */
    private void showSceneSettingLayout() {
        // Switches to the editor and fills every row from the current draft. Callers must have set
        // mTimeBacktrackingDetail before calling.
        binding.llHome.setVisibility(View.GONE);
        binding.svSceneSetting.setVisibility(View.VISIBLE);
        initSceneDetail(mTimeBacktrackingDetail);
    }

    /**
     * 显示场景的详细设置信息
     *
     * @param timeBacktrackingDetail 场景信息
     */
    private void initSceneDetail(TimeBacktrackingDetail timeBacktrackingDetail) {
        LogUtil.d(TAG, "initSceneDetail() called with: timeBacktrackingDetail = [" + timeBacktrackingDetail + "]");
        String startTime;
        // Start type 0 shows the "now" label. Any other type shows a zero-padded timestamp; for
        // example year 2030, month 3, day 7, hour 9, minute 5, second 0 becomes 2030-03-07
        // 09:05:00.
        if (timeBacktrackingDetail.getStartTimeType() == 0) {
            startTime = getString(R.string.str_now);
        } else {
            startTime = timeBacktrackingDetail.getStartYear()
                    + "-" + (timeBacktrackingDetail.getStartMonth() >= 10 ? (timeBacktrackingDetail.getStartMonth()) : ("0" + timeBacktrackingDetail.getStartMonth()))
                    + "-" + (timeBacktrackingDetail.getStartDay() >= 10 ? (timeBacktrackingDetail.getStartDay()) : ("0" + timeBacktrackingDetail.getStartDay()))
                    + " " + (timeBacktrackingDetail.getStartHour() >= 10 ? (timeBacktrackingDetail.getStartHour()) : ("0" + timeBacktrackingDetail.getStartHour()))
                    + ":" + (timeBacktrackingDetail.getStartMin() >= 10 ? (timeBacktrackingDetail.getStartMin()) : ("0" + timeBacktrackingDetail.getStartMin()))
                    + ":" + (timeBacktrackingDetail.getStartSec() >= 10 ? (timeBacktrackingDetail.getStartSec()) : ("0" + timeBacktrackingDetail.getStartSec()));
        }
        String duration;
        // A zero duration or interval shows "not set". Otherwise the number is followed by the
        // unit word for 0 seconds, 1 minutes, 2 hours or 3 days. Any other unit shows the bare
        // number.
        if (timeBacktrackingDetail.getDuration() != 0) {
            duration = timeBacktrackingDetail.getDuration() + "";
            if (timeBacktrackingDetail.getDurationUnit() == 0) {
                duration = duration + getString(R.string.str_seconds);
            } else if (timeBacktrackingDetail.getDurationUnit() == 1) {
                duration = duration + getString(R.string.str_minute);
            } else if (timeBacktrackingDetail.getDurationUnit() == 2) {
                duration = duration + getString(R.string.str_hour);
            } else if (timeBacktrackingDetail.getDurationUnit() == 3) {
                duration = duration + getString(R.string.str_day);
            }
        } else {
            duration = getString(R.string.not_set);
        }
        String shootInterval;
        if (timeBacktrackingDetail.getInterval() != 0) {
            shootInterval = timeBacktrackingDetail.getInterval() + "";
            if (timeBacktrackingDetail.getIntervalUnit() == 0) {
                shootInterval = shootInterval + getString(R.string.str_seconds);
            } else if (timeBacktrackingDetail.getIntervalUnit() == 1) {
                shootInterval = shootInterval + getString(R.string.str_minute);
            } else if (timeBacktrackingDetail.getIntervalUnit() == 2) {
                shootInterval = shootInterval + getString(R.string.str_hour);
            } else if (timeBacktrackingDetail.getIntervalUnit() == 3) {
                shootInterval = shootInterval + getString(R.string.str_day);
            }
        } else {
            shootInterval = getString(R.string.not_set);
        }

        binding.ivSceneTemplate.setImageResource(timeBacktrackingDetail.getTemplateIconResId());
        binding.tvSceneTemplate.setText(timeBacktrackingDetail.getTemplateName());
        binding.tvWorkName.setText(timeBacktrackingDetail.getWorkName());
        binding.tvRecordingStartTime.setText(startTime);
        binding.tvRecordingDuration.setText(duration);
        // The daily shooting period row and its divider appear only for durations in days (unit
        // 3). Period type 0 shows all day; any other type shows the range text built by
        // appendStartTime.
        if (timeBacktrackingDetail.getDurationUnit() != 3) {
            binding.tvDailyShootingPeriod.setText("");
            binding.llDailyShootingPeriod.setVisibility(View.GONE);
            binding.splitDailyShootingPeriodBottom.setVisibility(View.GONE);
        } else {
            String shootingPeriod;
            if (timeBacktrackingDetail.getPeriodType() == 0) {
                shootingPeriod = getString(R.string.str_cloud_all_day);
            } else {
                shootingPeriod = appendStartTime(timeBacktrackingDetail.getPeriodStartHour(), timeBacktrackingDetail.getPeriodStartMin(),
                        timeBacktrackingDetail.getPeriodEndHour(), timeBacktrackingDetail.getPeriodEndMin());
            }
            binding.tvDailyShootingPeriod.setText(shootingPeriod);
            binding.llDailyShootingPeriod.setVisibility(View.VISIBLE);
            binding.splitDailyShootingPeriodBottom.setVisibility(View.VISIBLE);
        }
        binding.tvShootingInterval.setText(shootInterval);
    }

    private void doStopTask(String taskId) {
        // Sends control code 2 for the given task id. Both callbacks only log the outcome, so
        // nothing on screen changes here.
        OkHttpUtil.ctrlTimeBacktrackingScene(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, mActivity.mDeviceInfo.getnDevID(), taskId, 2, new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "] " + response.body().string());

            }
        });
    }

    /**
     * 点击场景模板（上次使用、预设场景、自定义）
     */
    private void clickSceneTemplate() {
        // Option order is last used (when present), then each preset in list order, then custom.
        // The confirm handler below maps positions back using the same order.
        final ArrayList<CommonOptionsDialog2.OptionsInfo> optionsInfoList = new ArrayList<>();
        if (mLastSaveTimeBacktrackingDetail != null) {
            optionsInfoList.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.last_used) + mLastSaveTimeBacktrackingDetail.getWorkName(), false));
        }
        for (int i = 0; i < mPresetTimeBackingDetailList.size(); i++) {
            optionsInfoList.add(new CommonOptionsDialog2.OptionsInfo(mPresetTimeBackingDetailList.get(i).getTemplateName(), false));
        }
        optionsInfoList.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_customize), false));

        new CommonOptionsDialog2(mAttachActivity)
                .setType(2)
                .setDialogTitle(R.string.preset_scene)
                .setCancelText(R.string.str_common_close)
                .setData(optionsInfoList)
                .setClickListener(new CommonOptionsDialog2.IClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int type, int position) {
                        // Type -1 is the confirm button; any other type only dismisses the dialog.
                        if (type == -1) {// 确认
                            if (mLastSaveTimeBacktrackingDetail != null) {
                                // With a last-used entry, the positions shift by one. For example,
                                // with 5 presets, position 0 is last used, 1 to 5 pick preset
                                // position-1, and 6 is custom.
                                if (position == 0) {
                                    mTimeBacktrackingDetail = mLastSaveTimeBacktrackingDetail.clone();
                                    // The copied last-used draft is reset to start "now" with all
                                    // start fields zeroed. Its getStartYear() is then 0, so the
                                    // start-time dialogs default to today's date and the current
                                    // time.
                                    mTimeBacktrackingDetail.setStartTimeType(0);
                                    mTimeBacktrackingDetail.setStartTime(0, 0, 0, 0, 0, 0);

                                } else if (position > 0 && position <= mPresetTimeBackingDetailList.size()) {
                                    mTimeBacktrackingDetail = mPresetTimeBackingDetailList.get(position - 1).clone();

                                } else if (position == mPresetTimeBackingDetailList.size() + 1) {
                                    mTimeBacktrackingDetail = createCustomTemplate();

                                }

                            } else {
                                // Without a last-used entry, positions 0 to 4 pick presets
                                // directly and 5 is custom.
                                if (position >= 0 && position < mPresetTimeBackingDetailList.size()) {
                                    mTimeBacktrackingDetail = mPresetTimeBackingDetailList.get(position).clone();

                                } else if (position == mPresetTimeBackingDetailList.size()) {// 自定义
                                    mTimeBacktrackingDetail = createCustomTemplate();

                                }
                            }
                            // Refreshes every editor row and re-checks the frame limits for the
                            // newly chosen draft.
                            initSceneDetail(mTimeBacktrackingDetail);
                            calculateFrames();

                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 点击作品名称
     */
    private void clickWorkName() {
        // Input is limited to 10 characters, and confirm is disabled while the field is empty. The
        // dialog opens prefilled with the name currently shown.
        new CommonInputDialog(mAttachActivity)
                .setType(3)
                .setDialogTitle(R.string.work_name)
                .setEtText(binding.tvWorkName.getText().toString().trim())
                .setShowAsBottom(true)
                .setEtTextMaxLength(10)
                .setDisableConfirmWhenInputEmpty(true)
                .setClickListener(new CommonInputDialog.IClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int type, String... etText) {
                        if (type == -1) {// 确认
                            // Only a non-null first field updates both the draft and the label;
                            // cancel leaves both unchanged.
                            if (etText != null && etText.length > 0 && etText[0] != null) {
                                mTimeBacktrackingDetail.setWorkName(etText[0]);
                                binding.tvWorkName.setText(etText[0]);
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 点击录像开始时间
     */
    private void clickStartTime() {
        boolean isNowSelected = true;
        // The current choice is worked out from the label text. An empty label counts as "now",
        // and any text other than the "now" string counts as custom.
        if (!"".equals(binding.tvRecordingStartTime.getText().toString().trim())) {
            isNowSelected = getString(R.string.str_now).equals(binding.tvRecordingStartTime.getText().toString().trim());
        }
        ArrayList<CommonOptionsDialog2.OptionsInfo> options = new ArrayList<>();
        options.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_now), isNowSelected));
        options.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_customize), !isNowSelected));
        new CommonOptionsDialog2(mAttachActivity)
                .setType(1)
                .setDialogTitle(R.string.recording_start_time)
                .setData(options)
                .setSelectListener(new CommonOptionsDialog2.ISelectListener() {
                    @Override
                    public void onSelected(DialogInterface dialog, int position, boolean isCheck) {
                        // Choosing "now" sets start type 0 but keeps the previous date and time
                        // fields; with type 0, calculateFrames and clickSave ignore them.
                        if (position == 0) {
                            mTimeBacktrackingDetail.setStartTimeType(0);
                            binding.tvRecordingStartTime.setText(R.string.str_now);
                            dialog.dismiss();
                            calculateFrames();

                        } else {
                            dialog.dismiss();
                            // Custom start is picked in two steps: a date dialog, then a time
                            // dialog opened from its callback. The draft is only changed after
                            // both steps pass validation.
                            mDaySelectDialog = new SelectTimeDialog(mAttachActivity, 1, 6, new SelectTimeDialog.OnSelectTime() {
                                @Override
                                public void getTime(String selectorDate) {

                                    // 当天日期
                                    int year = mCalendar.get(Calendar.YEAR);
                                    int month = mCalendar.get(Calendar.MONTH) + 1;
                                    int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                                    String today = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
                                    LogUtil.d(TAG, "getTime: "
                                            + DatetimeUtils.dateToTimestampZone("yyyy-MM-dd", selectorDate) + ", "
                                            + DatetimeUtils.dateToTimestampZone("yyyy-MM-dd", today) + ", " + today);
                                    // Dates are compared as midnight timestamps, so any day before
                                    // today is rejected and the date dialog stays open. Today
                                    // itself is accepted at this step.
                                    if (DatetimeUtils.dateToTimestampZone("yyyy-MM-dd", selectorDate)
                                            < DatetimeUtils.dateToTimestampZone("yyyy-MM-dd", today)) {
                                        mActivity.showToast(R.string.do_not_select_past_time);
                                        return;
                                    }

                                    // The date dialog is closed only after the date passes, and
                                    // the time dialog is then built for that date.
                                    mDaySelectDialog.dismiss();

                                    mTimeSelectDialog = new SelectTimeDialog(mAttachActivity, 2, 6, new SelectTimeDialog.OnSelectTime() {
                                        @Override
                                        public void getTime(String selectorTime) {
                                            // The combined date and time must not be before
                                            // mCalendar, the instant taken in initViews. It must
                                            // also start before the package ends, since
                                            // mPacketEndTime is in seconds and the timestamp is
                                            // divided by 1000 to match.
                                            if (DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", selectorDate + " " + selectorTime)
                                                    < mCalendar.getTime().getTime()) {
                                                mActivity.showToast(R.string.do_not_select_past_time);

                                            } else if (DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", selectorDate + " " + selectorTime) / 1000L
                                                    >= mPacketEndTime) {
                                                mActivity.showToast(R.string.start_time_can_not_greater_package_end_time);

                                            } else {
                                                int startYear = 0;
                                                int startMonth = 0;
                                                int startDay = 0;
                                                int startHour = 0;
                                                int startMinute = 0;
                                                int startSecond = 0;
                                                // Expects yyyy-MM-dd and HH:mm:ss strings. A parse
                                                // failure is swallowed, and any fields not yet
                                                // parsed stay 0.
                                                try {
                                                    String[] dayStringArr = selectorDate.split("-");
                                                    startYear = Integer.parseInt(dayStringArr[0]);
                                                    startMonth = Integer.parseInt(dayStringArr[1]);
                                                    startDay = Integer.parseInt(dayStringArr[2]);
                                                    String[] timeStringArr = selectorTime.split(":");
                                                    startHour = Integer.parseInt(timeStringArr[0]);
                                                    startMinute = Integer.parseInt(timeStringArr[1]);
                                                    startSecond = Integer.parseInt(timeStringArr[2]);

                                                } catch (Exception e) {
                                                }
                                                // Start type 1 marks a custom start. The label is
                                                // set from the raw picker strings rather than from
                                                // the parsed numbers.
                                                mTimeBacktrackingDetail.setStartTimeType(1);
                                                mTimeBacktrackingDetail.setStartTime(startYear, startMonth, startDay, startHour, startMinute, startSecond);
                                                // 界面显示最后更新录像开始时间
                                                binding.tvRecordingStartTime.setText(selectorDate + " " + selectorTime);

                                                mTimeSelectDialog.dismiss();
                                                calculateFrames();
                                            }
                                        }
                                    });

                                    // A zero start year means no custom start has been set, so the
                                    // pickers open at the current clock. Otherwise they reopen at
                                    // the draft's saved values.
                                    if (mTimeBacktrackingDetail.getStartYear() == 0) {
                                        Calendar calendar = Calendar.getInstance();
                                        mTimeSelectDialog.setData(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
                                    } else {
                                        mTimeSelectDialog.setData(mTimeBacktrackingDetail.getStartHour(), mTimeBacktrackingDetail.getStartMin(), mTimeBacktrackingDetail.getStartSec());
                                    }
                                    mTimeSelectDialog.show();
                                }
                            });

                            if (mTimeBacktrackingDetail.getStartYear() == 0) {
                                Calendar calendar = Calendar.getInstance();
                                mDaySelectDialog.setData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                            } else {
                                mDaySelectDialog.setData(mTimeBacktrackingDetail.getStartYear(), mTimeBacktrackingDetail.getStartMonth(), mTimeBacktrackingDetail.getStartDay());
                            }
                            mDaySelectDialog.show();
                        }
                    }
                }).show();
    }

    /**
     * 点击录像时长
     */
    private void clickDuration() {
        // Duration units are limited to the range 1 to 3 (minutes to days), with days capped at
        // the package length. The dialog opens at the draft's current values.
        new SelectTimeDialog6(mAttachActivity)
                .setDialogTitle(getString(R.string.recording_duration))
                .setMaxDay(mPacketDay)
                .setUnitScope(1, 3)
                .setDefaultData(mTimeBacktrackingDetail.getDuration(), mTimeBacktrackingDetail.getDurationUnit())
                .setClickListener(new SelectTimeDialog6.ClickListener() {

                    @Override
                    public void onConfirm(DialogInterface dialog, int time, int unit, String displayStr) {
                        // The interval in seconds must be strictly less than the new duration in
                        // seconds. For example, a 1-minute duration with a 60-second interval
                        // gives 60 >= 60, which is rejected. Rejection returns before dismiss, so
                        // the dialog stays open.
                        if (mTimeBacktrackingDetail.getInterval() != 0) {
                            int minTime = getDuration(time, unit);
                            int maxTime = getDuration(mTimeBacktrackingDetail.getInterval(), mTimeBacktrackingDetail.getIntervalUnit());
                            if (maxTime >= minTime) {
                                mActivity.showToast(R.string.shot_interval_can_not_greater_duration);
                                return;
                            }
                        }
                        mTimeBacktrackingDetail.setDuration(time);
                        mTimeBacktrackingDetail.setDurationUnit(unit);
                        binding.tvRecordingDuration.setText(displayStr);
                        dialog.dismiss();
                        // 时长单位为天时才显示每日拍摄时段
                        if (unit != 3) {
                            binding.llDailyShootingPeriod.setVisibility(View.GONE);

                        } else {
                            // On switching to days, the period row is shown again and labelled all
                            // day if the draft's period type is 0. A custom period keeps whatever
                            // text the row already had.
                            if (binding.llDailyShootingPeriod.getVisibility() != View.VISIBLE) {
                                if (mTimeBacktrackingDetail.getPeriodType() == 0) {
                                    binding.tvDailyShootingPeriod.setText(R.string.str_cloud_all_day);
                                }
                                binding.llDailyShootingPeriod.setVisibility(View.VISIBLE);
                            }
                        }

                        // Every accepted duration change re-checks the frame limits.
                        calculateFrames();
                    }
                })
                .show();
    }

    /**
     * 点击每日拍摄时段
     */
    private void clickShootingPeriod() {
        boolean isAllDaySelected = true;
        // The current choice is read from the label. An empty label counts as all day, and any
        // other text counts as custom.
        if (!"".equals(binding.tvDailyShootingPeriod.getText().toString().trim())) {
            isAllDaySelected = getString(R.string.str_cloud_all_day).equals(binding.tvDailyShootingPeriod.getText().toString().trim());
        }
        ArrayList<CommonOptionsDialog2.OptionsInfo> options = new ArrayList<>();
        options.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_cloud_all_day), isAllDaySelected));
        options.add(new CommonOptionsDialog2.OptionsInfo(getString(R.string.str_customize), !isAllDaySelected));
        new CommonOptionsDialog2(mAttachActivity)
                .setType(1)
                .setDialogTitle(R.string.daily_shooting_period)
                .setData(options)
                .setSelectListener(new CommonOptionsDialog2.ISelectListener() {
                    @Override
                    public void onSelected(DialogInterface dialog, int position, boolean isCheck) {
                        // All day sets period type 0 and keeps the old hour and minute fields,
                        // which calculateFrames and clickSave ignore for type 0.
                        if (position == 0) {
                            mTimeBacktrackingDetail.setPeriodType(0);
                            binding.tvDailyShootingPeriod.setText(R.string.str_cloud_all_day);
                            dialog.dismiss();
                            calculateFrames();

                        } else {
                            dialog.dismiss();
                            mPeriodSelectDialog = new SelectTimeDialog4(mAttachActivity, new SelectTimeDialog4.OnSelectTime() {
                                @Override
                                public void getTime(int startHour, int startMinute, int endHour, int endMinute) {
                                    // An end equal to the start is refused here, so a custom
                                    // period saved through this dialog always has different start
                                    // and end times.
                                    if (startHour == endHour && startMinute == endMinute) {
                                        mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    // An end earlier than the start is allowed and read as ending
                                    // the next day. appendStartTime marks it that way, and
                                    // calculateFrames and clickSave add a day for it.
                                    mTimeBacktrackingDetail.setPeriodType(1);
                                    mTimeBacktrackingDetail.setPeriod(startHour, startMinute, endHour, endMinute);
                                    binding.tvDailyShootingPeriod.setText(appendStartTime(startHour, startMinute, endHour, endMinute));
                                    mPeriodSelectDialog.dismiss();
                                    calculateFrames();
                                }
                            });
                            // The picker opens at the draft's stored period. For a draft that has
                            // never had a period, that is whatever default the detail object
                            // holds.
                            mPeriodSelectDialog.setDefaultData(mTimeBacktrackingDetail.getPeriodStartHour(), mTimeBacktrackingDetail.getPeriodStartMin(),
                                    mTimeBacktrackingDetail.getPeriodEndHour(), mTimeBacktrackingDetail.getPeriodEndMin());
                            mPeriodSelectDialog.show();
                        }
                    }

                }).show();
    }

    /**
     * 点击拍摄间隔
     */
    private void clickShootingInterval() {
        // Intervals start at 10 seconds and move in 10-second steps. 4G devices start at the
        // minutes unit (1) while others allow seconds (0), and days are capped at the package
        // length.
        new SelectTimeDialog6(mAttachActivity)
                .setDialogTitle(getString(R.string.shooting_interval))
                .setMinSec(10)
                .setSecInterval(10)
                .setMaxDay(mPacketDay)
                .setUnitScope(mIs4gDevice ? 1 : 0, 3)
                .setDefaultData(mTimeBacktrackingDetail.getInterval(), mTimeBacktrackingDetail.getIntervalUnit())
                .setClickListener(new SelectTimeDialog6.ClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int time, int unit, String displayStr) {
                        // Same rule as in clickDuration, checked from the other side: the new
                        // interval must be shorter than the stored duration, or the dialog stays
                        // open.
                        if (mTimeBacktrackingDetail.getDuration() != 0) {
                            int minTime = getDuration(mTimeBacktrackingDetail.getDuration(), mTimeBacktrackingDetail.getDurationUnit());
                            int maxTime = getDuration(time, unit);
                            if (maxTime >= minTime) {
                                mActivity.showToast(R.string.shot_interval_can_not_greater_duration);
                                return;
                            }
                        }
                        mTimeBacktrackingDetail.setInterval(time);
                        mTimeBacktrackingDetail.setIntervalUnit(unit);
                        binding.tvShootingInterval.setText(displayStr);
                        dialog.dismiss();
                        calculateFrames();
                    }
                }).show();
    }

    /**
     * 计算录像帧数是否在规定的最大、最小值范围内
     */
    private void calculateFrames() {
        // With either value still unset there is nothing to count, so the hints are hidden and
        // save stays enabled. clickSave then rejects the zero values with its own toasts.
        if (mTimeBacktrackingDetail.getDuration() == 0 || mTimeBacktrackingDetail.getInterval() == 0) {
            binding.tvReduceVideoCapacityDesc.setVisibility(View.INVISIBLE);
            binding.tvVideoCapacity.setVisibility(View.INVISIBLE);
            binding.btnSave.setEnabled(true);
            return;
        }
        // Interval in seconds, for example 5 minutes gives 300. Neither dialog lets it be 0 once
        // set, which keeps the division below safe.
        int shotInterval = getDuration(mTimeBacktrackingDetail.getInterval(), mTimeBacktrackingDetail.getIntervalUnit()); // 两张照片间隔时间
        int durationSec; // 推算的累积录制总时长
        if (mTimeBacktrackingDetail.getDurationUnit() == 3) {// 录制时长单位：天
            // A custom period only counts when its start and end differ. Otherwise the all-day
            // branch below is used, which charges a full 86400 seconds per day.
            if (mTimeBacktrackingDetail.getPeriodType() != 0 && (mTimeBacktrackingDetail.getPeriodStartHour() != mTimeBacktrackingDetail.getPeriodEndHour()
                    || mTimeBacktrackingDetail.getPeriodStartMin() != mTimeBacktrackingDetail.getPeriodEndMin())) {
                int startSec = mTimeBacktrackingDetail.getPeriodStartHour() * 60 * 60
                        + mTimeBacktrackingDetail.getPeriodStartMin() * 60;
                int endSec = mTimeBacktrackingDetail.getPeriodEndHour() * 60 * 60
                        + mTimeBacktrackingDetail.getPeriodEndMin() * 60;
                int durationPerDay;// 当前设置的单次每日拍摄的有效时间长度
                // Example: 08:00 to 18:00 gives startSec 28800 and endSec 64800, so 36000 seconds
                // per day. For 22:00 to 06:00, endSec becomes 21600 + 86400 = 108000, so 28800 per
                // day.
                if (endSec > startSec) {
                    durationPerDay = endSec - startSec;

                } else if (endSec < startSec) {
                    // 结束时刻在第二天
                    endSec += 86400;
                    durationPerDay = endSec - startSec;

                } else {
                    // Equal times count as a whole day. endSec is still pushed forward so the
                    // "inside the period" test below spans the full day.
                    endSec += 86400;
                    durationPerDay = 86400;
                }
                durationSec = mTimeBacktrackingDetail.getDuration() * durationPerDay;
                // For a custom start already in the past, the time already elapsed is subtracted.
                // A start in the future subtracts nothing.
                if (mTimeBacktrackingDetail.getStartTimeType() == 1) {// 自定义开始时间
                    long now = System.currentTimeMillis() / 1000L;
                    long nowDayStartTime = DatetimeUtils.getDayStartTimeZone(now * 1000) / 1000;
                    long startTime = DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", mTimeBacktrackingDetail.getStrStartTime()) / 1000;
                    long startDayStartTime = DatetimeUtils.getDayStartTimeZone(startTime * 1000) / 1000;
                    // Each whole day since the start removes one full period. For example, a start
                    // 2.5 days ago with a 36000-second period removes 72000 seconds.
                    long diffDay = startTime < now ? (now - startTime) / 86400 : 0;
                    durationSec -= diffDay * durationPerDay;
                    if (startTime < now) {
                        // Time of day now falls inside the period. Trace with period 08:00 to
                        // 18:00, a start today at 07:00 and now at 10:00: the start is at or
                        // before the period start, so 36000 - 28800 = 7200 seconds already shot
                        // are subtracted. A 2-day task then leaves 72000 - 7200 = 64800.
                        if (now - nowDayStartTime > startSec && now - nowDayStartTime < endSec) {// 当前处于每日拍摄时段里面
                            durationSec -= (startTime - startDayStartTime) > startSec ? (int) ((now - startTime) % 86400L) : (int) ((now - nowDayStartTime) - startSec);

                        } else if ((startTime - startDayStartTime) <= startSec && (now - nowDayStartTime) >= endSec) {// 当前已经过了每日拍摄时段
                            durationSec -= durationPerDay;
                        }
                    }
                }

            } else {
                // All-day capture counts every second: days × 86400, minus the seconds elapsed
                // since a past custom start.
                durationSec = mTimeBacktrackingDetail.getDuration() * 86400;
                if (mTimeBacktrackingDetail.getStartTimeType() == 1) {// 自定义开始时间
                    long now = System.currentTimeMillis() / 1000L;
                    long startTime = DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", mTimeBacktrackingDetail.getStrStartTime()) / 1000;
                    if (startTime < now) {
                        durationSec -= (int) (now - startTime);

                    }
                }
            }

        } else {
            // Minutes and hours convert directly through getDuration, minus any time already
            // passed since a past custom start.
            durationSec = getDuration(mTimeBacktrackingDetail.getDuration(), mTimeBacktrackingDetail.getDurationUnit());
            if (mTimeBacktrackingDetail.getStartTimeType() == 1) {// 自定义开始时间
                long now = System.currentTimeMillis() / 1000L;
                long startTime = DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", mTimeBacktrackingDetail.getStrStartTime()) / 1000;
                if (startTime < now) {
                    durationSec -= (int) (now - startTime);

                }
            }
        }
        // Integer division drops any partial frame. Example: a 10-day all-day task at a 5-minute
        // interval gives 864000 / 300 = 2880 frames, within 120 to 3600. A start far enough in the
        // past can make durationSec negative, which lands in the too-short branch.
        int frames = durationSec / shotInterval;// 总共拍摄照片数量
        LogUtil.d(TAG, "calculateFrames: totalDuration=" + durationSec + ", shotInterval=" + shotInterval + ", frames=" + frames);
        // Float division keeps the percentage meaningful; integer division would give only 0 or 1.
        // Example: 3 days at 1 minute is 4320 frames, and 4320 / 3600 × 100 gives 120.
        int cap = (int) ((float) frames / MAX_FRAMES * 100);// 照片数量占最大帧数的百分比
        // At or above 3600 frames, saving is disabled and the capacity percentage is shown.
        if (frames >= MAX_FRAMES) {
            binding.tvReduceVideoCapacityDesc.setText(R.string.reduce_video_capacity_desc);
            binding.tvReduceVideoCapacityDesc.setVisibility(View.VISIBLE);
            binding.tvVideoCapacity.setText(getString(R.string.video_capacity) + cap + "%");
            binding.tvVideoCapacity.setVisibility(View.VISIBLE);
            binding.btnSave.setEnabled(false);

        } else if (frames >= MIN_FRAMES) {
            binding.tvReduceVideoCapacityDesc.setVisibility(View.INVISIBLE);
            binding.tvVideoCapacity.setVisibility(View.INVISIBLE);
            binding.btnSave.setEnabled(true);

        } else {
            // Below 120 frames, saving is disabled. Day-based tasks get a different explanation
            // text from minute- and hour-based tasks.
            if (mTimeBacktrackingDetail.getDurationUnit() == 3) {
                binding.tvReduceVideoCapacityDesc.setText(R.string.reduce_video_capacity_desc_2);
            } else {
                binding.tvReduceVideoCapacityDesc.setText(R.string.reduce_video_capacity_desc_1);
            }
            binding.tvReduceVideoCapacityDesc.setVisibility(View.VISIBLE);
            binding.tvVideoCapacity.setText(R.string.work_duration_short);
            binding.tvVideoCapacity.setVisibility(View.VISIBLE);
            binding.btnSave.setEnabled(false);
        }

    }

    /**
     * 点击保存
     */
    private void clickSave() {
        // Name, duration and interval are checked in that order. Only the first failure is
        // reported.
        if (mTimeBacktrackingDetail.getWorkName() == null || mTimeBacktrackingDetail.getWorkName().length() == 0) {
            mActivity.showToast(R.string.please_input_work_name_first);
            return;
        }
        if (mTimeBacktrackingDetail.getDuration() == 0) {
            mActivity.showToast(R.string.pls_input_record_duration);
            return;
        }
        if (mTimeBacktrackingDetail.getInterval() == 0) {
            mActivity.showToast(R.string.pls_input_shot_interval);
            return;
        }

        long start;
        // A "now" start uses the current clock in seconds. A custom start is parsed from
        // getStrStartTime() in local yyyy-MM-dd HH:mm:ss form.
        if (mTimeBacktrackingDetail.getStartTimeType() == 0) {// 立即
            start = System.currentTimeMillis() / 1000;

        } else {// 自定义时间
            start = DatetimeUtils.dateToTimestampZone("yyyy-MM-dd HH:mm:ss", mTimeBacktrackingDetail.getStrStartTime()) / 1000;
        }
        long startReal;
        // Day tasks align startReal to the start day's midnight, or to the period start on that
        // day. For example, with a 15:30 start and a period from 08:00, startReal is midnight plus
        // 28800, which is earlier than start. Other units use start unchanged.
        if (mTimeBacktrackingDetail.getDurationUnit() == 3) {
            if (mTimeBacktrackingDetail.getPeriodType() == 0) {
                startReal = DatetimeUtils.getDayStartTimeZone(start * 1000L) / 1000;
            } else {
                startReal = DatetimeUtils.getDayStartTimeZone(start * 1000L) / 1000L + mTimeBacktrackingDetail.getPeriodStartHour() * 60L * 60L + mTimeBacktrackingDetail.getPeriodStartMin() * 60L;
            }
        } else {
            startReal = start;
        }

        // Total length in seconds, for example 10 days gives 864000. It is used both for the
        // package checks and as the task length for minute- and hour-based tasks.
        int endOffSet = getDuration(mTimeBacktrackingDetail.getDuration(), mTimeBacktrackingDetail.getDurationUnit());

        int taskDuration = 0;
        int taskShotInterval = 0;
        int nextTaskInterval = 0;
        // For day tasks, taskDuration is the daily shooting window and nextTaskInterval is the gap
        // until the next window. The two always add up to 86400; all day gives 86400 and 0.
        if (mTimeBacktrackingDetail.getDurationUnit() == 3) {
            if (mTimeBacktrackingDetail.getPeriodType() == 0) {
                taskDuration = 24 * 60 * 60;
                nextTaskInterval = 0;
            } else {
                int periodStartSec = mTimeBacktrackingDetail.getPeriodStartHour() * 60 * 60 + mTimeBacktrackingDetail.getPeriodStartMin() * 60;
                int periodEndSec = mTimeBacktrackingDetail.getPeriodEndHour() * 60 * 60 + mTimeBacktrackingDetail.getPeriodEndMin() * 60;
                // 每日拍摄时段
                if (periodEndSec > periodStartSec) {
                    taskDuration = periodEndSec - periodStartSec;
                    nextTaskInterval = 24 * 60 * 60 - periodEndSec + periodStartSec;
                } else if (periodEndSec < periodStartSec) {
                    // 结束时刻在第二天
                    taskDuration = 24 * 60 * 60 - periodStartSec + periodEndSec;
                    nextTaskInterval = periodStartSec - periodEndSec;
                } else {
                    // 开始时刻和结束时刻相同，则表示为一天24小时
                    taskDuration = 24 * 60 * 60;
                    nextTaskInterval = 0;
                }
            }
        } else {
            // Minute- and hour-based tasks run as one block, and nextTaskInterval stays 0.
            taskDuration = endOffSet;
        }
        taskShotInterval = getDuration(mTimeBacktrackingDetail.getInterval(), mTimeBacktrackingDetail.getIntervalUnit());

        // The start must fall before the package ends. With a "now" start this also rejects an
        // expired package.
        if (start >= mPacketEndTime) {
            mActivity.showToast(R.string.start_time_can_not_greater_package_end_time);
            return;
        }

        // The task must fit both the package time left from now and the package end measured from
        // its own start. Example: with 5 days left, a 7-day duration fails the first test.
        if (endOffSet > mPacketRemainderSec || start + endOffSet > mPacketEndTime) {
            LogUtil.d(TAG, "clickSave: endOffSet=" + endOffSet + ", " + mPacketRemainderSec + ", "
                    + "end=" + start + ", " + mPacketEndTime);
            mActivity.showToast(R.string.duration_can_not_greater_package);
            return;
        }

        // The interval must be shorter than the whole duration. This repeats the dialog rule in
        // case the draft came from a template.
        if (taskShotInterval >= endOffSet) {
            mActivity.showToast(R.string.shot_interval_can_not_greater_duration);
            return;
        }

        // The template is stored as last used before sending. It therefore replaces the last-used
        // entry even if the device later refuses the config.
        mLastSaveTimeBacktrackingDetail = mTimeBacktrackingDetail.clone();
        SPUtil.saveTimeSceneTemplate(mActivity, mLastSaveTimeBacktrackingDetail);

        // The random flag goes with the config and is what querySettingResultFormServer looks for
        // in the server's task list after a timeout.
        int flag = createSetConfigFlag();
        TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
        timeBacktrackingConfigInfo.setFlag(flag);
        timeBacktrackingConfigInfo.setUid(GlobalDefines.sLoginUserId);
        // One task per config: the count is 1 and the list holds exactly one info entry.
        timeBacktrackingConfigInfo.setCount(1);

        List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = new ArrayList<>();
        TimeBacktrackingConfigInfo.TimeBacktrackingInfo timeBacktrackingInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();
        timeBacktrackingInfo.setType(2);
        timeBacktrackingInfo.setName(mTimeBacktrackingDetail.getWorkName());
        timeBacktrackingInfo.setStart(start);
        timeBacktrackingInfo.setStartReal(startReal);
        timeBacktrackingInfo.setEndOffSet(endOffSet);
        timeBacktrackingInfo.setTaskDuration(taskDuration);
        timeBacktrackingInfo.setTaskShotInterval(taskShotInterval);
        timeBacktrackingInfo.setNextTaskInterval(nextTaskInterval);
        timeBacktrackingInfoList.add(timeBacktrackingInfo);

        timeBacktrackingConfigInfo.setTimeBacktrackingInfoList(timeBacktrackingInfoList);

        // setConfig does its device work on a background thread and reports back through
        // mBaseFragmentHandler.
        setConfig(timeBacktrackingConfigInfo);

    }

    /**
     * 初始化一些预设好的场景模板
     */
    private void initPresetTemplate() {
        // Appends five presets with template types 1 to 5 in a fixed order. That order fixes the
        // positions used in clickSceneTemplate and the matching in initViews. Calling this twice
        // would append five more.
        TimeBacktrackingDetail sunrise = new TimeBacktrackingDetail();
        sunrise.setTemplateType(1);
        sunrise.setTemplateIconResId(R.drawable.timephoto_icon_sunup_50);
        sunrise.setTemplateAdapterIconResId(R.drawable.timephoto_icon_sunup_56);
        sunrise.setTemplateName(getString(R.string.preset_scene_sunrise));
        sunrise.setWorkName(getString(R.string.preset_scene_sunrise));
        sunrise.setDuration(0);
        sunrise.setDurationUnit(0);
        // The sunrise and sunset presets leave the duration unset (0) and pick an interval the
        // device can accept: 1 minute on 4G devices, 10 seconds on others. This matches the lower
        // limits of the interval dialog.
        sunrise.setInterval(mIs4gDevice ? 1 : 10);
        sunrise.setIntervalUnit(mIs4gDevice ? 1 : 0);

        TimeBacktrackingDetail sunset = new TimeBacktrackingDetail();
        sunset.setTemplateType(2);
        sunset.setTemplateIconResId(R.drawable.timephoto_icon_sunset_50);
        sunset.setTemplateAdapterIconResId(R.drawable.timephoto_icon_sunset_56);
        sunset.setTemplateName(getString(R.string.preset_scene_sunset));
        sunset.setWorkName(getString(R.string.preset_scene_sunset));
        sunset.setDuration(0);
        sunset.setDurationUnit(0);
        sunset.setInterval(mIs4gDevice ? 1 : 10);
        sunset.setIntervalUnit(mIs4gDevice ? 1 : 0);

        TimeBacktrackingDetail flowerPlant = new TimeBacktrackingDetail();
        flowerPlant.setTemplateType(3);
        flowerPlant.setTemplateIconResId(R.drawable.timephoto_icon_flower_50);
        flowerPlant.setTemplateAdapterIconResId(R.drawable.timephoto_icon_flower_56);
        flowerPlant.setTemplateName(getString(R.string.preset_scene_blossom));
        flowerPlant.setWorkName(getString(R.string.preset_scene_blossom));
        // The flower preset runs 10 days at 5 minutes: 864000 / 300 = 2880 frames. The pet preset
        // gives 1440 and the weather preset 2880, all inside the frame limits.
        flowerPlant.setDuration(10);
        flowerPlant.setDurationUnit(3);
        flowerPlant.setInterval(5);
        flowerPlant.setIntervalUnit(1);

        TimeBacktrackingDetail petTime = new TimeBacktrackingDetail();
        petTime.setTemplateType(4);
        petTime.setTemplateIconResId(R.drawable.timephoto_icon_pet_50);
        petTime.setTemplateAdapterIconResId(R.drawable.timephoto_icon_pet_56);
        petTime.setTemplateName(getString(R.string.preset_scene_pet_time));
        petTime.setWorkName(getString(R.string.preset_scene_pet_time));
        petTime.setDuration(1);
        petTime.setDurationUnit(3);
        petTime.setInterval(1);
        petTime.setIntervalUnit(1);

        TimeBacktrackingDetail changingSituation = new TimeBacktrackingDetail();
        changingSituation.setTemplateType(5);
        changingSituation.setTemplateIconResId(R.drawable.timephoto_icon_cloud_50);
        changingSituation.setTemplateAdapterIconResId(R.drawable.timephoto_icon_cloud_56);
        changingSituation.setTemplateName(getString(R.string.preset_scene_changing_situation));
        changingSituation.setWorkName(getString(R.string.preset_scene_changing_situation));
        changingSituation.setDuration(2);
        changingSituation.setDurationUnit(3);
        changingSituation.setInterval(1);
        changingSituation.setIntervalUnit(1);

        mPresetTimeBackingDetailList.add(sunrise);
        mPresetTimeBackingDetailList.add(sunset);
        mPresetTimeBackingDetailList.add(flowerPlant);
        mPresetTimeBackingDetailList.add(petTime);
        mPresetTimeBackingDetailList.add(changingSituation);
    }

    /**
     * 创建一个自定义场景
     *
     * @return 自定义场景
     */
    private TimeBacktrackingDetail createCustomTemplate() {
        // Type 0 with an unset duration and interval. This leaves save enabled until values are
        // picked, and clickSave then requires both.
        TimeBacktrackingDetail customTemplate = new TimeBacktrackingDetail();
        customTemplate.setTemplateType(0);
        customTemplate.setTemplateIconResId(R.drawable.timephoto_icon_photo_50);
        customTemplate.setTemplateName(getString(R.string.str_customize));
        customTemplate.setWorkName(getString(R.string.str_customize));
        return customTemplate;
    }

    /**
     * 拼接每日拍摄时段的显示文本，结束时刻不晚于开始时刻时标注为次日
     */
    private String appendStartTime(int startH, int startM, int endH, int endM) {
        // Hours and minutes are zero-padded to two digits, for example (7, 5) becomes 07:05.
        String start = (startH < 10 ? ("0" + startH) : (startH + "")) + ":" + (startM < 10 ? ("0" + startM) : (startM + ""));
        String end = (endH < 10 ? ("0" + endH) : (endH + "")) + ":" + (endM < 10 ? ("0" + endM) : (endM + ""));
        int isNextDay = 0;
        // An end at or before the start is marked as the next day. For example, (22, 0, 6, 0)
        // gives 22:00-, the next-day string, then 06:00; equal times are also marked next day.
        if ((endH * 60 + endM) <= (startH * 60 + startM)) {
            isNextDay = 1;
        }
        return start + "-" + (isNextDay == 0 ? "" : mActivity.getString(R.string.power_timer_next_day)) + end;
    }

    /**
     * 创建一个随机的配置标识
     */
    private int createSetConfigFlag() {
        // nextInt(999999999) returns 0 to 999999998, so the flag is 100 to 1000000098, which still
        // fits in an int.
        Random random = new Random();
        return random.nextInt(999999999) + 100;
    }

    /**
     * 配置缩时录影配置
     */
    private void setConfig(TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        // Incrementing here and on cancel invalidates any earlier worker. An older thread stops
        // retrying and its posted result is ignored.
        LogUtil.d(TAG, "setConfig() called with: timeBacktrackingConfigInfo = [" + timeBacktrackingConfigInfo + "]");
        // 递增线程ID，使之前的配置线程的结果失效
        mConfigThreadID = mConfigThreadID + 1;
        // The dialog's cancel listener only bumps the counter. The worker may still finish its
        // current device call, but nothing from it reaches the screen.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mConfigThreadID = mConfigThreadID + 1;
            }
        });
        new Thread(new Runnable() {
            // Captured when the Runnable is built on the calling thread, right after the increment
            // above, so each worker compares against its own generation.
            final int threadID = mConfigThreadID;

            @Override
            public void run() {
                // Reuses the activity's login handle, or logs in once and stores the new handle on
                // the activity for later calls.
                LoginHandle mLoginHandle = mActivity.mLoginHandle;
                if (mLoginHandle == null) {
                    mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                    mActivity.mLoginHandle = mLoginHandle;
                }
                LogUtil.d(TAG, "setConfig run: threadID = " + threadID + " " + mConfigThreadID);
                int result = -257;// 设置失败
                // Up to three attempts, each guarded by the generation check. If every attempt
                // fails without breaking out, result stays -257 and a failure toast follows.
                if (threadID == mConfigThreadID && !Thread.interrupted()) {
                    for (int i = 0; i < 3 && threadID == mConfigThreadID; i++) {
                        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {// 登录成功
                            // When GlobalDefines reports private mode as supported and open, the
                            // worker stops here. The posted dialog closes the loading indicator,
                            // and confirming hands the same handle and config to exitPrivateMode.
                            if (GlobalDefines.isSupportPrivateMode(mLoginHandle)
                                    && GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())) {
                                LogUtil.i(TAG, "设备处于隐私模式下");
                                LoginHandle finalLoginHandle = mLoginHandle;
                                mBaseFragmentHandler.post(() -> {
                                    if (mPrivateModeTipsDialog == null) {
                                        mPrivateModeTipsDialog = new CommonBottomDialog(mActivity);
                                        mPrivateModeTipsDialog.setContentText(R.string.private_mode_opening_tips)
                                                .setCancelText(R.string.str_cancel)
                                                .setConfirmText(R.string.str_confirm);
                                    }
                                    mPrivateModeTipsDialog.setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                                    @Override
                                                    public void onClickConfirm() {
                                                        mPrivateModeTipsDialog.dismiss();
                                                        exitPrivateMode(finalLoginHandle, timeBacktrackingConfigInfo);
                                                    }

                                                    @Override
                                                    public void onClickCancel() {

                                                    }
                                                });
                                    mActivity.dismissLoadingDialog();
                                    mPrivateModeTipsDialog.show();
                                });
                                return;
                            }
                            result = DeviceTimeBacktrackingSetting.setTimeBacktrackingConfig(mActivity.mDeviceInfo, mLoginHandle, timeBacktrackingConfigInfo);
                            // 256 ends the loop. -276 logs in again and retries. -257 retries with
                            // the same handle. Any other code, including the 259 timeout, ends the
                            // loop with that code.
                            if (result == 256) {// 设置成功
                                break;
                            } else if (result == -276) {// 响应出错，重新登录后再试
                                try {
                                    mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (result != -257) {
                                break;
                            }

                        } else {
                            // Login failed. Bad credentials (-260 or -261) and an offline device
                            // (-277) end the loop at once; any other failure logs in again before
                            // the next attempt.
                            if (mLoginHandle != null && (mLoginHandle.getnResult() == -260
                                    || mLoginHandle.getnResult() == -261)) {// 用户名或密码错误
                                result = mLoginHandle.getnResult();
                                break;
                            } else if (mLoginHandle != null && mLoginHandle.getnResult() == -277) {// 设备离线
                                result = mLoginHandle.getnResult();
                                break;
                            }

                            try {
                                mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                // On timeout, this blocking call checks the server for up to 10 seconds; its
                // answer is 256 on a match and 0 otherwise.
                if (result == 259) {// 超时，向服务器查询设置结果
                    result = querySettingResultFormServer(mActivity.mDeviceInfo.getnDevID(), timeBacktrackingConfigInfo.getFlag());
                }

                LogUtil.d(TAG, "setConfig run: result=" + result);
                if (mBaseFragmentHandler != null) {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The result is shown only if no newer setConfig or cancel happened
                            // meanwhile. On success the cloud entry flags the detail page for
                            // refresh and finishes, while the settings entry returns home with the
                            // new config.
                            if (mActivity != null && threadID == mConfigThreadID) {
                                mActivity.dismissLoadingDialog();

                                if (finalResult == 256) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    if (mEnterParams.enterType == EnterParams.ENTER_TYPE_CLOUD) {
                                        GlobalDefines.sIsNeedRefreshSmartMiniatureDetailPageData = true;
                                        mActivity.finish();
                                    } else {
                                        mTimeBacktrackingConfigInfo = timeBacktrackingConfigInfo;
                                        showHomeLayout();
                                    }
                                } else if (finalResult == -260 || finalResult == -261) {
                                    showUserNameOrPwdErrorDialog(timeBacktrackingConfigInfo);
                                } else if (finalResult == -277) {
                                    mActivity.showToast(R.string.device_offline);
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                }
                            }

                        }
                    });

                }

            }
        }).start();

    }

    /**
     * 向服务器查询设置结果，最多等待10秒
     *
     * @param did        设备ID
     * @param setCommand 配置标识
     * @return 256表示设置成功，否则为0
     */
    private int querySettingResultFormServer(int did, int setCommand) {
        // Blocks the calling thread for up to 10 seconds, so it runs only on the worker threads of
        // setConfig and exitPrivateMode. result is a one-element array so the callbacks can write
        // it.
        LogUtil.d(TAG, "querySettingResultFormServer() called with: did = [" + did + "], flag = [" + setCommand + "]");
        Object lock = new Object();
        int[] result = {0};
        OkHttpUtil.getTimeBacktrackingSceneList(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken,
                did, 1, 1, new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        // Cancelled calls return without notifying, so the waiter then runs until
                        // its 10-second limit.
                        if (call.isCanceled()) {
                            return;
                        }
                        doOnFail(-1);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (call.isCanceled()) {
                            response.close();
                            return;
                        }
                        // An HTTP error, an empty body or JSON that Gson cannot parse all end the
                        // wait with result 0.
                        if (!response.isSuccessful()) {
                            response.close();
                            doOnFail(-1);
                            return;
                        }
                        String body = null;
                        if (response.body() != null) {
                            body = response.body().string();
                        }
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse: body=" + body);
                        GetTimeBacktrackingSceneListResultJsonParse mGetTimeBacktrackingSceneListResultJsonParse = null;
                        try {
                            mGetTimeBacktrackingSceneListResultJsonParse = new Gson().fromJson(body, GetTimeBacktrackingSceneListResultJsonParse.class);
                        } catch (Exception e) {
                        }
                        if (mGetTimeBacktrackingSceneListResultJsonParse == null) {
                            doOnFail(-1);
                            return;
                        }

                        // Only response code 2600 is searched; any other code ends the wait with
                        // 0.
                        if (mGetTimeBacktrackingSceneListResultJsonParse.getCode() == 2600) {

                            if (mGetTimeBacktrackingSceneListResultJsonParse.getData() != null && mGetTimeBacktrackingSceneListResultJsonParse.getData().getScenes() != null) {
                                // 从后往前找到最后一个未过期的进行中录像任务，比较其配置标识
                                for (int i = mGetTimeBacktrackingSceneListResultJsonParse.getData().getScenes().size() - 1; i >= 0; i--) {
                                    // Scans from the end of the list for the first scene of type
                                    // video with ctrl 0 that has not yet ended. Only that scene's
                                    // flag is compared, and a mismatch still stops the scan.
                                    if (mGetTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i) != null
                                            && mGetTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene()
                                            != null && "video".equalsIgnoreCase(mGetTimeBacktrackingSceneListResultJsonParse
                                            .getData().getScenes().get(i).getScene().getType())
                                            && mGetTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getCtrl() == 0
                                            && mGetTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene() != null
                                            && mGetTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene().getEnd() > System.currentTimeMillis() / 1000) {
                                        // The server flag is a string, so the int flag is
                                        // converted with String.valueOf before comparing. A match
                                        // sets result to 256.
                                        if (String.valueOf(setCommand).equals(mGetTimeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getFlag())) {
                                            result[0] = 256;
                                        }
                                        break;
                                    }
                                }

                            }

                            // Wakes the waiting worker whether or not a match was found.
                            synchronized (lock) {
                                lock.notifyAll();
                            }

                        } else {
                            doOnFail(mGetTimeBacktrackingSceneListResultJsonParse.getCode());
                        }

                    }

                    // The error code is not used; this only wakes the waiter, leaving result at 0.
                    private void doOnFail(int code) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                });
        synchronized (lock) {
            try {
                // Returns after a notify or after 10 seconds. An interrupt is printed and the
                // current result is returned.
                lock.wait(10 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "querySettingResultFormServer() returned: " + result[0]);
        return result[0];
    }

    /**
     * The dialog cannot be dismissed by touching outside or by back, and its user name field is
     * prefilled. Input is acted on only while the fragment is still visible.
     */
    private void showUserNameOrPwdErrorDialog(TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        CommonInputDialog commonInputDialog = new CommonInputDialog(mActivity)
                .setType(2)
                .setDialogTitle(R.string.str_username_or_pwd_error)
                .setEtText("admin")
                .setClickListener(new CommonInputDialog.IClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int type, String... etText) {
                        LogUtil.d(TAG, "onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "], isVisible=" + DeviceConfigSettingTimeBacktrackingFragment.this.isVisible());
                        if (DeviceConfigSettingTimeBacktrackingFragment.this.isVisible()) {
                            // 确认
                            if (type == -1) {
                                // 保存用户名和密码
                                if (etText != null && etText.length > 1) {
                                    // Both fields must pass DeviceManager's checks. A failure
                                    // closes this dialog and opens a fresh one, which repeats
                                    // until valid input or cancel.
                                    if (DeviceManager.getInstance().isValidDeviceUserName(etText[0])
                                            && DeviceManager.getInstance().isValidDevicePwd(etText[1])) {
                                        if (mActivity.mDeviceInfo != null) {
                                            mActivity.mDeviceInfo.setStrUsername(etText[0]);
                                            mActivity.mDeviceInfo.setStrPassword(etText[1]);
                                            // Clearing the handle makes the next setConfig worker
                                            // log in again with the new credentials before
                                            // resending the same config.
                                            mActivity.mLoginHandle = null;
                                            setConfig(timeBacktrackingConfigInfo);
                                        }
                                    } else {
                                        dialog.dismiss();
                                        showUserNameOrPwdErrorDialog(timeBacktrackingConfigInfo);
                                        return;
                                    }
                                }

                            }
                        }
                        dialog.dismiss();
                    }
                });
        commonInputDialog.setCanceledOnTouchOutside(false);
        commonInputDialog.setCancelable(false);
        commonInputDialog.show();
    }

    /**
     * Runs after the user confirms the private-mode prompt. It uses the handle that detected
     * private mode, and its loading dialog has no cancel hook.
     */
    private void exitPrivateMode(LoginHandle loginHandle, TimeBacktrackingConfigInfo timeBacktrackingConfigInfo) {
        LogUtil.d(TAG, "exitPrivateMode() called");
        mActivity.showLoadingDialog(false, "", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrivateModeInfo privateModeInfo = new PrivateModeInfo();
                // Action 0 is sent through the private-control setting. Only a 256 reply goes on
                // to the task write; any other reply shows a generic failure.
                privateModeInfo.setAction(0);
                int result = DevicePrivateControlSetting.setPrivateControlConfig(mActivity.mDeviceInfo, loginHandle,
                        privateModeInfo);
                LogUtil.d(TAG, "exitPrivateMode-run: result=" + result);
                if (result == 256) {
                    LoginHandle lh = loginHandle;
                    int timeSettingResult = -257;
                    // Same retry rules as the setConfig loop: up to three tries, re-login on -276,
                    // retry on -257, and stop on anything else. There is no generation check here,
                    // so a later cancel does not stop these tries.
                    for (int i = 0; i < 3; i++) {
                        timeSettingResult = DeviceTimeBacktrackingSetting.setTimeBacktrackingConfig(mActivity.mDeviceInfo, lh, timeBacktrackingConfigInfo);
                        if (timeSettingResult == 256) {
                            break;
                        } else if (timeSettingResult == -276) {
                            try {
                                lh = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else if (timeSettingResult != -257) {
                            break;
                        }
                    }

                    // A timeout is again checked against the server using the same config flag.
                    if (timeSettingResult == 259) {
                        timeSettingResult = querySettingResultFormServer(mActivity.mDeviceInfo.getnDevID(), timeBacktrackingConfigInfo.getFlag());
                    }

                    LogUtil.d(TAG, "exitPrivateMode-run: timeSettingResult=" + timeSettingResult);
                    if (mBaseFragmentHandler != null) {
                        int finalResult = timeSettingResult;
                        // The outcome is handled the same way as in setConfig, except that it is
                        // always shown because no generation check applies.
                        mBaseFragmentHandler.post(() -> {
                            if (mActivity != null) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == 256) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    if (mEnterParams.enterType == EnterParams.ENTER_TYPE_CLOUD) {
                                        GlobalDefines.sIsNeedRefreshSmartMiniatureDetailPageData = true;
                                        mActivity.finish();
                                    } else {
                                        mTimeBacktrackingConfigInfo = timeBacktrackingConfigInfo;
                                        showHomeLayout();
                                    }
                                } else if (finalResult == -260 || finalResult == -261) {
                                    showUserNameOrPwdErrorDialog(timeBacktrackingConfigInfo);
                                } else if (finalResult == -277) {
                                    mActivity.showToast(R.string.device_offline);
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                }
                            }
                        });
                    }
                } else {
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(() -> {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(R.string.str_operation_failed);
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Converts a value and unit code to seconds in int arithmetic. For example, (5, 1) gives 300,
     * (2, 2) gives 7200 and (10, 3) gives 864000; any unit outside 0 to 3 gives 0.
     */
    private int getDuration(int originDuration, int originDurationUnit) {
        int duration = originDuration;
        if (originDurationUnit == 3) {// 天
            duration = duration * 24 * 60 * 60;
        } else if (originDurationUnit == 2) {// 小时
            duration = duration * 60 * 60;

        } else if (originDurationUnit == 1) {// 分钟
            duration = duration * 60;

        } else if (originDurationUnit != 0) {// 秒保持不变，其它单位无效
            duration = 0;
        }
        return duration;
    }

    /**
     * Entry parameters passed through the fragment arguments. enterType picks the cloud or
     * settings flow, and dataBean supplies the package times and the 4G flag.
     */
    public static class EnterParams implements Parcelable {
        public static final int ENTER_TYPE_CLOUD = 1;// 来自云存套餐
        public static final int ENTER_TYPE_SETTING = 2;// 来自设置
        public int enterType;
        /**
         * Preset template type to open with in the cloud flow; 0 means start from a custom draft.
         */
        public int selectedTemplate;
        public TimePackageListJsonParse.DataBean dataBean;

        public EnterParams() {

        }

        /**
         * Fields are read in the same order writeToParcel writes them: enterType,
         * selectedTemplate, dataBean. Both methods must change together.
         */
        protected EnterParams(Parcel in) {
            enterType = in.readInt();
            selectedTemplate = in.readInt();
            dataBean = in.readParcelable(TimePackageListJsonParse.DataBean.class.getClassLoader());
        }

        public static final Creator<EnterParams> CREATOR = new Creator<EnterParams>() {
            @Override
            public EnterParams createFromParcel(Parcel in) {
                return new EnterParams(in);
            }

            @Override
            public EnterParams[] newArray(int size) {
                return new EnterParams[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * dataBean may be null; writeParcelable and readParcelable carry a null through, and
         * initViews then returns early.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(enterType);
            dest.writeInt(selectedTemplate);
            dest.writeParcelable(dataBean, flags);
        }

        @NonNull
        @Override
        public String toString() {
            return "EnterParams{" +
                    "enterType=" + enterType +
                    ", selectedTemplate=" + selectedTemplate +
                    ", dataBean=" + dataBean +
                    '}';
        }
    }
}
