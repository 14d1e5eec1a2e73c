package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {


    private LoginHandle mLoginHandle;
    private RecordFileInfo mRecordFileInfo;
    private RecSegment mRecSegment;

    private static boolean isPortrait = true;


    private boolean mIsPlaying;
    private static final String KEY_LOGIN_DEVICE_ID = "KEY_LOGIN_DEVICE_ID";
    private static final String KEY_REFRESH_LIST_SINGLE_ITEM_POSITION = "KEY_REFRESH_LIST_SINGLE_ITEM_POSITION";
    private static final String KEY_LOGIN_DEVICE_NICKNAME = "KEY_LOGIN_DEVICE_NICKNAME";
    private static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";
    private static final String KEY_LOGIN_DEVICE_INFO = "KEY_LOGIN_DEVICE_INFO";
    private static final String KEY_LOGIN_IS_MJPEG = "KEY_LOGIN_IS_MJPEG";
    private String mTopTitle;
    private NVTime mTimeOffset;
    private long mRecStartTime;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsRecordMode;
    private boolean isSelectFilter;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private boolean mIsPlayVoice = true;
    private PopupWindow mLightParamPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    private PopupWindow mModeSettingPopupWindow;
    private int mRecType = -1;

    private boolean mOpenSensor;//开启screenSensor标志符
    private boolean mSetOrientationWhileSensorClosed;//当用户主动打开了竖屏而没有开启屏幕旋转,则也要锁定RequestOrientation,防止屏幕旋转
    private int mScreenSensorFlag;//记录当前的screenSensor状态,0为关闭screenSensor,非0为启用了screenSensor
    private OrientationEventListener mOrientationListener;
    private boolean mCatchSensor;//控制横竖屏切换的标志符,防止屏幕旋转逻辑出现混乱
    private boolean mIsPortrait;
    private boolean mIsLandscape;
    private boolean mInitOrientation;//标记是否初始化RequestedOrientation的状态

    private static final String TAG = "PanoPlayerActivity";
    public static HSFileDownloader mRecFileDownloader;
    private int mDLFileListPosition;


    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        // On Xiaomi devices, a resume within 250 ms of the last pause counts as a system switch.
        // In that case isSystemSwitch is set so the delayed pause task in doInOnPause skips its
        // work, and playback is not restarted here.
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalTime = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + intervalTime);
            if (intervalTime < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");

        // The keep-screen-on flag and the GL view resume run before the isSelectFilter check, so
        // both happen even when playback is not restarted.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (null != mPanoPlayer) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }

        // While a filter is being selected, playback is left as it is and not restarted.
        if (isSelectFilter) {
            return;
        }

        LogUtil.i(TAG, "onResume: " + mIsRecordMode + " " + mRecType);
        if (!mIsRecordMode) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            startPlay();
        } else {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            // A mRecType of 0 replays a recording from the device and 1 replays from the cloud.
            // Any other value restarts nothing in record mode.
            if (mRecType == 0) {
                // Devices reporting a version below 3 replay whole files. Version 3 or above
                // replays segments from a start time.
                if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                    if (mRecordFileInfo != null) {
                        startPlayBack(mRecordFileInfo);
                    }
                } else {
                    if (mRecSegment != null && mTimeOffset != null) {

                        // Playback resumes at the seek bar position plus the recording start, so
                        // mRecStartTime 1000 and curPos 30 give startTime 1030.
                        int curPos = getCurSeekBarPositionTime();
                        long startTime = mRecStartTime + curPos;
                        LogUtil.i(TAG, "onResume restart segment " + curPos + " " + mRecStartTime);
                        NVTime mStartTime = new NVTime(startTime, true);
                        startSegmentPlayBack(mRecSegment, mStartTime);
                    }
                }
            } else if (mRecType == 1) {

                if (mRecordFileInfo != null) {
                    startPlayCloudBack(mRecordFileInfo);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        // Xiaomi devices defer the pause work so that doInOnResume can cancel it on a quick system
        // switch.
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // the pause work runs after 250 ms, unless a resume within that time marked it as a system switch
            mBaseActivityHandler.postDelayed(() -> {
                if (isSystemSwitch) {
                    LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                    isSystemSwitch = false;
                } else {
                    LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                    onPauseMethod();
                }
            }, 250);
        } else {
            onPauseMethod();
        }
    }

    private void onPauseMethod() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null != mLightParamPopupWindow && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        }
        if (null != mModeSettingPopupWindow && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        }
        if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }
        // The GL view is null-checked here but not in doInOnResume.
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }

        LogUtil.i(TAG, "onPause: " + mIsPlaying + " " + mIsRecordMode + " " + mRecType);
        // Live play is stopped only if it is running. Record playback is stopped according to
        // mRecType, matching the restart branches in doInOnResume.
        if (mIsPlaying) {
            stopPlay();
        }

        if (mIsRecordMode) {
            if (mRecType == 1) {
                stopPlayCloudBack();
            } else if (mRecType == 0) {
                stopPlayBack();
            }
        }

        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and any running download is stopped before super.onDestroy(). The
        // worker threads are stopped afterwards.
        if (null != mPanoPlayer) {
            mPanoPlayer.release();
        }

        // mRecFileDownloader is static, so it may still exist when this activity is destroyed.
        if (mRecFileDownloader != null) {
            if (mRecFileDownloader.isDownloading()) {
                stopDownLoadRec(mDLFileListPosition);
            }
        }

        super.onDestroy();
        stopSearchCloudRecThread();
        stopGetRecordFilesSegmentThread();
        stopRecFileSearcherThread();
        stopVersionInfoThread();
        stopCheckDeviceVersionThread();
        stopVersionUpdateThread();
    }

    private HidePlayImgTimeCount mCountDownTimer;

    /**
     * These extras use the KEY_ constants declared in this class, so readers of this intent must
     * use the same keys. isMjpeg is passed as an int, not a boolean.
     */
    public static void actionStart(Context context, int deviceId, String nickName, LoginHandle loginHandle, int listSingleItemPosition, DeviceInfo deviceInfo, int isMjpeg) {
        Intent intent = new Intent(context, PanoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LOGIN_DEVICE_ID, deviceId);
        bundle.putInt(KEY_REFRESH_LIST_SINGLE_ITEM_POSITION, listSingleItemPosition);
        bundle.putString(KEY_LOGIN_DEVICE_NICKNAME, nickName);
        bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        bundle.putParcelable(KEY_LOGIN_DEVICE_INFO, deviceInfo);
        bundle.putInt(KEY_LOGIN_IS_MJPEG, isMjpeg);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Views are set up first. initPlayBackSeekBar calls mLoginHandle.getVersion() with no null
     * check, so mLoginHandle must be set before this runs.
     */
    private void initialize() {
        initViews();
        initPlayer();
        initScreenSwitch();
    }


    private void initViews() {

        initTitleBar();

        initLightStatus();

        initVoiceStatus();

        initModeStatus();

        initPlayModeStatus();

        initSpeakStatus();

        initPlayBackSeekBar();

        initCalendarListener();

        binding.pbProgressbar.setVisibility(View.GONE);

        showVerticalPlayView();
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (null != mScreenSwitchUtils) {
            mScreenSwitchUtils.start();
        }
    }

    private void resumeScreenSwitch() {
        LogUtil.d(TAG, "resumeScreenSwitch: ");
        if (null != mScreenSwitchUtils) {
            mScreenSwitchUtils.resume();
        }
    }

    private void stopScreenSwitch() {
        if (null != mScreenSwitchUtils) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (null != mScreenSwitchUtils) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * isPortrait is static, so the last orientation is shared by every instance of this activity.
     */
    private void portrait(boolean isPortrait) {
        PanoPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        boolean isLandseape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // The screen-switch helper gets the full-screen state before the portrait or landscape
        // layout is shown.
        if (mScreenSwitchUtils != null)
            mScreenSwitchUtils.setFullScreen(isLandseape);


        portrait(!isLandseape);
    }

    private void initTitleBar() {

        binding.rlTopBar.tvTextCommonTopBar.setText(getString(R.string.str_viewing, mTopTitle));
        binding.rlTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    /**
     * ACCELEROMETER_ROTATION is read again on every sensor event, so turning system auto-rotate on
     * or off takes effect without restarting the activity. A value of 0 means auto-rotate is off.
     */
    private void initScreenSensorListener() {
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int screenOrientation) {
                mScreenSensorFlag = Settings.System.getInt(
                        getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                // With auto-rotate off, the current orientation is locked so the screen does not
                // follow the sensor.
                if (mScreenSensorFlag == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    mOpenSensor = !mOpenSensor;
                }
                // The flags below are one-shot. Each one restores sensor-following once and then
                // flips itself back.
                if (mScreenSensorFlag == 1 && mInitOrientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mInitOrientation = !mInitOrientation;
                }
                if (mSetOrientationWhileSensorClosed && mScreenSensorFlag == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                    LogUtil.d("Screen_run", "mSetOrientationWhileSensorClosed:" + mSetOrientationWhileSensorClosed);
                }
                //重新打开了屏幕旋转,而应用处于竖屏只竖屏的情况下,需要重置应用屏幕旋转
                if (mOpenSensor && mScreenSensorFlag == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mOpenSensor = !mOpenSensor;
                    LogUtil.d("Screen_run", "重新跟随Sensor");
                }
                LogUtil.d("Screen_run", "监听里的mCatchSensor:" + mCatchSensor);
                // The user forced portrait, so follow the sensor again only once the device is
                // physically turned sideways. Angles near 270 or 90 degrees count as sideways.
                if (mIsPortrait && mCatchSensor && mScreenSensorFlag == 1) {
                    if (screenOrientation > 260 && screenOrientation < 280) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsPortrait = !mIsPortrait;
                    } else if (screenOrientation > 80 && screenOrientation < 100) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                    }
                    LogUtil.d("Screen_run", "catchSensor:" + mCatchSensor);
                }
                if (mIsLandscape && mCatchSensor && mScreenSensorFlag == 1) {
                    // After a forced landscape, sensor-following returns only when the device is
                    // near upright, at an angle between -10 and 10 degrees.
                    if (screenOrientation > -10 && screenOrientation < 10) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsLandscape = !mIsLandscape;
                    }
                }
            }
        };

        // The listener is enabled only when the device can report orientation.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    private void initSpeakStatus() {
        binding.ivVerticalPlaySpeak.setOnTouchListener(this);
        binding.ivHorizontalPlaySpeak.setOnTouchListener(this);
    }

    private void initVoiceStatus() {
        // Voice defaults to on when no preference has been stored.
        boolean isPlayVoice = SPUtil.getAppSharePreferences(this).getBoolean("KEY_VOICE_STATUS", true);
        mIsPlayVoice = isPlayVoice;
        if (isPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
    }

    private void initPlayBackSeekBar() {
        binding.seekbarVertiialPlayback.setOnSeekBarChangeListener(this);
        // Both seek bars use a 0 to 100 scale and share this activity as their listener.
        binding.seekbarVertiialPlayback.setMax(100);
        binding.seekbarVertiialPlayback.setProgress(0);

        binding.seekbarHorizontalPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontalPlayback.setMax(100);
        binding.seekbarHorizontalPlayback.setProgress(0);

        // Start and end time labels are shown only for version 3 or above, where playback is
        // segment based.
        if (mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        }
    }

}
