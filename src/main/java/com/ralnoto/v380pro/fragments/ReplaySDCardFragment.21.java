package com.ralnoto.v380pro.fragments;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;

/**
 * 设备sd卡回放·fragment
 */

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {

    private MediaPlayerActivity mActivity;

    /**
     * Index of the current file in mPeriodRecInfoList. getNextRecFile walks down from it.
     */
    private int mRecListPosition;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private HSMediaPlayer mHSMediaPlayer;
    private LoginHandle mLoginHandle;

    private boolean mIsReplaying;
    private boolean mIsPlayVoice;
    private boolean mIsPortrait;
    private boolean mIsRecording;
    private PopupWindow mPlayModeSettingPopupWindow;
    private boolean mIsNewDevice;

    /**
     * Offset from the start of the current file, in milliseconds.
     */
    private long mCurrentReplayPositionTime;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;

    private boolean mIsTimeBarMoving;

    private int mMode;
    private int mPlayMode;

    private long lSelectedAiTagTimestamp;

    /**
     * Rebuilds the play-mode popup on every call. Mode 0 offers five display modes and mode 1 two.
     * Any other mode leaves the popup without content and with zero size for positioning. Nothing
     * is shown unless a replay is running.
     */
    private void showPlayModeSetting() {
        LogUtil.d("123456789", "showPlayModeSetting mMode= " + mMode);
        if (mHSMediaPlayer == null || !mIsReplaying) {
            return;
        }
        // An earlier popup is dismissed and dropped so only one is attached at a time.
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        mPlayModeSettingPopupWindow = new PopupWindow();
        // -2 is WRAP_CONTENT for both dimensions.
        mPlayModeSettingPopupWindow.setWidth(-2);
        mPlayModeSettingPopupWindow.setHeight(-2);
        int contentViewHeight = 0;
        // The transparent background works with outside-touch and focus so a tap outside the popup
        // closes it.
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        int contentViewWidth;
        if (mMode == 0) {
            View view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.popup_replay_play_mode_setting_cell_layout, null);
            final ImageView ivPlayMode0 = (ImageView) view.findViewById(R.id.iv_play_mode_0);
            final ImageView ivPlayMode6 = (ImageView) view.findViewById(R.id.iv_play_mode_6);
            final ImageView ivPlayMode7 = (ImageView) view.findViewById(R.id.iv_play_mode_7);
            final ImageView ivPlayMode3 = (ImageView) view.findViewById(R.id.iv_play_mode_3);
            final ImageView ivPlayMode11 = (ImageView) view.findViewById(R.id.iv_play_mode_11);
            // Size is computed from dp rather than read from the view. The view is not laid out
            // yet and reports 0, as the log shows.
            contentViewHeight = GlobalDefines.dp2px(mActivity, 60.0F);
            // five mode cells side by side
            contentViewWidth = GlobalDefines.dp2px(mActivity, 58.0F) * 5;
            LogUtil.d("ReplaySDCardFragment", "showPlayModeSetting contentViewHeight = " + contentViewHeight
                    + ", h1 = " + view.getHeight() + ", w1 = " + view.getWidth());
            // A play mode not listed here leaves every cell unselected.
            switch (mPlayMode) {
                case 0:
                    ivPlayMode0.setSelected(true);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    break;
                case 3:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(true);
                    ivPlayMode11.setSelected(false);
                    break;
                case 11:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(true);
                    break;
                case 6:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(true);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    break;
                case 7:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(true);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    break;
            }
            ivPlayMode0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode0();
                    ivPlayMode0.setSelected(true);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each choice updates the field, the fisheye view and the global replay
                    // display mode together so they stay in agreement.
                    mPlayMode = 6;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(true);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 7;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(true);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_7);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 3;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(true);
                    ivPlayMode11.setSelected(false);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_3);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 11;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(true);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_11);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(view);
        } else if (mMode == 1) {
            View view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.popup_replay_play_mode_setting_wall_layout, null);
            final ImageView ivPlayMode0 = (ImageView) view.findViewById(R.id.iv_play_mode_0);
            final ImageView ivPlayMode4 = (ImageView) view.findViewById(R.id.iv_play_mode_4);
            contentViewHeight = GlobalDefines.dp2px(mActivity, 60.0F);
            // two mode cells side by side
            contentViewWidth = GlobalDefines.dp2px(mActivity, 58.0F) * 2;
            if (mPlayMode == 0) {
                ivPlayMode0.setSelected(true);
                ivPlayMode4.setSelected(false);
                updateHorizontalDisplayMode0Btn();
            } else if (mPlayMode == 4) {
                ivPlayMode0.setSelected(false);
                ivPlayMode4.setSelected(true);
                updateHorizontalDisplayMode4Btn();
            }
            ivPlayMode0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode0();
                    ivPlayMode0.setSelected(true);
                    ivPlayMode4.setSelected(false);
                    updateHorizontalDisplayMode0Btn();
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode4();
                    ivPlayMode0.setSelected(false);
                    ivPlayMode4.setSelected(true);
                    updateHorizontalDisplayMode4Btn();
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_4);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(view);
        } else {
            contentViewWidth = 0;
        }
        // Removing before re-posting restarts the three-second delay for message 10315 instead of
        // queuing a second one.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.sendEmptyMessageDelayed(10315, 3000L);
        if (((FragmentReplaySdCardBinding)binding).clPlayerOperationBar.getVisibility() == View.GONE) {
            // The popup is centred horizontally over the player. Example: a container 1080 px
            // wide, with dp2px giving 174 px for 58 dp, gives a popup width of 870 and an x offset
            // of 540 - 435 = 105. With the operation bar hidden, the popup is raised by its own
            // height so it ends at the container's bottom.
            mPlayModeSettingPopupWindow.showAsDropDown(((FragmentReplaySdCardBinding)binding).flPlayerContainer,
                    ((FragmentReplaySdCardBinding)binding).flPlayerContainer.getWidth() / 2 - contentViewWidth / 2,
                    -contentViewHeight);
        } else {
            LogUtil.d("ReplaySDCardFragment",
                    "showPlayModeSetting contentViewHeight = , h2 = " + contentViewHeight + ", w2 = " + contentViewWidth);
            // With the bar visible, the bar is the anchor. The popup is raised by the bar height
            // plus its own height so it sits just above the bar.
            mPlayModeSettingPopupWindow.showAsDropDown(((FragmentReplaySdCardBinding)binding).clPlayerOperationBar,
                    ((FragmentReplaySdCardBinding)binding).flPlayerContainer.getWidth() / 2 - contentViewWidth / 2,
                    -(((FragmentReplaySdCardBinding)binding).clPlayerOperationBar.getHeight() + contentViewHeight));
        }
    }

    private void dismissPlayModeSetting() {
        if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }
    }

    /**
     * Steps back ten seconds in the current file. Does nothing unless a replay with a known file
     * is running.
     */
    private void recFilePlayFallBack() {
        if (!mIsReplaying || mSdCardRecFileInfo == null) {
            return;
        }
        // An active recording is stopped first so it does not continue across the jump.
        if (mIsRecording) {
            stopRecord(false);
        }
        long recDuration = mSdCardRecFileInfo.getDuration();
        long seekBarTime = getCurSeekBarPositionTime();
        // step back 10 seconds, not before the start of the file
        long fallBackTime = seekBarTime <= 10000L ? 0L : seekBarTime - 10000L;
        // Progress is a percentage of the file. Example: duration 60000 ms and seek bar at 25000
        // ms give fallBackTime 15000 and progress 25.
        int progress = (int) (100L * fallBackTime / recDuration);
        LogUtil.i("ReplaySDCardFragment", "recFilePlayFallBack recDuration = " + recDuration + "\nseekBarTime = "
                + seekBarTime + "\nfallBackTime = " + fallBackTime + "\nprogress = " + progress);
        if (mIsNewDevice) {
            if (mLoginHandle != null) {
                // New devices are repositioned by absolute time, which is the file start plus the
                // offset.
                long playTime = mSdCardRecFileInfo.getStartTime() + fallBackTime;
                LogUtil.d("ReplaySDCardFragment", "recFilePlayFallBack playTime = " + playTime);
                NVTime time;
                // Newer platforms take the time from playbackTime without stopping first. Older
                // ones stop the replay and restart it at a plain NVTime.
                if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    time = playbackTime(playTime);
                } else {
                    stopReplay();
                    time = new NVTime(playTime, false);
                }
                LogUtil.d("ReplaySDCardFragment", "startReplay 09");
                startReplay(mRecListPosition, mSdCardRecFileInfo, time);
                ((FragmentReplaySdCardBinding)binding).tvSeekbarStartTime.setText(getRecPositionDuration(fallBackTime / 1000L));
                // Stored as milliseconds from the file start, while the label gets whole seconds.
                mCurrentReplayPositionTime = fallBackTime;
            }
        } else if (((FragmentReplaySdCardBinding)binding).seekbarPlayer != null) {
            // Older devices seek by percentage. A progress of 0 instead restarts the file from its
            // beginning with a reset seek bar.
            if (progress > 0) {
                mHSMediaPlayer.setPlayBackProgress(progress);
            } else {
                stopReplay();
                resetSeekbarProgress();
                LogUtil.d("ReplaySDCardFragment", "startReplay 10");
                startReplay(mRecListPosition, mSdCardRecFileInfo, null);
            }
        }
        mActivity.showToast(mActivity.getResources().getString(R.string.replay_fall_back_tips), 0);
    }

    /**
     * Toggling audio is refused while recording, and a dialog is shown instead.
     */
    private void voiceSwitch() {
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mHSMediaPlayer != null) {
            // The target audio state is applied before pausing or playing. The flag and icon flip
            // only when that call reports success, so a failed switch leaves the icon matching the
            // player.
            mHSMediaPlayer.enableAudio(!mIsPlayVoice);
            boolean switched = mIsPlayVoice ? mHSMediaPlayer.pauseAudio() : mHSMediaPlayer.playAudio();
            if (switched) {
                mIsPlayVoice = !mIsPlayVoice;
                ((FragmentReplaySdCardBinding)binding).ivVoiceSetting.setSelected(mIsPlayVoice);
            }
        }
    }

    /**
     * Starts the first (index 0) or last entry of the list. The drag flag is cleared and, in
     * landscape, the operation bar shown even when the list is empty.
     */
    private void playFirstOrLastVideo(boolean playLastVideo) {
        mIsTimeBarMoving = false;
        if (!mIsPortrait) {
            extendedShowPlayerOperationBar();
        }
        if (mPeriodRecInfoList == null || mPeriodRecInfoList.size() <= 0) {
            return;
        }
        int index = playLastVideo ? mPeriodRecInfoList.size() - 1 : 0;
        SDCardRecFileInfo info = mPeriodRecInfoList.get(index);
        if (info != null) {
            lSelectedAiTagTimestamp = 0;
            resetSeekbarProgress();

            LogUtil.d("ReplaySDCardFragment", "startReplay 11");
            startReplay(index, info, info.getRecordVideoInfo().getRecSegment().getNvtStartTime());
            setTimeRulerViewCurrentTime(info.getStartTime());
        }
    }

    /**
     * Returns the index and entry of the file that follows the current one in time, or null when
     * state is missing or no later file exists. Later files sit at lower indices.
     */
    private Pair<Integer, SDCardRecFileInfo> getNextRecFile() {
        if (mSdCardRecFileInfo == null || mPeriodRecInfoList == null || mPeriodRecInfoList.size() <= 0) {
            return null;
        }
        long currentRecFileStartTime = mSdCardRecFileInfo.getStartTime();
        long currentRecFileEndTime = mSdCardRecFileInfo.getEndTime();
        LogUtil.d("ReplaySDCardFragment", "getNextRecFile \ncurrentRecFileStartTime = " + currentRecFileStartTime
                + "\ncurrentRecFileEndTime = " + currentRecFileEndTime);
        int index = mRecListPosition;
        // Index 0 is the newest entry and has no successor. An index at or past the list size
        // means the stored position no longer fits the list.
        if (index <= 0 || index >= mPeriodRecInfoList.size()) {
            return null;
        }
        // A candidate is skipped while it starts too early, lies wholly inside the current file,
        // or has a known real start (not -1) equal to the current file's start. "Too early" means
        // current end minus candidate start is at least 300000 ms for segment type 4, or 60000 ms
        // otherwise. Example: current end 600000 and candidate start 570000 of another type give
        // 30000, which passes that test.
        int nextRecType;
        long nextRecFileStartTime;
        long nextRecFileEndTime;
        long nextRecFileRealFileStartTime;
        SDCardRecFileInfo nextRecFileInfo;
        // the next file is the previous list entry; skip entries overlapping or contained in the current file
        do {
            // Stepping below index 0 without an acceptable candidate means there is no next file.
            if (--index < 0) {
                return null;
            }
            nextRecFileInfo = mPeriodRecInfoList.get(index);
            nextRecType = nextRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
            nextRecFileStartTime = nextRecFileInfo.getStartTime();
            nextRecFileEndTime = nextRecFileInfo.getEndTime();
            nextRecFileRealFileStartTime = nextRecFileInfo.getRealFileStartTime();
            LogUtil.d("ReplaySDCardFragment", "getNextRecFile \ncurrentRecFileStartTime = " + currentRecFileStartTime
                    + "\ncurrentRecFileEndTime = " + currentRecFileEndTime + "\nnextRecFileStartTime = "
                    + nextRecFileStartTime + "\nnextRecFileEndTime = " + nextRecFileEndTime
                    + "\nnextRecFileRealFileStartTime = " + nextRecFileRealFileStartTime
                    + "\nnextRecType = " + nextRecType);
        } while (currentRecFileEndTime - nextRecFileStartTime >= (nextRecType == 4 ? 300000 : 60000)
                || nextRecFileStartTime >= currentRecFileStartTime && nextRecFileEndTime <= currentRecFileEndTime
                || nextRecFileRealFileStartTime != -1L && nextRecFileRealFileStartTime == currentRecFileStartTime);
        return new Pair<>(index, nextRecFileInfo);
    }

    /**
     * Hands the following segment to the player while the current one is still playing. Nothing
     * happens when there is no next file.
     */
    private void readNextFile() {
        Pair<Integer, SDCardRecFileInfo> nextRecFile = getNextRecFile();
        if (null != nextRecFile && null != nextRecFile.second) {
            final RecSegment recSegment = nextRecFile.second.getRecordVideoInfo().getRecSegment();
            mHSMediaPlayer.continueReadNextFile(Player.CurrentSelPlayer(), mLoginHandle, recSegment);
        }
    }

    /**
     * Moves replay to the next file. With isReStart the file is started afresh; otherwise the
     * player continues into its segment without a full restart. A missing next file or a missing
     * segment ends the replay.
     */
    private void playNextRecFile(boolean isReStart) {
        LogUtil.i("ReplaySDCardFragment", "playNextRecFile isReStart = " + isReStart);
        lSelectedAiTagTimestamp = 0;
        // The tag timestamp and seek bar are cleared before the lookup, so they are reset on the
        // stop path too.
        resetSeekbarProgress();
        Pair<Integer, SDCardRecFileInfo> nextRecFile = getNextRecFile();
        if (nextRecFile == null || nextRecFile.second == null) {
            stopReplay();
            return;
        }

        final int nextRecFileIndex = nextRecFile.first;
        final SDCardRecFileInfo nextSingleRecFileInfo = nextRecFile.second;
        if (isReStart) {
            LogUtil.d("ReplaySDCardFragment", "startReplay 12");
            startReplay(nextRecFileIndex, nextSingleRecFileInfo,
                    nextSingleRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime());
            return;
        }
        setCurrentRePlayInfo(nextRecFileIndex, nextSingleRecFileInfo);
        RecSegment recSegment = nextSingleRecFileInfo.getRecordVideoInfo().getRecSegment();
        if (recSegment != null) {
            float speed = getReplaySpeed();
            updatePlaySpeedUI(speed);
            // Newer platforms also get the segment start time, but only while a replay is running.
            if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                mHSMediaPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, recSegment.getNvtStartTime(), speed);
            } else {
                mHSMediaPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, speed);
            }
            return;
        }
        stopReplay();
    }
}
