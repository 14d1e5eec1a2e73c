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

/**
 * Work-mode settings page. It reads the device's power mode bit flags into one selected mode and
 * edits a copy of the device and record settings.
 */
public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {

    private static final String TAG = "DeviceConfigSettingPowerModeFragment3";
    /** 电源配置页开关**/
    public static final int GO_TO_POWER_SETTING_PAGE_TYPE_SMART = 1;
    public static final int GO_TO_POWER_SETTING_PAGE_TYPE_MICRO = 2;
    /**
     * Holds the 0x1000000 or 0x2000000 flag paired with mode 4. It stays 0 when neither applies.
     */
    private int mOtherTimePowerMode;
    private DeviceConfigSettingActivity mActivity;
    private DeviceXParam mOldDeviceXParam;
    private DeviceXParam mDeviceXParam;
    private RecordConfigInfo mOldRecordConfigInfo;
    private RecordConfigInfo mRecordConfigInfo;
    private int mOldSelectPowerMode = 0;
    private int mTimeMode = TIME_MODE_ALL_DAY;
    /**
     * Static, so the page type and entry flag are set by the factory method before the fragment
     * exists. They are shared by all instances, and the last factory call wins.
     */
    private static int mGoToPowerSettingPageType ;
    private static boolean mIsEnterFormRecordSetting;

    private boolean mIsShowMicroPowerModeSetting = false;
    private CommonBottomOptionsDialog2 mCommonBottomOptionsDialog = null;
    private List<DeviceXParam.PowerModeTimerInfo> mSmartPowerTimerInfoList = new ArrayList<>();
    private SmartPowerTimerAdapter2 mSmartPowerTimerAdapter = null;
    private SelectTimeDialog8 mAddTimerDialog = null;
    private SelectTimeDialog8 mModifyTimerDialog = null;
    private SelectTimeDialog8 mModifyTimerDialogWithClose = null;

    private int mPowerModeConfigThreadID = 0;
    private int mSetRecordConfigThreadID = 0;
    private int mPowerModeAndRecordConfigThreadID = 0;

    private CommonBottomOptionsDialog2 mOtherTimePeriodWorkModeSelectDialog;
    /**
     * 时间段设置内，时间模式
     */
    private static final int TIME_MODE_ALL_DAY = 0; //全天模式
    private static final int TIME_MODE_DAY = 1;  //白天模式
    private static final int TIME_MODE_NIGHT = 2; //夜晚模式
    private static final int TIME_MODE_CUSTOM = 3; //自定义

    /**
     * Day runs from 8 to 20. Night runs from 20 to 8 and wraps past midnight, so its end hour is
     * below its start hour.
     */
    private static final int ALARM_TIME_DAY_START_HOUR = 8;
    private static final int ALARM_TIME_DAY_END_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_START_HOUR = 20;
    private static final int ALARM_TIME_NIGHT_END_HOUR = 8;


    private CommonBottomDialog mSwitchBatteryModeTipsDialog;
    private CommonBottomDialog mSwitchNonSleepModeTipsDialog; //切换为免休眠模式的提示框

    private boolean isNewLowPowerDevice = false;
    private boolean mIsIoTNewAlarmDevice = false;
    private boolean mIsIoTDevice = false;
    /**
     * Plain entry: clears both static entry values, so no sub-page opens automatically.
     */
    public static DeviceConfigSettingPowerModeFragment3 newInstance() {
        mIsEnterFormRecordSetting = false;
        mGoToPowerSettingPageType = 0;
        return new DeviceConfigSettingPowerModeFragment3();
    }

    /**
     * Entry from record settings: sets the flag and the sub-page to open, SMART or MICRO.
     */
    public static DeviceConfigSettingPowerModeFragment3 newInstanceFormRecordSetting(int goToPowerSettingPageType) {
        mIsEnterFormRecordSetting = true;
        mGoToPowerSettingPageType = goToPowerSettingPageType;
        return new DeviceConfigSettingPowerModeFragment3();
    }

    /**
     * Entry from alarm settings: opens the given sub-page but clears the record-settings flag.
     */
    public static DeviceConfigSettingPowerModeFragment3 newInstanceFormAlarmSetting(int goToPowerSettingPageType) {
        mIsEnterFormRecordSetting = false;
        mGoToPowerSettingPageType = goToPowerSettingPageType;
        return new DeviceConfigSettingPowerModeFragment3();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must be a DeviceConfigSettingActivity, or the cast throws
        // ClassCastException.
        mActivity = (DeviceConfigSettingActivity) context;
    }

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
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60&&
                GlobalDefines.sDeviceConfigure != null) {
            mOldDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
            mOldRecordConfigInfo = GlobalDefines.sDeviceConfigure.getmRecordInfo();
            // Returning from alarm settings keeps any existing working copies, so unsaved edits
            // survive. Copies are made only if none exist. Only the alarm-from-power-mode flag is
            // cleared here, and the page type is forced to the micro sub-page.
            if (mActivity.isGoToAlarmSettingFromPowerModeSetting
                    || mActivity.isGoToPowerModeSettingFromAlarmSetting) {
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
                // A normal entry always starts from fresh copies of the device values. Edits go to
                // these copies while the old objects stay as the baseline.
                mDeviceXParam = mOldDeviceXParam.copy();
                mRecordConfigInfo = mOldRecordConfigInfo.copy();
            }
        }
        if (mActivity.mDeviceInfo.getDevAbility() != null) {
            isNewLowPowerDevice = mActivity.mDeviceInfo.getDevAbility().getDeviceModelType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_LOWPOWER_IPC;
        }

        // Counts as a new alarm device only when the detect ability list exists and is non-empty.
        mIsIoTNewAlarmDevice = mActivity != null
                && mActivity.mDeviceInfo != null &&
                mActivity.mDeviceInfo.getDevAbility() != null &&
                mActivity.mDeviceInfo.getDevAbility().getDetect() != null &&
                !mActivity.mDeviceInfo.getDevAbility().getDetect().isEmpty();

        // Platform types at or above DEVICE_PLATFORM_TYPE_NEW count as IoT devices.
        mIsIoTDevice = mActivity != null
                && mActivity.mDeviceInfo != null &&
                mActivity.mDeviceInfo.getPlatformType()
                        >= Defines.DEVICE_PLATFORM_TYPE_NEW;

        LogUtil.d(TAG, "initViews: XParam="+mOldDeviceXParam +"\nrecordInfo="+mOldRecordConfigInfo);
        if (mOldDeviceXParam != null && mOldRecordConfigInfo != null) {
            mOldSelectPowerMode = mOldDeviceXParam.getPowerMode();
            // With neither a power mode nor a power mode list, no mode can be shown. All three
            // pages are hidden and setup stops.
            if (mOldDeviceXParam.getPowerMode() <= 0 && mOldDeviceXParam.getPowerModeList() <= 0) {
                LogUtil.e(TAG, "initViews: power mode is error!");
                binding.svSmartPowerManageHomePage.setVisibility(View.GONE);
                binding.svSmartPowerModeSettingPage.setVisibility(View.GONE);
                binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
                return;
            }
            boolean isGoToRecordSettingPage = false;
            int selectPowerMode;
            if (mOldDeviceXParam.getPowerSource() != 1) {
                if (!isNewLowPowerDevice) {
                    // The order of the bit checks sets priority when several bits are set. On
                    // other devices 0x20 wins over 4, 8, 2, 1 and 0x10; new low-power devices test
                    // 0x10 first.
                    if ((mOldDeviceXParam.getPowerMode() & 0x20) == 0x20) {
                        selectPowerMode = 0x20;
                    } else if ((mOldDeviceXParam.getPowerMode() & 4) == 4) {
                        // mOldSelectPowerMode is rewritten to a single normalised value and other
                        // bits are dropped. For example 0x2000006 becomes 0x2000004, and
                        // mOtherTimePowerMode becomes 0x2000000.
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
                        // The working copy takes the normalised mode, so a save sends the combined
                        // value rather than the raw one.
                        mDeviceXParam.setPowerMode(mOldSelectPowerMode);
                        // The time mode comes from the device only when its power timer is
                        // enabled. Otherwise the whole day applies.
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
                    // On new low-power devices bit 1 is selected only for power status 1, 2 or 4.
                    // Any other status leaves no mode selected.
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
                // A power source of 1 skips all bit checks and selects mode 0.
                selectPowerMode = 0;
            }

            initPowerModeView(mOldDeviceXParam.getPowerModeList(), mOldDeviceXParam.getPowerSource(), selectPowerMode);

            binding.svSmartPowerManageHomePage.setVisibility(View.VISIBLE);
            binding.svSmartPowerModeSettingPage.setVisibility(View.GONE);
            binding.clSmartPowerModeTimerSettingPage.setVisibility(View.GONE);
            // The save button shows only when the long power mode layout is hidden.
            if (binding.llLongPowerMode.getVisibility() != View.VISIBLE) {
                binding.commonTopBar.tvRightCommonTopBar.setVisibility(View.VISIBLE);
            }

            if (isGoToRecordSettingPage) {
                // Posting defers the dialog until the view is attached. The dialog is built once
                // and reused on later calls.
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
                // A direct jump to a sub-page happens only when no tip dialog is shown. SMART
                // opens the setting layout with false and MICRO with true. Any other page type
                // stays on the home page.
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
}
