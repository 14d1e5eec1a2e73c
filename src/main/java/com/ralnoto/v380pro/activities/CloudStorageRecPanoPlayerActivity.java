/*
 * Plays recorded cloud clips one at a time through a fisheye panorama player, with controls for
 * pause, previous/next, seek, sound, screenshots, display mode and mounting mode in both a
 * portrait and a landscape layout. actionStart packs the clip list, login handle, account and
 * server values into the launch intent. doInOnCreateMethod reads them back and builds the player
 * and its GL view, and onResume then starts playback. startPlay and stopPlay keep mIsPlaying, the
 * two seek bars and the pause icons in step, and most controls act only while mIsPlaying is true.
 * Progress and seek-bar enable messages arrive through handleMessage. The nested gesture listener
 * turns taps and flings on the GL view into control visibility changes and PTZ actions while in
 * landscape.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudRecPanoPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

/**
 * Registers itself as the touch listener of the GL fisheye view and as the change listener of both
 * seek bars, so one set of callbacks serves the portrait and landscape layouts alike.
 */
public class CloudStorageRecPanoPlayerActivity extends BaseActivity<ActivityCloudRecPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "CloudRecPlayerActivity";
    /**
     * Extra keys written by actionStart and read back in doInOnCreateMethod; a key renamed on one
     * side only makes the reader fall back to null or its default value.
     */
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion",
            KEY_DEVICE_ID = "device_id",
            KEY_ACCESSTOKEN = "accesstoken",
            KEY_USERID = "user_id",
            KEY_ECSIP = "ecs_ip",
            KEY_ECSPORT = "ecs_port",
            KEY_ECSIP2 = "ecs_ip2",
            KEY_ECSPORT2 = "ecs_port2",
            KEY_RECORDFILEINFO = "recordFileInfo",
            KEY_LOGINHANDLE = "loginHandle";
    /**
     * Clips that previous/next step through; mRecListPosition indexes into this list and is kept
     * within 0..size-1 by the bounds checks in onClicked.
     */
    private ArrayList<RecordFileInfo> mRecInfoList;
    private HSMediaPlayer mPanoPlayer;
    /**
     * Mounting mode: 1 selects the two-choice display popup and shows the landscape right menu, 0
     * selects the five-choice popup and forces fisheye mode 12 in landscape; set from the camera
     * type and from the mounting-mode popup.
     */
    private int mMode;
    /**
     * Holds one of the values 0, 3, 4, 6, 7 or 11 chosen in the popups; it is passed to the GL
     * view's setMode, and showPortraitView reapplies it after landscape has replaced it.
     */
    private int mPlayMode = 0;       //预览播放模式
    /**
     * All but POPUP_WINDOW_BOTTOM_MARGIN are dp values converted by GlobalDefines.dp2px before
     * use; the bottom margin is added to the popup offsets as a raw pixel count.
     */
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10, POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72, POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40, MODE_HEIGHT = 44, POPUP_WINDOW_MODE_HEIGHT = 40;

    /**
     * Both popups are rebuilt on every open: any previous instance is dismissed and dropped first,
     * so at most one of each is on screen.
     */
    private PopupWindow mModeSettingPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    private boolean mPlaySound = true;
    /**
     * Audio on/off state chosen by the user; it outlives stopPlay, and each startPlay reapplies it
     * to the new playback.
     */
    private boolean mIsPlayVoice = true;
    /**
     * True between onPause and onResume; the delayed restart after previous/next checks it so that
     * a clip is not started in the background.
     */
    private boolean isOnPause;

    /**
     * mIsPlaying is set only by startPlay and cleared only by stopPlay; the screenshot, voice,
     * popup and pause controls all test it.
     */
    private boolean mIsPlaying, mReversePRI, mIsReverse;
    /**
     * Filled from the launch extras; both ports fall back to 80 when the extra is absent.
     */
    private int mDeviceID, mUserID, mRecListPosition, mEcsPort, mEcsPort2;
    private String mAccessToken, mEcsIP, mEcsIP2;
    //屏幕切换辅助类
    private ScreenSwitchUtils mScreenSwitchUtils;
    private GestureDetector mGestureDetector;
    private LoginHandle mLoginHandle;
    /**
     * Static, so its value is shared by every instance of this activity; startPlay reads it to
     * decide which of the two seek bars holds the current position.
     */
    private static boolean isPortrait = true;
    /**
     * Cleared for one second after the user releases a seek bar so that progress messages do not
     * move the bar back before the seek takes effect.
     */
    private boolean mIsNeedUpdatePlayProgress = true;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Everything below depends on these extras; without a launch bundle mRecInfoList and
        // mLoginHandle stay null and the lines after this block fail.
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            Bundle bundle = launchIntent.getBundleExtra("msgData");
            mRecListPosition = launchIntent.getIntExtra(KEY_RECORDFILE_POSITION, 0);
            if (bundle != null) {
                LogUtil.i(TAG, "bundle != null");
                // The list and login handle travel inside the nested "msgData" bundle, while the
                // scalar values are top-level intent extras, matching how actionStart writes them.
                mRecInfoList = bundle.getParcelableArrayList(KEY_RECORDFILEINFO);
                mLoginHandle = bundle.getParcelable(KEY_LOGINHANDLE);
            }
            mDeviceID = launchIntent.getIntExtra(KEY_DEVICE_ID, 0);
            mAccessToken = launchIntent.getStringExtra(KEY_ACCESSTOKEN);
            mUserID = launchIntent.getIntExtra(KEY_USERID, 0);
            mEcsIP = launchIntent.getStringExtra(KEY_ECSIP);
            mEcsPort = launchIntent.getIntExtra(KEY_ECSPORT, 80);
            mEcsIP2 = launchIntent.getStringExtra(KEY_ECSIP2);
            mEcsPort2 = launchIntent.getIntExtra(KEY_ECSPORT2, 80);
        }
        //初始化TopBar
        binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(getString(R.string.str_play_cloud_rec));
        // Requires a non-null list and a valid mRecListPosition; both layouts show the selected
        // clip's length as the end time, with "00:00:00" as the fallback text passed to
        // getCheckTimeBySeconds.
        binding.txtVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        binding.txtHorizontalEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        // initView must run first: it creates mPanoPlayer, which initModeStatus and the later
        // onResume call to startPlay both use.
        initView();
        initScreenSwitch();
    }

    @Override
    protected int[] bindClickId() {
        // Each id listed here is routed to onClicked; a button missing from this array receives no
        // click handling.
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_vertical_play_devicemode,
                R.id.iv_vertical_play_view_horizontal, R.id.iv_horizontal_play_view_vertical,
                R.id.iv_vertical_play_screenshot, R.id.iv_horizontal_play_screenshot,
                R.id.iv_vertical_play_voice, R.id.iv_horizontal_play_voice,
                R.id.iv_pause_video_vertical, R.id.iv_pause_video_horizontal,
                R.id.iv_last_video_vertical, R.id.iv_last_video_horizontal,
                R.id.iv_next_video_vertical, R.id.iv_next_video_horizontal,
                R.id.iv_vertical_play_playmode
        };
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        // The portrait and landscape buttons both call toggleScreen, which lets ScreenSwitchUtils
        // change orientation; the layout change itself happens later in onConfigurationChanged.
        if (viewId == R.id.iv_vertical_play_view_horizontal) {
            toggleScreen();
        } else if (viewId == R.id.iv_horizontal_play_view_vertical) {
            toggleScreen();
        } else if (viewId == R.id.btn_left_common_top_bar) {
            back();
        } else if (viewId == R.id.iv_vertical_play_screenshot || viewId == R.id.iv_horizontal_play_screenshot) {
            screenshot();
        } else if (viewId == R.id.iv_vertical_play_voice || viewId == R.id.iv_horizontal_play_voice) {
            voiceToggle();
        } else if (viewId == R.id.iv_pause_video_vertical || viewId == R.id.iv_pause_video_horizontal) {
            // The pause button acts as a toggle driven by mIsPlaying, and startPlay resumes from
            // the seek bar's current position.
            if (mIsPlaying) {
                stopPlay();
            } else {
                startPlay();
            }
        } else if (viewId == R.id.iv_last_video_vertical || viewId == R.id.iv_last_video_horizontal) {
            // Moving back is allowed only while a lower index exists; at index 0 only a toast is
            // shown and playback continues.
            if (mRecListPosition - 1 >= 0) {
                --mRecListPosition;
                stopPlay();
                // Both bars go to 0 so that the next startPlay finds progress 0 and does not seek
                // the new clip to the old clip's position.
                binding.seekbarHorizontal.setProgress(0);
                binding.seekbarVertiial.setProgress(0);
                final int position = mRecListPosition;
                // The restart waits 500 ms and runs only if the activity is not paused, nothing
                // has started meanwhile, and no further previous/next tap changed the index. For
                // example, two quick taps from index 3 leave only the runnable for index 1 able to
                // start.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnPause && !mIsPlaying && position == mRecListPosition) {
                            startPlay();
                        }
                    }
                }, 500);
            } else {
                showToast(getString(R.string.str_first_file), Toast.LENGTH_SHORT);
            }
        } else if (viewId == R.id.iv_next_video_vertical || viewId == R.id.iv_next_video_horizontal) {
            // Mirrors the previous-clip branch; with 5 clips and position 4 the check 4 + 1 < 5
            // fails, so only the last-file toast appears.
            if (mRecListPosition + 1 < mRecInfoList.size()) {
                ++mRecListPosition;
                stopPlay();
                binding.seekbarHorizontal.setProgress(0);
                binding.seekbarVertiial.setProgress(0);
                final int position = mRecListPosition;
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnPause && !mIsPlaying && position == mRecListPosition) {
                            startPlay();
                        }
                    }
                }, 500);
            } else {
                showToast(getString(R.string.str_last_file), Toast.LENGTH_SHORT);
            }

        } else if (viewId == R.id.iv_vertical_play_playmode) {
            // The display-mode and mounting-mode popups open only while playing; both methods
            // return silently otherwise.
            showPlayModeSetting(v);
        } else if (viewId == R.id.iv_vertical_play_devicemode) {
            showModeSetting(v);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Orientation tracking runs only between onStart and onStop, so ScreenSwitchUtils is never
        // started twice without a stop in between.
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before startPlay so that any pending previous/next runnable may also start once
        // the activity is visible again.
        isOnPause = false;
        if (mPanoPlayer != null) {
            // The GL view gets its own pause/resume calls alongside the activity lifecycle.
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Runs on the first resume as well, so playback starts automatically once
        // doInOnCreateMethod has built the player.
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        // Playback always stops on pause; the seek bar keeps its position, so the startPlay in
        // onResume seeks back to it.
        stopPlay();
    }

    /**
     * 初始化屏幕切换方向
     */
    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }


    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    /**
     * 屏幕切换
     */
    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    private void portrait(final boolean isPortrait) {
        // Records the new orientation in the shared static before the layout switch, so a later
        // startPlay reads the seek bar that is visible.
        CloudStorageRecPanoPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    /**
     * 屏幕方向发生变化，系统回调
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        System.gc();//主动回收内存
        // Any orientation other than landscape, including square or undefined, is treated as
        // portrait here.
        final boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isLandscape);
        }
        portrait(!isLandscape);
    }

    /**
     * 显示横屏界面
     */
    private void showLandscapeView() {
        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llVerticalBottom.setVisibility(View.GONE);

        binding.llVerticalBottom.setVisibility(View.GONE);
        binding.llVerticalProgressControl.setVisibility(View.GONE);

        // In wall mode (mMode 1) the right-hand menu stays available; otherwise the menu is hidden
        // and the GL view is switched to mode 12 without changing mPlayMode, so portrait can
        // restore the user's choice.
        if (mMode == 1) {
            binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
        } else {
            binding.llHorizontalRightMenu.setVisibility(View.GONE);
            mPanoPlayer.getGLFisheyeView().setMode(12);
        }

    }

    private void showPortraitView() {
        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llVerticalBottom.setVisibility(View.VISIBLE);
        binding.llVerticalProgressControl.setVisibility(View.VISIBLE);
        binding.llHorizontalRightMenu.setVisibility(View.GONE);
        binding.llHorizontalPlayControler.setVisibility(View.GONE);
        binding.llHorizontalProgressControl.setVisibility(View.GONE);
        // Reapplies the stored display mode, undoing the mode 12 that landscape may have set.
        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the player's GL view go to the gesture detector. Returning false leaves
        // the event unconsumed, so the view still handles the touch itself.
        if (mPanoPlayer != null && v == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
            return false;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for both user drags and programmatic updates but only logs; the seek itself
        // happens in onStopTrackingTouch.
        LogUtil.i(TAG, "onProgressChanged progress = " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Progress updates are suppressed before seeking and re-enabled 1000 ms later. For
        // example, releasing at 40 seeks to 40 on the 0–100 scale, and progress messages received
        // within that second leave the bar at 40.
        mIsNeedUpdatePlayProgress = false;
        mPanoPlayer.setPlayBackProgress(progress);
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsNeedUpdatePlayProgress = true;
            }
        }, 1000);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages on the base activity handler, which initPlayer also hands to the player: arg1 2
        // carries progress in arg2, 0 enables both seek bars and 1 disables them; other arg1
        // values are ignored.
        if (msg.arg1 == 2) {
            // Both bars are updated so that switching orientation shows the same position.
            if (mIsNeedUpdatePlayProgress) {
                if (binding.seekbarVertiial != null) {
                    binding.seekbarVertiial.setProgress(msg.arg2);
                }
                if (binding.seekbarHorizontal != null) {
                    binding.seekbarHorizontal.setProgress(msg.arg2);
                }
            }
        } else if (msg.arg1 == 0) {
            binding.seekbarVertiial.setEnabled(true);
            binding.seekbarHorizontal.setEnabled(true);
        } else if (msg.arg1 == 1) {
            binding.seekbarVertiial.setEnabled(false);
            binding.seekbarHorizontal.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // The player is created first because the play-mode, mounting-mode and seek-bar setup that
        // follows reads mPanoPlayer.
        initPlayer();
        initPlayModeStatus();
        initModeStatus();
        initPlayBackSeekBar();

    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Builds a software-decoding player, attaches a new GL fisheye view with display mode 5
        // and the current play mode, and places the view into the flContainer layout.
        mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        GLFisheyeView glFisheyeView = new GLFisheyeView(this);
        glFisheyeView.setDisplayMode(5);
        glFisheyeView.setMode(mPlayMode);
        // The activity is the touch listener, so GL view touches reach onTouch and then the
        // GestureListener created on the next line.
        glFisheyeView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(glFisheyeView);
        //将播放控件添加至播放容器中
        binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());
        // The activity's handler goes to the player, and handleMessage reacts to the arg1 codes it
        // receives on that handler.
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        // The OSD time text is posted with runOnUiThread because views may be changed only on the
        // main thread, whichever thread invokes the callback.
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tvPanoPlayerTime != null) {
                            binding.tvPanoPlayerTime.setText(strTime);
                        }
                    }
                });

            }
        });
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long time) {

            }

            // When a clip finishes, the time text is cleared, playback stops if still running, and
            // both bars return to 0, so the next play starts from the beginning instead of seeking
            // to the end.
            @Override
            public void onReceiveFinishMSG(int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "onReceiveFinishMSG: ");
                        binding.tvPanoPlayerTime.setText("");
                        if (mIsPlaying) {
                            stopPlay();
                        }
                        binding.seekbarVertiial.setProgress(0);
                        binding.seekbarHorizontal.setProgress(0);
                        // In landscape the hidden playback controls are shown again so the user
                        // can replay or pick another clip.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llHorizontalPlayControler.setVisibility(View.VISIBLE);
                            binding.llHorizontalProgressControl.setVisibility(View.VISIBLE);

                        }

                    }
                });
            }
        });
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        if (mPanoPlayer != null) {
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            // Starts cloud playback of the clip at mRecListPosition, using the first server
            // address and port and the login handle from the launch extras.
            mPanoPlayer.StartCloudPlayBack(0, mUserID, mDeviceID, "123", mAccessToken, mEcsIP, mEcsPort, mRecInfoList.get(mRecListPosition), mPlaySound, mLoginHandle);
            // Resumes where the visible bar stands: with the portrait bar at 25, playback is
            // started and then seeked to 25; at 0 no seek call is made.
            int progress = isPortrait ? binding.seekbarVertiial.getProgress() : binding.seekbarHorizontal.getProgress();
            if (progress > 0) {
                mPanoPlayer.setPlayBackProgress(progress);
            }
            // playAudio is called only when sound is wanted, while enableAudio always receives the
            // flag, so a muted user stays muted after restart.
            if (mIsPlayVoice) {
                mPanoPlayer.playAudio();
            }
            mPanoPlayer.enableAudio(mIsPlayVoice);
            binding.seekbarVertiial.setEnabled(true);
            binding.seekbarHorizontal.setEnabled(true);
            // The flag and both pause icons are updated together, so the pause toggle in onClicked
            // reads the same state that the icons show.
            mIsPlaying = true;
            binding.ivPauseVideoVertical.setImageResource(R.drawable.my_album_btn_pause_gray);
            binding.ivPauseVideoHorizontal.setImageResource(R.drawable.my_album_btn_pause_white);
        }
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        if (mPanoPlayer != null) {
            // Safe to call before the player exists; the bars are disabled and the icons reset in
            // every case.
            mPanoPlayer.stopPlayBack();
        }
        binding.seekbarVertiial.setEnabled(false);
        binding.seekbarHorizontal.setEnabled(false);
        mIsPlaying = false;
        binding.ivPauseVideoVertical.setImageResource(R.drawable.my_album_btn_play_gray);
        binding.ivPauseVideoHorizontal.setImageResource(R.drawable.my_album_btn_play_white);
    }


    /**
     * 初始化播放进度条
     */
    private void initPlayBackSeekBar() {
        // Both bars use a 0–100 range, and that same scale is what setPlayBackProgress receives
        // from onStopTrackingTouch and startPlay.
        binding.seekbarVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarVertiial.setMax(100);
        binding.seekbarVertiial.setProgress(0);
        binding.seekbarHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontal.setMax(100);
        binding.seekbarHorizontal.setProgress(0);
    }


    /**
     * 切换横竖屏播放界面
     */
    private void changePlayerOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalProgressControl.setVisibility(View.VISIBLE);
            binding.llHorizontalRightMenu.setVisibility(View.GONE);
            binding.llHorizontalPlayControler.setVisibility(View.GONE);
            binding.llHorizontalProgressControl.setVisibility(View.GONE);


        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalProgressControl.setVisibility(View.GONE);
            if (mMode == 1) {
                binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
            } else {
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                mPanoPlayer.getGLFisheyeView().setMode(12);
            }
        }
    }

    /**
     * 截图
     */
    private void screenshot() {
        // Screenshots are taken only during playback and only once the storage permission check
        // passes; otherwise a limit toast is shown or the method returns quietly.
        if (mPanoPlayer != null && mIsPlaying) {
            if (!checkPermissionForSaveScreenshotsAndVideos()) {
                return;
            }
            String imageFilePath = null;
            String downloadFilePath = null;
            try {
                imageFilePath = GlobalDefines.getImageFilePath();
                // A null image directory is reported as missing storage, and nothing is captured.
                if (imageFilePath == null) {
                    showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    return;
                }
                // A null bitmap from the player is reported as a failure, and no file is created.
                Bitmap bitmap = mPanoPlayer.screenShot();
                if (bitmap != null) {
                    final File dir = new File(imageFilePath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // The file name is built from the current time formatted by the shared
                    // file-name pattern plus the device id, so two captures in the same formatted
                    // time unit get the same name.
                    final String imageFileName = GlobalDefines.getScreenshotFileName(GlobalDefines.getFileNameSimpleDateFormat().format(new Date()), mDeviceID);
                    final File file = new File(dir.getAbsolutePath() + File.separator + imageFileName);
                    // The path is recorded before the stream opens, so if writing throws, the
                    // catch block can delete the partly written file.
                    downloadFilePath = file.getAbsolutePath();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // JPEG at quality 100; the finally block closes the stream even if compress or
                    // flush throws.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                    // Registers the new file with the media store so that gallery apps can list
                    // it.
                    GlobalDefines.updateMediaStore(this, new String[]{downloadFilePath});
                    try {
                        // The bitmap is recycled only after it has been written; a failure while
                        // recycling is logged and does not turn the success toast into a failure.
                        bitmap.recycle();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                handleSaveFileFailed(downloadFilePath);
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 处理保存文件出错后的逻辑
     *
     * @param downloadFilePath 文件路径
     */
    private void handleSaveFileFailed(String downloadFilePath) {
        // A null path means no file was created yet, so there is nothing to delete; deletion
        // errors are only logged.
        if (downloadFilePath != null) {
            try {
                File file = new File(downloadFilePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 声音开关切换方法
     */
    private void voiceToggle() {
        // Sound can be toggled only during playback; the icons are set to the state that the flag
        // will hold after the flip on the next lines.
        if (mPanoPlayer != null && mIsPlaying) {
            if (mIsPlayVoice) {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            } else {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            }
            mIsPlayVoice = !mIsPlayVoice;
            // The new state goes to the running player at once and is reapplied by the next
            // startPlay.
            mPanoPlayer.enableAudio(mIsPlayVoice);
        } else {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 返回
     */
    private void back() {
        // In landscape, back first returns to portrait; only from portrait does it ask for
        // confirmation before leaving.
        if (!isPortrait) {
            toggleScreen();
        } else {
            // finish runs only on confirm; cancel leaves playback running.
            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }

    /**
     * 跳转至CloudStorageRecPanoPlayerActivity页面
     */
    public static void actionStart(Context context, ArrayList<RecordFileInfo> recordFileInfos, int deviceID, int recPosition, LoginHandle loginHandle, int userId, String accessToken,
                                   String hostName, int port, String hostName2, int port2) {
        // The list and login handle are packed as parcelables in the nested "msgData" bundle, and
        // the rest as plain extras, which is the layout doInOnCreateMethod expects.
        Intent intent = new Intent(context, CloudStorageRecPanoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_RECORDFILEINFO, recordFileInfos);
        bundle.putParcelable(KEY_LOGINHANDLE, loginHandle);
        intent.putExtra("msgData", bundle);
        intent.putExtra(KEY_RECORDFILE_POSITION, recPosition);
        intent.putExtra(KEY_DEVICE_ID, deviceID);
        intent.putExtra(KEY_ACCESSTOKEN, accessToken);
        intent.putExtra(KEY_USERID, userId);
        intent.putExtra(KEY_ECSIP, hostName);
        intent.putExtra(KEY_ECSPORT, port);
        intent.putExtra(KEY_ECSIP2, hostName2);
        intent.putExtra(KEY_ECSPORT2, port2);
        context.startActivity(intent);
    }

    /**
     * 初始化播放模式选择状态
     */
    private void initPlayModeStatus() {
        // The landscape quick buttons offer only modes 0 and 4; each selection updates the GL
        // view, both landscape cells and the portrait icon together.
        binding.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    mPlayMode = 0;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                }
            }
        });


        binding.ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
            }
        });

        // Syncs icons with the initial mPlayMode; for 0 and 4 the landscape cells are set too,
        // while 3, 6, 7 and 11 change only the portrait icon.
        switch (mPlayMode) {
            case 0:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                break;
            case 4:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                break;
            case 7:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                break;
            case 3:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                break;
            case 11:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                break;
            case 6:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                break;
        }
    }

    /**
     * 播放模式选择
     */
    private void showPlayModeSetting(View v) {
        LogUtil.d(TAG, "showPlayModeSetting mMode= " + mMode);
        // Opens only during playback, and any earlier popup is dismissed and dropped before a new
        // one is built.
        if (mPanoPlayer != null && mIsPlaying) {
            if (mPlayModeSettingPopupWindow != null) {
                if (mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
                mPlayModeSettingPopupWindow = null;
            }
            ImageView wall1View, wall2View, wall3View, wall4View, wall5View, upsideDownView;
            mPlayModeSettingPopupWindow = new PopupWindow();
            mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPlayModeSettingPopupWindow.setOutsideTouchable(true);
            mPlayModeSettingPopupWindow.setFocusable(true);
            mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            // Stays 0 when mMode is neither 0 nor 1, and then no content view is set before
            // showAsDropDown.
            int popLayoutHeight = 0;
            View contentView = null;
            // Wall mounting uses the two-choice layout with modes 0 and 4, and its height for the
            // offset comes from POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT.
            if (mMode == 1) {
                contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout, null);
                wall1View = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_1);
                wall2View = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_2);
                upsideDownView = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
                popLayoutHeight = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT);
                if (mReversePRI) {
                    upsideDownView.setVisibility(View.VISIBLE);
                    if (mIsReverse) {
                        upsideDownView.setImageResource(R.drawable.preview_btn_invert);
                    } else {
                        upsideDownView.setImageResource(R.drawable.preview_btn_invert_white);
                    }
                } else {
                    upsideDownView.setVisibility(View.GONE);
                }
                // This unconditional call runs after the mReversePRI branch, so the invert button
                // ends up hidden whatever that branch chose.
                upsideDownView.setVisibility(View.GONE);
                // Highlights the current choice; any mPlayMode other than 0 or 4 leaves both icons
                // as the layout defines them.
                switch (mPlayMode) {
                    case 0:
                        wall1View.setImageResource(R.drawable.preview_btn_displaymode1);
                        wall2View.setImageResource(R.drawable.preview_btn_displaymode6_white);
                        break;
                    case 4:
                        wall1View.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        wall2View.setImageResource(R.drawable.preview_btn_displaymode6);
                        break;
                }
                // Both wall choices also update the landscape cells, so the two layouts show the
                // same selection after the popup closes.
                wall1View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 0;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                        binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                        binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                wall2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPlayMode = 4;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                        binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                // Flips mIsReverse and sends the orientation command to the player only during
                // playback; otherwise it shows a toast and keeps the popup open.
                upsideDownView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPanoPlayer != null && mIsPlaying) {
                            mIsReverse = !mIsReverse;
                            mPanoPlayer.setCamImageOrientation(0x03e8);
                            mPlayModeSettingPopupWindow.dismiss();
                        } else {
                            showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                        }
                    }
                });
                mPlayModeSettingPopupWindow.setContentView(contentView);
            } else if (mMode == 0) {
                // Mounting mode 0 uses the five-choice layout, with modes 0, 3, 7, 11 and 6 on its
                // five buttons, and its taller height constant goes into the offset.
                contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout, null);
                wall1View = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_1);
                wall2View = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_2);
                wall3View = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_3);
                wall4View = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_4);
                wall5View = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_5);
                upsideDownView = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
                upsideDownView.setVisibility(View.INVISIBLE);
                popLayoutHeight = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT);
                if (mReversePRI) {
                    upsideDownView.setVisibility(View.VISIBLE);
                    if (mIsReverse) {
                        upsideDownView.setImageResource(R.drawable.preview_btn_invert);
                    } else {
                        upsideDownView.setImageResource(R.drawable.preview_btn_invert_white);
                    }
                } else {
                    upsideDownView.setVisibility(View.GONE);
                }
                // As in the wall branch, this final call leaves the invert button hidden whatever
                // the branch above set.
                upsideDownView.setVisibility(View.GONE);
                // Highlights the active mode; modes 4 and any value outside these five leave all
                // icons at their layout defaults.
                switch (mPlayMode) {
                    case 0:
                        wall1View.setImageResource(R.drawable.preview_btn_displaymode1);
                        wall2View.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        wall3View.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        wall4View.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        wall5View.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    case 3:
                        wall1View.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        wall2View.setImageResource(R.drawable.preview_btn_displaymode3);
                        wall3View.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        wall4View.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        wall5View.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    case 11:
                        wall1View.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        wall2View.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        wall3View.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        wall4View.setImageResource(R.drawable.preview_btn_displaymode2);
                        wall5View.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    case 6:
                        wall1View.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        wall2View.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        wall3View.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        wall4View.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        wall5View.setImageResource(R.drawable.preview_btn_displaymode4);
                        break;

                    case 7:
                        wall1View.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        wall2View.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        wall3View.setImageResource(R.drawable.preview_btn_displaymode5);
                        wall4View.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        wall5View.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                }


                // These choices update only the portrait icon and the GL view, not the landscape
                // cells, which show only modes 0 and 4.
                wall1View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 0;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });

                wall2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 3;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                wall3View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 7;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                wall4View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 11;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                wall5View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 6;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                upsideDownView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPanoPlayer != null && mIsPlaying) {
                            mIsReverse = !mIsReverse;
                            mPanoPlayer.setCamImageOrientation(0x03e8);
                            mPlayModeSettingPopupWindow.dismiss();
                        } else {
                            showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                        }
                    }
                });
                mPlayModeSettingPopupWindow.setContentView(contentView);
            }
            // A negative y offset lifts the popup above the anchor. For example, with an 80 px
            // anchor and a cell height converted to 80 px, the offset is -(80 + 80 + 10) = -170
            // px.
            mPlayModeSettingPopupWindow.showAsDropDown(v, 0, -(v.getHeight() + popLayoutHeight + POPUP_WINDOW_BOTTOM_MARGIN));
        }
    }

    /**
     * 初始化安装模式选择状态
     */
    private void initModeStatus() {
        // Needs a non-null login handle from the launch bundle. Camera type 1 selects wall mode 1
        // and type 2 selects mode 0; any other type leaves mMode at 0 and sends no fix type.
        LogUtil.d(TAG, "mLoginHandle.getCamType() = " + mLoginHandle.getCamType());
        if (mLoginHandle.getCamType() == 1) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
        } else if (mLoginHandle.getCamType() == 2) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
        }
        // The portrait mounting icon gets a height that depends on the mode:
        // POPUP_WINDOW_MODE_HEIGHT for mode 0 and MODE_HEIGHT for wall mode.
        if (mMode == 0) {
            ViewGroup.LayoutParams params = binding.ivVerticalPlayDevicemode.getLayoutParams();
            params.height = GlobalDefines.dp2px(binding.ivVerticalPlayDevicemode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
            binding.ivVerticalPlayDevicemode.setLayoutParams(params);
            binding.ivVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_gray);
        } else if (mMode == 1) {
            //墙装
            ViewGroup.LayoutParams params = binding.ivVerticalPlayDevicemode.getLayoutParams();
            params.height = GlobalDefines.dp2px(binding.ivVerticalPlayDevicemode.getContext(), MODE_HEIGHT);
            binding.ivVerticalPlayDevicemode.setLayoutParams(params);
            binding.ivVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_gray);
        }
    }

    /**
     * 安装模式选择方法
     *
     * @param v 锚点控件
     */
    private void showModeSetting(View v) {
        // Like the play-mode popup, it opens only during playback and replaces any earlier
        // instance.
        if (mPanoPlayer != null && mIsPlaying) {
            if (mModeSettingPopupWindow != null) {
                if (mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                mModeSettingPopupWindow = null;
            }
            ImageView wallView, cellView;
            mModeSettingPopupWindow = new PopupWindow();
            mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mModeSettingPopupWindow.setOutsideTouchable(true);
            mModeSettingPopupWindow.setFocusable(true);
            mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            int popLayoutHeight;
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout, null);
            wallView = contentView.findViewById(R.id.iv_popup_mode_setting_wall);
            cellView = contentView.findViewById(R.id.iv_popup_mode_setting_cell);
            // Highlights the current mounting choice; the inactive one uses the white icon.
            if (mMode == 1) {
                wallView.setImageResource(R.drawable.preview_btn_installmode2);
                cellView.setImageResource(R.drawable.preview_btn_installmode1_white);
            } else if (mMode == 0) {
                wallView.setImageResource(R.drawable.preview_btn_installmode2_white);
                cellView.setImageResource(R.drawable.preview_btn_installmode1);
            }
            // Switching mounting mode resets the display mode to 0, because the two modes offer
            // different sets of display choices, and mode 0 is common to both.
            wallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMode = 1;//墙装
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    ViewGroup.LayoutParams params = binding.ivVerticalPlayDevicemode.getLayoutParams();
                    params.height = GlobalDefines.dp2px(binding.ivVerticalPlayDevicemode.getContext(), MODE_HEIGHT);
                    binding.ivVerticalPlayDevicemode.setLayoutParams(params);
                    binding.ivVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            // The same reset as the wall choice, applied with the mode-0 icon height.
            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMode = 0;
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    ViewGroup.LayoutParams params = binding.ivVerticalPlayDevicemode.getLayoutParams();
                    params.height = GlobalDefines.dp2px(binding.ivVerticalPlayDevicemode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
                    binding.ivVerticalPlayDevicemode.setLayoutParams(params);
                    binding.ivVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            popLayoutHeight = GlobalDefines.dp2px(this, POPUP_WINDOW_MODE_HEIGHT);
            mModeSettingPopupWindow.setContentView(contentView);
            // Uses the MODE_HEIGHT constant in place of the anchor's measured height. For example,
            // if dp2px gives 88 px for it and 80 px for the popup height, the offset is -(88 + 80
            // + 10) = -178 px.
            mModeSettingPopupWindow.showAsDropDown(v, 0, -(GlobalDefines.dp2px(this, MODE_HEIGHT) + popLayoutHeight + POPUP_WINDOW_BOTTOM_MARGIN));
        }
    }

    @Override
    protected void onDestroy() {
        // The time callback is detached before release, and the field is nulled afterwards, so the
        // null checks in startPlay, stopPlay and onTouch skip the released player.
        if (mPanoPlayer != null) {
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Static, holding the activity only through a WeakReference, so a pending gesture callback
     * does not keep a destroyed activity in memory; each callback returns early if the activity is
     * gone.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Pixel and pixels-per-second thresholds; distances are divided by FLING_MAX_DISTANCE to
         * get the PTZ speed.
         */
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;
        private int FLING_MAX_DISTANCE = 10;
        private WeakReference<CloudStorageRecPanoPlayerActivity> mWeakReference;
        GestureListener(CloudStorageRecPanoPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CloudStorageRecPanoPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                // Taps matter only under a landscape or sensor-landscape requested orientation; in
                // portrait the controls are always shown, so a tap changes nothing.
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    // controlsHidden is true when the controls are currently GONE, so a tap shows both
                    // bars. A second tap hides them.
                    final boolean controlsHidden = activity.binding.llHorizontalPlayControler.getVisibility() == View.GONE;
                    if (controlsHidden) {
                        activity.binding.llHorizontalPlayControler.setVisibility(View.VISIBLE);
                        activity.binding.llHorizontalProgressControl.setVisibility(View.VISIBLE);
                    } else {
                        activity.binding.llHorizontalPlayControler.setVisibility(View.GONE);
                        activity.binding.llHorizontalProgressControl.setVisibility(View.GONE);
                    }
                }
            }
            // Returning false reports the tap as unconsumed.
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            CloudStorageRecPanoPlayerActivity activity = mWeakReference.get();
            // Flings act only while the requested orientation is exactly landscape; sensor
            // landscape, unlike in the tap handler, is ignored here.
            if (activity != null && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                float velocityAbsX = Math.abs(velocityX);
                float distanceX = Math.abs(e1.getX() - e2.getX());
                float velocityAbsY = Math.abs(velocityY);
                float distanceY = Math.abs(e1.getY() - e2.getY());
                //只保留较大方向上的速度
                if (velocityAbsY >= velocityAbsX) {
                    // After this step at most one velocity is non-zero, and both are zero only
                    // when the fling had no velocity at all.
                    velocityAbsX = 0;
                } else {
                    velocityAbsY = 0;
                }
                boolean isLeft = false, isReight = false, isUp = false, isDown = false;
                int speed = 0;
                // Horizontal fling: with distanceX 37 px the speed is 37 / 10 = 3, and a direction
                // is set only if the X velocity exceeds 80 and the distance exceeds 10.
                if (velocityAbsY < velocityAbsX) {
                    //水平滑动
                    if (distanceX > FLING_MIN_DISTANCE) {
                        if (distanceX > FLING_MAX_DISTANCE) {
                            // The cast truncates toward zero; a drag of exactly 10 px or less
                            // keeps speed 0.
                            speed = (int) (distanceX / FLING_MAX_DISTANCE);
                        } else {
                            speed = 1;
                        }
                    }
                    if (velocityAbsX > FLING_MIN_VELOCITY && distanceX > FLING_MIN_DISTANCE) {
                        if (e1.getX() > e2.getX()) {//向左滑动
                            isLeft = true;
                        } else {
                            isReight = true;
                        }
                    }
                } else if (velocityAbsY > velocityAbsX) {
                    //竖直滑动，速度仍按水平距离计算
                    if (distanceX > FLING_MIN_DISTANCE) {
                        if (distanceX > FLING_MAX_DISTANCE) {
                            speed = (int) (distanceX / FLING_MAX_DISTANCE);
                        } else {
                            speed = 1;
                        }
                    }
                    // The direction comes from the Y values: a start below the end point means the
                    // finger moved up.
                    if (velocityAbsY > FLING_MIN_VELOCITY && distanceY > FLING_MIN_DISTANCE) {
                        if (e1.getY() > e2.getY()) {//向上滑动
                            isUp = true;
                        } else {
                            isDown = true;
                        }
                    }
                } else if (distanceY >= distanceX) {
                    if (velocityAbsY > FLING_MIN_VELOCITY && distanceY > FLING_MIN_DISTANCE) {
                        if (e1.getY() > e2.getY()) {
                            isUp = true;
                        } else {
                            isDown = true;
                        }
                    }
                } else if (velocityAbsX > FLING_MIN_VELOCITY && distanceX > FLING_MIN_DISTANCE) {
                    if (e1.getX() > e2.getX()) {
                        isLeft = true;
                    } else {
                        isReight = true;
                    }
                }
                // Caps the speed at 5. For example, a 120 px drag gives 12, which becomes 5.
                speed = speed > 5 ? 5 : speed;
                // Called on every landscape fling, even when no direction flag was set.
                activity.mPanoPlayer.setPTZAction(isLeft, isReight, isUp, isDown, speed);
            }
            return false;
        }

    }
}
