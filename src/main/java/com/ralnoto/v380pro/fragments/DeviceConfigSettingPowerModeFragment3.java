/*
 * Drives a device work-mode (power mode) settings screen with three panels, shown one at a time by
 * visibility: a list of mode cards, a per-mode settings page for recording and detection options,
 * and a timed-period page for the smart mode. initViews copies the device parameters and record
 * configuration from GlobalDefines.sDeviceConfigure into working copies that the click handlers
 * edit. The untouched copies and mOldSelectPowerMode serve as the baseline for change detection.
 * doSaveConfig compares the two and hands off to one of three background senders; these retry the
 * device calls and post the outcome back, where the baseline and global configuration are
 * refreshed and the next page is chosen by an action code. onAttach must run before initViews,
 * since almost every method reads mActivity.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.SmartPowerTimerAdapter2;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode3Binding;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog2;
import com.ralnoto.v380pro.ui.SelectTimeDialog8;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import com.ralnoto.v380pro.ui.AovIntroduceDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog7;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import androidx.core.content.res.ResourcesCompat;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.ui.CustomizedItemDecoration;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import java.io.IOException;
import com.ralnoto.v380pro.ui.AovShootingFrameRateDialog;
import com.ralnoto.sdk.defines.AovFrameModeEnum;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.ui.NewAlarmSettingDialog;
import com.ralnoto.v380pro.ui.NewAovVideoIntervalDialog;

public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {
    private static final String TAG = "DeviceConfigSettingPowerModeFragment3";

    /** 电源配置页开关**/
    public static final int GO_TO_POWER_SETTING_PAGE_TYPE_SMART = 1;

    /**
     * Page-type value that makes initViews open the micro-power settings page
     * (showPowerModeSettingLayout(true)). initViews also forces this value whenever either
     * alarm-page flag on the activity is set.
     */
    public static final int GO_TO_POWER_SETTING_PAGE_TYPE_MICRO = 2;

    /**
     * Upper flag combined with the smart mode when timed periods are used; the code below only
     * ever stores 0, 0x1000000 or 0x2000000 here. The working power mode becomes this value plus
     * 4, e.g. 0x1000000 + 4 = 0x1000004, and the value is handed to the timer adapter through
     * setOtherTimePowerMode.
     */
    private int mOtherTimePowerMode;

    /**
     * Host activity, set in onAttach. It supplies the device info, login handle, loading dialog,
     * toasts and back stack, and carries the two cross-page flags about the alarm settings page
     * that initViews and the save paths read.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Baseline device parameters taken from the global configure object. Click handlers never edit
     * it; it is refreshed with copyForm only after a successful save. It is also read for
     * capability checks such as isSupportSuperStandbyMode and getDevicePowerStatus.
     */
    private DeviceXParam mOldDeviceXParam;
    /**
     * Working copy of the device parameters. The UI edits it, the senders write it to the device,
     * and isModifyPowerModeConfig compares it against the baseline.
     */
    private DeviceXParam mDeviceXParam;
    /**
     * Baseline record configuration. It is replaced by a copy of the working one after a
     * successful record save, or by a freshly read one after a power save on IoT new low-power
     * devices.
     */
    private RecordConfigInfo mOldRecordConfigInfo;
    /**
     * Working copy of the record configuration, edited by the resolution, interval, frame-rate,
     * audio and alarm-record controls and sent through DeviceRecordSetting.setRecordConfig.
     */
    private RecordConfigInfo mRecordConfigInfo;
    /**
     * Baseline power mode used for change detection. initViews normalises it for the smart mode
     * (e.g. 0x2000005 becomes 0x2000004) so it matches the value written into the working copy.
     * Each successful power save sets it to the value just sent.
     */
    private int mOldSelectPowerMode = 0;
    /**
     * Current time-period mode, one of the TIME_MODE_ constants. It drives the period labels, the
     * consumption level and the option highlighted in the time-period dialog.
     */
    private int mTimeMode = TIME_MODE_ALL_DAY;

    /**
     * Being static, each factory method overwrites it for every instance; initViews reads it to
     * decide whether to jump straight to a settings page.
     */
    private static int mGoToPowerSettingPageType ;

    /**
     * Static flag set to true only by newInstanceFormRecordSetting. When it is true,
     * goToRecordSetting pops the back stack instead of pushing a new record settings fragment.
     */
    private static boolean mIsEnterFormRecordSetting;
    /**
     * True while the micro-power variant of the settings page is shown. updatePirDetection and
     * updateDetectionList only show their rows when it is set.
     */
    private boolean mIsShowMicroPowerModeSetting = false;
    /**
     * Time-period option dialog, built on first use and then reused. Its initial checked flags
     * reflect the state at that first build; later highlighting comes from
     * notifySelect(mTimeMode).
     */
    private CommonBottomOptionsDialog2 mCommonBottomOptionsDialog = null;
    /**
     * Periods shown by the timer adapter. It starts as its own empty list and is replaced in
     * initTimerPeriodRecyclerView by the list from the working device parameters.
     */
    private List<DeviceXParam.PowerModeTimerInfo> mSmartPowerTimerInfoList = new ArrayList<>();
    private SmartPowerTimerAdapter2 mSmartPowerTimerAdapter = null;
    private SelectTimeDialog8 mAddTimerDialog = null;
    private SelectTimeDialog8 mModifyTimerDialog = null;
    private SelectTimeDialog8 mModifyTimerDialogWithClose = null;
    /**
     * Generation counters for the three save paths. Each save increments its counter and the
     * worker captures the value. Cancelling the loading dialog increments it again, so a worker
     * whose captured value no longer matches stops retrying and its posted result is ignored.
     */
    private int mPowerModeConfigThreadID = 0;
    private int mSetRecordConfigThreadID = 0;
    private int mPowerModeAndRecordConfigThreadID = 0;
    private CommonBottomOptionsDialog2 mOtherTimePeriodWorkModeSelectDialog;
    /**
     * Time modes. Their values 0 to 3 also equal the option positions in showTimerModeDialog,
     * where changeTimerMode(option) and notifySelect(mTimeMode) treat the two interchangeably, so
     * the order must not change.
     */
    private static final int TIME_MODE_ALL_DAY = 0;
    private static final int TIME_MODE_DAY = 1;
    private static final int TIME_MODE_NIGHT = 2;
    private static final int TIME_MODE_CUSTOM = 3;

    /**
     * Preset periods: day runs from 8:00 to 20:00, and night from 20:00 to 8:00, crossing
     * midnight. Both getTimeMode methods recognise a single period matching one of these exactly,
     * with zero minutes and seconds, as the day or night mode.
     */
    private static final int ALARM_TIME_DAY_START_HOUR = 8;

    private static final int ALARM_TIME_DAY_END_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_START_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_END_HOUR = 8;
    /**
     * Tip dialogs, each built once and reused. The first is shown by initViews when a smart mode
     * was switched to battery mode because automatic recording is off. The second asks for
     * confirmation before a top-bar save that switches to the non-sleep mode.
     */
    private CommonBottomDialog mSwitchBatteryModeTipsDialog;
    private CommonBottomDialog mSwitchNonSleepModeTipsDialog;
    /**
     * Capability flags derived once in initViews: a new low-power model type, a non-empty detect
     * ability list, and a platform type at or above DEVICE_PLATFORM_TYPE_NEW. Several power-mode
     * bits are read differently when isNewLowPowerDevice is set; e.g. 0x10 is the micro-power mode
     * on those devices and the non-sleep mode on others.
     */
    private boolean isNewLowPowerDevice = false;
    private boolean mIsIoTNewAlarmDevice = false;
    private boolean mIsIoTDevice = false;

    /**
     * Plain entry: clears both static navigation flags, so the screen opens on the mode list and
     * goToRecordSetting pushes a record settings page.
     */
    public static DeviceConfigSettingPowerModeFragment3 newInstance() {
        mIsEnterFormRecordSetting = false;
        mGoToPowerSettingPageType = 0;
        return new DeviceConfigSettingPowerModeFragment3();
    }

    /**
     * Entry from the record settings page: marks the origin so goToRecordSetting returns by
     * popping, and stores the page type to open on start.
     */
    public static DeviceConfigSettingPowerModeFragment3 newInstanceFormRecordSetting(int goToPowerSettingPageType) {
        mIsEnterFormRecordSetting = true;
        mGoToPowerSettingPageType = goToPowerSettingPageType;
        return new DeviceConfigSettingPowerModeFragment3();
    }

    /**
     * Entry from the alarm settings page: stores the page type to open, but leaves
     * goToRecordSetting pushing a new record settings fragment.
     */
    public static DeviceConfigSettingPowerModeFragment3 newInstanceFormAlarmSetting(int goToPowerSettingPageType) {
        mIsEnterFormRecordSetting = false;
        mGoToPowerSettingPageType = goToPowerSettingPageType;
        return new DeviceConfigSettingPowerModeFragment3();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a DeviceConfigSettingActivity; any other host fails
        // here with a ClassCastException.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * Loads the baseline and working copies, works out which mode card to highlight from the
     * device's power-mode bits, and builds the cards. It may then jump straight to a settings page
     * or show the automatic-recording tip. If the global device info was not loaded, or the
     * parameters have neither a power mode nor a mode list, all three panels stay hidden.
     */
    @Override
    public void initViews(View view) {
        LogUtil.d(TAG, "initViews() called with: view = [" + view + "] " +
                "\nisGoToAlarmSettingFromPowerModeSetting = " + mActivity.isGoToAlarmSettingFromPowerModeSetting
                + "\nisGoToPowerModeSettingFromAlarmSetting = " + mActivity.isGoToPowerModeSettingFromAlarmSetting
                + "\nmGoToPowerSettingPageType = " + mGoToPowerSettingPageType);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.work_mode_setting);
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        binding.commonTopBar.tvRightCommonTopBar.setText(R.string.str_save);
        binding.commonTopBar.tvRightCommonTopBar.setTextColor(getResources().getColor(R.color.ColorBlue));
        binding.commonTopBar.tvRightCommonTopBar.setTextSize(14f);
        // Data is taken only after the V60 device info was fetched. Otherwise every copy stays
        // null and the final else branch hides the panels.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60&&
                GlobalDefines.sDeviceConfigure != null) {
            mOldDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
            mOldRecordConfigInfo = GlobalDefines.sDeviceConfigure.getmRecordInfo();
            // When either alarm-page flag is set, existing working copies are kept, so edits made
            // before visiting the alarm page survive. Only missing copies are taken again, and the
            // micro-power settings page is opened.
            if (mActivity.isGoToAlarmSettingFromPowerModeSetting
                    || mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                // Only the outgoing flag is consumed here. The incoming flag stays set for the
                // save and back paths that pop back to the alarm page.
                mActivity.isGoToAlarmSettingFromPowerModeSetting = false;
                mGoToPowerSettingPageType = GO_TO_POWER_SETTING_PAGE_TYPE_MICRO;
                if (mDeviceXParam == null) {
                    LogUtil.e(TAG, "mDeviceXParam is null");
                    mDeviceXParam = mOldDeviceXParam.copy();
                }
                if (mRecordConfigInfo == null) {
                    LogUtil.e(TAG, "mRecordConfigInfo is null");
                    mRecordConfigInfo = mOldRecordConfigInfo.copy();
                }
            } else {
                mDeviceXParam = mOldDeviceXParam.copy();
                mRecordConfigInfo = mOldRecordConfigInfo.copy();
            }
        }
        // The device model type decides isNewLowPowerDevice; it stays false when no ability object
        // is present.
        if (mActivity.mDeviceInfo.getDevAbility() != null) {
            isNewLowPowerDevice = mActivity.mDeviceInfo.getDevAbility().getDeviceModelType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_LOWPOWER_IPC;
        }

        // A device counts as a new-alarm device when its ability reports at least one detect
        // entry; this picks which global alarm config the detection helpers read.
        mIsIoTNewAlarmDevice = mActivity != null
                && mActivity.mDeviceInfo != null &&
                mActivity.mDeviceInfo.getDevAbility() != null &&
                mActivity.mDeviceInfo.getDevAbility().getDetect() != null &&
                !mActivity.mDeviceInfo.getDevAbility().getDetect().isEmpty();

        // Platform types at or above DEVICE_PLATFORM_TYPE_NEW are treated as IoT devices. These
        // hide the concentration-interval and frame-rate rows in favour of the video-interval row,
        // and use the detection dialog instead of the alarm page.
        mIsIoTDevice = mActivity != null
                && mActivity.mDeviceInfo != null &&
                mActivity.mDeviceInfo.getPlatformType()
                        >= Defines.DEVICE_PLATFORM_TYPE_NEW;

        LogUtil.d(TAG, "initViews: XParam="+mOldDeviceXParam +"\nrecordInfo="+mOldRecordConfigInfo);
        // From here on, selectPowerMode is the single card to highlight, while mOldSelectPowerMode
        // and the working copy may be normalised for the smart mode.
        if (mOldDeviceXParam != null && mOldRecordConfigInfo != null) {
            mOldSelectPowerMode = mOldDeviceXParam.getPowerMode();
            // With both values zero or negative there is no mode to show, so the screen is left
            // empty.
            if (mOldDeviceXParam.getPowerMode() <= 0 && mOldDeviceXParam.getPowerModeList() <= 0) {
                LogUtil.e(TAG, "initViews: power mode is error!");
                binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
                binding.svSmartPowerModeSettingPage.setVisibility(View.GONE);
                binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
                return;
            }
            boolean isGoToRecordSettingPage = false;
            int selectPowerMode;
            // A power source of 1 selects nothing (0). For other sources the bits are checked in
            // priority order, so a value with several mode bits set picks the first match. Legacy
            // devices check 0x20, 4, 8, 2, 1 and then 0x10; new low-power devices check 0x10, 4,
            // 8, 1 and then 2.
            if (mOldDeviceXParam.getPowerSource() != 1) {
                if (!isNewLowPowerDevice) {
                    if ((mOldDeviceXParam.getPowerMode() & 0x20) == 0x20) {
                        selectPowerMode = 0x20;
                    } else if ((mOldDeviceXParam.getPowerMode() & 4) == 4) {
                        if ((mOldSelectPowerMode & 0x2000000) == 0x2000000) {
                            mOldSelectPowerMode = 0x2000004;
                            mOtherTimePowerMode = 0x2000000;
                        } else if ((mOldSelectPowerMode & 0x1000000) == 0x1000000) {
                            mOldSelectPowerMode = 0x1000004;
                            mOtherTimePowerMode = 0x1000000;
                        } else {
                            // No upper flag is set. With super-standby support, the default for
                            // other periods is 0x2000000 when neither bit 1 nor bit 2 is set, and
                            // 0x1000000 otherwise. Without that support, mOtherTimePowerMode stays
                            // 0 and only 4 is kept.
                            mOldSelectPowerMode = 4;
                            //判断是否支持超级待机模式
                            if (mOldDeviceXParam.isSupportSuperStandbyMode()) {
                                if ((mOldDeviceXParam.getPowerMode() & 1) != 1
                                        && (mOldDeviceXParam.getPowerMode() & 2) != 2) {
                                    mOtherTimePowerMode = 0x2000000;
                                } else {
                                    mOtherTimePowerMode = 0x1000000;
                                }
                            }
                        }
                        // The normalised value goes into the working copy too, so an untouched
                        // smart mode compares equal to mOldSelectPowerMode and is not reported as
                        // a change.
                        mDeviceXParam.setPowerMode(mOldSelectPowerMode);
                        // The time mode comes from the stored timers only when the power-timer
                        // feature is on; otherwise it is all-day.
                        mTimeMode = mDeviceXParam.getPowerTimerEnable() == 1 ? getTimeModeFromDeviceParam() : TIME_MODE_ALL_DAY;
                        LogUtil.i(TAG, "197 : mTimeMode = " + mTimeMode);
                        selectPowerMode = 4;
                        //自动录像已关闭，提示切换为电池模式
                        if (mOldRecordConfigInfo != null && !mOldRecordConfigInfo.isbAutoRecord()) {
                            mDeviceXParam.setPowerMode(2);
                            selectPowerMode = 2;
                            isGoToRecordSettingPage = true;
                        }
                    } else if ((mOldDeviceXParam.getPowerMode() & 8) == 8) {
                        selectPowerMode = 8;
                    } else if ((mOldDeviceXParam.getPowerMode() & 2) == 2) {
                        selectPowerMode = 2;
                    } else if ((mOldDeviceXParam.getPowerMode() & 1) == 1) {
                        selectPowerMode = 1;
                    } else if ((mOldDeviceXParam.getPowerMode() & 0x10) == 0x10) {
                        selectPowerMode = 0x10;
                    } else {
                        selectPowerMode = 0;
                    }
                    LogUtil.i(TAG, "initViews: mOldSelectPowerMode " + mOldSelectPowerMode + " " + mOtherTimePowerMode);
                } else if ((mOldDeviceXParam.getPowerMode() & 0x10) == 0x10) {
                    selectPowerMode = 0x10;
                } else if ((mOldDeviceXParam.getPowerMode() & 4) == 4) {
                    if ((mOldSelectPowerMode & 0x2000000) == 0x2000000) {
                        mOldSelectPowerMode = 0x2000004;
                        mOtherTimePowerMode = 0x2000000;
                    } else if ((mOldSelectPowerMode & 0x1000000) == 0x1000000) {
                        mOldSelectPowerMode = 0x1000004;
                        mOtherTimePowerMode = 0x1000000;
                    } else {
                        mOldSelectPowerMode = 4;
                        //判断是否支持超级待机模式
                        if (mOldDeviceXParam.isSupportSuperStandbyMode()) {
                            if ((mOldDeviceXParam.getPowerMode() & 1) != 1
                                    && (mOldDeviceXParam.getPowerMode() & 2) != 2) {
                                mOtherTimePowerMode = 0x2000000;
                            } else {
                                mOtherTimePowerMode = 0x1000000;
                            }
                        }
                    }
                    mDeviceXParam.setPowerMode(mOldSelectPowerMode);
                    mTimeMode = mDeviceXParam.getPowerTimerEnable() == 1 ? getTimeModeFromDeviceParam() : TIME_MODE_ALL_DAY;
                    LogUtil.i(TAG, "244 : mTimeMode = " + mTimeMode);
                    selectPowerMode = 4;
                    //自动录像已关闭，提示切换为电池模式
                    if (mOldRecordConfigInfo != null && !mOldRecordConfigInfo.isbAutoRecord()) {
                        mDeviceXParam.setPowerMode(2);
                        selectPowerMode = 2;
                        isGoToRecordSettingPage = true;
                    }
                } else if ((mOldDeviceXParam.getPowerMode() & 8) == 8) {
                    selectPowerMode = 8;
                } else if ((mOldDeviceXParam.getPowerMode() & 1) == 1) {
                    // Bit 1 selects the non-sleep card only for power statuses 1, 2 or 4; any
                    // other status leaves no card selected.
                    if(mOldDeviceXParam.getDevicePowerStatus()==2
                            ||mOldDeviceXParam.getDevicePowerStatus()==4
                            ||mOldDeviceXParam.getDevicePowerStatus()==1){
                        selectPowerMode = 1;
                    }else{
                        selectPowerMode = 0;
                    }
                } else if ((mOldDeviceXParam.getPowerMode() & 2) == 2) {
                    selectPowerMode = 2;
                } else {
                    selectPowerMode = 0;
                }
            } else {
                selectPowerMode = 0;
            }

            // Cards are built from the baseline mode list and power source, together with the
            // selection just computed.
            initPowerModeView(mOldDeviceXParam.getPowerModeList(), mOldDeviceXParam.getPowerSource(), selectPowerMode);

            binding.svSmartPowerManageHomePage.setVisibility(View.VISIBLE);
            binding.svSmartPowerModeSettingPage.setVisibility(View.GONE);
            binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
            // The save button is shown only when the battery-power notice is hidden;
            // initPowerModeView shows that notice when the device runs on battery.
            if (binding.llLongPowerMode.getVisibility() != View.VISIBLE) {
                binding.commonTopBar.tvRightCommonTopBar.setVisibility(View.VISIBLE);
            }

            if (isGoToRecordSettingPage) {
                // Posted to the root view so the dialog opens after initViews has returned, not
                // while the views are still being set up.
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwitchBatteryModeTipsDialog == null) {
                            mSwitchBatteryModeTipsDialog = new CommonBottomDialog(mActivity)
                                    .setTitleText(R.string.auto_record_closed_whether_switch_battery_mode)
                                    .setConfirmText(R.string.str_ucloud_i_known)
                                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                        @Override
                                        public void onClickConfirm() {
                                            mSwitchBatteryModeTipsDialog.dismiss();
                                        }

                                        @Override
                                        public void onClickCancel() {
                                        }
                                    });
                        }
                        mSwitchBatteryModeTipsDialog.show();
                    }
                });
            } else {
                // Direct jumps requested by a factory method, or forced by a return from the alarm
                // page; type 0 stays on the mode list.
                if (mGoToPowerSettingPageType == GO_TO_POWER_SETTING_PAGE_TYPE_SMART) {
                    showPowerModeSettingLayout(false);
                } else if (mGoToPowerSettingPageType == GO_TO_POWER_SETTING_PAGE_TYPE_MICRO) {
                    showPowerModeSettingLayout(true);
                }
            }

            LogUtil.d(TAG, "initViews mGoToPowerSettingPageType = " + mGoToPowerSettingPageType);

        } else {
            LogUtil.e(TAG, "initViews: deviceXParam is null!");
            binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
            binding.svSmartPowerModeSettingPage.setVisibility(View.GONE);
            binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume() called ");
        super.onResume();
    }

    @Override
    protected int[] bindClickId() {
        // View ids whose clicks onClicked handles; a new clickable view needs its id here as well
        // as a branch there.
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_right_common_top_bar,
                R.id.tv_long_power_mode_recording_settings,
                R.id.cl_micro_power_mode,
                R.id.btn_micro_power_go_to_setting,
                R.id.cl_smart_mode,
                R.id.btn_smart_go_to_setting,
                R.id.cl_super_standby_mode,
                R.id.cl_battery_mode,
                R.id.iv_understanding_power_consumption,
                R.id.tv_setting_period,
                R.id.cl_concentration_interval,
                R.id.tv_understand_the_concentration_interval,
                R.id.tv_record_resolution_sd,
                R.id.tv_record_resolution_hd,
                R.id.cl_time_period_settings,
                R.id.tv_clear_time_period_settings,
                R.id.cl_non_sleep_mode,
                R.id.ll_detection_mode_layout,
                R.id.iv_understand_the_concentration_interval,
                R.id.cl_shooting_frame_rate,
                R.id.cl_video_interval,
        };
    }

    /**
     * Dispatches clicks. The mode cards only change the working copy and the highlighting; nothing
     * is sent until doSaveConfig runs with action 0 (top-bar save), 1 or 2 (open the smart or
     * micro settings page) or 3 (leave the settings page).
     */
    @Override
    protected void onClicked(View view) {
        final int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_right_common_top_bar) {
            doSaveConfig(0);
        } else if (id == R.id.tv_long_power_mode_recording_settings) {
            goToRecordSetting();
        } else if (id == R.id.cl_micro_power_mode) {
            // Per-family bits: micro power is 16 (0x10) on new low-power devices and 32 (0x20) on
            // others, matching initPowerModeView.
            if (isNewLowPowerDevice) {
                mDeviceXParam.setPowerMode(16);
                selectPowerMode(16);
            } else {
                mDeviceXParam.setPowerMode(32);
                selectPowerMode(32);
            }
        } else if (id == R.id.btn_micro_power_go_to_setting) {
            // The settings buttons save the current selection first. On success, or when nothing
            // changed, the save path opens the matching settings page: 2 for micro, 1 for smart.
            doSaveConfig(2);
        } else if (id == R.id.cl_smart_mode) {
            // If the mode is already smart, it keeps its existing upper flag instead of being
            // rebuilt.
            if ((mDeviceXParam.getPowerMode() & 4) == 4) {
                return;
            }
            selectPowerMode(4);
            mTimeMode = mDeviceXParam.getPowerTimerEnable() == 1 ? getTimeModeFromDeviceParam() : TIME_MODE_ALL_DAY;
            LogUtil.i("DeviceConfigSettingPowerModeFragment3", "367 : mTimeMode = " + mTimeMode);
            // With timed periods the mode carries the other-period flag. E.g. with super-standby
            // support and no flag yet, the result is 0x01000000 + 4 = 0x01000004; without support
            // the sum stays 4. The earlier selectPowerMode(4) still highlights the card because it
            // is passed plain 4.
            if (TIME_MODE_ALL_DAY != mTimeMode) {
                if(0 == mOtherTimePowerMode){
                    if(mOldDeviceXParam.isSupportSuperStandbyMode()) {
                        mOtherTimePowerMode = 0x01000000;
                    }
                }
                mDeviceXParam.setPowerMode(mOtherTimePowerMode + 4);
            } else {
                mDeviceXParam.setPowerMode(4);
            }
        } else if (id == R.id.btn_smart_go_to_setting) {
            doSaveConfig(1);
        } else if (id == R.id.cl_super_standby_mode) {
            // Exact compares: a value with extra bits set is not treated as already selected, so
            // the click goes on to set plain 8.
            if (mDeviceXParam.getPowerMode() == 8) {
                return;
            }
            selectPowerMode(8);
            mDeviceXParam.setPowerMode(8);
        } else if (id == R.id.cl_battery_mode) {
            // Same exact compare for battery mode: anything other than plain 2 is replaced by 2.
            if (mDeviceXParam.getPowerMode() == 2) {
                return;
            }
            selectPowerMode(2);
            mDeviceXParam.setPowerMode(2);
        } else if (id == R.id.iv_understanding_power_consumption) {
            // Toggles the power-consumption explanation and swaps the label and arrow icon to
            // match its visibility.
            if (binding.clPowerConsumptionDesc.getVisibility() == View.VISIBLE) {
                binding.tvUnderstandingPowerConsumption.setText(R.string.click_view);
                binding.ivUnderstandingPowerConsumption.setImageResource(R.drawable.common_btn_more_nor);
                binding.clPowerConsumptionDesc.setVisibility(View.GONE);
            } else {
                binding.tvUnderstandingPowerConsumption.setText(R.string.power_consumption_description);
                binding.ivUnderstandingPowerConsumption.setImageResource(R.drawable.common_btn_more_sel);
                binding.clPowerConsumptionDesc.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_setting_period) {
            showTimerSettingPage();
        } else if (id == R.id.cl_concentration_interval) {
            // Converts the device's minimum, maximum and current interval in seconds into a value
            // and unit for the picker: unit 2 is hours, 1 minutes and 0 seconds, using integer
            // division. E.g. 7200 gives 2 in unit 2, and 90 gives 1 in unit 1, dropping the extra
            // 30 seconds.
            int minUnit, maxUnit, minValue, maxValue;
            if (mRecordConfigInfo.getMinRetrenchTime() >= 3600) {
                minUnit = 2;
                minValue = mRecordConfigInfo.getMinRetrenchTime() / 3600;
            } else if (mRecordConfigInfo.getMinRetrenchTime() >= 60) {
                minUnit = 1;
                minValue = mRecordConfigInfo.getMinRetrenchTime() / 60;
            } else if (mRecordConfigInfo.getMinRetrenchTime() > 0) {
                minUnit = 0;
                minValue = mRecordConfigInfo.getMinRetrenchTime();
            } else {
                // A non-positive minimum falls back to 1 second, and a non-positive maximum
                // (below) to 10 minutes.
                minUnit = 0;
                minValue = 1;
            }
            if (mRecordConfigInfo.getMaxRetrenchTime() >= 3600) {
                maxUnit = 2;
                maxValue = mRecordConfigInfo.getMaxRetrenchTime() / 3600;
            } else if (mRecordConfigInfo.getMaxRetrenchTime() >= 60) {
                maxUnit = 1;
                maxValue = mRecordConfigInfo.getMaxRetrenchTime() / 60;
            } else if (mRecordConfigInfo.getMaxRetrenchTime() > 0) {
                maxUnit = 0;
                maxValue = mRecordConfigInfo.getMaxRetrenchTime();
            } else {
                maxUnit = 1;
                maxValue = 10;
            }
            // An inverted range after conversion is replaced by 1 second to 10 minutes. The unit
            // is compared first, so e.g. a 2-minute minimum with a 50-second maximum is caught
            // because unit 1 is greater than unit 0.
            if (minUnit > maxUnit || (minUnit == maxUnit && minValue > maxValue)) {
                LogUtil.e("DeviceConfigSettingPowerModeFragment3", "onClicked: minUnit=" + minUnit + ", maxUnit=" + maxUnit + ", minValue=" + minValue + ", maxValue=" + maxValue);
                minUnit = 0;
                maxUnit = 1;
                minValue = 1;
                maxValue = 10;
            }
            //确认自定义选择时间的units是否正确
            int defaultDataValue, defaultDataUnits;
            if (mRecordConfigInfo.getRetrenchTime() >= 3600) {
                defaultDataUnits = 2;
                defaultDataValue = mRecordConfigInfo.getRetrenchTime() / 3600;
            } else if (mRecordConfigInfo.getRetrenchTime() >= 60) {
                defaultDataUnits = 1;
                defaultDataValue = mRecordConfigInfo.getRetrenchTime() / 60;
            } else if (mRecordConfigInfo.getRetrenchTime() > 0) {
                defaultDataUnits = 0;
                defaultDataValue = mRecordConfigInfo.getRetrenchTime();
            } else {
                // A current interval of zero or less opens the picker at value 0 in the minimum's
                // unit.
                defaultDataUnits = minUnit;
                defaultDataValue = 0;
            }
            //显示自定义选择器
            new SelectTimeDialog7(mAttachActivity)
                    .setDialogTitle(getString(R.string.concentration_interval_time))
                    .setValueScope(minValue, maxValue)
                    .setUnitScope(minUnit, maxUnit)
                    .setDefaultData(defaultDataValue, defaultDataUnits)
                    .setShowEnergyConsumptionAssessment(true)
                    .setEnergyConsumptionLevel(getConcentrationIntervalConsumptionLevel(mRecordConfigInfo.getRetrenchTime()))
                    .setSelectListener(new SelectTimeDialog7.SelectListener() {
                        @Override
                        public void onSelected(SelectTimeDialog7 dialog, int value, int units, String selectedTimeInfo) {
                            // Live preview: converts the picked value to seconds (e.g. 5 in unit 1
                            // is 300) and updates the dialog's consumption level; an unknown unit
                            // leaves 0.
                            int seconds = 0;
                            switch (units) {
                                case 0:
                                    seconds = value;
                                    break;
                                case 1:
                                    seconds = value * 60;
                                    break;
                                case 2:
                                    seconds = value * 60 * 60;
                                    break;
                            }
                            dialog.setEnergyConsumptionLevel(getConcentrationIntervalConsumptionLevel(seconds));
                        }
                    })
                    .setClickListener(new SelectTimeDialog7.ClickListener() {
                        @Override
                        public void onConfirm(DialogInterface dialogInterface, int value, int units, String selectedTimeInfo) {
                            // On confirm the seconds go into the working record config and the row
                            // shows the dialog's own formatted text; the row's icon is then
                            // recomputed from the stored seconds.
                            int seconds = 0;
                            switch (units) {
                                case 0:
                                    seconds = value;
                                    break;
                                case 1:
                                    seconds = value * 60;
                                    break;
                                case 2:
                                    seconds = value * 60 * 60;
                                    break;
                            }
                            mRecordConfigInfo.setRetrenchTime(seconds);
                            binding.tvConcentrationIntervalValue.setText(selectedTimeInfo);
                            updateConcentrationIntervalConsumption();
                            dialogInterface.dismiss();
                        }
                    }).show();
        } else if (id == R.id.tv_understand_the_concentration_interval || id == R.id.iv_understand_the_concentration_interval) {
            new AovIntroduceDialog(mActivity).show();
        } else if (id == R.id.tv_record_resolution_sd) {
            // SD picks the first enabled size in the order D1 (1002), VGA (1003), CIF (1004), QVGA
            // (1005). With none enabled the tick still moves, but the frame size is unchanged.
            selectRecordSolution(false);
            if (mRecordConfigInfo.isD1Enable()) {
                mRecordConfigInfo.setnFrameSize(1002);
            } else {
                if (mRecordConfigInfo.isVGAEnable()) {
                    mRecordConfigInfo.setnFrameSize(1003);
                } else {
                    if (mRecordConfigInfo.isCIFEnable()) {
                        mRecordConfigInfo.setnFrameSize(1004);
                    } else {
                        if (mRecordConfigInfo.isQVGAEnable()) {
                            mRecordConfigInfo.setnFrameSize(1005);
                        }
                    }
                }
            }
        } else if (id == R.id.tv_record_resolution_hd) {
            // HD picks 720 (1001), then 960P (1007), then 1080P (1000). isModifyRecordConfig only
            // checks whether a size is in the HD group, so moving between HD sizes alone does not
            // count as a change.
            selectRecordSolution(true);
            if (mRecordConfigInfo.isIs720Enable()) {
                mRecordConfigInfo.setnFrameSize(1001);
            } else {
                if (mRecordConfigInfo.isIs960PEnable()) {
                    mRecordConfigInfo.setnFrameSize(1007);
                } else {
                    if (mRecordConfigInfo.isIs1080PEnable()) {
                        mRecordConfigInfo.setnFrameSize(1000);
                    }
                }
            }
        } else if (id == R.id.cl_time_period_settings) {
            showTimerModeDialog();
        } else if (id == R.id.tv_clear_time_period_settings) {
            // Clears the periods only when the adapter exists, i.e. after the timer page was
            // built; the timer count is synced later by onBackPressed or changeTimerMode. With an
            // empty list and a timed mode, back then shows a toast and stays on the timer page.
            if (mSmartPowerTimerAdapter != null) {
                mSmartPowerTimerInfoList.clear();
                mSmartPowerTimerAdapter.notifyDataSetChanged();
                updateTimerConsumption();
            }
        } else if (id == R.id.cl_non_sleep_mode) {
            // Non-sleep uses 1 on new low-power devices and 16 (0x10) on others, the inverse
            // pairing of the micro-power card.
            if (isNewLowPowerDevice) {
                mDeviceXParam.setPowerMode(1);
                selectPowerMode(1);
            } else {
                mDeviceXParam.setPowerMode(16);
                selectPowerMode(16);
            }
        } else if (id == R.id.ll_detection_mode_layout) {
            // IoT devices edit the detection bits in place; other devices go through the alarm
            // settings page. If this screen was itself opened from there, it saves with action 3,
            // which pops back on success. Otherwise the flag set here tells initViews, on return,
            // to keep the working copies and reopen the micro-power page.
            if (mIsIoTDevice) {
                showDialog();
            } else {
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "power onClicked isGoToPowerModeSettingFromAlarmSetting = " + mActivity.isGoToPowerModeSettingFromAlarmSetting);
                if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                    doSaveConfig(3);
                } else {
                    mActivity.isGoToAlarmSettingFromPowerModeSetting = true;
                    mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmSettingFragment.newInstance());
                }
            }
        } else if (id == R.id.cl_shooting_frame_rate) {
            showShootingFrameRateDialog();
        } else if (id == R.id.cl_video_interval) {
            showVideoIntervalDialog();
        }
    }

    /**
     * Back steps through the panels: from the timer page to the settings page, from the settings
     * page through doSaveConfig(3), then from the mode list it closes the activity for show type 9
     * or pops otherwise. It returns true in every case, so the press always counts as handled.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "onBackPressed() called");
        if (binding.clSmartPowerModeTimerSettingPage.getVisibility() == View.VISIBLE) {
            // A timed mode needs at least one period before the page can be left. The timer count
            // is synced to the list size only on that successful exit.
            if (mTimeMode != TIME_MODE_ALL_DAY) {
                if(mDeviceXParam.getPowerModeTimerInfoList() != null && mDeviceXParam.getPowerModeTimerInfoList().size() > 0) {
                    mDeviceXParam.setTimerCount(mDeviceXParam.getPowerModeTimerInfoList().size());
                    binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
                    binding.svSmartPowerModeSettingPage.setVisibility(View.VISIBLE);
                    binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
                }else{
                    mActivity.showToast(R.string.power_timer_set_time_period_first);
                }
            } else {
                binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
                binding.svSmartPowerModeSettingPage.setVisibility(View.VISIBLE);
                binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
            }
        } else if (binding.svSmartPowerModeSettingPage.getVisibility() == View.VISIBLE) {
            // Leaving the settings page saves first; the save path decides where to go next.
            doSaveConfig(3);
        } else if (mActivity.mShowType == 9) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }

        return true;
    }

    /**
     * Returns to the mode list and re-shows the save button. Used after action 3 when this screen
     * was not opened from the alarm page.
     */
    private void showPowerModeLayout() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "showPowerModeLayout");
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.work_mode_setting);
        binding.svSmartPowerManageHomePage.setVisibility(View.VISIBLE);
        binding.svSmartPowerModeSettingPage.setVisibility(View.GONE);
        binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
        binding.commonTopBar.tvRightCommonTopBar.setVisibility(View.VISIBLE);
    }

    // 统一的保存配置逻辑
    private void doSaveConfig(int action) {
        // Action 0 is the top-bar save. It always sends the device parameters (after a
        // confirmation for a switch to non-sleep mode), sends the record config only if it
        // changed, and finishes the activity on success. Actions 1, 2 and 3 send only what
        // changed, and when nothing did they go straight to the next page.
        LogUtil.feedback().d("DeviceConfigSettingPowerModeFragment3", "doSaveConfig() called. action=" + action + ", deviceXParam=" + mDeviceXParam + ", recordConfigInfo=" + mRecordConfigInfo);
        // 是否切换为普通（非休眠）模式
        boolean isSwitchToNonSleepMode = false;
        // Before comparing, the record config is brought in line with the chosen mode, unless the
        // device is both IoT and new low-power. Smart mode (bit 4) turns automatic recording on,
        // and a non-zero retrench setting becomes 10. Smart is tested first, so a value with both
        // 4 and 0x20 set is handled as smart.
        if (mDeviceXParam != null && (mDeviceXParam.getPowerMode() & 0x00000004) == 0x00000004) {
            if (!mIsIoTDevice || !isNewLowPowerDevice) {
                if (mRecordConfigInfo != null) {
                    mRecordConfigInfo.setbAutoRecord(true);
                    if (mRecordConfigInfo.getRetrenchRecordEnable() != 0) {
                        mRecordConfigInfo.setRetrenchRecordEnable(10);
                    }
                }
            }
        } else if (mDeviceXParam != null && ((mDeviceXParam.getPowerMode() & 0x00000020) == 0x00000020
                || isNewLowPowerDevice && (mDeviceXParam.getPowerMode() & 0x00000010) == 0x00000010)) {
            // Micro power (0x20, or 0x10 on new low-power devices): retrench recording is set to 1
            // and automatic recording is turned off.
            if (!mIsIoTDevice || !isNewLowPowerDevice) {
                if (mRecordConfigInfo != null) {
                    mRecordConfigInfo.setRetrenchRecordEnable(1);
                    mRecordConfigInfo.setbAutoRecord(false);
                }
            }
        } else if (mDeviceXParam != null && (mDeviceXParam.getPowerMode() & 0x00000002) == 0x00000002) {
            // Battery mode (2): alarm recording on, automatic recording off, and a non-zero
            // retrench setting becomes 10.
            if (!mIsIoTDevice || !isNewLowPowerDevice) {
                if (mRecordConfigInfo != null) {
                    mRecordConfigInfo.setbAlarmRecord(true);
                    mRecordConfigInfo.setbAutoRecord(false);
                    if (mRecordConfigInfo.getRetrenchRecordEnable() != 0) {
                        mRecordConfigInfo.setRetrenchRecordEnable(10);
                    }
                }
            }
        } else if (mDeviceXParam != null && (mDeviceXParam.getPowerMode() & 0x00000008) != 0x00000008
                && (isNewLowPowerDevice
                        ? (mOldDeviceXParam.getDevicePowerStatus() == 2 || mOldDeviceXParam.getDevicePowerStatus() == 4)
                                && (mDeviceXParam.getPowerMode() & 0x00000001) == 0x00000001
                        : (mDeviceXParam.getPowerMode() & 0x00000010) == 0x00000010)) {
            // Switch to non-sleep: the mode is not super standby (8), and is either 0x10 on legacy
            // devices or, on new low-power devices, bit 1 with a baseline power status of 2 or 4.
            // This flag only matters for action 0, where it adds the confirmation dialog.
            isSwitchToNonSleepMode = true;
        }
        // 是否修改电量模式
        boolean isModifyPowerModeConfig = isModifyPowerModeConfig();
        // 是否修改录像配置
        boolean isModifyRecordConfig = isModifyRecordConfig();
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "doSaveConfig: isModifyPowerModeConfig=" + isModifyPowerModeConfig + ", isModifyRecordConfig=" + isModifyRecordConfig);
        // For action 0 the two change checks above only feed the log; the parameters are sent
        // regardless.
        if (action == 0) {
            // 定时器数量为0时清空定时列表
            if (mDeviceXParam.getTimerCount() == 0 && mDeviceXParam.getPowerModeTimerInfoList() != null) {
                mDeviceXParam.getPowerModeTimerInfoList().clear();
            }

            if (isSwitchToNonSleepMode) {
                // 切换为普通（非休眠）模式前弹窗提示，确认后再保存
                if (mSwitchNonSleepModeTipsDialog == null) {
                    mSwitchNonSleepModeTipsDialog = new CommonBottomDialog(mActivity)
                            .setTitleText(mActivity.getResources().getString(R.string.Cloud_recordSetting_noteText1))
                            .setContentTextGravity(Gravity.LEFT)
                            .setContentText(mActivity.getResources().getString(R.string.non_sleep_mode_tips))
                            .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                            .setConfirmText(mActivity.getResources().getString(R.string.Cloud_recordSetting_noteText3))
                            .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    mSwitchNonSleepModeTipsDialog.dismiss();
                                    setPowerModeAndRecordConfig(action);
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                }
                mSwitchNonSleepModeTipsDialog.show();
                return;
            }

            setPowerModeAndRecordConfig(action);
            return;
        }

        // 修改电量模式 和 录像配置
        if (isModifyPowerModeConfig && isModifyRecordConfig) {
            // 定时器数量为0时清空定时列表
            if (mDeviceXParam.getTimerCount() == 0 && mDeviceXParam.getPowerModeTimerInfoList() != null) {
                mDeviceXParam.getPowerModeTimerInfoList().clear();
            }
            // Both parts changed: one worker sends the parameters and then the record config,
            // reusing one login handle.
            setPowerModeAndRecordConfig(action);
            return;
        }

        //修改电量模式
        if (isModifyPowerModeConfig()) {
            // 定时器数量为0时清空定时列表
            if (mDeviceXParam.getTimerCount() == 0 && mDeviceXParam.getPowerModeTimerInfoList() != null) {
                mDeviceXParam.getPowerModeTimerInfoList().clear();
            }
            // Only the parameters changed, so the record config is not sent.
            setPowerModeConfig(action);
            return;
        }

        // 修改录像配置
        if (isModifyRecordConfig) {
            // Only the record config changed, so the device parameters are not sent.
            setRecordConfig(action);
            return;
        }

        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "doSaveConfig action = " + action + ", mGoToPowerSettingPageType = " + mGoToPowerSettingPageType);
        // Nothing to send: action 3 leaves the settings page, and any other action opens the
        // settings page, in the micro variant only for action 2.
        switch (action) {
            case 3:
                if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {// 从报警设置页过来的，返回报警设置页
                    mActivity.getSupportFragmentManager().popBackStack();
                } else {
                    // 无任何配置修改，返回电量模式主页
                    showPowerModeLayout();
                }
                break;
            case 1:
            case 2:
            default:
                boolean isShowSwitchPowerConsumption = action == 2;
                showPowerModeSettingLayout(isShowSwitchPowerConsumption);
                break;
        }
    }

    // 界面初始化电量模式
    private void initPowerModeView(int powerModeList, int devicePowerSource, int devicePowerMode) {
        // Builds the five mode cards. A card is shown when its mode is in powerModeList; smart and
        // battery are also shown when the list is 0. On battery power every card is dimmed to 50%
        // and disabled, and only the current mode keeps its arrow icon: e.g. with battery mode
        // current, the battery card keeps its arrow and the others lose theirs.
        boolean isSupportSuperStandbyMode = DeviceXParam.isSupportSuperStandbyPowerMode(powerModeList); // 是否支持超级待机电量模式
        boolean isSupportMicroPowerMode = DeviceXParam.isSupportMicroPowerMode(powerModeList, isNewLowPowerDevice);// 是否支持省电模式
        boolean isSupportNonSleepMode = DeviceXParam.isSupportNonSleepMode(powerModeList, isNewLowPowerDevice, mOldDeviceXParam.getDevicePowerStatus());// 是否支持普通（非休眠）模式
        boolean isSupportSmartMode = powerModeList == 0 || DeviceXParam.isSupportSmartMode(powerModeList); // 是否支持智能功耗模式
        boolean isSupportLowPowerMode = powerModeList == 0 || DeviceXParam.isSupportLowPowerMode(powerModeList); // 是否支持电池模式
        // Battery power means power source 1; or, on new low-power devices, power status 1; or, on
        // other devices, a selected mode of 1.
        boolean isCurrentUsingBatteryPower = devicePowerSource == 1 || (isNewLowPowerDevice ? mOldDeviceXParam.getDevicePowerStatus() == 1 : devicePowerMode == 1);//当前是否为电池供电
        boolean isCurrentMicroPowerMode = devicePowerMode == (isNewLowPowerDevice ? 0x00000010 : 0x00000020); // 当前是否为省电模式
        boolean isCurrentSmartMode = devicePowerMode == 0x00000004; // 当前是否为智能模式
        boolean isCurrentSuperStandbyMode = devicePowerMode == 0x00000008; // 当前是否为超级待机模式
        boolean isCurrentNonSleepMode = isNewLowPowerDevice ? devicePowerMode == 0x00000001 : devicePowerMode == 0x00000010; // 当前是否为普通（非休眠）模式
        boolean isCurrentBatteryMode = devicePowerMode == 0x00000002; // 当前是否为电池模式

        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "initPowerModeView " +
                "\npowerModeList = " + powerModeList +
                "\npowerSource = " + devicePowerSource +
                "\npowerMode = " + devicePowerMode +
                "\nisSupportSuperStandbyMode = " + isSupportSuperStandbyMode +
                "\nisSupportMicroPowerMode = " + isSupportMicroPowerMode +
                "\nisSupportNonSleepMode = " + isSupportNonSleepMode +
                "\nisSupportSmartMode = " + isSupportSmartMode +
                "\nisSupportLowPowerMode = " + isSupportLowPowerMode
        );

        binding.llLongPowerMode.setVisibility(isCurrentUsingBatteryPower ? View.VISIBLE : View.GONE);
        binding.tvWorkingModeWhenUsingBatteryPower.setVisibility(isCurrentUsingBatteryPower ? View.VISIBLE : View.GONE);

        binding.ivMicroPowerMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentMicroPowerMode ? View.GONE : View.VISIBLE);
        binding.clMicroPowerMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clMicroPowerMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clMicroPowerMode.setVisibility(isSupportMicroPowerMode ? View.VISIBLE : View.GONE);

        // For hunt devices the micro, smart and battery descriptions switch to alternative
        // strings, but only when micro power is supported.
        if (isSupportMicroPowerMode && isHuntDevice(mActivity.mDeviceInfo)) {
            binding.tvMicroPowerDesc1Content.setText(R.string.micro_power_mode_desc_content1_hunt);
        }

        binding.ivSmartMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentSmartMode ? View.GONE : View.VISIBLE);
        binding.clSmartMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clSmartMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clSmartMode.setVisibility(isSupportSmartMode ? View.VISIBLE : View.GONE);
        if (isSupportMicroPowerMode && isHuntDevice(mActivity.mDeviceInfo)) {
            binding.tvSmartPowerDesc2Title.setText(R.string.Animal_body_induction_alarm_recording);
            binding.tvSmartPowerDesc2Content.setText(R.string.Animal_body_induction_alarm_recording_desc);
        }

        binding.ivSuperStandbyMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentSuperStandbyMode ? View.GONE : View.VISIBLE);
        binding.clSuperStandbyMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clSuperStandbyMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clSuperStandbyMode.setVisibility(isSupportSuperStandbyMode ? View.VISIBLE : View.GONE);

        binding.ivBatteryMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentBatteryMode ? View.GONE : View.VISIBLE);
        binding.clBatteryMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clBatteryMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clBatteryMode.setVisibility(isSupportLowPowerMode ? View.VISIBLE : View.GONE);
        if (isSupportMicroPowerMode && isHuntDevice(mActivity.mDeviceInfo)) {
            binding.tvBatteryDesc1Title.setText(R.string.Animal_body_induction_alarm_recording);
            binding.tvBatteryDesc1Content.setText(R.string.Animal_body_induction_alarm_recording_desc);
        }

        binding.ivNonSleepMore.setVisibility(isCurrentUsingBatteryPower && !isCurrentNonSleepMode ? View.GONE : View.VISIBLE);
        binding.clNonSleepMode.setAlpha(isCurrentUsingBatteryPower ? 0.5f : 1f);
        binding.clNonSleepMode.setEnabled(!isCurrentUsingBatteryPower);
        binding.clNonSleepMode.setVisibility(isSupportNonSleepMode ? View.VISIBLE : View.GONE);

        // The selection is applied last, so the highlight matches the cards just configured.
        selectPowerMode(devicePowerMode);
    }

    // 设置电量管理选中项
    private void selectPowerMode(int devicePowerMode) {
        // 省电模式
        boolean isSelected = isNewLowPowerDevice ? devicePowerMode == 0x00000010 : devicePowerMode == 0x00000020;
        // Each card is selected only on an exact match with its mode value, so callers pass plain
        // values such as 4 rather than 0x1000004. A selected card shows a bold title, the plain
        // desc2 text, its description block and a coloured frame. An unselected card shows desc1
        // parsed as HTML.
        binding.tvMicroPowerTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivMicroPowerMore.setSelected(isSelected);
        if (isHuntDevice(mActivity.mDeviceInfo)) {
            binding.tvMicroPowerDesc.setText(isSelected ? getString(R.string.micro_power_mode_desc2) : Html.fromHtml(getString(R.string.micro_power_mode_desc1_hunt)));
        }else{
            binding.tvMicroPowerDesc.setText(isSelected ? getString(R.string.micro_power_mode_desc2) : Html.fromHtml(getString(R.string.micro_power_mode_desc1)));
        }
        binding.llMicroPowerDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clMicroPowerMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_ff9a4fff_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));

        // 智能模式
        isSelected = devicePowerMode == 0x00000004;
        binding.tvSmartTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivSmartMore.setSelected(isSelected);
        binding.tvSmartDesc.setText(isSelected ? getString(R.string.smart_power_mode_desc2) : Html.fromHtml(getString(R.string.smart_power_mode_desc1)));
        binding.llSmartDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clSmartMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_blue_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));

        // 超级待机模式
        isSelected = devicePowerMode == 0x00000008;
        binding.tvSuperStandbyTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivSuperStandbyMore.setSelected(isSelected);
        binding.tvSuperStandbyDesc.setText(isSelected ? getString(R.string.super_standby_mode_desc2) : Html.fromHtml(getString(R.string.super_standby_mode_desc1)));
        binding.llSuperStandbyDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clSuperStandbyMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_ff19a566_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));

        // 电池模式
        isSelected = devicePowerMode == 0x00000002;
        binding.tvBatteryTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivBatteryMore.setSelected(isSelected);
        if (isHuntDevice(mActivity.mDeviceInfo)) {
            binding.tvBatteryDesc.setText(isSelected ? getString(R.string.battery_mode_desc2_hunt) : Html.fromHtml(getString(R.string.battery_mode_desc1_hunt)));
        } else {
            binding.tvBatteryDesc.setText(isSelected ? getString(R.string.battery_mode_desc2) : Html.fromHtml(getString(R.string.battery_mode_desc1)));
        }
        binding.llBatteryDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clBatteryMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_ff20afca_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));

        // 普通（非休眠）模式
        isSelected = isNewLowPowerDevice ? devicePowerMode == 0x00000001 && (mOldDeviceXParam.getDevicePowerStatus() == 2 || mOldDeviceXParam.getDevicePowerStatus() == 4) : devicePowerMode == 0x00000010;
        // On new low-power devices, bit 1 alone is not enough: the baseline power status must also
        // be 2 or 4, the same rule doSaveConfig uses for the non-sleep confirmation.
        binding.tvNonSleepTitle.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.ivNonSleepMore.setSelected(isSelected);
        binding.tvNonSleepDesc.setText(isSelected ? getString(R.string.non_sleep_mode_desc2) : Html.fromHtml(getString(R.string.non_sleep_mode_desc1)));
        binding.llNonSleepDesc.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        binding.clNonSleepMode.setBackground(ResourcesCompat.getDrawable(getResources(),
                isSelected ? R.drawable.shape_ffff8545_frame_white_bg_r10dp : R.drawable.shape_while_bg_radius_10dp, null));
    }

    /**
     * 显示 低功耗/微功耗 模式设置页面
     */
    private void showPowerModeSettingLayout(boolean isMicroPowerModeSetting) {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "showPowerModeSettingLayout() called. isMicroPowerModeSetting=" + isMicroPowerModeSetting
                + ", XParam=" + mDeviceXParam + ", recordInfo=" + mRecordConfigInfo);
        // Fills the settings page for the smart (false) or micro-power (true) variant and switches
        // panels. It does nothing when either working copy is missing, leaving the current panel
        // in place.
        if (mDeviceXParam == null || mRecordConfigInfo == null) {
            return;
        }
        mIsShowMicroPowerModeSetting = isMicroPowerModeSetting;
        binding.commonTopBar.tvTextCommonTopBar.setText(isMicroPowerModeSetting ? R.string.micro_power_mode_setting : R.string.power_mode_setting);
        binding.commonTopBar.tvRightCommonTopBar.setVisibility(View.GONE);

        // 定时低功耗时间段仅在非微功耗设置下显示
        int smartPowerManageVisibility = (mDeviceXParam.getPowerTimerEnable() == 1 && !isMicroPowerModeSetting)
                ? View.VISIBLE : View.GONE;
        // Consumption is refreshed only when the period section will be visible.
        if (smartPowerManageVisibility == View.VISIBLE) {
            updateTimerConsumption();
        }
        binding.tvPeriodSettingTitle.setVisibility(smartPowerManageVisibility);
        binding.llPeriod.setVisibility(smartPowerManageVisibility);
        binding.tvSettingPeriodTips.setVisibility(smartPowerManageVisibility);

        // In the micro variant, the recording section title appears when either the interval or
        // the frame-rate setting is supported; IoT devices use a different title text.
        if (isMicroPowerModeSetting && (isSupportConcentrationIntervalSetting() || isSupportShootingFrameRateSetting())) {
            // 低功耗模式录制设置 的标题
            if (mIsIoTDevice) {
                binding.tvAovRecordSettingTitle.setText(R.string.micro_power_mode_label);
            } else {
                binding.tvAovRecordSettingTitle.setText(R.string.power_mode_record_setting);
            }
            binding.llAovRecordSettingTitle.setVisibility(View.VISIBLE);
        } else {
            binding.llAovRecordSettingTitle.setVisibility(View.GONE);
        }

        // 浓缩录像间隔（IoT 设备不显示）
        if (isMicroPowerModeSetting && isSupportConcentrationIntervalSetting() && !mIsIoTDevice) {
            // Shows the interval in its largest whole unit: 7200 gives 2 hours and 90 gives 1
            // minute; zero or less shows an empty string.
            int retrenchTime = mRecordConfigInfo.getRetrenchTime();
            String retrenchTimeStr = "";
            if (retrenchTime >= 3600) {
                retrenchTimeStr = (retrenchTime / 3600) + getString(R.string.str_hour);
            } else if (retrenchTime >= 60) {
                retrenchTimeStr = (retrenchTime / 60) + getString(R.string.str_minute);
            } else if (retrenchTime > 0) {
                retrenchTimeStr = retrenchTime + getString(R.string.str_seconds);
            }
            binding.tvConcentrationIntervalValue.setText(retrenchTimeStr);
            // 更新 预估电量消耗
            updateConcentrationIntervalConsumption();
            binding.clConcentrationInterval.setVisibility(View.VISIBLE);
        } else {
            binding.clConcentrationInterval.setVisibility(View.GONE);
        }

        // 拍摄帧率（IoT 设备不显示）
        if (isMicroPowerModeSetting && isSupportShootingFrameRateSetting() && !mIsIoTDevice) {
            binding.clShootingFrameRate.setVisibility(View.VISIBLE);
            // 更新 预估电量消耗
            updateFrameRateConsumption();
        } else {
            binding.clShootingFrameRate.setVisibility(View.GONE);
        }

        // 录像间隔（仅 IoT 设备）
        if (isMicroPowerModeSetting && mIsIoTDevice && (isSupportConcentrationIntervalSetting() || isSupportShootingFrameRateSetting())) {
            binding.clVideoInterval.setVisibility(View.VISIBLE);
            // 更新 预估电量消耗
            updateVideoIntervalConsumption();
        } else {
            binding.clVideoInterval.setVisibility(View.GONE);
        }

        // Listeners are attached before the initial setChecked calls below, so those calls run
        // them when they change the checked state. For hunt devices the alarm-record switch drives
        // the PIR switch instead of bAlarmRecord. In the micro variant it also toggles the audio
        // row, the PIR row and the detection list.
        binding.cbAlarmRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.d("DeviceConfigSettingPowerModeFragment3", "onCheckedChanged isChecked = " + isChecked + ", isMicroPowerModeSetting = " + isMicroPowerModeSetting);
            if (isHuntDevice(mActivity.mDeviceInfo)) {
                binding.cbPirDetection.setChecked(isChecked);
            } else {
                mRecordConfigInfo.setbAlarmRecord(isChecked);
            }
            if (isMicroPowerModeSetting) {
                // 微功耗下 未开启报警录像时隐藏录音设置
                if (isHuntDevice(mActivity.mDeviceInfo)) {
                    binding.clRecordAudio.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                } else {
                    binding.clRecordAudio.setVisibility(mRecordConfigInfo.isbAlarmRecord() ? View.VISIBLE : View.GONE);
                }
                updatePirDetection(isChecked);
                updateDetectionList(isChecked);
            }
        });
        binding.tvAlarmRecordTips.setVisibility(isMicroPowerModeSetting ? View.VISIBLE : View.GONE);

        boolean bAlarmRecordChecked = binding.cbAlarmRecord.isChecked();
        updatePirDetection(bAlarmRecordChecked);
        if (isSupportPirDetection() || isSupportAnimalPirDetection()) {
            // The PIR switch sets or clears one detection bit: 32 when animal PIR is supported,
            // else 1. E.g. detection 0x22 with flag 32 unchecked becomes 0x02.
            binding.cbPirDetection.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mDeviceXParam != null) {
                    int currentSelectedDetection = mDeviceXParam.getDetection();
                    // 动物 pir 报警位 / pir 报警位
                    int flag = isSupportAnimalPirDetection() ? 32 : 1;
                    LogUtil.d("DeviceConfigSettingPowerModeFragment3", "PIR detection onCheckedChanged currentSelectedDetection = " + currentSelectedDetection);
                    if (isChecked) {
                        mDeviceXParam.setDetection(currentSelectedDetection | flag);
                    } else {
                        mDeviceXParam.setDetection(currentSelectedDetection & ~flag);
                    }
                } else {
                    LogUtil.e("DeviceConfigSettingPowerModeFragment3", "PIR detection onCheckedChanged mDeviceXParam is null");
                }
            });
        }
        updateDetectionList(bAlarmRecordChecked);

        // 录音开关
        binding.cbRecordAudio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Audio is stored twice: as the code 1000 (on) or 1001 (off), which the record senders
            // pass to the device, and as the boolean that isModifyRecordConfig compares.
            mRecordConfigInfo.setnAudioEnable(isChecked ? 1000 : 1001);
            mRecordConfigInfo.setAudioEnable(isChecked);
        });

        LogUtil.i("DeviceConfigSettingPowerModeFragment3", "initViews: alarm record = " + mRecordConfigInfo.isbAlarmRecord() + ", audio enable = " + mRecordConfigInfo.isAudioEnable() + ", frame size = " + mRecordConfigInfo.getnFrameSize());
        // Hunt devices take the alarm-record state from the PIR detection bit rather than from the
        // record config.
        if (isHuntDevice(mActivity.mDeviceInfo)) {
            boolean isCheckedByDetection;
            if (isSupportAnimalPirDetection()) {
                // 动物 pir 报警
                isCheckedByDetection = DeviceXParam.isSupportAnimalPIRDetectionMode(mDeviceXParam.getDetection());
            } else {
                // pir 报警
                isCheckedByDetection = DeviceXParam.isSupportPIRDetectionMode(mDeviceXParam.getDetection());
            }
            binding.cbAlarmRecord.setChecked(isCheckedByDetection);
        } else {
            binding.cbAlarmRecord.setChecked(mRecordConfigInfo.isbAlarmRecord());
        }
        binding.cbRecordAudio.setChecked(mRecordConfigInfo.isAudioEnable());
        // In the micro variant the audio row follows the alarm-record state; in the smart variant
        // it is always shown.
        if (isMicroPowerModeSetting) {
            // 微功耗下 未开启报警录像时隐藏录音设置
            if (isHuntDevice(mActivity.mDeviceInfo)) {
                binding.clRecordAudio.setVisibility(binding.cbAlarmRecord.isChecked() ? View.VISIBLE : View.GONE);
            } else {
                binding.clRecordAudio.setVisibility(mRecordConfigInfo.isbAlarmRecord() ? View.VISIBLE : View.GONE);
            }
        } else {
            binding.clRecordAudio.setVisibility(View.VISIBLE);
        }

        // The resolution choice is hidden unless at least one HD size and one SD size are enabled.
        // It is also hidden for camera types 1 and 2.
        if (!((mRecordConfigInfo.isIs720Enable() || mRecordConfigInfo.isIs960PEnable() || mRecordConfigInfo.isIs1080PEnable())
                && (mRecordConfigInfo.isD1Enable() || mRecordConfigInfo.isVGAEnable() || mRecordConfigInfo.isCIFEnable() || mRecordConfigInfo.isQVGAEnable()))
                || mActivity.mLoginHandle.getCamType() == 1
                || mActivity.mLoginHandle.getCamType() == 2) {
            binding.tvRecordResolutionTitle.setVisibility(View.GONE);
            binding.llRecordResolution.setVisibility(View.GONE);
        }
        // Ticks HD for sizes 1000, 1001 and 1007 and SD for 1002 to 1005; any other size leaves
        // both unticked.
        switch (mRecordConfigInfo.getnFrameSize()) {
            case 1000:
            case 1001:
            case 1007:
                selectRecordSolution(true);
                break;
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                selectRecordSolution(false);
                break;
            default:
                break;
        }
        // 无 SD 卡或容量不足时隐藏录像相关设置
        if (mRecordConfigInfo.getnRecordStat() == -11
                || mRecordConfigInfo.getnRecordStat() != -12 && mRecordConfigInfo.getnDiskSize() < 512) {
            binding.llNoSdCard.setVisibility(View.VISIBLE);
            binding.clConcentrationInterval.setVisibility(View.GONE);
            binding.clShootingFrameRate.setVisibility(View.GONE);
            binding.clVideoInterval.setVisibility(View.GONE);
            binding.llAovRecordSettingTitle.setVisibility(View.GONE);
            binding.llRecord.setVisibility(View.GONE);
            binding.tvRecordResolutionTitle.setVisibility(View.GONE);
            binding.llRecordResolution.setVisibility(View.GONE);
        } else {
            binding.llNoSdCard.setVisibility(View.GONE);
        }
        binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
        binding.svSmartPowerModeSettingPage.setVisibility(View.VISIBLE);
        binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
        binding.commonTopBar.tvRightCommonTopBar.setVisibility(View.GONE);
    }

    /**
     * Moves only the tick icon; callers set nFrameSize themselves.
     */
    private void selectRecordSolution(boolean isHDSolution) {
        if (isHDSolution) {
            binding.tvRecordResolutionHd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_btn_tick, 0);
            binding.tvRecordResolutionSd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            binding.tvRecordResolutionHd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvRecordResolutionSd.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_btn_tick, 0);
        }
    }

    /**
     * 根据设备参数返回设备时间修改模式
     */
    private int getTimeModeFromDeviceParam() {
        // Uses the stored timer count rather than the list size. More than one is custom, zero or
        // less is all-day, and exactly one compares the first period with the presets: e.g.
        // 8:00:00–20:00:00 is day, but 8:00:00–20:30:00 is custom.
        int timerMode = TIME_MODE_ALL_DAY;
        if (mDeviceXParam.getTimerCount() > 1) {
            timerMode = TIME_MODE_CUSTOM;
        } else if (mDeviceXParam.getTimerCount() == 1) {
            final DeviceXParam.PowerModeTimerInfo info = mDeviceXParam.getPowerModeTimerInfoList().get(0);
            if (info.getStartH() == ALARM_TIME_DAY_START_HOUR && info.getStartM() == 0 && info.getStartS() == 0
                    && info.getEndH() == ALARM_TIME_DAY_END_HOUR && info.getEndM() == 0 && info.getEndS() == 0) {
                timerMode = TIME_MODE_DAY;
            } else if (info.getStartH() == ALARM_TIME_NIGHT_START_HOUR && info.getStartM() == 0 && info.getStartS() == 0
                    && info.getEndH() == ALARM_TIME_NIGHT_END_HOUR && info.getEndM() == 0 && info.getEndS() == 0) {
                timerMode = TIME_MODE_NIGHT;
            } else {
                timerMode = TIME_MODE_CUSTOM;
            }
        }
        return timerMode;
    }

    /**
     * 根据当前的时间段返回设备时间修改模式
     */
    private int getTimeModeFromCurrentTimeInfoList() {
        // Same classification as getTimeModeFromDeviceParam, but based on the edited list. It
        // therefore reflects periods added, changed or removed in the dialogs before the timer
        // count is synced.
        int timerMode = TIME_MODE_ALL_DAY;

        if (mSmartPowerTimerInfoList == null || mSmartPowerTimerInfoList.isEmpty()) {
            return timerMode;
        }

        if (mSmartPowerTimerInfoList.size() > 1) {
            timerMode = TIME_MODE_CUSTOM;
        } else {
            final DeviceXParam.PowerModeTimerInfo info = mSmartPowerTimerInfoList.get(0);
            if (info.getStartH() == ALARM_TIME_DAY_START_HOUR && info.getStartM() == 0 && info.getStartS() == 0
                    && info.getEndH() == ALARM_TIME_DAY_END_HOUR && info.getEndM() == 0 && info.getEndS() == 0) {
                timerMode = TIME_MODE_DAY;
            } else if (info.getStartH() == ALARM_TIME_NIGHT_START_HOUR && info.getStartM() == 0 && info.getStartS() == 0
                    && info.getEndH() == ALARM_TIME_NIGHT_END_HOUR && info.getEndM() == 0 && info.getEndS() == 0) {
                timerMode = TIME_MODE_NIGHT;
            } else {
                timerMode = TIME_MODE_CUSTOM;
            }
        }
        return timerMode;
    }

    /**
     * 显示智能电源管理时间设置页面
     */
    private void showTimerSettingPage() {
        // The mode comes from the stored timer count via getTimeModeFromDeviceParam.
        // changeTimerMode then re-syncs that count, to the list size for timed modes or to 0 for
        // all-day.
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "showTimerSettingPage() called");
        initTimerPeriodRecyclerView();
        final int timeMode = getTimeModeFromDeviceParam();
        changeTimerMode(timeMode);

        binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
        binding.svSmartPowerModeSettingPage.setVisibility(View.GONE);
        binding.clSmartPowerModeTimerSettingPage.setVisibility(View.VISIBLE);
    }

    public void initTimerPeriodRecyclerView() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "initTimerPeriodRecyclerView() called");
        // Runs once: it is skipped when the timer feature is off or the adapter already exists. A
        // missing list is replaced by a new empty one, which is also set back into the working
        // parameters, so both refer to that same list.
        if (mDeviceXParam == null || mDeviceXParam.getPowerTimerEnable() != 1 || mSmartPowerTimerAdapter != null) {
            return;
        }
        mSmartPowerTimerInfoList = mDeviceXParam.getPowerModeTimerInfoList();
        if (mSmartPowerTimerInfoList == null) {
            ArrayList<DeviceXParam.PowerModeTimerInfo> list = new ArrayList<>();
            mSmartPowerTimerInfoList = list;
            mDeviceXParam.setPowerModeTimerInfoList(list);
        }
        (mSmartPowerTimerAdapter = new SmartPowerTimerAdapter2(mSmartPowerTimerInfoList, new SmartPowerTimerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int viewType, int position, DeviceXParam.PowerModeTimerInfo timerInfo) {
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "onItemClick() called with: viewType = [" + viewType + "], position = [" + position + "], timerInfo = [" + timerInfo + "]");
                // View types from the adapter: 1 and 2 add a period, 3 edits the clicked one, and
                // 4 picks the work mode for the other periods.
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
                                        // A period whose start equals its end is rejected, as is
                                        // one that overlaps any existing period; after the toast
                                        // the dialog stays open.
                                        if (startHour == endHour && startMin == endMin) {
                                            mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                                            return;
                                        }
                                        for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                            if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startHour, startMin, endHour, endMin)) {
                                                mActivity.showToast(R.string.power_timer_time_overlapping);
                                                return;
                                            }
                                        }
                                        // New periods get zero seconds, which the day and night
                                        // preset checks require.
                                        DeviceXParam.PowerModeTimerInfo info = new DeviceXParam.PowerModeTimerInfo();
                                        info.setStartH(startHour);
                                        info.setStartM(startMin);
                                        info.setStartS(0);
                                        info.setEndH(endHour);
                                        info.setEndM(endMin);
                                        info.setEndS(0);
                                        mSmartPowerTimerInfoList.add(info);
                                        // The label is recomputed from the list, so adding
                                        // 8:00–20:00 to an empty list shows the day label.
                                        mTimeMode = getTimeModeFromCurrentTimeInfoList();
                                        LogUtil.i("DeviceConfigSettingPowerModeFragment3", "1096 : mTimeMode = " + mTimeMode);
                                        if (mTimeMode == TIME_MODE_DAY) {
                                            binding.tvTimePeriodSettingsValue.setText(R.string.daytime);
                                        } else if (mTimeMode == TIME_MODE_NIGHT) {
                                            binding.tvTimePeriodSettingsValue.setText(R.string.night);
                                        } else if (mTimeMode == TIME_MODE_CUSTOM) {
                                            binding.tvTimePeriodSettingsValue.setText(R.string.custom_time_period);
                                        } else {
                                            binding.tvTimePeriodSettingsValue.setText(R.string.all_day);
                                        }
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
                        // With a single period the editor has no delete button; with more than
                        // one, its cancel button removes the clicked period.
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
                                            // The overlap check skips the edited index, so a
                                            // period is not compared with its own old value.
                                            for (int i = 0; i < mSmartPowerTimerInfoList.size(); i++) {
                                                if (i == position) {
                                                    continue;
                                                }
                                                if (isTimeOverlapping(mSmartPowerTimerInfoList.get(i), startHour, startMin, endHour, endMin)) {
                                                    mActivity.showToast(R.string.power_timer_time_overlapping);
                                                    return;
                                                }
                                            }

                                            // Only hours and minutes are written; the period's
                                            // existing seconds are kept.
                                            if (position >= 0 && position < mSmartPowerTimerInfoList.size()) {
                                                mSmartPowerTimerInfoList.get(position).setStartH(startHour);
                                                mSmartPowerTimerInfoList.get(position).setStartM(startMin);
                                                mSmartPowerTimerInfoList.get(position).setEndH(endHour);
                                                mSmartPowerTimerInfoList.get(position).setEndM(endMin);

                                                mTimeMode = getTimeModeFromCurrentTimeInfoList();
                                                LogUtil.i("DeviceConfigSettingPowerModeFragment3", "1148: mTimeMode = " + mTimeMode);
                                                if (mTimeMode == TIME_MODE_DAY) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.daytime);
                                                } else if (mTimeMode == TIME_MODE_NIGHT) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.night);
                                                } else if (mTimeMode == TIME_MODE_CUSTOM) {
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
                                                if (mTimeMode == TIME_MODE_DAY) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.daytime);
                                                } else if (mTimeMode == TIME_MODE_NIGHT) {
                                                    binding.tvTimePeriodSettingsValue.setText(R.string.night);
                                                } else if (mTimeMode == TIME_MODE_CUSTOM) {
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
                                            // Cancel here deletes the period at the clicked
                                            // position, then refreshes the label and consumption.
                                            mSmartPowerTimerInfoList.remove(position);
                                            mTimeMode = getTimeModeFromCurrentTimeInfoList();
                                            LogUtil.i("DeviceConfigSettingPowerModeFragment3", "1225 : mTimeMode = " + mTimeMode);
                                            if (mTimeMode == TIME_MODE_DAY) {
                                                binding.tvTimePeriodSettingsValue.setText(R.string.daytime);
                                            } else if (mTimeMode == TIME_MODE_NIGHT) {
                                                binding.tvTimePeriodSettingsValue.setText(R.string.night);
                                            } else if (mTimeMode == TIME_MODE_CUSTOM) {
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
        // The adapter gets the current other-period flag. setShowOtherPeriodWorkMode above follows
        // the baseline's super-standby support.
        mSmartPowerTimerAdapter.setOtherTimePowerMode(mOtherTimePowerMode);
        binding.rvTimerPeriod.setAdapter(mSmartPowerTimerAdapter);
        binding.rvTimerPeriod.addItemDecoration(new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(mActivity, 10.0F), 0));
        binding.rvTimerPeriod.setLayoutManager(new CustomLinearLayoutManager(mActivity, 1, false));
    }

    /**
     * @param mode 0 - 全天, 1 - 白天, 2 - 黑夜, 3 - 自定义时间段
     */
    private void changeTimerMode(int mode) {
        // Sets mTimeMode and the page layout. All-day hides the list and sets the timer count to
        // 0. Any other mode shows the list and sets the count to its size, or 0 when there is no
        // list. Consumption is refreshed either way.
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "changeTimerMode() called with: mode = [" + mode + "]");
        mTimeMode = mode;
        if (mode == 0) {
            binding.tvTimePeriodSettingsValue.setText(R.string.all_day);
            binding.tvTimePeriodSettingsDesc.setVisibility(View.GONE);
            binding.rvTimerPeriod.setVisibility(View.GONE);
            binding.tvClearTimePeriodSettings.setVisibility(View.GONE);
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
            mDeviceXParam.setTimerCount(mDeviceXParam.getPowerModeTimerInfoList() != null ? mDeviceXParam.getPowerModeTimerInfoList().size() : 0);
        }
        updateTimerConsumption();
    }

    private void showTimerModeDialog() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "showTimerModeDialog() called");
        // Option ids 1 to 4 label the entries, while onSelect receives a value handled as 0
        // all-day, 1 day, 2 night and 3 custom.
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
                    if (option == 0) {//全天
                        // All-day drops the other-period flag by setting plain 4.
                        mDeviceXParam.setPowerMode(4);
                        changeTimerMode(option);
                    } else {
                        // no work mode chosen yet for the other time periods: use the default one
                        if (mOtherTimePowerMode == 0 && mOldDeviceXParam.isSupportSuperStandbyMode()) {
                            mOtherTimePowerMode = 16777216;
                        }
                        // E.g. with the default flag 16777216 (0x1000000), the mode becomes
                        // 0x1000004.
                        mDeviceXParam.setPowerMode(mOtherTimePowerMode + 4);
                        if (option == 1) {//白天
                            // Day and night replace all periods with the single preset; custom
                            // keeps the current list.
                            mSmartPowerTimerInfoList.clear();
                            DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
                            powerModeTimerInfo.setStartH(ALARM_TIME_DAY_START_HOUR);
                            powerModeTimerInfo.setStartM(0);
                            powerModeTimerInfo.setStartS(0);
                            powerModeTimerInfo.setEndH(ALARM_TIME_DAY_END_HOUR);
                            powerModeTimerInfo.setEndM(0);
                            powerModeTimerInfo.setEndS(0);
                            mSmartPowerTimerInfoList.add(powerModeTimerInfo);
                            mSmartPowerTimerAdapter.notifyDataSetChanged();
                        } else if (option == 2) {//黑夜
                            mSmartPowerTimerInfoList.clear();
                            DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
                            powerModeTimerInfo.setStartH(ALARM_TIME_NIGHT_START_HOUR);
                            powerModeTimerInfo.setStartM(0);
                            powerModeTimerInfo.setStartS(0);
                            powerModeTimerInfo.setEndH(ALARM_TIME_NIGHT_END_HOUR);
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
        // Highlights the current mode on every opening, since the dialog is reused.
        mCommonBottomOptionsDialog.notifySelect(mTimeMode);
        mCommonBottomOptionsDialog.show();
    }

    // 显示白天/黑夜模式里，选择其他时间段工作模式的弹窗
    private void showOtherTimePeriodWorkModeSelectDialog() {
        if (mOtherTimePeriodWorkModeSelectDialog == null) {
            ArrayList<CommonBottomOptionsDialog2.OptionsInfo> optionsInfoList = new ArrayList<>();
            CommonBottomOptionsDialog2.OptionsInfo optionsInfo;
            // The first option is checked when the 0x2000000 flag is absent, the second when it is
            // present.
            optionsInfo = new CommonBottomOptionsDialog2.OptionsInfo(1, getResources().getString(R.string.priority_range), getResources().getString(isHuntDevice(mActivity.mDeviceInfo) ? R.string.other_mode_priority_range_desc_hunt : R.string.other_mode_priority_range_desc), (mDeviceXParam.getPowerMode() & 0x2000000) != 33554432, true, R.drawable.shape_ff20afca_bg_r10dp);
            optionsInfoList.add(optionsInfo);
            optionsInfo = new CommonBottomOptionsDialog2.OptionsInfo(2, getResources().getString(R.string.ultimate_endurance), getResources().getString(R.string.other_mode_ultimate_endurance_desc), (mDeviceXParam.getPowerMode() & 0x2000000) == 33554432, true, R.drawable.shape_ff19a566_bg_r10dp);
            optionsInfoList.add(optionsInfo);

            mOtherTimePeriodWorkModeSelectDialog = new CommonBottomOptionsDialog2(mActivity, getString(R.string.other_time_period_work_mode), optionsInfoList, new CommonBottomOptionsDialog2.OnSelectListener() {
                @Override
                public void onSelect(int option) {
                    // Option 0 stores 16777216 (0x1000000) and option 1 stores 33554432
                    // (0x2000000). Either way the smart mode becomes that flag plus 4, and the
                    // adapter is told the new flag and redrawn.
                    mOtherTimePeriodWorkModeSelectDialog.notifySelect(option);
                    if (option == 0) {//优先量程
                        mOtherTimePowerMode = 16777216;
                    } else if (option == 1) {//超级待机
                        mOtherTimePowerMode = 33554432;
                    }
                    mDeviceXParam.setPowerMode(mOtherTimePowerMode + 4);
                    mSmartPowerTimerAdapter.setOtherTimePowerMode(mOtherTimePowerMode);
                    mSmartPowerTimerAdapter.notifyDataSetChanged();
                    mOtherTimePeriodWorkModeSelectDialog.dismiss();
                }
            });
        }
        mOtherTimePeriodWorkModeSelectDialog.show();
    }

    /**
     * The hours in these labels are literals, so they must be kept in step with the ALARM_TIME_
     * hour constants.
     */
    private String getDayTimeDateFormat(Context context) {
        return context.getResources().getString(R.string.morning_time) + "8:00-" + context.getResources().getString(R.string.night_time) + "20:00";
    }

    private String getNightTimeDateFormat(Context context) {
        return context.getResources().getString(R.string.night_time) + "20:00-" + context.getResources().getString(R.string.morning_time) + "8:00";
    }

    private List<SelectTimeDialog8.TimeInfo> createTimeInfoList(List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList, int indexExcluded) {
        // Copies the hours and minutes of each period except indexExcluded; pass -1 to keep all.
        // Seconds are dropped.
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
        // Decides whether a new start–end period overlaps an existing one; either period may cross
        // midnight. Times are zero-padded to HH:mm (8:05 becomes 08:05) and converted by
        // DatetimeUtils.dateToTimestamp. The comparisons treat a smaller value as earlier in the
        // day. A null existing period never overlaps.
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

        // An identical period always overlaps, including the zero-length case.
        if (startTimestamp2 == startTimestamp1 && endTimestamp2 == endTimestamp1) return true;

        // Same-day pair: 08:00–20:00 and 19:00–21:00 overlap, since 19:00 < 20:00 and 21:00 >
        // 08:00; touching ends, such as 20:00–22:00, do not.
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
            // When exactly one period crosses midnight, it covers from its start to 24:00 and from
            // 00:00 to its end, so one condition is enough. E.g. 08:00–20:00 against 22:00–06:00:
            // 22:00 < 20:00 fails and 06:00 > 08:00 fails, so there is no overlap. Two periods
            // that both cross midnight always share midnight.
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
        // The power mode is compared with mOldSelectPowerMode, the normalised baseline, not with
        // the raw baseline value. Timer count and detection are compared next, then each period
        // field by index while the count is non-zero. Returns false when either copy is missing.
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isModifyPowerModeConfig() called");
        if (mDeviceXParam != null && mOldDeviceXParam != null) {
            if (mDeviceXParam.getPowerMode() != mOldSelectPowerMode) {
                return true;
            }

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

            return false;
        }
        return false;
    }

    // 是否修改了录像配置
    private boolean isModifyRecordConfig() {
        // Retrench enable and time are compared only when the baseline enable is 1 or 10, so
        // otherwise those fields never count as changes. Frame size counts only as a move between
        // the HD group (1000, 1001, 1007) and the other sizes.
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isModifyRecordConfig() called");
        if (mRecordConfigInfo != null && mOldRecordConfigInfo != null) {
            if (mRecordConfigInfo.getAovFrameMode() != mOldRecordConfigInfo.getAovFrameMode()) {
                return true;
            }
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
            boolean new720p = (mRecordConfigInfo.getnFrameSize() == 1001 || mRecordConfigInfo.getnFrameSize() == 1007 || mRecordConfigInfo.getnFrameSize() == 1000);
            boolean old720p = (mOldRecordConfigInfo.getnFrameSize() == 1001 || mOldRecordConfigInfo.getnFrameSize() == 1007 || mOldRecordConfigInfo.getnFrameSize() == 1000);
            if (new720p != old720p) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends only the device parameters, on a worker thread, with up to three attempts. With a
     * valid handle (result 0x100) it calls setDeviceParam and stops on 0x100; -0x114 triggers a
     * fresh login before the next attempt. A missing or invalid handle spends the attempt on a
     * login.
     */
    private void setPowerModeConfig(final int action) {
        LogUtil.feedback().d("DeviceConfigSettingPowerModeFragment3", "setPowerModeConfig() called. action=" + action + ", mDeviceXParam=" + mDeviceXParam);
        // Incrementing before capture invalidates any worker still running from an earlier save on
        // this path.
        mPowerModeConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

            @Override
            public void onCancel() {
                mPowerModeConfigThreadID++;
            }
        });

        new Thread(new Runnable() {
            // Initialised when the Runnable is constructed on the calling thread, so it records
            // this save's generation.
            int threadID = mPowerModeConfigThreadID;

            @Override
            public void run() {
                LoginHandle mLoginHandle = mActivity.mLoginHandle;
                if (mLoginHandle == null) {
                    mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // -0x101 remains the result when no attempt ran, e.g. the save was cancelled
                // before the worker reached the loop, and it is treated as failure.
                int result = -0x101;
                if (threadID == mPowerModeConfigThreadID && !Thread.interrupted()) {
                    for (int i = 0; i < 3; i++) {
                        if (threadID != mPowerModeConfigThreadID) {
                            break;
                        }
                        if (mLoginHandle != null && mLoginHandle.getnResult() == 0x100) {
                            result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, mLoginHandle, false, true);
                            LogUtil.feedback().i("DeviceConfigSettingPowerModeFragment3", "setPowerModeConfig() called. result=" + result);
                            if (result == 0x100) {
                                break;
                            } else if (result == -0x114 && threadID == mPowerModeConfigThreadID) {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Except for the top-bar save, IoT new low-power devices reread the record
                    // config after a successful power save and reset both record copies from it;
                    // the settings pages opened next read these copies.
                    if (action != 0) {
                        if (mIsIoTDevice && isNewLowPowerDevice && result == 0x100 && threadID == mPowerModeConfigThreadID) {
                            DeviceConfigInfo configInfo = DeviceConfigSetting.getDeviceSDCardInfo(mLoginHandle, GlobalDefines.sDeviceConfigure, mActivity.mDeviceInfo, mActivity);
                            LogUtil.feedback().d("DeviceConfigSettingPowerModeFragment3", "setPowerModeConfig run: get record config configInfo=" + (configInfo != null ? configInfo.toString() : "null"));
                            if (configInfo != null && configInfo.getnResult() == 256 && configInfo.getmRecordInfo() != null) {
                                if (GlobalDefines.sDeviceConfigure != null) {
                                    GlobalDefines.sDeviceConfigure.setmRecordInfo(configInfo.getmRecordInfo());
                                }
                                mOldRecordConfigInfo = configInfo.getmRecordInfo();
                                mRecordConfigInfo = mOldRecordConfigInfo.copy();
                            }
                        }
                    }
                }
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setPowerModeConfig run: result=" + result);
                if (mBaseFragmentHandler != null) {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Results are applied only if the activity is present and no newer
                            // save or cancel has bumped the counter; otherwise everything in this
                            // block, including the dialog dismissal, is skipped.
                            if (mActivity != null && threadID == mPowerModeConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == 256) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    // Merges the result into the baseline. When both old and new
                                    // are smart, the upper byte comes from the new mode and the
                                    // lower 24 bits from the old: e.g. new 0x02000004 with old
                                    // 0x01000006 gives 0x02000006. Otherwise the new mode is used
                                    // as is.
                                    int finalPowerMode = mDeviceXParam.getPowerMode();
                                    if ((mDeviceXParam.getPowerMode() & 4) == 4 && (mOldDeviceXParam.getPowerMode() & 4) == 4) {
                                        finalPowerMode = (mDeviceXParam.getPowerMode() & 0xff000000) | (mOldDeviceXParam.getPowerMode() & 0x00ffffff);
                                    }
                                    mOldDeviceXParam.copyForm(mDeviceXParam);
                                    mOldDeviceXParam.setPowerMode(finalPowerMode);
                                    // mOldSelectPowerMode takes the value actually sent, so a
                                    // later comparison without edits finds no change.
                                    mOldSelectPowerMode = mDeviceXParam.getPowerMode();
                                    GlobalDefines.sDeviceConfigure.setDeviceXParam(mOldDeviceXParam);
                                    // Navigation by action: 1 opens the smart settings, 2 the
                                    // micro settings, 3 returns to the alarm page or the mode
                                    // list, and 0 or any other value closes the activity.
                                    if (action == 1) {
                                        showPowerModeSettingLayout(false);
                                    } else if (action == 2) {
                                        showPowerModeSettingLayout(true);
                                    } else if (action == 3) {
                                        if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                                            mActivity.getSupportFragmentManager().popBackStack();
                                        } else {
                                            showPowerModeLayout();
                                        }
                                    } else {
                                        mActivity.finish();
                                    }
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
     * Sends only the record config, with the same three-attempt and relogin pattern as
     * setPowerModeConfig. When the record status is -11, no request is made and the outcome is
     * reported as success, because the failure check below requires a status other than -11.
     */
    private void setRecordConfig(final int action) {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setRecordConfig() called. action=" + action + ", mRecordConfigInfo=" + mRecordConfigInfo);
        mSetRecordConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

            @Override
            public void onCancel() {
                mSetRecordConfigThreadID++;
            }
        });

        new Thread(new Runnable() {
            int threadID = mSetRecordConfigThreadID;

            @Override
            public void run() {
                LoginHandle mLoginHandle = mActivity.mLoginHandle;
                if (mLoginHandle == null) {
                    mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                RecordConfigInfo recordConfigInfo = null;
                // Status -11 skips the whole loop, leaving recordConfigInfo null.
                if (threadID == mSetRecordConfigThreadID && !Thread.interrupted() && mRecordConfigInfo.getnRecordStat() != -11) {
                    for (int i = 0; i < 3; i++) {
                        if (threadID != mSetRecordConfigThreadID) {
                            break;
                        }
                        if (mLoginHandle != null && mLoginHandle.getnResult() == 0x100 && mRecordConfigInfo.getnRecordStat() != -11) {
                            recordConfigInfo = DeviceRecordSetting.setRecordConfig(mActivity.mDeviceInfo,
                                    mRecordConfigInfo.isbAutoRecord(), mRecordConfigInfo.isbAlarmRecord(),
                                    mRecordConfigInfo.getnFullRecordOP(), mRecordConfigInfo.getnFrameSize(),
                                    mRecordConfigInfo.getnAudioEnable(), mLoginHandle,
                                    mRecordConfigInfo.getRetrenchRecordEnable(),
                                    mRecordConfigInfo.getAovFrameMode(),
                                    mRecordConfigInfo.getRetrenchTime(), mRecordConfigInfo.getFrameRate());
                            if (recordConfigInfo != null && recordConfigInfo.getnResult() == 0x100) {
                                break;
                            } else if (recordConfigInfo != null && recordConfigInfo.getnResult() == -0x114 && threadID == mSetRecordConfigThreadID) {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setRecordConfig run: recordConfigInfo=" + recordConfigInfo);
                if (mBaseFragmentHandler != null) {
                    RecordConfigInfo finalRecordConfigInfo = recordConfigInfo;
                    mBaseFragmentHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (mActivity != null && threadID == mSetRecordConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                if ((finalRecordConfigInfo == null || finalRecordConfigInfo.getnResult() != 256)
                                        && mRecordConfigInfo.getnRecordStat() != -11) {
                                    mActivity.showToast(R.string.str_setting_failure);
                                } else {
                                    mActivity.showToast(R.string.str_setting_success);
                                    // The baseline becomes a copy of the working config, so later
                                    // checks compare against what was saved.
                                    mOldRecordConfigInfo = mRecordConfigInfo.copy();
                                    GlobalDefines.sDeviceConfigure.setmRecordInfo(mOldRecordConfigInfo);
                                    if (action == 1) {
                                        showPowerModeSettingLayout(false);
                                    } else if (action == 2) {
                                        showPowerModeSettingLayout(true);
                                    } else if (action == 3) {
                                        if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                                            mActivity.getSupportFragmentManager().popBackStack();
                                        } else {
                                            showPowerModeLayout();
                                        }
                                    } else {
                                        mActivity.finish();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * 保存省电模式和录像配置。
     */
    private void setPowerModeAndRecordConfig(int action) {
        // Sends the device parameters and then, in the same worker and with the same login handle,
        // the record config. The record step is skipped when the record status is -11 or nothing
        // in the record config changed; a parameter failure does not stop it.
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setPowerModeAndRecordConfig() called. action=" + action + ", " +
                "deviceXParam=" + mDeviceXParam + ", recordConfigInfo=" + mRecordConfigInfo);
        mPowerModeAndRecordConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mPowerModeAndRecordConfigThreadID++;
            }
        });
        new Thread(new Runnable() {
            final int threadID = mPowerModeAndRecordConfigThreadID;

            @Override
            public void run() {
                int count = 0;
                // -257 equals -0x101, the not-attempted value also used in setPowerModeConfig.
                int result = -257;

                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }

                // 保存省电模式
                if (threadID == mPowerModeAndRecordConfigThreadID && !Thread.interrupted()) {
                    // Same retry rules as setPowerModeConfig: at most three attempts, 256 ends
                    // early, -276 (-0x114) triggers a new login, and a bad handle spends the
                    // attempt on a login.
                    while (count < 3 && threadID == mPowerModeAndRecordConfigThreadID) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false, true);
                            if (result == 256) {
                                break;
                            } else if (result == -276) {
                                if (threadID == mPowerModeAndRecordConfigThreadID) {
                                    try {
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        count++;
                    }
                }

                // The attempt counter is reset so the record step gets its own three attempts.
                count = 0;
                RecordConfigInfo recordConfigInfo = null;

                // 保存录像配置
                if (threadID == mPowerModeAndRecordConfigThreadID && !Thread.interrupted() &&
                        mRecordConfigInfo.getnRecordStat() != -11 && isModifyRecordConfig()) {
                    while (count < 3 && threadID == mPowerModeAndRecordConfigThreadID) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            recordConfigInfo = DeviceRecordSetting.setRecordConfig(mActivity.mDeviceInfo,
                                    mRecordConfigInfo.isbAutoRecord(),
                                    mRecordConfigInfo.isbAlarmRecord(),
                                    mRecordConfigInfo.getnFullRecordOP(),
                                    mRecordConfigInfo.getnFrameSize(),
                                    mRecordConfigInfo.getnAudioEnable(), loginHandle,
                                    mRecordConfigInfo.getRetrenchRecordEnable(),
                                    mRecordConfigInfo.getAovFrameMode(),
                                    mRecordConfigInfo.getRetrenchTime(),
                                    mRecordConfigInfo.getFrameRate());
                            if (recordConfigInfo != null && recordConfigInfo.getnResult() == 256) {
                                break;
                            } else if (recordConfigInfo != null && recordConfigInfo.getnResult() == -276) {
                                if (threadID == mPowerModeAndRecordConfigThreadID) {
                                    try {
                                        loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        count++;
                    }
                }

                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setPowerModeAndRecordConfig run: result=" + result + ", recordConfigInfo=" + recordConfigInfo);
                if (mBaseFragmentHandler != null) {
                    final int finalResult = result;
                    final RecordConfigInfo finalRecordConfigInfo = recordConfigInfo;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity != null && threadID == mPowerModeAndRecordConfigThreadID) {
                                mActivity.dismissLoadingDialog();

                                // Each part updates its own baseline independently, so a parameter
                                // success is kept even when the record save fails.
                                if (finalResult == 256) {
                                    int changedPowerMode = mDeviceXParam.getPowerMode();
                                    if ((mDeviceXParam.getPowerMode() & (4)) == (4) &&
                                            (mOldDeviceXParam.getPowerMode() & (4)) == (4)) {
                                        changedPowerMode = mDeviceXParam.getPowerMode() & 0xff000000 |
                                                mOldDeviceXParam.getPowerMode() & 0xffffff;
                                    }
                                    mOldDeviceXParam.copyForm(mDeviceXParam);
                                    mOldDeviceXParam.setPowerMode(changedPowerMode);
                                    mOldSelectPowerMode = mDeviceXParam.getPowerMode();
                                    GlobalDefines.sDeviceConfigure.setDeviceXParam(mOldDeviceXParam);
                                }
                                if (finalRecordConfigInfo != null && finalRecordConfigInfo.getnResult() == 256) {
                                    mOldRecordConfigInfo = mRecordConfigInfo.copy();
                                    GlobalDefines.sDeviceConfigure.setmRecordInfo(mOldRecordConfigInfo);
                                }
                                // && binds tighter than ||. Failure is shown when the parameters
                                // failed, or when the record save did not return 256 while a
                                // record write was due (status not -11 and a change pending).
                                // isModifyRecordConfig runs after the baseline refresh above, so
                                // after a successful record save it reports no change.
                                if (finalResult != 256 || (finalRecordConfigInfo == null || finalRecordConfigInfo.getnResult() != 256) &&
                                        mRecordConfigInfo.getnRecordStat() != -11 && isModifyRecordConfig()) {
                                    mActivity.showToast(R.string.str_setting_failure);
                                } else {
                                    mActivity.showToast(R.string.str_setting_success);
                                    if (action == 1) {
                                        showPowerModeSettingLayout(false);
                                    } else if (action == 2) {
                                        showPowerModeSettingLayout(true);
                                    } else if (action == 3) {
                                        if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                                            // 从报警设置跳转过来，保存成功后直接返回
                                            mActivity.getSupportFragmentManager().popBackStack();
                                        } else {
                                            // 保存成功，显示电源模式界面
                                            showPowerModeLayout();
                                        }
                                    } else {
                                        mActivity.finish();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void goToRecordSetting() {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "goToRecordSetting() called");
        // Depends on the static flag from the factory methods, so the path taken follows the
        // latest factory call.
        if (mIsEnterFormRecordSetting) {
            // 该 Fragment 从 DeviceConfigSettingDeviceRecordFragment2 进入，直接返回即可
            mActivity.getSupportFragmentManager().popBackStack();
        } else {
            // 进入录像设置界面
            mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceRecordFragment2.newInstanceFormPowerModeSetting());
        }
    }

    /**
     * Returns -1 with no parameters; 3 when the timer feature is off or the mode is all-day; 0
     * when a timed mode has no periods. Otherwise the level comes from the total timed seconds:
     * over 57600 (16 h) is 3, over 28800 (8 h) is 2, else 1.
     */
    private int getTimerConsumptionLevel() {
        if (mDeviceXParam == null) {
            return -1;
        } else {
            if (mDeviceXParam.getPowerTimerEnable() != 1) {
                // 未启用定时，功耗最高
                return 3;
            }
        }
        if (mTimeMode == TIME_MODE_ALL_DAY) {
            // 全天，功耗最高
            return 3;
        } else {
            List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList = mDeviceXParam.getPowerModeTimerInfoList();
            if (powerModeTimerInfoList == null || powerModeTimerInfoList.size() == 0) {
                return 0;
            }
            // 累计各时间段的总秒数，跨零点的时间段按跨天计算
            int timePeriod = 0;
            for (int i = 0; i < powerModeTimerInfoList.size(); i++) {
                // E.g. 20:00–08:00 crosses midnight: 86400 - 72000 + 28800 = 43200 seconds, 12
                // hours, giving level 2. 08:00–12:00 alone gives 14400 seconds and level 1.
                int startSecond = powerModeTimerInfoList.get(i).getStartH() * 3600 +
                        powerModeTimerInfoList.get(i).getStartM() * 60 +
                        powerModeTimerInfoList.get(i).getStartS();
                int endSecond = powerModeTimerInfoList.get(i).getEndH() * 3600 +
                        powerModeTimerInfoList.get(i).getEndM() * 60 +
                        powerModeTimerInfoList.get(i).getEndS();
                if (endSecond >= startSecond) {
                    timePeriod += endSecond - startSecond;
                } else {
                    timePeriod += 86400 - startSecond + endSecond;
                }
            }
            if (timePeriod > 57600) {
                return 3;
            } else if (timePeriod > 28800) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    /**
     * Levels map to an icon, text and colour: 3 high, 2 middle, 1 low. Level 0 hides the
     * current-setting value, but the continuous-period row still shows high.
     */
    private void updateTimerConsumption() {
        int iconResID = 0;
        int strResID = 0;
        int colorResID = 0;
        int consumptionLevel = getTimerConsumptionLevel();
        if (consumptionLevel == 3) {
            iconResID = R.drawable.set_icon_consumption_model3;
            strResID = R.string.consumption_level_high;
            colorResID = R.color.color_FF5F52;
        } else if (consumptionLevel == 2) {
            iconResID = R.drawable.set_icon_consumption_model2;
            strResID = R.string.consumption_level_middle;
            colorResID = R.color.color_FEBF28;
        } else if (consumptionLevel == 1) {
            iconResID = R.drawable.set_icon_consumption_model1;
            strResID = R.string.consumption_level_low;
            colorResID = R.color.color_2AD88A;
        }
        if (consumptionLevel == 0) {
            // 未设置时间段，不显示
            binding.tvCurrentSettingConsumptionValue.setVisibility(View.GONE);
        } else {
            // 显示功耗
            binding.tvCurrentSettingConsumptionValue.setText(strResID);
            binding.tvCurrentSettingConsumptionValue.setTextColor(getResources().getColor(colorResID));
            binding.tvCurrentSettingConsumptionValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResID, 0);
            binding.tvCurrentSettingConsumptionValue.setVisibility(View.VISIBLE);
        }
        if (consumptionLevel == 0) {
            // 未设置时间段时按最高功耗显示
            iconResID = R.drawable.set_icon_consumption_model3;
            strResID = R.string.consumption_level_high;
            colorResID = R.color.color_FF5F52;
        }
        if (mTimeMode == TIME_MODE_ALL_DAY) {
            binding.tvContinuousRecordingPeriodTitle.setText(R.string.all_day);
        } else if (mTimeMode == TIME_MODE_DAY) {
            binding.tvContinuousRecordingPeriodTitle.setText(R.string.daytime);
        } else if (mTimeMode == TIME_MODE_NIGHT) {
            binding.tvContinuousRecordingPeriodTitle.setText(R.string.night);
        } else if (mTimeMode == TIME_MODE_CUSTOM) {
            binding.tvContinuousRecordingPeriodTitle.setText(R.string.custom_time_period);
        }
        binding.tvContinuousRecordingPeriodConsumptionValue.setText(strResID);
        binding.tvContinuousRecordingPeriodConsumptionValue.setTextColor(getResources().getColor(colorResID));
        binding.tvContinuousRecordingPeriodConsumptionValue.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResID, 0);
    }

    private void updateConcentrationIntervalConsumption() {
        int iconResID = 0;
        // Uses the interval in seconds: 9 or more is low (1), 4 to 8 is middle (2), 1 to 3 is high
        // (3). Zero or less gives no icon because iconResID stays 0.
        int consumptionLevel = getConcentrationIntervalConsumptionLevel(mRecordConfigInfo.getRetrenchTime());
        if (consumptionLevel == 3) {
            iconResID = R.drawable.set_icon_consumption_model3;
        } else if (consumptionLevel == 2) {
            iconResID = R.drawable.set_icon_consumption_model2;
        } else if (consumptionLevel == 1) {
            iconResID = R.drawable.set_icon_consumption_model1;
        }
        binding.tvConcentrationIntervalTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResID, 0);
    }

    private void updateFrameRateConsumption() {
        int iconResID = 0;
        int strResID = 0;
        // The level comes from GlobalDefines for the working frame rate; the icon and the text
        // both follow it.
        int consumptionLevel = GlobalDefines.getFrameRateConsumptionLevel(mRecordConfigInfo.getFrameRate());
        if (consumptionLevel == GlobalDefines.CONSUMPTION_LEVEL_HIGH) {
            iconResID = R.drawable.set_icon_consumption_model3;
            strResID = R.string.consumption_level_high;
        } else if (consumptionLevel == GlobalDefines.CONSUMPTION_LEVEL_MIDDLE) {
            iconResID = R.drawable.set_icon_consumption_model2;
            strResID = R.string.consumption_level_middle;
        } else if (consumptionLevel == GlobalDefines.CONSUMPTION_LEVEL_LOW) {
            iconResID = R.drawable.set_icon_consumption_model1;
            strResID = R.string.consumption_level_low;
        }
        binding.tvShootingFrameRateTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconResID, 0);
        binding.tvShootingFrameRateValue.setText(strResID);
    }

    private void showShootingFrameRateDialog() {
        // Opens with the current, minimum and maximum frame rates. Confirm stores the chosen rate
        // in the working config, where isModifyRecordConfig later sees it.
        new AovShootingFrameRateDialog(mActivity, mRecordConfigInfo.getFrameRate(), mRecordConfigInfo.getMinFrameRate(),
                mRecordConfigInfo.getMaxFrameRate(), new AovShootingFrameRateDialog.OnDialogClickedListener() {
            @Override
            public void onConfirmClicked(int frameRate) {
                mRecordConfigInfo.setFrameRate(frameRate);
                updateFrameRateConsumption();
            }
        }).show();
    }

    private void showVideoIntervalDialog() {
        // Any stored mode other than the FPS ordinal opens in SPF mode. Confirm stores the value
        // as the frame rate for FPS, or as the retrench time otherwise, and always stores the mode
        // ordinal, which isModifyRecordConfig compares.
        AovFrameModeEnum frameModeEnum = mRecordConfigInfo.getAovFrameMode() == AovFrameModeEnum.FPS.ordinal() ? AovFrameModeEnum.FPS : AovFrameModeEnum.SPF;
        new NewAovVideoIntervalDialog(mActivity, frameModeEnum, isSupportShootingFrameRateSetting(), mRecordConfigInfo.getFrameRate(), mRecordConfigInfo.getMinFrameRate(), mRecordConfigInfo.getMaxFrameRate(), isSupportConcentrationIntervalSetting(), mRecordConfigInfo.getRetrenchTime(), mRecordConfigInfo.getMinRetrenchTime(), mRecordConfigInfo.getMaxRetrenchTime(), new NewAovVideoIntervalDialog.OnDialogClickedListener() {
            @Override
            public void onConfirmClicked(AovFrameModeEnum mode, int value) {
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "onConfirmClicked() called with: value = [" + value + "], mode = [" + mode + "]");
                if (mode == AovFrameModeEnum.FPS) {
                    mRecordConfigInfo.setFrameRate(value);
                } else {
                    mRecordConfigInfo.setRetrenchTime(value);
                }
                mRecordConfigInfo.setAovFrameMode(mode.ordinal());
                updateVideoIntervalConsumption();
            }
        }).show();
    }

    /**
     * Acts only in the micro variant with PIR or animal-PIR support: the switch mirrors the
     * current detection bit and the row follows isShow. Hunt devices instead show the alarm-record
     * row, relabelled for animal detection, and hide the PIR row, since on those devices the
     * alarm-record switch drives PIR.
     */
    private void updatePirDetection(boolean isShow) {
        if (mIsShowMicroPowerModeSetting) {
            if (isSupportPirDetection() || isSupportAnimalPirDetection()) {
                boolean isEnable;
                if (isSupportAnimalPirDetection()) {
                    isEnable = DeviceXParam.isSupportAnimalPIRDetectionMode(mDeviceXParam.getDetection());
                } else {
                    isEnable = DeviceXParam.isSupportPIRDetectionMode(mDeviceXParam.getDetection());
                }
                binding.cbPirDetection.setChecked(isEnable);
                binding.clPirDetection.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isHuntDevice(mActivity.mDeviceInfo)) {
                    binding.clAlarmRecord.setVisibility(View.VISIBLE);
                    binding.tvAlarmRecord.setText(getString(R.string.aov_pir_animal_detection));
                    binding.tvAlarmRecordTips.setText(getString(R.string.aov_pir_animal_detection_tips));
                    binding.clPirDetection.setVisibility(View.GONE);
                }
            } else {
                binding.clPirDetection.setVisibility(View.GONE);
            }
        } else {
            binding.clPirDetection.setVisibility(View.GONE);
            if (isHuntDevice(mActivity.mDeviceInfo)) {
                binding.clAlarmRecord.setVisibility(View.GONE);
            }
        }
    }

    private boolean isSupportPirDetection() {
        // Support comes from the detection list bits; a list of 0 means no support.
        return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportPIRDetectionMode(mDeviceXParam.getDetectionList());
    }

    private boolean isSupportAnimalPirDetection() {
        return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportAnimalPIRDetectionMode(mDeviceXParam.getDetectionList());
    }

    //DEV_POW_MICRO-LowPower模式-人体检测方式是否支持人体检测
    private boolean isSupportHumanDetection() {
        // IoT devices need only the list bit. Others also need the global alarm config: on
        // new-alarm devices, human-object support in the V3 config; on other devices, a non-zero
        // AI human-detect setting.
        boolean hasSettingHuman;
        if (mIsIoTDevice) {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetectionList());
        } else {
            if (mIsIoTNewAlarmDevice) {
                //新报警设备
                hasSettingHuman = GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().isSupportHumanObject();
            } else {
                hasSettingHuman = GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() != 0;
            }
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetectionList()) && hasSettingHuman;
        }
    }

    //DEV_POW_MICRO-LowPower模式-人体检测方式是否支持车辆检测
    private boolean isSupportCarDetection() {
        if (mIsIoTDevice) {
            // Non-IoT devices also need a car-detect setting that is not 0 in the global config.
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportCarDetectionMode(mDeviceXParam.getDetectionList());
        } else {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportCarDetectionMode(mDeviceXParam.getDetectionList()) && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable() != 0;
        }
    }

    //DEV_POW_MICRO-LowPower模式-人体检测方式是否支持宠物检测
    private boolean isSupportPetDetection() {
        if (mIsIoTDevice) {
            // Non-IoT devices also need a pet-detect setting that is not 0 in the global config.
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportPetDetectionMode(mDeviceXParam.getDetectionList());
        } else {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportPetDetectionMode(mDeviceXParam.getDetectionList()) && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable() != 0;
        }
    }

    //报警设置对话框“总开关”是否为开的
    private boolean isOpenMainAlarmSwitch() {
        // New-alarm devices use the V3 alarm event switch, where 1 means on; other devices use the
        // main alarm switch of the older alarm info.
        if (mIsIoTNewAlarmDevice) {
            return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().getAlarmEventSwitch() == 1;
        }
        return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch();
    }

    //DEV_POW_MICRO-LowPower模式检测方式-人体检测是否是打开的
    private boolean isOpenHumanDetection() {
        // IoT devices read the working detection bits, so edits from showDialog show at once;
        // other devices read the global alarm configs.
        if (mIsIoTDevice) {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportHumanDetectionMode(mDeviceXParam.getDetection());
        } else {
            if (mIsIoTNewAlarmDevice) {
                return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().getAlarmEventHumanObjectSwitch() == 1;
            } else {
                return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() == 1;
            }
        }
    }

    //DEV_POW_MICRO-LowPower模式检测方式-车辆检测是否是打开的
    private boolean isOpenCarDetection() {
        if (mIsIoTDevice) {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportCarDetectionMode(mDeviceXParam.getDetection());
        } else {
            return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable() == 1;
        }
    }

    //DEV_POW_MICRO-LowPower模式检测方式-宠物检测是否是打开的
    private boolean isOpenPetDetection() {
        if (mIsIoTDevice) {
            return mDeviceXParam != null && mDeviceXParam.getDetectionList() != 0 && DeviceXParam.isSupportPetDetectionMode(mDeviceXParam.getDetection());
        } else {
            return GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable() == 1;
        }
    }

    /**
     * In the micro variant, shows an icon for each supported detection type, lit when that type is
     * on. The list and the off label use INVISIBLE rather than GONE, so they swap in the same
     * space. The whole row appears only when isShow is true and at least one type is supported.
     */
    private void updateDetectionList(boolean isShow) {
        if (mIsShowMicroPowerModeSetting) {
            boolean hasSubDetection = false;
            //人体
            if (isSupportHumanDetection()) {
                hasSubDetection = true;
                binding.ivDetectionHuman.setVisibility(View.VISIBLE);
                binding.ivDetectionHuman.setImageResource(isOpenHumanDetection() ? R.drawable.icon_people_sel_24 : R.drawable.icon_people_dis_24);
            } else {
                binding.ivDetectionHuman.setVisibility(View.GONE);
            }

            //车辆
            if (isSupportCarDetection()) {
                hasSubDetection = true;
                binding.ivDetectionCar.setVisibility(View.VISIBLE);
                binding.ivDetectionCar.setImageResource(isOpenCarDetection() ? R.drawable.icon_vehicle_sel_24 : R.drawable.icon_vehicle_dis_24);
            } else {
                binding.ivDetectionCar.setVisibility(View.GONE);
            }

            //宠物
            if (isSupportPetDetection()) {
                hasSubDetection = true;
                binding.ivDetectionPet.setVisibility(View.VISIBLE);
                binding.ivDetectionPet.setImageResource(isOpenPetDetection() ? R.drawable.icon_pet_sel_24 : R.drawable.icon_pet_dis_24);
            } else {
                binding.ivDetectionPet.setVisibility(View.GONE);
            }

            // IoT devices show the list when any type is on; other devices follow the main alarm
            // switch.
            if (mIsIoTDevice) {
                //任一检测方式处于开启状态时显示检测列表
                if (isOpenHumanDetection() || isOpenCarDetection() || isOpenPetDetection()) {
                    binding.llDetectionList.setVisibility(View.VISIBLE);
                    binding.tvOff.setVisibility(View.INVISIBLE);
                } else {
                    //没有任意一种是开启的，就显示 "关"
                    binding.llDetectionList.setVisibility(View.INVISIBLE);
                    binding.tvOff.setVisibility(View.VISIBLE);
                }
            } else {
                if (isOpenMainAlarmSwitch()) {
                    binding.llDetectionList.setVisibility(View.VISIBLE);
                    binding.tvOff.setVisibility(View.INVISIBLE);
                } else {
                    binding.llDetectionList.setVisibility(View.INVISIBLE);
                    binding.tvOff.setVisibility(View.VISIBLE);
                }
            }
            if (isShow && hasSubDetection) {
                binding.llDetectionModeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.llDetectionModeLayout.setVisibility(View.GONE);
            }
        } else {
            binding.llDetectionModeLayout.setVisibility(View.GONE);
        }
    }

    private void showDetectionModeDialog() {

    }

    private void updateVideoIntervalConsumption() {

    }

    //判断是否支持聚拢间隔时长设置
    private boolean isSupportConcentrationIntervalSetting() {
        // Off when retrench recording is disabled (0), or when current, minimum and maximum are
        // all 0. When all three are 1 the range is fixed, so the interval is offered only if the
        // frame-rate setting is not. Any other combination counts as supported.
        if (mRecordConfigInfo == null || mRecordConfigInfo.getRetrenchRecordEnable() == 0) {
            return false;
        }
        final int retrenchTime = mRecordConfigInfo.getRetrenchTime();//聚拢间隔时长配置
        final int minRetrenchTime = mRecordConfigInfo.getMinRetrenchTime();//聚拢间隔最小配置
        final int maxRetrenchTime = mRecordConfigInfo.getMaxRetrenchTime();//聚拢间隔最大配置
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isSupportConcentrationIntervalSetting:\n" + "retrenchTime = " + retrenchTime + "\nminRetrenchTime = " + minRetrenchTime + "\nmaxRetrenchTime = " + maxRetrenchTime);
        if (retrenchTime == 0 && minRetrenchTime == 0 && maxRetrenchTime == 0) {
            return false;
        }
        if (retrenchTime == 1 && minRetrenchTime == 1 && maxRetrenchTime == 1) {
            return !isSupportShootingFrameRateSetting();
        }
        return true;
    }

    //判断是否支持低功耗拍摄帧率设置
    private boolean isSupportShootingFrameRateSetting() {
        // All three values must be positive; e.g. a minimum of 0 hides the frame-rate row.
        if (mRecordConfigInfo == null) {
            return false;
        }
        final int frameRate = mRecordConfigInfo.getFrameRate();//拍摄帧率配置
        final int minFrameRate = mRecordConfigInfo.getMinFrameRate();//拍摄帧率最小配置
        final int maxFrameRate = mRecordConfigInfo.getMaxFrameRate();//拍摄帧率最大配置
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "isSupportShootingFrameRateSetting:\n" + "frameRate = " + frameRate + "\nminFrameRate = " + minFrameRate + "\nmaxFrameRate = " + maxFrameRate);
        return frameRate > 0 && minFrameRate > 0 && maxFrameRate > 0;
    }

    //显示运动检测方式（人体/车辆/宠物）开关对话框，确认后更新 DeviceXParam 的检测位
    private void showDialog() {
        // Lists only the supported types, with bit 2 for human, 4 for car and 8 for pet. Confirm
        // sets or clears just those bits and leaves the others alone: e.g. detection 0x03 with
        // human off and car on becomes 0x05.
        List<AlarmDetectionInfo> typeList = new ArrayList<>();
        if (isSupportHumanDetection()) {
            typeList.add(new AlarmDetectionInfo(getString(R.string.aov_detection_human_detect), 1 << 1, isOpenHumanDetection()));
        }
        if (isSupportCarDetection()) {
            typeList.add(new AlarmDetectionInfo(getString(R.string.aov_detection_car_detect), 1 << 2, isOpenCarDetection()));
        }
        if (isSupportPetDetection()) {
            typeList.add(new AlarmDetectionInfo(getString(R.string.aov_detection_pet_detect), 1 << 3, isOpenPetDetection()));
        }

        new NewAlarmSettingDialog(mActivity, typeList, new NewAlarmSettingDialog.OnDialogClickListener() {
            @Override
            public void onConfirmClick(List<AlarmDetectionInfo> list) {
                if (mDeviceXParam == null) {
                    return;
                }
                int detection = mDeviceXParam.getDetection();
                for (AlarmDetectionInfo info : list) {
                    if (info.getDetectionType() == 1 << 1) {
                        if (info.isOn()) {
                            detection |= 1 << 1;
                        } else {
                            detection &= ~(1 << 1);
                        }
                    } else if (info.getDetectionType() == 1 << 2) {
                        if (info.isOn()) {
                            detection |= 1 << 2;
                        } else {
                            detection &= ~(1 << 2);
                        }
                    } else if (info.getDetectionType() == 1 << 3) {
                        if (info.isOn()) {
                            detection |= 1 << 3;
                        } else {
                            detection &= ~(1 << 3);
                        }
                    }
                }
                mDeviceXParam.setDetection(detection);
                updateDetectionList(binding.cbAlarmRecord.isChecked());
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    /**
     * A device counts as a hunt device when its model equals the fixed string below or its ability
     * reports animal-PIR support; null info does not.
     */
    private boolean isHuntDevice(DeviceInfo info){
        if (info == null){
            return false;
        }
        if ("HsRKHTDW".equals(info.getModel())){
            return true;
        }
        return info.getDevAbility() != null && info.getDevAbility().isSupportAnimalPIR();
    }

    //拍摄间隔消耗对应的分级
    private int getConcentrationIntervalConsumptionLevel(int concentrationIntervalSize) {
        // Longer intervals consume less: 9 or more maps to 1 (low), 4 to 8 to 2, 1 to 3 to 3
        // (high), and 0 or negative to 0.
        if (concentrationIntervalSize >= 9) {
            return 1;
        }
        if (concentrationIntervalSize >= 4) {
            return 2;
        }
        if (concentrationIntervalSize > 0) {
            return 3;
        }
        return 0;
    }

    private int getConcentrationIntervalConsumptionLevelForHunt(int concentrationInterval){
        if (concentrationInterval >= 9 * 60) {
            return 1;
        }
        if (concentrationInterval >= 4 * 60) {
            return 2;
        }
        if (concentrationInterval > 0) {
            return 3;
        }
        return 0;
    }
}
