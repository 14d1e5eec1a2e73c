package com.ralnoto.v380pro.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

//实时预览
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private HSMediaPlayer  mPanoPlayer;
    private boolean isSelectFilter;
    private boolean mIsRecording, mIsRecordMode, mIsPlaying;
    private boolean mIsSupportZoom;     //该设备是否支持数字缩放
    private int mZoom, mDoubleChannelModeType, mCameraMode;
    private boolean mIsReplaying;   //是否回放中
    private String mRecordFilePath;     //录像文件的路径
    private int mRecPlayMode;   //1-正在播放时间轴模式，2-播放事件模式
    private int mDeviceID;
    private RecordStopState mRecordStopState;
    private boolean mPTZPRI;        //是否具备云台操作权限
    private boolean mSpeakPRI;      //是否具备对讲权限
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private boolean mIsLeftPressed, mIsRightPressed, mIsUpPressed, mIsDownPressed;
    private PopupWindow mYzwKswPopupWindow, mLightParamPopupWindow, mYzwVerticalSettingPopupWindow;
    private HidePlayImgTimeCount mCountDownTimer;
    private CountDownTimer mRecordCountDownTimer;
    private int mDoubleChannelMainWindowChn;
    private LoginHandle mLoginHandle;

    /**
     * Records which action prompted the stop-recording dialog.
     */
    private enum RecordStopState {
        BACK,   //返回上一页
        CHANGE_DEFINITION,      //切换清晰度
        SHOW_PLAYBACK,      //显示点播成功界面
        CHANGE_VOICE,       //切换声音
        OPEN_SPEAK      //打开对讲
    }

    /**
     * Rebuilds the portrait layout; record mode depends on mRecPlayMode, live preview on zoom
     * support.
     */
    private void showPortraitView() {
        if (mIsRecordMode) {
            LoginHandle loginHandle = mLoginHandle;
            // Without a login handle, 0 is passed as the splicing value.
            boolean isDoubleChannel = isThreeCam(loginHandle != null ? loginHandle.getVideoSplicing() : 0);
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mDoubleChannelModeType = isDoubleChannel ? 10 : 0;
                // The main window channel is reset to 0 on every portrait switch; stretch is only
                // ever enabled here, never turned off.
                mDoubleChannelMainWindowChn = 0;
                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                if (isDoubleChannel) {
                    mPanoPlayer.getGLFisheyeView().setStretch(true);
                }
            }
            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
            if (mIsSupportZoom) {
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
            }
            if (mZoom == 2) {
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
            // cancel() followed by start() restarts the hide countdown from its full duration
            // instead of continuing the old one.
            if (!mIsReplaying && !isSelectFilter) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.start();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }

            LogUtil.i("Test_xhm", "录像回放切换为竖屏");
            if (mRecPlayMode == 2) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切换为竖屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlay.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                // With width and height 0 (match constraints), "h,W:H" makes height follow width:
                // a 1080 px wide container is 1080*18/16 = 1215 px high in double mode, 1080*3/4 =
                // 810 px otherwise.
                layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,4:3";
                layoutParams.width = 0;
                layoutParams.height = 0;
                binding.flContainer.setLayoutParams(layoutParams);
            } else if (mRecPlayMode == 1) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切竖屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                // The time ruler and segment reload appear only when the cloud tips are hidden and
                // at least one segment was found.
                if (binding.llNoOpenUcloudTips.getVisibility() != View.VISIBLE && mSegmentFileList.size() != 0) {
                    LogUtil.i("xdt_test_20201215", "0");
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    searchRecordSucceed();
                }
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,4:3";
                layoutParams.width = 0;
                layoutParams.height = 0;
                binding.flContainer.setLayoutParams(layoutParams);
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            }
            // Must run after the mode branches: an open calendar hides the playback bar and time
            // ruler even if a branch just made them visible.
            if (binding.llRecordCalendar.getVisibility() == View.VISIBLE) {
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
            // Runs for every record play mode, including values other than 1 and 2, which skip
            // both branches.
            changeViewForGunBallSmallScreen();
        } else {
            LogUtil.i("Test_xhm", "实时预览切换为竖屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
            layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,4:3";
            layoutParams.width = 0;
            layoutParams.height = 0;
            binding.flContainer.setLayoutParams(layoutParams);
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }
            if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                mYzwKswPopupWindow.dismiss();
            }
            if (mIsSupportZoom) {
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                binding.trSeekbarHorizontal.setVisibility(View.VISIBLE);
            }
            if (mZoom == 2) {
                binding.tvCamSwitch.setVisibility(View.VISIBLE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            } else {
                binding.tvCamSwitch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Press-and-hold intercom: checks play state, speak permission, recording state and intercom
     * permission in that order before reacting to the gesture.
     */
    private boolean speakControl(View v, MotionEvent event) {
        if (!mIsPlaying) {
            return true;
        }
        if (!mSpeakPRI) {
            showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
            return true;
        }
        // While recording, the first touch records OPEN_SPEAK as the reason and asks to stop
        // recording instead of talking; once the state is OPEN_SPEAK, later touches fall through
        // to the intercom.
        if (mIsRecording && mRecordStopState != RecordStopState.OPEN_SPEAK) {
            mRecordStopState = RecordStopState.OPEN_SPEAK;
            alterRecordingDialog();
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs; every other path consumes the event.
            return false;
        }
        if (!checkPermissionForIntercom()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The speaking UI and the disabled menus are only applied when startSpeak reports
                // success; it is called again on every ACTION_MOVE.
                if (mPanoPlayer.startSpeak()) {
                    binding.tvSpeaking.setVisibility(View.VISIBLE);
                    binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_bigintercom);
                    binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom);
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_intercom);
                    stopScreenSwitch();
                    changeViewEnable(false);   //对讲时禁止点击菜单栏
                }
                return true;
            // Release and cancel always stop speaking and restore the idle UI, whether or not
            // startSpeak succeeded.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPanoPlayer.stopSpeak();
                binding.tvSpeaking.setVisibility(View.GONE);
                binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_bigintercom_gray);
                binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom_white);
                binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt);
                startScreenSwitch();
                changeViewEnable(true);
                return true;
        }
        return true;
    }

    private enum YtAction {LEFT, RIGHT, TOP, DOWN}

    /**
     * DOWN sets one direction flag only with PTZ permission; UP or CANCEL clears all four flags
     * and the background regardless of permission or direction. Always returns false so the view's
     * own touch handling still runs.
     */
    private boolean ytActionControl(YtAction action, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mPTZPRI) {
                if (action == YtAction.LEFT) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_left);
                    mIsLeftPressed = true;
                } else if (action == YtAction.RIGHT) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_right);
                    mIsRightPressed = true;
                } else if (action == YtAction.TOP) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_up);
                    mIsUpPressed = true;
                } else if (action == YtAction.DOWN) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_down);
                    mIsDownPressed = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt);
            mIsRightPressed = false;
            mIsLeftPressed = false;
            mIsUpPressed = false;
            mIsDownPressed = false;
        }
        return false;
    }

    private void screenshot() {
        // Screenshots are allowed during live play or replay, unlike recording, which needs live
        // play.
        if (mPanoPlayer == null || !(mIsPlaying || mIsReplaying)) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (checkPermissionForSaveScreenshotsAndVideos()) {
            String imageSavePath = null;
            try {
                String imagePath = GlobalDefines.getImageFilePath();
                if (imagePath == null) {
                    showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    return;
                }
                Bitmap bitmap = mPanoPlayer.screenShot();
                // Camera mode 1 combines channel 1's frame with the main frame; mode 3 adds
                // channels 1 and 2. Other modes save the main frame alone.
                if (mCameraMode == 1) {
                    bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap, mPanoPlayer.screenShotDoubleChannel(1));
                } else if (mCameraMode == 3) {
                    bitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, mPanoPlayer.screenShotDoubleChannel(1), mPanoPlayer.screenShotDoubleChannel(2), 0);
                }
                // The null check covers both the raw screenshot and the combined result.
                if (bitmap != null) {
                    File screenshotPath = new File(imagePath);
                    if (!screenshotPath.exists()) {
                        screenshotPath.mkdirs();
                    }
                    String screenshotFileName = GlobalDefines.getScreenshotFileName(GlobalDefines.getFileNameSimpleDateFormat().format(new Date()), mDeviceID);
                    File file = new File(screenshotPath.getAbsolutePath() + File.separator + screenshotFileName);
                    // The path is stored before the stream is opened so the failure handler
                    // receives it if writing fails; a failure earlier passes null.
                    imageSavePath = file.getAbsolutePath();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                    GlobalDefines.updateMediaStore(this, new String[]{imageSavePath});
                    // Recycling has its own try so an error here does not show the failure toast
                    // after a successful save.
                    try {
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                handleSaveFileFailed(imageSavePath);
            }
        }
    }

    private void record() {
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
            return;
        }
        // The same control toggles recording: stops if active, otherwise starts a new file.
        if (mIsRecording) {
            stopRecord();
        } else {
            if (checkPermissionForSaveScreenshotsAndVideos()) {
                String recordSavePath = null;
                try {
                    String videoPath = GlobalDefines.getVideoFilePath();
                    if (videoPath == null) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                        return;
                    }
                    File videoParentFolder = new File(videoPath);
                    if (!videoParentFolder.exists()) {
                        videoParentFolder.mkdirs();
                    }
                    String recordFileName = GlobalDefines.getRecordFileName(GlobalDefines.getFileNameSimpleDateFormat().format(new Date()), mDeviceID);
                    recordSavePath = videoPath + File.separator + recordFileName;
                    mPanoPlayer.startRecord(recordSavePath);
                    // The path is kept only after startRecord returns without throwing.
                    mRecordFilePath = recordSavePath;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_0081e2));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record);
                    binding.llRecording.setVisibility(View.VISIBLE);
                    AnimationDrawable mAnimation = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    if (mAnimation != null) {
                        mAnimation.stop();
                        mAnimation.start();
                    }
                    // The flag is set only after the UI switch succeeds; the catch below resets it
                    // and restores the idle icons.
                    mIsRecording = true;
                    if (mRecordCountDownTimer != null) {
                        mRecordCountDownTimer.cancel();
                        mRecordCountDownTimer.start();
                    } else {
                        // 180000 ms = 3 minutes with a 1000 ms interval; onTick does nothing, so
                        // the only effect is the automatic stop in onFinish.
                        mRecordCountDownTimer = new RecordCountDownTimer(this, 180000L, 1000L);
                        // cancel() before start() lets both branches restart the three-minute
                        // limit from its full length.
                        mRecordCountDownTimer.cancel();
                        mRecordCountDownTimer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
                    handleSaveFileFailed(recordSavePath);
                    mIsRecording = false;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
                    AnimationDrawable mAnimation = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    if (mAnimation != null) {
                        mAnimation.stop();
                    }
                    binding.llRecording.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static nested class holding only a WeakReference, so a pending three-minute timer does not
     * keep the activity reachable; onFinish must handle a cleared reference.
     */
    static class RecordCountDownTimer extends CountDownTimer {
        WeakReference<NormalPlayerActivity> mWeakReference;

        public RecordCountDownTimer(NormalPlayerActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {//计时完毕时触发
            NormalPlayerActivity activity = mWeakReference.get();
            LogUtil.i("NormalPlayerActivity", "countDownTimer auto stopRecord");
            // Stops only if the activity is still reachable and still recording, so a timer firing
            // after a manual stop or after the activity is gone does nothing.
            if (activity != null && activity.mIsRecording) {
                activity.stopRecord();
                activity.dismissConfirmAndCancelDialog();
            }
        }
    }
}
