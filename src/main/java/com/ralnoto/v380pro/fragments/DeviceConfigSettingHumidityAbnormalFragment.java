/*
 * Edits the humidity-abnormal alarm settings of one device and saves them back to it. When the
 * view is built, it copies the activity's sensor event with id 2 and the global V3 alarm config,
 * then loads them into plain fields. Clicks and dialogs change only those fields and the views.
 * Pressing back on the main panel starts a worker thread that sends the changed parts as two
 * separate saves. The thread posts both results to handleMessage, which either closes the screen
 * or keeps it open for another attempt. All panels share one layout, and the code tracks which
 * panel is showing only through view visibility.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorSetting;
import com.ralnoto.sdk.setting.AlarmV3ConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmV3NewPlatformSetting;
import com.ralnoto.sdk.setting.timePeriod;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceHumidityAbnormalAlarmBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomLeftHintViewNewDialog;
import com.ralnoto.v380pro.ui.NewAlarmIntervalDialog;
import com.ralnoto.v380pro.ui.NewDurationDialog;
import com.ralnoto.v380pro.ui.SetCustomAlarmTimeDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.youth.banner.util.BannerUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four panels share this one binding: the main switch panel, the alarm-parameter panel, and three
 * sub-panels for humidity, time and mode. backMethod decides where back leads purely from which of
 * these is VISIBLE, so every show or hide below must keep exactly one panel visible at each level.
 */
public class DeviceConfigSettingHumidityAbnormalFragment extends BaseFragment<FragmentConfigDeviceHumidityAbnormalAlarmBinding> {

    private static final String TAG = "DeviceConfigSettingHumidityAbnormalFragment";

    /**
     * Sent by the save thread in saveConfigChanged. handleMessage reads arg1 as the properties
     * result and arg2 as the linkage-config result, and 0x100 in both means success.
     */
    private static final int SAVE_CONFIG_FINISHED = 1;  // 保存配置完成

    /**
     * Set in onAttach by casting the host context, so attaching this fragment to any other
     * activity throws ClassCastException. It supplies the shared sensor-info list, the device
     * info, the login handle, toasts and the loading dialog.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * A new dialog is built on every showHumidityDialog call. The confirm listener reads its
     * EditText back through this field, so the field must point at the dialog currently showing.
     */
    private CommonBottomLeftHintViewNewDialog humidityDialog;// 设置湿度值弹窗
    /**
     * Rebuilt on every showSetCustomAlarmTimeDialog call. Both the confirm listener and
     * isTimeLegal read the chosen start and end hour and minute from this field's public members.
     */
    private SetCustomAlarmTimeDialog setCustomAlarmTimeDialog;// 自定义报警时间设置弹窗


    // 湿度异常告警
    private boolean mHumidityAbnormalAlarmSwitch;// 湿度异常告警开关

    // 过湿/过干告警开关与湿度调控开关
    private boolean mHumidityAlarmSwitchHumid;// 过湿告警开关
    /**
     * Mirrors enable of the low-threshold param. Set at load and by the check box, and written
     * back only when isValueTypeSensorDataChanged finds a difference.
     */
    private boolean mHumidityAlarmSwitchDry;// 过干告警开关
    /**
     * Mirrors the sensor info's recover enable. It is loaded only when the V3 config supports
     * humidity control, so otherwise it stays false.
     */
    private boolean mHumidityAlarmSwitchRegulate;// 湿度调控开关

    // 告警时间
    private static final int ALARM_TIME_TYPE_ALL_DAY = 1;// 全天
    private static final int ALARM_TIME_TYPE_DAY = 2;// 白天
    private static final int ALARM_TIME_TYPE_NIGHT = 3;// 夜间
    private static final int ALARM_TIME_CUSTOM = 4;// 自定义
    /**
     * Chosen at load by initCustomTimePeriod, which matches a single stored period against the
     * three fixed strings, and later by the four time rows. saveActionConfigChanged turns it back
     * into those strings, or into the custom list.
     */
    private int mTimePeriodType; // 正在设置的报警时间类型（1，表示全天；2，表示白天；3，表示夜晚；4，表示自定义）

    // 告警阈值
    private String mThresholdDry = "";// 过干告警阈值
    /**
     * Thresholds are held as one-decimal strings and compared with the device value by string. For
     * example, a raw value of 455 with divisor 10 becomes "45.5". String.format uses the default
     * locale and may therefore write a comma, which is why every parse first replaces ',' with
     * '.'.
     */
    private String mThresholdHumid = "";// 过湿告警阈值

    // 湿度调控
    private String mRegulateValue = "";// 湿度调控值

    // 告警时间段设置 List<String= "HH:mm:ss">
    private List<List<String>> mCustomAlarmTimeList = new ArrayList<>();
    /**
     * The custom container holds up to this many period rows plus one trailing add row. A child
     * count of MAX_TIME_PERIODS + 1, which is 4, means the list is full.
     */
    private static final int MAX_TIME_PERIODS = 3; // 最大可设置的时间段数量
    /**
     * handleMessage decrements RetryCount after each failed pass and closes the screen once it
     * reaches 0, even if saving still fails. saveConfigChanged treats RetryCount == MaxRetryCount
     * as the first pass.
     */
    private static final int MaxRetryCount = 3;
    private int RetryCount = MaxRetryCount;
    /**
     * Both results outlive a single save pass, so that a later pass in saveConfigChanged knows
     * which part to resend. 0x100 means success or nothing to save.
     */
    private int savePropertiesResult = 0x100;  // 保存属性的结果 0x100 默认值
    private int saveActionConfigResult = 0x100; // 保存动作联动配置结果 0x100 默认值

    // 告警模式
    private enum AlarmMode {
        /**
         * IMMEDIATELY is stored on the device as a threshold time of 0. CONTINUALLY stores the
         * duration in seconds, rebuilt from the minute and second fields.
         */
        IMMEDIATELY, // 立即
        CONTINUALLY; // 持续

    }

    /**
     * Derived at load from the raw threshold time, where 0 means IMMEDIATELY. It is set again
     * whenever setAlarmModeDry or setAlarmModeHumid runs.
     */
    private AlarmMode mAlarmModeDry;// 过干告警模式
    private AlarmMode mAlarmModeHumid;// 过湿告警模式
    /**
     * Tells showDurationDialog's confirm listener which pair of duration fields and which label to
     * update.
     */
    private enum HumidityAbnormalType {
        DRY,
        HUMID
    }
    // 报警持续时间 (持续时间以s为单位、范围：1~3600)
    private int mDurationMinuteDry;
    /**
     * Each duration is split into minutes and seconds for display, so 90 seconds is held as 1 and
     * 30. saveActionConfigChanged recombines them as minute * 60 + second.
     */
    private int mDurationSecondDry;
    private int mDurationMinuteHumid;
    private int mDurationSecondHumid;

    // 告警间隔  (单位：s 范围:60～1800，默认600)
    private static final int ALARM_INTERVAL_MIN = 60;
    private static final int ALARM_INTERVAL_MAX = 1800;
    /**
     * Push interval in seconds. A device value outside 60..1800 is replaced by 600 at load. The
     * labels show whole minutes by integer division, so 90 seconds displays as 1.
     */
    private int mAlarmInterval;

    /**
     * Despite the names, these bounds are compared with duration values in seconds at load, and
     * any value outside 1..3600 is replaced by 600.
     */
    private static final int DurationMinuteMin = 1;// 持续时间（秒） 范围：1~3600
    private static final int DurationMinuteMax = 3600;

    private NewDurationDialog durationDialog;// 报警时长设置弹窗
    private NewAlarmIntervalDialog alarmIntervalDialog;// 报警间隔设置弹窗

    // 湿度异常详细告警信息信息
    private AlarmActionLinkageConfigSensorInfo humidityAbnormalAlarmInfo = null;
    /**
     * Built from the global device configure in initViews. After a successful properties save it
     * is stored back into GlobalDefines.sDeviceConfigure.
     */
    private AlarmV3ConfigInfo alarmV3ConfigInfo = null;

    public static DeviceConfigSettingHumidityAbnormalFragment newInstance() {
        LogUtil.i(TAG, "newInstance");
        return new DeviceConfigSettingHumidityAbnormalFragment();
    }

    /**
     * Keeps the host as DeviceConfigSettingActivity before any view setup, because initViews reads
     * the activity's sensor list straight away.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * Every id listed here has a matching branch in onClicked, so a new clickable view needs an
     * entry in both places.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cb_humidity_abnormal_alarm_switch, R.id.cb_dry_alarm_frame, R.id.cb_humid_alarm_frame,
                R.id.cl_alarm_param, R.id.cl_set_alarm_humidity, R.id.cl_alarm_time, R.id.cl_alarm_mode, R.id.cl_alarm_interval,
                R.id.cl_alarm_humidity_threshold_dry, R.id.cl_alarm_humidity_threshold_humid, R.id.cb_humidity_regulate, R.id.cl_humidity_regulate_value,
                R.id.cl_all_day, R.id.cl_day, R.id.cl_night, R.id.cl_custom_time, R.id.iv_edit, R.id.tv_cancel, R.id.cl_duration_dry,
                R.id.cl_alarm_mode_continually_dry, R.id.cl_alarm_mode_immediately_dry, R.id.cl_duration_humid, R.id.cl_alarm_mode_immediately_humid,
                R.id.cl_alarm_mode_continually_humid};
    }

    /**
     * Works on an object built from the activity's id-2 entry, not on the list entry itself. The
     * list entry is replaced only after a linkage save succeeds. Each of the three checks shows a
     * toast and returns before any field or view is filled in.
     */
    @Override
    public void initViews(View view) {
        LogUtil.i(TAG, "initViews");
        if (mActivity.mAlarmActionLinkageConfigSensorInfoList == null) {
            mActivity.showToast("未获取到传感器报警事件详细配置", Toast.LENGTH_SHORT);
            return;
        }
        // The first entry with id 2 is used, and any later duplicates are ignored.
        for (AlarmActionLinkageConfigSensorInfo info : mActivity.mAlarmActionLinkageConfigSensorInfoList) {
            if (info.getId() == 2) {
                humidityAbnormalAlarmInfo = new AlarmActionLinkageConfigSensorInfo(info);
                break;
            }
        }
        if (humidityAbnormalAlarmInfo == null) {
            mActivity.showToast("未获取到湿度异常报警事件配置", Toast.LENGTH_SHORT);
            return;
        }
        // Both the global configure and its V3 info must exist. Otherwise the method stops here
        // and leaves alarmV3ConfigInfo null.
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null) {
            alarmV3ConfigInfo = new AlarmV3ConfigInfo(GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo());
        } else {
            mActivity.showToast("未获取到新平台V3报警协议能力与属性", Toast.LENGTH_SHORT);
            return;
        }

        // Fields are loaded before the layout because the layout code only reads these fields.
        initHumidityAbnormalAlarmInfoToGlobal();
        initHumidityAbnormalAlarmSettingLayout();
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            backMethod();// 返回键处理
        } else if (viewId == R.id.cb_humidity_abnormal_alarm_switch) {//  湿度异常告警开关
            clickHumidityAbnormalAlarmSwitch();
        } else if (viewId == R.id.cb_dry_alarm_frame) {// 过干告警开关
            // For check boxes the checked state has already flipped by the time the click arrives,
            // so reading isChecked gets the new value. Nothing is sent until the save on back.
            if (binding != null) {
                mHumidityAlarmSwitchDry = binding.cbDryAlarmFrame.isChecked();
            }
        } else if (viewId == R.id.cb_humid_alarm_frame) {// 过湿告警开关
            if (binding != null) {
                mHumidityAlarmSwitchHumid = binding.cbHumidAlarmFrame.isChecked();

            }
        } else if (viewId == R.id.cl_alarm_param) {// 告警参数
            clickAlarmParam();
        } else if (viewId == R.id.cl_set_alarm_humidity) {// 告警湿度
            clickSetAlarmHumidity();
        } else if (viewId == R.id.cl_alarm_time) {// 告警时间
            clickAlarmTime();
        } else if (viewId == R.id.cl_alarm_mode) {// 告警模式
            clickAlarmMode();
        } else if (viewId == R.id.cl_alarm_interval) {// 报警间隔
            clickAlarmInterval();
        } else if (viewId == R.id.cl_alarm_humidity_threshold_dry) {// 过干告警阈值
            clickAlarmHumidityThresholdDry();
        } else if (viewId == R.id.cl_alarm_humidity_threshold_humid) {// 过湿告警阈值
            clickAlarmHumidityThresholdHumid();
        } else if (viewId == R.id.cb_humidity_regulate) {// 湿度调控
            mHumidityAlarmSwitchRegulate = binding.cbHumidityRegulate.isChecked();
        } else if (viewId == R.id.cl_humidity_regulate_value) {// 湿度调控值
            clickHumidityRegulateValue();
        } else if (viewId == R.id.cl_all_day) {// 全天
            // Each time row only records the choice and repaints. Choosing custom also builds the
            // period rows on first use, through updateAlarmTimeLayout.
            mTimePeriodType = ALARM_TIME_TYPE_ALL_DAY;
            updateAlarmTimeLayout();
        } else if (viewId == R.id.cl_day) {// 白天
            mTimePeriodType = ALARM_TIME_TYPE_DAY;
            updateAlarmTimeLayout();
        } else if (viewId == R.id.cl_night) {// 夜间
            mTimePeriodType = ALARM_TIME_TYPE_NIGHT;
            updateAlarmTimeLayout();
        } else if (viewId == R.id.cl_custom_time) {// 自定义
            mTimePeriodType = ALARM_TIME_CUSTOM;
            updateAlarmTimeLayout();
        } else if (viewId == R.id.iv_edit) {// 编辑
            clickEdit();
        } else if (viewId == R.id.tv_cancel) {// 取消
            clickCancel();
        } else if (viewId == R.id.cl_alarm_mode_immediately_dry) {// 过干告警模式 立即
            clickAlarmModeImmediatelyDry();
        } else if (viewId == R.id.cl_alarm_mode_continually_dry) {// 过干告警模式 持续
            clickAlarmModeContinuallyDry();
        } else if (viewId == R.id.cl_duration_dry) {// 过干告警模持续 持续时间
            clickDurationDry();
        } else if (viewId == R.id.cl_alarm_mode_immediately_humid) {// 过湿告警模立即
            clickAlarmModeImmediatelyHumid();
        } else if (viewId == R.id.cl_alarm_mode_continually_humid) {// 过湿告警模式 持续
            clickAlarmModeContinuallyHumid();
        } else if (viewId == R.id.cl_duration_humid) {// 过湿告警模持续 持续时间
            clickDurationHumid();
        }
    }


    /**
     * 初始化湿度异常告警配置信息到全局变量
     */
    private void initHumidityAbnormalAlarmInfoToGlobal() {
        // Fills every edit field from the two device copies. The saved-change checks later compare
        // these fields against the same sources, so the formatting used here must match theirs
        // exactly.
        LogUtil.i(TAG, "initHumidityAbnormalAlarmInfoToGlobal");
        // The main switch comes from the V3 config rather than from the sensor info.
        // savePropertiesConfigChanged compares it the same way.
        mHumidityAbnormalAlarmSwitch = (alarmV3ConfigInfo.getAlarmEventHumidSwitch() == 1);// 湿度异常告警开关信息
        if (humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam() != null) {
            mHumidityAlarmSwitchHumid = (humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().getEnable() == 1);// 过湿告警开关信息
        }
        if (humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam() != null) {
            mHumidityAlarmSwitchDry = (humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().getEnable() == 1);// 过干告警开关信息
        }
        // Float division then one decimal: a value of 253 with divisor 10 gives "25.3". Unlike the
        // enable flags above, this line reads both threshold params without a null check.
        mThresholdDry = String.format("%.1f", (float) humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().getValue() / humidityAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor());// 告警阈值 + %
        mThresholdHumid = String.format("%.1f", (float) humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().getValue() / humidityAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor());// 告警阈值 + %
        if (alarmV3ConfigInfo.isSupportControllerHumidity()) {
            // Uses the control divisor rather than the threshold divisor. For example, a recover
            // value of 600 with divisor 10 gives "60.0".
            mRegulateValue = String.format("%.1f", (float) humidityAbnormalAlarmInfo.getRecoverValue() / humidityAbnormalAlarmInfo.getCtrlValueDetail().getDivisor());// 湿度调控值 + %
            mHumidityAlarmSwitchRegulate = (humidityAbnormalAlarmInfo.getRecoverEnable() == 1);// 湿度调控开关
        }
        // 给默认值
        mAlarmInterval = humidityAbnormalAlarmInfo.getPushInterval();// 报警间隔
        // A value of 30 or of 2000 falls outside 60..1800 and becomes 600 seconds.
        if (mAlarmInterval < ALARM_INTERVAL_MIN || mAlarmInterval > ALARM_INTERVAL_MAX) {
            mAlarmInterval = 10 * 60;// 10分钟
        }

        // An immediate-mode time of 0 is below the minimum and is replaced by 600. So if the user
        // switches to continuous mode, the duration shows 10 minutes instead of 0.
        int DurationSecondDry = humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime();// 过干告警持续时间
        // 检查输入值是否在有效范围内
        if (DurationSecondDry < DurationMinuteMin || DurationSecondDry > DurationMinuteMax) {
            // 设为默认值 10分钟
            DurationSecondDry = 10 * 60;
        }
        // 600 seconds splits into 10 minutes and 0 seconds, and 3599 into 59 and 59.
        mDurationMinuteDry = DurationSecondDry / 60;// 过干告警持续时间
        mDurationSecondDry = DurationSecondDry % 60;// 过干告警持续时间

        int DurationSecondHumid = humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime();// 过湿告警持续时间
        // 检查输入值是否在有效范围内
        if (DurationSecondHumid < DurationMinuteMin || DurationSecondHumid > DurationMinuteMax) {
            // 设为默认值 10分钟
            DurationSecondHumid = 10 * 60;
        }
        mDurationMinuteHumid = DurationSecondHumid / 60;// 过湿告警持续时间
        mDurationSecondHumid = DurationSecondHumid % 60;// 过湿告警持续时间

        // The mode is taken from the raw device time, not from the clamped value above, so that 0
        // still means immediate.
        mAlarmModeDry = (humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() == 0) ? AlarmMode.IMMEDIATELY : AlarmMode.CONTINUALLY;
        mAlarmModeHumid = (humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() == 0) ? AlarmMode.IMMEDIATELY : AlarmMode.CONTINUALLY;
        // 自定义时间 为空时给默认全天
        initCustomTimePeriod();
    }

    /**
     * 初始化自定义时间
     */
    private void initCustomTimePeriod() {
        // 自定义时间 为空时给默认全天
        if (humidityAbnormalAlarmInfo.getTimePeriods().isEmpty()) {
            // A device with no periods at all is shown as all day.
            mTimePeriodType = ALARM_TIME_TYPE_ALL_DAY;// 全天
        } else if (humidityAbnormalAlarmInfo.getTimePeriods().size() == 1) {
            // 只有一个时间段时判断是否为预设时间段
            String startTime = humidityAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime();
            String endTime = humidityAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime();
            // A single period becomes a preset only when both strings match exactly, including the
            // seconds.
            if (startTime.equals("00:00:00") && endTime.equals("24:00:00")) {
                mTimePeriodType = ALARM_TIME_TYPE_ALL_DAY;// 全天
            } else if (startTime.equals("20:00:00") && endTime.equals("08:00:00")) {
                mTimePeriodType = ALARM_TIME_TYPE_NIGHT;// 夜间
            } else if (startTime.equals("08:00:00") && endTime.equals("20:00:00")) {
                mTimePeriodType = ALARM_TIME_TYPE_DAY;// 白天
            } else {
                mTimePeriodType = ALARM_TIME_CUSTOM;// 自定义
                // Appends to the list without clearing it. The only later caller, backMethod,
                // reaches this method only when the list is already empty.
                for (timePeriod period : humidityAbnormalAlarmInfo.getTimePeriods()) {
                    List<String> timePeriod = new ArrayList<>(); // HH:mm:ss
                    timePeriod.add(period.getStartTime());
                    timePeriod.add(period.getEndTime());
                    mCustomAlarmTimeList.add(timePeriod);
                }
            }
        } else {
            // Two or more periods are always treated as custom, even if together they cover the
            // whole day.
            mTimePeriodType = ALARM_TIME_CUSTOM;// 自定义
            for (timePeriod period : humidityAbnormalAlarmInfo.getTimePeriods()) {
                List<String> timePeriod = new ArrayList<>(); // HH:mm:ss
                timePeriod.add(period.getStartTime());
                timePeriod.add(period.getEndTime());
                mCustomAlarmTimeList.add(timePeriod);
            }
        }
        LogUtil.d(TAG, " initCustomTimePeriod mCustomAlarmTimeList = " + mCustomAlarmTimeList);
    }

    /**
     * 初始化湿度异常告警参数设置
     */
    private void initHumidityAbnormalAlarmSettingLayout() {
        // Resets to the main panel: the three sub-panels are hidden, and the detail content
        // follows the main switch.
        LogUtil.i(TAG, "initHumidityAbnormalAlarmSettingLayout");
        if (binding != null) {
            LogUtil.i(TAG, " binding != null!!");
            LogUtil.d(TAG, "alarmV3ConfigInfo = " + alarmV3ConfigInfo);
            LogUtil.d(TAG, "humidityAbnormalAlarmInfo = " + humidityAbnormalAlarmInfo);

            binding.cbHumidityAbnormalAlarmSwitch.setChecked(mHumidityAbnormalAlarmSwitch);
            binding.cbDryAlarmFrame.setChecked(mHumidityAlarmSwitchDry);
            binding.cbHumidAlarmFrame.setChecked(mHumidityAlarmSwitchHumid);
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.device_setting_humidity_abnormal_alarm));
            binding.llHumidityAbnormalAlarmSetting.setVisibility(View.VISIBLE);
            binding.llAlarmParamSetting.setVisibility(View.GONE);
            binding.llAlarmTimeSetting.setVisibility(View.GONE);
            binding.llAlarmMode.setVisibility(View.GONE);
            // When the main switch is off, the detail content is hidden but its values are kept.
            binding.llHumidityAbnormalContent.setVisibility(mHumidityAbnormalAlarmSwitch ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 点击湿度异常告警开关
     */
    private void clickHumidityAbnormalAlarmSwitch() {
        // Only the field and the content visibility change here. The new switch value reaches the
        // device in savePropertiesConfigChanged.
        if (binding != null) {
            mHumidityAbnormalAlarmSwitch = binding.cbHumidityAbnormalAlarmSwitch.isChecked();
            binding.llHumidityAbnormalContent.setVisibility(mHumidityAbnormalAlarmSwitch ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 点击告警参数
     */
    private void clickAlarmParam() {
        // Slides the main scroll view out and the parameter panel in. The interval label is
        // refreshed from the field, so 600 seconds shows as 10 minutes.
        LogUtil.i(TAG, "clickAlarmParam: ");
        if (binding != null) {
            LogUtil.i(TAG, "clickAlarmParam: binding is null");
            binding.svHumidityAbnormalAlarmMainLayout.setVisibility(View.GONE);
            binding.svHumidityAbnormalAlarmMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            binding.llAlarmParamSetting.setVisibility(View.VISIBLE);
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_alarm_param_setting));
            binding.tvAlarmInterval.setText(mAlarmInterval / 60 + getString(R.string.str_minute));
        }
    }

    /**
     * The reverse of clickAlarmParam. Unlike the other navigation methods it has no binding null
     * check, and it is reached only from backMethod.
     */
    private void backToHumidityAbnormalAlarmSetting() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_humidity_abnormal_alarm));
        binding.svHumidityAbnormalAlarmMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.svHumidityAbnormalAlarmMainLayout.setVisibility(View.VISIBLE);
        binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llAlarmParamSetting.setVisibility(View.GONE);
    }

    /**
     * 点击设置告警湿度
     */
    private void clickSetAlarmHumidity() {
        // Labels are filled from the string fields each time the panel opens, so an unsaved edit
        // made earlier is shown again.
        LogUtil.i(TAG, "clickSetAlarmHumidity: ");
        if (binding != null) {
            LogUtil.d(TAG, "binding != null");
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_set_alarm_humidity));
            binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            binding.llAlarmParamSetting.setVisibility(View.GONE);
            binding.llSetAlarmHumidity.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            binding.llSetAlarmHumidity.setVisibility(View.VISIBLE);
            binding.tvAlarmDryThreshold.setText(mThresholdDry + "%");
            binding.tvAlarmHumidThreshold.setText(mThresholdHumid + "%");
            // Without controller support both regulate rows are hidden. The fields keep their
            // defaults, and isControllerParamChanged ignores them.
            if (alarmV3ConfigInfo.isSupportControllerHumidity()) {
                binding.cbHumidityRegulate.setChecked(mHumidityAlarmSwitchRegulate);
                binding.tvHumidityRegulateValue.setText(mRegulateValue + "%");
            } else {
                binding.clHumidityRegulate.setVisibility(View.GONE);
                binding.clHumidityRegulateValue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击设置告警时间
     */
    private void clickAlarmTime() {
        showAlarmTimeSettingLayout();
    }

    /**
     * 点击设置告警模式
     */
    private void clickAlarmMode() {
        showAlarmModeLayout();
    }

    /**
     * 点击报警间隔
     */
    private void clickAlarmInterval() {
        // Opens the dialog at the current interval in seconds. The field changes only on confirm.
        showAlarmIntervalDialog(mAlarmInterval);
    }

    /**
     * 点击告警阈值_过干阈值
     */
    private void clickAlarmHumidityThresholdDry() {
        LogUtil.i(TAG, "clickAlarmHumidityThresholdDry: ");
        // The dialog title is also the key that showHumidityDialog uses to choose its range and
        // the field to update, so the title strings must stay distinct.
        showHumidityDialog(mThresholdDry, getString(R.string.device_setting_set_dry_values));

    }

    /**
     * 点击告警阈值_过湿阈值
     */
    private void clickAlarmHumidityThresholdHumid() {
        LogUtil.i(TAG, "clickAlarmHumidityThresholdHumid: ");
        showHumidityDialog(mThresholdHumid, getString(R.string.device_setting_set_humid_values));

    }

    /**
     * 点击湿度调控value
     */
    public void clickHumidityRegulateValue() {
        LogUtil.i(TAG, "clickHumidityRegulateValue: ");
        // Uses the regulate title, which makes showHumidityDialog take the control value's divisor
        // and range instead of the threshold's.
        showHumidityDialog(mRegulateValue, getString(R.string.device_setting_humidity_regulate_value));
    }


    /**
     * 点击编辑
     */
    private void clickEdit() {
        // Enters delete mode. Every child of the container is disabled and greyed. The last child
        // is the add row, which gets a disabled grey plus. The other children show the close
        // button that addCustomTimePeriod prepared but hid.
        LogUtil.i(TAG, "clickEditLow: ");
        binding.ivEdit.setVisibility(View.GONE);
        binding.tvCancel.setVisibility(View.VISIBLE);
        binding.customAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_fill_e7e7e7_333333_r16));
        int childCount = binding.customAlarmTime.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Looked up inside each child, so this is the row's own button and not the panel-level
            // binding.ivEdit with the same id.
            ImageView ivEdit = binding.customAlarmTime.getChildAt(i).findViewById(R.id.iv_edit);
            TextView textView = binding.customAlarmTime.getChildAt(i).findViewById(R.id.tv_text);
            binding.customAlarmTime.getChildAt(i).setEnabled(false);
            textView.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            if (i == childCount - 1) {
                // 灰色的加号
                ivEdit.setEnabled(false);
                ivEdit.setBackground(getResources().getDrawable(R.drawable.icon_addtime_dis_20));
            } else {
                ivEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 点击取消
     */
    private void clickCancel() {
        // Leaves delete mode by undoing each step of clickEdit. The panel edit button returns only
        // if at least one period row remains, that is, more than the add row.
        LogUtil.i(TAG, "clickCancelLow: ");
        int childCount = binding.customAlarmTime.getChildCount();
        // One child means only the add row is left, so there is nothing to edit.
        binding.ivEdit.setVisibility(childCount == 1 ? View.GONE : View.VISIBLE);
        binding.tvCancel.setVisibility(View.GONE);
        binding.customAlarmTime.setBackground(getResources().getDrawable(R.drawable.shape_white_bg_radius_10dp));
        for (int i = 0; i < childCount; i++) {
            ImageView ivEdit = binding.customAlarmTime.getChildAt(i).findViewById(R.id.iv_edit);
            TextView textView = binding.customAlarmTime.getChildAt(i).findViewById(R.id.tv_text);
            binding.customAlarmTime.getChildAt(i).setEnabled(true);
            textView.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            if (i == childCount - 1) {
                // 恢复可用的加号
                ivEdit.setEnabled(true);
                ivEdit.setBackground(getResources().getDrawable(R.drawable.icon_add_nor_24));
            } else {
                ivEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击告警模式_过干_立即
     */
    private void clickAlarmModeImmediatelyDry() {
        // setAlarmModeDry repaints both rows and stores the mode. The device is only updated on
        // save.
        setAlarmModeDry(AlarmMode.IMMEDIATELY);
    }

    /**
     * 点击告警模式_过干_持续
     */
    private void clickAlarmModeContinuallyDry() {
        LogUtil.i(TAG, "clickAlarmModeContinuallyDry: ");
        setAlarmModeDry(AlarmMode.CONTINUALLY);
    }

    /**
     * 点击告警模式_过湿_立即
     */
    private void clickAlarmModeImmediatelyHumid() {
        setAlarmModeHumid(AlarmMode.IMMEDIATELY);
    }

    /**
     * 点击告警模式_过湿_持续
     */
    private void clickAlarmModeContinuallyHumid() {
        setAlarmModeHumid(AlarmMode.CONTINUALLY);
    }

    /**
     * 点击告警模式_过干_持续时间设置
     */
    private void clickDurationDry() {
        // Passes the split duration so the dialog opens at the current value.
        showDurationDialog(HumidityAbnormalType.DRY, mDurationMinuteDry, mDurationSecondDry);
    }

    /**
     * 点击告警模式_过湿_持续时间设置
     */
    private void clickDurationHumid() {
        showDurationDialog(HumidityAbnormalType.HUMID, mDurationMinuteHumid, mDurationSecondHumid);
    }

    /**
     * 显示告警时间设置布局
     */
    private void showAlarmTimeSettingLayout() {
        // Slides the parameter panel out and the time panel in, then repaints the selection and,
        // for custom, builds the rows if they do not exist yet.
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_humidity_alarm_time));
        binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.llAlarmParamSetting.setVisibility(View.GONE);
        binding.llAlarmTimeSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llAlarmTimeSetting.setVisibility(View.VISIBLE);
        updateAlarmTimeLayout();
    }

    /**
     * 返回至告警参数设置布局
     */
    private void backToAlarmParamSettingLayout() {
        // Only one sub-panel is hidden, checked in the order humidity, time, mode. This relies on
        // at most one of them being visible.
        if (binding != null) {
            LogUtil.i(TAG, "backToAlarmParamSettingLayout()");
            binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.llAlarmParamSetting.setVisibility(View.VISIBLE);
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_setting_alarm_param_setting));
            if (binding.llSetAlarmHumidity.getVisibility() == View.VISIBLE) {
                binding.llSetAlarmHumidity.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
                binding.llSetAlarmHumidity.setVisibility(View.GONE);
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
     * 判断两个时间段是否有重叠
     */
    private static boolean isTimeOverlapping(int startHour, int startMinute, int endHour, int endMinute,
                                             int startHour2, int startMinute2, int endHour2, int endMinute2) {
        // Converts each time to seconds from midnight: 08:30 becomes (8 * 60 + 30) * 60 = 30600,
        // and an end of 24:00 becomes 86400. An end earlier than its start marks a period that
        // runs past midnight.
        int startTimeStamp = (startHour * 60 + startMinute) * 60;
        int endTimeStamp = (endHour * 60 + endMinute) * 60;
        int startTimeStamp2 = (startHour2 * 60 + startMinute2) * 60;
        int endTimeStamp2 = (endHour2 * 60 + endMinute2) * 60;
        LogUtil.i(TAG, "isTimeOverlapping: " + (startTimeStamp + " " + endTimeStamp + " " + startTimeStamp2 + " " + endTimeStamp2));
        // 两个时间戳相等
        if (startTimeStamp2 == startTimeStamp && endTimeStamp2 == endTimeStamp) {
            // Identical periods always count as overlapping, including two identical periods that
            // run past midnight.
            return true;
        }
        if (endTimeStamp >= startTimeStamp) {   // 第一个时间段没有跨天
            // When neither period crosses midnight, the test is strict, so touching periods do not
            // overlap. For 08:00-12:00 and 12:00-14:00, 43200 < 43200 is false. In the mixed case,
            // 08:00-20:00 and 22:00-06:00 give !(79200 >= 72000 && 21600 <= 28800), which is
            // false, so no overlap.
            if (endTimeStamp2 >= startTimeStamp2) {
                // 两个时间段都没有跨天
                return startTimeStamp2 < endTimeStamp && endTimeStamp2 > startTimeStamp;
            } else {
                // 第一个时间段没有跨天，而第二个时间段跨天
                return !(startTimeStamp2 >= endTimeStamp && endTimeStamp2 <= startTimeStamp);
            }
        } else {  // 第一个时间段跨天
            // With the first period crossing midnight, 22:00-06:00 against 05:00-07:00 gives
            // !(79200 >= 25200 && 21600 <= 18000), which is true, so they overlap. Two periods
            // that both cross midnight always overlap, because both contain midnight.
            if (endTimeStamp2 >= startTimeStamp2) {
                // 第一个时间段跨天，而第二个时间段没有跨天
                return !(startTimeStamp >= endTimeStamp2 && endTimeStamp <= startTimeStamp2);
            } else {
                // 两个时间段都跨天
                return true;
            }
        }
    }

    /**
     * 更新告警时间布局
     */
    private void updateAlarmTimeLayout() {
        // Exactly one of the four rows is highlighted in blue with its tick shown, matching
        // mTimePeriodType. The other rows are set grey.
        if (mTimePeriodType == ALARM_TIME_TYPE_ALL_DAY) {
            // 全天
            binding.tvAllDay.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivAllDay.setVisibility(View.VISIBLE);
        } else {
            binding.tvAllDay.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.ivAllDay.setVisibility(View.GONE);
        }

        if (mTimePeriodType == ALARM_TIME_TYPE_NIGHT) {
            // 夜间
            binding.tvNight.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivNight.setVisibility(View.VISIBLE);
        } else {
            binding.tvNight.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.ivNight.setVisibility(View.GONE);
        }

        if (mTimePeriodType == ALARM_TIME_TYPE_DAY) {
            // 白天
            binding.tvDay.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivDay.setVisibility(View.VISIBLE);
        } else {
            binding.tvDay.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.ivDay.setVisibility(View.GONE);
        }

        if (mTimePeriodType == ALARM_TIME_CUSTOM) {
            // 自定义
            binding.tvCustonTime.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivCustonTime.setVisibility(View.VISIBLE);
        } else {
            binding.tvCustonTime.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.ivCustonTime.setVisibility(View.GONE);
        }

        // Custom rows are built once. If the container already has children, it returns and keeps
        // whatever rows are there rather than rebuilding them from the list.
        if (mTimePeriodType == ALARM_TIME_CUSTOM) {
            binding.llCustomAlarmTime.setVisibility(View.VISIBLE);
            if (binding.customAlarmTime.getChildCount() != 0) {
                return;
            } else {
                // Parses "HH:mm:ss" by fixed positions, so each field must have two digits:
                // "20:30:00" gives 20 and 30. Each row is added before the add row exists, and
                // addView with index -1 then appends, so rows keep the list order.
                if (!mCustomAlarmTimeList.isEmpty()) {
                    for (List<String> timePeriod : mCustomAlarmTimeList) {
                        String startTime = timePeriod.get(0).substring(0, 5);// HH:mm
                        String endTime = timePeriod.get(1).substring(0, 5);// HH:mm
                        int startHour = Integer.parseInt(startTime.substring(0, 2));  // HH
                        int startMinute = Integer.parseInt(startTime.substring(3, 5));  // mm
                        int endHour = Integer.parseInt(endTime.substring(0, 2));  // HH
                        int endMinute = Integer.parseInt(endTime.substring(3, 5));  // mm
                        addCustomTimePeriod(startHour, startMinute, endHour, endMinute);
                    }
                }

                // The add row is always the last child. addCustomTimePeriod,
                // updateTimePeriodChangeUi and the delete handler all find it at getChildCount() -
                // 1.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.common_bottom_dialog_new_item_style4, null);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(BannerUtils.dp2px(16), 0, BannerUtils.dp2px(16), 0);

                view.setLayoutParams(layoutParams);
                TextView textView = view.findViewById(R.id.tv_text);
                // The count set here is a placeholder. updateTimePeriodChangeUi below replaces it
                // with the real row count.
                textView.setText(getString(R.string.device_setting_add_time_period_with_limit, 0, MAX_TIME_PERIODS));
                // 设置点击事件
                view.findViewById(R.id.iv_edit).setOnClickListener(v -> {
                    showSetCustomAlarmTimeDialog(0, 0, 0, 0);
                });
                // 隐藏分割线
                view.findViewById(R.id.view_separator).setVisibility(View.GONE);
                binding.customAlarmTime.addView(view);
                updateTimePeriodChangeUi();
            }
        } else {
            // Switching away from custom only hides the rows. The rows and the list stay for a
            // later switch back.
            binding.llCustomAlarmTime.setVisibility(View.GONE);
        }
    }

    /**
     * 显示告警模式设置布局
     */
    private void showAlarmModeLayout() {
        // Opening the panel simulates clicks on the stored mode's rows, which routes through
        // onClicked into setAlarmModeDry and setAlarmModeHumid to paint the rows. The duration
        // labels are then rebuilt.
        LogUtil.i(TAG, "showAlarmModeLayout");
        if (binding != null) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.config_setting_alarm_model));
            binding.llAlarmParamSetting.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
            binding.llAlarmParamSetting.setVisibility(View.GONE);
            binding.llAlarmMode.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            binding.llAlarmMode.setVisibility(View.VISIBLE);
            // 更新告警模式布局
            if (mAlarmModeDry == AlarmMode.IMMEDIATELY) {
                binding.clAlarmModeImmediatelyDry.performClick();
            } else {
                binding.clAlarmModeContinuallyDry.performClick();
            }

            if (mAlarmModeHumid == AlarmMode.IMMEDIATELY) {
                binding.clAlarmModeImmediatelyHumid.performClick();
            } else {
                binding.clAlarmModeContinuallyHumid.performClick();
            }

            // 持续时间显示为多少分钟，秒数不为0时再显示多少秒
            String durationDryText = "";
            String durationHumidText = "";
            // Minutes appear only if non-zero and seconds are appended only if non-zero: 10 and 0
            // give "10" plus the minute string, 0 and 45 give "45" plus the seconds string, and 0
            // and 0 give an empty label.
            if (mDurationMinuteDry != 0) {
                durationDryText = mDurationMinuteDry + getString(R.string.str_minute);
            }
            if (mDurationMinuteHumid != 0) {
                durationHumidText = mDurationMinuteHumid + getString(R.string.str_minute);
            }
            if (mDurationSecondDry != 0) {
                durationDryText += mDurationSecondDry + getString(R.string.str_seconds);
            }
            if (mDurationSecondHumid != 0) {
                durationHumidText += mDurationSecondHumid + getString(R.string.str_seconds);
            }
            binding.tvDurationDry.setText(durationDryText);
            binding.tvDurationHumid.setText(durationHumidText);
        }
    }

    /**
     * 设置过干告警模式
     *
     * @param mode 告警模式
     */
    private void setAlarmModeDry(AlarmMode mode) {
        // Paints the chosen mode blue with its box checked and the other grey, and shows the
        // duration row only for continuous mode.
        LogUtil.d(TAG, "setAlarmModeDry: mode = " + mode);
        if (mode == AlarmMode.IMMEDIATELY) {
            binding.tvAlarmModeImmediatelyDry.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvAlarmModeImmediatelyTipsDry.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.cbAlarmModeImmediatelyDry.setChecked(true);
            binding.tvAlarmModeContinuallyDry.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.tvAlarmModeContinuallyTipsDry.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.cbAlarmModeContinuallyDry.setChecked(false);
            // 修改持续时间显示
            binding.clDurationDry.setVisibility(View.GONE);
        } else {
            binding.tvAlarmModeImmediatelyDry.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.tvAlarmModeImmediatelyTipsDry.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.cbAlarmModeImmediatelyDry.setChecked(false);
            binding.tvAlarmModeContinuallyDry.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvAlarmModeContinuallyTipsDry.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.cbAlarmModeContinuallyDry.setChecked(true);
            // 修改持续时间显示
            binding.clDurationDry.setVisibility(View.VISIBLE);
            // 持续时间为 durationMinute 分钟，如果 durationSecond 不为0则显示多少秒
            String durationText = "";
            if (mDurationMinuteDry != 0) {
                durationText = mDurationMinuteDry + getString(R.string.str_minute);
            }
            if (mDurationSecondDry != 0) {
                durationText += mDurationSecondDry + getString(R.string.str_seconds);
            }
            binding.tvDurationDry.setText(durationText);
        }
        // The field is stored after painting. Calling this with the current mode just repaints.
        mAlarmModeDry = mode;
    }

    /**
     * 设置过湿告警模式
     *
     * @param mode 告警模式
     */
    private void setAlarmModeHumid(AlarmMode mode) {
        // Same as setAlarmModeDry, but for the high-threshold (too humid) rows and fields.
        LogUtil.d(TAG, "setAlarmModeHumid: mode = " + mode);
        if (mode == AlarmMode.IMMEDIATELY) {
            binding.tvAlarmModeImmediatelyHumid.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvAlarmModeImmediatelyTipsHumid.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.cbAlarmModeImmediatelyHumid.setChecked(true);
            binding.tvAlarmModeContinuallyHumid.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.tvAlarmModeContinuallyTipsHumid.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.cbAlarmModeContinuallyHumid.setChecked(false);
            // 修改持续时间显示
            binding.clDurationHumid.setVisibility(View.GONE);
        } else {
            binding.tvAlarmModeImmediatelyHumid.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            binding.tvAlarmModeImmediatelyTipsHumid.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.cbAlarmModeImmediatelyHumid.setChecked(false);
            binding.tvAlarmModeContinuallyHumid.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvAlarmModeContinuallyTipsHumid.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.cbAlarmModeContinuallyHumid.setChecked(true);
            // 修改持续时间显示
            binding.clDurationHumid.setVisibility(View.VISIBLE);
            // 持续时间为 durationMinute 分钟，如果 durationSecond 不为0则显示多少秒
            String durationText = "";
            if (mDurationMinuteHumid != 0) {
                durationText = mDurationMinuteHumid + getString(R.string.str_minute);
            }
            if (mDurationSecondHumid != 0) {
                durationText += mDurationSecondHumid + getString(R.string.str_seconds);
            }
            binding.tvDurationHumid.setText(durationText);
        }
        mAlarmModeHumid = mode;
    }

    /**
     * 显示设置告警时间的弹窗
     */
    public void showSetCustomAlarmTimeDialog(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        // A new dialog is created on every call, so the isShowing check below tests the fresh
        // instance. Picked values are read from the dialog's public fields on confirm.
        setCustomAlarmTimeDialog = new SetCustomAlarmTimeDialog(mActivity, startTimeHour, startTimeMinute, endTimeHour, endTimeMinute, new SetCustomAlarmTimeDialog.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClicked() {
                // Equal start and end are refused. The dialog stays open because dismiss is only
                // reached on success.
                if (setCustomAlarmTimeDialog.mStartTimeHour == setCustomAlarmTimeDialog.mEndTimeHour && setCustomAlarmTimeDialog.mStartTimeMinute == setCustomAlarmTimeDialog.mEndTimeMinute) {
                    showToast(R.string.str_setting_end_time_match_start_time);
                    return;
                } else if (!isTimeLegal()) {
                    showToast(R.string.power_timer_time_overlapping);
                    return;
                }
                // The row is inserted before the add row and the pair is appended to the list.
                // Keeping both at the end keeps row index i matched to list index i, which the
                // delete handler relies on.
                addCustomTimePeriod(setCustomAlarmTimeDialog.mStartTimeHour, setCustomAlarmTimeDialog.mStartTimeMinute,
                        setCustomAlarmTimeDialog.mEndTimeHour, setCustomAlarmTimeDialog.mEndTimeMinute);
                // Zero-padding builds the stored form: 7 and 5 give "07:05:00". The seconds are
                // always "00".
                String strHour = String.format("%02d", setCustomAlarmTimeDialog.mStartTimeHour);
                String strMinute = String.format("%02d", setCustomAlarmTimeDialog.mStartTimeMinute);
                String strEndHour = String.format("%02d", setCustomAlarmTimeDialog.mEndTimeHour);
                String strEndMinute = String.format("%02d", setCustomAlarmTimeDialog.mEndTimeMinute);
                List<String> timePeriod = new ArrayList<>(); // HH:mm:ss
                timePeriod.add(strHour + ":" + strMinute + ":" + "00");
                timePeriod.add(strEndHour + ":" + strEndMinute + ":" + "00");
                mCustomAlarmTimeList.add(timePeriod);
                // Refreshes the add row's count and hides it once the list is full.
                updateTimePeriodChangeUi();
                LogUtil.d(TAG, "mCustomAlarmTimeList= " + String.valueOf(mCustomAlarmTimeList));
                setCustomAlarmTimeDialog.dismiss();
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
     * 添加自定义时间段
     */
    public void addCustomTimePeriod(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        // Builds one period row. Its button starts hidden and becomes the delete control when
        // clickEdit shows it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.common_bottom_dialog_new_item_style4, null);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(BannerUtils.dp2px(16), 0, BannerUtils.dp2px(16), 0);
        view.setLayoutParams(layoutParams);
        String startTime = String.format("%02d:%02d", startTimeHour, startTimeMinute);
        // A start later than the end is shown with the next-day label before the end time, so
        // 22:00 to 06:00 reads as 22:00~ next day 06:00. Equal times are shown without the label.
        String endTime = String.format("%02d:%02d", endTimeHour, endTimeMinute);
        // 结束时间早于开始时间时显示为次日
        if (startTimeHour > endTimeHour || (startTimeHour == endTimeHour && startTimeMinute > endTimeMinute)) {
            ((TextView) view.findViewById(R.id.tv_text)).setText(startTime + "~" + getString(R.string.power_timer_next_day) + endTime);
        } else {
            ((TextView) view.findViewById(R.id.tv_text)).setText(startTime + "~" + endTime);
        }

        // Hidden until clickEdit. Its background becomes the close icon instead of the add-row
        // plus.
        view.findViewById(R.id.iv_edit).setVisibility(View.GONE);
        view.findViewById(R.id.iv_edit).setBackground(getResources().getDrawable(R.drawable.icon_closure_nor_20));
        // Finds this row's index among the period rows, excluding the trailing add row, and
        // removes the list entry at the same index. It then removes the view. The list and the
        // rows must stay in the same order for the right entry to go.
        view.findViewById(R.id.iv_edit).setOnClickListener(v -> {
            for (int i = 0; i < binding.customAlarmTime.getChildCount() - 1; i++) {
                if (binding.customAlarmTime.getChildAt(i).equals(view)) {
                    mCustomAlarmTimeList.remove(i);
                }
            }
            binding.customAlarmTime.removeView(view);
            // After removal the last child is the add row again, and its count text becomes the
            // new number of rows.
            View childAt = binding.customAlarmTime.getChildAt(binding.customAlarmTime.getChildCount() - 1);
            TextView textView = childAt.findViewById(R.id.tv_text);
            textView.setText(getString(R.string.device_setting_add_time_period_with_limit, binding.customAlarmTime.getChildCount() - 1, MAX_TIME_PERIODS));
            // 从满数量删除一个后，重新显示处于编辑状态（置灰）的添加项
            if (binding.customAlarmTime.getChildCount() == MAX_TIME_PERIODS) {
                childAt.setEnabled(false);
                // 修改textview的颜色为灰色
                textView.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
                // 修改addtime的布局为灰色加号
                childAt.findViewById(R.id.iv_edit).setEnabled(false);
                childAt.findViewById(R.id.iv_edit).setBackground(getResources().getDrawable(R.drawable.icon_addtime_dis_20));
                childAt.setVisibility(View.VISIBLE);
            }
        });
        // Inserting at count - 1 places the row just before the add row. When the container is
        // empty the index is -1, which makes addView append.
        binding.customAlarmTime.addView(view, binding.customAlarmTime.getChildCount() - 1);
    }

    /**
     * Sets the add row's text to the number of period rows. It hides the add row at 4 children,
     * when three rows exist, and hides the panel edit button when only the add row is left.
     */
    private void updateTimePeriodChangeUi() {
        TextView textView = binding.customAlarmTime.getChildAt(binding.customAlarmTime.getChildCount() - 1).findViewById(R.id.tv_text);
        textView.setText(getString(R.string.device_setting_add_time_period_with_limit, binding.customAlarmTime.getChildCount() - 1, MAX_TIME_PERIODS));
        // 时间段数量达到上限时隐藏添加项
        binding.customAlarmTime.getChildAt(binding.customAlarmTime.getChildCount() - 1).setVisibility(binding.customAlarmTime.getChildCount() == MAX_TIME_PERIODS + 1 ? View.GONE : View.VISIBLE);
        // 如果数量为1，则设置编辑按钮不可见
        binding.ivEdit.setVisibility(binding.customAlarmTime.getChildCount() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 判断时间段内是否有不合法的时间段 如果有不合法的时间段则返回false
     *
     * @return true 合法 false 不合法
     */
    private boolean isTimeLegal() {
        // 遍历现有的时间段，判断是否有重叠
        for (int i = 0; i < mCustomAlarmTimeList.size(); i++) {
            // Parses each stored "HH:mm:ss" by position and tests it against the dialog's current
            // choice. Any overlap returns false at once.
            if (isTimeOverlapping(Integer.parseInt(mCustomAlarmTimeList.get(i).get(0).substring(0, 2)), Integer.parseInt(mCustomAlarmTimeList.get(i).get(0).substring(3, 5)), Integer.parseInt(mCustomAlarmTimeList.get(i).get(1).substring(0, 2)), Integer.parseInt(mCustomAlarmTimeList.get(i).get(1).substring(3, 5)), setCustomAlarmTimeDialog.mStartTimeHour, setCustomAlarmTimeDialog.mStartTimeMinute, setCustomAlarmTimeDialog.mEndTimeHour, setCustomAlarmTimeDialog.mEndTimeMinute)) {
                // 有重叠
                return false;
            }
        }
        return true;
    }

    /**
     * 显示湿度值设置弹窗
     *
     * @param threshold 阈值
     * @param dialogTitle 弹窗标题
     */
    public void showHumidityDialog(String threshold, String dialogTitle) {
        // 获取最大值与最小值
        boolean isRegulate = getString(R.string.device_setting_humidity_regulate_value).equals(dialogTitle);
        // The title decides which value detail is used: the control detail for regulate, the
        // threshold detail otherwise. The divisor, min and max below all come from it.
        int divisor = isRegulate ? humidityAbnormalAlarmInfo.getCtrlValueDetail().getDivisor() : humidityAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor();
        // The bounds are scaled like the stored values: a max of 1000 with divisor 10 gives
        // "100.0". They are formatted with the default locale, hence the comma replacement when
        // they are parsed back.
        String max = String.format("%.1f", (isRegulate ? humidityAbnormalAlarmInfo.getCtrlValueDetail().getMaxValue() : humidityAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getMaxValue()) / (float) divisor);
        String min = String.format("%.1f", (isRegulate ? humidityAbnormalAlarmInfo.getCtrlValueDetail().getMinValue() : humidityAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getMinValue()) / (float) divisor);

        humidityDialog = new CommonBottomLeftHintViewNewDialog(mActivity, new CommonBottomLeftHintViewNewDialog.Listener() {
            @Override
            public void onConfirmClicked() {
                LogUtil.d(TAG, "humidityDialog confirm clicked");
                // The text is read from the first item added to the dialog, which is the EditText
                // row built below.
                String input = ((EditText)humidityDialog.getSelectedItem(0).findViewById(R.id.et_text)).getText().toString();
                // -1 is kept when the text cannot be parsed and is then range-checked like any
                // other value. An empty string throws in BigDecimal and lands in the catch.
                Float value = -1.0f;
                if (input != null) {
                    try {
                        // Rounds half up to one decimal, so "45.25" becomes 45.3, and then
                        // converts to float.
                        value = new BigDecimal(input).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "showHumidityDialog parseFloat error: " + e);
                    }
                    // The range check is inclusive at both ends. An out-of-range value neither
                    // updates anything nor closes the dialog.
                    if (value >= Float.parseFloat(min.replace(',', '.')) && value <= Float.parseFloat(max.replace(',', '.'))) {
                        // 关闭并更新UI
                        if (getString(R.string.device_setting_set_dry_values).equals(dialogTitle)) {
                            // The label uses Float.toString, for example "45.3%", while the field
                            // is re-formatted with %.1f so that it matches the change checks.
                            binding.tvAlarmDryThreshold.setText(value + "%");
                            mThresholdDry = String.format("%.1f", value);
                        } else if (getString(R.string.device_setting_set_humid_values).equals(dialogTitle)) {
                            binding.tvAlarmHumidThreshold.setText(value + "%");
                            mThresholdHumid = String.format("%.1f", value);
                        } else if (getString(R.string.device_setting_humidity_regulate_value).equals(dialogTitle)) {
                            binding.tvHumidityRegulateValue.setText(value + "%");
                            mRegulateValue = String.format("%.1f", value);
                        }

                        humidityDialog.dismiss();
                    }
                }
                humidityDialog.setHasHint(true);
            }

            @Override
            public void onCancelClicked() {
                LogUtil.d(TAG, "humidityDialog cancel clicked");
                humidityDialog.dismiss();
            }

            @Override
            public void onButton1Click() {

            }

            @Override
            public void onButton2Click() {

            }

            @Override
            public void onItemSelected(int position) {

            }
        });
        // The hint line shows the allowed range scaled by the divisor, for example 0.0 to 100.0.
        TextView textView = humidityDialog.setTitle(dialogTitle).getHintView();
        textView.setPadding(0, BannerUtils.dp2px(12), 0, 0);
        textView.setText(getString(R.string.device_setting_set_humidity_dialog_hint, min, max));
        textView.setTextColor(getResources().getColor(R.color.color_invariant_E34D40));
        View view = LayoutInflater.from(mActivity).inflate(R.layout.common_bottom_dialog_new_item_style3, null);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        EditText editText = view.findViewById(R.id.et_text);
        // Pre-filled with the current string, which may contain a locale comma.
        editText.setText(threshold);
        editText.setHint(getString(R.string.device_setting_humidity_values_hint, min, max));
        // Digits and a decimal point only. There is no sign flag, so the keyboard offers no minus
        // sign.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        humidityDialog.addSelectItem(view);
        if (humidityDialog.isShowing()) {
            humidityDialog.dismiss();
        }
        humidityDialog.show();
    }

    /**
     * 显示持续时间设置弹窗
     * @param minute 分
     * @param second 秒
     * @param type 告警类型  DRY 表示过干 HUMID 表示过湿
     */
    private void showDurationDialog(HumidityAbnormalType type, int minute, int second) {
        // The confirm listener copies the dialog's minutes and seconds into the fields of the
        // given type and rebuilds that label the same way as setAlarmModeDry. No range check is
        // done here.
        LogUtil.d(TAG, "showDurationDialog type = " + type);
        durationDialog = new NewDurationDialog(mActivity, minute, second, new NewDurationDialog.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClicked() {
                LogUtil.d(TAG, "showDurationDialog onConfirmClicked");
                String text = "";
                if (durationDialog.mDurationMinute != 0) {
                    text = durationDialog.mDurationMinute + getString(R.string.str_minute);
                }
                if (durationDialog.mDurationSecond != 0) {
                    text += durationDialog.mDurationSecond + getString(R.string.str_seconds);
                }
                // Any type other than HUMID updates the dry fields.
                if (type == HumidityAbnormalType.HUMID) {
                    binding.tvDurationHumid.setText(text);
                    mDurationMinuteHumid = durationDialog.mDurationMinute;
                    mDurationSecondHumid = durationDialog.mDurationSecond;
                } else {
                    binding.tvDurationDry.setText(text);
                    mDurationMinuteDry = durationDialog.mDurationMinute;
                    mDurationSecondDry = durationDialog.mDurationSecond;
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
     * 打开设置报警间隔弹窗
     */
    private void showAlarmIntervalDialog(int interval) {
        // The dialog opens at the current interval in seconds, and confirm copies its value back.
        LogUtil.d(TAG, "showAlarmIntervalDialog interval= " + interval);
        alarmIntervalDialog = new NewAlarmIntervalDialog(mActivity, interval, new NewAlarmIntervalDialog.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClicked() {
                LogUtil.d(TAG, "showAlarmIntervalDialog onConfirmClicked");
                mAlarmInterval = alarmIntervalDialog.mAlarmInterval;
                // The label shows whole minutes, so 90 seconds displays as "1".
                binding.tvAlarmInterval.setText(mAlarmInterval / 60 + getString(R.string.str_minute));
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
     * 返回键处理
     */
    public void backMethod() {
        // Back walks up one level. On the main panel it triggers a save, and the screen is left
        // only from handleMessage once saving ends. On the parameter panel it returns to main. On
        // any sub-panel it returns to the parameter panel.
        LogUtil.d(TAG, "call backMethod");
        if (binding.svHumidityAbnormalAlarmMainLayout.getVisibility() == View.VISIBLE) {
            // Saving starts only when the main setting section is visible, which
            // initHumidityAbnormalAlarmSettingLayout sets at load.
            if (binding.llHumidityAbnormalAlarmSetting.getVisibility() == View.VISIBLE) {
                // 保存修改的配置
                saveConfigChanged();
            }
        } else {
            if (binding.llAlarmParamSetting.getVisibility() == View.VISIBLE) {
                backToHumidityAbnormalAlarmSetting();// 返回至湿度异常告警设置界面
            } else {
                // 如果是自定义时间，并且时间段为空，则提示设置失败并恢复原有时间段
                if (mTimePeriodType == ALARM_TIME_CUSTOM && mCustomAlarmTimeList.isEmpty() && binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE) {
                    showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    initCustomTimePeriod();
                    binding.customAlarmTime.removeView(binding.customAlarmTime.getChildAt(0));
                }
                backToAlarmParamSettingLayout();// 返回至告警参数设置布局
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Runs after the save thread finishes. It drops the loading dialog and decides whether to
        // leave.
        if (msg.what == SAVE_CONFIG_FINISHED) {
            mActivity.dismissLoadingDialog();
            LogUtil.d(TAG, "mActivity.mShowType = " + mActivity.mShowType);
            // Either part failing shows the network error toast, logs the failing code or codes,
            // and uses up one retry. The screen stays open, so another back press starts a retry
            // pass.
            if (msg.arg1 != 0x100 || msg.arg2 != 0x100) {
                mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                if (msg.arg1 != 0x100) {
                    LogUtil.e(TAG, "保存被修改的属性失败(dprop) result= " + msg.arg1);
                }
                if (msg.arg2 != 0x100) {
                    LogUtil.e(TAG, "保存被修改的详细配置失败(dact)  result= " + msg.arg2);
                }
                RetryCount--;
            }
            // Leaves when both parts succeed or the retries are spent. Starting from 3, failures
            // bring RetryCount to 2, then 1, and the third failure reaches 0 and closes the screen
            // anyway.
            if (RetryCount <= 0 || (msg.arg1 == 0x100 && msg.arg2 == 0x100)) {
                // Both views are disabled before leaving so that no further clicks reach this
                // screen.
                binding.rlCommonTopBar.getRoot().setEnabled(false);
                binding.svHumidityAbnormalAlarmMainLayout.setEnabled(false);

                // Show type 12 closes the whole activity. Any other show type only pops this
                // fragment.
                if (mActivity.mShowType == 12) {
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    /**
     * 保存被修改的属性
     */
    private int savePropertiesConfigChanged() {
        // Of all the properties flags, only the two humidity-related ones can be set to true here.
        // Every other flag is passed as false or 0. Returns 0x100 when nothing changed.
        LogUtil.d(TAG, "savePropertiesConfigChanged");
        int result = 0x100;
        boolean isPropertiesChanged = false;
        boolean setEnableAllAlarm = false;
        boolean setAlarmSwitchForSDCard = false;
        boolean setAlarmSwitchForEventRecord = false;
        boolean setAlarmSwitchForAutoHideSiren = false;
        int setSirenSwitch = 0;
        boolean mHumidityAbnormalAlarmSwitchChanged = false;// 湿度异常告警开关是否被修改
        boolean hasAddClickedAlarmMode = false;// 告警事件总开关是否被切换
        boolean setCallMeWithoutNetwork = false;
        boolean setHumanAlarmSwitchTimePeriod = false;
        boolean setAIPackageCloudAlarmSwitch = false;
        boolean setAlarmSwitchForGuardPatrol = false;
        boolean setAIDensityLevelForGuardPatrol = false;
        // 湿度异常告警开关改动了，就更新该开关
        if (mHumidityAbnormalAlarmSwitch != (alarmV3ConfigInfo.getAlarmEventHumidSwitch() == 1)) {
            alarmV3ConfigInfo.setAlarmEventHumidSwitch(mHumidityAbnormalAlarmSwitch ? 1 : 0);
            humidityAbnormalAlarmInfo.setSwAll(mHumidityAbnormalAlarmSwitch);
            mHumidityAbnormalAlarmSwitchChanged = true;
            isPropertiesChanged = true;
        }
        // 检查是否需要切换告警事件总开关
        if (mActivity.checkAlarmEventSwitch(alarmV3ConfigInfo)) {
            alarmV3ConfigInfo.setAlarmEventSwitch(alarmV3ConfigInfo.getAlarmEventSwitch() == 1 ? 0 : 1);
            isPropertiesChanged = true;
            hasAddClickedAlarmMode = true;
        }
        if (isPropertiesChanged) {
            // This method runs on the save thread, so the loading dialog is posted to the UI
            // thread.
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
            result = DeviceAlarmV3NewPlatformSetting.setDetectProperties(alarmV3ConfigInfo, mActivity.mDeviceInfo, mActivity.mLoginHandle, setEnableAllAlarm, setAlarmSwitchForEventRecord,
                    setAlarmSwitchForSDCard, setAlarmSwitchForAutoHideSiren, setSirenSwitch, setCallMeWithoutNetwork, setHumanAlarmSwitchTimePeriod,
                    setAIPackageCloudAlarmSwitch, setAlarmSwitchForGuardPatrol, hasAddClickedAlarmMode, setAIDensityLevelForGuardPatrol, false, mHumidityAbnormalAlarmSwitchChanged);
            if (result != 0x100) {
                LogUtil.e(TAG, "保存被修改的侦测属性失败 result= " + result);

            } else {
                LogUtil.d(TAG, "保存被修改的侦测属性成功");
                // The global preview value changes only after a successful save.
                GlobalDefines.newHumidityAlarmSwitchForPreview = alarmV3ConfigInfo.getAlarmEventHumidSwitch();
            }
        } else {
            LogUtil.d(TAG, "没有被修改的侦测属性");
            return 0x100;  // 没有被修改返回0x100
        }
        return result;
    }

    /**
     * 湿度调控是否改变
     */
    private boolean isControllerParamChanged() {
        // Unsupported control, or a missing control detail, counts as unchanged. Otherwise it
        // compares the switch and the one-decimal string of the recover value.
        LogUtil.d(TAG, "isControllerParamChanged");
        if (!alarmV3ConfigInfo.isSupportControllerHumidity() || humidityAbnormalAlarmInfo.getCtrlValueDetail() == null) {
            return false;
        } else {
            return mHumidityAlarmSwitchRegulate != (humidityAbnormalAlarmInfo.getRecoverEnable() == 1)
                    || !mRegulateValue.equals(String.format("%.1f", (float) humidityAbnormalAlarmInfo.getRecoverValue() / humidityAbnormalAlarmInfo.getCtrlValueDetail().getDivisor()));// 湿度调控值
        }
    }

    /**
     * Compares each edit field with the sensor info in turn and returns at the first difference.
     * Continuous mode at 10:00 against a stored time of 0 differs, because 600 != 0, so switching
     * from immediate to continuous counts as a change.
     */
    private boolean isValueTypeSensorDataChanged() {
        if (mHumidityAlarmSwitchHumid != (humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().getEnable() == 1)) {
            return true;
        } else if (mHumidityAlarmSwitchDry != (humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().getEnable() == 1)) {
            return true;
        } else if (!mThresholdDry.equals(String.format("%.1f", (float) humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().getValue() / humidityAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor()))) {
            return true;
        } else if (!mThresholdHumid.equals(String.format("%.1f", (float) humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().getValue() / humidityAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor()))) {
            return true;
        } else if (mAlarmModeDry == AlarmMode.IMMEDIATELY && humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() != 0) {
            return true;
        } else if (mAlarmModeDry == AlarmMode.CONTINUALLY && humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().getTime() != (mDurationMinuteDry * 60 + mDurationSecondDry)) {
            return true;
        } else if (mAlarmModeHumid == AlarmMode.IMMEDIATELY && humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() != 0) {
            return true;
        } else if (mAlarmModeHumid == AlarmMode.CONTINUALLY && humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().getTime() != (mDurationMinuteHumid * 60 + mDurationSecondHumid)) {
            return true;
        }
        return false;
    }

    /**
     * 判断时间段是否发生变化
     */
    private boolean isTimePeriodChanged() {
        // 全天
        if (humidityAbnormalAlarmInfo.getTimePeriods().isEmpty() && mTimePeriodType == ALARM_TIME_TYPE_ALL_DAY) {
            // An empty device list with all day selected counts as unchanged. An empty list with
            // any other choice falls through to the multi-period branch below.
            return false;
        }
        // A single stored period is unchanged if it matches the chosen preset. Otherwise it is
        // unchanged only when custom is chosen and the first list entry has the same start and
        // end.
        if (humidityAbnormalAlarmInfo.getTimePeriods().size() == 1) {
            // 如果时间段是全天并且选中的是全天则返回false
            if (humidityAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime().equals("00:00:00") && humidityAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime().equals("24:00:00") && mTimePeriodType == ALARM_TIME_TYPE_ALL_DAY) {
                return false;
            } else if (humidityAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime().equals("08:00:00") && humidityAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime().equals("20:00:00") && mTimePeriodType == ALARM_TIME_TYPE_DAY) {
                // 如果时间段是白天并且选中的是白天则返回false
                return false;
            } else if (humidityAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime().equals("20:00:00") && humidityAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime().equals("08:00:00") && mTimePeriodType == ALARM_TIME_TYPE_NIGHT) {
                // 如果时间段是夜间并且选中的是夜间则返回false
                return false;
            } else {
                // 如果时间段是自定义并且启用了自定义则检查每个时间段
                // 判断是否仅有一段
                return mTimePeriodType != ALARM_TIME_CUSTOM || !humidityAbnormalAlarmInfo.getTimePeriods().get(0).getStartTime().equals(mCustomAlarmTimeList.get(0).get(0)) || !humidityAbnormalAlarmInfo.getTimePeriods().get(0).getEndTime().equals(mCustomAlarmTimeList.get(0).get(1));
            }
        } else {
            // 如果时间段是自定义并且启用了自定义则检查每个时间段
            // 如果不是自定义，则一定发生了改变
            if (mTimePeriodType != ALARM_TIME_CUSTOM) {
                // Reached for zero or several stored periods. Any preset choice counts as changed.
                return true;
            }
            // 判断时间段数量是否发生变化
            if (humidityAbnormalAlarmInfo.getTimePeriods().size() != mCustomAlarmTimeList.size()) {
                // Periods are compared pairwise and in order, so the same periods in a different
                // order count as changed.
                return true;
            }
            for (int i = 0; i < humidityAbnormalAlarmInfo.getTimePeriods().size(); i++) {
                if (!humidityAbnormalAlarmInfo.getTimePeriods().get(i).getStartTime().equals(mCustomAlarmTimeList.get(i).get(0)) || !humidityAbnormalAlarmInfo.getTimePeriods().get(i).getEndTime().equals(mCustomAlarmTimeList.get(i).get(1))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 判断开关是否发生变化
     */
    private boolean isSwitchChanged() {
        // 目前暂时没有开关
        return false;
    }

    /**
     * 保存设置数据
     */
    private int saveActionConfigChanged() {
        // Each check both sets a save flag and writes the new values into
        // humidityAbnormalAlarmInfo before sending. Because that object is changed even if the
        // send fails, a later pass cannot find the difference again, and saveConfigChanged's retry
        // branch resends with fixed flags instead.
        LogUtil.d(TAG, "saveActionConfigChanged");
        boolean saveTimePeriods = false;
        boolean saveValueType = false;
        boolean saveParamChange = false;
        boolean saveControllerParam = false;
        boolean saveSustainInterval = false;
        boolean saveActionManager = false;
        boolean saveSwitchAll = false;
        boolean isActionConfigChanged = false;
        int result = 0x100;
        List<Integer> eventIds = new ArrayList<>();// 要修改的事件ID
        // The event id sent must match the id used to pick the event in initViews.
        eventIds.add(2); // 湿度异常告警
        List<AlarmActionLinkageConfigSensorInfo> alarmActionLinkageConfigSensorInfoList = new ArrayList<>();// 要修改的事件信息
        alarmActionLinkageConfigSensorInfoList.add(humidityAbnormalAlarmInfo);
        if (isTimePeriodChanged()) {
            isActionConfigChanged = true;
            saveTimePeriods = true;
            // The stored periods are replaced, not merged. Every period is written with all seven
            // days enabled.
            humidityAbnormalAlarmInfo.getTimePeriods().clear();
            if (mTimePeriodType == ALARM_TIME_TYPE_ALL_DAY) {
                humidityAbnormalAlarmInfo.addTimePeriod("00:00:00", "24:00:00", new boolean[]{true, true, true, true, true, true, true});
            } else if (mTimePeriodType == ALARM_TIME_TYPE_DAY) {
                humidityAbnormalAlarmInfo.addTimePeriod("08:00:00", "20:00:00", new boolean[]{true, true, true, true, true, true, true});
            } else if (mTimePeriodType == ALARM_TIME_TYPE_NIGHT) {
                humidityAbnormalAlarmInfo.addTimePeriod("20:00:00", "08:00:00", new boolean[]{true, true, true, true, true, true, true});
            }else {
                // 自定义时间段，遍历mCustomAlarmTimeList
                for (List<String> timePeriod : mCustomAlarmTimeList) {
                    humidityAbnormalAlarmInfo.addTimePeriod(timePeriod.get(0), timePeriod.get(1), new boolean[]{true, true, true, true, true, true, true});
                }
            }
        }
        // All eight value fields are written back whenever any one of them differs.
        if (isValueTypeSensorDataChanged()) {
            isActionConfigChanged = true;
            saveValueType = true;
            humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().setEnable(mHumidityAlarmSwitchHumid ? 1 : 0);
            humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().setEnable(mHumidityAlarmSwitchDry ? 1 : 0);
            int divisor = humidityAbnormalAlarmInfo.getValueTypeThresholdValueDetail().getDivisor();
            // Parses the string and scales it back to an integer: "45.5" with divisor 10 gives
            // Math.round(455.0) = 455.
            humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().setValue(Math.round(Float.parseFloat(mThresholdDry.replace(',', '.')) * divisor));
            humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().setValue(Math.round(Float.parseFloat(mThresholdHumid.replace(',', '.')) * divisor));
            // Immediate mode stores 0. Continuous mode with 1 minute 30 seconds stores 90.
            humidityAbnormalAlarmInfo.getValueTypeLowThresholdParam().setTime(mAlarmModeDry == AlarmMode.IMMEDIATELY ? 0 : mDurationMinuteDry * 60 + mDurationSecondDry);
            humidityAbnormalAlarmInfo.getValueTypeHighThresholdParam().setTime(mAlarmModeHumid == AlarmMode.IMMEDIATELY ? 0 : mDurationMinuteHumid * 60 + mDurationSecondHumid);
        }
        // The interval is compared and written directly, with no helper check.
        if (humidityAbnormalAlarmInfo.getPushInterval() != mAlarmInterval) {
            isActionConfigChanged = true;
            saveSustainInterval = true;
            humidityAbnormalAlarmInfo.setPushInterval(mAlarmInterval);
        }
        if (isControllerParamChanged()) {
            isActionConfigChanged = true;
            saveControllerParam = true;
            humidityAbnormalAlarmInfo.setRecoverEnable(mHumidityAlarmSwitchRegulate ? 1 : 0);
            humidityAbnormalAlarmInfo.setRecoverValue(Math.round(Float.parseFloat(mRegulateValue.replace(',', '.')) * humidityAbnormalAlarmInfo.getCtrlValueDetail().getDivisor()));
        }
        // isSwitchChanged returns false, so the switch-all flag is never set.
        if (isSwitchChanged()) {
            isActionConfigChanged = true;
            saveSwitchAll = true;
        }
        if (isActionConfigChanged) {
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
            // 保存被修改的传感器报警事件联动配置
            Object alarmActionConfigResult = AlarmActionLinkageConfigSensorSetting.setAlarmActionLinkageConfigSensorInfo(alarmActionLinkageConfigSensorInfoList, mActivity.mDeviceInfo,
                    mActivity.mLoginHandle, eventIds, saveTimePeriods, saveValueType, saveParamChange, saveControllerParam, saveSustainInterval, saveActionManager, saveSwitchAll);
            // A null reply is mapped to -257 and the parsing below is skipped.
            if (alarmActionConfigResult == null) {
                return -257;
            }
            try {
                // 返回结果中 sens[0].code 为1000表示成功
                JSONObject jsonObject = new JSONObject(alarmActionConfigResult.toString());
                // Only sens[0].code is read. 1000 is turned into 0x100, and any other code is
                // returned as it is and treated as a failure.
                JSONArray jsonArray = jsonObject.getJSONArray("sens");
                JSONObject sensResult = jsonArray.getJSONObject(0);
                result = sensResult.getInt("code");
                if (result == 1000) {
                    result = 0x100;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply counts as a failure with the same -257 code.
                result = -257;
            }
        } else {
            LogUtil.d(TAG, "没有被修改的传感器报警事件联动配置");
            return 0x100; // 没有被修改返回0x100
        }
        return  result;
    }


    /**
     * Saving runs on a worker thread and always ends by sending SAVE_CONFIG_FINISHED with both
     * results, where 0x100 means success. The first pass saves only what differs from the device
     * copy. Later passes, triggered by pressing back again after a failure, first save edits made
     * since, then resend the part whose last result was not 0x100.
     */
    private void saveConfigChanged() {
        // The log records the retry state and both earlier results, which decide the branch taken
        // below.
        LogUtil.d(TAG, "saveConfigChanged  RetryCount= " + RetryCount + "  savePropertiesResult= " + savePropertiesResult + "  saveActionConfigResult= " + saveActionConfigResult);
        // All device calls run on this new thread. Only the final sendMsg reports back to the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // First pass: each part sends only its own changes. The linkage part runs even if
                // the properties part failed.
                if (RetryCount == MaxRetryCount) {
                    savePropertiesResult = savePropertiesConfigChanged();
                    // 修改侦测属性成功后，需要修改内存中的侦测属性
                    if (savePropertiesResult == 0x100) {
                        // The global configure is updated only after the properties save succeeds.
                        GlobalDefines.sDeviceConfigure.setAlarmV3ConfigInfo(alarmV3ConfigInfo);

                    }
                    saveActionConfigResult = saveActionConfigChanged();
                    if (saveActionConfigResult == 0x100) {
                        // On success the id-2 entry in the activity's list is replaced by this
                        // fragment's working object.
                        for (int i = 0; i < mActivity.mAlarmActionLinkageConfigSensorInfoList.size(); i++) {
                            if (mActivity.mAlarmActionLinkageConfigSensorInfoList.get(i).getId() == 2) {
                                mActivity.mAlarmActionLinkageConfigSensorInfoList.set(i,humidityAbnormalAlarmInfo);
                            }
                        }
                    }
                } else {
                    // Retry pass. The loading dialog is posted here because the first-pass helpers
                    // show it only when they find changes.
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
                    // Edits made since the previous pass are applied to the working objects and saved first.
                    int changedPropertiesResult = savePropertiesConfigChanged();
                    // A failed save of new edits replaces the stored result. A success leaves any
                    // earlier failure in place, so that part is still resent below.
                    if (changedPropertiesResult != 0x100) {
                        savePropertiesResult = changedPropertiesResult;
                    }
                    int changedActionConfigResult = saveActionConfigChanged();
                    if (changedActionConfigResult != 0x100) {
                        saveActionConfigResult = changedActionConfigResult;
                    }
                    // Resends the whole config copy with only the mode-switch and humidity-switch
                    // flags set, whether or not anything changed since the last pass.
                    if (savePropertiesResult != 0x100) {
                        // 如果保存侦测属性失败，则进行重试
                        savePropertiesResult = DeviceAlarmV3NewPlatformSetting.setDetectProperties(alarmV3ConfigInfo, mActivity.mDeviceInfo, mActivity.mLoginHandle, false, false, false, false, 0, false, false
                        , false, false, true, false
                        , false, true);
                        if (savePropertiesResult == 0x100) {
                            GlobalDefines.sDeviceConfigure.setAlarmV3ConfigInfo(alarmV3ConfigInfo);
                            GlobalDefines.newHumidityAlarmSwitchForPreview = alarmV3ConfigInfo.getAlarmEventHumidSwitch();
                        }
                    }
                    // Resends the working event with the time, value, controller, interval and
                    // switch-all flags all true. The values were already written into it by
                    // earlier passes.
                    if (saveActionConfigResult != 0x100) {
                        List<Integer> eventIds = new ArrayList<>();// 要修改的事件ID
                        eventIds.add(2); // 湿度异常告警
                        List<AlarmActionLinkageConfigSensorInfo> alarmActionLinkageConfigSensorInfoList = new ArrayList<>();// 要修改的事件信息
                        alarmActionLinkageConfigSensorInfoList.add(humidityAbnormalAlarmInfo);
                        // 保存被修改的传感器报警事件联动配置
                        Object alarmActionConfigResult = AlarmActionLinkageConfigSensorSetting.setAlarmActionLinkageConfigSensorInfo(alarmActionLinkageConfigSensorInfoList, mActivity.mDeviceInfo,
                                mActivity.mLoginHandle, eventIds, true, true, false, true, true, false, true);

                        try {
                            // A null reply is recorded as -257, as on the first pass.
                            if (alarmActionConfigResult == null) {
                                saveActionConfigResult = -257;
                            } else {
                                // 返回结果中 sens[0].code 为1000表示成功
                                JSONObject jsonObject = new JSONObject(alarmActionConfigResult.toString());
                                JSONArray jsonArray = jsonObject.getJSONArray("sens");
                                JSONObject sensResult = jsonArray.getJSONObject(0);
                                // Codes other than 1000 are stored unchanged and count as a
                                // failure in handleMessage.
                                saveActionConfigResult = sensResult.getInt("code");
                                if (saveActionConfigResult == 1000) {
                                    saveActionConfigResult = 0x100;
                                    for (int i = 0; i < mActivity.mAlarmActionLinkageConfigSensorInfoList.size(); i++) {
                                        if (mActivity.mAlarmActionLinkageConfigSensorInfoList.get(i).getId() == 2) {
                                            mActivity.mAlarmActionLinkageConfigSensorInfoList.set(i,humidityAbnormalAlarmInfo);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // If parsing throws, the result keeps the code read before the
                            // exception, or the previous failure code if nothing was read.
                            e.printStackTrace();
                        }
                    }
                }
                // The argument order matches handleMessage: properties result first as arg1,
                // linkage result second as arg2.
                sendMsg(SAVE_CONFIG_FINISHED, savePropertiesResult, saveActionConfigResult);
            }
        }).start();
    }
}
