package com.ralnoto.v380pro.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.entities.CustomAlarmTimeInfo;
import com.ralnoto.v380pro.ui.RecordDialog;
import com.ralnoto.v380pro.ui.SmokeContactInputDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.RecordUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private static final String TAG = "DeviceConfigSettingAlarmSettingFragment";
    private DeviceConfigSettingActivity mActivity;
    private DeviceXParam mDeviceXParam;

    private boolean mCbOpenAlarmCheck;
    private boolean mCbMotionAlarmFrameCheck;
    private boolean mCbOpenAlarmVoiceCheck;
    private boolean mCbMotionLightCheck;
    private boolean mcbOpenAlarmMotionDetectionCheck;
    private boolean mCbOpenHumanDetectionCheck;

    private int mCurrentAlarmTimeType;
    private int mGetAlarmTimeType;
    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList;
    private List<CustomAlarmTimeInfo> mGetCustomAlarmTimeList;

    private int mMotionAlarmFrame;
    private int mMotionLightDetection;
    boolean mHasVoicePromptsConfig;
    private boolean mHasMotionAlarmConfig;
    boolean mMotionAlarmSwitch;
    boolean mBAlarmVoiceSwitch;
    boolean mBMainAlarmSwitch;

    /**
     * Alarm audio type reported by the device
     */
    private int mCurAlarmAudioType;
    private int mSetAlarmAudioType;
    private RecordDialog recordDialog;
    private String recordName;
    private String playingRecordName;
    private boolean isRecording;
    private boolean isShowMotionDetectionLayout;

    private SmokeContactInputDialog mSmokeContactInputDialog;

    private boolean initView;
    private boolean isShowAlarmDetection;

    private boolean checkViewStatus() {
        LogUtil.e(TAG, "checkViewStatus isShowMotionDetectionLayout = " + isShowMotionDetectionLayout
                + "\nsIsModify = " + DeviceConfigSettingActivity.sIsModify);

        // sIsModify is sticky. Once any page has flagged a change, this returns true without
        // comparing widgets again, until something else clears the flag.
        if (DeviceConfigSettingActivity.sIsModify){
            return true;
        }

        boolean isMainAlarmSwitchChange = false;
        boolean isMotionFrameChange = false;
        boolean isAlarmTipsVoiceChange = false;
        boolean isMotionLightChange = false;

        // Version 4 and later devices use the V4 widgets. The main alarm switch is compared there
        // only while the motion detection layout is hidden.
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 0x04) {
            LogUtil.i(TAG, "checkViewStatus >= 4");

            if (mHasMotionAlarmConfig) {
                // A frame value of 0 means the device reports no frame setting, so the checkbox
                // state is ignored.
                if (mMotionAlarmFrame != 0 && binding.cbMotionAlarmFrameV4.isChecked() != mCbMotionAlarmFrameCheck) {
                    isMotionFrameChange = true;
                }

                if (mHasVoicePromptsConfig && binding.cbAlarmTipVoiceV4.isChecked() != mCbOpenAlarmVoiceCheck) {
                    isAlarmTipsVoiceChange = true;
                }

                if (mMotionLightDetection != 0 && binding.cbMotionLightDetectionSwitch.isChecked() != mCbMotionLightCheck) {
                    isMotionLightChange = true;
                }
            }


           if (!isShowMotionDetectionLayout && binding.cbOpenAlarmSwitch.isChecked() != mCbOpenAlarmCheck) {
                isMainAlarmSwitchChange = true;
            }
        } else {
            LogUtil.i(TAG, "checkViewStatus < 4");

            if (mMotionAlarmFrame != 0 && binding.cbMotionAlarmFrame.isChecked() != mCbMotionAlarmFrameCheck) {
                isMotionFrameChange = true;
            }

            if (mHasVoicePromptsConfig && binding.cbAlarmTipVoice.isChecked() != mCbOpenAlarmVoiceCheck) {
                isAlarmTipsVoiceChange = true;
            }

            if (binding.cbOpenAlarmSwitch.isChecked() != mCbOpenAlarmCheck) {
                isMainAlarmSwitchChange = true;
            }
        }

        LogUtil.i(TAG, "checkViewStatus isMainAlarmSwitchChange = " + isMainAlarmSwitchChange
            + "\ncheckViewStatus isMotionFrameChange = " + isMotionFrameChange
            + "\nisAlarmTipsVoiceChange = " + isAlarmTipsVoiceChange
            + "\nisMotionLightChange = " + isMotionLightChange
        );
        // Human detection, motion detection and alarm time are compared for every device version.
        // The result overwrites sIsModify, so a page with no changes clears it.
        if (binding.cbHumanDetection.isChecked() != mCbOpenHumanDetectionCheck
            || mMotionAlarmSwitch != mcbOpenAlarmMotionDetectionCheck
            || isAlarmTimeChange()
            || isMainAlarmSwitchChange
            || isMotionFrameChange
            || isAlarmTipsVoiceChange
            || isMotionLightChange) {
            DeviceConfigSettingActivity.sIsModify = true;
        } else {
            DeviceConfigSettingActivity.sIsModify = false;
        }

        return DeviceConfigSettingActivity.sIsModify;
    }

    private boolean isAlarmTimeChange() {
        // Starts as changed, so a different time type counts as a change without comparing the
        // lists.
        boolean isChange = true;

        if (mCurrentAlarmTimeType == mGetAlarmTimeType) {
            // With the same type and a missing list, the time counts as unchanged
            if (mGetCustomAlarmTimeList != null && mCurrentSetAlarmTimeList != null) {

                // Lists of different sizes count as changed. Otherwise entries are compared by
                // position, so the same entries in another order also count as changed. For
                // example, two entries each, where the second differs only in its switch, returns
                // true.
                if (mGetCustomAlarmTimeList.size() == mCurrentSetAlarmTimeList.size()) {
                    int getInfoSwitch;
                    int setInfoSwitch;
                    String getAlarmTime;
                    String setAlarmTime;

                    isChange = false;
                    for (int i = 0; i < mGetCustomAlarmTimeList.size(); i++) {
                        CustomAlarmTimeInfo getInfo = mGetCustomAlarmTimeList.get(i);
                        CustomAlarmTimeInfo setInfo = mCurrentSetAlarmTimeList.get(i);
                        getInfoSwitch = getInfo.getAlarmTimeSwitch();
                        setInfoSwitch = setInfo.getAlarmTimeSwitch();
                        getAlarmTime = getInfo.getAlarmTimeString();
                        setAlarmTime = setInfo.getAlarmTimeString();

                        LogUtil.i(TAG, "isAlarmTimeChange getInfoSwitch = " + getInfoSwitch + "\nsetInfoSwitch = " + setInfoSwitch
                            + "\ngetAlarmTime = " + getAlarmTime + "\nsetAlarmTime = " + setAlarmTime);

                        if (getInfoSwitch != setInfoSwitch
                            || !getAlarmTime.equals(setAlarmTime)) {
                            isChange = true;
                            break;
                        }
                    }
                }
            } else {
                isChange = false;
            }
        }

        LogUtil.i(TAG, "isAlarmTimeChange isChange = " + isChange);

        return isChange;
    }

    private void initViewEnable() {
        // This disables the same four controls that changeViewEnable enables. Keep the two lists
        // in step.
        binding.cbOpenAlarmSwitch.setEnabled(false);
        binding.cbAlarmTipVoice.setEnabled(false);
        binding.clSelectAlarmTime.setEnabled(false);
        binding.clAlarmArea.setEnabled(false);
    }

    private void changeViewEnable() {
        binding.cbOpenAlarmSwitch.setEnabled(true);
        binding.cbAlarmTipVoice.setEnabled(true);
        binding.clSelectAlarmTime.setEnabled(true);
        binding.clAlarmArea.setEnabled(true);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing window focus pauses the clip named by playingRecordName. The record button
        // animation stops only while a recording is in progress.
        if (!hasFocus) {
            RecordUtils.getInstance().pause(playingRecordName);
            if (isRecording) {
                if (binding.recordButton != null)
                    binding.recordButton.stopAnimation();
            }
        }
    }

    private void showAlarmAudioLayout() {
        LogUtil.i("xdt_test_20210507", "showAlarmAudioLayout");
        // Devices without custom alarm audio keep this layout untouched.
        if (!isSupportCustomAlarmAudio()) {
            return;
        }

        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 0x04) {
            if(binding.clAlarmTipVoiceTypeV4 != null) {
                binding.clAlarmTipVoiceTypeV4.setVisibility(mBAlarmVoiceSwitch ? View.VISIBLE : View.GONE);
            }
        } else {
            if(binding.clAlarmTipVoiceType != null) {
                binding.clAlarmTipVoiceType.setVisibility(mBAlarmVoiceSwitch ? View.VISIBLE : View.GONE);
            }
        }

        if (binding.rlRecord != null) {
            binding.rlRecord.setVisibility(View.VISIBLE);
        }

        DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();

        if (deviceXParam != null) {
            if (deviceXParam.getnSpeechPlayerType() == 0x02) {
                showRecordList();
            } else {
                hideRecordList();
            }
            // The current and selected audio types start out equal, so nothing is pending until
            // the user picks another type.
            mCurAlarmAudioType = mSetAlarmAudioType = deviceXParam.getnSpeechPlayerType();
        }
        LogUtil.i(TAG, "showAlarmAudioLayout: " + this.mCurAlarmAudioType);
    }

    private boolean isSupportCustomAlarmAudio() {
        LogUtil.i("xdt_test_20210507", "isSupportCustomAlarmAudio.getTouchAlarm() = " + mActivity.mLoginHandle.getTouchAlarm());
        // Only touch alarm values 1 and 3 allow custom alarm audio.
        return mActivity.mLoginHandle.getTouchAlarm() == 1 || mActivity.mLoginHandle.getTouchAlarm() == 3;
    }

    private void showSmokeSettingLayout() {
        LogUtil.i(TAG, "showSmokeSettingLayout mBMainAlarmSwitch = " + mBMainAlarmSwitch);
        if (mDeviceXParam != null) {
            int smokeSensitivity = mDeviceXParam.getnSmokeSensitivity();
            LogUtil.i(TAG, "smokeSensitivity = " + smokeSensitivity + "\nversion = " + GlobalDefines.sDeviceConfigure.getnVersion());
            if (GlobalDefines.sDeviceConfigure.getnVersion() >= 0x04) {
                // Sensitivity 0 hides the smoke entry. 1 shows it as on and 10 as off. Any other
                // nonzero value leaves the switch and status text as they were, but the entry is
                // still shown and added as disabled.
                if (smokeSensitivity != 0) {
                    if (smokeSensitivity == 1) {
                        binding.tvSmokeDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_on));
                        binding.tvSmokeDetectionStatusV4.setEnabled(true);
                        binding.cbSmokeSwitchV4.setChecked(true);
                    } else if (smokeSensitivity == 10) {
                        binding.tvSmokeDetectionStatusV4.setText(mActivity.getResources().getString(R.string.setting_status_off));
                        binding.tvSmokeDetectionStatusV4.setEnabled(false);
                        binding.cbSmokeSwitchV4.setChecked(false);
                    }
                    binding.clSmokeDetectSettingSkipV4.setVisibility(View.VISIBLE);
                    binding.llSettingItemLayoutV4.setVisibility(View.VISIBLE);
                    AlarmDetectionInfo smokeDetection = new AlarmDetectionInfo(mActivity.getResources().getString(R.string.alarm_setting_smoke_detection_title), 2, smokeSensitivity == 1);
                    LogUtil.d(TAG, "add smokeDetection");
                    addDetection(smokeDetection);
                } else {
                    binding.clSmokeDetectSettingSkipV4.setVisibility(View.GONE);
                }
            } else {
                // This early return leaves isShowAlarmDetection unchanged.
                if (smokeSensitivity == 0) {
                    binding.llSmokeDetectionLayout.setVisibility(View.GONE);
                    return;
                }
                // initView stays true only while the switch is set from device data. It is cleared
                // right after the switch.
                initView = true;
                binding.clSmokeDetection.setVisibility(View.VISIBLE);
                switch (smokeSensitivity) {
                    case 1:
                        binding.cbSmokeSwitch.setChecked(true);
                        binding.clSmokeDetectionContact.setVisibility(View.VISIBLE);
                        break;
                    case 10:
                        binding.cbSmokeSwitch.setChecked(false);
                        binding.clSmokeDetectionContact.setVisibility(View.GONE);
                        break;
                    default: break;
                }
                initView = false;
                isShowAlarmDetection = true;
                binding.llSmokeDetectionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Without device parameters, both the old and the V4 smoke layouts are hidden.
            LogUtil.e(TAG, "mDeviceXParam = null");
            binding.llSmokeDetectionLayout.setVisibility(View.GONE);
            binding.clSmokeDetectSettingSkipV4.setVisibility(View.GONE);
        }
    }

    private void initContactInputDialog() {
        mSmokeContactInputDialog = new SmokeContactInputDialog(mActivity).setOnClickedListener(new SmokeContactInputDialog.OnConfirmClickListener() {
            @Override
            public void OnConfirmClicked(String content, final String hasInputContent) {
                // A contact is sent only when it is non-empty, matches the confirmation entry, and
                // is all digits or a valid email. In every other case the dialog stays open and
                // shows a toast.
                if (!TextUtils.isEmpty(content)) {
                    if (hasInputContent.equals(content)) {
                        if (GlobalDefines.isNumeric(content) || GlobalDefines.checkEmailValidity(content)) {
                            // The input is cleared before dismissing, so the dialog opens empty
                            // next time.
                            mSmokeContactInputDialog.clearInputContent();
                            mSmokeContactInputDialog.dismiss();
                            startSetSmokeAlarmContact(content);
                        } else {
                            mActivity.showToast(getResources().getString(R.string.smoke_contact_setting_tips), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.input_difference), Toast.LENGTH_SHORT);
                    }

                } else {
                    mActivity.showToast(getResources().getString(R.string.smoke_contact_setting_tips), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void startGetSmokeAlarmContact() {
        LogUtil.d("WIFI_TAG", "101");
        // Without network permission or device info, no request is made and no message is sent.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity) && mActivity.mDeviceInfo != null) {
            OkHttpUtil.getAlarmContact(mActivity.mDeviceInfo.getnDevID(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A canceled call reports nothing.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so its text is kept in responseData.
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "getSmokeAlarmContact responseData: " + responseData);
                        if (!call.isCanceled() && responseData != null) {
                            try {
                                JSONObject jContactDetails = new JSONObject(responseData);
                                // getInt throws JSONException when a key is missing, and that is
                                // reported as error -1.
                                int result = jContactDetails.getInt("result");
                                int error_code = jContactDetails.getInt("error_code");

                                // Success needs both result and error_code to be 0. Otherwise the
                                // device's error_code is passed on with message 10502 and arg
                                // 10001.
                                if (result == 0 && error_code == 0) {
                                    String contactDetails = jContactDetails.getString("contact_details");
                                    sendMsg(10502, 10000, error_code, contactDetails);
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10502, 10001, errorCode);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A dialog still showing when the view is destroyed is cancelled through its own listener,
        // with the current recordName.
        if (recordDialog != null && recordDialog.isShowing() && recordDialog.getOnRecordDialogClickListening() != null) {
            recordDialog.getOnRecordDialogClickListening().onCancel(recordName);
        }
    }

}
