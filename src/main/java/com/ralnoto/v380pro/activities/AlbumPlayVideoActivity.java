/*
 * Plays saved album videos one file at a time in a GL fisheye view, and lets the user step
 * through, screenshot, share and delete them from the static list that actionStart fills. Each
 * file's info array from NVFilePlayer.getVideoFileInfoWithStartTime sets the camera type and
 * splicing fields. Those fields choose the display mode, play mode and sub-view type, and whether
 * the three-eye or four-eye play context drives layout and labels. onStart starts or resumes
 * playback, onStop pauses it, and back press and onDestroy release the player. ActivityHandler
 * messages carry loading state and progress, and canUseAlbumPlayer gates player work once the
 * activity is leaving or has handed the player off.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.util.ArrayList;
import java.util.List;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.SeekBar;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import android.util.Pair;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnSwipeListener;
import com.example.hyfisheyepano.RenderInfo;
import com.example.hyfisheyepano.onRenderInfoChangeListener;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.Player;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;
import com.ralnoto.sdk.defines.Defines;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import com.ralnoto.v380pro.fragments.AlbumImageFragment;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import java.io.File;
import java.io.FileOutputStream;
import com.ralnoto.sdk.tools.IOManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.fragments.AlbumVideoFragment;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyeContextInfo;
import android.os.Handler;
import android.os.Message;
import java.lang.ref.WeakReference;

public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements
        View.OnTouchListener {
    private static final String TAG = "AlbumPlayVideoActivity";
    private static final int MODE_HEIGHT = 44;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    /**
     * Built again on each open by showPlayModeSetting and showModeSetting; onStop dismisses either
     * one if it is showing, so no popup outlives the visible activity.
     */
    private PopupWindow mPlayModeSettingPopupWindow;
    private PopupWindow mModeSettingPopupWindow;

    /**
     * Created by initPlayer and set back to null by releasePlayer, so most callers test it before
     * use; callbacks also compare its GL view with the one they captured to drop results from a
     * released player.
     */
    private NVFilePlayer mNVFilePlayer = null;

	/**
	 * Entry of mVideoViewInfoList at mCurrentPosition; it is reassigned whenever next, previous or
	 * a delete moves to another file, and stays null when the launch index is out of range.
	 */
	private AlbumVideoInfo mCurrentFile = null;

    private int mCurrentPosition;
    private long mVideoDuration;
    /**
     * Fix type passed to NVFilePlayer.setFixType. initPlayer and updateVideoParams set 1 for
     * camera type 1 and 0 otherwise, and the mode popup switches it between 0 (ceiling icon) and 1
     * (wall icon).
     */
    private int mMode;
    /**
     * Copied from slots 1 to 3 of the file info array each time a file's info is read, and written
     * to the log.
     */
    private int mPanoRad = 0;
    private int mPanoX = 0;
    private int mPanoY = 0;
    /**
     * Slot 0 of the file info array. Types 1 and 2 show the play-mode and mode buttons, and
     * startPlay hides the on-screen time text when it is 0.
     */
    private int mCamType;
    /**
     * Last seek bar percentage taken from a progress message or a finished drag. It is reset to 0
     * on start and at the end of a file, and saved by prepareForDoorbellCall as the position to
     * return to.
     */
    private int lastPlayProgress;
    /**
     * True from startPlay until stopPlay or releasePlayer. Together with mIsPause it tells apart
     * stopped, playing and paused, which decides whether the play button restarts the file or
     * toggles pause.
     */
    private boolean mIsPlaying;
    /**
     * True between onStart and onStop; restoreAlbumPlayerAfterDoorbellFailure rebuilds the player
     * at once only while this holds, otherwise onStart does it.
     */
    private boolean mIsAlbumStarted;
    private boolean mIsAudioEnable = true;
    /**
     * Set after a restore when playback had been paused, so that playback is paused again once the
     * restored position is reached and a new frame has rendered. startPlay, stopPlay,
     * pauseOrResumePlay and releasePlayer clear it.
     */
    private boolean mPauseOnRestoredFrame;
    /**
     * Pending-restore marker set by restoreAlbumPlayerAfterDoorbellFailure and consumed by
     * restoreReleasedAlbumPlayer, which clears it before rebuilding so the restore runs once.
     */
    private boolean mRestorePlaybackAfterDoorbellFailure;
    /**
     * Saved by prepareForDoorbellCall: whether a file was playing, and therefore whether a restore
     * restarts playback.
     */
    private boolean mResumePlaybackAfterDoorbellFailure;
    /**
     * Saved by prepareForDoorbellCall: whether playback was paused or still waiting for its
     * restored pause, so a restore ends in the paused state again.
     */
    private boolean mPausePlaybackAfterDoorbellFailure;
    /**
     * Becomes true when a progress message reaches mDoorbellPlaybackProgress after a restore;
     * pauseRestoredPlaybackIfReady waits for it as well as for a rendered frame.
     */
    private boolean mRestorePositionReached;
    /**
     * True from prepareForDoorbellCall until restoreAlbumPlayerAfterDoorbellFailure; while set,
     * canUseAlbumPlayer returns false and player work and callbacks stop.
     */
    private boolean mIsDoorbellPlayerHandoff;
    /**
     * Seek bar percentage saved before the handoff and replayed through resetTimeIndex on restore;
     * handler progress at or above it counts as reaching the restored position.
     */
    private int mDoorbellPlaybackProgress;
    /**
     * Receives the player's loading and progress messages after initPlayer passes it to
     * GetHandler; releasePlayer removes its queued messages.
     */
    private ActivityHandler mHandler;
    /**
     * Value passed to GLFisheyeView.setMode. The icon code knows 0, 3, 4, 6, 7 and 11, and other
     * values such as 13, 14, 17 and 18 leave the icons as they were.
     */
    private int mPlayMode = 0;
    /**
     * Set by stopPlay and releasePlayer. The next time callback then shows 0 for the elapsed time
     * and clears the flag, so the label does not keep the last value of the stopped file.
     */
    private boolean isStopPlay = false;
    private GestureDetector mGestureDetector;
    private boolean isPortrait = true;
    /**
     * Container of the camera labels; the visible-state listeners show or hide it as a whole.
     */
    private FrameLayout mLayoutMultiCamLabelRoot;
    /**
     * Four label views in channel order 0 to 3, filled by initMultiCamLabel;
     * updateMultiCamLabelTxt sets their text and the render and state callbacks position and show
     * them.
     */
    private List<TextView> mTvMultiCamLabelList;

	/**
	 * Static and so shared by every instance. actionStart replaces its contents before launching,
	 * deletes remove entries from it, and doOnBackPressed clears it on leaving.
	 */
	static private List<AlbumVideoInfo> mVideoViewInfoList = null;

    /**
     * Base subtracted from player times to show elapsed time. startPlay and updateVideoParams set
     * it from the recording start, and a value of 0 lets the next time callback take the
     * callback's time as the base.
     */
    private long mTime;
    /**
     * Slot 4 of the file info array; a negative value becomes 0 when it is copied into mTime.
     */
    private long mRecStartTime;
    /**
     * True from the start of a drag until 600 ms after it ends; while true, handler progress
     * messages leave the seek bar thumb alone.
     */
    private boolean mIsSeekBarTracking = false;
    /**
     * True while playback is paused, whether by the user, by onStop or by the restored-frame
     * pause; stopPlay and startPlay reset it.
     */
    private boolean mIsPause;
    /**
     * Set only when onStop paused running playback, so onStart resumes what it paused itself and
     * not a pause the user chose.
     */
    private boolean mPausedOnStop;
    private ConfirmAndCancelDialog deleteDialog = null;
    private ConfirmAndCancelDialog shareDialog = null;
    /**
     * Position and entry kept while the system asks the user to allow a delete; onActivityResult
     * uses them to remove the same entry after consent.
     */
    private int mDeletePosition = 0;
    private AlbumVideoInfo mDeleteVideoInfo = null;
    /**
     * Player time from the previous time callback; a callback within 1000 of it does not become
     * the new base while mTime is 0.
     */
    private long mLastTime;
    /**
     * Same 500 ms spacing that playNextFile and playPreviousFile write as a literal when they
     * compare against mChangeFileTime.
     */
    private static final long CHANGE_FILE_INTERVAL = 500;
    private ScreenSwitchUtils mScreenSwitchUtils;
    /**
     * Whether the landscape view shows a small picture over the main one; entering landscape sets
     * it to true, and the switch buttons and state callbacks change it.
     */
    private boolean mIsOpenPicInPic = false;
    /**
     * Channel used as the main window. Two-channel files switch it between 0 and 1, and the
     * three-eye and four-eye contexts set it from their state info.
     */
    private int mDoubleChannelMainWindowChn = 0;
    /**
     * Position passed to setPicInPicPosition; read from preferences in onCreate with default 6,
     * and reloaded by the state callbacks when a context is first applied.
     */
    private int mDoubleChannelPicInPicPos = 6;
    /**
     * Slot 6 of the file info array; together with mVsPos it decides isMultiMode, isThreeCam and
     * isRealThreeCam, and so the whole layout path.
     */
    private int mVideoSplicing = 0;
    /**
     * Slot 7 of the file info array; used for channel mapping, label names and the multi-mode
     * checks.
     */
    private int mVsPos = 0;
    /**
     * True when slot 8 of the file info array is 1; isThreeZoomCam also needs the global support
     * flag.
     */
    private boolean mIsThreeZoomFourScenes = false;
    /**
     * Slot 9 of the file info array; passed to StartPlay and used to map view indexes to channels
     * for labels and screenshots.
     */
    private int mZoomChn = 0;
    /**
     * Landscape layout for two-channel files, 1 or 2. The display button switches it and stores it
     * in preferences, so the next launch starts with the same choice.
     */
    private int mDoubleChannelDisplayMode = 1;
    /**
     * Sub-view type passed to setSubViewType. Two-channel files use 0 to 3, three-cam files 10,
     * 12, 13, 16, 18 and 19, and the contexts supply their own values.
     */
    private int mDoubleChannelModeType = 0;
    /**
     * Time of the last next or previous request; a request within 500 ms of it is ignored.
     */
    private long mChangeFileTime;
    /**
     * Set by doOnBackPressed after the player is released; onStop then skips its pause steps, and
     * canUseAlbumPlayer returns false.
     */
    private boolean mIsBackPressed = false;

    /**
     * Layout state machine for files where isRealThreeCam holds; startPlay applies it and exits it
     * when a file of another kind starts.
     */
    private final RealThreeEyePlayContext mRealThreeEyePlayContext =
            new RealThreeEyePlayContext(false);

    /**
     * Turns the label container on or off from portrait, toolbar, context and new-data inputs fed
     * in by this activity.
     */
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState =
            new ThreeCamTvVisibleState(new ThreeCamTvVisibleState.OnVisibleChangeListener() {
                @Override
                public void onVisibleChange(boolean visible) {
                    mLayoutMultiCamLabelRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });

    /**
     * Layout state machine for files where isThreeZoomCam holds, applied and exited by startPlay
     * in the same way as the three-eye context.
     */
    private final RealFourEyePlayContext mRealFourEyePlayContext =
            new RealFourEyePlayContext(false, false);

    /**
     * Four-eye counterpart of the label visibility state; both states receive the same orientation
     * and toolbar updates.
     */
    private final FourCamTvVisibleState mFourCamTvVisibleState =
            new FourCamTvVisibleState(new FourCamTvVisibleState.OnVisibleChangeListener() {
                @Override
                public void onVisibleChange(boolean visible) {
                    mLayoutMultiCamLabelRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });

    public static void actionStart(Activity activity, int index, long duration,
                                   List<AlbumVideoInfo> list) {
        // The list travels in the static field, not in the Intent, and is copied before
        // startActivity so that initViews in the new instance can read it. The index and duration
        // go in the extras. Clearing first leaves only the passed files in the list.
        Intent intent = new Intent(activity, AlbumPlayVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VIDEO_INDEX", index);
        bundle.putLong("KEY_VIDEO_DURATION", duration);
        if (mVideoViewInfoList == null) {
            mVideoViewInfoList = new ArrayList<>();
        }
        if (mVideoViewInfoList.size() > 0) {
            mVideoViewInfoList.clear();
        }
        mVideoViewInfoList.addAll(list);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Order matters below. Preferences are read before initViews because initPlayer uses the
        // picture-in-picture position. mHandler exists before initPlayer hands it to the player,
        // and the label list exists before updateMultiCamLabelTxt runs.
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.ColorWhite));//设置状态栏的颜色
        SystemStatusBar.setNavigationBarColor(this, getResources().getColor(R.color.ColorWhite));
        SharedPreferences settings = SPUtil.getAppSharePreferences(this);
        if (settings != null) {
            mDoubleChannelPicInPicPos = settings.getInt("key_double_channel_pic_in_pic_pos_Album", 6);
            mDoubleChannelDisplayMode = settings.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        }
        mHandler = new ActivityHandler(this);
        initMultiCamLabel();
        initViews();
        initScreenSwitch();
        // Play and pause stay disabled until the player reports that loading finished, through the
        // arg1 value 0 handled in ActivityHandler.
        binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
        binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
    }

    @Override
    protected int[] bindClickId() {
        // Every id listed here is routed to onClicked; a button missing from this list gets no
        // click handling from it.
        return new int[]{
                R.id.iv_album_play_video_horizontal_screenshot,
                R.id.iv_album_play_video_horizontal_voice,
                R.id.iv_album_play_video_horizontal_view_vertical,
                R.id.iv_album_play_video_vertical_screenshot,
                R.id.iv_album_play_video_vertical_voice,
                R.id.iv_album_play_video_vertical_playmode,
                R.id.iv_album_play_video_vertical_mode,
                R.id.iv_album_play_video_vertical_view_horizontal,
                R.id.iv_album_play_video_previous_file,
                R.id.iv_album_play_video_play_or_pause,
                R.id.iv_album_play_video_next_file,
                R.id.iv_album_play_video_share,
                R.id.iv_album_play_video_delete,
                R.id.iv_album_play_video_horizontal_share,
                R.id.iv_album_play_video_horizontal_delete,
                R.id.btn_album_play_video_back,
                R.id.iv_album_video_horizontal_play_control_previous,
                R.id.iv_album_video_horizontal_play_control_play_or_pause,
                R.id.iv_album_video_horizontal_play_control_next,
                R.id.ibt_switch_full,
                R.id.ibt_picture_ctrl_full,
                R.id.ibt_gun_ball_display_full
        };
    }

    @Override
    protected void onClicked(View v) {
        // Portrait and landscape variants of the same action share one branch, so both toolbars
        // behave the same.
        int id = v.getId();
        if (id == R.id.iv_album_play_video_horizontal_screenshot) {
            screenshot(mCamType);
        } else if (id == R.id.iv_album_play_video_horizontal_voice) {
            voiceToggle();
        } else if (id == R.id.iv_album_play_video_horizontal_view_vertical) {
            toggleScreen();
        } else if (id == R.id.iv_album_play_video_vertical_screenshot) {
            screenshot(mCamType);
        } else if (id == R.id.iv_album_play_video_vertical_voice) {
            voiceToggle();
        } else if (id == R.id.iv_album_play_video_vertical_playmode) {
            showPlayModeSetting(v);
        } else if (id == R.id.iv_album_play_video_vertical_mode) {
            showModeSetting(v);
        } else if (id == R.id.iv_album_play_video_vertical_view_horizontal) {
            toggleScreen();
        } else if (id == R.id.iv_album_play_video_play_or_pause
                || id == R.id.iv_album_video_horizontal_play_control_play_or_pause) {
            // When nothing is playing, for example after a file reached its end and stopPlay ran,
            // the file's info is read again and playback restarts from the beginning instead of
            // resuming.
            if (mIsPlaying) {
                pauseOrResumePlay();
            } else {
                updateVideoParams();
                startPlay(mCurrentFile.getFilePath());
            }
        } else if (id == R.id.iv_album_play_video_previous_file
                || id == R.id.iv_album_video_horizontal_play_control_previous) {
            playPreviousFile(mCurrentPosition);
        } else if (id == R.id.iv_album_play_video_next_file
                || id == R.id.iv_album_video_horizontal_play_control_next) {
            playNextFile(mCurrentPosition);
        } else if (id == R.id.iv_album_play_video_share
                || id == R.id.iv_album_play_video_horizontal_share) {
            if (mCurrentFile != null) {
                showShareSpecifiedFileDialog(mCurrentFile.getFilePath());
            }
        } else if (id == R.id.iv_album_play_video_delete
                || id == R.id.iv_album_play_video_horizontal_delete) {
            showDeleteSpecifiedFileDialog(mCurrentPosition);
        } else if (id == R.id.btn_album_play_video_back) {
            onBackPressed();
        } else if (id == R.id.ibt_switch_full) {
            // Swaps the main view in landscape. Two-channel files flip the main channel between 0
            // and 1. Three-cam files switch type 12 and 13 with picture-in-picture on; with it
            // off, 16 goes to 18 with channel 0 as main, and any other type goes to 16.
            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                if (isThreeZoomCam()) {
                    mRealFourEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
                } else if (isRealThreeCam()) {
                    mRealThreeEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
                } else if (isMultiMode()) {
                    if (isThreeCam()) {
                        if (mIsOpenPicInPic) {
                            if (mDoubleChannelModeType == 12) {
                                mDoubleChannelModeType = 13;
                            } else {
                                mDoubleChannelModeType = 12;
                            }
                        } else {
                            if (mDoubleChannelModeType == 16) {
                                if (mDoubleChannelMainWindowChn != 0) {
                                    mDoubleChannelMainWindowChn = 0;
                                }
                                mDoubleChannelModeType = 18;
                            } else {
                                mDoubleChannelModeType = 16;
                            }
                        }
                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    } else {
                        if (mDoubleChannelMainWindowChn == 0) {
                            mDoubleChannelMainWindowChn = 1;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    }
                }
            }
        } else if (id == R.id.ibt_picture_ctrl_full) {
            // Turns picture-in-picture on or off. Three-cam files map 16 to 12 and other types to
            // 13 when it turns on, and 12 to 16 and other types to 18 when it turns off.
            // Two-channel files use 2 for on and 3 for off, and changeViewForGunBall then updates
            // the buttons.
            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                if (isThreeZoomCam()) {
                    mRealFourEyePlayContext.landscapePicInPicEnableSwitch(mDoubleChannelMainWindowChn);
                } else if (isRealThreeCam()) {
                    mRealThreeEyePlayContext.landscapePicInPicEnableSwitch();
                } else if (isMultiMode()) {
                    mIsOpenPicInPic = !mIsOpenPicInPic;
                    if (isThreeCam()) {
                        if (mIsOpenPicInPic) {
                            if (mDoubleChannelModeType == 16) {
                                mDoubleChannelModeType = 12;
                            } else {
                                mDoubleChannelModeType = 13;
                            }
                        } else {
                            if (mDoubleChannelModeType == 12) {
                                mDoubleChannelModeType = 16;
                            } else {
                                mDoubleChannelModeType = 18;
                            }
                        }
                    } else {
                        mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                    }
                    mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    changeViewForGunBall();
                }
            }
        } else if (id == R.id.ibt_gun_ball_display_full) {
            // Switches the two-channel landscape layout. Mode 2 turns picture-in-picture on with
            // type 2 and shows all three buttons; mode 1 uses type 1 and shows only this button.
            // In both, the main channel is 1 for splicing 3 and 0 otherwise.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelDisplayMode = 1;
                mDoubleChannelModeType = 1;
                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                binding.allLayout.ibtGunBallDisplayFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.VISIBLE);
                binding.allLayout.ibtPictureCtrlFull.setVisibility(View.GONE);
                binding.allLayout.ibtSwitchFull.setVisibility(View.GONE);
            } else {
                mDoubleChannelDisplayMode = 2;
                mIsOpenPicInPic = true;
                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                binding.allLayout.ibtGunBallDisplayFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.VISIBLE);
                binding.allLayout.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                binding.allLayout.ibtSwitchFull.setVisibility(View.VISIBLE);
            }
            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }
            SharedPreferences settings = SPUtil.getAppSharePreferences(AlbumPlayVideoActivity.this);
            // Saved so that the next opening of this screen starts with the same display mode,
            // since onCreate reads the same key.
            settings.edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        }
    }

    private void initMultiCamLabel() {
        View root = binding.getRoot();
        // The list index matches the channel index that updateChannelLabelPos and the state
        // callbacks pass to the context helpers.
        mTvMultiCamLabelList = new ArrayList<>();
        mTvMultiCamLabelList.add(root.findViewById(R.id.tv_cam_channel0));
        mTvMultiCamLabelList.add(root.findViewById(R.id.tv_cam_channel1));
        mTvMultiCamLabelList.add(root.findViewById(R.id.tv_cam_channel2));
        mTvMultiCamLabelList.add(root.findViewById(R.id.tv_cam_channel3));
        mLayoutMultiCamLabelRoot = root.findViewById(R.id.cl_multi_eye_cam_label_root);
        // Both visible states start with the portrait toolbar shown, matching the layout before
        // any orientation change.
        mThreeCamTvVisibleState.setPortraitToolsBarVisible(true);
        mFourCamTvVisibleState.setPortraitToolsBarVisible(true);
    }

    private void updateMultiCamLabelTxt() {
        // number of camera labels to show: four for three-zoom cams, three for real three-eye cams
        int length = -1;
        // Only three-zoom and real three-eye files get label text; for other files the method
        // returns and the labels keep their old text.
        if (isThreeZoomCam()) {
            length = 4;
        } else if (isRealThreeCam()) {
            length = 3;
        }
        if (length <= 0) {
            return;
        }
        // Guards against a list shorter than the label count; with four views this never fails for
        // a count of 3 or 4.
        if (mTvMultiCamLabelList == null || mTvMultiCamLabelList.size() < length) {
            return;
        }
        int mDevId;
        // Any exception, including a non-numeric ID or a null current file, falls back to -1, and
        // the nickname lookup still runs with it.
        try {
            mDevId = Integer.parseInt(mCurrentFile.getDeviceID());
        } catch (Exception e) {
            mDevId = -1;
        }
        boolean isThreeZoomCam = isThreeZoomCam();
        int curZoomChn = mZoomChn;
        // Each view index i is mapped to a channel through HSDisplayUtils.getVsChn. For a
        // three-zoom file a view that isZoomCrop marks is labelled as channel 3 instead of its
        // mapped channel, so the zoomed crop gets its own name.
        for (int i = 0; i < length; i++) {
            int vsChn = HSDisplayUtils.getVsChn(mVsPos, mVideoSplicing, i, isThreeZoomCam, curZoomChn);
            boolean isZoomImg = isThreeZoomCam && HSDisplayUtils.isThreeZoomFourScenesZoomCrop(mVsPos, curZoomChn, i);
            LogUtil.d(TAG, "updateMultiCamLabelTxt: vsChn=" + vsChn + ", isZoomCrop="
                    + isZoomImg);
            String camLabel = ScreenNicknameUtils.getScreenNickname(this, mDevId, null, mVsPos,
                    mVideoSplicing, false, isZoomImg ? 3 : vsChn, isThreeZoomCam);
            mTvMultiCamLabelList.get(i).setText(camLabel);
        }
    }

    private void initViews() {
        final Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up, not even the player; with extras but an index outside
        // the list, the player is still created with no current file.
        if (null != bundle) {
            mVideoDuration = bundle.getLong("KEY_VIDEO_DURATION");
            mCurrentPosition = bundle.getInt("KEY_VIDEO_INDEX");
            binding.allLayout.tvAlbumPlayVideoEndTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mVideoDuration));
            // The index is checked against the static list so that a list cleared by an earlier
            // instance cannot cause an out-of-range read.
            if (mVideoViewInfoList != null && mVideoViewInfoList.size() > 0 && (mCurrentPosition >= 0 && mCurrentPosition < mVideoViewInfoList.size())) {
                mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
                binding.allLayout.tvAlbumPlayVideoTitle.setText(mCurrentFile.getDisplayName());
                // 获取全景录像的参数
                long[] playerParms = NVFilePlayer.getVideoFileInfoWithStartTime(0, mCurrentFile.getFilePath());
                mCamType = (int) playerParms[0];
                mPanoX = (int) playerParms[1];
                mPanoY = (int) playerParms[2];
                mPanoRad = (int) playerParms[3];
                mRecStartTime = playerParms[4];
                mVideoSplicing = (int) playerParms[6];
                mVsPos = (int) playerParms[7];
                mIsThreeZoomFourScenes = playerParms[8] == 1;
                mZoomChn = (int) playerParms[9];
                LogUtil.d("AlbumPlayVideoActivity", "initViews: " + mCamType + " " + mPanoX + " " + mPanoY + " " + mPanoRad + " " + mRecStartTime + ", " + mVideoSplicing + ", " + mVsPos + " " + mIsThreeZoomFourScenes + ", " + mZoomChn);
                // Labels, view size and buttons are set from the fields just read and before
                // initPlayer, which uses the same fields to choose display and play modes.
                updateMultiCamLabelTxt();
                changePlayViewSize();
                changeViewForGunBall();
            }

            initPlayer();
            initPlayModeStatus();
            initModeStatus();
            // 初始化模式，显示或隐藏
            showOrHidePlaymodeAndMode();
            // 进度条
            binding.allLayout.seekBarAlbumPlayVideo.setProgress(0);
            // The seek bar works in percent, 0 to 100, matching the progress values in handler
            // messages and the argument of resetTimeIndex.
            binding.allLayout.seekBarAlbumPlayVideo.setMax(100);
            binding.allLayout.seekBarAlbumPlayVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                    // Seeks only when a file is playing and not paused, in which case
                    // onStartTrackingTouch paused it; a drag on a paused or stopped file moves the
                    // thumb but not the player.
                    if (mNVFilePlayer != null && mIsPlaying && !mIsPause) {
                        lastPlayProgress = seekBar.getProgress();
                        mNVFilePlayer.resetTimeIndex(seekBar.getProgress());
                        mNVFilePlayer.resumePlay();
                    }
                    // The tracking flag is cleared 600 ms after release, so handler progress
                    // updates stay off the thumb for that time after the seek.
                    mBaseActivityHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mIsSeekBarTracking = false;
                        }
                    }, 600);
                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {
                    mIsSeekBarTracking = true;
                    // Pauses the player during the drag so it does not advance under the thumb;
                    // onStopTrackingTouch resumes it under the same condition.
                    if (mNVFilePlayer != null && mIsPlaying && !mIsPause) {
                        mNVFilePlayer.pausePlay();
                    }
                }

                @Override
                public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                }
            });
            // The landscape menus start hidden; portrait() shows them when the screen turns
            // landscape.
            binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
            binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.GONE);
        }
    }

    private void initScreenSwitch() {
        // ScreenSwitchUtils is started in onStart and stopped in onStop or on leaving;
        // toggleScreen asks it to switch orientation, and onConfigurationChanged applies the
        // result.
        mScreenSwitchUtils = new ScreenSwitchUtils(AlbumPlayVideoActivity.this);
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

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    private void portrait(final boolean isPortrait) {
        // Updates both label states first, then resizes the video area, then applies the
        // per-orientation modes, and ends with the button and sub-view refresh that reads the
        // fields set here.
        this.isPortrait = isPortrait;
        mThreeCamTvVisibleState.setPortrait(isPortrait);
        mFourCamTvVisibleState.setPortrait(isPortrait);
        changePlayViewSize();
        if (isPortrait) {
            // Restores the stored play mode on return to portrait, since the landscape branch may
            // have set mode 12 on the view.
            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
            if (isThreeZoomCam()) {
                // The context calls are posted, so they run after this method has finished its
                // view changes.
                mBaseActivityHandler.post(() -> mRealFourEyePlayContext.setPortrait(true, false, mDoubleChannelMainWindowChn));
            } else if (isRealThreeCam()) {
                mBaseActivityHandler.post(() -> mRealThreeEyePlayContext.setPortrait(true));
            } else if (isThreeCam()) {
                mDoubleChannelMainWindowChn = 0;
                // Three-cam files are stretched in portrait and not stretched in landscape, where
                // the library full-screen state is also turned off.
                HSOpenGLESDisplayLibrary.GLYUVSetStretch(true);
            } else {
                mDoubleChannelMainWindowChn = 0;
            }
            binding.allLayout.clAlbumPlayVideoTopBar.setVisibility(View.VISIBLE);
            binding.allLayout.llAlbumPlayVideoControl.setVisibility(View.VISIBLE);
            binding.allLayout.clPlayVideoShareDelete.setVisibility(View.VISIBLE);
            binding.allLayout.llAlbumPlayVideoPreviousFile.setVisibility(View.VISIBLE);
            binding.allLayout.llAlbumPlayVideoNextFile.setVisibility(View.VISIBLE);
            binding.allLayout.llAlbumPlayVideoPlayOrPause.setVisibility(View.VISIBLE);
            binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
            // The label states follow the progress bar, which isToolBarVisible reads as the
            // toolbar state.
            mThreeCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
            mFourCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
            binding.allLayout.ivAlbumPlayVideoHorizontalScreenshot.setVisibility(View.GONE);
            binding.allLayout.ivAlbumPlayVideoHorizontalVoice.setVisibility(View.GONE);
            binding.allLayout.ivAlbumPlayVideoHorizontalViewVertical.setVisibility(View.GONE);
            binding.allLayout.viewSplitLineVerticalMode.setVisibility(View.GONE);
            binding.allLayout.viewSplitLineVerticalPlaymode.setVisibility(View.GONE);
            binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
            binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.GONE);
            binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.GONE);
            // Open share or delete dialogs recompute their width for the portrait screen.
            if (null != shareDialog && shareDialog.isVisible()) {
                shareDialog.resetWidth();
            }
            if (null != deleteDialog && deleteDialog.isVisible()) {
                deleteDialog.resetWidth();
            }
        } else {
            // Landscape starts with picture-in-picture on; changeGLFisheyeViewDoubleChannelMode
            // reads this flag when it chooses type 12 for three-cam files or type 2 for
            // two-channel display mode 2.
            mIsOpenPicInPic = true;
            if (isThreeZoomCam()) {
                mBaseActivityHandler.post(() -> mRealFourEyePlayContext.setPortrait(false, false, mDoubleChannelMainWindowChn));
            } else if (isRealThreeCam()) {
                mBaseActivityHandler.post(() -> {
                    mRealThreeEyePlayContext.setPortrait(false);
                });
            } else if (isThreeCam()) {
                mDoubleChannelMainWindowChn = 0;
                HSDisplayViewContext.setFullScreen(false, 0);
                HSOpenGLESDisplayLibrary.GLYUVSetStretch(false);
            } else {
                // For two-channel files, splicing 3 makes channel 1 the landscape main window and
                // other splicings use channel 0, the same choice the display button makes.
                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
            }
            // Fisheye files in ceiling mode 0 switch the view to mode 12 in landscape; mPlayMode
            // keeps its value, so returning to portrait restores it.
            if (mCamType != 0 && mMode == 0) {
                mNVFilePlayer.getGLFisheyeView().setMode(12);
            }
            binding.allLayout.clAlbumPlayVideoTopBar.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoControl.setVisibility(View.GONE);
            binding.allLayout.clPlayVideoShareDelete.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoPreviousFile.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoNextFile.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoPlayOrPause.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
            mThreeCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
            mFourCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
            binding.allLayout.ivAlbumPlayVideoHorizontalScreenshot.setVisibility(View.VISIBLE);
            binding.allLayout.ivAlbumPlayVideoHorizontalVoice.setVisibility(View.VISIBLE);
            binding.allLayout.ivAlbumPlayVideoHorizontalViewVertical.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalMode.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalPlaymode.setVisibility(View.VISIBLE);
            binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.VISIBLE);
            // The right-hand menu is shown only for fisheye files in wall mode 1; for camera type
            // 0 its visibility is left as it was.
            if (mCamType != 0) {
                if (mMode == 1) {
                    binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
                }
            }
            binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.VISIBLE);
        }
        changeViewForGunBall();
        changeGLFisheyeViewDoubleChannelMode();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped once the activity is leaving or has handed the player off, because portrait()
        // uses the player's GL view.
        if (!canUseAlbumPlayer()) {
            return;
        }
        System.gc();
        // Landscape counts as full screen; the state goes to ScreenSwitchUtils first and then the
        // layout is rebuilt through portrait().
        final boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isFullScreen);
        }
        portrait(!isFullScreen);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsAlbumStarted = true;
        // The stop marker is read and cleared before the gate, so a value left by one stop cannot
        // cause a resume on a later start.
        boolean resumeAfterStop = mPausedOnStop;
        mPausedOnStop = false;
        if (!canUseAlbumPlayer()) {
            return;
        }
        // After a failed handoff the saved state is restored here and the normal start path is
        // skipped, so the file does not also start at 0.
        if (mRestorePlaybackAfterDoorbellFailure) {
            restoreReleasedAlbumPlayer();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        // Recreates the player when a handoff or release left none.
        if (mNVFilePlayer == null) {
            initPlayer();
        }
        startScreenSwitch();
        if (mNVFilePlayer != null) {
            // Resumes GL rendering that onStop paused.
            mNVFilePlayer.getGLFisheyeView().onResume();
        }
        // The first start plays the file. Later starts resume through pauseOrResumePlay only when
        // onStop did the pause.
        if (!mIsPlaying && mCurrentFile != null) {
            startPlay(mCurrentFile.getFilePath());
        } else if (resumeAfterStop && mIsPause) {
            pauseOrResumePlay();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!canUseAlbumPlayer()) {
            return;
        }
        // The layout check runs 200 ms later so the row has been measured; a height of 0 means it
        // has not been and nothing changes.
        mBaseActivityHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!canUseAlbumPlayer()) {
                    return;
                }
                LogUtil.d("AlbumPlayVideoActivity", "doInOnResume: zoom llAlbumPlayVideoPlayOrPause h=" + binding.allLayout.llAlbumPlayVideoPlayOrPause.getHeight() + " " + ScreenUtils.getScreenHeight(AlbumPlayVideoActivity.this) + " " + ScreenUtils.getScreenWidth(AlbumPlayVideoActivity.this));
                // Runs only in portrait, where the width is not larger than the height; in
                // landscape the portrait controls are hidden.
                if (ScreenUtils.getScreenWidth(AlbumPlayVideoActivity.this) > ScreenUtils.getScreenHeight(AlbumPlayVideoActivity.this)) {
                    return;
                }
                // Shrink the portrait control paddings when the play/pause row is too short
                int h = binding.allLayout.llAlbumPlayVideoPlayOrPause.getHeight();
                // Example: a row measured at 90 px shrinks the paddings, while rows of 0 or of at
                // least 100 px keep the layout values.
                if (h != 0 && h < 100) {
                    binding.allLayout.ivAlbumPlayVideoVerticalScreenshot.setPadding(0, DimenUtil.dp2pxInt(AlbumPlayVideoActivity.this, 2), DimenUtil.dp2pxInt(AlbumPlayVideoActivity.this, 2), 0);
                    binding.allLayout.ivAlbumPlayVideoVerticalVoice.setPadding(0, DimenUtil.dp2pxInt(AlbumPlayVideoActivity.this, 4), DimenUtil.dp2pxInt(AlbumPlayVideoActivity.this, 4), 0);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setPadding(0, 0, 0, 0);
                    binding.allLayout.ivAlbumPlayVideoVerticalMode.setPadding(0, 0, 0, 0);
                    binding.allLayout.ivAlbumPlayVideoVerticalViewHorizontal.setPadding(0, DimenUtil.dp2pxInt(AlbumPlayVideoActivity.this, 1), DimenUtil.dp2pxInt(AlbumPlayVideoActivity.this, 1), 0);
                    binding.allLayout.clPlayVideoShareDelete.setPadding(0, 0, 0, 0);
                }
            }
        }, 200);
        // An applied context re-applies its current state after the activity comes back, restoring
        // layout and labels.
        if (mRealThreeEyePlayContext.isApply()) {
            mRealThreeEyePlayContext.resumeCurState();
        }
        if (mRealFourEyePlayContext.isApply()) {
            mRealFourEyePlayContext.resumeCurState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing -1 turns off border drawing while the activity is not in front.
        updateThreeEyePlayerBorderVisible(-1);
    }

    @Override
    protected void onStop() {
        mIsAlbumStarted = false;
        super.onStop();

        // After a back press, doOnBackPressed has already stopped switching, paused rendering and
        // released the player, so these steps are skipped.
        if (!mIsBackPressed) {
            stopScreenSwitch();
        }
        // Open popups are closed so they are not left attached to a stopped window.
        if (null != mModeSettingPopupWindow && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        }
        if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }

        if (!mIsBackPressed && (mNVFilePlayer != null) && (mNVFilePlayer.getGLFisheyeView() != null)) {
            mNVFilePlayer.getGLFisheyeView().onPause();
        }

        // 回放暂停时，不能resume
        if (!mIsBackPressed && mIsPlaying && !mIsPause) {
            pauseOrResumePlay();
            mPausedOnStop = true;
        }

        if (!mIsBackPressed) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed(true);
    }

    private void doOnBackPressed(boolean isBackPress) {
        // In landscape, back first returns to portrait and goes no further. The delete paths pass
        // false so that they can leave from either orientation.
        if (isBackPress && !isPortrait) {
            toggleScreen();
            return;
        }
        stopScreenSwitch();
        if ((mNVFilePlayer != null) && (mNVFilePlayer.getGLFisheyeView() != null)) {
            mNVFilePlayer.getGLFisheyeView().onPause();
        }

        // 回放暂停时，不能resume
        if (mIsPlaying && !mIsPause) {
            pauseOrResumePlay();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        releasePlayer();

        // Set after the release; it blocks later player use through canUseAlbumPlayer and makes
        // onStop skip its own steps.
        this.mIsBackPressed = true;
        // The static list is cleared on leaving, so a later launch starts from the list that its
        // own actionStart supplies.
        if (mVideoViewInfoList != null) {
            mVideoViewInfoList.clear();
        }
        super.onBackPressed();
    }

    private void initPlayer() {
        // Does nothing when the activity is leaving or the player already exists, so onStart and
        // the restore path can call it without checking.
        if (!canUseAlbumPlayer()) {
            return;
        }
        if (null == mNVFilePlayer) {
            mNVFilePlayer = new NVFilePlayer(this);
            // Display mode starts at 5, which camera types 1 and 2 keep. Other types choose by
            // splicing in the order three-cam, three-zoom, real three-eye, multi-mode, single. For
            // example, a type 0 file with splicing 7 gets play mode 17, sub-view 19, stretch on
            // and display mode 3.
            GLFisheyeView fisheyeView = new GLFisheyeView(this, 2, 2);
            int displayMode = 5;
            boolean isThreeCam = isThreeCam();
            if (mCamType == 2) {
                mPlayMode = 0;
                mMode = 0;
            } else if (mCamType == 1) {
                mPlayMode = 0;
                mMode = 1;
            } else {
                // isThreeCam is tested before isThreeZoomCam, so a splicing 7 or 8 file takes the
                // three-cam setup even if its three-zoom flag is set.
                if (isThreeCam) {
                    mPlayMode = 17;
                    if (mVideoSplicing == 7) {
                        mDoubleChannelModeType = 19;
                    } else {
                        mDoubleChannelModeType = 10;
                    }
                    fisheyeView.setStretch(true);
                    displayMode = 3;
                } else if (isThreeZoomCam()) {
                    mPlayMode = 18;
                    fisheyeView.setStretch(false);
                    displayMode = 6;
                } else if (isRealThreeCam()) {
                    mPlayMode = 17;
                    fisheyeView.setStretch(false);
                    displayMode = 3;
                } else if (isMultiMode()) {
                    mPlayMode = 14;
                    displayMode = 2;
                } else {
                    mPlayMode = 13;
                    displayMode = 1;
                }
                mMode = 0;
            }
            // The chosen modes, sub-view, main channel and picture-in-picture position are set on
            // the view before it is attached to the player and added to the container.
            fisheyeView.setDisplayMode(displayMode);
            fisheyeView.setMode(mPlayMode);
            mNVFilePlayer.setFixType(mMode);
            fisheyeView.setSubViewType(mDoubleChannelModeType);
            fisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            fisheyeView.setPicInPicPosition(mDoubleChannelPicInPicPos);
            mNVFilePlayer.setGlFishView(fisheyeView);
            // The view lives in the container until releasePlayer removes it, so a rebuilt player
            // adds a new view and not a second copy of the old one.
            binding.allLayout.flAlbumPlayerContainer.addView(mNVFilePlayer.getGLFisheyeView());//渲染:视频帧显示
            mGestureDetector = new GestureDetector(this, new SingleTapGesture());
            // The activity's onTouch passes taps on this view to the gesture detector, which
            // toggles the landscape overlays on single taps.
            fisheyeView.setOnTouchListener(this);
            mNVFilePlayer.GetHandler(mHandler);
            // Hardware decode is turned off for album playback, and the library context and window
            // 0 are selected before any file starts.
            mNVFilePlayer.setHWDecodeStatus(false, false);
            HSMediaLibrary.SetContext(mNVFilePlayer, null, null, null);
            Player.SelectWindow(0);
            //事件处理:滑动手势
            fisheyeView.setSwipeListener(new OnSwipeListener() {
                // Only three-zoom and real three-eye files react to left and right swipes, through
                // their context; other files ignore them.
                @Override
                public void onSwipe(Direction direction) {
                    boolean toLeft = direction == Direction.Left;
                    boolean toRight = direction == Direction.Right;
                    LogUtil.d("AlbumPlayVideoActivity", "onSwipe " + direction);
                    if (isThreeZoomCam()) {
                        mRealFourEyePlayContext.swipeEvent(toLeft, toRight);
                    } else if (isRealThreeCam()) {
                        mRealThreeEyePlayContext.swipeEvent(toLeft, toRight);
                    }
                }
            });
            mNVFilePlayer.setTvTimeOSD(new ITimeTextCallback() {
                @Override
                public void setTimeText(String timetext) {
                    // Posted to the UI thread. The result is dropped if the activity is leaving or
                    // the player was released or rebuilt, which the comparison of the current GL
                    // view with the captured one detects.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!canUseAlbumPlayer() || null == mNVFilePlayer || mNVFilePlayer.getGLFisheyeView() != fisheyeView) {
                                return;
                            }
                            if (binding.allLayout.tvAlbumVideoPlayTime != null) {
                                binding.allLayout.tvAlbumVideoPlayTime.setText(timetext);
                            }
                        }
                    });
                }
            });
            //播放时长
            mNVFilePlayer.setTimeCallback(new IPlaybackCallback() {
                // Shows elapsed time as player time minus mTime. With mTime 0 the first callback
                // at least 1000 away from the last one becomes the base and shows 0; for example,
                // a base of 5000 and a later time of 6000 show 1000. A negative difference leaves
                // the label unchanged.
                @Override
                public void setTime(final long time) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!canUseAlbumPlayer() || null == mNVFilePlayer || mNVFilePlayer.getGLFisheyeView() != fisheyeView) {
                                return;
                            }
                            if (time > 0 && binding.allLayout.tvAlbumPlayVideoStartTime != null) {
                                if (0 == mTime) {
                                    if (Math.abs(time - mLastTime) < 1000) {
                                        return;
                                    }
                                    mTime = time;
                                    binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
                                } else {
                                    LogUtil.d("AlbumPlayVideoActivity", "setTimeCallback:setTime:runOnUiThread:run: time=" + time + " mTime=" + mTime + " time-mTime=" + (time - mTime));
                                    if (time - mTime >= 0) {
                                        binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(time - mTime));
                                    }
                                    // After a stop, one callback resets the label to 0 and clears
                                    // the flag, so a late time from the stopped file does not
                                    // remain on screen.
                                    if (isStopPlay) {
                                        binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
                                        isStopPlay = false;
                                    }
                                }
                                mLastTime = time;
                            }
                        }
                    });
                }

                @Override
                public void onReceiveFinishMSG(int type) {

                }
            });

            // Handles taps on the small picture in the same way as the landscape switch button,
            // except that in the three-cam branch the main channel is not reset when 16 becomes
            // 18.
            mNVFilePlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
                @Override
                public void onPicInPicClick(int chn) {
                    if (null == mNVFilePlayer || null == mNVFilePlayer.getGLFisheyeView()) {
                        return;
                    }
                    if (isThreeZoomCam()) {
                        mRealFourEyePlayContext.landscapeClickPicInPic(chn);
                    } else if (isRealThreeCam()) {
                        // 三目全景,横屏处理画中画点击
                        mRealThreeEyePlayContext.landscapeClickPicInPic(chn);
                    } else if (isMultiMode()) {
                        if (isThreeCam()) {
                            if (mIsOpenPicInPic) {
                                if (mDoubleChannelModeType == 12) {
                                    mDoubleChannelModeType = 13;
                                } else {
                                    mDoubleChannelModeType = 12;
                                }
                            } else {
                                if (mDoubleChannelModeType == 16) {
                                    mDoubleChannelModeType = 18;
                                } else {
                                    mDoubleChannelModeType = 16;
                                }
                            }
                            mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                        } else {
                            if (mDoubleChannelMainWindowChn == 0) {
                                mDoubleChannelMainWindowChn = 1;
                            } else {
                                mDoubleChannelMainWindowChn = 0;
                            }
                            mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        }
                    }
                }
            });

            // For three-zoom and real three-eye files a touch makes the touched channel the main
            // window, and a non-negative channel also gets a border; other files ignore these
            // touches.
            mNVFilePlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
                @Override
                public void onTouch(int oldChn, int newChn) {
                    LogUtil.d("AlbumPlayVideoActivity", "mNVFilePlayer onTouch  channel[" + newChn + "] videoSplicing[" + mVideoSplicing + "]");
                    if (null == mNVFilePlayer || null == mNVFilePlayer.getGLFisheyeView()) {
                        return;
                    }
                    if (isThreeZoomCam()) {
                        // 四目变焦
                        mDoubleChannelMainWindowChn = newChn;
                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        if (newChn >= 0) {
                            updateFourEyePlayerBorderVisible(newChn);
                        }
                    } else if (isRealThreeCam()) {
                        // 三目全景
                        mDoubleChannelMainWindowChn = newChn;
                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        if (newChn >= 0) {
                            updateThreeEyePlayerBorderVisible(newChn);
                        }
                    }
                }

                @Override
                public void onClick(int chn, int mainWindowChn) {
                    LogUtil.d("AlbumPlayVideoActivity", "initPlayer -> onClick: " + chn);
                }

                @Override
                public void onDoubleClick(int chn, int mainWindowChn) {
                    LogUtil.d("AlbumPlayVideoActivity", "initPlayer -> onDoubleClick: " + chn);
                    // For the contexts, a portrait double tap passes the library's full-screen
                    // state and index so the context can follow the change, and a landscape double
                    // tap passes the main window channel.
                    if (isThreeZoomCam()) {
                        // 四目变焦
                        if (isPortrait) {
                            boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                            int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                            mRealFourEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                        } else {
                            mRealFourEyePlayContext.landscapeDoubleClick(mainWindowChn);
                        }
                    } else if (isRealThreeCam()) {
                        // 三目全景
                        if (isPortrait) {
                            boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                            int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                            mRealThreeEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                        } else {
                            mRealThreeEyePlayContext.landscapeDoubleClick(mainWindowChn);
                        }
                    } else if (isMultiMode()) {
                        if (isThreeCam()) { // 如果是三目全景
                            if (isPortrait) { // 竖屏
                                // Three-cam files set the stretch to the opposite of the library's
                                // full-screen state on a portrait double tap.
                                HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                            }
                        } else {
                            if (isPortrait) {
                                // Portrait two-channel files toggle between type 0 and type 3.
                                // Entering 3 makes the tapped channel the main window, with any
                                // non-zero channel counting as 1, and leaving resets the main
                                // window to 0.
                                if (mDoubleChannelModeType == 0) {
                                    mDoubleChannelModeType = 3;
                                    if (chn == 0) {
                                        mDoubleChannelMainWindowChn = 0;
                                    } else {
                                        mDoubleChannelMainWindowChn = 1;
                                    }
                                } else if (mDoubleChannelModeType == 3) {
                                    mDoubleChannelModeType = 0;
                                    mDoubleChannelMainWindowChn = 0;
                                }

                                if (null != mNVFilePlayer && null != mNVFilePlayer.getGLFisheyeView()) {
                                    mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                    mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                                }
                            } else {
                                // Landscape double taps act only in display mode 1 and switch
                                // types 1 and 3. For splicing 3 the channel mapping is swapped, so
                                // tapping channel 0 makes channel 1 the main window.
                                if (mDoubleChannelDisplayMode == 1) {
                                    if (mDoubleChannelModeType == 1) {
                                        mDoubleChannelModeType = 3;
                                        if (chn == 0) {
                                            mDoubleChannelMainWindowChn = (mVideoSplicing == 3) ? 1 : 0;
                                        } else {
                                            mDoubleChannelMainWindowChn = (mVideoSplicing == 3) ? 0 : 1;
                                        }
                                    } else if (mDoubleChannelModeType == 3) {
                                        mDoubleChannelModeType = 1;
                                        mDoubleChannelMainWindowChn = (mVideoSplicing == 3) ? 1 : 0;
                                    }
                                    if (null != mNVFilePlayer && null != mNVFilePlayer.getGLFisheyeView()) {
                                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                        mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                                    }
                                }
                            }
                        }
                    }
                }
            });

            //视图发生变化
            mNVFilePlayer.getGLFisheyeView().setViewerChangedListener(new onRenderInfoChangeListener() {
                @Override
                public void onRenderInfoChange(RenderInfo info) {
                    LogUtil.d("AlbumPlayVideoActivity", "OnViewerChangedListener " + info);
                    // Posted to the activity handler and dropped if the player was released or
                    // rebuilt. A pending restored pause is tried first, because a new frame is one
                    // of its conditions.
                    mBaseActivityHandler.post(() -> {
                        if (!canUseAlbumPlayer() || null == mNVFilePlayer || mNVFilePlayer.getGLFisheyeView() != fisheyeView) {
                            return;
                        }
                        pauseRestoredPlaybackIfReady();
                        boolean fourCam = isThreeZoomCam();
                        boolean canUpdate;
                        if (fourCam) {
                            canUpdate = mRealFourEyePlayContext.isApply();
                        } else {
                            canUpdate = mRealThreeEyePlayContext.isApply();
                        }
                        // With no applied context the labels are not positioned; a frame without
                        // new data only tells the matching visible state so it can hide the
                        // labels.
                        if (!canUpdate) {
                            if (!info.hasNewData) {
                                if (fourCam) {
                                    mFourCamTvVisibleState.setHasNewData(false);
                                } else {
                                    mThreeCamTvVisibleState.setHasNewData(false);
                                }
                            }
                            return;
                        }
                        updateChannelLabelPos(info, fourCam);
                    });
                }

                private void updateChannelLabelPos(RenderInfo info, boolean fourCam) {
                    // Only the tag of the active kind is fetched; the other stays null and the
                    // margin and visibility helpers receive the fetched one.
                    RealThreeEyePlayContext.RealThreeStateTag stateTag_3 = null;
                    RealFourEyePlayContext.RealFourStateTag stateTag_4 = null;
                    if (fourCam) {
                        stateTag_4 = mRealFourEyePlayContext.getCurStateTag();
                    } else {
                        stateTag_3 = mRealThreeEyePlayContext.getCurStateTag();
                    }
                    boolean isVisible;
                    AlbumPlayVideoActivity activity = AlbumPlayVideoActivity.this;
                    // Labels up to the used camera count are placed at the viewer point for their
                    // index plus a state-dependent margin. For example, with a count of 3, labels
                    // 0 to 2 are placed, label 3 is hidden and the loop stops there.
                    for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                        if (i >= info.getUsedCamNum()) {
                            mTvMultiCamLabelList.get(i).setVisibility(View.INVISIBLE);
                            mTvMultiCamLabelList.get(i).requestLayout();
                            mTvMultiCamLabelList.get(i).invalidate();
                            break;
                        }
                        TextView tv = mTvMultiCamLabelList.get(i);
                        Pair<Integer, Integer> offset;
                        if (fourCam) {
                            offset = RealFourEyePlayContext.getFourCamTextViewMargin(activity, stateTag_4, info, tv);
                        } else {
                            offset = RealThreeEyePlayContext.getThreeCamTextViewMargin(activity, stateTag_3, info, tv);
                        }
                        if (fourCam) {
                            isVisible = RealFourEyePlayContext.getFourCamTextViewVisible(stateTag_4, i);
                        } else {
                            isVisible = RealThreeEyePlayContext.getThreeCamTextViewVisible(stateTag_3, i);
                        }
                        int offsetX = offset.first, offsetY = offset.second;
                        Pair<Integer, Integer> point = info.getViewerXY(i);
                        int x = point.first, y = point.second;
                        if (isVisible) {
                            tv.setX(x + offsetX);
                            tv.setY(y + offsetY);
                            tv.setVisibility(View.VISIBLE);
                        } else {
                            tv.setVisibility(View.INVISIBLE);
                        }
                        tv.requestLayout();
                        tv.invalidate();
                    }
                    // Both states get the frame's new-data flag, which the visible states use to
                    // decide whether the label container is shown.
                    mThreeCamTvVisibleState.setHasNewData(info.hasNewData);
                    mFourCamTvVisibleState.setHasNewData(info.hasNewData);
                }
            });
        }
    }

    /**
     * Requests less than 500 ms after the last request are ignored, including ones that would only
     * show the no-next toast.
     */
    private void playNextFile(int currentPosition) {
        // 切换文件的间隔不少于500ms
        if (System.currentTimeMillis() - mChangeFileTime < 500) {
            return;
        }
        mChangeFileTime = System.currentTimeMillis();
        // A next file exists only up to index size minus 2; with 5 files, index 3 moves to 4 and
        // index 4 shows the toast.
        if (currentPosition < 0 || currentPosition > (mVideoViewInfoList.size() - 2)) {
            showToast(getString(R.string.str_album_no_next_video), Toast.LENGTH_SHORT);
            return;
        }
        currentPosition++;
        mCurrentPosition = currentPosition;
        mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
        // Cleared before the new file's own values are read back by updateVideoParams; if the
        // player is missing the method returns with both at 0.
        mVideoSplicing = 0;
        mVsPos = 0;
        if (mNVFilePlayer == null) {
            return;
        }
        if (mNVFilePlayer.getGLFisheyeView() == null) {
            return;
        }
        // 禁用播放和暂停按钮
        binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
        binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
        stopPlay();// 切换视频先停止播放
        // clearData(true) and clean on channels 0 to 2 clear frames left from the old file before
        // the new parameters are applied; clearData(false) after startPlay lets new data through
        // again.
        mNVFilePlayer.getGLFisheyeView().clearData(true);
        mNVFilePlayer.getGLFisheyeView().clean(0);  // 清除上一次播放的残留
        mNVFilePlayer.getGLFisheyeView().clean(1);
        mNVFilePlayer.getGLFisheyeView().clean(2);
        mNVFilePlayer.getGLFisheyeView().clearSurface();
        updateVideoParams();
        initModeStatus();
        initPlayModeStatus();
        // In portrait, library full screen is turned off and stretch is set only for three-cam
        // files, so a single-channel zoom from the last file does not carry over.
        if (isPortrait) {
            HSDisplayViewContext.setFullScreen(false, 0);
            HSDisplayViewContext.setDisplayImageStretch(isThreeCam());
        }
        startPlay(mCurrentFile.getFilePath());
        mNVFilePlayer.getGLFisheyeView().clearData(false);
    }

    private void initPlayModeStatus() {
        // The two landscape play-mode cells set play modes 0 and 4 and mark the chosen cell.
        // Calling this again replaces the listeners, which read mNVFilePlayer when clicked.
        binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayMode = 0;
                mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
            }
        });

        binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayMode = 4;
                mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
            }
        });
        updatePlaymodeAndModeUI();
    }

    /**
     * Reads the current file's info again and resets times, labels and modes. It dereferences
     * mCurrentFile and mNVFilePlayer without checks, so both must be set before it is called.
     */
    private void updateVideoParams() {
        String filePath = mCurrentFile.getFilePath();
        long[] videoInfo = NVFilePlayer.getVideoFileInfoWithStartTime(0, filePath);
        mCamType = (int) videoInfo[0];
        mPanoX = (int) videoInfo[1];
        mPanoY = (int) videoInfo[2];
        mPanoRad = (int) videoInfo[3];
        mRecStartTime = videoInfo[4];
        mVideoSplicing = (int) videoInfo[6];
        mVsPos = (int) videoInfo[7];
        mIsThreeZoomFourScenes = videoInfo[8] == 1;
        mZoomChn = (int) videoInfo[9];
        updateMultiCamLabelTxt();
        LogUtil.d("AlbumPlayVideoActivity", "updateVideoParams: videoInfo=" + mCamType + " " + mPanoX + " " + mPanoY + " " + mPanoRad + " " + mRecStartTime + ", " + mVideoSplicing + ", " + mVsPos
                + " " + mIsThreeZoomFourScenes + ", " + mZoomChn);
        // A negative recording start is clamped to 0 so elapsed time is not shifted forward.
        mTime = mRecStartTime < 0 ? 0 : mRecStartTime;
        mVideoDuration = mCurrentFile.getDuration();
        binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mTime));
        binding.allLayout.tvAlbumPlayVideoEndTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mVideoDuration));
        binding.allLayout.tvAlbumPlayVideoTitle.setText(mCurrentFile.getDisplayName());
        showOrHidePlaymodeAndMode();
        // Unlike initPlayer, display mode 5 is used only for camera types 1 and 2; the other
        // branches match initPlayer's choices.
        int displayMode = 2;
        boolean threeCam = isThreeCam();
        boolean realThreeCam = isRealThreeCam();
        if (mCamType == 2) {
            mPlayMode = 0;
            mMode = 0;
            displayMode = 5;
        } else if (mCamType == 1) {
            mPlayMode = 0;
            mMode = 1;
            displayMode = 5;
        } else if (threeCam) {
            displayMode = 3;
            mPlayMode = 17;
            mMode = 0;
        } else if (isThreeZoomCam()) {
            displayMode = 6;
            mPlayMode = 18;
            mMode = 0;
        } else if (realThreeCam) {
            displayMode = 3;
            mPlayMode = 17;
            mMode = 0;
        } else if (isMultiMode()) {
            displayMode = 2;
            mPlayMode = 14;
            mMode = 0;
        } else {
            displayMode = 1;
            mPlayMode = 13;
            mMode = 0;
        }
        mNVFilePlayer.getGLFisheyeView().setDisplayMode(displayMode);
        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
        mNVFilePlayer.setFixType(mMode);
        updatePlaymodeAndModeUI();
        // The contexts start from main channel 0. Two-channel files use 1 only in landscape with
        // splicing 3, and 0 otherwise.
        if (threeCam || realThreeCam || isThreeZoomCam()) {
            mDoubleChannelMainWindowChn = 0;
        } else {
            mDoubleChannelMainWindowChn = (!isPortrait && mVideoSplicing == 3) ? 1 : 0;
        }
        // View size, buttons and sub-view type are refreshed last, because they read the fields
        // set above.
        changePlayViewSize();
        changeViewForGunBall();
        changeGLFisheyeViewDoubleChannelMode();
    }

    private void updatePlaymodeAndModeUI() {
        // Play modes without a case, such as 13, 14, 17 and 18 used by multi-camera files, leave
        // the icons as they were.
        switch (mPlayMode) {
            case 7:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                break;
            case 6:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                break;
            case 3:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                break;
            case 11:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                break;
            case 0:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                break;
            case 4:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                break;
        }
        initModeStatus();
    }

    private void initModeStatus() {
        // The mode icon is 40 dp high for ceiling mode 0 and 44 dp for wall mode 1, the same
        // heights the mode popup sets.
        if (mMode == 0) {
            ViewGroup.LayoutParams cl = binding.allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
            cl.height = GlobalDefines.dp2px(binding.allLayout.ivAlbumPlayVideoVerticalMode.getContext(), 40.0F);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(cl);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
        } else if (mMode == 1) {
            ViewGroup.LayoutParams cl = binding.allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
            cl.height = GlobalDefines.dp2px(binding.allLayout.ivAlbumPlayVideoVerticalMode.getContext(), 44.0F);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(cl);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
        }
    }

    private void showOrHidePlaymodeAndMode() {
        // The play-mode and mode buttons exist only for fisheye camera types 1 and 2; the right
        // menu also needs wall mode 1 and a requested landscape orientation.
        if (mCamType == 2 || mCamType == 1) {
            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setVisibility(View.VISIBLE);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalPlaymode.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalMode.setVisibility(View.VISIBLE);
            if (mMode == 1 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.VISIBLE);
            } else {
                binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
            }
        } else {
            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setVisibility(View.GONE);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setVisibility(View.GONE);
            binding.allLayout.viewSplitLineVerticalPlaymode.setVisibility(View.GONE);
            binding.allLayout.viewSplitLineVerticalMode.setVisibility(View.GONE);
            binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mNVFilePlayer == null) {
            return false;
        }

        // Returns false, so the GL view still handles the event itself and its swipe and click
        // listeners keep working.
        if (v == mNVFilePlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    private void startPlay(String filePath) {
        if (!canUseAlbumPlayer()) {
            return;
        }
        // Cleared before any early return, so a start that fails does not keep a pending pause
        // from an earlier restore.
        mPauseOnRestoredFrame = false;
        if (mNVFilePlayer == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        // The file info is read again here because startPlay is also reached directly from onStart
        // and the restore path, without updateVideoParams.
        long[] videoInfo = NVFilePlayer.getVideoFileInfoWithStartTime(0, filePath);
        mCamType = (int) videoInfo[0];
        mPanoX = (int) videoInfo[1];
        mPanoY = (int) videoInfo[2];
        mPanoRad = (int) videoInfo[3];
        mRecStartTime = videoInfo[4];
        mVideoSplicing = (int) videoInfo[6];
        mVsPos = (int) videoInfo[7];
        mIsThreeZoomFourScenes = videoInfo[8] == 1;
        mZoomChn = (int) videoInfo[9];
        updateMultiCamLabelTxt();

        // At most one context is applied at a time. The other is exited before this one is applied
        // or resumed, and files of neither kind exit both.
        if (isThreeZoomCam()) { // 4 eye
            if (mRealThreeEyePlayContext.isApply()) {
                mRealThreeEyePlayContext.exitContext();
            }
            mRealFourEyePlayContext.applyOrResume(this, mVideoSplicing, mVsPos, 0, new RealFourEyePlayContext.UIState(isPortrait), getOnRealFourEyeStateChange());
        } else if (isRealThreeCam()) {  // Real 3 eye
            if (mRealFourEyePlayContext.isApply()) {
                mRealFourEyePlayContext.exitContext();
            }
            mRealThreeEyePlayContext.applyOrResume(this, mVideoSplicing, mVsPos, 0, false, 0, new RealThreeEyePlayContext.UIState(isPortrait), getOnRealThreeEyeStateChange());
        } else {
            // Neither three eye nor four eye, exit both contexts
            if (mRealThreeEyePlayContext.isApply()) {
                mRealThreeEyePlayContext.exitContext();
            }
            if (mRealFourEyePlayContext.isApply()) {
                mRealFourEyePlayContext.exitContext();
            }
        }

        LogUtil.d("AlbumPlayVideoActivity", "startPlay: videoInfo=" + mCamType + " " + mPanoX + " " + mPanoY + " " + mPanoRad + " " + mRecStartTime + ", " + mVideoSplicing);
        binding.allLayout.tvAlbumVideoPlayTime.setText("");
        if (mCamType == 0) {
            binding.allLayout.tvAlbumVideoPlayTime.setVisibility(View.GONE);
        } else {
            binding.allLayout.tvAlbumVideoPlayTime.setVisibility(View.VISIBLE);
        }
        // The elapsed-time base is set from the recording start, as in updateVideoParams, because
        // the time callback subtracts it.
        mTime = mRecStartTime < 0 ? 0 : mRecStartTime;

        // The capture width and height in Defines are set back to 0 before a new file starts.
        Defines._capWidth = 0;
        Defines._capHeight = 0;

        Player.setPlaying(Player.CurrentSelPlayer(), true);

        mNVFilePlayer.EnableRender();
        isStopPlay = false;
        lastPlayProgress = 0;
        // The audio flag from voiceToggle carries over, so a muted file keeps the next file muted
        // too.
        mNVFilePlayer.StartPlay(Player.CurrentSelPlayer(), filePath, mIsAudioEnable, mVideoSplicing, mVsPos, isThreeZoomCam(), mZoomChn);
        mNVFilePlayer.setReverse(false);
        mNVFilePlayer.playAudio();
        mIsPlaying = true;
        mIsPause = false;

        // mPlayMode is set to 0 after each start for the icons, while the view keeps the mode set
        // earlier; a later portrait() call passes this 0 to setMode.
        mPlayMode = 0;
        updatePlaymodeAndModeUI();

        binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_gray);

        binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_pause);

        binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_white);

        binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
    }

    private void stopPlay() {
        // Clears the pending restored pause even when nothing is playing, before the early return.
        mPauseOnRestoredFrame = false;
        if (mNVFilePlayer == null || !mIsPlaying) {
            return;
        }
        // isStopPlay tells the time callback to show 0 once, and the seek bar, start time and
        // spinner are reset here so the next start begins from zero.
        mNVFilePlayer.StopPlay();
        isStopPlay = true;
        mIsPlaying = false;
        mIsPause = false;
        if (binding.allLayout.ivAlbumPlayVideoPlayOrPause != null) {
            binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_play_gray);
        }

        if (binding.allLayout.tvAlbumPlayVideoPlayOrPause != null) {
            binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_play);
        }

        if (binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause != null) {
            binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setImageResource(R.drawable.my_album_btn_play_white);
        }
        mNVFilePlayer.getGLFisheyeView().clearsurface();
        if (binding.allLayout.seekBarAlbumPlayVideo != null) {
            binding.allLayout.seekBarAlbumPlayVideo.setProgress(0);
        }

        if (binding.allLayout.tvAlbumPlayVideoStartTime != null) {
            binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
        }
        binding.allLayout.pbAlbumVideoPlayProgressbar.setVisibility(View.GONE);
    }

    private void pauseOrResumePlay() {
        // Any pause or resume, whether from the user or from onStop, cancels a pending restored
        // pause. Nothing happens unless a file is playing.
        mPauseOnRestoredFrame = false;
        if (mNVFilePlayer != null && mIsPlaying) {
            if (mIsPause) {
                mNVFilePlayer.resumePlay();
                mIsPause = false;

                binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_gray);
                binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_pause);

                binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_white);
            } else {
                mNVFilePlayer.pausePlay();
                mIsPause = true;

                binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_play_gray);
                binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_play);

                binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setImageResource(R.drawable.my_album_btn_play_white);
            }
        }
    }

    private void screenshot(int cn) {
        if ((mNVFilePlayer == null) || !mIsPlaying) {
            return;
        }

        // Paths are collected as files are written, so a failure part way deletes the files
        // already saved.
        List<String> saveFileAbsolutePaths = new ArrayList<>();
        FileOutputStream fos = null;
        try {
            String exportFileRootPath;
            if ((exportFileRootPath = GlobalDefines.getImageFilePath()) == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }

            // Up to four bitmaps, indexed by channel. Three-zoom files fill one per mapped
            // channel, and other files fill bitmap[0] only, with a split line added for three-cam
            // and multi-mode files.
            int hid = -1;
            Bitmap[] bitmap = new Bitmap[4];
            int[] zooms = null;
            if (isThreeCam()) { // 三目垂直视角拼接
                bitmap[0] = mNVFilePlayer.Screenshot();
                bitmap[0] = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap[0], mVideoSplicing);
            } else if (isThreeZoomCam()) { // 三变四
                // View i is captured into the slot of its mapped channel, with 3 for the zoom crop
                // view, and zooms[i] remembers that channel. For example, if view 0 maps to
                // channel 2, bitmap[2] holds view 0's image.
                zooms = new int[4];
                for (int i = 0; i < 4; i++) {
                    int zi = HSDisplayUtils.getVsChn(mVsPos, mVideoSplicing, i, true, mZoomChn);
                    if (HSDisplayUtils.isThreeZoomFourScenesZoomCrop(mVsPos, mZoomChn, i)) {
                        zi = 3;
                    }
                    if ((zi >= 0) && (zi < 4)) {
                        bitmap[zi] = mNVFilePlayer.Screenshot(i);
                        zooms[i] = zi;
                    }
                }
            } else if (isRealThreeCam()) {
                bitmap[0] = mNVFilePlayer.Screenshot();
            } else if (isMultiMode()) {
                bitmap[0] = mNVFilePlayer.Screenshot();
                bitmap[0] = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap[0], mVsPos);
            } else {
                bitmap[0] = mNVFilePlayer.Screenshot();
            }
            // For other files only bitmap[0] was filled; the remaining slots are recycled in case
            // any hold an image.
            if (!isThreeZoomCam()) {
                for (int i = 1; i < 4; i++) {
                    if (bitmap[i] != null) {
                        bitmap[i].recycle();
                        bitmap[i] = null;
                    }
                }
            }

            // With no image in slot 0 the capture counts as failed, and no file is written for
            // three-zoom files either.
            if (bitmap[0] != null) {
                File exportFileRootDir = new File(exportFileRootPath);
                if (!exportFileRootDir.exists()) {
                    exportFileRootDir.mkdirs();
                }

                try {
                    // A non-numeric device ID becomes -1 in the file name rather than aborting the
                    // capture.
                    hid = Integer.parseInt(mCurrentFile.getDeviceID());
                } catch (NumberFormatException e) {
                    hid = -1;
                    LogUtil.e("AlbumPlayVideoActivity", "screenshot: e=" + e);
                }

                SimpleDateFormat formatter = GlobalDefines.getFileNameSimpleDateFormat();
                int zooms_chn = -1;
                String exportFileNameWithoutExt = formatter.format(new Date());

                // Saves each captured bitmap as a JPEG at quality 100. Three-zoom files put the
                // channel in the file name, and other files pass -1.
                for (int i = 0; i < 4; i++) {
                    int n = i;
                    if (zooms != null) {
                        n = zooms[i];
                    }
                    if (bitmap[n] == null) {
                        continue;
                    }
                    if (zooms_chn == -1) {
                        zooms_chn = n;
                    }

                    String captureFileName = GlobalDefines.getScreenshotFileName(exportFileNameWithoutExt, hid,
                            isThreeZoomCam() ? n : -1);
                    File captureFile = new File(exportFileRootDir.getAbsolutePath() + File.separator + captureFileName);
                    saveFileAbsolutePaths.add(captureFile.getAbsolutePath());
                    fos = new FileOutputStream(captureFile);
                    bitmap[n].compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                }
                // The saved paths are registered with the media store, and the album image list is
                // marked for refresh.
                GlobalDefines.updateMediaStore(this, saveFileAbsolutePaths.toArray(new String[saveFileAbsolutePaths.size()]));
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                AlbumImageFragment.needRefresh = true;
                try {
                    for (int i = 0; i < 4; i++) {
                        if (bitmap[i] != null) {
                            bitmap[i].recycle();
                            bitmap[i] = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);

            handleSaveFileFailed(saveFileAbsolutePaths);
        } finally {
            // The stream is closed here as well, in case an exception skipped the close inside the
            // loop.
            IOManager.closeOutStream(fos);
        }
    }

    private void handleSaveFileFailed(List<String> saveFileAbsolutePaths) {
        // Deletes each collected path that exists; a failure on one file is logged and the loop
        // goes on to the next.
        if (saveFileAbsolutePaths != null) {
            for (int i = 0; i < saveFileAbsolutePaths.size(); ++i) {
                try {
                    File saveFile = new File(saveFileAbsolutePaths.get(i));
                    if (saveFile.exists()) {
                        saveFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void voiceToggle() {
        // Works only while playing; the flag is also passed to StartPlay, so the choice holds for
        // later files.
        if (mNVFilePlayer == null || !mIsPlaying) {
            return;
        }
        mIsAudioEnable = !mIsAudioEnable;

        if (mIsAudioEnable) {
            binding.allLayout.ivAlbumPlayVideoVerticalVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.allLayout.ivAlbumPlayVideoHorizontalVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            binding.allLayout.ivAlbumPlayVideoVerticalVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.allLayout.ivAlbumPlayVideoHorizontalVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
        mNVFilePlayer.SetAudioParam(mIsAudioEnable);
    }

    private void showPlayModeSetting(View view) {
        // The popup is rebuilt on each open, so its highlighted icon always matches the current
        // play mode.
        if ((mNVFilePlayer == null) || !mIsPlaying) {
            return;
        }
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        int offsetY = 0;
        // Mode 0 offers five play modes, 0, 3, 7, 11 and 6, and mode 1 offers two, 0 and 4; the
        // vertical-flip cell is hidden in both.
        if (mMode == 0) {
            View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_playmode_setting_cell_layout, null);
            ImageView iv_display_mode_1 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_1);
            ImageView iv_display_mode_2 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_2);
            ImageView iv_display_mode_3 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_3);
            ImageView iv_display_mode_4 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_4);
            ImageView iv_display_mode_5 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_5);
            ImageView iv_display_mode_6 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
            iv_display_mode_6.setVisibility(View.INVISIBLE);

            // The extra offset is the value dp2px returns for 72 here and for 40 in mode 1;
            // showAsDropDown places the popup above the anchor.
            offsetY = GlobalDefines.dp2px(getApplicationContext(), 72);

            switch (mPlayMode) {
                case 11:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;

                case 6:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4);
                    break;

                case 3:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 7:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 0:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_display_mode_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_display_mode_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_display_mode_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
            }

            iv_display_mode_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 0;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 3;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 7;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 11;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 6;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentView);
        } else if (mMode == 1) {
            View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_playmode_setting_wall_layout, null);
            ImageView iv_display_mode_1 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_1);
            ImageView iv_display_mode_2 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_2);
            ImageView iv_display_mode_3 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
            iv_display_mode_3.setVisibility(View.GONE);

            offsetY = GlobalDefines.dp2px(getApplicationContext(), 40);

            switch (mPlayMode) {
                case 4:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode6);
                    break;
                case 0:
                    iv_display_mode_1.setImageResource(R.drawable.preview_btn_displaymode1);
                    iv_display_mode_2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    break;
            }

            iv_display_mode_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 0;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_display_mode_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 4;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            mPlayModeSettingPopupWindow.setContentView(contentView);
        }

        // The progress control is hidden while the popup is open and shown again when it is
        // dismissed, so the two do not overlap.
        if (binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE) {
            binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.GONE);
        }

        mPlayModeSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
            }
        });

        // Example: with a 120 px anchor and 144 returned for 72, the y offset is -(120 + 144 + 10)
        // = -274, which moves the popup above the button.
        mPlayModeSettingPopupWindow.showAsDropDown(view, 0, -(view.getHeight() + offsetY + 10));
    }

	private void showModeSetting(View v) {
		// Works only while a file is playing, because the choices change the live player's fix
		// type and view mode.
		if (mNVFilePlayer == null || !mIsPlaying){
			return;
		}
		if (mModeSettingPopupWindow != null) {
			if (mModeSettingPopupWindow.isShowing()) {
				mModeSettingPopupWindow.dismiss();
			}
			mModeSettingPopupWindow = null;
		}
		mModeSettingPopupWindow = new PopupWindow();
		mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mModeSettingPopupWindow.setOutsideTouchable(true);
		mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

		LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
		View view = mLayoutInflater.inflate(R.layout.popup_mode_setting_layout, null);
		ImageView mWallInstallIV = view.findViewById(R.id.iv_popup_mode_setting_wall);
		ImageView mCellInstallIV = view.findViewById(R.id.iv_popup_mode_setting_cell);
		// The highlighted icon shows the current mode: 1 for wall and 0 for ceiling.
		if (mMode == 1) {
			mWallInstallIV.setImageResource(R.drawable.preview_btn_installmode2);
			mCellInstallIV.setImageResource(R.drawable.preview_btn_installmode1_white);
		} else if (mMode == 0){
			mWallInstallIV.setImageResource(R.drawable.preview_btn_installmode2_white);
			mCellInstallIV.setImageResource(R.drawable.preview_btn_installmode1);
		}
		// 壁装
		mWallInstallIV.setOnClickListener(new View.OnClickListener() {
			// Choosing wall mode sets fix type 1 and resets play mode to 0, since the play-mode
			// choices differ between the two mounts.
			@Override
			public void onClick(View v) {
				mMode = 1;
				mNVFilePlayer.setFixType(mMode);
				mPlayMode = 0;
				binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
				mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
				ViewGroup.LayoutParams layoutParams = binding.allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
				layoutParams.height = GlobalDefines.dp2px(binding.allLayout.ivAlbumPlayVideoVerticalMode.getContext(), 44);
				binding.allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(layoutParams);
				binding.allLayout.ivAlbumPlayVideoVerticalMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
				binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				mModeSettingPopupWindow.dismiss();
			}
		});

		// 吸顶
		mCellInstallIV.setOnClickListener(new View.OnClickListener() {
			// Choosing ceiling mode sets fix type 0 and also resets play mode to 0 along with its
			// icons.
			@Override
			public void onClick(View v) {
					mMode = 0;
					mNVFilePlayer.setFixType(mMode);
					mPlayMode = 0;
					mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
					binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
					ViewGroup.LayoutParams layoutParams = binding.allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
					layoutParams.height = GlobalDefines.dp2px(binding.allLayout.ivAlbumPlayVideoVerticalMode.getContext(), 40);
					binding.allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(layoutParams);
					binding.allLayout.ivAlbumPlayVideoVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
					binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
					binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
					mModeSettingPopupWindow.dismiss();
			}
		});

		int height = GlobalDefines.dp2px(getApplicationContext(), 40);
		mModeSettingPopupWindow.setContentView(view);
		if (binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE){
			binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.GONE);
		}
		mModeSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
			}
		});
		// The popup sits above the button by the values returned for 40 and 44 plus 10 px.
		mModeSettingPopupWindow.showAsDropDown(v, 0, -(height + GlobalDefines.dp2px(getApplicationContext(), 44) + 10));
	}

	private void playPreviousFile( int position) {
		// Requests within 500 ms of the last one are ignored, toast included.
		if (System.currentTimeMillis() - mChangeFileTime < 500) {
			return;
		}
		mChangeFileTime = System.currentTimeMillis();
		// A previous file exists when the index is above 0 and inside the list; index 0 shows the
		// no-previous toast.
		if (position > 0 && position < mVideoViewInfoList.size()) {
			mCurrentPosition = position - 1;
			mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
			// Same teardown and restart order as playNextFile; play and pause stay disabled until
			// the new file reports that it has loaded.
			mVideoSplicing = 0;
			mVsPos = 0;
			if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
				binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
				binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
				stopPlay();
				mNVFilePlayer.getGLFisheyeView().clearData(true);
				mNVFilePlayer.getGLFisheyeView().clean(0);
				mNVFilePlayer.getGLFisheyeView().clean(1);
				mNVFilePlayer.getGLFisheyeView().clean(2);
				mNVFilePlayer.getGLFisheyeView().clearSurface();
				updateVideoParams();
				initModeStatus();
				initPlayModeStatus();
				if (isPortrait) {
					HSDisplayViewContext.setFullScreen(false, 0);
					HSDisplayViewContext.setDisplayImageStretch(isThreeCam());
				}
				startPlay(mCurrentFile.getFilePath());
				mNVFilePlayer.getGLFisheyeView().clearData(false);
			}
		} else {
			showToast(getString(R.string.str_album_no_previous_video), Toast.LENGTH_SHORT);
		}
	}

	private void shareSpecifiedFile(String shareFilePath) {
		// Asks for confirmation through the base class dialog helper, then shares the single path
		// through Functions.shareVideo.
		showConfirmAndCancelDialog(false, true, true, null,
				getString(R.string.str_album_share_one_video), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
						@Override
						public void onConfirmClick() {
							List<String> filePathList = new ArrayList<>();
							filePathList.add(shareFilePath);
							Functions.shareVideo(filePathList, AlbumPlayVideoActivity.this);
						}

						@Override
						public void onCancelClick() {

						}
				});
	}

	private void showShareSpecifiedFileDialog(String shareFilePath) {
		// A second tap while the dialog is visible does nothing, and no dialog is shown once the
		// activity is finishing.
		if (shareDialog != null && shareDialog.isVisible()) {
			return;
		}
		shareDialog = ConfirmAndCancelDialog.newInstance(false, true, true, null,
				getResources().getString(R.string.str_album_share_one_video), true);
		shareDialog.setOnDialogButtonClickListener(new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
			@Override
			public void onConfirmClick() {
				List<String> filePathList = new ArrayList<>();
				filePathList.add(shareFilePath);
				Functions.shareVideo(filePathList, AlbumPlayVideoActivity.this);
			}

			@Override
			public void onCancelClick() {

			}
		});
		if (!isFinishing()) {
			shareDialog.show(getSupportFragmentManager(), "ConfirmAndCancelDialog");
		}
	}

	private void deleteSpecifiedFile(int currentPosition) {
		// Confirms through the base class helper, stops playback, deletes by file path and removes
		// the entry from the list without checking the delete result, then plays the entry at the
		// same index or leaves.
		showConfirmAndCancelDialog(false, true, true, null,
				getString(R.string.str_album_delete_one_video), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
					@Override
					public void onConfirmClick() {
						stopPlay();
						AlbumVideoInfo albumVideoInfo = null;
						if (null != mVideoViewInfoList && currentPosition >= 0 && currentPosition < mVideoViewInfoList.size()) {
							albumVideoInfo = mVideoViewInfoList.get(currentPosition);
						}
						if (albumVideoInfo != null) {
							showLoadDialogWithCancelControl(false, false, "", null);
							// 到这里就删除文件
							ContentResolver resolver = getContentResolver();
							Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							resolver.delete(uri, MediaStore.Video.Media.DATA + "=?", new String[]{albumVideoInfo.getFilePath()});
							// If the last entry is removed, playback moves to the new last entry;
							// otherwise the same index now holds the following file. For example,
							// with 3 files, deleting index 2 plays index 1, and deleting index 0
							// plays the former index 1.
							int tempPosition = currentPosition;
							if (currentPosition == mVideoViewInfoList.size() - 1) {
								mVideoViewInfoList.remove(albumVideoInfo);
								tempPosition = mVideoViewInfoList.size() - 1;
							} else {
								mVideoViewInfoList.remove(albumVideoInfo);
							}
							mBaseActivityHandler.post(new Runnable() {
								@Override
								public void run() {
									dismissLoadingDialog();
								}
							});
							// An empty list gives index -1 and the activity leaves without the
							// landscape step.
							if (tempPosition < 0 || tempPosition >= mVideoViewInfoList.size()) {
								doOnBackPressed(false);
							} else if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
								mNVFilePlayer.getGLFisheyeView().clearData(true);
								mNVFilePlayer.getGLFisheyeView().clean(0);
								mNVFilePlayer.getGLFisheyeView().clean(1);
								mNVFilePlayer.getGLFisheyeView().clean(2);
								mNVFilePlayer.getGLFisheyeView().clearSurface();
								mCurrentPosition = tempPosition;
								mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
								updateVideoParams();
								initModeStatus();
								initPlayModeStatus();
								if (isPortrait) {
									HSDisplayViewContext.setFullScreen(false, 0);
									HSDisplayViewContext.setDisplayImageStretch(isThreeCam());
								}
								startPlay(mCurrentFile.getFilePath());
								mNVFilePlayer.getGLFisheyeView().clearData(false);
							}
							// Marks the album video list for refresh so it drops the deleted file.
							AlbumVideoFragment.needRefresh = true;
						}
					}

					@Override
					public void onCancelClick() {

					}
				});
	}

	private void showDeleteSpecifiedFileDialog(int currentPosition) {
		// Ignores a second tap while the dialog is visible; the position passed in is captured by
		// the listener when the dialog is built.
		if (deleteDialog != null && deleteDialog.isVisible()) {
			return;
		}
		deleteDialog = ConfirmAndCancelDialog.newInstance(false, true, true, null,
				getResources().getString(R.string.str_album_delete_one_video), true);
		deleteDialog.setOnDialogButtonClickListener(new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
			@Override
			public void onConfirmClick() {
				// Playback is stopped before the delete, so the file is not in use while it is
				// removed.
				stopPlay();
				AlbumVideoInfo albumVideoInfo = null;
				if (null != mVideoViewInfoList && currentPosition >= 0 && currentPosition < mVideoViewInfoList.size()) {
					albumVideoInfo = mVideoViewInfoList.get(currentPosition);
				}
				if (albumVideoInfo != null) {
					showLoadDialogWithCancelControl(false, false, "", null);
					boolean hasDelete = false;
					LogUtil.i("AlbumPlayVideoActivity", "run: delete");
					// From Android Q on, the row is deleted by id; a RecoverableSecurityException
					// asks the user for consent with request code 1010, and onActivityResult
					// finishes that delete.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
							) {
						//如果是Android Q及Android Q以上版本就使用RecoverableSecurityException捕获异常再提示用户是否授权。
						try {
							int delete = getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, albumVideoInfo.getId()), null, null);
							LogUtil.i("AlbumPlayVideoActivity", "Android Q+ delete = " + delete);
							// On Q and later at least one removed row counts as deleted.
							hasDelete = delete > 0;
						} catch (RecoverableSecurityException e) {
							// The position and entry are kept for onActivityResult. Until the user
							// answers, hasDelete stays false, the list is unchanged and playback
							// stays stopped.
							mDeletePosition = currentPosition;
							mDeleteVideoInfo = albumVideoInfo;
								/*
								启动一个intent，然后把recoverableSecurityException的intent给传进去，这样就能让用户有机会选择是否要删除该图片。
								如果选择允许，就会在onActivityResult中回调。
								 */
							try {
								startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(), 1010, null, 0, 0, 0, null);
							} catch (IntentSender.SendIntentException ignored) {

							}
						}
					} else {
						// Before Q the row is matched by its data path, and exactly one removed
						// row counts as success.
						int delete = getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
								MediaStore.Video.Media.DATA + "=?", new String[]{albumVideoInfo.getFilePath()});
						LogUtil.i("AlbumPlayVideoActivity", "before Android Q delete = " + delete);
						hasDelete = delete == 1;
					}
					LogUtil.i("AlbumPlayVideoActivity", "hasDelete = " + hasDelete);
					if (hasDelete) {
						// Same position rule as the other delete paths: removing the last entry
						// moves to the new last, otherwise the index stays.
						int tempPosition = currentPosition;
						if (currentPosition == mVideoViewInfoList.size() - 1) {
							mVideoViewInfoList.remove(albumVideoInfo);
							tempPosition = mVideoViewInfoList.size() - 1;
						} else {
							mVideoViewInfoList.remove(albumVideoInfo);
						}
						AlbumVideoFragment.needRefresh = true;
						// When the list is empty the activity leaves 100 ms later; the post also
						// runs after the loading dialog dismissal that is queued below.
						if (tempPosition < 0 || tempPosition >= mVideoViewInfoList.size()) {
							if (mBaseActivityHandler != null) {
								mBaseActivityHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										LogUtil.i("AlbumPlayVideoActivity", "run: finish");
										doOnBackPressed(false);
									}
								},100L);
							}
						} else if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
							// 判断当前的视频都没了，需要切换到下一个视频播放
							mNVFilePlayer.getGLFisheyeView().clearData(true);
							mNVFilePlayer.getGLFisheyeView().clean(0);
							mNVFilePlayer.getGLFisheyeView().clean(1);
							mNVFilePlayer.getGLFisheyeView().clean(2);
							mNVFilePlayer.getGLFisheyeView().clearSurface();
							mCurrentPosition = tempPosition;
							mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
							updateVideoParams();
							initModeStatus();
							initPlayModeStatus();
							if (isPortrait) {
								HSDisplayViewContext.setFullScreen(false, 0);
								HSDisplayViewContext.setDisplayImageStretch(isThreeCam());
							}
							startPlay(mCurrentFile.getFilePath());
							mNVFilePlayer.getGLFisheyeView().clearData(false);
						}
					}
					// The loading dialog is dismissed in every outcome, including the consent path
					// and a failed delete.
					if (mBaseActivityHandler != null) {
						mBaseActivityHandler.post(new Runnable() {
							@Override
							public void run() {
								dismissLoadingDialog();
							}
						});
					}
				}
			}

			@Override
			public void onCancelClick() {

			}
		});
		if (!isFinishing()) {
			deleteDialog.show(getSupportFragmentManager(), "ConfirmAndCancelDialog");
		}
	}

	@Override
	protected void onDestroy() {
		// Also safe after a back press, because releasePlayer returns when the player is already
		// null.
		releasePlayer();
		super.onDestroy();
	}

    /**
     * Request code for the consent prompt, the same 1010 that is passed to
     * startIntentSenderForResult.
     */
    private static final int REQ_DELETE_VIDEO = 1010;

    private boolean canUseAlbumPlayer() {
        // False once the player was handed off, the user went back, or the activity is finishing,
        // destroyed or unbound; callbacks and lifecycle methods use it to leave the player alone.
        return !mIsDoorbellPlayerHandoff && !mIsBackPressed && !isFinishing() && !isDestroyed() && binding != null;
    }

    void prepareForDoorbellCall() {
        // A second call while handed off does nothing, so the first call's saved state is kept.
        if (mIsDoorbellPlayerHandoff) {
            return;
        }

        LogUtil.i(TAG, "prepareForDoorbellCall begin: player=" + (mNVFilePlayer != null));
        // The playing state, the pause state and the seek bar percentage are saved before
        // releasePlayer clears mIsPlaying and mIsPause.
        mResumePlaybackAfterDoorbellFailure = mIsPlaying;
        // A pending restored pause counts as paused, so a second handoff before that pause happens
        // still restores into the paused state.
        mPausePlaybackAfterDoorbellFailure = mIsPause || mPauseOnRestoredFrame;
        mDoorbellPlaybackProgress = lastPlayProgress;
        // The flag is set before the release, so callbacks that arrive during and after it stop at
        // canUseAlbumPlayer.
        mIsDoorbellPlayerHandoff = true;
        stopScreenSwitch();
        releasePlayer();
        LogUtil.i(TAG, "prepareForDoorbellCall complete");
    }

    void restoreAlbumPlayerAfterDoorbellFailure() {
        // Does nothing unless a handoff is in progress and the activity is still alive.
        if (!mIsDoorbellPlayerHandoff || isFinishing() || isDestroyed()) {
            return;
        }
        // Clearing the handoff flag first lets canUseAlbumPlayer pass again inside the restore. If
        // the activity is stopped, the pending flag waits for onStart.
        mIsDoorbellPlayerHandoff = false;
        mRestorePlaybackAfterDoorbellFailure = true;
        if (mIsAlbumStarted) {
            restoreReleasedAlbumPlayer();
        }
    }

    // Rebuilds the player released for the doorbell call and resumes at the saved progress.
    private void restoreReleasedAlbumPlayer() {
        if (!mRestorePlaybackAfterDoorbellFailure || !canUseAlbumPlayer()) {
            return;
        }
        // Cleared before the rebuild, so the onStart check and this call restore at most once.
        mRestorePlaybackAfterDoorbellFailure = false;
        initPlayer();
        startScreenSwitch();
        // Example: with saved progress 40, the file restarts, seeks to 40 and the seek bar shows
        // 40; if it had been paused, the pending pause is armed after startPlay, because startPlay
        // clears it.
        if (mResumePlaybackAfterDoorbellFailure && mCurrentFile != null) {
            startPlay(mCurrentFile.getFilePath());
            mNVFilePlayer.resetTimeIndex(mDoorbellPlaybackProgress);
            binding.allLayout.seekBarAlbumPlayVideo.setProgress(mDoorbellPlaybackProgress);
            lastPlayProgress = mDoorbellPlaybackProgress;
            // The restored position is counted as reached only once a progress message reports at
            // least the saved percentage.
            mRestorePositionReached = false;
            mPauseOnRestoredFrame = mPausePlaybackAfterDoorbellFailure;
        }
    }

    private void pauseRestoredPlaybackIfReady() {
        // Pauses once three conditions hold: a pause is pending, the file is playing and not
        // paused, and the view has rendered new data after the saved position was reached. It is
        // called from both the render callback and the progress messages, so whichever comes last
        // triggers the pause.
        if (!mPauseOnRestoredFrame || !canUseAlbumPlayer()) {
            return;
        }
        if (mNVFilePlayer == null || !mIsPlaying || mIsPause) {
            return;
        }
        RenderInfo viewerInfo = mNVFilePlayer.getGLFisheyeView().getCurViewerInfo();
        if (viewerInfo == null || !viewerInfo.hasNewData || !mRestorePositionReached) {
            return;
        }
        // The flag is cleared before pauseOrResumePlay, which would also clear it, so the pause
        // happens once.
        mPauseOnRestoredFrame = false;
        pauseOrResumePlay();
    }

    private void releasePlayer() {
        mPauseOnRestoredFrame = false;
        // The field is cleared first, so callbacks that check mNVFilePlayer or compare GL views
        // drop their work while the release runs.
        NVFilePlayer player = mNVFilePlayer;
        if (player == null) {
            return;
        }
        GLFisheyeView glFisheyeView = player.getGLFisheyeView();
        mNVFilePlayer = null;
        mIsPlaying = false;
        mIsPause = false;
        isStopPlay = true;
        // Render, time callbacks, queued messages and view listeners are detached before StopPlay,
        // so no result from the stopping player reaches the UI.
        player.DisableRender();
        player.setTvTimeOSD(null);
        player.setTimeCallback(null);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (glFisheyeView != null) {
            glFisheyeView.setOnTouchListener(null);
            glFisheyeView.setViewerChangedListener(null);
            glFisheyeView.setClickListener(null);
            glFisheyeView.removeAllListener();
        }
        // The nested finally blocks run the handler detach, release, view destroy and removal even
        // if StopPlay or release throws. Messages are removed a second time to drop any that were
        // posted during the stop.
        try {
            player.StopPlay();
        } finally {
            player.GetHandler(null);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            try {
                player.release();
            } finally {
                if (glFisheyeView != null) {
                    glFisheyeView.onDestroy();
                    if (binding != null) {
                        binding.allLayout.flAlbumPlayerContainer.removeView(glFisheyeView);
                    }
                }
            }
        }
    }

    private boolean isToolBarVisible() {
        // The progress control stands for the whole toolbar when the label states are updated.
        return binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Runs after the user allowed the delete. The row is deleted again by the stored id, and a
        // result of 0 or an exception leaves the list and playback as they were.
        if (requestCode == REQ_DELETE_VIDEO && resultCode == RESULT_OK) {
            if (mDeleteVideoInfo == null) {
                return;
            }
            try {
                ContentResolver contentResolver = getContentResolver();
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mDeleteVideoInfo.getId());
                int deleteRet = contentResolver.delete(uri, null, null);
                // A failed delete, whether no removed row or an exception, leaves the list and
                // playback untouched.
                if (deleteRet <= 0) {
                    return;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onActivityResult exception: " + e.toString());
                return;
            }

            // Same position rule as the delete dialogs, using the stored position. For example,
            // removing the last of 3 entries plays index 1, and an empty list leaves the activity
            // after 100 ms.
            int playPosition = 0;
            if (mDeletePosition == mVideoViewInfoList.size() - 1) {
                mVideoViewInfoList.remove(mDeleteVideoInfo);
                playPosition = mVideoViewInfoList.size() - 1;
            } else {
                mVideoViewInfoList.remove(mDeleteVideoInfo);
                playPosition = mDeletePosition;
            }

            AlbumVideoFragment.needRefresh = true;

            if (playPosition >= 0 && playPosition < mVideoViewInfoList.size()) {
                // When the player was released in the meantime, the list is updated but nothing is
                // played.
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().clearData(true);
                    mNVFilePlayer.getGLFisheyeView().clean(0);
                    mNVFilePlayer.getGLFisheyeView().clean(1);
                    mNVFilePlayer.getGLFisheyeView().clean(2);
                    mNVFilePlayer.getGLFisheyeView().clearSurface();
                    mCurrentPosition = playPosition;
                    mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
                    updateVideoParams();
                    initModeStatus();
                    initPlayModeStatus();
                    if (isPortrait) {
                        HSDisplayViewContext.setFullScreen(false, 0);
                        HSDisplayViewContext.setDisplayImageStretch(isThreeCam());
                    }
                    startPlay(mCurrentFile.getFilePath());
                    mNVFilePlayer.getGLFisheyeView().clearData(false);
                }
            } else {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i(TAG, "run: finish");
                            doOnBackPressed(false);
                        }
                    }, 100);
                }
            }
        }
    }

    private void changePlayViewSize() {
        // In portrait the width fills the parent and a height of 0 lets ConstraintLayout take the
        // height from the ratio. For example, a 1080 px width with the 16:18 ratio gives 1215 px;
        // landscape fills both dimensions with no ratio.
        if (isPortrait) {
            if (isThreeZoomCam()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.allLayout.flBlackBackground.getLayoutParams();
                params.dimensionRatio = "h,4:3";
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                params.height = 0;
                binding.allLayout.flBlackBackground.setLayoutParams(params);
            } else if (isRealThreeCam()) {
                // The ratio comes from the context's pin player size, truncated to whole numbers
                // before it goes into the ratio string.
                Pair<Double, Double> pinSize = RealThreeEyePlayContext.getPortraitPinPlayerSize(this);
                int pinWidth = pinSize.first.intValue();
                int pinHeight = pinSize.second.intValue();
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.allLayout.flBlackBackground.getLayoutParams();
                params.dimensionRatio = "h," + pinWidth + ":" + pinHeight;
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                params.height = 0;
                binding.allLayout.flBlackBackground.setLayoutParams(params);
            } else if (isMultiMode()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.allLayout.flBlackBackground.getLayoutParams();
                params.dimensionRatio = "h,16:18";
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                params.height = 0;
                binding.allLayout.flBlackBackground.setLayoutParams(params);
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.allLayout.flBlackBackground.getLayoutParams();
                params.dimensionRatio = "h,1:1";
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                params.height = 0;
                binding.allLayout.flBlackBackground.setLayoutParams(params);
            }
        } else {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.allLayout.flBlackBackground.getLayoutParams();
            params.dimensionRatio = "";
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.allLayout.flBlackBackground.setLayoutParams(params);
        }
    }

    private void changeViewForGunBall() {
        // Portrait hides the three landscape view buttons. In landscape the contexts set their own
        // buttons by re-applying their state, and the multi-mode branch sets them directly.
        if (isPortrait) {
            binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
            binding.allLayout.ibtSwitchFull.setVisibility(View.GONE);
            binding.allLayout.ibtPictureCtrlFull.setVisibility(View.GONE);
        } else {
            if (isThreeZoomCam()) {
                // Re-applying the current state runs the state callback, whose updateRelateUI sets
                // the button visibility for that state.
                if (mRealFourEyePlayContext.isApply()) {
                    mRealFourEyePlayContext.setAgainCurState();
                }
            } else if (isRealThreeCam()) {
                if (mRealThreeEyePlayContext.isApply()) {
                    mRealThreeEyePlayContext.setAgainCurState();
                }
            } else if (isMultiMode()) {
                // Three-cam files show the picture-in-picture and switch buttons and hide the
                // display-mode button.
                if (isThreeCam()) {
                    binding.allLayout.ibtGunBallDisplayFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                    binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
                    binding.allLayout.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.allLayout.ibtSwitchFull.setVisibility(View.VISIBLE);
                } else {
                    if (mDoubleChannelDisplayMode == 2) {
                        binding.allLayout.ibtGunBallDisplayFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                        binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.VISIBLE);
                        binding.allLayout.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                        binding.allLayout.ibtSwitchFull.setVisibility(View.VISIBLE);
                    } else {
                        binding.allLayout.ibtGunBallDisplayFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                        binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.VISIBLE);
                        binding.allLayout.ibtPictureCtrlFull.setVisibility(View.GONE);
                        binding.allLayout.ibtSwitchFull.setVisibility(View.GONE);
                    }
                }
            } else {
                binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
                binding.allLayout.ibtSwitchFull.setVisibility(View.GONE);
                binding.allLayout.ibtPictureCtrlFull.setVisibility(View.GONE);
            }
        }
    }

    private void changeGLFisheyeViewDoubleChannelMode() {
        // Files handled by a context return at once, so neither the sub-view type nor the
        // picture-in-picture position is changed here for them.
        if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
            boolean isRealThreeCam = isRealThreeCam();
            if (isThreeZoomCam() || isRealThreeCam) {
                return;
            }
            boolean isThreeCam = isThreeCam();
            // Portrait three-cam files use type 19 for splicing 7 and 10 otherwise, other files
            // use 0, and the main channel goes back to 0.
            if (isPortrait) {
                if (isThreeCam) {
                    if (mVideoSplicing == 7) {
                        mDoubleChannelModeType = 19;
                    } else {
                        mDoubleChannelModeType = 10;
                    }
                } else {
                    mDoubleChannelModeType = 0;
                }
                mDoubleChannelMainWindowChn = 0;
            } else {
                // Landscape three-cam files use 12 with picture-in-picture and 16 without;
                // two-channel files use 2 or 3 in display mode 2 and 1 in mode 1, keeping the main
                // channel that the caller set.
                if (isThreeCam) {
                    mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
                    mDoubleChannelMainWindowChn = 0;
                } else {
                    if (mDoubleChannelDisplayMode == 2) {
                        mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                    } else {
                        mDoubleChannelModeType = 1;
                    }
                }
            }
            mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        }
        if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
            mNVFilePlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
        }
    }

    private boolean isMultiMode() {
        // True for splicings 1, 3, 5, 7 and 8, the two vs-position constants in either field, and
        // triple-eye IoT values; it covers isThreeCam, so callers test isThreeZoomCam and
        // isRealThreeCam before it.
        return mVideoSplicing == 1 ||
                mVideoSplicing == 3 ||
                mVideoSplicing == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B ||
                mVideoSplicing == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T ||
                mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B ||
                mVsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T ||
                (mVideoSplicing == 7 ||
                        mVideoSplicing == 8 ||
                        mVideoSplicing == 5 ||
                        Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVideoSplicing) ||
                        Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos));
    }

    private boolean isThreeCam() {
        // Splicings 7 and 8 only; this subset of isMultiMode gets the three-cam sub-view types 10
        // to 19.
        return mVideoSplicing == 7 ||
                mVideoSplicing == 8;
    }

    private boolean isRealThreeCam() {
        // True when either field holds a triple-eye value, checked through both the Defines and
        // the Protocol helpers.
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVideoSplicing) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos);
    }

    private boolean isThreeZoomCam() {
        // Needs both the global support flag and the file's own flag from slot 8 of its info
        // array.
        return GlobalConfiguration.sIsSupportThreeZoomFourScenes && mIsThreeZoomFourScenes;
    }

    private boolean isThreeBallDevice() {
        // Uses the current splicing value; the border code makes the same check on the context's
        // splicing value.
        return Defines.isThreeBallDevice(mVideoSplicing);
    }

    // ---------- 三目回调 ----------
    private RealThreeEyePlayContext.OnStateChange getOnRealThreeEyeStateChange() {
        // A new listener is built for each startPlay. Leaving the context through TagUnknown hides
        // the labels and the border; entering it from TagUnknown reloads the picture-in-picture
        // position. The updates then run in order: main channel, border, sub-view, full screen,
        // flag and buttons.
        return new RealThreeEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealThreeEyePlayContext.RealThreeStateTag oldTag,
                                      RealThreeEyePlayContext.RealThreeStateTag newTag,
                                      RealThreeEyeContextInfo newInfo) {
                if (!canUseAlbumPlayer() || null == mNVFilePlayer) {
                    return;
                }
                final int DoubleChannelModeType = newInfo.getDoubleChannelModeType();
                final int DoubleChannelMainWindowChn = newInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("AlbumPlayVideoActivity", "getOnRealThreeEyeStateChange " +
                                "onStateChange " +
                                "[" + oldTag + "]" +
                                " -> " +
                                "[" + newTag + "]" +
                                "  newInfo:" + newInfo);

                if (newTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(false);
                    updateThreeEyePlayerBorderVisible(-1);
                    return;
                } else if (oldTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(true);
                    setPicInPicOriginPos();
                }
                updatePlayerMainWinChn(newTag, DoubleChannelMainWindowChn);
                updateThreeEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(DoubleChannelModeType);
                handlePlayerPortraitDoubleClick(newTag);
                mIsOpenPicInPic = RealThreeEyePlayContext.isPicInPicState(newTag);
                updateRelateUI(newTag);
            }

            private void updatePlayerMainWinChn(RealThreeEyePlayContext.RealThreeStateTag newTag,
                                                int DoubleChannelMainWindowChn) {
                final int oldChn = mDoubleChannelMainWindowChn;
                int newChn = DoubleChannelMainWindowChn;
                if (newChn < 0) {
                    if (newTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState) {
                        newChn = (oldChn == 1 || oldChn == 2) ? oldChn : 1;
                    } else {
                        newChn = oldChn;
                    }
                }
                if (newChn == mDoubleChannelMainWindowChn) {
                    return;
                }
                mDoubleChannelMainWindowChn = newChn;
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    resetZoomView();
                    mNVFilePlayer.getGLFisheyeView().updateScale();
                }
            }

            private void updatePlayerSubViewType(int DoubleChannelModeType) {
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().setSubViewType(DoubleChannelModeType);
                    // Zoom is reset only when the type actually changes; the field is updated
                    // after the comparison so the comparison sees the old value.
                    if (DoubleChannelModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = DoubleChannelModeType;

            }

            private void handlePlayerPortraitDoubleClick(RealThreeEyePlayContext.RealThreeStateTag newTag) {
                // The portrait single states show that channel full screen with the zoom reset;
                // any other state leaves full screen.
                switch (newTag) {
                    case TagPortraitSingle0State: {
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle1State: {
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle2State: {
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                    }
                    break;
                    default: {
                        HSDisplayViewContext.setFullScreen(false, 0);
                    }
                    break;
                }

            }

            private void updateRelateUI(RealThreeEyePlayContext.RealThreeStateTag newTag) {
                // In landscape, the switch button shows only without picture-in-picture and
                // outside the two-merge and single states; the display-mode button stays hidden.
                if (!newTag.tagIsPortrait) {
                    binding.allLayout.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    final boolean isVisible = !mIsOpenPicInPic
                            && newTag != RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState
                            && newTag != RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeOneState;
                    binding.allLayout.ibtSwitchFull.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
                }
                updateThreeCamLabel(newTag);
            }

            private void resetZoomView() {
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().resetZoomView();
                }
            }

            private void updateThreeCamLabel(RealThreeEyePlayContext.RealThreeStateTag newTag) {
                // Each label follows the visibility the context reports for the new state and
                // index.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean isVisible = RealThreeEyePlayContext.getThreeCamTextViewVisible(newTag, i);
                    mTvMultiCamLabelList.get(i).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }

            private void setPicInPicOriginPos() {
                final SharedPreferences preferences = SPUtil.getAppSharePreferences(AlbumPlayVideoActivity.this);
                if (preferences != null) {
                    // Reads the same album key as onCreate, with default 5 + 1 = 6, and applies it
                    // to the view when one exists.
                    int originPic = preferences.getInt("key_double_channel_pic_in_pic_pos_Album", 5 + 1);
                    mDoubleChannelPicInPicPos = originPic;
                    if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                        mNVFilePlayer.getGLFisheyeView().setPicInPicPosition(originPic);
                    }
                }
            }

        };
    }

    // ---------- 边框绘制 ----------
    private void updateThreeEyePlayerBorderVisible(int DoubleChannelMainWindowChn) {
        // Draws a border around the main channel only when the three-eye context is applied, the
        // device passes the three-ball check and the state is one of the listed layouts; -1 or any
        // other state turns the border off.
        if (null == mNVFilePlayer) {
            return;
        }
        if (mNVFilePlayer.getGLFisheyeView() == null) {
            return;
        }
        if (!mRealThreeEyePlayContext.isApply() || DoubleChannelMainWindowChn == -1) {
            mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }
        if (!Defines.isThreeBallDevice(mRealThreeEyePlayContext.getVideoSplicing())) {
            mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }
        final RealThreeEyePlayContext.RealThreeStateTag tag = mRealThreeEyePlayContext.getCurStateTag();

        LogUtil.d("AlbumPlayVideoActivity", "updateThreeEyePlayerBorderVisible " +
                "channel[" + DoubleChannelMainWindowChn + "]");
        switch (tag) {
            case TagLandscapeTwoMergeState:
            case TagLandscapeTwoMergeWithPicInPicState:
            case TagPortraitPinState:
            case TagPortraitReversePinState:
            case TagPortraitVerticalThreeState:
            case TagPortraitVerticalThreeWithThumbState:
                mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(DoubleChannelMainWindowChn);
                break;
            default:
                mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
        }
    }

    // ---------- 四目回调 ----------
    private RealFourEyePlayContext.OnStateChange getOnRealFourEyeStateChange() {
        // Same flow as the three-eye listener for four-eye files. A negative main channel simply
        // keeps the old one, and portrait single states go up to channel 3.
        return new RealFourEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealFourEyePlayContext.RealFourStateTag oldTag,
                                      RealFourEyePlayContext.RealFourStateTag newTag,
                                      RealFourEyeContextInfo newInfo) {
                if (!canUseAlbumPlayer() || null == mNVFilePlayer) {
                    return;
                }

                final int DoubleChannelModeType = newInfo.getDoubleChannelModeType();
                final int DoubleChannelMainWindowChn = newInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("AlbumPlayVideoActivity", "getOnRealFourEyeStateChange " +
                        "onStateChange " +
                        "[" + oldTag + "]" +
                        " -> " +
                        "[" + newTag + "]" +
                        "  newInfo:" + newInfo);

                if (newTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(false);
                    updateFourEyePlayerBorderVisible(-1);
                    return;
                } else if (oldTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(true);
                    setPicInPicOriginPos();
                }
                updatePlayerMainWinChn(newTag, DoubleChannelMainWindowChn);
                updateFourEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(DoubleChannelModeType);
                handlePlayerPortraitDoubleClick(newTag);
                mIsOpenPicInPic = RealFourEyePlayContext.isPicInPicState(newTag);
                updateRelateUI(newTag);
            }

            private void updatePlayerMainWinChn(RealFourEyePlayContext.RealFourStateTag newTag,
                                                int FourChannelMainWindowChn) {
                // No two-merge rule here: a negative value keeps the current channel, and a real
                // change resets the zoom and rescales.
                final int oldChn = mDoubleChannelMainWindowChn;
                int newChn = FourChannelMainWindowChn;
                if (newChn < 0) {
                    newChn = oldChn;
                }
                if (newChn == mDoubleChannelMainWindowChn) {
                    return;
                }
                mDoubleChannelMainWindowChn = newChn;
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    resetZoomView();
                    mNVFilePlayer.getGLFisheyeView().updateScale();
                }
            }

            private void updatePlayerSubViewType(int FourDoubleChannelModeType) {
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().setSubViewType(FourDoubleChannelModeType);
                    if (FourDoubleChannelModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = FourDoubleChannelModeType;

            }

            private void handlePlayerPortraitDoubleClick(RealFourEyePlayContext.RealFourStateTag newTag) {
                switch (newTag) {
                    case TagPortraitSingle0State: {
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle1State: {
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle2State: {
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle3State: {
                        HSDisplayViewContext.setFullScreen(true, 3);
                        resetZoomView();
                    }
                    break;
                    default: {
                        HSDisplayViewContext.setFullScreen(false, 0);
                    }
                    break;
                }

            }

            private void updateRelateUI(RealFourEyePlayContext.RealFourStateTag newTag) {
                // In landscape the picture-in-picture button is shown and the switch and
                // display-mode buttons are hidden for every four-eye state.
                if (!newTag.tagIsPortrait) {
                    binding.allLayout.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.allLayout.ibtSwitchFull.setVisibility(View.GONE);
                    binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
                }
                updateFourCamLabel(newTag);
            }

            private void resetZoomView() {
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().resetZoomView();
                }
            }

            private void updateFourCamLabel(RealFourEyePlayContext.RealFourStateTag newTag) {
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean isVisible = RealFourEyePlayContext.getFourCamTextViewVisible(newTag, i);
                    mTvMultiCamLabelList.get(i).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }

            private void setPicInPicOriginPos() {
                final SharedPreferences preferences = SPUtil.getAppSharePreferences(AlbumPlayVideoActivity.this);
                // The key ends with the context's device ID, so each device keeps its own
                // position, with default 8, separate from the album key used by the three-eye
                // listener.
                final String picInPicPosKey = "key_double_channel_pic_in_pic_pos_" + mRealFourEyePlayContext.getDeviceId();
                if (preferences != null) {
                    int originPic = preferences.getInt(picInPicPosKey, 8);
                    mDoubleChannelPicInPicPos = originPic;
                    if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                        mNVFilePlayer.getGLFisheyeView().setPicInPicPosition(originPic);
                    }
                }
            }

        };
    }

    // ---------- 四目边框绘制 ----------
    private void updateFourEyePlayerBorderVisible(int FourChannelMainWindowChn) {
        // Borders are drawn only while the four-eye context is applied and in the two grid states
        // or the vertical four state; -1 or any other state clears them.
        if (null == mNVFilePlayer) {
            return;
        }
        if (mNVFilePlayer.getGLFisheyeView() == null) {
            return;
        }
        if (!mRealFourEyePlayContext.isApply() || FourChannelMainWindowChn == -1) {
            mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }

        final RealFourEyePlayContext.RealFourStateTag tag = mRealFourEyePlayContext.getCurStateTag();

        LogUtil.d("AlbumPlayVideoActivity", "updateFourEyePlayerBorderVisible " +
                "channel[" + FourChannelMainWindowChn + "], curStateTag=" + tag);
        switch (tag) {
            case TagPortraitGridState:
            case TagPortraitVerticalFourState:
            case TagLandscapeGridState:
                mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(FourChannelMainWindowChn);
                break;
            default:
                mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
        }
    }

	private static class ActivityHandler extends Handler {
		/**
		 * A weak reference keeps queued messages from holding the activity; messages are ignored
		 * once it is gone, unusable or without a player.
		 */
		private WeakReference<AlbumPlayVideoActivity> mWeakReference;

		public ActivityHandler(AlbumPlayVideoActivity activity) {
			mWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LogUtil.d("AlbumPlayVideoActivity", "handleMessage() called with: msg = [" + msg.toString() + "]");
			AlbumPlayVideoActivity activity = mWeakReference.get();
			if (activity == null || !activity.canUseAlbumPlayer() || activity.mNVFilePlayer == null) {
				return;
			}
			// arg1: 1 = loading, 0 = loading finished, 2 = progress update (arg2 = percent)
			switch (msg.arg1) {
				case 1: {
					if (activity.binding.allLayout.pbAlbumVideoPlayProgressbar != null) {
						activity.binding.allLayout.pbAlbumVideoPlayProgressbar.setVisibility(View.VISIBLE);
					}
					if (activity.binding.allLayout.llAlbumPlayVideoPlayOrPause != null) {
						activity.binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
					}
					if (activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause != null) {
						activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
					}
					break;
				}
				case 0: {
					if (activity.binding.allLayout.pbAlbumVideoPlayProgressbar != null) {
						activity.binding.allLayout.pbAlbumVideoPlayProgressbar.setVisibility(View.GONE);
					}
					if (activity.binding.allLayout.llAlbumPlayVideoPlayOrPause != null) {
						activity.binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(true);
					}
					if (activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause != null) {
						activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(true);
					}
					break;
				}
				case 2: {
					if (activity.binding.allLayout.seekBarAlbumPlayVideo != null) {
						LogUtil.d("AlbumPlayVideoActivity", "handleMessage: progress=" + msg.arg2
								+ " lastProgress=" + activity.lastPlayProgress
								+ " seekBarTracking=" + activity.mIsSeekBarTracking);
						// Progress below 100 moves the seek bar only while playing and not
						// dragging. After a restore, for example with a saved value of 40, a
						// message of 41 marks the position reached and tries the pending pause.
						if (msg.arg2 != 100 && !activity.mIsSeekBarTracking && activity.mIsPlaying) {
							activity.binding.allLayout.seekBarAlbumPlayVideo.setProgress(msg.arg2);
							activity.lastPlayProgress = msg.arg2;

							if (activity.mPauseOnRestoredFrame
									&& msg.arg2 >= activity.mDoorbellPlaybackProgress) {
								activity.mRestorePositionReached = true;
								activity.pauseRestoredPlaybackIfReady();
							}
						}
						// Progress 100 ends the file: the bar shows 100, playback stops, the time
						// text is hidden and the bar returns to 0, so the play button restarts the
						// file from the beginning.
						if (msg.arg2 == 100) {
							activity.binding.allLayout.seekBarAlbumPlayVideo.setProgress(msg.arg2);
							activity.lastPlayProgress = 0;
							activity.stopPlay();
							activity.binding.allLayout.tvAlbumVideoPlayTime.setVisibility(View.GONE);
							activity.binding.allLayout.seekBarAlbumPlayVideo.setProgress(0);
						}
					}
					break;
				}
			}
		}
	}

	private class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {
		public SingleTapGesture() {
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Single taps act only in landscape. They toggle the progress bar, the play controls,
			// share and delete, and the operation bar together; the right menu comes back only in
			// wall mode 1.
			if (!isPortrait) {
				if (binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE) {
					binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.GONE);
					binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.GONE);
					binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
					binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.GONE);
					binding.allLayout.clGunBallOperationBar.setVisibility(View.GONE);
				} else {
					binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
					binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.VISIBLE);
					if (mMode == 1) {
						binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.VISIBLE);
					} else {
						binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
					}
					binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.VISIBLE);
					binding.allLayout.clGunBallOperationBar.setVisibility(View.VISIBLE);
				}
				// The label states are updated after the toggle, so labels follow the toolbar that
				// is now visible.
				mThreeCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
				mFourCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
			}
			return false;
		}
	}
}
