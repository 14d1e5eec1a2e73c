package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceWhiteLightConfigSetting;
import com.ralnoto.sdk.setting.WhiteLightConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RemoteConfigUtils;

public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {
    /**
     * This is a generation ID. Each thread keeps the value it was started with and quits without
     * sending anything once this field moves on, so only the latest thread can report.
     */
    private int mActivateDeviceThreadID;

     /**
      * This logs in with the factory account, tunes pano bulb alarm and light settings where
      * applicable, and replaces the account with a generated one. It then reports the result
      * through mHandler.
      */
     private class ActivateDeviceThread extends Thread {
          private DeviceInfo deviceInfo;
          private LoginHandle loginHandle;
          private String m_newPassword;
          private String m_newUsername;
          private Handler mHandler;
          private int mSetThread;
          private Bundle bundle;

          public ActivateDeviceThread(Handler handler, int setThread, DeviceInfo deviceInfo, LoginHandle loginHandle, Bundle bundle) {
               this.mHandler = handler;
               this.mSetThread = setThread;
               this.m_newUsername = "";
               this.m_newPassword = "";
               this.deviceInfo = deviceInfo;
               this.loginHandle = loginHandle;
               this.bundle = bundle;
          }

          @Override
          public void run() {
               // The what 10172 with arg1 10001 and arg2 -257 is the "not done" state. Any other
               // pair ends the loop, so every branch below must either change it or leave it
               // unchanged to retry.
               Message message = this.mHandler.obtainMessage(10172, 10001, -257);
               // Activation always starts from the account "admin" with an empty password,
               // whatever the device previously held.
               this.deviceInfo.setStrUsername("admin");
               this.deviceInfo.setStrPassword("");
               while (true) {
                    // keep retrying while the result is still the initial "not done" state
                    if (message.arg1 != 10001 || message.arg2 != -257) {
                         break;
                    }
                    // A handle whose result is already 256 is reused, so only failed or missing
                    // logins are retried.
                    if (this.loginHandle == null || this.loginHandle.getnResult() != 256) {
                         try {
                              this.loginHandle = Functions.SettingLogin(this.deviceInfo, DeviceListItemFragment.this.mAttachActivity);
                         } catch (Exception e) {
                              LogUtil.e("DeviceListItemFragment", "ActivateDeviceThread-run: SettingLogin e=" + e);
                         }
                    }
                    LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: loginHandle=" + this.loginHandle);
                    // This check is repeated after every blocking device call, so a superseded
                    // thread stops before it writes more settings.
                    if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                         return;
                    }
                    if (this.loginHandle == null || this.loginHandle.getnResult() != 256) {
                         message.arg1 = 10001;
                         // A non-null handle ends the loop with its result code in arg2, but a
                         // null handle leaves arg2 at -257, so a login that keeps returning null
                         // retries until this thread is superseded or interrupted.
                         message.arg2 = this.loginHandle != null ? this.loginHandle.getnResult() : -257;
                    } else {
                         LogUtil.i("DeviceListItemFragment", "SetPanoThread-run: version=" + this.loginHandle.getVersion());
                         // The pano bulb setup applies only to non-oversea builds on platforms
                         // older than DEVICE_PLATFORM_TYPE_NEW.
                         if (!GlobalConfiguration.sIsOversea && this.deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && (this.deviceInfo.isPanoBulb() || com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(this.loginHandle))) {
                              this.deviceInfo.setPanoBulb(true);
                              DeviceManager.getInstance().setPanoBulb(this.deviceInfo.getnDevID(), true);
                              DeviceConfigInfo deviceConfigure = DeviceConfigSetting.getDeviceConfigure(this.deviceInfo, this.loginHandle);
                              if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                                   return;
                              }
                              if (deviceConfigure != null && deviceConfigure.getnResult() == 256) {
                                   AlarmConfigInfo alarmInfo = deviceConfigure.getAlarmInfo();
                                   if (alarmInfo != null) {
                                        LogUtil.i("DeviceListItemFragment", "ActivateDeviceThread-run: alarmConfigInfo=" + deviceConfigure.getAlarmInfo().toString());
                                        boolean alarmChanged = false;
                                        if (!alarmInfo.isbMainAlarmSwitch()) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 布撤防");
                                             alarmChanged = true;
                                             alarmInfo.setbMainAlarmSwitch(true);
                                        }
                                        if (!alarmInfo.isbMotionAlarmSwitch()) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 移动侦测报警");
                                             alarmChanged = true;
                                             alarmInfo.setbMotionAlarmSwitch(true);
                                        }
                                        if (alarmInfo.getCustomAlarmTimeNumber() != 0) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 时间段全天报警");
                                             alarmInfo.setCustomAlarmTimeNumber(0);
                                             alarmChanged = true;
                                        }
                                        // Every area that is not 1 is set to 1. The log line is
                                        // written only when nothing else had changed yet.
                                        for (int i = 0; i < alarmInfo.getAlarmAreaList().size(); i++) {
                                             if (((Integer) alarmInfo.getAlarmAreaList().get(i)).intValue() != 1) {
                                                  if (!alarmChanged) {
                                                       LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 全区域报警");
                                                       alarmChanged = true;
                                                  }
                                                  alarmInfo.getAlarmAreaList().set(i, 1);
                                             }
                                        }
                                        if (!alarmInfo.isbAlarmVoiceSwitch()) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 提示音");
                                             alarmChanged = true;
                                             alarmInfo.setbAlarmVoiceSwitch(true);
                                        }
                                        // The alarm config is only written back when at least one
                                        // of the switches, time slots or areas above was changed.
                                        if (alarmChanged) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: setAlarmConfig=" + DeviceAlarmSetting.setAlarmConfig(this.deviceInfo, alarmInfo, this.loginHandle).toString());
                                        }
                                   } else {
                                        LogUtil.e("DeviceListItemFragment", "ActivateDeviceThread-run: alarmConfigInfo=null");
                                   }
                                   if (isSupportCustomAlarmAudio(this.loginHandle) && deviceConfigure.getDeviceXParam() != null) {
                                        LogUtil.i("DeviceListItemFragment", "ActivateDeviceThread-run: DeviceXParam=" + deviceConfigure.getDeviceXParam().toString());
                                        if (deviceConfigure.getDeviceXParam().getnSpeechPlayerType() != 1) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 提示音类型");
                                             RemoteConfigUtils.StartSendCustomAlarmAudio(this.loginHandle, 1, "", null);
                                             if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                                                  return;
                                             }
                                        }
                                   }
                                   if (GlobalDefines.isSupportLightTimer(this.loginHandle) || (deviceConfigure != null && deviceConfigure.getWhiteLightInfo() != null && deviceConfigure.getWhiteLightInfo().getAlarmWarnSwitch() != 0)) {
                                        WhiteLightConfigInfo whiteLightInfo = deviceConfigure.getWhiteLightInfo();
                                        boolean lightChanged = false;
                                        if (whiteLightInfo.getDefaultAction() != 0) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 灯自动");
                                             whiteLightInfo.setDefaultAction(0);
                                             lightChanged = true;
                                        }
                                        // Only the first action entry is rewritten to 10, and the
                                        // total is set to 1. For example, three entries become a
                                        // total of 1 whose first action is 10.
                                        if (!whiteLightInfo.getActionData().isEmpty() && (whiteLightInfo.getActionData().size() > 1 || ((WhiteLightConfigInfo.ActionData) whiteLightInfo.getActionData().get(0)).getAction() != 10)) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 关闭定时开灯");
                                             ((WhiteLightConfigInfo.ActionData) whiteLightInfo.getActionData().get(0)).setAction(10);
                                             deviceConfigure.getWhiteLightInfo().setTotal(1);
                                             lightChanged = true;
                                        }
                                        if (lightChanged) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: setWhiteLightConfig=" + DeviceWhiteLightConfigSetting.setWhiteLightConfig(deviceConfigure.getnVersion(), this.deviceInfo, this.loginHandle, deviceConfigure.getWhiteLightInfo()).toString());
                                             if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                                                  return;
                                             }
                                        }
                                   }
                                   // A sensitivity of 0 is left untouched. Any other value apart
                                   // from 3 is forced to 3.
                                   if (deviceConfigure.getDeviceXParam() != null && deviceConfigure.getDeviceXParam().getnLightSensitivity() != 0 && deviceConfigure.getDeviceXParam().getnLightSensitivity() != 3) {
                                        LogUtil.d("DeviceListItemFragment", "SetPanoThread-run: 灯光灵敏度高");
                                        deviceConfigure.getDeviceXParam().setnLightSensitivity(3);
                                        LogUtil.d("DeviceListItemFragment", "SetPanoThread-run: setResultCode=" + DeviceParamSetting.setDeviceParam(this.deviceInfo, deviceConfigure.getDeviceXParam(), this.loginHandle, false));
                                        if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                                             return;
                                        }
                                   }
                              }
                         }
                         // The credentials are only generated on the first pass, while both fields
                         // are still empty. After a -276 retry, the device and the stored record
                         // keep the same username and password.
                         generateAndSave();
                         LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-setAccountConfig: m_newUsername=" + this.m_newUsername + ",m_newPassword=***");
                         Object[] logArgs = new Object[1];
                         AccountConfigInfo accountConfigInfo = DeviceAccountSetting.setAccountConfig(this.deviceInfo, this.m_newUsername, this.m_newPassword, 0, this.loginHandle);
                         logArgs[0] = "ActivateDeviceThread-run: accountConfigInfo=" + accountConfigInfo;
                         LogUtil.d("DeviceListItemFragment", logArgs);
                         if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                              return;
                         }
                         // On -276 the handle is dropped and the message is left unchanged. The
                         // next pass logs in again and retries the account change with the same
                         // generated credentials.
                         if (accountConfigInfo == null || accountConfigInfo.getnResult() != -276) {
                              if (accountConfigInfo == null || accountConfigInfo.getnResult() != 256) {
                                   message.arg1 = 10001;
                                   message.arg2 = accountConfigInfo != null ? accountConfigInfo.getnResult() : -257;
                              } else {
                                   // Setting 10000 in both args marks success and ends the loop.
                                   // The new credentials are then copied into deviceInfo, which is
                                   // sent with the message.
                                   message.arg2 = 10000;
                                   message.arg1 = 10000;
                                   this.deviceInfo.setStrUsername(this.m_newUsername);
                                   this.deviceInfo.setStrPassword(this.m_newPassword);
                                   LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: success deviceInfo=" + this.deviceInfo);
                              }
                         } else {
                              this.loginHandle = null;
                         }
                    }
               }
               // The result is only delivered if this thread is still the current one and has not
               // been interrupted.
               if (this.mSetThread == DeviceListItemFragment.this.mActivateDeviceThreadID && !interrupted() && this.mHandler != null) {
                    if (this.bundle == null) {
                         this.bundle = new Bundle();
                    }
                    this.bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", this.deviceInfo);
                    this.bundle.putParcelable("KEY_LOGIN_HANDLE", this.loginHandle);
                    // The device type falls back to 0 when no login handle is left.
                    this.bundle.putInt("KEY_DEVICE_TYPE", this.loginHandle != null ? this.loginHandle.getNewDeviceType() : 0);
                    message.setData(this.bundle);
                    LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-sendMessage: StrUsername=" + this.deviceInfo.getStrUsername() + ",StrPassword=***");
                    // Only a success is held back, and only when the customized delay is enabled.
                    // Failures are always sent at once.
                    if (message.arg1 != 10000 || !GlobalConfiguration.sIsCustomizedDeviceActiveSuccessDelayValue) {
                         this.mHandler.sendMessage(message);
                         return;
                    }
                    this.mHandler.post(() -> {
                         DeviceListItemFragment.this.showToast("设备密码修改成功，延迟" + GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue + "ms", 0);
                    });
                    this.mHandler.sendMessageDelayed(message, (long) GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue);
               }
          }

          private void generateAndSave() {
               LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-generateAndSave_1: m_newUsername=" + this.m_newUsername + ",m_newPassword=***");
               if (this.m_newUsername.isEmpty() && this.m_newPassword.isEmpty()) {
                    this.m_newUsername = Functions.generateAutoUserName();
                    // Low-power devices, whether 4G or WiFi, pass true to the password generator.
                    // This runs only after a successful login, so loginHandle is set.
                    this.m_newPassword = Functions.generateAutoPwd(GlobalDefines.is4GLowPowerDevice(this.loginHandle.getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(this.loginHandle.getNewDeviceType()));
                    LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-generateAndSave_2: m_newUsername=" + this.m_newUsername + ",m_newPassword=***");
                    DeviceInfo deviceFromDBByDevID = DeviceManager.getInstance().getDeviceFromDBByDevID(this.deviceInfo.getnDevID());
                    if (deviceFromDBByDevID != null) {
                         deviceFromDBByDevID.setStrUsername(this.m_newUsername);
                         deviceFromDBByDevID.setStrPassword(this.m_newPassword);
                         // The synchronized code becomes 2 only when the manual edit returned 0
                         // and the current code is not 1.
                         if (DeviceManager.getInstance().modifyDeviceFromManually(deviceFromDBByDevID) == 0 && DeviceManager.getInstance().getSynchronizedCode(this.deviceInfo.getnDevID()) != 1) {
                              DeviceManager.getInstance().updateSynchronizedCode(this.deviceInfo.getnDevID(), 2);
                         }
                         // The device list is reloaded so the in-memory copies pick up the new
                         // credentials.
                         DeviceManager.getInstance().loadAllDevicesFromDB();
                    }
               }
          }

          private boolean isSupportCustomAlarmAudio(LoginHandle handle) {
               // Only touch alarm values 1 and 3 count as supporting a custom alarm audio.
               if (handle.getTouchAlarm() == 1 || handle.getTouchAlarm() == 3) {
                    return true;
               }
               return false;
          }
     }
}
