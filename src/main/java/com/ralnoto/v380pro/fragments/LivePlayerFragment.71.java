package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

  private DeviceInfo mDeviceInfo;
  private LoginHandle mLoginHandle;
  private int mSelectedWindowIndex = 0;
  private MediaPlayerActivity mActivity;
  private int mDevicePosition;
  private int mGetDeviceConfigureThreadID;
  private int mActivateDeviceThreadID = 0;
  private HSMultiPlayer mMultiPlayer;

  // Fetches the device configuration and opens the device settings on success.
  private class GetDevConfigureThread extends Thread {

    private LoginHandle mLoginHandle = null;
    private final int mThreadID;
    private int type;
    private DeviceInfo mDeviceInfo;
    private final DeviceTimezoneRepository timezoneRepository =
        DeviceTimezoneRepository.getInstance();
    private final DeviceTimezoneRepository.ConfigUpdateToken timezoneUpdateToken =
        timezoneRepository.newToken();

    GetDevConfigureThread(int iThreadID, int type, DeviceInfo deviceInfo,
        LoginHandle loginHandle) {
      mThreadID = iThreadID;
      this.type = type;
      mDeviceInfo = deviceInfo;
      mLoginHandle = loginHandle;
    }

    @Override
    public void run() {
      // Starting a newer thread changes mGetDeviceConfigureThreadID, so an older thread returns
      // here and again after each network call.
      if (mThreadID != mGetDeviceConfigureThreadID || interrupted()) {
        return;
      }
      DeviceConfigInfo deviceConfigInfo = null;
      if (GlobalDefines.sDeviceConfigure != null) {
        GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
      }
      if (mLoginHandle == null) {
        mBaseFragmentHandler.post(new Runnable() {
          @Override
          public void run() {
            // The ID is checked again on the UI thread because it can change between post and run.
            if (mThreadID != mGetDeviceConfigureThreadID) {
              return;
            }
            mActivity.dismissLoadingDialog();
            mActivity.showToast(R.string.str_operation_failed);
          }
        });
        return;
      }

      boolean isNewPlatformDevice = mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
      if (isNewPlatformDevice) {
        // At most two passes: one request, plus one retry after a 1104 result refreshes
        // credentials.
        for (int i = 0; i < 2; i++) {
          if (mThreadID != mGetDeviceConfigureThreadID) {
            return;
          }
          HSMediaPlayer mediaPlayer = null;
          if (mMultiPlayer != null) {
            mediaPlayer = mMultiPlayer.getPlayer(mSelectedWindowIndex);
          }
          // P2P is used only when the selected window's player has started P2P and is currently
          // playing; otherwise the request goes over MQ.
          boolean isP2pMonitoring =
              mediaPlayer != null && mediaPlayer.isP2PStart && mMultiPlayer.isPlaying(
                  mSelectedWindowIndex);

          LoginHandle loginHandle = mLoginHandle;
          if (isP2pMonitoring) {
            loginHandle = createP2PBackupOperationLoginHandle(mDeviceInfo, mLoginHandle);
          }
          // Without a backup handle, the session is removed and the loop ends with no config,
          // which leads to the failure toast.
          if (loginHandle == null) {
            KeyExchangeHelper.removeP2PBackupSession(mLoginHandle.getnDeviceID());
            break;
          }
          ObserverHelper.getDefault().post(1000,
              mDeviceInfo.getnDevID() + "     " + (isP2pMonitoring ? "当前为P2P"
                  : "当前为MQ"));
          // Devices with pver below 5, and any P2P request, use the plain new-platform call.
          if (mDeviceInfo.getPver() < 5 || isP2pMonitoring) {
            deviceConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(mDeviceInfo,
                loginHandle, null, isP2pMonitoring, false);
          } else {
            deviceConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatformFromMQ(mDeviceInfo,
                loginHandle, null,
                false);
          }
          LogUtil.d("LivePlayerFragment",
              "GetDevConfigureThread-run: DeviceConfigInfo=" + deviceConfigInfo);
          // A 1104 result refreshes access and retries once. Over P2P it drops the backup session
          // and redoes the HTTPS key exchange, and the next pass rebuilds the backup handle.
          // Otherwise it logs in again.
          if (deviceConfigInfo != null
              && deviceConfigInfo.getnResult() == 1104
              && mThreadID == mGetDeviceConfigureThreadID) {
            if (isP2pMonitoring) {
              KeyExchangeHelper.removeP2PBackupSession(mLoginHandle.getnDeviceID());
              KeyExchangeHttpsResult httpsResult = LoginHelper.keyExchangeFromHttpsSyncWithoutSaveResult(
                  GlobalDefines.sAccessToken,
                  mDeviceInfo.getnDevID(),
                  1, mDeviceInfo.getpKey(),
                  30000);
              LoginHandle handle = KeyExchangeHelper.setP2PBackupSession(
                  mDeviceInfo.getnDevID(), httpsResult);
              if (handle == null) {
                break;
              }
            } else {
              // This local shadows the field. The field is replaced only by a 256 login made while
              // this thread is still current, so a failed or stale login never overwrites the
              // handle that settings receive.
              LoginHandle mLoginHandle = LoginHelper.login(mActivity, mDeviceInfo,
                  2);
              LogUtil.d("LivePlayerFragment", "GetDevConfigureThread-run: loginHandle=" + mLoginHandle);
              if (mLoginHandle != null
                  && mLoginHandle.getnResult() == 256
                  && mThreadID == mGetDeviceConfigureThreadID) {
                this.mLoginHandle = mLoginHandle;
              } else {
                break;
              }
            }
          } else {
            // Any other result ends the loop. P2P status 1 is recorded only for a 256 result
            // received over P2P.
            if (mThreadID == mGetDeviceConfigureThreadID) {
              if (isP2pMonitoring && deviceConfigInfo != null
                  && deviceConfigInfo.getnResult() == 256) {
                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
              }
            }
            break;
          }
        }
      } else {
        for (int i = 0; i < 2; i++) {
          if (mThreadID != mGetDeviceConfigureThreadID) {
            return;
          }
          if (mLoginHandle != null
              && mLoginHandle.getnResult() == 256) {
            deviceConfigInfo = DeviceConfigSetting.getDeviceConfigure(mDeviceInfo, mLoginHandle);
            if (deviceConfigInfo != null
                && deviceConfigInfo.getnResult() == -276) {
              // SETTING reLogin
              try {
                // If this throws, mLoginHandle keeps its old value and the retry reuses it. If it
                // returns null, the next pass exits with the -276 result, which leads to the
                // failure toast.
                mLoginHandle = Functions.SettingLogin(mDeviceInfo, mActivity);
              } catch (IOException e) {
                e.printStackTrace();
              }
            } else {
              break;
            }
          } else {
            break;
          }
        }
      }
      // This runs before the staleness check below, so a superseded thread still feeds the
      // repository. Its token was taken when the thread object was constructed.
      if (deviceConfigInfo != null
          && deviceConfigInfo.getnResult() == 256) {
        timezoneRepository.updateFromConfig(timezoneUpdateToken,
            deviceConfigInfo.getmDateTimeInfo(),
            isNewPlatformDevice);
      }
      if (mThreadID != mGetDeviceConfigureThreadID || interrupted()) {
        return;
      }
      LogUtil.d("LivePlayerFragment",
          "GetDevConfigureThread-run: result=" + deviceConfigInfo);
      if (deviceConfigInfo != null
          && deviceConfigInfo.getnResult() == 256) {
        GlobalDefines.sIsGetDeviceConfigureManager = false;
        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
        GlobalDefines.sDeviceConfigure = deviceConfigInfo;
        if (mBaseFragmentHandler == null) {
          return;
        }
        // The model is filled in only when the local value is null, empty or the literal text
        // "null". The new value is persisted and two labels are relabelled.
        if ("HsRKHTDW".equals(deviceConfigInfo.getDeviceXParam().getModelId())) {
          if (mDeviceInfo.getModel() == null || mDeviceInfo.getModel().equals("") || mDeviceInfo.getModel().equals("null")) {
            LogUtil.d("LivePlayerFragment",
                "GetDevConfigureThread-run 更新model");
            mDeviceInfo.setModel("HsRKHTDW");
            DeviceManager.getInstance().updateDeviceStrModel(mDeviceInfo.getnDevID(), "HsRKHTDW");
            // View updates must run on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                TextView houseKeepingAssistantTv = binding.clMiddleLayout.findViewById(R.id.nsv_convenient_function).findViewById(
                    R.id.tv_convenient_func_housekeeping_assistant);
                TextView houseKeepingAssistantTipTv = binding.clMiddleLayout.findViewById(R.id.nsv_convenient_function).findViewById(
                    R.id.tv_convenient_func_housekeeping_assistant_desc);
                houseKeepingAssistantTv.setText(R.string.animal_tracks);
                houseKeepingAssistantTipTv.setText(R.string.animal_tracks_tip);
              }
            });
          }
        }
        mBaseFragmentHandler.post(new Runnable() {
          @Override
          public void run() {
            if (mThreadID != mGetDeviceConfigureThreadID) {
              return;
            }
            mActivity.dismissLoadingDialog();
            LogUtil.d("LivePlayerFragment",
                "GetDevConfigureThread-run: mDeviceInfo = "
                    + mDeviceInfo + "mLoginHandle= "
                    + mLoginHandle);
            // mLoginHandle may be the handle from a re-login during the loop.
            gotoDeviceSettingActivity(mDeviceInfo, mDevicePosition, mLoginHandle, type);
          }
        });
      } else {
        if (mBaseFragmentHandler == null) {
          return;
        }
        mBaseFragmentHandler.post(new Runnable() {
          @Override
          public void run() {
            if (mThreadID != mGetDeviceConfigureThreadID) {
              return;
            }
            mActivity.dismissLoadingDialog();
            mActivity.showToast(R.string.str_operation_failed);
          }
        });
      }
    }
  }

  // Activates a device by replacing its default account with generated credentials.
  private class ActivateDeviceThread extends Thread {

    private Handler mHandler;
    private DeviceInfo deviceInfo;
    private String m_newUsername;
    private String m_newPassword;
    private LoginHandle loginHandle;
    private int mSetThread;
    private Bundle bundle;

    public ActivateDeviceThread(Handler handler, int setThread, DeviceInfo deviceInfo,
        LoginHandle loginHandle, Bundle bundle) {
      mHandler = handler;
      m_newUsername = "";
      m_newPassword = "";
      this.deviceInfo = deviceInfo;
      this.loginHandle = loginHandle;
      mSetThread = setThread;
      this.bundle = bundle;
    }

    @Override
    public void run() {
      // The message starts as a failure (10001, -257), and the loop runs until both arguments
      // become 10000. There is no attempt cap: it ends only on a 256 account result or when this
      // thread is superseded or interrupted.
      Message msg = mHandler.obtainMessage();
      msg.what = 256;
      msg.arg1 = 10001;
      msg.arg2 = -257;
      deviceInfo.setStrUsername("admin");
      deviceInfo.setStrPassword("");
      while (msg.arg1 == 10001
          && msg.arg2 == -257) {
        if (this.loginHandle == null || this.loginHandle.getnResult()
            != 256) {
          try {
            this.loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
          } catch (Exception e) {
            LogUtil.e("LivePlayerFragment",
                "ActivateDeviceThread-run: SettingLogin e=" + e);
          }
        }
        LogUtil.d("LivePlayerFragment", "ActivateDeviceThread-run: loginHandle=" + this.loginHandle);
        if (mSetThread != mActivateDeviceThreadID || interrupted()) {
          return;
        }
        // A failed login loops again, with arg2 holding its result, or -257 when there is no
        // handle.
        if (this.loginHandle == null
            || this.loginHandle.getnResult() != 256) {
          msg.arg1 = 10001;
          msg.arg2 = this.loginHandle == null ? -257
              : this.loginHandle.getnResult();
          continue;
        }
        // Credentials are generated only while both fields are empty, so every later pass reuses
        // the same pair already written to the database.
        generateAndSave();
        LogUtil.d("LivePlayerFragment", "ActivateDeviceThread-setAccountConfig: m_newUsername="
            + m_newUsername);
        AccountConfigInfo accountConfigInfo = DeviceAccountSetting.setAccountConfig(
            deviceInfo, m_newUsername, m_newPassword, 0, this.loginHandle);
        LogUtil.d("LivePlayerFragment",
            "ActivateDeviceThread-run: accountConfigInfo=" + accountConfigInfo);
        if (mSetThread == mActivateDeviceThreadID && !interrupted()) {
          if (accountConfigInfo != null
              && accountConfigInfo.getnResult() == -276) {
            // Clearing the handle forces a fresh login on the next pass.
            this.loginHandle = null;
          } else if (accountConfigInfo != null && accountConfigInfo.getnResult() == 256) {
            msg.arg2 = 10000;
            msg.arg1 = 10000;
            deviceInfo.setStrUsername(m_newUsername);
            deviceInfo.setStrPassword(m_newPassword);
            LogUtil.d("LivePlayerFragment",
                "ActivateDeviceThread-run: success deviceInfo=" + deviceInfo);
          } else {
            msg.arg1 = 10001;
            msg.arg2 = accountConfigInfo == null ? -257
                : accountConfigInfo.getnResult();
          }
        } else {
          return;
        }
      }
      // Only the current thread delivers the new credentials, which travel in the bundle.
      if (mSetThread == mActivateDeviceThreadID && !interrupted() && mHandler != null) {
        if (bundle == null) {
          bundle = new Bundle();
        }
        bundle.putString("KEY_NEW_USERNAME", deviceInfo.getStrUsername());
        bundle.putString("KEY_NEW_PASSWORD", deviceInfo.getStrPassword());
        msg.setData(bundle);
        LogUtil.d("LivePlayerFragment",
            "ActivateDeviceThread-sendMessage: StrUsername=" + deviceInfo.getStrUsername());
        // The delay applies only on success with the customised-delay flag set. The toast is
        // posted before the delayed message.
        if (msg.arg1 == 10000 && GlobalConfiguration.sIsCustomizedDeviceActiveSuccessDelayValue) {
          mHandler.post(() -> showToast("设备密码修改成功，延迟" + GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue + "ms", Toast.LENGTH_SHORT));
          mHandler.sendMessageDelayed(msg, GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue);
        } else {
          mHandler.sendMessage(msg);
        }
      }
    }

    private void generateAndSave() {
      LogUtil.d("LivePlayerFragment",
          "ActivateDeviceThread-generateAndSave_1: m_newUsername=" + m_newUsername);
      if (m_newUsername.isEmpty() && m_newPassword.isEmpty()) {
        m_newUsername = Functions.generateAutoUserName();
        // 4G or WiFi low-power devices pass true to the password generator.
        m_newPassword = Functions.generateAutoPwd(
            GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType())
                || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType()));
        LogUtil.d("LivePlayerFragment",
            "ActivateDeviceThread-generateAndSave_2: m_newUsername=" + m_newUsername);
        DeviceInfo deviceInfo = DeviceManager.getInstance()
            .getDeviceFromDBByDevID(this.deviceInfo.getnDevID());
        if (deviceInfo != null) {
          deviceInfo.setStrUsername(m_newUsername);
          deviceInfo.setStrPassword(m_newPassword);
          // The sync code becomes 2 only after a modify result of 0, and only if it is not already
          // 1.
          if (DeviceManager.getInstance()
              .modifyDeviceFromManually(deviceInfo) == 0) {
            if (DeviceManager.getInstance()
                .getSynchronizedCode(this.deviceInfo.getnDevID()) != 1) {
              DeviceManager.getInstance().updateSynchronizedCode(this.deviceInfo.getnDevID(), 2);
            }
          }
          // The device list is reloaded from the database after the saved record changes.
          DeviceManager.getInstance().loadAllDevicesFromDB();
        }
      }

    }

    private boolean isSupportCustomAlarmAudio(LoginHandle loginHandle) {
      return loginHandle.getTouchAlarm() == 1 || loginHandle.getTouchAlarm() == 3;
    }
  }

  // Asks the device to start a firmware update.
  private class DeviceUpdateThread extends Thread {
    private int threadID, windowIndex;
    private LoginHandle loginHandle;
    private final DeviceInfo deviceInfo;

    public DeviceUpdateThread(int threadID, int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
      this.threadID = threadID;
      this.windowIndex = windowIndex;
      this.loginHandle = loginHandle;
      this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
      super.run();
      if (loginHandle == null) {
        loginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
      }
      // A superseded or interrupted thread still sends 10505 (10001, -1) for low-power devices;
      // other devices get no message.
      if (threadID != getCheckDeviceUpdateThreadID(windowIndex, false) || interrupted()) {
        if (loginHandle != null
            && (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType())
            || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType()))) {
          sendMsg(10505, 10001,
              -1);
        }
        return;
      }
      if (loginHandle == null
          || loginHandle.getnResult() != 256) {
        if (loginHandle != null
            && (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType())
            || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType()))) {
          sendMsg(10505, 10001,
              -1);
        }
        return;
      }
      VersionConfigInfo versionConfigInfo = null;
      // Up to two calls; a -276 result re-logs in once. The timestamp is in seconds, for example
      // 1700000000123 ms becomes 1700000000.
      for (int i = 0; i < 2; i++) {
        versionConfigInfo = DeviceVersionSetting.setVersionUpdate(deviceInfo, loginHandle,
            System.currentTimeMillis() / 1000);
        LogUtil.i("LivePlayerFragment", "run: DeviceUpdateThread -> result = " + (versionConfigInfo != null ? versionConfigInfo.getnResult() : null));
        if (versionConfigInfo != null
            && versionConfigInfo.getnResult() == -276) {
          // SETTING reLogin
          try {
            loginHandle = Functions.SettingLogin(deviceInfo, mActivity);
          } catch (IOException e) {
            e.printStackTrace();
          }
        } else {
          break;
        }
      }
      // Only low-power devices receive the outcome: 10000 with the device result, or 10001 with -1
      // when nothing came back.
      if (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType())
          || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType())) {
        if (versionConfigInfo != null) {
          sendMsg(10505, 10000,
              versionConfigInfo.getnResult());
        } else {
          sendMsg(10505, 10001,
              -1);
        }
      }
      if (versionConfigInfo != null
          && versionConfigInfo.getnResult() == 256) {
        // Cached abilities for this device are dropped only after a 256 update result.
        DeviceManager.getInstance().clearDevAbilityCache(deviceInfo.getnDevID());
      }
    }
  }

}
