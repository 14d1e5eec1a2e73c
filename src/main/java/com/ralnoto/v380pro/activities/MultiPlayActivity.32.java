package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.StreamSelectPopupWindow;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import org.json.JSONObject;

/**
 * Multi-window live view. The background threads and timers below hold the activity only weakly
 * and do nothing once it has been collected.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    private boolean mIsRecording = false;// 正在录制
    StreamSelectPopupWindow mStreamSelectPopupWindow;

    private int mCameraMode;
    LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private long mRecordDuration;
    public HSMultiPlayer mMultiPlayer;
    private boolean mIsIntercom = false;//对讲
    private boolean mIsTouchAlarming = false;//触屏防盗
    int mSelectedWindowIndex;//当前选中的画面
    /**
     * Generation counters: a worker compares its own ID with these to know whether it is still the
     * current one.
     */
    private int mSetUserConfigThreadID = 0;
    private int mPTZCalibrateThreadID = 0;
    private boolean mIsPortrait;
    private WifiManager mWifiManager;
    private boolean mSettingZoom;
    private boolean mSettingZoomMultiple;
    private int mZoomScaleThreadID = 0;//缩放线程 ID
    private static class ZoomScaleThread extends Thread {
        private int mThreadID;
        private WeakReference<MultiPlayActivity> mWeakReference;
        private boolean isZoomScaleIn;

        public ZoomScaleThread(int threadID, boolean isZoomScaleIn, MultiPlayActivity activity) {
            mThreadID = threadID;
            this.isZoomScaleIn = isZoomScaleIn;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            MultiPlayActivity activity = mWeakReference.get();
            if (activity != null) {
                // The loop runs until startZoomScale or stopZoomScale changes the shared ID. At
                // one step per 100 ms sleep, holding zoom moves the seek bar about 10 steps a
                // second.
                while (mThreadID == activity.mZoomScaleThreadID) {
                    activity.zoomScale(isZoomScaleIn);
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e("MultiPlayActivity", "ZoomScaleThread exception: " + e.toString());
                    }
                }
            }
        }
    }

    private void zoomScale(boolean isZoomIn) {
        int maxProgress;
        int progress;
        if (mIsPortrait) {
            maxProgress = binding.sbPortraitVideoZoomScale.getMaxProgress();
            progress = binding.sbPortraitVideoZoomScale.getProgress();
            LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress, current progress = " + progress);
        } else {
            maxProgress = binding.sbLandscapeVideoZoomScale.getMaxProgress();
            progress = binding.sbLandscapeVideoZoomScale.getProgress();
            LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress, current progress = " + progress);
        }

        // Moves the seek bar by exactly one step and never beyond 0 or maxProgress. At a limit no
        // message is sent. Message 10165 carries the new progress in both arguments.
        if (isZoomIn) {
            if (progress < maxProgress) {
                LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress in, set progress = " + (progress + 1));
                sendMsg(10165, progress + 1, progress + 1);
            }
        } else {
            if (progress > 0) {
                LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress out, set progress = " + (progress - 1));
                sendMsg(10165, progress - 1, progress - 1);
            }
        }
    }

    /**
     * Bumping the ID before starting makes any earlier zoom thread see a stale ID and leave its
     * loop, so only the newest press keeps zooming.
     */
    private void startZoomScale(boolean isZoomScaleIn) {
        mZoomScaleThreadID++;
        ZoomScaleThread  zoomScaleThread = new ZoomScaleThread(mZoomScaleThreadID, isZoomScaleIn, this);
        zoomScaleThread.start();
    }

    private void stopZoomScale() {
        // Stops the running zoom loop by making its ID stale. No thread handle is kept or
        // interrupted.
        mZoomScaleThreadID++;
    }
    public String getCurrentWiFiName() {
        if (mWifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        LogUtil.d("MultiPlayActivity", "getCurrentWiFiName: wifiInfo=" + wifiInfo);
        if (wifiInfo != null) {
            // On Android the SSID comes back in double quotes, and this strips every quote
            // character. With no WifiManager, an empty string is returned.
            return wifiInfo.getSSID().replace("\"", "");
        }
        return "";
    }
    /**
     * Modes 1 and 3 are treated as double mode.
     */
    private boolean isDoubleMode() {
        return mCameraMode == 1 || mCameraMode == 3;
    }

    /**
     * Modes 7 and 8 are treated as three-camera layouts.
     */
    private boolean isThreeCam(int mode) {
        return mode == 7 || mode == 8;
    }

    private boolean isTwoWayCallEnable() {
        IoTDevAbility ability = null;
        // Device abilities are read only for platforms at or above DEVICE_PLATFORM_TYPE_NEW. Older
        // platforms, or a missing handle or device info, report false here and 0 in the getters
        // below.
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.isSupportTwoWayCall();
        }
        return false;
    }
    private boolean isVideoCallDevice() {
        // A device counts for video calls only when the decode type and both screen dimensions are
        // positive.
        return (getDeviceDecodeType() > 0)
                && (getDeviceScreenWidth() > 0) && (getDeviceScreenHeight() > 0);
    }

    private int getDeviceScreenWidth() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.getDeviceScreenWidth();
        }
        return 0;
    }

    private int getDeviceScreenHeight() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.getDeviceScreenHeight();
        }
        return 0;
    }

    private int getDeviceDecodeType() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }

        if (ability != null) {
            return ability.getDeviceDecodeType();
        }
        return 0;
    }

    private int getDeviceScreenMaxFps() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.getDeviceScreenMaxFps();
        }
        return 0;
    }

    private int getDeviceScreenMaxBps() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.getDeviceScreenMaxBps();
        }
        return 0;
    }
    private String mCallInfo;//通话信息
    private long mCallId;//视频通话的 Id
    private void parseCallInfo() {
        if (TextUtils.isEmpty(mCallInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(mCallInfo);
            // optLong leaves 0 when "callid" is absent. Malformed JSON leaves the previous mCallId
            // unchanged.
            mCallId = jsonObject.optLong("callid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private boolean isImmediatelyCall;
    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        // The call starts only once: the flag is cleared first. If the player is not yet
        // initialised, the flag stays set.
        if (requestCode == 120 && isImmediatelyCall && isPlayerInitCompleted) {
            isImmediatelyCall = false;
            startVideoCall(true);
        }
    }
    /*视频通话 - 指令音播放*/
    private MediaPlayer mMediaPlayer;
    private void initMediaPlayer() {
        LogUtil.i("video_call_tag", "initMediaPlayer");
        // Loops on STREAM_MUSIC until stopCallBell is called.
        mMediaPlayer = MediaPlayer.create(this, R.raw.mixkit_marimba_waiting_ringtone_1360);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(true);
    }
    public void startCallBell() {
        LogUtil.i("video_call_tag", "startCallBell");

        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        // The player is created lazily because stopCallBell releases it. Each new ring therefore
        // builds a fresh looping player.
        mMediaPlayer.start();
    }
    public void stopCallBell() {
        LogUtil.i("video_call_tag", "stopCallBell");
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            releaseMediaPlayer();
        }
    }
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 按新旧模式的差值调整位置
     *
     * @param nowIndex 当前位置
     * @param nowMode  当前模式
     * @param newMode  新的模式
     * @return 调整后的位置
     */
    private int getNewDevicePosition(int nowIndex, int nowMode, int newMode) {
        if (newMode == nowMode) {
            return nowIndex;
        }
        // Both branches come to nowIndex + (newMode - nowMode). For example, index 5 moving from
        // mode 4 to mode 2 gives 3. The result is not clamped, so index 1 from mode 4 to mode 1
        // gives -2.
        if (newMode < nowMode) {
            nowIndex -= (nowMode - newMode);
        } else {
            nowIndex += (newMode - nowMode);
        }
        return nowIndex;
    }

    private static class HideViewCountDownTimer extends CountDownTimer {
        WeakReference<MultiPlayActivity> mWeakReference;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public HideViewCountDownTimer(MultiPlayActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            MultiPlayActivity activity = mWeakReference.get();
            LogUtil.i("MultiPlayActivity", "HideViewCountDownTimer -> onFinish()");
            // The landscape controls stay visible while intercom, either zoom setting, touch alarm
            // or the stream popup is active. Hiding is skipped rather than rescheduled.
            boolean b = activity != null && !activity.mIsIntercom && !activity.mSettingZoom
                    && !activity.mSettingZoomMultiple && !activity.mIsTouchAlarming
                    && (activity.mStreamSelectPopupWindow == null
                    || !activity.mStreamSelectPopupWindow.isShowing());
            if (b) {
                activity.hideLandscapeAllLayout();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("MultiPlayActivity", "HideViewCountDownTimer -> onTick: time = " + millisUntilFinished);
        }
    }
    private static class HidePortraitViewCountDownTimer extends CountDownTimer {
        WeakReference<MultiPlayActivity> mWeakReference;

        public HidePortraitViewCountDownTimer(MultiPlayActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            MultiPlayActivity activity = mWeakReference.get();
            LogUtil.i("MultiPlayActivity", "HidePortraitViewCountDownTimer -> onFinish()");
            // Only zoom setting and the stream popup block portrait hiding. A menu that is GONE
            // stays GONE and is not turned INVISIBLE, so its layout space is not restored.
            if (activity != null && !activity.mSettingZoom) {
                if (activity.mStreamSelectPopupWindow == null || !activity.mStreamSelectPopupWindow.isShowing()) {
                    if (activity.binding != null) {
                        if (activity.binding.clVideoMultiControlMenu.getVisibility() != View.GONE) {
                            activity.binding.clVideoMultiControlMenu.setVisibility(View.INVISIBLE);
                        }
                    }
                     if (activity.binding != null) {
                         activity.binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            LogUtil.d("MultiPlayActivity", "HidePortraitViewCountDownTimer -> onTick: time = " + millisUntilFinished);

        }
    }
    private class NetworkChangeReceiver extends BroadcastReceiver {
        boolean mIsViewEnable = true;

        @Override
        public void onReceive(Context context, final Intent intent) {
            LogUtil.d("MultiPlayActivity", "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            LogUtil.d("WIFI_TAG", "55");
            if (GlobalDefines.canRequestDataFromNetwork(MultiPlayActivity.this)) {
                LogUtil.d("MultiPlayActivity", "onReceive: network is available!");
                // Views are re-enabled only on a change from unavailable to available. Every
                // broadcast without network disables them again.
                if (!mIsViewEnable) {
                    changeViewEnable(true, false);
                }
                mIsViewEnable = true;
            } else {
                LogUtil.d("MultiPlayActivity", "onReceive: network is not available!");
                mIsViewEnable = false;
                changeViewEnable(false, false);
            }
        }
    }

    private static class RecordCountDownTimer extends CountDownTimer {
        WeakReference<MultiPlayActivity> mWeakReference;
        private SimpleDateFormat sdfRecordDuration = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RecordCountDownTimer(MultiPlayActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            MultiPlayActivity activity = mWeakReference.get();
            LogUtil.i("MultiPlayActivity", "countDownTimer auto stopRecord");
            // The recording stops automatically only if it is still running when the countdown
            // ends. Any open confirm dialog is dismissed with it.
            if (activity != null && activity.mIsRecording) {
                activity.stopRecord(true);
                activity.dismissConfirmAndCancelDialog();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("MultiPlayActivity", "onTick: time = " + millisUntilFinished);
            MultiPlayActivity activity = mWeakReference.get();
            if (activity != null)  {
                // Elapsed time is derived from the countdown, so it is only correct when this
                // timer is created with millisInFuture 300500. For example, 290500 ms left gives
                // 10000 ms, shown as "00:10" by the mm:ss format.
                activity.mRecordDuration = 300500L - millisUntilFinished;
                LogUtil.d("MultiPlayActivity", "onTick: duration = " + activity.mRecordDuration);
                if (activity.binding.tvRecording != null) {
                    activity.binding.tvRecording.setText(sdfRecordDuration.format(activity.mRecordDuration));
                }
            }
        }
    }

    private static class TouchAlarmCountDownTimer extends CountDownTimer {
        WeakReference<MultiPlayActivity> mWeakReference;

        public TouchAlarmCountDownTimer(MultiPlayActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            MultiPlayActivity activity = mWeakReference.get();
            LogUtil.i("MultiPlayActivity", "TouchAlarmCountDownTimer -> onFinish()");
            // When the countdown ends, touch alarm is switched off for the window selected at that
            // moment.
            if (activity != null) {
                activity.clickTouchAlarm(false, activity.mSelectedWindowIndex);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("MultiPlayActivity", "TouchAlarmCountDownTimer -> onTick: time = " + millisUntilFinished);
            MultiPlayActivity activity = mWeakReference.get();
            if (activity != null) {
                if (activity.binding.tvTouchAlarmCountdown != null) {
                    // Integer division truncates, so 2999 ms left shows "2s" and the last second
                    // shows "0s".
                    activity.binding.tvTouchAlarmCountdown.setText((int) (millisUntilFinished / 1000) + "s");
                }
                if (activity.binding.tvTouchAlarmCountdownSmall != null) {
                    activity.binding.tvTouchAlarmCountdownSmall.setText((int) (millisUntilFinished / 1000) + "s");
                }
                if (activity.binding.tvTouchAlarmCountdownFull != null) {
                    activity.binding.tvTouchAlarmCountdownFull.setText((int) (millisUntilFinished / 1000) + "s");
                }
            }
        }
    }
    private boolean isPlayerInitCompleted;

    private static class PTZCalibrateThread extends Thread {
        private int mThreadID;
        private WeakReference<MultiPlayActivity> mWeakReference;
        private int mChannel;
        private int mYzwPTZXID;
        private final String TAG = "PTZCalibrateThread";
        private LoginHandle mLoginHandle;

        public PTZCalibrateThread(int threadID, MultiPlayActivity activity, int channel, int yzwPTZXID, LoginHandle mLoginHandle) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
            mChannel = channel;
            mYzwPTZXID = yzwPTZXID;
            this.mLoginHandle = mLoginHandle;
        }

        @Override
        public void run() {
            MultiPlayActivity activity = mWeakReference.get();
            if (activity != null) {
                int nRet = -1;
                if (activity.mMultiPlayer != null) {
                    nRet = activity.mMultiPlayer.callPTZCalibrate(activity.mSelectedWindowIndex, mLoginHandle, mChannel, mYzwPTZXID);
                }
                LogUtil.d(TAG, "run: " + nRet);

                // Only the thread whose ID is still current reports back, so results from a
                // superseded calibration are dropped. Result 256 also carries the calibrated ID in
                // arg2. Any other result, including -1 when there is no player, is sent without
                // it.
                if (activity.mPTZCalibrateThreadID == mThreadID && nRet == 256) {
                    Message message = activity.mBaseActivityHandler.obtainMessage();
                    message.what = 10119;
                    message.arg1 = nRet;
                    message.arg2 = mYzwPTZXID;
                    activity.mBaseActivityHandler.sendMessage(message);
                } else if (activity.mPTZCalibrateThreadID == mThreadID) {
                    Message message = activity.mBaseActivityHandler.obtainMessage();
                    message.what = 10119;
                    message.arg1 = nRet;
                    activity.mBaseActivityHandler.sendMessage(message);
                }
            }
        }
    }

    private class UserConfigThread extends Thread {
        private int runCount = 2;
        private String m_newUsername;
        private String m_newPassword;
        private LoginHandle loginHandle;
        private DeviceInfo deviceInfo;
        private int windowIndex;

        private int mSetThread;

        public UserConfigThread(String newUsername, String newPassword, DeviceInfo deviceInfo, LoginHandle loginHandle, int windowIndex, int m_SetThread) {
            this.m_newUsername = newUsername;
            this.m_newPassword = newPassword;
            this.deviceInfo = deviceInfo;
            this.loginHandle = loginHandle;
            this.windowIndex = windowIndex;
            this.mSetThread = m_SetThread;
        }

        @Override
        public void run() {
            deviceInfo.setStrUsername("admin");
            deviceInfo.setStrPassword("");
            if (loginHandle == null) {
                try {
                    loginHandle = Functions.SettingLogin(deviceInfo, MultiPlayActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Each exit point checks the thread ID again, so a newer request started meanwhile
            // suppresses this thread's reply. Thread.interrupted() clears the flag it reads.
            if (mSetThread != mSetUserConfigThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            AccountConfigInfo config = null;
            if (loginHandle != null) {
                if (loginHandle.getnResult() == 256) {
                    // Tries at most runCount (2) times. A -276 result triggers a fresh login and
                    // one more attempt. If the second attempt also returns -276, that config is
                    // still posted below with -276. Any other result ends the loop at once.
                    for (int i = 0; i < runCount; i++) {
                        config = DeviceAccountSetting.setAccountConfig(deviceInfo, m_newUsername, m_newPassword, 0, loginHandle);
                        if (config != null && config.getnResult() == -276) {//返回 -276 时重新登录后再试
                            try {
                                loginHandle = Functions.SettingLogin(deviceInfo, MultiPlayActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    if (mSetThread != mSetUserConfigThreadID) {
                        return;
                    }
                    if (interrupted()) {
                        return;
                    }
                    // Login failure is reported with the same message code 256 as the account
                    // result, but without arg2 or the bundle. The handler tells the two apart only
                    // by arg1 and data.
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 256;
                    message.arg1 = loginHandle != null ? loginHandle.getnResult() : -257;
                    mBaseActivityHandler.sendMessage(message);
                    return;
                }
            }
            if (config != null) {
                if (mSetThread != mSetUserConfigThreadID) {
                    return;
                }
                if (interrupted()) {
                    return;
                }
                // The success path is the only one that carries the window index and the new
                // credentials back to the handler.
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = 256;
                message.arg1 = config.getnResult();
                message.arg2 = windowIndex;
                Bundle bundle = new Bundle();
                bundle.putString("new_username", m_newUsername);
                bundle.putString("new_password", m_newPassword);
                message.setData(bundle);
                mBaseActivityHandler.sendMessage(message);
            } else {
                if (mSetThread != mSetUserConfigThreadID) {
                    return;
                }
                if (interrupted()) {
                    return;
                }
                // -257 is posted when no config was obtained, e.g. when the login handle could not
                // be created at all.
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = 256;
                message.arg1 = -257;
                mBaseActivityHandler.sendMessage(message);
            }
        }
    }
}
