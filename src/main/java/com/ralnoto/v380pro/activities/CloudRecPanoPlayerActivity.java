/*
 * Plays recordings stored in the cloud, one file at a time from a list, through a panoramic
 * fisheye player, with one set of controls for portrait and another for landscape. actionStart
 * packs the file list, the login handle and the server parameters into an Intent. The setup hook
 * unpacks them, builds the player and its GL view, and chooses the device mode from the camera
 * type. Playback starts in onResume and stops in onPause; the next and previous buttons change the
 * index and start the new file through mSwitchHandler. mIsPlaying gates screenshots, voice and the
 * popups, while mMode and mPlayMode are shared by the popups and the orientation views to pick the
 * rendering layout.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.ralnoto.sdk.media.ITimeTextCallback;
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
 * The activity is the touch listener for the GL view and the change listener for both seek bars.
 * The portrait bar and the landscape bar share the same seek callbacks, and the code that updates
 * progress sets both bars together.
 */
public class CloudRecPanoPlayerActivity extends BaseActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "CloudRecPlayerActivity";
    /**
     * Extra keys shared by actionStart and doInOnCreateMethod. A key that is renamed on only one
     * side leaves the reader with its default: 0, null, or port 80.
     */
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 1;
    private static final int REQUEST_CODE_PERMISSION_STORAGE = 2;
    /**
     * These heights are in dp and are converted with GlobalDefines.dp2px where they are used.
     * MODE_HEIGHT and POPUP_WINDOW_MODE_HEIGHT set the size of the device-mode button, and both
     * also feed the upward offset of the mode popup.
     */
    private static final int MODE_HEIGHT = 44;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    /**
     * This margin is added to the popup offsets as it stands, without dp2px, so it counts as
     * pixels.
     */
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.rl_cloud_rec_player_top_bar)
    RelativeLayout mRlCommonTopBar;
    /**
     * Each instance keeps its own value, starting in portrait.
     */
    private boolean isPortrait = true;
    /**
     * Read from the intent bundle. initModeStatus reads its camera type and startPlay passes it to
     * the cloud playback call, so it must be set before initView runs.
     */
    private LoginHandle mLoginHandle;
    private ArrayList<RecordFileInfo> mRecInfoList;
    /**
     * Index into mRecInfoList of the current file. The next and previous buttons keep it between 0
     * and size minus 1, and startPlay reads it on every start.
     */
    private int mRecListPosition;
    private NVPanoPlayer mPanoPlayer;
    /**
     * Holds 0 or 1. It is chosen from the camera type in initModeStatus, or from the mode popup.
     * It decides which play-mode popup layout appears, and whether landscape shows the right-hand
     * menu or forces the GL view to mode 12.
     */
    private int mMode;
    /**
     * Rendering mode passed to GLFisheyeView.setMode. The popups set it to 0, 3, 4, 6, 7 or 11,
     * and a device-mode switch resets it to 0. Landscape in mode 0 overrides the view with 12
     * without changing this field, so showPortraitView can put the chosen mode back.
     */
    private int mPlayMode = 0;
    /**
     * Set by startPlay and cleared by stopPlay. It gates screenshots, voice toggling and both
     * popups, and the delayed file switch waits until it is false.
     */
    private boolean mIsPlaying;
    private boolean mPlaySound = true;
    /**
     * Audio on or off, given to StartCloudPlayBack and to SetAudioParam. voiceToggle flips it, and
     * it carries over when the file changes.
     */
    private boolean mIsPlayVoice = true;
    private boolean mIsReverse = false;
    private boolean mReversePRI = false;
    /**
     * Each onCreate builds a helper for this instance.
     */
    private ScreenSwitchUtils mScreenSwitchUtils;
    /**
     * Main-thread handler that carries only the delayed start after a file switch. onPause and the
     * pause button clear it, so no queued start runs after playback has been stopped on purpose.
     */
    private final Handler mSwitchHandler = new Handler();
    /**
     * Each popup is rebuilt every time it opens. The previous instance is dismissed and dropped
     * first, so at most one of each kind is showing.
     */
    private PopupWindow mPlayModeSettingPopupWindow;
    private PopupWindow mModeSettingPopupWindow;
    /**
     * Receives the GL view's touch events from onTouch. Its listener holds the activity only
     * weakly.
     */
    private GestureDetector mGestureDetector;
    @BindView(R.id.fl_cloud_rec_pano_player_container)
    FrameLayout mFlPlayerContainer;
    @BindView(R.id.tv_pano_player_time)
    TextView mTvTimeOSD;
    @BindView(R.id.seekbar_cloud_rec_pano_player_vertiial)
    SeekBar mSeekBarVertical;
    @BindView(R.id.seekbar_cloud_rec_pano_player_horizontal)
    SeekBar mSeekBarHorizontal;
    @BindView(R.id.iv_cloud_rec_pano_player_vertical_play_view_horizontal)
    ImageView mIvVerticalToHorizontal;
    @BindView(R.id.iv_cloud_rec_pano_player_vertical_play_screenshot)
    ImageView mIvVerticalScreenshot;
    @BindView(R.id.iv_cloud_rec_pano_player_vertical_play_voice)
    ImageView mIvVerticalPlayVoice;
    @BindView(R.id.txt_cloud_rec_pano_player_vertiial_start_time)
    TextView mTxtVerticalStartTime;
    @BindView(R.id.txt_cloud_rec_pano_player_vertiial_end_time)
    TextView mTxtVerticalEndTime;
    @BindView(R.id.txt_cloud_rec_pano_player_horizontal_start_time)
    TextView mTxtHorizontalStartTime;
    @BindView(R.id.txt_cloud_rec_pano_player_horizontal_end_time)
    TextView mTxtHorizontalEndTime;
    @BindView(R.id.iv_cloud_rec_pano_player_last_video_vertical)
    ImageView mIvVerticalLastVideo;
    @BindView(R.id.iv_cloud_rec_pano_player_next_video_vertical)
    ImageView mIvVerticalNextVideo;
    @BindView(R.id.iv_cloud_rec_pano_player_pause_video_vertical)
    ImageView mIvVerticalPauseVideo;
    @BindView(R.id.iv_cloud_rec_pano_player_vertical_play_playmode)
    ImageView mIvVerticalPlayPlaymode;
    @BindView(R.id.iv_cloud_rec_pano_player_vertical_play_devicemode)
    ImageView mIvVerticalPlayDevicemode;
    @BindView(R.id.ll_cloud_rec_pano_player_vertical_progress_control)
    LinearLayout mLlVerticalProgressCtrl;
    @BindView(R.id.ll_cloud_rec_pano_player_vertical_bottom)
    LinearLayout mLlVerticalBottom;
    @BindView(R.id.iv_cloud_rec_pano_player_last_video_horizontal)
    ImageView mIvHorizontalLastVideo;
    @BindView(R.id.iv_cloud_rec_pano_player_next_video_horizontal)
    ImageView mIvHorizontalNextVideo;
    @BindView(R.id.iv_cloud_rec_pano_player_pause_video_horizontal)
    ImageView mIvHorizontalPauseVideo;
    @BindView(R.id.ll_cloud_rec_pano_player_horizontal_play_controler)
    LinearLayout mLlHorizontalPlayCtrl;
    @BindView(R.id.ll_cloud_rec_pano_player_horizontal_progress_control)
    LinearLayout mLlHorizontalProgressCtrl;
    @BindView(R.id.iv_cloud_rec_pano_player_horizontal_play_view_vertical)
    ImageView mIvHorizontalToVertical;
    @BindView(R.id.iv_cloud_rec_pano_player_horizontal_play_screenshot)
    ImageView mIvHorizontalScreenshot;
    @BindView(R.id.iv_cloud_rec_pano_player_horizontal_play_voice)
    ImageView mIvHorizontalPlayVoice;
    @BindView(R.id.ll_cloud_rec_pano_player_horizontal_right_menu)
    LinearLayout mLlHorizontalRightMenu;
    @BindView(R.id.iv_popup_horizontal_playmode_setting_cell_1)
    ImageView mIvHorizontalCellPlayMode1;
    @BindView(R.id.iv_popup_horizontal_playmode_setting_cell_2)
    ImageView mIvHorizontalCellPlayMode2;
    /**
     * Cloud playback parameters taken from the intent. The user id, device id, access token, first
     * server address and first port go to StartCloudPlayBack, and the device id also names
     * screenshot files.
     */
    private int mDeviceID, mUserID;
    private String mAccessToken;
    private String mEcsIP;
    private int mEcsPort;
    private String mEcsIP2;
    private int mEcsPort2;

    @Override
    public void setContentView() {
        // Layout that holds every view id named in the @BindView and @OnClick annotations of this
        // class.
        setContentView(R.layout.activity_cloud_rec_pano_player);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the orientation helper while the screen is visible; onStop stops it again. Both
        // calls are skipped if initScreenSwitch has not run yet.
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

        // The GL view is resumed before startPlay, so rendering is live when playback begins.
        // Every resume restarts playback of the file at the current index.
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the GL view, mirroring the resume in onResume.
        if (mPanoPlayer != null)
            mPanoPlayer.getGLFisheyeView().onPause();
        // Pending switch starts are removed before stopping. Otherwise the once-a-second check
        // would find mIsPlaying false and call startPlay while the screen is paused.
        mSwitchHandler.removeCallbacksAndMessages(null);
        stopPlay();
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent data) {
        // Every value read here is supplied by actionStart. Without the bundle, mRecInfoList stays
        // null, and the end-time labels below then throw a NullPointerException.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("msgData");
            // The position defaults to 0 and each port to 80 when the extra is absent. The
            // position is not range-checked, so it must be a valid index into the list.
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
        // Both end-time labels show the selected file's length from getuFileTimeLen, formatted by
        // GlobalDefines with the fallback text given. They are set once here, at creation.
        mTxtVerticalEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        mTxtHorizontalEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        // initView must run after the intent reads, because initModeStatus dereferences
        // mLoginHandle. initScreenSwitch comes last, so the orientation helper exists before
        // onStart calls it.
        initView();
        initScreenSwitch();
    }

    private void initScreenSwitch() {
        // Builds the orientation helper. startScreenSwitch, stopScreenSwitch and toggleScreen
        // reach it only after this has run; before that they do nothing.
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
     * The rotate buttons and back() both request rotation through the helper. When the orientation
     * actually changes, the layout is swapped in onConfigurationChanged.
     */
    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    //是否是竖屏
    private void portrait(boolean flag) {
        // Records the orientation that back() relies on and swaps the control sets: true shows the
        // portrait set, false the landscape set.
        isPortrait = flag;
        if (flag) {  // 竖屏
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
        // Only portrait and landscape are handled. Any other orientation value leaves the controls
        // and isPortrait unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    /**
     * Shows the top bar and the portrait controls, hides all landscape panels, and applies
     * mPlayMode again. This undoes the mode 12 that landscape sets when mMode is not 1. It
     * dereferences mPanoPlayer, so it needs initPlayer to have run.
     */
    private void showPortraitView() {
        mRlCommonTopBar.setVisibility(View.VISIBLE);
        mLlVerticalBottom.setVisibility(View.VISIBLE);
        mLlVerticalProgressCtrl.setVisibility(View.VISIBLE);

        mLlHorizontalRightMenu.setVisibility(View.GONE);
        mLlHorizontalPlayCtrl.setVisibility(View.GONE);
        mLlHorizontalProgressCtrl.setVisibility(View.GONE);
        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
    }

    /**
     * Hides the portrait controls. In mode 1 the chosen rendering mode stays and the right-hand
     * play-mode menu appears. In any other mode the menu is hidden and the GL view is set to 12.
     * The landscape play and progress bars are left as they are, so they stay hidden until a
     * single tap, or the end of the file, shows them.
     */
    private void showLandscapeView() {
        mRlCommonTopBar.setVisibility(View.GONE);
        mLlVerticalBottom.setVisibility(View.GONE);
        mLlVerticalBottom.setVisibility(View.GONE);
        mLlVerticalProgressCtrl.setVisibility(View.GONE);

        if(mMode == 1){
            mLlHorizontalRightMenu.setVisibility(View.VISIBLE);
        }else{
            mLlHorizontalRightMenu.setVisibility(View.GONE);
            mPanoPlayer.getGLFisheyeView().setMode(12);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the GL view's events go to the gesture detector. Every path returns false, leaving
        // the event unconsumed so the view's own handling still runs.
        if (view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(motionEvent);
            return false;
        }
        return false;
    }

    /**
     * Static, with a weak reference, so the listener does not keep the activity reachable. Each
     * callback returns false at once when the activity is gone, or when the requested orientation
     * is not landscape.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distances are pixels and velocities are pixels per second, as GestureDetector reports
         * them. The maximum distance equals the minimum, so the step works out as the drag
         * distance divided by 10.
         */
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;
        private int FLING_MAX_DISTANCE = FLING_MIN_DISTANCE;
        private WeakReference<CloudRecPanoPlayerActivity> mWeakReference;

        GestureListener(CloudRecPanoPlayerActivity activity) {
            mWeakReference = new WeakReference<CloudRecPanoPlayerActivity>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CloudRecPanoPlayerActivity activity = mWeakReference.get();
            if (activity == null)
                return false;
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                return false;
            // In landscape, a confirmed single tap shows or hides the play bar and the progress
            // bar together, based on the current visibility of the play bar.
            if (activity.mLlHorizontalPlayCtrl.getVisibility() == View.GONE) {
                activity.mLlHorizontalPlayCtrl.setVisibility(View.VISIBLE);
                activity.mLlHorizontalProgressCtrl.setVisibility(View.VISIBLE);
            } else {
                activity.mLlHorizontalPlayCtrl.setVisibility(View.GONE);
                activity.mLlHorizontalProgressCtrl.setVisibility(View.GONE);
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            CloudRecPanoPlayerActivity activity = mWeakReference.get();
            if (activity == null)
                return false;
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                return false;
            // Only the larger of the two velocities is kept; the other stays 0, so at most one
            // axis is chosen. On a tie the fling counts as vertical. With both velocities 0,
            // neither axis is chosen, and an action with no direction and step 0 is still sent.
            float xfVelocity = Math.abs(velocityX);
            float xfDistance = Math.abs(e1.getX() - e2.getX());
            float yfVelocity = Math.abs(velocityY);
            float yfDistance = Math.abs(e1.getY() - e2.getY());

            float xVelocity = 0;// velocity of X axis
            float yVelocity = 0;// velocity of Y axis
            if (yfVelocity >= xfVelocity) {
                yVelocity = yfVelocity;
            } else {
                xVelocity = xfVelocity;
            }
            boolean isHorizontalFling = yVelocity < xVelocity;
            boolean isVerticalFling = yVelocity > xVelocity;
            boolean isVerticalFlingUp = false;
            boolean isVerticalFlingDown = false;
            boolean isHorizontalFlingLeft = false;
            boolean isHorizontalFlingRight = false;
            int moveStep = 0;
            // Example: e1.x = 200 and e2.x = 163 at 500 px/s is a 37 px horizontal drag, which
            // gives moveStep 37 / 10 = 3. A 8 px drag leaves moveStep at 0 and sets no direction.
            if (isHorizontalFling) {
                if (xfDistance > FLING_MIN_DISTANCE) {
                    if (xfDistance > FLING_MAX_DISTANCE)
                        moveStep = (int) (xfDistance / FLING_MAX_DISTANCE);
                    else
                        moveStep = 1;
                }
                if (xVelocity > FLING_MIN_VELOCITY && xfDistance > FLING_MIN_DISTANCE) {
                    // Direction is judged from the start point. A drag that ends to the left of
                    // its start sets isHorizontalFlingRight, and one that ends to the right sets
                    // isHorizontalFlingLeft.
                    if (e1.getX() > e2.getX()) {
                        isHorizontalFlingRight = true;
                    } else {
                        isHorizontalFlingLeft = true;
                    }
                }
            } else if (isVerticalFling) {
                // 步长按垂直移动距离计算
                if (yfDistance > FLING_MIN_DISTANCE) {
                    if (yfDistance > FLING_MAX_DISTANCE)
                        moveStep = (int) (yfDistance / FLING_MAX_DISTANCE);
                    else
                        moveStep = 1;
                }
                // Direction and step here both come from y.
                if (yVelocity > FLING_MIN_VELOCITY && yfDistance > FLING_MIN_DISTANCE) {
                    // A smaller end y means the finger moved up the screen, which sets the Up
                    // flag; any other qualifying vertical drag sets Down.
                    if (e1.getY() > e2.getY()) {
                        isVerticalFlingUp = true;
                    } else
                        isVerticalFlingDown = true;
                }
            }
            // Steps are capped at 5, so a 120 px drag gives 12 and is sent as 5. The PTZ call goes
            // out even when no direction flag is set.
            moveStep = moveStep > 5 ? 5 : moveStep;
            activity.mPanoPlayer.SendPTZAction(isHorizontalFlingRight, isHorizontalFlingLeft, isVerticalFlingUp, isVerticalFlingDown, moveStep);
            return false;
        }
    }

    @OnClick({R.id.btn_left_common_top_bar, R.id.iv_cloud_rec_pano_player_horizontal_play_view_vertical, R.id.iv_cloud_rec_pano_player_horizontal_play_voice, R.id.iv_cloud_rec_pano_player_horizontal_play_screenshot, R.id.iv_cloud_rec_pano_player_last_video_horizontal, R.id.iv_cloud_rec_pano_player_next_video_horizontal, R.id.iv_cloud_rec_pano_player_pause_video_horizontal, R.id.iv_cloud_rec_pano_player_last_video_vertical, R.id.iv_cloud_rec_pano_player_next_video_vertical, R.id.iv_cloud_rec_pano_player_pause_video_vertical, R.id.iv_cloud_rec_pano_player_vertical_play_screenshot, R.id.iv_cloud_rec_pano_player_vertical_play_view_horizontal, R.id.iv_cloud_rec_pano_player_vertical_play_playmode, R.id.iv_cloud_rec_pano_player_vertical_play_devicemode, R.id.iv_cloud_rec_pano_player_vertical_play_voice})
    public void OnClick(View view) {
        // One handler serves both control sets. Each portrait button and its landscape counterpart
        // share a case, so both orientations behave the same way.
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.iv_cloud_rec_pano_player_horizontal_play_view_vertical:
                toggleScreen();
                break;
            case R.id.iv_cloud_rec_pano_player_vertical_play_view_horizontal:
                toggleScreen();
                break;
            case R.id.iv_cloud_rec_pano_player_vertical_play_screenshot:
            case R.id.iv_cloud_rec_pano_player_horizontal_play_screenshot:
                screenshot();
                break;
            case R.id.iv_cloud_rec_pano_player_vertical_play_voice:
            case R.id.iv_cloud_rec_pano_player_horizontal_play_voice:
                voiceToggle();
                break;
            case R.id.iv_cloud_rec_pano_player_next_video_vertical:
            case R.id.iv_cloud_rec_pano_player_next_video_horizontal:
                // Example: with 3 files at position 2, 2 + 1 is not below 3, so only the last-file
                // toast shows and the current playback continues.
                if(mRecListPosition+1 < mRecInfoList.size()){
                    mRecListPosition++;
                    // The index moves before stopPlay, so the delayed startPlay picks up the new
                    // file. Earlier queued starts are removed, so several quick taps leave only
                    // one pending start.
                    stopPlay();
                    mSwitchHandler.removeCallbacksAndMessages(null);
                    Handler han = mSwitchHandler;
                    // After stopPlay, this checks once a second and starts the new file only when
                    // mIsPlaying is false. stopPlay clears the flag at once, so the next file
                    // normally starts about 1 s later. A pending start is dropped when the screen
                    // pauses or the user taps pause.
                    han.postDelayed(new Runnable() {
                        public void run() {
                            if(mIsPlaying){
                                han.postDelayed(this,1000);
                            }else{
                                startPlay();
                            }
                        }
                    }, 1000);
                }else{
                    CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_last_file), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_cloud_rec_pano_player_pause_video_vertical:
            case R.id.iv_cloud_rec_pano_player_pause_video_horizontal:
                // Clearing the handler first means a tap while a file switch is queued cancels
                // that switch's start. The seek bars are disabled while stopped and enabled again
                // when playback resumes.
                mSwitchHandler.removeCallbacksAndMessages(null);
                if(mIsPlaying){
                    mSeekBarVertical.setEnabled(false);
                    mSeekBarHorizontal.setEnabled(false);
                    stopPlay();
                }else{
                    mSeekBarVertical.setEnabled(true);
                    mSeekBarHorizontal.setEnabled(true);
                    startPlay();
                }
                break;
            case R.id.iv_cloud_rec_pano_player_last_video_horizontal:
            case R.id.iv_cloud_rec_pano_player_last_video_vertical:
                // At position 0 nothing changes except the first-file toast. Otherwise the same
                // sequence runs as for the next button, with the lower index: stop, then a delayed
                // start.
                if(mRecListPosition-1>=0){
                    mRecListPosition--;
                    stopPlay();
                    mSwitchHandler.removeCallbacksAndMessages(null);
                    Handler han = mSwitchHandler;
                    han.postDelayed(new Runnable() {
                        public void run() {
                            if(mIsPlaying){
                                han.postDelayed(this,1000);
                            }else{
                                startPlay();
                            }

                        }
                    }, 1000);
                }else{
                    CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_first_file), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_cloud_rec_pano_player_vertical_play_playmode:
                // Both popups open only while playing; each method checks mIsPlaying itself.
                showPlayModeSetting(view);
                break;
            case R.id.iv_cloud_rec_pano_player_vertical_play_devicemode:
                showModeSetting(view);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only logs. Progress set from handleMessage also arrives here, so seeking is left to
        // onStopTrackingTouch, which runs only when a drag ends.
        LogUtil.i(TAG, "onProgressChanged progress = " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the released position to SetPlayIndex. It lies between 0 and the maximum of 100
        // set in initPlayBackSeekBar, so releasing at 40 calls SetPlayIndex(40).
        int value = seekBar.getProgress();
        mPanoPlayer.SetPlayIndex(value);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // initPlayer gives the player this activity's base handler. A message with arg1 equal to 2
        // carries a progress value in arg2, which is copied to both seek bars; other messages go
        // only to super.
        if (msg.arg1 == 2) {// 更新进度条
            LogUtil.i(TAG, "MSG_SET_SEEKBAR_VALUE");
            int value = msg.arg2;
            mSeekBarVertical.setProgress(value);
            mSeekBarHorizontal.setProgress(value);
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same path as the top-bar back button.
        back();
    }

    private void initView() {
        // Order matters. The player and its GL view must exist before the mode methods call
        // setMode and setFixType on them, and before the seek bars can send seeks.
        initPlayer();
        initPlayModeStatus();
        initModeStatus();
        initPlayBackSeekBar();
    }

    private void initPlayer() {
        // Builds the player and its GL fisheye view, routes the view's touches to this activity,
        // adds the view to the container, then registers the handler and the two callbacks.
        this.mPanoPlayer = new NVPanoPlayer(this, false);
        GLFisheyeView glview = new GLFisheyeView(this);
        glview.setMode(mPlayMode);
        //Enable onTouched for PTZ control
        glview.setOnTouchListener(this);
        // The gesture listener gets this activity so that flings can reach mPanoPlayer's
        // SendPTZAction.
        this.mGestureDetector = new GestureDetector(this, new GestureListener(this));
        this.mPanoPlayer.setGlFishView(glview);

        mFlPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        // Gives the player the base activity's handler; handleMessage reads progress messages from
        // it.
        mPanoPlayer.GetHandler(this.mBaseActivityHandler);

        // Sets the decode status with setHWDecodeStatus(false, false), registers the player with
        // LibContext, and selects window 0, all before any playback starts.
        mPanoPlayer.setHWDecodeStatus(false, false);
        LibContext.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        // Time text is applied inside runOnUiThread, so the TextView is changed on the main thread
        // whatever thread the player calls from. The null check guards against the bound field
        // being unset.
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override public void setTimeText(final String strTime) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        LogUtil.i(TAG, "setTvTimeOSD run time" + strTime);
                        if (mTvTimeOSD != null) {
                            LogUtil.i(TAG, "mTvTimeOSD.setText(strTime)");
                            mTvTimeOSD.setText(strTime);
                        }

                    }
                });
            }
        });
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            // When a file ends: clears the time text, stops playback if it is still marked as
            // playing, returns both bars to 0 and, in landscape, shows the play and progress bars.
            // It does not move on to the next file.
            @Override public void onReceiveFinishMSG(int MSG) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        LogUtil.i(TAG, "onReceiveFinishMSG: ");
                        mTvTimeOSD.setText("");
                        if (mIsPlaying) {
                            stopPlay();
                        }
                        mSeekBarVertical.setProgress(0);
                        mSeekBarHorizontal.setProgress(0);

                        // Uses the requested orientation, as the gesture listener does, to decide
                        // whether the landscape bars should appear.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            mLlHorizontalPlayCtrl.setVisibility(View.VISIBLE);
                            mLlHorizontalProgressCtrl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override public void setTime(long l) {

            }
        });
    }

    private void startPlay() {
        // Does nothing before initPlayer creates the player, or after onDestroy clears it. Each
        // start resets the capture size in Defines to 0, marks the selected player as playing,
        // enables rendering, and starts cloud playback of the file at mRecListPosition with the
        // current voice setting.
        if (mPanoPlayer != null) {
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);

            mPanoPlayer.EnableRender();
            mPanoPlayer.StartCloudPlayBack(0, mUserID, mDeviceID,
                    "123", mAccessToken,mEcsIP, mEcsPort, mRecInfoList.get(mRecListPosition),
                    mIsPlayVoice, mLoginHandle);
            // The flag and icons change only after the playback calls. The pause buttons then show
            // the pause image, and the seek bars accept drags.
            mPanoPlayer.playAudio();
            mIsPlaying = true;
            mSeekBarVertical.setEnabled(true);
            mSeekBarHorizontal.setEnabled(true);
            mIvVerticalPauseVideo.setImageResource(R.drawable.btn_pause_video_gray);
            mIvHorizontalPauseVideo.setImageResource(R.drawable.btn_pause_video_white);
        }
    }

    private void stopPlay() {
        if (mPanoPlayer != null) {
            mPanoPlayer.StopPlay();
        }
        // Clears the flag even when there is no player, which lets a queued file switch go ahead.
        // Then it swaps both pause buttons to the play image.
        mIsPlaying = false;
        mIvVerticalPauseVideo.setImageResource(R.drawable.btn_play_video_gray);
        mIvHorizontalPauseVideo.setImageResource(R.drawable.btn_play_video_white);
    }

    private void initPlayBackSeekBar() {
        // Both bars run from 0 to 100, start at 0, and report their events to this activity.
        mSeekBarVertical.setOnSeekBarChangeListener(this);
        mSeekBarVertical.setMax(100);
        mSeekBarVertical.setProgress(0);
        mSeekBarHorizontal.setOnSeekBarChangeListener(this);
        mSeekBarHorizontal.setMax(100);
        mSeekBarHorizontal.setProgress(0);
    }

    private void changePlayerOrientation() {
        // Sets the requested orientation directly rather than through mScreenSwitchUtils, and
        // updates the control panels immediately instead of waiting for onConfigurationChanged.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            mRlCommonTopBar.setVisibility(View.VISIBLE);
            mLlVerticalBottom.setVisibility(View.VISIBLE);
            mLlVerticalProgressCtrl.setVisibility(View.VISIBLE);

            mLlHorizontalRightMenu.setVisibility(View.GONE);
            mLlHorizontalPlayCtrl.setVisibility(View.GONE);
            mLlHorizontalProgressCtrl.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            mRlCommonTopBar.setVisibility(View.GONE);
            mLlVerticalBottom.setVisibility(View.GONE);
            mLlVerticalBottom.setVisibility(View.GONE);
            mLlVerticalProgressCtrl.setVisibility(View.GONE);

            if(mMode == 1){
                mLlHorizontalRightMenu.setVisibility(View.VISIBLE);
            }else{
                mLlHorizontalRightMenu.setVisibility(View.GONE);
                mPanoPlayer.getGLFisheyeView().setMode(12);
            }
        }
    }

    /**
     * Returns true only if write access is already granted. Otherwise it starts the request and
     * returns false, so the screenshot that called it ends without saving. After a grant,
     * EasyPermissions calls this method again through the annotation; that call only checks again
     * and does not take the picture.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_STORAGE)
    private boolean checkPermissionStorage() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(this, permissions)) {
            return true;
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_screenshot_rationale), REQUEST_CODE_PERMISSION_STORAGE,
                    permissions);
            return false;
        }
    }

    private void screenshot() {
        // Needs both a player and mIsPlaying; otherwise only the limit toast appears.
        if (mPanoPlayer != null && mIsPlaying) {
            if (!checkPermissionStorage())  // 检查读写存储卡权限
                return;
            // Declared outside the try block so that the catch can delete a file created before
            // the failure.
            String saveFilePath = null;
            try {
                String strImageFilePath = GlobalDefines.getImageFilePath();
                if (strImageFilePath == null) {
                    CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    return;
                }

                // A null bitmap shows the failure toast without creating a directory or a file.
                Bitmap bitmap = this.mPanoPlayer.Screenshot();
                if (bitmap != null) {
                    File fileTempImageFile = new File(strImageFilePath);
                    if (!fileTempImageFile.exists())
                        fileTempImageFile.mkdirs();
                    // The file name comes from the current time, in GlobalDefines' file-name
                    // format, plus the device id. The image directory is created first if it is
                    // missing.
                    String strCurrentDate = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());

                    String fileName = GlobalDefines.getScreenshotFileName(strCurrentDate, mDeviceID);
                    File file = new File(fileTempImageFile.getAbsolutePath() + File.separator + fileName);
                    saveFilePath = file.getAbsolutePath();
                    // Saved as JPEG at quality 100. The stream closes in finally even if compress
                    // or flush throws, and such an exception reaches the outer catch, which
                    // removes the partly written file.
                    FileOutputStream fOut = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }
                    CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                    // The saved path is registered with the media store after the success toast.
                    // The bitmap is then recycled, and any error there is only printed.
                    GlobalDefines.updateMediaStore(this, new String[]{saveFilePath});
                    try {
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                this.handleSaveFileFailed(saveFilePath);
            }
        } else {
            CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    private void handleSaveFileFailed(String saveFilePath) {
        // Removes a partly written screenshot. A null path means the failure came before the file
        // name was set, so there is nothing to delete. Errors during deletion are only printed.
        try {
            if (saveFilePath != null) {
                File fileImage = new File(saveFilePath);
                if (fileImage.exists()) {
                    fileImage.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void voiceToggle() {
        // Works only while playing. The icons are set to the new state before the flag flips. With
        // voice on, both icons show the closed image, the flag becomes false, and
        // SetAudioParam(false) is sent.
        if (this.mPanoPlayer != null && mIsPlaying) {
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
            CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
        }
    }

    private void back() {
        // In landscape, back only rotates to portrait. In portrait it asks for confirmation and
        // finishes only on confirm, leaving onPause and onDestroy to stop and release the player.
        if(!isPortrait){
            toggleScreen();
        }else {
            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content),
                    true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            CloudRecPanoPlayerActivity.this.finish();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }
    }

    /**
     * 启动CloudRecPanoPlayerActivity活动
     *
     * @param context      上下文信息
     * @param recInfoList  需要播放的信息列表
     * @param recListPostion 需要播放的信息在LIST中的位置
     * @param loginHandle  设备登录句柄
     */
    public static void actionStart(Context context, ArrayList<RecordFileInfo> recInfoList, int deviceID, int recListPostion, LoginHandle loginHandle, int userId, String accessToken,
                                   String ecsIP, int ecsPort, String ecsIP2, int ecsPort2) {

        // The list and the login handle go into a nested bundle under "msgData"; everything else
        // goes in as top-level extras. doInOnCreateMethod reads them back under the same keys.
        Intent intent = new Intent(context, CloudRecPanoPlayerActivity.class);
        Bundle bundle = new Bundle();// 用来携带录像文件列表信息
        bundle.putParcelableArrayList(KEY_RECORDFILEINFO, recInfoList);
        bundle.putParcelable(KEY_LOGINHANDLE, loginHandle);
        intent.putExtra("msgData", bundle);
        intent.putExtra(KEY_RECORDFILE_POSITION, recListPostion);
        intent.putExtra(KEY_DEVICE_ID, deviceID);
        intent.putExtra(KEY_ACCESSTOKEN, accessToken);
        intent.putExtra(KEY_USERID, userId);
        intent.putExtra(KEY_ECSIP, ecsIP);
        intent.putExtra(KEY_ECSPORT, ecsPort);
        intent.putExtra(KEY_ECSIP2, ecsIP2);
        intent.putExtra(KEY_ECSPORT2, ecsPort2);
        context.startActivity(intent);
    }

    private void initPlayModeStatus(){
        // Wires the two landscape menu cells to modes 0 and 4 and keeps three icons in step: the
        // chosen cell is highlighted, the other is shown white, and the portrait play-mode button
        // shows the matching icon.
        mIvHorizontalCellPlayMode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayMode = 0;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_select);
                mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_white);
                mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
            }
        });
        mIvHorizontalCellPlayMode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_white);
                mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_select);
                mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode6_normal);
            }
        });
        // 根据当前播放模式更新图标
        switch (mPlayMode) {
            // At startup mPlayMode is 0, so the first case applies. Cases 3, 6, 7 and 11 set only
            // the portrait icon, because the landscape cells offer only modes 0 and 4.
            case 0:
                mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_select);
                mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_white);
                break;
            case 3:
                mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode2_normal);
                break;
            case 4:
                mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode6_normal);
                mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_white);
                mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_select);
                break;
            case 6:
                mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode5_normal);
                break;
            case 7:
                mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode3_normal);
                break;
            case 11:
                mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode4_normal);
                break;
        }
    }

    private void showPlayModeSetting(View anchorView) {
        // Shows nothing unless playing. Mode 0 inflates the five-option layout and mode 1 the
        // two-option layout. Each option sets mPlayMode, applies it to the GL view, updates the
        // portrait icon and closes the popup.
        LogUtil.d(TAG, "showPlayModeSetting mMode= " + mMode);
        if (this.mPanoPlayer != null && mIsPlaying) {
            if (this.mPlayModeSettingPopupWindow != null) {
                if (this.mPlayModeSettingPopupWindow.isShowing()) {
                    this.mPlayModeSettingPopupWindow.dismiss();
                }
                this.mPlayModeSettingPopupWindow = null;
            }
            this.mPlayModeSettingPopupWindow = new PopupWindow();
            this.mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.mPlayModeSettingPopupWindow.setOutsideTouchable(true);
            this.mPlayModeSettingPopupWindow.setFocusable(true);
            this.mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            int highOffset = 0;
            if (mMode == 0) {// 移动模式
                View contentView =
                        LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout, null);
                ImageView ivPlaymode1 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_1);
                ImageView ivPlaymode2 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_2);
                ImageView ivPlaymode3 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_3);
                ImageView ivPlaymode4 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_4);
                ImageView ivPlaymode5 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_5);
                ImageView ivUpsideDown1 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
                ivUpsideDown1.setVisibility(View.INVISIBLE);

                // The offset height depends on the layout: 72 dp for the five-option popup here,
                // and 40 dp for the two-option popup in mode 1.
                highOffset = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT);
                if(mReversePRI){
                    ivUpsideDown1.setVisibility(View.VISIBLE);
                    if(mIsReverse){
                        ivUpsideDown1.setImageResource(R.drawable.ic_upside_down_select);
                    }else{
                        ivUpsideDown1.setImageResource(R.drawable.ic_upside_down_white);
                    }
                }else{
                    ivUpsideDown1.setVisibility(View.GONE);
                }
                ivUpsideDown1.setVisibility(View.GONE);
                // Highlights the option that matches mPlayMode and shows the others white.
                switch (mPlayMode) {
                    case 0:
                        ivPlaymode1.setImageResource(R.drawable.ic_play_mode1_select);
                        ivPlaymode2.setImageResource(R.drawable.ic_play_mode2_white);
                        ivPlaymode3.setImageResource(R.drawable.ic_play_mode3_white);
                        ivPlaymode4.setImageResource(R.drawable.ic_play_mode4_white);
                        ivPlaymode5.setImageResource(R.drawable.ic_play_mode5_white);
                        break;
                    case 3:
                        ivPlaymode1.setImageResource(R.drawable.ic_play_mode1_white);
                        ivPlaymode2.setImageResource(R.drawable.ic_play_mode2_select);
                        ivPlaymode3.setImageResource(R.drawable.ic_play_mode3_white);
                        ivPlaymode4.setImageResource(R.drawable.ic_play_mode4_white);
                        ivPlaymode5.setImageResource(R.drawable.ic_play_mode5_white);
                        break;
                    case 6:
                        ivPlaymode1.setImageResource(R.drawable.ic_play_mode1_white);
                        ivPlaymode2.setImageResource(R.drawable.ic_play_mode2_white);
                        ivPlaymode3.setImageResource(R.drawable.ic_play_mode3_white);
                        ivPlaymode4.setImageResource(R.drawable.ic_play_mode4_white);
                        ivPlaymode5.setImageResource(R.drawable.ic_play_mode5_select);
                        break;
                    case 7:
                        ivPlaymode1.setImageResource(R.drawable.ic_play_mode1_white);
                        ivPlaymode2.setImageResource(R.drawable.ic_play_mode2_white);
                        ivPlaymode3.setImageResource(R.drawable.ic_play_mode3_select);
                        ivPlaymode4.setImageResource(R.drawable.ic_play_mode4_white);
                        ivPlaymode5.setImageResource(R.drawable.ic_play_mode5_white);
                        break;
                    case 11:
                        ivPlaymode1.setImageResource(R.drawable.ic_play_mode1_white);
                        ivPlaymode2.setImageResource(R.drawable.ic_play_mode2_white);
                        ivPlaymode3.setImageResource(R.drawable.ic_play_mode3_white);
                        ivPlaymode4.setImageResource(R.drawable.ic_play_mode4_select);
                        ivPlaymode5.setImageResource(R.drawable.ic_play_mode5_white);
                        break;
                }


                // Options map to modes in this order: first 0, second 3, third 7, fourth 11, fifth
                // 6. The icon cases above use the same pairs.
                ivPlaymode1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 0;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivPlaymode2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 3;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode2_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivPlaymode3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 7;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode3_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivPlaymode4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 11;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode4_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivPlaymode5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 6;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode5_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                // A tap during playback flips mIsReverse, sends SetCamImageOrientation(1000) and
                // closes the popup. A tap while stopped shows the limit toast and leaves the popup
                // open.
                ivUpsideDown1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPanoPlayer != null && mIsPlaying) {
                            mIsReverse = !mIsReverse;
                            mPanoPlayer.SetCamImageOrientation(1000);
                            mPlayModeSettingPopupWindow.dismiss();
                        } else {
                            CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                        }
                    }
                });
                this.mPlayModeSettingPopupWindow.setContentView(contentView);
            } else if (this.mMode == 1) {// 壁挂模式
                View contentView =
                        LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout, null);
                ImageView ivPlaymode1 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_cell_1);
                ImageView ivPlaymode2 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_cell_2);
                ImageView ivUpsideDown1 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);

                highOffset = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT);
                if(mReversePRI){
                    ivUpsideDown1.setVisibility(View.VISIBLE);
                    if(mIsReverse){
                        ivUpsideDown1.setImageResource(R.drawable.ic_upside_down_select);
                    }else{
                        ivUpsideDown1.setImageResource(R.drawable.ic_upside_down_white);
                    }
                }else{
                    ivUpsideDown1.setVisibility(View.GONE);
                }
                ivUpsideDown1.setVisibility(View.GONE);
                // Only modes 0 and 4 have icons here, matching the two options below.
                switch (mPlayMode) {
                    case 0:
                        ivPlaymode1.setImageResource(R.drawable.ic_play_mode1_select);
                        ivPlaymode2.setImageResource(R.drawable.ic_play_mode6_white);
                        break;
                    case 4:
                        ivPlaymode1.setImageResource(R.drawable.ic_play_mode1_white);
                        ivPlaymode2.setImageResource(R.drawable.ic_play_mode6_select);
                        break;
                }

                // These options also update the landscape menu cells, so both orientations show
                // the same selection.
                ivPlaymode1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 0;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                        mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_select);
                        mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_white);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivPlaymode2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 4;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode6_normal);
                        mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_white);
                        mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_select);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivUpsideDown1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPanoPlayer != null && mIsPlaying) {
                            mIsReverse = !mIsReverse;
                            mPanoPlayer.SetCamImageOrientation(1000);
                            mPlayModeSettingPopupWindow.dismiss();
                        } else {
                            CloudRecPanoPlayerActivity.this.showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                        }
                    }
                });
                this.mPlayModeSettingPopupWindow.setContentView(contentView);
            }
            // Placed above the anchor: the y offset is minus the sum of the anchor height, the
            // layout height and the margin. Example: where dp2px maps 72 dp to 144 px, a 100 px
            // anchor in mode 0 gives -(100 + 144 + 10) = -254 px.
            this.mPlayModeSettingPopupWindow.showAsDropDown(anchorView, 0, -(anchorView.getHeight() + highOffset + POPUP_WINDOW_BOTTOM_MARGIN));

        }
    }

    /**
     * Camera type 1 selects mode 1 and type 2 selects mode 0, each passed to setFixType. Any other
     * type leaves mMode at 0 and calls no setFixType. The device-mode button is then sized, 40 dp
     * for mode 0 and 44 dp for mode 1, and given the matching icon. A null mLoginHandle throws
     * here.
     */
    private void initModeStatus() {
        LogUtil.d(TAG, "mLoginHandle.getCamType() = " + mLoginHandle.getCamType());
        if (mLoginHandle.getCamType() == 1) {
            mMode = 1;
            this.mPanoPlayer.setFixType(this.mMode);
        } else if (mLoginHandle.getCamType() == 2) {
            mMode = 0;
            this.mPanoPlayer.setFixType(this.mMode);
        }
        if (this.mMode == 0) {// 移动模式
            // The layout params are changed in place and then set again, so the view picks up the
            // new height.
            ViewGroup.LayoutParams layoutParams = mIvVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(mIvVerticalPlayDevicemode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
            mIvVerticalPlayDevicemode.setLayoutParams(layoutParams);
            mIvVerticalPlayDevicemode.setImageResource(R.drawable.ic_mode_cell_normal);
        } else if (this.mMode == 1) {// 壁挂模式
            ViewGroup.LayoutParams layoutParams = mIvVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(mIvVerticalPlayDevicemode.getContext(), MODE_HEIGHT);
            mIvVerticalPlayDevicemode.setLayoutParams(layoutParams);
            mIvVerticalPlayDevicemode.setImageResource(R.drawable.ic_mode_wall_normal);
        }
    }

    private void showModeSetting(View anchorView) {
        // Opens only while playing and highlights the current device mode. Choosing either mode
        // sets mMode and setFixType, resizes the device-mode button and changes its icon, marks
        // the first landscape cell, and closes the popup.
        if (this.mPanoPlayer != null && mIsPlaying) {
            if (this.mModeSettingPopupWindow != null) {
                if (this.mModeSettingPopupWindow.isShowing()) {
                    this.mModeSettingPopupWindow.dismiss();
                }
                this.mModeSettingPopupWindow = null;
            }
            this.mModeSettingPopupWindow = new PopupWindow();
            this.mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.mModeSettingPopupWindow.setOutsideTouchable(true);
            this.mModeSettingPopupWindow.setFocusable(true);
            this.mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout, null);
            ImageView ivWall = (ImageView) contentView.findViewById(R.id.iv_popup_mode_setting_wall);
            ImageView ivCell = (ImageView) contentView.findViewById(R.id.iv_popup_mode_setting_cell);
            if (this.mMode == 1) {// 壁挂模式
                ivWall.setImageResource(R.drawable.ic_mode_wall_select);
                ivCell.setImageResource(R.drawable.ic_mode_cell_white);
            } else if (this.mMode == 0) {// 移动模式
                ivWall.setImageResource(R.drawable.ic_mode_wall_white);
                ivCell.setImageResource(R.drawable.ic_mode_cell_select);
            }
            ivWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rendering mode returns to 0, the only mode that both play-mode popups
                    // offer, so the popup for the new layout has a highlighted option.
                    mMode = 1;
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    ViewGroup.LayoutParams layoutParams = mIvVerticalPlayDevicemode.getLayoutParams();
                    layoutParams.height = GlobalDefines.dp2px(mIvVerticalPlayDevicemode.getContext(), MODE_HEIGHT);
                    mIvVerticalPlayDevicemode.setLayoutParams(layoutParams);
                    mIvVerticalPlayDevicemode.setImageResource(R.drawable.ic_mode_wall_normal);
                    mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_select);
                    mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            ivCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMode = 0;
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    mIvVerticalPlayPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    ViewGroup.LayoutParams layoutParams = mIvVerticalPlayDevicemode.getLayoutParams();
                    layoutParams.height = GlobalDefines.dp2px(mIvVerticalPlayDevicemode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
                    mIvVerticalPlayDevicemode.setLayoutParams(layoutParams);
                    mIvVerticalPlayDevicemode.setImageResource(R.drawable.ic_mode_cell_normal);
                    mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_select);
                    mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            int highOffset = GlobalDefines.dp2px(this, POPUP_WINDOW_MODE_HEIGHT);
            this.mModeSettingPopupWindow.setContentView(contentView);
            // The offset is fixed rather than measured: -(44 dp + 40 dp + 10 px). Where dp2px
            // doubles the values, that is -(88 + 80 + 10) = -178 px from the anchor's bottom edge.
            this.mModeSettingPopupWindow.showAsDropDown(anchorView, 0, -(GlobalDefines.dp2px(this, MODE_HEIGHT) + highOffset + POPUP_WINDOW_BOTTOM_MARGIN));

        }
    }

    @Override
    protected void onDestroy() {
        // Clears the finish callback, releases the player and sets the field to null, so the null
        // checks in startPlay, stopPlay, onResume and onPause skip it afterwards.
        if (this.mPanoPlayer != null) {
            mPanoPlayer.setTimeCallback(null);
            this.mPanoPlayer.release();
            this.mPanoPlayer = null;
        }
        super.onDestroy();
    }
}
