/*
 * Shows the high and low temperature alarm switches, their thresholds and the cry detection switch
 * from the cached thermal config, hiding rows the device does not support. Thresholds are edited
 * through TemperatureInputDialog and kept in mHeightTemperatureValue and mLowTemperatureValue,
 * while the switches live in their check boxes. Nothing is written until system back:
 * onBackPressed compares the page with mThermalInfo via isChanged, then either pops at once or
 * runs saveThermalConfig, which logs in and writes on a worker thread. handleMessage caches the
 * sent config on success and pops either way, and mSetThermalThreadID drops results of cancelled
 * saves.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceThermalConfigSetting;
import com.ralnoto.sdk.setting.ThermalConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.TemperatureInputDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 温度报警与哭声侦测设置：高温、低温报警开关及报警温度，哭声侦测开关。
 * 只显示设备支持的项；离开页面时如有修改则登录设备保存，保存完成后返回。
 */
public class DeviceConfigSettingTemperatureFragment extends BaseFragment<ViewBinding> {

    private static final String TAG = "DeviceConfigSettingTemperatureFragment";
    private static final int MSG_SET_THERMAL_RESULT = 8217;
    /**
     * Tells showTemperatureInputDialog which threshold the dialog edits. The same value is passed
     * on to the dialog.
     */
    private static final int JUDGE_HEIGHT_TEMPERATURE = 1;
    private static final int JUDGE_LOW_TEMPERATURE = 2;

    private DeviceConfigSettingActivity mActivity;
    private View mRootView;
    private CheckBox mCbHeightTemperature;
    private CheckBox mCbLowTemperature;
    private CheckBox mCbCryDetection;
    private TextView mTvHeightTemperatureValue;
    private TextView mTvLowTemperatureValue;
    /**
     * 设备当前配置与页面上的修改（副本）
     */
    private ThermalConfigInfo mThermalInfo;
    /**
     * Edited thresholds, kept in the unit the device reports. They start from mThermalInfo and
     * differ from it only after the dialog confirms or the display clamps the low value.
     */
    private int mHeightTemperatureValue;
    private int mLowTemperatureValue;
    /**
     * Save generation counter. Cancelling the loading dialog bumps it so a late result is ignored.
     * It is read on both the worker thread and the handler.
     */
    private int mSetThermalThreadID = 0;

    public static DeviceConfigSettingTemperatureFragment newInstance() {
        return new DeviceConfigSettingTemperatureFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    public View setViewBinging() {
        // Inflates the layout by hand and registers this fragment as the click listener for each
        // id from bindClickId.
        mRootView = LayoutInflater.from(mAttachActivity).inflate(R.layout.fragment_config_setting_temperature, null, false);
        for (int id : bindClickId()) {
            mRootView.findViewById(id).setOnClickListener(this);
        }
        return mRootView;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.rl_height_temperature_value, R.id.rl_low_temperature_value};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.rl_height_temperature_value) {
            showTemperatureInputDialog(JUDGE_HEIGHT_TEMPERATURE);
        } else if (id == R.id.rl_low_temperature_value) {
            showTemperatureInputDialog(JUDGE_LOW_TEMPERATURE);
        }
    }

    @Override
    public void initViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_text_common_top_bar)).setText(R.string.device_setting_temperature);
        mCbHeightTemperature = rootView.findViewById(R.id.cb_height_temperature_alarm);
        mCbLowTemperature = rootView.findViewById(R.id.cb_low_temperature_alarm);
        mCbCryDetection = rootView.findViewById(R.id.cb_cry_detection);
        mTvHeightTemperatureValue = rootView.findViewById(R.id.tv_height_temperature_value);
        mTvLowTemperatureValue = rootView.findViewById(R.id.tv_low_temperature_value);

        mThermalInfo = GlobalDefines.sDeviceConfigure != null ? GlobalDefines.sDeviceConfigure.getThermalInfo() : null;
        // Without a cached thermal config the check boxes keep their default states and no values
        // are shown. isChanged then stays false, so back just pops the page.
        if (mThermalInfo == null) {
            return;
        }
        rootView.findViewById(R.id.ll_height_temperature_layout).setVisibility(mThermalInfo.isHasHeightTemperatureConfig() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.ll_low_temperature_layout).setVisibility(mThermalInfo.isHasLowTemperatureConfig() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.rl_cry_detection).setVisibility(mThermalInfo.isHasCryDetectionConfig() ? View.VISIBLE : View.GONE);
        mCbHeightTemperature.setChecked(mThermalInfo.isHeightTemperatureAlarmSwitch());
        mCbLowTemperature.setChecked(mThermalInfo.isLowTemperatureAlarmSwitch());
        mCbCryDetection.setChecked(mThermalInfo.isCryDetectionSwitch());
        mHeightTemperatureValue = mThermalInfo.getHeightTemperatureValue();
        mLowTemperatureValue = mThermalInfo.getLowTemperatureValue();
        showTemperatureValues();
    }

    private void showTemperatureValues() {
        // The unit symbol is only appended to the integer and no conversion takes place. For
        // example, 30 with Fahrenheit enabled shows 30℉.
        String unit = mThermalInfo.isFTemperatureEnable() ? "℉" : "℃";
        mTvHeightTemperatureValue.setText(mHeightTemperatureValue + unit);
        // Clamps low to at most high: high 30 with low 35 shows and keeps low 30. Because this
        // also runs from initViews, a device config with low above high already counts as changed
        // in isChanged.
        mLowTemperatureValue = Math.min(mLowTemperatureValue, mHeightTemperatureValue);
        mTvLowTemperatureValue.setText(mLowTemperatureValue + unit);
    }

    /**
     * 高温值须高于低温值，低温值须低于高温值，由输入框校验
     */
    private void showTemperatureInputDialog(int judgeType) {
        if (mThermalInfo == null) {
            return;
        }
        // The dialog gets the opposite threshold as its bound and the current value as its initial
        // text. Editing high with high 38 and low 20 passes "20" and then "38".
        boolean isHeight = judgeType == JUDGE_HEIGHT_TEMPERATURE;
        TemperatureInputDialog dialog = TemperatureInputDialog.newInstance(judgeType,
                String.valueOf(isHeight ? mLowTemperatureValue : mHeightTemperatureValue),
                getString(isHeight ? R.string.device_setting_set_high_temperature_values : R.string.device_setting_set_low_temperature_values),
                String.valueOf(isHeight ? mHeightTemperatureValue : mLowTemperatureValue),
                mThermalInfo.isFTemperatureEnable());
        dialog.setTemeperatureOnClickListener(new TemperatureInputDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick(String value) {
                // Input is rounded to a whole degree: "36.6" becomes 37 and "36.4" becomes 36.
                int temperature = (int) Math.round(Double.parseDouble(value));
                if (isHeight) {
                    mHeightTemperatureValue = temperature;
                } else {
                    mLowTemperatureValue = temperature;
                }
                // Redraws both values, which also reapplies the rule that low may not exceed high.
                showTemperatureValues();
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), "TemperatureInputDialog");
    }

    private boolean isChanged() {
        // Compares the three switches and both thresholds with the device config. Returns false
        // when no config was loaded.
        return mThermalInfo != null && (mCbHeightTemperature.isChecked() != mThermalInfo.isHeightTemperatureAlarmSwitch()
                || mCbLowTemperature.isChecked() != mThermalInfo.isLowTemperatureAlarmSwitch()
                || mCbCryDetection.isChecked() != mThermalInfo.isCryDetectionSwitch()
                || mHeightTemperatureValue != mThermalInfo.getHeightTemperatureValue()
                || mLowTemperatureValue != mThermalInfo.getLowTemperatureValue());
    }

    private void saveThermalConfig() {
        // Fields the page does not edit (support flags, alarm sound switches, temperature
        // difference and Fahrenheit flags) are copied from mThermalInfo so they are sent as read.
        // Only the switches and thresholds come from the page.
        ThermalConfigInfo config = new ThermalConfigInfo();
        config.setHasHeightTemperatureConfig(mThermalInfo.isHasHeightTemperatureConfig());
        config.setHeightTemperatureAlarmSwitch(mCbHeightTemperature.isChecked());
        config.setHeightTemperatureValue(mHeightTemperatureValue);
        config.setHightTemperatureAlarmSoundSwitch(mThermalInfo.isHightTemperatureAlarmSoundSwitch());
        config.setHasLowTemperatureConfig(mThermalInfo.isHasLowTemperatureConfig());
        config.setLowTemperatureAlarmSwitch(mCbLowTemperature.isChecked());
        config.setLowTemperatureValue(mLowTemperatureValue);
        config.setLowTemperatureAlarmSoundSwitch(mThermalInfo.isLowTemperatureAlarmSoundSwitch());
        config.setHasCryDetectionConfig(mThermalInfo.isHasCryDetectionConfig());
        config.setCryDetectionSwitch(mCbCryDetection.isChecked());
        config.setTemperatureDifferenceValue(mThermalInfo.getTemperatureDifferenceValue());
        config.setFTemperaturePri(mThermalInfo.isFTemperaturePri());
        config.setFTemperatureEnable(mThermalInfo.isFTemperatureEnable());
        // Cancelling the loading dialog both discards the pending result and leaves the page
        // without waiting.
        final int threadID = ++mSetThermalThreadID;
        mActivity.showLoadingDialog(true, "", () -> {
            mSetThermalThreadID++;
            mActivity.getSupportFragmentManager().popBackStack();
        });
        new Thread(() -> {
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            ThermalConfigInfo result = null;
            // A failed or rejected login leaves result null. That is reported as 0 and handled as
            // failure.
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                result = DeviceThermalConfigSetting.setThermalConfig(0, mActivity.mDeviceInfo, loginHandle, config);
            }
            LogUtil.i(TAG, "setThermalConfig result = " + (result != null ? result.getnResult() : null));
            if (threadID == mSetThermalThreadID) {
                // The sent config, not the returned object, travels as msg.obj and becomes the
                // cache on success.
                sendMsg(MSG_SET_THERMAL_RESULT, result != null ? result.getnResult() : 0, threadID, config);
            }
        }).start();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Drops messages from a save whose ID was superseded by a cancel or a newer save.
        if (msg.what != MSG_SET_THERMAL_RESULT || msg.arg2 != mSetThermalThreadID) {
            return;
        }
        mActivity.dismissLoadingDialog();
        if (msg.arg1 == 256) {
            if (GlobalDefines.sDeviceConfigure != null) {
                GlobalDefines.sDeviceConfigure.setThermalInfo((ThermalConfigInfo) msg.obj);
            }
            mActivity.showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
        } else {
            mActivity.showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
        }
        // Leaves the page after success or failure alike, so a failed save is not retried here.
        mActivity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onBackPressed() {
        // System back is where saving happens. With no changes the page is popped directly.
        if (isChanged()) {
            saveThermalConfig();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        return true;
    }
}
