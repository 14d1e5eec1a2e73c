/*
 * Shows a device's current firmware versions, checks whether newer firmware is available and, on
 * request, asks the device to upgrade. Devices below Defines.DEVICE_PLATFORM_TYPE_NEW go through
 * two worker threads that log in, call DeviceVersionSetting and post result Messages to
 * mBaseFragmentHandler. Newer-platform devices are checked with one HTTP OTA request whose
 * callback posts the same update-check Message. handleMessage turns each what/arg1 pair into a
 * toast, a new screen or new values in mVerInfo, and showAfterGetVersionUI draws mVerInfo and may
 * restart the check. DEVICE_UPDATE decides whether VersionUpdateThread queries or sends the
 * upgrade request, and each worker thread posts only while its ID still matches the fragment's
 * counter, so stopping or restarting one silences older ones.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.CheckDevOTAJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.DeviceUpdateTipsActivity2;
import com.ralnoto.v380pro.databinding.FragmentConfigHardwareVersionBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

public class DeviceConfigSettingHardwareVersionFragment extends BaseFragment<FragmentConfigHardwareVersionBinding> {

  public static final String TAG = "DeviceConfigSettingHardwareVersionFragment";

  public static final int HAS_NEW_VERSION = 100;//有最新版本
  public static final int HAS_NOT_NEW_VERSION = 200;//当前是最新版本

  /**
   * Version state the screen is drawn from; it is written in initViews and handleMessage, never by
   * the worker threads, which pass their results inside Messages instead.
   */
  private VersionConfigInfo mVerInfo = new VersionConfigInfo();

  private DeviceConfigSettingActivity mActivity;
  private VersionInfoThread mVersionInfoThread;

  /**
   * Generation counter for VersionInfoThread: start and stop both increment it, and a thread posts
   * only while its own mThreadID still equals it. Example: start gives thread 1, stop raises the
   * counter to 2, so thread 1 finishing later sees 1 != 2 and posts nothing.
   */
  private int mVersionInfoThreadID = 0;

  private VersionUpdateThread mVersionUpdateThread;
  /**
   * Same generation scheme as mVersionInfoThreadID, for VersionUpdateThread.
   */
  private int mVersionUpdateThreadID = 0;
  /**
   * Selects what VersionUpdateThread does: HAS_NOT_NEW_VERSION queries for an available update,
   * HAS_NEW_VERSION sends the upgrade request; with the initial 0 neither branch runs and the
   * thread posts nothing.
   */
  private int DEVICE_UPDATE = 0;

  // 重新启动检查固件版本线程计数
  private int reStartVersionCheckCount = 10;
  /**
   * Built afresh by startUpgradeProgressTimer and set back to null by stopUpgradeProgressTimer;
   * onDestroyView cancels it.
   */
  private UpgradeProgressCountDownTimer mUpgradeProgressCountDownTimer;
  /**
   * Handler what code shared by the OTA HTTP callback and VersionUpdateThread's query branch; arg1
   * 256 means a new version was reported, any other value is drawn as already up to date.
   */
  private final int HANDLE_UPDATE_CHECK_RESPONSE = 321;
  //设备固件版本错误重试次数
  private int reGetNewVersionInfoCount = 0;
  //请求升级条件参数
  private long mRequestUpdateTimestamp = System.currentTimeMillis() / 1000;
  //升级超时
  private int mUpdateTimeout = 0;

  public static DeviceConfigSettingHardwareVersionFragment newInstance() {
    DeviceConfigSettingHardwareVersionFragment fragment = new DeviceConfigSettingHardwareVersionFragment();
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the fragment is attached to any other activity; later
    // code reads mLoginHandle, mDeviceInfo and mIsLanPassMode and uses the dialog and toast
    // helpers of this activity.
    mActivity = (DeviceConfigSettingActivity)context;
  }

  @Override
  protected int[] bindClickId() {
    return new int[]{R.id.btn_left_common_top_bar, R.id.btn_upgrade_now};
  }

  @Override
  protected void onClicked(View v) {
    int id = v.getId();
    if (id == R.id.btn_left_common_top_bar) {
      mActivity.popFragment();
    } else if (id == R.id.btn_upgrade_now) {
      // Cancelling the loading dialog stops the update thread by bumping its ID, so a late reply
      // from the device is dropped. showAfterGetVersionUI makes this button visible only in its
      // 1000 branch, which also sets DEVICE_UPDATE to HAS_NEW_VERSION, so a tap from there sends
      // the upgrade request.
      mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
        @Override
        public void onCancel() {
          stopVersionUpdateThread();
        }
      });
      startVersionUpdateThread();
    }
  }

  @Override
  public void initViews(View layoutView) {
    LogUtil.i(TAG, "initViews: ");
    binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_check_hardware_version));
    binding.circularpbUpgradeProgress.setTextSize(72);

    // Login handles of version 3 and up can reuse the device info cached in GlobalDefines when it
    // was fetched successfully; older handles always read the versions through VersionInfoThread.
    if (mActivity.mLoginHandle.getVersion() >= 3) {
      if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmVersionInfo() != null) {
        mVerInfo.setStrAPPVersion(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrAPPVersion());
        mVerInfo.setStrAPPVersionDate(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrAPPVersionDate());
        mVerInfo.setStrKelVersion(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrKelVersion());
        mVerInfo.setStrKelVersionDate(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrKelVersionDate());
        mVerInfo.setStrHWVersion(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrHWVersion());
        mVerInfo.setStrHWVersionDate(GlobalDefines.sDeviceConfigure.getmVersionInfo().getStrHWVersionDate());

        // Version plus an optional date suffix: version "A" with date "B" gives "A_B", an empty
        // date gives just "A"; visibility is then decided on the joined string.
        String pstrSoftwareVersion = mVerInfo.getStrAPPVersion() + (TextUtils.isEmpty(mVerInfo.getStrAPPVersionDate()) ? "" : "_" + mVerInfo.getStrAPPVersionDate());
        String pstrHardwareVersion = mVerInfo.getStrHWVersion() + (TextUtils.isEmpty(mVerInfo.getStrHWVersionDate()) ? "" : "_" + mVerInfo.getStrHWVersionDate());

        binding.txtSoftwareVersion.setVisibility(pstrSoftwareVersion.isEmpty() ? View.GONE : View.VISIBLE);
        binding.txtSoftwareVersion.setText(getResources().getString(R.string.str_current_software_version) + ":\n" + pstrSoftwareVersion);
        binding.txtHardwareVersion.setVisibility(pstrHardwareVersion.isEmpty() ? View.GONE : View.VISIBLE);
        binding.txtHardwareVersion.setText(getResources().getString(R.string.str_current_hardware_version) + ":\n" + pstrHardwareVersion);

        // Low-power 4G or Wi-Fi devices also show the StrKelVersion value joined to its date;
        // other devices get the text cleared.
        if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())
            || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
          binding.tv4gVersion.setVisibility(View.VISIBLE);
          binding.tv4gVersion.setText(getResources().getString(R.string.str_4g_version) + "\n" + mVerInfo.getStrKelVersion() + "_" + mVerInfo.getStrKelVersionDate());
        } else {
          binding.tv4gVersion.setText("");
        }

        // For new-platform devices with a non-empty StrKelVersion this overrides the text set
        // above, showing the value without its date and making the view visible.
        if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !TextUtils.isEmpty(mVerInfo.getStrKelVersion())) {
          binding.tv4gVersion.setVisibility(mVerInfo.getStrKelVersion().isEmpty() ? View.GONE : View.VISIBLE);
          binding.tv4gVersion.setText(getResources().getString(R.string.str_4g_version) + "\n" + mVerInfo.getStrKelVersion());
        }
        LogUtil.i("dev_test_20210129", "mVerInfo1 = " + mVerInfo.toString());
        // Old-platform devices already have their current versions from the cache, so only the
        // update check runs; setting HAS_NOT_NEW_VERSION first makes VersionUpdateThread take its
        // query branch.
        if(mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
          DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
          startVersionUpdateThread();
        }
      } else {
        // Without cached info only old-platform devices are read here; new-platform devices get
        // their update state from the OTA request below.
        if (mActivity.mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
          startVersionInfoThread();
        }
      }
    } else {
      // Handle versions below 3 always go through VersionInfoThread, whatever the platform; a
      // new-platform device then also runs the OTA check below.
      startVersionInfoThread();
    }
    LogUtil.i("dev_test_20210129", "is4GDevice = " + GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()));

    //新平台走OTA接口
    if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
      // In LAN pass mode no HTTP request is made; posting -257 makes handleMessage store 1001 and
      // draw the up-to-date state.
      if (mActivity.mIsLanPassMode) {
        Message message = mBaseFragmentHandler.obtainMessage();
        message.what = HANDLE_UPDATE_CHECK_RESPONSE;
        message.arg1 = -257;
        mBaseFragmentHandler.sendMessage(message);
      } else {
        // The callback does not touch views: it parses the body and hands the outcome to
        // mBaseFragmentHandler as a HANDLE_UPDATE_CHECK_RESPONSE message, with arg1 256 on success
        // and -257 on every failure path.
        OkHttpUtils.checkDeviceOTA(mActivity.mLoginHandle.getnDeviceID(), mActivity.mLoginHandle.getModel(), OkHttpUtil.getLanguage(mActivity), new okhttp3.Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            LogUtil.e(TAG, "checkDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
            doWhenFail();
            showResultTest("新平台设备检测OTA请求结果：onFailure: " + e.toString());
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            LogUtil.d(TAG, "checkDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
            if (response.isSuccessful()) {
              String strBody = null;
              if (response.body() != null) {
                // An OkHttp body can be read only once, so it is kept in strBody for the log, the
                // debug text and parsing.
                strBody = response.body().string();
              }
              LogUtil.d(TAG, "checkDeviceOTA-onResponse: strBody=[" + strBody + "]");
              showResultTest("新平台设备检测OTA请求结果：onResponse: " + strBody);
              CheckDevOTAJsonParse devOTAJsonParse = null;
              // Malformed JSON leaves devOTAJsonParse null, which is then handled like a failed
              // request.
              try {
                devOTAJsonParse = new Gson().fromJson(strBody, CheckDevOTAJsonParse.class);
              } catch (Exception ignored) {
              }
              if (devOTAJsonParse != null) {
                // Only a body code of 200 counts as success; an HTTP success carrying any other
                // code still goes to doWhenFail.
                if (devOTAJsonParse.getCode() == 200) {
                  VersionConfigInfo versionConfigInfo = new VersionConfigInfo();
                  // A success without data still posts 256, carrying an empty VersionConfigInfo
                  // and leaving mUpdateTimeout unchanged.
                  if (devOTAJsonParse.getData() != null) {
                    versionConfigInfo.setStrDeviceNewVersionName(devOTAJsonParse.getData().getVersionName());
                    versionConfigInfo.setStrNewVersionName(devOTAJsonParse.getData().getVersionName());
                    versionConfigInfo.setStrUpdateContent(devOTAJsonParse.getData().getPopup());
                    //获取超时时间
                    mUpdateTimeout = devOTAJsonParse.getData().getTimeout();
                  }
                  // The new version name and popup text travel in the Bundle under "device_param",
                  // the key handleMessage reads for this what code; mUpdateTimeout, set just
                  // above, is passed on later when the upgrade screen is opened.
                  Message message = mBaseFragmentHandler.obtainMessage();
                  message.what = HANDLE_UPDATE_CHECK_RESPONSE;
                  message.arg1 = 256;
                  Bundle versionBundle = new Bundle();
                  versionBundle.putParcelable("device_param", versionConfigInfo);
                  message.setData(versionBundle);
                  mBaseFragmentHandler.sendMessage(message);
                } else {
                  doWhenFail();
                }
              } else {
                doWhenFail();
              }
            } else {
              // An unsuccessful response is closed without reading its body.
              response.close();
              doWhenFail();
              showResultTest("新平台设备检测OTA请求结果：onResponse: response is not Successful.");
            }
          }

          // Shared failure path that posts the same -257 code the LAN pass mode uses, so the
          // screen ends in the up-to-date state.
          private void doWhenFail() {
            Message message = mBaseFragmentHandler.obtainMessage();
            message.what = HANDLE_UPDATE_CHECK_RESPONSE;
            message.arg1 = -257;
            mBaseFragmentHandler.sendMessage(message);
          }
        });
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    LogUtil.i(TAG, "onDestroyView");
    // Stopping bumps both thread IDs, so threads still working after the view is gone skip their
    // posts, and cancelling the timer stops its ticks from touching the binding.
    stopVersionUpdateThread();
    stopVersionInfoThread();
    stopUpgradeProgressTimer();
  }

  @Override
  protected void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Every message, whatever its code, first dismisses the loading dialog.
    mActivity.dismissLoadingDialog();

    switch (msg.what) {
      // 257 comes from VersionInfoThread with the result of reading the current versions; on 256
      // the VersionConfigInfo sits in the Bundle under "device_version".
      case 257:
        // 获取固件版本结果
        LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_VERSION_RESULT " + msg.arg1);
        switch (msg.arg1) {
          case -276:
            //token过期，重新获取
            reStartVersionInfoThread();
            // The restart above is limited by reStartVersionCheckCount.
            break;
          case -257://网络错误
            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
            break;
          case -259:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
            break;
          case -260:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
            break;
          case -261:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
            break;
          case -262:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
            break;
          case 256:
            // A missing Bundle or entry is reported as a failure rather than drawn.
            Bundle data = msg.getData();
            if (data == null) {
              mActivity.showToast(getResources().getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
              return;
            }
            LogUtil.i("updateTest", "date: " + data);
            VersionConfigInfo versionConfigInfo = (VersionConfigInfo)data.get("device_version");

            if (versionConfigInfo != null) {
              int pnDevID = mActivity.mDeviceInfo.getnDevID();
              String strAPPVersion = versionConfigInfo.getStrAPPVersion();
              String strAPPVersionDate = versionConfigInfo.getStrAPPVersionDate();
              String strKelVersion = versionConfigInfo.getStrKelVersion();
              String strKelVersionDate = versionConfigInfo.getStrKelVersionDate();
              String strHWVersion = versionConfigInfo.getStrHWVersion();
              String strHWVersionDate = versionConfigInfo.getStrHWVersionDate();
              int DeviceVersionUpdateInformation = versionConfigInfo.getnDeviceVersionUpdateInformation();
              int DeviceVersionUpdate = versionConfigInfo.getnDeviceVersionUpdate();
              String StrNewVersionName = versionConfigInfo.getStrDeviceNewVersionName();

              // The values just read replace the version state, including both update flags,
              // before the redraw.
              mVerInfo.setStrAPPVersion(strAPPVersion);
              mVerInfo.setStrAPPVersionDate(strAPPVersionDate);
              mVerInfo.setStrKelVersion(strKelVersion);
              mVerInfo.setStrKelVersionDate(strKelVersionDate);
              mVerInfo.setStrHWVersion(strHWVersion);
              mVerInfo.setStrHWVersionDate(strHWVersionDate);
              mVerInfo.setnDeviceVersionUpdateInformation(DeviceVersionUpdateInformation);
              mVerInfo.setnDeviceVersionUpdate(DeviceVersionUpdate);
              mVerInfo.setStrDeviceNewVersionName(StrNewVersionName);
              showAfterGetVersionUI();
            } else {
              mActivity.showToast(getResources().getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
            }
            break;
          default:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
            break;
        }
        break;
      // 263 is posted by VersionInfoThread when logging in fails; arg1 carries the login result,
      // or -257 when no handle came back.
      case 263: {
        // Setting登录结果
        LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET " + msg.arg1);
        switch (msg.arg1) {
          case -261:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
            break;
          case -260:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
            break;
          case 4097:
          case 4098:
          case 4099:
            mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
            break;
          case 4100:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
            break;
          case 4101:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
            break;
          case 4102:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
            break;
          case 4103:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
            break;
          default:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
            break;
        }
        break;
      }
      // 227 answers the upgrade request from VersionUpdateThread's HAS_NEW_VERSION branch; arg1 is
      // the device's result, or -257 when no reply came.
      case 227: {
        LogUtil.i(TAG, "NV_IP_UPDATE_CHECK_RESPONSE " + msg.arg1);
        switch (msg.arg1) {
          // Only logs in again on a background thread; the upgrade request is not resent and the
          // returned handle is not kept here.
          case -276:
            //重新登录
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
          case -257:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
            break;
          case 256:
            LogUtil.e(TAG, "run: 跳转查询1");
            // Opens the follow-up screen with the device ID, whether it is new-platform, the
            // request timestamp (seconds since the epoch, taken when this fragment was created)
            // and the OTA timeout, which stays 0 unless the OTA response set it.
            DeviceUpdateTipsActivity2.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(), mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW,
               mRequestUpdateTimestamp, mUpdateTimeout);
            break;
          case 1030:
            mActivity.showToast(getResources().getString(R.string.current_state_not_support_pls_turn_on_power), Toast.LENGTH_SHORT);
            break;
          // 1019 and 1020 both set DEVICE_UPDATE back to HAS_NOT_NEW_VERSION, so the next
          // VersionUpdateThread run queries instead of upgrading, but only 1019 redraws the
          // check-finished state.
          case 1019:
            DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
            Toast.makeText(getActivity(), getString(R.string.str_not_new_version), Toast.LENGTH_SHORT).show();
            showNoLatestVersionUI();
            break;
          case 1020:
            DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
            Toast.makeText(getActivity(), getString(R.string.str_not_new_version), Toast.LENGTH_SHORT).show();
            break;
          // 1021 is handled exactly like 256.
          case 1021:
            LogUtil.e(TAG, "run: 跳转查询2");
            DeviceUpdateTipsActivity2.actionStart(mActivity, mActivity.mDeviceInfo.getnDevID(), mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW,
               mRequestUpdateTimestamp, mUpdateTimeout);
            break;
          case 1022:
            mActivity.showToast(getResources().getString(R.string.update_not_support_tips), Toast.LENGTH_SHORT);
            break;
          default:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
            break;
        }
      }
      break;
      // 265 is posted by VersionUpdateThread when its login fails, and maps the codes the same way
      // as 263.
      case 265:
        // Setting登录结果
        switch (msg.arg1) {
          case -261:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
            break;
          case -260:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
            break;
          case 4097:
          case 4098:
          case 4099:
            mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
            break;
          case 4100:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
            break;
          case 4101:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
            break;
          case 4102:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
            break;
          case 4103:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
            break;
          default:
            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
            break;
        }
        break;
      // A 256 result is stored as 1000 (new version) together with the new name and update text
      // from "device_param"; any other code becomes 1001 (up to date). The information flag is
      // forced to 1 because showAfterGetVersionUI only hides the spinner when it is 0 or less.
      case HANDLE_UPDATE_CHECK_RESPONSE:
        LogUtil.i(TAG, "handleMessage: HANDLE_UPDATE_CHECK_RESPONSE arg1 = " + msg.arg1);
        if (msg.arg1 == 256) {
          mVerInfo.setnDeviceVersionUpdate(1000);
          Bundle versionBundle = msg.getData();
          if (versionBundle != null) {
            VersionConfigInfo versionDeviceParam = versionBundle.getParcelable("device_param");
            if (versionDeviceParam != null) {
              mVerInfo.setStrDeviceNewVersionName(versionDeviceParam.getStrNewVersionName());
              mVerInfo.setStrUpdateContent(versionDeviceParam.getStrUpdateContent());
            }
          }
        } else {
          mVerInfo.setnDeviceVersionUpdate(1001);
        }
        mVerInfo.setnDeviceVersionUpdateInformation(1);
        showAfterGetVersionUI();
        break;
    }
  }

  /**
   * Decrements first, so starting from 10 it restarts the read 10 times (counts 9 down to 0) and
   * the eleventh expired-handle result shows a network error instead.
   */
  private void reStartVersionInfoThread() {
    //重新获取消息线程
    reStartVersionCheckCount--;
    if (reStartVersionCheckCount < 0) {
      mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
    } else {
      startVersionInfoThread();
    }
  }

  /**
   * Does nothing when the activity has no device info, leaving the ID unchanged; otherwise the new
   * thread takes the incremented ID, which makes every older thread's result stale.
   */
  public void startVersionInfoThread() {
    LogUtil.i(TAG, "startVersionInfoThread: ");
    if (mActivity.mDeviceInfo != null) {
      mVersionInfoThreadID += 1;
      mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
      mVersionInfoThread.start();
    }
  }

  /**
   * The ID is bumped even when no thread exists; interrupt() sets the flag the thread checks with
   * interrupted() before posting.
   */
  public void stopVersionInfoThread() {
    mVersionInfoThreadID += 1;
    if (mVersionInfoThread != null) {
      mVersionInfoThread.interrupt();
    }
  }

  /**
   * Starts a new thread with a fresh ID without interrupting the previous one, which keeps running
   * but can no longer post.
   */
  public void startVersionUpdateThread() {
    mVersionUpdateThreadID += 1;
    mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
    mVersionUpdateThread.start();
  }

  public void stopVersionUpdateThread() {
    mVersionUpdateThreadID += 1;
    if (mVersionUpdateThread != null) {
      mVersionUpdateThread.interrupt();
    }
  }

  /**
   * Redraws from mVerInfo. With the information flag above 0, update value 1001 shows the
   * latest-version state and hides the button, and 1000 shows the upgrade button and, when
   * readable, the new version name; any other update value changes nothing past the version texts.
   */
  public void showAfterGetVersionUI() {
    //显示初始状态的UI
    if (mVerInfo != null) {
      String pstrSoftwareVersion = mVerInfo.getStrAPPVersion() + (TextUtils.isEmpty(mVerInfo.getStrAPPVersionDate()) ? "" : "_" + mVerInfo.getStrAPPVersionDate());
      String pstrHardwareVersion = mVerInfo.getStrHWVersion() + (TextUtils.isEmpty(mVerInfo.getStrHWVersionDate()) ? "" : "_" + mVerInfo.getStrHWVersionDate());
      binding.txtSoftwareVersion.setVisibility(pstrSoftwareVersion.isEmpty() ? View.GONE : View.VISIBLE);
      binding.txtSoftwareVersion.setText(getResources().getString(R.string.str_current_software_version) + ":\n" + pstrSoftwareVersion);
      binding.txtHardwareVersion.setVisibility(pstrHardwareVersion.isEmpty() ? View.GONE : View.VISIBLE);
      binding.txtHardwareVersion.setText(getResources().getString(R.string.str_current_hardware_version) + ":\n" + pstrHardwareVersion);


      if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())
          || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
        // Unlike initViews, the date is appended only when present and the view's visibility is
        // left as it is.
        String kelVersionInfo = mVerInfo.getStrKelVersion() + (TextUtils.isEmpty(mVerInfo.getStrKelVersionDate()) ? "" : "_" + mVerInfo.getStrKelVersionDate());
        binding.tv4gVersion.setText(getResources().getString(R.string.str_4g_version) + "\n" + kelVersionInfo);
      } else {
        binding.tv4gVersion.setText("");
      }

      LogUtil.i("dev_test_20210129", "mVerInfo2 = " + mVerInfo.toString());
      LogUtil.i("updateTest", "run: 软件版本：" + mVerInfo.getStrNewVersionName() + "_" + mVerInfo.getStrNewVersionFunction() + "固件版本：" + mVerInfo.getStrDeviceNewVersionName() + "_" + mVerInfo.getStrNewVersionFunction());
      int DeviceVersionUpdateInformation = mVerInfo.getnDeviceVersionUpdateInformation();
      LogUtil.i(TAG, "DeviceVersionUpdateInformation = " + DeviceVersionUpdateInformation);
      if (DeviceVersionUpdateInformation > 0) {
        int nDeviceVersionUpdate = mVerInfo.getnDeviceVersionUpdate();
        LogUtil.i(TAG, " Device version = " + nDeviceVersionUpdate);
        if (nDeviceVersionUpdate == 1001) {
          binding.pbWaitingForCheck.setVisibility(View.GONE);
          DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
          binding.txtCheckStatus.setText(getResources().getString(R.string.str_latest_version));
          binding.btnUpgradeNow.setVisibility(View.GONE);
          binding.ivFinishCheck.setVisibility(View.VISIBLE);
        } else if (nDeviceVersionUpdate == 1000) {
          // A new name that is empty or contains U+FFFD starts a fresh query through
          // VersionUpdateThread instead of drawing, at most twice for the life of the fragment;
          // after that the upgrade button is still shown but the name line is not.
          boolean newVersionNameReadable = true;
          if (!TextUtils.isEmpty(mVerInfo.getStrDeviceNewVersionName())) {
            for (int i = 0; i < mVerInfo.getStrDeviceNewVersionName().length(); i++) {
              char c = mVerInfo.getStrDeviceNewVersionName().charAt(i);
              LogUtil.i(TAG, "showAfterGetVersionUI: newVersionName charAt = " + c + " " + ((int)c));
              // 65533 is the Unicode replacement character, the name was not decoded correctly
              if (((int)c) == 65533) {
                newVersionNameReadable = false;
                if (reGetNewVersionInfoCount < 2) {
                  reGetNewVersionInfoCount++;
                  // HAS_NOT_NEW_VERSION makes the restarted thread query the update state rather
                  // than send the upgrade request.
                  DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
                  startVersionUpdateThread();
                  return;
                }
                break;
              }
            }
          } else {
            newVersionNameReadable = false;
            if (reGetNewVersionInfoCount < 2) {
              reGetNewVersionInfoCount++;
              DEVICE_UPDATE = HAS_NOT_NEW_VERSION;
              startVersionUpdateThread();
              return;
            }
          }

          // Reached when the name is readable or the retries are used up.
          binding.pbWaitingForCheck.setVisibility(View.GONE);
          DEVICE_UPDATE = HAS_NEW_VERSION;
          binding.txtCheckStatus.setText(getResources().getString(R.string.str_finish_check));
          binding.btnUpgradeNow.setText(getString(R.string.str_update_right_now));
          binding.btnUpgradeNow.setVisibility(View.VISIBLE);
          binding.ivFinishCheck.setVisibility(View.VISIBLE);


          if (newVersionNameReadable) {
            binding.txtLatestSoftwareVersion.setText(getResources().getString(R.string.str_new_version) + "" + mVerInfo.getStrDeviceNewVersionName());
            binding.txtLatestSoftwareVersion.setVisibility(View.VISIBLE);
            LogUtil.i(TAG, "mVerInfo3 = " + mVerInfo.toString());
          }
        }
      } else {
        // No update information yet, so only the waiting spinner is hidden.
        binding.pbWaitingForCheck.setVisibility(View.GONE);
      }
    } else {
      binding.pbWaitingForCheck.setVisibility(View.GONE);
    }
  }

  /**
   * Completed-upgrade state: the progress circle is filled to 100 and replaced by the completed
   * icon, and the version views are shown again.
   */
  public void showAfterUpdateVersionUI( ) {
    binding.circularpbUpgradeProgress.setValue(100);
    binding.circularpbUpgradeProgress.setVisibility(View.GONE);
    binding.ivUpdateCompleted.setVisibility(View.VISIBLE);
    binding.txtCheckStatus.setText(getResources().getString(R.string.str_upgrade_completed));
    binding.txtSoftwareVersion.setVisibility(View.VISIBLE);
    binding.txtHardwareVersion.setVisibility(View.VISIBLE);
    if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())
        || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
      binding.tv4gVersion.setVisibility(View.VISIBLE);
    } else {
      binding.tv4gVersion.setVisibility(View.GONE);
    }
    binding.txtUpgrading.setVisibility(View.GONE);
    binding.txtLatestHardwareVersion.setVisibility(View.VISIBLE);
    binding.txtLatestSoftwareVersion.setVisibility(View.VISIBLE);
  }

  /**
   * Marks the check as finished and enables the upgrade button without changing its visibility.
   */
  public void showNoLatestVersionUI( ) {
    binding.pbWaitingForCheck.setVisibility(View.GONE);
    binding.ivFinishCheck.setVisibility(View.VISIBLE);
    binding.txtCheckStatus.setText(getResources().getString(R.string.str_finish_check));
    binding.btnUpgradeNow.setEnabled(true);
  }

  /**
   * 显示升级进度UI
   */
  private void showUpgradeProgressUI() {
    binding.tvUpgradeProgress.setVisibility(View.VISIBLE);
    // Starts the progress text at 0 followed by the "%" argument.
    binding.tvUpgradeProgress.setText(getString(R.string.str_config_smartlink_wifi_config_progess, 0, "%"));
  }

  /**
   * 开始倒计时
   */
  private void startUpgradeProgressTimer() {
    // Stopping first cancels the running timer and sets the field to null, so the null check
    // always builds a new one lasting 30 seconds and ticking every second.
    stopUpgradeProgressTimer();
    if (mUpgradeProgressCountDownTimer == null) {
      mUpgradeProgressCountDownTimer = new UpgradeProgressCountDownTimer(this, 30 * 1000, 1 * 1000);
    }
    mUpgradeProgressCountDownTimer.start();
  }

  /**
   * 取消倒计时
   */
  private void stopUpgradeProgressTimer() {
    if (mUpgradeProgressCountDownTimer != null) {
      mUpgradeProgressCountDownTimer.cancel();
      mUpgradeProgressCountDownTimer = null;
    }
  }

  /**
   * Debug text shown only when beta mode, developer options and the OTA-result switch are all on;
   * it posts to the handler so worker threads and the HTTP callback can call it.
   */
  private void showResultTest(final String text) {
    if (GlobalConfiguration.sIsBetaMode
        && GlobalConfiguration.sIsShowDeveloperOption
        && GlobalConfiguration.sIsShowOTAResult) {
      mBaseFragmentHandler.post(new Runnable() {
        @Override
        public void run() {
          binding.tvGetVersionResultTest.setText(text);
          binding.tvGetVersionResultTest.setVisibility(View.VISIBLE);
        }
      });
    }
  }

  /**
   * Reads the device's current versions: gets a login handle with retries and fallbacks, calls
   * getVersionInfo, and posts the outcome as what 257, or as 263 when login fails.
   */
  private class VersionInfoThread extends Thread {

    /**
     * The counter value given at creation, compared with mVersionInfoThreadID before each post.
     */
    private int mThreadID = 0;

    // 重复尝试次数
    private int runCount = 2;

    /**
     * The constructor.
     *
     * @param threadID 线程ID
     */
    public VersionInfoThread(final int threadID) {
      mThreadID = threadID;
    }

    @Override
    public void run() {
      int nConfigResult = 0;
      LoginHandle loginHandle = null;
      VersionConfigInfo result = null;
      int nGetLoginHandleTryCount = 0;
      LogUtil.i(TAG, "VersionInfoThread: getNewLoginHandle");
      loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mActivity.mDeviceInfo);
      if (loginHandle != null && loginHandle.getnResult() == 256) {
        LogUtil.i(TAG, "VersionInfoThread: getNewLoginHandle succeed");
      } else {
        LogUtil.i(TAG, "VersionInfoThread: getNewLoginHandle failed");
      }
      // After the first attempt, up to runCount (2) more are made while the handle is null or
      // reports -257; any other result, success or not, ends the loop. Example: null, then -257,
      // then 256 means three calls in all.
      while (true) {
        if (nGetLoginHandleTryCount >= runCount || (loginHandle != null && loginHandle.getnResult() != -257)) {
          break;
        } else {
          loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mActivity.mDeviceInfo);
        }
        nGetLoginHandleTryCount++;
      }
      // If the retries still give no success, loginForSetting is tried once, and its result
      // decides the branch below.
      if (loginHandle == null || loginHandle.getnResult() != 256) {
        loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
      }
      // interrupted() is the static Thread method, so reading the flag here also clears it.
      if (mThreadID == mVersionInfoThreadID && !interrupted()) {
        if (loginHandle != null && loginHandle.getnResult() == 256) {
          //登陆成功
          for (int i = 0; i < runCount; i++) {
            // Up to runCount (2) reads; an expired handle (-276) triggers SettingLogin, retried
            // like the login above, and the loop stops early on success or when re-login fails,
            // which leaves result at -276 and leads to a restart through handleMessage.
            LogUtil.i(TAG, "VersionInfoThread: getVersionInfo-> " + i);
            result = DeviceVersionSetting.getVersionInfo(mActivity.mDeviceInfo, loginHandle);
            if (result != null && result.getnResult() == -276) {//handle过期
              try {
                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                int nLoginCount = 0;
                while (true) {
                  if (nLoginCount >= runCount || (loginHandle != null && loginHandle.getnResult() != -257)) {
                    break;
                  } else {
                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                  }
                  nLoginCount++;
                }
                if (loginHandle == null || loginHandle.getnResult() != 256) {
                  break;
                }
              } catch (IOException e) {
                e.printStackTrace();
              }
            } else if (result != null && result.getnResult() == 256) {
              break;
            }
          }
        } else if (loginHandle != null) {
          //登陆失败
          if (mThreadID == mVersionInfoThreadID && !interrupted()) {
            // A rejected login is passed on as what 263 with its code, and no version read is
            // done.
            Message message = mBaseFragmentHandler.obtainMessage();
            message.what = 263;
            message.arg1 = loginHandle.getnResult();
            mBaseFragmentHandler.sendMessage(message);
            LogUtil.i(TAG, "VersionInfoThread: LoginHandle failed");
            showResultTest("旧平台设备检测OTA请求结果：登录失败：" + loginHandle.getnResult());
            return;
          }
        } else if (mThreadID == mVersionInfoThreadID && !interrupted()) {
          //登陆错误
          Message message = mBaseFragmentHandler.obtainMessage();
          message.what = 263;
          message.arg1 = -257;
          mBaseFragmentHandler.sendMessage(message);
          LogUtil.i(TAG, "VersionInfoThread: LoginHandle error");
          showResultTest("旧平台设备检测OTA请求结果：登录失败：loginHandle = null.");
          return;
        }
      }
      // A failed read still posts what 257 with the device's code, which handleMessage turns into
      // a toast or, for -276, a restart.
      if (result != null) {
        if (mThreadID == mVersionInfoThreadID && !interrupted()) {
          nConfigResult = result.getnResult();
          LogUtil.e(TAG, "run: nConfigResult = " + nConfigResult);
          // Only on success is the VersionConfigInfo itself attached, under "device_version".
          if (nConfigResult == 256) {
            Message message = mBaseFragmentHandler.obtainMessage();
            message.what = 257;
            message.arg1 = nConfigResult;
            Bundle versionBundle = new Bundle();
            versionBundle.putParcelable("device_version", result);
            message.setData(versionBundle);
            mBaseFragmentHandler.sendMessage(message);
            LogUtil.i(TAG, "VersionInfoThread: getVersionInfo succeed");
          } else {
            Message message = mBaseFragmentHandler.obtainMessage();
            message.what = 257;
            message.arg1 = nConfigResult;
            mBaseFragmentHandler.sendMessage(message);
            LogUtil.i(TAG, "VersionInfoThread: getVersionInfo failed");
          }
          showResultTest("旧平台设备检测OTA请求结果：" + nConfigResult);
        }
      } else {
        // No reply from getVersionInfo is reported as -257.
        if (mThreadID == mVersionInfoThreadID && !interrupted()) {
          Message message = mBaseFragmentHandler.obtainMessage();
          message.what = 257;
          message.arg1 = -257;
          mBaseFragmentHandler.sendMessage(message);
          LogUtil.i(TAG, "VersionInfoThread: getVersionInfo error");
          showResultTest("旧平台设备检测OTA请求结果：请求失败：result = null.");
        }
      }
    }
  }

  /**
   * Runs the update query or the upgrade request, chosen by DEVICE_UPDATE when the thread runs;
   * new-platform devices reuse the activity's login handle, the others log in on every run.
   */
  private class VersionUpdateThread extends Thread {

    private int mThreadID = 0;
    private int runCount = 2;

    /**
     * The constructor.
     *
     * @param threadID 线程ID
     */
    public VersionUpdateThread(final int threadID) {
      mThreadID = threadID;
    }

    @Override
    public void run() {
      super.run();
      int nResult = 0;
      LoginHandle loginHandle;
      VersionConfigInfo deviceVersion = null;
      if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
        loginHandle = mActivity.mLoginHandle;
      } else {
        loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
      }
      if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
        // Upgrade request: setVersionUpdate is sent with mRequestUpdateTimestamp and resent after
        // a fresh SettingLogin when the device answers -276, at most twice in all.
        if (DEVICE_UPDATE == HAS_NEW_VERSION) {
          LogUtil.i(TAG, "run 100 -> loginHandle.getnResult = " + (loginHandle != null ? loginHandle.getnResult() : null) + ", ResultCode.RESULT_CODE_SUCCESS = 256");
          if (loginHandle != null && loginHandle.getnResult() == 256) {
            for (int i = 0; i < runCount; i++) {
              deviceVersion = DeviceVersionSetting.setVersionUpdate(mActivity.mDeviceInfo, loginHandle, mRequestUpdateTimestamp);
              LogUtil.i(TAG, "run: VersionUpdateThread -> deviceVersion = " + deviceVersion + ", ResultCode.RESULT_CODE_LOGIN_AGAIN = -276");
              if (deviceVersion != null && deviceVersion.getnResult() == -276) {//handle过期
                try {
                  loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                } catch (IOException e) {
                  e.printStackTrace();
                }
              } else {
                break;
              }
            }

            // An accepted request clears DeviceManager's cached abilities for this device ID.
            if (deviceVersion != null && deviceVersion.getnResult() == 256) {
              DeviceManager.getInstance().clearDevAbilityCache(mActivity.mDeviceInfo.getnDevID());
            }
          } else {
            // A login failure is reported as what 265 with the handle's code, or -257 without a
            // handle, and the thread ends.
            if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
              Message message = mBaseFragmentHandler.obtainMessage();
              message.what = 265;
              message.arg1 = loginHandle != null ? loginHandle.getnResult() : -257;
              mBaseFragmentHandler.sendMessage(message);
              return;
            }
          }
          // The reply travels under "device_param" with what 227; a missing reply becomes -257.
          if (deviceVersion != null && mThreadID == mVersionUpdateThreadID && !interrupted()) {
            nResult = deviceVersion.getnResult();
            LogUtil.e(TAG, "result = " + nResult);

            Message message = mBaseFragmentHandler.obtainMessage();
            message.what = 227;
            message.arg1 = nResult;
            Bundle versionBundle = new Bundle();
            versionBundle.putParcelable("device_param", deviceVersion);
            message.setData(versionBundle);
            mBaseFragmentHandler.sendMessage(message);
          } else if (deviceVersion == null && mThreadID == mVersionUpdateThreadID && !interrupted()) {
            Message message = mBaseFragmentHandler.obtainMessage();
            message.what = 227;
            message.arg1 = -257;
            mBaseFragmentHandler.sendMessage(message);
          }
        } else if (DEVICE_UPDATE == HAS_NOT_NEW_VERSION) {
          // Update query through getVersionUpdate, resent once after a fresh SettingLogin when the
          // device answers -276.
          LogUtil.i(TAG, "run 200");
          if (loginHandle != null && loginHandle.getnResult() == 256) {
            LogUtil.i(TAG, "login RESULT_CODE_SUCCESS");
            LogUtil.i(TAG, "version update loginHandle " + loginHandle.getnResult());
            for (int i = 0; i < runCount; i++) {
              deviceVersion = DeviceVersionSetting.getVersionUpdate(mActivity.mDeviceInfo, loginHandle);
              if (deviceVersion != null && deviceVersion.getnResult() == -276) {//handle过期
                LogUtil.i(TAG, "getVersionUpdate" + deviceVersion.getnResult());
                try {
                  loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                } catch (IOException e) {
                  e.printStackTrace();
                }
              } else {
                break;
              }

            }
          } else {
            // After a login failure this posts 265 but does not return, so the null deviceVersion
            // below also leads to a -257 update-check message.
            if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
              Message message = mBaseFragmentHandler.obtainMessage();
              message.what = 265;
              if (loginHandle != null) {
                message.arg1 = loginHandle.getnResult();
                showResultTest("旧平台设备检测OTA请求结果：登录失败：" + loginHandle.getnResult());
              } else {
                message.arg1 = -257;
                showResultTest("旧平台设备检测OTA请求结果：登录失败：“ + ”loginHandle = null.");
              }
              mBaseFragmentHandler.sendMessage(message);
            }
          }
          if (deviceVersion != null) {
            LogUtil.i(TAG, "VersionUpdateThread: quest result = " + deviceVersion.getnResult() + " " + interrupted());
          }
          if (deviceVersion != null) {
            // The device's own code goes into arg1, so handleMessage treats only 256 as a new
            // version; the reply is attached under "device_param" for the new name and update
            // text.
            if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
              LogUtil.i(TAG, "HANDLE_UPDATE_CHECK_RESPONSE1");
              nResult = deviceVersion.getnResult();
              Message message = mBaseFragmentHandler.obtainMessage();
              message.what = HANDLE_UPDATE_CHECK_RESPONSE;
              message.arg1 = nResult;
              Bundle versionBundle = new Bundle();
              versionBundle.putParcelable("device_param", deviceVersion);
              message.setData(versionBundle);
              mBaseFragmentHandler.sendMessage(message);
              showResultTest("旧平台设备检测OTA请求结果：" + nResult);
            }
          } else {
            if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
              LogUtil.i(TAG, "HANDLE_UPDATE_CHECK_RESPONSE2");
              Message message = mBaseFragmentHandler.obtainMessage();
              message.what = HANDLE_UPDATE_CHECK_RESPONSE;
              message.arg1 = -257;
              mBaseFragmentHandler.sendMessage(message);
              showResultTest("旧平台设备检测OTA请求结果：请求失败：result = null.");
            }
          }
        }
      }
    }
  }

  /**
   * Drives a percentage text over a fixed duration, holding the fragment only through a
   * WeakReference and skipping updates once it has been collected.
   */
  private class UpgradeProgressCountDownTimer extends CountDownTimer {

    private long millisInFuture;
    private WeakReference<DeviceConfigSettingHardwareVersionFragment> mWeakReference;

    public UpgradeProgressCountDownTimer(DeviceConfigSettingHardwareVersionFragment fragment, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      mWeakReference = new WeakReference<>(fragment);
      this.millisInFuture = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
      DeviceConfigSettingHardwareVersionFragment fragment = mWeakReference.get();
      if (fragment != null) {
        // Elapsed share of the total: with 30000 ms total and 21000 ms left, (30000 - 21000) /
        // 30000 = 0.3, shown as 30 after rounding progress * 100.
        float progress = (millisInFuture - millisUntilFinished) * 1.0f / millisInFuture;
        LogUtil.i(TAG, "onTick: progress = " + progress);
        fragment.binding.tvUpgradeProgress.setText(fragment.getString(R.string.str_config_smartlink_wifi_config_progess, Math.round(progress * 100), "%"));
      }
    }

    @Override
    public void onFinish() {
      LogUtil.i(TAG, "onFinish: ");
      DeviceConfigSettingHardwareVersionFragment fragment = mWeakReference.get();
      // Swaps the progress text for the finished icon and the completed status.
      if (fragment != null) {
        fragment.binding.tvUpgradeProgress.setVisibility(View.GONE);
        fragment.binding.ivUpgradeFinish.setVisibility(View.VISIBLE);
        fragment.binding.txtCheckStatus.setText(fragment.getString(R.string.str_upgrade_completed));
        fragment.binding.txtUpgrading.setVisibility(View.GONE);
      }
    }
  }
}
