package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static boolean isPortrait = true;//设置是否竖屏
    private LoginHandle mLoginHandle;//设备登录句柄
    private DeviceInfo mDeviceInfo;//设备信息
    private boolean mIsReplaying;//回放状态
    private boolean mIsPlaying;//播放状态
    private boolean mIsVideoClickable = false;//视频框是否可点击
    private boolean mIsPlayVoice;//声音判断
    private HSMediaPlayer mPanoPlayer;//播放器
    private float mTimeLen;//录制文件总时长
    private long mTime;//用户设置拖动到的时间
    private NVTime mTimeOffset;//录制文件起始点（转换为数值）
    private RecSegment mRecSegment;//录制文件信息
    private long mRecStartTime, mRecEndTime;//本地视频（TF）录制上下限范围（时间移轴上下限），用于时间精准定位
    private int mRecordPlayPostion;//录制文件排序
    private boolean mIsRecordMode;//本地录制文件拖动模式
    private int mPlayType;//播放资源类型（0为实时1为录制）
    private int mRecType;//录制的定时新录制还是告警等类型
    private int mCameraMode;//摄像机模式
    private boolean mIsDevSpliceDoubleChannel;//拼接双目设备
    //微缩录像相关
    private TIME_RULER_PLAY_MODE mTimeRulerPlayMode;//播放模式（微缩或告警）
    private boolean mIsContainsMiniatureRec;//是否含有微缩录像
    /**
     * Chooses the next-segment rule in `getNextRecSegment`, but only when the list contains
     * miniature recordings.
     */
    private enum TIME_RULER_PLAY_MODE{
        PLAY_MODE_MINIATURE, PLAY_MODE_ALARM;
    }
    //云录回放相关
    private ArrayList<RecordVideoInfo> mSegmentFileList; //可播放列表
    private boolean mIsUseLastTime;
    private boolean isSelectFilter;//是否选择了过滤


    /**
     * 播放录制文件
     * @param recSegment 录制文件信息
     * @param time 开始时间转换为数值
     */
    private void startSegmentPlayBack(final RecSegment recSegment, NVTime time) {


        LogUtil.w("NormalPlayerActivity", "startSegmentPlayBack: ");

        // Returns without touching any state or UI when any required object is missing, so the
        // caller's flags stay as they were.
        if (mLoginHandle == null ||
                mPanoPlayer == null ||
                recSegment == null ||
                time == null) {
            return;
        }

        startScreenSwitch();
        ((ActivityNormalPlayerBinding)binding).ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        mPlayType = 1;
        mRecType = 0;

        // The capture size is reset to zero before a new stream starts.
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();

        LogUtil.w("NormalPlayerActivity", "startSegmentPlayBack  : " + recSegment.getNvtStartTime().toString() + " - " + time.toString() + " - " + recSegment.getNvtEndTime() .toString() + ", "+time.formatToString2()+", "+time.getlTime());
        lLastSaveTime = 0;
        lRulerChangeTime = System.currentTimeMillis();
        isRulerLock = true;
        mPlayingRecSegment = recSegment;
        lStartTime = mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = mPlayingRecSegment.getNvtEndTime().getlTime();
        // A seek inside the existing session is tried only while already replaying on a
        // new-platform device. If the seek reports failure, a full playback start is used instead.
        // Every other case always starts a new playback.
        if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            boolean result = mPanoPlayer.Seek2TimeSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, time, mIsPlayVoice, 1.0f);
            if (!result) {
                mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle,recSegment, time, mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
            }
        } else {
            mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, time, mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
        }
        mPanoPlayer.playAudio();
        // Live and replay are exclusive: both stop methods act only when `mIsPlaying` is false and
        // `mIsReplaying` is true.
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        mTime = 0;
        ((ActivityNormalPlayerBinding)binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        ((ActivityNormalPlayerBinding)binding).ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        ((ActivityNormalPlayerBinding)binding).ivVerticalRestartPlay.setVisibility(View.GONE);
        ((ActivityNormalPlayerBinding)binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        ((ActivityNormalPlayerBinding)binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);

        isSelectFilter = false;

        // The segment length is in milliseconds and shown in seconds. For example, 90000 ms gives
        // 90, formatted with "00:00:00" as the fallback.
        long duration = recSegment.getNvtEndTime().getlTime() - recSegment.getNvtStartTime().getlTime();
        ((ActivityNormalPlayerBinding)binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(duration / 1000, "00:00:00"));
        ((ActivityNormalPlayerBinding)binding).txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(duration / 1000, "00:00:00"));
        ((ActivityNormalPlayerBinding)binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(duration / 1000, "00:00:00"));
        ((ActivityNormalPlayerBinding)binding).seekbarVertiialPlayback.setEnabled(true);
        ((ActivityNormalPlayerBinding)binding).seekbarCloudRecPlayerVertiial.setEnabled(true);
        ((ActivityNormalPlayerBinding)binding).seekbarHorizontalPlayerPlayback.setEnabled(true);
    }

    long lLastSaveTime;
    long lStartTime;
    long lEndTime;
    private int mCurPlayBackPosition;//当前播放位置
    RecSegment mPlayingRecSegment;
    /**
     * Wall-clock milliseconds of the last ruler-driven start.
     */
    long lRulerChangeTime;
    /**
     * Boxed, so it is null until the first `startSegmentPlayBack` sets it.
     */
    Boolean isRulerLock;
    /**
     * 播放下一段录制文件
     * @param playingRecSegment 录制文件信息
     * @param autoStart 自动播放
     */
    private void gotoTheNextSegment(RecSegment playingRecSegment, boolean autoStart) {
        // The progress bars and start-time labels are reset before the null checks, so they are
        // cleared even when switching fails.
        mCurPlayBackPosition = 0;


        ((ActivityNormalPlayerBinding)binding).seekbarVertiialPlayback.setProgress(0);
        ((ActivityNormalPlayerBinding)binding).seekbarCloudRecPlayerVertiial.setProgress(0);
        ((ActivityNormalPlayerBinding)binding).seekbarHorizontalPlayerPlayback.setProgress(0);
        ((ActivityNormalPlayerBinding)binding).txtVertiialPlaybackStartTime.setText("00:00:00");
        ((ActivityNormalPlayerBinding)binding).txtCloudRecPlayerVertiialStartTime.setText("00:00");
        ((ActivityNormalPlayerBinding)binding).txtHorizontalPlaybackStartTime.setText("00:00:00");


        // A null segment means there is no next segment, so playback stops.
        if (playingRecSegment == null) {
            LogUtil.i("NormalPlayerActivity", "gotoTheNextSegment Failed");
            stopPlayBack();//切换播放位置失败时，停止播放
            return;
        }
        // Without a player the method returns with the UI already reset, but playback state is not
        // changed.
        if (mPanoPlayer == null) {
            LogUtil.i("NormalPlayerActivity", "gotoTheNextSegment mPanoPlayer == null");
            return;
        }

        LogUtil.i("NormalPlayerActivity", "gotoTheNextSegment: startTime = " + playingRecSegment.getNvtStartTime().toString() + " endTime = " + playingRecSegment.getNvtEndTime().toString() +
                " segmentId = " + playingRecSegment.getnSegmentID());

        mPlayingRecSegment = playingRecSegment;
        lStartTime = mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = mPlayingRecSegment.getNvtEndTime().getlTime();
        NVTime setStartTime = playingRecSegment.getNvtStartTime();
        NVTime setEndTime = playingRecSegment.getNvtEndTime();
        setStartTime.getuYear();
        setStartTime.getuMonth();
        setStartTime.getuDay();
        setStartTime.getuHour();
        setStartTime.getuMin();
        setStartTime.getuSec();
        setEndTime.getuYear();
        setEndTime.getuMonth();
        setEndTime.getuDay();
        setEndTime.getuHour();
        setEndTime.getuMin();
        setEndTime.getuSec();
        // Parses the formatted times back into timestamps with millisecond precision. These bound
        // the time-ruler range for accurate positioning.
        mRecStartTime = DatetimeUtils.date2Timestamp(setStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mRecEndTime = DatetimeUtils.date2Timestamp(setEndTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        //当有选择某条录像进行播放时，这个录像的开始时间对应的时间戳将作为mTimeOffset的初始值
        mTimeOffset = new NVTime(mRecStartTime, true);
        mRecSegment = playingRecSegment;
        mTime = 0;
        lLastSaveTime = 0;
        // The length is kept as float milliseconds and divided by 1000 for the end-time labels.
        mTimeLen = playingRecSegment.getNvtEndTime().getlTime() - playingRecSegment.getNvtStartTime().getlTime();

        ((ActivityNormalPlayerBinding)binding).ivVerticalRestartPlay.setVisibility(View.GONE);
        ((ActivityNormalPlayerBinding)binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        ((ActivityNormalPlayerBinding)binding).ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        ((ActivityNormalPlayerBinding)binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        ((ActivityNormalPlayerBinding)binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        ((ActivityNormalPlayerBinding)binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((long) (mTimeLen / 1000), "00:00:00"));
        ((ActivityNormalPlayerBinding)binding).txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2((long) (mTimeLen / 1000), "00:00:00"));
        ((ActivityNormalPlayerBinding)binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((long) (mTimeLen / 1000), "00:00:00"));

        // With `autoStart`, a full start (or seek) runs from `mTimeOffset`, which is the segment's
        // own start. Otherwise the player continues into the segment. Only new-platform devices
        // that are already replaying are given the start offset.
        if (autoStart) startSegmentPlayBack(mRecSegment, mTimeOffset);
        else {
            if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, playingRecSegment, mTimeOffset);
            } else {
                mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, playingRecSegment);
            }
        }
        isSelectFilter = false;
    }

    /**
     * 获取下一段录制文件（列表中位于当前段前一位置，且与当前段结束时间相差不到一分钟）
     * @return 下一段录制文件，没有时返回null
     */
    private RecSegment getNextRecSegment() {
        // Returns null when there is no playing segment or the playable list is empty.
        if (mPlayingRecSegment == null || mSegmentFileList == null || mSegmentFileList.size() <= 0) {
            return null;
        }
        long playingStartTime = mPlayingRecSegment.getNvtStartTime().getlTime();
        long playingEndTime = mPlayingRecSegment.getNvtEndTime().getlTime();
        LogUtil.i("NormalPlayerActivity", "getNextRecSegment: " + mPlayingRecSegment.getNvtStartTime().getlTime());

        //先从记录的播放位置查找
        int position = mRecordPlayPostion;
        // The cached index is used only if it still points at the playing segment (same start and
        // end). Otherwise the full scan below searches the list again. The list is walked toward
        // index 0, so the segment after the one at `position` sits at `position - 1`.
        if (position >= 0 && position < mSegmentFileList.size()) {
            NVTime nvtStartTime = mSegmentFileList.get(position).getRecSegment().getNvtStartTime();
            NVTime nvtEndTime = mSegmentFileList.get(position).getRecSegment().getNvtEndTime();
            if (playingStartTime == nvtStartTime.getlTime() && playingEndTime == nvtEndTime.getlTime()) {
                while (true) {
                    int nextPosition = position - 1;
                    if (nextPosition < 0) {
                        return null;
                    }
                    RecSegment recSegment = mSegmentFileList.get(nextPosition).getRecSegment();
                    // Accepts the candidate only if it starts less than 60000 ms (one minute)
                    // after the playing segment ends. Overlapping starts give a negative
                    // difference and also pass. For example, an end of 10:00:00 and a start of
                    // 10:00:45 gives 45000, which is accepted. Candidates that fail are skipped
                    // and the walk continues, returning null once it passes index 0.
                    if (playingEndTime - recSegment.getNvtStartTime().getlTime() < 60000L) {
                        if (!mIsContainsMiniatureRec) {
                            mRecordPlayPostion = nextPosition;
                            return recSegment;
                        }
                        if (mTimeRulerPlayMode != TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                            // When the candidate has type 4, the entry one further on (`position -
                            // 2`) is preferred if it ends no later than the candidate. For
                            // example, with the current segment at 5 and a type 4 candidate at 4,
                            // index 3 is returned if its end is at or before the end of index 4.
                            // If not, the type 4 candidate itself is returned. The decrement of
                            // `position` has no effect on that fallback return.
                            if (recSegment.getnType() == 4) {
                                position -= 2;
                                if (position >= 0) {
                                    RecSegment followingSegment = mSegmentFileList.get(position).getRecSegment();
                                    if (followingSegment.getNvtEndTime().getlTime() <= recSegment.getNvtEndTime().getlTime()) {
                                        mRecordPlayPostion = position;
                                        return followingSegment;
                                    }
                                }
                            }
                            mRecordPlayPostion = nextPosition;
                            return recSegment;
                        }
                        // In miniature mode, when the playing segment has type 4, a candidate that
                        // ends at or before the playing end is skipped and the walk continues.
                        if (mPlayingRecSegment.getnType() != 4 || playingEndTime < recSegment.getNvtEndTime().getlTime()) {
                            mRecordPlayPostion = nextPosition;
                            return recSegment;
                        }
                    }
                    position = nextPosition;
                }
            }
        }

        //记录的位置不匹配时遍历整个列表查找当前段
        for (int i = mSegmentFileList.size() - 1; i >= 0; i--) {
            NVTime nvtStartTime = mSegmentFileList.get(i).getRecSegment().getNvtStartTime();
            NVTime nvtEndTime = mSegmentFileList.get(i).getRecSegment().getNvtEndTime();
            if (playingStartTime == nvtStartTime.getlTime() && playingEndTime == nvtEndTime.getlTime()) {
                while (true) {
                    int nextPosition = i - 1;
                    if (nextPosition < 0) {
                        return null;
                    }
                    RecSegment recSegment = mSegmentFileList.get(nextPosition).getRecSegment();
                    if (playingEndTime - recSegment.getNvtStartTime().getlTime() < 60000L) {
                        if (!mIsContainsMiniatureRec) {
                            mRecordPlayPostion = nextPosition;
                            return recSegment;
                        }
                        if (mTimeRulerPlayMode != TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                            if (recSegment.getnType() == 4) {
                                i -= 2;
                                if (i >= 0) {
                                    RecSegment followingSegment = mSegmentFileList.get(i).getRecSegment();
                                    if (followingSegment.getNvtEndTime().getlTime() <= recSegment.getNvtEndTime().getlTime()) {
                                        mRecordPlayPostion = i;
                                        return followingSegment;
                                    }
                                }
                            }
                            mRecordPlayPostion = nextPosition;
                            return recSegment;
                        }
                        if (mPlayingRecSegment.getnType() != 4 || playingEndTime < recSegment.getNvtEndTime().getlTime()) {
                            mRecordPlayPostion = nextPosition;
                            return recSegment;
                        }
                    }
                    i = nextPosition;
                }
            }
        }
        return null;
    }

    /**
     * 停止播放录制文件
     */
    private void stopPlayCloudBack() {
        // Does nothing unless a replay (not live view) is running, so repeated calls are harmless.
        if (mPanoPlayer != null && !mIsPlaying && mIsReplaying) {
            LogUtil.i("NormalPlayerActivity", "stopPlayCloudBack");
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            ((ActivityNormalPlayerBinding)binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            ((ActivityNormalPlayerBinding)binding).ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
            ((ActivityNormalPlayerBinding)binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            ((ActivityNormalPlayerBinding)binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            ((ActivityNormalPlayerBinding)binding).pbProgressbar.setVisibility(View.GONE);
            // Cleared on every effective stop.
            mIsUseLastTime = false;
        }

    }

    /**
     * 停止播放（TF卡）
     */
    private void stopPlayBack() {
        // Does nothing unless a replay is running. It is also called when switching to the next
        // segment fails.
        if (mPanoPlayer != null && !mIsPlaying && mIsReplaying) {
            LogUtil.w("Test_X", "+++++ mPanoPlayer.StopPlayBack()");
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            // The restart button is shown only in portrait. The play icons are updated in both
            // orientations.
            if (isPortrait) {
                ((ActivityNormalPlayerBinding)binding).ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            ((ActivityNormalPlayerBinding)binding).ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            ((ActivityNormalPlayerBinding)binding).ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
            ((ActivityNormalPlayerBinding)binding).ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            ((ActivityNormalPlayerBinding)binding).ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            ((ActivityNormalPlayerBinding)binding).pbProgressbar.setVisibility(View.GONE);
            mIsUseLastTime = false;
        }
    }


}
