package com.ralnoto.v380pro.activities;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.example.hyfisheyepano.RenderInfo;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.fragments.AlbumVideoFragment;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements View.OnTouchListener {
    private static final String TAG = "AlbumPlayVideoActivity";
    private static final int REQ_DELETE_VIDEO = 1010;
    private static List<AlbumVideoInfo> mVideoViewInfoList;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext = new RealThreeEyePlayContext(false);
    private final RealFourEyePlayContext mRealFourEyePlayContext = new RealFourEyePlayContext(false, false);
    private int lastPlayProgress;
    private AlbumVideoInfo mCurrentFile;
    private boolean mIsAlbumStarted;
    private boolean mIsDoorbellPlayerHandoff;
    private boolean mIsPause;
    private boolean mIsPlaying;
    private boolean mPausePlaybackAfterDoorbellFailure;
    private boolean mRestorePositionReached;
    private boolean isStopPlay = false;
    private boolean isPortrait = true;
    private int mCurrentPosition;
    private NVFilePlayer mNVFilePlayer;
    private int mDeletePosition = 0;
    private AlbumVideoInfo mDeleteVideoInfo = null;
    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private int mDoubleChannelPicInPicPos = 6;
    private int mVideoSplicing = 0;
    private int mVsPos = 0;
    private boolean mIsThreeZoomFourScenes = false;
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;
    private boolean mIsBackPressed = false;
    private boolean mRestorePlaybackAfterDoorbellFailure;
    private boolean mResumePlaybackAfterDoorbellFailure;
    private boolean mPauseOnRestoredFrame;
    private int mDoorbellPlaybackProgress;
    private ActivityHandler mHandler;

    /**
     * Player work is allowed only outside a doorbell handoff, before back was pressed, while the
     * activity is alive and the binding exists.
     */
    private boolean canUseAlbumPlayer() {
        return !mIsDoorbellPlayerHandoff && !mIsBackPressed && !isFinishing() && !isDestroyed() && binding != null;
    }

    void prepareForDoorbellCall() {
        // Only the first call acts; repeated calls during the same handoff must not overwrite the
        // saved state with the cleared values.
        if (mIsDoorbellPlayerHandoff) {
            return;
        }

        LogUtil.i(TAG, "prepareForDoorbellCall begin: player=" + (mNVFilePlayer != null));
        mResumePlaybackAfterDoorbellFailure = mIsPlaying;
        // Snapshot the playback state before releasePlayer runs, because releasePlayer clears
        // mIsPlaying, mIsPause and mPauseOnRestoredFrame. A pause still pending from an earlier
        // restore is carried over, so it is not lost if a second call interrupts it.
        mPausePlaybackAfterDoorbellFailure = mIsPause || mPauseOnRestoredFrame;
        mDoorbellPlaybackProgress = lastPlayProgress;
        mIsDoorbellPlayerHandoff = true;
        stopScreenSwitch();
        releasePlayer();
        LogUtil.i(TAG, "prepareForDoorbellCall complete");
    }

    void restoreAlbumPlayerAfterDoorbellFailure() {
        if (!mIsDoorbellPlayerHandoff || isFinishing() || isDestroyed()) {
            return;
        }
        // Clear the handoff flag first, because canUseAlbumPlayer refuses while it is set. If the
        // album has not started, mRestorePlaybackAfterDoorbellFailure stays true so a later
        // restoreReleasedAlbumPlayer call can still rebuild the player.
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
        // Clear the pending flag before rebuilding so the restore runs at most once.
        mRestorePlaybackAfterDoorbellFailure = false;
        initPlayer();
        startScreenSwitch();
        if (mResumePlaybackAfterDoorbellFailure && mCurrentFile != null) {
            // The seek can only be applied after startPlay has created playback. The pause is
            // deferred to pauseRestoredPlaybackIfReady until the restored position is reached,
            // rather than pausing immediately.
            startPlay(mCurrentFile.getFilePath());
            mNVFilePlayer.resetTimeIndex(mDoorbellPlaybackProgress);
            binding.allLayout.seekBarAlbumPlayVideo.setProgress(mDoorbellPlaybackProgress);
            lastPlayProgress = mDoorbellPlaybackProgress;
            mRestorePositionReached = false;
            mPauseOnRestoredFrame = mPausePlaybackAfterDoorbellFailure;
        }
    }

    private void pauseRestoredPlaybackIfReady() {
        if (!mPauseOnRestoredFrame || !canUseAlbumPlayer()) {
            return;
        }
        if (mNVFilePlayer == null || !mIsPlaying || mIsPause) {
            return;
        }
        RenderInfo viewerInfo = mNVFilePlayer.getGLFisheyeView().getCurViewerInfo();
        // Pause only once the player is running, the renderer has a new frame and the seek target
        // has been reached. Pausing earlier would freeze on a stale or blank frame.
        if (viewerInfo == null || !viewerInfo.hasNewData || !mRestorePositionReached) {
            return;
        }
        // Clear the flag before toggling; pauseOrResumePlay flips state, so a second pass would
        // resume again.
        mPauseOnRestoredFrame = false;
        pauseOrResumePlay();
    }

    private void releasePlayer() {
        mPauseOnRestoredFrame = false;
        NVFilePlayer player = mNVFilePlayer;
        if (player == null) {
            return;
        }
        GLFisheyeView glFisheyeView = player.getGLFisheyeView();
        // Null the field before stopping, so a re-entrant call sees no player and returns.
        mNVFilePlayer = null;
        mIsPlaying = false;
        mIsPause = false;
        isStopPlay = true;
        player.DisableRender();
        player.setTvTimeOSD(null);
        // Detach OSD, time and view callbacks before StopPlay, so nothing reports into a player
        // that is being torn down.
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
        try {
            player.StopPlay();
        } finally {
            // Handler messages are purged again after StopPlay and handler detach, since stopping
            // may still post to it. The nested finally blocks make sure release, view destruction
            // and view removal happen even if StopPlay or release throws.
            player.GetHandler(null);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            try {
                player.release();
            } finally {
                if (glFisheyeView != null) {
                    glFisheyeView.onDestroy();
                    // binding may already be gone during teardown; the view is then not removed
                    // from the container.
                    if (binding != null) {
                        binding.allLayout.flAlbumPlayerContainer.removeView(glFisheyeView);
                    }
                }
            }
        }
    }

    private boolean isToolBarVisible() {
        return binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == REQ_DELETE_VIDEO && resultCode == RESULT_OK) {
            if (mDeleteVideoInfo == null) {
                return;
            }
            try {
                ContentResolver contentResolver = getContentResolver();
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mDeleteVideoInfo.getId());
                int deleteRet = contentResolver.delete(uri, null, null);
                // A failed delete, whether -1 or an exception, leaves the list and playback
                // untouched.
                if (deleteRet == -1) {
                    return;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onActivityResult exception: " + e.toString());
                return;
            }

            // If the last item was deleted, play the new last item. Otherwise play the item that
            // shifted into the deleted slot. Example with 5 items: deleting index 4 plays index 3,
            // and deleting index 2 plays the former index 3, now at 2. Deleting the only item
            // gives -1, and the activity closes after 100 ms.
            int playPosition = 0;
            if (mDeletePosition == mVideoViewInfoList.size() - 1) {
                mVideoViewInfoList.remove(mDeleteVideoInfo);
                playPosition = mVideoViewInfoList.size() - 1;
            } else {
                mVideoViewInfoList.remove(mDeleteVideoInfo);
                playPosition = mDeletePosition;
            }

            // Makes the album list reload its contents.
            AlbumVideoFragment.needRefresh = true;

            if (playPosition >= 0 && playPosition < mVideoViewInfoList.size()) {
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    // Wipe all three render channels and the surface so no frame of the deleted
                    // video stays visible while the next file starts.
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
        if (isPortrait) {
            // In portrait, "h,W:H" with height 0 derives the height from the full width. For
            // example, 4:3 on a 1080 px wide screen gives 810 px. Landscape fills both dimensions
            // with no ratio.
            if (isThreeZoomCam()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.allLayout.flBlackBackground.getLayoutParams();
                params.dimensionRatio = "h,4:3";
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                params.height = 0;
                binding.allLayout.flBlackBackground.setLayoutParams(params);
            } else if (isRealThreeCam()) {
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
        if (isPortrait) {
            binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
            binding.allLayout.ibtSwitchFull.setVisibility(View.GONE);
            binding.allLayout.ibtPictureCtrlFull.setVisibility(View.GONE);
        } else {
            // Three-zoom and real three-eye are tested before isMultiMode because isMultiMode is
            // also true for several of their splicing values. Their own play contexts reapply the
            // button state.
            if (isThreeZoomCam()) {
                if (mRealFourEyePlayContext.isApply()) {
                    mRealFourEyePlayContext.setAgainCurState();
                }
            } else if (isRealThreeCam()) {
                if (mRealThreeEyePlayContext.isApply()) {
                    mRealThreeEyePlayContext.setAgainCurState();
                }
            } else if (isMultiMode()) {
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
        if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
            boolean isRealThreeCam = isRealThreeCam();
            // Returns before setting the picture-in-picture position as well, so these layouts
            // never get it from here.
            if (isThreeZoomCam() || isRealThreeCam) {
                return;
            }
            boolean isThreeCam = isThreeCam();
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

    /**
     * True for either mVideoSplicing or mVsPos. It includes every value for which isThreeCam is
     * true.
     */
    private boolean isMultiMode() {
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
        return mVideoSplicing == 7 ||
                mVideoSplicing == 8;
    }

    private boolean isRealThreeCam() {
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVideoSplicing) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos);
    }

    private boolean isThreeZoomCam() {
        return GlobalConfiguration.sIsSupportThreeZoomFourScenes && mIsThreeZoomFourScenes;
    }

    private boolean isThreeBallDevice() {
        return Defines.isThreeBallDevice(mVideoSplicing);
    }
}
