package com.ralnoto.v380pro.activities;

import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Player screen for both live view and recorded playback. mIsRecordMode picks which one, and the
 * tap, timer and fling handlers below branch on it and on the static isPortrait flag.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding>
        implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private boolean mIsVideoClickable = false;

    /*表示当前是直播模式还是回放模式*/
    private boolean mIsRecordMode;

    ArrayList<HashMap<String, Object>> mRecDatalist;

    /*定时隐藏回放控制栏*/
    private HidePlayImgTimeCount mCountDownTimer;

    /**
     * Only 1 and 2 are handled. The tap handler does nothing for any other value, while
     * changeConcentrateView treats any value other than 1 like 2.
     */
    private int mRecPlayMode;// 1为时间轴模式 2为专注模式

    private LoginHandle mLoginHandle;

    private HSMediaPlayer mPanoPlayer;
    /*是否支持电子变倍*/
    private boolean mIsSupportZoom;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private PopupWindow mYzwKswPopupWindow;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private boolean isSelectFilter; // 是否点击了滤镜设置

    /*是否是竖屏*/
    private static boolean isPortrait = true;
    private RecordPlayBackListAdapter mRecordAdapter;
    private DeviceInfo mDeviceInfo;
    //开始获取录像列表请求ID
    private int mGetRecordFilesSegmentThreadID;
    private RecSegment mRecSegment;
    private int mDoubleChannelDisplayMode; //1 表示左右显示，2 表示画中画
    private boolean mIsSmallScreenForGunBall;//枪球小屏

    /**
     * Each counter is bumped by getPlayID when a play of that type is initialised, so each new
     * session of that type gets a larger ID than the one before, until the int wraps.
     */
    private int mLivePlayID;// 实时播放ID标识
    private int mReplayPlayID;// 回放ID标识
    private int mDownloadPlayID;// 下载ID标识
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private int mCameraMode;
    private int mGetDeviceConfigureManagerThreadID;

    /*记录停止播放前是在哪个状态下*/
    private enum RecordStopState {
        BACK, //点击返回
        CHANGE_DEFINITION,// 切换分辨率
        SHOW_PLAYBACK,// 显示回放界面
        CHANGE_VOICE,// 切换声音
        OPEN_SPEAK //打开说话功能
    }

    /*时间轴播放模式*/
    private enum TIME_RULER_PLAY_MODE {
        PLAY_MODE_MINIATURE, //缩略图模式
        PLAY_MODE_ALARM//报警模式
    }

    /*倒计时结束后隐藏回放控制按钮*/
    static class HidePlayImgTimeCount extends CountDownTimer {
        /**
         * Held weakly so a pending countdown does not keep a closed activity alive. onFinish does
         * nothing once the activity has been collected.
         */
        WeakReference<NormalPlayerActivity> mWeakReference;

        public HidePlayImgTimeCount(NormalPlayerActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        /**
         * Only the end of the countdown matters, so ticks are ignored.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Hides every playback control whether or not it was shown, so one timer serves both
            // orientations and both playback modes.
            final NormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                if (activity.binding.ivVerticalRestartPlay != null) {
                    activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                }
                if (activity.binding.llCloudRecPlayerVerticalProgressControl != null) {
                    activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    // Must run after the progress bar is hidden, because it reads that bar's
                    // visibility to decide on the expand/collapse button.
                    activity.changeViewForGunBallSmallScreen();
                }
                if (activity.binding.llHorizontalPlaybackProgressControl != null) {
                    activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                }
                if (activity.binding.llHorizontalPlaybackTimeAxis != null) {
                    activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                }
                if (activity.binding.ibtGunBallDisplayModeFull != null) {
                    activity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtSwitchFull != null) {
                    activity.binding.ibtSwitchFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtPictureCtrlFull != null) {
                    activity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initSpeechControlStatus() {
    }

    /*手势监听*/
    private static class GestureListener extends
            GestureDetector.SimpleOnGestureListener {
        /**
         * Minimum and step distance are both 10, so any accepted move yields a speed of at least
         * 1.
         */
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;
        /*单次超过该值，算为两次速度*/
        private int FLING_MAX_DISTANCE = 10;
        /**
         * The class is static and holds the activity weakly, so the gesture detector does not keep
         * the activity alive.
         */
        private WeakReference<NormalPlayerActivity> mWeakReference;

        GestureListener(NormalPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            final NormalPlayerActivity activity = mWeakReference.get();
            if (activity == null) {
                return false;
            }
            // Taps are ignored while a filter is being set, or before the video is clickable.
            if (activity.isSelectFilter) {
                return false;
            }
            if (!activity.mIsVideoClickable) {
                return false;
            }
            if (!isPortrait) {
                if (!activity.mIsRecordMode) {
                    /*点击隐藏其他弹框*/
                    if (activity.mYzwVerticalSettingPopupWindow != null && activity.mYzwVerticalSettingPopupWindow.isShowing()) {
                        // A tap that closes an open popup does nothing else, so the menus stay as
                        // they were.
                        activity.mYzwVerticalSettingPopupWindow.dismiss();
                        return false;
                    }
                    if (activity.mYzwKswPopupWindow != null && activity.mYzwKswPopupWindow.isShowing()) {
                        activity.mYzwKswPopupWindow.dismiss();
                        return false;
                    }
                    // The bottom and left menus toggle together, keyed on the bottom menu's
                    // visibility.
                    if (activity.binding.constraintHorizontalBottomMenuPlay.getVisibility() == View.VISIBLE) {
                        activity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                        activity.binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                    } else {
                        activity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
                        activity.binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
                    }

                    // 此处可调节电子变倍
                    if (activity.mIsSupportZoom) {
                        // The zoom bar toggles on its own visibility, not on the menus'.
                        if (activity.binding.rlSeekbarZoomVertical.getVisibility() == View.VISIBLE) {
                            activity.binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                        } else {
                            activity.binding.rlSeekbarZoomVertical.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Mode 2 toggles the progress bar and mode 1 toggles the time axis. Any other
                    // mode leaves the screen unchanged.
                    if (activity.mRecPlayMode == 2) {
                        if (activity.binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                            activity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                            activity.binding.ibtSwitchFull.setVisibility(View.GONE);
                            activity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                            // Hiding cancels the timer so a later onFinish does not act on
                            // controls the user already closed.
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            if (activity.isDoubleMode()) {
                                // A null login handle counts as splicing 0, which isThreeCam
                                // treats as not three-camera, so the button is shown.
                                boolean isThreeCam = activity.isThreeCam(activity.mLoginHandle != null ? activity.mLoginHandle.getVideoSplicing() : 0);
                                activity.binding.ibtGunBallDisplayModeFull.setVisibility(isThreeCam ? View.GONE : View.VISIBLE); // 枪球双摄才显示该按钮
                                // The switch and picture buttons appear only in display mode 2.
                                if (activity.mDoubleChannelDisplayMode == 2) {
                                    activity.binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                                    activity.binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                                }
                            }
                            // Cancel then start restarts the countdown from full on every tap.
                            // With no timer the controls stay up until tapped again.
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    } else if (activity.mRecPlayMode == 1) {
                        if (activity.binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                            activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                            activity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                            activity.binding.ibtSwitchFull.setVisibility(View.GONE);
                            activity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                            if (activity.isDoubleMode()) {
                                boolean isThreeCam = activity.isThreeCam(activity.mLoginHandle != null ? activity.mLoginHandle.getVideoSplicing() : 0);
                                activity.binding.ibtGunBallDisplayModeFull.setVisibility(isThreeCam ? View.GONE : View.VISIBLE); // 枪球双摄才显示该按钮
                                if (activity.mDoubleChannelDisplayMode == 2) {
                                    activity.binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                                    activity.binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                                }
                            }
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    }
                }
            } else {
                if (isPortrait && activity.mIsRecordMode) {
                    if (activity.mRecPlayMode == 2) {
                        // The restart icon's visibility decides the toggle, and the progress bar
                        // follows it.
                        if (activity.binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                            }
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                            // Called after the visibility change, since it reads the progress
                            // bar's new state.
                            activity.changeViewForGunBallSmallScreen();
                        } else {
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                            activity.changeViewForGunBallSmallScreen();
                        }
                    } else if (activity.mRecPlayMode == 1) {
                        if (activity.binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                            }
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                            activity.changeViewForGunBallSmallScreen();
                        } else {
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                            activity.changeViewForGunBallSmallScreen();
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            NormalPlayerActivity activity = mWeakReference.get();
            if (activity == null) {
                return false;
            }
            float absVelocityX = Math.abs(velocityX);
            float absMoveX = Math.abs(e1.getX() - e2.getX());
            float absVelocityY = Math.abs(velocityY);
            float absMoveY = Math.abs(e1.getY() - e2.getY());

            // 判断是水平方向还是竖直方向
            if (absVelocityY < absVelocityX) {
                // The weaker axis is zeroed so only one direction is reported. On a tie the
                // vertical axis wins. With both velocities zero neither branch runs and a stop
                // with speed 0 is sent.
                absVelocityY = 0;
            } else {
                absVelocityX = 0;
            }
            boolean isRight = false, isLeft = false, isUp = false, isDown = false;
            int speed = 0;
            if (absVelocityY < absVelocityX) { // PTZ_LEFT,PTZ_RIGHT
                if (absMoveX > FLING_MIN_DISTANCE) {
                    if (absMoveX > FLING_MAX_DISTANCE) {
                        // Integer division: a 37 px move gives speed 3.
                        speed = (int) (absMoveX / FLING_MAX_DISTANCE); // 计算倍速
                    } else {
                        speed = 1;
                    }
                }
                // Only a fast enough fling sets a direction. A slower one leaves all flags false,
                // though speed may still be nonzero.
                if (absVelocityX > FLING_MIN_VELOCITY && absMoveX > FLING_MIN_DISTANCE) {
                    // The start lies right of the end, so the finger moved left.
                    if (e1.getX() > e2.getX()) {
                        isLeft = true;
                    } else {
                        isRight = true;
                    }
                }
            } else if (absVelocityY > absVelocityX) { // PTZ_UP,PTZ_DOWN
                if (absMoveY > FLING_MIN_DISTANCE) {
                    if (absMoveY > FLING_MAX_DISTANCE) {
                        speed = (int) (absMoveY / FLING_MAX_DISTANCE); // 计算倍速
                    } else {
                        speed = 1;
                    }
                }
                if (absVelocityY > FLING_MIN_VELOCITY && absMoveY > FLING_MIN_DISTANCE) {
                    if (e1.getY() > e2.getY()) {
                        // Screen Y grows downward, so a start below the end is an upward move.
                        isUp = true;
                    } else {
                        isDown = true;
                    }
                }
            }
            // 其余情况：停止，速度为0
            if (speed > 5) {
                // Caps speed to the range 0 to 5. For example, an 80 px move gives 8, which is
                // sent as 5.
                speed = 5;
            }
            // Sent on every fling, including the stop case.
            activity.mPanoPlayer.setPTZAction(isLeft, isRight, isUp, isDown, speed);

            // Returning false leaves the event unconsumed.
            return false;
        }
    }

    /*开始获取录像文件列表*/
    public void startGetRecordFilesSegmentNewPlatformThread(int year, int month, int day) {
        // Earlier results are cleared before the new request, so the list never mixes two days.
        mRecSegment = null;
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            // The adapter is notified only when something was actually removed.
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if (binding.tvNormalSelectHour != null) {
            // The hour filter resets to the whole day for each new date.
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Bumped before the thread is built, so the new thread carries the newest ID and any
        // earlier thread's ID no longer matches.
        mGetRecordFilesSegmentThreadID++;
        new GetRecordFilesSegmentNewPlatformThread(mGetRecordFilesSegmentThreadID, this, year, month, day).start();
    }

    /*停止获取录像文件列表*/
    public void stopGetRecordFilesSegmentNewPlatformThread() {
        // Bumping the ID leaves any running thread with an outdated ID, and cancel stops the
        // helper's pending request.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    /**
     * playType 1 is live, 2 is playback and 3 is download. Any other type returns 0 and changes no
     * counter. isInit increments first: with mReplayPlayID at 4, getPlayID(2, true) returns 5, and
     * a later getPlayID(2, false) also returns 5.
     */
    private int getPlayID(int playType, boolean isInit) {
        int playID = 0;
        if (playType == 1) {
            if (isInit) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (playType == 2) {
            if (isInit) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (playType == 3) {
            if (isInit) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }

        return playID;
    }

    /**
     * The expand/collapse button shows only in portrait, for a gun-ball small screen in double
     * mode, and only while the vertical progress bar is hidden, so the two never show together.
     */
    private void changeViewForGunBallSmallScreen() {
        if (isPortrait) {
            if (mIsSmallScreenForGunBall && isDoubleMode()) {
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                    binding.smallScreenExpandCollapse.setVisibility(View.VISIBLE);
                } else {
                    binding.smallScreenExpandCollapse.setVisibility(View.GONE);
                }
            } else {
                binding.smallScreenExpandCollapse.setVisibility(View.GONE);
            }
        } else {
            binding.smallScreenExpandCollapse.setVisibility(View.GONE);
        }
    }

    private boolean isDoubleMode() {
        // Camera modes 1 and 3 count as dual-channel.
        return mCameraMode == 1 || mCameraMode == 3;
    }

    /*显示专注、时间轴设置布局*/
    private void showConcentrateSettingView(boolean isShow, boolean isTimeMode) {
        LogUtil.d("NormalPlayerActivity", "showConcentrateSettingView() called with: isShow = [" + isShow + "], isTimeMode = [" + isTimeMode + "]");
        if (isShow) {
            // Time-axis mode shows the play-mode entry, and focus mode shows the download setting
            // instead.
            binding.tvPlayMode.setVisibility(isTimeMode ? View.VISIBLE : View.GONE);
            binding.tvDownloadSetting.setVisibility(isTimeMode ? View.GONE : View.VISIBLE);
            binding.viewPlaybackBottomConcentrate.setVisibility(View.VISIBLE);
            binding.clPlaybackBottomConcentrate.setVisibility(View.VISIBLE);
        } else {
            // When hiding, the two text views keep their last visibility.
            binding.viewPlaybackBottomConcentrate.setVisibility(View.GONE);
            binding.clPlaybackBottomConcentrate.setVisibility(View.GONE);
        }
    }

    /*根据专注、时间轴模式修改布局*/
    private void changeConcentrateView() {
        binding.tvPlayMode.setVisibility(mRecPlayMode == 1 ? View.VISIBLE : View.GONE);
        binding.tvDownloadSetting.setVisibility(mRecPlayMode == 1 ? View.GONE : View.VISIBLE);
    }

    public void startDeviceConfigureManagerThread() {
        LogUtil.d("NormalPlayerActivity", "startDeviceConfigureManagerThread() called");

        // Without device info nothing starts and no loading dialog is shown.
        if (this.mDeviceInfo == null) {
            return;
        }

        // Cancelling the dialog stops the thread through the same path as an explicit stop.
        showLoadingDialog(false, "",
                new LoadingDialog.LoadingDialogOnCancelListener() {

                    @Override
                    public void onCancel() {
                        stopDeviceConfigureManagerThread();
                    }
                });

        // Bumped before the thread is built, so only this newest thread holds the current ID.
        mGetDeviceConfigureManagerThreadID++;

        mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceInfo,
                mGetDeviceConfigureManagerThreadID);
        mGetDeviceConfigureManager.start();
    }

    public void stopDeviceConfigureManagerThread() {
        LogUtil.d("NormalPlayerActivity", "stopDeviceConfigureManagerThread() called");
        // The ID is bumped as well, because interrupt only sets the thread's flag unless it is
        // blocked in an interruptible call.
        mGetDeviceConfigureManagerThreadID++;
        if (mGetDeviceConfigureManager != null) {
            mGetDeviceConfigureManager.interrupt();
        }
    }

    /*进入设备设置界面*/
    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int position, LoginHandle loginHandle) {
        LogUtil.d("NormalPlayerActivity", "gotoDeviceSettingActivity() called with: info = [" + deviceInfo + "], position = [" + position + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigSettingActivity.actionStart(this, deviceInfo, position, 6, loginHandle);
    }

    /*是否是三分屏*/
    private boolean isThreeCam(int videoSplicing) {
        // Splicing values 7 and 8 count as three-camera. Callers pass 0 when there is no login
        // handle.
        return videoSplicing == 7 || videoSplicing == 8;
    }
}
