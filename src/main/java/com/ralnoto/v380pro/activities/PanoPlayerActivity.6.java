package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;

/**
 * Activity that plays recorded video, both device segments and cloud files, through one
 * HSMediaPlayer. It keeps paired portrait and landscape controls in step.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private HSMediaPlayer mPanoPlayer; // 播放器
    private boolean mIsPlaying;
    private boolean mIsReplaying;
    private boolean mIsReverse;
    private LoginHandle mLoginHandle;

    private int mDeviceID = 0;
    private int mPlayType = 0; // 播放类型
    private int mRecType = -1; // 回放类型

    private boolean mIsPlayVoice = true; // 是否播放声音
    private boolean mIsUseLastTime;
    private boolean mIsVideoClickable;
    private int mCurPlayBackPosition;   // 当前回放的时间
    private int mRecordPlayPostion;
    private RecSegment mRecSegment;
    private boolean mIsRecordMode = false;
    private DeviceInfo mDeviceInfo;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>(); // 录像片段文件列表

    private long mRecStartTime;       //记录当前录像回放时的开始时间戳，单位ms
    private long mRecEndTime;         //记录当前录像回放时的结束时间戳，单位ms
    private long mTime;               //记录当前录像回放的时间戳，单位ms
    private float mTimeLen;           //当前回放录像的总长度，单位ms
    private NVTime mTimeOffset;
    /**
     * Static, so the orientation value is shared by every instance of this activity.
     */
    private static boolean isPortrait = true;

    private boolean isSelectFilter;
    private long lFirstTimestamp;
    private long lLastSaveAxisTime;
    private long lCloudLastSaveFrameTime;
    private long lCloudFirstFrameTime;
    RecSegment mPlayingRecSegment;
    long lStartTime;
    long lEndTime;

    private void startPlayBack(RecordFileInfo recordFileInfo) {
        LogUtil.d("PanoPlayerActivity", "startPlayBack");
        // The play and record types are set before the null check, so they change even when
        // nothing starts.
        mPlayType = 1;
        mRecType = 0;
        if (mPanoPlayer == null || recordFileInfo == null)
            return;
        startScreenSwitch();
        ((ActivityPanoPlayerBinding) binding).ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() { //设置时间回调监听器
            @Override
            public void setTimeText(String text) {
                // The label is only updated on the UI thread, and only while the binding and the
                // view still exist.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null && ((ActivityPanoPlayerBinding) binding).tvTime != null) {
                            ((ActivityPanoPlayerBinding) binding).tvTime.setText(text);
                        }
                    }
                });
            }
        });
        // 初始化前置变量
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        mTime = 0L;
        // Cleared so timing from an earlier replay is not carried into this one.
        lFirstTimestamp = 0L;

        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        mPanoPlayer.StartPlayBack(Player.CurrentSelPlayer(), mLoginHandle, recordFileInfo, mIsPlayVoice, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
        // 处理回放进度问题
        SeekBar seekBar = isPortrait ? ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback : ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback;
        int progress = seekBar.getProgress();
        LogUtil.i("PanoPlayerActivity", "startPlayBack: seek progress " + progress);
        if (progress > 0) {
            mPanoPlayer.setPlayBackProgress(progress);
        }
        mPanoPlayer.setReverse(mIsReverse);//设置倒放
        mPanoPlayer.playAudio();

        // mIsPlaying false with mIsReplaying true is the state both stop methods require before
        // they act.
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;

        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setEnabled(true);
        ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setEnabled(true);
    }

    private void startSegmentPlayBack(RecSegment recSegment, NVTime nvOffset) {
        LogUtil.w("PanoPlayerActivity", "startSegmentPlayBack: ");
        if (mPanoPlayer == null || recSegment == null || nvOffset == null) return;
        // Any running replay is stopped before the new one starts. When stopPlayBack does stop
        // one, it clears mIsReplaying, and that flag decides the branch below.
        stopPlayBack();
        startScreenSwitch();
        ((ActivityPanoPlayerBinding) binding).ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        mPlayType = 1;
        mRecType = 0;
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        LogUtil.w("PanoPlayerActivity", "startSegmentPlayBack  : " + recSegment.getNvtStartTime().toString() + " - "
                + nvOffset.toString() + " - " + recSegment.getNvtEndTime().toString());
        mPlayingRecSegment = recSegment;
        lStartTime = recSegment.getNvtStartTime().getlTime();
        lEndTime = mPlayingRecSegment.getNvtEndTime().getlTime();
        lLastSaveAxisTime = 0L;
        // On new-platform devices with replay still flagged as active, a seek within the open
        // session is tried first. A false result falls back to opening the segment afresh.
        if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (!mPanoPlayer.Seek2TimeSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, nvOffset, mIsPlayVoice, 1.0f)) {
                mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, nvOffset, mIsPlayVoice, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
            }
        } else {
            mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, nvOffset, mIsPlayVoice, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
        }
        mPanoPlayer.playAudio();
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        mTime = 0;
        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        // Length in ms. Integer division drops the fraction, so 90500 ms is shown as 90 s.
        long durTime = recSegment.getNvtEndTime().getlTime() - recSegment.getNvtStartTime().getlTime();
        ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(durTime / 1000, "00:00:00"));
        ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(durTime / 1000, "00:00:00"));
        ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setEnabled(true);
        ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setEnabled(true);
    }

    // 切换到下一个录像片段
    private void gotoTheNextSegment(RecSegment recSegment, boolean isPlayInSegment) {
        // The seekbars and start labels are reset before the null checks, so they read zero even
        // when no next segment exists.
        mCurPlayBackPosition = 0;
        ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
        ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setProgress(0);

        ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");

        ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");

        // Without a next segment, playback stops instead of continuing.
        if (recSegment == null) {
            LogUtil.i("PanoPlayerActivity", "gotoTheNextSegment Failed");
            stopPlayBack();
            return;
        }
        if (mPanoPlayer == null) {
            LogUtil.i("PanoPlayerActivity", "gotoTheNextSegment mPanoPlayer == null");
            return;

        }

        LogUtil.i("PanoPlayerActivity", "gotoTheNextSegment: startTime = " + recSegment.getNvtStartTime().toString() +
                " endTime = " + recSegment.getNvtEndTime().toString() +
                " segmentId = " + recSegment.getnSegmentID());
        mPlayingRecSegment = recSegment;
        lStartTime = recSegment.getNvtStartTime().getlTime();
        lEndTime = mPlayingRecSegment.getNvtEndTime().getlTime();
        NVTime startNVTime = mPlayingRecSegment.getNvtStartTime();
        NVTime endNVTime = mPlayingRecSegment.getNvtEndTime();
        startNVTime.getuYear();
        startNVTime.getuMonth();
        startNVTime.getuDay();
        startNVTime.getuHour();
        startNVTime.getuMin();
        startNVTime.getuSec();
        endNVTime.getuYear();
        endNVTime.getuMonth();
        endNVTime.getuDay();
        endNVTime.getuHour();
        endNVTime.getuMin();
        endNVTime.getuSec();
        String startString = startNVTime.formatToString2();
        String endString = endNVTime.formatToString2();
        // Both bounds are parsed back from their formatted text with millisecond precision into
        // timestamps in ms. The offset passed on is built from the start bound.
        mRecStartTime = DatetimeUtils.date2Timestamp(startString, "yyyy-MM-dd HH:mm:ss.SSS");
        mRecEndTime = DatetimeUtils.date2Timestamp(endString, "yyyy-MM-dd HH:mm:ss.SSS");
        mTimeOffset = new NVTime(mRecStartTime, true);
        mRecSegment = recSegment;
        mTime = 0L;
        lLastSaveAxisTime = 0L;
        // Segment length in ms. The labels below show it in whole seconds.
        mTimeLen = (float) (mPlayingRecSegment.getNvtEndTime().getlTime() - mPlayingRecSegment.getNvtStartTime().getlTime());
        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((long) (mTimeLen / 1000), "00:00:00"));

        ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((long) (mTimeLen / 1000), "00:00:00"));

        // True restarts through startSegmentPlayBack, which stops the current replay first. False
        // hands the next segment to the running session, with the start offset only on
        // new-platform devices during replay.
        if (isPlayInSegment) {
            startSegmentPlayBack(mRecSegment, mTimeOffset);
        } else {
            if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, mTimeOffset);
            } else {
                mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment);
            }
        }
        isSelectFilter = false;
    }

    private RecSegment getNextRecSegment() {
        // Returns null when nothing is playing or the list is empty. The times below are read from
        // mRecSegment, which gotoTheNextSegment sets together with mPlayingRecSegment.
        if (mPlayingRecSegment == null || mSegmentFileList == null || mSegmentFileList.size() <= 0)
            return null;
        LogUtil.i("PanoPlayerActivity", "getNextRecSegment: " + mRecSegment.getNvtStartTime().getlTime());
        // 从下到上为录像的读取顺序
        int len = mSegmentFileList.size();
        RecSegment recSegment;
        long startTime = mRecSegment.getNvtStartTime().getlTime();
        long sEndTime = mRecSegment.getNvtEndTime().getlTime();
        // The remembered index is tried first. It only counts if that entry still matches the
        // current segment's start and end exactly; otherwise the whole list is scanned.
        int position = mRecordPlayPostion;

        if (position >= 0 && position < mSegmentFileList.size()) {
            NVTime nvtStartTime = mSegmentFileList.get(position).getRecSegment().getNvtStartTime();
            NVTime nvtEndTime = mSegmentFileList.get(position).getRecSegment().getNvtEndTime();
            if (startTime == nvtStartTime.getlTime() && sEndTime == nvtEndTime.getlTime()) {
                // 向前查找开始时间与当前片段结束时间相差不到一分钟的片段
                while (--position >= 0) {
                    recSegment = mSegmentFileList.get(position).getRecSegment();
                    // A candidate qualifies when it starts less than 60000 ms before the current
                    // end, so any segment starting at or after that end also passes (the
                    // difference is then zero or negative). With the end at 10:00:00, a start at
                    // 09:59:30 gives 30000 and passes, while 09:58:30 gives 90000 and is skipped.
                    if (sEndTime - recSegment.getNvtStartTime().getlTime() < 60000L) {
                        // Remembered so the next call can start here without a full scan. It only
                        // changes when a segment is found.
                        mRecordPlayPostion = position;
                        return recSegment;
                    }
                }
                return null;
            }
        }

        // The fallback scan runs from the end of the list. The first exact match on start and end
        // decides, and if no entry matches, the result is null.
        for (int index = len - 1; index >= 0; index--) {
            NVTime nvtStartTime = mSegmentFileList.get(index).getRecSegment().getNvtStartTime();
            NVTime nvtEndTime = mSegmentFileList.get(index).getRecSegment().getNvtEndTime();

            if (startTime == nvtStartTime.getlTime() && sEndTime == nvtEndTime.getlTime()) {
                while (--index >= 0) {
                    recSegment = mSegmentFileList.get(index).getRecSegment();
                    if (sEndTime - recSegment.getNvtStartTime().getlTime() < 60000L) {
                        mRecordPlayPostion = index;
                        return recSegment;
                    }
                }
                return null;
            }
        }
        return null;
    }

    private void startPlayCloudBack(RecordFileInfo recordFileInfo) {
        mPlayType = 1;
        mRecType = 1;
        if (mPanoPlayer == null) {
            return;
        }

        startScreenSwitch();
        ((ActivityPanoPlayerBinding) binding).ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        // 初始化前置变量
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        // Cloud frame timestamps are cleared so none carry over from an earlier replay.
        lCloudFirstFrameTime = 0L;
        lCloudLastSaveFrameTime = 0L;
        mTime = 0L;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        mPanoPlayer.StartCloudPlayBack(0, GlobalDefines.sLoginUserId, mDeviceID, "123", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, recordFileInfo, mIsPlayVoice, mLoginHandle);
        SeekBar seekBar = isPortrait ? ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback : ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback;
        int progress = seekBar.getProgress();
        LogUtil.i("PanoPlayerActivity", "startPlayCloudBack: seek progress " + progress);
        if (progress > 0) {
            mPanoPlayer.setPlayBackProgress(progress);
        }
        mPanoPlayer.playAudio();

        mIsPlaying = false;
        mIsReplaying = true;

        mIsRecordMode = true;

        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setVisibility(View.VISIBLE);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setEnabled(true);
        ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setEnabled(true);
    }

    private void stopPlayCloudBack() {
        // Does nothing unless a replay is active and live play is not, so repeated calls are
        // harmless. Unlike stopPlayBack, it leaves the restart button's visibility unchanged.
        if (mPanoPlayer == null || mIsPlaying || !mIsReplaying) { // 当前不是回放状态的话，直接返回
            return;
        }
        LogUtil.i("PanoPlayerActivity", "stopPlayCloudBack");
        mPanoPlayer.stopPlayBack();
        mIsReplaying = false;
        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
        ((ActivityPanoPlayerBinding) binding).pbProgressbar.setVisibility(View.GONE);
        mIsUseLastTime = false;
    }

    // 停止回放
    private void stopPlayBack() {
        LogUtil.i("PanoPlayerActivity", "stopPlayBack: ");
        // After the first call mIsReplaying is false, so a second call returns here.
        if (mPanoPlayer == null || mIsPlaying || !mIsReplaying) { // 当前不是回放状态的话，直接返回
            return;
        }
        mPanoPlayer.stopPlayBack();
        mIsReplaying = false;
        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.VISIBLE);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
        ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
        ((ActivityPanoPlayerBinding) binding).pbProgressbar.setVisibility(View.GONE);
        mIsUseLastTime = false;
    }

}
