package com.ralnoto.v380pro.activities;

import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.MathUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Screen that plays several device windows. It runs background threads for pan/tilt, zoom, PTZX
 * location, version update checks and SD card formatting.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    /**
     * Static, so this zoom state is shared by every instance of the activity.
     */
    private static boolean mIsDeviceZoomMax;
    private static float mDeviceCurrentZoom = 1.0f;
    public HSMultiPlayer mMultiPlayer;
    LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private boolean mIsMultiMode;
    int mSelectedWindowIndex;
    private boolean mIsRecording;
    private boolean mIsIntercom = false;
    private boolean mIsYtLeftPressed = false;
    private boolean mIsYtRightPressed = false;
    private boolean mIsYtUpPressed = false;
    private boolean mIsYtDownPressed = false;
    private boolean mSettingZoom;
    private boolean mEnlarge;
    private boolean mNarrow;
    private boolean mSettingZoomMultiple;
    private boolean mMultipleEnlarge;
    private boolean mMultipleNarrow;
    private boolean mIsTouchAlarming = false;
    private int mYzwSetThreadID;
    /**
     * These are generation IDs. Each worker thread keeps the value it was started with and stops,
     * or drops its result, once this field no longer matches.
     */
    private int mPTZControlThreadID;
    private int mSelectedPTZChannel;
    private int mFormatSDCardThreadID;

    private static class PTZControlThread extends Thread {
        private int mThreadID;
        private WeakReference<MultiPlayActivity> mWeakReference;

        public PTZControlThread(int mThreadID, MultiPlayActivity multiPlayActivity) {
            super();
            this.mThreadID = mThreadID;
            this.mWeakReference = new WeakReference<>(multiPlayActivity);
        }

        @Override
        public void run() {
            MultiPlayActivity multiPlayActivity = this.mWeakReference.get();
            if (multiPlayActivity == null) {
                return;
            }
            int ptzActionCount = 0;
            // non-zero while a zoom action is in progress and still has to be stopped
            int actionID = 0;
            // last zoom action code sent to the device
            int zoomAction = 0;
            int OgaPictureID = 0;
            long ptzActionStartTime = 0;
            long touchAlarmStartTime = 0;
            boolean MoveLeft, MoveRight, MoveUp, MoveDown;
            boolean MoveFlag, ZoomFlag, MultipleZoomFlag;
            boolean Zoom, ZoomIn, ZoomOut;
            boolean ZoomMultiple, ZoomMultipleIn, ZoomMultipleOut;
            boolean TouchAlarm;
            // Runs until mPTZControlThreadID is changed, so assigning a new ID ends this thread
            // without interrupting it. The pressed, zoom and alarm flags are read fresh from the
            // activity on every pass.
            while (this.mThreadID == multiPlayActivity.mPTZControlThreadID) {
                MoveLeft = multiPlayActivity.mIsYtLeftPressed;
                MoveRight = multiPlayActivity.mIsYtRightPressed;
                MoveUp = multiPlayActivity.mIsYtUpPressed;
                MoveDown = multiPlayActivity.mIsYtDownPressed;
                // Opposite directions pressed together cancel out instead of sending a
                // contradictory command.
                if ((MoveLeft) && (MoveRight)) {
                    MoveLeft = false;
                    MoveRight = false;
                }
                if ((MoveUp) && (MoveDown)) {
                    MoveUp = false;
                    MoveDown = false;
                }
                Zoom = multiPlayActivity.mSettingZoom;
                ZoomIn = multiPlayActivity.mEnlarge;
                ZoomOut = multiPlayActivity.mNarrow;
                ZoomMultiple = multiPlayActivity.mSettingZoomMultiple;
                ZoomMultipleIn = multiPlayActivity.mMultipleEnlarge;
                ZoomMultipleOut = multiPlayActivity.mMultipleNarrow;
                TouchAlarm = multiPlayActivity.mIsTouchAlarming;
                MoveFlag = (MoveLeft) || (MoveRight) || (MoveUp) || (MoveDown);
                ZoomFlag = (Zoom);
                MultipleZoomFlag = (ZoomMultiple);
                // Nothing to do, so idle for 50 ms and reset both throttle counters. The next
                // press or alarm is then sent immediately.
                if ((!MoveFlag) && (!ZoomFlag) && (!MultipleZoomFlag) && (actionID == 0) && (!TouchAlarm)) {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ptzActionCount = 0;
                    OgaPictureID = 0;
                }
                if ((MoveLeft) || (MoveRight) || (MoveUp) || (MoveDown)) {
                    // Movement is resent only on even iterations. With the 50 ms sleep at the
                    // bottom of the loop, that is about one command per 100 ms while a direction
                    // is held. The first command goes out at once because the count is reset while
                    // idle.
                    if (ptzActionCount % 2 == 0
                            && multiPlayActivity.mMultiPlayer != null) {
                        LogUtil.d("MultiPlayActivity", "PTZControlThread-run: ptz " + (System.currentTimeMillis() - ptzActionStartTime));
                        multiPlayActivity.mMultiPlayer.setPTZAction(multiPlayActivity.mSelectedWindowIndex, multiPlayActivity.mSelectedPTZChannel, MoveLeft, MoveRight, MoveUp, MoveDown, 0);
                        ptzActionStartTime = System.currentTimeMillis();
                    }
                    ptzActionCount++;
                }
                if (Zoom) {//控制变倍
                    if (multiPlayActivity.mMultiPlayer != null) {
                        // With neither direction flag set, zoomAction keeps the value the previous
                        // iteration left, and that value is sent again.
                        if (ZoomIn) {
                            zoomAction = 1002;
                        } else if (ZoomOut) {
                            zoomAction = 1003;
                        }
                        multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, zoomAction, 1);
                    }

                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    actionID = 1;
                } else if (ZoomMultiple) {//控制数字变倍
                    if (GlobalDefines.isSupportZoomMultiple(multiPlayActivity.mLoginHandle)) {
                        if (ZoomMultipleIn) {
                            // Zoom in drives the device's own zoom (action 1000) until
                            // mIsDeviceZoomMax is set. Only then does it continue with on-screen
                            // zoom in the display library.
                            if (mIsDeviceZoomMax) {
                                // A smaller display zoom value means more magnification, so
                                // zooming in subtracts 0.01 per step. At 75 ms per step, going
                                // from 1.0 to the 0.1 floor takes 90 steps, about 6.75 s plus call
                                // time.
                                float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                                float zoomChange = 0.01f;
                                LogUtil.d("MultiPlayActivity", "PTZControlThread run: zoomChange=" + zoomChange);
                                zoom = MathUtil.subtractFloat(zoom, zoomChange);
                                if (zoom < 0.1) {
                                    zoom = 0.1f;
                                }
                                // Values above 1 are handed to SetZoom as 1.001 but treated as
                                // exactly 1 for the label. The "AF" form therefore appears once
                                // on-screen zoom is fully undone.
                                if (zoom > 1) {
                                    zoom = 1.001f;
                                }
                                HSOpenGLESDisplayLibrary.SetZoom(zoom);
                                if (zoom > 1) {
                                    zoom = 1f;
                                }
                                float fDeviceScreenZoonValue = mDeviceCurrentZoom;
                                // Displayed scale is mDeviceCurrentZoom * (1.1 - zoom) * 10. A
                                // zoom of 1.0 gives factor 1, so only the device zoom shows. A
                                // zoom of 0.5 gives 6 and the 0.1 floor gives 10, so
                                // mDeviceCurrentZoom 2 with zoom 0.5 builds the label from 12.
                                fDeviceScreenZoonValue = MathUtil.multiplyFloat(fDeviceScreenZoonValue, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10f));
                                float f = getScale(fDeviceScreenZoonValue);
                                String strScale = " " + f + "X ";
                                if (zoom == 1) {
                                    strScale = " AF " + f + "X ";
                                }
                                final String finalStrScale = strScale;
                                // The label is updated on the UI thread. It is forced visible only
                                // in single-window mode and only when it is GONE.
                                multiPlayActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (multiPlayActivity.binding.tvZoomScale != null) {
                                            multiPlayActivity.binding.tvZoomScale.setText(finalStrScale);
                                            if (!multiPlayActivity.mIsMultiMode && multiPlayActivity.binding.tvZoomScale.getVisibility() == View.GONE) {
                                                multiPlayActivity.binding.tvZoomScale.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                });
                                try {
                                    sleep(75);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (multiPlayActivity.mMultiPlayer != null) {
                                    multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, 1000, 1);

                                    zoomAction = 1000;
                                }
                                try {
                                    sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (ZoomMultipleOut) {
                            float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                            // Zoom out first walks the on-screen zoom back up to 1. Only then does
                            // it ask the device to zoom out (action 1001), the reverse of the
                            // zoom-in order.
                            if (zoom < 1) {//软件变倍
                                float zoomChange = 0.01f;
                                LogUtil.d("MultiPlayActivity", "PTZControlThread run: zoomChange=" + zoomChange);
                                zoom = MathUtil.addFloat(zoom, zoomChange);
                                if (zoom < 0.1) {
                                    zoom = 0.1f;
                                }
                                if (zoom > 1) {
                                    zoom = 1.001f;
                                }
                                HSOpenGLESDisplayLibrary.SetZoom(zoom);
                                if (zoom > 1) {
                                    zoom = 1f;
                                }
                                float fDeviceScreenZoonValue = mDeviceCurrentZoom;
                                fDeviceScreenZoonValue = MathUtil.multiplyFloat(fDeviceScreenZoonValue, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10f));
                                float f = getScale(fDeviceScreenZoonValue);
                                String strScale = " " + f + "X ";
                                if (zoom == 1) {
                                    strScale = " AF " + f + "X ";
                                }
                                final String finalStrScale = strScale;
                                multiPlayActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (multiPlayActivity.binding.tvZoomScale != null) {
                                            multiPlayActivity.binding.tvZoomScale.setText(finalStrScale);
                                            if (!multiPlayActivity.mIsMultiMode && multiPlayActivity.binding.tvZoomScale.getVisibility() == View.GONE) {
                                                multiPlayActivity.binding.tvZoomScale.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                });
                                try {
                                    sleep(75);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (multiPlayActivity.mMultiPlayer != null) {
                                    multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, 1001, 1);
                                    zoomAction = 1001;
                                }
                                try {
                                    sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Without digital zoom support, codes 1000 and 1001 go straight to the
                        // device with no on-screen zoom.
                        if (multiPlayActivity.mMultiPlayer != null) {
                            if (ZoomMultipleIn) {
                                zoomAction = 1000;
                            } else if (ZoomMultipleOut) {
                                zoomAction = 1001;
                            }
                            multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, zoomAction, 1);
                        }

                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    actionID = 1;
                } else if (actionID != 0) {
                    if (multiPlayActivity.mMultiPlayer != null) {
                        multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, 1100, 1);
                    }
                    actionID = 0;
                }

                if (TouchAlarm) {
                    // The touch alarm uses the same throttling: one request every tenth 50 ms
                    // iteration, roughly every 500 ms while the alarm flag stays set.
                    if (OgaPictureID % 10 == 0
                            && multiPlayActivity.mMultiPlayer != null) {
                        LogUtil.d("MultiPlayActivity", "PTZControlThread-run: touchAlarm " + (System.currentTimeMillis() - touchAlarmStartTime));
                        multiPlayActivity.mMultiPlayer.sendTouchAlarmAction(multiPlayActivity.mSelectedWindowIndex, true, 2, false);
                        touchAlarmStartTime = System.currentTimeMillis();
                    }
                    OgaPictureID++;
                }
                if ((MoveLeft) || (MoveRight) || (MoveUp) || (MoveDown) || (TouchAlarm)) {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static class YzwSetThread extends Thread {

        private final String TAG = "YzwSetThread";
        private int mYzwSetThreadID;
        private WeakReference<MultiPlayActivity> mWeakReference;
        private int mChannel;
        private int mYzwPTZXID;
        private int mDeviceID;
        private LoginHandle mLoginHandle;

        public YzwSetThread(int mYzwSetThreadID, MultiPlayActivity multiPlayActivity, int channel, int ptz_id, int deviceID, LoginHandle loginHandle) {
            super();
            this.mYzwSetThreadID = mYzwSetThreadID;
            this.mWeakReference = new WeakReference<>(multiPlayActivity);
            this.mChannel = channel;
            this.mYzwPTZXID = ptz_id;
            this.mDeviceID = deviceID;
            this.mLoginHandle = loginHandle;
        }

        @Override
        public void run() {
            MultiPlayActivity multiPlayActivity = this.mWeakReference.get();
            if (multiPlayActivity == null) {
                return;
            }

            // Stays -1, and is reported as such, when no player exists.
            int yzwResult = -1;
            if (multiPlayActivity.mMultiPlayer != null) {
                yzwResult = multiPlayActivity.mMultiPlayer.setPTZXLocation(multiPlayActivity.mSelectedWindowIndex, this.mChannel, this.mYzwPTZXID, this.mLoginHandle, this.mDeviceID);
            }
            LogUtil.d(TAG, "run: " + yzwResult);
            // A result from a superseded thread is discarded. Both outcomes post message 10112
            // with the result in arg1. The PTZX ID goes in arg2 only when the result is 256.
            if (multiPlayActivity.mYzwSetThreadID == mYzwSetThreadID && yzwResult == 256) {
                Message message = multiPlayActivity.mBaseActivityHandler.obtainMessage();
                message.what = 10112;
                message.arg1 = yzwResult;
                message.arg2 = this.mYzwPTZXID;
                multiPlayActivity.mBaseActivityHandler.sendMessage(message);
            } else if (multiPlayActivity.mYzwSetThreadID == mYzwSetThreadID) {
                Message message = multiPlayActivity.mBaseActivityHandler.obtainMessage();
                message.what = 10112;
                message.arg1 = yzwResult;
                multiPlayActivity.mBaseActivityHandler.sendMessage(message);
            }
        }
    }

    /**
     * Logs in, with retries, then reads version info and offers an update prompt for one window.
     */
    private class GetDeviceVersionInfoThread extends Thread {
        private int runCount = 2;
        private int threadID;
        private int windowIndex;
        private LoginHandle loginHandle;
        private DeviceInfo deviceInfo;

        public GetDeviceVersionInfoThread(int threadID, int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
            this.threadID = threadID;
            this.windowIndex = windowIndex;
            this.loginHandle = loginHandle;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            if (loginHandle == null) {
                loginHandle = GlobalDefines.getNewLoginHandle(MultiPlayActivity.this, deviceInfo);
            }
            // A handle reporting -257 is replaced at most runCount (2) more times. Any other
            // result, failures included, ends the loop.
            for (int i = 0; i < runCount; i++) {
                if (loginHandle != null && loginHandle.getnResult() != -257) {
                    break;
                }
                loginHandle = GlobalDefines.getNewLoginHandle(MultiPlayActivity.this, deviceInfo);
            }
            // If the result is still not 256 after the retries, fall back to loginForSetting.
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                loginHandle = GlobalDefines.loginForSetting(MultiPlayActivity.this, deviceInfo);
            }

            // Skip all work if a newer check for this window has replaced this thread, or if it
            // was interrupted.
            if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                VersionConfigInfo versionConfigInfo = null;
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        versionConfigInfo = DeviceVersionSetting.getVersionInfo(deviceInfo, this.loginHandle);
                        // A -276 result triggers a fresh SettingLogin, itself retried on -257, and
                        // another fetch. If the new login is not 256 the loop ends. A -276 on the
                        // last pass leaves no dialog.
                        if (versionConfigInfo != null && versionConfigInfo.getnResult() == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, MultiPlayActivity.this);
                                for (int j = 0; j < runCount; j++) {
                                    if (loginHandle != null && loginHandle.getnResult() != -257) {
                                        break;
                                    }
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, MultiPlayActivity.this);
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

                if (versionConfigInfo != null) {
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        int nConfigResult = versionConfigInfo.getnResult();
                        LogUtil.i("MultiPlayActivity", "run: version > 3  -> nConfigResult = " + nConfigResult + " versionUpdate = " + versionConfigInfo.getnDeviceVersionUpdate());
                        // The prompt is shown only for result 256 together with update flag 1000.
                        if (nConfigResult == 256 && versionConfigInfo.getnDeviceVersionUpdate() == 1000) {
                            runOnUiThread(new Runnable() {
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
     * Same as GetDeviceVersionInfoThread but queries getVersionUpdate, and any 256 result shows
     * the prompt.
     */
    private class GetDeviceVersionUpdateThread extends Thread {
        private int runCount = 2;
        private int threadID;
        private int windowIndex;
        private LoginHandle loginHandle;
        private DeviceInfo deviceInfo;

        public GetDeviceVersionUpdateThread(int threadID, int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
            this.threadID = threadID;
            this.windowIndex = windowIndex;
            this.loginHandle = loginHandle;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            if (loginHandle == null) {
                loginHandle = GlobalDefines.loginForSetting(MultiPlayActivity.this, deviceInfo);
            }
            if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                VersionConfigInfo versionConfigInfo = null;
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        versionConfigInfo = DeviceVersionSetting.getVersionUpdate(deviceInfo, this.loginHandle);
                        // Here only -276 leads to a re-login and retry. Any other result, null
                        // included, ends the loop.
                        if (versionConfigInfo != null && versionConfigInfo.getnResult() == -276) {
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
                    // Login failed, so give up without sending a request.
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        LogUtil.i("MultiPlayActivity", "run: normal -> checkDeviceVersionUpdate -> 失败");
                        return;
                    }
                }
                // Every result path checks the thread ID again, so a check replaced during the
                // network calls never shows a dialog.
                if (versionConfigInfo != null) {
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        int getnResult = versionConfigInfo.getnResult();
                        LogUtil.i("MultiPlayActivity", "HANDLE_UPDATE_CHECK_RESPONSE1 -> getnResult = " + getnResult);
                        if (getnResult == 256) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDeviceUpdatePromptDialog(windowIndex, loginHandle, deviceInfo);
                                }
                            });
                        }
                    }
                } else {
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        LogUtil.i("MultiPlayActivity", "HANDLE_UPDATE_CHECK_RESPONSE2");
                    }
                }
            }
        }
    }

    /**
     * Countdown for one window's preview. The device ID is only logged and exposed through the
     * getter and setter.
     */
    private class PlayTimer extends CountDownTimer {
        private static final String TAG = "PlayTimer";
        private WeakReference<MultiPlayActivity> mWeakReference;
        private int mWindowIndex;
        private int mDeviceID;

        public PlayTimer(MultiPlayActivity multiPlayActivity, int deviceID, int windowIndex, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mWeakReference = new WeakReference<>(multiPlayActivity);
            this.mWindowIndex = windowIndex;
            mDeviceID = deviceID;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i(TAG, "onTick deviceID: " + mDeviceID + ", millisUntilFinished = " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "onFinish" + mDeviceID);
            MultiPlayActivity multiPlayActivity = this.mWeakReference.get();
            if (multiPlayActivity != null) {
                LogUtil.i(TAG, "onFinish 停止预览 ID： " + mDeviceID + ", mIsIntercom = " + multiPlayActivity.mIsIntercom + ", mIsRecording = " + multiPlayActivity.mIsRecording);
                // Preview is stopped at the end of the countdown only when neither talk nor
                // recording is active. Otherwise previewTimerOperation is called instead, so an
                // active recording or talk is never cut off by this timer.
                if (!multiPlayActivity.mIsIntercom && !multiPlayActivity.mIsRecording) {
                    LogUtil.e(TAG, "onFinish 停止预览 ID： " + mDeviceID);
                    multiPlayActivity.clickPlay(this.mWindowIndex);
                } else {
                    LogUtil.e(TAG, "正在录像或对讲，播放时长续期");
                    previewTimerOperation(0, this.mWindowIndex);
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

    private class ThreadSDCard extends Thread {
        private int nSDCareID;
        private DeviceInfo mDeviceInfo;
        private LoginHandle mLoginHandle;

        public ThreadSDCard(int nSDCareID, DeviceInfo gDeviceInfo, LoginHandle loginHandle) {
            this.nSDCareID = nSDCareID;
            mDeviceInfo = gDeviceInfo;
            mLoginHandle = loginHandle;
        }

        @Override
        public void run() {

            int result = 0;
            // Without a handle logged in with 256, no format is attempted and result 0 is reported
            // as failure.
            if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                result = DeviceSDCardSetting.setSDCardFormat(mDeviceInfo, mLoginHandle);
            }
            // Only the latest format request dismisses the loading dialog and shows a toast. A
            // result of 1001 counts as success.
            if (nSDCareID == mFormatSDCardThreadID) {
                int finalResult = result;
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (finalResult == 1001) {
                            showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
                        } else {
                            showToast(getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }
    }
}
