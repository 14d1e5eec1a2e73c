/*
 * Shows and saves the PIR or animal-PIR alarm settings of one device: the on/off switch, the
 * schedule, the push interval, the sensitivity, the light and sound linkage and, for animal PIR
 * with a wake-up configuration, the wake-up interval and record duration. initViews copies the
 * matching sensor entry from the host activity's list and a working copy of the global alarm
 * configuration, and the click handlers edit those copies. backMethod is both the back button and
 * the save trigger: it closes a sub-panel, or on the main panel compares the edits with the stored
 * values and starts up to two background threads, one for the alarm config and wake-up values, one
 * for the sensor linkage entry. Each thread posts its result with its generation id, and
 * handleMessage drops results from outdated ids. The two status fields move from 1 (pending) to 2
 * or 3, and checkAndFinalize leaves the screen only when neither is pending and neither failed.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorInfo;
import com.ralnoto.sdk.setting.AlarmActionLinkageConfigSensorSetting;
import com.ralnoto.sdk.setting.AlarmV3ConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmV3NewPlatformSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.PirWakeUpConfigInfo;
import com.ralnoto.sdk.setting.timePeriod;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.NewAlarmCustomTimeAdapter;
import com.ralnoto.v380pro.databinding.FragmentPirAbmormalDeviceConfigBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog10;
import com.ralnoto.v380pro.ui.SelectTimeDialog11;
import com.ralnoto.v380pro.ui.SelectTimeDialog12;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout access goes through the generated view binding held by BaseFragment in the field binding,
 * and the worker threads hand their results to the overridden handleMessage through sendMsg.
 */
public class DeviceConfigSettingPirAbnormalFragment extends BaseFragment<FragmentPirAbmormalDeviceConfigBinding> {

    /**
     * Where to go after a successful save or an unchanged exit. The prompt-sound row sets
     * PROMPT_SOUND_SETTING, and both navigation paths reset it to ALARM_SETTING after opening that
     * screen.
     */
    enum Destination {
        ALARM_SETTING,
        PROMPT_SOUND_SETTING
    }

    private final String TAG = DeviceConfigSettingPirAbnormalFragment.class.getSimpleName();
    private DeviceConfigSettingActivity mActivity;
    /**
     * Working copy built in initViews from the global configuration. Edits land here first, and
     * the global object is updated from it only when the alarm-config save reports success in
     * handleMessage.
     */
    private AlarmV3ConfigInfo mAlarmV3ConfigInfo;
    /**
     * Copy of the PIR or animal-PIR entry from the activity list, so edits do not touch the list
     * until a save succeeds. backMethod and compareTimePeriod compare it against the list entry at
     * typePosition to detect changes.
     */
    private AlarmActionLinkageConfigSensorInfo pirAbnormalAlarmInfo = null;
    /**
     * Non-null only for an animal-PIR sensor whose global wake-up config exists, has a platform of
     * at least DEVICE_PLATFORM_TYPE_NEW and an nResult of 1001. Every wake-up row, value and save
     * step is gated on it.
     */
    private PirWakeUpConfigInfo mPirWakeUpConfigInfo = null;
    private NewAlarmCustomTimeAdapter mAlarmCustomTimeAdapter;//自定义时间段adapter
    /**
     * Schedule kinds chosen on the time panel. ALL_DAY is stored as an empty period list, DAY and
     * NIGHT as one fixed period, CUSTOM as the user's own list.
     */
    private final int ALL_DAY = 0;
    private final int DAY = 1;
    private final int NIGHT = 2;
    private final int CUSTOM = 3;
    /**
     * The kind shown on the time panel, recomputed from the working entry each time that panel
     * opens.
     */
    private int currentTimeType = -1;//当前选择得时间段类型
    /**
     * The kind captured the first time the time panel opens and moved forward only after a
     * successful linkage save that included the time. backMethod compares it with currentTimeType
     * to decide whether the schedule changed.
     */
    private int deviceTimeType = -1;//加载后拿到的时间段类型
    private boolean isShowDelete = false;//右上角删除是否可见
    /**
     * Index of the chosen sensor in the activity list. It is used both to read the stored values
     * and to write the saved entry back.
     */
    private int typePosition = 0;//布防区 区域位置
    /**
     * Key for the sensitivity map and the type list sent with the linkage save. It starts as plain
     * PIR and becomes ANIMAL_PIR when initViews finds that entry.
     */
    private int SensorType = IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR; //布防区 区域ID类型
    /**
     * Besides 1, 2 and 3, the value 0 means no alarm-config save is pending in this round. The
     * cancel path of the loading dialog resets it to 0.
     */
    private int isNeedModifyDp = 0;// 是否需要修改Dp 1:需要 2:修改成功 3:修改失败
    private boolean isNeedModifyPirSwitch = false;
    private boolean isNeedModifySwitch = false;// 是否需要修改设备DP的超级开关 true 需要
    /**
     * Holds the sensor type whose sensitivity changed rather than a boolean, and 0 while
     * unchanged. It is passed as is to getDetectPropertiesParams.
     */
    private int isNeedModifySensitivity = 0;
    private boolean isNeedModifyWakeupInterval = false;
    private boolean isNeedModifyWakeupWorkTime = false;

    private boolean isNeedModifyObjectTime = false;// 是否需要修改时间
    private boolean isNeedModifyAlarmDiv = false;// 是否需要修改报警间隔
    private boolean isNeedModifyObjectSw = false;// 是否需要修改JSON中声音和灯光
    private int isNeedModifyDa = 0;// 是否需要修改设备DA/SL 1:需要 2:修改成功 3:修改失败
    private final int MSG_DP_SETTING = 1;
    private final int MSG_DA_SETTING = 2;
    /**
     * Generation counter for the linkage save thread. Every new save and every cancel increments
     * it, so a thread or result that carries an older id is ignored.
     */
    private int mPirInfoSaveThreadId = 0;
    /**
     * Generation counter for the alarm-config save thread. It follows the same
     * increment-and-compare rule as mPirInfoSaveThreadId.
     */
    private int mAlarmV3InfoSaveThreadID = 0;
    /**
     * Incremented on each failed result of either save. Once it reaches 3, backMethod pops the
     * fragment without trying to save again.
     */
    private int mErrorNum = 0;//mErrorNum>=3就直接退出
    /**
     * Editing buffer for custom periods. The adapter is given this list, and initAlarmTime
     * replaces it with a new one, which is why the adapter is rebuilt whenever the time panel
     * opens.
     */
    private List<timePeriod> tempTimePeriods = new ArrayList<>();
    /**
     * One-based sensitivity level: the seek bar progress plus one. It stays -1 when the working
     * config has no sensitivity map for SensorType.
     */
    private int mCurSensitivity = -1;
    /**
     * Starts at 3 and is replaced by the sensor's own maxPeriod when that is non-zero. It caps how
     * many custom periods can be added.
     */
    private int MAX_TIME_PERIOD = 3;//自定义时间段个数
    /**
     * Wake-up interval and record duration in whole seconds, converted from the config's step
     * units. The dialogs edit these, and backMethod compares them with the config to decide on a
     * save.
     */
    private short mWakeUpInterval;
    private short mWakeUpTime;
    private Destination destAfterSetting = Destination.ALARM_SETTING;

    @Override
    public void onAttach(Context context) {
        // The host must be DeviceConfigSettingActivity, otherwise the cast throws. Every later
        // method reads shared lists, the login handle and the device info through it.
        mActivity = (DeviceConfigSettingActivity) context;
        super.onAttach(context);
    }

    @Override
    public void initViews(View rootView) {
        // Resets the failure count so a reopened screen gets three new save attempts.
        mErrorNum = 0;
        mAlarmV3ConfigInfo = new AlarmV3ConfigInfo(GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo());
        // Takes the first entry whose id is PIR or animal PIR and stops there. If none matches,
        // pirAbnormalAlarmInfo stays null and no layout setup runs.
        for (int i = 0; i < mActivity.mAlarmActionLinkageConfigSensorInfoList.size(); i++) {
            AlarmActionLinkageConfigSensorInfo item = mActivity.mAlarmActionLinkageConfigSensorInfoList.get(i);
            //取出pir或者动物pir的数据
            if (item.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR || item.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR) {
                typePosition = i;
                pirAbnormalAlarmInfo = new AlarmActionLinkageConfigSensorInfo(item);
                // A maxPeriod of 0 keeps the default limit of 3 custom periods.
                if (pirAbnormalAlarmInfo.getMaxPeriod() != 0) {
                    MAX_TIME_PERIOD = pirAbnormalAlarmInfo.getMaxPeriod();
                }

                //初始化pir 动物检测唤醒间隔和唤醒时间段
                if (item.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR){
                    SensorType = IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR;
                    // Wake-up settings are used only when all three checks on the global wake-up
                    // config pass. Otherwise the field is forced to null so every wake-up control
                    // stays hidden.
                    if (GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo()!= null && GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().platform>= Defines.DEVICE_PLATFORM_TYPE_NEW&& GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().nResult == 1001){
                        mPirWakeUpConfigInfo = GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo();
                        LogUtil.d(TAG,"是动物pir,PirWakeUpConfigInfo正常\n "+"mPirWakeUpConfigInfo= "+mPirWakeUpConfigInfo);
                    }
                    else{
                        mPirWakeUpConfigInfo = null;
                        LogUtil.e(TAG,"是动物pir,但是PirWakeUpConfigInfo有异常\n "+"GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo()= "+ GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo());
                    }
                }
                // Must run after SensorType and mPirWakeUpConfigInfo are set, because the layout
                // picks the switch source, the sensitivity key and the wake-up rows from them.
                initPirLayout();
                initCurrentPromptSound();
                break;
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        // Each id listed here has a matching branch in onClicked. A view added to the layout needs
        // both an entry here and a branch there.
        return new int[]{R.id.cl_object_detect_setting_time,
                R.id.tv_custom_time_delete,
                R.id.cl_add_custom_time,
                R.id.cl_all_day,
                R.id.cl_day,
                R.id.cl_night,
                R.id.cl_custom_time,
                R.id.cb_open_alarm_switch,
                R.id.btn_left_common_top_bar,
                R.id.cl_object_detect_setting_div,
                R.id.iv_custom_time_delete,
                R.id.ll_setting_sensitivity_layout,
                R.id.cl_set_prompt_sounds,
                R.id.cl_pir_wakeup_interval,
                R.id.cl_pir_record_duration,
        };
    }

    /**
     * Takes no arguments; all state is read from the host activity and the global configuration in
     * initViews.
     */
    public static DeviceConfigSettingPirAbnormalFragment newInstance() {
        final DeviceConfigSettingPirAbnormalFragment fragment = new DeviceConfigSettingPirAbnormalFragment();
        return fragment;
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cl_object_detect_setting_time) {
            initAlarmTime();
        } else if (viewId == R.id.tv_custom_time_delete || viewId == R.id.iv_custom_time_delete) {
            // Toggles delete mode of the custom period list, only once the adapter exists.
            // Entering it shows the text button, greys the card and disables adding. Leaving it
            // restores the icon and re-enables adding, and hides both delete controls when no
            // periods remain.
            if (mAlarmCustomTimeAdapter != null) {
                isShowDelete = !isShowDelete;
                if (!isShowDelete) {
                    binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
                    binding.tvCustomTimeDelete.setVisibility(View.GONE);
                    binding.llCustomTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffffff_ff222222_r16));
                    binding.tvCustomTime.setTextColor(getResources().getColor(R.color.color_333333));
                    binding.ivAddCustomTime.setEnabled(true);
                    binding.clAddCustomTime.setEnabled(true);
                    if (tempTimePeriods.isEmpty()) {
                        binding.ivCustomTimeDelete.setVisibility(View.GONE);
                        binding.tvCustomTimeDelete.setVisibility(View.GONE);
                    }
                } else {
                    binding.ivCustomTimeDelete.setVisibility(View.GONE);
                    binding.tvCustomTimeDelete.setVisibility(View.VISIBLE);
                    binding.llCustomTime.setBackground(getResources().getDrawable(R.drawable.shape_fill_e7e7e7_333333_r16));
                    binding.tvCustomTime.setTextColor(getResources().getColor(R.color.color_333333));
                    binding.ivAddCustomTime.setEnabled(false);
                    binding.clAddCustomTime.setEnabled(false);
                }
                mAlarmCustomTimeAdapter.showDeleteButton(isShowDelete);
            }
        } else if (viewId == R.id.cl_add_custom_time) {
            // A position of -1 marks the dialog as adding a new period rather than editing one.
            showTimeSelectDialog(true, -1);//添加
        } else if (viewId == R.id.cl_all_day) {
            // Clicking the kind that is already selected does nothing, so the panel is not redrawn
            // needlessly.
            if (currentTimeType != ALL_DAY) {
                changeChooseTimeType(ALL_DAY);
            }
        } else if (viewId == R.id.cl_day) {
            if (currentTimeType != DAY) {
                changeChooseTimeType(DAY);
            }
        } else if (viewId == R.id.cl_night) {
            if (currentTimeType != NIGHT) {
                changeChooseTimeType(NIGHT);
            }
        } else if (viewId == R.id.cl_custom_time) {
            if (currentTimeType != CUSTOM) {
                changeChooseTimeType(CUSTOM);
            }
        } else if (viewId == R.id.cb_open_alarm_switch) {
            // Turning the switch on reveals the settings. The sound and light block appears only
            // if at least one of its rows is supported, and sensitivity only if a map exists for
            // SensorType. The value itself is compared and saved later in backMethod.
            int visibleINVisibleORGONE = binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE;
            binding.llSettingItemLayout.setVisibility(visibleINVisibleORGONE);
            binding.llAlarmSound.setVisibility(binding.cbOpenAlarmSwitch.isChecked() && ((binding.clDetectAlarmLight.getVisibility() == View.VISIBLE) || binding.clDetectAlarmSound.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
            boolean haveSensitivity = mAlarmV3ConfigInfo.getTrigsensorSensMap(SensorType) != null && binding.cbOpenAlarmSwitch.isChecked() ? true : false;
            binding.llSettingSensitivityLayout.setVisibility(haveSensitivity ? View.VISIBLE : View.GONE);
            // Without a wake-up configuration the wake-up rows stay hidden whatever the switch
            // says, so their click handlers are never reached.
            if (mPirWakeUpConfigInfo == null){
                binding.llPirAnimalDetection.setVisibility( View.GONE);//无唤醒配置时隐藏唤醒时间设置
            }else{
                binding.llPirAnimalDetection.setVisibility( binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);

            }
        } else if (viewId == R.id.btn_left_common_top_bar) {
            backMethod();
        } else if (viewId == R.id.cl_object_detect_setting_div) {
            showAlarmDivDialog();//报警间隔
        } else if (viewId == R.id.ll_setting_sensitivity_layout) {// 灵敏度
            binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
            binding.llSensitivitySetting.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.cl_set_prompt_sounds) {// 设置提示音
            // The prompt-sound screen is opened through the normal back flow, so pending edits are
            // saved first. The navigation then happens either at once in backMethod or after both
            // results arrive in checkAndFinalize.
            destAfterSetting = Destination.PROMPT_SOUND_SETTING;
            backMethod();
        }else if (viewId == R.id.cl_pir_wakeup_interval) {// pir的唤醒间隔
            // Both wake-up handlers read mPirWakeUpConfigInfo directly. Their rows are visible
            // only when it is non-null.
            clickPirWakeupInterval();
        }else if (viewId == R.id.cl_pir_record_duration) {//pir唤醒录像时长
            clickPirRecordDuration();
        }
    }

    /**
     * Sets the prompt-sound label from the stored PIR entries. Built-in types show the default
     * text. A custom type is looked up by id in the device list and then the SD-card list. If
     * neither list has the id and at least one list is non-empty the default text is shown, and if
     * both are empty the label is left as it was.
     */
    private void initCurrentPromptSound() {
        if (mActivity.mAlarmActionLinkageConfigSensorInfoList == null) {
            return;
        }
        for (AlarmActionLinkageConfigSensorInfo item : mActivity.mAlarmActionLinkageConfigSensorInfoList) {
            LogUtil.d(TAG, "AlarmActionLinkageConfigObjectInfo = " + item);
            if (item.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_PIR || item.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR) {
                int soundType = item.getSoundType();
                int soundId = item.getSoundId();
                if (soundType < IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
                    binding.tvPromptSoundName.setText(getString(R.string.str_default));
                } else if (soundType == IoTDevAbilityDefines._abl_prompt_type.ABL_PROMPT_TYPE_CUSTOMISE) {
                    // Device sounds come before SD-card sounds, so a device file wins when both
                    // share an id.
                    LinkedList<PromptSoundFileInfo> tempList = new LinkedList<>(mActivity.mDevicePromptSoundsList);
                    tempList.addAll(mActivity.mSdcardPromptSoundsList);
                    for (PromptSoundFileInfo temp : tempList) {
                        LogUtil.d(TAG, "fileInfo= " + temp);
                        if (temp.getId() == soundId) {
                            // The stored file name carries one leading character that is dropped
                            // before display, and the method stops at the first match.
                            binding.tvPromptSoundName.setText(temp.getName().substring(1));//去掉首字符
                            return;
                        }
                    }
                    if (!tempList.isEmpty()) {
                        binding.tvPromptSoundName.setText(getString(R.string.str_default));
                        return;
                    }
                }
            }

        }
    }

    private void initPirLayout() {
        // The title and the switch come from the animal-PIR event switch when a wake-up
        // configuration is present, otherwise from the plain PIR event switch.
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_pir_alarm));
        if (mPirWakeUpConfigInfo != null){
            binding.tvObjectName.setText(getString(R.string.aov_pir_animal_detection));
            binding.cbOpenAlarmSwitch.setChecked(mAlarmV3ConfigInfo.getAlarmEventAnimalPirSwitch() == 1);
        }else{
            binding.cbOpenAlarmSwitch.setChecked(mAlarmV3ConfigInfo.getAlarmEventPirSwitch() == 1);
        }

        binding.llSettingItemLayout.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
        // The push interval is stored in seconds and shown in whole minutes. Anything below one
        // minute or above 30 minutes falls back to 600 seconds: for example 45 s gives 0 minutes
        // and 1900 s gives 31, and both become 10 minutes, while 1800 s stays at 30. The change is
        // made only in the working copy and sets no save flag.
        if ((pirAbnormalAlarmInfo.getPushInterval() / 60) == 0 || (pirAbnormalAlarmInfo.getPushInterval() / 60) > 30) {
            pirAbnormalAlarmInfo.setPushInterval(10 * 60);
        }
        binding.ivObjectDetectSettingDiv.setText(String.valueOf(pirAbnormalAlarmInfo.getPushInterval() / 60) + getResources().getString(R.string.str_minute));

        binding.clDetectAlarmLight.setVisibility(pirAbnormalAlarmInfo.isSupportSwAlarmLight() ? View.VISIBLE : View.GONE);
        binding.cbDetectAlarmLight.setChecked(pirAbnormalAlarmInfo.isSwAlarmLight());
        binding.clDetectAlarmSound.setVisibility(pirAbnormalAlarmInfo.isSupportSwSound() ? View.VISIBLE : View.GONE);
        // The listener is attached before setChecked so a state change during setup also updates
        // the prompt-sound row. The explicit check that follows covers the case where setChecked
        // leaves the state unchanged and the listener does not fire.
        binding.cbDetectAlarmSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mActivity.mDeviceInfo.getDevAbility().isSupportCustomPromptSounds() && isChecked) {
                    binding.clSetPromptSounds.setVisibility(View.VISIBLE);
                } else {
                    binding.clSetPromptSounds.setVisibility(View.GONE);
                }
            }
        });
        binding.cbDetectAlarmSound.setChecked(pirAbnormalAlarmInfo.isSwSound());
        if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mActivity.mDeviceInfo.getDevAbility().isSupportCustomPromptSounds() && pirAbnormalAlarmInfo.isSwSound()) {
            binding.clSetPromptSounds.setVisibility(View.VISIBLE);
        } else {
            binding.clSetPromptSounds.setVisibility(View.GONE);
        }

        binding.llAlarmSound.setVisibility(binding.cbOpenAlarmSwitch.isChecked() && (binding.clDetectAlarmLight.getVisibility() == View.VISIBLE || binding.clDetectAlarmSound.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        // The working map is cut down to this sensor's entry alone before it is used. For example,
        // with max 3 and set 2 the seek bar gets max 2 and progress 1, and the middle label turns
        // blue.
        if (mAlarmV3ConfigInfo.getTrigsensorSensMap(SensorType) != null) {
            AlarmV3ConfigInfo.TrigsensorSens sensMap = mAlarmV3ConfigInfo.getTrigsensorSensMap(SensorType);
            mAlarmV3ConfigInfo.getTrigsensorSensMap().clear();
            mAlarmV3ConfigInfo.addTrigsensorSensMap(SensorType, sensMap);
            binding.llSettingSensitivityLayout.setVisibility(binding.cbOpenAlarmSwitch.isChecked() ? View.VISIBLE : View.GONE);
            int maxNum = mAlarmV3ConfigInfo.getTrigsensorSensMap(SensorType).getMax();
            int curNum = mAlarmV3ConfigInfo.getTrigsensorSensMap(SensorType).getSet();
            mCurSensitivity = curNum;
            binding.tvObjectDetectSettingSensitivityStatus.setText(getSensitivityTxt(mCurSensitivity));
            // The seek bar is zero-based while the device levels start at 1, hence the minus one
            // on both max and progress.
            binding.sbSensitivityDegree.setMax(maxNum - 1);
            binding.sbSensitivityDegree.setProgress(curNum - 1);
            binding.tv1.setTextColor(getResources().getColor(curNum == 1 ? R.color.ColorBlue : R.color.color_666666));
            binding.tv2.setTextColor(getResources().getColor(curNum == 2 ? R.color.ColorBlue : R.color.color_666666));
            binding.tv3.setTextColor(getResources().getColor(curNum == 3 ? R.color.ColorBlue : R.color.color_666666));
            binding.sbSensitivityDegree.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only three labels exist, so any progress of 2 or more highlights the third
                    // one.
                    if (progress == 0) {
                        binding.tv1.setTextColor(getResources().getColor(R.color.ColorBlue));
                        binding.tv2.setTextColor(getResources().getColor(R.color.color_666666));
                        binding.tv3.setTextColor(getResources().getColor(R.color.color_666666));
                    } else if (progress == 1) {
                        binding.tv1.setTextColor(getResources().getColor(R.color.color_666666));
                        binding.tv2.setTextColor(getResources().getColor(R.color.ColorBlue));
                        binding.tv3.setTextColor(getResources().getColor(R.color.color_666666));
                    } else {
                        binding.tv1.setTextColor(getResources().getColor(R.color.color_666666));
                        binding.tv2.setTextColor(getResources().getColor(R.color.color_666666));
                        binding.tv3.setTextColor(getResources().getColor(R.color.ColorBlue));
                    }
                    // Only the local level changes here. The working config is updated in
                    // backMethod when the main panel is left.
                    mCurSensitivity = progress + 1;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // Converts step units to seconds, rounding half up for positive values. For example 7
        // steps of 1.5 s gives 10.5 plus 0.5, which is 11 after the cast. handleMessage divides
        // back by the step when a save succeeds.
        if (pirAbnormalAlarmInfo.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR && mPirWakeUpConfigInfo != null){
            //单位转化成秒
            mWakeUpInterval = (short)(mPirWakeUpConfigInfo.pirWakeUpInterval*mPirWakeUpConfigInfo.pirWakeUpIntervalStep+0.5);//四舍五入
            mWakeUpTime = (short)(mPirWakeUpConfigInfo.pirWakeUpTime*mPirWakeUpConfigInfo.pirWakeUpTimeStep+0.5);
        }
        // The rows are made visible before updatePirWakeTimeAndIntervalUI runs, because that
        // method writes its labels only while the rows are visible.
        if (binding.cbOpenAlarmSwitch.isChecked()&&pirAbnormalAlarmInfo.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR && mPirWakeUpConfigInfo != null){
            binding.llPirAnimalDetection.setVisibility(View.VISIBLE);
            updatePirWakeTimeAndIntervalUI();
        }else{
            binding.llPirAnimalDetection.setVisibility(View.GONE);
        }
    }

    private void initAlarmTime() {
        // The buffer and the adapter are rebuilt every time the panel opens, so edits that were
        // left unsaved on an earlier visit are reloaded from the working entry.
        tempTimePeriods = new ArrayList<>();
        mAlarmCustomTimeAdapter = null;
        binding.rvCustomAlarmTime.setAdapter(null);
        binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.svAlarmSettingMainLayout.setVisibility(View.GONE);
        binding.llSetCustomTime.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llSetCustomTime.setVisibility(View.VISIBLE);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getText(R.string.config_setting_alarm_time));
        // The kind is detected by exact string match of a single period. A period from "20:00:00"
        // to "08:00:00" is NIGHT, while one from "00:00:00" to "12:00:00" is CUSTOM. An empty list
        // reads as ALL_DAY, which matches how backMethod stores that kind.
        if (pirAbnormalAlarmInfo.getTimePeriods().size() == 1) {
            timePeriod item = pirAbnormalAlarmInfo.getTimePeriods().get(0);
            if (item.getStartTime().equals("00:00:00") && item.getEndTime().equals("24:00:00")) {
                currentTimeType = ALL_DAY; //全天
            } else if (item.getStartTime().equals("08:00:00") && item.getEndTime().equals("20:00:00")) {
                currentTimeType = DAY;// 白天
            } else if (item.getStartTime().equals("20:00:00") && item.getEndTime().equals("08:00:00")) {
                currentTimeType = NIGHT; //夜间
            } else {
                currentTimeType = CUSTOM;
            }
        } else if (pirAbnormalAlarmInfo.getTimePeriods().size() > 1) {
            currentTimeType = CUSTOM;
            // Reaching the limit hides the add row at once. selectTimeType recomputes the same
            // visibility from tempTimePeriods afterwards.
            if (pirAbnormalAlarmInfo.getTimePeriods().size() == MAX_TIME_PERIOD) {
                binding.clAddCustomTime.setVisibility(View.GONE);
            }
        } else {
            currentTimeType = ALL_DAY;
        }
        // Captured only on the first opening, so later visits compare against the schedule as it
        // was loaded or last saved.
        if (deviceTimeType == -1){
            deviceTimeType = currentTimeType;
        }

        // Only a custom schedule copies its periods into the buffer. For the preset kinds the
        // buffer stays empty, so switching to custom starts from no periods.
        if (currentTimeType == CUSTOM) {
            tempTimePeriods.addAll(pirAbnormalAlarmInfo.getTimePeriods());
            refreshCustomTimeAdapter();
        }
        binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, tempTimePeriods.size(), MAX_TIME_PERIOD));

        selectTimeType();
    }

    private void selectTimeType() {
        // Switching away from custom while delete mode is on leaves that mode by reusing the
        // toggle's click handler, which restores the card and the add controls.
        if (currentTimeType != CUSTOM && binding.tvCustomTimeDelete.getVisibility() == View.VISIBLE) {
            binding.tvCustomTimeDelete.performClick();
        }
        binding.tvAllDay.setTextColor(getResources().getColor(currentTimeType == ALL_DAY ? R.color.ColorBlue : R.color.color_333333));
        binding.tvDay.setTextColor(getResources().getColor(currentTimeType == DAY ? R.color.ColorBlue : R.color.color_333333));
        binding.tvDayDescription.setTextColor(getResources().getColor(currentTimeType == DAY ? R.color.ColorBlue : R.color.color_333333));
        binding.tvNight.setTextColor(getResources().getColor(currentTimeType == NIGHT ? R.color.ColorBlue : R.color.color_333333));
        binding.tvNightDescription.setTextColor(getResources().getColor(currentTimeType == NIGHT ? R.color.ColorBlue : R.color.color_333333));
        binding.tvCustonTime.setTextColor(getResources().getColor(currentTimeType == CUSTOM ? R.color.ColorBlue : R.color.color_333333));
        binding.ivAllDay.setVisibility(currentTimeType == ALL_DAY ? View.VISIBLE : View.GONE);
        binding.ivDay.setVisibility(currentTimeType == DAY ? View.VISIBLE : View.GONE);
        binding.ivNight.setVisibility(currentTimeType == NIGHT ? View.VISIBLE : View.GONE);
        binding.ivCustonTime.setVisibility(currentTimeType == CUSTOM ? View.VISIBLE : View.GONE);
        binding.clCustomTimeTitle.setVisibility(currentTimeType == CUSTOM ? View.VISIBLE : View.GONE);
        binding.svCustomTime.setVisibility(currentTimeType == CUSTOM ? View.VISIBLE : View.GONE);
        // The delete icon and the add row are shown only for the custom kind: the icon when at
        // least one period exists, the add row while the count is below MAX_TIME_PERIOD.
        binding.ivCustomTimeDelete.setVisibility(currentTimeType == CUSTOM && tempTimePeriods.isEmpty() == false ? View.VISIBLE : View.GONE);
        binding.clAddCustomTime.setVisibility(currentTimeType == CUSTOM && tempTimePeriods.size() < MAX_TIME_PERIOD ? View.VISIBLE : View.GONE);
    }

    private SelectTimeDialog10 selectTimeDialog;

    /**
     * Opens the time picker to add a period (isNewry true) or replace the one at position. Equal
     * start and end are rejected, as is any overlap with the other periods, skipping the edited
     * one. Accepted periods apply to all seven weekdays.
     */
    private void showTimeSelectDialog(boolean isNewry, final int position) {
        selectTimeDialog = new SelectTimeDialog10(mActivity, new SelectTimeDialog10.OnSelectStrTime() {
            @Override
            public void getTime(String startTime, String endTime) {
                if (startTime.equals(endTime)) {
                    mActivity.showToast(getString(R.string.str_setting_end_time_match_start_time), Toast.LENGTH_SHORT);
                } else if (checkRepeatTime(startTime, endTime, isNewry ? -1 : position)) {
                    mActivity.showToast(getString(R.string.power_timer_time_overlapping), Toast.LENGTH_SHORT);
                } else {
                    boolean[] week = new boolean[7];
                    for (int i = 0; i < 7; i++) {
                        week[i] = true;
                    }
                    if (isNewry) {
                        tempTimePeriods.add(new timePeriod(startTime, endTime, week));
                    } else {
                        tempTimePeriods.set(position, new timePeriod(startTime, endTime, week));
                    }

                    // Activity.runOnUiThread runs the block immediately when called on the UI
                    // thread and posts it otherwise. It hides the add row at the limit and updates
                    // the counter text.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tempTimePeriods.size() >= MAX_TIME_PERIOD) {
                                binding.clAddCustomTime.setVisibility(View.GONE);
                            }
                            if (tempTimePeriods.isEmpty() == false) {
                                binding.ivCustomTimeDelete.setVisibility(View.VISIBLE);
                            }
                            binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, tempTimePeriods.size(), MAX_TIME_PERIOD));
                        }
                    });
                    refreshCustomTimeAdapter();
                    selectTimeDialog.dismiss();
                }
            }
        });
        if (!isNewry) {
            // When editing, the picker starts at the period's stored start and end strings.
            timePeriod temp = tempTimePeriods.get(position);
            selectTimeDialog.setDefaultData(temp.getStartTime(), temp.getEndTime());
            selectTimeDialog.setDialogTitle(R.string.str_modify_time_duration);
        } else {
            selectTimeDialog.setDefaultData(0, 0, 23, 59);
        }
        selectTimeDialog.show();
    }

    private void refreshCustomTimeAdapter() {
        // The adapter keeps the list it is given. Because initAlarmTime replaces tempTimePeriods,
        // it nulls the adapter so a new one is built here around the current list.
        if (mAlarmCustomTimeAdapter == null) {
            // 1: vertical
            binding.rvCustomAlarmTime.setLayoutManager(new CustomLinearLayoutManager(mActivity, 1, false));
            mAlarmCustomTimeAdapter = new NewAlarmCustomTimeAdapter(mActivity, tempTimePeriods, new NewAlarmCustomTimeAdapter.IClickListener() {
                @Override
                public void onItemDeleteClick(int position) {
                    // Removing a period updates the counter and shows the add row again whenever
                    // the count is below the limit.
                    tempTimePeriods.remove(position);
                    binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, tempTimePeriods.size(), MAX_TIME_PERIOD));
                    if (tempTimePeriods.size() < MAX_TIME_PERIOD) {
                        binding.clAddCustomTime.setVisibility(View.VISIBLE);
                    }
                    mAlarmCustomTimeAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemClick(int position) {
                    showTimeSelectDialog(false, position);
                }
            });
            binding.rvCustomAlarmTime.setAdapter(mAlarmCustomTimeAdapter);
        } else {
            mAlarmCustomTimeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true if the period is empty or overlaps any buffered period other than the one at
     * index. Times must be "HH:mm:ss" with three fields and are turned into seconds. An end
     * earlier than the start is read as crossing midnight, so 22:00:00 to 02:00:00 becomes 79200
     * to 93600.
     */
    private boolean checkRepeatTime(String startTime, String endTime, int index) {
        if (startTime.equals(endTime)) {
            return true;
        }
        String[] overlapStartTime = startTime.split(":");
        int startSecond = Integer.parseInt(overlapStartTime[0]) * 3600 + Integer.parseInt(overlapStartTime[1]) * 60 + Integer.parseInt(overlapStartTime[2]);
        String[] overlapEndTime = endTime.split(":");
        int endSecond = Integer.parseInt(overlapEndTime[0]) * 3600 + Integer.parseInt(overlapEndTime[1]) * 60 + Integer.parseInt(overlapEndTime[2]);
        if (endSecond < startSecond) {
            endSecond += 24 * 3600;
        }
        int count = 0;
        for (timePeriod item : tempTimePeriods) {
            // count tracks the list position so the period being edited is skipped. An index of -1
            // matches no position and checks them all.
            if (count == index) {
                count++;
                continue;
            }
            String[] start = item.getStartTime().split(":");
            int startSecond1 = Integer.parseInt(start[0]) * 3600 + Integer.parseInt(start[1]) * 60 + Integer.parseInt(start[2]);
            String[] end = item.getEndTime().split(":");
            int endSecond1 = Integer.parseInt(end[0]) * 3600 + Integer.parseInt(end[1]) * 60 + Integer.parseInt(end[2]);
            if (endSecond1 < startSecond1) {
                endSecond1 += 24 * 3600;
            }

            if (isTimeRangeOverlapping(startSecond, endSecond, startSecond1, endSecond1)) {
                return true;
            }
            count++;
        }
        return false;
    }

    /**
     * Tests half-open overlap with the second range shifted by minus one day, zero and plus one
     * day, so ranges that cross midnight are compared correctly. For example 79200–93600 against
     * 3600–10800 overlaps in the plus-one-day shift (79200 < 97200 and 90000 < 93600). Ranges that
     * only touch, such as 08:00–12:00 and 12:00–14:00, do not overlap.
     */
    private boolean isTimeRangeOverlapping(int start1, int end1, int start2, int end2) {
        for (int cycle = -1 * 24 * 3600; cycle <= 24 * 3600; cycle += 24 * 3600) {
            if (start1 < end2 + cycle && start2 + cycle < end1) {
                return true;
            }
        }
        return false;
    }


    /**
     * Only the panel display changes here. The chosen kind is written into the working entry when
     * backMethod closes the panel.
     */
    private void changeChooseTimeType(int timeType) {
        currentTimeType = timeType;
        selectTimeType();
    }

    /**
     * Handles back one layer at a time: the time panel, then the sensitivity panel, then the main
     * panel. Only leaving the main panel collects changes, starts the saves and navigates away.
     */
    public void backMethod() {
        LogUtil.d(TAG, "backMethod isNeedModifySwitch= " + isNeedModifySwitch + "  " + "isNeedModifyDp= " + isNeedModifyDp + "  " + "isNeedModifyDa= " + isNeedModifyDa);
        // After three failed results the screen closes without saving, so the user is not stuck on
        // a device that keeps rejecting the change.
        if (mErrorNum >= 3) {
            mActivity.getSupportFragmentManager().popBackStack();
            return;
        }
        // tempSensorInfo holds the last saved sensor values and alarmV3ConfigInfo the last saved
        // global config. Both serve as the baseline for the comparisons below.
        AlarmActionLinkageConfigSensorInfo tempSensorInfo = mActivity.mAlarmActionLinkageConfigSensorInfoList.get(typePosition);
        AlarmV3ConfigInfo alarmV3ConfigInfo = GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo();
        // Leaving the time panel writes the chosen kind into the working entry. Custom needs at
        // least one period and otherwise blocks the exit with a toast. ALL_DAY falls through to
        // the default branch and leaves the list empty, while DAY and NIGHT store one fixed
        // all-week period.
        if (binding.llSetCustomTime.getVisibility() == View.VISIBLE) {
            if (currentTimeType == CUSTOM) {
                if (tempTimePeriods.isEmpty()) {
                    showToast(getString(R.string.str_please_add_time_period), Toast.LENGTH_SHORT);
                    return;
                } else {
                    pirAbnormalAlarmInfo.setTimePeriods(tempTimePeriods);
                }
            } else {
                pirAbnormalAlarmInfo.getTimePeriods().clear();
                boolean[] week = {true, true, true, true, true, true, true};
                switch (currentTimeType) {
                    case DAY:
                        pirAbnormalAlarmInfo.addTimePeriod("08:00:00", "20:00:00", week);
                        break;
                    case NIGHT:
                        pirAbnormalAlarmInfo.addTimePeriod("20:00:00", "08:00:00", week);
                        break;
                    default:
                        break;
                }
            }
            binding.svAlarmSettingMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.llSetCustomTime.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.llSetCustomTime.setVisibility(View.GONE);

            // Delete mode is switched off before the panel hides, so the card and add controls are
            // back to normal when it reopens.
            if (binding.tvCustomTimeDelete.getVisibility() == View.VISIBLE) {
                binding.tvCustomTimeDelete.performClick();
            }
            mAlarmCustomTimeAdapter = null;
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_pir_alarm));
        } else if (binding.llSensitivitySetting.getVisibility() == View.VISIBLE) {
            // Leaving the sensitivity panel only refreshes the label. The level is compared and
            // applied when the main panel is left.
            binding.llSensitivitySetting.setVisibility(View.GONE);
            binding.svAlarmSettingMainLayout.setVisibility(View.VISIBLE);
            binding.tvObjectDetectSettingSensitivityStatus.setText(getSensitivityTxt(mCurSensitivity));
        } else if (binding.svAlarmSettingMainLayout.getVisibility() == View.VISIBLE) {
            // The schedule counts as changed if the kind differs from deviceTimeType, or if both
            // are custom and the periods differ. For example, editing one of two custom periods
            // keeps the kind equal but makes compareTimePeriod return true.
            if (currentTimeType != deviceTimeType || (currentTimeType == CUSTOM && compareTimePeriod())) {
                isNeedModifyObjectTime = true;
                isNeedModifyDa = 1;
            }
            // Light and sound are compared with the stored entry. On any difference the stored
            // switch array gets the light state at index 4 and the sound state at index 2, and is
            // set on the working copy for the linkage save.
            if ((binding.cbDetectAlarmLight.isChecked() != tempSensorInfo.isSwAlarmLight()) || (binding.cbDetectAlarmSound.isChecked() != tempSensorInfo.isSwSound())) {
                boolean[] sw = tempSensorInfo.getSw();
                sw[4] = binding.cbDetectAlarmLight.isChecked();
                sw[2] = binding.cbDetectAlarmSound.isChecked();
                pirAbnormalAlarmInfo.setSw(sw);
                isNeedModifyObjectSw = true;
                isNeedModifyDa = 1;
            }

            // A changed level is written into the working config and recorded by sensor type in
            // isNeedModifySensitivity for the alarm-config save.
            if (alarmV3ConfigInfo.getTrigsensorSensMap(SensorType) != null) {
                int ori = mAlarmV3ConfigInfo.getTrigsensorSensMap(SensorType).getSet();
                if (mCurSensitivity != ori) {
                    mAlarmV3ConfigInfo.updateTrigsensorSensMap(SensorType, mCurSensitivity);
                    isNeedModifyDp = 1;
                    isNeedModifySensitivity = SensorType;
                }
            }

            // The master switch is written straight into the activity's list entry here, before
            // any save result arrives.
            mActivity.mAlarmActionLinkageConfigSensorInfoList.get(typePosition).setSwAll(binding.cbOpenAlarmSwitch.isChecked());
            if (pirAbnormalAlarmInfo.getId() == IoTDevAbilityDefines._abl_detect_sensor_id.ABL_DETECT_SENSOR_ANIMAL_PIR){
                // Each PIR kind has its own event switch in the config. The one matching the
                // sensor is compared with the saved global value and updated in the working copy.
                if (binding.cbOpenAlarmSwitch.isChecked() != (alarmV3ConfigInfo.getAlarmEventAnimalPirSwitch() == 1)) {
                    mAlarmV3ConfigInfo.setAlarmEventAnimalPirSwitch(binding.cbOpenAlarmSwitch.isChecked() ? 1 : 0);
                    isNeedModifyPirSwitch = true;
                    isNeedModifyDp = 1;
                }
            }else{
                if (binding.cbOpenAlarmSwitch.isChecked() != (alarmV3ConfigInfo.getAlarmEventPirSwitch() == 1)) {
                    mAlarmV3ConfigInfo.setAlarmEventPirSwitch(binding.cbOpenAlarmSwitch.isChecked() ? 1 : 0);
                    isNeedModifyPirSwitch = true;
                    isNeedModifyDp = 1;
                }
            }

            //保存唤醒间隔和唤醒录像时长
            if (mPirWakeUpConfigInfo != null) {
                // The saved wake-up values are converted to seconds with the same rounding as in
                // initPirLayout, so unchanged values compare equal.
                short originWakeUpInterval =  (short)(mPirWakeUpConfigInfo.pirWakeUpInterval*mPirWakeUpConfigInfo.pirWakeUpIntervalStep+0.5);//四舍五入
                short originWakeUpTime = (short)(mPirWakeUpConfigInfo.pirWakeUpTime*mPirWakeUpConfigInfo.pirWakeUpTimeStep+0.5);
                if (originWakeUpInterval != mWakeUpInterval) {
                    isNeedModifyWakeupInterval = true;
                    isNeedModifyDp = 1;
                }
                if (originWakeUpTime != mWakeUpTime) {
                    isNeedModifyWakeupWorkTime = true;
                    isNeedModifyDp = 1;
                }
            }
            // The host activity decides whether the general alarm switch needs changing. It is set
            // to off only when no other event switch is on and this one is off too, otherwise to
            // on.
            isNeedModifySwitch = mActivity.checkAlarmEventSwitch(mAlarmV3ConfigInfo);
            boolean isNeedCloseSwitch = !mActivity.checkOtherAlarmEventSwitch(mAlarmV3ConfigInfo) && !binding.cbOpenAlarmSwitch.isChecked();
            LogUtil.d(TAG, "backMethod 判断是否需要修改后 isNeedModifySwitch= " + isNeedModifySwitch + "  " + "isNeedModifyDp= " + isNeedModifyDp + "  " + "isNeedModifyDa= " + isNeedModifyDa);
            if (isNeedModifySwitch) {
                mAlarmV3ConfigInfo.setAlarmEventSwitch(isNeedCloseSwitch ? 0 : 1);
                isNeedModifyDp = 1;
            }
            // Each save increments its generation id before starting, so only the newest thread of
            // each kind sends anything and has its result accepted.
            if (isNeedModifyDp == 1) {
                mAlarmV3InfoSaveThreadID += 1;
                new SaveAlarmV3InfoThread(mAlarmV3InfoSaveThreadID).start();
            }
            if (isNeedModifyDa == 1) {
                mPirInfoSaveThreadId += 1;
                new SaveOnjectInfoThread(mPirInfoSaveThreadId).start();
            }

            if (isNeedModifyDp == 1 || isNeedModifyDa == 1) {
                // The cancel listener sets both statuses to 0 and bumps both ids, so results that
                // arrive later are ignored and the screen stays open.
                mActivity.showLoadDialogWithCancelControl(true, false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        isNeedModifyDp = 0;
                        isNeedModifyDa = 0;
                        mAlarmV3InfoSaveThreadID += 1;
                        mPirInfoSaveThreadId += 1;
                        mActivity.dismissLoadingDialog();
                    }
                });
            } else {
                // With nothing to save, the next screen opens at once.
                LogUtil.d(TAG, "destAfterSetting =" + destAfterSetting);
                if (destAfterSetting == Destination.ALARM_SETTING) {
                    mActivity.getSupportFragmentManager().popBackStack();
                } else if (destAfterSetting == Destination.PROMPT_SOUND_SETTING) {
                    final DeviceConfigSettingActivity.PromptSoundTarget finalTarget;
                    if (mPirWakeUpConfigInfo != null){
                        finalTarget = DeviceConfigSettingActivity.PromptSoundTarget.ALARM_ANIMAL_PIR;
                    }else{
                        finalTarget = DeviceConfigSettingActivity.PromptSoundTarget.AlARM_PIR;

                    }
                    // Outside LAN pass mode the online music list is fetched first if it has not
                    // been loaded, and the prompt-sound screen opens from that callback.
                    if (!mActivity.mDeviceInfo.isLanPassMode() && mActivity.onlineMusicList == null) {
                        mActivity.startGetOnlineMusic(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.addFragmentToBackStack(SetPromptSoundsFragment.newInstance(finalTarget));
                            }
                        });
                    } else {
                        mActivity.addFragmentToBackStack(SetPromptSoundsFragment.newInstance(finalTarget));
                    }
                    destAfterSetting = Destination.ALARM_SETTING;
                }
            }
        }
    }

    /**
     * Returns true when the working periods differ from the stored ones in count, start, end or
     * weekdays. Entries are compared by index, so the same periods in a different order count as
     * changed.
     */
    public boolean compareTimePeriod() {
        AlarmActionLinkageConfigSensorInfo tempSensorInfo = mActivity.mAlarmActionLinkageConfigSensorInfoList.get(typePosition);
        if (pirAbnormalAlarmInfo.getTimePeriods().size() != tempSensorInfo.getTimePeriods().size()) {
            return true;
        }
        for (int i = 0; i < pirAbnormalAlarmInfo.getTimePeriods().size(); i++) {
            timePeriod tempPeriod1 = pirAbnormalAlarmInfo.getTimePeriods().get(i);
            timePeriod tempPeriod2 = tempSensorInfo.getTimePeriods().get(i);
            if (tempPeriod1.getStartTime().equals(tempPeriod2.getStartTime()) == false || tempPeriod1.getEndTime().equals(tempPeriod2.getEndTime()) == false || Arrays.equals(tempPeriod1.getWeek(), tempPeriod2.getWeek()) == false) {
                return true;
            }
        }
        return false;
    }

    private SelectTimeDialog11 divTimeDialog;

    /**
     * The picker reports whole minutes, which are stored as seconds, and a value different from
     * the stored entry marks a linkage save. The dialog's default index is minutes minus one, so
     * 10 minutes preselects index 9.
     */
    private void showAlarmDivDialog() {
        divTimeDialog = new SelectTimeDialog11(mActivity, new SelectTimeDialog11.OnSelectTime() {
            @Override
            public void getTime(int minute) {
                pirAbnormalAlarmInfo.setPushInterval(minute * 60);
                if (pirAbnormalAlarmInfo.getPushInterval() != mActivity.mAlarmActionLinkageConfigSensorInfoList.get(typePosition).getPushInterval()) {
                    isNeedModifyAlarmDiv = true;
                    isNeedModifyDa = 1;
                }
                binding.ivObjectDetectSettingDiv.setText(String.valueOf(pirAbnormalAlarmInfo.getPushInterval() / 60) + getResources().getString(R.string.str_minute));
                divTimeDialog.dismiss();
            }
        });
        int selectTime = (pirAbnormalAlarmInfo.getPushInterval() / 60) - 1;
        divTimeDialog.setDefaultData(selectTime);
        divTimeDialog.show();
    }

    /**
     * Runs on its own thread so the device request stays off the UI thread. The parameter list is
     * built from the working config using only the sensitivity, master-switch and PIR-switch
     * flags, and the wake-up entries are appended when changed. A null reply, or an empty list
     * that skips the request, reports 0 as the result.
     */
    public class SaveAlarmV3InfoThread extends Thread {
        private int threadID = 0;

        public SaveAlarmV3InfoThread(int threadID) {
            this.threadID = threadID;
        }

        @Override
        public void run() {
            LogUtil.d(TAG, "SaveAlarmV3InfoThread run");
            if (threadID == mAlarmV3InfoSaveThreadID) {
                List<JSONObject> jsonObjectList = DeviceAlarmV3NewPlatformSetting.getDetectPropertiesParams(mAlarmV3ConfigInfo, mActivity.mDeviceInfo, mActivity.mLoginHandle, false, false, false, false, isNeedModifySensitivity, false, false, false, false, isNeedModifySwitch, false, false, isNeedModifyPirSwitch, false);

                if (isNeedModifyWakeupInterval){
                    JSONObject wakeInterval = new JSONObject();
                    try {
                        // The wake-up interval is sent in seconds under the key "val".
                        wakeInterval.put("val",mWakeUpInterval);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "SaveAlarmV3InfoThread put interval JSONException e= " + e);
                    }
                    jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_LOWPOWER_WAKEUP_PIR_INTERVAL, wakeInterval));
                }

                if (isNeedModifyWakeupWorkTime){
                    JSONObject workTime = new JSONObject();
                    JSONArray value = new JSONArray();
                    try {
                        // The record duration is sent as a two-element "sets" array: the static
                        // work-time mode first, then the duration in seconds.
                        value.put(IoTDevAbilityDefines._abl_lowpower_wakeup_worktime_mode_bmpc32.ABL_LP_WAKEUP_WORKTIME_STATIC);
                        value.put(mWakeUpTime);
                        workTime.put("sets",value);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "SaveAlarmV3InfoThread put workTime  JSONException e= " + e);
                    }
                    jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_LOWPOWER_WAKEUP_PIR_WORKTIME, workTime));
                }

                LogUtil.d(TAG, "SaveAlarmV3InfoThread  jsonObjectList= " + jsonObjectList);
                int result = 0;
                if (!jsonObjectList.isEmpty()) {
                    // Blocking call to the device. When it returns null, result keeps its initial
                    // 0, which handleMessage treats as a failure.
                    DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mActivity.mDeviceInfo, mActivity.mLoginHandle, jsonObjectList);
                    if (deviceConfigInfo != null) {
                        result = deviceConfigInfo.getnResult();
                    }
                }
                int finalResult = result;
                // The result goes into arg1 and the thread id into arg2.
                sendMsg(MSG_DP_SETTING, finalResult, threadID);
            }
        }
    }

    /**
     * Saves only this sensor's linkage entry, with flags for schedule, push interval and
     * light/sound switches. The reply is read from the first element of its "sens" array: a code
     * of 1000 posts 10000, while any other code or a null reply posts 10001. Those two values are
     * the markers handleMessage checks.
     */
    public class SaveOnjectInfoThread extends Thread {
        private int threadID = 0;

        public SaveOnjectInfoThread(int threadID) {
            this.threadID = threadID;
        }

        @Override
        public void run() {
            LogUtil.d(TAG, "SaveOnjectInfoThread run");
            // Like the other save thread, it runs only if no newer save or cancel has bumped the
            // id since it was created.
            if (threadID == mPirInfoSaveThreadId) {
                List<AlarmActionLinkageConfigSensorInfo> sensorInfoList = new ArrayList<>();
                sensorInfoList.add(pirAbnormalAlarmInfo);
                List<Integer> typeList = new ArrayList<>();
                typeList.add(SensorType);
                Object alarmActionConfigResult = AlarmActionLinkageConfigSensorSetting.setAlarmActionLinkageConfigSensorInfo(sensorInfoList, mActivity.mDeviceInfo, mActivity.mLoginHandle, typeList, isNeedModifyObjectTime, false, false, false, isNeedModifyAlarmDiv, false, isNeedModifyObjectSw);
                try {
                    if (alarmActionConfigResult == null) {
                        sendMsg(MSG_DA_SETTING, 10001, threadID);
                    } else {
                        JSONObject jsonObject = new JSONObject(alarmActionConfigResult.toString());
                        LogUtil.d(TAG, "SaveOnjectInfoThread jsonObject= " + jsonObject.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("sens");
                        JSONObject dataObject = jsonArray.getJSONObject(0);
                        if (dataObject.getInt("code") != 1000) {
                            sendMsg(MSG_DA_SETTING, 10001, threadID);
                        } else {
                            sendMsg(MSG_DA_SETTING, 10000, threadID);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a toast for a failed alarm-config save. Three specific codes get their own messages,
     * and any other code, including 0 from a missing reply, shows the network error text.
     */
    private void handleSettingError(int errorCode) {
        switch (errorCode) {
            case -259:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                break;
            case -260:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
            case -261:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d(TAG, "handleMessage msg= " + msg.toString());
        switch (msg.what) {
            case MSG_DP_SETTING:
                // A result whose thread id is no longer current belongs to a cancelled or replaced
                // save and is dropped without changing any status.
                if (msg.arg2 != mAlarmV3InfoSaveThreadID) {
                    break;
                }
                // Only 256 counts as success. The working config is then copied into the global
                // one, and the sent wake-up seconds are turned back into step units with half-up
                // rounding: for example 30 s with a step of 10 gives 3.0 plus 0.5, so 3 steps.
                if (msg.arg1 == 256) {
                    isNeedModifyDp = 2;
                    GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo().update(mAlarmV3ConfigInfo);
                    if (isNeedModifyWakeupInterval){
                        mPirWakeUpConfigInfo.pirWakeUpInterval = (short)(mWakeUpInterval / (double) mPirWakeUpConfigInfo.pirWakeUpIntervalStep + 0.5);
                    }

                    if (isNeedModifyWakeupWorkTime){
                        mPirWakeUpConfigInfo.pirWakeUpTimeMode = (short) IoTDevAbilityDefines._abl_lowpower_wakeup_worktime_mode_bmpc32.ABL_LP_WAKEUP_WORKTIME_STATIC;
                        mPirWakeUpConfigInfo.pirWakeUpTime = (short)(mWakeUpTime / (double) mPirWakeUpConfigInfo.pirWakeUpTimeStep + 0.5);
                    }

                } else {
                    isNeedModifyDp = 3;
                    handleSettingError(msg.arg1);
                    mErrorNum++;
                }
                checkAndFinalize();
                break;
            case MSG_DA_SETTING:
                if (msg.arg2 != mPirInfoSaveThreadId) {
                    break;
                }
                // On success the saved working entry replaces the list entry as a fresh copy, so
                // later comparisons use the new values. The schedule baseline moves forward only
                // if the schedule was part of this save.
                if (msg.arg1 == 10000) {
                    isNeedModifyDa = 2;
                    mActivity.mAlarmActionLinkageConfigSensorInfoList.set(typePosition, new AlarmActionLinkageConfigSensorInfo(pirAbnormalAlarmInfo));
                    if (isNeedModifyObjectTime){
                        deviceTimeType = currentTimeType;
                    }
                } else {
                    isNeedModifyDa = 3;
                    mActivity.showToast(getResources().getString(R.string.net_connect_fail), Toast.LENGTH_SHORT);
                    mErrorNum++;
                }
                checkAndFinalize();
                break;
        }
    }

    /**
     * Called after each accepted result. It returns while either status is still 1, so with DP at
     * 2 and DA at 1 it keeps waiting. A status of 0 means that save was not started this round.
     * Once nothing is pending the dialog closes, and any failure keeps the user on the screen to
     * retry.
     */
    private void checkAndFinalize() {
        if (isNeedModifyDp == 1 || isNeedModifyDa == 1) {
            LogUtil.d(TAG, "Wait for another task to finish... DP status: " + isNeedModifyDp + ", DA status: " + isNeedModifyDa);
            return;
        }

        mActivity.dismissLoadingDialog();

        // If either set failed, stop the transition process.
        if (isNeedModifyDp == 3 || isNeedModifyDa == 3) {
            LogUtil.e(TAG, "Setting failed, stop transition.");
            return;
        }

        // Both DP and DA are successful, proceed to the next action.
        LogUtil.d(TAG, "All tasks successful, proceeding with action: " + destAfterSetting);
        // Both saves succeeded or were not needed, so navigation follows destAfterSetting just as
        // the no-change branch of backMethod does.
        switch (destAfterSetting) {
            case ALARM_SETTING:
                mActivity.getSupportFragmentManager().popBackStack();
                break;
            case PROMPT_SOUND_SETTING:
                final DeviceConfigSettingActivity.PromptSoundTarget finalTarget;
                if (mPirWakeUpConfigInfo != null){
                    finalTarget = DeviceConfigSettingActivity.PromptSoundTarget.ALARM_ANIMAL_PIR;
                }else{
                    finalTarget = DeviceConfigSettingActivity.PromptSoundTarget.AlARM_PIR;
                }
                if (!mActivity.mDeviceInfo.isLanPassMode() && mActivity.onlineMusicList == null) {
                    mActivity.startGetOnlineMusic(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.addFragmentToBackStack(SetPromptSoundsFragment.newInstance(finalTarget));
                        }
                    });
                } else {
                    mActivity.addFragmentToBackStack(SetPromptSoundsFragment.newInstance(finalTarget));
                }
                destAfterSetting = Destination.ALARM_SETTING;
                break;
        }
    }

    /**
     * The picker's limits are the config's min and max steps converted to seconds. The seconds
     * column is capped at 59 and the minutes column at 59. The current value opens in minutes when
     * it is 60 s or more: 120 s opens as 2 in unit 1 and 45 s as 45 in unit 0. A confirm in unit 1
     * multiplies by 60, so 3 gives 180 s.
     */
    private void clickPirWakeupInterval() {
        int minSec = (int) (mPirWakeUpConfigInfo.pirWakeUpIntervalMin * mPirWakeUpConfigInfo.pirWakeUpIntervalStep + 0.5);
        int maxSec = (int) (mPirWakeUpConfigInfo.pirWakeUpIntervalMax * mPirWakeUpConfigInfo.pirWakeUpIntervalStep + 0.5);
        String[] frontValues = new String[3];
        frontValues[0] = String.valueOf(0);
        frontValues[1] = getResources().getString(R.string.str_no_trigger_interval);
        new SelectTimeDialog12(mActivity)
                .setDialogTitle(getString(R.string.pir_wakeup_interval))
                .setDialogHint(getString(R.string.pir_wakeup_interval_tip))
                .setMinSec(minSec)
                .setMaxSec(maxSec > 59 ? 59 : maxSec)
                .setMaxMinute(maxSec / 60 > 59 ? 59 : maxSec / 60)
                .setUnitScope(0, 1)
                .setDefaultData(mWakeUpInterval >= 60 ? mWakeUpInterval / 60 : mWakeUpInterval, mWakeUpInterval >= 60 ? 1 : 0)
                .setReplaceFrontVal(frontValues)
                .setClickListener(new SelectTimeDialog12.ClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int min, int type, String timeTxt) {
                        mWakeUpInterval = (short) (type == 1 ? min * 60 : min);
                        updatePirWakeTimeAndIntervalUI();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Record duration is picked in seconds only, between the converted min and max. The confirmed
     * number is stored as seconds unchanged, and 0 is later shown as the default label.
     */
    private void clickPirRecordDuration() {
        int minSec = (int) (mPirWakeUpConfigInfo.pirWakeUpTimeMin * mPirWakeUpConfigInfo.pirWakeUpTimeStep + 0.5);
        int maxSec = (int) (mPirWakeUpConfigInfo.pirWakeUpTimeMax * mPirWakeUpConfigInfo.pirWakeUpTimeStep + 0.5);
        String[] frontValues = new String[3];
        frontValues[0] = String.valueOf(0);
        frontValues[1] = getResources().getString(R.string.str_default);
        frontValues[2] = getResources().getString(R.string.default_record_20_sec_period_trigger_alarm_auto_lengthen);
        new SelectTimeDialog12(mActivity)
                .setDialogTitle(getString(R.string.record_duration))
                .setDialogHint(getString(R.string.record_duration_tip))
                .setMinSec(minSec)
                .setMaxSec(maxSec)
                .setUnitScope(0, 0)
                .setDefaultData(mWakeUpTime, 0)
                .setReplaceFrontVal(frontValues)
                .setClickListener(new SelectTimeDialog12.ClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int min, int type, String timeTxt) {
                        mWakeUpTime= (short) min;
                        updatePirWakeTimeAndIntervalUI();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Writes the labels only while the wake-up rows are visible. A duration of 0 shows the default
     * text and an interval of 0 shows the no-trigger text. Intervals under 60 s show seconds, and
     * larger ones show whole minutes by integer division, so 90 s reads as 1 minute.
     */
    private void updatePirWakeTimeAndIntervalUI(){
        if (binding.llPirAnimalDetection.getVisibility() == View.VISIBLE){
            LogUtil.d(TAG, "updatePirWakeTimeAndInterval: " + "mPirWakeUpConfigInfo= " + mPirWakeUpConfigInfo);
            LogUtil.d(TAG, "updatePirWakeTimeAndInterval: " + "mWakeUpTime= " + mWakeUpTime+ ", mWakeUpInterval= " + mWakeUpInterval);
            if (mWakeUpTime == 0) {
                binding.tvPirRecordDuration.setText(getString(R.string.str_default));
            } else {
                binding.tvPirRecordDuration.setText(mWakeUpTime + getString(R.string.str_seconds));
            }
            if (mWakeUpInterval < 60) {
                if (mWakeUpInterval == 0){
                    binding.tvPirWakeupInterval.setText(getString(R.string.str_no_trigger_interval));
                }else{
                    binding.tvPirWakeupInterval.setText(mWakeUpInterval + getString(R.string.str_seconds));
                }
            } else {
                binding.tvPirWakeupInterval.setText(mWakeUpInterval / 60 + getString(R.string.str_minutes));
            }
    }
    }

    /**
     * Maps levels 1 to 3 to low, normal and high. Any other value, including the initial -1, gives
     * an empty label.
     */
    private String getSensitivityTxt(int mCurSensitivity){
        switch (mCurSensitivity){
            case 3:
                return getString(R.string.str_sensitivity_high);
            case 2:
                return getString(R.string.str_sensitivity_normal);
            case 1:
                return getString(R.string.str_sensitivity_low);

        }
        return "";
    }
}
