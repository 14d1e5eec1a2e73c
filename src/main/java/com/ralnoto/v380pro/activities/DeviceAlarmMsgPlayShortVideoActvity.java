/*
 * Plays recorded alarm short videos from a playback server in a fisheye GL view, with seek bars,
 * previous/next switching, screenshots, a sound toggle and portrait and landscape layouts.
 * actionStart packs the video list, server list, start position and device info into intent
 * extras, and doInOnCreateMethod reads them back before building the player. startPlayShortVideo
 * finds the server for the item's bucket index and starts the stream at the item's modify time
 * plus a seek offset. The player's time callback then moves the progress bars through
 * updateUCloudRecRuleViewUI, and its finish callback resets them. Shared flags such as mIsPlaying,
 * isPlayCompleted and isClickStop decide whether lifecycle callbacks, taps and seeks start, seek
 * or stop playback.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityDeviceAlarmMsgPlayShortVideoBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.json.AlarmShortVideoJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceAlarmMsgPlayShortVideoActvity extends BaseActivity<ActivityDeviceAlarmMsgPlayShortVideoBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Extra keys shared by actionStart, which writes them, and doInOnCreateMethod, which reads
     * them. Renaming one side alone would leave the activity with empty lists and no player.
     */
    private static final String DEVICEINFO = "DEVICEINFO";
    private static final String SHORT_VIDEO = "SHORT_VIDEO";
    private static final String SERVER_LIST = "SERVER_LIST";
    private static final String SHORT_VIDEO_POSITION = "SHORT_VIDEO_POSITION";
    private static final String TAG = "DeviceAlarmMsgPlayShortVideoActvity";
    /**
     * Videos the user can step through with previous and next. mCurrentPosition indexes this list
     * and is kept inside 0..size-1 by switchShortVideo.
     */
    private List<AlarmShortVideoJsonParse.ListBean> mShortVideoList = new ArrayList<>();
    /**
     * Playback servers, matched to a video through its bucket index by getTargetPlayBackIP and
     * getTargetPlayBackPort.
     */
    private List<AlarmShortVideoJsonParse.ServerBean> mServerList = new ArrayList<>();
    private int mCurrentPosition;
    /**
     * Item being played or last played. Seeks, screenshots and the progress maths all read its
     * recording length and modify time.
     */
    private AlarmShortVideoJsonParse.ListBean mCurrentVideo;
    /**
     * Passed unchanged to the fisheye view's setMode when the player is built.
     */
    private int mPlayMode = 13;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private HSMediaPlayer mPanoPlayer;
    private boolean isShortVideo = false;
    private String mEcsIP; // 播视频服务器地址
    private int mEcsPort; // 播视频服务器端口
    /**
     * Set by the finish callback and by a seek too close to the end. While true, onResume does not
     * restart playback.
     */
    private boolean isPlayCompleted = false; // 播放完毕
    /**
     * True only after the user paused with a play/pause button, so that onResume keeps the video
     * paused.
     */
    private boolean isClickStop = false;
    private boolean mIsPlaying = false;
    /**
     * Toggled by voiceSwitch. startPlayShortVideo reads it to decide whether to start and enable
     * audio on each new stream.
     */
    private boolean mIsPlayVoice = true;  // 设备视频是否需要声音
    /**
     * Passed as the sound argument of the start call. Nothing in this class changes it.
     */
    private boolean mPlaySound = true;
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    /**
     * Playing time of the last progress update. Zero means no time has been received yet for the
     * current stream, so the next callback only records a baseline.
     */
    private long lLastSaveAxisTime = 0; // 上次时间戳
    /**
     * Start of the current recording, taken from its date and time. Progress is the playing time
     * minus this value.
     */
    private long lRecStartTimestamp = 0;
    private boolean isDelayPlay = false;
    private boolean isSeekTime = false;
    /**
     * Non-null for one second after a seek. While it is set, the seek bars are disabled and
     * progress updates are skipped.
     */
    private Timer disTimestampTimer = null;
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    /**
     * Static, so its value is shared by every instance of this activity. It picks which seek bar
     * is read and which control layout is shown or hidden.
     */
    private static boolean isPortrait = true;  // 默认竖屏
    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 0x00000001;
    /**
     * How long the landscape controls stay visible before the delayed message hides them.
     */
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 2000; // 2s
    private GestureDetector mGestureDetector;

    @Override
    protected void onStart() {
        // The orientation helper exists only when initialisation succeeded, so startScreenSwitch
        // checks it for null.
        super.onStart();
        startScreenSwitch();
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent savedInstanceIntent) {
        setStatusBarColor(R.color.color_000000);
        // Extras come from actionStart. Without extras the activity shows no player, and most
        // later methods return early because mPanoPlayer is still null.
        Intent intent = savedInstanceIntent;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_msg_dynamic_short_video));//动态录像
                mShortVideoList.addAll(extras.getParcelableArrayList(SHORT_VIDEO));
                mCurrentPosition = extras.getInt(SHORT_VIDEO_POSITION);
                mServerList.addAll(extras.getParcelableArrayList(SERVER_LIST));
                mDeviceInfo = extras.getParcelable(DEVICEINFO);
                // Picks the item at the passed position before the size checks below, so the
                // position must be valid in the passed list.
                mCurrentVideo = mShortVideoList.get(mCurrentPosition);
                // The player, orientation helper and seek bars are set up only when there is at
                // least one video, one server and device info. Otherwise the screen stays inert.
                if (mShortVideoList.size() > 0 && mDeviceInfo != null && mServerList.size() > 0) {
                    binding.tvAlarmMsgDeviceId.setText(String.valueOf(mDeviceInfo.getnDevID()));
                    initPlayer();
                    initScreenSwitch();
                    initPlayBackSeekBar();
                }
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_player_pause_video_vertical, R.id.iv_player_pause_video_horizontal,
                R.id.iv_back_horizontal, R.id.tv_short_video_redownload, R.id.iv_player_start_pause_center_vertical, R.id.tv_pervious_short_video,
                R.id.tv_next_short_video, R.id.tv_screenshot_short_video, R.id.iv_player_voice_vertical, R.id.iv_player_vertical_play_view_switch,
                R.id.iv_player_horizontal_play_view_switch};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        // Every button the activity handles comes through here. The three play/pause buttons share
        // one branch that flips between start and stop according to mIsPlaying.
        if (id == R.id.btn_left_common_top_bar || id == R.id.iv_back_horizontal) {
            onBackPressed();
        } else if (id == R.id.iv_player_pause_video_vertical || id == R.id.iv_player_pause_video_horizontal
                || id == R.id.iv_player_start_pause_center_vertical) {
            if (mIsPlaying) {
                // Records a user pause, so onResume does not restart the video after the app
                // returns to the foreground.
                isClickStop = true;
                stopPlayShortVideo(true);
            } else {
                isClickStop = false;
                // Resumes from the position shown on the visible seek bar. For example, progress
                // 40 on a 30-second clip restarts 12 seconds in.
                startPlayShortVideo(mCurrentVideo, getCurSeekBarPositionTime());
            }
        } else if (id == R.id.tv_screenshot_short_video) {
            // 截图
            screenshot();
        } else if (id == R.id.tv_pervious_short_video) {
            // 上一个录像文件
            switchShortVideo(false);
        } else if (id == R.id.tv_next_short_video) {
            // 下一个录像文件
            switchShortVideo(true);
        } else if (id == R.id.iv_player_voice_vertical) {
            // 切换声音
            voiceSwitch();
        } else if (id == R.id.iv_player_vertical_play_view_switch || id == R.id.iv_player_horizontal_play_view_switch) {
            // 切换横竖屏
            toggleScreen();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPanoPlayer != null) {
            // The GL view has to be resumed along with the activity, or rendering does not
            // continue.
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Restarts playback on every return to the foreground, and at first launch, unless the
        // clip has finished or the user paused it.
        if (!isPlayCompleted && !isClickStop) {
            startPlayShortVideo(mCurrentVideo, getCurSeekBarPositionTime());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        // Playback is always stopped in the background. The pause flag is left untouched, so
        // onResume can tell a user pause from this automatic stop.
        stopPlayShortVideo(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopDisTimestampTimer();
        if (mPanoPlayer != null) {
            // Clears the time callback before release so that no progress update reaches the UI
            // while the player is torn down.
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the fisheye view reach the gesture detector. Returning false leaves the
        // event for the view's own handling.
        if (v == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag release seeks within the running stream when playing, or starts the stream at the
        // chosen point when stopped. Both use the visible bar's percentage mapped onto the clip
        // length.
        if (mCurrentVideo != null) {
            if (mIsPlaying) {
                setSeekTimePlay(mCurrentVideo.getId(), getCurSeekBarPositionTime());
            } else {
                startPlayShortVideo(mCurrentVideo, getCurSeekBarPositionTime());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        // Turns the new orientation into the full-screen flag and into the matching layout through
        // portrait(), which also updates isPortrait.
        boolean orientationLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(orientationLandscape);
        }
        portrait(!orientationLandscape);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Messages come from the player, which gets this handler in initPlayer, and from this
        // activity's own delayed hide message. An arg1 of 2 copies arg2 straight into both seek
        // bars.
        if (msg.arg1 == 2) {
            LogUtil.i(TAG, "arg2:" + msg.arg2);
            binding.seekbarPlayerVertiial.setProgress(msg.arg2);
            binding.seekbarPlayerHorizontal.setProgress(msg.arg2);
        } else if (msg.what == HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL) {
            // Delayed hide for the landscape controls. It has no effect if the screen went back to
            // portrait in the meantime.
            if (!isPortrait) {
                binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
                binding.llPlayerHorizontalProgressControl.setVisibility(View.GONE);
            }
        } else if (msg.what == -1008) {
            // Stops the stream without restoring controls, then hands control to handleToken401.
            stopPlayShortVideo(false);
            handleToken401();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back key through back(), so landscape, active downloads and playback
        // are handled before the activity closes.
        back();
    }

    public static void actionStart(final Context context, List<AlarmShortVideoJsonParse.ListBean> shortVideoLists,
                                   List<AlarmShortVideoJsonParse.ServerBean> serverList, int position, DeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        // The raw casts assume the caller passes ArrayList instances. Any other List
        // implementation fails the cast here.
        bundle.putParcelableArrayList(SHORT_VIDEO, (ArrayList) shortVideoLists);
        bundle.putInt(SHORT_VIDEO_POSITION, position);
        bundle.putParcelableArrayList(SERVER_LIST, (ArrayList) serverList);
        bundle.putParcelable(DEVICEINFO, deviceInfo);
        Intent intent = new Intent(context, DeviceAlarmMsgPlayShortVideoActvity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initPlayer() {
        // Builds the player and its fisheye view, attaches the view to the container and connects
        // touch, the handler and the time callbacks. It must run before any start, stop or seek
        // call does real work.
        mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        GLFisheyeView fisheyeView = new GLFisheyeView(this);
        fisheyeView.setMode(mPlayMode);
        fisheyeView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(fisheyeView);
        binding.flShortVideoPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        fisheyeView.setKeepScreenOn(true);
        // Gives the player the activity's handler, so player messages arrive in handleMessage.
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        // The time callback feeds progress updates, and the finish callback resets the UI.
        // updateUCloudRecRuleViewUI and this finish code both post their UI work to the main
        // thread.
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long l) {
                updateUCloudRecRuleViewUI(l);
            }

            @Override
            public void onReceiveFinishMSG(int i) {
                DeviceAlarmMsgPlayShortVideoActvity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "onReceiveFinishMSG: ");
                        binding.seekbarPlayerVertiial.setProgress(0); // 录像播放结束，进度置0
                        binding.seekbarPlayerHorizontal.setProgress(0);
                        binding.tvPlayerVertiialStartTime.setText("00:00");
                        binding.tvPlayerHorizontalStartTime.setText("00:00");
                        // Marking the clip as completed stops onResume from restarting it. The
                        // user has to press play or seek to replay.
                        isPlayCompleted = true;
                        if (mIsPlaying) {
                            stopPlayShortVideo(true);
                        }
                        // In landscape the progress controls may be auto-hidden, so they are shown
                        // again after the clip ends.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    private void initPlayBackSeekBar() {
        binding.seekbarPlayerVertiial.setOnSeekBarChangeListener(this);
        // A maximum of 100 makes progress a percentage of the clip length.
        // getCurSeekBarPositionTime and updateUCloudRecRuleViewUI both rely on this scale.
        binding.seekbarPlayerVertiial.setMax(100);
        binding.seekbarPlayerVertiial.setProgress(0);
        binding.seekbarPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarPlayerHorizontal.setMax(100);
        binding.seekbarPlayerHorizontal.setProgress(0);
    }

    private void initScreenSwitch() {
        // Only created when initialisation succeeds. The start, stop and toggle helpers below do
        // nothing while it is null.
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

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    // 开始播放
    private void startPlayShortVideo(AlarmShortVideoJsonParse.ListBean item, int seekTime) {
        // Does nothing without a player or an item. After the date label is set and the loading UI
        // is shown, any previous stream is stopped before the server lookup.
        if (mPanoPlayer != null && item != null) {
            String time = String.valueOf(item.getDate()) + String.valueOf(item.getTime());
            binding.tvAlarmMsgDate.setText(DatetimeUtils.formatAlarmDate(time));//set Time
            startLoadingUI();
            // Stops without restoring controls, because the new stream replaces them immediately.
            stopPlayShortVideo(false);//stop Play
            int bucketIndex = item.getBucket_index();
            mEcsIP = getTargetPlayBackIP(bucketIndex);//Get IP
            mEcsPort = getTargetPlayBackPort(bucketIndex);
            // If no server matches the item's bucket index, the old stream is already stopped and
            // the loading indicator stays visible, but no new stream starts.
            if (mEcsIP != null && mEcsPort != 0) {
                // Resetting the baseline makes the first time callback of the new stream only
                // record a time instead of moving the progress bar.
                lLastSaveAxisTime = 0;
                isPlayCompleted = false;
                binding.ivPlayerStartPauseCenterVertical.setVisibility(View.GONE);
                Defines._capWidth = 0;
                Defines._capHeight = 0;
                lRecStartTimestamp = DatetimeUtils.dateToTimestamp(item.getDate(), item.getTime());
                long recTimeLength = item.getRec_time_length();
                // Recording length is in seconds and is turned into milliseconds for the end-time
                // label. For example, 75 seconds gives a Date of 75000 ms, which is formatted with
                // mDateFormatPlayer.
                String timeDuration = mDateFormatPlayer.format(new Date(recTimeLength * 1000));
                binding.tvPlayerVertiialEndTime.setText(timeDuration);//set Time
                binding.tvPlayerHorizontalEndTime.setText(timeDuration);
                Player.setPlaying(Player.CurrentSelPlayer(), true);
                mPanoPlayer.EnableRender();
                // The item becomes current only once playback is actually started, so a failed
                // lookup leaves the previous current item in place.
                mCurrentVideo = item;
                LogUtil.i(TAG, "run: startPlayShortVideo -> userId:" + item.getUser_id() + " ,deviceId: "
                        + mDeviceInfo.getnDevID() + " ,channnel: " + item.getChannel() + " ,ip: " + mEcsIP
                        + " ,port: " + mEcsPort + " ,id: " + item.getId() + " ,timestamp: " + item.getModify_time());
                // Starts the remote stream and logs its result. The start point is the item's
                // modify time plus seekTime seconds, and the device password is transformed and
                // hashed before it is sent.
                LogUtil.i(TAG, "run: startPlayShortVideo -> result = "
                        + mPanoPlayer.startPlayUCloudRecFile(0, item.getUser_id(), GlobalDefines.md5(com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(mDeviceInfo.getStrPassword())), mDeviceInfo.getnDevID(),
                                item.getChannel(), mEcsIP, mEcsPort, item.getId(), item.getModify_time() + seekTime,
                                mPlaySound, 0, 0, 0));
                // Audio follows the user's sound toggle at each start, because the previous
                // stream's audio was stopped and cleared.
                if (mIsPlayVoice) {
                    mPanoPlayer.playAudio();
                }
                mPanoPlayer.enableAudio(mIsPlayVoice);
                mIsPlaying = true;
                binding.ivPlayerPauseVideoVertical.setImageResource(R.drawable.preview_btn_stop_white);
                binding.ivPlayerPauseVideoHorizontal.setImageResource(R.drawable.preview_btn_stop_white);
            }
        }
    }

    private void stopPlayShortVideo(boolean isStopUI) {
        // Safe to call before initialisation. isStopUI chooses whether the controls of the current
        // orientation are forced visible, so the user can restart the video.
        if (mPanoPlayer == null) {
            return;
        }
        mPanoPlayer.stopPlayUCloudRecFile();
        // Drops buffered audio so that it does not play after the stream stops or when the next
        // stream starts.
        clearAudioCache();
        binding.ivPlayerStartPauseCenterVertical.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        binding.ivPlayerPauseVideoVertical.setImageResource(R.drawable.alarmnews_btn_play_white);
        binding.ivPlayerPauseVideoHorizontal.setImageResource(R.drawable.alarmnews_btn_play_white);
        if (isStopUI) {
            if (isPortrait) {
                if (binding.llPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                    binding.llPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.llPlayerHorizontalProgressControl.getVisibility() != View.VISIBLE) {
                    binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
                if (binding.clTitleBarHorizontalLayout.getVisibility() != View.VISIBLE) {
                    binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void clearAudioCache() {
        if (mPanoPlayer != null) {
            mPanoPlayer.clearAudioCache();
        }
    }

    private void startLoadingUI() {
        // Null check on the bound view. Each of the two loading helpers changes visibility only
        // when it differs from the target state.
        if (binding.pbPlayerProgressbar == null) {
            return;
        }
        if (binding.pbPlayerProgressbar.getVisibility() == View.GONE) {
            binding.pbPlayerProgressbar.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingUI() {
        if (binding.pbPlayerProgressbar == null) {
            return;
        }
        if (binding.pbPlayerProgressbar.getVisibility() == View.VISIBLE) {
            binding.pbPlayerProgressbar.setVisibility(View.GONE);
        }
    }

    private String getTargetPlayBackIP(int index) {
        // Returns the video address of the first server whose bucket index matches, or null when
        // none matches. startPlayShortVideo treats null as no server.
        String targetPlayBackIP = null;
        for (int i = 0; i < mServerList.size(); i++) {
            if (index == mServerList.get(i).getBucket_index()) {
                targetPlayBackIP = mServerList.get(i).getVideo_ip();
                break;
            }
        }
        LogUtil.i(TAG, "run: getTargetPlayBackIP -> targetPlayBackIP: " + targetPlayBackIP);
        return targetPlayBackIP;
    }

    private int getTargetPlayBackPort(int index) {
        // Port counterpart of getTargetPlayBackIP. Zero means no matching server was found.
        int targetPlayBackPort = 0;
        for (int i = 0; i < mServerList.size(); i++) {
            if (index == mServerList.get(i).getBucket_index()) {
                targetPlayBackPort = mServerList.get(i).getVideo_port();
                break;
            }
        }
        LogUtil.i(TAG, "run: getTargetPlayBackPort -> targetPlayBackPort: " + targetPlayBackPort);
        return targetPlayBackPort;
    }

    private int getCurSeekBarPositionTime() {
        // Reads the seek bar of the current orientation, because only that one is visible to the
        // user.
        int progress = isPortrait ? binding.seekbarPlayerVertiial.getProgress() : binding.seekbarPlayerHorizontal.getProgress();
        // Integer maths in seconds, truncated. For example, progress 40 on a 30-second recording
        // gives 40 * 30 / 100 = 12.
        int result = progress * mCurrentVideo.getRec_time_length() / 100;
        return result;
    }

    private void updateUCloudRecRuleViewUI(final long lPlayingTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first callback of a stream, or a callback with no current item, only stores
                // the time as a baseline. The progress bar moves from the second callback on.
                if ((lLastSaveAxisTime == 0) || (mCurrentVideo == null))
                    lLastSaveAxisTime = lPlayingTime;
                else {
                    // While isDelayPlay is set, the loading indicator and progress are left as
                    // they are.
                    if (isDelayPlay) return;
                    stopLoadingUI();
                    // The first time callback after a seek starts the one-second lock. The return
                    // below then skips updates until the lock ends.
                    if (isSeekTime) {
                        isSeekTime = false;
                        startDisTimestampTimer();
                    }
                    if (disTimestampTimer != null) {
                        return;
                    }
                    // Updates at most once per 1000 ms of playing time, but always when time goes
                    // backwards, as after a seek to an earlier point.
                    if (!(((lPlayingTime - lLastSaveAxisTime) >= 1000) || (lLastSaveAxisTime > lPlayingTime)))
                        return;
                    lLastSaveAxisTime = lPlayingTime;

                    // 更新进度条
                    long lRecTimeStamp = mCurrentVideo.getRec_time_length() * 1000;
                    // Clip length in milliseconds. Zero returns early, which also guards the
                    // division below.
                    if (lRecTimeStamp == 0) {
                        return;
                    }
                    long lPastTimestamp = lPlayingTime - lRecStartTimestamp;
                    // Skips times before the recording start or beyond its length, so the bar
                    // never goes past 100.
                    if (lPastTimestamp <= 0 || lPastTimestamp > lRecTimeStamp) {
                        return;
                    }
                    String strCurTime = mDateFormatPlayer.format(new Date(lPastTimestamp));
                    binding.tvPlayerVertiialStartTime.setText(strCurTime);
                    binding.tvPlayerHorizontalStartTime.setText(strCurTime);
                    // Whole seconds as a percentage. For example, 12500 ms played of a 30000 ms
                    // clip gives 12 * 100 / 30 = 40.
                    int lProgress = (int) ((lPastTimestamp / 1000) * 100 / (lRecTimeStamp / 1000));
                    binding.seekbarPlayerVertiial.setProgress(lProgress);
                    binding.seekbarPlayerHorizontal.setProgress(lProgress);
                }
            }
        });
    }

    private void startDisTimestampTimer() {
        // Locks both seek bars for one second after a seek, so a new drag cannot start before the
        // stream reports the new position.
        binding.seekbarPlayerVertiial.setEnabled(false);
        binding.seekbarPlayerHorizontal.setEnabled(false);
        stopDisTimestampTimer();
        final Timer timer = new Timer();
        disTimestampTimer = timer;
        disTimestampTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task cancels its own one-shot timer. It clears the field on the UI thread,
                // which reopens progress updates and unlocks the bars.
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disTimestampTimer = null;
                        if (binding.seekbarPlayerVertiial != null) {
                            binding.seekbarPlayerVertiial.setEnabled(true);
                        }
                        if (binding.seekbarPlayerHorizontal != null) {
                            binding.seekbarPlayerHorizontal.setEnabled(true);
                        }
                    }
                });
            }
        }, 1000);
    }

    private void stopDisTimestampTimer() {
        // Cancels a pending unlock. The seek bars stay as they are until startDisTimestampTimer
        // schedules a new unlock.
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    /**
     * Seeks only within a running stream with a known length. The stopped case is handled by the
     * caller, which starts a new stream instead.
     */
    private void setSeekTimePlay(int videoId, int time) {
        if (mPanoPlayer == null) {
            return;
        }
        if (mCurrentVideo == null) {
            return;
        }
        if (!mIsPlaying) {
            return;
        }
        LogUtil.i(TAG, "setSeekTimePlay: seekTime = " + time + " " + mCurrentVideo.getRec_time_length());
        if (mCurrentVideo.getRec_time_length() == 0) {
            return;
        }
        boolean canSeek = true;
        // Seeks closer than three seconds to the end count as the clip being finished. For a
        // 30-second clip, time 26 seeks (29 < 30), while time 27 resets the bar and stops.
        if (time + 3 < mCurrentVideo.getRec_time_length()) {
            canSeek = true;
        } else {
            canSeek = false;
        }
        // Marks a pending seek, so the next time callback starts the one-second seek-bar lock.
        isSeekTime = true;
        isPlayCompleted = false;
        startLoadingUI();
        clearAudioCache();
        // Same time base as the start call: the modify time plus the offset in seconds.
        long iInputSeekTime = mCurrentVideo.getModify_time() + time;
        if (canSeek) {
            mPanoPlayer.setSeekPlayUCloudRecFile(videoId, iInputSeekTime);
        } else {
            // 进度走完
            binding.seekbarPlayerVertiial.setProgress(0); // 录像播放结束，进度置0
            binding.seekbarPlayerHorizontal.setProgress(0);
            binding.tvPlayerVertiialStartTime.setText("00:00");
            binding.tvPlayerHorizontalStartTime.setText("00:00");
            isPlayCompleted = true;
            stopLoadingUI();
            if (mIsPlaying) {
                stopPlayShortVideo(true);
            }
        }
    }


    private void screenshot() {
        // A screenshot needs a running stream and storage permission. Each failure shows a toast,
        // or leaves it to the permission check, and returns without writing anything.
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }
        String filePath = null;
        try {
            String currentSavePath = GlobalDefines.getImageFilePath();
            if (currentSavePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }
            // Grabs the current frame from the player. A null bitmap is reported as a failed
            // screenshot.
            Bitmap bitmap = mPanoPlayer.screenShot();
            if (bitmap != null) {
                File saveScreenShotDir = new File(currentSavePath);
                if (!saveScreenShotDir.exists()) {
                    saveScreenShotDir.mkdirs();
                }
                String switchedTime = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                String screenShotName = GlobalDefines.getScreenshotFileName(switchedTime, mDeviceInfo.getnDevID());
                File screenshotFile = new File(saveScreenShotDir.getAbsolutePath() + File.separator + screenShotName);
                // The path is stored before the file is opened, so the catch block can delete a
                // partly written file.
                filePath = screenshotFile.getAbsolutePath();
                FileOutputStream fileOutputStream = new FileOutputStream(screenshotFile);
                try {
                    // Writes JPEG at quality 100. The finally block closes the stream even when
                    // compression or flushing throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                // Registers the new file with the media store so that gallery apps can list it.
                GlobalDefines.updateMediaStore(this, new String[]{filePath});
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            // Any failure after the path was set removes the incomplete file. Failures before that
            // point pass a null path, which is ignored.
            handleSaveFileFailed(filePath);
        }
    }

    private void switchShortVideo(boolean isNext) {
        LogUtil.i(TAG, "run: switchShortVideo -> isNext = " + isNext);
        // Steps the position first, then clamps it at either end with a toast and no change of
        // video.
        if (mPanoPlayer == null || mShortVideoList == null || mCurrentVideo == null) {
            return;
        }
        if (isNext) {
            mCurrentPosition++;
        } else {
            mCurrentPosition--;
        }
        if (mCurrentPosition < 0) {
            showToast(getResources().getString(R.string.str_first_file), Toast.LENGTH_SHORT);
            mCurrentPosition = 0;
            return;
        } else {
            if (mCurrentPosition >= mShortVideoList.size()) {
                showToast(getResources().getString(R.string.str_last_file), Toast.LENGTH_SHORT);
                mCurrentPosition = mShortVideoList.size() - 1;
                return;
            }
        }

        LogUtil.i(TAG, "run: switchShortVideo -> mCurrentPositon: " + mCurrentPosition + " , mShortVideoList.size: " + mShortVideoList.size());
        if (mCurrentPosition < mShortVideoList.size() && mCurrentPosition >= 0) {
            AlarmShortVideoJsonParse.ListBean item = mShortVideoList.get(mCurrentPosition);
            if (item == null) {
                return;
            }
            LogUtil.i(TAG, "gotoNextShortVideo: ");
            // End of the current clip in milliseconds, the start plus the length in seconds times
            // 1000. Candidates are compared against it.
            long lStartTime = DatetimeUtils.dateToTimestamp(mCurrentVideo.getDate(), mCurrentVideo.getTime());
            long currentEndTime = lStartTime + mCurrentVideo.getRec_time_length() * 1000;
            LogUtil.i(TAG, "run: swicthShortVideo -> lStartTime：" + lStartTime + " ,currentEndTime: " + currentEndTime);
            // 跳过与当前录像重叠且相差不少于一分钟的文件
            while (true) {
                long tempStartTime = DatetimeUtils.dateToTimestamp(item.getDate(), item.getTime());
                if (tempStartTime >= currentEndTime) {
                    break;
                }
                if (currentEndTime - tempStartTime < 60 * 1000) {
                    break;
                }
                if (isNext) {
                    mCurrentPosition++;
                } else {
                    mCurrentPosition--;
                }
                // When the walk runs past either end of the list, the last examined item is still
                // the one played.
                if (mCurrentPosition >= mShortVideoList.size()) {
                    break;
                }
                if (mCurrentPosition < 0) {
                    break;
                }
                item = mShortVideoList.get(mCurrentPosition);
            }
            // Resets the progress baseline and the completed flag, and sets the end label before
            // the new stream starts. Playback begins at offset 0.
            lLastSaveAxisTime = 0; // 置0 接收服务器发送过来显示时间
            isPlayCompleted = false;
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(item.getDate(), item.getTime());
            long recTimeLength = item.getRec_time_length();
            String strCurTime = mDateFormatPlayer.format(new Date(recTimeLength * 1000));
            binding.tvPlayerVertiialEndTime.setText(strCurTime);
            binding.tvPlayerHorizontalEndTime.setText(strCurTime);
            startPlayShortVideo(item, 0);
        }
        // Clamps a position that the skip loop moved below zero.
        if (mCurrentPosition < 0) {
            mCurrentPosition = 0;
        }
    }

    private void handleSaveFileFailed(String filePath) {
        // A null path means the file was never created, so there is nothing to delete.
        if (filePath == null) {
            return;
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void voiceSwitch() {
        if (mPanoPlayer == null) {
            return;
        }
        // Flips the sound flag and pauses or resumes the current stream's audio. The flag also
        // sets whether the next stream starts with sound.
        if (mIsPlayVoice) {
            mIsPlayVoice = false;
            mPanoPlayer.pauseAudio();
            binding.ivPlayerVoiceVertical.setImageResource(R.drawable.preview_btn_closevoice_white);
        } else {
            mIsPlayVoice = true;
            mPanoPlayer.playAudio();
            binding.ivPlayerVoiceVertical.setImageResource(R.drawable.preview_btn_openvoice_white);
        }
    }

    private void portrait(boolean portrait) {
        LogUtil.d(TAG, "portrait() " + portrait);
        // Updates the static flag first, because the seek position, the stop UI and the auto-hide
        // logic all read it.
        isPortrait = portrait;

        if (portrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    private void showPortraitView() {
        binding.rlTopBar.setVisibility(View.VISIBLE);
        binding.llAlarmVideoOperationLayout.setVisibility(View.VISIBLE);
        binding.llPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
        // Cancels any pending landscape auto-hide, so it cannot act on the portrait layout.
        mBaseActivityHandler.removeMessages(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL);
        binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
        binding.llPlayerHorizontalProgressControl.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
        // A 0 width and height with a dimension ratio lets the constraint layout size the player
        // at 16:9 and the background as a square.
        layoutParams.dimensionRatio = "16:9";
        layoutParams.width = 0;
        layoutParams.height = 0;
        binding.flShortVideoPlayerContainer.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams backgroundParams = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
        backgroundParams.dimensionRatio = "1:1";
        backgroundParams.width = 0;
        backgroundParams.height = 0;
        binding.clBg.setLayoutParams(backgroundParams);
    }

    private void showLandscapeView() {
        binding.rlTopBar.setVisibility(View.GONE);
        binding.llAlarmVideoOperationLayout.setVisibility(View.GONE);
        binding.llPlayerVerticalProgressControl.setVisibility(View.GONE);
        binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
        // The controls are shown, and the two-second auto-hide is scheduled, only when they were
        // hidden. Controls that are already visible keep their current timer.
        if (binding.llPlayerHorizontalProgressControl.getVisibility() != View.VISIBLE) {
            mBaseActivityHandler.removeMessages(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL);
            binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
            mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
        // In landscape the player and the background both fill the parent, replacing the
        // ratio-based portrait sizes.
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        binding.flShortVideoPlayerContainer.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams backgroundParams = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
        backgroundParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        backgroundParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        binding.clBg.setLayoutParams(backgroundParams);
    }

    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Holds the activity weakly, so the gesture detector does not keep a finished activity
         * reachable. Taps after collection are ignored.
         */
        private WeakReference<DeviceAlarmMsgPlayShortVideoActvity> mWeakReference;

        GestureListener(DeviceAlarmMsgPlayShortVideoActvity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap, rather than the first tap of a double tap, toggles the
            // landscape controls.
            DeviceAlarmMsgPlayShortVideoActvity activity = mWeakReference.get();
            if (activity != null) {
                activity.showOrHideProgressControl();
            }
            return false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    private void showOrHideProgressControl() {
        // Removes any pending hide before toggling, so a stale timer cannot hide controls that
        // were just shown.
        mBaseActivityHandler.removeMessages(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL);
        LogUtil.i(TAG, "run: showOrHideProgressControl -> isPortrait = " + isPortrait);
        // Only landscape controls toggle. In portrait the controls stay as they are.
        if (!isPortrait) {
            if (binding.llPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE) {
                binding.llPlayerHorizontalProgressControl.setVisibility(View.GONE);
                binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
            } else {
                binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
                // A fresh show always schedules its own two-second auto-hide.
                mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
            }
        }
    }

    private void back() {
        // In landscape the back action first rotates to portrait instead of leaving.
        if (!isPortrait) {
            toggleScreen();
            return;
        }
        // 判断是否正在文件下载
        if (HttpDownloader.getInstance().isDownloading()) {
            showConfirmAndCancelDialog(false, true, true,
                    null, getString(R.string.str_rec_file_cancel), true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {

                        @Override
                        public void onConfirmClick() {
                            HttpDownloader.getInstance().cancelAll();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
            return;
        }
        // 判断是否在播放
        if (mIsPlaying) {
            showConfirmAndCancelDialog(false, true, true,
                    getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {

                        @Override
                        public void onConfirmClick() {
                            stopPlayShortVideo(true);
                            finish();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });

        } else {
            finish();
        }
    }

}
