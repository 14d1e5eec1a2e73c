/*
 * Shows one switch per alarm event the device supports, using the cached V3 alarm config, and
 * writes the changes when the user leaves. All rows start hidden, and showSwitch reveals the
 * supported ones and checks those stored as 1. backMethod builds an edited copy with
 * createEditedConfig and compares it with the cache through isChanged. It then either exits or
 * calls saveAlarmEventSwitch, which sends the copy with
 * DeviceAlarmV3NewPlatformSetting.setDetectProperties on a worker thread. handleMessage caches the
 * copy on success and exits either way; exit finishes the activity when this page is the root of
 * the back stack.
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

import com.ralnoto.sdk.setting.AlarmV3ConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmV3NewPlatformSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 联动报警设置（V3 报警协议）：按设备支持的报警事件（人体感应、人形、移动物体、动物、温度、湿度、哭声）
 * 显示各自的报警开关。离开页面时如有修改则写入设备，总开关随各事件开关：任一事件开启即为开启。
 */
public class LinkageDeviceConfigSettingAlarmSettingFragment extends BaseFragment<ViewBinding> {

    private static final String TAG = "LinkageDeviceConfigSettingAlarmSettingFragment";
    private static final int MSG_SET_ALARM_EVENT_RESULT = 8218;

    private DeviceConfigSettingActivity mActivity;
    private View mRootView;
    private AlarmV3ConfigInfo mAlarmV3ConfigInfo;
    private CheckBox mCbPir;
    private CheckBox mCbHumanObject;
    private CheckBox mCbAnymousObject;
    private CheckBox mCbAnimalPir;
    private CheckBox mCbTemperature;
    private CheckBox mCbHumidity;
    private CheckBox mCbCrySound;
    /**
     * Save generation counter. Each save takes the next value and cancelling the loading dialog
     * bumps it, so the result of a cancelled save is dropped.
     */
    private int mSaveThreadID = 0;

    public static LinkageDeviceConfigSettingAlarmSettingFragment newInstance() {
        return new LinkageDeviceConfigSettingAlarmSettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    public View setViewBinging() {
        mRootView = LayoutInflater.from(mAttachActivity).inflate(R.layout.fragment_linkage_config_setting_alarm_setting, null, false);
        // Only the top-bar button needs a listener, so it is wired directly instead of looping
        // over bindClickId.
        mRootView.findViewById(R.id.btn_left_common_top_bar).setOnClickListener(this);
        return mRootView;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View view) {
        // The top-bar button is the only bound view, so every click goes back through backMethod.
        backMethod();
    }

    @Override
    public void initViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_text_common_top_bar)).setText(R.string.str_alarm_setting);
        mAlarmV3ConfigInfo = GlobalDefines.sDeviceConfigure != null ? GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() : null;
        // initSwitch hides every row first, so when no config is cached the method returns with
        // all rows hidden.
        mCbPir = initSwitch(rootView, R.id.rl_alarm_event_pir, R.id.cb_alarm_event_pir);
        mCbHumanObject = initSwitch(rootView, R.id.rl_alarm_event_human_object, R.id.cb_alarm_event_human_object);
        mCbAnymousObject = initSwitch(rootView, R.id.rl_alarm_event_anymous_object, R.id.cb_alarm_event_anymous_object);
        mCbAnimalPir = initSwitch(rootView, R.id.rl_alarm_event_animal_pir, R.id.cb_alarm_event_animal_pir);
        mCbTemperature = initSwitch(rootView, R.id.rl_alarm_event_temperature, R.id.cb_alarm_event_temperature);
        mCbHumidity = initSwitch(rootView, R.id.rl_alarm_event_humidity, R.id.cb_alarm_event_humidity);
        mCbCrySound = initSwitch(rootView, R.id.rl_alarm_event_cry_sound, R.id.cb_alarm_event_cry_sound);
        if (mAlarmV3ConfigInfo == null) {
            return;
        }
        showSwitch(rootView, R.id.rl_alarm_event_pir, mCbPir, mAlarmV3ConfigInfo.isSupportPir(), mAlarmV3ConfigInfo.getAlarmEventPirSwitch());
        showSwitch(rootView, R.id.rl_alarm_event_human_object, mCbHumanObject, mAlarmV3ConfigInfo.isSupportHumanObject(), mAlarmV3ConfigInfo.getAlarmEventHumanObjectSwitch());
        showSwitch(rootView, R.id.rl_alarm_event_anymous_object, mCbAnymousObject, mAlarmV3ConfigInfo.isSupportAnymousObject(), mAlarmV3ConfigInfo.getAlarmEventAnymousObjectSwitch());
        showSwitch(rootView, R.id.rl_alarm_event_animal_pir, mCbAnimalPir, mAlarmV3ConfigInfo.isSupportAnimalPir(), mAlarmV3ConfigInfo.getAlarmEventAnimalPirSwitch());
        showSwitch(rootView, R.id.rl_alarm_event_temperature, mCbTemperature, mAlarmV3ConfigInfo.isSupportTemperature(), mAlarmV3ConfigInfo.getAlarmEventTemperatureSwitch());
        showSwitch(rootView, R.id.rl_alarm_event_humidity, mCbHumidity, mAlarmV3ConfigInfo.isSupportHumidity(), mAlarmV3ConfigInfo.getAlarmEventHumidSwitch());
        showSwitch(rootView, R.id.rl_alarm_event_cry_sound, mCbCrySound, mAlarmV3ConfigInfo.isSupportCrySound(), mAlarmV3ConfigInfo.getAlarmEventCrySoundSwitch());
    }

    private CheckBox initSwitch(View rootView, int layoutId, int checkBoxId) {
        rootView.findViewById(layoutId).setVisibility(View.GONE);
        return rootView.findViewById(checkBoxId);
    }

    private void showSwitch(View rootView, int layoutId, CheckBox checkBox, boolean isSupport, int switchValue) {
        rootView.findViewById(layoutId).setVisibility(isSupport ? View.VISIBLE : View.GONE);
        // A stored value of 1 checks the box. Any other value, for example 0 or 2, leaves it
        // unchecked.
        checkBox.setChecked(switchValue == 1);
    }

    /**
     * 把页面上的开关写入配置副本，总开关随各事件开关
     */
    private AlarmV3ConfigInfo createEditedConfig() {
        // Builds a new object from the cached config, then overwrites the seven event switches
        // with the page's check states as 1 or 0.
        AlarmV3ConfigInfo config = new AlarmV3ConfigInfo(mAlarmV3ConfigInfo);
        config.setAlarmEventPirSwitch(mCbPir.isChecked() ? 1 : 0);
        config.setAlarmEventHumanObjectSwitch(mCbHumanObject.isChecked() ? 1 : 0);
        config.setAlarmEventAnymousObjectSwitch(mCbAnymousObject.isChecked() ? 1 : 0);
        config.setAlarmEventAnimalPirSwitch(mCbAnimalPir.isChecked() ? 1 : 0);
        config.setAlarmEventTemperatureSwitch(mCbTemperature.isChecked() ? 1 : 0);
        config.setAlarmEventHumidSwitch(mCbHumidity.isChecked() ? 1 : 0);
        config.setAlarmEventCrySoundSwitch(mCbCrySound.isChecked() ? 1 : 0);
        // The master switch is 1 when checkOtherAlarmEventSwitch reports another event on, or when
        // cry sound is supported and checked. For example, with cry sound supported and checked it
        // is 1 whatever the other check returns.
        config.setAlarmEventSwitch(mActivity.checkOtherAlarmEventSwitch(config) || (config.isSupportCrySound() && mCbCrySound.isChecked()) ? 1 : 0);
        return config;
    }

    private boolean isChanged(AlarmV3ConfigInfo config) {
        // The comparison includes the master switch, so a change in the derived master value alone
        // also triggers a save.
        return config.getAlarmEventPirSwitch() != mAlarmV3ConfigInfo.getAlarmEventPirSwitch()
                || config.getAlarmEventHumanObjectSwitch() != mAlarmV3ConfigInfo.getAlarmEventHumanObjectSwitch()
                || config.getAlarmEventAnymousObjectSwitch() != mAlarmV3ConfigInfo.getAlarmEventAnymousObjectSwitch()
                || config.getAlarmEventAnimalPirSwitch() != mAlarmV3ConfigInfo.getAlarmEventAnimalPirSwitch()
                || config.getAlarmEventTemperatureSwitch() != mAlarmV3ConfigInfo.getAlarmEventTemperatureSwitch()
                || config.getAlarmEventHumidSwitch() != mAlarmV3ConfigInfo.getAlarmEventHumidSwitch()
                || config.getAlarmEventCrySoundSwitch() != mAlarmV3ConfigInfo.getAlarmEventCrySoundSwitch()
                || config.getAlarmEventSwitch() != mAlarmV3ConfigInfo.getAlarmEventSwitch();
    }

    /**
     * 返回：有修改先保存。作为设置页首页时结束设置界面，否则回到上一页
     */
    public void backMethod() {
        // Without a cached config nothing can be compared or saved, so the page just exits.
        if (mAlarmV3ConfigInfo != null) {
            AlarmV3ConfigInfo config = createEditedConfig();
            if (isChanged(config)) {
                saveAlarmEventSwitch(config);
                return;
            }
        }
        exit();
    }

    private void exit() {
        // A count of 0 means this page is the first in the activity, so back closes the whole
        // settings screen.
        if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    private void saveAlarmEventSwitch(AlarmV3ConfigInfo config) {
        final int threadID = ++mSaveThreadID;
        // Cancelling the loading dialog discards the pending result and exits without waiting.
        mActivity.showLoadingDialog(true, "", () -> {
            mSaveThreadID++;
            exit();
        });
        new Thread(() -> {
            // Uses the activity's existing mLoginHandle rather than logging in again. The boolean
            // and integer arguments are passed as fixed values.
            int result = DeviceAlarmV3NewPlatformSetting.setDetectProperties(config, mActivity.mDeviceInfo, mActivity.mLoginHandle,
                    false, false, false, false, 0, false, false, false, false,
                    true, true, true, true, false);
            LogUtil.i(TAG, "setDetectProperties result = " + result);
            if (threadID == mSaveThreadID) {
                sendMsg(MSG_SET_ALARM_EVENT_RESULT, result, threadID, config);
            }
        }).start();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Ignores messages from a save that was cancelled or superseded.
        if (msg.what != MSG_SET_ALARM_EVENT_RESULT || msg.arg2 != mSaveThreadID) {
            return;
        }
        mActivity.dismissLoadingDialog();
        // Result 256 is the success case, and only then does the edited copy replace the cached
        // config.
        if (msg.arg1 == 256) {
            GlobalDefines.sDeviceConfigure.setAlarmV3ConfigInfo((AlarmV3ConfigInfo) msg.obj);
            mActivity.showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
        } else {
            mActivity.showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
        }
        // Exits after success or failure alike.
        exit();
    }
}
