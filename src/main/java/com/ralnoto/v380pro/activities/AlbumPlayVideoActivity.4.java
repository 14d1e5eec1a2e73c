package com.ralnoto.v380pro.activities;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements View.OnTouchListener {
    private long mChangeFileTime;
    private boolean mIsAudioEnable = true;
    private int mPlayMode = 0;
    private int mMode;
    private int mCamType;
    private boolean isStopPlay = false;
    private boolean mIsPlaying;
    private boolean isPortrait = true;
    private boolean mIsPause;
    private NVFilePlayer mNVFilePlayer;
    /**
     * Static, so the list is shared by every instance and must be set before playNextFile runs.
     */
    private static List<AlbumVideoInfo> mVideoViewInfoList;
    private AlbumVideoInfo mCurrentFile;
    private int mCurrentPosition;
    private long mTime;
    private long mVideoDuration;
    private GestureDetector mGestureDetector;
    private int lastPlayProgress;
    private int mPanoX;
    private int mPanoY;
    private int mPanoRad;
    private int mDoubleChannelMainWindowChn = 0;
    // Real Three eye
    private final RealThreeEyePlayContext mRealThreeEyePlayContext = new RealThreeEyePlayContext(false);
    // Real Four eye
    private final RealFourEyePlayContext mRealFourEyePlayContext = new RealFourEyePlayContext(false, false);
    private long mRecStartTime;
    private int mVideoSplicing = 0;
    private int mVsPos = 0;
    private int mZoomChn = 0;
    private boolean mIsThreeZoomFourScenes = false;
    private boolean mPauseOnRestoredFrame;

    private void playNextFile(int currentPosition) {
        // 切换文件的间隔不少于500ms
        if (System.currentTimeMillis() - mChangeFileTime < 500) {
            return;
        }
        // The timestamp is taken before the bounds check, so a refused attempt also restarts the
        // 500 ms window.
        mChangeFileTime = System.currentTimeMillis();
        // Valid positions run from 0 to size - 2, so the incremented index always exists. With 5
        // files, position 3 moves to 4, while 4 or -1 shows the toast. An empty or single-item
        // list always shows the toast.
        if (currentPosition < 0 || currentPosition > (mVideoViewInfoList.size() - 2)) {
            showToast(getString(R.string.str_album_no_next_video), Toast.LENGTH_SHORT);
            return;
        }
        // Position, file and splicing values are committed before the player checks below. A
        // return at either check leaves them pointing at the new file with nothing started.
        currentPosition++;
        mCurrentPosition = currentPosition;
        mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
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
        // clearData(true) here and clearData(false) after startPlay bracket the whole switch.
        // Clearing runs after stopPlay so the previous file's frames are no longer being fed in.
        mNVFilePlayer.getGLFisheyeView().clearData(true);
        mNVFilePlayer.getGLFisheyeView().clean(0);  // 清除上一次播放的残留
        mNVFilePlayer.getGLFisheyeView().clean(1);
        mNVFilePlayer.getGLFisheyeView().clean(2);
        mNVFilePlayer.getGLFisheyeView().clearSurface();
        // Must run before startPlay because it sets display mode, play mode and fix type on the GL
        // view for the new file's camera type.
        updateVideoParams();
        initModeStatus();
        initPlayModeStatus();
        // In portrait, full screen is turned off and the image is stretched only for three-cam
        // files.
        if (isPortrait) {
            HSDisplayViewContext.setFullScreen(false, 0);
            HSDisplayViewContext.setDisplayImageStretch(isThreeCam());
        }
        startPlay(mCurrentFile.getFilePath());
        mNVFilePlayer.getGLFisheyeView().clearData(false);
    }

    /**
     * Calling this again replaces both click listeners. Cell 1 selects play mode 0 and cell 2
     * selects play mode 4.
     */
    private void initPlayModeStatus() {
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
     * Reads the file header into fields. Index 0 is the camera type, 1 to 3 are pano X, Y and
     * radius, 4 is the record start, 6 and 7 are splicing and its position, 8 equals 1 for the
     * three-zoom four-scene flag, and 9 is the zoom channel. Index 5 is not read. mNVFilePlayer
     * must be non-null.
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
        // A negative record start time is shown as 0.
        mTime = mRecStartTime < 0 ? 0 : mRecStartTime;
        mVideoDuration = mCurrentFile.getDuration();
        binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mTime));
        binding.allLayout.tvAlbumPlayVideoEndTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mVideoDuration));
        binding.allLayout.tvAlbumPlayVideoTitle.setText(mCurrentFile.getDisplayName());
        showOrHidePlaymodeAndMode();
        int displayMode = 2;
        boolean threeCam = isThreeCam();
        boolean realThreeCam = isRealThreeCam();
        // Branch order decides the layout when several checks hold. Camera types 2 and 1 win
        // first, then three-cam, three-zoom and real three-cam, then multi-mode. Type 2 gives
        // display 5, play 0, fix 0. Type 1 gives display 5, play 0, fix 1. Three-cam and real
        // three-cam give 3 and 17, three-zoom gives 6 and 18, multi-mode gives 2 and 14, and
        // anything else gives 1 and 13.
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
        // Channel 1 is the main window only in landscape with splicing 3. Every three-cam kind
        // always uses channel 0.
        if (threeCam || realThreeCam || isThreeZoomCam()) {
            mDoubleChannelMainWindowChn = 0;
        } else {
            mDoubleChannelMainWindowChn = (!isPortrait && mVideoSplicing == 3) ? 1 : 0;
        }
        // These run after mDoubleChannelMainWindowChn is set for the new file.
        changePlayViewSize();
        changeViewForGunBall();
        changeGLFisheyeViewDoubleChannelMode();
    }

    /**
     * Only modes 0 and 4 also update the two horizontal popup cells. Modes 13, 14, 17 and 18 match
     * no case and leave the vertical icon as it was. The install-mode icon is always refreshed.
     */
    private void updatePlaymodeAndModeUI() {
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

    /**
     * Fix type 0 uses a 40 dp icon and type 1 a 44 dp icon. Any other value leaves the view
     * unchanged.
     */
    private void initModeStatus() {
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

    /**
     * Play-mode and install-mode controls appear only for camera types 1 and 2. The right menu
     * also needs fix type 1 and a requested landscape orientation, not the current one.
     */
    private void showOrHidePlaymodeAndMode() {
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

    /**
     * Only touches on the GL view reach the gesture detector. Returning false lets the view still
     * handle the event itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mNVFilePlayer == null) {
            return false;
        }

        if (v == mNVFilePlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Reads the header again, so it also works when called without updateVideoParams. The
     * restored-frame flag is cleared even if the null or empty-path check returns.
     */
    private void startPlay(String filePath) {
        if (!canUseAlbumPlayer()) {
            return;
        }
        mPauseOnRestoredFrame = false;
        if (mNVFilePlayer == null || TextUtils.isEmpty(filePath)) {
            return;
        }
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

        // At most one of the four-eye and three-eye contexts is applied. The other is exited
        // first, and both are exited for ordinary files.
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
        mTime = mRecStartTime < 0 ? 0 : mRecStartTime;

        // These global statics are reset to 0 on every start.
        Defines._capWidth = 0;
        Defines._capHeight = 0;

        Player.setPlaying(Player.CurrentSelPlayer(), true);

        mNVFilePlayer.EnableRender();
        isStopPlay = false;
        lastPlayProgress = 0;
        mNVFilePlayer.StartPlay(Player.CurrentSelPlayer(), filePath, mIsAudioEnable, mVideoSplicing, mVsPos, isThreeZoomCam(), mZoomChn);
        mNVFilePlayer.setReverse(false);
        mNVFilePlayer.playAudio();
        mIsPlaying = true;
        mIsPause = false;

        // Only mPlayMode and the icons are reset here. The GL view keeps the mode set by
        // updateVideoParams.
        mPlayMode = 0;
        updatePlaymodeAndModeUI();

        binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_gray);

        binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_pause);

        binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_white);

        binding.allLayout.tvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
    }

    /**
     * Does nothing unless playing, but always clears the restored-frame flag. Afterwards the seek
     * bar and start-time label read 0.
     */
    private void stopPlay() {
        mPauseOnRestoredFrame = false;
        if (mNVFilePlayer == null || !mIsPlaying) {
            return;
        }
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

}
