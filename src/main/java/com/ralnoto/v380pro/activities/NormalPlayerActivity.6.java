package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.DateFormatUtils;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback ,View.OnTouchListener,SeekBar.OnSeekBarChangeListener{

    private HSMediaPlayer mPanoPlayer;
    private static boolean isPortrait=true;
    private int mStreamType;
    private boolean mIsPlayVoice;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;

    private boolean mIsPlaying;
    private boolean mIsReplaying;
    private boolean mIsRecordMode;
    private boolean mPTZPRI;
    private boolean mIsSupportZoom;
    private int mPtzTimerThreadID;
    private boolean mIsReverse;
    private boolean mIsSeekBarTouch;
    private int mRecPlayMode;
    private float mTimeLen;
    private long mTime;
    private int mPlayType;
    private int mRecType;
    private boolean mIsTimeBarMoving;
    private boolean isSelectFilter;
    long lLastSaveTime;
    long lStartTime;
    long lEndTime;
    private long lFirstTimestamp;
    private long lCloudLastSaveFrameTime;
    private long lCloudFirstFrameTime;
    private int mCurPlayBackPosition;
    RecSegment mPlayingRecSegment;

    private void updateTFCardPlayBackProgress(long lCurrentTimesMills) {

        if (mLoginHandle!=null&&mLoginHandle.getVersion() >= 3) {
            // An empty window would divide by zero. In that case the bars and labels are left
            // alone, but the time rulers are still updated.
            if ((lEndTime - lStartTime) != 0) {
                // This is the percentage of the recording window, with current time as an absolute
                // timestamp. For example, start 0, end 600000 and current 150000 give 25, and
                // mCurPlayBackPosition becomes 150 seconds.
                int tmnProgress = (int) ((lCurrentTimesMills - lStartTime) * 100 / (lEndTime - lStartTime));
                mCurPlayBackPosition = (int) ((lCurrentTimesMills - lStartTime) / 1000);
                if (binding.seekbarVertiialPlayback !=null){
                    binding.seekbarVertiialPlayback.setProgress(tmnProgress);
                }
                if (binding.seekbarCloudRecPlayerVertiial!=null) {
                    binding.seekbarCloudRecPlayerVertiial.setProgress(tmnProgress);
                }
                if (binding.seekbarHorizontalPlayerPlayback!=null){
                    binding.seekbarHorizontalPlayerPlayback.setProgress(tmnProgress);
                }
                if (binding.txtVertiialPlaybackStartTime !=null) {
                    binding.txtVertiialPlaybackStartTime
                            .setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lCurrentTimesMills - lStartTime)));
                }
                if (binding.txtCloudRecPlayerVertiialStartTime !=null){
                    binding.txtCloudRecPlayerVertiialStartTime
                            .setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(Long.valueOf(lCurrentTimesMills - lStartTime)));
                }
                if (binding.txtHorizontalPlaybackStartTime !=null) {
                    binding.txtHorizontalPlaybackStartTime
                            .setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lCurrentTimesMills - lStartTime)));
                }
            }
            updateRuleViewUI(lCurrentTimesMills);
        } else {
            if (mTimeLen == 0) {
                return;
            }
            // Older devices send no window bounds. The first timestamp seen becomes the zero
            // point, so the first call only records it and shows nothing.
            if (lFirstTimestamp == 0) {
                lFirstTimestamp = lCurrentTimesMills;
            } else {
                if (binding.txtVertiialPlaybackStartTime !=null) {
                    binding.txtVertiialPlaybackStartTime
                            .setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lCurrentTimesMills - lFirstTimestamp)));
                }
                if (binding.txtCloudRecPlayerVertiialStartTime !=null){
                    binding.txtCloudRecPlayerVertiialStartTime
                            .setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(Long.valueOf(lCurrentTimesMills - lFirstTimestamp)));
                }
                if (binding.txtHorizontalPlaybackStartTime !=null) {
                    binding.txtHorizontalPlaybackStartTime
                            .setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lCurrentTimesMills - lFirstTimestamp)));
                }
            }
        }

    }

    private void updateRuleViewUI(final long lCurrentTimesMills) {
        // The first timestamp only sets the baseline, and no ruler update happens on that call.
        if (lLastSaveTime == 0) {
            lLastSaveTime = lCurrentTimesMills;
        } else {
            // refresh at most once per second, or when the time jumped backwards
            if ((lCurrentTimesMills - lLastSaveTime) >= 1000 || (lLastSaveTime > lCurrentTimesMills)) {
                binding.timerulerviewVertical.checkScrollBarSwitch();
                binding.timerulerviewHorizontal.checkScrollBarSwitch();
                lLastSaveTime = lCurrentTimesMills;

                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rulers follow playback only while the date shown matches the timestamp's
                        // date, and not while the user is dragging the time bar.
                        if ((binding.tvRecordDate.getText().toString()).equals(DatetimeUtils.getDateByCurrentTime(lCurrentTimesMills))) {
                            LogUtil.d("NormalPlayerActivity", "updateRuleViewUI() run: mIsTimeBarMoving=" + mIsTimeBarMoving);
                            if (!mIsTimeBarMoving) {
                                binding.timerulerviewHorizontal.setCurrentTimeMillis(lCurrentTimesMills);
                                binding.timerulerviewVertical.setCurrentTimeMillis(lCurrentTimesMills);
                            }
                        }
                    }
                });
            }
        }
    }


    private void updateCloudSeerBarProgress(final long timeStamp) {
        LogUtil.i("NormalPlayerActivity", "updateCloudSeerBarProgress: " + timeStamp);
        // While the user holds the seek bar, frame timestamps are dropped so they do not move the
        // thumb under the finger.
        if (mIsSeekBarTouch){
            return;
        }
        // The first positive timestamp becomes the zero point. A zero timestamp before that falls
        // through to the throttle check and sets no baseline.
        if (lCloudFirstFrameTime == 0 && timeStamp > 0) {
            lCloudFirstFrameTime = timeStamp;
            lCloudLastSaveFrameTime = timeStamp;
        } else {
            // Updates happen at most once per second, and only when the length is known and all
            // three labels are bound.
            if ((timeStamp - lCloudLastSaveFrameTime) >= 1000 && (mTimeLen > 0 && (binding.txtVertiialPlaybackStartTime != null) 
                    && (binding.txtCloudRecPlayerVertiialStartTime != null)&& (binding.txtHorizontalPlaybackStartTime != null))) {
                lCloudLastSaveFrameTime = timeStamp;
                // Elapsed milliseconds are cut to whole seconds before scaling, so mTimeLen is
                // taken as seconds. For example, 45500 ms elapsed with mTimeLen 180 gives 45 * 100
                // / 180 = 25.
                int progress = (int) (((timeStamp - lCloudFirstFrameTime) / 1000 * 100) / mTimeLen);
                LogUtil.i("NormalPlayerActivity", "updateCloudSeerBarProgress: progress = " + progress);
                // The throttle timestamp is already saved, so an overshoot skips this update and
                // leaves the bars and labels at their last value.
                if (progress > 100) {
                    return;
                }
                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarCloudRecPlayerVertiial.setProgress(progress);
                binding.seekbarHorizontalPlayerPlayback.setProgress(progress);
                long time = timeStamp - lCloudFirstFrameTime;
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(time)));
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(Long.valueOf(time)));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(time)));
            }
        }
    }

    private int getCurSeekBarPositionTime() {
        // Position is kept in whole seconds, so this is milliseconds rounded down to the second.
        return mCurPlayBackPosition * 1000;
    }

    private void updateEventAggregateUI(final long timeStamp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(timeStamp - lStartTime)));
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(Long.valueOf(timeStamp - lStartTime)));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(timeStamp - lStartTime)));
            }
        });
    }

    @Override
    public void onReceiveFinishMSG(final int nSegmenID) {
        LogUtil.i("NormalPlayerActivity", "onReceiveFinishMSG: nSegmenID = " + nSegmenID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtHorizontalPlaybackStartTime.setText("00:00:00");



                if (mRecPlayMode == 1 && mPlayingRecSegment != null) {
                    LogUtil.d("NormalPlayerActivity", "onReceiveFinishMSG:run: segmenID=" + nSegmenID + " " + mPlayingRecSegment.getnSegmentID());
                    // Another segment is loaded only when the finished ID matches the segment now
                    // playing. A finish message for any other segment only resets the progress UI.
                    if (nSegmenID == (mPlayingRecSegment.getnSegmentID())) {
                        gotoTheNextSegment(getNextRecSegment(), false);
                    }
                } else {
                    if (mRecType == 1) {
                        // The full length is shown as the final position before cloud playback is
                        // stopped.
                        if (mTimeLen > 0) {
                            int time = (int) mTimeLen;
                            String timeStr = DateFormatUtils.formatPlayBackVideoTime(time);
                            binding.txtVertiialPlaybackStartTime.setText(timeStr);
                            binding.txtCloudRecPlayerVertiialStartTime.setText(DateFormatUtils.formatPlayBackVideoTime2(time));
                            binding.txtHorizontalPlaybackStartTime.setText(timeStr);
                        }
                        stopPlayCloudBack();
                    } else if (mRecType == 0) {
                        stopPlayBack();
                    }
                }
            }
        });
    }

    private boolean mIsVideoClickable = false;

    /**
     * Nothing starts when no player exists, but mPlayType is still set to 0.
     */
    private void startPlay() {
        mPlayType = 0;

        if (mPanoPlayer != null) {
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            mTime = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            // The cached ability version is passed only when the ability result equals 0x100.
            // Otherwise -1 is passed.
            mPanoPlayer.setCachedDevAbilityVersion((mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getResult() == 0x100) ?
                    mDeviceInfo.getDevAbility().getVer() : -1);
            mPanoPlayer.startPlay(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mLoginHandle, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
            mPanoPlayer.setReverse(mIsReverse);
            mPanoPlayer.playAudio();
            mIsPlaying = true;
            mIsReplaying = false;
            mIsRecordMode = false;
            if (mPTZPRI || mIsSupportZoom) {
                // Each PTZ timer thread gets a new ID. stopPlay advances the same counter, so the
                // ID given here no longer matches the current one.
                new PTZTimerThread(++mPtzTimerThreadID,this).start();
            }
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            isSelectFilter=false;
            mIsVideoClickable = true;
        }
    }

    private void stopPlay() {
        LogUtil.d("NormalPlayerActivity", "stopPlay: " + mIsPlaying+" "+mIsReplaying);
        if (mPanoPlayer != null) {
            // Only live play is stopped here. During record playback mIsPlaying is false and
            // mIsReplaying true, so a call has no effect.
            if (mIsPlaying && !mIsReplaying) {
                mPanoPlayer.stopPlay();
                mIsPlaying = false;
                mPtzTimerThreadID++;
            }
        }
    }

    /**
     * Nothing starts when the player or file is null, but mPlayType and mRecType are already
     * switched to local playback.
     */
    private void startPlayBack(RecordFileInfo recordFileInfo) {
        LogUtil.i("NormalPlayerActivity", "startPlayBack");
        mPlayType = 1;
        mRecType = 0;
        if (mPanoPlayer != null && recordFileInfo != null) {
            startScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
            mIsVideoClickable = true;

            Defines._capWidth = 0;
            Defines._capHeight = 0;
            mTime = 0;
            lFirstTimestamp = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            mPanoPlayer.StartPlayBack(Player.CurrentSelPlayer(), mLoginHandle, recordFileInfo, mIsPlayVoice, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
            // The seek position is read from the bar of the current orientation. A non-zero value
            // is applied after StartPlayBack so playback resumes there.
            SeekBar seekBar = isPortrait?binding.seekbarVertiialPlayback:binding.seekbarHorizontalPlayerPlayback;

            LogUtil.i("NormalPlayerActivity", "startPlayBack: seek progress " + seekBar.getProgress());
            if (seekBar.getProgress() > 0) {
                mPanoPlayer.setPlayBackProgress(seekBar.getProgress());
            }
            mPanoPlayer.setReverse(mIsReverse);
            mPanoPlayer.playAudio();
            // Marks the player as in replay so that stopPlay leaves this session running.
            mIsPlaying = false;
            mIsReplaying = true;
            mIsRecordMode = true;
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            binding.ivHorizontalStopPlayBack.setVisibility(View.GONE);

            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
            binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
            isSelectFilter=false;
            binding.seekbarVertiialPlayback.setEnabled(true);
            binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
        }
    }
}
