package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.ActiveAlarmInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.RecordDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {//设备设置(报警设置)

    private ActiveAlarmInfo mActiveAlarmInfo;
    private DeviceConfigSettingActivity mActivity;
    private int mMotionAlarmFrame = 0;
    private int mMotionLightDetection;
    boolean mBMotionAlarmSwitch;
    boolean mHasVoicePromptsConfig;
    boolean mMotionAlarmSwitch;
    private RecordDialog recordDialog;
    private String recordName;
    private int mCurAlarmAudioType;
    private int mSetAlarmAudioType;
    private boolean mHasMotionAlarmConfig;
    private boolean isShowMotionDetectionLayout;
    private boolean isShowSmokeDetectionLayout;
    private int mSetThreadID = 0;
    private DeviceXParam mDeviceXParam;

    private void startSetSmokeAlarmContact(final String accountTel) {
        LogUtil.d("WIFI_TAG","102");
        // Without network this returns silently, with no dialog and no message.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)){
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopSetSmokeAlarmContact();
                }
            });
            OkHttpUtil.setAlarmContact(mActivity.mDeviceInfo.getnDevID(), getResources().getString(R.string.common_language_code), accountTel, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call comes from the loading dialog's cancel listener, so it
                    // reports nothing.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in responseData.
                            responseData = response.body().string();
                        }
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "startSetSmokeAlarmContact responseData: " + responseData);
                        // A cancelled call is dropped even when a body arrived. A missing body is
                        // reported as failure -1.
                        if (responseData == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int error_code = jsonObject.getInt("error_code");
                                // Success needs both result and error_code to be 0. If either key
                                // is missing, getInt throws and the failure is -1.
                                if (result == 0 && error_code == 0) {
                                    String contact_details = jsonObject.getString("contact_details");
                                    // 10000 is sent on the success path and 10001 on every failure
                                    // path, both under 10503.
                                    sendMsg(10503, 10000, error_code, contact_details);
                                } else {
                                    // On failure the server's error_code is passed on unchanged.
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        }
                    }
                }

                private void sendFailureMsg(int msg) {
                    sendMsg(10503, 10001, msg);
                }
            });
        }
    }

    private void stopSetSmokeAlarmContact() {
        OkHttpUtil.cancelSetAlarmContact();
    }

    private void startSetSmokeDetection(){
        // With a null mDeviceXParam nothing happens, and no toast is shown.
        if (mDeviceXParam != null) {
            LogUtil.d("WIFI_TAG","103");
            if (GlobalDefines.canRequestDataFromNetwork(mActivity)){
                // Bumping the counter gives this thread an ID that differs from the one handed to
                // any thread started earlier.
                mSetThreadID++;
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetSmokeDetection();
                    }
                });
                new SmokeDetectionSettingThread(mSetThreadID, this,mDeviceXParam, mActivity.mDeviceInfo).start();
            }else {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * This variant shows no loading dialog and does no network check. It only starts the thread
     * when mDeviceXParam is set.
     */
    private void startSetSmokeDetectionWithMainAlarm(){
        if (mDeviceXParam != null) {
            mSetThreadID++;
            new SmokeDetectionSettingThread(mSetThreadID, this,mDeviceXParam, mActivity.mDeviceInfo).start();
        }
    }

    private void stopSetSmokeDetection(){
        // Bumping the ID here makes the ID held by a running thread stale before the dialog is
        // dismissed.
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    //设置->设备设置->报警设置->返回键
    public void backMethod() {
        backMethodOld();
    }

    private void backMethodOld() {
        // Any open recording dialog is cancelled first, so its recording under recordName is
        // abandoned before the page changes.
        if (recordDialog != null && recordDialog.isShowing() && recordDialog.getOnRecordDialogClickListening() != null) {
            recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
        }
        // A nonzero mSetAlarmAudioType that differs from the current type means a tone choice is
        // still unsaved. The file is sent and this back press ends here, so the layout checks
        // below wait for the next press.
        if (mSetAlarmAudioType != 0) {
            if (mSetAlarmAudioType != mCurAlarmAudioType) {
                //保存三种报警提示音录制文件
                sendRecordFile("", mSetAlarmAudioType);
                return;
            }
        }
        // Only the first visible sub-layout in this chain is handled per back press: active alarm,
        // tip voice, arming time, motion detection, then smoke detection. The main page is handled
        // only when none of them is open.
        if (binding.llActiveAlarmSettingLayout.getVisibility() == View.VISIBLE) {
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "backMethod origin" + GlobalDefines.sDeviceConfigure.getActiveAlarmInfo());
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "backMethod new" + mActiveAlarmInfo);
            // If nothing changed, the layout just closes and the summary row is refreshed from the
            // local copy. Any difference is pushed to the device instead.
            if (GlobalDefines.sDeviceConfigure.getActiveAlarmInfo().equals(mActiveAlarmInfo)) {
                hideActiveAlarmLayout();
                binding.tvActiveAlarmStatus.setText(mActivity.getResources().getString(mActiveAlarmInfo.isEnabled() ? R.string.setting_status_on : R.string.setting_status_off));
                binding.tvActiveAlarmStatus.setEnabled(mActiveAlarmInfo.isEnabled());
            } else {
                startSetActiveAlarmThread(mActiveAlarmInfo);
            }
        } else if (binding.llAlarmTipVoiceTypeLayout.getVisibility() == View.VISIBLE) {
            hideAlarmTipVoiceTypeLayout();//报警提示音设置
        } else if (binding.llAlarmTimeSetting.getVisibility() == View.VISIBLE) {
            hideAlarmTimeLayout();//布防时间段设置
        } else if (isShowMotionDetectionLayout) {
            if (checkViewStatus()) {
                // Cancelling the dialog stops the save thread and the config fetch, and clears
                // sIsModify.
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetAlarmAndPromptConfigThread();
                        mActivity.stopGetDeviceConfigure();
                        DeviceConfigSettingActivity.sIsModify = false;
                    }
                });
                startSetAlarmAndPromptConfigThread();
            }else {
                hideMotionDetectionLayoutV4();
            }
        } else if (isShowSmokeDetectionLayout
                && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null && mDeviceXParam != null) {
            // Only smoke sensitivity is compared, so an unchanged sensitivity closes the layout
            // without a device call.
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity() != mDeviceXParam.getnSmokeSensitivity()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetSmokeDetection();
                    }
                });
                startSetSmokeDetection();
            }else {
                hideSmokeDetectionLayoutV4();
            }
        }  else if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && binding.cbOpenAlarmSwitch.isChecked()) {
            // 若没有任何检测开启，则弹窗提示设置检测
            boolean isShowAlertDevice = true;
            // Motion detection counts only when the device reported a motion alarm config.
            if (mHasMotionAlarmConfig) {
                isShowAlertDevice = !mBMotionAlarmSwitch;
            }
            if (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() != null) {
                switch (GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable()) {
                    case 0:
                        break;
                    case 1:
                        isShowAlertDevice = false;
                        break;
                }
            }
            if (mDeviceXParam != null) {
                switch (mDeviceXParam.getnSmokeSensitivity()) {
                    case 0:
                        break;
                    case 1:
                        isShowAlertDevice = false;
                        break;
                }
            }
            // Active alarm counts only on new-platform devices whose V60 device info was fetched.
            if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
                if (GlobalDefines.sDeviceConfigure.getActiveAlarmInfo() != null ) {
                    if (GlobalDefines.sDeviceConfigure.getActiveAlarmInfo().isEnabled()) {
                        isShowAlertDevice = false;
                    }
                }
            }
            if (GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() != null) {
                switch (GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable()) {
                    case 0:
                        break;
                    case 1:
                        isShowAlertDevice = false;
                        break;
                }
            }
            if (GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() != null) {
                switch (GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable()) {
                    case 0:
                        break;
                    case 1:
                        isShowAlertDevice = false;
                        break;
                }
            }

            if (isShowAlertDevice) {
                showSetDetectionDialog();
            }else {
                if (checkViewStatus()) {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopSetAlarmAndPromptConfigThread();
                            mActivity.stopGetDeviceConfigure();
                            DeviceConfigSettingActivity.sIsModify = false;
                        }
                    });
                    startSetAlarmAndPromptConfigThread();
                } else {
                    // mShowType 1 closes the whole activity. Any other value only pops this
                    // fragment.
                    if (mActivity.mShowType == 1) {
                        mActivity.finish();
                    } else {
                        mActivity.getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }else {
            if (checkViewStatus()) {//设备设置->报警设置->返回键
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetAlarmAndPromptConfigThread();
                        mActivity.stopGetDeviceConfigure();
                        DeviceConfigSettingActivity.sIsModify = false;
                    }
                });
                startSetAlarmAndPromptConfigThread();
            } else {
                if (mActivity.mShowType == 1) {
                    mActivity.finish();
                } else {
                    mActivity.getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    private void backMethodNew(){
        // This acts only while the homepage layout is visible. Otherwise the back press does
        // nothing.
        if (binding.clHomepage.getVisibility() == View.VISIBLE){
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    private void initMotionDetectionLayout() {
        // This needs both version 4 or later and a motion config. Otherwise both skip rows are
        // hidden and no detection entry is added.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && mHasMotionAlarmConfig) {
            binding.tvMotionDetectionStatusV4.setText(mActivity.getResources().getString(mMotionAlarmSwitch ? R.string.setting_status_on : R.string.setting_status_off));
            binding.tvMotionDetectionStatusV4.setEnabled(mMotionAlarmSwitch);
            binding.cbAlarmMotionDetectionV4.setChecked(mMotionAlarmSwitch);
            binding.llMotionDetectionSettingLayoutV4.setVisibility(mMotionAlarmSwitch ? View.VISIBLE : View.GONE);
            binding.tvMotionDetectionStatusV4Aov.setText(mActivity.getResources().getString(mMotionAlarmSwitch ? R.string.setting_status_on : R.string.setting_status_off));
            binding.tvMotionDetectionStatusV4Aov.setEnabled(mMotionAlarmSwitch);
            // In micro power mode the Aov row replaces the regular skip row. The two are never
            // shown together.
            if (isMicroPowerMode()){
                binding.clMotionDetectSettingSkipV4.setVisibility(View.GONE);
                binding.clMotionDetectSettingSkipV4Aov.setVisibility(View.VISIBLE);
            }else {
                binding.clMotionDetectSettingSkipV4.setVisibility(View.VISIBLE);
                binding.clMotionDetectSettingSkipV4Aov.setVisibility(View.GONE);
            }
            binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
            AlarmDetectionInfo alarmDetectionInfo = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.alarm_msg_motion), 0, mMotionAlarmSwitch);
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment","add motionDetection");
            addDetection(alarmDetectionInfo);
        } else {
            binding.clMotionDetectSettingSkipV4.setVisibility(View.GONE);
            binding.clMotionDetectSettingSkipV4Aov.setVisibility(View.GONE);
        }
    }

    private void initMotionAlarmFrameLayout() {
        // On version 4 and later, the old frame row is always hidden and only the V4 row may be
        // shown.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
            binding.clMotionAlarmFrame.setVisibility(View.GONE);
            // mMotionAlarmFrame works as three states: 0 hides the row, 1 is on, and 10 is off.
            // For example, unchecking the box stores 10, not 0, so the row stays shown.
            if (mMotionAlarmFrame == 0) {
                binding.clMotionAlarmFrameV4.setVisibility(View.GONE);
            } else {
                binding.clMotionAlarmFrameV4.setVisibility(View.VISIBLE);
                binding.cbMotionAlarmFrameV4.setChecked(mMotionAlarmFrame == 1);
                binding.cbMotionAlarmFrameV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onCheckedChanged: motion alarm frame isChecked " + isChecked);
                        mMotionAlarmFrame = isChecked ? 1 : 10;
                    }
                });
            }
        } else {
            if (mMotionAlarmFrame == 0) {
                binding.clMotionAlarmFrame.setVisibility(View.GONE);
            } else {
                binding.clMotionAlarmFrame.setVisibility(View.VISIBLE);
                binding.cbMotionAlarmFrame.setChecked(mMotionAlarmFrame == 1);
                binding.cbMotionAlarmFrame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onCheckedChanged: motion alarm frame isChecked " + isChecked);
                        mMotionAlarmFrame = isChecked ? 1 : 10;
                    }
                });
            }
            // Only devices below version 4 refresh the AI human layout from here.
            refreshAIHumanSettingLayout(true);
        }

    }

    private void initMotionLightDetectionLayout() {
        // Same three states as the alarm frame: 0 hides the switch, 1 is on, and 10 is off.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && mMotionLightDetection != 0) {
            binding.cbMotionLightDetectionSwitch.setChecked(mMotionLightDetection == 1);
            binding.cbMotionLightDetectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mMotionLightDetection = isChecked ? 1 : 10;
                }
            });
            binding.clMotionLightDetectionSwitch.setVisibility(View.VISIBLE);
            // The divider is shown only when voice prompts follow it.
            binding.viewMotionLightDetection.setVisibility(mHasVoicePromptsConfig ? View.VISIBLE : View.GONE);
            binding.llAlarmTipsSettingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clMotionLightDetectionSwitch.setVisibility(View.GONE);
        }

    }

}
