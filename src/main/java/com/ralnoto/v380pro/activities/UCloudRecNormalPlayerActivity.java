/*
 * Plays one day of a device's cloud recordings. The user moves between them on a time ruler or in
 * a list, and can seek, change speed, switch multi-lens layouts, take screenshots, download, share
 * and delete. Recordings and their per-hour groups live in shared GlobalDefines lists. The
 * activity selects one by mRecListPosition, and its navigation treats index 0 as the latest
 * recording, so moving forward in time decrements the index. Playback first resolves a host from
 * the file's bucket index, fetching host lists on demand and resuming through handler message
 * 10306. Player and OkHttp callbacks feed the ruler, seek bars, layout and list.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import android.widget.Toast;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.ui.CommonTipsDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import com.ralnoto.v380pro.utils.httpDownload.IHttpDownloadCallback;
import java.io.File;
import com.google.gson.Gson;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.util.Date;
import okhttp3.Call;
import okhttp3.Response;
import android.content.res.Configuration;
import android.view.MotionEvent;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.tools.LogUtils;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Message;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import java.io.FileOutputStream;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnSwipeListener;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.Player;
import java.lang.ref.WeakReference;
import android.util.Base64;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import okhttp3.Callback;
import android.content.Context;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import java.util.TimerTask;
import android.text.TextUtils;
import com.ralnoto.v380pro.entities.UCloudRecGroupInfo;
import com.ralnoto.v380pro.entities.network.UCloudRecDelete;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.DisplayMetrics;
import com.ralnoto.sdk.tools.IOManager;

/**
 * The touch listener feeds gestures on the GL video view to a detector. The seek bar listener
 * serves both the portrait bar and the landscape bar.
 */
public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Key strings for the launch bundle and the host-lookup bundle. actionStart, initData,
     * onSaveInstanceState and getTargetBucketIndexHostList write the same strings as inline
     * literals, so a renamed key has to change in both places.
     */
    private static final String KEY_HOST = "key_host";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    private static final String KEY_MINIATURE_STATUS = "key_miniature_status";
    private static final String SEEK_TIME = "SEEK_TIME";
    private static final String KEY_DECODE_KEY = "key_decode_key";
    private static final String TYPE = "TYPE";
    private static final String REC_DATA = "REC_DATA";
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_GROUP_ITEM_LIST_KEY = "key_group_item_list_key";
    private static final String KEY_IS_DESTROY = "KEY_IS_DESTROY";
    private static final String DOWNLOAD_POSITION = "DOWNLOAD_POSITION";
    private static final String KEY_DATE = "key_date";
    public static final String TAG = "UCloudRecNormalPlayerActivity";

    /**
     * Its value 1 equals MSG_HIDE_PROGRESS_CONTROL. The delayed message queued in
     * doInOnCreateMethod for list mode is therefore handled as the hide-controls message after
     * 3000 ms.
     */
    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 1;

    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3000;

    private static final int SKIP_SEGMENT_TIME = 3;
    /**
     * Parallel queues filled by continueNextUCloudRec: entry k of the position list is the list
     * index of entry k of the bean list. gotoNextUCloudRec removes both heads together and
     * stopPlayUCloudRec clears both, so the two must always change in step.
     */
    private List<Integer> mContinuePosList;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    /**
     * Request-type tags stored under TYPE in the host-lookup bundle.
     * handleGetTargetBucketIndexSuccessful switches on them to resume one of four actions:
     * playback (PLAY 0), a download (DOWNLOAD 1, declared further down), thumbnail loading
     * (THUMBINAL 2) or the queued next recording (NEXTREC 3).
     */
    private static final int PLAY = 0;
    private static final int THUMBINAL = 2;
    private static final int NEXTREC = 3;

    /**
     * Static, so every instance shares it and a new instance starts with whatever orientation the
     * previous one recorded in portrait(). getCurSeekBarPositionTime reads it to choose which seek
     * bar holds the current position.
     */
    private static boolean isPortrait = true;

    private String mEcsIP, mEcsIP2;
    private String mAccessToken;
    private int mEcsPort, mEcsPort2;
    private int mUserID;
    private int mDeviceID;
    /**
     * Play type, 1 or 3, last sent by startPlayUCloudRec. gotoNextUCloudRec and
     * refreshCurrentUCloudRec compare a candidate's type with it to choose between continuing on
     * the running connection and a full restart.
     */
    private int mCurPlayType;

    /**
     * Holds the same object as GlobalDefines.sUCloudAllRecFileList (assigned in initData and after
     * a refresh), so clearing or refilling the global list changes this one too. The navigation
     * code treats index 0 as the latest recording.
     */
    private ArrayList<UCloudRecFileInfo> mRecInfoList = null;

    /**
     * Per-hour file lists. Entry i holds the files of the group whose title is entry i of
     * GlobalDefines.sUCloudRecGroupList; sortRecFileByTime builds this index pairing and the
     * thumbnail code depends on it.
     */
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;

    private final int hourInterval = 60 * 60 * 1000;

    /**
     * The recording currently loaded in the player, or null. startPlayUCloudRec replaces it only
     * after a playback host is known. Seeking, progress display and next-recording selection all
     * measure against it.
     */
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo = null;

    /**
     * Index of the selected recording in mRecInfoList. It is decremented to advance in time and
     * clamped back to 0 when it runs below the start of the list.
     */
    private int mRecListPosition;
    /**
     * Key string from the launch bundle or from the last list refresh. It is sent with thumbnail
     * list requests and also serves as the key for decoding their replies.
     */
    private String mKey;
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mPanoPlayer;
    private boolean mPlaySound = true;
    /**
     * Frame time in ms last pushed to the ruler. 0 means reset: the next frame callback only
     * records its time and moves nothing. It is reset on every start, continue and ruler move.
     */
    private long lLastSaveAxisTime = 0;
    private boolean mIsPlaying;
    private boolean isUnfold = false;

    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH", Locale.getDefault());

    /**
     * Start of the loaded recording in epoch ms. Frame times minus this value give the elapsed
     * position shown on the seek bars and time labels.
     */
    private long lRecStartTimestamp = 0;
    /**
     * Set when the player reports that a file ended, or when a seek lands within 3 s of the end.
     * doInOnResume does not restart playback while it is set.
     */
    private boolean isPlayCompleted = false;
    /**
     * True after the user stops playback with a pause button. It keeps doInOnResume from
     * restarting playback on its own.
     */
    private boolean isClickStop = false;
    /**
     * Comes from the launch bundle. When false the miniature controls are hidden and
     * isPlayMiniature() always returns false.
     */
    private boolean isSupportMiniature;
    private boolean mIsPlayVoice = true;
    private GestureDetector mGestureDetector;
    private LinearLayoutManager mEventAggregateRvLayoutManager = null;
    /**
     * First and last list positions covered by the last thumbnail pass. A thumbnail request that
     * had to fetch a host list first reruns over this same range.
     */
    private int mCurrentFistPosition = 0, mCurrentLastPosition = 0;
    /**
     * Player mode handed to the GL view. It is 13 by default and becomes 14 or 17 when the camera
     * mode uses two or three channels.
     */
    private int mPlayMode = 13;
    /**
     * The screen starts in time-ruler mode. The toggle button switches between this mode and the
     * recording list.
     */
    private boolean isTimeRulerMode = true;
    private String mHost;
    /**
     * Non-null for one second after a seek has produced its first frame. While it exists, frame
     * callbacks move neither the ruler nor the seek bars.
     */
    private Timer disTimestampTimer = null;
    /**
     * Pending 500 ms start after a ruler drag. Each new drag end replaces it, and it is cancelled
     * when a drag starts or playback stops.
     */
    private Timer delayPlayTimer = null;
    /**
     * True from a processed pause until the next resume. A delayed ruler start that fires while it
     * is set is dropped.
     */
    private boolean isOnPause;
    /**
     * Day string from the launch bundle, sent unchanged with list refresh requests. mStrDate, by
     * contrast, is the yyyy-MM-dd day of the selected recording and keeps the ruler inside that
     * day.
     */
    private String mDate;
    private String mStrDate;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private String mTitle;
    /**
     * Cycles 1, 2, 4, 0.5 and back to 1 in changePlaySpeed. It is sent to the player with every
     * start and continue request.
     */
    private float mPlaySpeed = 1.0f;
    /**
     * Layout family, first taken from the device model in initData and later overridden by the
     * stream's splicing report. 0 uses one view, 1 adds channel 1, and 3 and 4 add channels 1 and
     * 2. isDoubleMode() is true for 1, 3 and 4.
     */
    private int mCameraMode = 0;
    private boolean mIsDevSpliceDoubleChannel = true;
    /**
     * Splicing value reported by the player in onRecvVideoSplicingInfo, and -1 until then.
     * isThreeCam(), isRealThreeCam() and most layout choices test it.
     */
    private int mVideoSplicing = -1;
    /**
     * Whether picture-in-picture is open. showLandscapeView always sets it; the picture button,
     * landscape double taps and the display mode button change it afterwards.
     */
    private boolean mIsOpenPicInPic = false;
    /**
     * Channel shown in the main window of multi-channel layouts. Landscape two-channel layouts set
     * it to 1 when splicing is 3 and to 0 otherwise.
     */
    private int mDoubleChannelMainWindowChn = 0;
    /**
     * Picture-in-picture position, read from preferences in doInOnCreateMethod (default 6) and
     * applied to the GL view in showLandscapeView.
     */
    private int mDoubleChannelPicInPicPos = 6;
    /**
     * Set 200 ms after resume when the bottom panel, or the screen when the panel is not measured
     * yet, is short. While set, the fold button stays visible in ruler mode; nothing in this code
     * clears it.
     */
    private boolean mIsSmallScreenForGunBall = false;
    /**
     * Either 1 or 2. The display mode button toggles it and saves it under
     * KEY_DOUBLE_CHANNEL_DISPLAY_MODE; value 2 enables the switch and picture buttons for
     * two-channel streams.
     */
    private int mDoubleChannelDisplayMode = 1;
    /**
     * Sub-view type sent to the GL view through setSubViewType. Click, swipe and orientation
     * handlers move it between fixed values: 0 to 3 for two channels and 10 to 21 for three
     * channels.
     */
    private int mDoubleChannelModeType = 0;
    /**
     * Records that a landscape double tap left layout 13 for layout 16. The next double tap,
     * switch button or picture button then returns to 13 with channel 0 as main.
     */
    private boolean mIsSwitchFromPicInPic = false;
    private static final int DOWNLOAD = 1;
    /**
     * False from each start until the player reports its first frame (message 1010 with arg1 0).
     * The lens labels stay hidden until then.
     */
    private boolean isPlayFirstFrame = false;
    /**
     * Set by setSeekTimePlay and consumed by the next frame callback, which then starts the
     * one-second seek bar lockout.
     */
    private boolean isSeekTime = false;
    /**
     * True while a delayed ruler start is pending, so frames still arriving from the old recording
     * do not pull the ruler back.
     */
    private boolean isDelayPlay = false;

    /**
     * Runs its setup only for a fresh launch. A non-null bundle means the system recreated the
     * activity, and onSaveInstanceState marked it with KEY_IS_DESTROY, so that instance closes at
     * once. The init order matters: initData chooses the camera mode that initPlayer reads, and
     * the list and the ruler need mRecInfoList from initData.
     */
    @Override
    protected void doInOnCreateMethod(Bundle bundle, Intent intent) {
        LogUtil.e(TAG, "isXiaoMi = " + isXiaoMi);
        if (bundle != null) { // 恢复的实例直接关闭
            LogUtil.d(TAG, "doInOnCreateMethod isDestroy = " + bundle.getBoolean(KEY_IS_DESTROY, false));
            this.finish();
        } else {
            // The share buttons show only when sharing is enabled globally and
            // GlobalDefines.isDomesticAccount() is true. Otherwise both are removed from the
            // layout.
            if (GlobalConfiguration.sIsSupportShareUCloudRec && GlobalDefines.isDomesticAccount()) {
                binding.ivUcloudRecShareVertical.setVisibility(View.VISIBLE);
                binding.ivUcloudRecShareHorizontal.setVisibility(View.VISIBLE);
            } else {
                binding.ivUcloudRecShareVertical.setVisibility(View.GONE);
                binding.ivUcloudRecShareHorizontal.setVisibility(View.GONE);
            }

            // Restores the saved picture-in-picture position and dual display mode before
            // initPlayer and the landscape layout read them.
            SharedPreferences spPreferences = SPUtil.getAppSharePreferences(this);
            if (null != spPreferences) {
                mDoubleChannelPicInPicPos = spPreferences.getInt("key_double_channel_pic_in_pic_pos_", 6);
                mDoubleChannelDisplayMode = spPreferences.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
            }
            initData();
            initPlayer();
            initPlayBackSeekBar();
            initScreenSwitch();
            initVideoListView();
            initRecTimeRulersView();
            changeTimeRulerMode();
            initCamTextView();
            // Ruler mode hides the portrait progress panel. List mode leaves it visible and queues
            // message 1, which hides it after 3 s.
            if (isTimeRulerMode) {
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            } else {
                mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
            }

            // The ratio test inside this block is always true here, so multi-channel devices get
            // the taller 16:18 view. Width and height are zeroed so that the constraint ratio
            // decides the size.
            if (isDoubleMode()) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
                layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,16:16";
                layoutParams.width = 0;
                layoutParams.height = 0;
                binding.clCenterLayout.setLayoutParams(layoutParams);
                if (mIsSmallScreenForGunBall) {
                    binding.ivFold.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Ids of the clickable views. Each id listed here has a matching branch in onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_left_top_bar, R.id.iv_cloud_rec_player_vertical_play_view_horizontal, R.id.iv_cloud_rec_player_horizontal_play_view_vertical,
                R.id.iv_cloud_rec_player_pause_video_vertical, R.id.iv_cloud_rec_player_pause_video_vertical2, R.id.iv_cloud_rec_player_pause_video_horizontal2, R.id.iv_fold,
                R.id.tv_timerulerview, R.id.btn_play_speed, R.id.btn_selected_miniature, R.id.btn_miniature_tips,
                R.id.iv_ucloud_rec_shcreenshot_vertical, R.id.iv_ucloud_rec_share_horizontal, R.id.iv_ucloud_rec_shcreenshot_horizontal,
                R.id.iv_ucloud_rec_share_vertical, R.id.iv_ucloud_rec_download_vertical, R.id.iv_ucloud_rec_download_horizontal,
                R.id.iv_right_top_bar, R.id.ibt_switch_full, R.id.ibt_picture_ctrl_full, R.id.ibt_gun_ball_display_mode_full};
    }

    /**
     * Branches on the clicked view id. Several branches change layout fields and then push them to
     * the GL view; the fields and the view only stay in step if a branch ends with setSubViewType,
     * setDoubleChannelMainWindowChn or applyCamParam.
     */
    @Override
    protected void onClicked(View v) {

        if (v.getId() == R.id.iv_ucloud_rec_share_vertical || v.getId() == R.id.iv_ucloud_rec_share_horizontal) {
            // Sharing needs one chosen recording, so ruler mode shows a tip instead, and list mode
            // shares the selected row.
            if (isTimeRulerMode) {
                showToast(R.string.video_sharing_tips_2);
            } else {
                getUCloudRecFileShareLink(mRecInfoList.get(mRecListPosition), null);
            }
        } else if (v.getId() == R.id.iv_left_top_bar) {
            back();
        } else if (v.getId() == R.id.iv_cloud_rec_player_vertical_play_view_horizontal || v.getId() == R.id.iv_cloud_rec_player_horizontal_play_view_vertical) {
            toggleScreen();
        } else if (v.getId() == R.id.iv_cloud_rec_player_pause_video_vertical || v.getId() == R.id.iv_cloud_rec_player_pause_video_vertical2 || v.getId() == R.id.iv_cloud_rec_player_pause_video_horizontal2) {
            // isClickStop records a stop made by the user, so that resume does not restart
            // playback. Playing again starts at the seek bar position: progress 50 in a 120 s file
            // starts at 60 s.
            if (mIsPlaying) {
                isClickStop = true;
                LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 2");
                stopPlayUCloudRec();
            } else {
                isClickStop = false;
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        } else if (v.getId() == R.id.iv_fold) {
            foldOrUnfold();
        } else if (v.getId() == R.id.tv_timerulerview) {
            // Switching to ruler mode hides the list and collapses an unfolded panel by clearing
            // the assist line's bottom margin.
            if (!isTimeRulerMode) {
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
                if (!mIsSmallScreenForGunBall) {
                    binding.ivFold.setVisibility(View.GONE);
                }
                binding.rvPlaybackList2.setVisibility(View.GONE);
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
                binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
                isTimeRulerMode = true;
                if (isUnfold) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                    params.bottomMargin = 0;
                    binding.viewAssistLine.setLayoutParams(params);

                    binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                    isUnfold = false;
                }
            } else {
                // Switching to list mode shows the list, scrolls it to the selection and loads
                // thumbnails for that row and up to four rows after it. For example, position 8 in
                // a 10-item list gives an end position of 9.
                if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                }

                binding.ivFold.setVisibility(View.VISIBLE);
                binding.rvPlaybackList2.setVisibility(View.VISIBLE);
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
                binding.llMiniatureLayout.setVisibility(View.GONE);
                binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
                isTimeRulerMode = false;
                if (binding.rvPlaybackList2 != null) {
                    binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                    int endPosition;
                    if ((mRecListPosition + 4) < mRecInfoList.size()) {
                        endPosition = mRecListPosition + 4;
                    } else if ((mRecListPosition + 3) < mRecInfoList.size()) {
                        endPosition = mRecListPosition + 3;
                    } else if ((mRecListPosition + 2) < mRecInfoList.size()) {
                        endPosition = mRecListPosition + 2;
                    } else if ((mRecListPosition + 1) < mRecInfoList.size()) {
                        endPosition = mRecListPosition + 1;
                    } else {
                        endPosition = mRecListPosition;
                    }

                    scrollToLoadRecThumbnail(mRecListPosition, endPosition);
                }
            }

            // A switch in either direction resets a non-1x speed, or a checked miniature box, by
            // restarting at the seek bar position. A restart is needed because isMiniaturePlay
            // depends on the mode for type-3 files.
            if (binding.btnSelectedMiniature.isSelected() || mPlaySpeed != 1.0f) { // 缩略图回退至倍速播放或者原速播放
                mPlaySpeed = 1.0f;
                updatePlaySpeedUI();
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }

        } else if (v.getId() == R.id.iv_ucloud_rec_shcreenshot_vertical || v.getId() == R.id.iv_ucloud_rec_shcreenshot_horizontal) {
            screenshot();
        } else if (v.getId() == R.id.iv_ucloud_rec_download_vertical || v.getId() == R.id.iv_ucloud_rec_download_horizontal) {
            downloadRecFile();
        } else if (v.getId() == R.id.btn_play_speed) {
            changePlaySpeed();
        } else if (v.getId() == R.id.btn_selected_miniature) {
            // Flips the miniature box and restarts at the current position, so the new host choice
            // and play type take effect.
            if (binding.btnSelectedMiniature.isSelected()) { // 取消勾选缩略图播放
                binding.btnSelectedMiniature.setSelected(false);
            } else {
                binding.btnSelectedMiniature.setSelected(true);
            }
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else if (v.getId() == R.id.btn_miniature_tips) {
            new CommonTipsDialog(this, R.string.miniature_play_back_tips, R.string.miniature_replay_tips_content).show();
        } else if (v.getId() == R.id.ibt_switch_full) {
            // After a double tap has left picture-in-picture layout 13, this button returns to 13
            // with channel 0 as main instead of switching windows.
            if (mIsSwitchFromPicInPic) { // 点击过画中画 画中画切换到双画面
                mIsSwitchFromPicInPic = false;
                mIsOpenPicInPic = true;
                mDoubleChannelMainWindowChn = 0;
                mDoubleChannelModeType = 13;
                applyCamParam();
                updateGunBallButtons();
            } else {
                if (isDoubleMode()) {
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        // Three-channel streams change sub-view type. With picture-in-picture open
                        // it toggles 12 and 13. Without it, 16 becomes 18 with channel 0 as main,
                        // and any other value becomes 16.
                        if (isThreeCam() || isRealThreeCam()) { // 切换主分窗
                            if (mIsOpenPicInPic) {
                                if (mDoubleChannelModeType == 12) { // 打开画中画，主二
                                    mDoubleChannelModeType = 13; // 主一
                                } else { // 打开画中画，主一
                                    mDoubleChannelModeType = 12; // 主二
                                }
                            } else {
                                if (mDoubleChannelModeType == 16) { // 多目主一
                                    if (mDoubleChannelMainWindowChn != 0) {
                                        mDoubleChannelMainWindowChn = 0;
                                    }
                                    mDoubleChannelModeType = 18; // 单目
                                } else { // 多目主二
                                    mDoubleChannelModeType = 16;
                                }
                            }
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                        } else { // 切换主窗口
                            // Two-channel streams swap the main window between channels 0 and 1
                            // and save the choice to preferences.
                            if (mDoubleChannelMainWindowChn == 0) {
                                mDoubleChannelMainWindowChn = 1;
                            } else {
                                mDoubleChannelMainWindowChn = 0;
                            }

                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            SharedPreferences preferences = SPUtil.getAppSharePreferences(this);
                            if (preferences != null) {
                                preferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                            }
                        }
                    }
                }
            }
            // The lens labels are re-anchored and re-checked after every layout change made by
            // this button.
            updateConstraintOfCamTextView();
            checkShouldShowCamTextView();
        } else if (v.getId() == R.id.ibt_picture_ctrl_full) {
            if (mIsSwitchFromPicInPic) { // 点击过画中画
                mIsSwitchFromPicInPic = false;
                mIsOpenPicInPic = true;
                mDoubleChannelMainWindowChn = 0;
                mDoubleChannelModeType = 13;
                applyCamParam();
                updateGunBallButtons();
            } else {
                // Landscape layout 16 with a side channel enlarged goes straight back to
                // picture-in-picture 13 with channel 0 as main.
                if (mDoubleChannelModeType == 16 && mDoubleChannelMainWindowChn != 0) {
                    mIsOpenPicInPic = true;
                    mDoubleChannelModeType = 13;
                    mDoubleChannelMainWindowChn = 0;
                    applyCamParam();
                    updateGunBallButtons();
                } else if (isDoubleMode()) {
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        // Otherwise picture-in-picture is flipped. With three channels, opening
                        // turns 16 into 12 and anything else into 13; closing turns 12 into 16 and
                        // anything else into 18. Two channels use sub-view 2 when open and 3 when
                        // closed.
                        mIsOpenPicInPic = !mIsOpenPicInPic;
                        if (isThreeCam() || isRealThreeCam()) { // 三目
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
                            mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                        }

                        mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    }
                }
            }
            updateConstraintOfCamTextView();
            checkShouldShowCamTextView();

        } else if (v.getId() == R.id.iv_right_top_bar) {
            // Deleting needs a valid selection, and it is refused while that file is downloading
            // (download status 0).
            if (mRecInfoList == null || mRecListPosition >= mRecInfoList.size()) {
                return;
            }
            if (mRecInfoList.get(mRecListPosition).getDownloadStatus() == 0) { // 下载中
                showToast(getResources().getString(R.string.rec_file_is_downloading_tips), Toast.LENGTH_SHORT);
            } else {
                showDeleteRecFileDialog(mRecInfoList.get(mRecListPosition));
            }
        } else if (v.getId() == R.id.ibt_gun_ball_display_mode_full) {
            // Toggles the dual display mode between 1 and 2. Mode 1 uses sub-view 1 and hides the
            // switch and picture buttons; mode 2 opens picture-in-picture with sub-view 2. The
            // main channel is 1 when splicing is 3 and 0 otherwise, and the mode is saved for the
            // next launch.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelDisplayMode = 1;
                mDoubleChannelModeType = 1;
                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
            } else {
                mDoubleChannelDisplayMode = 2;
                mIsOpenPicInPic = true;
                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                binding.ibtSwitchFull.setVisibility(View.VISIBLE);
            }
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
            sharedPreferences.edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        }
    }

    /**
     * The orientation switch helper is started in onStart and stopped in onStop, so it only runs
     * while the activity is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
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
        LogUtil.e("UCloudRecNormalPlayerActivity", "run: onResume");
        super.onResume();
        doInOnResume();
    }

    /**
     * Pairs with doInOnPause. When isXiaoMi is set and resume arrives within 250 ms of the pause,
     * isSystemSwitch is set so the pending pause task skips stopping, and the rest of resume is
     * skipped. Example: a resume 180 ms after the pause is ignored, while one 400 ms after the
     * pause follows a real stop and restarts playback.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long delTime = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + (delTime));
            if (delTime < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");
        if (isPortrait) {
            GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        }
        isOnPause = false;
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Restarts at the seek bar position unless the file finished or the user stopped it.
        if (!isPlayCompleted && !isClickStop) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }

        // Measured 200 ms later, once layout has run. A bottom panel shorter than 450 px, or a
        // screen shorter than 1280 px when the panel has no height yet, marks a small screen and
        // shows the fold button for multi-channel devices.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("UCloudRecNormalPlayerActivity", "doInOnResume: zoom llCloudRecPanoPlayerVerticalBottom2 h=" + binding.llCloudRecPanoPlayerVerticalBottom2.getHeight() + " " + binding.llCloudRecNormalPlayerVerticalBottom2TopMenu.getHeight() + " " + ScreenUtils.getScreenHeight(UCloudRecNormalPlayerActivity.this));
                int llCloudRecPanoPlayerVerticalBottom2 = binding.llCloudRecPanoPlayerVerticalBottom2.getHeight();
                if (llCloudRecPanoPlayerVerticalBottom2 != 0) {
                    if (llCloudRecPanoPlayerVerticalBottom2 < 450) {
                        mIsSmallScreenForGunBall = true;
                    }
                } else {
                    if (ScreenUtils.getScreenHeight(UCloudRecNormalPlayerActivity.this) < 1280) {
                        mIsSmallScreenForGunBall = true;
                    }
                }
                if (mIsSmallScreenForGunBall) {
                    if (isDoubleMode()) {
                        binding.ivFold.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 200L);
    }

    @Override
    protected void onPause() {
        LogUtil.e("UCloudRecNormalPlayerActivity", "run: onPause");
        super.onPause();
        doInOnPause();
    }

    /**
     * Pauses the GL view and stops playback. When isXiaoMi is set this work is deferred 250 ms, so
     * a quick resume can cancel it through isSystemSwitch.
     */
    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        isOnPause = true;
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().onPause();
                        }
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 1");
                        stopPlayUCloudRec();
                    }
                }
            }, 250);
        } else {
            isOnPause = true;
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 1");
            stopPlayUCloudRec();
        }
    }

    /**
     * Reflects only the checkbox. startPlayUCloudRec uses it to choose the miniature host, whereas
     * isMiniaturePlay also looks at the recording type.
     */
    private boolean isPlayMiniature() {
        return isSupportMiniature && binding.btnSelectedMiniature.isSelected();
    }

    /**
     * Reads the launch bundle written by actionStart and binds to the shared recording lists.
     * Without an intent or bundle it returns early, leaving mRecInfoList null and the camera mode
     * at 0.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundleExtra = intent.getBundleExtra("msgData");
        if (bundleExtra == null) {
            return;
        }

        mRecListPosition = bundleExtra.getInt("recordFilePostion", 0);
        mKey = bundleExtra.getString("key_decode_key");
        mHost = bundleExtra.getString("key_host");
        mDate = bundleExtra.getString("key_date");
        isSupportMiniature = bundleExtra.getBoolean("key_miniature_status");
        binding.btnSelectedMiniature.setSelected(isSupportMiniature);
        if (!isSupportMiniature) {
            binding.llMiniatureLayout.setVisibility(View.GONE);
        }
        mDeviceID = bundleExtra.getInt("device_id", 0);
        mDeviceID = bundleExtra.getInt("device_id", 0);
        // The camera mode is taken from the stored device model here, before initPlayer builds the
        // view. The stream's splicing report can still override it later.
        if (mDeviceID != 0){
            mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            if (mDeviceInfo != null) {
                if (GlobalDefines.isDoubleChannelDevice(mDeviceInfo.getDeviceModel())){
                    mCameraMode = 1;
                }else if (GlobalDefines.isTripleChannelDevice(mDeviceInfo.getDeviceModel())){
                    mCameraMode = 4;
                }else{
                    mCameraMode = 0;
                }
            }
        }

        // Takes the shared lists by reference and selects the launch position only if it is inside
        // the list. mStrDate, the date label and the title come from that recording.
        mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
        mUCloudRecFileInfo = null;
        if (mRecInfoList != null && mRecListPosition < mRecInfoList.size()) {
            mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
        }
        mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;

        if (mUCloudRecFileInfo != null) {
            mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()));
            binding.tvDate.setText(mStrDate);
            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(mUCloudRecFileInfo.getFile_name());
        }
    }

    /**
     * An item tap selects the row and plays it from 0 s. A download tap checks storage permission
     * first. The scroll listener loads thumbnails for the visible rows only once scrolling
     * settles.
     */
    private void initVideoListView() {
        mEventAggregateRvLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvPlaybackList2.setLayoutManager(mEventAggregateRvLayoutManager);

        mRecEventAggregateAdapter = new UCloudRecFileListAdapter(mRecInfoList, new UCloudRecFileListAdapter.OnRecFileItemClickListener() {
           @Override
           public void recFileClick(int position, UCloudRecFileInfo event) {
               mRecListPosition = position;
               startPlayUCloudRec(event.getDataBean(), 0);
           }
           @Override
           public void onDownloadClick(int position, UCloudRecFileInfo event) {
               if (checkPermissionForSaveScreenshotsAndVideos()){
                   downloadUCloudRec(position, event);
               }
           }
        },this);
        // The adapter receives the device model, platform type and vs position so that rows can
        // match the device. updateUCloudRecFileListDeviceModal updates these values after the
        // stream reports its splicing.
        if (mDeviceInfo != null){
            mRecEventAggregateAdapter.setDeviceModel(mDeviceInfo.getDeviceModel());
            mRecEventAggregateAdapter.setPlatformType(mDeviceInfo.getPlatformType());
            int vsPos = 0;
            if (mDeviceInfo.getDevAbility() != null ){
                vsPos = mDeviceInfo.getDevAbility().getVsPos();
            }
            mRecEventAggregateAdapter.setVsPos(vsPos);
        }
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        binding.rvPlaybackList2.setAdapter(mRecEventAggregateAdapter);
        binding.ivFold.setImageResource(com.ralnoto.v380pro.R.drawable.ucloud_btn_unfold);

        binding.rvPlaybackList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mEventAggregateRvLayoutManager != null) {
                        scrollToLoadRecThumbnail(mEventAggregateRvLayoutManager.findFirstVisibleItemPosition(), mEventAggregateRvLayoutManager.findLastVisibleItemPosition());
                    }
                }
            }
        });
    }

    /**
     * Starts downloading one list item and mirrors its state into that item's status and progress,
     * refreshing its row. Returns -10 without network and -11 when no host is known for the file's
     * bucket. Otherwise it returns the downloader's result: 0 sets status 0, 1 sets status 3, -3,
     * -5 and -4 show a toast, and any other value sets status -1.
     */
    private int downloadUCloudRec(int position, UCloudRecFileInfo event) {
        LogUtil.d("WIFI_TAG", "82");

        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);

            return -10;
        }

        String strRequestUrl = null;
        if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
            strRequestUrl = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        } else {
            String strBucketIndexHost = GlobalDefines.getTargetDownLoadHost(event.getDataBean().getBucket_index());
            if (strBucketIndexHost != null) {
                strRequestUrl = "http://" + strBucketIndexHost + "/download.php?param=";
            }

            if (strRequestUrl == null) {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
                return -11;
            }
        }
        // Splicing argument: the reported mVideoSplicing when it is positive, else 1 for
        // multi-channel camera modes and 0 otherwise. For example, -1 with camera mode 1 sends 1.
        // The same rule is repeated when tagging the finished file.
        int downloadResult = HttpDownloader.getInstance().downloadUCloudRecordFile(strRequestUrl, event, mVideoSplicing <= 0 ? isDoubleMode() ? 1 : 0 : mVideoSplicing, 0, new IHttpDownloadCallback() {
            @Override
            public void onDownload(int result, int progress, String[] strSaveFilePathArray) {
                LogUtil.i("UCloudRecNormalPlayerActivity", "state = " + result + " progress = " + progress);
                // Maps callback results to the row's state: -4 gives status 2; 1 gives status 1
                // with progress 100; 0 gives status 0 with the reported progress; 401 goes to
                // token handling; anything else gives status -1. Each state write checks that the
                // position is still inside the list.
                switch (result) {
                    case -4:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(2);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                    case 1://下载成功
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(1);
                            mRecInfoList.get(position).setDownloadProgress(100);
                        }
                        // On success the file, named deviceId_fileName in the video folder, is
                        // registered with the media store. The recording's camera type, pano
                        // centre and radius, start time, type and splicing are then written into
                        // it.
                        String[] strPathArray = {GlobalDefines.getVideoFilePath() + File.separator + (event.getDataBean().getDevice_id() + "_" + event.getDataBean().getFile_name())};
                        GlobalDefines.updateMediaStore(getApplicationContext(), strPathArray);
                        {
                            UCloudRecFileJsonParse.DataBean dataBeanRef = event.getDataBean();
                            int nCamType = dataBeanRef.getCam_type();
                            int nPanoCenterX = dataBeanRef.getPano_center_x();
                            int nPanoCenterY = dataBeanRef.getPano_center_y();
                            int nPanoRadius = dataBeanRef.getPano_radius();
                            long unixTime = DatetimeUtils.dateToTimestamp(dataBeanRef.getDate(), dataBeanRef.getTime());
                            int recType = dataBeanRef.getRec_type();
                            int videoSplice = mVideoSplicing <= 0 ? isDoubleMode() ? 1 : 0 : mVideoSplicing;
                            HSMediaLibrary.AddUserInfoToMP4File(strPathArray[0], nCamType, nPanoCenterX, nPanoCenterY, nPanoRadius, unixTime, recType, videoSplice, 0, false, 0);
                        }
                        break;
                    case 0:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(0);
                            mRecInfoList.get(position).setDownloadProgress(progress);
                        }
                        break;
                    case 401:
                        handleToken401();
                        break;
                    default://下载失败
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(-1);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                }

                // Runs for every callback result, including 401, so the row always shows the
                // latest stored status.
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        });

        LogUtil.i("UCloudRecNormalPlayerActivity", "downloadResult = " + downloadResult);
        if (downloadResult == 0) {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        } else if (downloadResult == 1) {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(3);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        } else {
            if (downloadResult == -3) {
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            } else if (downloadResult == -5) {
                showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            } else if (downloadResult == -4) {
                showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
            } else {
                if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                    mRecInfoList.get(position).setDownloadStatus(-1);
                    mRecInfoList.get(position).setDownloadProgress(0);
                    mRecEventAggregateAdapter.notifyItemChanged(position, 0);
                }
            }
        }
        return downloadResult;
    }

    /**
     * Works from the number of digits, because the int drops the leading zero of the hour: 93021
     * (5 digits) gives "09", 4510 (4 digits, 00:45:10) gives "00", and 0 gives "00".
     */
    private String getHourStr(int time) {
        // time 为 时(2位或1位)+分(2位)+秒(2位) 组成的整数，如 123321
        String strHour = "00";
        String strTime = String.valueOf(time);
        int length = strTime.length();
        if (length <= 4) strHour = "00";
        else if (length == 5) strHour = "0" + strTime.substring(0, 1);
        else strHour = strTime.substring(0, 2);

        return strHour;
    }

    /**
     * 列表停止滚动后，为可见位置所在的小时分组请求缩略图
     */
    private void scrollToLoadRecThumbnail(int first, int last) {
        // Stores the range so that a THUMBINAL retry after a host lookup can rerun it. Rows are
        // matched to groups by the first two characters of each group title, which line up with
        // the zero-padded strings from getHourStr.
        setCurrentFistPosition(first);
        setCurrentLastPosition(last);
        // Only first is range-checked; callers pass a last index that lies inside the list.
        if (first >= 0 && first < mRecInfoList.size()) {
            // 起始位置对应的小时
            String firstHour = getHourStr(mRecInfoList.get(first).getDataBean().getTime());
            String lastHour = getHourStr(mRecInfoList.get(last).getDataBean().getTime());
            if (firstHour.equals(lastHour)) {   // 相同小时的分组之间都是相邻的
                for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHour)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                            //获得bucket index，请求图片
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHour, i);
                        }
                        break;
                    }
                }
            } else {
                // The list runs latest first, so adjacent means the first row's hour is exactly
                // one more than the last row's hour, for example 11 and 10. Only those two groups
                // can be on screen, and each is requested at most once.
                if (isAdjacent(first, last)) {  // 如果确实只相邻的两个小时，可以直接找到对应分组的item,在中间的item都可以不用去遍历了
                    for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                        if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHour)) {
                            // 如果相应小时段的分组没有加载过图像
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                //获得bucket index，请求图片
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHour, i);
                            }
                        } else if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(lastHour)) {
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                //获得bucket index，请求图片
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), lastHour, i);
                            }
                        }
                    }
                } else {    // 如果非相邻两个小时，只有从头开始逐个遍历，判断每个位置是否有小时的标题
                    checkEveryPosition(first, last);
                }
            }
        }
    }

    /**
     * 对应分组内根据个数遍历：只有一个的时候：请求一次 > 1个且相同：请求一次 > 1个且不同：分别请求
     */
    private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> recFileInfoList, String hour, int groupPosition) {

        // A group's files can be spread over several buckets, each served by its own host. One
        // thumbnail request is therefore sent per distinct bucket index.
        if (recFileInfoList == null)
            return;

        if (recFileInfoList.size() > 1) {
            List<Integer> bucketIndexList = new ArrayList<>();
            bucketIndexList.add(recFileInfoList.get(0).getDataBean().getBucket_index());

            int bucket_index = 0;
            // Collects distinct bucket indexes in first-seen order. allAreDifferent stays true
            // only when the inner scan reaches the end without a match, so buckets 2, 2, 5 give
            // [2, 5].
            for (int j = 1; j < recFileInfoList.size(); j++) {
                bucket_index = recFileInfoList.get(j).getDataBean().getBucket_index();
                boolean allAreDifferent = true;

                for (int k = 0; k < bucketIndexList.size(); ) {
                    if (bucket_index != bucketIndexList.get(k)) {
                        k++;
                        allAreDifferent = (k >= bucketIndexList.size() ? true : false);
                    } else {
                        allAreDifferent = false;
                        break;
                    }
                }

                if (allAreDifferent) {  //bucket index都不相同
                    bucketIndexList.add(bucket_index);
                }
            }

            if (bucketIndexList.size() > 1) {
                for (int k = 0; k < bucketIndexList.size(); k++) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index：" + bucketIndexList.get(k));
                    String buckerIndexHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(k));
                    // An unknown host clears the group's requested flag, fetches the host list for
                    // the first file in that bucket and returns. The THUMBINAL reply reruns the
                    // whole stored range, so buckets already requested before the return are
                    // requested again.
                    if (buckerIndexHost == null) {
                        //没找到，需要请求host list后再请求
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                        getTargetBucketIndexHostList(THUMBINAL, getFirstDataBeanOfBucket(recFileInfoList, bucketIndexList.get(k)), 0, 0);
                        return;
                    }
                    // Passes the decode key, the hour string and the host, in that order.
                    getRecThumbnailList(mKey, hour, buckerIndexHost, groupPosition);
                }
            } else {
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index：" + bucketIndexList.get(0));
                String buckerIndexHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0));
                if (buckerIndexHost == null) {
                    //没找到，需要请求host list后再请求
                    GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    getTargetBucketIndexHostList(THUMBINAL, recFileInfoList.get(0).getDataBean(), 0, 0);
                } else {
                    getRecThumbnailList(mKey, hour, buckerIndexHost, groupPosition);
                }
            }
        } else {
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
            String buckerIndexHost = GlobalDefines.getTargetDownLoadHost(recFileInfoList.get(0).getDataBean().getBucket_index());
            if (buckerIndexHost == null) {
                //没找到，需要请求host list后再请求
                GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                getTargetBucketIndexHostList(THUMBINAL, recFileInfoList.get(0).getDataBean(), 0, 0);
            } else {
                getRecThumbnailList(mKey, hour, buckerIndexHost, groupPosition);
            }
        }

    }

    /**
     * Returns the first file whose bucket index matches, or null. getTargetBucketIndexHostList
     * returns at once when given null.
     */
    private UCloudRecFileJsonParse.DataBean getFirstDataBeanOfBucket(List<UCloudRecFileInfo> recFileInfoList, int bucketIndex) {
        for (UCloudRecFileInfo info : recFileInfoList) {
            if (info.getDataBean().getBucket_index() == bucketIndex) {
                return info.getDataBean();
            }
        }
        return null;
    }

    /**
     * Adds one to the last row's hour and compares the result with the first row's hour as padded
     * strings. First 11 and last 10 gives "11" against "11", so true; first 11 and last 9 gives
     * "10", so false.
     */
    private boolean isAdjacent(int first, int last) {  // 判断起始位置的小时是否比最后位置的小时大1
        String firstHour = getHourStr(mRecInfoList.get(first).getDataBean().getTime());

        int hour = Integer.valueOf(getHourStr(mRecInfoList.get(last).getDataBean().getTime()));
        String lastHour = (++hour) < 10 ? "0" + hour : String.valueOf(hour);

        if (firstHour.equals(lastHour)) {
            return true;
        }
        return false;
    }

    /**
     * Requests the first row's group, then walks every row up to end and requests a group each
     * time the hour changes. A range covering 14, 12 and 9 o'clock therefore leads to three group
     * lookups, and a group already requested is skipped.
     */
    private void checkEveryPosition(int start, int end) {
        String currentHourStr = getHourStr(mRecInfoList.get(start).getDataBean().getTime());
        for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
            if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(currentHourStr)) {
                if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                    GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                    sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), currentHourStr, i);
                }
                break;
            }
        }
        for (int i = start + 1; i <= end; i++) {
            if (!currentHourStr.equals(getHourStr(mRecInfoList.get(i).getDataBean().getTime()))) {
                currentHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
                for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2).equals(currentHourStr)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(j), currentHourStr, j);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fetches and decrypts the image list for one hour and writes each image URL onto the list
     * entry with the same id. Every failure path clears the group's requested flag so a later
     * scroll retries. The groupPosition check skips that reset when the group list has since
     * become shorter.
     */
    private void getRecThumbnailList(String userUin, String start, String end, int groupPosition) {
        OkHttpUtil.getUCloudRecThumbnailList(userUin, start, end, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                    GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // The response body can be read only once, so it is read into a string before any
                // parsing.
                String responseStr = response.body() != null ? response.body().string() : null;
                if (responseStr == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                Gson gson = new Gson();
                UCloudPlaybackFileImageListJsonParse jsonParse1 = null;
                try {
                    jsonParse1 = gson.fromJson(responseStr, UCloudPlaybackFileImageListJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonParse1 == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                int result1 = jsonParse1.getResult();
                // There are two layers of checks. The outer reply must carry result 200 and an
                // encrypted payload, which is decoded with the same key that was sent. The
                // decrypted JSON must again report 200, a non-negative count and data.
                String encryptedData = jsonParse1.getData();
                if (result1 != 200) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (encryptedData == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String decryptedData = Aes.decodeUCloudRecImageList(encryptedData, userUin);
                if (decryptedData == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                UCloudPlaybackFileImageJsonParse jsonParse = null;
                try {
                    jsonParse = gson.fromJson(decryptedData, UCloudPlaybackFileImageJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonParse == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                LogUtil.i("UCloudRecNormalPlayerActivity", jsonParse.getResult() + " " + jsonParse.getCount());
                if (jsonParse.getResult() != 200) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (jsonParse.getCount() < 0) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (jsonParse.getData() == null) {
                    if (groupPosition < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(groupPosition).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // Runs on an OkHttp background thread and writes into the shared list directly;
                // only the adapter refresh is moved to the UI thread. Matching is by id and stops
                // at the first hit, so ids not in the local list are ignored.
                List<UCloudRecFileInfo> mUCloudRecFileInfo = UCloudRecNormalPlayerActivity.this.mRecInfoList;
                for (int i = 0; i < jsonParse.getData().size(); i++) {
                    for (int j = 0; j < mUCloudRecFileInfo.size(); j++) {
                        if (mUCloudRecFileInfo.get(j).getDataBean().getId() == jsonParse.getData().get(i).getId()) {
                            mUCloudRecFileInfo.get(j).getDataBean().setImage_link(jsonParse.getData().get(i).getUrl());
                            break;
                        }
                    }
                }
                runOnUiThread(new Runnable() {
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

    /**
     * Builds one TimeSlot per recording for both rulers and puts the cursor at the selected
     * recording's start. Each slot ends one second after the recorded length, so a 60 s file
     * starting at T covers T to T+61000 ms.
     */
    private void initRecTimeRulersView() {
        if (mRecInfoList == null) {
            return;
        }

        List<TimeSlot> timeSlots = new ArrayList<>();
        if (mRecInfoList != null) {
            for (int i = 0; i < mRecInfoList.size(); i++) {
                UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(i).getDataBean();
                // 开始时间
                long startTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                long end = startTime + dataBean.getRec_time_length() * 1000 + 1000;
                long startOfToday = DateUtils.getTodayStart(startTime);
                Object[] msgs = new Object[1];
                msgs[0] = dataBean.getRec_time() + " " + dataBean.getRec_time_length() + " " + startOfToday + " " + startTime + " " + end + " " + dataBean.getRec_type();
                LogUtil.i("UCloudRecNormalPlayerActivity", msgs);
                timeSlots.add(new TimeSlot(startOfToday, startTime, end, dataBean.getRec_type()));
            }
        }

        if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
            UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
            long startTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(startTime);
            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(startTime);
        }
        binding.timerulerviewNormalPlayerVertical.setVideoTimeSlot(timeSlots);
        binding.timerulerviewNormalPlayerHorizontal.setVedioTimeSlot(timeSlots);
        setTimeRulerListener();
    }

    /**
     * A single listener serves both rulers. It remembers whether the last drag went left, which
     * decides the tie-break in onTimeRulerMoveFinish.
     */
    private void setTimeRulerListener() {
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeftDrag, long currentTimeMillis) {
                // A new drag cancels any delayed start that is still pending from the previous
                // release.
                isLeftMoving = isLeftDrag;
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long currentTimeMillis) {
                // Resetting to 0 makes the next frame callback only record its time, so it does
                // not move the bar the user is dragging.
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long currentTimeMillis) {
                if (isFinishing()) {
                    return;
                }
                onTimeRulerMoveFinish(currentTimeMillis, isLeftMoving);
            }

            @Override
            public void onMoveExceedStartTime() {
                // Dragging before the earliest slot plays the last list entry from 0 s.
                // onMoveExceedEndTime does the opposite and plays entry 0, the latest recording.
                if (mRecInfoList == null) {
                    return;
                }
                if (mRecInfoList.size() == 0) {
                    return;
                }
                mRecListPosition = mRecInfoList.size() - 1;
                UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
                startPlayUCloudRec(mUCloudRecFileInfo, 0);
            }

            @Override
            public void onMoveExceedEndTime() {
                if (mRecInfoList == null) {
                    return;
                }
                mRecListPosition = 0;
                if (mRecInfoList.size() > 0) {
                    UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
                    startPlayUCloudRec(mUCloudRecFileInfo, 0);
                }
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }
        };
        binding.timerulerviewNormalPlayerVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timerulerviewNormalPlayerHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    /**
     * A release inside the recording already playing seeks in place. Otherwise the latest-first
     * list is scanned: rows ending at or after the time are passed, and the scan stops at a row
     * that contains the time or ended before it. Example: A covers 10:10 to 10:20, B covers 10:00
     * to 10:05, and the time is 10:07. A is passed and B stops the scan; a rightward drag steps
     * back to A, a leftward drag keeps B. Play then starts 500 ms later at that row's start.
     */
    private void onTimeRulerMoveFinish(long currentTimeMillis, boolean isLeftMoving) {
        LogUtil.d("UCloudRecNormalPlayerActivity", "onTimeRulerMoveFinish() called with: currentTime = [" + currentTimeMillis + "], isLeftMoving = [" + isLeftMoving + "]");
        if (mUCloudRecFileInfo != null && mIsPlaying) { // 当前正在播放的录播时间段内
            long startTime = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            long endTime = startTime + mUCloudRecFileInfo.getRec_time_length() * 1000;
            if (currentTimeMillis >= startTime && currentTimeMillis < endTime) {
                // The seek offset is in whole seconds: 95500 ms into the file seeks to 95 s.
                setSeekTimePlay(mUCloudRecFileInfo.getId(), (int) ((currentTimeMillis - startTime) / 1000));
                return;
            }
        }

        UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo = null;
        boolean isInRecSlot = false; // 时间是否处于录播时间段
        int nearPosition = mRecListPosition; // 最近的时间点在列表中的索引

        int i = 0;
        for (; i < mRecInfoList.size(); i++) {
            mUCloudRecFileInfo = mRecInfoList.get(i).getDataBean(); // 录播文件信息
            long startTime = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            long endTime = startTime + mUCloudRecFileInfo.getRec_time_length() * 1000;
            if (currentTimeMillis >= startTime && currentTimeMillis < endTime) {
                isInRecSlot = true;
            } else if (currentTimeMillis <= endTime) {
                nearPosition = i;
                continue;
            }
            nearPosition = i;
            break;
        }

        // A rightward drag without an exact hit takes the row just later than the time, which is
        // one index back; i > 0 keeps that index valid. If the scan passed every row, i equals the
        // size and this picks the earliest row.
        if (!isInRecSlot && !isLeftMoving && i > 0) { // 时光轴向右滑动
            i--;
            if (i < mRecInfoList.size()) {
                mUCloudRecFileInfo = mRecInfoList.get(i).getDataBean();
                nearPosition = i;
            }
        }
        if (mUCloudRecFileInfo == null) {
            return;
        }
        // A row shorter than 3 s is replaced by the row one index back, when there is one.
        if (mUCloudRecFileInfo.getRec_time_length() < 3) { // 如果当前录播 少于 3秒
            if (--i >= 0) {
                if (i < mRecInfoList.size()) {
                    mUCloudRecFileInfo = mRecInfoList.get(i).getDataBean();
                    nearPosition = i;
                }
            }
        }
        if (mUCloudRecFileInfo == null) {
            return;
        }
        mRecListPosition = nearPosition;
        // Outside every slot the cursor snaps to the chosen row's start, which gives a seek offset
        // of 0. Inside a slot the offset is the time into that row.
        if (!isInRecSlot) { // 不在录播时间段
            currentTimeMillis = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
        }
        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(currentTimeMillis);
        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(currentTimeMillis);
        startDelayPlayTimer(mUCloudRecFileInfo, (int) ((currentTimeMillis - DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime())) / 1000));
    }

    /**
     * Called from the player's time callback; the work moves to the UI thread. It does nothing
     * while a delayed start is pending or during the one-second seek lockout. Otherwise it updates
     * at most once per second of frame time, or at once when the frame time goes backwards, as
     * after a seek.
     */
    private void updateUCloudRecRuleViewUI(long currentFramePlayTime) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lLastSaveAxisTime == 0 || mUCloudRecFileInfo == null) {
                    lLastSaveAxisTime = currentFramePlayTime;
                    return;
                }
                if (isDelayPlay) {
                    return;
                }
                if (isSeekTime) {
                    isSeekTime = false;
                    startDisTimestampTimer();
                }
                if (disTimestampTimer != null) {
                    return;
                }
                stopLoadingUI();
                if ((currentFramePlayTime - lLastSaveAxisTime >= 1 * 1000L) || (lLastSaveAxisTime > currentFramePlayTime)) {
                    lLastSaveAxisTime = currentFramePlayTime;
                    // Frames on the recording's day move both rulers. A frame past the end of that
                    // day pins them to the day's end, and a frame from an earlier day leaves them
                    // unchanged.
                    if (mStrDate.equals(DatetimeUtils.timestampToDate("yyyy-MM-dd", currentFramePlayTime))) {
                        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(currentFramePlayTime);
                        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(currentFramePlayTime);
                    } else {
                        long todayEnd = DateUtils.getTodayEnd(DatetimeUtils.dateToTimestamp("yyyy-MM-dd", mStrDate));
                        if (currentFramePlayTime > todayEnd) {
                            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(todayEnd);
                            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(todayEnd);
                        }
                    }
                    binding.timerulerviewNormalPlayerVertical.checkScrollBarSwitch();
                    binding.timerulerviewNormalPlayerHorizontal.checkScrollBarSwitch();

                    // Holds the length in ms despite its name. A zero length returns here, before
                    // the division below.
                    long totalSeconds = mUCloudRecFileInfo.getRec_time_length() * 1000;
                    if (totalSeconds == 0) {
                        return;
                    }
                    long currentPlayFrameTime = currentFramePlayTime - lRecStartTimestamp;
                    if (currentPlayFrameTime <= 0 || currentPlayFrameTime > totalSeconds) { // 存在起始时间>currentFramePlayTime的情况
                        return;
                    }
                    String curPlayTimeStr = mDateFormatPlayer.format(new Date(currentPlayFrameTime));

                    binding.txtCloudRecPlayerVertiialStartTime.setText(curPlayTimeStr);
                    binding.txtCloudRecPlayerHorizontalStartTime.setText(curPlayTimeStr);
                    // Gives the percent done, using whole seconds. 30500 ms into a 120 s file
                    // gives 30 × 100 / 120 = 25.
                    currentPlayFrameTime = (currentPlayFrameTime / 1000 * 100) / (totalSeconds / 1000);
                    binding.seekbarCloudRecPlayerVertiial.setProgress((int) currentPlayFrameTime);
                    binding.seekbarCloudRecPlayerHorizontal.setProgress((int) currentPlayFrameTime);
                }
            }
        });
    }

    private void initScreenSwitch() {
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

	/**
	 * Same value as HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL. handleMessage hides the controls on this
	 * message, which is queued 3 s after they are shown.
	 */
	private static final int MSG_HIDE_PROGRESS_CONTROL = 1;
	private static final long DELAY_HIDE_PROGRESS_CONTROL = 3 * 1000;

	/**
	 * Asks the switch helper to flip orientation; back() uses this to leave landscape.
	 */
	private void toggleScreen() {
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.toggleScreen();
		}
	}

	/**
	 * When the controls are already showing, only the landscape lens buttons are refreshed.
	 * Otherwise the controls are shown, which also refreshes those buttons and queues the hide
	 * message.
	 */
	private void updateGunBallButtons() {
		if (isTimeRulerMode) {
			if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
				checkShouldShowGunButtons();
			}else {
				showOrHideProgressControl();
			}
		}else {
			if(binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE){
				checkShouldShowGunButtons();
			}else{
				showOrHideProgressControl();
			}
		}
	}

	/**
	 * Toggles the playback controls for the current mode and orientation. A pending hide message
	 * is removed first, and a new one is queued 3 s ahead only when this call showed something, so
	 * each tap restarts the countdown.
	 */
	private void showOrHideProgressControl() {
		boolean isToShow = false;
		try {

			LogUtil.d(TAG,"is=" + isPortrait + ",is2=" + binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() + ",is3=" + binding.llCloudRecPlayerVerticalProgressControl.getVisibility());
			mBaseActivityHandler.removeMessages(MSG_HIDE_PROGRESS_CONTROL);
			binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
			binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
			binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
			// In ruler mode the pause button's visibility decides the direction of the toggle. In
			// portrait the seek bar row of the progress panel is made invisible because the ruler
			// takes its place; in landscape the vertical seek bar is removed.
			if (isTimeRulerMode){
				if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE){
					binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
					binding.btnPlaySpeed.setVisibility(View.GONE);
					binding.llMiniatureLayout.setVisibility(View.GONE);
					binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
					binding.ibtSwitchFull.setVisibility(View.GONE);
					binding.ibtPictureCtrlFull.setVisibility(View.GONE);
					isToShow = false;
				} else {
					binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
					binding.btnPlaySpeed.setVisibility(View.VISIBLE);
					if (isSupportMiniature && isTimeRulerMode){
						binding.llMiniatureLayout.setVisibility(View.VISIBLE);
					}
					if (isPortrait) {
						binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
						binding.ibtSwitchFull.setVisibility(View.GONE);
						binding.ibtPictureCtrlFull.setVisibility(View.GONE);
					} else {
						// 在横屏模式下设置右上角的按钮显示或隐藏
						checkShouldShowGunButtons();
					}
					isToShow = true;
				}
				if (isPortrait){
					if (binding.seekbarCloudRecPlayerVertiial.getVisibility() == View.VISIBLE){
						binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
						binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.INVISIBLE);
						binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.INVISIBLE);
					}
					if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE){
						binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
						isToShow = true;
					} else {
						binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
					}
				}else {
					binding.seekbarCloudRecPlayerVertiial.setVisibility(View.GONE);
				}
			}else if (isPortrait) {
				// In list mode, portrait toggles the vertical panel and never shows the lens
				// buttons. Landscape toggles the horizontal panel and refreshes the lens buttons
				// when showing it.
				if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE){
					binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
					binding.btnPlaySpeed.setVisibility(View.GONE);
					binding.llMiniatureLayout.setVisibility(View.GONE);
					isToShow = false;
				} else {
					binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
					binding.btnPlaySpeed.setVisibility(View.VISIBLE);
					if (isSupportMiniature && isTimeRulerMode){
						binding.llMiniatureLayout.setVisibility(View.VISIBLE);
					}
					isToShow = true;
				}
				binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
				binding.ibtSwitchFull.setVisibility(View.GONE);
				binding.ibtPictureCtrlFull.setVisibility(View.GONE);
			} else {
				if (binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE){
					binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
					binding.btnPlaySpeed.setVisibility(View.GONE);
					binding.llMiniatureLayout.setVisibility(View.GONE);
					isToShow = false;
					binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
					binding.ibtSwitchFull.setVisibility(View.GONE);
					binding.ibtPictureCtrlFull.setVisibility(View.GONE);

				} else {
					binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
					binding.btnPlaySpeed.setVisibility(View.VISIBLE);
					if (isSupportMiniature && isTimeRulerMode){
						binding.llMiniatureLayout.setVisibility(View.VISIBLE);
					}
					isToShow = true;
					// 在横屏模式下设置右上角的按钮显示或隐藏
					checkShouldShowGunButtons();
				}
			}
			checkShouldShowCamTextView();
			if (isToShow) {
				mBaseActivityHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS_CONTROL, DELAY_HIDE_PROGRESS_CONTROL);
			}
		} catch (NullPointerException e) {
			// A NullPointerException anywhere in the toggle is only logged. The remaining steps
			// are skipped, including the label check and the rescheduled hide.
			e.printStackTrace();
		}
	}

	/**
	 * Records the orientation in the static field first, because the view builders and
	 * showOrHideProgressControl read it. It then rebuilds the layout, the share dialog position,
	 * the controls and the lens labels.
	 */
	private void portrait(boolean isPortrait) {
		LogUtil.d(TAG,"portrait() "+isPortrait);
		UCloudRecNormalPlayerActivity.isPortrait = isPortrait;
		if (isPortrait) {
			this.showPortraitView();
		} else {
			this.showLandscapeView();
		}
		setUCloudRecFileShareDialogLocation(this);
		showOrHideProgressControl();
		checkPermissionForAddReminder();
		updateConstraintOfCamTextView();
		checkShouldShowCamTextView();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		LogUtil.i(TAG, "onConfigurationChanged: " + configuration.orientation);
		boolean isFull = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.setFullScreen(isFull);
		}
		portrait(!isFull);
	}

	/**
	 * Portrait resets the multi-channel view to its stacked layout. Splicing 7 or 8 uses sub-view
	 * 19 (for 7) or 10; triple-eye uses 21 (for 9 or 10) or 20; everything else uses 0. Channel 0
	 * is always main, and stretching is on only for splicing 7 or 8.
	 */
	private void showPortraitView() {
		GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips,binding.ivUpdataAiUcloudTipsClose,UCloudRecNormalPlayerActivity.this);
		binding.rlCloudRecPlayerTopBar.clUcloudReplayTopBar.setVisibility(View.VISIBLE);
		binding.llCloudRecPanoPlayerVerticalBottom2.setVisibility(View.VISIBLE);
		binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.VISIBLE);
		if (isTimeRulerMode){
			binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
			binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
		}else {
			binding.rvPlaybackList2.setVisibility(View.VISIBLE);
			binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
		}
		binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
		if (this.mPanoPlayer != null) {
			if (this.mPanoPlayer.getGLFisheyeView() != null) {
				if (isThreeCam()) {
					if (mVideoSplicing == 7) {
						this.mDoubleChannelModeType = 19;
					} else {
						this.mDoubleChannelModeType = 10;
					}
				} else if (isRealThreeCam()) {
					if (mVideoSplicing == 10
							|| mVideoSplicing == 9) {
						this.mDoubleChannelModeType = 21;
					} else {
						this.mDoubleChannelModeType = 20;
					}
				} else {
					this.mDoubleChannelModeType = 0;
				}

				this.mDoubleChannelMainWindowChn = 0;
				this.mPanoPlayer.getGLFisheyeView().setSubViewType(this.mDoubleChannelModeType);
				this.mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(this.mDoubleChannelMainWindowChn);
			}

			if (this.mPanoPlayer.getGLFisheyeView() != null) {
				this.mPanoPlayer.getGLFisheyeView().setStretch(isThreeCam());
			}
		}

		// Zero width and height let the ratio decide the size: 16:18 for multi-channel devices and
		// 16:16 otherwise.
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
		layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,16:16";
		layoutParams.width = 0;
		layoutParams.height = 0;
		binding.clCenterLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Landscape always opens picture-in-picture, so the conditions below pick type 13 for
	 * triple-eye, 12 for splicing 7 or 8, and 2 or 1 for two channels depending on display mode.
	 * The view then fills its parent, and stretching is on only for single-view camera mode.
	 */
	private void showLandscapeView() {
		binding.llUpdataAiUcloudTips.setVisibility(View.GONE);
		binding.rlCloudRecPlayerTopBar.clUcloudReplayTopBar.setVisibility(View.GONE);
		binding.llCloudRecPanoPlayerVerticalBottom2.setVisibility(View.GONE);
		binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
		binding.rvPlaybackList2.setVisibility(View.GONE);
		binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
		if (isTimeRulerMode){
			binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.GONE);
			binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
		}
		this.mIsOpenPicInPic = true;
		boolean threeCam = isThreeCam();
		LogUtils.d(TAG, "showLandscapeView mVideoSplicing:" + this.mVideoSplicing);
		if (isRealThreeCam()) {
			this.mDoubleChannelModeType = this.mIsOpenPicInPic ? 13 : 16;
			this.mDoubleChannelMainWindowChn = 0;
			HSDisplayViewContext.setFullScreen(false, 0);
		} else if (threeCam) {
			this.mDoubleChannelModeType = this.mIsOpenPicInPic ? 12 : 16;
			this.mDoubleChannelMainWindowChn = 0;
			HSDisplayViewContext.setFullScreen(false, 0);
		} else {
			if (this.mDoubleChannelDisplayMode == 2) {
				this.mDoubleChannelModeType = this.mIsOpenPicInPic ? 2 : 3;
			} else {
				this.mDoubleChannelModeType = 1;
			}

			this.mDoubleChannelMainWindowChn = this.mVideoSplicing == 3 ? 1 : 0;
		}

		if (this.mPanoPlayer != null && this.mPanoPlayer.getGLFisheyeView() != null) {
			this.mPanoPlayer.getGLFisheyeView().setSubViewType(this.mDoubleChannelModeType);
			this.mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(this.mDoubleChannelMainWindowChn);
			this.mPanoPlayer.getGLFisheyeView().setPicInPicPosition(this.mDoubleChannelPicInPicPos);
			this.mPanoPlayer.getGLFisheyeView().setStretch(!isDoubleMode());
		}
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
		layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
		binding.clCenterLayout.setLayoutParams(layoutParams);
	}

	/**
	 * Only touches on the GL view reach the gesture detector. Returning false lets the view handle
	 * the same event as well.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (this.mPanoPlayer != null && v == this.mPanoPlayer.getGLFisheyeView()) {
			this.mGestureDetector.onTouchEvent(event);
		}
		return false;
	}

	/**
	 * Downloads the selected list row. Ruler mode has no single selection, so it shows a tip
	 * instead. When the download starts (result 0), the list scrolls to that row so its progress
	 * is visible.
	 */
	private void downloadRecFile(){
		if (isTimeRulerMode) {
			showToast(getResources().getString(R.string.str_please_select_the_rec_to_download),Toast.LENGTH_SHORT);
			return;
		}
		if (!checkPermissionForSaveScreenshotsAndVideos()) {
			return;
		}
		if (mRecInfoList == null || mRecInfoList.size() <= 0 || mRecListPosition < 0
				|| mRecListPosition >= mRecInfoList.size()) {
			return;
		}
		if (downloadUCloudRec(mRecListPosition, mRecInfoList.get(mRecListPosition)) == 0) {
			binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
		}
	}

    //截图
    private void screenshot() {
        // Works only while playing. The base frame comes from screenShot(), and multi-channel
        // modes add channels joined by split lines: mode 1 adds channel 1, mode 3 adds channels 1
        // and 2, and mode 4 rebuilds the image from channels 1, 2 and 0 in that order. The JPEG is
        // saved at quality 100 and registered with the media store, and it is deleted again if any
        // step throws.
        String path = null;
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!checkPermissionForSaveScreenshotsAndVideos()) return;

        FileOutputStream fosImages = null;
        try {
            String imageFilePath = GlobalDefines.getImageFilePath();
            if (imageFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }
            Bitmap bitmap = mPanoPlayer.screenShot();
            if (mCameraMode == 1) {
                bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap, mPanoPlayer.screenShotDoubleChannel(1));
            } else if (mCameraMode == 3) {
                bitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, mPanoPlayer.screenShotDoubleChannel(1), mPanoPlayer.screenShotDoubleChannel(2), mVideoSplicing);
            } else if (mCameraMode == 4) {
                Bitmap bmp1 = mPanoPlayer.screenShotDoubleChannel(0);
                Bitmap bmp2 = mPanoPlayer.screenShotDoubleChannel(1);
                Bitmap bmp3 = mPanoPlayer.screenShotDoubleChannel(2);
                bitmap = ScreenshotUtils.addRealThreeCamBitmapVertical(bmp2, bmp3, bmp1, mVideoSplicing, 0);
            }
            if (bitmap != null) {
                SimpleDateFormat dateFormatter = GlobalDefines.getFileNameSimpleDateFormat();
                File fileDir = new File(imageFilePath);
                if (!fileDir.exists()) fileDir.mkdirs();
                String fileName = GlobalDefines.getScreenshotFileName(dateFormatter.format(new Date()), mDeviceID);
                File images = new File(fileDir.getAbsolutePath() + File.separator + fileName);
                path = images.getAbsolutePath();
                String[] paths = new String[1];
                paths[0] = path;
                fosImages = new FileOutputStream(images);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosImages);
                fosImages.flush();
                fosImages.close();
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
            handleSaveFileFailed(path);
        } finally {
            // Closes the stream on every path, including after the explicit close above and after
            // a failure.
            IOManager.closeOutStream(fosImages);
        }
    }

    /**
     * Deletes a partial file left by a failed save. A null path means no file was created yet.
     */
    private void handleSaveFileFailed(String path) {
        try {
            if (path != null) {
                File errorFile = new File(path);
                if (errorFile.exists()) errorFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 切换时间轴模式
    private void changeTimeRulerMode() {
        // Applies the mode already held in isTimeRulerMode to the views; doInOnCreateMethod calls
        // it once with the initial ruler mode. Ruler mode also collapses an unfolded panel.
        if (isTimeRulerMode) {
            if (!mIsSmallScreenForGunBall)
                binding.ivFold.setVisibility(View.GONE);
            binding.rvPlaybackList2.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
            isTimeRulerMode = true;
            if (isUnfold) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                layoutParams.bottomMargin = 0;
                binding.viewAssistLine.setLayoutParams(layoutParams);
                binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                isUnfold = false;
            }
        } else {
            binding.ivFold.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
            isTimeRulerMode = false;
        }
    }

    /*
     * 折叠或展开
     * */
    private void foldOrUnfold() {
        // Unfolding lifts the assist line by a quarter of the video area's height in ruler mode,
        // or by half in list mode; an 800 px area gives 200 or 400 px. It also loads thumbnails
        // for the visible rows plus up to two rows below them.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
        if (isUnfold) { // 已展开
            layoutParams.bottomMargin = 0;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
            isUnfold = false;
        } else { // 已收缩
            layoutParams.bottomMargin = isTimeRulerMode ? binding.clCenterLayout.getHeight() / 4 : binding.clCenterLayout.getHeight() / 2;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_fold);
            isUnfold = true;

            if (binding.rvPlaybackList2 == null) return;
            if (mEventAggregateRvLayoutManager != null) {
                int startPos = mEventAggregateRvLayoutManager.findFirstVisibleItemPosition();
                int endPos = mEventAggregateRvLayoutManager.findLastVisibleItemPosition();
                if ((endPos + 2) < mRecInfoList.size()) {
                    endPos += 2;
                } else if ((endPos + 1) < mRecInfoList.size()) {
                    endPos += 1;
                }
                scrollToLoadRecThumbnail(startPos, endPos);

            }
        }
        binding.viewAssistLine.setLayoutParams(layoutParams);
    }

    /**
     * Converts the seek bar percent for the current orientation into seconds, rounding down: 50 %
     * of a 125 s file gives 62 s.
     */
    private int getCurSeekBarPositionTime() {
        int progress = isPortrait ? binding.seekbarCloudRecPlayerVertiial.getProgress() : binding.seekbarCloudRecPlayerHorizontal.getProgress();
        if (mUCloudRecFileInfo == null) return 0;
        return progress * mUCloudRecFileInfo.getRec_time_length() / 100;
    }

    /**
     * Seeks the playing recording to aProgress seconds. A target within 3 s of the end counts as
     * finished: in a 10 s file, 6 seeks but 7 resets the bars and moves to the next recording in
     * ruler mode or stops in list mode. Miniature files are restarted at the offset instead of
     * seeking.
     */
    private void setSeekTimePlay(int aRecFileID, int aProgress) {
        if (mPanoPlayer == null || mUCloudRecFileInfo == null || !mIsPlaying)
            return;
        int duration = mUCloudRecFileInfo.getRec_time_length();
        LogUtil.i("UCloudRecNormalPlayerActivity", "setSeekTimePlay: seekTime = " + aProgress + " " + duration);
        if (duration == 0) return;
        boolean isPlay = (aProgress + 3) < duration;
        isSeekTime = true;
        this.isPlayCompleted = false;
        startLoadingUI();
        clearAudioCache();
        // 要加上录像起始的时间
        long curTimeStamp = mUCloudRecFileInfo.getServer_time() + aProgress;
        // The player receives the file's server time plus the offset, the same sum
        // startPlayUCloudRec sends as its play timestamp.
        if (isPlay) {
            if (isMiniaturePlay(mUCloudRecFileInfo))
                startPlayUCloudRec(mUCloudRecFileInfo, aProgress);
            else
                mPanoPlayer.setSeekPlayUCloudRecFile(aRecFileID, curTimeStamp);
        } else {
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
            this.isPlayCompleted = true;
            stopLoadingUI();
            if (isTimeRulerMode) {
                gotoNextUCloudRec();
            } else { // 事件聚合模式
                if (mIsPlaying) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 3");
                    stopPlayUCloudRec();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.i("UCloudRecNormalPlayerActivity", "onProgressChanged progress = " + progress);
    }

    /**
     * Acts only when the finger lifts, after syncing both bars. A playing recording seeks; a
     * stopped one restarts at the chosen position.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        binding.seekbarCloudRecPlayerVertiial.setProgress(seekBar.getProgress());
        binding.seekbarCloudRecPlayerHorizontal.setProgress(seekBar.getProgress());
        if (mUCloudRecFileInfo != null) {
            if (mIsPlaying) {
                setSeekTimePlay(mUCloudRecFileInfo.getId(), getCurSeekBarPositionTime());
            } else {
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        }
    }

    /**
     * Handles the player and network results posted to the activity handler. The arg1 == 2 test
     * comes before any test on what, so every message with arg1 2 is taken as a seek bar progress
     * in arg2.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (binding.ivCloudRecPlayerPauseVideoVertical == null) return;
        if (msg.arg1 == 2) { // 显示进度条
            LogUtil.i("UCloudRecNormalPlayerActivity", "arg2:" + msg.arg2);
            binding.seekbarCloudRecPlayerVertiial.setProgress(msg.arg2);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(msg.arg2);
        } else if (msg.what == MSG_HIDE_PROGRESS_CONTROL) {
            binding.btnPlaySpeed.setVisibility(View.GONE);
            binding.llMiniatureLayout.setVisibility(View.GONE);
            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
            if (isTimeRulerMode) {
                binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                if (isPortrait) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
            } else { // 事件聚合
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
            }
            checkShouldShowCamTextView();
        } else if (msg.what == -1008) {
            // Stops playback, then runs the token handler.
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 4");
            stopPlayUCloudRec();
            handleToken401();
        } else if (msg.what == 10306) {
            // Host-list replies from getTargetBucketIndexHostList. arg1 10000 carries the bundle
            // that resumes the waiting action; 10001 is a failure, and arg2 401 there triggers
            // token handling.
            switch (msg.arg1) {
                case 10000: {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: 获取bucket index对应的Host成功");
                    Bundle bundle = msg.getData();
                    if (bundle != null)
                        handleGetTargetBucketIndexSuccessful(bundle);
                    break;
                }
                case 10001: {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: 获取bucket index对应的Host失败");
                    int statusCode = msg.arg2;
                    if (statusCode == 401) {
                        handleToken401();
                    }
                    break;
                }
            }
        } else if (msg.what == MSG_WHAT_DELETE_FILE_SUCCESS) {
            // Delete result. DELETE_FLAG_BACK means the server accepted the delete and the list is
            // reloaded; any other flag is a failure toast.
            dismissLoadingDialog();
            if (msg.arg1 == DELETE_FLAG_BACK) {
                showToast(getResources().getString(R.string.
                        str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                refreshRecData();
            } else {
                showToast(getResources().getString(R.string.
                        str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == 10305) {
            // Refresh result. arg1 10000 is sent for both a filled and an emptied list, so the
            // size check decides between rebinding and leaving the screen. A failure, arg1 10001,
            // only dismisses the dialog.
            dismissLoadingDialog();
            int ret = msg.arg1;
            if (ret == 10000) {
                mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
                LogUtil.i("UCloudRecNormalPlayerActivity", "handleMessage mRecInfoList size = " + mRecInfoList.size());
                if (mRecInfoList.size() > 0) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "handleMessage mRecListPosition = " + mRecListPosition);
                    // Steps the selection one index toward 0 after the delete, then reloads the
                    // title, the list highlight and thumbnails for up to five rows from there. For
                    // example, position 8 of 10 gives an end position of 9.
                    if (mRecListPosition > 0)
                        mRecListPosition = mRecListPosition - 1;
                    mUCloudRecFileInfo = ((mRecInfoList != null) && (mRecListPosition < mRecInfoList.size()))
                            ? mRecInfoList.get(mRecListPosition).getDataBean() : null;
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
                        int startPos = mRecListPosition;
                        int endPos = startPos + 4;
                        if (endPos < mRecInfoList.size()) {

                        } else if ((endPos = startPos + 3) < mRecInfoList.size()) {

                        } else if ((endPos = startPos + 2) < mRecInfoList.size()) {

                        } else if ((endPos = startPos + 1) < mRecInfoList.size()) {

                        } else {
                            endPos = startPos;
                        }
                        scrollToLoadRecThumbnail(startPos, endPos);
                    }
                    initRecTimeRulersView();
                } else {
                    recFileEmptyAndFinish();
                }
            }
        } else if (msg.what == 6) { // 文件结束回调
            LogUtil.i("UCloudRecNormalPlayerActivity", "文件结束回调 -> msg.arg1 = " + msg.arg1 + " arg2=" + msg.arg2);
            // Only arg2 239 is acted on. The bars reset, then ruler mode continues through
            // refreshCurrentUCloudRec and list mode stops. In landscape the horizontal controls
            // are shown again.
            if (msg.arg2 == 239) {
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                if (isTimeRulerMode) {
                    refreshCurrentUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopLoadingUI();
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 5");
                        stopPlayUCloudRec();
                    }
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 横屏
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.what == 1010) {
            // Handles arg1 0 as the first frame: the spinner hides, the lens labels are re-checked
            // once per start, and the controls are toggled.
            if (msg.arg1 == 0) {
                if (!isPlayFirstFrame) {
                    isPlayFirstFrame = true;
                    checkShouldShowCamTextView();
                }
                stopLoadingUI();
                showOrHideProgressControl();
            }
        }
    }

    /**
     * Resumes the action that waited for a host list; the fetched host data has already been added
     * to GlobalDefines.sUCloudRecHostList. PLAY restarts with the saved bean and seek, THUMBINAL
     * reruns the last visible range, and NEXTREC rebuilds the continue request.
     */
    private void handleGetTargetBucketIndexSuccessful(Bundle bundle) {
        int type = bundle.getInt("TYPE");
        switch (type) {
            case PLAY: { // 播放云录像
                UCloudRecFileJsonParse.DataBean recFileInfo = bundle.getParcelable("REC_DATA");
                if (recFileInfo != null) {
                    int seekTime = bundle.getInt("SEEK_TIME");
                    startPlayUCloudRec(recFileInfo, seekTime);
                }
                break;
            }
            // Sets the selection to the saved position before downloading it.
            case DOWNLOAD: { // 下载录像
                mRecListPosition = bundle.getInt("DOWNLOAD_POSITION");
                downloadRecFile();
                break;
            }
            case THUMBINAL: { // 加载缩略图
                scrollToLoadRecThumbnail(getCurrentFistPosition(), getCurrentLastPosition());
                break;
            }
            case NEXTREC: { // 继续下一个云录像
                continueNextUCloudRec(false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Builds the GL view and the player for the camera mode chosen in initData, then wires up the
     * player callbacks. Single-view devices keep mode 13. Two channels use display mode 2 with
     * mode 14; three channels use display mode 3 with mode 17, with channels 1 and 2 enabled.
     */
    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        GLFisheyeView cGLFisheyeView = new GLFisheyeView(this, 2, 2);
        cGLFisheyeView.setFisheyeON(0);
        cGLFisheyeView.setPositionON(0, true);
        if (mCameraMode == 1) {
            cGLFisheyeView.setDisplayMode(2);
            mDoubleChannelModeType = 0;
            mPlayMode = 14;
            cGLFisheyeView.setPositionON(1, true);
        } else if (mCameraMode == 3) {
            cGLFisheyeView.setDisplayMode(3);
            if (mVideoSplicing == 7) {
                mDoubleChannelModeType = 19;
            } else {
                mDoubleChannelModeType = 10;
            }
            mPlayMode = 17;
            cGLFisheyeView.setPositionON(1, true);
            cGLFisheyeView.setPositionON(2, true);
            cGLFisheyeView.setStretch(true);
        } else if (mCameraMode == 4) {
            cGLFisheyeView.setDisplayMode(3);
            if (mVideoSplicing == 9 || mVideoSplicing == 10) {
                mDoubleChannelModeType = 21;
            } else {
                mDoubleChannelModeType = 20;
            }
            mPlayMode = 17;
            cGLFisheyeView.setPositionON(1, true);
            cGLFisheyeView.setPositionON(2, true);
            cGLFisheyeView.setStretch(false);

        } else {
            cGLFisheyeView.setDisplayMode(1);
        }
        cGLFisheyeView.setSubViewType(mDoubleChannelModeType);
        cGLFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        cGLFisheyeView.setMode(mPlayMode);
        cGLFisheyeView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(cGLFisheyeView);
        binding.flCloudRecPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        cGLFisheyeView.setKeepScreenOn(true);
        // The player posts its messages to the activity handler, where handleMessage processes
        // them.
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        updateConstraintOfCamTextView();
        checkShouldShowCamTextView();
        // Handles landscape swipes on triple-eye layouts. In layout 16 with channel 0 main, any
        // horizontal swipe goes to 18. With channel 1 main a left swipe moves to channel 2, and
        // with channel 2 a right swipe moves back to 1. From 18 any swipe returns to 16 with
        // channel 0.
        cGLFisheyeView.setSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipe(Direction direction) {
                boolean left = direction == Direction.Left;
                boolean right = direction == Direction.Right;
                LogUtil.d("UCloudRecNormalPlayerActivity", "onSwipe " + direction + " mVideoSplicing:" + mVideoSplicing + " mDoubleChannelMainWindowChn:" + mDoubleChannelMainWindowChn + " mDoubleChannelModeType:" + mDoubleChannelModeType + " isPlaying:" + mIsPlaying);
                if (!isPortrait) {
                    if (isRealThreeCam()) {
                        if (mDoubleChannelModeType == 16) {
                            if (mDoubleChannelMainWindowChn == 0 && (left || right)) {
                                mDoubleChannelModeType = 18;
                                applyCamParam();
                            } else if (mDoubleChannelMainWindowChn == 1 && left) {
                                mDoubleChannelMainWindowChn = 2;
                                applyCamParam();
                            } else if (mDoubleChannelMainWindowChn == 2 && right) {
                                mDoubleChannelMainWindowChn = 1;
                                applyCamParam();
                            }
                        } else if (mDoubleChannelModeType == 18) {
                            mDoubleChannelModeType = 16;
                            mDoubleChannelMainWindowChn = 0;
                            applyCamParam();
                        }
                        updateConstraintOfCamTextView();
                        checkShouldShowCamTextView();
                        updateGunBallButtons();
                    }
                }
            }
        });
        // Frame times drive the ruler and the seek bars. The finish callback runs on the UI
        // thread: it resets the bars, marks the file complete, and then moves to the next
        // recording in ruler mode or stops in list mode.
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long time) {
                updateUCloudRecRuleViewUI(time);
            }

            @Override
            public void onReceiveFinishMSG(int channel) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("UCloudRecNormalPlayerActivity", "onReceiveFinishMSG: ");
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                        isPlayCompleted = true;
                        if (isTimeRulerMode) {
                            gotoNextUCloudRec();
                        } else {
                            if (mIsPlaying) {
                                stopLoadingUI();
                                LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 6");
                                stopPlayUCloudRec();
                            }
                        }
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        // Tapping the inset: three-channel streams toggle 12 and 13 with picture-in-picture open,
        // or 16 and 18 without it. Two-channel streams swap the main window and save the choice.
        mPanoPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick(int channel) {
                if (isDoubleMode() && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    if (isThreeCam() || isRealThreeCam()) {
                        if (mIsOpenPicInPic) {
                            if (mDoubleChannelModeType == 12) {
                                mDoubleChannelModeType = 13;
                            } else {
                                mDoubleChannelModeType = 12;
                            }
                        } else {
                            if (mDoubleChannelModeType == 16) {
                                mDoubleChannelModeType = 18;
                            } else {
                                mDoubleChannelModeType = 16;
                            }
                        }
                        mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                        updateConstraintOfCamTextView();
                        checkShouldShowCamTextView();
                    } else {
                        if (mDoubleChannelMainWindowChn == 0) {
                            mDoubleChannelMainWindowChn = 1;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        SharedPreferences sp = SPUtil.getAppSharePreferences(UCloudRecNormalPlayerActivity.this);
                        if (sp != null) {
                            sp.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                        }
                    }
                }
            }
        });

        // The reported splicing can override the camera mode read from the device model: 7 or 8
        // gives mode 3, triple-eye gives 4, and 1, 3 or 5 gives 1. Any other value leaves the view
        // as it is. The sub-view is then reset for the current orientation using the same rules as
        // showPortraitView and showLandscapeView.
        mPanoPlayer.setVideoSplicingListener(new HSMediaPlayer.VideoSplicingListener() {
            @Override
            public void onRecvVideoSplicingInfo(short videoSplicing, boolean isAngleCamera) {
                LogUtil.d("UCloudRecNormalPlayerActivity", "onRecvVideoSplicingInfo() called with: videoSplicing = [" + videoSplicing + "]");
                mVideoSplicing = videoSplicing;
                if (videoSplicing == 1 || videoSplicing == 3 || videoSplicing == 7 || videoSplicing == 8
                        || videoSplicing == 5 || Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
                    if (videoSplicing == 7 || videoSplicing == 8) {
                        mCameraMode = 3;
                        cGLFisheyeView.setDisplayMode(3);
                        mPlayMode = 17;
                        cGLFisheyeView.setMode(mPlayMode);
                        cGLFisheyeView.setPositionON(1, true);
                        cGLFisheyeView.setPositionON(2, true);
                    } else if (Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
                        mCameraMode = 4;
                        cGLFisheyeView.setDisplayMode(3);
                        mPlayMode = 17;
                        cGLFisheyeView.setMode(mPlayMode);
                        cGLFisheyeView.setPositionON(1, true);
                        cGLFisheyeView.setPositionON(2, true);

                    } else {
                        mCameraMode = 1;
                        cGLFisheyeView.setDisplayMode(2);
                        mPlayMode = 14;
                        cGLFisheyeView.setMode(mPlayMode);
                        cGLFisheyeView.setPositionON(1, true);
                    }

                    boolean isThreeCam = isThreeCam();
                    boolean isRealThreeCam = isRealThreeCam();
                    if (isPortrait) {
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            if (isThreeCam) {
                                if (mVideoSplicing == 7) {
                                    mDoubleChannelModeType = 19;
                                } else {
                                    mDoubleChannelModeType = 10;
                                }
                            } else if (isRealThreeCam) {
                                if (mVideoSplicing == 9 || mVideoSplicing == 10) {
                                    mDoubleChannelModeType = 21;
                                } else {
                                    mDoubleChannelModeType = 20;
                                }
                            } else {
                                mDoubleChannelModeType = 0;
                            }
                            mDoubleChannelMainWindowChn = 0;
                            mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            if (isThreeCam) {
                                HSDisplayViewContext.setDisplayImageStretch(true);
                            }
                        }
                    } else {
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            if (isRealThreeCam) {
                                mDoubleChannelModeType = mIsOpenPicInPic ? 13 : 16;
                                mDoubleChannelMainWindowChn = 0;
                            } else if (isThreeCam) {
                                mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                if (mDoubleChannelDisplayMode == 2) {
                                    mDoubleChannelModeType = !mIsOpenPicInPic ? 3 : 2;
                                } else {
                                    mDoubleChannelModeType = 1;
                                }
                                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                            }

                            mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setStretch(false);
                        }
                    }
                    // Layout, label and adapter updates are posted to the activity handler rather
                    // than done inside the callback.
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateConstraintOfCamTextView();

                                checkShouldShowCamTextView();
                                updateUCloudRecFileListDeviceModal();
                                if (isPortrait) {
                                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
                                    params.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,16:16";
                                    params.width = 0;
                                    params.height = 0;
                                    binding.clCenterLayout.setLayoutParams(params);
                                }
                                if (mIsSmallScreenForGunBall) {
                                    binding.ivFold.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
                LogUtil.d("UCloudRecNormalPlayerActivity", "onRecvVideoSplicingInfo final mDoubleChannelModeType=" + mDoubleChannelModeType);
            }
        });
        mPanoPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int channel, int value) {
                LogUtil.d("UCloudRecNormalPlayerActivity", "initPlayer -> onClick: " + channel);
            }

            // Double taps: splicing 7 or 8 only toggles stretching, and only in portrait.
            // Triple-eye in landscape enlarges the tapped inset (channel 0 makes 1 main, channel 1
            // makes 2 main, layout 16), and the next double tap returns to 13 or 18. Two channels
            // toggle 0 and 3 in portrait, and 1 and 3 in landscape display mode 1.
            @Override
            public void onDoubleClick(int channel, int value) {
                LogUtil.d("UCloudRecNormalPlayerActivity", "initPlayer -> onDoubleClick: " + channel);

                if (isDoubleMode()) {
                    if (isThreeCam()) {
                        if (isPortrait) {
                            HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                        }
                        return;
                    }
                    LogUtil.d("UCloudRecNormalPlayerActivity", "initPlayer -> onDoubleClick: " + channel + " isRealThreeCam" + isRealThreeCam() + " mDoubleChannelModeType:" + mDoubleChannelModeType + " mIsSwitchFromPicInPic:" + mIsSwitchFromPicInPic + " mIsOpenPicInPic:" + mIsOpenPicInPic + " isPlaying:" + mIsPlaying);
                    if (isRealThreeCam()) {
                        if (!isPortrait) {

                            if (mDoubleChannelModeType == 18 || mDoubleChannelModeType == 13) {
                                mIsSwitchFromPicInPic = mDoubleChannelModeType == 13;
                                if (channel == 0) {
                                    mDoubleChannelMainWindowChn = 1;
                                    mDoubleChannelModeType = 16;
                                    mIsOpenPicInPic = false;
                                } else if (channel == 1) {
                                    mDoubleChannelMainWindowChn = 2;
                                    mDoubleChannelModeType = 16;
                                    mIsOpenPicInPic = false;
                                }
                            } else if (mDoubleChannelModeType == 16) {
                                if (mIsSwitchFromPicInPic) {
                                    mIsSwitchFromPicInPic = false;
                                    mIsOpenPicInPic = true;
                                    mDoubleChannelMainWindowChn = 0;
                                    mDoubleChannelModeType = 13;
                                } else if (mDoubleChannelMainWindowChn != 0) {
                                    mDoubleChannelMainWindowChn = 0;
                                    mDoubleChannelModeType = 18;
                                    mIsOpenPicInPic = false;
                                }
                            }
                            applyCamParam();
                            updateGunBallButtons();
                        }
                        updateConstraintOfCamTextView();
                        checkShouldShowCamTextView();
                        return;
                    }

                    if (isPortrait) {
                        if (mDoubleChannelModeType == 0) {
                            mDoubleChannelModeType = 3;
                            if (channel == 0) {
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                mDoubleChannelMainWindowChn = 1;
                            }
                        } else if (mDoubleChannelModeType == 3) {
                            mDoubleChannelModeType = 0;
                            mDoubleChannelMainWindowChn = 0;
                        }
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                        }
                    } else {
                        if (mDoubleChannelDisplayMode == 1) {
                            if (mDoubleChannelModeType == 1) {
                                mDoubleChannelModeType = 3;
                                if (channel == 0) {
                                    // Splicing 3 swaps the channel numbering, so tapping channel 0
                                    // makes channel 1 main and the reverse.
                                    mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                                } else {
                                    mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 0 : 1;
                                }
                            } else if (mDoubleChannelModeType == 3) {
                                mDoubleChannelModeType = 1;
                                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                            }
                            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the activity only weakly, so the detector does not keep a finished activity reachable.
     * A confirmed single tap toggles the controls.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<UCloudRecNormalPlayerActivity> mWeakReference;

        GestureListener(UCloudRecNormalPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            UCloudRecNormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.showOrHideProgressControl();
            }
            return false;
        }
    }

    /** 开始云存储录像录像文件回放 */
    private void startPlayUCloudRec(UCloudRecFileJsonParse.DataBean dataBean, int seekTime) {
        // Stops whatever is playing, then resolves the playback host for the file's bucket: the
        // miniature host when the miniature box is checked, else the normal host. With no host
        // known it fetches the host list and returns, and the PLAY reply calls back here with the
        // same bean and seek.
        LogUtil.d("UCloudRecNormalPlayerActivity", "startPlayUCloudRec() called with: dataBean = [" + dataBean + "], seekTime = [" + seekTime + "]");

        if (mPanoPlayer == null || dataBean == null) {
            return;
        }

        binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
        startLoadingUI();

        // 停止播放
        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 7");
        stopPlayUCloudRec();

        // The list highlight uses mRecListPosition, so callers set the position before calling
        // this method.
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        mRecEventAggregateAdapter.notifyDataSetChanged();
        isPlayFirstFrame = false;
        checkShouldShowCamTextView();

        int bucketIndex = dataBean.getBucket_index();

        // 增加缩影录像的bucket index
        if (isPlayMiniature()) { // 缩影录像
            mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec -> 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }else {
            mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec -> 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }
        if (mEcsIP == null || mEcsPort == 0) {
            LogUtil.i("UCloudRecNormalPlayerActivity","run: startPlayUCloudRec ,获取不到bucket index对应的Host，重新请求获取");
            // 根据bucket index获取host
            getTargetBucketIndexHostList(PLAY, dataBean, seekTime, 0);
            return;
        }

        // State is reset only once a host is known; while a host lookup is pending,
        // mUCloudRecFileInfo still refers to the previous file.
        lLastSaveAxisTime = 0;
        isPlayCompleted = false;

        // 隐藏暂停图标
        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
        Defines._capWidth  = 0;
        Defines._capHeight = 0;
        lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
        LogUtil.i("UCloudRecNormalPlayerActivity", "startPlayUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
        long timeLength    = dataBean.getRec_time_length();
        // The end labels show the recording's length, formatted with the mm:ss player format.
        String strEndTime  = mDateFormatPlayer.format(new Date(timeLength * 1000L));
        binding.txtCloudRecPlayerVertiialEndTime.setText(strEndTime);
        binding.txtCloudRecPlayerHorizontalEndTime.setText(strEndTime);

        Player.setPlaying(Player.CurrentSelPlayer(), true);

        mPanoPlayer.EnableRender();

        mUCloudRecFileInfo = dataBean;

        LogUtil.i("UCloudRecNormalPlayerActivity",
                "startPlayUCloudRec: " + dataBean.getDevice_id() + " " + dataBean.getChannel() + " " + mEcsIP + " "
                        + mEcsPort + " " + dataBean.getId() + " " + dataBean.getServer_time() + " "
                        + dataBean.getPano_center_x() + " " + dataBean.getPano_center_y() + " "
                        + dataBean.getPano_radius() + " " + dataBean.getRec_type());

        UCloudPlayInfo playInfo = new UCloudPlayInfo();

        playInfo.setPlayWnd(0);
        playInfo.setAccountId(dataBean.getUser_id());
        playInfo.setAccessToken(GlobalDefines.sAccessToken);
        playInfo.setDeviceId(dataBean.getDevice_id());
        playInfo.setChannel(dataBean.getChannel());
        playInfo.setIp(mEcsIP);
        playInfo.setPort(mEcsPort);
        playInfo.setFileId(dataBean.getId());
        // The play timestamp is the file's server time plus the seek offset; speed, audio and the
        // pano parameters are sent with it.
        playInfo.setPlayTimestamp(dataBean.getServer_time() + seekTime);
        // 配置声音播放或 mute
        playInfo.setAudio(mPlaySound);

        // 设置相机类型（鱼眼/枪机）
        playInfo.setCamType(dataBean.getCam_type());
        playInfo.setPanoX(dataBean.getPano_center_x());
        playInfo.setPanoY(dataBean.getPano_center_y());
        playInfo.setPanoR(dataBean.getPano_radius());
        playInfo.setSpeed(mPlaySpeed);
        playInfo.setPlayType(1);

        // 分享的录像带有解密密钥
        if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
            // The share key arrives Base64-encoded and is passed to the player as raw bytes.
            playInfo.setsKey(Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP));
            LogUtil.d("UCloudRecNormalPlayerActivity", "startPlayUCloudRec: sKey set");
        }

        /** 增加缩影录像功能，1 全景播放，3 缩影播放 */
        if (isMiniaturePlay(dataBean)) {
            playInfo.setPlayType(3);
        }

        // Records the type just chosen, 3 for isMiniaturePlay files and 1 otherwise, for later
        // comparison when moving to the next recording.
        mCurPlayType = playInfo.getPlayType();
        mPanoPlayer.startPlayUCloudRecFile(playInfo);

        // A start from 0 resets the time labels and the bars. A start at a seek offset leaves the
        // bars where the user put them.
        if (seekTime == 0) {
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");

            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
        }

        if (mIsPlayVoice) {
            mPanoPlayer.playAudio();
        }
        mPanoPlayer.enableAudio(mIsPlayVoice);

        mIsPlaying = true;

        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_stop);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
    }

    /**
     * Asks the server which host serves a bucket index. Result 0 with error 0 and data appends the
     * host data to GlobalDefines.sUCloudRecHostList and posts 10306/10000 with type, bean, seek
     * and position. Any other result posts 10306/10001 with the error code. A reply with no data,
     * a failed HTTP status or a cancelled call posts nothing, so the waiting action is not
     * resumed.
     */
    private void getTargetBucketIndexHostList(int type, UCloudRecFileJsonParse.DataBean dataBean, int seekTime, int downloadPositio) {
        if (dataBean == null) return;
        final int errorCode10000 = 10000;

        OkHttpUtil.accordingBucketIndexGetHostList(dataBean.getBucket_index(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 如果调用是cancel引发的异常，不是网络错误导致的异常，则不用处理异常
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);// 网络异常
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // 获得返回的字符串
                    String resultStr = null;
                    if (response.body() != null) {
                        resultStr = response.body().string();
                    }

                    LogUtil.i("UCloudRecNormalPlayerActivity","run: getBucketIndexHsotList: " + resultStr);

                    if (resultStr != null && !call.isCanceled()) {
                        LogUtil.i("UCloudRecNormalPlayerActivity","run: getBucketIndexHsotList -> pass");
                        Gson gson = new Gson();
                        UCloudRecHostListJsonParse uCloudRecHostListJsonParse = null;
                        try {
                            uCloudRecHostListJsonParse = gson.fromJson(resultStr, UCloudRecHostListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            LogUtil.i("UCloudRecNormalPlayerActivity","run: getBucketIndexHsotList -> pass -> exception = " + e);
                            e.printStackTrace();
                            sendFailureMsg(-1);// 解析异常
                        }
                        if (uCloudRecHostListJsonParse != null) {
                            LogUtil.i("UCloudRecNormalPlayerActivity","run: getTargetBucketIndexHostList -> result = " + uCloudRecHostListJsonParse.getResult() + ",errorCode = " + uCloudRecHostListJsonParse.getError_code());
                            if (uCloudRecHostListJsonParse.getResult() == 0 && uCloudRecHostListJsonParse.getError_code() == 0) {
                                if (uCloudRecHostListJsonParse.getData() != null) {
                                    GlobalDefines.sUCloudRecHostList.add(uCloudRecHostListJsonParse.getData());
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("TYPE", type);
                                    bundle.putParcelable("REC_DATA", dataBean);
                                    bundle.putInt("SEEK_TIME", seekTime);
                                    bundle.putInt("DOWNLOAD_POSITION", downloadPositio);
                                    sendMsgWithBundle(10306, errorCode10000, uCloudRecHostListJsonParse.getError_code(), bundle);
                                }
                            }else {
                                sendFailureMsg(uCloudRecHostListJsonParse.getError_code());// 错误码
                            }
                        }
                    }
                } else {
                    response.close();
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10306, 10001, errorCode);
            }
        });
    }

    /**
     * Clears the queued continue requests and both timers before stopping the player, so no late
     * timer or queue entry can restart it. It then shows the play icons.
     */
    private void stopPlayUCloudRec() {
        if (mPanoPlayer == null) return;
        if (mContinueRecInfoList != null) mContinueRecInfoList.clear();
        if (mContinuePosList != null) mContinuePosList.clear();

        stopDelayPlayTimer();
        stopDisTimestampTimer();

        mPanoPlayer.stopPlayUCloudRecFile();
        clearAudioCache();

        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_play);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_play);
    }

    private void clearAudioCache() {
        if (mPanoPlayer != null) {
            mPanoPlayer.clearAudioCache();
        }
    }

    /**
     * Moves to the next later recording after one ends. If continueNextUCloudRec already queued
     * one, the player already has it, so only the UI and state catch up and the display type is
     * set. Otherwise it steps back one index and skips overlapping rows.
     */
    private void gotoNextUCloudRec() {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) return;

        UCloudRecFileJsonParse.DataBean dataBean;
        int downloadPositio;
        if (mContinueRecInfoList != null && mContinueRecInfoList.size() > 0 && mContinuePosList != null && mContinuePosList.size() > 0) {
            dataBean = mContinueRecInfoList.get(0);
            mContinueRecInfoList.remove(0);
            downloadPositio = mContinuePosList.get(0);
            mContinuePosList.remove(0);
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: showBean =  " + dataBean.getFile_name());
            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(downloadPositio);
            mRecEventAggregateAdapter.notifyDataSetChanged();
            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: lRecStartTimestamp = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long timeLength = dataBean.getRec_time_length();
            String strEndTime = mDateFormatPlayer.format(new Date(timeLength * 1000L));
            binding.txtCloudRecPlayerVertiialEndTime.setText(strEndTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(strEndTime);
            mRecListPosition = downloadPositio;
            mUCloudRecFileInfo = dataBean;

            /** 增加缩影录像功能，1 全景播放，3 缩影播放 */
            int type = 1;
            if (isMiniaturePlay(dataBean)) {
                type = 3;
            }
            mPanoPlayer.setDisplayType(type);
            return;
        }

        mRecListPosition--;
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
            if (dataBean == null) return;
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: " );

            // 跳过开始时间早于当前录像结束时间1分钟及以上的录像
            long lCurRecEndTimestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()) + mUCloudRecFileInfo.getRec_time_length() * 1000;
            // Skips rows that start a minute or more before the current file ends. If the current
            // file ends at 10:05:00, a row starting at 10:04:30 is kept, while one starting at
            // 10:03:00 is skipped and the index steps back again.
            while (true) {
                long lNextRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                if (lNextRecStartTimestamp >= lCurRecEndTimestamp) break;
                if (lCurRecEndTimestamp - lNextRecStartTimestamp >= 60000L) {
                    mRecListPosition--;
                    if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
                        dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }

            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();
            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long timeLength = dataBean.getRec_time_length();
            String strEndTime = mDateFormatPlayer.format(new Date(timeLength * 1000L));
            binding.txtCloudRecPlayerVertiialEndTime.setText(strEndTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(strEndTime);
            String ip = GlobalDefines.getTargetPlayBackIP(dataBean.getBucket_index());
            int port = GlobalDefines.getTargetPlayBackPort(dataBean.getBucket_index());

            /** 增加缩影录像功能，1 全景播放，3 缩影播放 */
            int type = 1;
            if (isMiniaturePlay(dataBean)) {
                type = 3;
            }

            byte[] sKey = null;
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }

            // A missing host, a changed play type, or a host or port that differs from the current
            // file's forces a full restart. Otherwise the player continues on its connection with
            // the new file id, server time and key.
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: parse next " + ip + " " + port + " " + type + " " + mCurPlayType);

            //在切换录像时，前后两个视频播放类型，以及Host都匹配，只发送切换视频命令；如果播放类型有切换或者Host不匹配，暂停当前视频，然后取服务器播放当前视频
            if (ip == null || port == 0 || type != mCurPlayType || !ip.equals(GlobalDefines.getTargetPlayBackIP(mUCloudRecFileInfo.getBucket_index())) || port != GlobalDefines.getTargetPlayBackPort(mUCloudRecFileInfo.getBucket_index())) {
                startPlayUCloudRec(dataBean, 0);
            } else {
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(dataBean.getId(), dataBean.getServer_time(), sKey);
            }
        }
        // An index below 0 means no later recording exists, so the position is clamped to 0 and
        // playback stops.
        if (mRecListPosition < 0) {
            mRecListPosition = 0;
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 8");
            stopPlayUCloudRec();
        }
    }

    /**
     * Makes the same one-index step as gotoNextUCloudRec, without the overlap skip. The new row is
     * continued in place when its bucket index and play type match the current file, and restarted
     * from 0 otherwise.
     */
    private void refreshCurrentUCloudRec() {
        if (mPanoPlayer == null  || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // 倒序播放
        mRecListPosition--;
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            int dataBeans = mRecListPosition;
            UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(dataBeans).getDataBean();
            if (dataBean == null) {
                return;
            }
            LogUtil.i("UCloudRecNormalPlayerActivity", "refreshCurrentUCloudRec: ");
            binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(dataBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            LogUtil.i("UCloudRecNormalPlayerActivity", "refreshCurrentUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long time = dataBean.getRec_time_length();

            String endTime = mDateFormatPlayer.format(new Date(time * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(endTime);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(endTime);
            int playType = 1;
            if (isMiniaturePlay(dataBean)) {
                playType =3;
            }
            byte[] sKey = null;
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }
            if (dataBean.getBucket_index() == mUCloudRecFileInfo.getBucket_index() && playType == mCurPlayType) {
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(dataBean.getId(), dataBean.getServer_time(), sKey);
            } else {
                startPlayUCloudRec(dataBean, 0);
            }
        }
        if (mRecListPosition < 0) {
            mRecListPosition = 0;
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 9");
            stopLoadingUI();
            stopPlayUCloudRec();
        }
    }

    /**
     * Queues the next later recording so the player can receive it ahead of time. With result
     * false and a non-empty queue it resends the last queued entry. Otherwise it starts from the
     * last queued entry, or from the current file, steps back one index and skips rows that start
     * a minute or more before that file ends.
     */
    private void continueNextUCloudRec(boolean result) {
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        // 倒序播放
        if (mContinueRecInfoList == null) {
            mContinueRecInfoList = new ArrayList<>();
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: mContinueRecInfoList == null");
        }
        if (mContinuePosList == null) {
            mContinuePosList = new ArrayList<>();
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: mContinuePosList == null");
        }
        LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: list size = " + mContinueRecInfoList.size() + " " + mContinuePosList.size());
        UCloudRecFileJsonParse.DataBean parseBaen = null;
        if (result || mContinueRecInfoList.size() == 0) {
            int mRecListTmpPosition = mRecListPosition;
            UCloudRecFileJsonParse.DataBean dataBean  = null;
            if (mContinueRecInfoList.size() == 0) {
                dataBean = mUCloudRecFileInfo;
            } else {
                dataBean = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
            }
            if (mContinuePosList.size() == 0) {
                mRecListTmpPosition = mRecListPosition;
            } else {
                // The position list is indexed by the bean list's size; the two always grow
                // together.
                mRecListTmpPosition = mContinuePosList.get(mContinueRecInfoList.size() - 1);
            }
            int startPosition = mRecListTmpPosition;
            mRecListTmpPosition --;
            // With no earlier index left there is nothing to queue, and the null check below
            // returns.
            if (mRecListTmpPosition >= mRecInfoList.size() || mRecListTmpPosition < 0) {
                parseBaen = null;
            } else {
                LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: parse info start " +  dataBean.getFile_name());
                UCloudRecFileJsonParse.DataBean parseInfo = mRecInfoList.get(mRecListTmpPosition).getDataBean();
                if (parseInfo == null) {
                    return;
                }
                long mRecStartTimestampTemp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                long mRecTimeLength = dataBean.getRec_time_length() * 1000; //ms
                long mRecStopTimestamp = mRecStartTimestampTemp + mRecTimeLength;
                long time = 60000;
                // 跳过开始时间早于当前录像结束时间且相差不少于1分钟的录像
                while (DatetimeUtils.dateToTimestamp(parseInfo.getDate(), parseInfo.getTime()) < mRecStopTimestamp && (mRecStopTimestamp - DatetimeUtils.dateToTimestamp(parseInfo.getDate(), parseInfo.getTime())) >= time) {
                    mRecListTmpPosition --;
                    if (mRecListTmpPosition  >= mRecInfoList.size() || mRecListTmpPosition < 0) {
                        break;
                    }
                    parseInfo = mRecInfoList.get(mRecListTmpPosition).getDataBean();
                }
                parseBaen = parseInfo;
                mContinueRecInfoList.add(parseInfo);
                mContinuePosList.add(mRecListTmpPosition);
                LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: parse info end " + mRecListTmpPosition + " " + startPosition);
            }
        } else {
            parseBaen = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
        }

        if (parseBaen == null) {
            return;
        }


        int bucketIndex = parseBaen.getBucket_index();
        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);

        // With a known host the continue request goes out at once. Otherwise the host list is
        // fetched, and the NEXTREC reply calls this method with result false, which resends the
        // entry just queued.
        if (mEcsIP != null && mEcsPort != 0 ) {
            UCloudPlayInfo uCloudPlayInfo = new UCloudPlayInfo();
            uCloudPlayInfo.setFileId(parseBaen.getId());
            uCloudPlayInfo.setPlayTimestamp(parseBaen.getServer_time());
            uCloudPlayInfo.setIp(mEcsIP);
            uCloudPlayInfo.setPort(mEcsPort);
            uCloudPlayInfo.setPlayType(1);
            uCloudPlayInfo.setSpeed(mPlaySpeed);
            if (isMiniaturePlay(parseBaen)) {
                uCloudPlayInfo.setPlayType(3);
            }
            if (parseBaen.getShare_key() != null && parseBaen.getShare_key().length() > 0) {
                uCloudPlayInfo.setsKey(Base64.decode(parseBaen.getShare_key(), Base64.NO_WRAP));
            }

            LogUtil.i("UCloudRecNormalPlayerActivity", "continuePlayNextUCloudRec: quest date = " +  DatetimeUtils.timestampToDate(DatetimeUtils.dateToTimestamp(parseBaen.getDate(), parseBaen.getTime())));
            mPanoPlayer.continuePlayNextUCloudRec(uCloudPlayInfo);
        } else {
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: getTargetBucketIndexHostList-> "  + bucketIndex);
            getTargetBucketIndexHostList(NEXTREC, parseBaen, 0, 0);
        }
    }

    private void startLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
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

    /**
     * Both bars range from 0 to 100 percent; getCurSeekBarPositionTime converts a position into
     * seconds.
     */
    private void initPlayBackSeekBar() {
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarCloudRecPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerHorizontal.setMax(100);
        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
    }

    /**
     * In landscape the back action only returns to portrait. In portrait, a running download leads
     * to a dialog offering to cancel all downloads, and the screen stays open. Otherwise a stop
     * dialog appears, and on confirm playback stops, speed resets, the time callback is detached
     * and the player is released before finishing.
     */
    private void back() {
        if (!isPortrait) {
            toggleScreen();
        } else {
            if (HttpDownloader.getInstance().isDownloading()) {
                showConfirmAndCancelDialog(
                        false,
                        true,
                        true,
                        null,
                        getString(R.string.str_rec_file_cancel),
                        true,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                HttpDownloader.getInstance().cancelAll();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }else {
                showConfirmAndCancelDialog(
                        false,
                        true,
                        true,
                        getString(R.string.str_stop_play_title),
                        getString(R.string.str_stop_play_content),
                        true,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 10");
                                stopPlayUCloudRec();
                                if (mPanoPlayer != null) {
                                    mPanoPlayer.setPlayBackSpeed(1);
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
    }

    /**
     * Launch helper. name is stored as the decode key and bucketIndex as the host, together with
     * the position, date, device id and miniature flag; initData reads the same keys.
     */
    public static void actionStart(Context context, int deviceID, int recFileListPos, String name, String bucketIndex, String date, boolean isMiniature) {
        Intent intent = new Intent(context, UCloudRecNormalPlayerActivity.class);
        Bundle msgData = new Bundle();
        msgData.putInt("recordFilePostion", recFileListPos);
        msgData.putString("key_decode_key", name);
        msgData.putString("key_host", bucketIndex);
        msgData.putString("key_date", date);
        msgData.putInt("device_id", deviceID);
        msgData.putBoolean("key_miniature_status", isMiniature);
        intent.putExtra("msgData", msgData);
        context.startActivity(intent);
    }

    /**
     * The shared recording and group lists are cleared only when the screen was opened from the
     * home page, and that flag is reset so the clearing happens once.
     */
    @Override
    protected void onDestroy() {
        if (mPanoPlayer != null) {
            mPanoPlayer.setPlayBackSpeed(1);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        if ( GlobalDefines.sIsJumpFormHomePage) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: onDestory clear");
            GlobalDefines.sIsJumpFormHomePage = false;
            GlobalDefines.sUCloudAllRecFileList.clear();
            GlobalDefines.sUCloudRecGroupList.clear();
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        super.onDestroy();
    }

    /**
     * Re-enables both bars even when no timer exists, because this method also serves as the reset
     * path.
     */
    private void stopDisTimestampTimer() {
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    /**
     * Locks both seek bars for one second after a seek. The timer clears disTimestampTimer on the
     * UI thread, which lets frame updates move the bars again.
     */
    private void startDisTimestampTimer() {
        stopDisTimestampTimer();
        binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(false);
        // 1s后重新启用进度条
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
                        if (binding.seekbarCloudRecPlayerVertiial != null) {
                            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
                        }
                        if (binding.seekbarCloudRecPlayerHorizontal != null) {
                            binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
                        }
                    }
                });
            }

        }, 1000);

    }

    private void stopDelayPlayTimer() {
        isDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    /**
     * Delays the start after a ruler release: playback begins 500 ms later unless a new drag or
     * release replaces it, and it is dropped if the activity paused in the meantime. isDelayPlay
     * blocks ruler updates until then.
     */
    private void startDelayPlayTimer(final UCloudRecFileJsonParse.DataBean dataBean, final int seekTime) {
        stopDelayPlayTimer();
        isDelayPlay = true;
        startLoadingUI();
        // 500ms后开始播放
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
                        startPlayUCloudRec(dataBean, seekTime);
                    }
                });
            }

        }, 500);

    }

    /**
     * Speed steps through 1, 2, 4, 0.5 and back to 1. Miniature files are restarted at the current
     * position to change speed; other files change speed on the running player.
     */
    private void changePlaySpeed() {
        if (mPanoPlayer == null) {
            return;
        }
        if (mPlaySpeed == 1.0f) {
            mPlaySpeed = 2f;
        } else if (mPlaySpeed == 2f) {
            mPlaySpeed = 4f;
        } else if (mPlaySpeed == 4f) {
            mPlaySpeed = 0.5f;
        } else if (mPlaySpeed == 0.5f) {
            mPlaySpeed = 1;
        }
        updatePlaySpeedUI();
        LogUtil.i("UCloudRecNormalPlayerActivity", "changePlaySpeed: " + mPlaySpeed);
        if (isMiniaturePlay(mUCloudRecFileInfo)) {
            startPlayUCloudRec(mUCloudRecFileInfo,getCurSeekBarPositionTime());
        } else {
            mPanoPlayer.setPlayBackSpeed(mPlaySpeed);
        }
    }

    /**
     * Type 4 is always miniature. Type 3 counts as miniature only in ruler mode with the miniature
     * box checked.
     */
    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean uCloudRecFileInfo) {
        if (uCloudRecFileInfo == null) {
            return false;
        }
        if (uCloudRecFileInfo.getRec_type() == 4 || (isTimeRulerMode && binding.btnSelectedMiniature.isSelected() && uCloudRecFileInfo.getRec_type() == 3)) {
            return true;
        } else{
            return false;
        }
    }

    private void updatePlaySpeedUI() {
        if (mPlaySpeed == 1.0f) {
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
     * These getters and setters hold the range of the last thumbnail pass, which the THUMBINAL
     * retry reuses.
     */
    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int mCurrentFistPosition) {
        this.mCurrentFistPosition = mCurrentFistPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int mCurrentLastPosition) {
        this.mCurrentLastPosition = mCurrentLastPosition;
    }

    /**
     * On confirm, playback stops first and then the delete request is sent for the given row.
     */
    private void showDeleteRecFileDialog(final UCloudRecFileInfo recFileInfo) {
        showConfirmAndCancelDialog(
                false,
                true,
                true,
                "",
                getResources().getString(R.string.delete_rec_file_tips_content),
                false,
                getResources().getString(R.string.str_confirm),
                getResources().getString(R.string.str_cancel),
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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

    /**
     * Message and flags for the delete reply. The same what value carries both outcomes: arg1 is
     * DELETE_FLAG_BACK on success, or DELETE_FLAG_INSTRUCTION with the server code in arg2 on
     * failure.
     */
    private static final int MSG_WHAT_DELETE_FILE_SUCCESS = 10314;
    private static final int DELETE_FLAG_BACK = 10000;
    private static final int DELETE_FLAG_INSTRUCTION = 10001;

    /**
     * 删除云端录像
     */
    private void deleteRecFile(final UCloudRecFileInfo recFileInfo) {
        // Deletes one file by id, using mode 10 and the launch host. Result 1000 sets the global
        // refresh flags and reports success. Cancelling the loading dialog cancels the call, and a
        // cancelled call reports nothing.
        LogUtil.i(TAG, "deleteRecFile");

        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelDeleteUCloudFile();
            }
        });

        UCloudRecDelete deleteRecInfo = new UCloudRecDelete();

        deleteRecInfo.setDeviceId(recFileInfo.getDataBean().getDevice_id());
        deleteRecInfo.setMode(10);
        deleteRecInfo.setHost(mHost);
        JSONArray videoIdArray=new JSONArray();
        videoIdArray.put(recFileInfo.getDataBean().getId());
        deleteRecInfo.setVideoIds(videoIdArray);

        LogUtil.i(TAG, "deleteRecFile deleteRecInfo: " + deleteRecInfo.toString());

        OkHttpUtil.deleteUCloudFile(deleteRecInfo, new okhttp3.Callback() {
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
                        LogUtil.i(TAG, "deleteUCloudFile onResponse responseData: " + responseData);
                    }
                    if (responseData != null) {
                        if (!call.isCanceled()) {
                            try {
                                JSONObject resultObject = new JSONObject(responseData);
                                int resultCode = resultObject.optInt("result");
                                if (resultCode == 1000) {
                                    GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
                                    GlobalDefines.sIsNeedRefreshUCloudCatalogData = true;
                                    sendMsg(MSG_WHAT_DELETE_FILE_SUCCESS, DELETE_FLAG_BACK, resultCode);
                                } else {
                                    sendFailureMsg(resultCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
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

            private void sendFailureMsg(int resultCode) {
                sendMsg(MSG_WHAT_DELETE_FILE_SUCCESS, DELETE_FLAG_INSTRUCTION, resultCode);
            }
        });
    }

    /**
     * Reloads the day's list after a delete, as type 4, page 1, up to 5000 rows. The reply is
     * sorted by the beans' own ordering and wrapped with positions. On the UI thread it replaces
     * the shared list, regroups it by hour and updates mKey, then posts 10305.
     */
    private void refreshRecData() {
        UCloudRecRequest recRequest = new UCloudRecRequest();
        recRequest.setType(4);
        recRequest.setDeviceID(mDeviceID);
        recRequest.setDate(mDate);
        recRequest.setHost(mHost);
        recRequest.setPage(1);
        recRequest.setPageSize(5000);

        LogUtil.i(TAG, "refreshRecData recRequest info: " + recRequest.toString());

        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudRecData();
            }
        });

        OkHttpUtil.getUCloudRecData(recRequest, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "refreshRecData onFailure exception: " + e.toString());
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
                    LogUtil.e(TAG, "refreshRecData onResponse responseData: " + responseData);
                    if (responseData != null) {
                        if (!call.isCanceled()) {
                            Gson gson = new Gson();
                            try {
                                UCloudRecFileJsonParse recFileJsonParse = gson.fromJson(responseData, UCloudRecFileJsonParse.class);
                                if (recFileJsonParse != null) {
                                    int resultCode = recFileJsonParse.getResult();
                                    if (resultCode == 200) {
                                        if (recFileJsonParse.getData() != null) {
                                            if (recFileJsonParse.getData().size() > 0) {
                                                final List<UCloudRecFileInfo> newRecFileList = new ArrayList<>();
                                                Collections.sort(recFileJsonParse.getData());
                                                for (int i = 0; i < recFileJsonParse.getData().size(); i++) {
                                                    UCloudRecFileInfo recFileInfo = new UCloudRecFileInfo();
                                                    recFileInfo.setDataBean(recFileJsonParse.getData().get(i));
                                                    recFileInfo.setPosition(i);
                                                    newRecFileList.add(i, recFileInfo);
                                                    LogUtil.e(TAG, "refreshRecData onResponse id: " + recFileInfo.getDataBean().getId());
                                                }
                                                final String newKey = recFileJsonParse.getKey();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                            GlobalDefines.sUCloudAllRecFileList.clear();
                                                        }
                                                        GlobalDefines.sUCloudAllRecFileList.addAll(newRecFileList);
                                                        sortRecFileByTime(GlobalDefines.sUCloudAllRecFileList);
                                                        if (mRecEventAggregateAdapter != null) {
                                                            mRecEventAggregateAdapter.notifyDataSetChanged();
                                                        }

                                                        mKey = newKey;

                                                        sendMsg(10305, 10000, resultCode);
                                                    }
                                                });
                                            } else {
                                                // An empty or missing list still posts arg1 10000,
                                                // with arg2 -2. handleMessage then sees size 0 and
                                                // leaves the screen.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        GlobalDefines.sUCloudAllRecFileList.clear();
                                                        sendMsg(10305, 10000, -2);
                                                    }
                                                });
                                            }
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    GlobalDefines.sUCloudAllRecFileList.clear();
                                                    sendMsg(10305, 10000, -2);
                                                }
                                            });
                                        }
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int resultCode) {
                sendMsg(10305, 10001, resultCode);
            }
        });
    }

    /**
     * 根据录像“小时”将录像按照同一小时归类
     */
    private void sortRecFileByTime(List<UCloudRecFileInfo> recFileList) {
        // Rebuilds the two shared group lists in step. A group's title entry is added when the
        // group opens and its file list when it closes, so index i in both lists refers to the
        // same hour. The input is read latest first, and hours without files get no group.
        if (GlobalDefines.sUCloudRecGroupList.size() > 0) {
            GlobalDefines.sUCloudRecGroupList.clear();
        }
        if (GlobalDefines.sUCloudGroupRecItemList.size() > 0) {
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        if (recFileList.size() > 0) {
            String timeStr = String.valueOf(recFileList.get(0).getDataBean().getTime());
            String hourStr = "23";
            int hour;
            if (timeStr.length() <= 4) {
                hourStr = "00";
            } else if (timeStr.length() == 5) {
                hourStr = "0" + timeStr.substring(0, 1);
            } else if (timeStr.length() == 6) {
                hourStr = timeStr.substring(0, 2);
            }
            hour = Integer.valueOf(hourStr);

            // Builds the first group's title: a first time of 143005 gives "14:00-15:00".
            int nextHour = hour + 1;
            String nextHourStr = String.valueOf(nextHour);
            String groupTitle = hourStr + ":00" + "-" +
                    (nextHourStr.length() < 2 ? "0" + nextHourStr : nextHourStr) + ":00";

            UCloudRecGroupInfo firstGroupInfo = new UCloudRecGroupInfo();
            firstGroupInfo.setGroupTitle(groupTitle);
            firstGroupInfo.setStartTime(hour);
            firstGroupInfo.setEndTime(nextHour);
            GlobalDefines.sUCloudRecGroupList.add(firstGroupInfo);

            List<UCloudRecFileInfo> recFileInfoList = new ArrayList<>();

            for (int i = 0; i < recFileList.size(); i++) {
                String tempTimeStr = String.valueOf(recFileList.get(i).getDataBean().getTime());
                String tempHourStr = "23";
                if (tempTimeStr.length() <= 4) {
                    tempHourStr = "00";
                } else if (tempTimeStr.length() == 5) {
                    tempHourStr = tempTimeStr.substring(0, 1);
                } else if (tempTimeStr.length() == 6) {
                    tempHourStr = tempTimeStr.substring(0, 2);
                }
                int tempHour = Integer.valueOf(tempHourStr);

                // Example: times 143005, 141000, 120500 and 95000 produce 14:00-15:00 holding two
                // files. The hour then steps down 14, 13, 12 to open 12:00-13:00, and down to 9
                // for 09:00-10:00. The last group is closed when the final file is added.
                if (tempHour != hour) {
                    GlobalDefines.sUCloudGroupRecItemList.add(recFileInfoList);
                    recFileInfoList = new ArrayList<>();

                    // step back hour by hour until the file's hour is reached, then open a new group there
                    while (hour >= 0) {
                        if (tempHour != hour) {
                            hour--;
                            nextHour--;
                            continue;
                        }

                        String hourStr2 = String.valueOf(tempHour);
                        if (hourStr2.length() <= 1) {
                            hourStr2 = "0" + hourStr2;
                        }
                        String nextHourStr2 = String.valueOf(tempHour + 1);
                        if (nextHourStr2.length() <= 1) {
                            nextHourStr2 = "0" + nextHourStr2;
                        }
                        String groupTitle2 = hourStr2 + ":00" + "-" +
                                nextHourStr2 + ":00";

                        UCloudRecGroupInfo groupInfo = new UCloudRecGroupInfo();
                        groupInfo.setGroupTitle(groupTitle2);
                        groupInfo.setStartTime(hour);
                        groupInfo.setEndTime(nextHour);
                        GlobalDefines.sUCloudRecGroupList.add(groupInfo);

                        recFileInfoList.add(recFileList.get(i));
                        if (i == recFileList.size() - 1) {
                            GlobalDefines.sUCloudGroupRecItemList.add(recFileInfoList);
                        }

                        break;
                    }
                } else {
                    recFileInfoList.add(recFileList.get(i));
                    if (i == recFileList.size() - 1) {
                        GlobalDefines.sUCloudGroupRecItemList.add(recFileInfoList);
                    }
                }
            }
        }
    }

    /**
     * With no recordings left, it stops and releases the player, opens the home page and closes
     * this screen.
     */
    private void recFileEmptyAndFinish() {
        showToast(getResources().getString(R.string.rec_file_empty_tips), Toast.LENGTH_SHORT);
        stopPlayUCloudRec();
        if (mPanoPlayer != null) {
            mPanoPlayer.setPlayBackSpeed(1.0f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    /**
     * Camera modes 1, 3 and 4 count as multi-channel. The splicing tests below tell which
     * three-channel form is in use.
     */
    private boolean isDoubleMode() {
        return mCameraMode == 1 || mCameraMode == 3 || mCameraMode == 4;
    }

    private boolean isThreeCam() {
        return mVideoSplicing == 7 || mVideoSplicing == 8;
    }

    private boolean isRealThreeCam() {
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing);
    }

    /**
     * Marks the saved state, so a recreated instance sees a non-null bundle in doInOnCreateMethod
     * and finishes at once.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");
        outState.putBoolean("KEY_IS_DESTROY", true);
        super.onSaveInstanceState(outState);
    }

    private void setCamTextViewVisible(boolean isVisible) {
        if (isVisible) {
            binding.tvTrinocularLeftCam.setVisibility(View.VISIBLE);
            binding.tvTrinocularRightCam.setVisibility(View.VISIBLE);
            binding.tvTrinocularBallCam.setVisibility(View.VISIBLE);
        } else {
            binding.tvTrinocularLeftCam.setVisibility(View.GONE);
            binding.tvTrinocularRightCam.setVisibility(View.GONE);
            binding.tvTrinocularBallCam.setVisibility(View.GONE);
        }
    }

    /**
     * Lens labels appear only for triple-eye splicing after the first frame, and only while the
     * progress panel for the current orientation is visible, so they show and hide together with
     * the controls.
     */
    private void checkShouldShowCamTextView() {
        boolean isTrinocular = Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing);
        boolean isVerticalControlShow = binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE;
        boolean isHorizontalControlShow = binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE;
        LogUtil.d(TAG, "checkShouldShowCamTextView " + isTrinocular + " " + isVerticalControlShow + " " + LogUtil.getCallStackTraceInfo());
        if (isTrinocular && isPlayFirstFrame) {
            if (isPortrait && isVerticalControlShow) {
                setCamTextViewVisible(true);
            } else if (!isPortrait && isHorizontalControlShow) {
                setCamTextViewVisible(true);
            } else {
                setCamTextViewVisible(false);
            }
        } else {
            setCamTextViewVisible(false);
        }
    }

    /**
     * Re-anchors the three lens labels for the current layout; other splicings return at once. In
     * portrait single-view layout all three go to glVideoHide, and only the label for the
     * full-screen index (0 ball, 1 left, 2 right) moves to the single-view top guideline.
     */
    private void updateConstraintOfCamTextView() {
        LogUtil.d(TAG, "updateConstraintOfCamTextView videoSplicing:" + mVideoSplicing);
        if (!Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing)) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParamsLeft = (ConstraintLayout.LayoutParams) binding.tvTrinocularLeftCam.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsRight = (ConstraintLayout.LayoutParams) binding.tvTrinocularRightCam.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsBall = (ConstraintLayout.LayoutParams) binding.tvTrinocularBallCam.getLayoutParams();
        if (isPortrait) {
            boolean isSingleCam = HSOpenGLESDisplayLibrary.isFullScreen();
            int singleCamIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
            LogUtil.d(TAG, "updateConstraintOfCamTextView isSingleCam:" + isSingleCam + " singleCamIndex=" + singleCamIndex);
            if (isSingleCam) {
                layoutParamsLeft.bottomToBottom = binding.glVideoHide.getId();
                layoutParamsRight.bottomToBottom = binding.glVideoHide.getId();
                layoutParamsBall.bottomToBottom = binding.glVideoHide.getId();
                ConstraintLayout.LayoutParams currentWindowLayout = null;
                switch (singleCamIndex) {
                    case 0:
                        currentWindowLayout = layoutParamsBall;
                        break;
                    case 1:
                        currentWindowLayout = layoutParamsLeft;
                        break;
                    case 2:
                        layoutParamsRight.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        currentWindowLayout = layoutParamsRight;
                        break;
                }
                if (currentWindowLayout != null) {
                    currentWindowLayout.bottomToBottom = binding.glVideoHorizontalPortraitSingleTop.getId();
                }
            } else {
                layoutParamsRight.startToStart = binding.glVideoVerticalTrinocularMiddle.getId();
                if (mVideoSplicing == 9 || mVideoSplicing == 10) {
                    layoutParamsLeft.bottomToBottom = binding.glVideoHorizontalTrinocularTop.getId();
                    layoutParamsRight.bottomToBottom = binding.glVideoHorizontalTrinocularTop.getId();
                    layoutParamsBall.bottomToBottom = binding.glVideoHorizontalTrinocularMiddle.getId();
                } else {
                    layoutParamsLeft.bottomToBottom = binding.glVideoHorizontalTrinocularBottom.getId();
                    layoutParamsRight.bottomToBottom = binding.glVideoHorizontalTrinocularBottom.getId();
                    layoutParamsBall.bottomToBottom = binding.glVideoHorizontalTrinocularTop.getId();
                }
            }
        } else {
            // In landscape, layout 16 anchors only the main channel's label (0 ball, 1 left, 2
            // right). Layouts 13 and 18 anchor the left and right labels, and layout 12 anchors
            // the ball label. Every other label stays on glVideoHide.
            layoutParamsLeft.bottomToBottom = binding.glVideoHide.getId();
            layoutParamsRight.bottomToBottom = binding.glVideoHide.getId();
            layoutParamsBall.bottomToBottom = binding.glVideoHide.getId();
            LogUtil.d(TAG, "updateConstraintOfCamTextView mDoubleChannelModeType:" + mDoubleChannelModeType + " mDoubleChannelMainWindowChn=" + mDoubleChannelMainWindowChn);
            if (mDoubleChannelModeType == 16) {
                ConstraintLayout.LayoutParams currentWindowLayout = null;
                switch (mDoubleChannelMainWindowChn) {
                    case 0:
                        currentWindowLayout = layoutParamsBall;
                        break;
                    case 1:
                        currentWindowLayout = layoutParamsLeft;
                        break;
                    case 2:
                        layoutParamsRight.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        currentWindowLayout = layoutParamsRight;
                        break;
                }
                if (currentWindowLayout != null) {
                    currentWindowLayout.bottomToBottom = binding.glVideoHorizontalLandscapeTrinocularTop.getId();
                }
            } else if (mDoubleChannelModeType == 13 || mDoubleChannelModeType == 18) {
                layoutParamsLeft.bottomToBottom = binding.glVideoHorizontalLandscapeTrinocularTop.getId();
                layoutParamsRight.bottomToBottom = binding.glVideoHorizontalLandscapeTrinocularTop.getId();
                layoutParamsRight.startToStart = binding.glVideoVerticalTrinocularMiddle.getId();
            } else if (mDoubleChannelModeType == 12) {
                layoutParamsBall.bottomToBottom = binding.glVideoHorizontalLandscapeTrinocularTop.getId();
            }
        }
        binding.tvTrinocularLeftCam.setLayoutParams(layoutParamsLeft);
        binding.tvTrinocularRightCam.setLayoutParams(layoutParamsRight);
        binding.tvTrinocularBallCam.setLayoutParams(layoutParamsBall);
    }

    /**
     * Places the landscape label guideline 5 px above a 32:9 band centred on the short side. For a
     * 2400×1080 screen the band is 2400 / 32 × 9 = 675 px high, and (1080 − 675) / 2 − 5 = 197.5,
     * so the guideline sits at 197.5 / 1080 ≈ 0.183.
     */
    private void initCamTextView() {
        setCamTextViewVisible(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int maxValue = Math.max(width, height);
        int minValue = Math.min(width, height);
        float wishHeight = maxValue / 32.0f * 9.0f;
        int margin = 5;
        float viewCenter = (minValue - wishHeight) / 2.0f - margin;
        float wishPercent = viewCenter / minValue;
        binding.glVideoHorizontalLandscapeTrinocularTop.setGuidelinePercent(wishPercent);
    }

    /**
     * Pushes the current main channel and sub-view type to the GL view. Fields changed elsewhere
     * take effect only through this call or the equivalent direct calls.
     */
    private void applyCamParam() {
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
        }
    }

    /**
     * Lens buttons show only in landscape for multi-channel devices. Three-channel splicings get
     * the switch and picture buttons. Two channels also get the display mode button, and in
     * display mode 1 the switch and picture buttons are made invisible rather than gone, so they
     * still take up space.
     */
    private void checkShouldShowGunButtons() {

        LogUtil.d("UCloudRecNormalPlayerActivity","checkShouldShowGunButtons isDoubleMode:"
                +isDoubleMode()+" isThreeCam"+isRealThreeCam()+" isPlaying:"+mIsPlaying);
        if (( isDoubleMode()) && !isPortrait) {
            if (isThreeCam() || isRealThreeCam()) {
                binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
            } else {
                binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                if (mDoubleChannelDisplayMode == 2) {
                    binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                    binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                } else {
                    binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                    binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps the list adapter's device details in step with the device and stream. For
     * triple-channel models, it resends model, platform and vs position when any of them differs.
     * For other models streaming triple-eye splicing, it sets the model to 6. Each change
     * refreshes the whole list.
     */
    private void updateUCloudRecFileListDeviceModal() {
        if(mRecEventAggregateAdapter == null){
            return;
        }
        int videoSplicing = mVideoSplicing;
        int deviceModel = 0;
        int platformType = 0;
        int vsPos = 0;
        if (mDeviceInfo != null) {
            deviceModel = mDeviceInfo.getDeviceModel();
            platformType = mDeviceInfo.getPlatformType();
            if(mDeviceInfo.getDevAbility()!=null){
                vsPos = mDeviceInfo.getDevAbility().getVsPos();
            }
        }
        if (GlobalDefines.isTripleChannelDevice(deviceModel)) {
            if (mRecEventAggregateAdapter.getDeviceModel() != deviceModel || mRecEventAggregateAdapter.getPlatformType() != platformType
                    || mRecEventAggregateAdapter.getVsPos() != vsPos) {
                mRecEventAggregateAdapter.setDeviceModel(deviceModel);
                mRecEventAggregateAdapter.setPlatformType(platformType);
                mRecEventAggregateAdapter.setVsPos(vsPos);
                mRecEventAggregateAdapter.notifyDataSetChanged();
            }
        } else {
            if (Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
                if (mRecEventAggregateAdapter.getDeviceModel() != 6) {
                    mRecEventAggregateAdapter.setDeviceModel(6);
                    mRecEventAggregateAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    private void scorllToloadThumnail(int x,int y) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
}
