/*
 * Plays cloud-stored recordings of one device in a fisheye GL view, one file at a time, from a
 * list handed over in the launching Intent. actionStart packs the list, start position, login
 * handle, credentials and server addresses into the Intent, and doInOnCreateMethod unpacks them
 * before building the player and seek bars. Playback starts in onResume and stops in onPause, and
 * mIsPlaying, kept by startPlay and stopPlay, is the state that the click handlers, screenshot and
 * voice toggle check. Orientation changes reach onConfigurationChanged, which swaps between a 16:9
 * portrait layout and a full-screen landscape one. In landscape, taps show or hide the overlay
 * controls and flings become SendPTZAction calls; progress arrives as handler messages that move
 * both seek bars.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.custom.RecordFileInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LibContext;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.NVPanoPlayer;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements OnTouchListener so touches on the GL view reach the gesture detector, and
 * OnSeekBarChangeListener for both seek bars; each action is applied to both the vertical and
 * horizontal control sets so they stay in step.
 */
public class CloudRecNormalPlayerActivity extends BaseActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "CloudRecPlayerActivity";

    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.rl_cloud_rec_player_top_bar)
    RelativeLayout mRlCommonTopBar;
    @BindView(R.id.fl_cloud_rec_player_container)
    FrameLayout mFlPlayerContainer;
    /**
     * The vertical and horizontal views are duplicates for the two orientations; pause icons,
     * voice icons, progress and enabled state are always changed on both together.
     */
    @BindView(R.id.iv_cloud_rec_player_last_video_vertical)
    ImageView mIvVerticalLastVideo;
    @BindView(R.id.iv_cloud_rec_player_pause_video_vertical)
    ImageView mIvVerticalPauseVideo;
    @BindView(R.id.iv_cloud_rec_player_next_video_vertical)
    ImageView mIvVerticalNextVideo;
    @BindView(R.id.iv_cloud_rec_player_vertical_play_voice)
    ImageView mIvVerticalPlayVoice;
    @BindView(R.id.iv_cloud_rec_player_vertical_play_screenshot)
    ImageView mIvVerticalScreenshot;
    @BindView(R.id.seekbar_cloud_rec_player_vertiial)
    SeekBar mSeekBarVertical;
    @BindView(R.id.iv_cloud_rec_player_next_video_horizontal)
    ImageView mIvHorizontalNextVideo;
    @BindView(R.id.iv_cloud_rec_player_pause_video_horizontal)
    ImageView mIvHorizontalPauseVideo;
    @BindView(R.id.iv_cloud_rec_player_last_video_horizontal)
    ImageView mIvHorizontalLastVideo;
    @BindView(R.id.iv_cloud_rec_player_horizontal_play_voice)
    ImageView mIvHorizontalPlayVoice;
    @BindView(R.id.iv_cloud_rec_player_horizontal_play_screenshot)
    ImageView mIvHorizontalScreenshot;
    @BindView(R.id.iv_cloud_rec_player_horizontal_play_view_vertical)
    ImageView mIvHorizontalToVertical;
    @BindView(R.id.iv_cloud_rec_player_vertical_play_view_horizontal)
    ImageView mIvVerticalToHorizontal;
    @BindView(R.id.seekbar_cloud_rec_player_horizontal)
    SeekBar mSeekBarHorizontal;
    @BindView(R.id.ll_cloud_rec_player_vertical_bottom)
    LinearLayout mLlVerticalBottom;
    @BindView(R.id.ll_cloud_rec_player_horizontal_play_controler)
    LinearLayout mLlHorizontalPlayCtrl;
    @BindView(R.id.txt_cloud_rec_player_vertiial_start_time)
    TextView mTxtVerticalStartTime;
    @BindView(R.id.txt_cloud_rec_player_vertiial_end_time)
    TextView mTxtVerticalEndTime;
    @BindView(R.id.txt_cloud_rec_player_horizontal_start_time)
    TextView mTxtHorizontalStartTime;
    @BindView(R.id.txt_cloud_rec_player_horizontal_end_time)
    TextView mTxtHorizontalEndTime;
    @BindView(R.id.ll_cloud_rec_player_vertical_progress_control)
    LinearLayout mLlVerticalProgressCtrl;
    @BindView(R.id.ll_cloud_rec_player_horizontal_progress_control)
    LinearLayout mLlHorizontalProgressCtrl;


    /**
     * Created in initPlayer and released and set to null in onDestroy; the null checks in the
     * lifecycle and playback methods turn them into no-ops after that.
     */
    private NVPanoPlayer mPanoPlayer;
    /**
     * Read once, when initPlayer passes it to GLFisheyeView.setMode, so changing it later has no
     * effect on an existing view.
     */
    private int mPlayMode = 13;                                                         // 播放模式
    private boolean mPlaySound = true;
    /**
     * Set to true only by startPlay and to false only by stopPlay; it gates the pause button,
     * screenshots, the voice toggle and the delayed file-switch task.
     */
    private boolean mIsPlaying;
    /**
     * Passed to StartCloudPlayBack on every start and to SetAudioParam on each toggle, so the
     * sound choice carries over when switching to another file.
     */
    private boolean mIsPlayVoice = true;
    private GestureDetector mGestureDetector;
    /**
     * Holds the delayed file-switch tasks. Each switch, the pause button and onPause clear every
     * pending callback before doing anything else, and a task only re-posts itself, so at most one
     * switch task is pending at a time.
     */
    private final Handler mSwitchHandler = new Handler();
    /**
     * Each instance keeps its own helper and value, starting in portrait.
     */
    private ScreenSwitchUtils mScreenSwitchUtils;
    /**
     * Written only by portrait() from onConfigurationChanged; back() reads it to decide between
     * rotating back and asking to stop playback.
     */
    private boolean isPortrait = true;                                           // 保存当前屏幕的状态，默认为竖屏

    /**
     * Connection values copied from the Intent extras in doInOnCreateMethod; ints default to 0 and
     * both ports to 80 when an extra is absent.
     */
    private int mDeviceID;
    private String mAccessToken;
    private int mUserID;
    private String mEcsIP;
    private int mEcsPort;
    private String mEcsIP2;
    private int mEcsPort2;
    private LoginHandle mLoginHandle;
    /**
     * mRecListPosition indexes mRecInfoList; the previous and next buttons keep it within 0 to
     * size minus 1, and startPlay always plays the entry at this index.
     */
    private ArrayList<RecordFileInfo> mRecInfoList;
    private int mRecListPosition;
    /**
     * The same keys are used by actionStart to write the extras and by doInOnCreateMethod to read
     * them, so a change must be made in both places.
     */
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_LOGINHANDLE = "loginHandle";

    /**
     * The storage code links the request in checkPermissionStorage to its AfterPermissionGranted
     * annotation.
     */
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 0x01;
    private static final int REQUEST_CODE_PERMISSION_STORAGE = 0x02;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cloud_rec_normal_player);
    }

    /**
     * The orientation listener runs only between onStart and onStop; its helper is created in
     * doInOnCreateMethod, so it already exists when onStart first runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }

    /**
     * Playback is started on every resume, including the first one after creation, so coming back
     * to the foreground calls StartCloudPlayBack again for the current file.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        startPlay();
    }

    /**
     * Pending switch tasks are removed before stopPlay so a delayed startPlay cannot fire while
     * the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        mSwitchHandler.removeCallbacksAndMessages(null);
        stopPlay();
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent startIntent) {
        // The record list and login handle travel inside the "msgData" bundle, the other values as
        // plain extras; the position defaults to 0.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("msgData");
            mRecListPosition = intent.getIntExtra(KEY_RECORDFILE_POSITION, 0);
            if (bundle != null) {
                LogUtil.i(TAG, "bundle != null");
                mRecInfoList = bundle.getParcelableArrayList(KEY_RECORDFILEINFO);
                mLoginHandle = bundle.getParcelable(KEY_LOGINHANDLE);
            }
            mDeviceID = intent.getIntExtra(KEY_DEVICE_ID, 0);
            mAccessToken = intent.getStringExtra(KEY_ACCESSTOKEN);
            mUserID = intent.getIntExtra(KEY_USERID, 0);
            mEcsIP = intent.getStringExtra(KEY_ECSIP);
            mEcsPort = intent.getIntExtra(KEY_ECSPORT, 80);
            mEcsIP2 = intent.getStringExtra(KEY_ECSIP2);
            mEcsPort2 = intent.getIntExtra(KEY_ECSPORT2, 80);
        }
        mTvTextCommonTopBar.setText(getString(R.string.str_play_cloud_rec));
        // Both end-time labels show the length of the file at the starting position, formatted by
        // getCheckTimeBySeconds with "00:00:00" as the second argument.
        mTxtVerticalEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        mTxtHorizontalEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        // initPlayer must run before onResume calls startPlay, because startPlay does nothing
        // while mPanoPlayer is null.
        initPlayer();
        initPlayBackSeekBar();
        initScreenSwitch();
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    /**
     * 开始屏幕旋转监听
     */
    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    /**
     * 结束屏幕旋转监听
     */
    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    /**
     * Used by the rotate buttons and by back() while in landscape.
     */
    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * 更新屏幕状态
     *
     * @param isPortrait 是否竖屏
     */
    private void portrait(boolean isPortrait) {
        // The parameter shadows the field, so this is needed to write it.
        this.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    /**
     * Only the portrait and landscape values change the layout; any other orientation value leaves
     * the current views as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;
        LogUtil.i(TAG, "onConfigurationChanged: " + ori);
        System.gc();
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    /**
     * 竖屏界面显示
     */
    private void showPortraitView() {
        mRlCommonTopBar.setVisibility(View.VISIBLE);
        mLlVerticalBottom.setVisibility(View.VISIBLE);
        mLlVerticalProgressCtrl.setVisibility(View.VISIBLE);
        mLlHorizontalPlayCtrl.setVisibility(View.GONE);
        mLlHorizontalProgressCtrl.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFlPlayerContainer.getLayoutParams();
        params.dimensionRatio = "16:9";
        params.width = 0;
        params.height = 0;
        mFlPlayerContainer.setLayoutParams(params);
    }

    /**
     * Requests landscape, which the getRequestedOrientation checks in the gesture listener and the
     * finish callback rely on. The horizontal overlay rows are left as they are; single taps show
     * and hide them. The 16:9 ratio stays set but has no effect, because ConstraintLayout applies
     * a ratio only when one side is 0.
     */
    private void showLandscapeView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mRlCommonTopBar.setVisibility(View.GONE);
        mLlVerticalBottom.setVisibility(View.GONE);
        mLlVerticalBottom.setVisibility(View.GONE);
        mLlVerticalProgressCtrl.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFlPlayerContainer.getLayoutParams();
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        mFlPlayerContainer.setLayoutParams(params);
    }

    /**
     * Forwards only the GL view's events to the gesture detector; returning false leaves the event
     * unconsumed, so the view's own touch handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Each pair of vertical and horizontal buttons falls through to the same case, so both
     * orientations behave the same.
     */
    @OnClick({R.id.btn_left_common_top_bar, R.id.iv_cloud_rec_player_next_video_vertical,
            R.id.iv_cloud_rec_player_pause_video_vertical, R.id.iv_cloud_rec_player_last_video_vertical,
            R.id.iv_cloud_rec_player_vertical_play_screenshot, R.id.iv_cloud_rec_player_vertical_play_voice,
            R.id.iv_cloud_rec_player_next_video_horizontal,
            R.id.iv_cloud_rec_player_pause_video_horizontal, R.id.iv_cloud_rec_player_last_video_horizontal,
            R.id.iv_cloud_rec_player_horizontal_play_screenshot, R.id.iv_cloud_rec_player_horizontal_play_voice,
            R.id.iv_cloud_rec_player_horizontal_play_view_vertical, R.id.iv_cloud_rec_player_vertical_play_view_horizontal})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                back();
                break;
            // 播放上一个
            case R.id.iv_cloud_rec_player_last_video_horizontal:
            case R.id.iv_cloud_rec_player_last_video_vertical:
                // At position 0 the check is -1 >= 0, which fails, so the user gets the first-file
                // toast and playback is untouched.
                if ((mRecListPosition - 1) >= 0) {
                    mRecListPosition--;
                    stopPlay();
                    mSwitchHandler.removeCallbacksAndMessages(null);
                    // Starts the new file about one second later on the main thread. If playback
                    // is running again in the meantime, the task
                    // re-posts itself every 1000 ms and only calls startPlay once mIsPlaying is
                    // false, so it does not start over a running playback.
                    final Handler han = mSwitchHandler;
                    han.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsPlaying) {
                                han.postDelayed(this, 1000);
                            } else {
                                startPlay();
                            }
                        }
                    }, 1000);
                } else {
                    showToast(getString(R.string.str_first_file), Toast.LENGTH_SHORT);
                }
                break;
            // 暂停/继续播放
            case R.id.iv_cloud_rec_player_pause_video_horizontal:
            case R.id.iv_cloud_rec_player_pause_video_vertical:
                // Clears any pending delayed start so that a file switch cannot restart playback
                // after the user pauses, or start a second time after the user resumes.
                mSwitchHandler.removeCallbacksAndMessages(null);
                if (mIsPlaying) {
                    // Seeking is disabled while stopped; startPlay enables both bars again as
                    // well.
                    mSeekBarVertical.setEnabled(false);
                    mSeekBarHorizontal.setEnabled(false);
                    stopPlay();
                } else {
                    mSeekBarVertical.setEnabled(true);
                    mSeekBarHorizontal.setEnabled(true);
                    startPlay();
                }
                break;
            // 播放下一个
            case R.id.iv_cloud_rec_player_next_video_horizontal:
            case R.id.iv_cloud_rec_player_next_video_vertical:
                // With 5 files and position 4 the check is 5 < 5, which fails, so the last-file
                // toast is shown.
                if ((mRecListPosition + 1) < mRecInfoList.size()) {
                    mRecListPosition++;
                    stopPlay();
                    mSwitchHandler.removeCallbacksAndMessages(null);
                    // Same delayed, re-checking start as in the previous-file branch above.
                    final Handler han = mSwitchHandler;
                    han.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsPlaying) {
                                han.postDelayed(this, 1000);
                            } else {
                                startPlay();
                            }
                        }
                    }, 1000);
                } else {
                    showToast(getString(R.string.str_last_file), Toast.LENGTH_SHORT);
                }
                break;
            // 截图
            case R.id.iv_cloud_rec_player_horizontal_play_screenshot:
            case R.id.iv_cloud_rec_player_vertical_play_screenshot:
                screenshot();
                break;
            // 语音
            case R.id.iv_cloud_rec_player_horizontal_play_voice:
            case R.id.iv_cloud_rec_player_vertical_play_voice:
                voiceToggle();
                break;
            // 切换横竖屏
            case R.id.iv_cloud_rec_player_horizontal_play_view_vertical:
            case R.id.iv_cloud_rec_player_vertical_play_view_horizontal:
                toggleScreen();
                break;
        }
    }

    /**
     * A seek is sent only when the finger is lifted, using the bar's 0 to 99 value.
     * onProgressChanged ignores both drags and the setProgress calls from handleMessage, so
     * progress updates from the player never trigger a seek.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        mPanoPlayer.SetPlayIndex(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * The player sends its messages to mBaseActivityHandler (see initPlayer). Only messages with
     * arg1 equal to 2 are handled, and their arg2 is written to both bars, whose range is 0 to 99.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 2) {
            LogUtil.i("seekbartest", "arg2:" + msg.arg2);
            mSeekBarVertical.setProgress(msg.arg2);
            mSeekBarHorizontal.setProgress(msg.arg2);
        }
    }

    /**
     * The system back key and the top-bar back button share the same handling.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The GL view is given to the player before being added to the container, because addView
     * takes it back through getGLFisheyeView. The player also gets the activity handler for
     * progress messages, and hardware decoding is turned off. SelectWindow(0) runs here, before
     * any startPlay, which then passes Player.CurrentSelPlayer() to setPlaying.
     */
    private void initPlayer() {
        // 实例化Player对象
        mPanoPlayer = new NVPanoPlayer(this, false);
        GLFisheyeView glView = new GLFisheyeView(this);
        glView.setMode(mPlayMode);
        glView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(glView);
        // 把GlFishView添加到布局中，将会显示在界面上
        mFlPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        // 设置Player的Handler将消息传递过去
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        // 设置是否硬解
        mPanoPlayer.setHWDecodeStatus(false, false);
        // 设置当前选中的window
        LibContext.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        // 回调函数
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void onReceiveFinishMSG(int i) {
                CloudRecNormalPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "onReceiveFinishMSG: ");
                        if (mIsPlaying) {
                            stopPlay();
                        }
                        mSeekBarVertical.setProgress(0);
                        mSeekBarHorizontal.setProgress(0);
                        if (CloudRecNormalPlayerActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            mLlHorizontalPlayCtrl.setVisibility(View.VISIBLE);
                            mLlHorizontalProgressCtrl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            // Time updates are ignored here; progress reaches the seek bars only through
            // handleMessage.
            @Override
            public void setTime(long l) {

            }
        });
    }


    /**
     * Does nothing while mPanoPlayer is null, and in that case mIsPlaying keeps its value.
     * Otherwise it clears Defines._capWidth and _capHeight, marks the selected player as playing,
     * enables rendering and starts cloud playback of the current list entry with the current sound
     * choice, then calls playAudio. It then sets the flag, enables seeking and shows the pause
     * icons.
     */
    private void startPlay() {
        if (mPanoPlayer != null) {
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            mPanoPlayer.StartCloudPlayBack(0, mUserID, mDeviceID, "123", mAccessToken, mEcsIP, mEcsPort,
                    mRecInfoList.get(mRecListPosition), mIsPlayVoice, mLoginHandle);
            mPanoPlayer.playAudio();
            LogUtil.d("player_jw", "初始化NormalPlayer");
            mIsPlaying = true;
            mSeekBarVertical.setEnabled(true);
            mSeekBarHorizontal.setEnabled(true);
            mIvVerticalPauseVideo.setImageResource(R.drawable.btn_pause_video_gray);
            mIvHorizontalPauseVideo.setImageResource(R.drawable.btn_pause_video_white);
        }
    }

    /**
     * Unlike startPlay, it clears mIsPlaying and shows the play icons even when the player is
     * null, so after any stopPlay the flag is false.
     */
    private void stopPlay() {
        if (mPanoPlayer != null) {
            mPanoPlayer.StopPlay();
        }
        mIsPlaying = false;
        mIvVerticalPauseVideo.setImageResource(R.drawable.btn_play_video_gray);
        mIvHorizontalPauseVideo.setImageResource(R.drawable.btn_play_video_white);
    }

    /**
     * 初始化Seekbar
     */
    private void initPlayBackSeekBar() {
        mSeekBarVertical.setOnSeekBarChangeListener(this);
        mSeekBarVertical.setMax(99);
        mSeekBarVertical.setProgress(0);
        mSeekBarHorizontal.setOnSeekBarChangeListener(this);
        mSeekBarHorizontal.setMax(99);
        mSeekBarHorizontal.setProgress(0);
    }

    /**
     * Chooses by requested orientation: from landscape it requests portrait and applies the same
     * view changes as showPortraitView; otherwise it applies the same changes as
     * showLandscapeView.
     */
    private void changePlayerOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mRlCommonTopBar.setVisibility(View.VISIBLE);
            mLlVerticalBottom.setVisibility(View.VISIBLE);
            mLlVerticalProgressCtrl.setVisibility(View.VISIBLE);
            mLlHorizontalPlayCtrl.setVisibility(View.GONE);
            mLlHorizontalProgressCtrl.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFlPlayerContainer.getLayoutParams();
            params.dimensionRatio = "16:9";
            params.width = 0;
            params.height = 0;
            mFlPlayerContainer.setLayoutParams(params);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mRlCommonTopBar.setVisibility(View.GONE);
            mLlVerticalBottom.setVisibility(View.GONE);
            mLlVerticalBottom.setVisibility(View.GONE);
            mLlVerticalProgressCtrl.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mFlPlayerContainer.getLayoutParams();
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            mFlPlayerContainer.setLayoutParams(params);

        }
    }


    /**
     * Returns true only when the permission is already held; otherwise it starts the request and
     * returns false, so no screenshot is taken. After a grant, EasyPermissions runs this annotated
     * method again, which only re-checks and returns true; the user must tap screenshot again.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_STORAGE)
    private boolean checkPermissionStorage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(
                    this, getString(R.string.str_permission_screenshot_rationale),
                    REQUEST_CODE_PERMISSION_STORAGE, perms);
        }
        return false;
    }

    /**
     * 截图
     */
    private void screenshot() {
        // Screenshots need a player and running playback; otherwise a toast explains the limit.
        if ((mPanoPlayer != null) && mIsPlaying) {
            if (checkPermissionStorage()) {
                // Declared outside the try so the catch can delete the file. It is set before the
                // output stream opens, so any exception from then on, including from compress,
                // close or updateMediaStore, removes the file through handleSaveFileFailed.
                String savedFilePath = null;
                try {
                    String filePath = GlobalDefines.getImageFilePath();
                    if (filePath != null) {
                        Bitmap bitmap = mPanoPlayer.Screenshot();
                        if (bitmap != null) {
                            File file = new File(filePath);
                            // The result of mkdirs is not checked; if the directory cannot be
                            // made, opening the output stream throws and the catch below shows the
                            // failure toast.
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String imgName = GlobalDefines.getScreenshotFileName(GlobalDefines.getFileNameSimpleDateFormat().format(new Date()), mDeviceID);
                            File img = new File(file.getAbsolutePath() + File.separator + imgName);
                            savedFilePath = img.getAbsolutePath();
                            FileOutputStream out = new FileOutputStream(img);
                            try {
                                // Quality 100 is the highest JPEG quality; the finally block
                                // closes the stream even when compress or flush throws.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                            } finally {
                                out.close();
                            }
                            showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                            String[] paths = new String[]{savedFilePath};
                            GlobalDefines.updateMediaStore(this, paths);
                            // The bitmap is not used after it has been saved, so it is recycled
                            // here; an exception from recycle is only logged and the screenshot
                            // still counts as saved.
                            try {
                                bitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                        }
                    } else {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    handleSaveFileFailed(savedFilePath);
                }

            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A null path means the failure happened before a file name was chosen, so there is nothing to
     * delete; errors while deleting are only logged.
     */
    private void handleSaveFileFailed(String savedFilePath) {
        if (savedFilePath != null) {
            try {
                File imgFile = new File(savedFilePath);
                if (imgFile.exists()) {
                    imgFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 语音开关
     */
    private void voiceToggle() {
        // The icons are switched before the flag is flipped, so they show the new state. For
        // example, with sound on, the closed icons are shown, the flag becomes false and
        // SetAudioParam(false) is sent. The toggle only works while playing.
        if ((mPanoPlayer != null) && mIsPlaying) {
            if (mIsPlayVoice) {
                mIvVerticalPlayVoice.setImageResource(R.drawable.ic_voice_close_normal);
                mIvHorizontalPlayVoice.setImageResource(R.drawable.ic_voice_close_white);
            } else {
                mIvVerticalPlayVoice.setImageResource(R.drawable.ic_voice_open_normal);
                mIvHorizontalPlayVoice.setImageResource(R.drawable.ic_voice_open_white);
            }
            mIsPlayVoice = !mIsPlayVoice;
            mPanoPlayer.SetAudioParam(mIsPlayVoice);
        } else {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
        }
    }


    /**
     * 返回键和左上角返回键的操作
     */
    private void back() {
        // In landscape, back only rotates to portrait; in portrait it asks for confirmation and
        // finishes the activity on confirm, while cancel leaves playback running.
        if (!isPortrait) {
            toggleScreen();
        } else {
            showConfirmAndCancelDialog(false, true,
                    true,
                    getString(R.string.str_stop_play_title),
                    getString(R.string.str_stop_play_content),
                    true,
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
     * 启动方法
     */
    public static void actionStart(Context context, ArrayList<RecordFileInfo> recordFileInfos,
                                   int deviceID, int position, LoginHandle loginHandle, int uid, String accesstoken,
                                   String ecsip, int ecsport, String ecsip2, int ecsport2) {
        // The record list and login handle go into the Parcelable "msgData" bundle, and everything
        // else goes in as plain extras under the keys that doInOnCreateMethod reads.
        Intent intent = new Intent(context, CloudRecNormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_RECORDFILEINFO, recordFileInfos);
        bundle.putParcelable(KEY_LOGINHANDLE, loginHandle);
        intent.putExtra("msgData", bundle);
        intent.putExtra(KEY_RECORDFILE_POSITION, position);
        intent.putExtra(KEY_DEVICE_ID, deviceID);
        intent.putExtra(KEY_ACCESSTOKEN, accesstoken);
        intent.putExtra(KEY_USERID, uid);
        intent.putExtra(KEY_ECSIP, ecsip);
        intent.putExtra(KEY_ECSPORT, ecsport);
        intent.putExtra(KEY_ECSIP2, ecsip2);
        intent.putExtra(KEY_ECSPORT2, ecsport2);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Detaches the time callback before releasing the player, then nulls the field so the
        // null-guarded methods become no-ops.
        if (mPanoPlayer != null) {
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the activity only through a WeakReference so the detector does not keep it alive;
     * every callback returns false and does nothing once the reference has been cleared.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<CloudRecNormalPlayerActivity> mWeakReference;
        /**
         * Distances are in pixels, as MotionEvent coordinates are, and velocities in pixels per
         * second, as GestureDetector reports them. FLING_MAX_DISTANCE equals FLING_MIN_DISTANCE,
         * so step is the distance divided by 10.
         */
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;
        private int FLING_MAX_DISTANCE = FLING_MIN_DISTANCE;

        GestureListener(CloudRecNormalPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CloudRecNormalPlayerActivity activit = GestureListener.this.mWeakReference.get();
            if (activit == null) {
                return false;
            } else if ((activit.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                if (activit.mLlHorizontalPlayCtrl.getVisibility() == View.GONE) {
                    activit.mLlHorizontalPlayCtrl.setVisibility(View.VISIBLE);
                    activit.mLlHorizontalProgressCtrl.setVisibility(View.VISIBLE);
                } else {
                    activit.mLlHorizontalPlayCtrl.setVisibility(View.GONE);
                    activit.mLlHorizontalProgressCtrl.setVisibility(View.GONE);
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            CloudRecNormalPlayerActivity activit = GestureListener.this.mWeakReference.get();
            if (activit == null) {
                return false;
            } else if ((activit.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                float xVelocity = Math.abs(velocityX);
                float xDistance = Math.abs(e1.getX() - e2.getX());
                float yVelocity = Math.abs(velocityY);
                float yDistance = Math.abs(e1.getY() - e2.getY());

                // 只保留主方向上的速度
                if (yVelocity >= xVelocity) {
                    xVelocity = 0;
                } else {
                    yVelocity = 0;
                }

                boolean flingLeft = false;
                boolean flingRight = false;
                boolean flingUp = false;
                boolean flingDown = false;
                // step stays 0 when the distance is 10 px or less; beyond that it is the distance
                // divided by 10, truncated, so a 35 px move gives 3.
                int step = 0;
                if (yVelocity < xVelocity) {
                    if (xDistance > FLING_MIN_DISTANCE) {
                        if (xDistance > FLING_MAX_DISTANCE) {
                            step = (int) (xDistance / FLING_MAX_DISTANCE);
                        } else {
                            step = 1;
                        }
                    }

                    if ((xVelocity > FLING_MIN_VELOCITY) && (xDistance > FLING_MIN_DISTANCE)) {
                        if (e1.getX() > e2.getX()) {
                            flingLeft = true;
                        } else {
                            flingRight = true;
                        }
                    }
                } else if (yVelocity > xVelocity) {
                    if (yDistance > FLING_MIN_DISTANCE) {
                        if (yDistance > FLING_MAX_DISTANCE) {
                            step = (int) (yDistance / FLING_MAX_DISTANCE);
                        } else {
                            step = 1;
                        }
                    }

                    if ((yVelocity > FLING_MIN_VELOCITY) && (yDistance > FLING_MIN_DISTANCE)) {
                        if (e1.getY() > e2.getY()) {
                            flingUp = true;
                        } else {
                            flingDown = true;
                        }
                    }
                } else if (yDistance >= xDistance) {
                    if ((yVelocity > FLING_MIN_VELOCITY) && (yDistance > FLING_MIN_DISTANCE)) {
                        if (e1.getY() > e2.getY()) {
                            flingUp = true;
                        } else {
                            flingDown = true;
                        }
                    }
                } else if ((xVelocity > FLING_MIN_VELOCITY) && (xDistance > FLING_MIN_DISTANCE)) {
                    if (e1.getX() > e2.getX()) {
                        flingLeft = true;
                    } else {
                        flingRight = true;
                    }
                }
                // The step is capped at 5. The call is made on every landscape fling, even when no
                // direction flag was set, for example for a fling slower than 80 px/s.
                activit.mPanoPlayer.SendPTZAction(flingLeft, flingRight, flingUp, flingDown, (step > 5 ? 5 : step));
            }
            return false;
        }
    }
}
