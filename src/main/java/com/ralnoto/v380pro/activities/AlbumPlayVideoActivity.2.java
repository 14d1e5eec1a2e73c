package com.ralnoto.v380pro.activities;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

/**
 * Plays one video from the shared static album list. The index comes from the launching intent.
 * The class also switches the layout between portrait and landscape.
 */
public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements View.OnTouchListener {
    /**
     * Static, so every instance shares one list. doOnBackPressed clears this list object itself,
     * so any other holder of the same reference sees it empty.
     */
    private static List<AlbumVideoInfo> mVideoViewInfoList;
    private NVFilePlayer mNVFilePlayer;
    private AlbumVideoInfo mCurrentFile;
    private int mCurrentPosition;
    private int mCamType;
    private int mPlayMode = 0;
    private int mMode;
    private int mPanoX;
    private int mPanoY;
    private int mPanoRad;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private boolean isPortrait = true;
    private long mRecStartTime;
    private long mVideoDuration;
    private int lastPlayProgress;
    private boolean mIsPlaying;
    private boolean mIsPause;
    private boolean mIsAlbumStarted;
    private boolean mRestorePlaybackAfterDoorbellFailure;
    private boolean mIsSeekBarTracking = false;
    private ConfirmAndCancelDialog deleteDialog = null;
    private ConfirmAndCancelDialog shareDialog = null;
    private PopupWindow mPlayModeSettingPopupWindow;
    private PopupWindow mModeSettingPopupWindow;
    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private int mVideoSplicing = 0;
    private int mVsPos = 0;
    private boolean mIsThreeZoomFourScenes = false;
    private int mZoomChn = 0;
    private boolean mIsBackPressed = false;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext = new RealThreeEyePlayContext(false);
    private final RealFourEyePlayContext mRealFourEyePlayContext = new RealFourEyePlayContext(false, false);
    private final FourCamTvVisibleState mFourCamTvVisibleState = new FourCamTvVisibleState(new FourCamTvVisibleState.OnVisibleChangeListener() {
        @Override
        public void onVisibleChange(boolean visible) {
            mLayoutMultiCamLabelRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    });

    /**
     * Everything here depends on the intent extras. Without a bundle, neither the player nor the
     * seek bar is set up.
     */
    private void initViews() {
        final Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mVideoDuration = bundle.getLong("KEY_VIDEO_DURATION");
            mCurrentPosition = bundle.getInt("KEY_VIDEO_INDEX");
            binding.allLayout.tvAlbumPlayVideoEndTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mVideoDuration));
            // If the list is missing or empty, or the index is out of range, mCurrentFile stays
            // null and no file parameters are read. onStart then skips startPlay for the same
            // reason.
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
                // Only a value of exactly 1 counts as true. Any other value, including 2, counts
                // as false.
                mIsThreeZoomFourScenes = playerParms[8] == 1;
                mZoomChn = (int) playerParms[9];
                LogUtil.d("AlbumPlayVideoActivity", "initViews: " + mCamType + " " + mPanoX + " " + mPanoY + " " + mPanoRad + " " + mRecStartTime + ", " + mVideoSplicing + ", " + mVsPos + " " + mIsThreeZoomFourScenes + ", " + mZoomChn);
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
            // The bar runs from 0 to 100. That raw progress value is what goes to resetTimeIndex
            // and lastPlayProgress.
            binding.allLayout.seekBarAlbumPlayVideo.setMax(100);
            binding.allLayout.seekBarAlbumPlayVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {
                    // A seek is applied only while playing and not paused. Dragging while paused
                    // moves the bar without seeking.
                    if (mNVFilePlayer != null && mIsPlaying && !mIsPause) {
                        lastPlayProgress = seekBar.getProgress();
                        mNVFilePlayer.resetTimeIndex(seekBar.getProgress());
                        mNVFilePlayer.resumePlay();
                    }
                    // mIsSeekBarTracking stays true for 600 ms after release. Code that reads it
                    // still treats the bar as tracked during that window.
                    mBaseActivityHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mIsSeekBarTracking = false;
                        }
                    }, 600);
                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {
                    // Set before pausing, so the flag is already true while playback is held.
                    mIsSeekBarTracking = true;
                    if (mNVFilePlayer != null && mIsPlaying && !mIsPause) {
                        mNVFilePlayer.pausePlay();
                    }
                }

                @Override
                public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                }
            });
            binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
            binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.GONE);
        }
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(AlbumPlayVideoActivity.this);
    }

    /**
     * Null-safe wrappers. They do nothing until initScreenSwitch has created the helper.
     */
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

    /**
     * Applies the layout for the new orientation. Portrait restores mPlayMode on the fisheye view.
     * Landscape may force another mode and shows the horizontal controls.
     */
    private void portrait(final boolean isPortrait) {
        this.isPortrait = isPortrait;
        mThreeCamTvVisibleState.setPortrait(isPortrait);
        mFourCamTvVisibleState.setPortrait(isPortrait);
        changePlayViewSize();
        if (isPortrait) {
            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
            if (isThreeZoomCam()) {
                // The posted lambda reads mDoubleChannelMainWindowChn when it runs, not when it is
                // posted. Three-zoom and real three-eye cameras keep their current channel here;
                // other types reset it to 0.
                mBaseActivityHandler.post(() -> mRealFourEyePlayContext.setPortrait(true, false, mDoubleChannelMainWindowChn));
            } else if (isRealThreeCam()) {
                mBaseActivityHandler.post(() -> mRealThreeEyePlayContext.setPortrait(true));
            } else if (isThreeCam()) {
                mDoubleChannelMainWindowChn = 0;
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
            if (null != shareDialog && shareDialog.isVisible()) {
                shareDialog.resetWidth();
            }
            if (null != deleteDialog && deleteDialog.isVisible()) {
                deleteDialog.resetWidth();
            }
        } else {
            // Set on every switch to landscape. The portrait branch never clears it.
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
                // Non-three-eye recordings with mVideoSplicing 3 use channel 1 in landscape. Every
                // other value uses 0.
                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
            }
            // Only landscape with a nonzero mCamType and mMode 0 changes the fisheye mode here.
            if (mCamType != 0 && mMode == 0) {
                mNVFilePlayer.getGLFisheyeView().setMode(12);
            }
            binding.allLayout.clAlbumPlayVideoTopBar.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoControl.setVisibility(View.GONE);
            binding.allLayout.clPlayVideoShareDelete.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoPreviousFile.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoNextFile.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoPlayOrPause.setVisibility(View.GONE);
            // The progress row stays visible in both orientations. The other portrait controls are
            // hidden.
            binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
            mThreeCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
            mFourCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
            binding.allLayout.ivAlbumPlayVideoHorizontalScreenshot.setVisibility(View.VISIBLE);
            binding.allLayout.ivAlbumPlayVideoHorizontalVoice.setVisibility(View.VISIBLE);
            binding.allLayout.ivAlbumPlayVideoHorizontalViewVertical.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalMode.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalPlaymode.setVisibility(View.VISIBLE);
            binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.VISIBLE);
            // When mCamType is 0 the right menu is left untouched. It therefore keeps the GONE set
            // in portrait and in initViews.
            if (mCamType != 0) {
                if (mMode == 1) {
                    binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
                }
            }
            binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.VISIBLE);
        }
        // Runs after both branches, so it sees the updated isPortrait and
        // mDoubleChannelMainWindowChn.
        changeViewForGunBall();
        changeGLFisheyeViewDoubleChannelMode();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!canUseAlbumPlayer()) {
            return;
        }
        System.gc();
        // Only landscape counts as full screen. Every other orientation value is handled as
        // portrait.
        final boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isFullScreen);
        }
        portrait(!isFullScreen);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set before the usability check, so the flag follows the lifecycle even when the player
        // cannot be used. onStop clears it first.
        mIsAlbumStarted = true;
        if (!canUseAlbumPlayer()) {
            return;
        }
        // The restore path returns early. It does not start the screen switch, resume the GL view
        // or start playback here.
        if (mRestorePlaybackAfterDoorbellFailure) {
            restoreReleasedAlbumPlayer();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        if (mNVFilePlayer == null) {
            initPlayer();
        }
        startScreenSwitch();
        if (mNVFilePlayer != null) {
            mNVFilePlayer.getGLFisheyeView().onResume();
        }
        // The first start plays the file. Later starts toggle through pauseOrResumePlay, the
        // counterpart of the pause done in onStop.
        if (!mIsPlaying && mCurrentFile != null) {
            startPlay(mCurrentFile.getFilePath());
        } else {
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
        // Runs 200 ms later and rechecks usability, because the activity may have changed state in
        // between.
        mBaseActivityHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!canUseAlbumPlayer()) {
                    return;
                }
                LogUtil.d("AlbumPlayVideoActivity", "doInOnResume: zoom llAlbumPlayVideoPlayOrPause h=" + binding.allLayout.llAlbumPlayVideoPlayOrPause.getHeight() + " " + ScreenUtils.getScreenHeight(AlbumPlayVideoActivity.this) + " " + ScreenUtils.getScreenWidth(AlbumPlayVideoActivity.this));
                // Only portrait is adjusted. Wider-than-tall screens keep their paddings.
                if (ScreenUtils.getScreenWidth(AlbumPlayVideoActivity.this) > ScreenUtils.getScreenHeight(AlbumPlayVideoActivity.this)) {
                    return;
                }
                // Shrink the portrait control paddings when the play/pause row is too short
                int h = binding.allLayout.llAlbumPlayVideoPlayOrPause.getHeight();
                // A height of 0 means the row is not measured yet, and nothing changes. The 100 is
                // raw pixels from getHeight.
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
        // Only the multi-eye contexts that are applied get their state resumed.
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
        updateThreeEyePlayerBorderVisible(-1);
    }

    @Override
    protected void onStop() {
        mIsAlbumStarted = false;
        super.onStop();

        // After back, doOnBackPressed has already stopped the switch, paused the view and
        // playback, cleared the flag and released the player. So onStop skips those steps.
        if (!mIsBackPressed) {
            stopScreenSwitch();
        }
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
        }

        if (!mIsBackPressed) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        // Passing true lets a back press in landscape return to portrait instead of leaving.
        doOnBackPressed(true);
    }

    private void doOnBackPressed(boolean isBackPress) {
        // In landscape the back press only rotates to portrait. Playback and the player are
        // untouched.
        if (isBackPress && !isPortrait) {
            toggleScreen();
            return;
        }
        // The view and playback are paused before releasePlayer, and the keep-screen-on flag is
        // cleared.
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

        // Must be set before super.onBackPressed, so the following onStop sees it and does not
        // repeat the teardown.
        this.mIsBackPressed = true;
        if (mVideoViewInfoList != null) {
            mVideoViewInfoList.clear();
        }
        super.onBackPressed();
    }
}
