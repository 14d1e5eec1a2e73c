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

public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements
        View.OnTouchListener {

    private static final String TAG = "AlbumPlayVideoActivity";
    private static final int MODE_HEIGHT = 44;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;

    private PopupWindow mPlayModeSettingPopupWindow;
    private PopupWindow mModeSettingPopupWindow;
    private NVFilePlayer mNVFilePlayer;

    private AlbumVideoInfo mCurrentFile;
    private int mCurrentPosition;
    private long mVideoDuration;
    private int mMode;
    private int mPanoRad = 0;
    private int mPanoX = 0;
    private int mPanoY = 0;
    private int mCamType;
    private int lastPlayProgress;
    private boolean mIsPlaying;
    private boolean mIsAlbumStarted;
    private boolean mIsAudioEnable = true;
    private boolean mPauseOnRestoredFrame;
    private boolean mRestorePlaybackAfterDoorbellFailure;
    private boolean mResumePlaybackAfterDoorbellFailure;
    private boolean mPausePlaybackAfterDoorbellFailure;
    private boolean mRestorePositionReached;
    private boolean mIsDoorbellPlayerHandoff;
    private int mDoorbellPlaybackProgress;
    private ActivityHandler mHandler;
    private int mPlayMode = 0;
    private boolean isStopPlay = false;
    private GestureDetector mGestureDetector;
    private boolean isPortrait = true;
    private FrameLayout mLayoutMultiCamLabelRoot;
    private List<TextView> mTvMultiCamLabelList;

    private static List<AlbumVideoInfo> mVideoViewInfoList;

    private long mTime;
    private long mRecStartTime;
    private boolean mIsSeekBarTracking = false;
    private boolean mIsPause;
    private ConfirmAndCancelDialog deleteDialog = null;
    private ConfirmAndCancelDialog shareDialog = null;
    private int mDeletePosition = 0;
    private AlbumVideoInfo mDeleteVideoInfo = null;
    private long mLastTime;
    private static final long CHANGE_FILE_INTERVAL = 500;

    private ScreenSwitchUtils mScreenSwitchUtils;

    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private int mDoubleChannelPicInPicPos = 6;
    private int mVideoSplicing = 0;
    private int mVsPos = 0;
    private boolean mIsThreeZoomFourScenes = false;
    private int mZoomChn = 0;
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;
    private long mChangeFileTime;
    private boolean mIsBackPressed = false;

    private final RealThreeEyePlayContext mRealThreeEyePlayContext =
            new RealThreeEyePlayContext(false);

    /**
     * The callback writes to mLayoutMultiCamLabelRoot, so it must not fire before
     * initMultiCamLabel has assigned that view.
     */
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState =
            new ThreeCamTvVisibleState(new ThreeCamTvVisibleState.OnVisibleChangeListener() {
                @Override
                public void onVisibleChange(boolean visible) {
                    mLayoutMultiCamLabelRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
    private final RealFourEyePlayContext mRealFourEyePlayContext =
            new RealFourEyePlayContext(false, false);
    private final FourCamTvVisibleState mFourCamTvVisibleState =
            new FourCamTvVisibleState(new FourCamTvVisibleState.OnVisibleChangeListener() {
                @Override
                public void onVisibleChange(boolean visible) {
                    mLayoutMultiCamLabelRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });

    public static void actionStart(Activity activity, int index, long duration,
                                   List<AlbumVideoInfo> list) {
        Intent intent = new Intent(activity, AlbumPlayVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VIDEO_INDEX", index);
        bundle.putLong("KEY_VIDEO_DURATION", duration);
        // The list travels through this static field, not the Intent, and is shared by every
        // instance. Each launch clears it and copies the caller's elements in, so an instance
        // already open sees the new list. A null list makes addAll throw.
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
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.ColorWhite));//设置状态栏的颜色
        SystemStatusBar.setNavigationBarColor(this, getResources().getColor(R.color.ColorWhite));
        SharedPreferences settings = SPUtil.getAppSharePreferences(this);
        if (settings != null) {
            // These defaults (6 and 1) match the field initialisers, so a missing preference
            // leaves the fields unchanged.
            mDoubleChannelPicInPicPos = settings.getInt("key_double_channel_pic_in_pic_pos_Album", 6);
            mDoubleChannelDisplayMode = settings.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        }
        mHandler = new ActivityHandler(this);
        // This must run before anything can fire the visible-state listeners, because they
        // dereference mLayoutMultiCamLabelRoot.
        initMultiCamLabel();
        initViews();
        initScreenSwitch();
        // Both the portrait and landscape play/pause controls start disabled.
        binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
        binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
    }

    @Override
    protected int[] bindClickId() {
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
            // When stopped, video parameters are refreshed before playback starts from the current
            // file.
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
            // Sharing is skipped when no file is selected.
            if (mCurrentFile != null) {
                showShareSpecifiedFileDialog(mCurrentFile.getFilePath());
            }
        } else if (id == R.id.iv_album_play_video_delete
                || id == R.id.iv_album_play_video_horizontal_delete) {
            showDeleteSpecifiedFileDialog(mCurrentPosition);
        } else if (id == R.id.btn_album_play_video_back) {
            onBackPressed();
        } else if (id == R.id.ibt_switch_full) {
            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                // The checks run in this order, so a device that matches several kinds is handled
                // by the first one. Nothing changes while the player or its GL view is absent.
                if (isThreeZoomCam()) {
                    mRealFourEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
                } else if (isRealThreeCam()) {
                    mRealThreeEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
                } else if (isMultiMode()) {
                    if (isThreeCam()) {
                        if (mIsOpenPicInPic) {
                            // With picture-in-picture on, three-cam layouts swap between types 12
                            // and 13. With it off, they swap between 16 and 18. The toggle below
                            // keeps the pairing 12↔16 and 13↔18.
                            if (mDoubleChannelModeType == 12) {
                                mDoubleChannelModeType = 13;
                            } else {
                                mDoubleChannelModeType = 12;
                            }
                        } else {
                            if (mDoubleChannelModeType == 16) {
                                // Entering type 18 always resets the main window to channel 0.
                                // Entering 16 keeps the current channel.
                                if (mDoubleChannelMainWindowChn != 0) {
                                    mDoubleChannelMainWindowChn = 0;
                                }
                                mDoubleChannelModeType = 18;
                            } else {
                                mDoubleChannelModeType = 16;
                            }
                        }
                        // The main channel is pushed before the sub view type, so the new layout
                        // is drawn with the updated channel.
                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    } else {
                        // Two-channel devices just flip the main window between channels 0 and 1.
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
            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                if (isThreeZoomCam()) {
                    mRealFourEyePlayContext.landscapePicInPicEnableSwitch(mDoubleChannelMainWindowChn);
                } else if (isRealThreeCam()) {
                    mRealThreeEyePlayContext.landscapePicInPicEnableSwitch();
                } else if (isMultiMode()) {
                    // The flag flips before the mapping below, so each branch reads the new state.
                    // Turning it on maps 16→12 and anything else →13. Turning it off maps 12→16
                    // and anything else →18.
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
                        // Non-three-cam layouts use type 2 with picture-in-picture and type 3
                        // without it.
                        mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                    }
                    mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    changeViewForGunBall();
                }
            }
        } else if (id == R.id.ibt_gun_ball_display_full) {
            // Display mode toggles between 1 (single picture, type 1) and 2 (double picture, type
            // 2 with picture-in-picture forced on). In both modes the main channel is 1 when
            // mVideoSplicing is 3, and 0 otherwise.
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
            // The field state and buttons change even without a player. Only pushing the values to
            // the GL view depends on it.
            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                mNVFilePlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }
            SharedPreferences settings = SPUtil.getAppSharePreferences(AlbumPlayVideoActivity.this);
            // This is the same key onCreate reads with default 1, so the chosen mode is restored
            // on the next launch.
            settings.edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        }
    }

    private void initMultiCamLabel() {
        View root = binding.getRoot();
        mTvMultiCamLabelList = new ArrayList<>();
        // The list order is the label index i used in updateMultiCamLabelTxt: index 0 is channel0,
        // up to channel3.
        mTvMultiCamLabelList.add(root.findViewById(R.id.tv_cam_channel0));
        mTvMultiCamLabelList.add(root.findViewById(R.id.tv_cam_channel1));
        mTvMultiCamLabelList.add(root.findViewById(R.id.tv_cam_channel2));
        mTvMultiCamLabelList.add(root.findViewById(R.id.tv_cam_channel3));
        // The root is assigned before the two calls below, so any listener they trigger finds the
        // layout in place.
        mLayoutMultiCamLabelRoot = root.findViewById(R.id.cl_multi_eye_cam_label_root);
        mThreeCamTvVisibleState.setPortraitToolsBarVisible(true);
        mFourCamTvVisibleState.setPortraitToolsBarVisible(true);
    }

    private void updateMultiCamLabelTxt() {
        // number of camera labels to show: four for three-zoom cams, three for real three-eye cams
        int length = -1;
        if (isThreeZoomCam()) {
            length = 4;
        } else if (isRealThreeCam()) {
            length = 3;
        }
        if (length <= 0) {
            return;
        }
        // This guards get(i) in the loop. With fewer labels than needed, no text is updated at
        // all.
        if (mTvMultiCamLabelList == null || mTvMultiCamLabelList.size() < length) {
            return;
        }
        // A device ID that does not parse as an int is passed on as -1, not treated as an error.
        int mDevId;
        try {
            mDevId = Integer.parseInt(mCurrentFile.getDeviceID());
        } catch (Exception e) {
            mDevId = -1;
        }
        boolean isThreeZoomCam = isThreeZoomCam();
        // mZoomChn is read once, so every label in this pass uses the same zoom channel.
        int curZoomChn = mZoomChn;
        for (int i = 0; i < length; i++) {
            int vsChn = HSDisplayUtils.getVsChn(mVsPos, mVideoSplicing, i, isThreeZoomCam, curZoomChn);
            // Zoom crops are only possible on three-zoom cams. The nickname lookup then gets
            // channel 3 in place of the mapped vsChn.
            boolean isZoomImg = isThreeZoomCam && HSDisplayUtils.isThreeZoomFourScenesZoomCrop(mVsPos, curZoomChn, i);
            LogUtil.d(TAG, "updateMultiCamLabelTxt: vsChn=" + vsChn + ", isZoomCrop="
                    + isZoomImg);
            String camLabel = ScreenNicknameUtils.getScreenNickname(this, mDevId, null, mVsPos,
                    mVideoSplicing, false, isZoomImg ? 3 : vsChn, isThreeZoomCam);
            mTvMultiCamLabelList.get(i).setText(camLabel);
        }
    }
}
