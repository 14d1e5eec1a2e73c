package com.ralnoto.v380pro.activities;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;

/**
 * 预览、回放页面
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static HSFileDownloader mRecFileDownloader;
    /**
     * Static, so the last orientation set by portrait() outlives this instance and is shared
     * across instances.
     */
    private static boolean isPortrait =true;
    private RecSegment mRecSegment;
    private RecordFileInfo mRecordFileInfo;
    private NVTime mTimeOffset;
    private long mRecStartTime;
    private int mRecType;
    private int mDLFileListPosition;
    private HSMediaPlayer mPanoPlayer;
    private String mTopTitle;
    private int mDeviceID;
    private LoginHandle mLoginHandle;
    private boolean mIsReverse;
    private boolean mPTZPRI;
    private boolean mPTZXPRI;
    private boolean mYdgzPRI;
    private int mPTZXCount;
    private boolean mIsRecordMode;
    private boolean mIsPlayVoice;
    private int mStreamType;
    private boolean mIsPlaying;
    private boolean mIsRecording;
    private boolean isSelectFilter;
    private Bitmap mMotionTrackImage;
    private SparseArray<PTZXPoint> mYzwSparseArray;
    private int mLightStatus;
    private int mStarLightStatus;
    private int mSensitivityStatus;
    private PopupWindow mLightParamPopupWindow;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private PopupWindow mYzwKswPopupWindow;
    private HidePlayImgTimeCount mCountDownTimer;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private boolean mIsSmallScreenForGunBall;

    @Override
    protected void onStart() {
        super.onStart();
        // Start comes before resume. Both do nothing if onStart runs before initialize has created
        // mScreenSwitchUtils.
        startScreenSwitch();
        resumeScreenSwitch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long currentTimeMillis = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + currentTimeMillis);
            long timePassed = currentTimeMillis - mOnPauseTimestamp;//间隔时间
            LogUtil.e("SytemSwitchTest", "间隔时间：" + timePassed);
            // A resume less than 250 ms after the pause counts as a system switch. The flag set
            // here makes the pause runnable posted in doInOnPause skip onPauseMethod, so neither
            // teardown nor restart happens. For example, pause at t and resume at t+100 skips
            // both; resume at t+300 comes after the runnable already ran at t+250, so playback
            // restarts normally.
            if (timePassed < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //恢复全景预览
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // The delay gives the layout time to measure. A height of 0 means it has not been measured
        // yet, so screen height is used instead. These checks only ever set the flag to true.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("NormalPlayerActivity", "doInOnResume: zoom " +
                    "llVerticalBottom h=" + binding.llVerticalBottom.getHeight() +
                    " " + binding.llVerticalBottomPlayback.getHeight() + " "
                    + ScreenUtils.getScreenHeight(NormalPlayerActivity.this));

                int heightReal = binding.llVerticalBottom.getHeight();
                if (heightReal == 0) {//取不到高度时按屏幕高度判断
                    if (ScreenUtils.getScreenHeight(NormalPlayerActivity.this) < 1280) {
                        mIsSmallScreenForGunBall = true;
                    }
                } else if (heightReal < 700) {
                    mIsSmallScreenForGunBall = true;
                }

                if (mIsSmallScreenForGunBall && isDoubleMode()) {
                    changeViewForGunBallSmallScreen();
                }
            }
        }, 200);
        // Returning here skips restarting the stream, but the screen-on flag, the fisheye view and
        // the layout check above have already been applied.
        if (isSelectFilter) {
            return;
        }
        LogUtil.i("NormalPlayerActivity", "onResume: " + mIsRecordMode + " " + mRecType);
        if (!mIsRecordMode) {//预览
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            startPlay();
        } else {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            if (mRecType == 0) {//TF卡回放
                // A null login handle falls through to segment playback, not to file playback.
                if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                    if (mRecordFileInfo != null) {
                        startPlayBack(mRecordFileInfo);
                    }
                } else {
                    if (mRecSegment != null && mTimeOffset != null) {
                        int time = getCurSeekBarPositionTime();
                        // Adds the seek bar offset to the segment start so playback resumes where
                        // the bar stands rather than at the segment start.
                        long trueTime = mRecStartTime + time;
                        LogUtil.i("NormalPlayerActivity", "onResume restart segment " + time + " " + mRecStartTime);
                        NVTime startTime = new NVTime(trueTime, true);
                        startSegmentPlayBack(mRecSegment, startTime);
                    }
                }

            } else if (mRecType == 1) {//云回放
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
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // The 250 ms delay must match the threshold in doInOnResume. A shorter delay would
            // tear playback down before a quick resume could cancel it.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag here makes it cancel only one pause, so the next pause is
                    // handled normally.
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                        return;
                    }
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
        // Open popups are dismissed so none stays attached to a window that is being paused.
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        }
        if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
            mYzwVerticalSettingPopupWindow.dismiss();
        }
        if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
            mYzwKswPopupWindow.dismiss();
        }
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        LogUtil.i("NormalPlayerActivity", "onPause: " + mIsRecording + " " + mIsPlaying + " " + mIsRecordMode + " " + mRecType);
        // Recording is stopped first, while the stream it records is still playing.
        if (mIsRecording) {
            stopRecord();
        }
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
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The player and downloader are released before super.onDestroy; the worker threads are
        // stopped after it.
        if (mPanoPlayer != null) {
            mPanoPlayer.release();
        }
        // The downloader is static and shared by all instances, so only a download that is still
        // running is stopped.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            stopDownLoadRec(mDLFileListPosition);
        }
        super.onDestroy();
        stopSearchCloudRecThread();
        stopGetRecordFilesSegmentThread();
        stopRecFileSearcherThread();
        stopVersionInfoThread();
        stopCheckDeviceVersionThread();
        stopVersionUpdateThread();

    }

    private void initialize() {
        // Views are set up before the player; the screen switch is created last.
        initViews();
        initPlayer();
        initScreenSwitch();
    }

    private void initViews() {
        initTitleBar();
        initLightStatus();
        initVoiceStatus();
        initDefinitionStatus();
        initUpsideDownStatus();
        initSpeakStatus();
        initYtStatus();
        initYzwStatus();
        initCalendarListener();
        initOtherViews();
        initPlayBackSeekBar();
        initZoomSeekbar();
        //双目 16:18，其他 4:3
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
        // The "h," prefix sets height from width. With width 1080, 16:18 gives 1215 and 4:3 gives
        // 810.
        layoutParams.dimensionRatio = (isDoubleMode() ? "h,16:18" : "h,4:3");
        // Both sizes must be 0 (match constraint) for dimensionRatio to take effect.
        layoutParams.width = 0;
        layoutParams.height = 0;
        binding.flContainer.setLayoutParams(layoutParams);

    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void resumeScreenSwitch() {
        LogUtil.d("NormalPlayerActivity", "resumeScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.resume();
        }
    }

    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }

    }

    private void portrait(boolean isPortrait) {
        NormalPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("NormalPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        // Only landscape counts as full screen; any other orientation value is shown as portrait.
        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isFullScreen);
        }
        portrait(!isFullScreen);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        binding.rlTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_viewing, mTopTitle));
        // INVISIBLE rather than GONE keeps the button's space, so the title stays in place.
        binding.rlTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化灯光状态：隐藏/显示
     */
    private void initLightStatus() {
        LogUtil.d("NormalPlayerActivity", "initLightStatus mStarLightStatus = " + mStarLightStatus + " mLightStatus = " + mLightStatus);
        if (mLightStatus == 0) {
            binding.ivVerticalLightControl.setVisibility(View.GONE);
            binding.ivHorizontalLightControl.setVisibility(View.GONE);
        } else {
            // Nonzero values other than 1001–1003 leave the light buttons at their layout
            // visibility.
            if (mLightStatus == 1001 || mLightStatus == 1002 ||
                    mLightStatus == 1003) {
                binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
                binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
            }
        }
        if (mStarLightStatus == 0) {
            binding.ivVerticalImageControl.setVisibility(View.GONE);
            binding.ivHorizontalImageControl.setVisibility(View.GONE);
        } else {
            binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
        }
        if (mSensitivityStatus == 0) {
            binding.ivVerticalSensitivityControl.setVisibility(View.GONE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.GONE);
        } else if (mSensitivityStatus == 1 ||
                mSensitivityStatus == 2 || mSensitivityStatus == 3) {
            binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化声音开/关状态
     */
    private void initVoiceStatus() {
        // The voice setting defaults to on when nothing has been saved.
        mIsPlayVoice = SPUtil.getAppSharePreferences(this).getBoolean("KEY_VOICE_STATUS", true);
        if (mIsPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
    }

    /**
     * 初始化设置清晰度
     */
    private void initDefinitionStatus() {
        // Only 1 shows HD; every other stream type is labelled SD.
        if (mStreamType == 1) {
            binding.tvVerticalPlayDefinition.setText(R.string.str_HD);
            binding.tvHorizontalPlayDefinition.setText(R.string.str_HD);
        } else {
            binding.tvVerticalPlayDefinition.setText(R.string.str_SD);
            binding.tvHorizontalPlayDefinition.setText(R.string.str_SD);
        }
    }

    /**
     * 初始化设置画面翻转状态
     */
    private void initUpsideDownStatus() {
        if (mIsReverse) {
            binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert);
        } else {
            binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert_gray);
        }
    }

    /**
     * 初始化说话状态
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSpeakStatus() {
        binding.ivVerticalPlaySpeak.setOnTouchListener(this);
        binding.ivHorizontalPlaySpeak.setOnTouchListener(this);
    }

    /**
     * 初始化云台状态：显示/隐藏
     */
    private void initYtStatus() {
        LogUtil.d("NormalPlayerActivity", "initYtStatus mPTZPRI = " + mPTZPRI);
        if (mPTZPRI) {
            binding.constraintVerticalYt.setVisibility(View.VISIBLE);
            // With PTZ control, the PTZ panel takes the place of the vertical speak button; the
            // horizontal speak button is not changed here.
            binding.ivVerticalPlaySpeak.setVisibility(View.GONE);
            binding.btnVerticalYtLeft.setOnTouchListener(this);
            binding.btnVerticalYtRight.setOnTouchListener(this);
            binding.btnVerticalYtTop.setOnTouchListener(this);
            binding.btnVerticalYtDown.setOnTouchListener(this);
            binding.btnVerticalYtCenter.setOnTouchListener(this);
        } else {
            binding.constraintVerticalYt.setVisibility(View.GONE);
            binding.ivVerticalPlaySpeak.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化预置位状态：显示为预置位、隐藏预置位、开启云台预置位
     */
    private void initYzwStatus() {
        LogUtil.d("NormalPlayerActivity", "initYzwStatus mPTZXCount = " + mPTZXCount + " mYdgzPRI = " + mYdgzPRI);
        // Every preset and tracking entry depends on PTZ permission, so both entry points are
        // hidden without it.
        if (!mPTZPRI) {//没有云台权限
            binding.llVerticalPlayYzw.setVisibility(View.GONE);
            binding.ivHorizontalPlayYzw.setVisibility(View.GONE);
            return;
        }

        // Label priority: presets plus motion tracking, then presets only, then tracking only.
        // With none of these, both entries are hidden.
        if (mPTZXPRI && mPTZXCount > 0 && mYdgzPRI) {//有预置位权限&&预置位数>0&&移动跟踪
            binding.tvVerticalPlayYzw.setText(R.string.str_yzw_ksw);
        } else if (mPTZXPRI && mPTZXCount > 0) {//有预置位权限&&预置位数>0
            binding.tvVerticalPlayYzw.setText(R.string.str_yzw);
        } else if (mYdgzPRI) {//移动跟踪
            binding.tvVerticalPlayYzw.setText(R.string.str_ydgz);
        } else {
            binding.llVerticalPlayYzw.setVisibility(View.GONE);
            binding.ivHorizontalPlayYzw.setVisibility(View.GONE);
            return;
        }
        binding.llVerticalPlayYzw.setVisibility(View.VISIBLE);
        binding.ivHorizontalPlayYzw.setVisibility(View.VISIBLE);

        if (mPTZXPRI && mPTZXCount > 0) {//有预置位权限&&预置位数>0(预置位图片功能)
            // An exception from the lookup is logged and leaves this empty array, so no presets
            // are merged.
            PTZXPoint[] ptzxPoints = new PTZXPoint[0];
            try {
                ptzxPoints = DeviceManager.getInstance().getYzwInfo(mDeviceID);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ptzxPoints != null) {
                for (int i = 0; i < ptzxPoints.length; i++) {
                    PTZXPoint ptzxPoint = ptzxPoints[i];
                    LogUtil.d("NormalPlayerActivity", "initYzwStatus i " + i + " ID = " + ptzxPoint.getnPTZXID());
                    if (ptzxPoint.getFaceImage() != null) {
                        LogUtil.d("NormalPlayerActivity", "initYzwStatus i " + i + "ptzxPoint.getFaceImage() != null ID = " + ptzxPoint.getnPTZXID());
                    }
                    // Keeps one entry per preset ID, replacing it only when the new save time is
                    // strictly later; an equal time keeps the existing entry. mYzwSparseArray must
                    // be created before this runs.
                    if (mYzwSparseArray.get(ptzxPoint.getnPTZXID()) != null) {
                        if (mYzwSparseArray.get(ptzxPoint.getnPTZXID()).getlSaveTime() < ptzxPoint.getlSaveTime()) {
                            mYzwSparseArray.put(ptzxPoint.getnPTZXID(), ptzxPoint);
                        }
                    } else {
                        mYzwSparseArray.put(ptzxPoint.getnPTZXID(), ptzxPoint);
                    }
                }
            }
        }
        if (mYdgzPRI) {//移动跟踪的预设框
            // The motion-tracking image is fetched only when tracking is permitted, so otherwise
            // it keeps its previous value.
            mMotionTrackImage = DeviceManager.getInstance().getMotionTrackImage(mDeviceID);
        }
    }

    /**
     * 其他
     */
    private void initOtherViews() {
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.llRecording.setVisibility(View.GONE);
        showVerticalPlayView();
    }

}
