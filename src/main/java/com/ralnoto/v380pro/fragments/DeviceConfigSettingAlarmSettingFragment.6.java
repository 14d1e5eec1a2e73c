package com.ralnoto.v380pro.fragments;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.ActiveAlarmInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

/**
 * Alarm settings page of the device configuration screen. Saving runs as a chain of device
 * requests driven by handler messages: AI detection (10506), car (10508), pet (10509), smoke
 * (10504), active alarm (10507), then the main alarm and prompt config (262), and sometimes a
 * config reload (10609). Each result starts the next pending step.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {

    private ActiveAlarmInfo mActiveAlarmInfo;
    private DeviceConfigSettingActivity mActivity;
    private AlarmConfigInfo mAlarmAndPromptInfo;
    private boolean isShowMotionDetectionLayout;
    private boolean isGetConfigAfterModifyDetection;
    private DeviceXParam mDeviceXParam;
    private boolean initView;
    private boolean isSmokeDetectionModify;
    /**
     * Set before a save to mark which steps the chain still has to send. Each reply handler checks
     * these in a fixed order to pick the next request, so changing the order here changes which
     * step follows which.
     */
    private boolean isNeedSetMainAlarmSwitch;
    private boolean isNeedSetMotionDetection;
    private boolean isNeedSetSmokeDetection;
    private boolean isNeedSetAIDetection;
    private boolean isNeedSetActiveAlarm;
    private boolean isNeedSetCarDetection;
    private boolean isNeedSetPetDetection;
    /**
     * Failure marks gathered along the chain. A failed step does not stop later steps. When the
     * final 262 reply succeeds, any step that was both needed and failed turns the success toast
     * into "not all effective".
     */
    private boolean isSetSmokeDetectionFailure;
    private boolean isSetAIDetectionFailure; // 设置智能识别警报开关失败
    private boolean isSetActiveAlarmFailure;
    private boolean isSetCarDetectionFailure;
    private boolean isSetPetDetectionFailure;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1);
        switch (msg.what) {
            // Result of reading the alarm and prompt config. The loading dialog is dismissed on
            // every outcome.
            case 261:
                mActivity.dismissLoadingDialog();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -257:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    // 256 is this SDK call's success code. The save button and the alarm area stay
                    // disabled until a config has been read.
                    case 256: {
                        binding.btnSave.setEnabled(true);
                        binding.clAlarmArea.setEnabled(true);
                        Bundle data = msg.getData();
                        if (data == null) {
                            // Returns from handleMessage entirely, not only from the switch;
                            // nothing below runs without data.
                            return;
                        }
                        AlarmConfigInfo info = (AlarmConfigInfo) data.get("device_param");
                        if (info != null) {
                            mAlarmAndPromptInfo = info;
                            showAfterGetAlarmConfigUI(info);
                            // Which local record holds the main switch depends on the device. It
                            // goes to the one-key alarm setting when isAlarmOn is 1 or 2, or when
                            // it is 0 and the login version is at least SETTING_VERSION. Otherwise
                            // it goes to the alarm-and-prompt setting.
                            if (mActivity.mDeviceInfo.getIsAlarmOn() == 1
                                    || mActivity.mDeviceInfo.getIsAlarmOn() == 2
                                    || (mActivity.mDeviceInfo.getIsAlarmOn() == 0
                                    && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                                DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), info.isbMainAlarmSwitch());
                            } else {
                                DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), info.isbMainAlarmSwitch());
                            }
                            DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
                            if (deviceInfo != null) {
                                // Stamp the cached device with the current time so its alarm
                                // status reads as just changed.
                                deviceInfo.setlAlarmStatusChangeTime(System.currentTimeMillis());
                            }
                        }
                        break;
                    }
                    case -276:
                        // SettingLogin declares IOException, so it runs on a separate thread
                        // rather than on the handler's thread. Failures are only printed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    default:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case 262://警报设置结果
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage isShowMotionDetectionLayout = " + isShowMotionDetectionLayout
                        + "\nisGoToAlarmSettingFromPowerModeSetting = " + mActivity.isGoToAlarmSettingFromPowerModeSetting);
                // The loading dialog stays up only on success with version 4 or later while the
                // motion detection layout is shown, because a config reload follows and 10609
                // dismisses it.
                if (GlobalDefines.sDeviceConfigure.getnVersion() < 4 || msg.arg1 != 256) {
                    mActivity.dismissLoadingDialog();
                }
                if (!isShowMotionDetectionLayout && msg.arg1 == 256){
                    mActivity.dismissLoadingDialog();
                }
                binding.btnSave.setEnabled(true);
                switch (msg.arg1) {
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -257:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        mActivity.finish();
                        break;
                    case 256:
                        // Short path: no detection layout is open and this page was not entered
                        // from, and is not leading to, power mode settings. Report the result and
                        // close the screen. Otherwise fall through to the reload below.
                        if (!isShowMotionDetectionLayout && !mActivity.isGoToAlarmSettingFromPowerModeSetting && !mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                            if (mActivity.mIsLanPassMode) {
                                mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                                // A stored value of 2 counts as on. The LAN device list is marked
                                // for reload only when the checkbox differs from it.
                                boolean isAlarmOpen = mActivity.mDeviceInfo.getIsAlarmOn() == 2;
                                boolean isOpen = binding.cbOpenAlarmSwitch.isChecked();
                                if (isAlarmOpen != isOpen) {
                                    GlobalDefines.sIsNeedReloadLanDeviceList = true;
                                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "handleMessage: updateAlarmRet=" +
                                            DeviceManager.getInstance().updateLanDeviceAlarmStatus(mActivity.mDeviceInfo.getnDevID(), binding.cbOpenAlarmSwitch.isChecked()));
                                }
                                mActivity.finish();
                                break;
                            }
                            // Each failure mark counts only if its step was requested in this
                            // save.
                            if ((isNeedSetSmokeDetection && isSetSmokeDetectionFailure)
                                    || (isNeedSetAIDetection && isSetAIDetectionFailure)
                                    || (isNeedSetActiveAlarm && isSetActiveAlarmFailure)
                                    || (isNeedSetCarDetection && isSetCarDetectionFailure)
                                    || (isNeedSetPetDetection && isSetPetDetectionFailure)) {
                                mActivity.showToast(mActivity.getResources().getString(R.string.settings_not_all_effective), Toast.LENGTH_SHORT);
                            }else {
                                mActivity.showToast(mActivity.getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                            }
                            if (isNeedSetMotionDetection) {
                                initMotionDetectionLayout();
                                isNeedSetMotionDetection = false;
                            }
                            if (isNeedSetAIDetection) {
                                refreshAIHumanSettingLayout(true);
                                isNeedSetAIDetection = false;
                            }
                            if (isNeedSetCarDetection) {
                                refreshCarDetectSettingLayout(true);
                                isNeedSetCarDetection = false;
                            }
                            if (isNeedSetPetDetection) {
                                refreshPetDetectSettingLayout(true);
                                isNeedSetPetDetection = false;
                            }
                            if (isNeedSetSmokeDetection) {
                                showSmokeSettingLayout();
                                isNeedSetSmokeDetection = false;
                            }
                            if (isNeedSetActiveAlarm) {
                                refreshActiveAlarmLayout();
                                isNeedSetActiveAlarm = false;
                            }
                            // The isNeedSet marks are cleared one by one above, right after each
                            // layout refresh. resetDetectionSettingMark then clears any remaining
                            // state before the screen closes.
                            resetDetectionSettingMark();
                            updateAlarmStatus();
                            mActivity.finish();
                            break;
                        }
                        updateAlarmStatus();
                        DeviceConfigSettingActivity.sIsModify = false;
                        // Tells the 10609 handler that this reload was requested by this save.
                        // Without it the reload result is ignored.
                        isGetConfigAfterModifyDetection = true;
                        mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                        break;
                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    default:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // AI detection result, the first link in the chain. 10001 marks failure, but the chain
            // still moves on to the next pending step.
            case 10506:
                if (msg.arg1 == 10001) {
                    isSetAIDetectionFailure = true;
                }
                if (isNeedSetCarDetection) {
                    startSaveCarDetectConfigThread();
                } else if (isNeedSetPetDetection) {
                    startSavePetDetectConfigThread();
                } else if (isNeedSetSmokeDetection) {
                    startSetSmokeDetectionWithMainAlarm();
                } else if (isNeedSetActiveAlarm) {
                    startSetActiveAlarmThread(mActiveAlarmInfo);
                } else if (isNeedSetMotionDetection) {
                    startSetAlarmAndPromptConfigThread();
                } else {
                    // AI was the only change. Go on to the main config only if it succeeded;
                    // otherwise show the failure and rebuild the view from the stored config.
                    if (msg.arg1 == 10000) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                        initView();
                    }
                }
                break;
            // Car detection result. It follows the same pattern as 10506, one step later in the
            // chain.
            case 10508:
                if (msg.arg1 == 10001) {
                    isSetCarDetectionFailure = true;
                }
                if (isNeedSetPetDetection) {
                    startSavePetDetectConfigThread();
                } else if (isNeedSetSmokeDetection) {
                    startSetSmokeDetectionWithMainAlarm();
                } else if (isNeedSetActiveAlarm) {
                    startSetActiveAlarmThread(mActiveAlarmInfo);
                } else if (isNeedSetMotionDetection) {
                    startSetAlarmAndPromptConfigThread();
                } else {
                    if (msg.arg1 == 10000) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        // Car failed and nothing else is pending. If AI was saved, the main config
                        // is still sent so that a partial save gets reported.
                        if (isNeedSetAIDetection && !isSetAIDetectionFailure) {
                            startSetAlarmAndPromptConfigThread();
                        } else {
                            mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                            initView();
                        }

                    }
                }
                break;
            // Pet detection result. Its last-step fallback also accepts an earlier successful car
            // step.
            case 10509:
                if (msg.arg1 == 10001) {
                    isSetPetDetectionFailure = true;
                }
                if (isNeedSetSmokeDetection) {
                    startSetSmokeDetectionWithMainAlarm();
                } else if (isNeedSetActiveAlarm) {
                    startSetActiveAlarmThread(mActiveAlarmInfo);
                } else if (isNeedSetMotionDetection) {
                    startSetAlarmAndPromptConfigThread();
                } else {
                    if (msg.arg1 == 10000) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        if ((isNeedSetAIDetection && !isSetAIDetectionFailure)
                                || (isNeedSetCarDetection && !isSetCarDetectionFailure)) {
                            startSetAlarmAndPromptConfigThread();
                        } else {
                            mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                            initView();
                        }
                    }
                }
                break;
            case 10502:
                // 10000 means the contact list was read. The plain and V4 labels are always kept
                // in step.
                if (msg.arg1 == 10000) { // 获取到联系人信息
                    String contactNames = String.valueOf(msg.obj);
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "contact: " + contactNames);
                    if (TextUtils.isEmpty(contactNames)) {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    } else {
                        binding.tvSmokeDetectionContact.setText(contactNames);
                        binding.tvSmokeDetectionContactV4.setText(contactNames);
                    }
                } else {
                    // arg2 401 is handed to the activity's token handling. Any other failure shows
                    // the tip text instead of names.
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    }
                }
                break;
            // Result of saving the alarm contacts. It reuses the same label handling as 10502 and
            // also reports success.
            case 10503:// 防区触警联系人
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    String contactNames = String.valueOf(msg.obj);
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "set contact: " + contactNames);
                    if (TextUtils.isEmpty(contactNames)) {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    } else {
                        binding.tvSmokeDetectionContact.setText(contactNames);
                        binding.tvSmokeDetectionContactV4.setText(contactNames);
                    }
                    mActivity.showToast(getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                } else {
                    switch (msg.arg2) {
                        case 10006:
                        case 21002:
                            // Both codes are shown as a format error. Only the "cn" language build
                            // mentions phone numbers.
                            if (getResources().getString(R.string.common_language_code).equals("cn")) {
                                mActivity.showToast(getResources().getString(R.string.str_email_or_phone_format_error), Toast.LENGTH_SHORT);
                            } else {
                                mActivity.showToast(getResources().getString(R.string.str_email_fromat_error), Toast.LENGTH_SHORT);
                            }
                            break;
                        case 401:
                            mActivity.handleToken401();
                            break;
                        default:
                            mActivity.showToast(getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                            break;
                    }
                }
                break;
            case 10504://设置烟感开关，声光
                // Before version 4, smoke settings are saved on their own and not as part of the
                // chain. The shared config takes the new sensitivity only on success. The local
                // copy is then reset from the shared config, so a failure reverts the shown value.
                if (GlobalDefines.sDeviceConfigure.getnVersion() < 4) {
                    mActivity.dismissLoadingDialog();
                    if (msg.arg1 == 10000) {
                        GlobalDefines.sDeviceConfigure.getDeviceXParam().setnSmokeSensitivity(mDeviceXParam.getnSmokeSensitivity());
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                    mDeviceXParam.setnSmokeSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity());
                    showSmokeSettingLayout();
                    break;
                }
                // Version 4 and later: smoke is a chain step. On success it goes to the active
                // alarm step, else to the main config if motion or main switch changes are
                // pending, else straight to a reload.
                if (msg.arg1 == 10000) {
                    GlobalDefines.sDeviceConfigure.getDeviceXParam().setnSmokeSensitivity(mDeviceXParam.getnSmokeSensitivity());
                    if (isNeedSetActiveAlarm) {
                        startSetActiveAlarmThread(mActiveAlarmInfo);
                    } else if (isNeedSetMotionDetection || isNeedSetMainAlarmSwitch) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        // Marks that smoke settings changed, for when the reloaded config comes
                        // back.
                        isSmokeDetectionModify = true;
                        isGetConfigAfterModifyDetection = true;
                        mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                    }
                } else {
                    // On failure, continue with whatever is still pending. The dialog is dismissed
                    // here only when no other step is left that could still succeed.
                    if (isNeedSetActiveAlarm) {
                        startSetActiveAlarmThread(mActiveAlarmInfo);
                    } else if (isNeedSetMotionDetection) {
                        isSetSmokeDetectionFailure = true;
                        startSetAlarmAndPromptConfigThread();
                    } else if ((isNeedSetAIDetection && !isSetAIDetectionFailure)
                            || (isNeedSetCarDetection && !isSetCarDetectionFailure)
                            || (isNeedSetPetDetection && !isSetPetDetectionFailure)) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                }
                break;
            // Active alarm result. Unlike the detection steps, this call uses 256 for success.
            case 10507://设置设备呼叫
                Object[] objects = new Object[1];
                objects[0] = "设备呼叫设置结果 result = " + msg.arg1;
                LogUtil.d("DeviceConfigSettingAlarmSettingFragment", objects);
                // Any non-success result continues the chain the same way a failed smoke step
                // does. Only 256 reaches the switch below.
                if (msg.arg1 != 256) {
                    if (isNeedSetMotionDetection) {
                        isSetActiveAlarmFailure = true;
                        startSetAlarmAndPromptConfigThread();
                    } else if ((isNeedSetAIDetection && !isSetAIDetectionFailure)
                            || (isNeedSetSmokeDetection && !isSetSmokeDetectionFailure)
                            || (isNeedSetCarDetection && !isSetCarDetectionFailure)
                            || (isNeedSetPetDetection && !isSetPetDetectionFailure)) {
                        startSetAlarmAndPromptConfigThread();
                    } else {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                    break;
                }
                switch (msg.arg1) {
                    case 256:
                        // The shared config is updated only after the device accepted the change.
                        GlobalDefines.sDeviceConfigure.setActiveAlarmInfo(mActiveAlarmInfo.copy());
                        // The main config is sent only if motion detection or the main switch
                        // still needs saving; otherwise the config is reloaded directly.
                        if (isNeedSetMotionDetection || isNeedSetMainAlarmSwitch) {
                            startSetAlarmAndPromptConfigThread();
                        } else {
                            isGetConfigAfterModifyDetection = true;
                            mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                        }
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Login or connection results. Both the negative SDK codes and the 4097 to 4103 codes
            // are mapped to user messages.
            case 263:
            case 264:
                mActivity.dismissLoadingDialog();
                int result = msg.arg1;
                switch (result) {
                    case -260:
                    case 4101: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    }
                    case -261:
                    case 4102: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    }
                    case 4103: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    }
                    case 4100: {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    }
                    case 4097:
                    case 4098:
                    case 4099: {
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    }
                    default:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // SD card format result. 1001 is success; the record status is set to 1 only when the
            // shared config and its record info exist.
            case 1: {
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 1001) {
                    mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
                    if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null) {
                        GlobalDefines.sDeviceConfigure.getmRecordInfo().setnRecordStat(1);
                    }
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 10609:// 修改检测设置后重新获取设备配置
                // The mark is cleared first, so a config reload started elsewhere does not run
                // this navigation again.
                if (isGetConfigAfterModifyDetection) {
                    isGetConfigAfterModifyDetection = false;
                    if (msg.arg1 == 10000) {
                        initView();
                        mActivity.dismissLoadingDialog();
                        updateAlarmStatus();
                        // After a successful save, go back when this page was opened from power
                        // mode settings, or open power mode settings when that was the intended
                        // next step. Otherwise collapse the V4 detail layouts.
                        if (mActivity.isGoToAlarmSettingFromPowerModeSetting) {
                            mActivity.getSupportFragmentManager().popBackStack();
                        } else if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                            mActivity.addFragmentToBackStack(DeviceConfigSettingPowerModeFragment3.newInstanceFormAlarmSetting(2));
                        } else {
                            hideMotionDetectionLayoutV4();
                            hideSmokeDetectionLayoutV4();
                            hideActiveAlarmLayout();
                        }
                    } else {
                        // If the reload fails, the screen closes instead of showing config that
                        // may not match the device.
                        mActivity.dismissLoadingDialog();
                        mActivity.finish();
                    }
                }
                break;
            default:
                break;
        }
    }
}
