/*
 * Plays a list of cloud-stored fisheye camera recordings and lets the user seek, switch files,
 * download, screenshot, share and delete them. The list is shared through static lists in
 * GlobalDefines: it is read on creation and rebuilt in place after a delete. An HSMediaPlayer
 * renders into a GLFisheyeView and streams one file at a time from a playback host chosen by the
 * file's bucket index. When that host is not cached, getTargetBucketIndexHostList looks it up, and
 * a handler message resumes the deferred play, download, thumbnail or continue request. Player
 * time callbacks move two seek bars and two time rulers. In time-ruler mode, finishing a file
 * moves mRecListPosition down one index to the next recording.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PlaybackFileListAdapter;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.ui.CommonTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import android.content.pm.ActivityInfo;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import com.ralnoto.v380pro.utils.httpDownload.IHttpDownloadCallback;
import java.io.IOException;
import com.google.gson.Gson;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import android.util.Base64;
import com.example.hyfisheyepano.GLFisheyeView;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import android.content.Context;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.TimerTask;
import android.text.TextUtils;
import com.ralnoto.v380pro.entities.UCloudRecGroupInfo;
import com.ralnoto.v380pro.entities.network.UCloudRecDelete;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import java.lang.ref.WeakReference;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity is the touch listener of the fisheye view, which feeds
 * mGestureDetector. It also listens to both the vertical and horizontal seek bars. Both bars have
 * max 100, so their progress is always read as a percentage of the current file's length.
 */
public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "UCloudRecPanoPlayerActivity";
    private static final int SKIP_SEGMENT_TIME = 3;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT2 = 60;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_WIDTH2 = 58;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT2 = 60;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    private static final int MODE_HEIGHT = 44;

    /**
     * Static, so it outlives this instance. portrait() rewrites it on every configuration change,
     * and layout branches, the seek bar choice in getCurSeekBarPositionTime and the hide message
     * all read it.
     */
    private static boolean isPortrait = true;

    /**
     * Correction mode, 1 or 0. initModeStatus derives it from mCamType and showModeSetting toggles
     * it. Mode 1 shows the landscape right menu and the two-cell play-mode popup. Mode 0 shows the
     * five-cell popup and forces display mode 12 in landscape.
     */
    private int mMode;

    /**
     * Set at the end of a successful startPlayUCloudRec and cleared by stopPlayUCloudRec. Seeking,
     * screenshots and the play-mode popup all require it to be true.
     */
    private boolean mIsPlaying = false;
    private boolean mIsReverse = false;

    /**
     * Play type, 1 or 3, of the stream last started by startPlayUCloudRec. gotoNextUCloudRec and
     * refreshCurrentUCloudRec keep the running stream only when the next file needs this same
     * type.
     */
    private int mCurPlayType = 0;
    private int mScreenWidth;
    private int mScreenHeight;
    private PopupWindow mModeSettingPopupWindow;
    private String mHost;
    private String mKey;
    private int mUserID;
    private LoginHandle mLoginHandle;
    private int mDeviceID;
    private boolean mReversePRI;
    private HSMediaPlayer mPanoPlayer;
    private GestureDetector mGestureDetector;
    private PopupWindow mPlayModeSettingPopupWindow;
    /**
     * Display mode handed to GLFisheyeView.setMode. The popups set 0, 3, 4, 6, 7 or 11, and icon
     * selection switches on it.
     */
    private int mPlayMode = 0;
    /**
     * Comes from the launching intent and also seeds the selected state of btnSelectedMiniature.
     * When false, the miniature controls stay hidden.
     */
    private boolean isSupportMiniature;
    private static final int THUMBINAL = 2;
    private static final String KEY_HOST = "host";
    private static final String KEY_DECODE_KEY = "key_decode_key";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_DATE = "key_date";
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_CAM_TYPE_KEY = "key_cam_type_key";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_MINIATURE_STATUS = "key_miniature_status";
    private static final String SEEK_TIME = "SEEK_TIME";
    private static final String KEY_IS_DESTROY = "KEY_IS_DESTROY";
    private static final int PLAY = 0;
    private static final int DOWNLOAD = 1;
    private static final int NEXTREC = 3;
    /**
     * Playback host and port last resolved for a bucket index. A null IP or port 0 means the
     * bucket has no cached host, which triggers a host lookup.
     */
    private String mEcsIP;
    private int mEcsPort;
    private String mEcsIP2;
    private int mEcsPort2;
    private String mAccessToken;
    /**
     * Launch extra. initModeStatus maps 1 to correction mode 1 and 2 to mode 0. Any other value
     * leaves mMode at its default 0 without calling setFixType.
     */
    private int mCamType = 1;
    private boolean mIsPlayVoice = true;
    private static final String DOWNLOAD_POSITION = "DOWNLOAD_POSITION";

    private final int hourInterval = 3600 * 1000;

    private static final String REC_DATA = "REC_DATA";
    /**
     * Index of the selected file in mRecInfoList. The code treats the list as newest first: the
     * next recording in time is index minus one, and running past the start of the ruler jumps to
     * the last index.
     */
    private int mRecListPosition;
    private static final String TYPE = "TYPE";
    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 1;
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3 * 1000;
    private boolean isUnfold = false;
    /**
     * True while the time ruler replaces the event list. It starts true. Besides the layout, it
     * decides what completion, seek-to-end, share, download and miniature play do.
     */
    private boolean isTimeruler = true;
    /**
     * First and last list positions passed to the latest scrollToLoadRecThumbnail call. They are
     * kept so the THUMBINAL retry after a host lookup reloads the same visible range.
     */
    private int mCurrentFistPosition = 0;
    private int mCurrentLastPosition = 0;
    /**
     * Assigned by reference from GlobalDefines.sUCloudAllRecFileList. refreshRecData's
     * clear-and-refill of that list therefore changes this list too.
     */
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter = null;
    private PlaybackFileListAdapter mPlaybackFileListAdapter = null;
    private LinearLayoutManager mEventAggregateRvLayoutManger = null;

    private final long ONE_MINUTE_IN_MS = 60 * 1000;

    /**
     * Player time the ruler cursor was last moved to. 0 means no baseline yet, so the next time
     * callback only records the time and does not move anything.
     */
    private long lLastSaveAxisTime = 0;
    /**
     * Wall-clock start of the current file in milliseconds. Player time minus this value gives the
     * elapsed position shown by the seek bars.
     */
    private long lRecStartTimestamp = 0;
    /**
     * Set when the player reports the end of a file or a seek lands at the end. doInOnResume does
     * not restart a completed file.
     */
    private boolean isPlayCompleted = false;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private ScreenSwitchUtils mScreenSwitchUtils;
    /**
     * Records that the user pressed pause, so doInOnResume leaves playback stopped.
     */
    private boolean isClickStop = false;
    /**
     * True between a pause that really stopped playback and the next resume. A pending delayed
     * play is dropped while it is set.
     */
    private boolean isOnPause;
    private boolean isVideoShow = false;
    /**
     * Set while a ruler bar is dragged. Like isSeekTime, it makes the next time callback start the
     * one-second seek bar lock.
     */
    private boolean mIsTimeBarMoving = false;
    /**
     * Non-null during the one second after a seek or drag. While it exists, time callbacks skip UI
     * updates and the seek bars stay disabled.
     */
    private Timer disTimestampTimer = null;
    private String mDate;
    /**
     * Holds the 500 ms debounce before playing at a dropped ruler position. onDragBar and
     * stopPlayUCloudRec cancel it.
     */
    private Timer delayPlayTimer = null;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH", Locale.getDefault());

    private float mPlaySpeed = 1.0f;
    /**
     * Parallel queues of files prefetched by continueNextUCloudRec and their list positions.
     * gotoNextUCloudRec removes the head of both together, and stopPlayUCloudRec clears both so a
     * stale prefetch is never shown.
     */
    private List<Integer> mContinuePosList;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private boolean isSeekTime = false;
    /**
     * Formats elapsed and total durations as minutes and seconds for the start and end labels.
     */
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    private boolean mPlaySound = true;
    /**
     * True while a debounced ruler play is pending. Time callbacks are ignored then, so the cursor
     * stays where the user dropped it.
     */
    private boolean isDelayPlay = false;
    /**
     * Per-hour groups of files, index-aligned with GlobalDefines.sUCloudRecGroupList. Group i of
     * one list is the item list of group i in the other.
     */
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    /**
     * yyyy-MM-dd of the current file. updateUCloudRecRuleViewUI compares each player time against
     * it to keep the ruler on this date.
     */
    private String mStrDate;

    /**
     * Any saved state makes a re-created instance finish at once instead of rebuilding. The flag
     * written by onSaveInstanceState is only logged here. Otherwise order matters. initData must
     * set mRecInfoList, mCamType and the current file before initView builds the player, list and
     * ruler from them. The screen switch helper is created last and started in onStart.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {

        if (savedInstanceState != null) {
            LogUtil.d(TAG, "doInOnCreateMethod isDestroy = " + savedInstanceState.getBoolean(KEY_IS_DESTROY, false));
            this.finish();
            return;
        }
        // Share buttons in both orientations are shown only when the config flag and a domestic
        // account are both true.
        if (GlobalConfiguration.sIsSupportShareUCloudRec && GlobalDefines.isDomesticAccount()) {
            binding.ucloudReplayBtnShareWhite.setVisibility(View.VISIBLE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.VISIBLE);
        } else {
            binding.ucloudReplayBtnShareWhite.setVisibility(View.GONE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.GONE);
        }

        DisplayMetrics metric = getResources().getDisplayMetrics();
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;

        // isTimeruler starts true, so the vertical progress bar starts hidden. The else branch
        // schedules an auto-hide after TIME_OF_SHOW_PROGRESS_CONTROL (3 s).
        if (isTimeruler) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        } else {
            mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
        }

        initData();
        initView();
        initScreenSwitch();

        if (mPlaySpeed == 1.0f) {
            LogUtil.i(TAG, "doInOnCreateMethod: mPlaySpeed == 1.0f");
        }
    }

    @Override
    protected int[] bindClickId() {
        // View ids whose clicks are handled in onClicked.
        return new int[]{
                R.id.iv_left_top_bar,
                R.id.iv_cloud_rec_player_vertical_play_view_horizontal,
                R.id.iv_cloud_rec_player_horizontal_play_view_vertical,
                R.id.iv_ucloud_rec_share_horizontal,
                R.id.iv_cloud_rec_player_pause_video_vertical2,
                R.id.iv_cloud_rec_player_pause_video_horizontal2,
                R.id.iv_cloud_rec_player_vertical_play_playmode,
                R.id.iv_cloud_rec_player_vertical_play_devicemode,
                R.id.iv_fold,
                R.id.tv_timerulerview,
                R.id.iv_cloud_rec_player_pause_video_vertical,
                R.id.btn_play_speed,
                R.id.btn_selected_miniature,
                R.id.btn_miniature_tips,
                R.id.ucloud_replay_btn_share_white,
                R.id.iv_ucloud_rec_shcreenshot_vertical,
                R.id.iv_ucloud_rec_shcreenshot_horizontal,
                R.id.iv_ucloud_rec_download_vertical,
                R.id.iv_ucloud_rec_download_horizontal,
                R.id.iv_right_top_bar
        };
    }

    @Override
    protected void onClicked(View v) {
        // Dispatches clicks by id. Several ids share a branch because portrait and landscape
        // layouts carry their own copies of the same control.
        int id = v.getId();
        if (id == R.id.iv_ucloud_rec_share_horizontal || id == R.id.ucloud_replay_btn_share_white) {
            // Sharing needs one selected file, which only list mode offers, so ruler mode shows a
            // tip instead. The bounds check guards against a position left stale by a refresh.
            if (isTimeruler) {
                showToast(R.string.video_sharing_tips_2);
            } else if (mRecInfoList != null && mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                getUCloudRecFileShareLink(mRecInfoList.get(mRecListPosition), null);
            }
        } else if (id == R.id.iv_cloud_rec_player_vertical_play_view_horizontal) {
            toggleScreen();
        } else if (id == R.id.iv_cloud_rec_player_horizontal_play_view_vertical) {
            toggleScreen();
        } else if (id == R.id.iv_left_top_bar) {
            back();
        } else if (id == R.id.iv_cloud_rec_player_pause_video_vertical
                || id == R.id.iv_cloud_rec_player_pause_video_vertical2
                || id == R.id.iv_cloud_rec_player_pause_video_horizontal2) {
            // Play and pause toggle. isClickStop remembers a user stop so resuming the activity
            // will not restart playback. Restarting converts the current seek bar percentage back
            // to seconds.
            if (mIsPlaying) {
                isClickStop = true;
                stopPlayUCloudRec();
            } else {
                isClickStop = false;
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        } else if (id == R.id.iv_cloud_rec_player_vertical_play_playmode) {
            showPlayModeSetting(v);
        } else if (id == R.id.iv_cloud_rec_player_vertical_play_devicemode) {
            showModeSetting();
        } else if (id == R.id.iv_fold) {
            foldOrUnfold();
        } else if (id == R.id.tv_timerulerview) {

            // Switches from list mode to ruler mode. The progress control is hidden first, and an
            // unfolded list is folded back by zeroing the assist line margin.
            if (!isTimeruler) {
                //显示时间轴之前需要隐藏控件
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
                isTimeruler = true;
                binding.ivFold.setVisibility(View.GONE);
                binding.rvPlaybackList2.setVisibility(View.GONE);
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
                binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
                if (isUnfold) {
                    ConstraintLayout.LayoutParams viewAssistLineLayoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                    viewAssistLineLayoutParams.bottomMargin = 0;
                    binding.viewAssistLine.setLayoutParams(viewAssistLineLayoutParams);
                    binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                    isUnfold = false;
                }
            } else {
                //隐藏时间轴之前先隐藏控件
                if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                }
                binding.ivFold.setVisibility(View.VISIBLE);
                binding.rvPlaybackList2.setVisibility(View.VISIBLE);
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
                binding.llMiniatureLayout.setVisibility(View.GONE);
                binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
                isTimeruler = false;
                if (binding.rvPlaybackList2 != null) {
                    binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                    // Picks the last index whose thumbnail should load: up to four past the
                    // selection, reduced one at a time until it fits the list. Example: with 10
                    // items and position 7, both 11 and 10 are too large, so 9 is used.
                    int lastVisibelPos = mRecListPosition + 4;
                    if (lastVisibelPos >= mRecInfoList.size()) {
                        lastVisibelPos = mRecListPosition + 3;
                        if (lastVisibelPos >= mRecInfoList.size()) {
                            lastVisibelPos = mRecListPosition + 2;
                            if (lastVisibelPos >= mRecInfoList.size()) {
                                lastVisibelPos = mRecListPosition + 1;
                                if (lastVisibelPos >= mRecInfoList.size()) {
                                    lastVisibelPos = mRecListPosition;
                                }
                            }
                        }
                    }
                    scrollToLoadRecThumbnail(mRecListPosition, lastVisibelPos);
                }
            }
            // isMiniaturePlay depends on isTimeruler, and the speed is shown only in some modes.
            // Switching views therefore resets the speed to 1x and, when miniature is selected or
            // the speed was changed, restarts at the current seek position so the play type and
            // speed match the new mode.
            if (binding.btnSelectedMiniature.isSelected() || mPlaySpeed != 1.0f) {
                mPlaySpeed = 1.0f;
                updatePlaySpeedUI();
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        } else if (id == R.id.iv_ucloud_rec_shcreenshot_vertical
                || id == R.id.iv_ucloud_rec_shcreenshot_horizontal) {
            screenshot();
        } else if (id == R.id.iv_ucloud_rec_download_vertical
                || id == R.id.iv_ucloud_rec_download_horizontal) {
            downloadRecFile();
        } else if (id == R.id.btn_play_speed) {
            changePlaySpeed();
        } else if (id == R.id.btn_selected_miniature) {
            // Toggling miniature restarts the stream at the current position. isPlayMiniature
            // picks a different host and isMiniaturePlay may pick play type 3, and both take
            // effect only when a stream starts.
            if (binding.btnSelectedMiniature.isSelected()) {
                binding.btnSelectedMiniature.setSelected(false);
            } else {
                binding.btnSelectedMiniature.setSelected(true);
            }
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else if (id == R.id.btn_miniature_tips) {
            CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this, R.string.miniature_play_back_tips, R.string.miniature_replay_tips_content);
            commonTipsDialog.show();
        } else if (id == R.id.iv_right_top_bar) {
            // Delete is refused while the selected file has download status 0, which
            // downloadUCloudRec sets while a download runs.
            if (mRecInfoList != null && mRecListPosition < mRecInfoList.size()) {
                if (mRecInfoList.get(mRecListPosition).getDownloadStatus() == 0) {
                    showToast(getResources().getString(R.string.rec_file_is_downloading_tips), Toast.LENGTH_SHORT);
                } else {
                    showDeleteRecFileDialog(mRecInfoList.get(mRecListPosition));
                }
            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen switch helper runs only while the activity is visible; onStop stops it.
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        LogUtil.i("SytemSwitchTest", "run: onStop");
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    /**
     * The method to execute in onResume
     */
    private void doInOnResume() {
        // Runs after every onResume. When isXiaoMi is set it pairs with doInOnPause's 250 ms
        // delay. A resume within 250 ms of the pause sets isSystemSwitch, so the delayed pause
        // work skips stopping playback. Example: pause at t and resume at t+120 ms leaves the
        // stream running. Otherwise GL rendering resumes and playback restarts at the seek bar
        // position, unless the file completed or the user paused it.
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        //小米系统：onResume 紧跟在 onPause 之后时视为系统切换，忽略处理
        if (isXiaoMi) {
            //记录onResume的时间并计算与onPause的时间间隔
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalTime = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + intervalTime);
            //间隔小于250毫秒时忽略处理
            if (intervalTime < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        //正常逻辑执行
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");
        // The tips banner is shown only in portrait; showLandscapeView hides it.
        if (isPortrait) {
            GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips,
                    binding.ivUpdataAiUcloudTipsClose, this);
        }
        isOnPause = false;
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Restarting always goes through startPlayUCloudRec, which may defer to a host lookup, and
        // the seek position is taken from the visible seek bar.
        if (!isPlayCompleted && !isClickStop) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }
        // Shows the controls briefly on return by scheduling the auto-hide message 3 s later.
        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    /**
     *  The method to execute in onPause
     */
    private void doInOnPause() {
        // Stops rendering and streaming when the activity leaves the foreground. With isXiaoMi set
        // the work waits 250 ms, so a quick resume can cancel it through isSystemSwitch. On other
        // devices it runs at once. isOnPause also suppresses a pending debounced ruler play.
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        //小米系统：延迟250毫秒处理，期间若判定为系统切换则忽略
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is consumed here, so only one quick pause and resume pair is
                    // ignored. The next pause is handled normally.
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        isOnPause = true;
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().onPause();
                        }
                        stopPlayUCloudRec();
                    }
                }
            }, 250);
        } else { //其他系统都是进行正常逻辑执行
            isOnPause = true;
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
            stopPlayUCloudRec();
        }
    }

    /**
     * Same value as HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, so both delayed sends reach the
     * auto-hide branch of handleMessage.
     */
    private static final int MSG_HIDE_PROGRESS_CONTROL = 1;

    /**
     * Decides which host table startPlayUCloudRec reads. It considers only the support flag and
     * the toggle. isMiniaturePlay also checks the file's rec type and view mode to choose play
     * type 3.
     */
    private boolean isPlayMiniature() {
        return isSupportMiniature && binding.btnSelectedMiniature.isSelected();
    }

    /**
     * Reads launch extras from the "msgData" bundle, whose keys must match actionStart. A missing
     * intent, bundle, list or out-of-range position leaves mUCloudRecFileInfo null. Later play
     * calls then return early and nothing plays.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("msgData");
        if (bundle == null) {
            return;
        }
        mRecListPosition = bundle.getInt("recordFilePostion", 0);
        mKey = bundle.getString("key_decode_key");
        mHost = bundle.getString("host");
        mDate = bundle.getString("key_date");
        mCamType = bundle.getInt("key_cam_type_key");
        isSupportMiniature = bundle.getBoolean("key_miniature_status");
        // The miniature toggle starts selected whenever the device supports it.
        binding.btnSelectedMiniature.setSelected(isSupportMiniature);
        if (!isSupportMiniature) {
            binding.llMiniatureLayout.setVisibility(View.GONE);
        }
        mDeviceID = bundle.getInt("device_id", 0);
        // Shared by reference, so items updated here, such as download status and image links, are
        // seen by the adapter and by other screens that read the same list.
        this.mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
        if (mRecInfoList == null) {
            return;
        } else if (mRecListPosition < 0 || mRecListPosition >= mRecInfoList.size()) {
            return;
        }
        this.mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
        mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;
        if (mUCloudRecFileInfo != null) {
            // Round-trips the file's date and time fields through a timestamp to get a yyyy-MM-dd
            // string. mStrDate must be set before time callbacks arrive, because
            // updateUCloudRecRuleViewUI compares against it.
            mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", DatetimeUtils.dateToTimestamp(this.mUCloudRecFileInfo.getDate(), this.mUCloudRecFileInfo.getTime()));
            binding.tvDate.setText(mStrDate);
            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(mUCloudRecFileInfo.getFile_name());
        }
    }

    private void initScreenSwitch() {
        // The helper receives this activity. Rotation reaches this code through
        // onConfigurationChanged, which tells the helper whether the screen is full screen.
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
        // Used both by the rotate buttons and by back() in landscape, so back first returns to
        // portrait before any exit dialog.
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * 显示或隐藏播放进度条控制View
     */
    private void showOrHideProgressControl() {
        // Toggles the overlay controls for the current orientation and view mode. Any pending
        // auto-hide is cancelled first. If the toggle leaves controls visible,
        // mIsProgressBarAlwaysShow becomes true and a new hide is scheduled 3 s later. The catch
        // prints a NullPointerException instead of crashing.
        try {
            mBaseActivityHandler.removeMessages(MSG_HIDE_PROGRESS_CONTROL);
            boolean mIsProgressBarAlwaysShow = false;
            // The seek bar and its labels are made visible first and then hidden again in the
            // ruler branches, so each branch starts from a known state.
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            if (isTimeruler) {// 时间轴
                // In ruler mode the pause button's visibility decides the direction of the toggle.
                // The speed and miniature controls follow it, and the landscape right menu
                // reappears only in correction mode 1.
                if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                    binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
                    binding.btnPlaySpeed.setVisibility(View.GONE);
                    binding.llMiniatureLayout.setVisibility(View.GONE);
                } else {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
                    if (!isPortrait && mMode == 1) {
                        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
                    }
                    binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                    if (isSupportMiniature && isTimeruler) {
                        binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                    }
                    mIsProgressBarAlwaysShow = true;
                }
                // In portrait ruler mode the seek bar and its labels become INVISIBLE, keeping
                // their space, because the ruler shows position. Only the surrounding progress
                // panel and right menu toggle.
                if (isPortrait) {
                    if (binding.seekbarCloudRecPlayerVertiial.getVisibility() == View.VISIBLE) {
                        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
                        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.INVISIBLE);
                        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.INVISIBLE);
                    }
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
                        mIsProgressBarAlwaysShow = true;
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
                    }
                } else {
                    binding.seekbarCloudRecPlayerVertiial.setVisibility(View.GONE);
                }
            } else {// 进度条
                // List mode toggles the whole portrait or landscape progress panel together with
                // the speed button and miniature controls.
                if (isPortrait) {
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
                        binding.btnPlaySpeed.setVisibility(View.GONE);
                        binding.llMiniatureLayout.setVisibility(View.GONE);
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                        if (isSupportMiniature && isTimeruler) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                        }
                        mIsProgressBarAlwaysShow = true;
                    }

                } else {
                    if (binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
                        binding.btnPlaySpeed.setVisibility(View.GONE);
                        binding.llMiniatureLayout.setVisibility(View.GONE);
                    } else {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                        if (isSupportMiniature && isTimeruler) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                        }
                        mIsProgressBarAlwaysShow = true;
                        if (mMode == 1) {
                            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Only a toggle that ends with controls visible schedules a hide, so hidden controls
            // are not hidden again.
            if (mIsProgressBarAlwaysShow) {
                mBaseActivityHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS_CONTROL, 3000L);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void portrait(boolean isPortrait) {
        // Stores the orientation in the static flag before rebuilding the layout, because the view
        // builders and showOrHideProgressControl read it. The share dialog is then repositioned
        // and the controls toggled so they match the new layout.
        LogUtil.d("UCloudRecPanoPlayerActivity", "portrait() " + isPortrait);
        UCloudRecPanoPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
        setUCloudRecFileShareDialogLocation(this);
        showOrHideProgressControl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape counts as full screen. The helper is told first, then portrait() rebuilds the
        // layout. System.gc only asks the runtime to collect.
        super.onConfigurationChanged(newConfig);
        LogUtil.i("UCloudRecPanoPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isFullScreen);
        }
        portrait(!isFullScreen);
    }

    private void showPortraitView() {
        // Restores the portrait layout. Width and height 0 with ratio 1:1 let ConstraintLayout
        // size the player as a square from its constraints. The fisheye mode is set back to
        // mPlayMode because landscape in correction mode 0 forces mode 12.
        GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        binding.rlCloudRecPlayerTopBar.clUcloudReplayTopBar.setVisibility(View.VISIBLE);
        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
        binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.VISIBLE);
        // Only the active view is restored: the vertical ruler in ruler mode, the progress panel
        // and list in list mode.
        if(isTimeruler) {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
        }else{
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
        }
        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalBottom2.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
        params.width = 0;
        params.height = 0;
        params.dimensionRatio = "1:1";
        binding.clCenterLayout.setLayoutParams(params);
        if (mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
        }
    }

    private void showLandscapeView() {
        // Builds the landscape layout. The portrait tips, top bar, bottom area and play-mode popup
        // are hidden, and the landscape progress panel and right menu are shown.
        binding.llUpdataAiUcloudTips.setVisibility(View.GONE);
        if (mPlayModeSettingPopupWindow != null) {
            mPlayModeSettingPopupWindow.dismiss();
        }
        binding.rlCloudRecPlayerTopBar.clUcloudReplayTopBar.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalBottom2.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
        if(isTimeruler) {
            binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
        }else{
            binding.rvPlaybackList2.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
        // -1 is MATCH_PARENT, so the player fills the screen and the 1:1 ratio set in portrait no
        // longer limits it.
        params.width = -1;
        params.height = -1;
        binding.clCenterLayout.setLayoutParams(params);
        // Correction mode 1 keeps the landscape right menu. Mode 0 hides it and switches the view
        // to mode 12 without changing mPlayMode, so showPortraitView can restore the user's
        // choice.
        if (mMode == 1) {
            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
        } else {
            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
            if (mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setMode(12);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the fisheye view go to the gesture detector. Returning false lets the
        // view still handle the event itself.
        if (mPanoPlayer != null) {
            if (v == mPanoPlayer.getGLFisheyeView()) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        return false;
    }

    private void downloadRecFile() {
        // Downloads need a selected file, so ruler mode shows a tip. In list mode storage
        // permission is checked first. A result of 0 (download started) scrolls the list to the
        // file. The host-lookup retry also enters here after restoring mRecListPosition.
        if (isTimeruler) {
            showToast(getResources().getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        } else {
            if (checkPermissionForSaveScreenshotsAndVideos()) {
                if (mRecInfoList != null && mRecInfoList.size() > 0) {
                    if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                        int downloadResult = downloadUCloudRec(mRecListPosition, mRecInfoList.get(mRecListPosition));
                        if (downloadResult == 0) {
                            binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                        }
                    }
                }
            }
        }
    }

    //截图
    private void screenshot() {
        // Works only while playing; otherwise a limit toast is shown. It writes the current frame
        // as a quality-100 JPEG named from the current time and device id, creates the image
        // folder if missing, registers the file with the media store and recycles the bitmap. A
        // null image folder is reported as no storage.
        if (mPanoPlayer != null && mIsPlaying) {
            if (checkPermissionForSaveScreenshotsAndVideos()) {
                FileOutputStream fos = null;
                String filePath = null;
                try {
                    String imageDirPath = GlobalDefines.getImageFilePath();
                    if (imageDirPath == null) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                        return;
                    }
                    Bitmap bitmap = mPanoPlayer.screenShot();
                    if (bitmap != null) {
                        File screenshotFile;
                        File pictureFilePath = new File(imageDirPath);
                        if (!pictureFilePath.exists()) {
                            pictureFilePath.mkdirs();
                        }
                        String filename = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                        String[] paths = new String[1];
                        String fileName = GlobalDefines.getScreenshotFileName(filename, mDeviceID);
                        screenshotFile = new File(pictureFilePath.getAbsolutePath() + File.separator + fileName);
                        filePath = screenshotFile.getAbsolutePath();
                        paths[0] = filePath;
                        fos = new FileOutputStream(screenshotFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                        GlobalDefines.updateMediaStore(this, paths);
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
                    handleSaveFileFailed(filePath);
                }
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    private void handleSaveFileFailed(String filePath) {
        // A null path means the failure happened before a file was created, so there is nothing to
        // remove.
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 改变时间轴显示模式
     */
    private void changeTimeRulerMode() {
        // Applies the current isTimeruler to the widgets without flipping it, unlike the click
        // handler. initView calls it once so the initial layout matches the flag.
        if (isTimeruler) {
            isTimeruler = true;
            binding.ivFold.setVisibility(View.GONE);
            binding.rvPlaybackList2.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
            if (isUnfold) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                layoutParams.bottomMargin = 0;
                binding.viewAssistLine.setLayoutParams(layoutParams);
                binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                isUnfold = !isUnfold;

            }
        } else {
            binding.ivFold.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));

            isTimeruler = false;
        }
    }

    /**
     * 折叠或展开
     */
    private void foldOrUnfold() {
        // The assist line's bottom margin decides how far the event list reaches. Unfolding sets
        // it to half the player height and folding sets it back to 0.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
        if (isUnfold) {
            layoutParams.bottomMargin = 0;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
            isUnfold = !isUnfold;
        } else {
            int height = binding.clCenterLayout.getHeight();
            layoutParams.bottomMargin = height / 2;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_fold);
            isUnfold = !isUnfold;
            // After unfolding, more rows are visible, so thumbnails are loaded for the visible
            // range plus up to two rows. Example: in a 10-item list with last visible row 8, 10 is
            // too large and 9 is used.
            if (binding.rvPlaybackList2 == null) {
                return;
            }
            if (mEventAggregateRvLayoutManger != null) {
                int firstVisiblePosition = mEventAggregateRvLayoutManger.findFirstVisibleItemPosition();
                int lastVisiblePosition = mEventAggregateRvLayoutManger.findLastVisibleItemPosition();
                int i = lastVisiblePosition + 2;
                if (i >= mRecInfoList.size()) {
                    i = lastVisiblePosition + 1;
                    if (i >= mRecInfoList.size()) {
                        i = lastVisiblePosition;
                    }
                }
                scrollToLoadRecThumbnail(firstVisiblePosition, i);
            }
        }
        binding.viewAssistLine.setLayoutParams(layoutParams);
    }

    /**
     * 获取当前seek时间
     */
    private int getCurSeekBarPositionTime() {
        // Converts the visible seek bar's 0 to 100 progress into seconds within the current file,
        // using integer math. Example: progress 37 on a 120 s file gives 37 * 120 / 100 = 44 s. A
        // missing current file gives 0.
        int progress = 0;
        if (isPortrait) {
            progress = binding.seekbarCloudRecPlayerVertiial.getProgress();
        } else {
            progress = binding.seekbarCloudRecPlayerHorizontal.getProgress();
        }
        if (mUCloudRecFileInfo == null) {
            return 0;
        }
        return progress * mUCloudRecFileInfo.getRec_time_length() / 100;
    }

    /**
     * @param seekTime seekbar 拖动时长
     */
    private void setSeekTimePlay(final int fileID, final int seekTime) {
        // Seeks inside the playing file and does nothing when stopped. seekTime is in seconds from
        // the file start and is added to the file's server time to make the stream timestamp. A
        // zero-length file is ignored.
        if (mPanoPlayer == null || (mUCloudRecFileInfo == null)) {
            return;
        }
        if (mIsPlaying) {
            int fileTime = mUCloudRecFileInfo.getRec_time_length();
            LogUtil.i("UCloudRecPanoPlayerActivity", new Object[]{"setSeekTimePlay: seekTime = " + seekTime + " " + fileTime});

            if (fileTime == 0) {
                return;
            }
            // Landing within 3 s of the end counts as finished. Example: in a 60 s file a seek to
            // 57 gives 60 >= 60, so the file ends, while a seek to 56 gives 59 and seeks normally.
            boolean needPlay = seekTime + 3 >= fileTime ? false : true;
            // isSeekTime makes the next time callback start the one-second seek bar lock. The
            // audio cache is cleared so sound from before the seek is not played.
            isSeekTime = true;
            isPlayCompleted = false;
            isVideoShow = false;
            startLoadingUI();
            clearAudioCache();
            long timeSoure = mUCloudRecFileInfo.getServer_time() + seekTime;
            if (needPlay) {
                // Miniature streams are restarted at the new offset instead of sought in place.
                if (isMiniaturePlay(mUCloudRecFileInfo)) {
                    startPlayUCloudRec(mUCloudRecFileInfo, seekTime);
                } else {
                    mPanoPlayer.setSeekPlayUCloudRecFile(fileID, timeSoure);
                }
            } else {
                //拖到最后，结束播放
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                isPlayCompleted = true;
                stopLoadingUI();
                // At the end, ruler mode moves on to the next recording while list mode just
                // stops.
                if (isTimeruler) {
                    gotoNextUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopPlayUCloudRec();
                    }
                }
            }

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only logs. Seeks are applied once the finger lifts, in onStopTrackingTouch.
        LogUtil.i("UCloudRecPanoPlayerActivity", "onProgressChanged progress = " + progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Copies the released bar's progress to the other bar, so getCurSeekBarPositionTime reads
        // the same value in either orientation. When playing it seeks in place; when stopped it
        // starts playback at that point.
        binding.seekbarCloudRecPlayerVertiial.setProgress(seekBar.getProgress());
        binding.seekbarCloudRecPlayerHorizontal.setProgress(seekBar.getProgress());
        if (mUCloudRecFileInfo != null) {
            if (mIsPlaying)
                setSeekTimePlay(mUCloudRecFileInfo.getId(), getCurSeekBarPositionTime());
            else {
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Handles both player messages and the results that the network callbacks post with
        // sendMsg, so all UI changes happen on the handler's thread.
        super.handleMessage(msg);

        // Checked before msg.what, so any message whose arg1 is 2 only moves both seek bars to
        // arg2.
        if (msg.arg1 == 2) {
            binding.seekbarCloudRecPlayerVertiial.setProgress(msg.arg2);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(msg.arg2);
        } else if (msg.what == MSG_HIDE_PROGRESS_CONTROL) {
            // Auto-hide. It clears the speed, miniature and menu controls and dismisses an open
            // play-mode popup. In portrait ruler mode only the vertical panel is hidden, so the
            // landscape ruler panel stays.
            if (binding.btnPlaySpeed != null) {
                binding.btnPlaySpeed.setVisibility(View.GONE);
            }
            if (binding.llMiniatureLayout != null) {
                binding.llMiniatureLayout.setVisibility(View.GONE);
            }
            if (isTimeruler) {
                if (binding.ivCloudRecPlayerPauseVideoVertical != null) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                }
                if (isPortrait && binding.llCloudRecPlayerVerticalProgressControl != null) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
            } else {
                if (binding.llCloudRecPlayerVerticalProgressControl != null) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
                if (binding.llCloudRecPlayerHorizontalProgressControl != null) {
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
                }
            }
            if (binding.llCloudRecPlayerVerticalRightMenu != null) {
                binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
            }
            if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            if (binding.llCloudRecPlayerHorizontalRightMenu != null) {
                binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
            }
        } else if (msg.what == -1008) {
            // Playback is stopped before handleToken401 runs, so the stream does not keep running
            // after the token is rejected.
            stopPlayUCloudRec();
            handleToken401();
        } else if (msg.what == 10306) {
            // Result of getTargetBucketIndexHostList. 10000 carries the bundle describing the
            // deferred request. 10001 carries the error code in arg2, and 401 goes to
            // handleToken401.
            switch (msg.arg1) {
                case 10000:
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: 获取bucket index对应的Host成功");
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        handleGetTargetBucketIndexSuccessful(bundle);
                    }
                    break;
                case 10001:
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: 获取bucket index对应的Host失败");
                    if (msg.arg2 == 401) {
                        handleToken401();
                    }
                    break;
            }
        } else if (msg.what == 10603) {
            // nothing to do for this message
        } else if (msg.what == 6) {
            LogUtil.i("UCloudRecPanoPlayerActivity", "文件结束回调 -> msg.arg1 = " + msg.arg1 + " arg2=" + msg.arg2);
            // Only arg2 239 is acted on. It resets both bars and labels, then ruler mode advances
            // with refreshCurrentUCloudRec while list mode stops.
            if (msg.arg2 == 239) {
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                if (isTimeruler) {
                    refreshCurrentUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopLoadingUI();
                        stopPlayUCloudRec();
                    }
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.what == 1010) {
            if (msg.arg1 == 0) {
                stopLoadingUI();
            }
        } else if (msg.what == 10314) {
            // Result of deleteRecFile. On success the list is fetched again, and the 10305 reply
            // updates this screen.
            dismissLoadingDialog();
            if (msg.arg1 == 10000) {
                showToast(getResources().getString(R.string.str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                refreshRecData();
            } else {
                showToast(getResources().getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == 10305) {
            // Result of refreshRecData. Failures only dismiss the dialog. On success the list is
            // re-read from the shared global, and an empty list ends the screen.
            dismissLoadingDialog();
            if (msg.arg1 == 10000) {
                mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
                LogUtil.i("UCloudRecPanoPlayerActivity", "handleMessage mRecInfoList size = " + mRecInfoList.size());
                if (mRecInfoList.size() > 0) {
                    LogUtil.i("UCloudRecPanoPlayerActivity", "handleMessage mRecListPosition = " + mRecListPosition);

                    // The list runs newest first, so the file that followed the deleted one in
                    // time now sits one index lower. Example: deleting index 3 of 6 selects index
                    // 2. At index 0 the selection stays 0, which is now the former index 1.
                    if (mRecListPosition > 0) {
                        mRecListPosition = mRecListPosition - 1;
                    }
                    mUCloudRecFileInfo = mRecInfoList != null && mRecListPosition < mRecInfoList.size() ? mRecInfoList.get(mRecListPosition).getDataBean() : null;
                    mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;

                    if (mUCloudRecFileInfo != null) {
                        mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()));
                        binding.tvDate.setText(mStrDate);
                        binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(mUCloudRecFileInfo.getFile_name());
                    }
                    if (mRecEventAggregateAdapter != null) {
                        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
                        mRecEventAggregateAdapter.notifyDataSetChanged();
                    }
                    if (binding.rvPlaybackList2 != null) {
                        binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                        // Same window as the click handler: up to four rows past the selection,
                        // reduced until it fits the refreshed list.
                        int firstPosition = mRecListPosition;
                        int lastPosition = firstPosition + 4;
                        if (lastPosition >= mRecInfoList.size()) {
                            lastPosition = firstPosition + 3;
                            if (lastPosition >= mRecInfoList.size()) {
                                lastPosition = firstPosition + 2;
                                if (lastPosition >= mRecInfoList.size()) {
                                    lastPosition = firstPosition + 1;
                                    if (lastPosition >= mRecInfoList.size()) {
                                        lastPosition = firstPosition;
                                    }
                                }
                            }
                        }
                        scrollToLoadRecThumbnail(firstPosition, lastPosition);
                    }
                    // The ruler slots are rebuilt from the refreshed list, and its listener is
                    // installed again.
                    initUCloudRecTimeRulersView();

                } else {
                    recFileEmptyAndFinish();
                }
            }
        }
    }

    /**
     * 获取Host成功
     */
    private void handleGetTargetBucketIndexSuccessful(Bundle bundle) {
        // Replays the request that lacked a host. The host was just added to
        // GlobalDefines.sUCloudRecHostList, so the repeated lookup inside each path now succeeds.
        // THUMBINAL reloads the last saved visible range and NEXTREC reuses the queued
        // continuation file.
        switch (bundle.getInt("TYPE")) {
            case PLAY:
                UCloudRecFileJsonParse.DataBean dataBean = bundle.getParcelable("REC_DATA");
                if (dataBean != null) {
                    startPlayUCloudRec(dataBean, bundle.getInt("SEEK_TIME"));
                }
                break;
            case DOWNLOAD:
                mRecListPosition = bundle.getInt("DOWNLOAD_POSITION");
                downloadRecFile();
                break;
            case THUMBINAL:
                scrollToLoadRecThumbnail(getCurrentFistPosition(), getCurrentLastPosition());
                break;
            case NEXTREC:
                continueNextUCloudRec(false);
                break;
        }
    }

    /*
     * 返回键
     */
    @Override
    public void onBackPressed() {
        back();
    }

    private void initView() {
        // initPlayer must run first, because initModeStatus and the play-mode handlers call
        // mPanoPlayer. The list adapter must exist before startPlayUCloudRec, which selects in it.
        initPlayer();
        initPlayModeStatus();
        initModeStatus();
        initPlayBackSeekBar();
        initEventAggregateView();
        initUCloudRecTimeRulersView();
        changeTimeRulerMode();
    }

    /**
     * 初始化RecFileList
     */
    private void initEventAggregateView() {
        // Builds the event list over the shared file list. A row click selects the row and plays
        // from 0, and the download icon checks permission first.
        mEventAggregateRvLayoutManger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvPlaybackList2.setLayoutManager(mEventAggregateRvLayoutManger);
        mRecEventAggregateAdapter = new UCloudRecFileListAdapter(mRecInfoList, new UCloudRecFileListAdapter.OnRecFileItemClickListener() {
            @Override
            public void recFileClick(int recPosition, UCloudRecFileInfo recFileInfo) {
                mRecListPosition = recPosition;
                startPlayUCloudRec(recFileInfo.getDataBean(), 0);
            }

            @Override
            public void onDownloadClick(int recPosition, UCloudRecFileInfo recFileInfo) {
                LogUtil.i("UCloudRecPanoPlayerActivity", "" + recFileInfo.toString());
                if (checkPermissionForSaveScreenshotsAndVideos()) {
                    downloadUCloudRec(recPosition, recFileInfo);
                }
            }

        }, this);
        binding.rvPlaybackList2.setAdapter(mRecEventAggregateAdapter);
        binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
        binding.rvPlaybackList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.i("UCloudRecPanoPlayerActivity", "newState " + newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE. Thumbnails load only when scrolling stops,
                // not for every row passed.
                if (newState == 0) {
                    if (mEventAggregateRvLayoutManger != null) {
                        scrollToLoadRecThumbnail(mEventAggregateRvLayoutManger.findFirstVisibleItemPosition(), mEventAggregateRvLayoutManger.findLastVisibleItemPosition());
                    }
                }
            }
        });
    }

    private int downloadUCloudRec(int position, UCloudRecFileInfo uCloudRecFileInfo)
    {
        // Starts a download and returns its code: -10 for no network, -11 when the host is still
        // being looked up, otherwise the HttpDownloader result. Row status values are 0 while
        // downloading, 1 when done, 2 after a -4 callback, 3 for result 1 and -1 on failure.
        LogUtil.d("WIFI_TAG", "83");
        if (!GlobalDefines.canRequestDataFromNetwork(UCloudRecPanoPlayerActivity.this))
        {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return -10;
        }

        String downloadUrl;
        // A configured download host overrides the per-bucket host table.
        if(GlobalConfiguration.sIsAssignUCloudDownloadHost){
            downloadUrl = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        }else {
            String ucloudHost = GlobalDefines.getTargetDownLoadHost(uCloudRecFileInfo.getDataBean().getBucket_index());
            if(ucloudHost == null){
                // Without a cached host the download is deferred. The lookup's success message
                // restores DOWNLOAD_POSITION and calls downloadRecFile again.
                getTargetBucketIndexHostList(DOWNLOAD, uCloudRecFileInfo.getDataBean(),0, position);
                return -11;
            }else {
                downloadUrl =  "http://" + ucloudHost + "/download.php?param=";
                if (downloadUrl == null)
                {
                    mRecInfoList.get(position).setDownloadStatus(-1);
                    mRecInfoList.get(position).setDownloadProgress(0);
                    mRecEventAggregateAdapter.notifyItemChanged(position, 0);
                    return -11;
                }
            }
        }

        int downloadResult = HttpDownloader.getInstance().downloadUCloudRecordFile(downloadUrl, uCloudRecFileInfo, 0, 0, new IHttpDownloadCallback()
        {
            @Override
            public void onDownload(int state, int progress, String[] sStrings)
            {
                LogUtil.i("UCloudRecPanoPlayerActivity", "state = " + state + " progress = " + progress);
                switch (state)
                {
                    // Callback states update the row's status and progress. Each is bounds-checked
                    // because the list may have been refreshed since the download began.
                    case 0:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
                        {
                            mRecInfoList.get(position).setDownloadStatus(0);
                            mRecInfoList.get(position).setDownloadProgress(progress);
                        }
                        break;

                    case 1:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
                        {
                            mRecInfoList.get(position).setDownloadStatus(1);
                            mRecInfoList.get(position).setDownloadProgress(100);
                        }
                        // The saved file is the device id and file name joined by an underscore
                        // inside the video folder. This path must match where the downloader
                        // writes for the metadata step to find the file.
                        String videoFolderPath = GlobalDefines.getVideoFilePath();
                        String fileNamePath = videoFolderPath + File.separator
                                + uCloudRecFileInfo.getDataBean().getDevice_id() + "_" + uCloudRecFileInfo.getDataBean().getFile_name();
                        // Canonical path check. A file name that resolves outside the video
                        // folder, for example one containing ../, skips the media store and MP4
                        // metadata steps.
                        if (!isInsideFolder(new File(videoFolderPath), new File(fileNamePath)))
                        {
                            LogUtil.i("UCloudRecPanoPlayerActivity", "record file path outside video folder: " + fileNamePath);
                            break;
                        }
                        GlobalDefines.updateMediaStore(getApplicationContext(), new String[]{fileNamePath});
                        UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
                        // Writes camera type, fisheye centre and radius, start time and rec type
                        // into the MP4, so the downloaded file keeps what panoramic playback
                        // needs.
                        HSMediaLibrary.AddUserInfoToMP4File(fileNamePath, dataBean.getCam_type(), dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(), DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()), dataBean.getRec_type(), 0, 0, false, 0);
                        break;

                    case -4:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
                        {
                            mRecInfoList.get(position).setDownloadStatus(2);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;

                    case 401:
                        handleToken401();
                        break;

                    default:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
                        {
                            mRecInfoList.get(position).setDownloadStatus(-1);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                }
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 1");
                // Runs for every callback state, including 401, so the row redraws with the latest
                // status.
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        });
        LogUtil.i("UCloudRecPanoPlayerActivity", "downloadResult = " + downloadResult);
        // Result 0 marks the row as downloading. -3, -5 and -4 only show toasts and leave the row
        // alone. Any other code marks the row failed.
        if (downloadResult == 0)
        {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
            {
                mRecInfoList.get(position).setDownloadStatus(0);
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 2");
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        }
        else if (downloadResult == 1)
        {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
            {
                mRecInfoList.get(position).setDownloadStatus(3);
                mRecInfoList.get(position).setDownloadProgress(0);
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 3");
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        }
        else if (downloadResult == -3)
        {
            showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
        }

        else if (downloadResult == -5)
        {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
        }

        else if (downloadResult == -4)
        {
            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
        }
        else
        {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size())
            {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 4");
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        }
        return downloadResult;
    }

    private static boolean isInsideFolder(File folder, File target) {
        try {
            // Compares canonical paths, so links and .. parts are resolved first. A separator is
            // appended before the prefix test, so /videos2/a does not count as inside /videos. An
            // IOException counts as outside.
            String folderPath = folder.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private UCloudRecFileJsonParse.DataBean findGroupDataBean(List<UCloudRecFileInfo> groupList, int bucketIndex) {
        // Returns the first file in the group stored in the given bucket, or null if none is. A
        // null result makes getTargetBucketIndexHostList return without a request.
        for (UCloudRecFileInfo info : groupList) {
            if (info.getDataBean().getBucket_index() == bucketIndex) {
                return info.getDataBean();
            }
        }
        return null;
    }

    private String getHourStr(int time) {
        // Treats time as an HHmmss integer with leading zeros dropped. Example: 93015 has five
        // digits and gives "09", 143000 gives "14", and 4500 gives "00".
        String timeStr = String.valueOf(time);
        String hourStr;
        if (timeStr.length() <= 4) {
            hourStr = "00";
        } else if (timeStr.length() == 5) {
            hourStr = "0" + timeStr.substring(0, 1);
        } else {
            hourStr = timeStr.substring(0, 2);
        }
        return hourStr;
    }

    private void scrollToLoadRecThumbnail(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        // Requests thumbnails for the hour groups covering a visible range. One hour loads one
        // group, two adjacent hours load both, and anything wider goes to checkEveryPosition. Each
        // group is flagged before its request so later scrolls skip it, and failures clear the
        // flag again. A group is matched by the first two characters of its title.
        setCurrentFistPosition(firstCompletelyVisibleItemPosition);
        setCurrentLastPosition(lastCompletelyVisibleItemPosition);
        String firstHourStr;
        String lastHourStr;
        LogUtil.i("UCloudRecPanoPlayerActivity", "run: firstPosition = " +
                firstCompletelyVisibleItemPosition +
                ", lastPosition = " +
                lastCompletelyVisibleItemPosition);
        if (firstCompletelyVisibleItemPosition >= 0 && firstCompletelyVisibleItemPosition < mRecInfoList.size()) {

            firstHourStr = getHourStr(mRecInfoList.get(firstCompletelyVisibleItemPosition).getDataBean().getTime());
            lastHourStr = getHourStr(mRecInfoList.get(lastCompletelyVisibleItemPosition).getDataBean().getTime());
            if (firstHourStr.equals(lastHourStr)) {
                // 可见区域的第一个和最后一个 position是同一小时内
                for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                    // The group index found here also indexes mUCloudGroupRecItemList, which
                    // relies on both lists being built together by sortRecFileByTime.
                    if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHourStr)) {
                        if (GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                            // 请求过这一组的缩略图了，不再重复请求
                        } else {
                            GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHourStr, i);
                        }
                        break;
                    }
                }
            } else {
                // In the newest-first list, the first visible row holds the later hour.
                if (isAdjacent(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition)) {
                    // firstCompletelyVisibleItemPosition和 lastCompletelyVisibleItemPosition的小时在相邻的小时区间内
                    for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                        if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHourStr)) {
                            if (GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                // 请求过这一组的缩略图了，不再重复请求
                            } else {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHourStr, i);
                            }
                        } else if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(lastHourStr)) {
                            if (GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                // 请求过这一组的缩略图了，不再重复请求
                            } else {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), lastHourStr, i);
                            }
                        }
                    }
                } else {
                    // 可见区域的第一个和最后一个中间跨越3个小时，例如第一个是13:00，最后一个是15:00
                    checkEveryPosition(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
                }
            }
        }
    }

    private boolean isAdjacent(int firstPosition, int LastPosition) {
        // True when the last row's hour plus one equals the first row's hour, which fits the
        // newest-first order. Example: first 143000 and last 135900 give 13 + 1 = 14, so they are
        // adjacent. Hours below ten are zero-padded so 8 + 1 compares as "09".
        boolean isAdjacent = false;
        String firstHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        String lastHourStr = getHourStr(mRecInfoList.get(LastPosition).getDataBean().getTime());
        int hour = Integer.valueOf(lastHourStr);
        String nextHourStr;
        if (++hour < 10) {
            nextHourStr = "0" + hour;
        } else {
            nextHourStr = String.valueOf(hour);
        }
        if (firstHourStr.equals(nextHourStr)) {
            isAdjacent = true;
        }
        return isAdjacent;
    }

    // 可见区域的第一个和最后一个中间跨越3个小时，例如第一个是13:00，最后一个是15:00
    private void checkEveryPosition(int firstPosition, int lastPosition) {
        // Walks every visible row and requests each hour group once, when the hour changes from
        // the previous row. Example: rows at 15, 15, 14 and 13 o'clock request groups 15, 14 and
        // 13. A group already flagged is skipped.
        String tempHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j++) {
            if (GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2).equals(tempHourStr)) {
                if (GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                    break;
                } else {
                    GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                    sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(j), tempHourStr, j);
                    break;
                }
            }
        }

        for (int i = firstPosition + 1; i <= lastPosition; i++) {
            String groupHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
            if (!tempHourStr.equals(groupHourStr)) {
                tempHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
                for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2).equals(tempHourStr)) {
                        if (GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                            break;
                        } else {
                            GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(j), tempHourStr, j);
                            break;
                        }
                    }
                }
            }
        }
    }

    // 检查某一组的缩略图，是否属于同一个bucket_index，如果不是的话对数据进行分类
    private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> uCloudGroupRecItemList, String groupHourStr, int groupPosition) {
        // Thumbnail lists are fetched per host, and rows in one hour group may be stored in
        // different buckets. The group's distinct bucket indexes are gathered first, then one
        // request goes to each bucket's host. A missing host clears the group flag, starts a
        // THUMBINAL host lookup and stops, so the saved visible range is retried later.
        if (uCloudGroupRecItemList == null) {
            return;
        }
        if (uCloudGroupRecItemList.size() > 1) {
            // 相同group内的不同的录像文件，可能在不同的bucket_index
            List<Integer> bucketIndexList = new ArrayList<>();
            // The inner loop adds a bucket only after it has failed to match every index already
            // listed. Example: buckets 2, 2, 5 give the list [2, 5].
            bucketIndexList.add(uCloudGroupRecItemList.get(0).getDataBean().getBucket_index());

            for (int k = 1; k < uCloudGroupRecItemList.size(); k++) {
                // 检查所有的bucket_index，是否有新的bucket
                boolean hasDifBucketIndex = false;
                int curBucketIndex = uCloudGroupRecItemList.get(k).getDataBean().getBucket_index();
                for (int m = 0; m < bucketIndexList.size(); m++) {
                    if (curBucketIndex == bucketIndexList.get(m)) {
                        hasDifBucketIndex = false;
                        break;
                    } else if (m >= bucketIndexList.size() - 1) {
                        hasDifBucketIndex = true;
                    }
                }
                if (hasDifBucketIndex) {
                    // 将新的bucket_index加入到列表
                    bucketIndexList.add(curBucketIndex);
                }
            }

            if (bucketIndexList.size() > 1) {
                // 出现了2个以上的bucket_index
                for (int n = 0; n < bucketIndexList.size(); n++) {
                    // Hosts before the first missing one have already been requested when the loop
                    // returns, and the later retry requests the whole group again.
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index：" + bucketIndexList.get(n));
                    String ucloudHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(n));
                    if (ucloudHost == null) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                        getTargetBucketIndexHostList(THUMBINAL, findGroupDataBean(uCloudGroupRecItemList, bucketIndexList.get(n)),0, 0);
                        return;
                    } else {
                        getRecThumbnailList(mKey, groupHourStr, ucloudHost, groupPosition);
                    }
                }
            } else {
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index：" + bucketIndexList.get(0));
                String ucloudHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0));
                if (ucloudHost == null) {
                    GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    getTargetBucketIndexHostList(THUMBINAL, uCloudGroupRecItemList.get(0).getDataBean(),0, 0);
                } else {
                    getRecThumbnailList(mKey, groupHourStr, ucloudHost, groupPosition);
                }
            }
        } else {
            // 该group内只有一个录像文件
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
            // A one-file group needs only that file's bucket host.
            String ucloudHost = GlobalDefines.getTargetDownLoadHost(uCloudGroupRecItemList.get(0).getDataBean().getBucket_index());
            if (ucloudHost == null) {
                GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                getTargetBucketIndexHostList(THUMBINAL, uCloudGroupRecItemList.get(0).getDataBean(),0, 0);
            } else {
                getRecThumbnailList(mKey, groupHourStr, ucloudHost, groupPosition);
            }
        }
    }

    private void getRecThumbnailList(String strPin, String strDate, String strRecTimeList, int position) {
        // Called with the decode key, the group's hour string and the resolved host, in that
        // order. The response nests two JSON layers. The outer one needs result 200 and a data
        // string, which Aes decodes with the key. The inner one needs result 200, count zero or
        // more and a data list. Every failure clears the group's flag so a later scroll retries.
        OkHttpUtil.getUCloudRecThumbnailList(strPin, strDate, strRecTimeList, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Each flag reset is bounds-checked because the group list may have been rebuilt
                // by a refresh while this request was running.
                if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                    GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String strRet = response.body() != null ? response.body().string() : null;
                if (strRet == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                Gson gson = new Gson();
                UCloudPlaybackFileImageListJsonParse jsonParse = null;
                try {
                    jsonParse = gson.fromJson(strRet, UCloudPlaybackFileImageListJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonParse == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                int nResult = jsonParse.getResult();
                String strImageList = jsonParse.getData();
                if (nResult != 200) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (strImageList == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String strDecoded = Aes.decodeUCloudRecImageList(strImageList, strPin);
                if (strDecoded == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                UCloudPlaybackFileImageJsonParse jsonParse_2 = null;
                try {
                    jsonParse_2 = gson.fromJson(strDecoded, UCloudPlaybackFileImageJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonParse_2 == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                LogUtil.i("UCloudRecPanoPlayerActivity", jsonParse_2.getResult() + " " + jsonParse_2.getCount());
                if (jsonParse_2.getResult() != 200) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (jsonParse_2.getCount() < 0) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (jsonParse_2.getData() == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // Matches each returned image to a row by id and stores its URL on the shared data
                // bean. Rows not in the response keep their previous link.
                ArrayList<UCloudRecFileInfo> recList = mRecInfoList;
                for (int i = 0; i < jsonParse_2.getData().size(); i++) {
                    for (int k = 0; k < recList.size(); k++) {
                        if (recList.get(k).getDataBean().getId() == jsonParse_2.getData().get(i).getId()) {
                            recList.get(k).getDataBean().setImage_link(jsonParse_2.getData().get(i).getUrl());
                            break;
                        }
                    }
                }
                // The OkHttp callback runs off the main thread, so the adapter refresh is posted
                // to the UI thread.
                UCloudRecPanoPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecEventAggregateAdapter != null) {
                            mRecEventAggregateAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void initUCloudRecTimeRulersView() {
        // Builds one TimeSlot per file for both rulers. An empty list or a missing ruler leaves
        // them untouched.
        if (mRecInfoList == null || binding.timerulerviewNormalPlayerVertical == null || mRecInfoList.size() == 0) {
            return;
        }
        if (isPortrait) {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
        } else {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
        }
        List<TimeSlot> timeSlots = new ArrayList<>();
        for (int i = 0; i < mRecInfoList.size(); i++) {
            long lStartTime = DatetimeUtils.dateToTimestamp(mRecInfoList.get(i).getDataBean().getDate(), mRecInfoList.get(i).getDataBean().getTime());
            // The slot ends one second past the file's length. Example: a 90 s file starting at T
            // occupies T to T + 91000 ms.
            long lEndTime = lStartTime + mRecInfoList.get(i).getDataBean().getRec_time_length() * 1000 + 1000;
            int type = mRecInfoList.get(i).getDataBean().getRec_type();
            TimeSlot timeSlot = new TimeSlot(DateUtils.getTodayStart(lStartTime), lStartTime, lEndTime, type);
            timeSlots.add(timeSlot);
        }
        // The cursor starts at the selected file's start time. The slot lists are set after it,
        // and the shared listener is then installed on both rulers.
        if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
            long l = DatetimeUtils.dateToTimestamp(mRecInfoList.get(mRecListPosition).getDataBean().getDate(),
                    mRecInfoList.get(mRecListPosition).getDataBean().getTime());
            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(l);
            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(l);
        }
        binding.timerulerviewNormalPlayerVertical.setVideoTimeSlot(timeSlots);
        binding.timerulerviewNormalPlayerHorizontal.setVedioTimeSlot(timeSlots);
        setUCloudRecTimeRulerListener();
    }

    private void updateUCloudRecRuleViewUI(long time) {
        // Called with each player time. The UI work is posted to the UI thread. It skips updates
        // during a debounced ruler play and starts the one-second lock after a seek or drag. While
        // that lock's timer exists nothing updates, so a frame from before the seek cannot move
        // the cursor back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // First callback after a start or drag: the time is only recorded as the baseline.
                if (lLastSaveAxisTime == 0 || mUCloudRecFileInfo == null) {
                    lLastSaveAxisTime = time;
                    return;
                }
                if (isDelayPlay) {
                    return;
                }
                if (isSeekTime || mIsTimeBarMoving) {
                    mIsTimeBarMoving = false;
                    isSeekTime = false;
                    startDisTimestampTimer();
                }
                if (disTimestampTimer != null) {
                    return;
                }
                stopLoadingUI();
                if (!isVideoShow) {
                    isVideoShow = true;
                }
                //更新时间轴游标
                if ((time - lLastSaveAxisTime) >= 1000
                        || lLastSaveAxisTime > time) {
                    lLastSaveAxisTime = time;
                    // Times on another date do not move the cursor, except that a time past the
                    // end of mStrDate's day pins it to that end.
                    if (mStrDate.equals(DatetimeUtils.timestampToDate("yyyy-MM-dd", time))) {
                        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(time);
                        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(time);
                    } else {
                        long l = DateUtils.getTodayEnd(DatetimeUtils.dateToTimestamp("yyyy-MM-dd", mStrDate));
                        if (time > l) {
                            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(l);
                            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(l);
                        }
                    }
                    binding.timerulerviewNormalPlayerVertical.checkScrollBarSwitch();
                    binding.timerulerviewNormalPlayerHorizontal.checkScrollBarSwitch();
                    long lTotal = mUCloudRecFileInfo.getRec_time_length() * 1000;
                    if (lTotal == 0) {
                        return;
                    }
                    // Past the file's length, the labels and bars are left as they were.
                    long lPass = time - lRecStartTimestamp;
                    if (lPass > lTotal) {
                        return;
                    }
                    String strStartTime = mDateFormatPlayer.format(new Date(lPass));
                    binding.txtCloudRecPlayerVertiialStartTime.setText(strStartTime);
                    binding.txtCloudRecPlayerHorizontalStartTime.setText(strStartTime);
                    // Percent in whole seconds. Example: 45,500 ms into a 120,000 ms file gives 45
                    // * 100 / 120 = 37.
                    long durationTime = lPass / 1000 * 100 / (lTotal / 1000);
                    binding.seekbarCloudRecPlayerVertiial.setProgress((int) durationTime);
                    binding.seekbarCloudRecPlayerHorizontal.setProgress((int) durationTime);
                }
            }
        });
    }

    private void setUCloudRecTimeRulerListener() {
        // One listener serves both rulers. isLeftMoving records the drag direction that
        // onTimeRulerMoveFinish uses to pick a file when a drop falls in a gap. A drag cancels any
        // pending debounced play. Moving resets the baseline so callbacks during the drag only
        // record times.
        OnBarMoveListener listener = new OnBarMoveListener() {
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeftMoving, long time) {
                this.isLeftMoving = isLeftMoving;
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long time) {
                mIsTimeBarMoving = true;
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long time) {
                // The drop is ignored once the activity is finishing, so no new stream starts
                // while it closes.
                if (isFinishing()) {
                    return;
                }
                onTimeRulerMoveFinish(time, isLeftMoving);
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }

            @Override
            public void onMoveExceedStartTime() {
                // Past the start of the ruler, the last index is played, which is the earliest
                // file in the newest-first list.
                if (mRecInfoList == null || mRecInfoList.size() == 0) {
                    return;
                }
                mRecListPosition = mRecInfoList.size() - 1;
                UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                startPlayUCloudRec(dataBean, 0);
            }

            @Override
            public void onMoveExceedEndTime() {
                if (mRecInfoList == null) {
                    return;
                }
                // Past the end, index 0 is played, the newest file.
                mRecListPosition = 0;
                if (mRecInfoList.size() > 0) {
                    UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                    startPlayUCloudRec(dataBean, 0);
                }
            }
        };
        binding.timerulerviewNormalPlayerVertical.setOnBarMoveListener(listener);
        binding.timerulerviewNormalPlayerHorizontal.setOnBarMoveListener(listener);
    }

    private void onTimeRulerMoveFinish(long time, boolean isLeftMoving) {
        // A drop inside the file already playing seeks within it instead of restarting.
        if (mUCloudRecFileInfo != null && mIsPlaying) {
            long lStartTimestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            if (time >= lStartTimestamp && time < (lStartTimestamp + mUCloudRecFileInfo.getRec_time_length() * 1000)) {
                setSeekTimePlay(mUCloudRecFileInfo.getId(), (int) ((time - lStartTimestamp) / 1000));
                return;
            }
        }

        // Otherwise the list is scanned from newest to oldest. The scan stops at the file
        // containing the time, or at the first file that ended before it.
        boolean isInTime = false;
        int position = mRecListPosition;
        UCloudRecFileJsonParse.DataBean dataBeanPlay = null;
        int i = 0;
        // Walk the list until the time falls inside a recording or lies after its end
        for (; i < mRecInfoList.size(); i++) {
            position = i;
            dataBeanPlay = mRecInfoList.get(i).getDataBean();
            long lStartTime = DatetimeUtils.dateToTimestamp(dataBeanPlay.getDate(), dataBeanPlay.getTime());
            long lEndTime = lStartTime + dataBeanPlay.getRec_time_length() * 1000;
            if (time >= lStartTime && time < lEndTime) {
                isInTime = true;
                break;
            } else if (time > lEndTime) {
                break;
            }
        }
        // A drop in a gap picks the later neighbour unless the bar was moving left. Example: files
        // [0] 12:00 to 12:10 and [1] 11:00 to 11:05, dropped at 11:30, stop at i = 1. Not moving
        // left, i becomes 0 and 12:00 plays. Moving left keeps 11:00.
        if (!isInTime && !isLeftMoving && i > 0) {
            i--;
            if (i < mRecInfoList.size()) {
                dataBeanPlay = mRecInfoList.get(i).getDataBean();
                position = i;
            }
        }
        if (dataBeanPlay == null) {
            return;
        }

        // Files shorter than 3 s, the seek-to-end threshold, are replaced by the next later file.
        if (dataBeanPlay.getRec_time_length() < 3) {
            i--;
            if (i >= 0 && i < mRecInfoList.size()) {
                dataBeanPlay = mRecInfoList.get(i).getDataBean();
                position = i;
            }
        }
        if (dataBeanPlay == null) {
            return;
        }

        mRecListPosition = position;
        // A gap drop snaps the cursor to the chosen file's start, so the offset passed below is 0.
        // A drop inside a file plays from its offset in seconds after the 500 ms debounce.
        if (!isInTime) {
            time = DatetimeUtils.dateToTimestamp(dataBeanPlay.getDate(), dataBeanPlay.getTime());
        }
        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(time);
        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(time);

        startDelayPlayTimer(dataBeanPlay, (int) ((time - DatetimeUtils.dateToTimestamp(dataBeanPlay.getDate(), dataBeanPlay.getTime())) / 1000));
    }

    private void initPlayer() {
        // The player gets the application context. Its fisheye view keeps the screen on and sends
        // touches to the gesture detector. Player messages go to mBaseActivityHandler, which
        // handleMessage receives. Hardware decoding is turned off.
        mPanoPlayer = new HSMediaPlayer(this.getApplicationContext(), false);
        GLFisheyeView surfaceView = new GLFisheyeView(this);

        surfaceView.setDisplayMode(5);
        surfaceView.setMode(mPlayMode);
        surfaceView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(surfaceView);
        surfaceView.setKeepScreenOn(true);
        binding.flCloudRecPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);

        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
 /* 时间戳水印回调 */
      mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            // The OSD time text comes from the player. It is posted to the UI thread before it is
            // written to the label.
            @Override
            public void setTimeText(String strTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tvPlayerTime != null) {
                            binding.tvPlayerTime.setText(strTime);
                        }
                    }
                });
            }
        });
        //设置播放回调
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            // setTime feeds the ruler and seek bars. The finish callback resets position to 0,
            // advances in ruler mode or stops in list mode, and restores the landscape progress
            // panel.
            @Override
            public void setTime(long time) {
                updateUCloudRecRuleViewUI(time);
            }

            @Override
            public void onReceiveFinishMSG(int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "onReceiveFinishMSG: ");
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);

                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");

                        // Marks the file complete before advancing, so a resume in between does
                        // not restart it.
                        isPlayCompleted = true;
                        if (isTimeruler) {
                            gotoNextUCloudRec();
                        } else {
                            if (mIsPlaying) {
                                stopLoadingUI();
                                stopPlayUCloudRec();
                            }
                        }
                        //横屏进度条控制栏
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

        });
    }

    private void startPlayUCloudRec(UCloudRecFileJsonParse.DataBean recFileInfo, int seekTime) {
        // Central start path. It shows loading, stops any current stream and selects
        // mRecListPosition in the list before resolving a host. Without a host it defers to a PLAY
        // lookup, and the old stream stays stopped until the lookup answers.
        if (mPanoPlayer == null || recFileInfo == null) {
            return;
        }
        binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(recFileInfo.getFile_name());
        startLoadingUI();
        stopPlayUCloudRec();
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        mRecEventAggregateAdapter.notifyDataSetChanged();
        int bucket_index = recFileInfo.getBucket_index();
        // The miniature toggle picks a separate host table. The chosen IP and port are kept in
        // mEcsIP and mEcsPort.
        if(isPlayMiniature()){
            mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucket_index);
            mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucket_index);
            LogUtil.e("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec -> 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }else {
            mEcsIP = GlobalDefines.getTargetPlayBackIP(bucket_index);
            mEcsPort = GlobalDefines.getTargetPlayBackPort(bucket_index);
            LogUtil.e("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec -> 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }

        if (mEcsIP == null || mEcsPort == 0) {
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec ,获取不到bucket index对应的Host，重新请求获取");
            getTargetBucketIndexHostList(PLAY, recFileInfo, seekTime, 0);
            return;
        }
        // The baseline is reset so the first time callback only records it. The file becomes
        // current only after the host check, so a deferred start keeps the previous file as
        // current.
        lLastSaveAxisTime = 0;
        isPlayCompleted = false;
        mUCloudRecFileInfo = recFileInfo;

        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
        Defines._capWidth = 0;
        Defines._capHeight = 0;


        // The elapsed position shown on the bars is player time minus this value.
        lRecStartTimestamp = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(),recFileInfo.getTime());
        LogUtil.i("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
        long endTimeLength = recFileInfo.getRec_time_length();
        // The end label shows the file length: a Date of length * 1000 ms formatted with
        // mDateFormatPlayer.
        String endTime = mDateFormatPlayer.format(new Date(endTimeLength * 1000));
        binding.txtCloudRecPlayerVertiialEndTime.setText(endTime);
        binding.txtCloudRecPlayerHorizontalEndTime.setText(endTime);


        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();

        LogUtil.i("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: userID = " + ",deviceID = " + recFileInfo.getDevice_id() +
                ",channel = " + recFileInfo.getChannel() + ",IP = " + mEcsIP +
                ",端口 = " + mEcsPort + "，主键 = " + recFileInfo.getId() + "，Server_time = " + recFileInfo.getServer_time() +
                "，横坐标 = " + recFileInfo.getPano_center_x() + "，纵坐标 = " + recFileInfo.getPano_center_y() + "，半径 = " + recFileInfo.getPano_radius() +
                " " + recFileInfo.getRec_type());

        UCloudPlayInfo playInfo = new UCloudPlayInfo();
        playInfo.setPlayWnd(0);
        playInfo.setAccountId(recFileInfo.getUser_id());
        playInfo.setAccessToken(GlobalDefines.sAccessToken);
        playInfo.setDeviceId(recFileInfo.getDevice_id());
        playInfo.setChannel(recFileInfo.getChannel());
        playInfo.setIp(mEcsIP);
        playInfo.setPort(mEcsPort);
        playInfo.setFileId(recFileInfo.getId());

        // The start point is the file's server time plus the offset in seconds, the same sum
        // setSeekTimePlay uses.
        playInfo.setPlayTimestamp(recFileInfo.getServer_time() + seekTime);

        playInfo.setAudio(mPlaySound);
        playInfo.setCamType(recFileInfo.getCam_type());
        playInfo.setPanoX(recFileInfo.getPano_center_x());
        playInfo.setPanoY(recFileInfo.getPano_center_y());
        playInfo.setPanoR(recFileInfo.getPano_radius());
        playInfo.setSpeed(mPlaySpeed);
        //普通录像 回放类型=1
        playInfo.setPlayType(1);

        //缩影录像 回放类型=3
        if(isMiniaturePlay(recFileInfo)){
            // isMiniaturePlay decides between play type 1 and 3, and gotoNextUCloudRec and
            // refreshCurrentUCloudRec compare against the value recorded below.
            playInfo.setPlayType(3);
        }

        // A share key arrives Base64-encoded and is passed to the player as raw bytes.
        if (recFileInfo.getShare_key() != null && recFileInfo.getShare_key().length() > 0) {
            playInfo.setsKey(Base64.decode(recFileInfo.getShare_key(), Base64.NO_WRAP));
            LogUtil.d("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: sKey=" + recFileInfo.getShare_key() +
                    ", hex=" + Functions.byte2hex(Base64.decode(recFileInfo.getShare_key(), Base64.NO_WRAP)));
        }
        mCurPlayType = playInfo.getPlayType();

        mPanoPlayer.startPlayUCloudRecFile(playInfo);
        // Only a start from 0 resets the labels. A start with an offset keeps the bars until the
        // first time callback moves them.
        if (seekTime == 0) {
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
        }
        if (mIsPlayVoice){
            mPanoPlayer.playAudio();
        }
        mPanoPlayer.enableAudio(mIsPlayVoice);
        mIsPlaying = true;

        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_stop);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
    }

    private void getTargetBucketIndexHostList(final int type, final UCloudRecFileJsonParse.DataBean dataBean, final int seekTime, final int nDownloadPosition) {
        // Looks up the host list for the file's bucket. A success adds the host to the global
        // table and posts 10306 with arg1 10000 and a bundle holding the type, the file, the seek
        // time and the download position. Failures post arg1 10001 with the server error code, or
        // -1 for network or parse errors. Cancelled calls report nothing.
        if (dataBean == null) {
            return;
        }
        int bucketIndex = dataBean.getBucket_index();
        OkHttpUtil.accordingBucketIndexGetHostList(bucketIndex, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = null;
                // An unsuccessful response is closed and produces no message.
                if (!response.isSuccessful()) {
                    response.close();
                }
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        responseText = response.body().string();
                    }
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList: " + responseText);
                    if (responseText != null) {
                        if (!call.isCanceled()) {
                            LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList -> pass");
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse data = null;
                            try {
                                data = gson.fromJson(responseText, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList -> pass -> exception = " + e);
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                            if (data != null) {
                                LogUtil.i("UCloudRecPanoPlayerActivity", "run: getTargetBucketIndexHostList -> result = " + data.getResult() + ",errorCode = " + data.getError_code());
                                if (data.getResult() == 0 && data.getError_code() == 0) {
                                    if (data.getData() != null) {
                                        GlobalDefines.sUCloudRecHostList.add(data.getData());
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("TYPE", type);
                                        bundle.putParcelable("REC_DATA", dataBean);
                                        bundle.putInt("SEEK_TIME", seekTime);
                                        bundle.putInt("DOWNLOAD_POSITION", nDownloadPosition);
                                        sendMsgWithBundle(10306, 10000, data.getError_code(), bundle);
                                    }
                                } else {
                                    sendFailureMsg(data.getError_code());
                                }
                            }
                        }
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                // Sends the failure result as message 10306, arg1 10001, with the error code in
                // arg2.
                sendMsg(10306, 10001, errorCode);
            }
        });
    }

    private void stopPlayUCloudRec() {
        // Clears the continuation queues first so a prefetched file is not shown after a manual
        // stop. Both timers are cancelled, the stream and audio cache are stopped, and the pause
        // button turns back into a play button.
        LogUtil.i("UCloudRecPanoPlayerActivity", "stopPlayUCloudRec: ");
        if (mPanoPlayer == null) {
            return;
        }
        if(mContinueRecInfoList != null){
            mContinueRecInfoList.clear();
        }
        if(mContinuePosList != null){
            mContinuePosList.clear();
        }
        stopDelayPlayTimer();
        stopDisTimestampTimer();
        mPanoPlayer.stopPlayUCloudRecFile();
        clearAudioCache();
        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        isVideoShow = false;
        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_play);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_play);
    }

    private void clearAudioCache() {
        if(mPanoPlayer != null){
            mPanoPlayer.clearAudioCache();
        }
    }

    public static void actionStart(Context context, int iDeviceID, int iRecFilePosition, String sDecodeKey, String sHost, String sDate, int iCamType, boolean miniatureStatus) {
        // The keys written here are the ones initData reads. Both sides must change together.
        Intent intent = new Intent(context, UCloudRecPanoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recordFilePostion", iRecFilePosition);
        bundle.putInt("device_id", iDeviceID);
        bundle.putString("key_decode_key", sDecodeKey);
        bundle.putString("host", sHost);
        bundle.putString("key_date", sDate);
        bundle.putInt("key_cam_type_key", iCamType);
        bundle.putBoolean("key_miniature_status", miniatureStatus);
        intent.putExtra("msgData", bundle);
        context.startActivity(intent);
    }

    private void gotoNextUCloudRec() {
        // Advances to the next recording after the current file ends in ruler mode. If
        // continueNextUCloudRec queued a file, only the UI state and the player's display type
        // follow that queued file; no stream is started here. Otherwise the position moves down
        // one index.
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        if (mContinueRecInfoList != null && mContinueRecInfoList.size() > 0 && mContinuePosList != null && mContinuePosList.size() > 0) {
            UCloudRecFileJsonParse.DataBean showBean = mContinueRecInfoList.get(0);
            mContinueRecInfoList.remove(0);
            int tempPos = mContinuePosList.get(0);
            mContinuePosList.remove(0);

            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: showBean =  " + showBean.getFile_name());

            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(showBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(tempPos);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            // The next file's start time becomes the base for elapsed time, so the bars restart
            // from 0 when the queued file arrives.
            lRecStartTimestamp = (DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime()));

            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: lRecStartTimestamp = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));

            long lRecListEndTimeSeconds = (long) showBean.getRec_time_length();
            mRecListPosition = tempPos;
            String sRecListEndTime = mDateFormatPlayer.format(new Date(lRecListEndTimeSeconds * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(sRecListEndTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(sRecListEndTime);
            mUCloudRecFileInfo = showBean;
            int nTempPlayType = UCloudRecPanoPlayerActivity.this.isMiniaturePlay(showBean) ? 3 : 1;
            mPanoPlayer.setDisplayType(nTempPlayType);
            return;
        }

        UCloudRecPanoPlayerActivity.this.mRecListPosition--;
        if (UCloudRecPanoPlayerActivity.this.mRecListPosition < mRecInfoList.size() && UCloudRecPanoPlayerActivity.this.mRecListPosition >= 0) {
            UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(UCloudRecPanoPlayerActivity.this.mRecListPosition).getDataBean();
            if (dataBean == null) {
                return;
            }

            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: ");

            // Files that start at least 60 s before the current file ends are skipped as
            // overlapping. Example: current 10:00:00 for 300 s ends at 10:05:00, so a file at
            // 10:03:00 is skipped and one at 10:04:30 plays.
            long reciprocalTime = (DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()) + (mUCloudRecFileInfo.getRec_time_length() * 1000));
            long nextTime;
            while ((nextTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime())) < reciprocalTime && (reciprocalTime - nextTime) >= (60 * 1000)) {// 60000 毫秒，跳过与当前录像重叠 1 分钟以上的录播文件
                UCloudRecPanoPlayerActivity.this.mRecListPosition--;
                if (UCloudRecPanoPlayerActivity.this.mRecListPosition >= mRecInfoList.size()) {// 没有下一个节目，停播
                    break;
                }
                if (UCloudRecPanoPlayerActivity.this.mRecListPosition < 0) {
                    break;
                }
                dataBean = mRecInfoList.get(UCloudRecPanoPlayerActivity.this.mRecListPosition).getDataBean();
            }

            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name()); // 更新顶层text
            mRecEventAggregateAdapter.setSelectPosition(UCloudRecPanoPlayerActivity.this.mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lLastSaveAxisTime = 0;
            isPlayCompleted = false;

            lRecStartTimestamp = (DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()));

            long lRecListEndTimeSeconds = (long) dataBean.getRec_time_length();
            String sRecListEndTime = mDateFormatPlayer.format(new Date(lRecListEndTimeSeconds * 1000));
            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));

            binding.txtCloudRecPlayerVertiialEndTime.setText(sRecListEndTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(sRecListEndTime);

            String host = GlobalDefines.getTargetPlayBackIP(dataBean.getBucket_index());
            int port = GlobalDefines.getTargetPlayBackPort(dataBean.getBucket_index());
            int playType = isMiniaturePlay(dataBean) ? 3 : 1;
            byte[] keyBuff = null;
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                keyBuff = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }

            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: parse next " + host + " " + port + " " + playType + " " + mCurPlayType);

            // The running stream is only continued when the target host resolved to a non-zero
            // port and the play type and the current file's host are unchanged. Any other case
            // restarts playback from offset 0 with the new file.
            if (host != null && port != 0 && playType == mCurPlayType && host.equals(GlobalDefines.getTargetPlayBackIP(mUCloudRecFileInfo.getBucket_index())) && port == GlobalDefines.getTargetPlayBackPort(mUCloudRecFileInfo.getBucket_index())) {
                // Continuing keeps the open connection and only names the next file id, its server
                // time and share key.
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(mUCloudRecFileInfo.getId(), mUCloudRecFileInfo.getServer_time(), keyBuff);
            } else {
                UCloudRecPanoPlayerActivity.this.startPlayUCloudRec(dataBean, 0);
            }
        }

        if (UCloudRecPanoPlayerActivity.this.mRecListPosition < 0) {// 没有更早的节目
            // Walking past index 0 means no later recording exists. The position is clamped back
            // to 0 and playback stops.
            UCloudRecPanoPlayerActivity.this.mRecListPosition = 0;
            // 停止播放
            stopPlayUCloudRec();
        }
    }

    private void refreshCurrentUCloudRec() {
        // Like gotoNextUCloudRec, but without the overlap skip and the queue. The stream continues
        // when the next file has the same bucket index and play type. A different bucket or type
        // restarts it from 0.
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null) {
            return;
        }
        int playType;
        if (mUCloudRecFileInfo != null) {
            UCloudRecPanoPlayerActivity.this.mRecListPosition--;
            if (UCloudRecPanoPlayerActivity.this.mRecListPosition < mRecInfoList.size() && UCloudRecPanoPlayerActivity.this.mRecListPosition >= 0) {
                UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(UCloudRecPanoPlayerActivity.this.mRecListPosition).getDataBean();
                if (dataBean != null) {

                    LogUtil.i("UCloudRecPanoPlayerActivity", "refreshCurrentUCloudRec: ");

                    binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
                    mRecEventAggregateAdapter.setSelectPosition(UCloudRecPanoPlayerActivity.this.mRecListPosition);
                    mRecEventAggregateAdapter.notifyDataSetChanged();

                    lRecStartTimestamp = (DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()));
                    long lRecListEndTimeSeconds = (long) dataBean.getRec_time_length();
                    String sRecListEndTime = mDateFormatPlayer.format(new Date(lRecListEndTimeSeconds * 1000));
                    LogUtil.i("UCloudRecPanoPlayerActivity", "refreshCurrentUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(sRecListEndTime);
                    binding.txtCloudRecPlayerHorizontalEndTime.setText(sRecListEndTime);
                    playType = isMiniaturePlay(dataBean) ? 3 : 1;

                    byte[] keyBuff = null;
                    if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                        keyBuff = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
                    }

                    if (dataBean.getBucket_index() == mUCloudRecFileInfo.getBucket_index() && playType == mCurPlayType) {
                        mUCloudRecFileInfo = dataBean;
                        mPanoPlayer.continuePlayNextUCloudRec(mUCloudRecFileInfo.getId(), mUCloudRecFileInfo.getServer_time(), keyBuff);
                    } else {
                        UCloudRecPanoPlayerActivity.this.startPlayUCloudRec(dataBean, 0);
                    }
                }
            }
            // Walking past index 0 clamps the position, clears the loading spinner and stops
            // playback.
            if (UCloudRecPanoPlayerActivity.this.mRecListPosition < 0) {// 没有更早的节目
                UCloudRecPanoPlayerActivity.this.mRecListPosition = 0;
                stopLoadingUI();
                // 停止播放
                stopPlayUCloudRec();
            }
        }
    }

    private void continueNextUCloudRec(boolean isAutoPlayer) {
        // Prefetches the next file and hands it to the player with continuePlayNextUCloudRec. The
        // file is queued before its host is checked. When the host is missing, the NEXTREC retry
        // passes false with a non-empty queue, so the queued file is reused instead of queuing the
        // one after it.
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // 预先解析下一个连播文件并缓存，避免递归

        if (mContinueRecInfoList == null) {
            mContinueRecInfoList = new ArrayList<>();
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: mContinueRecInfoList == null");
        }
        if (mContinuePosList == null) {
            mContinuePosList = new ArrayList<>();
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: mContinuePosList == null");

        }
        LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: list size = " + mContinueRecInfoList.size() + " " + mContinuePosList.size());

        UCloudRecFileJsonParse.DataBean beforeDataBean;
        UCloudRecFileJsonParse.DataBean dataBean;
        int pos = 0;
        if (isAutoPlayer || mContinueRecInfoList.size() == 0) {
            // Each prefetch chains from the last queued file, or from the current file when the
            // queue is empty. The two queues stay the same length, so one index serves both.
            beforeDataBean = mContinueRecInfoList.size() == 0 ? mUCloudRecFileInfo : mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
            int beforePos = mContinuePosList.size() == 0 ? mRecListPosition : mContinuePosList.get(mContinueRecInfoList.size() - 1);
            pos = beforePos - 1;

            if (pos < mRecInfoList.size() && pos >= 0) {
                LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: parse info start " + beforeDataBean.getFile_name());
                dataBean = mRecInfoList.get(pos).getDataBean();
                if (dataBean == null) {
                    return;
                }
            } else {
                return;
            }
            long reciprocalTime = (DatetimeUtils.dateToTimestamp(beforeDataBean.getDate(), beforeDataBean.getTime()) + (beforeDataBean.getRec_time_length() * 1000));
            long nextTime;
            // The same 60 s overlap skip as gotoNextUCloudRec, measured from the end of the file
            // before it.
            while ((nextTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime())) < reciprocalTime && (reciprocalTime - nextTime) >= (60 * 1000)) {// 60000 毫秒，跳过与上一个录像重叠 1 分钟以上的录播文件
                pos = pos - 1;
                if (pos >= mRecInfoList.size() || pos < 0) {
                    break;
                }
                dataBean = mRecInfoList.get(pos).getDataBean();
            }

            mContinueRecInfoList.add(dataBean);
            mContinuePosList.add(pos);
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: parse info end " + pos + " " + beforePos);
        } else {
            dataBean = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
        }

        if (dataBean == null) {
            return;
        }
        int bucketIndex = dataBean.getBucket_index();
        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
        if (mEcsIP == null || mEcsPort == 0) {
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: getTargetBucketIndexHostList-> " + bucketIndex);
            getTargetBucketIndexHostList(NEXTREC, dataBean, 0, 0);
            return;
        }
        // Only file, time, host, type, speed and key are set. The account, device and fisheye
        // fields stay with the stream already running.
        UCloudPlayInfo tempPlayInfo = new UCloudPlayInfo();
        tempPlayInfo.setFileId(dataBean.getId());
        tempPlayInfo.setPlayTimestamp(dataBean.getServer_time());
        tempPlayInfo.setIp(mEcsIP);
        tempPlayInfo.setPort(mEcsPort);
        tempPlayInfo.setPlayType(1); //1：正常播放，3：缩略图播放
        tempPlayInfo.setSpeed(mPlaySpeed);
        if (isMiniaturePlay(dataBean)) {
            tempPlayInfo.setPlayType(3);
        }
        if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
            tempPlayInfo.setsKey(Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP));
        }
        LogUtil.i("UCloudRecPanoPlayerActivity", "continuePlayNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime())));
        mPanoPlayer.continuePlayNextUCloudRec(tempPlayInfo);
    }

    private void startLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        // Only a GONE spinner is shown, so repeated calls are harmless.
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.GONE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.VISIBLE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.GONE);
        }

    }

    private void initPlayBackSeekBar() {
        // Both bars use 0 to 100, the scale getCurSeekBarPositionTime and
        // updateUCloudRecRuleViewUI assume.
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);

        binding.seekbarCloudRecPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerHorizontal.setMax(100);
        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
    }

    private void back() {
        // Back in landscape only rotates to portrait. During a download the dialog offers
        // cancelling every download and stays on the screen. Otherwise confirming stops playback,
        // resets speed, detaches the time callback and releases the player before finishing. The
        // null field then makes onDestroy skip the release.
        if (!isPortrait) {
            toggleScreen();
        } else {
            if (HttpDownloader.getInstance().isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    stopPlayUCloudRec();
                    if (mPanoPlayer != null) {
                        mPanoPlayer.setPlayBackSpeed(1.0f);
                        mPanoPlayer.setTimeCallback(null);
                        mPanoPlayer.release();
                        mPanoPlayer = null;
                    }
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            });
        }

    }

    /**
     * 初始化horizontal播放模式
     */
    private void initPlayModeStatus() {
        // The landscape strip offers two modes, 0 and 4, with matching icons on the strip and on
        // the portrait button. The switch then sets the icons from the starting mPlayMode.
        binding.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 0;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            }
        });
        binding.ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
            }
        });


        switch (mPlayMode) {
            case 6: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_white);
            }
            break;
            case 4: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
            }
            break;
            case 7: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_white);
            }
            break;
            case 11: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_white);
            }
            break;
            case 0: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
            }
            break;
            case 3: {
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_white);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 分屏模式设置
     */
    private void showPlayModeSetting(View v) {
        // Only while playing. A fresh popup is built each time, and any open one is dismissed
        // first. Correction mode 0 offers modes 0, 3, 7, 11 and 6, while mode 1 offers 0 and 4. h2
        // and w2 size the content so it can be centred over the player.
        LogUtil.d("UCloudRecPanoPlayerActivity", "showPlayModeSetting mMode= " + mMode);
        if (mPanoPlayer == null || !mIsPlaying) {
            return;
        }

        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        int h2 = 0, w2 = 0;
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        if (mMode == 0) {
            View contentViewLayout = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout2, null);
            ImageView ivCell1 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_1);
            ImageView ivCell2 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_2);
            ImageView ivCell3 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_3);
            ImageView ivCell4 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_4);
            ImageView ivCell5 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_5);
            ImageView ivCell6 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);

            ivCell6.setVisibility(View.INVISIBLE);

            // Width is five 58 dp cells and height is 60 dp, converted with dp2px.
            h2 = GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 60);
            w2 = GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 58) * 5;
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + h2 + ",h1=" + contentViewLayout.getHeight() + ",w1=" + contentViewLayout.getWidth());

            if (mReversePRI) {// 显示
                ivCell6.setVisibility(View.VISIBLE);
                w2 = w2 + GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 58);
                if (mIsReverse) {
                    ivCell6.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    ivCell6.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                ivCell6.setVisibility(View.GONE);
            }

            ivCell6.setVisibility(View.GONE);

            switch (mPlayMode) {
                case 0: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                }
                break;
                case 6: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4);
                }
                break;
                case 7: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                }
                break;
                case 11: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                }
                break;
                case 3: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode3);
                    ivCell3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivCell4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivCell5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                }
                break;
                default:
                    break;
            }

            // Each cell applies its mode to the fisheye view, updates the portrait mode icon and
            // closes the popup.
            ivCell1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 0;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 3;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 7;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 11;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 6;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPanoPlayer == null || !mIsPlaying) {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                        return;
                    }
                    mIsReverse = !mIsReverse;// 倒置标志
                    mPanoPlayer.setCamImageOrientation(1000);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentViewLayout);
        } else if (mMode == 1) {
            View contentViewLayout = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout2, null);
            ImageView ivCell1 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_cell_1);
            ImageView ivCell2 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_cell_2);
            ImageView ivCell3 = contentViewLayout.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);

            h2 = GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 60);
            w2 = GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 58) * 2;
            if (mReversePRI) {// 显示
                ivCell3.setVisibility(View.VISIBLE);
                w2 = w2 + GlobalDefines.dp2px(UCloudRecPanoPlayerActivity.this, 58);
                if (mIsReverse) {
                    ivCell3.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    ivCell3.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                ivCell3.setVisibility(View.GONE);
            }
            ivCell3.setVisibility(View.GONE);

            switch (mPlayMode) {
                case 0: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                }
                break;
                case 4: {
                    ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                }
                break;
                default:
                    break;
            }

            ivCell1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 0;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 4;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivCell3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPanoPlayer == null || !mIsPlaying) {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                        return;
                    }
                    mIsReverse = !mIsReverse;// 倒置标志
                    mPanoPlayer.setCamImageOrientation(1000);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentViewLayout);
        }

        // Centres the popup horizontally: container width / 2 - w2 / 2. Example: 1080 px and w2
        // 870 px give 105. It opens above the player, or above the progress panel when that is
        // visible.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.GONE) {
            mPlayModeSettingPopupWindow.showAsDropDown(binding.flCloudRecPlayerContainer, binding.flCloudRecPlayerContainer.getWidth() / 2 - w2 / 2, -h2);
        } else {
            String msg = "contentViewHeight=," + "h2=" + h2 + ",w2=" + w2;
            LogUtil.d("UCloudRecPanoPlayerActivity", msg);
            mPlayModeSettingPopupWindow.showAsDropDown(binding.llCloudRecPlayerVerticalProgressControl, binding.flCloudRecPlayerContainer.getWidth() / 2 - w2 / 2, -(h2 + binding.llCloudRecPlayerVerticalProgressControl.getHeight()));
        }
    }

    /**
     * 初始化校正模式
     */
    private void initModeStatus() {
        // Maps the launch camera type to a correction mode and fix type. The mode button's height
        // is 40 dp in mode 0 and 44 dp in mode 1, matching the two icons.
        if (mCamType == 1) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
        } else if (mCamType == 2) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
        }
        if (mMode == 0) {
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 1) {
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
        }
    }

    /**
     * 切换校正模式
     */
    private void showModeSetting() {
        // Toggles the correction mode. The display mode is reset to 0 because the two modes offer
        // different display lists, so a mode chosen in one may not exist in the other. The
        // landscape strip icons are reset to match.
        if (mMode == 1) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
            mPlayMode = 0;
            binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
        } else if (mMode == 0) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
            mPlayMode = 0;
            binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
        }
    }

    /**
     * 显示校正模式
     */
    private void showModeSetting(View v) {
        // Popup variant of the correction mode switch: the wall choice sets mode 1 and the cell
        // choice mode 0. Each has the same effects as the toggle. It does nothing unless playing.
        // Its offset uses the progress panel's width even when anchored to the player.
        int h2 = GlobalDefines.dp2px(this, 60);
        int w2 = GlobalDefines.dp2px(this, 58) * 2;
        if (mPanoPlayer == null) {
            return;
        }
        if (!mIsPlaying) {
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
        mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mModeSettingPopupWindow.setOutsideTouchable(true);
        mModeSettingPopupWindow.setFocusable(true);
        mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        // 设置popupWindow里的按钮的事件
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout2, null);

        ImageView wallImageView = (ImageView) contentView.findViewById(R.id.iv_popup_mode_setting_wall);
        ImageView cellImageView = (ImageView) contentView.findViewById(R.id.iv_popup_mode_setting_cell);

        if (mMode == 1) {
            wallImageView.setImageResource(R.drawable.preview_btn_installmode2);
            cellImageView.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 0) {
            wallImageView.setImageResource(R.drawable.preview_btn_installmode2_white);
            cellImageView.setImageResource(R.drawable.preview_btn_installmode1);
        }
        wallImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMode = 1;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

                ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
                layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();

            }
        });
        cellImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMode = 0;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

                ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
                layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();
            }
        });

        mModeSettingPopupWindow.setContentView(contentView);

        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.GONE) {
            mModeSettingPopupWindow.showAsDropDown(binding.flCloudRecPlayerContainer, binding.llCloudRecPlayerVerticalProgressControl.getWidth() / 2 - w2 / 2, -h2);
        } else {
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + ",h2=" + h2 + ",w2=" + w2);

            mModeSettingPopupWindow.showAsDropDown(binding.llCloudRecPlayerVerticalProgressControl, binding.llCloudRecPlayerVerticalProgressControl.getWidth() / 2 - w2 / 2, -(binding.llCloudRecPlayerVerticalProgressControl.getHeight()+h2));
        }


    }

    @Override
    protected void onDestroy() {
        // Releases the player if back() did not. When the screen was opened from the home page,
        // the shared list, group list and group items are cleared and the flag is reset.
        if (mPanoPlayer != null) {
            mPanoPlayer.setPlayBackSpeed(1f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        if (GlobalDefines.sIsJumpFormHomePage) {
            GlobalDefines.sIsJumpFormHomePage = false;
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: onDestory clear");
            GlobalDefines.sUCloudAllRecFileList.clear();
            GlobalDefines.sUCloudRecGroupList.clear();
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        super.onDestroy();
    }

    private void stopDisTimestampTimer() {
        // Re-enables both seek bars and clears the field, which lets time callbacks update the UI
        // again.
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    private void startDisTimestampTimer() {
        // Locks the seek bars for one second after a seek or ruler drag. The task cancels its own
        // Timer thread, then clears the field and re-enables the bars on the UI thread.
        stopDisTimestampTimer();
        binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(false);
        final Timer timer = new Timer();
        disTimestampTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disTimestampTimer = null;
                        if (binding.seekbarCloudRecPlayerVertiial != null)
                            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
                        if (binding.seekbarCloudRecPlayerHorizontal != null)
                            binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
                    }
                });

            }
        }, 1000L);
    }

    private void stopDelayPlayTimer() {
        // Clearing isDelayPlay lets time callbacks update the ruler again.
        isDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    private void startDelayPlayTimer(UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo, int startTime) {
        // Debounces ruler drops by 500 ms. A new drop or a drag cancels the earlier one. The
        // spinner is shown meanwhile. After the delay, play starts at startTime seconds unless the
        // activity was paused.
        stopDelayPlayTimer();
        isDelayPlay = true;
        startLoadingUI();
        delayPlayTimer = new Timer();
        delayPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isDelayPlay = false;
                        if (isOnPause) {
                            return;
                        }
                        startPlayUCloudRec(mUCloudRecFileInfo, startTime);
                    }
                });

            }
        }, 500L);
    }

    private void changePlaySpeed() {
        // Cycles 1x, 2x, 4x, 0.5x and back to 1x. All four values are exact in binary, so the
        // float equality tests hold. Miniature streams restart at the current position to apply
        // the speed; others change it on the running player.
        if (mPanoPlayer == null) {
            return;
        }

        if (mPlaySpeed == 1f) {
            mPlaySpeed = 2f;
        } else if (mPlaySpeed == 2f) {
            mPlaySpeed = 4f;
        } else if (mPlaySpeed == 4f) {
            mPlaySpeed = 0.5f;
        } else if (mPlaySpeed == 0.5f) {
            mPlaySpeed = 1f;
        }

        updatePlaySpeedUI();
        LogUtil.i("UCloudRecPanoPlayerActivity", "changePlaySpeed: " + mPlaySpeed);
        if (isMiniaturePlay(mUCloudRecFileInfo)) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else {
            mPanoPlayer.setPlayBackSpeed(mPlaySpeed);
        }
    }

    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo) {
        // Rec type 4 always uses play type 3. Rec type 3 uses it only in ruler mode with the
        // miniature toggle selected. A null file is never miniature.
        if (mUCloudRecFileInfo == null) {
            return false;
        }
        return mUCloudRecFileInfo.getRec_type() == 4 || (isTimeruler && binding.btnSelectedMiniature.isSelected() && mUCloudRecFileInfo.getRec_type() == 3);
    }

    private void updatePlaySpeedUI() {
        // Picks the speed icon for mPlaySpeed. A value outside the cycle leaves the icon
        // unchanged.
        if (mPlaySpeed == 1f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_1x);
        } else if (mPlaySpeed == 2f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_2x);
        } else if (mPlaySpeed == 4f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_4x);
        } else if (mPlaySpeed == 0.5f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_05x);
        }
    }

    /**
     * Saved by scrollToLoadRecThumbnail and read by the THUMBINAL retry.
     */
    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int currentFistPosition) {
        this.mCurrentFistPosition = currentFistPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int currentLastPosition) {
        this.mCurrentLastPosition = currentLastPosition;
    }

    private void showDeleteRecFileDialog(final UCloudRecFileInfo recFileInfo) {
        // Confirming stops playback before the delete request, so the file is not streamed while
        // it is removed.
        showConfirmAndCancelDialog(false, true, true, "",
                getResources().getString(R.string.delete_rec_file_tips_content), false, getResources().getString(R.string.str_confirm), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopPlayUCloudRec();
                        deleteRecFile(recFileInfo);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void deleteRecFile(final UCloudRecFileInfo deleteRecInfo) {
        // Sends a delete for one video id with mode 10 and the launch host. Cancelling the loading
        // dialog cancels the request, and cancelled calls post nothing. Result 1000 marks the
        // thumbnails and catalog for refresh and posts 10314 success. Any other result posts 10314
        // failure with that result.
        LogUtil.i("UCloudRecPanoPlayerActivity", "deleteRecFile");
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelDeleteUCloudFile();
            }
        });
        UCloudRecDelete deleteRec = new UCloudRecDelete();
        deleteRec.setDeviceId(deleteRecInfo.getDataBean().getDevice_id());
        deleteRec.setMode(10);
        deleteRec.setHost(mHost);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(deleteRecInfo.getDataBean().getId());
        deleteRec.setVideoIds(jsonArray);
        LogUtil.i("UCloudRecPanoPlayerActivity", "deleteRecFile deleteRecInfo: " + deleteRec.toString());
        OkHttpUtil.deleteUCloudFile(deleteRec, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData)) {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "deleteUCloudFile onResponse responseData: " + responseData);
                    }
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            int result = responseJsonObject.optInt("result");
                            switch (result) {
                                case 1000:
                                    GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
                                    GlobalDefines.sIsNeedRefreshUCloudCatalogData = true;
                                    sendMsg(10314, 10000, result);
                                    break;
                                default:
                                    sendFailureMsg(result);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int result) {
                sendMsg(10314, 10001, result);
            }
        });
    }

    private void refreshRecData() {
        // Fetches page 1, size 5000, of type 4 for the launch date and device. A 200 result is
        // handled on the UI thread, because it clears and refills the shared list that the adapter
        // reads.
        UCloudRecRequest recRequest = new UCloudRecRequest();
        recRequest.setType(4);
        recRequest.setDeviceID(mDeviceID);
        recRequest.setDate(mDate);
        recRequest.setHost(mHost);
        recRequest.setPage(1);
        recRequest.setPageSize(5000);
        LogUtil.i("UCloudRecPanoPlayerActivity", "refreshRecData recRequest info: " + recRequest.toString());

        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudRecData();
            }
        });
        OkHttpUtil.getUCloudRecData(recRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("UCloudRecPanoPlayerActivity", "refreshRecData onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.e("UCloudRecPanoPlayerActivity", "refreshRecData onResponse responseData: " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        UCloudRecFileJsonParse ucloudRecFileJsonParse;
                        try {
                            ucloudRecFileJsonParse = gson.fromJson(responseData, UCloudRecFileJsonParse.class);
                            if (ucloudRecFileJsonParse != null) {
                                int result = ucloudRecFileJsonParse.getResult();
                                switch (result) {
                                    case 200:
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                        if (ucloudRecFileJsonParse.getData() != null) {
                                            if (ucloudRecFileJsonParse.getData().size() > 0) {
                                                // Rows are rebuilt with their index as position,
                                                // then grouped by hour, and the new key replaces
                                                // mKey for thumbnail decoding. An empty or missing
                                                // list clears the shared list and posts arg2 -2;
                                                // handleMessage then sees the empty list and ends
                                                // the screen.
                                                if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                    GlobalDefines.sUCloudAllRecFileList.clear();
                                                }
                                                Collections.sort(ucloudRecFileJsonParse.getData());
                                                for (int i = 0; i < ucloudRecFileJsonParse.getData().size(); i++) {
                                                    UCloudRecFileInfo ucloudRecFileInfo = new UCloudRecFileInfo();
                                                    ucloudRecFileInfo.setDataBean(ucloudRecFileJsonParse.getData().get(i));
                                                    ucloudRecFileInfo.setPosition(i);
                                                    GlobalDefines.sUCloudAllRecFileList.add(i, ucloudRecFileInfo);
                                                    LogUtil.e("UCloudRecPanoPlayerActivity", "refreshRecData onResponse id: " + ucloudRecFileInfo.getDataBean().getId());
                                                }
                                                sortRecFileByTime(GlobalDefines.sUCloudAllRecFileList);
                                                mKey = ucloudRecFileJsonParse.getKey();
                                                sendMsg(10305, 10000, result);
                                            } else {
                                                if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                    GlobalDefines.sUCloudAllRecFileList.clear();
                                                }
                                                sendMsg(10305, 10000, -2);
                                            }
                                        } else {
                                            if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                GlobalDefines.sUCloudAllRecFileList.clear();
                                            }
                                            sendMsg(10305, 10000, -2);
                                        }
                                            }
                                        });
                                        break;
                                    default:
                                        sendFailureMsg(-1);
                                        break;
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException exception) {
                            exception.printStackTrace();
                            LogUtil.e("UCloudRecPanoPlayerActivity", "exception: " + exception.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int result) {
                sendMsg(10305, 10001, result);
            }
        });
    }

    /**
     * 拆分录像数据
     */
    private void sortRecFileByTime(List<UCloudRecFileInfo> list) {
        // Rebuilds the hour groups and their item lists from scratch, index-aligned. A new group
        // opens whenever a row's hour differs, and the hour is stepped downward to reach it, so
        // hours are expected to fall along the list. Example: 143000, 141000, 91500 give
        // "14:00-15:00" with two rows and "09:00-10:00" with one.
        String startTime;
        String endTime;
        if (GlobalDefines.sUCloudRecGroupList.size() > 0) {
            GlobalDefines.sUCloudRecGroupList.clear();
        }
        if (GlobalDefines.sUCloudGroupRecItemList.size() > 0) {
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        if (list.size() > 0) {
            // The first row's hour opens the first group. Times longer than six digits are put
            // under hour 23.
            String timeString = String.valueOf(list.get(0).getDataBean().getTime());
            int startHour;
            int endHour;
            if (timeString.length() <= 4) {
                //00:00到00:59录像回放时间
                startHour = 0;
                endHour = 1;
                startTime = "00";
                endTime = "01";
            } else if (timeString.length() == 5) {
                startHour = Integer.valueOf(timeString.substring(0, 1));
                endHour = Integer.valueOf(timeString.substring(0, 1)) + 1;
                startTime = "0" + timeString.substring(0, 1);
                endTime = String.valueOf(Integer.valueOf(timeString.substring(0, 1)) + 1).length() < 2 ? "0" + String.valueOf(Integer.valueOf(timeString.substring(0, 1)) + 1) : String.valueOf(Integer.valueOf(timeString.substring(0, 1)) + 1);
            } else if (timeString.length() == 6) {
                startHour = Integer.valueOf(timeString.substring(0, 2));
                endHour = Integer.valueOf(timeString.substring(0, 2)) + 1;
                startTime = timeString.substring(0, 2);
                endTime = String.valueOf(Integer.valueOf(timeString.substring(0, 2)) + 1).length() < 2 ? "0" + String.valueOf((Integer.valueOf(timeString.substring(0, 2)) + 1)) : String.valueOf(Integer.valueOf(timeString.substring(0, 2)) + 1);
            } else {
                startHour = 23;
                endHour = 24;
                startTime = "23";
                endTime = "24";
            }
            String timeName = startTime + ":00" + "-" + endTime + ":00";
            UCloudRecGroupInfo ucloudRecGroupInfo = new UCloudRecGroupInfo();
            ucloudRecGroupInfo.setGroupTitle(timeName);
            ucloudRecGroupInfo.setStartTime(startHour);
            ucloudRecGroupInfo.setEndTime(endHour);
            GlobalDefines.sUCloudRecGroupList.add(ucloudRecGroupInfo);
            List<UCloudRecFileInfo> groupRecItemList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int position = i;
                // hour of this recording
                String timeStringNext = String.valueOf(list.get(position).getDataBean().getTime());
                int nextStartTime = Integer.valueOf(timeStringNext.length() <= 4 ? "00" : timeStringNext.length() == 5 ? timeStringNext.substring(0, 1) :
                        timeStringNext.length() == 6 ? timeStringNext.substring(0, 2) : "23");
                // The finished group's items are stored before a new list starts. A group's items
                // are also stored when its last row is the list's last row.
                if (nextStartTime != startHour) {
                    GlobalDefines.sUCloudGroupRecItemList.add(groupRecItemList);
                    groupRecItemList = new ArrayList<>();
                    // step the current hour back until it reaches this recording's hour
                    for (startHour--, endHour--; startHour >= 0; startHour--, endHour--) {
                        if (nextStartTime == startHour) {
                            String timeStart = String.valueOf(nextStartTime).length() > 1 ? String.valueOf(nextStartTime) : "0" + String.valueOf(nextStartTime);
                            String timeEnd = String.valueOf(nextStartTime + 1).length() > 1 ? String.valueOf(nextStartTime + 1) : "0" + String.valueOf(nextStartTime + 1);
                            String timeNameNext = timeStart + ":00" + "-" + timeEnd + ":00";
                            UCloudRecGroupInfo ucloudRecGroupInfoNext = new UCloudRecGroupInfo();
                            ucloudRecGroupInfoNext.setGroupTitle(timeNameNext);
                            ucloudRecGroupInfoNext.setStartTime(startHour);
                            ucloudRecGroupInfoNext.setEndTime(endHour);
                            GlobalDefines.sUCloudRecGroupList.add(ucloudRecGroupInfoNext);
                            groupRecItemList.add(list.get(position));
                            if (position == list.size() - 1) {
                                GlobalDefines.sUCloudGroupRecItemList.add(groupRecItemList);
                            }
                            break;
                        }
                    }
                } else {
                    groupRecItemList.add(list.get(position));
                    if (position == list.size() - 1) {
                        GlobalDefines.sUCloudGroupRecItemList.add(groupRecItemList);
                    }
                }

            }
        }
    }

    private void recFileEmptyAndFinish() {
        // The shared list is empty after a refresh. Playback stops, the player is released, and
        // the home page opens before this screen finishes.
        showToast(getResources().getString(R.string.rec_file_empty_tips), Toast.LENGTH_SHORT);
        stopPlayUCloudRec();
        if (mPanoPlayer != null) {
            mPanoPlayer.setPlayBackSpeed(1f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        Intent intentHomePage = new Intent(this, HomePageActivity.class);
        startActivity(intentHomePage);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d("UCloudRecPanoPlayerActivity", "onSaveInstanceState");
        // Written so any saved state is non-null. doInOnCreateMethod then finishes the re-created
        // instance and only logs this flag.
        outState.putBoolean("KEY_IS_DESTROY", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Holds the activity through a WeakReference, so the detector does not keep a strong reference
     * back to the screen. Taps toggle the controls and landscape flings steer the panorama.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<UCloudRecPanoPlayerActivity> mWeakReference;
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;
        private int FLING_MAX_DISTANCE = 10;

        GestureListener(UCloudRecPanoPlayerActivity classCPlayerActivity) {
            this.mWeakReference = new WeakReference<UCloudRecPanoPlayerActivity>(classCPlayerActivity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            UCloudRecPanoPlayerActivity classCPlayerActivity = mWeakReference.get();
            if (classCPlayerActivity == null) {
                return false;
            }
            // A confirmed single tap, not part of a double tap, toggles the overlay controls.
            classCPlayerActivity.showOrHideProgressControl();
            return false;
        }

        /**
         * 快速划屏
         * Turns a fling in landscape into a PTZ move of the panorama view.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Runs only when the requested orientation is landscape. setPTZAction is then called
            // for every fling, even when no direction flag was set.
            UCloudRecPanoPlayerActivity classCPlayerActivity = mWeakReference.get();
            int speed = 0;
            boolean left = false;
            boolean right = false;
            boolean up = false;
            boolean down = false;
            if (classCPlayerActivity == null || classCPlayerActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return false;
            }
            float absVelocityX = Math.abs(velocityX);
            float distanceX = Math.abs(e1.getX() - e2.getX());
            float absVelocityY = Math.abs(velocityY);
            float distanceY = Math.abs(e1.getY() - e2.getY());
            // only the dominant direction counts
            if (absVelocityY >= absVelocityX) {
                // Zeroing the weaker velocity leaves one axis. Equal velocities count as vertical.
                absVelocityX = 0;
            } else {
                absVelocityY = 0;
            }

            if (absVelocityY < absVelocityX) {
                // Speed is distance divided by 10 px, capped at 5. A direction also needs more
                // than 80 px/s. Example: a 37 px leftward fling at 500 px/s gives speed 3 and
                // left.
                if (distanceX > FLING_MIN_DISTANCE) {
                    int x = 1;
                    if (distanceX > FLING_MAX_DISTANCE) {
                        x = (int) (distanceX / FLING_MAX_DISTANCE);
                    }
                    speed = x;
                }

                if (absVelocityX > FLING_MIN_VELOCITY && distanceX > FLING_MIN_DISTANCE) {
                    if (e1.getX() > e2.getX()) {
                        left = true;
                    } else {
                        right = true;
                    }
                }
            } else if (absVelocityY > absVelocityX) {
                if (distanceY > FLING_MIN_DISTANCE) {
                    int x = 1;
                    if (distanceY > FLING_MAX_DISTANCE) {
                        x = (int) (distanceY / FLING_MAX_DISTANCE);
                    }
                    speed = x;
                }
                if (absVelocityY > FLING_MIN_VELOCITY && distanceY > FLING_MIN_DISTANCE) {
                    if (e1.getY() > e2.getY()) {
                        up = true;
                    } else {
                        down = true;
                    }
                }
            } else {
                if (distanceY >= distanceX) {
                    if (absVelocityY > FLING_MIN_VELOCITY && distanceY > FLING_MIN_DISTANCE) {
                        if (e1.getY() > e2.getY()) {
                            up = true;
                        } else {
                            down = true;
                        }
                    }
                } else if (absVelocityX > FLING_MIN_VELOCITY && distanceX > FLING_MIN_DISTANCE) {
                    if (e1.getX() > e2.getX()) {
                        left = true;
                    } else {
                        right = true;
                    }
                }
            }
            // Caps the speed at 5, so long flings do not send larger values to setPTZAction.
            speed = speed > 5 ? 5 : speed;
            classCPlayerActivity.mPanoPlayer.setPTZAction(left, right, up, down, speed);
            return false;
        }
    }
}
