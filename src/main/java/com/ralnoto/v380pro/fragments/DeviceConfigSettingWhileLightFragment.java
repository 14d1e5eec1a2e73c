/*
 * Shows and edits a camera's white-light settings: the light mode (auto, on or off), one timer
 * window, the per-detection light triggers, the alarm warning switch, the light sensitivity and
 * the indicator LED. initViews copies the loaded values from GlobalDefines.sDeviceConfigure (or
 * from the host activity on older devices) into fields and then renders them. Taps and checkboxes
 * only change those fields and views. Nothing reaches the device until onBackPressed, which calls
 * isChangeData and, if a field differs, builds a new WhiteLightConfigInfo and sends it on a worker
 * thread. The indicator LED switch is sent as soon as it is toggled; both senders tag their
 * threads with a counter that a cancel increments, so results from stale threads are ignored.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceWhiteLightConfigSetting;
import com.ralnoto.sdk.setting.WhiteLightConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingWhileLightBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog2;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 白光灯设置界面
 */
public class DeviceConfigSettingWhileLightFragment extends BaseFragment<FragmentConfigSettingWhileLightBinding> {
    private final static String TAG = "DeviceWhileLightSettingFragment";
    private DeviceConfigSettingActivity mActivity;
    /**
     * Both time dialogs are created on first use and then reused, so their starting hour and
     * minute are taken from the label only once.
     */
    private SelectTimeDialog2 selectStartTimeDialog = null;
    private SelectTimeDialog2 selectEndTimeDialog = null;
    private WhiteLightConfigInfo whiteLightConfigInfo = null;
    /**
     * Holds the localized "please set" text once initData runs; startTime and endTime use it as a
     * marker for an unset time, and onBackPressed turns it back into "00:00" before sending.
     */
    private String defaultTime = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Action of the first timer entry; the timer row toggles it between 1 (timer shown as on) and
     * 2 (off), and 2 is kept when the device reports no entries.
     */
    private int action = 2;
    /**
     * showImage rewrites this whenever a mode row is tapped, and onBackPressed sends it as the new
     * default action.
     */
    private int defaultAction; // 默认动作。0：自动，1:打开，2：关闭
    /**
     * Copied from the loaded info only so isChangeData can compare it; the info that is sent
     * computes its own total from its action list.
     */
    private int total;  // 定时器条数
    private int capability;  // 能力集
    /**
     * Config version read from sDeviceConfigure and handed to setWhiteLightConfig unchanged.
     */
    private int version; // 版本号
    /**
     * List from the loaded info; only its first element is read or compared.
     */
    private ArrayList<WhiteLightConfigInfo.ActionData> actionData = null;
    /**
     * When set and nothing changed, leaving shows a success toast and finishes the activity
     * instead of popping this fragment.
     */
    public boolean isReturn = false;
    /**
     * Set by showLightSensitivity for values 1 to 3, so that choosing auto in showImage can show
     * the sensitivity row again.
     */
    private boolean isHaveLightSensitivity = false;           //是否有灵敏度
    /**
     * Loaded and sent back unchanged; nothing in this fragment edits it.
     */
    private int mainSwitch; // 白光灯主开关
    /**
     * The click handler and the checkbox listeners only move these switches between 1 and 10; a 0
     * hides the control and is never changed.
     */
    private int motionDetectionSwitch; // 0: 无此功能 ，1：开启，10：关闭
    private int humanDetectionSwitch; // 0: 无此功能 ，1：开启，10：关闭
    private int carDetectionSwitch; // 0: 无此功能 ，1：开启，10：关闭
    private int petDetectionSwitch; // 0: 无此功能 ，1：开启，10：关闭
    private int alarmWarnSwitch; // 0: 无此功能 ，1：开启报警，10：关闭报警
    /**
     * 设备相机配置
     */
    private DeviceXParam mDeviceXParam;

    /**
     * Incremented by every white-light send and by its cancel; a worker thread keeps the value it
     * saw at start and drops its outcome if the two no longer match.
     */
    private int mWhileLightSettingThreadID = 0;
    /**
     * Same stale-result guard as mWhileLightSettingThreadID, but for the indicator LED sends.
     */
    private int mSetIndicatorLightConfigThreadId;

    /**
     * Takes no arguments; all state is read from globals and the host activity in initViews.
     */
    public static DeviceConfigSettingWhileLightFragment newInstance() {
        DeviceConfigSettingWhileLightFragment fragment = new DeviceConfigSettingWhileLightFragment();
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a DeviceConfigSettingActivity; any
        // other host throws ClassCastException here.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Every id returned here has a matching branch in onClicked.
        return new int[]{R.id.btn_left_common_top_bar,
                R.id.ll_light_open,
                R.id.ll_light_close,
                R.id.ll_timing,
                R.id.ll_start_time,
                R.id.ll_end_time,
                R.id.ll_light_auto,
                R.id.cl_light_sensitivity,
                R.id.cl_motion_light_detection_switch_with_main,
                R.id.cl_human_light_detection_switch};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            // The top-bar back arrow goes through onBackPressed, so leaving that way also saves
            // pending changes.
            onBackPressed();
        } else if (id == R.id.ll_light_open) {
            // Mode codes passed to showImage: 1 is on, 2 is off, 0 is auto.
            showImage(1);
        } else if (id == R.id.ll_light_close) {
            showImage(2);
        } else if (id == R.id.ll_light_auto) {
            showImage(0);
        } else if (id == R.id.ll_timing) {
            // Only a value of 1 counts as on; any other loaded action, such as 0, becomes 1 on the
            // first tap.
            if (action == 1) {
                action = 2;
                binding.ivLightTiming.setImageResource(R.drawable.common_btn_switchoff_nor);
                binding.llSelectTime.setVisibility(View.GONE);
            } else {
                action = 1;
                binding.ivLightTiming.setImageResource(R.drawable.common_btn_switchon_nor);
                binding.llSelectTime.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_start_time) {
            showSelectStartTimeDialog();
        } else if (id == R.id.ll_end_time) {
            showSelectEndTimeDialog();
        } else if (id == R.id.cl_light_sensitivity) {
            // The picker lives in the activity; updateLightSensitivity is the public method here
            // that applies a chosen index.
            mActivity.showLightSensitivityDialog(mActivity.mDeviceInfo, mDeviceXParam);
        } else if (id == R.id.cl_motion_light_detection_switch_with_main) {
            // motion light detection switch in the main switch layout
            switch (motionDetectionSwitch) {
                // 0 means the device lacks the feature, so the tap is ignored; 1 turns into 10 and
                // hides the tick, and any other value turns into 1.
                case 0:
                    break;
                case 1:
                    motionDetectionSwitch = 10;
                    binding.ivMotionLightDetectionSwitch.setVisibility(View.INVISIBLE);
                    break;
                default:
                    motionDetectionSwitch = 1;
                    binding.ivMotionLightDetectionSwitch.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (id == R.id.cl_human_light_detection_switch) {
            // human light detection switch
            switch (humanDetectionSwitch) {
                // Same cycle as the motion switch: 0 is ignored, 1 becomes 10 and anything else
                // becomes 1.
                case 0:
                    break;
                case 1:
                    humanDetectionSwitch = 10;
                    binding.ivHumanLightDetectionSwitch.setVisibility(View.INVISIBLE);
                    break;
                default:
                    humanDetectionSwitch = 1;
                    binding.ivHumanLightDetectionSwitch.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void initViews(View view) {
        // On version 3 and above the sensitivity comes from the global configure; mDeviceXParam is
        // adopted only when sIsSuccessfullyGetDeviceInfoV60 is set, otherwise it stays null and
        // initIndicatorLightSetting hides the LED row.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                showLightSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity());
                if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
                    mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                }
            }
        } else {
            // Older versions read sensitivity from the login handle and take the device parameters
            // from the activity.
            showLightSensitivity(mActivity.mLoginHandle.getSensitivityStatus());
            if (mActivity.mDeviceXParam != null) {
                mDeviceXParam = mActivity.mDeviceXParam;
            }
        }
        // Order matters: sensitivity is shown first so isHaveLightSensitivity is set before
        // initView calls showImage, and initData must fill the fields before initView and
        // initLightDetection render them.
        initData();
        initView();
        initLightDetection();
        initIndicatorLightSetting();
    }

    private void initData() {
        // Without loaded white-light info every field keeps its default (action 2, switches 0,
        // empty times), and initView then hides the mode and timer rows.
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getWhiteLightInfo() != null) {
            whiteLightConfigInfo = GlobalDefines.sDeviceConfigure.getWhiteLightInfo();
            actionData = whiteLightConfigInfo.getActionData();
            total = whiteLightConfigInfo.getTotal();
            capability = whiteLightConfigInfo.getCapability();
            defaultAction = whiteLightConfigInfo.getDefaultAction();
            version = GlobalDefines.sDeviceConfigure.getnVersion();
            // Only the first timer entry is used; any later entries are not shown.
            if (actionData != null && actionData.size() > 0) {
                startTime = actionData.get(0).getStartTime();
                endTime = actionData.get(0).getEndTime();
                action = actionData.get(0).getAction();
            }
            mainSwitch = whiteLightConfigInfo.getMainSwitch();
            motionDetectionSwitch = whiteLightConfigInfo.getMotionDetectionSwitch();
            humanDetectionSwitch = whiteLightConfigInfo.getHumanDetectionSwitch();
            carDetectionSwitch = whiteLightConfigInfo.getCarDetectionSwitch();
            petDetectionSwitch = whiteLightConfigInfo.getPetDetectionSwitch();
            alarmWarnSwitch = whiteLightConfigInfo.getAlarmWarnSwitch();
            LogUtil.e(TAG, "whiteLightConfigInfo 1= " + whiteLightConfigInfo.toString());
        }
        // The placeholder must be known before the empty-time checks below, which replace "" with
        // it.
        defaultTime  = mActivity.getString(R.string.please_set);
        if (startTime.equals("")) {
            startTime = defaultTime;
        }
        if (endTime.equals("")) {
            endTime = defaultTime;
        }
        // Both times at "00:00" count as unset, so both show the placeholder; a pair such as
        // "00:00" to "06:00" is kept as it is.
        if ("00:00".equals(startTime) && "00:00".equals(endTime)) {
            startTime = defaultTime;
            endTime = defaultTime;
        }
    }

    private void initView() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.while_light_setting));
        // Highlights the loaded mode; for 0 to 2 it writes back the same defaultAction, and for
        // any other value all three marks stay hidden and defaultAction is left unchanged.
        showImage(defaultAction);
        binding.tvStartTime.setText(startTime);
        binding.tvEndTime.setText(endTime);
        if (action == 1) {
            binding.ivLightTiming.setImageResource(R.drawable.common_btn_switchon_nor);
            binding.llSelectTime.setVisibility(View.VISIBLE);
        } else {
            binding.ivLightTiming.setImageResource(R.drawable.common_btn_switchoff_nor);
            binding.llSelectTime.setVisibility(View.GONE);
        }

        // Hides the mode and timer rows when the login handle does not support a light timer or
        // when no white-light info was loaded.
        if (!GlobalDefines.isSupportLightTimer(mActivity.mLoginHandle) || whiteLightConfigInfo == null) {
            binding.llLightSwitch.setVisibility(View.GONE);
            binding.llLightTimer.setVisibility(View.GONE);
        }
    }

    private void showLightSensitivity(int sensitivity) {
        // Only 1 (low), 2 (normal) and 3 (high) show the row; any other value hides it and clears
        // isHaveLightSensitivity.
        if (sensitivity == 1 || sensitivity == 2 || sensitivity == 3) {
            binding.clLightSensitivity.setVisibility(View.VISIBLE);
            isHaveLightSensitivity = true;
            switch (sensitivity) {
                case 1:
                    binding.tvLightSensitivityContent.setText(R.string.str_sensitivity_low);
                    break;
                case 2:
                    binding.tvLightSensitivityContent.setText(R.string.str_sensitivity_normal);
                    break;

                case 3:
                    binding.tvLightSensitivityContent.setText(R.string.str_sensitivity_high);
                    break;
                default:
                    binding.tvLightSensitivityContent.setText("");
                    break;
            }
        } else {
            isHaveLightSensitivity = false;
            binding.clLightSensitivity.setVisibility(View.GONE);
        }
    }

    private void initLightDetection() {
        // "motion Light detection switch" in 'withLight=false'
        if (motionDetectionSwitch==0) {
            binding.clMotionLightSwitchWithoutMain.setVisibility(View.GONE);
        } else {
            // setChecked is called before the listener is attached, so loading the initial state
            // does not write back into the field.
            binding.cbMotionLightDetectionSwitchWithoutMain.setChecked(motionDetectionSwitch==1);
            binding.cbMotionLightDetectionSwitchWithoutMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Maps the checkbox to 1 for on and 10 for off, matching the values the device
                    // reported.
                    motionDetectionSwitch = checked ? 1 : 10;
                }
            });
            binding.clMotionLightSwitchWithoutMain.setVisibility(View.VISIBLE);
            binding.llWithLightMainSwitchLayout.setVisibility(View.GONE);
            binding.llWithoutLightMainSwitchLayout.setVisibility(View.VISIBLE);
            binding.llLightDetectionMainLayout.setVisibility(View.VISIBLE);
        }
        // "human Light detection switch" in 'withLight=false'
        if (humanDetectionSwitch==0) {
            binding.clHumanLightSwitchWithoutMain.setVisibility(View.GONE);
        } else {
            binding.cbHumanLightDetectionSwitchWithoutMain.setChecked(humanDetectionSwitch==1);
            binding.cbHumanLightDetectionSwitchWithoutMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Same 1 or 10 mapping as the motion checkbox.
                    humanDetectionSwitch = checked ? 1 : 10;
                }
            });
            binding.clHumanLightSwitchWithoutMain.setVisibility(View.VISIBLE);
            binding.llWithLightMainSwitchLayout.setVisibility(View.GONE);
            binding.llWithoutLightMainSwitchLayout.setVisibility(View.VISIBLE);
            binding.llLightDetectionMainLayout.setVisibility(View.VISIBLE);
        }
        // "Car Light detection switch" in 'withLight=false'
        if (carDetectionSwitch==0) {
            binding.clCarLightSwitchWithoutMain.setVisibility(View.GONE);
        } else {
            binding.cbCarLightDetectionSwitchWithoutMain.setChecked(carDetectionSwitch==1);
            binding.cbCarLightDetectionSwitchWithoutMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Same 1 or 10 mapping as the motion checkbox.
                    carDetectionSwitch = checked ? 1 : 10;
                }
            });
            binding.clCarLightSwitchWithoutMain.setVisibility(View.VISIBLE);
            binding.llWithLightMainSwitchLayout.setVisibility(View.GONE);
            binding.llWithoutLightMainSwitchLayout.setVisibility(View.VISIBLE);
            binding.llLightDetectionMainLayout.setVisibility(View.VISIBLE);
        }
        // "Pet Light detection switch" in 'withLight=false'
        if (petDetectionSwitch==0) {
            binding.clPetLightSwitchWithoutMain.setVisibility(View.GONE);
        } else {
            binding.cbPetLightDetectionSwitchWithoutMain.setChecked(petDetectionSwitch==1);
            binding.cbPetLightDetectionSwitchWithoutMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Same 1 or 10 mapping as the motion checkbox.
                    petDetectionSwitch = checked ? 1 : 10;
                }
            });
            binding.clPetLightSwitchWithoutMain.setVisibility(View.VISIBLE);
            binding.llWithLightMainSwitchLayout.setVisibility(View.GONE);
            binding.llWithoutLightMainSwitchLayout.setVisibility(View.VISIBLE);
            binding.llLightDetectionMainLayout.setVisibility(View.VISIBLE);
        }
        // Alarm light warning
        if (alarmWarnSwitch==0) {
            // The alarm row is shown or hidden on its own and does not touch the main switch
            // layouts.
            binding.clAlarmLightWarningSwitch.setVisibility(View.GONE);
        } else {
            binding.cbAlarmLightWarningSwitch.setChecked(alarmWarnSwitch==1);
            binding.cbAlarmLightWarningSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Same 1 or 10 mapping as the detection checkboxes.
                    alarmWarnSwitch = checked ? 1 : 10;
                }
            });
            binding.clAlarmLightWarningSwitch.setVisibility(View.VISIBLE);
        }
    }

    private void showSelectStartTimeDialog() {
        if (selectStartTimeDialog == null) {
            selectStartTimeDialog = new SelectTimeDialog2(mActivity, new SelectTimeDialog2.OnSelectTime() {
                @Override
                public void getTime(String time) {
                    // A start equal to the current end is rejected and the dialog stays open; for
                    // example, with end "08:00" picking "08:00" shows a toast and leaves startTime
                    // unchanged.
                    if (time.equals(endTime)) {
                        LogUtil.e(TAG, "showToast = 1");
                        mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                        return;
                    }
                    startTime = time;
                    binding.tvStartTime.setText(startTime);
                    // Dismissed only after a valid pick, so a rejected time keeps the dialog up
                    // for another try.
                    selectStartTimeDialog.dismiss();
                }
            });
            selectStartTimeDialog.getTvTitle().setText(getString(R.string.str_start_time));
            String start = binding.tvStartTime.getText().toString();
            // Seeds the wheel from the label as hour:minute; a label that is not two numbers split
            // by a colon makes the parse throw, which is caught, and the dialog keeps its own
            // default.
            if (!start.equals("")) {
                try {
                    String[] data = start.split(":");
                    selectStartTimeDialog.setData(Integer.parseInt(data[0]), Integer.parseInt(data[1]), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        selectStartTimeDialog.show();
    }


    private void showSelectEndTimeDialog() {
        if (selectEndTimeDialog == null) {
            selectEndTimeDialog = new SelectTimeDialog2(mActivity, new SelectTimeDialog2.OnSelectTime() {
                @Override
                public void getTime(String time) {
                    // Mirror of the start check: an end equal to the current start is refused with
                    // the same toast.
                    if (time.equals(startTime)) {
                        LogUtil.e(TAG, "showToast = 2");
                        mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                        return;
                    }
                    endTime = time;
                    binding.tvEndTime.setText(endTime);
                    selectEndTimeDialog.dismiss();
                }
            });
            selectEndTimeDialog.getTvTitle().setText(getString(R.string.str_end_time));
            String end = binding.tvEndTime.getText().toString();
            // Same seeding as the start dialog, and it runs only when the dialog is first created.
            if (!end.equals("")) {
                try {
                    String[] data = end.split(":");
                    selectEndTimeDialog.setData(Integer.parseInt(data[0]), Integer.parseInt(data[1]), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        selectEndTimeDialog.show();

    }

    private void showImage(int path) {
        // Clears all three marks first so that, for codes 0 to 2, exactly one is visible
        // afterwards.
        binding.ivLightOpen.setVisibility(View.INVISIBLE);
        binding.ivLightClose.setVisibility(View.INVISIBLE);
        binding.ivLightAuto.setVisibility(View.INVISIBLE);

        switch (path) {
            case 0:
                binding.ivLightAuto.setVisibility(View.VISIBLE);
                // Writing defaultAction here is what makes a tapped mode the value onBackPressed
                // saves.
                defaultAction = 0;
                // Auto shows the sensitivity row again only if the device reported a sensitivity;
                // on and off always hide it.
                if (isHaveLightSensitivity) {
                    binding.clLightSensitivity.setVisibility(View.VISIBLE);

                }
                binding.tvAuto.setTextColor(mActivity.getResources().getColor(R.color.ColorBlue));
                binding.tvOn.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvOff.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                break;

            case 1:
                binding.ivLightOpen.setVisibility(View.VISIBLE);
                defaultAction = 1;
                binding.clLightSensitivity.setVisibility(View.GONE);
                binding.tvAuto.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvOn.setTextColor(mActivity.getResources().getColor(R.color.ColorBlue));
                binding.tvOff.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                break;
            case 2:
                binding.ivLightClose.setVisibility(View.VISIBLE);
                defaultAction = 2;
                binding.clLightSensitivity.setVisibility(View.GONE);
                binding.tvAuto.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvOn.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvOff.setTextColor(mActivity.getResources().getColor(R.color.ColorBlue));
                break;
            default:
                break;
        }
    }

    private boolean isChangeData() {
        // With no loaded info this returns false, so leaving sends nothing. Otherwise each field
        // is compared with the loaded value, and the first difference returns true.
        if (whiteLightConfigInfo != null) {
            if (actionData != whiteLightConfigInfo.getActionData()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            if (total != whiteLightConfigInfo.getTotal()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            if (capability != whiteLightConfigInfo.getCapability()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            if (defaultAction != whiteLightConfigInfo.getDefaultAction()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            if (mainSwitch != whiteLightConfigInfo.getMainSwitch()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            if (motionDetectionSwitch != whiteLightConfigInfo.getMotionDetectionSwitch()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            if (humanDetectionSwitch != whiteLightConfigInfo.getHumanDetectionSwitch()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            if (carDetectionSwitch != whiteLightConfigInfo.getCarDetectionSwitch()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            if (petDetectionSwitch != whiteLightConfigInfo.getPetDetectionSwitch()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            if (alarmWarnSwitch != whiteLightConfigInfo.getAlarmWarnSwitch()) {
                LogUtil.e(TAG, "isChangeData -> true 1");
                return true;
            }
            // When the device had timer entries, the first entry's action and times are compared
            // with the edited values.
            if (actionData != null && actionData.size() > 0) {
                if (actionData.get(0).getAction() != action) {
                    LogUtil.e(TAG, "isChangeData -> true 2");
                    return true;
                }
                // an unset time in the UI matches "00:00" or an empty time on the device
                if (((defaultTime.equals(startTime) && ("00:00".equals(actionData.get(0).getStartTime()) || "".equals(actionData.get(0).getStartTime()))) || actionData.get(0).getStartTime().equals(startTime)) && ((defaultTime.equals(endTime) && ("00:00".equals(actionData.get(0).getEndTime()) || "".equals(actionData.get(0).getEndTime()))) || actionData.get(0).getEndTime().equals(endTime))) {

                } else {
                    // Reached when either time differs, for example device "22:00" against UI
                    // "23:00"; a placeholder against a device time of "00:00" or "" counts as
                    // equal.
                    LogUtil.e(TAG, "isChangeData -> true 2");
                    return true;
                }
            } else {
                // With no entries loaded, only switching the timer on (action other than 2) counts
                // as a change.
                if (action != 2) {
                    LogUtil.e(TAG, "isChangeData -> true 3");
                    return true;
                }
            }
        }
        LogUtil.e(TAG, "isChangeData -> false ");
        return false;

    }


    private void stopSetWhiteLightConfigInfo() {
        // Bumping the counter makes the running worker's saved id stale, so its posted outcome
        // skips the success and failure handling.
        mWhileLightSettingThreadID++;
    }


    private void setWhiteLightConfigInfo(final int version, final DeviceInfo deviceInfo, final WhiteLightConfigInfo whiteLightConfigInfo) {
        // Increments the counter, shows a cancelable loading dialog and starts a worker that logs
        // in, sends the info and posts the outcome to the UI handler; on success the activity
        // finishes.
        mWhileLightSettingThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetWhiteLightConfigInfo();
            }
        });
        new Thread(new Runnable() {
            // Set when the Runnable is built on the calling thread, right after the increment
            // above, so it matches the counter unless a cancel or another send follows.
            private int threadID = mWhileLightSettingThreadID;

            @Override
            public void run() {
                LoginHandle mLoginHandle = null;
                // New-platform devices reuse the activity's existing handle; all others log in
                // again just for this setting.
                if (mActivity != null && mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mLoginHandle = mActivity.mLoginHandle;
                } else {
                    mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }

                LogUtil.e(TAG, "threadID = " + threadID + ",mWhileLightSettingThreadID = " + mWhileLightSettingThreadID);
                WhiteLightConfigInfo result = null;
                // If the send was cancelled while logging in, no send runs and result stays null.
                if (threadID == mWhileLightSettingThreadID) {
                    if (!Thread.interrupted()) {
                        // The login must report 256, which the code treats as success; otherwise a
                        // network error is shown and the worker stops.
                        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                            // At most two attempts: a -276 result triggers a fresh SettingLogin
                            // and a retry with the new handle, and any other result ends the loop;
                            // if the second try also returns -276, that result is handled as a
                            // failure.
                            for (int nTryTime = 0; nTryTime < 2; nTryTime++) {
                                result = DeviceWhiteLightConfigSetting.setWhiteLightConfig(version, deviceInfo, mLoginHandle, whiteLightConfigInfo);
                                if (result != null && result.getnResult() == -276) {
                                    try {
                                        // If the re-login throws IOException the old handle is
                                        // kept for the retry.
                                        mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    break;
                                }
                            }
                        } else {
                            if (mBaseFragmentHandler != null) {
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.dismissLoadingDialog();
                                        LogUtil.e(TAG, "showToast = 3");
                                        mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                    }
                                });
                            }
                            return;
                        }
                    }
                }
                if (mBaseFragmentHandler != null) {
                    // Copied into a final local so the posted Runnable can read it.
                    final WhiteLightConfigInfo resultTemp = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity != null) {
                                mActivity.dismissLoadingDialog();
                                // A null result means no reply was obtained, and a network error
                                // toast is shown.
                                if (resultTemp == null) {
                                    LogUtil.e(TAG, "showToast = 4");
                                    mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                } else {
                                    LogUtil.e(TAG, "result = " + resultTemp.toString());
                                    // Outcomes from a stale send are dropped after the dialog is
                                    // dismissed.
                                    if (threadID == mWhileLightSettingThreadID) {
                                        if (!Thread.interrupted()) {
                                            if (resultTemp != null && resultTemp.getnResult() == 256) {
                                                LogUtil.e(TAG, "showToast = 5");
                                                mActivity.showToast(R.string.str_setting_success);
                                                // Here whiteLightConfigInfo is the parameter, the
                                                // info just sent, and not the field; its default
                                                // action is published so the preview can pick up the
                                                // new light state.
                                                GlobalDefines.newLightStatusForPreview = whiteLightConfigInfo.getDefaultAction();
                                                LogUtil.d(TAG, "GlobalDefines.newLightStatusForPreview=" + GlobalDefines.newLightStatusForPreview);
                                                mActivity.finish();
                                            } else {
                                                mActivity.showToast(R.string.str_setting_failure);
                                                LogUtil.e(TAG, "showToast = 6");
                                                // On failure the activity is finished if this
                                                // fragment is the only screen, otherwise just this
                                                // fragment is popped.
                                                if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                                    mActivity.finish();
                                                } else {
                                                    mActivity.getSupportFragmentManager().popBackStack();
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a save has started; the worker then closes the screen, so callers
        // should not pop it themselves.
        if (mActivity != null) {
            if (isChangeData()) {
                // With the timer on, both times must be chosen; a missing one shows a toast and
                // keeps the user on this screen.
                if (action == 1) {
                    if (startTime.equals(defaultTime)) {
                        LogUtil.e(TAG, "showToast = 7");
                        mActivity.showToast(R.string.select_start_time);
                        LogUtil.i(TAG, "run: onBackPressed -> " + false + "1");
                        return false;
                    } else if (endTime.equals(defaultTime)) {
                        LogUtil.e(TAG, "showToast = 8");
                        mActivity.showToast(R.string.select_end_time);
                        LogUtil.i(TAG, "run: onBackPressed -> " + false + "2");
                        return false;
                    }
                }
                // Builds a fresh info with a single timer entry from the edited fields; for
                // example, timer off with no times set gives action 2, "00:00" to "00:00" and
                // total 1.
                WhiteLightConfigInfo tempData = new WhiteLightConfigInfo();
                tempData.setDefaultAction(defaultAction);
                tempData.setCapability(capability);
                try {
                    WhiteLightConfigInfo.ActionData data = new WhiteLightConfigInfo.ActionData();
                    data.setAction(action);
                    // The placeholder is sent as "00:00", the same value isChangeData and initData
                    // treat as unset.
                    data.setStartTime(defaultTime.equals(startTime) ? "00:00" : startTime);
                    data.setEndTime(defaultTime.equals(endTime) ? "00:00" : endTime);
                    tempData.getActionData().add(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Total follows the list size, so it is 1 when the entry was added.
                tempData.setTotal(tempData.getActionData().size());
                tempData.setMainSwitch(mainSwitch);
                tempData.setMotionDetectionSwitch(motionDetectionSwitch);
                tempData.setHumanDetectionSwitch(humanDetectionSwitch);
                tempData.setCarDetectionSwitch(carDetectionSwitch);
                tempData.setPetDetectionSwitch(petDetectionSwitch);
                tempData.setAlarmWarnSwitch(alarmWarnSwitch);
                LogUtil.e(TAG, "tempData 2= " + tempData.toString());
                setWhiteLightConfigInfo(version, mActivity.mDeviceInfo, tempData);
                LogUtil.i(TAG, "run: onBackPressed -> " + true + " ");
                return true;
            } else {
                // Nothing changed, so the screen closes without a send.
                if (isReturn) {
                    isReturn = false;
                    LogUtil.e(TAG, "showToast = 9");
                    mActivity.showToast(R.string.str_setting_success);
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
                return false;
            }

        }
        LogUtil.i(TAG, "run: onBackPressed -> " + false + "3");
        return false;
    }

    public void updateLightSensitivity(int selectIndex) {
        LogUtil.i(TAG, "updateLightSensitivity pos = " + selectIndex);
        // Picker index 0, 1 or 2 is stored as sensitivity 1, 2 or 3 on the global DeviceXParam,
        // and other indices leave it unchanged. It needs sDeviceConfigure and its DeviceXParam to
        // be non-null and does not send anything to the device.
        switch (selectIndex) {
            case 0:
                GlobalDefines.sDeviceConfigure.getDeviceXParam().setnLightSensitivity(1);
                break;
            case 1:
                GlobalDefines.sDeviceConfigure.getDeviceXParam().setnLightSensitivity(2);
                break;
            case 2:
                GlobalDefines.sDeviceConfigure.getDeviceXParam().setnLightSensitivity(3);
                break;
            default:
                break;
        }
        // Re-renders from the stored value, so an unchanged value redraws the current label.
        showLightSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity());
    }

    // white light - indicator light setting
    private void initIndicatorLightSetting() {
        // Old-platform devices return here, leaving the LED row as the layout defines it.
        if (mActivity != null && mActivity.mLoginHandle != null
                && mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // not supported on the old platform
            return ;
        }
        // An indicator value of 0 means the device has no LED setting and the row is hidden; 1 is
        // shown as on and any other nonzero value as off.
        if (mDeviceXParam != null && mDeviceXParam.getIndicatorLightEnable() != 0) {
            binding.cbLedIndicatorLightSwitch.setChecked(mDeviceXParam.getIndicatorLightEnable() == 1);
            binding.llIndicatorLightSetting.setVisibility(View.VISIBLE);
            binding.cbLedIndicatorLightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Programmatic reverts disable the box before calling setChecked, so they land
                    // here and do not start another send.
                    if (!compoundButton.isEnabled()) {//已设置到界面 无需再设置
                        return;
                    }
                    // setIndicatorLightConfig only starts a worker, so the box is enabled again
                    // right away; the loading dialog is what blocks further input.
                    compoundButton.setEnabled(false);
                    setIndicatorLightConfig(checked);
                    compoundButton.setEnabled(true);
                }
            });
        } else {
            binding.llIndicatorLightSetting.setVisibility(View.GONE);
        }
    }
    private void setIndicatorLightConfig(final boolean switchOn) {
        // Sends only the indicator LED state. The change is applied to mDeviceXParam and the
        // global copy after a 256 result; cancel, network error or failure flip the checkbox back.
        LogUtil.d(TAG, "setIndicatorLightConfig() called with: switchOn = [" + switchOn + "]");
        mSetIndicatorLightConfigThreadId++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling makes the running worker stale and flips the checkbox back while it
                // is disabled, so the listener ignores the flip.
                mSetIndicatorLightConfigThreadId++;
                binding.cbLedIndicatorLightSwitch.setEnabled(false);
                binding.cbLedIndicatorLightSwitch.setChecked(!binding.cbLedIndicatorLightSwitch.isChecked());
                binding.cbLedIndicatorLightSwitch.setEnabled(true);
            }
        });

        final int threadId = mSetIndicatorLightConfigThreadId;
        // Works on a copy so mDeviceXParam keeps the old value until the device confirms; off is
        // stored as 10, following the 1 or 10 convention used for the other switches.
        final DeviceXParam deviceXParam = mDeviceXParam.copy(); // 当前设备配置
        deviceXParam.setIndicatorLightEnable(switchOn ? 1 : 10); // 更新灯设置
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = null;

                // Same handle choice as the white-light send: reuse the handle on the new
                // platform, log in again otherwise.
                if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    loginHandle = mActivity.mLoginHandle;
                } else {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }

                LogUtil.d(TAG, "setIndicatorLightConfig-run: tid=" + threadId + ", " + mSetIndicatorLightConfigThreadId);
                int result = 0;
                // If a cancel came in during login, nothing is sent and result stays 0, but the
                // posted outcome is dropped by its own id check.
                if (threadId == mSetIndicatorLightConfigThreadId){
                    if (!Thread.interrupted()) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            // New-platform devices get a single boolean data point for the LED;
                            // others get the whole parameter set written back.
                            if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                List<JSONObject> jsonObjs = new ArrayList<>();
                                jsonObjs.add(DeviceConfigSetting.createBooleanValueJsonObj(Protocol.DPID_LIGHT_INDICATOR_SW, deviceXParam.getIndicatorLightEnable()==1));
                                DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mActivity.mDeviceInfo, loginHandle, jsonObjs);
                                // A null reply leaves result at 0, which the outcome handler
                                // treats as failure.
                                if (deviceConfigInfo != null) result = deviceConfigInfo.getnResult();
                            } else {
                                // At most two attempts, retrying after a fresh login on -276; the
                                // loop also stops as soon as the send is cancelled.
                                for (int nTryTime = 0; nTryTime < 2 && threadId == mSetIndicatorLightConfigThreadId; nTryTime++) {
                                    result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, deviceXParam, loginHandle, false);
                                    if (result == -276 && threadId == mSetIndicatorLightConfigThreadId) {
                                        try {
                                            loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (mBaseFragmentHandler != null) {
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A stale worker's network error is dropped, because its
                                        // cancel has already reverted the checkbox.
                                        if (threadId != mSetIndicatorLightConfigThreadId) {
                                            return;
                                        }
                                        mActivity.dismissLoadingDialog();
                                        mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);

                                        binding.cbLedIndicatorLightSwitch.setEnabled(false);
                                        binding.cbLedIndicatorLightSwitch.setChecked(!binding.cbLedIndicatorLightSwitch.isChecked());
                                        binding.cbLedIndicatorLightSwitch.setEnabled(true);
                                    }
                                });
                            }
                            return;
                        }
                    }
                }
                LogUtil.d(TAG, "setIndicatorLightConfig-run: result=" + result + ", tid=" + threadId + ", " + mSetIndicatorLightConfigThreadId);
                if (mBaseFragmentHandler != null) {
                    final int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops outcomes from a cancelled or superseded send.
                            if (threadId != mSetIndicatorLightConfigThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // Success applies the new value to the local and the global
                            // DeviceXParam; any other result, including 0, reverts the checkbox
                            // without triggering the listener.
                            if (finalResult == 256) {
                                mActivity.showToast(R.string.str_setting_success);
                                mDeviceXParam.setIndicatorLightEnable(switchOn ? 1 : 10); // 更新编辑好的灯设置
                                GlobalDefines.sDeviceConfigure.getDeviceXParam().setIndicatorLightEnable(switchOn?1:10); // 应用设置
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                                binding.cbLedIndicatorLightSwitch.setEnabled(false);
                                binding.cbLedIndicatorLightSwitch.setChecked(!binding.cbLedIndicatorLightSwitch.isChecked());
                                binding.cbLedIndicatorLightSwitch.setEnabled(true);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
