package com.ralnoto.v380pro.fragments;

import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceAiAlarmServiceInfo;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private Device4GCardInfo.DataBean mDevice4GDataBean;
    private int mViewType;

    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private int mDeviceID;
    private int mGetDeviceConfigureManagerThreadID;
    private int mUpdateDownloadProgressThreadID = 0;

    private int mNormalPlanStatus;

    private boolean mIsRecording;
    private long mRecordDuration;

    private void clickOperate(){
        LogUtil.d("ReplaySDCardFragment","clickOperate mViewType: "+mViewType);
        // Only view type 7 leads to the 4G recharge screen.
        if (mViewType == 7) {
            mActivity.goTo4GRecharge(mDevice4GDataBean);
        }
    }

    private void refreshAiAlertServiceStatus() {
        LogUtil.d("ReplaySDCardFragment_AiTag", "refreshAiAlertServiceStatus");
        // Nothing is refreshed when the service flag is off or the device has no binding status.
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            DeviceAiAlarmServiceInfo deviceAiAlarmServiceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
            if (deviceAiAlarmServiceInfo == null || deviceAiAlarmServiceInfo.getDeviceBindingStatus() == null) {
                return;
            }
            refreshAiDetectionTagLayout(0, deviceAiAlarmServiceInfo.getDeviceBindingStatus());
        }
    }

    private void initCloudServiceInfo() {
        LogUtil.d("ReplaySDCardFragment_AiTag", "initCloudServiceInfo mDeviceID = " + mDeviceID);
        DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(mDeviceID);
        // mNormalPlanStatus keeps its previous value when no cloud info is available.
        if (deviceCloudServiceInfo == null || deviceCloudServiceInfo.getDeviceUCloudInfo() == null) {
            LogUtil.e("ReplaySDCardFragment_AiTag", "initCloudServiceInfo deviceCloudServiceInfo is null");
            return;
        }
        mNormalPlanStatus = deviceCloudServiceInfo.getDeviceUCloudInfo().getNorm();
        LogUtil.d("ReplaySDCardFragment_AiTag", "initCloudServiceInfo mNormalPlanStatus = " + mNormalPlanStatus);
    }

    private boolean isThreeCam(int deviceType) {
        // Device types 7 and 8 count as three-camera devices.
        return deviceType == 7 || deviceType == 8;
    }

    public class UpdateDownloadProgressThread extends Thread {
        private WeakReference<ReplaySDCardFragment> mWeakReference;
        private int mThreadID;
        public UpdateDownloadProgressThread(int uniqueID, ReplaySDCardFragment fragment) {
            mThreadID = uniqueID;
            mWeakReference = new WeakReference<>(fragment);
        }
        @Override
        public void run() {
            super.run();
            // The loop runs only while this thread's ID is the current one, so assigning a new
            // value to mUpdateDownloadProgressThreadID stops it.
            while (mThreadID == mUpdateDownloadProgressThreadID) {
                ReplaySDCardFragment fragment = mWeakReference.get();
                if (fragment != null) {
                    try {
                        sleep(1200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e("ReplaySDCardFragment", "InterruptedException: " + e.toString());
                    }
                    // The ID is checked again after the 1.2 s sleep so a thread replaced during
                    // the sleep pushes no further progress update.
                    if (mThreadID == mUpdateDownloadProgressThreadID) {
                        fragment.updateRecFileDownloadProgress(0, null);
                    }
                }
            }
        }
    }

    private class DeviceConfigureManagerThread extends Thread {
        private final int runCount = 2;
        private final int mThreadID;
        private DeviceInfo info;
        private final DeviceTimezoneRepository timezoneRepository;
        private final DeviceTimezoneRepository.ConfigUpdateToken timezoneUpdateToken;

        public DeviceConfigureManagerThread(DeviceInfo info, int threadID) {
            mThreadID = threadID;
            this.info = info;
            timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
            timezoneUpdateToken = timezoneRepository.beginConfigUpdate(this.info);
        }

        @Override
        public void run() {
            // Each stage re-checks the thread ID and the interrupt flag so a run replaced by a
            // newer request drops out before it touches the UI or globals.
            if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                return;
            }
            // interrupted() clears the flag, so each later check only sees an interrupt that
            // arrived after the previous check.
            if (interrupted()) {
                return;
            }
            // An existing handle is reused only when its result is 256; otherwise a new login is
            // made.
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                mLoginHandle = LoginHelper.login(mActivity, info, runCount);
            }
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                // -257 is passed when there is no handle at all.
                doOnFail(mLoginHandle == null ? -257 : mLoginHandle.getnResult());
                return;
            }
            // Handles below version 3 skip the config request and open settings with whatever
            // sDeviceConfigure already holds.
            if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                if (mThreadID != mGetDeviceConfigureManagerThreadID
                        || interrupted()
                        || mLoginHandle == null) {
                    return;
                }
                if (mBaseFragmentHandler != null)
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            if (GlobalDefines.sDeviceConfigure != null) {
                                gotoDeviceSettingActivity(
                                        mDeviceInfo,
                                        mActivity.mDevicePosition,
                                        mLoginHandle);
                            }
                        }
                    });
                return;
            }

            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            // The AI human detection config is cleared before the new fetch.
            if (GlobalDefines.sDeviceConfigure != null) {
                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            }

            DeviceConfigInfo deviceConfigInfo = null;

            boolean isNewPlatform = mLoginHandle != null
                    && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
            if (isNewPlatform) {
                deviceConfigInfo = DeviceConfigSetting
                        .getDeviceConfigureNewPlatform(this.info,
                                mLoginHandle, mActivity);
            } else {
                if (mLoginHandle == null
                        || mLoginHandle.getnResult() != 256) {
                    doOnFail(mLoginHandle == null ? -257 : mLoginHandle.getnResult());
                    return;
                }
                // retry once after logging in again when the config request returns -276
                for (int j = 0; j < 2 && mThreadID == mGetDeviceConfigureManagerThreadID; j++) {
                    deviceConfigInfo = DeviceConfigSetting.getDeviceConfigure(this.info, mLoginHandle);

                    if (deviceConfigInfo != null && (deviceConfigInfo.getnResult() == -276) && (mThreadID == mGetDeviceConfigureManagerThreadID)) {
                        try {
                            mLoginHandle = Functions.SettingLogin(this.info, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
            }
            // The timezone token was taken when the thread was built, and the repository is
            // updated only from a config whose result is 256.
            if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                timezoneRepository.updateFromConfig(timezoneUpdateToken, deviceConfigInfo.getmDateTimeInfo(), isNewPlatform);
            }
            // 连接失败
            if (deviceConfigInfo == null || deviceConfigInfo.getnResult() != 256) {
                doOnFail(deviceConfigInfo == null ? -257 : deviceConfigInfo.getnResult());
                return;
            }
            if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            // Globals are written only after a successful fetch by the thread that is still
            // current.
            GlobalDefines.sIsGetDeviceConfigureManager = false;
            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
            GlobalDefines.sDeviceConfigure = deviceConfigInfo;

            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(new Runnable() {
                    public void run() {
                        // A newer request may start before this runnable runs, so the ID is
                        // checked again on the UI thread.
                        if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        if (GlobalDefines.sDeviceConfigure != null) {
                            gotoDeviceSettingActivity(
                                    mDeviceInfo,
                                    mActivity.mDevicePosition,
                                    mLoginHandle);
                        }
                    }
                });
            }
        }

        /**
         * Failure is shown only for the current, uninterrupted thread.
         */
        private void doOnFail(final int nErr) {
            if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            mActivity.dismissLoadingDialog();
            mActivity.showToast(R.string.str_operation_failed);
        }
    }

    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<ReplaySDCardFragment> mWeakReference;

        GestureListener(ReplaySDCardFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            ReplaySDCardFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return false;
            }
            // Returning false leaves the event unconsumed.
            fragment.handlePlayerSingleTap();
            return false;
        }
    }

    private static class RecordCountDownTimer extends CountDownTimer {
        private final SimpleDateFormat sdfRecordDuration = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
        WeakReference<ReplaySDCardFragment> mWeakReference;

        public RecordCountDownTimer(ReplaySDCardFragment fragment,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ReplaySDCardFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // Elapsed time is 300500 minus the remaining time, so it is correct only for a timer
            // started with 300500 ms. With 290500 ms left the duration is 10000 ms, shown as
            // "00:10".
            fragment.mRecordDuration = 300500L - millisUntilFinished;
            if (fragment.binding != null) {
                fragment.binding.tvRecordDuration.setText(sdfRecordDuration.format(fragment.mRecordDuration));
            }
        }

        @Override
        public void onFinish() {
            ReplaySDCardFragment fragment = mWeakReference.get();
            LogUtil.i("ReplaySDCardFragment", "countDownTimer auto stopRecord");
            if (fragment == null) {
                return;
            }
            // Recording is stopped automatically only if it is still running when the countdown
            // ends.
            if (fragment.mIsRecording) {
                fragment.stopRecord(true);
                if (fragment.mActivity != null) {
                    fragment.mActivity.dismissConfirmAndCancelDialog();
                }
            }
        }
    }

}
