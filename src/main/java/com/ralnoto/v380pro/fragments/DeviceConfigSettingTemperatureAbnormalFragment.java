/*
 * Edits the temperature-abnormal alarm of one device. On setup it builds a working sensor config
 * from the host activity's entry with id 1 and a working V3 detect-properties object from
 * GlobalDefines, then unpacks both into editable fields. One layout holds stacked panels (main,
 * alarm parameters, alarm temperatures, time periods, alarm mode) that slide in and out. Dialogs
 * and wheel pickers write the user's choices back into those fields. Pressing back on the main
 * panel starts a worker thread that sends only the changed parts to the device and posts both
 * result codes to handleMessage, which closes the screen or leaves it open for another try.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorSetting;
import com.ralnoto.sdk.setting.AlarmV3ConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmV3NewPlatformSetting;
import com.ralnoto.sdk.setting.timePeriod;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceTemperatureAbnormalAlarmBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.ui.NewAlarmIntervalDialog;
import com.ralnoto.v380pro.ui.NewDurationDialog;
import com.ralnoto.v380pro.ui.NewTemperatureUnitDialog;
import com.ralnoto.v380pro.ui.SetCustomAlarmTimeDialog;
import com.ralnoto.v380pro.ui.WheelView;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views come from the generated binding. Ids listed by bindClickId end up in onClicked. The save
 * thread reports through sendMsg, and the result arrives in handleMessage on the fragment's
 * message path.
 */
public class DeviceConfigSettingTemperatureAbnormalFragment extends BaseFragment<FragmentConfigDeviceTemperatureAbnormalAlarmBinding> {

    /**
     * Log tag used by every LogUtil call in this class.
     */
    private static final String TAG = "DeviceConfigSettingTemperatureAbnormalFragment";

    /**
     * Message code that saveConfigChanged's worker thread posts when it is done. arg1 carries the
     * detect-properties result and arg2 the linkage-config result, and handleMessage reads both.
     */
    private static final int SAVE_CONFIG_FINISHED = 0x01;

    /**
     * Host activity, set by the cast in onAttach. It supplies the shared sensor config list,
     * device info, login handle, toasts, loading dialog and mShowType, so the fragment must be
     * attached to a DeviceConfigSettingActivity or the cast throws ClassCastException.
     */
    private DeviceConfigSettingActivity mActivity;

    /**
     * 当前温度异常事件详细配置
     */
    private AlarmActionLinkageConfigSensorInfo temperatureAbnormalAlarmInfo = null;

    /**
     * 当前设备侦测属性配置
     */
    private AlarmV3ConfigInfo alarmV3ConfigInfo = null;

    /**
     * 温度异常报警配置总开关
     */
    private boolean mTemperatureAbnormalAlarmSwitch;

    /**
     * 报警时间段类型   总是=1    白天=2   夜晚=3  自定义=4
     */
    private int mTimePeriodType;

    /**
     * Values for mTimePeriodType. initCustomTimePeriod and saveActionConfigChanged map the three
     * presets to fixed periods: all day 00:00:00-24:00:00, day 08:00:00-20:00:00, and night
     * 20:00:00-08:00:00, which crosses midnight. Custom uses mCustomAlarmTimeList instead.
     */
    private static final int ALARM_TIME_TYPE_ALL_DAY = 1;
    private static final int ALARM_TIME_TYPE_DAY = 2;
    private static final int ALARM_TIME_TYPE_NIGHT = 3;
    private static final int ALARM_TIME_CUSTOM = 4;

    /**
     * Most custom periods the list lets the user add. The last child of customAlarmTime is always
     * the add-row, so a full list holds MAX_TIME_PERIODS + 1 children, and
     * updateTimePeriodChangeUi hides the add-row at that count.
     */
    private static final int MAX_TIME_PERIODS = 3;

    /**
     * 自定义报警时间 List<List<String>> 二维  开始时间.结束时间
     */
    private List<List<String>> mCustomAlarmTimeList = new ArrayList<>();

    /**
     * 温度异常报警推送间隔
     */
    private int mAlarmInterval;
    /**
     * Push interval bounds in seconds, 60 to 1800. A device value outside them is replaced by 600
     * when loading, and the value is shown on screen as whole minutes (mAlarmInterval / 60).
     */
    private static final int ALARM_INTERVAL_MAX = 30 * 60;
    private static final int ALARM_INTERVAL_MIN = 1 * 60;

    /**
     * 报警温度单位
     */
    private int mTemperatureUnitID = 0;

    /**
     * 低温报警开关与阈值
     */
    private boolean mTemperatureAlarmSwitchLow;

    /**
     * Threshold as text with one decimal in the current display unit, for example "-10.5".
     * saveActionConfigChanged and the unit conversion parse it back with Float.parseFloat, so it
     * must stay a plain number.
     */
    private String mThresholdLow = "";

    /**
     * 高温报警开关与阈值
     */
    private boolean mTemperatureAlarmSwitchHigh;

    /**
     * Same form as mThresholdLow. The temperature dialog overwrites it when its title is the
     * high-temperature title.
     */
    private String mThresholdHigh = "";


    /**
     * 高温恢复开关
     */
    private boolean mTemperatureAlarmSwitchRegulate;

    /**
     * 恢复温度值阈值
     */
    private String mRegulateValue = "";


    /**
     * 低温超限后持续报警时间(分、秒)
     */
    private int mDurationMinuteLow;
    /**
     * Together with mDurationMinuteLow this splits the stored hold time in seconds. For example,
     * 125 s loads as 2 min 5 s and is saved back as 2 * 60 + 5.
     */
    private int mDurationSecondLow;

    /**
     * 高温超限后持续报警时间(分、秒)
     */
    private int mDurationMinuteHigh;
    /**
     * High-side counterpart of the split above. showDurationDialog writes both parts on confirm,
     * and saving recombines them as minutes * 60 + seconds.
     */
    private int mDurationSecondHigh;

    /**
     * 报警模式
     */
    private enum AlarmMode {
        IMMEDIATELY,
        CONTINUALLY
    }

    /**
     * On the device, IMMEDIATELY is stored as a threshold time of 0 and CONTINUALLY as a non-zero
     * time holding the duration in seconds.
     */
    private AlarmMode mAlarmModeLow;
    private AlarmMode mAlarmModeHigh;

    /**
     * Tells showDurationDialog which pair of duration fields and which label receive the confirmed
     * value.
     */
    private enum TemperatureAbnormalType {
        LOW,
        HIGH
    }


    /**
     * Compared against the hold time in seconds read from the device. A value outside 1..3600
     * falls back to 10 min 0 s in initTemperatureAbnormalAlarmInfoToGlobal.
     */
    private static final int DurationMinuteMax = 3600;

    private static final int DurationMinuteMin = 1;


    /**
     * Plain factory. All state is loaded later in initViews from the host activity, so no
     * arguments are passed.
     */
    public static DeviceConfigSettingTemperatureAbnormalFragment newInstance() {
        LogUtil.i(TAG, "newInstance");
        return new DeviceConfigSettingTemperatureAbnormalFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is kept for the fragment's life. initViews and every dialog use it, so onAttach
        // must run before initViews.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    public void initViews(View view) {
        // Stops with a toast when the activity has no sensor list, the list has no entry with id
        // 1, or the device has no V3 alarm config. In that case no field is loaded and the layout
        // is not initialised.
        LogUtil.i(TAG, "initViews");

        //判断是否获取到了传感器报警事件联动配置
        if (mActivity.mAlarmActionLinkageConfigSensorInfoList == null) {
            mActivity.showToast("未获取到传感器报警事件详细配置", Toast.LENGTH_SHORT);
            return;
        }
        //判断是否获取到了温度异常报警事件联动配置
        for (AlarmActionLinkageConfigSensorInfo sensorInfo : mActivity.mAlarmActionLinkageConfigSensorInfoList) {
            //温度异常传感器id=1
            if (sensorInfo.getId() == 1) {
                // Builds a new object from the list entry, and every edit in this class goes to
                // it. After a successful save, saveConfigChanged puts this same object into the
                // activity's list at the slot with id 1.
                temperatureAbnormalAlarmInfo = new AlarmActionLinkageConfigSensorInfo(sensorInfo);
                break;
            }
        }
        if (temperatureAbnormalAlarmInfo == null) {
            mActivity.showToast("未获取到温度异常报警事件配置", Toast.LENGTH_SHORT);
            return;
        }

        //判断设备是否支持新平台的V3报警侦测属性能力
        if (GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() == null) {
            mActivity.showToast("未获取到新平台V3报警协议能力与属性", Toast.LENGTH_SHORT);
            return;
        }

        // Working detect-properties object. After a successful properties save, saveConfigChanged
        // sets it back on GlobalDefines.sDeviceConfigure.
        alarmV3ConfigInfo = new AlarmV3ConfigInfo(GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo());

        //联动信息赋值
        initTemperatureAbnormalAlarmInfoToGlobal();
        //初始化UI
        initTemperatureAbnormalAlarmSettingLayout();

    }

    @Override
    protected int[] bindClickId() {
        // Ids registered with the base class for clicks, which all land in onClicked. The mode
        // rows are included, and showAlarmModeLayout relies on that when it calls performClick to
        // restyle them.
        return new int[]{
                R.id.btn_left_common_top_bar, //返回
                R.id.cb_temperature_abnormal_alarm_switch,//报警总开关开关
                R.id.cb_low_temperature_alarm_frame, //低温超限报警开关
                R.id.cb_high_temperature_alarm_frame,//高温超限报警开关
                R.id.cl_alarm_param,//报警参数设置
                //报警参数设置
                R.id.cl_set_alarm_temperature, //设置报警温度条目
                R.id.cl_alarm_time,//报警时间段
                R.id.cl_alarm_mode,//报警模式
                R.id.cl_alarm_interval,//报警推送间隔
                R.id.cl_temperature_unit,//报警温度单位
                //设置报警温度
                R.id.cl_alarm_temperature_threshold_low,//低温报警值
                R.id.cl_alarm_temperature_threshold_high,//高温报警值
                R.id.cb_temperature_regulate,//高温恢复开关
                R.id.cl_temperature_regulate_value, //恢复温度值
                //设置报警时间段
                R.id.cl_all_day,
                R.id.cl_day,
                R.id.cl_night,
                R.id.cl_custom_time,
                R.id.iv_edit,
                R.id.tv_cancel,
                //设置报警模式
                R.id.cl_alarm_mode_immediately_low,
                R.id.cl_duration_low,
                R.id.cl_alarm_mode_continually_low,
                R.id.cl_alarm_mode_immediately_high,
                R.id.cl_duration_high,
                R.id.cl_alarm_mode_continually_high,
        };
    }

    @Override
    protected void onClicked(View v) {
        // Checkbox clicks read isChecked after the toggle, so each switch field mirrors its box.
        // The four period rows only set mTimePeriodType and redraw; mCustomAlarmTimeList is left
        // untouched, so custom periods survive a trip through a preset.
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            backMethod();
        } else if (id == R.id.cb_temperature_abnormal_alarm_switch) {
            clickTemperatureAbnormalAlarmSwitch();
        } else if (id == R.id.cb_low_temperature_alarm_frame) {
            if (binding != null) {
                mTemperatureAlarmSwitchLow = binding.cbLowTemperatureAlarmFrame.isChecked();
            }
        } else if (id == R.id.cb_high_temperature_alarm_frame) {
            if (binding != null) {
                mTemperatureAlarmSwitchHigh = binding.cbHighTemperatureAlarmFrame.isChecked();
            }
        } else if (id == R.id.cl_alarm_param) {
            clickAlarmParam();
        } else if (id == R.id.cl_set_alarm_temperature) {
            clickSetAlarmTemperature();
        } else if (id == R.id.cl_alarm_time) {
            clickAlarmTime();
        } else if (id == R.id.cl_alarm_mode) {
            clickAlarmMode();
        } else if (id == R.id.cl_alarm_interval) {
            clickAlarmInterval();
        } else if (id == R.id.cl_temperature_unit) {
            clickTemperatureUnit();
        } else if (id == R.id.cl_alarm_temperature_threshold_low) {
            clickAlarmTemperatureThresholdLow();
        } else if (id == R.id.cl_alarm_temperature_threshold_high) {
            clickAlarmTemperatureThresholdHigh();
        } else if (id == R.id.cb_temperature_regulate) {
            mTemperatureAlarmSwitchRegulate = binding.cbTemperatureRegulate.isChecked();
        } else if (id == R.id.cl_temperature_regulate_value) {
            clickTemperatureRegulateValue();
        } else if (id == R.id.cl_all_day) {
            // Choosing a preset does not clear the custom list. Only mTimePeriodType decides
            // whether saveActionConfigChanged writes the preset period or the custom list.
            mTimePeriodType = ALARM_TIME_TYPE_ALL_DAY;
            updateAlarmTimeLayout();
        } else if (id == R.id.cl_day) {
            mTimePeriodType = ALARM_TIME_TYPE_DAY;
            updateAlarmTimeLayout();
        } else if (id == R.id.cl_night) {
            mTimePeriodType = ALARM_TIME_TYPE_NIGHT;
            updateAlarmTimeLayout();
        } else if (id == R.id.cl_custom_time) {
            mTimePeriodType = ALARM_TIME_CUSTOM;
            updateAlarmTimeLayout();
        } else if (id == R.id.iv_edit) {
            clickEdit();
        } else if (id == R.id.tv_cancel) {
            clickCancel();
        } else if (id == R.id.cl_alarm_mode_immediately_low) {
            clickAlarmModeImmediatelyLow();
        } else if (id == R.id.cl_alarm_mode_immediately_high) {
            clickAlarmModeImmediatelyHigh();
        } else if (id == R.id.cl_alarm_mode_continually_low) {
            clickAlarmModeContinuallyLow();
        } else if (id == R.id.cl_alarm_mode_continually_high) {
            clickAlarmModeContinuallyHigh();
        } else if (id == R.id.cl_duration_low) {
            clickDurationLow();
        } else if (id == R.id.cl_duration_high) {
            clickDurationHigh();
        }
    }

    /**
     * 从设备配置赋值给全局变量 初始化操作
     */
    private void initTemperatureAbnormalAlarmInfoToGlobal() {
        // Converts raw device integers into display fields. For example, a raw low value of -105
        // with divisor 10 becomes "-10.5". The low and high params and the value detail are
        // dereferenced outside the null checks, so the device entry must carry all three.
        LogUtil.d(TAG, "initTemperatureAbnormalAlarmInfoToGlobal");
        // The master switch is read from the detect properties, not the sensor entry, and
        // savePropertiesConfigChanged writes it back there.
        mTemperatureAbnormalAlarmSwitch = this.alarmV3ConfigInfo.getAlarmEventTemperatureSwitch() == 1;
        if (temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam() != null) {
            mTemperatureAlarmSwitchHigh = temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getEnable() == 1;
        }
        if (temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam() != null) {
            mTemperatureAlarmSwitchLow = temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getEnable() == 1;
        }
        mThresholdLow = String.format("%.1f", (temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getValue() / (float) temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor()));
        mThresholdHigh = String.format("%.1f", (temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getValue() / (float) temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor()));
        // Recover fields are loaded only when the device reports temperature control. Otherwise
        // mRegulateValue stays empty, and clickSetAlarmTemperature hides the regulate rows.
        if (alarmV3ConfigInfo.isSupportControllerTemperature()) {
            mRegulateValue = String.format("%.1f", (temperatureAbnormalAlarmInfo.getRecoverValue() / (float) temperatureAbnormalAlarmInfo.getCtrlValueDetail().getDivisor()));
            mTemperatureAlarmSwitchRegulate = temperatureAbnormalAlarmInfo.getRecoverEnable() == 1;
        }
        // Unit id 1 is shown as Fahrenheit and anything else as Celsius. Thresholds are already
        // stored in this unit, so no conversion happens on load.
        mTemperatureUnitID = temperatureAbnormalAlarmInfo.getValueTypeThresholdUnit();


        mAlarmInterval = temperatureAbnormalAlarmInfo.getPushInterval();
        // Example: a stored 30 s is below the 60 s minimum, so 600 s (10 min) is shown. Because
        // 600 then differs from the device value, the next save sends the push interval.
        if (mAlarmInterval < ALARM_INTERVAL_MIN || mAlarmInterval > ALARM_INTERVAL_MAX) {
            mAlarmInterval = 10 * 60;
        }
        // A hold time of 0 also falls into this branch. It gives 10 min as the preset shown if the
        // user switches to continuous mode, while the mode lines below still read 0 as immediate.
        if (temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() < DurationMinuteMin || temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() > DurationMinuteMax) {
            //默认10min
            mDurationMinuteLow = 10;
            mDurationSecondLow = 0;
        } else {
            // Whole minutes and leftover seconds. For example, 3600 gives 60 min 0 s and 59 gives
            // 0 min 59 s.
            mDurationMinuteLow = temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() / 60;
            mDurationSecondLow = temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() % 60;
        }
        if (temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() < DurationMinuteMin || temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() > DurationMinuteMax) {
            //默认10min
            mDurationMinuteHigh = 10;
            mDurationSecondHigh = 0;
        } else {
            mDurationMinuteHigh = temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() / 60;
            mDurationSecondHigh = temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() % 60;
        }
        // Mode follows the raw time, not the range check above. A stored 5000 s therefore opens as
        // continuous but shows the 10 min default, and saving in that state writes 600.
        mAlarmModeLow = temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() == 0 ? AlarmMode.IMMEDIATELY : AlarmMode.CONTINUALLY;
        mAlarmModeHigh = temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() == 0 ? AlarmMode.IMMEDIATELY : AlarmMode.CONTINUALLY;

        initCustomTimePeriod();
    }

    /**
     * 初始化报警时间段UI
     */
    private void initCustomTimePeriod() {
        // Classifies the device periods. No periods, or a single 00:00:00-24:00:00 period, means
        // all day. An exact single 20-08 or 08-20 period means night or day. Anything else is
        // custom and is appended to mCustomAlarmTimeList as [start, end] pairs in HH:mm:ss.
        if (temperatureAbnormalAlarmInfo.getTimePeriods().isEmpty()) {
            mTimePeriodType = ALARM_TIME_TYPE_ALL_DAY;
        } else if (temperatureAbnormalAlarmInfo.getTimePeriods().size() == 1) {
            String startTime = temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime();
            String endTime = temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime();
            if (startTime.equals("00:00:00") && endTime.equals("24:00:00")) {
                //全天
                mTimePeriodType = ALARM_TIME_TYPE_ALL_DAY;
            } else if (startTime.equals("20:00:00") && endTime.equals("08:00:00")) {
                //夜间
                mTimePeriodType = ALARM_TIME_TYPE_NIGHT;
            } else if (startTime.equals("08:00:00") && endTime.equals("20:00:00")) {
                //白天
                mTimePeriodType = ALARM_TIME_TYPE_DAY;
            } else {
                //自定义
                mTimePeriodType = ALARM_TIME_CUSTOM;
                // Appends to the list rather than replacing it. backMethod relies on this and
                // calls the method again only after the list has become empty.
                for (timePeriod timePeriod : temperatureAbnormalAlarmInfo.getTimePeriods()) {
                    List<String> timeList = new ArrayList<>();
                    timeList.add(timePeriod.getStartTime());
                    timeList.add(timePeriod.getEndTime());
                    mCustomAlarmTimeList.add(timeList);
                }
            }
        } else {
            //自定义
            mTimePeriodType = ALARM_TIME_CUSTOM;
            //将时间信息赋值给自定义报警时间UI展示的集合
            for (timePeriod timePeriod : temperatureAbnormalAlarmInfo.getTimePeriods()) {
                List<String> timeList = new ArrayList<>();
                timeList.add(timePeriod.getStartTime());
                timeList.add(timePeriod.getEndTime());
                mCustomAlarmTimeList.add(timeList);
            }
        }
        LogUtil.d(TAG, " initCustomTimePeriod mCustomAlarmTimeList = " + mCustomAlarmTimeList);
    }

    /**
     * 初始化温度异常设置
     */
    private void initTemperatureAbnormalAlarmSettingLayout() {
        // Resets the panel stack so only the main panel shows. The detail content is hidden while
        // the master switch is off. Sub-panel values are filled in only when each panel opens.
        LogUtil.i(TAG, "initTemperatureAbnormalAlarmSettingLayout");
        if (binding != null) {
            LogUtil.i(TAG, "binding != null!!");
            LogUtil.d(TAG, "alarmV3ConfigInfo = " + alarmV3ConfigInfo);
            LogUtil.d(TAG, "temperatureAbnormalAlarmInfo = " + temperatureAbnormalAlarmInfo);

            binding.cbTemperatureAbnormalAlarmSwitch.setChecked(mTemperatureAbnormalAlarmSwitch);

            binding.cbHighTemperatureAlarmFrame.setChecked(mTemperatureAlarmSwitchHigh);

            binding.cbLowTemperatureAlarmFrame.setChecked(mTemperatureAlarmSwitchLow);

            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_temperature_abnormal_alarm));

            binding.llTemperatureAbnormalAlarmSetting.setVisibility(View.VISIBLE);
            binding.llAlarmParamSetting.setVisibility(View.GONE);
            binding.llSetAlarmTemperature.setVisibility(View.GONE);
            binding.llAlarmTimeSetting.setVisibility(View.GONE);
            binding.llAlarmMode.setVisibility(View.GONE);

            binding.llTemperatureAbnormalContent.setVisibility(mTemperatureAbnormalAlarmSwitch ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 点击温度异常主页面 主设备报警开关
     */
    private void clickTemperatureAbnormalAlarmSwitch() {
        LogUtil.i(TAG, "clickTemperatureAbnormalAlarmSwitch: ");
        if (binding != null) {
            // The content block follows the box immediately. The new switch value is compared with
            // the device only when saving.
            mTemperatureAbnormalAlarmSwitch = binding.cbTemperatureAbnormalAlarmSwitch.isChecked();

            binding.llTemperatureAbnormalContent.setVisibility(mTemperatureAbnormalAlarmSwitch ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * 点击报警参数设置
     */
    private void clickAlarmParam() {
        // Slides the main scroll view out and the parameter panel in. The interval is stored in
        // seconds and shown as whole minutes, so 600 shows as 10 followed by the minute string.
        LogUtil.i(TAG, "clickAlarmParam: ");
        if (binding != null) {
            LogUtil.i(TAG, "clickAlarmParam: binding != null");
            binding.svTemperatureAbnormalAlarmMainLayout.setVisibility(View.GONE);
            binding.svTemperatureAbnormalAlarmMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            binding.llAlarmParamSetting.setVisibility(View.VISIBLE);
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_alarm_param_setting));

            binding.tvAlarmInterval.setText(mAlarmInterval / 60 + getString(R.string.str_minute));
            binding.tvTemperatureUnit.setText(getTemperatureUnitStr(mTemperatureUnitID));
        }
    }

    /**
     * 返回温度异常主布局
     */
    private void backToTemperatureAbnormalAlarmSetting() {
        // Reverse of clickAlarmParam. setAnimation attaches each slide to its view so it plays
        // when the visibility change is drawn.
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_temperature_abnormal_alarm));
        binding.svTemperatureAbnormalAlarmMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.svTemperatureAbnormalAlarmMainLayout.setVisibility(View.VISIBLE);
        binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llAlarmParamSetting.setVisibility(View.GONE);
    }


    /**
     * 点击设置报警温度界面
     */
    private void clickSetAlarmTemperature() {
        // Fills the threshold labels from the current text fields plus the unit suffix, so a value
        // picked or converted earlier is shown without reading the device config again.
        LogUtil.i(TAG, "clickSetAlarmTemperature: ");
        if (binding != null) {
            LogUtil.d(TAG, "binding != null");

            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_set_alarm_temperature));
            binding.llAlarmParamSetting.setVisibility(View.GONE);
            binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            binding.llSetAlarmTemperature.setVisibility(View.VISIBLE);
            binding.llSetAlarmTemperature.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));

            binding.tvAlarmLowTemperatureThreshold.setText(mThresholdLow + getTemperatureUnitStr(mTemperatureUnitID));
            binding.tvAlarmHighTemperatureThreshold.setText(mThresholdHigh + getTemperatureUnitStr(mTemperatureUnitID));

            if (alarmV3ConfigInfo.isSupportControllerTemperature()) {
                binding.cbTemperatureRegulate.setChecked(mTemperatureAlarmSwitchRegulate);
                binding.tvTemperatureRegulateValue.setText(mRegulateValue + getTemperatureUnitStr(mTemperatureUnitID));

            } else {
                // Without temperature control the regulate rows are hidden, and
                // isControllerParamChanged never reports a recover change, so those fields are not
                // sent.
                binding.clTemperatureRegulate.setVisibility(View.GONE);
                binding.clTemperatureRegulateValue.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 获取温度单位描述文案
     *
     * @param tempUnitID 1为华氏度，其余为摄氏度
     * @return
     */
    private String getTemperatureUnitStr(int tempUnitID) {
        // Only id 1 is treated as Fahrenheit. Every other id, including an unexpected one, is
        // labelled Celsius.
        if (tempUnitID == 1) {
            return getString(R.string.device_setting_temperature_unit_degree_fahrenheit);
        } else {
            return getString(R.string.device_setting_temperature_unit_degree_celsius);
        }
    }


    /**
     * 点击报警时间设置
     */
    private void clickAlarmTime() {
        showAlarmTimeSettingLayout();
    }

    /**
     * 点击报警模式
     */
    private void clickAlarmMode() {
        showAlarmModeLayout();
    }

    /**
     * 点击报警间隔
     */
    private void clickAlarmInterval() {
        // The interval in seconds is passed in so the dialog opens at the current choice.
        showAlarmIntervalDialog(mAlarmInterval);
    }


    /**
     * 点击报警温度单位
     */
    private void clickTemperatureUnit() {
        showTemperatureUnitDialog();
    }

    /**
     * 点击低温阈值
     */
    private void clickAlarmTemperatureThresholdLow() {
        LogUtil.i(TAG, "clickAlarmTemperatureThresholdLow: ");
        // The title string also serves as the key that the dialog's confirm handler uses to choose
        // which field to update, so the three titles must stay distinct.
        this.showTemperatureDialog(mThresholdLow, getString(R.string.device_setting_set_low_temperature_values), getTemperatureUnitStr(mTemperatureUnitID));
    }

    /**
     * 点击高温阈值
     */
    private void clickAlarmTemperatureThresholdHigh() {
        LogUtil.i(TAG, "clickAlarmTemperatureThresholdHigh: ");
        this.showTemperatureDialog(mThresholdHigh, getString(R.string.device_setting_set_high_temperature_values), getTemperatureUnitStr(mTemperatureUnitID));
    }


    /**
     * 点击控温参数
     */
    public void clickTemperatureRegulateValue() {
        LogUtil.i(TAG, "clickTemperatureProtectValue: ");

        // Uses the same picker range as the thresholds, taken from the threshold value detail,
        // while saving scales the result with the control divisor.
        this.showTemperatureDialog(mRegulateValue, getString(R.string.device_setting_temperature_regulate_value), getTemperatureUnitStr(mTemperatureUnitID));
    }


    /**
     * 进入自定义时间段编辑状态
     */
    private void clickEdit() {
        // Edit mode greys and disables each period row and reveals its close icon, which
        // addCustomTimePeriod set up hidden. The final add-row keeps its icon but disabled. Every
        // child must contain iv_edit and tv_text, since both kinds of row inflate the same item
        // layout.
        LogUtil.i(TAG, "clickEditLow: ");
        binding.ivEdit.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
        binding.customAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_fill_e7e7e7_333333_r16));
        int childCount = binding.customAlarmTime.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView iv_edit = binding.customAlarmTime.getChildAt(i).findViewById(R.id.iv_edit);
            TextView tv_text = binding.customAlarmTime.getChildAt(i).findViewById(R.id.tv_text);
            binding.customAlarmTime.getChildAt(i).setEnabled(false);
            tv_text.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            // The last child is the add-row created in updateAlarmTimeLayout. It gets the disabled
            // add icon instead of a close icon.
            if (i == childCount - 1) {
                iv_edit.setEnabled(false);
                iv_edit.setBackground(getResources().getDrawable(R.drawable.icon_addtime_dis_20));
            } else {
                iv_edit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 点击取消
     */
    private void clickCancel() {
        // Leaves edit mode and undoes clickEdit. The header edit icon stays hidden when the
        // add-row is the only child (childCount 1), because there is then nothing to delete.
        LogUtil.i(TAG, "clickCancelLow: ");
        int childCount = binding.customAlarmTime.getChildCount();
        binding.ivEdit.setVisibility(childCount == 1 ? View.GONE : View.VISIBLE);
        binding.tvCancel.setVisibility(View.GONE);
        binding.customAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_white_bg_radius_10dp));
        for (int i = 0; i < childCount; i++) {
            ImageView iv_edit = binding.customAlarmTime.getChildAt(i).findViewById(R.id.iv_edit);
            TextView tv_text = binding.customAlarmTime.getChildAt(i).findViewById(R.id.tv_text);
            binding.customAlarmTime.getChildAt(i).setEnabled(true);
            tv_text.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            if (i == childCount - 1) {
                iv_edit.setEnabled(true);
                iv_edit.setBackground(getResources().getDrawable(R.drawable.icon_add_nor_24));
            } else {
                iv_edit.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 点击即可报警
     */
    private void clickAlarmModeImmediatelyLow() {
        // Low-side mode rows act as a radio pair. setAlarmModeLow restyles both rows and records
        // the choice.
        this.setAlarmModeLow(AlarmMode.IMMEDIATELY);
    }


    /**
     * 点击持续报警
     */
    private void clickAlarmModeContinuallyLow() {
        this.setAlarmModeLow(AlarmMode.CONTINUALLY);
    }

    /**
     * 点击即可报警
     */
    private void clickAlarmModeImmediatelyHigh() {
        this.setAlarmModeHigh(AlarmMode.IMMEDIATELY);
    }


    /**
     * 点击持续报警
     */
    private void clickAlarmModeContinuallyHigh() {
        this.setAlarmModeHigh(AlarmMode.CONTINUALLY);
    }


    /**
     * 点击低温持续报警时间设置
     */
    private void clickDurationLow() {
        // Opens the duration picker at the current low split, for example 2 min 5 s.
        this.showDurationDialog(TemperatureAbnormalType.LOW, mDurationMinuteLow, mDurationSecondLow);
    }

    /**
     * 点击高温持续报警时间设置
     */
    private void clickDurationHigh() {
        this.showDurationDialog(TemperatureAbnormalType.HIGH, mDurationMinuteHigh, mDurationSecondHigh);
    }


    /**
     * 显示报警参数设置报警时间布局
     */
    private void showAlarmTimeSettingLayout() {
        // Redraws the selection and, for custom mode, builds the period list on the first visit.
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_temperature_alarm_time));
        binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.llAlarmParamSetting.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llAlarmTimeSetting.setVisibility(View.VISIBLE);
        updateAlarmTimeLayout();
    }

    /**
     * 返回报警参数设置
     */
    private void backToAlarmParamSettingLayout() {
        // Slides back whichever sub-panel is visible. The checks run in order, so only the first
        // visible panel of the three is hidden.
        if (binding != null) {
            LogUtil.i(TAG, "backToAlarmParamSettingLayout()");
            binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.llAlarmParamSetting.setVisibility(View.VISIBLE);
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_alarm_param_setting));
            if (binding.llSetAlarmTemperature.getVisibility() == View.VISIBLE) {
                binding.llSetAlarmTemperature.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
                binding.llSetAlarmTemperature.setVisibility(View.GONE);
            } else if (binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE) {
                binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
                binding.llAlarmTimeSetting.setVisibility(View.GONE);
            } else if (binding.llAlarmMode.getVisibility() == View.VISIBLE) {
                binding.llAlarmMode.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
                binding.llAlarmMode.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 判断时间区域是否重叠
     *
     * @param aStartHour
     * @param aStartMinute
     * @param aEndHour
     * @param aEndMinute
     * @param bStartHour
     * @param bStartMinute
     * @param bEndHour
     * @param bEndMinute
     * @return
     */
    private static boolean isTimeOverlapping(int aStartHour, int aStartMinute, int aEndHour, int aEndMinute,
                                             int bStartHour, int bStartMinute, int bEndHour, int bEndMinute) {
        // Each time becomes seconds since midnight. An end earlier than its start means the range
        // runs past midnight.
        int aStart = (aStartHour * 60 + aStartMinute) * 60; // 转换为秒
        int aEnd = (aEndHour * 60 + aEndMinute) * 60; // 转换为秒
        int bStart = (bStartHour * 60 + bStartMinute) * 60; // 转换为秒
        int bEnd = (bEndHour * 60 + bEndMinute) * 60; // 转换为秒

        LogUtil.i(TAG, "isTimeOverlapping: " + aStart + " " + aEnd + " " + bStart + " " + bEnd);

        // Identical ranges always overlap. This also catches two equal zero-length ranges, which
        // the interval test further down would pass as free.
        if (bStart == aStart && bEnd == aEnd) {
            return true;
        }

        // 处理a或b跨越凌晨的情况
        if (aEnd < aStart) {
            // 如果a跨越凌晨，检查b是否在a的开始和凌晨之间，或者b是否在凌晨和a的结束之间
            if (bEnd >= bStart) {
                // Here a wraps and b does not. a covers [aStart, 24h) and [0, aEnd), so b overlaps
                // if it starts before aEnd or ends after aStart. For example, a = 22:00-02:00 and
                // b = 01:00-03:00 give bStart 3600 < aEnd 7200, so true.
                if ((bStart < aEnd || bEnd > aStart)) {
                    return true;
                }
            } else {
                // 如果b也跨越凌晨，两者必然重叠
                return true;
            }
        } else {
            // 如果b跨越凌晨，检查b的开始和结束之间是否有a的部分
            if (bEnd < bStart) {
                // Here b wraps and a does not. For example, a = 09:00-10:00 and b = 23:00-01:00:
                // bStart 82800 < aEnd 36000 is false and bEnd 3600 > aStart 32400 is false, so no
                // overlap.
                if (bStart < aEnd || bEnd > aStart) {
                    return true;
                }
            } else {
                // 如果两者都不跨越凌晨，正常检查重叠
                if (!(bEnd <= aStart || bStart >= aEnd)) {
                    // Plain intervals with an exclusive end. 08:00-10:00 and 10:00-12:00 only
                    // touch and do not overlap, because bStart >= aEnd.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 设置自定义报警时间段
     */
    private void updateAlarmTimeLayout() {
        // Highlights the row that matches mTimePeriodType and shows the custom list only in custom
        // mode. The list is built once: one row per stored period, then the add-row last, then the
        // counter refresh.
        if (mTimePeriodType == ALARM_TIME_TYPE_ALL_DAY) {
            binding.tvAllDay.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivAllDay.setVisibility(View.VISIBLE);
        } else {
            binding.tvAllDay.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.ivAllDay.setVisibility(View.GONE);
        }

        if (mTimePeriodType == ALARM_TIME_TYPE_NIGHT) {
            binding.tvNight.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivNight.setVisibility(View.VISIBLE);
        } else {
            binding.tvNight.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.ivNight.setVisibility(View.GONE);
        }

        if (mTimePeriodType == ALARM_TIME_TYPE_DAY) {
            binding.tvDay.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivDay.setVisibility(View.VISIBLE);
        } else {
            binding.tvDay.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.ivDay.setVisibility(View.GONE);
        }

        if (mTimePeriodType == ALARM_TIME_CUSTOM) {
            binding.tvCustonTime.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivCustonTime.setVisibility(View.VISIBLE);
        } else {
            binding.tvCustonTime.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.ivCustonTime.setVisibility(View.GONE);
        }

        if (mTimePeriodType == ALARM_TIME_CUSTOM) {
            binding.llCustomAlarmTime.setVisibility(View.VISIBLE);

            // Rows already present are kept, because rebuilding on every visit would duplicate
            // them and break the row-to-list index match that deletion depends on.
            if (binding.customAlarmTime.getChildCount() != 0) {
                return;
            }

            if (!mCustomAlarmTimeList.isEmpty()) {//有数据时则加载数据
                //根据数据加载UI
                for (List<String> timeList : mCustomAlarmTimeList) {
                    // Stored strings must be at least HH:mm. "20:30:00" gives "20:30", then hour
                    // 20 and minute 30.
                    String timeStart = timeList.get(0).substring(0, 5);
                    String timeEnd = timeList.get(1).substring(0, 5);

                    addCustomTimePeriod(Integer.parseInt(timeStart.substring(0, 2)),
                            Integer.parseInt(timeStart.substring(3, 5)),
                            Integer.parseInt(timeEnd.substring(0, 2)),
                            Integer.parseInt(timeEnd.substring(3, 5)));
                }
            }


            // The add-row goes last, so addCustomTimePeriod can insert each new period at
            // childCount - 1 and keep it at the end.
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.common_bottom_dialog_new_item_style4, null);
            ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(BannerUtils.dp2px(16f), 0, BannerUtils.dp2px(16f), 0);
            itemView.setLayoutParams(param);

            TextView tv_text = itemView.findViewById(R.id.tv_text);

            // The count 0 here is replaced straight away by updateTimePeriodChangeUi with the real
            // period count.
            tv_text.setText(getString(R.string.device_setting_add_time_period_with_limit, 0, MAX_TIME_PERIODS));

            // The picker opens at 00:00-00:00. Confirming it unchanged is rejected because start
            // equals end.
            itemView.findViewById(R.id.iv_edit).setOnClickListener(view -> {
                //添加弹窗选择框
                showSetCustomAlarmTimeDialog(0, 0, 0, 0);
            });
            itemView.findViewById(R.id.view_separator).setVisibility(View.GONE);

            binding.customAlarmTime.addView(itemView);

            // With three stored periods this hides the add-row and sets the label to 3 of 3.
            updateTimePeriodChangeUi();
        } else {
            binding.llCustomAlarmTime.setVisibility(View.GONE);

        }
    }

    /**
     * 显示报警模式布局
     */
    private void showAlarmModeLayout() {
        // performClick goes through onClicked to setAlarmModeLow and setAlarmModeHigh. They
        // restyle the rows and store the same mode again, so opening the panel reflects the
        // current fields.
        LogUtil.i(TAG, "showAlarmModeLayout");
        if (binding != null) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.config_setting_alarm_model));
            binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            binding.llAlarmParamSetting.setVisibility(View.GONE);
            binding.llAlarmMode.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            binding.llAlarmMode.setVisibility(View.VISIBLE);

            if (mAlarmModeLow == AlarmMode.IMMEDIATELY) {
                binding.clAlarmModeImmediatelyLow.performClick();
            } else {
                binding.clAlarmModeContinuallyLow.performClick();
            }

            if (mAlarmModeHigh == AlarmMode.IMMEDIATELY) {
                binding.clAlarmModeImmediatelyHigh.performClick();
            } else {
                binding.clAlarmModeContinuallyHigh.performClick();
            }
            // The label drops zero parts: 2 min 0 s shows minutes only, 0 min 30 s shows seconds
            // only, and 0 and 0 gives an empty label.
            String durationMinuteTextLow = mDurationMinuteLow != 0 ? (mDurationMinuteLow + getString(R.string.str_minute)) : "";
            String durationMinuteTextHigh = mDurationMinuteHigh != 0 ? (mDurationMinuteHigh + getString(R.string.str_minute)) : "";
            String durationTextLow = mDurationSecondLow != 0 ? (durationMinuteTextLow + mDurationSecondLow + getString(R.string.str_seconds)) : durationMinuteTextLow;
            String durationTextHigh = mDurationSecondHigh != 0 ? (durationMinuteTextHigh + mDurationSecondHigh + getString(R.string.str_seconds)) : durationMinuteTextHigh;
            binding.tvDurationLow.setText(durationTextLow);
            binding.tvDurationHigh.setText(durationTextHigh);
        }

    }

    /**
     * 设置温度单位
     */
    private NewTemperatureUnitDialog temperatureUnitDialog;

    /**
     * 编辑报警温度单位
     */
    private void showTemperatureUnitDialog() {
        LogUtil.i(TAG, "showTemperatureUnitDialog");
        // The dialog starts at the current unit id, and its selected index is later read back as
        // the new unit id.
        temperatureUnitDialog = new NewTemperatureUnitDialog(mActivity, mTemperatureUnitID, new NewTemperatureUnitDialog.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClicked() {
                LogUtil.d(TAG, "onConfirmClicked");
                // Conversion runs only on a real change, so confirming the same unit does not
                // convert the values a second time. The new unit reaches the device only when
                // saving.
                if (mTemperatureUnitID != temperatureUnitDialog.getCurSelectedItemIndex()) {
                    mTemperatureUnitID = temperatureUnitDialog.getCurSelectedItemIndex();
                    updateTemperatureValueAfterChangedUnit();
                }
                binding.tvTemperatureUnit.setText(getTemperatureUnitStr(mTemperatureUnitID));
                temperatureUnitDialog.dismiss();
            }

            @Override
            public void onCancelClicked() {
                LogUtil.d(TAG, "onCancelClicked");
                temperatureUnitDialog.dismiss();
            }
        });
        if (temperatureUnitDialog.isShowing()) {
            temperatureUnitDialog.dismiss();
        }
        temperatureUnitDialog.show();

    }

    /**
     * Styles the two low mode rows as a radio pair and shows the duration row only in continuous
     * mode. The field is assigned last, after the views are updated.
     */
    private void setAlarmModeLow(AlarmMode alarmMode) {
        if (alarmMode == AlarmMode.IMMEDIATELY) {
            binding.tvAlarmModeImmediatelyLow.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvAlarmModeImmediatelyTipsLow.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.cbAlarmModeImmediatelyLow.setChecked(true);
            binding.tvAlarmModeContinuallyLow.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.tvAlarmModeContinuallyTipsLow.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.cbAlarmModeContinuallyLow.setChecked(false);
            binding.clDurationLow.setVisibility(View.GONE);
        } else {
            binding.tvAlarmModeImmediatelyLow.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.tvAlarmModeImmediatelyTipsLow.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.cbAlarmModeImmediatelyLow.setChecked(false);
            binding.tvAlarmModeContinuallyLow.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvAlarmModeContinuallyTipsLow.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.cbAlarmModeContinuallyLow.setChecked(true);
            binding.clDurationLow.setVisibility(View.VISIBLE);
            String durationMinuteText = mDurationMinuteLow != 0 ? (mDurationMinuteLow + getString(R.string.str_minute)) : "";
            String durationText = mDurationSecondLow != 0 ? (durationMinuteText + mDurationSecondLow + getString(R.string.str_seconds)) : durationMinuteText;
            // The duration label is refreshed from the stored split each time continuous mode is
            // chosen.
            binding.tvDurationLow.setText(durationText);
        }
        mAlarmModeLow = alarmMode;
    }

    /**
     * Mirror of setAlarmModeLow for the high-side rows and fields.
     */
    private void setAlarmModeHigh(AlarmMode alarmMode) {
        if (alarmMode == AlarmMode.IMMEDIATELY) {
            binding.tvAlarmModeImmediatelyHigh.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvAlarmModeImmediatelyTipsHigh.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.cbAlarmModeImmediatelyHigh.setChecked(true);
            binding.tvAlarmModeContinuallyHigh.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.tvAlarmModeContinuallyTipsHigh.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.cbAlarmModeContinuallyHigh.setChecked(false);
            binding.clDurationHigh.setVisibility(View.GONE);
        } else {
            binding.tvAlarmModeImmediatelyHigh.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.tvAlarmModeImmediatelyTipsHigh.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.cbAlarmModeImmediatelyHigh.setChecked(false);
            binding.tvAlarmModeContinuallyHigh.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvAlarmModeContinuallyTipsHigh.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.cbAlarmModeContinuallyHigh.setChecked(true);
            binding.clDurationHigh.setVisibility(View.VISIBLE);
            String durationMinuteText = mDurationMinuteHigh != 0 ? (mDurationMinuteHigh + getString(R.string.str_minute)) : "";
            String durationText = mDurationSecondHigh != 0 ? (durationMinuteText + mDurationSecondHigh + getString(R.string.str_seconds)) : durationMinuteText;
            binding.tvDurationHigh.setText(durationText);
        }
        mAlarmModeHigh = alarmMode;
    }

    private SetCustomAlarmTimeDialog setCustomAlarmTimeDialog;

    public void showSetCustomAlarmTimeDialog(int mStartTimeHour,
                                             int mStartTimeMinute,
                                             int mEndTimeHour,
                                             int mEndTimeMinute) {
        // On confirm it first rejects equal start and end, then rejects any overlap found by
        // isTimeLegal, which reads this dialog's current hour and minute fields. In both cases a
        // toast shows and the dialog stays open.
        setCustomAlarmTimeDialog = new SetCustomAlarmTimeDialog(mActivity, mStartTimeHour, mStartTimeMinute, mEndTimeHour, mEndTimeMinute, new SetCustomAlarmTimeDialog.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClicked() {
                if (setCustomAlarmTimeDialog.mStartTimeHour == setCustomAlarmTimeDialog.mEndTimeHour &&
                        setCustomAlarmTimeDialog.mStartTimeMinute == setCustomAlarmTimeDialog.mEndTimeMinute) {
                    showToast(R.string.str_setting_end_time_match_start_time);
                } else if (!isTimeLegal()) {
                    showToast(R.string.power_timer_time_overlapping);
                } else {
                    addCustomTimePeriod(setCustomAlarmTimeDialog.mStartTimeHour,
                            setCustomAlarmTimeDialog.mStartTimeMinute,
                            setCustomAlarmTimeDialog.mEndTimeHour,
                            setCustomAlarmTimeDialog.mEndTimeMinute);
                    // %02d pads 8:05 to 08:05, and :00 is added to match the HH:mm:ss form of
                    // device periods that isTimePeriodChanged compares against.
                    String startTimeStr = String.format("%02d:%02d", setCustomAlarmTimeDialog.mStartTimeHour, setCustomAlarmTimeDialog.mStartTimeMinute);
                    String endTimeStr = String.format("%02d:%02d", setCustomAlarmTimeDialog.mEndTimeHour, setCustomAlarmTimeDialog.mEndTimeMinute);
                    List<String> timeList = new ArrayList<>();
                    timeList.add(startTimeStr + ":00");//补齐秒
                    timeList.add(endTimeStr + ":00");//补齐秒
                    // The list entry is added in the same order as the row inserted just above, so
                    // the row and list indexes stay aligned.
                    mCustomAlarmTimeList.add(timeList);

                    updateTimePeriodChangeUi();
                    LogUtil.d(TAG, "mCustomAlarmTimeList= " + mCustomAlarmTimeList);

                    setCustomAlarmTimeDialog.dismiss();

                }
            }

            @Override
            public void onCancelClicked() {
                LogUtil.d(TAG, "addCustomAlarmTimeDialog onCancelClicked");
                setCustomAlarmTimeDialog.dismiss();
            }
        });

        if (setCustomAlarmTimeDialog.isShowing()) {
            setCustomAlarmTimeDialog.dismiss();
        }

        setCustomAlarmTimeDialog.show();
    }

    /**
     * 添加自定义时间段控件UI
     *
     * @param hour
     * @param minute
     * @param endHour
     * @param endMinute
     */
    public void addCustomTimePeriod(int hour, int minute, int endHour, int endMinute) {
        // Inflates the same item layout as the add-row and inserts it just before the add-row. Its
        // iv_edit becomes a close icon that stays hidden until clickEdit shows it.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.common_bottom_dialog_new_item_style4, null);
        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(BannerUtils.dp2px(16f), 0, BannerUtils.dp2px(16f), 0);
        itemView.setLayoutParams(param);

        String startTimeStr = String.format("%02d:%02d", hour, minute);
        String endTimeStr = String.format("%02d:%02d", endHour, endMinute);
        // An end before the start is labelled as the next day. For example, 22:00 to 06:00 shows
        // 22:00~, then the next-day string, then 06:00.
        if (hour > endHour || (hour == endHour && minute > endMinute)) {
            ((TextView) itemView.findViewById(R.id.tv_text)).setText(startTimeStr + "~" + getString(R.string.power_timer_next_day) + endTimeStr);
        } else {
            ((TextView) itemView.findViewById(R.id.tv_text)).setText(startTimeStr + "~" + endTimeStr);
        }
        itemView.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        itemView.findViewById(R.id.iv_edit).setBackground(getResources().getDrawable(R.drawable.icon_closure_nor_20));
        // Delete finds this row's index among the period children (the add-row excluded) and
        // removes the same index from mCustomAlarmTimeList, relying on rows and entries being in
        // the same order.
        itemView.findViewById(R.id.iv_edit).setOnClickListener(view -> {
            //移除当前时间段条目
            for (int i = 0; i < binding.customAlarmTime.getChildCount() - 1; i++) {
                View currentChild = binding.customAlarmTime.getChildAt(i);
                if (currentChild.equals(itemView)) {
                    mCustomAlarmTimeList.remove(i);
                }
            }
            binding.customAlarmTime.removeView(itemView);
            // After removal the last child is again the add-row, and its count becomes children
            // minus one.
            View lastChildView = binding.customAlarmTime.getChildAt(binding.customAlarmTime.getChildCount() - 1);
            TextView tvLast = lastChildView.findViewById(R.id.tv_text);
            tvLast.setText(getString(R.string.device_setting_add_time_period_with_limit, binding.customAlarmTime.getChildCount() - 1, MAX_TIME_PERIODS));
            // Example: three periods plus the add-row make 4 children, so one delete leaves 3 ==
            // MAX_TIME_PERIODS. The add-row hidden at the limit comes back, styled as disabled
            // because deletes happen in edit mode.
            if (binding.customAlarmTime.getChildCount() == MAX_TIME_PERIODS) {//从满额删到2个时间段时 重新显示编辑状态下禁用的增加时间段按钮
                lastChildView.setEnabled(false);
                tvLast.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
                lastChildView.findViewById(R.id.iv_edit).setEnabled(false);
                lastChildView.findViewById(R.id.iv_edit).setBackground(getResources().getDrawable(R.drawable.icon_addtime_dis_20));
                lastChildView.setVisibility(View.VISIBLE);
            }
        });
        // Inserting before the last child keeps the add-row at the end.
        binding.customAlarmTime.addView(itemView, binding.customAlarmTime.getChildCount() - 1);
    }

    private void updateTimePeriodChangeUi() {
        // The counter reads children minus one. At 4 children (3 periods) the add-row is hidden,
        // and with only the add-row left the header edit icon is hidden.
        View lastChildView = binding.customAlarmTime.getChildAt(binding.customAlarmTime.getChildCount() - 1);
        TextView tvLast = lastChildView.findViewById(R.id.tv_text);
        tvLast.setText(getString(R.string.device_setting_add_time_period_with_limit, binding.customAlarmTime.getChildCount() - 1, MAX_TIME_PERIODS));
        lastChildView.setVisibility(binding.customAlarmTime.getChildCount() == MAX_TIME_PERIODS + 1 ? View.GONE : View.VISIBLE);
        binding.ivEdit.setVisibility(binding.customAlarmTime.getChildCount() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 判断当前的时间区域字段是否合法
     *
     * @return
     */
    private boolean isTimeLegal() {
        // Returns false at the first stored period that overlaps the dialog's pending range. An
        // empty list is always legal.
        for (int j = 0; j < mCustomAlarmTimeList.size(); j++) {
            int timeStart1 = Integer.parseInt(mCustomAlarmTimeList.get(j).get(0).substring(0, 2));    //截取时分
            int timeStart2 = Integer.parseInt(mCustomAlarmTimeList.get(j).get(0).substring(3, 5));
            int timeEnd1 = Integer.parseInt(mCustomAlarmTimeList.get(j).get(1).substring(0, 2));
            int timeEnd2 = Integer.parseInt(mCustomAlarmTimeList.get(j).get(1).substring(3, 5));
            if (isTimeOverlapping(timeStart1, timeStart2, timeEnd1, timeEnd2,
                    setCustomAlarmTimeDialog.mStartTimeHour, setCustomAlarmTimeDialog.mStartTimeMinute, setCustomAlarmTimeDialog.mEndTimeHour, setCustomAlarmTimeDialog.mEndTimeMinute)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置报警温度
     */
    private CommonBottomNewDialog temperatureDialog;
    /**
     * 正负数字选择
     */
    private List<String> temperatureSignList;
    /**
     * 负数整数部分
     */
    private List<String> temperatureIntList_below_zero;
    /***
     * 正数整数部分
     */
    private List<String> temperatureIntList_over_zero;
    /**
     * 正常温度小数取值范围
     */
    private List<String> temperatureList_normal;
    /***
     * 临界值为阈值
     */
    private List<String> temperatureFloatList_low;

    private List<String> temperatureFloatList_high;

    /**
     * Current picker state as strings: the sign "-" or "+", the integer part without a sign, and
     * one tenth digit. Each wheel's endSelect updates these, and the confirm handler joins them.
     */
    private String signal, temperatureInt, temperatureFloat;

    /**
     * 显示报警温度设置弹窗
     */
    private void showTemperatureDialog(String temperature, String title, String temporaryUnit) {
        // Builds a three-wheel picker (sign, integer, tenth) bounded by the threshold value
        // detail's min and max in display units. It preselects the given value clamped to that
        // range, and on confirm writes the joined value into the field chosen by the title.
        LogUtil.d(TAG, "showTemperatureDialog" + temperature + " " + title + " " + temporaryUnit);
        temperatureDialog = new CommonBottomNewDialog(mActivity, new CommonBottomNewDialog.Listener() {
            @Override
            public void onButton1Click() {
            }

            @Override
            public void onButton2Click() {
            }

            @Override
            public void onItemSelected(int index) {
            }

            @Override
            public void onConfirmClicked() {
                LogUtil.d(TAG, "showTemperatureDialog onConfirmClicked");
                View view = temperatureDialog.getSelectedItem(0);
                // A confirm while any wheel is still scrolling dismisses without saving, because
                // the sign, integer and tenth fields change only when a wheel's endSelect fires.
                if (((WheelView) view.findViewById(R.id.WheelView1)).isScrolling() ||
                        ((WheelView) view.findViewById(R.id.WheelView2)).isScrolling() ||
                        ((WheelView) view.findViewById(R.id.WheelView3)).isScrolling()) {
                    temperatureDialog.dismiss();
                } else {
                    // Example: signal "-", temperatureInt "10" and temperatureFloat "5" give
                    // "-10.5". Positive values get no "+" prefix.
                    String temperature = temperatureInt + "." + temperatureFloat;
                    if (signal.equals("-")) {
                        temperature = signal + temperature;
                    }
                    LogUtil.d(TAG, "temperature= " + temperature);
                    if (title.equals(getString(R.string.device_setting_temperature_regulate_value))) {
                        binding.tvTemperatureRegulateValue.setText(temperature + temporaryUnit);
                        mRegulateValue = temperature;
                    } else if (title.equals(getString(R.string.device_setting_set_low_temperature_values))) {
                        mThresholdLow = temperature;
                        binding.tvAlarmLowTemperatureThreshold.setText(temperature + temporaryUnit);
                    } else if (title.equals(getString(R.string.device_setting_set_high_temperature_values))) {
                        binding.tvAlarmHighTemperatureThreshold.setText(temperature + temporaryUnit);
                        mThresholdHigh = temperature;
                    }
                    temperatureDialog.dismiss();

                }

            }

            @Override
            public void onCancelClicked() {
                LogUtil.d("showTemperatureDialog", "onCancelClicked");
                temperatureDialog.dismiss();

            }


        }).setTitle(title);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.temperature_picker, null);
        view.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        temperatureDialog.addSelectItem(view);

        WheelView mWheelView1 = view.findViewById(R.id.WheelView1);//正负数
        WheelView mWheelView2 = view.findViewById(R.id.WheelView2);//温度整数部分
        WheelView mWheelView3 = view.findViewById(R.id.WheelView3); //温度小数部分
        temperatureSignList = new ArrayList<>();
        temperatureIntList_below_zero = new ArrayList<>();  //负数整数部分
        temperatureIntList_over_zero = new ArrayList<>();   //正数整数部分
        temperatureList_normal = new ArrayList<>(); //0-9全部
        temperatureFloatList_low = new ArrayList<>();   //低温阈值范围
        temperatureFloatList_high = new ArrayList<>();  //高温阈值范围
        // Bounds formatted with one decimal. For example, min -200 and max 600 with divisor 10
        // give sLow "-20.0" and sHigh "60.0".
        String sHigh = String.format("%.1f", (temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getMaxValue() / (float) temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor()));
        String sLow = String.format("%.1f", (temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getMinValue() / (float) temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor()));
        //满足正负数选择框
        float fLow = Float.parseFloat(sLow);   //低温阈值
        float fHigh = Float.parseFloat(sHigh); //高温阈值
        // The sign list holds "-" only when the minimum is negative and "+" only when the maximum
        // is positive. Its first entry is therefore the lowest usable sign and its last entry the
        // highest.
        if (fLow < 0) {   //低温阈值<0  可选择正负
            LogUtil.d(TAG, "fLow < 0");
            temperatureSignList.add("-");
            sLow.replace("-", "");
        }
        if (fHigh > 0) {
            LogUtil.d(TAG, "fHigh > 0");
            temperatureSignList.add("+");
        } else {  //高温阈值<=0
            sHigh.replace("-", "");
        }

        //1.分别获取低温阈值以及高温阈值的整数以及小数部分
        int low_Int, low_Float, high_Int, high_Float;
        // Example range -20.5 to 60.3: low_Int 20, low_Float 5, high_Int 60, high_Float 3. The
        // tenth digit is taken from the formatted text after the point.
        low_Int = (int) Math.abs(fLow);    //低温阈值取绝对值  获取低温阈值整数部分
        high_Int = (int) Math.abs(fHigh);//高温阈值取绝对值   获取高温阈值整数部分
        low_Float = sLow.contains(".") ? Integer.parseInt(sLow.substring(sLow.indexOf(".") + 1)) : 0;    //获取低温阈值的小数部分
        high_Float = sHigh.contains(".") ? Integer.parseInt(sHigh.substring(sHigh.indexOf(".") + 1)) : 0;   //获取高温阈值的小数部分
        LogUtil.d(TAG, "fLow:" + fLow);
        LogUtil.d(TAG, "low_Int:" + low_Int);
        LogUtil.d(TAG, "low_Float:" + low_Float);
        LogUtil.d(TAG, "fHigh:" + fHigh);
        LogUtil.d(TAG, "high_Int:" + high_Int);
        LogUtil.d(TAG, "high_Float:" + high_Float);
        //高温阈值<=0时，均为负数
        if (fHigh <= 0) {
            //负数整数部分变化范围由 高温绝对值 - 低温绝对值
            for (int i = high_Int; i <= low_Int; i++) {
                // All values are at or below zero here. The integer wheel lists magnitudes from
                // |max| to |min|, so -20.5 to -3.0 gives 3..20. At -20 the tenths stop at 5, and
                // at -3 they run from 0 to 9.
                temperatureIntList_below_zero.add(String.valueOf(i));
            }
            //低温阈值的小数变化范围由 0- 低温阈值小数部分
            for (int i = 0; i <= low_Float; i++) {
                temperatureFloatList_low.add(i + "");
            }
            //高温阈值的小数变化范围由 高温阈值小数部分- 9
            for (int i = high_Float; i <= 9; i++) {
                temperatureFloatList_high.add(i + "");
            }
            //低温阈值>= 0  高温阈值> 0   均为正数
        } else if (fLow >= 0) {
            //正数整数部分变化范围由低温阈值 - 高温阈值
            for (int i = low_Int; i <= high_Int; i++) {
                // All values are non-negative here. Integers run from min to max. At the low end
                // the tenths start at the minimum's tenth, and at the high end they stop at the
                // maximum's tenth.
                temperatureIntList_over_zero.add(String.valueOf(i));
            }
            //低温阈值的小数变化范围由 低温阈值小数部分- 9
            for (int i = low_Float; i <= 9; i++) {
                temperatureFloatList_low.add(i + "");
            }
            //高温阈值的小数变化范围由 0- 高温阈值小数部分
            for (int i = 0; i <= high_Float; i++) {
                temperatureFloatList_high.add(i + "");
            }
        } else {  //低温阈值<0  高温阈值>0  可正可负
            //负数整数部分变化范围由0- 低温绝对值
            for (int i = 0; i <= low_Int; i++) {
                // Mixed range with separate magnitude lists: 0..|min| under "-" and 0..max under
                // "+", so 0 appears under both signs and each list index equals its value. The end
                // tenths stop at each bound's tenth.
                temperatureIntList_below_zero.add(String.valueOf(i));
            }
            //正数整数部分变化范围由0- 高温阈值
            for (int i = 0; i <= high_Int; i++) {
                temperatureIntList_over_zero.add(String.valueOf(i));
            }
            //低温阈值的小数变化范围由 0- 低温阈值小数部分
            for (int i = 0; i <= low_Float; i++) {
                temperatureFloatList_low.add(i + "");
            }
            //高温阈值的小数变化范围由 0- 高温阈值小数部分
            for (int i = 0; i <= high_Float; i++) {
                temperatureFloatList_high.add(i + "");
            }
        }
        //正常小数部分0-9 只在阈值两端限制
        for (int i = 0; i <= 9; i++) {
            // Full tenth list used away from the bounds. Its index equals its digit.
            temperatureList_normal.add(i + "");
        }

        // Clamps the starting value into [min, max]. For example, 75.0 with a max of 60.3 opens at
        // 60.3, and the text is replaced by the bound's formatted text.
        float temp = Float.parseFloat(temperature);
        if (temp < fLow) {
            temp = fLow;
            temperature = sLow;
        } else if (temp > fHigh) {
            temp = fHigh;
            temperature = sHigh;
        }

        // A negative start takes the first sign entry and drops the leading '-'. Otherwise it
        // takes the last sign entry. For example, "-10.5" gives sign "-", integer "10" and tenth
        // "5".
        if (temp < 0) {
            signal = temperatureSignList.get(0);//负数
            mWheelView1.setDefaultAndCallEndSelect(0);
            temperatureInt = temperature.substring(1, temperature.indexOf("."));//不要负号，获取整数部分
            temperatureFloat = temperature.substring(temperature.indexOf(".") + 1);//一位
        } else {
            signal = temperatureSignList.get(temperatureSignList.size() - 1);
            mWheelView1.setDefaultAndCallEndSelect(temperatureSignList.size() - 1);
            temperatureInt = temperature.substring(0, temperature.indexOf("."));
            temperatureFloat = temperature.substring(temperature.indexOf(".") + 1);
        }

        int intVal = Integer.parseInt(temperatureInt);
        int floatVal = Integer.parseInt(temperatureFloat);

        mWheelView1.setData(temperatureSignList);
        // Zero counts as negative here, so 0.0 opens on the magnitude list under "-" when one
        // exists.
        mWheelView2.setData(temp <= 0 ? temperatureIntList_below_zero : temperatureIntList_over_zero);//负或正

        // The bound tenth list is used only when the integer equals the bound's magnitude and the
        // first character matches. So -20 against sLow "-20.5" gets the capped list, while 20
        // under a positive value does not.
        if (intVal == low_Int && temperature.substring(0, 1).equals(sLow.substring(0, 1))) {
            mWheelView3.setData(temperatureFloatList_low);
        } else if (intVal == high_Int && temperature.substring(0, 1).equals(sHigh.substring(0, 1))) {
            mWheelView3.setData(temperatureFloatList_high);
        } else {
            mWheelView3.setData(temperatureList_normal);
        }

        // On a sign change, the integer wheel switches to that side's list and is clamped to its
        // magnitude limit, and the tenth wheel switches to the bound list at the limit. The other
        // two wheels are disabled while this one scrolls.
        mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String sign) {

                LogUtil.d(TAG, "id:" + id + "" + "  signal:" + sign);
                mWheelView2.setEnable(true);
                mWheelView3.setEnable(true);

                // Settling on the sign already held changes nothing, so the wheels keep their
                // lists and positions.
                if (sign.equals(signal)) {
                    return;
                }

                String temperatureInt_NewSelect = mWheelView2.getSelectedText();//整数字符串
                String temperatureFloat_NewSelect = mWheelView3.getSelectedText();  //小数字符串
                if (sign.equals("+")) {
                    int end_int = Math.min(Integer.parseInt(temperatureInt_NewSelect), high_Int);//正的
                    mWheelView2.setData(temperatureIntList_over_zero);
                    // The index equals the value here. The sign wheel has two entries only in the
                    // mixed range, where both integer lists start at 0.
                    mWheelView2.setDefaultAndCallEndSelect(end_int);
                    temperatureInt = temperatureInt_NewSelect; //为当前选择的整数

                    if (end_int == high_Int) {
                        int end_num = Math.min(Integer.parseInt(temperatureFloat_NewSelect), high_Float);
                        mWheelView3.setData(temperatureFloatList_high);
                        mWheelView3.setDefaultAndCallEndSelect(end_num);
                        temperatureFloat = temperatureFloat_NewSelect;
                    } else {
                        mWheelView3.setData(temperatureList_normal);
                        mWheelView3.setDefaultAndCallEndSelect(Integer.parseInt(temperatureFloat_NewSelect));
                        temperatureFloat = temperatureFloat_NewSelect;
                    }
                } else {
                    int end_int = Math.min(Integer.parseInt(temperatureInt_NewSelect), low_Int);
                    mWheelView2.setData(temperatureIntList_below_zero);
                    mWheelView2.setDefaultAndCallEndSelect(end_int);
                    temperatureInt = temperatureInt_NewSelect;
                    LogUtil.d(TAG, " temperatureInt = " + temperatureInt);
                    if (end_int == low_Int) {
                        LogUtil.d(TAG, "temperatureInt.equals(String.valueOf(low_Int)");
                        int end_num = Math.min(Integer.parseInt(temperatureFloat_NewSelect), low_Float);
                        mWheelView3.setData(temperatureFloatList_low);
                        mWheelView3.setDefaultAndCallEndSelect(end_num);
                        temperatureFloat = temperatureFloat_NewSelect;
                    } else {
                        mWheelView3.setData(temperatureList_normal);
                        mWheelView3.setDefaultAndCallEndSelect(Integer.parseInt(temperatureFloat_NewSelect));
                        temperatureFloat = temperatureFloat_NewSelect;
                    }
                }

                signal = sign;
            }

            @Override
            public void selecting(int id, String sign) {
                LogUtil.d(TAG, "mWheelView1 selecting");
                mWheelView2.setEnable(false);
                mWheelView3.setEnable(false);
            }
        });

        // For the new integer it picks the tenth list: the low-bound list when the integer equals
        // low_Int under the first sign, the high-bound list when it equals high_Int under the last
        // sign, and 0-9 otherwise. It then re-selects the tenth within that list.
        mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {    //整数
            @Override
            public void endSelect(int id, String temperatureInt_NewSelect) {
                LogUtil.d(TAG, "id:" + id + "" + "  temperatureInt:" + temperatureInt_NewSelect);
                mWheelView1.setEnable(true);
                mWheelView3.setEnable(true);

                // The same integer as before means the scroll ended where it started, so the tenth
                // wheel is left as is.
                if (temperatureInt_NewSelect.equals(temperatureInt)) {  //当前选择的结果与原来存储的结果相同  则滑动取消
                    return;
                }
                String temperatureFloat_NewSelect = mWheelView3.getSelectedText();  //小数字符串
                boolean isMax = false;

                //1.低温阈值 小数越滑越小 0- 低温阈值小数部分
                int end_num = 0;
                if (temperatureInt_NewSelect.equals(String.valueOf(low_Int)) && signal.equals(temperatureSignList.get(0))) {
                    LogUtil.d(TAG, "low_Int:" + low_Int);
                    // Under "-" the tenth is capped at low_Float, so 8 with a limit of 5 gives 5.
                    // Under "+" the low list starts at low_Float, so the digit is shifted to an
                    // index: 8 with low_Float 3 gives index 5, which shows 8.
                    end_num = signal.equals("-") ? Math.min(Integer.parseInt(temperatureFloat_NewSelect), low_Float) : Math.max(Integer.parseInt(temperatureFloat_NewSelect), low_Float) - low_Float;
                    LogUtil.d(TAG, "Default:" + end_num);  //小数默认值
                    mWheelView3.setData(temperatureFloatList_low);
                    isMax = true;

                } else if (temperatureInt_NewSelect.equals(String.valueOf(high_Int)) && signal.equals(temperatureSignList.get(temperatureSignList.size() - 1))) {  //此时为高温阈值
                    LogUtil.d(TAG, "high_Int:" + high_Int);
                    // Under "+" the tenth is capped at high_Float. Under "-" (an all-negative
                    // range) the high list starts at high_Float, so 7 with high_Float 2 gives
                    // index 5, which shows 7.
                    end_num = signal.equals("+") ? Math.min(Integer.parseInt(temperatureFloat_NewSelect), high_Float) : Math.max(Integer.parseInt(temperatureFloat_NewSelect), high_Float) - high_Float;
                    LogUtil.d(TAG, "Default:" + end_num);  //小数默认值
                    mWheelView3.setData(temperatureFloatList_high);
                    mWheelView3.setDefaultAndCallEndSelect(end_num);
                    temperatureFloat = temperatureFloat_NewSelect;
                    temperatureInt = temperatureInt_NewSelect;
                    return;
                }
                // Away from a bound the full 0-9 list is used, where the tenth digit is its own
                // index.
                if (!isMax && mWheelView3.getListSize() <= 10) {
                    end_num = Integer.parseInt(temperatureFloat_NewSelect);
                    mWheelView3.setData(temperatureList_normal);
                }

                mWheelView3.setDefaultAndCallEndSelect(end_num);
                temperatureFloat = temperatureFloat_NewSelect;
                temperatureInt = temperatureInt_NewSelect;
            }

            @Override
            public void selecting(int id, String text) {
                LogUtil.d(TAG, "mWheelView2 selecting");
                mWheelView1.setEnable(false);
                mWheelView3.setEnable(false);
            }
        });

        // Only records the digit. Which digits are offered is decided by the sign and integer
        // wheels.
        mWheelView3.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String temperatureFloat_NewSelect) {
                LogUtil.d(TAG, "id:" + id + "" + "  temperatureFloat:" + temperatureFloat_NewSelect);
                mWheelView1.setEnable(true);
                mWheelView2.setEnable(true);
                temperatureFloat = temperatureFloat_NewSelect;
            }

            @Override
            public void selecting(int id, String text) {
                LogUtil.d(TAG, "mWheelView3 selecting");
                mWheelView1.setEnable(false);
                mWheelView2.setEnable(false);
            }
        });

        // The unit label is set, then the initial wheel positions are converted to list indexes.
        // In an all-negative range they are shifted by high_Int, in an all-positive range by
        // low_Int, and in a mixed range the value is the index. Tenths are shifted only at the
        // bound whose list starts above 0.
        TextView textView = temperatureDialog.getSelectedItem(0).findViewById(R.id.tv_unit_3);
        textView.setText(temporaryUnit);

        ((WheelView) temperatureDialog.getSelectedItem(0).findViewById(R.id.WheelView2)).setDefaultAndCallEndSelect(fHigh <= 0 ? intVal - high_Int : (fLow <= 0 ? intVal : intVal - low_Int));
        ((WheelView) temperatureDialog.getSelectedItem(0).findViewById(R.id.WheelView3)).setDefaultAndCallEndSelect(fHigh <= 0 ? (intVal == high_Int && intVal != low_Int ? floatVal - high_Float : floatVal) : fLow <= 0 ? floatVal : (intVal == low_Int ? floatVal - low_Float : floatVal));

        temperatureDialog.show();
    }

    /**
     * 持续报警时间
     */
    private NewDurationDialog durationDialog;

    /**
     * 报警模式时间
     */
    private void showDurationDialog(TemperatureAbnormalType temperatureAbnormalType, int Minute, int Second) {
        LogUtil.d(TAG, "showDurationDialog minute:" + Minute + " second:" + Second);
        // The dialog opens at the current minute and second split of the side being edited.
        durationDialog = new NewDurationDialog(mActivity, Minute, Second,
                new NewDurationDialog.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClicked() {
                        LogUtil.d(TAG, "showDurationDialog onConfirmClicked");

                        // Builds the label like showAlarmModeLayout does, dropping a zero minute
                        // or second part.
                        String durationTime = durationDialog.mDurationMinute != 0 ? (durationDialog.mDurationMinute + getString(R.string.str_minute)) : "";
                        durationTime = durationDialog.mDurationSecond != 0 ? (durationTime + durationDialog.mDurationSecond + getString(R.string.str_seconds)) : durationTime;
                        // The type decides which label and which pair of fields receive the new
                        // split. The mode itself is not changed here.
                        if (temperatureAbnormalType == TemperatureAbnormalType.HIGH) {
                            binding.tvDurationHigh.setText(durationTime);
                            mDurationMinuteHigh = durationDialog.mDurationMinute;
                            mDurationSecondHigh = durationDialog.mDurationSecond;
                        } else {
                            binding.tvDurationLow.setText(durationTime);
                            mDurationMinuteLow = durationDialog.mDurationMinute;
                            mDurationSecondLow = durationDialog.mDurationSecond;
                        }
                        durationDialog.dismiss();
                    }

                    @Override
                    public void onCancelClicked() {
                        LogUtil.d(TAG, "showDurationDialog onCancelClicked");
                        durationDialog.dismiss();
                    }
                });

        if (durationDialog.isShowing()) {
            durationDialog.dismiss();
        }

        durationDialog.show();

    }

    /**
     * 报警间隔设置界面
     */
    private NewAlarmIntervalDialog alarmIntervalDialog;

    /**
     * 显示报警间隔对话框
     */
    private void showAlarmIntervalDialog(int alarmInterval) {
        LogUtil.d(TAG, "showAlarmIntervalDialog interval= " + alarmInterval);
        // The dialog opens at the current interval in seconds. Its mAlarmInterval is read back as
        // seconds and shown divided by 60.
        alarmIntervalDialog = new NewAlarmIntervalDialog(mActivity,
                alarmInterval,
                new NewAlarmIntervalDialog.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClicked() {
                        LogUtil.d(TAG, "showAlarmIntervalDialog onConfirmClicked");


                        mAlarmInterval = alarmIntervalDialog.mAlarmInterval;

                        binding.tvAlarmInterval.setText((mAlarmInterval) / 60 + getString(R.string.str_minute));

                        alarmIntervalDialog.dismiss();
                    }

                    @Override
                    public void onCancelClicked() {
                        LogUtil.d(TAG, "showAlarmIntervalDialog onCancelClicked");
                        alarmIntervalDialog.dismiss();
                    }
                });

        if (alarmIntervalDialog.isShowing()) {
            alarmIntervalDialog.dismiss();
        }

        alarmIntervalDialog.show();
    }

    /**
     * Back goes up one level at a time: from a sub-panel to the parameter panel, from the
     * parameter panel to the main panel, and from the main panel it starts the save. handleMessage
     * then closes the screen once the save succeeds or the retries are used up.
     */
    public void backMethod() {
        LogUtil.d(TAG, "call backMethod");
        if (binding.svTemperatureAbnormalAlarmMainLayout.getVisibility() == View.VISIBLE) {//返回上一层布局
            //显示温度异常的详细配置
            if (binding.llTemperatureAbnormalAlarmSetting.getVisibility() == View.VISIBLE) {
                //判断有无温度异常配置被修改并保存
                saveConfigChanged();
            }
        } else {
            if (binding.llAlarmParamSetting.getVisibility() == View.VISIBLE) {//返回到主布局
                backToTemperatureAbnormalAlarmSetting();
            } else {//返回到报警参数设置布局
                if (mTimePeriodType == ALARM_TIME_CUSTOM
                        && mCustomAlarmTimeList.isEmpty()
                        && binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE) {//当前是添加新的时间布局
                    // Custom mode with no periods cannot be kept. The mode and list are reloaded
                    // from the device periods, and the only child (the add-row) is removed, so the
                    // next visit rebuilds the list.
                    showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    initCustomTimePeriod();
                    binding.customAlarmTime.removeView(binding.customAlarmTime.getChildAt(0));
                }
                backToAlarmParamSettingLayout();
            }
        }
    }

    /**
     * Last result of each save path. 256 is the value the code treats as success, and later rounds
     * in saveConfigChanged resend only the side that is not at 256.
     */
    private int savePropertiesResult = 256;

    private int saveActionConfigResult = 256;

    /**
     * Each failed round decrements this in handleMessage, and at 0 the screen closes anyway.
     * saveConfigChanged runs the change-detecting save only while it is 3; later rounds resend
     * with every change flag set.
     */
    private int RetryCount = 3;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case SAVE_CONFIG_FINISHED:
                // Dismissed on every result, since either save path may have shown the loading
                // dialog.
                mActivity.dismissLoadingDialog();
                LogUtil.d(TAG, "mActivity.mShowType = " + mActivity.mShowType);
                // Any result other than 256 shows a network error toast and uses one retry. When
                // the screen stays open, another back press starts the next round.
                if (msg.arg1 != 256 || msg.arg2 != 256) {
                    mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    if (msg.arg1 != 256) {
                        LogUtil.e(TAG, "保存被修改的属性失败(dprop) result= " + msg.arg1);
                    }
                    if (msg.arg2 != 256) {
                        LogUtil.e(TAG, "保存被修改的详细配置失败(dact)  result= " + msg.arg2);
                    }
                    RetryCount--;
                }

                if (RetryCount <= 0 || (msg.arg1 == 256 && msg.arg2 == 256)) {
                    // Disables the top bar and main scroll view before leaving. mShowType 11
                    // finishes the whole activity, and any other value pops this fragment from the
                    // back stack.
                    binding.rlCommonTopBar.getRoot().setEnabled(false);
                    binding.svTemperatureAbnormalAlarmMainLayout.setEnabled(false);
                    if (mActivity.mShowType == 11) {
                        mActivity.finish();
                    } else {
                        mActivity.getSupportFragmentManager().popBackStack();
                    }
                }
                break;
        }
    }

    private void updateTemperatureValueAfterChangedUnit() {
        // Called after mTemperatureUnitID has already changed: id 0 means the old values were
        // Fahrenheit and become Celsius, id 1 the reverse. Both the display text and the raw
        // integers in the working copy are converted, so the picker range and change checks use
        // the new unit.
        LogUtil.d(TAG, "updateTemperatureValueAfterChangedUnit");
        int divisor = temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor();

        int thresholdHighNew = temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getValue();

        int thresholdLowNew = temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getValue();

        int maxValNew = temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getMaxValue();

        int minValNew = temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getMinValue();

        if (mTemperatureUnitID == 0) {//华氏度转摄氏度
            LogUtil.d(TAG, "华氏度转摄氏度");
            mThresholdLow = String.format("%.1f", (fToC(Float.valueOf(mThresholdLow))));
            mThresholdHigh = String.format("%.1f", (fToC(Float.valueOf(mThresholdHigh))));

            // Raw values are unscaled, converted and rescaled. For example, raw 1000 with divisor
            // 10 is 100.0 °F, which is 37.78 °C, which rounds to 378.
            thresholdHighNew = Math.round(divisor * fToC(thresholdHighNew / (float) divisor));
            thresholdLowNew = Math.round(divisor * fToC(thresholdLowNew / (float) divisor));
            maxValNew = Math.round(divisor * fToC(maxValNew / (float) divisor));
            minValNew = Math.round(divisor * fToC(minValNew / (float) divisor));

            //控温参数处理
            if (alarmV3ConfigInfo.isSupportControllerTemperature()) {
                int ctrlDivisor = temperatureAbnormalAlarmInfo.getCtrlValueDetail().getDivisor();
                int recoverValue = temperatureAbnormalAlarmInfo.getRecoverValue();
                int ctrlMaxValue = temperatureAbnormalAlarmInfo.getCtrlValueDetail().getMaxValue();
                int ctrlMinValue = temperatureAbnormalAlarmInfo.getCtrlValueDetail().getMinValue();

                mRegulateValue = String.format("%.1f", (fToC(Float.valueOf(mRegulateValue))));

                // The recover value and control range use the control divisor, which may differ
                // from the threshold divisor.
                recoverValue = Math.round(ctrlDivisor * fToC(recoverValue / (float) ctrlDivisor));
                ctrlMaxValue = Math.round(ctrlDivisor * fToC(ctrlMaxValue / (float) ctrlDivisor));
                ctrlMinValue = Math.round(ctrlDivisor * fToC(ctrlMinValue / (float) ctrlDivisor));

                temperatureAbnormalAlarmInfo.setRecoverValue(recoverValue);
                temperatureAbnormalAlarmInfo.getCtrlValueDetail().setMaxValue(ctrlMaxValue);
                temperatureAbnormalAlarmInfo.getCtrlValueDetail().setMinValue(ctrlMinValue);
            }
        } else if (mTemperatureUnitID == 1) {   //摄氏度转华氏度
            LogUtil.d(TAG, "摄氏度转华氏度");
            mThresholdLow = String.format("%.1f", (cToF(Float.valueOf(mThresholdLow))));
            mThresholdHigh = String.format("%.1f", (cToF(Float.valueOf(mThresholdHigh))));

            // Example: raw -200 with divisor 10 is -20.0 °C, which is -4.0 °F, stored as -40.
            thresholdHighNew = Math.round(divisor * cToF(thresholdHighNew / (float) divisor));
            thresholdLowNew = Math.round(divisor * cToF(thresholdLowNew / (float) divisor));
            maxValNew = Math.round(divisor * cToF(maxValNew / (float) divisor));
            minValNew = Math.round(divisor * cToF(minValNew / (float) divisor));
            //控温参数处理
            if (alarmV3ConfigInfo.isSupportControllerTemperature()) {
                int ctrlDivisor = temperatureAbnormalAlarmInfo.getCtrlValueDetail().getDivisor();
                int recoverValue = temperatureAbnormalAlarmInfo.getRecoverValue();
                int ctrlMaxValue = temperatureAbnormalAlarmInfo.getCtrlValueDetail().getMaxValue();
                int ctrlMinValue = temperatureAbnormalAlarmInfo.getCtrlValueDetail().getMinValue();

                mRegulateValue = String.format("%.1f", (cToF(Float.valueOf(mRegulateValue))));

                recoverValue = Math.round(ctrlDivisor * cToF(recoverValue / (float) ctrlDivisor));
                ctrlMaxValue = Math.round(ctrlDivisor * cToF(ctrlMaxValue / (float) ctrlDivisor));
                ctrlMinValue = Math.round(ctrlDivisor * cToF(ctrlMinValue / (float) ctrlDivisor));

                temperatureAbnormalAlarmInfo.setRecoverValue(recoverValue);
                temperatureAbnormalAlarmInfo.getCtrlValueDetail().setMaxValue(ctrlMaxValue);
                temperatureAbnormalAlarmInfo.getCtrlValueDetail().setMinValue(ctrlMinValue);
            }
        }
        // Written back to the working copy so later reads see the new unit: the picker bounds and
        // the change checks in isValueTypeSensorDataChanged.
        temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().setValue(thresholdHighNew);
        temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().setValue(thresholdLowNew);

        temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().setMaxValue(maxValNew);
        temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().setMinValue(minValNew);
        LogUtil.d(TAG, "temperatureAbnormalAlarmInfo= " + temperatureAbnormalAlarmInfo);
    }


    /**
     * 保存被修改的设备侦测属性
     *
     * @return
     */
    private int savePropertiesConfigChanged() {
        // Runs on the save thread. It collects changes to the unit, the temperature event switch
        // and the general alarm event switch, and writes them into both config objects. If any
        // changed, it shows the loading dialog on the UI thread and sends the detect properties.
        // It returns the send result, or 256.
        LogUtil.d(TAG, "savePropertiesConfigChanged");
        boolean bModifyUnit = false;           //温度单位
        boolean bModifyAlarmEventSwitch = false;         //报警事件开关
        boolean modifyAlarmEventTemperatureSwitch = false;//温度异常报警事件总开关
        boolean IsNeedRestart = false;

        // The working copy's unit field changes only here, never in the conversion, so it still
        // holds the unit loaded from the device. Switching to Fahrenheit and back therefore counts
        // as no unit change.
        if (mTemperatureUnitID != temperatureAbnormalAlarmInfo.getValueTypeThresholdUnit()) {
            bModifyUnit = true;
            IsNeedRestart = true;
            this.alarmV3ConfigInfo.setTemperatureUnit(mTemperatureUnitID);//同步设备属性配置
            temperatureAbnormalAlarmInfo.setValueTypeThresholdUnit(mTemperatureUnitID);//同步配置
            // The control unit is set to the same id, so recover values travel in the threshold
            // unit.
            temperatureAbnormalAlarmInfo.setCtrlUnit(mTemperatureUnitID);
        }

        if (mTemperatureAbnormalAlarmSwitch != (alarmV3ConfigInfo.getAlarmEventTemperatureSwitch() == 1)) {
            modifyAlarmEventTemperatureSwitch = true;
            IsNeedRestart = true;
            this.alarmV3ConfigInfo.setAlarmEventTemperatureSwitch(mTemperatureAbnormalAlarmSwitch ? 1 : 0);
            temperatureAbnormalAlarmInfo.setSwAll(mTemperatureAbnormalAlarmSwitch);
        }

        // When the activity's checkAlarmEventSwitch returns true, the general alarm event switch
        // is flipped between 0 and 1.
        if (mActivity.checkAlarmEventSwitch(alarmV3ConfigInfo)) {
            bModifyAlarmEventSwitch = true;
            IsNeedRestart = true;
            this.alarmV3ConfigInfo.setAlarmEventSwitch(this.alarmV3ConfigInfo.getAlarmEventSwitch() == 1 ? 0 : 1);
        }

        if (IsNeedRestart) {

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });

            LogUtil.d(TAG, "保存被修改的侦测属性");

            // Only the unit, alarm event switch and temperature switch flags vary with the edits.
            // Every other flag is always false, and the one numeric argument is 0.
            int result = DeviceAlarmV3NewPlatformSetting.setDetectProperties(alarmV3ConfigInfo,
                    mActivity.mDeviceInfo,
                    mActivity.mLoginHandle,
                    false,
                    false,
                    false,
                    false,
                    0,
                    false,
                    false,
                    bModifyUnit,
                    false,
                    bModifyAlarmEventSwitch,
                    false,
                    false,
                    modifyAlarmEventTemperatureSwitch);

            if (result != 256) {
                LogUtil.e(TAG, "保存被修改的侦测属性失败 result= " + result);
                return result;
            }
            // On success the preview switch in GlobalDefines is refreshed from the working object.
            LogUtil.d(TAG, "保存被修改的侦测属性成功");

            //更新全局变量
            GlobalDefines.newTemperatureAlarmSwitchForPreview = alarmV3ConfigInfo.getAlarmEventTemperatureSwitch();
        } else {
            LogUtil.d(TAG, "没有被修改的侦测属性");
        }
        return 256;
    }

    /**
     * 判断报警时间段是否被修改
     *
     * @return
     */
    private boolean isTimePeriodChanged() {
        // No stored periods counts as all day. So only a preset other than all day, or custom mode
        // with a non-empty list, counts as a change.
        if (temperatureAbnormalAlarmInfo.getTimePeriods().isEmpty()) {
            if (mTimePeriodType == ALARM_TIME_TYPE_ALL_DAY) {
                return false;
            } else if (mTimePeriodType != ALARM_TIME_CUSTOM) {
                return true;
            } else {
                return !mCustomAlarmTimeList.isEmpty();
            }
        } else {
            // A single stored preset period matches only its own type. A single other period needs
            // custom mode and the same first start and end strings.
            if (temperatureAbnormalAlarmInfo.getTimePeriods().size() == 1) {
                if (temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime().equals("00:00:00")
                        && temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime().equals("24:00:00")) {
                    if (mTimePeriodType == ALARM_TIME_TYPE_ALL_DAY) {
                        return false;
                    } else {
                        return true;
                    }

                } else if (temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime().equals("08:00:00")
                        && temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime().equals("20:00:00")) {
                    if (mTimePeriodType == ALARM_TIME_TYPE_DAY) {
                        return false;
                    } else {
                        return true;
                    }
                } else if (temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime().equals("20:00:00")
                        && temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime().equals("08:00:00")) {
                    if (mTimePeriodType == ALARM_TIME_TYPE_NIGHT) {
                        return false;
                    } else {
                        return true;
                    }
                } else if (mTimePeriodType != ALARM_TIME_CUSTOM || (!temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime().equals(mCustomAlarmTimeList.get(0).get(0)) || !temperatureAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime().equals(mCustomAlarmTimeList.get(0).get(1)))) {
                    return true;
                }
            } else {
                // Several stored periods need custom mode, the same count and equal strings in
                // order. A reordered but otherwise equal list counts as changed.
                if (mTimePeriodType != ALARM_TIME_CUSTOM) {
                    return true;
                } else if (temperatureAbnormalAlarmInfo.getTimePeriods().size() != mCustomAlarmTimeList.size()) {
                    return true;
                } else {
                    for (int i = 0; i < temperatureAbnormalAlarmInfo.getTimePeriods().size(); i++) {
                        if (!(temperatureAbnormalAlarmInfo.getTimePeriods().get(i).getStartTime().equals(mCustomAlarmTimeList.get(i).get(0)))
                                || !(temperatureAbnormalAlarmInfo.getTimePeriods().get(i).getEndTime().equals(mCustomAlarmTimeList.get(i).get(1)))) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        }

    }

    /**
     * 判断低温阈值或高温阈值是否被修改
     *
     * @return
     */
    private boolean isValueTypeSensorDataChanged() {
        // Thresholds are compared as "%.1f" text, so raw 105 with divisor 10 matches "10.5".
        // Continuous mode compares minutes * 60 + seconds with the stored time, for example 2 min
        // 5 s against 125.
        if (mTemperatureAlarmSwitchHigh != (temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getEnable() == 1)) {
            return true;
        } else if (mTemperatureAlarmSwitchLow != (temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getEnable() == 1)) {
            return true;
        } else if (!mThresholdLow.equals(String.format("%.1f", (temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getValue() / (float) temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor())))) {
            return true;
        } else if (!mThresholdHigh.equals(String.format("%.1f", (temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getValue() / (float) temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor())))) {
            return true;
        } else if (mAlarmModeLow == AlarmMode.IMMEDIATELY && temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() != 0) {
            return true;
        } else if (mAlarmModeLow == AlarmMode.CONTINUALLY && temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() != (mDurationMinuteLow * 60 + mDurationSecondLow)) {
            return true;
        } else if (mAlarmModeHigh == AlarmMode.IMMEDIATELY && temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() != 0) {
            return true;
        } else if (mAlarmModeHigh == AlarmMode.CONTINUALLY && temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() != (mDurationMinuteHigh * 60 + mDurationSecondHigh)) {
            return true;
        }
        return false;
    }

    /**
     * 判断控温参数是否有修改
     *
     * @return
     */
    private boolean isControllerParamChanged() {
        LogUtil.d(TAG, "isControllerParamChanged");
        // Without the capability or the control detail there is nothing to compare, and this
        // reports no change.
        if (alarmV3ConfigInfo.isSupportControllerTemperature() && temperatureAbnormalAlarmInfo.getCtrlValueDetail() != null) {//能力具备并且配置存在
            if (
                    mTemperatureAlarmSwitchRegulate != (temperatureAbnormalAlarmInfo.getRecoverEnable() == 1)) {
                return true;
            }

            // Compared as one-decimal text, like the thresholds, but scaled by the control
            // divisor.
            if (!mRegulateValue.equals(String.format("%.1f", temperatureAbnormalAlarmInfo.getRecoverValue() / (float) temperatureAbnormalAlarmInfo.getCtrlValueDetail().getDivisor()))) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断并且保存被修改的传感器报警事件联动配置
     *
     * @return
     */
    private int saveActionConfigChanged() {
        // Runs after savePropertiesConfigChanged, which has already written the new unit into the
        // working copy, so any send here carries it. Each changed group is written into the copy
        // and flagged, and the copy is sent for sensor id 1. It returns 256, -257 for a null
        // response, or the response code.
        LogUtil.d(TAG, "saveActionConfigChanged");
        List<Integer> sensorIDList = new ArrayList<>();
        sensorIDList.add(1);  //传感器ID值
        List<AlarmActionLinkageConfigSensorInfo> sensorInfoList = new ArrayList<>();
        sensorInfoList.add(temperatureAbnormalAlarmInfo);
        boolean bIsModifyAlarmEventTimePeriodSettingParam = false;   //是否修改报警时间
        boolean bIsModifyAlarmInfoValueTypeParam = false;    //数据类型的阈值参数设置
        boolean IsModifyAlarmEventUnitSettingParam = false;   //报警事件的基本参数设置（推送间隔）
        boolean bIsModifyControllerParam = false;        //控温参数设置
        boolean bIsModifyAlarmEventSubSettingParam = false;  //详细配置

        //计算是否修改报警时间段
        if (isTimePeriodChanged()) {
            bIsModifyAlarmEventTimePeriodSettingParam = true;   //参数有修改，详细配置需要重新设置
            // Periods are replaced entirely. Every preset or custom period is enabled on all seven
            // days of the array.
            temperatureAbnormalAlarmInfo.getTimePeriods().clear();
            if (mTimePeriodType == ALARM_TIME_TYPE_ALL_DAY) {
                temperatureAbnormalAlarmInfo.addTimePeriod("00:00:00", "24:00:00", new boolean[]{true, true, true, true, true, true, true});
            } else if (mTimePeriodType == ALARM_TIME_TYPE_DAY) {
                temperatureAbnormalAlarmInfo.addTimePeriod("08:00:00", "20:00:00", new boolean[]{true, true, true, true, true, true, true});
            } else if (mTimePeriodType == ALARM_TIME_TYPE_NIGHT) {
                temperatureAbnormalAlarmInfo.addTimePeriod("20:00:00", "08:00:00", new boolean[]{true, true, true, true, true, true, true});
            } else {
                for (List<String> timeList : mCustomAlarmTimeList) {
                    temperatureAbnormalAlarmInfo.addTimePeriod(timeList.get(0), timeList.get(1), new boolean[]{true, true, true, true, true, true, true});
                }
            }
        }

        if (isValueTypeSensorDataChanged()) {
            bIsModifyAlarmInfoValueTypeParam = true; //参数有修改，详细配置需要重新设置
            //高温阈值报警
            temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().setEnable(mTemperatureAlarmSwitchHigh ? 1 : 0);
            //低温阈值报警
            temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().setEnable(mTemperatureAlarmSwitchLow ? 1 : 0);

            int divisor = temperatureAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor();
            // Text back to raw: "-10.5" * 10 = -105.0, rounded to -105. Math.round keeps float
            // error from dropping a unit.
            temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().setValue(Math.round(Float.parseFloat(mThresholdLow) * divisor));
            temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().setValue(Math.round(Float.parseFloat(mThresholdHigh) * divisor));
            // Immediate mode stores 0. Continuous mode stores the split in seconds, so 2 min 5 s
            // becomes 125.
            temperatureAbnormalAlarmInfo.getValueTypeLowThresholdParam().setTime(mAlarmModeLow == AlarmMode.IMMEDIATELY ? 0 : ((mDurationMinuteLow * 60) + mDurationSecondLow));
            temperatureAbnormalAlarmInfo.getValueTypeHighThresholdParam().setTime(mAlarmModeHigh == AlarmMode.IMMEDIATELY ? 0 : ((mDurationMinuteHigh * 60) + mDurationSecondHigh));
        }


        //报警间隔
        if (temperatureAbnormalAlarmInfo.getPushInterval() != mAlarmInterval) {
            // The interval was already held within 60..1800 on load and is set only by the dialog
            // afterwards.
            IsModifyAlarmEventUnitSettingParam = true; //参数有修改，详细配置需要重新设置
            temperatureAbnormalAlarmInfo.setPushInterval(mAlarmInterval);
        }

        if (isControllerParamChanged()) {
            bIsModifyControllerParam = true;   //参数有修改，详细配置需要重新设置
            //开关
            temperatureAbnormalAlarmInfo.setRecoverEnable(mTemperatureAlarmSwitchRegulate ? 1 : 0);
            //取值
            temperatureAbnormalAlarmInfo.setRecoverValue(Math.round(Float.parseFloat(mRegulateValue) * temperatureAbnormalAlarmInfo.getCtrlValueDetail().getDivisor()));

        }

        //传感器报警事件联动配置
        if (bIsModifyAlarmEventTimePeriodSettingParam || bIsModifyAlarmInfoValueTypeParam || bIsModifyAlarmEventSubSettingParam || bIsModifyControllerParam || IsModifyAlarmEventUnitSettingParam || isSwitchChanged()) {

            // The loading dialog must be created on the UI thread, while the send below runs on
            // the caller's worker thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
            LogUtil.d(TAG, "保存被修改的传感器报警事件联动配置");
            // The flags tell the SDK which groups to write. The response is parsed as JSON with a
            // "sens" array, and a code of 1000 in its first element means success.
            Object dact = AlarmActionLinkageConfigSensorSetting.setAlarmActionLinkageConfigSensorInfo(sensorInfoList,
                    mActivity.mDeviceInfo,
                    mActivity.mLoginHandle,
                    sensorIDList,
                    bIsModifyAlarmEventTimePeriodSettingParam,
                    bIsModifyAlarmInfoValueTypeParam,
                    bIsModifyAlarmEventSubSettingParam,
                    bIsModifyControllerParam,
                    IsModifyAlarmEventUnitSettingParam,
                    false,
                    isSwitchChanged());

            if (dact == null) {
                return -257;
            }

            try {
                JSONArray sens = new JSONObject(dact.toString()).getJSONArray("sens");
                JSONObject jo = sens.getJSONObject(0);

                int code = jo.getInt("code");// 响应码: 1000为成功

                if (code != 1000) {
                    return code;
                }
            } catch (JSONException e) {
                // A parse failure is only printed, and the method then returns 256 as if the send
                // succeeded.
                e.printStackTrace();
            }
        } else {
            LogUtil.d(TAG, "没有被修改的传感器报警事件联动配置");
        }

        return 256;
    }


    /**
     * 保存设置改变
     */
    private void saveConfigChanged() {
        // Does the device work on a new thread and reports through sendMsg. On the first round it
        // runs both change-detecting saves and, on success, publishes alarmV3ConfigInfo to
        // GlobalDefines and puts the working copy into the activity's list. Later rounds resend
        // only the failed side with every change flag set.
        LogUtil.d(TAG, "saveConfigChanged  RetryCount= " + RetryCount + "  savePropertiesResult= " + savePropertiesResult + "  saveActionConfigResult= " + saveActionConfigResult);

        ///保存联动的传感器Config配置以及保存设备侦测属性
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (RetryCount == 3) {
                    //保存设备侦测属性
                    savePropertiesResult = savePropertiesConfigChanged();
                    if (savePropertiesResult == 256) {
                        // Published only when the properties call returned 256, so a failed round
                        // leaves the global config as it was.
                        GlobalDefines.sDeviceConfigure.setAlarmV3ConfigInfo(alarmV3ConfigInfo);
                    }

                    //配置报警事件保存，至少保存变化了的配置
                    saveActionConfigResult = saveActionConfigChanged();
                    if (saveActionConfigResult == 256) {//更新对应的全局变量的配置
                        // The entry with id 1 is replaced by the working copy, so reopening the
                        // screen starts from the saved state.
                        for (int i = 0; i < mActivity.mAlarmActionLinkageConfigSensorInfoList.size(); i++) {
                            if (mActivity.mAlarmActionLinkageConfigSensorInfoList.get(i).getId() == 1) {
                                mActivity.mAlarmActionLinkageConfigSensorInfoList.set(i, temperatureAbnormalAlarmInfo);
                            }
                        }
                    }
                } else {
                    // On a retry round nothing is compared, so the loading dialog is shown here
                    // before either send.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    });

                    if (savePropertiesResult != 256) {
                        // Retry sends with the unit, alarm event switch and temperature switch
                        // flags all true, so the device receives the full current state of those
                        // three.
                        savePropertiesResult = DeviceAlarmV3NewPlatformSetting.setDetectProperties(alarmV3ConfigInfo,
                                mActivity.mDeviceInfo,
                                mActivity.mLoginHandle,
                                false,
                                false,
                                false,
                                false,
                                0,
                                false,
                                false,
                                true,
                                false,
                                true,
                                false,
                                false,
                                true);
                        if (savePropertiesResult == 256) {
                            GlobalDefines.sDeviceConfigure.setAlarmV3ConfigInfo(alarmV3ConfigInfo);//更新到全局变量
                            GlobalDefines.newTemperatureAlarmSwitchForPreview = alarmV3ConfigInfo.getAlarmEventTemperatureSwitch();

                        }
                    }

                    if (saveActionConfigResult != 256) {
                        List<Integer> sensorIDList = new ArrayList<>();
                        sensorIDList.add(1);  //传感器ID值
                        List<AlarmActionLinkageConfigSensorInfo> sensorInfoList = new ArrayList<>();
                        sensorInfoList.add(temperatureAbnormalAlarmInfo);
                        // Retry sends the period, threshold, controller and interval groups,
                        // regardless of what changed.
                        Object dact = AlarmActionLinkageConfigSensorSetting.setAlarmActionLinkageConfigSensorInfo(sensorInfoList,
                                mActivity.mDeviceInfo,
                                mActivity.mLoginHandle,
                                sensorIDList,
                                true,
                                true,
                                false,
                                true,
                                true,
                                false,
                                true);

                        try {
                            // Maps a null response to -257 and any non-1000 code to itself, like
                            // saveActionConfigChanged. A JSON failure leaves the previous result
                            // in place.
                            if (dact == null) {
                                saveActionConfigResult = -257;
                            } else {
                                JSONArray sens = new JSONObject(dact.toString()).getJSONArray("sens");
                                JSONObject jo = sens.getJSONObject(0);
                                int code = jo.getInt("code");// 响应码: 1000为成功
                                if (code != 1000) {
                                    saveActionConfigResult = code;
                                } else {
                                    saveActionConfigResult = 256;
                                    for (int i = 0; i < mActivity.mAlarmActionLinkageConfigSensorInfoList.size(); i++) {
                                        if (mActivity.mAlarmActionLinkageConfigSensorInfoList.get(i).getId() == 1) {
                                            mActivity.mAlarmActionLinkageConfigSensorInfoList.set(i, temperatureAbnormalAlarmInfo);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Both results are posted together. handleMessage decides whether to close the
                // screen or leave it open for another back press.
                sendMsg(SAVE_CONFIG_FINISHED, savePropertiesResult, saveActionConfigResult);
            }
        }).start();
    }


    /**
     * 摄氏度转华氏度
     *
     * @param celsius
     * @return
     */
    private float cToF(float celsius) {
        // Celsius to Fahrenheit: 25 °C gives 25 * 1.8 + 32 = 77 °F. The math runs in double and is
        // cast back to float.
        return (float) (celsius * 1.8 + 32);
    }

    /**
     * 华氏度转摄氏度
     *
     * @param fahrenheit
     * @return
     */
    private float fToC(float fahrenheit) {
        // Fahrenheit to Celsius, the inverse of cToF: 98.6 °F gives (98.6 - 32) / 1.8 = 37.0 °C.
        return (float) ((fahrenheit - 32) / 1.8);
    }

    /**
     * Feeds the change test and the last argument of the linkage send in saveActionConfigChanged.
     * It returns false here, so those depend only on the other flags.
     */
    private boolean isSwitchChanged() {
        return false;

    }
}
