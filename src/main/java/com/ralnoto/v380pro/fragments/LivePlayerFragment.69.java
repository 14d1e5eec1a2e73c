package com.ralnoto.v380pro.fragments;

import android.os.CountDownTimer;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private boolean mIsRecording = false;
    private int mSelectedWindowIndex;
    private DeviceInfo mDeviceInfo;
    private MediaPlayerActivity mActivity;
    private List<TextView> mTvAlarmingList;
    private LoginHandle mLoginHandle;
    private int mZoomScaleThreadID, mPTZCalibrateThreadID;
    private long mRecordDuration;
    private int mFormatSDCardThreadID;
    private HSMultiPlayer mMultiPlayer;
    private List<TextView> mTvRecordingList;
    private boolean mIsIntercom;


    /**
     * 预览定时器，处理视频播放时长
     */
    private class PlayTimer extends CountDownTimer {

        private static final String TAG = "PlayTimer";
        private WeakReference<LivePlayerFragment> mWeakReference;
        private int mDeviceID;
        private int mWindowIndex;

        public PlayTimer(LivePlayerFragment livePlayerFragment, int deviceID, int windowIndex, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
            mWindowIndex = windowIndex;
            mDeviceID = deviceID;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i(TAG, "onTick deviceID: " + mDeviceID + ", millisUntilFinished = " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "onFinish" + mDeviceID);
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment != null) {
                //设备正在对讲和录像的时候不能停止播放
                LogUtil.i(TAG, "onFinish 停止预览 ID： " + mDeviceID + ", mIsIntercom = " + livePlayerFragment.mIsIntercom + ", mIsRecording = " + livePlayerFragment.mIsRecording);
                // Preview is not stopped during intercom or recording. The timer is renewed
                // through previewTimerOperation instead, so this check runs again when the renewed
                // timer ends.
                if (livePlayerFragment.mIsIntercom || livePlayerFragment.mIsRecording) {
                    LogUtil.e(TAG, "正在录像或对讲，播放时长续期");
                    previewTimerOperation(0, mWindowIndex);
                } else {
                    LogUtil.e(TAG, "onFinish 停止预览 ID： " + mDeviceID);
                    // Reaching here means neither intercom nor recording is active. Calling
                    // clickPlay for this window is how the timer ends preview.
                    livePlayerFragment.clickPlay(mWindowIndex);
                }
            }
        }

        public int getDeviceID() {
            return mDeviceID;
        }

        public void setDeviceID(int deviceID) {
            this.mDeviceID = deviceID;
        }
    }

    /**
     * 录像倒计时器，倒计时结束时自动停止录像
     */
    private static class RecordCountDownTimer extends CountDownTimer {

        private final SimpleDateFormat sdfRecordDuration = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
        WeakReference<LivePlayerFragment> mWeakReference;

        public RecordCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }
            // Elapsed time is worked out from what is left, so it is correct only when this timer
            // was built with 300500 ms in total. For example, 240500 ms left gives 60000 ms
            // recorded, which is formatted with the mm:ss pattern.
            livePlayerFragment.mRecordDuration = 300500L - millisUntilFinished;
            // Ticks can arrive after the view is destroyed; the binding check keeps the TextViews
            // from being touched then. The label follows mSelectedWindowIndex at each tick, not
            // the window that was selected when recording began.
            if (livePlayerFragment.binding != null) {
                livePlayerFragment.mTvRecordingList.get(livePlayerFragment.mSelectedWindowIndex).setText(sdfRecordDuration.format(livePlayerFragment.mRecordDuration));
            }
        }

        @Override
        public void onFinish() {
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            LogUtil.i("LivePlayerFragment", "countDownTimer auto stopRecord");
            if (livePlayerFragment == null) {
                return;
            }
            // Recording may already have been stopped by hand, so auto-stop runs only while
            // mIsRecording is still set.
            if (livePlayerFragment.mIsRecording) {
                livePlayerFragment.stopRecord(true);
                if (livePlayerFragment.mActivity != null) {
                    livePlayerFragment.mActivity.dismissConfirmAndCancelDialog();
                }
            }
        }
    }

    /**
     * 触摸报警定时器
     */
    private static class TouchAlarmCountDownTimer extends CountDownTimer {

        WeakReference<LivePlayerFragment> mWeakReference;

        public TouchAlarmCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        @Override
        public void onFinish() {
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            LogUtil.i("LivePlayerFragment", "TouchAlarmCountDownTimer -> onFinish()");
            if (livePlayerFragment != null) {
                // Uses the window that is selected when the timer ends, which may differ from the
                // one where the alarm started.
                livePlayerFragment.clickTouchAlarm(false, livePlayerFragment.mSelectedWindowIndex);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("LivePlayerFragment", "TouchAlarmCountDownTimer -> onTick: time = " + millisUntilFinished);
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment != null && livePlayerFragment.binding != null) {
                // Whole seconds, truncated: 4999 ms left shows "4s".
                livePlayerFragment.mTvAlarmingList.get(livePlayerFragment.mSelectedWindowIndex).setText((int) (millisUntilFinished / 1000) + "s");
            }
        }
    }

    /**
     * 设备控制线程
     */
    private static class DeviceControlThread extends Thread {
        private int mThreadID;
        private final WeakReference<LivePlayerFragment> mWeakReference;

        public DeviceControlThread(int threadID, LivePlayerFragment livePlayerFragment) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

    }

    /**
     * 云台校正线程
     */
    private static class PTZCalibrateThread extends Thread {
        private static final String TAG = "PTZCalibrateThread";
        private final int mThreadID;
        private final WeakReference<LivePlayerFragment> mWeakReference;
        private final int mCtrlChannel;
        private final int mYzwPTZXID;
        private final LoginHandle mLoginHandle;
        private final int mPositionChannel;
        private final DeviceInfo mDeviceInfo;

        public PTZCalibrateThread(int threadID, LivePlayerFragment livePlayerFragment, int ctrlChannel, int positionChannel, int yzwPTZXID, LoginHandle loginHandle, DeviceInfo deviceInfo) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(livePlayerFragment);
            mCtrlChannel = ctrlChannel;
            mPositionChannel = positionChannel;
            mYzwPTZXID = yzwPTZXID;
            mLoginHandle = loginHandle;
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {

            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }
            // Stays -1 when there is no multi-player, and that value is still reported.
            int result = -1;
            if (livePlayerFragment.mMultiPlayer != null) {
                result = livePlayerFragment.mMultiPlayer.callPTZCalibrate(livePlayerFragment.mSelectedWindowIndex, mLoginHandle, mCtrlChannel, mYzwPTZXID);
            }
            LogUtil.d(TAG, "run: " + result);
            // The result is dropped if a newer calibration has replaced this thread's ID in the
            // meantime, so only the latest request posts message 10119. The check comes after the
            // blocking call because the ID can change while the call runs.
            if (livePlayerFragment.mPTZCalibrateThreadID != mThreadID) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("YzwPtzxId", mYzwPTZXID);
                jsonObject.put("ctrlChn", mCtrlChannel);
                jsonObject.put("positionChn", mPositionChannel);
                // Missing handle or device ability data falls back to 0 or false, so the message
                // is always complete.
                jsonObject.put("videoSplicing", mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
                jsonObject.put("vsPos", (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) ? mDeviceInfo.getDevAbility().getVsPos() : 0);
                jsonObject.put("isNoSplice", (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice());
                jsonObject.put("deviceId", mLoginHandle != null ? mLoginHandle.getnDeviceID() : 0);
                Message message = livePlayerFragment.mBaseFragmentHandler.obtainMessage();
                message.what = 10119;
                message.arg1 = result;
                message.obj = jsonObject;
                livePlayerFragment.mBaseFragmentHandler.sendMessage(message);
            } catch (JSONException e) {
                LogUtil.e(TAG, "JSONException: e=" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 持续缩放线程，线程 ID 变化时停止
     */
    private static class ZoomScaleThread extends Thread {
        private WeakReference<LivePlayerFragment> mWeakReference;
        private boolean isZoomScaleIn = false;
        private int mThreadID = 0;

        public ZoomScaleThread(int threadID, boolean is, LivePlayerFragment livePlayerFragment) {
            mThreadID = threadID;
            isZoomScaleIn = is;
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        @Override
        public void run() {
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment != null) {
                // The loop only ends when mZoomScaleThreadID changes; stopping a zoom means
                // changing that ID. Once run starts, the fragment is held by a strong local
                // reference until the loop ends.
                while (mThreadID == livePlayerFragment.mZoomScaleThreadID) {

                    livePlayerFragment.zoomScale(isZoomScaleIn);       //zoom Scale

                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        LogUtil.e("LivePlayerFragment", "ZoomScaleThread exception: " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 异步获取固件更新信息线程类
     */
    private class GetDeviceVersionInfoThread extends Thread {

        private final DeviceInfo deviceInfo;
        private LoginHandle loginHandle;
        private int threadID;
        private int windowIndex;

        public GetDeviceVersionInfoThread(int threadID, int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
            this.threadID = threadID;
            this.windowIndex = windowIndex;
            this.loginHandle = loginHandle;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            if (loginHandle == null) {
                loginHandle = GlobalDefines.getNewLoginHandle(mActivity, deviceInfo);
            }
            // Makes at most two attempts to get a usable handle, retrying only while it is null or
            // reports -257.
            for (int i = 0; i < 2; i++) {   //getVersionInfo 参数loginHandle不对时    检测两次
                // Each check stops the work if a newer update check has taken this window's ID.
                // Thread.interrupted() clears the flag, so each call sees only interrupts raised
                // since the previous call.
                if (threadID != getCheckDeviceUpdateThreadID(windowIndex, false) || interrupted()) {
                    break;
                }
                if (loginHandle == null || loginHandle.getnResult() == -257) {
                    loginHandle = GlobalDefines.getNewLoginHandle(mActivity, deviceInfo);
                } else {
                    break;
                }
            }
            // If the cached handle still does not report 256, falls back to a full settings login,
            // but only while this thread is still the current one.
            if ((loginHandle == null || loginHandle.getnResult() != 256)
                    && threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()
            ) {
                //更新LoginHandle数据
                loginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
            }
            if (threadID != getCheckDeviceUpdateThreadID(windowIndex, false) || interrupted()) {
                return;
            }


            VersionConfigInfo versionConfigInfo = null;
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                for (int i = 0; i < 2; i++) {
                    versionConfigInfo = DeviceVersionSetting.getVersionInfo(deviceInfo, loginHandle);
                    // On -276 the handle is replaced by a fresh login, with up to two further
                    // tries. The outer loop then runs getVersionInfo once more with the new
                    // handle, unless no login reports 256.
                    if (versionConfigInfo != null && versionConfigInfo.getnResult() == -276) {
                        try {
                            //更新LoginHandle数据
                            loginHandle = Functions.SettingLogin(mDeviceInfo, mActivity);
                            for (int j = 0; j < 2; j++) {   //getVersionInfo 参数loginHandle不对时    检测两次
                                if (threadID != getCheckDeviceUpdateThreadID(windowIndex, false) || interrupted()) {
                                    break;
                                }
                                if (loginHandle == null || loginHandle.getnResult() == -257) {
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, mActivity);
                                } else {
                                    break;
                                }
                            }
                            if (loginHandle == null || loginHandle.getnResult() != 256) {
                                break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else if (versionConfigInfo != null && versionConfigInfo.getnResult() == 256) {
                        break;
                    }
                }
            }
            // This is null when no handle reached 256 or getVersionInfo returned nothing, and then
            // no prompt is shown.
            if (versionConfigInfo == null) {
                return;
            }
            if (threadID != getCheckDeviceUpdateThreadID(windowIndex, false) || interrupted()) {
                return;
            }
            {
                int nConfigResult = versionConfigInfo.getnResult();
                LogUtil.i("LivePlayerFragment", "run: version > 3  -> nConfigResult = " + nConfigResult + " versionUpdate = " + versionConfigInfo.getnDeviceVersionUpdate());
                if (nConfigResult == 256) {
                    if (versionConfigInfo.getnDeviceVersionUpdate() == 1000) {
                        //提示固件需要更新
                        if (mBaseFragmentHandler != null) {
                            // The dialog is posted to the handler so it is shown on the handler's
                            // thread rather than on this worker. It appears only for result 256
                            // with update flag 1000.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showDeviceUpdatePromptDialog(windowIndex, loginHandle, deviceInfo);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 格式化SD卡线程类
     */
    private class SDCardFromatThread extends Thread {

        private int nSDCareID;
        private final DeviceInfo mDeviceInfo;
        private final LoginHandle mLoginHandle;

        public SDCardFromatThread(int nSDCareID, DeviceInfo deviceInfo, LoginHandle loginHandle) {
            this.nSDCareID = nSDCareID;
            mDeviceInfo = deviceInfo;
            mLoginHandle = loginHandle;
        }

        @Override
        public void run() {
            // Stays 0 when the handle is missing or not at 256, which counts as a failure below.
            // Only 1001 is reported as success.
            int iResult = 0;
            if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                iResult = DeviceSDCardSetting.setSDCardFormat(mDeviceInfo, mLoginHandle);
            }
            // A superseded format request shows no toast. The newest request owns the loading
            // dialog.
            if (nSDCareID == mFormatSDCardThreadID) {
                final int finalResult = iResult;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        if (finalResult == 1001) {
                            mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
                        } else {
                            mActivity.showToast(getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }
    }


    /**
     * 单台设备信号强度
     */
    public class SignalClass {

        private int nType;
        private int nWifiDB;
        private int nWifiLevel;

        public void setnType(int nType) {
            this.nType = nType;
        }

        public void setnWifiDB(int nWifiDB) {
            this.nWifiDB = nWifiDB;
        }

        public void setnWifiLevel(int nWifiLevel) {
            this.nWifiLevel = nWifiLevel;
        }

        public int getnType() {
            return nType;
        }

        public int getnWifiDB() {
            return nWifiDB;
        }

        public int getnWifiLevel() {
            return nWifiLevel;
        }

        /**
         * Arguments are level, dB, type, which is not the order of the fields.
         */
        public SignalClass(int nWifiLevel, int nWifiDB, int nType) {
            this.nWifiLevel = nWifiLevel;
            this.nWifiDB = nWifiDB;
            this.nType = nType;
        }

        @Override
        public String toString() {
            return "Signal{" +
                    "nType=" + nType +
                    ", nWifiDB=" + nWifiDB +
                    ", nWifiLevel=" + nWifiLevel +
                    '}';
        }
    }

    /**
     * 单台设备电量
     */
    public class BatteryClass {
        private int batteryCapacity;
        private int powerState;

        public int getBatteryCapacity() {
            return batteryCapacity;
        }

        public int getPowerState() {
            return powerState;
        }

        public void setBatteryCapacity(int batteryCapacity) {
            this.batteryCapacity = batteryCapacity;
        }

        public void setPowerState(int powerState) {
            this.powerState = powerState;
        }

        /**
         * Power state comes first and capacity second.
         */
        public BatteryClass(int powerState, int batteryCapacity) {
            this.powerState = powerState;
            this.batteryCapacity = batteryCapacity;
        }

        @Override
        public String toString() {
            return "BatteryClass{" +
                    "batteryCapacity=" + batteryCapacity +
                    ", powerState=" + powerState +
                    '}';
        }
    }
}
