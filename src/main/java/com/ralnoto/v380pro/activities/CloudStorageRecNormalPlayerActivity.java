/*
 * Plays a list of cloud-stored recordings for one device, one file at a time, in a fisheye GL view
 * that switches between a portrait layout and a full-screen landscape layout. Launch data arrives
 * through the intent built by actionStart and is read once in doInOnCreateMethod, after which
 * initPlayer hands the base activity handler to the player so progress and seek-bar messages reach
 * handleMessage. Playback starts in onResume and stops in onPause, and the previous/next buttons
 * stop the current file, move mRecListPosition and restart after a short delay. Both seek bars
 * show one shared 0–100 progress, and the static isPortrait flag, set from onConfigurationChanged,
 * decides what back() and startPlay() do.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudRecNormalPlayerBinding;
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
 * 点播、云存储（正常版本: 水平、垂直切换的播放界面）
 */

public class CloudStorageRecNormalPlayerActivity extends BaseActivity<ActivityCloudRecNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "CloudRecPlayerActivity";
    /**
     * These keys must match between actionStart, which writes the extras, and doInOnCreateMethod,
     * which reads them back.
     */
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    /**
     * Being static, this belongs to the class rather than to one screen, so a new instance starts
     * with whatever value the last one left until onConfigurationChanged runs.
     */
    private static boolean isPortrait = true;   // 屏幕方向
    /**
     * Passed to the fisheye view's setMode once, in initPlayer.
     */
    private int mPlayMode = 13;  // 播放模式
    private HSMediaPlayer mPanoPlayer;              //播放器
    private int mDeviceID;                 // 设备ID
    private String mAccessToken;           // 访问令牌
    private ScreenSwitchUtils mScreenSwitchUtils;     // 横竖屏切换工具类
    private ArrayList<RecordFileInfo> mRecInfoList;                    // 录像文件列表
    /**
     * Given to StartCloudPlayBack on every start; no code here changes it, and voiceToggle flips
     * mIsPlayVoice instead.
     */
    private boolean mPlaySound = true;      // 播放时 true：打开声音 false：不打开
    private LoginHandle mLoginHandle;                             // 登录设备DVS信息
    /**
     * Index into mRecInfoList; the previous/next handlers keep it within 0..size-1, while the
     * launch value (default 0) is used as given.
     */
    private int mRecListPosition;                                  // 录像文件列表位置
    private String mEcsIP;         // 云服务器地址
    private int mEcsPort;
    private String mEcsIP2;        // 备用云服务器地址
    private int mEcsPort2;
    private int mUserID;          // 用户编号
    /**
     * Set true at the end of startPlay and false in stopPlay; it gates the pause button,
     * screenshots, voice toggling and the delayed restart after a file switch.
     */
    private boolean mIsPlaying;   // 是否播放
    private boolean mIsPlayVoice = true;  // 是否有声音
    /**
     * Checked by the delayed restart so that a file switch tapped just before the activity pauses
     * does not start playback in the background.
     */
    private boolean isOnPause; // 活动是否暂停
    private GestureDetector mGestureDetector;   // 手势控制
    /**
     * Cleared for one second after the user drops a seek bar, so progress messages from the
     * running stream do not snap the bar back before the seek takes effect.
     */
    private boolean mIsNeedUpdatePlayProgress = true;

    /**
     * 界面跳转
     */
    public static void actionStart(Context context, ArrayList<RecordFileInfo> recordFileInfo, int device_id,
                                   int recordFilePostion, LoginHandle lHandle, int user_id, String accesstoken,
                                   String ecs_ip, int ecs_port, String ecs_ip2, int ecs_port2) {
        // The record list and login handle travel as parcelables inside a nested Bundle under
        // "msgData", and the scalar values as top-level extras; doInOnCreateMethod reads each from
        // the same place.
        Intent intent = new Intent(context, CloudStorageRecNormalPlayerActivity.class);
        //创建 Bundle对象
        Bundle data = new Bundle();
        //序列化对象
        data.putParcelableArrayList(KEY_RECORDFILEINFO, recordFileInfo);
        data.putParcelable(KEY_LOGINHANDLE, lHandle);
        intent.putExtra("msgData", data);
        intent.putExtra(KEY_RECORDFILE_POSITION, recordFilePostion);
        intent.putExtra(KEY_DEVICE_ID, device_id);
        intent.putExtra(KEY_ACCESSTOKEN, accesstoken);
        intent.putExtra(KEY_USERID, user_id);
        intent.putExtra(KEY_ECSIP, ecs_ip);
        intent.putExtra(KEY_ECSPORT, ecs_port);
        intent.putExtra(KEY_ECSIP2, ecs_ip2);
        intent.putExtra(KEY_ECSPORT2, ecs_port2);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // 获取录像文件列表
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            Bundle bundle = launchIntent.getBundleExtra("msgData");
            mRecListPosition = launchIntent.getIntExtra(KEY_RECORDFILE_POSITION, 0);  // 当前播放的列表位置
            // mRecInfoList and mLoginHandle are only assigned when the nested bundle is present.
            if (bundle != null) {
                LogUtil.i(TAG, "bundle != null");
                mRecInfoList = bundle.getParcelableArrayList(KEY_RECORDFILEINFO);
                mLoginHandle = bundle.getParcelable(KEY_LOGINHANDLE);
            }
            mDeviceID = launchIntent.getIntExtra(KEY_DEVICE_ID, 0);
            mAccessToken = launchIntent.getStringExtra(KEY_ACCESSTOKEN);
            mUserID = launchIntent.getIntExtra(KEY_USERID, 0);
            mEcsIP = launchIntent.getStringExtra(KEY_ECSIP);
            // Both server ports fall back to 80 when the extra is missing.
            mEcsPort = launchIntent.getIntExtra(KEY_ECSPORT, 80);
            mEcsIP2 = launchIntent.getStringExtra(KEY_ECSIP2);
            mEcsPort2 = launchIntent.getIntExtra(KEY_ECSPORT2, 80);
        }

        binding.rlTopBar.tvTextCommonTopBar.setText(getString(R.string.str_play_cloud_rec));

        // 获取各存储文件文件时间
        String endTimeText = GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00");
        binding.txtVertiialEndTime.setText(endTimeText);
        binding.txtHorizontalEndTime.setText(endTimeText);

        // The player and GL view must exist before the seek bars and rotation helper are set up;
        // playback itself does not start here but in onResume, which runs after creation.
        initPlayer();
        initPlayBackSeekBar();
        // 初始化横竖屏切换工具类
        initScreenSwitch();

    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,  // 返回按钮
                R.id.iv_vertical_play_view_horizontal,  // 全屏播放（竖屏）
                R.id.iv_horizontal_play_view_vertical,  // 全屏播放（横屏）
                R.id.iv_vertical_play_screenshot,   // 播放截屏（竖屏）
                R.id.iv_horizontal_play_screenshot,   // 播放截屏（横屏）
                R.id.iv_vertical_play_voice,    // 切换音频（竖屏）
                R.id.iv_horizontal_play_voice,  // 切换音频（横屏）
                R.id.iv_pause_video_vertical,    // 播放暂停（竖屏）
                R.id.iv_pause_video_horizontal,  // 播放暂停（横屏）
                R.id.iv_last_video_vertical,     // 上一个视频（竖屏）
                R.id.iv_last_video_horizontal,     // 上一个视频（横屏）
                R.id.iv_next_video_vertical,     // 下一个视频（竖屏）
                R.id.iv_next_video_horizontal,   //下一个视频（横屏）
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        // Both full-screen buttons only ask the rotation helper to switch; the layout change
        // happens later in onConfigurationChanged.
        if (id == R.id.iv_vertical_play_view_horizontal) {  // 全屏播放（竖）
            toggleScreen();
        } else if (id == R.id.iv_horizontal_play_view_vertical) {  // 退出全屏播放（横）
            toggleScreen();
        } else if (id == R.id.btn_left_common_top_bar) {  // 返回
            back();
        } else if (id == R.id.iv_vertical_play_screenshot || id == R.id.iv_horizontal_play_screenshot) {   // 截屏
            screenshot();
        } else if (id == R.id.iv_vertical_play_voice || id == R.id.iv_horizontal_play_voice) {  // 音频开关
            voiceToggle();
        } else if (id == R.id.iv_pause_video_vertical || id == R.id.iv_pause_video_horizontal) {  // 暂停播放
            // One button per layout acts as play/pause, choosing the action from mIsPlaying.
            if (mIsPlaying) {
                stopPlay();
            } else {
                startPlay();
            }

        } else if (id == R.id.iv_last_video_vertical || id == R.id.iv_last_video_horizontal) { // 上一个视频
            // At index 0 this shows the first-file toast instead. The bars are reset to 0 because
            // startPlay seeks to the current bar value when it is above 0, so without the reset
            // the new file would open at the old file's percentage.
            if (mRecListPosition - 1 >= 0) {
                mRecListPosition--;
                final int playPosition = mRecListPosition;
                stopPlay();
                binding.seekbarHorizontal.setProgress(0);
                binding.seekbarVertiial.setProgress(0);

                // The restart waits 500 ms and runs only if the index still equals the captured
                // one, so several quick taps start only the last chosen file; it also skips if the
                // activity paused or playback already restarted.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnPause && !mIsPlaying && playPosition == mRecListPosition) {
                            startPlay();
                        }
                    }
                }, 500);
            } else {
                showToast(getString(R.string.str_first_file), Toast.LENGTH_SHORT);
            }
        } else if (id == R.id.iv_next_video_vertical || id == R.id.iv_next_video_horizontal) {  // 下一个视频
            // With four files at index 3, 4 < 4 fails and the last-file toast shows; otherwise
            // this mirrors the previous-file branch.
            if (mRecListPosition + 1 < mRecInfoList.size()) {
                mRecListPosition++;
                final int playPosition = mRecListPosition;
                stopPlay();
                binding.seekbarHorizontal.setProgress(0);
                binding.seekbarVertiial.setProgress(0);

                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnPause && !mIsPlaying && playPosition == mRecListPosition) {
                            startPlay();
                        }
                    }
                }, 500);
            } else {
                showToast(getString(R.string.str_last_file), Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    protected void onStart() {
        // Orientation sensing runs only while the activity is visible, between onStart and onStop.
        super.onStart();

        //启动重力感应
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        super.onStop();

        //停止重力感应
        stopScreenSwitch();

    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        // The GL view is resumed before startPlay so rendering is active when the stream begins;
        // startPlay runs on every resume, including the first one after creation.
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }

        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
        // stopPlay disables the bars but leaves their progress, so the next onResume continues
        // from roughly the same percentage.
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        stopPlay();

    }

    /**
     * 初始化感应
     */
    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    /**
     * 启动感应
     */
    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }

    }

    /**
     * 停止感应
     */
    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    /**
     * 屏幕方向转变
     */
    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * 根据屏幕方向切换竖屏或横屏界面
     */
    private void portrait(boolean portrait) {
        // Records the layout that startPlay uses to pick which seek bar to read and that back()
        // uses to decide between leaving full screen and exiting.
        isPortrait = portrait;
        if (portrait) {
            showPortraitView();

        } else {
            showLandscapeView();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        boolean isFullScreen;
        // Only landscape counts as full screen; any other reported orientation gets the portrait
        // layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
        } else {
            isFullScreen = false;
        }
        // The rotation helper is told the new state before the layout is rebuilt.
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isFullScreen);
        }

        // 按屏幕方向调整界面
        portrait(!isFullScreen);

    }

    /**
     * 显示竖屏
     */
    private void showPortraitView() {
        binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llVerticalBottom.setVisibility(View.VISIBLE);
        binding.llVerticalProgressControl.setVisibility(View.VISIBLE);
        binding.llHorizontalPlayControler.setVisibility(View.GONE);
        binding.llHorizontalProgressControl.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flBlackBackground.getLayoutParams();
        // Uses ConstraintLayout ratio sizing so the video frame keeps equal width and height in
        // portrait.
        layoutParams.dimensionRatio = "16:16";
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        binding.flBlackBackground.setLayoutParams(layoutParams);

    }

    /**
     * 显示横屏
     */
    private void showLandscapeView() {
        // Requests landscape explicitly; the horizontal control bars stay hidden here and appear
        // on a single tap or when playback finishes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  // 设置为横向

        binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llVerticalBottom.setVisibility(View.GONE);
        binding.llVerticalBottom.setVisibility(View.GONE);
        binding.llVerticalProgressControl.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flBlackBackground.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        binding.flBlackBackground.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the fisheye view reach the gesture detector; returning false leaves the
        // event for the view's own handling too.
        if (mPanoPlayer != null && v == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value is a 0–100 percentage, the same scale handleMessage and startPlay use, and
        // only the dragged bar changes; the other catches up with the next progress message.
        int nValue = seekBar.getProgress();
        LogUtil.i("uCloudTest", "run: nValue: " + nValue);
        mIsNeedUpdatePlayProgress = false;
        mPanoPlayer.setPlayBackProgress(nValue);
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsNeedUpdatePlayProgress = true;
            }
        }, 1000);
    }

    @Override
    protected void handleMessage(Message msg) {
        // arg1 selects the meaning: 2 carries a 0–100 progress value in arg2, 0 enables both seek
        // bars and 1 disables them; other values are ignored.
        super.handleMessage(msg);

        /*********************** 播放功能 ****************************/
        if (msg.arg1 == 2)  // 表示 更新进度条
        {
            // 进度条最小值为0, 最大值为100
            LogUtil.i("seekbartest", "arg2:" + msg.arg2);
            // Skipped during the one-second window after a user seek.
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
     * 初始化播放器
     */
    private void initPlayer() {
        // The GL view is created here, handed to the player and added to the layout container; its
        // touch listener is this activity, which routes taps and flings to GestureListener.
        mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        GLFisheyeView glFisheyeView = new GLFisheyeView(this);
        glFisheyeView.setMode(mPlayMode);
        glFisheyeView.setStretch(false);
        glFisheyeView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));

        mPanoPlayer.setGlFishView(glFisheyeView);
        binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());

        // Gives the player the base handler whose messages handleMessage processes.
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);

        // setTime is ignored; the finish callback is posted to the UI thread because it changes
        // views.
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long time) {
            }

            @Override
            public void onReceiveFinishMSG(int msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "onReceiveFinishMSG: ");
                        // Resetting both bars to 0 makes the next play start at the beginning,
                        // since startPlay only seeks for values above 0.
                        if (mIsPlaying) {
                            stopPlay();
                        }

                        if (binding.seekbarVertiial != null) {
                            binding.seekbarVertiial.setProgress(0);
                        }

                        if (binding.seekbarHorizontal != null) {
                            binding.seekbarHorizontal.setProgress(0);
                        }

                        // In landscape the controls may be hidden by a tap, so they are shown
                        // again to let the user replay or switch files.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (binding.llHorizontalPlayControler != null) {
                                binding.llHorizontalPlayControler.setVisibility(View.VISIBLE);
                            }
                            if (binding.llHorizontalProgressControl != null) {
                                binding.llHorizontalProgressControl.setVisibility(View.VISIBLE);
                            }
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
        // Does nothing when the player was never created, so mIsPlaying stays false.
        if (mPanoPlayer != null) {
            Defines._capWidth = 0;  // 重置截图尺寸
            Defines._capHeight = 0;

            // The current player is marked as playing and rendering enabled before the stream is
            // opened.
            Player.setPlaying(Player.CurrentSelPlayer(), true);   // true:播放中
            mPanoPlayer.EnableRender();        // 开启渲染

            // Opens the file at mRecListPosition against the primary server with the stored token
            // and login handle.
            mPanoPlayer.StartCloudPlayBack(0, mUserID, mDeviceID, "123",
                    mAccessToken, mEcsIP, mEcsPort, mRecInfoList.get(mRecListPosition), mPlaySound, mLoginHandle);

            // 设置播放位置
            int nValue = isPortrait ? binding.seekbarVertiial.getProgress() : binding.seekbarHorizontal.getProgress();
            // The bar for the visible layout supplies the resume point: after pausing at 40 the
            // stream seeks to 40, while after a file switch or finish it is 0 and no seek is made.
            if (nValue > 0) {
                mPanoPlayer.setPlayBackProgress(nValue);
            }

            // playAudio runs only when sound is on, but enableAudio always runs so the player
            // matches mIsPlayVoice.
            if (mIsPlayVoice) {
                mPanoPlayer.playAudio();    // 开启播放
            }
            mPanoPlayer.enableAudio(mIsPlayVoice);  // 设置是否开启音频

            binding.seekbarVertiial.setEnabled(true);  // 开启进度条
            binding.seekbarHorizontal.setEnabled(true);

            // Set only after the stream and audio are configured, and the pause icons replace the
            // play icons in both layouts.
            mIsPlaying = true;
            binding.ivPauseVideoVertical.setImageResource(R.drawable.my_album_btn_pause_gray);
            binding.ivPauseVideoHorizontal.setImageResource(R.drawable.my_album_btn_pause_white);
        }
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // The UI is set to stopped even when there is no player, so buttons and bars always match
        // mIsPlaying.
        if (mPanoPlayer != null) {
            mPanoPlayer.stopPlayBack();
        }
        mIsPlaying = false;
        binding.seekbarVertiial.setEnabled(false);  // 关闭进度条
        binding.seekbarHorizontal.setEnabled(false);  // 关闭进度条
        binding.ivPauseVideoVertical.setImageResource(R.drawable.my_album_btn_play_gray);
        binding.ivPauseVideoHorizontal.setImageResource(R.drawable.my_album_btn_play_white);
    }

    /**
     * 初始化进度条
     */
    private void initPlayBackSeekBar() {
        binding.seekbarVertiial.setOnSeekBarChangeListener(this);  // 添加拖动条监听事件
        // A maximum of 100 matches the percentage values used by handleMessage, startPlay and
        // onStopTrackingTouch.
        binding.seekbarVertiial.setMax(100);
        binding.seekbarVertiial.setProgress(0);  // 默认进度为 0

        binding.seekbarHorizontal.setOnSeekBarChangeListener(this);  // 添加拖动条监听事件
        binding.seekbarHorizontal.setMax(100);
        binding.seekbarHorizontal.setProgress(0);  // 默认进度为 0
    }

    /**
     * 切换播放器的显示模式：小屏与全屏幕
     */
    private void changePlayerOrientation() {
        // Flips the requested orientation directly and swaps control visibility itself, without
        // going through the rotation helper.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // 按键隐藏显示
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalProgressControl.setVisibility(View.VISIBLE);
            binding.llHorizontalPlayControler.setVisibility(View.GONE);
            binding.llHorizontalProgressControl.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  // 设置为横向

            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalProgressControl.setVisibility(View.GONE);
        }
    }

    /**
     * 截屏
     */
    private void screenshot() {
        // Screenshots need an active stream; when the permission check fails nothing else happens
        // here.
        if (mPanoPlayer != null && mIsPlaying) {
            if (checkPermissionForSaveScreenshotsAndVideos()) {
                String screenshotFileName = null;
                try {

                    String imageFilePath = GlobalDefines.getImageFilePath();
                    // A null directory means no storage is available, so nothing is captured.
                    if (imageFilePath == null) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                        return;
                    }

                    Bitmap bitmap = mPanoPlayer.screenShot();
                    if (bitmap != null) {
                        File picDir = new File(imageFilePath);
                        if (!picDir.exists()) {
                            picDir.mkdirs();
                        }

                        // The file name combines a timestamp with the device ID.
                        String cameraInfoName = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                        String fileName = GlobalDefines.getScreenshotFileName(cameraInfoName, mDeviceID);

                        File file = new File(picDir.getAbsolutePath() + File.separator + fileName);
                        // The path is recorded before the stream opens so the catch block can
                        // delete a partly written file.
                        screenshotFileName = file.getAbsolutePath();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // The stream is closed in finally even if compressing or flushing throws.
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);

                        // Registers the saved file with the media store so galleries can see it.
                        GlobalDefines.updateMediaStore(this, new String[]{screenshotFileName});

                        try {
                            // The bitmap is recycled only after it has been written.
                            bitmap.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    // Any failure shows the failure toast and removes whatever file was created.
                    e.printStackTrace();
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    handleSaveFileFailed(screenshotFileName);
                }
            }

        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 保存图片失败执行的代码
     *
     * @param savedFileName 文件名称
     */
    private void handleSaveFileFailed(String savedFileName) {
        // A null name means the failure happened before a path was chosen, so there is nothing to
        // delete.
        if (null != savedFileName) {
            try {
                File savedFile = new File(savedFileName);
                if (savedFile.exists()) {
                    savedFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 音频播放关闭
     */
    private void voiceToggle() {
        // The icon shows the state after the toggle: when sound was on, the closed-voice icon
        // appears. The flag persists, and startPlay applies it again on the next start.
        if (mPanoPlayer != null && mIsPlaying) {
            if (mIsPlayVoice) {
                // 当前正在放音频，关闭音频
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            } else {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            }

            mIsPlayVoice = !mIsPlayVoice;
            LogUtil.i("voiceTest", "run: voiceToggle -> mIsPlayVoice = " + mIsPlayVoice);
            mPanoPlayer.enableAudio(mIsPlayVoice); //开启音频:true  关闭音频false
        } else {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
        }
    }

    private void back() {
        LogUtil.i(TAG, "onBackPressed: " + isPortrait);
        // In landscape, back leaves full screen instead of exiting.
        if (!isPortrait) {
            toggleScreen();
        } else {
            // 弹出对话框询问当前是否退出界面
            showConfirmAndCancelDialog(false, true, true, this.getString(R.string.str_stop_play_title),
                    this.getString(R.string.str_stop_play_content), true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
     * A static nested class with a weak reference, so the gesture detector does not keep the
     * activity alive; each callback returns early if the activity is gone.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<CloudStorageRecNormalPlayerActivity> mWeakReference;
        /**
         * Distances are compared with MotionEvent coordinates in pixels and velocity with
         * GestureDetector's pixels-per-second values.
         */
        private int FLING_MIN_DISTANCE = 10;        //滑动距离
        private int FLING_MIN_VELOCITY = 80;    //滑动速度
        private int FLING_MAX_DISTANCE = 10;

        GestureListener(CloudStorageRecNormalPlayerActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            CloudStorageRecNormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                // In either landscape mode a single tap shows both horizontal control bars if the
                // play bar is hidden, otherwise hides both; portrait taps do nothing.
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    if (activity.binding.llHorizontalPlayControler.getVisibility() == View.GONE) {
                        activity.binding.llHorizontalPlayControler.setVisibility(View.VISIBLE);
                        activity.binding.llHorizontalProgressControl.setVisibility(View.VISIBLE);
                    } else {
                        activity.binding.llHorizontalPlayControler.setVisibility(View.GONE);
                        activity.binding.llHorizontalProgressControl.setVisibility(View.GONE);
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            CloudStorageRecNormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                // Flings only steer the camera when the requested orientation is exactly
                // landscape.
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    float velX = Math.abs(velocityX);
                    float velY = Math.abs(velocityY);
                    float offX = Math.abs(e1.getX() - e2.getX());
                    float offY = Math.abs(e1.getY() - e2.getY());
                    float ix, iy;
                    ix = iy = 0;

                    // 只保留较大方向的速度
                    if (velY < velX) {
                        ix = velX;
                    } else {
                        iy = velY;
                    }

                    boolean left, right, up, down;
                    left = right = up = down = false;
                    int speed = 0;
                    // Speed is the travel divided by 10: a 37-pixel horizontal move gives 3, a
                    // 10.5-pixel move gives 1, and a move of 10 pixels or less leaves speed at 0.
                    if (ix > iy) { /************* 左右 *************/
                        if (offX > FLING_MIN_DISTANCE) {
                            speed = FLING_MAX_DISTANCE > (int) offX ? 1 : (int) (offX / FLING_MAX_DISTANCE);
                        }

                        // A direction is set only when velocity exceeds 80 and travel exceeds 10;
                        // a finger moving from right to left sets left.
                        if (ix > FLING_MIN_VELOCITY && offX > FLING_MIN_DISTANCE) {
                            if (e1.getX() > e2.getX()) {
                                left = true;
                            } else {
                                right = true;
                            }
                        }
                    } else if (ix < iy) { /************* 上下 *************/
                        if (offY > FLING_MIN_DISTANCE) {
                            speed = FLING_MAX_DISTANCE > (int) offY ? 1 : (int) (offY / FLING_MAX_DISTANCE);
                        }

                        if (iy > FLING_MIN_VELOCITY && offY > FLING_MIN_DISTANCE) {
                            // A finger moving up (start y greater) sets down, and a finger moving
                            // down sets up.
                            if (e1.getY() > e2.getY()) {
                                down = true;
                            } else {
                                up = true;
                            }
                        }
                    } else if (offY < offX) { /************* 左右 *************/
                        if (ix > FLING_MIN_VELOCITY && offX > FLING_MIN_DISTANCE) {
                            if (e1.getX() > e2.getX()) {
                                left = true;
                            } else {
                                right = true;
                            }
                        }
                    } else { /************* 上下 *************/
                        if (iy > FLING_MIN_VELOCITY
                                && offY > FLING_MIN_DISTANCE) {
                            if (e1.getY() > e2.getY()) {
                                down = true;
                            } else {
                                up = true;
                            }
                        }
                    }

                    // Speed is capped at 5, so a 120-pixel move (12) becomes 5.
                    if (speed > 5) {
                        speed = 5;
                    }
                    // Sent on every landscape fling, so a slow or short one sends all direction
                    // flags false.
                    activity.mPanoPlayer.setPTZAction(left, right, down, up, speed);
                }
            }
            return false;
        }
    }
}
